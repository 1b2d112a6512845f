/*
 * Lists InventarioHueco entries, one line of text each, showing the location label of each entry.
 * getView reuses a cached holder, passes getEtiqueta() through Comun.formatearUbicacion and then
 * Comun.colorearUbicacion, and stripes the rows by position.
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
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHueco;

import java.util.List;

public class InventarioUbicacionesAdapter extends BaseAdapter {

    private Context context;
    private List<InventarioHueco> lista;

    public InventarioUbicacionesAdapter(Context context, List<InventarioHueco> lista) {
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
        TextView ubicacion;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_inventario_ubicaciones, parent, false);
            holder = new Holder();
            holder.ubicacion = (TextView) convertView.findViewById(R.id.lblListInventarioUbicaciones);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        // The label is formatted with argument 1 before it is colored, while
        // IncidenciasCalleAdapter formats its streets with 2. The colored result is set directly
        // on the TextView.
        holder.ubicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lista.get(position).getEtiqueta(), 1), context));
        // Even positions take a fixed shade and odd ones stay transparent.
        convertView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        return convertView;
    }

}
