/*
 * Shows ContenedorLogistico entries as rows with the container id and optional sections for
 * tracking, barcode, third party, height, gross weight and volume, each hidden when its value is
 * missing or zero. The isVerificacion flag given at construction decides the background: in
 * verification mode verified containers get the highlight colour, otherwise rows are only striped.
 * The global Comun.ocultarDatosTercero switch hides the third-party name on every row, even when
 * one is present. Rows are recycled through a holder in the view tag, so each section's visibility
 * is set on every call.
 */
package es.landezo.ittstocks.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;

import java.util.List;

public class ContenedoresLogisticosAdapter extends BaseAdapter {

    private Context context;
    private List<ContenedorLogistico> lista;
    /**
     * Only set in the constructor, so switching mode means building a new adapter.
     */
    private boolean isVerificacion;

    /**
     * Keeps labels and their enclosing layouts apart: layouts are shown or hidden, and labels
     * receive the text.
     */
    private class ContenedoresHolder {
        TextView contenedor;
        TextView tracking;
        TextView codigoBarras;
        TextView tercero;
        TextView peso;
        TextView volumen;
        TextView altura;

        LinearLayout lytCodigoBarras;
        LinearLayout lytTracking;
        LinearLayout lytPeso;
        LinearLayout lytVolumen;
        LinearLayout lytAltura;
    }

    public ContenedoresLogisticosAdapter(Context context, List<ContenedorLogistico> contenedoresLogisticos, boolean isVerificacion){
        this.context = context;
        this.lista = contenedoresLogisticos;
        this.isVerificacion = isVerificacion;
    }

    /**
     * Returns zero for a null list, so an adapter built without data shows an empty list.
     */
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
        final ContenedoresHolder holder;

        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.list_contenedores_logisticos_envio, parent, false);

            holder = new ContenedoresHolder();

            holder.contenedor = (TextView) vista.findViewById(R.id.lblListContenedoresLogisticosEnvio);
            holder.tracking = (TextView) vista.findViewById(R.id.lblListContenedoresLogisticosEnvioTracking);
            holder.codigoBarras = (TextView) vista.findViewById(R.id.lblListContenedoresLogisticosEnvioCBarras);
            holder.tercero = (TextView) vista.findViewById(R.id.lblListContenedoresLogisticosEnvioTercero);
            holder.altura = (TextView) vista.findViewById(R.id.lblContenedoresLogisticosEnvioAltura);
            holder.peso = (TextView) vista.findViewById(R.id.lblContenedoresLogisticosEnvioPeso);
            holder.volumen = (TextView) vista.findViewById(R.id.lblContenedoresLogisticosEnvioVolumen);

            holder.lytCodigoBarras = (LinearLayout) vista.findViewById(R.id.lytListContenedoresLogisticosEnvioCBarras);
            holder.lytTracking = (LinearLayout) vista.findViewById(R.id.lytListContenedoresLogisticosEnvioTracking);
            holder.lytAltura = (LinearLayout) vista.findViewById(R.id.lytListContenedoresLogisticosEnvioAltura);
            holder.lytPeso = (LinearLayout) vista.findViewById(R.id.lytListContenedoresLogisticosEnvioPeso);
            holder.lytVolumen = (LinearLayout) vista.findViewById(R.id.lytListContenedoresLogisticosEnvioVolumen);

            vista.setTag(holder);
        }
        else
        {
            vista = convertView;
            holder = (ContenedoresHolder)vista.getTag();
        }

        String codigoBarras = lista.get(position).getCodigoBarras();
        String tracking = lista.get(position).getTracking();
        String tercero = lista.get(position).getNombreTercero();
        double altura = lista.get(position).getAltura();
        double peso = lista.get(position).getPesoBruto();
        double volumen = lista.get(position).getVolumen();

        // These are exact double comparisons: only a value of exactly 0.0 hides a section, so
        // 0.001 still shows.
        holder.lytAltura.setVisibility(altura == 0?View.GONE:View.VISIBLE);
        holder.lytPeso.setVisibility(peso == 0?View.GONE:View.VISIBLE);
        holder.lytVolumen.setVisibility(volumen == 0?View.GONE:View.VISIBLE);

        // Texts are set even for hidden sections, so a zero value is formatted too but stays out
        // of sight.
        holder.altura.setText(Comun.getNumeroFormateado(altura));
        holder.peso.setText(Comun.getNumeroFormateado(peso));
        holder.volumen.setText(Comun.getNumeroFormateado(volumen));

        // All three conditions must hold for the name to show: not null, not empty, and the global
        // hide switch off. The label itself is toggled because it has no wrapping layout.
        if (tercero != null && !tercero.isEmpty() && !Comun.ocultarDatosTercero) {
            holder.tercero.setVisibility(View.VISIBLE);
            holder.tercero.setText(tercero);
        } else {
            holder.tercero.setVisibility(View.GONE);
        }

        // For barcode and tracking the text is written only when the section is shown. When the
        // section is hidden, a recycled row keeps its old text, but it is not visible.
        if (codigoBarras != null && !codigoBarras.isEmpty()) {
            holder.lytCodigoBarras.setVisibility(View.VISIBLE);
            holder.codigoBarras.setText(codigoBarras);
        } else {
            holder.lytCodigoBarras.setVisibility(View.GONE);
        }

        if (tracking != null && !tracking.isEmpty()) {
            holder.lytTracking.setVisibility(View.VISIBLE);
            holder.tracking.setText(tracking);
        } else {
            holder.lytTracking.setVisibility(View.GONE);
        }

        holder.contenedor.setText(lista.get(position).getIdContenedorLogistico());

        // Only in verification mode do verified rows take the highlight colour; every other case
        // in either mode uses the even-row stripe and transparent odd rows.
        if (isVerificacion) {
            if (lista.get(position).isVerificado()) {
                vista.setBackgroundColor(Color.parseColor("#A7FD7E"));
            } else {
                vista.setBackgroundColor(position % 2 == 0?Color.parseColor("#F6F8F9"):0);
            }
        } else {
            vista.setBackgroundColor(position % 2 == 0?Color.parseColor("#F6F8F9"):0);
        }

        return vista;
    }
}
