/*
 * Feeds a spinner with Tabla entries by name, both for the closed selection (getView) and for the
 * open list (getDropDownView). Each method inflates list_mensajerias_spinner and recycles rows
 * through a holder in the tag. The entry at position 0 is rendered in italics via
 * Comun.cambiarEstiloTexto with "cursiva", which sets it apart from the rest. Only the drop-down
 * version also changes clickability.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

public class MensajeriaSpinnerAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference. A null list gives zero entries in getCount only.
	 */
	private List<Tabla> mensajerias;

	public MensajeriaSpinnerAdapter(Context context, List<Tabla> mensajerias) {

		this.context = context;
		this.mensajerias = mensajerias;
	}

	@Override
	public int getCount() {

		if (mensajerias != null)
			return mensajerias.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {

		return mensajerias.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	private class MensajeriaHolder {

		TextView agencia;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MensajeriaHolder holder;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_mensajerias_spinner, parent, false);
			holder = new MensajeriaHolder();

			holder.agencia = (TextView) convertView.findViewById(R.id.lblListMensajeriasSpinner);

			convertView.setTag(holder);
		} else {
			holder = (MensajeriaHolder) convertView.getTag();
		}

		// Every position first gets the plain name, so a recycled row loses any italic style left
		// from position 0. Position 0 then replaces it with the styled text.
		holder.agencia.setText(mensajerias.get(position).getNombre());

		if (position == 0) {

			holder.agencia.setText(Comun.cambiarEstiloTexto(mensajerias.get(position)
					.getNombre(), "cursiva"));
		}

		return convertView;
	}

	/**
	 * Repeats getView's inflation and binding but adds the clickable toggle, so any change to row
	 * content must be made in both methods.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		MensajeriaHolder holder;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_mensajerias_spinner, parent, false);
			holder = new MensajeriaHolder();

			holder.agencia = (TextView) convertView.findViewById(R.id.lblListMensajeriasSpinner);

			convertView.setTag(holder);
		} else {
			holder = (MensajeriaHolder) convertView.getTag();
		}

		// As in getView, the plain name is set before the position 0 check so recycled rows lose
		// the italic style.
		holder.agencia.setText(mensajerias.get(position).getNombre());

		// Position 0 is italicised and made clickable. On a recycled row the clickable flag is
		// reset for other positions.
		if (position == 0) {

			holder.agencia.setText(Comun.cambiarEstiloTexto(mensajerias.get(position)
					.getNombre(), "cursiva"));
			holder.agencia.setClickable(true);
		} else {
			holder.agencia.setClickable(false);
		}

		return convertView;
	}
}
