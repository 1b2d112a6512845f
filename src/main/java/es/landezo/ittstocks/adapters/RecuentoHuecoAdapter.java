/*
 * Displays counted article lines as rows with alternating backgrounds, each LineaArticulos pairing
 * an article with a lot. getView fills in the article's code, reference, barcode, description and
 * unit name, and the lot's code and first-unit quantity. The lot block is collapsed when the lot
 * code is empty. The list is held by reference, getCount reports zero for a null list, and row
 * views are recycled through a holder kept in the view tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;

import java.util.List;

public class RecuentoHuecoAdapter extends BaseAdapter
{
    private Context context;
    private List<LineaArticulos> linea;
    
    public RecuentoHuecoAdapter(Context context, List<LineaArticulos> linea)
    {
        this.context = context;
        this.linea = linea;
    }
    
    @Override
    public int getCount()
    {
        if (linea != null)
        {
            return linea.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Assumes a non-null list and a position below getCount; List.get throws otherwise.
        return linea.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, not anything taken from the line.
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        RecuentoHuecoHolder holder = null;
        
        // A row is inflated and its eight views looked up only when the list view has no view to
        // recycle.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_recuento_hueco, parent, false);
            
            holder = new RecuentoHuecoHolder();
            
            holder.codigo = (TextView) view.findViewById(R.id.listRecuentoHuecoCodigo2);
            holder.referencia = (TextView) view.findViewById(R.id.listRecuentoHuecoRef2);
            holder.cBarras = (TextView) view.findViewById(R.id.listRecuentoHuecoCodBarras2);
            holder.descripcion = (TextView) view.findViewById(R.id.listRecuentoHuecoDescripcion);
            holder.lote = (TextView) view.findViewById(R.id.listRecuentoHuecoLote2);
            holder.lblCantidad = (TextView) view.findViewById(R.id.listRecuentoHuecoCantidad);
            holder.cantidad = (TextView) view.findViewById(R.id.listRecuentoHuecoCantidad2);
            holder.lytLote = (RelativeLayout) view.findViewById(R.id.lytListRecuentoHuecoLote);
            
            view.setTag(holder);
        }
        else
        {
            holder = (RecuentoHuecoHolder) view.getTag();
        }
        
        // Each bind reads the article and lot afresh from the list, so an entry changed in place
        // shows its new values the next time its row is bound.
        holder.codigo.setText(linea.get(position).getArticulo().getCodigo());
        holder.referencia.setText(linea.get(position).getArticulo().getReferencia());
        holder.descripcion.setText(linea.get(position).getArticulo().getDescripcion());
        // getLote() and its code must be non-null here, because the same code is compared with
        // equals just below to decide visibility.
        holder.lote.setText(linea.get(position).getLote().getCodigo());
        holder.cBarras.setText(linea.get(position).getArticulo().getCodigoBarras());
        // Visibility is set in both cases so that a recycled row which hid its lot block shows it
        // again for a line that has a lot code.
        holder.lytLote.setVisibility(linea.get(position).getLote().getCodigo().equals("") ? View.GONE : View.VISIBLE);
        // The label is the article's unit name followed by a colon, so a unit name of "kg" shows
        // "kg:".
        holder.lblCantidad.setText(linea.get(position).getArticulo().getNombreUnidad() + ":");
        // The quantity shown is the lot's getUnidad1 value, formatted by
        // Comun.getNumeroFormateado.
        holder.cantidad.setText(Comun.getNumeroFormateado(linea.get(position).getLote().getUnidad1()));
        
        // Both branches set a colour so recycled rows drop their old background: even positions
        // get the fixed shade and odd ones become transparent.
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
     * Holds the row's seven text views plus the lot container, which is shown or hidden as a
     * whole.
     */
    private class RecuentoHuecoHolder
    {
        TextView codigo;
        TextView cBarras;
        TextView referencia;
        TextView descripcion;
        TextView lote;
        TextView lblCantidad;
        TextView cantidad;
        RelativeLayout lytLote;
    }
}
