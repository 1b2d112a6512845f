/*
 * First step of parcel verification: it opens a VERIFICACION_SALIDA_PAQUETES task, loads the
 * courier list from the REST service on a background task and shows it. Tapping a courier opens
 * VerificacionPaqueteriaSecondActivity with that courier's code and name. Going back closes the
 * open task, and destroying the screen dismisses any dialog still showing.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.MensajeriaAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

public class VerificacionPaqueteriaFirstActivity extends AppCompatActivity {

    /* Variables views */
    private ListView lvMensajerias;

    /* Variables generales */
    private ProgressDialog dialog;
    /**
     * Set only when a reply with id 1 carries a non-empty table; item clicks index it by position,
     * which lines up because the adapter is built from that same table.
     */
    private TablasResponse listaMensajeria;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificacion_paqueteria);
        // Orientation is set before the cargarCreate check, so it applies even when the rest of
        // the setup is skipped.
        Comun.orientacionPantalla(Comun.modeloId, this);

        if(Comun.cargarCreate(this)){

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setIcon(R.mipmap.ic_launcher);
                actionBar.setTitle(getString(R.string.verificacion_paqueteria_short));
            }

            // The task opened here is closed through Comun.tarea in onBackPressed.
            Comun.inicioTarea(this, Comun.VERIFICACION_SALIDA_PAQUETES);
            lvMensajerias = findViewById(R.id.listMensajerias);
            // The click listener is attached right away, but rows exist only after the task has
            // set the adapter, so a click always finds listaMensajeria filled.
            new GetMensajeriasTask().execute();

            lvMensajerias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent1 = new Intent(VerificacionPaqueteriaFirstActivity.this, VerificacionPaqueteriaSecondActivity.class);
                    // The second screen reads idAgencia and nombreAgencia under these exact extra
                    // keys.
                    intent1.putExtra("idAgencia", listaMensajeria.getTabla().get(position).getCodigo());
                    intent1.putExtra("nombreAgencia", listaMensajeria.getTabla().get(position).getNombre());
                    startActivity(intent1);

                }
            });

        }

    }

    @Override
    public void onBackPressed() {

        // The task is closed only when Comun.tarea holds one.
        if(Comun.tarea != null){
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy(){

        super.onDestroy();
        // Dismissing here keeps a dialog from outliving the activity window when the screen is
        // destroyed while loading.
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }

    }


    private class GetMensajeriasTask extends AsyncTask<Void,Void,TablasResponse> {

        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VerificacionPaqueteriaFirstActivity.this, dialog, getString(R.string.cargando_mensajerias));
            // The dialog is shown only if the activity is not already finishing.
            if (!isFinishing())
                dialog.show();
        }


        protected TablasResponse doInBackground(Void... sParam) {

            // Calls getMensajerias with the stored credentials and no parameters, and maps the
            // JSON reply to TablasResponse.
            String url = Comun.urlws + Comun.METODO_PETICION_REST;
            String nombreMetodo = "getMensajerias";
            String usuario = Comun.usuario;
            String password = Comun.password;
            TablasResponse repuesta;

            //Cargamos el json y se procesa
            repuesta =  CallRest.call(
                    url, nombreMetodo, usuario, password, null,TablasResponse.class);
            return repuesta;
        }

        protected void onPostExecute(TablasResponse result) {

            String error="";

            // Outcomes: null reply shows the load error; id 1 with rows fills the list; id 1 with
            // an empty table shows a toast and closes; id 1 with a null table does nothing; any
            // other id shows the server's message.
            if (result != null) {
                //Si el id de la respuesta = 1, es que va todo ok
                if (result.getRespuesta().getId() == 1 ) {

                    if (result.getTabla() != null) {

                        if(result.getTabla().size() > 0) {

                            listaMensajeria = result;

                            lvMensajerias.setAdapter(new MensajeriaAdapter(getApplicationContext(), listaMensajeria.getTabla()));

                        } else {

                            Toast.makeText(getApplicationContext(),getString(R.string.sin_mensajerias),Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }
                else {
                    error = result.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_mensajerias);
            }
            if (!error.equals("")) {
                Comun.sonidoError(VerificacionPaqueteriaFirstActivity.this);
                Pantallas.goMostrarMensajeError(VerificacionPaqueteriaFirstActivity.this, error);

            }
            // The dialog is dismissed after every outcome, including the error paths.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
