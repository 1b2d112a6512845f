/*
 * Shows lot stock for LineaArticulos entries in list_lotes rows: the lot code, the expiry date,
 * and a quantity labelled with the article's unit name. Rows are recycled through a holder in the
 * view tag. The lot and expiry sections are hidden when their source string is null or empty. The
 * expiry string is converted to a calendar and reformatted through the Fecha utility before
 * display, and rows alternate background colours.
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
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import lr.utiles.Fecha;

public class LotesAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference. A null list means zero rows for getCount only.
	 */
	private List<LineaArticulos> lista;

	public LotesAdapter(Context context, List<LineaArticulos> lista) {

		this.context = context;
		this.lista = lista;
	}

	@Override
	public int getCount() {

		if (lista != null) {

			return lista.size();
		} else {

			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_lotes, parent, false);

			holder = new Holder();

			holder.lote = (TextView) convertView
					.findViewById(R.id.lblListUbicacionLote);
			holder.caducidad = (TextView) convertView
					.findViewById(R.id.lblListUbicacionCaducidad);
			holder.cantidad = (TextView) convertView
					.findViewById(R.id.lblListUbicacionCantidad);
			holder.lblCantidad = (TextView) convertView
					.findViewById(R.id.lbllListUbicacionCantidad);
			holder.lytLote = (LinearLayout) convertView
					.findViewById(R.id.lytListUbicacionLote);
			holder.lytCaducidad = (LinearLayout) convertView
					.findViewById(R.id.lytListUbicacionCaducidad);

			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}

		// Both branches are set so a recycled row does not keep the previous lot's visibility. The
		// expiry block below works the same way.
		if (lista.get(position).getLote().getCodigo() == null
				|| lista.get(position).getLote().getCodigo().isEmpty())
			holder.lytLote.setVisibility(View.GONE);
		else
			holder.lytLote.setVisibility(View.VISIBLE);

		if (lista.get(position).getLote().getCaducidad() == null
				|| lista.get(position).getLote().getCaducidad().isEmpty())
			holder.lytCaducidad.setVisibility(View.GONE);
		else
			holder.lytCaducidad.setVisibility(View.VISIBLE);

		holder.lote.setText(lista.get(position).getLote().getCodigo());

		// Starts empty, so a null expiry, a null result from convierteFechaEngCalendar, or a null
		// Date all clear the text left on a recycled row.
		String fecha = "";
		// An empty expiry string still reaches the converter here, although its block was already
		// hidden above.
		if (lista.get(position).getLote().getCaducidad() != null) {

			GregorianCalendar gCaducidad = Fecha
					.convierteFechaEngCalendar(lista.get(position).getLote()
							.getCaducidad());
			if (gCaducidad != null) {

				Date date = gCaducidad.getTime();
				if (date != null) {

					fecha = Fecha.formateaFecha(date);
				}
			}
		}

		holder.caducidad.setText(fecha);
		// The label is the article's unit name followed by a colon; for example, a unit name of Kg
		// gives Kg:.
		holder.lblCantidad.setText(lista.get(position).getArticulo()
				.getNombreUnidad()
				+ ":");
		// The quantity is the lot's first unit, formatted by Comun.getNumeroFormateado.
		holder.cantidad.setText(Comun.getNumeroFormateado(lista.get(position)
				.getLote().getUnidad1()));

		if (position % 2 == 0) {

			convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
		} else {

			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	/**
	 * Keeps the six views found once per inflated row so getView can rebind without searching
	 * again.
	 */
	private class Holder {

		TextView lote;
		TextView cantidad;
		TextView caducidad;
		TextView lblCantidad;
		LinearLayout lytCaducidad;
		LinearLayout lytLote;
	}
}
