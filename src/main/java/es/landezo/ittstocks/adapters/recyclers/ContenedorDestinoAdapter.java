/*
 * Shows each destination container as a row with its matricula and the count from
 * getUnidades().getUnid1(), and passes the tapped container to the listener set through
 * setOnClick. The list is kept by reference, so changes the caller makes appear after a notify
 * call.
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
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorDestino;

import java.util.List;

public class ContenedorDestinoAdapter extends RecyclerView.Adapter<ContenedorDestinoAdapter.ViewHolder> {
    private Context context;
    private List<ContenedorDestino> list;
    private OnItemClicked onClick;

    public ContenedorDestinoAdapter(Context context, List<ContenedorDestino> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaced with the parent's context so inflation uses the RecyclerView's own context and
        // theme.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_contenedor_destino, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContenedorDestino cd = list.get(position);
        holder.tvSSCC.setText(cd.getMatricula());
        holder.tvCantidad.setText(String.valueOf(cd.getUnidades().getUnid1()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnClick must have been called before any row is tapped; the container arrives
                // typed as Object, so the receiver casts it back to ContenedorDestino.
                onClick.onItemClick(cd);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClick(OnItemClicked onClickLinea) {
        this.onClick = onClickLinea;
    }

    /**
     * Receives the tapped container from a row click.
     */
    public interface OnItemClicked {
        void onItemClick(Object item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSSCC, tvCantidad;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSSCC=itemView.findViewById(R.id.tv_sscc);
            tvCantidad=itemView.findViewById(R.id.tv_cant);
        }
    }
}
