/*
 * Feeds a Spinner with plain strings, using the same list_simple_text row for the closed selection
 * and for the drop-down. getView draws the selected item without changing its background, while
 * getDropDownView shades even rows. Both methods share the holder-in-tag reuse of views. The count
 * is 0 for a null list and ids equal positions.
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

public class StringSimpleSpinnerAdapter extends BaseAdapter
{
    private Context context;

    private List<String> lista;

    public StringSimpleSpinnerAdapter(Context context, List<String> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    public int getCount()
    {
        return (lista!=null?lista.size():0);
    }

    /**
     * Returns the String itself, so the spinner's selected item can be cast back to String.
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
     * Draws the item shown in the closed spinner; the background is never set here.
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

        holder.string.setText(lista.get(position));

        return convertView;
    }

    /**
     * Repeats getView's inflate-and-cache steps in a separate method because a Spinner asks for
     * its drop-down rows through this call.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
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

        holder.string.setText(lista.get(position));
        // Even rows get #D3D3D3 and odd ones are transparent, with both set because drop-down
        // views are recycled; for example position 0 is shaded and 1 is plain.
        if (position % 2 == 0)
            convertView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else convertView.setBackgroundColor(Color.TRANSPARENT);

        return convertView;
    }
}
