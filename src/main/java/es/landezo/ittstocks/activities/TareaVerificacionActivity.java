/*
 * Runs a warehouse verification screen in three steps: it loads the third party assigned to the
 * user, then that party's pending orders, and lets the operator pick an order by scanning the
 * location of its first container. It then requires every container of that order to be scanned
 * before asking the web service to ship them. Calls made through Llamadas return asynchronously in
 * onAsyncTaskReturn, which hands each result to a validar* handler by method name. Those handlers
 * move a three-state machine that decides what a scan means and which list is visible. Dialog
 * buttons and request codes returned to onActivityResult trigger unassignment, exit or reloading
 * of orders.
 */
package es.landezo.ittstocks.activities;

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
import es.landezo.ittstocks.adapters.ContenedoresUbicacionSalidaAdapter;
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
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionesRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

public class TareaVerificacionActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener, MensajeSimpleAceptarFragment.AceptarListener, MensajeSimpleSiNoFragment.MensajeFragmentSiNoListener {
    
    /**
     * In INICIO scans are ignored, because confirmarLectura only acts in PEDIDOS and CONTENEDORES;
     * the screen leaves INICIO once the first order list is loaded.
     */
    private enum Estado {
        INICIO,
        PEDIDOS,
        CONTENEDORES
    }

    /**
     * Changed only through setEstado, which also updates the label and the visible list.
     */
    private Estado mEstado;

    /**
     * One progress dialog shared by every web service call: the first call creates it, later calls
     * only change its message, and onDestroy dismisses it.
     */
    private ProgressDialog dialog;

    private Llamadas llamadas;

    private TextView lblTercero, lblPedido, lblConfirme;

    private Button btnDesasignar;

    private ListView lv, lvContenedores;

    /**
     * Null until validarTercero accepts a response; goDesasignar, cargarPedidosTercero,
     * desasignarTerceroUsuario and goVerificarExpedicion do nothing while it is null.
     */
    private Tabla terceroActual;

    /**
     * The adapter holds this same list instance, so limpiarPedidos clears and refills it in place
     * instead of replacing it.
     */
    private List<DatosExpedicion> pedidos;
    private TareaVerificacionAdapter adapter;
    private DatosExpedicion pedidoActual;

    /**
     * Containers of the selected order that must all be scanned; refilled in place by selectPedido
     * for the same adapter reason as pedidos.
     */
    private List<ContenedorExpedicion> contenedores;

    /**
     * Returning from a message opened with this code closes the activity.
     */
    private final int VOLVER_REQ = 10;

    /**
     * Returning from the "no orders" message with this code reads the chosen option in
     * onActivityResult.
     */
    private final int PEDIDOS_REQ = 100;

    /**
     * Returning from the verification screen with this code reloads the order list.
     */
    private final int VERIFICAR_REQ = 1000;

    /**
     * Remembers the argument of the last desasignarTerceroUsuario call so the response handler
     * knows whether to finish (true) or load the next third party (false).
     */
    private boolean desasignacionNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarea_verificacion);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views, listeners and the first web service call are set up only when Comun.cargarCreate
        // returns true.
        if(Comun.cargarCreate(this)){
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Typed input follows the same leer path as a scanned barcode.
                    leer(txtConsulta.getText().toString());
                }
            });

            btnDesasignar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDesasignar();
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectPedido((DatosExpedicion)parent.getAdapter().getItem(position));
                }
            });
        }
    }

    /**
     * Views must be bound before setEstado, which writes to lblConfirme and the lists;
     * cargarTercero comes last because it starts the asynchronous chain tercero, then pedidos.
     */
    private void loadActivity() {
        lblTercero = (TextView)findViewById(R.id.lblTareaVerificacionTercero);
        lblPedido = (TextView)findViewById(R.id.lblTareaVerificacionPedido);
        lblConfirme = (TextView)findViewById(R.id.lblTareaVerificacionConfirme);
        lv = (ListView)findViewById(R.id.lvTareaVerificacionPedidos);
        lvContenedores = (ListView)findViewById(R.id.lvTareaVerificacionContenedores);
        btnDesasignar = (Button)findViewById(R.id.btnTareaVerificacionDesasignar);

        llamadas = new Llamadas(this, this);

        initScanner(true);

        setEstado(Estado.INICIO);

        cargarTercero();
    }

    /*
     * Si hay un tercero seleccionado, mostrar mensaje para confirmar la desasignación
     */
    private void goDesasignar(){
        if(terceroActual != null){
            Comun.mensajeSimpleSi(this, getString(R.string.desea_desasignar_tercero));
        }
    }

    /**
     * INICIO and PEDIDOS both drop the selected order, while CONTENEDORES keeps it because
     * selectPedido has just set it. initLista runs afterwards and leaves visibility unchanged in
     * INICIO.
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

    /**
     * Replaces the inherited scanReceiver with this activity's receiver, so scans are routed to
     * leer.
     */
    private void initScanner(boolean toCreate) {
        setDestroyBarcodes(toCreate);
        scanReceiver = new ScannerResultReceiver();
    }

    /*
     * Procesar la lectura según el estado: ubicación de un pedido o contenedor
     */
    private void confirmarLectura(String value){
        switch (mEstado){
            case PEDIDOS:
                leerPedido(value);
                break;
            case CONTENEDORES:
                leerContenedor(value);
                break;
        }
    }

    /*
     * Recorrer los pedidos para buscar aquel cuyo primer contenedor se encuentre en la ubicación leída
     */
    private void leerPedido(String value){
        String error = "";

        if(pedidos != null && !pedidos.isEmpty()) {
            if (CodigoBarras.esHueco(value)) {
                String hueco = CodigoBarras.getHuecoStandard(value);
                if (!hueco.isEmpty()) {
                    DatosExpedicion pedidoEncontrado = null;

                    for (DatosExpedicion pedido : pedidos) {
                        if (pedido.getListaContenedores() != null && !pedido.getListaContenedores().isEmpty()) {
                            if (pedido.getListaContenedores().get(0).getUbicacionAlt().equalsIgnoreCase(hueco)) {
                                pedidoEncontrado = pedido;
                                break;
                            }
                        }
                    }

                    if (pedidoEncontrado != null) {
                        selectPedido(pedidoEncontrado);
                    } else error = getString(R.string.ubicacion_incorrecta);
                } else {
                    Comun.sonidoError(this);
                    return;
                }
            } else error = getString(R.string.lea_una_ubicacion);
        }

        if(!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /*
     * Comprobar si se lee un contenedor de la lista de contenedores a verificar
     */
    private void leerContenedor(String value){
        if(contenedores != null && !contenedores.isEmpty()) {
            String sscc = CodigoBarras.leerContenedor(this, value);
            if (!sscc.isEmpty()) {
                ContenedorExpedicion contenedor = new ContenedorExpedicion();
                contenedor.setSscc(sscc);

                int index = contenedores.indexOf(contenedor);

                if(index != -1){
                    // Marks the matching list element and redraws the list, so the operator sees
                    // the container checked.
                    contenedores.get(index).setVerificado(1L);
                    if(lvContenedores.getAdapter() != null){
                        ((ContenedoresUbicacionSalidaAdapter)lvContenedores.getAdapter()).notifyDataSetChanged();
                    }
                    // Goods are shipped automatically as soon as the last pending container is
                    // scanned; no button is involved.
                    if(todosVerificados()){
                        darSalidaMercancia();
                    }
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_incorrecto));
                }
            }
        }
    }

    /**
     * Any container whose flag is 0 means not finished, and any other value counts as verified. A
     * null list returns false, while an empty list returns true.
     */
    private boolean todosVerificados(){
        if(contenedores != null){
            for(ContenedorExpedicion contenedor : contenedores){
                if(contenedor.getVerificado() == 0L) return false;
            }

            return true;
        }

        return false;
    }

    /*
     * Llamar al WS para dar salida a la mercancia
     */
    private void darSalidaMercancia(){
        if(contenedores != null && !contenedores.isEmpty()){
            if(dialog == null)
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.dando_salida_mercancia));
            else dialog.setMessage(getString(R.string.dando_salida_mercancia));

            List<String> listaContenedores = new ArrayList<>();

            for(ContenedorExpedicion contenedor : contenedores) listaContenedores.add(contenedor.getSscc());

            llamadas.ubicarPaletAlternativoExterior(listaContenedores, dialog);
        }
    }

    /*
     * Comprobar el resultado de la respuesta a las salida de mercancía
     */
    private void validarDarSalidaMercancia(Object objAsyncTaskResult){
        String error = "";
        boolean bError = true;

        if (objAsyncTaskResult != null) {
            Respuesta respuesta = (Respuesta) objAsyncTaskResult;

            if (respuesta.getId() == 1) {
                bError = false;
                error = getString(R.string.retire_contenedores_ubicacion);
            } else error = respuesta.getMensaje();
        } else error = getString(R.string.error_dar_salida_mercancia);

        if(!error.isEmpty()){
            if(bError){
                Pantallas.goMostrarMensajeError(this, error);
            } else {
                Comun.sonidoCorrecto(this, R.raw.victoria);
                Comun.mensajeSimple(this, error);
            }
        }
    }

    /**
     * confirmarLectura changes views, so it is run through runOnUiThread, which executes at once
     * when already on the UI thread and otherwise posts it there.
     */
    private void leer(final String value){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(value);
            }
        });
    }

    private void limpiarInputs(){
        txtConsulta.setText("");
    }

    /**
     * An Enter signal from the scanner submits the text field only while that field has focus.
     */
    private void pulsarEnter(){
        if(txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /*
     * Si está abierto algún dialog, cerrarlo
     */
    private void dismissDialogs(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /*
     * Cargar los datos del tercero asignado al usuario
     */
    private void cargarTercero(){
        if(dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_terceros));
        else dialog.setMessage(getString(R.string.cargando_terceros));

        llamadas.terceroUsuario(1, 0L, 0L, 0L, 0L, dialog);
    }

    /*
     * Validar los datos del tercero que se le ha asignado al usuario
     */
    private void validarTercero(Object objAsyncTaskResult){
        String error = "";

        if(objAsyncTaskResult != null){
            TablasResponse response = (TablasResponse)objAsyncTaskResult;

            if(response.getRespuesta() != null){
                if(response.getRespuesta().getId() == 1){
                    if(response.getTabla() != null && !response.getTabla().isEmpty()){
                        rellenarTercero(response.getTabla().get(0));
                    } else error = getString(R.string.no_tercero_pedidos_pendientes_verificar);
                } else error = response.getRespuesta().getMensaje();
            } else error = getString(R.string.error_cargar_terceros);
        } else  error = getString(R.string.error_cargar_terceros);

        if(!error.isEmpty()){
            Pantallas.goMostrarMensajeError(this, error, VOLVER_REQ);
        }
    }

    /**
     * Once the third party is stored, its orders are requested right away.
     */
    private void rellenarTercero(Tabla tercero){
        if(tercero != null) {
            this.terceroActual = tercero;
            lblTercero.setText(tercero.getNombre());
            cargarPedidosTercero();
        }
    }

    /*
     * Cargar los datos de los pedidos que tiene el tercero asignado
     */
    private void cargarPedidosTercero(){
        if(terceroActual != null) {
            if (dialog == null)
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_pedidos));
            else dialog.setMessage(getString(R.string.cargando_pedidos));

            long idCliente = Cadenas.parseLong(terceroActual.getCodigo(), 0L);
            llamadas.pedidosTercero(idCliente, 0L, 0L, 0L, 0L, 1, dialog);
        }
    }

    /*
     * Comprobar si existen pedidos del tercero y mostrarlos para escanear la ubicación del palet alternativo
     */
    private void validarPedidosTercero(Object objAsyncTaskResult){
        String error = "";
        boolean bError = true;

        if (objAsyncTaskResult != null) {
            ExpedicionesRespuesta expedicionesRespuesta = (ExpedicionesRespuesta)objAsyncTaskResult;

            if(expedicionesRespuesta.getRespuesta() != null){
                if(expedicionesRespuesta.getRespuesta().getId() == 1) {
                    if (expedicionesRespuesta.getLista() != null && !expedicionesRespuesta.getLista().isEmpty()) {
                        setEstado(Estado.PEDIDOS);

                        limpiarPedidos();
                        pedidos.addAll(expedicionesRespuesta.getLista());
                        refrescarPedidos();

                        for (DatosExpedicion pedido : pedidos) {
                            Comun.inicioTareaDetalle(this, Comun.VERIFICACION_PEDIDO_SALIDA_PDA_AUTOMATICA, 16L,
                                    pedido.getIdExpedicion(), "");
                        }
                    } else {
                        error = getString(R.string.tercero_asignado_sin_pedidos_cargar_siguiente);
                        bError = false;
                    }
                } else error = expedicionesRespuesta.getRespuesta().getMensaje();
            } else error = getString(R.string.error_cargar_pedidos);
        } else error = getString(R.string.error_cargar_pedidos);

        if(!error.isEmpty()){
            if(bError){
                Pantallas.goMostrarMensajeError(this, error, mEstado == Estado.INICIO ? VOLVER_REQ : 0);
            } else {
                Pantallas.goMostrarMensajeError(this, error, new String[]{ getString(R.string.aceptar), getString(R.string.cancelar) }, PEDIDOS_REQ);
            }
        }
    }

    /**
     * PEDIDOS shows the order list and CONTENEDORES shows the container list; any other state
     * leaves both as they are.
     */
    private void initLista(){
        if(mEstado == Estado.PEDIDOS) {
            lvContenedores.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        } else if(mEstado == Estado.CONTENEDORES){
            lvContenedores.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    /*
     * Limpiar la lista de pedidos, para cargar los nuevos que tenga asignados el tecero
     */
    private void limpiarPedidos() {
        if(pedidos == null) pedidos = new ArrayList<>();
        else pedidos.clear();
    }

    /**
     * The adapter is created once, on the first load, and later loads only notify it.
     */
    private void refrescarPedidos(){
        if(adapter == null) {
            adapter = new TareaVerificacionAdapter(getApplicationContext(), pedidos);
            lv.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    /*
     * Llamada para desasignar el tercero asignado al usuario actual
     */
    private void desasignarTerceroUsuario(boolean fIrVolver){
        if(terceroActual != null) {
            this.desasignacionNormal = fIrVolver;

            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.desasignando_tercero));
            } else dialog.setMessage(getString(R.string.desasignando_tercero));

            long idCliente = Cadenas.parseLong(terceroActual.getCodigo(), 0L);
            llamadas.desasignarTerceroUsuario(idCliente, 1, dialog);
        }
    }

    /*
     * Comprobar la respuesta a la llamada para desasignar el tercero
     */
    private void validarDesasignarTerceroUsuario(Object objAsyncTaskResult){
        String error = "";

        if(objAsyncTaskResult != null){
            Respuesta respuesta = (Respuesta)objAsyncTaskResult;

            if(respuesta.getId() == 1) {
                if(desasignacionNormal){
                    if(pedidos != null) {
                        for (DatosExpedicion pedido : pedidos) {
                            Comun.inicioTareaDetalle(this, Comun.VERIFICACION_PEDIDO_SALIDA_PDA_AUTOMATICA, 17L,
                                    pedido.getIdExpedicion(), "");
                        }
                    }
                    finish();
                } else cargarTercero();
            } else error = respuesta.getMensaje();
        } else error = getString(R.string.error_desasignar_tercero);

        if(!error.isEmpty()){
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /*
     * Mostrar los datos del pedido seleccionado y la lista de sus contenedores
     */
    private void selectPedido(DatosExpedicion pedido){
        if(pedido != null) {
            pedidoActual = pedido;
            lblPedido.setText(pedidoActual.getSerie() + " " + pedidoActual.getNumero());

            if (pedidoActual.getListaContenedores() != null) {
                if(contenedores == null) contenedores = new ArrayList<>();
                else contenedores.clear();

                contenedores.addAll(pedidoActual.getListaContenedores());

                if(lvContenedores.getAdapter() == null){
                    lvContenedores.setAdapter(new ContenedoresUbicacionSalidaAdapter(getApplicationContext(), contenedores));
                } else ((ContenedoresUbicacionSalidaAdapter)lvContenedores.getAdapter()).notifyDataSetChanged();
                setEstado(Estado.CONTENEDORES);
            }
        }
    }

    /*
     * Llamada al pantalla para verificar el pedido seleccionado
     */
    private void goVerificarExpedicion(){
        if(terceroActual != null && pedidoActual != null){
            long idExpedicion = pedidoActual.getIdExpedicion();
            long idPedidoSalida = pedidoActual.getIdPedidoSalida();
            long idCarga = pedidoActual.getIdCarga();

            Pantallas.goVerificarExpedicion(this, idExpedicion, pedidoActual.getSerie() + " " + pedidoActual.getNumero(), terceroActual.getNombre(), pedidoActual.getSuPedido(),
                    idPedidoSalida, idCarga, true, true, VERIFICAR_REQ);
        }
    }

    /**
     * Both Yes callbacks unassign the third party and then finish the activity once the call
     * succeeds.
     */
    @Override
    public void onSi() {
        desasignarTerceroUsuario(true);
    }

    @Override
    public void onSi2() {
        desasignarTerceroUsuario(true);
    }

    /**
     * No in the back-button question leaves the screen without unassigning.
     */
    @Override
    public void onNo() {
        finish();
    }

    /**
     * Accepting a simple message opens verification of the selected order; this does nothing when
     * no order is selected.
     */
    @Override
    public void onAceptar() {
        goVerificarExpedicion();
    }

    /**
     * Maps the Llamadas method name to an index and then dispatches on it; names that are not
     * listed stay at -1 and are ignored.
     */
    @Override
    public void onAsyncTaskReturn(String method, Object objAsyncTaskResult) {
        int res = -1;

        switch(method){
            case "getTerceroUsuario":
                res = 0;
                break;
            case "getPedidosTercero":
                res = 1;
                break;
            case "desasignarTerceroUsuario":
                res = 2;
                break;
            case "ubicarPaletAlternativoExterior":
                res = 3;
                break;
            default:
                break;
        }

        switch(res){
            case 0:
                validarTercero(objAsyncTaskResult);
                break;
            case 1:
                validarPedidosTercero(objAsyncTaskResult);
                break;
            case 2:
                validarDesasignarTerceroUsuario(objAsyncTaskResult);
                break;
            case 3:
                validarDarSalidaMercancia(objAsyncTaskResult);
                break;
        }
    }

    /**
     * From the container list, back returns to the order list and drops the selected order.
     * Otherwise it asks whether to unassign the third party.
     */
    @Override
    public void onBackPressed() {
        if(mEstado == Estado.CONTENEDORES){
            setEstado(Estado.PEDIDOS);
        } else {
            Comun.mensajeSimpleSiNo(this, getString(R.string.desea_desasignar_tercero));
        }
    }

    /**
     * The three request checks are independent. VOLVER_REQ finishes the activity and VERIFICAR_REQ
     * reloads orders whatever the result code. PEDIDOS_REQ acts only on RESULT_OK: option "1"
     * unassigns and loads the next third party, and option "2" unassigns and finishes.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if(requestCode == VOLVER_REQ){
            finish();
        }

        if(requestCode == PEDIDOS_REQ){
            if(resultCode == RESULT_OK){
                String opcion = intent.getStringExtra("result");
                switch (opcion){
                    case "1":
                        desasignarTerceroUsuario(false);
                        break;
                    case "2":
                        desasignarTerceroUsuario(true);
                        break;
                }
            }
        }

        if(requestCode == VERIFICAR_REQ){
            setEstado(Estado.PEDIDOS);
            cargarPedidosTercero();
        }
    }

    /**
     * The refresh item reloads the current third party's orders; any other item is left to the
     * default handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actualizar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actualizar) {
            cargarPedidosTercero();
        } else return false;

        return true;
    }

    /**
     * Closes the dialog so it does not outlive the window, and closes the verification task opened
     * for each order.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        dismissDialogs();
        Comun.cerrarTarea(this, Comun.VERIFICACION_PEDIDO_SALIDA_PDA_AUTOMATICA);
    }

    /**
     * A barcode arrives in the "value" extra and is read like typed input; on models where
     * ModeloPDA.isControlEAN is true, the text field is also cleared. A broadcast with no value
     * but enter="1" acts as an Enter key press.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")){
                String barcode = intent.getStringExtra("value");
                if(barcode != null && !barcode.isEmpty()) {
                    leer(barcode);
                    if(ModeloPDA.isControlEAN(Comun.modeloId)){
                        limpiarInputs();
                    }
                } else {
                    String enter = intent.getStringExtra("enter");
                    if (enter !=null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }
}
