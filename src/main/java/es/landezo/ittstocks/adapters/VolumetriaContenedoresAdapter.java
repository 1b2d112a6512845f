/*
 * Lists DatosContenedorExpedicion entries as rows that show only each container's SSCC, using the
 * list_contenedores layout. The list passed in is kept by reference, and a null list counts as no
 * rows. Inflated rows carry a ContenedoresHolder in their tag, so recycled rows reuse the TextView
 * already looked up.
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
import es.landezo.ittwsEntidades.wsAlmacen.DatosContenedorExpedicion;

import java.util.List;

public class VolumetriaContenedoresAdapter extends BaseAdapter {
    private Context context;
    private List<DatosContenedorExpedicion> lista;

    public VolumetriaContenedoresAdapter(Context context, List<DatosContenedorExpedicion> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        if (lista != null)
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
        // Positions serve as ids, so ids are not stable if the list is reordered or changed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        final ContenedoresHolder holder;

        if (view == null) {
            view = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_contenedores, parent, false);
            holder = new ContenedoresHolder();
            holder.contenedor =(TextView) view.findViewById(R.id.lblListContenedor);

            view.setTag(holder);
        } else {
            holder = (ContenedoresHolder) view.getTag();
        }

        holder.contenedor.setText(lista.get(i).getSscc());
        // This is reapplied on each call because recycled views keep their old background. Even
        // positions are tinted and odd ones are transparent.
        view.setBackgroundColor((i % 2 == 0) ?  Color.parseColor("#D3D3D3") : Color.TRANSPARENT);

        return view;
    }

    private class ContenedoresHolder {
        TextView contenedor;
    }
}
