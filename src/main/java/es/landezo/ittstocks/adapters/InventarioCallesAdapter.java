/*
 * Lists InventarioCalle entries from the list given at construction, with one line of text each.
 * getView reuses a cached holder, builds one string from the location count, the zone and the
 * street, and stripes the rows by position.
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
import es.landezo.ittwsEntidades.wsAlmacen.InventarioCalle;

import java.util.List;

public class InventarioCallesAdapter extends BaseAdapter {

    private Context context;
    private List<InventarioCalle> lista;

    public InventarioCallesAdapter(Context context, List<InventarioCalle> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the only TextView of the list_simple_text row.
     */
    private class Holder {
        TextView zonaCalle;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_simple_text, parent, false);
            holder = new Holder();
            holder.zonaCalle = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        // The text takes the form "<ubicaciones> - <zona> <idZona> (<nombreZona>) / <calle>
        // <idCalle>", where zona and calle are localized strings. For example, 12 locations in
        // zone 3 named A on street 7 give "12 - " + zona + " 3 (A) / " + calle + " 7".
        String ubic = String.valueOf(lista.get(position).getUbicaciones());
        String zona = context.getResources().getString(R.string.zona) + " " + String.valueOf(lista.get(position).getIdZona()) + " (" + String.valueOf(lista.get(position).getNombreZona() + ")");
        String calle = context.getResources().getString(R.string.calle) + " " + String.valueOf(lista.get(position).getIdCalle());
        String aux = ubic + " - " + zona + " / " + calle;
        holder.zonaCalle.setText(aux);
        // Even rows use a stripe color that differs from the one the other striped adapters here
        // use; odd rows are transparent.
        convertView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#D3D3D3") : Color.TRANSPARENT);
        return convertView;
    }
}
