/*
 * Lists ContenedorExpedicion entries for exit locations, showing the SSCC and a location label in
 * brackets, and highlights verified ones with a colour and a check icon. The label comes from a
 * chain of checks on getUbicacionAlt. An empty value or one ending in "MMMM" gives the muelle
 * string resource, and the all-zero code gives the exterior string resource. Any other value is
 * formatted by Comun.formatearUbicacion with argument 1. Rows are recycled through a holder in the
 * view tag.
 */
package es.landezo.ittstocks.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;

import java.util.List;

public class ContenedoresUbicacionSalidaAdapter extends BaseAdapter {

    private Context context;
    private List<ContenedorExpedicion> lista;

    /**
     * Views found once at inflation and reused along with the row.
     */
    private class Holder {
        TextView sscc;
        TextView ubicacion;
        ImageView imgCheck;
    }

    public ContenedoresUbicacionSalidaAdapter(Context context, List<ContenedorExpedicion> paletsExpedicion){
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
        final Holder holder;

        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.list_contenedores_ubicaciones_salida, parent, false);

            holder = new Holder();

            holder.sscc = (TextView) vista.findViewById(R.id.lblListContenedoresSalidaSSCC);
            holder.ubicacion = (TextView) vista.findViewById(R.id.lblListContenedoresSalidaUbicacion);
            holder.imgCheck = (ImageView) vista.findViewById(R.id.imgContenedoresSalidaCheck);

            vista.setTag(holder);
        }
        else
        {
            vista = convertView;
            holder = (Holder)vista.getTag();
        }

        holder.sscc.setText(lista.get(position).getSscc());
        String ubicacionAlt = lista.get(position).getUbicacionAlt();
        String ubicacion;

        // The checks run in order and the first match wins; getUbicacionAlt must not be null here
        // because isEmpty is called on it directly. For example, a value ending in MMMM yields "("
        // plus the muelle text plus ")" and is never formatted.
        if (ubicacionAlt.isEmpty()) {
            ubicacion = "(" + context.getString(R.string.muelle) + ")";
        } else if (ubicacionAlt.endsWith("MMMM")) {
            ubicacion = "(" + context.getString(R.string.muelle) + ")";
        } else if (ubicacionAlt.equalsIgnoreCase("00000000000")) {
            ubicacion = "(" + context.getString(R.string.exterior) + ")";
        } else {
            ubicacion = "(" + Comun.formatearUbicacion(ubicacionAlt, 1) + ")";
        }

        holder.ubicacion.setText(ubicacion);

        // Only a value of exactly 1 counts as verified.
        boolean verificado = lista.get(position).getVerificado() == 1;

        if (verificado) {
            vista.setBackgroundColor(Color.parseColor("#A7FD7E"));
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            // Unverified rows fall back to striping, and the icon becomes INVISIBLE, which keeps
            // its space reserved.
            vista.setBackgroundColor(position % 2 == 0?Color.parseColor("#F6F8F9"):0);
            holder.imgCheck.setVisibility(View.INVISIBLE);
        }

        return vista;
    }
}
