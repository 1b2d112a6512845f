/*
 * Lets the user request empty boxes for a station. It reads the station id, description and
 * isExpedicionWamas from the intent extras, loads the packaging types through a REST call in
 * CargarEmbalajesTask, and shows them in a list. A tap stores the chosen type, and
 * inducirCajaVacia checks it together with a box count of 1 to 20 before EnviarCajaVaciaTask sends
 * type, station and count. After a successful send started for a Wamas expedition, the screen
 * returns RESULT_OK and finishes. Both tasks skip their UI work once the activity is destroyed,
 * and onDestroy closes any dialog still showing.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.CajaVaciaAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.WamasCajaVacia;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.WamasListaEmbalajeRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.WamasTipoEmbalaje;

import java.util.List;

import lr.utiles.Cadenas;

public class CajaVaciaActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener{

    private TextView lblEstacion, lblDescripcion, lblTipo;
    private EditText txtNumeroCajas;
    private ListView lv;
    private Button btnInducir;
    /**
     * Stays null until the user taps a list row, and inducirCajaVacia refuses to send while it is
     * null.
     */
    private WamasTipoEmbalaje embalajeSeleccionado;
    private ProgressDialog dialog;
    /**
     * Holds the send task's own dialog so that onDestroy can close it, because that dialog is
     * otherwise reachable only from inside the task.
     */
    private ProgressDialog dialogEnvio;
    private long idEstacion;
    private Llamadas llamadas;
    /**
     * The same list instance is handed to the adapter, so list positions index straight into it.
     */
    private List<WamasTipoEmbalaje> embalajes;
    private boolean isExpedicionWamas = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caja_vacia);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views and listeners are set up only when Comun.cargarCreate returns true; otherwise the
        // layout stays without handlers.
        if(Comun.cargarCreate(this)){
            loadActivity();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    seleccionarEmbalaje(position);
                }
            });
            btnInducir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inducirCajaVacia();
                }
            });
        }
    }

    private void loadActivity() {
        llamadas = new Llamadas(this, this);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.caja_vacia));
        }

        lblEstacion = findViewById(R.id.lblCajaVaciaEstacion);
        lblDescripcion = findViewById(R.id.lblCajaVaciaDescripcion);
        lblTipo = findViewById(R.id.lblCajaVaciaTipoSeleccionado);
        txtNumeroCajas = findViewById(R.id.txtCajaVaciaNumeroCajas);
        lv = findViewById(R.id.lvCajaVaciaEmbalajes);
        btnInducir = findViewById(R.id.btnCajaVaciaInducir);

        // Without extras, idEstacion stays 0, the description stays empty and isExpedicionWamas
        // stays false.
        Bundle bundle = getIntent().getExtras();
        String descripcion = "";
        if(bundle != null) {
            idEstacion = bundle.getLong("idEstacion");
            if(bundle.getString("descripcion") != null) descripcion = bundle.getString("descripcion");
            isExpedicionWamas = bundle.getBoolean("isExpedicionWamas");
        }
        lblEstacion.setText(String.valueOf(idEstacion));
        lblDescripcion.setText(descripcion);
        // Loading starts after the labels are filled in, and the list stays empty until the task
        // posts its result.
        new CargarEmbalajesTask().execute();
    }

    private void seleccionarEmbalaje(int position) {
        // A tap before the types have loaded finds embalajes null and is ignored.
        if(embalajes != null){
            embalajeSeleccionado = embalajes.get(position);
            if(embalajeSeleccionado != null){
                lblTipo.setText(embalajeSeleccionado.getDescripcion());
            }
        }
    }

    private void inducirCajaVacia() {
        if(embalajeSeleccionado != null){
            // Text that is not a number, or is empty, parses to the default 0 and so takes the
            // "enter a number" branch. For example, "abc" gives 0 and is rejected, "25" is
            // rejected by the 20-box limit, and "5" is sent.
            int numCajas = Cadenas.parseInteger(txtNumeroCajas.getText().toString(), 0);
            if(numCajas > 0){
                if(numCajas <= 20){
                    // The long ids are cast to int to fit the Integer varargs, and the order type,
                    // station, count must match indexes 0, 1 and 2 in doInBackground.
                    new EnviarCajaVaciaTask().execute((int)embalajeSeleccionado.getIdTipoEmbalaje(),
                            (int)idEstacion, numCajas);
                } else {
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), R.string.solo_pedir_20_cajas,
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), R.string.introduzca_numero_cajas,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.seleccione_tipo_embalaje,
                    Toast.LENGTH_LONG).show();
        }
    }

    private void dismissDialog() {
        if(dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        dismissDialog();
        if(dialogEnvio != null && dialogEnvio.isShowing()) dialogEnvio.dismiss();
    }

    private class CargarEmbalajesTask extends AsyncTask<Void, Void, WamasListaEmbalajeRespuesta>{

        @Override
        protected void onPreExecute() {
            // No dialog is shown while the activity is finishing. The dialog is created once and
            // reused by later loads.
            if(! isFinishing()){
                if(dialog == null)
                    dialog = Comun.rellenaDialog(CajaVaciaActivity.this, dialog,
                            getString(R.string.cargando_embalajes));

                dialog.show();
            }
        }

        @Override
        protected WamasListaEmbalajeRespuesta doInBackground(Void... voids) {
            // The call carries no payload (null) and is authenticated with the shared user and
            // password from Comun.
            return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST,
                    Metodos.WamasListaEmbalaje(), Comun.usuario, Comun.password, null,
                    WamasListaEmbalajeRespuesta.class);
        }

        @Override
        protected void onPostExecute(WamasListaEmbalajeRespuesta result) {
            // If the activity is already destroyed the result is dropped, because its views and
            // dialog must not be touched.
            if(CajaVaciaActivity.this.isDestroyed()) return;

            if(dialog != null && dialog.isShowing()) dialog.dismiss();

            String msg = "";
            if(result != null){
                // Only id 1 counts as success, and a null lista then leaves the list empty without
                // any message. Any other id shows the server message.
                if(result.getRespuesta().getId() == 1){
                    if(result.getLista() != null){
                        embalajes = result.getLista();
                        lv.setAdapter(new CajaVaciaAdapter(getApplicationContext(), embalajes));
                    }
                } else msg = result.getRespuesta().getMensaje();
            } else msg = getString(R.string.error_cargar_embalajes);

            if(!msg.isEmpty()) Pantallas.goMostrarMensajeError(CajaVaciaActivity.this, msg);
        }
    }

    /**
     * Sends one empty-box request built from the three integers given to execute.
     */
    private class EnviarCajaVaciaTask extends AsyncTask<Integer, Void, Respuesta>{

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // This field of the task is still null here, because each send runs on a new task
            // instance, so every send gets its own dialog.
            dialog = Comun.rellenaDialog(CajaVaciaActivity.this, dialog,
                    getString(R.string.enviando_cajas_vacias));
            dialogEnvio = dialog;
            if(! isFinishing()) dialog.show();
        }

        @Override
        protected Respuesta doInBackground(Integer... values) {
            WamasCajaVacia cajaVacia = new WamasCajaVacia();
            cajaVacia.setIdTipoEmbalaje(values[0]);
            cajaVacia.setIdEstacion(values[1]);
            cajaVacia.setNumCajas(values[2]);
            return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST, Metodos.WamasCajaVacia(),
                        Comun.usuario, Comun.password, cajaVacia, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            if(CajaVaciaActivity.this.isDestroyed()) return;

            String msg;
            if(result != null){
                if(result.getId() == 1){
                    Comun.sonidoCorrecto(CajaVaciaActivity.this);
                    msg = getString(R.string.cajas_vacias_enviadas);
                    // When the screen was opened for a Wamas expedition, success returns RESULT_OK
                    // to the caller and closes the screen. The success message is still shown at
                    // the end.
                    if(isExpedicionWamas) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else msg = result.getMensaje();
            } else msg = getString(R.string.error_enviar_cajas_vacias);

            if(!msg.isEmpty()) Pantallas.goMostrarMensajeError(CajaVaciaActivity.this, msg);
            // The task returns early for a destroyed activity, whose onDestroy closes the dialog.
            if(!isCancelled() && dialog.isShowing()) dialog.dismiss();
        }
    }

    /**
     * Reuses the shared dialog the same way CargarEmbalajesTask does and hands it to
     * Llamadas.wamasListaEmbalaje.
     */
    private void llamadaWamasListaEmbalaje(String filtro){
        if(dialog == null){
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_embalajes));
        } else {
            dialog.setMessage(getString(R.string.cargando_embalajes));
        }
        llamadas.wamasListaEmbalaje(dialog);
    }

    @Override
    public void onAsyncTaskReturn(String task, Object result) {
        switch (task) {
            case "WamasListaEmbalaje":
                validarWamasListaEmbalaje(result);
                break;
            case "WamasCajaVacia":
                break;
            default:
                break;
        }
    }

    private void validarWamasListaEmbalaje(Object result) {
    }
}
