/*
 * Binds a list of IdNombre entries to single-text rows, with one row layout for the whole adapter
 * chosen at construction. getView inflates or reuses the row and writes the name. getDropDownView
 * returns the same row, so the dropdown looks like the closed spinner.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.IdNombre;

import java.util.List;

/**
 * Shows the name of each IdNombre, in lists and spinners alike. textoGrande picks the list row
 * (list_simple_text) over the smaller spinner row (list_simple_text_normal).
 */
public class IdNombreAdapter extends BaseAdapter {

    private Context context;
    private List<IdNombre> lista;
    /**
     * This flag is read only when a row is first inflated, and recycled rows keep the layout they
     * were made with.
     */
    private boolean textoGrande;

    public IdNombreAdapter(Context context, List<IdNombre> lista, boolean textoGrande) {
        this.context = context;
        this.lista = lista;
        this.textoGrande = textoGrande;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    private class IdNombreHolder {
        TextView nombre;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdNombreHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(textoGrande ? R.layout.list_simple_text : R.layout.list_simple_text_normal, parent, false);
            holder = new IdNombreHolder();
            holder.nombre = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        } else {
            holder = (IdNombreHolder) convertView.getTag();
        }
        holder.nombre.setText(lista.get(position).getNombre());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows come from getView, so they use the same layout and every entry stays
        // selectable.
        return getView(position, convertView, parent);
    }
}
