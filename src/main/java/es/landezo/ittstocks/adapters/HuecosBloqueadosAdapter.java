/*
 * Adapts a list of blocked-location records to rows, while HiddenItemAdapter maps visible rows and
 * calls these methods with full-list positions. getItemView fills a new or recycled row from one
 * record. It shows the formatted, coloured location, the article code and description, the
 * article's location field as the reason, and a marker for records flagged not to be blocked.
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
import es.landezo.ittwsEntidades.wsAlmacen.HuecoArticulo;

import java.util.List;

/**
 * Locations with an incident: the location, its article, the reason (kept in the article's
 * location field) and whether it is marked not to be blocked. Built on HiddenItemAdapter, so the
 * incident screen can filter rows by position in the full list.
 */
public class HuecosBloqueadosAdapter extends HiddenItemAdapter {

    private Context context;
    private List<HuecoArticulo> lista;

    public HuecosBloqueadosAdapter(Context context, List<HuecoArticulo> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getTotalCount() {
        // A null list counts as zero rows.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItemFilter(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemIdFilter(int position) {
        // The id is the position in the full list.
        return position;
    }

    private class HuecoHolder {
        TextView ubicacion;
        TextView articulo;
        TextView motivo;
        TextView noBloquear;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        HuecoHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.huecos_bloqueados_adapter_item, parent, false);
            holder = new HuecoHolder();
            holder.ubicacion = (TextView) convertView.findViewById(R.id.lblHuecosBloqueadosUbicacion);
            holder.articulo = (TextView) convertView.findViewById(R.id.lblHuecosBloqueadosArticulo);
            holder.motivo = (TextView) convertView.findViewById(R.id.lblHuecosBloqueadosMotivo);
            holder.noBloquear = (TextView) convertView.findViewById(R.id.lblHuecosBloqueadosNoBloquear);
            convertView.setTag(holder);
        } else {
            holder = (HuecoHolder) convertView.getTag();
        }

        HuecoArticulo hueco = lista.get(position);
        holder.ubicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hueco.getUbicacion(), 1), context));
        // Without an article both text fields are cleared, so a recycled row shows no stale data.
        if (hueco.getArticulo() != null) {
            holder.articulo.setText(hueco.getArticulo().getCodigo() + " - " + hueco.getArticulo().getDescripcion());
            holder.motivo.setText(hueco.getArticulo().getUbicacion());
        } else {
            holder.articulo.setText("");
            holder.motivo.setText("");
        }
        // Only the value 1 shows the marker. Any other value hides it and frees its space.
        holder.noBloquear.setVisibility(hueco.getNoBloquear() == 1 ? View.VISIBLE : View.GONE);

        // Even positions of the full list, starting at 0, get the light background. The stripe
        // follows the full-list position, not the visible row.
        convertView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        return convertView;
    }
}
