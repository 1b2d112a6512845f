/*
 * Fills a list widget with the article lines of a pallet, one row per LineaArticulos. Each row
 * shows the quantity under the article's unit name, and the article's description, code, reference
 * and barcode. The lot block appears only when the line's lot has a non-empty code. getView
 * recycles rows through a holder in the view tag. Selected lines are drawn green; the others
 * alternate grey and transparent.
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
 * Adaptador de listado de consulta de palets.
 */
public class ConsultaPaletAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Held by reference. getCount treats null as an empty list.
		 */
		private List<LineaArticulos> consultaPalet;

		public ConsultaPaletAdapter(Context context, List<LineaArticulos> lista) {
			super();
			this.context = context;
			this.consultaPalet = lista;
		}

		@Override
		public int getCount() {
			if(consultaPalet!=null)
				return consultaPalet.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return consultaPalet.get(position);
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
			ConsultaPaletHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_consulta_alta_palets, parent, false);
				holder = new ConsultaPaletHolder();
				holder.lblUnidades = (TextView) convertView.findViewById(R.id.listConsultaAltaCantidad);
				holder.unidades = (TextView) convertView.findViewById(R.id.listConsultaAltaCantidad2);
				holder.descripcion = (TextView) convertView.findViewById(R.id.listConsultaAltaDescripcion);
				holder.referencia = (TextView) convertView.findViewById(R.id.listConsultaAltaRef2);
				holder.codigo = (TextView) convertView.findViewById(R.id.listConsultaAltaCodigo2);
				holder.cBarras = (TextView) convertView.findViewById(R.id.listConsultaAltaCodBarras2);
				holder.lote = (TextView) convertView.findViewById(R.id.listConsultaAltaLote2);
				holder.lytLote = (RelativeLayout) convertView.findViewById(R.id.lytListConsultaAltaLote);
				// Keeping the holder in the tag spares reused rows eight lookups.
				convertView.setTag(holder);
			} else
				holder = (ConsultaPaletHolder) convertView.getTag();

			// The label is the unit name plus a colon, such as Uds:.
			holder.lblUnidades.setText(consultaPalet.get(position).getArticulo().getNombreUnidad() + ":");
			// The quantity is the lot's first unit field, passed through
			// Comun.getNumeroFormateado.
			holder.unidades.setText(Comun.getNumeroFormateado(consultaPalet.get(position).getLote().getUnidad1())); 
			holder.descripcion.setText(consultaPalet.get(position).getArticulo().getDescripcion());
			holder.codigo.setText(consultaPalet.get(position).getArticulo().getCodigo());
			holder.referencia.setText(consultaPalet.get(position).getArticulo().getReferencia());
			holder.cBarras.setText(consultaPalet.get(position).getArticulo().getCodigoBarras());
			// An empty lot code hides the lot block; any other code shows it. This is set on every
			// call because a recycled row keeps its previous visibility.
			holder.lytLote.setVisibility((consultaPalet.get(position).getLote().getCodigo().equals("")) ? View.GONE : View.VISIBLE);
			// The code is written even when the block is hidden, so the hidden view never keeps an
			// earlier row's lot.
			holder.lote.setText(consultaPalet.get(position).getLote().getCodigo());

			// The selection check comes first, so a selected line stays green at any position.
			// Otherwise position 0 is grey and position 1 transparent.
			if (consultaPalet.get(position).isSeleccionado())
				convertView.setBackgroundColor(Color.parseColor("#A7FD7E")); // VERDE
			else if (position % 2 == 0)
				convertView.setBackgroundColor(Color.parseColor("#D3D3D3")); // GRIS
			else
				convertView.setBackgroundColor(Color.TRANSPARENT);

			return convertView;
		}

		/**
		 * Caches the row's text views and the lot block, whose visibility depends on the lot code.
		 */
		public class ConsultaPaletHolder {
			TextView lblUnidades;
			TextView unidades;
			TextView descripcion;
			TextView codigo;
			TextView referencia;
			TextView cBarras;
			TextView lote;
			RelativeLayout lytLote;
		}
	}
