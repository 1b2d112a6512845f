/*
 * Shows courier Carga entries with the load number, and from each load's Transporte the entry
 * date, licence plate and driver name. Rows reuse a holder stored in the view tag and alternate
 * grey and transparent backgrounds. Plate and driver fall back to an empty string when null, so
 * every field is rewritten on each bind.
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
import es.landezo.ittwsEntidades.wsAlmacen.Carga;

import java.util.List;

public class CargaMensajeriaAdapter extends BaseAdapter {
    private Context context;
    private List<Carga> carga;

    public CargaMensajeriaAdapter(Context context, List<Carga> carga) {
        this.context = context;
        this.carga = carga;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        if (carga != null) {
            return carga.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int i) {
        return carga.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CargaMensajeriaHolder holder = null;

        // Inflating and finding the four TextViews happens once per row view; later binds read
        // them back from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_carga_mensajeria, viewGroup, false);

            holder = new CargaMensajeriaHolder();

            holder.idCarga = (TextView) view.findViewById(R.id.listVerificacionMensajeriaNumero2);
            holder.fecha = (TextView) view.findViewById(R.id.listVerificacionMensajeriaFecha2);
            holder.matricula = (TextView) view.findViewById(R.id.listVerificacionMensajeriaMatricula2);
            holder.conductor = (TextView) view.findViewById(R.id.listVerificacionMensajeriaConductor2);

            view.setTag(holder);
        } else {
            holder = (CargaMensajeriaHolder) view.getTag();
        }

        holder.idCarga.setText(String.valueOf(carga.get(i).getNumero()));
        // getTransporte is dereferenced for each of the fields below, so every load shown must
        // carry a Transporte. The entry date is shown exactly as the transport returns it, without
        // the date formatting used in other adapters.
        holder.fecha.setText(carga.get(i).getTransporte().getFechaEntrada());
        // A missing plate or driver name is shown as an empty field rather than passing null on.
        holder.matricula.setText(carga.get(i).getTransporte().getMatricula() == null ? "" : carga.get(i).getTransporte().getMatricula());
        holder.conductor.setText(carga.get(i).getTransporte().getConductorNombre() != null ? carga.get(i).getTransporte().getConductorNombre() : "");

        // The grey/transparent alternation is reset on every bind so recycled rows match their new
        // position.
        if (i % 2 == 0) {
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    /**
     * Caches the four TextViews of a courier row.
     */
    private class CargaMensajeriaHolder {
        TextView idCarga;
        TextView fecha;
        TextView matricula;
        TextView conductor;
    }
}
