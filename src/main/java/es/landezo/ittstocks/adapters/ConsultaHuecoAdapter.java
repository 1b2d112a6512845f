/*
 * Lists the article lines found in a storage location, one row per LineaArticulos. Each row
 * combines its article's data with its lot's data. getView reuses rows through a holder in the
 * view tag. It labels the quantity with the article's unit name and formats numbers and dates
 * through Comun. The lot and expiry blocks are shown or hidden by the article's control flags.
 * Selected lines are highlighted in green; the rest alternate grey and transparent.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;

import java.util.List;

/**
 * Adaptador de listado de consulta de hueco.
 */
public class ConsultaHuecoAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Held by reference. A null list yields a count of 0.
		 */
		private List<LineaArticulos> lista;

		public ConsultaHuecoAdapter(Context context, List<LineaArticulos> listConsulta) {
			super();
			this.context = context;
			this.lista = listConsulta;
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
			// The position is used as the item id.
			return position;
		}

		/**
		 * 
		 * Obtiene la vista.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ConsultaHuecoHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_consulta_hueco, parent, false);
				holder = new ConsultaHuecoHolder();
				holder.lblUnidades = (TextView) convertView.findViewById(R.id.listConsultaHuecoCantidad);
				holder.unidades = (TextView) convertView.findViewById(R.id.listConsultaHuecoCantidad2);
				holder.descripcion = (TextView) convertView.findViewById(R.id.listConsultaHuecoDescripcion);
				holder.id = (TextView) convertView.findViewById(R.id.listConsultaHuecoCodigo2);
				holder.referencia = (TextView) convertView.findViewById(R.id.listConsultaHuecoRef2);
				holder.lote = (TextView) convertView.findViewById(R.id.listConsultaHuecoLote2);
				holder.caducidad = (TextView) convertView.findViewById(R.id.listConsultaHuecoCaducidad2);
				holder.lytLote = (RelativeLayout) convertView.findViewById(R.id.lytListConsultaHuecoLote);
				holder.lytCaducidad = (RelativeLayout) convertView.findViewById(R.id.lytListConsultaHuecoCaducidad);
				// Storing the holder lets recycled rows skip nine findViewById calls.
				convertView.setTag(holder);
			} else
				holder = (ConsultaHuecoHolder) convertView.getTag();

			// The quantity label is the article's unit name followed by a colon, so an article
			// whose unit name is Cajas shows Cajas:.
			holder.lblUnidades.setText(lista.get(position).getArticulo().getNombreUnidad() + ":");
			
			// The quantity comes from the lot's first unit field, formatted by
			// Comun.getNumeroFormateado.
			holder.unidades.setText(Comun.getNumeroFormateado(lista.get(position).getLote().getUnidad1()));
			
			// A control-lot flag of exactly 1 shows the lot block. Any other value hides it. Both
			// branches set visibility because a recycled row keeps the state of the row it showed
			// before.
			if(lista.get(position).getArticulo().getControlLote() == 1){
				holder.lytLote.setVisibility(View.VISIBLE);
				holder.lote.setText(lista.get(position).getLote().getCodigo());
			}
			else{
				// The lot text is not cleared here, but the hidden block keeps any stale value out
				// of view.
				holder.lytLote.setVisibility(View.GONE);
			}
			
			// The expiry block follows the same rule as the lot block, keyed on the article's
			// expiry-control flag equal to 1. The lot's expiry is formatted by
			// Comun.getFechaNormal.
			if(lista.get(position).getArticulo().getControlCaducidad() == 1){
				holder.lytCaducidad.setVisibility(View.VISIBLE);
				holder.caducidad.setText(Comun.getFechaNormal(lista.get(position).getLote().getCaducidad()));
			}
			else{
				holder.lytCaducidad.setVisibility(View.GONE);
			}
			
			holder.descripcion.setText(lista.get(position).getArticulo().getDescripcion());
			holder.id.setText(lista.get(position).getArticulo().getCodigo());
			holder.referencia.setText(lista.get(position).getArticulo().getReferencia());

			// Selection is checked first, so a selected line is green even at an even position
			// that would otherwise be grey.
			if (lista.get(position).isSeleccionado())
				convertView.setBackgroundColor(Color.parseColor("#A7FD7E")); // VERDE
			else if (position % 2 == 0)
				convertView.setBackgroundColor(Color.parseColor("#D3D3D3")); // GRIS
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);

			return convertView;
		}

		/**
		 * Caches the row's views, including the two blocks whose visibility depends on the
		 * article's control flags.
		 */
		public class ConsultaHuecoHolder {
			TextView lblUnidades;
			TextView unidades;
			TextView descripcion;
			TextView id;
			TextView referencia;
			TextView lote;
			TextView caducidad;
			RelativeLayout lytCaducidad;
			RelativeLayout lytLote;
		}
	}
