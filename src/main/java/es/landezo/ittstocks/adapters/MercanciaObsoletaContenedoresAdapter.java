/*
 * Lists containers of reserved obsolete stock and lets the user open each container's articles.
 * getView inflates the row once per new view and caches its labels and button in a Holder. It then
 * shows the SSCC, the distinct-article count, the order series and number, and a yes or no
 * completeness label. Pressing the row's button passes that row's container to the listener given
 * to the constructor. If the listener is null, the press does nothing.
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
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorReservaObsoleta;

import java.util.List;

public class MercanciaObsoletaContenedoresAdapter extends BaseAdapter {

    private Context context;
    private List<ContenedorReservaObsoleta> list;
    /**
     * Receives presses of the articles button and may be null.
     */
    private MercanciaObsoletaContenedoresListener mListener;

    public MercanciaObsoletaContenedoresAdapter(Context context, List<ContenedorReservaObsoleta> list, MercanciaObsoletaContenedoresListener listener) {
        this.context = context;
        this.list = list;
        this.mListener = listener;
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_mercancia_obsoleta_contenedores, viewGroup,false);
            holder = new Holder();

            holder.lblContenedor = (TextView) view.findViewById(R.id.lblSSCCMercanciaObsoleta);
            holder.lblArticulos = (TextView) view.findViewById(R.id.lblCantidadArticulosMercanciaObsoleta);
            holder.lblSerieNumero = (TextView) view.findViewById(R.id.lblSerieNumeroMercanciaObsoleta);
            holder.lblContenedorCompletoSi = (TextView) view.findViewById(R.id.lblContenedorCompletoSiMercanciaObsoleta);
            holder.lblContenedorCompletoNo = (TextView) view.findViewById(R.id.lblContenedorCompletoNoMercanciaObsoleta);
            holder.btnVerArticulos = (ImageButton) view.findViewById(R.id.btnVerArticulosMercanciaObsoleta);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The series and order number are joined with one space; for example, series A and number
        // 15 give "A 15".
        String serieNumero = list.get(i).getSeriePedido() + " " + String.valueOf(list.get(i).getNumeroPedido());

        String ssccLabel = list.get(i).getSscc();

        String cantidadArticulos = String.valueOf(list.get(i).getDistintosArticulos());

        boolean contenedorCompleto = list.get(i).isPaletCompleto();

        holder.lblContenedor.setText(ssccLabel);

        holder.lblArticulos.setText(cantidadArticulos);

        holder.lblSerieNumero.setText(serieNumero);

        // Two separate labels stand for complete and not complete. Exactly one of them is visible,
        // chosen by isPaletCompleto.
        holder.lblContenedorCompletoSi.setVisibility(contenedorCompleto ? View.VISIBLE : View.GONE);

        holder.lblContenedorCompletoNo.setVisibility(!contenedorCompleto ? View.VISIBLE : View.GONE);

        // The click listener is replaced on each bind so that a recycled button reports the
        // container at the position it now shows. The list is read at click time, so index i must
        // still be valid then.
        holder.btnVerArticulos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onVerArticulos(list.get(i));
                }
            }
        });

        int colorPar = Color.parseColor("#F6F8F9");
        int colorNoPar = Color.TRANSPARENT;

        view.setBackgroundColor(i % 2 == 0 ? colorPar : colorNoPar);

        return view;
    }

    private class Holder {
        TextView lblContenedor, lblArticulos, lblSerieNumero, lblContenedorCompletoSi, lblContenedorCompletoNo;
        ImageButton btnVerArticulos;
    }

    /**
     * Callback the host implements to open the articles of the chosen container.
     */
    public interface MercanciaObsoletaContenedoresListener {
        void onVerArticulos (ContenedorReservaObsoleta contenedorReservaObsoleta);
    }
}
