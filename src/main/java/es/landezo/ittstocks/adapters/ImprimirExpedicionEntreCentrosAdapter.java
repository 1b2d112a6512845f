/*
 * Adapts expedition containers to checkbox rows that show the SSCC, tracking and package number.
 * getView binds each row to one container. It wires the checkbox to that container's seleccionado
 * flag and the tracking text to the listener, so the screen reads the marks straight from the list
 * objects and learns of taps through the callback. Rows are recycled through the Holder tag, so
 * every field and listener is set again on each call.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicionReducido;

import java.util.List;

/**
 * Containers of expeditions between centres to print labels for. The checkbox writes back into
 * each container's seleccionado flag; tapping a container's tracking asks the listener to delete
 * that expedition's transport labels.
 */
public class ImprimirExpedicionEntreCentrosAdapter extends BaseAdapter {

    private Context context;
    private List<ContenedorExpedicionReducido> lista;
    /**
     * The listener may be null, and tapping a tracking then does nothing.
     */
    private EliminarTrackingEntreCentrosListener listener;

    /**
     * The implementer receives the container whose tracking text was tapped.
     */
    public interface EliminarTrackingEntreCentrosListener {
        void onEliminarTracking(ContenedorExpedicionReducido c);
    }

    private class Holder {
        TextView sscc;
        TextView tracking;
        TextView bultoNumero;
        CheckBox chk;
        LinearLayout lytTracking;
    }

    public ImprimirExpedicionEntreCentrosAdapter(Context context, List<ContenedorExpedicionReducido> lista, EliminarTrackingEntreCentrosListener listener) {
        this.context = context;
        this.lista = lista;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return lista != null ? lista.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View vista;
        final Holder holder;

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.list_contenedores_imprimir_expedicion, parent, false);

            holder = new Holder();
            holder.sscc = vista.findViewById(R.id.lblListContenedoresExpedicionSSCC);
            holder.tracking = vista.findViewById(R.id.lblListContenedoresExpedicionTracking);
            holder.bultoNumero = vista.findViewById(R.id.lblListContenedoresExpedicionBultoNumero);
            holder.lytTracking = vista.findViewById(R.id.lytListContenedoresExpedicionTracking);
            holder.chk = vista.findViewById(R.id.chkListContenedoresExpedicion);

            vista.setTag(holder);
        } else {
            vista = convertView;
            holder = (Holder) vista.getTag();
        }

        // c is final so the listeners below capture this row's container.
        final ContenedorExpedicionReducido c = lista.get(position);

        // The listener is replaced before setChecked, so a recycled row never writes into the
        // container it showed before.
        holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                c.setSeleccionado(isChecked);
            }
        });
        holder.chk.setChecked(c.isSeleccionado());

        String tracking = c.getTracking();
        // Null and empty tracking are treated alike, and both hide the tracking layout and text.
        boolean conTracking = tracking != null && !tracking.isEmpty();
        holder.lytTracking.setVisibility(conTracking ? View.VISIBLE : View.GONE);
        holder.tracking.setVisibility(conTracking ? View.VISIBLE : View.GONE);
        holder.tracking.setText(tracking);
        // The click handler is set even when the tracking is hidden, but a GONE view receives no
        // taps.
        holder.tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEliminarTracking(c);
                }
            }
        });

        // A package number of 0 hides the field, though its text is still set, to "0".
        holder.bultoNumero.setVisibility(c.getBultoNumero() != 0 ? View.VISIBLE : View.GONE);
        holder.bultoNumero.setText(String.valueOf(c.getBultoNumero()));
        holder.sscc.setText(c.getSscc());

        // Even positions get the light background. For odd positions, 0 is a fully transparent
        // colour.
        vista.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : 0);

        return vista;
    }
}
