/*
 * Lists shipping orders in a RecyclerView with recipient, recipient ID, date, series and number,
 * filters them by a text query, and on tap offers to print the transport label. The list given to
 * the constructor is the displayed one and is cleared and refilled by each filter pass from a copy
 * taken at construction. The activity used for the dialog and the print screen is not passed in:
 * each ViewHolder writes it into the adapter's context field when it is created, so it is set
 * before any row can be bound or tapped.
 */
package es.landezo.ittstocks.adapters.recyclers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittwsEntidades.wsAlmacen.DatosPedido;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Fecha;

public class ExpedicionTiendaRecyclerAdapter extends RecyclerView.Adapter<ExpedicionTiendaRecyclerAdapter.ViewHolder> implements Filterable {
    /**
     * Request code handed to the print screen so the activity can recognise its result.
     */
    private static final int REQ_IMP = 100;
    /**
     * Set by the ViewHolder constructor from the inflated row's context; the cast requires the
     * RecyclerView to sit in an AppCompatActivity.
     */
    AppCompatActivity context;
    private List<DatosPedido> pedidoList;
    /**
     * Unfiltered snapshot used as the search source for every filter pass.
     */
    private List<DatosPedido> pedidoSeachList;


    public ExpedicionTiendaRecyclerAdapter(List<DatosPedido> pedidoList) {
        this.pedidoList = pedidoList;
        this.pedidoSeachList = new ArrayList<>(pedidoList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_pedido, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DatosPedido pedido = pedidoList.get(position);
        holder.tvDestinatario.setText(pedido.getEnvioDestinatario());
        holder.tvDniDestinatario.setText(pedido.getEnvioDni());
        holder.tvFecha.setText(Fecha.formateaFecha(pedido.getFecha()));
        holder.tvSerie.setText(pedido.getSerie());
        holder.tvNumero.setText(String.valueOf(pedido.getNumero()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDataSetChanged();
                FullScreenAlertDialog alertDialog = new FullScreenAlertDialog();
                // Asks for confirmation with accept and cancel buttons; only accept leads to
                // printing, and cancel does nothing.
                alertDialog.showDialog(context, context.getString(R.string.imprimir),
                        context.getString(R.string.desea_imprimir_etiqueta_transporte),
                        FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR);
                alertDialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                    @Override
                    public void aceptar() {
                        // Both IDs are read from the entry at the bound position when the user
                        // accepts, then passed with REQ_IMP to
                        // Pantallas.goImprimirDocumentoExpedicion.
                        long idPedidoSalida = pedidoList.get(position).getIdPedidoSalida();
                        long idCarga = pedidoList.get(position).getIdCarga();
                        Pantallas.goImprimirDocumentoExpedicion(context, idPedidoSalida, idCarga, REQ_IMP);
                    }

                    @Override
                    public void cancelar() {

                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return pedidoList.size();
    }

    @Override
    public Filter getFilter() {
        return eventFilter;
    }

    private Filter eventFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<DatosPedido> filteredList = new ArrayList<>();
            // A null or empty query brings back every order from the snapshot.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(pedidoSeachList);
            } else {
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (DatosPedido p : pedidoSeachList) {
                    // Matches the lowercased, trimmed query against recipient, number, recipient
                    // ID, or series followed by number; for example series "A" and number 123 give
                    // "a123", so the query "A123" keeps that order.
                    if (p.getEnvioDestinatario().toLowerCase().contains(filterPattern) ||
                            String.valueOf(p.getNumero()).trim().contains(filterPattern) ||
                            p.getEnvioDni().toLowerCase().contains(filterPattern) ||
                            p.getSerie().toLowerCase().trim().concat(String.valueOf(p.getNumero()).trim()).contains(filterPattern)) {
                        filteredList.add(p);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replaces the displayed list in place on the UI thread and redraws all rows.
            pedidoList.clear();
            pedidoList.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Not static so its constructor can assign the adapter's context field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDestinatario;
        private TextView tvDniDestinatario;
        private TextView tvFecha;
        private TextView tvSerie;
        private TextView tvNumero;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDestinatario = itemView.findViewById(R.id.tv_destinatario_expedicion);
            tvDniDestinatario = itemView.findViewById(R.id.tv_dni_cif_expedicion);
            tvFecha = itemView.findViewById(R.id.tv_fecha_expedicion);
            tvSerie = itemView.findViewById(R.id.tv_serie_expedicion);
            tvNumero = itemView.findViewById(R.id.tv_numero_expedicion);

            context = (AppCompatActivity) itemView.getContext();

        }
    }
}
