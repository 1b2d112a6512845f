/*
 * Feeds a list view with expedition containers, one row per item showing its SSCC and a delete
 * button. The adapter keeps the caller's list reference as given, so later changes to that list
 * show up once the view is refreshed. Deleting is not done here: a tap passes the row's item to
 * the listener the caller supplied, and that listener is responsible for removing it and updating
 * the list.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;

import java.util.List;

public class CrearContenedoresExpedicionAdapter extends BaseAdapter {
    private Context context;
    private List<ContenedorExpedicion> lista;
    private CrearContenedoresExpedicionListener mListener;

    public CrearContenedoresExpedicionAdapter(Context context, List<ContenedorExpedicion> lista, CrearContenedoresExpedicionListener listener){
        this.context = context;
        this.lista = lista;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the framework never asks getItem or getView for a
        // row.
        int cont = 0;
        if (lista != null) cont = lista.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;

        // Only a new row is inflated and has its child views looked up; a recycled row brings its
        // Holder back in its tag.
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_crear_contenedores_expedicion, parent, false);
            holder = new Holder();

            holder.sscc = (TextView) view.findViewById(R.id.lblListCrearContenedoresExpedicionSSCC);
            holder.btnBorrar = (ImageButton) view.findViewById(R.id.btnListCrearContenedoresExpedicionBorrar);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.sscc.setText(lista.get(position).getSscc());

        // The click handler is replaced on every bind, so a recycled row reports the item at its
        // current position, not the one it first showed. With no listener, the button gets no
        // handler here.
        if (mListener != null){
            holder.btnBorrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onBorrar(lista.get(position));
                }
            });
        }

        // Even positions get the light tint and odd ones are reset to transparent, so a recycled
        // row never keeps the other stripe.
        view.setBackgroundColor((position % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return view;
    }

    private class Holder {
        TextView sscc;
        ImageButton btnBorrar;
    }

    public interface  CrearContenedoresExpedicionListener{
        void onBorrar(ContenedorExpedicion contenedor);
    }
}
