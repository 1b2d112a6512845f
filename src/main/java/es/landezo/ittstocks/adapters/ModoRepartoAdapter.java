/*
 * Displays delivery modes as single-line rows using the shared simple text layout, each showing
 * the mode's getNombreReparto. Rows are inflated only when no view is recycled, with the TextView
 * cached in a Holder stored as the tag. A null list gives a count of zero, while getItem and
 * getView read the list directly.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.ModoReparto;

import java.util.List;

public class ModoRepartoAdapter extends BaseAdapter{

    private Context context;
    private List<ModoReparto> lista;

    public ModoRepartoAdapter(Context context, List<ModoReparto> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_simple_text, parent,false);
            holder = new Holder();

            holder.nombre = (TextView) view.findViewById(R.id.lblListSimpleText);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Only the name is bound, and the row has no per-position state, so a recycled view needs
        // nothing else reset.
        holder.nombre.setText(lista.get(position).getNombreReparto());

        return view;
    }

    private class Holder {
        TextView nombre;
    }
}
