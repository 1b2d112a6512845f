/*
 * Lists logistic container lines by their tracking text in a single-TextView row and flags deleted
 * lines. The caller's list is held by reference, the count is 0 when it is null, and ids equal
 * positions. Views are reused through a holder stored as the view tag.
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
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoLineas;

import java.util.List;

public class SalidaLogisticoAdapter extends BaseAdapter
{
    private Context context;

    private List<ContenedorLogisticoLineas> lista;

    public SalidaLogisticoAdapter(Context context, List<ContenedorLogisticoLineas> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    public int getCount()
    {
        return (lista!=null?lista.size():0);
    }

    /**
     * Needs a non-null list and a position below getCount().
     */
    public Object getItem(int position) {
        return (lista.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    private class Holder {
        TextView linea;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_simple_text, parent, false);
            holder = new Holder();
            holder.linea = (TextView) convertView.findViewById(R.id.lblListSimpleText);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        holder.linea.setText(lista.get(position).getTracking());
        // Deleted lines get white text on red; other lines go back to black text and the
        // alternating background. Both text colour and background are set in each branch, because
        // a recycled view may come from a row of the other kind.
        if (lista.get(position).isEliminado())
        {
            holder.linea.setTextColor(Color.WHITE);
            convertView.setBackgroundColor(Color.RED);
        }
        else
        {
            holder.linea.setTextColor(Color.BLACK);
            convertView.setBackgroundColor((position % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);
        }
        return convertView;
    }
}
