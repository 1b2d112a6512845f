/*
 * Renders PropuestaEnvio entries into list_propuesta_envio rows as a subclass of
 * HiddenItemAdapter. It supplies getTotalCount, getItemFilter, getItemIdFilter and getItemView as
 * overrides of that class. getItemView reuses or builds a Holder of the row's views and reads each
 * field of the entry into locals. It then builds the display strings (the tipo name, the tercero
 * with its centre, the pedido with its expedición id), decides which optional parts are shown, and
 * sets the texts.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.PropuestaEnvio;

import java.util.List;

import lr.utiles.Matematicas;

public class PropuestaEnvioAdapter extends HiddenItemAdapter {

    private List<PropuestaEnvio> lista;
    private Context context;


    public PropuestaEnvioAdapter(Context context, List<PropuestaEnvio> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getTotalCount() {
        // A null list is reported as zero entries.
        if (this.lista != null)
            return this.lista.size();
        else
            return 0;
    }

    @Override
    public Object getItemFilter(int position) {
        return this.lista.get(position);
    }

    @Override
    public long getItemIdFilter(int position) {
        // The position doubles as the id.
        return position;
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Holder h;
        // Views are found once per inflated row and cached in the tag, and recycled rows reuse
        // that Holder.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_propuesta_envio, parent, false);
            h = new Holder();
            h.lytTracking = (LinearLayout) v.findViewById(R.id.lytListPropuestaEnvioTracking);
            h.lytCBarras = (LinearLayout) v.findViewById(R.id.lytListPropuestaEnvioCBarras);
            h.sscc = (TextView) v.findViewById(R.id.lblListPropuestaEnvioSSCC);
            h.tipo = (TextView) v.findViewById(R.id.lblListPropuestaEnvioTipo);
            h.tracking = (TextView) v.findViewById(R.id.lblListPropuestaEnvioTracking);
            h.cBarras = (TextView) v.findViewById(R.id.lblListPropuestaEnvioCBarras);
            h.pedido = (TextView) v.findViewById(R.id.lblListPropuestaEnvioPedido);
            h.tercero = (TextView) v.findViewById(R.id.lblListPropuestaEnvioTercero);
            h.peso = (TextView) v.findViewById(R.id.lblPropuestaEnvioPeso);
            h.alto = (TextView) v.findViewById(R.id.lblPropuestaEnvioAltura);
            h.volumen = (TextView) v.findViewById(R.id.lblPropuestaEnvioVolumen);
            h.ordenRuta = (TextView) v.findViewById(R.id.lblListPropuestaEnvioOrdenRuta);
            v.setTag(h);
        } else
            h = (Holder) v.getTag();


        String sscc = this.lista.get(position).getSscc();
        String tracking = this.lista.get(position).getTracking();
        String codigoBarras = this.lista.get(position).getCodigoBarras();
        String pedido = this.lista.get(position).getPedido();
        long idExpedicion = this.lista.get(position).getIdExpedicion();
        String tercero = this.lista.get(position).getNombreTercero();
        String tercero_centro = this.lista.get(position).getNombreTerceroCentro();
        // Peso bruto, alto and volumen each go through Matematicas.redondea with 2, then
        // Comun.getNumeroFormateado when they are set.
        double peso = Matematicas.redondea(this.lista.get(position).getPesoBruto(), 2);
        double alto = Matematicas.redondea(this.lista.get(position).getAlto(), 2);
        double volumen = Matematicas.redondea(this.lista.get(position).getVolumen(), 2);
        int ordenRuta = this.lista.get(position).getOrdenRuta();
        // A tipo of 1 selects the contenedor_logistico string. Any other value, 0 included, shows
        // bulto2.
        String tipo = this.lista.get(position).getTipo() == 1 ? context.getString(R.string.contenedor_logistico) : context.getString(R.string.bulto2);

        // The centre name is appended in brackets only when it is present, so tercero "Norte" with
        // centre "Almacén 2" becomes "Norte (Almacén 2)".
        if (tercero_centro != null && !tercero_centro.isEmpty())
            tercero += " (" + tercero_centro + ")";

        // Expedición ids of 0 or below are left out. With a positive id, pedido "A 15" and id 57
        // read "A 15 (57)".
        if (idExpedicion > 0)
            pedido += " (" + idExpedicion + ")";

        //Controlamos si los TextView de Tracking y Código de Barras se muestran o no
        if (tracking != null && !tracking.isEmpty())
            h.lytTracking.setVisibility(View.VISIBLE);
        else
            h.lytTracking.setVisibility(View.GONE);

        // The tracking and barcode blocks are each shown only for a non-null, non-empty value.
        // Both branches are set so recycled rows reset them.
        if (codigoBarras != null && !codigoBarras.isEmpty())
            h.lytCBarras.setVisibility(View.VISIBLE);
        else
            h.lytCBarras.setVisibility(View.GONE);

        //Controlamos si se muestra el campo Orden de Ruta
        h.ordenRuta.setVisibility(ordenRuta != 0 ? View.VISIBLE : View.GONE);

        // Texts are set even for hidden parts, so ordenRuta is written as "0" while its view is
        // gone.
        h.sscc.setText(sscc);
        h.tracking.setText(tracking);
        h.cBarras.setText(codigoBarras);
        h.pedido.setText(pedido);
        h.tercero.setText(tercero);
        h.peso.setText(Comun.getNumeroFormateado(peso));
        h.alto.setText(Comun.getNumeroFormateado(alto));
        h.volumen.setText(Comun.getNumeroFormateado(volumen));
        h.ordenRuta.setText(String.valueOf(ordenRuta));
        h.tipo.setText(tipo);

        // Even positions get #F6F8F9 and odd ones are cleared, so a recycled row never keeps a
        // stale shade.
        if (position % 2 == 0)
            v.setBackgroundColor(Color.parseColor("#F6F8F9"));
        else
            v.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }

    /**
     * Cached child views of one row, stored as its tag.
     */
    private class Holder {
        LinearLayout lytTracking;
        LinearLayout lytCBarras;
        TextView sscc;
        TextView tipo;
        TextView tracking;
        TextView cBarras;
        TextView pedido;
        TextView tercero;
        TextView peso;
        TextView alto;
        TextView volumen;
        TextView ordenRuta;
    }

}
