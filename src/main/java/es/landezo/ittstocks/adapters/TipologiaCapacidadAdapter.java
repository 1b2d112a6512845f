/*
 * Lists ArticuloTipologia entries in list_tipologia_capacidad rows, pairing each typology
 * description with its stock formatted through Comun.getNumeroFormateado. A CapacidadHolder in the
 * row tag spares repeated view lookups. The row background marks the selected entry first and
 * otherwise falls back to striping.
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
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloTipologia;

import java.util.List;

public class TipologiaCapacidadAdapter extends BaseAdapter {

	/**
	 * A null list is tolerated by getCount, which then reports no rows.
	 */
	private List<ArticuloTipologia> tipologias;
	private Context context;
	
	public TipologiaCapacidadAdapter(Context context, List<ArticuloTipologia> tipologias) {
		this.context = context;
		this.tipologias = tipologias;
	}
	
	public int getCount() {
		if (tipologias != null)
			return tipologias.size();
		else
		    return 0;
	}

	public Object getItem(int arg0) {
		return tipologias.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vistaCapacidad = convertView;
		CapacidadHolder holder;
		
		if (vistaCapacidad == null) {
			LayoutInflater myinflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vistaCapacidad = myinflater.inflate(R.layout.list_tipologia_capacidad, parent, false);
			
			holder = new CapacidadHolder();
			holder.tipologia = (TextView) vistaCapacidad.findViewById(R.id.listTipologiaCapacidadTipologia);
			holder.capacidad = (TextView) vistaCapacidad.findViewById(R.id.listTipologiaCapacidadCapacidad);
			vistaCapacidad.setTag(holder);
		} else {
			holder = (CapacidadHolder) vistaCapacidad.getTag();
		}
		
		holder.tipologia.setText(tipologias.get(position).getDescripcionTipologia());
		// The stock passes through Comun.getNumeroFormateado before display rather than being set
		// raw.
		holder.capacidad.setText(Comun.getNumeroFormateado(tipologias.get(position).getStock()));

		// The selected flag is a number compared against 1, and it wins over parity: a selected
		// item at position 2 is highlighted, not shaded. Unselected even rows get #F6F8F9 and odd
		// rows stay transparent.
		if (tipologias.get(position).getSeleccionado() == 1)
			vistaCapacidad.setBackgroundColor(Color.parseColor("#A7FD7E"));
		else if (position % 2 == 0)
			vistaCapacidad.setBackgroundColor(Color.parseColor("#F6F8F9"));
		else
			vistaCapacidad.setBackgroundColor(0x00000000);

		return vistaCapacidad;
	}

	private class CapacidadHolder {
		TextView tipologia;
		TextView capacidad;
	}
}
