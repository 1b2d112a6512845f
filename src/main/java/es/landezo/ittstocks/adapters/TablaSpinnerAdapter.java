/*
 * Feeds a Spinner with Tabla entries by name, using the list_simple_text_normal row for both the
 * closed selection and the drop-down list. getView shows the selected name without touching the
 * background, while getDropDownView does the same binding and shades alternate rows. Both methods
 * reuse views through a holder stored as the tag. The count is 0 for a null list and ids equal
 * positions.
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

public class TablaSpinnerAdapter extends BaseAdapter
{

    private Context context;

    private List<Tabla> lista;

    public TablaSpinnerAdapter(Context context, List<Tabla> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    public int getCount()
    {
        return (lista!=null?lista.size():0);
    }

    /**
     * Returns the Tabla itself, so the spinner's selected item can be cast back to Tabla.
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

    /**
     * Draws the closed spinner's current selection; no background is set, so the row keeps its
     * layout's own look.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_simple_text_normal, parent, false);
            holder = new Holder();
            holder.nombre = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        holder.nombre.setText(lista.get(position).getNombre());
        return convertView;
    }

    /**
     * The Spinner calls this for each row of the open drop-down list; inflation repeats getView's
     * so both methods share one holder type.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_simple_text_normal, parent, false);
            holder = new Holder();
            holder.nombre = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        holder.nombre.setText(lista.get(position).getNombre());

        // Even positions get #F6F8F9 and odd ones are transparent; for example position 4 gives 4
        // % 2 = 0, so it is shaded.
        convertView.setBackgroundColor((position % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return convertView;
    }
}
