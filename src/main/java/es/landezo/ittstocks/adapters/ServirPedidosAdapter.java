/*
 * Shows orders (Pedido) as rows with series and number, date, client fiscal name and an optional
 * client block, highlighting selected orders. Unlike a fixed list, this one can be read and
 * replaced through getLista and setLista, so the caller can swap data on the same adapter. getView
 * reuses rows through a holder in the view tag. It reads the global Comun.ocultarDatosTercero flag
 * on each bind, so a change to that flag shows on rows as they are next drawn. Selection state
 * comes from each Pedido's isSeleccionado, and unselected rows are set transparent so reused views
 * lose the highlight.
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

public class ServirPedidosAdapter extends BaseAdapter
{
    private Context context;

    private List<Pedido> lista;

    public ServirPedidosAdapter(Context context, List<Pedido> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    public List<Pedido> getLista()
    {
        return lista;
    }

    /**
     * Only replaces the reference; it does not call notifyDataSetChanged, so the list view is not
     * told of the change here.
     */
    public void setLista(List<Pedido> lista)
    {
        this.lista = lista;
    }

    public int getCount()
    {
        return (lista != null ? lista.size() : 0);
    }

    /**
     * The position indexes whichever list is current, which after setLista is the new one.
     */
    public Object getItem(int position) {
        return (lista.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        LinearLayout lytCliente;
        TextView serieNumero;
        TextView fecha;
        TextView cliente;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_servir_pedidos, parent, false);
            holder = new Holder();
            holder.serieNumero = (TextView) convertView.findViewById(R.id.listPedidosPedido);
            holder.fecha = (TextView) convertView.findViewById(R.id.listPedidosFecha);
            holder.cliente = (TextView) convertView.findViewById(R.id.listPedidosCliente2);
            holder.lytCliente = (LinearLayout) convertView.findViewById(R.id.lytListPedidosCliente);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // Series and number are joined with one space; for example series A and number 15 give "A
        // 15".
        String serieNumero = lista.get(position).getSerie() + " " + lista.get(position).getNumero();
        holder.serieNumero.setText(serieNumero);
        holder.fecha.setText(Comun.getFechaEspFromEng(lista.get(position).getFecha()));
        // Campo cliente
        holder.cliente.setText(lista.get(position).getCliente().getNombreFiscal());
        // Campo datos del cliente
        holder.lytCliente.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);
        // Condicion de poner de color un pedido seleccionado
        if (lista.get(position).isSeleccionado())
            convertView.setBackgroundColor(Color.parseColor("#edbb99"));
        else convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }
}
