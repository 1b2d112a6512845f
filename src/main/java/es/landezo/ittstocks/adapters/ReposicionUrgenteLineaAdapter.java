/*
 * Lists urgent replenishment lines, each a ReposicionUrgente, showing description, code, barcode
 * and the quantity still to move. It implements the HiddenItemAdapter hooks getTotalCount,
 * getItemFilter, getItemIdFilter and getItemView over a list held by reference, and it treats a
 * null list as empty. Row views are inflated once and reused through a holder stored in the view
 * tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgente;

import java.util.List;

public class ReposicionUrgenteLineaAdapter extends HiddenItemAdapter
{
    private Context context;
    private List<ReposicionUrgente> lineas;
    
    public ReposicionUrgenteLineaAdapter(Context context, List<ReposicionUrgente> lineas)
    {
        this.context = context;
        this.lineas = lineas;
    }
    
    @Override
    public Object getItemFilter(int position)
    {
        // Indexes lineas directly; List.get throws for a position at or beyond getTotalCount.
        return lineas.get(position);
    }
    
    @Override
    public int getTotalCount()
    {
        if (lineas != null)
        {
            // A null list reports zero lines instead of throwing.
            return lineas.size();
        }
        return 0;
    }
    
    @Override
    public View getItemView(int position, View view, ViewGroup parent)
    {
        ReposicionUrgenteLineaHolder holder = null;
        
        // The layout is inflated and the four lookups done only when there is no view to recycle.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_reposicion_urgente_linea, parent, false);
            
            holder = new ReposicionUrgenteLineaHolder();
            
            holder.descripcion = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaLineasDescripcion);
            holder.codigo = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaLineasCodigo);
            holder.codigoBarras = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaLineasCodigoBarras);
            holder.cantidad = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaLineasCantidad);
            
            view.setTag(holder);
        }
        else
        {
            holder = (ReposicionUrgenteLineaHolder) view.getTag();
        }
        
        holder.descripcion.setText(lineas.get(position).getArticulo().getDescripcion());
        holder.codigo.setText(lineas.get(position).getArticulo().getCodigo());
        holder.codigoBarras.setText(lineas.get(position).getArticulo().getCodigoBarras());

        // The figure shown is what is still left: the amount to replenish minus the amount picked.
        // For example, 10 to replenish with 4 picked shows 6, and picking more than asked gives a
        // negative figure.
        holder.cantidad.setText(Comun.getNumeroFormateado(
                lineas.get(position).getCantidadReponer() - lineas.get(position).getRecogido()));
        
        // Both outcomes of the ternary set a colour, so a recycled row never keeps the background
        // of its earlier position: even positions get this fixed shade and odd ones are
        // transparent.
        view.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        
        return view;
    }
    
    @Override
    public long getItemIdFilter(int position)
    {
        // The id is the position, not anything taken from the line.
        return position;
    }
    
    /**
     * Caches the row's four text views for reuse when the row is recycled.
     */
    private class ReposicionUrgenteLineaHolder
    {
        TextView descripcion;
        TextView codigo;
        TextView codigoBarras;
        TextView cantidad;
    }
}
