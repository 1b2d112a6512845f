/*
 * Guides reverse picking one article at a time through three reads. An article read calls
 * getPickingInverso with quantity 1. validarLinea stores the reply as lineaActual, shows its
 * article, quantity, location and container, moves to UBICACION and requests a fresh ticket. The
 * location read must match lineaActual's location. The container read then either saves directly
 * or, when it differs from the container already recorded, waits for a yes that arrives through
 * onSi. setLinea sends the location, container and shipment id with the ticket, and a successful
 * save clears everything back to ARTICULO.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.PickingInverso;
import es.landezo.ittwsEntidades.params.SetPickingInverso;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionPedidoResponse;

/**
 * Picking inverso por artículo: el artículo leído da la ubicación del pedido que lo necesita; se
 * confirma esa ubicación y el contenedor del pedido, y la línea se guarda en el servidor.
 */
public class PickingInversoActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener,
        MensajeSimpleSiFragment.MensajeFragmentSiListener, MensajeAtrasFragment.AtrasListener {

    private TextView lblConfirme, lblCodigo, lblDescripcion, lblCantidad, lblUbicacion, lblContenedor;

    private Llamadas llamadas;
    private ProgressDialog dialog;
    /**
     * The ticket sent with setPickingInverso. It is empty until a getTicket reply arrives, and
     * setLinea refuses to save while it is empty.
     */
    private String ticket;
    /**
     * Read from the intent and passed to initScanner as the destroyBarcodes flag. It stays false
     * when there are no extras.
     */
    private boolean volver;

    /**
     * The reply for the article in progress. It is null in ARTICULO and non-null in UBICACION and
     * CONTENEDOR, because only validarLinea sets it before leaving ARTICULO and clear resets it.
     */
    private UbicacionPedidoResponse lineaActual;
    /**
     * Keeps the container code read between leerContenedor and onSi, so a confirmed change saves
     * the code that was actually read.
     */
    private String ssccDestino;

    private Estado mEstado;

    private enum Estado {
        ARTICULO, UBICACION, CONTENEDOR
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_inverso);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if (!Comun.cargarCreate(this))
            return;

        loadActivity();

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
            }
        });
    }

    private void loadActivity() {
        llamadas = new Llamadas(this, this);

        lblConfirme = findViewById(R.id.lblPickingInversoConfirme);
        lblCodigo = findViewById(R.id.lblPickingInversoCodigo);
        lblDescripcion = findViewById(R.id.lblPickingInversoDescripcion);
        lblCantidad = findViewById(R.id.lblPickingInversoCantidad);
        lblUbicacion = findViewById(R.id.lblPickingInversoUbicacion);
        lblContenedor = findViewById(R.id.lblPickingInversoContenedor);

        // No ticket is requested here. The first one is asked for only after a line loads.
        ticket = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            volver = extras.getBoolean("volver");

        initScanner(volver);
        // clear sets the ARTICULO state. Without it mEstado would be null, and the switch in
        // confirmarLectura would throw on the first read.
        clear();
    }

    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String codigo = intent.getStringExtra("value");
                if (codigo != null && !codigo.isEmpty()) {
                    leer(codigo);
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1"))
                        pulsarEnter();
                }
            }
        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    private void leer(final String lectura) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(lectura);
            }
        });
    }

    private void setEstado(Estado estado) {
        mEstado = estado;

        switch (estado) {
            case ARTICULO:
                lblConfirme.setText(getString(R.string.lea_articulo));
                break;
            case UBICACION:
                lblConfirme.setText(getString(R.string.confirme_ubicacion));
                break;
            case CONTENEDOR:
                lblConfirme.setText(getString(R.string.confirme_sscc));
                break;
        }
    }

    private void confirmarLectura(String lectura) {
        // Blank reads are ignored. Only the article is trimmed before it is sent; location and
        // container reads go untrimmed to their own parsing.
        if (!lectura.trim().isEmpty()) {
            switch (mEstado) {
                case ARTICULO:
                    buscarUbicacion(lectura.trim());
                    break;
                case UBICACION:
                    leerUbicacion(lectura);
                    break;
                case CONTENEDOR:
                    leerContenedor(lectura);
                    break;
            }
        }

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void buscarUbicacion(String articulo) {
        PickingInverso parametros = new PickingInverso();
        parametros.setArticulo(articulo);
        // The quantity is always 1, so each article read asks for one unit.
        parametros.setCantidad(1);

        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_linea));
        new EjecucionAsyncTask(this, this, Metodos.getPickingInverso(), parametros, UbicacionPedidoResponse.class, dialog).execute();
    }

    private void leerUbicacion(String lectura) {
        String hueco = CodigoBarras.esHueco(lectura) ? CodigoBarras.getHuecoStandard(lectura) : "";

        // A read that is not a location and a different location both fail, and the message tells
        // the two cases apart. The comparison ignores case.
        if (!hueco.isEmpty() && hueco.equalsIgnoreCase(lineaActual.getUbicacion())) {
            setEstado(Estado.CONTENEDOR);
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(hueco.isEmpty() ? R.string.confirme_ubicacion : R.string.ubicacion_incorrecta));
        }
    }

    private void leerContenedor(String lectura) {
        // An empty result leaves the state unchanged and shows nothing.
        String sscc = CodigoBarras.leerContenedor(this, lectura);

        if (!sscc.isEmpty()) {
            ssccDestino = sscc;

            // Un contenedor distinto del que ya tiene el pedido en la ubicación se confirma antes.
            if (lineaActual.getMatricula() == null || lineaActual.getMatricula().isEmpty()
                    || lineaActual.getMatricula().equalsIgnoreCase(sscc))
                setLinea();
            else
                Comun.mensajeSimpleSi(this, getString(R.string.desea_cambiar_contenedor));
        }
    }

    /**
     * Reached directly from leerContenedor or through onSi after a container change is confirmed.
     * It saves with ssccDestino, not with the container recorded on the line.
     */
    private void setLinea() {
        // Without a ticket the save is refused and a new ticket is requested. lineaActual and the
        // CONTENEDOR state are kept, so the container can simply be read again.
        if (ticket.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.transaccion_incorrecta_recargue_linea));
            llamadas.ticket();
            return;
        }

        SetPickingInverso parametros = new SetPickingInverso();
        parametros.setUbicacion(lineaActual.getUbicacion());
        parametros.setSscc(ssccDestino);
        parametros.setIdExpedicion(lineaActual.getIdExpedicion());

        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_linea));
        // Unlike the lookup request, this call passes the ticket as an extra argument.
        new EjecucionAsyncTask(this, this, Metodos.setPickingInverso(), parametros, Respuesta.class, ticket, dialog).execute();
    }

    private void validarLinea(Object resultado) {
        String msg = "";
        UbicacionPedidoResponse r = (UbicacionPedidoResponse) resultado;

        if (r != null && r.getRespuesta() != null) {
            // Success needs id 1 and a non-empty location. An id of 1 with no location means the
            // article has no pending line.
            if (r.getRespuesta().getId() == 1 && r.getUbicacion() != null && !r.getUbicacion().isEmpty()) {
                lineaActual = r;

                if (r.getArticulo() != null) {
                    lblCodigo.setText(r.getArticulo().getCodigo());
                    lblDescripcion.setText(r.getArticulo().getDescripcion());
                }
                // Falls back to "1", the quantity requested, when the reply has no unit.
                lblCantidad.setText(r.getUnidad() != null ? Comun.getNumeroFormateado(r.getUnidad().getUnid1()) : "1");
                // Un código que formatearUbicacion no reconoce se muestra tal cual.
                String formateada = Comun.formatearUbicacion(r.getUbicacion(), 1);
                lblUbicacion.setText(formateada.isEmpty() ? r.getUbicacion() : Comun.colorearUbicacion(formateada, this));
                lblContenedor.setText(r.getMatricula());

                setEstado(Estado.UBICACION);
                // Cada línea se guarda con su propio ticket.
                llamadas.ticket();
            } else if (r.getRespuesta().getId() == 1) {
                msg = getString(R.string.articulo_no_esta_pendiente_servir);
            } else {
                msg = r.getRespuesta().getMensaje();
            }
        } else {
            msg = getString(R.string.error_cargar_linea);
        }

        if (!msg.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    private void validarSetLinea(Object resultado) {
        Respuesta r = (Respuesta) resultado;

        // Here any positive id counts as success, not only 1.
        if (r != null && r.getId() > 0) {
            Comun.sonidoCorrecto(this);

            // "COMPLETO..." indica que con esta línea el pedido queda servido.
            if (r.getMensaje() != null && r.getMensaje().startsWith("COMPLETO"))
                Toast.makeText(getApplicationContext(), getString(R.string.pedido_completo) + ". " + getString(R.string.retire_contenedor), Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getApplicationContext(), R.string.linea_guardada_correctamente, Toast.LENGTH_SHORT).show();

            // clear drops lineaActual, so pressing back afterwards leaves the screen instead of
            // going through goAtras.
            clear();
        } else {
            // A failed save gets a new ticket and keeps the line and the CONTENEDOR state, so the
            // container can be read again.
            llamadas.ticket();
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, r != null ? r.getMensaje() : getString(R.string.error_guardar_linea));
        }
    }

    private void clear() {
        lineaActual = null;
        ssccDestino = "";

        lblCodigo.setText("");
        lblDescripcion.setText("");
        lblCantidad.setText("");
        lblUbicacion.setText("");
        lblContenedor.setText("");

        setEstado(Estado.ARTICULO);
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object resultado) {
        switch (metodo) {
            case "getTicket":
                // Whatever validarTicket returns replaces the ticket; setLinea's empty check is
                // the only guard against a bad one.
                ticket = llamadas.validarTicket(resultado);
                break;
            case "getPickingInverso":
                validarLinea(resultado);
                break;
            case "setPickingInverso":
                validarSetLinea(resultado);
                break;
        }
    }

    @Override
    public void onSi() {
        // Saves with the ssccDestino stored when the differing container was read.
        setLinea();
    }

    @Override
    public void onAtras() {
        // Discards the current line and returns to ARTICULO without leaving the screen.
        clear();
    }

    @Override
    public void onBackPressed() {
        // With a line loaded, back goes through goAtras instead of closing the screen; with no
        // line loaded it leaves normally.
        if (lineaActual != null)
            Comun.goAtras(this);
        else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing at destruction would leak its window, so it is dismissed here.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
