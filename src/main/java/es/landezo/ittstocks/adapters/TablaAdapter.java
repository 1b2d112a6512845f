/*
 * Shows Tabla entries by name in the list_simple_text row, with no background or colour changes.
 * The list is held by reference, the count is 0 when it is null, and ids equal positions. Recycled
 * views keep their TextView in a holder set as the tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

public class TablaAdapter extends BaseAdapter
{

    private Context context;

    private List<Tabla> lista;

    public TablaAdapter(Context context, List<Tabla> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    public int getCount()
    {
        return (lista!=null?lista.size():0);
    }

    /**
     * Requires a non-null list and a position below getCount().
     */
    public Object getItem(int position) {
        return (lista.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    private class Holder
    {
        TextView nombre;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_simple_text, parent, false);
            holder = new Holder();
            holder.nombre = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // Only the name is bound, so this single setText fully refreshes a recycled row.
        holder.nombre.setText(lista.get(position).getNombre());
        return convertView;
    }

}
