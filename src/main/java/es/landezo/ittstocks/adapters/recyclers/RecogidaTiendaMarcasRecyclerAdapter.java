/*
 * Shows brand names in a RecyclerView, lets them be filtered by a search text, and opens
 * RecogidaTiendaArticulosActivity for result when a row is tapped. A snapshot of the brands taken
 * at construction is the source for each filter run. The displayed list is cleared and refilled in
 * place with each result. A tap passes the currently displayed list, the opcion value, and the
 * tapped brand's id and position to the next screen.
 */
package es.landezo.ittstocks.adapters.recyclers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.RecogidaTiendaArticulosActivity;
import es.landezo.ittstocks.entities.ObjectWrapperForBinder;
import es.landezo.ittwsEntidades.wsAlmacen.Marca;

import java.util.ArrayList;
import java.util.List;

public class RecogidaTiendaMarcasRecyclerAdapter extends RecyclerView.Adapter<RecogidaTiendaMarcasRecyclerAdapter.ViewHolder>
        implements Filterable
{
    /**
     * marcaList is the displayed list and the same object the caller passed in, so filtering
     * changes the caller's list too. marcaSearchList is the unfiltered copy made in the
     * constructor.
     */
    private List<Marca> marcaList, marcaSearchList;
    private int opcion;
    private Context context;
    /**
     * Request code used when starting the articles screen, so the host activity can match its
     * result.
     */
    private static final int REQ_CODE = 100;

    public RecogidaTiendaMarcasRecyclerAdapter( List<Marca> marcaList, int opcion )
    {
        this.marcaList = marcaList;
        this.opcion = opcion;
        this.marcaSearchList = new ArrayList<>( marcaList );
    }

    @NonNull
    @Override
    public RecogidaTiendaMarcasRecyclerAdapter.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        // Kept for the click handler, which casts it to Activity, so the RecyclerView must be
        // hosted in an Activity context.
        context = parent.getContext();
        View view = LayoutInflater.from( parent.getContext() )
                .inflate( R.layout.row_item_marcas, parent, false );
        return new ViewHolder( view );
    }

    @Override
    public void onBindViewHolder( @NonNull RecogidaTiendaMarcasRecyclerAdapter.ViewHolder holder, final int position )
    {
        final Marca marca = marcaList.get( position );
        holder.tvMarca.setText( marca.getNombreMarca() );

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The whole displayed list goes into the bundle wrapped in a binder object rather
                // than as parcelable data, and posicion is sent as a string.
                b.putBinder("listaMarcas", new ObjectWrapperForBinder(marcaList));
                b.putInt("opcion", opcion);
                b.putString("idMarca", marcaList.get(position).getIdMarca());
                b.putString("posicion", String.valueOf(position));
                Intent i = new Intent(context, RecogidaTiendaArticulosActivity.class);
                i.putExtras(b);
                ((Activity) context).startActivityForResult(i, REQ_CODE);

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return marcaList.size();
    }

    @Override
    public Filter getFilter()
    {
        return eventFilter;
    }

    private Filter eventFilter = new Filter()
    {
        @Override
        protected FilterResults performFiltering( CharSequence constraint )
        {

            List<Marca> filteredList = new ArrayList<>();

            // A null or empty search restores every brand from the snapshot.
            if ( constraint == null || constraint.length() == 0 )
            {
                filteredList.addAll( marcaSearchList );
            }
            else
            {
                // Matching is a case-insensitive substring test: a search of " ZA " becomes "za"
                // and keeps both "Alzado" and "Zapato".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for ( Marca item : marcaSearchList )
                {
                    if ( item.getNombreMarca().toLowerCase().contains( filterPattern) )
                        filteredList.add( item );
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults( CharSequence constraint, FilterResults results )
        {
            // The list is refilled in place instead of being replaced, so the caller's reference
            // stays valid. A full refresh is needed because the changed positions are not tracked.
            marcaList.clear();
            marcaList.addAll( (List<Marca>) results.values );
            RecogidaTiendaMarcasRecyclerAdapter.this.notifyDataSetChanged();
        }
    };


    class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvMarca;

        ViewHolder( View itemView )
        {
            super( itemView );
            tvMarca = itemView.findViewById( R.id.tv_row_item_marca );
        }
    }

}
