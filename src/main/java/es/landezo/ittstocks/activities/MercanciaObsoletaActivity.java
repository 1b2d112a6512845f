/*
 * Runs a handheld scanning screen that moves obsolete reserved stock from an origin container
 * (SSCC) to a destination container. On start it reads the origin SSCC and the order series and
 * number from the intent extras, loads the origin's articles and requests a ticket. Work follows
 * two states. In CONTENEDOR, a scan is checked as the destination palet through
 * CodigoContenedores. In ARTICULO, a scan or a list tap picks an article and opens
 * MercanciaObsoletaFragment, whose onMover sends the release with the current ticket. Every server
 * reply comes back through onAsyncTaskReturn, which routes it by task name; both scanner
 * broadcasts and the query button feed reads through leer.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.MercanciaObsoletaArticulosAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MercanciaObsoletaFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloReservaObsoleta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class MercanciaObsoletaActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MercanciaObsoletaFragment.MercancanciaObsoletaFragmentListener, CodigoContenedores.CodigoContenedoresListener, MensajeSimpleSiFragment.MensajeFragmentSiListener {
    /**
     * Current step of the screen. confirmarLectura routes reads by it, and list taps and the back
     * button check it; it is changed only through setEstado, which also updates the title.
     */
    private Estado mEstado;
    // Elementos visuales
    private TextView lblTitulo;
    private TextView lblSsccOrigen;
    private TextView lblPedido;
    private TextView lblSsccDestino;
    private ListView lvArticulos;
    private ImageButton btnBorrarContenedor;
    // Datos
    private String ssccOrigen;          // SSCC Origen
    private String seriePedido;
    private long numeroPedido;
    /**
     * Null until comprobarContenedor accepts a palet, and reset by clear(). ARTICULO state is
     * entered in the same step that sets it, and moverMercancia reads its matricula.
     */
    private Palet paletDestino;        // Palet de destino al que irán la mercancia a liberar
    private List<ArticuloReservaObsoleta> listaArticulos;              //Lista de articulos del contenedor de origen
    private ArticuloReservaObsoleta articuloSeleccionado;
    // Controles
    private Llamadas llamadas;
    private CodigoContenedores codigoContenedores;
    /**
     * Taken from the "volver" extra and passed to initScanner as the destroy-barcodes flag.
     */
    private boolean volver;
    /**
     * Request code given to the error message shown on the first article load; onActivityResult
     * finishes the activity whenever this code comes back, so a failed or empty first load closes
     * the screen once the message is dismissed.
     */
    private final int VOLVER_REQ = 10;
    /**
     * Filled from the getTicket reply and sent with every release request; it is replaced after
     * each move reply except those with id 999.
     */
    private String ticket;
    /**
     * Chooses what onSi does: 1 is set by the back button and closes the screen, 2 is set by the
     * delete button and clears the destination.
     */
    private int tipoMensaje;
    // Dialogs
    private ProgressDialog dialog;
    /**
     * True until the first articles reply has been handled, whether it succeeded or not; it
     * decides whether an empty list is an error that closes the screen or means everything was
     * released.
     */
    boolean primeraCargaArticulos = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mercancia_obsoleta);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views are looked up and listeners attached only when Comun.cargarCreate returns true.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            btnBorrarContenedor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBorrarContenedor();
                }
            });

            // Tapping a row opens the quantity dialog, but only once a destination has been
            // accepted.
            lvArticulos.setOnItemClickListener((parent, view, position, id) -> goMostrarMercanciaObsoletaFragment(parent, position));
        }
    }

    private void loadActivity() {
        llamadas = new Llamadas(this, this);
        codigoContenedores = new CodigoContenedores(this, llamadas, this);

        Bundle extras = this.getIntent().getExtras();

        // Missing string extras become empty strings so the equals check on the origin and the
        // order text below still work; a missing "numero" reads as 0.
        if (extras != null) {
            volver = extras.getBoolean("volver");
            ssccOrigen = extras.getString("sscc") != null ? extras.getString("sscc") : "";
            seriePedido = extras.getString("serie") != null ? extras.getString("serie") : "";
            numeroPedido = extras.getLong("numero");

            // Elementos visuales
            lblTitulo = findViewById(R.id.lblTitulo);
            lblSsccOrigen = findViewById(R.id.lblSsccOrigenValue);
            lblPedido = findViewById(R.id.lblPedidoValue);
            lblSsccDestino = findViewById(R.id.lblSsccDestinoValue);
            lvArticulos = findViewById(R.id.lvArticulos);
            btnBorrarContenedor = findViewById(R.id.btnSsccDestinoBorrar);

            // Datos
            lblSsccOrigen.setText(ssccOrigen);
            // For example, serie "A" and numero 125 are shown as "A 125".
            String pedido = seriePedido + " " + numeroPedido;
            lblPedido.setText(pedido);
            ticket = "";
        }

        // The state is set before the async calls so the title is ready; cargarArticulos and
        // nuevoTicket both start requests whose replies arrive later in onAsyncTaskReturn.
        setEstado(Estado.CONTENEDOR);

        initScanner(volver);
        limpiarLista();
        cargarArticulos();
        nuevoTicket();
    }

    /**
     * Stores the flag with setDestroyBarcodes and puts a new ScannerResultReceiver into the
     * inherited scanReceiver field.
     */
    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Runs the confirmation on the UI thread, so reads from the button and from the broadcast
     * receiver both reach the views from there.
     */
    private void leer(String data) {
        runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * The scanner's enter signal reads the typed text only while the query field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private void confirmarLectura(String lectura) {
        switch (mEstado) {
            case CONTENEDOR:
                confirmarContenedor(lectura);
                break;
            case ARTICULO:
                confirmarArticulo(lectura);
                break;
        }
    }

    /**
     * Confirmar el contenedor de destino
     */
    private void confirmarContenedor(String lectura) {
        // Each destination read first drops any previous destination, so a rejected read leaves
        // none selected.
        clear();

        // When no container code can be taken from the read, nothing more happens and no message
        // is shown.
        String sscc = CodigoBarras.leerContenedor(this, lectura);

        if (!sscc.isEmpty()) {
            // A destination equal to the origin is rejected here, before any server call.
            if (ssccOrigen.equals(sscc)) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.destino_no_igual_origen));
            } else {
                llamadaGetPalet(sscc);
                Comun.hideTeclado(getCurrentFocus(), this);
            }
        }
    }

    private void clear() {
        paletDestino = null;
        lblSsccDestino.setText("");
        setEstado(Estado.CONTENEDOR);
    }

    private void llamadaGetPalet(String sscc) {
        // One progress dialog is shared by the palet lookup, the article load and the release
        // call: it is created once and later only its message changes.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_contenedor));
        } else {
            dialog.setMessage(getString(R.string.comprobando_contenedor));
        }

        codigoContenedores.consultarSSCC(sscc, true, false, dialog);
    }

    /**
     * The same list instance is kept and only cleared, because the adapter is built on this list
     * and sees later changes through notifyDataSetChanged.
     */
    private void limpiarLista() {
        if (listaArticulos == null) {
            listaArticulos = new ArrayList<>();
        } else {
            listaArticulos.clear();
        }
    }

    /**
     * Refrescar la lista de articulos
     */
    private void refrescarLista() {
        // The adapter is created on the first fill; after that it is only told that its data
        // changed.
        if (lvArticulos.getAdapter() == null) {
            lvArticulos.setAdapter(new MercanciaObsoletaArticulosAdapter(getApplicationContext(), listaArticulos));
        } else {
            MercanciaObsoletaArticulosAdapter adapter = (MercanciaObsoletaArticulosAdapter) lvArticulos.getAdapter();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void nuevoTicket() {
        llamadas.ticket();
    }

    /**
     * A reply counts as valid only when its Respuesta has id 1. A non-empty list fills the view.
     * An empty list on the first load shows a message with VOLVER_REQ, so the screen closes. An
     * empty list on a later load, after a move, finishes at once because nothing is left to
     * release. Errors on the first load also close the screen; later errors show a message with
     * code 0.
     */
    private void validarArticulos(Object resultado) {
        String mensaje = "";

        if (resultado != null) {
            ArticuloReservaObsoletaRespuesta respuesta = (ArticuloReservaObsoletaRespuesta) resultado;

            if (respuesta.getRespuesta() == null || respuesta.getRespuesta().getId() != 1) {
                mensaje = getString(R.string.error_cargar_articulos);
            } else {
                limpiarLista();

                if (respuesta.getLista() != null) {
                    if (!respuesta.getLista().isEmpty()) {
                        listaArticulos.addAll(respuesta.getLista());
                        refrescarLista();
                    } else if (respuesta.getLista().isEmpty() && primeraCargaArticulos) {
                        mensaje = getString(R.string.no_hay_articulos_para_liberar);
                    } else if (respuesta.getLista().isEmpty() && !primeraCargaArticulos) {
                        finish();
                    }
                } else {
                    mensaje = getString(R.string.error_cargar_articulos);
                }
            }
        } else {
            mensaje = getString(R.string.error_cargar_articulos);
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje, primeraCargaArticulos ? VOLVER_REQ : 0);
        }

        // Cleared after every reply, including errors, so only the first reply counts as the first
        // load.
        primeraCargaArticulos = false;
    }

    private void cargarArticulos() {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_articulos_origen));
        } else {
            dialog.setMessage(getString(R.string.cargando_articulos_origen));
        }

        llamadas.getArticulosReservasObsoletas(ssccOrigen, dialog);
    }

    /**
     * Checks run in order and the first failure sets the message: palet blocked, palet tied to an
     * expedition, palet from a centre other than the user's, palet already reserved for an order
     * (non-empty series or non-zero number). Only a palet that passes all of them becomes the
     * destination and moves the screen to ARTICULO.
     */
    private void comprobarContenedor(Palet palet) {
        String mensaje = "";

        if (palet != null) {
            if (palet.getBloqueado() != 0) {
                mensaje = getString(R.string.contenedor_bloqueado);
            } else if (palet.getDatos().getIdExpedicion() != 0) {
                mensaje = getString(R.string.contenedor_es_de_expedicion);
            } else if (Comun.datos.getUsuario().getIdCentro() != palet.getIdCentro()) {
                mensaje = getString(R.string.contenedor_no_pertenece_centro_usuario);
            } else if ((palet.getSeriePedido() != null &&
                    !palet.getSeriePedido().isEmpty()) ||
                    palet.getNumeroPedido() != 0) {
                mensaje = getString(R.string.contenedor_reservado);
            } else {
                paletDestino = palet;
                lblSsccDestino.setText(palet.getMatricula());
                setEstado(Estado.ARTICULO);
            }
        } else {
            mensaje = getString(R.string.contenedor_incorrecto);
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * Does nothing without a destination; otherwise it asks for confirmation, and onSi with
     * tipoMensaje 2 calls clear().
     */
    private void goBorrarContenedor() {
        if (paletDestino != null) {
            tipoMensaje = 2;
            Comun.mensajeSimpleSi(this, getString(R.string.desea_cambiar_destino));
        }
    }

    /**
     * Abrir el fragmento para poder mover la mercancia obsoleta
     */
    private void goMostrarMercanciaObsoletaFragment(AdapterView<?> parent, int position) {
        if (mEstado == Estado.ARTICULO) {
            // The article is taken from the adapter at the tapped position and kept in
            // articuloSeleccionado.
            articuloSeleccionado = (ArticuloReservaObsoleta) parent.getAdapter().getItem(position);
            mostrarMercanciaObsoletaFragment(articuloSeleccionado);
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor_destino));
        }
    }

    private void confirmarArticulo(String lectura) {
        String mensaje = "";

        // The article code and lot are read from the EAN128 scan, and the code is also turned into
        // an EAN13 so a DUN14 read can match a unit barcode. If no article code can be read, no
        // message is shown.
        if (listaArticulos != null) {
            articuloSeleccionado = null;
            String codigoArticulo = CodigoBarras.leerArticuloEan128(this, lectura, true);

            if (!codigoArticulo.isEmpty()) {
                String lote = CodigoBarras.leerLoteEan128(this, lectura);
                String codigoBarrasEan13 = CodigoBarras.dun14ToEan13(codigoArticulo);
                boolean encontrado = false;

                for (ArticuloReservaObsoleta a : listaArticulos) {
                    // Matches on the article code, its barcode, or the EAN13 taken from a DUN14
                    // read. The EAN13 is used only when the conversion gives a non-empty value.
                    // An article that matches by code ends the search only when its lot matches
                    // too; otherwise the search goes on with later articles.
                    if (a.getArticulo().getCodigo().equalsIgnoreCase(codigoArticulo)
                            || a.getArticulo().getCodigoBarras().equalsIgnoreCase(codigoArticulo)
                            || a.getArticulo().getCodigoBarras().equalsIgnoreCase(codigoBarrasEan13) && !codigoBarrasEan13.isEmpty()
                    ) {
                        if (lote.isEmpty()) {
                            articuloSeleccionado = a;
                        } else {
                            if (a.getLote().getCodigo().equalsIgnoreCase(lote)) {
                                articuloSeleccionado = a;
                            }
                        }

                        if (articuloSeleccionado != null)
                            break;
                    } else if (a.getArticulo().getCodigoBarrasAsociado() != null) {
                        for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras c : a.getArticulo().getCodigoBarrasAsociado()) {
                            if (c.getCodigo().equalsIgnoreCase(codigoArticulo)
                                    || c.getCodigo().equalsIgnoreCase(codigoBarrasEan13) && !codigoBarrasEan13.isEmpty()
                            ) {
                                if (lote.isEmpty()) {
                                    articuloSeleccionado = a;
                                } else {
                                    // Con lote distinto se sigue buscando en los demás códigos asociados
                                    if (!a.getLote().getCodigo().equalsIgnoreCase(lote)) {
                                        continue;
                                    }
                                    articuloSeleccionado = a;
                                }

                                // Set only after an article has been chosen, because a lot
                                // mismatch skips this line with continue; it stops the outer loop
                                // below.
                                encontrado = true;
                                break;
                            }
                        }
                    }

                    // For example, a read of code X with lot L2 passes over an article X with lot
                    // L1 and chooses a later article X with lot L2.
                    if (encontrado) {
                        break;
                    }
                }

                if (articuloSeleccionado == null) {
                    mensaje = getString(R.string.articulo_no_encontrado_origen);
                } else {
                    mostrarMercanciaObsoletaFragment(articuloSeleccionado);
                }
            }
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    private void mostrarMercanciaObsoletaFragment(ArticuloReservaObsoleta a) {
        if (a != null) {
            MercanciaObsoletaFragment.newInstance(a).show(getSupportFragmentManager(), "tagMercanciaObsoleta");
        }
    }

    /**
     * Every state change goes through here so that mEstado and the title text always match.
     */
    private void setEstado(Estado estado) {
        switch (estado) {
            case CONTENEDOR:
                mEstado = Estado.CONTENEDOR;
                lblTitulo.setText(getString(R.string.confirme_sscc_destino));
                break;
            case ARTICULO:
                mEstado = Estado.ARTICULO;
                lblTitulo.setText(getString(R.string.confirme_articulo));
                break;
        }
    }

    /**
     * Id 1 shows a success toast, reloads the origin list and asks for a new ticket. Id 999 only
     * shows the server message and keeps both the ticket and the list. Any other id shows the
     * message, asks for a new ticket and reloads the list. A null reply shows a generic error.
     */
    private void validarMoverMercancia(Object resultado) {
        String mensaje = "";
        boolean mostrarError = true;

        if (resultado != null) {
            Respuesta respuesta = (Respuesta) resultado;

            if (respuesta.getId() == 1) {
                mensaje = getString(R.string.movimiento_realizado_correctamente);
                mostrarError = false;
                // When the reload returns an empty list, validarArticulos finishes the screen,
                // since primeraCargaArticulos is already false.
                limpiarLista();
                cargarArticulos();
                nuevoTicket();
            } else if (respuesta.getId() == 999) {
                mensaje = respuesta.getMensaje();
            } else {
                nuevoTicket();
                mensaje = respuesta.getMensaje();
                limpiarLista();
                cargarArticulos();
            }
        } else {
            mensaje = getString(R.string.error_cargar_contenedores);
        }

        if (!mensaje.isEmpty()) {
            if (mostrarError) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensaje);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the fragment through onMover. For example, with 5 units to release, 6 is
     * rejected, 0 asks for a quantity and 3 is sent to the server together with the origin, the
     * order, the lot, the destination matricula and the current ticket.
     */
    private void moverMercancia(ArticuloReservaObsoleta a, double cantidad) {
        String mensaje = "";

        if (a != null) {
            if (cantidad > a.getCantidadLiberar()) {
                mensaje = getString(R.string.cantidad_mover_no_puede_ser_superior_cantidad_liberar);
            } else if (cantidad == 0) {
                mensaje = getString(R.string.introduzca_cantidad);
            } else {
                String matriculaDestino = paletDestino.getMatricula();
                String codigoArticulo = a.getArticulo().getCodigo();
                String codigoLote = a.getLote().getCodigo();

                llamadas.setLiberarMercanciaReservadaObsoleta(ssccOrigen, seriePedido, numeroPedido, codigoArticulo, codigoLote, cantidad, matriculaDestino, ticket, 1, dialog);
            }
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for VOLVER_REQ finishes the screen, whatever its resultCode.
        if (requestCode == VOLVER_REQ) {
            finish();
        }
    }

    @Override
    public void onSi() {
        switch (tipoMensaje) {
            case 1:
                finish();
                break;
            case 2:
                clear();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While in ARTICULO, leaving asks for confirmation, and onSi then finishes because
        // tipoMensaje is 1; in CONTENEDOR the screen closes directly.
        if (mEstado == Estado.ARTICULO) {
            tipoMensaje = 1;
            Comun.goVolver(this); //Ventana de confirmar salida
        } else {
            super.onBackPressed();
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A progress dialog still showing is dismissed when the activity is destroyed.
        dismissDialogs();
    }

    @Override
    public void onAsyncTaskReturn(String nombreTarea, Object resultado) {
        int accion;

        switch (nombreTarea) {
            case "getPalet":
                accion = 2;
                break;
            case "getArticulosReservasObsoletas":
                accion = 0;
                break;
            case "setLiberarMercanciaReservadaObsoleta":
                accion = 3;
                break;
            case "getTicket":
                accion = 1;
                break;
            default:
                accion = -1;
        }

        switch (accion) {
            case 0:
                validarArticulos(resultado);
                break;
            case 1:
                // The ticket becomes whatever llamadas.validarTicket returns for the reply.
                ticket = llamadas.validarTicket(resultado);
                break;
            case 2:
                // The palet lookup reply goes to codigoContenedores, which was built with this
                // activity as its listener, so the accepted or failed palet arrives in
                // onConsultarContenedor.
                codigoContenedores.validarSSCC(resultado);
                break;
            case 3:
                validarMoverMercancia(resultado);
                break;
        }
    }

    @Override
    public void onMover(ArticuloReservaObsoleta a, double cantidad) {
        moverMercancia(a, cantidad);
    }

    @Override
    public void onConsultarContenedor(Palet palet) {
        comprobarContenedor(palet);
    }

    /**
     * CONTENEDOR waits for the destination container, ARTICULO waits for the article to move.
     */
    private enum Estado {
        CONTENEDOR, ARTICULO
    }

    /**
     * Broadcast Receiver para leer los códigos de barras
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only SCANRESULT broadcasts are handled; the scanned text comes in the "value" extra.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String data = intent.getStringExtra("value");

                if (data != null && !data.isEmpty()) {
                    MercanciaObsoletaActivity.this.leer(data);

                    // Si el modelo de PDA lo requiere, se limpia el campo de consulta
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    // A broadcast without scanned data but with "enter" set to "1" counts as
                    // pressing enter in the query field.
                    String enter = intent.getStringExtra("enter");

                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }
}
