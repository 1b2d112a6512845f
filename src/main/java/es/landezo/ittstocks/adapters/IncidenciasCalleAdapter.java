/*
 * Shows one row per ReposicionListaCalles through the HiddenItemAdapter base class, giving it the
 * total count, the item and id at each position, and the row view. Each row shows the formatted
 * street and its article count. When the not-blocked count is positive, the row also shows that
 * count followed by a localized short label. Row backgrounds alternate by position.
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
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCalles;

import java.util.List;

public class IncidenciasCalleAdapter extends HiddenItemAdapter {

    private Context context;
    private List<ReposicionListaCalles> lista;

    public IncidenciasCalleAdapter(Context context, List<ReposicionListaCalles> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getTotalCount() {
        // A null list counts as zero items.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItemFilter(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemIdFilter(int position) {
        // The id is simply the position.
        return position;
    }

    private class IncidenciasCalleHolder {
        TextView calle;
        TextView numeroArticulos;
        TextView noBloqueado;
    }

    /**
     * Reuses the IncidenciasCalleHolder stored in a recycled row's tag, and inflates and caches a
     * new one only when convertView is null.
     */
    public View getItemView(int position, View convertView, ViewGroup parent) {

        IncidenciasCalleHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_incidencias_calle, parent, false);
            holder = new IncidenciasCalleHolder();
            holder.calle = (TextView) convertView.findViewById(R.id.listIncidenciaHuecoCalle);
            holder.numeroArticulos = (TextView) convertView.findViewById(R.id.lblIncidenciasHuecoCalleCantidad);
            holder.noBloqueado = (TextView) convertView.findViewById(R.id.lbllIncidenciasHuecoCalleNoBloqueado);
            convertView.setTag(holder);
        }
        else {
            holder = (IncidenciasCalleHolder) convertView.getTag();
        }
        holder.calle.setText(Comun.formatearUbicacion(lista.get(position).getCalle(), 2));
        holder.numeroArticulos.setText(String.valueOf(lista.get(position).getNumeroArticulos()));
        // INVISIBLE rather than GONE keeps the label's space reserved in the row. For example, a
        // getNoBloquear() of 3 shows "3", a space and the no_bloqueados_short string.
        if (lista.get(position).getNoBloquear() > 0){
            holder.noBloqueado.setVisibility(View.VISIBLE);
            holder.noBloqueado.setText(String.valueOf(lista.get(position).getNoBloquear()) + " " + context.getResources().getString(R.string.no_bloqueados_short));
        } else {
            holder.noBloqueado.setVisibility(View.INVISIBLE);
        }
        // Even positions take a fixed shade and odd ones stay transparent, which gives striped
        // rows.
        convertView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        return convertView;
    }

}
