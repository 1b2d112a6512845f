/*
 * Shows a list of Version entries as single-line text rows, each giving the entry's title and
 * version joined by a dash. Rows use the list_simple_text layout, and the one TextView is cached
 * in a Holder kept in the view's tag for recycled views.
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
import es.landezo.ittstocks.entities.Version;

import java.util.List;

public class VersionesAdapter extends BaseAdapter {
    private Context context;
    private List<Version> lista;

    public VersionesAdapter(Context context, List<Version> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        if (lista != null)
            return lista.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        final Holder holder;

        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_simple_text, parent, false);
            holder = new Holder();
            holder.string = (TextView) view.findViewById(R.id.lblListSimpleText);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // For a title T and version V the text is "T - V". Because the values are concatenated, a
        // null getter result prints as "null".
        String stringToShown = this.lista.get(i).getTitulo() + " - " + this.lista.get(i).getVersion();
        holder.string.setText(stringToShown);

        // This is set on every bind so recycled rows get the colour of their new position, tinting
        // even positions and leaving odd ones transparent.
        view.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#D3D3D3") : Color.TRANSPARENT);

        return view;
    }

    private class Holder {
        TextView string;
    }
}
