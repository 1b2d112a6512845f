/*
 * Renders expedition Carga items as rows with number, date, agency and route. The agency and route
 * blocks are hidden when their value is null or empty. Views are recycled through a holder kept in
 * the tag, and the date passes through Comun.getFechaNormal before display. Rows alternate grey
 * and transparent backgrounds.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;

import java.util.List;

public class CargaExpedicionAdapter extends BaseAdapter {
    private Context context;
    private List<Carga> cargas;

    public CargaExpedicionAdapter(Context context, List<Carga> cargas) {
        this.context = context;
        this.cargas = cargas;
    }

    @Override
    public int getCount() {
        // With no list the adapter reports zero rows, so no item is ever requested from a null
        // list.
        if (cargas != null) {
            return cargas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return cargas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CargaHolder holder = null;

        // On the first use of a row view, inflate it, look up each child once and store them in
        // the tag for reuse.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_expedicion_cargas, viewGroup, false);

            holder = new CargaHolder();

            holder.numero = (TextView) view.findViewById(R.id.listExpedicionMercanciaCargaNumero2);
            holder.fecha = (TextView) view.findViewById(R.id.listExpedicionMercanciaCargaFecha);
            holder.agencia = (TextView) view.findViewById(R.id.listExpedicionMercanciaCargaAgencia2);
            holder.ruta = (TextView) view.findViewById(R.id.listExpedicionMercanciaCargaRuta2);
            holder.lblRuta = (TextView) view.findViewById(R.id.listExpedicionMercanciaCargaRuta);
            holder.lytAgencia = (RelativeLayout) view.findViewById(R.id.lytListExpedicionMercanciaCargaAgencia);
            holder.lytRuta = (RelativeLayout) view.findViewById(R.id.lytListExpedicionMercanciaCargaRuta);

            view.setTag(holder);
        } else {
            holder = (CargaHolder) view.getTag();
        }

        holder.numero.setText(String.valueOf(cargas.get(i).getNumero()));
        holder.fecha.setText(Comun.getFechaNormal(cargas.get(i).getFecha()));
        // Agency and route text is written even when empty, so a recycled row never shows stale
        // values inside a block that stays visible.
        holder.agencia.setText(cargas.get(i).getAgencia());
        holder.ruta.setText(cargas.get(i).getRuta());

        // Null and empty both hide the agency block. The else branch shows it again because a
        // recycled row may have had it hidden.
        if (cargas.get(i).getAgencia() == null || cargas.get(i).getAgencia().isEmpty()) {
            holder.lytAgencia.setVisibility(View.GONE);
        } else {
            holder.lytAgencia.setVisibility(View.VISIBLE);
        }

        // The route block follows the same rule: it is hidden for null or empty and re-shown
        // otherwise, for the same recycling reason.
        if (cargas.get(i).getRuta() == null || cargas.get(i).getRuta().isEmpty()) {
            holder.lytRuta.setVisibility(View.GONE);
        } else {
            holder.lytRuta.setVisibility(View.VISIBLE);
        }

        // Even rows are grey. Odd rows are reset to transparent so recycled views lose any earlier
        // stripe.
        if (i % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    /**
     * Caches the row's text views and the two containers whose visibility depends on the data.
     */
    private class CargaHolder {
        TextView numero;
        TextView fecha;
        TextView agencia;
        TextView ruta;
        TextView lblRuta;
        RelativeLayout lytAgencia;
        RelativeLayout lytRuta;
    }

}
