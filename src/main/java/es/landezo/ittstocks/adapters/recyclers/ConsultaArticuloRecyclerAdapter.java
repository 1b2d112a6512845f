/*
 * Lists articles in a RecyclerView, lets the user narrow them with a text query, and hands the
 * tapped article back to the calling activity as its result. The list given to the constructor is
 * the one displayed, and each filter pass clears and refills that same list from a snapshot copied
 * at construction, so the snapshot is the only full source of rows while a query is active. A tap
 * stores the article under the extra "linea", sets RESULT_OK and finishes the activity.
 */
package es.landezo.ittstocks.adapters.recyclers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsComun.Articulo;

import java.util.ArrayList;
import java.util.List;

public class ConsultaArticuloRecyclerAdapter extends RecyclerView.Adapter<ConsultaArticuloRecyclerAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently shown; this is the caller's own list object, rewritten in place by
     * publishResults.
     */
    private List<Articulo> articuloList;
    /**
     * Unfiltered copy taken once in the constructor; entries added to the caller's list afterwards
     * are not searched.
     */
    private List<Articulo> articuloSearchList;
    private Activity mActivity;

    public ConsultaArticuloRecyclerAdapter(List<Articulo> articuloList, Context context) {
        this.articuloList = articuloList;
        // The context must be an Activity, because the cast fails otherwise and the click handler
        // needs it to set a result and finish.
        this.mActivity = (Activity) context;
        this.articuloSearchList = new ArrayList<>(articuloList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_articulo, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Held so the click listener returns the article bound to this row at bind time.
        Articulo currentItem = articuloList.get(position);
        holder.tvDescripcion.setText(articuloList.get(position).getDescripcion());
        holder.tvIdRef.setText(articuloList.get(position).getCodigo());
        holder.tvCodBarras.setText(articuloList.get(position).getCodigoBarras());
        holder.tvReferencia.setText(articuloList.get(position).getReferencia());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("linea", currentItem);
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return articuloList.size();
    }

    @Override
    public Filter getFilter() {
        return eventFilet;
    }

    private Filter eventFilet = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Articulo> filteredList = new ArrayList<>();
            // A null or empty query restores every article from the snapshot.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(articuloSearchList);
            } else {
                // The query is lowercased and trimmed, then matched as a substring; for example "
                // ABC " becomes "abc" and keeps an article whose code is "XABC1".
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (Articulo a : articuloSearchList) {
                    if (a.getDescripcion().toLowerCase().contains(filterPattern) ||
                            a.getCodigo().toLowerCase().trim().contains(filterPattern) ||
                            a.getCodigoBarras().toLowerCase().trim().contains(filterPattern) ||
                            a.getReferencia().toLowerCase().trim().contains(filterPattern)) {
                        filteredList.add(a);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread after performFiltering, which Filter runs on a worker thread;
            // the shown list is replaced and every row redrawn.
            articuloList.clear();
            articuloList.addAll((List) filterResults.values);
            notifyDataSetChanged();
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDescripcion;
        private TextView tvIdRef;
        private TextView tvCodBarras;
        private TextView tvReferencia;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDescripcion = itemView.findViewById(R.id.tv_descripcion_consulta_articulo);
            tvIdRef = itemView.findViewById(R.id.tv_id_consulta_articulo);
            tvCodBarras = itemView.findViewById(R.id.tv_cod_barras_consulta_articulo);
            tvReferencia = itemView.findViewById(R.id.tv_referencia_consulta_articulo);
        }
    }
}
