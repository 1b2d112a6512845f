/*
 * Renders TiendasImprimir entries as list_tiendas rows showing code, name and quantity, with a
 * TiendasHolder cached in each row's tag so recycled rows skip the view lookups. Rows alternate
 * between a grey shade on even positions and a transparent background on odd ones.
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
import es.landezo.ittstocks.entities.TiendasImprimir;

import java.util.List;

public class TiendasAdapter extends BaseAdapter {

	private List<TiendasImprimir> tiendas;
	private Context context;
	
	public TiendasAdapter(Context context, List<TiendasImprimir> tiendas) {
		this.context = context;
		this.tiendas = tiendas;
	}
	
	public int getCount() {
		// An adapter built with a null list reports zero rows, so it shows an empty list.
		if (tiendas != null)
			return tiendas.size();
		else
		    return 0;
	}

	public Object getItem(int arg0) {
		return tiendas.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vistaTienda = convertView;
		TiendasHolder holder;
		
		if (vistaTienda == null) {
			LayoutInflater myinflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vistaTienda = myinflater.inflate(R.layout.list_tiendas, parent, false);

			holder = new TiendasHolder();
			holder.codigo = (TextView) vistaTienda.findViewById(R.id.listTiendasCodigo);
			holder.nombre = (TextView) vistaTienda.findViewById(R.id.listTiendasNombre);
			holder.cantidad = (TextView) vistaTienda.findViewById(R.id.listTiendasCantidad2);
			vistaTienda.setTag(holder);
		} else {
			holder = (TiendasHolder) vistaTienda.getTag();
		}

        holder.codigo.setText(tiendas.get(position).getCodigo());
		holder.nombre.setText(tiendas.get(position).getNombre());
		// String.valueOf turns the quantity into text; if the quantity were an int, passing it
		// straight to setText would make setText read it as a string resource id.
		holder.cantidad.setText(String.valueOf(tiendas.get(position).getCantidad()));

		// Both branches set a colour because recycled rows keep their previous background;
		// position 0 gets #D3D3D3 and position 1 is transparent.
		if (position % 2 == 0)
			vistaTienda.setBackgroundColor(Color.parseColor("#D3D3D3"));
		else
			vistaTienda.setBackgroundColor(0x00000000);

		return vistaTienda;
	}

	private class TiendasHolder {
		TextView codigo;
		TextView nombre;
		TextView cantidad;
	}
}
