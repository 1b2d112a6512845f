/*
 * Lists pallets by registration, each with the units of a single article it holds. The article
 * code given at construction decides which pallet lines are counted. getView caches the two text
 * views in a holder on the row's tag, sums the matching lines and stripes the row by position.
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
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;

import java.util.List;

public class ArticuloConsultaSsccAdapter extends BaseAdapter {
	private Context context;	
	private List<Palet> palets;
	private String codigo;

	public ArticuloConsultaSsccAdapter(Context context,			
			List<Palet> palets, String codigo) {
		this.context = context;
		this.palets = palets;
		this.codigo = codigo;
	}

	@Override
	public int getCount() {
		// A null list reports zero pallets.
		if (this.palets != null) {
			return palets.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return palets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		SsccHolder sHolder;
		if (fila == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			fila = layoutInflater.inflate(R.layout.list_consulta_botones_sscc, parent,
					false);

			sHolder = new SsccHolder();

			sHolder.matricula = (TextView) fila
					.findViewById(R.id.listSscc);
			sHolder.unidades = (TextView) fila
					.findViewById(R.id.listStock);

			fila.setTag(sHolder);
		} else {
			sHolder = (SsccHolder) fila.getTag();
		}

		
		
		
		sHolder.matricula.setText(palets.get(position).getMatricula());		
		
		// Sums unidad1 of the lot on each line whose article code equals codigo. Lines of that
		// article with 3 and 2 units plus one line of another article give 5. A pallet with no
		// matching line shows 0, and a null codigo matches nothing.
		double unidades = 0;
		for (PaletLinea pLinea : palets.get(position).getLineas() ) {
			if (pLinea.getArticulo().getCodigo().equals(codigo)) {
				unidades += pLinea.getLote().getUnidad1();
			}
		}		
		sHolder.unidades.setText(Comun.getNumeroFormateado(unidades));

		// Both branches set the color so that recycled rows lose the previous shade.
		if (position % 2 == 0)
			fila.setBackgroundColor(Color.parseColor("#D3D3D3"));
		else
			fila.setBackgroundColor(Color.TRANSPARENT);

		return fila;
	}

	private class SsccHolder {
		TextView matricula,
				 unidades;
	}
}
