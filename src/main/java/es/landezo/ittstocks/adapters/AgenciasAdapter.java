/*
 * Shows each entry of a table list as a single text row holding its name. It supplies
 * HiddenItemAdapter's count, item, id and view hooks instead of BaseAdapter's own methods. The
 * row's text view is looked up once and cached in a holder set as the row's tag, so recycled rows
 * skip that lookup.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

public class AgenciasAdapter extends HiddenItemAdapter {
	private Context context;
	private List<Tabla> lista;
	

	public AgenciasAdapter(Context context, 
			List<Tabla> lista) {
		this.context = context;
		this.lista = lista;
		
	}

	@Override
	public int getTotalCount() {
		// A null list reports zero entries.
		if (this.lista != null) {
			return lista.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItemFilter(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemIdFilter(int position) {
		// The id is the position itself, not a key taken from the entry.
		return position;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		Holder holder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater
					.inflate(R.layout.list_simple_text_normal, parent, false);			

			holder = new Holder();

			holder.agencia = (TextView) fila
					.findViewById(R.id.lblListSimpleText);
			

			fila.setTag(holder);
		} else {
			holder = (Holder) fila.getTag();
		}

		// The name is rewritten on every call because a recycled row still carries the previous
		// entry's text.
		holder.agencia.setText(lista.get(position).getNombre());

		return fila;
	}

	private class Holder {
		TextView agencia;		
	}
}
