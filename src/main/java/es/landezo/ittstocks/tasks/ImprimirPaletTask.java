/*
 * Asks the REST service to print labels for a pallet identified by its SSCC. It can print the
 * pallet label on a chosen printer, a detail sheet on the user's configured printer, or both. The
 * error messages of the two requests are combined into one message for the error screen.
 */
package es.landezo.ittstocks.tasks;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.ImpresionEtiquetas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class ImprimirPaletTask  extends AsyncTask<String, Void, String> {

    private AppCompatActivity activity;
    /**
     * The constructor takes conDetalle before conPalet; the two flags pick which of the two prints
     * are requested.
     */
    private boolean conPalet, conDetalle;

    public ImprimirPaletTask(AppCompatActivity activity, boolean conDetalle, boolean conPalet){
        this.activity = activity;
        this.conPalet = conPalet;
        this.conDetalle = conDetalle;
    }

    @Override
    protected void onPreExecute(){

    }

    @Override
    protected String doInBackground(String... params) {

        String mensaje = "";

        // params holds [0] the SSCC, [1] the printer code and [2] the copy count as decimal ints;
        // [1] and [2] are only read when conPalet is set.
        if (conPalet)
            mensaje = imprimirPalet(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]), false);

        // The detail sheet always uses the configured printer, cast to int, with one copy.
        // Messages are joined with no separator and then trimmed: failures "A" and "B" give "AB".
        if (conDetalle)
            mensaje += imprimirPalet(params[0], (int) Comun.login.getConfiguracion().getImpresora(), 1, true);

        return mensaje.trim();
    }

    @Override
    protected void onPostExecute(String mensaje) {

        // Empty means every requested print succeeded, or that none was requested.
        if (!mensaje.isEmpty())
            Pantallas.goMostrarMensajeError(activity, mensaje);
    }

    private String imprimirPalet(String sscc, int codImpresora, int numCopias, boolean detalles){

        // Parameters
        ImpresionEtiquetas ie = new ImpresionEtiquetas();
        ie.setSscc(sscc);
        ie.setImpresora(codImpresora);
        ie.setCopias(numCopias);

        // Call service
        Respuesta rtc = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                                                    detalles ? Metodos.imprimirDetallePalet() : Metodos.imprimirEtiquetasPalet(),
                                                    Comun.usuario, Comun.password, ie, Respuesta.class);

        String mensaje = "";

        if(rtc != null)
        {
            // Only id 1 means success; otherwise the server's message is returned.
            if(rtc.getId() != 1)
                mensaje = rtc.getMensaje();
        }
        else {
            if (detalles)
                mensaje = activity.getResources().getString(R.string.error_imprimir_detalles_palet);
            else
                mensaje = activity.getResources().getString(R.string.error_imprimir_etiqueta_palet);
        }

        return mensaje;
    }

}
