/*
 * Lists an article's stock by location, each row showing the location, the formatted stock and two
 * badges for reserved and preferred. A location code with one of three special four-letter endings
 * is shown as a localized label plus the warehouse name. Other codes go through
 * Comun.formatearUbicacion. Text views are cached in a holder on the row's tag and rewritten on
 * each call.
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
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;

import java.util.List;

public class ArticuloConsultaUbicacionAdapter extends BaseAdapter {
	private Context context;	
	private List<StockAlmacenUbicacion> ubicaciones;	

	public ArticuloConsultaUbicacionAdapter(Context context,			
			List<StockAlmacenUbicacion> ubicaciones) {
		this.context = context;
		this.ubicaciones = ubicaciones;
		
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		if (this.ubicaciones != null) {
			return ubicaciones.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return ubicaciones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		UbicacionHolder uHolder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater.inflate(R.layout.list_consulta_botones_ubicaciones, parent,
					false);

			uHolder = new UbicacionHolder();

			uHolder.ubicacion = (TextView) fila
					.findViewById(R.id.ubicacionUbicacion);
			uHolder.stock = (TextView) fila
					.findViewById(R.id.ubicacionStock);
			uHolder.reservado = (TextView) fila
					.findViewById(R.id.ubicacionReservado);
			uHolder.preferente = (TextView) fila
					.findViewById(R.id.ubicacionPreferente);
				
			

			fila.setTag(uHolder);
		} else {
			uHolder = (UbicacionHolder) fila.getTag();
		}

		String ubicacion;
		// Codes ending in SSSS, PPPP or MMMM take the upper-cased string resource, then the
		// warehouse name, then a closing parenthesis. Any other code is passed to
		// Comun.formatearUbicacion with 1. The three suffixes differ, so at most one branch can
		// match and their order does not matter.
		String formatoUbicacion = ubicaciones.get(position).getUbicacion();
		if (formatoUbicacion.endsWith("SSSS")){//Suelo
			ubicacion = context.getResources().getString(R.string.suelo_parentesis).toUpperCase() + ubicaciones.get(position).getNombreAlmacen() + ")";
		} else if (formatoUbicacion.endsWith("PPPP")){//Playa
			ubicacion = context.getResources().getString(R.string.playa_parentesis).toUpperCase() + ubicaciones.get(position).getNombreAlmacen() + ")";
		} else if (formatoUbicacion.endsWith("MMMM")){//Muelle
			ubicacion =  context.getResources().getString(R.string.muelle_parentesis).toUpperCase() + ubicaciones.get(position).getNombreAlmacen() + ")";
		} else {
			ubicacion = Comun.formatearUbicacion(ubicaciones.get(position).getUbicacion(), 1);
		}		
		
		uHolder.ubicacion.setText(ubicacion);		
		// Each badge has its visibility set either way, because a recycled row may still show a
		// badge from the previous location. Only the value 1 makes a badge visible.
		uHolder.reservado.setVisibility(ubicaciones.get(position).getReservado() == 1 ? View.VISIBLE : View.GONE);
		uHolder.preferente.setVisibility(ubicaciones.get(position).getPreferente() == 1 ? View.VISIBLE : View.GONE);
		uHolder.stock.setText(Comun.getNumeroFormateado(ubicaciones.get(position).getStock()));

		// Both branches set the color so that recycled rows drop their previous shade.
		if (position % 2 == 0)
			fila.setBackgroundColor(Color.parseColor("#D3D3D3"));
		else
			fila.setBackgroundColor(Color.TRANSPARENT);

		return fila;
	}

	/**
	 * Being static, the holder keeps no reference to the adapter instance.
	 */
	static class UbicacionHolder {
		TextView ubicacion,
				 stock,
				 reservado,
				 preferente;
	}
}
