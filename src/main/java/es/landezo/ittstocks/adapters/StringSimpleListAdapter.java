/*
 * Shows a list of strings, one per row of the simple text layout, with alternating backgrounds.
 * The list is held by reference, the count is 0 when it is null, and ids equal positions.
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

import java.util.List;

public class StringSimpleListAdapter extends BaseAdapter
{
    private Context context;

    private List<String> lista;

    public StringSimpleListAdapter(Context context, List<String> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    public int getCount()
    {
        return (lista!=null?lista.size():0);
    }

    /**
     * Needs a non-null list and a position below getCount().
     */
    public Object getItem(int position) {
        return (lista.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        TextView string;
    }

    /**
     * Inflates the shared list_simple_text layout only when no view is recycled, then caches its
     * TextView in the tag.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_simple_text, parent, false);
            holder = new Holder();
            holder.string = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // Even positions take #F6F8F9 and odd ones are transparent. Both colours are set so a
        // recycled view does not keep another row's colour; for example position 2 is shaded and 5
        // is not.
        holder.string.setText(lista.get(position));
        if (position % 2 == 0)
            convertView.setBackgroundColor(Color.parseColor("#F6F8F9"));
        else convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }
}
