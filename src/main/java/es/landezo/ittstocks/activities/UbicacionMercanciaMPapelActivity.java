/*
 * Drives the moving of goods from a palet or a carro to proposed warehouse locations: a typed or
 * scanned article leads to a list of palets holding it, and choosing one loads a route of
 * destination proposals into lineaUbicacion, one entry per article line and location. Every read
 * goes through procesarConsulta. Its branch depends on whether colocarPalet or colocarCarro is
 * set, on the guiada flag and on the prompt text in lblConfirmar, which acts as the step marker.
 * Destination scans are checked against the server and against the proposal, and the next button
 * sends the move with the current ticket. The remaining units on the selected line then decide
 * whether it stays, the next line is shown, the route is recomputed or the placement ends. Server
 * calls run in AsyncTasks whose onPostExecute updates the shared fields and views and often starts
 * the next task in the chain.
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
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.EtiquetaOrdenDestino;
import es.landezo.ittstocks.entities.ListaString;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.ArticuloConsultaBotonesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarUbicacionDestinoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ContenedoresFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ObservacionesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.PaletNoVacioFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.TipoRecuentoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.UbicacionMercanciaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.VerCarroPaletFragment;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.ArticuloConsulta;
import es.landezo.ittwsEntidades.params.ArticuloHueco;
import es.landezo.ittwsEntidades.params.ColocarArticulo;
import es.landezo.ittwsEntidades.params.HuecoReservado;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Movimiento;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ColocarPaletResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoStockResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.LineaCarro;
import es.landezo.ittwsEntidades.wsAlmacen.LineasCarroResponse;
import es.landezo.ittwsEntidades.wsAlmacen.LineasPalet;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionCantidad;
import es.landezo.ittwsEntidades.wsComun.ArticulosResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The listener callbacks further down return dialog results into the same shared state the scan
 * handling reads: the guided flag, the selected line, its destination and the observaciones text.
 */
public class UbicacionMercanciaMPapelActivity extends BusquedaActivity implements UbicacionMercanciaFragment.UbicacionMercanciaGuiadaListener,
        VerCarroPaletFragment.VerCarroPaletListener,
        MensajeSimpleSiFragment.MensajeFragmentSiListener,
        PaletNoVacioFragment.PaletNoVacioListener,
        ArticuloConsultaBotonesFragment.SeleccionarUbicacionListener,
        CambiarUbicacionDestinoFragment.CambiarUbicacionListener,
        ArticuloConsultaBotonesFragment.OkListener,
        TipoRecuentoFragment.TipoRecuentoListener,
        ObservacionesFragment.ObservacionesListener,
        ContenedoresFragment.SeleccionarContenedorListener {

    /**
     * Request codes for startActivityForResult; onActivityResult compares the returned code
     * against each of the three, so their values must stay distinct.
     */
    private final static int CONVERSIONES_REQ = 10;

    /**
     * Used for the free-locations screen, whose OK result carries the chosen label in the etiqueta
     * extra.
     */
    private final static int HUECOS_LIBRES_REQ = 100;

    /**
     * Used for the task picker; its return restarts the task without looking at the result code.
     */
    private final static int LEER_TAREA_REQ = 1000;

    private Button btnSiguiente;

    private EditText txtUnidades;

    private ImageButton btnConversion;

    private TextView lblCodigo;

    private TextView lblDescripcion;

    private TextView lblReferencia;

    private TextView lblCodBarras;

    private TextView lblUnidades;

    private TextView lbllUnidades;

    private TextView lblOrigen;

    private TextView lblDemanda;

    private TextView lblRotacion;

    private TextView lblDestino;

    private TextView lblStock;

    private TextView lblStockMax;

    private TextView lbllStock;

    private TextView lbllStockMax;

    private TextView lblLote;

    private TextView lblConfirmar;

    private TextView lblCantidadOrigen;

    private TextView lblClasificacion;

    private TextView lblReservado;

    private TextView lblPicking;

    private RelativeLayout lytInfo;

    private LinearLayout lytLote;

    private CheckBox chkPicking;

    private CheckBox chkReservado;

    /**
     * Flattened route with one entry per article line and proposed destination, sorted by the
     * comparator the checkboxes select. Entries are removed as moves empty them, and null or empty
     * means nothing is pending when leaving the screen.
     */
    private List<EtiquetaOrdenDestino> lineaUbicacion;

    /**
     * Entry of lineaUbicacion the screen currently shows; moves, reservations and capacity checks
     * all act on it. Null until a line is matched or chosen, and again after clearAll.
     */
    private EtiquetaOrdenDestino lineaSeleccionada;

    /**
     * Carro route from the server; while it is non-null the origin is a carro location, so moves
     * send an origin location instead of an SSCC.
     */
    private LineasCarroResponse colocarCarro;

    /**
     * Palet route from the server; while it is non-null the palet matricula is sent as the SSCC
     * origin of each move, and finishing the placement closes the palet.
     */
    private ColocarPaletResponse colocarPalet;

    /**
     * Built over lineaUbicacion each time a route loads; null until then, and clearAll does not
     * reset it.
     */
    private UbicacionMercanciaVerPaletAdapter verPaletAdapter;

    /**
     * Progress dialog shared by the two article lookups, the palet list and the palet route load;
     * created once and afterwards only given a new message.
     */
    private ProgressDialog dialog;

    private ProgressDialog dialog2; // Dialog mover mercancía

    private ProgressDialog dialog3; // Dialog colocar artículos del carro

    private ProgressDialog dialog4; // Dialog getHuecosReservados

    private ProgressDialog dialog5; // Dialog ponerHuecoArticuloReservado

    /**
     * Comun.idPDA followed by the server's ticket text, sent with every move and every palet
     * close. Refreshed after each first route load and after each move reply.
     */
    private String ticket;

    private double ultimasUnidades;

    /**
     * Free text attached to the next move; set by the observaciones dialog or by choosing a count
     * type, and reset to empty after a successful move.
     */
    private String observaciones;

    /**
     * Kept so that cambiarUbicDestino can dismiss the other-locations dialog once a new
     * destination is accepted.
     */
    private ArticuloConsultaBotonesFragment otrosHuecos;

    /**
     * Last destination hole that passed the server check; the change-capacity menu entry uses it
     * and a successful move clears it.
     */
    private Hueco hDestino;

    /**
     * In guided mode the screen walks the sorted list and only accepts the selected line's
     * article; otherwise any article on the palet or carro can be read in any order.
     */
    private boolean guiada = false;

    /**
     * Set when the user accepts a destination other than the proposal; after the next successful
     * move it makes the route be recomputed on the server instead of simply advancing, and is then
     * cleared.
     */
    private boolean isHuecoDiferente = false;

    /**
     * Both flags come from configuration and suppress the capacity question in exeComprobarHueco,
     * this one for picking holes and the next for storage holes.
     */
    private boolean noPreguntarPicking;

    private boolean noPreguntarAlmacenamiento;

    /**
     * 0 until the guided question has been answered through onGuiadaCambiarUbicacion, then 1;
     * while it is 0, a first route load always starts in non-guided mode.
     */
    private int guiadaPreguntado;

    /**
     * Enables the view-palet menu entry; true once a route has been built, false after clearAll.
     */
    private boolean verOrigen = false;

    /**
     * Article the user started from; its code is sent when the palet route is requested and is
     * used to preselect the matching line in non-guided mode. Without it a palet read requests
     * nothing.
     */
    private Articulo articuloInverso;

    /**
     * Returns null until the first route has been loaded.
     */
    public UbicacionMercanciaVerPaletAdapter getVerPaletAdapter() {
        return verPaletAdapter;
    }

    /**
     * Returns the line the screen shows; null before a line is selected and after clearAll.
     */
    public EtiquetaOrdenDestino getLinea() {
        return lineaSeleccionada;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubicacion_mercancia);
        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this)) {
            Comun.inicioTarea(this, Comun.UBICACION_MERCANCIA);

            btnConversion = (ImageButton) findViewById(R.id.btnUbicacionMercanciaConversion);
            lblCodigo = (TextView) findViewById(R.id.lblUbicacionMercanciaCodigo);
            lblReferencia = (TextView) findViewById(R.id.lblUbicacionMercanciaReferencia);
            lblCodBarras = (TextView) findViewById(R.id.lblUbicacionMercanciaCodBarras);
            lblDescripcion = (TextView) findViewById(R.id.lblUbicacionMercanciaDescripcion);
            lblUnidades = (TextView) findViewById(R.id.lblUbicacionMercanciaUnidades);
            lbllUnidades = (TextView) findViewById(R.id.lbllUbicacionMercanciaUnidades);
            lblConfirmar = (TextView) findViewById(R.id.lbllUbicacionMercanciaConfirmar);
            lblLote = (TextView) findViewById(R.id.lblUbicacionMercanciaLote);
            lblCantidadOrigen = (TextView) findViewById(R.id.lblUbicacionMercanciaCantidadOrigen);
            lblReservado = (TextView) findViewById(R.id.lblUbicacionMercanciaReservado);
            lblPicking = (TextView) findViewById(R.id.lblUbicacionMercanciaPicking);
            txtUnidades = (EditText) findViewById(R.id.txtUbicacionMercanciaUnidades);
            lblOrigen = (TextView) findViewById(R.id.lblUbicacionMercanciaOrigen);
            lblDestino = (TextView) findViewById(R.id.lblUbicacionMercanciaDestino);
            lblClasificacion = (TextView) findViewById(R.id.lblUbicacionMercanciaClasificacion);
            lblRotacion = (TextView) findViewById(R.id.lblUbicacionMercanciaRotacion);
            lblDemanda = (TextView) findViewById(R.id.lblUbicacionMercanciaDemanda);
            lblStock = (TextView) findViewById(R.id.lblUbicacionMercanciaStock);
            lbllStock = (TextView) findViewById(R.id.lbllUbicacionMercanciaStock);
            lblStockMax = (TextView) findViewById(R.id.lblUbicacionMercanciaMax);
            lbllStockMax = (TextView) findViewById(R.id.lbllUbicacionMercanciaMax);
            lytInfo = (RelativeLayout) findViewById(R.id.lytUbicacionMercanciaLinea);
            lytLote = (LinearLayout) findViewById(R.id.lytUbicacionMercanciaLote);
            btnSiguiente = (Button) findViewById(R.id.btnUbicacionMercanciaSiguiente);
            chkPicking = (CheckBox) findViewById(R.id.chkUbicacionMercanciaPicking);
            chkReservado = (CheckBox) findViewById(R.id.chkUbicacionMercanciaReservado);

            guiadaPreguntado = 0;

            observaciones = "";

            // Preferences read once here; the checkbox states are read again whenever a route is
            // built, both to map hole types and to choose the sort comparator.
            chkPicking.setChecked(Comun.comprobarConfiguracion("pda_ubicacion_picking_primero", "1"));
            chkReservado.setChecked(Comun.comprobarConfiguracion("pda_ubicacion_reservado_primero", "1"));

            // No preguntar la capacidad de la ubicación.
            noPreguntarPicking = Comun.comprobarConfiguracion("pda_no_preguntar_capacidad_picking", "1");
            noPreguntarAlmacenamiento = Comun.comprobarConfiguracion("pda_no_preguntar_capacidad_almacenamiento", "1");

            initScanner(false);

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Typed text takes the same path as a scanned code.
                    leer(txtConsulta.getText().toString());
                    Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
                }
            });

            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
                    // Needs a selected line; opens the conversions screen only when the article
                    // has at least one conversion, otherwise a toast says there are none. The
                    // proposed quantity is passed as text, with an empty label sent as 0.
                    if (lineaSeleccionada.getArticulo().getConversionUnidades() != null) {
                        if (lineaSeleccionada.getArticulo().getConversionUnidades().size() != 0) {
                            Intent i = new Intent(UbicacionMercanciaMPapelActivity.this, ConversionesActivity.class);
                            Bundle b = new Bundle();
                            b.putString("nombreUnidad", lineaSeleccionada.getArticulo().getNombreUnidad());
                            b.putString("cantidad", (lblUnidades.getText().toString().equals("")) ? "0" : lblUnidades.getText().toString());
                            b.putString("codigoArticulo", lineaSeleccionada.getArticulo().getCodigo());
                            i.putExtras(b);
                            startActivityForResult(i, CONVERSIONES_REQ);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.sin_opciones_conversion), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.sin_opciones_conversion), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty field counts as 0 units; the value reaches MoverMercanciaTask as
                    // text, so 4 typed becomes 4.0.
                    double unidades = (txtUnidades.getText().toString().equals("")) ? 0 : Double.parseDouble(txtUnidades.getText().toString());

                    // A palet route sends the palet's matricula as the origin.
                    if (colocarPalet != null) {
                        new MoverMercanciaTask().execute(colocarPalet.getMatricula(),
                                lineaSeleccionada.getUbicacionDestino(),
                                lineaSeleccionada.getArticulo().getCodigo(),
                                String.valueOf(unidades),
                                lineaSeleccionada.getLote(),
                                lineaSeleccionada.getCaducidad(),
                                observaciones);
                    }

                    // A carro route sends the origin stored on the first list entry, not the one
                    // on the selected entry.
                    if (colocarCarro != null) {
                        new MoverMercanciaTask().execute(lineaUbicacion.get(0).getUbicacionOrigen(),
                                lineaSeleccionada.getUbicacionDestino(),
                                lineaSeleccionada.getArticulo().getCodigo(),
                                String.valueOf(unidades),
                                lineaSeleccionada.getLote(),
                                lineaSeleccionada.getCaducidad(),
                                observaciones);
                    }

                    // Clears the query box at once; the outcome of the move is handled later in
                    // MoverMercanciaTask.onPostExecute.
                    txtConsulta.setText("");
                }
            });
        }
    }

    /**
     * Passes the flag to the inherited setDestroyBarcodes and stores a new ScannerResultReceiver
     * in the inherited scanReceiver field.
     */
    private void initScanner(boolean destroyUpdate) {
        setDestroyBarcodes(destroyUpdate);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Fetches a fresh ticket; with fin true and a palet loaded, the ticket task then closes the
     * palet.
     */
    private void nuevoTicket(boolean fin) {
        new GetTicketTask(fin).execute();
    }

    /**
     * Ends a placement: for a palet a new ticket is fetched, after which CerrarPaletTask closes it
     * and clears the screen; for a carro the screen is cleared here with a completion toast.
     */
    private void finUbicacionMercancia() {
        if (colocarPalet != null) {
            nuevoTicket(true);
        } else {
            clearAll();
            Toast.makeText(getApplicationContext(), getString(R.string.finalizada_ubicacion_mercancia), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads or recomputes a route from a container code. primero chooses between a first load and
     * a recalculation, and index is the list position to show after a recalculation, or -1. A
     * carro code loses its first character before the call; a palet needs a 20-character EAN-128
     * that parses as a matricula.
     */
    private void leerPaletCarro(String codigo, boolean primero, int index) {
        if (CodigoBarras.esCarro(codigo)) {
            new ColocarArticulosCarroTask(primero, index).execute(codigo.substring(1), "", "");
        } else {
            // Callers build palet codes as 00 plus the matricula, so this length test passes only
            // for an 18-character matricula: 2 + 18 = 20.
            if (CodigoBarras.esEan128(codigo) && codigo.length() == 20) {
                TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(codigo, true);

                if (ean128 != null) {
                    if (ean128.isMatricula()) {
                        // With no starting article nothing is requested and no message is shown.
                        if (articuloInverso != null) {
                            new ColocarArticulosPaletTask(primero, index).execute(ean128.getCodigoSeriado(), articuloInverso.getCodigo(), "");
                        }
                    } else {
                        Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                        Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, getString(R.string.matricula_incorrecta));
                    }
                } else {
                    Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                    Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, getString(R.string.codigo_de_barras_incorrecto));
                }
            } else {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, getString(R.string.lea_palet_carro));
            }
        }

        Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
    }

    /**
     * Selects the first list entry whose article matches the read code, shows it with its
     * destination and asks for the destination next. The sort order of the list therefore decides
     * which proposal wins when one article has several. With no list nothing happens; with no
     * match an error is shown.
     */
    private void iterarConsultaPaletCarro(String codigoArticulo) {
        if (lineaUbicacion != null) {
            for (EtiquetaOrdenDestino linea : lineaUbicacion) {
                String articuloBusqueda = linea.getArticulo().getCodigo();
                // The EAN-128 step below is inside the loop. After the first pass, codigoArticulo
                // may already be replaced by the code taken from the EAN-128.

                if (CodigoBarras.esEan128(codigoArticulo)) {
                    TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(codigoArticulo, true);
                    // If parsing fails the code is kept as read, unlike consultaArticuloInicio,
                    // which stops with an error.
                    if (ean128 != null) {
                        if (ean128.tieneCodigoBarras()) {
                            codigoArticulo = ean128.getCodigoBarras();
                        } else {
                            if (!ean128.getCodigoArticulo().isEmpty()) {
                                codigoArticulo = ean128.getCodigoArticulo();
                            }
                        }
                    }
                }

                // DUN-14 codes are also tried in their EAN-13 form; an empty conversion result is
                // skipped in every comparison below.
                String articuloLeidoEan13 = CodigoBarras.dun14ToEan13(codigoArticulo);

                String codigoBarras = "";

                // Looks for the associated barcode equal to the read code or to its EAN-13 form,
                // ignoring case, and keeps the stored spelling.
                for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codigoBarra : linea.getArticulo().getCodigoBarrasAsociado()) {
                    if (codigoArticulo.equalsIgnoreCase(codigoBarra.getCodigo()) ||
                            ((articuloLeidoEan13.equalsIgnoreCase(codigoBarra.getCodigo())) && (!articuloLeidoEan13.isEmpty()))) {
                        codigoBarras = codigoBarra.getCodigo();
                        break;
                    }
                }

                // A line matches on its barcode, its article code or the EAN-13 form. The article
                // code comparison is case sensitive, while the barcode search above is not, so
                // reading the article code itself matches even when no barcode is listed.
                if ((codigoArticulo.equals(codigoBarras)) || (codigoArticulo.equals(articuloBusqueda)) || ((articuloLeidoEan13.equalsIgnoreCase(codigoBarras)) && (!articuloLeidoEan13.isEmpty()))) {
                    lineaSeleccionada = linea;

                    lytInfo.setVisibility(View.VISIBLE);
                    lytLote.setVisibility((lineaSeleccionada.getLote().equals("")) ? View.INVISIBLE : View.VISIBLE);
                    lblLote.setText(lineaSeleccionada.getLote());
                    lblCodBarras.setText(lineaSeleccionada.getArticulo().getCodigoBarras());
                    lblCodigo.setText(lineaSeleccionada.getArticulo().getCodigo());
                    lblRotacion.setText(Comun.getNumeroFormateado(lineaSeleccionada.getArticulo().getRotacion()));
                    lblDemanda.setText(Comun.getNumeroFormateado(lineaSeleccionada.getArticulo().getDemanda()));
                    lblStock.setText(Comun.getNumeroFormateado(lineaSeleccionada.getStock()));
                    lblStockMax.setText(Comun.getNumeroFormateado(lineaSeleccionada.getStockMax()));
                    lbllStock.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + ":");
                    lbllStockMax.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + " Máx:");
                    lblReferencia.setText(lineaSeleccionada.getArticulo().getReferencia());
                    lblClasificacion.setText(lineaSeleccionada.getArticulo().getClasificacion());
                    lblDescripcion.setText(lineaSeleccionada.getArticulo().getDescripcion());
                    lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineaSeleccionada.getUbicacionDestino().toUpperCase(), 1), this));

                    txtUnidades.setVisibility(View.INVISIBLE);
                    lblUnidades.setVisibility(View.VISIBLE);
                    lblConfirmar.setText(getString(R.string.confirme_ubicacion_destino).toUpperCase());

                    lbllUnidades.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + ":");
                    // The quantity proposed for this destination only; lblCantidadOrigen below
                    // shows the article's total over all its entries.
                    lblUnidades.setText(Comun.getNumeroFormateado(lineaSeleccionada.getUnidad().getUnid1()));
                    lblCantidadOrigen.setText(Comun.getNumeroFormateado(getCantidadOrigen(lineaSeleccionada.getArticulo().getCodigo())) + " " + lineaSeleccionada.getArticulo().getNombreUnidad());

                    // Carga los huecos reservados y, después, la ubicación de picking del artículo.
                    new GetHuecosReservadosTask().execute(lineaSeleccionada.getArticulo().getCodigo());

                    Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);

                    return;
                }
            }

            // Reached only when no entry matched, because a match returns early.
            Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
            Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
            Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, getString(R.string.articulo_no_encontrado_palet_carro));
        }
    }

    /**
     * Compares the scanned label, minus its first character, with the proposed destination,
     * ignoring case. A match opens the units entry filled with the proposed quantity and marks the
     * location as confirmed; a mismatch asks whether to use the scanned location instead.
     */
    private void compararUbicacion(String etiqueta) {
        if (etiqueta.substring(1).equalsIgnoreCase(lineaSeleccionada.getUbicacionDestino())) {
            Toast.makeText(getApplicationContext(), getString(R.string.ubicacion_coincidente_con_propuesta), Toast.LENGTH_SHORT).show();

            btnSiguiente.setVisibility(View.VISIBLE);
            lblUnidades.setVisibility(View.GONE);
            txtUnidades.setVisibility(View.VISIBLE);
            txtUnidades.setText(Comun.getNumeroFormateado(lineaSeleccionada.getUnidad().getUnid1()));
            txtUnidades.requestFocus();
            txtConsulta.setText("");
            lblConfirmar.setText(getString(R.string.ubicacion_confirmada).toUpperCase());
        } else {
            // Both branches show the same question; on GENERICA devices it is shown from
            // UbicacionNoCoincidenteTask's onPostExecute, so it appears after the current event
            // has finished.
            if (Comun.modeloId == ModeloPDA.GENERICA) {
                new UbicacionNoCoincidenteTask().execute(etiqueta);
            } else {
                UbicacionMercanciaFragment.newInstance(getString(R.string.ubicacion_incorrecta),
                        getString(R.string.no_ubicacion_propuesta_desea_utilizarla),
                        "cambiar", etiqueta).show(getSupportFragmentManager(), "tagHuecoIncorrecto");
            }
        }
    }

    /**
     * Full reset to the start state: labels emptied, prompt back to confirming the origin, and
     * route, selection, destination hole and starting article dropped. guiada, guiadaPreguntado,
     * observaciones and ticket are kept.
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
        articuloInverso = null;
        verOrigen = false;
    }

    /**
     * Turns an EAN-128 into the barcode or article code it carries, preferring the barcode; an
     * EAN-128 that does not parse stops with an error. Other codes go to the article lookup as
     * read.
     */
    private void consultaArticuloInicio(String codigoArticulo) {
        if (CodigoBarras.esEan128(codigoArticulo)) {
            TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(codigoArticulo, true);
            if (ean128 != null) {
                if (ean128.tieneCodigoBarras()) {
                    codigoArticulo = ean128.getCodigoBarras();
                } else {
                    if (!ean128.getCodigoArticulo().isEmpty()) {
                        codigoArticulo = ean128.getCodigoArticulo();
                    }
                }
            } else {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, getString(R.string.codigo_barras_incorrecto));
                return;
            }
        }

        new ConsultarArticuloTask(codigoArticulo).execute();
    }

    /**
     * Dispatcher for every read. Empty input is rejected. With no route loaded the code starts an
     * article lookup; with a route, the prompt text in lblConfirmar decides whether a location or
     * an article is expected, and guided mode restricts what is accepted.
     */
    private void procesarConsulta(String articuloLeido) {
        String codigoBarras = "";

        if (!articuloLeido.equals("")) {

            if ((colocarPalet != null) || (colocarCarro != null)) {
                // The prompt label is the step marker: if its text contains the uppercase
                // ubicacion string, a location is expected. Changing the prompt strings changes
                // this decision.
                if (lblConfirmar.getText().toString().contains(getString(R.string.ubicacion).toUpperCase())) {
                    // Only codes CodigoBarras recognises as holes go to the server check; an empty
                    // standard form only beeps.
                    if (CodigoBarras.esHueco(articuloLeido)) {
                        String hueco = CodigoBarras.getHuecoStandard(articuloLeido);

                        if (!hueco.isEmpty()) {
                            new ComprobarHuecoTask(true).execute(hueco);
                        } else {
                            Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                        }
                    } else {
                        // In guided mode a non-location read at this step is refused; in free mode
                        // it is taken as an article and reselects a line.
                        if (guiada) {
                            Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                            Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, getString(R.string.lea_ubicacion_destino));
                        } else {
                            iterarConsultaPaletCarro(articuloLeido);
                        }
                    }
                    return;
                } else {
                    if ((colocarPalet != null) || (colocarCarro != null)) {
                        // Free mode: any article on the palet or carro may be read and selects its
                        // line.
                        if (!guiada) {
                            iterarConsultaPaletCarro(articuloLeido);
                        } else {
                            // Guided mode: the read must be the selected line's article, by code,
                            // barcode or EAN-13 form. A match only moves the prompt to the
                            // destination step; the selected line does not change.
                            if (lineaSeleccionada != null) {
                                String articuloBusqueda = lineaSeleccionada.getArticulo().getCodigo();

                                if (CodigoBarras.esEan128(articuloLeido)) {
                                    TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(articuloLeido, true);
                                    if (ean128 != null) {
                                        if (ean128.tieneCodigoBarras()) {
                                            articuloLeido = ean128.getCodigoBarras();
                                        } else {
                                            if (!ean128.getCodigoArticulo().isEmpty()) {
                                                articuloLeido = ean128.getCodigoArticulo();
                                            }
                                        }
                                    } else {
                                        Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                                        Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, getString(R.string.codigo_de_barras_incorrecto));
                                        return;
                                    }
                                }

                                String articuloLeidoEan13 = CodigoBarras.dun14ToEan13(articuloLeido);

                                for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb : lineaSeleccionada.getArticulo().getCodigoBarrasAsociado()) {
                                    if (articuloLeido.equalsIgnoreCase(cb.getCodigo()) ||
                                            ((articuloLeidoEan13.equalsIgnoreCase(cb.getCodigo())) && (!articuloLeidoEan13.isEmpty()))) {
                                        codigoBarras = cb.getCodigo();
                                        break;
                                    }
                                }

                                if ((!articuloLeido.equals(articuloBusqueda)) && (!articuloLeido.equals(codigoBarras)) &&
                                        !((articuloLeidoEan13.equalsIgnoreCase(codigoBarras)) && (!articuloLeidoEan13.isEmpty()))) {
                                    Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                                    Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, getString(R.string.articulo_incorrecto));
                                } else {
                                    lblConfirmar.setText(getString(R.string.confirme_ubicacion_destino).toUpperCase());
                                }
                            }
                        }
                    }
                }
            } else {
                // No palet or carro is loaded yet, so the read is treated as the starting article.
                consultaArticuloInicio(articuloLeido);
            }
        } else {
            Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
            Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, getString(R.string.rellene_consulta));
        }

        Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
    }

    /**
     * Sums the proposed units of every entry for the article, ignoring case, since one article
     * spread over several destinations gives several entries. Example: entries of 6 and 4 for the
     * same article give 10; no list gives 0.
     */
    private double getCantidadOrigen(String codigoArticulo) {
        double unidad = 0;

        if (lineaUbicacion != null) {
            if (lineaUbicacion.size() > 0) {
                for (EtiquetaOrdenDestino eod : lineaUbicacion) {
                    if (eod.getArticulo().getCodigo().equalsIgnoreCase(codigoArticulo)) {
                        unidad += eod.getUnidad().getUnid1();
                    }
                }
            }
        }

        return unidad;
    }

    /**
     * Reserves the selected line's proposed destination for its article; the context menu disables
     * this without a selected line or with an empty destination label.
     */
    private void reservarUbicacion() {
        new PonerHuecoReservadoTask().execute(lineaSeleccionada.getArticulo().getCodigo(), lineaSeleccionada.getUbicacionDestino());
    }

    /**
     * Hands the code to procesarConsulta on the UI thread, so it can be called from threads other
     * than the UI thread.
     */
    private void leer(final String codigo) {
        runOnUiThread(new Runnable() {
            public void run() {
                procesarConsulta(codigo);
            }
        });
    }

    /**
     * In guided mode shows the entry at posicion, wrapping to the first entry when posicion is
     * past the end; with 3 entries left, posicion 3 shows entry 0. In free mode it only clears the
     * line details for a new article read.
     */
    private void siguienteLinea(int posicion) {
        if (guiada) {
            if (posicion >= lineaUbicacion.size()) {
                lineaSeleccionada = lineaUbicacion.get(0);
            } else {
                lineaSeleccionada = lineaUbicacion.get(posicion);
            }

            lbllUnidades.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + ":");
            lblCodigo.setText(lineaSeleccionada.getArticulo().getCodigo());
            lblRotacion.setText(Comun.getNumeroFormateado(lineaSeleccionada.getArticulo().getRotacion()));
            lblDemanda.setText(Comun.getNumeroFormateado(lineaSeleccionada.getArticulo().getDemanda()));
            lblStock.setText(Comun.getNumeroFormateado(lineaSeleccionada.getStock()));
            lblStockMax.setText(Comun.getNumeroFormateado(lineaSeleccionada.getStockMax()));
            lbllStock.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + ":");
            lbllStockMax.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + " Máx:");
            lblReferencia.setText(lineaSeleccionada.getArticulo().getReferencia());
            lblCodBarras.setText(lineaSeleccionada.getArticulo().getCodigoBarras());
            lytLote.setVisibility((lineaSeleccionada.getLote().equals("")) ? View.INVISIBLE : View.VISIBLE);
            lblLote.setText(lineaSeleccionada.getLote());
            lblDescripcion.setText(lineaSeleccionada.getArticulo().getDescripcion());
            lblClasificacion.setText(lineaSeleccionada.getArticulo().getClasificacion());
            lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineaSeleccionada.getUbicacionDestino().toUpperCase(), 1), this));
            lblCantidadOrigen.setText(Comun.getNumeroFormateado(getCantidadOrigen(lineaSeleccionada.getArticulo().getCodigo())) + " " + lineaSeleccionada.getArticulo().getNombreUnidad());
            // Reloads the reserved hole and the picking location for the newly shown article.
            new GetHuecosReservadosTask().execute(lineaSeleccionada.getArticulo().getCodigo());

            lblUnidades.setText(Comun.getNumeroFormateado(lineaSeleccionada.getUnidad().getUnid1()));
            txtUnidades.setVisibility(View.INVISIBLE);
            btnSiguiente.setVisibility(View.INVISIBLE);
        } else {
            nuevaLectura();
        }
    }

    /**
     * Clears the line details and asks for an article, but keeps the route, the selection, the
     * origin label and the units label, unlike clearAll.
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
        lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());
    }

    /**
     * Confirmation shown when leaving with entries still pending; the yes answer arrives in onSi,
     * which clears the screen and stays on it.
     */
    private void goSeguroVolver() {
        MensajeSimpleSiFragment.newInstance(getString(R.string.volver),
                getString(R.string.origen_aun_tiene_mercancia_pendiente_colocar_seguro)).
                show(getSupportFragmentManager(), "tagVolver");
    }

    /**
     * Drops a confirmed location back to the destination prompt and hides the units entry, so
     * whatever destination is chosen in the dialog must still be scanned to be confirmed.
     */
    private void buscarOtraUbicacion() {
        if (lblConfirmar.getText().toString().equalsIgnoreCase(getString(R.string.ubicacion_confirmada).toUpperCase())) {
            lblConfirmar.setText(getString(R.string.confirme_ubicacion_destino).toUpperCase());
        }

        txtUnidades.setVisibility(View.INVISIBLE);
        lblUnidades.setVisibility(View.VISIBLE);
        btnSiguiente.setVisibility(View.INVISIBLE);
        txtConsulta.requestFocus();

        runOnUiThread(new Runnable() {
            public void run() {
                otrosHuecos = ArticuloConsultaBotonesFragment.newInstance(getString(R.string.consulta_ubicaciones), 3, "ubicacionMercancia");
                otrosHuecos.show(getSupportFragmentManager(), "tagOtraUbicacion");
            }
        });
    }

    /**
     * Same reset as buscarOtraUbicacion, then opens the free-locations screen; the chosen label
     * comes back through onActivityResult.
     */
    private void goHuecosLibres() {
        if (lblConfirmar.getText().toString().equalsIgnoreCase(getString(R.string.ubicacion_confirmada).toUpperCase())) {
            lblConfirmar.setText(getString(R.string.confirme_ubicacion_destino).toUpperCase());
        }

        txtUnidades.setVisibility(View.INVISIBLE);
        lblUnidades.setVisibility(View.VISIBLE);
        btnSiguiente.setVisibility(View.INVISIBLE);
        txtConsulta.requestFocus();
        startActivityForResult(new Intent(this, UbicacionMercanciaEstadoCentroActivity.class), HUECOS_LIBRES_REQ);
    }

    /**
     * Asks whether to make the given hole the destination; a yes comes back through onCambiar.
     */
    private void goCambiarUbicacion(final String etiqueta) {
        runOnUiThread(new Runnable() {
            public void run() {
                CambiarUbicacionDestinoFragment.newInstance(getString(R.string.cambiar_destino),
                        getString(R.string.desea_cambiar_ubicacion_destino_a_la) + " " + Comun.formatearUbicacion(etiqueta, 1),
                        etiqueta).show(getSupportFragmentManager(), "tagCambiarUbicacionDestino");
            }
        });
    }

    /**
     * Replaces the selected line's destination in place and marks it as different, so the next
     * successful move recomputes the route.
     */
    private void cambiarUbicDestino(String etiqueta) {
        isHuecoDiferente = true;
        lineaSeleccionada.setUbicacionDestino(etiqueta.toUpperCase());
        lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineaSeleccionada.getUbicacionDestino().toUpperCase(), 1), this));

        if (otrosHuecos != null) {
            otrosHuecos.dismiss();
        }
    }

    /**
     * Empties the units and query fields; used after a scan on models where ModeloPDA.isControlEAN
     * is true.
     */
    private void limpiarInputs() {
        txtUnidades.setText("");
        txtConsulta.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == HUECOS_LIBRES_REQ) {
            if (resultCode == RESULT_OK) {
                cambiarUbicDestino(intent.getStringExtra("etiqueta"));
            }
        }

        if (requestCode == LEER_TAREA_REQ) {
            Comun.inicioTarea(this, Comun.UBICACION_MERCANCIA);
        }

        if (requestCode == CONVERSIONES_REQ) {
            if (resultCode == RESULT_OK) {
                // An empty conversion result becomes 0.
                txtUnidades.setText(intent.getStringExtra("conversion").equals("") ? "0" : intent.getStringExtra("conversion"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if ((colocarCarro != null) || (colocarPalet != null)) {
            if (lineaUbicacion == null || lineaUbicacion.isEmpty()) {
                if (Comun.tarea != null) {
                    Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
                }

                super.onBackPressed();
            } else {
                goSeguroVolver();
            }
        } else {
            if (Comun.tarea != null) {
                Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
            }

            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The generic item's view is looked up and registered for a context menu on every
        // selection, so the item opens the context menu below instead of acting itself.
        View v = findViewById(R.id.itemGenerico);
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

        // The view option needs a loaded route; the location options need a selected line, and
        // reserving also needs a shown destination.
        menu.findItem(R.id.verPalet).setEnabled(verOrigen);

        if (lineaSeleccionada == null) {
            menu.findItem(R.id.huecosLibres).setEnabled(false);
            menu.findItem(R.id.buscarOtraUbicacion).setEnabled(false);
            menu.findItem(R.id.reservarUbicacion).setEnabled(false);
        }

        if (lblDestino.getText().toString().equals("")) {
            menu.findItem(R.id.reservarUbicacion).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.buscarOtraUbicacion:
                buscarOtraUbicacion();
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(this);
                return true;
            case R.id.cambiarCapacidad:
                // hDestino is null until a destination passes the server check, and
                // goCapacidadHueco ignores null; true opens the capacity screen even when a
                // maximum already exists.
                goCapacidadHueco(hDestino, true);
                return true;
            case R.id.fichaArticulo:
                Pantallas.goFichaArticulo(this, lblCodigo.getText().toString(), true, 0);
                Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
                return true;
            case R.id.huecosLibres:
                goHuecosLibres();
                return true;
            case R.id.observaciones:
                Pantallas.goObservaciones(UbicacionMercanciaMPapelActivity.this, observaciones);
                return true;
            case R.id.reservarUbicacion:
                reservarUbicacion();
                return true;
            case R.id.seleccionarTarea:
                Pantallas.goLeerTarea(UbicacionMercanciaMPapelActivity.this, true, LEER_TAREA_REQ);
                return true;
            case R.id.tiposRecuento:
                Comun.cargarTiposRecuento(this);
                return true;
            case R.id.verPalet:
                if (colocarPalet != null) {
                    // Both route types open the same list fragment under a different title; the
                    // chosen entry returns through onSelectArticulo.
                    VerCarroPaletFragment.newInstance("Ver Palet", "MPAPEL").show(getSupportFragmentManager(), "tagVerPalet");
                }

                if (colocarCarro != null) {
                    VerCarroPaletFragment.newInstance("Ver Carro", "MPAPEL").show(getSupportFragmentManager(), "tagVerCarro");
                }
                return true;
        }
        return false;
    }

    //UbicacionMercanciaGuiadaListener
    @Override
    public void onGuiadaCambiarUbicacion(String clase, boolean sino, String etiqueta) {

        // Handles two questions by clase. guiada sets the mode, fills the screen for it and
        // records that the question was answered. Any other clase is the mismatch question from
        // compararUbicacion: yes takes the scanned label, minus its first character, as the
        // destination and opens the units entry; no changes nothing.
        if (clase.equals("guiada")) {
            if (sino == true) {
                guiada = true;
                rellenarUbicacionGuiada();
            } else {
                guiada = false;
                rellenarUbicacionNoGuiada();
            }
            guiadaPreguntado = 1;
        } else {
            if (sino == true) {
                btnSiguiente.setVisibility(View.VISIBLE);
                lblUnidades.setVisibility(View.GONE);
                txtUnidades.setVisibility(View.VISIBLE);
                txtUnidades.setText(Comun.getNumeroFormateado(lineaSeleccionada.getUnidad().getUnid1()));
                txtUnidades.requestFocus();
                lineaSeleccionada.setUbicacionDestino(etiqueta.substring(1).toUpperCase());

                lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineaSeleccionada.getUbicacionDestino().toUpperCase(), 1), this));
                txtConsulta.setText("");
                lblConfirmar.setText(getString(R.string.ubicacion_confirmada).toUpperCase());

                Comun.showTeclado(txtUnidades, UbicacionMercanciaMPapelActivity.this);

                // Makes the next successful move recompute the route.
                isHuecoDiferente = true;
            }
        }

    }

    /**
     * Shows a line picked from the palet or carro list. The origin total reads lineaSeleccionada,
     * which onSelectArticulo sets to the same line first. The prompt asks for the destination when
     * a single entry remains and for the article otherwise.
     */
    private void rellenarDatosLinea(EtiquetaOrdenDestino linea) {

        if (linea != null) {
            lytInfo.setVisibility(View.VISIBLE);
            lytLote.setVisibility((linea.getLote().equals("")) ? View.INVISIBLE : View.VISIBLE);
            lblLote.setText(linea.getLote());
            lblCodigo.setText(linea.getArticulo().getCodigo());
            lblRotacion.setText(Comun.getNumeroFormateado(linea.getArticulo().getRotacion()));
            lblDemanda.setText(Comun.getNumeroFormateado(linea.getArticulo().getDemanda()));
            lblStock.setText(Comun.getNumeroFormateado(linea.getStock()));
            lblStockMax.setText(Comun.getNumeroFormateado(linea.getStockMax()));
            lbllStock.setText(linea.getArticulo().getNombreUnidad() + ":");
            lbllStockMax.setText(linea.getArticulo().getNombreUnidad() + " Máx:");
            lblReferencia.setText(linea.getArticulo().getReferencia());
            lblDescripcion.setText(linea.getArticulo().getDescripcion());
            lblClasificacion.setText(linea.getArticulo().getClasificacion());
            lblCodBarras.setText(linea.getArticulo().getCodigoBarras());
            lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(linea.getUbicacionDestino().toUpperCase(), 1), this));
            txtUnidades.setVisibility(View.INVISIBLE);
            lblUnidades.setVisibility(View.VISIBLE);
            btnSiguiente.setVisibility(View.INVISIBLE);

            lbllUnidades.setText(linea.getArticulo().getNombreUnidad() + ":");

            lblUnidades.setText(Double.toString(linea.getUnidad().getUnid1()));
            lblCantidadOrigen.setText(Comun.getNumeroFormateado(getCantidadOrigen(lineaSeleccionada.getArticulo().getCodigo())) + " " + lineaSeleccionada.getArticulo().getNombreUnidad());
            // Carga los huecos reservados y, después, la ubicación de picking del artículo.
            new GetHuecosReservadosTask().execute(linea.getArticulo().getCodigo());

            if ((lineaUbicacion != null) && (!lineaUbicacion.isEmpty())) {
                lblConfirmar.setText(getString((lineaUbicacion.size() == 1) ? R.string.confirme_ubicacion_destino : R.string.confirme_articulo).toUpperCase());
            }

            lblUnidades.setText(Comun.getNumeroFormateado(linea.getUnidad().getUnid1()));
        }
    }

    /**
     * Starts guided mode on the first line after sorting. An empty list leaves the screen as it is.
     */
    private void rellenarUbicacionGuiada() {
        if (lineaUbicacion != null && !lineaUbicacion.isEmpty()) {
            txtConsulta.setText("");
            lytInfo.setVisibility(View.VISIBLE);
            lytLote.setVisibility((lineaUbicacion.get(0).getLote().equals("")) ? View.INVISIBLE : View.VISIBLE);
            lblLote.setText(lineaUbicacion.get(0).getLote());
            lineaSeleccionada = lineaUbicacion.get(0);

            lblCodBarras.setText(lineaUbicacion.get(0).getArticulo().getCodigoBarras());
            lblCodigo.setText(lineaUbicacion.get(0).getArticulo().getCodigo());
            lblRotacion.setText(Comun.getNumeroFormateado(lineaUbicacion.get(0).getArticulo().getRotacion()));
            lblDemanda.setText(Comun.getNumeroFormateado(lineaUbicacion.get(0).getArticulo().getDemanda()));
            lblStock.setText(Comun.getNumeroFormateado(lineaUbicacion.get(0).getStock()));
            lblStockMax.setText(Comun.getNumeroFormateado(lineaUbicacion.get(0).getStockMax()));
            lbllStock.setText(lineaUbicacion.get(0).getArticulo().getNombreUnidad() + ":");
            lbllStockMax.setText(lineaUbicacion.get(0).getArticulo().getNombreUnidad() + " Máx:");
            lblReferencia.setText(lineaUbicacion.get(0).getArticulo().getReferencia());
            lblDescripcion.setText(lineaUbicacion.get(0).getArticulo().getDescripcion());
            lblClasificacion.setText(lineaUbicacion.get(0).getArticulo().getClasificacion());
            lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineaUbicacion.get(0).getUbicacionDestino().toUpperCase(), 1), this));

            lbllUnidades.setText(lineaUbicacion.get(0).getArticulo().getNombreUnidad() + ":");

            lblUnidades.setText(Comun.getNumeroFormateado(lineaUbicacion.get(0).getUnidad().getUnid1()));
            lblCantidadOrigen.setText(Comun.getNumeroFormateado(getCantidadOrigen(lineaUbicacion.get(0).getArticulo().getCodigo())) + " " + lineaUbicacion.get(0).getArticulo().getNombreUnidad());
            // Carga los huecos reservados y, después, la ubicación de picking del artículo.
            new GetHuecosReservadosTask().execute(lineaUbicacion.get(0).getArticulo().getCodigo());

            // Guided mode starts at the article step, which procesarConsulta checks against this
            // first entry.
            lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());
        }
    }

    private void rellenarUbicacionNoGuiada() {
        // Preselects the starting article's line by running its code through the same matcher as a
        // read; without a starting article the screen stays as it is.
        if (articuloInverso != null) {
            txtConsulta.setText("");

            iterarConsultaPaletCarro(articuloInverso.getCodigo());
        }
    }

    //SeleccionarContenedorListener
    @Override
    public void onSeleccionarContenedor(String codigo) {
        if (codigo != null) {
            // Rebuilds the 20-character palet code from the chosen matricula and starts a first
            // route load.
            leerPaletCarro("00" + codigo, true, -1);
        }
    }

    //VerCarroPaletListener
    @Override
    public void onSelectArticulo(int posicion) {
        // posicion indexes lineaUbicacion, the list the adapter was built over.
        lineaSeleccionada = lineaUbicacion.get(posicion);
        rellenarDatosLinea(lineaSeleccionada);
    }
    //End VerCarroPaletListener

    //onDestroy
    @Override
    public void onDestroy() {
        // Dismisses whichever of the five activity-level progress dialogs is still showing;
        // dialogs held by individual tasks are not covered here.
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        if (dialog3 != null && dialog3.isShowing()) {
            dialog3.dismiss();
        }
        if (dialog4 != null && dialog4.isShowing()) {
            dialog4.dismiss();
        }
        if (dialog5 != null && dialog5.isShowing()) {
            dialog5.dismiss();
        }
    }
    //End onDestroy

    //MensajeFragmentSiListener
    @Override
    public void onSi() {
        // Yes to the leave question: discards the route and stays on the screen.
        clearAll();
    }
    //End MensajeFragmentSiListener

    //PaletNoVacioListener
    @Override
    public void onContinuar() {
        // Ends the placement without any server call and shows the completion toast.
        clearAll();
        Toast.makeText(getApplicationContext(), R.string.finalizada_ubicacion_mercancia, Toast.LENGTH_LONG).show();
    }
    //End PaletNoVacioListener

    //SeleccionarUbicacionListener
    @Override
    public void onSelectUbicacion(String codigo) {
        // Special holes are refused locally; others are checked on the server, and if accepted the
        // change-destination question follows.
        if (Comun.isHuecoEspecial(codigo)) {
            Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
            Toast.makeText(getApplicationContext(), R.string.ubicacion_no_permitida, Toast.LENGTH_LONG).show();
        } else {
            new ComprobarHuecoTask(false).execute(codigo);
        }
    }
    //End SeleccionarUbicacionListener

    //CambiarUbicacionListener
    @Override
    public void onCambiar(String codigo) {
        cambiarUbicDestino(codigo);
    }
    //End CambiarUbicacionListener

    //OkListener
    @Override
    public void onOk() {
    }
    //End OkListener

    //TipoRecuentoListener
    @Override
    public void onSelectTipoRecuento(Tabla tipo, int posicion) {
        if (tipo != null) {
            // The chosen count type's name replaces any observaciones text.
            observaciones = tipo.getNombre();
        }
    }
    //End TipoRecuentoListener

    //ObservacionesListener
    @Override
    public void getObservaciones(String observaciones) {
        // Replaces, rather than appends to, the text sent with the next move.
        this.observaciones = observaciones;
    }

    /**
     * Second step of the article lookup: fetches the exact article by code, keeps it as the
     * starting article and asks for its palets.
     */
    private class ConsultaCodigoExactoArticuloTask extends AsyncTask<String, Void, ArticuloConsultaResponse> {

        @Override
        protected void onPreExecute() {
            // Creates the shared dialog once; later tasks only change its message.
            if (dialog == null) {
                dialog = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog, getString(R.string.consultando_articulos_por_ID));
            } else {
                dialog.setMessage(getString(R.string.consultando_articulos_por_ID));
            }

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ArticuloConsultaResponse doInBackground(String... params) {
            ArticuloById acp = new ArticuloById();
            acp.setIdArticulo(params[0]);
            acp.setOpcion(0);
            ArticuloConsultaResponse response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getArticuloById(),
                    Comun.usuario, Comun.password, acp, ArticuloConsultaResponse.class);

            return response;
        }

        @Override
        protected void onPostExecute(ArticuloConsultaResponse response) {
            // Skips all view work when the activity is already gone.
            if (isDestroyed())
                return;

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            String error = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    // A successful reply without an article ends the chain with no message.
                    if ((response.getArticuloConsulta() != null) && (response.getArticuloConsulta().getArticulo() != null)) {
                        articuloInverso = response.getArticuloConsulta().getArticulo();
                        new CargarPaletsArticuloTask().execute(articuloInverso.getCodigo());
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_consultar_articulo);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
            }
        }
    }

    /**
     * First step of the article lookup: searches with the read text and, if articles come back,
     * continues with the first one's code. A failure or empty result continues with the text as
     * read, so only the exact lookup reports errors.
     */
    private class ConsultarArticuloTask extends AsyncTask<Void, Void, ArticulosResponse> {
        private String codigo;

        public ConsultarArticuloTask(String codigo) {
            this.codigo = codigo;
        }

        @Override
        protected void onPreExecute() {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog, getString(R.string.consultando_articulos));
            } else {
                dialog.setMessage(getString(R.string.consultando_articulos));
            }

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ArticulosResponse doInBackground(Void... params) {
            ArticuloConsulta ac = new ArticuloConsulta();
            ac.setClave("3");
            ac.setCondicion(codigo);
            ArticulosResponse response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getArticulos(),
                    Comun.usuario, Comun.password, ac, ArticulosResponse.class);
            return response;
        }

        @Override
        protected void onPostExecute(ArticulosResponse response) {
            if (isDestroyed()) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    if ((response.getArticulo() != null) && (!response.getArticulo().isEmpty())) {
                        // Only the first returned article is used, however many come back.
                        es.landezo.ittwsEntidades.wsComun.Articulo articulo = response.getArticulo().get(0);
                        codigo = articulo.getCodigo();
                    }
                }
            }

            // An empty code stops the chain without a message.
            if (!codigo.isEmpty()) {
                new ConsultaCodigoExactoArticuloTask().execute(codigo);
            }
        }
    }

    /**
     * Lists the starting article's palets in two server locations, the floor label and the dock
     * label, and offers their matriculas for choice.
     */
    private class CargarPaletsArticuloTask extends AsyncTask<String, Void, PaletsRespuesta> {

        @Override
        protected void onPreExecute() {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog, getString(R.string.cargando_contenedores));
            } else {
                dialog.setMessage(getString(R.string.cargando_contenedores));
            }

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected PaletsRespuesta doInBackground(String... params) {
            ArticuloById apc = new ArticuloById();
            apc.setIdArticulo(params[0]);
            // The same request object is sent twice, with only its location changed between the
            // calls.
            apc.setUbicacion(Comun.getEtiquetaSuelo());
            PaletsRespuesta response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getArticuloPalets(),
                    Comun.usuario, Comun.password, apc, PaletsRespuesta.class);
            apc.setUbicacion(Comun.getEtiquetaPlaya());
            PaletsRespuesta responsePlaya = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getArticuloPalets(),
                    Comun.usuario, Comun.password, apc, PaletsRespuesta.class);

            // Dock palets are added to the floor result only when both replies have lists;
            // otherwise the floor reply is returned as it is. Example: 2 floor palets and 1 dock
            // palet give 3; a null floor reply drops the dock results.
            if ((response != null) && (response.getPalets() != null) && (responsePlaya != null) && (responsePlaya.getPalets() != null)) {
                response.getPalets().addAll(responsePlaya.getPalets());
            }

            return response;
        }

        @Override
        protected void onPostExecute(final PaletsRespuesta response) {
            if (isDestroyed()) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            String error = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    if ((response.getPalets() != null) && (!response.getPalets().isEmpty())) {
                        List<String> matriculas = new ArrayList<>();

                        for (Palet p : response.getPalets()) {
                            matriculas.add(p.getMatricula());
                        }

                        goContenedores(matriculas);
                    } else {
                        error = getString(R.string.articulo_sin_contenedores);
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_contenedores);
            }

            if (!error.isEmpty()) {
                // On any error the starting article is dropped, so a later palet read cannot start
                // a route.
                articuloInverso = null;
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
            }
        }

        /**
         * Wraps the matriculas in a ListaString for the containers fragment; the choice comes back
         * through onSeleccionarContenedor.
         */
        private void goContenedores(final List<String> contenedores) {
            if (contenedores != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ListaString lista = new ListaString();
                        lista.getLista().addAll(contenedores);
                        Pantallas.goContenedoresFragment(UbicacionMercanciaMPapelActivity.this, lista, true);
                    }
                });
            }
        }
    }

    // Busca la ubicación de picking del artículo.
    public class GetUbicacionArticulosTask extends AsyncTask<String, Void, StockAlmacenUbicacionResponse> {
        /**
         * Own dialog, separate from the activity's shared one.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog, getString(R.string.buscando_ubicacion_picking_articulo));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected StockAlmacenUbicacionResponse doInBackground(String... params) {
            ArticuloConsulta ac = new ArticuloConsulta();
            ac.setCondicion(params[0]);
            ac.setOpcion(0);
            StockAlmacenUbicacionResponse response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    "getArticulosHuecoAlmacen", Comun.usuario, Comun.password, ac, StockAlmacenUbicacionResponse.class);
            return response;
        }

        @Override
        protected void onPostExecute(StockAlmacenUbicacionResponse response) {
            String error = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    // A successful reply with no rows shows nothing and leaves lblPicking as it
                    // was.
                    if (response.getStockAlmacenUbicacion() != null && !response.getStockAlmacenUbicacion().isEmpty()) {

                        StockAlmacenUbicacion stockAlmacenUbicacion = null;

                        // Takes the first row with tipoHueco 1; without one, the label is cleared
                        // and an error toast is shown.
                        for (StockAlmacenUbicacion sAU : response.getStockAlmacenUbicacion()) {
                            if (sAU.getTipoHueco() == 1) {
                                stockAlmacenUbicacion = sAU;
                                break;
                            }
                        }

                        if (stockAlmacenUbicacion != null) {
                            lblPicking.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(stockAlmacenUbicacion.getUbicacion(), 1), getApplicationContext()));
                        } else {
                            error = getString(R.string.articulo_sin_stock_picking);
                            lblPicking.setText("");
                        }
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_buscar_ubicacion_picking_del_articulo);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    // Task de cerrar palet.
    private class CerrarPaletTask extends AsyncTask<String, Void, Respuesta> {
        /**
         * Closes the palet on the server with the current ticket; created only from GetTicketTask
         * after a palet placement ends.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog, getString(R.string.cerrando_palet));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            es.landezo.ittwsEntidades.params.Palet palet = new es.landezo.ittwsEntidades.params.Palet();
            palet.setSscc(params[0]);

            Respuesta response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.cerrarPalet(), Comun.usuario, Comun.password, ticket, palet, Respuesta.class);

            return response;
        }

        @Override
        protected void onPostExecute(Respuesta response) {
            // Clears the screen before looking at the reply, so the route is gone whatever the
            // outcome.
            clearAll();

            String error = "";

            // Every outcome reaches the message dialog: success shows the completion text alone, a
            // refusal appends the server message after an arrow, and no reply appends the
            // palet-not-closed text.
            if (response != null) {
                if (response.getId() == 1) {
                    error = getString(R.string.finalizada_ubicacion_mercancia);
                } else {
                    error = getString(R.string.finalizada_ubicacion_mercancia) + " --> " + response.getMensaje();
                }
            } else {
                error = getString(R.string.finalizada_ubicacion_mercancia) + " --> " + getString(R.string.sin_cerrar_palet);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    // Comprueba el estado de un hueco. Al leer la ubicación destino, puede pedir la capacidad del hueco y la compara con la propuesta.
    // Desde la consulta de otras ubicaciones, propone cambiar la ubicación destino.
    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
        /**
         * true for a scanned destination, which must exist and have estado 0 before the capacity
         * and proposal checks; false for a location picked in the other-locations dialog, which
         * must not have controlPorPalet 1.
         */
        private boolean comprobarUbicAlternativa;
        private ProgressDialog dialog;

        public ComprobarHuecoTask(boolean comprobarUbicAlternativa) {
            this.comprobarUbicAlternativa = comprobarUbicAlternativa;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog, getString(R.string.comprobando_hueco));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected HuecoResponse doInBackground(String... params) {
            Ubicacion ubicacion = new Ubicacion();
            ubicacion.setEtiqueta(params[0]);
            ubicacion.setDetalleStock(1);

            HuecoResponse response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getHueco(), Comun.usuario, Comun.password, ubicacion, HuecoResponse.class);

            return response;
        }

        @Override
        protected void onPostExecute(HuecoResponse response) {
            // The dialog is closed before any outcome is handled.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            String error = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    if (comprobarUbicAlternativa) {
                        if (response.getHueco() == null) {
                            error = getString(R.string.ubicacion_inexistente);
                        } else {
                            if (response.getHueco().getEstado() != 0) {
                                error = getString(R.string.ubicacion_bloqueada);
                            } else {
                                // Kept for the change-capacity menu entry and for
                                // exeComprobarHueco.
                                hDestino = response.getHueco();

                                exeComprobarHueco();
                            }
                        }
                    } else {
                        if (response.getHueco().getControlPorPalet() != 1) {
                            goCambiarUbicacion(response.getHueco().getCodigo());
                        } else {
                            Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                            error = getString(R.string.ubicacion_controla_palets);
                        }
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_comprobar_hueco);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
            }
        }
    }

    /**
     * With the stock-maximum-per-hole setting on and a single-article hole, may ask for the hole's
     * capacity: picking holes (tipo 1) unless noPreguntarPicking, storage holes (tipo 2 or 5)
     * unless noPreguntarAlmacenamiento. The comparison with the proposal runs straight after,
     * without waiting for the capacity task.
     */
    private void exeComprobarHueco() {
        if (Comun.comprobarConfiguracion("control_stock_maximo_por_hueco", "1") && (hDestino.getMultiArticulo() == 0)) {
            if ((hDestino.getTipoHueco() == 1) && (!noPreguntarPicking)) {
                goCapacidadHueco(hDestino, false);
            }
            if (((hDestino.getTipoHueco() == 2) || hDestino.getTipoHueco() == 5) && (!noPreguntarAlmacenamiento)) {
                goCapacidadHueco(hDestino, false);
            }
        }

        // compararUbicacion compares this label minus its first character.
        compararUbicacion(CodigoBarras.addLetraHueco(hDestino.getCodigo()));
    }

    // Obtenemos el stock máximo del artículo, lo mostramos y abrimos el fragment de capacidad del hueco.
    private class GetStockMaximoTask extends AsyncTask<String, Void, HuecoStockResponse> {
        /**
         * Reads the article's stock maximum for a hole and opens the capacity screen when the
         * maximum is 0 or when the caller forces it.
         */
        private ProgressDialog dialog;
        private Hueco hueco;
        private boolean siempreAbrirCapacidad;

        public GetStockMaximoTask(Hueco hueco, boolean siempreAbrirCapacidad) {
            this.hueco = hueco;
            this.siempreAbrirCapacidad = siempreAbrirCapacidad;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog, getString(R.string.obteniendo_stock_maximo_articulo));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected HuecoStockResponse doInBackground(String... params) {
            ArticuloConsulta ac = new ArticuloConsulta();
            ac.setCondicion(params[0]);
            ac.setUbicacion(params[1]);

            HuecoStockResponse response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getHuecoStockMaximoArticulo(), Comun.usuario, Comun.password, ac, HuecoStockResponse.class);
            return response;
        }

        @Override
        protected void onPostExecute(HuecoStockResponse response) {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            String error = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    // Example: a maximum of 0 opens the screen even after a scan; a maximum of 50
                    // opens it only when siempreAbrirCapacidad is true, as from the menu.
                    if (response.getUnidad().getUnid1() == 0 || siempreAbrirCapacidad) {
                        // The article code is taken from lblCodigo, so it follows the line
                        // currently shown.
                        Comun.goCambiarCapacidad(UbicacionMercanciaMPapelActivity.this, hueco, lblCodigo.getText().toString(), Comun.getNumeroFormateado(response.getUnidad().getUnid1()), 0);
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_obtener_stock_maximo_articulo);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
            }
        }
    }

    /**
     * Does nothing without a selected line or a hole.
     */
    private void goCapacidadHueco(final Hueco hueco, boolean siempreAbrirCapacidad) {
        if ((lineaSeleccionada != null) && (hueco != null)) {
            new GetStockMaximoTask(hueco, siempreAbrirCapacidad).execute(lineaSeleccionada.getArticulo().getCodigo(), hueco.getCodigo());
        }
    }

    /**
     * The scanner's enter signal submits the query box only while it has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    // Dejamos el hueco reservado.
    private class PonerHuecoReservadoTask extends AsyncTask<String, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
            // Uses the activity-level dialog5, so onDestroy can dismiss it.
            dialog5 = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog5, getString(R.string.reservando_hueco));

            if (!isFinishing()) {
                dialog5.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            ArticuloHueco ac = new ArticuloHueco();
            ac.setIdArticulo(params[0]);
            ac.setUbicacion(params[1]);
            // The logged-in user's centre id is sent with the reservation.
            ac.setIdCentro(Integer.parseInt(String.valueOf(Comun.datos.getUsuario().getIdCentro())));

            Respuesta response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.ponerHuecoArticuloReservado(), Comun.usuario, Comun.password, ac, Respuesta.class);
            return response;
        }

        @Override
        protected void onPostExecute(Respuesta response) {

            String error = "";
            boolean error2 = false;

            // Success gives a toast and the success sound; a refusal or a missing reply gives the
            // error sound and dialog.
            if (response != null) {
                if (response.getId() == 1) {
                    error = getString(R.string.hueco_reservado_correctamente);
                    Comun.sonidoCorrecto(UbicacionMercanciaMPapelActivity.this);
                    error2 = true;
                } else {
                    error = response.getMensaje();
                }
            } else {
                error = getString(R.string.error_reservar_hueco);
                error2 = false;
            }

            if (!error.equals("")) {
                if (!error2) {
                    Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                    Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
                } else {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }
            }

            if (dialog5.isShowing()) {
                dialog5.dismiss();
            }
        }
    }

    // Dialog obteniendo los huecos reservados.
    private class GetHuecosReservadosTask extends AsyncTask<String, Void, HuecosResponse> {

        /**
         * Shows the first reserved picking hole of the article and then, whatever the outcome,
         * starts the picking-location lookup.
         */
        @Override
        protected void onPreExecute() {
            dialog4 = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog4, getString(R.string.cargando_huecos_reservado));

            if (!isFinishing()) {
                dialog4.show();
            }
        }

        @Override
        protected HuecosResponse doInBackground(String... params) {
            HuecoReservado rh = new HuecoReservado();
            rh.setIdArticulo(params[0]);

            HuecosResponse response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getHuecosReservados(), Comun.usuario, Comun.password, rh, HuecosResponse.class);

            return response;
        }

        @Override
        protected void onPostExecute(HuecosResponse response) {

            String error = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    if (response.getHueco() != null) {

                        // An empty list clears the label and reports it through the error dialog.
                        if (response.getHueco().size() <= 0) {
                            lblReservado.setText("");
                            error = getString(R.string.no_huecos_reservados_para_articulo);
                        } else {
                            // Mostrará el primer hueco de picking que encuentre.
                            for (Hueco h : response.getHueco()) {
                                // Only holes of tipo 1 are shown; if none qualifies, the label
                                // keeps its previous text.
                                if (h.getTipoHueco() == 1) {
                                    lblReservado.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(h.getCodigo(), 1), UbicacionMercanciaMPapelActivity.this));
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    lblReservado.setText("");
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                lblReservado.setText("");
                error = getString(R.string.error_cargar_huecos_reservados);
            }

            if (!error.equals("")) {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error, 0);
            }

            if (dialog4.isShowing()) {
                dialog4.dismiss();
            }

            // Uses the line selected when the reply arrives, which may differ from the article
            // passed in if the selection changed meanwhile.
            if (lineaSeleccionada != null) {
                new GetUbicacionArticulosTask().execute(lineaSeleccionada.getArticulo().getCodigo());
            }
        }
    }

    // Ordenamos cambiar la ubicación de la mercancía de un hueco a otro.
    private class MoverMercanciaTask extends AsyncTask<String, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog2, getString(R.string.moviendo_mercancia));

            if (!isFinishing()) {
                dialog2.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            Movimiento movimiento = new Movimiento();

            // The first parameter is an SSCC for a palet route and a location for a carro route,
            // chosen by the route fields at the time the task runs.
            if (colocarPalet != null) {
                movimiento.setSscc_origen(params[0]);
                movimiento.setUbicacion_destino(params[1]);
            }

            if (colocarCarro != null) {
                movimiento.setUbicacion_origen(params[0]);
                movimiento.setUbicacion_destino(params[1]);
            }

            movimiento.setIdArticulo(params[2]);
            // The units text always comes from String.valueOf in the next-button handler, so it
            // parses back as a number.
            movimiento.setUnidad1(Double.parseDouble(params[3]));
            movimiento.setLote(params[4]);
            movimiento.setFechaCaducidad(params[5]);
            movimiento.setObservaciones(params[6]);

            // The ticket set by GetTicketTask goes with the move; a new one is fetched after a
            // success or a refusal, but not when no reply arrives.
            Respuesta respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    "moverMercancia", Comun.usuario, Comun.password, ticket, movimiento, Respuesta.class);

            return respuesta;
        }

        @Override
        protected void onPostExecute(Respuesta response) {
            String error = "";
            boolean error2 = false;

            if (response != null) {
                if (response.getId() == 1) {
                    error = getString(R.string.movimiento_mercancia_realizado_correctamente);
                    Comun.sonidoCorrecto(UbicacionMercanciaMPapelActivity.this);
                    hDestino = null;
                    // Position taken before any removal; -1 if the selected line is no longer in
                    // the list.
                    int posicion = lineaUbicacion.indexOf(lineaSeleccionada);
                    observaciones = "";

                    double unidades = (txtUnidades.getText().toString().equals("")) ? 0 : Double.parseDouble(txtUnidades.getText().toString());
                    // Subtracts the units in the field from the line. Example: 10 proposed and 4
                    // moved leaves 6; 12 moved leaves -2.
                    lineaSeleccionada.getUnidad().setUnid1(lineaSeleccionada.getUnidad().getUnid1() - unidades);
                    lblCantidadOrigen.setText(Comun.getNumeroFormateado(getCantidadOrigen(lineaSeleccionada.getArticulo().getCodigo()))
                            + " " + lineaSeleccionada.getArticulo().getNombreUnidad());

                    txtUnidades.setText(Comun.getNumeroFormateado(lineaSeleccionada.getUnidad().getUnid1()));

                    // Splits the remainder's decimal text to drop a zero fraction: 6.0 shows as 6,
                    // while 6.5 stays 6.5.
                    String[] cantidad = Double.toString(lineaSeleccionada.getUnidad().getUnid1()).split("\\.");

                    // Guided mode stays on the line and asks for a location again; free mode
                    // clears the details for a new article read.
                    if (guiada) {
                        lblUnidades.setText((cantidad[1].equals("0")) ? cantidad[0] :
                                Double.toString(lineaSeleccionada.getUnidad().getUnid1()));
                        txtUnidades.setVisibility(View.INVISIBLE);
                        lblUnidades.setVisibility(View.VISIBLE);
                        btnSiguiente.setVisibility(View.INVISIBLE);
                        lblConfirmar.setText(getString(R.string.confirme_ubicacion).toUpperCase());
                    } else {
                        nuevaLectura();
                    }

                    // After a move to a different location, an emptied line is removed and the
                    // route is recomputed from the palet or carro, reopening at the same position;
                    // with no entries left the placement ends.
                    if (isHuecoDiferente) {
                        lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase()); // Para forzar a leer el código de artículo.

                        if ((lineaSeleccionada.getUnidad().getUnid1() <= 0) && (posicion != -1)) {
                            lineaUbicacion.remove(posicion);
                        }

                        if (lineaUbicacion.size() > 0) {
                            if (colocarPalet != null) {
                                // The matricula is prefixed with 00 again so leerPaletCarro
                                // accepts it as a 20-character code.
                                leerPaletCarro("00" + colocarPalet.getMatricula(), false, posicion);
                            }

                            if (colocarCarro != null) {
                                // The carro origin is prefixed with C, which leerPaletCarro
                                // removes again when it recognises a carro code.
                                leerPaletCarro("C" + colocarCarro.getLineas().get(0).getUbicacion(), false, posicion);
                            }

                            Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
                        } else {
                            finUbicacionMercancia();
                        }
                    } else {
                        // Exactly emptied: the line is removed and the same position in the
                        // shorter list now holds the next entry. Example: entries A, B, C with B
                        // emptied at position 1 leaves A, C and shows C; if C was emptied,
                        // position 2 wraps to A.
                        if (lineaSeleccionada.getUnidad().getUnid1() == 0) {
                            lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());

                            if (posicion != -1) {
                                lineaUbicacion.remove(posicion);
                            }

                            if (lineaUbicacion.size() > 0) {
                                if (posicion != -1) {
                                    siguienteLinea(posicion);
                                }

                                Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
                            } else {
                                finUbicacionMercancia();
                            }
                        } else if (lineaSeleccionada.getUnidad().getUnid1() < 0) {
                            lblConfirmar.setText(getString(R.string.confirme_articulo).toUpperCase());

                            if (posicion != -1) {
                                lineaUbicacion.remove(posicion);
                            }

                            if (lineaUbicacion.size() > 0) {
                                if (colocarPalet != null) {
                                    leerPaletCarro("00" + colocarPalet.getMatricula(), false, posicion);
                                }

                                if (colocarCarro != null) {
                                    leerPaletCarro("C" + colocarCarro.getLineas().get(0).getUbicacion(), false, posicion);
                                }

                                Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
                            } else {
                                finUbicacionMercancia();
                            }
                        }
                    }

                    // Reset for the next line, and a new ticket for the next move.
                    isHuecoDiferente = false;
                    nuevoTicket(false);
                } else {
                    error = response.getMensaje();
                    nuevoTicket(false);
                    error2 = true;
                }
            } else {
                error = getString(R.string.error_mover_mercancia);
                error2 = true;
            }

            if (!error.equals("")) {
                if (error2) {
                    Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                    Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
                } else {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }
            }

            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    // Carga las ubicaciones propuestas para colocar los artículos del carro.
    private class ColocarArticulosCarroTask extends AsyncTask<String, Void, LineasCarroResponse> {
        private boolean primero;
        private int linea;

        public ColocarArticulosCarroTask(boolean primero, int linea) {
            this.primero = primero;
            this.linea = linea;
        }

        @Override
        protected void onPreExecute() {
            // The message differs between a first load and a recalculation.
            dialog3 = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog3,
                    (primero) ? getString(R.string.cargando_ruta_carro) : getString(R.string.recalculando_ruta_carro));

            if (!isFinishing()) {
                dialog3.show();
            }
        }

        @Override
        protected LineasCarroResponse doInBackground(String... params) {
            ColocarArticulo ap = new ColocarArticulo();
            ap.setUbicacion(params[0]);
            ap.setIdArticulo(params[1]);
            ap.setUbicacionInicial(params[2]);
            LineasCarroResponse response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.colocarArticulosDelCarro(),
                    Comun.usuario, Comun.password, ap, LineasCarroResponse.class);
            return response;
        }

        @Override
        protected void onPostExecute(LineasCarroResponse response) {
            String error = "";

            if (response != null) {
                // Treats any reply id other than 0 as success, while the other tasks require 1.
                if (response.getRespuesta().getId() != 0) {
                    if ((response.getLineas() != null) && (!response.getLineas().isEmpty())) {
                        colocarCarro = response;
                        // The origin label shows the first carro line's location.
                        lblOrigen.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(colocarCarro.getLineas().get(0).getUbicacion(), 1), UbicacionMercanciaMPapelActivity.this));

                        // The list is reused and emptied, then refilled from scratch, so no entry
                        // of the previous route survives.
                        if (lineaUbicacion == null) {
                            lineaUbicacion = new ArrayList<>();
                        } else {
                            lineaUbicacion.clear();
                        }
                    } else {
                        colocarCarro = null;
                        error = getString(R.string.carro_vacio);
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                    colocarCarro = null;
                }
            } else {
                colocarCarro = null;
                error = (primero) ? getString(R.string.error_cargar_ruta_carro) : getString(R.string.error_recalcular_ruta_carro);
            }

            // A null colocarCarro at this point also covers an error or a missing response, whose
            // message is kept.
            if (colocarCarro != null) {
                if (colocarCarro.getLineas().size() > 0) {
                    for (LineaCarro lin : colocarCarro.getLineas()) {
                        Articulo a = lin.getArticulo();
                        for (UbicacionCantidad uc : lin.getUbicaciones()) {
                            // Each proposed location of each carro line becomes one entry.
                            // Example: a line of article A with proposals X for 6 and Y for 4
                            // gives two entries, both with the line's origin, lot and expiry,
                            // holding 6 and 4.
                            EtiquetaOrdenDestino linea = new EtiquetaOrdenDestino();
                            linea.setUbicacionOrigen(lin.getUbicacion());
                            linea.setUbicacionDestino(uc.getUbicacion());
                            linea.setLote(lin.getLote());
                            linea.setCaducidad(lin.getCaducidad());
                            linea.setArticulo(a);
                            linea.setUnidad(uc.getUnidad());
                            linea.setEtiquetaOrden(uc.getEtiquetaOrden());
                            linea.setStock(uc.getStock());
                            linea.setStockMax(uc.getMaximo());
                            linea.setReservado(uc.getReserva());
                            // With the picking-first box checked, hole type 0 is stored as 100
                            // before sorting, so the comparators see 100 in its place.
                            if (chkPicking.isChecked()) {
                                if (uc.getTipoHueco() == 0) {
                                    linea.setTipoHueco(100L);
                                } else {
                                    linea.setTipoHueco(uc.getTipoHueco());
                                }
                            } else {
                                linea.setTipoHueco(uc.getTipoHueco());
                            }

                            lineaUbicacion.add(linea);
                        }
                    }

                    // The picking-first and reserved-first boxes together choose one of four
                    // comparators; this order fixes which entry guided mode shows first and which
                    // entry a free-mode read selects.
                    if ((chkPicking.isChecked()) && (chkReservado.isChecked())) {
                        Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoTipoReservadoComparator);
                    } else if (chkPicking.isChecked()) {
                        Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoComparator);
                    } else if (chkReservado.isChecked()) {
                        Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoReservadoComparator);
                    } else {
                        Collections.sort(lineaUbicacion, Comparadores.UbicacionMercanciaComparator);
                    }

                    // A fresh adapter over the rebuilt list, and the view option enabled.
                    verPaletAdapter = new UbicacionMercanciaVerPaletAdapter(getApplicationContext(), lineaUbicacion);
                    verOrigen = true;

                    // First load: fills the screen in the chosen mode, using free mode while the
                    // guided question is unanswered, then fetches a ticket for the first move.
                    if (primero) {
                        if (guiadaPreguntado == 1) {
                            if (guiada) {
                                rellenarUbicacionGuiada();
                            } else {
                                rellenarUbicacionNoGuiada();
                            }
                        } else {
                            guiada = false;
                            rellenarUbicacionNoGuiada();
                        }

                        nuevoTicket(false);
                    } else {
                        // Recalculation: shows the entry at the position the move left, or the
                        // first one; in free mode this only clears for a new read.
                        if (linea != -1) {
                            siguienteLinea(linea);
                        } else {
                            siguienteLinea(0);
                        }
                    }
                } else {
                    colocarCarro = null;
                    error = getString(R.string.carro_vacio);
                }

                Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
            } else if (error.isEmpty()) {
                error = getString(R.string.carro_no_vacio);
            }

            if (!error.equals("")) {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
            }

            if (dialog3.isShowing()) {
                dialog3.dismiss();
            }
        }
    }

    // Carga las ubicaciones propuestas para colocar los artículos del palet.
    private class ColocarArticulosPaletTask extends AsyncTask<String, Void, ColocarPaletResponse> {
        private boolean primero;
        private int linea;

        public ColocarArticulosPaletTask(boolean primero, int linea) {
            this.primero = primero;
            this.linea = linea;
        }

        @Override
        protected void onPreExecute() {
            // Shares the activity's dialog field with the article lookups and the palet list.
            dialog = Comun.rellenaDialog(UbicacionMercanciaMPapelActivity.this, dialog,
                    (primero) ? getString(R.string.cargando_ruta_palet) : getString(R.string.recalculando_ruta_palet));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ColocarPaletResponse doInBackground(String... params) {
            es.landezo.ittwsEntidades.params.Palet pallet = new es.landezo.ittwsEntidades.params.Palet();

            // The parameters are the SSCC, the starting article's code and an empty starting
            // location, as leerPaletCarro passes them.
            pallet.setSscc(params[0]);
            pallet.setIdArticulo(params[1]);
            pallet.setUbicacionInicial(params[2]);

            ColocarPaletResponse response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    "colocarArticulosDelPalet", Comun.usuario, Comun.password, pallet, ColocarPaletResponse.class);

            return response;
        }

        @Override
        protected void onPostExecute(ColocarPaletResponse response) {

            String error = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {

                    // Reply id 1 is success here; the list is emptied before it is refilled.
                    if (lineaUbicacion == null) {
                        lineaUbicacion = new ArrayList<>();
                    } else {
                        lineaUbicacion.clear();
                    }

                    colocarPalet = response;
                } else {
                    colocarPalet = null;
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                colocarPalet = null;
                error = (primero) ? getString(R.string.error_cargar_ruta_palet) : getString(R.string.error_recalcular_ruta_palet);
            }

            if (colocarPalet != null) {
                // Palet entries get no origin location; the matricula itself is the origin sent
                // with each move.
                lblOrigen.setText(colocarPalet.getMatricula());

                // Entries are built as for a carro, one per proposed location, with the same
                // hole-type mapping and the same choice of sort.
                for (LineasPalet lin : colocarPalet.getLineas()) {
                    Articulo a = lin.getArticulo();
                    for (UbicacionCantidad uc : lin.getUbicaciones()) {
                        EtiquetaOrdenDestino linea = new EtiquetaOrdenDestino();
                        linea.setCaducidad(lin.getCaducidad());
                        linea.setLote(lin.getLote());
                        linea.setArticulo(a);
                        linea.setUnidad(uc.getUnidad());
                        linea.setUbicacionDestino(uc.getUbicacion());
                        linea.setEtiquetaOrden(uc.getEtiquetaOrden());
                        linea.setStock(uc.getStock());
                        linea.setStockMax(uc.getMaximo());
                        linea.setReservado(uc.getReserva());
                        if (chkPicking.isChecked()) {
                            if (uc.getTipoHueco() == 0) {
                                linea.setTipoHueco(100L);
                            } else {
                                linea.setTipoHueco(uc.getTipoHueco());
                            }
                        } else {
                            linea.setTipoHueco(uc.getTipoHueco());
                        }

                        lineaUbicacion.add(linea);
                    }
                }

                if ((chkPicking.isChecked()) && (chkReservado.isChecked())) {
                    Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoTipoReservadoComparator);
                } else if (chkPicking.isChecked()) {
                    Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoComparator);
                } else if (chkReservado.isChecked()) {
                    Collections.sort(lineaUbicacion, Comparadores.EtiquetaOrdenDestinoReservadoComparator);
                } else {
                    Collections.sort(lineaUbicacion, Comparadores.UbicacionMercanciaComparator);
                }

                verPaletAdapter = new UbicacionMercanciaVerPaletAdapter(getApplicationContext(), lineaUbicacion);
                verOrigen = true;

                if (primero) {

                    // The fill is skipped if the task was cancelled, but the ticket is still
                    // requested.
                    if (!isCancelled()) {
                        if (guiadaPreguntado == 1) {
                            if (guiada) {
                                rellenarUbicacionGuiada();
                            } else {
                                rellenarUbicacionNoGuiada();
                            }
                        } else {
                            guiada = false;
                            rellenarUbicacionNoGuiada();
                        }
                    }

                    nuevoTicket(false);
                } else {
                    if (linea != -1) {
                        siguienteLinea(linea);
                    } else {
                        siguienteLinea(0);
                    }
                }

                Comun.hideTeclado(getCurrentFocus(), UbicacionMercanciaMPapelActivity.this);
            }

            if (!error.equals("")) {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Fetches a ticket and stores it with the device prefix; when created for the end of a palet
     * placement it then closes the palet.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {
        private boolean fin;

        public GetTicketTask(boolean fin) {
            this.fin = fin;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            // No request body is sent for a ticket.
            Respuesta response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
            return response;
        }

        @Override
        protected void onPostExecute(Respuesta response) {
            String error = "";

            if (response != null) {
                if (response.getId() == 1) {
                    // The device id is followed directly by the server's text, with no separator.
                    ticket = Comun.idPDA + response.getMensaje();
                    if ((fin) && (colocarPalet != null)) {
                        new CerrarPaletTask().execute(colocarPalet.getMatricula());
                    }
                } else {
                    error = response.getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_ticket);
            }

            if (!error.equals("")) {
                Comun.sonidoError(UbicacionMercanciaMPapelActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaMPapelActivity.this, error);
            }
        }
    }

    /**
     * Passes the label through the background step unchanged so the mismatch question is shown
     * from onPostExecute.
     */
    private class UbicacionNoCoincidenteTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(String etiqueta) {
            UbicacionMercanciaFragment.newInstance(getString(R.string.ubicacion_incorrecta),
                    getString(R.string.no_ubicacion_propuesta_desea_utilizarla),
                    "cambiar", etiqueta).show(getSupportFragmentManager(), "tagHuecoIncorrecto");
        }
    }

    /**
     * Handles the scanner's result broadcast: a non-empty value is read as a code, and an empty
     * value with enter set to 1 submits the query box instead.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Respuesta del lector de códigos de barras
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String value = intent.getStringExtra("value");

                if (value == null || value.isEmpty()) {
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                } else {
                    leer(value);

                    // On models where ModeloPDA.isControlEAN is true, the units and query fields
                    // are emptied after the read has been handed over.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                }
            }
        }
    }
}
