/*
 * Verifies an outbound shipment by checking the contents of an origin pallet (SSCC) against a
 * destination container, posting each verified quantity to a REST service. The origin pallet's
 * lines are loaded first; the user then scans a destination, which moves mEstado from DESTINO to
 * ARTICULOS. After that, each scan or list pick selects a line and adds units to it. Scanner
 * broadcasts, the search button and the Enter key all go through leer, which dispatches on
 * mEstado. Llamadas calls report back through onAsyncTaskReturn by task name, while each quantity
 * is saved by SetLineaTask using a ticket that is re-fetched after the destination loads and after
 * each answered save. Codes missing from the pallet, or quantities above what a line needs, go to
 * a surplus prompt; finishing sends lines with units still pending to a differences screen.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.VerificarExpedicionLineasAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ListaPaletLinea;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.MoverExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the async-task listener to receive Llamadas results by task name, and the yes/no
 * fragment listener so onSi can act on the question recorded in tipoMensaje.
 */
public class VerificarExpedicionActivity extends BusquedaActivity
        implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener{

    /**
     * Created in loadActivity with this activity as listener, so every call made through it ends
     * in onAsyncTaskReturn.
     */
    private Llamadas llamadas;

    /**
     * Request codes for started screens; an OK result for VOLVER_REQ (origin error screen or
     * differences screen) also closes this activity through volver.
     */
    private final int VOLVER_REQ = 10;
    private final int SOBRANTE_REQ = 100;
    private final int CONVERSION_REQ = 1000;

    /**
     * Current step; it decides whether a scanned code is read as a destination container or as an
     * article.
     */
    private Estado mEstado;
    /**
     * The three ids come from the intent extras; setLinea sends nothing unless idPedidoSalida and
     * idCarga are both above zero.
     */
    private long idCarga;
    private long idPedidoSalida;
    private long idExpedicion;
    /**
     * Lines of the origin pallet: on each lot, Unidad1 is the quantity required and Unidad2 is the
     * quantity verified so far. The adapter is bound to this same list instance.
     */
    private List<PaletLinea> lineas;
    /**
     * One progress dialog, created lazily and reused, with its message changed for each call.
     */
    private ProgressDialog dialog;
    private VerificarExpedicionLineasAdapter adapter;
    private String ssccOrigen;
    /**
     * Empty until the server accepts a destination; clearDestino resets it to "", so the isEmpty
     * check in goCambiarDestino never sees null after loadActivity.
     */
    private String ssccDestino;
    /**
     * Built by validarTicket as the device id followed by the server's message, then sent with
     * every save; a failed fetch keeps the previous value.
     */
    private String ticket;
    private PaletLinea lineaSeleccionada;
    /**
     * Code and units held from goMensajeMercanciaSobrante until the surplus prompt returns, then
     * used by goMercanciaSobrante.
     */
    private String codigoSobrante;
    private double unidadesSobrante;
    /**
     * When true, a scanned quantity is saved at once; when false it is only written to txtCantidad
     * for the user to confirm with the add button. cargarVariablesUsuario sets it to true.
     */
    private boolean setCantidadLeerArticulo;

    private TextView lblConfirme;
    private TextView lblOrigen;
    private TextView lblDestino;
    private TextView lblNumeroArticulos;
    private TextView lblCodigo;
    private TextView lblRef;
    private TextView lblCantidad;
    private TextView lbllCantidad;
    private TextView lblVerif;
    private TextView lblRestante;
    private RelativeLayout lytLineaActual;
    private ImageButton btnBorrarDestino;
    private ImageButton btnConversiones;
    private EditText txtCantidad;
    private ImageButton btnAdd;
    private ListView lv;
    private Button btnTerminar;

    /**
     * Number of lines that reached zero remaining units; addLineaVerificada subtracts it from the
     * line count to show how many are pending.
     */
    private int totalVerificado;

    /**
     * Identifies the open yes/no question for onSi; 1 means "change destination".
     */
    private int tipoMensaje;
    /**
     * Chooses which verification task type is recorded when the origin loads.
     */
    private boolean automatica;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificar_expedicion);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views and listeners are set up only when Comun.cargarCreate succeeds; otherwise the
        // layout is shown without handlers.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            btnBorrarDestino.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCambiarDestino();
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comprobarInputCantidad();
                }
            });

            btnConversiones.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goConversion();
                }
            });

            // Tapping a row shows that line's figures without adding units, since selectLinea
            // passes a quantity of 0.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object item = parent.getAdapter().getItem(position);
                    PaletLinea linea = (PaletLinea)item;
                    selectLinea(linea);
                }
            });

            btnTerminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    terminarVerificacion();
                }
            });
        }
    }

    /**
     * Entering DESTINO clears both the destination and the current line; entering ARTICULOS clears
     * only the line, so the chosen destination is kept.
     */
    private void setEstado(Estado estado){
        switch (estado){
            case DESTINO:
                lblConfirme.setText(getString(R.string.confirme_destino));
                mEstado = Estado.DESTINO;
                clearDestino();
                break;
            case ARTICULOS:
                lblConfirme.setText(getString(R.string.confirme_articulo));
                mEstado = Estado.ARTICULOS;
                clearLinea();
                break;
        }
    }

    /**
     * Moves a fully verified line to the top of the list and recounts pending lines as size minus
     * totalVerificado, floored at zero. For example, with 5 lines and 2 already verified,
     * verifying a third shows 2. Lines not found by indexOf are ignored.
     */
    public synchronized void addLineaVerificada(PaletLinea linea){
        if (lineas != null && !lineas.isEmpty()){
            int i = lineas.indexOf(linea);
            if (i != -1){
                lineas.remove(i);
                lineas.add(0,linea);

                totalVerificado++;

                int pendientes = lineas.size()-totalVerificado;
                pendientes = pendientes >=0 ? pendientes : 0;
                lblNumeroArticulos.setText(String.valueOf(pendientes));
            }
        }
    }

    /**
     * Views must be bound before setEstado writes to them, and ssccOrigen is set to "" first so
     * the isEmpty check works even when no extras arrive. The origin pallet is requested only when
     * an SSCC was passed in.
     */
    private void loadActivity(){
        lblConfirme = (TextView)findViewById(R.id.lblVerificarExpedicionConfirme);
        lblOrigen = (TextView)findViewById(R.id.lblVerificarExpedicionOrigen);
        lblDestino = (TextView)findViewById(R.id.lblVerificarExpedicionDestino);
        lblNumeroArticulos = (TextView)findViewById(R.id.lblVerificarExpedicionArticulos);
        lblCodigo = (TextView)findViewById(R.id.lblVerificarExpedicionIdActual);
        lblRef = (TextView)findViewById(R.id.lblVerificarExpedicionRefActual);
        lblCantidad = (TextView)findViewById(R.id.lblVerificarExpedicionCantidad);
        lbllCantidad = (TextView)findViewById(R.id.lbllVerificarExpedicionCantidad);
        lblVerif = (TextView)findViewById(R.id.lblVerificarExpedicionVerificado);
        lblRestante = (TextView)findViewById(R.id.lblVerificarExpedicionRestante);
        lytLineaActual = (RelativeLayout)findViewById(R.id.lytVerificarExpedicionLineaActual);
        btnBorrarDestino = (ImageButton) findViewById(R.id.btnVerificarExpedicionBorrarDestino);
        btnConversiones = (ImageButton) findViewById(R.id.btnVerificarExpedicionConversion);
        btnAdd = (ImageButton) findViewById(R.id.btnVerificarExpedicionAddCantidad);
        txtCantidad = (EditText)findViewById(R.id.txtVerificarExpedicionIntroducir);
        lv = (ListView)findViewById(R.id.lvVerificarExpedicionLineas);
        btnTerminar = (Button)findViewById(R.id.btnVerificarExpedicionTerminar);

        llamadas = new Llamadas(this, this);

        ssccOrigen = "";

        cargarVariablesUsuario();

        setEstado(Estado.DESTINO);

        Bundle extras = getIntent().getExtras();
        if (extras != null){
            ssccOrigen = extras.getString("ssccOrigen") != null ? extras.getString("ssccOrigen") : "";
            idPedidoSalida = extras.getLong("idPedidoSalida");
            idCarga = extras.getLong("idCarga");
            idExpedicion = extras.getLong("idExpedicion");
            automatica = extras.getBoolean("automatica");
        }

        // Creates the scanner receiver and passes the destroy flag to setDestroyBarcodes.
        initScanner(true);
        if (!ssccOrigen.isEmpty()){
            cargarOrigen();
        }
    }

    private void cargarVariablesUsuario(){
        setCantidadLeerArticulo = true;
    }

    /**
     * Asks only when a destination is already set; a yes answer reaches onSi with tipoMensaje 1
     * and returns the screen to DESTINO.
     */
    private void goCambiarDestino() {
        if (!ssccDestino.isEmpty()){
            tipoMensaje = 1;
            Comun.mensajeSimpleSi(this,
                    getString(R.string.desea_cambiar_destino));
        }
    }

    /**
     * Clears the existing list rather than replacing it, so the adapter, which holds this same
     * instance, keeps seeing the data.
     */
    private void limpiarLineas(){
        if (lineas == null) lineas = new ArrayList<>();
        else lineas.clear();
    }

    /**
     * The adapter is created once over lineas; later calls only notify it, which relies on lineas
     * never being reassigned.
     */
    private void refrescarLista(){
        if (adapter == null){
            adapter = new VerificarExpedicionLineasAdapter(getApplicationContext(), lineas);
            lv.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    private void clearDestino(){
        lblDestino.setText("");
        ssccDestino = "";
        clearLinea();
    }

    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Accepts only the SCANRESULT action. A non-empty "value" is read as a barcode, and
     * control-EAN device models then clear both inputs; otherwise an "enter" extra of "1" acts as
     * the Enter key.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String barcode = intent.getStringExtra("value");

                    // A missing "value" extra is handled like an empty value.
                    if (barcode != null && !barcode.isEmpty()) {
                        leer(barcode);
                        if (ModeloPDA.isControlEAN(Comun.modeloId)){
                            limpiarInputs();
                        }
                    }else{
                        String enter = intent.getStringExtra("enter");
                        if (enter != null && enter.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * The pallet result comes back as task "getPalet" and is handled by validarOrigen.
     */
    private void cargarOrigen() {
        if (dialog == null) dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_origen));
        else dialog.setMessage(getString(R.string.cargando_origen));

        llamadas.palet(ssccOrigen, true, true, dialog);
    }

    /**
     * On success (id 1 with at least one pallet), replaces the lines with the first pallet's
     * lines, shows its plate and line count, and records the verification task. Every failure
     * opens the error screen with VOLVER_REQ, so confirming it leaves this activity. A null first
     * pallet leaves msg empty, so nothing is shown and the lines stay as they were.
     */
    private void validarOrigen(Object resultado){
        String msg = "";

        if (resultado != null) {
            PaletsRespuesta pr = (PaletsRespuesta)resultado;

            if (pr.getRespuesta() != null){
                if (pr.getRespuesta().getId() == 1) {
                    if (pr.getPalets() != null && !pr.getPalets().isEmpty()) {
                        Palet palet = pr.getPalets().get(0);
                        if (palet != null) {
                            limpiarLineas();
                            lineas.addAll(palet.getLineas());
                            refrescarLista();

                            lblOrigen.setText(palet.getMatricula());
                            lblNumeroArticulos.setText(String.valueOf(lineas.size()));

                            // The task type depends on automatica; the expedition id and pallet
                            // plate identify the task detail.
                            Comun.inicioTareaDetalle(this, automatica ? Comun.VERIFICACION_PEDIDO_SALIDA_PDA_AUTOMATICA : Comun.VERIFICACION_PEDIDO_SALIDA_PDA, 16L, idExpedicion, palet.getMatricula());
                        }
                    } else {
                        msg = getString(R.string.contenedor_incorrecto);
                    }
                } else {
                    msg = pr.getRespuesta().getMensaje();
                }
            }else{
                msg = getString(R.string.error_cargar_origen);
            }

        }else{
            msg = getString(R.string.error_cargar_origen);
        }

        if (!msg.isEmpty()) {
            Pantallas.goMostrarMensajeError(this, msg, VOLVER_REQ);
        }
    }

    /**
     * Routes the code by the current step, then hides the soft keyboard.
     */
    private void confirmarLectura(String codigo){
        switch (mEstado){
            case DESTINO:
                leerDestino(codigo);
                break;
            case ARTICULOS:
                leerArticulo(codigo);
                break;
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Runs the read on the UI thread, because confirmarLectura updates views.
     */
    private void leer(final String barcode){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(barcode);
            }
        });
    }

    /**
     * A code that does not parse as a container is ignored. A destination equal to the origin,
     * compared case-insensitively, is rejected with an error sound; otherwise the server checks it
     * and the answer goes to validarDestino.
     */
    private void leerDestino(String codigo){
        String sscc = CodigoBarras.leerContenedor(this, codigo);

        if (!sscc.isEmpty()) {
            if (!ssccOrigen.equalsIgnoreCase(sscc)) {
                if (dialog == null) dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_destino));
                else dialog.setMessage(getString(R.string.cargando_destino));

                llamadas.comprobarDestinoVerificacion(idExpedicion, sscc, dialog);
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.destino_no_igual_origen));
            }
        }
    }

    /**
     * On id 1 the response message carries the accepted destination SSCC, which is passed to
     * cargarDestino; any other id shows the server's message.
     */
    private void validarDestino(Object resultado) {
        String msg = "";

        if (resultado != null) {
            Respuesta r = (Respuesta) resultado;
            if (r.getId() == 1){
                cargarDestino(r.getMensaje());
            }else{
                msg = r.getMensaje();
            }
        } else {
            msg = getString(R.string.error_cargar_destino);
        }
        
        if (!msg.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    /**
     * Opens the conversion screen for the selected article with the typed quantity, or 0 if the
     * field is not a number; the converted value comes back through onActivityResult under
     * CONVERSION_REQ.
     */
    private void goConversion(){
        if (lineaSeleccionada != null){
            double cantidad = 0;
            try {
                cantidad = Double.parseDouble(txtCantidad.getText().toString());
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            Comun.goConversion(this, lineaSeleccionada.getArticulocompleto(),
                    Comun.getNumeroFormateado(cantidad), CONVERSION_REQ);
        }
    }

    /**
     * Hides the current-line panel, resets its labels, and puts back the generic quantity caption
     * in place of the article's unit name.
     */
    private void clearLinea(){
        lineaSeleccionada = null;

        lytLineaActual.setVisibility(View.GONE);
        lblCodigo.setText("");
        lblRef.setText("");
        lblCantidad.setText("");
        lbllCantidad.setText(getString(R.string.cantidad_short));
        lblVerif.setText("");
        lblRestante.setText("");
        txtCantidad.setText("");
    }

    /**
     * A GS1-128 code is decoded first, preferring its barcode over its article code; if decoding
     * fails an error is shown, but the raw code is still matched. Lines are scanned in order, and
     * the first line whose article code or associated barcode (the raw code, or the EAN-13 derived
     * from a DUN-14) matches is used.
     */
    private void leerArticulo(String codigo){
        if (lineas != null && !lineas.isEmpty()) {
            // The previous selection is cleared before matching, so an unmatched code leaves
            // lineaSeleccionada null and the surplus flow uses the scanned code.
            clearLinea();

            TEAN128 tean128 = null;

            if (CodigoBarras.esEan128(codigo)){
                tean128 = CodigoBarras.analizaCodigoBarras(codigo, true);
                if (tean128 != null) {
                    if (tean128.tieneCodigoBarras()){
                        codigo = tean128.getCodigoBarras();
                    }else if (!tean128.getCodigoArticulo().isEmpty()){
                        codigo = tean128.getCodigoArticulo();
                    }
                }else{
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_barras_incorrecto));
                }
            }


            PaletLinea linea = null;
            boolean encontrado = false;
            es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codBarras = null;

            String ean13 = CodigoBarras.dun14ToEan13(codigo);
            for (PaletLinea pl : lineas) {
                if (pl.getArticulocompleto().getCodigo().equalsIgnoreCase(codigo))
                    encontrado = true;

                if (!encontrado) {
                    for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb : pl.getArticulocompleto().getCodigoBarrasAsociado()) {
                        if (codigo.equalsIgnoreCase(cb.getCodigo()) || (!ean13.isEmpty() && ean13.equalsIgnoreCase(cb.getCodigo()))) {
                            encontrado = true;
                            codBarras = cb;
                            break;
                        }
                    }
                }

                if (encontrado) {
                    linea = pl;
                    break;
                }
            }

            // Units default to 1. A matched GS1-128 code takes its value from
            // seleccionaValoresEan, and a barcode match takes the barcode's units. An unmatched
            // GS1-128 code uses the first positive value among units, kilos and boxes.
            double unidades = 1.0;

            if (linea != null) {
                if (tean128 != null) {
                    unidades = CodigoBarras.seleccionaValoresEan(tean128, linea.getArticulocompleto());
                } else if (codBarras != null) {
                    unidades = codBarras.getUnidades();
                }
            }else{
                if (tean128 != null){
                    if (tean128.getUnidades() > 0) {
                        unidades = tean128.getUnidades();
                    } else if (tean128.getKilos() > 0) {
                        unidades = tean128.getKilos();
                    } else if (tean128.getCajas() > 0) {
                        unidades = tean128.getCajas();
                    }
                }
            }

            // Only an exact zero is replaced, so a code carrying no quantity still counts as one
            // unit.
            if (unidades == 0) unidades = 1.0;

            // Example: a barcode worth 12 units on a line needing 24 with 18 verified gives
            // 18+12=30>24, so comprobarSetLinea opens the surplus prompt instead of saving.
            if (linea != null) {
                rellenarLinea(linea, unidades);
            }else{
                goMensajeMercanciaSobrante(codigo, unidades);
            }
        }
    }

    /**
     * Ignored while a destination is still awaited; a quantity of 0 only displays the line.
     */
    private void selectLinea(PaletLinea linea){
        if (mEstado == Estado.ARTICULOS)
            rellenarLinea(linea, 0);
    }

    /**
     * Shows required, verified and remaining amounts; for example, Unidad1 10 and Unidad2 4
     * display a remaining 6.
     */
    private void rellenarDatosLinea(PaletLinea linea){
        if (linea != null) {
            lytLineaActual.setVisibility(View.VISIBLE);

            lblCodigo.setText(linea.getArticulocompleto().getCodigo());
            lblRef.setText(linea.getArticulocompleto().getReferencia());
            lbllCantidad.setText(linea.getArticulocompleto().getNombreUnidad());

            double unidades = linea.getLote().getUnidad1();
            double verificado = linea.getLote().getUnidad2();
            lblCantidad.setText(Comun.getNumeroFormateado(unidades));
            lblVerif.setText(Comun.getNumeroFormateado(verificado));
            lblRestante.setText(Comun.getNumeroFormateado(unidades-verificado));
        }
    }

    /**
     * Positive units either save at once or are put into the quantity field, depending on
     * setCantidadLeerArticulo; zero or less only shows the line's figures.
     */
    private void rellenarLinea(PaletLinea linea, double unidades){
        if (linea != null) {
            lineaSeleccionada = linea;
            if (unidades > 0) {
                if (setCantidadLeerArticulo) {
                    comprobarSetLinea(unidades);
                }else{
                    txtCantidad.setText(Comun.getNumeroFormateado(unidades));
                    rellenarDatosLinea(lineaSeleccionada);
                }
            } else {
                rellenarDatosLinea(linea);
            }
        }
    }

    /**
     * Saves only if the new total stays within the requirement: with 10 needed and 8 done, adding
     * 2 saves, while adding 3 (total 11) opens the surplus prompt. An empty code makes
     * goMercanciaSobrante describe the selected line.
     */
    private void comprobarSetLinea(double unidades){
        if (lineaSeleccionada != null) {
            double unidadesNecesarias = lineaSeleccionada.getLote().getUnidad1();
            double unidadesRealizadas = lineaSeleccionada.getLote().getUnidad2();
            if ((unidadesRealizadas + unidades) > unidadesNecesarias) {
                goMensajeMercanciaSobrante("", unidades);
            } else {
                goSetLinea(unidades);
            }
        }
    }

    /**
     * Text that is not a number, or a value of zero or less, is ignored; with no line selected,
     * comprobarSetLinea does nothing.
     */
    private void comprobarInputCantidad(){
        double cantidad = 0.0;
        try {
            cantidad = Double.parseDouble(txtCantidad.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        if (cantidad > 0) {
            comprobarSetLinea(cantidad);
        }
    }

    /**
     * getDiferencias always returns a list. An empty one returns to the caller; otherwise the
     * differences screen opens with VOLVER_REQ, so its OK result also closes this screen.
     */
    private void terminarVerificacion(){
        List<PaletLinea> diferencias = getDiferencias();
        if (diferencias != null){
            if (diferencias.isEmpty()) {
                volver();
            }else{
                ListaPaletLinea lista = new ListaPaletLinea();
                lista.getLista().addAll(diferencias);
                Pantallas.goVerificarExpedicionDiferencias(this, idPedidoSalida, idCarga, ssccOrigen, lista, VOLVER_REQ);
            }
        }
    }

    /**
     * Returns the origin SSCC with RESULT_OK; the back button also goes through here, so leaving
     * always reports OK.
     */
    private void volver(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("sscc", ssccOrigen);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Collects lines whose verified units are below the required units; lines that are exactly met
     * or over-verified are left out.
     */
    private List<PaletLinea> getDiferencias(){
        List<PaletLinea> diferencias = new ArrayList<>();

        if (lineas != null) {
            for (PaletLinea linea : lineas) {
                double dif = linea.getLote().getUnidad1() - linea.getLote().getUnidad2();
                if (dif > 0) {
                    diferencias.add(linea);
                }
            }
        }

        return diferencias;
    }

    private void goSetLinea(double unidades){
        if (lineaSeleccionada != null) {
            setLinea(unidades);
        }
    }

    /**
     * The reply arrives as task "getTicket" and is handled by validarTicket.
     */
    private void getTicket(){
        llamadas.ticket();
    }

    private void validarTicket(Object resultado){
        String msg = "";

        if (resultado != null) {
            Respuesta r = (Respuesta) resultado;
            if (r.getId() == 1){
                this.ticket = Comun.idPDA + r.getMensaje();
            }else{
                msg = r.getMensaje();
            }

        } else {
            msg = getString(R.string.error_cargar_ticket);
        }

        if (!msg.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    /**
     * If any guard fails (no line selected, non-positive units, or a missing order or load id),
     * nothing is sent and no message is shown.
     */
    private void setLinea(double unidades) {
        if (lineaSeleccionada != null && unidades > 0 && idPedidoSalida > 0 && idCarga > 0) {
            SetLineaTask setLineaTask = new SetLineaTask(lineaSeleccionada, unidades);
            setLineaTask.execute();
        }
    }

    /**
     * Stores and shows the destination, requests a fresh ticket, and then switches to ARTICULOS,
     * which clears only the current line.
     */
    private void cargarDestino(String sscc){
        ssccDestino = sscc;
        lblDestino.setText(sscc);
        getTicket();
        setEstado(Estado.ARTICULOS);
    }

    /**
     * Posts one quantity for one line off the UI thread, then updates that line's verified count
     * on success.
     */
    private class SetLineaTask extends AsyncTask<Void, Void, Respuesta> {

        private PaletLinea lineaActual;
        private double unidades;

        public SetLineaTask(PaletLinea lineaActual, double unidades){
            this.lineaActual = lineaActual;
            this.unidades = unidades;
        }

        /**
         * Runs on the UI thread before the request, showing the shared dialog with the saving
         * message.
         */
        @Override
        protected void onPreExecute() {
            if (dialog == null) dialog = Comun.rellenaDialog(VerificarExpedicionActivity.this, dialog, getString(R.string.guardando_linea));
            else dialog.setMessage(getString(R.string.guardando_linea));
            dialog.show();
        }

        /**
         * Builds the move from both ids, both SSCCs, the article code, the lot code and the
         * quantity, and sends it with the stored credentials and the current ticket.
         */
        @Override
        protected Respuesta doInBackground(Void... voids) {

            if (lineaActual != null) {
                MoverExpedicion me = new MoverExpedicion();
                me.setIdPedidoSalida(idPedidoSalida);
                me.setIdCarga(idCarga);
                me.setSscc_org(ssccOrigen);
                me.setSscc_dest(ssccDestino);
                me.setIdArticulo(lineaActual.getArticulocompleto().getCodigo());
                me.setLote(lineaActual.getLote().getCodigo());
                me.setCantidad(unidades);

                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                        Metodos.setLineaVerificarExpedicion(),
                        Comun.usuario, Comun.password, ticket, me, Respuesta.class);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            // Stops if the activity was destroyed while the request ran, so no views or dialogs
            // are touched.
            if (isDestroyed()) return;
            if (dialog != null && dialog.isShowing()) dialog.dismiss();

            String msg = "";

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    Comun.sonidoCorrecto(VerificarExpedicionActivity.this);
                    if (lineaActual != null) {
                        // Adds through BigDecimal so decimal quantities sum exactly; for example,
                        // 0.1 plus 0.2 stores 0.3, not 0.30000000000000004.
                        lineaActual.getLote().setUnidad2(BigDecimal.valueOf(lineaActual.getLote().getUnidad2())
                                .add(BigDecimal.valueOf(unidades)).doubleValue());
                        rellenarDatosLinea(lineaActual);
                        // A line counts as verified only when the remaining amount is exactly
                        // zero; it is then moved to the top of the list.
                        if (lineaActual.getLote().getUnidad1() - lineaActual.getLote().getUnidad2() == 0){
                            addLineaVerificada(lineaActual);
                        }
                        refrescarLista();
                    }
                    // A new ticket is requested after every answered save, whether or not it
                    // succeeded; a null response does not refresh it.
                    getTicket();
                } else {
                    msg = respuesta.getMensaje();
                    getTicket();
                }
            } else {
                msg = getString(R.string.error_verificar_articulo);
            }

            if (!msg.isEmpty()) {
                Comun.sonidoError(VerificarExpedicionActivity.this);
                Pantallas.goMostrarMensajeError(VerificarExpedicionActivity.this, msg);
            }

        }
    }

    /**
     * Enter reads the search field or submits the quantity, depending on which of the two has
     * focus; otherwise it does nothing.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }else if (txtCantidad.isFocused()) {
            comprobarInputCantidad();
        }
    }

    private void limpiarInputs(){
        txtConsulta.setText("");
        txtCantidad.setText("");
    }

    /**
     * Stores the code and units for later use, plays the error sound, and asks yes/no under
     * SOBRANTE_REQ; a "1" result calls goMercanciaSobrante.
     */
    private void goMensajeMercanciaSobrante(String codigo, double unidades) {
        codigoSobrante = codigo;
        unidadesSobrante = unidades;
        Comun.sonidoError(this);
        Pantallas.goMostrarMensajeError(this,
                getString(R.string.mercancia_sobrante_desea_mover_mercancia),
                new String[]{getString(R.string.si), getString(R.string.no)}, SOBRANTE_REQ);
    }

    /**
     * With a selected line (a quantity overflow), the surplus screen gets that article's details;
     * without one (an unknown code), it gets only the scanned code. Both SSCCs, both ids and the
     * remembered units are always passed.
     */
    private void goMercanciaSobrante(){
        String codigoLeido = "";
        String idArticulo = "";
        String refArticulo = "";
        String idArticuloEAN = "";
        String unidad = "";
        String nombreProducto = "";

        if (lineaSeleccionada != null){
            idArticulo = lineaSeleccionada.getArticulocompleto().getCodigo();
            refArticulo = lineaSeleccionada.getArticulocompleto().getReferencia();
            idArticuloEAN = lineaSeleccionada.getArticulocompleto().getCodigoBarras();
            unidad = lineaSeleccionada.getArticulocompleto().getNombreUnidad();
            nombreProducto = lineaSeleccionada.getArticulocompleto().getDescripcion();
        }else{
            codigoLeido = codigoSobrante;
        }

        Pantallas.goVerificarExpedicionSobrante(this, codigoLeido, unidadesSobrante, idArticulo, refArticulo, idArticuloEAN, unidad, nombreProducto, ssccOrigen, ssccDestino, idPedidoSalida, idCarga, 0);
    }

    /**
     * Opens the article card only when a line is selected.
     */
    private void goFichaArticulo(){
        if (lineaSeleccionada != null) {
            Pantallas.goFichaArticulo(this, lineaSeleccionada.getArticulocompleto().getCodigo(), true, 0);
        }
    }

    /**
     * Filter 1 shows all lines, 2 hides fully verified lines, and 3 hides lines still pending;
     * over-verified lines stay visible under every filter. Positions are counted over lineas,
     * which matches the adapter because both share the list.
     */
    private void filtrar(int filtro){
        if (lineas != null && !lineas.isEmpty() && adapter != null){
            adapter.clearHiddenItems();
            int counter = 0;
            if (filtro != 1) {
                for (PaletLinea linea : lineas) {
                    double dif = linea.getLote().getUnidad1() - linea.getLote().getUnidad2();
                    switch (filtro) {
                        case 2:
                            if (dif == 0) {
                                adapter.hideItem(counter);
                            }
                            break;
                        case 3:
                            if (dif > 0) {
                                adapter.hideItem(counter);
                            }
                            break;
                    }
                    counter++;
                }
            }
        }
    }

    /**
     * Only question 1 (change destination) has an action; any other value is ignored.
     */
    @Override
    public void onSi() {
        switch (tipoMensaje){
            case 1:
                setEstado(Estado.DESTINO);
                break;
        }
    }

    /**
     * Routes Llamadas results by task name to the matching validator; unknown names are ignored.
     */
    @Override
    public void onAsyncTaskReturn(String nombreTarea, Object resultado) {
        switch (nombreTarea){
            case "getPalet":
                validarOrigen(resultado);
                break;
            case "comprobarDestinoVerificacion":
                validarDestino(resultado);
                break;
            case "getTicket":
                validarTicket(resultado);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        volver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_verificar_expedicion_normal_botones, menu);

        return true;
    }

    /**
     * Registers both toolbar views for context menus each time an item is picked, then opens the
     * context menu anchored to the view that matches the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        View v = findViewById(R.id.itemGenerico);
        View v2 = findViewById(R.id.filtrar);
        registerForContextMenu(v2);
        registerForContextMenu(v);

        Comun.eliminarLongPress(v);
        Comun.eliminarLongPress(v2);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                openContextMenu(v);
                return true;
            case R.id.filtrar:
                openContextMenu(v2);
                return true;
            default:
                return false;
        }
    }

    /**
     * Inflates the filter options for the filter view and the general options for the generic item
     * view.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getId() == R.id.filtrar) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_verificar_expedicion_normal_opciones_filtro, menu);
        }

        if (v.getId() == R.id.itemGenerico) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_verificar_expedicion_normal, menu);
        }
    }

    /**
     * Maps the filter entries to filtrar codes 1 to 3 and opens the article card for the selected
     * line.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fichaArticulo:
                goFichaArticulo();
                return true;
            case R.id.todos:
                filtrar(1);
                return true;
            case R.id.pendienteVerificar:
                filtrar(2);
                return true;
            case R.id.verificados:
                filtrar(3);
                return true;
            default:
                return false;
        }
    }

    /**
     * An OK result under VOLVER_REQ closes this screen; a conversion result fills the quantity
     * field, turning an empty value into "0"; a surplus answer of "1" opens the surplus screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == VOLVER_REQ && resultCode == Activity.RESULT_OK){
            volver();
        }

        if (requestCode == CONVERSION_REQ && resultCode == Activity.RESULT_OK){
            txtCantidad.setText(data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion"));
        }

        if (requestCode == SOBRANTE_REQ && resultCode == Activity.RESULT_OK){
            String result = data.getStringExtra("result");
            switch (result){
                case "1":
                    goMercanciaSobrante();
                    break;
            }
        }
    }

    /**
     * Dismisses the shared dialog so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * Two steps: the destination must be confirmed before articles can be verified.
     */
    private enum Estado {
        DESTINO,
        ARTICULOS
    }
}
