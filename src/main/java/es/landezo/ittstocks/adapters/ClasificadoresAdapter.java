/*
 * Lists Clasificador descriptions in a simple text row. Rows are reused through a holder in the
 * view's tag, and even positions get a pale background. A null list shows as empty, and the
 * position serves as the id.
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
import es.landezo.ittwsEntidades.wsAlmacen.Clasificador;

import java.util.List;

public class ClasificadoresAdapter extends BaseAdapter {

    private Context context;
    private List<Clasificador> lista;

    public ClasificadoresAdapter(Context context, List<Clasificador> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so items are only requested when the list exists.
        return lista != null ? lista.size() : 0;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // A row is inflated only when the widget offers none to recycle, and its TextView is then
        // cached in the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_simple_text, viewGroup, false);

            holder = new Holder();
            holder.nombre = (TextView) view.findViewById(R.id.lblListSimpleText);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.nombre.setText(lista.get(i).getDescripcion());

        // The background is set in both branches so recycled rows take the stripe of their new
        // position.
        if (i % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#F6F8F9"));
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    private class Holder {
        TextView nombre;
    }
}
