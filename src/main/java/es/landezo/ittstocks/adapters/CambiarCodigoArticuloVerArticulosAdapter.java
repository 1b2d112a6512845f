/*
 * Shows LineaArticulos rows with the article's description, code, reference and the lot's
 * first-unit quantity. Lot and expiry blocks are added only when they apply. getView binds each
 * row through a holder cached in the view's tag, and the quantity and date go through Comun
 * helpers for formatting. Because views are recycled, both the lot and expiry branches set text
 * and visibility, so nothing carries over from a previous row. Even rows get a pale stripe.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;

import java.util.List;

public class CambiarCodigoArticuloVerArticulosAdapter extends BaseAdapter {

    private Context context;
    private List<LineaArticulos> listaArticulos;

    public CambiarCodigoArticuloVerArticulosAdapter(Context context, List<LineaArticulos> listaArticulos) {
        this.listaArticulos = listaArticulos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read with no null check, so it must be non-null by the time the widget asks
        // for the count.
        return this.listaArticulos.size();
    }

    @Override
    public Object getItem(int i) {
        return this.listaArticulos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // Inflating against the parent with attachToRoot false applies the layout's parameters
        // while leaving the attaching to the list widget.
        if (view == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.list_cambiar_codigo_articulo_ver_articulos, viewGroup, false);
            holder = new Holder();
            holder.lblDescripcion = (TextView) view.findViewById(R.id.lblDescArtCambiarCodigoArticuloVerArticulos);
            holder.lblCodigo = (TextView) view.findViewById(R.id.lblCodArtCambiarCodigoArticuloVerArticulos);
            holder.lblReferencia = (TextView) view.findViewById(R.id.lblRefArtCambiarCodigoArticuloVerArticulos);
            holder.lblCantidad = (TextView) view.findViewById(R.id.lblCantidadArtCambiarCodigoArticuloVerArticulos);
            holder.lblLote = (TextView) view.findViewById(R.id.lblLoteArtCambiarCodigoArticuloVerArticulos);
            holder.lblCaducidad = (TextView) view.findViewById(R.id.lblCadArtCambiarCodigoArticuloVerArticulos);
            holder.lytLote = (LinearLayout) view.findViewById(R.id.lytLoteArtCambiarCodigoArticuloVerArticulos);
            holder.lytCaducidad = (LinearLayout) view.findViewById(R.id.lytCadArtCambiarCodigoArticuloVerArticulos);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }


        LineaArticulos articulo = listaArticulos.get(i);


        String descripcion = articulo.getArticulo().getDescripcion();
        holder.lblDescripcion.setText(descripcion);

        String codigo = articulo.getArticulo().getCodigo();
        holder.lblCodigo.setText(codigo);

        String referencia = articulo.getArticulo().getReferencia();
        holder.lblReferencia.setText(referencia);

        // The quantity shown is the lot's unit1 value, formatted by Comun.getNumeroFormateado.
        double cantidad = articulo.getLote().getUnidad1();
        String cantidadFormateada = Comun.getNumeroFormateado(cantidad);
        holder.lblCantidad.setText(cantidadFormateada);

        String lote = articulo.getLote().getCodigo();
        // The lot block shows when the article is lot-controlled (flag 1) or when a lot code is
        // present, so a non-controlled article that carries a lot still displays it. Otherwise the
        // text is cleared and the block hidden, which keeps recycled rows from showing an old lot.
        if (articulo.getArticulo().getControlLote() == 1 || !lote.isEmpty()) { //artículos con control de lote o con lote informado
            holder.lblLote.setText(lote);
            holder.lytLote.setVisibility(View.VISIBLE);
        } else {
            holder.lblLote.setText("");
            holder.lytLote.setVisibility(View.GONE);
        }

        // The expiry date is formatted first so the emptiness test works on the displayed text.
        // The block shows for expiry-controlled articles (flag 1) or whenever that text is
        // non-empty.
        String caducidad = Comun.getFechaNormal(articulo.getLote().getCaducidad());
        if (articulo.getArticulo().getControlCaducidad() == 1 || !caducidad.isEmpty()) {
            holder.lytCaducidad.setVisibility(View.VISIBLE);
            holder.lblCaducidad.setText(caducidad);
        } else {
            holder.lblCaducidad.setText("");
            holder.lytCaducidad.setVisibility(View.GONE);
        }

        // Odd rows are set to transparent explicitly, because a recycled view keeps its last
        // background.
        if (i % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#F6F8F9"));
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }


    /**
     * Holds the row's labels plus the two containers whose visibility is toggled for lot and
     * expiry.
     */
    public class Holder {
        TextView lblDescripcion;
        TextView lblCodigo;
        TextView lblReferencia;
        TextView lblCantidad;
        TextView lblLote;
        TextView lblCaducidad;
        LinearLayout lytLote;
        LinearLayout lytCaducidad;
    }

}
