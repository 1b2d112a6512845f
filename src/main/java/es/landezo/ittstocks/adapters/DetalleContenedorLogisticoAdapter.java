/*
 * Lists the lines of a logistics container, showing each line's SSCC as the package and, in
 * separate sections, its tracking code and barcode. Views are inflated once and reused through a
 * holder in the tag. Each bind rewrites both the text and the visibility of both sections, so
 * nothing carries over from the row a recycled view showed before.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoLineas;

import java.util.List;

public class DetalleContenedorLogisticoAdapter extends BaseAdapter {
    private Context context;
    private List<ContenedorLogisticoLineas> lista;

    public DetalleContenedorLogisticoAdapter(Context context,  List<ContenedorLogisticoLineas> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        int cont = 0;
        if (lista != null) cont = lista.size();
        return cont;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;

        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_detalle_contenedor_logistico, parent, false);
            holder = new Holder();

            holder.bulto = (TextView) view.findViewById(R.id.lblListDetalleLogisticoBulto);
            holder.tracking = (TextView) view.findViewById(R.id.lblListDetalleLogisticoTracking);
            holder.codigoBarras = (TextView) view.findViewById(R.id.lblListDetalleLogisticoCBarras);
            holder.lytCBarras = (LinearLayout) view.findViewById(R.id.lytListDetalleLogisticoCBarras);
            holder.lytTracking = (LinearLayout) view.findViewById(R.id.lytListDetalleLogisticoTracking);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        String tracking = lista.get(position).getTracking();
        String codigobarras = lista.get(position).getCodigobarras();
        String sscc = lista.get(position).getSscc();

        // A null or empty tracking code clears the text and hides its section; otherwise the value
        // is shown.
        if (tracking != null && !tracking.isEmpty()){
            holder.lytTracking.setVisibility(View.VISIBLE);
            holder.tracking.setText(tracking);
        }else{
            holder.tracking.setText("");
            holder.lytTracking.setVisibility(View.GONE);
        }

        // The barcode section follows the same rule: a null or empty value clears the text and
        // hides the section.
        if (codigobarras != null && !codigobarras.isEmpty()){
            holder.lytCBarras.setVisibility(View.VISIBLE);
            holder.codigoBarras.setText(codigobarras);
        }else{
            holder.codigoBarras.setText("");
            holder.lytCBarras.setVisibility(View.GONE);
        }

        // This check runs last and decides the final visibility of both sections. When the SSCC
        // matches the tracking code ignoring case, as "ABC1" and "abc1" do, both sections are
        // hidden; otherwise both are shown, even if a section's text was cleared above.
        if (sscc.equalsIgnoreCase(tracking)){
            holder.lytTracking.setVisibility(View.GONE);
            holder.lytCBarras.setVisibility(View.GONE);
        }else {
            holder.lytTracking.setVisibility(View.VISIBLE);
            holder.lytCBarras.setVisibility(View.VISIBLE);
        }

        holder.bulto.setText(sscc);

        // Even rows get the light tint and odd rows are reset to transparent, so recycled rows
        // match their new position.
        view.setBackgroundColor((position % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return view;
    }


    private class Holder {
        TextView bulto;
        TextView tracking;
        TextView codigoBarras;
        LinearLayout lytTracking;
        LinearLayout lytCBarras;
    }
}
