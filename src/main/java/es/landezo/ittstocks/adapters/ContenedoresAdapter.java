/*
 * Supplies a ListView with one row per string in the list passed to the constructor, showing the
 * string in a single label and striping even rows. getCount treats a null list as empty, while
 * getItem and getView index the list directly, so they rely on being asked only for positions
 * below that count. Rows are recycled: a new row is inflated only when no convertView is given,
 * and its label is cached in a holder stored as the view tag.
 */
package es.landezo.ittstocks.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;

import java.util.List;

public class ContenedoresAdapter extends BaseAdapter {

    private Context context;
    private List<String> lista;

    /**
     * Caches the label lookup so recycled rows skip findViewById.
     */
    private class ContenedoresHolder {
        TextView contenedor;
    }

    public ContenedoresAdapter(Context context, List<String> paletsExpedicion){
        this.context = context;
        lista = paletsExpedicion;
    }

    @Override
    public int getCount() {

        if (lista != null)
            return lista.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int index) {
        return lista.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View vista;
        final ContenedoresHolder holder;

        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.list_contenedores, parent, false);

            holder = new ContenedoresHolder();

            holder.contenedor = (TextView) vista.findViewById(R.id.lblListContenedor);

            vista.setTag(holder);
        }
        else
        {
            vista = convertView;
            holder = (ContenedoresHolder)vista.getTag();
        }

        final String contenedor = lista.get(position);

        holder.contenedor.setText(contenedor);

        // Even positions get the stripe colour and odd ones colour 0, which is fully transparent;
        // both cases are set because a recycled row may still carry the other colour.
        vista.setBackgroundColor(position % 2 == 0?Color.parseColor("#F6F8F9"):0);

        return vista;
    }
}
