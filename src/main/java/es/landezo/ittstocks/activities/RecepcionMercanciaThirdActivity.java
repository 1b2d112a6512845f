/*
 * Runs one goods-receipt screen for the admission held in idAdmision: the operator reads a
 * destination (a pallet SSCC or a warehouse slot), then an article, then enters or scans a
 * quantity, and the result is saved as an admission line. Every read, from ScannerResultReceiver
 * or the search box, goes through leer and confirmarLectura, which decide whether it is a pallet,
 * a slot or an article. Server work runs in inner AsyncTasks and in Llamadas calls answered
 * through onAsyncTaskReturn. lineaActual, tipoActual, lineaDetalleSeleccionada, cantidad and
 * ticket are the shared state; a line must be loaded and a ticket fetched before setLinea can
 * save.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TiposEntradaAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaAdmision;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.entities.TipoEntradaDestino;
import es.landezo.ittstocks.fragments.fragment_dialogs.AgruparEntradaNormalFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarSsccExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.RecepcionAnularLineaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.RecepcionArticuloNoEncontradoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.RecepcionDetalleUsuarioFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.SalirExpedicionFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittstocks.tasks.ImprimirPaletTask;
import es.landezo.ittwsEntidades.params.HuecoReservado;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Palet;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaDetalle;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaReserva;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ConversionUnidad;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;
import es.landezo.ittwsEntidades.wsComun.ArticulosResponse;

import java.util.ArrayList;
import java.util.List;

public class RecepcionMercanciaThirdActivity extends BusquedaTiposActivity implements CambiarSsccExpedicionFragment.CambiarSsccListener, DatePickerFragment.DatePickerListener, MensajeSimpleSiFragment.MensajeFragmentSiListener, RecepcionArticuloNoEncontradoFragment.ArticuloNoEncontradoListener, RecepcionDetalleUsuarioFragment.RecepcionDetalleListener, RecepcionAnularLineaFragment.AnularLineaRecepcionListener, SalirExpedicionFragment.SalirListener, AgruparEntradaNormalFragment.AgruparEnNormalListener, EjecucionAsyncTask.AsyncTaskListener, BusquedaTiposActivity.CargarArticuloListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     * ASIGNAR_RESERVAS_REQ is also handed to the message screen opened by goMensajeReserva, so
     * that screen's answer returns here. The values must stay distinct, because onActivityResult
     * tests each one on its own.
     */
    private final int VER_PEDIDO_REQ = 10, CONVERSIONES_REQ = 100, CAMBIAR_TIPO_REQ = 1000, VERIFICAR_REQ = 1001, RESERVA_REQ = 1002, LEER_TAREA_REQ = 1003, ASIGNAR_RESERVAS_REQ = 1004, ADD_CODIGO_BARRAS_REQ = 1005;

    private LineaAdmision lineaAdmision;
    private TextView lblUbicacion, lblDescripcion, lblCodigo, lblReferencia, lblReferenciaProveedor, lblCantidad, lblDestino, lblConfirme, lblReservado, lblRotacion, lblDemanda, lblObservaciones, lblCodigoBarras, lblReservadoHueco, lbllUbicacion, lblCantidadConversion, lbllCantidadConversion, lblPedidoConversion, lbllCantidad, lblEntradaNormal, lbllLote, lbllReservadoHueco;
    private EditText txtCantidad, txtLote, txtCantidadConversion;
    private Llamadas llamadas;
    private long idAdmision;
    private CheckBox chkMasivo;
    private String idArticulo, idTransaccion, codigoLeido;
    /**
     * Detail rows of the current line, stored by goDetalle just before the user-detail dialog
     * opens and read again by getPendiente and rellenarDetalleUsuario to total the units assigned
     * per reserved order.
     */
    private List<AdmisionLineaDetalle> detalle;
    /**
     * Non-null only while the operator edits an existing row picked in the detail dialog. The
     * ceiling in setCantidad and getPendiente, the zero-quantity rule in siguiente and setLinea,
     * and the destination sent on save all switch on it.
     */
    private AdmisionLineaDetalle lineaDetalleSeleccionada;
    /**
     * settingLinea is true while a save is running, and on the verified path it stays true until
     * the follow-up reload; setLinea starts no save while it is set. modoMasivo mirrors chkMasivo
     * and makes a matching read add its quantity at once. The last four flags come from
     * configuration in cargarVariablesInicio.
     */
    private boolean volver, verLineasEspeciales, agruparLineasEspeciales, admisionAddCodBarras, settingLinea, modoMasivo, admisionMensajeSinUbicacion;
    /**
     * One entry per entry type, indexed by spinner position. Each entry keeps its own destination,
     * so switching types brings back the destination read for that type.
     */
    private List<TipoEntradaDestino> tiposDestino;
    private ImageButton btnConversion, btnAdd, btnSiguiente, btnBorrarDestino,
            btnAddCantidadConversion, btnConversionUnidades, btnCancelar;
    private Spinner spTipo;
    /**
     * Index of the active entry type, used by cambiarDestino to clear the right destination. It is
     * only assigned in selectEntrada, so it stays 0 (the normal type) until the spinner reports a
     * selection.
     */
    private int idTipoEntrada;
    private FullScreenAlertDialog dlg;
    private String caducidad;
    private Button btnCaducidad;
    private TipoEntradaDestino tipoActual;
    private RelativeLayout lytLote, lytUnidadesConversion;
    private LinearLayout lytCaducidad, lytTiposEntrada;
    private AdmisionLinea lineaActual;
    private Articulo articulo;
    private ConversionUnidad conversionLeida;
    /**
     * tipoLlamadaConsultaArticulos tells onAsyncTaskReturn which caller issued the shared
     * "getArticulos" call: 1 for the article lookup in consultaArticulo, 2 for the barcode check
     * in llamadaComprobarCodigoBarras. tipoFragmentSi tells onSi which yes/no question was
     * answered.
     */
    private int tipoLlamadaConsultaArticulos, tipoFragmentSi = 0;
    /**
     * cantidad is the quantity, in stock units, waiting to be saved for the current line.
     * cantidadConversion is the same amount in the unit of conversionLeida.
     */
    private double cantidad, cantidadConversion;
    /**
     * Progress dialogs held in fields so they can be reused across calls and dismissed together in
     * onDestroy.
     */
    private ProgressDialog dialog, dialog2, dialog3, dialog4, dialog5, dialog6;
    /**
     * Sent with every save. GetTicketTask refreshes it after each line load and again after a save
     * the server rejects.
     */
    private String ticket;
    private TEAN128 t;


    /**
     * Returns the rows that goDetalle stored before opening the user-detail dialog.
     */
    public List<AdmisionLineaDetalle> getDetalle() {
        return detalle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recepcion_mercancia_third);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Comun.cargarCreate gates all setup: when it returns false, no views are looked up and no
        // listeners are attached. loadActivity must run first, because every listener below uses
        // the views it finds.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // The spinner position is used directly as the entry-type index.
                    // rellenarTiposEntrada creates ids 0 to 4 in the same order as the positions,
                    // so position and id coincide.
                    if (tiposDestino.size() > 0) {
                        selectEntrada(arg2);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            btnConsulta.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A manual search goes down the same path as a scan. The search-type spinner
                    // position is passed as tipoConsulta, while scanner reads pass 5.
                    leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
                }
            });
            btnBorrarDestino.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Only a destination that has already been read can be cleared. Confirming the
                    // dialog calls onCambiarSscc, which runs cambiarDestino.
                    if (!tipoActual.getDestino().equals("")) {
                        CambiarSsccExpedicionFragment.newInstance(RecepcionMercanciaThirdActivity.this.getString(R.string.cambiar_destino), RecepcionMercanciaThirdActivity.this.getString(R.string.desea_cambiar_ubicacion_SSCC_destino)).show(getSupportFragmentManager(), "tagCambiarDestino");
                    }
                }
            });
            btnConversion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (lineaActual != null && articulo != null) {
                        // Opens the conversion screen with the pending amount, ordered minus
                        // served in the first unit; 20 ordered and 8 served pass 12 as text. The
                        // chosen value comes back under CONVERSIONES_REQ and is written into
                        // txtCantidad.
                        Comun.goConversion(RecepcionMercanciaThirdActivity.this, articulo, String.valueOf(lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1()), CONVERSIONES_REQ);
                    }
                }
            });
            btnConversionUnidades.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (lineaActual != null && articulo != null) {
                        // Opens the same conversion screen as btnConversion, with the same pending
                        // amount.
                        Comun.goConversion(RecepcionMercanciaThirdActivity.this, articulo, String.valueOf(lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1()), CONVERSIONES_REQ);
                    }
                }
            });
            btnCaducidad.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The chosen date returns through onGetFechaCaducidad, which stores both the
                    // display and the saved format.
                    Pantallas.goFecha(RecepcionMercanciaThirdActivity.this, btnCaducidad.getText().toString());
                }
            });
            btnCancelar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Asks before anything is discarded; see cancelar.
                    cancelar();
                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Takes the typed amount from txtCantidad; both usaleida and usarConversion
                    // are false.
                    setCantidad(false, "");
                }
            });
            btnAddCantidadConversion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Takes the amount from txtCantidadConversion and converts it to stock units
                    // before checking it against the pending amount.
                    setCantidad(false, "", true);
                }
            });
            btnSiguiente.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Same action as the hardware keys handled in onKeyUp.
                    siguiente();
                }
            });
            lbllLote.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // For one configured client value, a long press on the lot label fills in a
                    // generated lot when the article is lot-controlled; see getReloteo for the
                    // format.
                    if (lineaActual != null && lineaActual.getArticulo().getControlLote() == 1 && Comun.cliente.equals("LLINARES")) {
                        txtLote.setText(getReloteo());
                    }
                    return true;
                }
            });
            chkMasivo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    // Only stores the flag. It takes effect at the next read, in confirmarLectura
                    // and rellenarDatosLinea.
                    modoMasivo = arg1;
                }
            });
        }
    }

    /**
     * Next/save action. With an existing detail row selected, a zero quantity means that row
     * should be cancelled, so it asks first; RecepcionAnularLineaFragment then calls
     * onAnularLinea, which saves the zero. setLinea only rejects zero for new rows, so that save
     * goes through.
     */
    private void siguiente() {
        if (lineaDetalleSeleccionada != null) {
            if (cantidad == 0) {
                RecepcionAnularLineaFragment.newInstance(RecepcionMercanciaThirdActivity.this.getString(R.string.anular_linea), RecepcionMercanciaThirdActivity.this.getString(R.string.desea_anular_linea)).show(getSupportFragmentManager(), "tagAnularLineaRecepcion");
            } else {
                setLinea(false, "");
            }
        } else {
            setLinea(false, "");
        }
    }

    /**
     * Asks before dropping what was read for the current line; accepting calls clearLinea. The
     * destination is kept, because clear touches neither tiposDestino nor lblDestino.
     */
    private void cancelar() {
        tipoFragmentSi = 1;
        dlg = new FullScreenAlertDialog();
        dlg.showDialog(RecepcionMercanciaThirdActivity.this, RecepcionMercanciaThirdActivity.this.getString(R.string.advertencia), RecepcionMercanciaThirdActivity.this.getString(R.string.deshacer_cambios_linea_actual), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR);
        dlg.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
            @Override
            public void aceptar() {
                clearLinea();
            }

            @Override
            public void cancelar() {
            }
        });

    }

    /**
     * Posted to the UI thread so it can be called from any thread. Accepting finishes the activity
     * through salir.
     */
    private void goSalir() {
        RecepcionMercanciaThirdActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                dlg = new FullScreenAlertDialog();
                dlg.showDialog(RecepcionMercanciaThirdActivity.this, RecepcionMercanciaThirdActivity.this.getString(R.string.advertencia), RecepcionMercanciaThirdActivity.this.getString(R.string.desea_salir_admision), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR);
                dlg.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                    @Override
                    public void aceptar() {
                        salir();
                    }

                    @Override
                    public void cancelar() {
                    }
                });
            }
        });
    }

    /**
     * Gives the base class the Llamadas instance, the destroyBarcodes flag (the "volver" extra)
     * and this activity as listener, then creates the receiver for scanner broadcasts.
     */
    private void initScanner(boolean destroyBarcodes) {
        this.setLlamadas(llamadas);
        this.setDestroyBarcodes(destroyBarcodes);
        this.setListener(this);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Reads four configuration switches once at load; each counts as on only when its value is
     * "1". They must be read before rellenarTiposEntrada, which uses verLineasEspeciales.
     */
    private void cargarVariablesInicio() {
        verLineasEspeciales = Comun.comprobarConfiguracion("admision_lineas_especiales", "1");
        agruparLineasEspeciales = Comun.comprobarConfiguracion("admision_agrupar_lineas_especiales", "1");
        admisionAddCodBarras = Comun.comprobarConfiguracion("admision_add_codBarras", "1");
        admisionMensajeSinUbicacion = Comun.comprobarConfiguracion("admision_mensaje_sin_ubicacion", "1");
    }

    /**
     * Finds every view, resets the per-line state, reads idAdmision and volver from the launching
     * intent and starts the admission task. Without extras, idAdmision stays 0 and volver stays
     * false.
     */
    private void loadActivity() {
        llamadas = new Llamadas(this, this);
        lblUbicacion = findViewById(R.id.lblRecepcionMercancia3Ubicacion);
        lbllUbicacion = findViewById(R.id.lbllRecepcionMercancia3Ubicacion);
        lblDescripcion = findViewById(R.id.lblRecepcionMercancia3Descripcion);
        lblCodigo = findViewById(R.id.lblRecepcionMercancia3Codigo);
        lblReferencia = findViewById(R.id.lblRecepcionMercancia3Referencia);
        lblCodigoBarras = findViewById(R.id.lblRecepcionMercancia3CodigoBarras);
        lblReferenciaProveedor = findViewById(R.id.lblRecepcionMercancia3ReferenciaProv);
        lblCantidad = findViewById(R.id.lblRecepcionMercancia3Cantidad);
        lbllCantidad = findViewById(R.id.lbllRecepcionMercancia3Cantidad);
        lblDestino = findViewById(R.id.lblRecepcionMercancia3Destino);
        lblConfirme = findViewById(R.id.lbllRecepcionMercancia3Confirme);
        lblObservaciones = findViewById(R.id.lblRecepcionMercancia3Observaciones);
        lblReservado = findViewById(R.id.lblRecepcionMercancia3Reservado);
        lblReservadoHueco = findViewById(R.id.lblRecepcionMercancia3ReservadoHueco);
        lbllReservadoHueco = findViewById(R.id.lbllRecepcionMercancia3ReservadoHueco);
        lblRotacion = findViewById(R.id.lblRecepcionMercancia3Rotacion);
        lblDemanda = findViewById(R.id.lblRecepcionMercancia3Demanda);
        lblPedidoConversion = findViewById(R.id.lblRecepcionMercancia3CantidadConversion);
        lbllLote = findViewById(R.id.lbllRecepcionMercancia3Lote);
        lbllCantidadConversion = findViewById(R.id.lbllRecepcionMercancia3UnidadesConversion);
        lblCantidadConversion = findViewById(R.id.lblRecepcionMercancia3UnidadesConversion);
        lblEntradaNormal = findViewById(R.id.lblRecepcionMercancia3DestinoNormal);
        txtCantidad = findViewById(R.id.txtRecepcionMercancia3Introducir);
        txtLote = findViewById(R.id.txtRecepcionMercancia3Lote);
        txtCantidadConversion = findViewById(R.id.txtRecepcionMercancia3IntroducirConversion);
        btnConversion = findViewById(R.id.btnRecepcionMercancia3Conversion);
        btnAdd = findViewById(R.id.btnRecepcionMercancia3AddCantidad);
        btnSiguiente = findViewById(R.id.btnRecepcionMercancia3Siguiente);
        btnCancelar = findViewById(R.id.btnRecepcionMercancia3Atras);
        btnBorrarDestino = findViewById(R.id.btnRecepcionMercancia3DestinoBorrar);
        btnCaducidad = findViewById(R.id.btnRecepcionMercancia3Caducidad);
        btnAddCantidadConversion = findViewById(R.id.btnRecepcionMercancia3AddCantidadConversion);
        btnConversionUnidades = findViewById(R.id.btnRecepcionMercancia3ConversionUnidades);
        spTipo = findViewById(R.id.spRecepcionMercancia3Tipo);
        lytLote = findViewById(R.id.lytRecepcionMercancia3Lote);
        lytCaducidad = findViewById(R.id.lytRecepcionMercancia3Caducidad);
        lytCaducidad = findViewById(R.id.lytRecepcionMercancia3Caducidad);
        lytUnidadesConversion = findViewById(R.id.lytRecepcionMercancia3UnidadesConversion);
        lytTiposEntrada = findViewById(R.id.lytRecepcionMercancia3Tipo);
        chkMasivo = findViewById(R.id.chkRecepcionMercancia3Masivo);

        tiposDestino = new ArrayList<>();
        lineaAdmision = new LineaAdmision(this);
        caducidad = "";
        idTransaccion = "";
        // Zeroes both quantities before any line is loaded; setLinea refuses a zero quantity for
        // new rows.
        cantidad = cantidadConversion = 0;
        settingLinea = false;
        modoMasivo = false;
        idArticulo = "";
        codigoLeido = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idAdmision = extras.getLong("idAdmision");
            volver = extras.getBoolean("volver");
        }
        // The order matters: configuration flags first, then the scanner (which needs volver from
        // the extras), then the entry types (which need the flags).
        cargarVariablesInicio();
        initScanner(volver);
        rellenarTiposEntrada();
        // Registers the start of the admission task; it is closed again in salir.
        Comun.inicioTarea(this, Comun.ADMISION);
        // For one configured client value, the ordered amount is also shown in conversion units;
        // rellenarDatosLinea fills this label for the same value.
        if (Comun.cliente.equalsIgnoreCase("CEGECO")) {
            lblPedidoConversion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the line on screen. With recargar true and one of two configured client values,
     * articulo and idArticulo are kept and the same article's line is reloaded, so receiving can
     * continue. In every other case limpiarCompleto drops the article too.
     */
    private void clear(boolean recargar) {
        codigoLeido = "";
        lblUbicacion.setText("");
        lbllUbicacion.setText(getString(R.string.destino));
        lblDescripcion.setText("");
        lblCodigo.setText("");
        lblRotacion.setText("");
        lblDemanda.setText("");
        lblReferencia.setText("");
        lblCodigoBarras.setText("");
        lblReferenciaProveedor.setText("");
        lblCantidad.setText("");
        lblCantidadConversion.setText("");
        lblPedidoConversion.setText("");
        lblReservado.setText("");
        lblReservadoHueco.setText("");
        lbllReservadoHueco.setText(getString(R.string.reservado_short));
        lbllCantidad.setText(getString(R.string.cantidad_short));
        lblObservaciones.setText("");
        txtCantidad.setText("");
        txtCantidadConversion.setText("");
        txtConsulta.setText("");
        idTransaccion = "";
        lineaActual = null;
        t = null;
        lineaDetalleSeleccionada = null;
        lytUnidadesConversion.setVisibility(View.GONE);
        conversionLeida = null;

        if (recargar) {
            if (Comun.cliente.equalsIgnoreCase("LLINARES") || Comun.cliente.equalsIgnoreCase("CEGECO")) {
                // limpiar=true makes GetAdmisionLineaTask clear the screen when nothing is left
                // pending. It also passes noModoMasivo, so bulk mode adds no quantity on this
                // reload.
                new GetAdmisionLineaTask(true, true).execute(String.valueOf(idAdmision), idArticulo);
                // The saved quantity is written into the input before cantidad is zeroed, so the
                // operator sees the last amount as a starting value.
                txtCantidad.setText(Comun.getNumeroFormateado(cantidad));
                cantidad = 0;
                cantidadConversion = 0;
            } else {
                limpiarCompleto();
            }
        } else {
            limpiarCompleto();
        }
    }

    /**
     * Forgets the article and its lot, expiry and quantities. The lot and expiry rows stay hidden
     * until the next article sets them.
     */
    private void limpiarCompleto(){
        articulo = null;
        cantidad = cantidadConversion = 0;
        idArticulo = "";
        caducidad = "";
        txtLote.setText("");
        btnCaducidad.setText("");
        loteVisible(false);
        lytCaducidad.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the line and sets the prompt: read the article when a destination is already shown,
     * otherwise wait for a destination.
     */
    private void clearLinea() {
        clear(false);
        if (!lblDestino.getText().toString().equals("")) {
            lblConfirme.setText(getString(R.string.lea_el_articulo));
        } else {
            lblConfirme.setText(getString(R.string.esperando_destino));
        }
    }

    /**
     * Clears only article data before a new lookup. Unlike clear, it keeps lineaActual and the
     * destination.
     */
    private void clearArticulo() {
        lblDescripcion.setText("");
        lblCodigo.setText("");
        lblRotacion.setText("");
        lblDemanda.setText("");
        lblReferencia.setText("");
        lblCodigoBarras.setText("");
        txtCantidad.setText("");
        txtCantidadConversion.setText("");
        txtLote.setText("");
        txtConsulta.setText("");
        btnCaducidad.setText("");
        caducidad = "";
        cantidad = cantidadConversion = 0;
        loteVisible(false);
        lytCaducidad.setVisibility(View.INVISIBLE);
        t = null;
        conversionLeida = null;
    }

    /**
     * Builds the five fixed entry types, each with an empty destination and grouping flag 0. When
     * special lines are off, the spinner row is hidden and the normal entry (index 0) becomes
     * tipoActual directly, so tipoActual is set even if the spinner is never used.
     */
    private void rellenarTiposEntrada() {
        final List<TipoEntradaDestino> tipos = new ArrayList<>();
        tipos.add(new TipoEntradaDestino(0, getString(R.string.entrada_normal), "", 0));
        tipos.add(new TipoEntradaDestino(1, getString(R.string.entrada_sobrante), "", 0));
        tipos.add(new TipoEntradaDestino(2, getString(R.string.devolucion_recuperable), "", 0));
        tipos.add(new TipoEntradaDestino(3, getString(R.string.devolucion_no_recuperable), "", 0));
        tipos.add(new TipoEntradaDestino(4, getString(R.string.averia), "", 0));
        tiposDestino = tipos;
        spTipo.setAdapter(new TiposEntradaAdapter(getApplicationContext(), tiposDestino));
        if (verLineasEspeciales) {
            lytTiposEntrada.setVisibility(View.VISIBLE);
        } else {
            lytTiposEntrada.setVisibility(View.GONE);
            tipoActual = tipos.get(0);
        }
    }

    /**
     * Opens the order or differences screen for the admission, preselecting the current article
     * code or none. A RESULT_OK with "idArticulo" returns under VER_PEDIDO_REQ and starts a lookup
     * of that article.
     */
    private void goResumen(String tipo) {
        Intent intent = new Intent(this, RecepcionMercanciaVerPedidoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tipo", tipo);
        bundle.putLong("idAdmision", idAdmision);
        bundle.putString("idArticulo", lineaActual == null ? "" : lineaActual.getArticulo().getCodigo());
        intent.putExtras(bundle);
        startActivityForResult(intent, VER_PEDIDO_REQ);
    }

    private void goMensajeAviso(AdmisionLinea admisionLinea) {
        Pantallas.goMostrarMensajeError(this, admisionLinea.getMensajeAviso(), new String[]{getString(R.string.aceptar)}, 0);
    }

    /**
     * Opens the user-detail dialog only when the current line has detail rows; a picked row
     * returns through onDetalleUsuario. A line whose detail list is null gets neither the dialog
     * nor a toast.
     */
    private void goDetalle(String titulo) {
        if (lineaActual != null) {
            if (lineaActual.getDetalle() != null) {
                if (lineaActual.getDetalle().size() > 0) {
                    detalle = lineaActual.getDetalle();
                    RecepcionDetalleUsuarioFragment.newInstance(titulo, lineaActual.getArticulo().getNombreUnidad(), "recepcion").show(getSupportFragmentManager(), "tagDetalleUsuario");
                } else {
                    Toast.makeText(getApplicationContext(), R.string.sin_detalle_linea, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_hay_articulo_seleccionado, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts a fresh article lookup. For scanner reads (tipoConsulta 5) that CodigoBarras.esEan128
     * accepts, the parse is kept in t; lot, expiry and quantity are later taken from it. The
     * answer arrives in onAsyncTaskReturn with tipoLlamadaConsultaArticulos set to 1.
     */
    private void consultaArticulo(String condicion, int tipoConsulta) {
        clearArticulo();
        if (CodigoBarras.esEan128(condicion) && tipoConsulta == 5) {
            t = CodigoBarras.analizaCodigoBarras(condicion, true);
        }
        tipoLlamadaConsultaArticulos = 1;
        consultarArticulo(condicion, tipoConsulta, 1);
    }

    /**
     * Stores the destination for the current entry type as prefix plus code: "00" for a pallet,
     * "U" for a slot, so slot X1 becomes "UX1". Any other prefix is still stored but leaves the
     * label unchanged.
     */
    private void rellenarDestino(String etiqueta, String tipo, int agruparEnNormal) {
        String dest = tipo + etiqueta;
        switch (tipo) {
            case "00":
                lblDestino.setTextColor(Color.parseColor("#8B0000"));
                lblDestino.setText(etiqueta);
                break;
            case "U":
                lblDestino.setTextColor(Color.parseColor("#000000"));
                lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(etiqueta, 1), getApplicationContext()));
                break;
        }

        tipoActual.setDestino(dest);
        tipoActual.setAgruparEnNormal(agruparEnNormal);
        lblEntradaNormal.setVisibility(agruparEnNormal == 1 ? View.VISIBLE : View.GONE);
        // The next prompt depends on whether a line is already loaded: without one it asks for the
        // article, with one it asks for the quantity.
        lblConfirme.setText(getString(lineaActual == null ? R.string.lea_el_articulo : R.string.confirme_cantidad));
    }

    /**
     * Posted to the UI thread because it is reached from async callbacks. The fragment answers
     * through onAgruparEnNormal with the chosen grouping flag.
     */
    private void mensajeAgruparEnNormal(final String mensaje, final String codigo, final String tipo) {
        RecepcionMercanciaThirdActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                AgruparEntradaNormalFragment.newInstance(getString(R.string.linea), mensaje, codigo, tipo).show(getSupportFragmentManager(), "tagAgruparEnNormal");
            }
        });
    }

    /**
     * Accepts a read destination for the current entry type. With grouping on, a special type (id
     * other than 0) first asks whether to group into normal stock. With grouping off, a
     * destination already held by another type is rejected, so in that mode each destination
     * belongs to at most one type.
     */
    private void confirmarEntrada(String codigo, String tipo) {
        if (agruparLineasEspeciales) {
            if (tipoActual.getIdTipoEntrada() != 0) {
                mensajeAgruparEnNormal(getString(R.string.desea_agrupar_en_almacen_normal), codigo, tipo);
            } else {
                rellenarDestino(codigo, tipo, 0);
            }
        } else {
            boolean incluido = lineaAdmision.destinoIncluido(tipo + codigo, tiposDestino);
            if (incluido) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.destino_incluido_otro_tipo_entrada));
            } else {
                rellenarDestino(codigo, tipo, 0);
            }
        }
    }

    /**
     * Handles every read. The read is tested in order: pallet (leerMatricula), then slot
     * (leerUbicacion), then article. Pallets are checked on the server first. Slots are refused
     * when only containers are allowed. An article read starts a lookup when no line is loaded;
     * otherwise it must match the loaded line.
     */
    private void confirmarLectura(String condicion, int tipoConsulta) {
        // Kept for later steps that need the raw code: bulk quantities, aceptarCantidad's
        // conversion factor and the add-barcode screen.
        codigoLeido = condicion;
        if (lineaAdmision.leerMatricula(condicion)) {
            // The first two characters are stripped for the server lookup; GetPaletTask keeps the
            // full read for the case where the server knows no such pallet.
            new GetPaletTask(condicion).execute(condicion.substring(2));
        } else if (lineaAdmision.leerUbicacion(condicion)) {
            if (Comun.comprobarConfiguracion("admision_contenedor_obligatorio", "1")) {
                Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, getString(R.string.solo_permite_recepcionar_SSCC));
                return;
            } else {
                // An empty result means the read could not be turned into a slot code. Only an
                // error sound is given, and the return also skips hideTeclado.
                String etiqueta = CodigoBarras.getHuecoStandard(condicion);
                if (!etiqueta.isEmpty()) {
                    if (Comun.comprobarConfiguracion("etiqueta_alternativa", "1")) {
                        // With alternative labels on, the label is resolved on the server, and the
                        // slot's own code becomes the destination.
                        new ComprobarHuecoTask().execute(etiqueta);
                    } else {
                        confirmarEntrada(etiqueta, "U");
                    }

                } else {
                    Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
                    return;
                }
            }
        } else {
            // No loaded line: this read picks the article, and the admission line is fetched for
            // it.
            if (lineaActual == null) {
                consultaArticulo(condicion, tipoConsulta);
            } else {
                // With a line loaded, a new code that esEan128 accepts is merged into the earlier
                // parse in t. The merged article barcode, or else the article code, is what gets
                // compared. Without an earlier parse, the raw read is compared.
                if (CodigoBarras.esEan128(condicion)) {
                    TEAN128 p = CodigoBarras.analizaCodigoBarras(condicion, true);
                    if (p != null) {
                        if (t != null) {
                            CodigoBarras.mezclaEAN(t, p);
                            if (t.tieneCodigoBarras()) {
                                condicion = t.getCodigoBarras();
                            } else if (!t.getCodigoArticulo().isEmpty()) {
                                condicion = t.getCodigoArticulo();
                            }
                        }
                    }
                }
                // A matching read moves on to quantity entry; in bulk mode it also adds the
                // quantity tied to the read code right away.
                if (CodigoBarras.compararArticulo(this, condicion, lineaActual)) {
                    lblConfirme.setText(getString(R.string.confirme_cantidad));
                    rellenarLoteCaducidad();
                    if (modoMasivo) {
                        setCantidad(true, codigoLeido);
                    }
                } else {
                    // A scanned code that does not match may be an unknown barcode of this
                    // article. With barcode assignment on, it is looked up first. Manual entries,
                    // or the option being off, give the mismatch error at once.
                    if (admisionAddCodBarras && tipoConsulta == 5) {
                        llamadaComprobarCodigoBarras(condicion);
                    } else {
                        mensajeArticuloIncorrecto();
                    }
                }
            }
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void mensajeArticuloIncorrecto() {
        Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
        Pantallas.goMostrarMensajeError(this, getString(R.string.articulo_diferente_recepcionando));
        lblConfirme.setText(getString(R.string.articulo_incorrecto));
    }

    /**
     * Looks the code up through Llamadas with option "3". For codes that esEan128 accepts, only
     * the article barcode extracted from them is sent. The answer reaches
     * validarBusquedaArticuloCodigoBarras because tipoLlamadaConsultaArticulos is 2.
     */
    private void llamadaComprobarCodigoBarras(String codigoBarras) {
        if (dialog == null) {
            // The shared dialog is created once and then only has its message replaced.
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.consultando_codigo_barras));
        } else {
            dialog.setMessage(getString(R.string.consultando_codigo_barras));
        }
        String cod = codigoBarras;
        if (CodigoBarras.esEan128(codigoBarras)) {
            cod = CodigoBarras.getCodigoBarrasArticuloEAN128(this, codigoBarras);
        }
        tipoLlamadaConsultaArticulos = 2;
        llamadas.articulos(cod, "3", dialog);
    }

    /**
     * Opens the verification screen for an article pending verification. Under VERIFICAR_REQ, OK
     * saves through setVerificado, and a cancel shows the line without verifying.
     */
    private void goVerificar(AdmisionLinea lineaActual) {
        if (lineaActual != null) {
            Intent intent = new Intent(this, AdmisionVerificarArticuloActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("codigo", lineaActual.getArticulo().getCodigo());
            intent.putExtras(bundle);
            startActivityForResult(intent, VERIFICAR_REQ);
        }
    }

    /**
     * Opens the reservation screen for this article and admission. RESULT_OK under RESERVA_REQ
     * clears the destination and the line.
     */
    private void goReserva() {
        if (lineaActual != null) {
            Intent intent = new Intent(this, RecepcionMercanciaReservaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("idArticulo", lineaActual.getArticulo().getCodigo());
            bundle.putLong("idAdmision", idAdmision);
            intent.putExtras(bundle);
            startActivityForResult(intent, RESERVA_REQ);
        }
    }

    private void loteVisible(boolean mostrar) {
        lytLote.setVisibility(mostrar ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a lot from "R", the admission id and the article code: admission 57 and article A10
     * give "R57A10". Empty when no line is loaded.
     */
    private String getReloteo() {
        return lineaActual != null ? "R" + idAdmision + lineaActual.getArticulo().getCodigo() : "";
    }

    /**
     * Overload with noModoMasivo false, so bulk mode may add a quantity automatically.
     */
    private void rellenarDatosLinea(AdmisionLinea lineaActual, boolean verificar, boolean aceptarArtNoSol) {
        rellenarDatosLinea(lineaActual, verificar, aceptarArtNoSol, false);
    }

    /**
     * Shows a loaded line after filtering it. Any warning message appears first. An article that
     * was not ordered is either offered through a dialog (onContinuar re-enters with
     * aceptarArtNoSol false, onCancelar clears) or rejected by LineaAdmision's setting. An article
     * pending verification goes to verification instead. Otherwise the labels are filled, bulk
     * mode may add a quantity, a purchase-blocked article may be dropped, and the reserved or
     * picking slot is loaded.
     */
    private void rellenarDatosLinea(AdmisionLinea lineaActual, boolean verificar, boolean aceptarArtNoSol, boolean noModoMasivo) {
        if (lineaActual != null) {
            if (lineaActual.getMensajeAviso() != null) {
                if (!lineaActual.getMensajeAviso().isEmpty()) {
                    goMensajeAviso(lineaActual);
                }
            }
            // Zero ordered units in the first unit marks an article that is not on the order. The
            // check applies only when getAdmisionSinLineas() returns 0 and the caller allows it.
            if (aceptarArtNoSol && lineaActual.getPedido().getUnid1() == 0 && lineaActual.getAdmisionSinLineas() == 0) {
                if (lineaAdmision.aceptarArticuloNoSolicitado()) {
                    RecepcionMercanciaThirdActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            RecepcionArticuloNoEncontradoFragment.newInstance(getString(R.string.articulo_no_encontrado), getString(R.string.articulo_no_pendiente_recepcionar_continuar)).show(getSupportFragmentManager(), "tagArticuloNoEncontrado");
                        }
                    });
                } else {
                    Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
                    Toast.makeText(getApplicationContext(), getString(R.string.articulo_no_pendiente_recepcionar), Toast.LENGTH_LONG).show();
                    // Rejected articles leave nothing loaded, so the next read starts a new
                    // lookup.
                    clearLinea();
                }
            } else {
                // Verification replaces showing the line. The screen is filled later, when
                // VERIFICAR_REQ returns.
                if (verificar && lineaActual.getArticulo().getPendienteVerificacion() == 1) {
                    goVerificar(lineaActual);
                } else {
                    lblCodigo.setText(lineaActual.getArticulo().getCodigo());
                    lblRotacion.setText(Comun.getNumeroFormateado(lineaActual.getArticulo().getRotacion()));
                    lblDemanda.setText(Comun.getNumeroFormateado(lineaActual.getArticulo().getDemanda()));
                    lblReferencia.setText(lineaActual.getArticulo().getReferencia());
                    lblReferenciaProveedor.setText(lineaActual.getArticulo().getReferenciaProveedor());
                    lblDescripcion.setText(lineaActual.getArticulo().getDescripcion());
                    lblCodigoBarras.setText(lineaActual.getArticulo().getCodigoBarras());
                    lblObservaciones.setText(lineaActual.getObservaciones());
                    String titulo, u;
                    // For one configured client value, when the article's location is empty or
                    // contains "zz", the label shows the last location instead of the destination.
                    if (Comun.cliente.equalsIgnoreCase("COANFE") && (lineaActual.getArticulo().getUbicacion().isEmpty() || lineaActual.getArticulo().getUbicacion().contains("zz"))) {
                        titulo = getString(R.string.ultima_ubicacion);
                        u = lineaActual.getUltimaUbicacion();
                    } else {
                        titulo = getString(R.string.destino);
                        u = lineaActual.getArticulo().getUbicacion();
                    }
                    lbllUbicacion.setText(titulo);
                    lblUbicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(u, 1), getApplicationContext()));
                    lbllCantidad.setText(lineaActual.getArticulo().getNombreUnidad() + ":");
                    // The quantity label starts at 0 out of the pending amount (ordered minus
                    // served).
                    lblCantidad.setText(setTextCantidad(0, lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1()));
                    if (Comun.cliente.equalsIgnoreCase("CEGECO")) {
                        lblPedidoConversion.setText(Comun.getConversionCajas(articulo, String.valueOf(lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1())));
                    }
                    double c = 0.0;
                    if (articulo != null) {
                        rellenarLoteCaducidad();
                        // In bulk mode the quantity comes from the parse in t when it gives one,
                        // otherwise from the quantity linked to the read barcode. A positive
                        // amount is typed into txtCantidad and applied through setCantidad.
                        // noModoMasivo skips this on the reload that clear(true) starts after a
                        // save.
                        if (modoMasivo && !noModoMasivo) {
                            if (t != null) {
                                c = CodigoBarras.seleccionaValoresEan(t, lineaActual.getArticulo());
                            }
                            if (c == 0) {
                                c = lineaAdmision.getCantidadAsociadaCB(lineaActual, codigoLeido);
                            }
                            // After this t is set, which also makes setCantidad skip its check of
                            // the prompt text.
                            if (t == null) {
                                t = new TEAN128();
                            }
                            if (c > 0) {
                                txtCantidad.setText(Comun.getNumeroFormateado(c));
                                setCantidad(false, "");
                            }
                        }
                    }
                    // A blocked article always shows a notice. The line is dropped only when
                    // admision_bloqueo_compras is "1"; the return then skips the prompt and the
                    // slot lookup.
                    if (lineaActual.getArticulo().getBloqueoCompras() == 1) {
                        Toast.makeText(getApplicationContext(), R.string.articulo_bloqueado, Toast.LENGTH_LONG).show();
                        if (Comun.comprobarConfiguracion("admision_bloqueo_compras", "1")) {
                            Comun.sonidoError(this);
                            Toast.makeText(getApplicationContext(), R.string.no_recepcionar_bloqueado, Toast.LENGTH_LONG).show();
                            clearLinea();
                            return;
                        }
                    }
                    // The prompt waits for a destination if none is shown yet; otherwise it asks
                    // for the quantity.
                    lblConfirme.setText(getString(lblDestino.getText().toString().equals("") ? R.string.esperando_destino : R.string.confirme_cantidad));
                    // Loads the reserved or picking slot shown next to the line, in the
                    // background.
                    cargarHuecoReservado(lineaActual.getArticulo().getCodigo());
                }
            }
        }
    }

    /**
     * Shows the lot and expiry inputs according to the article's control flags, prefilled from t
     * when present. The expiry is stored in Comun.getFechaEng's format and checked by
     * Comun.filtrarCaducidad against the article's days-expired value. Requires articulo to be
     * set.
     */
    private void rellenarLoteCaducidad() {
        if (articulo.getControlLote() == 1) {
            loteVisible(true);
            if (t != null) {
                txtLote.setText(t.getLote());
            }
        } else {
            loteVisible(false);
        }
        if (articulo.getControlCaducidad() == 1) {
            lytCaducidad.setVisibility(View.VISIBLE);
            if (t != null) {
                btnCaducidad.setText(t.getFechaCaducidad());
                caducidad = Comun.getFechaEng(t.getFechaCaducidad());
                Comun.filtrarCaducidad(this, caducidad, String.valueOf(articulo.getDiasCaducado()));
            }
        } else {
            lytCaducidad.setVisibility(View.INVISIBLE);
        }
    }

    private void cargarHuecoReservado(String codigoArticulo) {
        new GetHuecosReservadosTask().execute(codigoArticulo);
    }

    /**
     * When admision_ciega is "1", only the entered amount is shown. Otherwise both are shown: 5
     * entered of 12 becomes the two numbers formatted by Comun.getNumeroFormateado, joined by "/".
     */
    private String setTextCantidad(double actual, double total) {
        return Comun.comprobarConfiguracion("admision_ciega", "1") ? Comun.getNumeroFormateado(actual) : (Comun.getNumeroFormateado(actual) + "/" + Comun.getNumeroFormateado(total));
    }

    /**
     * Overload that does not use conversion units.
     */
    private void setCantidad(boolean usaleida, String condicion) {
        setCantidad(usaleida, condicion, false);
    }

    /**
     * Works out and checks the quantity for the current line. The state comes from the prompt text
     * in lblConfirme: unless it contains the "cantidad" string, or t is set, the method only
     * reports that a destination or article must be read first. Changing those strings therefore
     * changes this check. The ceiling is the pending amount, or a reservation's assigned units.
     */
    private void setCantidad(boolean usaleida, String condicion, boolean usarConversion) {
        if (lineaActual != null) {
            double total, calc = 0;
            boolean conReserva = false;

            String s = lblConfirme.getText().toString();
            if (!s.contains(getString(R.string.cantidad)) && t == null) {
                if (s.contains(getString(R.string.destino)) || s.contains(getString(R.string.destino).toLowerCase())) {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.debe_leer_ubicacion_SSCC_destino));
                } else {
                    if (s.contains(getString(R.string.articulo)) || s.contains(getString(R.string.articulo).toLowerCase())) {
                        Comun.sonidoError(this);
                        Pantallas.goMostrarMensajeError(this, getString(R.string.debe_leer_articulo));
                    }
                }
            } else {
                if (lineaDetalleSeleccionada == null) {
                    // No row selected: 20 ordered and 8 served leave a ceiling of 12.
                    total = lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1();
                } else {
                    if (lineaDetalleSeleccionada.getReserva() != null) {
                        // A reserved row may not exceed its assigned units; conReserva later turns
                        // any excess into a hard refusal.
                        total = lineaDetalleSeleccionada.getReserva().getUnidadesAsignadas();
                        conReserva = true;
                    } else {
                        // Editing a row adds its own served units back: with 12 pending and a row
                        // of 5, the ceiling is 17.
                        total = lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1() + lineaDetalleSeleccionada.getServido().getUnid1();
                    }
                }
                // Clamps the ceiling at zero when more has been served than ordered.
                if (total < 0) {
                    total = 0;
                }
                // A read code adds to the amount already entered: with 6 entered and a barcode
                // linked to 6 units, calc becomes 12. For codes that esEan128 accepts, the parsed
                // quantity is preferred. A parse with neither barcode nor article code adds
                // nothing, and a failed parse is refused.
                if (usaleida) {
                    if (CodigoBarras.esEan128(condicion)) {
                        double cantidadEAN = 0;
                        TEAN128 p = CodigoBarras.analizaCodigoBarras(condicion, true);
                        if (p != null) {
                            if (p.tieneCodigoBarras() || !p.getCodigoArticulo().isEmpty()) {
                                cantidadEAN = CodigoBarras.seleccionaValoresEan(p, articulo);
                                if (cantidadEAN > 0) {
                                    calc = cantidad + cantidadEAN;
                                } else {
                                    calc = cantidad + lineaAdmision.getCantidadAsociadaCB(lineaActual, condicion);
                                }
                            } else {
                                calc = cantidad;
                            }
                        } else {
                            Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
                            Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, getString(R.string.codigo_barras_incorrecto));
                            return;
                        }
                    } else {
                        calc = cantidad + lineaAdmision.getCantidadAsociadaCB(lineaActual, condicion);
                    }
                } else if (usarConversion) {
                    // Text that cannot be parsed leaves 0; zero or negative conversion input
                    // leaves calc at 0 instead of converting.
                    double cantidadConver = 0.0;
                    try {
                        if (!(txtCantidadConversion.getText().toString().equals(""))) {
                            cantidadConver = Double.parseDouble(txtCantidadConversion.getText().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cantidadConver > 0) {
                        calc = getCantidadConversion(true, cantidadConver);
                    }
                } else {
                    // Text that cannot be parsed leaves calc at 0; the exception is only printed.
                    try {
                        if (!txtCantidad.getText().toString().equals("")) {
                            calc = Double.parseDouble(txtCantidad.getText().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the normal entry type (id 0) is held to the ceiling; the other types accept
                // any amount.
                if (tipoActual.getIdTipoEntrada() == 0) {
                    if (calc > total) {
                        if (conReserva) {
                            Comun.sonidoError(this);
                            Pantallas.goMostrarMensajeError(this, getString(R.string.cantidad_superior_asignado));
                            return;
                        } else {
                            // 15 entered against 12 pending gives an excess of 3. When
                            // LineaAdmision allows more, a yes/no dialog names the excess. Its
                            // cancelar callback applies the amount kept in parametro1, and aceptar
                            // does nothing.
                            final double exceso = Math.abs(total - calc);
                            if (lineaActual.getAdmisionSinLineas() == 0) {
                                if (lineaAdmision.aceptarMasCantidad()) {
                                    final double finalCalc = calc;
                                    final FullScreenAlertDialog dlg = new FullScreenAlertDialog();
                                    dlg.showDialog(this, getString(R.string.recepciones), getString(R.string.cantidad_introducida_superior_pedido_en) + " " + Comun.getNumeroFormateado(exceso) + " " + lineaActual.getArticulo().getNombreUnidad() + getString(R.string.desea_cancelar), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.SI_NO);
                                    dlg.setParametro1(String.valueOf(finalCalc));
                                    dlg.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                                        @Override
                                        public void aceptar() {
                                        }

                                        @Override
                                        public void cancelar() {
                                            aceptarCantidad(Double.valueOf(dlg.getParametro1()), true);
                                        }
                                    });
                                } else {
                                    // Not allowed: the amount is refused. The detailed message
                                    // naming the excess appears only when
                                    // pda_admision_avisar_exceso is "1".
                                    Comun.sonidoError(this);
                                    if (Comun.comprobarConfiguracion("pda_admision_avisar_exceso", "1")) {
                                        MensajeSimpleFragment.newInstance(getString(R.string.cantidad_short), getString(R.string.esta_introduciendo) + " " + Comun.getNumeroFormateado(exceso) + " " + lineaActual.getArticulo().getNombreUnidad() + " " + getString(R.string.mas_de_lo_pedido)).show(getSupportFragmentManager(), "tagCantidad");
                                    } else {
                                        Pantallas.goMostrarMensajeError(this, getString(R.string.esta_introduciendo_mas_de_lo_pedido));
                                    }
                                    return;
                                }
                            } else {
                                // When getAdmisionSinLineas() is not 0, the excess is accepted
                                // without asking.
                                aceptarCantidad(calc, usarConversion);
                            }
                        }
                    } else {
                        aceptarCantidad(calc, usarConversion);
                    }
                } else {
                    aceptarCantidad(calc, usarConversion);
                }
            }
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Stores the accepted amount. The factor linked to codigoLeido picks conversionLeida,
     * cantidadConversion holds the same amount in that unit, and the quantity label shows it
     * against the pending amount. The conversion row is refreshed only in bulk mode.
     */
    private void aceptarCantidad(double cantidad, boolean usarConversion) {
        double c = lineaAdmision.getCantidadAsociadaCB(lineaActual, codigoLeido);
        this.cantidad = cantidad;
        conversionLeida = lineaAdmision.getConversion(articulo, c);
        cantidadConversion = getCantidadConversion(false, this.cantidad);
        double total = getPendiente();
        if (modoMasivo) {
            colocarCantidadConversion(c, usarConversion, total);
        }
        colocarCantidad(total);
    }

    /**
     * Pending amount for the label. Without a row it is ordered minus served. With a reserved row,
     * 10 reserved, 6 assigned across the rows of the same order and 4 in this row give 10 - 6 + 4
     * = 8. Otherwise the row's served units are added back.
     */
    private double getPendiente() {
        double pendiente;
        if (lineaDetalleSeleccionada == null) {
            pendiente = lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1();
        } else {
            if (lineaDetalleSeleccionada.getReserva() != null) {
                double asignado = lineaAdmision.getTotalAsignadoLineaPedido(detalle, lineaDetalleSeleccionada.getReserva().getSeriePedido(), lineaDetalleSeleccionada.getReserva().getNumeroPedido());
                pendiente = lineaDetalleSeleccionada.getReserva().getUnidadesReservadas() - asignado + lineaDetalleSeleccionada.getServido().getUnid1();
            } else {
                pendiente = lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1() + lineaDetalleSeleccionada.getServido().getUnid1();
            }
        }
        return pendiente;
    }

    /**
     * Scanner Enter: searches when the search box has focus, applies the quantity when the
     * quantity box has focus, and otherwise does nothing.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
        } else {
            if (txtCantidad.isFocused()) {
                setCantidad(false, "");
            }
        }
    }

    private void colocarCantidad(double total) {
        lblCantidad.setText(setTextCantidad(cantidad, total));
    }

    /**
     * Shows the conversion row when a conversion is known and either the read code's factor is
     * above 1 or the conversion input was used. The label compares cantidadConversion with the
     * pending amount in the same unit. The row is hidden only when the conversion input was not
     * used.
     */
    private void colocarCantidadConversion(double factor, boolean usarConversion, double total) {
        if (lineaAdmision != null && (factor > 1 || usarConversion)) {
            if (conversionLeida != null) {
                lytUnidadesConversion.setVisibility(View.VISIBLE);
                lbllCantidadConversion.setText(conversionLeida.getNombreUnidad() + ":");
                txtCantidadConversion.setHint(conversionLeida.getNombreUnidad());
                double c = getCantidadConversion(false, total);
                lblCantidadConversion.setText(setTextCantidad(cantidadConversion, c));
            } else {
                if (!usarConversion) {
                    lytUnidadesConversion.setVisibility(View.GONE);
                }
            }
        } else {
            if (!usarConversion) {
                lytUnidadesConversion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts between stock units and conversionLeida's unit, rounded to three decimals. Returns
     * 0 with no conversion, or with an operation other than "/" or "*". For "/" with factor 12, 24
     * stock units give 2.0 (porStock false) and 2 converted units give 24.0 (porStock true); "*"
     * swaps the two. 10 / 3 gives Math.round(3333.33) / 1000 = 3.333.
     */
    private double getCantidadConversion(boolean porStock, double cantidad) {
        double c = 0;
        if (conversionLeida != null) {
            String op = conversionLeida.getOperacion();
            if (porStock) {
                switch (op) {
                    case "/":
                        c = Math.round((cantidad * conversionLeida.getConversion()) * 1000) / 1000D;
                        break;
                    case "*":
                        c = Math.round((cantidad / conversionLeida.getConversion()) * 1000) / 1000D;
                        break;
                }
            } else {
                switch (op) {
                    case "/":
                        c = Math.round((cantidad / conversionLeida.getConversion()) * 1000) / 1000D;
                        break;
                    case "*":
                        c = Math.round((cantidad * conversionLeida.getConversion()) * 1000) / 1000D;
                        break;
                }
            }
        }
        return c;
    }

    /**
     * Switches the active entry type. With a line loaded, the quantity label goes back to the
     * pending amount, or to the selected row's units out of its pending amount. The type's stored
     * destination is shown without its prefix, two characters for a pallet and one for a slot. An
     * empty destination makes the prompt wait for one.
     */
    private void selectEntrada(int idTipoEntrada) {
        if (lineaActual != null) {
            double cant = 0;
            if (lineaDetalleSeleccionada == null) {
                cant = lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1();
                lblCantidad.setText(setTextCantidad(0, cant));
            } else {
                cant = lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1() + lineaDetalleSeleccionada.getServido().getUnid1();
                lblCantidad.setText(setTextCantidad(lineaDetalleSeleccionada.getServido().getUnid1(), cant));
            }
        }
        this.idTipoEntrada = idTipoEntrada;
        tipoActual = tiposDestino.get(idTipoEntrada);
        if (!tipoActual.getDestino().equals("")) {
            if (lineaAdmision.leerMatricula(tipoActual.getDestino())) {
                lblDestino.setTextColor(Color.parseColor("#8B0000"));
                lblDestino.setText(tipoActual.getDestino().substring(2));
            } else {
                lblDestino.setTextColor(Color.parseColor("#000000"));
                lblDestino.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(tipoActual.getDestino().substring(1), 1), getApplicationContext()));
            }
            lblConfirme.setText(getString(lineaActual == null ? R.string.lea_el_articulo : R.string.confirme_cantidad));
        } else {
            lblDestino.setText("");
            lblConfirme.setText(getString(R.string.esperando_destino));
        }
        lblEntradaNormal.setVisibility(tipoActual.getAgruparEnNormal() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads a picked detail row for editing. Its transaction id makes the next save modify that
     * row; its lot and expiry fill the inputs when the article controls them; its served units
     * become cantidad. With reserved 10, 6 assigned and 4 in the row, the label shows 4 of 8.
     */
    private void rellenarDetalleUsuario(AdmisionLineaDetalle detalle) {
        lineaDetalleSeleccionada = detalle;
        idTransaccion = String.valueOf(detalle.getIdTransaccion());
        if (lineaActual.getArticulo().getControlLote() == 1) {
            loteVisible(true);
            txtLote.setText(detalle.getLote());
        } else {
            loteVisible(false);
            txtLote.setText("");
        }
        if (lineaActual.getArticulo().getControlCaducidad() == 1) {
            lytCaducidad.setVisibility(View.VISIBLE);
            caducidad = detalle.getCaducidad();
            btnCaducidad.setText(Comun.getFechaNormal(caducidad));
        } else {
            lytCaducidad.setVisibility(View.INVISIBLE);
            caducidad = "";
            btnCaducidad.setText("");
        }
        cantidad = detalle.getServido().getUnid1();
        double total;
        if (lineaDetalleSeleccionada.getReserva() != null) {
            lblReservado.setText("(" + lineaDetalleSeleccionada.getReserva().getSeriePedido() + "/" + lineaDetalleSeleccionada.getReserva().getNumeroPedido() + ")");
            double asignado = lineaAdmision.getTotalAsignadoLineaPedido(this.detalle, lineaDetalleSeleccionada.getReserva().getSeriePedido(), lineaDetalleSeleccionada.getReserva().getNumeroPedido());
            total = lineaDetalleSeleccionada.getReserva().getUnidadesReservadas() - asignado + cantidad;
            lblCantidad.setText(setTextCantidad(cantidad, total));
        } else {
            total = lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1() + cantidad;
            lblCantidad.setText(setTextCantidad(cantidad, total));
        }
    }


    /**
     * Saves the current line through SetAdmisionLineaTask. The verified path sends the SSCC and
     * quantity from the verification screen, with empty lot and expiry and "0" for entry type and
     * grouping. The normal path stops at the first failed check: lot, expiry, non-zero amount and
     * purchase minimum (these two only for new rows), multiple of the minimum, destination.
     */
    private void setLinea(boolean verificar, String matriculaDestinoVerificado) {
        if (lineaActual != null) {
            String idEntrada = "", destino = "", agrupar = "0";
            if (verificar) {
                // Verified saves skip every input check, since the quantity was already confirmed
                // on the verification screen.
                if (!settingLinea) {
                    new SetAdmisionLineaTask(true).execute(String.valueOf(idAdmision), idTransaccion, lineaActual.getArticulo().getCodigo(), matriculaDestinoVerificado, "", "", Comun.getNumeroFormateado(cantidad), "0", "0", ticket);
                }
            } else {
                if (lineaActual.getArticulo().getControlLote() == 1 && txtLote.getText().toString().equals("")) {
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), R.string.introduzca_lote, Toast.LENGTH_SHORT).show();
                } else {
                    if (lineaActual.getArticulo().getControlCaducidad() == 1 && caducidad.equals("")) {
                        Comun.sonidoError(this);
                        Toast.makeText(getApplicationContext(), R.string.introduzca_caducidad, Toast.LENGTH_SHORT).show();
                    } else {
                        if (lineaDetalleSeleccionada == null && cantidad == 0) {
                            Comun.sonidoError(this);
                            Toast.makeText(getApplicationContext(), R.string.introduzca_cantidad, Toast.LENGTH_SHORT).show();
                        } else {
                            // Purchase minimum: with a minimum of 6, entering 4 on a new row is
                            // refused. Edits of existing rows skip this check.
                            if (lineaDetalleSeleccionada == null && cantidad < lineaActual.getArticulo().getMinimoCompras()) {
                                Comun.sonidoError(this);
                                String c = Comun.getNumeroFormateado(lineaActual.getArticulo().getMinimoCompras());
                                Toast.makeText(getApplicationContext(), getString(R.string.minimo_compras) + " " + c, Toast.LENGTH_LONG).show();
                            } else {
                                if (lineaActual.getArticulo().getAjustarMinimoCompras() > 0 && !Comun.isMultiplo(lineaActual.getArticulo().getMinimoCompras(), cantidad)) {
                                    Comun.sonidoError(this);
                                    Toast.makeText(getApplicationContext(), R.string.cantidad_introducida_no_multiplo, Toast.LENGTH_LONG).show();
                                } else {
                                    if (tipoActual != null && tipoActual.getDestino().equals("")) {
                                        Comun.sonidoError(this);
                                        Toast.makeText(getApplicationContext(), R.string.introduzca_ubicacion_SSCC_destino, Toast.LENGTH_SHORT).show();
                                    } else {
                                        // A selected row keeps its own entry type and destination,
                                        // whatever the spinner shows; grouping stays "0".
                                        if (lineaDetalleSeleccionada != null) {
                                            idEntrada = String.valueOf(lineaDetalleSeleccionada.getIdTipoLinea());
                                            // Rebuilds the row's destination key with the prefixes
                                            // rellenarDestino uses: "U" plus the slot when the row
                                            // has no pallet, else "00" plus the pallet.
                                            destino = (lineaDetalleSeleccionada.getMatricula() == null || lineaDetalleSeleccionada.getMatricula().isEmpty()) ? ("U" + lineaDetalleSeleccionada.getUbicacion()) : ("00" + lineaDetalleSeleccionada.getMatricula());
                                        } else {
                                            if (tipoActual != null) {
                                                idEntrada = String.valueOf(tipoActual.getIdTipoEntrada());
                                                destino = tipoActual.getDestino();
                                                agrupar = String.valueOf(tipoActual.getAgruparEnNormal());
                                            }
                                        }
                                        // The task sets settingLinea in onPreExecute, which runs
                                        // before execute returns, so a second tap cannot start a
                                        // second save.
                                        if (!settingLinea) {
                                            new SetAdmisionLineaTask(false).execute(String.valueOf(idAdmision), idTransaccion, lineaActual.getArticulo().getCodigo(), destino, txtLote.getText().toString(), caducidad, Comun.getNumeroFormateado(cantidad), idEntrada, agrupar, ticket);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns RESULT_OK and finishes. finish does not stop this method, so the open task is still
     * closed afterwards.
     */
    private void salir() {
        setResult(RESULT_OK);
        finish();
        if (Comun.tarea != null) {
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        }
    }

    /**
     * Opens the entry-type change screen for the article; RESULT_OK under CAMBIAR_TIPO_REQ reloads
     * the line.
     */
    private void goCambiarTipo() {
        if (lineaActual != null) {
            if (lineaActual.getDetalle().size() > 0) {
                Intent intent = new Intent(this, RecepcionCambiarTipoActivity.class);
                Bundle b = new Bundle();
                b.putLong("idAdmision", idAdmision);
                b.putString("nombreUnidad", lineaActual.getArticulo().getNombreUnidad());
                b.putString("idArticulo", lineaActual.getArticulo().getCodigo());
                intent.putExtras(b);
                startActivityForResult(intent, CAMBIAR_TIPO_REQ);
            } else {
                Toast.makeText(getApplicationContext(), R.string.sin_detalle_linea, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_hay_articulo_seleccionado, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every read goes through here and is handled on the UI thread, because confirmarLectura
     * updates views.
     */
    private void leer(final String data, final int tipoConsulta) {
        RecepcionMercanciaThirdActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(data, tipoConsulta);
            }
        });
    }

    /**
     * Handles broadcasts with action android.intent.action.SCANRESULT. A non-empty "value" is
     * treated as a read with tipoConsulta 5; otherwise an "enter" extra of "1" acts like the Enter
     * key.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String codigo = intent.getStringExtra("value");
                    // getStringExtra can return null; a missing "value" is handled like an empty
                    // one.
                    if (codigo != null && !codigo.isEmpty()) {
                        leer(codigo, 5);
                        // For models where ModeloPDA.isControlEAN is true, the input boxes are
                        // emptied after the read is handed to leer.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        String data = intent.getStringExtra("enter");
                        if (data != null) {
                            if (data.equals("1")) {
                                pulsarEnter();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the destination stored for the entry type at idTipoEntrada and asks for a new one.
     */
    private void cambiarDestino() {
        lineaAdmision.borrarTipoDestino(tiposDestino, idTipoEntrada);
        lblDestino.setText("");
        lblConfirme.setText(getString(R.string.esperando_destino));
    }

    /**
     * Runs when VERIFICAR_REQ succeeds. It redraws the line without verifying, takes the
     * destination SSCC and quantity returned by the verification screen, and saves through the
     * verified path.
     */
    private void setVerificado(Intent intent) {
        rellenarDatosLinea(lineaActual, false, false);
        // The "00" prefix marks the returned SSCC as a pallet destination, like keys built by
        // rellenarDestino.
        String matriculaDestino = "00" + intent.getStringExtra("ssccDestino");
        cantidad = Double.parseDouble(intent.getStringExtra("cantidad"));
        setLinea(true, matriculaDestino);
    }

    /**
     * Setting tipoFragmentSi to 2 makes a "yes" open the add-barcode screen with the read code.
     */
    private void goCodigoBarrasInexistente() {
        tipoFragmentSi = 2;
        Comun.mensajeSimpleSi(RecepcionMercanciaThirdActivity.this, getString(R.string.codigo_barras_inexistente_desea_asignarlo_al_articulo));
    }

    private void goFichaArticulo() {
        if (lineaActual != null) {
            Pantallas.goFichaArticulo(this, lineaActual.getArticulo().getCodigo(), true, 0);
        }
    }

    /**
     * Keeps the found article and loads its admission line; GetAdmisionLineaTask then fills the
     * screen.
     */
    private void rellenarDatosArticulo(ArticuloConsulta articulo) {
        if (articulo != null) {
            if (articulo.getArticulo() != null) {
                this.articulo = articulo.getArticulo();
                idArticulo = this.articulo.getCodigo();
                new GetAdmisionLineaTask(true).execute(String.valueOf(idAdmision), idArticulo);
            }
        }
    }

    /**
     * Clears only the input boxes; cantidad and the loaded line stay as they are.
     */
    private void limpiarInputs() {
        txtLote.setText("");
        txtCantidad.setText("");
        txtCantidadConversion.setText("");
        txtConsulta.setText("");
    }

    /**
     * Finds the slot shown next to the line. First it looks for a reserved slot of type 1 for the
     * article; failing that, the first stock location of type 1, labelled as picking. result[0]
     * carries a message and result[1] a slot code; isReservado picks the label.
     */
    private class GetHuecosReservadosTask extends AsyncTask<String, Void, String[]> {
        private boolean isReservado = true;

        @Override
        protected void onPreExecute() {
            if (!RecepcionMercanciaThirdActivity.this.isFinishing()) {
                if (dialog6 == null) {
                    dialog6 = Comun.rellenaDialog(RecepcionMercanciaThirdActivity.this, dialog6, getString(R.string.cargando_huecos_reservado));
                }
                dialog6.show();
            }
        }


        @Override
        protected String[] doInBackground(String... strings) {
            String msg = "";
            HuecoReservado p = new HuecoReservado();
            p.setIdArticulo(strings[0]);
            HuecosResponse huecos = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHuecosReservados(), Comun.usuario, Comun.password, p, HuecosResponse.class);
            Hueco hr = null;
            if (huecos != null && huecos.getRespuesta() != null) {
                if (huecos.getRespuesta().getId() == 1) {
                    if (huecos.getHueco() != null && !huecos.getHueco().isEmpty()) {
                        for (Hueco hueco : huecos.getHueco()) {
                            if (hueco.getTipoHueco() == 1) {
                                hr = hueco;
                                break;
                            }
                        }
                    }
                } else {
                    msg = huecos.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_huecos_reservados);
            }
            String[] result = new String[2];
            // The first call's message is discarded before the fallback query, so only the second
            // call's errors are shown when there is no reserved slot.
            if (hr == null) {
                es.landezo.ittwsEntidades.params.ArticuloConsulta consulta = new es.landezo.ittwsEntidades.params.ArticuloConsulta();
                consulta.setCondicion(strings[0]);
                consulta.setOpcion(0);
                StockAlmacenUbicacionResponse stockAlmacenUbicacionResponse = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getArticulosHuecoAlmacen(), Comun.usuario, Comun.password, consulta, StockAlmacenUbicacionResponse.class);
                msg = "";
                StockAlmacenUbicacion sa = null;
                if (stockAlmacenUbicacionResponse != null && stockAlmacenUbicacionResponse.getRespuesta() != null) {
                    if (stockAlmacenUbicacionResponse.getRespuesta().getId() == 1) {
                        if (stockAlmacenUbicacionResponse.getStockAlmacenUbicacion() != null && !stockAlmacenUbicacionResponse.getStockAlmacenUbicacion().isEmpty()) {
                            for (StockAlmacenUbicacion p1 : stockAlmacenUbicacionResponse.getStockAlmacenUbicacion()) {
                                if (p1.getTipoHueco() == 1) {
                                    sa = p1;
                                    break;
                                }
                            }
                        } else {
                            // An empty stock list is reported only when
                            // admision_mensaje_sin_ubicacion is "1".
                            if (admisionMensajeSinUbicacion) {
                                msg = getString(R.string.producto_sin_ubicaciones);
                            }
                        }
                        if (sa != null) {
                            isReservado = false;
                            result[1] = sa.getUbicacion();
                        }
                    } else {
                        msg = stockAlmacenUbicacionResponse.getRespuesta().getMensaje();
                    }
                } else {
                    msg = getString(R.string.error_cargar_ubicaciones);
                }
            } else {
                isReservado = true;
                result[1] = hr.getCodigo();
            }
            result[0] = msg;
            return result;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // The activity may be destroyed before the server answers; views are not touched then.
            if (RecepcionMercanciaThirdActivity.this.isDestroyed()) {
                return;
            }
            if (dialog6 != null) {
                if (dialog6.isShowing()) {
                    dialog6.dismiss();
                }
            }
            if (result != null) {
                if (result[1] != null) {
                    if (!result[1].isEmpty()) {
                        // The label only changes when a slot code came back, so an earlier value
                        // is not blanked by an empty answer.
                        lbllReservadoHueco.setText(getString(isReservado ? R.string.reservado_short : R.string.picking));
                        lblReservadoHueco.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(result[1], 1), getApplicationContext()));
                    }
                }
                if (result[0] != null) {
                    if (!result[0].isEmpty()) {
                        Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, result[0]);
                    }
                }
            }

        }
    }

    /**
     * Checks a read pallet before using it as destination. A pallet the server does not know is
     * accepted as new. A known pallet must belong to the user's centre, not be blocked and have
     * getIdExpedicion 0 or less; then its registered code becomes the destination.
     */
    private class GetPaletTask extends AsyncTask<String, Void, PaletsRespuesta> {
        private ProgressDialog dialog;
        private String sscc;

        public GetPaletTask(String sscc) {
            this.sscc = sscc;
        }

        @Override
        protected void onPreExecute() {
            // Each instance creates its own progress dialog, held in the task, not in the
            // activity's shared fields.
            dialog = Comun.rellenaDialog(RecepcionMercanciaThirdActivity.this, this.dialog, getString(R.string.cargando_palet));
            if (!RecepcionMercanciaThirdActivity.this.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected PaletsRespuesta doInBackground(String... strings) {
            Palet p = new Palet();
            p.setSscc(strings[0]);
            p.setLineas(false);
            p.setBuscarMuelle(false);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPalet(), Comun.usuario, Comun.password, p, PaletsRespuesta.class);
        }

        @Override
        protected void onPostExecute(PaletsRespuesta res) {
            if (RecepcionMercanciaThirdActivity.this.isDestroyed()) {
                return;
            }
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            String msg = "";
            if (res != null) {
                if (res.getRespuesta().getId() == 1) {
                    if (res.getPalets() == null || res.getPalets().isEmpty()) {
                        // sscc holds the full read, so substring(2) gives the same code that was
                        // sent to the server.
                        utilizoPalet(sscc.substring(2));
                    } else {
                        if (res.getPalets().get(0) != null) {
                            es.landezo.ittwsEntidades.wsAlmacen.Palet palet = res.getPalets().get(0);
                            if (palet.getIdCentro() != Comun.datos.getUsuario().getIdCentro()) {
                                msg = getString(R.string.contenedor_no_pertenece_centro_usuario);
                            } else {
                                if (palet.getBloqueado() == 1) {
                                    msg = getString(R.string.matricula_bloqueada);
                                } else {
                                    if (palet.getDatos().getIdExpedicion() > 0) {
                                        msg = getString(R.string.palet_pertenece_expedicion);
                                    } else {
                                        utilizoPalet(palet.getMatricula());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    msg = res.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_palet);
            }
            if (!msg.isEmpty()) {
                Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, msg);
            }
        }

        private void utilizoPalet(String matricula) {
            confirmarEntrada(matricula, "00");
        }
    }

    /**
     * Fetches the ticket sent with each save. Success stores Comun.idPDA followed by the server's
     * message; failure shows the error and keeps the previous ticket.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Respuesta doInBackground(Void... voids) {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String msg = "";
            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    ticket = Comun.idPDA + respuesta.getMensaje();
                } else {
                    msg = respuesta.getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_ticket);
            }
            if (!msg.equals("")) {
                Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, msg);
            }
        }
    }

    /**
     * Resolves a scanned label to a slot on the server and uses that slot's code as the
     * destination. A successful answer without a slot does nothing.
     */
    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecepcionMercanciaThirdActivity.this, dialog, getString(R.string.comprobando_hueco));
            if (!RecepcionMercanciaThirdActivity.this.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected HuecoResponse doInBackground(String... strings) {
            Ubicacion u = new Ubicacion();
            u.setEtiqueta(strings[0]);
            u.setDetalleStock(1);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHueco(), Comun.usuario, Comun.password, u, HuecoResponse.class);
        }

        @Override
        protected void onPostExecute(HuecoResponse res) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            String msg = "";
            if (res != null) {
                if (res.getRespuesta().getId() == 1) {
                    if (res.getHueco() != null) {
                        confirmarEntrada(res.getHueco().getCodigo(), "U");
                    }
                } else {
                    msg = res.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_hueco);
            }
            if (!msg.equals("")) {
                Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, msg);
            }
        }
    }

    /**
     * Sends the line to the server. On success it plays the correct sound and either reloads the
     * line (verified path) or clears for the next article through clear(true). settingLinea is
     * reset here, except on the verified path, where GetAdmisionLineaTask resets it. On failure
     * the error is shown and a new ticket is requested.
     */
    private class SetAdmisionLineaTask extends AsyncTask<String, Void, Respuesta> {
        private boolean verificar;

        public SetAdmisionLineaTask(boolean verificar) {
            this.verificar = verificar;
        }

        @Override
        protected void onPreExecute() {
            settingLinea = true;
            dialog5 = Comun.rellenaDialog(RecepcionMercanciaThirdActivity.this, dialog5, getString(R.string.guardando_linea));
            if (!isFinishing()) {
                dialog5.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            // A selected row's reservation is sent with the save; new rows send none.
            AdmisionLineaReserva reserva = null;
            if (lineaDetalleSeleccionada != null) {
                if (lineaDetalleSeleccionada.getReserva() != null) {
                    reserva = lineaDetalleSeleccionada.getReserva();
                }
            }
            // The parameters are positional and follow the order used in setLinea: admission,
            // transaction id, article, destination, lot, expiry, quantity, entry type, grouping
            // flag, ticket.
            return lineaAdmision.setLinea(Long.parseLong(strings[0]), strings[1], strings[2], strings[3], strings[4], strings[5], Double.parseDouble(strings[6]), Long.valueOf(strings[7]), Integer.parseInt(strings[8]), strings[9], reserva);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            boolean mensajeVacio = true;
            String msg = "";
            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    // An empty idTransaccion means a new row was stored; otherwise an existing row
                    // was changed.
                    msg = getString(idTransaccion.equals("") ? R.string.linea_guardada_correctamente : R.string.linea_modificada_correctamente);
                    Comun.sonidoCorrecto(RecepcionMercanciaThirdActivity.this);
                    // For one configured client, each saved line prints the pallet label when the
                    // destination is an SSCC, and clears the destination. The next line then needs
                    // a new container.
                    if (Comun.cliente.equalsIgnoreCase("LLINARES")) {
                        if (lineaAdmision.leerMatricula(tipoActual.getDestino())) {
                            new ImprimirPaletTask(RecepcionMercanciaThirdActivity.this, false, true).execute(tipoActual.getDestino().substring(2), String.valueOf(Comun.login.getConfiguracion().getImpresoraEtiqueta()), "1");
                        }
                        cambiarDestino();

                    }
                    if (verificar) {
                        new GetAdmisionLineaTask(false).execute(String.valueOf(idAdmision), lineaActual.getArticulo().getCodigo());
                    } else {
                        settingLinea = false;
                        lblConfirme.setText(getString(R.string.lea_el_articulo));
                        clear(true);
                    }
                    // Marks msg as a success text, so the error display below skips it.
                    mensajeVacio = false;
                } else {
                    settingLinea = false;
                    msg = respuesta.getMensaje();
                    new GetTicketTask().execute();
                }
            } else {
                settingLinea = false;
                msg = getString(R.string.error_guardar_linea);
            }
            if (!msg.equals("")) {
                if (mensajeVacio) {
                    Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
                    Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, msg);
                }
            }
            if (dialog5.isShowing()) {
                dialog5.dismiss();
            }
        }
    }

    /**
     * Loads the admission line for an article. A line with reservations shows the reservation
     * prompt instead of the line. With limpiar (set by clear(true)), a line with nothing pending
     * clears the screen. Each shown line triggers a new ticket. Unless the activity is destroyed,
     * settingLinea is cleared at the end, which ends the verified save.
     */
    private class GetAdmisionLineaTask extends AsyncTask<String, Void, AdmisionLineaResponse> {
        private boolean verificar, limpiar;

        public GetAdmisionLineaTask(boolean verificar) {
            this.verificar = verificar;
            this.limpiar = false;
        }

        public GetAdmisionLineaTask(boolean verificar, boolean limpiar) {
            this.verificar = verificar;
            this.limpiar = limpiar;
        }

        @Override
        protected void onPreExecute() {
            dialog3 = Comun.rellenaDialog(RecepcionMercanciaThirdActivity.this, dialog3, getString(R.string.cargando_linea));
            if (!RecepcionMercanciaThirdActivity.this.isFinishing()) {
                dialog3.show();
            }
        }

        @Override
        protected AdmisionLineaResponse doInBackground(String... strings) {
            return lineaAdmision.getLinea(Long.parseLong(strings[0]), strings[1]);
        }

        @Override
        protected void onPostExecute(AdmisionLineaResponse res) {
            if (RecepcionMercanciaThirdActivity.this.isDestroyed()) {
                return;
            }
            if (dialog3 != null) {
                if (dialog3.isShowing()) {
                    dialog3.dismiss();
                }
            }
            String msg = "";
            if (res != null) {
                if (res.getRespuesta().getId() == 1) {
                    lineaActual = res.getLinea();
                    if (lineaActual.getReserva() != null && !lineaActual.getReserva().isEmpty()) {
                        goMensajeReserva();
                    } else {
                        if (limpiar) {
                            // 20 ordered and 20 served leave 0, so the line is cleared instead of
                            // shown.
                            if (lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1() > 0) {
                                rellenarDatosLinea(lineaActual, verificar, true, true);
                                new GetTicketTask().execute();
                            } else {
                                clearLinea();
                            }
                        } else {
                            rellenarDatosLinea(lineaActual, verificar, true);
                            new GetTicketTask().execute();
                        }
                    }
                } else {
                    // A server refusal marks the read as the wrong article.
                    lblConfirme.setText(getString(R.string.articulo_incorrecto));
                    msg = res.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_linea);
            }
            if (!msg.equals("")) {
                Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, msg);
            }
            settingLinea = false;
        }

        /**
         * Lists each reserved order as series and number and shows the text with accept and cancel
         * buttons. The answer returns under ASIGNAR_RESERVAS_REQ, where "1" opens the reservation
         * screen.
         */
        private void goMensajeReserva() {
            if (lineaActual != null) {
                String n = getString(R.string.articulo_reservado_asigne_reservas) + "\n\n";
                if (lineaActual.getReserva() != null) {
                    if (!lineaActual.getReserva().isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        for (AdmisionLineaReserva ar : lineaActual.getReserva()) {
                            sb.append(ar.getSeriePedido() + " " + ar.getNumeroPedido() + "\n");
                        }
                        n += sb.toString();
                    }
                }
                Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, n, new String[]{RecepcionMercanciaThirdActivity.this.getString(R.string.aceptar), RecepcionMercanciaThirdActivity.this.getString(R.string.cancelar)}, ASIGNAR_RESERVAS_REQ);
            }
        }
    }

    /**
     * Three hardware key codes act as "next", and Back asks before dropping the line; other keys
     * go to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 104:
            case 291:
            case 22:
                siguiente();
                return true;
            case KeyEvent.KEYCODE_BACK:
                cancelar();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Back asks to drop the line instead of leaving; the screen is left through the menu's salir
     * item.
     */
    @Override
    public void onBackPressed() {
        cancelar();
    }

    /**
     * Each request code is tested on its own; several blocks read data without checking it for
     * null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONVERSIONES_REQ) {
            if (resultCode == RESULT_OK) {
                // An empty conversion result becomes "0".
                txtCantidad.setText(data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion"));
            }
        }
        if (requestCode == VER_PEDIDO_REQ) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    consultaArticulo(data.getStringExtra("idArticulo"), 1);
                }
            }
        }
        if (requestCode == CAMBIAR_TIPO_REQ) {
            if (resultCode == RESULT_OK) {
                if (lineaActual != null) {
                    new GetAdmisionLineaTask(true).execute(String.valueOf(idAdmision), lineaActual.getArticulo().getCodigo());
                }
            }
        }
        if (requestCode == ASIGNAR_RESERVAS_REQ) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                switch (result) {
                    case "1":
                        goReserva();
                        break;
                }
            }
        }
        if (requestCode == RESERVA_REQ) {
            if (resultCode == RESULT_OK) {
                // Once reservations are assigned, the destination and the whole line are cleared,
                // so the article must be read again.
                cambiarDestino();
                clear(false);
            }
        }
        if (requestCode == VERIFICAR_REQ) {
            if (resultCode == RESULT_OK) {
                setVerificado(data);
            } else {
                // A cancelled verification still shows the line, without verifying it.
                if (resultCode == RESULT_CANCELED) {
                    rellenarDatosLinea(lineaActual, false, false);
                }
            }
        }
        // After a task is chosen, the admission task is started again, whatever the result.
        if (requestCode == LEER_TAREA_REQ) {
            Comun.inicioTarea(this, Comun.ADMISION);
        }
        // The line is reloaded whatever the result code, as long as one is loaded.
        if (requestCode == ADD_CODIGO_BARRAS_REQ) {
            if (lineaActual != null) {
                new GetAdmisionLineaTask(true).execute(String.valueOf(idAdmision), lineaActual.getArticulo().getCodigo());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * Dismisses whichever of the six shared dialogs are still showing.
     */
    private void dismissDialogs() {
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    /**
     * The generic toolbar item opens this screen's context menu: on each selection the item's view
     * is registered for a context menu and its long press is removed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        View view = findViewById(R.id.itemGenerico);
        registerForContextMenu(view);
        Comun.eliminarLongPress(view);
        switch (item.getItemId()) {
            case R.id.itemGenerico:
                view.showContextMenu();
                return true;
        }
        return false;
    }

    /**
     * Items that need a line are disabled without one. The warning item also needs a non-empty
     * message. Pallet label printing needs the current destination to be a pallet.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_recepcion_mercancia, menu);
        if (lineaActual == null) {
            menu.findItem(R.id.fichaArticulo).setEnabled(false);
            menu.findItem(R.id.addCodigoBarras).setEnabled(false);
            menu.findItem(R.id.impresionEtiquetas).setEnabled(false);
        }
        if (lineaActual == null) {
            menu.findItem(R.id.mensajeAviso).setEnabled(false);
        } else {
            if (lineaActual.getMensajeAviso() == null) {
                menu.findItem(R.id.mensajeAviso).setEnabled(false);
            } else if (lineaActual.getMensajeAviso().isEmpty()) {
                menu.findItem(R.id.mensajeAviso).setEnabled(false);
            }
        }
        if (tipoActual == null) {
            menu.findItem(R.id.etiquetaPalet).setEnabled(false);
        } else {
            if (!lineaAdmision.leerMatricula(tipoActual.getDestino())) {
                menu.findItem(R.id.etiquetaPalet).setEnabled(false);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fichaArticulo:
                goFichaArticulo();
                return true;
            case R.id.verDetalleUsuario:
                goDetalle("Detalle Línea Usuario");
                return true;
            case R.id.verDiferencias:
                goResumen("Diferencias");
                return true;
            case R.id.verPedido:
                goResumen("Pedido");
                return true;
            case R.id.mensajeAviso:
                goMensajeAviso(lineaActual);
                return true;
            case R.id.cambiarMercanciaTipo:
                goCambiarTipo();
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(this);
                return true;
            case R.id.seleccionarTarea:
                Pantallas.goLeerTarea(this, true, LEER_TAREA_REQ);
                return true;
            case R.id.salir:
                goSalir();
                return true;
            case R.id.etiquetaPalet:
                // The destination minus its "00" prefix is the pallet code printed.
                Comun.goImprimirEtiqueta(this, "palet", "", "", "", "", tipoActual.getDestino().substring(2), "", 0, 0, "");
                return true;
            case R.id.impresionEtiquetas:
                Comun.goImprimirEtiqueta(this, "linea", lineaActual.getArticulo().getCodigo(), lineaActual.getArticulo().getDescripcion(), "", "", "", "", 0, 0, "");
                return true;
            case R.id.addCodigoBarras:
                if (lineaActual != null) {
                    Pantallas.goAddCodigoBarras(lineaActual.getArticulo(), "", ADD_CODIGO_BARRAS_REQ, this);
                }
                return true;
        }
        return false;
    }


    @Override
    public void onCambiarSscc() {
        cambiarDestino();
    }

    /**
     * Stores the date in English format for saving and in display format on the button, then runs
     * the expiry filter with the article's days.
     */
    @Override
    public void onGetFechaCaducidad(String fecha, String fechaEng) {
        caducidad = fechaEng;
        btnCaducidad.setText(fecha);
        if (lineaActual != null) {
            Comun.filtrarCaducidad(this, caducidad, String.valueOf(lineaActual.getArticulo().getDiasCaducado()));
        }
    }

    /**
     * tipoFragmentSi says which question was answered: 1 clears the line, 2 opens the add-barcode
     * screen with codigoLeido.
     */
    @Override
    public void onSi() {
        switch (tipoFragmentSi) {
            case 1:
                clearLinea();
                break;
            case 2:
                if (lineaActual != null) {
                    if (lineaActual.getArticulo() != null) {
                        Pantallas.goAddCodigoBarras(lineaActual.getArticulo(), codigoLeido, ADD_CODIGO_BARRAS_REQ, this);
                    }
                }
                break;
        }
    }

    /**
     * "Continue" from the not-ordered dialog: shows the line again with verification on and the
     * not-ordered check off, so the question is not asked twice.
     */
    @Override
    public void onContinuar() {
        rellenarDatosLinea(lineaActual, true, false);
    }

    @Override
    public void onCancelar() {
        clearLinea();
    }

    @Override
    public void onDetalleUsuario(AdmisionLineaDetalle detalle) {
        rellenarDetalleUsuario(detalle);
    }

    /**
     * Saves the current quantity, zero when reached from siguiente, for the selected row.
     */
    @Override
    public void onAnularLinea() {
        setLinea(false, "");
    }

    @Override
    public void onSalirExpedicion() {
        salir();
    }

    /**
     * Answer to the grouping question: stores the destination with the chosen grouping flag.
     */
    @Override
    public void onAgruparEnNormal(String etiqueta, String tipo, int agruparEnNormal) {
        rellenarDestino(etiqueta, tipo, agruparEnNormal);
    }

    /**
     * Reads the barcode check. When the server finds an article for the code, the code belongs to
     * another article. When it finds none, the operator may assign the code to this article. A
     * missing response or answer is reported as an error.
     */
    private void validarBusquedaArticuloCodigoBarras(Object object) {
        String msg = "";
        if (object != null) {
            ArticulosResponse articulosResponse = (ArticulosResponse) object;
            if (articulosResponse.getRespuesta() != null) {
                if (articulosResponse.getRespuesta().getId() == 1) {
                    mensajeArticuloIncorrecto();
                } else {
                    if (admisionAddCodBarras) {
                        goCodigoBarrasInexistente();
                    }
                }
            } else {
                msg = getString(R.string.error_consultar_articulo);
            }
        } else {
            msg = getString(R.string.error_consultar_articulo);
        }
        if (!msg.isEmpty()) {
            Comun.sonidoError(RecepcionMercanciaThirdActivity.this);
            Pantallas.goMostrarMensajeError(RecepcionMercanciaThirdActivity.this, msg);
        }
    }

    /**
     * Base-class callback with the found article; it loads that article's admission line.
     */
    @Override
    public void onCargarArticulo(ArticuloConsulta articulosConsulta) {
        rellenarDatosArticulo(articulosConsulta);
    }

    /**
     * Results of base-class and Llamadas calls arrive by tag. "getArticulos" is shared, so
     * tipoLlamadaConsultaArticulos picks the handler.
     */
    @Override
    public void onAsyncTaskReturn(String tag, Object data) {
        switch (tag) {
            case "getArticulos":
                switch (tipoLlamadaConsultaArticulos) {
                    case 1:
                        validarArticulos(data);
                        break;
                    case 2:
                        validarBusquedaArticuloCodigoBarras(data);
                        break;
                }
                break;
            case "getArticuloById":
                validarArticulo(data);
                break;
        }
    }
}
