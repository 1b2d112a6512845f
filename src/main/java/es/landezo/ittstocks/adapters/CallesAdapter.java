/*
 * Feeds a list widget with one row per Calle. Each row shows the id, the name, the free and
 * occupied counts, and each of those counts minus its reserved part. Rows use the view-holder
 * pattern: the first inflation stores the looked-up TextViews in the view's tag, so recycled views
 * skip the lookups. Rows alternate a grey and a transparent background by position.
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
import es.landezo.ittwsEntidades.wsAlmacen.Calle;

import java.util.List;

public class CallesAdapter extends BaseAdapter {
    private Context context;
    private List<Calle> lista;

    public CallesAdapter(Context context, List<Calle> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of asking for items.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids change whenever the list order or contents
        // change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //inflate list_estado_centro layout if null
        EstadoCentroHolder holder = null;
        // A non-null view is a row this adapter built earlier, so its tag already holds a holder
        // and only the texts need rebinding.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_estado_centro, viewGroup, false);
            holder = new EstadoCentroHolder();

            holder.id = (TextView) view.findViewById(R.id.lblListEstadoCentroId);
            holder.nombre = (TextView) view.findViewById(R.id.lblListEstadoCentroNombre);
            holder.libres = (TextView) view.findViewById(R.id.lblListEstadoCentroLibres);
            holder.libresDisponibles = (TextView) view.findViewById(R.id.lblListEstadoCentroLibresDisp);
            holder.ocupados = (TextView) view.findViewById(R.id.lblListEstadoCentroOcupados);
            holder.ocupadosDisponibles = (TextView) view.findViewById(R.id.lblListEstadoCentroOcupadosDisp);

            view.setTag(holder);
        } else {
            holder = (EstadoCentroHolder) view.getTag();
        }
        holder.id.setText(String.valueOf(lista.get(i).getIdCalle()));
        holder.nombre.setText(lista.get(i).getNombre());
        holder.libres.setText(String.valueOf(lista.get(i).getLibres()));
        // Available free slots are free minus reserved: 10 free with 3 reserved shows 7. The
        // occupied column below is derived the same way.
        holder.libresDisponibles.setText(String.valueOf((lista.get(i).getLibres()-lista.get(i).getLibresReservados())));
        holder.ocupados.setText(String.valueOf(lista.get(i).getOcupados()));
        holder.ocupadosDisponibles.setText(String.valueOf(lista.get(i).getOcupados() - lista.get(i).getOcupadosReservados()));

        // Even positions get light grey and odd ones transparent. The else branch must reset the
        // colour because a recycled view keeps the background of the row it showed before.
        if (i % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    /**
     * Caches the row's TextViews so each inflated view runs findViewById only once.
     */
    private class EstadoCentroHolder {
        TextView id;
        TextView nombre;
        TextView libres;
        TextView libresDisponibles;
        TextView ocupados;
        TextView ocupadosDisponibles;
    }
}
