/*
 * Binds a list of Cliente records to rows of the list_terceros layout, reusing recycled rows
 * through a ClienteHolder kept in each row's tag. getView fills in the code, customer centre and
 * fiscal name. It hides the code block and the name when the shared Comun.ocultarDatosTercero flag
 * is set, and hides the centre block when the centre is null or empty. The background comes from
 * the item's selected flag first, then from whether the row position is even or odd.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;

import java.util.List;

public class TercerosAdapter extends BaseAdapter {
	//Elementos...
	private Context context;
	/**
	 * Backing data; it may be null, and getCount then reports zero rows.
	 */
	private List<Cliente> lista;

	public TercerosAdapter(Context context, List<Cliente> lista) {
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
	    View vistaTercero = convertView;
		ClienteHolder holder;

		// A new row is inflated and its child views are looked up once, then stored as the tag; a
		// recycled row takes the holder back from its tag.
		if (vistaTercero == null) {
			LayoutInflater myinflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vistaTercero = myinflater.inflate(R.layout.list_terceros, parent, false);

			holder = new ClienteHolder();
			holder.codigo = (TextView) vistaTercero.findViewById(R.id.lblListTercerosCodigo);
			holder.nombre = (TextView) vistaTercero.findViewById(R.id.lblListTercerosNombre);
			holder.lytCodigo = (LinearLayout) vistaTercero.findViewById(R.id.lytListTercerosCodigo);
			holder.centroCliente = (TextView) vistaTercero.findViewById(R.id.lblListTercerosCC);
			holder.lytCentroCliente = (LinearLayout) vistaTercero.findViewById(R.id.lytListTercerosCC);
			vistaTercero.setTag(holder);
		} else {
			holder = (ClienteHolder) vistaTercero.getTag();
		}

        holder.codigo.setText(lista.get(position).getCodigo());
        holder.centroCliente.setText(lista.get(position).getCentro());
        holder.nombre.setText(lista.get(position).getNombreFiscal());

        // Visibility is set in both directions because a recycled row keeps whatever the previous
        // item left on it.
        holder.lytCodigo.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);
        holder.nombre.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        if (lista.get(position).getCentro() == null)
            holder.lytCentroCliente.setVisibility(View.GONE);
        else if (lista.get(position).getCentro().isEmpty())
            holder.lytCentroCliente.setVisibility(View.GONE);
        else
            holder.lytCentroCliente.setVisibility(View.VISIBLE);

        // Selected items take the highlight colour; otherwise even positions (0, 2, 4…) are shaded
        // #F6F8F9 and odd ones get the fully transparent 0x00000000, giving alternating stripes.
        if (lista.get(position).isSeleccionado()) {
            vistaTercero.setBackgroundColor(Color.parseColor("#A7FD7E"));
		} else {
			if (position % 2 == 0)
				vistaTercero.setBackgroundColor(Color.parseColor("#F6F8F9"));
			else
				vistaTercero.setBackgroundColor(0x00000000);
		}

		return vistaTercero;
	}

	private class ClienteHolder {
		TextView codigo;
		TextView nombre;
		TextView centroCliente;
		LinearLayout lytCentroCliente;
		LinearLayout lytCodigo;
	}
}
