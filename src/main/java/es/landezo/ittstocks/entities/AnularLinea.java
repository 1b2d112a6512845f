/*
 * Starts the cancellation of a shipment line's lot by launching AnularLineaExpedicionActivity for
 * result. mostrarDetalleAnular picks the destination container: with several destinations the user
 * chooses one from a list dialog, otherwise the only one, or none, is used. goAnular then compares
 * the units recorded across the line's detail lots with the line's own units to compute any
 * excess. It packs the article, order, containers and units into the intent.
 */
package es.landezo.ittstocks.entities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.activities.AnularLineaExpedicionActivity;
import es.landezo.ittstocks.adapters.recyclers.ContenedorDestinoAdapter;
import es.landezo.ittstocks.fragments.fragment_dialogs.ListViewFragment;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorDestino;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;

import java.util.List;

public class AnularLinea
{
    private Activity activity;
    private ExpedicionLinea linea;
    private Lote lote;
    private int opcion;

    /**
     * Request code of the cancellation screen, so the calling activity can match its result in
     * onActivityResult.
     */
    public final static int ANULAR_LINEA_REQ = 10;

    public AnularLinea( Activity activity, ExpedicionLinea linea, Lote lote, int opcion )
    {
        this.activity = activity;
        this.linea = linea;
        this.lote = lote;
        this.opcion = opcion;
    }

    public void mostrarDetalleAnular()
    {
        // A choice is only needed with more than one destination. The dialog is dismissed before
        // launching, and the chosen container's matricula and units are sent instead of the lot's
        // own.
        if ( lote.getDestinos() != null && lote.getDestinos().size() > 1 )
        {
            final ContenedorDestinoAdapter contenedorDestinoAdapter = new ContenedorDestinoAdapter( activity, lote.getDestinos() );
            final ListViewFragment listViewFragment = new ListViewFragment();
            listViewFragment.show( activity, contenedorDestinoAdapter, activity.getString( R.string.seleccione_origen ), activity.getString( R.string.seleccione_para_anular ) );

            contenedorDestinoAdapter.setOnClick( new ContenedorDestinoAdapter.OnItemClicked()
            {
                @Override
                public void onItemClick( Object item )
                {
                    listViewFragment.dismiss();
                    ContenedorDestino contenedorDestino = ( ContenedorDestino ) item;
                    goAnular( lote.getMatricula(), contenedorDestino.getMatricula(), lote.getCodigo(), contenedorDestino.getUnidades().getUnid1() );
                }
            } );

        }
        else
        {
            // With exactly one destination, its container and units are used. With none, the
            // destination is an empty string and the lot's own unidad1 is sent.
            String ssccDest = "";
            double unidades = lote.getUnidad1();
            if ( lote.getDestinos() != null && lote.getDestinos().size() > 0 )
            {
                ContenedorDestino contenedorDestino = lote.getDestinos().get( 0 );
                ssccDest = contenedorDestino.getMatricula();
                unidades = contenedorDestino.getUnidades().getUnid1();
            }

            goAnular( lote.getMatricula(), ssccDest, lote.getCodigo(), unidades );
        }

    }

    /**
     * Sums unidad1 over the line's detail lots, giving 0 when the detail is null; the loop
     * variable shadows the field lote.
     */
    private double getTotalLinea()
    {
        double unidades = 0;

        List<Lote> destinos = linea.getDetalle();
        if ( destinos != null )
        {
            for ( Lote lote : linea.getDetalle() )
                unidades += lote.getUnidad1();
        }

        return unidades;
    }

    private void goAnular( String orig, String dest, String lote, double unid )
    {
        double diferencia = 0;

        double excesos = getTotalLinea();

        double max = linea.getUnidades().getUnid1();
        double resumen = ( max - excesos );

        // With opcion 2 the screen opens only when the detail total exceeds the line's units;
        // otherwise a toast is shown and nothing is launched.
        if ( resumen >= 0 && opcion == 2 )
        {
            Toast.makeText( activity, activity.getString( R.string.no_hay_excesos ), Toast.LENGTH_LONG ).show();
            return;
        }
        else if ( resumen < 0 )
        {
            //excesos
            diferencia = excesos - linea.getUnidades().getUnid1();
        }

        // diferencia is the excess over the line's units. For example, line units 10 with detail
        // lots of 4 and 8 give resumen -2 and diferencia 2. When the total is within the line's
        // units, it stays 0.
        Bundle bundle = new Bundle();
        bundle.putString( "idArticulo", linea.getArticulo().getCodigo() );
        bundle.putString( "referencia", linea.getArticulo().getReferencia() );
        bundle.putString( "descripcion", linea.getArticulo().getDescripcion() );
        bundle.putLong( "idCarga", linea.getCarga() );
        bundle.putLong( "idPedido", linea.getPedido() );
        bundle.putString( "sscc", orig );
        bundle.putString( "ssccDestino", dest );
        bundle.putString( "lote", lote );
        bundle.putDouble( "unidades", unid );
        bundle.putString( "nombreUnidad", linea.getArticulo().getNombreUnidad() );
        bundle.putInt( "opcion", opcion );
        bundle.putDouble( "diferencia", diferencia );
        Intent intent = new Intent( activity, es.landezo.ittstocks.activities.AnularLineaExpedicionActivity.class );
        intent.putExtras( bundle );
        activity.startActivityForResult( intent, ANULAR_LINEA_REQ );
    }
}
