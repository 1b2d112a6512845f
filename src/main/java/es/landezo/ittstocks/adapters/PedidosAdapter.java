/*
 * Lists Pedido entries by series and number alongside their id, in alternating row colors.
 * getCount returns zero for a null list, while getItem and getView index it directly by position.
 * Each row's two TextViews are cached in a Holder stored in the view tag, so findViewById runs
 * only when a row is first inflated.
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
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.List;

public class PedidosAdapter extends BaseAdapter {
    private Context context;
    private List<Pedido> lista;

    public PedidosAdapter(Context context, List<Pedido> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        if(lista != null)
            return lista.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Crea las vistas en el layout del listado
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // A row is inflated only when the widget offers none to reuse; otherwise its cached holder
        // comes back from the tag.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_pedidos, parent, false);

            holder = new Holder();
            holder.pedido =(TextView) convertView.findViewById(R.id.listPedidosSerieNumero);
            holder.id =(TextView)convertView.findViewById(R.id.listPedidosId2);

            convertView.setTag(holder);
        } else
            holder = (Holder)convertView.getTag();

        // Series and number are joined with a space, for example "B" and 42 become "B 42".
        String numero = lista.get(position).getSerie() + " " + lista.get(position).getNumero();

        // The id is converted to text because setText with a numeric argument would be treated as
        // a resource id.
        String id = String.valueOf(lista.get(position).getId());

        holder.pedido.setText(numero);

        holder.id.setText(id);

        // Even positions get #F6F8F9 and odd ones transparent; both are set so recycled rows lose
        // their old shade.
        convertView.setBackgroundColor((position % 2 == 0)? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return convertView;
    }

    /**
     * Holds the series-number and id TextViews of one inflated row.
     */
    private class Holder {
        TextView pedido;
        TextView id;
    }
}
