/*
 * Binds a list of Pedido orders to RecyclerView rows, one row per order. Each row shows the
 * order's serie and number, its date formatted by Comun.getFechaNormal, and its line count. Rows
 * alternate between a transparent and a light grey background by position. The adapter reads the
 * list it was given directly, so the row count follows that list's current size.
 */
package es.landezo.ittstocks.adapters.recyclers;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.List;

public class RecepcionPedidosAdmisionRecyclerAdapter extends RecyclerView.Adapter<RecepcionPedidosAdmisionRecyclerAdapter.ViewHolder>
{
    private List<Pedido> pedidos;
    private Context context;

    public interface OnItemClicked
    {
        void onItemClick( Object item );
    }

    public RecepcionPedidosAdmisionRecyclerAdapter( Context context, List<Pedido> pedidos )
    {
        this.context = context;
        this.pedidos = pedidos;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        // The context passed to the constructor is replaced by the parent's, so inflation uses the
        // RecyclerView's own context.
        context = parent.getContext();
        View vista = LayoutInflater.from( context ).inflate( R.layout.list_recepcion_pedidos_admision, parent, false );
        return new ViewHolder( vista );
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position )
    {
        Pedido pedido = pedidos.get( position );

        holder.pedido.setText( pedido.getSerie() + " " + String.valueOf( pedido.getNumero() ) );
        holder.fecha.setText( Comun.getFechaNormal( pedido.getFecha() ) );
        holder.lineas.setText( String.valueOf( pedido.getNLineas() ) );
        // Both branches set a colour because holders are recycled. With only the even branch, odd
        // row 3 reusing row 0's holder would stay transparent.
        if ( position % 2 == 0 ) holder.itemView.setBackgroundColor( Color.TRANSPARENT );
        else holder.itemView.setBackgroundColor( Color.parseColor( "#D3D3D3" ) );
    }

    @Override
    public int getItemCount()
    {
        return pedidos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView pedido, fecha, lineas;

        public ViewHolder( View v )
        {
            super( v );

            pedido = ( TextView ) v.findViewById( R.id.listRecepcionMercanciaAdmisionPedidoPedido );
            fecha = ( TextView ) v.findViewById( R.id.listRecepcionMercanciaAdmisionPedidoFecha );
            lineas = ( TextView ) v.findViewById( R.id.listRecepcionMercanciaAdmisionPedidoLineas2 );
        }
    }
}
