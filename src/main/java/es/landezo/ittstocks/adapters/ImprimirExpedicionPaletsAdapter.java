/*
 * Feeds a ListView with one row per pallet to print, reusing row views through a Holder kept in
 * each view's tag. Ticking a row's checkbox sets seleccionado on the ImprimirPalet object inside
 * the list given to the constructor. The adapter stores only a reference to that list, so the
 * caller reads the user's choice back from its own list.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.ImprimirPalet;

import java.util.List;

/**
 * Pallets of an expedition to print: SSCC and the user who made it, with a checkbox that writes
 * back into each pallet's seleccionado flag.
 */
public class ImprimirExpedicionPaletsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied. A null list gives an empty view, because getCount returns 0.
     */
    private List<ImprimirPalet> lista;

    /**
     * Views of one inflated row, looked up once and stored as the row's tag so that recycled rows
     * skip findViewById.
     */
    private class Holder {
        CheckBox chk;
        TextView sscc;
        TextView usuario;
    }

    public ImprimirExpedicionPaletsAdapter(Context context, List<ImprimirPalet> lista) {
        this.context = context;
        this.lista = lista;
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
        // The id is the row position itself, so it follows a pallet only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View vista;
        final Holder holder;

        // A null convertView means there is no row to recycle. Otherwise the tag holds the Holder
        // made when that row was first inflated.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.imprimir_expedicion_palets_adapter_item, parent, false);

            holder = new Holder();
            holder.chk = vista.findViewById(R.id.chkImprimirExpedicionPalets);
            holder.sscc = vista.findViewById(R.id.lblImprimirExpedicionPaletsSSCC);
            holder.usuario = vista.findViewById(R.id.lblImprimirExpedicionPaletsUsuario);

            vista.setTag(holder);
        } else {
            vista = convertView;
            holder = (Holder) vista.getTag();
        }

        final ImprimirPalet palet = lista.get(position);

        // The listener is replaced before setChecked, so a recycled row never writes into the
        // pallet it showed before.
        holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                palet.setSeleccionado(isChecked);
            }
        });
        holder.chk.setChecked(palet.isSeleccionado());
        holder.sscc.setText(palet.getSscc());
        holder.usuario.setText(palet.getUsername());
        // The user line is hidden with GONE, taking no space, when the username is null or empty.
        holder.usuario.setVisibility(palet.getUsername() != null && !palet.getUsername().isEmpty() ? View.VISIBLE : View.GONE);

        // Even positions get a fixed tint and odd ones get 0, which is transparent, so rows
        // alternate. It is set on every call because a recycled row may carry the other colour.
        vista.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : 0);

        return vista;
    }
}
