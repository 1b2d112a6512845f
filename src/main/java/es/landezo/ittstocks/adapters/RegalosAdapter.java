/*
 * Lists plain strings, one per row, each in a single text view, with backgrounds alternating by
 * position. The string list is kept by reference and read on every count and bind, and a null list
 * gives no rows. Each row is inflated once, and its text view is cached in the view tag so
 * recycled rows can reuse it.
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

public class RegalosAdapter extends BaseAdapter
{
    
    private Context context;
    private List<String> regalos;
    
    public RegalosAdapter(Context context, List<String> regalos)
    {
        this.context = context;
        this.regalos = regalos;
    }
    
    @Override
    public int getCount()
    {
        if (regalos != null)
        {
            return regalos.size();
        }
        return 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        // Assumes a non-null list and a position below getCount; List.get throws otherwise.
        return this.regalos.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is the position, so two equal strings at different positions get different ids.
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        RegalosHolder holder = null;
        
        // Inflation happens only for rows the list view cannot recycle.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_regalos, parent, false);
            holder = new RegalosHolder();
            holder.nombre = (TextView) view.findViewById(R.id.listRegalos);
            view.setTag(holder);
        }
        else
        {
            holder = (RegalosHolder) view.getTag();
        }
        
        holder.nombre.setText(regalos.get(position));
        
        // Both branches set a colour so a recycled row loses its earlier background: even
        // positions get the fixed shade and odd ones are transparent.
        if (position % 2 == 0)
        {
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        }
        else
        {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        
        return view;
    }
    
    /**
     * Caches the single text view so the lookup happens once per inflated row.
     */
    private class RegalosHolder
    {
        TextView nombre;
    }
}
