/*
 * Lists the lots of one line in a RecyclerView, showing each lot's matricula, its code, and its
 * first-unit quantity labelled with the unit name given to the constructor. Rows alternate between
 * a light shade and no background, and the lot-code block is hidden when the code is empty. A tap
 * sends the Lote to the listener set through setOnClick, which must be set before rows can be
 * tapped.
 */
package es.landezo.ittstocks.adapters.recyclers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;

import java.util.List;

/**
 * Clase para el adaptador del {@link RecyclerView} con los lotes del detalle de una linea
 */
public class DetalleLineaRecyclerAdapter extends RecyclerView.Adapter<DetalleLineaRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<Lote> lotes;
    private String nombreUnidad;
    private OnItemClicked onClick;

    public DetalleLineaRecyclerAdapter(Context context, List<Lote> lotes, String nombreUnidad) {
        this.context = context;
        this.lotes = lotes;
        this.nombreUnidad = nombreUnidad;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_expedicion_detalle_linea, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Lote l = lotes.get(position);
        holder.matricula.setText(l.getMatricula());
        holder.lote.setText(l.getCodigo());
        // GONE rather than INVISIBLE so a row without a lot code collapses that block; a null code
        // would throw here.
        holder.lytLote.setVisibility(l.getCodigo().equals("") ? View.GONE : View.VISIBLE);
        // For a unit name "Uds" the label reads "Uds:".
        holder.lblCantidad.setText(nombreUnidad + ":");
        holder.cantidad.setText(Comun.getNumeroFormateado(l.getUnidad1()));
        // Aplicar color alternativo a filas pares
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#F6F8F9"));
        } else {
            // Setting 0 (transparent) is needed because a recycled holder may still carry the
            // shade from an even position.
            holder.itemView.setBackgroundColor(0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the Lote bound to this row; the receiver gets it as Object and must cast
                // it.
                onClick.onItemClick(l);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lotes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView matricula, lote, lblCantidad, cantidad;
        LinearLayout lytLote;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            matricula = itemView.findViewById(R.id.listDetalleLineaMatricula);
            lote = itemView.findViewById(R.id.listDetalleLineaLote2);
            lytLote = itemView.findViewById(R.id.lytListDetalleLineaLote);
            lblCantidad = itemView.findViewById(R.id.listDetalleLineaCantidad);
            cantidad = itemView.findViewById(R.id.listDetalleLineaCantidad2);
        }
    }

    public void setOnClick(OnItemClicked onClickLinea) {
        this.onClick = onClickLinea;
    }

    public interface OnItemClicked {
        void onItemClick(Object item);
    }
}
