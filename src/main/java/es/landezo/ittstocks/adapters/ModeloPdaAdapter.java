/*
 * Supplies a list of model name strings and builds each row in code as a plain TextView rather
 * than from a layout. getView and getDropDownView share obtenerView, which creates or reuses the
 * TextView and sets its text, size, padding and colour according to screen size. The drop-down
 * version also adds an alternating grey background. A null model list yields a count of zero.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.entities.Comun;

import java.util.List;

public class ModeloPdaAdapter extends BaseAdapter{

    private final List<String> modelos;
    private final Context context;

    public ModeloPdaAdapter(Context context, List<String> modelos) {
        this.modelos = modelos;
        this.context = context;
    }

    /**
     * Any convertView passed in is cast directly to TextView, so it must be a view built by this
     * method.
     */
    public View obtenerView(int position, View convertView) {
        TextView txt;
        if (convertView == null) {
            txt = new TextView(context);
            txt.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            txt = (TextView) convertView;
        }

        txt.setText(modelos.get(position));

        // Small screens get 12sp text with 5dp padding. Other screens get 10dp padding and the
        // medium text appearance.
        if (Comun.smallSize(context)) {
            txt.setTextSize(12);
            txt.setPadding(Comun.convertDpToPx(context, 5), Comun.convertDpToPx(context, 5), 0, Comun.convertDpToPx(context, 5));
        } else {
            txt.setPadding(Comun.convertDpToPx(context, 10), Comun.convertDpToPx(context, 10), 0, Comun.convertDpToPx(context, 10));
            txt.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        }

        // The colour is set after setTextAppearance because that call also applies the style's
        // text colour, which this line overrides with black.
        txt.setTextColor(Color.parseColor("#000000"));

        return txt;
    }

    @Override
    public int getCount() {
        return modelos != null ? modelos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return modelos.get(position).toString();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return obtenerView(position, view);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        TextView view = (TextView) obtenerView(position, convertView);

        //Alternación de color de fondo
        if ((position%2)==0) {
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
