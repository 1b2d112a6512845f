/*
 * Feeds a ListView with the pending-to-serve lines of one article, using the same Holder-in-tag
 * row reuse. Each row is rebuilt from its PendienteServirArticulo on every getView call. The
 * isSeleccionado flag chooses between a highlighted look with a copies line and the plain
 * alternating look. The flag is only read here, so a change made in the shared list shows up once
 * the list is redrawn.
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
import es.landezo.ittwsEntidades.wsAlmacen.PendienteServirArticulo;

import java.util.List;

/**
 * Orders still to serve of an article, one row per customer order: customer, order, pending
 * quantity in the article's unit and, for a selected order, its copies. Selected rows are
 * highlighted.
 */
public class ImprimirTerceroAdapter extends BaseAdapter {

    private Context context;
    private List<PendienteServirArticulo> lista;
    /**
     * Unit name appended to every quantity. A null name is stored as an empty string so the text
     * never reads "null".
     */
    private String nombreUnidad;

    private class Holder {
        TextView tercero;
        TextView pedido;
        TextView cantidad;
        TextView copias;
    }

    public ImprimirTerceroAdapter(Context context, List<PendienteServirArticulo> lista, String nombreUnidad) {
        this.context = context;
        this.lista = lista;
        this.nombreUnidad = nombreUnidad != null ? nombreUnidad : "";
    }

    @Override
    public int getCount() {
        return lista != null ? lista.size() : 0;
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
        final View vista;
        final Holder holder;

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.imprimir_tercero_adapter_item, parent, false);

            holder = new Holder();
            holder.tercero = vista.findViewById(R.id.lblImprimirTerceroNombre);
            holder.pedido = vista.findViewById(R.id.lblImprimirTerceroPedido);
            holder.cantidad = vista.findViewById(R.id.lblImprimirTerceroCantidad);
            holder.copias = vista.findViewById(R.id.lblImprimirTerceroCopiasPedido);

            vista.setTag(holder);
        } else {
            vista = convertView;
            holder = (Holder) vista.getTag();
        }

        PendienteServirArticulo p = lista.get(position);
        // Joins id and name with " - ". For example, id 42 with the name "Bar Sur" gives "42 - Bar
        // Sur".
        holder.tercero.setText(p.getIdTercero() + " - " + p.getNombreTercero());
        holder.pedido.setText(context.getString(R.string.pedido) + ": " + p.getSerieNumero());
        // The quantity is getUnidad1 formatted by Comun.getNumeroFormateado, then a space and the
        // unit name. With an empty unit name the text ends in a space.
        holder.cantidad.setText(Comun.getNumeroFormateado(p.getUnidad1()) + " " + nombreUnidad);

        // Both branches set the copies visibility and the background, since a recycled row may
        // come from a row in the other state.
        if (p.isSeleccionado()) {
            holder.copias.setVisibility(View.VISIBLE);
            holder.copias.setText(context.getString(R.string.copias_pedido) + ": " + p.getCopias());
            vista.setBackgroundColor(Color.parseColor("#A7FD7E"));
        } else {
            holder.copias.setVisibility(View.GONE);
            // Unselected rows alternate: even positions get a fixed tint and odd ones get 0, which
            // is transparent.
            vista.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : 0);
        }

        return vista;
    }
}
