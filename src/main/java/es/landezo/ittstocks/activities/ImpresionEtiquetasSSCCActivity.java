/*
 * Prints labels for a pallet identified by its SSCC, either passed in the intent or read by
 * scanning or typing a 20-character EAN-128 code. Every read goes through leer onto the UI thread,
 * and a valid read replaces sscc and updates the title. imprimir reads the printer numbers from
 * the text fields and starts ImprimirEtiquetasTask. That task makes up to three REST calls in the
 * background (article, additional and shipping labels), one per checked box, and joins their error
 * messages. onPostExecute then plays a success or error sound and shows any errors. The dialog
 * field is shared by the task and onDestroy, which dismisses it.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittwsEntidades.params.ImpresionEtiquetas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import lr.utiles.Cadenas;

public class ImpresionEtiquetasSSCCActivity extends BusquedaActivity {

    private TextView lblTitulo;

    private CheckBox chkArticulos;
    private CheckBox chkAdicionales;
    private CheckBox chkEnvio;
    private EditText txtArticulos;
    private EditText txtArticulos2;
    private EditText txtAdicionales;
    private EditText txtEnvio;

    private Button btnImprimir;

    /**
     * Empty until an SSCC is passed in or read; imprimir refuses to print while it is empty.
     */
    private String sscc;

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impresion_etiquetas_sscc);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this)) {
            loadActivity();

            //botones
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });
            btnImprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimir();
                }
            });
        }
    }

    private void loadActivity() {
        lblTitulo = findViewById(R.id.lblImprimirEtiquetaArticulosSSCCTitulo);
        chkArticulos = findViewById(R.id.chkArticulos);
        chkAdicionales = findViewById(R.id.chkAdicionales);
        chkEnvio = findViewById(R.id.chkEnvio);
        txtArticulos = findViewById(R.id.txtImpresionEtiquetasImpresoraArticulos1);
        txtArticulos2 = findViewById(R.id.txtImpresionEtiquetasImpresoraArticulos2);
        txtAdicionales = findViewById(R.id.txtImpresionEtiquetasImpresoraAdicionales);
        txtEnvio = findViewById(R.id.txtImpresionEtiquetasImpresoraEnvio);
        btnImprimir = findViewById(R.id.btnImprimirEtiquetaArticulosImprimir);

        Intent i = getIntent();
        Bundle b;
        b = i.getExtras();

        // Falls back to an empty string when the extra is missing, so sscc is never null
        // afterwards.
        sscc = b.getString("sscc") != null ? b.getString("sscc") : "";

        // Assigns the inherited scanReceiver field a receiver that handles SCANRESULT broadcasts
        // for this screen.
        initScanner(false);

        if (sscc != null && !sscc.isEmpty()) {
            lblTitulo.setText(getString(R.string.impresion_matricula) + " " + sscc);
        }
        //impresoras
        txtArticulos.setText(String.valueOf(Comun.login.getConfiguracion().getImpresoraEtiqueta()));
        txtAdicionales.setText(String.valueOf(Comun.login.getConfiguracion().getImpresoraEtiqueta()));
        txtEnvio.setText(String.valueOf(Comun.login.getConfiguracion().getImpresoraEtiqueta()));
        //por defecto, seleccionamos los chk principales
        chkArticulos.setChecked(true);
        chkEnvio.setChecked(true);
    }

    private void initScanner(boolean salir) {
        setDestroyBarcodes(salir);
        scanReceiver = new ScannerResultReceiver();
    }

    private void leerMatricula(String sscc_aux) {
        // Accepts only EAN-128 codes exactly 20 characters long; the serial code parsed from the
        // read replaces sscc, and any other input plays the error sound and shows a message.
        if (CodigoBarras.esEan128(sscc_aux)) {
            if (sscc_aux.length() == 20) {
                TEAN128 datos = CodigoBarras.analizaCodigoBarras(sscc_aux, true);

                if (datos != null) {
                    sscc = datos.getCodigoSeriado();
                    lblTitulo.setText(getString(R.string.impresion_matricula) + " " + sscc);
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_barras_incorrecto));
                }
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_matricula));
            }

        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_matricula));
        }
    }

    /**
     * Both the button and the scanner receiver come through here, so the title and error updates
     * in leerMatricula run on the UI thread whichever thread calls.
     */
    private void leer(String sscc_aux) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leerMatricula(sscc_aux);
            }
        });
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the SCANRESULT action is handled; the value extra holds the scanned text, and
            // an empty value with enter equal to "1" is treated as an Enter key press.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                //  get scan results
                String sscc;
                sscc = intent.getStringExtra("value");

                if (sscc != null && !sscc.isEmpty()) {
                    leer(sscc);

                    // On models where isControlEAN is true, the input fields are cleared after
                    // each scan, including the printer fields.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }

                } else {
                    String enter = intent.getStringExtra("enter");

                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }

    private void imprimir() {
        if (sscc.isEmpty()) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.lea_matricula2, Toast.LENGTH_LONG).show();
        } else {
            // Each printer number is parsed with -1 as the fallback argument, which is used for
            // blank fields such as txtArticulos2.
            int impresoraArticulos = Cadenas.parseInteger(txtArticulos.getText().toString(), -1);
            int impresoraArticulos2 = Cadenas.parseInteger(txtArticulos2.getText().toString(), -1);
            int impresoraAdicionales = Cadenas.parseInteger(txtAdicionales.getText().toString(), -1);
            int impresoraEnvio = Cadenas.parseInteger(txtEnvio.getText().toString(), -1);

            // Checkbox states and printer numbers are captured now, so changes made while the task
            // runs do not affect it.
            ImprimirEtiquetasTask tarea = new ImprimirEtiquetasTask(chkArticulos.isChecked(), chkAdicionales.isChecked(), chkEnvio.isChecked(),
                    impresoraArticulos, impresoraArticulos2, impresoraAdicionales, impresoraEnvio);

            tarea.execute(sscc);
        }
    }

    private class ImprimirEtiquetasTask extends AsyncTask<String, Void, String> {
        private boolean articulosChecked, adicionalesChecked, envioChecked;
        private int impresoraArticulos, impresoraArticulos2, impresoraAdicionales, impresoraEnvio;

        public ImprimirEtiquetasTask(boolean articulosChecked, boolean adicionalesChecked, boolean envioChecked,
                                     int impresoraArticulos, int impresoraArticulos2, int impresoraAdicionales, int impresoraEnvio) {
            this.articulosChecked = articulosChecked;
            this.adicionalesChecked = adicionalesChecked;
            this.envioChecked = envioChecked;
            this.impresoraArticulos = impresoraArticulos;
            this.impresoraArticulos2 = impresoraArticulos2;
            this.impresoraAdicionales = impresoraAdicionales;
            this.impresoraEnvio = impresoraEnvio;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is built or reused here, and shown only if the activity is not already
            // finishing.
            dialog = Comun.rellenaDialog(ImpresionEtiquetasSSCCActivity.this, dialog, getString(R.string.imprimiendo_etiquetas));
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String mensajeError;

            mensajeError = "";

            // Each selected call appends its error text and a newline, and a success appends an
            // empty string. For example, a failed article print with message X and two successful
            // prints give "X\n\n", which trims to X. With nothing failing, or nothing checked, the
            // result is empty.
            if (articulosChecked) {
                mensajeError += imprimirArticulos(params[0], impresoraArticulos, impresoraArticulos2) + "\n";
            }
            if (adicionalesChecked) {
                mensajeError += imprimirAdicionales(params[0], impresoraAdicionales) + "\n";
            }
            if (envioChecked) {
                mensajeError += imprimirEnvio(params[0], impresoraEnvio);
            }

            return mensajeError.trim();
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips dialog and UI work when the task finishes after the activity is destroyed.
            if (isDestroyed()) return;

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // An empty result plays the success sound; otherwise the joined error messages are
            // shown in one error screen.
            if (result != null)  {
                if (result.isEmpty()) {
                    Comun.sonidoCorrecto(ImpresionEtiquetasSSCCActivity.this);
                } else {
                    Comun.sonidoError(ImpresionEtiquetasSSCCActivity.this);
                    Pantallas.goMostrarMensajeError(ImpresionEtiquetasSSCCActivity.this, result);
                }
            }
        }

        /**
         * Sends the SSCC with both article printers; a reply with id 1 leaves the error empty, and
         * a null reply yields the article-specific error string.
         */
        private String imprimirArticulos(String sscc, int impresora, int impresora2) {
            String mensajeError;

            mensajeError = "";

            ImpresionEtiquetas imp = new ImpresionEtiquetas();

            imp.setSscc(sscc);
            imp.setImpresora(impresora);
            imp.setImpresora_2(impresora2);

            Respuesta rImprimir = CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.ImprimirEtiquetasArticulosSSCC(),
                    Comun.usuario,
                    Comun.password, imp, Respuesta.class);

            if (rImprimir != null) {
                if (rImprimir.getId() == 1) {

                } else {
                    mensajeError = rImprimir.getMensaje();
                }
            } else {
                mensajeError = getString(R.string.error_imprimir_etiquetas_articulos);
            }

            return mensajeError;
        }

        /**
         * Same pattern as imprimirArticulos but with a single printer and the additional-labels
         * method.
         */
        private String imprimirAdicionales(String sscc, int impresora) {
            String mensajeError;

            mensajeError = "";

            ImpresionEtiquetas imp = new ImpresionEtiquetas();

            imp.setSscc(sscc);
            imp.setImpresora(impresora);

            Respuesta rImprimir = CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.ImprimirEtiquetasArticulosAdicSSCC(),
                    Comun.usuario,
                    Comun.password, imp, Respuesta.class);

            if (rImprimir != null) {
                if (rImprimir.getId() == 1) {

                } else {
                    mensajeError = rImprimir.getMensaje();
                }
            } else {
                mensajeError = getString(R.string.error_imprimir_etiquetas_articulos_adicionales);
            }

            return mensajeError;
        }

        /**
         * Requests one copy of the shipping label through the pallet-label method; a null reply
         * yields the shipping-specific error string.
         */
        private String imprimirEnvio(String sscc, int impresora) {
            String mensajeError;

            mensajeError = "";

            ImpresionEtiquetas imp = new ImpresionEtiquetas();

            imp.setSscc(sscc);
            imp.setImpresora(impresora);
            imp.setCopias(1);

            Respuesta rImprimir = CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.imprimirEtiquetasPalet(),
                    Comun.usuario,
                    Comun.password, imp, Respuesta.class);

            if (rImprimir != null) {
                if (rImprimir.getId() == 1) {

                } else {
                    mensajeError = rImprimir.getMensaje();
                }
            } else {
                mensajeError = getString(R.string.error_imprimir_etiquetas_envio);
            }

            return mensajeError;
        }
    }

    /**
     * Clears the scan field and three printer fields, leaving txtArticulos2 as it is; cleared
     * printer fields then parse to the -1 fallback.
     */
    private void limpiarInputs() {
        txtAdicionales.setText("");
        txtArticulos.setText("");
        txtConsulta.setText("");
        txtEnvio.setText("");
    }

    /**
     * A scanner Enter only triggers a read when the scan field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses any print dialog still showing so it does not outlive the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        dismissDialogs();
    }
}
