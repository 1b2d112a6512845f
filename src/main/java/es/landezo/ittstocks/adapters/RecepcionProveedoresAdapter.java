/*
 * Shows a list of Proveedor objects as rows with alternating backgrounds, each row showing a code
 * and a name. Instead of overriding the BaseAdapter methods directly, it implements the
 * HiddenItemAdapter hooks getTotalCount, getItemFilter, getItemIdFilter and getItemView. Each hook
 * indexes the same list, which the constructor keeps by reference. Row views are recycled through
 * a holder stored in the view tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.Proveedor;

import java.util.List;

public class RecepcionProveedoresAdapter extends HiddenItemAdapter
{
    private Context context;
    private List<Proveedor> proveedores;
    
    public RecepcionProveedoresAdapter(Context context, List<Proveedor> proveedores)
    {
        this.context = context;
        this.proveedores = proveedores;
    }

    @Override
    public int getTotalCount()
    {
        // A null list counts as empty, so a count can be taken before any data is set.
        if (proveedores != null)
        {
            return proveedores.size();
        }
        return 0;
    }

    @Override
    public Object getItemFilter(int position)
    {
        // Indexes proveedores directly; List.get throws for a position at or beyond getTotalCount.
        return proveedores.get(position);
    }

    @Override
    public long getItemIdFilter(int position)
    {
        // The position itself serves as the id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent)
    {
        ProveedoresHolder holder = null;
        
        // The layout is inflated and the lookups done only when there is no recycled view;
        // otherwise the cached holder comes from the tag.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_recepcion_proveedores, parent, false);
            holder = new ProveedoresHolder();
            holder.codigo = (TextView) view.findViewById(R.id.listRecepcionMercanciaProveedorCodigo2);
            holder.nombre = (TextView) view.findViewById(R.id.listRecepcionMercanciaProveedorNombre);
            view.setTag(holder);
        }
        else
        {
            holder = (ProveedoresHolder) view.getTag();
        }
        
        holder.codigo.setText(proveedores.get(position).getCodigo());
        holder.nombre.setText(proveedores.get(position).getNombre());
        
        // Even positions get the fixed shade and odd ones are reset to transparent. Setting both
        // is needed because recycled rows keep their previous colour.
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
    
    private class ProveedoresHolder
    {
        TextView codigo;
        TextView nombre;
    }
}
