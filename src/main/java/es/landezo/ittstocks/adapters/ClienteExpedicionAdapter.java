/*
 * Feeds a list widget with one row per Cliente, showing its centre, code and fiscal name. The
 * widget reads getCount for the row total and calls getView for each visible position. getView
 * inflates a row only when no recycled view is offered, and otherwise reuses the holder kept in
 * that view's tag. Rows alternate grey and transparent by position.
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
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;

import java.util.List;

public class ClienteExpedicionAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Kept by reference. A null list gives a count of 0, so the list shows as empty.
		 */
		private List<Cliente> clientes;

		public ClienteExpedicionAdapter(Context context, List<Cliente> clientes) {
			super();
			this.context = context;
			this.clientes = clientes;
		}

		@Override
		public int getCount() {
			if(clientes!=null)
				return clientes.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return clientes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so an item's id changes whenever the list is
			// reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClienteHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.list_expedicion_clientes, parent, false);
				holder = new ClienteHolder();
				holder.centro = (TextView) convertView.findViewById(R.id.listExpedicionMercanciaCentro2);
				holder.codigo = (TextView) convertView.findViewById(R.id.listExpedicionMercanciaCodigo2);
				holder.nombre = (TextView) convertView.findViewById(R.id.listExpedicionMercanciaNombre);
				// With the holder in the tag, a recycled row skips the three findViewById lookups
				// on later calls.
				convertView.setTag(holder);
			} else
				holder = (ClienteHolder) convertView.getTag();

			holder.centro.setText(clientes.get(position).getCentro());
			holder.codigo.setText(clientes.get(position).getCodigo());
			holder.nombre.setText(clientes.get(position).getNombreFiscal());

			// Both branches set a colour because a recycled view keeps the background of the row
			// it last showed. Positions 0, 2 and 4 get grey; 1 and 3 stay transparent.
			if (position % 2 == 0)
				convertView.setBackgroundColor(Color.parseColor("#D3D3D3")); // GRIS
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);

			return convertView;
		}

		private class ClienteHolder {
			TextView centro;
			TextView codigo;
			TextView nombre;
		}
	}
