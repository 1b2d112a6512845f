/*
 * Lists orders for reverse picking, one Pedido per row of the
 * list_expedicion_wamas_ubicaciones_picking_inverso layout. Each row shows the order's label as a
 * coloured location and the order as series and number. Recycled rows reuse their TextViews
 * through a holder in the tag, and even rows are striped grey.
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

public class UbicacionesPickingInversoAdapter extends BaseAdapter {
	
	private Context context;
	private List<Pedido> lista;
	
	public UbicacionesPickingInversoAdapter(Context context, List<Pedido> lista) {
	    this.context = context;
	    this.lista = lista;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		if (lista!=null){
	        return lista.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UbicacionesHolder holder = null;

        // Lookups run only when a row is first inflated; after that the holder comes back from the
        // tag.
        if (convertView == null) {
  	      	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	    	convertView = inflater.inflate(R.layout.list_expedicion_wamas_ubicaciones_picking_inverso, parent, false);  	
  	    	holder = new UbicacionesHolder();
            holder.ubicacion = (TextView) convertView.findViewById(R.id.listUbicPickingInverso);
            holder.pedido = (TextView) convertView.findViewById(R.id.listUbicPickingInversoPedido);
    		convertView.setTag(holder);  	        
      	}else {
      		holder = (UbicacionesHolder) convertView.getTag();
      	}
        // The location text is the order's getEtiqueta(), passed through Comun.formatearUbicacion
        // with argument 1 and then Comun.colorearUbicacionExpedicion.
        holder.ubicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(lista.get(position).getEtiqueta(), 1), context));
        // Series and number are joined with a slash, so series "A" and number 15 show as "A/15".
        holder.pedido.setText(lista.get(position).getSerie() + "/" + lista.get(position).getNumero());
        // The odd branch resets the background to transparent because recycled rows keep their
        // last colour.
        if (position%2==0){
        	convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }else{
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }	
	
	private class UbicacionesHolder
    {
        TextView ubicacion;
        TextView pedido;        
    }
	
}
