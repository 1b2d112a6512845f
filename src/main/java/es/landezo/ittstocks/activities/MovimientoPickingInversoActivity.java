/*
 * Runs a three-step scan flow that moves a reverse-picking order from one location to another:
 * scan the origin location to load the order and its containers, scan a destination location, then
 * scan every listed container. Readings from the text field button or from scanner broadcasts go
 * through leer onto the UI thread, and confirmarLectura sends them to a handler chosen by mEstado.
 * Server calls go through Llamadas, and each reply comes back in onAsyncTaskReturn keyed by action
 * name. The validar methods there treat a response id of 1 as success, then either advance the
 * state or play an error sound and show a message. One ProgressDialog is created on first use and
 * reused for every call, and a successful move resets the screen to the origin step.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresVerificarAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ContenedoresVerificar;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoPickingInversoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class MovimientoPickingInversoActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener {
    /**
     * Steps of the flow, changed only through setEstado: origin, then destination, then
     * containers. onSi goes back to the destination step and clear goes back to the origin step.
     */
    private enum Estado{
        UBICACION_ORIGEN,
        UBICACION_DESTINO,
        CONTENEDORES
    }

    /**
     * Taken from the "volver" extra and passed to setDestroyBarcodes. It stays false when the
     * intent carries no extras.
     */
    private boolean volver;
    private Llamadas llamadas;
    private TextView lblUbicacion, lblDestino, lblExpedicion, lblPedido, lblContenedores, lblConfirme;
    private ImageButton btnDelete;
    private ListView lv;
    private List<ContenedoresVerificar> contenedores;
    private ProgressDialog dialog;
    private String ubicacionOrigen;
    private Estado mEstado;
    /**
     * Set only by rellenarDestino and cleared by onSi and clear. The move call is made only when
     * both this and hOrigen are set.
     */
    private Hueco hDestino;
    /**
     * Origin response holding the order data and its container SSCCs. It is set only when the
     * response has a non-empty location.
     */
    private HuecoPickingInversoResponse hOrigen;
    private RelativeLayout lytDatos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movimiento_picking_inverso);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views are bound and listeners attached only when cargarCreate returns true. Otherwise
        // every view field stays null.
        if(Comun.cargarCreate(this)){
            loadActivity();
            //Ponemos los listener
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Typed input goes through the same path as scanner readings.
                    leer(txtConsulta.getText().toString());
                }
            });
            //Botón borrar destino
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    borrarDestino();
                }
            });
        }
    }

    /**
     * Must bind lblConfirme and lytDatos before setEstado runs, because setEstado writes to both
     * of them.
     */
    private void loadActivity() {
        //Inicializamos vistas
        llamadas = new Llamadas(this, this);
        lblConfirme = findViewById(R.id.lblMovimientoPickingInversoConfirme);
        lblUbicacion = findViewById(R.id.lblMovimientoPickingInversoUbicacion);
        lblDestino = findViewById(R.id.lblMovimientoPickingInversoUbicacionDestino);
        lblExpedicion = findViewById(R.id.lblMovimientoPickingInversoExpedicion);
        lblPedido = findViewById(R.id.lblMovimientoPickingInversoPedido);
        lblContenedores = findViewById(R.id.lblMovimientoPickingInversoContenedores);
        btnDelete = findViewById(R.id.btnMovimientoPickingInversoDestinoBorrar);
        lv = findViewById(R.id.lvMovimientoPickingInverso);
        lytDatos = findViewById(R.id.lytMovimientoPickingInversoDatosPedido);
        //Recibir extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            volver = extras.getBoolean("volver");
            ubicacionOrigen = extras.getString("ubicacionOrigen");
        }
        //Estado
        setEstado(Estado.UBICACION_ORIGEN);
        //Scanner
        initScanner(volver);
    }

    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        // Assigns the inherited scanReceiver field. Its onReceive passes readings to leer or
        // pulsarEnter.
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Stores the new state, sets the prompt text, and shows the order data panel only for the
     * destination and container steps.
     */
    private void setEstado(Estado estado) {
        switch (estado){
            case UBICACION_ORIGEN:
                mEstado = Estado.UBICACION_ORIGEN;
                lblConfirme.setText(getString(R.string.confirme_ubicacion_picking_inverso));
                lytDatos.setVisibility(View.GONE);
                break;
            case UBICACION_DESTINO:
                mEstado = Estado.UBICACION_DESTINO;
                lblConfirme.setText(getString(R.string.confirme_ubicacion_destino));
                lytDatos.setVisibility(View.VISIBLE);
                break;
            case CONTENEDORES:
                mEstado = Estado.CONTENEDORES;
                lblConfirme.setText(getString(R.string.verifique_contenedores));
                lytDatos.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Action 1 loads the origin and action 2 loads the destination. The action number is the
     * switch key in cargarUbicacion.
     */
    private void confirmarLectura(String datos){
        switch (mEstado){
            case UBICACION_ORIGEN:
                leerUbicacion(datos, 1);
                break;
            case UBICACION_DESTINO:
                leerUbicacion(datos, 2);
                break;
            case CONTENEDORES:
                leerContenedor(datos);
                break;
        }
        // Hides the keyboard after every reading, whatever the state.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Asks for confirmation only when a destination is loaded. onSi, the yes-dialog listener
     * method, handles the undo.
     */
    private void borrarDestino(){
        if (hDestino != null)
            Comun.mensajeSimpleSi(this, getString(R.string.desea_borrar_destino));
        else
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_un_destino));
    }

    private void leer(final String datos){
        // Posts the reading to the UI thread because confirmarLectura updates views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(datos);
            }
        });
    }

    private void pulsarEnter(){
        // A scanner "enter" signal counts only while the text field has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Full reset after a successful move. It blanks every label, drops both locations, empties the
     * list in place, and returns to the origin step.
     */
    private void clear(){
        lblContenedores.setText("");
        lblDestino.setText("");
        lblExpedicion.setText("");
        lblPedido.setText("");
        lblUbicacion.setText("");

        hOrigen = null;
        hDestino = null;

        limpiarContenedores();
        refrescarContenedores();
        setEstado(Estado.UBICACION_ORIGEN);
    }

    private void dismissDialogs(){
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Clears the existing list rather than replacing it, so the object passed to the adapter in
     * refrescarContenedores stays the one being shown.
     */
    private void limpiarContenedores(){
        if(contenedores == null)
            contenedores = new ArrayList<>();
        else
            contenedores.clear();
    }

    /**
     * The first call creates the adapter over contenedores. Later calls only notify it that the
     * data changed.
     */
    private void refrescarContenedores() {
        if(lv.getAdapter() == null){
            lv.setAdapter(new ContenedoresVerificarAdapter(getApplicationContext(), contenedores));
        }else{
            ContenedoresVerificarAdapter adap = (ContenedoresVerificarAdapter)lv.getAdapter();

            if(adap != null){
                adap.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks every container unverified so all of them must be scanned again after the destination
     * changes.
     */
    private void limpiarVerificados(){
        if(contenedores != null){
            for(ContenedoresVerificar contenedor : contenedores){
                contenedor.setVerificado(false);
            }
        }
        refrescarContenedores();
    }

    /**
     * Does nothing when the response is null or its location is empty, so the flow stays at the
     * origin step without an error. Example: three SSCCs give the label "3 " plus contenedor_es
     * and three unverified entries. A null series gives the order text " " plus the number.
     */
    private void rellenarDatosPedido(HuecoPickingInversoResponse hOrigen){
        if(hOrigen != null) {
            this.hOrigen = hOrigen;
            if(this.hOrigen.getUbicacion() != null && !this.hOrigen.getUbicacion().isEmpty()) {
                lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(this.hOrigen.getUbicacion(), 1), getApplicationContext()));
                lblExpedicion.setText(String.valueOf(this.hOrigen.getIdExpedicion()));
                String pedido = (this.hOrigen.getSerie() != null ? this.hOrigen.getSerie() : "") + " " + this.hOrigen.getNumero();
                lblPedido.setText(pedido);

                // The plain contenedores label stays when the order has no containers.
                String textoContenedor = getString(R.string.contenedores);
                limpiarContenedores();
                if(this.hOrigen.getListaContenedores() != null && !this.hOrigen.getListaContenedores().isEmpty()){
                    textoContenedor = this.hOrigen.getListaContenedores().size() + " " + getString(R.string.contenedor_es);
                    for (String sscc : this.hOrigen.getListaContenedores()){
                        ContenedoresVerificar contenedor = new ContenedoresVerificar();
                        contenedor.setSscc(sscc);
                        contenedor.setVerificado(false);
                        contenedores.add(contenedor);
                    }
                }
                lblContenedores.setText(textoContenedor);
                refrescarContenedores();

                setEstado(Estado.UBICACION_DESTINO);
            }
        }
    }

    /**
     * A loaded destination moves the flow on to container verification.
     */
    private void rellenarDestino(Hueco hDestino) {
        if(hDestino != null) {
            this.hDestino = hDestino;
            lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hDestino.getCodigo(), 1), getApplicationContext()));
            setEstado(Estado.CONTENEDORES);
        }
    }

    /**
     * A reading that is not a location plays the error sound and shows a message. A location whose
     * standard form is empty only plays the sound.
     */
    private void leerUbicacion(String datos, int accion) {
        if(CodigoBarras.esHueco(datos)){
            String ubicacion = CodigoBarras.getHuecoStandard(datos);
            if(!ubicacion.isEmpty()){
                cargarUbicacion(ubicacion, accion);
            }else{
                Comun.sonidoError(this);
            }
        }else{
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.confirme_ubicacion));
        }
    }

    /**
     * An empty result from leerContenedor is ignored here. Scanning a container that is already
     * verified marks it again, and the move is attempted again if all containers are verified.
     */
    private void leerContenedor(String datos) {
        String contLeido = CodigoBarras.leerContenedor(this, datos);
        if(!contLeido.isEmpty()){
            ContenedoresVerificar cLista = encontrarContenedorLista(contLeido);
            if(cLista != null){
                cLista.setVerificado(true);
                refrescarContenedores();
                // The move starts automatically after the last container is verified, with no
                // extra confirmation.
                if(todoVerificado())
                    llamadaCambiarHuecoPickingInverso();
            }else{
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_incorrecto));
            }
        }
    }

    /**
     * Returns false for a null list and true for an empty list. Otherwise it returns true only
     * when every entry is verified.
     */
    private boolean todoVerificado() {
        boolean verificado = false;
        if(contenedores != null) {
            verificado = true;
            for (ContenedoresVerificar contenedor : contenedores) {
                if (!contenedor.isVerificado())
                    return false;
            }
        }
        return verificado;
    }

    /**
     * indexOf compares with equals, so the match depends on how ContenedoresVerificar defines
     * equality for a probe that has only its SSCC set. Returns null when the SSCC is not in the
     * list.
     */
    private ContenedoresVerificar encontrarContenedorLista(String cont){
        ContenedoresVerificar contEncontrado = null;
        ContenedoresVerificar contBuscar = new ContenedoresVerificar();
        contBuscar.setSscc(cont);
        int indice = contenedores.indexOf(contBuscar);

        if(indice != -1){
            contEncontrado = contenedores.get(indice);
        }

        return contEncontrado;
    }

    private void cargarUbicacion(String ubicacion, int accion){
        // The same dialog is reused, and only its message changes between the origin and
        // destination loads.
        String texto = (accion == 1) ? getString(R.string.cargando_datos_pedido) : getString(R.string.cargando_destino);
        if(dialog == null)
            dialog = Comun.rellenaDialog(this,dialog, texto);
        else
            dialog.setMessage(texto);

        //1: ubicación origen, 2: ubicación destino
        switch (accion){
            case 1:
                llamadas.getInfoHuecoPickingInverso(dialog, ubicacion);
                break;
            case 2:
                // A destination scan made before any origin is loaded sends no request.
                if(hOrigen != null)
                    llamadas.getHueco(ubicacion, 0, dialog);
                break;
        }
    }

    private void llamadaCambiarHuecoPickingInverso() {
        // Sends the origin location code from the origin response and the code of the destination
        // location.
        if(hOrigen != null && hDestino != null){
            if(dialog == null)
                dialog = Comun.rellenaDialog(this,dialog, getString(R.string.moviendo_pedido));
            else
                dialog.setMessage(getString(R.string.moviendo_pedido));

            llamadas.cambiarHuecoPickingInverso(dialog, hOrigen.getUbicacion(), hDestino.getCodigo());
        }
    }

    @Override
    public void onAsyncTaskReturn(String accion, Object datos) {
        // Each case key must equal the action name reported back for the matching Llamadas
        // request. Unknown names are ignored.
        switch (accion){
            case "getHueco":
                validarCargarUbicacionDestino(datos);
                break;
            case "getInfoHuecoPickingInverso":
                validarCargarInfoPedido(datos);
                break;
            case "cambiarHuecoPickingInverso":
                validarCambiarHuecoPickingInverso(datos);
                break;
        }
    }

    private void validarCargarInfoPedido(Object datos) {
        String mensaje = "";

        // On a successful reply rellenarDatosPedido advances the state. Any other reply leaves the
        // state unchanged and shows the server message or a generic load error.
        if(datos != null){
            HuecoPickingInversoResponse respuesta = (HuecoPickingInversoResponse) datos;
            if(respuesta.getRespuesta() != null){
                if(respuesta.getRespuesta().getId() == 1){
                    rellenarDatosPedido(respuesta);
                }else{
                    mensaje = respuesta.getRespuesta().getMensaje();
                }
            }else{
                mensaje = getString(R.string.error_cargar_datos_pedido);
            }
        }else{
            mensaje = getString(R.string.error_cargar_datos_pedido);
        }

        if(!mensaje.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * Accepts only a location of type 6 as the destination. When the reply succeeds but has no
     * location, mensaje stays empty, so nothing is shown and the state does not change.
     */
    private void validarCargarUbicacionDestino(Object datos) {
        String mensaje = "";

        if(datos != null){
            HuecoResponse respuesta = (HuecoResponse)datos;
            if(respuesta.getRespuesta() != null){
                if(respuesta.getRespuesta().getId() == 1){
                    if(respuesta.getHueco() != null){
                        //El destino tiene que ser un hueco de tipo 6
                        if(respuesta.getHueco().getTipoHueco() == 6){
                            rellenarDestino(respuesta.getHueco());
                        }else{
                            mensaje = getString(R.string.confirme_ubicacion_picking_inverso);
                        }
                    }
                }else{
                    mensaje = respuesta.getRespuesta().getMensaje();
                }
            }else{
                mensaje = getString(R.string.error_cargar_destino);
            }
        }else{
            mensaje = getString(R.string.error_cargar_destino);
        }

        if(!mensaje.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * On success it resets the screen and shows a toast. On failure the state and all
     * verifications are kept, so the next scan of a listed container sends the move again.
     */
    private void validarCambiarHuecoPickingInverso(Object datos){
        String mensaje = "";
        Respuesta respuesta;
        boolean hayError = false;

        if(datos != null){
            respuesta = (Respuesta) datos;
            if(respuesta.getId() == 1){
                mensaje = getString(R.string.pedido_movido_correctamente);
                clear();
            }else{
                hayError = true;
                mensaje = respuesta.getMensaje();
            }
        }else{
            hayError = true;
            mensaje = getString(R.string.error_mover_picking_inverso);
        }

        if(hayError){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }else{
            Comun.sonidoCorrecto(this);
            Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the loaded origin and container list but resets every verification, so containers must
     * be rescanned for the new destination.
     */
    @Override
    public void onSi() {
        limpiarVerificados();
        lblDestino.setText("");
        hDestino = null;
        setEstado(Estado.UBICACION_DESTINO);
    }

    /**
     * Dismisses a dialog that is still showing so it does not outlive the activity's window.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        dismissDialogs();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context contexto, Intent intent) {
            if(intent.getAction() != null) {
                // Only scanner result broadcasts are handled. The reading comes in the "value"
                // extra.
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {

                    String datos = intent.getStringExtra("value");
                    // An empty or missing value together with enter="1" acts as pressing Enter on
                    // the text field.
                    if (datos != null && !datos.isEmpty()) {

                        leer(datos);
                        // Clears the text field after each scan only on device models for which
                        // isControlEAN returns true.
                        if (ModeloPDA.isControlEAN(Comun.modeloId))
                            limpiarInputs();

                    } else {

                        final String pulsar = intent.getStringExtra("enter");
                        if (pulsar != null) {
                            if (pulsar.equals("1")) {
                                pulsarEnter();
                            }
                        }

                    }

                }
            }
        }
    }
}
