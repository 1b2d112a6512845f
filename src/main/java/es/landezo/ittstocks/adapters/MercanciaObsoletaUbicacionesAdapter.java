/*
 * Shows one row per storage location holding reserved obsolete stock, with the location label and
 * its number of distinct containers. Row views are inflated only when none is recycled, and their
 * labels are cached in a Holder held as the view's tag. Each bind refills both labels from the
 * list and sets the row's alternating background.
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
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionReservaObsoleta;

import java.util.List;

public class MercanciaObsoletaUbicacionesAdapter extends BaseAdapter {

    private Context context;
    private List<UbicacionReservaObsoleta> list;

    public MercanciaObsoletaUbicacionesAdapter(Context context, List<UbicacionReservaObsoleta> list) {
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
            view = inflater.inflate(R.layout.list_mercancia_obsoleta_ubicaciones, viewGroup,false);
            holder = new Holder();

            holder.lblUbicacion = (TextView) view.findViewById(R.id.lblUbicacionesMercanciaObsoleta);
            holder.lblContenedores = (TextView) view.findViewById(R.id.lblCantidadContenedoresMercanciaObsoleta);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The location label is formatted with a second argument of 1. The result is then passed
        // with the context to Comun.colorearUbicacion, and the label displays that returned value
        // rather than the plain string.
        String ubicacionLabel = Comun.formatearUbicacion(list.get(i).getEtiqueta(), 1);

        // Counts the distinct SSCCs at the location and shows the number without formatting.
        String cantidadContenedores = String.valueOf(list.get(i).getDistintosSscc());

        holder.lblUbicacion.setText(Comun.colorearUbicacion(ubicacionLabel, context));

        holder.lblContenedores.setText(cantidadContenedores);

        int colorPar = Color.parseColor("#F6F8F9");
        int colorNoPar = Color.TRANSPARENT;

        // Even positions get the light tint and odd ones are transparent. Both are set every time
        // because rows are recycled.
        view.setBackgroundColor(i % 2 == 0 ? colorPar : colorNoPar);

        return view;
    }

    private class Holder {
        TextView lblUbicacion, lblContenedores;
    }
}
