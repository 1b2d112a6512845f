/*
 * Lists packaging types by their description, one striped row each. The row's single text view is
 * found once per inflated row and cached in a holder on the row's tag. The text and background are
 * then rewritten on every call, because the view reuses rows that showed other items.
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
import es.landezo.ittwsEntidades.wsAlmacen.WamasTipoEmbalaje;

import java.util.List;

public class CajaVaciaAdapter extends BaseAdapter {

	private Context context;
	private List<WamasTipoEmbalaje> embalajes;

	public CajaVaciaAdapter(Context context, List<WamasTipoEmbalaje> embalajes) {
		this.context = context;
		this.embalajes = embalajes;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		if (this.embalajes != null) {
			return embalajes.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return embalajes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		CajaVaciaHolder cajaHolder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater
					.inflate(R.layout.list_caja_vacia, parent, false);

			cajaHolder = new CajaVaciaHolder();

			cajaHolder.nombre = (TextView) fila
					.findViewById(R.id.listCajaVacia);

			fila.setTag(cajaHolder);
		} else {
			cajaHolder = (CajaVaciaHolder) fila.getTag();
		}

		// Only the description is shown; no other field of the packaging type reaches the row.
		cajaHolder.nombre.setText(embalajes.get(position).getDescripcion());
		

		// Even positions are shaded and odd ones are transparent. The color is set in both cases
		// because recycled rows keep their old background.
		if (position % 2 == 0)
			fila.setBackgroundColor(Color.parseColor("#D3D3D3"));
		else
			fila.setBackgroundColor(Color.TRANSPARENT);

		return fila;
	}

	private class CajaVaciaHolder {
		TextView nombre;
	}
}
