/*
 * Lists the expeditions waiting at exit locations and walks an operator through checking their
 * containers before acting on them. Web-service calls go out through Llamadas and come back in
 * onAsyncTaskReturn, which passes each result to a matching validar method. Startup loads
 * transport agencies (or reuses the copy cached in Comun) and then the expeditions. Scanning an
 * exit location, or tapping a row, picks lineaActual and switches to a verification view, where
 * each container SSCC must be scanned. When every container is verified, the expedition's state
 * type decides the action: dispatch the goods, offer to place the containers, or cancel the
 * expedition. tipoMensaje records which follow-up onAceptar and onSi must run when a dialog is
 * answered.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresUbicacionSalidaAdapter;
import es.landezo.ittstocks.adapters.IdNombreSpinnerAdapter;
import es.landezo.ittstocks.adapters.UbicacionesSalidaAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TipoEstado;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleAceptarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionesRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import lr.utiles.Cadenas;

public class UbicacionesSalidaActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener,
    MensajeSimpleAceptarFragment.AceptarListener, MensajeSimpleSiFragment.MensajeFragmentSiListener {

    /**
     * Request code for the error screen shown when expeditions fail to load; onActivityResult
     * finishes this activity when that screen returns.
     */
    private final int VOLVER_REQ = 10;
    /**
     * Request code for the screens that move or place pallets; onActivityResult reloads the
     * expeditions when they return.
     */
    private final int REFRESCAR_REQ = 100;

    /**
     * EXPEDICIONES shows the filterable list and expects exit-location scans;
     * VERIFICAR_CONTENEDORES shows the current expedition's containers and expects SSCC scans.
     * confirmarLectura routes each reading by this state.
     */
    private enum Estado {
        EXPEDICIONES,
        VERIFICAR_CONTENEDORES
    }

    private TextView lblConfirme;
    private TextView lblVerificar;
    private ListView lv;
    private ListView lvContenedores;
    private Spinner spEstado;
    private Spinner spAgencias;

    private EditText txtFiltro;

    private RelativeLayout lytInicio;
    private RelativeLayout lytVerificar;
    /**
     * Read from the "volver" intent extra and passed to setDestroyBarcodes when the scanner is set
     * up.
     */
    private boolean volver;

    /**
     * Full server list, sorted on load; filtrar never modifies it. The list shown is
     * expedicionesFiltro, a new list rebuilt on every filter change.
     */
    private List<DatosExpedicion> expediciones;
    private List<DatosExpedicion> expedicionesFiltro;

    /**
     * Current screen mode. Only setEstado writes it, and it also toggles the two layouts.
     */
    private Estado mEstado;

    /**
     * One progress dialog shared by every web call: the first call creates it and later calls only
     * change its message.
     */
    private ProgressDialog dialog;
    private UbicacionesSalidaAdapter adapter;
    private ContenedoresUbicacionSalidaAdapter adapterContenedores;

    private Llamadas llamadas;

    /**
     * Last item chosen in each spinner. Null before any selection, and null lets every expedition
     * through in filtrar.
     */
    private IdNombre filtroEstadoActual = null;
    private IdNombre filtroAgenciaActual = null;

    /**
     * Working copy of lineaActual's containers, whose verified flags are set while scanning. The
     * same list object is reused so adapterContenedores stays bound to it.
     */
    private List<ContenedorExpedicion> contenedores;

    /**
     * Expedition being verified, set by a location scan or a row tap. setEstado(EXPEDICIONES)
     * clears it through clearLinea.
     */
    private DatosExpedicion lineaActual;
    /**
     * Built by validarTicket as Comun.idPDA followed by the server message, and sent with
     * anularExpedicion. It is requested again whenever containers are loaded and after a failed
     * cancellation.
     */
    private String ticket;
    /**
     * SSCC scanned in list mode and kept until onSi opens the pallet move screen for it.
     */
    private String ssccLeido;
    /**
     * Selects the follow-up to a dialog answer: 1 makes onSi move ssccLeido and onAceptar reload
     * the list; 2 makes onSi place the containers and onAceptar open logistic pallet movement.
     */
    private int tipoMensaje;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubicaciones_salida);
        Comun.orientacionPantalla(Comun.modeloId,this);
        // Views and listeners are set up only when Comun.cargarCreate allows it; otherwise the
        // fields stay null.
        if(Comun.cargarCreate(this)){
            loadActivity();
            // Both spinners store the chosen item and then filter again with the other spinner's
            // value and the current text, so the three filters always combine. Setting a spinner's
            // adapter also fires this listener for the first item.
            spEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    filtroEstadoActual = (IdNombre)parent.getAdapter().getItem(position);
                    filtrar(filtroEstadoActual, filtroAgenciaActual, txtFiltro.getText().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spAgencias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    filtroAgenciaActual = (IdNombre)parent.getAdapter().getItem(position);
                    filtrar(filtroEstadoActual, filtroAgenciaActual, txtFiltro.getText().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The query button treats the typed text as a scan.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectUbicacionSalida((DatosExpedicion) parent.getAdapter().getItem(position));
                }
            });

            // Offers one context item, id 0, which copies the row's third-party id into txtFiltro.
            // The text watcher then filters on it.
            lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.add(0,0,0,getString(R.string.filtrar_tercero));
                    for(int i=0; i<menu.size(); i++){
                        menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
                                switch(item.getItemId()){
                                    case 0:
                                        filtrarTerceroTexto(info.position);
                                        return true;
                                }
                                return false;
                            }
                        });
                    }
                }
            });

            // Each keystroke runs filtrar again with the full text and the current spinner
            // choices.
            txtFiltro.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filtrar(filtroEstadoActual, filtroAgenciaActual, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Position refers to the shown list, so expedicionesFiltro is used when it has items and
     * expediciones otherwise. Setting the text triggers the txtFiltro watcher, which filters
     * again.
     */
    private void filtrarTerceroTexto(int posicion) {
        if(expedicionesFiltro != null && !expedicionesFiltro.isEmpty()){
            txtFiltro.setText(String.valueOf(expedicionesFiltro.get(posicion).getIdTercero()));
        }else if(expediciones != null && !expediciones.isEmpty()){
            txtFiltro.setText(String.valueOf(expediciones.get(posicion).getIdTercero()));
        }
    }

    /**
     * Must run before the listeners in onCreate attach, because it assigns the views they use. It
     * ends by starting the agency load, which in turn loads the expeditions.
     */
    private void loadActivity(){
        lblConfirme = (TextView)findViewById(R.id.lblUbicacionesSalidaConfirme);
        lblVerificar = (TextView)findViewById(R.id.lblUbicacionesSalidaVerificar);
        lv = (ListView)findViewById(R.id.lvUbicacionesSalida);
        lvContenedores = (ListView)findViewById(R.id.lvUbicacionesSalidaContenedores);
        spEstado = (Spinner) findViewById(R.id.spUbicacionesSalidaEstado);
        spAgencias = (Spinner)findViewById(R.id.spUbicacionesSalidaAgencias);
        lytInicio = (RelativeLayout)findViewById(R.id.lytUbicacionesSalidaInicio);
        lytVerificar = (RelativeLayout)findViewById(R.id.lytUbicacionesSalidaVerificar);
        txtFiltro = (EditText)findViewById(R.id.txtUbicacionesSalidaFiltro);
        volver = false;

        llamadas = new Llamadas(this, this);
        expedicionesFiltro = new ArrayList<DatosExpedicion>();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            volver = bundle.getBoolean("volver");
        }
        // Starts in list mode; setEstado also clears any current line.
        setEstado(Estado.EXPEDICIONES);
        initScanner(volver);

        cargarEstados();
        cargarAgenciasTransporte();
    }

    /**
     * Switching to EXPEDICIONES also resets the verification marks and lineaActual through
     * clearLinea. Switching to VERIFICAR_CONTENEDORES keeps them, so cargarContenedores must fill
     * the list afterwards.
     */
    private void setEstado(Estado estado){
        switch(estado){
            case EXPEDICIONES:
                mEstado = Estado.EXPEDICIONES;
                lblConfirme.setText(getString(R.string.confirme_ubicacion_salida));
                inicio(true);
                clearLinea();
                break;
            case VERIFICAR_CONTENEDORES:
                mEstado = Estado.VERIFICAR_CONTENEDORES;
                lblConfirme.setText(getString(R.string.verifique_contenedores));
                inicio(false);
                break;
        }
    }

    /**
     * Exactly one of the two layouts is visible: true shows the list layout, false shows the
     * verification layout.
     */
    private void inicio(boolean activo) {
        lytInicio.setVisibility(activo ? View.VISIBLE : View.GONE);
        lytVerificar.setVisibility(activo ? View.GONE : View.VISIBLE);
    }

    /**
     * Creates the receiver that handles broadcast scan results; volver sets the barcode destroy
     * flag first.
     */
    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Builds the state filter with ids 0 to 7. filtrar treats id 0 as every state and compares the
     * other ids with TipoEstado.tipoEstadoHuecoSalida, the same value confirmarUbicacion switches
     * on.
     */
    private void cargarEstados(){
        List<IdNombre> estados = new ArrayList<IdNombre>();

        IdNombre estado = new IdNombre();
        estado.setId(0);
        estado.setNombre(getString(R.string.todos));
        estados.add(estado);

        estado = new IdNombre();
        estado.setId(1);
        estado.setNombre(getString(R.string.incompleto));
        estados.add(estado);

        estado = new IdNombre();
        estado.setId(2);
        estado.setNombre(getString(R.string.pendiente_verificar));
        estados.add(estado);

        estado = new IdNombre();
        estado.setId(3);
        estado.setNombre(getString(R.string.verificado));
        estados.add(estado);

        estado = new IdNombre();
        estado.setId(4);
        estado.setNombre(getString(R.string.autorizado));
        estados.add(estado);

        estado = new IdNombre();
        estado.setId(5);
        estado.setNombre(getString(R.string.pendiente_expedicion));
        estados.add(estado);

        estado = new IdNombre();
        estado.setId(6);
        estado.setNombre(getString(R.string.almacenaje_externo));
        estados.add(estado);

        estado = new IdNombre();
        estado.setId(7);
        estado.setNombre(getString(R.string.anulado));
        estados.add(estado);

        IdNombreSpinnerAdapter adapter = new IdNombreSpinnerAdapter(getApplicationContext(), estados);
        spEstado.setAdapter(adapter);
    }

    /**
     * Starts the expedition request; the result arrives as "getExpedicionesEnHuecoSalida" in
     * onAsyncTaskReturn.
     */
    private void cargarExpedicionesHuecoSalida(){
        if (this.dialog == null) {
            this.dialog = Comun.rellenaDialog(this, this.dialog, getString(R.string.cargando_expediciones_huecos_salida));
        } else {
            this.dialog.setMessage(getString(R.string.cargando_expediciones_huecos_salida));
        }
        llamadas.expedicionesHuecoSalida(this.dialog);
    }

    /**
     * Expects an ExpedicionesRespuesta whose respuesta id 1 means success. An empty list, a server
     * message, a missing respuesta or a null result all become an error text.
     */
    private void validarExpedicionesHuecoSalida(Object retorno){
        String error = "";
        if(retorno != null){
            ExpedicionesRespuesta r = (ExpedicionesRespuesta)retorno;
            if(r.getRespuesta() != null){
                if(r.getRespuesta().getId() == 1){
                    if(r.getLista() != null && !r.getLista().isEmpty()){
                        expediciones = r.getLista();
                        // Sorting the master list once here keeps every filtered subset in the
                        // same order, since filtrar preserves iteration order.
                        Collections.sort(expediciones, Comparadores.UbicacionesSalidaComparator);
                        adapter = new UbicacionesSalidaAdapter(getApplicationContext(), expediciones);
                        lv.setAdapter(adapter);
                        // Applies the current spinner and text filters right away, replacing the
                        // unfiltered adapter set just above.
                        filtrar(filtroEstadoActual, filtroAgenciaActual, txtFiltro.getText().toString());
                    }else{
                        error = getString(R.string.sin_expediciones_huecos_salida);
                    }
                }else{
                    error = r.getRespuesta().getMensaje();
                }
            }else{
                error = getString(R.string.error_cargar_expediciones_huecos_salida);
            }
        }else{
            error = getString(R.string.error_cargar_expediciones_huecos_salida);
        }

        if(!error.isEmpty()){
            // With VOLVER_REQ, closing the error screen finishes this activity through
            // onActivityResult.
            Pantallas.goMostrarMensajeError(this, error, VOLVER_REQ);
        }
    }

    /**
     * Sends the SSCCs of every container in the current expedition in one call. An empty or null
     * container list sends nothing.
     */
    private void darSalidaMercancia(){
        if(contenedores != null && !contenedores.isEmpty()){
            if (this.dialog == null) {
                this.dialog = Comun.rellenaDialog(this, this.dialog, getString(R.string.dando_salida_mercancia));
            } else {
                this.dialog.setMessage(getString(R.string.dando_salida_mercancia));
            }
            List<String> sscc = new ArrayList<String>();
            for(ContenedorExpedicion contenedor : contenedores){
                sscc.add(contenedor.getSscc());
            }
            llamadas.ubicarPaletAlternativoExterior(sscc, this.dialog);
        }
    }

    /**
     * The result arrives as "ubicarPaletAlternativoExterior". On id 1 the success text goes into
     * error but esError stays false, so it is shown as a Toast rather than on the error screen.
     */
    private void validarDarSalidaMercancia(Object retorno){
        String error = "";
        boolean esError = false;
        if(retorno != null){
            Respuesta r = (Respuesta)retorno;
            if(r.getId() == 1){
                error = getString(R.string.dado_salida_mercancia_correctamente);
                Comun.sonidoCorrecto(this, R.raw.victoria);
                Comun.mensajeSimple(this, getString(R.string.retire_contenedores_ubicacion));
            }else{
                error = r.getMensaje();
                esError = true;
            }
        }else{
            error = getString(R.string.error_dar_salida_mercancia);
            esError = true;
        }

        if(!error.isEmpty()){
            if(esError){
                Pantallas.goMostrarMensajeError(this, error);
            }else{
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Keeps an expedition only if all three tests pass. State: null or id 0, or equal to its
     * TipoEstado value. Agency: null or id -1, or equal to getIdAgenciaTransporte. Text: blank, or
     * a case-insensitive substring of the third-party id, third-party name, expedition id, series
     * or number. Example: text "12" keeps third party 4123 because "4123" contains "12". If
     * expediciones is still null, the current expedicionesFiltro is shown unchanged.
     */
    private void filtrar(IdNombre estado, IdNombre agencia, String texto){
        if(expediciones != null){
            expedicionesFiltro = expediciones;
            // The iterator is taken from the master list before expedicionesFiltro is pointed at a
            // new list, so the loop walks every expedition and leaves the master list untouched.
            Iterator<DatosExpedicion> it = expedicionesFiltro.iterator();
            expedicionesFiltro = new ArrayList<DatosExpedicion>();

            while(it.hasNext()){
                DatosExpedicion d = it.next();
                if((estado == null || estado.getId() == 0 || estado.getId() == TipoEstado.tipoEstadoHuecoSalida(d))
                    && (agencia == null || agencia.getId() == -1 || agencia.getId() == d.getIdAgenciaTransporte())
                    && ((texto == null || texto.trim().isEmpty())
                    || (String.valueOf(d.getIdTercero()).toLowerCase().contains(texto.toLowerCase()))
                    || (d.getNombreTercero().toLowerCase().contains(texto.toLowerCase()))
                    || (String.valueOf(d.getIdExpedicion()).toLowerCase().contains(texto.toLowerCase()))
                    || (d.getSerie().toLowerCase().contains(texto.toLowerCase()))
                    || (String.valueOf(d.getNumero()).toLowerCase().contains(texto.toLowerCase())))){
                    expedicionesFiltro.add(d);
                }
            }
        }
        // A new adapter is built on every call, not updated with notifyDataSetChanged, because
        // expedicionesFiltro is a different list object each time.
        adapter = new UbicacionesSalidaAdapter(getApplicationContext(), expedicionesFiltro);
        lv.setAdapter(adapter);
    }

    private void limpiarExpedicionesFiltro(){
        filtroEstadoActual = null;
        if(expedicionesFiltro == null){
            expedicionesFiltro = new ArrayList<DatosExpedicion>();
        }else{
            expedicionesFiltro.clear();
        }
    }

    /**
     * Hides the soft keyboard after every reading, whichever mode handled it.
     */
    private void confirmarLectura(String lectura){
        switch(mEstado){
            case EXPEDICIONES:
                leerUbicacionSalida(lectura);
                break;
            case VERIFICAR_CONTENEDORES:
                leerContenedor(lectura);
                break;
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * A location code selects the expedition whose first container's alternate location matches.
     * Only the first container is checked, and the first matching expedition wins. Any other code
     * is tried as a container SSCC and offers to move it. With no expeditions loaded, a location
     * scan does nothing.
     */
    private void leerUbicacionSalida(String lectura){
        String error = "";
        if(CodigoBarras.esHueco(lectura)){
            String ubicacion = CodigoBarras.getHuecoStandard(lectura);
            // An empty standard form of a location code only plays the error sound; no error
            // screen is shown.
            if(!ubicacion.isEmpty()){
                if(expediciones != null){
                    lineaActual = null;
                    Iterator<DatosExpedicion> it = expediciones.iterator();
                    while(it.hasNext()){
                        DatosExpedicion d = it.next();
                        if(d.getListaContenedores() != null && !d.getListaContenedores().isEmpty()){
                            ContenedorExpedicion c = d.getListaContenedores().get(0);
                            if(c.getUbicacionAlt().equalsIgnoreCase(ubicacion)){
                                lineaActual = d;
                                break;
                            }
                        }
                    }
                    if(lineaActual == null){
                        error = getString(R.string.ubicacion_incorrecta);
                    }else{
                        confirmarUbicacion();
                    }
                }
            }else{
                Comun.sonidoError(this);
            }
        }else{
            // The reading is not a location, so it is tried as a container: an empty SSCC means
            // the code is neither, and the error screen asks for a valid location.
            String sscc = CodigoBarras.leerContenedor(this, lectura);
            if(sscc.isEmpty()){
                error = getString(R.string.consulte_hueco_valido);
            }else{
                ssccLeido = sscc;
                // tipoMensaje 1 makes onSi open the pallet move screen for ssccLeido.
                tipoMensaje = 1;
                String modificar = getString(R.string.desea_mover_contenedor)+ " "+ ssccLeido+"?";
                Comun.mensajeSimpleSi(this,modificar);
            }
        }
        if(!error.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Clears the verified flag on every container in the working list, so re-entering verification
     * needs a full rescan.
     */
    private void clearLinea(){
        if(contenedores != null){
            Iterator<ContenedorExpedicion> it = contenedores.iterator();
            while(it.hasNext()){
                it.next().setVerificado(0l);
            }
        }
        lineaActual = null;
    }

    private void selectUbicacionSalida(DatosExpedicion linea) {
        if(linea != null){
            lineaActual = linea;
            confirmarUbicacion();
        }
    }

    /**
     * States 1 and 3 fall outside the switch, so selecting such an expedition leaves the screen in
     * list mode with lineaActual set.
     */
    private void confirmarUbicacion() {
        if(lineaActual != null){
            int tipo = TipoEstado.tipoEstadoHuecoSalida(lineaActual);
            // Solo estos estados permiten pasar a verificar los contenedores
            switch(tipo){
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                    setEstado(Estado.VERIFICAR_CONTENEDORES);
                    cargarContenedores();
                    break;
            }
        }
    }

    /**
     * Order matters: the mode switch happens first in confirmarUbicacion, then the list is
     * refilled, the label is set from the state, a fresh ticket is requested and the third party's
     * queued orders are checked. The two web calls run asynchronously and are dispatched
     * separately in onAsyncTaskReturn.
     */
    private void cargarContenedores(){
        if(lineaActual != null){
            // Clearing and refilling the same list, instead of replacing it, lets
            // refrescarContenedores just notify the existing adapter.
            limpiarContenedores();
            contenedores.addAll(lineaActual.getListaContenedores());
            refrescarContenedores();
            int tipo = TipoEstado.tipoEstadoHuecoSalida(lineaActual);
            // The label is red only for state 7, which cancels the expedition once every container
            // is verified; states 2, 4, 5 and 6 show blue.
            switch(tipo){
                case 2:
                case 4:
                    lblVerificar.setText(getString(R.string.verifique_contenedores_dar_salida));
                    lblVerificar.setBackgroundColor(Color.BLUE);
                    break;
                case 5:
                case 6:
                    lblVerificar.setText(getString(R.string.verifique_contenedores));
                    lblVerificar.setBackgroundColor(Color.BLUE);
                    break;
                case 7:
                    lblVerificar.setText(getString(R.string.verifique_contenedores_anular_expedicion));
                    lblVerificar.setBackgroundColor(Color.RED);
                    break;
            }
            getTicket();
            comprobarPedidosEnCola();
        }
    }

    /**
     * Asks the server for queued work orders of the current expedition's third party; the answer
     * arrives as "getPedidosEnColaTrabajo".
     */
    private void comprobarPedidosEnCola() {
        if(lineaActual != null){
            if (this.dialog == null) {
                this.dialog = Comun.rellenaDialog(this, this.dialog, getString(R.string.comprobando_pedidos_cola));
            } else {
                this.dialog.setMessage(getString(R.string.comprobando_pedidos_cola));
            }
            llamadas.getPedidosEnColaTrabajo(lineaActual.getIdTercero(), this.dialog);
        }
    }

    private void validarPedidosEnCola(Object retorno) {
        String error = "";
        if(retorno != null){
            PedidosResponse r = (PedidosResponse)retorno;
            if(r.getRespuesta() != null){
                if(r.getRespuesta().getId() == 1){
                    // With id 1, an empty or null order list means nothing is queued and no screen
                    // opens. Otherwise the queued orders are shown after an error sound.
                    if(r.getPedido() != null && ! r.getPedido().isEmpty()){
                        Comun.sonidoError(this);
                        Pantallas.goPedidosEnColaTrabajo(this, r.getPedido(), 0);
                    }
                }else{
                    error =  r.getRespuesta().getMensaje();
                }
            }else{
                error = getString(R.string.error_comprobar_pedidos_cola);
            }
        }else{
            error = getString(R.string.error_comprobar_pedidos_cola);
        }

        if(!error.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Uses Comun.agenciasTransporte when it already holds data, skipping the request and loading
     * the expeditions at once. An empty cache is requested again.
     */
    private void cargarAgenciasTransporte(){
        if(Comun.agenciasTransporte == null || Comun.agenciasTransporte.isEmpty()){
            if (this.dialog == null) {
                this.dialog = Comun.rellenaDialog(this, this.dialog, getString(R.string.cargando_agencias));
            } else {
                this.dialog.setMessage(getString(R.string.cargando_agencias));
            }
            llamadas.agenciasTransporte(this.dialog);
        }else{
            transformaAgencias();
            cargarExpedicionesHuecoSalida();
        }
    }

    /**
     * Reached through the "getMensajerias" tag in onAsyncTaskReturn. A successful but empty table
     * caches nothing and leaves the agency spinner without an adapter, so filtroAgenciaActual
     * stays null and every agency passes. The expeditions load only when there is no error.
     */
    private void validarCargarAgencias(Object retorno){
        String error = "";
        if(retorno != null){
            TablasResponse t = (TablasResponse)retorno;
            if(t.getRespuesta() != null){
                if(t.getRespuesta().getId() == 1){
                    if(t.getTabla() != null && !t.getTabla().isEmpty()){
                        Comun.agenciasTransporte = t.getTabla();
                        transformaAgencias();
                    }
                }else{
                    error = t.getRespuesta().getMensaje();
                }
            }else{
                error = getString(R.string.error_cargar_agencias_transporte);
            }
        }else{
            error = getString(R.string.error_cargar_agencias_transporte);
        }
        if(!error.isEmpty()){
            Pantallas.goMostrarMensajeError(this, error);
        }else{
            cargarExpedicionesHuecoSalida();
        }
    }

    /**
     * The first entry, id -1, lets every agency pass in filtrar. Each other id comes from
     * Cadenas.parseInteger on the table code, called with 0 as its second argument, and is
     * compared with getIdAgenciaTransporte.
     */
    private void transformaAgencias() {
        if(Comun.agenciasTransporte != null){
            List<IdNombre> agencias = new ArrayList<IdNombre>();
            agencias.add(new IdNombre(-1, getString(R.string.todas)));
            for(Tabla t: Comun.agenciasTransporte){
                IdNombre a = new IdNombre();
                a.setId(Cadenas.parseInteger(t.getCodigo(), 0));
                a.setNombre(t.getNombre());
                agencias.add(a);
            }
            IdNombreSpinnerAdapter adapter = new IdNombreSpinnerAdapter(this, agencias);
            spAgencias.setAdapter(adapter);
        }

    }

    /**
     * Creates the list on first use and afterwards clears it in place, keeping the object that
     * adapterContenedores was built on.
     */
    private void limpiarContenedores(){
        if(contenedores == null){
            contenedores = new ArrayList<ContenedorExpedicion>();
        }else{
            contenedores.clear();
        }
    }

    /**
     * The adapter is created once over the shared contenedores list; later calls only tell it the
     * contents changed.
     */
    private void refrescarContenedores(){
        if(adapterContenedores != null){
            adapterContenedores.notifyDataSetChanged();
        }else{
            adapterContenedores = new ContenedoresUbicacionSalidaAdapter(getApplicationContext(), contenedores);
            lvContenedores.setAdapter(adapterContenedores);
        }
    }

    /**
     * Ignored unless a line is selected and containers are loaded. An empty SSCC from
     * CodigoBarras.leerContenedor does nothing, not even an error sound.
     */
    private void leerContenedor(String lectura){
        if(lineaActual != null && contenedores != null){
            String sscc = CodigoBarras.leerContenedor(this, lectura);
            if(!sscc.isEmpty()){

                // indexOf uses equals, so this lookup depends on how ContenedorExpedicion compares
                // a probe that carries only the SSCC. Scanning an already verified container sets
                // its flag to 1 again.
                ContenedorExpedicion contenedor = new ContenedorExpedicion();
                contenedor.setSscc(sscc);
                int posicion = contenedores.indexOf(contenedor);
                if(posicion != -1){
                    contenedores.get(posicion).setVerificado(1l);
                    if(adapterContenedores != null){
                        adapterContenedores.notifyDataSetChanged();
                    }
                    // Runs only after the scan that completes the set. States 2 and 4 dispatch the
                    // goods, 5 and 6 ask to place the containers at the dispatch dock, and 7
                    // cancels the expedition.
                    if(todosVerificados()){
                        int tipo = TipoEstado.tipoEstadoHuecoSalida(lineaActual);
                        switch(tipo){
                            case 2:
                            case 4:
                                // tipoMensaje 1 makes onAceptar go back to the list and reload the
                                // expeditions.
                                tipoMensaje = 1;
                                darSalidaMercancia();
                                break;
                            case 5:
                            case 6:
                                // tipoMensaje 2 makes onSi open container placement, and onAceptar
                                // open logistic pallet movement.
                                tipoMensaje = 2;
                                Comun.sonidoCorrecto(this, R.raw.victoria);
                                Comun.mensajeSimpleSi(this,getString(R.string.desea_ubicar_contenedores_muelle_expedicion));
                                break;
                            case 7:
                                tipoMensaje = 1;
                                anularExpedicion();
                                break;
                        }
                    }
                }else{
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_incorrecto));
                }
            }
        }
    }

    /**
     * Uses the order and load ids of lineaActual and the last ticket. If validarTicket has not yet
     * stored one, ticket is still null.
     */
    private void anularExpedicion(){
        if(lineaActual != null){
            if (this.dialog == null) {
                this.dialog = Comun.rellenaDialog(this, this.dialog, getString(R.string.anulando_expedicion));
            } else {
                this.dialog.setMessage(getString(R.string.anulando_expedicion));
            }
            llamadas.anularExpedicion(lineaActual.getIdPedidoSalida(), lineaActual.getIdCarga(), ticket, this.dialog);
        }
    }

    /**
     * Same success and error split as validarDarSalidaMercancia. A failure also requests a new
     * ticket, so a retry sends a different one.
     */
    private void validarAnularExpedicion(Object retorno){
        String error = "";
        boolean esError = false;
        if(retorno != null){
            Respuesta r = (Respuesta)retorno;
            if(r.getId() == 1){
                error = getString(R.string.expedicion_anulada_correctamente);
                Comun.sonidoCorrecto(this, R.raw.victoria);
                Comun.mensajeSimple(this, getString(R.string.ubique_mercancia_ubicacion_correspondiente));
            }else{
                error = r.getMensaje();
                getTicket();
                esError = true;
            }
        }else{
            error = getString(R.string.error_anular_expedicion);
            esError = true;
        }

        if(!error.isEmpty()){
            if(esError){
                Pantallas.goMostrarMensajeError(this, error);
            }else{
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fire-and-forget: the answer is stored by validarTicket when "getTicket" returns.
     */
    private void getTicket(){
        llamadas.ticket();
    }

    /**
     * A response with an id other than 1 keeps the previous ticket and shows nothing; only a null
     * result shows the Toast.
     */
    private void validarTicket(Object retorno){
        String error = "";
        if(retorno != null){
            Respuesta r = (Respuesta)retorno;
            if(r.getId() == 1){
                ticket = Comun.idPDA + r.getMensaje();
            }
        }else{
            error = getString(R.string.error_cargar_ticket);
        }
        if(!error.isEmpty()){
            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops at the first container whose flag is 0. A null list gives false, while an empty list
     * gives true.
     */
    private boolean todosVerificados(){
        if(contenedores != null){
            Iterator<ContenedorExpedicion> it = contenedores.iterator();
            boolean verificados = true;
            while(it.hasNext()){
                ContenedorExpedicion c = it.next();
                if(c.getVerificado() == 0l){
                    verificados  = false;
                    break;
                }
            }
            return verificados;
        }
        return false;
    }
    //Fin Métodos

    private void leer(final String lectura){
        // Runs the reading on the UI thread, since confirmarLectura changes views and starts
        // dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(lectura);
            }
        });
    }

    /**
     * Empties the query field after a broadcast scan, for models where ModeloPDA.isControlEAN is
     * true.
     */
    private void limpiarInputs(){
        txtConsulta.setText("");
    }

    /**
     * A scanner Enter key acts like the query button, but only while the query field has focus.
     */
    private void pulsarEnter(){
        if(txtConsulta.isFocused()){
            leer(txtConsulta.getText().toString());
        }
    }

    private void dismissDialogs(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Collects the SSCC of every verified container and opens the placement screen with
     * REFRESCAR_REQ, so the list reloads on return.
     */
    private void goUbicarContenedoresLogisticos(){
        if(contenedores != null){
            List<String> contenedoresUbicar = new ArrayList<String>();
            Iterator<ContenedorExpedicion> it = contenedores.iterator();
            while(it.hasNext()){
                contenedoresUbicar.add(it.next().getSscc());
            }
            Pantallas.goUbicarContenedoresLogisticos(this, contenedoresUbicar, true, REFRESCAR_REQ);
        }
    }

    //Eventos
    @Override
    public void onAceptar() {
        // Any accepted message returns to the expedition list and clears verification marks. Then
        // tipoMensaje 1 reloads the expeditions, and 2 opens logistic palet movement with
        // REFRESCAR_REQ, so it refreshes on return.
        setEstado(Estado.EXPEDICIONES);
        int tipo = tipoMensaje;
        switch(tipo){
            case 1:
                cargarExpedicionesHuecoSalida();
                break;
            case 2:
                Pantallas.goMovimientoPaletsLogisticos(this, "", 2, REFRESCAR_REQ);
                break;
        }
    }

    @Override
    public void onSi() {
        // tipoMensaje 1 moves the SSCC scanned in list mode, and an empty ssccLeido opens nothing.
        // tipoMensaje 2 opens placement for the current expedition's containers.
        int tipo = tipoMensaje;
        switch(tipo){
            case 1:
                if(!ssccLeido.isEmpty()){
                    Pantallas.goMovimientoPalets(this, ssccLeido, 1, REFRESCAR_REQ);
                }
                break;
            case 2:
                goUbicarContenedoresLogisticos();
                break;
        }
    }

    @Override
    public void onAsyncTaskReturn(String tarea, Object retorno) {
        int id = -1;
        switch(tarea){
            case "getExpedicionesEnHuecoSalida":
                id = 0;
                break;
            case "getTicket":
                id = 1;
                break;
            case "ubicarPaletAlternativoExterior":
                id = 3;
                break;
            case "anularExpedicion":
                id = 2;
                break;
            case "getPedidosEnColaTrabajo":
                id = 4;
                break;
            case "getMensajerias":
                id = 5;
                break;
        }
        switch(id){
            case 0:
                validarExpedicionesHuecoSalida(retorno);
                break;
            case 1:
                validarTicket(retorno);
                break;
            case 2:
                validarAnularExpedicion(retorno);
                break;
            case 3:
                validarDarSalidaMercancia(retorno);
                break;
            case 4:
                validarPedidosEnCola(retorno);
                break;
            case 5:
                validarCargarAgencias(retorno);
                break;
        }
    }
    //Eventos Fin

    //Pulsación Botones
    @Override
    public void onBackPressed(){
        // In verification mode, back returns to the list (clearing marks and lineaActual) instead
        // of closing the activity.
        if(mEstado == Estado.VERIFICAR_CONTENEDORES){
            setEstado(Estado.EXPEDICIONES);
        }else{
            super.onBackPressed();
        }
    }

    //Devolución
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==VOLVER_REQ){
            finish();
        }
        if(requestCode==REFRESCAR_REQ){
            cargarExpedicionesHuecoSalida();
        }
    }

    //Opcion Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_actualizar,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case R.id.actualizar:
                // The refresh menu item reloads expeditions only; agencies stay as cached.
                cargarExpedicionesHuecoSalida();
                return true;
            default:
                return false;
        }
    }

    //Destruir
    @Override
    public void onDestroy(){
        // Dismisses the shared progress dialog if it is still showing, so it does not outlive the
        // activity.
        super.onDestroy();
        dismissDialogs();
    }
    //Fin Overrides

    //Clases
    private class ScannerResultReceiver extends BroadcastReceiver{
        /**
         * Only the "android.intent.action.SCANRESULT" action is handled. A "value" extra is read
         * as a scan, and without one an "enter" extra of "1" acts as the Enter key.
         */
        @Override
        public void onReceive(Context context, Intent intent){
            if(intent.getAction()!=null && intent.getAction().equals("android.intent.action.SCANRESULT")){
                String valor = intent.getStringExtra("value");
                // getStringExtra returns null when "value" is absent, which counts as empty.
                if(valor != null && !valor.isEmpty()){
                    leer(valor);
                    if(ModeloPDA.isControlEAN(Comun.modeloId)){
                        limpiarInputs();
                    }
                }else{
                    String enter = intent.getStringExtra("enter");
                    if(enter!=null && enter.equals("1")){
                        pulsarEnter();
                    }
                }
            }
        }
    }
}
