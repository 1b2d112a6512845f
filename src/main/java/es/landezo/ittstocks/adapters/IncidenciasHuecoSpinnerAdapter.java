/*
 * Supplies a spinner with the names of the IdNombre items in the given list. getView builds the
 * view for the selected item and getDropDownView builds each entry of the open list. Both inflate
 * the same single-text layout, reuse a holder from the view tag and show getNombre(); only the
 * drop-down version changes clickability.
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

public class IncidenciasHuecoSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<IdNombre> lista;

    public IncidenciasHuecoSpinnerAdapter(Context context, List<IdNombre> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list gives zero entries.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    /**
     * Caches the row's single TextView so recycled views skip findViewById.
     */
    private class IdNombreHolder {
        TextView nombre;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IdNombreHolder holder = null;
        // A new view is inflated and tagged with its holder only when there is no view to recycle.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_simple_text_normal, parent, false);
            holder = new IdNombreHolder();
            holder.nombre = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        }
        else {
            holder = (IdNombreHolder) convertView.getTag();
        }
        holder.nombre.setText(lista.get(position).getNombre());
        return convertView;
    }

    /**
     * The spinner calls this for each entry of its open drop-down list, separately from getView,
     * which draws the closed spinner.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        IdNombreHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_simple_text_normal, parent, false);
            holder = new IdNombreHolder();
            holder.nombre = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        }
        else {
            holder = (IdNombreHolder) convertView.getTag();
        }
        holder.nombre.setText(lista.get(position).getNombre());
        // The first entry is made clickable, which makes its TextView consume the touch. Other
        // positions are set back to not clickable, since views are recycled.
        holder.nombre.setClickable(position == 0);
        return convertView;
    }

}
