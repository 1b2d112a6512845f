/*
 * Lists the lots in a storage location, one row per Lote with its units, lot code and expiry date.
 * getView reuses rows through a holder kept in the view tag. It trims a zero decimal from the unit
 * count, formats the expiry through Comun.getFechaNormal and alternates grey and transparent
 * backgrounds by position.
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
import es.landezo.ittwsEntidades.wsAlmacen.Lote;

import java.util.List;

/**
 * Adaptador de listado de consulta de lotes en hueco.
 */
public class ConsultaHuecoLotesAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Held by reference. A null list is reported as 0 rows.
		 */
		private List<Lote> lotes;

		public ConsultaHuecoLotesAdapter(Context context, List<Lote> listConsulta) {
			super();
			this.context = context;
			this.lotes = listConsulta;
		}

		@Override
		public int getCount() {
			if(lotes!=null)
				return lotes.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return lotes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id.
			return position;
		}

		/**
		 * 
		 * Obtiene la vista.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ConsultaHuecoLotesHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_consulta_hueco_lotes, parent, false);
				holder = new ConsultaHuecoLotesHolder();
				holder.unidades = (TextView) convertView.findViewById(R.id.txtLotesUnidades);
				holder.lote = (TextView) convertView.findViewById(R.id.txtLotesLote);
				holder.caducidad = (TextView) convertView.findViewById(R.id.txtLotesCaducidad);
				// The holder in the tag saves repeated lookups when a row view is reused.
				convertView.setTag(holder);
			} else
				holder = (ConsultaHuecoLotesHolder) convertView.getTag();

			// The unit value's text form is split at the decimal point. A value printed as 12.0
			// splits into 12 and 0.
			String[] unidades = String.valueOf(lotes.get(position).getUnidad1()).split("\\.");
			
			// When the decimal part is exactly 0, only the integer part is shown: 12.0 shows 12.
			// Any other decimal keeps the full text, so 12.5 stays 12.5.
			holder.unidades.setText(unidades[1].equals("0") ? unidades[0] : String.valueOf(lotes.get(position).getUnidad1()));
			holder.lote.setText(lotes.get(position).getCodigo());
			// The expiry is taken from the lot itself and formatted by Comun.getFechaNormal.
			holder.caducidad.setText(Comun.getFechaNormal(lotes.get(position).getCaducidad()));

			// Both colours are set because recycled rows keep their old background. Even positions
			// are grey.
			if (position % 2 == 0)
				convertView.setBackgroundColor(Color.parseColor("#D3D3D3")); // GRIS
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);

			return convertView;
		}
		
		/**
		 * Caches the three text views of a lot row.
		 */
		public class ConsultaHuecoLotesHolder {
			TextView unidades;
			TextView lote;
			TextView caducidad;
		}
	}
