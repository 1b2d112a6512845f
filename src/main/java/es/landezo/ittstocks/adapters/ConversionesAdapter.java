/*
 * Lists ConversionUnidad entries as rows of unit name and conversion factor, with the factor
 * formatted by Comun.getNumeroFormateado. Rows are recycled through a holder in the view tag and
 * striped by position. getCount returns zero for a null list, while getItem and getView index the
 * list directly.
 */
package es.landezo.ittstocks.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ConversionUnidad;

import java.util.List;

public class ConversionesAdapter extends BaseAdapter {

    private Context context;
    private List<ConversionUnidad> lista;

    /**
     * Holds the name and quantity labels found once at inflation.
     */
    private class ConversionesHolder {
        TextView nombre;
        TextView cantidad;
    }

    public ConversionesAdapter(Context context, List<ConversionUnidad> lista) {
        this.context = context;
        this.lista = lista;
    }

    /**
     * A null list counts as empty, so the ListView shows no rows instead of failing.
     */
    @Override
    public int getCount() {

        if (lista != null)
            return lista.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int index) {
        return lista.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View vista;
        final ConversionesHolder holder;

        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.list_conversiones, parent, false);

            holder = new ConversionesHolder();

            holder.nombre = (TextView) vista.findViewById(R.id.listConversionNombre);
            holder.cantidad = (TextView) vista.findViewById(R.id.listConversionCantidad2);

            vista.setTag(holder);
        }
        else
        {
            vista = convertView;
            holder = (ConversionesHolder)vista.getTag();
        }

        holder.nombre.setText(lista.get(position).getNombreUnidad());
        // The factor goes through Comun.getNumeroFormateado rather than a plain conversion, so its
        // text follows that helper's formatting.
        holder.cantidad.setText(Comun.getNumeroFormateado(lista.get(position).getConversion()));

        // These stripes use "#D3D3D3" on even rows, and odd rows get colour 0, which is
        // transparent. Both branches set a colour so a recycled row is reset.
        if (position % 2 == 0) {
            vista.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            vista.setBackgroundColor(0);
        }

        return vista;
    }
}
