/*
 * Shows Pedido rows with a selection checkbox plus client name, series and number, date, line
 * count, classification, town and observations. Ticking a box writes straight into that Pedido's
 * seleccionado flag, so the caller's list itself holds the selection and can be read back after
 * the user acts. When checkUnico is true and the list holds exactly one order, binding its row
 * marks it selected. Optional rows collapse when their value is missing, and the client row
 * follows the global Comun.ocultarDatosTercero switch. getCount returns zero for a null list,
 * while getView indexes it directly.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.List;

public class PedidoExpedicionAdapter extends BaseAdapter {
    private Context context;
    private List<Pedido> pedidos;
    /**
     * When true, a list of exactly one order gets that order selected on bind, sparing the user a
     * tap.
     */
    private boolean checkUnico;

    public PedidoExpedicionAdapter(Context context, List<Pedido> pedidos, boolean checkUnico) {
        this.context = context;
        this.pedidos = pedidos;
        this.checkUnico = checkUnico;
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
        PedidoHolder holder;

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_expedicion_pedidos, parent, false);

            holder = new PedidoHolder();
            holder.lytClasif =(LinearLayout)convertView.findViewById(R.id.lytListExpedicionMercanciaPedidosClasif);
            holder.lytPoblacion =(LinearLayout)convertView.findViewById(R.id.lytListExpedicionMercanciaPedidosPoblacion);
            holder.lytObservaciones =(LinearLayout)convertView.findViewById(R.id.lytListExpedicionMercanciaPedidosObservaciones);
            holder.lytNombre =(LinearLayout)convertView.findViewById(R.id.lytListExpedicionMercanciaPedidosCliente);
            holder.chkPedido =(CheckBox)convertView.findViewById(R.id.chkListExpedicionMercanciaPedidos);
            holder.nombre =(TextView)convertView.findViewById(R.id.listExpedicionMercanciaPedidosCliente2);
            holder.pedido =(TextView)convertView.findViewById(R.id.listExpedicionMercanciaPedidosPedido);
            holder.fecha =(TextView)convertView.findViewById(R.id.listExpedicionMercanciaPedidosFecha);
            holder.lineas =(TextView)convertView.findViewById(R.id.listExpedicionMercanciaPedidosLineas2);
            holder.clasif =(TextView)convertView.findViewById(R.id.listExpedicionMercanciaPedidosClasif2);
            holder.poblacion =(TextView)convertView.findViewById(R.id.listExpedicionMercanciaPedidosPoblacion2);
            holder.observaciones =(TextView)convertView.findViewById(R.id.listExpedicionMercanciaPedidosObservaciones2);

            convertView.setTag(holder);
        } else
            holder = (PedidoHolder)convertView.getTag();

        // The listener is replaced on every bind so a recycled checkbox writes to the order now at
        // this position, not the one it was first built for. It is attached before setChecked
        // below, so a change made there writes back the value the model already holds.
        holder.chkPedido.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pedidos.get(position).setSeleccionado(isChecked);
            }
        });

        // The checkbox mirrors the model's flag, so selection survives scrolling and row reuse.
        if(pedidos.get(position).isSeleccionado())
            holder.chkPedido.setChecked(true);
        else
            holder.chkPedido.setChecked(false);

        // This runs on each bind of the single row, so the order stays selected whatever the
        // checkbox last reported.
        if(checkUnico && pedidos.size() == 1)
            pedidos.get(position).setSeleccionado(true);

        // The classification row is hidden only when String.valueOf of the value yields an empty
        // string.
        holder.lytClasif.setVisibility(String.valueOf(pedidos.get(position).getClasificacion()).equals("") ? View.GONE : View.VISIBLE);
        // Poblacion and observaciones hide their rows when they are null or empty.
        holder.lytPoblacion.setVisibility(pedidos.get(position).getPoblacion() == null || pedidos.get(position).getPoblacion().equals("") ? View.GONE : View.VISIBLE);
        holder.lytObservaciones.setVisibility(pedidos.get(position).getObservaciones() == null || pedidos.get(position).getObservaciones().equals("") ? View.GONE : View.VISIBLE);

        // Comun.ocultarDatosTercero hides the client name row for every order at once.
        holder.lytNombre.setVisibility(!Comun.ocultarDatosTercero ? View.VISIBLE : View.GONE);

        // The name is set even when its row is hidden, and getCliente() is dereferenced
        // unconditionally, so each Pedido here needs a client object.
        holder.nombre.setText(pedidos.get(position).getCliente().getNombreFiscal());
        holder.pedido.setText(pedidos.get(position).getSerie() + " " + pedidos.get(position).getNumero());
        holder.fecha.setText(Comun.getFechaNormal(pedidos.get(position).getFecha()));
        // Counts are turned into Strings because setText with an int would look up a resource id.
        holder.lineas.setText(String.valueOf(pedidos.get(position).getNLineas()));
        holder.clasif.setText(String.valueOf(pedidos.get(position).getClasificacion()));
        holder.poblacion.setText(pedidos.get(position).getPoblacion());
        holder.observaciones.setText(pedidos.get(position).getObservaciones());

        // Even positions get a #D3D3D3 band, odd ones transparent, overwriting any color left on a
        // reused row.
        if(position % 2 == 0)
            convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            convertView.setBackgroundColor(Color.TRANSPARENT);

        return convertView;
    }

    /**
     * Caches the four collapsible LinearLayouts, the checkbox and the seven TextViews of one row.
     */
    private class PedidoHolder {
        LinearLayout lytClasif;
        LinearLayout lytPoblacion;
        LinearLayout lytObservaciones;
        LinearLayout lytNombre;
        CheckBox chkPedido;
        TextView nombre;
        TextView pedido;
        TextView fecha;
        TextView lineas;
        TextView clasif;
        TextView poblacion;
        TextView observaciones;
    }
}
