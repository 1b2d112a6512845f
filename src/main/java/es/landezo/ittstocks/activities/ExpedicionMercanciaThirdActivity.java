/*
 * Drives the picking screen of an outbound shipment one line at a time. It loads a line through
 * lineaExpedicion and then walks the operator through confirming a destination container, the
 * location, the article and the quantity, before saving the line and loading the next. Scanner
 * broadcasts, typed text, hardware keys and voice results all pass through leer and
 * confirmarLectura, which act according to mEstado. Background AsyncTasks fetch and save lines,
 * tickets, palets, stations and route state, and they start one another in chains: save then load
 * the next line, or delete the route, compute it and poll its state. Shared state lives in fields
 * such as lineaActual and ssccDestino, in the static contenedores list and in the static
 * LineaExpedicion.pedidosSeleccionados, while idOrdenRecogida switches between normal shipment
 * mode and single pick-order mode.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ContenedorPedido;
import es.landezo.ittstocks.entities.DetalleLinea;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.entities.UltimaLineaExpedicion;
import es.landezo.ittstocks.fragments.fragment_dialogs.ArticuloAgotadoExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.AtrasWamasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarSsccExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.EsperarRutaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ExpedicionDetalleFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FaltanUnidadesExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.InformacionPedidoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeExpedicionCantidadFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleAceptarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeTotalPedidoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.PreguntarPedidoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.SalirExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.SeleccionLoteExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.UltimaLineaExpedicionFragment;
import es.landezo.ittstocks.pdas.Voz;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.DatosPedidoExpedicion;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Palet;
import es.landezo.ittwsEntidades.params.WamasDatosEstacion;
import es.landezo.ittwsEntidades.wsAlmacen.ConversionUnidad;
import es.landezo.ittwsEntidades.wsAlmacen.Estacion;
import es.landezo.ittwsEntidades.wsAlmacen.EstacionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsVacios;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;
import lr.utiles.Matematicas;

/**
 * Implements a listener for every dialog fragment it opens, for the voice engine and for the
 * EjecucionAsyncTask callback, so every answer comes back as a method call on this activity and
 * enters the same state machine.
 */
public class ExpedicionMercanciaThirdActivity extends BusquedaActivity implements
        MensajeSimpleSiNoFragment.MensajeFragmentSiNoListener,
        MensajeExpedicionCantidadFragment.MensajeFragmentCantidadCancelarListener,
        SeleccionLoteExpedicionFragment.LoteListener,
        FaltanUnidadesExpedicionFragment.FaltanUnidadesListener,
        ArticuloAgotadoExpedicionFragment.AgotadoListener,
        SalirExpedicionFragment.SalirListener,
        CambiarSsccExpedicionFragment.CambiarSsccListener,
        Voz.ResultadoVozListener,
        MensajeTotalPedidoFragment.TotalPedidoListener,
        EsperarRutaFragment.EsperarRutaListener,
        PreguntarPedidoFragment.PreguntarPedidoListener,
        AtrasWamasFragment.AtrasWamasListener,
        MensajeSimpleAceptarFragment.AceptarListener,
        EjecucionAsyncTask.AsyncTaskListener {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning screen apart
     * only by these values, so each one must differ from every other code in this class.
     */
    private final static int LINEAS_REQ = 10000;
    private final static int INDUCIR_CAJA_REQ = 10002;
    private final static int OTRA_UBICACION_REQ = 10003;
    private final static int UBICAR_PALET_REQ = 10005;
    private final static int CONSOLIDAR_PALETS_REQ = 10006;
    private final static int REPONER_UBICACION_REQ = 10007;
    private final static int MOVER_MERCANCIA_REQ = 10009;
    private final static int VER_INFO_PEDIDO = 10010;
    private final static int UBICACION_MERCANCIA_REQ = 10011;

    /**
     * A second group of request codes; PROCESAR_EXPEDICION_REQ and LEER_TAREA_REQ use the same
     * range as the group above and must not collide with any of its values.
     */
    private final static int RECUENTO_REQ = 1000;
    private final static int CONVERSIONES_REQ = 10;
    private static final int RESUMEN_RUTA_REQ = 100;
    private static final int LEER_TAREA_REQ = 10008;
    private static final int SALIR_EXPEDICION = 1010;
    private static final int PROCESAR_EXPEDICION_REQ = 10001;

    private TextView lblUbicacion;
    private TextView lblIdPedido;
    private TextView lblCodBarras;
    private TextView lblDescripcion;
    private TextView lblNombrePedido;
    private TextView lblReferencia;
    private TextView lblCodigo;
    private TextView lblObservaciones;
    private TextView lblStock;
    private TextView lblStockOriginal;
    private TextView lblPedido;
    private TextView lblPedidoConversion;
    private TextView lblPedidoOriginal;
    private TextView lblRestante;
    private TextView lblRestanteOriginal;
    private TextView lblCantidad;
    private TextView lblCantidadOriginal;
    private TextView lbllCantidad;
    private TextView lbllCantidadOriginal;
    private TextView lblLineasPdtes;
    private TextView lblVolumenPdte;
    private TextView lblSsccOrigen;
    private TextView lblSsccDestino;
    private TextView lblConfirme;
    private TextView lblCaducidad;
    private TextView lblSigUbic;
    private TextView lblLote;
    private TextView lblTotalPedido;
    private TextView lblTotalPedidoOriginal;
    private EditText txtCantidad;
    private ImageButton btnAdd;
    private ImageButton btnSiguiente;
    private ImageButton btnAtras;
    private ImageButton btnConversion;
    private ImageButton btnBorrarDestino;
    private ImageButton btnAddContenedor;
    private ImageButton btnToggle;
    private ImageButton btnVerLotes;
    private RelativeLayout lytSubInfo;
    private RelativeLayout lytCantidadesOriginal;
    private LinearLayout lytTotalPedido;
    private LinearLayout lytTotalPedidoOriginal;
    private LinearLayout lytSigUbic;
    private LinearLayout lytCaducidad;
    private RelativeLayout lytLote;
    /**
     * Progress dialogs are split by task: dialog is shared by line loading and location checks,
     * dialog2 by saves, dialog3 by route calculation and dialog4 by route deletion, so one task
     * closing its dialog does not hide another task's dialog.
     */
    private ProgressDialog dialog;
    private ProgressDialog dialog2;
    private ProgressDialog dialog3;
    private ProgressDialog dialog4;
    /**
     * lineaExpedicion makes the server calls and line calculations; lineaActual is the line on
     * screen and is null before the first load or once the range is exhausted, which most handlers
     * check before acting.
     */
    private LineaExpedicion lineaExpedicion;
    /**
     * Lots or origins of the current line, copied from lineaActual each time a line is shown and
     * exposed through getDetalle.
     */
    private List<Lote> detalle;
    private List<DetalleLinea> listaDetalleLinea;
    private ExpedicionLinea lineaActual;
    private UltimaLineaExpedicion ultimaLinea = null;
    /**
     * An empty ssccDestino makes each line start in PALET; ssccOrigenDestino and
     * sirviendoContenedorOrigen are set together when an origin container is shipped whole and are
     * reset together on a failed save and in clear.
     */
    private String ssccDestino;
    private String ssccOrigenDestino;
    private boolean sirviendoContenedorOrigen;
    private Llamadas llamadas;
    private Lote loteSeleccionado;
    private String filtro;
    private String ubicacionInicial;
    private String ubicacionFinal;
    /**
     * Filter values received from the previous screen; every line query receives them, and
     * limpiarFiltros empties them after a jump from the route summary.
     */
    private int tipoHueco;
    private int idClasificacionArticulo;
    private String etiquetaOrden;
    /**
     * Empty in normal shipment mode; when set, the screen works on one pick order, most options
     * stay off and an amount above the ordered quantity is not checked.
     */
    private String idOrdenRecogida;
    /**
     * Built by GetTicketTask after each line is shown, and sent with every save.
     */
    private String ticket;
    private Pedido pedidoActual;
    /**
     * Static, so the mapping from order to destination container outlives this activity instance;
     * it is created only while still null and is read and changed only through lineaExpedicion.
     */
    public static List<ContenedorPedido> contenedores;
    /**
     * mEstado is the step the next input is read against; mSubEstado is the location segment being
     * spoken in voice mode.
     */
    private Estado mEstado;
    private SubEstado mSubEstado;
    /**
     * Location split by fragmentarUbicacion; voice prompts read the entry whose index matches the
     * sub-state number, from 1 for ZONA to 4 for UBICACION.
     */
    private String[] ubicacionFormateada;
    private int centroSinStock;
    private boolean sinControlLotesExpedicion;
    private boolean servirMasCantidad;
    private boolean siguientesUbicaciones;
    private boolean siguienteAutomatico;
    private boolean controlarPaletFinal;
    private boolean crearContenedores;
    private boolean etiquetaAlternativa;
    private boolean mostrarObservaciones;
    private boolean elegirUbicacion;
    private boolean confirmarArticulo;
    private boolean noConfirmarUbicacion;
    private boolean expedicionCrearContenedor;
    /**
     * Counts route recalculations started because the end of the lines was reached; one
     * recalculation is tried before the end is announced, and any line found resets it to 0.
     */
    private int vecesCalcularRutaFinal;
    /**
     * True from the start of a save until the line load that follows it ends, so setLinea does not
     * start a second save in between.
     */
    private boolean settingLinea;
    /**
     * Starts empty so the first location always starts the spoken sequence at the zone.
     */
    private String ultimaUbicacion = "";
    /**
     * Set only when voice mode was active at start; the voice helpers check it, so every voice
     * call is skipped while it is null.
     */
    private Voz.ResultadoVozListener vozListener;

    /**
     * Returns the field itself, which is replaced each time rellenarDatosLinea shows a line.
     */
    public List<Lote> getDetalle() { return detalle; }

    public List<DetalleLinea> getListaDetalleLinea() {
        return listaDetalleLinea;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expedicion_mercancia_third);

        // Comprobar orientacion
        Comun.orientacionPantalla(Comun.modeloId, this);

        // When Comun.cargarCreate returns false nothing is bound; loadActivity must run before the
        // listeners below because it assigns the views they use.
        if (Comun.cargarCreate(this)){
            loadActivity();

            btnSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    siguiente();
                }
            });
            btnAtras.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAtras();
                }
            });
            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the unit conversion screen with the ordered base quantity; its answer
                    // comes back under CONVERSIONES_REQ.
                    if (lineaActual != null)
                        Comun.goConversion(ExpedicionMercanciaThirdActivity.this, lineaActual.getArticulo(), String.valueOf(lineaActual.getUnidades().getUnid1()), CONVERSIONES_REQ);
                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comprobarSetCantidad();
                }
            });
            // btnConsulta and txtConsulta are inherited fields; typed text takes the same path as
            // a scan.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString(), false);

                }
            });
            btnBorrarDestino.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the destination is offered only while one is shown; a confirmation
                    // comes back in onCambiarSscc.
                    if (!lblSsccDestino.getText().toString().equals("")) {
                        CambiarSsccExpedicionFragment.newInstance(getString(R.string.cambiar_sscc), getString(R.string.desea_cambiar_sscc_destino)).
                                show(getSupportFragmentManager(), "tagCambiarDestino");
                    }
                }
            });
            btnVerLotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verLotes(lineaActual);
                }
            });
            btnAddContenedor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new container can be added only while no destination is active; otherwise
                    // a warning is shown.
                    if (lblSsccDestino.getText().toString().isEmpty()) {
                        if (lineaActual != null) {
                            final long pedido = lineaActual.getPedido();
                            final long carga = lineaActual.getCarga();
                            // For centroSinStock 1 or 2 an empty palet is created on the server,
                            // and its answer arrives in onAsyncTaskReturn under
                            // crearPaletVacioTienda; otherwise the label printing screen is opened
                            // to create the container.
                            if (centroSinStock == 1 || centroSinStock == 2)
                                llamadas.crearPaletVacioTienda(carga, pedido, null);
                            else {
                                Comun.goImprimirEtiqueta(ExpedicionMercanciaThirdActivity.this, "nuevoContenedor", "", "", "", "", "", "", carga, pedido, "");
                            }
                        }
                    } else {
                        FullScreenAlertDialog dialogo = new FullScreenAlertDialog();
                        dialogo.showDialogAceptar(ExpedicionMercanciaThirdActivity.this, getString(R.string.advertencia), getString(R.string.sscc_destino_activo), FullScreenAlertDialog.TipoAdvertencia.DANGER);
                    }
                }
            });
            btnToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleInfo();
                }
            });
            // For one specific client, a long press on the ordered quantity copies it into the
            // input field.
            if (Comun.cliente.equalsIgnoreCase("CEGECO"))
                lblPedido.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (lineaActual != null)
                            txtCantidad.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()));
                        return true;
                    }
                });
        }
    }

    /**
     * Reads configuration into the option flags. It needs idOrdenRecogida and btnAddContenedor
     * already set, so loadActivity calls it after reading the extras. The defaults are set first,
     * so in pick-order mode the options of the block below keep those values.
     */
    private void cargarVariablesUsuario() {
        siguientesUbicaciones = false;
        siguienteAutomatico = false;
        controlarPaletFinal = false;
        crearContenedores = false;
        mostrarObservaciones = false;
        confirmarArticulo = true;
        noConfirmarUbicacion = false;
        expedicionCrearContenedor = false;
        elegirUbicacion = Comun.comprobarConfiguracion("expedicion_elegir_ubicacion", "1");
        servirMasCantidad = Comun.comprobarConfiguracion("expedicion_servir_mas_cantidad", "1");
        etiquetaAlternativa = Comun.comprobarConfiguracion("etiqueta_alternativa", "1");
        // The configuration value is parsed as an integer and -1 is treated as 0; only the values
        // 1 and 2 change behaviour here, in rellenarDatosLinea and in doSiguiente.
        centroSinStock = Integer.parseInt(Comun.comprobarConfiguracion("centro_sin_stock"));
        sinControlLotesExpedicion = Comun.comprobarConfiguracion("sin_control_lotes_expedicion", "1");

        if (centroSinStock == -1) centroSinStock = 0;

        if (idOrdenRecogida.isEmpty()) {
            siguientesUbicaciones = Comun.comprobarConfiguracion("pda_expedicion_siguientes_ubicaciones", "1");
            siguienteAutomatico = Comun.comprobarConfiguracion("pda_siguiente_automatico", "1");
            // The destination must be confirmed at the end of a line when verification is on and
            // more than one order is selected, or when confirmation is mandatory whatever the
            // number of orders.
            controlarPaletFinal = (Comun.comprobarConfiguracion("pda_expedicion_verificar_contenedor_destino", "1") && LineaExpedicion.pedidosSeleccionados.size() > 1) ||
                    Comun.comprobarConfiguracion("pda_expedicion_confirmar_sscc_obligatorio", "1");
            crearContenedores = Comun.comprobarConfiguracion("pda_expedicion_crear_contenedor", "1");
            mostrarObservaciones = Comun.comprobarConfiguracion("pda_expedicion_mostrar_observaciones", "1");
            expedicionCrearContenedor = Comun.comprobarConfiguracion("expedicion_crear_contenedor", "1");
        }

        // With centroSinStock 1 or 2 the add-container button is always visible; otherwise it
        // follows crearContenedores.
        if ((centroSinStock == 1) || (centroSinStock == 2))
            btnAddContenedor.setVisibility(View.VISIBLE);
        else
            btnAddContenedor.setVisibility(crearContenedores ? View.VISIBLE : View.GONE);
    }

    /**
     * For one specific client errors are shown as a long toast; every other client gets the error
     * screen.
     */
    private void mensajeErrorExpedicion(String mensaje){
        if(Comun.cliente.equalsIgnoreCase("PRIMOR1")){
            Toast.makeText(getApplicationContext(),mensaje,Toast.LENGTH_LONG).show();
        }else{
            Pantallas.goMostrarMensajeError(this,mensaje);
        }
    }

    /**
     * Handles the add button and the Enter key. A quantity is applied only in CANTIDAD; in PALET,
     * UBICACION or ARTICULO a short toast says what to confirm first, and the other states do
     * nothing.
     */
    private void comprobarSetCantidad() {
        String sMensaje = "";

        Comun.hideTeclado(getCurrentFocus(), this);

        String confirmarUbicacion = lblConfirme.getText().toString();

        if (lineaActual != null) {
            // The single bypass: when the prompt reads wrong article and article confirmation is
            // off, the quantity is set whatever mEstado is.
            if (!(confirmarUbicacion.equalsIgnoreCase(getString(R.string.articulo_incorrecto))) || confirmarArticulo) {
                switch (mEstado) {
                    case PALET:
                        sMensaje = getString(R.string.confirme_matricula);
                        break;
                    case UBICACION:
                        sMensaje = getString(R.string.confirme_ubicacion);
                        break;
                    case ARTICULO:
                        sMensaje = getString(R.string.confirme_articulo);
                        break;
                    case CANTIDAD:
                        setCantidad(false, "", false);
                        break;
                }
                if (!sMensaje.isEmpty())
                    Toast.makeText(getApplicationContext(), sMensaje, Toast.LENGTH_SHORT).show();
            } else {
                setCantidad(false, "", false);
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_hay_linea_seleccionada, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns to the previous screen with RESULT_CANCELED; the filter menu item and the active
     * filter notice both use it.
     */
    private void atrasFiltro() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onAtrasWamas() {
        atras();
    }

    @Override
    public void onAceptar() {
        atrasFiltro();
    }

    @Override
    public void onAsyncTaskReturn(String tag, Object result) {
        // Answers of Llamadas calls arrive here by tag. Both palet creation tags adopt the first
        // palet as destination only when the answer has id 1 and a non-empty list; anything else
        // is ignored without a message.
        switch (tag) {
            case "getHueco":
                validarUbicacion(result);
                break;
            case "crearPaletVacio":
                PaletsVacios paletsVacios = ((PaletsVacios) result);
                if (paletsVacios != null && paletsVacios.getPalets() != null && paletsVacios.getRespuesta() != null && paletsVacios.getRespuesta().getId() == 1 && paletsVacios.getPalets().size() > 0) {
                    utilizoPalet(paletsVacios.getPalets().get(0));
                }
                break;
            case "crearPaletVacioTienda":
                PaletsVacios pVacios = ((PaletsVacios) result);
                if (pVacios != null && pVacios.getPalets() != null && pVacios.getRespuesta() != null && pVacios.getRespuesta().getId() == 1 && pVacios.getPalets().size() > 0) {
                    utilizoPalet(pVacios.getPalets().get(0));
                }
                break;
            case "moverRobotCarruselPrimor":
                break;
        }
    }

    /**
     * Overload for callers that have no location to pass.
     */
    private void setEstado(Estado estado, boolean habla, String hablaString){
        setEstado(estado,habla,hablaString,"");
    }

    /**
     * Moves the workflow to a state, updates the prompt and, when habla is true, speaks contenido.
     * UBICACION passes on to ARTICULO when location confirmation is off, and ARTICULO to CANTIDAD
     * when article confirmation is off, so one call may end two steps later: with both off, asking
     * for UBICACION ends in CANTIDAD and speaks the remaining amount.
     */
    private void setEstado(Estado estado, boolean habla, String contenido, String ubicacion){
        switch (estado){
            case PALET:
                mEstado = Estado.PALET;
                lblConfirme.setText(getString(R.string.esperando_sscc));
                break;
            case UBICACION:
                if(noConfirmarUbicacion){
                    // Lots are prepared here because the location check, which would otherwise
                    // prepare them, is skipped.
                    lotesVisible();
                    setEstado(Estado.ARTICULO,habla,lblRestante.getText().toString());
                    // The nested call already spoke, so speaking again at the end would repeat the
                    // prompt.
                    habla = false;
                }else {
                    mEstado = Estado.UBICACION;
                    lblConfirme.setText(getString(R.string.confirme_ubicacion));
                }
                break;
            case ARTICULO:
                if (confirmarArticulo) {
                    mEstado = Estado.ARTICULO;
                    lblConfirme.setText(getString(R.string.confirme_articulo));
                } else
                    setEstado(Estado.CANTIDAD, habla, lblRestante.getText().toString());
                break;
            case CANTIDAD:
                mEstado = Estado.CANTIDAD;
                // With controlarPaletFinal the prompt asks for the quantity and then the
                // destination container to finish.
                lblConfirme.setText(getString(controlarPaletFinal ? R.string.confirme_cantidad_destino_continuar : R.string.introduzca_cantidad));
                break;
            // These states only set mEstado; the caller shows the dialog that asks the question.
            case MAS_CANTIDAD:
                mEstado = Estado.MAS_CANTIDAD;
                break;
            case AGOTADO:
                mEstado = Estado.AGOTADO;
                break;
            case INCIDENCIA_DECIR:
                mEstado = Estado.INCIDENCIA_DECIR;
                break;
            case PASAR_SIGUIENTE_LINEA:
                mEstado = Estado.PASAR_SIGUIENTE_LINEA;
                break;
        }
        // hablaVoz chooses the voice screen from mEstado, so it must run after the state is set.
        if(habla){
            hablaVoz(contenido);
        }
    }

    /**
     * Restores the state after the user declines to skip a line. The state is guessed from the
     * prompt text. The container, location, article and quantity prompts are recognised, so
     * other states are left untouched.
     */
    private void getUltimoEstado(){
        // Each prompt word is matched as is and in lower case, and the checks run in the order
        // container, location, article, quantity, so the first match decides.
        String confirme = lblConfirme.getText().toString();
        if(confirme.contains(getString(R.string.matricula).toLowerCase()) || confirme.contains(getString(R.string.matricula))){
            setEstado(Estado.PALET,true,"");
        }else if(confirme.contains(getString(R.string.ubicacion).toLowerCase()) || confirme.contains(getString(R.string.ubicacion))){
            setEstado(Estado.UBICACION, true, "", lineaActual != null ? lineaActual.getUbicacion() : "");
        }else if(confirme.contains(getString(R.string.articulo).toLowerCase()) || confirme.contains(getString(R.string.articulo))){
            setEstado(Estado.ARTICULO, true, lblRestante.getText().toString());
        }else if(confirme.contains(getString(R.string.cantidad).toLowerCase()) || confirme.contains(getString(R.string.cantidad))){
            setEstado(Estado.CANTIDAD, true, lblRestante.getText().toString());
        }
    }

    /**
     * Compares the new location with the previous one segment by segment, at the same positions as
     * fragmentarUbicacion, and starts speech at the first segment that changed; the first two
     * characters are not compared. From 010305002004 to 010305002010 only the last segment
     * differs, so speech starts at UBICACION, while a different zone starts at ZONA. An identical
     * location keeps the previous mSubEstado.
     */
    private void setInicioSubEstado(String ubicacion){
        if(ultimaUbicacion.isEmpty()){
            mSubEstado = SubEstado.ZONA;
        }else if(!ubicacion.substring(2,4).equals(ultimaUbicacion.substring(2,4))){
            mSubEstado = SubEstado.ZONA;
        }else if(!ubicacion.substring(4,7).equals(ultimaUbicacion.substring(4,7))){
            mSubEstado = SubEstado.CALLE;
        }else if(!ubicacion.substring(7,9).equals(ultimaUbicacion.substring(7,9))){
            mSubEstado = SubEstado.SECCION;
        }else if(!ubicacion.substring(9).equals(ultimaUbicacion.substring(9))){
            mSubEstado = SubEstado.UBICACION;
        }
        // Stored after the comparison so the next call compares against this location.
        ubicacionFormateada = fragmentarUbicacion(ubicacion);
        ultimaUbicacion = ubicacion;
    }

    /**
     * Sets mSubEstado to the given value; the voice location reading uses it to move one segment
     * forward.
     */
    private void setSubEstado(SubEstado subEstado){
        switch (subEstado){
            case ZONA:
                mSubEstado = SubEstado.ZONA;
                break;
            case CALLE:
                mSubEstado = SubEstado.CALLE;
                break;
            case SECCION:
                mSubEstado = SubEstado.SECCION;
                break;
            case UBICACION:
                mSubEstado = SubEstado.UBICACION;
                break;
        }
    }

    /**
     * Cuts a location code into segments of two, two, three, two and three characters, plus the
     * remainder as a sixth when the code is not 12 characters long, and strips leading zeros while
     * keeping at least one digit. For 010305002004 the result is 1, 3, 50, 2, 4. A code shorter
     * than 12 characters makes substring throw, and the method returns null, after which voice
     * prompts keep their given text.
     */
    private String[] fragmentarUbicacion(String ubicacion){
        String[] ubicacionFragmentada = null;
        try{
            if(ubicacion.length() == 12){
                ubicacionFragmentada = new String[5];
                for(int i = 0; i < 5; i++){
                    switch(i){
                        case 0:
                            ubicacionFragmentada[i] = ubicacion.substring(0,2).replaceFirst("^0+(?!$)","");
                            break;
                        case 1:
                            ubicacionFragmentada[i] = ubicacion.substring(2,4).replaceFirst("^0+(?!$)", "");
                            break;
                        case 2:
                            ubicacionFragmentada[i] = ubicacion.substring(4,7).replaceFirst("^0+(?!$)", "");
                            break;
                        case 3:
                            ubicacionFragmentada[i] = ubicacion.substring(7,9).replaceFirst("^0+(?!$)","");
                            break;
                        case 4:
                            ubicacionFragmentada[i] = ubicacion.substring(9).replaceFirst("^0+(?!$)","");
                            break;
                    }
                }
            }else{
                ubicacionFragmentada = new String[6];
                for(int i = 0; i < 6; i++){
                    switch(i){
                        case 0:
                            ubicacionFragmentada[i] = ubicacion.substring(0,2).replaceFirst("^0+(?!$)","");
                            break;
                        case 1:
                            ubicacionFragmentada[i] = ubicacion.substring(2,4).replaceFirst("^0+(?!$)", "");
                            break;
                        case 2:
                            ubicacionFragmentada[i] = ubicacion.substring(4,7).replaceFirst("^0+(?!$)", "");
                            break;
                        case 3:
                            ubicacionFragmentada[i] = ubicacion.substring(7,9).replaceFirst("^0+(?!$)","");
                            break;
                        case 4:
                            ubicacionFragmentada[i] = ubicacion.substring(9,12).replaceFirst("^0+(?!$)","");
                            break;
                        case 5:
                            ubicacionFragmentada[i] = ubicacion.substring(12).replaceFirst("^0+(?!$)","");
                            break;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return ubicacionFragmentada;
    }

    /**
     * Sets the starting panel: the next location panel and the sub-info panel are shown
     * alternately with the matching arrow icon, the same pairing toggleInfo swaps.
     */
    private void setSiguienteUbicacionVisible(){
        if(siguientesUbicaciones){
            lytSigUbic.setVisibility(View.VISIBLE);
            lytSubInfo.setVisibility(View.INVISIBLE);
            btnToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_blanco));
        }else{
            lytSigUbic.setVisibility(View.INVISIBLE);
            lytSubInfo.setVisibility(View.VISIBLE);
            btnToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_blanco));
        }
    }

    /**
     * Passes the flag to the inherited setDestroyBarcodes and keeps the new receiver in the
     * inherited scanReceiver field.
     */
    private void initScanner(boolean inicio){
        setDestroyBarcodes(inicio);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Binds views, reads extras, loads options and then starts the first line load;
     * cargarVariablesUsuario reads idOrdenRecogida and the line task reads the filters, so both
     * must be set before those steps.
     */
    private void loadActivity(){
        // Campos de texto
        lblUbicacion = findViewById(R.id.lbllExpedicionMercancia3Ubicacion);
        lblIdPedido = findViewById(R.id.lbllExpedicionMercancia3IdPedido);
        lblCodBarras = findViewById(R.id.lblExpedicionMercancia3CodigoBarras);
        lblDescripcion = findViewById(R.id.lblExpedicionMercancia3Descripcion);
        lblReferencia = findViewById(R.id.lblExpedicionMercancia3Referencia);
        lblCodigo = findViewById(R.id.lblExpedicionMercancia3Codigo);
        lblObservaciones = findViewById(R.id.lblExpedicionMercancia3Observaciones);
        lblNombrePedido = findViewById(R.id.lblExpedicionMercancia3NombrePedido);
        lblStock = findViewById(R.id.lblExpedicionMercancia3Stock);
        lblStockOriginal = findViewById(R.id.lblExpedicionMercancia3StockOriginal);
        lblPedido = findViewById(R.id.lblExpedicionMercancia3Pedido);
        lblPedidoOriginal = findViewById(R.id.lblExpedicionMercancia3PedidoOriginal);
        lblRestante = findViewById(R.id.lblExpedicionMercancia3Restante);
        lblRestanteOriginal = findViewById(R.id.lblExpedicionMercancia3RestanteOriginal);
        lblCantidad = findViewById(R.id.lblExpedicionMercancia3Cantidad);
        lblCantidadOriginal = findViewById(R.id.lblExpedicionMercancia3CantidadOriginal);
        lbllCantidad = findViewById(R.id.lbllExpedicionMercancia3Cantidad);
        lbllCantidadOriginal = findViewById(R.id.lbllExpedicionMercancia3CantidadOriginal);
        lblLineasPdtes = findViewById(R.id.lblExpedicionMercancia3LineasPdtes);
        lblVolumenPdte = findViewById(R.id.lblExpedicionMercancia3VolumenPdte);
        lblSsccOrigen = findViewById(R.id.lblExpedicionMercancia3Origen);
        lblSsccDestino = findViewById(R.id.lblExpedicionMercancia3Destino);
        lblCaducidad = findViewById(R.id.lblExpedicionMercancia3Caducidad);
        lblConfirme = findViewById(R.id.lbllExpedicionMercancia3Confirme);
        lblSigUbic = findViewById(R.id.lblExpedicionMercancia3SigUbic);
        lblTotalPedido = findViewById(R.id.lblExpedicionMercancia3TotalPedido);
        lblTotalPedidoOriginal = findViewById(R.id.lblExpedicionMercancia3TotalPedidoOriginal);
        lblPedidoConversion = findViewById(R.id.lblExpedicionMercancia3PedidoConversion);

        // Campos de entrada
        txtCantidad = findViewById(R.id.txtExpedicionMercancia3Introducir);

        // Botones
        btnAdd = findViewById(R.id.btnExpedicionMercancia3AddCantidad);
        btnConversion = findViewById(R.id.btnExpedicionMercancia3Conversion);
        btnSiguiente = findViewById(R.id.btnExpedicionMercancia3Siguiente);
        btnAtras = findViewById(R.id.btnExpedicionMercancia3Atras);
        btnBorrarDestino = findViewById(R.id.btnExpedicionMercancia3DestinoBorrar);
        btnAddContenedor = findViewById(R.id.btnExpedicionMercancia3DestinoAdd);
        btnToggle = findViewById(R.id.btnExpedicionMercancia3Toggle);
        btnVerLotes = findViewById(R.id.btnExpedicionMercancia3VerLotes);

        // Relative and Linear Layouts
        lytLote = findViewById(R.id.lytExpedicionMercancia3Lote);
        lytCaducidad = findViewById(R.id.lytExpedicionMercancia3Caducidad);
        lytSubInfo = findViewById(R.id.lytExpedicionMercancia3SubInfo);
        lytCantidadesOriginal = findViewById(R.id.lytExpedicionMercancia3CantidadesOriginal);
        lytSigUbic = findViewById(R.id.lytExpedicionMercancia3SigUbic);
        lytTotalPedido = findViewById(R.id.lytExpedicionMercancia3TotalPedido);
        lytTotalPedidoOriginal = findViewById(R.id.lytExpedicionMercancia3TotalPedidoOriginal);

        lblLote = findViewById(R.id.lblExpedicionMercancia3Lote);

        // Variables
        lineaExpedicion = new LineaExpedicion(this);
        listaDetalleLinea = new ArrayList<>();
        ssccDestino = "";
        ssccOrigenDestino = "";
        llamadas = new Llamadas(this,this);
        sirviendoContenedorOrigen = false;

        // Kept if already filled, so destinations chosen earlier survive a new instance of this
        // screen.
        if (contenedores == null)
            contenedores = new ArrayList<>();

        settingLinea = false;

        // Extras
        Bundle extras = getIntent().getExtras();
        idOrdenRecogida = "";
        // Each string extra falls back to an empty string, which later isEmpty and equals checks
        // rely on.
        idOrdenRecogida = extras.getString("idOrdenRecogida")!=null?extras.getString("idOrdenRecogida"):"";
        filtro = extras.getString("filtro")!=null?extras.getString("filtro"):"";
        ubicacionInicial = extras.getString("ubicacionInicial")!=null?extras.getString("ubicacionInicial"):"";
        ubicacionFinal = extras.getString("ubicacionFinal")!=null?extras.getString("ubicacionFinal"):"";
        tipoHueco = extras.getInt("tipoHueco");
        idClasificacionArticulo = extras.getInt("idClasificacionArticulo");
        etiquetaOrden = extras.getString("etiquetaOrden")!=null?extras.getString("etiquetaOrden"):"";

        vecesCalcularRutaFinal = 0;

        // Funciones
        cargarVariablesUsuario();

        // For one specific client the base-unit figures are shown next to the converted ones.
        if(Comun.cliente.equalsIgnoreCase("MPAPEL"))
            lytCantidadesOriginal.setVisibility(View.VISIBLE);

        initScanner(true);
        setSiguienteUbicacionVisible();
        initVoz();

        lblPedidoConversion.setVisibility(Comun.cliente.equalsIgnoreCase("CEGECO")?View.VISIBLE:View.GONE);

        // Normal mode asks for the current line within the filters; pick-order mode jumps straight
        // to the line labelled etiquetaOrden with no article. Both pass lineaNormal true.
        if(idOrdenRecogida.equals("")){
            new GetExpedicionLineaTask(0, false, false, true).execute();
        }else{
            new GetExpedicionLineaTask(0, true, false, true).execute(etiquetaOrden,"");
        }
    }

    /**
     * Voice is used only when modoVoz is on and LoginActivity.voz exists; the screen then
     * registers as listener and opens voice screen 1, the number onResumeVoz uses for PALET.
     */
    private void initVoz(){
        if(Comun.modoVoz && LoginActivity.voz != null){
            vozListener = this;
            LoginActivity.voz.resetOnResume();
            cambiarPantallaVoz(1,0);
        }
    }

    /**
     * Every voice screen change passes 3 as the first argument, with screen and sub-screen numbers
     * worked out by the callers.
     */
    private void cambiarPantallaVoz(int pantalla, int subPantalla){
        if(Comun.modoVoz && LoginActivity.voz != null){
            LoginActivity.voz.cambiaPantalla(3, pantalla, subPantalla);
        }
    }

    /**
     * Maps mEstado to a voice screen number, and in UBICACION also mSubEstado to 1 to 4; the
     * mapping must stay in step with hablaVoz, which uses the same numbers, and any other state
     * gets 0.
     */
    private void onResumeVoz(){
        if(Comun.modoVoz && vozListener != null){
            LoginActivity.voz.onResume(vozListener);
            int pantalla;
            int subPantalla = 0;
            if(mEstado == Estado.PALET){
                pantalla = 1;
            }else if(mEstado == Estado.UBICACION){
                pantalla = 2;
                if(mSubEstado == SubEstado.ZONA){
                    subPantalla = 1;
                }else if(mSubEstado == SubEstado.CALLE){
                    subPantalla = 2;
                }else if(mSubEstado == SubEstado.SECCION){
                    subPantalla = 3;
                }else if(mSubEstado == SubEstado.UBICACION){
                    subPantalla = 4;
                }
            }else if(mEstado == Estado.ARTICULO || mEstado == Estado.CANTIDAD){
                pantalla = 3;
            }else if(mEstado == Estado.MAS_CANTIDAD){
                pantalla = 4;
            }else if(mEstado == Estado.AGOTADO){
                pantalla = 5;
            }else if(mEstado == Estado.INCIDENCIA_DECIR){
                pantalla = 6;
            }else if(mEstado == Estado.PASAR_SIGUIENTE_LINEA){
                pantalla = 7;
            }else{
                pantalla = 0;
            }
            cambiarPantallaVoz(pantalla, subPantalla);
        }
    }

    /**
     * Like the other lifecycle hooks below, forwards to the shared voice engine only when this
     * screen registered as its listener.
     */
    private void onPauseVoz(){
        if(Comun.modoVoz && vozListener != null){
            LoginActivity.voz.onPause();
        }
    }

    private void onDestroyVoz(){
        if(Comun.modoVoz && vozListener != null){
            LoginActivity.voz.onDestroy();
        }
    }

    /**
     * Speaks through hablaSimple, which takes only the text, so no screen numbers are sent.
     */
    private void hablaSimpleVoz(String texto){
        if(Comun.modoVoz && vozListener != null){
            LoginActivity.voz.hablaSimple(texto);
        }
    }

    /**
     * Sends the text with a type and sub-type taken from mEstado and mSubEstado. In UBICACION the
     * text is replaced by the segment for the current sub-state: with segments 1, 3, 50, 2, 4 and
     * sub-state CALLE the engine receives 50, and with ZONA it receives 3. States not listed send
     * type 0.
     */
    private void hablaVoz(String texto){
        if(Comun.modoVoz && vozListener != null){
            if(LoginActivity.voz != null){
                int tipo = 0;
                int subTipo = 0;

                if(mEstado == Estado.PALET){
                    tipo = 1;
                    subTipo = 0;
                }else if(mEstado == Estado.UBICACION){
                    tipo = 2;
                    if(mSubEstado == SubEstado.ZONA){
                        subTipo = 1;
                    }else if(mSubEstado == SubEstado.CALLE){
                        subTipo = 2;
                    }else if(mSubEstado == SubEstado.SECCION){
                        subTipo = 3;
                    }else if(mSubEstado == SubEstado.UBICACION){
                        subTipo = 4;
                    }
                    if(ubicacionFormateada != null){
                        texto = ubicacionFormateada[subTipo];
                    }
                }else if(mEstado == Estado.ARTICULO || mEstado == Estado.CANTIDAD){
                    tipo = 3;
                }else if(mEstado == Estado.MAS_CANTIDAD){
                    tipo = 4;
                }else if(mEstado == Estado.AGOTADO){
                    tipo = 5;
                }else if(mEstado == Estado.INCIDENCIA_DECIR){
                    tipo = 6;
                } else if (mEstado == Estado.PASAR_SIGUIENTE_LINEA) {
                    tipo = 7;
                }
                LoginActivity.voz.habla(tipo, subTipo, texto);
            }
        }
    }

    /**
     * Plays the error sound and shows the list only when the line has lots blocked for sale; it
     * runs after a correct location and again when the order info screen returns.
     */
    private void verLotesBloqueados(){
        if (lineaActual != null) {
            if(lineaActual.getLotesBloqueadoVenta()!=null&&!lineaActual.getLotesBloqueadoVenta().isEmpty()) {
                Comun.sonidoError(this);
                Pantallas.goLotesBloqueados(this, lineaActual.getLotesBloqueadoVenta());
            }
        }
    }

    /**
     * Only locations that lineaExpedicion recognises as robot storage trigger the move call; its
     * answer comes back in onAsyncTaskReturn, which ignores it.
     */
    private void moverRobot() {
        if (lineaActual != null) {
            if (lineaExpedicion.isAlmacenRobotPrimor(lineaActual.getUbicacion()))
                llamadas.moverRobotCarruselPrimor(lineaActual.getUbicacion());
        }
    }

    /**
     * Shows a line and resets the workflow for it. A new location set from another screen takes
     * priority over the original one, but only for display and validation. The flags
     * noConfirmarUbicacion and confirmarArticulo are worked out here for each line.
     */
    private void rellenarDatosLinea(ExpedicionLinea linea, List<ExpedicionLinea> siguienteLinea){
        if(linea != null){
            lineaActual = linea;

            // In pick-order mode the robot is asked to move for every line shown.
            if(!idOrdenRecogida.isEmpty())
                moverRobot();

            String ubicacion = lineaActual.getUbicacion();

            // The display uses the new location when one was chosen from another screen.
            String uActual = lineaActual.getNuevaUbicacion() != null && !lineaActual.getNuevaUbicacion().isEmpty() ? lineaActual.getNuevaUbicacion() : ubicacion;
            lblUbicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(uActual,1),getApplicationContext()));
            lblIdPedido.setText(lineaExpedicion.getIdPedido(lineaActual));
            lblCodBarras.setText(lineaActual.getArticulo().getCodigoBarras());
            lblDescripcion.setText(lineaActual.getArticulo().getDescripcion());
            lblReferencia.setText(lineaActual.getArticulo().getReferencia());
            lblCodigo.setText(lineaActual.getArticulo().getCodigo());
            lblObservaciones.setText(lineaActual.getObservaciones().trim());
            lblNombrePedido.setText(lineaActual.getSeriePedido()!=null?lineaActual.getSeriePedido()+" "+lineaActual.getNumeroPedido(): String.valueOf(lineaActual.getNumeroPedido()));
            String stock = lineaExpedicion.getStock(lineaActual);
            lblStock.setText(stock);
            lblStockOriginal.setText(stock);
            lblPedido.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()));
            lblPedidoOriginal.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()));
            lblRestante.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()));
            lblRestanteOriginal.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()));
            lblTotalPedido.setText(Comun.getNumeroFormateado(lineaActual.getUnidadesPendientes()));
            lblTotalPedidoOriginal.setText(Comun.getNumeroFormateado(lineaActual.getUnidadesPendientes()));
            lbllCantidad.setText(lineaActual.getArticulo().getNombreUnidad());
            lbllCantidadOriginal.setText(lineaActual.getArticulo().getNombreUnidad());
            lblCantidad.setText("0");
            lblCantidadOriginal.setText("0");
            lblLineasPdtes.setText(getString(R.string.lineas) + ": " + Comun.getNumeroFormateado(lineaActual.getLineasPendientesTotales()));
            // The pending volume is divided by 1,000,000 and rounded to two decimals, so 2,345,678
            // shows as 2.35.
            lblVolumenPdte.setText(getString(R.string.metros_cubicos) + ": " + Comun.getNumeroFormateado(Matematicas.redondea(lineaActual.getVolumenPendienteTotal()/1E06,2)));

            txtCantidad.setText("");

            detalle = lineaActual.getDetalle();

            // Only normal mode reads the destination from contenedores; pick-order mode keeps
            // whatever ssccDestino already holds.
            if (idOrdenRecogida.isEmpty()) {
                ssccDestino = lineaExpedicion.getContenedorPedido(lineaActual, contenedores);
            }

            pedidoActual = lineaExpedicion.getPedidoActual(lineaActual.getPedido());

            // For one specific client location confirmation is always skipped; otherwise it is
            // skipped for centroSinStock 1 or 2, or when the line carries flag 1.
            if(Comun.cliente.equalsIgnoreCase("MPAPEL")){
                noConfirmarUbicacion = true;
            }else{
                noConfirmarUbicacion = false;
                if(centroSinStock == 1 || centroSinStock == 2){
                    noConfirmarUbicacion = true;
                }
                if(!noConfirmarUbicacion)
                    noConfirmarUbicacion = (lineaActual.getNoConfirmarUbicacion() == 1);
            }
            confirmarArticulo = lineaActual.getNoConfirmarArticulo()!=1;

            // The next location is written only when the server sent following lines; otherwise
            // the label keeps its text.
            if(siguienteLinea != null && !siguienteLinea.isEmpty())
                lblSigUbic.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(siguienteLinea.get(0).getUbicacion(),1), getApplicationContext()));

            lblSsccDestino.setText(ssccDestino);

            // The lot panel is hidden only when the article has no lot control and the line has at
            // most one origin.
            if(lineaActual.getArticulo().getControlLote() != 1 && (lineaActual.getDetalle() == null || lineaActual.getDetalle().size() <= 1)){
                lytLote.setVisibility(View.GONE);
            }else{
                lytLote.setVisibility(View.VISIBLE);
            }
            lytCaducidad.setVisibility(lineaActual.getArticulo().getControlCaducidad() == 1 ? View.VISIBLE : View.GONE);

            // For one specific client the best whole-unit conversion is chosen before the
            // quantities are drawn.
            if(Comun.cliente.equalsIgnoreCase("MPAPEL")){
                asignaConversionLinea();
            }
            // Draws the quantities with nothing served yet.
            cambiarTipoUnidad(0);

            // The article's pending total is larger than this line's quantity.
            if(lineaActual.getUnidadesPendientes() > lineaActual.getUnidades().getUnid1()){
                lytTotalPedido.setVisibility(View.VISIBLE);
                lytTotalPedidoOriginal.setVisibility(View.VISIBLE);
                if(elegirUbicacion){
                    // For location types 2 and 5 the line quantity is set to what this location
                    // can serve, the smaller of stock and pending: pending 40 with stock 25 sets
                    // 25, while stock 60 sets 40. lblStock must hold a plain number for
                    // parseDouble.
                    if(lineaActual.getTipoHueco() == 2 || lineaActual.getTipoHueco() == 5){
                        double porServir = lineaActual.getUnidadesPendientes();
                        double stockActual = Double.parseDouble(lblStock.getText().toString());
                        double servir = stockActual < porServir ? stockActual : porServir;

                        lineaActual.getUnidades().setUnid1(servir);
                        cambiarTipoUnidad(0);
                    }else{
                        // Other location types get the notice about alternative locations, which
                        // may lead to a recount.
                        goMensajeTotalPedido(lineaActual.getContarHueco());
                    }
                }else{
                    contarHueco(lineaActual.getContarHueco());
                }
            }else{
                lytTotalPedido.setVisibility(View.INVISIBLE);
                lytTotalPedidoOriginal.setVisibility(View.INVISIBLE);
                contarHueco(lineaActual.getContarHueco());
            }

            // For one specific client the ordered quantity is also shown converted to boxes.
            if (Comun.cliente.equalsIgnoreCase("CEGECO"))
                lblPedidoConversion.setText(Comun.getConversionCajas(lineaActual.getArticulo(), lblPedido.getText().toString()));

            // The sub-state is chosen before setEstado, because the spoken location depends on it.
            setInicioSubEstado(lineaActual.getUbicacion());

            // Without a destination container the container scan comes first.
            Estado estado = ssccDestino.isEmpty() ? Estado.PALET : Estado.UBICACION;
            setEstado(estado, true, "", lineaActual != null ? lineaActual.getUbicacion() : "");
        }
    }

    /**
     * Drops the destination on screen, in the field and in contenedores, so the next line of the
     * same order asks again for a container.
     */
    private void cambiarSSCCDestino(){
        ssccDestino = "";
        lblSsccDestino.setText("");

        setEstado(Estado.PALET,true,"");

        lineaExpedicion.removeContenedorPedido(lineaActual,contenedores);
    }

    /**
     * In voice mode a short hint is spoken instead of the dialog; the dialog hands its long value
     * back through onAceptarTotalPedido to contarHueco.
     */
    private void goMensajeTotalPedido(long tipoHueco){
        if(Comun.modoVoz){
            if(vozListener != null){
                hablaSimpleVoz(getString(R.string.consulte_ubicaciones_alternativas_short) + " ");
            }
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MensajeTotalPedidoFragment.newInstance(getString(R.string.total_pedido2), getString(R.string.consulte_ubicaciones_alternativas), tipoHueco).
                            show(getSupportFragmentManager(), "tagTotalPedido");
                }
            });
        }
    }

    /**
     * Opens a recount of the location when the flag is 1 and the user's role code is 7 or more,
     * narrowed to the selected lot when there is one; a successful recount returns under
     * RECUENTO_REQ and recalculates the route.
     */
    private void contarHueco(long tipoHueco){
        if(tipoHueco == 1 && Integer.parseInt(Comun.login.getRol().getCodigo()) >= 7) {
            if(loteSeleccionado != null){
                lineaExpedicion.goRecuentoUbicacion(lineaActual.getUbicacion(),lineaActual.getArticulo().getCodigo(),loteSeleccionado.getCodigo(),RECUENTO_REQ);
            }else{
                lineaExpedicion.goRecuentoUbicacion(lineaActual.getUbicacion(),lineaActual.getArticulo().getCodigo(),"",RECUENTO_REQ);
            }
        }
    }

    /**
     * Swaps the sub-info and next-location panels and flips the arrow icon to match.
     */
    private void toggleInfo(){
        if(lytSubInfo.getVisibility() == View.VISIBLE){
            lytSubInfo.setVisibility(View.INVISIBLE);
            lytSigUbic.setVisibility(View.VISIBLE);
            btnToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_blanco));
        }else{
            lytSubInfo.setVisibility(View.VISIBLE);
            lytSigUbic.setVisibility(View.INVISIBLE);
            btnToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_blanco));
        }
    }

    /**
     * Resets every label, the lot selection, the detail list and the origin container state, but
     * not lineaActual or the ssccDestino field; the stock label goes to 0 while its twin goes
     * empty.
     */
    private void clear(){
        lblUbicacion.setText("");
        lblIdPedido.setText("");
        lblDescripcion.setText("");
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblCodBarras.setText("");
        lblNombrePedido.setText("");
        lblObservaciones.setText("");
        lblStock.setText("0");
        lblStockOriginal.setText("");

        lblPedido.setText("");
        lblPedidoOriginal.setText("");

        lblRestante.setText("");
        lblRestanteOriginal.setText("");

        lblLineasPdtes.setText("");
        lblVolumenPdte.setText("");

        lblCantidad.setText("0");
        lblCantidadOriginal.setText("0");
        txtCantidad.setText("");
        lblSsccOrigen.setText("");
        lblSsccDestino.setText("");
        lblLote.setText("");
        lblCaducidad.setText("");
        lblSigUbic.setText("");
        txtConsulta.setText("");
        lblTotalPedido.setText("");
        lblTotalPedidoOriginal.setText("");
        lblPedidoConversion.setText("");

        lytLote.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);

        loteSeleccionado = null;
        listaDetalleLinea.clear();
        ssccOrigenDestino = "";
        sirviendoContenedorOrigen = false;
    }

    /**
     * Delegates to lineaExpedicion with the current lot, destination, centroSinStock and origin
     * flag; the text it returns is drawn as the served amount, and an empty result leaves the
     * screen as it is.
     */
    private String getCantidad(double cantidad) {
        return lineaExpedicion.getCantidad(cantidad, lineaActual, loteSeleccionado, ssccDestino, centroSinStock, sirviendoContenedorOrigen);
    }

    /**
     * Among the article's division conversions that split the line quantity exactly, keeps the one
     * giving the fewest units. For a quantity of 24 with factors 6 and 12, 24/6 = 4 and 24/12 = 2,
     * so factor 12 is chosen. A result equal to the base quantity, as with factor 1, is not
     * applied; cantidadAdecuada 0 means none found yet.
     */
    private void asignaConversionLinea(){
        if(lineaActual != null && lineaActual.getArticulo().getConversionUnidades() != null){
            ConversionUnidad conversion = null;
            double cantidadAdecuada = 0;
            for(ConversionUnidad conversionUnidad : lineaActual.getArticulo().getConversionUnidades()){
                if (conversionUnidad.getOperacion().equals("/")) {
                    if (lineaActual.getUnidades().getUnid1() % conversionUnidad.getConversion() == 0) {
                        double cantidadPosible = lineaActual.getUnidades().getUnid1() / conversionUnidad.getConversion();
                        if((cantidadAdecuada > cantidadPosible) || cantidadAdecuada == 0){
                            cantidadAdecuada = cantidadPosible;
                            conversion = conversionUnidad;
                        }
                    }
                }
            }
            if(cantidadAdecuada != lineaActual.getUnidades().getUnid1() && conversion != null){
                lineaActual.setConversion(conversion);
            }
        }
    }

    /**
     * Redraws the quantities for a served amount in base units. With a conversion the main labels
     * show values divided by its factor and rounded to three decimals: factor 12, quantity 24 and
     * 6 served show ordered 2, remaining 1.5 and served 0.5. The Original labels always keep base
     * units.
     */
    private void cambiarTipoUnidad(double cantidad) {
        if (lineaActual != null) {
            if(lineaActual.getArticulo().getConversionUnidades() != null){
                if(lineaActual.getConversion() != null){
                    lblCantidad.setText(Comun.getNumeroFormateado(Matematicas.redondea(cantidad / lineaActual.getConversion().getConversion(), 3)));
                    lbllCantidad.setText(lineaActual.getConversion().getNombreUnidad());
                    lblPedido.setText(Comun.getNumeroFormateado(Matematicas.redondea(lineaActual.getUnidades().getUnid1() / lineaActual.getConversion().getConversion(), 3)));
                    lblRestante.setText(Comun.getNumeroFormateado(Matematicas.redondea((lineaActual.getUnidades().getUnid1()-cantidad) / lineaActual.getConversion().getConversion(), 3)));
                    lblTotalPedido.setText(Comun.getNumeroFormateado(Matematicas.redondea(lineaActual.getUnidadesPendientes() / lineaActual.getConversion().getConversion(), 3)));
                }else{
                    lblPedido.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()));
                    lblRestante.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()-cantidad));
                    lblTotalPedido.setText(Comun.getNumeroFormateado(lineaActual.getUnidadesPendientes()));
                    lbllCantidad.setText(lineaActual.getArticulo().getNombreUnidad());
                    // Only without a conversion is the input field emptied as well.
                    txtCantidad.setText("");
                    lblCantidad.setText(Comun.getNumeroFormateado(cantidad));
                }
            }else{
                lblPedido.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()));
                lblRestante.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()-cantidad));
                lblTotalPedido.setText(Comun.getNumeroFormateado(lineaActual.getUnidadesPendientes()));
                lbllCantidad.setText(lineaActual.getArticulo().getNombreUnidad());
                txtCantidad.setText("");
                lblCantidad.setText(Comun.getNumeroFormateado(cantidad));
            }
            lblPedidoOriginal.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()));
            lblRestanteOriginal.setText(Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()-cantidad));
            lblTotalPedidoOriginal.setText(Comun.getNumeroFormateado(lineaActual.getUnidadesPendientes()));
            lbllCantidadOriginal.setText(lineaActual.getArticulo().getNombreUnidad());
            lblCantidadOriginal.setText(Comun.getNumeroFormateado(cantidad));
        }
    }

    /**
     * cantidad is the amount to serve computed by lineaExpedicion, cSinConvertir the amount
     * entered, already in base units. Above the ordered quantity in normal mode, the option must
     * be on and the order must allow more; then MAS_CANTIDAD is set and a dialog carries
     * cSinConvertir back through onNoCancelar or onSiCancelar. Otherwise the entry is refused.
     */
    private void doSetCantidad(double cantidad,double cSinConvertir,boolean habla){
        if(cantidad > lineaActual.getUnidades().getUnid1() && idOrdenRecogida.isEmpty()){
            if(servirMasCantidad && pedidoActual != null && pedidoActual.getNoServirMasCantidad() == 0){
                setEstado(Estado.MAS_CANTIDAD,true,"");
                final MensajeExpedicionCantidadFragment frag = MensajeExpedicionCantidadFragment.newInstance(getString(R.string.cantidad_short), getString(R.string.cantidad_superior_pedido), String.valueOf(cSinConvertir));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        frag.show(getSupportFragmentManager(), "tagExpedicionCantidad");
                    }
                });
            }else{
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(),R.string.cantidad_superior_pedido_short,Toast.LENGTH_LONG).show();
                if(habla)
                    hablaVoz(lblRestante.getText().toString());
                // Refusing while an origin container is being served also removes its destinations
                // from the line detail.
                if (sirviendoContenedorOrigen)
                    lineaExpedicion.limpiarDestinosDetalle(lineaActual);
            }
        }else{
            setCantidadNormal(cSinConvertir, habla);
            // Exactly the ordered amount advances when siguienteAutomatico is on; serving an
            // origin container always advances.
            if((cantidad == lineaActual.getUnidades().getUnid1() && siguienteAutomatico) || sirviendoContenedorOrigen){
                siguiente();
            }
        }
    }

    /**
     * A typed amount is parsed, with 0 on bad input, and multiplied by the conversion factor, so 3
     * with factor 12 becomes 36; a scan asks lineaExpedicion for the amount tied to that code.
     * Either way getCantidadAServir turns it into the amount to serve.
     */
    private void setCantidad(boolean leido, String codigo, boolean habla){
        double cantidad = 0;
        if(!leido){
            try {
                cantidad = Double.parseDouble(txtCantidad.getText().toString());
            } catch (NumberFormatException ex){
                ex.printStackTrace();
            }
            if (lineaActual.getConversion() != null)
                cantidad = cantidad * lineaActual.getConversion().getConversion();
        }else{
            cantidad = lineaExpedicion.getCantidadAsignadaSscc(lineaActual, loteSeleccionado, ssccDestino, codigo);
        }
        double cantidadAServir = lineaExpedicion.getCantidadAServir(lineaActual, loteSeleccionado, ssccDestino, cantidad);
        doSetCantidad(cantidadAServir,cantidad,habla);
    }

    /**
     * Applies the amount and then speaks: a filled line with siguienteAutomatico on sends only
     * empty text, while any other case returns to CANTIDAD and speaks the remaining amount.
     */
    private void setCantidadNormal(double cantidad,boolean habla){
        asignarCantidad(getCantidad(cantidad));
        if(habla){
            if(cantidad >= lineaActual.getUnidades().getUnid1() && siguienteAutomatico){
                hablaVoz("");
            }else{
                setEstado(Estado.CANTIDAD,true,lblRestante.getText().toString());
            }
        }else {
            setEstado(Estado.CANTIDAD, true, lblRestante.getText().toString());
        }
    }

    private void asignarCantidad(String cantidad){
        if (!cantidad.equals("")) {
            cambiarTipoUnidad(Double.valueOf(cantidad));
        }
    }

    /**
     * The lot picker receives only a title and the unit name; the chosen index comes back through
     * onSelectLote.
     */
    private void verLotes(ExpedicionLinea linea){
        if(linea != null){
            SeleccionLoteExpedicionFragment.newInstance(getString(R.string.seleccione_origen), linea.getArticulo().getNombreUnidad()).show(getSupportFragmentManager(), "tagSeleccionarLote");
        }
    }

    /**
     * No lots hides the button, a single lot is selected without asking, and several lots show the
     * button and open the picker at once.
     */
    private void lotesVisible(){
        if(lineaActual != null) {
            if(lineaActual.getDetalle() == null || lineaActual.getDetalle().isEmpty()){
                btnVerLotes.setVisibility(View.GONE);
            } else if(lineaActual.getDetalle().size() == 1){
                seleccionarLote(0);
                btnVerLotes.setVisibility(View.GONE);
            } else {
                btnVerLotes.setVisibility(View.VISIBLE);
                verLotes(lineaActual);
            }
        }
    }

    /**
     * The chosen location comes back under OTRA_UBICACION_REQ and is handled by
     * cargarNuevaUbicacion.
     */
    private void goOtraUbicacion(){
        if(lineaActual != null){
            Pantallas.goOtraUbicacion(this,lineaActual.getArticulo().getCodigo(), lineaActual.getArticulo().getNombreUnidad(), lineaActual.getUbicacion(),OTRA_UBICACION_REQ);
        }
    }

    /**
     * Started without a result code, so nothing on this screen changes when it closes.
     */
    private void goMarcarIncidencia(){
        if(lineaActual != null){
            Intent intent = new Intent(ExpedicionMercanciaThirdActivity.this, ExpedicionMercanciaMarcarIncidenciaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("etiqueta", lineaActual.getUbicacion());
            bundle.putString("idArticulo", lineaActual.getArticulo().getCodigo());
            bundle.putString("referencia", lineaActual.getArticulo().getReferencia());
            bundle.putString("codBarras", lineaActual.getArticulo().getCodigoBarras());
            bundle.putString("descripcion", lineaActual.getArticulo().getDescripcion());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Rebuilds listaDetalleLinea from the current line's lots, exposed through
     * getListaDetalleLinea; the dialog is shown only when the list has entries.
     */
    private void detalleLinea(){
        if(lineaActual != null) {
            listaDetalleLinea = lineaExpedicion.getDetalleLinea(lineaActual.getDetalle());
            if (listaDetalleLinea.size() > 0)
                ExpedicionDetalleFragment.newInstance(getString(R.string.detalle_linea), lineaActual.getArticulo().getNombreUnidad()).show(getSupportFragmentManager(), "tagDetalleLinea");
            else
                Toast.makeText(getApplicationContext(), R.string.sin_detalle_linea, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Central dispatch for every scan, typed text and voice word. Two fixed control codes move
     * forward and back from any state, and voice also accepts command words. A station code starts
     * the station check; anything else is read against mEstado, and only while a line is loaded.
     */
    private void confirmarLectura(String codigo, ExpedicionLinea linea, boolean esVoz){
        if(codigo.equals("ITT*0001")) {
            siguiente();
            return;
        }
        if(codigo.equals("ITT*0002")) {
            atras();
            return;
        }
        if(esVoz){
            switch(codigo){
                case "siguiente":
                    siguiente();
                    return;
                case "atras":
                    atras();
                    return;
                case "salir":
                    salir();
                    return;
                case "terminar":
                    terminar();
                    return;
                case "palet":
                    cambiarSSCCDestino();
                    return;
            }
        }

        // The station id is the code from its fourth character on, parsed as a number.
        if(CodigoBarras.esEstacion(codigo)){
            // Es una estación de inducción
            new ComprobarEstacionTask().execute(Long.parseLong(codigo.substring(3)));
        }else{
            if (linea != null) {
                if (mEstado == Estado.PALET) {
                    TEAN128 analisisContenedor = CodigoBarras.analizaCodigoBarras(codigo, true);
                    leerMatricula(codigo, analisisContenedor, esVoz);
                } else if(mEstado == Estado.UBICACION){
                    leerUbicacion(linea,codigo,esVoz);
                } else {
                    leerArticuloCantidad(linea,codigo,esVoz);
                }
            }
        }
    }

    /**
     * A spoken code is looked up as a palet directly with no raw code, so an unknown one can't be
     * created. A scanned code is decoded to an SSCC and matched against the line's origins first:
     * a match offers to ship that container whole, unless a normal destination was already used on
     * this line, while no match looks it up as a destination.
     */
    private void leerMatricula(String codigoContenedor, TEAN128 analisisContenedor, boolean esVoz) {
        System.out.println(codigoContenedor);
        if (lineaActual != null) {
            String error = "";
            if (esVoz)
                new GetPaletTask("").execute(codigoContenedor);
            else {
                String sscc = CodigoBarras.leerContenedor(this, analisisContenedor);
                if (!sscc.isEmpty()) {
                    System.out.println("sscc-->"+sscc);
                    Lote contenedor = null;

                    for (Lote lote : lineaActual.getDetalle()) {
                        if (lote.getMatricula().equalsIgnoreCase(sscc)) {
                            contenedor = lote;
                            break;
                        }
                    }

                    if (contenedor != null) {
                        // Existe dentro de detalle
                        // Comprobar si existen destinos normales en linea seleccionada
                        // Si no hay, dejar servir de origen
                        // Si hay, error y popup
                        if (lineaExpedicion.destinoNormalUtilizado(lineaActual)) {
                            error = getString(R.string.contenedor_ubicado_origen_no_servir);
                        } else {
                            ssccOrigenDestino = contenedor.getMatricula();
                            FullScreenAlertDialog dialog = new FullScreenAlertDialog();
                            dialog.showDialog(this, getString(R.string.completo), getString(R.string.desea_servir_contenedor) + " " + ssccOrigenDestino + "?", FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.SI_NO);
                            dialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                                @Override
                                public void aceptar() {
                                    setLineaContenedorOrigen();
                                }

                                @Override
                                public void cancelar() {

                                }
                            });
                        }
                    } else {
                        // No existe dentro de detalle
                        // Comprobar si es contenedor destino
                        // Si lo es, bien y pasamos a val artículo-cantidad
                        // Si no lo es, dejarlo crear como nuevo (si lo hay)
                        // Si no hay, error
                        new GetPaletTask(codigoContenedor).execute(sscc);
                    }
                }
            }

            // The error is set only by the origin container branch; the other branches report
            // through their own dialogs or task.
            if (!error.isEmpty()) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this,error);
            }
        }
    }

    /**
     * In voice mode, the word for location reads out all four segments; in the first three
     * sub-states an empty result moves one segment forward and any other word repeats the current
     * one, and at the last the spoken code is validated. A scan is converted to the standard
     * location form and checked on the server, and other barcodes are ignored.
     */
    private void leerUbicacion(ExpedicionLinea linea, String codigo, boolean esVoz){
        if(esVoz){
            if(codigo.equalsIgnoreCase(getString(R.string.ubicacion_lower_no_accent))){
                if(ubicacionFormateada != null){
                    hablaSimpleVoz(getString(R.string.zona) + " " + ubicacionFormateada[1] + getPause() + getString(R.string.calle) + " " + ubicacionFormateada[2] + getPause() + getString(R.string.seccion) + " " + ubicacionFormateada[3] + getPause() + getString(R.string.hueco) + " " + ubicacionFormateada[4]);
                }
            }else{
                if(mSubEstado == SubEstado.ZONA || mSubEstado == SubEstado.CALLE || mSubEstado == SubEstado.SECCION){
                    if(mSubEstado == SubEstado.ZONA){
                        if(codigo.isEmpty()){
                            setSubEstado(SubEstado.CALLE);
                        }
                    }else if(mSubEstado == SubEstado.CALLE){
                        if(codigo.isEmpty()){
                            setSubEstado(SubEstado.SECCION);
                        }
                    }else if(mSubEstado == SubEstado.SECCION){
                        if(codigo.isEmpty()){
                            setSubEstado(SubEstado.UBICACION);
                        }
                    }
                    setEstado(Estado.UBICACION, true, "", lineaActual != null ? lineaActual.getUbicacion() : "");
                    return;
                }
                if(lineaExpedicion.leerUbicacionVoz(codigo, linea)){
                    if(linea != null){
                        setEstado(Estado.ARTICULO,true,lblRestante.getText().toString());
                    }
                }else{
                    hablaSimpleVoz(getString(R.string.ubicacion_incorrecta) + ". ");
                }
            }
        }else{
            if(CodigoBarras.esHueco(codigo)){
                String ubicacionClara = CodigoBarras.getHuecoStandard(codigo);
                if(ubicacionClara.isEmpty()){
                    Comun.sonidoError(this);
                    return;
                }
                comprobarUbicacion(ubicacionClara);
            }
        }
    }

    /**
     * Reuses the shared dialog; the answer of getHueco arrives later in onAsyncTaskReturn under
     * the getHueco tag.
     */
    private void comprobarUbicacion(String ubicacion){
        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_ubicacion));
        else
            dialog.setMessage(getString(R.string.comprobando_ubicacion));
        llamadas.getHueco(ubicacion, 0, dialog);
    }

    /**
     * The location found must equal the one on screen, the new location when set, ignoring case.
     * With several orders selected the order info screen opens and shows blocked lots on return;
     * with one order blocked lots are shown at once. Then lots are prepared and the article is
     * expected. Any failure sets the prompt to wrong location.
     */
    private void validarUbicacion(Object object){
        String mensaje = "";
        if(object != null){
            HuecoResponse hResponse = (HuecoResponse)object;
            if(hResponse.getRespuesta() != null){
                if(hResponse.getRespuesta().getId() == 1){
                    // A success with no location or no current line leaves no message and no
                    // change of state.
                    if(lineaActual != null && hResponse.getHueco() != null){
                        String ubicacion = lineaActual.getUbicacion();

                        String uActual = lineaActual.getNuevaUbicacion() != null && !lineaActual.getNuevaUbicacion().isEmpty() ? lineaActual.getNuevaUbicacion() : ubicacion;
                        if(hResponse.getHueco().getCodigo().equalsIgnoreCase(uActual)){
                            if(LineaExpedicion.pedidosSeleccionados != null){
                                if(LineaExpedicion.pedidosSeleccionados.size() > 1){
                                    verInfo(lineaActual);
                                }else{
                                    verLotesBloqueados();
                                }
                            }
                            lotesVisible();
                            setEstado(Estado.ARTICULO,true,lblRestante.getText().toString());
                        }else{
                            mensaje = getString(R.string.ubicacion_incorrecta);
                        }
                    }
                }else{
                    mensaje = hResponse.getRespuesta().getMensaje();
                }
            }else{
                mensaje = getString(R.string.error_cargar_hueco);
            }
        }else{
            mensaje = getString(R.string.error_cargar_hueco);
        }
        if(!mensaje.isEmpty()){
            Comun.sonidoError(this);
            lblConfirme.setText(getString(R.string.ubicacion_incorrecta));
            mensajeErrorExpedicion(mensaje);
        }
    }

    /**
     * In voice mode the word answers the question of the current state; each branch mirrors a
     * dialog callback, such as onSi2 and onNo, onNoCancelar and onSiCancelar, onAgotadoSi and
     * onAgotadoNo, or onAgotado, onMalEstado and onContinuar, and closes that dialog by its tag.
     * Scans are matched against the article first.
     */
    private void leerArticuloCantidad(ExpedicionLinea linea, String codigo, boolean esVoz){
        if(esVoz){
            if (mEstado == Estado.PASAR_SIGUIENTE_LINEA) {
                // Any answer other than yes or no repeats the question.
                if (codigo.equals(getString(R.string.si)) || codigo.equals(getString(R.string.no))) {
                    if(codigo.equals(getString(R.string.si))){
                        new GetExpedicionLineaTask(0, false, false, false).execute();
                    }else if(codigo.equals(getString(R.string.no))){
                        getUltimoEstado();
                    }
                    dismissDialog("tagSiguienteLinea");
                } else
                    hablaVoz("");
            } else if(mEstado == Estado.ARTICULO || mEstado == Estado.CANTIDAD){
                // A spoken number is written into the input field and then takes the typed path.
                txtCantidad.setText(codigo);
                setCantidad(false,codigo,true);
            }else if(mEstado == Estado.MAS_CANTIDAD){
                // Answering no to cancelling means serving the larger amount anyway, as
                // onNoCancelar does.
                if(codigo.equalsIgnoreCase(getString(R.string.no))){
                    double cantidadVoz = Double.parseDouble(txtCantidad.getText().toString());
                    if (lineaActual.getConversion() != null)
                        cantidadVoz = cantidadVoz * lineaActual.getConversion().getConversion();
                    setCantidadNormal(cantidadVoz,false);
                    if(siguienteAutomatico)
                        siguiente();
                }else{
                    setEstado(Estado.CANTIDAD,true,lblRestante.getText().toString());
                }
                dismissDialog("tagExpedicionCantidad");
            }else if(mEstado == Estado.AGOTADO){
                if(codigo.equalsIgnoreCase(getString(R.string.si))){
                    setLinea(1,true);
                }else if(codigo.equalsIgnoreCase(getString(R.string.no))){
                    setLinea(4,true);
                }else if(codigo.equalsIgnoreCase(getString(R.string.cancelar))){
                    setEstado(Estado.CANTIDAD,true,lblRestante.getText().toString());
                }else {
                    hablaVoz("");
                }
                dismissDialog("tagArticuloAgotado");
            }else if(mEstado == Estado.INCIDENCIA_DECIR){
                // Exhausted saves incidence 3 and bad condition 5 with lineaNormal true; continue
                // saves incidence 1 with lineaNormal false, the same codes the dialog buttons use.
                if(codigo.equalsIgnoreCase(getString(R.string.incidencias).toLowerCase())){
                    hablaVoz(getListaIncidencias());
                }else if(codigo.equalsIgnoreCase(getString(R.string.volver))){
                    dismissDialog("tagFaltanUnidades");
                    setEstado(Estado.CANTIDAD,true,lblRestante.getText().toString());
                }else{
                    int incidencia = -1;
                    if(codigo.equalsIgnoreCase(getString(R.string.agotado).toLowerCase())){
                        incidencia = 3;
                    }else if(codigo.equalsIgnoreCase(getString(R.string.malestado))){
                        incidencia = 5;
                    }else if(codigo.equalsIgnoreCase(getString(R.string.continuar).toLowerCase())){
                        incidencia = 1;
                    }
                    if(incidencia != -1){
                        setLinea(incidencia,incidencia != 1);
                        dismissDialog("tagFaltanUnidades");
                    }else{
                        setEstado(Estado.INCIDENCIA_DECIR,true,getString(R.string.incidencia_incorrecta) + ". ");
                    }
                }
            }
        }else{
            // The article scan also selects the lot when the barcode carries one, then sets the
            // quantity from the code.
            if(CodigoBarras.compararArticulo(this,codigo,linea)){
                seleccionarLoteEan128(lineaActual, codigo);
                setEstado(Estado.CANTIDAD,true,"");
                setCantidad(true, codigo,false);
            }else if(controlarPaletFinal){
                // Comprobar contenedor destino
                if(lineaExpedicion.leerMatricula(codigo)){
                    verificarContenedorPedido(codigo.substring(2));
                }else{
                    Comun.sonidoError(this);
                    lblConfirme.setText(getString(R.string.articulo_matricula_incorrecta_short));
                    mensajeErrorExpedicion(getString(R.string.lea_articulo_correcto_contenedor));
                }
            }else{
                Comun.sonidoError(this);
                lblConfirme.setText(getString(R.string.articulo_incorrecto));
                mensajeErrorExpedicion(getString(R.string.articulo_incorrecto));
            }
        }
    }

    /**
     * Only the current destination is accepted; it closes the line through doSiguiente with what
     * has been served, and only in ARTICULO or CANTIDAD.
     */
    private void verificarContenedorPedido(String contenedor){
        if(ssccDestino.equalsIgnoreCase(contenedor)){
            double servido = lineaExpedicion.getServido(lineaActual);
            if(mEstado == Estado.CANTIDAD || mEstado == Estado.ARTICULO){
                doSiguiente(servido);
            }
        }else{
            mensajeErrorExpedicion(getString(R.string.contenedor_incorrecto));
            Comun.sonidoError(this);
            lblConfirme.setText(getString(R.string.matricula_incorrecta));
        }
    }

    /**
     * Closes a dialog by its tag and does nothing when no fragment carries it.
     */
    private void dismissDialog(String tag){
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if(dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    /**
     * Spoken list of the words accepted in INCIDENCIA_DECIR, with a pause between items.
     */
    private String getListaIncidencias(){
        return getString(R.string.agotado).toLowerCase() + "." + getPause() +
                getString(R.string.mal_estado) + "." + getPause() +
                getString(R.string.continuar).toLowerCase() + ".";
    }

    /**
     * A lot blocked for sale is refused with an error and the previous selection stays; otherwise
     * lot, expiry and origin container are shown and the expiry is checked against the article's
     * expiry days.
     */
    private void seleccionarLote(int posicion){
        if(lineaActual != null && lineaActual.getDetalle() != null && !lineaActual.getDetalle().isEmpty()){
            Lote lote = lineaActual.getDetalle().get(posicion);
            if (lote != null) {
                if (lote.getBloqueoVenta()==0) {
                    loteSeleccionado = lote;
                    lblLote.setText(lote.getCodigo());
                    lblCaducidad.setText(loteSeleccionado.getCaducidad());
                    lblSsccOrigen.setText(loteSeleccionado.getMatricula());
                    if (lineaActual != null)
                        Comun.filtrarCaducidad(this, loteSeleccionado.getCaducidad(), String.valueOf(lineaActual.getArticulo().getDiasCaducado()));
                } else {
                    Comun.sonidoError(this);
                    mensajeErrorExpedicion(getString(R.string.lote_bloqueado_ventas_no_puede_servir));
                }
            }
        }
    }

    /**
     * Only GS1-128 codes that carry a lot change the selection; every lot with a matching code is
     * selected in turn, so the last match is kept. A code without a lot leaves the selection as it
     * is.
     */
    private void seleccionarLoteEan128(ExpedicionLinea linea, String codigo) {
        if (linea != null && linea.getDetalle() != null && !linea.getDetalle().isEmpty() && CodigoBarras.esEan128(codigo)) {
            int i = 0;
            TEAN128 analisis = CodigoBarras.analizaCodigoBarras(codigo,true);
            if (analisis != null) {
                if (!analisis.getLote().isEmpty()) {
                    for (Lote lote : linea.getDetalle()) {
                        if (analisis.getLote().equalsIgnoreCase(lote.getCodigo()))
                            seleccionarLote(i);
                        i++;
                    }
                }
            } else {
                Comun.sonidoError(this);
                mensajeErrorExpedicion(getString(R.string.codigo_barras_incorrecto));
            }
        }
    }

    /**
     * In PALET or UBICACION the operator is asked whether to skip the line, and one specific
     * client is asked the same in ARTICULO for locations starting with 06. With
     * controlarPaletFinal the line can only end by scanning the destination.
     */
    private void siguiente(){
        double servido = lineaExpedicion.getServido(lineaActual);

        if (lineaActual != null && lineaActual.getUbicacion().startsWith("06") && Comun.cliente.equalsIgnoreCase("PROINCO") && mEstado == Estado.ARTICULO) {
            goSaltarSiguienteLinea();
        }
        else if (mEstado == Estado.PALET || mEstado == Estado.UBICACION) {
            goSaltarSiguienteLinea();
        } else if(lineaActual != null){
            if(controlarPaletFinal){
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(),R.string.confirme_contenedor_pedido,Toast.LENGTH_LONG).show();
            }else{
                doSiguiente(servido);
            }
        }
    }

    /**
     * The answer comes back in onSi2 or onNo, or by voice through PASAR_SIGUIENTE_LINEA.
     */
    private void goSaltarSiguienteLinea(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MensajeSimpleSiNoFragment.newInstance(getString(R.string.siguiente_linea),getString(R.string.pasar_siguiente_linea)).show(getSupportFragmentManager(), "tagSiguienteLinea");
                setEstado(Estado.PASAR_SIGUIENTE_LINEA,true,"");
            }
        });
    }

    /**
     * Chooses how the line closes. Origin container lines save at once, and less than ordered asks
     * for a missing-units incidence. When the stock on screen is no more than served, with
     * centroSinStock 0 and either sinControlLotesExpedicion off or no sale-blocked lots, it asks
     * whether the article is exhausted: 10 ordered, 10 served and stock 10 asks, while stock 15
     * saves with incidence 1.
     */
    private void doSiguiente(double servido){
        if (lineaActual != null) {
            double stock = Cadenas.parseDouble(lblStock.getText().toString(), 0);
            if (sirviendoContenedorOrigen) {
                setLinea(1,true);
            } else if(servido < lineaActual.getUnidades().getUnid1()){
                goIncidencia(1);
            } else if (stock <= servido && centroSinStock == 0 && (!sinControlLotesExpedicion || lineaActual.getLotesBloqueadoVenta().isEmpty())) {
                goIncidencia(2);
            } else {
                setLinea(1,true);
            }
        }
    }

    /**
     * Type 1 opens the missing-units question, which the voice branch closes by the tag
     * tagFaltanUnidades; any other type shows the exhausted dialog, answered in onAgotadoSi,
     * onAgotadoNo or onCancelar.
     */
    private void goIncidencia(int tipo){
        if(tipo == 1){
            Pantallas.goIncidenciasFaltanUnidades(this);
            setEstado(Estado.INCIDENCIA_DECIR,true,"");
        }else{
            final ArticuloAgotadoExpedicionFragment agotado = ArticuloAgotadoExpedicionFragment.newInstance(getString(R.string.incidencia), getString(R.string.articulo_agotado));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    agotado.show(getSupportFragmentManager(), "tagArticuloAgotado");

                }
            });
            setEstado(Estado.AGOTADO,true,"");
        }
    }

    /**
     * Asks before going back; a confirmation arrives in onAtrasWamas, which loads the previous
     * line.
     */
    private void goAtras(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AtrasWamasFragment.newInstance(getString(R.string.atras), getString(R.string.desea_ir_linea_anterior)).show(getSupportFragmentManager(), "tagAtras");

            }
        });
    }

    /**
     * Direction 1 is the value used for going back one line.
     */
    private void atras(){
        new GetExpedicionLineaTask(1, false, false, false).execute();
    }

    /**
     * Recalculation always deletes the route first: BorrarRutaTask starts CalcularRutaTask, which
     * may poll through EstadoRutaExpedicionTask. recalculoLineaActual true reloads the current
     * line afterwards; false loads the next in range.
     */
    private void calcularRuta(boolean recalculoLineaActual) {
        new BorrarRutaTask(recalculoLineaActual).execute();
    }

    /**
     * Opened for a result so its return under VER_INFO_PEDIDO shows blocked lots.
     */
    private void verInfo(ExpedicionLinea linea){
        Bundle extras = new Bundle();
        extras.putLong("pedido", linea.getPedido());
        extras.putString("referencia", linea.getArticulo().getReferencia());
        extras.putString("codigo", linea.getArticulo().getCodigo());
        extras.putString("codigoBarras", linea.getArticulo().getCodigoBarras());
        extras.putString("descripcion", linea.getArticulo().getDescripcion());
        extras.putString("etiquetaOrden",linea.getUbicacion());
        extras.putDouble("unidades", linea.getUnidades().getUnid1());
        extras.putString("numeroPedido", lineaExpedicion.getIdPedido(linea));

        Intent intent = new Intent(this, InfoExpedicionActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, VER_INFO_PEDIDO);
    }

    /**
     * Only in normal mode: one order goes straight to its info, and several fetch the order data
     * first and let the operator pick with option 2, answered in onSelectPedido.
     */
    private void verDatosPedido(){
        if(idOrdenRecogida.equals("") && LineaExpedicion.pedidosSeleccionados != null && !LineaExpedicion.pedidosSeleccionados.isEmpty()) {
            if (LineaExpedicion.pedidosSeleccionados.size() == 1){
                goInformacionPedido(0);
            } else {
                abrirPedidos(2);
            }
        }
    }

    private void goInformacionPedido(final int posicion){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InformacionPedidoFragment.newInstance(getString(R.string.informacion_pedido),LineaExpedicion.pedidosSeleccionados.get(posicion).getId(),false, "", "").show(getSupportFragmentManager(), "tagInfoPedido");
            }
        });
    }

    /**
     * Marks the line as served from the origin container before checking; when that container
     * holds more than ordered a warning is shown and only its cancelar callback saves. The save
     * uses incidence 0 and setLineaSSCC.
     */
    private void setLineaContenedorOrigen(){
        if (lineaActual != null) {
            sirviendoContenedorOrigen = true;
            double cantidadSSCCOrigen = lineaExpedicion.existenciasSSCCOrigen(lineaActual, ssccOrigenDestino);
            if (cantidadSSCCOrigen > lineaActual.getUnidades().getUnid1()) {
                FullScreenAlertDialog dialog = new FullScreenAlertDialog();
                dialog.showDialog(this, "", getString(R.string.cantidad_superior_pedido), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.SI_NO);
                dialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                    @Override
                    public void aceptar() {

                    }

                    @Override
                    public void cancelar() {
                        new SetLineaTask(0, true).execute((Void)null);
                    }
                });
            } else {
                new SetLineaTask(0, true).execute((Void)null);
            }
        }
    }

    /**
     * Checks the quantity shown in lblCantidadOriginal before starting a save. This value is in base
     * units, not the converted unit. A positive quantity below the article's minimum sale is
     * rejected. When ajustarMinimoVentas is positive, the quantity must also be a multiple of that
     * minimum. For example, with a minimum of 6, a quantity of 4 is rejected, 12 passes, and 8
     * fails the multiple check.
     */
    private void setLinea(int incidencia, boolean lineaNormal){
        if(lineaActual != null){
            double cantidad = Double.parseDouble(lblCantidadOriginal.getText().toString());
            if (cantidad > 0) {
                if (cantidad < lineaActual.getArticulo().getMinimoVentas()) {
                    String minimoVentas = Comun.getNumeroFormateado(lineaActual.getArticulo().getMinimoVentas());
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), getString(R.string.minimo_venta_cantidad) + " " + minimoVentas, Toast.LENGTH_LONG).show();
                    return;
                } else if (lineaActual.getArticulo().getAjustarMinimoVentas() > 0) {
                    if (!Comun.isMultiplo(lineaActual.getArticulo().getMinimoVentas(), cantidad)) {
                        Comun.sonidoError(this);
                        Toast.makeText(getApplicationContext(), R.string.cantidad_introducida_no_multiplo, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } else if (incidencia == 1) {
                goSaltarSiguienteLinea();
                return;
            }

            // settingLinea blocks a second save while a save or the line load after it is still
            // running.
            if (!settingLinea)
                new SetLineaTask(incidencia,lineaNormal).execute();
        }
    }

    /**
     * Clears the static selected orders so a later shipment starts without them, then ends with
     * RESULT_OK.
     */
    private void salir(){
        setResult(RESULT_OK);
        if(LineaExpedicion.pedidosSeleccionados != null)
            LineaExpedicion.pedidosSeleccionados.clear();
        finish();
    }

    /**
     * Posts every input to the UI thread before processing it, so scanner and voice callbacks can
     * call it from any thread; the keyboard is hidden afterwards.
     */
    private void leer(final String data, final boolean esVoz){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data, lineaActual, esVoz);
                Comun.hideTeclado(getCurrentFocus(),ExpedicionMercanciaThirdActivity.this);
            }
        });
    }

    /**
     * Cleared after a jump from the route summary, so later line loads are no longer limited by
     * them.
     */
    private void limpiarFiltros(){
        filtro = "";
        ubicacionInicial = "";
        ubicacionFinal = "";
        tipoHueco = 0;
        idClasificacionArticulo = 0;
    }

    /**
     * A non-empty value is handled as a scan; an empty one with the enter flag set to 1 acts as
     * the Enter key. Some scanner models also have their inputs cleared after each scan.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()!=null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                final String data = intent.getStringExtra("value");
                if(data != null && !data.isEmpty()){
                    leer(data,false);
                    if(ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                }else{
                    String pulsarEnter = intent.getStringExtra("enter");
                    if(pulsarEnter != null && pulsarEnter.equals("1")){
                        // Pulsado ENTER
                        pulsarEnter();
                    }
                }
            }
        }
    }

    /**
     * Enter submits the search field when it has focus, and the quantity otherwise.
     */
    private void pulsarEnter(){
        if(txtConsulta.isFocused())
            leer(txtConsulta.getText().toString(), false);
        else
            comprobarSetCantidad();
    }

    private void limpiarInputs(){
        txtConsulta.setText("");
        txtCantidad.setText("");
    }

    /**
     * Forgets the destination on screen and in the field only; the contenedores entry for the
     * order is kept.
     */
    private void nuevoSSCCDestino(){
        ssccDestino = "";
        lblSsccDestino.setText("");
        setEstado(Estado.PALET, true, "");
    }

    /**
     * A confirmation comes back in onEsperar, which polls the route state again.
     */
    private void goEsperar(final boolean recalculoLineaActual){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EsperarRutaFragment.newInstance(getString(R.string.esperar), getString(R.string.ruta_calculando_esperar),recalculoLineaActual).show(getSupportFragmentManager(), "tagEsperar");
            }
        });
    }

    /**
     * Unlike salir, accepting leaves pedidosSeleccionados as it is before finishing with
     * RESULT_OK; the other button does nothing.
     */
    private void salirExpedicion(){
        FullScreenAlertDialog dialog = new FullScreenAlertDialog();
        dialog.showDialog(this,
                getString(R.string.advertencia),
                "No ha procesado la expedición, ¿Está seguro?",
                FullScreenAlertDialog.TipoAdvertencia.DANGER,
                FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR
        );
        dialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
            @Override
            public void aceptar() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void cancelar() {

            }
        });
    }

    /**
     * Closes the four shared progress dialogs if they are showing; dialogs held inside tasks are
     * not covered.
     */
    private void dismissDialogs(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if(dialog2 != null && dialog2.isShowing()){
            dialog2.dismiss();
        }
        if(dialog3 != null && dialog3.isShowing()){
            dialog3.dismiss();
        }
        if (dialog4 != null && dialog4.isShowing()) {
            dialog4.dismiss();
        }
    }

    /**
     * Captures the saved line right after a successful save, before the next line load clears the
     * labels; the quantity comes from lblCantidad, in the converted unit when one applies, while
     * the stored unit name is the article's base unit.
     */
    private void guardarDatosUltimaLinea(){
        if(lineaActual != null){
            ultimaLinea = new UltimaLineaExpedicion();
            ultimaLinea.setArticulo(lineaActual.getArticulo());
            ultimaLinea.setCantidad(Double.parseDouble(lblCantidad.getText().toString()));
            ultimaLinea.setContenedor(ssccDestino);
            ultimaLinea.setNombreUnidad(lineaActual.getArticulo().getNombreUnidad());
        }
    }

    /**
     * Nothing is shown until a line has been saved on this screen.
     */
    private void goUltimaLinea(){
        if(ultimaLinea != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UltimaLineaExpedicionFragment.newInstance(getString(R.string.linea), ultimaLinea.getCantidad(), ultimaLinea.getArticulo().getDescripcion(), ultimaLinea.getNombreUnidad(), ultimaLinea.getContenedor()).show(getSupportFragmentManager(), "tagUltimaLinea");
                }
            });
        }
    }

    /**
     * One order prints directly; several fetch order data first and ask which one, with option 1.
     */
    private void goImprimirExpedicion(){
        if (LineaExpedicion.pedidosSeleccionados != null && !LineaExpedicion.pedidosSeleccionados.isEmpty()) {
            if (LineaExpedicion.pedidosSeleccionados.size() == 1)
                cargarImprimirExpedicion(0);
            else
                abrirPedidos(1);
        }
    }

    /**
     * For selected orders without a series, fetches series, number and customer one server call at
     * a time, adding a line of text per failure; the order picker is shown afterwards even when
     * some fetches failed, with opcion telling onSelectPedido whether to print or show info.
     */
    private class GetDatosPedidosTask extends AsyncTask<Long, Void, String> {

        private ProgressDialog dialog;

        private int opcion;

        public GetDatosPedidosTask(int opcion) {
            this.opcion = opcion;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionMercanciaThirdActivity.this, dialog, getString(R.string.cargando_datos_pedidos));
            if (!isFinishing()) dialog.show();
        }

        @Override
        protected String doInBackground(Long... longs) {
            String mensajes = "";
            if (LineaExpedicion.pedidosSeleccionados != null && !LineaExpedicion.pedidosSeleccionados.isEmpty()) {
                for (Pedido pedido : LineaExpedicion.pedidosSeleccionados) {
                    // Orders that already have a series are skipped, so repeated use only fetches
                    // the missing ones.
                    if (pedido.getSerie() == null || pedido.getSerie().isEmpty()) {
                        DatosPedidoExpedicion datosPedidoExpedicion = new DatosPedidoExpedicion();
                        datosPedidoExpedicion.setIdPedidoSalida(pedido.getId());

                        PedidosResponse pedidosResponse = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getDatosPedidoSalida(), Comun.usuario, Comun.password, datosPedidoExpedicion, PedidosResponse.class);
                        if (pedidosResponse != null) {
                            if (pedidosResponse.getRespuesta().getId() == 1) {
                                if (pedidosResponse.getPedido() != null) {
                                    if (!pedidosResponse.getPedido().isEmpty() && pedidosResponse.getPedido().get(0) != null) {
                                        Pedido nPedido = pedidosResponse.getPedido().get(0);
                                        pedido.setSerie(nPedido.getSerie());
                                        pedido.setNumero(nPedido.getNumero());
                                        pedido.setCliente(nPedido.getCliente());
                                    } else {
                                        mensajes += getString(R.string.sin_pedido) + " " + pedido.getId() + "\n";
                                    }
                                } else {
                                    mensajes += getString(R.string.sin_pedidos) + " " + pedido.getId() + "\n";
                                }
                            } else {
                                mensajes += pedidosResponse.getRespuesta().getMensaje() + " " + pedido.getId() + "\n";
                            }
                        } else {
                            mensajes += getString(R.string.error_cargar_datos_pedido) + " " + pedido.getId() + "\n";
                        }
                    }
                }
            }
            return mensajes;
        }

        @Override
        protected void onPostExecute(String mensajes) {
            if (!mensajes.isEmpty()){
                mensajeErrorExpedicion(mensajes);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PreguntarPedidoFragment.newInstance(getString(R.string.pedidos), opcion).show(getSupportFragmentManager(), "tagPreguntarPedidos");
                }
            });
        }
    }


    /**
     * Prints the chosen order with its id and load id; the other arguments are fixed.
     */
    private void cargarImprimirExpedicion(int posicion){
        if(LineaExpedicion.pedidosSeleccionados != null && !LineaExpedicion.pedidosSeleccionados.isEmpty()) {
            Pantallas.goImprimirExpedicion(this, LineaExpedicion.pedidosSeleccionados.get(posicion).getId(), LineaExpedicion.pedidosSeleccionados.get(posicion).getIdCarga(), 0, "", 1, 0);
        }
    }

    private void abrirPedidos(int opcion){
        new GetDatosPedidosTask(opcion).execute();
    }

    /**
     * Normal mode opens the processing screen, where RESULT_OK leads to salir and RESULT_CANCELED
     * to volverVoz; pick-order mode ends at once with RESULT_OK.
     */
    private void terminar(){
        if(idOrdenRecogida.equals("")){
            Intent intent = new Intent(ExpedicionMercanciaThirdActivity.this, ExpedicionMercanciaFourthActivity.class);
            startActivityForResult(intent, PROCESAR_EXPEDICION_REQ);
        }else{
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * After returning from processing, voice is registered again and the current line reloaded by
     * its label; with no line the end is announced.
     */
    private void volverVoz(){
        if(Comun.modoVoz && LoginActivity.voz != null && vozListener != null){
            if(lineaActual != null){
                LoginActivity.voz.resetOnResume();
                onResumeVoz();
                new GetExpedicionLineaTask(0, true, false, true).execute(lineaActual.getEtiquetaOrden(),"");
            }else{
                hablaSimpleVoz(getString(R.string.fin_expedicion) + ". ");
            }
        }
    }

    private void goUbicarPalet(){
        Pantallas.goMovimientoPalets(this, "", 1, UBICAR_PALET_REQ);
    }

    /**
     * The current task is closed before leaving; on return onActivityResult drops the destination
     * and restarts the task.
     */
    private void goConsolidarPalets(){
        if(Comun.tarea != null){
            Comun.cerrarTarea(this,Comun.tarea.getIdTarea());
        }
        Pantallas.goConsolidarPalets(this,1, CONSOLIDAR_PALETS_REQ);
    }

    private void goReponerHuecoPicking(){
        if(lineaActual != null){
            Pantallas.goReponerHuecoPicking(this, lineaActual.getUbicacion(), lineaActual.getArticulo().getCodigo(), true, REPONER_UBICACION_REQ);
        }
    }

    private void goMoverMercanciaLinea() {
        if (lineaActual != null) {
            Pantallas.goMoverMercancia(this, "movimiento", "U" + lineaActual.getUbicacion(), true, lineaActual.getArticulo().getCodigo(), 0.0, MOVER_MERCANCIA_REQ);
        }
    }

    private void goMoverMercancia() {
        if (lineaActual != null) {
            Pantallas.goMoverMercancia(this, "movimiento", "", true, MOVER_MERCANCIA_REQ);
        }
    }

    private void goUbicacionMercancia() {
        if (lineaActual != null) {
            Pantallas.goUbicacionMercancia(this, true, UBICACION_MERCANCIA_REQ);
        }
    }

    /**
     * Normal mode asks the server for the line at the chosen location. Pick-order mode edits the
     * line in place: sets the new location, replaces the lot list with one lot holding that
     * location's lot, expiry and stock, and redraws with no following lines.
     */
    private void cargarNuevaUbicacion(Intent intent){
        if(intent != null){
            Bundle extras = intent.getExtras();
            if(extras != null){
                StockAlmacenUbicacion ubicacion = (StockAlmacenUbicacion)extras.getSerializable("ubicacion");
                if(ubicacion != null){
                    if(idOrdenRecogida.isEmpty()){
                        new GetExpedicionLineaTask(0, false, true, true).execute(ubicacion.getUbicacion());
                    }else{
                        if(lineaActual != null){
                            lineaActual.setNuevaUbicacion(ubicacion.getUbicacion());

                            List<Lote> lotes = new ArrayList<>();
                            Lote lote = new Lote();
                            lote.setCodigo(ubicacion.getLote());
                            lote.setCaducidad(ubicacion.getCaducidad());
                            lote.setUnidad1(ubicacion.getStock());
                            lotes.add(lote);

                            lineaActual.getDetalle().clear();
                            lineaActual.getDetalle().addAll(lotes);

                            rellenarDatosLinea(lineaActual,new ArrayList<ExpedicionLinea>());
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_generico, menu);
        return true;
    }

    /**
     * The toolbar item opens a context menu built in onCreateContextMenu; it is registered each
     * time the item is pressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        View menuItemView = findViewById(R.id.itemGenerico);
        registerForContextMenu(menuItemView);
        Comun.eliminarLongPress(menuItemView);
        if (item.getItemId() == R.id.itemGenerico) {
            menuItemView.showContextMenu();
            return true;
        } else
            return false;
    }

    /**
     * Items are switched per role, with recount needing role code 7 or more, per option, per
     * current line and per destination; route items are off in pick-order mode and the robot item
     * shows only for robot locations.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_expedicion_mercancia_lineas, menu);

        if(Comun.login != null && Comun.login.getRol() != null){
            if(Integer.parseInt(Comun.login.getRol().getCodigo()) >= 7){
                menu.findItem(R.id.recuentoUbicacion).setEnabled(true);
                menu.findItem(R.id.recuentoUbicacion).setVisible(true);
            }else{
                menu.findItem(R.id.recuentoUbicacion).setEnabled(false);
                menu.findItem(R.id.recuentoUbicacion).setVisible(false);
            }
        }else{
            menu.findItem(R.id.recuentoUbicacion).setEnabled(false);
            menu.findItem(R.id.recuentoUbicacion).setVisible(false);
        }
        if(elegirUbicacion){
            menu.findItem(R.id.otraUbicacion).setEnabled(true);
            menu.findItem(R.id.otraUbicacion).setVisible(true);
        }else{
            menu.findItem(R.id.otraUbicacion).setEnabled(false);
            menu.findItem(R.id.otraUbicacion).setVisible(false);
        }

        if (lineaActual == null) {
            menu.findItem(R.id.imprimirArticulo).setEnabled(false);
            menu.findItem(R.id.recuentoUbicacion).setEnabled(false);
            menu.findItem(R.id.moverRobot).setVisible(false);
        }

        if (ssccDestino == null || ssccDestino.equals(""))
            menu.findItem(R.id.imprimirArticulosSSCC).setEnabled(false);

        if (!idOrdenRecogida.equals("")) {
            menu.findItem(R.id.lineasVerResumenRuta).setEnabled(false);
            menu.findItem(R.id.recalcularRuta).setEnabled(false);
        }

        if (lineaActual != null) {
            if (lineaExpedicion.isAlmacenRobotPrimor(lineaActual.getUbicacion()))
                menu.findItem(R.id.moverRobot).setVisible(true);
            else
                menu.findItem(R.id.moverRobot).setVisible(false);
        } else {
            menu.findItem(R.id.moverRobot).setVisible(false);
        }
    }

    /**
     * Routes each item to a helper or screen; line items that use lineaActual directly rely on
     * onCreateContextMenu having disabled them when no line is loaded.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final ExpedicionMercanciaThirdActivity activityRoot = ExpedicionMercanciaThirdActivity.this;
        switch (item.getItemId()) {
            case R.id.salir:
                salirExpedicion();
                return true;
            // Lines and differences open the same screen with different titles and both pass
            // idOrdenRecogida; the route summary returns a chosen location and article under
            // RESUMEN_RUTA_REQ.
            case R.id.lineasVerLineas:
                Intent intent = new Intent(this, LineasExpedicionActivity.class);
                intent.putExtra("titulo", getString(R.string.lineas));
                intent.putExtra("idOrdenRecogida", idOrdenRecogida);
                startActivityForResult(intent, LINEAS_REQ);
                return true;
            case R.id.lineasVerDiferencias:
                intent = new Intent(this, LineasExpedicionActivity.class);
                intent.putExtra("titulo", getString(R.string.diferencias));
                intent.putExtra("idOrdenRecogida", idOrdenRecogida);
                startActivityForResult(intent, LINEAS_REQ);
                return true;
            case R.id.lineasVerResumenRuta:
                intent = new Intent(this, LineasExpedicionActivity.class);
                intent.putExtra("titulo", getString(R.string.resumen_ruta));
                startActivityForResult(intent, RESUMEN_RUTA_REQ);
                return true;
            case R.id.otraUbicacion:
                goOtraUbicacion();
                return true;
            case R.id.siguienteLinea:
                // Direction 2 is the value used by the next-line menu item.
                new GetExpedicionLineaTask(2, false, false, false).execute();
                return true;
            case R.id.marcarIncidencia:
                goMarcarIncidencia();
                return true;
            case R.id.lineasVerDetalleLinea:
                detalleLinea();
                return true;
            case R.id.terminar:
                terminar();
                break;
            case R.id.informacionPedido:
                verDatosPedido();
                return true;
            case R.id.verUbicacion:
                verLotes(lineaActual);
                return true;
            case R.id.fichaArticulo:
                Pantallas.goFichaArticulo(this, lblCodigo.getText().toString(), true,0);
                return true;
            case R.id.verFoto:
                Pantallas.goVerFoto(this, lblCodigo.getText().toString());
                return true;
            case R.id.filtrarUbicaciones:
                atrasFiltro();
                return true;
            case R.id.imprimirExpedicion:
                goImprimirExpedicion();
                return true;
            case R.id.imprimirArticulo:
                Comun.goImprimirEtiqueta(activityRoot, "articuloGranel", lineaActual.getArticulo().getCodigo(), lineaActual.getArticulo().getDescripcion(), lineaActual.getArticulo().getNombreUnidad(),  Comun.getNumeroFormateado(lineaActual.getUnidades().getUnid1()), "", "", 0, 0, "");
                return true;
            case R.id.imprimirArticulosSSCC:
                Comun.goImprimirEtiquetasSSCC(activityRoot, ssccDestino);
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(activityRoot);
                return true;
            case R.id.recalcularRuta:
                calcularRuta(true);
                return true;
            case R.id.dejarContenedorMuelle:
                goUbicarPalet();
                return true;
            case R.id.consolidarPalets:
                goConsolidarPalets();
                return true;
            case R.id.reponerUbicacion:
                goReponerHuecoPicking();
                return true;
            case R.id.moverMercanciaLinea:
                goMoverMercanciaLinea();
                return true;
            case R.id.moverMercancia:
                goMoverMercancia();
                return true;
            case R.id.seleccionarTarea:
                Pantallas.goLeerTarea(activityRoot, true, LEER_TAREA_REQ);
                return true;
            case R.id.recuentoUbicacion:
                if(loteSeleccionado != null){
                    lineaExpedicion.goRecuentoUbicacion(lineaActual.getUbicacion(),lineaActual.getArticulo().getCodigo(),loteSeleccionado.getCodigo(),RECUENTO_REQ);
                }else{
                    lineaExpedicion.goRecuentoUbicacion(lineaActual.getUbicacion(),lineaActual.getArticulo().getCodigo(),"",RECUENTO_REQ);
                }
                return true;
            case R.id.observaciones:
                lineaExpedicion.mostrarObservacionesPedidos();
                return true;
            case R.id.ubicacionMercancia:
                goUbicacionMercancia();
                return true;
            case R.id.ultimaLinea:
                goUltimaLinea();
                return true;
            case R.id.moverRobot:
                moverRobot();
                return true;
        }
        return false;
    }

    /**
     * Back asks to go to the previous line; L2, right pad and key code 291 all advance.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goAtras();
                return true;
            case KeyEvent.KEYCODE_BUTTON_L2:
                siguiente();
                return true;
            case 291:
                siguiente();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                siguiente();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
        onDestroyVoz();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseVoz();
    }

    /**
     * Several returns call Comun.inicioTarea with PICKING_DIRECTO, and returns that may have
     * changed stock or positions recalculate the route and reload the current line.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CONVERSIONES_REQ) {
            if(resultCode == RESULT_OK) {
                // The converted amount becomes the input text, empty meaning 0, and the line's
                // conversion is cleared so setCantidad does not multiply it again.
                txtCantidad.setText(data.getStringExtra("conversion").equals("")?"0":data.getStringExtra("conversion"));
                if (lineaActual != null) {
                    lineaActual.setConversion(null);
                    lineaActual.setUnidadesConversion(0);
                }
            }
        }

        if (requestCode == MOVER_MERCANCIA_REQ) {
            Comun.inicioTarea(this, Comun.PICKING_DIRECTO);

            if (resultCode == RESULT_OK)
                calcularRuta(true);
        }

        if (requestCode == RECUENTO_REQ) {
            Comun.inicioTarea(this, Comun.PICKING_DIRECTO);

            if (resultCode == RESULT_OK)
                calcularRuta(true);
        }

        if (requestCode == RESUMEN_RUTA_REQ) {
            if (resultCode == RESULT_OK && data != null) {
                // Jumps to the line chosen in the route summary by location and article, then
                // drops the filters.
                new GetExpedicionLineaTask(0, true, false, true).execute(data.getStringExtra("ubicacion"), data.getStringExtra("idArticulo"));
                limpiarFiltros();
            }
        }

        if (requestCode == REPONER_UBICACION_REQ) {
            if (resultCode == RESULT_OK)
                calcularRuta(true);
        }

        if (requestCode == UBICACION_MERCANCIA_REQ) {
            Comun.inicioTarea(this, Comun.PICKING_DIRECTO);

            // Returning from the goods location screen always recalculates, whatever the result
            // code.
            calcularRuta(true);
        }

        if (requestCode == OTRA_UBICACION_REQ) {
            if (resultCode == RESULT_OK) {
                cargarNuevaUbicacion(data);
            }
        }

        if (requestCode == UBICAR_PALET_REQ) {
            // After leaving a container at the dock or consolidating palets, a new destination
            // must be chosen.
            cambiarSSCCDestino();
            Comun.inicioTarea(this, Comun.PICKING_DIRECTO);
        }

        if (requestCode == CONSOLIDAR_PALETS_REQ) {
            cambiarSSCCDestino();
            Comun.inicioTarea(this, Comun.PICKING_DIRECTO);
        }

        if (requestCode == PROCESAR_EXPEDICION_REQ) {
            if (resultCode == RESULT_OK) {
                // A processed shipment ends this screen as well.
                salir();
            }else if(resultCode == RESULT_CANCELED){
                volverVoz();
            }
        }

        if (requestCode == INDUCIR_CAJA_REQ) {
            Comun.inicioTarea(this, Comun.PICKING_DIRECTO);

            if (resultCode == RESULT_OK) {
                // After inducing a box at a station a new destination is required.
                nuevoSSCCDestino();
            }
        }

        if(requestCode == LEER_TAREA_REQ){
            Comun.inicioTarea(this, Comun.PICKING_DIRECTO);
        }

        if (requestCode == VER_INFO_PEDIDO) {
            // Blocked lots are shown once the order info screen closes, as validarUbicacion
            // intends.
            verLotesBloqueados();
        }
    }

    @Override
    public void onBackPressed(){
        // Asks before leaving, with a message that depends on the mode; a confirmation arrives in
        // onSalirExpedicion.
        SalirExpedicionFragment.newInstance(getString(R.string.salir), idOrdenRecogida.equals("") ? getString(R.string.no_procesado_expedicion) : getString(R.string.desea_salir_orden_recogida)).show(getSupportFragmentManager(), "tagSalirExpedicion");
    }

    /**
     * Adopts a container as destination on screen, in the field and in the contenedores entry for
     * the current order, then expects the location.
     */
    private void utilizoPalet(String ssccDestino){
        lblSsccDestino.setText(ssccDestino);
        this.ssccDestino = ssccDestino;
        setEstado(Estado.UBICACION, true, "", lineaActual != null ? lineaActual.getUbicacion() : "");
        lineaExpedicion.setContenedorPedido(lineaActual, contenedores, this.ssccDestino);
    }

    @Override
    public void onSi2() {
        // Yes skips to the next line with direction 0 and lineaNormal false; no, below, restores
        // the state from the prompt.
        new GetExpedicionLineaTask(0, false, false, false).execute();
    }

    @Override
    public void onNo() {
        getUltimoEstado();
    }

    /**
     * Loads a line in one of three ways: with nuevaUbicacion, the line for params[0] as location;
     * with saltar, the line labelled params[0] for article params[1]; otherwise the line in
     * direccion from the current one, within the filters. The result fills the screen through
     * rellenarDatosLinea.
     */
    private class GetExpedicionLineaTask extends AsyncTask<String, Void, ExpedicionLineasResponse>{

        private int direccion;
        private boolean saltar;
        private boolean nuevaUbicacion;
        private boolean lineaNormal;

        public GetExpedicionLineaTask(int direccion, boolean saltar, boolean nuevaUbicacion, boolean lineaNormal) {
            this.direccion = direccion;
            this.saltar = saltar;
            this.nuevaUbicacion = nuevaUbicacion;
            this.lineaNormal = lineaNormal;
        }

        @Override
        protected void onPreExecute(){
            if (!isFinishing()) {
                if (dialog == null)
                    dialog = Comun.rellenaDialog(ExpedicionMercanciaThirdActivity.this, dialog, getString(R.string.cargando_linea));
                dialog.show();
            }
        }

        @Override
        protected ExpedicionLineasResponse doInBackground(String ...params){
            if(nuevaUbicacion)
                return lineaExpedicion.nuevaUbicacion(lineaActual, params[0]);

            return !saltar?lineaExpedicion.getLinea(lineaActual, direccion, idOrdenRecogida, ubicacionInicial, ubicacionFinal, filtro, tipoHueco, idClasificacionArticulo, lineaNormal):lineaExpedicion.saltarLinea(ubicacionInicial, params[0], idOrdenRecogida, params[1], tipoHueco, idClasificacionArticulo);

        }

        @Override
        protected void onPostExecute(ExpedicionLineasResponse result){
            if(isDestroyed()){
                return;
            }
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            // A normal load clears the screen at once; a new-location load clears only on success,
            // so a refused location leaves the current line on screen.
            if(!nuevaUbicacion){
                clear();
            }
            String error = "";
            boolean mostrarError = true;
            if(result != null){
                if(result.getRespuesta().getId() == 1){
                    if(nuevaUbicacion){
                        clear();
                    }
                    // A success whose message starts with the R.string.sin text means there are no
                    // more lines in range.
                    if(!result.getRespuesta().getMensaje().startsWith(getString(R.string.sin))){
                        if(result.getExpedicionLinea() != null && !result.getExpedicionLinea().isEmpty()){
                            // Order observations are shown only for the first line of the screen,
                            // and not right after an end-of-range recalculation.
                            if (lineaActual == null && vecesCalcularRutaFinal == 0 && mostrarObservaciones)
                                lineaExpedicion.mostrarObservacionesPedidos();

                            rellenarDatosLinea(result.getExpedicionLinea().get(0), result.getExpedicionLineaSiguiente());
                            // A fresh ticket is requested for every line shown.
                            new GetTicketTask().execute();
                            vecesCalcularRutaFinal = 0;
                        }else{
                            error = getString(R.string.linea_no_encontrada);
                        }
                    }else{
                        lineaActual = null;

                        setEstado(Estado.UBICACION, true, "", lineaActual != null ? lineaActual.getUbicacion() : "");
                        error = getString(R.string.no_hay_mas_lineas_rango_seleccionado);
                        // The first time the end is reached the route is recalculated once and the
                        // next line requested; the second time the end is spoken, the filter
                        // notice shows if a filter is active, and no error is shown.
                        if(vecesCalcularRutaFinal < 1){
                            vecesCalcularRutaFinal++;
                            calcularRuta(false);
                        }else{
                            hablaSimpleVoz(getString(R.string.fin_expedicion) + ". ");
                            goMensajeFiltroActivo();
                            mostrarError = false;
                        }
                    }
                }else{
                    setEstado(Estado.UBICACION, true, "", lineaActual != null ? lineaActual.getUbicacion() : "");
                    error = result.getRespuesta().getMensaje();
                }
            }else{
                setEstado(Estado.UBICACION, true, "", lineaActual != null ? lineaActual.getUbicacion() : "");
                error = getString(R.string.error_cargar_linea);
            }
            if(!error.equals("") && mostrarError){
                mensajeErrorExpedicion(error);
            }
            // Ends the save guard set by SetLineaTask, whose success always leads to a load that
            // passes here.
            settingLinea = false;
        }

        /**
         * Any filter text, location type or article class counts as an active filter; the notice
         * is answered in onAceptar, which returns to the filter screen.
         */
        private void goMensajeFiltroActivo(){
            if(!filtro.isEmpty() || tipoHueco > 0 || idClasificacionArticulo > 0){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MensajeSimpleAceptarFragment.newInstance(getString(R.string.filtro_activo), getString(R.string.tiene_filtro_activo_vuelva_elegir_o_sin_filtro)).show(getSupportFragmentManager(), "tagFiltro");
                    }
                });
            }
        }
    }

    /**
     * Builds the ticket as device id followed by the code from the server; on failure the previous
     * ticket stays and the error is shown.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta>{

        @Override
        protected void onPreExecute(){
            // Vacío
        }

        @Override
        protected Respuesta doInBackground(Void ...params){
            return lineaExpedicion.getTicket();
        }

        @Override
        protected void onPostExecute(Respuesta result){
            String error = "";
            if(result != null){
                if(result.getId() == 1){
                    String idPDA = Comun.idPDA;
                    String codigo = result.getMensaje();
                    ticket = idPDA + codigo;
                }else{
                    error = result.getMensaje();
                }
            }else{
                error = getString(R.string.error_cargar_ticket);
            }
            if(!error.equals("")){
                mensajeErrorExpedicion(error);
            }
        }
    }

    /**
     * opcion is the incidence code and lineaNormal is passed on to the next line load. Origin
     * container lines save through setLineaSSCC with the origin container; others through setLinea
     * with idOrdenRecogida.
     */
    private class SetLineaTask extends AsyncTask<Void, Void, Respuesta> {

        private int opcion;
        private boolean lineaNormal;

        public SetLineaTask(int opcion, boolean lineaNormal){
            this.opcion = opcion;
            this.lineaNormal = lineaNormal;
        }

        @Override
        protected void onPreExecute(){
            // The guard is set before anything else, so setLinea called meanwhile does not start a
            // second save.
            settingLinea = true;
            if (!isFinishing()) {
                if (dialog2 == null)
                    dialog2 = Comun.rellenaDialog(ExpedicionMercanciaThirdActivity.this, dialog2, getString(R.string.guardando_linea));
                dialog2.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Void ...params){
            return sirviendoContenedorOrigen ? lineaExpedicion.setLineaSSCC(lineaActual, opcion, ssccOrigenDestino, ticket) : lineaExpedicion.setLinea(lineaActual, opcion, ticket, idOrdenRecogida);
        }

        @Override
        protected void onPostExecute(Respuesta result){
            if(isDestroyed()){
                return;
            }
            if(dialog2 != null && dialog2.isShowing()){
                dialog2.dismiss();
            }

            String error = "";
            if(result != null){
                // On success the line is recorded and the next one loaded; settingLinea stays true
                // until that load ends.
                if(result.getId() == 1){
                    guardarDatosUltimaLinea();

                    Comun.sonidoCorrecto(ExpedicionMercanciaThirdActivity.this);
                    new GetExpedicionLineaTask(0,false,false, lineaNormal).execute();
                }else{
                    // On failure the origin container choice is dropped and the same line reloaded
                    // by label, and that load clears settingLinea; with no line the guard is
                    // cleared here.
                    if (sirviendoContenedorOrigen) {
                        ssccOrigenDestino = "";
                        sirviendoContenedorOrigen = false;
                    }
                    Comun.sonidoError(ExpedicionMercanciaThirdActivity.this);
                    if(lineaActual != null){
                        new GetExpedicionLineaTask(0, true, false, lineaNormal).execute(lineaActual.getEtiquetaOrden(),"");
                    }else{
                        setEstado(Estado.CANTIDAD, true, lblRestante.getText().toString());
                        settingLinea = false;
                    }
                    error = result.getMensaje();
                }
            }else{
                if (sirviendoContenedorOrigen) {
                    ssccOrigenDestino = "";
                    sirviendoContenedorOrigen = false;
                }
                Comun.sonidoError(ExpedicionMercanciaThirdActivity.this);
                setEstado(Estado.CANTIDAD, true, lblRestante.getText().toString());
                error = getString(R.string.error_guardar_linea);
                settingLinea = false;
            }
            if(!error.equals("")){
                mensajeErrorExpedicion(error);
            }
        }

    }

    /**
     * Answer id 1 loads the current line again when recalculoLineaActual is set and a line exists,
     * and the next line otherwise; id 2 shows the wait dialog; id 99 starts polling the state;
     * other ids show their message.
     */
    private class CalcularRutaTask extends AsyncTask<Void, Void, Respuesta> {

        private boolean recalculoLineaActual;

        public CalcularRutaTask(boolean recalculoLineaActual) {
            this.recalculoLineaActual = recalculoLineaActual;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if(dialog3 == null)
                    dialog3 = Comun.rellenaDialog(ExpedicionMercanciaThirdActivity.this, dialog3, getString(R.string.calculando_ruta));
                dialog3.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            return lineaExpedicion.calcularRutaExpedicion();
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            if(isDestroyed())
                return;
            if(dialog3 != null && dialog3.isShowing()){
                dialog3.dismiss();
            }

            String error = "";
            if (result != null) {
                if (result.getId() == 1) {
                    if (!recalculoLineaActual)
                        new GetExpedicionLineaTask(0, false, false, true).execute();
                    else {
                        if (lineaActual != null)
                            new GetExpedicionLineaTask(0, true, false, true).execute(lineaActual.getEtiquetaOrden(),"");
                        else
                            new GetExpedicionLineaTask(0, false, false, true).execute();
                    }
                } else if (result.getId() == 2) {
                    goEsperar(recalculoLineaActual);
                } else if (result.getId() == 99) {
                    new EstadoRutaExpedicionTask(recalculoLineaActual).execute();
                } else {
                    error = result.getMensaje();
                }

            } else {
                error = getString(R.string.error_calcular_ruta);
            }

            if(!error.equals(""))
                mensajeErrorExpedicion(error);
        }
    }

    /**
     * Only a successful delete leads on to the calculation; any error ends the chain with a
     * message.
     */
    private class BorrarRutaTask extends AsyncTask<Void, Void, Respuesta> {

        private boolean recalculoLineaActual;

        public BorrarRutaTask(boolean recalculoLineaActual) {
            this.recalculoLineaActual = recalculoLineaActual;
        }

        @Override
        protected void onPreExecute() {
            dialog4 = Comun.rellenaDialog(ExpedicionMercanciaThirdActivity.this, dialog4, getString(R.string.borrando_ruta));
            if (!isFinishing()) {
                dialog4.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            return lineaExpedicion.borrarRutaExpedicion();
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String error = "";

            if (result != null) {
                if (result.getId() == 1) {
                    new CalcularRutaTask(recalculoLineaActual).execute();
                } else {
                    error = result.getMensaje();
                }
            } else {
                error = getString(R.string.error_borrar_ruta);
            }

            if(!error.equals(""))
                mensajeErrorExpedicion(error);

            if (dialog4.isShowing())
                dialog4.dismiss();
        }
    }

    /**
     * Waits five seconds in the background and then asks for the route state; ids 1 and 2 are
     * handled as in CalcularRutaTask, so a calculation still running goes back through the wait
     * dialog and polls again only when the operator confirms.
     */
    private class EstadoRutaExpedicionTask extends AsyncTask<Void, Void, Respuesta> {

        private ProgressDialog dialog;
        private boolean recalculoLineaActual;

        public EstadoRutaExpedicionTask(boolean recalculoLineaActual) {
            this.recalculoLineaActual = recalculoLineaActual;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionMercanciaThirdActivity.this, dialog, getString(R.string.comprobando_estado_ruta));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            try {
                // An interruption is only logged; the state is still requested.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return lineaExpedicion.estadoRutaExpedicion();
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String error = "";

            if (result != null) {
                if (result.getId() == 1) {
                    if (!recalculoLineaActual)
                        new GetExpedicionLineaTask(0, false, false, true).execute();
                    else {
                        if (lineaActual != null)
                            new GetExpedicionLineaTask(0, true, false, true).execute(lineaActual.getEtiquetaOrden(), "");
                        else
                            new GetExpedicionLineaTask(0, false, false, true).execute();
                    }
                } else if (result.getId() == 2) {
                    goEsperar(recalculoLineaActual);
                } else {
                    error = result.getMensaje();
                }
            } else {
                error = getString(R.string.error_comprobar_estado_ruta);
            }

            if(!error.equals("")){
                mensajeErrorExpedicion(error);
            }
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onEsperar(boolean recalcularLineaActual) {
        // Each confirmation of the wait dialog starts one more poll.
        new EstadoRutaExpedicionTask(recalcularLineaActual).execute();
    }

    @Override
    public void onNoCancelar(String cantidad) {
        // Serves the larger amount the dialog carried, already in base units, and advances when
        // siguienteAutomatico is on or an origin container is being served.
        setCantidadNormal(Double.parseDouble(cantidad),false);
        if(siguienteAutomatico || sirviendoContenedorOrigen)
            siguiente();
    }

    @Override
    public void onSiCancelar() {
        // Cancelling while serving an origin container returns to the container scan and removes
        // its destinations from the line detail.
        if (sirviendoContenedorOrigen) {
            setEstado(Estado.PALET, true, lblRestante.getText().toString());
            lineaExpedicion.limpiarDestinosDetalle(lineaActual);
        } else {
            setEstado(Estado.CANTIDAD, true, lblRestante.getText().toString());
        }
    }

    @Override
    public void onSelectLote(int position) {
        seleccionarLote(position);
    }

    @Override
    public void onSelectPedido(int position, int opcion) {
        // Option 1 prints and option 2 shows order info, matching the values goImprimirExpedicion
        // and verDatosPedido pass.
        if(opcion == 1){
            cargarImprimirExpedicion(position);
        }else if(opcion == 2){
            goInformacionPedido(position);
        }
    }

    @Override
    public void onAgotado(){
        // Missing-units answers: exhausted saves incidence 3, bad condition 5, both with
        // lineaNormal true; continue saves incidence 1 with lineaNormal false; back returns to the
        // quantity without speaking.
        setLinea(3,true);
    }

    @Override
    public void onMalEstado() {
        setLinea(5,true);
    }

    @Override
    public void onContinuar() {
        setLinea(1,false);
    }

    @Override
    public void onVolverFaltanUnidades() {
        setEstado(Estado.CANTIDAD,false,"");
    }

    @Override
    public void onAgotadoSi() {
        // Exhausted dialog answers: yes saves incidence 1, no saves incidence 4, and cancel
        // returns to the quantity.
        setLinea(1,true);
    }

    @Override
    public void onAgotadoNo() {
        setLinea(4,true);
    }

    @Override
    public void onCancelar() {
        setEstado(Estado.CANTIDAD, false, "");
    }

    @Override
    public void onSalirExpedicion() {
        salir();
    }

    @Override
    public void onCambiarSscc() {
        cambiarSSCCDestino();
    }

    @Override
    public void onResultadoVoz(String resultado) {
        // Voice results enter the same dispatch as scans, flagged as voice.
        leer(resultado, true);
    }

    @Override
    public void onAceptarTotalPedido(long tipoHueco) {
        // The value the total-order dialog carried decides whether a recount opens.
        contarHueco(tipoHueco);
    }

    /**
     * sscc holds the raw scanned code, or is empty for voice lookups; the server is asked for
     * params[0] without lines and with setBuscarMuelle(true).
     */
    private class GetPaletTask extends AsyncTask<String, Void, PaletsRespuesta>{

        private ProgressDialog dialog;
        private String sscc;

        public GetPaletTask(String sscc){
            this.sscc = sscc;
        }

        @Override
        protected void onPreExecute(){
            dialog = Comun.rellenaDialog(ExpedicionMercanciaThirdActivity.this, dialog, getString(R.string.cargando_palet));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected PaletsRespuesta doInBackground(String ...params){
            Palet pe = new Palet();
            pe.setSscc(params[0]);
            pe.setLineas(false);
            pe.setBuscarMuelle(true);
            return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST, Metodos.getPalet(), Comun.usuario, Comun.password, pe, PaletsRespuesta.class);
        }

        @Override
        protected void onPostExecute(PaletsRespuesta result){
            if(isDestroyed()){
                return;
            }
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            String error = "";
            if(result != null){
                if(result.getRespuesta().getId() == 1){
                    if(result.getPalets() != null && !result.getPalets().isEmpty()){
                        if(result.getPalets().get(0) != null) {
                            // A blocked palet is refused; otherwise its matricula becomes the
                            // destination.
                            if(result.getPalets().get(0).getBloqueado() == 1){
                                error = getString(R.string.matricula_bloqueada);
                                lblConfirme.setText(getString(R.string.matricula_incorrecta));
                            }else{
                                utilizoPalet(result.getPalets().get(0).getMatricula());
                            }
                        } else{
                            error = getString(R.string.matricula_no_valida);
                        }
                    }else{
                        // When the palet is not found, normal mode with expedicionCrearContenedor
                        // adopts the raw code without its first two characters as a new
                        // destination; voice lookups and all other cases are errors.
                        if(sscc.isEmpty()){
                            error = getString(R.string.matricula_inexistente)+". ";
                        }else{
                            if (idOrdenRecogida.isEmpty() && expedicionCrearContenedor) {
                                utilizoPalet(sscc.substring(2));
                            } else {
                                error = getString(R.string.matricula_inexistente);
                            }
                        }
                    }
                }else{
                    error = result.getRespuesta().getMensaje();
                    // A failure with an empty message is handled like a palet not found.
                    if(error.isEmpty()){
                        if(!sscc.isEmpty()){
                            if (idOrdenRecogida.isEmpty() && expedicionCrearContenedor) {
                                utilizoPalet(sscc.substring(2));
                            } else {
                                error = getString(R.string.matricula_inexistente);
                            }
                        }else{
                            error = getString(R.string.matricula_inexistente)+". ";
                        }
                    }
                }
            }else{
                error = getString(R.string.error_cargar_palet);
            }
            if(!error.isEmpty()){
                Comun.sonidoError(ExpedicionMercanciaThirdActivity.this);
                mensajeErrorExpedicion(error);
                // Errors are also spoken when voice mode is active.
                hablaVoz(error);
            }
        }
    }

    /**
     * Only stations of type 6 are accepted; goInducir closes the current task and opens box
     * induction, whose return arrives under INDUCIR_CAJA_REQ. An id 1 answer without a station
     * does nothing.
     */
    private class ComprobarEstacionTask extends AsyncTask<Long, Void, EstacionRespuesta>{

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute(){
            dialog = Comun.rellenaDialog(ExpedicionMercanciaThirdActivity.this, dialog, getString(R.string.comprobando_estacion));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected EstacionRespuesta doInBackground(Long ...longs){
            WamasDatosEstacion wDE = new WamasDatosEstacion();
            wDE.setIdEstacion(longs[0]);

            return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST, Metodos.WamasDatosEstacion(), Comun.usuario, Comun.password, wDE,EstacionRespuesta.class);
        }

        @Override
        protected void onPostExecute(EstacionRespuesta result){
            String error = "";
            if(result != null){
                if(result.getRespuesta().getId() == 1){
                    if (result.getEstacion() != null) {
                        if (result.getEstacion().getIdTipoEstacion() == 6) {
                            if (result.getEstacion() != null)
                                goInducir(result.getEstacion());
                        } else {
                            Comun.sonidoError(ExpedicionMercanciaThirdActivity.this);
                            error = getString(R.string.estacion_leida_no_induccion);
                        }
                    }
                }else{
                    error = result.getRespuesta().getMensaje();
                }
            }else{
                error = getString(R.string.error_comprobar_estacion);
            }
            if(!error.isEmpty()){
                mensajeErrorExpedicion(error);
            }
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        private void goInducir(Estacion estacion) {
            if (estacion != null) {
                if(Comun.tarea != null){
                    Comun.cerrarTarea(ExpedicionMercanciaThirdActivity.this,Comun.tarea.getIdTarea());
                }
                Pantallas.goInducirCaja(ExpedicionMercanciaThirdActivity.this, estacion.getIdEstacion(), estacion.getDescripcion(), estacion.getImpresora1(), estacion.getImpresora2(), false, "", true, INDUCIR_CAJA_REQ);
            }
        }
    }

    /**
     * Control sequence put between spoken phrases, as in getListaIncidencias and the full location
     * readout.
     */
    private String getPause(){
        return "\u001b\\pause=100\\";
    }

    /**
     * The first four values are the scan steps of a line in order; the others mark a question
     * waiting for an answer and map to voice screens 4 to 7.
     */
    private enum Estado {
        PALET, UBICACION, ARTICULO, CANTIDAD, MAS_CANTIDAD, AGOTADO, INCIDENCIA_DECIR, PASAR_SIGUIENTE_LINEA
    }

    /**
     * Segment of the location being read aloud; maps to voice sub-screens 1 to 4 and to the same
     * indexes of ubicacionFormateada.
     */
    private enum SubEstado {
        ZONA, CALLE, SECCION, UBICACION
    }
}
