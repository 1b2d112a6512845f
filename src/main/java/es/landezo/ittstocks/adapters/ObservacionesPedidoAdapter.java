/*
 * Feeds a list widget with one row per Pedido, showing its series and number above its
 * observations text. getCount reports zero rows for a null list, while getItem and getView index
 * the list directly, so they rely on the widget asking only for positions below that count.
 * getView inflates a row layout only when no recycled row is offered. It keeps the two TextViews
 * in a Holder stored as the row's tag, so later binds skip findViewById.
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
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.List;

public class ObservacionesPedidoAdapter extends BaseAdapter {
    private Context context;
    private List<Pedido> pedidos;

    public ObservacionesPedidoAdapter(Context context, List<Pedido> pedidos) {
        this.context = context;
        this.pedidos = pedidos;
    }

    @Override
    public int getCount() {
        if(pedidos != null)
            return pedidos.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return pedidos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        // A null convertView means the widget has no spare row to reuse; inflating with
        // attachToRoot false leaves adding the row to the parent list itself.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_observaciones_pedido, parent, false);

            holder = new Holder();
            holder.pedido =(TextView) convertView.findViewById(R.id.lblListObservacionesPedido);
            holder.observ =(TextView) convertView.findViewById(R.id.lblListObservaciones);

            convertView.setTag(holder);
        } else
            holder = (Holder)convertView.getTag();

        // Joining serie and numero into a String, for example "A" and 15 into "A 15", also keeps
        // setText away from its int overload, which would treat a number as a resource id.
        holder.pedido.setText(pedidos.get(position).getSerie() + " " + pedidos.get(position).getNumero());
        // Null or empty observations fall back to the localized sin_observaciones text, so a row
        // never shows a blank body.
        holder.observ.setText(pedidos.get(position).getObservaciones() != null && !pedidos.get(position).getObservaciones().isEmpty() ?
                pedidos.get(position).getObservaciones() :
                context.getString(R.string.sin_observaciones));


        // Both branches set a color because a recycled row otherwise keeps the background of the
        // item it last showed; even positions get #F6F8F9.
        convertView.setBackgroundColor((position % 2 == 0)? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return convertView;
    }

    /**
     * Holds the row's two TextViews, filled once at inflation and read back from the tag on reuse.
     */
    private class Holder {
        TextView pedido;
        TextView observ;
    }
}
