/*
 * Adapts a list of shop filters for a spinner, using one simple text row for both the closed view
 * and the dropdown. getFila inflates or reuses the row and writes the filter name, with a
 * different style for position 0. getView returns that row unchanged. getDropDownView also sets
 * the row's clickability, so only the prompt row swallows taps.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.FiltroTienda;

import java.util.List;

/**
 * Spinner of shop filters. The first entry is the "select" prompt: it is shown in italics and
 * cannot be picked from the dropdown.
 */
public class FiltroTiendaAdapter extends BaseAdapter {

    private Context context;
    private List<FiltroTienda> lista;

    public FiltroTiendaAdapter(Context context, List<FiltroTienda> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    private class FiltroHolder {
        TextView nombre;
    }

    private View getFila(int position, View convertView, ViewGroup parent) {
        FiltroHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_simple_text_normal, parent, false);
            holder = new FiltroHolder();
            holder.nombre = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        } else {
            holder = (FiltroHolder) convertView.getTag();
        }
        // Recycled rows always get their text set again, so a row that showed the italic prompt
        // loses that style when reused for another position.
        if (position == 0) {
            holder.nombre.setText(Comun.cambiarEstiloTexto(lista.get(position).getNombre(), "cursiva"));
        } else {
            holder.nombre.setText(lista.get(position).getNombre());
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getFila(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = getFila(position, convertView, parent);
        // A clickable row consumes the tap, so the prompt cannot be picked; recycled rows are
        // set back for the other positions.
        ((FiltroHolder) v.getTag()).nombre.setClickable(position == 0);
        return v;
    }
}
