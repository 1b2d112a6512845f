/*
 * Runs a stock recount of a warehouse slot or a pallet, driven by scans or typed codes. consultar
 * classifies each reading. It loads an origin, either a pallet through GetPaletsTask and
 * CargarArticulosTask or a slot through GetHuecoTask, into the shared lineaRellenar list, or it
 * looks up an article and matches it against that list. The Siguiente and Sumar buttons pick a
 * recount type, work out the quantity and send it with HacerRecuentoTask, together with a ticket
 * fetched by GetTicketTask. Between scans the state lives in hueco, palet, tipoConsulta and the
 * selected article, and clearAll, clear and clearBuscar reset different subsets of it. Intent
 * extras pick the start mode: query mode, a fixed location, or free scanning with an empty
 * location.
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
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.RecuentoHuecoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.TipoRecuentoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.VaciarArticuloFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Recuento;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements each dialog fragment's listener so the fragments can call back into this activity.
 * Results of calls made through Llamadas come back by method name in onAsyncTaskReturn, and
 * article lookups started by the base class come back in onCargarArticulo.
 */
public class RecuentoHuecoActivity extends BusquedaTiposActivity implements RecuentoHuecoFragment.RecuentoHuecoFragmentListener, VaciarArticuloFragment.VaciarArticuloFragmentListener, DatePickerFragment.DatePickerListener, MensajeAtrasFragment.AtrasListener, TipoRecuentoFragment.TipoRecuentoListener, EjecucionAsyncTask.AsyncTaskListener, BusquedaTiposActivity.CargarArticuloListener {

    /**
     * The slot currently loaded as the count origin. While it is non-null, consultar refuses a
     * pallet scan. GetUbicacionArticulosTask can also build one that carries only a slot code.
     */
    private HuecoResponse hueco;
    /**
     * The pallet currently loaded as the count origin. GetPaletsTask keeps a pallet only when its
     * expedition id is 0, and while a pallet is set a slot scan is refused.
     */
    private Palet palet;
    private Button btnSiguiente, btnSumar, btnCaducidad;
    private ImageButton btnConversion;
    private CheckBox chkSinMvtoExterno;

    private TextView lblCodigo, lblReferencia, lblDescripcion, lblCodBarras, lblCajas, lbllCajas, lblUbicacion, lblMatricula, lblLeaMatricula;
    private EditText txtCajas;
    private EditText txtLote;
    /**
     * clearAll sets this to true, and it turns false once a pallet or slot has been accepted as
     * the origin.
     */
    private boolean principio = true;
    private RecuentoHuecoFragment recuentoFragment;
    /**
     * Read once from the intent in loadActivity. It selects which listeners onCreate wires and how
     * back, a successful recount and a loaded slot behave.
     */
    private boolean modoConsulta;
    /**
     * fechaCaducidad holds the date in the form sent to the server, while btnCaducidad shows the
     * display form. ubicacion is empty in free scanning. ticket is "" until GetTicketTask answers.
     * lote is reloaded from the intent on each clear and is the lot iterarLista must match when it
     * is non-empty.
     */
    private String fechaCaducidad, codigoArticulo, motivo, tipoConsulta, ubicacion, ticket, lote;
    /**
     * The parsed EAN-128 from the latest reading, or null. When set, it supplies the lot and
     * expiry that rellenarConsultaArticulo copies into the form.
     */
    private TEAN128 t;
    private Llamadas llamadas;
    /**
     * The article and lot lines of the loaded origin. It is rebuilt by llenarHueco for a slot or
     * by CargarArticulosTask for a pallet, and onSelectArticulo indexes it by list position.
     */
    private List<LineaArticulos> lineaRellenar;
    private LineaArticulos lineaSeleccionada;
    private LinearLayout lytMatricula;
    private LinearLayout lytLote;
    private LinearLayout lytCaducidad;
    /**
     * Set per lookup by consultaArticulo. When true, a found article goes on to
     * GetUbicacionArticulosTask to have a slot proposed instead of being matched against the
     * origin lines.
     */
    private boolean modoInverso;
    /**
     * Becomes true once GetUbicacionArticulosTask proposes a slot. From then on consultar accepts
     * only a scan of that same slot, and any other reading is rejected until a clear resets the
     * flag.
     */
    private boolean modoInversoGlobal = false;
    private Articulo articuloSeleccionado;
    /**
     * Public so the origin-list dialog can read the lines whose positions later come back through
     * onSelectArticulo.
     */
    public List<LineaArticulos> getLineaRellenar() {
        return lineaRellenar;
    }
    /**
     * 0 or 1, mirrored from the checkbox and sent as a string in the fifth recount parameter.
     */
    private int sinMovimientoExterno = 0;
    private int tipo;
    /**
     * 0 means no type was chosen or the server lists none. Otherwise it holds the numeric code of
     * the Tabla picked in the type dialog.
     */
    private int idTipoRecuento;
    /**
     * Request code that routes the conversion screen's result back into txtCajas in
     * onActivityResult.
     */
    public static final int CONVERSIONES_REQ = 100;
    /**
     * dialog is shared by the permission check and GetPaletsTask, dialog2 belongs to GetHuecoTask
     * and dialog4 to HacerRecuentoTask. dismissDialogs closes whichever are showing when the
     * activity is destroyed.
     */
    private ProgressDialog dialog, dialog2, dialog3, dialog4, dialog5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuento_hueco);
        // Nothing below runs unless Comun.cargarCreate returns true. In that case no listeners are
        // wired and loadActivity is skipped.
        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(RecuentoHuecoActivity.this)) {
            loadActivity();
            // Both branches wire the same buttons and checkbox. The difference is that outside
            // query mode the manual lookup button also feeds txtConsulta and the spinner position
            // into leer.
            if (modoConsulta) {
                // Both date buttons open the picker seeded with the current label, and the picked
                // date arrives in onGetFechaCaducidad.
                btnCaducidad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Pantallas.goFecha(RecuentoHuecoActivity.this, btnCaducidad.getText().toString());
                    }
                });
                // The button codes 1 and 2 travel through the recount-type step back to
                // comprobarRecuento. There, 1 sets the typed amount and 2 adds it to the current
                // stock.
                btnSiguiente.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cargarTiposRecuento(1);
                    }
                });
                btnSumar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cargarTiposRecuento(2);
                    }
                });
                btnConversion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goConversion();
                    }
                });
                // Keeps the numeric flag in step with the checkbox, so the value sent with the
                // recount is always 0 or 1.
                chkSinMvtoExterno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            sinMovimientoExterno = 1;
                        } else {
                            sinMovimientoExterno = 0;
                        }
                    }
                });
            } else {
                this.btnConsulta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner position becomes the opcion passed to consultar, where an
                        // EAN-128 reading may override it with 1 or 5.
                        leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
                    }
                });
                btnCaducidad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Pantallas.goFecha(RecuentoHuecoActivity.this, btnCaducidad.getText().toString());
                    }
                });
                btnSiguiente.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cargarTiposRecuento(1);
                    }
                });
                btnSumar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cargarTiposRecuento(2);
                    }
                });
                btnConversion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goConversion();
                    }
                });
                chkSinMvtoExterno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            sinMovimientoExterno = 1;
                        } else {
                            sinMovimientoExterno = 0;
                        }
                    }
                });
            }
        }
    }

    private void loadActivity() {
        // Created first because permisoSinMovimientoExterno and initScanner both use it.
        llamadas = new Llamadas(RecuentoHuecoActivity.this, this);
        Comun.inicioTarea(RecuentoHuecoActivity.this, Comun.INVENTARIO);
        btnSiguiente = (Button) findViewById(R.id.btnRecuentoHuecoSiguiente);
        btnSumar = (Button) findViewById(R.id.btnRecuentoHuecoSumar);
        btnCaducidad = (Button) findViewById(R.id.btnRecuentoHuecoCaducidad);
        lytLote = (LinearLayout) findViewById(R.id.lytRecuentoHuecoLote);
        lytCaducidad = (LinearLayout) findViewById(R.id.lytRecuentoHuecoCaducidad);
        lblLeaMatricula = (TextView) findViewById(R.id.lbllRecuentoHuecoLea);
        txtCajas = (EditText) findViewById(R.id.txtRecuentoHuecoUnidades);
        txtLote = (EditText) findViewById(R.id.txtRecuentoHuecoLote);
        lblCodigo = (TextView) findViewById(R.id.lblRecuentoHuecoCodigo);
        lblReferencia = (TextView) findViewById(R.id.lblRecuentoHuecoReferencia);
        lblDescripcion = (TextView) findViewById(R.id.lblRecuentoHuecoDescripcion);
        lblCodBarras = (TextView) findViewById(R.id.lblRecuentoHuecoCodBarras);
        lblCajas = (TextView) findViewById(R.id.lblRecuentoHuecoUnidades);
        lbllCajas = (TextView) findViewById(R.id.lbllRecuentoHuecoUnidades);
        lblUbicacion = (TextView) findViewById(R.id.lblRecuentoHuecoUbicacion);
        lblMatricula = (TextView) findViewById(R.id.lblRecuentoHuecoMatricula);
        lytMatricula = (LinearLayout) findViewById(R.id.lytRecuentoHuecoMatricula);
        btnConversion = (ImageButton) findViewById(R.id.btnRecuentoHuecoConversion);
        chkSinMvtoExterno = (CheckBox) findViewById(R.id.chkRecuentoHueco);
        lineaRellenar = new ArrayList<LineaArticulos>();
        // The extras must be present, and the ubicacion extra must be non-null (it may be empty),
        // because it is dereferenced without a check below and all through consultar.
        Bundle b = getIntent().getExtras();
        modoConsulta = b.getBoolean("modoConsulta");
        codigoArticulo = b.getString("codigo");
        ubicacion = b.getString("ubicacion");
        lote = b.getString("lote");
        // Defaults to empty so that the context menu hides the show-motive item when no motive was
        // passed.
        motivo = (b.getString("motivo") != null ? b.getString("motivo") : "");
        tipoConsulta = "";
        ticket = "";
        idTipoRecuento = 0;
        // Fetches a ticket asynchronously. Until the answer arrives, ticket stays "", which is
        // what a recount sent earlier would carry.
        nuevoTicket();
        // The permission is cached in Comun and asked for only while the cache is null. The answer
        // arrives as "getPermisoUsuario" and sets the checkbox visibility in
        // validarPermisoMovimientoExterno.
        if (Comun.permisoSinMovimientoExterno == null) {
            permisoSinMovimientoExterno();
        } else {
            chkSinMvtoExterno.setVisibility(Comun.permisoSinMovimientoExterno == 1 ? View.VISIBLE : View.GONE);
        }
        if (!ubicacion.isEmpty()) {
            // In query mode the location is fed to consultar as a scan, with a U in front and
            // option 5. Otherwise the expected article is loaded for display and the screen waits
            // for the slot to be scanned.
            if (modoConsulta) {
                lytMatricula.setVisibility(View.GONE);
                consultar("U" + ubicacion, 5);
            } else {
                new ConsultaArticuloIncidenciaTask().execute(new String[]{codigoArticulo});
                lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacion, 1), RecuentoHuecoActivity.this));
                lytMatricula.setVisibility(View.GONE);
                lblLeaMatricula.setText(getString(R.string.esperando_lectura_ubicacion));
            }
        }
        // The flag is true in query mode or with a fixed location, and false only in free scanning
        // with an empty location.
        initScanner((modoConsulta != false || (ubicacion != null && !ubicacion.isEmpty())));
    }

    private void initScanner(boolean cierraScan) {
        // Passes the calls helper, the scan-closing flag and this article listener to the base
        // class, and creates the receiver that turns scanner broadcasts into leer calls.
        setLlamadas(llamadas);
        setDestroyBarcodes(cierraScan);
        setListener(this);
        scanReceiver = new ScannerResultReceiver();
    }

    private void permisoSinMovimientoExterno() {
        // Reuses the shared dialog when it exists and only changes its message.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(RecuentoHuecoActivity.this, dialog, getString(R.string.comprobando_permisos));
        } else {
            dialog.setMessage(getString(R.string.comprobando_permisos));
        }
        llamadas.permisoUsuario(Comun.PERMISO_RECUENTO_SIN_MOVIMIENTO_EXTERNO, 1, dialog);
    }

    /**
     * Obtiene los tipos de recuento si aun no se han obtenido
     * @param tipo tipo de botón seleccionado
     */
    private void cargarTiposRecuento(int tipo) {
        // There are three cases. If the cached types were never loaded, they are fetched first. If
        // the cache is non-empty, the picker is shown. If the cache is empty, the count proceeds
        // at once with type 0.
        if (Comun.tiposRecuento == null) {
            new CargarTiposRecuentoTask(tipo).execute();
        } else {
            if (!Comun.tiposRecuento.isEmpty()) {
                goTiposRecuento(tipo);
            } else {
                idTipoRecuento = 0;
                comprobarRecuento(tipo);
            }
        }
    }

    private void goTiposRecuento(final int tipo) {
        // The button code goes to the picker, and onSelectTipoRecuento later passes an accion on
        // to comprobarRecuento.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipoRecuentoFragment tiposRecuento = TipoRecuentoFragment.newInstance(getString(R.string.tipos_recuento), tipo);
                tiposRecuento.show(getSupportFragmentManager(), "tagTiposRecuento");
            }
        });
    }

    private void goConversion() {
        // Prefers the article of the selected origin line and falls back to the article found by
        // lookup. If there is neither, nothing opens, but the keyboard is still hidden.
        Articulo articulo = null;
        if (lineaSeleccionada != null) {
            articulo = lineaSeleccionada.getArticulo();
        } else if (articuloSeleccionado != null) {
            articulo = articuloSeleccionado;
        }
        if (articulo != null) {
            // Sends the current stock label to the conversion screen. Its result replaces txtCajas
            // in onActivityResult under CONVERSIONES_REQ.
            Comun.goConversion(RecuentoHuecoActivity.this, articulo, lblCajas.getText().toString(), CONVERSIONES_REQ);
        }
        Comun.hideTeclado(getCurrentFocus(), RecuentoHuecoActivity.this);
    }

    /**
     * Calcula la cantidad a recontar (sumando la actual si se pulsa sumar) y lanza el recuento
     * @param accion botón seleccionado
     */
    private void comprobarRecuento(int accion) {
        // With Sumar (2), typing 3 when lblCajas shows 12 sends 15. With Siguiente (1) the typed 3
        // is sent as is. If the typed amount does not parse, the quantity stays 0 and the stock is
        // not added.
        double cantidad = 0;
        try {
            cantidad = Double.parseDouble(txtCajas.getText().toString());
            if (accion == 2) {
                // If the stock label is empty or does not parse, as after rellenarNoEncontrado,
                // only the typed amount is used.
                try {
                    cantidad += Double.parseDouble(lblCajas.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        doRecuento(cantidad, accion);
    }

    private void doRecuento(double cantidad, int accion) {
        // A zero quantity means emptying on Siguiente, which needs confirmation through the dialog
        // that calls onVaciar. On Sumar a zero quantity is refused with a sound and a toast.
        if (cantidad == 0) {
            switch (accion) {
                case 1 :
                    VaciarArticuloFragment vaciar = VaciarArticuloFragment.newInstance(getString(R.string.vaciar), getString(R.string.vaciar_articulo));
                    vaciar.show(getSupportFragmentManager(), "tagVaciarArticulo");
                    break;
                case 2 :
                    Comun.sonidoError(RecuentoHuecoActivity.this);
                    Toast.makeText(getApplicationContext(), R.string.introduzca_cantidad_sumar, Toast.LENGTH_LONG).show();
                    break;
            }
        } else {
            // A lot or expiry is required only when its layout is visible, which follows the
            // article's control flags. The lot is checked first.
            if ((lytLote.getVisibility() == View.VISIBLE) && (txtLote.getText().toString().isEmpty())) {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.inserte_lote_continuar));
            } else if ((lytCaducidad.getVisibility() == View.VISIBLE) && (btnCaducidad.getText().toString().isEmpty())) {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.inserte_caducidad_continuar));
            } else {
                // The order of these six strings must match the datos indexes read in
                // HacerRecuentoTask.doInBackground: code, quantity, expiry, lot, flag and type.
                new HacerRecuentoTask().execute(new String[]{lblCodigo.getText().toString(), String.valueOf(cantidad), fechaCaducidad, txtLote.getText().toString(), String.valueOf(sinMovimientoExterno), String.valueOf(idTipoRecuento)});
            }
        }
    }

    /**
     * This is the full reset. It drops the loaded origin, the proposed slot mode, the scan state,
     * the checkbox and the selection, restores the intent's lot and the initial prompt, and closes
     * the origin-list dialog. idTipoRecuento and tipoConsulta are left as they were.
     */
    private void clearAll() {
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblDescripcion.setText("");
        lblCodBarras.setText("");
        lblCajas.setText("");
        txtCajas.setText("");
        txtLote.setText("");
        lytLote.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);
        txtCajas.setVisibility(View.GONE);
        chkSinMvtoExterno.setChecked(false);
        btnCaducidad.setText("");
        lblUbicacion.setText("");
        lblMatricula.setText("");
        fechaCaducidad = "";
        lblLeaMatricula.setText(getString(R.string.lea_ubicacion_matricula).toUpperCase());
        principio = true;
        btnSiguiente.setVisibility(View.INVISIBLE);
        btnSumar.setVisibility(View.INVISIBLE);
        btnConversion.setVisibility(View.GONE);
        modoInversoGlobal = false;
        lineaSeleccionada = null;
        articuloSeleccionado = null;
        hueco = null;
        palet = null;
        t = null;
        lote = getIntent().getExtras().getString("lote");
        if (recuentoFragment != null) {
            recuentoFragment.dismiss();
        }
    }

    private void nuevoTicket() {
        // Each call starts a separate ticket request, and the last answer to arrive sets the
        // ticket field.
        new GetTicketTask().execute();
    }

    /**
     * Clears the form, the selection and the recount type but keeps hueco, palet and the button
     * visibility. GetPaletsTask runs it before every result, and GetUbicacionArticulosTask runs it
     * when it finds no usable slot.
     */
    private void clear() {
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblDescripcion.setText("");
        lblCodBarras.setText("");
        lblCajas.setText("");
        txtCajas.setText("");
        txtLote.setText("");
        lytLote.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);
        txtCajas.setVisibility(View.GONE);
        btnCaducidad.setText("");
        lblUbicacion.setText("");
        lblMatricula.setText("");
        idTipoRecuento = 0;
        fechaCaducidad = "";
        modoInversoGlobal = false;
        t = null;
        articuloSeleccionado = null;
        lineaSeleccionada = null;
    }

    /**
     * Run before each new article lookup in free scanning. It clears the article fields but keeps
     * the origin, the location and pallet labels, the proposed slot mode and the buttons.
     */
    private void clearBuscar() {
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblDescripcion.setText("");
        lblCodBarras.setText("");
        lblCajas.setText("");
        txtCajas.setText("");
        txtLote.setText("");
        lytLote.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);
        txtCajas.setVisibility(View.GONE);
        btnConversion.setVisibility(View.GONE);
        btnCaducidad.setText("");
        fechaCaducidad = "";
        t = null;
        articuloSeleccionado = null;
        idTipoRecuento = 0;
        lote = getIntent().getExtras().getString("lote");
    }

    private void consultar(String codigo, int opcion) {
        // First pass: an EAN-128 that is a pallet id gives an SSCC, one that carries a barcode
        // switches to option 5, and otherwise its article code is used with option 1.
        String codigoSSCC = "";
        String codigoBarras = "";
        if (CodigoBarras.esEan128(codigo)) {
            t = CodigoBarras.analizaCodigoBarras(codigo, true);
            if (t != null) {
                if (t.isMatricula()) {
                    codigoSSCC = t.getCodigoSeriado();
                } else if (t.tieneCodigoBarras()) {
                    codigoBarras = t.getCodigoBarras();
                    opcion = 5;
                } else {
                    if (!t.getCodigoArticulo().isEmpty()) {
                        codigoBarras = t.getCodigoArticulo();
                    }
                    opcion = 1;
                }
            }
        }
        // This local shadows the field. Where the loaded slot is meant, the code below writes
        // this.hueco.
        String hueco = "";
        if (codigoSSCC.isEmpty()) {
            // A slot reading is converted to the standard form, and an empty result is refused
            // with only an error sound. Any other non-SSCC reading falls back to being used as a
            // barcode.
            if (CodigoBarras.esHueco(codigo)) {
                codigo = CodigoBarras.getHuecoStandard(codigo);
                if (codigo.isEmpty()) {
                    Comun.sonidoError(RecuentoHuecoActivity.this);
                    return;
                } else {
                    hueco = Comun.huecoTiendaProinco(codigo);
                }
            } else {
                if (codigoSSCC.isEmpty() && codigoBarras.isEmpty()) {
                    codigoBarras = codigo;
                }
                if (codigoBarras.isEmpty()) {
                    Comun.sonidoError(RecuentoHuecoActivity.this);
                    Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.lectura_incorrecta));
                    return;
                }
            }
        }
        // While a slot is proposed, the reading must be a slot, and it must equal the proposed
        // code, ignoring case. A match reveals the quantity controls and returns without reloading
        // the slot, so lblCajas keeps the proposed stock.
        if (modoInversoGlobal != false && hueco.isEmpty()) {
            Comun.sonidoError(RecuentoHuecoActivity.this);
            Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.debe_confirmar_hueco));
            Comun.hideTeclado(getCurrentFocus(), RecuentoHuecoActivity.this);
            return;
        } else if (modoInversoGlobal != false && this.hueco != null && this.hueco.getHueco() != null) {
            if (!hueco.equalsIgnoreCase(this.hueco.getHueco().getCodigo())) {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.no_es_hueco_propuesto));
                Comun.hideTeclado(getCurrentFocus(), RecuentoHuecoActivity.this);
                return;
            } else {
                lblLeaMatricula.setText(getString(R.string.confirme_cantidad));
                txtCajas.setVisibility(View.VISIBLE);
                btnSumar.setVisibility(View.VISIBLE);
                btnSiguiente.setVisibility(View.VISIBLE);
                Comun.hideTeclado(getCurrentFocus(), RecuentoHuecoActivity.this);
                return;
            }
        }

        // With free scanning and no barcode, an SSCC loads a pallet and a slot code loads a slot,
        // each refused if the other origin is already loaded.
        if ((ubicacion.equals("")) && (codigoBarras.isEmpty())) {
            if (!codigoSSCC.isEmpty()) {
                if (this.hueco == null) {
                    new GetPaletsTask().execute(new String[]{codigoSSCC});
                } else {
                    Comun.sonidoError(RecuentoHuecoActivity.this);
                    Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.ya_ha_leido_origen));
                }
            } else if (!hueco.isEmpty()) {
                if (palet == null) {
                    new GetHuecoTask("").execute(new String[]{hueco});
                } else {
                    Comun.sonidoError(RecuentoHuecoActivity.this);
                    Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.ya_ha_leido_origen));
                }
            } else {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.lea_matricula_hueco));
            }
        } else if ((!codigoBarras.isEmpty()) && (this.hueco == null) && (palet == null)) {
            consultaArticulo(codigoBarras, opcion, true);
        } else if ((!ubicacion.isEmpty()) && (modoConsulta == false)) {
            if (this.hueco == null) {
                new GetHuecoTask(ubicacion).execute(new String[]{codigo});
            } else {
                consultaArticulo(codigoBarras, opcion, false);
            }
        } else if ((!ubicacion.isEmpty()) && (modoConsulta != false)) {
            new GetHuecoTask("").execute(new String[]{codigo});
        } else {
            consultaArticulo(codigoBarras, opcion, false);
        }
        // The fall-through case is an article lookup matched against the loaded origin's lines.
        Comun.hideTeclado(getCurrentFocus(), RecuentoHuecoActivity.this);
    }
    
    /**
     * Reached through onCargarArticulo when the base-class lookup returns. The lot and expiry
     * layouts follow the article's control flags, and their values come from the scanned EAN-128
     * when there is one.
     */
    private void rellenarConsultaArticulo(ArticuloConsulta consulta) {
        if (consulta != null) {
            articuloSeleccionado = consulta.getArticulo();
            if (articuloSeleccionado.getControlLote() == 1) {
                lytLote.setVisibility(View.VISIBLE);
                if (t != null) {
                    // The field falls back to "", because iterarLista calls lote.equals and so
                    // needs a non-null lot.
                    this.lote = t.getLote() != null ? t.getLote() : "";
                    txtLote.setText(t.getLote());
                }
            } else {
                lytLote.setVisibility(View.GONE);
            }
            if (articuloSeleccionado.getControlCaducidad() == 1) {
                lytCaducidad.setVisibility(View.VISIBLE);
                if (t != null) {
                    btnCaducidad.setText(t.getFechaCaducidad());
                    fechaCaducidad = Comun.getFechaEng(t.getFechaCaducidad());
                    Comun.filtrarCaducidad(RecuentoHuecoActivity.this, fechaCaducidad, String.valueOf(articuloSeleccionado.getDiasCaducado()));
                }
            } else {
                lytCaducidad.setVisibility(View.GONE);
            }
            // In inverse mode the article's stock locations are fetched to propose a slot.
            // Otherwise the article is matched against the origin's lines.
            if (modoInverso) {
                new GetUbicacionArticulosTask().execute(new String[]{articuloSeleccionado.getCodigo()});
            } else {
                if (ubicacion.equals("")) {
                    btnConversion.setVisibility(View.VISIBLE);
                    lbllCajas.setText(articuloSeleccionado.getNombreUnidad() + ":");
                    lblLeaMatricula.setText(getString(R.string.confirme_cantidad));
                    iterarLista(lineaRellenar, articuloSeleccionado.getCodigo());
                } else if (articuloSeleccionado.getCodigo().equals(codigoArticulo)) {
                    btnConversion.setVisibility(View.VISIBLE);
                    lbllCajas.setText(articuloSeleccionado.getNombreUnidad() + ":");
                    lblLeaMatricula.setText(getString(R.string.confirme_cantidad));
                    iterarLista(lineaRellenar, articuloSeleccionado.getCodigo());
                } else {
                    Comun.sonidoError(RecuentoHuecoActivity.this);
                    Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.articulo_incorrecto));
                }
            }
        }
    }

    private void consultaArticulo(String codigo, int opcion, boolean modoInverso) {
        // Only in free scanning is the previous article cleared. With a fixed location the labels
        // from ConsultaArticuloIncidenciaTask are kept.
        if (ubicacion.equals("")) {
            lineaSeleccionada = null;
            articuloSeleccionado = null;
            clearBuscar();
        }
        this.modoInverso = modoInverso;
        // Reparsed here because this method can also be entered from GetHuecoTask, bypassing
        // consultar.
        if (CodigoBarras.esEan128(codigo) && opcion == 5) {
            t = CodigoBarras.analizaCodigoBarras(codigo, true);
        }
        // The base class performs the lookup, and the article it finds comes back through
        // onCargarArticulo into rellenarConsultaArticulo.
        consultarArticulo(codigo, opcion, 0);
    }

    private void rellenarDatosLinea(LineaArticulos linea) {
        lblCodigo.setText(linea.getArticulo().getCodigo());
        lblReferencia.setText(linea.getArticulo().getReferencia());
        lblCodBarras.setText(linea.getArticulo().getCodigoBarras());
        lblDescripcion.setText(linea.getArticulo().getDescripcion());
        // Shows the line's current stock, which Sumar adds the typed amount to.
        lblCajas.setText(Comun.getNumeroFormateado(linea.getLote().getUnidad1()));
        fechaCaducidad = linea.getLote().getCaducidad();
        Comun.filtrarCaducidad(RecuentoHuecoActivity.this, fechaCaducidad, String.valueOf(linea.getArticulo().getDiasCaducado()));
        txtLote.setText(linea.getLote().getCodigo());
        btnCaducidad.setText(Comun.getFechaNormal(fechaCaducidad));
        // Reveals the quantity field and the action buttons, so the count can go ahead.
        txtCajas.setVisibility(View.VISIBLE);
        btnSiguiente.setVisibility(View.VISIBLE);
        btnSumar.setVisibility(View.VISIBLE);
        btnConversion.setVisibility(View.VISIBLE);
        lytLote.setVisibility(linea.getArticulo().getControlLote() == 1 ? View.VISIBLE : View.GONE);
        lytCaducidad.setVisibility(linea.getArticulo().getControlCaducidad() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Used when the scanned article has no line in the origin. The count is still allowed, but
     * lblCajas stays empty, so Sumar sends only the typed amount.
     */
    private void rellenarNoEncontrado() {
        if (this.articuloSeleccionado != null) {
            lblCodigo.setText(this.articuloSeleccionado.getCodigo());
            lblReferencia.setText(this.articuloSeleccionado.getReferencia());
            lblCodBarras.setText(this.articuloSeleccionado.getCodigoBarras());
            lblDescripcion.setText(this.articuloSeleccionado.getDescripcion());
            txtCajas.setVisibility(View.VISIBLE);
            btnSiguiente.setVisibility(View.VISIBLE);
            btnSumar.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), R.string.articulo_no_incluido_palet_hueco, Toast.LENGTH_SHORT).show();
        }
    }

    private void iterarLista(List<LineaArticulos> listaArticulos, String codigoArticulo) {
        // The first match wins. With no lot set, only the article code must match. With a lot,
        // both must match: given lines A/L1 and A/L2 and lot L2, the second is chosen. With no
        // match the article is shown as not included.
        for (LineaArticulos aL : listaArticulos) {
            if (lote.equals("")) {
                if (aL.getArticulo().getCodigo().equals(codigoArticulo)) {
                    lineaSeleccionada = aL;
                    rellenarDatosLinea(aL);
                    txtCajas.requestFocus();
                    return;
                }
            } else {
                if (aL.getArticulo().getCodigo().equals(codigoArticulo) && aL.getLote().getCodigo().equals(lote)) {
                    lineaSeleccionada = aL;
                    rellenarDatosLinea(aL);
                    txtCajas.requestFocus();
                    return;
                }
            }
        }
        rellenarNoEncontrado();
        txtCajas.requestFocus();
    }

    /**
     * Fills only the article labels. The lot and expiry layouts are set by the calling task.
     */
    private void rellenarArticuloIncidencia(ArticuloConsultaResponse response) {
        lblCodigo.setText(response.getArticuloConsulta().getArticulo().getCodigo());
        lblReferencia.setText(response.getArticuloConsulta().getArticulo().getReferencia());
        lblCodBarras.setText(response.getArticuloConsulta().getArticulo().getCodigoBarras());
        lblDescripcion.setText(response.getArticuloConsulta().getArticulo().getDescripcion());
    }

    private void verOrigen() {
        // The origin-list dialog appears only in free scanning outside query mode, with a pallet
        // or slot loaded and at least one line. Its title and kind follow tipoConsulta.
        if (((palet != null) || (hueco != null)) && (modoConsulta == false) && (ubicacion.equals(""))) {
            if ((lineaRellenar != null) && !lineaRellenar.isEmpty()) {
                if (tipoConsulta.equals("palet")) {
                    recuentoFragment = RecuentoHuecoFragment.newInstance(getString(R.string.consulta_palet), "palet");
                    recuentoFragment.show(getSupportFragmentManager(), "tagRecuentoHueco");
                } else {
                    recuentoFragment = RecuentoHuecoFragment.newInstance(getString(R.string.consulta_hueco), "hueco");
                    recuentoFragment.show(getSupportFragmentManager(), "tagRecuentoHueco");
                }
            }
        }
    }

    private void leer(final String codigo, final int opcion) {
        // Routes every reading, whether typed or scanned, through consultar on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                consultar(codigo, opcion);
            }
        });
    }

    private void limpiarInputs() {
        txtCajas.setText("");
        if (txtConsulta != null) {
            txtConsulta.setText("");
        }
        txtLote.setText("");
    }

    private void pulsarEnter() {
        // Used when the scanner sends an empty value with an enter flag, so the manual field is
        // read only if it has focus.
        if (txtConsulta != null && txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String lectura = intent.getStringExtra("value");
                    // A missing "value" extra is handled like an empty one. An empty value with
                    // enter=1 behaves like pressing Enter on the manual field.
                    if (lectura != null && !lectura.isEmpty()) {
                        // Scanned readings always use option 5, whatever the spinner shows.
                        leer(lectura, 5);
                        // On PDA models for which ModeloPDA.isControlEAN returns true, the input
                        // fields are emptied after each scan.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        String key = intent.getStringExtra("enter");
                        if (key != null) {
                            if (key.equals("1")) {
                                pulsarEnter();
                            }
                        }
                    }
                }
            }
        }
    }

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
    }

    private void goCambiarCapacidad() {
        // Needs both a slot and an article. The menu disables this item only when both are null,
        // so with only one present the item is enabled and this call does nothing.
        if (hueco != null && articuloSeleccionado != null) {
            Comun.goCambiarCapacidad(RecuentoHuecoActivity.this, hueco.getHueco(), articuloSeleccionado.getCodigo(), "", 0);
        }
    }

    private void imprimirPalet() {
        if (palet != null) {
            // Prints a pallet label using only the loaded pallet's SSCC, and does nothing without
            // a pallet.
            Comun.goImprimirEtiqueta(RecuentoHuecoActivity.this, "palet", "", "", "", "", palet.getMatricula(), "", 0L, 0L, "");
        }
    }


    private void validarPermisoMovimientoExterno(Object result) {
        String msgError = "";
        // A non-null result is cast to Integer and cached, so it must be an Integer. A null result
        // shows an error and leaves the cache null, which makes the next start ask again.
        if (result != null) {
            Comun.permisoSinMovimientoExterno = (Integer) result;
            chkSinMvtoExterno.setVisibility(Comun.permisoSinMovimientoExterno == 1 ? View.VISIBLE : View.GONE);
        } else {
            msgError = getString(R.string.error_comprobar_permisos);
        }
        if (!msgError.isEmpty()) {
            Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, msgError);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The generic menu item opens a context menu anchored on its own view, built by
        // onCreateContextMenu.
        View item2 = findViewById(R.id.itemGenerico);
        registerForContextMenu(item2);
        Comun.eliminarLongPress(item2);
        int id = item.getItemId();
        switch (id) {
            case R.id.itemGenerico :
                item2.showContextMenu();
                return true;
            default :
                return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_recuento_hueco, menu);
        // The motive item shows only when a non-empty motive was passed, the print item needs a
        // pallet, and the capacity item needs a slot or an article.
        if (motivo == null) {
            menu.findItem(R.id.mostrarMotivo).setVisible(false);
        } else if (motivo.isEmpty()) {
            menu.findItem(R.id.mostrarMotivo).setVisible(false);
        }
        if (palet == null) {
            menu.findItem(R.id.imprimirPalet).setEnabled(false);
        }
        if (hueco == null && articuloSeleccionado == null) {
            menu.findItem(R.id.cambiarCapacidad).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            // These items are handled here. Unknown ids return false so other handlers can take
            // them.
            case R.id.verOrigen :
                verOrigen();
                return true;
            case R.id.mostrarMotivo :
                Toast.makeText(getApplicationContext(), motivo, Toast.LENGTH_LONG).show();
                return true;
            case R.id.fichaArticulo :
                Pantallas.goFichaArticulo(RecuentoHuecoActivity.this, lblCodigo.getText().toString(), true, 0);
                Comun.hideTeclado(getCurrentFocus(), RecuentoHuecoActivity.this);
                return true;
            case R.id.cambiarCapacidad :
                goCambiarCapacidad();
                return true;
            case R.id.calculadora :
                Comun.goCalculadora(RecuentoHuecoActivity.this);
                return true;
            case R.id.imprimirPalet :
                imprimirPalet();
                return true;
            default :
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CONVERSIONES_REQ :
                if (resultCode == RESULT_OK) {
                    // An empty conversion result becomes "0". On that Siguiente would trigger the
                    // empty-slot confirmation.
                    txtCajas.setText((data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion")));
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Query mode, and free scanning with nothing loaded, close the open task before leaving.
        // With an origin loaded, Comun.goAtras asks for confirmation, which ends in onAtras and
        // clearAll. A fixed location just goes back without closing the task.
        if (modoConsulta) {
            if (Comun.tarea != null) {
                Comun.cerrarTarea(RecuentoHuecoActivity.this, Comun.tarea.getIdTarea());
            }
            super.onBackPressed();
        } else if (ubicacion.equals("")) {
            if (palet == null && hueco == null) {
                if (Comun.tarea != null) {
                    Comun.cerrarTarea(RecuentoHuecoActivity.this, Comun.tarea.getIdTarea());
                }
                super.onBackPressed();
            } else {
                Comun.goAtras(RecuentoHuecoActivity.this);
            }
        } else {
            super.onBackPressed();
        }
       
    }

    /**
     * Looks up where an article is stocked and proposes the first acceptable location as the slot
     * to count. The user must then scan that slot, as consultar checks.
     */
    public class GetUbicacionArticulosTask extends AsyncTask<String, Void, StockAlmacenUbicacionResponse> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecuentoHuecoActivity.this, dialog, getString(R.string.obteniendo_ubicaciones));
            if (!RecuentoHuecoActivity.this.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected StockAlmacenUbicacionResponse doInBackground(String... codigo) {
            es.landezo.ittwsEntidades.params.ArticuloConsulta consulta = new es.landezo.ittwsEntidades.params.ArticuloConsulta();
            consulta.setCondicion(codigo[0]);
            consulta.setOpcion(0);
            // Option 0 with the article code as the condition, answered by
            // getArticulosHuecoAlmacen.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    "getArticulosHuecoAlmacen", Comun.usuario, Comun.password, consulta, StockAlmacenUbicacionResponse.class);
        }

        @Override
        protected void onPostExecute(StockAlmacenUbicacionResponse result) {
            String msgError = "";
            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    if (result.getStockAlmacenUbicacion() != null && !result.getStockAlmacenUbicacion().isEmpty()) {
                        boolean encontrado = false;
                        // Se toma la primera ubicación que no sea especial
                        for (StockAlmacenUbicacion stock : result.getStockAlmacenUbicacion()) {
                            // Skips locations whose trimmed code ends in MMMM, PPPP or SSSS, or
                            // whose slot type is 6 or 7, and only the first remaining location is
                            // used.
                            if (!stock.getUbicacion().trim().endsWith("MMMM")
                                    && !stock.getUbicacion().trim().endsWith("PPPP")
                                    && !stock.getUbicacion().trim().endsWith("SSSS")
                                    && stock.getTipoHueco() != 6 && stock.getTipoHueco() != 7) {
                                lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(stock.getUbicacion(), 1), getApplicationContext()));
                                // The proposed stock goes into lblCajas, so Sumar adds the typed
                                // amount to it.
                                lblCajas.setText(Comun.getNumeroFormateado(stock.getStock()));
                                lblLeaMatricula.setText(getString(R.string.confirme_ubicacion));
                                tipoConsulta = "hueco";
                                // The slot built here holds only its code, which is all
                                // HacerRecuentoTask reads. No origin lines are loaded, so
                                // lineaSeleccionada stays null and the count uses lblCodigo.
                                hueco = new HuecoResponse();
                                hueco.setHueco(new Hueco());
                                hueco.getHueco().setCodigo(Comun.huecoTiendaProinco(stock.getUbicacion()));
                                modoInversoGlobal = true;
                                if (articuloSeleccionado != null) {
                                    lblCodigo.setText(articuloSeleccionado.getCodigo());
                                    lblReferencia.setText(articuloSeleccionado.getReferencia());
                                    lblCodBarras.setText(articuloSeleccionado.getCodigoBarras());
                                    lblDescripcion.setText(articuloSeleccionado.getDescripcion());
                                    if (articuloSeleccionado.getControlLote() == 1) {
                                        txtLote.setText(stock.getLote());
                                    }
                                    if (articuloSeleccionado.getControlCaducidad() == 1) {
                                        btnCaducidad.setText(Comun.getFechaNormalCorta(stock.getCaducidad()));
                                        fechaCaducidad = stock.getCaducidad();
                                        Comun.filtrarCaducidad(RecuentoHuecoActivity.this, fechaCaducidad,
                                                String.valueOf(articuloSeleccionado.getDiasCaducado()));
                                    }
                                }
                                encontrado = true;
                                break;
                            }
                        }
                        // Only when locations exist but none passes the filter is the form cleared
                        // and an error shown. An empty or missing list shows nothing and changes
                        // nothing.
                        if (!encontrado) {
                            clear();
                            msgError = getString(R.string.no_existencias_articulo);
                        }
                    }
                } else {
                    msgError = result.getRespuesta().getMensaje();
                }
            } else {
                msgError = getString(R.string.error_obtener_ubicaciones_articulo);
            }
            if (!msgError.isEmpty()) {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, msgError);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onAsyncTaskReturn(String methodName, Object result) {
        // Results of Llamadas calls arrive here keyed by method name. Names not listed are
        // ignored.
        switch (methodName) {
            case "getPermisoUsuario":
                validarPermisoMovimientoExterno(result);
                break;
            case "getArticulos":
                validarArticulos(result);
                break;
            case "getArticuloById":
                validarArticulo(result);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses dialogs after the base teardown, so none still showing is left attached to the
        // finished activity.
        dismissDialogs();
    }

    @Override
    public void onSelectArticulo(int posicion) {
        // The position must index lineaRellenar as the origin dialog listed it. Reloading an
        // origin rebuilds the list.
        lineaSeleccionada = lineaRellenar.get(posicion);
        rellenarDatosLinea(lineaSeleccionada);
        txtCajas.requestFocus();
    }

    @Override
    public void onVaciar() {
        // Sends a zero quantity directly, bypassing the lot and expiry checks in doRecuento.
        new HacerRecuentoTask().execute(new String[]{lblCodigo.getText().toString(), 
                "0", fechaCaducidad, txtLote.getText().toString(), String.valueOf(sinMovimientoExterno), String.valueOf(idTipoRecuento)});
    }

    @Override
    public void onGetFechaCaducidad(String fecha, String fechaEng) {
        fechaCaducidad = fechaEng;
        btnCaducidad.setText(fecha);
        // The days-to-expiry value comes from the selected origin line, and is "0" when none is
        // selected.
        Comun.filtrarCaducidad(RecuentoHuecoActivity.this, fechaCaducidad, lineaSeleccionada == null ? "0" : String.valueOf(lineaSeleccionada.getArticulo().getDiasCaducado()));
    }

    @Override
    public void onAtras() {
        // Called after the user confirms going back with an origin loaded. It drops the whole
        // count state and stays on screen.
        clearAll();
    }

    @Override
    public void onSelectTipoRecuento(Tabla tabla, int accion) {
        // A null choice does nothing. The Tabla code is parsed as an int, and a non-numeric code
        // would throw.
        if (tabla != null) {
            idTipoRecuento = Integer.parseInt(tabla.getCodigo());
            comprobarRecuento(accion);
        }
    }

    @Override
    public void onCargarArticulo(ArticuloConsulta articuloConsulta) {
        rellenarConsultaArticulo(articuloConsulta);
    }

    /**
     * Sends one recount. doInBackground reads the activity fields tipoConsulta, hueco, palet and
     * ticket from the background thread, so they must not change while it runs.
     */
    private class HacerRecuentoTask extends AsyncTask<String, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
            dialog4 = Comun.rellenaDialog(RecuentoHuecoActivity.this, dialog4, getString(R.string.realizando_recuento));
            if (!RecuentoHuecoActivity.this.isFinishing()) {
                dialog4.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... datos) {
            Recuento recuento = new Recuento();
            // -1 marks an unparsable quantity, and any quantity equal to -1 is likewise refused:
            // no call is made, and the null result shows the generic error.
            double unidades = -1;
            try {
                unidades = Double.valueOf(datos[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Without a loaded origin type no call is made. A slot count sends the slot code and
            // an empty SSCC, while a pallet count sends the SSCC and the pallet's own location.
            if (unidades != -1 && tipoConsulta != null && !tipoConsulta.isEmpty()) {
                if (tipoConsulta.equals("hueco")) {
                    if (hueco == null) {
                        return null;
                    } else {
                        recuento.setUbicacion(hueco.getHueco().getCodigo());
                        recuento.setSscc("");
                    }
                } else if (tipoConsulta.equals("palet")) {
                    if (palet == null) {
                        return null;
                    } else {
                        recuento.setSscc(palet.getMatricula());
                        recuento.setUbicacion(palet.getUbicacion());
                    }
                }
                if (tipoConsulta.equalsIgnoreCase("palet") || tipoConsulta.equalsIgnoreCase("hueco")) {
                    recuento.setIdArticulo(datos[0]);
                    recuento.setUnidades(unidades);
                    recuento.setFechaCaducidad(datos[2]);
                    recuento.setLote(datos[3]);
                    // The flag and type strings were built by String.valueOf on ints in
                    // doRecuento, so parsing them back succeeds.
                    recuento.setSinMvtoExterno(Integer.parseInt(datos[4]));
                    recuento.setIdTipoRecuento(Integer.parseInt(datos[5]));
                    return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                            "setRecuento", Comun.usuario, Comun.password, ticket, recuento, Respuesta.class);
                }
            }
            return null;
        }

        protected void onPostExecute(Respuesta result) {
            String msgError = "";
            int esError = 0;
            if (result != null) {
                // On success the result depends on the mode: free scanning resets for the next
                // origin, while a fixed location or query mode returns RESULT_OK and finishes, and
                // query mode also closes the task first. A new ticket is requested afterwards.
                if (result.getId() == 1) {
                    msgError = getString(R.string.recuento_realizado_correctamente);
                    Comun.sonidoCorrecto(RecuentoHuecoActivity.this);
                    if (!modoConsulta) {
                        if (ubicacion.equals("")) {
                            clearAll();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        if (Comun.tarea != null) {
                            Comun.cerrarTarea(RecuentoHuecoActivity.this, Comun.tarea.getIdTarea());
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                    nuevoTicket();
                } else if (result.getId() == 999) {
                    esError = 1;
                    msgError = result.getMensaje();
                } else {
                    esError = 1;
                    msgError = result.getMensaje();
                    nuevoTicket();
                }
            } else {
                esError = 1;
                msgError = getString(R.string.error_realizar_recuento);
            }
            // The success text, with esError 0, appears as a toast. Errors play a sound and open
            // the error screen.
            if (!msgError.equals("")) {
                if (esError != 0) {
                    Comun.sonidoError(RecuentoHuecoActivity.this);
                    Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, msgError);
                } else {
                    Toast.makeText(getApplicationContext(), msgError, Toast.LENGTH_LONG).show();
                }
            }
            // dialog4 is non-null here because onPreExecute created it before this runs.
            if (dialog4.isShowing()) {
                dialog4.dismiss();
            }
        }
    }

    private class CargarArticulosTask extends AsyncTask<String, Void, String> {

        private ProgressDialog dialog;
        /**
         * Lines are built in this task-local list and published to lineaRellenar only in
         * onPostExecute, on the UI thread.
         */
        private List<LineaArticulos> lineas = new ArrayList<LineaArticulos>();

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecuentoHuecoActivity.this, dialog, getString(R.string.cargando_articulos));
            if (!RecuentoHuecoActivity.this.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... param) {
            // Runs on a background thread and collects the lines, which are copied into the
            // shared list on the UI thread. One getArticuloById call is made per pallet line, and
            // failures are collected as text rather than stopping the load.
            String errores = "";
            if (palet != null) {
                for (PaletLinea linea : palet.getLineas()) {
                    ArticuloById sql = new ArticuloById();
                    sql.setIdArticulo(linea.getArticulo().getCodigo());
                    sql.setOpcion(0);
                    ArticuloConsultaResponse r = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                            "getArticuloById", Comun.usuario, Comun.password, sql, ArticuloConsultaResponse.class);
                    if (r != null) {
                        if (r.getRespuesta().getId() == 1) {
                            LineaArticulos l = new LineaArticulos();
                            l.setArticulo(r.getArticuloConsulta().getArticulo());
                            l.setLote(linea.getLote());
                            lineas.add(l);
                        } else {
                            errores += r.getRespuesta().getMensaje() + " --> " + linea.getArticulo().getCodigo() + "\n";
                        }
                    } else {
                        errores += getString(R.string.error_cargar_articulo) + " --> " + linea.getArticulo().getCodigo() + "\n";
                    }
                }
            }
            return errores;
        }

        @Override
        protected void onPostExecute(String result) {
            // Replaces the contents of the shared list, keeping the lines that loaded even when
            // some articles failed. Any failures are shown together before the origin dialog
            // opens.
            if (lineaRellenar == null) {
                lineaRellenar = new ArrayList<LineaArticulos>();
            } else {
                lineaRellenar.clear();
            }
            lineaRellenar.addAll(lineas);
            if (!result.isEmpty()) {
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, result);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            verOrigen();
        }
    }

    /**
     * Loads a pallet by SSCC. On success CargarArticulosTask then resolves each of its lines to a
     * full article.
     */
    private class GetPaletsTask extends AsyncTask<String, Void, PaletsRespuesta> {

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecuentoHuecoActivity.this, dialog, getString(R.string.cargando_palet));
            if (!RecuentoHuecoActivity.this.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected PaletsRespuesta doInBackground(String... param) {
            es.landezo.ittwsEntidades.params.Palet sql = new es.landezo.ittwsEntidades.params.Palet();
            sql.setSscc(param[0]);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    "getPalet", Comun.usuario, Comun.password, sql, PaletsRespuesta.class);
        }

        @Override
        protected void onPostExecute(PaletsRespuesta resultado) {
            // clear keeps palet. On a successful response, clearAll then drops the previous origin
            // before the new pallet is stored. On an error the previous palet stays.
            clear();
            String msgError = "";
            if (resultado != null) {
                if (resultado.getRespuesta().getId() == 1) {
                    clearAll();
                    Comun.hideTeclado(getCurrentFocus(), RecuentoHuecoActivity.this);
                    // Exactly one pallet must come back, and it must have expedition id 0. Zero or
                    // several pallets are reported as a nonexistent id.
                    if (resultado.getPalets().size() == 1) {
                        if (resultado.getPalets().get(0).getDatos().getIdExpedicion() == 0) {
                            palet = resultado.getPalets().get(0);
                        } else {
                            msgError = getString(R.string.palet_pertenece_expedicion_si_vaciarlo_anule_lineas);
                        }
                    } else {
                        msgError = getString(R.string.matricula_inexistente);
                    }
                } else {
                    msgError = resultado.getRespuesta().getMensaje();
                }
            } else {
                msgError = getString(R.string.error_consultar_palet);
            }
            if (palet != null) {
                lblMatricula.setText(palet.getMatricula());
                lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(palet.getUbicacion(), 1), RecuentoHuecoActivity.this));
                lblLeaMatricula.setText(getString(R.string.confirme_articulo));
                tipoConsulta = "palet";
                principio = false;
                lineaRellenar.clear();
                // An empty pallet stays loaded as the origin but reports an error, and no article
                // load is started.
                if (palet.getLineas().size() > 0) {
                    new CargarArticulosTask().execute();
                } else {
                    msgError = getString(R.string.matricula_vacia);
                }
            }
            if (!msgError.equals("")) {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, msgError);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private class GetHuecoTask extends AsyncTask<String, Void, HuecoResponse> {

        /**
         * Shadows the activity's location. It is "" for free scanning and query mode, and the
         * expected location for a fixed-location count.
         */
        String ubicacion;

        public GetHuecoTask(String ubicacion) {
            this.ubicacion = ubicacion;
        }

        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(RecuentoHuecoActivity.this, dialog2, getString(R.string.cargando_hueco));
            if (!RecuentoHuecoActivity.this.isFinishing()) {
                dialog2.show();
            }
        }

        @Override
        protected HuecoResponse doInBackground(String... param) {
            Ubicacion sql = new Ubicacion();
            sql.setEtiqueta(param[0]);
            sql.setDetalleStock(1);
            HuecoResponse h = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    "getHueco", Comun.usuario, Comun.password, sql, HuecoResponse.class);
            return h;
        }

        @Override
        protected void onPostExecute(HuecoResponse resultado) {
            String msgError = "";
            if (resultado != null) {
                if (resultado.getRespuesta().getId() == 1) {
                    // With a fixed location the form is not cleared, so the labels of the expected
                    // article survive the slot load.
                    if (modoConsulta || ubicacion.isEmpty()) {
                        clearAll();
                    }
                    Comun.hideTeclado(getCurrentFocus(), RecuentoHuecoActivity.this);
                    hueco = resultado;
                    // A slot whose getControlPorPalet() returns 1 is refused as a slot count, with
                    // a message telling the user to recount by pallet.
                    if (hueco.getHueco().getControlPorPalet() == 1) {
                        msgError = getString(R.string.ubicacion_controla_palets_recuente_palet);
                        hueco = null;
                    }
                } else {
                    hueco = null;
                    msgError = resultado.getRespuesta().getMensaje();
                }
            } else {
                hueco = null;
                msgError = getString(R.string.error_cargar_hueco);
            }
            if (hueco != null) {
                // The code is converted before the lines are built and before it is compared with
                // the expected location.
                hueco.getHueco().setCodigo(Comun.huecoTiendaProinco(hueco.getHueco().getCodigo()));
                llenarHueco();
                tipoConsulta = "hueco";
                if (modoConsulta) {
                    lblLeaMatricula.setText(getString(R.string.introduzca_cantidad));
                    lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hueco.getHueco().getCodigo(), 1), RecuentoHuecoActivity.this));
                    // In query mode the article from the intent is looked up at once with option 1
                    // and matched against the slot's lines.
                    consultaArticulo(codigoArticulo, 1, false);
                } else if (ubicacion.equals("")) {
                    principio = false;
                    if (hueco.getHueco().getArticulos().size() == 0) {
                        Toast.makeText(getApplicationContext(), R.string.hueco_vacio, Toast.LENGTH_SHORT).show();
                    }
                    lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hueco.getHueco().getCodigo(), 1), RecuentoHuecoActivity.this));
                    if (modoInversoGlobal) {
                        lblLeaMatricula.setText(getString(R.string.confirme_ubicacion));
                    } else {
                        lblLeaMatricula.setText(getString(R.string.confirme_articulo));
                    }
                } else if (hueco.getHueco().getCodigo().equalsIgnoreCase(ubicacion)) {
                    principio = false;
                    lblLeaMatricula.setText(getString(R.string.confirme_articulo));
                } else {
                    Comun.sonidoError(RecuentoHuecoActivity.this);
                    Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, getString(R.string.ubicacion_incorrecta));
                    hueco = null;
                }
            } else {
                if (!modoConsulta) {
                    if (ubicacion.equals("")) {
                        lblUbicacion.setText("");
                    }
                }
            }
            if (!msgError.equals("")) {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, msgError);
            }
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }

        private void llenarHueco() {
            // Builds one line per article and lot pair: an article stocked in two lots gives two
            // lines. It then offers the origin dialog through verOrigen.
            lineaRellenar.clear();
            for (ArticuloStockLotes articulo : hueco.getHueco().getArticulos()) {
                Articulo a = articulo.getArticulo();
                for (Lote lote : articulo.getLote()) {
                    LineaArticulos l = new LineaArticulos();
                    l.setArticulo(a);
                    l.setLote(lote);
                    lineaRellenar.add(l);
                }
            }
            verOrigen();
        }
    }

    /**
     * Fetches the recount types once and caches them in Comun.tiposRecuento, then continues the
     * pending button action.
     */
    private class CargarTiposRecuentoTask extends AsyncTask<Void, Void, TablasResponse> {

        private int tipo;
        private ProgressDialog dialog;

        public CargarTiposRecuentoTask(int tipo) {
            this.tipo = tipo;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecuentoHuecoActivity.this, dialog, getString(R.string.cargando_tipos_recuento));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected TablasResponse doInBackground(Void... params) {
            TablasResponse tiposRecuento = CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.ListaTiposRecuento(), Comun.usuario, Comun.password, null,
                    TablasResponse.class
            );
            return tiposRecuento;
        }

        @Override
        protected void onPostExecute(TablasResponse result) {
            String msgError = "";
            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    // The cache is cleared on every successful answer. An empty table skips the
                    // picker and counts with type 0.
                    Comun.limpiarTiposRecuento();
                    if (result.getTabla() != null && !result.getTabla().isEmpty()) {
                        Comun.tiposRecuento = result.getTabla();
                        goTiposRecuento(tipo);
                    } else {
                        idTipoRecuento = 0;
                        comprobarRecuento(tipo);
                    }
                } else {
                    msgError = result.getRespuesta().getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cargar_tipos_recuento);
            }
            if (!msgError.isEmpty()) {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, msgError);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Loads the expected article of a fixed-location count with option 1. It shows the article's
     * labels and sets the lot and expiry layouts from its control flags.
     */
    private class ConsultaArticuloIncidenciaTask extends AsyncTask<String, Void, ArticuloConsultaResponse> {
        @Override
        protected void onPreExecute() {}

        @Override
        protected ArticuloConsultaResponse doInBackground(String... param) {
            ArticuloById sql = new ArticuloById();
            sql.setIdArticulo(param[0]);
            sql.setOpcion(1);
            ArticuloConsultaResponse r = CallRest
                    .call(Comun.urlws + Comun.METODO_PETICION_REST,
                            "getArticuloById", Comun.usuario, Comun.password, sql, ArticuloConsultaResponse.class);
            return r;
        }

        @Override
        protected void onPostExecute(ArticuloConsultaResponse result) {
            String msgError = "";
            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    lytLote.setVisibility(result.getArticuloConsulta().getArticulo().getControlLote() == 1 ? View.VISIBLE : View.GONE);
                    lytCaducidad.setVisibility(result.getArticuloConsulta().getArticulo().getControlCaducidad() == 1 ? View.VISIBLE : View.GONE);
                    rellenarArticuloIncidencia(result);
                } else {
                    msgError = result.getRespuesta().getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cargar_articulo);
            }
            if (!msgError.equals("")) {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, msgError);
                // Errors are shown both on the error screen and as a toast.
                Toast.makeText(getApplicationContext(), msgError, Toast.LENGTH_LONG).show();
            }
        }
    }

    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {
        @Override
        protected void onPreExecute() {}

        @Override
        protected Respuesta doInBackground(Void... param) {
            Respuesta r = CallRest
                    .call(Comun.urlws + Comun.METODO_PETICION_REST,
                            Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
            return r;
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String msgError = "";
            if (result != null) {
                if (result.getId() == 1) {
                    // The ticket is the device's Comun.idPDA followed by the server's message. On
                    // failure the previous ticket stays in use.
                    ticket = (Comun.idPDA + result.getMensaje());
                } else {
                    msgError = result.getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cargar_ticket);
            }
            if (!msgError.equals("")) {
                Comun.sonidoError(RecuentoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(RecuentoHuecoActivity.this, msgError);
            }
        }
    }
}
