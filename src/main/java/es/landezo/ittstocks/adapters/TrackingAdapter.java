/*
 * Lists ContenedorLogisticoTracking entries in list_tracking rows showing the logistic container
 * id, an enviado marker and a package counter. A Holder in each row's tag caches the three labels,
 * and rows are striped by whether their position is even or odd.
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
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoTracking;

import java.util.List;

public class TrackingAdapter extends BaseAdapter {
	//Elementos...
	private Context context;
	/**
	 * May be null; getCount then returns zero, and getView skips filling the labels while it is
	 * null.
	 */
	private List<ContenedorLogisticoTracking> lista;

	public TrackingAdapter(Context context, List<ContenedorLogisticoTracking> lista) {
		this.context = context;
		this.lista = lista;
	}

	public int getCount() {
		if (lista != null)
			return lista.size();
		else
		    return 0;
	}

	public Object getItem(int position) {
		return lista.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
	    View vistaTracking = convertView;
		Holder holder;

		if (vistaTracking == null) {
			LayoutInflater myinflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vistaTracking = myinflater.inflate(R.layout.list_tracking, parent, false);

			holder = new Holder();
			holder.tracking = (TextView) vistaTracking.findViewById(R.id.lblListTracking);
			holder.enviado = (TextView) vistaTracking.findViewById(R.id.lblListTrackingEnviado);
			holder.numeroBulto = (TextView) vistaTracking.findViewById(R.id.lblListTrackingNumeroBulto);
			vistaTracking.setTag(holder);
		} else {
			holder = (Holder) vistaTracking.getTag();
		}

		if (lista != null) {
			String tracking = lista.get(position).getIdContenedorLogistico();
            long enviado = lista.get(position).getEnviado();

			holder.tracking.setText(tracking);
            // The enviado label shows only for a value of exactly 1; any other value, including 0,
            // hides it. It is reset on each bind because rows are recycled.
            holder.enviado.setVisibility(enviado == 1 ? View.VISIBLE : View.GONE);
            // The counter pairs the entry's own package number with the list size: package 2 in a
            // five-entry list reads "2/5".
            holder.numeroBulto.setText(lista.get(position).getBultoNumero() + "/" + lista.size());
		}

		// Even positions are shaded #F6F8F9 and odd ones set transparent, on every bind, so
		// recycled rows do not keep a stale stripe.
		if (position % 2 == 0)
			vistaTracking.setBackgroundColor(Color.parseColor("#F6F8F9"));
		else
			vistaTracking.setBackgroundColor(0x00000000);

		return vistaTracking;
	}

	private class Holder {
		TextView tracking;
		TextView numeroBulto;
		TextView enviado;
	}
}
