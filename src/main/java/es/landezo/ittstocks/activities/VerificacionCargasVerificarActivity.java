/*
 * Lets the operator check every container of a load, or of one order within that load, by
 * scanning, and then bills it. On creation it reads idCarga, idPedido and volver from the intent,
 * then asks Llamadas for the container list and for a ticket; every reply comes back through
 * onAsyncTaskReturn, keyed by the remote method name. Each scan, typed and confirmed with the
 * button or received from the scanner broadcast, is matched by SSCC against listaContenedores. A
 * match sends that container's current state to the server, and a successful reply flips the local
 * flag and redraws the list. The finish button bills only when every listed container is verified,
 * and a successful billing returns RESULT_OK and closes the screen.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.VerificarExpedicionContenedoresAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener so that the Llamadas instance built with this activity can hand every
 * server reply back to onAsyncTaskReturn.
 */
public class VerificacionCargasVerificarActivity extends BusquedaActivity implements
        EjecucionAsyncTask.AsyncTaskListener{

    /* Variables context */
    private List<ContenedorExpedicion> listaContenedores;
    /**
     * Container of the last scan that matched; validarVerificacion flips this object, so it must
     * stay the same container until the reply for it arrives.
     */
    private ContenedorExpedicion contenedorActual;

    /* Variables views */
    private TextView lblCarga;
    private TextView lblPedido;
    private Button btnTerminar;
    private ListView lvContenedores;

    /* Variables adaptadores */
    private VerificarExpedicionContenedoresAdapter adapter;

    /* Variables generales */
    private Llamadas llamadas;
    /**
     * Set from each getTicket reply and sent with the verify and billing calls; it stays null
     * until the first reply, and a new one is requested after every successful verification.
     */
    private String ticket;
    /**
     * With no intent extras both ids stay 0, so the screen works in whole-load mode for load 0.
     */
    private long idCarga;
    /**
     * Any value above 0 selects order mode for loading, billing and messages; 0 or less means the
     * whole load.
     */
    private long idPedido;
    private boolean volver;
    /**
     * One progress dialog shared by all calls: it is built on first use, and afterwards only its
     * message is changed.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificacion_cargas_verificar);

        // Nothing is wired up unless Comun.cargarCreate returns true.
        if(Comun.cargarCreate(this)){

            loadActivity();

            // btnConsulta and txtConsulta are not declared here and come from BusquedaActivity; a
            // typed code goes through the same path as a scanned one.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });

            // Finishing first checks that every container is verified; billing is only reached
            // from there.
            btnTerminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    comprobarVerificados();
                }
            });

        }

    }

    private void loadActivity(){

        llamadas = new Llamadas(this, this);
        lblCarga = findViewById(R.id.lblVerificacionCargasVerificarCarga);
        lblPedido = findViewById(R.id.lblVerificacionCargasVerificarPedido);
        btnTerminar = findViewById(R.id.btnVerificacionCargasVerificarFinalizar);
        lvContenedores = findViewById(R.id.lvVerificacionCargasVerificarContenedores);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            volver = extras.getBoolean("volver");
            idCarga = extras.getLong("idCarga");
            idPedido = extras.getLong("idPedido");
        }

        lblCarga.setText(String.valueOf(idCarga));
        lblPedido.setText(String.valueOf(idPedido));

        // The scanner receiver is created before the first server calls are issued.
        initScanner(volver);

        // The container request is issued before the ticket request, and the results arrive
        // separately through onAsyncTaskReturn.
        llamadaObtenerContenedores();

        llamadas.ticket();

    }

    private void initScanner(boolean volver) {

        setDestroyBarcodes(volver);

        // scanReceiver is inherited, and here it is only assigned.
        scanReceiver = new ScannerResultReceiver();

    }

    private void leer(final String lectura){

        // runOnUiThread runs the confirmation at once when already on the UI thread and posts it
        // otherwise, so list and dialog changes always happen on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(lectura);
            }

        });

        Comun.hideTeclado(getCurrentFocus(), this);

    }

    private void confirmarLectura(String lectura){

        // An empty result from CodigoBarras.leerContenedor ends the read silently, without an
        // error message.
        String codigo = CodigoBarras.leerContenedor(this, lectura);

        if( ! codigo.isEmpty() ){

            ContenedorExpedicion con = encontrarContenedorLista(codigo);
            if( con != null ) {

                contenedorActual = con;

                // Sends the container's current state, not the new one: verificado 1 sends 1, and
                // any other value, for example 0 or 2, sends 0; the local flag is only flipped
                // once the server accepts.
                if(contenedorActual.getVerificado() == 1){
                    llamadaSetExpedicionSSCCVerificado(1);
                }
                else{
                    llamadaSetExpedicionSSCCVerificado(0);
                }

            } else {
                // For an unknown SSCC, contenedorActual keeps its previous value.
                Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_no_encontrado));

            }
        }
    }

    /**
     * Called only from the scanner receiver, and only on PDA models where ModeloPDA.isControlEAN
     * is true.
     */
    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter(){

        // An enter broadcast reads the text field only while that field has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }

    }

    private void comprobarVerificados() {

        // Any value other than 1 counts as unverified; the loop checks every container rather than
        // stopping at the first one.
        boolean tie_errores = false;

        for(ContenedorExpedicion contenedor: listaContenedores){
            if(contenedor.getVerificado() != 1){
                tie_errores = true;
            }
        }

        if(tie_errores) {
            Pantallas.goMostrarMensajeError(this, getString(R.string.verifique_todos_los_contenedores));
        }
        else {
            llamadaFacturar();
        }
    }

    /* -------------- llamadas para lanzar el asynctask de ejecucion -------------- */

    private void llamadaObtenerContenedores() {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedores));
        } else {
            dialog.setMessage(getString(R.string.cargando_contenedores));
        }

        // Order mode asks for the containers of idPedido within idCarga; otherwise it asks for
        // every container of the load.
        if (idPedido > 0) {
            llamadas.contenedoresExpedicion(idPedido, idCarga, 0, 1, dialog);
        } else {
            llamadas.getContenedoresDeUnaCarga(idCarga, dialog);
        }
    }

    private void llamadaSetExpedicionSSCCVerificado(int verificado){
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.verificando_contenedor));
        } else {
            dialog.setMessage(getString(R.string.verificando_contenedor));
        }

        // Identifies the container by its SSCC together with the expedition id from its data, and
        // sends the current ticket with it.
        llamadas.setExpedicionSSCCVerificado(contenedorActual.getSscc(),
                contenedorActual.getDatos().getIdExpedicion(), verificado, ticket, dialog);
    }

    private void llamadaFacturar(){
        if (dialog == null) {
            // Both the new-dialog and reuse branches pick the order or load wording, with the same
            // idPedido > 0 rule used for the call below.
            dialog = Comun.rellenaDialog(this, dialog, getString(idPedido > 0 ? R.string.facturando_pedido : R.string.facturando_carga));
        } else {
            dialog.setMessage(getString(idPedido > 0 ? R.string.facturando_pedido : R.string.facturando_carga));
        }

        if (idPedido > 0) {
            llamadas.facturarPedidoSalida(idPedido, idCarga, ticket, dialog);
        } else {
            llamadas.facturarCarga(idCarga, ticket, dialog);
        }
    }

    /* ---------------- metodos para trabajar con las listas ---------------- */
    private void refrescarListaContenedores() {

        // The adapter is built once on the list object, and later refreshes only notify it; this
        // works because limpiarListaContenedores clears and refills that same instance instead of
        // replacing it.
        if (adapter == null){
            adapter = new VerificarExpedicionContenedoresAdapter(VerificacionCargasVerificarActivity.this,
                    listaContenedores);

            lvContenedores.setAdapter(adapter);
        }
        else{
            adapter.notifyDataSetChanged();
        }

    }

    private void limpiarListaContenedores(){

        // The existing instance is reused so that the adapter keeps pointing at the list that is
        // shown.
        if (listaContenedores != null) {
            listaContenedores.clear();
        } else {
            listaContenedores = new ArrayList<>();
        }

    }

    private ContenedorExpedicion encontrarContenedorLista(String codigo){

        ContenedorExpedicion con = null;

        if( listaContenedores != null && ! listaContenedores.isEmpty() ) {

            // Builds a probe holding only the SSCC, so indexOf depends on
            // ContenedorExpedicion.equals treating it as equal to a listed container with that
            // SSCC; the first match is returned, and null for a null or empty list or no match.
            ContenedorExpedicion c = new ContenedorExpedicion();
            c.setSscc(codigo);

            int index = listaContenedores.indexOf(c);
            if( index != -1 ) {
                con = listaContenedores.get(index);

            }
        }

        return con;

    }

    /* ------------------------ metodos validar datos ------------------------ */

    private void validarContenedores(Object result){

        String error = "";

        // A null result falls through to the generic load error below.
        ListaContenedorExpedicionRespuesta r = (ListaContenedorExpedicionRespuesta) result;

        if(r != null) {
            if(r.getRespuesta() != null) {
                // On id 1 the list is cleared before refilling, and it is refreshed even when the
                // reply is empty, so stale rows disappear while the sin_contenedores error is
                // shown.
                if (r.getRespuesta().getId() == 1) {
                    limpiarListaContenedores();
                    if (r.getLista() == null || r.getLista().isEmpty()) {
                        error = getString(R.string.sin_contenedores);
                    } else {
                        listaContenedores.addAll(r.getLista());
                    }
                    refrescarListaContenedores();
                } else {
                    // On a server-side failure the previous list is left untouched.
                    error = r.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_contenedores);
            }
        } else {
            error = getString(R.string.error_cargar_contenedores);
        }

        // An empty error string means success; any message also plays the error sound.
        if(! error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);

        }
    }

    private void validarVerificacion(Object result){

        String error = "";

        Respuesta r = (Respuesta) result;

        if(r != null) {
            if (r.getId() == 1) {
                // A new ticket is requested before the local state changes.
                llamadas.ticket();
                // Flips 1 to 0 and any other value to 1, mirroring the state sent in
                // confirmarLectura; for example 0 is sent, accepted, and becomes 1.
                if(contenedorActual.getVerificado() == 1)
                    contenedorActual.setVerificado(0);
                else
                    contenedorActual.setVerificado(1);
                refrescarListaContenedores();
            } else {
                error = r.getMensaje();
            }
        }
        else {
            error = getString(R.string.error_verificar_contenedor);
        }

        if(! error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);

        }

    }

    private void validarFacturacion(Object result){

        String msg = "";
        boolean conError = false;

        Respuesta r = (Respuesta) result;

        if(r != null){
            if(r.getId() == 1){
                // Success text and the fallback error text both depend on whether an order or a
                // whole load was billed.
                msg = getString(idPedido > 0 ? R.string.pedido_facturado_correctamente : R.string.carga_facturada_correctamente);
            }
            else{
                msg = r.getMensaje();
                conError = true;
            }
        }
        else{
            msg = getString(idPedido > 0 ? R.string.error_facturar_pedido : R.string.error_facturar_carga);
            conError = true;
        }

        if(conError){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
        else {
            // On success a toast is shown, RESULT_OK is returned to the caller and the screen
            // closes; on error it stays open so the user can retry.
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

            setResult(RESULT_OK);
            finish();
        }
    }

    /* ---------------------- metodos de AsyncTask ----------------------- */

    /**
     * Metodo llamado cada vez que se finalice la llamada AsynkTask.
     *
     * @param result
     *            devuelve el objeto recibido
     */
    @Override
    public void onAsyncTaskReturn(String metodo, Object result) {
        // The case labels must match the method names Llamadas reports exactly, including the
        // capital F in FacturarCarga; both container queries share one handler, and unknown names
        // are ignored.
        switch (metodo){
            case "getTicket":
                ticket = llamadas.validarTicket(result);
                break;
            case "getContenedoresExpedicion":
            case "getContenedoresDeUnaCarga":
                validarContenedores(result);
                break;
            case "setExpedicionSSCCVerificado":
                validarVerificacion(result);
                break;
            case "facturarPedidoSalida":
            case "FacturarCarga":
                validarFacturacion(result);
                break;
        }
    }

    /**
     * Handles SCANRESULT broadcasts: a non-empty value extra is read as a scan, otherwise an enter
     * extra equal to 1 acts like pressing enter in the text field.
     */
    private class ScannerResultReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context contex, Intent intent) {

            if (intent.getAction() != null){

                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {

                    String barcode = intent.getStringExtra("value");
                    if(barcode != null && ! barcode.isEmpty()) {
                        leer(barcode);

                        // On PDA models where ModeloPDA.isControlEAN is true, the text field is
                        // cleared after each scanned read.
                        if( ModeloPDA.isControlEAN(Comun.modeloId) ) {

                            limpiarInputs();

                        }
                    } else {
                        String enter = intent.getStringExtra("enter");

                        if(enter != null && enter.equals("1")){

                            pulsarEnter();

                        }
                    }
                }
            }
        }
    }

}
