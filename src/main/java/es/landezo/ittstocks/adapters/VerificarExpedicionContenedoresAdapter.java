/*
 * Supplies rows for a list of ContenedorExpedicion items, each showing its SSCC and, when marked
 * verified, an icon over a highlight background. It implements HiddenItemAdapter's getTotalCount,
 * getItemFilter, getItemIdFilter and getItemView over the list passed in, which is held by
 * reference and not copied. Row views are inflated once and then recycled through a Holder kept in
 * the view's tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;

import java.util.List;

public class VerificarExpedicionContenedoresAdapter extends HiddenItemAdapter {
    private Context context;
    private List<ContenedorExpedicion> lista;

    public VerificarExpedicionContenedoresAdapter(Context context, List<ContenedorExpedicion> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getTotalCount() {
        // A null list counts as empty, but getItemFilter reads the list directly and expects a
        // non-null list and a valid index.
        if (lista != null) {
            return lista.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItemFilter(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemIdFilter(int i) {
        return i;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup parent) {
        final VerificarExpedicionContenedoresAdapter.Holder holder;

        if (view == null) {
            view = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_palets_expedicion, parent, false);
            holder = new VerificarExpedicionContenedoresAdapter.Holder();
            holder.sscc =(TextView) view.findViewById(R.id.lblListPaletsExpedicion);
            holder.img = (ImageView) view.findViewById(R.id.imgPaletsExpedicionVerificado);

            view.setTag(holder);
        } else {
            holder = (VerificarExpedicionContenedoresAdapter.Holder) view.getTag();
        }

        holder.sscc.setText(this.lista.get(i).getSscc());

        // Both branches set the icon visibility and the background, because a recycled view keeps
        // whatever the previous row left on it. Only a verificado value of 1 counts as verified;
        // any other value gets the stripe colouring instead.
        if (this.lista.get(i).getVerificado() == 1)
        {
            holder.img.setVisibility(View.VISIBLE);
            view.setBackgroundColor(Color.parseColor("#A7FD7E"));
        }
        else {
            holder.img.setVisibility(View.GONE);
            view.setBackgroundColor((i % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        }

        return view;
    }

    private class Holder {
        TextView sscc;
        ImageView img;
    }
}
