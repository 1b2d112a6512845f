/*
 * Shows each barcode of an article with its unit count, one striped row per code. The two text
 * views are found once per inflated row and cached in a holder on the row's tag. Recycled rows
 * reuse that holder, and all values are rewritten on every call.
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
import es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras;

import java.util.List;

public class ArticuloConsultaCodigoBarrasAdapter extends BaseAdapter {
	private Context context;	
	private List<CodigoBarras> cbarras;

	public ArticuloConsultaCodigoBarrasAdapter(Context context,			
			List<CodigoBarras> cbarras) {
		this.context = context;
		this.cbarras = cbarras;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		if (this.cbarras != null) {
			return cbarras.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return cbarras.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		CodigoBarrasHolder cbHolder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater.inflate(R.layout.list_consulta_botones_codigobarras, parent,
					false);

			cbHolder = new CodigoBarrasHolder();

			cbHolder.codigo = (TextView) fila
					.findViewById(R.id.codBarrasCodigo);
			cbHolder.unidades = (TextView) fila
					.findViewById(R.id.codBarrasUnidades);
			

			fila.setTag(cbHolder);
		} else {
			cbHolder = (CodigoBarrasHolder) fila.getTag();
		}

		cbHolder.codigo.setText(cbarras.get(position).getCodigo());
		// The unit count is written with plain String.valueOf, with no number formatting.
		cbHolder.unidades.setText(String.valueOf(cbarras.get(position).getUnidades()));		

		// The color is set in both cases because a recycled row keeps its old background: even
		// positions are shaded, odd ones transparent.
		if (position % 2 == 0)
			fila.setBackgroundColor(Color.parseColor("#D3D3D3"));
		else
			fila.setBackgroundColor(Color.TRANSPARENT);

		return fila;
	}

	private class CodigoBarrasHolder {
		TextView codigo,			
				 unidades;
	}
}
