/*
 * Shows a message and waits for the user to scan one expected code. A matching read plays the
 * success sound and closes the screen; any other read plays the error sound and keeps waiting.
 * Input arrives as SCANRESULT broadcasts handled by ScannerResultReceiver, which is stored in the
 * scanReceiver field inherited from BusquedaActivity. Both a direct scan value and an ENTER on the
 * inherited txtConsulta field end up in confirmarLectura through leer.
 */
package es.landezo.ittstocks.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;

public class ConfirmacionActivity extends BusquedaActivity {

    private String mensaje = "", codigo;

    private boolean volver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmacion);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Everything below runs only when Comun.cargarCreate allows it; otherwise the screen stays
        // blank.
        if (Comun.cargarCreate(this)) {

            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                mensaje = extras.getString("mensaje");
                codigo = extras.getString("codigo");
                volver = extras.getBoolean("volver");
            }

            TextView lblMensaje = findViewById(R.id.lblMensaje);
            lblMensaje.setText(mensaje);

            initScanner(volver);
        }
    }

    private void initScanner(boolean volver) {

        // Passes the "volver" extra to the base class; without that extra it is false.
        setDestroyBarcodes(volver);

        scanReceiver = new ScannerResultReceiver();
    }

    private void limpiarInputs() {

        txtConsulta.setText("");
    }

    /**
     * Used when the scanner sends only ENTER: the text already typed in the field is checked
     * instead.
     */
    private void pulsarEnter() {

        /* Comprobamos si tenemos el foco en la etiqueta de texto */
        if (txtConsulta.isFocused()) {

            final String data = txtConsulta.getText().toString();
            leer(data);
        }
    }

    private void leer(final String data) {

        // Posting to the UI thread lets both the receiver and ENTER handling play sounds and
        // finish safely.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                confirmarLectura(data);
            }
        });
    }

    private void confirmarLectura(String data) {

        // Exact, case-sensitive match with the "codigo" extra.
        if (codigo.equals(data)) {

            Comun.sonidoCorrecto(ConfirmacionActivity.this);

            finish();
        }
        else {

            Comun.sonidoError(ConfirmacionActivity.this);
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {

                // A SCANRESULT intent without a "value" extra is handled like an empty value.
                String data = intent.getStringExtra("value");

                /* Si tenemos datos, se carga la consulta al recibir el intent del lector */
                if (data != null && !data.isEmpty()) {

                    leer(data);

                    // ControlEAN models also write the read into the text field, so it is cleared
                    // after each scan to avoid mixing reads.
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();

                } else {

                    /* En caso contrario, comprobamos si recibimos un ENTER */
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1")) {

                        pulsarEnter();
                    }
                }
            }
        }
    }
}
