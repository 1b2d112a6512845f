/*
 * Supplies ContenedoresVerificar rows, showing the SSCC and, for verified entries, an icon and a
 * highlight colour, while unverified rows are striped by index. It fills the hooks of
 * HiddenItemAdapter: getItemFilter, getItemIdFilter and getItemView each take an index into this
 * list, and getTotalCount reports the list's full size, or zero when the list is null. Rows are
 * recycled through a holder kept in the view tag.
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
import es.landezo.ittstocks.entities.ContenedoresVerificar;

import java.util.List;

public class ContenedoresVerificarAdapter extends HiddenItemAdapter {

    private List<ContenedoresVerificar> lista;
    private Context context;

    /**
     * Child views cached once per inflated row.
     */
    private class Holder {
        TextView sscc;
        ImageView img;
    }

    public ContenedoresVerificarAdapter(Context context, List<ContenedoresVerificar> lista) {

        this.context = context;
        this.lista = lista;
    }

    @Override
    public Object getItemFilter(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemIdFilter(int i) {
        return i;
    }

    /**
     * The index i is used directly against lista and also drives the stripe parity below.
     */
    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {

        final View vista;
        final ContenedoresVerificarAdapter.Holder holder;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.list_verificar_contenedores, viewGroup, false);

            holder = new ContenedoresVerificarAdapter.Holder();

            holder.sscc = (TextView) vista.findViewById(R.id.lblVerificarContenedoresList);
            holder.img = (ImageView) vista.findViewById(R.id.imgVerificarContenedoresList);

            vista.setTag(holder);
        } else {
            vista = view;
            holder = (ContenedoresVerificarAdapter.Holder) vista.getTag();
        }

        holder.sscc.setText(this.lista.get(i).getSscc());

        if (this.lista.get(i).isVerificado()) {
            holder.img.setVisibility(View.VISIBLE);
            vista.setBackgroundColor(Color.parseColor("#A7FD7E"));
        } else {
            holder.img.setVisibility(View.GONE);
            // Both branches set the icon and the background because the view may be recycled; the
            // stripes follow i.
            vista.setBackgroundColor(i % 2 == 0?Color.parseColor("#F6F8F9"):0);
        }

        return vista;
    }

    @Override
    public int getTotalCount() {
        if (this.lista != null)
            return this.lista.size();
        else
            return 0;
    }
}
