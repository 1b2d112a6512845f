/*
 * Lists the barcodes in the given CodigoBarras list, one row each with its code and unit count,
 * for a list widget. getView inflates the row layout only when no recycled view is passed in.
 * Otherwise it takes the cached holder from the view's tag, fills both texts and applies
 * alternating row backgrounds.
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
import es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras;

import java.util.List;

public class CodigoBarrasAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Held by reference. A null list makes getCount return 0.
		 */
		private List<CodigoBarras> asociados;

		public CodigoBarrasAdapter(Context context, List<CodigoBarras> asociados) {
			super();
			this.context = context;
			this.asociados = asociados;
		}

		@Override
		public int getCount() {
			if(asociados!=null)
				return asociados.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return asociados.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, so ids shift when items are added or removed ahead
			// of a row.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CodigoBarrasHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_codigo_barras_asociados, parent, false);
				holder = new CodigoBarrasHolder();
				holder.cBarras = (TextView) convertView.findViewById(R.id.lblListCodigoBarras);
				holder.unid = (TextView) convertView.findViewById(R.id.lblListCodigoBarrasUnid);
				// Caching the holder lets reused rows skip the findViewById lookups.
				convertView.setTag(holder);
			} else
				holder = (CodigoBarrasHolder) convertView.getTag();

			holder.cBarras.setText(asociados.get(position).getCodigo());
			// The unit count is turned into text with String.valueOf, because an int passed to
			// setText would be read as a resource id.
			holder.unid.setText(String.valueOf(asociados.get(position).getUnidades()));
			
			// Both colours are set explicitly because a recycled view keeps the previous row's
			// background. Even positions are grey.
			if (position % 2 == 0)
				convertView.setBackgroundColor(Color.parseColor("#D3D3D3")); // GRIS
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);

			return convertView;
		}

		private class CodigoBarrasHolder {
			TextView cBarras;
			TextView unid;
		}
	}
