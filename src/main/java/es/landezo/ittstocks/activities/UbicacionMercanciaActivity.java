/*
 * Runs the put-away step for goods on a scanned palet or carro: it loads the planned destinations
 * for every article on that origin, guides the operator to scan an article and a destination, and
 * sends each move to the warehouse web services. Each scan goes through leer and procesarConsulta,
 * and the prompt text in lblConfirmar marks the step (origin, article or destination). Web-service
 * calls go through Llamadas, and their results come back by name to onAsyncTaskReturn, which sends
 * each to a validar method that updates lineaUbicacion, the screen and the next call. A server
 * ticket is requested after each route load and each move, and it travels with the next move or
 * palet close. Moves subtract from the planned quantities, and the route is reloaded or advanced
 * until no lines are left; then the palet is closed and the screen reset.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.UbicacionMercanciaVerPaletAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.EtiquetaOrdenDestino;
import es.landezo.ittstocks.entities.ListaString;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.ArticuloConsultaBotonesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarUbicacionDestinoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.ObservacionesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.PaletNoVacioFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.TipoRecuentoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.UbicacionMercanciaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.UbicacionesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.VerCarroPaletFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ColocarPaletResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoStockResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.LineaCarro;
import es.landezo.ittwsEntidades.wsAlmacen.LineasCarroResponse;
import es.landezo.ittwsEntidades.wsAlmacen.LineasPalet;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionCantidad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Implements the listener interfaces of the dialog fragments it opens, so their answers come back
 * as the override methods below. Web-service results arrive through the single AsyncTaskListener
 * callback, onAsyncTaskReturn.
 */
public class UbicacionMercanciaActivity extends BusquedaActivity implements UbicacionMercanciaFragment.UbicacionMercanciaGuiadaListener, VerCarroPaletFragment.VerCarroPaletListener, PaletNoVacioFragment.PaletNoVacioListener, ArticuloConsultaBotonesFragment.SeleccionarUbicacionListener, CambiarUbicacionDestinoFragment.CambiarUbicacionListener, ArticuloConsultaBotonesFragment.OkListener, TipoRecuentoFragment.TipoRecuentoListener, ObservacionesFragment.ObservacionesListener, EjecucionAsyncTask.AsyncTaskListener, UbicacionesFragment.UbicacionesListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screens apart
     * by these values, so each must stay distinct.
     */
    private static final int HUECOS_LIBRES_REQ = 100;
    private static final int VERIFICAR_USUARIO_REQ = 10000;
    private static final int LEER_TAREA_REQ = 1000;
    private static final int CONVERSIONES_REQ = 10;
    /**
     * True when the operator accepted guided mode. In guided mode the next line is filled in
     * automatically after a move; otherwise every article must be scanned and matched by barcode.
     */
    private boolean guiada = false;
    private boolean volver;
    /**
     * Read from configuration in loadActivity. When set, giving up a partly placed origin needs a
     * user validation screen before the state is cleared.
     */
    private boolean pendienteValidar;
    /**
     * When set, a destination whose tipoHueco is 1 (picking, per the comment in validarHueco) does
     * not trigger the capacity check.
     */
    private boolean noPreguntarPicking;
    /**
     * When set, destinations whose tipoHueco is 2 or 5 (almacenamiento, per the comment in
     * validarHueco) do not trigger the capacity check.
     */
    private boolean noPreguntarAlmacenamiento;
    /**
     * Remembers why the last getHueco call was made, because the answer arrives later in
     * validarHueco. True means a scanned destination to compare with the proposal; false means a
     * location chosen in the other-locations dialog.
     */
    private boolean comprobarUbicAlternativa;
    /**
     * Enables the "ver palet" context menu item; set once a palet or carro route has loaded and
     * cleared by clearAll.
     */
    private boolean verOrigen;

    /**
     * Built in validarTicket from Comun.idPDA followed by the server message. Passed to every move
     * and to the palet close, and replaced after each successful move.
     */
    private String ticket;

    /**
     * Wrapper over the web-service calls. It is created with this activity as listener, so every
     * result comes back through onAsyncTaskReturn.
     */
    private Llamadas llamadas;
    /**
     * Flattened route: one entry per pair of palet or carro line and destination, sorted by the
     * comparator chosen from the two checkboxes. Quantities drop after each move, and an entry is
     * removed once its quantity reaches zero or less.
     */
    private List<EtiquetaOrdenDestino> lineaUbicacion;
    /**
     * The entry currently shown and being moved. Most actions assume it is set once an article has
     * been matched or the guided mode has filled it in.
     */
    private EtiquetaOrdenDestino lineaSeleccionada;

    /**
     * Tells validarTicket whether the ticket it just received should be used to close the palet
     * (end of task) or only kept for the next move.
     */
    private boolean isCerrarPalet;
    /**
     * When true, the capacity screen opens even if the maximum stock already has a value. The menu
     * option sets it and validarHueco resets it.
     */
    private boolean siempre;
    private LinearLayout lytLote;
    private RelativeLayout lytInfo;
    private TextView lblCodigo;
    private TextView lblReferencia;
    private TextView lblDescripcion;
    private TextView lblUnidades;
    private TextView lbllUnidades;
    private TextView lblConfirmar;
    private TextView lblLote;
    private TextView lblDestino;
    private TextView lblRotacion;
    private TextView lblDemanda;
    private TextView lblStock;
    private TextView lblStockMax;
    private TextView lbllStock;
    private TextView lbllStockMax;
    private TextView lblReservado;
    private TextView lblPicking;
    private TextView lblOrigen;
    private TextView lblClasificacion;
    private TextView lblCodBarras;
    private TextView lblCantidadOrigen;
    private CheckBox chkPicking;
    private CheckBox chkReservado;
    private EditText txtUnidades;
    private ImageButton btnConversion;
    private ImageButton btnHuecosVacios;
    private Button btnSiguiente;

    /**
     * Kept so that cambiarUbicDestino can dismiss the other-locations dialog once a new
     * destination has been chosen from it.
     */
    private ArticuloConsultaBotonesFragment otrosHuecos;

    /**
     * Route answer for a carro. Whether this field or colocarPalet is non-null decides the kind of
     * origin; with both null the next scan is read as an origin.
     */
    private LineasCarroResponse colocarCarro;
    /**
     * Route answer for a palet. Its matricula is the origin sent with palet moves and the argument
     * for closing the palet.
     */
    private ColocarPaletResponse colocarPalet;
    /**
     * Rebuilt over lineaUbicacion after each route load, so it views the same list that moves
     * change.
     */
    private UbicacionMercanciaVerPaletAdapter verPaletAdapter;

    /**
     * One progress dialog shared by every web-service call. It is created on first use and only
     * has its message changed afterwards; onDestroy dismisses it.
     */
    private ProgressDialog dialog;
    /**
     * Position of the moved entry in lineaUbicacion, or -1 right after a fresh origin scan. After
     * an entry is removed, the same index points to the entry that followed it.
     */
    private int index;
    /**
     * Units sent with the last move call. validarMoverMercancia subtracts them from the selected
     * entry when the server confirms.
     */
    private double unidadesMovidas;
    /**
     * 0 until the operator has answered the guided-mode question, then 1. It is only reset in
     * loadActivity, so the question is asked once per activity instance.
     */
    private int guiadaPreguntado;
    /**
     * Text sent with the next move: typed observations or the chosen count type name. Cleared
     * after a successful move.
     */
    private String observaciones;
    /**
     * Empty locations proposed for the current article. When more than one is proposed, the
     * empty-locations button shows them; clearUbicacionesVacias empties the list.
     */
    private List<String> ubicacionesVacias;
    /**
     * True for the first load of an origin. It chooses between "loading" and "recalculating"
     * messages, and it decides whether a load asks about guided mode and requests a ticket or only
     * advances to the next line.
     */
    private boolean principio = true;

    /**
     * Destination checked by validarHueco for a scanned location. The capacity check needs it, and
     * it is cleared after each successful move.
     */
    private Hueco hDestino;
    // Si se cambia la ubicación destino
    private boolean isHuecoDiferente = false;

    /**
     * Lets other components list the current route entries through the adapter built on the last
     * load.
     */
    public UbicacionMercanciaVerPaletAdapter getVerPaletAdapter() {
        return verPaletAdapter;
    }

    /**
     * Exposes the entry now being placed, or null when none is selected.
     */
    public EtiquetaOrdenDestino getLinea() {
        return lineaSeleccionada;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubicacion_mercancia);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // The screen is only wired up when Comun.cargarCreate allows it; otherwise views and
        // listeners stay unset.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            // The manual search button runs the same path as a scan, using the typed text.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                    Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaActivity.this);
                }
            });
            // The conversion button can be missing from the layout, so its listener is only set
            // when the view exists.
            if (btnConversion != null) {
                btnConversion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaActivity.this);

                        // This assumes an article line is selected. The conversion screen only
                        // opens when the article has at least one unit conversion; with none, a
                        // toast is shown instead.
                        if (lineaSeleccionada.getArticulo().getConversionUnidades() != null) {
                            if (lineaSeleccionada.getArticulo().getConversionUnidades().size() != 0) {
                                Intent intent = new Intent(UbicacionMercanciaActivity.this, ConversionesActivity.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("nombreUnidad", lineaSeleccionada.getArticulo().getNombreUnidad());
                                // Sends the planned quantity shown on screen, or "0" when the
                                // label is empty. The converted result later fills txtUnidades
                                // through onActivityResult.
                                bundle.putString("cantidad", lblUnidades.getText().toString().equals("") ? "0" : lblUnidades.getText().toString());
                                bundle.putString("codigoArticulo", lineaSeleccionada.getArticulo().getCodigo());

                                intent.putExtras(bundle);

                                startActivityForResult(intent, CONVERSIONES_REQ);
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.sin_opciones_conversion), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.sin_opciones_conversion), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            btnSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Units come from the editable field; an empty field counts as 0 units.
                    double unidades = txtUnidades.getText().toString().equals("") ? 0 : Double.parseDouble(txtUnidades.getText().toString());

                    // A palet move sends the palet matricula as origin and isPalet true, so the
                    // server treats the origin as a palet.
                    if (colocarPalet != null)
                        llamadaMoverMercancia(colocarPalet.getMatricula(), lineaSeleccionada.getUbicacionDestino(), lineaSeleccionada.getArticulo().getCodigo(),
                                unidades, lineaSeleccionada.getLote(), lineaSeleccionada.getCaducidad(), observaciones, true);

                    // A carro move sends the origin location of the first route entry as origin,
                    // with isPalet false.
                    if (colocarCarro != null)
                        llamadaMoverMercancia(lineaUbicacion.get(0).getUbicacionOrigen(), lineaSeleccionada.getUbicacionDestino(), lineaSeleccionada.getArticulo().getCodigo(),
                                unidades, lineaSeleccionada.getLote(), lineaSeleccionada.getCaducidad(), observaciones, false);

                    // Clears the scan field so that the next scan starts empty while the move is
                    // in progress.
                    txtConsulta.setText("");
                }
            });
            // Opens the list of empty locations proposed by validarProponerUbicacionVacia.
            btnHuecosVacios.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goVerUbicacionesVacias();
                }
            });
        }
    }

    /**
     * Binds views, reads the configuration flags and sets up the scanner. The flags decide the
     * route sort order and which confirmations are asked.
     */
    private void loadActivity() {
        llamadas = new Llamadas(this, this);

        // Registers the running task as UBICACION_MERCANCIA. onActivityResult registers it again
        // after a task is selected.
        Comun.inicioTarea(this, Comun.UBICACION_MERCANCIA);

        lblCodigo = findViewById(R.id.lblUbicacionMercanciaCodigo);
        lblReferencia = findViewById(R.id.lblUbicacionMercanciaReferencia);
        lblCodBarras = findViewById(R.id.lblUbicacionMercanciaCodBarras);
        lblDescripcion = findViewById(R.id.lblUbicacionMercanciaDescripcion);
        lblUnidades = findViewById(R.id.lblUbicacionMercanciaUnidades);
        lbllUnidades = findViewById(R.id.lbllUbicacionMercanciaUnidades);
        lblConfirmar = findViewById(R.id.lbllUbicacionMercanciaConfirmar);
        lblLote = findViewById(R.id.lblUbicacionMercanciaLote);
        lblCantidadOrigen = findViewById(R.id.lblUbicacionMercanciaCantidadOrigen);
        lblReservado = findViewById(R.id.lblUbicacionMercanciaReservado);
        lblPicking = findViewById(R.id.lblUbicacionMercanciaPicking);
        lblOrigen = findViewById(R.id.lblUbicacionMercanciaOrigen);
        lblDestino = findViewById(R.id.lblUbicacionMercanciaDestino);
        lblClasificacion = findViewById(R.id.lblUbicacionMercanciaClasificacion);
        lblRotacion = findViewById(R.id.lblUbicacionMercanciaRotacion);
        lblDemanda = findViewById(R.id.lblUbicacionMercanciaDemanda);
        lblStock = findViewById(R.id.lblUbicacionMercanciaStock);
        txtUnidades = findViewById(R.id.txtUbicacionMercanciaUnidades);
        lbllStock = findViewById(R.id.lbllUbicacionMercanciaStock);
        lblStockMax = findViewById(R.id.lblUbicacionMercanciaMax);
        lbllStockMax = findViewById(R.id.lbllUbicacionMercanciaMax);
        btnSiguiente = findViewById(R.id.btnUbicacionMercanciaSiguiente);
        btnConversion = findViewById(R.id.btnUbicacionMercanciaConversion);
        btnHuecosVacios = findViewById(R.id.btnUbicacionMercanciaHuecoVacio);
        chkPicking = findViewById(R.id.chkUbicacionMercanciaPicking);
        chkReservado = findViewById(R.id.chkUbicacionMercanciaReservado);
        lytInfo = findViewById(R.id.lytUbicacionMercanciaLinea);
        lytLote = findViewById(R.id.lytUbicacionMercanciaLote);
        // A new instance always asks about guided mode again and starts with no observations.
        guiadaPreguntado = 0;
        observaciones = "";

        // The two checkboxes start from configuration. Their state at load time picks the
        // comparator used to sort lineaUbicacion.
        chkPicking.setChecked(Comun.comprobarConfiguracion("pda_ubicacion_picking_primero", "1"));
        chkReservado.setChecked(Comun.comprobarConfiguracion("pda_ubicacion_reservado_primero", "1"));
        pendienteValidar = Comun.comprobarConfiguracion("pda_ubicacion_mercancia_pendiente_validar_usuario", "1");
        noPreguntarPicking = Comun.comprobarConfiguracion("pda_no_preguntar_capacidad_picking", "1");
        noPreguntarAlmacenamiento = Comun.comprobarConfiguracion("pda_no_preguntar_capacidad_almacenamiento", "1");

        //Volver a la tarea en curso
        Bundle bundle = getIntent().getExtras();

        // volver is read from the starting intent and, per the comment above, marks a return to
        // the task in progress. It is passed to initScanner.
        if (bundle != null) {
            volver = bundle.getBoolean("volver");
        }
        initScanner(volver);
    }

    /**
     * Hands the flag to setDestroyBarcodes and creates the receiver that turns scanner broadcasts
     * into calls to leer.
     */
    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Stores what the ticket is for before requesting it, because validarTicket reads
     * isCerrarPalet when the answer arrives.
     */
    private void nuevoTicket(boolean cerrarPalet) {
        isCerrarPalet = cerrarPalet;
        llamadaGetTicket();
    }

    /**
     * Finaliza la tarea Ubicación Mercancia, cerrando antes el palet si lo hay
     */
    private void finUbicacionMercancia() {
        // With a palet, closing it needs a new ticket first, so this only starts the ticket
        // request; validarTicket then closes the palet, and validarCerrarPalet shows the end
        // message and resets.
        if (colocarPalet != null) {
            //Pedir ticket y cerrar el palet
            nuevoTicket(true);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.finalizada_ubicacion_mercancia), Toast.LENGTH_LONG).show();
            clearAll();
        }
    }

    /**
     * Does nothing before any proposal has been loaded. The list is copied into a ListaString so
     * the dialog gets its own collection.
     */
    private void goVerUbicacionesVacias() {
        if (ubicacionesVacias != null) {
            ListaString listaString = new ListaString();
            listaString.getLista().addAll(ubicacionesVacias);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UbicacionesFragment.newInstance(getString(R.string.ubicaciones), listaString).show(getSupportFragmentManager(), "tagUbicacionesVacias");
                }
            });
        }
    }

    /**
     * Lectura del palet o del carro
     *
     * @param cod código leído
     */
    private void leerPaletCarro(String cod) {
        // Carro and location labels keep their code after the first character, and that code is
        // sent as the carro route key.
        if (CodigoBarras.esCarro(cod) || CodigoBarras.esHueco(cod)) {
            llamadaColocarArticulosCarro(cod.substring(1), "", "");
        } else {
            // Only EAN-128 codes of exactly 20 characters are read as palet labels, and among
            // those only ones that parse as a matricula. Anything else gives an error sound and a
            // message.
            if (CodigoBarras.esEan128(cod) && cod.length() == 20) {
                TEAN128 tean128 = CodigoBarras.analizaCodigoBarras(cod, true);

                if (tean128 != null) {
                    if (tean128.isMatricula()) {
                        llamadaColocarArticulosPalet(tean128.getCodigoSeriado(), "", "");
                    } else {
                        Comun.sonidoError(this);
                        Pantallas.goMostrarMensajeError(this, getString(R.string.matricula_incorrecta));
                    }
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_de_barras_incorrecto));
                }
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_palet_carro));
            }
        }
        // The keyboard is hidden on every path, including errors.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Consulta para el carro o palet no guiada iterando
     *
     * @param cod código leído
     */
    private void iterarConsultaPaletCarro(String cod) {
        // Non-guided matching: the first route entry whose article matches the scanned code is
        // selected. With a null list nothing happens and no error is shown.
        if (lineaUbicacion != null) {
            for (EtiquetaOrdenDestino ubicacionMercancia : lineaUbicacion) {
                String codigoArticulo = ubicacionMercancia.getArticulo().getCodigo();

                // An EAN-128 scan is reduced to its barcode, or to its article code when there is
                // no barcode, before comparing.
                if (CodigoBarras.esEan128(cod)) {
                    TEAN128 e128 = CodigoBarras.analizaCodigoBarras(cod, true);

                    if (e128 != null) {
                        if (e128.tieneCodigoBarras()) {
                            cod = e128.getCodigoBarras();
                        } else if (!e128.getCodigoArticulo().isEmpty()) {
                            cod = e128.getCodigoArticulo();
                        }
                    }
                }

                // Computed for each line from the code after the EAN-128 content is taken.
                String codigoArticuloEAN13 = CodigoBarras.dun14ToEan13(cod);

                // Looks for one of the article's associated barcodes equal to the scan, ignoring
                // case, or equal to its DUN-14 to EAN-13 form when that form is not empty. The
                // first hit is kept in codigoNuevo.
                String codigoNuevo = "";
                for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codigoBarras : ubicacionMercancia.getArticulo().getCodigoBarrasAsociado()) {
                    if (cod.equalsIgnoreCase(codigoBarras.getCodigo()) || (codigoArticuloEAN13.equalsIgnoreCase(codigoBarras.getCodigo()) && !codigoArticuloEAN13.isEmpty())) {
                        codigoNuevo = codigoBarras.getCodigo();
                        break;
                    }
                }

                // An entry matches on the found barcode, on the article code itself, or on the
                // EAN-13 form. The first match fills the screen and moves the prompt on to the
                // destination.
                if (cod.equals(codigoNuevo) || cod.equals(codigoArticulo) || (codigoArticuloEAN13.equalsIgnoreCase(codigoNuevo) && !codigoArticuloEAN13.isEmpty())) {
                    rellenarDatosLinea(ubicacionMercancia);
                    lblConfirmar.setText(getString(R.string.confirme_ubicacion_destino).toUpperCase());
                    Comun.hideTeclado(getCurrentFocus(), this);
                    return;
                }
            }
            // Reached only when no entry matched: error sound and message, and the prompt goes
            // back to asking for the article.
            Comun.sonidoError(this);
            Comun.hideTeclado(getCurrentFocus(), this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.articulo_no_encontrado_palet_carro));
            lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());
        }
    }

    /**
     * Compara la ubicación leída con la ubicación preparada por el algoritmo
     *
     * @param cod código leído
     */
    private void compararUbicacion(String cod) {
        // cod still carries its one-letter location prefix, so the first character is dropped
        // before comparing with the proposed destination, ignoring case. validarHueco rebuilds the
        // prefix with addLetraHueco so this comparison works.
        if (cod.substring(1).equalsIgnoreCase(lineaSeleccionada.getUbicacionDestino())) {
            Toast.makeText(getApplicationContext(), getString(R.string.ubicacion_coincidente_con_propuesta), Toast.LENGTH_SHORT).show();
            // On a match the editable units field replaces the label and is prefilled with the
            // planned quantity; the operator then confirms with btnSiguiente.
            btnSiguiente.setVisibility(View.VISIBLE);
            lblUnidades.setVisibility(View.GONE);
            txtUnidades.setVisibility(View.VISIBLE);
            txtUnidades.setText(Comun.getNumeroFormateado(lineaSeleccionada.getUnidad().getUnid1()));
            txtUnidades.requestFocus();
            txtConsulta.setText("");
            lblConfirmar.setText(getString(R.string.ubicacion_confirmada).toUpperCase());
        } else {
            // On a mismatch the operator is asked whether to use the scanned location. The generic
            // model shows the same dialog from UbicacionNoCoincidenteTask's onPostExecute instead
            // of directly.
            if (Comun.modeloId != ModeloPDA.GENERICA) {
                //Hueco incorrecto - cambiar ubicación
                UbicacionMercanciaFragment.newInstance(getString(R.string.ubicacion_incorrecta), getString(R.string.no_ubicacion_propuesta_desea_utilizarla), "cambiar", cod).show(getSupportFragmentManager(), "tagHuecoIncorrecto");
            } else {
                //Hueco incorrecto - cambiar ubicación desde una tarea
                new UbicacionNoCoincidenteTask().execute(cod);
            }
        }
    }

    /**
     * Full reset back to the origin prompt. Dropping colocarPalet and colocarCarro makes
     * procesarConsulta read the next scan as a new palet or carro.
     */
    private void clearAll() {
        lblCantidadOrigen.setText("");
        lblDestino.setText("");
        lblClasificacion.setText("");
        lblReservado.setText("");
        lblPicking.setText("");
        lblCodBarras.setText("");
        lblCodigo.setText("");
        lblRotacion.setText("");
        lblDemanda.setText("");
        lblStock.setText("");
        lblStockMax.setText("");
        lbllStock.setText(getString(R.string.stock));
        lbllStockMax.setText(getString(R.string.stock_maximo_short));
        lblConfirmar.setText(getString(R.string.confirme_origen));
        lblDescripcion.setText("");
        lblLote.setText("");
        lblOrigen.setText("");
        lblReferencia.setText("");
        lblUnidades.setText("");
        lytInfo.setVisibility(View.GONE);
        btnSiguiente.setVisibility(View.INVISIBLE);
        txtUnidades.setVisibility(View.INVISIBLE);
        lblUnidades.setVisibility(View.VISIBLE);
        colocarCarro = null;
        colocarPalet = null;
        lineaUbicacion = null;
        lineaSeleccionada = null;
        otrosHuecos = null;
        hDestino = null;
        clearUbicacionesVacias();
        verOrigen = false;
    }

    /**
     * Procesa la consulta según si hay o no palet o carro o si se esta o no en modo guiado para los casos correspondientes
     *
     * @param cod código leído
     */
    private void procesarConsulta(String cod) {
        // An empty scan or search only shows an error.
        if (!cod.equals("")) {
            // No origin loaded yet: index -1 and principio true mark a fresh route load for the
            // validar methods.
            if (colocarPalet == null && colocarCarro == null) {
                index = -1;
                principio = true;
                leerPaletCarro(cod);
            } else {
                // The prompt text in lblConfirmar acts as the step marker. When it contains the
                // uppercased "ubicacion" string the scan is taken as a destination; otherwise it
                // is taken as an article barcode.
                if (lblConfirmar.getText().toString().contains(getString(R.string.ubicacion).toUpperCase())) {
                    if (CodigoBarras.esHueco(cod)) {
                        // The scanned location is normalised first. An empty result gives only an
                        // error sound, and a valid one is checked on the server with
                        // comprobarUbicAlternativa true.
                        String hueco = CodigoBarras.getHuecoStandard(cod);

                        if (!hueco.isEmpty()) {
                        	//Cambiar ubicación
                            llamadaComprobarHueco(hueco, true);
                        } else {
                            Comun.sonidoError(this);
                        }
                        return;
                    } else {
                        // A palet label scanned at the destination step sends the move straight
                        // away, with the full planned quantity and that label as destination,
                        // skipping the units confirmation.
                        TEAN128 e128 = CodigoBarras.analizaCodigoBarras(cod, true);

                        if (e128 != null && e128.isMatricula()) {
                            if (colocarPalet != null) {
                                llamadaMoverMercancia(colocarPalet.getMatricula(), e128.getCodigoSeriado(), lineaSeleccionada.getArticulo().getCodigo(), lineaSeleccionada.getUnidad().getUnid1(), lineaSeleccionada.getLote(), lineaSeleccionada.getCaducidad(), observaciones, true);
                            }

                            if (colocarCarro != null) {
                                llamadaMoverMercancia(lineaUbicacion.get(0).getUbicacionOrigen(), e128.getCodigoSeriado(), lineaSeleccionada.getArticulo().getCodigo(), lineaSeleccionada.getUnidad().getUnid1(), lineaSeleccionada.getLote(), lineaSeleccionada.getCaducidad(), observaciones, false);
                            }
                        } else {
                            //El código no es ni Hueco ni Palet
                            if (guiada) {
                                Comun.sonidoError(this);
                                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_ubicacion_destino));
                            } else {
                                iterarConsultaPaletCarro(cod);
                            }
                        }
                        return;
                    }
                } else if (colocarPalet != null || colocarCarro != null) {
                    //Consulta código de barras del artículo no guiada iterando
                    if (!guiada) {
                        iterarConsultaPaletCarro(cod);
                    } else {
                        //Consulta código de barras del artículo guiada
                        if (lineaSeleccionada != null) {
                            // In guided mode the scan is only checked against the article already
                            // shown. A match moves the prompt to the destination and does not
                            // change the selected line.
                            if (CodigoBarras.esEan128(cod)) {
                                TEAN128 tean128 = CodigoBarras.analizaCodigoBarras(cod, true);

                                if (tean128 != null) {
                                    if (tean128.tieneCodigoBarras()) {
                                        cod = tean128.getCodigoBarras();
                                    } else {
                                        if (!tean128.getCodigoArticulo().isEmpty()) {
                                            cod = tean128.getCodigoArticulo();
                                        }
                                    }
                                } else {
                                    Comun.sonidoError(this);
                                    Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_de_barras_incorrecto));
                                    return;
                                }
                            }

                            // Same barcode rules as iterarConsultaPaletCarro: direct match or
                            // non-empty EAN-13 match, ignoring case.
                            String codigoArticuloEAN13 = CodigoBarras.dun14ToEan13(cod);
                            boolean encontrado = false;

                            for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codigoBarras : lineaSeleccionada.getArticulo().getCodigoBarrasAsociado()) {
                                if (cod.equalsIgnoreCase(codigoBarras.getCodigo()) || (codigoArticuloEAN13.equalsIgnoreCase(codigoBarras.getCodigo()) && !codigoArticuloEAN13.isEmpty())) {
                                    encontrado = true;
                                    break;
                                }
                            }

                            if (encontrado) {
                                lblConfirmar.setText(getString(R.string.confirme_ubicacion_destino).toUpperCase());
                            } else {
                                Comun.sonidoError(this);
                                Pantallas.goMostrarMensajeError(this, getString(R.string.articulo_incorrecto));
                            }
                        }
                    }
                }
            }
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.rellene_consulta));
        }

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Obtiene la cantidad que hay en origen según código de artículo
     *
     * @param codigoArticulo código de artículo
     * @return cantidad en origen
     */
    private double getCantidadOrigen(String codigoArticulo) {
        // Sums the planned units of every route entry with the same article code, ignoring case.
        // For example, entries of one article planned as 4 and 6 give 10; with no list the result
        // is 0.
        double cantidad = 0;

        if (lineaUbicacion != null) {
            if (lineaUbicacion.size() > 0) {
                for (EtiquetaOrdenDestino linea : lineaUbicacion) {
                    if (linea.getArticulo().getCodigo().equalsIgnoreCase(codigoArticulo)) {
                        cantidad += linea.getUnidad().getUnid1();
                    }
                }
            }
        }
        return cantidad;
    }

    /**
     * Reserves the shown destination for the selected article; validarPonerHuecoReservado reports
     * the result. The menu item is disabled while no line or destination is shown.
     */
    private void reservarUbicacion() {
        llamadaPonerHuecoReservado(lineaSeleccionada.getArticulo().getCodigo(), lineaSeleccionada.getUbicacionDestino());
    }

    /**
     * Every scan and search passes through here, so procesarConsulta always runs on the UI thread,
     * where it updates views.
     */
    private void leer(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                procesarConsulta(data);
            }
        });
    }

    /**
     * Guided mode shows the entry at pos and wraps to the first entry when pos is past the end.
     * For example, with 3 entries left and pos 3 the first entry is shown. Non-guided mode clears
     * the screen for the next article scan.
     */
    private void siguienteLinea(int pos) {
        if (guiada) {
            rellenarDatosLinea((pos >= lineaUbicacion.size()) ? lineaUbicacion.get(0) : lineaUbicacion.get(pos));
        } else {
            nuevaLectura();
        }
    }

    /**
     * Clears the article details but keeps the loaded route and origin, so the next scan is
     * matched against the same lineaUbicacion.
     */
    private void nuevaLectura() {
        lblCodigo.setText("");
        lblRotacion.setText("");
        lblDemanda.setText("");
        lblStock.setText("");
        lblStockMax.setText("");
        lbllStock.setText(getString(R.string.stock));
        lbllStockMax.setText(getString(R.string.stock_maximo_short));
        lblLote.setText("");
        lblReferencia.setText("");
        lblCodBarras.setText("");
        lblDescripcion.setText("");
        lblDestino.setText("");
        lblReservado.setText("");
        lblPicking.setText("");
        lblClasificacion.setText("");
        lblCantidadOrigen.setText("");
        lytInfo.setVisibility(View.GONE);
        btnSiguiente.setVisibility(View.INVISIBLE);
        btnHuecosVacios.setVisibility(View.GONE);
        lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());
        clearUbicacionesVacias();
    }

    /**
     * Shown when going back with route entries still pending. Accepting either clears at once or
     * first asks for user validation, which then clears in onActivityResult.
     */
    private void goSeguroVolver() {
        final FullScreenAlertDialog dialog = new FullScreenAlertDialog();
        dialog.showDialog(this, getString(R.string.volver), getString(R.string.origen_aun_tiene_mercancia_pendiente_colocar_seguro), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.SI_NO);
        dialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
            @Override
            public void aceptar() {
                if (pendienteValidar) {
                    Pantallas.goValidarUsuario(UbicacionMercanciaActivity.this, true, VERIFICAR_USUARIO_REQ);
                } else {
                    UbicacionMercanciaActivity.this.clearAll();
                }
            }

            @Override
            public void cancelar() {
            }
        });
    }

    /**
     * Falls back from "confirmed" to the destination prompt and hides the units entry, so a
     * location chosen in the dialog must be checked again before moving.
     */
    private void buscarOtraUbicacion() {
        if (lblConfirmar.getText().toString().equalsIgnoreCase(getString(R.string.ubicacion_confirmada).toUpperCase()))
            lblConfirmar.setText(getString(R.string.confirme_ubicacion_destino).toUpperCase());

        txtUnidades.setVisibility(View.INVISIBLE);
        lblUnidades.setVisibility(View.VISIBLE);
        btnSiguiente.setVisibility(View.INVISIBLE);
        txtConsulta.requestFocus();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The chosen location comes back through onSelectUbicacion.
                otrosHuecos = ArticuloConsultaBotonesFragment.newInstance(getString(R.string.consulta_ubicaciones), 3, "ubicacionMercancia");
                otrosHuecos.show(getSupportFragmentManager(), "tagOtraUbicacion");
            }
        });
    }

    /**
     * Opción cambio de hueco
     */
    private void goHuecosLibres() {
        if (lblConfirmar.getText().toString().equalsIgnoreCase(getString(R.string.ubicacion_confirmada).toUpperCase()))
            lblConfirmar.setText(getString(R.string.confirme_ubicacion_destino).toUpperCase());

        txtUnidades.setVisibility(View.INVISIBLE);
        lblUnidades.setVisibility(View.VISIBLE);
        btnSiguiente.setVisibility(View.INVISIBLE);
        txtConsulta.requestFocus();
        startActivityForResult(new Intent(this, UbicacionMercanciaEstadoCentroActivity.class), HUECOS_LIBRES_REQ);
    }

    /**
     * Cambiar ubicación leída
     *
     * @param etiqueta etiqueta leída
     */
    private void goCambiarUbicacion(final String etiqueta) {
        // Asks the operator to confirm the new destination. Accepting comes back through
        // onCambiar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CambiarUbicacionDestinoFragment.newInstance(getString(R.string.cambiar_destino), getString(R.string.desea_cambiar_ubicacion_destino_a_la) + " " + Comun.formatearUbicacion(etiqueta, 1), etiqueta).show(getSupportFragmentManager(), "tagCambiarUbicacionDestino");
            }
        });
    }

    /**
     * Cambiar ubicación destino
     *
     * @param ubicacion ubicación nueva
     */
    private void cambiarUbicDestino(String ubicacion) {
        // Marks the destination as changed, so a successful move reloads the route, writes the new
        // location in uppercase into the selected entry and shows it.
        isHuecoDiferente = true;
        lineaSeleccionada.setUbicacionDestino(ubicacion.toUpperCase());
        lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineaSeleccionada.getUbicacionDestino().toUpperCase(), 1), this));
        // Only sends the robot request for a configured client and zone; see llamadaMoverRobot.
        llamadaMoverRobot(lineaSeleccionada.getUbicacionDestino());

        if (otrosHuecos != null)
            otrosHuecos.dismiss();
    }

    /**
     * Used after scans on PDA models where isControlEAN holds, so the scanned text does not stay
     * in the input fields.
     */
    private void limpiarInputs() {
        txtUnidades.setText("");
        txtConsulta.setText("");
    }

    /**
     * Guided mode starts on the first entry of the sorted route and asks for its article barcode.
     */
    private void rellenarUbicacionGuiada() {
        if (lineaUbicacion != null && !lineaUbicacion.isEmpty()) {
            rellenarDatosLinea(lineaUbicacion.get(0));
            lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());
        }
    }

    private void rellenarUbicacionNoGuiada() {
        //Ubicación no guiada itera por la lista buscando coincidencias por código de barras
        lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());
        txtConsulta.setText("");
    }

    /**
     * Each request code is handled on its own; only one block matches a given call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == HUECOS_LIBRES_REQ) {
            if (resultCode == RESULT_OK) {
                // The chosen free location becomes the new destination in the same way as a
                // confirmed location change.
                cambiarUbicDestino(data.getStringExtra("etiqueta"));
            }
        }

        if (requestCode == LEER_TAREA_REQ) {
            // Registers the running task again after another task has been selected.
            Comun.inicioTarea(this, Comun.UBICACION_MERCANCIA);
        }

        if (requestCode == CONVERSIONES_REQ) {
            if (resultCode == RESULT_OK) {
                // An empty conversion result becomes "0" units.
                txtUnidades.setText(data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion"));
            }
        }

        if (requestCode == VERIFICAR_USUARIO_REQ) {
            if (resultCode == RESULT_OK) {
                // Only a successful validation discards the pending origin.
                clearAll();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Going back with a loaded origin and pending entries asks for confirmation and does not
        // leave the screen.
        if (colocarCarro != null || colocarPalet != null) {
            if (lineaUbicacion != null && !lineaUbicacion.isEmpty()) {
                goSeguroVolver();
                return;
            }
        }

        // Leaving closes the registered task, if there is one, before the activity finishes.
        if (Comun.tarea != null)
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The options item's view hosts a context menu, so the overflow options open as a context
        // menu over the toolbar item.
        View v = (findViewById(R.id.itemGenerico));
        registerForContextMenu(v);
        Comun.eliminarLongPress(v);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                v.showContextMenu();
                return true;
        }
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ubicacion_mercancia, menu);
        // Items are enabled or hidden from the current state each time the menu opens.
        menu.findItem(R.id.verPalet).setEnabled(verOrigen);

        // Options that act on a line are disabled until a line is selected.
        if (lineaSeleccionada == null) {
            menu.findItem(R.id.huecosLibres).setEnabled(false);
            menu.findItem(R.id.buscarOtraUbicacion).setEnabled(false);
            menu.findItem(R.id.reservarUbicacion).setEnabled(false);
            menu.findItem(R.id.moverRobot).setEnabled(false);
        }

        if (lblDestino.getText().toString().equals("")) {
            menu.findItem(R.id.reservarUbicacion).setEnabled(false);
        }

        // The robot option is visible only when Comun.cliente equals one fixed client name,
        // ignoring case, and the first two characters of the destination parse to 7. Characters
        // that do not parse give 0, which hides the option.
        if (lineaSeleccionada != null) {
            if (Comun.cliente.equalsIgnoreCase("PRIMOR")) {
                long zona = Cadenas.parseLong(lineaSeleccionada.getUbicacionDestino().substring(0, 2), 0L);

                if (zona == 7) {
                    menu.findItem(R.id.moverRobot).setVisible(true);
                } else {
                    menu.findItem(R.id.moverRobot).setVisible(false);
                }
            } else {
                menu.findItem(R.id.moverRobot).setVisible(false);
            }
        } else {
            menu.findItem(R.id.moverRobot).setVisible(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the route viewer titled for whichever origin kind is loaded.
            case R.id.verPalet:
                if (colocarPalet != null) {
                    VerCarroPaletFragment.newInstance("Ver Palet").show(getSupportFragmentManager(), "tagVerPalet");
                }

                if (colocarCarro != null) {
                    VerCarroPaletFragment.newInstance("Ver Carro").show(getSupportFragmentManager(), "tagVerCarro");
                }
                return true;
            case R.id.fichaArticulo:
                Pantallas.goFichaArticulo(this, lblCodigo.getText().toString(), true, 0);
                Comun.hideTeclado(getCurrentFocus(), this);
                return true;
            case R.id.huecosLibres:
                goHuecosLibres();
                return true;
            case R.id.buscarOtraUbicacion:
                buscarOtraUbicacion();
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(this);
                return true;
            case R.id.tiposRecuento:
                Comun.cargarTiposRecuento(this);
                return true;
            case R.id.reservarUbicacion:
                reservarUbicacion();
                return true;
            case R.id.observaciones:
                Pantallas.goObservaciones(this, observaciones);
                return true;
            case R.id.cambiarCapacidad:
                // Forces the capacity screen even when the maximum is already set. It only opens
                // when a destination has been checked and stored in hDestino.
                siempre = true;
                goCapacidadHueco();
                return true;
            case R.id.seleccionarTarea:
                Pantallas.goLeerTarea(this, true, LEER_TAREA_REQ);
                return true;
            case R.id.moverRobot:
                if (lineaSeleccionada != null)
                    llamadaMoverRobot(lineaSeleccionada.getUbicacionDestino());
                return true;
            case R.id.proponerUbicacionVacia:
                llamadaProponerUbicacionVacia();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Answers two dialogs that share one fragment class: "guiada" sets the mode, and any other
     * action is the wrong-location question.
     */
    @Override
    public void onGuiadaCambiarUbicacion(String accion, boolean isAceptada, String cod) {
        if (accion.equals("guiada")) {
            if (isAceptada) {
                guiada = true;
                rellenarUbicacionGuiada();
            } else {
                guiada = false;
                rellenarUbicacionNoGuiada();
            }
            // Marks the question as answered, so later route loads apply the chosen mode without
            // asking again.
            guiadaPreguntado = 1;
        } else {
            // Accepting a mismatched location takes the scanned code without its prefix letter as
            // destination, confirms it and opens units entry, the same as a match in
            // compararUbicacion, and flags the changed destination.
            if (isAceptada) {
                btnSiguiente.setVisibility(View.VISIBLE);
                lblUnidades.setVisibility(View.GONE);
                txtUnidades.setVisibility(View.VISIBLE);
                txtUnidades.setText(Comun.getNumeroFormateado(lineaSeleccionada.getUnidad().getUnid1()));
                txtUnidades.requestFocus();
                lineaSeleccionada.setUbicacionDestino(cod.substring(1).toUpperCase());
                lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineaSeleccionada.getUbicacionDestino().toUpperCase(), 1), this));
                txtConsulta.setText("");
                lblConfirmar.setText(getString(R.string.ubicacion_confirmada).toUpperCase());
                Comun.showTeclado(txtUnidades, this);
                llamadaMoverRobot(lineaSeleccionada.getUbicacionDestino());
                isHuecoDiferente = true;
            }
        }
    }

    /**
     * Shows a route entry and makes it the selected one. This also starts the chain of calls that
     * fill the reserved and picking locations.
     */
    private void rellenarDatosLinea(EtiquetaOrdenDestino linea) {
        if (linea != null) {
            lineaSeleccionada = linea;
            lytInfo.setVisibility(View.VISIBLE);
            // The lote row is hidden when the lote is an empty string.
            lytLote.setVisibility(lineaSeleccionada.getLote().equals("") ? View.INVISIBLE : View.VISIBLE);
            lblLote.setText(lineaSeleccionada.getLote());
            lblCodigo.setText(lineaSeleccionada.getArticulo().getCodigo());
            lblRotacion.setText(Comun.getNumeroFormateado(lineaSeleccionada.getArticulo().getRotacion()));
            lblDemanda.setText(Comun.getNumeroFormateado(lineaSeleccionada.getArticulo().getDemanda()));
            lblStock.setText(Comun.getNumeroFormateado(lineaSeleccionada.getStock()));
            lblStockMax.setText(Comun.getNumeroFormateado(lineaSeleccionada.getStockMax()));
            lbllStock.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + ":");
            lbllStockMax.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + " Máx:");
            lblReferencia.setText(lineaSeleccionada.getArticulo().getReferencia());
            lblDescripcion.setText(lineaSeleccionada.getArticulo().getDescripcion());
            lblClasificacion.setText(lineaSeleccionada.getArticulo().getClasificacion());
            lblCodBarras.setText(lineaSeleccionada.getArticulo().getCodigoBarras());
            lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineaSeleccionada.getUbicacionDestino().toUpperCase(), 1), this));
            txtUnidades.setVisibility(View.INVISIBLE);
            lblUnidades.setVisibility(View.VISIBLE);
            btnSiguiente.setVisibility(View.INVISIBLE);
            lbllUnidades.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + ":");
            lblUnidades.setText(Double.toString(lineaSeleccionada.getUnidad().getUnid1()));
            // Origin quantity is the total for the article over all its route entries, not only
            // this entry's planned units.
            lblCantidadOrigen.setText(Comun.getNumeroFormateado(getCantidadOrigen(lineaSeleccionada.getArticulo().getCodigo())) + " " + lineaSeleccionada.getArticulo().getNombreUnidad());
            clearUbicacionesVacias();

            // Asks the robot to move for the destination when llamadaMoverRobot's client and zone
            // test passes.
            llamadaMoverRobot(lineaSeleccionada.getUbicacionDestino());

            // The label ends up with the formatted number, which replaces the plain Double text
            // set above.
            lblUnidades.setText(Comun.getNumeroFormateado(linea.getUnidad().getUnid1()));

            // validarHuecosReservados fills lblReservado and then asks for the picking location,
            // so both labels are filled one after the other.
            llamadaCargarHuecosReservados();
        }
    }

    @Override
    public void onSelectArticulo(int pos) {
        if (lineaUbicacion != null) {
            if (!lineaUbicacion.isEmpty()) {
                rellenarDatosLinea(lineaUbicacion.get(pos));
                lblConfirmar.setText(lineaUbicacion.size() == 1 ? getString(R.string.confirme_ubicacion_destino).toUpperCase() : getString(R.string.confirme_articulo).toUpperCase());
            }
        }
    }

    /**
     * Hides the empty-locations button and empties the list, creating it on first use so later
     * code can add to it without a null check.
     */
    private void clearUbicacionesVacias() {
        btnHuecosVacios.setVisibility(View.GONE);

        if (ubicacionesVacias == null)
            ubicacionesVacias = new ArrayList<>();
        else
            ubicacionesVacias.clear();
    }

    /**
     * Needs both a selected line and a checked destination; otherwise nothing is called.
     */
    private void goCapacidadHueco() {
        if (lineaSeleccionada != null && hDestino != null) {
            llamadaGetStockMaximo(lineaSeleccionada.getArticulo().getCodigo(), hDestino.getCodigo());
        }
    }

    /**
     * A scanner "enter" only submits when the search field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onOk() {

    }

    /**
     * Clears the screen and shows the end message.
     */
    @Override
    public void onContinuar() {
        clearAll();
        Toast.makeText(getApplicationContext(), R.string.finalizada_ubicacion_mercancia, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSelectUbicacion(String ubicacion) {
        // Locations flagged by Comun.isHuecoEspecial are refused before any server call.
        if (Comun.isHuecoEspecial(ubicacion)) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.ubicacion_no_permitida, Toast.LENGTH_LONG).show();
            return;
        }
        // Checked with comprobarUbicAlternativa false, so validarHueco offers a destination change
        // instead of comparing with the proposal.
        llamadaComprobarHueco(ubicacion, false);
    }

    @Override
    public void onCambiar(String ubicDestino) {
        cambiarUbicDestino(ubicDestino);
    }

    @Override
    public void onSelectTipoRecuento(Tabla tipoRecuento, int position) {
        // The chosen count type's name replaces any observations for the next move.
        if (tipoRecuento != null) {
            observaciones = tipoRecuento.getNombre();
        }
    }

    @Override
    public void getObservaciones(String obs) {
        observaciones = obs;
    }

    /**
     * The name tells which call finished. A name that is not listed here is ignored.
     */
    @Override
    public void onAsyncTaskReturn(String nombreTask, Object resultado) {
        switch (nombreTask) {
            case "getTicket":
                validarTicket(resultado);
                break;
            case "moverMercancia":
                validarMoverMercancia(resultado);
                break;
            case "colocarArticulosDelPalet":
                validarColocarArticulosPalet(resultado);
                break;
            case "colocarArticulosDelCarro":
                validarColocarArticulosCarro(resultado);
                break;
            case "getHuecoStockMaximoArticulo":
                validarGetStockMaximo(resultado);
                break;
            case "ponerHuecoArticuloReservado":
                validarPonerHuecoReservado(resultado);
                break;
            case "proponerUbicacionVacia":
                validarProponerUbicacionVacia(resultado);
                break;
            case "getArticulosHuecoAlmacen":
                validarUbicacionArticulo(resultado);
                break;
            case "getHuecosReservados":
                validarHuecosReservados(resultado);
                break;
            case "getHueco":
                validarHueco(resultado);
                break;
            case "cerrarPalet":
                validarCerrarPalet(resultado);
                break;
        }
    }

    /*
     * Llamadas a web services
     * *********************************************************************************************
     */

    private void llamadaGetTicket() {
        // The answer comes back as "getTicket" and is handled by validarTicket.
        llamadas.ticket();
    }

    private void llamadaMoverMercancia(String matricula, String ubiDestino, String codArticulo, double unidades, String lote, String caducidad, String observaciones, boolean isPalet) {
        // Stored before the call because the answer handler needs the moved quantity to update the
        // entry.
        unidadesMovidas = unidades;
        // Each llamada method follows this pattern: create the shared dialog once, otherwise only
        // change its message.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.moviendo_mercancia));
        } else {
            dialog.setMessage(getString(R.string.moviendo_mercancia));
        }

        llamadas.moverMercancia(matricula, ubiDestino, codArticulo, unidades, lote, caducidad, observaciones, isPalet, ticket, dialog);
    }

    private void llamadaColocarArticulosPalet(String codigo, String parametroExtra1, String parametroExtra2) {
        if (dialog == null) {
            // The message tells whether the route is being loaded for the first time or
            // recalculated after a move.
            dialog = Comun.rellenaDialog(this, dialog, principio ? getString(R.string.cargando_ruta_palet) : getString(R.string.recalculando_ruta_palet));
        } else {
            dialog.setMessage(principio ? getString(R.string.cargando_ruta_palet) : getString(R.string.recalculando_ruta_palet));
        }

        llamadas.colocarArticulosDelPalet(codigo, parametroExtra1, parametroExtra2, dialog);
    }

    private void llamadaColocarArticulosCarro(String codigo, String parametroExtra1, String parametroExtra2) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, principio ? getString(R.string.cargando_ruta_carro) : getString(R.string.recalculando_ruta_carro));
        } else {
            dialog.setMessage(principio ? getString(R.string.cargando_ruta_carro) : getString(R.string.recalculando_ruta_carro));
        }

        llamadas.colocarArticulosDelCarro(codigo, parametroExtra1, parametroExtra2, dialog);
    }

    private void llamadaGetStockMaximo(String codArticulo, String codHueco) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.obteniendo_stock_maximo_articulo));
        } else {
            dialog.setMessage(getString(R.string.obteniendo_stock_maximo_articulo));
        }

        llamadas.getHuecoStockMaximoArticulo(codArticulo, codHueco, dialog);
    }

    private void llamadaPonerHuecoReservado(String codArticulo, String codHueco) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.reservando_hueco));
        } else {
            dialog.setMessage(getString(R.string.reservando_hueco));
        }

        llamadas.ponerHuecoArticuloReservado(codArticulo, codHueco, dialog);
    }

    private void llamadaMoverRobot(String hueco) {
        if (Comun.cliente.equalsIgnoreCase("PRIMOR")) {
            // Needs a location of at least two characters. The robot is only asked to move for the
            // fixed client name and when the leading two characters parse to 7.
            long zona = Cadenas.parseLong(hueco.substring(0, 2), 0L);

            if (zona == 7) {
                llamadas.moverRobotCarruselPrimor(hueco);
            }
        }
    }

    private void llamadaProponerUbicacionVacia() {
        // Only offered for palets with a selected line. validarProponerUbicacionVacia fills
        // ubicacionesVacias from the answer.
        if (colocarPalet != null && lineaSeleccionada != null) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.proponiendo_ubicacion_vacia));
            } else {
                dialog.setMessage(getString(R.string.proponiendo_ubicacion_vacia));
            }

            llamadas.proponerUbicacionVacia(colocarPalet.getMatricula(), lineaSeleccionada.getArticulo().getCodigo(), dialog);
        }
    }

    private void llamadaCargarUbicacionArticulo() {
        // Answered as "getArticulosHuecoAlmacen" and shown in lblPicking by
        // validarUbicacionArticulo.
        if (lineaSeleccionada != null) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.buscando_ubicacion_picking_articulo));
            } else {
                dialog.setMessage(getString(R.string.buscando_ubicacion_picking_articulo));
            }
            llamadas.getArticulosHuecoAlmacen(lineaSeleccionada.getArticulo().getCodigo(), 0, dialog);
        }
    }

    private void llamadaCargarHuecosReservados() {
        // Answered as "getHuecosReservados". Its handler always goes on to
        // llamadaCargarUbicacionArticulo.
        if (lineaSeleccionada != null) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_huecos_reservado));
            } else {
                dialog.setMessage(getString(R.string.cargando_huecos_reservado));
            }

            llamadas.getHuecosReservados(lineaSeleccionada.getArticulo().getCodigo(), dialog);
        }
    }

    private void llamadaComprobarHueco(String ubicacion, boolean comprobarUbicAlternativa) {
        // Stored for validarHueco, which runs when the answer arrives and picks its branch from
        // this flag.
        this.comprobarUbicAlternativa = comprobarUbicAlternativa;

        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_ubicacion));
        } else {
            dialog.setMessage(getString(R.string.comprobando_ubicacion));
        }

        llamadas.getHueco(ubicacion, 0, dialog);
    }

    private void llamadaCerrarPalet(String matricula) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_huecos_reservado));
        } else {
            dialog.setMessage(getString(R.string.cargando_huecos_reservado));
        }

        // Closes the palet with the ticket just obtained in validarTicket.
        llamadas.cerrarPalet(matricula, ticket, dialog);
    }

    //Resultado del cierre del palet al finalizar
    private void validarCerrarPalet(Object resultado) {
        String error = "";
        boolean isError = true;

        // A server id of 1 counts as closed. Any other id, or no answer, is shown as an error that
        // adds the reason to the end message.
        if (resultado != null) {
            Respuesta respuesta = (Respuesta) resultado;

            if (respuesta.getId() == 1) {
                error = getString(R.string.finalizada_ubicacion_mercancia);
                isError = false;
            } else {
                error = getString(R.string.finalizada_ubicacion_mercancia) + " --> " + respuesta.getMensaje();
            }
        } else {
            error = getString(R.string.finalizada_ubicacion_mercancia) + " --> " + getString(R.string.sin_cerrar_palet);
        }
        if (!error.isEmpty()) {
            if (!isError) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, error);
            }
        }
        // The screen is reset whatever the close result, so the task ends in every case.
        clearAll();
    }

    /**
     * Handles the location check for both callers, chosen by comprobarUbicAlternativa.
     */
    private void validarHueco(Object resultado) {
        String error = "";

        if (resultado != null) {
            HuecoResponse response = (HuecoResponse) resultado;

            if (response.getRespuesta().getId() == 1) {
                // Scanned destination: it must exist and have estado 0; otherwise an error is
                // shown and no comparison is made.
                if (comprobarUbicAlternativa) {
                    if (response.getHueco() == null) {
                        error = getString(R.string.ubicacion_inexistente);
                    } else {
                        if (response.getHueco().getEstado() != 0) {
                            error = getString(R.string.ubicacion_bloqueada);
                        } else {
                            hDestino = response.getHueco();
                            //Preguntar por el control de capacidad
                            if (Comun.comprobarConfiguracion("control_stock_maximo_por_hueco", "1")) {
                                // The capacity check only applies when the capacity-control
                                // setting is on and the location is single-article (multiArticulo
                                // 0). siempre false opens the screen only when no maximum is set
                                // yet.
                                if (hDestino.getMultiArticulo() == 0) {
                                    siempre = false;
                                    //Picking
                                    if (hDestino.getTipoHueco() == 1 && !noPreguntarPicking) {
                                        goCapacidadHueco();
                                    }
                                    //Almacenamiento
                                    if (hDestino.getTipoHueco() == 2 || hDestino.getTipoHueco() == 5) {
                                        if (!noPreguntarAlmacenamiento) {
                                            goCapacidadHueco();
                                        }
                                    }
                                }
                            }
                            // The prefix letter is added back because compararUbicacion drops the
                            // first character before comparing.
                            compararUbicacion(CodigoBarras.addLetraHueco(hDestino.getCodigo()));
                            return;
                        }
                    }
                } else {
                    //Cambiar ubicación
                    if (response.getHueco().getControlPorPalet() == 1) {
                        // A location chosen from the dialog is refused when it controls palets;
                        // otherwise the operator is asked to confirm the change.
                        Comun.sonidoError(this);
                        error = getString(R.string.ubicacion_controla_palets);
                    } else {
                        goCambiarUbicacion(response.getHueco().getCodigo());
                        return;
                    }
                }
            } else {
                error = response.getRespuesta().getMensaje();
            }
        } else {
            error = getString(R.string.error_comprobar_hueco);
        }
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Shows the first reserved location whose tipoHueco is 1 and ignores the others. An empty list
     * only shows a toast.
     */
    private void validarHuecosReservados(Object resultado) {
        String error = "";

        if (resultado != null) {
            HuecosResponse response = (HuecosResponse) resultado;

            if (response.getRespuesta() != null) {
                if (response.getRespuesta().getId() == 1) {
                    if (response.getHueco() != null) {
                        if (response.getHueco().size() > 0) {
                            for (Hueco hueco : response.getHueco()) {
                                if (hueco.getTipoHueco() == 1) {
                                    lblReservado.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hueco.getCodigo(), 1), this));
                                    break;
                                }
                            }
                        } else {
                            error = getString(R.string.no_huecos_reservados_para_articulo);
                        }
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_huecos_reservados);
            }
        } else {
            error = getString(R.string.error_cargar_huecos_reservados);
        }
        // Errors clear the label and only show a toast, so a failed lookup does not block the
        // put-away.
        if (!error.isEmpty()) {
            lblReservado.setText("");
            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }

        // Always runs next, even after an error, so the picking lookup follows every
        // reserved-locations answer.
        llamadaCargarUbicacionArticulo();
    }

    private void validarUbicacionArticulo(Object resultado) {
        String error = "";

        if (resultado != null) {
            StockAlmacenUbicacionResponse response = (StockAlmacenUbicacionResponse) resultado;

            if (response.getRespuesta() != null) {
                if (response.getRespuesta().getId() == 1) {
                    if (response.getStockAlmacenUbicacion() != null && !response.getStockAlmacenUbicacion().isEmpty()) {
                        StockAlmacenUbicacion stock = null;

                        // Picks the first stock row with tipoHueco 1. When the article has rows
                        // but none of that type, a "no picking stock" toast is shown.
                        for (StockAlmacenUbicacion stockAlmacenUbicacion : response.getStockAlmacenUbicacion()) {
                            if (stockAlmacenUbicacion.getTipoHueco() == 1) {
                                stock = stockAlmacenUbicacion;
                                break;
                            }
                        }
                        if (stock == null) {
                            error = getString(R.string.articulo_sin_stock_picking);
                        } else {
                            lblPicking.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(stock.getUbicacion(), 1), getApplicationContext()));
                        }
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_buscar_ubicacion_picking_del_articulo);
            }
        } else {
            error = getString(R.string.error_buscar_ubicacion_picking_del_articulo);
        }
        if (!error.isEmpty()) {
            lblPicking.setText("");
            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Collects every proposed location from all answer lines into ubicacionesVacias, replacing any
     * earlier proposal.
     */
    private void validarProponerUbicacionVacia(Object resultado) {
        String error = "";

        if (resultado != null) {
            ColocarPaletResponse response = (ColocarPaletResponse) resultado;

            if (response.getRespuesta() != null) {
                if (response.getRespuesta().getId() == 1) {
                    if (response.getLineas() != null && !response.getLineas().isEmpty()) {
                        clearUbicacionesVacias();

                        for (LineasPalet linea : response.getLineas()) {
                            if (linea.getUbicaciones() != null) {
                                for (UbicacionCantidad ubicacionCantidad : linea.getUbicaciones()) {
                                    ubicacionesVacias.add(ubicacionCantidad.getUbicacion());
                                }
                            }
                        }

                        // A single entry containing the "zzzz" marker is treated as no empty
                        // location, and the article description is added to the message.
                        if (ubicacionesVacias.size() == 1 && ubicacionesVacias.get(0).contains("zzzz")) {
                            error = getString(R.string.sin_ubicaciones_vacias_articulo);
                            if (lineaSeleccionada != null) {
                                error += " " + lineaSeleccionada.getArticulo().getDescripcion();
                            }
                        } else {
                            if (ubicacionesVacias != null && !ubicacionesVacias.isEmpty()) {
                                // The button for browsing is shown only when there is more than
                                // one proposal, and the first proposal is offered at once as the
                                // new destination.
                                if (ubicacionesVacias.size() > 1) {
                                    btnHuecosVacios.setVisibility(View.VISIBLE);
                                }
                                goCambiarUbicacion(ubicacionesVacias.get(0));
                            }
                        }
                    } else {
                        error = getString(R.string.sin_ubicaciones_vacias_articulo);

                        if (lineaSeleccionada != null) {
                            error += " " + lineaSeleccionada.getArticulo().getDescripcion();
                        }
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_proponer_ubicacion_vacia);
            }
        } else {
            error = getString(R.string.error_proponer_ubicacion_vacia);
        }
        if (!error.isEmpty()) {
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Only a successful answer replaces the ticket. When it was requested at the end of the task,
     * a palet close follows.
     */
    private void validarTicket(Object resultado) {
        String error = "";

        if (resultado != null) {
            Respuesta respuesta = (Respuesta) resultado;

            if (respuesta.getId() == 1) {
                // The device id is put in front of the server value to form the ticket sent with
                // later calls.
                ticket = Comun.idPDA + respuesta.getMensaje();

                //Cierra el palet si se ha pedido al finalizar
                if (isCerrarPalet) {
                    if (colocarPalet != null) {
                        llamadaCerrarPalet(colocarPalet.getMatricula());
                    }
                }
            } else {
                error = respuesta.getMensaje();
            }
        } else {
            error = getString(R.string.error_cargar_ticket);
        }
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Success gives a correct sound and a toast; failure gives the error dialog.
     */
    private void validarPonerHuecoReservado(Object resultado) {
        String error = "";
        boolean isError = true;

        if (resultado != null) {
            Respuesta respuesta = (Respuesta) resultado;

            if (respuesta.getId() == 1) {
                isError = false;
                error = getString(R.string.hueco_reservado_correctamente);
                Comun.sonidoCorrecto(this);
            } else {
                error = respuesta.getMensaje();
            }
        } else {
            error = getString(R.string.error_reservar_hueco);
        }
        if (!error.isEmpty()) {
            if (isError) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, error);
            } else {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the capacity screen for hDestino when the article has no maximum (0) or when siempre
     * forces it. Otherwise nothing is shown.
     */
    private void validarGetStockMaximo(Object resultado) {
        String error = "";

        if (resultado != null) {
            HuecoStockResponse response = (HuecoStockResponse) resultado;

            if (response.getRespuesta().getId() == 1) {
                if (response.getUnidad().getUnid1() == 0 || siempre) {
                    Comun.goCambiarCapacidad(this, hDestino, lblCodigo.getText().toString(), Comun.getNumeroFormateado(response.getUnidad().getUnid1()), 0);
                }
            } else {
                error = response.getRespuesta().getMensaje();
            }
        } else {
            error = getString(R.string.error_obtener_stock_maximo_articulo);
        }
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * A server id of 1 keeps the answer as the palet route and clears the previous entries, so the
     * list is rebuilt from scratch on every load or reload.
     */
    private void validarColocarArticulosPalet(Object resultado) {
        String error = "";
        ColocarPaletResponse response = (ColocarPaletResponse) resultado;

        if (response != null) {
            if (response.getRespuesta().getId() == 1) {
                if (lineaUbicacion == null)
                    lineaUbicacion = new ArrayList<>();
                else
                    lineaUbicacion.clear();

                colocarPalet = response;
            } else {
                colocarPalet = null;
                error = response.getRespuesta().getMensaje();
            }
        } else {
            colocarPalet = null;
            error = getString(principio ? R.string.error_cargar_ruta_palet : R.string.error_recalcular_ruta_palet);
        }

        if (colocarPalet != null) {
            lblOrigen.setText(colocarPalet.getMatricula());
            verOrigen = true;

            // Flattens the answer. Each line's locations become separate entries that share the
            // line's article, lote and caducidad. For example, a palet with one article going to
            // two locations and another going to one gives three entries.
            for (LineasPalet linea : colocarPalet.getLineas()) {
                Articulo articulo = linea.getArticulo();

                for (UbicacionCantidad ubicacionCantidad : linea.getUbicaciones()) {
                    EtiquetaOrdenDestino linea1 = new EtiquetaOrdenDestino();
                    linea1.setCaducidad(linea.getCaducidad());
                    linea1.setLote(linea.getLote());
                    linea1.setArticulo(articulo);
                    linea1.setUnidad(ubicacionCantidad.getUnidad());
                    linea1.setUbicacionDestino(ubicacionCantidad.getUbicacion());
                    linea1.setEtiquetaOrden(ubicacionCantidad.getEtiquetaOrden());
                    linea1.setStock(ubicacionCantidad.getStock());
                    linea1.setStockMax(ubicacionCantidad.getMaximo());
                    linea1.setReservado(ubicacionCantidad.getReserva());

                    // With picking-first checked, a tipoHueco of 0 is stored as 100, so the
                    // comparator sees 100 for those entries instead of 0.
                    if (chkPicking.isChecked()) {
                        if (ubicacionCantidad.getTipoHueco() == 0) {
                            linea1.setTipoHueco(100L);
                        } else {
                            linea1.setTipoHueco(ubicacionCantidad.getTipoHueco());
                        }
                    } else {
                        linea1.setTipoHueco(ubicacionCantidad.getTipoHueco());
                    }
                    lineaUbicacion.add(linea1);
                }
            }

            // The comparator depends on both checkboxes: picking and reserved, picking only,
            // reserved only, or the default order.
            if (chkPicking.isChecked() && chkReservado.isChecked()) {
                Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoTipoReservadoComparator);
            } else if (chkPicking.isChecked()) {
                Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoComparator);
            } else if (chkReservado.isChecked()) {
                Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoReservadoComparator);
            } else {
                Collections.sort(lineaUbicacion, Comparadores.UbicacionMercanciaComparator);
            }
            verPaletAdapter = new UbicacionMercanciaVerPaletAdapter(getApplicationContext(), lineaUbicacion);

            // On the first load the guided-mode question is asked, or the earlier answer is
            // applied, and a ticket is requested for the first move.
            if (principio) {
                if (guiadaPreguntado == 1) {
                    if (guiada) {
                        rellenarUbicacionGuiada();
                    } else {
                        rellenarUbicacionNoGuiada();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UbicacionMercanciaFragment.newInstance(getString(R.string.ubicacion_guiada), getString(R.string.desea_ubicacion_guiada), "guiada", "").show(getSupportFragmentManager(), "tagUbicacionGuiada");
                        }
                    });
                }
                nuevoTicket(false);
            } else {
                // On a reload after a move the route continues from the stored index;
                // siguienteLinea wraps to the first entry when that index is now past the end.
                if (index != -1) {
                    siguienteLinea(index);
                } else {
                    siguienteLinea(0);
                }
            }
            Comun.hideTeclado(getCurrentFocus(), this);
        }

        if (!error.equals("")) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    private void validarColocarArticulosCarro(Object resultado) {
        String error = "";
        LineasCarroResponse response = (LineasCarroResponse) resultado;

        if (response != null) {
            // Only id 0 is treated as a failure here. Any other id with lines is accepted, and an
            // answer without lines leaves colocarCarro null.
            if (response.getRespuesta().getId() == 0) {
                colocarCarro = null;
                error = response.getRespuesta().getMensaje();
            } else {
                if (response.getLineas() != null && !response.getLineas().isEmpty()) {
                    colocarCarro = response;
                    // The origin label shows the location of the first carro line.
                    lblOrigen.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(response.getLineas().get(0).getUbicacion(), 1), this));
                    if (lineaUbicacion == null)
                        lineaUbicacion = new ArrayList<>();
                    else
                        lineaUbicacion.clear();
                } else {
                    colocarCarro = null;
                }
            }
        } else {
            colocarCarro = null;
            error = getString(principio ? R.string.error_cargar_ruta_carro : R.string.error_recalcular_ruta_carro);
        }

        if (colocarCarro != null) {
            verOrigen = true;

            if (colocarCarro.getLineas().size() > 0) {
                for (LineaCarro lineaCarro : colocarCarro.getLineas()) {
                    Articulo articulo = lineaCarro.getArticulo();

                    for (UbicacionCantidad ubi : lineaCarro.getUbicaciones()) {
                        EtiquetaOrdenDestino linea = new EtiquetaOrdenDestino();
                        linea.setUbicacionOrigen(lineaCarro.getUbicacion());
                        linea.setUbicacionDestino(ubi.getUbicacion());
                        linea.setLote(lineaCarro.getLote());
                        linea.setCaducidad(lineaCarro.getCaducidad());
                        linea.setArticulo(articulo);
                        linea.setUnidad(ubi.getUnidad());
                        linea.setEtiquetaOrden(ubi.getEtiquetaOrden());
                        linea.setStock(ubi.getStock());
                        linea.setStockMax(ubi.getMaximo());
                        linea.setReservado(ubi.getReserva());

                        if (chkPicking.isChecked()) {
                            if (ubi.getTipoHueco() == 0) {
                                linea.setTipoHueco(100L);
                            } else {
                                linea.setTipoHueco(ubi.getTipoHueco());
                            }
                        } else {
                            linea.setTipoHueco(ubi.getTipoHueco());
                        }

                        lineaUbicacion.add(linea);
                    }
                }
                // Same sort choice as the palet route, so both origin kinds follow the checkboxes
                // in the same way.
                if (chkPicking.isChecked() && chkReservado.isChecked()) {
                    Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoTipoReservadoComparator);
                } else if (chkPicking.isChecked()) {
                    Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoComparator);
                } else if (chkReservado.isChecked()) {
                    Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoReservadoComparator);
                } else {
                    Collections.sort(lineaUbicacion, Comparadores.UbicacionMercanciaComparator);
                }
                verPaletAdapter = new UbicacionMercanciaVerPaletAdapter(getApplicationContext(), lineaUbicacion);

                if (principio) {
                    if (guiadaPreguntado == 1) {
                        if (guiada) {
                            rellenarUbicacionGuiada();
                        } else {
                            rellenarUbicacionNoGuiada();
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UbicacionMercanciaFragment.newInstance(getString(R.string.ubicacion_guiada), getString(R.string.desea_ubicacion_guiada), "guiada", "").show(getSupportFragmentManager(), "tagUbicacionGuiada");
                            }
                        });
                    }
                    nuevoTicket(false);
                } else {
                    if (index != -1) {
                        siguienteLinea(index);
                    } else {
                        siguienteLinea(0);
                    }
                }
            } else {
                colocarCarro = null;
                error = getString(R.string.carro_vacio);
            }
            Comun.hideTeclado(getCurrentFocus(), this);
        } else if (error.isEmpty()) {
            error = getString(R.string.carro_vacio);
        }

        if (!error.equals("")) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * A server id of 1 applies the move locally: the moved units are subtracted, the next step is
     * chosen, and either the task ends or a new ticket is requested.
     */
    private void validarMoverMercancia(Object resultado) {
        String error = "";
        boolean fin = false;
        boolean isError = true;

        if (resultado != null) {
            Respuesta respuesta = (Respuesta) resultado;

            if (respuesta.getId() == 1) {
                error = getString(R.string.movimiento_mercancia_realizado_correctamente);
                isError = false;

                hDestino = null;
                // Records the position before any removal, so advancing later shows the entry that
                // takes the moved entry's place.
                index = lineaUbicacion.indexOf(lineaSeleccionada);
                principio = false;
                observaciones = "";
                double unidades = unidadesMovidas;

                // Subtracts the units from the stored move call. For example, 10 planned and 4
                // moved leaves 6 on this entry.
                lineaSeleccionada.getUnidad().setUnid1(lineaSeleccionada.getUnidad().getUnid1() - unidades);
                lblCantidadOrigen.setText(Comun.getNumeroFormateado(getCantidadOrigen(lineaSeleccionada.getArticulo().getCodigo())) + " " + lineaSeleccionada.getArticulo().getNombreUnidad());
                txtUnidades.setText(Comun.getNumeroFormateado(lineaSeleccionada.getUnidad().getUnid1()));

                // Splits the Double text on the decimal point. In guided mode the label then shows
                // "6" for 6.0 and "2.5" for 2.5.
                String[] valores = Double.toString(lineaSeleccionada.getUnidad().getUnid1()).split("\\.");

                if (guiada) {
                    lblUnidades.setText(valores[1].equals("0") ? valores[0] : Double.toString(lineaSeleccionada.getUnidad().getUnid1()));
                    txtUnidades.setVisibility(View.INVISIBLE);
                    lblUnidades.setVisibility(View.VISIBLE);
                    btnSiguiente.setVisibility(View.INVISIBLE);
                    lblConfirmar.setText(getString(R.string.confirme_ubicacion).toUpperCase());
                } else {
                    nuevaLectura();
                }

                //Validación nueva ubicación
                if (isHuecoDiferente) {
                    // After a changed destination, an entry at zero or below is removed, and the
                    // route is rebuilt from the server if any entries remain.
                    lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());

                    if (lineaSeleccionada.getUnidad().getUnid1() <= 0) {
                        if (index != -1)
                            lineaUbicacion.remove(index);
                    }

                    if (lineaUbicacion.size() > 0) {
                        //Vuelve a cargar el palet o el carro
                        if (colocarPalet != null) {
                            // Reloading builds a scan-like code from the stored origin: "00" plus
                            // the matricula for a palet, "C" plus the first line's location for a
                            // carro. principio is already false, so the messages read as
                            // recalculation.
                            leerPaletCarro("00" + colocarPalet.getMatricula());
                        }
                        if (colocarCarro != null) {
                            leerPaletCarro("C" + colocarCarro.getLineas().get(0).getUbicacion());
                        }
                        Comun.hideTeclado(getCurrentFocus(), this);
                    } else {
                        fin = true;
                    }

                } else {
                    // Exactly zero left: the entry is removed and the route continues locally at
                    // the same index. For example, moving the second of three entries shows the
                    // former third one.
                    if (lineaSeleccionada.getUnidad().getUnid1() == 0) {
                        lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());
                        if (index != -1)
                            lineaUbicacion.remove(index);

                        if (lineaUbicacion.size() > 0) {
                            if (index != -1) {
                                siguienteLinea(index);
                            }
                            Comun.hideTeclado(getCurrentFocus(), this);
                        } else {
                            fin = true;
                        }
                    } else if (lineaSeleccionada.getUnidad().getUnid1() < 0) {
                        lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());

                        if (index != -1)
                            lineaUbicacion.remove(index);

                        if (lineaUbicacion.size() > 0) {
                            if (colocarPalet != null) {
                                leerPaletCarro("00" + colocarPalet.getMatricula());
                            }
                            if (colocarCarro != null) {
                                leerPaletCarro("C" + colocarCarro.getLineas().get(0).getUbicacion());
                            }
                            Comun.hideTeclado(getCurrentFocus(), this);
                        } else {
                            fin = true;
                        }
                    }
                }
                // The changed-destination flag only applies to the move just confirmed.
                isHuecoDiferente = false;
                // An empty route ends the task, closing the palet first if there is one. Otherwise
                // a fresh ticket is requested for the next move.
                if (fin) {
                    finUbicacionMercancia();
                } else {
                    nuevoTicket(false);
                }
            } else {
                // An id of 999 only shows the message. Other failures also request a new ticket
                // before the next attempt.
                if (respuesta.getId() == 999) {
                    error = respuesta.getMensaje();
                } else {
                    error = respuesta.getMensaje();
                    nuevoTicket(false);
                }
            }
        } else {
            error = getString(R.string.error_mover_mercancia);
        }

        if (!error.equals("")) {
            if (!isError) {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, error);
            }
        }
    }

    /**
     * Does no work in the background; it only returns the code so that onPostExecute can show the
     * wrong-location dialog on the UI thread.
     */
    private class UbicacionNoCoincidenteTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... datos) {
            return datos[0];
        }

        @Override
        protected void onPostExecute(String result) {
            UbicacionMercanciaFragment.newInstance(getString(R.string.ubicacion_incorrecta), getString(R.string.no_ubicacion_propuesta_desea_utilizarla), "cambiar", result).show(getSupportFragmentManager(), "tagHuecoIncorrecto");
        }
    }

    /**
     * Handles the scanner's SCANRESULT broadcast. A non-empty "value" extra is processed as a
     * scan; otherwise an "enter" extra of "1" submits the search field.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                final String codigo = intent.getStringExtra("value");

                if (codigo != null && !codigo.isEmpty()) {
                    leer(codigo);

                    // On PDA models where isControlEAN holds, the input fields are cleared after
                    // queuing the scan, because leer only queues procesarConsulta with the code it
                    // was given.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    String enter = intent.getStringExtra("enter");
                    if (enter != null) {
                        if (enter.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }
}
