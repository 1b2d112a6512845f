/*
 * Lists Tabla entries by name in list_mensajerias rows. Rows are recycled through a holder kept in
 * the view tag and striped by position.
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
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

public class MensajeriaAdapter extends BaseAdapter {

	private Context context;
	/**
	 * A null list is shown as empty by getCount; getItem and getView expect a list.
	 */
	private List<Tabla> mensajerias;

	public MensajeriaAdapter(Context context, List<Tabla> mensajerias) {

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
		// Only a fresh row is inflated and searched; recycled rows bring their holder in the tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_mensajerias, parent, false);
			holder = new MensajeriaHolder();

			holder.agencia = (TextView) convertView.findViewById(R.id.lblListMensajerias);

			convertView.setTag(holder);
		} else{
			holder = (MensajeriaHolder) convertView.getTag();
		}

		// Shows getNombre, whereas the code list adapter shows getCodigo.
		holder.agencia.setText(mensajerias.get(position).getNombre());

		// Even rows get the fixed colour and odd rows are set transparent. Both branches are
		// needed so a recycled row does not keep the other row's background.
		if (position % 2 == 0) { 

			convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
		} else {

			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}
}
