/*
 * Runs the stock count of an inventory one location line at a time. It loads a line from the web
 * service and the user confirms the location with a scan. The user may then pick a container,
 * scans or taps articles and enters quantities, and finally the whole count for the location is
 * posted back. The Momento field (UBICACION, PALET, ARTICULO, CANTIDAD) decides how each scanner
 * or typed read is handled, and confirmarLectura routes every read through it. Each yes/no dialog
 * stores a code in tipoMensaje before it shows, and onSi dispatches on that code. Four AsyncTasks
 * share the activity fields: GetTicketTask fetches a ticket and starts or releases the line on the
 * server, and SetInventarioLineaTask sends the counted lines with that ticket.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.InventarioLineasAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.InventarioLinea;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.PaletsInventario;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.PaletsUbicacionFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.InventarioParams;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.DatosPalet;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Inventario;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHueco;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHuecoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioRecuento;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Implements the listeners of the dialogs it opens (yes confirmation, container picker, date
 * picker) and the article-loading and generic task callbacks of BusquedaTiposActivity. Those
 * screens and queries therefore report back through onSi, onSelectPalet, onGetFechaCaducidad,
 * onCargarArticulo and onAsyncTaskReturn.
 */
public class InventarioLineasActivity extends BusquedaTiposActivity
        implements MensajeSimpleSiFragment.MensajeFragmentSiListener, PaletsUbicacionFragment.PaletsUbicacionListener,
        DatePickerFragment.DatePickerListener, BusquedaTiposActivity.CargarArticuloListener,
        EjecucionAsyncTask.AsyncTaskListener {

    /**
     * Created in loadActivity with this activity as both context and listener, then handed to the
     * base class by initScanner before any read is processed.
     */
    private Llamadas llamadas;

    // Modelo de datos de la actividad
    private List<InventarioLinea> articulos;
    /**
     * Line being counted right now. It is set by a scan match, a list tap or addArticuloNuevo, and
     * cleared by clearArticulo, which also runs at the end of every manual count.
     */
    private InventarioLinea articuloActual;
    /**
     * Holds the line picked by long press while the delete confirmation (type 8) is showing, so
     * eliminarLinea knows what to remove once the user says yes.
     */
    private InventarioLinea articuloEliminar;
    /**
     * Containers found in the current location, rebuilt by rellenarDatosLinea for every loaded
     * line. When the list is not empty, a confirmed location moves to the PALET step instead of
     * ARTICULO.
     */
    private List<PaletsInventario> palets;
    /**
     * Container chosen inside the location. While it is set, scanned articles only match lines
     * with its SSCC, new lines are created inside it, and rellenarPalet hides the lines of other
     * containers.
     */
    private PaletsInventario paletActual;
    /**
     * Location line returned by the server. Its id goes with every ticket call, its label is
     * compared with the scanned location, and its order label tells the server where to continue.
     */
    private InventarioHueco lineaActual;
    /**
     * Location confirmed by scan. A non-null value means a count is in progress, which changes
     * what next, back, cancel, exit and the hardware keys do.
     */
    private Hueco huecoLeido;
    /**
     * Article returned by the last article lookup. It is kept in a field so that confirming dialog
     * type 3 can still add it after the user answers.
     */
    private Articulo art;

    /**
     * Inventory received from the previous screen. idInventario, idTipoInventario and ciego are
     * copied from it once in loadActivity and not read from it again.
     */
    private Inventario inventario;
    private long idInventario;
    /**
     * When above 0, articles not already in the location can be looked up and added, and every
     * article of the location is loaded. At 0, only the line's own article is loaded and unknown
     * reads are rejected.
     */
    private long idTipoInventario;
    /**
     * A non-zero value marks a blind count. Lot and expiry are not prefilled, new lines are added
     * without asking, uncounted lines do not block saving, and the zero-fill and containers menu
     * items are disabled.
     */
    private long ciego;
    /**
     * Filters sent with every line request. Empty strings and 0 mean no filter, and that also
     * decides which message appears when no line is left.
     */
    private int filtroSeccion;
    private String inicioRango;
    private String finRango;

    // Datos necesarios para la conversion
    private final int CONVERSIONES_REQ = 10;
    // Datos necesarios para el rango de Ubicaciones
    private final int FILTRO_CALLES_REQ = 100;
    // Datos necesarios para la mantenimiento de hueco
    private final int MANTENIMIENTO_HUECO_REQ = 1000;
    // Datos necesarios para ir a los filtros
    private final int IR_FILTROS_REQ = 1001;
    /**
     * Request code for the location list used in non-guided mode. A cancelled result closes this
     * screen, and an OK result loads the picked location.
     */
    private final int LINEAS_UBICACIONES_REQ = 1002;

    /**
     * Parsed GS1-128 data of the last scanned article. setCantidad uses it to take the quantity
     * from the label, and clearArticulo discards it.
     */
    private TEAN128 ean128;
    /**
     * Lot of the article being counted. It is filled from an EAN-128 read, from the line outside
     * blind mode, or from the lot field. An empty value matches any lot when a scan is compared
     * with the lines.
     */
    private String lote;
    /**
     * Expiry in the storage form, written from Comun.getFechaEng or from the date picker's second
     * value, while btnCaducidad shows the display form.
     */
    private String caducidad;
    /**
     * Code as read, or as extracted from EAN-128. It is compared with the article's associated
     * barcodes to find how many units one read represents.
     */
    private String codigoLeido;
    /**
     * Location picked in non-guided mode and sent with each line request. It stays empty while
     * guided.
     */
    private String ubicacionInventario;

    //Funcionalidad inicial
    private boolean volver;
    /**
     * Read from the configuration key pda_inventario_seleccionar_articulo. When false, tapping a
     * line in the list does nothing.
     */
    private boolean seleccionarArticulo;
    /**
     * Read from pda_inventario_sumar_scanner. When false, scanner reads still load and show the
     * article but store no quantity.
     */
    private boolean sumarCantidadScanner;
    /**
     * Copy of cargarLinea's filtrar argument, read later by rellenarDatosLinea so the
     * already-assigned warning only appears for loads that come from a range filter.
     */
    private boolean mirarUbicacionAsignada;

    /**
     * True from loadActivity until a location is picked from the list. The shown code sets it true
     * only in loadActivity, so once a location has been picked the screen stays non-guided.
     */
    private boolean inventarioGuiado;

    /**
     * Reset to empty in loadActivity. Being public and static, it is one value shared by every
     * instance of this screen.
     */
    public static String ubicacionCargarLineas;

    /**
     * Returns the live list held by the field, so callers see, and can change, the containers of
     * the current location.
     */
    public List<PaletsInventario> getPalets() {
        return palets;
    }

    /**
     * Ticket built by GetTicketTask as the device id followed by the server message. It is sent
     * with saves and line start or release calls, and refreshed (type 3) after a line starts and
     * after a rejected save.
     */
    private String ticket;

    /**
     * Step of the count. It decides how confirmarLectura treats a read and which instruction
     * lblConfirme shows.
     */
    private enum Momento {
        UBICACION, PALET, ARTICULO, CANTIDAD
    }

    private Momento mMomento;
    /**
     * True while a confirmed location is being counted. cambiarModoInventario and the context menu
     * read it. The initial true only lasts until the first clear().
     */
    private boolean modoContar = true;

    // Adaptador para los datos de la lista de articulos
    private InventarioLineasAdapter adapter;

    /**
     * Progress dialogs are created on first use and reused: dialog for line loads, dialog2 for
     * ticket calls, dialog3 for location checks and dialog6 for saves.
     */
    private ProgressDialog dialog;
    private ProgressDialog dialog2;
    private ProgressDialog dialog3;
    private ProgressDialog dialog4;
    private ProgressDialog dialog5;
    private ProgressDialog dialog6;

    /**
     * Code of the pending yes/no dialog, read by onSi. Every dialog sets it right before showing,
     * so a newer dialog replaces the pending code.
     */
    private int tipoMensaje;

    // Elementos de la UI
    private TextView lblUbicacion;
    private TextView lblSSCC;
    private TextView lblDescripcion;
    private TextView lblCodigo;
    private TextView lblReferencia;
    private TextView lblCodigoBarras;
    private TextView lblConfirme;
    /**
     * Shows the location description from getInfoHueco. It is visible only in counting mode.
     */
    private TextView lblInfoUbicacion;
    private EditText txtCantidad;
    private EditText txtLote;
    private ListView lv;
    private ImageButton btnConversion;
    private ImageButton btnAdd;
    private ImageButton btnSiguiente;
    private ImageButton btnAtras;
    private ImageButton btnDeleteSSCC;
    private Button btnCaducidad;
    private Button btnCancelar;
    private Button btnConfirmar;
    private RelativeLayout lytArticulo;
    private LinearLayout lytLote;
    private LinearLayout lytCaducidad;
    private LinearLayout lytSSCC;
    /**
     * Counting controls. Outside counting mode they become INVISIBLE rather than GONE, so they
     * keep their space in the layout.
     */
    private TableLayout lytContar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventario_lineas);

        //Establece el modo de orientación de la pantalla del movil
        Comun.orientacionPantalla(Comun.modeloId, this);

        // All listeners below use the view fields bound in loadActivity, so loadActivity must run
        // first. When Comun.cargarCreate returns false, no view is bound and no listener is
        // attached.
        if (Comun.cargarCreate(this)) {
            // Carga inicial
            loadActivity();
            // Select de articulo
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Items come from the adapter, which wraps the same articulos list that
                    // clearArticulos created it with.
                    InventarioLinea i = (InventarioLinea) arg0.getAdapter().getItem(arg2);
                    selectArticulo(i);
                }
            });

            // Long press del articulo para eliminar la linea
            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    InventarioLinea linea = (InventarioLinea) arg0.getAdapter().getItem(arg2);
                    // Returning true consumes the long press, so the normal item click does not
                    // also run.
                    goEliminarLinea(linea);
                    return true;
                }
            });

            // Boton de conversion
            btnConversion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    goConversion();
                }
            });

            // Consulta con el Scanner
            btnConsulta.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // For a typed query the spinner position is passed as the label type. Only
                    // position 5 then gets the EAN-128 parsing in leerArticulo.
                    leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
                }
            });

            // Boton para borrar SSCC
            btnDeleteSSCC.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    goCambiarPalet();
                }
            });

            // Boton para la caducidad
            btnCaducidad.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Opens the date picker starting from the text shown on the button. The chosen
                    // date comes back through onGetFechaCaducidad.
                    Pantallas.goFecha(InventarioLineasActivity.this, btnCaducidad.getText().toString());
                }
            });

            // Boton para procesar el articulo
            btnAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Manual count: the quantity is taken from the text field and replaces the
                    // line's stock instead of adding to it.
                    setCantidad(false);
                }
            });

            // Both next controls call goSiguienteLinea, and the flag tells which one was used. The
            // arrow (true) only acts when no location is being counted, and Confirm (false) only
            // acts while one is.
            btnSiguiente.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goSiguienteLinea(true);
                }
            });

            // Boton para pasar a la linea anterior
            btnAtras.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The back arrow only acts when no location is being counted. In that state it
                    // asks before loading the previous line.
                    goAnteriorLinea(true);
                }
            });

            // Boton para cancelar el recuento de la ubicacion
            btnCancelar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Cancel only acts while a location is being counted. It asks before releasing
                    // the line and dropping the count.
                    goAnteriorLinea(false);
                }
            });

            // Boton para confirmar el recuento de la ubicacion
            btnConfirmar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Confirm only acts while a location is being counted. It leads, after a
                    // question, to saving the location.
                    goSiguienteLinea(false);
                }
            });
        }
    }

    // Permite eliminar lineas de consulta que no esten en el inventario realizado
    private void goEliminarLinea(InventarioLinea linea) {
        // Lines that came from the server (inicio true) cannot be removed. Only lines added during
        // this count get the delete question.
        if (linea != null && !linea.isInicio()) {
            this.articuloEliminar = linea;
            this.tipoMensaje = 8;
            Comun.mensajeSimpleSi(this, getString(R.string.desea_eliminar_articulo) + " " + articuloEliminar.getArticulo().getDescripcion() + "?");
        }
    }

    /**
     * While a location is being counted, exit uses type 10, which releases the line on the server
     * before finishing. Otherwise type 6 finishes at once.
     */
    private void goSalir() {
        String mensaje = "";
        if (huecoLeido != null) {
            mensaje = getString(R.string.esta_contando_ubicacion_cancelar);
            tipoMensaje = 10;
        } else {
            mensaje = getString(R.string.desea_salir_inventario);
            tipoMensaje = 6;
        }

        Comun.mensajeSimpleSi(this, mensaje);
    }

    /**
     * List.remove(Object) finds the entry through InventarioLinea.equals. The adapter is then told
     * so the row disappears.
     */
    private void eliminarLinea() {
        if (articuloEliminar != null && articulos != null) {
            articulos.remove(articuloEliminar);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Carga las variables de control antes de iniciar la tarea en memoria
    private void cargarVariablesInicio() {
        // Called only from loadActivity, so the two options are read once each time this screen
        // starts.
        seleccionarArticulo = Comun.comprobarConfiguracion("pda_inventario_seleccionar_articulo", "1");
        sumarCantidadScanner = Comun.comprobarConfiguracion("pda_inventario_sumar_scanner", "1");
    }

    /**
     * Gives the base class the call helper, the 'volver' flag as the barcode-destroy setting and
     * this activity as article listener, then creates the receiver for scanner broadcasts.
     */
    private void initScanner(boolean destroy) {
        setLlamadas(llamadas);
        setDestroyBarcodes(destroy);
        setListener(this);
        scanReceiver = new ScannerResultReceiver();
    }

    //*************************************************************************************************************
    //************************************************ Movimientos ************************************************
    //*************************************************************************************************************

    // Indicaciones y dialogo de confirmacion
    private void setMomento(Momento momento) {
        // Sets the step and the instruction text together, so the prompt always matches what the
        // next read will be used for.
        switch (momento) {
            case UBICACION:
                mMomento = Momento.UBICACION;
                lblConfirme.setText(getString(R.string.confirme_ubicacion));
                break;
            case PALET:
                mMomento = Momento.PALET;
                lblConfirme.setText(getString(R.string.confirme_sscc));
                break;
            case ARTICULO:
                mMomento = Momento.ARTICULO;
                lblConfirme.setText(getString(R.string.confirme_articulo));
                break;
            case CANTIDAD:
                mMomento = Momento.CANTIDAD;
                lblConfirme.setText(getString(R.string.introduzca_cantidad));
                break;
        }
    }

    /**
     * With true, called after the server accepted starting the line (ticket type 1). It goes to
     * PALET when the location holds containers and to ARTICULO otherwise, then fetches a fresh
     * ticket (type 3) for the later save. With false it only asks for the location again.
     */
    private void momentoUbicacionConfirmada(boolean nuevo) {
        if (nuevo) {
            if (palets != null && !palets.isEmpty()) {
                setMomento(Momento.PALET);
            } else {
                setMomento(Momento.ARTICULO);
            }

            nuevoTicket(3);
        } else {
            setMomento(Momento.UBICACION);
        }
    }

    //*************************************************************************************************************
    //********************************************* Carga inicial *************************************************
    //*************************************************************************************************************

     // Funcion que recibe todos las referencias de la activity anterior
    private void loadActivity() {
        // Obtenemos los extras enviados desde la Actividad anterior
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When the extras are missing, inventario stays null and idInventario keeps its
            // default 0. goInventarioLineas then does nothing.
            inventario = (Inventario) extras.getSerializable("inventario");
            if (inventario != null) {
                idInventario = inventario.getIdInventario();
                idTipoInventario = inventario.getIdTipoInventario();
                ciego = inventario.getCiego();
            }
            // This flag is also passed to initScanner as the barcode-destroy setting.
            volver = extras.getBoolean("volver");
        }

        // Obtenemos los elementos graficos
        lblUbicacion = (TextView) findViewById(R.id.lblInventarioUbicacion);
        lblSSCC = (TextView) findViewById(R.id.lblInventarioSSCC);
        lblDescripcion = (TextView) findViewById(R.id.lblInventarioDescripcion);
        lblCodigo = (TextView) findViewById(R.id.lblInventarioCodigo);
        lblReferencia = (TextView) findViewById(R.id.lblInventarioReferencia);
        lblCodigoBarras = (TextView) findViewById(R.id.lblInventarioCodigoBarras);
        lblConfirme = (TextView) findViewById(R.id.lbllInventarioConfirme);
        lblInfoUbicacion = (TextView) findViewById(R.id.lblInventarioInfoUbicacion);
        txtCantidad = (EditText) findViewById(R.id.txtInventarioIntroducir);
        txtLote = (EditText) findViewById(R.id.txtInventarioLote);
        lv = (ListView) findViewById(R.id.lvInventarioLineas);
        btnConversion = (ImageButton) findViewById(R.id.btnInventarioConversion);
        btnAdd = (ImageButton) findViewById(R.id.btnInventarioAddCantidad);
        btnSiguiente = (ImageButton) findViewById(R.id.btnInventarioSiguiente);
        btnAtras = (ImageButton) findViewById(R.id.btnInventarioAtras);
        btnDeleteSSCC = (ImageButton) findViewById(R.id.btnInventarioSSCCBorrar);
        btnCaducidad = (Button) findViewById(R.id.btnInventarioCaducidad);
        btnCancelar = (Button) findViewById(R.id.btnInventarioCancelar);
        btnConfirmar = (Button) findViewById(R.id.btnInventarioConfirmar);
        lytArticulo = (RelativeLayout) findViewById(R.id.lytInventarioArticulo);
        lytLote = (LinearLayout) findViewById(R.id.lytInventarioLote);
        lytCaducidad = (LinearLayout) findViewById(R.id.lytInventarioCaducidad);
        lytSSCC = (LinearLayout) findViewById(R.id.lytInventarioSSCC);
        lytContar = (TableLayout) findViewById(R.id.lytInventarioContar);

        llamadas = new Llamadas(this, this);
        // Filters and read state start as empty strings, so the isEmpty checks and string building
        // later on work on them.
        inicioRango = "";
        finRango = "";
        filtroSeccion = 0;
        this.ticket = "";
        this.lote = "";
        this.codigoLeido = "";
        ubicacionCargarLineas = "";
        this.ubicacionInventario = "";

        // The screen always starts in guided mode. Only picking a location from the list turns it
        // off.
        this.inventarioGuiado = true;

        cargarVariablesInicio();

        //Establecemos el metodo de lectura de articulos
        initScanner(volver);

        // The screen first waits for a location scan. The first line request follows.
        setMomento(Momento.UBICACION);
        // Iniciamos la tarea de inventario
        Comun.inicioTarea(this, Comun.INVENTARIO);

        // lineaActual is still null here, so no order label is sent and direction 0 asks for the
        // next line from the start.
        cargarLinea(false, "", 0);
    }

    // Se dirige la activity para realizar una conversion
    private void goConversion() {
        // Prefers the article being counted, then the line's own article, then the last looked-up
        // article. The local variable shadows the field, hence this.art.
        Articulo art = null;
        if (articuloActual != null) {
            art = articuloActual.getArticulo();
        } else if (lineaActual != null) {
            art = lineaActual.getArticulo();
        } else if (this.art != null){
            art = this.art;
        }

        if (art != null) {
            // The current quantity text goes along, and the converted value comes back in
            // onActivityResult under CONVERSIONES_REQ.
            Comun.goConversion(this, art, txtCantidad.getText().toString(), CONVERSIONES_REQ);
        }
    }

    //*************************************************************************************************************
    //*************************************** Llamadas del Servicio ***********************************************
    //*************************************************************************************************************

    // Deja de contar la ubicacion actual
    private void dejarContarUbicacion() {
        // clearUbicacion runs last because clearArticulo leaves the step at ARTICULO, and
        // clearUbicacion resets it to UBICACION and leaves counting mode.
        clearArticulo();
        clearUbicacion();
    }

    // Crear un nuevo ticket
    private void nuevoTicket(int tipoTicket) {
        nuevoTicket(tipoTicket, "");
    }

    // Crear un nuevo ticket con articulo
    private void nuevoTicket(int tipoTicket, String idArticulo) {
        // Without a loaded line no ticket is requested, so the follow-up action of that ticket
        // type does not run either.
        if (lineaActual != null) {
            new GetTicketTask(tipoTicket, idArticulo).execute(lineaActual.getIdInventarioLinea());
        }
    }

    // Mensajes generales
    private void goMensaje(int tipoMensaje, String mensaje) {
        // Stores the code before showing the dialog, because onSi reads it only after the user
        // answers.
        this.tipoMensaje = tipoMensaje;
        Comun.mensajeSimpleSi(this, mensaje);
    }

    // Nos dirigimos al hueco o a las lineas del filtro
    private void comprobarLineaNoGuiado() {
        // A line already marked as started on the server (asignado 1) is first released with
        // ticket type 8, whose success opens the location list. Any other case opens the list
        // directly.
        if (lineaActual != null) {
            // Esta iniciada
            if (lineaActual.getAsignado() == 1) {
                nuevoTicket(8);
            } else {
                goInventarioLineas();
            }
        } else {
            goInventarioLineas();
        }
    }

    // Nos dirigimos a las ubicaciones del inventario
    private void goInventarioLineas() {
        if (inventario != null) {
            // The picked location returns in onActivityResult under LINEAS_UBICACIONES_REQ.
            Pantallas.goInventarioUbicaciones(this, inventario, true, LINEAS_UBICACIONES_REQ);
        }
    }

    private void cargarLineaNoGuiada(String ubicacion) {
        // The picked location is sent with the next line request. After loading,
        // rellenarDatosLinea confirms it automatically because guided mode is now off.
        ubicacionInventario = ubicacion;
        inventarioGuiado = false;
        cargarLinea(false, "", 0);
    }

    private void goSiguienteLinea(boolean confirmar) {
        // While counting, only the Confirm path (confirmar false) acts. If the list is empty or
        // nothing has been counted yet, the user is warned that the location goes as empty;
        // otherwise a plain confirmation is asked. Both answers lead to type 7. For example, three
        // lines with none counted give the warning, and three lines with one counted give the
        // plain question.
        if (huecoLeido != null) {
            // Dialogo para confirmar la ubicacion
            if (!confirmar) {
                String mensaje = getString(R.string.contar_hueco_vacio_esta_seguro);
                if ((articulos != null) && !articulos.isEmpty() && !ningunoContado()) {
                    mensaje = getString(R.string.confirmar_pasar_siguiente_ubicacion);
                }
                goMensaje(7, mensaje);
            }
        } else {
            // Dialogo para pasar a la siguiente linea
            if (confirmar) {
                // Not counting: only the arrow moves on, through type 9, which releases the line
                // and loads the next one.
                goMensaje(9, getString(R.string.pasar_siguiente_linea));
            }
        }
    }

    private void goAnteriorLinea(boolean confirmar) {
        // While counting, cancel uses type 11 in guided mode (release the line, then reset the
        // location) or type 14 in non-guided mode (release, reset and reopen the location list).
        if (huecoLeido != null) {
            // Dialogo de cancelar la ubicacion
            if (!confirmar) {
                int tipo = 14;
                if (inventarioGuiado) {
                    tipo = 11;
                }
                goMensaje(tipo, getString(R.string.esta_contando_ubicacion_cancelar));
            }
        } else {
            // Dialogo para pasar a la linea anterior
            if (confirmar) {
                // Type 5 loads the previous line (direction 1) without any ticket call.
                goMensaje(5, getString(R.string.pasar_anterior_linea));
            }
        }
    }

    //*************************************************************************************************************
    //********************************* Funcionalidad Inicial y de Scanner ****************************************
    //*************************************************************************************************************

    // ***************************************** Momento ***************************************
    private void confirmarLectura(String data, int labelType) {
        // CANTIDAD is handled like ARTICULO, so scanning while a quantity is pending replaces the
        // article on screen with the new read.
        switch (this.mMomento) {
            case ARTICULO:
            case CANTIDAD:
                leerArticulo(data, labelType);
                break;
            case PALET:
                leerPalet(data);
                break;
            case UBICACION:
                leerUbicacion(data);
                break;
        }

        // Ocultamos el teclado nada mas leer un articulo
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    // Leer ubicacion
    private void leerUbicacion(String data) {
        String error = "";

        // Only reads that CodigoBarras recognises as a location are accepted. The location is then
        // checked on the server with option 1, which starts the line if it matches.
        if (CodigoBarras.esHueco(data)) {
            String cod = CodigoBarras.getHuecoStandard(data);

            // A location read that gives no standard code only beeps, with no message.
            if (cod.isEmpty()) {
                Comun.sonidoError(this);
                return;
            }

            cargarUbicacion(1, Comun.huecoTiendaProinco(cod));
        } else {
            error = getString(R.string.lea_una_ubicacion);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    // Leer palet
    private void leerPalet(String data) {
        // The read is ignored without a message when no container code is recognised or when the
        // location has no containers.
        String sscc = CodigoBarras.leerContenedor(this, data);

        if (!sscc.isEmpty()) {
            if (palets != null && !palets.isEmpty()) {
                // The probe carries only the SSCC. indexOf compares it with each entry through
                // PaletsInventario.equals.
                PaletsInventario pi = new PaletsInventario();
                pi.setSscc(sscc);

                int indice = palets.indexOf(pi);
                if (indice == -1) {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_no_incluido_ubicacion));
                    return;
                }

                paletActual = palets.get(indice);
                if (paletActual != null) {
                    // Hides the lines of other containers and waits for an article.
                    rellenarPalet();
                    setMomento(Momento.ARTICULO);
                }
            }
        }
    }

    // Leer articulos
    private void leerArticulo(String codLeido, int labelType) {
        // Quitamos si hay algun articulo en pantalla
        clearArticulo();

        // clearArticulo has just emptied lot, expiry and read code, so only values from this read
        // are used. An empty read therefore just clears the previous article.
        if (!codLeido.equals("")) {
            // EAN-128 parsing only happens for scanner reads (label type 5). An embedded barcode
            // keeps type 5, while an article code switches to type 1 for the later lookup. Lot and
            // expiry are taken whenever the label carries them.
            if (CodigoBarras.esEan128(codLeido) && labelType == 5) {
                ean128 = CodigoBarras.analizaCodigoBarras(codLeido, true);
                if (ean128 == null) {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_barras_incorrecto));
                    return;
                }

                if (ean128.tieneCodigoBarras()) {
                    codLeido = ean128.getCodigoBarras();
                    labelType = 5;
                } else {
                    if (!ean128.getCodigoArticulo().isEmpty()) {
                        codLeido = ean128.getCodigoArticulo();
                    }
                    labelType = 1; // Es el codigo
                }

                if (ean128.getLote() != null && !ean128.getLote().isEmpty()) {
                    lote = ean128.getLote();
                }

                if (ean128.getFechaCaducidad() != null && !ean128.getFechaCaducidad().isEmpty()) {
                    // Converted to the storage form, the same field the date picker writes.
                    caducidad = Comun.getFechaEng(ean128.getFechaCaducidad());
                }
            }

            codigoLeido = codLeido;

            // A line matches when the read equals its article code or one of its associated
            // barcodes, the lot is empty or equal, and either no container is chosen or the line
            // is in it. The first match wins. For example, a read of article A with lot L1 and
            // container P skips A/L2 and takes A/L1 in P.
            if ((articulos != null) && !articulos.isEmpty()) {
                // Recorro el array que tengo con todos los articulos para comparar el codigo recibido con el buscado
                for (InventarioLinea linea : articulos) {
                    String codigoArticulo = linea.getArticulo().getCodigo();
                    boolean ok = codLeido.equalsIgnoreCase(codigoArticulo);

                    if (!ok) {
                        for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb : linea.getArticulo().getCodigoBarrasAsociado()) {
                            if (cb.getCodigo().equalsIgnoreCase(codLeido) || (cb.getCodigo().equalsIgnoreCase(codigoLeido) && !codigoLeido.isEmpty())) {
                                ok = true;
                                break;
                            }
                        }
                    }

                    if (ok && (lote.isEmpty() || lote.equalsIgnoreCase(linea.getLote()))) { //Si coincide el lote
                        if ((paletActual == null) || paletActual.getSscc().equalsIgnoreCase(linea.getSscc())) {
                            articuloActual = linea;
                            break;
                        }
                    }
                }

                if (articuloActual != null) {
                    // Found: the line is shown, and because contar is true the scanned quantity is
                    // added at once.
                    rellenarDatosArticulo(true, true);
                } else {
                    // Si el tipo de inventario es 0, no podremos añadir el articulo porque no viene añadido
                    if (idTipoInventario > 0) {
                        consultarArticulo(codigoLeido, labelType, 0);
                    } else {
                        Comun.sonidoError(this);
                        Pantallas.goMostrarMensajeError(this, getString(R.string.articulo_no_incluido_hueco));
                    }
                }
            } else {
                // Si el tipo de inventario es mayor que 0, se consulta el articulo
                if (idTipoInventario > 0) {
                    // Empty location: the article is looked up only when the inventory type allows
                    // adding articles. Otherwise the read just leaves the screen cleared.
                    consultarArticulo(codigoLeido, labelType, 0);
                }
            }
        }
    }

    /**
     * Tapping a line needs a confirmed location. A line inside a container selects that container
     * first, and then the line is shown without adding any quantity (contar false).
     */
    private void selectArticulo(InventarioLinea linea) {
        if (seleccionarArticulo && linea != null && linea.getArticulo() != null) {
            if (this.mMomento == Momento.UBICACION) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.confirme_ubicacion));
                return;
            }

            // Si la linea pertenece a un contenedor, se lee el contenedor
            if (linea.getSscc() != null && !linea.getSscc().isEmpty()) {
                // Adds the same "00" prefix as onSelectPalet before going through leerPalet.
                String sscc = "00" + linea.getSscc();
                leerPalet(sscc);
            }

            clearArticulo();
            articuloActual = linea;
            rellenarDatosArticulo(false, false);
        }
    }

    // Carga todos los datos en la interfaz del articulo cargado
    private void rellenarDatosArticulo(boolean scanner, boolean contar) {
        if (articuloActual != null) {
            // Showing an article always moves to the quantity step.
            setMomento(Momento.CANTIDAD);

            // Mostramos la caja de articulo
            lytArticulo.setVisibility(View.VISIBLE);

            // An already counted line only gets a notice and can be counted again. The quantity
            // field shows its stored stock, or stays blank when that is 0.
            if (articuloActual.isContado()) {
                Comun.mensajeSimpleNormal(this, getString(R.string.articulo_ya_contado));
            }

            lblCodigo.setText(articuloActual.getArticulo().getCodigo());
            lblReferencia.setText(articuloActual.getArticulo().getReferencia());
            lblCodigoBarras.setText(articuloActual.getArticulo().getCodigoBarras());
            lblDescripcion.setText(articuloActual.getArticulo().getDescripcion());
            txtCantidad.setText((articuloActual.getStock() == 0) ? "" :
                    Comun.getNumeroFormateado(articuloActual.getStock()));
            lytLote.setVisibility((articuloActual.getArticulo().getControlLote() == 1) ? View.VISIBLE : View.GONE);
            lytCaducidad.setVisibility((articuloActual.getArticulo().getControlCaducidad() == 1) ? View.VISIBLE : View.GONE);

            //Si la lectura es por scanner el lote y la fecha pueden llegar insertadas, de lo contrario se mostraran los elementos correspondientes en la entrada del articulo en la ubicacion
            if (lote.isEmpty() && this.ciego == 0) {
                lote = articuloActual.getLote();
            }

            if (caducidad.isEmpty() && this.ciego == 0) {
                caducidad = articuloActual.getCaducidad();
            }

            txtLote.setText(lote);
            btnCaducidad.setText(Comun.getFechaNormal(caducidad));

            //Si hay un palet actual y el articulo no pertenece a el
            if (paletActual != null && !paletActual.getSscc().equalsIgnoreCase(articuloActual.getSscc())) {
                tipoMensaje = 2;

                //Si no es una ubicacion ciega
                if (this.ciego == 0) {
                    String mensaje;

                    //Mensaje de confirmacion y para introducir un nuevo articulo en el palet mostrado
                    mensaje = getString(R.string.add_articulo) + " " + articuloActual.getArticulo().getDescripcion() +
                            " " + getString(R.string.al_contenedor) + " " + paletActual.getSscc();

                    if (!lote.isEmpty()) {
                        mensaje += " " + getString(R.string.con_lote) + " " + lote;
                    }
                    mensaje += "?";

                    Comun.mensajeSimpleSi(this, mensaje);
                } else {
                    setCantidad(true);
                }
            } else {
                // contar false, used for list taps, only shows the line. With true the quantity
                // from the read is added through setCantidad.
                if (contar) {
                    setCantidad(scanner);
                }
            }
        }
    }

    /**
     * Builds an uncounted line with zero stock in the current container, carrying the pending lot
     * and expiry. inicio false marks it as added here, so it can be deleted and clearUbicacion
     * drops it. With creando false it becomes the current article without joining the list, so the
     * missing lot or expiry can be typed first.
     */
    private void addArticuloNuevo(Articulo articulo, boolean scanner, boolean creando) {
        if (articulos != null) {
            InventarioLinea linea = new InventarioLinea();
            linea.setContado(false);
            linea.setStock(0.0d);
            linea.setStockIni(0.0d);
            linea.setSscc((paletActual != null) ? paletActual.getSscc() : "");
            linea.setCaducidad(caducidad);
            linea.setLote(lote);
            linea.setArticulo(articulo);
            linea.setInicio(false);

            if (creando) {
                articulos.add(linea);
            }

            adapter.notifyDataSetChanged();
            articuloActual = linea;
            // Obtenemos el articulo recibido
            rellenarDatosArticulo(scanner, true);
        }
    }

    // Suma la cantidad scaneada o contada segun sea el caso
    private void setCantidad(boolean scanner) {
        // Scanner quantity: first from the EAN-128 label, then from the units of the associated
        // barcode that was read, and 1 when both give 0. For example, a box barcode worth 12 units
        // on a line holding 24, with summing on, stores 36.
        if (articuloActual != null) {
            // Cogemos la cantidad si estamos sumando por Scaner
            double cantidad = 0;
            if (scanner) {
                if (ean128 != null) {
                    cantidad = CodigoBarras.seleccionaValoresEan(ean128, articuloActual.getArticulo());
                }

                if (cantidad == 0) {
                    String codigoArticulo = this.codigoLeido;
                    for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb : articuloActual.getArticulo().getCodigoBarrasAsociado()) {
                        if (cb.getCodigo().equalsIgnoreCase(codigoLeido) || (cb.getCodigo().equalsIgnoreCase(codigoArticulo) && !codigoArticulo.isEmpty())) {
                            cantidad = cb.getUnidades();
                            break;
                        }
                    }
                }
            } else {
                // Manual quantity: the field is parsed, with 0 passed as the fallback value.
                cantidad = Cadenas.parseDouble(txtCantidad.getText().toString(), 0.0d);
            }

            if (scanner && cantidad == 0.0d) {
                cantidad = 1.0d;
            }

            // The lot field is taken as final here, so a lot typed by the user overrides the
            // scanned or prefilled one.
            lote = txtLote.getText().toString();

            // A missing lot or expiry stops the count. Only manual entries get a message; scanner
            // reads just wait for the fields to be filled.
            if (articuloActual.getArticulo().getControlLote() == 1 && lote.isEmpty()) {
                if (!scanner) {
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), R.string.introduzca_lote, Toast.LENGTH_LONG).show();
                }

                return;
            }

            if (articuloActual.getArticulo().getControlCaducidad() == 1 && caducidad.isEmpty()) {
                if (!scanner) {
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), R.string.introduzca_caducidad, Toast.LENGTH_LONG).show();
                }

                return;
            }

            // A manual entry with a lot is put on the line of the same article with that lot (and
            // pallet, if one is set); if no such line exists, a new line is offered, or added
            // directly in blind mode.
            if (!scanner) {
                if (!lote.isEmpty()) {
                    InventarioLinea linea = null;
                    for (InventarioLinea l : articulos) {
                        if (!l.getArticulo().getCodigo().equalsIgnoreCase(articuloActual.getArticulo().getCodigo())) {
                            continue;
                        }
                        if (paletActual != null) {
                            if (l.getSscc().equalsIgnoreCase(paletActual.getSscc()) && l.getLote().equalsIgnoreCase(lote)) {
                                linea = l;
                                break;
                            }
                        } else {
                            if (l.getLote().equalsIgnoreCase(lote)) {
                                linea = l;
                                break;
                            }
                        }
                    }

                    if (linea != null) {
                        articuloActual = linea;
                        contarArticulo(false, cantidad);
                    } else {
                        if (this.ciego == 0) {
                            goMensajeArticuloNuevo(4, articuloActual.getArticulo());
                        } else {
                            if(articuloActual != null) {
                                addArticuloNuevo(articuloActual.getArticulo(), false, true);
                            }
                        }
                    }
                } else {
                    // Without a lot, the manual quantity goes onto the current line as it is.
                    contarArticulo(false, cantidad);
                }
            } else {
                // Scanner reads add to the line's current stock, and only when summing is
                // configured; otherwise nothing is stored.
                if (sumarCantidadScanner) {
                    contarArticulo(true, articuloActual.getStock() + cantidad);
                }
            }
        }
    }

    // Se guardan los datos introducidos en la cantidad
    private void contarArticulo(boolean sumando, double cantidad) {
        // The quantity given replaces the stock, and any summing is done by the caller. Lot and
        // expiry are written only when non-empty, so an existing value is never blanked.
        if (articuloActual != null) {
            articuloActual.setStock(cantidad);
            articuloActual.setContado(true);

            if (!lote.isEmpty()) {
                articuloActual.setLote(lote);
            }

            if (!caducidad.isEmpty()) {
                articuloActual.setCaducidad(caducidad);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // After a scan the article stays on screen for further reads. A manual count plays the
            // success sound and clears the article, going back to the ARTICULO step.
            if (!sumando) {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), R.string.cantidad_introducida, Toast.LENGTH_SHORT).show();
                clearArticulo();
            }
        }
    }

    /**
     * Builds the add-article question, naming the container or the location and the lot when one
     * is set. Type 3 comes from an article lookup, type 4 from a manual lot with no matching line.
     */
    private void goMensajeArticuloNuevo(int tipo, Articulo articulo) {
        // In a single-article location that already has lines, the user is warned with a sound and
        // a message.
        if (huecoLeido != null && huecoLeido.getMultiArticulo() == 0 && !articulos.isEmpty()) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.ubicacion_monoproducto_no_add_articulo, Toast.LENGTH_LONG).show();
        }

        //Si existe el articulo, dialogo para añadir el articulo a la lista
        if (articulo != null) {
            tipoMensaje = tipo;

            String mensaje = getString(R.string.add_articulo) + " " + articulo.getDescripcion();
            if (paletActual != null) {
                mensaje += " " + getString(R.string.al_contenedor) + " " + paletActual.getSscc();
            } else {
                mensaje += " " + getString(R.string.a_ubicacion);
            }
            if (!lote.isEmpty()) {
                mensaje += " " + getString(R.string.con_lote) + " " + lote;
            }
            mensaje += "?";

            Comun.mensajeSimpleSi(this, mensaje);
        }
    }

    // ********************************************************** Operaciones en los palets / contenedores **********************************************************
    private void rellenarPalet() {
        // Resets earlier hiding, then hides by list position every line whose SSCC differs from
        // the chosen container, so switching containers shows the right rows. With lines in
        // containers [P1, P2, P1] and P1 chosen, only position 1 is hidden.
        if ((paletActual != null) && (adapter != null) && (articulos != null)) {
            lblSSCC.setText(paletActual.getSscc());

            int indice = 0;
            adapter.clearHiddenItems();
            for (InventarioLinea linea : articulos) {
                if (!linea.getSscc().equalsIgnoreCase(paletActual.getSscc())) {
                    adapter.hideItem(indice);
                }
                indice++;
            }
        }
    }

    /**
     * Asks before dropping the chosen container (type 1), and only when one is chosen.
     */
    private void goCambiarPalet() {
        if (paletActual != null) {
            tipoMensaje = 1;
            Comun.mensajeSimpleSi(this, getString(R.string.desea_cambiar_sscc));
        }
    }

    private void clearSSCC() {
        // setMomento(PALET) comes after clearArticulo, which would otherwise leave the step at
        // ARTICULO. clearHiddenItems shows every line again.
        if ((paletActual != null) && (adapter != null)) {
            lblSSCC.setText("");
            paletActual = null;

            lytArticulo.setVisibility(((idTipoInventario > 0) ? View.GONE : View.VISIBLE));
            clearArticulo();
            setMomento(Momento.PALET);

            adapter.clearHiddenItems();
        }
    }

    // Cargamos el articulo con el scanner
    private void leer(final String data, final int labelType) {
        // Runs the read on the UI thread whatever thread the caller is on, because
        // confirmarLectura updates views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data, labelType);
            }
        });
    }

    // Cierra los dialogos en memoria
    private void dismissDialogs() {
        // Dismisses any progress dialog still showing, called from onDestroy.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (dialog2 != null) {
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
        if (dialog3 != null) {
            if (dialog3.isShowing()) {
                dialog3.dismiss();
            }
        }
        if (dialog4 != null) {
            if (dialog4.isShowing()) {
                dialog4.dismiss();
            }
        }
        if (dialog5 != null) {
            if (dialog5.isShowing()) {
                dialog5.dismiss();
            }
        }
        if (dialog6 != null) {
            if (dialog6.isShowing()) {
                dialog6.dismiss();
            }
        }
    }

    private void pulsarEnter() {
        // Enter from the scanner: a focused query box means a typed code to read; otherwise it
        // confirms the typed quantity without a dialog.
        if (txtConsulta.isFocused()) {
            // Scanner pulsado
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
        } else {
            //Al pulsar enter no saldra el dialogo sino que se continua contando la linea
            setCantidad(false);
        }
    }

    private void limpiarInputs() {
        // Empties the query and quantity fields.
        txtConsulta.setText("");
        txtCantidad.setText("");
    }

    //*************************************************************************************************************
    //*************************************** Funcionalidad de la UI **********************************************
    //*************************************************************************************************************

    // Borramos todos elementos en memoria
    private void clear() {
        // Full reset before a new line is shown: lines, containers, current article, location and
        // counting mode are all cleared. The step ends at ARTICULO because clearArticulo runs
        // after this setMomento, so callers set the step they need afterwards.
        setMomento(Momento.UBICACION);
        // Borrar todo
        clearArticulos();
        clearArticulo();
        clearPalets();
        // Set before cambiarModoInventario, which reads it.
        modoContar = false;
        cambiarModoInventario();

        // Borramos todas las cajas de texto introducidas
        lblUbicacion.setText("");
        lytSSCC.setVisibility(View.GONE);
        lblInfoUbicacion.setVisibility(View.GONE);
        lblSSCC.setText("");
        lblDescripcion.setText("");
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblCodigoBarras.setText("");
        lblInfoUbicacion.setText("");
        txtCantidad.setText("");
        txtLote.setText("");
        btnCaducidad.setText("");

        lytArticulo.setVisibility(View.GONE);
        lytLote.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);

        this.lote = "";
        this.caducidad = "";
        this.codigoLeido = "";

        this.lineaActual = null;
        this.articuloActual = null;
        this.paletActual = null;
        this.ean128 = null;
        this.art = null;
        this.huecoLeido = null;
    }

    // Limpiamos el articulo
    private void clearArticulo() {
        // Borramos las cajas de texto introducidas
        lblDescripcion.setText("");
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblCodigoBarras.setText("");
        txtCantidad.setText("");
        txtLote.setText("");
        btnCaducidad.setText("");

        lytLote.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);
        lytArticulo.setVisibility(View.GONE);

        this.lote = "";
        this.caducidad = "";
        this.codigoLeido = "";

        this.articuloActual = null;
        this.ean128 = null;
        this.art = null;

        // Every article clear puts the reader back to article input, even when it happens inside a
        // full reset.
        setMomento(Momento.ARTICULO);
    }

    // Limpiamos todos los articulos
    private void clearArticulos() {
        // The list object is kept and emptied rather than replaced, because the adapter holds a
        // reference to it. The adapter is created once, with the blind flag, the first time this
        // runs.
        if (articulos == null) {
            articulos = new ArrayList<InventarioLinea>();
        } else {
            articulos.clear();
        }

        // Inicializamos el adapter
        if (adapter == null) {
            // Relacionamos el arraylist y el adapter para poder gestionar la lista del articulo
            adapter = new InventarioLineasAdapter(getApplicationContext(), articulos, this.ciego);
            lv.setAdapter(adapter);
        }

        // Notificamos al adaptador de los cambios
        adapter.notifyDataSetChanged();
    }

    // Limpiamos los palets
    private void clearPalets() {
        // The same list object is kept across locations, and rellenarDatosLinea refills it.
        if (palets == null) {
            palets = new ArrayList<PaletsInventario>();
        } else {
            palets.clear();
        }
    }

    // Nos permite limpiar la ubicacion actual
    private void clearUbicacion() {
        // Drops lines added during this count and resets server lines to uncounted with zero
        // stock, so the location can be counted again from what the server sent. Iterator.remove
        // avoids the ConcurrentModificationException that removing inside a for-each loop would
        // throw.
        huecoLeido = null;

        // Borramos todas las cajas de texto introducidas
        txtCantidad.setText("");
        lblInfoUbicacion.setText("");

        modoContar = false;
        cambiarModoInventario();

        if ((articulos != null)) {
            Iterator<InventarioLinea> iterator = articulos.iterator();
            while (iterator.hasNext()) {
                InventarioLinea linea = iterator.next();
                if (!linea.isInicio()) {
                    iterator.remove();
                } else {
                    linea.setContado(false);
                    linea.setStock(0.0d);
                }
            }

            // Notificamos al adaptador de los cambios
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        setMomento(Momento.UBICACION);
    }

    // Carga una linea del inventario
    private void cargarLinea(boolean filtrar, String idArticulo, int direccion) {
        // Kept in a field because rellenarDatosLinea, which needs it, only runs when the response
        // arrives.
        mirarUbicacionAsignada = filtrar;

        //Etiqueta de la linea actual desde la que se busca la linea a cargar
        String etiqueta = "";
        if (lineaActual != null) {
            etiqueta = lineaActual.getEtiquetaOrden();
        }

        // Direccion 0 = siguiente
        // Direction 1 = anterior
        new CargarInventarioLineaTask().execute(String.valueOf(idInventario), inicioRango, etiqueta, finRango, String.valueOf(filtroSeccion), ubicacionInventario, String.valueOf(direccion), idArticulo);
    }

    // Envia a una linea de las siguiente
    private void siguiente() {
        // Reached from the type 7 confirmation. A multi-article location in inventory type 1 needs
        // one more confirmation (type 12) before saving.
        if (huecoLeido != null) {
            if ((huecoLeido.getMultiArticulo() == 1) && idTipoInventario == 1) {
                goMensaje(12, getString(R.string.ubicacion_multiproducto_verificar_articulos));
            } else {
                doSiguiente();
            }

        }
    }

    /**
     * Outside blind mode, any uncounted line blocks the save and is reported to the user;
     * otherwise all lines are sent. Without a loaded line it just requests the next one.
     */
    private void doSiguiente() {
        if (lineaActual != null) {
            InventarioLinea l = todosContados();
            if (l == null) {
                new SetInventarioLineaTask().execute(String.valueOf(lineaActual.getIdInventarioLinea()), String.valueOf(ciego));
            } else {
                mensajeArticuloNoContado(l);
            }
        } else {
            cargarLinea(false, "", 0);
        }
    }

    // Envia a una linea anterior
    private void atras() {
        // Direction 1 asks for the line before the current label.
        cargarLinea(false, "", 1);
    }

    // Cerramos la tarea
    private void cerrarTarea() {
        // Closes the task only if one is registered in Comun.
        if (Comun.tarea != null) {
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        }
    }

    /**
     * Returns the first uncounted line, or null when all are counted, the list is null or the
     * count is blind, so blind counts are never blocked.
     */
    private InventarioLinea todosContados() {
        if (articulos != null && ciego == 0) {
            for (InventarioLinea l : articulos) {
                if (!l.isContado()) {
                    return l;
                }
            }
        }

        return null;
    }

    /**
     * True when no line is counted, which includes an empty or null list.
     */
    private boolean ningunoContado() {
        InventarioLinea l = null;
        if ((articulos != null)) {
            for (InventarioLinea linea : articulos) {
                if (linea.isContado()) {
                    l = linea;
                    break;
                }
            }
        }

        return l == null;
    }

    // Muestra un mensaje dentro de la ubicacion de un articulo todavia no contado
    private void mensajeArticuloNoContado(InventarioLinea l) {
        // Lists the uncounted article's description and code, plus its SSCC when it has one.
        if (l != null) {
            String mensaje = getString(R.string.el_articulo) + " " + l.getArticulo().getDescripcion() +
                    " " + getString(R.string.no_contado) + "\n" + getString(R.string.codigo_short) +
                    " " + l.getArticulo().getCodigo();

            if (l.getSscc() != null && !l.getSscc().isEmpty()) {
                mensaje += "\n" + getString(R.string.sscc) + " " + l.getSscc();
            }

            Comun.sonidoError(this);
            Comun.mensajeSimpleNormal(this, mensaje);
        }
    }

    //Solo veremos las lineas que se van a poder trabajar en un rango determinado
    private void goFiltroCalles() {
        // The filter screen gets the inventory id and current section. The chosen range returns
        // under FILTRO_CALLES_REQ and goes to filtrar.
        Intent i = new Intent(this, InventarioCallesActivity.class);

        Bundle b = new Bundle();
        b.putLong("idInventario", idInventario);
        b.putInt("filtroSeccion", filtroSeccion);
        b.putBoolean("volver", true);
        i.putExtras(b);
        startActivityForResult(i, FILTRO_CALLES_REQ);
    }

    /**
     * Clears first so the new range starts with no current line. filtrar true makes the load warn
     * about locations already assigned.
     */
    private void filtrar(String ini, String fin, int seccion) {
        clear();
        inicioRango = ini;
        finRango = fin;
        filtroSeccion = seccion;

        cargarLinea(true, "", 2);
    }

    /**
     * Allowed only once articles can be read (ARTICULO or CANTIDAD). Every uncounted line is
     * marked counted with 0 and counted lines keep their values, so a following save is no longer
     * blocked.
     */
    private void ponerResto0() {
        if (mMomento == Momento.UBICACION) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.confirme_ubicacion, Toast.LENGTH_LONG).show();
            return;
        } else if (mMomento == Momento.PALET) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.confirme_sscc, Toast.LENGTH_LONG).show();
            return;
        }

        for (InventarioLinea linea : articulos) {
            if (!linea.isContado()) {
                linea.setContado(true);
                linea.setStock(0.0d);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            // Mensaje informando de que se han añadido 0 a todos los productos no contados de la ubicacion
            Toast.makeText(getApplicationContext(), R.string.se_han_contado_resto_articulos, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs both the line and the location data. clear() ran just before, so palets and articulos
     * start empty here.
     */
    private void rellenarDatosLinea(InventarioHueco linea, Hueco hueco) {
        if (linea != null && hueco != null) {
            lineaActual = linea;

            // The arrows only show in guided mode.
            btnAtras.setVisibility(this.inventarioGuiado ? View.VISIBLE: View.GONE);
            btnSiguiente.setVisibility(this.inventarioGuiado ? View.VISIBLE: View.GONE);
            // Se cargan las etiquetas
            lblUbicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(lineaActual.getEtiqueta(), 1), getApplicationContext()));

            // Recorremos los palets (o sscc) incluidos en la ubicación y los cargamos en un array
            for (DatosPalet dp : hueco.getPalets()) {
                // Each container of the location becomes an uncounted entry.
                PaletsInventario pi = new PaletsInventario();
                pi.setSscc(dp.getSscc());
                pi.setContado(false);
                palets.add(pi);
            }

            // Si no hay ningún item en palets, ocultamos el LinearLayout que se muestra para sscc
            lytSSCC.setVisibility(palets.isEmpty() ? View.GONE : View.VISIBLE);

            // Empty when the line has no article.
            String codigoArticulo = lineaActual.getArticulo() != null ? lineaActual.getArticulo().getCodigo() : "";
            // Recorremos los distintos articulos que contenga la ubicación en este array y así cargar los datos del articulo
            if (hueco.getArticulos() != null) {
                // An article with lots gives one line per lot, using the lot's matricula as SSCC;
                // an article without lots gives one line with its total stock. Server stock goes
                // to stockIni and the counted stock starts at 0.
                for (ArticuloStockLotes articuloLotes : hueco.getArticulos()) {
                    // Cargamos siempre y cuando el código concuerde con el del articulo de la linea o el tipo de inventario sea mayor que 0
                    if (articuloLotes.getArticulo().getCodigo().equalsIgnoreCase(codigoArticulo) || idTipoInventario > 0) {
                        //Si algun articulo de este array tiene lotes creamos un articulo por cada lote
                        if (articuloLotes.getLote() != null && !articuloLotes.getLote().isEmpty()) {
                            for (Lote lt : articuloLotes.getLote()) {
                                rellenarArticulo(articuloLotes.getArticulo(), lt.getCodigo(), lt.getCaducidad(), lt.getMatricula(), lt.getUnidad1());
                            }
                            //Si no contiene lotes añadimos el stock del articulo en getStock()
                        } else {
                            rellenarArticulo(articuloLotes.getArticulo(), "", "", "", articuloLotes.getStock().getUnid1());
                        }
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            //Mensaje de que el hueco tiene asignado acutalmente un trabajador
            if (mirarUbicacionAsignada && lineaActual.getAsignado() == 1 && lineaActual.getFechaInicio() != null && !lineaActual.getFechaInicio().isEmpty()) {
                String mensaje = getString(R.string.ya_tiene_ubicacion_asignada) + "\n\n" + getString(R.string.fecha) + " -> " + lineaActual.getFechaInicio();
                goMensaje(13, mensaje);
            }

            // Shows the line and waits for the location to be confirmed.
            momentoUbicacionConfirmada(false);

            // In non-guided mode the picked location is confirmed at once by passing its label,
            // prefixed with "U", through leerUbicacion, with no scan needed.
            if(!this.inventarioGuiado){
                leerUbicacion("U" + lineaActual.getEtiqueta());
            }

        }
    }

    /**
     * inicio true marks a line that came from the server. Such a line cannot be deleted and
     * survives clearUbicacion with its count reset.
     */
    private void rellenarArticulo(Articulo articulo, String lote, String caducidad, String sscc, double cantidad) {
        if (articulo != null) {
            InventarioLinea linea = new InventarioLinea();

            linea.setArticulo(articulo);
            linea.setLote(lote);
            linea.setCaducidad(caducidad);
            linea.setSscc(sscc);
            linea.setStockIni(cantidad);
            linea.setStock(0.0d);
            linea.setContado(false);
            linea.setInicio(true);

            articulos.add(linea);
        }
    }

    //Ir la ficha del articulo
    private void goFichaArticulo() {
        // Uses the article on screen, or failing that the line's own article, and opens nothing
        // when neither exists.
        String codigoArticulo = "";
        if (articuloActual != null) {
            codigoArticulo = articuloActual.getArticulo().getCodigo();
        } else if (lineaActual != null && lineaActual.getArticulo() != null) {
            codigoArticulo = lineaActual.getArticulo().getCodigo();
        }

        if (!codigoArticulo.isEmpty()) {
            Pantallas.goFichaArticulo(this, codigoArticulo, true, 0);
        }
    }

    //Pasar a la siguiente linea o al siguiente codigo de articulo
    private void cargarSiguienteLinea(int tipoTicket) {
        // Releases the current line first. With inventory type 0 the line's article code is sent
        // with the next request. Type 2 (menu) then loads with direction 2, and type 4 (dialog 9)
        // with direction 0.
        if (lineaActual != null) {
            String idArticulo = "";
            if (lineaActual.getArticulo() != null && lineaActual.getArticulo().getCodigo() != null && idTipoInventario == 0) {
                idArticulo = lineaActual.getArticulo().getCodigo();
            }

            nuevoTicket(tipoTicket, idArticulo);
        } else {
            // No line loaded: asks for the next one directly.
            cargarLinea(false, "", 0);
        }
    }

    //Ver el detalle de los contenedores que estan en la ubicacion
    private void verContenedores() {
        // Abre la pantalla para ver los palets asociados a la ubicacion
        Pantallas.goPaletsUbicacion(this, lineaActual.getEtiqueta(), "inventario");
    }

    /**
     * Counting mode shows the list, the count controls and the location info, and hides the
     * arrows. Outside counting mode the list is hidden, and the arrows show only in guided mode.
     */
    private void cambiarModoInventario() {
        // Si el inventario no es guiado se quitara la posibilidad de pasar de linea
        btnAtras.setVisibility(modoContar || !inventarioGuiado ? View.GONE : View.VISIBLE);
        btnSiguiente.setVisibility(modoContar || !inventarioGuiado ? View.GONE : View.VISIBLE);

        lytContar.setVisibility(modoContar ? View.VISIBLE : View.INVISIBLE);
        lv.setVisibility(modoContar ? View.VISIBLE : View.GONE);
        lblInfoUbicacion.setVisibility(modoContar ? View.VISIBLE : View.GONE);
    }

    /**
     * On return, onActivityResult checks the location again with option 2, which refreshes its
     * state without starting the line again.
     */
    private void goMantenimientoHueco() {
        Pantallas.goMantenimientoHueco(this, huecoLeido.getCodigo(), true, MANTENIMIENTO_HUECO_REQ);
    }

    private void cargarUbicacion(int resultado, String ubicacion) {
        // Option 1 starts the line after a successful check; option 2 only refreshes the location
        // state.
        new ComprobarHuecoTask(resultado).execute(ubicacion);
    }

    //*************************************************************************************************************
    //********************************************** Eventos de Control *******************************************
    //*************************************************************************************************************

    // Acciones del articulo cargado
    private void rellenarCargarArticulo(ArticuloConsulta articuloConsulta) {
        // With controlLote 0 the article is added, asking first unless blind. With controlLote 1,
        // expiry control on, and both lot and expiry already read, it is added the same way. Any
        // other non-zero controlLote case only shows the article (creando false) so the missing
        // data can be typed. For example, lot and expiry control on with an EAN-128 giving a lot
        // but no date only shows it.
        if (articuloConsulta != null && articuloConsulta.getArticulo() != null) {
            art = articuloConsulta.getArticulo();
            // Si controla lote y no vienen lote y caducidad, se carga sin crear la linea para poder introducirlos
            if (art.getControlLote() != 0 && (art.getControlLote() != 1 || art.getControlCaducidad() != 1 || lote.isEmpty() || caducidad.isEmpty())) {
                addArticuloNuevo(art, true, false);
            } else {
                // Se pregunta al usuario si desea añadir el articulo para contarlo
                if (this.ciego == 0) {
                    goMensajeArticuloNuevo(3, art);
                } else {
                    addArticuloNuevo(art, true, true);
                }
            }
        }
    }

    //Respuesta al WS
    @Override
    public void onAsyncTaskReturn(String tag, Object object) {
        // Routes the inherited article queries by tag to the base class validators.
        switch (tag) {
            case "getArticuloById":
                validarArticulo(object);
                break;
            case "getArticulos":
                validarArticulos(object);
                break;
        }
    }

    //Consultamos el articulo y lo retornamos
    @Override
    public void onCargarArticulo(ArticuloConsulta articuloConsulta) {
        // Callback of the listener registered in initScanner; the lookup result goes through
        // rellenarCargarArticulo.
        rellenarCargarArticulo(articuloConsulta);
    }

    // Respuesta afirmativa de los dialogos de confirmacion
    @Override
    public void onSi() {
        // Runs the action for the code the last dialog stored. The ticket types used here release
        // the line before acting: 10 exits, 11 and 14 reset the location (14 also reopens the
        // list), and 13 reloads.
        switch (tipoMensaje) {
            case 1:
                clearSSCC();
                break;
            case 2:
                // Type 2 counts the article into the different container as a scanner read.
                setCantidad(true);
                break;
            case 3:
                addArticuloNuevo(art, true, true);
                break;
            case 4:
                if(articuloActual != null) {
                    addArticuloNuevo(articuloActual.getArticulo(), false, true);
                }
                break;
            case 5:
                atras();
                break;
            case 6:
                finish();
                break;
            case 7:
                siguiente();
                break;
            case 8:
                eliminarLinea();
                break;
            case 9:
                // Type 9 releases the line and loads the next one (direction 0).
                cargarSiguienteLinea(4);
                break;
            case 10:
                nuevoTicket(5);
                break;
            case 11:
                nuevoTicket(6);
                break;
            case 12:
                doSiguiente();
                break;
            case 13:
                nuevoTicket(7);
                break;
            case 14:
                nuevoTicket(9);
                break;
        }
    }

    //Seleccionar palet de los que estan en el hueco
    @Override
    public void onSelectPalet(String sscc) {
        // Adds the "00" prefix before going through the same path as a scanned container.
        sscc = "00" + sscc;
        leerPalet(sscc);
    }

    // Fecha de caducidad
    @Override
    public void onGetFechaCaducidad(String fecha, String fechaCaducidad) {
        // The second value is stored and the first is what the button shows.
        this.caducidad = fechaCaducidad;
        btnCaducidad.setText(fecha);

        //Si hay un articulo cargado se comprueba la caducidad introducida
        if (articuloActual != null) {
            // Checks the chosen expiry against the article's days-expired setting.
            Comun.filtrarCaducidad(this, caducidad, String.valueOf(articuloActual.getArticulo().getDiasCaducado()));
        }
    }

    //*************************************************************************************************************
    //************************************************ Eventos de la UI *******************************************
    //*************************************************************************************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar item opens the context menu. It is registered again on each selection, and
        // its long press is removed so the menu only opens by tap.
        View button = findViewById(R.id.itemGenerico);
        registerForContextMenu(button);

        // Evitamos el efecto de onLongClick
        Comun.eliminarLongPress(button);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                button.showContextMenu();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_inventario_lineas, menu);

        // Zero-fill and the containers view need a non-blind count. Next line and the location
        // list need counting mode off, and the range filter also needs guided mode.
        menu.findItem(R.id.ponerResto0).setEnabled(ciego == 0);
        menu.findItem(R.id.verContenedores).setEnabled(ciego == 0);
        menu.findItem(R.id.siguienteLinea).setEnabled(!modoContar);
        menu.findItem(R.id.filtrarUbicaciones).setEnabled(inventarioGuiado && !modoContar);
        menu.findItem(R.id.inventarioNoGuiado).setEnabled(!modoContar);
        // Si no hay un articulo cargado en pantalla deshabilitamos la opción de ir a la ficha del articulo
        if (articuloActual == null) {
            menu.findItem(R.id.fichaArticulo).setEnabled(false);
        }

        // Si no hay una ubicación cargada en pantalla deshabilitamos la opción de Mantenimiento Hueco
        if (huecoLeido == null) {
            menu.findItem(R.id.mantenimientoHueco).setEnabled(false);
        }

        // Si no hay una linea cargada o no tiene palets deshabilitamos la opción de Ver Contenedores
        if (lineaActual == null) {
            menu.findItem(R.id.verContenedores).setEnabled(false);
        } else if (palets == null) {
            menu.findItem(R.id.verContenedores).setEnabled(false);
        } else if (palets.isEmpty()) {
            menu.findItem(R.id.verContenedores).setEnabled(false);
        }

        // Si no hay articulos cargados y hay ciego deshabilitamos la opción de Resto a 0
        if (articulos == null && this.ciego != 0) {
            menu.findItem(R.id.ponerResto0).setEnabled(false);
        }
    }

    // Itemes del menu contextual
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fichaArticulo:
                // Cambia a la activity de articulo
                goFichaArticulo();
                return true;
            case R.id.salir:
                goSalir();
                return true;
            case R.id.ponerResto0:
                ponerResto0();
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(this);
                return true;
            case R.id.verContenedores:
                verContenedores();
                return true;
            case R.id.filtrarUbicaciones:
                goFiltroCalles();
                return true;
            case R.id.siguienteLinea:
                cargarSiguienteLinea(2);
                return true;
            case R.id.mantenimientoHueco:
                goMantenimientoHueco();
                return true;
            case R.id.inventarioNoGuiado:
                comprobarLineaNoGuiado();
                return true;
            default:
                return false;
        }
    }

    // Recibimos los resultados de las actividades lanzadas
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CONVERSION del Articulo
        if (requestCode == CONVERSIONES_REQ && resultCode == RESULT_OK) {
            // An empty conversion result becomes "0".
            String conversion = data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion");
            //Se asigna el resultado de la conversion al campo de cantidad
            txtCantidad.setText(conversion);
        }

        // FILTRO de Calles
        if (requestCode == FILTRO_CALLES_REQ && resultCode == RESULT_OK) {
            filtrar(data.getStringExtra("inicioRango"), data.getStringExtra("finRango"), data.getIntExtra("filtroSeccion", 0));
        }

        // Reached after the "no more lines, change the filter" message, which was opened with this
        // request code. The filter screen opens whatever that screen returned.
        if (requestCode == IR_FILTROS_REQ) {
            goFiltroCalles();
        }

        // Any return from location maintenance re-reads the location with option 2, but only while
        // one is being counted.
        if (requestCode == MANTENIMIENTO_HUECO_REQ) {
            if (huecoLeido != null) {
                cargarUbicacion(2, huecoLeido.getCodigo());
            }
        }

        //No guiada
        if (requestCode == LINEAS_UBICACIONES_REQ) {
            // Cancelling the location list closes this screen. OK loads the picked location in
            // non-guided mode, and a missing location becomes an empty string.
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else if (resultCode == RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String ubicacion = "";
                    if (extras.getString("ubicacion") != null) {
                        ubicacion = extras.getString("ubicacion");
                    }

                    cargarLineaNoGuiada(ubicacion);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialogs and closes the task opened by Comun.inicioTarea in loadActivity.
        super.onDestroy();
        dismissDialogs();
        cerrarTarea();
    }

    // Acciones de las teclas del Movil
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Hardware keys pass huecoLeido == null as the flag. While counting the same key therefore
        // confirms or cancels the location, and otherwise it moves between lines.
        switch (keyCode) {
            // Tecla DERECHA
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Siguiente con el Scaner
            case 104:
            case 291:
                goSiguienteLinea(huecoLeido == null);
                return true;
            // Tecla back
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed and routed to goAnteriorLinea, so it always asks before acting.
                goAnteriorLinea(huecoLeido == null);
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    //*************************************************************************************************************
    //******************************************* TASK/HILO MODIFICAR LINEA *******************************************
    //*************************************************************************************************************

    private class SetInventarioLineaTask extends AsyncTask<String, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
            // Skipped while the activity is finishing. The dialog is created on first use and
            // reused afterwards.
            if (!isFinishing()) {
                if (dialog6 == null) {
                    dialog6 = Comun.rellenaDialog(InventarioLineasActivity.this, dialog6, getString(R.string.guardando_linea));
                }

                dialog6.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... arg0) {
            // Sends the line id, the blind flag and every line of the list, with the current
            // ticket.
            InventarioParams parametros = new InventarioParams();
            parametros.setIdInventarioLinea(Long.valueOf(arg0[0]));
            parametros.setCiego(Long.valueOf(arg0[1]));
            parametros.setLista(transformaLineas());

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setInventarioLinea(), Comun.usuario, Comun.password, ticket, parametros, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            // Skips all UI work once the activity is destroyed, because the request can finish
            // after that.
            if (!isDestroyed()) {
                if (dialog6 != null) {
                    if (dialog6.isShowing()) {
                        dialog6.dismiss();
                    }
                }

                String mensaje = "";
                if (respuesta != null) {
                    // Saved: guided mode loads the next line, and non-guided mode clears and
                    // reopens the location list. Rejected: the server message is shown and a fresh
                    // ticket is fetched, so a retry uses a new one.
                    if (respuesta.getId() == 1) {
                        // Sonido de genial
                        Comun.sonidoCorrecto(InventarioLineasActivity.this);
                        if(InventarioLineasActivity.this.inventarioGuiado) {
                            cargarLinea(false, "", 0);
                        }else{
                            InventarioLineasActivity.this.clear();
                            InventarioLineasActivity.this.goInventarioLineas();
                        }
                    } else {
                        mensaje = respuesta.getMensaje();
                        nuevoTicket(3);
                    }
                } else {
                    // No response: only the generic error is shown, and the ticket is not
                    // refreshed.
                    mensaje = getString(R.string.error_guardar_linea);
                }

                if (!mensaje.isEmpty()) {
                    Comun.sonidoError(InventarioLineasActivity.this);
                    Pantallas.goMostrarMensajeError(InventarioLineasActivity.this, mensaje);
                }
            }
        }

        /**
         * Each line of the list becomes one count record under the current location label, with
         * unidad1 carrying the counted stock. Uncounted lines in a blind count therefore go as 0.
         * For example, article A with lots L1 counted as 5 and L2 not counted gives two records, 5
         * and 0.
         */
        private List<InventarioRecuento> transformaLineas() {
            List<InventarioRecuento> list = new ArrayList<>();
            if ((articulos != null) && (lineaActual != null) && !articulos.isEmpty()) {
                for (InventarioLinea linea : articulos) {
                    InventarioRecuento recuento = new InventarioRecuento();
                    recuento.setEtiqueta(lineaActual.getEtiqueta());
                    recuento.setFechaCaducidad(linea.getCaducidad());
                    recuento.setIdArticulo(linea.getArticulo().getCodigo());
                    recuento.setLote(linea.getLote());
                    recuento.setSscc(linea.getSscc());
                    recuento.setUnidad1(linea.getStock());

                    list.add(recuento);
                }
            }

            return list;
        }
    }

    //*************************************************************************************************************
    //******************************************* TASK/HILO COMPROBAR HUECO *******************************************
    //*************************************************************************************************************

    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
        /**
         * 1 starts the line after a successful check; 2 only refreshes the location state, used
         * after maintenance.
         */
        private int opcion;

        public ComprobarHuecoTask(int opcion) {
            this.opcion = opcion;
        }

        @Override
        protected void onPreExecute() {
            // Same lazy, reused dialog pattern as the other tasks.
            if (!isFinishing()) {
                if (dialog3 == null) {
                    dialog3 = Comun.rellenaDialog(InventarioLineasActivity.this, dialog3, getString(R.string.comprobando_hueco));
                }

                dialog3.show();
            }
        }

        @Override
        protected HuecoResponse doInBackground(String... arg0) {
            Ubicacion u = new Ubicacion();
            u.setEtiqueta(arg0[0]);
            u.setDetalleStock(0);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHueco(), Comun.usuario, Comun.password, u, HuecoResponse.class);
        }

        @Override
        protected void onPostExecute(HuecoResponse respuesta) {
            if (!isDestroyed()) {
                if (dialog3 != null) {
                    if (dialog3.isShowing()) {
                        dialog3.dismiss();
                    }
                }

                String mensaje = "";
                // The location is accepted only if the returned code equals the loaded line's
                // label, ignoring case. Counting mode starts then, and the line is started only
                // for option 1.
                if (respuesta != null && respuesta.getRespuesta() != null) {
                    if (respuesta.getRespuesta().getId() == 1) {
                        if (respuesta.getHueco() != null) {
                            if (lineaActual != null) {
                                //Se comprueba que coincida el codigo de la linea cargada con el codigo del hueco devuelto
                                if (!respuesta.getHueco().getCodigo().equalsIgnoreCase(lineaActual.getEtiqueta())) {
                                    mensaje = getString(R.string.hueco_incorrecto);
                                } else {
                                    huecoLeido = respuesta.getHueco();
                                    lblInfoUbicacion.setText(getInfoHueco());

                                    modoContar = true;
                                    cambiarModoInventario();

                                    // Comunicar al servidor de que ha empezado a contar
                                    if (opcion == 1) {
                                        nuevoTicket(1);
                                    }
                                }
                            } else {
                                //Respuesta sin linea alguna
                            }
                        } else {
                            mensaje = getString(R.string.ubicacion_no_encontrada);
                        }
                    } else {
                        mensaje = respuesta.getRespuesta().getMensaje();
                    }
                } else {
                    mensaje = getString(R.string.error_comprobar_hueco);
                }

                if (!mensaje.isEmpty()) {
                    // Only a wrong location beeps, found by comparing the message with the
                    // resource text; other errors just show the message.
                    if (mensaje.equalsIgnoreCase(getString(R.string.hueco_incorrecto))) {
                        Comun.sonidoError(InventarioLineasActivity.this);
                    }

                    Pantallas.goMostrarMensajeError(InventarioLineasActivity.this, mensaje);
                }
            }
        }

        /**
         * Single-article locations show the reserved article's name or a no-reservation text;
         * multi-article locations show a fixed text.
         */
        private String getInfoHueco() {
            String info = "";
            if (huecoLeido != null) {
                if (huecoLeido.getMultiArticulo() == 0) {
                    if (huecoLeido.getArticuloReservado() != null) {
                        info = getString(R.string.reservado_para_) + " " + huecoLeido.getArticuloReservado().getNombre();
                    } else {
                        info = getString(R.string.monoproducto_sin_articulo_reservado);
                    }
                } else {
                    info = getString(R.string.multiproducto);
                }
            }

            return info;
        }
    }

    //*************************************************************************************************************
    //******************************************* TASK/HILO CARGAR LINEAS *****************************************
    //*************************************************************************************************************

    private class CargarInventarioLineaTask extends AsyncTask<String, Void, InventarioHuecoRespuesta> {
        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog == null) {
                    dialog = Comun.rellenaDialog(InventarioLineasActivity.this, dialog, getString(R.string.cargando_linea));
                }

                dialog.show();
            }
        }

        @Override
        protected InventarioHuecoRespuesta doInBackground(String... arg0) {
            InventarioParams parametros = new InventarioParams();
            parametros.setIdInventario(Long.valueOf(arg0[0]));
            parametros.setInicioRango(arg0[1]);
            parametros.setUbicacionActual(arg0[2]);
            parametros.setFinRango(arg0[3]);
            // Section and direction travel as strings and are parsed back here.
            parametros.setFiltroSeccion(Integer.parseInt(arg0[4]));
            parametros.setUbicacionInventario(arg0[5]);
            parametros.setDireccion(Integer.parseInt(arg0[6]));
            parametros.setIdArticulo(arg0[7]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getInventarioLinea(), Comun.usuario, Comun.password, parametros, InventarioHuecoRespuesta.class);
        }

        @Override
        protected void onPostExecute(InventarioHuecoRespuesta respuesta) {
            if (!isDestroyed()) {
                // The dialog is closed, then clear() resets the screen whatever the outcome, so
                // even a failed load ends with no current line.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                // Quitamos todos los elementos antes de añadir los nevos
                clear();

                String mensaje = "";
                boolean reintentarFiltro = false;
                if (respuesta != null && respuesta.getRespuesta() != null) {
                    if (respuesta.getRespuesta().getId() == 1) {
                        // Both line and location data are needed; otherwise no line is left under
                        // the current filters.
                        if (respuesta.getHueco() != null && respuesta.getUbicacion() != null) {
                            rellenarDatosLinea(respuesta.getUbicacion(), respuesta.getHueco());
                        } else {
                            //Si no hay mas lineas con estos filtros
                            lineaActual = null;

                            if (inicioRango.isEmpty() && finRango.isEmpty() && filtroSeccion == 0) {
                                mensaje = getString(R.string.no_hay_mas_lineas_rango_seleccionado);
                            } else {
                                mensaje = getString(R.string.no_hay_mas_lineas_rango_seleccionado_cambie_filtro);
                                // With filters set, the error screen opens with IR_FILTROS_REQ, so
                                // the filter screen follows it.
                                reintentarFiltro = true;
                            }

                            // clear() left the step at ARTICULO, so it is set back to UBICACION.
                            setMomento(Momento.UBICACION);
                        }
                    } else {
                        mensaje = respuesta.getRespuesta().getMensaje();
                    }
                } else {
                    mensaje = getString(R.string.error_cargar_linea);
                }

                if (!mensaje.isEmpty()) {
                    if (reintentarFiltro) {
                        Pantallas.goMostrarMensajeError(InventarioLineasActivity.this, mensaje, IR_FILTROS_REQ);
                    } else {
                        Pantallas.goMostrarMensajeError(InventarioLineasActivity.this, mensaje);
                    }
                }
            }
        }
    }

    //*************************************************************************************************************
    //********************************************** TICKET *******************************************************
    //*************************************************************************************************************

    private class GetTicketTask extends AsyncTask<Long, Void, String> {
        /**
         * Ticket type. It decides the dialog text, which server call follows the ticket, and what
         * onPostExecute does afterwards.
         */
        private int tipo;
        /**
         * Article code forwarded to cargarLinea for types 2 and 4.
         */
        private String idArticulo;

        public GetTicketTask(int tipo) {
            this.tipo = tipo;
            this.idArticulo = "";
        }

        public GetTicketTask(int tipo, String idArticulo) {
            this.tipo = tipo;
            this.idArticulo = idArticulo;
        }

        @Override
        protected void onPreExecute() {
            // Type 3 runs without a dialog. Every other type shows dialog2, creating it on first
            // use and otherwise only changing its text.
            if ((tipo == 1 || tipo == 2 || tipo == 4 || tipo == 5 || tipo == 6 || tipo == 7 || tipo == 8 || tipo == 9) && !isFinishing()) {
                ProgressDialog d = null;

                String mensaje = "";
                switch (tipo) {
                    case 1:
                        mensaje = getString(R.string.iniciando_linea);
                        d = dialog2;
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        mensaje = getString(R.string.desbloqueando_linea);
                        d = dialog2;
                        break;
                }

                if (d == null) {
                    dialog2 = Comun.rellenaDialog(InventarioLineasActivity.this, dialog2, mensaje);
                } else {
                    dialog2.setMessage(mensaje);
                }

                dialog2.show();
            }
        }

        @Override
        protected String doInBackground(Long... arg0) {
            String mensaje = "";

            Respuesta respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    // The ticket is written here, before the follow-up call in this method, which
                    // sends it.
                    ticket = Comun.idPDA + respuesta.getMensaje();
                    // Type 3 stops once the ticket is stored. Type 1 then starts the line, and
                    // every other type calls the lock method with bloquear false to release it.
                    if (tipo == 1 || tipo == 2 || tipo == 4 || tipo == 5 || tipo == 6 || tipo == 7 || tipo == 8 || tipo == 9) {
                        InventarioParams parametros = new InventarioParams();
                        parametros.setIdInventarioLinea(arg0[0]);

                        if (tipo == 2 || tipo == 4 || tipo == 5 || tipo == 6 || tipo == 7 || tipo == 8 || tipo == 9) { //Si no se quiere bloquear la linea
                            parametros.setBloquear(false);
                        }

                        Respuesta r2 = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, (tipo == 1) ? Metodos.setInventarioIniciarLinea() : Metodos.setInventarioBloquearLinea(), Comun.usuario, Comun.password, ticket, parametros, Respuesta.class);
                        // Any failure becomes the returned message; an empty string means success.
                        if (r2 != null) {
                            if (r2.getId() != 1) {
                                mensaje = r2.getMensaje();
                            }
                        } else {
                            switch (tipo) {
                                case 1:
                                    mensaje = getString(R.string.error_iniciar_linea);
                                    break;
                                case 2:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                    mensaje = getString(R.string.error_desbloquear_linea);
                                    break;
                            }
                        }
                    }

                } else {
                    mensaje = respuesta.getMensaje();
                }
            } else {
                switch (tipo) {
                    case 1:
                        mensaje = getString(R.string.error_iniciar_linea);
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        mensaje = getString(R.string.error_desbloquear_linea);
                        break;
                }
            }

            return mensaje;
        }

        @Override
        protected void onPostExecute(String mensaje) {
            if (!isDestroyed()) {
                if (dialog2 != null) {
                    if (dialog2.isShowing()) {
                        dialog2.dismiss();
                    }
                }

                // Follow-up after success. 1 enters the location; 2 and 4 load another line
                // (directions 2 and 0); 5 finishes; 6 and 9 reset the location, and 9 also opens
                // the list; 7 clears and reloads; 8 opens the list. Type 3 has no follow-up.
                if (mensaje.isEmpty()) {
                    switch (tipo) {
                        case 1:
                            momentoUbicacionConfirmada(true);
                            break;
                        case 2:
                            cargarLinea(false, idArticulo, 2);
                            break;
                        case 4:
                            cargarLinea(false, idArticulo, 0);
                            break;
                        case 5:
                            finish();
                            break;
                        case 6:
                            dejarContarUbicacion();
                            break;
                        case 7:
                            clear();
                            cargarLinea(false, "", 2);
                            break;
                        case 8:
                            goInventarioLineas();
                            break;
                        case 9:
                            dejarContarUbicacion();
                            goInventarioLineas();
                            break;
                    }
                } else {
                    Pantallas.goMostrarMensajeError(InventarioLineasActivity.this, mensaje);
                }
            }
        }
    }


    /**
     * Clase para el receptor del scaneo
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        /**
         * Handles the scanner's SCANRESULT broadcast. A non-empty "value" is read as label type 5
         * so EAN-128 parsing applies, and an empty value with enter set to "1" acts as the Enter
         * key.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Obtenemos el valor devuelto por el Scaner
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String data = intent.getStringExtra("value");
                    if (data != null && !data.isEmpty()) {
                        //El scanner devuelve el tipo de codigo de barras
                        leer(data, 5);
                        //En los modelos con control EAN se borra el codigo de los campos
                        if(ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        //Si el scanner indica que se ha pulsado enter
                        String enter = intent.getStringExtra("enter");
                        if (enter != null && enter.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }
}
