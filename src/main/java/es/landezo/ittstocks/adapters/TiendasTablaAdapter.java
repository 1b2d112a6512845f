/*
 * Lists Tabla entries in single-text list_simple_text rows whose label joins code and name. Each
 * row caches its TextView in a Holder on its tag, and even positions are striped grey over a
 * transparent default.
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
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

public class TiendasTablaAdapter extends BaseAdapter {
	//Elementos...
	private Context context;
	/**
	 * May be null; getCount then returns zero.
	 */
	private List<Tabla> lista;

	public TiendasTablaAdapter(Context context, List<Tabla> lista) {
		this.context = context;
		this.lista = lista;
	}

	public int getCount() {
		if (lista != null)
			return lista.size();
		else
		    return 0;
	}

	public Object getItem(int position) {
		return lista.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
	    View vistaTienda = convertView;
		Holder holder;

		if (vistaTienda == null) {
			LayoutInflater myinflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vistaTienda = myinflater.inflate(R.layout.list_simple_text, parent, false);

			holder = new Holder();
			holder.nombre = (TextView) vistaTienda.findViewById(R.id.lblListSimpleText);
			vistaTienda.setTag(holder);
		} else {
			holder = (Holder) vistaTienda.getTag();
		}

        // The label is the code, then space-hyphen-space, then the name: a code of 12 and a name
        // of Norte give "12 - Norte".
        holder.nombre.setText(lista.get(position).getCodigo() + " - " +lista.get(position).getNombre());

		// Even rows get #D3D3D3 and odd rows a transparent background, reset on every bind because
		// rows are recycled.
		if (position % 2 == 0)
			vistaTienda.setBackgroundColor(Color.parseColor("#D3D3D3"));
		else
			vistaTienda.setBackgroundColor(0x00000000);

		return vistaTienda;
	}

	private class Holder {
		TextView nombre;
	}
}
