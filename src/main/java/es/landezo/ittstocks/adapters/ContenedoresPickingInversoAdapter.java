/*
 * Lists ContenedoresPickingInverso entries by SSCC, reusing the list_palets_expedicion row layout,
 * and flags verified ones with an icon and a highlight colour. Rows are recycled through a holder
 * kept in the view tag. Unverified rows are not striped: their background is set to transparent.
 * getCount returns zero for a null list.
 */
package es.landezo.ittstocks.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.ContenedoresPickingInverso;

import java.util.List;

public class ContenedoresPickingInversoAdapter extends BaseAdapter {

    private Context context;
    private List<ContenedoresPickingInverso> lista;

    /**
     * Child views looked up once at inflation and kept in the row tag.
     */
    private class Holder {
        TextView sscc;
        ImageView verif;
    }

    public ContenedoresPickingInversoAdapter(Context context, List<ContenedoresPickingInverso> paletsExpedicion){
        this.context = context;
        lista = paletsExpedicion;
    }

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

    @SuppressLint({"ViewHolder", "UseCompatLoadingForDrawables"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View vista;
        final Holder holder;

        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.list_palets_expedicion, parent, false);

            holder = new Holder();

            holder.sscc = (TextView) vista.findViewById(R.id.lblListPaletsExpedicion);
            holder.verif = (ImageView) vista.findViewById(R.id.imgPaletsExpedicionVerificado);

            vista.setTag(holder);
        }
        else
        {
            vista = convertView;
            holder = (Holder)vista.getTag();
        }

        String sscc = lista.get(position).getSscc();

        holder.sscc.setText(sscc);
        // Both branches set the icon and the background, since a recycled row may come from a
        // verified entry. GONE removes the icon from the layout instead of only hiding it.
        if (lista.get(position).isVerificado()) {
            holder.verif.setVisibility(View.VISIBLE);
            vista.setBackgroundColor(Color.parseColor("#A7FD7E"));
        } else {
            holder.verif.setVisibility(View.GONE);
            // Colour 0 is fully transparent, which clears any highlight left over from recycling.
            vista.setBackgroundColor(0);
        }

        return vista;
    }
}
