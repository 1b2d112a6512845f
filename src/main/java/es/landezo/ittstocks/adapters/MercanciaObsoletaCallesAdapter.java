/*
 * Shows one row per street holding reserved obsolete stock, with its formatted label and its
 * number of distinct locations. getView inflates the row layout only when no view is recycled and
 * caches the two labels in a Holder kept as the view's tag. Both labels are refilled from the list
 * on every bind.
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
import es.landezo.ittwsEntidades.wsAlmacen.CalleReservaObsoleta;

import java.util.List;

public class MercanciaObsoletaCallesAdapter extends BaseAdapter {

    private Context context;
    private List<CalleReservaObsoleta> list;

    public MercanciaObsoletaCallesAdapter(Context context, List<CalleReservaObsoleta> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_mercancia_obsoleta_calles, viewGroup,false);
            holder = new Holder();

            holder.lblCalle = (TextView) view.findViewById(R.id.lblCalleMercanciaObsoleta);
            holder.lblCantidadUbicaciones = (TextView) view.findViewById(R.id.lblCantidadUbicacionesMercanciaObsoleta);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The label is formatted by Comun.formatearUbicacion with a second argument of 2, whereas
        // the locations adapter passes 1.
        String nombreCalle = Comun.formatearUbicacion(list.get(i).getEtiqueta(), 2);

        // The count is an integer shown as plain text through String.valueOf, without the number
        // formatting used for quantities.
        String cantidadUbicaciones = String.valueOf(list.get(i).getDistintosUbicaciones());

        holder.lblCalle.setText(nombreCalle);

        holder.lblCantidadUbicaciones.setText(cantidadUbicaciones);

        int colorPar = Color.parseColor("#F6F8F9");
        int colorNoPar = Color.TRANSPARENT;

        // Even positions get the light tint and odd ones are transparent. Both are set explicitly
        // because recycled rows keep their previous background.
        view.setBackgroundColor(i % 2 == 0 ? colorPar : colorNoPar);

        return view;
    }

    private class Holder {
        TextView lblCalle, lblCantidadUbicaciones;
    }
}
