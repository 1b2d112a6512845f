/*
 * Shows InventarioLinea entries through the HiddenItemAdapter base class, giving it the total
 * count, the item and id at each position, and the row view. Each row describes an article by its
 * code, description, counted stock, initial stock, lot and SSCC, and hides the blocks that do not
 * apply to the article or to the count mode. The ciego value set at construction decides, for
 * every row, whether the initial stock is shown. The row background tells counted lines apart from
 * pending ones.
 */
package es.landezo.ittstocks.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.InventarioLinea;

import java.util.List;

public class InventarioLineasAdapter extends HiddenItemAdapter {

    private Context context;
    private List<InventarioLinea> lista;
    /**
     * Any non-zero value hides the initial-stock block on every row.
     */
    private long ciego;

    public InventarioLineasAdapter(Context context, List<InventarioLinea> lista, long ciego) {
        this.context = context;
        this.lista = lista;
        this.ciego = ciego;
    }

    @Override
    public int getTotalCount() {
        // A null list counts as zero items.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItemFilter(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemIdFilter(int position) {
        // Positions double as ids.
        return position;
    }

    /**
     * Caches the row's views, including the two unit labels lblStock and lblIni, which are
     * rewritten on each bind.
     */
    private class Holder {
        TextView descripcion;
        TextView stock;
        TextView sscc;
        TextView lote;
        TextView codigo;
        TextView ini;
        TextView lblStock;
        TextView lblIni;
        LinearLayout lytSSCC;
        LinearLayout lytLote;
        LinearLayout lytIni;
    }

    /**
     * Suppresses the lint warning about concatenated strings passed to setText, which the unit
     * labels below use.
     */
    @SuppressLint("SetTextI18n")
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_inventario_lineas, parent, false);
            holder = new Holder();
            holder.lytIni = (LinearLayout) convertView.findViewById(R.id.lytListInventarioIni);
            holder.lytLote = (LinearLayout) convertView.findViewById(R.id.lytListInventarioLote);
            holder.lytSSCC = (LinearLayout) convertView.findViewById(R.id.lytListInventarioSSCC);
            holder.stock = (TextView) convertView.findViewById(R.id.lblListInventarioStock);
            holder.ini = (TextView) convertView.findViewById(R.id.lblListInventarioIni);
            holder.descripcion = (TextView) convertView.findViewById(R.id.lblListInventarioDescripcion);
            holder.codigo = (TextView) convertView.findViewById(R.id.lblListInventarioCodigo);
            holder.lote = (TextView) convertView.findViewById(R.id.lblListInventarioLote);
            holder.sscc = (TextView) convertView.findViewById(R.id.lblListInventarioSSCC);
            holder.lblStock = (TextView) convertView.findViewById(R.id.lbllListInventarioStock);
            holder.lblIni = (TextView) convertView.findViewById(R.id.lbllListInventarioIni);
            convertView.setTag(holder);
        }
        else {
            holder = (Holder) convertView.getTag();
        }
        // The lot block appears only when the article's getControlLote() is exactly 1. Each
        // visibility is set both ways because rows are recycled.
        holder.lytLote.setVisibility(lista.get(position).getArticulo().getControlLote() == 1 ? View.VISIBLE : View.GONE);
        // The SSCC block is hidden when the SSCC is null or empty.
        if (lista.get(position).getSscc() == null || lista.get(position).getSscc().isEmpty())
            holder.lytSSCC.setVisibility(View.GONE);
        else
            holder.lytSSCC.setVisibility(View.VISIBLE);
        boolean contado = lista.get(position).isContado();
        holder.lytIni.setVisibility(ciego != 0 ? View.GONE : View.VISIBLE);
        // The labels take the article's unit name, so a unit "kg" gives "kg:" and "kg Ini.:".
        holder.lblStock.setText(lista.get(position).getArticulo().getNombreUnidad() + ":");
        holder.lblIni.setText(lista.get(position).getArticulo().getNombreUnidad() + " Ini.:");
        // A line not yet counted shows an empty stock text. The initial stock text is always set,
        // and it shows whenever its block is visible.
        holder.stock.setText(contado ? Comun.getNumeroFormateado(lista.get(position).getStock()) : "");
        holder.ini.setText(Comun.getNumeroFormateado(lista.get(position).getStockIni()));
        holder.descripcion.setText(lista.get(position).getArticulo().getDescripcion());
        holder.codigo.setText(lista.get(position).getArticulo().getCodigo());
        // Articles with a getControlCaducidad() of 0 show the lot alone. Otherwise the lot is
        // followed by two spaces, a bracket, the short expiry label and the date from
        // Comun.getFechaNormal, so lot L1 gives "L1  (" + caducidad_short + " " + date + ")".
        holder.lote.setText(lista.get(position).getArticulo().getControlCaducidad() == 0 ? lista.get(position).getLote() : (lista.get(position).getLote() + "  (" + context.getResources().getString(R.string.caducidad_short) + " " + Comun.getFechaNormal(lista.get(position).getCaducidad()) + ")"));
        holder.sscc.setText(lista.get(position).getSscc());
        // The background is set on both branches, so a recycled row never keeps another line's
        // color.
        if (contado)
            convertView.setBackgroundColor(Color.parseColor(lista.get(position).isInicio() ? "#A7FD7E" : "#FFFF99"));    // Artículo contado: VERDE si es de inicio, AMARILLO si no
        else
            convertView.setBackgroundColor(Color.parseColor("#FFAAAA"));    // ROJO: artículo pendiente contar
        return convertView;
    }

}
