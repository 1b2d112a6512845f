/*
 * Lists Inventario entries, one row each, showing the inventory id, its date through
 * Comun.getFechaNormal, the description and the location count. getView reuses the Holder stored
 * in a recycled row's tag, fills the four texts and stripes the background by position.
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
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Inventario;

import java.util.List;

public class InventariosAdapter extends BaseAdapter {

    private Context context;
    private List<Inventario> lista;

    public InventariosAdapter(Context context, List<Inventario> lista) {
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
        // Positions double as ids.
        return position;
    }

    private class Holder {
        TextView id;
        TextView fecha;
        TextView descripcion;
        TextView ubic;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // A new row is inflated and tagged only when there is nothing to recycle.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_inventarios, parent, false);
            holder = new Holder();
            holder.id = (TextView) convertView.findViewById(R.id.lblListInventarioID);
            holder.fecha = (TextView) convertView.findViewById(R.id.lblListInventarioFecha);
            holder.descripcion = (TextView) convertView.findViewById(R.id.lblListInventarioDescripcion);
            holder.ubic = (TextView) convertView.findViewById(R.id.lblListInventarioUbicaciones);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        // Numeric values are turned into strings first, because an int passed straight to setText
        // would be looked up as a string resource id.
        holder.id.setText(String.valueOf(lista.get(position).getIdInventario()));
        holder.fecha.setText(Comun.getFechaNormal(lista.get(position).getFecha()));
        holder.descripcion.setText(lista.get(position).getDescripcion());
        holder.ubic.setText(String.valueOf(lista.get(position).getUbicaciones()));
        // Even positions take a fixed shade and odd ones stay transparent, which gives striped
        // rows.
        convertView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        return convertView;
    }

}
