/*
 * Shows a list of Pedido objects in list_preguntar_pedido rows with just the order label, date and
 * client name. getView inflates a row and keeps its three texts and the client block in a
 * PreguntarPedidoHolder on the view tag, or reuses a recycled row's holder, then fills it. The
 * client block follows the shared Comun.ocultarDatosTercero flag, and even rows are shaded.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.List;

public class PreguntarPedidoAdapter extends BaseAdapter {

    private List<Pedido> lista;
    private Context context;


    public PreguntarPedidoAdapter(Context context, List<Pedido> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem is never reached with it.
        if (this.lista != null)
            return this.lista.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and do not stay with an order when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        PreguntarPedidoHolder h;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_preguntar_pedido, parent, false);
            h = new PreguntarPedidoHolder();
            h.pedido = (TextView) v.findViewById(R.id.listPreguntarPedidoPedido);
            h.fecha = (TextView) v.findViewById(R.id.listPreguntarPedidoFecha);
            h.cliente = (TextView) v.findViewById(R.id.listPreguntarPedidoCliente2);
            h.lytCliente = (LinearLayout) v.findViewById(R.id.lytListPreguntarPedidoCliente);
            v.setTag(h);
        } else
            h = (PreguntarPedidoHolder) v.getTag();


        // The label is serie, a space and número, for example "B 204". The date is shown exactly
        // as getFecha returns it, and getCliente() must not be null.
        h.pedido.setText(this.lista.get(position).getSerie() + " " + this.lista.get(position).getNumero());
        h.fecha.setText(this.lista.get(position).getFecha());
        h.cliente.setText(this.lista.get(position).getCliente().getNombreFiscal());

        //Controlamos si se muestra o no el cliente
        h.lytCliente.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        // Both branches set the colour, so a recycled row does not keep the grey of a previous
        // even position.
        if (position % 2 == 0)
            v.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            v.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }

    private class PreguntarPedidoHolder {
        TextView pedido;
        TextView fecha;
        TextView cliente;
        LinearLayout lytCliente;
    }

}
