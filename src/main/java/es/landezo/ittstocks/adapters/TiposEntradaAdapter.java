/*
 * Presents TipoEntradaDestino entries by their entry name in a spinner-style widget. It inflates
 * list_tipos_entrada for both the closed view and the drop-down rows and caches the label in a
 * Holder tag. The two view methods differ only in that drop-down rows are striped, with even
 * positions shaded and odd ones transparent.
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
import es.landezo.ittstocks.entities.TipoEntradaDestino;

import java.util.List;

public class TiposEntradaAdapter extends BaseAdapter {

	private List<TipoEntradaDestino> tipos;
	private Context context;

	public TiposEntradaAdapter(Context context, List<TipoEntradaDestino> tipos) {
		this.tipos = tipos;
	    this.context = context;
	}
	
	public int getCount() {
		if (tipos != null)
			return tipos.size();
		else
		    return 0;
	}

	public Object getItem(int position) {
		// getItem hands back the entry's toString text, not the TipoEntradaDestino itself, so
		// callers reading the selection receive a String.
		return tipos.get(position).toString();
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vistaTipoEntrada = convertView;
		Holder holder;
		
		if (vistaTipoEntrada == null) {
			LayoutInflater myinflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vistaTipoEntrada = myinflater.inflate(R.layout.list_tipos_entrada, parent, false);
			holder = new Holder();
			holder.nombre = (TextView) vistaTipoEntrada.findViewById(R.id.lblListTipoEntrada);
			vistaTipoEntrada.setTag(holder);
		} else {
			holder = (Holder) vistaTipoEntrada.getTag();
		}
		
		// No background is set here; striping applies to drop-down rows only.
		holder.nombre.setText(tipos.get(position).getNombreEntrada());

		return vistaTipoEntrada;
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View vistaTipoEntrada = convertView;
		Holder holder;
		
		if (vistaTipoEntrada == null) {
			LayoutInflater myinflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vistaTipoEntrada = myinflater.inflate(R.layout.list_tipos_entrada, parent, false);

			holder = new Holder();
			holder.nombre = (TextView) vistaTipoEntrada.findViewById(R.id.lblListTipoEntrada);
			vistaTipoEntrada.setTag(holder);
		} else {
			holder = (Holder) vistaTipoEntrada.getTag();
		}
		
		holder.nombre.setText(tipos.get(position).getNombreEntrada());

		// The background is set on both branches because a recycled drop-down row would otherwise
		// keep the previous stripe; row 0 is shaded and row 1 is transparent.
		if (position % 2 == 0)
			vistaTipoEntrada.setBackgroundColor(Color.parseColor("#F6F8F9"));
		else
			vistaTipoEntrada.setBackgroundColor(0x00000000);

		return vistaTipoEntrada;
	}

	private class Holder {
		TextView nombre;
	}
}
