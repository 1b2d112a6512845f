package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ListaString;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class UbicarContenedoresLogisticosActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener {

    // Variables
    private ProgressDialog dialog;
    private Llamadas llamadas;
    private boolean volver;
    private List<String> contenedores;
    private String ticket;

    // Objetos
    private Hueco hDestino;

    // Objetos vista
    private TextView lblUbicacion, lblNumero;
    private ListView lv;
    private Button btnMover;

    //region *** CICLOS DE VIDA ***

    /**
     * Al crear la vista, carga sus componentes
     *
     * @param savedInstanceState parámetros de entrada
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ubicar_contenedores_logisticos);

        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
            loadActivity();

            // El botón realiza la acción de consultar
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            // Mover contenedores
            btnMover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ubicarContenedores(0);
                }
            });
        }
    }

    /**
     * Al destruir la vista, cierra la tarea y los diálogos abiertos
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cerramos la tarea
        cerrarTarea();

        // Destruimos todos los posibles mensajes
        dismissDialogs();
    }

    //endregion

    //region *** INICIALIZACIÓN ***

    /**
     * Carga todos los elementos de la vista y prepara las variables necesarias
     */
    private void loadActivity() {
        // Prepara las llamadas a los webservices
        llamadas = new Llamadas(this, this);

        // Vistas
        lblUbicacion = (TextView) findViewById(R.id.lblUbicarContenedoresLogisticosUbicacion);
        lblNumero = (TextView) findViewById(R.id.lblUbicarContenedoresLogisticosNumero);
        lv = (ListView) findViewById(R.id.lvUbicarContenedoresLogisticosContenedores);
        btnMover = (Button) findViewById(R.id.btnUbicarContenedoresLogisticosMover);

        // Obtiene los posibles parámetros pasados desde otras actividades
        // Obtenemos los parámetros y los asignamos a las variables en curso
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            volver = extras.getBoolean("volver");

            // Containers passed in by the caller replace any current list. The counter label is
            // only set here, so it shows the size of the incoming list.
            ListaString contenedoresEntrada = (ListaString) extras.getSerializable("contenedores");
            if (contenedoresEntrada != null) {
                limpiarContenedores();
                contenedores.addAll(contenedoresEntrada.getLista());
                refrescarContenedores();

                String num = contenedores.size() + " " + getString(R.string.contenedores);
                lblNumero.setText(num);
            }
        }


        // Iniciamos la tarea
        Comun.inicioTarea(this, Comun.UBICACION_MERCANCIA);

        // The "volver" extra decides whether barcodes are destroyed on reading. It defaults to
        // false when no extras are passed.
        initScanner(volver);
    }

    /**
     * Inicializa el escaner
     *
     * @param destruirCodigos indica si se destruyen los códigos en el momento de la lectura
     */
    private void initScanner(boolean destruirCodigos) {
        this.setDestroyBarcodes(destruirCodigos);
        scanReceiver = new ScannerResultReceiver();
    }

    //endregion

    //region *** MÉTODOS ***

    // Método principal que trabaja con lo leído
    private void confirmarLectura(String lectura) {
        // Si es un hueco
        if (CodigoBarras.esHueco(lectura)) {
            // The hole code is normalised before lookup. An empty result is treated as an
            // unreadable code, and no server call is made.
            lectura = CodigoBarras.getHuecoStandard(lectura);
            if (lectura.isEmpty()){
                Comun.sonidoError(this);
                return;
            }

            cargarUbicacion(lectura);
        }
    }

    /**
     * Obtenemos la lectura a través del scanreceiver
     *
     * @param lectura Código leído
     */
    private void leer(final String lectura) {
        // Readings from the broadcast receiver are handed to the UI thread before touching views
        // or dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(lectura);
            }
        });
    }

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

    private void limpiarContenedores() {
        // The list is cleared in place rather than replaced, so an adapter already bound to it
        // keeps seeing the current contents.
        if (contenedores == null) {
            contenedores = new ArrayList<>();
        } else {
            contenedores.clear();
        }
    }

    private void refrescarContenedores() {
        // The adapter wraps the same list instance, so later changes only need a notify call
        // rather than a new adapter.
        if (lv.getAdapter() == null) {
            // creamos el adaptador
            lv.setAdapter(new ContenedoresAdapter(getApplicationContext(), contenedores));
        } else {
            // obtenemos el adaptador
            ContenedoresAdapter adaptador = (ContenedoresAdapter) lv.getAdapter();

            if (adaptador != null) {
                // notificamos los cambios
                adaptador.notifyDataSetChanged();
            }
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void cerrarTarea() {
        if (Comun.tarea != null) {
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        }
    }
    //endregion

    //region *** UBICAR CONTENEDORES ***

    private void rellenarUbicacion(Hueco hueco) {
        if (hueco != null) {
            hDestino = hueco;

            // Mostramos la ubicación destino formateada y coloreada
            lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hueco.getCodigo(), 1), getApplicationContext()));

            // Each newly accepted destination requests a ticket, so a ticket is normally present
            // by the time the move button is pressed.
            getTicket();
        }
    }

    private void getTicket() {
        llamadas.ticket();
    }

    private void cargarUbicacion(String ubicacion) {
        if (ubicacion != null && !ubicacion.isEmpty()) {
            // One progress dialog is created lazily and reused by every call; later calls only
            // change its text.
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_ubicacion));
            } else {
                dialog.setMessage(getString(R.string.comprobando_ubicacion));
            }

            // The reply arrives under "getHueco" and is checked by validarUbicacion.
            llamadas.getHueco(ubicacion, 0, dialog);
        }
    }

    /**
     * Accepts the scanned hole only when the reply id is 1, a hole is present and its type is 9.
     * Every other case produces a message and an error sound. If the id is 1 but no hole comes
     * back, nothing happens and no message is shown.
     */
    private void validarUbicacion(Object respuesta) {
        String mensaje = "";

        if (respuesta != null) {
            HuecoResponse hr = (HuecoResponse) respuesta;

            if (hr.getRespuesta() != null) {
                if (hr.getRespuesta().getId() == 1) {
                    if (hr.getHueco() != null) {
                        // Sólo se admiten huecos de tipo 9 como destino
                        if (hr.getHueco().getTipoHueco() != 9) {
                            mensaje = getString(R.string.confirme_ubicacion_salida);

                        } else {
                            rellenarUbicacion(hr.getHueco());
                        }
                    }
                } else {
                    mensaje = hr.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_comprobar_ubicacion);
            }
        } else {
            mensaje = getString(R.string.error_comprobar_ubicacion);
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * Moves the whole list of containers to the destination hole. forzar is 0 on the first attempt
     * and 1 after the operator accepts the "location full" prompt. The current ticket goes with
     * each request, so a fresh ticket must already be stored before the call.
     */
    private void ubicarContenedores(int forzar) {
        // Both a non-empty container list and a validated destination are required; hDestino is
        // only set once a scanned hole of type 9 has been accepted.
        if (contenedores == null || contenedores.isEmpty() || hDestino == null) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.confirme_ubicacion_destino));
            return;
        }

        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.moviendo_palets));
        } else {
            dialog.setMessage(getString(R.string.moviendo_palets));
        }
        // The reply comes back through onAsyncTaskReturn under "ubicarContenedoresLogisticos" and
        // is handled by validarUbicarContenedores.
        llamadas.ubicarContenedoresLogisticos(contenedores, hDestino.getCodigo(), forzar, ticket, dialog);
    }

    /**
     * Maps the server reply to an outcome. Id 1 means the move succeeded and the screen closes
     * with RESULT_OK. Id 2 means the location is full and the operator may force the move. Any
     * other id shows the server's message. A null reply keeps tipoMensaje at -1 and takes the
     * default branch.
     */
    private void validarUbicarContenedores(Object respuesta) {
        String mensaje = "";
        int tipoMensaje = -1;

        if (respuesta != null) {
            Respuesta rta = (Respuesta) respuesta;

            if (rta.getId() == 1) {
                tipoMensaje = 1;
                mensaje = getString(R.string.contenedores_movidos_correctamente);

            } else if (rta.getId() == 2) {
                tipoMensaje = 2;
                mensaje = getString(R.string.ubicacion_llena_desea_forzar_contenedores);

            } else {
                mensaje = rta.getMensaje();
                tipoMensaje = 0;
            }
        } else {
            mensaje = getString(R.string.error_mover_contenedores);
        }

        if (!mensaje.isEmpty()) {
            switch (tipoMensaje) {
                case 1:
                    // Tipo mensaje correcto
                    Comun.sonidoCorrecto(this);
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                    break;

                case 2:
                    // Tipo mensaje desea forzar
                    getTicket();
                    Comun.mensajeSimpleSi(this, getString(R.string.ubicacion_llena_desea_forzar_contenedores));
                    break;

                case 0:
                    // Error devuelto por el servidor: se pide un nuevo ticket
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, mensaje);
                    // After a server error a new ticket is requested so that a later attempt does
                    // not reuse the old one.
                    getTicket();
                    break;

                default:
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, mensaje);
                    break;
            }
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
            case "getTicket":
                // Stores the ticket that is sent with the next move request.
                ticket = llamadas.validarTicket(respuesta);
                break;
            case "getHueco":
                validarUbicacion(respuesta);
                break;
            case "ubicarContenedoresLogisticos":
                validarUbicarContenedores(respuesta);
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

                // A broadcast with an empty value is taken as the device ENTER key. It acts only
                // when the extra "enter" equals "1".
                if (lectura != null && !lectura.isEmpty()) {
                    // Procesa lo leído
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

    //region *** OVERRIDE ***

    @Override
    public void onSi() {
        // Called when the operator accepts the force prompt; this repeats the move with forzar set
        // to 1.
        ubicarContenedores(1);
    }
    //endregion
}
