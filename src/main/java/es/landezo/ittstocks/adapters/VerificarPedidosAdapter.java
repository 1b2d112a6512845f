/*
 * Binds a list of Pedido orders to rows that show the series plus number, id, client code, series,
 * date, town and remarks. It is a plain BaseAdapter over the list passed to the constructor, held
 * by reference. Each inflated row caches its seven TextViews in a Holder stored in the view's tag,
 * so recycled rows skip the lookups. Rows are striped by position.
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

public class VerificarPedidosAdapter extends BaseAdapter {
    private Context context;
    private List<Pedido> lista;

    public VerificarPedidosAdapter(Context context, List<Pedido> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, but getItem assumes a non-null list and a valid index.
        if (lista != null)
            return lista.size();
        else
            return 0;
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
        final Holder holder;

        if (view == null) {
            view = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_verificar_pedidos, parent, false);
            holder = new Holder();
            holder.pedido =(TextView) view.findViewById(R.id.lblListVerificarPedidosSerieNumero);
            holder.id =(TextView) view.findViewById(R.id.lblListVerificarPedidosId);
            holder.cliente =(TextView) view.findViewById(R.id.lblListVerificarPedidosCliente);
            holder.serie =(TextView) view.findViewById(R.id.lblListVerificarPedidosSerie);
            holder.fecha =(TextView) view.findViewById(R.id.lblListVerificarPedidosFecha);
            holder.poblacion =(TextView) view.findViewById(R.id.lblListVerificarPedidosPoblacion);
            holder.observaciones =(TextView) view.findViewById(R.id.lblListVerificarPedidosObservaciones);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Series and number are joined with a space, so series A and number 15 display as "A 15".
        // The id is converted with String.valueOf before setText.
        String serieNumero = lista.get(i).getSerie() + " " + lista.get(i).getNumero();
        String codigo = String.valueOf(lista.get(i).getId());

        holder.pedido.setText(serieNumero);
        holder.id.setText(codigo);
        // getCliente() must be non-null here. The date goes through Comun.getFechaEspFromEng
        // before display.
        holder.cliente.setText(lista.get(i).getCliente().getCodigo());
        holder.serie.setText(lista.get(i).getSerie());
        holder.fecha.setText(Comun.getFechaEspFromEng(lista.get(i).getFecha()));
        holder.poblacion.setText(lista.get(i).getPoblacion());
        holder.observaciones.setText(lista.get(i).getObservaciones());
        // The background is set on every call so a recycled view takes the stripe of its new
        // position. Positions 0, 2, 4 and so on are tinted, and odd positions are transparent.
        view.setBackgroundColor((i % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return view;
    }

    private class Holder {
        TextView pedido;
        TextView id;
        TextView cliente;
        TextView serie;
        TextView fecha;
        TextView poblacion;
        TextView observaciones;
    }
}
