/*
 * Reads one location, either scanned or typed, and returns a search range built from it.
 * confirmarLectura normalizes the input, stores it in upper case and shows it coloured in a label.
 * continuar takes a prefix of that location as the range start and pads the prefix with Z to form
 * the end. The "tipoFiltro" extra picks a 4-character prefix for "zona" and a 7-character prefix
 * otherwise. The "volver" extra controls enter handling in the scanner setup.
 */
package es.landezo.ittstocks.activities;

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
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;

public class FiltrarUbicacionActivity extends BusquedaActivity {

    private TextView lblUbicacion;
    private Button btnContinuar;

    private String ubicacion;
    private int volver;
    /**
     * Defaults to an empty string so the equals checks work when the extra is absent.
     */
    private String tipoFiltro = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrar_ubicacion);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // The extra is read before cargarCreate, so tipoFiltro is set even if the screen stops
        // early.
        String tipo = getIntent().getStringExtra("tipoFiltro");
        if (tipo != null)
            tipoFiltro = tipo;

        if (!Comun.cargarCreate(this))
            return;

        loadActivity();

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
            }
        });

        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continuar();
            }
        });
    }

    private void initScanner(boolean isEnterControl) {
        setDestroyBarcodes(isEnterControl);
        scanReceiver = new ScannerResultReceiver();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() == null)
                return;

            if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String codigo = intent.getStringExtra("value");
                if (codigo != null && !codigo.isEmpty()) {
                    leer(codigo);
                    // En equipos con control EAN hay que limpiar la caja de texto tras la lectura
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1"))
                        pulsarEnter();
                }
            }
        }
    }

    private void loadActivity() {
        TextView lblLea = findViewById(R.id.lblFiltrarUbicacionLea);
        // Only "zona" changes the prompt text; any other value keeps the label from the layout.
        if (tipoFiltro.equals("zona"))
            lblLea.setText(getString(R.string.lea_ubicacion_filtrar_zona));

        lblUbicacion = findViewById(R.id.lblFiltrarUbicacion);
        btnContinuar = findViewById(R.id.btnFiltrarUbicacionContinuar);
        ubicacion = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            volver = extras.getInt("volver");

        // Enter control is on only when "volver" is 1; it is off when the extras are missing,
        // because volver then stays 0.
        initScanner(volver == 1);
    }

    /**
     * A failed read leaves the previously stored location and label unchanged.
     */
    private void confirmarLectura(String ubicacion) {
        String mensaje = "";

        if (CodigoBarras.esHueco(ubicacion)) {
            ubicacion = CodigoBarras.getHuecoStandard(ubicacion);
            if (ubicacion.isEmpty()) {
                Comun.sonidoError(this);
                return;
            }

            // Stored in upper case; continuar builds both range ends from this value.
            this.ubicacion = ubicacion.toUpperCase();
            lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(this.ubicacion, 1), getApplicationContext()));

        } else
            mensaje = getString(R.string.lea_una_ubicacion);

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void continuar() {
        String mensaje = "";

        // The value is empty until one read succeeds, and in that case the screen stays open and
        // shows a toast.
        if (!ubicacion.isEmpty()) {

            Intent resultIntent = new Intent();

            String ubicDesde;
            if (tipoFiltro.equals("zona")) {
                // Requires at least 4 characters, and the other branch at least 7, or substring
                // throws. For "AAAABBBCCCC", zona gives inicio "AAAA" and fin "AAAAZZZZZZZZZ". The
                // other branch gives inicio "AAAABBB" and fin "AAAABBBZZZZZZ", so both ends are 13
                // characters long.
                ubicDesde = ubicacion.substring(0, 4); //campo 1
                resultIntent.putExtra("calleFin", ubicDesde + "ZZZZZZZZZ"); //todos menos el campo1 se ponen a Z. y se suma el campo 1 a ese sufijo
            } else {
                ubicDesde = ubicacion.substring(0, 7); //campo 1 y campo 2
                resultIntent.putExtra("calleFin", ubicDesde + "ZZZZZZ"); //todo menos el campo1 y campo2, se ponen en Z. y se suma el campo 1 y 2 al sufijo...
            }

            resultIntent.putExtra("calleInicio", ubicDesde);


            // RESULT_OK is set only on this path; the error path keeps the screen open.
            setResult(RESULT_OK, resultIntent);
            finish();
        } else
            mensaje = getString(R.string.lea_ubicacion_filtrar);

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * confirmarLectura is always run on the UI thread, whichever path calls leer.
     */
    private void leer(final String data) {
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

    /**
     * The text is read only when the text box has focus; otherwise the scanner's enter signal is
     * ignored.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }
}
