/*
 * Lets the user confirm a messenger package by its code, which can be typed into the inherited
 * search field or delivered by a scanner broadcast. A second button opens the day's shipments
 * list. Both input paths end in confirmarLectura, which asks Llamadas to change the package's
 * state. The reply comes back through onAsyncTaskReturn and is shown as an info or error dialog.
 * cargaActivity must run before any code is read, since it creates the Llamadas instance that
 * confirmarLectura uses.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class EntregaPaquetesActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, View.OnClickListener {

    private String codigo = "";
    private boolean volver;
    private ProgressDialog dialog;
    private Llamadas llamadas;
    private Button btnExpedicionesDelDia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entrega_paquetes);

        cargaActivity();

        initScanner(volver);

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                codigo = txtConsulta.getText().toString();
                // An empty field sends nothing; any non-empty text, even only spaces, is sent as
                // it is.
                if (!codigo.isEmpty()) {
                    confirmarLectura(codigo);
                }
            }
        });
    }

    private void cargaActivity() {
        btnExpedicionesDelDia = (Button) findViewById(R.id.btn_expediciones_del_dia);
        btnExpedicionesDelDia.setOnClickListener(this);

        llamadas = new Llamadas(this, this);
    }

    @Override
    public void onAsyncTaskReturn(String tipo, Object result) {
        // Only the cambioEstadoPaqueteMensajeria tag is handled; results with any other tag are
        // ignored.
        switch (tipo) {
            case "cambioEstadoPaqueteMensajeria":
                validaCambioEstadoEnvio((Respuesta) result);
                break;
        }
    }

    private void validaCambioEstadoEnvio(Respuesta rs){
        // A null reply shows no dialog at all; an id of 1 means success, and any other id is shown
        // as an error with the server's message.
        if (rs != null) {
            if (rs.getId() == 1) {
                new FullScreenAlertDialog().showDialogAceptar(
                        this,
                        getString(R.string.info),
                        rs.getMensaje(),
                        FullScreenAlertDialog.TipoAdvertencia.INFO);
            } else {
                new FullScreenAlertDialog().showDialogAceptar(
                        this,
                        getString(R.string.error),
                        rs.getMensaje(),
                        FullScreenAlertDialog.TipoAdvertencia.ERROR);
            }
        }
    }

    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        // The receiver is only created here and stored in the inherited scanReceiver field; this
        // class does not register it.
        scanReceiver = new ScannerResultReceiver();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                // Only SCANRESULT broadcasts are read, and the barcode text comes in the "value"
                // extra.
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String value = intent.getStringExtra("value");
                    // getStringExtra returns null when the extra is absent, which is handled like
                    // an empty value.
                    if (value != null && !value.isEmpty()) {
                        leer(value);
                    }
                }
            }
        }
    }

    private void leer(final String code) {
        // Posts the work so that confirmarLectura, which calls Llamadas and may lead to dialogs,
        // runs on the UI thread whichever thread delivers the code.
        runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(code);
            }
        });
    }

    private void confirmarLectura(String codigo){

        long idUsuario = 0;
        // The centre comes from the logged-in user's data in Comun, while the user id sent is
        // fixed at 0.
        long idCentro = (int) Comun.datos.getUsuario().getIdCentro();

        // 10: new state sent for the package
        llamadas.cambioEstadoPaqueteMensajeria(idUsuario, codigo, 10, (int) idCentro, dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the day's shipments screen; clicks on any other view are ignored.
            case R.id.btn_expediciones_del_dia:
                Intent intent = new Intent(getApplicationContext(), EntregaPaquetesExpedicionActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
