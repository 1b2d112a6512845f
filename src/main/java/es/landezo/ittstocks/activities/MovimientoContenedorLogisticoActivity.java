/*
 * Android screen that moves a logistics container to a destination location. The operator scans a
 * container, and the screen loads it through Llamadas, lists its lines, requests a ticket and then
 * waits for a location scan. A location of type 9 becomes the destination, and the Ubicar button
 * sends the move. Typed input and scanner broadcasts both go through leer and confirmarLectura,
 * which pick the action from mEstado. Every web service answer comes back in onAsyncTaskReturn and
 * is routed by task name to one validar method. The yes/no dialogs share tipoFragment, which onSi
 * reads to know which action the operator confirmed.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.DetalleContenedorLogisticoAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoLineas;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class MovimientoContenedorLogisticoActivity extends BusquedaActivity implements MensajeAtrasFragment.AtrasListener,
        EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener {


    /**
     * CONTENEDOR means the next read is taken as a container code, UBICACION as a location code;
     * the value is changed only through setEstado, which also updates the guide label and the
     * Ubicar button.
     */
    private enum Estado {CONTENEDOR, UBICACION}

    private Estado mEstado;

    private Llamadas llamadas;

    // ListView
    private ListView lvBultos;

    // TextViews
    private TextView lblNumeroBultos;
    private TextView lblGuia;
    private TextView lblSSCC;
    private TextView lblUbicacion;
    private TextView lblDestino;

    // ImageButton
    private ImageButton btnBorrarContenedor;
    private ImageButton btnBorrarUbicacion;

    // Button
    private Button btnUbicar;

    // Adaptador
    private DetalleContenedorLogisticoAdapter adapter;

    private ProgressDialog dialog;

    /**
     * Built in validarTicket as Comun.idPDA followed by the service message and sent with every
     * ubicar and desubicar call; it stays null until the first successful ticket answer.
     */
    private String ticket;

    // Objetos de la pantalla
    private ContenedorLogistico contenedorActual;
    private Hueco huecoDestino;

    private String idContenedorLogistico = "";
    /**
     * Read from the launching intent: 1 makes initScanner destroy barcodes, 0 and 2 keep the
     * screen open after a successful move and route back presses through a confirmation, and any
     * other value finishes with RESULT_OK after the move.
     */
    private int volver;

    private List<ContenedorLogisticoLineas> lineasContenedor;

    /**
     * Records which yes/no dialog is open so onSi can act on it: 1 removes the container's
     * location, 2 forces the move into a full location, 3 discards the loaded container; it is set
     * just before each dialog is shown.
     */
    private int tipoFragment;
    /**
     * Kept so validarContenedor can repeat the container request with the same SSCC when the
     * service answers with id 2.
     */
    private String ssccLogistico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movimiento_contenedor_logistico);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // When Comun.cargarCreate returns false, no views are bound and no listeners are attached.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });
            btnBorrarUbicacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBorrarUbicacion();
                }
            });
            btnBorrarContenedor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBorrarContenedor();
                }
            });
            btnUbicar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Verificamos que esten todos los campos cumplimentados...
                    goUbicarContenedor(0);
                }
            });
            // Tapping a line opens the pallet query for that line's SSCC.
            lvBultos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                    // Cuando pulsamos sobre los bultos
                    ContenedorLogisticoLineas contenedorGuiaBL = (ContenedorLogisticoLineas) parent.getAdapter().getItem(position);
                    mostrarInformacionPalet(contenedorGuiaBL);
                }
            });
        }
    }

    private void loadActivity() {
        // Llamadas
        llamadas = new Llamadas(this, this);
        // TextViews
        lblGuia = findViewById(R.id.lbllMovimientoContenedorLogisticoGuia);
        lblSSCC = findViewById(R.id.lblMovimientoContenedorLogisticoHeaderSSCC);
        lblUbicacion = findViewById(R.id.lblMovimientoContenedorLogisticoHeaderUbicacion);
        lblDestino = findViewById(R.id.lblMovimientoContenedorLogisticoHeaderDestino);
        lblNumeroBultos = findViewById(R.id.lblMovimientoContenedorLogisticoNumeroBultosGuia);
        // ImageButton
        btnBorrarUbicacion = findViewById(R.id.btnMovimientoContenedorLogisticoHeaderBorrarUbicacion);
        btnBorrarContenedor = findViewById(R.id.btnMovimientoContenedorLogisticoHeaderBorrarSSCC);
        // Button
        btnUbicar = findViewById(R.id.btnMovimientoContenedorLogisticoUbicar);
        // ListView
        lvBultos = findViewById(R.id.lvMovimientoContenedorLogisticoListaBultos);
        // This single list is handed to the adapter in refrescarLista; clearLista empties it in
        // place, so the adapter keeps showing the same instance.
        lineasContenedor = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            idContenedorLogistico = bundle.getString("idContenedorLogistico");
            volver = bundle.getInt("volver");
        }
        // Only volver equal to 1 asks for barcodes to be destroyed.
        initScanner(volver == 1);
        setEstado(Estado.CONTENEDOR);
        Comun.inicioTarea(this, Comun.UBICACION_MERCANCIA);
        // When the screen is opened with a container id, it is loaded at once through the same
        // path as a scan, with "00" prefixed (for example "1234" becomes "001234").
        if (!idContenedorLogistico.isEmpty()) {
            leerContenedor("00" + idContenedorLogistico);
        }
    }

    private void goBorrarUbicacion() {
        // The question is asked only when a container is loaded and has a current location;
        // answering yes reaches desubicarContenedor through tipoFragment 1.
        if (contenedorActual != null && !contenedorActual.getEtiquetaAlt().isEmpty()) {
            tipoFragment = 1;
            Comun.mensajeSimpleSi(this, getString(R.string.desea_eliminar_ubicacion_contenedor));
        }
    }

    private void goBorrarContenedor() {
        if (contenedorActual != null) {
            // Answering yes leads to clear() through tipoFragment 3, so the operator can scan
            // another container.
            tipoFragment = 3;
            Comun.mensajeSimpleSi(this, getString(R.string.desea_cambiar_contenedor_logistico));
        }
    }

    /**
     * confirmaHueco is 0 when the button is pressed and 1 when onSi repeats the call after the
     * operator agreed to force a full location. The container is checked before the destination,
     * so a missing container is reported even when neither has been read.
     */
    private void goUbicarContenedor(int confirmaHueco) {
        String error = "";
        if (contenedorActual != null) {
            if (huecoDestino != null) {
                // The progress dialog is created once and reused; later calls only change its text
                // before it is passed to Llamadas.
                if (dialog == null) {
                    dialog = Comun.rellenaDialog(this, dialog, getString(R.string.ubicando_contenedor_logistico));
                } else {
                    dialog.setMessage(getString(R.string.ubicando_contenedor_logistico));
                }
                // UBICAR CONTENEDOR LOGISTICO
                llamadas.ubicarContenedorLogistico(contenedorActual.getIdContenedorLogistico(), huecoDestino.getCodigo(), confirmaHueco, ticket, dialog);
            } else {
                error = getString(R.string.lea_ubicacion_destino);
            }
        } else {
            error = getString(R.string.lea_contenedor_logistico);
        }
        // Any missing read produces an error sound and an error screen naming what still has to be
        // scanned.
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }


    /**
     * Does nothing when no container is loaded; the answer is handled by
     * validarDesubicarContenedorLogistico.
     */
    private void desubicarContenedor() {
        if (contenedorActual != null) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.eliminando_ubicacion_contenedor_logistico));
            } else {
                dialog.setMessage(getString(R.string.eliminando_ubicacion_contenedor_logistico));
            }
            // DESUBICAR CONTENEDOR LOGISTICO
            llamadas.desubicarContenedorLogistico(contenedorActual.getIdContenedorLogistico(), ticket, dialog);
        }
    }

    /**
     * The answer arrives as "getTicket" in onAsyncTaskReturn and is stored by validarTicket.
     */
    private void getTicket() {
        // GET TICKET
        llamadas.ticket();
    }

    private void initScanner(boolean destroyBarcodes) {
        // The receiver is only created here; scanned codes arrive through
        // ScannerResultReceiver.onReceive.
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * CONTENEDOR hides the Ubicar button and UBICACION shows it, so a move can only be sent once a
     * container has been loaded.
     */
    private void setEstado(Estado estado) {
        switch (estado) {
            case CONTENEDOR:
                mEstado = Estado.CONTENEDOR;
                lblGuia.setText(getString(R.string.lea_contenedor_logistico));
                btnUbicar.setVisibility(View.GONE);
                break;
            case UBICACION:
                mEstado = Estado.UBICACION;
                lblGuia.setText(getString(R.string.confirme_destino));
                btnUbicar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void pulsarEnter() {
        // A scanner Enter acts only while the search field has focus, and then sends the typed
        // text the same way as the search button.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private void leer(final String data) {
        // Both the button and the scanner receiver go through here; runOnUiThread runs the read at
        // once when already on the UI thread and otherwise queues it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    private void leerContenedor(String codigo) {
        // When CodigoBarras.leerContenedor returns an empty string, nothing is requested and no
        // error is shown here.
        String ssccContenedor = CodigoBarras.leerContenedor(this, codigo);
        if (!ssccContenedor.isEmpty()) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedor_logistico));
            } else {
                dialog.setMessage(getString(R.string.cargando_contenedor_logistico));
            }
            // OBTENER CONTENEDOR LOGISTICO
            ssccLogistico = ssccContenedor;
            // The first request passes 1 as its third argument; the retry in validarContenedor
            // passes 2 and leaves the other arguments unchanged.
            llamadas.contenedorLogistico(ssccContenedor, 0, 1, 0, dialog);
        }

    }

    private void leerUbicacion(String codigo) {
        // A code that is not a location plays the error sound and shows a message, while a
        // location code that normalizes to an empty string only plays the error sound.
        if (CodigoBarras.esHueco(codigo)) {
            String hueco = CodigoBarras.getHuecoStandard(codigo);
            if (!hueco.isEmpty()) {
                if (dialog == null) {
                    dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_hueco));
                } else {
                    dialog.setMessage(getString(R.string.cargando_hueco));
                }
                llamadas.getHueco(hueco, 0, dialog);
            } else {
                Comun.sonidoError(this);
            }
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_hueco));
        }
    }

    private void confirmarLectura(String data) {
        // The current state decides how the same scanned text is read, so a container code scanned
        // in UBICACION state is treated as a location.
        switch (mEstado) {
            case CONTENEDOR:
                leerContenedor(data);
                break;
            case UBICACION:
                leerUbicacion(data);
                break;
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Limpiamos el input de la búsqueda
     */
    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Se encarga de refrescar la lista
     */
    private void refrescarLista() {
        // Only the first call creates and attaches the adapter; later calls just notify it,
        // because the same lineasContenedor list is changed in place.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new DetalleContenedorLogisticoAdapter(getApplicationContext(),
                    lineasContenedor);
            lvBultos.setAdapter(adapter);
        }
    }

    private void clearLista() {
        // The null branch covers a call before loadActivity has created the list.
        if (lineasContenedor == null) {
            lineasContenedor = new ArrayList<>();
        } else {
            lineasContenedor.clear();
        }
    }

    private void rellenarDatosContenedor(ContenedorLogistico contenedor) {
        // A null container is ignored. The count label joins the number of lines and the unit
        // text, so three lines show as "3 " followed by the bulto string. The delete-location
        // button appears only when the container already has a location. A new ticket is then
        // requested and the screen moves to UBICACION, so the next scan is read as a destination.
        if (contenedor != null) {
            contenedorActual = contenedor;
            lblSSCC.setText(contenedorActual.getIdContenedorLogistico());
            lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(contenedorActual.getEtiquetaAlt(), 1), getApplicationContext()));
            // Limpiamos toda la información de la lista
            clearLista();
            if (contenedorActual.getLineas() != null && !contenedorActual.getLineas().isEmpty()) {
                lineasContenedor.addAll(contenedorActual.getLineas());
            }
            refrescarLista();
            lblNumeroBultos.setText(lineasContenedor.size() + " " + getString(R.string.bulto));
            if (contenedorActual.getEtiquetaAlt() != null && !contenedorActual.getEtiquetaAlt().isEmpty()) {
                btnBorrarUbicacion.setVisibility(View.VISIBLE);
            } else {
                btnBorrarUbicacion.setVisibility(View.GONE);
            }
            getTicket();
            setEstado(Estado.UBICACION);
        }
    }

    /**
     * Returns the screen to its initial state, ready for a new container; it is called from
     * onAtras, from onSi option 3 and after a successful move when volver is 0 or 2.
     */
    private void clear() {
        contenedorActual = null;
        huecoDestino = null;
        lblUbicacion.setText("");
        lblSSCC.setText("");
        lblDestino.setText("");
        lblNumeroBultos.setText("");
        btnBorrarUbicacion.setVisibility(View.GONE);
        clearLista();
        setEstado(Estado.CONTENEDOR);
    }

    @Override
    public void onBackPressed() {
        // With a container loaded and volver 0 or 2, back opens a confirmation whose answer
        // arrives in onAtras and clears the screen instead of leaving. Otherwise the open task, if
        // any, is closed and the activity closes normally.
        if (contenedorActual != null && (volver == 0 || volver == 2)) {
            Comun.goAtras(this);
        } else {
            if (Comun.tarea != null) {
                Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onAtras() {
        clear();
    }

    @Override
    public void onSi() {
        // Relies on tipoFragment having been set just before the matching Comun.mensajeSimpleSi
        // call.
        switch (tipoFragment) {
            case 1:
                // Quita la ubicacion al contenedor
                desubicarContenedor();
                break;
            case 2:
                // Forzar ubicación del contenedor logistico
                goUbicarContenedor(1);
                break;
            case 3:
                clear();
                break;
        }
    }

    public void mostrarInformacionPalet(ContenedorLogisticoLineas linDatos) {
        if (linDatos != null) {
            Pantallas.goConsultaPalets(this, true, linDatos.getSscc(), true);
        }
    }

    private void validarTicket(Object resultado) {
        // Only answer id 1 stores a ticket; other ids are ignored without a message, and only a
        // missing answer shows a toast.
        String mensajeInformacion = "";
        if (resultado != null) {
            Respuesta resp = (Respuesta) resultado;
            if (resp.getId() == 1) {
                ticket = Comun.idPDA + resp.getMensaje();
            }
        } else {
            // Sin respuesta del servicio web
            mensajeInformacion = getString(R.string.error_cargar_ticket);
        }
        if (!mensajeInformacion.isEmpty()) {
            Toast.makeText(getApplicationContext(), mensajeInformacion, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * On id 1 only the first container of the list is shown, and an empty list gives neither data
     * nor an error. On id 2 the request is sent again with the saved SSCC and the same dialog, and
     * any other id shows the service's own message. A missing answer or missing respuesta shows a
     * generic load error.
     */
    private void validarContenedor(Object resultado) {
        String error = "";
        if (resultado != null) {
            ContenedorLogisticoResponse contenedorLogisticoResp = (ContenedorLogisticoResponse) resultado;
            if (contenedorLogisticoResp.getRespuesta() != null) {
                if (contenedorLogisticoResp.getRespuesta().getId() == 1) {
                    // CORRECTO
                    if (contenedorLogisticoResp.getLista() != null && !contenedorLogisticoResp.getLista().isEmpty()) {
                        if (contenedorLogisticoResp.getLista().get(0) != null) {
                            rellenarDatosContenedor(contenedorLogisticoResp.getLista().get(0));
                        }
                    }
                } else if (contenedorLogisticoResp.getRespuesta().getId() == 2) {
                    // REPITE LLAMADA
                    llamadas.contenedorLogistico(ssccLogistico, 0, 2, 0, dialog);
                } else {
                    error = contenedorLogisticoResp.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_bultos);
            }
        } else {
            error = getString(R.string.error_cargar_bultos);
        }
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * The location is accepted only when a container is loaded and its tipoHueco is 9; any other
     * type is rejected with the exit-location message. On every error the previously accepted
     * destination stays in huecoDestino.
     */
    private void validarHueco(Object resultado) {
        String error = "";
        if (resultado != null) {
            HuecoResponse huecoResp = (HuecoResponse) resultado;
            if (huecoResp.getRespuesta() != null) {
                if (huecoResp.getRespuesta().getId() == 1) {
                    if (huecoResp.getHueco() != null) {
                        if (contenedorActual != null) {
                            if (huecoResp.getHueco().getTipoHueco() == 9) {
                                huecoDestino = huecoResp.getHueco();
                                lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(huecoDestino.getCodigo(), 1), getApplicationContext()));
                            } else {
                                error = getString(R.string.lea_ubicacion_salida);
                            }
                        } else {
                            error = getString(R.string.lea_contenedor_logistico);
                        }
                    } else {
                        error = getString(R.string.error_cargar_hueco);
                    }
                } else {
                    error = huecoResp.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_hueco);
            }
        } else {
            error = getString(R.string.error_cargar_hueco);
        }
        if (!error.equals("")) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }


    /**
     * On id 1 no new ticket is requested, because the screen is either cleared, and the next
     * container load requests one, or finished. Every other answer from the service asks for a new
     * ticket before the next attempt.
     */
    private void validarUbicarContenedorLogistico(Object resultado) {
        String mensajeError = "";
        int tipoError = 0;
        if (resultado != null) {
            Respuesta resp = (Respuesta) resultado;
            tipoError = resp.getId();
            if (resp.getId() == 1) {
                // Ubicación correcta
                mensajeError = getString(R.string.contenedor_logistico_ubicado_correctamente);
            } else if (resp.getId() == 2) {
                mensajeError = getString(R.string.hueco_lleno_desea_forzar_contenedor);
                getTicket();
            } else {
                mensajeError = resp.getMensaje();
                getTicket();
            }
        } else {
            // Sin respuesta del servicio web
            mensajeError = getString(R.string.error_ubicar_contenedor_logistico);
        }
        if (!mensajeError.isEmpty()) {
            // tipoError stays 0 only when there was no response, so case 0 means the web service
            // did not answer. Ids other than 0, 1 and 2 set a message and fall to the default
            // case, which shows it as an error.
            switch (tipoError) {
                case 0:
                default:
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, mensajeError);
                    break;
                case 1:
                    Comun.sonidoCorrecto(this);
                    // Mostramos el mensaje Toast
                    Toast.makeText(getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
                    // Fin Mostramos el mensaje Toast
                    if (volver != 0 && volver != 2) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        clear();
                    }
                    break;
                case 2:
                    Comun.sonidoError(this);
                    // Answering yes reaches goUbicarContenedor(1) through onSi, which repeats the
                    // move with forcing enabled.
                    tipoFragment = 2;
                    Comun.mensajeSimpleSi(this, mensajeError);
                    break;
            }
        }
    }

    /**
     * Any answer from the service triggers a new ticket request, while a missing answer does not.
     * Only id 1 counts as success; it plays the success sound, shows a toast and clears the
     * location locally.
     */
    private void validarDesubicarContenedorLogistico(Object resultado) {
        String mensajeError = "";
        boolean correcto = false;
        if (resultado != null) {
            Respuesta mResp = (Respuesta) resultado;
            if (mResp.getId() == 1) {
                correcto = true;
                mensajeError = getString(R.string.ubicacion_contenedor_logistico_borrada_correctamente);
                getTicket();
            } else {
                mensajeError = mResp.getMensaje();
                getTicket();
            }
        } else {
            mensajeError = getString(R.string.error_eliminar_ubicacion_contenedor_logistico);
        }
        if (!mensajeError.isEmpty()) {
            if (!correcto) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensajeError);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
                clearUbicacion();
            }
        }
    }

    /**
     * Clearing etiquetaAlt on the loaded container keeps goBorrarUbicacion from offering the
     * removal again without reloading the container.
     */
    private void clearUbicacion() {
        if (contenedorActual != null) {
            contenedorActual.setEtiquetaAlt("");
            lblUbicacion.setText("");
            btnBorrarUbicacion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAsyncTaskReturn(String nombreTarea, Object resultado) {
        int tipoLlamada;
        switch (nombreTarea) {
            case "getTicket":
                tipoLlamada = 0;
                break;
            case "getContenedorLogistico":
                tipoLlamada = 1;
                break;
            case "setContenedorLogistico":
                tipoLlamada = 2;
                break;
            case "getHueco":
                tipoLlamada = 3;
                break;
            case "ubicarContenedorLogistico":
                tipoLlamada = 4;
                break;
            case "desubicarContenedorLogistico":
                tipoLlamada = 5;
                break;
            default:
                tipoLlamada = -1;
                break;
        }

        switch (tipoLlamada) {
            case 0:
                // LISTA DE TICKET
                validarTicket(resultado);
                break;
            case 1:
            case 2:
                // LISTA DE BULTOS
                validarContenedor(resultado);
                break;
            case 3:
                // LISTA DE HUECOS
                validarHueco(resultado);
                break;
            case 4:
                validarUbicarContenedorLogistico(resultado);
                break;
            case 5:
                validarDesubicarContenedorLogistico(resultado);
                break;
        }
    }

    /**
     * Handles only the SCANRESULT action. A non-empty "value" extra is read as a code, and on
     * models where ModeloPDA.isControlEAN is true the search field is then cleared. Without a
     * value, an "enter" extra equal to "1" acts like pressing Enter.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        // Se ocupa de recibir la información del código de barras
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                // Obtenemos el valor del código de barras
                String barcode = intent.getStringExtra("value");
                if (barcode != null && !barcode.isEmpty()) {
                    // Verificamos el código de barras
                    leer(barcode);
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        // The barcode has already been passed as a string, so clearing the field
                        // does not change the code being read.
                        limpiarInputs();
                    }
                } else {
                    // Si no obtenemos parámetros extra verificaremos si se ha pulsado enter
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1")) {
                        // Se ha pulsado el Enter de la pistola
                        pulsarEnter();
                    }
                }
            }
        }
    }

    private void dismissDialogs() {
        // Closes a progress dialog that is still showing, so it does not stay open after the
        // activity is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();

    }
}
