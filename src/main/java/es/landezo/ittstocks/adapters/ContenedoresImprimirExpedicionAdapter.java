/*
 * Lists ImprimirTransporteExpedicion entries with a checkbox per row and writes each tick straight
 * back into the entry's seleccionado flag, so the caller can read the selection from the same list
 * it passed in. The tracking and package-number sections are hidden when their value is empty or
 * zero. Rows are recycled through a holder in the view tag, so every call rebinds the listener,
 * checkbox state, texts, visibility and stripe colour.
 */
package es.landezo.ittstocks.adapters;

import android.annotation.SuppressLint;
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
import es.landezo.ittstocks.entities.ImprimirTransporteExpedicion;

import java.util.List;

public class ContenedoresImprimirExpedicionAdapter extends BaseAdapter {

    private Context context;
    private List<ImprimirTransporteExpedicion> lista;

    /**
     * Child views found once at inflation, including the checkbox whose listener is replaced on
     * every bind.
     */
    private class Holder {
        TextView sscc;
        TextView tracking;
        TextView bultoNumero;
        CheckBox chk;
        LinearLayout lytTracking;
    }

    public ContenedoresImprimirExpedicionAdapter(Context context, List<ImprimirTransporteExpedicion> paletsExpedicion){
        this.context = context;
        lista = paletsExpedicion;
    }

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

    @SuppressLint({"ViewHolder", "UseCompatLoadingForDrawables"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View vista;
        final Holder holder;

        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.list_contenedores_imprimir_expedicion, parent, false);

            holder = new Holder();

            holder.sscc = vista.findViewById(R.id.lblListContenedoresExpedicionSSCC);
            holder.tracking = vista.findViewById(R.id.lblListContenedoresExpedicionTracking);
            holder.bultoNumero = vista.findViewById(R.id.lblListContenedoresExpedicionBultoNumero);
            holder.lytTracking = vista.findViewById(R.id.lytListContenedoresExpedicionTracking);
            holder.chk = vista.findViewById(R.id.chkListContenedoresExpedicion);

            vista.setTag(holder);
        }
        else
        {
            vista = convertView;
            holder = (Holder)vista.getTag();
        }

        // The listener is replaced before setChecked below. With the new listener in place,
        // setChecked writes the row's own value back into its own entry, whereas the old listener
        // of a recycled row would copy this state into the entry that row showed before.
        holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                lista.get(position).setSeleccionado(isChecked);
            }
        });

        String tracking = lista.get(position).getTracking();
        int bultoNumero = lista.get(position).getBultoNumero();

        if (tracking != null && !tracking.isEmpty()) {
            holder.lytTracking.setVisibility(View.VISIBLE);
        } else {
            holder.lytTracking.setVisibility(View.GONE);
        }

        // A bultoNumero of 0 hides its label; any other value, negative included, shows it. The
        // text is still set further down either way.
        holder.bultoNumero.setVisibility(bultoNumero != 0?View.VISIBLE:View.GONE);
        holder.chk.setChecked(lista.get(position).isSeleccionado());
        holder.sscc.setText(lista.get(position).getSscc());
        holder.tracking.setText(tracking);
        holder.bultoNumero.setText(String.valueOf(lista.get(position).getBultoNumero()));

        // Even rows get the stripe colour and odd rows colour 0, which is transparent; both are
        // set so a recycled row loses any earlier colour.
        vista.setBackgroundColor(position % 2 == 0?Color.parseColor("#F6F8F9"):0);

        return vista;
    }
}
