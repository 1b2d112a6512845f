/*
 * Lists origin locations for an urgent replenishment, one UbicacionLoteUnidad per row. Each row
 * shows a coloured location, an optional lot, expiry and SSCC, a quantity, and three placement
 * dates. Optional text views are hidden when their value is null or empty and explicitly shown
 * otherwise, so recycled rows never keep a stale visibility. Each date string goes through
 * Fecha.extraeFecha and Comun.getFechaNormal unless it is null or contains "8888" or "9999", in
 * which case the field is blanked. The list is held by reference, a null list counts as empty, and
 * rows are recycled through a holder in the view tag.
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
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.UbicacionLoteUnidad;

import java.util.List;

import lr.utiles.Fecha;

public class ReposicionUrgenteUbicacionOrigenAdapter extends BaseAdapter
{
    private Context context;
    private List<UbicacionLoteUnidad> lineas;
    
    public ReposicionUrgenteUbicacionOrigenAdapter(Context context, List<UbicacionLoteUnidad> lineas)
    {
        this.context = context;
        this.lineas = lineas;
    }
    
    @Override
    public int getCount()
    {
        if (lineas != null)
        {
            return lineas.size();
        }
        return 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        // Assumes a non-null list and a position below getCount; List.get throws otherwise.
        return lineas.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so it does not follow a location if the list changes
        // order.
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ReposicionUrgenteUbicacionOrigenHolder holder = null;
        
        // Inflation and the eight lookups happen only when the list view has no recycled row to
        // offer.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_reposicion_urgente_ubicacion_origen, parent, false);
            
            holder = new ReposicionUrgenteUbicacionOrigenHolder();
            
            holder.ubicacion = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaOrigenesUbicacion);
            holder.lote = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaOrigenesLote);
            holder.caducidad = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaOrigenesFechaCaducidad);
            holder.sscc = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaOrigenesPalet);
            holder.cantidad = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaOrigenesCantidad);
            holder.fechaMin = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaOrigenesFechaMinima);
            holder.fechaAnt = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaOrigenesFechaAnterior);
            holder.fecha = (TextView) view.findViewById(R.id.lblReposicionUrgenteListaOrigenesFecha);
            
            view.setTag(holder);
        }
        else
        {
            holder = (ReposicionUrgenteUbicacionOrigenHolder) view.getTag();
        }
        
        // The location is formatted by Comun.formatearUbicacion with argument 1 and then coloured
        // by Comun.colorearUbicacion, not by the expedition variant.
        holder.ubicacion.setText(
                Comun.colorearUbicacion(Comun.formatearUbicacion(lineas.get(position).getUbicacion(), 1), context));
        
        // The null check comes before isEmpty so that a missing lot does not throw. When the field
        // is hidden, its previous text is left in place but not displayed.
        if (lineas.get(position).getLote() == null || lineas.get(position).getLote().isEmpty())
        {
            holder.lote.setVisibility(View.GONE);
        }
        else
        {
            holder.lote.setText(lineas.get(position).getLote());
            // VISIBLE is set explicitly because this holder may belong to a row that hid the lot
            // for an earlier position.
            holder.lote.setVisibility(View.VISIBLE);
        }
        // Expiry follows the same rule as the lot: null or empty hides the field, and anything
        // else is shown as given, without date parsing.
        if (lineas.get(position).getFechaCaducidad() == null || lineas.get(position).getFechaCaducidad().isEmpty())
        {
            holder.caducidad.setVisibility(View.GONE);
        }
        else
        {
            holder.caducidad.setText(lineas.get(position).getFechaCaducidad());
            holder.caducidad.setVisibility(View.VISIBLE);
        }
        // The SSCC follows the same hide-or-show rule, so a row without one shows no SSCC field at
        // all.
        if (lineas.get(position).getSscc() == null || lineas.get(position).getSscc().isEmpty())
        {
            holder.sscc.setVisibility(View.GONE);
        }
        else
        {
            holder.sscc.setText(lineas.get(position).getSscc());
            holder.sscc.setVisibility(View.VISIBLE);
        }
        
        // The quantity is getCantidad formatted by Comun.getNumeroFormateado.
        holder.cantidad.setText(Comun.getNumeroFormateado(lineas.get(position).getCantidad()));
        
        // A null value, or any text holding "8888" or "9999" anywhere, leaves the field empty. Any
        // other value is parsed by Fecha.extraeFecha and formatted by Comun.getFechaNormal.
        if (lineas.get(position).getFechaColocacionMin() != null
                && !lineas.get(position).getFechaColocacionMin().contains("8888")
                && !lineas.get(position).getFechaColocacionMin().contains("9999"))
        {
            holder.fechaMin.setText(Comun
                    .getFechaNormal(Fecha.extraeFecha(lineas.get(position).getFechaColocacionMin())));
        }
        else
        {
            // The empty text is set explicitly so that a recycled row does not show a date left
            // over from its earlier position.
            holder.fechaMin.setText("");
        }
        
        // The earlier placement date uses the same null and substring test before being parsed and
        // formatted.
        if (lineas.get(position).getFechaColocacionAnt() != null
                && !lineas.get(position).getFechaColocacionAnt().contains("8888")
                && !lineas.get(position).getFechaColocacionAnt().contains("9999"))
        {
            holder.fechaAnt.setText(Comun
                    .getFechaNormal(Fecha.extraeFecha(lineas.get(position).getFechaColocacionAnt())));
        }
        else
        {
            holder.fechaAnt.setText("");
        }
        
        // The current placement date uses the same test; each of the three dates is checked on its
        // own, so any mix of blank and filled fields can appear.
        if (lineas.get(position).getFechaColocacion() != null
                && !lineas.get(position).getFechaColocacion().contains("8888")
                && !lineas.get(position).getFechaColocacion().contains("9999"))
        {
            holder.fecha.setText(Comun.getFechaNormal(Fecha.extraeFecha(lineas.get(position).getFechaColocacion())));
        }
        else
        {
            holder.fecha.setText("");
        }
        
        // Both outcomes set a colour so recycled rows lose their old background: even positions
        // get the fixed shade and odd ones are transparent.
        view.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        
        return view;
    }
    
    /**
     * Caches all eight text views so a recycled row needs no lookups.
     */
    private class ReposicionUrgenteUbicacionOrigenHolder
    {
        TextView ubicacion;
        TextView lote;
        TextView caducidad;
        TextView sscc;
        TextView cantidad;
        TextView fechaMin;
        TextView fechaAnt;
        TextView fecha;
    }
}
