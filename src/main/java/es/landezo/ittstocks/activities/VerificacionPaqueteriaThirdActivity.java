/*
 * Lets the operator read package tracking codes, by scanner broadcast or by typing and pressing
 * the query button, and registers each one through the REST method setPaqueteMensajeria with the
 * agency and load ids taken from the launching intent. Both inputs go through leer and then
 * leerTracking, which rejects codes already in listaTracking and otherwise starts a
 * SetTrackingTask. The task shows the shared progress dialog, calls the service in the background
 * and, on success, appends the code and rebuilds the list view.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.StringSimpleListAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.SetPaqueteMensajeria;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class VerificacionPaqueteriaThirdActivity extends BusquedaActivity {

    private TextView lblTracking;
    private ListView lvTracking;
    private ProgressDialog dialog;
    /**
     * Only trackings the service accepted end up here, so a code whose registration failed can be
     * read again; the list is both the duplicate filter and the list view's data.
     */
    private List<String> listaTracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificacion_paqueteria_third);

        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
            lblTracking = findViewById(R.id.lblTracking);
            lvTracking = findViewById(R.id.listTracking);

            listaTracking = new ArrayList<>();

            // Passes false to setDestroyBarcodes and installs this activity's receiver in
            // scanReceiver, a member inherited from BusquedaActivity.
            initScanner(false);

            // The agency name comes from the nombreAgencia extra; if that extra is absent, string
            // concatenation prints null inside the brackets.
            lblTracking.setText(getString(R.string.tracking).toUpperCase() + " (" + getIntent().getStringExtra("nombreAgencia") + ")");

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String value = intent.getStringExtra("value");
                if (value != null && !value.isEmpty()) {
                    //Hemos leido un codigo de barras
                    leer(value);
                    // On PDA models for which isControlEAN holds, the text field is emptied after
                    // each scan.
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                }
            }
        }
    }

    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new VerificacionPaqueteriaThirdActivity.ScannerResultReceiver();
    }

    /**
     * Example: with listaTracking [A, B], reading B plays the error sound and shows
     * tracking_ya_incluido, while reading C starts a task; with an empty list any code goes
     * straight to the task. The idAgencia and idCarga extras must be numeric strings, because
     * doInBackground parses them with Long.valueOf.
     */
    private void leerTracking(String tracking) {
        boolean encontrado = false;
        if (listaTracking.size() == 0)
            new SetTrackingTask().execute(getIntent().getStringExtra("idAgencia"), getIntent().getStringExtra("idCarga"), tracking);
        else {
            for (String t : listaTracking) {
                if (t.equals(tracking)) {
                    encontrado = true;
                    break;
                }
            }

            if (!encontrado) {
                //No existe la etiqueta en la lista de etiquetas leidas
                new SetTrackingTask().execute(getIntent().getStringExtra("idAgencia"), getIntent().getStringExtra("idCarga"), tracking);
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.tracking_ya_incluido));
            }
        }//else hay tracking en la lista
    }

    private void leer(final String codigoBarras) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leerTracking(codigoBarras);
            }
        });
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Runs one registration: the dialog is prepared in onPreExecute, the REST call happens in
     * doInBackground, and the result is handled in onPostExecute on the UI thread.
     */
    private class SetTrackingTask extends AsyncTask<String, Void, Respuesta> {

        // Tracking enviado al servicio, se añade a la lista si se coloca bien
        private String tracking;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VerificacionPaqueteriaThirdActivity.this, dialog, getString(R.string.colocando_paquete));
            if (!isFinishing()) dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            SetPaqueteMensajeria paqueteMensajeria = new SetPaqueteMensajeria();
            paqueteMensajeria.setIdAgenciaTransporte(Long.valueOf(strings[0]));
            paqueteMensajeria.setIdCarga(Long.valueOf(strings[1]));
            paqueteMensajeria.setTracking(strings[2]);
            // Kept in a field so that onPostExecute, which only receives the Respuesta, knows
            // which code to add.
            tracking = strings[2];

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "setPaqueteMensajeria", Comun.usuario, Comun.password, paqueteMensajeria, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String mensaje = "";
            if (result != null) {
                // Id 1 means success; any other id shows the service's message, and a null reply
                // shows the generic error_colocar_paquete text.
                if (result.getId() == 1) {
                    //Todo OK
                    Comun.sonidoCorrecto(VerificacionPaqueteriaThirdActivity.this);
                    listaTracking.add(tracking);
                    // A new adapter is built over the same list on every success instead of
                    // notifying the old one.
                    lvTracking.setAdapter(new StringSimpleListAdapter(getApplicationContext(), listaTracking));
                } else {
                    mensaje = result.getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_colocar_paquete);
            }

            // An empty mensaje marks success, so a non-1 reply carrying an empty message shows no
            // error either.
            if (!mensaje.equals("")) {
                Comun.sonidoError(VerificacionPaqueteriaThirdActivity.this);
                Pantallas.goMostrarMensajeError(VerificacionPaqueteriaThirdActivity.this, mensaje);
            }

            if (dialog.isShowing())
                dialog.dismiss();
        }
    }
}
