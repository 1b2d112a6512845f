/*
 * Lists Tabla entries by name in a single-text row for a filter list. Rows are reused through a
 * holder kept in the view's tag, and even positions are striped grey. It takes the same shape as
 * its sibling adapters: the count comes from the list size and the position serves as the id.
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
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

public class CallesFiltroAdapter extends BaseAdapter {
    private Context context;
    private List<Tabla> tabla;

    public CallesFiltroAdapter(Context context, List<Tabla> tabla) {
        this.context = context;
        this.tabla = tabla;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never reached for it.
        return tabla != null ? tabla.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return tabla.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CallesHolder holder = null;
        // Only a freshly inflated row needs its TextView looked up. A recycled row gets it back
        // from the tag stored below.
        if (view == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.list_filtro, viewGroup, false);

            holder = new CallesHolder();
            holder.zonaCalle = (TextView) view.findViewById(R.id.listFiltroZonaCalle);

            view.setTag(holder);
        } else {
            holder = (CallesHolder) view.getTag();
        }
        holder.zonaCalle.setText(tabla.get(i).getNombre());

        // Both branches set a colour, so a recycled row never keeps the stripe of the row it
        // showed before.
        if (i % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    private class CallesHolder {
        TextView zonaCalle;
    }
}
