/*
 * Shows each Cliente's fiscal name in a one-line list_simple_text_normal row, supplying rows
 * through the count, item, id and view hooks that HiddenItemAdapter declares instead of
 * BaseAdapter's own methods. Recycled rows carry a Holder in their tag, so the TextView lookup
 * happens once per inflated row.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;

import java.util.List;

public class TercerosSimpleAdapter extends HiddenItemAdapter {
	//Elementos...
	private Context context;
	private List<Cliente> lista;

	public TercerosSimpleAdapter(Context context, List<Cliente> lista) {
		this.context = context;
		this.lista = lista;
	}

	@Override
	public int getTotalCount() {
		// A null list yields zero items rather than an exception.
		if (lista != null)
			return lista.size();
		else
		    return 0;
	}

	@Override
	public Object getItemFilter(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemIdFilter(int position) {
		// The id is the index passed in, not a value taken from the Cliente.
		return position;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
	    View vistaTercero = convertView;
		Holder holder;

		if (vistaTercero == null) {
			LayoutInflater myinflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vistaTercero = myinflater.inflate(R.layout.list_simple_text_normal, parent, false);

			holder = new Holder();
			holder.tercero = (TextView) vistaTercero.findViewById(R.id.lblListSimpleText);
			vistaTercero.setTag(holder);
		} else {
			holder = (Holder) vistaTercero.getTag();
		}

        // The text is set on every bind, because a recycled row still shows the previous client's
        // name.
        holder.tercero.setText(lista.get(position).getNombreFiscal());

		return vistaTercero;
	}

	private class Holder {
		TextView tercero;
	}
}
