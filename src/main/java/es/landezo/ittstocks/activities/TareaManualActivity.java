/*
 * Shows a list of tasks fetched from a REST service and returns the one the user picks. On
 * creation, if Comun.cargarCreate allows it, the action bar and list view are set up and a
 * background task requests the task list with the shared credentials while a progress dialog is
 * shown. A successful, non-empty response fills the list through TareasAdapter. An error or empty
 * result plays an error sound and shows a message, and the empty cases also close the screen.
 * Tapping a row starts that task by its numeric code and returns its name as "nombreTarea" with
 * RESULT_OK.
 */
package es.landezo.ittstocks.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TareasAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.List;

public class TareaManualActivity extends AppCompatActivity {

    private List<Tabla> tareas;

    private ProgressDialog dialog;

    private ListView lvTareaManual;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarea_manual);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // The click listener is attached only after loadActivity, because lvTareaManual is
        // assigned there; when cargarCreate returns false nothing is loaded or bound.
        if(Comun.cargarCreate(this)) {
            loadActivity();

            lvTareaManual.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                    seleccionarTarea((Tabla) parent.getAdapter().getItem(position));
                }
            });
        }
    }

    private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.seleccionar_tarea));
        }

        lvTareaManual = findViewById(R.id.lvTareaManualTareas);

        // The request runs off the main thread; results reach the list only in onPostExecute.
        new CargarTareasTask().execute();
    }

    /**
     * Null items are ignored. The task code must be an integer string, otherwise parseInt throws
     * NumberFormatException before any result is set.
     */
    private void seleccionarTarea(Tabla tarea) {
        if(tarea != null) {
            Comun.inicioTarea(TareaManualActivity.this, Integer.parseInt(tarea.getCodigo()));

            Intent returnIntent = new Intent();
            returnIntent.putExtra("nombreTarea", tarea.getNombre());
            setResult(RESULT_OK, returnIntent);

            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog from outliving the activity window if it
        // closes while loading.
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @SuppressLint("StaticFieldLeak")
    private class CargarTareasTask extends AsyncTask<Void, Void, TablasResponse>{
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(TareaManualActivity.this, dialog, getString(R.string.cargando_tareas));
            // The dialog is not shown when the activity is already finishing.
            if(!TareaManualActivity.this.isFinishing())
                dialog.show();
        }

        protected TablasResponse doInBackground(Void... params) {
            //Creación de la URL para la petición
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getListaTareas(), Comun.usuario, Comun.password, null, TablasResponse.class);
        }

        protected void onPostExecute(TablasResponse tabla) {
            String mensaje;
            //Verificamos que la respuesta no sea nula
            if(tabla != null) {
                // A response id of 1 marks success; any other id shows the server's own message
                // instead.
                if (tabla.getRespuesta().getId() == 1) {
                    if(tabla.getTabla() != null){
                        if(tabla.getTabla().size() > 0) {
                            tareas = tabla.getTabla();

                            lvTareaManual.setAdapter(new TareasAdapter(getApplicationContext(), tareas));
                            mensaje = "";
                        }
                        else {
                            mensaje = getString(R.string.no_hay_tareas);
                            // The activity finishes before the error screen is opened below, so
                            // the user does not come back to an empty list.
                            finish();
                        }
                    }
                    else {
                        mensaje = getString(R.string.no_hay_tareas);
                        finish();
                    }
                }
                else
                    mensaje = tabla.getRespuesta().getMensaje();
            }
            else
                mensaje = getString(R.string.error_cargar_tareas);
            // An empty mensaje means the list loaded; any other value triggers the error sound and
            // error screen.
            if(!mensaje.equals("")) {
                Comun.sonidoError(TareaManualActivity.this);
                Pantallas.goMostrarMensajeError(TareaManualActivity.this, mensaje);
            }

            // The dialog was created in onPreExecute, so it is non-null here.
            if(dialog.isShowing())
                dialog.dismiss();
        }
    }
}
