/*
 * Shows each pallet as a row holding only its matricula, in the layout for containers moved by
 * reverse picking. The list is kept by reference and rows have no click handling.
 */
package es.landezo.ittstocks.adapters.recyclers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;

import java.util.List;

public class MovimientoArticulosContenedoresPickingInversoRecyclerAdapter extends RecyclerView.Adapter<MovimientoArticulosContenedoresPickingInversoRecyclerAdapter.ViewHolder> {

    /**
     * Set from the parent when a holder is created and used only to inflate the row layout.
     */
    private Context context;
    private List<Palet> contenedorExpedicionList;

    public MovimientoArticulosContenedoresPickingInversoRecyclerAdapter(List<Palet> contenedorExpedicionList) {
        this.contenedorExpedicionList = contenedorExpedicionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_contenedores_movimiento_picking_inverso, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Palet palet = contenedorExpedicionList.get(position);
        // Only the matricula is bound; no other pallet field appears in the row.
        holder.tvMatricula.setText(palet.getMatricula());

    }

    @Override
    public int getItemCount() {
        return contenedorExpedicionList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvMatricula;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMatricula = itemView.findViewById(R.id.tv_sscc_movimiento_pi);
        }
    }
}
