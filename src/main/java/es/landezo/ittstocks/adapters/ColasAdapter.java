/*
 * Shows queues in a list widget, one row per Cola with its description and pending job count. A
 * constructor flag decides whether the job-count block is hidden. getView reuses rows through a
 * holder kept in the view tag, and it reapplies the flag, the texts and the alternating background
 * on every call. This keeps recycled rows in step with their new position.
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
import es.landezo.ittwsEntidades.wsAlmacen.Cola;

import java.util.List;

/**
 * Adaptador de listado de colas.
 */
public class ColasAdapter extends BaseAdapter {

		private Context context;
		private List<Cola> colas;
		/**
		 * When true, the job-count container is set to GONE on every row. When false, it is set to
		 * VISIBLE.
		 */
		private boolean ocultarTrabajosCola;

		public ColasAdapter(Context context, List<Cola> lista, boolean ocultarTrabajosCola) {
			super();
			this.context = context;
			this.colas = lista;
			this.ocultarTrabajosCola = ocultarTrabajosCola;
		}

		@Override
		public int getCount() {
			if(colas!=null)
				return colas.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return colas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the item id.
			return position;
		}

		/**
		 * 
		 * Obtiene la vista.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ColasHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_tareas_colas, parent, false);
				holder = new ColasHolder();
				holder.cola = (TextView) convertView.findViewById(R.id.listColas);
				holder.numTrabajos = (TextView) convertView.findViewById(R.id.listColasTrabajosPendientes2);
				// findViewById returns null when the inflated layout has no view with this id, and
				// the holder keeps that null.
				holder.lytNumeroTrabajos = (LinearLayout) convertView.findViewById(R.id.lytListColasTrabajosPendientes);
				convertView.setTag(holder);
			} else
				holder = (ColasHolder) convertView.getTag();
			
			// The check skips the visibility change when the container was not found. The
			// visibility is set on each call because a recycled row keeps whatever visibility it
			// had before.
			if (holder.lytNumeroTrabajos != null)
				holder.lytNumeroTrabajos.setVisibility(ocultarTrabajosCola ? View.GONE : View.VISIBLE);

			holder.cola.setText(colas.get(position).getDescripcion());
			// String.valueOf makes the count show as text instead of being taken as a resource id.
			holder.numTrabajos.setText(String.valueOf(colas.get(position).getNumTrabajos()));
			
			// Even positions get grey and odd ones transparent. Both are set because recycled rows
			// keep their old colour.
			if (position % 2 == 0)
				convertView.setBackgroundColor(Color.parseColor("#D3D3D3")); // GRIS
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);

			return convertView;
		}

		private class ColasHolder {
			TextView cola;
			TextView numTrabajos;
			LinearLayout lytNumeroTrabajos;
		}
	}
