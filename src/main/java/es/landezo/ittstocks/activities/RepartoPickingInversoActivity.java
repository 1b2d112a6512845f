/*
 * Runs a scanner-driven reverse-picking screen. The operator scans an article or a source
 * container, the server returns an order line with a location, the operator confirms that
 * location, and then scans a destination container so the entered quantity is posted against the
 * order. The mode in idReparto sets tipoPantalla and modoGranCantidad, which decide the first scan
 * expected and which server request records the line. Fields such as mMomento, lineaActual,
 * ticket, ssccOrigen and tipoMensaje are shared by the click handlers, the scanner receiver, the
 * dialog callbacks and the AsyncTask subclasses, whose onPostExecute steps run on the UI thread.
 * When the server reports an order complete, the screen switches to a container list, and every
 * container must be scanned before the next line starts.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresPickingInversoAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ContenedoresPickingInverso;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.InputFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleAceptarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.PickingInversoReservado;
import es.landezo.ittwsEntidades.params.RutaPickingInverso;
import es.landezo.ittwsEntidades.params.SetLineaPickingInverso;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.PedidoLinea;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionPedidoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;
import lr.utiles.Matematicas;

/**
 * The activity is the listener for its own dialog fragments, for the inherited article lookup, for
 * the generic Llamadas calls and for container queries. Results from all of these come back
 * through onSi, onSi2, onAceptar, onCargarArticulo, onAsyncTaskReturn and onConsultarContenedor,
 * so those callbacks together form the entry points of the workflow.
 */
public class RepartoPickingInversoActivity extends BusquedaTiposActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener, InputFragment.InputListener
        , MensajeSimpleSiNoFragment.MensajeFragmentSiNoListener, MensajeSimpleAceptarFragment.AceptarListener
        , BusquedaTiposActivity.CargarArticuloListener, EjecucionAsyncTask.AsyncTaskListener, CodigoContenedores.CodigoContenedoresListener {
    /**
     * These are request codes for the screens opened through Pantallas. onActivityResult matches
     * them to decide whether to set a filter, reload the line or advance to the next step.
     */
    private final int FILTRAR_UBICACION_REQ = 10;
    private final int ARTICULO_DEFECTUOSO_REQ = 100;
    private final int MOVIMIENTO_PICKING_INVERSO_REQ = 1000;
    private final int IMPRIMIR_EXPEDICION_REQ = 1001;

    /**
     * Holds the EAN-128 parse of the last article read by automatic scan. getUnidades uses it to
     * derive a quantity, and clear resets it.
     */
    private TEAN128 t;
    /**
     * Holds the transaction id: Comun.idPDA followed by the server message from GetTicketTask. It
     * is sent with SetLineaTask and CalcularRutaTask, and while it is empty GetPaletTask refuses a
     * destination container.
     */
    private String ticket;
    /**
     * Holds the destination container chosen in GetPaletTask. setLinea sends it as the box or SSCC
     * number of the saved line.
     */
    private String ssccDestino;
    /**
     * Holds the source container in classifier mode, with an empty string meaning none. It gates
     * the source menu items and what the back key asks, and is sent as the source on saves and
     * reloads.
     */
    private String ssccOrigen;
    /**
     * Holds the location filter sent with every cargarUbicacion request. An empty string means no
     * filter and also hides the filter bar.
     */
    private String calleFiltro;
    private int idReparto;
    /**
     * Holds the quantity still to distribute in high-volume mode. rutaCantidad sets it, each saved
     * line subtracts its amount, and once it is not positive GetTicketTask stops requesting a
     * route and clears the line.
     */
    private double cantidadRepartir;
    /**
     * Read from the launching intent and passed to initScanner as the destroyBarcodes flag.
     */
    private boolean volver;
    /**
     * Set when the server answers id 2 after a save. siguiente then calls clear with it, so the
     * source container is also dropped before the next article.
     */
    private boolean limpiarOrigen;
    private boolean modoGranCantidad;
    private TextView lblCalle;
    private TextView lblCodigo;
    private TextView lblConfirme;
    private TextView lblDescripcion;
    private TextView lblFiltro;
    private TextView lblFinPedido;
    private TextView lblFinPedido2;
    private TextView lblHueco;
    private TextView lblMatricula;
    private TextView lblModoReparto;
    private TextView lblOrigen;
    private TextView lblSSCCOrigen;
    private TextView lblPedido;
    private TextView lblReferencia;
    private TextView lblSeccion;
    private TextView lblZona;
    private LinearLayout lytOrigen;
    private LinearLayout lytSSCCOrigen;
    private LinearLayout lytFiltro;
    private RelativeLayout lytInfoInicio;
    private RelativeLayout lytInfoFinal;
    private EditText txtPedido;
    private ImageButton btnDeleteOrigen;
    private Llamadas llamadas;
    /**
     * Holds the containers of a completed order that must each be scanned in VERIFICAR before
     * moving on. The same list instance is kept and refilled, because the adapter is bound to it.
     */
    private List<ContenedoresPickingInverso> contenedores;
    private ProgressDialog dialog;
    /**
     * Records which question dialog is open. onSi, onSi2 and onAceptar switch on it, so it must be
     * set before the dialog is shown, as goMensaje and goMensajeSiNo do.
     */
    private int tipoMensaje;
    private ContenedoresPickingInversoAdapter adapter;
    private ListView lv;
    private Articulo articuloConsultado;
    /**
     * Holds the order line being served. While it is null an article scan is accepted; once set,
     * article scans are rejected until clear runs.
     */
    private UbicacionPedidoResponse lineaActual;
    /**
     * Records which scan the screen currently expects. confirmarLectura uses it to route a
     * barcode, and setMomento keeps it in step with the prompt label.
     */
    private Momento mMomento;
    /**
     * Set to 1 for distribution by article and 2 for both the classifier and high-volume modes.
     * modoGranCantidad tells those last two apart.
     */
    private int tipoPantalla;
    private CodigoContenedores codigoContenedores;
    /**
     * Set by cargarContenedorOrigen and read back in onConsultarContenedor, which runs once the
     * asynchronous container query returns.
     */
    private int tipoConsultaContenedor;
    /**
     * Holds the source container used in by-article mode, kept separately from ssccOrigen, which
     * serves the classifier mode.
     */
    private Palet pOrigen;
    /**
     * These are configuration switches read once in cargarVariablesInicio. One decides whether the
     * container labels are printed after verification; the other decides the wording of the
     * order-complete message.
     */
    private boolean imprimirContenedoresExpedicion;
    private boolean cerrarPedido;

    /**
     * Lists the scan steps of the workflow. Each constant except VERIFICAR also selects the
     * instruction text that setMomento shows.
     */
    private enum Momento {
        SSCC_ORIGEN,
        ARTICULO,
        UBICACION,
        SSCC_DESTINO,
        VERIFICAR
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reparto_picking_inverso);

        Comun.orientacionPantalla(Comun.modeloId, this);

        boolean continuar = Comun.cargarCreate(this);

        if (continuar) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
                }
            });

            btnDeleteOrigen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOrigen();
                }
            });

        }
    }

    /**
     * Registers this activity as the inherited scanner listener and creates the receiver that
     * turns scan broadcasts into calls to leer.
     */
    private void initScanner(boolean destroyBarcodes) {
        setLlamadas(llamadas);
        setDestroyBarcodes(destroyBarcodes);
        setListener(this);

        scanReceiver = new ScannerResultReceiver();

    }

    /**
     * Reloads the current by-article source with forzar set. The reply reaches
     * comprobarLineasSSCCOrigen, which asks for confirmation with tipoMensaje 7 before pOrigen is
     * dropped.
     */
    private void deleteOrigen() {
        if (pOrigen != null) {
            // 2: consulta para cambiar el origen
            cargarContenedorOrigen(pOrigen.getMatricula(), 2, true);
        }
    }


    /**
     * Binds the views and resets state before cargarInicio runs, because clear and setMomento
     * write to these views. llamadas is created before codigoContenedores, which needs it. Without
     * a "tipo" extra no mode is applied, so tipoPantalla stays 0.
     */
    private void loadActivity() {
        lblMatricula = findViewById(R.id.lblRepartoPickingMatricula);
        lblCodigo = findViewById(R.id.lblRepartoPickingCodigo);
        lblReferencia = findViewById(R.id.lblRepartoPickingReferencia);
        lblCalle = findViewById(R.id.lblRepartoPickingCalle);
        lblSeccion = findViewById(R.id.lblRepartoPickingSeccion);
        lblHueco = findViewById(R.id.lblRepartoPickingNivelHueco);
        lblPedido = findViewById(R.id.lblRepartoPickingPedido);
        lblDescripcion = findViewById(R.id.lblRepartoPickingDescripcion);
        lblFinPedido = findViewById(R.id.lblRepartoPickingFinPedido);
        lblFinPedido2 = findViewById(R.id.lblRepartoPickingFinPedido2);
        lblModoReparto = findViewById(R.id.lblRepartoPickingModoReparto);
        lblConfirme = findViewById(R.id.lbllRepartoPickingLeaArticulo);
        lblOrigen = findViewById(R.id.lblRepartoPickingOrigen);
        lblSSCCOrigen = findViewById(R.id.lblRepartoPickingSSCCOrigen);
        lblZona = findViewById(R.id.lblRepartoPickingZona);
        lblFiltro = findViewById(R.id.lblRepartoPickingFiltro);
        lytOrigen = findViewById(R.id.lytRepartoPickingOrigen);
        lytSSCCOrigen = findViewById(R.id.lytRepartoPickingSSCCOrigen);
        lytFiltro = findViewById(R.id.lytRepartoPickingFiltro);
        lytInfoInicio = findViewById(R.id.lytRepartoPickingInfoInicial);
        lytInfoFinal = findViewById(R.id.lytRepartoPickingInfoFinal);
        txtPedido = findViewById(R.id.txtRepartoPickingPedido);
        btnDeleteOrigen = findViewById(R.id.btnRepartoPickingOrigenBorrar);
        lv = findViewById(R.id.lvRepartoPickingFinPedido);

        // Starts the string fields empty rather than null, because later code calls isEmpty on
        // them directly.
        ticket = "";
        ssccDestino = "";
        ssccOrigen = "";
        calleFiltro = "";
        pOrigen = null;

        limpiarOrigen = false;

        llamadas = new Llamadas(this, this);
        codigoContenedores = new CodigoContenedores(this, llamadas, this);

        cargarVariablesInicio();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            volver = extras.getBoolean("volver");
            IdNombre tipo = (IdNombre) extras.getSerializable("tipo");

            if (tipo != null) {
                idReparto = tipo.getId();
                cargarInicio(true, tipo.getNombre());
            }
        }

        // The scanner is set up only after volver has been read from the extras, since it is
        // passed as the destroyBarcodes flag.
        initScanner(volver);

        Comun.inicioTarea(this, Comun.PICKING_INVERSO);

    }

    /**
     * Each flag is true only when the named configuration entry equals "1".
     */
    private void cargarVariablesInicio() {
        imprimirContenedoresExpedicion = Comun.comprobarConfiguracion("expedicion_picking_inverso_imprimir_etiqueta_expedicion", "1");
        cerrarPedido = Comun.comprobarConfiguracion("expedicion_picking_inverso_cerrar_pedido", "1");
    }

    /**
     * Asks a yes/no question with tipoMensaje 1. That code is shared with the destination-change
     * question from comprobarSSCC, so the callback that receives the answer decides whether the
     * line is saved (onSi) or the screen is cleared (onSi2).
     */
    private void cambiarOrigen() {
        goMensajeSiNo(getString(R.string.quedan_articulos_en_el_contenedor) + " " + ssccOrigen + "?", 1);
    }

    private void verOrigen() {
        Pantallas.goConsultaPalets(this, true, ssccOrigen, true);
    }

    /**
     * Builds the verification list from the pieces of a message split on "#". Index 0 holds the
     * COMPLETO marker and is skipped. For example, "COMPLETO1#A#B" yields containers A and B, both
     * unverified. The adapter is created only once, on first use.
     */
    private void transformaSSCC(String[] spl) {
        if (contenedores == null) {
            contenedores = new ArrayList<>();
        } else {
            contenedores.clear();
        }

        if (adapter == null) {
            adapter = new ContenedoresPickingInversoAdapter(getApplicationContext(), contenedores);
            lv.setAdapter(adapter);
        }

        for (int i = 1; i < spl.length; i++) {
            String s = spl[i];

            ContenedoresPickingInverso c = new ContenedoresPickingInverso();
            c.setSscc(s);
            c.setVerificado(false);

            contenedores.add(c);
        }
    }

    /**
     * In by-article mode with no source container loaded, the prompt changes to lea_articulo
     * instead of lea_articulo2. VERIFICAR leaves the label as it was, because that screen shows
     * its own messages.
     */
    private void setMomento(Momento momento) {
        switch (momento) {
            case SSCC_ORIGEN:
                mMomento = Momento.SSCC_ORIGEN;
                lblConfirme.setText(getString(R.string.lea_sscc_entrada));
                break;
            case ARTICULO:
                mMomento = Momento.ARTICULO;
                String articulo = getString(R.string.lea_articulo2);

                if (tipoPantalla == 1) {
                    if (pOrigen == null) {
                        articulo = getString(R.string.lea_articulo);
                    }
                }
                lblConfirme.setText(articulo);
                break;
            case UBICACION:
                mMomento = Momento.UBICACION;
                lblConfirme.setText(getString(R.string.confirme_ubicacion));
                break;
            case SSCC_DESTINO:
                mMomento = Momento.SSCC_DESTINO;
                lblConfirme.setText(getString(R.string.confirme_sscc_destino));

                break;
            case VERIFICAR:
                mMomento = Momento.VERIFICAR;
                break;
        }
    }

    /**
     * Validates the typed quantity before the destination container is fetched. Empty or
     * unparsable text becomes 0 and is rejected, and for one configured client a fractional amount
     * is also rejected. A quantity above unid1 fails as well: with unid1 3, an entry of 4 is
     * refused. Only valid input starts GetPaletTask.
     */
    private void confirmarContenedor(String sscc) {
        if (lineaActual == null || lineaActual.getUnidad() == null) {
            return;
        }

        double pedido = Cadenas.parseDouble(txtPedido.getText().toString(), 0);

        if (pedido == 0) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_cantidad));
            return;
        }

        if (Matematicas.parteDecimal(pedido) != 0 && Comun.cliente.equalsIgnoreCase("PRIMOR")) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_cantidad_sin_decimales));
            return;
        }


        if (pedido > lineaActual.getUnidad().getUnid1()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.cantidad_superior_pedido_short));
            return;
        }

        new GetPaletTask(sscc).execute(sscc);
    }

    /**
     * Sends a scanned source container to the server in classifier mode. When the reply succeeds,
     * it becomes ssccOrigen.
     */
    private void repartirContenedor(String sscc) {
        if (sscc == null || sscc.isEmpty()) {
            return;
        }

        new RepartirContenedorTask(sscc).execute(sscc);
    }

    /**
     * Reuses the shared progress dialog and remembers the query type, which onConsultarContenedor
     * needs once the asynchronous reply comes back.
     */
    private void cargarContenedorOrigen(String matricula, int tipo, boolean forzar) {
        if (matricula == null || matricula.isEmpty()) {
            return;
        }

        tipoConsultaContenedor = tipo;

        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_origen));
        } else {
            dialog.setMessage(getString(R.string.cargando_origen));
        }

        codigoContenedores.consultarSSCC(matricula, true, forzar, dialog);
    }

    /**
     * The by-article overload. It stores the validated source palet and moves on to the article
     * scan.
     */
    private void rellenarOrigen(Palet p) {
        if (p != null) {
            pOrigen = p;
            lblOrigen.setText(p.getMatricula());
            setMomento(Momento.ARTICULO);
        }
    }

    /**
     * Routes one barcode by its shape and by mMomento. A location barcode is accepted only while
     * the location is being confirmed. A container label selects destination, source, verification
     * or loading a source, as listed below. Anything else is treated as an article only while no
     * line is loaded. A location barcode that cannot be normalised returns early, without hiding
     * the keyboard.
     */
    private void confirmarLectura(String dato, int tipo) {
        boolean tipoMomento = CodigoBarras.esHueco(dato);

        String error = "";

        if (tipoMomento) {
            String hueco = CodigoBarras.getHuecoStandard(dato);

            if (!hueco.isEmpty()) {
                //Hueco está formateado
                if (mMomento == Momento.UBICACION) {
                    // Starts the server check; ComprobarHuecoTask moves the flow to the
                    // destination scan only if the location matches.
                    new ComprobarHuecoTask().execute(hueco);
                } else {
                    Comun.sonidoError(this);
                }
            } else {
                Comun.sonidoError(this);
                return;
            }
        } else {
            //Comprobar si tiene por el puto caso en el que se puede leer SSCC solo
            tipoMomento = CodigoBarras.esEan128(dato);

            if (tipoMomento) {
                TEAN128 ean = CodigoBarras.analizaCodigoBarras(dato, true);

                if (ean != null) {
                    // 1: destino, 2: origen, 3: verificar, 4: cargar origen
                    int opcion = 0;

                    if (ean.isMatricula()) {
                        if (mMomento == Momento.SSCC_ORIGEN) {
                            opcion = 2;
                        } else if (mMomento == Momento.SSCC_DESTINO) {
                            opcion = 1;
                        } else if (mMomento == Momento.VERIFICAR) {
                            if (contenedores != null) {
                                opcion = 3;
                            }
                        } else if (mMomento == Momento.ARTICULO && tipoPantalla == 1 && pOrigen == null) {
                            opcion = 4;
                        }

                        switch (opcion) {
                            case 2:
                                repartirContenedor(ean.getCodigoSeriado());
                                break;
                            case 1:
                                confirmarContenedor(ean.getCodigoSeriado());
                                break;
                            case 3:
                                verificarContenedor(ean.getCodigoSeriado());
                                break;
                            case 4:
                                cargarContenedorOrigen(ean.getCodigoSeriado(), 1, false);
                                break;
                            // A container label scanned at any other step, such as UBICACION, or
                            // in VERIFICAR with no list, only plays the error sound.
                            default:
                                Comun.sonidoError(this);
                                break;
                        }
                    } else {
                        // An EAN-128 code that is not a container label is looked up as an
                        // article, but only when no line is pending.
                        if (lineaActual == null) {
                            consultaArticulo(dato, tipo);
                        } else {
                            Comun.sonidoError(this);
                        }
                    }
                } else {
                    //Error de código de barras
                    error = getString(R.string.codigo_de_barras_incorrecto);
                }
            } else {
                if (lineaActual == null) {
                    consultaArticulo(dato, tipo);
                } else {
                    Comun.sonidoError(this);
                }
            }
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Posts the read to the UI thread, so confirmarLectura always runs there, whichever thread the
     * caller is on.
     */
    private void leer(final String data, final int tipo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data, tipo);
            }
        });
    }

    /**
     * Keeps the EAN-128 parse only for automatic reads, so getUnidades can use its quantity. The
     * lookup itself is the inherited consultarArticulo, whose result arrives through
     * onCargarArticulo.
     */
    private void consultaArticulo(String dato, int tipo) {
        if (CodigoBarras.esEan128(dato) && tipo == 5) { //Si es EAN128 y leído por lectura automática
            t = CodigoBarras.analizaCodigoBarras(dato, true);
        }

        consultarArticulo(dato, tipo, 0);
    }

    /**
     * Gives a line that has no units a default of unid1 1 with the other units at 0. The quantity
     * checks, the label and the prefilled "1" then always have a value to read.
     */
    private void rellenarUnidadVacia() {
        if (lineaActual != null) {
            if (lineaActual.getUnidad() == null) {
                lineaActual.setUnidad(new Unidad());
                lineaActual.getUnidad().setUnid1(1);
                lineaActual.getUnidad().setUnid2(0D);
                lineaActual.getUnidad().setUnid3(0D);
            }
        }
    }

    /**
     * Accepts a line only when it has both an article and a location. It fills the labels and,
     * when something is pending, prefills a quantity of 1. It then waits for the location scan and
     * fetches a fresh ticket without a route. In by-article mode, an article flagged with etiqueta
     * 1 triggers an extra label print for one configured client.
     */
    private void rellenarDatosPedido(UbicacionPedidoResponse ubicacion) {
        if (ubicacion != null) {
            lineaActual = ubicacion;

            if (lineaActual.getArticulo() != null && lineaActual.getUbicacion() != null) {
                List<String> ubi = formateaUbicacion(lineaActual.getUbicacion());

                lblZona.setText(ubi.get(0));
                lblCalle.setText(ubi.get(1));
                lblSeccion.setText(ubi.get(2));
                lblHueco.setText(ubi.get(3));

                rellenarUnidadVacia();

                lblPedido.setText(Comun.getNumeroFormateado(lineaActual.getUnidad().getUnid1()));
                lblCodigo.setText(lineaActual.getArticulo().getCodigo());
                lblReferencia.setText(lineaActual.getArticulo().getReferencia());
                lblDescripcion.setText(lineaActual.getArticulo().getDescripcion());
                lblMatricula.setText(lineaActual.getMatricula());

                if (lineaActual.getUnidad().getUnid1() > 0) {
                    txtPedido.setText("1");
                }

                setMomento(Momento.UBICACION);

                nuevoTicket(false);

                if (tipoPantalla == 1) {
                    if (lineaActual.getArticulo().getEtiqueta() == 1
                            && Comun.cliente.equalsIgnoreCase("PRIMOR")
                            && lineaActual != null) {
                        imprimirEtiquetaAdicional(true);
                    }
                }

            } else {
                //Articulo no está pendiente de servir
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.articulo_no_esta_pendiente_servir));
            }
        }
    }

    /**
     * Focuses the quantity box with the cursor at its end, so the operator can correct the amount
     * before scanning the destination.
     */
    private void setDestinoSSCC() {
        setMomento(Momento.SSCC_DESTINO);

        txtPedido.requestFocus();
        txtPedido.setSelection(txtPedido.getText().length());
    }

    /**
     * With calcularRuta true, GetTicketTask goes on to CalcularRutaTask when an article is known
     * and quantity remains; with false it only refreshes the ticket.
     */
    private void nuevoTicket(boolean calcularRuta) {
        new GetTicketTask(calcularRuta).execute();
    }

    /**
     * Splits a location code by fixed positions and needs at least 9 characters. For example,
     * "AB12345678Z" gives zone "12", calle "345", seccion "67" and hueco "8Z". The zone entry is
     * prefixed with the translated word for zone. An empty or null code returns null.
     */
    private List<String> formateaUbicacion(String ubicacion) {
        if (ubicacion != null && !ubicacion.isEmpty()) {
            List<String> ubi = new ArrayList<>();

            String z = ubicacion.substring(2, 4);
            String c = ubicacion.substring(4, 7);
            String s = ubicacion.substring(7, 9);
            String h = ubicacion.substring(9);

            ubi.add(getString(R.string.zona).toUpperCase() + " " + z);
            ubi.add(c);
            ubi.add(s);
            ubi.add(h);

            return ubi;
        }

        return null;
    }


    /**
     * Resets all line state and refills the container list in place, keeping the adapter bound.
     * When conOrigen is set, the classifier source is also cleared and the starting step is
     * chosen: by article and high volume start at ARTICULO, while the classifier starts at
     * SSCC_ORIGEN. pOrigen is not touched here; only clearOrigenRepartoNormalArticulos drops it.
     */
    private void clear(boolean conOrigen) {
        if (contenedores == null) {
            contenedores = new ArrayList<>();
        } else {
            contenedores.clear();
        }

        lblCalle.setText("");
        lblCodigo.setText("");
        lblZona.setText("");
        lblHueco.setText("");
        lblMatricula.setText("");
        lblPedido.setText("");
        lblReferencia.setText("");
        lblSeccion.setText("");
        lblDescripcion.setText("");
        lblFinPedido.setText("");
        lblFinPedido2.setText("");
        txtPedido.setText("");

        t = null;
        lineaActual = null;
        articuloConsultado = null;
        ssccDestino = "";
        cantidadRepartir = 0;
        limpiarOrigen = false;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (conOrigen) {
            clearOrigen();

            if (tipoPantalla == 1) {
                setMomento(Momento.ARTICULO);
            } else {
                setMomento(modoGranCantidad ? Momento.ARTICULO : Momento.SSCC_ORIGEN);
            }

        } else {
            setMomento(Momento.ARTICULO);
        }

        visible(true);
    }

    /**
     * Drops the by-article source. It runs from onSi code 7, after the operator confirms changing
     * the source.
     */
    private void clearOrigenRepartoNormalArticulos() {
        pOrigen = null;
        lblOrigen.setText("");
    }

    private void clearOrigen() {
        lblSSCCOrigen.setText("");
        ssccOrigen = "";
    }

    /**
     * Stores the message code before the dialog opens, so the confirmation callback knows which
     * action to take.
     */
    private void goMensaje(String mensaje, int tipo) {
        tipoMensaje = tipo;

        Comun.mensajeSimpleSi(this, mensaje);
    }

    private void goMensajeSiNo(final String mensaje, int tipo) {
        tipoMensaje = tipo;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MensajeSimpleSiNoFragment.newInstance(getString(R.string.mensaje), mensaje).show(getSupportFragmentManager(), "tagMensaje");
            }
        });
    }

    /**
     * Saves the line with numero as the destination container. The checks from confirmarContenedor
     * are repeated because this is also reached from onSi, after the operator confirmed a
     * different container. The array is positional, and SetLineaTask reads it by the same indexes
     * in each mode.
     */
    private void setLinea(String numero) {
        if (lineaActual == null) return;

        String ubicacion = lineaActual.getUbicacion();
        long idExpedicion = lineaActual.getIdExpedicion();
        String articulo = lineaActual.getArticulo().getCodigo();

        rellenarUnidadVacia();

        double pedido = Cadenas.parseDouble(txtPedido.getText().toString(), 0);

        if (pedido == 0) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_cantidad));
            return;
        }

        if (Matematicas.parteDecimal(pedido) != 0 && Comun.cliente.equalsIgnoreCase("PRIMOR")) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_cantidad_sin_decimales));
            return;
        }

        if (pedido > lineaActual.getUnidad().getUnid1()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.cantidad_superior_pedido_short));
            return;
        }

        String[] data;

        if (tipoPantalla == 1) {
            data = new String[6];

            data[0] = articulo;
            // In by-article mode, the source is sent as an empty string when no source container
            // was loaded.
            data[1] = pOrigen!=null?pOrigen.getMatricula():"";
            data[2] = String.valueOf(pedido);
            data[3] = ubicacion;
            data[4] = numero;
            data[5] = String.valueOf(idExpedicion);
        } else {
            data = new String[8];

            data[0] = ssccOrigen;
            data[1] = articulo;
            // Lote and fecha de caducidad are sent empty in the classifier and high-volume modes.
            data[2] = "";
            data[3] = "";
            data[4] = String.valueOf(pedido);
            data[5] = ubicacion;
            data[6] = numero;
            data[7] = String.valueOf(idExpedicion);
        }

        new SetLineaTask(pedido).execute(data);
    }

    /**
     * Clears both text boxes after a scan on devices where ModeloPDA.isControlEAN is true, so the
     * scanned text does not linger.
     */
    private void limpiarInputs() {
        txtConsulta.setText("");
        txtPedido.setText("");
    }

    /**
     * inicial true shows the line panel and hides the order-complete panel; false does the
     * opposite. onBackPressed uses which panel is visible to decide what to ask.
     */
    private void visible(boolean inicial) {
        lytInfoInicio.setVisibility(inicial ? View.VISIBLE : View.GONE);
        lytInfoFinal.setVisibility(inicial ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens expedition printing for the current order. onActivityResult then calls siguiente for
     * IMPRIMIR_EXPEDICION_REQ, whatever the result code.
     */
    private void goImprimirContenedoresExpedicion() {
        if (lineaActual != null) {
            Pantallas.goImprimirExpedicion(this, 0, 0, lineaActual.getIdExpedicion(), "", 1, IMPRIMIR_EXPEDICION_REQ);
        }
    }

    /**
     * Marks a scanned container as checked, using indexOf with a probe that holds only the SSCC,
     * so matching depends on ContenedoresPickingInverso.equals. Scanning the same container twice
     * just marks it again. Once the last one is marked, the container labels are printed or the
     * flow advances, depending on the configuration.
     */
    private void verificarContenedor(String sscc) {
        if (contenedores == null || contenedores.isEmpty()) return;
        String error = "";

        ContenedoresPickingInverso pi = new ContenedoresPickingInverso();
        pi.setSscc(sscc);

        int posicion = contenedores.indexOf(pi);

        if (posicion >= 0) {
            contenedores.get(posicion).setVerificado(true);
            adapter.notifyDataSetChanged();
        } else {
            error = getString(R.string.contenedor_incorrecto);
        }

        if (error.isEmpty()) {
            if (todosVerificados()) {
                Comun.sonidoCorrecto(this);

                if (imprimirContenedoresExpedicion) {
                    goImprimirContenedoresExpedicion();
                } else {
                    siguiente();
                }
            }
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }

    }

    /**
     * An empty or null list returns false, so verification never counts as finished without
     * containers.
     */
    private boolean todosVerificados() {
        if (contenedores == null || contenedores.isEmpty()) return false;

        for (ContenedoresPickingInverso c : contenedores) {
            if (!c.isVerificado()) return false;
        }

        return true;
    }

    /**
     * In high-volume mode the next step is a new ticket with a route recalculation; in the other
     * modes it is a clear, which also drops the source when limpiarOrigen is set.
     */
    private void siguiente() {
        if (tipoPantalla != 1 && modoGranCantidad) {
            nuevoTicket(true);
        } else {
            clear(limpiarOrigen);
        }
    }

    /**
     * An idReparto outside 1 to 3 leaves the mode fields and layouts as they were. When the mode
     * is switched from the menu (init false), the location filter is removed before clearing.
     */
    private void cargarInicio(boolean init, String texto) {
        lblModoReparto.setText(texto);

        // 1: por artículos, 2: clasificador, 3: gran cantidad
        switch (idReparto) {
            case 1:
                tipoPantalla = 1;
                modoGranCantidad = false;
                lytSSCCOrigen.setVisibility(View.GONE);
                lytOrigen.setVisibility(View.VISIBLE);
                break;
            case 2:
                tipoPantalla = 2;
                modoGranCantidad = false;
                lytSSCCOrigen.setVisibility(View.VISIBLE);
                lytOrigen.setVisibility(View.GONE);
                break;
            case 3:
                tipoPantalla = 2;
                modoGranCantidad = true;
                lytSSCCOrigen.setVisibility(View.GONE);
                lytOrigen.setVisibility(View.GONE);
                break;
        }

        if (!init) {
            rellenarFiltro("");
        }

        clear(true);

    }

    /**
     * The classifier overload. It stores the source SSCC once the server has accepted it, and then
     * expects an article.
     */
    private void rellenarOrigen(String ssccOrigen) {
        this.ssccOrigen = ssccOrigen;
        lblSSCCOrigen.setText(ssccOrigen);

        setMomento(Momento.ARTICULO);
    }

    /**
     * Runs only when the search box has focus, so an enter key from the scanner on another field
     * is ignored.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
        }
    }

    /**
     * Uses the quantity typed in high-volume mode. For example, "12" sets cantidadRepartir to 12
     * and starts a ticket and route. Input that is zero or cannot be parsed shows an error and
     * resets the screen, including the source.
     */
    private void rutaCantidad(String cantidad) {
        cantidadRepartir = Cadenas.parseDouble(cantidad, 0);

        if (cantidadRepartir > 0) {
            nuevoTicket(true);
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_cantidad));
            clear(true);
        }
    }

    /**
     * Closes the open task record, if there is one, before finishing, so the task started in
     * loadActivity is ended.
     */
    private void atras() {
        if (Comun.tarea != null) {
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        }


        finish();
    }

    /**
     * The estado value is passed to the orders screen; the menu sends -1 for all, 5 for serve and
     * 6 for cancel.
     */
    private void goPedidos(int estado) {
        Intent i = new Intent(this, RepartoPickingInversoPedidosActivity.class);
        Bundle b = new Bundle();

        b.putInt("estado", estado);

        i.putExtras(b);

        startActivity(i);
    }

    /**
     * An empty filter hides the bar; otherwise the formatted location is shown and a toast
     * confirms it.
     */
    private void rellenarFiltro(String filtro) {
        calleFiltro = filtro;

        if (calleFiltro.isEmpty()) {
            lytFiltro.setVisibility(View.GONE);
            lblFiltro.setText("");
        } else {
            lytFiltro.setVisibility(View.VISIBLE);
            lblFiltro.setText(Comun.formatearUbicacion(calleFiltro, 2));
            Toast.makeText(getApplicationContext(), R.string.filtro_activado, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the defective-article screen for the current article and source. When it returns with
     * RESULT_OK, the line is reloaded.
     */
    private void goArticuloDefectuoso() {
        if (lineaActual == null || lineaActual.getArticulo() == null) return;

        Pantallas.goArticuloDefectuoso(this, 1, ARTICULO_DEFECTUOSO_REQ, lineaActual.getArticulo().getCodigo(), ssccOrigen);
    }

    /**
     * The article code is read before clear(false), which nulls articuloConsultado. The line is
     * then requested again with quantity 0 for the same source.
     */
    private void recargarLinea() {
        if (articuloConsultado != null) {
            String articulo = articuloConsultado.getCodigo();
            clear(false);

            cargarUbicacion(articulo, 0, ssccOrigen);
        }
    }

    /**
     * The reply arrives through onAsyncTaskReturn under one of the
     * getUbicacionPedidoPickingInverso method names, and then reaches validarCargarUbicacion.
     */
    private void cargarUbicacion(String articulo, double cantidad, String sscc) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_linea));
        } else {
            dialog.setMessage(getString(R.string.cargando_linea));
        }

        llamadas.getUbicacionPedidoPickingInverso(tipoPantalla, articulo, cantidad, calleFiltro, sscc, dialog);
    }

    /**
     * Only a respuesta id of 1 loads the line. Any other id shows the server message, and a
     * missing reply or missing respuesta shows a generic load error.
     */
    private void validarCargarUbicacion(Object ubicacion) {
        String error = "";

        if (ubicacion != null) {
            UbicacionPedidoResponse u = (UbicacionPedidoResponse) ubicacion;

            if (u.getRespuesta() != null) {
                if (u.getRespuesta().getId() == 1) {
                    rellenarDatosPedido(u);
                } else {
                    //Marcar error
                    error = u.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_linea);
            }

        } else {
            error = getString(R.string.error_cargar_linea);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * The tipo flag is passed through to the label screen. It is true for the automatic print and
     * the European label item, and false for the additional label item.
     */
    private void imprimirEtiquetaAdicional(boolean tipo) {
        if (lineaActual != null) {
            Pantallas.goImprimirEtiquetaArticuloAdicional(
                    this
                    , lineaActual.getArticulo().getCodigo()
                    , lineaActual.getArticulo().getDescripcion()
                    , -1
                    , 1
                    , tipo
                    , 0);
        }
    }

    /**
     * Derives units from the scanned EAN-128 only when both the parse and the article are present;
     * otherwise it returns 0, which asks the server for no specific quantity.
     */
    private double getUnidades() {
        if (articuloConsultado != null && t != null) {
            return CodigoBarras.seleccionaValoresEan(t, articuloConsultado);
        }

        return 0;
    }

    /**
     * By-article mode asks at once for a line with the derived units. High-volume mode first asks
     * for the total quantity. The classifier requires a source SSCC before requesting a line for
     * it.
     */
    private void cargarArticulo(ArticuloConsulta articulo) {
        if (articulo != null) {
            articuloConsultado = articulo.getArticulo();

            double unidades = getUnidades();

            if (tipoPantalla == 1) {
                cargarUbicacion(articuloConsultado.getCodigo(), unidades, "");
            } else {
                if (modoGranCantidad) {
                    goCantidades();
                } else {
                    if (!ssccOrigen.isEmpty()) {
                        cargarUbicacion(articuloConsultado.getCodigo(), 0, ssccOrigen);
                    } else {
                        Comun.sonidoError(this);
                        Pantallas.goMostrarMensajeError(this, getString(R.string.lea_sscc_origen));
                    }
                }
            }
        }
    }

    /**
     * The typed value comes back through onAceptar(String) and then goes to rutaCantidad.
     */
    private void goCantidades() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (articuloConsultado != null) {
                    InputFragment.newInstance(
                            getString(R.string.introduzca_cantidad)
                            , 2
                            , articuloConsultado.getNombreUnidad() + ":").show(getSupportFragmentManager(), "tagCantidades");
                }
            }
        });
    }

    /**
     * Accepts a source only when it is not blocked, not already assigned to an expedition, and
     * belongs to the user's centre, and it checks these in that order. A palet with no datos is
     * neither accepted nor reported.
     */
    private void validarSSCCOrigen(Palet p) {
        String error = "";

        if (p != null) {
            if (p.getDatos() != null) {
                if (p.getBloqueado() == 0) {
                    if (p.getDatos().getIdExpedicion() == 0) {
                        if (p.getIdCentro() == Comun.datos.getUsuario().getIdCentro()) {
                            rellenarOrigen(p);
                        } else {
                            error = getString(R.string.contenedor_no_pertenece_centro_usuario);
                        }
                    } else {
                        error = getString(R.string.contenedor_es_de_expedicion);
                    }
                } else {
                    error = getString(R.string.matricula_bloqueada);
                }
            }
        } else {
            error = getString(R.string.contenedor_no_existe);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Picks the confirmation text according to whether the old source still holds lines. A centre
     * id of 0 or less skips the centre check. A foreign centre shows an error; otherwise a
     * question with code 7 is asked.
     */
    private void comprobarLineasSSCCOrigen(Palet p) {
        String mensaje = "";
        boolean error = false;

        if (p != null) {
            if (p.getIdCentro() > 0) {
                if (p.getIdCentro() == Comun.datos.getUsuario().getIdCentro()) {
                    if (p.getLineas() != null && !p.getLineas().isEmpty()) {
                        mensaje = getString(R.string.origen_aun_contiene_mercancia_desea_cambiar);
                    } else {
                        mensaje = getString(R.string.desea_cambiar_origen);
                    }

                } else {
                    error = true;
                    mensaje = getString(R.string.contenedor_no_pertenece_centro_usuario);
                }
            } else {
                mensaje = getString(R.string.desea_cambiar_origen);
            }
        }

        if (!mensaje.isEmpty()) {
            if (error) {
                Pantallas.goMostrarMensajeError(this, mensaje);
            } else {
                goMensaje(mensaje, 7);
            }
        }
    }

    /**
     * Closes only the shared dialog field. The tasks that create their own dialog close it
     * themselves.
     */
    private void dismissDialogs() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The codes map to actions as follows: 3 checks the route status again, 5 tells the operator
     * to take the container to the person in charge, 1 saves the line to the destination just
     * read, 6 advances without finishing verification, and 7 drops the by-article source and
     * resets.
     */
    @Override
    public void onSi() {
        switch (tipoMensaje) {
            case 3:
                new EstadoRutaTask().execute();
                break;
            case 5:
                Comun.mensajeSimpleNormal(this, getString(R.string.llevar_contenedor_al_responsable));
                break;
            case 1:
                setLinea(ssccDestino);
                break;
            case 6:
                siguiente();
                break;
            case 7:
                clearOrigenRepartoNormalArticulos();
                clear(true);
                break;
        }
    }

    /**
     * Code 1 discards the line and clears everything; code 2 leaves the screen.
     */
    @Override
    public void onSi2() {
        switch (tipoMensaje) {
            case 1:
                clear(true);
                break;
            case 2:
                atras();
                break;
        }

    }

    /**
     * Shows the same instruction whatever the value of tipoMensaje.
     */
    @Override
    public void onNo() {
        Comun.mensajeSimple(this, getString(R.string.llevar_contenedor_al_responsable));
    }

    @Override
    public void onAceptar() {
        switch (tipoMensaje) {
            case 1:
                clear(true);
                break;
            case 2:
                atras();
                break;
        }
    }

    /**
     * Clears the line while keeping the source.
     */
    @Override
    public void onVolver() {
        clear(false);
    }

    @Override
    public void onAceptar(String valor) {
        rutaCantidad(valor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    /**
     * The single toolbar item opens a context menu registered on its own view. The long press is
     * removed, so the menu opens only from the tap handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        View targetView = findViewById(R.id.itemGenerico);

        registerForContextMenu(targetView);
        Comun.eliminarLongPress(targetView);

        if (id == R.id.itemGenerico) {
            targetView.showContextMenu();

            return true;
        }

        return false;
    }

    /**
     * Enables items by mode: route recalculation only in high volume, defective article and source
     * SSCC only in the classifier, and the filter only by article. Source items need ssccOrigen,
     * line items need lineaActual, and the label items and the medicine item depend on the
     * configured client.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_reparto_picking_inverso, menu);

        menu.findItem(R.id.recalcularRuta).setEnabled(idReparto == 3);
        menu.findItem(R.id.articuloDefectuoso).setEnabled(idReparto == 2);
        menu.findItem(R.id.sscc_origen).setEnabled(idReparto == 2);
        menu.findItem(R.id.filtrar).setEnabled(idReparto == 1);
        menu.findItem(R.id.etiquetaAdicional).setVisible(!Comun.cliente.equalsIgnoreCase("PRIMOR"));
        menu.findItem(R.id.etiquetaEuropea).setVisible(Comun.cliente.equalsIgnoreCase("PRIMOR"));

        if(ssccOrigen.isEmpty()){
            menu.findItem(R.id.ver_sscc_origen).setEnabled(false);
            menu.findItem(R.id.cambiar_sscc_origen).setEnabled(false);
        }

        if(lineaActual == null){
            menu.findItem(R.id.etiquetaAdicional).setEnabled(false);
            menu.findItem(R.id.moverPedido).setEnabled(false);
        }

        if(tipoPantalla != 2 && modoGranCantidad){
            if(lineaActual == null && ssccOrigen.isEmpty()){
                menu.findItem(R.id.articuloDefectuoso).setEnabled(false);
            }
        }

        if (Comun.cliente.equalsIgnoreCase("THINKPHARMA")) {
            menu.findItem(R.id.medicamento).setVisible(true);
        }
    }

    /**
     * The three buttons of the mode dialog map to ids 1, 2 and 3. Each one reloads the screen
     * through cargarInicio with init false, which also removes the filter.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.ver_sscc_origen:
                verOrigen();
                break;
            case R.id.cambiar_sscc_origen:
                cambiarOrigen();
                break;
            case R.id.modosReparto:
                FullScreenAlertDialog alertDialog = new FullScreenAlertDialog();
                alertDialog.showDialog(this, getString(R.string.seleccione_opcion)
                        , getString(R.string.seleccione_modo_reparto), FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.ACEPTAR_CANCELAR_Y_EXTRA);

                alertDialog.setBotonAceptar(getString(R.string.reparto_por_articulos));
                alertDialog.setBotonCancelar(getString(R.string.reparto_clasificador));
                alertDialog.setBotonExtra(getString(R.string.modo_gran_cantidad));

                alertDialog.setOnSelectOption3(new FullScreenAlertDialog.SelectOption3() {
                    @Override
                    public void aceptar() {
                        idReparto = 1;
                        cargarInicio(false, getString(R.string.reparto_por_articulos));
                    }

                    @Override
                    public void cancelar() {
                        idReparto = 2;
                        cargarInicio(false, getString(R.string.reparto_clasificador));
                    }

                    @Override
                    public void extra() {
                        idReparto = 3;
                        cargarInicio(false, getString(R.string.modo_gran_cantidad));
                    }
                });

                break;
            case R.id.filtrarCalle:
                Pantallas.goFiltrarUbicacion(this, "calle", 1, FILTRAR_UBICACION_REQ);
                break;
            case R.id.filtrarZona:
                Pantallas.goFiltrarUbicacion(this, "zona", 1, FILTRAR_UBICACION_REQ);
                break;
            case R.id.eliminarFiltro:
                rellenarFiltro("");
                break;
            case R.id.articuloDefectuoso:
                goArticuloDefectuoso();
                break;
            case R.id.recalcularRuta:
                nuevoTicket(true);
                break;
            case R.id.moverPedido:
                Pantallas.goMovimientoPickingInverso(this, "", true, MOVIMIENTO_PICKING_INVERSO_REQ);
                break;
            case R.id.medicamento:
                Pantallas.goMedicamentoPickingInverso(this, true, 0);
                break;
            case R.id.verTodos:
                goPedidos(-1);
                break;
            case R.id.servirPedidos:
                goPedidos(5);
                break;
            case R.id.cancelarPedidos:
                goPedidos(6);
                break;
            case R.id.etiquetaEuropea:
                imprimirEtiquetaAdicional(true);
                break;
            case R.id.etiquetaAdicional:
                imprimirEtiquetaAdicional(false);
                break;
            default:
                return false;

        }

        return true;
    }

    /**
     * Movement and printing results act whatever the result code. The filter and defective-article
     * results act only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILTRAR_UBICACION_REQ && resultCode == RESULT_OK) {
            String calleFiltro = data.getStringExtra("calleInicio");

            rellenarFiltro(calleFiltro);
        }

        if(requestCode == ARTICULO_DEFECTUOSO_REQ && resultCode == RESULT_OK){
            recargarLinea();
        }

        if(requestCode == MOVIMIENTO_PICKING_INVERSO_REQ){
            recargarLinea();
        }

        if(requestCode == IMPRIMIR_EXPEDICION_REQ){
            siguiente();
        }
    }

    /**
     * On the line panel, a pending line asks before it is discarded, and a loaded source asks with
     * code 2 before leaving; with neither, the screen exits. On the order-complete panel it asks
     * with code 6 whether to continue without verifying.
     */
    @Override
    public void onBackPressed() {
        if (lytInfoInicio.getVisibility() == View.VISIBLE) {
            if (lineaActual != null) {
                FullScreenAlertDialog alertDialog = new FullScreenAlertDialog();
                alertDialog.showDialog(this, "", getString(R.string.no_asignado_articulo_pedido_seguro), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.SI_NO);

                alertDialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                    @Override
                    public void aceptar() {
                        clear(false);
                    }

                    @Override
                    public void cancelar() {

                    }
                });
            } else {
                if (ssccOrigen.isEmpty()) {
                    atras();
                } else {
                    goMensajeSiNo(getString(R.string.quedan_articulos_en_el_contenedor) + " " + ssccOrigen + "?", 2);
                }
            }
        } else {
            goMensaje(getString(R.string.desea_volver_sin_verificar_contenedores_pedido), 6);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        dismissDialogs();
    }

    /**
     * Handles scanner broadcasts. A non-empty "value" extra is read as an automatic scan with tipo
     * 5. An empty one carrying "enter" set to "1" submits the typed search text instead.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String data = intent.getStringExtra("value");

                    if (data != null && !data.isEmpty()) {
                        leer(data, 5);

                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        String pulsado = intent.getStringExtra("enter");

                        if (pulsado != null && pulsado.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }

        }

    }

    /**
     * Registers the scanned container as the classifier source. A reply id of 1 sets it, id 2
     * reports the container as empty, and any other id shows the server message.
     */
    private class RepartirContenedorTask extends AsyncTask<String, Void, Respuesta> {
        private String sscc;

        public RepartirContenedorTask(String sscc) {
            this.sscc = sscc;
        }

        @Override
        protected void onPreExecute() {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(RepartoPickingInversoActivity.this, dialog, getString(R.string.repartiendo_contenedor));
            } else {
                dialog.setMessage(getString(R.string.repartiendo_contenedor));
            }

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            PickingInversoReservado p = new PickingInversoReservado();
            p.setSscc(strings[0]);

            Object res = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST
                    , Metodos.getRepartirContenedorPickingInverso()
                    , Comun.usuario
                    , Comun.password
                    , p
                    , Respuesta.class);

            if (res != null) {
                return (Respuesta) res;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Respuesta r) {
            dismissDialogs();

            String error = "";

            if (r != null) {
                if (r.getId() == 1) { //Correcto
                    rellenarOrigen(sscc);
                } else if (r.getId() == 2) {
                    error = getString(R.string.sscc_vacio);
                } else {
                    error = r.getMensaje();
                }
            } else {
                error = getString(R.string.error_repartir_contenedor);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(RepartoPickingInversoActivity.this);
                Pantallas.goMostrarMensajeError(RepartoPickingInversoActivity.this, error);
            }
        }
    }

    /**
     * Accepts the scanned location only when the server finds it, its tipoHueco is 6 and its code
     * equals the line's location, ignoring case. Only then does the flow move to the destination
     * scan. A found location of any other type gets a specific error.
     */
    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RepartoPickingInversoActivity.this, dialog, getString(R.string.comprobando_ubicacion));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected HuecoResponse doInBackground(String... strings) {
            Ubicacion ubicacion = new Ubicacion();
            ubicacion.setEtiqueta(strings[0]);
            ubicacion.setDetalleStock(0);

            Object res = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST
                    , Metodos.getHueco()
                    , Comun.usuario
                    , Comun.password
                    , ubicacion
                    , HuecoResponse.class);

            if (res != null) {
                return (HuecoResponse) res;
            }

            return null;
        }

        @Override
        protected void onPostExecute(HuecoResponse hueco) {
            String error = "";
            if (hueco != null) {
                if (hueco.getRespuesta().getId() == 1) { //Correcto
                    if (hueco.getHueco() != null) {
                        if (hueco.getHueco().getTipoHueco() == 6) {
                            if (lineaActual != null && lineaActual.getUbicacion() != null) {
                                if (!lineaActual.getUbicacion().equalsIgnoreCase(hueco.getHueco().getCodigo())) {
                                    error = getString(R.string.ubicacion_incorrecta);
                                } else {
                                    setDestinoSSCC();
                                }
                            }
                        } else {
                            error = getString(R.string.ubicacion_picking_inverso);
                        }
                    }
                } else {
                    error = hueco.getRespuesta().getMensaje();
                }

            } else {
                error = getString(R.string.error_comprobar_ubicacion);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(RepartoPickingInversoActivity.this);
                Pantallas.goMostrarMensajeError(RepartoPickingInversoActivity.this, error);
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Loads the destination container with its lines. A blocked container is refused, and a valid
     * ticket and a pending line are both required. A container that holds goods must already be at
     * the line's location. If no palet comes back, the scanned code is used as a new destination.
     */
    private class GetPaletTask extends AsyncTask<String, Void, PaletsRespuesta> {
        private ProgressDialog dialog;
        private String sscc;

        public GetPaletTask(String sscc) {
            this.sscc = sscc;
        }


        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RepartoPickingInversoActivity.this, dialog, getString(R.string.cargando_palet));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected PaletsRespuesta doInBackground(String... strings) {
            es.landezo.ittwsEntidades.params.Palet p = new es.landezo.ittwsEntidades.params.Palet();
            p.setSscc(strings[0]);
            p.setLineas(true);
            p.setBuscarMuelle(false);

            Object res = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST
                    , Metodos.getPalet()
                    , Comun.usuario
                    , Comun.password
                    , p
                    , PaletsRespuesta.class);

            if (res != null) {
                return (PaletsRespuesta) res;
            }

            return null;
        }

        @Override
        protected void onPostExecute(PaletsRespuesta r) {
            String error = "";
            if (r != null) {
                if (r.getRespuesta().getId() == 1) { //Correcto
                    if (r.getPalets() != null && !r.getPalets().isEmpty()) {
                        Palet p = r.getPalets().get(0);

                        if (p != null) {
                            if (p.getBloqueado() == 1) {
                                error = getString(R.string.matricula_bloqueada);
                            } else {
                                if (!ticket.isEmpty()) {
                                    if (lineaActual != null) {
                                        ssccDestino = p.getMatricula();

                                        if (p.getLineas() != null) {
                                            if (p.getLineas().isEmpty()) {
                                                comprobarSSCC();
                                            } else {
                                                if (p.getUbicacion().equalsIgnoreCase(lineaActual.getUbicacion())) {
                                                    comprobarSSCC();
                                                } else {
                                                    //Significa que tiene mercancía de otra zona
                                                    error = getString(R.string.contenedor_incorrecto);
                                                }
                                            }
                                        } else {
                                            comprobarSSCC();
                                        }
                                    } else {
                                        error = getString(R.string.lea_articulo2);
                                    }
                                } else {
                                    error = getString(R.string.transaccion_incorrecta_recargue_linea);
                                }
                            }
                        }
                    } else {
                        ssccDestino = sscc;
                        comprobarSSCC();
                    }
                }
            } else {
                error = getString(R.string.error_cargar_palet);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(RepartoPickingInversoActivity.this);
                Pantallas.goMostrarMensajeError(RepartoPickingInversoActivity.this, error);
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        /**
         * When the line suggests a container and the operator scanned a different one, a question
         * with code 1 is asked first; otherwise the line is saved at once.
         */
        private void comprobarSSCC() {
            if (lineaActual.getMatricula() != null && !lineaActual.getMatricula().isEmpty()) {
                if (lineaActual.getMatricula().equalsIgnoreCase(ssccDestino)) {
                    setLinea(ssccDestino);
                } else {
                    goMensaje(getString(R.string.desea_cambiar_contenedor), 1);
                }
            } else {
                setLinea(ssccDestino);
            }
        }

    }

    /**
     * Fetches a new transaction id after each line load and after a failed save, so each save
     * carries a fresh ticket.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {
        private boolean calcularRuta;

        public GetTicketTask(boolean calcularRuta) {
            this.calcularRuta = calcularRuta;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Respuesta doInBackground(Void... voids) {
            Object res = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST
                    , Metodos.getTicket()
                    , Comun.usuario
                    , Comun.password
                    , null
                    , Respuesta.class);

            if (res != null) {
                return (Respuesta) res;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String error = "";

            if (respuesta != null) {

                if (respuesta.getId() == 1) { //Correcto
                    ticket = Comun.idPDA + respuesta.getMensaje();

                    if (calcularRuta) {
                        if (articuloConsultado != null) {

                            if (cantidadRepartir > 0) {
                                new CalcularRutaTask().execute(articuloConsultado.getCodigo(), String.valueOf(cantidadRepartir));
                            } else {
                                //Ha llegado a cero y hay que cambiar de ubicación
                                clear(false);
                            }
                        }
                    }

                } else {
                    error = respuesta.getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_ticket);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(RepartoPickingInversoActivity.this);
                Pantallas.goMostrarMensajeError(RepartoPickingInversoActivity.this, error);
            }

        }
    }

    /**
     * Sends the positional array built by setLinea as one of two request types, chosen by
     * tipoPantalla, together with the current ticket. The cantidad saved here is what high-volume
     * mode subtracts from the remaining total.
     */
    private class SetLineaTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;
        private double cantidad;

        public SetLineaTask(double cantidad) {
            this.cantidad = cantidad;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RepartoPickingInversoActivity.this, dialog, getString(R.string.guardando_linea));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            Object objeto, res;
            String metodo;

            if (tipoPantalla == 1) {
                SetLineaPickingInverso l = new SetLineaPickingInverso();

                PedidoLinea p = new PedidoLinea();

                Articulo a = new Articulo();
                a.setCodigo(strings[0]);

                p.setArticulo(a);
                p.setUnidadServida1(Double.parseDouble(strings[2]));
                p.setUbicacion(strings[3]);
                p.setNCaja(strings[4]);
                p.setNumero(Long.valueOf(strings[5]));

                l.setLinea(p);
                l.setSsccOrigen(strings[1]);

                objeto = l;
                metodo = Metodos.setPedidoLineaInternetUbicacion();
            } else {
                PickingInversoReservado p = new PickingInversoReservado();
                p.setSscc_origen(strings[0]);
                p.setIdArticulo(strings[1]);
                p.setLote(strings[2]);
                p.setFechaCaducidad(strings[3]);
                p.setCantidad(Double.parseDouble(strings[4]));
                p.setUbicacion(strings[5]);
                p.setSscc(strings[6]);
                p.setIdExpedicion(Long.valueOf(strings[7]));

                objeto = p;
                metodo = Metodos.setLineaPickingInversoReservado();
            }

            res = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST
                    , metodo
                    , Comun.usuario
                    , Comun.password
                    , ticket
                    , objeto
                    , Respuesta.class);

            if (res != null) {
                return (Respuesta) res;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String error = "";

            if (respuesta != null) {

                // Any positive id counts as saved. Id 2 also asks about items left in the source
                // and sets limpiarOrigen. A message starting with COMPLETO switches to container
                // verification; any other message advances straight away.
                if (respuesta.getId() > 0) { //Correcto
                    if (tipoPantalla == 2 && modoGranCantidad) {
                        // For example, with 10 remaining and 4 saved, 6 remain. Once the remainder
                        // reaches 0, the next GetTicketTask clears the line instead of
                        // recalculating the route.
                        cantidadRepartir -= cantidad;
                    }

                    limpiarOrigen = false;

                    if (respuesta.getId() == 2) {
                        goMensaje(getString(R.string.quedan_articulos_en_el_contenedor) + " " + ssccOrigen + "?", 5);
                        limpiarOrigen = true;
                    }

                    if (respuesta.getMensaje().startsWith("COMPLETO")) {
                        //Victoria
                        Comun.sonidoCorrecto(RepartoPickingInversoActivity.this, R.raw.victoria);
                        transformaSSCC(respuesta.getMensaje().split("#"));

                        if (!contenedores.isEmpty()) {
                            String mensaje;
                            String color = "#E8B21E";
                            String mensajeObvio;

                            // With several containers, a COMPLETO1 message chooses its text from
                            // the cerrarPedido setting. With a single container, the message also
                            // changes colour when it is not COMPLETO1.
                            if (contenedores.size() > 1) {
                                mensajeObvio = getString(R.string.confirme_contenedores);

                                if (respuesta.getMensaje().startsWith("COMPLETO1")) {
                                    mensaje = cerrarPedido ? getString(R.string.pedido_completo) : getString(R.string.urgente_llevar_empaquetado);
                                } else {
                                    mensaje = getString(R.string.pedido_completo);
                                }
                            } else {
                                mensajeObvio = getString(R.string.retire_contenedor);

                                if (respuesta.getMensaje().startsWith("COMPLETO1")) {
                                    mensaje = cerrarPedido ? getString(R.string.pedido_completo) : getString(R.string.llevar_empaquetado);
                                } else {
                                    mensaje = getString(R.string.pedido_completo);
                                    color = "#0000FF";
                                }
                            }

                            visible(false);

                            lblFinPedido.setTextColor(Color.parseColor(color));
                            lblFinPedido.setText(mensaje);
                            lblFinPedido2.setText(mensajeObvio);

                            adapter.notifyDataSetChanged();

                            setMomento(Momento.VERIFICAR);
                        } else {
                            siguiente();
                        }
                    } else {
                        Comun.sonidoCorrecto(RepartoPickingInversoActivity.this);
                        siguiente();
                    }
                } else {
                    error = respuesta.getMensaje();
                    // A rejected save gets a new ticket, so the next attempt carries a fresh
                    // transaction.
                    nuevoTicket(false);
                }
            } else {
                error = getString(R.string.error_guardar_linea);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(RepartoPickingInversoActivity.this);
                Pantallas.goMostrarMensajeError(RepartoPickingInversoActivity.this, error);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Asks the server to recompute the route for an article and quantity. Id 1 loads the next
     * line, id 2 asks the operator to wait with code 3, id 99 polls the route status, and any
     * other id shows the server message.
     */
    private class CalcularRutaTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RepartoPickingInversoActivity.this, dialog, getString(R.string.calculando_ruta));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            RutaPickingInverso ruta = new RutaPickingInverso();
            ruta.setIdArticulo(strings[0]);
            ruta.setCantidad(Double.parseDouble(strings[1]));

            Object res = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST
                    , Metodos.reCalcularRutaPickingInverso()
                    , Comun.usuario
                    , Comun.password
                    , ticket
                    , ruta
                    , Respuesta.class);

            if (res != null) {
                return (Respuesta) res;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String error = "";

            if (respuesta != null) {

                if (respuesta.getId() == 1) { //Correcto
                    new CargarLineaTask().execute();
                } else if (respuesta.getId() == 2) {
                    //Está calculando la ruta
                    goMensaje(getString(R.string.ruta_esta_calculando_esperar), 3);
                } else if (respuesta.getId() == 99) {
                    new EstadoRutaTask().execute();
                } else {
                    error = respuesta.getMensaje();
                }
            } else {
                error = getString(R.string.error_calcular_ruta);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(RepartoPickingInversoActivity.this);
                Pantallas.goMostrarMensajeError(RepartoPickingInversoActivity.this, error);
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Waits five seconds on the background thread before asking for the route status. Id 2 asks
     * again with code 3, so answering yes repeats the poll until the route is ready or an error
     * appears.
     */
    private class EstadoRutaTask extends AsyncTask<Void, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RepartoPickingInversoActivity.this, dialog, getString(R.string.comprobando_estado_ruta));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected Respuesta doInBackground(Void... voids) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Object res = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST
                    , Metodos.estadoRutaPickingInverso()
                    , Comun.usuario
                    , Comun.password
                    , null
                    , Respuesta.class);

            if (res != null) {
                return (Respuesta) res;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String error = "";

            if (respuesta != null) {

                if (respuesta.getId() == 1) { //Correcto
                    new CargarLineaTask().execute();
                } else if (respuesta.getId() == 2) {
                    //Ruta tarda mucho en calcularse
                    goMensaje(getString(R.string.ruta_tarda_mucho_calcularse_esperar), 3);
                } else {
                    error = respuesta.getMensaje();
                }
            } else {
                error = getString(R.string.error_comprobar_estado_ruta);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(RepartoPickingInversoActivity.this);
                Pantallas.goMostrarMensajeError(RepartoPickingInversoActivity.this, error);
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Requests the next line of the route and uses only the first entry returned. An empty result
     * shows an error and resets the screen, including the source.
     */
    private class CargarLineaTask extends AsyncTask<Void, Void, ExpedicionLineasResponse> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RepartoPickingInversoActivity.this, dialog, getString(R.string.cargando_linea));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ExpedicionLineasResponse doInBackground(Void... voids) {
            Object res = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST
                    , Metodos.PickingInversoSiguienteLinea()
                    , Comun.usuario
                    , Comun.password
                    , null
                    , ExpedicionLineasResponse.class);

            if (res != null) {
                return (ExpedicionLineasResponse) res;
            }

            return null;
        }

        @Override
        protected void onPostExecute(ExpedicionLineasResponse expedicionLineasResponse) {
            String error = "";

            if (expedicionLineasResponse != null) {

                if (expedicionLineasResponse.getRespuesta().getId() == 1) { //Correcto
                    if (expedicionLineasResponse.getExpedicionLinea() != null && !expedicionLineasResponse.getExpedicionLinea().isEmpty()) {
                        cargarLinea(expedicionLineasResponse.getExpedicionLinea().get(0));
                    } else {
                        error = getString(R.string.no_hay_linea_rango_seleccionado);
                        clear(true);
                    }
                } else {
                    error = expedicionLineasResponse.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_linea);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(RepartoPickingInversoActivity.this);
                Pantallas.goMostrarMensajeError(RepartoPickingInversoActivity.this, error);
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        }

        /**
         * Adapts an ExpedicionLinea to the same response type used by the article path, so
         * rellenarDatosPedido serves both paths. A missing or empty orden becomes an empty
         * suggested container, which lets comprobarSSCC accept any destination.
         */
        private void cargarLinea(ExpedicionLinea linea) {
            if (linea != null) {
                UbicacionPedidoResponse ubicacion = new UbicacionPedidoResponse();
                ubicacion.setArticulo(linea.getArticulo());
                ubicacion.setUbicacion(linea.getUbicacion());
                ubicacion.setUnidad(linea.getUnidades());
                ubicacion.setIdExpedicion(linea.getPedido());

                if(linea.getOrden() != null && !linea.getOrden().isEmpty()){
                    ubicacion.setMatricula(linea.getOrden());
                }else{
                    ubicacion.setMatricula("");
                }

                rellenarDatosPedido(ubicacion);
            }
        }
    }

    @Override
    public void onCargarArticulo(ArticuloConsulta articulo) {
        cargarArticulo(articulo);
    }

    /**
     * Queries that return no palet are ignored here.
     */
    @Override
    public void onConsultarContenedor(Palet palet) {
        if (palet != null) {
            // 1: validar nuevo origen, 2: cambio de origen
            switch (tipoConsultaContenedor) {
                case 1:
                    validarSSCCOrigen(palet);
                    break;
                case 2:
                    comprobarLineasSSCCOrigen(palet);
                    break;
            }
        }
    }

    /**
     * Maps the method name of a finished Llamadas call to its handler. Palets go to
     * codigoContenedores, articles to the inherited validators, and both line-location methods to
     * validarCargarUbicacion. An unknown name does nothing.
     */
    @Override
    public void onAsyncTaskReturn(String metodo, Object resultado) {
        int caso = -1;

        if (metodo.equals("getUbicacionPedidoPickingInverso")) {
            caso = 3;
        } else if (metodo.equals("getUbicacionPedidoPickingInversoReservado")) {
            caso = 4;
        } else if (metodo.equals("getArticuloById")) {
            caso = 1;
        } else if (metodo.equals("getArticulos")) {
            caso = 2;
        } else if(metodo.equals("getPalet")){
            caso = 0;
        }

        switch (caso) {
            case 0:
                codigoContenedores.validarSSCC(resultado);
                break;
            case 1:
                validarArticulo(resultado);
                break;
            case 2:
                validarArticulos(resultado);
                break;
            case 3:
            case 4:
                validarCargarUbicacion(resultado);
                break;
        }
    }

}
