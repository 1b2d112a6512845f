/*
 * Shows expedition containers checked during reverse picking, one row per container with its
 * formatted and coloured location and its SSCC. A container whose getVerificado() equals 1 gets a
 * green background and a visible check icon; any other value hides the icon and falls back to
 * alternating light and clear rows.
 */
package es.landezo.ittstocks.adapters.recyclers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;

import java.util.List;

public class PickingInversoContenedoresRecyclerAdapter extends RecyclerView.Adapter<PickingInversoContenedoresRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<ContenedorExpedicion> contenedorExpedicionList;

    public PickingInversoContenedoresRecyclerAdapter(List<ContenedorExpedicion> contenedorExpedicionList) {
        this.contenedorExpedicionList = contenedorExpedicionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_contenedores_picking_inverso, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContenedorExpedicion contenedor = contenedorExpedicionList.get(position);
        holder.tvUbicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(contenedor.getUbicacion(), 1),
                context));
        holder.tvSscc.setText(contenedor.getSscc());
        // Both branches set the icon and the background because holders are reused and would
        // otherwise keep the state of a previous container.
        if (contenedorExpedicionList.get(position).getVerificado() == 1) {
            holder.imgCheck.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.parseColor("#A7FD7E"));
        } else {
            // INVISIBLE keeps the icon's space so the row layout does not shift when a container
            // becomes verified.
            holder.imgCheck.setVisibility(View.INVISIBLE);
            // Even positions get the light shade and odd ones 0 (transparent); for example
            // positions 0 and 2 are shaded while 1 is clear.
            holder.itemView.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#F6F8F9") : 0);
        }
    }

    @Override
    public int getItemCount() {
        return contenedorExpedicionList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvUbicacion;
        private TextView tvSscc;
        private ImageView imgCheck;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUbicacion = itemView.findViewById(R.id.tv_ubicacion_pi);
            tvSscc = itemView.findViewById(R.id.tv_sscc_movimiento_pi);
            imgCheck = itemView.findViewById(R.id.img_check_sscc);
        }
    }
}
