/*
 * Drives a handheld warehouse screen that either counts stock in bulk ("recuento") or moves it in
 * bulk ("movimiento"), depending on the "modo" intent extra. The user scans an origin, which is a
 * location code or a 20-character EAN-128 pallet label. Its content is loaded into listaConsulta,
 * either flattened from the location response or fetched article by article for a pallet. Scanned
 * or picked articles are then edited for lot, expiry and quantity and upserted into
 * listaAddArticulos. Finally the list is sent to the web service with a ticket fetched by
 * GetTicketTask, together with a recount type, or with a destination location, pallet or
 * consumption flag. The prompt text in lblConfirme doubles as the state that decides what the next
 * scan means. The AsyncTasks write the shared origin, destination and list fields in
 * onPostExecute.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.ArticuloConsultaBotonesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarUbicacionDestinoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ObservacionesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.RecuentoMasivoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.TipoRecuentoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.VaciarArticuloFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.HuecoReservado;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.MovimientoMasivo;
import es.landezo.ittwsEntidades.params.RecuentoMasivo;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLineaReducida;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements each dialog and fragment listener itself, so every dialog result lands
 * back in this class and acts on the same shared fields below.
 */
public class RecuentoMasivoActivity extends BusquedaTiposActivity implements RecuentoMasivoFragment.RecuentoMasivoConsultaPaletHuecoListener,
        DatePickerFragment.DatePickerListener, VaciarArticuloFragment.VaciarArticuloFragmentListener, MensajeAtrasFragment.AtrasListener,
        ArticuloConsultaBotonesFragment.SeleccionarUbicacionListener, CambiarUbicacionDestinoFragment.CambiarUbicacionListener, ArticuloConsultaBotonesFragment.OkListener,
        TipoRecuentoFragment.TipoRecuentoListener, ObservacionesFragment.ObservacionesListener, EjecucionAsyncTask.AsyncTaskListener, BusquedaTiposActivity.CargarArticuloListener {

    /**
     * Prompt label whose text is also read back by confirmarLectura to decide whether a scan is an
     * origin, an article or a destination.
     */
    private TextView lblConfirme;
    private TextView lblOrigen;
    private TextView lblDestino;
    private TextView lblReservado;
    private TextView lbllReservado;
    private TextView lblCodigo;
    private TextView lblReferencia;
    private TextView lblDescripcion;
    private TextView lblCodBarras;
    private TextView lblClasificacion;
    private TextView lbllCantidad;
    private EditText txtLote;
    private EditText txtCantidad;
    private Button btnCaducidad;
    private ImageButton btnAdd;
    private ImageButton btnConversion;
    private Button btnRecontar;
    private Button btnMover;
    private LinearLayout lytLote;
    private LinearLayout lytCaducidad;
    private LinearLayout lytDestino;
    private LinearLayout lytReservado;
    private RelativeLayout lytInfoArticulo;
    private CheckBox chkConsumo;
    /**
     * EAN-128 parse of the last scanned article label. rellenarConsultaArticulo takes the lot and
     * expiry from it, and clear, clearLinea and clearAll reset it to null.
     */
    private TEAN128 t;
    /**
     * Origin location response. It is set by GetHuecoTask and read when building both request
     * kinds; onBackPressed also checks it to tell whether work is in progress.
     */
    private HuecoResponse hueco;
    /**
     * Destination location response, set only when GetHucoTask runs with tipo 2 and the location
     * differs from the origin.
     */
    private HuecoResponse huecoDestino;
    /**
     * Origin pallet, the first entry of the pallet response. Its lines feed CargarArticuloTask and
     * its matricula becomes the SSCC origin sent to the server.
     */
    private Palet palet;
    /**
     * Destination pallet. It is only accepted when it is not blocked and its matricula differs
     * from the origin pallet's.
     */
    private Palet paletDestino;
    /**
     * Last accepted pallet response. It is nulled again when the pallet belongs to an expedition,
     * the response has no pallets, or the origin pallet is empty. onBackPressed checks it together
     * with hueco.
     */
    private PaletsRespuesta paletRespuesta;
    private Articulo articuloSeleccionado;
    /**
     * Origin line currently shown in the form, chosen by iterarLista or onSelectArticulo.
     * onGetFechaCaducidad uses its article's expiry days.
     */
    private LineaArticulos lineaSeleccionada;
    /**
     * Destination kind: "palet", "hueco", "consumo", or "" when none is chosen. setTipoMovimiento
     * branches on it.
     */
    private String destino;
    /**
     * Origin kind, "palet" or "hueco". It is set only in movement mode and in the article-first
     * path, and setTipoMovimiento branches on it.
     */
    private String origen;
    /**
     * Idempotency-style ticket: Comun.idPDA followed by the server's message. It is fetched when
     * the screen loads and again after every submission that gets a server reply, and sent with
     * both kinds of request.
     */
    private String ticket;
    /**
     * Expiry in the base format that is sent to the server, while btnCaducidad shows the display
     * format. An empty string means no expiry has been entered, which addArticulo rejects when the
     * expiry section is visible.
     */
    private String fechaCaducidad;
    /**
     * Lines queued for sending, unique by article code plus lot code, as kept by
     * iterarListaAddArticulo.
     */
    private List<LineaArticulos> listaAddArticulos;
    /**
     * Every article-by-lot line of the current origin. Movement quantities are checked against it
     * and articles are looked up in it.
     */
    private List<LineaArticulos> listaConsulta;
    /**
     * Reduced copy of listaAddArticulos that holds only article code and lot, rebuilt inside each
     * submit task just before the call.
     */
    private List<PaletLineaReducida> listaAddArticulos2;
    /**
     * Progress dialogs reused across tasks: dialog for the permission check and pallet loading,
     * dialog2 for location loading, dialog5 for the recount, dialog6 for the movement and dialog7
     * for reserved locations. dismissDialogs closes any that are still showing.
     */
    private ProgressDialog dialog, dialog2, dialog3, dialog4, dialog5, dialog6, dialog7;
    private String modo;
    /**
     * Extra "volver". When true, a successful movement finishes the screen with RESULT_OK, and
     * back closes the task even with an origin loaded.
     */
    private boolean volver;
    /**
     * Set to "hueco" or "palet" when an origin loads in recount mode.
     */
    private String tipoConsulta;
    /**
     * Recount type sent with the recount. It stays 0 when the server has no recount types.
     */
    private int idTipoRecuento;
    private String observaciones;
    private ArticuloConsultaBotonesFragment dialogUbic;
    /**
     * True while an article was scanned before any origin. GetHuecoTask then asks the user to
     * confirm the chosen location as origin instead of treating it as a destination.
     */
    private boolean modoInverso = false;
    /**
     * True until an origin has loaded. It is passed to RecuentoMasivoFragment and restored by
     * clearAll and cambiarOrigenHuecoToPalet.
     */
    private boolean principio = true;
    /**
     * Tells onSelectTipoRecuento what a chosen table row means: 1 sends the recount with that
     * type, 2 stores its name as the observations.
     */
    private int modoTipoRecuento;
    /**
     * Quantity and lot that limpiarInputs puts back into the form after each scan on PDA models
     * with EAN control.
     */
    private double ultimaCantidad;
    private String ultimoLote;
    private Llamadas llamadas;
    /**
     * Article code passed in the intent. When it is non-empty, loading an origin also looks this
     * article up automatically, and rellenarDatosLinea prefills its preset quantity.
     */
    private String idArticulo;
    /**
     * Preset quantity for idArticulo. A value of 0 means the form is filled with the lot's stock
     * instead.
     */
    private double cantidad;
    /**
     * Extra "urgente". It skips starting the location task and makes back ask for confirmation
     * through VOLVER_REQ.
     */
    private boolean reposicionUrgente;
    /**
     * Request codes told apart in onActivityResult: 10 for the unit conversion screen, 100 for the
     * confirm-to-leave message.
     */
    private final static int CONVERSION_REQ = 10;
    private final static int VOLVER_REQ = 100;

    /**
     * Returns the selected article, or null when none has been looked up yet.
     */
    public Articulo getArticulo() {
        if (articuloSeleccionado != null) {
            return articuloSeleccionado;
        }
        return null;
    }

    /**
     * Returns the live queued list rather than a copy, so changes made by a caller affect what
     * gets sent.
     */
    public List<LineaArticulos> getListaAddArticulos() {
        return listaAddArticulos;
    }

    public List<LineaArticulos> getListaConsulta() {
        return listaConsulta;
    }
    @Override
    protected void onCreate(Bundle onSaveInstanceState) {
        // All view binding and listener wiring depend on Comun.cargarCreate returning true.
        // Otherwise the layout is shown with no handlers and no state is initialised.
        super.onCreate(onSaveInstanceState);
        setContentView(R.layout.activity_recuento_masivo);
        Comun.orientacionPantalla(Comun.modeloId,this);
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Typed codes are read with the spinner position as the read type. Scanner
                    // reads use 5 instead, and only read type 5 parses EAN-128 lot and expiry data
                    // in consultaArticulo.
                    leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
                }
            });

            btnCaducidad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the date picker with the currently shown date. The result returns
                    // through onGetFechaCaducidad.
                    Pantallas.goFecha(RecuentoMasivoActivity.this, btnCaducidad.getText().toString());
                }
            });

            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goConversion();
                }
            });

            // Checking consumption turns the destination into "consumo". Unchecking blanks both
            // the label and destino, so goMovimiento again demands a scanned destination.
            chkConsumo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        lblDestino.setText(getString(R.string.consumo));
                        destino = "consumo";
                    } else {
                        lblDestino.setText("");
                        destino = "";
                    }
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard before validating, because addArticulo may show a
                    // confirmation dialog or toasts.
                    Comun.hideTeclado(getCurrentFocus(), RecuentoMasivoActivity.this);
                    addArticulo(articuloSeleccionado);
                }
            });

            btnRecontar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recontar does not send immediately: cargarTiposRecuento first decides
                    // whether the user must pick a recount type.
                    cargarTiposRecuento();
                }
            });

            btnMover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goMovimiento();
                }
            });
        }
    }

    /**
     * Opens ConversionesActivity only when the selected article has at least one unit conversion;
     * a null list and an empty list both just show a toast. The current quantity is sent as "0"
     * when the field is empty, and the converted value comes back in onActivityResult under
     * CONVERSION_REQ. It assumes articuloSeleccionado is set, which holds because the conversion
     * button becomes visible only after an article is shown.
     */
    private void goConversion() {
        Comun.hideTeclado(getCurrentFocus(), RecuentoMasivoActivity.this);
        if (articuloSeleccionado.getConversionUnidades() != null) {
            if (articuloSeleccionado.getConversionUnidades().size() != 0) {
                Intent intent = new Intent(RecuentoMasivoActivity.this, ConversionesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("nombreUnidad", articuloSeleccionado.getNombreUnidad());
                bundle.putString("cantidad", txtCantidad.getText().toString().equals("") ? "0" : txtCantidad.getText().toString());
                bundle.putString("codigoArticulo", articuloSeleccionado.getCodigo());
                intent.putExtras(bundle);
                startActivityForResult(intent, CONVERSION_REQ);
            } else {
                Toast.makeText(getApplicationContext(), R.string.sin_opciones_conversion, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.sin_opciones_conversion, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the views, resets the session fields, requests a ticket, reads the extras, and then
     * starts the screen in the mode those extras select. The order matters: modo must be read
     * before the mode checks below, and the scanner is set up with the volver flag.
     */
    private void loadActivity() {
        txtLote = (EditText) findViewById(R.id.txtRecuentoMasivoLote);
        txtCantidad = (EditText) findViewById(R.id.txtRecuentoMasivoUnidades);
        lblConfirme = (TextView) findViewById(R.id.lbllRecuentoMasivoLeaConfirme);
        lblOrigen = (TextView) findViewById(R.id.lblRecuentoMasivoOrigen);
        lblDestino = (TextView) findViewById(R.id.lblRecuentoMasivoDestino);
        lblReservado = (TextView) findViewById(R.id.lblRecuentoMasivoReservado);
        lbllReservado = (TextView) findViewById(R.id.lbllRecuentoMasivoReservado);
        lblCodigo = (TextView) findViewById(R.id.lblRecuentoMasivoCodigo);
        lblReferencia = (TextView) findViewById(R.id.lblRecuentoMasivoReferencia);
        lblDescripcion = (TextView) findViewById(R.id.lblRecuentoMasivoDescripcion);
        lblCodBarras = (TextView) findViewById(R.id.lblRecuentoMasivoCodBarras);
        lblClasificacion = (TextView) findViewById(R.id.lblRecuentoMasivoClasificacion);
        lbllCantidad = (TextView) findViewById(R.id.lbllRecuentoMasivoUnidades);
        btnCaducidad = (Button) findViewById(R.id.btnRecuentoMasivoCaducidad);
        btnAdd = (ImageButton) findViewById(R.id.btnRecuentoMasivoAdd);
        btnRecontar = (Button) findViewById(R.id.btnRecuentoMasivoRecontar);
        btnMover = (Button) findViewById(R.id.btnRecuentoMasivoMover);
        btnConversion = (ImageButton) findViewById(R.id.btnRecuentoMasivoConversion);
        lytLote = (LinearLayout) findViewById(R.id.lytRecuentoMasivoLote);
        lytCaducidad = (LinearLayout) findViewById(R.id.lytRecuentoMasivoCaducidad);
        lytDestino = (LinearLayout) findViewById(R.id.lytRecuentoMasivoDestino);
        lytReservado = (LinearLayout) findViewById(R.id.lytRecuentoMasivoReservado);
        lytInfoArticulo = (RelativeLayout) findViewById(R.id.lytRecuentoMasivoInfoArticulo);
        chkConsumo = (CheckBox) findViewById(R.id.chkRecuentoMasivoConsumo);

        listaAddArticulos = new ArrayList<>();
        listaConsulta = new ArrayList<>();
        idTipoRecuento = 0;
        idArticulo = "";
        observaciones = "";
        llamadas = new Llamadas(this, this);
        // The ticket comes back later, in GetTicketTask.onPostExecute. Until then the ticket field
        // is still unset.
        nuevoTicket();

        Bundle bundle = getIntent().getExtras();
        String huecoArticulo = "";
        if (bundle != null) {
            modo = bundle.getString("modo") != null ? bundle.getString("modo") : "";
            volver = bundle.getBoolean("volver");
            huecoArticulo = bundle.getString("origen") != null ? bundle.getString("origen") : "";
            idArticulo = bundle.getString("idArticulo") != null ? bundle.getString("idArticulo") : "";
            cantidad = bundle.getDouble("cantidad");
            reposicionUrgente = bundle.getBoolean("urgente");
        }

        initScanner(volver);
        // Movement mode shows the destination and reserved-location rows. Consumption stays hidden
        // until the permission is known.
        if (modo.equals("movimiento")) {
            lytDestino.setVisibility(View.VISIBLE);
            lytReservado.setVisibility(View.VISIBLE);
            chkConsumo.setVisibility(View.GONE);

            // An urgent reposition does not start a new location task here.
            if(!reposicionUrgente) {
                Comun.inicioTarea(RecuentoMasivoActivity.this, Comun.UBICACION_MERCANCIA);
            }

            // The consumption permission is cached in Comun.permisoConsumo. The first time, it is
            // requested from the server, and the answer arrives through
            // onAsyncTaskReturn("getPermisoUsuario").
            if (Comun.permisoConsumo == null) {
                permisoConsumo();
            } else {
                chkConsumo.setVisibility(Comun.permisoConsumo == 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            chkConsumo.setVisibility(View.GONE);
            Comun.inicioTarea(RecuentoMasivoActivity.this, Comun.INVENTARIO);
        }

        // An origin passed in the extras is loaded at once. In movement mode,
        // GetHuecosReservadosTask first looks up the article's picking location and then calls
        // consultaPaletHueco itself in its onPostExecute.
        if (!huecoArticulo.isEmpty()) {
            if (modo.equals("movimiento")) {
                new GetHuecosReservadosTask(huecoArticulo).execute(idArticulo);
            } else {
                consultaPaletHueco(huecoArticulo, 1, spConsulta.getSelectedItemPosition());
            }
        }
    }

    /**
     * Registers this activity as the base class's article-loading listener, passes the flag that
     * controls scanner receiver teardown, and creates the receiver that turns scan broadcasts into
     * leer calls.
     */
    private void initScanner(boolean destroyReciever) {
        setLlamadas(llamadas);
        setDestroyBarcodes(destroyReciever);
        super.setListener(RecuentoMasivoActivity.this);
        scanReceiver = new ScannerResultReceiver();
    }

    private void goMovimiento() {
        // A destination exists when the destination label has text or consumption is checked.
        // Otherwise it plays the error sound and does not send.
        if (lblDestino.getText().toString().isEmpty() && !chkConsumo.isChecked()) {
            Toast.makeText(getApplicationContext(), R.string.lea_un_destino, Toast.LENGTH_SHORT).show();
            Comun.sonidoError(this);
        } else {
            doMovimiento();
        }
    }

    /**
     * Acts only when an origin location is set. It empties the origin content (creating the list
     * if it is null), forgets the location and returns the prompt to asking for an origin.
     */
    private void limpiarHuecoOrigen() {
        if (this.hueco != null) {
            if (this.listaConsulta != null) {
                this.listaConsulta.clear();
            } else {
                this.listaConsulta = new ArrayList<>();
            }
            this.hueco = null;
            this.lblOrigen.setText("");
            this.lblConfirme.setText(getString(R.string.confirme_origen));
        }
    }

    /**
     * Same reset as limpiarHuecoOrigen, but for an origin pallet.
     */
    private void limpiarPaletOrigen() {

        if (this.palet != null) {
            if (this.listaConsulta != null) {
                this.listaConsulta.clear();
            } else {
                this.listaConsulta = new ArrayList<>();
            }
            this.palet = null;
            this.lblOrigen.setText("");
            this.lblConfirme.setText(getString(R.string.confirme_origen));
        }
    }

    /**
     * opcion 1 treats the read as an origin and opcion 2 as a destination. A location code goes to
     * GetHuecoTask. A 20-character EAN-128 that parses as a matricula goes to GetPaletTask. Any
     * other code is taken as an article scanned before the origin, but only with opcion 1. For
     * example, a 20-character EAN-128 that parses but is not a matricula shows the wrong-matricula
     * error, and a 13-digit code read as origin becomes an article lookup with modoInverso set.
     */
    private void consultaPaletHueco(String leido, int opcion, int tipoLectura) {

        if (!CodigoBarras.esHueco(leido)) {

            if (CodigoBarras.esEan128(leido) && leido.length() == 20) {
                TEAN128 t128 = CodigoBarras.analizaCodigoBarras(leido, true);
                if (t128 != null) {
                    if (t128.isMatricula()) {
                        new GetPaletTask(opcion).execute(t128.getCodigoSeriado());
                    } else {
                        Comun.sonidoError(this);
                        Pantallas.goMostrarMensajeError(this, getString(R.string.matricula_incorrecta));
                    }
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_barras_incorrecto));
                }
            } else {
                if (opcion == 1) {
                    modoInverso = true;
                    consultaArticulo(leido, tipoLectura);
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.lea_palet_hueco));
                }
            }
        } else {
            // The location code is standardised first. An empty result means it could not be used,
            // so the method returns with only the error sound and leaves the keyboard as it was.
            leido = CodigoBarras.getHuecoStandard(leido);
            if (leido.isEmpty()) {
                Comun.sonidoError(this);
                return;
            } else {
                leido = Comun.huecoTiendaProinco(leido);
            }
            new GetHuecoTask(opcion).execute(leido);
        }
        Comun.hideTeclado(getCurrentFocus(), RecuentoMasivoActivity.this);
    }

    private void consultaArticulo(String leido, int tipoLectura) {
        // Clears the article form before the lookup, so a failed lookup leaves no data from the
        // previous article on screen.
        clear();

        // 5: lectura desde el escáner de la PDA
        if (CodigoBarras.esEan128(leido) && tipoLectura == 5) {
            // Only scanner reads keep the parsed EAN-128 in t, and that is where the lot and
            // expiry prefill comes from. Typed codes never prefill them.
            this.t = CodigoBarras.analizaCodigoBarras(leido, true);
        }
        // The lookup runs in the base class. Its result comes back through onCargarArticulo or
        // onAsyncTaskReturn and ends in rellenarConsultaArticulo.
        consultarArticulo(leido, tipoLectura, 0);
    }

    /**
     * Fills the form from an origin line. The quantity shown is the lot's stock unless this
     * article is the intent's idArticulo and a non-zero preset cantidad was given. For example,
     * with idArticulo "A1", cantidad 5 and a line for A1 with 12 in stock, the field shows 5; with
     * cantidad 0 it shows 12; a line for any other article shows its own stock.
     */
    private void rellenarDatosLinea(LineaArticulos linea) {

        lytInfoArticulo.setVisibility(View.VISIBLE);
        btnConversion.setVisibility(View.VISIBLE);
        lblCodigo.setText(linea.getArticulo().getCodigo());
        lblReferencia.setText(linea.getArticulo().getReferencia());
        lblCodBarras.setText(linea.getArticulo().getCodigoBarras());
        lblDescripcion.setText(linea.getArticulo().getDescripcion());
        lblClasificacion.setText(linea.getArticulo().getClasificacion());
        lbllCantidad.setText(linea.getArticulo().getNombreUnidad() + ":");
        if (idArticulo.isEmpty())
            txtCantidad.setText(Comun.getNumeroFormateado(linea.getLote().getUnidad1()));
        else if (idArticulo.equalsIgnoreCase(linea.getArticulo().getCodigo()))
            txtCantidad.setText(Comun.getNumeroFormateado((cantidad == 0) ? linea.getLote().getUnidad1() : cantidad));
        else {
            txtCantidad.setText(Comun.getNumeroFormateado(linea.getLote().getUnidad1()));
        }
        // Puts the cursor after the prefilled number so the user can correct it without selecting
        // the text first.
        txtCantidad.setSelection(txtCantidad.getText().toString().length());
        fechaCaducidad = linea.getLote().getCaducidad();
        Comun.filtrarCaducidad(RecuentoMasivoActivity.this, fechaCaducidad, String.valueOf(linea.getArticulo().getDiasCaducado()));
        txtLote.setText(linea.getLote().getCodigo());
        btnCaducidad.setText(Comun.getFechaNormal(fechaCaducidad));
        // The lot and expiry sections appear only when the article's control flags equal 1.
        // addArticulo validates according to which sections are visible, so this visibility is
        // also the validation rule.
        lytLote.setVisibility((linea.getArticulo().getControlLote() == 1) ? View.VISIBLE : View.GONE);
        lytCaducidad.setVisibility((linea.getArticulo().getControlCaducidad() == 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Lists the article's locations in a dialog kept in dialogUbic. A choice returns through
     * onSelectUbicacion, and elegirUbicacionOrigen later closes the dialog.
     */
    private void goUbicaciones() {
        dialogUbic = ArticuloConsultaBotonesFragment.newInstance(getString(R.string.consulta_ubicaciones), 3, "masivo");
        dialogUbic.show(getSupportFragmentManager(), "tagConsulta");
    }

    /**
     * Used in recount mode when the article is not in the origin. It shows the article so a new
     * line can still be counted for it, and does nothing when no article is selected.
     */
    private void rellenarNoEncontrado() {
        if (articuloSeleccionado != null) {
            lblCodigo.setText(articuloSeleccionado.getCodigo());
            lblReferencia.setText(articuloSeleccionado.getReferencia());
            lblCodBarras.setText(articuloSeleccionado.getCodigoBarras());
            lblDescripcion.setText(articuloSeleccionado.getDescripcion());
            lblClasificacion.setText(articuloSeleccionado.getClasificacion());
            lbllCantidad.setText(articuloSeleccionado.getNombreUnidad() + ":");
            Toast.makeText(getApplicationContext(), R.string.articulo_no_incluido_origen, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the article form and the per-line state (expiry, selected line, EAN-128 parse). It
     * does not touch articuloSeleccionado, the origin, the destination or the lists.
     */
    private void clear() {
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblDescripcion.setText("");
        lblCodBarras.setText("");
        txtLote.setText("");
        btnCaducidad.setText("");
        txtCantidad.setText("");
        lblConfirme.setText(getString(modo.equals("recuento") ? R.string.confirme_articulo : R.string.confirme_articulo_o_destino));
        lytInfoArticulo.setVisibility(View.GONE);
        btnConversion.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);
        lytLote.setVisibility(View.GONE);
        fechaCaducidad = "";
        lineaSeleccionada = null;
        t = null;

    }

    /**
     * Same as clear, except that for one specific Comun.cliente value lineaSeleccionada survives.
     * It runs after each line is added.
     */
    private void clearLinea() {
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblDescripcion.setText("");
        lblCodBarras.setText("");
        txtLote.setText("");
        btnCaducidad.setText("");
        txtCantidad.setText("");
        lblConfirme.setText(getString(modo.equals("recuento") ? R.string.confirme_articulo : R.string.confirme_articulo_o_destino));
        lytInfoArticulo.setVisibility(View.GONE);
        btnConversion.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);
        lytLote.setVisibility(View.GONE);
        fechaCaducidad = "";
        if (!Comun.cliente.equalsIgnoreCase("LLINARES")) {
            lineaSeleccionada = null;
        }
        t = null;
    }

    /**
     * Returns the whole session to its starting state: origin, destination, pallets, all three
     * lists, consumption flag and submit buttons. It runs after a successful send, and from
     * onAtras and onOk.
     */
    private void clearAll() {
        lblConfirme.setText(getString(R.string.confirme_origen));
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblDescripcion.setText("");
        lblCodBarras.setText("");
        lblOrigen.setText("");
        lblDestino.setText("");
        txtLote.setText("");
        btnCaducidad.setText("");
        txtCantidad.setText("");
        lytInfoArticulo.setVisibility(View.GONE);
        btnConversion.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);
        lytLote.setVisibility(View.GONE);
        fechaCaducidad = "";
        lineaSeleccionada = null;
        t = null;
        hueco = null;
        huecoDestino = null;
        paletRespuesta = null;
        palet = null;
        paletDestino = null;
        principio = true;
        modoInverso = false;
        btnMover.setVisibility(View.GONE);
        btnRecontar.setVisibility(View.GONE);
        chkConsumo.setChecked(false);

        if (listaConsulta != null)
            listaConsulta.clear();
        if (listaAddArticulos != null)
            listaAddArticulos.clear();
        if (listaAddArticulos2 != null)
            listaAddArticulos2.clear();

    }

    /**
     * Picks the first origin line whose article code matches, which is the first lot listed when
     * the article has several. If none matches, recount mode keeps the article for manual entry,
     * while movement mode rejects it and clears the form.
     */
    private void iterarLista(List<LineaArticulos> lista, String idArticulo) {
        for (final LineaArticulos r : lista) {
            if (r.getArticulo().getCodigo().equals(idArticulo)) {
                lineaSeleccionada = r;
                rellenarDatosLinea(r);
                txtCantidad.requestFocus();
                return;
            }
        }
        if (getIntent().getStringExtra("modo").equals("recuento")) {
            rellenarNoEncontrado();
            txtCantidad.requestFocus();
        } else {
            Toast.makeText(getApplicationContext(), R.string.articulo_no_incluido_origen, Toast.LENGTH_SHORT).show();
            clear();
        }
    }

    /**
     * Upserts by article code plus lot code, keeping the position. For example, with [A/L1, B/L2],
     * adding A/L1 with 3 units replaces index 0 in place, while adding A/L9 is appended as a third
     * line.
     */
    private void iterarListaAddArticulo(List<LineaArticulos> lista, LineaArticulos lineaA) {

        for (LineaArticulos linea : lista) {
            if (linea.getArticulo().getCodigo().equals(lineaA.getArticulo().getCodigo()) &&
                    linea.getLote().getCodigo().equals(lineaA.getLote().getCodigo())) {
                int index = lista.indexOf(linea);
                lista.remove(index);
                lista.add(index, lineaA);
                return;
            }
        }

        lista.add(lineaA);

    }

    private void addArticulo(Articulo articulo) {
        // The checks follow which sections are visible: lot and expiry together, lot only, or
        // expiry only. An article with neither control skips straight to the quantity rules.
        if (lytLote.getVisibility() == View.VISIBLE && lytCaducidad.getVisibility() == View.VISIBLE) {
            if (txtLote.getText().toString().equals("") || fechaCaducidad.equals("")) {
                Toast.makeText(getApplicationContext(), R.string.introduzca_lote_caducidad, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (lytLote.getVisibility() == View.VISIBLE) {
            if (txtLote.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), R.string.introduzca_lote, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (lytCaducidad.getVisibility() == View.VISIBLE) {
            if (fechaCaducidad.equals("")) {
                Toast.makeText(getApplicationContext(), R.string.introduzca_caducidad, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Movement lines must match an origin line by the shown article code and typed lot, with a
        // quantity above 0 and no more than that lot's stock. For example, with 10 in stock, 12 is
        // refused, 0 or empty asks for a quantity, and 10 is added. A code and lot pair absent
        // from the origin gets its own toast.
        if (getIntent().getStringExtra("modo").equals("movimiento")) {
            double unidad;
            if (txtCantidad.getText().toString().equals("")) {
                unidad = 0;
            } else {
                unidad = Double.parseDouble(txtCantidad.getText().toString());
            }
            for (LineaArticulos linea : listaConsulta) {
                // Matching uses the form's label and lot text, not lineaSeleccionada, so an edited
                // lot is checked against the origin line with that lot.
                if (linea.getArticulo().getCodigo().equals(lblCodigo.getText().toString()) &&
                        linea.getLote().getCodigo().equals(txtLote.getText().toString())) {
                    if (unidad > linea.getLote().getUnidad1()) {
                        Toast.makeText(getApplicationContext(), R.string.cantidad_superior_origen, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (unidad == 0) {
                        Toast.makeText(getApplicationContext(), R.string.indique_cantidad_movimiento, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        addMovimientoRecuento(articulo);
                        return;
                    }
                }
            }
            Toast.makeText(getApplicationContext(), R.string.codigo_lote_no_incluido_origen, Toast.LENGTH_SHORT).show();
        } else {
            // In recount, an empty or "0" quantity means emptying the article, which is confirmed
            // through VaciarArticuloFragment. Confirming reaches onVaciar and adds the line with 0
            // units.
            if (txtCantidad.getText().toString().equals("") || txtCantidad.getText().toString().equals("0")) {
                VaciarArticuloFragment dialog = VaciarArticuloFragment.newInstance(getString(R.string.vaciar), getString(R.string.vaciar_articulo));
                dialog.show(getSupportFragmentManager(), "tagVaciarArticulo");
            } else {
                addMovimientoRecuento(articulo);
            }
        }
    }

    /**
     * Builds a fresh lot from the form: lot text, base-format expiry and quantity, where an empty,
     * "0" or unparseable quantity becomes 0. It upserts the line, clears the form and shows the
     * submit button for the current mode. With no article selected it only shows a toast.
     */
    private void addMovimientoRecuento(Articulo articulo) {
        if (articulo != null) {
            LineaArticulos linea = new LineaArticulos();
            Lote lote = new Lote();
            lote.setCodigo(txtLote.getText().toString());
            lote.setCaducidad(fechaCaducidad);
            if (txtCantidad.getText().toString().equals("0") || txtCantidad.getText().toString().equals("")) {
                lote.setUnidad1(0);
            } else {
                try {
                    lote.setUnidad1(Double.parseDouble(txtCantidad.getText().toString()));
                } catch (Exception e) {
                    lote.setUnidad1(0);
                }
            }

            linea.setArticulo(articulo);
            linea.setLote(lote);

            iterarListaAddArticulo(listaAddArticulos, linea);
            Toast.makeText(getApplicationContext(), R.string.articulo_aniadido, Toast.LENGTH_SHORT).show();
            clearLinea();

            if (modo.equals("movimiento")) {
                btnMover.setVisibility(View.VISIBLE);
            } else {
                btnRecontar.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.seleccione_articulo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the origin and destination into the movement request and returns "OK", or the message
     * for the last missing piece it found. It runs on the worker thread of DoMovimientoMasivoTask
     * and reads the activity fields directly. Each side sets either an SSCC or a location code and
     * blanks the other.
     */
    private String setTipoMovimiento(MovimientoMasivo movimiento) {
        String msgComprobar = "OK";

        if (movimiento != null) {
            if (origen.equals("palet")) {
                if (palet != null)
                    movimiento.setSsccOrigen(palet.getMatricula());
                else
                    msgComprobar = getString(R.string.palet_origen_no_leido);

                movimiento.setUbicacionOrigen("");

                // Destination "palet" needs paletDestino and "consumo" needs nothing scanned. Any
                // other value, including "", is treated as a location and needs huecoDestino.
                if (destino.equals("palet")) {
                    if (paletDestino != null)
                        movimiento.setSsccDestino(paletDestino.getMatricula());
                    else
                        msgComprobar = getString(R.string.palet_destino_no_leido);

                    movimiento.setUbicacionDestino("");
                } else if (destino.equals("consumo")) {
                    // Consumption is sent as a fixed location code, and no destination SSCC is set
                    // on this branch.
                    movimiento.setUbicacionDestino("00000000000");
                } else {
                    if (huecoDestino != null)
                        movimiento.setUbicacionDestino(huecoDestino.getHueco().getCodigo());
                    else
                        msgComprobar = getString(R.string.hueco_origen_no_leido);

                    movimiento.setSsccDestino("");
                }
            } else {
                if (hueco != null)
                    movimiento.setUbicacionOrigen(hueco.getHueco().getCodigo());
                else
                    msgComprobar = getString(R.string.hueco_destino_no_leido);

                movimiento.setSsccOrigen("");

                if (destino.equals("palet")) {
                    if (paletDestino != null)
                        movimiento.setSsccDestino(paletDestino.getMatricula());
                    else
                        msgComprobar = getString(R.string.palet_destino_no_leido);

                    movimiento.setUbicacionDestino("");
                } else if (destino.equals("consumo")) {
                    movimiento.setUbicacionDestino("00000000000");
                } else {
                    if (huecoDestino != null)
                        movimiento.setUbicacionDestino(huecoDestino.getHueco().getCodigo());
                    else
                        msgComprobar = getString(R.string.hueco_destino_no_leido);

                    movimiento.setSsccDestino("");
                }
            }
        }

        return msgComprobar;
    }

    /**
     * The current prompt text is the screen's state. An origin prompt makes the scan an origin. An
     * article or data prompt makes it an article in recount; in movement, a location or pallet
     * code becomes the destination and anything else an article. Each word is checked both as-is
     * and lowercased, because the prompts contain it in either case. A prompt that matches none of
     * these drops the scan.
     */
    private void confirmarLectura(String leido, int tipoLectura) {
        String confirme = lblConfirme.getText().toString();

        if (confirme.contains(getString(R.string.origen).toLowerCase()) ||
                confirme.contains(getString(R.string.origen))) {
            consultaPaletHueco(leido, 1, tipoLectura);
        } else if (confirme.contains(getString(R.string.articulo).toLowerCase()) ||
                confirme.contains(getString(R.string.articulo)) ||
                confirme.contains(getString(R.string.datos).toLowerCase())) {
            if (modo.equals("recuento")) {
                consultaArticulo(leido, tipoLectura);
            } else {
                if (leerMatriculaHueco(leido)) {
                    consultaPaletHueco(leido, 2, tipoLectura);
                } else {
                    consultaArticulo(leido, tipoLectura);
                }
            }
        }
    }

    /**
     * Applies the same code classification as consultaPaletHueco, a location code or a
     * 20-character EAN-128 matricula, but without side effects. That lets confirmarLectura route
     * destinations before any task starts.
     */
    private boolean leerMatriculaHueco(String leido) {
        boolean valido = false;

        if (CodigoBarras.esHueco(leido)) {
            valido = true;
        } else {
            if (CodigoBarras.esEan128(leido) && leido.length() == 20) {
                TEAN128 t128 = CodigoBarras.analizaCodigoBarras(leido, true);
                if (t128 != null) {
                    if (t128.isMatricula()) {
                        valido = true;
                    }
                } else {
                    valido = false;
                }
            } else {
                valido = false;
            }
        }
        return valido;
    }

    /**
     * Replaces the queued lines with every origin line at its current stock quantity, adding the
     * same line objects rather than copies. If both lists already hold equal elements, it only
     * reports that everything was added, and it does not show the move button.
     */
    private void moverTodo(List<LineaArticulos> listaDesde, List<LineaArticulos> listaHasta) {

        if (listaDesde.equals(listaHasta)) {
            Toast.makeText(getApplicationContext(), R.string.ya_aniadido_todos_articulos, Toast.LENGTH_SHORT).show();
        } else {
            listaHasta.clear();
            for (LineaArticulos linea : listaDesde) {
                listaHasta.add(linea);
            }
            Toast.makeText(getApplicationContext(), R.string.articulos_aniadidos, Toast.LENGTH_SHORT).show();
            btnMover.setVisibility(View.VISIBLE);
        }
    }

    private void leer(final String leido, final int tipoLectura) {
        // Scans arrive from a broadcast receiver, so the routing is posted to the UI thread before
        // it touches views.
        RecuentoMasivoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(leido, tipoLectura);
            }
        });
    }

    private void nuevoTicket() {
        // Each call starts a new background request; the ticket is replaced only if that request
        // succeeds.
        new GetTicketTask().execute();
    }

    /**
     * Rejects only a destination that is the same object kind with the same identity as the
     * origin: the same pallet matricula, or the same location code. A location-to-pallet move, any
     * unset side, and recount mode all pass.
     */
    private boolean comprobarOrigenDestino() {
        boolean isValido = true;

        if (!modo.equals("recuento")) {
            if (this.origen != null && this.destino != null) {
                if (this.origen.equals("palet") && this.destino.equals("palet")) {
                    if (this.palet != null && this.paletDestino != null) {
                        if (this.palet.getMatricula().equals(this.paletDestino.getMatricula())) {
                            isValido = false;
                        }
                    }
                } else if (this.origen.equals("hueco") && this.destino.equals("hueco")) {
                    if (this.hueco != null && this.huecoDestino != null) {
                        if (this.hueco.getHueco().getCodigo().equals(this.huecoDestino.getHueco().getCodigo())) {
                            isValido = false;
                        }
                    }
                }
            }
        }

        return isValido;
    }

    /**
     * Runs after the user confirms the location chosen in the article-first path. It leaves that
     * mode, selects the article's line in the newly loaded origin and closes the location list.
     * Nothing happens when the origin or article is missing.
     */
    private void elegirUbicacionOrigen() {
        modoInverso = false;
        if (this.hueco != null) {
            if (articuloSeleccionado != null) {
                iterarLista(listaConsulta, articuloSeleccionado.getCodigo());
                if (dialogUbic != null) {
                    dialogUbic.dismiss();
                }
            }
        }
    }

    /**
     * Used after each scan on models with EAN control: the consult field is emptied and the last
     * saved quantity and lot are put back.
     */
    private void limpiarInputs() {
        txtCantidad.setText(Comun.getNumeroFormateado(ultimaCantidad));
        txtConsulta.setText("");
        txtLote.setText(ultimoLote);
    }

    private void pulsarEnter() {
        // The scanner's enter key only submits when the consult field has focus, so it cannot fire
        // a read from another field.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
        }
    }

    private void getUltimosDatos() {
        // Throws NumberFormatException when the quantity field is empty or not a number.
        ultimaCantidad = Double.parseDouble(txtCantidad.getText().toString());
        ultimoLote = txtLote.getText().toString();
    }

    private void doRecuento() {
        new DoRecuentoMasivoTask().execute();
    }

    private void doMovimiento() {
        // The consumption flag is passed as 1 or 0. The destination itself is resolved later, in
        // setTipoMovimiento.
        new DoMovimientoMasivoTask(chkConsumo.isChecked() ? 1 : 0).execute();
    }

    private void goTiposRecuento() {
        // Mode 1 makes the type chosen in the dialog send the recount at once.
        modoTipoRecuento = 1;

        RecuentoMasivoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipoRecuentoFragment dialogTipos = TipoRecuentoFragment.newInstance("Tipos Recuento");
                dialogTipos.show(getSupportFragmentManager(), "tagTiposRecuento");
            }
        });
    }

    /**
     * Recount types are cached in Comun.tiposRecuento. A null cache loads them from the server. An
     * empty cache means the server has none, so the recount is sent with type 0 and no dialog.
     */
    private void cargarTiposRecuento() {
        if (Comun.tiposRecuento == null) {
            new CargarTiposRecuentoTask().execute();
        } else {
            if (!Comun.tiposRecuento.isEmpty()) {
                goTiposRecuento();
            } else {
                idTipoRecuento = 0;
                doRecuento();
            }
        }
    }

    private void permisoConsumo() {
        // Reuses the shared dialog when it already exists, only changing its text. The permission
        // answer arrives asynchronously through onAsyncTaskReturn.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_permisos));
        } else {
            dialog.setMessage(getString(R.string.comprobando_permisos));
        }
        llamadas.permisoUsuario(Comun.PERMISO_MOVIMIENTO_CONSUMO, 1, dialog);
    }

    /**
     * A non-null answer is cast to int and cached globally, so later screens skip the server call.
     * Consumption is offered only when the value is 1. A null answer shows the permission error
     * and caches nothing.
     */
    private void validarPermisoConsumo(Object data) {
        String msgComprobar = "";

        if (data != null) {
            Comun.permisoConsumo = (int) data;
            chkConsumo.setVisibility(Comun.permisoConsumo == 1 ? View.VISIBLE : View.GONE);
        } else {
            msgComprobar = getString(R.string.error_comprobar_permisos);
        }

        if (!msgComprobar.isEmpty()) {
            Pantallas.goMostrarMensajeError(this, msgComprobar);
        }
    }

    private void tiposRecuento() {
        // Mode 2 reuses the type list to fill observaciones instead of sending.
        modoTipoRecuento = 2;
        Comun.cargarTiposRecuento(this);
    }

    private void observaciones() {
        // Opens the observations editor with the current text; the edited text returns in
        // getObservaciones.
        Pantallas.goObservaciones(this, observaciones);
    }

    /**
     * Handles an article lookup result. It selects the article, shows the form, and prefills the
     * lot and expiry from a scanned EAN-128 label when those controls apply. Then it either lists
     * the article's locations, when no origin was read yet, or finds the article's line in the
     * current origin. A null result or an article-less result changes nothing.
     */
    private void rellenarConsultaArticulo(ArticuloConsulta articuloConsulta) {

        if (articuloConsulta != null) {

            articuloSeleccionado = articuloConsulta.getArticulo();

            if (articuloSeleccionado != null) {

                lytInfoArticulo.setVisibility(View.VISIBLE);
                btnConversion.setVisibility(View.VISIBLE);
                txtCantidad.requestFocus();

                lblConfirme.setText(getString(R.string.introduzca_datos_pulse_aniadir));

                if (articuloSeleccionado.getControlLote() == 1) {
                    lytLote.setVisibility(View.VISIBLE);
                    if (t != null)
                        txtLote.setText(t.getLote());
                } else {
                    lytLote.setVisibility(View.GONE);
                }
                if (articuloSeleccionado.getControlCaducidad() == 1) {
                    lytCaducidad.setVisibility(View.VISIBLE);
                    if (t != null) {
                        btnCaducidad.setText(t.getFechaCaducidad());
                        // The label keeps the date as parsed from the barcode, while
                        // fechaCaducidad holds the base form that is sent to the server.
                        fechaCaducidad = Comun.getFechaEng(t.getFechaCaducidad());
                        Comun.filtrarCaducidad(RecuentoMasivoActivity.this, fechaCaducidad, String.valueOf(articuloSeleccionado.getDiasCaducado()));
                    }
                } else {
                    lytCaducidad.setVisibility(View.GONE);
                }

                if (modoInverso) {
                    goUbicaciones();
                } else {
                    iterarLista(listaConsulta, articuloSeleccionado.getCodigo());
                }
            }
        }
    }

    /**
     * Called from onDestroy so that no progress dialog still showing outlives the activity window.
     */
    private void dismissDialogs() {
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
        if (dialog6 != null && dialog6.isShowing()) {
            dialog6.dismiss();
        }
        if (dialog7 != null && dialog7.isShowing()) {
            dialog7.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The conversion screen returns the converted quantity as text, and an empty result
        // becomes "0".
        if (requestCode == CONVERSION_REQ && resultCode == RESULT_OK) {
            txtCantidad.setText(data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion"));
        }
        if (requestCode == VOLVER_REQ && resultCode == RESULT_OK) {
            String respuesta = data.getStringExtra("result");

            // On the confirm-to-leave message, only answer "1" cancels and closes this screen; any
            // other answer keeps it open.
            switch (respuesta)
            {
                case "1":
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The order of checks matters. An urgent reposition always asks first. With no origin
        // loaded, or when opened with volver, back closes the open task and leaves. Otherwise
        // Comun.goAtras handles the loaded session.
        if(reposicionUrgente) {
            Pantallas.goMostrarMensajeError(this, getString(R.string.desea_volver), new String[]{getString(R.string.si), getString(R.string.no)}, VOLVER_REQ);
        } else if (paletRespuesta == null && hueco == null) {
            if (Comun.tarea != null) {
                Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
            }
            super.onBackPressed();
        } else if (volver) {
            if (Comun.tarea != null) {
                Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
            }
            super.onBackPressed();
        } else {
            Comun.goAtras(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The options menu has one generic item, which opens this screen's context menu anchored
        // to it. Long press is removed from that view.
        View menuItemView = findViewById(R.id.itemGenerico);

        registerForContextMenu(menuItemView);
        Comun.eliminarLongPress(menuItemView);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                menuItemView.showContextMenu();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Enables items according to state. moverTodo is hidden for one specific client value, and
        // in recount mode it is disabled unless both an origin location and an origin pallet are
        // set. Recount types and observations are only enabled in movement mode. The
        // added-articles view needs at least one queued line.
        getMenuInflater().inflate(R.menu.menu_recuento_masivo, menu);

        if (Comun.cliente.equalsIgnoreCase("PRIMOR1"))
            menu.findItem(R.id.moverTodo).setVisible(false);

        if(modo.equals("recuento")) {
            if (hueco == null || palet == null)
                menu.findItem(R.id.moverTodo).setEnabled(false);
        }

        if (!modo.equals("movimiento")) {
            menu.findItem(R.id.tiposRecuento).setEnabled(false);
            menu.findItem(R.id.observaciones).setEnabled(false);
        }

        if (listaAddArticulos == null) {
            menu.findItem(R.id.mostrarArticulos).setEnabled(false);
        } else if (listaAddArticulos.size() <= 0) {
            menu.findItem(R.id.mostrarArticulos).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mostrarArticulos:
                // Both lists open through RecuentoMasivoFragment with principio. The title string
                // differs for added articles, location content and pallet content.
                RecuentoMasivoFragment articulosAniadidos = RecuentoMasivoFragment.newInstance(getString(R.string.articulos_aniadidos), principio);
                articulosAniadidos.show(getSupportFragmentManager(), "tagMostrarArticulos");
                return true;
            case R.id.verOrigen:
                // A location origin takes precedence over a pallet origin. An empty origin opens
                // nothing.
                if (hueco != null) {
                    if (hueco.getHueco().getArticulos().size() > 0) {
                        RecuentoMasivoFragment consultaHueco = RecuentoMasivoFragment.newInstance(getString(R.string.consulta_hueco), principio);
                        consultaHueco.show(getSupportFragmentManager(), "tagConsultaPalet");
                    }
                } else if (palet != null) {
                    if (palet.getLineas().size() > 0) {
                        RecuentoMasivoFragment consultaPalet = RecuentoMasivoFragment.newInstance(getString(R.string.consulta_palet), principio);
                        consultaPalet.show(getSupportFragmentManager(), "tagConsultaPalet");
                    }
                }
                return true;
            case R.id.fichaArticulo:
                Pantallas.goFichaArticulo(this, lblCodigo.getText().toString(), true, 0);
                Comun.hideTeclado(getCurrentFocus(), RecuentoMasivoActivity.this);
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(RecuentoMasivoActivity.this);
                return true;
            case R.id.moverTodo:
                // Copies the whole origin into the queue and then clears the article form.
                moverTodo(listaConsulta, listaAddArticulos);
                Comun.hideTeclado(getCurrentFocus(), RecuentoMasivoActivity.this);
                clear();
                return true;
            case R.id.tiposRecuento:
                tiposRecuento();
                return true;
            case R.id.observaciones:
                observaciones();
                return true;
            default:
                return false;
        }
    }

    /**
     * Receives scan broadcasts with action SCANRESULT. A value is read with read type 5. An empty
     * value carrying enter "1" is treated as pressing enter.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String leido = intent.getStringExtra("value");
                if (leido == null || leido.isEmpty()) {
                    String tecla = intent.getStringExtra("enter");
                    if (tecla != null && tecla.equals("1")) {
                        pulsarEnter();
                    }
                } else {
                    leer(leido, 5);
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                }
            }
        }
    }

    /**
     * Sends the queued lines as a recount for the origin pallet or location, with idTipoRecuento.
     * On success it resets everything and fetches a new ticket. A server error keeps the session
     * but also fetches a new ticket. A null response keeps both the session and the current
     * ticket.
     */
    private class DoRecuentoMasivoTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
            // rellenaDialog is called again on each run and the dialog is shown only while the
            // activity is not finishing.
            dialog5 = Comun.rellenaDialog(RecuentoMasivoActivity.this, dialog5, getString(R.string.realizando_recuento));
            if (!isFinishing()) {
                dialog5.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            RecuentoMasivo recuentoMasivo = new RecuentoMasivo();

            // The reduced list is rebuilt on the worker thread from listaAddArticulos, copying
            // only the article code, lot code, expiry and quantity.
            listaAddArticulos2 = new ArrayList<>();
            for (LineaArticulos la : listaAddArticulos) {
                PaletLineaReducida plr = new PaletLineaReducida();
                Lote lote = new Lote();

                plr.setIdArticulo(la.getArticulo().getCodigo());
                lote.setCodigo(la.getLote().getCodigo());
                lote.setCaducidad(la.getLote().getCaducidad());
                lote.setUnidad1(la.getLote().getUnidad1());
                plr.setLote(lote);

                listaAddArticulos2.add(plr);
            }

            recuentoMasivo.setLista(listaAddArticulos2);
            // Sends an empty string for whichever origin kind is unset, so the server gets exactly
            // one of the SSCC or location.
            recuentoMasivo.setSsccOrigen(palet == null ? "" : palet.getMatricula());
            recuentoMasivo.setUbicacionOrigen(hueco != null ? hueco.getHueco().getCodigo() : "");
            recuentoMasivo.setIdTipoRecuento(idTipoRecuento);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setRecuentoMasivo(),
                    Comun.usuario, Comun.password, ticket, recuentoMasivo, Respuesta.class);

        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String msg;
            boolean error;

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    msg = getString(R.string.recuento_realizado_correctamente);
                    Comun.sonidoCorrecto(RecuentoMasivoActivity.this);
                    error = false;
                    clearAll();
                    nuevoTicket();
                } else {
                    msg = respuesta.getMensaje();
                    error = true;
                    nuevoTicket();
                }
            } else {
                msg = getString(R.string.error_realizar_recuento);
                error = true;
            }

            if (!msg.equals("")) {
                if (error) {
                    Comun.sonidoError(RecuentoMasivoActivity.this);

                    Pantallas.goMostrarMensajeError(RecuentoMasivoActivity.this, msg);
                } else {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
            }

            // The dialog is dismissed last, after messages are shown. No isDestroyed check is made
            // here, unlike the other tasks.
            if (dialog5.isShowing()) {
                dialog5.dismiss();
            }
        }
    }

    /**
     * Looks up the reserved locations for the intent's article and shows the first one with
     * tipoHueco 1 as picking. Then it always loads the intent's origin, even when the lookup
     * failed. The error toast comes after that call starts.
     */
    private class GetHuecosReservadosTask extends AsyncTask<String, Void, HuecosResponse> {

        private String origen;

        public GetHuecosReservadosTask(String origen) {
            this.origen = origen;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog7 == null) {
                    dialog7 = Comun.rellenaDialog(RecuentoMasivoActivity.this, dialog7, getString(R.string.cargando_huecos_reservado));
                }
                dialog7.show();
            }
        }

        @Override
        protected HuecosResponse doInBackground(String... params) {
            HuecoReservado huecoReservado = new HuecoReservado();
            huecoReservado.setIdArticulo(params[0]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHuecosReservados(),
                    Comun.usuario, Comun.password, huecoReservado, HuecosResponse.class);
        }

        @Override
        protected void onPostExecute(HuecosResponse huecos) {
            // Returns early when the activity is destroyed, so no views or dialogs are touched
            // after teardown.
            if(isDestroyed()) {
                return;
            }

            if (dialog7 != null && dialog7.isShowing()) {
                dialog7.dismiss();
            }

            String error = "";
            Hueco hueco = null;
            if (huecos != null && huecos.getRespuesta() != null) {
                int respId = huecos.getRespuesta().getId();

                if (respId == 1) {
                    if (huecos.getHueco() != null) {
                        for (Hueco h : huecos.getHueco()) {
                            if (h.getTipoHueco() == 1) {
                                hueco = h;
                                break;
                            }
                        }
                    }
                } else {
                    error = huecos.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_huecos_reservados);
            }

            if (hueco != null) {
                lbllReservado.setText(getString(R.string.picking));
                lblReservado.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hueco.getCodigo(), 1), getApplicationContext()));
            }

            consultaPaletHueco(origen, 1, spConsulta.getSelectedItemPosition());

            if(!error.isEmpty()) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the queued lines as a movement. Missing origin or destination data is detected on the
     * worker thread and turned into a local failure response with id 0 and the message, so it is
     * shown like a server error and also requests a new ticket. On success the observations are
     * reset, and the screen either returns RESULT_OK (volver) or resets for a new move.
     */
    private class DoMovimientoMasivoTask extends AsyncTask<Void, Void, Respuesta> {

        private int isConsumo;

        public DoMovimientoMasivoTask(int isConsumo) {
            this.isConsumo = isConsumo;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog6 == null) {
                    dialog6 = Comun.rellenaDialog(RecuentoMasivoActivity.this, dialog6, getString(R.string.realizando_movimiento));
                }
                dialog6.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            MovimientoMasivo mm = new MovimientoMasivo();

            listaAddArticulos2 = new ArrayList<>();
            // Must run before the list is built, because a non-OK message skips the server call
            // entirely.
            String msgComprobar = RecuentoMasivoActivity.this.setTipoMovimiento(mm);

            if (msgComprobar.equals("OK")) {

                for (LineaArticulos la : listaAddArticulos) {
                    PaletLineaReducida plr = new PaletLineaReducida();
                    Lote lote = new Lote();

                    plr.setIdArticulo(la.getArticulo().getCodigo());
                    lote.setCodigo(la.getLote().getCodigo());
                    lote.setCaducidad(la.getLote().getCaducidad());
                    lote.setUnidad1(la.getLote().getUnidad1());
                    plr.setLote(lote);

                    listaAddArticulos2.add(plr);
                }

                mm.setLista(listaAddArticulos2);
                mm.setObservaciones(observaciones);
                mm.setConsumo(isConsumo);

                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.moverMercanciaMasivo(),
                        Comun.usuario, Comun.password, RecuentoMasivoActivity.this.ticket, mm, Respuesta.class);
            } else {
                Respuesta respuesta = new Respuesta();
                respuesta.setId(0);
                respuesta.setMensaje(msgComprobar);
                return respuesta;
            }
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            if(isDestroyed()) {
                return;
            }

            String msg;
            boolean error;

            if (dialog6 != null && dialog6.isShowing()) {
                dialog6.dismiss();
            }

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    msg = getString(R.string.movimiento_realizado_correctamente);
                    Comun.sonidoCorrecto(RecuentoMasivoActivity.this);
                    error = false;
                    observaciones = "";
                    if (volver) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        clearAll();
                        nuevoTicket();
                    }
                } else {
                    msg = respuesta.getMensaje();
                    error = true;
                    nuevoTicket();
                }
            } else {
                msg = getString(R.string.error_realizar_movimiento);
                error = true;
            }

            if (!msg.equals("")) {
                if (error) {
                    Comun.sonidoError(RecuentoMasivoActivity.this);

                    Pantallas.goMostrarMensajeError(RecuentoMasivoActivity.this, msg);
                } else {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Loads a location with stock detail. tipo 1 makes it the origin and tipo 2 the destination.
     * In recount mode every load is an origin and tipo is ignored. The article-first path
     * (modoInverso) asks the user to confirm the location as origin before anything is selected.
     */
    private class GetHuecoTask extends AsyncTask<String, Void, HuecoResponse> {

        private int tipo;

        public GetHuecoTask(int tipoOpera) {
            this.tipo = tipoOpera;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog2 == null) {
                    dialog2 = Comun.rellenaDialog(RecuentoMasivoActivity.this, dialog2, getString(R.string.cargando_hueco));
                } else {
                    dialog2.setMessage(getString(R.string.cargando_hueco));
                }
                dialog2.show();
            }
        }

        @Override
        protected HuecoResponse doInBackground(String... params) {
            Ubicacion ubicacion = new Ubicacion();
            ubicacion.setEtiqueta(params[0]);
            ubicacion.setDetalleStock(1);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "getHueco",
                    Comun.usuario, Comun.password, ubicacion, HuecoResponse.class);
        }

        @Override
        protected void onPostExecute(HuecoResponse huecoResponse) {
            if(isDestroyed()) {
                return;
            }

            String msg;

            if (dialog2 != null && dialog2.isShowing()) {
                dialog2.dismiss();
            }

            if (huecoResponse != null) {
                if (huecoResponse.getRespuesta().getId() == 1) {
                    Comun.hideTeclado(getCurrentFocus(), RecuentoMasivoActivity.this);

                    // In the article-first path, locations controlled by pallet are refused.
                    // Otherwise the location becomes the origin and a confirmation dialog is
                    // shown, and onCambiar then runs elegirUbicacionOrigen. Execution still falls
                    // through to the code below, which reloads listaConsulta for tipo 1.
                    if (modoInverso) {

                        if (huecoResponse.getHueco() != null) {
                            if (huecoResponse.getHueco().getControlPorPalet() == 1) {
                                Toast.makeText(getApplicationContext(), R.string.ubicacion_controla_palets, Toast.LENGTH_LONG).show();
                                Comun.sonidoError(RecuentoMasivoActivity.this);
                                return;
                            } else {
                                hueco = huecoResponse;
                                origen = "hueco";
                                goElegirUbicacion(hueco.getHueco().getCodigo());
                            }
                        }

                        msg = "";

                    } else {
                        principio = false;

                        if (modo.equals("recuento")) {
                            hueco = huecoResponse;

                            // A recount origin that is controlled by pallet is switched to its
                            // pallet when all of its lots share one matricula. With mixed or no
                            // matriculas the location itself is counted.
                            if (hueco.getHueco().getControlPorPalet() == 1) {
                                String matricula = comprobarHuecoOrigen();
                                if(!matricula.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), R.string.ubicacion_controla_palets_cambia_origen, Toast.LENGTH_LONG).show();
                                    cambiarOrigenHuecoToPalet(matricula);
                                    return;
                                } else {
                                    tipoConsulta = "hueco";
                                }
                            } else {
                                hueco.getHueco().setCodigo(Comun.huecoTiendaProinco(hueco.getHueco().getCodigo()));
                                tipoConsulta = "hueco";
                            }

                            if (hueco.getHueco().getArticulos().size() == 0) {
                                msg = getString(R.string.hueco_vacio);
                            } else {
                                msg = "";
                            }

                            lblConfirme.setText(getString(R.string.confirme_articulo));
                        } else {
                            if (tipo == 1) {
                                hueco = huecoResponse;

                                // A movement origin must have stock; an empty location is dropped
                                // and the error sound is played.
                                if (hueco.getHueco().getArticulos().size() == 0) {
                                    hueco = null;
                                    Comun.sonidoError(RecuentoMasivoActivity.this);

                                    Toast.makeText(getApplicationContext(), R.string.hueco_vacio, Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (hueco.getHueco().getControlPorPalet() == 1) {
                                        String matricula = comprobarHuecoOrigen();
                                        if(!matricula.isEmpty()) {
                                            Toast.makeText(getApplicationContext(), R.string.ubicacion_controla_palets_cambia_origen, Toast.LENGTH_LONG).show();
                                            cambiarOrigenHuecoToPalet(matricula);
                                            return;
                                        } else {
                                            origen = "hueco";
                                        }
                                    } else {
                                        origen = "hueco";
                                    }
                                }
                            } else if (tipo == 2) {
                                // Choosing a location destination unchecks consumption and clears
                                // the previous destination label. A destination equal to the
                                // origin is undone with a toast.
                                huecoDestino = huecoResponse;
                                chkConsumo.setChecked(false);
                                lblDestino.setText("");
                                destino = "hueco";
                                if(!comprobarOrigenDestino()) {
                                    huecoDestino = null;
                                    destino = "";
                                    lblDestino.setText("");
                                    Comun.sonidoError(RecuentoMasivoActivity.this);

                                    Toast.makeText(getApplicationContext(), R.string.destino_no_igual_origen, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }

                            msg = "";
                        }
                    }

                    // Origin content is only replaced when a new origin loads, so scanning a
                    // destination keeps the lines already listed.
                    if (modo.equals("recuento")) {
                        listaConsulta.clear();
                    } else {
                        if (tipo == 1)
                            listaConsulta.clear();

                        if (!modoInverso)
                            lblConfirme.setText(getString(R.string.confirme_articulo_o_destino));
                    }

                    // Flattens the location into one line per article per lot. For example,
                    // article A with lots L1 and L2 plus article B with lot L3 gives three lines.
                    if (modo.equals("recuento") || tipo == 1) {
                        for (ArticuloStockLotes aSL : hueco.getHueco().getArticulos()) {
                            for (Lote l : aSL.getLote()) {
                                LineaArticulos linea = new LineaArticulos();
                                linea.setArticulo(aSL.getArticulo());
                                linea.setLote(l);
                                listaConsulta.add(linea);
                            }
                        }
                    }

                    if (modo.equals("recuento")) {
                        lblOrigen.setText(Comun.colorearUbicacion((Comun.formatearUbicacion(hueco.getHueco().getCodigo(), 1)), RecuentoMasivoActivity.this));
                    } else if (tipo == 1) {
                        lblOrigen.setText(Comun.colorearUbicacion((Comun.formatearUbicacion(hueco.getHueco().getCodigo(), 1)), RecuentoMasivoActivity.this));

                        // After a movement origin loads, an article preset in the intent is looked
                        // up automatically, as if it had been scanned.
                        if (!idArticulo.isEmpty()) {
                            RecuentoMasivoActivity.this.consultaArticulo(idArticulo, 1);
                        }
                    } else {
                        if (huecoDestino != null) {
                            lblDestino.setText(Comun.colorearUbicacion((Comun.formatearUbicacion(huecoDestino.getHueco().getCodigo(), 1)), RecuentoMasivoActivity.this));
                        }
                    }
                } else {
                    msg = huecoResponse.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_hueco);
            }

            if (!msg.equals("")) {
                Comun.sonidoError(RecuentoMasivoActivity.this);

                Pantallas.goMostrarMensajeError(RecuentoMasivoActivity.this, msg);
            }
        }

        /**
         * Posts the confirmation dialog to the UI thread; its answer arrives through onCambiar.
         */
        private void goElegirUbicacion(final String ubicacion) {
            RecuentoMasivoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CambiarUbicacionDestinoFragment query = CambiarUbicacionDestinoFragment.newInstance(getString(R.string.cambiar_destino),
                            getString(R.string.desea_ubicacion_origen_sea) + " " + Comun.formatearUbicacion(ubicacion, 1),
                            ubicacion + "?");
                    query.show(getSupportFragmentManager(), "tagCambiarUbicacionDestino");
                }
            });
        }

        // Devuelve la matrícula común a todos los lotes del hueco, o "" si hay más de una
        private String comprobarHuecoOrigen() {
            String matricula = "";
            if(hueco != null) {
                for(ArticuloStockLotes asl : hueco.getHueco().getArticulos()) {
                    for(Lote lote : asl.getLote()) {
                        // The first non-empty matricula becomes the reference. For example, lots
                        // with matriculas "", "M1", "M1" give "M1", while "M1", "M2" gives "". A
                        // location with no lots also gives "".
                        if(matricula.isEmpty()) {
                            matricula = lote.getMatricula();
                        } else {
                            if(!matricula.equalsIgnoreCase(lote.getMatricula())) {
                                return "";
                            }
                        }
                    }
                }
            }

            return matricula;
        }

        /**
         * Drops the location origin and reloads as an origin pallet, with principio set back to
         * true until the pallet is accepted.
         */
        private void cambiarOrigenHuecoToPalet(String matricula) {
            hueco = null;
            principio = true;
            new GetPaletTask(1).execute(matricula);
        }
    }

    /**
     * Loads a pallet by SSCC. tipo 1 makes it the origin and tipo 2 the destination; in recount
     * mode every load is the origin. Accepted origins then go through CargarArticuloTask to build
     * listaConsulta with full article data.
     */
    private class GetPaletTask extends AsyncTask<String, Void, PaletsRespuesta> {

        private int tipo;

        public GetPaletTask(int tipoOpera) {
            this.tipo = tipoOpera;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog == null) {
                    dialog = Comun.rellenaDialog(RecuentoMasivoActivity.this, dialog, getString(R.string.cargando_palet));
                } else {
                    dialog.setMessage(getString(R.string.cargando_palet));
                }
                dialog.show();
            }
        }

        @Override
        protected PaletsRespuesta doInBackground(String... params) {
            es.landezo.ittwsEntidades.params.Palet paletParam = new es.landezo.ittwsEntidades.params.Palet();
            paletParam.setSscc(params[0]);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "getPalet",
                    Comun.usuario, Comun.password, paletParam, PaletsRespuesta.class);
        }

        @Override
        protected void onPostExecute(PaletsRespuesta paletsRespuesta) {
            if(isDestroyed()) {
                return;
            }
            String msg;

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (paletsRespuesta != null) {
                if (paletsRespuesta.getRespuesta().getId() == 1) {
                    Comun.hideTeclado(getCurrentFocus(), RecuentoMasivoActivity.this);
                    paletRespuesta = paletsRespuesta;

                    // Pallets attached to an expedition are refused before listaConsulta is
                    // cleared, so the previous origin content stays in place.
                    if(paletRespuesta.getPalets() != null && !paletRespuesta.getPalets().isEmpty() && paletRespuesta.getPalets().get(0).getDatos().getIdExpedicion() > 0) {
                        Toast.makeText(getApplicationContext(), R.string.palet_pertenece_expedicion_si_vaciarlo_anule_lineas, Toast.LENGTH_LONG).show();
                        Comun.sonidoError(RecuentoMasivoActivity.this);
                        paletRespuesta = null;
                        return;
                    }

                    principio = false;

                    if (modo.equals("recuento")) {
                        listaConsulta.clear();
                    } else {
                        if (tipo == 1)
                            listaConsulta.clear();
                    }

                    if (modo.equals("recuento")) {
                        tipoConsulta = "palet";
                    }

                    // An empty pallet list means the matricula does not exist. The previous origin
                    // content has already been cleared by this point, except for a movement
                    // destination.
                    if (paletsRespuesta.getPalets().size() == 0) {
                        paletRespuesta = null;
                        Toast.makeText(getApplicationContext(), R.string.matricula_inexistente, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (modo.equals("recuento")) {
                            palet = paletRespuesta.getPalets().get(0);
                            lblConfirme.setText(getString(R.string.confirme_articulo));
                            lblOrigen.setText(palet.getMatricula());
                        } else {
                            if (tipo == 1) {
                                palet = paletRespuesta.getPalets().get(0);
                                if (palet.getLineas().size() == 0) {
                                    paletRespuesta = null;
                                    Toast.makeText(getApplicationContext(), R.string.matricula_vacia, Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    origen = "palet";
                                    lblOrigen.setText(palet.getMatricula());
                                }
                            } else if (tipo == 2) {
                                // A blocked destination pallet is refused. An unblocked one also
                                // has to differ from the origin pallet, checked through
                                // comprobarOrigenDestino.
                                if(paletRespuesta.getPalets().get(0).getBloqueado() == 1) {
                                    paletDestino = null;
                                    destino = "";
                                    lblDestino.setText("");
                                    Comun.sonidoError(RecuentoMasivoActivity.this);

                                    Toast.makeText(getApplicationContext(), R.string.matricula_destino_bloqueada, Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    paletDestino = paletRespuesta.getPalets().get(0);
                                    chkConsumo.setChecked(false);
                                    lblDestino.setText("");
                                    destino = "palet";
                                    if(!comprobarOrigenDestino()) {
                                        paletDestino = null;
                                        destino = "";
                                        lblDestino.setText("");
                                        Comun.sonidoError(RecuentoMasivoActivity.this);

                                        Toast.makeText(getApplicationContext(), R.string.destino_no_igual_origen, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        lblDestino.setText(paletDestino.getMatricula());
                                    }
                                }
                            }
                        }
                    }

                    // In recount mode, an empty pallet is kept as the origin but reported.
                    // Non-empty pallets load their articles. In movement mode only origin loads
                    // fetch articles, and the emptiness check was done above.
                    if (modo.equals("recuento")) {
                        if (palet.getLineas().size() == 0) {
                            msg = getString(R.string.matricula_vacia);
                        } else {
                            new CargarArticuloTask().execute();
                            msg = "";
                        }
                    } else {
                        if (tipo == 1) {
                            lblConfirme.setText(getString(R.string.confirme_articulo_o_destino));
                            new CargarArticuloTask().execute();
                        }
                        msg = "";
                    }
                } else {
                    msg = paletsRespuesta.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_palet);
            }
            if (!msg.equals("")) {
                Comun.sonidoError(RecuentoMasivoActivity.this);

                Pantallas.goMostrarMensajeError(RecuentoMasivoActivity.this, msg);
            }
        }
    }

    /**
     * On the worker thread, fetches each origin pallet line's article by id, one call per line,
     * and pairs it with the line's lot to rebuild listaConsulta. Failed lines are skipped and
     * collected as "message --> code" lines, which are shown both as an error screen and a toast.
     * Then, in movement mode, the intent's preset article is looked up.
     */
    public class CargarArticuloTask extends AsyncTask<String, Void, String> {

        /**
         * A local dialog field that is separate from the activity's dialog, so this progress
         * dialog does not replace the one GetPaletTask uses.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecuentoMasivoActivity.this, dialog, getString(R.string.cargando_articulos));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The list is created or emptied here, on the worker thread, before any article call.
            if (listaConsulta == null) {
                listaConsulta = new ArrayList<>();
            } else {
                listaConsulta.clear();
            }

            String msg = "";

            if (palet != null) {
                for (PaletLinea linea : palet.getLineas()) {

                    ArticuloById articulosParam = new ArticuloById();
                    articulosParam.setIdArticulo(linea.getArticulo().getCodigo());
                    articulosParam.setOpcion(0);

                    ArticuloConsultaResponse articulos = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                            "getArticuloById", Comun.usuario, Comun.password, articulosParam,
                            ArticuloConsultaResponse.class);
                    if (articulos != null) {
                        if (articulos.getRespuesta().getId() == 1) {
                            LineaArticulos linea2 = new LineaArticulos();
                            linea2.setArticulo(articulos.getArticuloConsulta().getArticulo());
                            linea2.setLote(linea.getLote());

                            listaConsulta.add(linea2);
                        } else {
                            msg += articulos.getRespuesta().getMensaje() + " --> " + linea.getArticulo().getCodigo() + "\n";
                        }
                    } else {
                        msg += getString(R.string.error_cargar_articulo) + " --> " + linea.getArticulo().getCodigo() + "\n";
                    }
                }
            }

            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            if(isDestroyed()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!msg.isEmpty()) {
                Pantallas.goMostrarMensajeError(RecuentoMasivoActivity.this, msg);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }

            if(modo.equalsIgnoreCase("movimiento") && !idArticulo.isEmpty()) {
                RecuentoMasivoActivity.this.consultaArticulo(idArticulo, 1);
            }
        }
    }

    /**
     * Fetches the recount types. If the server returns some, they replace the global cache and the
     * chooser opens. If the reply is successful but empty, the recount is sent with type 0. A null
     * or failed reply shows an error and sends nothing.
     */
    private class CargarTiposRecuentoTask extends AsyncTask<Void, Void, TablasResponse> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecuentoMasivoActivity.this, dialog, getString(R.string.cargando_tipos_recuento));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected TablasResponse doInBackground(Void... params) {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.ListaTiposRecuento(),
                    Comun.usuario, Comun.password, null, TablasResponse.class);
        }

        @Override
        protected void onPostExecute(TablasResponse tablasResponse) {
            String msg = "";

            if (tablasResponse != null) {
                if (tablasResponse.getRespuesta().getId() == 1) {
                    // The cache is cleared before assignment. After a successful empty reply the
                    // cache is left cleared rather than given a new list.
                    Comun.limpiarTiposRecuento();
                    if (tablasResponse.getTabla() != null && !tablasResponse.getTabla().isEmpty()) {
                        Comun.tiposRecuento = tablasResponse.getTabla();
                        goTiposRecuento();
                    } else {
                        idTipoRecuento = 0;
                        doRecuento();
                    }

                } else {
                    msg = tablasResponse.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_tipos_recuento);
            }

            if (!msg.isEmpty()) {
                Comun.sonidoError(RecuentoMasivoActivity.this);

                Pantallas.goMostrarMensajeError(RecuentoMasivoActivity.this, msg);
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Fetches a new ticket. On success it becomes Comun.idPDA followed by the server's message; on
     * failure the previous ticket is kept and the error is shown.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(),
                    Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String msg;

            if (respuesta != null) {
                if(respuesta.getId() == 1) {
                    ticket = Comun.idPDA + respuesta.getMensaje();
                    msg = "";
                } else {
                    msg = respuesta.getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_ticket);
            }

            if (!msg.equals("")) {
                Comun.sonidoError(RecuentoMasivoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoMasivoActivity.this, msg);
            }
        }
    }

    @Override
    public void onSelectArticulo(int idArticulo) {
        clear();
        lineaSeleccionada = listaConsulta.get(idArticulo);
        articuloSeleccionado = lineaSeleccionada.getArticulo();
        txtCantidad.requestFocus();
        if (lineaSeleccionada != null) {
            rellenarDatosLinea(lineaSeleccionada);
        }
    }

    @Override
    public void onGetFechaCaducidad(String fConsumo, String fBase) {
        fechaCaducidad = fBase;
        btnCaducidad.setText(fConsumo);
        if (lineaSeleccionada != null) {
            Comun.filtrarCaducidad(RecuentoMasivoActivity.this, fechaCaducidad, String.valueOf(lineaSeleccionada.getArticulo().getDiasCaducado()));
        } else if (articuloSeleccionado != null) {
            Comun.filtrarCaducidad(RecuentoMasivoActivity.this, fechaCaducidad, String.valueOf(articuloSeleccionado.getDiasCaducado()));
        }
    }

    @Override
    public void onVaciar() {
        addMovimientoRecuento(articuloSeleccionado);
    }

    @Override
    public void onAtras() {
        clearAll();
    }

    @Override
    public void onSelectUbicacion(String ubicacion) {
        if (Comun.isHuecoEspecial(ubicacion)) {
            Comun.sonidoError(RecuentoMasivoActivity.this);
            Toast.makeText(getApplicationContext(), R.string.hueco_no_valido, Toast.LENGTH_LONG).show();
            return;
        } else {
            ubicacion = Comun.huecoTiendaProinco(ubicacion);
            new GetHuecoTask(1).execute(ubicacion);
        }
    }

    @Override
    public void onCambiar(String nuevaUbicacion) {
        elegirUbicacionOrigen();
    }

    @Override
    public void onOk() {
        clearAll();
    }

    @Override
    public void onSelectTipoRecuento(Tabla tabla, int codTabla) {
        if (tabla != null) {

            switch (modoTipoRecuento) {
                case 1:
                    idTipoRecuento = Integer.parseInt(tabla.getCodigo());
                    doRecuento();
                    break;
                case 2:
                    observaciones = tabla.getNombre();
                    break;
            }
        }
    }

    @Override
    public void getObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    @Override
    public void onAsyncTaskReturn(String tarea, Object data) {
        switch (tarea) {
            case "getArticuloById":
                validarArticulo(data);
                break;
            case "getArticulos":
                validarArticulos(data);
                break;
            case "getPermisoUsuario":
                validarPermisoConsumo(data);
                break;
        }
    }

    @Override
    public void onCargarArticulo(ArticuloConsulta resultado) {
        rellenarConsultaArticulo(resultado);
    }
}
