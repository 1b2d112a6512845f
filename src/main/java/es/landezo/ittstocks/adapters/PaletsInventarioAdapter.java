/*
 * Lists PaletsInventario entries by SSCC in the list_contenedores row layout, tinting pallets
 * already counted. getCount returns zero for a null list, and the other accessors index the list
 * directly. Each row's single TextView is cached in a Holder kept as the view tag.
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
import es.landezo.ittstocks.entities.PaletsInventario;

import java.util.List;

public class PaletsInventarioAdapter extends BaseAdapter {
    private Context context;
    private List<PaletsInventario> lista;

    public PaletsInventarioAdapter(Context context, List<PaletsInventario> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        if(lista != null)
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_contenedores, parent, false);

            holder = new Holder();
            holder.sscc =(TextView) convertView.findViewById(R.id.lblListContenedor);

            convertView.setTag(holder);
        } else
            holder = (Holder)convertView.getTag();

        // Only the SSCC is shown; the counted state is conveyed by color alone.
        holder.sscc.setText(lista.get(position).getSscc());

        // Counted pallets get #edbb99; the transparent else branch clears the tint a recycled row
        // may carry from a counted pallet.
        if(lista.get(position).isContado())
            convertView.setBackgroundColor(Color.parseColor("#edbb99"));
        else
            convertView.setBackgroundColor(Color.TRANSPARENT);

        return convertView;
    }

    /**
     * Single-field holder so rebinding a reused row skips findViewById.
     */
    private class Holder {
        TextView sscc;
    }

}
