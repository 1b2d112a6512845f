/*
 * Renders outbound shipment records (DatosExpedicion) in rows of the list_ubicaciones_salida
 * layout. It implements the getTotalCount, getItemFilter, getItemIdFilter and getItemView
 * overrides of HiddenItemAdapter instead of BaseAdapter's methods. Each row shows the first
 * container's alternate location, the order, the shipment id, the third party, the carrier and a
 * coloured status label. The status code comes from TipoEstado.tipoEstadoHuecoSalida. Recycled
 * rows reuse their child views through a holder kept in the tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.TipoEstado;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;

import java.util.List;

public class UbicacionesSalidaAdapter extends HiddenItemAdapter{
	
	private Context context;
	private List<DatosExpedicion> lista;
	
	public UbicacionesSalidaAdapter(Context context, List<DatosExpedicion> lista) {
	    this.context = context;
	    this.lista = lista;
	}
	
	@Override
	public int getTotalCount() {
		// A null list reports zero total items.
		if (lista!=null){
	        return lista.size();
		}else{
			return 0;
		}
	}

	@Override
    public Object getItemFilter(int position) {
        return lista.get(position);
    }

	@Override
    public long getItemIdFilter(int position) {
        // The id is the position passed in, the same value getItemFilter uses to index the list.
        return position;
    }
	
	@Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // Lookups happen only on first inflation; a recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
  	      	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	    	convertView = inflater.inflate(R.layout.list_ubicaciones_salida, parent, false);  	
  	    	holder = new Holder();
            holder.ubicacion = (TextView) convertView.findViewById(R.id.lblListUbicacionesSalidaUbicacion);
            holder.estado = (TextView) convertView.findViewById(R.id.lblListUbicacionesSalidaEstado);
            holder.pedido = (TextView) convertView.findViewById(R.id.lblListUbicacionesSalidaPedido);
            holder.expedicion = (TextView) convertView.findViewById(R.id.lblListUbicacionesSalidaExpedicion);
            holder.tercero = (TextView) convertView.findViewById(R.id.lblListUbicacionesSalidaTercero);
            holder.agencia = (TextView) convertView.findViewById(R.id.lblListUbicacionesSalidaAgencia);
            holder.lytTercero = (LinearLayout) convertView.findViewById(R.id.lytListUbicacionesSalidaTercero);
    		convertView.setTag(holder);  	        
      	}else {
      		holder = (Holder) convertView.getTag();
      	}
        
        List<ContenedorExpedicion> listaContenedores = lista.get(position).getListaContenedores();
        
        // Only the first container's alternate location is shown; with no containers the location
        // text is left empty.
        if (listaContenedores!=null && !listaContenedores.isEmpty()){
        	String ubicacion = listaContenedores.get(0).getUbicacionAlt();
        	holder.ubicacion.setText(Comun.colorearUbicacionExpedicion(
            		Comun.formatearUbicacion(ubicacion, 1), context));
        }else{
        	holder.ubicacion.setText("");
        }
        
        // Series and number are joined with a space, e.g. series "A" and number 15 give "A 15".
        String pedido = lista.get(position).getSerie() + " "
        	+ lista.get(position).getNumero();
        
        holder.pedido.setText(pedido);
        holder.expedicion.setText(String.valueOf(lista.get(position).getIdExpedicion()));
        
        // The third party is formatted as id followed by the name in parentheses, e.g. id 42 with
        // name "X" gives "42 (X)".
        String tercero = lista.get(position).getIdTercero() + " ("
        	+ lista.get(position).getNombreTercero() +  ")";
        
        holder.tercero.setText(tercero);
        holder.agencia.setText(lista.get(position).getNombreAgenciaTransporte());
        // The third-party block is hidden for every row whenever the static flag
        // Comun.ocultarDatosTercero is true.
        holder.lytTercero.setVisibility(Comun.ocultarDatosTercero?View.GONE:View.VISIBLE);
        
        String textoEstado = "";
        String colorEstado = "";
        // Maps each status code to a string resource and a hex colour. Codes 1 to 7 each have a
        // case; for any other code both strings stay empty.
        switch (TipoEstado.tipoEstadoHuecoSalida(lista.get(position))){
        	case 5: 
        		textoEstado = context.getString(R.string.pendiente_expedicion);
        		colorEstado = "#E8B21E";
        		break;
        	case 1: 
        		textoEstado = context.getString(R.string.incompleto);
        		colorEstado = "#2E8B57";
        		break;
        	case 2: 
        		textoEstado = context.getString(R.string.pendiente_verificar);
        		colorEstado = "#FF4081";
        		break;
        	case 3: 
        		textoEstado = context.getString(R.string.verificado);
        		colorEstado = "#0000FF";
        		break;
        	case 7:
        		textoEstado = context.getString(R.string.anulado);
        		colorEstado = "#FF0000";
        		break;
        	case 4: 
        		textoEstado = context.getString(R.string.autorizado);
        		colorEstado = "#3CB371";
        		break;
        	case 6: 
        		textoEstado = context.getString(R.string.almacenaje_externo);
        		colorEstado = "#00CCCC";
        		break;
        }
        // The label is written only when the switch produced both a text and a colour; otherwise
        // this bind does not touch the label's text or colour.
        if (!textoEstado.isEmpty() && !colorEstado.isEmpty()){
        	holder.estado.setText(textoEstado);
        	holder.estado.setTextColor(Color.parseColor(colorEstado));
        } 
        // Even rows get the light #F6F8F9 background and odd rows are reset to transparent, since
        // recycled views keep their previous colour.
        if (position%2==0){
        	convertView.setBackgroundColor(Color.parseColor("#F6F8F9"));
        }else{
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }	
	
	private class Holder
    {
        TextView ubicacion;
        TextView estado;
        TextView pedido;
        TextView expedicion;
        TextView tercero;
        TextView agencia;
        LinearLayout lytTercero;
    }
	
}
