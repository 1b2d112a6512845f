/*
 * Shows Carga records as rows with a number label, a date, a route and a kind label. It supplies
 * rows through the getTotalCount, getItemFilter, getItemIdFilter and getItemView overrides
 * declared by HiddenItemAdapter. getTotalCount returns zero for a null list, and the other three
 * index the list directly by position. Rows are inflated once and reused through a CargaHolder
 * kept in the view tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;

import java.util.List;

public class OrdenRecogidaAdapter extends HiddenItemAdapter {
    private Context context;
    private List<Carga> lista;

    public OrdenRecogidaAdapter(Context context, List<Carga> lista) {
        this.context = context;
        this.lista = lista;
    }

    /**
     * Returns the Carga at the given position in the list; the item id below is simply that
     * position.
     */
    @Override
    public Object getItemFilter(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemIdFilter(int position) {
        return position;
    }

    /**
     * A null list counts as empty rather than failing.
     */
    @Override
    public int getTotalCount() {
        if(lista != null)
            return lista.size();
        else
            return 0;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CargaHolder holder;

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_ordenes_recogida, parent, false);

            holder = new CargaHolder();
            holder.numero = (TextView) convertView.findViewById(R.id.lblListOrdenRecogidaNumero);
            holder.fecha = (TextView) convertView.findViewById(R.id.lblListOrdenRecogidaFecha);
            holder.descripcion = (TextView) convertView.findViewById(R.id.lblListOrdenRecogidaDescripcion);
            holder.tipo = (TextView) convertView.findViewById(R.id.lblListOrdenRecogidaTipo);

            convertView.setTag(holder);
        } else
            holder = (CargaHolder)convertView.getTag();

        // The label is the localized numero prefix, a space, then the number as text, for example
        // prefix plus "1234".
        String numero = context.getString(R.string.numero) + " " + String.valueOf(lista.get(position).getNumero());

        holder.numero.setText(numero);

        String descripcion = lista.get(position).getRuta();

        holder.descripcion.setText(descripcion);
        // Visibility is set in both branches because a recycled row may still be GONE from a
        // previous Carga with no route; a null or empty route hides the line.
        if(descripcion == null || descripcion.isEmpty())
            holder.descripcion.setVisibility(View.GONE);
        else
            holder.descripcion.setVisibility(View.VISIBLE);

        holder.fecha.setText(Comun.getFechaNormal(lista.get(position).getFecha()));

        // A prioridad of exactly 100 labels the row with the pedidos string in blue; any other
        // value, such as 50, shows the mercancia string in #2E8B57.
        long tipo = lista.get(position).getPrioridad();
        holder.tipo.setText(tipo == 100 ? context.getString(R.string.pedidos) : context.getString(R.string.mercancia));
        holder.tipo.setTextColor(tipo == 100 ? Color.BLUE : Color.parseColor("#2E8B57"));

        // Even positions get #F6F8F9 and odd ones are cleared to transparent, so reused rows never
        // keep a stale shade.
        convertView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return convertView;
    }

    /**
     * Caches the four TextViews of one inflated row so rebinding skips findViewById.
     */
    private class CargaHolder{
        TextView numero;
        TextView fecha;
        TextView descripcion;
        TextView tipo;
    }
}
