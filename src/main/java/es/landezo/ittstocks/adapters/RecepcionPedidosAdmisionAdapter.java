/*
 * Lists Pedido objects in list_recepcion_pedidos_admision rows with the order label, date and line
 * count. getView inflates a row and keeps its three text views in a RecepcionPedidosHolder on the
 * tag, or reuses a recycled row's holder, then fills it and shades even rows.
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
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.List;

public class RecepcionPedidosAdmisionAdapter extends BaseAdapter {

    private List<Pedido> pedidos;
    private Context context;


    public RecepcionPedidosAdmisionAdapter(Context context, List<Pedido> pedidos) {
        this.context = context;
        this.pedidos = pedidos;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never reached with it.
        if (this.pedidos != null)
            return this.pedidos.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.pedidos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        RecepcionPedidosHolder h;
        // Views are looked up only on inflation, and recycled rows reuse the cached holder.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_recepcion_pedidos_admision, parent, false);
            h = new RecepcionPedidosHolder();
            h.pedido = (TextView) v.findViewById(R.id.listRecepcionMercanciaAdmisionPedidoPedido);
            h.fecha = (TextView) v.findViewById(R.id.listRecepcionMercanciaAdmisionPedidoFecha);
            h.lineas = (TextView) v.findViewById(R.id.listRecepcionMercanciaAdmisionPedidoLineas2);
            v.setTag(h);
        } else
            h = (RecepcionPedidosHolder) v.getTag();


        // The label is serie, a space and número, for example "A 15". The date goes through
        // Comun.getFechaNormal, and the line count goes through String.valueOf before setText.
        h.pedido.setText(this.pedidos.get(position).getSerie() + " " + String.valueOf(this.pedidos.get(position).getNumero()));
        h.fecha.setText(Comun.getFechaNormal(this.pedidos.get(position).getFecha()));
        h.lineas.setText(String.valueOf(this.pedidos.get(position).getNLineas()));

        // Both branches set the colour so recycled rows do not keep an old shade.
        if (position % 2 == 0)
            v.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            v.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }

    private class RecepcionPedidosHolder {
        TextView pedido;
        TextView fecha;
        TextView lineas;
    }

}
