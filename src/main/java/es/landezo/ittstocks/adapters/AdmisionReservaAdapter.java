/*
 * Binds a list of reservation lines to list rows, one row per line, showing the order number,
 * pending, reserved and assigned units. getView inflates the row layout only when no recycled row
 * is passed in, keeps its four text views in a holder stored as the row's tag, and then refills
 * every field and the background on each call. The list is held by reference, so the caller's
 * changes to it show the next time rows are drawn.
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
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaReserva;

import java.util.List;

public class AdmisionReservaAdapter extends BaseAdapter {
	private Context context;
	private List<AdmisionLineaReserva> lineas;

	public AdmisionReservaAdapter(Context context,
			List<AdmisionLineaReserva> lineas) {
		this.context = context;
		this.lineas = lineas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows.
		if (this.lineas != null) {
			return lineas.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return lineas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		ReservaHolder reservaHolder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater
					.inflate(R.layout.list_admision_reserva, parent, false);

			reservaHolder = new ReservaHolder();

			reservaHolder.pedido = (TextView) fila
					.findViewById(R.id.lblListAdmisionReservaPedido);

			reservaHolder.pendiente = (TextView) fila
					.findViewById(R.id.listAdmisionReservaPendiente2);
			reservaHolder.reservado = (TextView) fila
					.findViewById(R.id.listAdmisionReservaReservado2);
			reservaHolder.asignado = (TextView) fila
					.findViewById(R.id.listAdmisionReservaAsignado2);

			fila.setTag(reservaHolder);
		} else {
			reservaHolder = (ReservaHolder) fila.getTag();
		}

		// The series is prefixed only when present: series "A" and number 15 give "A/15", while a
		// null or empty series gives just "15".
		String numPedido = (lineas.get(position).getSeriePedido() != null && !lineas
				.get(position).getSeriePedido().isEmpty()) ? lineas.get(
				position).getSeriePedido()
				+ "/"
				+ lineas.get(position).getNumeroPedido()
				: String.valueOf(lineas.get(position).getNumeroPedido());

		reservaHolder.pedido.setText(numPedido);

		// Pending is reserved minus assigned units: 10 reserved and 4 assigned show 6.
		reservaHolder.pendiente.setText(Comun.getNumeroFormateado((lineas.get(
				position).getUnidadesReservadas() - lineas.get(position)
				.getUnidadesAsignadas())));

		reservaHolder.reservado.setText(Comun.getNumeroFormateado(lineas.get(
				position).getUnidadesReservadas()));
		reservaHolder.asignado.setText(Comun.getNumeroFormateado(lineas.get(
				position).getUnidadesAsignadas()));
		// Every branch sets a color because a recycled row keeps the color of the line it showed
		// before. A line flagged 1 as selected takes its own color, overriding the striping;
		// otherwise even positions are shaded and odd ones are transparent.
		if (lineas.get(position).getSeleccionado() == 1) {
			fila.setBackgroundColor(Color.parseColor("#A7FD7E"));
		} else {
			if (position % 2 == 0) {
				fila.setBackgroundColor(Color.parseColor("#F6F8F9"));
			} else {
				fila.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		return fila;
	}

	private class ReservaHolder {
		TextView pedido, pendiente, reservado, asignado;
	}
}
