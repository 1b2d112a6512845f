/*
 * Adapts a list of Tabla entries for a spinner-style control, showing each entry's name in a
 * single TextView built in code rather than inflated. The closed view comes from obtenerView and
 * the open drop-down rows from getDropDownView. Both apply the same text, size and padding rules
 * through Comun, but only the drop-down rows are striped. The adapter keeps the caller's list
 * reference as given.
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
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

public class DatosHuecoAdapter extends BaseAdapter {

    private Context context;
    private List<Tabla> lista;

    public DatosHuecoAdapter(Context context, List<Tabla> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no position is ever requested.
        int cont = 0;
        if (lista != null){
            cont = lista.size();
        }
        return cont;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The selected item is drawn by obtenerView, which sets no background colour.
        return obtenerView(position, convertView);
    }

    @Override
    public android.view.View getDropDownView(int posicion, View view, ViewGroup padre) {
        TextView texto;

        // Drop-down rows use AbsListView layout params because they sit inside a list. A recycled
        // row is cast back to TextView, so only views this adapter created may be passed in.
        if (view == null) {
            texto = new TextView(context);
            texto.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            texto = (TextView) view;
        }

        String valor = lista.get(posicion).getNombre();
        texto.setText(Comun.cambiarEstiloTexto(valor, "negrita"));

        // When Comun.smallSize reports true, text is 12 with 5 dp padding; otherwise it is 15 with
        // 10 dp. Padding goes on the left, top and bottom, and the right side stays at zero.
        if (es.landezo.ittstocks.entities.Comun.smallSize(context)) {
            texto.setTextSize(12);
            texto.setPadding(es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 5), es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 5),
                    0, es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 5));
        } else {
            texto.setTextSize(15);
            texto.setPadding(es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 10), es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 10),
                    0, es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 10));
        }
        texto.setTextColor(Color.parseColor("#000000"));

        // Both branches set a colour so a recycled row loses its old stripe: rows 0, 2 and 4 are
        // grey, while rows 1 and 3 are transparent.
        if (posicion % 2 == 0) {
            //par
            texto.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            texto.setBackgroundColor(Color.TRANSPARENT);
        }
        return texto;
    }

    /**
     * Builds or reuses the TextView for the closed control, using the same text, size and padding
     * rules as the drop-down rows but no stripe. Because it is public, other code can call it with
     * a null view to get a fresh one.
     */
    public View obtenerView(int posicion, View view) {
        TextView tv = null;
        if (view == null) {
            tv = new TextView(context);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            tv = (TextView) view;
        }

        String valor = lista.get(posicion).getNombre();
        tv.setText(Comun.cambiarEstiloTexto(valor, "negrita"));

        if (es.landezo.ittstocks.entities.Comun.smallSize(context)) {
            tv.setTextSize(12);
            tv.setPadding(es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 5), es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 5),
                    0, es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 5));
        } else {
            tv.setTextSize(15);
            tv.setPadding(es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 10), es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 10),
                    0, es.landezo.ittstocks.entities.Comun.convertDpToPx(context, 10));
        }
        tv.setTextColor(Color.parseColor("#000000"));
        return tv;
    }
}
