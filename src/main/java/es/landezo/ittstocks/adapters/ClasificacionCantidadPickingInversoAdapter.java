/*
 * Shows UbicacionesClasificador entries with three fields: a description whose text colour depends
 * on the position code, the SSCC (or a "no container" string when it is missing), and a formatted
 * quantity. Rows reuse a holder from the view tag and alternate a pale and a transparent
 * background.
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
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionesClasificador;

import java.util.List;

public class ClasificacionCantidadPickingInversoAdapter extends BaseAdapter {

    private Context context;
    private List<UbicacionesClasificador> lista;

    public ClasificacionCantidadPickingInversoAdapter(Context context, List<UbicacionesClasificador> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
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
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_clasificacion_cantidad_picking_inverso, viewGroup, false);

            holder = new Holder();
            holder.descripcion = (TextView) view.findViewById(R.id.lblListClasificacionCantidadDescripcion);
            holder.sscc = (TextView) view.findViewById(R.id.lblListClasificacionCantidadSSCC);
            holder.cantidad = (TextView) view.findViewById(R.id.lblListClasificacionCantidadUnidades);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        String sscc = lista.get(i).getSscc();
        // A null or empty SSCC is replaced by the sin_contenedor string resource, so the field is
        // never blank.
        sscc = sscc == null || sscc.isEmpty() ? context.getString(R.string.sin_contenedor) : sscc;
        String posicion = lista.get(i).getPosicion();
        String texto = lista.get(i).getDescripcion();
        // Exact "P" gives orange. Then "S" in either case gives red, overriding that choice, and
        // anything else stays blue. So "s" is red while "p" is blue, since the first test is
        // case-sensitive. getPosicion must be non-null, because equals is called on it.
        String color = posicion.equals("P") ? "#FF8000" : "#0000FF";
        color = posicion.equalsIgnoreCase("S") ? "#FF0000" : color;
        // The quantity goes through Comun.getNumeroFormateado, the same formatter the other
        // adapters use for quantities.
        String cantidad = Comun.getNumeroFormateado(lista.get(i).getCantidad());

        holder.descripcion.setText(texto);
        // The colour is set on every bind, so a recycled row never keeps the previous row's text
        // colour.
        holder.descripcion.setTextColor(Color.parseColor(color));
        holder.sscc.setText(sscc);
        holder.cantidad.setText(cantidad);

        // Even rows get a pale stripe. Odd rows are set to transparent explicitly to clear any
        // stripe left from reuse.
        if (i % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#F6F8F9"));
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    private class Holder {
        TextView descripcion;
        TextView sscc;
        TextView cantidad;
    }
}
