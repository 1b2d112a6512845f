/*
 * Shows reverse-picking locations for an article move, one row per location with the formatted and
 * coloured location, the quantity, and the order's own reference, series and number. Every field
 * except the quantity comes from the location's getDatosExpedicion() object, and the list is kept
 * by reference.
 */
package es.landezo.ittstocks.adapters.recyclers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionPickingInverso;

import java.util.List;

public class MovimientoArticulosUbicacionesPickingInversoRecyclerAdapter extends RecyclerView.Adapter<MovimientoArticulosUbicacionesPickingInversoRecyclerAdapter.ViewHolder> {
    /**
     * Assigned in onCreateViewHolder, which runs before any holder is bound, so it is ready for
     * the colouring call in onBindViewHolder.
     */
    private Context context;
    private List<UbicacionPickingInverso> ubicacionPickingInversoList;

    public MovimientoArticulosUbicacionesPickingInversoRecyclerAdapter(List<UbicacionPickingInverso> ubicacionPickingInversoList) {
        this.ubicacionPickingInversoList = ubicacionPickingInversoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_ubicaciones_movimiento_picking_inverso, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UbicacionPickingInverso ubicacion = ubicacionPickingInversoList.get(position);
        // The location string is first formatted by Comun.formatearUbicacion with argument 1, then
        // coloured by Comun.colorearUbicacionExpedicion, which needs the context; a null
        // getDatosExpedicion() would throw here.
        holder.tvUbicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(ubicacion.getDatosExpedicion().getUbicacionPickingInverso(), 1), context));
        // The quantity is shown through plain String.valueOf, without the Comun number formatting
        // used by the lot detail list.
        holder.tvCantidad.setText(String.valueOf(ubicacion.getCantidad()));
        holder.tvPedido.setText(ubicacion.getDatosExpedicion().getSuPedido());
        holder.tvSerie.setText(ubicacion.getDatosExpedicion().getSerie());
        holder.tvNumero.setText(String.valueOf(ubicacion.getDatosExpedicion().getNumero()));
    }

    @Override
    public int getItemCount() {
        return ubicacionPickingInversoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUbicacion;
        private TextView tvCantidad;
        private TextView tvPedido;
        private TextView tvSerie;
        private TextView tvNumero;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUbicacion = itemView.findViewById(R.id.tv_ubicacion_movimiento_pi);
            tvCantidad = itemView.findViewById(R.id.tv_cantidad_movimiento_pi);
            tvPedido = itemView.findViewById(R.id.tv_pedido_movimiento_pi);
            tvSerie = itemView.findViewById(R.id.tv_serie_movimiento_pi);
            tvNumero = itemView.findViewById(R.id.tv_numero_movimiento_pi);
        }
    }
}
