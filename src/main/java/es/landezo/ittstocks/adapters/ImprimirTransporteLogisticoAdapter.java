/*
 * Feeds a list view with one row per ContenedorLogistico from the list passed to the constructor,
 * which the adapter reads without changing. getView recycles rows through a Holder kept in the
 * view tag. It fills in the container identifier, the three measures and the third-party name,
 * then puts the row in one of two modes: containers with a tracking value show the package counter
 * and the delete-label button, and the others show the cubicar button instead. The three buttons
 * pass the row position to the BotonesImpresionTransporteListener, so what each action does is
 * left to the caller.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;

import java.util.List;

public class ImprimirTransporteLogisticoAdapter extends BaseAdapter {

    private Context context;
    private List<ContenedorLogistico> lista;
    /**
     * Optional receiver of the button clicks; when it is null, getView attaches no click listeners
     * at all.
     */
    private BotonesImpresionTransporteListener mListener;

    /**
     * Each callback receives the adapter position of the row whose button was pressed, which is
     * also the index into the list and the value getItemId returns.
     */
    public interface BotonesImpresionTransporteListener {
        void onBorrar(int position);
        void onBorrarEtiqueta(int position);
        void onCubicar(int position);
    }

    public ImprimirTransporteLogisticoAdapter(Context context, List<ContenedorLogistico> lista, BotonesImpresionTransporteListener listener) {
        this.context = context;
        this.lista = lista;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow the row index rather than the container.
        return position;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; it is stored
     * in the row's tag.
     */
    private class Holder {
        TextView sscc;
        TextView bulto;
        TextView peso;
        TextView volumen;
        TextView altura;
        TextView tercero;
        ImageButton btnBorrar;
        ImageButton btnBorrarEtiqueta;
        ImageButton btnCubicar;
        LinearLayout lytAltura;
        LinearLayout lytPeso;
        LinearLayout lytVolumen;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // Only a freshly inflated row gets a new Holder; a recycled convertView already carries
        // one in its tag from an earlier call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_imprimir_transporte_logistico, parent, false);
            holder = new Holder();
            holder.sscc = (TextView) convertView.findViewById(R.id.lblListImprimirTransporteSSCC);
            holder.peso = (TextView) convertView.findViewById(R.id.lblImprimirTransportePeso);
            holder.volumen = (TextView) convertView.findViewById(R.id.lblImprimirTransporteVolumen);
            holder.altura = (TextView) convertView.findViewById(R.id.lblImprimirTransporteAltura);
            holder.tercero = (TextView) convertView.findViewById(R.id.lblListImprimirTransporteTercero);
            holder.btnBorrar = (ImageButton) convertView.findViewById(R.id.btnListImprimirTransporteBorrar);
            holder.btnBorrarEtiqueta = (ImageButton) convertView.findViewById(R.id.btnListImprimirTransporteBorrarEtiqueta);
            holder.btnCubicar = (ImageButton) convertView.findViewById(R.id.btnListImprimirTransporteCubicar);
            holder.bulto = (TextView) convertView.findViewById(R.id.lblListImprimirTransporteBulto);
            holder.lytAltura = (LinearLayout) convertView.findViewById(R.id.lytListImprimirTransporteAltura);
            holder.lytPeso = (LinearLayout) convertView.findViewById(R.id.lytListImprimirTransportePeso);
            holder.lytVolumen = (LinearLayout) convertView.findViewById(R.id.lytListImprimirTransporteVolumen);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        holder.sscc.setText(lista.get(position).getIdContenedorLogistico());
        double peso = lista.get(position).getPesoBruto();
        double altura = lista.get(position).getAltura();
        double volumen = lista.get(position).getVolumen();
        // Each measure's block is hidden only when its value is exactly zero, so a weight of 0.0
        // hides the weight block while 0.01 keeps it shown. Visibility is set in both directions
        // because a recycled row may arrive with the block hidden.
        holder.lytPeso.setVisibility( peso == 0 ? View.GONE : View.VISIBLE );
        holder.lytAltura.setVisibility( altura == 0 ? View.GONE : View.VISIBLE );
        holder.lytVolumen.setVisibility(volumen == 0 ? View.GONE : View.VISIBLE);
        // The texts are set even for hidden blocks, so the hidden views still hold the current
        // row's values.
        holder.peso.setText(Comun.getNumeroFormateado(peso));
        holder.altura.setText(Comun.getNumeroFormateado(altura));
        holder.volumen.setText(Comun.getNumeroFormateado(volumen));
        // The third-party name is shown only when it is non-null, non-empty and the shared
        // Comun.ocultarDatosTercero flag is off; in every other case the view is hidden.
        if (lista.get(position).getNombreTercero() != null && !lista.get(position).getNombreTercero().isEmpty() && !Comun.ocultarDatosTercero) {
            holder.tercero.setVisibility(View.VISIBLE);
            holder.tercero.setText(lista.get(position).getNombreTercero());
        }
        else {
            holder.tercero.setVisibility(View.GONE);
        }
        // A non-empty tracking value puts the row in its labelled mode: the delete-label button
        // replaces the cubicar button and the package counter appears.
        if (lista.get(position).getTracking() != null && !lista.get(position).getTracking().isEmpty()) {
            holder.btnCubicar.setVisibility(View.GONE);
            holder.btnBorrarEtiqueta.setVisibility(View.VISIBLE);
            holder.bulto.setVisibility(View.VISIBLE);
            // With a non-empty tracking list the counter reads number/total, so bulto 2 with five
            // tracking entries gives "2/5"; otherwise it shows only the number, "2".
            if (lista.get(position).getListaTracking() != null && !lista.get(position).getListaTracking().isEmpty()) {
                holder.bulto.setText(String.valueOf(lista.get(position).getBultoNumero()) + "/" + lista.get(position).getListaTracking().size());
            } else {
                holder.bulto.setText(String.valueOf(lista.get(position).getBultoNumero()));
            }
        } else {
            holder.btnCubicar.setVisibility(View.VISIBLE);
            holder.btnBorrarEtiqueta.setVisibility(View.GONE);
            holder.bulto.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled row does not keep the previous
            // row's counter.
            holder.bulto.setText("");
        }
        // The listeners are replaced on every bind, so each click reports the position this row
        // was last bound to, not the one it was inflated for.
        if (mListener != null) {
            holder.btnBorrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onBorrar(position);
                }
            });
            holder.btnBorrarEtiqueta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onBorrarEtiqueta(position);
                }
            });
            holder.btnCubicar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onCubicar(position);
                }
            });
        }
        // Rows with a tracking value get a fixed highlight color, the same one
        // InventarioLineasAdapter uses for counted start lines. The other rows alternate between a
        // fixed shade on even positions and transparent on odd ones.
        if (lista.get(position).getTracking() != null && !lista.get(position).getTracking().isEmpty()) {
            convertView.setBackgroundColor(Color.parseColor("#A7FD7E"));
        } else {
            convertView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        }
        return convertView;
    }

}
