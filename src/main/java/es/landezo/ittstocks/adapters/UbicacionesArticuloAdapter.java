/*
 * Lists stock by location for an article, one row per StockAlmacenUbicacion, using the
 * list_ubicaciones_articulo layout. Each row shows the formatted location, the lot, the expiry
 * date, the stock quantity and a reserved marker. A missing lot or expiry date is shown as "-".
 * Recycled rows keep their child views in a holder stored in the tag, and unlike the sibling
 * adapters no row striping is applied.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import lr.utiles.Fecha;

public class UbicacionesArticuloAdapter extends BaseAdapter {
	
	private Context context;
	private List<StockAlmacenUbicacion> lista;
	
	public UbicacionesArticuloAdapter(Context context, List<StockAlmacenUbicacion> lista) {
	    this.context = context;
	    this.lista = lista;
	}

	@Override
	public int getCount() {
		// A null list is treated as zero rows.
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
        Holder holder = null;
        // Child lookups happen only on inflation; recycled rows reuse the holder from their tag.
        if (convertView == null) {
  	      	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	    	convertView = inflater.inflate(R.layout.list_ubicaciones_articulo, parent, false);  	
  	    	holder = new Holder();        
  	    	holder.ubicacion = (TextView) convertView.findViewById(R.id.listReposicionPickingUbicacion);
  	    	holder.lote = (TextView) convertView.findViewById(R.id.listReposicionPickingLote);
  	    	holder.caducidad = (TextView) convertView.findViewById(R.id.listReposicionPickingCaducidad);
  	    	holder.cantidad = (TextView) convertView.findViewById(R.id.listReposicionPickingCantidad);
  	    	holder.reservado = (TextView) convertView.findViewById(R.id.listReposicionPickingReservado);
    		convertView.setTag(holder);  	        
      	}else {
      		holder = (Holder) convertView.getTag();
      	}
  	    // INVISIBLE rather than GONE keeps the marker's space in the layout, so rows line up
  	    // whether or not the entry is reserved (getReservado() == 1).
  	    holder.reservado.setVisibility(lista.get(position).getReservado() == 1? View.VISIBLE: View.INVISIBLE);
        holder.ubicacion.setText(Comun.formatearUbicacion(lista.get(position).getUbicacion(), 1));
  	    // Both null and empty lots collapse to the same "-" placeholder.
  	    if (lista.get(position).getLote()==null || lista.get(position).getLote().isEmpty()){
  	    	holder.lote.setText("-");
  	    }else{
  	    	holder.lote.setText(lista.get(position).getLote());
  	    }
  	    // The expiry goes through three steps: Fecha.getFechaCompletaEng with "/", then conversion
  	    // to a GregorianCalendar, then Fecha.formateaFecha. If any step yields null, caducidad
  	    // stays "" and the row shows "-".
  	    String fecha = Fecha.getFechaCompletaEng(lista.get(position).getCaducidad(), "/");
  	    String caducidad = "";
  	    if (fecha!=null){
  	    	GregorianCalendar cal = Fecha.convierteFechaEngCalendar(fecha);
  	    	Date time;
  	    	// The assignment inside the condition runs only when cal is non-null, because &&
  	    	// short-circuits.
  	    	if (cal != null && (time = cal.getTime())!=null){
  	    		caducidad = Fecha.formateaFecha(time);
  	    	}
  	    }
  	    if (caducidad==null || caducidad.isEmpty()){
  	    	holder.caducidad.setText("-");
  	    }else{
  	    	holder.caducidad.setText(caducidad);
  	    }
  	    // The quantity text comes from Comun.getNumeroFormateado applied to getStock().
  	    holder.cantidad.setText(Comun.getNumeroFormateado(lista.get(position).getStock()));
        return convertView;
    }
	
	private class Holder
    {
		TextView ubicacion;
        TextView lote;
        TextView caducidad;
        TextView cantidad;
        TextView reservado;
    }
	
}
