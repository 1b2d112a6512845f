/*
 * Binds a list of Pedido objects to list rows, one row per order showing its series and number
 * plus a formatted date. The constructor keeps the list by reference, so every count and bind
 * reads it as it is at that moment, and a null list simply yields no rows. getView follows the
 * holder pattern: a new row is inflated once and its text views cached in the view tag, and
 * recycled rows reuse that cache.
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

public class RecepcionPedidosProveedorAdapter extends BaseAdapter
{
    private Context context;
    private List<Pedido> pedidos;
    
    public RecepcionPedidosProveedorAdapter(Context context, List<Pedido> pedidos)
    {
        this.context = context;
        this.pedidos = pedidos;
    }
    
    @Override
    public int getCount()
    {
        if (pedidos != null)
        {
            return pedidos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Assumes a non-null list and a position below getCount; List.get throws for anything
        // else.
        return pedidos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it does not stay with an order if the list is reordered.
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        RecepcionPedidosHolder holder = null;
        
        // A row is inflated only when the list view hands back no view to recycle; attachToRoot is
        // false because the list view attaches the row itself.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_recepcion_pedidos_proveedor, parent, false);
            
            holder = new RecepcionPedidosHolder();
            
            holder.pedido = (TextView) view.findViewById(R.id.listRecepcionMercanciaProveedorPedidoPedido);
            holder.fecha = (TextView) view.findViewById(R.id.listRecepcionMercanciaProveedorPedidoFecha);
            
            view.setTag(holder);
        }
        else
        {
            holder = (RecepcionPedidosHolder) view.getTag();
        }
        
        // Series and number are joined with one space, so series "A" and number 15 show as "A 15".
        holder.pedido.setText(pedidos.get(position).getSerie() + " " + String.valueOf(pedidos.get(position).getNumero()));
        holder.fecha.setText(Comun.getFechaNormal(pedidos.get(position).getFecha()));
        
        // Both branches set a colour because a recycled row keeps the background of its earlier
        // position: positions 0, 2, 4 get the fixed shade, while 1, 3, 5 are reset to transparent.
        if (position % 2 == 0)
        {
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }
        else
        {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        
        return view;
    }
    
    /**
     * Caches the row's two text views so findViewById runs once per inflated row, not on every
     * bind.
     */
    private class RecepcionPedidosHolder
    {
        TextView pedido;
        TextView fecha;
    }
}
