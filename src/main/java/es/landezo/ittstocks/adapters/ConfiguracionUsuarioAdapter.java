/*
 * Adapts a list of Tabla entries for a selector showing each entry's name. getView builds the
 * collapsed item and getDropDownView builds each entry of the open list. Both use the same
 * single-text layout and the holder kept in the view tag. Only the drop-down rows are striped.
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
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

/**
 * Adaptador de opcion de configuración de usuario.
 */
public class ConfiguracionUsuarioAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Held by reference. A null list gives a count of 0.
		 */
		private List<Tabla> lista;

		public ConfiguracionUsuarioAdapter(Context context, List<Tabla> lista) {
			super();
			this.context = context;
			this.lista = lista;
		}

		@Override
		public int getCount() {
			if(lista!=null)
				return lista.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return lista.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id.
			return position;
		}

		/**
		 * 
		 * Obtiene la vista.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_simple_text_normal, parent, false);
				holder = new Holder();
				holder.nombre = (TextView) convertView.findViewById(R.id.lblListSimpleText);
				// The holder in the tag lets reused views skip the lookup.
				convertView.setTag(holder);
			} else
				holder = (Holder) convertView.getTag();

			holder.nombre.setText(lista.get(position).getNombre());

			return convertView;
		}
		
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// Inflation and binding repeat getView's steps, so the open list shows the same names
			// as the collapsed item.
			Holder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_simple_text_normal, parent, false);
				holder = new Holder();
				holder.nombre = (TextView) convertView.findViewById(R.id.lblListSimpleText);
				convertView.setTag(holder);
			} else
				holder = (Holder) convertView.getTag();

			holder.nombre.setText(lista.get(position).getNombre());
			
			// Zero is a fully transparent colour int, so odd positions end up with no fill. Even
			// positions get the parsed colour. The colour is set on every call, because a recycled
			// drop-down row keeps its previous background.
			int appColor = 0;
			if (position % 2 == 0)
				appColor = Color.parseColor("#F6F8F9");
			convertView.setBackgroundColor(appColor);

			return convertView;
		}

		private class Holder {
			TextView nombre;
		}
	}
