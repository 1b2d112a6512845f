/*
 * Shows TipoContenedor names in a spinner-style widget, using the same list_tipos_palet_logistico
 * layout and TiposHolder lookup for both the selected view and the drop-down rows. getView and
 * getDropDownView run identical code, so drop-down entries look exactly like the closed selection.
 * A change that should show in both places must be made in both methods.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.TipoContenedor;

import java.util.List;

public class TipoContenedorAdapter extends BaseAdapter {

	//Elementos...
	private List<TipoContenedor> tipos;
	/**
	 * Used only to obtain the LayoutInflater system service.
	 */
	private Context context;

	public TipoContenedorAdapter(Context context, List<TipoContenedor> tipos) {
		this.context = context;
		this.tipos = tipos;
	}

	public int getCount() {
		if (tipos != null)
			return tipos.size();
		else
		    return 0;
	}

	public Object getItem(int position) {
		return tipos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vistaTipo = convertView;
		TiposHolder holder;

		// The holder is created once per inflated row and stored as its tag, so a recycled row's
		// tag is a TiposHolder; this holds because both view methods tag rows the same way.
		if (vistaTipo == null) {
			LayoutInflater myinflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vistaTipo = myinflater.inflate(R.layout.list_tipos_palet_logistico, parent, false);

			holder = new TiposHolder();
			holder.nombre = (TextView) vistaTipo.findViewById(R.id.listTiposPaletLogistico);
			vistaTipo.setTag(holder);
		} else {
			holder = (TiposHolder) vistaTipo.getTag();
		}

        holder.nombre.setText(tipos.get(position).getNombre());

		return vistaTipo;
	}

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View vistaTipo = convertView;
        TiposHolder holder;

        if (vistaTipo == null) {
            LayoutInflater myinflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vistaTipo = myinflater.inflate(R.layout.list_tipos_palet_logistico, parent, false);

            holder = new TiposHolder();
            holder.nombre = (TextView) vistaTipo.findViewById(R.id.listTiposPaletLogistico);
            vistaTipo.setTag(holder);
        } else {
            holder = (TiposHolder) vistaTipo.getTag();
        }

        // The name is set on every bind because a recycled row still shows the previous item's
        // text.
        holder.nombre.setText(tipos.get(position).getNombre());

        return vistaTipo;
    }

	private class TiposHolder {
		TextView nombre;
	}
}
