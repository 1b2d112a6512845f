package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class ValidarUsuarioActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener {

    // Variables
    private ProgressDialog dialog;
    private Llamadas llamadas;
    private boolean volver;

    //region *** CICLOS DE VIDA ***

    /**
     * Al crear la vista, carga sus componentes
     *
     * @param savedInstanceState parámetros de entrada
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_validar_usuario);

        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
            loadActivity();
        }
    }

    //endregion

    //region *** INICIALIZACIÓN ***

    /**
     * Carga todos los elementos de la vista y prepara las variables necesarias
     */
    private void loadActivity() {
        // Prepara las llamadas a los webservices
        llamadas = new Llamadas(this, this);

        // Obtiene los posibles parámetros pasados desde otras actividades
        // Obtenemos los parámetros y los asignamos a las variables en curso
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            volver = extras.getBoolean("volver");
        }

        // The "volver" extra controls whether barcodes are destroyed on reading. It stays false
        // without extras.
        initScanner(volver);
    }

    /**
     * Inicializa el escaner
     *
     * @param destruirCodigos indica si se destruyen los códigos en el momento de la lectura
     */
    private void initScanner(boolean destruirCodigos) {
        setDestroyBarcodes(destruirCodigos);

        scanReceiver = new ScannerResultReceiver();
    }

    //endregion

    //region *** MÉTODOS ***

    /**
     * Nos permite limpiar todos los editText de la aplicación
     */
    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Nos permite pulsar la tecla ENTER desde el teclado y realizar su contra parte correspondiente
     */
    private void pulsarEnter() {
        // Si el hay un edit en modo enter realiza esta opción
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Obtenemos la lectura a través del scanreceiver
     *
     * @param lectura Código leído
     */
    private void leer(final String lectura) {
        // The receiver may call this from outside the UI thread, so the dialog and call are posted
        // to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(lectura);
            }
        });
    }

    /**
     * Every reading, whether scanned or typed and confirmed with ENTER, is sent for validation
     * with the fixed value 1L. There is no local check first, so an empty string is sent as it is.
     */
    private void confirmarLectura(String lectura) {
        // The progress dialog is created once and reused for later validations.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.validando_usuario));
        } else {
            dialog.setMessage(getString(R.string.validando_usuario));
        }

        // The reply comes back through onAsyncTaskReturn under "validarUsuario".
        llamadas.validarUsuario(lectura, 1L, dialog);
    }

    /**
     * A reply id of 1 closes the screen with RESULT_OK for the caller. Any other id shows the
     * server message. A null reply shows a generic permission error. If the server message is
     * empty, nothing is shown.
     */
    private void validarUsuario(Object respuesta){
        String mensaje = "";

        if (respuesta != null) {
            Respuesta rta = (Respuesta) respuesta;

            if (rta.getId() == 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                mensaje = rta.getMensaje();
            }
        } else {
            mensaje = getString(R.string.error_obtener_permiso);
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    //endregion

    //region *** ASYNCTASKOS ***

    /**
     * Recibimos las respuestas del AsyncTask
     * Según la tarea solicitada realizamos una validación u otra
     *
     * @param tipoTarea Accion a realizar
     * @param respuesta Respuesta de la consulta hecha al webService
     */
    @Override
    public void onAsyncTaskReturn(String tipoTarea, Object respuesta) {
        switch (tipoTarea) {
            // Consulta
            case "validarUsuario":
                validarUsuario(respuesta);
                break;

        }
    }
    //endregion

    //region *** CLASES ***

    /**
     * Realiza la acción de escucha del dispositivo, recibe los códigos leídos.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                // Obtiene el resultado de la lectura externa
                String lectura = intent.getStringExtra("value");

                // An empty value means the ENTER key was pressed. In that case the typed text is
                // validated only if the input field has focus.
                if (lectura != null && !lectura.isEmpty()) {
                    // Valida el usuario leído
                    leer(lectura);

                    // Si administramos por EAN
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        // limpiamos los inputs
                        limpiarInputs();
                    }
                } else {
                    // Obtiene el resultado del botón ENTER del dispositivo
                    String backKey = intent.getStringExtra("enter");
                    if (backKey != null && backKey.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }
    //endregion
}
