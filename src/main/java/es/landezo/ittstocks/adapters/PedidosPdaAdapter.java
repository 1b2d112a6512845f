/*
 * Binds a list of Pedido objects to rows of the list_expedicion_pedidos layout for a
 * ListView-style widget. getCount, getItem and getItemId read the list by position. getView either
 * inflates a row and caches its child views in a Holder stored as the view tag, or reuses a
 * recycled row through that tag. Each bind shows or hides the población, clasificación,
 * observaciones and cliente blocks, using the current order and the shared
 * Comun.ocultarDatosTercero flag, then fills the texts and shades even rows.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.List;

public class PedidosPdaAdapter extends BaseAdapter {

    private List<Pedido> pedidos;
    private Context context;


    /**
     * Keeps the reference to the given list, so later changes to that list appear the next time
     * the widget redraws.
     */
    public PedidosPdaAdapter(Context context, List<Pedido> pedidos) {
        this.context = context;
        this.pedidos = pedidos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows and getItem or getView never
        // read it.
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
        // The id is only the position, so it does not stay with an order if the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Holder h;
        // Child views are looked up only when a row is first inflated. Recycled rows get the same
        // Holder back from the tag, which assumes every convertView came from this adapter.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_expedicion_pedidos, parent, false);
            h = new Holder();
            h.pedido = (TextView) v.findViewById(R.id.listExpedicionMercanciaPedidosPedido);
            h.fecha = (TextView) v.findViewById(R.id.listExpedicionMercanciaPedidosFecha);
            h.cliente = (TextView) v.findViewById(R.id.listExpedicionMercanciaPedidosCliente2);
            h.lineas = (TextView) v.findViewById(R.id.listExpedicionMercanciaPedidosLineas2);
            h.clasif = (TextView) v.findViewById(R.id.listExpedicionMercanciaPedidosClasif2);
            h.poblacion = (TextView) v.findViewById(R.id.listExpedicionMercanciaPedidosPoblacion2);
            h.observaciones = (TextView) v.findViewById(R.id.listExpedicionMercanciaPedidosObservaciones2);
            h.lytPoblacion = (LinearLayout) v.findViewById(R.id.lytListExpedicionMercanciaPedidosPoblacion);
            h.lytObservaciones = (LinearLayout) v.findViewById(R.id.lytListExpedicionMercanciaPedidosObservaciones);
            h.lytClasif = (LinearLayout) v.findViewById(R.id.lytListExpedicionMercanciaPedidosClasif);
            h.lytCliente = (LinearLayout) v.findViewById(R.id.lytListExpedicionMercanciaPedidosCliente);
            h.chk = (CheckBox) v.findViewById(R.id.chkListExpedicionMercanciaPedidos);
            v.setTag(h);
        } else
            h = (Holder) v.getTag();

        //Ocultamos por defecto el checkbox
        h.chk.setVisibility(View.GONE);

        //Vemos si se rellena o no la Población y la ocultamos o la mostramos
        if (this.pedidos.get(position).getPoblacion() != null && !this.pedidos.get(position).getPoblacion().isEmpty()) {
            // Each block's visibility is set in both branches because a recycled row keeps
            // whatever state its previous item left. A población that is null or empty hides the
            // block.
            h.lytPoblacion.setVisibility(View.VISIBLE);
        } else
            h.lytPoblacion.setVisibility(View.GONE);

        //Vemos si se rellena o no la Clasificación y la ocultamos o la mostramos
        if (this.pedidos.get(position).getClasificacion() == 0) {
            // A clasificación of 0 counts as not set. For example, 0 hides the block, while 3
            // shows it with the text "3".
            h.lytClasif.setVisibility(View.GONE);
        } else
            h.lytClasif.setVisibility(View.VISIBLE);

        //Vemos si se rellena o no el Observaciones y la ocultamos o la mostramos
        if (this.pedidos.get(position).getObservaciones() != null && !this.pedidos.get(position).getObservaciones().isEmpty()) {
            h.lytObservaciones.setVisibility(View.VISIBLE);
        } else
            h.lytObservaciones.setVisibility(View.GONE);

        //Controlamos si se muestra o no el campo cliente
        h.lytCliente.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);


        // The order label joins serie and número with a space, so serie "A" and número 15 give "A
        // 15". The cliente text is filled even when its block is hidden.
        h.pedido.setText(this.pedidos.get(position).getSerie() + " " + this.pedidos.get(position).getNumero());
        h.fecha.setText(this.pedidos.get(position).getFecha());
        // getCliente() is dereferenced directly, so every Pedido shown here needs a cliente.
        h.cliente.setText(this.pedidos.get(position).getCliente().getNombreFiscal());
        h.lineas.setText(String.valueOf(this.pedidos.get(position).getNLineas()));
        h.clasif.setText(String.valueOf(this.pedidos.get(position).getClasificacion()));
        h.poblacion.setText(this.pedidos.get(position).getPoblacion());
        h.observaciones.setText(this.pedidos.get(position).getObservaciones());


        // Even positions 0, 2, 4 get light grey and odd ones are transparent. The else branch
        // keeps a recycled grey row from carrying its shade to an odd position.
        if (position % 2 == 0)
            v.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            v.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }

    /**
     * Per-row cache of the child views found in getView, kept in the row's tag.
     */
    private class Holder {
        TextView pedido;
        TextView fecha;
        TextView cliente;
        TextView lineas;
        TextView clasif;
        TextView poblacion;
        TextView observaciones;
        LinearLayout lytPoblacion;
        LinearLayout lytObservaciones;
        LinearLayout lytClasif;
        LinearLayout lytCliente;
        CheckBox chk;
    }

}
