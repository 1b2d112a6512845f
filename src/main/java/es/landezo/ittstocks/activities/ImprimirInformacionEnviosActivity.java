/*
 * Lets the user print one of four shipment documents (tracking, packing list, report or dangerous
 * goods) for the shipment whose id arrives in the intent extras. The printer field is prefilled
 * from the login configuration, and the button reads printer, copies and, for the first two
 * document types, a summary option. It then hands the request to Llamadas together with the
 * progress dialog. The answer comes back through onAsyncTaskReturn, which routes it by process
 * name to validarInformacionAdicional. When the screen is destroyed, a valid printer number is
 * written back to the configuration so the next print screen starts with it.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import lr.utiles.Cadenas;

public class ImprimirInformacionEnviosActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {
    /**
     * Matched against the process name in onAsyncTaskReturn; results arriving under any other name
     * are ignored.
     */
    private final static String PROC_INFORMACION_ADICIONAL = "envioInformacionAdicional";

    /**
     * Document type from the extras: 1 tracking, 2 packing list, 3 report, 4 dangerous goods. It
     * stays 0 when there are no extras, which leaves the label untouched and the option group
     * visible.
     */
    private int tipoActivity;
    private long idEnvio;
    private TextView lblGuia;
    private EditText txtImpresora;
    private EditText txtCopias;
    private RadioGroup rgOpcion;
    private Button btnImprimir;

    private Llamadas llamadas;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imprimir_informacion_envios);

        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views are bound and the print listener set only when Comun.cargarCreate returns true.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnImprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imprimir();
                }
            });
        }
    }

    private void loadActivity() {
        // The activity is passed both as context and as the listener that receives results in
        // onAsyncTaskReturn.
        llamadas = new Llamadas(this, this);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setIcon(R.mipmap.ic_launcher);
            actionbar.setTitle(getString(R.string.imprimir_informacion_envio));
        }

        lblGuia = findViewById(R.id.lblImpresionInformacionEnvioGuia);
        txtImpresora = findViewById(R.id.txtImpresionInformacionEnvioImpresora);
        txtCopias = findViewById(R.id.txtImpresionInformacionEnvioCopias);
        rgOpcion = findViewById(R.id.rgImpresionInformacionEnvio);
        btnImprimir = findViewById(R.id.btnImpresionInformacionEnvioImprimir);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tipoActivity = bundle.getInt("tipoActivity");
            idEnvio = bundle.getLong("idEnvio");
        }

        txtImpresora.setText(String.valueOf(Comun.login.getConfiguracion().getImpresoraEtiqueta()));

        // Types 3 and 4 hide the option group because getOpcionSeleccionada never reads it for
        // those types.
        switch (tipoActivity) {
            case 1:// IMPRIMIR DOCUMENTO TRACKING
                lblGuia.setText(getString(R.string.imprimir) + " " + getString(R.string.tracking));
                break;
            case 2:// IMPRIMIR DOCUMENTO PACKING LIST
                lblGuia.setText(getString(R.string.imprimir) + " " + getString(R.string.packing_list));
                break;
            case 3:// IMPRIMIR DOCUMENTO INFORME
                rgOpcion.setVisibility(View.GONE);
                lblGuia.setText(getString(R.string.imprimir) + " " + getString(R.string.informe));
                break;
            case 4:// IMPRIMIR DOCUMENTO MERCANCIA PELIGROSA
                rgOpcion.setVisibility(View.GONE);
                lblGuia.setText(getString(R.string.imprimir) + " " + getString(R.string.mercancia_peligrosa));
                break;
            default:
                break;
        }
    }

    /**
     * Returns 1 only for tracking or packing list with the summary radio button checked; every
     * other case returns 0, e.g. type 3 always gives 0 and type 1 with nothing checked gives 0.
     */
    private int getOpcionSeleccionada() {
        int opcion = 0;
        if ((tipoActivity == 1 || tipoActivity == 2) && rgOpcion != null && rgOpcion.getCheckedRadioButtonId() == R.id.rbImpresionInformacionEnvioResumido) {
            opcion = 1;
        }
        return opcion;
    }

    private void imprimir() {
        int opcionSeleccionada = getOpcionSeleccionada();

        // A parse result of -1 stops the print with an error, e.g. empty or non-numeric text.
        int idImpresora = Cadenas.parseInteger(txtImpresora.getText().toString(), -1);
        if (idImpresora == -1) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_numero_impresora));
            return;
        }
        int numeroCopias = Cadenas.parseInteger(txtCopias.getText().toString(), -1);

        // Zero, negative or unparsable copy counts fall back to one copy, so "" or "0" both print
        // once.
        if (numeroCopias <= 0) numeroCopias = 1;

        // The dialog is built once and reused on later prints, only its message being reset.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.imprimiendo_informacion_envio));
        } else {
            dialog.setMessage(getString(R.string.imprimiendo_informacion_envio));
        }

        llamadas.envioInformacionAdicional(idEnvio, idImpresora, numeroCopias, tipoActivity, opcionSeleccionada, dialog);
    }

    /**
     * Id 1 is success. Any other id shows the server's message, and a null result shows a generic
     * print error; nothing is shown when the chosen message is empty.
     */
    private void validarInformacionAdicional(Object resultado) {
        String idMensaje = "";
        if (resultado != null) {// Existen resultados
            final Respuesta respuesta = (Respuesta) resultado;
            if (respuesta.getId() == 1) {// Impresion correcta
                Comun.sonidoCorrecto(this);
            } else {
                idMensaje = respuesta.getMensaje();
            }
        } else { // Si no se recogen resultados es porque se ha producido un
            // error al realizar la impresion
            idMensaje = getString(R.string.error_realizar_impresion);
        }

        if (!idMensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, idMensaje);
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAsyncTaskReturn(String proceso, Object resultado) {
        switch (proceso) {
            case PROC_INFORMACION_ADICIONAL:
                validarInformacionAdicional(resultado);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving its window.
        dismissDialogs();

        if (Comun.login != null) {
            long printer = Cadenas.parseLong(txtImpresora.getText().toString(), -1);
            // -1 means the field did not parse, so the stored printer is left unchanged.
            if (printer != -1) {
                Comun.login.getConfiguracion().setImpresoraEtiqueta(printer);
            }
        }
    }
}
