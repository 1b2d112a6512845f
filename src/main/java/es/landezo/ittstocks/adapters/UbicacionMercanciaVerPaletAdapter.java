/*
 * Binds a list of EtiquetaOrdenDestino entries to rows of the list_ver_carro_palet layout, one row
 * per entry. Each row shows the article code, reference and description, the destination location,
 * the lot, the expiry date and a reserved flag. getCount, getItem and getItemId expose the list by
 * position. getView reuses recycled rows through a view holder kept in the row's tag, then refills
 * every field from the entry at that position.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.EtiquetaOrdenDestino;

import java.util.List;

public class UbicacionMercanciaVerPaletAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Held by reference, so changes made by the caller show up only when the list is redrawn; a
	 * null list shows as zero rows.
	 */
	private List<EtiquetaOrdenDestino> lineaUbicacion;
	
	public UbicacionMercanciaVerPaletAdapter(Context context, List<EtiquetaOrdenDestino> lineaUbicacion) {
	    this.context = context;
	    this.lineaUbicacion = lineaUbicacion;
	}

	@Override
	public int getCount() {
		// A null list yields 0 so the list view shows nothing instead of failing on size().
		if (lineaUbicacion!=null){
	        return lineaUbicacion.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return lineaUbicacion.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are only stable while the list order does not
		// change.
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VerPaletHolder holder = null;

        // The holder's lookups run only when a row is inflated. A recycled row returns its holder
        // from the tag, so findViewById is not repeated for every bind.
        if (convertView == null) {
  	      	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	    	convertView = inflater.inflate(R.layout.list_ver_carro_palet, parent, false);  	
  	    	holder = new VerPaletHolder();
            holder.id = (TextView) convertView.findViewById(R.id.listVerPaletCodigo2);
            holder.ref = (TextView)convertView.findViewById(R.id.listVerPaletRef2);
            holder.ubicacion = (TextView)convertView.findViewById(R.id.listVerPaletUbicacion);
            holder.descripcion = (TextView)convertView.findViewById(R.id.listVerPaletDescripcion);
            holder.lote = (TextView)convertView.findViewById(R.id.listVerPaletLote2);
            holder.caducidad = (TextView)convertView.findViewById(R.id.listVerPaletCaducidad2);
            holder.reservado = (TextView)convertView.findViewById(R.id.lblListVerPaletReservado);
            holder.lytLote = (RelativeLayout) convertView.findViewById(R.id.lytListVerPaletLote);
            holder.lytCaducidad = (RelativeLayout) convertView.findViewById(R.id.lytListVerPaletCaducidad);
    		convertView.setTag(holder);  	        
      	}else {
      		holder = (VerPaletHolder) convertView.getTag();
      	}
        holder.id.setText(lineaUbicacion.get(position).getArticulo().getCodigo());
        holder.ref.setText(lineaUbicacion.get(position).getArticulo().getReferencia());
        // The destination is upper-cased, passed through Comun.formatearUbicacion with argument 1,
        // and the result goes to Comun.colorearUbicacionExpedicion with the context.
        holder.ubicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(lineaUbicacion.get(position).getUbicacionDestino().toUpperCase(), 1), context));
        holder.descripcion.setText(lineaUbicacion.get(position).getArticulo().getDescripcion());
        holder.lote.setText(lineaUbicacion.get(position).getLote());
        holder.caducidad.setText(Comun.getFechaNormal(lineaUbicacion.get(position).getCaducidad()));
        // Visibility is set in both branches because a recycled row may still carry the state of
        // the entry it showed before. An empty lot string hides the whole lot block, not just its
        // text.
        holder.lytLote.setVisibility(lineaUbicacion.get(position).getLote().equals("")? View.GONE: View.VISIBLE);
        holder.lytCaducidad.setVisibility(lineaUbicacion.get(position).getCaducidad().equals("")? View.GONE: View.VISIBLE);
        // Only the exact value 1 shows the reserved label; any other value hides it.
        holder.reservado.setVisibility(lineaUbicacion.get(position).getReservado() == 1? View.VISIBLE: View.GONE);
        // Even positions (0, 2, 4…) get a grey background. Odd ones are reset to transparent
        // explicitly so a recycled grey row does not keep its colour.
        if (position%2==0){
        	convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }else{
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }	
	
	/**
	 * One holder per inflated row, stored with setTag and read back with getTag. It caches the
	 * child views the binder writes to.
	 */
	private class VerPaletHolder
    {
        TextView id;
        TextView ref;
        TextView ubicacion;
        TextView descripcion;
        TextView lote;
        TextView caducidad;
        TextView reservado;
        RelativeLayout lytLote;
        RelativeLayout lytCaducidad;
        
    }
	
}
