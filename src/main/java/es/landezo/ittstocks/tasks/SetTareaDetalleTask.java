/*
 * Creates a task detail line on the server that links an expedition, an SSCC, a task and a detail
 * id, all passed as strings. It opens the error screen when the call returns no response or
 * reports a failure.
 */
package es.landezo.ittstocks.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.TareaDetalle;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class SetTareaDetalleTask  extends AsyncTask<String, Void, Respuesta> {

    private Activity activity;

    public SetTareaDetalleTask(Activity activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){

    }

    @Override
    protected Respuesta doInBackground(String... params) {

        // Parametros
        TareaDetalle tareaDetalle = new TareaDetalle();
        // The order of params is [0] expedition id, [1] SSCC, [2] task id, [3] detail id;
        // Long.valueOf throws on text that is not a number.
        tareaDetalle.setIdExpedicion(Long.valueOf(params[0]));
        tareaDetalle.setSscc(params[1]);
        tareaDetalle.setIdTarea(Long.valueOf(params[2]));
        tareaDetalle.setIdTareaDetalle(Long.valueOf(params[3]));

        // Call service
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.CrearTareaDetalle(), Comun.usuario, Comun.password, tareaDetalle, Respuesta.class);
    }

    @Override
    protected void onPostExecute(Respuesta rtc) {
        String error = "";

        if (rtc != null) {
            // Here only id 0 is treated as failure, so any other id counts as success.
            if (rtc.getId() == 0)
                error = rtc.getMensaje();
        }
        else
            error = activity.getResources().getString(R.string.error_crear_tarea_detalle);

        // A null response uses the generic create-detail error string.
        if (!error.isEmpty())
            Pantallas.goMostrarMensajeError(activity, error);
    }

}
