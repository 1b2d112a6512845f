/*
 * Binds each reserved obsolete article to a list row. getView inflates the row layout only when no
 * view is recycled, and caches its child views in a Holder stored as the view's tag. It then fills
 * the description, code, reference, quantity to release, unit name and lot stock from the entry at
 * that position. The lot and expiry sections appear only when the article's control flags equal 1.
 * Rows alternate background by position, and the list given to the constructor is read on every
 * call, so the count and rows follow its current contents.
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
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloReservaObsoleta;

import java.util.List;

public class MercanciaObsoletaArticulosAdapter extends BaseAdapter {

    private Context context;
    private List<ArticuloReservaObsoleta> list;

    public MercanciaObsoletaArticulosAdapter(Context context, List<ArticuloReservaObsoleta> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, so ids do not stay with an item if the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder;

        // A null view means there is no row to recycle. The layout is inflated with attachToRoot
        // false so the parent list adds it itself, and the child lookups run once. Recycled rows
        // reuse the Holder from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_mercancia_obsoleta_articulos, viewGroup,false);
            holder = new Holder();

            holder.lytLote = (LinearLayout) view.findViewById(R.id.lytLoteArtLiberarMercanciaReservada);
            holder.lytCaducidad = (LinearLayout) view.findViewById(R.id.lytCadArtLiberarMercanciaReservada);
            holder.lblDescripcion = (TextView) view.findViewById(R.id.lblDescArtLiberarMercanciaReservada);
            holder.lblCodigo = (TextView) view.findViewById(R.id.lblCodArtLiberarMercanciaReservada);
            holder.lblReferencia = (TextView) view.findViewById(R.id.lblRefArtLiberarMercanciaReservada);
            holder.lblLote = (TextView) view.findViewById(R.id.lblLoteArtLiberarMercanciaReservada);
            holder.lblCaducidad = (TextView) view.findViewById(R.id.lblCadArtLiberarMercanciaReservada);
            holder.lblStockALiberar = (TextView) view.findViewById(R.id.lblALiberarArtALiberarMercanciaReservada);
            holder.lbllStock = (TextView) view.findViewById(R.id.lbllStockArtMercanciaReservada);
            holder.lblStock = (TextView) view.findViewById(R.id.lblStockArtMercanciaReservada);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        ArticuloReservaObsoleta art = list.get(i);

        String descripcion = art.getArticulo().getDescripcion();
        holder.lblDescripcion.setText(descripcion);

        String codigo = art.getArticulo().getCodigo();
        holder.lblCodigo.setText(codigo);

        String referencia = art.getArticulo().getReferencia();
        holder.lblReferencia.setText(referencia);

        // Both numeric fields go through Comun.getNumeroFormateado before display. The stock shown
        // is the lot's getUnidad1, labelled with the article's unit name.
        String aLiberar = String.valueOf(Comun.getNumeroFormateado(art.getCantidadLiberar()));
        holder.lblStockALiberar.setText(aLiberar);

        String stockLabel = art.getArticulo().getNombreUnidad();
        holder.lbllStock.setText(stockLabel);

        String stock = String.valueOf(Comun.getNumeroFormateado(art.getLote().getUnidad1()));
        holder.lblStock.setText(stock);

        // Only a flag of exactly 1 shows the lot section. The other branch clears the text as well
        // as hiding it, so a recycled row never keeps the previous article's lot.
        if (art.getArticulo().getControlLote() == 1) {
            holder.lytLote.setVisibility(View.VISIBLE);
            String lote = art.getLote().getCodigo();
            holder.lblLote.setText(lote);
        } else {
            holder.lblLote.setText("");
            holder.lytLote.setVisibility(View.GONE);
        }

        // Expiry follows the same rule. When the flag is 1 the lot's expiry is formatted with
        // Comun.getFechaNormal; otherwise it is cleared and hidden.
        if (art.getArticulo().getControlCaducidad() == 1) {
            holder.lytCaducidad.setVisibility(View.VISIBLE);
            String caducidad = Comun.getFechaNormal(art.getLote().getCaducidad());
            holder.lblCaducidad.setText(caducidad);
        } else {
            holder.lblCaducidad.setText("");
            holder.lytCaducidad.setVisibility(View.GONE);
        }

        int colorPar = Color.parseColor("#F6F8F9");
        int colorNoPar = Color.TRANSPARENT;

        // Both colours are set on every bind because recycled views keep their old background. For
        // example, position 0 gets #F6F8F9, position 1 is transparent and position 2 is tinted
        // again.
        view.setBackgroundColor(i % 2 == 0 ? colorPar : colorNoPar);

        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private class Holder {
        TextView lblDescripcion, lblCodigo, lblReferencia, lblLote, lblCaducidad, lblStockALiberar, lbllStock, lblStock;
        LinearLayout lytLote, lytCaducidad;
    }
}
