/*
 * Sends a scanned container to the robot loading flow. A code from the scanner, the scanner's
 * enter key or the search button goes through leer and confirmarLectura, which turns it into a
 * container code and asks CodigoContenedores to look it up. The lookup reply is routed through
 * onAsyncTaskReturn to validarSSCC, and a pallet reported to onConsultarContenedor is kept in
 * pActual. The load button then sends pActual's code to the robot, as part of a pickup order when
 * one was passed in. validarCargaModula reports the outcome and clears the screen on success.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class EnviarInformacionModulaActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, CodigoContenedores.CodigoContenedoresListener {

    private TextView lblSSCC;
    private Button btnCarga;

    private CodigoContenedores codigoContenedores;
    /**
     * Pallet confirmed by the last lookup; it is null until one is found and again after a
     * successful send, and while it is null nothing can be sent.
     */
    private Palet pActual;
    /**
     * Pickup order id from the intent extras; it stays 0 when none is given, which selects the
     * plain robot load.
     */
    private long idOrdenRecogida;

    private ProgressDialog dialog;

    private boolean volver;

    private Llamadas llamadas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enviar_informacion_modula);


        Comun.orientacionPantalla(Comun.modeloId,this);

        // When cargarCreate returns false, setup stops here, so no views are bound and no
        // listeners are set.
        if (!Comun.cargarCreate(this))
            return;

        loadActivity();

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leer(txtConsulta.getText().toString());
            }
        });

        btnCarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarInformacionRobot();
            }
        });
    }

    private void loadActivity() {
        llamadas = new Llamadas(this, this);

        codigoContenedores = new CodigoContenedores(this, llamadas, this);

        lblSSCC = (TextView) findViewById(R.id.lblCargaModulaSSCC);
        btnCarga = (Button) findViewById(R.id.btnCargaModulaCarga);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Both extras are optional; a missing key gives false and 0.
            volver = extras.getBoolean("volver");
            idOrdenRecogida = extras.getLong("idOrdenRecogida");
        }

        initScanner(volver);
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String value = intent.getStringExtra("value");
                    // As in other scanners, a missing "value" extra is handled like an empty one.
                    if (value != null && !value.isEmpty()) {
                        leer(value);

                        // On models where isControlEAN is true, the text field is cleared after
                        // each scan.
                        if (ModeloPDA.isControlEAN(Comun.modeloId))
                            limpiarInputs();
                    } else {
                        // No barcode: check whether the scanner's enter key was pressed
                        String enterPress = intent.getStringExtra("enter");
                        if (enterPress != null) {
                            // Only an enter extra of exactly "1" counts as a press; any other
                            // value is ignored.
                            if (enterPress.equals("1"))
                                pulsarEnter();
                        }
                    }
                }
            }
        }
    }

    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);

        scanReceiver = new EnviarInformacionModulaActivity.ScannerResultReceiver();
    }

    private void confirmarLectura(String codigo) {
        String matricula = CodigoBarras.leerContenedor(EnviarInformacionModulaActivity.this, codigo);

        // An empty result means no container code was read from the input, so no lookup is made.
        if (!matricula.isEmpty()) {
            cargarContenedor(matricula);
        }
    }

    private void leer(final String code) {
        runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(code);
            }
        });
    }

    private void clear() {
        lblSSCC.setText("");
        pActual = null;
    }

    private void cargarContenedor(String codigo) {
        // The same progress dialog is created on first use and reused for later calls with a new
        // message.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(EnviarInformacionModulaActivity.this, dialog, getString(R.string.cargando_palet));
        } else {
            dialog.setMessage(getString(R.string.cargando_palet));
        }

        codigoContenedores.consultarSSCC(codigo, true, false, dialog);
    }

    private void enviarInformacionRobot() {
        if (pActual != null) {

            if (dialog == null) {
                dialog = Comun.rellenaDialog(EnviarInformacionModulaActivity.this, dialog, getString(R.string.enviando_informacion_robot));
            } else {
                dialog.setMessage(getString(R.string.enviando_informacion_robot));
            }

            // For example, when opened with idOrdenRecogida 57, the pallet is loaded under that
            // order; when opened without extras, the id is 0 and cargaRobot is used.
            if (this.idOrdenRecogida > 0) {
                llamadas.cargaOrdenRecogidaRobot(dialog, pActual.getMatricula(), this.idOrdenRecogida, 1);
            }else {
                llamadas.cargaRobot(dialog, pActual.getMatricula(), 1);
            }
        } else {
            // With no confirmed pallet nothing is sent; the user hears an error sound and is asked
            // to confirm the SSCC.
            Comun.sonidoError(EnviarInformacionModulaActivity.this);
            Pantallas.goMostrarMensajeError(EnviarInformacionModulaActivity.this, getString(R.string.confirme_sscc));
        }
    }

    @Override
    public void onAsyncTaskReturn(String tipo, Object result) {
        switch (tipo) {
            case "getPalet":
                codigoContenedores.validarSSCC(result);
                break;
            // Both load calls share one result handler, as their replies are read the same way.
            case "carga-sscc":
                validarCargaModula(result);
                break;
            case "carga-orden-recogida":
                validarCargaModula(result);
                break;
        }
    }

    private void validarCargaModula(Object result) {
        boolean error = false;
        String msg = "";

        if (result != null) {
            Respuesta rs = (Respuesta) result;

            // An id of 1 is success, and clear() then drops the pallet, so a new scan is needed
            // before sending again.
            if (rs.getId() == 1) {
                msg = getString(R.string.informacion_enviada_correctamente);
                clear();
            } else {
                msg = rs.getMensaje();
                error = true;
            }
        } else {
            msg = getString(R.string.error_enviar_informacion_robot);
            error = true;
        }

        // msg is set on every path; the check only skips output when the server's error message is
        // empty.
        if (!msg.isEmpty()) {
            if (error) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, msg);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // Enter only reads the field while it has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onConsultarContenedor(Palet p) {
        // A null pallet leaves the previous one, if any, in place.
        if (p != null) {
            pActual = p;
            lblSSCC.setText(p.getMatricula());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closing a still-showing progress dialog here keeps its window from outliving the
        // activity.
        dismissDialogs();
    }
}
