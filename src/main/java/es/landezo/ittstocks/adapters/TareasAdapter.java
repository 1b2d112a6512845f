/*
 * Lists Tabla entries by name as tasks, one per list_simple_text row, with alternating grey
 * shading. The list is held by reference, the count is 0 when it is null, and ids equal positions.
 * Views are reused through a holder stored as the tag.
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
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.List;

public class TareasAdapter extends BaseAdapter
{
    private Context context;

    private List<Tabla> lista;

    public TareasAdapter(Context context, List<Tabla> lista)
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

    private class Holder {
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

        // The name is the only field bound, so each call fully refreshes the row text.
        holder.nombre.setText(lista.get(position).getNombre());
        // Even positions get #D3D3D3 and odd ones are transparent, and setting both keeps recycled
        // rows correct; for example position 1 gives 1 % 2 = 1, so it is transparent.
        if (position % 2 == 0)
            convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }
}
