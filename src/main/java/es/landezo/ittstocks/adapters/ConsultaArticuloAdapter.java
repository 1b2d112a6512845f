/*
 * Displays article search results from a list of Articulo, one row per article with a code line
 * and its description. getView recycles rows through a holder kept in the view tag. It builds the
 * code text from code and reference, and alternates grey and transparent backgrounds by position.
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
import es.landezo.ittwsEntidades.wsComun.Articulo;

import java.util.List;

/**
 * Adaptador de listado de consulta de artículos.
 */
public class ConsultaArticuloAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Held by reference. getCount returns 0 when it is null.
		 */
		private List<Articulo> listaArticulosConsulta;

		public ConsultaArticuloAdapter(Context context,List<Articulo> listConsulta) {
			super();
			this.context = context;
			this.listaArticulosConsulta = listConsulta;
		}

		@Override
		public int getCount() {
			if(listaArticulosConsulta!=null)
				return listaArticulosConsulta.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return listaArticulosConsulta.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, so ids are not tied to articles.
			return position;
		}

		/**
		 * 
		 * Obtiene la vista.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ConsultaHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_consulta_articulo, parent, false);
				holder = new ConsultaHolder();
				holder.codigo = (TextView) convertView.findViewById(R.id.listConsultaArticuloCodigo2);
				holder.descripcion = (TextView) convertView.findViewById(R.id.listConsultaArticuloDescripcion);
				// Keeping the holder in the tag avoids repeated lookups on reused rows.
				convertView.setTag(holder);
			} else
				holder = (ConsultaHolder) convertView.getTag();

			// An empty reference shows the code alone. Otherwise the code and reference are joined
			// by a slash: code A1 with reference R9 shows A1/R9.
			holder.codigo.setText( (listaArticulosConsulta.get(position).getReferencia().equals("") ? 
					listaArticulosConsulta.get(position).getCodigo() : listaArticulosConsulta.get(position).getCodigo() + "/" + listaArticulosConsulta.get(position).getReferencia()));
			holder.descripcion.setText(listaArticulosConsulta.get(position).getDescripcion());
			
			// Both colours are set because a recycled row keeps its previous background. Even rows
			// are grey.
			if (position % 2 == 0)
				convertView.setBackgroundColor(Color.parseColor("#D3D3D3")); // GRIS
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);

			return convertView;
		}

		/**
		 * Caches the two text views of a row.
		 */
		public class ConsultaHolder {
			TextView codigo;
			TextView descripcion;
		}
	}
