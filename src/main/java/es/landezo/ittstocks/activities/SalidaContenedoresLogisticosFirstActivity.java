/*
 * Lists the transport agencies returned by the REST service and opens the second step for the
 * agency the operator taps, passing its code and name. The list is fetched on a background
 * AsyncTask started from loadActivity, and agencias is set only when the service answers with id 1
 * and a non-empty table. Opening the screen starts a shared Comun task, and leaving with back
 * closes it.
 */
package es.landezo.ittstocks.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.MensajeriaAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.List;

public class SalidaContenedoresLogisticosFirstActivity extends
        AppCompatActivity {
    private List<Tabla> agencias;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salida_contenedores_logisticos_first);
        Comun.orientacionPantalla(Comun.modeloId, this);
		// When Comun.cargarCreate returns false, nothing is loaded or wired and the layout stays
		// without data or click handling.
		if (Comun.cargarCreate(this)) {
            loadActivity();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    selectAgencia(position);
                }
            });
        }
    }

    private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.agencias_transporte));
        }
        lv = (ListView) findViewById(R.id.lvSalida);
        // Registers the logistic-container exit task in Comun before the agency list is requested.
        Comun.inicioTarea(this, Comun.SALIDA_CONTENEDORES_LOGISTICOS);
        new CargarMensajeriasTask().execute();
    }

    /**
     * position indexes agencias directly, which matches the rows because the adapter is built from
     * that same list; taps before the list has loaded are ignored.
     */
    private void selectAgencia(int position) {
        if (agencias != null && !agencias.isEmpty()) {
            String idAgencia = agencias.get(position).getCodigo();
            String nombreAgencia = agencias.get(position).getNombre();
            Intent intent = new Intent(this,
                    SalidaContenedoresLogisticosSecondActivity.class);
            intent.putExtra("idAgencia", idAgencia);
            intent.putExtra("nombreAgencia", nombreAgencia);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the task only when Comun holds one, then leaves normally.
        if (Comun.tarea != null) {
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        }
        super.onBackPressed();
    }

    private class CargarMensajeriasTask extends AsyncTask<String, Void, TablasResponse> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected TablasResponse doInBackground(String... arg0) {
            // Runs off the UI thread; the URL, method and credentials come from Comun and Metodos,
            // and the answer is parsed as TablasResponse.
            return CallRest.call(Comun.urlws +
                    Comun.METODO_PETICION_REST, Metodos.getMensajerias(), Comun.usuario, Comun.password,
                    null, TablasResponse.class);
        }

        @Override
        protected void onPostExecute(TablasResponse result) {
            String mensaje = "";
            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    if (result.getTabla() != null) {
                        if (!result.getTabla().isEmpty()) {
                            agencias = result.getTabla();
                            lv.setAdapter(new MensajeriaAdapter(
                                    getApplicationContext(), agencias));
                        } else {
                            mensaje = getString(R.string.sin_agencias_transporte);
                            finish();
                        }
                    } else {
                        mensaje = getString(R.string.sin_agencias_transporte);
                        finish();
                    }
                } else {
                    mensaje = result.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_agencias_transporte);
            }
            if (!mensaje.isEmpty()) {
                Comun.sonidoError(SalidaContenedoresLogisticosFirstActivity.this);
                Pantallas.goMostrarMensajeError(SalidaContenedoresLogisticosFirstActivity.this, mensaje);
            }
        }
    }

}
