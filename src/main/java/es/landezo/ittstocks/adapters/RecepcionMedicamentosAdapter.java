/*
 * Shows a plain list of strings, one per list_recepcion_medicamentos row in its albarán text view.
 * Recycled rows are reused through a Holder kept in the view tag, and even rows are shaded.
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

import java.util.List;

public class RecepcionMedicamentosAdapter extends BaseAdapter {

    private List<String> lista;
    private Context context;

    public RecepcionMedicamentosAdapter(Context context, List<String> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // Reads the list size directly, so the constructor must be given a non-null list.
        return this.lista.size();
    }

    @Override
    public Object getItem(int position) {
        return this.lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Holder h;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_recepcion_medicamentos, parent, false);
            h = new Holder();
            h.albaran = (TextView) v.findViewById(R.id.lblAlbaran);
            v.setTag(h);
        } else
            h = (Holder) v.getTag();

        // Each string is shown as it is, with no formatting.
        String albaran = this.lista.get(position);

        //Rellenamos los textView
        h.albaran.setText(albaran);

        // Even rows get #F6F8F9 and odd ones are cleared, so a recycled row never keeps the
        // previous shade.
        if (position % 2 == 0)
            v.setBackgroundColor(Color.parseColor("#F6F8F9"));
        else
            v.setBackgroundColor(Color.TRANSPARENT);


        return v;
    }

    private class Holder {
        TextView albaran;
    }
}
