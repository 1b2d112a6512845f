/*
 * Lists the stock held at each StockAlmacenUbicacion: the location, the quantity with a unit
 * label, and optional lot and expiry blocks. The unit name passed to the constructor is shared by
 * every row. getCount returns zero for a null list, and getItem and getView index it directly.
 * Rows are inflated once and reused through an OtraUbicacionHolder kept as the view tag. getView
 * sets the visibility, text and background on every bind, so reused rows never show values from
 * the item they last displayed.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;

import java.util.List;

public class OtraUbicacionAdapter extends BaseAdapter {
    private Context context;
    private List<StockAlmacenUbicacion> ubicaciones;
    /**
     * Unit label written on every row with a trailing colon, for example "Cajas" becomes "Cajas:".
     */
    private String nombreUnidad;

    public OtraUbicacionAdapter(Context context, List<StockAlmacenUbicacion> ubicaciones, String nombreUnidad) {
        this.context = context;
        this.ubicaciones = ubicaciones;
        this.nombreUnidad = nombreUnidad;
    }

    @Override
    public int getCount() {
        if(ubicaciones != null){
            return ubicaciones.size();
        }else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return ubicaciones.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        OtraUbicacionAdapter.OtraUbicacionHolder holder;

        // Inflation and lookup happen only for a new row; a reused row gets its holder back from
        // the tag.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_otra_ubicacion, viewGroup, false);

            holder = new OtraUbicacionAdapter.OtraUbicacionHolder();
            holder.ubicacion = (TextView)view.findViewById(R.id.listOtraUbicacionUbicacion);
            holder.stock =(TextView)view.findViewById(R.id.listOtraUbicacionStock2);
            holder.lote =(TextView)view.findViewById(R.id.listOtraUbicacionLote2);
            holder.caducidad =(TextView)view.findViewById(R.id.listOtraUbicacionCaducidad2);
            holder.nombreUnidad =(TextView)view.findViewById(R.id.listOtraUbicacionStock);

            holder.lytLote =(LinearLayout)view.findViewById(R.id.lytListOtraUbicacionLote);
            holder.lytCaducidad =(LinearLayout)view.findViewById(R.id.lytListOtraUbicacionCaducidad);

            view.setTag(holder);
        } else
            holder = (OtraUbicacionHolder)view.getTag();

        // The lot block is hidden when the lot is null or empty and shown otherwise; the explicit
        // VISIBLE branch undoes a GONE left by a recycled row.
        if(ubicaciones.get(position).getLote() == null){
            holder.lytLote.setVisibility(View.GONE);
        }else if(ubicaciones.get(position).getLote().isEmpty()){
            holder.lytLote.setVisibility(View.GONE);
        }else{
            holder.lytLote.setVisibility(View.VISIBLE);
        }

        // Expiry follows the same null-or-empty rule as the lot, in its own block.
        if(ubicaciones.get(position).getCaducidad() == null){
            holder.lytCaducidad.setVisibility(View.GONE);
        }else if(ubicaciones.get(position).getCaducidad().isEmpty()){
            holder.lytCaducidad.setVisibility(View.GONE);
        }else{
            holder.lytCaducidad.setVisibility(View.VISIBLE);
        }

        // Locations ending in "SSSS" show the localized suelo string in upper case. Any other
        // location is passed through Comun.formatearUbicacion with mode 1 and then colored by
        // Comun.colorearUbicacionExpedicion before being shown.
        if(ubicaciones.get(position).getUbicacion().endsWith("SSSS"))
            holder.ubicacion.setText(context.getResources().getString(R.string.suelo).toUpperCase());
        else
            holder.ubicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(ubicaciones.get(position).getUbicacion(), 1), context));

        // Stock goes through Comun.getNumeroFormateado, so the shown quantity is already text.
        holder.stock.setText(Comun.getNumeroFormateado(ubicaciones.get(position).getStock()));
        holder.nombreUnidad.setText(nombreUnidad + ":");
        // A null lot or expiry is written as an empty string so a reused row does not keep the
        // previous item's text, even while the block is hidden.
        holder.lote.setText(ubicaciones.get(position).getLote() == null ? "" : ubicaciones.get(position).getLote());
        holder.caducidad.setText(ubicaciones.get(position).getCaducidad() != null ? ubicaciones.get(position).getCaducidad() : "");

        // Even positions get a #D3D3D3 band and odd ones transparent.
        if(position % 2 == 0)
            view.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    /**
     * Besides the TextViews, it keeps the two LinearLayouts whose visibility toggles the lot and
     * expiry blocks as a whole.
     */
    private class OtraUbicacionHolder{
        TextView ubicacion;
        TextView stock;
        TextView lote;
        TextView caducidad;
        TextView nombreUnidad;

        LinearLayout lytLote;
        LinearLayout lytCaducidad;
    }
}
