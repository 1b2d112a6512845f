/*
 * Renders EstructuraHueco entries as list_ubicacion_mercancia_estado_centro rows with a location
 * label, the slot type description and a yes/no reserved flag. The location text passes through
 * Comun.formatearUbicacion and then Comun.colorearUbicacionExpedicion before display. The reserved
 * flag chooses both the word and its colour, and rows are striped grey and transparent by
 * position.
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
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraHueco;

import java.util.List;

public class UbicacionMercanciaEstructuraHuecoAdapter extends BaseAdapter {

    private List<EstructuraHueco> lista;
    private Context context;

    public UbicacionMercanciaEstructuraHuecoAdapter(Context context, List<EstructuraHueco> lista) {
        this.context = context;
        this.lista = lista;
    }

    public int getCount() {
        if (lista != null)
            return lista.size();
        else
            return 0;
    }

    public Object getItem(int arg0) {
        return lista.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vistaUbicacion = convertView;
        UbicacionHolder holder;

        if (vistaUbicacion == null) {
            LayoutInflater myinflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vistaUbicacion = myinflater.inflate(R.layout.list_ubicacion_mercancia_estado_centro, parent, false);

            holder = new UbicacionHolder();
            holder.ubicacion = (TextView) vistaUbicacion.findViewById(R.id.lblListUbicEstadoCentroUbicacion);
            holder.tipoHueco = (TextView) vistaUbicacion.findViewById(R.id.lblListUbicEstadoCentroTipoHueco);
            holder.reservado = (TextView) vistaUbicacion.findViewById(R.id.lblListUbicEstadoCentroReservado);
            vistaUbicacion.setTag(holder);
        } else {
            holder = (UbicacionHolder) vistaUbicacion.getTag();
        }

        // Formatting runs before colouring, so the colouring step works on the already formatted
        // label.
        holder.ubicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(lista.get(position).getEtiqueta(), 1), context));
        holder.tipoHueco.setText(lista.get(position).getTipoHuecoDesc());
        // A reserved value of 1 shows the si string and anything else the no string, upper-cased
        // with the default locale. The next line colours it #2E8B57 for 1 and red otherwise, using
        // the same test, so text and colour always agree.
        holder.reservado.setText(context.getResources().getString(lista.get(position).getReservado() == 1 ? R.string.si : R.string.no).toUpperCase());
        holder.reservado.setTextColor(lista.get(position).getReservado() == 1 ? Color.parseColor("#2E8B57") : Color.RED);

        // Even positions get #D3D3D3 and odd ones transparent, set on each bind since rows are
        // recycled.
        if (position % 2 == 0)
            vistaUbicacion.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            vistaUbicacion.setBackgroundColor(0x00000000);

        return vistaUbicacion;
    }

    private class UbicacionHolder {
        TextView ubicacion;
        TextView tipoHueco;
        TextView reservado;
    }
}
