/*
 * Lists ClienteCentro names in a plain text row, built on HiddenItemAdapter and filling in its
 * total count, item, id and view hooks. Holder-in-tag recycling avoids repeated view lookups.
 * Unlike the sibling adapters, rows here are not striped.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.ClienteCentro;

import java.util.List;

public class CentrosAdapter extends HiddenItemAdapter {
    private Context context;
    private List<ClienteCentro> lista;

    public CentrosAdapter(Context context, List<ClienteCentro> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getTotalCount() {
        // Reports the size of the whole list, with null counting as zero.
        return lista != null ? lista.size() : 0;
    }

    /**
     * The item is looked up by the index the base class passes in, and the id returned below is
     * that same index.
     */
    @Override
    public Object getItemFilter(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemIdFilter(int i) {
        return i;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // A view is inflated only when none is offered for reuse. Its TextView is then found once
        // and stored in the tag.
        if (view == null) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

            view = inflater.inflate(R.layout.list_simple_text_normal, viewGroup, false);
            holder = new Holder();

            holder.centro = (TextView) view.findViewById(R.id.lblListSimpleText);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.centro.setText(lista.get(i).getNombre());

        return view;
    }

    /**
     * Holds the single TextView showing the centre name.
     */
    private class Holder {
        TextView centro;
    }
}
