/*
 * Lists the tracking string of each ContenedorLogisticoLineas entry, one per row. Inflated rows
 * are reused through a holder in the view's tag, and even positions are striped grey. A null list
 * shows as empty.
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
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoLineas;

import java.util.List;

public class CargaLogisticoAdapter extends BaseAdapter {
    private Context context;
    private List<ContenedorLogisticoLineas> lineas;

    public CargaLogisticoAdapter(Context context, List<ContenedorLogisticoLineas> lineas) {
        this.context = context;
        this.lineas = lineas;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never called against it.
        return lineas != null ? lineas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return lineas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CargaHolder holder = null;
        // A new row is inflated only when there is none to recycle. Its single TextView is found
        // once and kept in the tag.
        if (view == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.list_carga_logistico, viewGroup, false);

            holder = new CargaHolder();

            holder.tracking = (TextView) view.findViewById(R.id.lblListCargaLogistico);

            view.setTag(holder);
        } else {
            holder = (CargaHolder) view.getTag();
        }

        holder.tracking.setText(lineas.get(i).getTracking());

        // Both branches set the background, because a recycled view would otherwise keep the
        // stripe of its previous position.
        if (i % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    private class CargaHolder {
        TextView tracking;
    }
}
