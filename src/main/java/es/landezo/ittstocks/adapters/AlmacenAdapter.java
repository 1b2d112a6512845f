/*
 * Lists warehouses one per row, with their free and occupied counts. getView inflates the row
 * once, caches its six text views in a holder kept as the row's tag, then writes the id, name,
 * both raw counts and the counts left after reservations. Finally it stripes the background by
 * position.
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
import es.landezo.ittwsEntidades.wsAlmacen.Almacen;

import java.util.List;

public class AlmacenAdapter extends BaseAdapter {

	private Context context;
	private List<Almacen> lista;

	public AlmacenAdapter(Context context, List<Almacen> lista) {
		this.context = context;
		this.lista = lista;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		if (this.lista != null) {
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
		// Ids are positions, so an item's id changes when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		EstadoCentroHolder estadoCentroHolder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater.inflate(R.layout.list_estado_centro, parent,
					false);

			estadoCentroHolder = new EstadoCentroHolder();

			estadoCentroHolder.id = (TextView) fila
					.findViewById(R.id.lblListEstadoCentroId);
			estadoCentroHolder.nombre = (TextView) fila
					.findViewById(R.id.lblListEstadoCentroNombre);			
			estadoCentroHolder.libres = (TextView) fila
					.findViewById(R.id.lblListEstadoCentroLibres);
			estadoCentroHolder.libresDisponibles = (TextView) fila
					.findViewById(R.id.lblListEstadoCentroLibresDisp);			
			estadoCentroHolder.ocupados = (TextView) fila
					.findViewById(R.id.lblListEstadoCentroOcupados);
			estadoCentroHolder.ocupadosDisponibles = (TextView) fila
					.findViewById(R.id.lblListEstadoCentroOcupadosDisp);

			fila.setTag(estadoCentroHolder);
		} else {
			estadoCentroHolder = (EstadoCentroHolder) fila.getTag();
		}

		estadoCentroHolder.id.setText(String.valueOf(lista.get(position)
				.getIdAlmacen()));		
		estadoCentroHolder.nombre.setText(lista.get(position).getNombre());		
		estadoCentroHolder.libres.setText(String.valueOf(lista.get(position)
				.getLibres()));
		// Available free slots are free minus reserved free: 20 free with 5 reserved shows 15. The
		// same subtraction on occupied and reserved occupied gives the next figure.
		estadoCentroHolder.libresDisponibles.setText(String.valueOf(lista.get(
				position).getLibres()
				- lista.get(position).getLibresReservados()));		
		estadoCentroHolder.ocupados.setText(String.valueOf(lista.get(position)
				.getOcupados()));
		estadoCentroHolder.ocupadosDisponibles.setText(String.valueOf(lista
				.get(position).getOcupados()
				- lista.get(position).getOcupadosReservados()));		

		// Both branches set a color so that a recycled row does not keep the previous row's shade.
		// Even positions are shaded and odd ones are transparent.
		if (position % 2 == 0) {
			fila.setBackgroundColor(Color.parseColor("#D3D3D3"));
		} else {
			fila.setBackgroundColor(Color.TRANSPARENT);
		}

		return fila;
	}

	private class EstadoCentroHolder {
		TextView id, nombre, libres, libresDisponibles, ocupados,
				ocupadosDisponibles;
	}
}
