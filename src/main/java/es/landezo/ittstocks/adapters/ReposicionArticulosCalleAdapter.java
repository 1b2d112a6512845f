/*
 * Shows articles to be replenished, one ReposicionListaArticuloCalle per row. Each bind fills in
 * the location, description, stock labelled with the unit name, code, reference, lot and expiry
 * text. The lot and expiry blocks appear only when the article's lot or expiry control flag equals
 * 1. The location text is formatted by Comun.formatearUbicacion and then coloured by
 * Comun.colorearUbicacionExpedicion using the adapter's context. The list is held by reference, a
 * null list counts as empty, and row views are recycled through a holder in the view tag.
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
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaArticuloCalle;

import java.util.List;

public class ReposicionArticulosCalleAdapter extends BaseAdapter
{
    private Context context;
    private List<ReposicionListaArticuloCalle> articulos;
    
    public ReposicionArticulosCalleAdapter(Context context, List<ReposicionListaArticuloCalle> articulos)
    {
        this.context = context;
        this.articulos = articulos;
    }
    
    @Override
    public int getCount()
    {
        if (articulos != null)
        {
            return articulos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Assumes a non-null list and a position below getCount; List.get throws otherwise.
        return articulos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is used as the id, so it does not follow an article if the list changes
        // order.
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ReposicionArticulosHolder holder = null;
        
        // Inflation and the ten view lookups happen only for rows the list view cannot recycle.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_reposicion_articulos, parent, false);
            
            holder = new ReposicionArticulosHolder();
            
            holder.ubicacion = (TextView) view.findViewById(R.id.listReposicion3Ubicacion);
            holder.descripcion = (TextView) view.findViewById(R.id.listReposicion3Descripcion2);
            holder.lblStock = (TextView) view.findViewById(R.id.listReposicion3Stock);
            holder.stock = (TextView) view.findViewById(R.id.listReposicion3Stock2);
            holder.codigo = (TextView) view.findViewById(R.id.listReposicion3Codigo2);
            holder.referencia = (TextView) view.findViewById(R.id.listReposicion3Ref2);
            holder.lote = (TextView) view.findViewById(R.id.listReposicion3Lote2);
            holder.caducidad = (TextView) view.findViewById(R.id.listReposicion3Caducidad2);
            holder.lytLote = (RelativeLayout) view.findViewById(R.id.lytListReposicion3Lote);
            holder.lytCaducidad = (RelativeLayout) view.findViewById(R.id.lytListReposicion3Caducidad);
            
            view.setTag(holder);
        }
        else
        {
            holder = (ReposicionArticulosHolder) view.getTag();
        }
        
        // Only a flag value of exactly 1 shows a block, and 0 or any other value hides it. Both
        // states are set so that recycled rows are reset.
        holder.lytLote.setVisibility(articulos.get(position).getArticulo().getControlLote() == 1 ? View.VISIBLE : View.GONE);
        holder.lytCaducidad.setVisibility(articulos.get(position).getArticulo().getControlCaducidad() == 1 ? View.VISIBLE : View.GONE);
        // The location string is first formatted by Comun.formatearUbicacion with argument 1, and
        // the result is passed with the context to Comun.colorearUbicacionExpedicion, whose return
        // value goes straight into setText.
        holder.ubicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(articulos.get(position).getUbicacion(), 1), context));
        holder.descripcion.setText(articulos.get(position).getArticulo().getDescripcion());
        // The stock label is the unit name plus a colon, so a unit name of "kg" gives "kg:".
        holder.lblStock.setText(articulos.get(position).getArticulo().getNombreUnidad() + ":");
        // The stock figure is getUnidades().getUnid1, formatted by Comun.getNumeroFormateado.
        holder.stock.setText(Comun.getNumeroFormateado(articulos.get(position).getUnidades().getUnid1()));
        holder.codigo.setText(articulos.get(position).getArticulo().getCodigo());
        holder.referencia.setText(articulos.get(position).getArticulo().getReferencia());
        // Lot and expiry text are set whatever visibility was chosen above; a hidden block just
        // keeps the text out of sight.
        holder.lote.setText(articulos.get(position).getLote());
        holder.caducidad.setText(articulos.get(position).getCaducidad());
        
        // Both branches set a colour because recycled rows keep their previous background: even
        // positions get the fixed shade and odd ones become transparent.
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
     * Holds the eight text views and the two containers whose visibility depends on the article's
     * lot and expiry flags.
     */
    private class ReposicionArticulosHolder
    {
        TextView ubicacion;
        TextView descripcion;
        TextView lblStock;
        TextView stock;
        TextView codigo;
        TextView referencia;
        TextView lote;
        TextView caducidad;
        RelativeLayout lytLote;
        RelativeLayout lytCaducidad;
    }
}
