/*
 * Lists drivers from a list of Tabla entries, showing each entry's name and, in the second field,
 * its code. getView inflates the row layout only when it gets no recycled view. Otherwise it takes
 * the holder from the view's tag, then writes both texts. No background is set, so every row keeps
 * the layout's own.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

/**
 * Adaptador de listado de conductores.
 */
public class ConductoresAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Held by reference. A null list is reported as 0 rows.
		 */
		private List<Tabla> conductores;

		public ConductoresAdapter(Context context, List<Tabla> cond) {
			super();
			this.context = context;
			this.conductores = cond;
		}

		@Override
		public int getCount() {
			if(conductores!=null)
				return conductores.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return conductores.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id.
			return position;
		}

		/**
		 * 
		 * Obtiene la vista.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ConductoresHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_conductores, parent, false);
				holder = new ConductoresHolder();
				holder.nombre = (TextView) convertView.findViewById(R.id.lblListConductoresNombre);
				holder.dni = (TextView) convertView.findViewById(R.id.lblListConductoresDNI);
				// The holder is stored in the tag so that reused rows avoid repeated findViewById
				// calls.
				convertView.setTag(holder);
			} else
				holder = (ConductoresHolder) convertView.getTag();

			holder.nombre.setText(conductores.get(position).getNombre());
			// The row's DNI field is filled from the entry's code.
			holder.dni.setText(conductores.get(position).getCodigo());

			return convertView;
		}

		private class ConductoresHolder {
			TextView nombre;
			TextView dni;
		}
	}
