/*
 * Shows detail lines, one AdmisionLineaDetalle per row of list_recepcion_detalle_linea. The unit
 * name given to the constructor labels the quantity in every row. getView builds or reuses a
 * DetalleUsuarioHolder from the row tag. It then fills the situación, quantity, transaction and an
 * optional reservation note before shading even rows.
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
import es.landezo.ittstocks.entities.LineaAdmision;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaDetalle;

import java.util.List;

public class RecepcionDetalleUsuarioAdapter extends BaseAdapter {

    private List<AdmisionLineaDetalle> detalle;
    private String nombreUnidad;
    private LineaAdmision lineaAdmision;
    private Context context;


    public RecepcionDetalleUsuarioAdapter(Context context, List<AdmisionLineaDetalle> detalle, String nombreUnidad, LineaAdmision lineaAdmision) {
        this.context = context;
        this.detalle = detalle;
        this.nombreUnidad = nombreUnidad;
        this.lineaAdmision = lineaAdmision;
    }

    @Override
    public int getCount() {
        // A null list counts as no lines.
        if (this.detalle != null)
            return this.detalle.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.detalle.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        DetalleUsuarioHolder h;
        // Lookups happen once per inflated row, and recycled rows reuse the holder in the tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_recepcion_detalle_linea, parent, false);
            h = new DetalleUsuarioHolder();
            h.situacion = (TextView) v.findViewById(R.id.listRecepcionDetalleSituacion2);
            h.cantidad = (TextView) v.findViewById(R.id.listRecepcionDetalleCantidad2);
            h.reservado = (TextView) v.findViewById(R.id.listRecepcionDetalleReservado);
            h.lblCantidad = (TextView) v.findViewById(R.id.listRecepcionDetalleCantidad);
            h.transaccion = (TextView) v.findViewById(R.id.listRecepcionDetalleTransaccion2);
            v.setTag(h);
        } else
            h = (DetalleUsuarioHolder) v.getTag();

        // When the matrícula is empty, the row shows the ubicación formatted by
        // Comun.formatearUbicacion with 1; otherwise it shows the matrícula. getMatricula() must
        // not return null here.
        h.situacion.setText(this.detalle.get(position).getMatricula().equals("") ? Comun.formatearUbicacion(this.detalle.get(position).getUbicacion(), 1) : this.detalle.get(position).getMatricula());
        // Every row uses the same unit label, so a unit name "Kg" gives "Kg:".
        h.lblCantidad.setText(this.nombreUnidad + ":");
        // The quantity is the Unid1 of getServido(), formatted by Comun.getNumeroFormateado.
        h.cantidad.setText(Comun.getNumeroFormateado(this.detalle.get(position).getServido().getUnid1()));
        h.transaccion.setText(String.valueOf(this.detalle.get(position).getIdTransaccion()));
        h.reservado.setVisibility(this.detalle.get(position).getReserva() != null ? View.VISIBLE : View.GONE);
        // With a reservation, the note is the reservado_parentesis string followed by serie, "/",
        // número and ")", so serie "B" and número 7 end in "B/7)". Without one the note is hidden,
        // so recycled rows drop it.
        if (this.detalle.get(position).getReserva() != null) {
            h.reservado.setVisibility(View.VISIBLE);
            h.reservado.setText(context.getResources().getString(R.string.reservado_parentesis) + this.detalle.get(position).getReserva().getSeriePedido() + "/" + this.detalle.get(position).getReserva().getNumeroPedido()+")");
        }
        else
            h.reservado.setVisibility(View.GONE);

        // Even rows are grey and odd rows transparent. Both are set so recycled rows lose their
        // old shading.
        if (position % 2 == 0)
            v.setBackgroundColor(Color.parseColor("#D3D3D3"));
        else
            v.setBackgroundColor(Color.TRANSPARENT);


        return v;
    }

    private class DetalleUsuarioHolder {
        TextView situacion;
        TextView cantidad;
        TextView lblCantidad;
        TextView reservado;
        TextView transaccion;
    }

}
