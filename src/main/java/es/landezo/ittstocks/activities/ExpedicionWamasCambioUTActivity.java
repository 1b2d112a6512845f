/*
 * Moves the articles of a scanned source box into a destination box given by the calling screen,
 * for one station. A box code comes from the scanner broadcast or the query button, goes through
 * leer and confirmarLectura, and once lineaExpedicion.leerCaja accepts it GetDatosUTTask fetches
 * its data into cajaOrigen. The confirm button opens a confirmation dialog only after cajaOrigen
 * is set. Its callback onCambiarUT starts CambiarUTTask, which on success sets RESULT_OK and
 * closes the screen. Both tasks show a progress dialog while they run.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicionWamas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.WamasCambiarUTFragment;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUT;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUTResponse;

public class ExpedicionWamasCambioUTActivity extends BusquedaActivity implements WamasCambiarUTFragment.WamasCambiarUTListener,MensajeSimpleSiFragment.MensajeFragmentSiListener {
    private TextView lblOrigen;
    private TextView lblDestino;
    private Button btnConfirmar;
    private LineaExpedicionWamas lineaExpedicion;
    /**
     * Stays null until a lookup succeeds; while it is null, goCambiarUT and cambiarUT do nothing.
     */
    private WamasUT cajaOrigen;
    /**
     * Set once in loadActivity and never null afterwards: a missing extra becomes an empty string.
     */
    private String cajaDestino;
    private int idEstacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_wamas_cambio_ut);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views and click listeners are wired only when Comun.cargarCreate returns true.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                leer(txtConsulta.getText().toString());
                }
            });
            btnConfirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCambiarUT();
                }
            });
        }
    }
    /**
     * Builds the receiver that turns scanner broadcasts into reads; the flag is only handed on to
     * setDestroyBarcodes.
     */
    private void initScanner(boolean esLecturaEan){
        setDestroyBarcodes(esLecturaEan);
        scanReceiver = new ScannerResultReceiver();
    }
    private void loadActivity(){
        lblOrigen = (TextView) findViewById(R.id.lblCambioUTOrigen);
        lblDestino = (TextView) findViewById(R.id.lblCambioUTDestino);
        btnConfirmar = (Button) findViewById(R.id.btnCambioUTMover);

        // Bundle.getInt returns 0 when idEstacion is absent, and that 0 is then sent with every
        // request.
        Bundle b = getIntent().getExtras();
        cajaDestino = b.getString("cajaDestino") == null ? "" : b.getString("cajaDestino");
        idEstacion = b.getInt("idEstacion");

        lineaExpedicion = new LineaExpedicionWamas(this);
        initScanner(true);
        lblDestino.setText(cajaDestino);
    }
    private void confirmarLectura(String text) {
        // Only text that leerCaja accepts as a box code triggers the lookup; the station id is
        // converted to a String because the task takes String parameters.
        if (lineaExpedicion.leerCaja(text)) {
            new GetDatosUTTask().execute(text, String.valueOf(idEstacion));
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_una_caja));
        }
        // The keyboard is hidden whether the read was accepted or rejected.
        Comun.hideTeclado(getCurrentFocus(), this);
    }
    private void leer(final String data){
        // Posts the read to the UI thread, so reads from the button and from the receiver both
        // touch views and start tasks there.
        ExpedicionWamasCambioUTActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data);
            }
        });
    }
    private void goCambiarUT(){
        if (cajaOrigen != null) {
            // The question joins the source box code and the destination, such as "…box 123 to box
            // 5012?".
            WamasCambiarUTFragment frgMensajeSiNo = WamasCambiarUTFragment.newInstance(getString(R.string.cambiar_ut),
                    getString(R.string.desea_mover_articulos_caja) + " " + cajaOrigen.getIdCodigoUT() + " " + getString(R.string.a_caja) + " " + cajaDestino + "?");
            frgMensajeSiNo.show(getSupportFragmentManager(), "tagCambiarUT");
        }
    }
    private void cambiarUT() {
        if (cajaOrigen != null) {
            // The order must match CambiarUTTask.doInBackground: order id, sub-order id,
            // destination, the destination's first character, then station. The fourth value is
            // parsed with Long.valueOf, so it must be a digit; destination "5012" sends "5".
            new CambiarUTTask().execute(
                    String.valueOf(cajaOrigen.getOrderId()),
                    String.valueOf(cajaOrigen.getSubOrderId()),
                    cajaDestino,
                    String.valueOf(cajaDestino.charAt(0)),
                    String.valueOf(idEstacion));
    }
    }
    @Override
    public void onBackPressed() {
        Comun.goVolver(this);
    }

    /**
     * Acts only on the SCANRESULT action. A non-empty "value" extra is read as a code; otherwise
     * an "enter" extra equal to "1" behaves like pressing Enter.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        ScannerResultReceiver(){
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String data = intent.getStringExtra("value");
                    if (data != null && !data.isEmpty()) {
                        leer(data);
                        // Clearing the field does not change the read, because leer already holds
                        // the scanned text.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    }else{
                        String enter = intent.getStringExtra("enter");
                        if (enter != null) {
                            if (enter.equals("1")) {
                                pulsarEnter();
                            }
                        }
                    }
                }
            }
        }
    }
    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // Enter reads the typed text only while the query field has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    @Override
    public void onCambiarUT() {
        cambiarUT();
    }

    /**
     * Parameters are the box code and the station id, in that order.
     */
    private class GetDatosUTTask extends AsyncTask<String, Void, WamasUTResponse> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            this.dialog = Comun.rellenaDialog(ExpedicionWamasCambioUTActivity.this, this.dialog, getString(R.string.cargando_datos_ut));
            if (!isFinishing()){
                dialog.show();
            }
        }

        @Override
        protected WamasUTResponse doInBackground(String... params) {

            return lineaExpedicion.datosUt(params[0], Integer.parseInt(params[1]));
        }

        @Override
        protected void onPostExecute(WamasUTResponse result) {
            String msj = "";
            if (result != null) {
                // Id 1 means success. A success with no WamasUT keeps any earlier cajaOrigen and
                // shows no error.
                if (result.getRespuesta().getId() == 1) {
                    if (result.getWamasUT() != null) {
                        cajaOrigen = result.getWamasUT();
                        lblOrigen.setText(cajaOrigen.getIdCodigoUT());
                    }
                } else {
                    msj = result.getRespuesta().getMensaje();
                }
            } else {
                msj = getString(R.string.error_cargar_datos_ut);
            }
            // A failure whose server message is empty gives neither sound nor error screen.
            if (!msj.isEmpty()) {
                Comun.sonidoError(ExpedicionWamasCambioUTActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionWamasCambioUTActivity.this, msj);
            }
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
    private class CambiarUTTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            this.dialog = Comun.rellenaDialog(ExpedicionWamasCambioUTActivity.this, this.dialog, getString(R.string.cambiando_articulos_caja));
            if (!isFinishing()){
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            // Converts the String parameters back to numbers in the order cambiarUT supplied them.
            return lineaExpedicion.cambiarUt(Long.valueOf(params[0]), Long.valueOf(params[1]), params[2], Long.valueOf(params[3]), Integer.parseInt(params[4]));
        }

        @Override
        protected void onPostExecute(Respuesta result) {

            String msj;
            boolean esError = false;
            if (result != null) {
                if (result.getId() == 1) {
                    msj = getString(R.string.articulos_cambiados_correctamente);
                    Comun.sonidoCorrecto(ExpedicionWamasCambioUTActivity.this);
                    // On success the result is set before finish so the caller sees RESULT_OK. The
                    // toast uses the application context, so it stays on screen after the activity
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    msj = result.getMensaje();
                    esError = true;
                }
            } else {
                msj = getString(R.string.error_cambiar_articulos_caja);
                esError = true;
            }
            if (!msj.isEmpty()) {
                if (esError) {
                    Pantallas.goMostrarMensajeError(ExpedicionWamasCambioUTActivity.this, msj);
                } else {
                    Toast.makeText(getApplicationContext(), msj, Toast.LENGTH_LONG).show();
                }
            }
            // The progress dialog is dismissed only when the task was not cancelled.
            if (!isCancelled()) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }
    }
    /**
     * Confirming the simple message dialog closes the screen without setting a result.
     */
    @Override
    public void onSi() {
        finish();
    }
}
