/*
 * Lists an article's stock per warehouse, each row showing accc, warehouse, name and formatted
 * quantity. The unit name passed in at construction labels the quantity on every row. Text views
 * are found once per inflated row and cached in a holder on the row's tag, then refilled on each
 * call together with the striped background.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacen;

import java.util.List;

public class ArticuloConsultaStockAdapter extends BaseAdapter {
	private Context context;	
	private List<StockAlmacen> stocks;
	private String nombreUnidad;

	public ArticuloConsultaStockAdapter(Context context,			
			List<StockAlmacen> stocks, String nombreUnidad) {
		this.context = context;
		this.stocks = stocks;
		this.nombreUnidad = nombreUnidad; 
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		if (this.stocks != null) {
			return stocks.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		StockHolder sHolder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater.inflate(R.layout.list_consulta_botones_stock, parent,
					false);

			sHolder = new StockHolder();

			sHolder.accc = (TextView) fila
					.findViewById(R.id.listConsultaBotonesACCC2);
			sHolder.almacen = (TextView) fila
					.findViewById(R.id.listConsultaBotonesAlmacen2);
			sHolder.nombre = (TextView)fila.findViewById(R.id.listConsultaBotonesNombre);
			sHolder.stock = (TextView) fila
					.findViewById(R.id.listConsultaBotonesCantidad2);
			
			// This is the caption beside the quantity, not the quantity itself, and is filled from
			// the unit name.
			sHolder.lblStock = (TextView) fila
					.findViewById(R.id.listConsultaBotonesCantidad);
			

			fila.setTag(sHolder);
		} else {
			sHolder = (StockHolder) fila.getTag();
		}

		sHolder.accc.setText(stocks.get(position).getActividadCentro());
		sHolder.almacen.setText(stocks.get(position).getAlmacen());
		sHolder.nombre.setText(stocks.get(position).getNombre());
		sHolder.stock.setText(Comun.getNumeroFormateado(stocks.get(position).getStock()));
		// The label is rebuilt per row from the shared unit name: a unit name "Kg" gives "Kg:".
		sHolder.lblStock.setText(nombreUnidad + ":");

		// Even positions are shaded and odd ones are transparent. The color is always set because
		// recycled rows keep their old one.
		if (position % 2 == 0)
			fila.setBackgroundColor(Color.parseColor("#D3D3D3"));
		else
			fila.setBackgroundColor(Color.TRANSPARENT);

		return fila;
	}

	private class StockHolder {
		TextView accc,
				 almacen,
				 nombre,
				 stock,
				 lblStock;
	}
}
