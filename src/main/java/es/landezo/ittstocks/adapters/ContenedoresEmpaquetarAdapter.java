/*
 * Renders ContenedorExpedicion entries as rows showing SSCC, user and location, and marks verified
 * containers with a highlight colour and a check icon. getView reuses recycled rows through a
 * holder kept in the view tag, then resets every visible state on each call, since a recycled row
 * may still show the previous container's user block, icon or colour. Locations that are null,
 * empty or the all-zero code show the localized desconocido string; any other value goes through
 * Comun.formatearUbicacion with argument 1. getCount returns zero for a null list.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;

import java.util.List;

public class ContenedoresEmpaquetarAdapter extends BaseAdapter {

    private Context context;
    private List<ContenedorExpedicion> lista;

    /**
     * Holds the five child views found once at inflation, so reused rows skip the lookups.
     */
    private class Holder {
        TextView sscc;
        TextView usuario;
        TextView ubicacion;
        ImageView imgCheck;
        ConstraintLayout lytSSCCLogistico;
    }

    public ContenedoresEmpaquetarAdapter(Context context, List<ContenedorExpedicion> paletsExpedicion){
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

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View vista;
        final Holder holder;

        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vista = vi.inflate(R.layout.list_contenedores_empaquetado, parent, false);

            holder = new Holder();

            holder.sscc = (TextView) vista.findViewById(R.id.lblListContenedoresEmpaquetadoSSCC);
            holder.usuario = (TextView) vista.findViewById(R.id.lblListContenedoresEmpaquetadoUsuario);
            holder.ubicacion = (TextView) vista.findViewById(R.id.lblListContenedoresEmpaquetadoUbicacion);
            holder.lytSSCCLogistico = (ConstraintLayout) vista.findViewById(R.id.lytListContenedoresEmpaquetadoSSCCLogistico);
            holder.imgCheck = (ImageView) vista.findViewById(R.id.imgContenedoresEmpaquetadoCheck);

            vista.setTag(holder);
        }
        else
        {
            vista = convertView;
            holder = (Holder)vista.getTag();
        }

        String sscc = lista.get(position).getSscc();
        String usuario = lista.get(position).getUsuario();
        String ubicacion = lista.get(position).getUbicacionAlt();


        // El bloque del usuario solo se muestra si hay usuario
        if (usuario != null && !usuario.isEmpty()) {
            holder.lytSSCCLogistico.setVisibility(View.VISIBLE);
        } else {
            holder.lytSSCCLogistico.setVisibility(View.GONE);
        }

        String ubicacionLeida;
        // The null test comes first so equalsIgnoreCase and isEmpty are never called on null; the
        // "00000000000" code is handled the same as having no location.
        if (ubicacion == null || ubicacion.equalsIgnoreCase("00000000000") || ubicacion.isEmpty()) {
            ubicacionLeida = context.getString(R.string.desconocido);
        } else {
            ubicacionLeida = Comun.formatearUbicacion(ubicacion, 1);
        }

        holder.sscc.setText(sscc);
        holder.usuario.setText(usuario);
        holder.ubicacion.setText(ubicacionLeida);

        // Only a value of exactly 1 counts as verified; any other number, such as 0 or 2, takes
        // the striped branch.
        boolean verificado = lista.get(position).getVerificado() == 1;
        if (verificado) {
            vista.setBackgroundColor(Color.parseColor("#A7FD7E"));
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            vista.setBackgroundColor(position % 2 == 0?Color.parseColor("#F6F8F9"):0);
            // INVISIBLE rather than GONE keeps the icon's space reserved in the layout, so
            // unverified rows keep the same arrangement as verified ones.
            holder.imgCheck.setVisibility(View.INVISIBLE);
        }

        return vista;
    }
}
