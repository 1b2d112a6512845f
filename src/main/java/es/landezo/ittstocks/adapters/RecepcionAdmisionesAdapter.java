/*
 * Lists Admision records in list_recepcion_admisiones rows as a HiddenItemAdapter subclass,
 * supplying the total count, item, id and row view through its overridden methods. getItemView
 * reuses or builds an AdmisionesHolder kept in the row tag. It fills proveedor, date, hour, id,
 * description and bultos from the admission at that position, and shades even rows.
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
import es.landezo.ittwsEntidades.wsAlmacen.Admision;

import java.util.List;

public class RecepcionAdmisionesAdapter extends HiddenItemAdapter {

    private List<Admision> admisiones;
    private Context context;


    public RecepcionAdmisionesAdapter(Context context, List<Admision> admisiones) {
        this.context = context;
        this.admisiones = admisiones;
    }

    @Override
    public int getTotalCount() {
        // A null list gives zero admissions.
        if (this.admisiones != null)
            return this.admisiones.size();
        else
            return 0;
    }

    @Override
    public Object getItemFilter(int position) {
        return this.admisiones.get(position);
    }

    @Override
    public long getItemIdFilter(int position) {
        // The position doubles as the id, so ids shift if the list changes.
        return position;
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        AdmisionesHolder h;
        // Child views are looked up only when a row is inflated, and recycled rows take their
        // holder from the tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_recepcion_admisiones, parent, false);
            h = new AdmisionesHolder();
            h.proveedor = (TextView) v.findViewById(R.id.listRecepcionMercanciaAdmisionProveedor);
            h.fecha = (TextView) v.findViewById(R.id.listRecepcionMercanciaAdmisionFecha);
            h.bultos = (TextView) v.findViewById(R.id.listRecepcionMercanciaAdmisionBultos2);
            h.hora = (TextView) v.findViewById(R.id.listRecepcionMercanciaAdmisionHora2);
            h.id = (TextView) v.findViewById(R.id.listRecepcionMercanciaAdmisionId2);
            h.descripcion = (TextView) v.findViewById(R.id.listRecepcionMercanciaAdmisionDescripcion2);
            v.setTag(h);
        } else
            h = (AdmisionesHolder) v.getTag();

        // getProveedor() is dereferenced directly, so each admission needs a proveedor. The fecha
        // goes through Comun.getFechaNormal, while the hora is shown as received.
        h.proveedor.setText(this.admisiones.get(position).getProveedor().getNombre());
        h.fecha.setText(Comun.getFechaNormal(this.admisiones.get(position).getFecha()));
        h.bultos.setText(String.valueOf(this.admisiones.get(position).getNumeroBultos()));
        h.hora.setText(this.admisiones.get(position).getHora());
        // Numbers are passed through String.valueOf because setText takes text, and a bare int
        // would pick the resource-id overload.
        h.id.setText(String.valueOf(this.admisiones.get(position).getId()));
        h.descripcion.setText(this.admisiones.get(position).getDescripcion());

        // Even rows are grey and odd rows transparent. Both are set so recycled rows lose their
        // old shade.
        if (position % 2 == 0)
            v.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            v.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }

    private class AdmisionesHolder {
        TextView proveedor;
        TextView fecha;
        TextView hora;
        TextView id;
        TextView descripcion;
        TextView bultos;
    }

}
