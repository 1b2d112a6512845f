/*
 * Lists WamasUTLinea entries, showing for each the article code, reference and description, the
 * amount to pick and the amount served. It reuses the expedition row layout, and views found once
 * per row are kept in a holder in the row tag for recycling. The ordered-quantity section and the
 * location of that shared layout are always hidden, and rows alternate background colours.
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
import es.landezo.ittwsEntidades.wsAlmacen.WamasUTLinea;

import java.util.List;

public class LineasWamasAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference. Only getCount tolerates null; getItem and getView expect a list.
	 */
	private List<WamasUTLinea> lineas;
	
	public LineasWamasAdapter(Context context, List<WamasUTLinea> lineas) { 
		
		this.context = context;
		this.lineas = lineas;
	}
	
	@Override
	public int getCount() {

		if (lineas != null) {
			
			return lineas.size();
		}
		else {
			
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		return lineas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	/**
	 * Holds only the views of the shared layout that this adapter fills or hides.
	 */
	private class LineaHolder {
		
		TextView id;
		TextView referencia;
		TextView descripcion;
		TextView pendiente;
		TextView pedido;
		LinearLayout lytPedido;
		TextView servido;
		TextView ubicacion;
	}

	/**
	 * Método que crea las entradas de la lista de lineas a recoger.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LineaHolder holder;
		if (convertView == null) {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Uses the same layout and view ids as LineasExpedicionAdapter, so renaming ids in
			// that layout affects both adapters.
			convertView = inflater.inflate(R.layout.list_expedicion_lineas, parent, false);
			holder = new LineaHolder();
			
			holder.id = (TextView) convertView.findViewById(R.id.listExpedicionLineasCodigo2);
			holder.referencia = (TextView) convertView.findViewById(R.id.listExpedicionLineasRef2);
			holder.descripcion = (TextView) convertView.findViewById(R.id.listExpedicionLineasDescripcion2);
			holder.pendiente = (TextView) convertView.findViewById(R.id.listExpedicionLineasPendiente2);
			holder.pedido = (TextView) convertView.findViewById(R.id.listExpedicionLineasPedido2);
			holder.lytPedido = (LinearLayout) convertView.findViewById(R.id.lytListExpedicionLineasPedido);
			holder.servido = (TextView) convertView.findViewById(R.id.listExpedicionLineasServido2);
			holder.ubicacion = (TextView) convertView.findViewById(R.id.listExpedicionLineasUbicacion);
			
			convertView.setTag(holder);
		} else {
			holder = (LineaHolder) convertView.getTag();
		}

		// Hidden on every bind, not only on inflation. These lines carry no ordered amount, and
		// the pending slot shows getARecoger directly instead of a difference.
		holder.lytPedido.setVisibility(View.GONE);
		
		holder.id.setText(lineas.get(position).getArticulo().getCodigo());
		holder.referencia.setText(lineas.get(position).getArticulo().getReferencia());
		holder.descripcion.setText(lineas.get(position).getArticulo().getDescripcion());
		holder.pendiente.setText(Comun.getNumeroFormateado(lineas.get(position).getARecoger()));
		holder.servido.setText(Comun.getNumeroFormateado(lineas.get(position).getServido()));
		// The location is hidden on every bind because these lines supply none.
		holder.ubicacion.setVisibility(View.GONE);
		
		// Stripes even rows and clears the colour on odd ones, so a recycled row never keeps the
		// wrong background.
		if (position % 2 == 0) { 
			
			convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
		} else {
			
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}
}
