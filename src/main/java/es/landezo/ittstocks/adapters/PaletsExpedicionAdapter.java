/*
 * Lists PaletsExpedicionEnviados entries by SSCC, marking verified pallets with a colored row and
 * a visible check image. Unlike the striped lists, the background here depends only on each
 * pallet's verified flag, not its position. getCount returns zero for a null list, while getItem
 * and getView index it directly. Rows are reused through a Holder stored in the view tag.
 */
package es.landezo.ittstocks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.PaletsExpedicionEnviados;

import java.util.List;

public class PaletsExpedicionAdapter extends BaseAdapter {
    private Context context;
    private List<PaletsExpedicionEnviados> lista;

    public PaletsExpedicionAdapter(Context context, List<PaletsExpedicionEnviados> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        if(lista != null)
            return lista.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return lista.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates list_palets_expedicion only when no recycled row is offered, then binds the SSCC
     * and verification state of the pallet at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_palets_expedicion, parent, false);

            holder = new Holder();
            holder.sscc =(TextView) convertView.findViewById(R.id.lblListPaletsExpedicion);
            holder.verificado =(ImageView)convertView.findViewById(R.id.imgPaletsExpedicionVerificado);

            convertView.setTag(holder);
        } else
            holder = (Holder)convertView.getTag();

        holder.sscc.setText(lista.get(position).getSscc());

        // Both branches set the background and the image together because a reused row keeps the
        // previous pallet's state. Verified gives #A7FD7E and shows the image; unverified gives
        // transparent and GONE, which also frees the image's space.
        if(lista.get(position).isVerificado()){
            convertView.setBackgroundColor(Color.parseColor("#A7FD7E"));
            holder.verificado.setVisibility(View.VISIBLE);
        }else{
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.verificado.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the SSCC text and verification image of one row.
     */
    private class Holder {
        TextView sscc;
        ImageView verificado;
    }

}
