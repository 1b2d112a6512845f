/*
 * Shows the shipping packages of one outbound order and load, lets the operator select them by
 * checkbox or barcode scan, change the transport agency, delete the transport labels and open the
 * print screen for the selection. The order id, load id and an optional starting SSCC come from
 * intent extras, and loadActivity starts the container request. Every server reply comes back
 * through onAsyncTaskReturn, which routes it by method name to the matching validation method. The
 * shared cabecera object holds the agency data and the item list that the adapter, the selection
 * logic and the print screen all read, and it stays null until the first successful load. After
 * each container load a new ticket is requested and kept for the delete request, and both
 * returning from the print screen and a successful delete reload the containers.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresImprimirExpedicionAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ImprimirTransporteExpedicion;
import es.landezo.ittstocks.entities.ListaImprimirTransporteExpedicion;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleAceptarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.List;

import lr.utiles.Cadenas;

public class ImprimirTransporteExpedicionActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleAceptarFragment.AceptarListener, MensajeSimpleSiFragment.MensajeFragmentSiListener {

    /**
     * Request codes that let onActivityResult tell the agency picker result from the return of the
     * print screen.
     */
    private final int AGENCIAS_REQ = 10;
    private final int IMPRIMIR_REQ = 100;

    private ProgressDialog dialog;
    private Llamadas llamadas;

    /**
     * Filled from the intent extras in loadActivity; without extras both ids stay 0, and
     * cargarContenedores and eliminarTransporteExpedicion then send nothing.
     */
    private long idPedidoSalida;
    private long idCarga;
    private boolean volver;
    private String ssccInicio;

    /**
     * Agency picked by the user, kept here while the change request is in flight and copied into
     * cabecera only after the server confirms it.
     */
    private long idAgencia;
    private String nombreAgencia;
    /**
     * Built in validarTicket from Comun.idPDA plus the server message, and sent with the delete
     * request.
     */
    private String ticket;

    private LinearLayout lytTercero;
    private TextView lblTercero;
    private TextView lblAgencia;
    private TextView lblBultos;
    private ListView lv;
    /**
     * Holds the agency data and the item list; null until containers load, so every method that
     * uses it checks for null first.
     */
    private ListaImprimirTransporteExpedicion cabecera;
    private CheckBox chkTodos;
    private Button btnEliminar;
    private Button btnImprimir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imprimir_transporte_expedicion);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Controls and listeners are only set up when Comun.cargarCreate returns true; otherwise
        // the fields stay null.
        if (Comun.cargarCreate(this)){
            //Iniciamos las referencias a los controles del layout y otras inicializaciones necesarias para el activity
            loadActivity();

            //Configuramos el comportamiento del botón Consulta
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // txtConsulta and btnConsulta are inherited fields; a manual search goes
                    // through the same leer path as a scanned code.
                    leer(txtConsulta.getText().toString());
                }
            });

            //Configuramos el comportamiento del check todos
            chkTodos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking selects every package and unchecking clears every selection,
                    // including ones made by scanning.
                    seleccionar(isChecked);
                }
            });

            //Configuramos el comportamiento del botón Imprimir
            btnImprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimirTransporte();
                }
            });

            //Configuramos el comportamiento del botón Eliminar
            btnEliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goEliminarTransporteExpedicion();
                }
            });
        }
    }

    private void loadActivity(){
        //Iniciamos los controles de la interfaz
        lytTercero = (LinearLayout)findViewById(R.id.lytImprimirTransporteExpedicionTercero);
        lblTercero = (TextView)findViewById(R.id.lblImprimirTransporteExpedicionTercero);
        lblAgencia = (TextView)findViewById(R.id.lblImprimirTransporteExpedicionAgencia);
        lblBultos = (TextView)findViewById(R.id.lblImprimirTransporteExpedicionBultos);
        lv = (ListView)findViewById(R.id.lvImprimirTransporteExpedicion);
        chkTodos = (CheckBox)findViewById(R.id.chkImprimirTransporteExpedicionTodos);
        btnEliminar = (Button)findViewById(R.id.btnImprimirTransporteExpedicionEliminar);
        btnImprimir = (Button)findViewById(R.id.btnImprimirTransporteExpedicionImprimir);

        llamadas = new Llamadas(this, this);

        //Cargamos los parámetros de entrada de la actividad
        Bundle b = getIntent().getExtras();
        // Missing extras leave the ids at 0 and ssccInicio null, so no containers are requested.
        if (b != null){
            idPedidoSalida = b.getLong("idPedidoSalida");
            idCarga = b.getLong("idCarga");
            volver = b.getBoolean("volver");
            // Defaults to an empty string so the later isEmpty checks on ssccInicio never meet
            // null.
            ssccInicio = b.getString("sscc") != null ? b.getString("sscc") : "";
        }

        //Ocultamos los datos del tercero según la configuración
        lytTercero.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        // The receiver must exist before containers load, because initScanner is what creates
        // scanReceiver.
        initScanner(volver);

        cargarContenedores();
    }

    /*
     * Método que configura el comportamiento del escaner laser
     * */
    private void initScanner(boolean volver){
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    /*
     * Receptor que procesa los códigos de barras leídos por el escaner laser
     * */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SCANRESULT action is handled. A non-empty "value" extra is read as a code;
            // otherwise an "enter" extra equal to "1" acts as the Enter key.
            if (intent.getAction() != null){

                // Obtenemos el código del escaner
                if (intent.getAction().equals("android.intent.action.SCANRESULT")){
                    String value = intent.getStringExtra("value");
                    if (value != null && !value.isEmpty()){
                        leer(value);
                        // On models where ModeloPDA.isControlEAN is true, the search field is
                        // cleared after each scan.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)){
                            limpiarInputs();
                        }
                    }else{
                        String enter = intent.getStringExtra("enter");
                        if (enter != null && enter.equals("1")){
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }

    /*
     * Método llamado al producirse una lectura válida
     * */
    private void confirmarLectura(String value){
        //Leemos el contenedor
        leerContenedor(value);
    }

    private void leerContenedor(String value){
        // Scans that arrive before the list has loaded are ignored.
        if (cabecera != null && cabecera.getLista() != null){
            //Decodificamos el código como contenedor
            String sscc = CodigoBarras.leerContenedor(this, value);
            // An empty result from CodigoBarras.leerContenedor means the code was not a container,
            // and it is skipped silently.
            if (!sscc.isEmpty()){
                ImprimirTransporteExpedicion bulto = new ImprimirTransporteExpedicion();
                bulto.setSscc(sscc);

                // indexOf compares with equals against a new object that carries only the SSCC. A
                // scan can only select a package, never deselect it, and an SSCC not in the list
                // changes nothing.
                int index = cabecera.getLista().indexOf(bulto);
                if (index != -1){
                    cabecera.getLista().get(index).setSeleccionado(true);

                    refrescarLista();
                }
            }
        }
    }

    /*
     * Método que hace una llamada al método confirmarLectura
     * @param String value valor del código de barras leído
     * */
    private void leer(final String value){
        // The decode and selection run inside runOnUiThread because they touch the list and its
        // adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(value);
            }
        });
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /*
     * Método que limpia txtConsulta
     * */
    private void limpiarInputs(){
        txtConsulta.setText("");
    }

    /*
     * Método que se llama al pulsar la tecla enter del escaner láser
     * */
    private void pulsarEnter(){
        // Enter from the scanner only triggers a read while the search field has focus.
        if (txtConsulta.isFocused()){
            leer(txtConsulta.getText().toString());
        }
    }

    private void dismissDialogs(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    //Carga los contenedores relacionados con el pedido de salida y la carga
    private void cargarContenedores(){
        // Needs both ids to be positive. One ProgressDialog is created on first use and reused
        // with a new message by the other requests.
        if (idPedidoSalida > 0 && idCarga > 0){
            if (dialog == null){
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedores_expedicion));
            }else{
                dialog.setMessage(getString(R.string.cargando_contenedores_expedicion));
            }

            //Indicamos si el cliente es MPapel
            boolean mPapel = Comun.cliente.equalsIgnoreCase("MPAPEL");

            //Lazamos la petición
            llamadas.contenedoresExpedicion(idPedidoSalida, idCarga, 0, mPapel ? 1 : 0, dialog);
        }
    }

    private void validarContenedoresExpedicion(Object objeto){
        String mensaje = "";

        if (objeto != null){
            ListaContenedorExpedicionRespuesta contenedores = (ListaContenedorExpedicionRespuesta)objeto;

            if (contenedores.getRespuesta() != null){
                // A response id of 1 is success. With an empty list the user sees
                // sin_contenedores; any other id shows the server's message.
                if (contenedores.getRespuesta().getId() == 1){
                    if (contenedores.getLista() != null && !contenedores.getLista().isEmpty()){
                        transformarContenedores(contenedores.getLista());
                    }else{
                        mensaje = getString(R.string.sin_contenedores);
                    }
                }else{
                    mensaje = contenedores.getRespuesta().getMensaje();
                }
            }else{
                mensaje = getString(R.string.error_cargar_contenedores);
            }
        }else{
            mensaje = getString(R.string.error_cargar_contenedores);
        }

        if (!mensaje.isEmpty()){
            Pantallas.goMostrarMensajeError(this, mensaje);
        }

        //Recargamos el ticket
        getTicket();
    }

    private void transformarContenedores(List<ContenedorExpedicion> contendores){
        if (contendores != null && !contendores.isEmpty()){
            // The same cabecera instance is reused and cleared, so the adapter created from its
            // list sees the new items after notifyDataSetChanged.
            if (cabecera == null){
                cabecera = new ListaImprimirTransporteExpedicion();
            }else{
                cabecera.clear();
            }

            //Cargamos las propiedades de la cabecera
            cabecera.setIdAgenciaTransporte(contendores.get(0).getDatos().getIdAgenciaTransporte());
            cabecera.setNombreAgenciaTransporte(contendores.get(0).getDatos().getNombreAgenciaTransporte());
            cabecera.setNoCambiarAgenciaTransporte(contendores.get(0).getDatos().getNoCambiarAgenciaTransporte());
            cabecera.setNombreTercero(contendores.get(0).getDatos().getNombreTercero());
            cabecera.setNombreCentro(contendores.get(0).getDatos().getNombreCentro());

            //Cargamos los bultos desde los contenedores de expedición
            for (ContenedorExpedicion c : contendores){
                ImprimirTransporteExpedicion trans = new ImprimirTransporteExpedicion();
                trans.setSscc(c.getSscc());
                trans.setTracking(c.getDatos().getTracking());
                trans.setBultoNumero(c.getDatos().getBultoNumero());

                //El SSCC de inicio apunta a un bulto específico
                trans.setSeleccionado(ssccInicio.isEmpty());

                cabecera.getLista().add(trans);
            }

            //Añadimos el texto del tercero y el centro
            String texto = cabecera.getNombreTercero();
            // Adds the centre in brackets when it is present, e.g. third party "A" and centre "B"
            // give "A (B)"; with no centre only "A" is shown.
            if (cabecera.getNombreCentro() != null && !cabecera.getNombreCentro().isEmpty())texto += " ("+cabecera.getNombreCentro()+")";
            lblTercero.setText(texto);

            //Actualizamos la agencia y número de bultos
            lblAgencia.setText(cabecera.getNombreAgenciaTransporte());
            // Shows the package count followed by the localized word, e.g. 3 items give "3 " plus
            // the bulto string.
            lblBultos.setText(cabecera.getLista().size()+" "+getString(R.string.bulto));

            if (ssccInicio.isEmpty()){
                //Seleccionamos todos los bultos
                chkTodos.setChecked(true);
            }else{
                //Seleccionamos un bulto en concreto
                leerContenedor("00"+ssccInicio);
            }

            refrescarLista();
        }
    }

    private void refrescarLista(){
        if (cabecera != null){
            // The adapter is built once, bound to cabecera's list; later calls only notify it, so
            // the list must keep the same instance.
            if (lv.getAdapter() == null){
                lv.setAdapter(new ContenedoresImprimirExpedicionAdapter(getApplicationContext(), cabecera.getLista()));
            }else{
                ContenedoresImprimirExpedicionAdapter adaptador = (ContenedoresImprimirExpedicionAdapter)lv.getAdapter();
                if (adaptador != null)adaptador.notifyDataSetChanged();
            }
        }
    }

    private void seleccionar(boolean value){
        if (cabecera != null && cabecera.getLista() != null){
            for (ImprimirTransporteExpedicion b : cabecera.getLista()){
                b.setSeleccionado(value);
            }

            refrescarLista();
        }
    }

    private void cambiarAgenciaVisible(ContextMenu menu){
        if (cabecera != null){
            // The agency option is disabled only when an agency is set (non-zero id) and the
            // no-change flag is non-zero. Id 5 with flag 1 disables it; id 0 or flag 0 enables it.
            if (cabecera.getIdAgenciaTransporte() != 0 && cabecera.getNoCambiarAgenciaTransporte() != 0){
                menu.findItem(R.id.cambiarAgencia).setEnabled(false);
            }else{
                menu.findItem(R.id.cambiarAgencia).setEnabled(true);
            }
        }
    }

    private void goAgencias(){
        // Applies the same condition as cambiarAgenciaVisible, so the picker cannot be opened when
        // changing is locked.
        if (cabecera != null && (cabecera.getIdAgenciaTransporte() == 0 || cabecera.getNoCambiarAgenciaTransporte() == 0)){
            Pantallas.goListaSeleccionar(this, 1, 0, 0, AGENCIAS_REQ);
        }
    }

    private void cambiarAgencia(long idAgencia, String nombreAgencia){
        if (dialog == null){
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cambiando_agencia));
        }else{
            dialog.setMessage(getString(R.string.cambiando_agencia));
        }

        // Stored here for cambiaAgenciaCabecera; the header is not touched until the server
        // replies with success.
        this.idAgencia = idAgencia;
        this.nombreAgencia = nombreAgencia;

        llamadas.setAgenciaTransportePedidoSalida(idPedidoSalida, idAgencia, dialog);
    }

    private void validarCambiarAgencia(Object objeto){
        // Starts as an error so that a null or failed reply goes down the error-sound branch.
        boolean error = true;
        String mensaje = "";

        if (objeto != null){
            Respuesta respuesta = (Respuesta)objeto;

            if (respuesta.getId() == 1){
                error = false;
                mensaje = getString(R.string.agencia_cambiada_correctamente);
            }else{
                mensaje = respuesta.getMensaje();
            }
        }else{
            mensaje = getString(R.string.error_cambiar_agencia);
        }

        if (!mensaje.isEmpty()){
            if (error){
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensaje);
            }else{
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();

                // The header and label change only after a confirmed success, so a failure keeps
                // showing the previous agency.
                cambiaAgenciaCabecera();
            }
        }
    }

    private void cambiaAgenciaCabecera(){
        if (cabecera != null){
            cabecera.setIdAgenciaTransporte(idAgencia);
            cabecera.setNombreAgenciaTransporte(nombreAgencia);

            lblAgencia.setText(cabecera.getNombreAgenciaTransporte());
        }
    }

    private void goImprimirTransporte(){
        if (cabecera != null){
            Pantallas.goImprimirTransporteExpedicion(this, idPedidoSalida, idCarga, cabecera, IMPRIMIR_REQ);
        }
    }

    private void imprimirTransporte(){
        if (cabecera != null){
            String error = "";
            boolean confirmacion = false;

            //valida que se haya seleccionado al menos un bulto
            if (getSeleccionados() == 0){
                error = getString(R.string.seleccione_al_menos_un_bulto);
            }

            if (error.isEmpty()){
                //Comprobamos si la agencia tiene un valor válido
                if (cabecera.getIdAgenciaTransporte() == 0){
                    error = getString(R.string.seleccione_agencia_transporte);
                }

                if (error.isEmpty()){
                    //Comprobamos si los bultos no tienen número de bulto asignado
                    if (sinNumeroBulto()){
                        error = getString(R.string.bultos_no_impresos_imprimir_todos);
                        // A missing package number is not an error. It shows a simple message
                        // without the error sound, and printing continues only through onAceptar.
                        confirmacion = true;
                    }
                }
            }

            if (error.isEmpty()){
                //Se continua con la impresión
                goImprimirTransporte();
            }else{
                if (confirmacion){
                    Comun.mensajeSimple(this, error);
                }else{
                    Pantallas.goMostrarMensajeError(this, error);
                    Comun.sonidoError(this);
                }
            }
        }
    }

    private int getSeleccionados(){
        int seleccionados = 0;

        if (cabecera != null && cabecera.getLista() != null){
            for (ImprimirTransporteExpedicion b : cabecera.getLista()){
                if (b.isSeleccionado())seleccionados++;
            }
        }

        return seleccionados;
    }

    /**
     * Returns false for a null or empty list. Otherwise the result depends only on whether the
     * first item has package number 0.
     */
    private boolean sinNumeroBulto(){
        boolean error = false;

        if (cabecera != null && cabecera.getLista() != null && !cabecera.getLista().isEmpty()){
            //Solo se comprueba el primer bulto de la lista
            if (cabecera.getLista().get(0).getBultoNumero() == 0){
                error = true;
            }
        }

        return error;
    }

    /*
     * Método que recupera un ticket generado por el servidor
     * */
    private void getTicket(){
        llamadas.ticket();
    }

    private void validarTicket(Object objeto){
        String mensaje = "";

        if (objeto != null){
            Respuesta respuesta = (Respuesta)objeto;

            if (respuesta.getId() == 1){
                // The ticket is the device id followed by the server message, e.g. "P1" and "42"
                // give "P142". A null reply leaves the previous ticket unchanged and shows a
                // toast.
                ticket = Comun.idPDA + respuesta.getMensaje();
            }
        }else{
            mensaje = getString(R.string.error_cargar_ticket);
        }

        if (!mensaje.isEmpty()){
            Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
        }
    }

    /*
     * Método que solicita al usuario la autorización para eliminar todos los bultos asignados al pedido de salida
     * */
    private void goEliminarTransporteExpedicion(){
        if (cabecera != null){
            String mensaje = getString(R.string.desea_eliminar_etiqueta_transporte);
            // Asks for a yes/no confirmation; the delete itself runs from onSi.
            Comun.mensajeSimpleSi(this, mensaje);
        }
    }

    /*
     * Método que elimina todos los bultos asignados al pedido de salida
     * */
    private void eliminarTransporteExpedicion(){
        if (idPedidoSalida > 0 && idCarga > 0){
            if (dialog == null){
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.eliminando_etiqueta_transporte));
            }else{
                dialog.setMessage(getString(R.string.eliminando_etiqueta_transporte));
            }

            //Lanzamos la petición de eliminación
            llamadas.eliminarTransporteExpedicion(idPedidoSalida, idCarga, ticket, dialog);
        }
    }

    private void validarEliminarTransporteExpedicion(Object objeto){
        boolean error = true;
        String mensaje = "";

        if (objeto != null){
            Respuesta respuesta = (Respuesta)objeto;

            if (respuesta.getId() == 1){
                error = false;
                mensaje = getString(R.string.etiqueta_transporte_eliminada_correctamente);
            }else{
                mensaje = respuesta.getMensaje();
                // After a failed delete a new ticket is requested for the next attempt. On success
                // the reload below fetches one through validarContenedoresExpedicion.
                getTicket();
            }
        }else{
            mensaje = getString(R.string.error_eliminar_etiqueta_transporte);
        }

        if (!mensaje.isEmpty()){
            if (error){
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensaje);
            }else{
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();

                //Recargamos los contenedores
                cargarContenedores();
            }
        }
    }

    @Override
    public void onAsyncTaskReturn(String method, Object objeto) {
        // Method names not listed here are ignored.
        switch (method){
            case "getContenedoresExpedicion":
                validarContenedoresExpedicion(objeto);
                break;
            case "setAgenciaTransportePedidoSalida":
                validarCambiarAgencia(objeto);
                break;
            case "getTicket":
                validarTicket(objeto);
                break;
            case "eliminarTransporteExpedicion":
                validarEliminarTransporteExpedicion(objeto);
                break;
        }
    }

    /*
     * Evento al pulsar el botón aceptar del mensaje simple aceptar
     * */
    @Override
    public void onAceptar() {
        //Se continua con la impresión
        goImprimirTransporte();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AGENCIAS_REQ && resultCode == RESULT_OK){
            // The picker returns the id as a string; Cadenas.parseLong is given 0 as its default.
            // data is read only when the result is RESULT_OK.
            cambiarAgencia(Cadenas.parseLong(data.getStringExtra("id"), 0), data.getStringExtra("nombre"));
        }

        // Reloads whatever the result code, so selections and package numbers reflect the server
        // after printing.
        if (requestCode == IMPRIMIR_REQ){
            //Recargamos los contenedores
            cargarContenedores();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Cargamos el menú desplegable
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The generic toolbar item view is registered for a context menu, with long press removed,
        // each time an option is chosen, and its context menu is shown on tap.
        View view = findViewById(R.id.itemGenerico);
        registerForContextMenu(view);
        Comun.eliminarLongPress(view);

        int id = item.getItemId();
        switch (id){
            case R.id.itemGenerico:
                view.showContextMenu();
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_imprimir_transporte_expedicion, menu);
        // Enables or disables the agency option each time the menu is built, from the current
        // header.
        cambiarAgenciaVisible(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.cambiarAgencia:
                goAgencias();
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the progress dialog so it is not left showing on a destroyed activity.
        dismissDialogs();
    }

    /*
     * Evento llamado al pulsar el botón sí de los mensajes si-no
     * */
    @Override
    public void onSi() {
        // The delete request in goEliminarTransporteExpedicion is the only yes/no message this
        // activity shows, so a yes always means delete.
        eliminarTransporteExpedicion();
    }
}
