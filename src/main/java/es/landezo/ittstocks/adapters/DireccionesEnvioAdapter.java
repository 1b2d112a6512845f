/*
 * Shows shipping addresses, one inflated row each, with the address, recipient, town with
 * province, postal code and phone. It extends HiddenItemAdapter and fills that class's hooks for
 * count, item, id and row view instead of BaseAdapter's methods directly. Row views are recycled
 * through a holder in the tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.DireccionEnvio;

import java.util.List;

public class DireccionesEnvioAdapter extends HiddenItemAdapter {
    private Context context;
    private List<DireccionEnvio> lista;

    public DireccionesEnvioAdapter(Context context, List<DireccionEnvio> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getTotalCount() {
        // A null list counts as zero addresses.
        int cont = 0;
        if (lista != null) cont = lista.size();
        return cont;
    }

    @Override
    public Object getItemFilter(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemIdFilter(int position) {
        // The id is simply the position within the list.
        return position;
    }

    @Override
    public View getItemView(int position, final View view, ViewGroup parent) {
        final Holder holder;
        // The parameter is final, so a local copy is needed to hold a freshly inflated view. In
        // the else branch, gView and view are the same object.
        View gView = view;

        if (gView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gView = layoutInflater.inflate(R.layout.list_direcciones_envio, parent, false);
            holder = new Holder();

            holder.direccion = (TextView) gView.findViewById(R.id.lblListDireccionEnvioDireccion);
            holder.destinatario = (TextView) gView.findViewById(R.id.lblListDireccionEnvioDestinatario);
            holder.poblacion = (TextView) gView.findViewById(R.id.lblListDireccionEnvioPoblacion);
            holder.codigoPostal = (TextView) gView.findViewById(R.id.lblListDireccionEnvioCP);
            holder.telefono = (TextView) gView.findViewById(R.id.lblListDireccionEnvioTelefono);

            gView.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.direccion.setText(lista.get(position).getDireccion());
        holder.destinatario.setText(lista.get(position).getDestinatario());
        // Town and province are combined as "town (province)": for example, Getafe and Madrid give
        // "Getafe (Madrid)".
        holder.poblacion.setText(lista.get(position).getPoblacion() + " (" + lista.get(position).getProvincia() + ")");
        holder.codigoPostal.setText(lista.get(position).getCodigoPostal());
        holder.telefono.setText(lista.get(position).getTelefono());

        // Rows are striped by parity, and odd rows are reset to transparent so recycled views lose
        // the tint.
        gView.setBackgroundColor((position % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return gView;
    }

    private class Holder {
        TextView direccion;
        TextView destinatario;
        TextView poblacion;
        TextView codigoPostal;
        TextView telefono;
    }
}
