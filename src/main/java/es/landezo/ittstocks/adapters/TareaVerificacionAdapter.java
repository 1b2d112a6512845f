/*
 * Lists verification tasks from DatosExpedicion rows, showing a coloured location, the order
 * series and number, the expedition id and the carrier name. The list is held by reference, the
 * count is 0 when it is null, and ids are positions. Each bind reuses the holder in the view's tag
 * and writes all four fields, so a recycled row does not mix data from two items.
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
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;

import java.util.List;

public class TareaVerificacionAdapter extends BaseAdapter
{
    private Context context;

    private List<DatosExpedicion> lista;

    public TareaVerificacionAdapter(Context context, List<DatosExpedicion> lista)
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

    /**
     * Four TextViews, looked up once per inflated row and then reached through the tag.
     */
    private class Holder
    {
        TextView ubicacion;
        TextView pedido;
        TextView expedicion;
        TextView agencia;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_tarea_verificacion, parent, false);
            holder = new Holder();
            holder.ubicacion = (TextView) convertView.findViewById(R.id.lblListTareaVerificacionUbicacion);
            holder.pedido = (TextView) convertView.findViewById(R.id.lblListTareaVerificacionPedido);
            holder.expedicion = (TextView) convertView.findViewById(R.id.lblListTareaVerificacionExpedicion);
            holder.agencia = (TextView) convertView.findViewById(R.id.lblListTareaVerificacionAgencia);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // The location comes from the first container only. With a
        // null or empty container list the text is cleared, so a recycled row shows no location.
        if ((lista.get(position).getListaContenedores() != null) && (!lista.get(position).getListaContenedores().isEmpty()))
            holder.ubicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(lista.get(position).getListaContenedores().get(0).getUbicacionAlt(), 1), context));
        else
            holder.ubicacion.setText("");

         // Series and number are joined with one space; for example series B and number 42 show as
         // "B 42". String concatenation turns a null part into the text "null".
         String pedido = lista.get(position).getSerie() + " " + lista.get(position).getNumero();
         holder.pedido.setText(pedido);
         // String.valueOf turns the numeric id into text, because TextView.setText with an int
         // looks up a string resource instead.
         holder.expedicion.setText(String.valueOf(lista.get(position).getIdExpedicion()));
         holder.agencia.setText(lista.get(position).getNombreAgenciaTransporte());

        // Even positions get #F6F8F9 and odd ones are transparent; both are set so recycled rows
        // take the right shade for their new position.
        convertView.setBackgroundColor((position % 2 == 0) ? Color.parseColor("#F6F8F9") : Color.TRANSPARENT);

        return convertView;
    }
}
