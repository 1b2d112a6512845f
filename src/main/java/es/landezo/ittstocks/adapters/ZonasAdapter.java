/*
 * Shows occupancy per Zona: its id, name, and free and occupied counts, plus for each of those
 * counts the amount left once reserved ones are subtracted. Rows reuse the list_estado_centro
 * layout, with an EstadoCentroHolder caching the six TextViews in the view's tag. The adapter
 * keeps the given list by reference and treats a null list as empty.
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
import es.landezo.ittwsEntidades.wsAlmacen.Zona;

import java.util.List;

public class ZonasAdapter extends BaseAdapter {
    private Context context;
    private List<Zona> lista;

    public ZonasAdapter(Context context, List<Zona> lista) { this.context = context; this.lista = lista; }

    @Override
    public int getCount() {
        if (lista != null) {
            return lista.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        final EstadoCentroHolder holder;

        // A recycled view already carries its holder in the tag, so only a new view needs
        // inflating and the six lookups.
        if (view != null) {
            holder = (EstadoCentroHolder) view.getTag();
        } else {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_estado_centro, parent, false);
            holder = new EstadoCentroHolder();
            holder.id = (TextView) view.findViewById(R.id.lblListEstadoCentroId);
            holder.nombre = (TextView) view.findViewById(R.id.lblListEstadoCentroNombre);
            holder.libres = (TextView) view.findViewById(R.id.lblListEstadoCentroLibres);
            holder.libresDisponibles = (TextView) view.findViewById(R.id.lblListEstadoCentroLibresDisp);
            holder.ocupados = (TextView) view.findViewById(R.id.lblListEstadoCentroOcupados);
            holder.ocupadosDisponibles = (TextView) view.findViewById(R.id.lblListEstadoCentroOcupadosDisp);
            view.setTag(holder);
        }

        // Numeric values go through String.valueOf so setText receives text rather than a number.
        holder.id.setText(String.valueOf(lista.get(i).getIdZona()));
        holder.nombre.setText(lista.get(i).getNombre());
        holder.libres.setText(String.valueOf(lista.get(i).getLibres()));
        // Available free is libres minus libresReservados, so 12 free with 5 reserved shows 7. The
        // occupied column below is computed the same way from ocupados and ocupadosReservados.
        holder.libresDisponibles.setText(String.valueOf(lista.get(i).getLibres() - lista.get(i).getLibresReservados()));
        holder.ocupados.setText(String.valueOf(lista.get(i).getOcupados()));
        holder.ocupadosDisponibles.setText(String.valueOf(lista.get(i).getOcupados() - lista.get(i).getOcupadosReservados()));

        // Even positions get the tint and odd ones stay transparent. The colour is reset on every
        // bind so recycled rows do not keep an old stripe.
        view.setBackgroundColor((i % 2 == 0) ?  Color.parseColor("#D3D3D3") : Color.TRANSPARENT);

        return view;
    }

    private class EstadoCentroHolder {
        TextView id;
        TextView nombre;
        TextView libres;
        TextView libresDisponibles;
        TextView ocupados;
        TextView ocupadosDisponibles;
    }
}
