/*
 * Sends a task-type id to a REST service off the UI thread, then records the result as the
 * app-wide current task on the UI thread. doInBackground parses the id from the first argument,
 * keeps it in a field and posts it with the stored credentials through CallRest. AsyncTask runs
 * onPostExecute only after doInBackground has returned, so the field is set before it is read. A
 * null reply opens an error screen, an id of 0 shows the service message as a toast, and any other
 * reply builds a Tarea stored in Comun.tarea.
 */
package es.landezo.ittstocks.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.Tarea;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Respuesta;
import es.landezo.ittwsEntidades.params.TareaUsuario;

public class SetTareaTask  extends AsyncTask<String,Void,Respuesta> {

    /**
     * Set on the background thread and read back in onPostExecute to choose how the Tarea is
     * named.
     */
    private int idTipoTarea;
    private Activity activity;
    public SetTareaTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Respuesta doInBackground(String... params) {
        TareaUsuario tru = new TareaUsuario();
        // params[0] must be a numeric string, or parsing throws here and the call is never made.
        tru.setIdTareaTipo(Long.parseLong(params[0]));
        // Parsed again as an int for the comparisons below, so a value that fits a long but not an
        // int throws NumberFormatException here.
        idTipoTarea = Integer.parseInt(params[0]);
        return CallRest.call(Comun.urlws+ Comun.METODO_PETICION_REST, Metodos.setTarea(), Comun.usuario, Comun.password, tru, Respuesta.class);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Respuesta respuesta) {
        if(respuesta!=null){
            // An id of 0 means the service refused the task; only the toast is shown and
            // Comun.tarea keeps its previous value.
            if(respuesta.getId() == 0){
                Toast.makeText(activity.getApplicationContext(),respuesta.getMensaje(), Toast.LENGTH_LONG).show();
            }
            else {
                Tarea tarea = new Tarea(activity.getApplicationContext());
                // For start and end of workday the reply id is ignored; the type id itself becomes
                // the task id and the name comes from string resources.
                if(idTipoTarea == Comun.EMPIEZO_JORNADA || idTipoTarea == Comun.FINALIZO_JORNADA) {//tarea jornada. No tiene respusta id. Ponemos el id de tipo de jornada
                    tarea.setIdTarea(idTipoTarea);
                    if(idTipoTarea==Comun.EMPIEZO_JORNADA){
                        tarea.setNombreTarea(activity.getResources().getString(R.string.empiezo_jornada));
                    }
                    else{
                        tarea.setNombreTarea(activity.getResources().getString(R.string.finalizo_jornada));
                    }

                }
                else{//tarea correcta
                    // For other types, both the id and the name come from the reply, so a reply
                    // with id 7 and message "X" yields task 7 named "X".
                    tarea.setIdTarea(respuesta.getId());
                    tarea.setNombreTarea(respuesta.getMensaje());
                }
                Comun.tarea = tarea;
            }
        }
        else{
            // A null reply is treated as a failed call and shown on the error screen.
            Pantallas.goMostrarMensajeError(activity,activity.getResources().getString(R.string.error_aniadir_tarea));
        }
    }
}
