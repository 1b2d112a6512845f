/*
 * Closes a gift box at a packing station. The calling screen passes the station id, its
 * description, the order and sub-order ids and the customer name as extras, and these are shown on
 * screen. Scanning or typing a station barcode whose number matches the current station sends
 * wamasTerminarCaja. A successful reply, which comes back through onAsyncTaskReturn, plays the
 * success sound, returns RESULT_OK and finishes the screen, while any failure shows an error and
 * the screen stays open.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class ExpedicionWamasRegaloActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener, EjecucionAsyncTask.AsyncTaskListener {

    private Llamadas llamadas;

    private TextView lblEstacion, lblTercero;

    private ProgressDialog dialog;

    /**
     * Filled from the intent extras. A missing int or long extra reads as 0.
     */
    private int idEstacion;
    private String descripcion;
    private long sub_order_id;
    private long order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expedicion_wamas_regalo);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if (!Comun.cargarCreate(this)) {
            return;
        }

        loadActivity();

        btnConsulta.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
            }
        });
    }

    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity() {

        lblEstacion = (TextView) findViewById(R.id.lblRegaloEstacion2);
        lblTercero = (TextView) findViewById(R.id.lblRegalosTercero);

        llamadas = new Llamadas(this, this);

        initScanner(true);

        Bundle datos = getIntent().getExtras();
        String nombreCliente = "";

        if (datos != null) {
            idEstacion = datos.getInt("idEstacion");
            descripcion = datos.getString("descripcion") != null ? datos.getString("descripcion") : "";
            order_id = datos.getLong("order_id");
            sub_order_id = datos.getLong("sub_order_id");

            if (datos.getString("nombreTercero") != null) {
                nombreCliente = datos.getString("nombreTercero");
            }

            // The name is wrapped in parentheses, so "Tercero" becomes "(Tercero)" and a missing
            // name becomes "()". Without extras the label stays empty.
            nombreCliente = "(" + nombreCliente + ")";
        }

        // For example, station 12 with description "Mesa" shows "12 - Mesa".
        lblEstacion.setText(idEstacion + " - " + descripcion);
        lblTercero.setText(nombreCliente);
    }

    private void leer(final String codigo) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                confirmarLectura(codigo);
            }
        });
    }

    private void confirmarLectura(String codigo) {

        if (CodigoBarras.esEstacion(codigo)) {

            try {

                // The station number is the part of the code after its first three characters.
                // When that part is "12", it parses to 12 and is compared with the current
                // station.
                int idEstacionLeida = Integer.parseInt(codigo.substring(3));

                if (idEstacionLeida == idEstacion) {
                    terminarCaja();
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.estacion_diferente_actual));
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_una_estacion));
            }

        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_una_estacion));
        }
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
     * Reuses the shared progress dialog and only changes its message when the dialog already
     * exists.
     */
    private void terminarCaja() {

        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.terminando_caja));
        } else {
            dialog.setMessage(getString(R.string.terminando_caja));
        }

        llamadas.wamasTerminarCaja(order_id, sub_order_id, idEstacion, dialog);
    }

    /**
     * tipo 0 means success and tipo 1 means error. A null reply counts as an error with the
     * generic message.
     */
    private void validarTerminarCaja(Object objeto) {

        String mensaje = "";
        int tipo = 0;

        if (objeto != null) {

            Respuesta respuesta = (Respuesta) objeto;

            if (respuesta.getId() == 1) {
                tipo = 0;
                mensaje = getString(R.string.caja_terminada_correctamente);
            } else {
                tipo = 1;
                mensaje = respuesta.getMensaje();
            }

        } else {
            mensaje = getString(R.string.error_terminar_caja);
            tipo = 1;
        }

        if (!mensaje.isEmpty()) {

            switch (tipo) {

                case 0:
                    Comun.sonidoCorrecto(this);
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    // The caller receives RESULT_OK only after the server confirms the box was
                    // closed.
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;

                case 1:
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, mensaje);
                    break;
            }
        }
    }


    /**
     * Called from onDestroy, so a progress dialog that is still showing is not left attached to a
     * destroyed activity.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only the WamasSetSalidaEstacion reply is handled, and all other task names are ignored.
     */
    @Override
    public void onAsyncTaskReturn(String asyncTask, Object objeto) {

        switch (asyncTask) {

            case "WamasSetSalidaEstacion":
                validarTerminarCaja(objeto);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to Comun.goVolver instead of the default behavior.
        Comun.goVolver(this);
    }

    /**
     * Callback from the yes-only message fragment, and it closes the screen.
     */
    @Override
    public void onSi() {
        finish();
    }


    /**
     * Handles SCANRESULT broadcasts. A non-empty value is read as a station code, while an empty
     * value together with enter set to "1" re-reads the text field if it has focus. On models
     * where isControlEAN is true, the input is cleared after each scan.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {

                String valor = intent.getStringExtra("value");

                if (valor != null && !valor.isEmpty()) {

                    leer(valor);

                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }

                } else {

                    String teclaEnter = intent.getStringExtra("enter");

                    if (teclaEnter != null && teclaEnter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }
}
