/*
 * Runs a packing check on a handheld scanner. On start it asks through Llamadas for the third
 * party linked to the user, then loads that party's pending orders into a list. Reading a location
 * barcode, or tapping a row, picks an order and switches the screen to its containers. Each
 * scanned SSCC marks a container as verified, and when all are verified the containers go to the
 * server as one list. Server replies come back through onAsyncTaskReturn, keyed by call name, and
 * each validar method picks the next call or screen. mEstado decides which list shows and how a
 * read is treated, and a single progress dialog in dialog is reused by every call.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresEmpaquetarAdapter;
import es.landezo.ittstocks.adapters.TareaVerificacionAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleAceptarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.EmpaquetadoContenedor;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionesRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetado;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * The listener interfaces let the yes, yes/no and accept dialogs and the async calls report back
 * here, through onSi, onSi2, onNo, onAceptar and onAsyncTaskReturn.
 */
public class TareaEmpaquetadoActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener, MensajeSimpleAceptarFragment.AceptarListener, MensajeSimpleSiNoFragment.MensajeFragmentSiNoListener{
    private Llamadas llamadas;
    private TextView lblTercero, lblPedido, lblConfirme;
    private ListView lv, lvContenedores;
    private Button btnDesasignar;
    private TareaVerificacionAdapter adapter;
    private ProgressDialog dialog;
    /**
     * Set by desasignarTerceroUsuario. When true, a successful unassign finishes the activity;
     * when false, it loads a new third party instead.
     */
    private boolean desasignacionNormal;
    /**
     * INICIO lasts until orders first load, PEDIDOS is active while an order is being chosen, and
     * CONTENEDORES is active while that order's containers are scanned.
     */
    private Estado mEstado;
    private List<DatosExpedicion> pedidos;
    private List<ContenedorExpedicion> contenedores;

    private DatosExpedicion pedidoActual;
    private Tabla terceroActual;

    /**
     * Request codes read in onActivityResult. VOLVER_REQ closes the activity, PEDIDOS_REQ reads
     * the user's choice after an empty order load, and EMPAQUETAR_REQ reloads the orders.
     */
    private final int VOLVER_REQ = 10, PEDIDOS_REQ = 100, EMPAQUETAR_REQ = 1000;
    /**
     * 0 means no dispatch has been confirmed yet. validarDarSalidaMercancia sets it from the
     * server reply, and while it is above 0 the next successful order reload opens
     * SalidaContenedoresActivity.
     */
    private long idEmpaquetadoActual = 0;

    private enum Estado{
        INICIO, PEDIDOS, CONTENEDORES
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarea_verificacion);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // If cargarCreate returns false, setup stops here: no views are looked up and no listeners
        // are attached.
        if (!Comun.cargarCreate(this))
            return;

        // Must run before the listeners below, because it is what assigns btnDesasignar and lv;
        // without it both would still be null.
        loadActivity();

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
            }
        });

        btnDesasignar.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               goDesasignar();
                                           }
                                       }
        );

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Tapping a row selects the order directly, with no location scan, and goes to the
                // containers view through the same selectPedido path.
                selectPedido((DatosExpedicion)parent.getAdapter().getItem(pos));
            }
        });
    }

    private void loadActivity(){
        lblTercero = findViewById(R.id.lblTareaVerificacionTercero);
        lblPedido = findViewById(R.id.lblTareaVerificacionPedido);
        lblConfirme = findViewById(R.id.lblTareaVerificacionConfirme);
        lv = findViewById(R.id.lvTareaVerificacionPedidos);
        lvContenedores = findViewById(R.id.lvTareaVerificacionContenedores);
        btnDesasignar = findViewById(R.id.btnTareaVerificacionDesasignar);

        llamadas = new Llamadas(this, this);

        initScanner(true);

        // initLista has no branch for INICIO, so both lists keep the visibility set in the layout
        // until the orders arrive.
        setEstado(Estado.INICIO);

        // Starts the chain of calls: third party, then its orders through validarTercero and
        // rellenarTercero.
        cargarTercero();
    }

    /**
     * Only asks when a third party is loaded; a "yes" arrives in onSi, which unassigns and then
     * finishes.
     */
    private void goDesasignar(){
        if (terceroActual != null)
            Comun.mensajeSimpleSi(this, getString(R.string.desea_desasignar_tercero));
    }

    /**
     * INICIO and PEDIDOS clear the selected order. CONTENEDORES keeps it, because selectPedido
     * sets pedidoActual before switching to that state.
     */
    private void setEstado(Estado estado){
        switch (estado){
            case INICIO:
                mEstado = Estado.INICIO;
                clearPedido();
                lblConfirme.setText(getString(R.string.confirme_pedido));
                break;
            case PEDIDOS:
                mEstado = Estado.PEDIDOS;
                clearPedido();
                lblConfirme.setText(getString(R.string.confirme_pedido));
                break;
            case CONTENEDORES:
                mEstado = Estado.CONTENEDORES;
                lblConfirme.setText(getString(R.string.confirme_contenedores));
                break;
        }
        initLista();
    }

    private void clearPedido(){
        pedidoActual = null;
        lblPedido.setText("");
    }

    private void initScanner(boolean destroyScanner){
        setDestroyBarcodes(destroyScanner);
        scanReceiver = new TareaEmpaquetadoActivity.ScannerResultReceiver();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Only the scanner's SCANRESULT broadcast is handled. An empty or missing value with
            // enter "1" acts as a press of Enter on the text box.
            if ((intent.getAction() != null) && (intent.getAction().equals("android.intent.action.SCANRESULT"))) {
                String value = intent.getStringExtra("value");
                if (value != null && !value.isEmpty()){
                    leer(value);
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    String enter = intent.getStringExtra("enter");

                    if ((enter != null) && (enter.equals("1"))){
                        pulsarEnter();
                    }
                }
            }
        }
    }

    /**
     * Reads in INICIO fall through the switch and are ignored, so scans before the orders load do
     * nothing.
     */
    private void confirmarLectura(final String lecturaFinal){
        switch (mEstado){
            case PEDIDOS:
                leerPedido(lecturaFinal);
                break;
            case CONTENEDORES:
                leerContenedor(lecturaFinal);
                break;
        }
    }

    /**
     * Accepts only location barcodes. It picks the first order whose first container's alternate
     * location equals the standardised location, ignoring case. With no orders loaded, the read is
     * dropped silently.
     */
    private void leerPedido(String lectura){
        String mensaje = "";

        if ((pedidos != null) && (!pedidos.isEmpty())){
            if (CodigoBarras.esHueco(lectura)){
                String ubicacion = CodigoBarras.getHuecoStandard(lectura);

                if (!ubicacion.isEmpty()){
                    DatosExpedicion buscado = null;

                    for (DatosExpedicion pedido : pedidos){
                        // Only the first container of each order is compared, so an order is found
                        // only by the location of its first container.
                        if ((pedido.getListaContenedores() != null) && (!pedido.getListaContenedores().isEmpty()) && (pedido.getListaContenedores().get(0).getUbicacionAlt().equalsIgnoreCase(ubicacion))){
                            buscado = pedido;
                            break;
                        }
                    }

                    if (buscado != null){
                        selectPedido(buscado);
                    } else {
                        mensaje = getString(R.string.ubicacion_incorrecta);
                    }
                } else {
                    // An empty standardised location gives only the error sound, because mensaje
                    // stays empty and the block below does not run.
                    Comun.sonidoError(this);
                }
            } else {
                mensaje = getString(R.string.lea_una_ubicacion);
            }
        }

        // Each case that sets a message plays the error sound and shows it.
        if (!mensaje.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * Silent when no order is selected. An empty SSCC from CodigoBarras.leerContenedor is also
     * ignored without any sound.
     */
    private void leerContenedor(String lectura){
        if ((contenedores == null) || (contenedores.isEmpty()))
            return;

        String sscc = CodigoBarras.leerContenedor(this, lectura);

        if (!sscc.isEmpty()){
            //  Buscamos por sscc

            ContenedorExpedicion contenedor = new ContenedorExpedicion();

            contenedor.setSscc(sscc);

            // The probe object carries only the SSCC, so whether a container is found depends on
            // how ContenedorExpedicion defines equals.
            int indice = contenedores.indexOf(contenedor);

            if (indice != -1){
                contenedores.get(indice).setVerificado(1);

                if (lvContenedores.getAdapter() != null) {
                    ((ContenedoresEmpaquetarAdapter)lvContenedores.getAdapter()).notifyDataSetChanged();
                }

                if (todosVerificados()){
                    darSalidaMercancia();
                }
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_incorrecto));
            }
        }
    }

    /**
     * Returns false when contenedores is null and as soon as any item has verificado 0. An empty
     * list gives true, because the loop never runs.
     */
    private boolean todosVerificados(){
        boolean todos = false;

        if (contenedores != null){
            for (ContenedorExpedicion item : contenedores){
                if (item.getVerificado() == 0){
                    return false;
                }
            }

            todos = true;
        }

        return todos;
    }

    /**
     * Builds one ListaEmpaquetado with option 2 and one EmpaquetadoContenedor for each container,
     * holding its expedition id and SSCC. The reply arrives as darSalidaContenedores.
     */
    private void darSalidaMercancia(){
        if ((contenedores == null) || (contenedores.isEmpty()))
            return;

        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.dando_salida_mercancia));
        else
            dialog.setMessage(getString(R.string.dando_salida_mercancia));

        ListaEmpaquetado nuevaLista = new ListaEmpaquetado();

        nuevaLista.setOpcion(2);

        for (ContenedorExpedicion contenedor : contenedores){
            EmpaquetadoContenedor local = new EmpaquetadoContenedor();

            // The ids come from the DatosExpedicion set up in selectPedido.
            local.setIdExpedicion(contenedor.getDatos().getIdExpedicion());
            local.setSscc(contenedor.getSscc());

            // The third party id is set only while the list's value is 0, so the first container
            // that supplies a nonzero id decides it.
            if (nuevaLista.getIdTercero() == 0)
                nuevaLista.setIdTercero(contenedor.getDatos().getIdTercero());

            nuevaLista.getLista().add(local);
        }

        nuevaLista.getLista();

        llamadas.darSalidaContenedores(nuevaLista, dialog);
    }

    /**
     * A reply with id 1 counts as success; any other id shows the server's message as an error,
     * and a null result shows a generic error.
     */
    private void validarDarSalidaMercancia(Object result){
        String mensaje = "";

        boolean mostrarError = true;

        if (result != null) {
            Respuesta respuesta = (Respuesta) result;

            if (respuesta.getId() == 1){
                mostrarError = false;

                try {
                    // The server's message is read as the packing id. If it is not a number, the
                    // exception is swallowed and idEmpaquetadoActual keeps its previous value.
                    idEmpaquetadoActual = Long.valueOf(respuesta.getMensaje());
                } catch (Exception e){

                }

                mensaje = getString(R.string.retire_contenedores_ubicacion);
            } else {
                mensaje = respuesta.getMensaje();
            }
        } else {
            mensaje = getString(R.string.error_dar_salida_mercancia);
        }

        if (!mensaje.isEmpty()) {
            if (mostrarError){
                Pantallas.goMostrarMensajeError(this, mensaje);
            } else {
                Comun.sonidoCorrecto(this, R.raw.victoria);
                Comun.mensajeSimple(this, mensaje);
                // Reloads the orders. With idEmpaquetadoActual now above 0, a successful reload in
                // validarPedidosTercero moves on to SalidaContenedoresActivity.
                cargarPedidosTercero();
            }
        }
    }

    /**
     * Both the scanner receiver and the button come through here, so confirmarLectura always runs
     * on the UI thread, whatever thread delivered the read.
     */
    private void leer(final String data){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    private void limpiarInputs(){
        txtConsulta.setText("");
    }

    /**
     * An Enter sent by the scanner only submits the typed text if the text box has focus.
     */
    private void pulsarEnter(){
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    private void dismissDialogs(){
        if ((dialog != null) && (dialog.isShowing()))
            dialog.dismiss();
    }

    private void cargarTercero(){
        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_terceros));
        else
            dialog.setMessage(getString(R.string.cargando_terceros));

        // The reply is handled in onAsyncTaskReturn under the name getTerceroUsuario, which calls
        // validarTercero.
        llamadas.terceroUsuario(2, 4, 0, 0, 0, this.dialog);
    }

    /**
     * Only the first row of the returned table is used. Every failure shows an error with
     * VOLVER_REQ, so when that message screen returns, onActivityResult closes the activity.
     */
    private void validarTercero(Object result){
        String mensaje = "";

        if (result != null) {
            TablasResponse respuestaTerceros = (TablasResponse) result;

            if (respuestaTerceros.getRespuesta() != null){
                if (respuestaTerceros.getRespuesta().getId() == 1){
                    if ((respuestaTerceros.getTabla() != null) && (!respuestaTerceros.getTabla().isEmpty()))
                        rellenarTercero(respuestaTerceros.getTabla().get(0));
                    else
                        mensaje = getString(R.string.no_tercero_pedidos_pendientes_verificar);
                } else {
                    mensaje = respuestaTerceros.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_terceros);
            }
        } else {
            mensaje = getString(R.string.error_cargar_terceros);
        }

        if (!mensaje.isEmpty()){
            Pantallas.goMostrarMensajeError(this, mensaje, VOLVER_REQ);
        }
    }

    private void rellenarTercero(Tabla tercero){
        if (tercero != null){
            terceroActual = tercero;

            lblTercero.setText(terceroActual.getNombre());

            cargarPedidosTercero();
        }
    }

    /**
     * Does nothing until a third party is loaded. The reply is handled in validarPedidosTercero.
     */
    private void cargarPedidosTercero(){
        if (terceroActual != null) {
            if (dialog == null)
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_pedidos));
            else
                dialog.setMessage(getString(R.string.cargando_pedidos));

            long idTercero = Cadenas.parseLong(terceroActual.getCodigo(), 0);

            llamadas.pedidosTercero(idTercero, 4, 0, 0, 0, 2, this.dialog);
        }
    }

    /**
     * Three outcomes. A non-empty list shows the orders. An empty list is not an error: it offers
     * accept or cancel through PEDIDOS_REQ, but only when no dispatch is pending. Any failure
     * shows an error.
     */
    private void validarPedidosTercero(Object result){
        String mensaje = "";
        boolean mostrarError = true;

        if (result != null) {
            ExpedicionesRespuesta respuestaExpediciones = (ExpedicionesRespuesta) result;

            if (respuestaExpediciones.getRespuesta() != null){
                if (respuestaExpediciones.getRespuesta().getId() == 1){
                    if ((respuestaExpediciones.getLista() != null) && (!respuestaExpediciones.getLista().isEmpty())){
                        // Switching to PEDIDOS first clears any selected order and shows the
                        // orders list before it is refilled.
                        setEstado(Estado.PEDIDOS);

                        limpiarPedidos();

                        pedidos.addAll(respuestaExpediciones.getLista());

                        refrescarPedidos();
                    } else {
                        mostrarError = false;

                        if (idEmpaquetadoActual == 0){
                            mensaje = getString(R.string.tercero_asignado_sin_pedidos_cargar_siguiente_empaquetar);
                        }
                    }
                } else {
                    mensaje = respuestaExpediciones.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_pedidos);
            }
        } else {
            mensaje = getString(R.string.error_cargar_pedidos);
        }

        if (!mensaje.isEmpty()) {
            if (mostrarError)
                Pantallas.goMostrarMensajeError(this, mensaje, (mEstado == Estado.INICIO) ? VOLVER_REQ : 0);
            else
                Pantallas.goMostrarMensajeError(this, mensaje, new String[] {getString(R.string.aceptar), getString(R.string.cancelar)}, PEDIDOS_REQ);
        } else {
            // Reached with an empty message on any successful reload. So after a dispatch sets the
            // id, the next reload, with or without remaining orders, opens
            // SalidaContenedoresActivity with that id and finishes this activity.
            if (idEmpaquetadoActual > 0){
                Intent intent = new Intent(this, SalidaContenedoresActivity.class);

                intent.putExtra("id", idEmpaquetadoActual);

                startActivity(intent);

                finish();
            }
        }
    }

    /**
     * INICIO leaves both lists as they are; only PEDIDOS and CONTENEDORES swap which one is
     * visible.
     */
    private void initLista(){
        if (mEstado == Estado.PEDIDOS){
            lvContenedores.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        } else if (mEstado == Estado.CONTENEDORES){
            lvContenedores.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the same list in place rather than replacing it, so the adapter built in
     * refrescarPedidos keeps pointing at the live data.
     */
    private void limpiarPedidos(){
        if (pedidos == null)
            pedidos = new ArrayList<>();
        else
            pedidos.clear();
    }

    /**
     * The adapter is created once over pedidos; later refreshes only notify it, which works
     * because limpiarPedidos refills that same list object.
     */
    private void refrescarPedidos(){
        if (adapter == null){
            adapter = new TareaVerificacionAdapter(getApplicationContext(), pedidos);

            lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With no third party loaded it does nothing. The volverMain flag is saved for
     * validarDesasignarTerceroUsuario to read when the reply arrives.
     */
    private void desasignarTerceroUsuario(boolean volverMain){
        if (terceroActual == null)
            return;

        desasignacionNormal = volverMain;

        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.desasignando_tercero));
        else
            dialog.setMessage(getString(R.string.desasignando_tercero));

        long idTercero = Cadenas.parseLong(terceroActual.getCodigo(), 0);

        llamadas.desasignarTerceroUsuario(idTercero, 2, this.dialog);
    }

    /**
     * On success it either finishes or starts over with cargarTercero, depending on
     * desasignacionNormal. Any failure only shows the message and keeps the screen.
     */
    private void validarDesasignarTerceroUsuario(Object result){
        String mensaje = "";

        if (result != null) {
            Respuesta respuesta = (Respuesta) result;

            if (respuesta.getId() == 1){
                if (desasignacionNormal){
                    finish();
                } else {
                    cargarTercero();
                }
            } else {
                mensaje = respuesta.getMensaje();
            }
        } else {
            mensaje = getString(R.string.error_desasignar_tercero);
        }

        if (!mensaje.isEmpty()){
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * A null row, or an order with no container list, changes nothing: the state stays PEDIDOS and
     * the lists are not switched.
     */
    private void selectPedido(DatosExpedicion row){
        if (row != null) {
            pedidoActual = row;

            lblPedido.setText(pedidoActual.getSerie() + " " + pedidoActual.getNumero());

            if (pedidoActual.getListaContenedores() != null) {
                // The same contenedores list is cleared and reused, so the adapter made on the
                // first selection shows the new order after notifyDataSetChanged.
                if (contenedores == null)
                    contenedores = new ArrayList<>();
                else
                    contenedores.clear();

                for (ContenedorExpedicion contenedor : pedidoActual.getListaContenedores()) {
                    // Replacing the data object discards whatever the container had before. The
                    // expedition and third party ids are set, and darSalidaMercancia reads them here.
                    contenedor.setDatos(new DatosExpedicion());
                    contenedor.getDatos().setIdExpedicion(pedidoActual.getIdExpedicion());
                    contenedor.getDatos().setIdTercero(pedidoActual.getIdTercero());

                    contenedores.add(contenedor);
                }

                if (lvContenedores.getAdapter() == null) {
                    ContenedoresEmpaquetarAdapter adapter = new ContenedoresEmpaquetarAdapter(getApplicationContext(), contenedores);

                    lvContenedores.setAdapter(adapter);
                } else {
                    ((ContenedoresEmpaquetarAdapter) lvContenedores.getAdapter()).notifyDataSetChanged();
                }

                // Switched last, so the containers list is already filled when it becomes visible.
                setEstado(Estado.CONTENEDORES);
            }
        }
    }

    /**
     * Reached through onAceptar. It sends every container's SSCC to the logistics screen, whose
     * result returns with EMPAQUETAR_REQ.
     */
    private void goEmpaquetar(){
        if ((terceroActual != null) && (pedidoActual != null) && (contenedores != null) && (!contenedores.isEmpty())){
            List<String> todosLogisticos = new ArrayList<>();

            for (ContenedorExpedicion contenedor : contenedores)
                todosLogisticos.add(contenedor.getSscc());

            Pantallas.goCargarLogistico(this, todosLogisticos, true, EMPAQUETAR_REQ);
        }
    }

    /**
     * Confirming the unassign prompt unassigns and then finishes when the server agrees.
     */
    @Override
    public void onSi(){
        desasignarTerceroUsuario(true);
    }

    /**
     * Handled the same way as onSi: unassign, then finish.
     */
    @Override
    public void onSi2(){
        desasignarTerceroUsuario(true);
    }

    /**
     * Declining the back-button prompt closes the screen without unassigning the third party.
     */
    @Override
    public void onNo(){
        finish();
    }

    @Override
    public void onAceptar(){
        goEmpaquetar();
    }

    /**
     * The name picks the validator for each reply; any other name is ignored.
     */
    @Override
    public void onAsyncTaskReturn(String nombre, Object result){
        switch(nombre){
            case "getTerceroUsuario":
                validarTercero(result);
                break;
            case "getPedidosTercero":
                validarPedidosTercero(result);
                break;
            case "desasignarTerceroUsuario":
                validarDesasignarTerceroUsuario(result);
                break;
            case "darSalidaContenedores":
                validarDarSalidaMercancia(result);
                break;
        }
    }

    /**
     * From the containers view, back returns to the orders list and clears the selection. Anywhere
     * else it asks whether to unassign, and both answers end the activity.
     */
    @Override
    public void onBackPressed(){
        if (mEstado == Estado.CONTENEDORES){
            setEstado(Estado.PEDIDOS);
        } else {
            Comun.mensajeSimpleSiNo(this, getString(R.string.desea_desasignar_tercero));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == VOLVER_REQ){
            finish();
        }

        if (requestCode == PEDIDOS_REQ){
            // The data is read only when the result is RESULT_OK. "1" unassigns and loads the next
            // third party, "2" unassigns and closes, and any other value does nothing.
            String valor = resultCode == Activity.RESULT_OK ? data.getStringExtra("result") : "";

            switch (valor){
                case "1":
                    desasignarTerceroUsuario(false);
                    break;
                case "2":
                    desasignarTerceroUsuario(true);
                    break;
            }
        }

        // After the logistics screen returns, the orders view is restored and reloaded, whatever
        // its result code.
        if (requestCode == EMPAQUETAR_REQ) {
            setEstado(Estado.PEDIDOS);

            cargarPedidosTercero();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actualizar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the refresh item is handled here; it reloads the current third party's orders.
        if (id != R.id.actualizar) {
            return false;
        }

        cargarPedidosTercero();

        return true;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Dismisses the shared progress dialog if it is still showing when the activity is
        // destroyed.
        dismissDialogs();
    }
}
