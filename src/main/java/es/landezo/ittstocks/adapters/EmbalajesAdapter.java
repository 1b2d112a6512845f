/*
 * Lists packaging options, one inflated row each, with the description and its quantity formatted
 * by Comun. A holder in the view's tag saves repeated lookups on recycled rows, and alternate rows
 * are striped grey.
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
import es.landezo.ittwsEntidades.wsAlmacen.Embalaje;

import java.util.List;

public class EmbalajesAdapter extends BaseAdapter {
    private Context context;
    private List<Embalaje> lista;

    public EmbalajesAdapter(Context context, List<Embalaje> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        int cont = 0;
        if (lista != null) cont = lista.size();
        return cont;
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
        EmbalajeHolder holder;

        // The first use of a row inflates the layout and caches both text views in the holder;
        // later binds reuse them.
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_opciones_embalaje, parent, false);
            holder = new EmbalajeHolder();

            holder.opcion = (TextView) view.findViewById(R.id.listOpcionesEmbalajeOpcion);
            holder.numero = (TextView) view.findViewById(R.id.listOpcionesEmbalajeNumero2);

            view.setTag(holder);
        } else {
            holder = (EmbalajeHolder) view.getTag();
        }

        holder.opcion.setText(lista.get(position).getDescripcion());
        // The quantity is passed through Comun.getNumeroFormateado rather than shown raw.
        holder.numero.setText(Comun.getNumeroFormateado(lista.get(position).getCantidad()));

        // Positions 0, 2 and 4 get grey and odd ones are set back to transparent, because a
        // recycled row keeps its last background.
        if (position % 2 == 0) {
            //par
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    private class EmbalajeHolder {
        TextView opcion, numero;
    }
}
