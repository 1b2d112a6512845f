/*
 * Lists packing jobs, one inflated row each, with the third party's name and the current packing
 * id. getCount reads the list size directly, so the list passed in must not be null. Unlike
 * position-based adapters, it reports each entry's own id as the item id.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetado;

import java.util.List;

public class EmpaquedatoListAdapter extends BaseAdapter {
    private Context context;
    private List<ListaEmpaquetado> lista;

    public EmpaquedatoListAdapter(Context context, List<ListaEmpaquetado> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from each entry's current packing id rather than its position, so item
        // click callbacks receive that id.
        return lista.get(position).getIdEmpaquetadoActual();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;

        // The holder is created and filled only for a new row; recycled rows get it back from the
        // tag.
        if (view == null) {
            holder = new Holder();
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_empaquetado_item, parent, false);

            holder.tvNombreTercero = (TextView) view.findViewById(R.id.tvTercero);
            holder.tvIdEmpaquetadoActual = (TextView) view.findViewById(R.id.tvIdEmpaquetadoActual);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.tvNombreTercero.setText(lista.get(position).getNombreTercero());
        // The numeric id is converted with String.valueOf, because setText given an int would
        // treat it as a string resource id.
        holder.tvIdEmpaquetadoActual.setText(String.valueOf(lista.get(position).getIdEmpaquetadoActual()));

        return view;
    }

    private class Holder{
        TextView tvNombreTercero, tvIdEmpaquetadoActual;
    }

}
