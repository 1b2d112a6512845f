/*
 * Feeds FiltroEstadoCentro items into an adapter view and shows each nombre in one TextView
 * inflated from list_filtro_estado_centro, for both the selected view and the dropdown rows. Each
 * row keeps a FiltroHolder in its tag, so the TextView lookup runs only when a new view is
 * inflated. The item at position 0 is drawn through Comun.cambiarEstiloTexto with "cursiva" in
 * both views, and in the dropdown it is the only row whose label is set clickable.
 */
package es.landezo.ittstocks.entities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;

import java.util.List;

public class FiltroEstadoCentroAdapter extends  BaseAdapter{
    private  Context context;
    private  List<FiltroEstadoCentro> lista;
    public FiltroEstadoCentroAdapter(Context _context, List<FiltroEstadoCentro> _lista){
        context=_context;
        lista = _lista;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getItem and getView from being asked for rows
        // that do not exist.
        if(lista!=null){
            return lista.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {

        return lista.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        FiltroHolder holder;

        // A new row is inflated only when there is no view to reuse; otherwise the holder stored
        // in its tag is used again.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_filtro_estado_centro, viewGroup, false);
            holder = new FiltroHolder();
            holder.nombre = (TextView) v.findViewById(R.id.lblListFiltroEstadoCentro);
            v.setTag(holder);
        } else {
            holder = (FiltroHolder) v.getTag();
        }
        // Text is set on every call because a reused view may still show another position's label;
        // position 0 then overwrites it with the styled version.
        holder.nombre.setText(lista.get(i).getNombre());
        if(i==0) {
            holder.nombre.setText(Comun.cambiarEstiloTexto(lista.get(i).getNombre(),"cursiva"));
        }
        return v;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        View v = view;
        FiltroHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_filtro_estado_centro, viewGroup, false);
            holder = new FiltroHolder();
            holder.nombre = (TextView) v.findViewById(R.id.lblListFiltroEstadoCentro);
            v.setTag(holder);
        } else {
            holder = (FiltroHolder) v.getTag();
        }
        holder.nombre.setText(lista.get(position).getNombre());
        if(position==0) {
            holder.nombre.setText(Comun.cambiarEstiloTexto(lista.get(position).getNombre(),"cursiva"));
            // Clickability is set on both branches because a reused row may come from position 0
            // and would otherwise keep its true value.
            holder.nombre.setClickable(true);
        } else {
            holder.nombre.setClickable(false);
        }

        return v;
    }

    /**
     * Caches the row's TextView so getView and getDropDownView can reach it without another
     * findViewById.
     */
    private class FiltroHolder {
        TextView nombre;
    }
}
