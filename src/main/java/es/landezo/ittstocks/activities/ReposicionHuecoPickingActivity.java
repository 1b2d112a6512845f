/*
 * Runs a three-step replenishment of a picking slot from another warehouse slot. The user scans
 * the destination slot, whose reserved article and stock locations load in the background. Next
 * they scan an origin slot, whose lots of that article are listed. Last they confirm a quantity,
 * which posts a goods movement tagged with a ticket. Scans go through leer, confirmarLectura and
 * leerUbicacion into ComprobarHuecoTask, which chains CargarArticuloUbicacionesTask or
 * CargarArticulosOrigen; mEstado, hDestino, hOrigen, articuloReservado and articulosOrigen hold
 * the progress, and some are written from doInBackground and read later on the UI thread.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.UbicacionesArticuloAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.LotesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ObservacionesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.TipoRecuentoFragment;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.ArticuloConsulta;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Movimiento;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Screen for replenishing a picking slot; it listens for lot selection, yes-confirmations, the
 * back confirmation, count-type choice and observation text from the dialog fragments it opens.
 */
public class ReposicionHuecoPickingActivity extends BusquedaActivity implements LotesFragment.LotesListener,
        MensajeSimpleSiFragment.MensajeFragmentSiListener, MensajeAtrasFragment.AtrasListener,
        TipoRecuentoFragment.TipoRecuentoListener, ObservacionesFragment.ObservacionesListener
{
    /**
     * Request code passed to Comun.goConversion and matched in onActivityResult to receive the
     * converted quantity.
     */
    private final int CONVERSIONES_REQ = 10;

    /**
     * Stock locations of the reserved article, filtered by getUbicaciones; shown in lv while the
     * screen is in ORIGEN state.
     */
    private List<StockAlmacenUbicacion> ubicaciones;
    /**
     * One entry per lot of the reserved article found in the scanned origin slot; exposed to other
     * classes through getArticulosOrigen and cleared in place rather than replaced.
     */
    private List<LineaArticulos> articulosOrigen;

    /**
     * Normalised origin slot code; the empty string means no origin has been read yet, which
     * reponerUbicacion and goBorrar test.
     */
    private String hOrigen;
    /**
     * Normalised destination (picking) slot code; empty until a destination is accepted, and
     * onBackPressed uses it to decide whether to ask before leaving.
     */
    private String hDestino;
    /**
     * Value sent with each move request; it is rebuilt by GetTicketTask each time the screen
     * returns to PICKING and after a failed move.
     */
    private String ticket;
    /**
     * Free text attached to the movement; filled by the observations dialog or by the chosen count
     * type, and reset after a successful move.
     */
    private String observaciones;
    /**
     * Article and lot chosen for the move; its unidad1 preloads the quantity field and its codes
     * are sent with the movement.
     */
    private LineaArticulos articuloLoteSeleccionado;
    /**
     * Article reserved for the destination slot, set from a background thread in cargarArticulo;
     * null until loaded and after clear().
     */
    private Articulo articuloReservado;

    // Layout
    private TextView lblPicking;
    private TextView lblOrigen;
    private TextView lblConfirme;
    private TextView lblDescripcion;
    private TextView lblCodigo;
    private TextView lblCodigoBarras;
    private TextView lbllCantidad;
    private TextView lbllCantidadCabecera;
    private EditText txtCantidad;
    private ImageButton btnBorrarPicking;
    private ImageButton btnBorrarOrigen;
    private ImageButton btnConversion;
    private ListView lv;
    private Button btnReponer;

    private LinearLayout lytOrigen;
    private LinearLayout lytDestino;
    private RelativeLayout lytArticulo;
    private RelativeLayout lytCantidad;
    private RelativeLayout lytUbicaciones;
    private RelativeLayout lytCabecera;

    /**
     * Current step; only setEstado assigns it, and confirmarLectura, reponerUbicacion and
     * goReponer branch on it.
     */
    private Estado mEstado;
    /**
     * Which confirmation the yes-dialog answers: 1 reset everything, 2 reset the origin, 3 perform
     * the replenishment; onSi dispatches on it.
     */
    private int tipoMensaje = 0;

    // Dialogs
    private ProgressDialog dialog;
    /**
     * Each background task owns one progress dialog, so an overlapping task does not dismiss
     * another task's dialog.
     */
    private ProgressDialog dialog2;
    private ProgressDialog dialog3;
    private ProgressDialog dialog4;

    // Pantalla
    private boolean todoVisible = true;
    /**
     * Taken from the launching intent; it is passed to initScanner, and when true the back key
     * leaves without asking even after a destination is read.
     */
    private boolean volver;
    /**
     * Destination slot handed in by the caller; when set it is read at start-up and a successful
     * move finishes the screen with RESULT_OK instead of resetting.
     */
    private String destino = "";
    /**
     * Article code from the caller, used only when the scanned destination slot has no reserved
     * article.
     */
    private String idArticulo = "";

    /**
     * Gives outside callers the current origin lot list; the list object is shared, not copied.
     */
    public List<LineaArticulos> getArticulosOrigen() {
        return articulosOrigen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before loadActivity looks up the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reposicion_hueco_picking);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views and listeners are wired only when Comun.cargarCreate returns true; otherwise the
        // screen stays inert.
        if (Comun.cargarCreate(this))
        {
            loadActivity();

            // btnConsulta and txtConsulta are inherited from BusquedaActivity; a manual entry
            // takes the same path as a scan.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });

            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goConversion();
                }
            });

            btnBorrarPicking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 asks whether to restart from the destination slot; the dialog appears
                    // only if a destination was already read.
                    goBorrar(1);
                }
            });

            btnBorrarOrigen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 2 asks whether to re-read only the origin slot, keeping destination and
                    // article.
                    goBorrar(2);
                }
            });

            btnReponer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goReponer();
                }
            });

            // The compact toggle exists only in landscape, where a long press on the header hides
            // everything but the location list.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                lytCabecera.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        todoVisible(!todoVisible);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Registers this screen's own receiver so scanner broadcasts arrive in ScannerResultReceiver;
     * the flag is forwarded to BusquedaActivity.
     */
    private void initScanner(boolean destroyBarcodes)
    {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Hides or restores the input blocks; lytCantidad and btnReponer keep their current visibility
     * on restore, so a step that hid them is not undone.
     */
    private void todoVisible(boolean visible){
        todoVisible = visible;

        lblConfirme.setVisibility(todoVisible ? View.VISIBLE : View.GONE);
        lytOrigen.setVisibility(todoVisible ? View.VISIBLE : View.GONE);
        lytDestino.setVisibility(todoVisible ? View.VISIBLE : View.GONE);
        lytArticulo.setVisibility(todoVisible ? View.VISIBLE : View.GONE);
        lytCantidad.setVisibility(todoVisible ? lytCantidad.getVisibility() : View.GONE);
        btnReponer.setVisibility(todoVisible ? btnReponer.getVisibility() : View.GONE);

        // In full mode the list sits between the article block and the replenish button; in
        // compact mode it fills the whole parent.
        if (todoVisible)
        {
            RelativeLayout.LayoutParams params;
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.lytReposicionPickingArticulo);
            params.addRule(RelativeLayout.ABOVE, R.id.btnReposicionPickingReponer);
            lytUbicaciones.setLayoutParams(params);
        }
        else
        {
            RelativeLayout.LayoutParams params;
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lytUbicaciones.setLayoutParams(params);
        }
    }

    /**
     * Switches step, prompt text and visible blocks together; a switch is the only way mEstado
     * changes.
     */
    private void setEstado(Estado estado){
        switch (estado){
            case PICKING:
                mEstado = Estado.PICKING;
                lblConfirme.setText(getString(R.string.lea_hueco_picking_reponer));
                visibleCantidad(1);
                // Entering PICKING always requests a fresh ticket, so every clear() and each start
                // of the screen triggers a GetTicketTask.
                nuevoTicket();
                break;
            case ORIGEN:
                mEstado = Estado.ORIGEN;
                lblConfirme.setText(getString(R.string.lea_hueco_picking_origen_reponer));
                visibleCantidad(2);
                break;
            case CANTIDAD:
                mEstado = Estado.CANTIDAD;
                lblConfirme.setText(getString(R.string.introduzca_cantidad_confirme));
                visibleCantidad(3);
                break;
        }
    }

    /**
     * 1 shows only the header and scan area, 2 shows the location list, 3 shows the quantity and
     * the replenish button.
     */
    private void visibleCantidad(int tipo){
        switch(tipo){
            case 1: // PICKING (Consulta)
                lytCantidad.setVisibility(View.GONE);
                lytUbicaciones.setVisibility(View.GONE);
                btnReponer.setVisibility(View.GONE);
                break;
            case 2: // ORIGEN (Listado de ubicaciones)
                lytCantidad.setVisibility(View.GONE);
                lytUbicaciones.setVisibility(View.VISIBLE);
                btnReponer.setVisibility(View.GONE);
                break;
            case 3: // CANTIDAD
                lytCantidad.setVisibility(View.VISIBLE);
                lytUbicaciones.setVisibility(View.GONE);
                btnReponer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Binds views, resets the slot fields, reads the intent extras, starts the scanner and, if a
     * destination was supplied, reads it.
     */
    private void loadActivity()
    {
        lblPicking = (TextView) findViewById(R.id.lblReposicionPickingPicking);
        lblOrigen = (TextView) findViewById(R.id.lblReposicionPickingOrigen);
        lblConfirme = (TextView) findViewById(R.id.lblReposicionPickingConfirme);

        lblDescripcion = (TextView) findViewById(R.id.lblReposicionPickingDescripcion);
        lblCodigo = (TextView) findViewById(R.id.lblReposicionPickingCodigo);
        lblCodigoBarras = (TextView) findViewById(R.id.lblReposicionPickingCodigoBarras);
        lbllCantidad = (TextView) findViewById(R.id.lbllReposicionPickingCantidad);
        lbllCantidadCabecera = (TextView) findViewById(R.id.lbllReposicionPickingCantidadCabecera);

        lv = (ListView) findViewById(R.id.lvReposicionPicking);

        btnReponer = (Button) findViewById(R.id.btnReposicionPickingReponer);
        btnBorrarPicking = (ImageButton) findViewById(R.id.btnReposicionPickingBorrarPicking);
        btnBorrarOrigen = (ImageButton) findViewById(R.id.btnReposicionPickingBorrarOrigen);
        btnConversion = (ImageButton) findViewById(R.id.btnReposicionPickingConversion);
        txtCantidad = (EditText) findViewById(R.id.txtReposicionPickingCantidad);
        lytCantidad = (RelativeLayout) findViewById(R.id.lytReposicionPickingCantidades);
        lytUbicaciones = (RelativeLayout) findViewById(R.id.lytReposicionPickingUbicaciones);
        lytArticulo = (RelativeLayout) findViewById(R.id.lytReposicionPickingArticulo);
        lytCabecera = (RelativeLayout) findViewById(R.id.lytReposicionPickingCabecera);
        lytOrigen = (LinearLayout) findViewById(R.id.lytReposicionPickingOrigen);
        lytDestino = (LinearLayout) findViewById(R.id.lytReposicionPickingPicking);

        // Start from empty strings so the isEmpty checks elsewhere never meet null.
        hOrigen = "";
        hDestino = "";
        ticket = "";
        observaciones = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing string extras become empty strings, so destino.isEmpty() and
            // idArticulo.isEmpty() are safe later.
            destino = (extras.getString("destino") != null ? extras.getString("destino") : "");
            idArticulo = (extras.getString("idArticulo") != null ? extras.getString("idArticulo") : "");
            volver = extras.getBoolean("volver");
        }

        initScanner(volver);

        // The supplied destination is prefixed with "U" before going through the same slot
        // validation as a scanned code, with tipo 1.
        if (!destino.isEmpty()){
            leerUbicacion("U" + destino, 1);
        }

        // The state is set after starting the preload; the preload's result arrives later on the
        // UI thread and moves the screen on to ORIGEN.
        setEstado(Estado.PICKING);
    }

    /**
     * Opens the unit conversion screen only once a lot is selected, seeding it with the lot's
     * unidad1; the result lands in onActivityResult.
     */
    private void goConversion()
    {
        if (articuloLoteSeleccionado != null)
            Comun.goConversion(this, articuloLoteSeleccionado.getArticulo(),
                    String.valueOf(articuloLoteSeleccionado.getLote().getUnidad1()), CONVERSIONES_REQ);
    }

    private void nuevoTicket(){
        new GetTicketTask().execute();
    }

    /**
     * Scans in CANTIDAD state are ignored, but the soft keyboard is hidden in every state.
     */
    private void confirmarLectura(String codigo)
    {
        switch (mEstado)
        {
            case PICKING:
                leerUbicacion(codigo, 1);
                break;
            case ORIGEN:
                leerUbicacion(codigo, 2);
                break;
        }

        Comun.hideTeclado(getCurrentFocus(), ReposicionHuecoPickingActivity.this);
    }

    /**
     * tipo 1 reads the destination, tipo 2 the origin; a valid code starts ComprobarHuecoTask,
     * anything else gives an error sound and message.
     */
    private void leerUbicacion(String codigo, int tipo)
    {
        String mensaje = "";

        if (CodigoBarras.esHueco(codigo)){
            // A slot code that cannot be normalised ends with just an error sound and no dialog.
            codigo = CodigoBarras.getHuecoStandard(codigo);
            if (codigo.isEmpty()){
                Comun.sonidoError(this);
                return;
            }

            // The origin may not equal the destination, compared case-insensitively after
            // normalisation.
            if ((tipo == 2) && codigo.equalsIgnoreCase(hDestino)){
                mensaje = getString(R.string.ubicacion_origen_diferente_destino);
            }
        }
        else{
            // Any code not recognised as a slot is rejected with a prompt to read a location.
            mensaje = getString(R.string.lea_una_ubicacion);
        }

        if (mensaje.isEmpty()){
            new ComprobarHuecoTask(tipo).execute(codigo);
        }
        else{
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * Input is dropped while the compact view is active; otherwise it is handled on the UI thread
     * because it touches views.
     */
    private void leer(final String data)
    {
        if (todoVisible)
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    confirmarLectura(data);
                }
            });
        }
    }

    /**
     * Shows the destination and the reserved article; the screen moves to ORIGEN only when both
     * the article and the location list were loaded.
     */
    private void rellenarPicking(Hueco hueco){
        if (hueco != null){
            hDestino = hueco.getCodigo();
            lblPicking.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hDestino, 1), getApplicationContext()));

            if (articuloReservado != null){
                lblDescripcion.setText(articuloReservado.getDescripcion());
                lblCodigo.setText(articuloReservado.getCodigo());
                lblCodigoBarras.setText(articuloReservado.getCodigoBarras());
                lbllCantidadCabecera.setText(articuloReservado.getNombreUnidad());

                if (ubicaciones != null) {
                    // The adapter wraps the shared ubicaciones list built by getUbicaciones.
                    lv.setAdapter(new UbicacionesArticuloAdapter(getApplicationContext(), ubicaciones));
                    setEstado(Estado.ORIGEN);
                }
            }
        }
    }

    /**
     * Shows the origin and picks the lot: with one candidate it is selected straight away, with
     * several the lot dialog lets the user choose.
     */
    private void rellenarOrigen(Hueco hueco){
        if (hueco != null){
            hOrigen = hueco.getCodigo();
            lblOrigen.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hOrigen, 1), getApplicationContext()));

            if ((articulosOrigen != null) && (!articulosOrigen.isEmpty())) {
                if (articulosOrigen.size() == 1) {
                    selectLote(articulosOrigen.get(0));
                } else {
                    goLotes();
                }
            }
        }
    }

    private void goLotes(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The chosen lot comes back through onSelectLote; a cancel comes back through
                // onNoSelectLote.
                LotesFragment.newInstance("Lotes").show(getSupportFragmentManager(), "tagLotes");
            }
        });
    }

    /**
     * Preloads the quantity with the lot's whole unidad1 stock, e.g. a lot holding 12 units shows
     * 12, then moves to CANTIDAD.
     */
    private void selectLote(LineaArticulos articulosSeleccionado){
        articuloLoteSeleccionado = articulosSeleccionado;

        lbllCantidad.setText(articuloLoteSeleccionado.getArticulo().getNombreUnidad() + ":");
        txtCantidad.setText(Comun.getNumeroFormateado(articuloLoteSeleccionado.getLote().getUnidad1()));

        setEstado(Estado.CANTIDAD);
    }

    /**
     * The origin lines come from the Hueco already returned with stock detail, so this task makes
     * no server call.
     */
    private void cargarArticulosOrigen(Hueco hueco){
        new CargarArticulosOrigen(hueco).execute();
    }

    /**
     * Full reset back to PICKING, which also requests a new ticket; lists are emptied in place so
     * existing references see the change.
     */
    private void clear(){
        if (articulosOrigen == null){
            articulosOrigen = new ArrayList<>();
        }
        else{
            articulosOrigen.clear();
        }

        if (ubicaciones == null){
            ubicaciones = new ArrayList<>();
        }
        else{
            ubicaciones.clear();
        }

        lblCodigoBarras.setText("");
        lblCodigo.setText("");
        lblDescripcion.setText("");
        lblPicking.setText("");
        lblOrigen.setText("");
        lbllCantidad.setText(getString(R.string.cantidad_short));
        lbllCantidadCabecera.setText(getString(R.string.cantidad_short));

        hOrigen = "";
        hDestino = "";

        articuloLoteSeleccionado = null;
        articuloReservado = null;

        // Detaching the adapter empties the location list on screen.
        lv.setAdapter(null);
        txtCantidad.setText("");

        setEstado(Estado.PICKING);
    }

    /**
     * Partial reset: destination, reserved article and location list stay, and the screen returns
     * to ORIGEN for a new origin scan.
     */
    private void clearOrigen(){
        if (articulosOrigen == null){
            articulosOrigen = new ArrayList<>();
        }
        else{
            articulosOrigen.clear();
        }

        lblOrigen.setText("");
        lbllCantidad.setText(getString(R.string.cantidad_short));

        hOrigen = "";
        articuloLoteSeleccionado = null;

        txtCantidad.setText("");

        setEstado(Estado.ORIGEN);
    }

    /**
     * Acts only in CANTIDAD; the checks run in order and each failure overwrites the message, so
     * only the last failing one is shown, e.g. no origin plus quantity 0 shows the quantity
     * prompt.
     */
    private void reponerUbicacion(){
        if (mEstado == Estado.CANTIDAD) {
            String mensajeError = "";

            // Artículo lote seleccionado
            if (articuloLoteSeleccionado == null){
                mensajeError = getString(R.string.seleccione_articulo);
            }

            // Ubicación destino
            if (hDestino.isEmpty()) {
                mensajeError = getString(R.string.lea_ubicacion_destino);
            }

            // Ubicación origen
            if (hOrigen.isEmpty()) {
                mensajeError = getString(R.string.lea_ubicacion_origen);
            }

            // Cantidad
            double cantidad = Cadenas.parseDouble(txtCantidad.getText().toString(), 0.0);
            // An unparsable entry parses as 0.0 and is rejected here; a negative value passes this
            // check and is stopped in MoverMercanciaTask.
            if (cantidad == 0.0)
            {
                mensajeError = getString(R.string.introduzca_cantidad);
            }

            if (mensajeError.isEmpty())
            {
                String idArticulo = articuloLoteSeleccionado.getArticulo().getCodigo();
                String lote = articuloLoteSeleccionado.getLote().getCodigo();
                // Argument order matters: MoverMercanciaTask reads origin, destination, article,
                // lot, quantity and observations at indices 0 to 5; the quantity travels as text,
                // e.g. 5.0 becomes "5.0".
                new MoverMercanciaTask().execute(hOrigen, hDestino, idArticulo, lote, String.valueOf(cantidad), observaciones);
            }
            else {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The type is stored in a field so onSi knows which reset to run once the user answers.
     */
    private void goBorrar(int tipoMensaje)
    {
        this.tipoMensaje = tipoMensaje;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String mensaje = "";

                if ((ReposicionHuecoPickingActivity.this.tipoMensaje == 1) && (!hDestino.isEmpty())){
                    mensaje = getString(R.string.desea_cambiar_ubicacion_destino);
                }
                else if ((ReposicionHuecoPickingActivity.this.tipoMensaje == 2) && (!hOrigen.isEmpty())){
                    mensaje = getString(R.string.desea_cambiar_ubicacion_origen);
                }

                if (!mensaje.isEmpty()){
                    MensajeSimpleSiFragment m;
                    m = MensajeSimpleSiFragment.newInstance(getString(R.string.cambiar), mensaje);
                    m.show(getSupportFragmentManager(), "tagCambiar");
                }
            }
        });
    }

    /**
     * Only in CANTIDAD; the yes answer reaches onSi with type 3, which calls reponerUbicacion.
     */
    private void goReponer()
    {
        if (mEstado == Estado.CANTIDAD) {
            this.tipoMensaje = 3;
            final String mensaje = getString(R.string.desea_reponer_ubicacion) + " " + Comun.formatearUbicacion(hDestino, 1) + "?";

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MensajeSimpleSiFragment m;
                    m = MensajeSimpleSiFragment.newInstance(getString(R.string.reponer), mensaje);
                    m.show(getSupportFragmentManager(), "tagReponer");
                }
            });
        }
    }

    /**
     * Opens the article card for the reserved article; the context menu disables this entry while
     * none is loaded.
     */
    private void goFichaArticulo(){
        if (articuloReservado != null){
            Pantallas.goFichaArticulo(this, articuloReservado.getCodigo(), true, 0);
        }
    }

    /**
     * Clears both inputs so the next scan on some scanner models does not append to the previous
     * text.
     */
    private void limpiarInputs()
    {
        txtConsulta.setText("");
        txtCantidad.setText("");
    }

    /**
     * A scanner-sent Enter counts as a read only when the query field has focus.
     */
    private void pulsarEnter()
    {
        if (txtConsulta.isFocused()){
            leer(txtConsulta.getText().toString());
        }
    }

    @Override
    public void onSelectLote(LineaArticulos articulos) {
        selectLote(articulos);
    }

    /**
     * Cancelling lot choice resets the whole screen, not just the origin.
     */
    @Override
    public void onNoSelectLote() {
        clear();
    }

    /**
     * Dispatches the single yes-dialog by the pending tipoMensaje; other values do nothing.
     */
    @Override
    public void onSi() {
        switch (tipoMensaje){
            case 1:
                clear();
                break;
            case 2:
                clearOrigen();
                break;
            case 3:
                reponerUbicacion();
                break;
        }
    }

    /**
     * Confirming the back prompt resets the screen instead of leaving it.
     */
    @Override
    public void onAtras() {
        clear();
    }

    @Override
    public void getObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    /**
     * The chosen count type's name overwrites any typed observations.
     */
    @Override
    public void onSelectTipoRecuento(Tabla tipoRecuento, int posicion) {
        if (tipoRecuento != null)
        {
            observaciones = tipoRecuento.getNombre();
        }
    }

    /**
     * After a destination is read, and unless the caller asked to return directly, back goes
     * through Comun.goAtras instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        boolean goAtras = true;

        if (!hDestino.isEmpty() && !volver){
            goAtras = false;
            Comun.goAtras(this);
        }

        if (goAtras){
            super.onBackPressed();
        }
    }

    // MENÚ
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar item's view becomes a context-menu anchor each time the item is chosen, with
        // its long press removed, so a tap opens the menu.
        View v = findViewById(R.id.itemGenerico);
        registerForContextMenu(v);
        Comun.eliminarLongPress(v);

        int id = item.getItemId();

        if (id == R.id.itemGenerico){
            v.showContextMenu();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_reposicion_hueco_picking, menu);

        // Article card stays disabled until articuloReservado is loaded.
        if (articuloReservado == null){
            menu.findItem(R.id.fichaArticulo).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();

        if (id == R.id.fichaArticulo)
        {
            goFichaArticulo();
            return true;
        }
        else if (id == R.id.tiposRecuento)
        {
            Comun.cargarTiposRecuento(this);
            return true;
        }
        else if (id == R.id.observaciones)
        {
            Pantallas.goObservaciones(this, observaciones);
            return true;
        }
        return false;
    }
    // FIN MENÚ

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // An empty conversion result is written as "0", which reponerUbicacion then rejects as no
        // quantity.
        switch (requestCode){
            case CONVERSIONES_REQ:
                if (resultCode == RESULT_OK)
                {
                    txtCantidad.setText(data.getStringExtra("conversion").equals("") ?
                            "0" : data.getStringExtra("conversion"));
                }
                break;
        }
    }

    /**
     * Dismisses only the dialogs that exist and are showing.
     */
    private void dismissDialogs()
    {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (dialog2 != null && dialog2.isShowing()) dialog2.dismiss();
        if (dialog3 != null && dialog3.isShowing()) dialog3.dismiss();
        if (dialog4 != null && dialog4.isShowing()) dialog4.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * Steps in order: destination picking slot, origin slot, then quantity.
     */
    private enum Estado{
        PICKING, ORIGEN, CANTIDAD
    }

    /**
     * Validates a slot code with the server; tipo 1 continues with the destination flow, any other
     * value with the origin flow.
     */
    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
        private int tipo;

        public ComprobarHuecoTask(int tipo){
            this.tipo = tipo;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ReposicionHuecoPickingActivity.this, dialog, getString(R.string.comprobando_ubicacion));
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected HuecoResponse doInBackground(String... params) {
            Ubicacion ubicacion = new Ubicacion();
            ubicacion.setEtiqueta(params[0]);
            // Stock detail is requested only for origins, because CargarArticulosOrigen reads the
            // lots from the returned Hueco.
            ubicacion.setDetalleStock((tipo != 1 ? 1 : 0));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHueco(),
                    Comun.usuario, Comun.password, ubicacion, HuecoResponse.class);
        }

        @Override
        protected void onPostExecute(HuecoResponse huecoResponse) {
            // Results arriving after the activity is destroyed are dropped before touching views.
            if (isDestroyed()) return;

            if ((dialog != null) && dialog.isShowing()){
                dialog.dismiss();
            }

            String mensajeError = "";

            if (huecoResponse != null){
                // A response id of 1 is success; any other id shows the server's own message.
                if (huecoResponse.getRespuesta().getId() == 1){
                    if (huecoResponse.getHueco() != null){
                        Hueco hueco = huecoResponse.getHueco();
                        if (tipo == 1) // PICKING
                        {
                            // The slot's reserved article is preferred; the caller's idArticulo is
                            // the fallback, and with neither the screen resets with an error.
                            String idArticulo = "";

                            if (hueco.getArticuloReservado() != null) {
                                idArticulo = hueco.getArticuloReservado().getCodigo();
                            }else {
                                idArticulo = ReposicionHuecoPickingActivity.this.idArticulo;
                            }

                            if (! idArticulo.isEmpty()){
                                new CargarArticuloUbicacionesTask(hueco).execute(idArticulo);
                            }
                            else{
                                mensajeError = getString(R.string.ubicacion_sin_articulo_reservado);
                                clear();
                            }
                        }
                        else // ORIGEN
                        {
                            // Origins controlled by pallet are rejected and the origin step
                            // restarts.
                            if (hueco.getControlPorPalet() == 0) {
                                cargarArticulosOrigen(hueco);
                            }
                            else {
                                mensajeError = getString(R.string.ubicacion_origen_controla_palets);
                                clearOrigen();
                            }
                        }
                    }
                }
                else{
                    mensajeError = huecoResponse.getRespuesta().getMensaje();
                }
            }
            else{
                mensajeError = getString(R.string.error_comprobar_ubicacion);
            }

            if (!mensajeError.isEmpty())
            {
                Comun.sonidoError(ReposicionHuecoPickingActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionHuecoPickingActivity.this, mensajeError);
            }
        }
    }

    /**
     * Loads the reserved article and then its locations in one background run; the locations call
     * is skipped if the article call failed, and the error text is returned.
     */
    private class CargarArticuloUbicacionesTask extends AsyncTask<String, Void, String> {
        private Hueco hPicking;

        public CargarArticuloUbicacionesTask(Hueco picking){
            this.hPicking = picking;
        }

        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(ReposicionHuecoPickingActivity.this, dialog2, getString(R.string.cargando_articulo_ubicaciones));
            if (!isFinishing())
                dialog2.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String mensajeError = "";

            mensajeError += cargarArticulo(params[0]);

            if (mensajeError.isEmpty())
            {
                mensajeError += cargarUbicaciones();
            }

            return mensajeError;
        }

        @Override
        protected void onPostExecute(String mensajeError) {
            // Nothing is shown after destruction, and in that case the progress dialog is left for
            // onDestroy to dismiss.
            if (isDestroyed()) return;

            if (mensajeError.isEmpty()){
                rellenarPicking(hPicking);
            }
            else{
                Comun.sonidoError(ReposicionHuecoPickingActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionHuecoPickingActivity.this, mensajeError);
            }

            if ((dialog2 != null) && dialog2.isShowing()){
                dialog2.dismiss();
            }
        }

        /**
         * Fetches the article by code with option 0 and stores it in articuloReservado; returns an
         * error text, or empty on success.
         */
        private String cargarArticulo(String idArticulo){
            String mensajeError = "";

            ArticuloById articuloById = new ArticuloById();
            articuloById.setIdArticulo(idArticulo);
            articuloById.setOpcion(0);

            ArticuloConsultaResponse articuloResponse = (CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getArticuloById(), Comun.usuario, Comun.password, articuloById, ArticuloConsultaResponse.class));

            if (articuloResponse != null){
                if (articuloResponse.getRespuesta().getId() == 1){
                    if (articuloResponse.getArticuloConsulta() != null && articuloResponse.getArticuloConsulta().getArticulo() != null){
                        articuloReservado = articuloResponse.getArticuloConsulta().getArticulo();
                    }
                    else{
                        mensajeError = getString(R.string.articulo_invalido);
                    }
                }
                else{
                    mensajeError = articuloResponse.getRespuesta().getMensaje();
                }
            }
            else{
                mensajeError = getString(R.string.error_cargar_articulo);
            }

            return mensajeError;
        }

        /**
         * Fetches the stock locations of the reserved article with option 1; an empty list counts
         * as an error, and a null article returns no error.
         */
        private String cargarUbicaciones(){
            String mensajeError = "";
            StockAlmacenUbicacionResponse stockArticulo;

            if (articuloReservado != null) {
                ArticuloConsulta consulta = new ArticuloConsulta();
                consulta.setCondicion(articuloReservado.getCodigo());
                consulta.setOpcion(1);

                stockArticulo = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                        Metodos.getArticulosHuecoAlmacen(), Comun.usuario, Comun.password, consulta, StockAlmacenUbicacionResponse.class);

                if (stockArticulo != null) {
                    if (stockArticulo.getRespuesta().getId() == 1) {
                        if ((stockArticulo.getStockAlmacenUbicacion() != null) && (!stockArticulo.getStockAlmacenUbicacion().isEmpty())) {
                            ubicaciones = getUbicaciones(stockArticulo.getStockAlmacenUbicacion());
                        } else {
                            mensajeError = getString(R.string.articulo_sin_ubicaciones);
                        }
                    } else {
                        mensajeError = stockArticulo.getRespuesta().getMensaje();
                    }
                } else {
                    mensajeError = getString(R.string.error_cargar_ubicaciones_articulo);
                }
            }

            return mensajeError;
        }

        /**
         * Keeps only ordinary slots whose reservation flag is 0, e.g. from three rows where one is
         * a special slot and one is reserved, one row remains.
         */
        private List<StockAlmacenUbicacion> getUbicaciones(List<StockAlmacenUbicacion> ubicaciones){
            List<StockAlmacenUbicacion> resultado = new ArrayList<>();

            if (ubicaciones != null){
                for (StockAlmacenUbicacion u: ubicaciones){
                    if (! Comun.isHuecoEspecial(u.getUbicacion())){
                        if (u.getReservaMercancia() == 0) {
                            resultado.add(u);
                        }
                    }
                }
            }

            return resultado;
        }
    }

    /**
     * Builds articulosOrigen from the origin slot's stock: only rows matching the reserved
     * article's code, case-insensitively, and one line per lot, e.g. lots L1 and L2 give two lines
     * and open the lot dialog.
     */
    private class CargarArticulosOrigen extends AsyncTask<Void, Void, String> {
        private Hueco hOrigen;

        public CargarArticulosOrigen(Hueco origen)
        {
            hOrigen = origen;
        }

        @Override
        protected void onPreExecute() {
            dialog3 = Comun.rellenaDialog(ReposicionHuecoPickingActivity.this, dialog3, getString(R.string.cargando_articulo_origen));
            if (!isFinishing())
                dialog3.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            if (articulosOrigen == null){
                articulosOrigen = new ArrayList<>();
            }
            else{
                articulosOrigen.clear();
            }

            if ((hOrigen != null) && (hOrigen.getArticulos() != null) && (!hOrigen.getArticulos().isEmpty())){
                Articulo articulo;

                for (ArticuloStockLotes s : hOrigen.getArticulos()) {
                    articulo = s.getArticulo();
                    if (articuloReservado.getCodigo().equalsIgnoreCase(articulo.getCodigo()) &&
                            s.getLote() != null) {
                        for (Lote l : s.getLote()) {
                            LineaArticulos linea = new LineaArticulos();
                            linea.setArticulo(articulo);
                            linea.setLote(l);
                            articulosOrigen.add(linea);
                        }
                    }
                }
            }

            // The return value is unused; onPostExecute decides from articulosOrigen alone.
            return "";
        }

        @Override
        protected void onPostExecute(String mensajeError) {
            if (isDestroyed()) return;
            String mensaje = "";

            // An origin without stock of the article leaves the screen in ORIGEN with an error.
            if ((articulosOrigen != null) && (!articulosOrigen.isEmpty())){
                rellenarOrigen(hOrigen);
            }
            else{
                mensaje = getString(R.string.ubicacion_origen_sin_stock_articulo);
            }

            if (!mensaje.isEmpty()){
                Comun.sonidoError(ReposicionHuecoPickingActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionHuecoPickingActivity.this, mensaje);
            }

            if ((dialog3 != null) && dialog3.isShowing()){
                dialog3.dismiss();
            }
        }
    }

    /**
     * Posts the movement using the current ticket; a success either resets for the next
     * replenishment or returns to the caller.
     */
    private class MoverMercanciaTask extends AsyncTask<String, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
            dialog4 = Comun.rellenaDialog(ReposicionHuecoPickingActivity.this, dialog4, getString(R.string.reponiendo_ubicacion));
            if (!isFinishing())
                dialog4.show();
        }

        @Override
        protected Respuesta doInBackground(String... params)
        {
            Movimiento movimiento = new Movimiento();
            movimiento.setUbicacion_origen(params[0]);
            movimiento.setUbicacion_destino(params[1]);
            movimiento.setIdArticulo(params[2]);
            movimiento.setLote(params[3]);
            // No expiry date is sent; the lot code identifies the stock.
            movimiento.setFechaCaducidad("");
            movimiento.setObservaciones(params[5]);

            double cantidad = Cadenas.parseDouble(params[4], 0.0);
            Respuesta r;

            // Only a positive quantity is sent, all in unidad1; zero or negative skips the call
            // and yields the generic replenish error.
            if (cantidad > 0.0){
                movimiento.setUnidad1(cantidad);
                movimiento.setUnidad2(0.0);
                movimiento.setUnidad3(0.0);

                r = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                        Metodos.moverMercancia(), Comun.usuario, Comun.password, ticket, movimiento, Respuesta.class);
            }
            else{
                r = null;
            }

            return r;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta)
        {
            if (isDestroyed()) return;

            if ((dialog4 != null) && dialog4.isShowing()){
                dialog4.dismiss();
            }

            String mensajeError = "";
            boolean error = false;

            if (respuesta != null){
                if (respuesta.getId() == 1){
                    Comun.sonidoCorrecto(ReposicionHuecoPickingActivity.this);
                    mensajeError = getString(R.string.reposicion_realizada_correctamente);
                    observaciones = "";

                    // Standalone use resets for another replenishment; when launched with a
                    // destination, the caller gets RESULT_OK.
                    if (destino.isEmpty()){
                        clear();
                    }
                    else{
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                else{
                    error = true;
                    mensajeError = respuesta.getMensaje();
                    // A rejected move gets a fresh ticket before the user retries.
                    nuevoTicket();
                }
            }
            else{
                error = true;
                mensajeError = getString(R.string.error_reponer_ubicacion);
            }

            if (!mensajeError.isEmpty())
            {
                // Errors get an error sound and dialog; the success text is only a toast.
                if (error) {
                    Comun.sonidoError(ReposicionHuecoPickingActivity.this);
                    Pantallas.goMostrarMensajeError(ReposicionHuecoPickingActivity.this, mensajeError);
                }
                else{
                    Toast.makeText(getApplicationContext(), mensajeError, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Requests a new ticket from the server with no payload and stores it prefixed with this
     * device's Comun.idPDA.
     */
    private class GetTicketTask extends AsyncTask<Void,Void, Respuesta>
    {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Respuesta doInBackground(Void... args)
        {
            return (CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class));
        }

        @Override
        protected void onPostExecute(Respuesta result)
        {
            String mensajeError = "";

            if (result != null)
            {
                if (result.getId() == 1)
                {
                    // The ticket is the device id followed by the server's message text, e.g.
                    // device "P1" and reply "123" give "P1123".
                    ticket = Comun.idPDA + result.getMensaje();
                }
                else
                {
                    mensajeError = result.getMensaje();
                }
            }
            else
            {
                mensajeError = getString(R.string.error_cargar_ticket);
            }

            if (!mensajeError.equals("")) {
                Comun.sonidoError(ReposicionHuecoPickingActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionHuecoPickingActivity.this, mensajeError);
            }
        }
    }

    /**
     * Handles the scanner's result broadcast: a non-empty "value" is read as a scan, otherwise an
     * "enter" extra of "1" acts as pressing Enter.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String data = intent.getStringExtra("value");
                if (data != null && !data.isEmpty()) {
                    leer(data);
                    // On models with EAN control the input fields are cleared after each scan.
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                    {
                        limpiarInputs();
                    }
                }
                else {
                    String pulsarEnter = intent.getStringExtra("enter");
                    if (pulsarEnter != null && pulsarEnter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }
}
