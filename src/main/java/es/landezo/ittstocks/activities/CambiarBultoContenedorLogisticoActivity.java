/*
 * Lets the operator scan a logistic-container label and assigns the package received in the
 * launching intent ("bulto") to that container through a REST call. onCreate reads the extras and
 * shows the package and agency. Reads come either from the scanner broadcast receiver or from the
 * query button, and both go through leer to confirmarLectura, which checks the barcode before
 * starting CambiarLogisticoTask. A response with id 1 returns RESULT_OK and closes the activity,
 * while any other outcome shows a message screen. The shared dialog field is filled by the task
 * and dismissed when the task ends or in onDestroy.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.CargaLogistico;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;

public class CambiarBultoContenedorLogisticoActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener {
    private TextView lblContenedor;
    private TextView lblAgencia;
    private String nombreAgencia;
    private String bulto;
    private boolean isCarga;

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambiar_bulto_contenedor_logistico);

        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views, extras and the query button are only set up when Comun.cargarCreate returns true.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            // Typed codes take the same path as scanned ones, through leer and then
            // confirmarLectura.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });
        }
    }

    private void loadActivity() {
        lblContenedor = findViewById(R.id.lblCambiarBultoBulto);
        lblAgencia = findViewById(R.id.lblCambiarBultoAgencia);

        Bundle extras = getIntent().getExtras();
        // Both the agency name and the package default to an empty string when the extra is
        // missing, so the labels never receive null.
        nombreAgencia = extras.getString("nombreAgencia") == null ? "" : extras.getString("nombreAgencia");
        bulto = extras.getString("bulto") != null ? extras.getString("bulto") : "";
        // getBoolean gives false when the extra is absent.
        isCarga = extras.getBoolean("isCarga");

        lblContenedor.setText(bulto);
        lblAgencia.setText(nombreAgencia);

        // Creates the receiver that turns scanner broadcasts into reads, and passes the true flag
        // on to setDestroyBarcodes.
        initScanner(true);
    }

    private void initScanner(boolean clean) {
        setDestroyBarcodes(clean);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Accepts only EAN-128 codes exactly 20 characters long that analizaCodigoBarras decodes as a
     * container label (isMatricula). For example, a 20-character EAN-128 label recognised as
     * matricula starts the task with its serial code and the current bulto. An 18-character code,
     * or a code that is not EAN-128, ends with the "lea_contenedor" message, and a 20-character
     * code that cannot be decoded gives "codigo_barras_incorrecto".
     */
    private void confirmarLectura(String codigoBarrasLeido) {
        String mensajeError = "";
        if (CodigoBarras.esEan128(codigoBarrasLeido)) {
            if (codigoBarrasLeido.length() == 20) {
                TEAN128 infoCodigo = CodigoBarras.analizaCodigoBarras(codigoBarrasLeido, true);
                if (infoCodigo != null) {
                    if (infoCodigo.isMatricula()) {
                        // Arguments are positional: index 0 becomes the container id and index 1
                        // the tracking (the package) in doInBackground.
                        new CambiarLogisticoTask().execute(infoCodigo.getCodigoSeriado(), bulto);
                    } else {
                        Comun.sonidoError(this);

                        mensajeError = getString(R.string.lea_contenedor);
                    }
                } else {
                    Comun.sonidoError(this);

                    mensajeError = getString(R.string.codigo_barras_incorrecto);
                }
            } else {
                Comun.sonidoError(this);

                mensajeError = getString(R.string.lea_contenedor);
            }
        } else {
            Comun.sonidoError(this);

            mensajeError = getString(R.string.lea_contenedor);
        }

        // An empty message means the task was started and will report its own result.
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensajeError);
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the scanner's SCANRESULT action is handled, and any other broadcast is ignored.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String valor = intent.getStringExtra("value");
                if (valor != null && !valor.isEmpty()) {
                    leer(valor);
                    // On models where ModeloPDA.isControlEAN is true, the query field is cleared
                    // after each scanned read.
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    // A broadcast with no value but with enter set to "1" acts as an Enter key
                    // press, which reads the typed text only while the query field has focus.
                    String enter = intent.getStringExtra("enter");
                    if (enter != null) {
                        if (enter.equals("1"))
                            pulsarEnter();
                    }
                }
            }
        }
    }

    private void leer(final String data) {
        // Runs the check on the UI thread whichever thread calls leer, since confirmarLectura
        // plays sounds, opens screens and may start an AsyncTask.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Sends the container and package pair to setTrackingContenedorLogistico and turns the
     * response into a success or an error.
     */
    private class CambiarLogisticoTask extends AsyncTask<String, Void, ContenedorLogisticoResponse> {
        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(CambiarBultoContenedorLogisticoActivity.this, dialog, getString(R.string.cambiando_bulto_contenedor_logistico));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ContenedorLogisticoResponse doInBackground(String... datos) {
            CargaLogistico cargaLogisticoCliente = new CargaLogistico();
            cargaLogisticoCliente.setIdContenedorLogistico(datos[0]);
            cargaLogisticoCliente.setTracking(datos[1]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setTrackingContenedorLogistico(), Comun.usuario, Comun.password, cargaLogisticoCliente, ContenedorLogisticoResponse.class);
        }

        @Override
        protected void onPostExecute(ContenedorLogisticoResponse result) {
            // Stops before touching views or the dialog if the activity was destroyed while the
            // request ran.
            if (isDestroyed()) {
                return;
            }

            String msgError = "";

            if (result != null) {
                // Id 1 means success: it plays the success sound, returns RESULT_OK to the caller
                // and finishes, and the success text still goes to the message screen below.
                if (result.getRespuesta().getId() == 1) {
                    Comun.sonidoCorrecto(CambiarBultoContenedorLogisticoActivity.this);

                    msgError = getString(R.string.bulto_cambiado_contenedor_logistico);

                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Any other id shows the server's own message, and a null result gives the
                    // generic error text.
                    msgError = result.getRespuesta().getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cambiar_bulto_contenedor_logistico);
            }

            if (!msgError.isEmpty()) {
                Pantallas.goMostrarMensajeError(CambiarBultoContenedorLogisticoActivity.this, msgError);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through Comun.goVolver, and super is not called.
        Comun.goVolver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the shared dialog if a request was still showing it when the activity goes
        // away.
        dismissDialogs();
    }

    @Override
    public void onSi() {
        setResult(RESULT_OK);
        finish();
    }
}
