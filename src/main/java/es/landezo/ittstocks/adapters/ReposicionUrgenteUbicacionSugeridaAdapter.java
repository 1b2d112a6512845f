/*
 * Renders each UbicacionCantidad as a list row with a formatted, coloured location and three
 * dates: minimum, previous and plain. The adapter keeps the caller's list by reference. It reports
 * the list size as the row count, or 0 when the list is null, and uses the position as the item
 * id. getView inflates the row layout only when no view is recycled, caches the four TextViews in
 * a holder stored as the view tag, and refills all four fields on every call so a recycled row
 * never keeps old values. Rows alternate background by position parity.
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
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionCantidad;

import java.util.List;

import lr.utiles.Fecha;

public class ReposicionUrgenteUbicacionSugeridaAdapter extends BaseAdapter
{
    private Context context;

    private List<UbicacionCantidad> lineas;

    public ReposicionUrgenteUbicacionSugeridaAdapter(Context context, List<UbicacionCantidad> lineas)
    {
        this.context = context;
        this.lineas = lineas;
    }

    public int getCount()
    {
        return (lineas!=null?lineas.size():0);
    }

    /**
     * Expects a non-null list and a position from 0 to getCount() - 1; otherwise List.get throws.
     */
    public Object getItem(int position) {
        return (lineas.get(position));
    }

    /**
     * The id is just the position, so an item's id changes when rows are inserted or removed ahead
     * of it.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row widgets, looked up once per inflated view and reached again later through the view's
     * tag.
     */
    private class ReposicionUrgenteUbicacionSugeridaHolder
    {
        TextView ubicacion;
        TextView fechaMin;
        TextView fechaAnt;
        TextView fecha;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Al ser el primer item nos creamos el holder y lo llenamos
        ReposicionUrgenteUbicacionSugeridaHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated; the
        // parent supplies layout params, and false keeps it unattached because the AdapterView
        // adds it itself.
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_reposicion_urgente_ubicacion_sugerida, parent, false);
            holder = new ReposicionUrgenteUbicacionSugeridaHolder();
            holder.ubicacion = (TextView) convertView.findViewById(R.id.lblReposicionUrgenteListaSugerenciasUbicacion);
            holder.fechaMin = (TextView) convertView.findViewById(R.id.lblReposicionUrgenteListaSugerenciasFechaMinima);
            holder.fechaAnt = (TextView) convertView.findViewById(R.id.lblReposicionUrgenteListaSugerenciasFechaAnterior);
            holder.fecha = (TextView) convertView.findViewById(R.id.lblReposicionUrgenteListaSugerenciasFecha);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ReposicionUrgenteUbicacionSugeridaHolder) convertView.getTag();
        }

        // Rellenamos el holder con los valores correspondientes a la posición
        holder.ubicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineas.get(position).getUbicacion(), 1), context));

        // Each date is blanked when it is null or its string contains 8888 or 9999 anywhere;
        // otherwise Fecha.extraeFecha parses it and Comun.getFechaNormal formats it. The blank
        // branch must set an empty string rather than skip, or a recycled row would still show the
        // previous item's date.
        if ((lineas.get(position).getFechaMinima() == null) || (lineas.get(position).getFechaMinima().contains("8888") ||
                (lineas.get(position).getFechaMinima().contains("9999"))))
            holder.fechaMin.setText("");
        else holder.fechaMin.setText(Comun.getFechaNormal(Fecha.extraeFecha(lineas.get(position).getFechaMinima())));

        if ((lineas.get(position).getFechaAnterior() == null) || (lineas.get(position).getFechaAnterior().contains("8888") ||
                (lineas.get(position).getFechaAnterior().contains("9999"))))
            holder.fechaAnt.setText("");
        else holder.fechaAnt.setText(Comun.getFechaNormal(Fecha.extraeFecha(lineas.get(position).getFechaAnterior())));

        if ((lineas.get(position).getFecha() == null) || (lineas.get(position).getFecha().contains("8888") ||
                (lineas.get(position).getFecha().contains("9999"))))
        holder.fecha.setText("");
        else holder.fecha.setText(Comun.getFechaNormal(Fecha.extraeFecha(lineas.get(position).getFecha())));

        // Pintamos la fila en función de la posición
        convertView.setBackgroundColor((position % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return convertView;
    }
}
