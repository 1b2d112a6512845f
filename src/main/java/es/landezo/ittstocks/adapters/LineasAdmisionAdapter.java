/*
 * Feeds an Android list with admission lines. Each AdmisionLinea becomes a list_recepcion_lineas
 * row showing the article's code, reference, description and barcode, plus the ordered, received
 * and pending quantities. Rows are recycled through a view holder stored in the row's tag, so
 * every bind must set every text and visibility again. A configuration check run on each bind can
 * hide the ordered and pending quantities, and rows alternate background colours by position.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;

import java.util.List;

public class LineasAdmisionAdapter extends BaseAdapter {

	private Context context;
    /**
     * Held by reference. A null list counts as zero rows in getCount, but getItem and getView
     * expect it to be non-null whenever they are called.
     */
    private List<AdmisionLinea> lineas;
    
    public LineasAdmisionAdapter (Context context, List<AdmisionLinea> lineas) {
    	
    	this.context = context;
		this.lineas = lineas;
    }
    
	@Override
	public int getCount() {
		
		if (lineas != null)
			return lineas.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		
		return lineas.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The id is simply the row index and carries no other meaning.
		return position;
	}
	
	/**
	 * Caches the child views found once per inflated row, so a recycled row skips findViewById;
	 * getView fills its fields.
	 */
	private class LineaHolder {
		TextView id;
		TextView referencia;
		TextView descripcion;
		TextView pendiente;
		TextView pedido;
		RelativeLayout lytCBArras;
		LinearLayout lytPendiente, lytPedido;
		TextView codigoBarras;
		TextView servido;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LineaHolder holder;
		// Only a fresh row is inflated and searched; a recycled convertView already carries its
		// holder in the tag set below.
		if (convertView == null) {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_recepcion_lineas, parent, false);
			holder = new LineaHolder();
			
			holder.id = (TextView) convertView.findViewById(R.id.listRecepcionLineasCodigo2);
			holder.referencia = (TextView) convertView.findViewById(R.id.listRecepcionLineasRef2);
			holder.descripcion = (TextView) convertView.findViewById(R.id.listRecepcionLineasDescripcion2);
			holder.pendiente = (TextView) convertView.findViewById(R.id.listRecepcionLineasPendiente2);
			holder.pedido = (TextView) convertView.findViewById(R.id.listRecepcionLineasPedido2);
			holder.servido = (TextView) convertView.findViewById(R.id.listRecepcionLineasRecibido2);
			holder.codigoBarras = (TextView) convertView.findViewById(R.id.listRecepcionLineasCBarras2);

			holder.lytCBArras = (RelativeLayout) convertView.findViewById(R.id.lytListRecepcionLineasCBarras);
			holder.lytPendiente = (LinearLayout) convertView.findViewById(R.id.lytListRecepcionLineasPendiente);
			holder.lytPedido = (LinearLayout) convertView.findViewById(R.id.lytListRecepcionLineasPedido);
			
			convertView.setTag(holder);
		} else{
			holder = (LineaHolder) convertView.getTag();
		}
		
		
		// The barcode block is hidden for a null or empty barcode and shown otherwise. Both
		// branches are needed because a recycled row may still have the visibility of the line it
		// showed before.
		if (lineas.get(position).getArticulo().getCodigoBarras() == null || lineas.get(position).getArticulo().getCodigoBarras().equals("")) {
			
			holder.lytCBArras.setVisibility(View.GONE);
		} else {
			
			holder.lytCBArras.setVisibility(View.VISIBLE);
		}
		
		holder.id.setText(lineas.get(position).getArticulo().getCodigo());
		holder.referencia.setText(lineas.get(position).getArticulo().getReferencia());
		holder.descripcion.setText(lineas.get(position).getArticulo().getDescripcion());
		holder.codigoBarras.setText(lineas.get(position).getArticulo().getCodigoBarras());
		// Pending is ordered minus received in the first unit. For example, 10 ordered and 4
		// received gives 6, while a received amount above the order gives a negative value.
		holder.pendiente.setText(Comun.getNumeroFormateado(lineas.get(position).getPedido().getUnid1() - lineas.get(position).getServido().getUnid1()));
		holder.pedido.setText(Comun.getNumeroFormateado(lineas.get(position).getPedido().getUnid1()));
		holder.servido.setText(Comun.getNumeroFormateado(lineas.get(position).getServido().getUnid1()));
		// Both sections follow the same flag, and mostrarPendiente is evaluated separately for
		// each of them.
		holder.lytPendiente.setVisibility(mostrarPendiente() ? View.VISIBLE : View.GONE);
		holder.lytPedido.setVisibility(mostrarPendiente() ? View.VISIBLE : View.GONE);
		
		// Even positions get the fixed colour and odd ones are made transparent, which stripes the
		// list. The else branch clears a colour left on a recycled row.
		if (position % 2 == 0) { 
			
			convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
		} else {
			
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}

	/**
	 * Returns false, hiding the pending and ordered quantities, when Comun.comprobarConfiguracion
	 * reports the setting admision_ciega with value 1. The check is repeated on every call rather
	 * than cached.
	 */
	private boolean mostrarPendiente () {
		return !Comun.comprobarConfiguracion("admision_ciega", "1");
	}
}
