/*
 * Builds rows for a list of PaletLinea items, showing each line's article description, code and
 * reference, its lot code and expiry, the unit name, and three quantities: total, verified and
 * remaining. It implements HiddenItemAdapter's getTotalCount, getItemFilter, getItemIdFilter and
 * getItemView over the list given to the constructor, which is kept by reference. Each row view is
 * inflated once, and its eleven child views are looked up into a Holder stored in the tag so
 * recycled views can reuse them. The lot and expiry blocks appear only for articles that control
 * them, and fully verified lines are highlighted.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;

import java.util.List;

public class VerificarExpedicionLineasAdapter extends HiddenItemAdapter {
    private Context context;
    private List<PaletLinea> lista;

    public VerificarExpedicionLineasAdapter(Context context, List<PaletLinea> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getTotalCount() {
        if (lista != null)
            return lista.size();
        else
            return 0;
    }

    @Override
    public Object getItemFilter(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemIdFilter(int i) {
        // The position doubles as the id, so ids follow row order and change when the list is
        // reordered.
        return i;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup parent) {
        final VerificarExpedicionLineasAdapter.Holder holder;

        if (view == null) {
            view = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_verificar_expedicion_lineas, parent, false);
            holder = new VerificarExpedicionLineasAdapter.Holder();
            holder.descripcion =(TextView) view.findViewById(R.id.lblListVerificarExpedicionDescripcion);
            holder.id =(TextView) view.findViewById(R.id.lblListVerificarExpedicionCodigo);
            holder.referencia =(TextView) view.findViewById(R.id.lblListVerificarExpedicionRef);
            holder.lote =(TextView) view.findViewById(R.id.lblListVerificarExpedicionLote);
            holder.caducidad =(TextView) view.findViewById(R.id.lblListVerificarExpedicionCaducidad);
            holder.cantidad =(TextView) view.findViewById(R.id.lblListVerificarExpedicionCantidad);
            holder.lblCantidad =(TextView) view.findViewById(R.id.lbllListVerificarExpedicionCantidad);
            holder.verificado =(TextView) view.findViewById(R.id.lblListVerificarExpedicionVerificado);
            holder.restante =(TextView) view.findViewById(R.id.lblListVerificarExpedicionRestante);
            holder.lytLote =(LinearLayout) view.findViewById(R.id.lytListVerificarExpedicionLote);
            holder.lytCaducidad =(LinearLayout) view.findViewById(R.id.lytListVerificarExpedicionCaducidad);

            view.setTag(holder);
        } else {
            holder = (VerificarExpedicionLineasAdapter.Holder) view.getTag();
        }

        // Every row reads getArticulocompleto() and getLote(), so both must be non-null for each
        // line or binding throws.
        holder.descripcion.setText(lista.get(i).getArticulocompleto().getDescripcion());
        holder.id.setText(lista.get(i).getArticulocompleto().getCodigo());
        holder.referencia.setText(lista.get(i).getArticulocompleto().getReferencia());
        holder.lote.setText(lista.get(i).getLote().getCodigo());
        holder.caducidad.setText(Comun.getFechaNormal(lista.get(i).getLote().getCaducidad()));
        holder.lblCantidad.setText(lista.get(i).getArticulocompleto().getNombreUnidad());
        // Visibility is set both ways because a recycled row may have hidden these blocks for an
        // earlier article without lot or expiry control. Only a flag value of 1 shows them.
        holder.lytLote.setVisibility(lista.get(i).getArticulocompleto().getControlLote() == 1 ? View.VISIBLE : View.GONE);
        holder.lytCaducidad.setVisibility(lista.get(i).getArticulocompleto().getControlCaducidad() == 1 ? View.VISIBLE : View.GONE);

        // Remaining is unidad1 minus unidad2. For example, 10 and 4 give 6, which is shown
        // alongside the two inputs, all passed through Comun.getNumeroFormateado.
        double unidades = lista.get(i).getLote().getUnidad1();
        double verificado = lista.get(i).getLote().getUnidad2();
        double restante = unidades - verificado;

        holder.cantidad.setText(Comun.getNumeroFormateado(unidades));
        holder.verificado.setText(Comun.getNumeroFormateado(verificado));
        holder.restante.setText(Comun.getNumeroFormateado(restante));

        // Only a remaining of exactly 0, as with 10 and 10, gets the highlight colour. Any other
        // value, including a negative one, falls back to striping: even positions are tinted and
        // odd ones are transparent.
        if (restante ==0) {
            view.setBackgroundColor(Color.parseColor("#A7FD7E"));
        }
        else{
            view.setBackgroundColor((i % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        }

        return view;
    }

    private class Holder {
        TextView descripcion;
        TextView id;
        TextView lote;
        TextView caducidad;
        TextView referencia;
        TextView cantidad;
        TextView lblCantidad;
        TextView verificado;
        TextView restante;
        LinearLayout lytLote;
        LinearLayout lytCaducidad;
    }
}
