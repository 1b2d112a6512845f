/*
 * Feeds a list of plain strings to a spinner-style widget, building each row as a bare TextView in
 * code rather than from a layout. obtenerView creates or reuses the TextView and sets its text,
 * size, padding and black text colour. getView then replaces the text with a bold span for the
 * closed display. getDropDownView adds alternating backgrounds and makes only the first entry
 * clickable, redrawing it in normal weight.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.entities.Comun;

import java.util.List;

public class TipoConsultaArticuloAdapter extends BaseAdapter {

	private List<String> consulta;
	private Context context;
	
	public TipoConsultaArticuloAdapter(List<String> consulta, Context context) {
		this.consulta = consulta;
		this.context = context;
	}

	/**
	 * Shared setup for both view methods; a recycled convertView is cast straight to TextView,
	 * which holds because both view methods return the TextView built here.
	 */
	public View obtenerView(int position, View convertView) {
		TextView vwTipoConsultaArticulo;

		if (convertView == null) {
			vwTipoConsultaArticulo = new TextView(context);
		} else {
			vwTipoConsultaArticulo = (TextView) convertView;
		}
		vwTipoConsultaArticulo.setText(consulta.get(position));

		// Comun.smallSize picks the compact variant: 12sp text and 5dp padding, against 14sp and
		// 10dp otherwise, with dp turned into pixels by Comun.convertDpToPx.
		if (Comun.smallSize(context)) {
			vwTipoConsultaArticulo.setTextSize(12);
			vwTipoConsultaArticulo.setPadding(Comun.convertDpToPx(context, 5), Comun.convertDpToPx(context, 5),
					Comun.convertDpToPx(context, 5), Comun.convertDpToPx(context, 5));
		} else {
			vwTipoConsultaArticulo.setTextSize(14);
			vwTipoConsultaArticulo.setPadding(Comun.convertDpToPx(context, 10), Comun.convertDpToPx(context, 10),
					Comun.convertDpToPx(context, 10), Comun.convertDpToPx(context, 10));
		}
		vwTipoConsultaArticulo.setTextColor(Color.BLACK);

		return vwTipoConsultaArticulo;
	}

	public int getCount() {
		if (consulta != null)
			return consulta.size();
		else
		    return 0;
	}

	public Object getItem(int position) {
		return consulta.get(position).toString();
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView vwTipoConsultaArticulo = (TextView) obtenerView(position, convertView);
		Spannable etiqueta = new SpannableString(consulta.get(position));
		// The bold span runs from index 0 to the string's length, so it covers the whole entry.
		etiqueta.setSpan(new StyleSpan(Typeface.BOLD), 0, consulta.get(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		vwTipoConsultaArticulo.setText(etiqueta);

		return vwTipoConsultaArticulo;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView vwTipoConsultaArticulo = (TextView) obtenerView(position, convertView);

		if (position % 2 == 0)
			vwTipoConsultaArticulo.setBackgroundColor(Color.parseColor("#D3D3D3"));
		else 
			vwTipoConsultaArticulo.setBackgroundColor(Color.parseColor("#FFFFFF"));

		// Position 0 is drawn in normal weight and made clickable; every other entry is set
		// non-clickable, and both branches run because reused views carry over the previous flag.
		if (position == 0) {
			Spannable etiqueta = new SpannableString(consulta.get(position));
			etiqueta.setSpan(new StyleSpan(Typeface.NORMAL), 0, consulta.get(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vwTipoConsultaArticulo.setText(etiqueta);

			vwTipoConsultaArticulo.setTextColor(Color.BLACK);
			vwTipoConsultaArticulo.setClickable(true);
		} else {
			vwTipoConsultaArticulo.setClickable(false);
		}

		return vwTipoConsultaArticulo;
	}
}
