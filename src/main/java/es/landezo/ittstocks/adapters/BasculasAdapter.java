/*
 * Supplies scales, each shown as its code and name, both for the selected item and for the opened
 * drop-down list of a selection view. getView and getDropDownView run the same steps on the same
 * layout, so both look alike. Each inflates a row only when none is recycled and caches the two
 * text views in a holder on the row's tag. No background is set, so rows keep the layout's own.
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

public class BasculasAdapter extends BaseAdapter {
	private Context context;
	private List<Tabla> basculas;

	public BasculasAdapter(Context context, List<Tabla> basculas) {
		this.context = context;
		this.basculas = basculas;
	}

	@Override
	public int getCount() {
		// A null list reports zero scales.
		if (this.basculas != null) {
			return basculas.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return basculas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		BasculasHolder bHolder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater
					.inflate(R.layout.list_basculas, parent, false);

			bHolder = new BasculasHolder();

			bHolder.numero = (TextView) fila
					.findViewById(R.id.lblListBasculasNumero);
			bHolder.descripcion = (TextView) fila
					.findViewById(R.id.lblListBasculasDescripcion);

			fila.setTag(bHolder);
		} else {
			bHolder = (BasculasHolder) fila.getTag();
		}

		// The code goes into the numero field and the name into descripcion. Both are rewritten
		// because a recycled row holds the previous scale.
		bHolder.numero.setText(basculas.get(position).getCodigo());
		bHolder.descripcion.setText(basculas.get(position).getNombre());

		return fila;
	}

	/**
	 * This repeats getView line for line, so any change to the row format has to be made in both
	 * methods to keep them matching.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		BasculasHolder bHolder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater
					.inflate(R.layout.list_basculas, parent, false);

			bHolder = new BasculasHolder();

			bHolder.numero = (TextView) fila
					.findViewById(R.id.lblListBasculasNumero);
			bHolder.descripcion = (TextView) fila
					.findViewById(R.id.lblListBasculasDescripcion);

			fila.setTag(bHolder);
		} else {
			bHolder = (BasculasHolder) fila.getTag();
		}

		bHolder.numero.setText(basculas.get(position).getCodigo());
		bHolder.descripcion.setText(basculas.get(position).getNombre());

		return fila;
	}

	private class BasculasHolder {
		TextView numero, descripcion;
	}
}
