/*
 * Runs a picking screen at a station. The operator scans a station label, then a UT label, and
 * then works through the UT's lines by scanning each location, scanning the article if required,
 * and entering or scanning the served quantity. mEstado decides how confirmarLectura reads each
 * scan and which prompt lblConfirme shows, while estacionActual, utActual, lineaActual and ticket
 * carry the session from one step to the next. Server work runs in inner AsyncTasks that call
 * LineaExpedicionWamas or the REST service, and the numeric response ids they get back choose the
 * next step: load a line, confirm at the station, abort the UT or show an error. Dialog answers
 * come back through the listener methods, and the results of sub-activities come back through
 * onActivityResult.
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
import android.view.MenuItem;
import android.view.View;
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
import es.landezo.ittstocks.entities.LineaExpedicionWamas;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.ArticuloAgotadoExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.AtrasWamasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CajasOpcionesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FaltanUnidadesExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.InformacionPedidoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeExpedicionCantidadFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.SalirExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.SiguienteLineaWamasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.WamasAbortarCajaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.WamasLineasPendientesFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Estacion;
import es.landezo.ittwsEntidades.wsAlmacen.EstacionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUT;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUTResponse;

import java.util.List;

import lr.utiles.Cadenas;

/**
 * Each implemented listener interface is the callback side of a dialog fragment shown from this
 * activity, plus EjecucionAsyncTask.AsyncTaskListener, which receives the station lookup started
 * through Llamadas. Most dialog callbacks either call setLinea with a line type code or start one
 * of the inner tasks.
 */
public class ExpedicionWamasActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener,
        SiguienteLineaWamasFragment.SiguienteLineaWamasListener, FaltanUnidadesExpedicionFragment.FaltanUnidadesListener,
        ArticuloAgotadoExpedicionFragment.AgotadoListener, AtrasWamasFragment.AtrasWamasListener,
        MensajeExpedicionCantidadFragment.MensajeFragmentCantidadCancelarListener, SalirExpedicionFragment.SalirListener,
        CajasOpcionesFragment.CajasOpcionesListener, WamasLineasPendientesFragment.WamasLineasPendientesListener,
        WamasAbortarCajaFragment.WamasAbortarCajaListener, EjecucionAsyncTask.AsyncTaskListener {

    /**
     * Request codes for startActivityForResult, matched one by one in onActivityResult, so every
     * value must stay distinct. CAMBIAR_UT_A_SSCC has no _REQ suffix but is used in exactly the
     * same way as the others.
     */
    private final int CONVERSIONES_REQ = 10;
    private final int RESUMEN_RUTA_REQ = 100;
    private final int RECUENTO_REQ = 1000;
    private final int CAJA_LLENA_REQ = 1001;
    private final int REGALO_REQ = 1002;
    private final int CAJAS_VACIAS_REQ = 1003;
    private final int CAMBIAR_UT_REQ = 1004;
    private final int CAMBIAR_UT_A_SSCC = 1005;
    private final int PICKING_INVERSO_REQ = 1006;
    /**
     * Several labels also hold working values. siguiente, setCantidad and setLinea parse
     * lblServido, lblStock and lblPedido back with Double.parseDouble, so whatever is written into
     * them must stay parseable, or "0" where the code expects it.
     */
    private TextView lblUbicacion, lblDescripcion, lblCodigo, lblReferencia, lblObservaciones, lblLote,
            lblStock, lblPedido, lblRestante, lblServido, lblCaducidad, lblCaja, lblSigUbic, lblEstacion, lblNombreTienda,
            lblNombrePedido, lblConfirme, lblCodigoBarras;
    private ImageButton btnConversion, btnAdd, btnSiguiente, btnAtras, btnDelete, btnToggle;
    private EditText txtCantidad;
    /**
     * Built with this activity as both context and listener, so its results come back through
     * onAsyncTaskReturn.
     */
    private Llamadas llamadas;
    /**
     * The current station, line and UT. A null value means that step has not been reached yet.
     * clear resets all three, while clearUt resets only the line and the UT.
     */
    private Estacion estacionActual;
    private ExpedicionLinea lineaActual;
    private WamasUT utActual;
    /**
     * Helper that validates scanned labels and performs the server calls for lines, route, tickets
     * and aborts.
     */
    private LineaExpedicionWamas lineaExpedicion;
    /**
     * Tells which scan the screen is waiting for. Change it only through setEstado, so that the
     * prompt text stays in step with it.
     */
    private Estado mEstado;
    /**
     * recalcularRutaFinal lets finExpedicion recalculate the route once per UT before confirming,
     * and clear and clearUt set it back to true. estacionPickingInverso is true only when the
     * loaded station has type 1, and it enables the picking inverso locations menu item.
     */
    private boolean recalcularRutaFinal, estacionPickingInverso = false;
    /**
     * ubicacionInicial, ubicacionFinal and filtro are handed to getLinea and start out empty.
     * cajaDestino holds the scanned label when the route calculation returns no UT, so that
     * goCambiarUT can pass it on.
     */
    private String ubicacionInicial, ubicacionFinal, filtro, cajaDestino;
    private RelativeLayout lytSubInfo;
    private LinearLayout lytLote, lytNombreTienda, lytCaducidad, lytSigUbic;
    /**
     * Shared progress dialogs. dialog is reused by cargarEstacion and GetWamasLineaTask, and
     * dialog2 by SetWamasLineaTask. Both are dismissed in onDestroy.
     */
    private ProgressDialog dialog, dialog2;
    /**
     * True while a SetWamasLineaTask is running. setLinea checks it so that a second save of the
     * same line is not started while one is still pending.
     */
    private boolean settingLinea;
    /**
     * Set by GetTicketTask after each line loads, and sent with the next setLinea call.
     */
    private String ticket;

    /**
     * Scan order for one line: station, UT, location, optional article, quantity. ARTICULO is
     * skipped when lineaExpedicion.confirmarArticulo() is false.
     */
    private enum Estado {
        ESTACION, CAJA, UBICACION, ARTICULO, CANTIDAD
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_wamas);

        // The layout is always set, but views, helpers and click listeners are wired only when
        // Comun.cargarCreate returns true.
        Comun.orientacionPantalla(Comun.modeloId, this);

        if(Comun.cargarCreate(this)){
            loadActivity();

            // btnConsulta and txtConsulta are not declared here, so they come from
            // BusquedaActivity. A manual query goes through the same leer path as a scanned code.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });

            // The delete button does not clear anything directly. It only asks for confirmation,
            // and onSi then calls cambiarEstacion.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goCambiarEstacion();
                }
            });

            btnAtras.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goAtras();
                }
            });

            btnSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    siguiente();
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Manual entry path: insertar is false, so setCantidad reads txtCantidad
                    // instead of working from a scanned label.
                    setCantidad(false, "");
                }
            });

            btnToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleInfo();
                }
            });

            // Opens the conversion screen only when a line is loaded. The chosen value comes back
            // under CONVERSIONES_REQ and is written into txtCantidad.
            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(lineaActual != null){
                        Comun.goConversion(ExpedicionWamasActivity.this, lineaActual.getArticulo(),
                                lblPedido.getText().toString(), CONVERSIONES_REQ);
                    }
                }
            });

        }
    }

    /**
     * Passes the destroy-barcodes flag to the base class and stores a new ScannerResultReceiver in
     * the inherited scanReceiver field, whose onReceive routes scans into leer.
     */
    private void initScanner(boolean destruirCodigos) {
        setDestroyBarcodes(destruirCodigos);

        scanReceiver = new ScannerResultReceiver();

    }

    /**
     * Binds the views, creates the helpers, empties the line filters and starts in ESTACION. It
     * must run before any handler, because every other method dereferences these fields.
     */
    private void loadActivity() {

        lblUbicacion = findViewById(R.id.lblExpedicionWamasUbicacion);
        lblDescripcion = findViewById(R.id.lblExpedicionWamasDescripcion);
        lblCodigo = findViewById(R.id.lblExpedicionWamasCodigo);
        lblReferencia = findViewById(R.id.lblExpedicionWamasReferencia);
        lblCodigoBarras = findViewById(R.id.lblExpedicionWamasCodigoBarras);
        lblObservaciones = findViewById(R.id.lblExpedicionWamasObservaciones);
        lblLote = findViewById(R.id.lblExpedicionWamasLote);
        lblCaducidad = findViewById(R.id.lblExpedicionWamasCaducidad);
        lblStock = findViewById(R.id.lblExpedicionWamasStock);
        lblPedido = findViewById(R.id.lblExpedicionWamasPedido);
        lblRestante = findViewById(R.id.lblExpedicionWamasRestante);
        lblServido = findViewById(R.id.lblExpedicionWamasServido);
        lblConfirme = findViewById(R.id.lbllExpedicionWamasConfirme);
        lblCaja = findViewById(R.id.lblExpedicionWamasCaja);
        lblEstacion = findViewById(R.id.lblExpedicionWamasEstacion);
        lblNombrePedido = findViewById(R.id.lblExpedicionWamasNombrePedido);
        lblNombreTienda = findViewById(R.id.lblExpedicionWamasNombreTienda);
        btnConversion = findViewById(R.id.btnExpedicionWamasConversion);
        btnAdd = findViewById(R.id.btnExpedicionWamasAddCantidad);
        btnSiguiente = findViewById(R.id.btnExpedicionWamasSiguiente);
        btnAtras = findViewById(R.id.btnExpedicionWamasAtras);
        btnDelete = findViewById(R.id.btnExpedicionWamasEstacionBorrar);
        txtCantidad = findViewById(R.id.txtExpedicionWamasIntroducir);
        lytLote = findViewById(R.id.lytExpedicionWamasLote);
        lytNombreTienda = findViewById(R.id.lytExpedicionWamasNombreTienda);
        lytCaducidad = findViewById(R.id.lytExpedicionWamasCaducidad);
        lytSigUbic = findViewById(R.id.lytExpedicionWamasSigUbic);
        lytSubInfo = findViewById(R.id.lytExpedicionWamasSubInfo);
        btnToggle = findViewById(R.id.btnExpedicionWamasToggle);
        lblSigUbic = findViewById(R.id.lblExpedicionWamasSigUbic);
        lineaExpedicion = new LineaExpedicionWamas(this);
        llamadas = new Llamadas(this, this);
        ubicacionInicial = "";
        ubicacionFinal = "";
        filtro = "";
        recalcularRutaFinal = true;
        settingLinea = false;
        // The store name row is hidden when Comun.ocultarDatosTercero is set. clear and clearUt
        // still write an empty string into its label.
        lytNombreTienda.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);
        setEstado(Estado.ESTACION);

        initScanner(false);

    }

    /**
     * Exactly one of the sub-info block and the next-location row is visible at any time.
     * INVISIBLE is used instead of GONE, so each keeps its layout space, and the arrow icon shows
     * which way the panel will switch.
     */
    private void toggleInfo(){
        if (lytSubInfo.getVisibility() == View.VISIBLE) {
            lytSubInfo.setVisibility(View.INVISIBLE);
            lytSigUbic.setVisibility(View.VISIBLE);
            btnToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_blanco));
        } else {
            lytSubInfo.setVisibility(View.VISIBLE);
            lytSigUbic.setVisibility(View.INVISIBLE);
            btnToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_blanco));
        }
    }

    /**
     * Shorthand for the normal UT prompt, with cargarLinea false.
     */
    private void setEstado(Estado estado){
        setEstado(estado, false);
    }

    /**
     * Updates mEstado and the prompt together. cargarLinea matters only for CAJA, where it selects
     * the new-UT prompt; onActivityResult passes true after the empty UT screen returns RESULT_OK.
     */
    private void setEstado(Estado estado, boolean cargarLinea){
        switch(estado){
            case ESTACION:
                mEstado = Estado.ESTACION;
                lblConfirme.setText(getString(R.string.confirme_estacion));
                break;
            case CAJA:
                mEstado = Estado.CAJA;
                lblConfirme.setText(getString(cargarLinea ? R.string.confirme_caja_nueva: R.string.confirme_caja));
                break;
            case UBICACION:
                mEstado = Estado.UBICACION;
                lblConfirme.setText(getString(R.string.confirme_ubicacion));
                break;
            case ARTICULO:
                mEstado = Estado.ARTICULO;
                lblConfirme.setText(getString(R.string.confirme_articulo));
                break;
            case CANTIDAD:
                mEstado = Estado.CANTIDAD;
                lblConfirme.setText(getString(R.string.introduzca_cantidad_confirme));
                break;

        }
    }

    /**
     * The actual change happens only when the dialog answers through onSi.
     */
    private void goCambiarEstacion(){

        MensajeSimpleSiFragment cambiarEstacionFragment = MensajeSimpleSiFragment.newInstance(
                getResources().getString(R.string.cambiar_estacion),
                getResources().getString(R.string.desea_cambiar_estacion));

        cambiarEstacionFragment.show(getSupportFragmentManager(), "tagCambiarEstacion");

    }

    /**
     * Going back is offered only while a line is loaded. Confirming it arrives in onAtrasWamas,
     * which requests the line in direction 1.
     */
    private void goAtras(){

        if(lineaActual != null){

            AtrasWamasFragment fragment = AtrasWamasFragment.newInstance(
                    getResources().getString(R.string.atras),
                    getResources().getString(R.string.pasar_anterior_linea));

            fragment.show(getSupportFragmentManager(), "tagAtras");
        }
    }

    /**
     * Shows the station as "id - description", so id 12 with description "Norte" becomes "12 -
     * Norte". It then waits for a UT scan. A null station changes nothing and leaves the state at
     * ESTACION.
     */
    private void rellenarDatosEstacion(Estacion estacion){
        if(estacion != null){
            String estacionText = String.valueOf(estacion.getIdEstacion()) + " - " + estacion.getDescripcion();
            lblEstacion.setText(estacionText);
            if (estacion.getIdTipoEstacion() == 1) estacionPickingInverso = true;
            else estacionPickingInverso = false;
            setEstado(Estado.CAJA);
        }
    }

    /**
     * The order label is "serie numero" (serie "A" and numero 1234 give "A 1234"). A null serie
     * gives an empty label even when a numero exists. A null tercero name shows as empty.
     */
    private void rellenarDatosUT(WamasUT ut){
        if(ut != null){
            utActual = ut;
            lblCaja.setText(utActual.getIdCodigoUT());
            lblNombrePedido.setText(utActual.getDatosExpedicion().getSerie() == null ? "" : utActual.getDatosExpedicion().getSerie() +
                    " " +  utActual.getDatosExpedicion().getNumero());
            lblNombreTienda.setText(utActual.getDatosExpedicion().getNombreTercero() != null ? utActual.getDatosExpedicion().getNombreTercero() : "");
        }
    }

    /**
     * Lot and expiry come from the first entry of the line's detail list, so that list needs at
     * least one element. Stock is read through lineaActual, not through the parameter, and every
     * call passes lineaActual. Ordered and remaining both start at unid1 with served at "0", and
     * the state moves to UBICACION. The next-location preview is only rewritten when a next line
     * exists, so otherwise it keeps its previous text. contarHueco == 1 opens the location
     * recount, whose result arrives under RECUENTO_REQ.
     */
    private void rellenarDatosLinea(ExpedicionLinea linea, List<ExpedicionLinea> lineasSiguientes){
        if(linea != null){
            lblUbicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(linea.getUbicacion(), 1),
                    getApplicationContext()));
            lblDescripcion.setText(linea.getArticulo().getDescripcion());
            lblCodigoBarras.setText(linea.getArticulo().getCodigoBarras());
            lblCodigo.setText(linea.getArticulo().getCodigo());
            lblReferencia.setText(linea.getArticulo().getReferencia());
            lblObservaciones.setText(linea.getObservaciones());
            lblLote.setText(linea.getDetalle().get(0).getCodigo());
            lblCaducidad.setText(linea.getDetalle().get(0).getCaducidad());
            lblStock.setText(Comun.getNumeroFormateado(lineaExpedicion.getUnidadesOrigen(lineaActual)));
            lblPedido.setText(Comun.getNumeroFormateado(linea.getUnidades().getUnid1()));
            lblRestante.setText(Comun.getNumeroFormateado(linea.getUnidades().getUnid1()));
            lblServido.setText("0");
            txtCantidad.setText("");
            setEstado(Estado.UBICACION);
            lytLote.setVisibility(linea.getArticulo().getControlLote() ==  1 ? View.VISIBLE : View.GONE);
            lytCaducidad.setVisibility(linea.getArticulo().getControlCaducidad() == 1 ? View.VISIBLE : View.GONE);

            if(lineasSiguientes != null && !lineasSiguientes.isEmpty())
                lblSigUbic.setText(Comun.colorearUbicacion
                        (Comun.formatearUbicacion(lineasSiguientes.get(0).getUbicacion(), 1), getApplicationContext()));

            if(linea.getContarHueco() == 1){
                lineaExpedicion.goRecuentoUbicacion(lineaActual.getUbicacion(), lineaActual.getArticulo().getCodigo(),
                        "", RECUENTO_REQ);
            }
        }
    }

    /**
     * The station data arrives asynchronously through onAsyncTaskReturn with the tag
     * "WamasDatosEstacion", which hands it to validarCargarEstacion.
     */
    private void cargarEstacion(long idEstacion){

        if(dialog == null) dialog = Comun.rellenaDialog(this, dialog,
                getString(R.string.cargando_datos_estacion));
        else
            dialog.setMessage(getString(R.string.cargando_datos_estacion));

        llamadas.wamasDatosEstacion(idEstacion, dialog);

    }

    /**
     * Only response id 1 counts as success, and any other id shows the server's message. A null
     * response or a null respuesta shows the generic load error. When id is 1 but no station comes
     * back, nothing is shown and the state stays ESTACION.
     */
    private void validarCargarEstacion(Object result){
        String error = "";

        if (result != null) {
            EstacionRespuesta response = (EstacionRespuesta) result;

            if (response.getRespuesta() != null) {
                if (response.getRespuesta().getId() == 1) {
                    //Obtenemos la estacion y la rellenamos
                    if(response.getEstacion() != null){
                        estacionActual = response.getEstacion();
                        rellenarDatosEstacion(estacionActual);
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }

            } else {
                error = getString(R.string.error_cargar_datos_estacion);
            }

        } else {
            error = getString(R.string.error_cargar_datos_estacion);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            mensajeErrorWamas(error);
        }
    }

    /**
     * Goes back to the first step and forgets the station, UT and line, closing the open task.
     */
    private void cambiarEstacion(){
        setEstado(Estado.ESTACION);
        clear();
    }

    /**
     * Full reset, including the station. lblServido goes back to "0" rather than empty, because
     * siguiente parses it without an empty check. Any task open in Comun.tarea is closed here.
     */
    private void clear(){

        recalcularRutaFinal = true;
        lblUbicacion.setText("");
        lblDescripcion.setText("");
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblCodigoBarras.setText("");
        lblObservaciones.setText("");
        lblLote.setText("");
        lblCaducidad.setText("");
        lblStock.setText("");
        lblPedido.setText("");
        lblRestante.setText("");
        lblServido.setText("0");
        lblCaja.setText("");
        lblEstacion.setText("");
        lblNombreTienda.setText("");
        lblNombrePedido.setText("");
        txtCantidad.setText("");
        estacionActual = null;
        lineaActual = null;
        utActual = null;

        if(Comun.tarea != null)
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());

    }

    /**
     * Same reset as clear, but it keeps the station and waits for the next UT scan. It is called
     * whenever a UT is finished, set aside or aborted.
     */
    private void clearUt(){

        recalcularRutaFinal = true;
        setEstado(Estado.CAJA);
        lblUbicacion.setText("");
        lblDescripcion.setText("");
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblCodigoBarras.setText("");
        lblObservaciones.setText("");
        lblLote.setText("");
        lblCaducidad.setText("");
        lblStock.setText("");
        lblPedido.setText("");
        lblRestante.setText("");
        lblServido.setText("0");
        lblCaja.setText("");
        lblNombreTienda.setText("");
        lblNombrePedido.setText("");
        txtCantidad.setText("");
        lineaActual = null;
        utActual = null;

        if(Comun.tarea != null)
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());

    }

    /**
     * Starts the route calculation for a freshly scanned UT label. Because recalculoLineaActual is
     * false, the first line is requested from the start. The label is also kept so that a response
     * without a UT can open the change-UT screen with it.
     */
    private void calcularRuta(String etiqueta){
        if(estacionActual != null){
            CalcularRutaUTTask task = new CalcularRutaUTTask(false, 0, etiqueta);
            task.execute(etiqueta, String.valueOf(estacionActual.getIdEstacion()));
        }
    }

    /**
     * Recalculates using the UT already loaded, and does nothing if the UT or the station is
     * missing. soloCalculo 0 reloads the UT and resumes at the current line. soloCalculo 1, used
     * by onTerminarCaja, only checks for pending lines before confirming.
     */
    private void recalcularRuta(int soloCalculo){
        if(utActual != null && estacionActual != null){
            CalcularRutaUTTask task = new CalcularRutaUTTask(true, soloCalculo, "");
            task.execute(utActual.getIdCodigoUT(), String.valueOf(estacionActual.getIdEstacion()));
        }
    }

    /**
     * For one configured client value the error is shown as a long toast; all other clients get
     * the Pantallas error screen.
     */
    private void mensajeErrorWamas(String error){
        if (Comun.cliente.equalsIgnoreCase("PRIMOR1")){
            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }
        else{
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * The label is first accepted by lineaExpedicion.leerEstacion. Everything after its first
     * three characters is then read as the station id, with -1 as the fallback passed to
     * Cadenas.parseLong, so a result of -1 is reported as a wrong station.
     */
    private void leerEstacion(String etiqueta){

        String error = "";

        if(lineaExpedicion.leerEstacion(etiqueta)){

            long idEstacion = Cadenas.parseLong(etiqueta.substring(3), -1);

            if(idEstacion != -1)
                cargarEstacion(idEstacion);
            else
                error = getString(R.string.estacion_incorrecta);

        } else {
            error = getString(R.string.confirme_estacion);
        }

        if(!error.isEmpty()){
            Comun.sonidoError(this);
            mensajeErrorWamas(error);
        }
    }

    /**
     * Interprets a scan according to mEstado. In UBICACION, with the etiqueta_alternativa setting
     * at "1", the label is resolved to a location on the server first (GetHuecoTask); otherwise it
     * is compared locally. In both ARTICULO and CANTIDAD, a matching article scan moves to
     * CANTIDAD and counts through setCantidad(true, ...), so repeated scans keep adding quantity.
     * The keyboard is hidden after every scan, whatever its outcome.
     */
    private void confirmarLectura(final String etiqueta){

        if(mEstado == Estado.ESTACION){
            leerEstacion(etiqueta);
        } else if (mEstado == Estado.CAJA){
            if(lineaExpedicion.leerCaja(etiqueta)){
                calcularRuta(etiqueta);
            } else {
                Comun.sonidoError(this);
                mensajeErrorWamas(getString(R.string.confirme_caja));
            }
        } else if (mEstado == Estado.UBICACION){

            if (Comun.comprobarConfiguracion("etiqueta_alternativa", "1")){
                new GetHuecoTask().execute(etiqueta);
            }
            else{
                if (lineaExpedicion.leerUbicacion(etiqueta, lineaActual)){
                    setEstado(lineaExpedicion.confirmarArticulo() ? Estado.ARTICULO : Estado.CANTIDAD);
                } else {
                    Comun.sonidoError(this);
                    mensajeErrorWamas(getString(R.string.ubicacion_incorrecta));
                }
            }
        } else if (mEstado == Estado.ARTICULO || mEstado == Estado.CANTIDAD){
            boolean esCorrecto = CodigoBarras.compararArticulo(this, etiqueta, lineaActual);

            if (esCorrecto){
                setEstado(Estado.CANTIDAD);
                setCantidad(true, etiqueta);
            } else {
                Comun.sonidoError(this);
                mensajeErrorWamas(getString(R.string.articulo_incorrecto));
            }

        }

        Comun.hideTeclado(getCurrentFocus(), this);

    }

    private void siguiente(){

        // lblServido is parsed here without the empty-string fallback used elsewhere, so it has to
        // hold a number whenever this runs.
        final double servido = Double.parseDouble(lblServido.getText().toString());

        // Before any quantity step, pressing next only offers to skip the line, and
        // onSiguienteWamas then loads the next one.
        if(mEstado == Estado.UBICACION || mEstado == Estado.ESTACION || mEstado == Estado.CAJA){
            final SiguienteLineaWamasFragment siguienteLineaFragment = SiguienteLineaWamasFragment.newInstance(getResources().getString(R.string.siguiente_linea),
                    getString(R.string.pasar_siguiente_linea));
            siguienteLineaFragment.show(getSupportFragmentManager(), "tagSiguienteLinea");

        } else {
            if(lineaActual != null){

                // Example with 10 ordered: 6 served opens the incidence dialog, whose callbacks
                // save with type 3, 5 or 1. 10 served against a stock of 10 opens the
                // exhausted-article dialog, which saves with type 1 or 4. 10 served against a
                // stock of 25 saves at once with type 1.
                if(servido < lineaActual.getUnidades().getUnid1()){
                    FaltanUnidadesExpedicionFragment fragmentIncidencia = FaltanUnidadesExpedicionFragment.newInstance(
                            getResources().getString(R.string.incidencia));
                    fragmentIncidencia.show(getSupportFragmentManager(), "tagFaltanUnidades");
                }
                else{
                    final double stock = Double.parseDouble(lblStock.getText().toString());

                    if(stock == servido){
                        ArticuloAgotadoExpedicionFragment agotadoFragment = ArticuloAgotadoExpedicionFragment.newInstance
                                (getResources().getString(R.string.incidencia),
                                        getString(R.string.articulo_agotado));
                        agotadoFragment.show(getSupportFragmentManager(), "tagArticuloAgotado");
                    }
                    else{
                        setLinea(1);
                    }
                }
            }
        }
    }

    /**
     * For a scan, the quantity comes from lineaExpedicion.getCantidad using the served amount so
     * far. For manual entry, the typed value replaces the served amount: with 4 served, typing 3
     * shows 3 served. Empty text or the literal "0" is rejected before parsing, and text that is
     * not a number is rejected by the catch.
     */
    private void setCantidad(boolean insertar, String etiqueta){

        double cantidad = 0;

        if(lineaActual != null){

            double servido = Double.parseDouble(lblServido.getText().toString().isEmpty() ? "0" : lblServido.getText().toString());

            if(insertar)
                cantidad = lineaExpedicion.getCantidad(lineaActual, servido, etiqueta);
            else {
                try {
                    String textoCantidad = (txtCantidad.getText().toString().isEmpty() ? "0" : txtCantidad.getText().toString());

                    if(textoCantidad.equals("0")){
                        Comun.sonidoError(this);
                        Toast.makeText(getApplicationContext(), R.string.introduzca_cantidad, Toast.LENGTH_LONG).show();
                        return;
                    }

                    cantidad = Double.parseDouble(textoCantidad);
                } catch (NumberFormatException e){
                    e.printStackTrace();
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), R.string.introduzca_cantidad, Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // The quantity is first checked against stock and then against the ordered amount.
            // With 10 ordered, 20 in stock and 12 entered, 10 - 12 = -2, which goes to the
            // over-order branch.
            if(cantidad > Double.parseDouble(lblStock.getText().toString())){
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), R.string.stock_insuficiente, Toast.LENGTH_LONG).show();
            }
            else if (lineaActual.getUnidades().getUnid1() - cantidad < 0){

                // Serving more than ordered needs the expedicion_servir_mas_cantidad setting at
                // "1" and an order whose noServirMasCantidad is 0. Even then it goes through a
                // confirmation, whose onNoCancelar applies the quantity; otherwise it is refused.
                if (Comun.comprobarConfiguracion("expedicion_servir_mas_cantidad", "1")
                        && utActual.getDatosExpedicion().getNoServirMasCantidad() == 0) {

                    final MensajeExpedicionCantidadFragment fragmentMensajeCantidad = MensajeExpedicionCantidadFragment.newInstance(
                            getResources().getString(R.string.cantidad_short),
                            getString(R.string.cantidad_superior_pedido),Comun.getNumeroFormateado(cantidad));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragmentMensajeCantidad.show(getSupportFragmentManager(), "tagExpedicionCantidad");
                        }
                    });
                }else{
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), R.string.cantidad_superior_pedido_short, Toast.LENGTH_LONG).show();
                }
            }
            else {
                rellenarDatosCantidad(cantidad);
            }

        }

        Comun.hideTeclado(getCurrentFocus(), this);

    }

    /**
     * Writes the served value and the remainder: with 10 ordered and a quantity of 4, served shows
     * 4 and remaining shows 6. txtCantidad is emptied for the next entry.
     */
    private void rellenarDatosCantidad(final double cantidad){

        if(lineaActual != null){
            double restante = lineaActual.getUnidades().getUnid1() - cantidad;
            lblServido.setText(Comun.getNumeroFormateado(cantidad));
            lblRestante.setText(Comun.getNumeroFormateado(restante));
            txtCantidad.setText("");
        }
    }

    /**
     * Routes scans and manual queries through the UI thread, because confirmarLectura changes
     * views and shows dialogs.
     */
    private void leer(final String etiqueta){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(etiqueta);
            }
        });
    }

    /**
     * tipoLinea is sent to the server unchanged. The callers pass 1 for a normal or continued
     * save, 3 from onAgotado, 4 from onAgotadoNo and 5 from onMalEstado. Nothing is saved unless a
     * line and a station are loaded. The arguments are turned into strings here and parsed back in
     * doInBackground.
     */
    private void setLinea(final int tipoLinea){

        if(lineaActual != null && estacionActual != null){

            final String cantidad = lblServido.getText().toString().isEmpty() ? "0" : lblServido.getText().toString();

            double servido = Double.parseDouble(cantidad);

            // The sale-minimum checks apply only when something was served, so incidence saves
            // with 0 served skip them. With a minimum of 6, serving 4 is refused. With adjustment
            // on, 8 is refused as not a multiple and 12 passes.
            if(servido > 0){
                if (servido < lineaActual.getArticulo().getMinimoVentas()){
                    String errorMinimoVentas = Comun.getNumeroFormateado(lineaActual.getArticulo().getMinimoVentas());
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), getString(R.string.minimo_venta_cantidad) + " " + errorMinimoVentas, Toast.LENGTH_LONG).show();
                    return;
                }else if (lineaActual.getArticulo().getAjustarMinimoVentas() > 0 && !Comun.isMultiplo(lineaActual.getArticulo().getMinimoVentas(), servido)){
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), R.string.cantidad_introducida_no_multiplo, Toast.LENGTH_LONG).show();
                    return;

                }
            }


            // If a save is already pending, the call is dropped silently.
            if (!settingLinea){

                SetWamasLineaTask task = new SetWamasLineaTask();
                task.execute(cantidad, String.valueOf(estacionActual.getIdEstacion()), String.valueOf(tipoLinea));
            }

        }

    }

    /**
     * Closes the open task before finishing, so the session is not left open.
     */
    private void salir(){
        if(Comun.tarea != null)
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());

        finish();
    }

    /**
     * Resets the line filters after a jump from the lines screen.
     */
    private void limpiarFiltros(){
        filtro = "";
        ubicacionInicial = "";
        ubicacionFinal = "";
    }

    /**
     * opcion 0 titles the lines screen as the route summary, 1 as the line list, and any other
     * value leaves the title empty. A RESULT_OK carrying an "ubicacion" extra makes
     * onActivityResult jump to that line.
     */
    private void goLineas(int opcion){

        if(utActual != null){

            Intent intent = new Intent(ExpedicionWamasActivity.this, LineasExpedicionWamasActivity.class);

            Bundle b = new Bundle();
            b.putLong("order_id", utActual.getOrderId());
            b.putLong("sub_order_id", utActual.getSubOrderId());
            b.putInt("idEstacion", (int)estacionActual.getIdEstacion());
            b.putString("idCodigoUT", utActual.getIdCodigoUT());
            b.putString("titulo", opcion == 0 ? getString(R.string.resumen_ruta) :
                    opcion == 1 ? getString(R.string.ver_lineas) : "");

            intent.putExtras(b);
            startActivityForResult(intent, RESUMEN_RUTA_REQ);
        }

    }

    /**
     * The order text follows the same serie/numero rule as rellenarDatosUT. The menu disables this
     * entry unless both a UT and a line are loaded.
     */
    private void verDatosPedido(){
        final String pedido = utActual.getDatosExpedicion().getSerie() == null ? "" : utActual.getDatosExpedicion().getSerie() + " " +  utActual.getDatosExpedicion().getNumero();

        InformacionPedidoFragment informacionPedido = InformacionPedidoFragment.newInstance(
                getResources().getString(R.string.informacion_pedido), lineaActual.getPedido(),
                true, pedido, utActual.getDatosExpedicion().getNombreTercero());

        informacionPedido.show(getSupportFragmentManager(), "tagInfoPedido");

    }

    /**
     * The UT options dialog answers through onCajaLlena, onEnviarCajaVacia, onTerminarCaja and
     * onApartarCaja.
     */
    private void goCajasOpciones(){

        CajasOpcionesFragment cajasOpciones = CajasOpcionesFragment.newInstance(getResources().getString(R.string.cajas));

        cajasOpciones.show(getSupportFragmentManager(), "tagCajas");
    }

    /**
     * Its result only restarts the picking task, and only when a UT is loaded.
     */
    private void goUbicacionesPickingInverso(){

        Intent intent = new Intent(ExpedicionWamasActivity.this, ExpedicionWamasUbicacionesPickingInversoActivity.class);

        Bundle b = new Bundle();
        b.putInt("idEstacion", (int)estacionActual.getIdEstacion());

        intent.putExtras(b);
        startActivityForResult(intent, PICKING_INVERSO_REQ);
    }

    /**
     * A RESULT_OK from the empty-UT screen switches the prompt to the new-UT text.
     */
    private void goCajasVacias(){

        if(estacionActual != null){

            Intent intent = new Intent(ExpedicionWamasActivity.this, CajaVaciaActivity.class);

            Bundle b = new Bundle();
            b.putLong("idEstacion", estacionActual.getIdEstacion());
            b.putString("descripcion", estacionActual.getDescripcion());
            b.putBoolean("isExpedicionWamas", true);

            intent.putExtras(b);
            startActivityForResult(intent, CAJAS_VACIAS_REQ);
        }

    }

    /**
     * opcion records why the UT is being confirmed: 1 for full from the options dialog, 2 after
     * the pending-lines check, and 3 when the server or the end of the line list closes it. When
     * etiquetaAdicional is 1, an info dialog about an extra label is shown first, and the screen
     * is started either way. Whatever the result, onActivityResult calls clearUt. The printer
     * numbers are narrowed to int.
     */
    private void goConfirmarEstacion(int opcion){

        if(utActual != null && estacionActual != null) {

            if (utActual.getDatosExpedicion().getEtiquetaAdicional() == 1){
                FullScreenAlertDialog alerDialog = new FullScreenAlertDialog();
                alerDialog.showDialogAceptar(this, getString(R.string.info), getString(R.string.imprimir_etiqueta_adicional), FullScreenAlertDialog.TipoAdvertencia.INFO);
            }

            Intent intent = new Intent(ExpedicionWamasActivity.this, ExpedicionWamasConfirmarEstacionActivity.class);

            Bundle b = new Bundle();
            b.putLong("order_id", utActual.getOrderId());
            b.putLong("sub_order_id", utActual.getSubOrderId());
            b.putString("caja", utActual.getIdCodigoUT());
            b.putString("nombreTercero", utActual.getDatosExpedicion().getNombreTercero() == null ? "" : utActual.getDatosExpedicion().getNombreTercero());
            b.putInt("idEstacion", (int) estacionActual.getIdEstacion());
            b.putString("descripcion", estacionActual.getDescripcion());
            b.putInt("numeroImpresora", (int) estacionActual.getImpresora2());
            b.putInt("numeroImpresora2", (int) estacionActual.getImpresora3());
            b.putInt("opcion", opcion);

            intent.putExtras(b);
            startActivityForResult(intent, CAJA_LLENA_REQ);
        }

    }

    /**
     * Reached from the route calculation when the UT's order is in estado 0 with regalo 1. Its
     * result clears the UT.
     */
    private void goRegalo(){
        if(utActual != null && estacionActual != null){

            Intent intent = new Intent(ExpedicionWamasActivity.this, ExpedicionWamasRegaloActivity.class);

            Bundle b = new Bundle();
            b.putLong("order_id", utActual.getOrderId());
            b.putLong("sub_order_id", utActual.getSubOrderId());
            b.putInt("idEstacion", (int)estacionActual.getIdEstacion());
            b.putString("descripcion", estacionActual.getDescripcion());
            b.putString("nombreTercero", utActual.getDatosExpedicion().getNombreTercero() == null ? "" : utActual.getDatosExpedicion().getNombreTercero());

            intent.putExtras(b);
            startActivityForResult(intent, REGALO_REQ);
        }
    }

    /**
     * Reached when the order is flagged for picking inverso and has a non-empty picking inverso
     * location. Its result under CAMBIAR_UT_A_SSCC clears the UT.
     */
    private void goPickingInverso(){
        if(utActual != null && estacionActual != null){

            Intent intent = new Intent(ExpedicionWamasActivity.this, ExpedicionWamasCambioUTaSSCCActivity.class);

            Bundle b = new Bundle();
            b.putInt("idEstacion", (int)estacionActual.getIdEstacion());
            b.putString("idCodigoUT", utActual.getIdCodigoUT());
            b.putString("pedido", utActual.getDatosExpedicion().getSerie() + " " + utActual.getDatosExpedicion().getNumero());
            b.putString("cliente", utActual.getDatosExpedicion().getNombreTercero());
            b.putString("ubicacionPickingInverso", utActual.getDatosExpedicion().getUbicacionPickingInverso());

            intent.putExtras(b);
            startActivityForResult(intent, CAMBIAR_UT_A_SSCC);
        }
    }

    /**
     * The order ids travel as strings and are read back with Integer.parseInt, so they must fit in
     * an int.
     */
    private void abortarCaja(){
        if(utActual != null){
            AbortarCajaTask task = new AbortarCajaTask();
            task.execute(utActual.getIdCodigoUT(), String.valueOf(utActual.getOrderId()), String.valueOf(utActual.getSubOrderId()));
        }

    }

    /**
     * Some scanner models also type into the focused field, so both inputs are emptied after a
     * scan is handled.
     */
    private void limpiarInputs(){
        txtCantidad.setText("");
        txtConsulta.setText("");
    }

    /**
     * For scanners that only report an enter key, the action depends on which field holds focus:
     * the query field is read as a scan, and the quantity field submits a manual quantity.
     */
    private void pulsarEnter(){

        if(txtConsulta.isFocused()){
            leer(txtConsulta.getText().toString());
        } else if(txtCantidad.isFocused()){
            setCantidad(false, "");
        }

    }

    /**
     * Called from onDestroy so that no progress dialog stays attached to a finished activity.
     */
    private void dismissDialogs(){
        if(dialog != null && dialog.isShowing()) dialog.dismiss();
        if(dialog2 != null && dialog2.isShowing()) dialog2.dismiss();
    }

    /**
     * Leaving during an active UT needs confirmation, which comes back through onSalirExpedicion.
     * With no station or no UT, it leaves at once.
     */
    private void salirExpedicion(){
        if(estacionActual != null && utActual != null){

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SalirExpedicionFragment salirFragment = SalirExpedicionFragment.newInstance(getResources().getString(R.string.salir),
                            getResources().getString(R.string.desea_salir_expedicion));

                    salirFragment.show(getSupportFragmentManager(), "tagSalirExpedicion");
                }
            });
        }
        else salir();
    }

    /**
     * The right D-pad key and the two numeric key codes all act as next. The back key moves to the
     * previous line instead of closing the screen, so leaving goes through the salir menu entry.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                siguiente();
                return true;
            case KeyEvent.KEYCODE_BACK:
                goAtras();
                return true;
            case 104:
                siguiente();
                return true;
            case 291:
                siguiente();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    /**
     * The action bar item does not open a menu itself. Its view is registered for a context menu
     * on every selection, and that menu is shown only when itemGenerico was the item chosen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final View v = (View) findViewById(R.id.itemGenerico);
        registerForContextMenu(v);

        Comun.eliminarLongPress(v);

        if (item.getItemId() != R.id.itemGenerico) {
            return false;
        }

        v.showContextMenu();

        return true;
    }

    /**
     * Items are enabled according to the current session. Recount needs a role code of at least 7
     * and a loaded line. Picking inverso locations need a station of type 1. The line screens are
     * disabled only when neither a UT nor a station is loaded. Order information needs both a UT
     * and a line. The role code must be numeric, or parseInt throws.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        getMenuInflater().inflate(R.menu.menu_expedicion_wamas, menu);

        menu.findItem(R.id.ubicacionesPickingInverso).setEnabled(estacionPickingInverso);

        final int rolUsuario = Integer.parseInt(Comun.login.getRol().getCodigo());

        if (rolUsuario < 7){
            menu.findItem(R.id.recuentoUbicacion).setEnabled(false);
        }

        if(lineaActual == null) menu.findItem(R.id.recuentoUbicacion).setEnabled(false);

        if(utActual == null){
            menu.findItem(R.id.cajas).setEnabled(false);
        }
        if(estacionActual == null){
            menu.findItem(R.id.ubicacionesPickingInverso).setEnabled(false);
        }
        if(utActual == null && estacionActual == null){
            menu.findItem(R.id.lineasVerLineas).setEnabled(false);
            menu.findItem(R.id.lineasVerResumenRuta).setEnabled(false);
        }
        if(utActual == null || lineaActual == null){
            menu.findItem(R.id.informacionPedido).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.fichaArticulo:
                Pantallas.goFichaArticulo(this, lblCodigo.getText().toString(), true, 0);
                return true;
            case R.id.cajas:
                goCajasOpciones();
                return true;
            case R.id.informacionPedido:
                verDatosPedido();
                return true;
            case R.id.lineasVerLineas:
                goLineas(1);
                return true;
            case R.id.lineasVerResumenRuta:
                goLineas(0);
                return true;
            case R.id.recuentoUbicacion:
                lineaExpedicion.goRecuentoUbicacion(lineaActual.getUbicacion(), lineaActual.getArticulo().getCodigo(),
                        "", RECUENTO_REQ);
                return true;
            case R.id.siguienteLinea:
                // Direction 2 is used only by this menu entry; the other line requests use 0 for
                // next and 1 for previous.
                new GetWamasLineaTask(2, false).execute();
                return true;
            case R.id.ubicacionesPickingInverso:
                goUbicacionesPickingInverso();
                return true;
            case R.id.salir:
                salirExpedicion();
                return true;
            case R.id.recalcularRuta:
                recalcularRuta(0);
                return true;
            default:
                return false;
        }
    }

    /**
     * Each request code is checked on its own. The conversion result turns an empty value into
     * "0". A recount restarts the picking task whatever its result, and recalculates the route
     * only on RESULT_OK. The UT-ending screens (full, gift, SSCC change, UT change) clear the UT
     * regardless of resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CONVERSIONES_REQ && resultCode == RESULT_OK)
                txtCantidad.setText(data.getStringExtra("conversion").equals("") ?
                        "0" : data.getStringExtra("conversion"));

        if(requestCode == RESUMEN_RUTA_REQ && resultCode == RESULT_OK){
            if(data != null){
                new GetWamasLineaTask(0, true).execute(data.getStringExtra("ubicacion"));
                limpiarFiltros();
            }

        }

        if (requestCode == RECUENTO_REQ) {
            Comun.inicioTarea(this, Comun.PICKING_WAMAS);
            if (resultCode == RESULT_OK){
                recalcularRuta(0);
            }
        }

        if (requestCode == CAJA_LLENA_REQ){
            clearUt();
        }

        if (requestCode == REGALO_REQ){
            clearUt();
        }

        if (requestCode == CAMBIAR_UT_A_SSCC){
            clearUt();
        }

        if (requestCode == PICKING_INVERSO_REQ && utActual != null){
            Comun.inicioTarea(this, Comun.PICKING_WAMAS);
        }

        if (requestCode == CAJAS_VACIAS_REQ && resultCode == RESULT_OK){
            setEstado(Estado.CAJA, true);
        }

        if(requestCode == CAMBIAR_UT_REQ){
            clearUt();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * Only the change-station dialog answers through this callback.
     */
    @Override
    public void onSi() {
        cambiarEstacion();
    }

    @Override
    public void onAgotado() {
        setLinea(3);
    }

    @Override
    public void onMalEstado() {
       setLinea(5);
    }

    /**
     * Does nothing, so the line stays open exactly as it was and serving can continue.
     */
    @Override
    public void onVolverFaltanUnidades() {

    }

    @Override
    public void onContinuar() {
        setLinea(1);
    }

    @Override
    public void onAgotadoSi() {
        setLinea(1);
    }

    @Override
    public void onAgotadoNo() {
        setLinea(4);
    }

    /**
     * Skips to the next line without saving the current one.
     */
    @Override
    public void onSiguienteWamas() {
        new GetWamasLineaTask(0, false).execute();
    }

    @Override
    public void onAtrasWamas() {
        new GetWamasLineaTask(1, false).execute();
    }

    /**
     * cantidadMensaje is the text from Comun.getNumeroFormateado that was given to the dialog, so
     * that text must parse back with Double.parseDouble.
     */
    @Override
    public void onNoCancelar(String cantidadMensaje) {
        rellenarDatosCantidad(Double.parseDouble(cantidadMensaje));
    }

    @Override
    public void onSalirExpedicion() {
        salir();
    }

    @Override
    public void onCajaLlena() {
        goConfirmarEstacion(1);
    }

    @Override
    public void onEnviarCajaVacia() {
        goCajasVacias();
    }

    @Override
    public void onTerminarCaja() {
        // Only checks for pending lines (soloCalculo 1) before confirming the UT.
        recalcularRuta(1);
    }

    @Override
    public void onApartarCaja() {
        // Sets the UT aside locally, without a server call, and waits for another UT scan.
        clearUt();
    }

    @Override
    public void onAceptarLineasPendientes() {
        // Confirms the UT even though lines are still pending, after the operator accepted it.
        goConfirmarEstacion(2);
    }

    @Override
    public void onAbortar() {
        // Runs after the abort message has been acknowledged, so the next UT can be scanned.
        clearUt();
    }

    @Override
    public void onCancelar() {

    }

    @Override
    public void onSiCancelar() {

    }

    /**
     * Only the station lookup tag is handled; any other tag is ignored.
     */
    @Override
    public void onAsyncTaskReturn(String response, Object result) {

        switch(response){
            case "WamasDatosEstacion":
                validarCargarEstacion(result);
                break;
        }

    }

    /**
     * Accepts only the SCANRESULT action. A non-empty "value" extra is handled as a scan.
     * Otherwise an "enter" extra of "1" is treated as an enter key press.
     */
    private class ScannerResultReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String cadena = intent.getStringExtra("value");

                // A missing "value" extra is handled like an empty one.
                if(cadena != null && !cadena.isEmpty()) {
                    leer(cadena);

                    // For models that ModeloPDA marks as EAN-controlled, the inputs are cleared
                    // after the scan is read.
                    if(ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                }
                else{//Estaremos en un modelo de PDA que sea pulsando enter

                    String esEnter = intent.getStringExtra("enter");
                    if(esEnter != null && esEnter.equals("1")){
                        pulsarEnter();
                    }
                }

            }
        }
    }

    /**
     * Aborts the UT on the server with its own progress dialog. Success shows the abort message,
     * whose onAbortar then clears the UT. Any error is shown, and the picking task is closed in
     * every case.
     */
    private class AbortarCajaTask extends AsyncTask<String, Void, Respuesta> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionWamasActivity.this, dialog,
                    getString(R.string.abortando_caja));
            if(!isFinishing()) dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            return lineaExpedicion.abortarCaja(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {

            String error = "";

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    goMensajeAbortar();
                } else {
                    error = respuesta.getMensaje();
                }
            } else {
                error = getString(R.string.error_abortar_caja);
            }

            if(!error.isEmpty()) mensajeErrorWamas(error);

            if(dialog.isShowing()) dialog.dismiss();

            if(Comun.tarea != null) Comun.cerrarTarea(ExpedicionWamasActivity.this, Comun.tarea.getIdTarea());
        }

        /**
         * Tells the operator the order was cancelled and shows the UT's SSCC to go with the
         * message.
         */
        private void goMensajeAbortar(){
            if(utActual != null){

                WamasAbortarCajaFragment fragment = WamasAbortarCajaFragment.newInstance(
                        getResources().getString(R.string.abortar_caja),
                        getString(R.string.expedicion_anulada_coloque_articulos) + " " + utActual.getSscc());

                fragment.show(getSupportFragmentManager(), "tagAbortarCaja");
            }

        }
    }

    /**
     * Saves the current line. Response id 1 loads the next line, 2 confirms the UT at the station,
     * and 3 or 99 aborts it. Any other id shows the server message and reloads the current line by
     * its etiquetaOrden so the screen matches the server again. settingLinea is cleared in every
     * branch once the activity is still alive.
     */
    private class SetWamasLineaTask extends AsyncTask<String, Void, Respuesta>{

        @Override
        protected void onPreExecute() {
            // Set before the request starts, so that setLinea refuses a duplicate while this save
            // runs.
            settingLinea = true;

            if(!isFinishing()){
                if(dialog2 == null) dialog2 = Comun.rellenaDialog(ExpedicionWamasActivity.this, dialog,
                        getString(R.string.guardando_linea));

                dialog2.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {

            // utActual, lineaActual and ticket are read on the background thread when the task
            // runs, not when it was created.
            return lineaExpedicion.setLinea(utActual, lineaActual,  Double.parseDouble(params[0]), Long.valueOf(params[1]),
                    Integer.parseInt(params[2]), ticket);

        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {

            // If the activity is gone, no views are touched and settingLinea is left as it is.
            if(isDestroyed()) return;

            if(dialog2 != null && dialog2.isShowing()) dialog2.dismiss();

            String error = "";

            if (respuesta != null) {
                if (respuesta.getId() == 1) {

                    settingLinea = false;
                    Comun.sonidoCorrecto(ExpedicionWamasActivity.this);
                    new GetWamasLineaTask(0, false).execute();

                }
                else if (respuesta.getId() == 2){
                    settingLinea = false;
                    Comun.sonidoCorrecto(ExpedicionWamasActivity.this);
                    goConfirmarEstacion(3);

                }
                else if (respuesta.getId() == 3){
                    settingLinea = false;
                    abortarCaja();

                }
                else if (respuesta.getId() == 99){
                    settingLinea = false;
                    abortarCaja();

                }
                else {
                    settingLinea = false;
                    Comun.sonidoError(ExpedicionWamasActivity.this);

                    if(lineaActual != null)
                        new GetWamasLineaTask(0, true).execute(lineaActual.getEtiquetaOrden());

                    error = respuesta.getMensaje();
                }
            } else {
                settingLinea = false;
                Comun.sonidoError(ExpedicionWamasActivity.this);
                error = getString(R.string.error_guardar_linea);
            }

            if(!error.isEmpty()) mensajeErrorWamas(error);
        }
    }

    /**
     * direccion is passed to getLinea (0 next, 1 previous, 2 from the menu). With saltar true,
     * params[0] must carry an etiqueta, and saltarLinea jumps straight to it instead. With no
     * station, no request is made and a load error is shown.
     */
    private class GetWamasLineaTask extends AsyncTask<String, Void, ExpedicionLineasResponse>{

        private boolean saltar;
        private int direccion;

        public GetWamasLineaTask(int direccion, boolean saltar) {
            this.direccion = direccion;
            this.saltar = saltar;
        }

        @Override
        protected void onPreExecute() {

            if(!isFinishing()){
                if(dialog == null) dialog = Comun.rellenaDialog(ExpedicionWamasActivity.this, dialog,
                        getString(R.string.cargando_linea));

                dialog.show();
            }
        }

        @Override
        protected ExpedicionLineasResponse doInBackground(String... params) {

            if(estacionActual != null) {
                if(saltar)
                    return lineaExpedicion.saltarLinea(params[0], utActual, estacionActual.getIdEstacion());
                else
                    return lineaExpedicion.getLinea(lineaActual, utActual, ubicacionInicial, ubicacionFinal, filtro, direccion,
                        (int) estacionActual.getIdEstacion());
            }

            return null;
        }

        @Override
        protected void onPostExecute(ExpedicionLineasResponse response) {

            if(isDestroyed()) return;

            if(dialog != null && dialog.isShowing()) dialog.dismiss();

            String error = "";

            if (response != null) {
                // Response ids 1, 2, 3 and 99 mean the same here as in SetWamasLineaTask. On
                // success, the first returned line becomes current, the following list feeds the
                // next-location preview, and a fresh ticket is requested for the next save.
                if (response.getRespuesta().getId() == 1) {

                    if(response.getExpedicionLinea() != null){
                        if(!response.getExpedicionLinea().isEmpty()){
                            lineaActual = response.getExpedicionLinea().get(0);
                            rellenarDatosLinea(lineaActual, response.getExpedicionLineaSiguiente());

                            new GetTicketTask().execute();
                        }
                        else finExpedicion();
                    }
                    else finExpedicion();
                }
                else if(response.getRespuesta().getId() == 2){
                    goConfirmarEstacion(3);
                }
                else if(response.getRespuesta().getId() == 3){
                    abortarCaja();
                }
                else if(response.getRespuesta().getId() == 99){
                    abortarCaja();
                }
                else {
                    error = response.getRespuesta().getMensaje();
                }

            } else {
                error = getString(R.string.error_cargar_linea);
            }

            if(!error.equals("")) mensajeErrorWamas(error);

        }

        /**
         * The first time a UT runs out of lines, the route is recalculated to check for more. The
         * flag then drops, so a later empty result confirms the UT with opcion 3. clearUt and
         * clear set the flag back to true for the next UT.
         */
        private void finExpedicion(){
            if(recalcularRutaFinal) recalcularRuta(0);
            else
                goConfirmarEstacion(3);

            recalcularRutaFinal = false;
        }

    }

    /**
     * params are the UT label and the station id. With soloCalculo 0 a returned UT starts the
     * picking task and is loaded; what follows depends on the order data: the picking inverso
     * screen, estado 0 (gift screen or first line), estado 1 (confirm) or estado 2 (abort). With
     * soloCalculo 1 only the pending lines are checked. A successful response without a UT sends
     * the scanned label to the change-UT screen.
     */
    private class CalcularRutaUTTask extends AsyncTask<String, Void, WamasUTResponse>{

        private int soloCalculo;
        private String idCodigoUT;
        private boolean recalculoLineaActual;

        private ProgressDialog dialog;

        public CalcularRutaUTTask(boolean recalculoLineaActual, int soloCalculo, String idCodigoUT) {
            this.recalculoLineaActual = recalculoLineaActual;
            this.soloCalculo = soloCalculo;
            this.idCodigoUT = idCodigoUT;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionWamasActivity.this, dialog, getString(R.string.calculando_ruta_ut));
            if(!isFinishing()) dialog.show();
        }

        @Override
        protected WamasUTResponse doInBackground(String... params) {

            return lineaExpedicion.calcularRuta(params[0], Integer.parseInt(params[1]));
        }

        @Override
        protected void onPostExecute(WamasUTResponse response) {

            String error = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {

                    if(response.getWamasUT() != null){
                        if (soloCalculo == 0){
                            Comun.inicioTarea(ExpedicionWamasActivity.this, Comun.PICKING_WAMAS);
                            rellenarDatosUT(response.getWamasUT());

                            // A picking inverso order needs a non-empty location, so a null or
                            // empty one is reported as an error instead of opening the screen.
                            if (utActual.getDatosExpedicion().getPedidoPickingInverso() == 1){

                                if (utActual.getDatosExpedicion().getUbicacionPickingInverso() == null){
                                    error = getString(R.string.sin_ubicacion_picking_inverso);
                                }

                                else if (utActual.getDatosExpedicion().getUbicacionPickingInverso().isEmpty()){
                                    error = getString(R.string.sin_ubicacion_picking_inverso);
                                }

                                else {
                                    goPickingInverso();
                                }

                            } else {
                                if(utActual.getDatosExpedicion().getEstado() == 0){
                                    if(utActual.getDatosExpedicion().getRegalo() == 1) goRegalo();
                                    else{
                                        // On a recalculation with a loaded line, that line's
                                        // etiquetaOrden is used to resume at it; otherwise the
                                        // first line is requested.
                                        if(recalculoLineaActual && lineaActual != null)
                                            new GetWamasLineaTask(0, true).execute(lineaActual.getEtiquetaOrden());
                                        else
                                            new GetWamasLineaTask(0, false).execute();
                                    }

                                } else if (utActual.getDatosExpedicion().getEstado() == 1){
                                    goConfirmarEstacion(3);
                                } else if (utActual.getDatosExpedicion().getEstado() == 2){
                                    abortarCaja();
                                }
                            }
                        }
                        else {
                            // If lines are still pending, the operator must accept them through
                            // the dialog, which confirms with opcion 2 via
                            // onAceptarLineasPendientes. With none pending, it confirms directly.
                            if(!response.getWamasUT().getLineas().isEmpty()) {
                                WamasLineasPendientesFragment fragment = WamasLineasPendientesFragment.newInstance(
                                        getResources().getString(R.string.lineas_pdtes_short),
                                        getString(R.string.hay_lineas_pendientes_servir_continuar));

                                fragment.show(getSupportFragmentManager(), "tagLineasPdtes");
                            }
                            else goConfirmarEstacion(2);
                        }

                    }
                    else {
                        // On a recalculation idCodigoUT was given as "", so in that case
                        // cajaDestino becomes empty.
                        cajaDestino = idCodigoUT;
                        goCambiarUT();
                    }
                }
                else {
                    error = response.getRespuesta().getMensaje();
                }

            } else {
                error = getString(R.string.error_calcular_ruta_ut);
            }

            if(!error.isEmpty()) mensajeErrorWamas(error);

            if(dialog.isShowing()) dialog.dismiss();
        }

        /**
         * Its result under CAMBIAR_UT_REQ clears the UT, whatever resultCode is.
         */
        private void goCambiarUT(){
            if(estacionActual != null){
                Intent intent = new Intent(ExpedicionWamasActivity.this, ExpedicionWamasCambioUTActivity.class);

                Bundle b = new Bundle();
                b.putString("cajaDestino", cajaDestino);
                b.putInt("idEstacion", (int)estacionActual.getIdEstacion());

                intent.putExtras(b);
                startActivityForResult(intent, CAMBIAR_UT_REQ);
            }
        }

    }

    /**
     * Fetches the ticket sent with the next line save. On success it joins Comun.idPDA and the
     * server message, so 7 and "123" would give "7123". On failure the previous ticket is kept and
     * only the error is shown.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta>{

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected Respuesta doInBackground(Void... voids) {

            return lineaExpedicion.getTicket();
        }

        @Override
        protected void onPostExecute(Respuesta response) {

            String error = "";

            if (response != null) {
                if (response.getId() == 1) {

                    ticket = Comun.idPDA + response.getMensaje();

                }
                else {
                    error = response.getMensaje();
                }

            } else {
                error = getString(R.string.error_cargar_ticket);
            }

            if(!error.equals("")) mensajeErrorWamas(error);
        }
    }

    /**
     * Resolves a scanned label on the server through the getHueco REST method, using the stored
     * credentials and asking for stock detail. The returned location code gets its label letter
     * from CodigoBarras.addLetraHueco and then goes through the same leerUbicacion check as the
     * direct path, so both paths lead to the same state change.
     */
    private class GetHuecoTask extends AsyncTask<String, Void, HuecoResponse>{

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionWamasActivity.this, dialog,
                    getString(R.string.cargando_hueco));

            if(!isFinishing()) dialog.show();
        }

        @Override
        protected HuecoResponse doInBackground(String... param) {

            Ubicacion ubicacion = new Ubicacion();
            ubicacion.setEtiqueta(param[0]);
            ubicacion.setDetalleStock(1);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getHueco(), Comun.usuario, Comun.password,
                    ubicacion, HuecoResponse.class);
        }

        @Override
        protected void onPostExecute(HuecoResponse response) {

            String error = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {

                    String etiquetaHueco = CodigoBarras.addLetraHueco(response.getHueco().getCodigo());

                    if (lineaExpedicion.leerUbicacion(etiquetaHueco, lineaActual)){
                        setEstado(lineaExpedicion.confirmarArticulo() ? Estado.ARTICULO : Estado.CANTIDAD);
                    } else {
                        Comun.sonidoError(ExpedicionWamasActivity.this);
                        error = getString(R.string.ubicacion_incorrecta);
                    }
                }
                else {
                    error = response.getRespuesta().getMensaje();
                }

            } else {
                error = getString(R.string.error_cargar_hueco);
            }

            if(!error.equals("")) mensajeErrorWamas(error);

            if(dialog.isShowing()) dialog.dismiss();
        }
    }


}
