/*
 * Sends a close-task request for the task id passed as the first string parameter. On success it
 * replaces the shared Comun.tarea with a new Tarea built from the application context. Failures
 * open the error screen, and no dialog is shown while the request runs.
 */
package es.landezo.ittstocks.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.Tarea;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Respuesta;
import es.landezo.ittwsEntidades.params.TareaUsuario;

public class CerrarTareaTask extends AsyncTask<String , Void, Respuesta> {

    private Activity activity;

    public CerrarTareaTask(Activity activity){
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){

    }

    @Override
    protected Respuesta doInBackground(String... params) {

        // Parameters
        TareaUsuario tu = new TareaUsuario();
        // params[0] must be a decimal long, e.g. "42" becomes 42; text that is not a number throws
        // NumberFormatException on the background thread.
        tu.setIdTareaTipo(Long.parseLong(params[0]));

        // Call service
        return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setCerrarTarea(), Comun.usuario, Comun.password, tu, Respuesta.class);
    }

    @Override
    protected void onPostExecute(Respuesta rtc) {
        String error = "";

        if (rtc != null) {
            // Only id 1 counts as closed; Comun.tarea is reset only then, so it stays unchanged on
            // any failure.
            if (rtc.getId() != 1)
                error = rtc.getMensaje();
            else
                Comun.tarea = new Tarea(activity.getApplicationContext());
        }
        else
            error = activity.getResources().getString(R.string.error_cerrar_tarea);

        // A null response falls back to the generic close-task error string.
        if (!error.equals(""))
            Pantallas.goMostrarMensajeError(activity, error);
    }

}
