/*
 * Renders replenishment orders (OrdenReposicion) as rows with a date, an order number and a
 * coloured type label. It builds on HiddenItemAdapter and overrides getTotalCount, getItemFilter,
 * getItemIdFilter and getItemView. The list is held by reference, and the count is 0 when it is
 * null. getItemView reuses rows through a holder in the view tag and maps the numeric order type
 * to a label and a colour.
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
import es.landezo.ittwsEntidades.wsAlmacen.OrdenReposicion;

import java.util.List;

public class ReposicionesAdapter extends HiddenItemAdapter
{
    private Context context;

    private List<OrdenReposicion> reposiciones;

    public ReposicionesAdapter(Context context, List<OrdenReposicion> reposiciones)
    {
        this.context = context;
        this.reposiciones = reposiciones;
    }

    /**
     * Size of the whole backing list, or 0 when it is null.
     */
    @Override
    public int getTotalCount() {
        return (reposiciones != null ? reposiciones.size() : 0);
    }

    /**
     * The position indexes the backing list directly, so the list must be non-null and the
     * position in range.
     */
    @Override
    public Object getItemFilter(int position) {
        return (reposiciones.get(position));
    }

    @Override
    public long getItemIdFilter(int position) {
        return position;
    }

    private class ReposicionesHolder {
        TextView fecha;
        TextView numero;
        TextView tipo;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        ReposicionesHolder holder;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_reposiciones, parent,false);
            holder = new ReposicionesHolder();
            holder.fecha = (TextView) convertView.findViewById(R.id.listReposicion1Fecha);
            holder.numero = (TextView) convertView.findViewById(R.id.listReposicion1Numero2);
            holder.tipo = (TextView) convertView.findViewById(R.id.listReposicion1Tipo2);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ReposicionesHolder) convertView.getTag();
        }

        holder.fecha.setText(Comun.getFechaNormal(reposiciones.get(position).getFecha()));
        // String.valueOf turns the numeric id into text, because TextView.setText with an int
        // looks up a string resource instead.
        holder.numero.setText(String.valueOf(reposiciones.get(position).getIdOrdenReposicion()));

        String tipo = "";
        int color = 0;
        // The type id is cast to int before switching. Types 0 and 1 both give R.string.picking in
        // blue, and 10 gives R.string.almacenamiento in red. Any other value leaves tipo empty and
        // color 0.
        switch ((int)reposiciones.get(position).getIdTipoOrden())
        {
            case 0:
            case 1:
            {
                tipo = context.getString(R.string.picking);
                color = Color.BLUE;
                break;
            }
            case 10:
            {
                tipo = context.getString(R.string.almacenamiento);
                color = Color.RED;
                break;
            }
        }

        // The label is written only when a known type matched, since an empty tipo together with
        // color 0 means no case applied; for other type ids this method does not set the text or
        // colour of holder.tipo.
        if ((!tipo.isEmpty()) && (color != 0))
        {
            holder.tipo.setText(tipo);
            holder.tipo.setTextColor(color);
        }

        // Even positions get #F6F8F9 and odd ones are transparent; for example position 3 gives 3
        // % 2 = 1, so that row is transparent.
        convertView.setBackgroundColor((position % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return convertView;
    }
}
