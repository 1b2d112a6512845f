/*
 * Lists ContenedorLogistico entries, showing each one's getIdContenedorLogistico() value in the
 * single TextView of the list_volumetria_palets_personalizados layout. The first bind of a row
 * inflates it and stores a ContenedoresHolder in its tag. Later binds of that recycled view read
 * the holder back instead of searching the layout again.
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
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;

import java.util.List;

public class VolumetriaPaletsPersonalizadosAdapter extends BaseAdapter {
    private Context context;
    private List<ContenedorLogistico> lista;

    public VolumetriaPaletsPersonalizadosAdapter(Context context, List<ContenedorLogistico> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, but getItem has no such check and expects a valid index
        // into a non-null list.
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        final VolumetriaPaletsPersonalizadosAdapter.ContenedoresHolder holder;

        if (view == null) {
            view = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_volumetria_palets_personalizados, parent, false);
            holder = new VolumetriaPaletsPersonalizadosAdapter.ContenedoresHolder();
            holder.contenedor =(TextView) view.findViewById(R.id.lblListVolumetriaPaletsPersonalizados);

            view.setTag(holder);
        } else {
            holder = (VolumetriaPaletsPersonalizadosAdapter.ContenedoresHolder) view.getTag();
        }

        // setText receives the getter's value directly. The background is reset on every call so a
        // recycled row shows the stripe of its new position, with even positions tinted.
        holder.contenedor.setText(lista.get(i).getIdContenedorLogistico());
        view.setBackgroundColor((i % 2 == 0) ?  Color.parseColor("#D3D3D3") : Color.TRANSPARENT);

        return view;
    }

    private class ContenedoresHolder {
        TextView contenedor;
    }
}
