/*
 * Shows the articles of one replenishment or picking order for a given aisle, loaded from the REST
 * service, and lets the operator pick a line by scanning or typing a location label. A read
 * arrives through ScannerResultReceiver or the query button and passes the leer gate. consulta
 * then routes it to a server-side filter, to a server location check, or straight to local
 * matching, which opens the next screen for the first article at that location. Filters by order
 * label or by level rewrite the articulos list that the adapter shows. In picking mode, listener
 * callbacks and onActivityResult request codes chain dialogs and child screens for moving goods,
 * optional partner label printing and line cancellation.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ReposicionArticulosCalleAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Nivel;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.AnularRecogidaLineaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.NivelesFiltroFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.OpcionesRecogidaFragment;
import es.landezo.ittwsEntidades.params.DatosPedidoExpedicion;
import es.landezo.ittwsEntidades.params.Filtro;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Reposicion;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaArticuloCalle;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCallesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements four dialog listeners; their callbacks below drive the options, cancellation, level
 * filter and yes/no flows.
 */
public class ReposicionThirdActivity extends BusquedaActivity implements AnularRecogidaLineaFragment.AnularRecogidaLineaListener, NivelesFiltroFragment.NivelesListener, OpcionesRecogidaFragment.OpcionesRecogidaListener, MensajeSimpleSiNoFragment.MensajeFragmentSiNoListener {

    /**
     * Working list shown by the adapter. Each load or location filter replaces it whole, while
     * level filtering and line cancellation shrink it in place.
     */
    private List<ReposicionListaArticuloCalle> articulos;
    /**
     * Static, so it is shared by every instance and outlives this one. limpiarSeleccionados
     * creates it on first use and empties it otherwise.
     */
    public static List<ReposicionListaArticuloCalle> articulosSeleccionados;
    private ListView lvArticulos;
    /**
     * Order id read from the intent extras; it is sent on every reload and forwarded to the next
     * screen.
     */
    private long idOrdenReposicion;
    private int idCentroDestino, idAlmacenDestino;
    private ReposicionArticulosCalleAdapter adapter;
    /**
     * dialog serves loading, dialog2 cancellation and dialog3 filtering. Each is refilled across
     * runs through Comun.rellenaDialog and dismissed in onDestroy if still showing.
     */
    private ProgressDialog dialog, dialog2, dialog3;
    /**
     * Request code for the next screen; any result for it reloads the list.
     */
    private final int SALIR_REPOSICION_REQ = 10;
    /**
     * Request code used for the move-goods screen; an OK result starts the partner-label question,
     * which can end in cancelling the line.
     */
    private final int ANULAR_LINEA_REQ = 100;
    /**
     * Request code for label printing; an OK result cancels the selected line.
     */
    private final int IMPRIMIR_TERCEROS_REQ = 1000;
    /**
     * leer gates reads: true accepts them, and false, set once a line has opened the next screen,
     * blocks them until onActivityResult restores it. filtrar makes the next read a location
     * filter instead of a selection.
     */
    private boolean leer, filtrar;
    private String etiquetaCalle;
    private boolean isRecogida;
    /**
     * Line that the options, move, print and cancel actions act on; it is set by a row tap or by a
     * location match.
     */
    private ReposicionListaArticuloCalle lineaSeleccionada;
    /**
     * Distinct levels present in articulos, rebuilt by cargarNiveles after every load and every
     * level filter.
     */
    private List<Nivel> niveles;
    /**
     * porNivel and porUbicacion mark which filter mode is active. onCreateContextMenu disables the
     * other filter while one is set, and Refresh clears both.
     */
    private boolean porNivel = false;
    private boolean porUbicacion = false;

    public ReposicionThirdActivity(){

    }

    /**
     * @return the niveles de los articulos
     */
    public List<Nivel> getNiveles() {
        return niveles;
    }

    /**
     * @return the articulos seleccionados
     */
    public List<ReposicionListaArticuloCalle> getArticulos() {
        // Despite its name it returns the static selection, not the working list articulos.
        return articulosSeleccionados;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reposicion_third);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Comun.cargarCreate decides whether the screen is built at all; when it returns false
        // nothing is loaded and no listeners are attached.
        if(Comun.cargarCreate(ReposicionThirdActivity.this)) {
            loadActivity();

            // Tapping a row opens the options dialog only in picking mode and for one specific
            // configured client value; otherwise rows have no tap action.
            if(isRecogida && Comun.cliente.equalsIgnoreCase("COANFE")) {
                lvArticulos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        goOpciones((ReposicionListaArticuloCalle) parent.getAdapter().getItem(position));
                    }
                });
            }

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button sends the typed text down the same path as a scan, so the leer
                    // gate and filter mode apply equally.
                    leer(txtConsulta.getText().toString());
                }
            });
        }
    }

    private void goOpciones(final ReposicionListaArticuloCalle lineaSeleccionada) {
        // A null row is ignored, so no dialog opens and the previous selection is kept.
        if(lineaSeleccionada != null) {
            this.lineaSeleccionada = lineaSeleccionada;
            // Posted with runOnUiThread so the fragment transaction runs on the UI thread
            // whichever thread calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OpcionesRecogidaFragment.newInstance("Opciones").show(getSupportFragmentManager(), "tagOpcionesRecogida");
                }
            });
        }
    }

    private void goAnularLinea() {
        // Only offered in picking mode; the dialog's confirm callback onSiAnular leads to
        // anularLinea.
        if(isRecogida){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AnularRecogidaLineaFragment.newInstance(getString(R.string.anular_linea),
                            getString(R.string.desea_anular_linea)).show(getSupportFragmentManager(), "tagAnularRecogidaLinea");
                }
            });
        }
    }

    private void anularLinea() {
        // Cancels by position, so the selected line must still be in articulos; the task removes
        // that index when the server confirms. The value sent is the line's getUnid3 widened to
        // long.
        if(articulos != null && !articulos.isEmpty() && lineaSeleccionada != null) {
            int index = articulos.indexOf(lineaSeleccionada);
            if(index != -1) {
                new AnularRecogidaLineaTask(index).execute((long) lineaSeleccionada.getUnidades().getUnid3());
            }
        }
    }

    private void goImprimirTerceros(int requestId){
        Intent ir;

        // Nothing opens without a loaded list and a selected line. A positive requestId waits for
        // a result, and IMPRIMIR_TERCEROS_REQ leads to cancellation on OK; 0, used from the
        // options dialog, opens the screen with no follow-up.
        if(articulos != null && !articulos.isEmpty() && lineaSeleccionada != null) {
            ir = new Intent(ReposicionThirdActivity.this, ImprimirTercerosActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("idArticulo", lineaSeleccionada.getArticulo().getCodigo());
            bundle.putString("nombreUnidad", lineaSeleccionada.getArticulo().getNombreUnidad());
            ir.putExtras(bundle);
            if(requestId > 0) startActivityForResult(ir, requestId);
            else startActivity(ir);
        }
    }

    private void goMoverMercancia(){
        // Passes the article code and the getUnid1 value of the selected line.
        if(articulos != null && !articulos.isEmpty() && lineaSeleccionada != null){
            // The location is passed with a "U" prefix, and ANULAR_LINEA_REQ as the request code.
            Pantallas.goMoverMercancia(this, "movimiento", "U"+lineaSeleccionada.getUbicacion(), true, lineaSeleccionada.getArticulo().getCodigo(), lineaSeleccionada.getUnidades().getUnid1(), ANULAR_LINEA_REQ);
        }
    }

    /**
     * Carga la actividad y establece valores en variables/controles
     */
    private void loadActivity(){
        // Scanner results are received by the inner ScannerResultReceiver; false is handed to
        // setDestroyBarcodes.
        initScanner(false);
        lvArticulos = (ListView) findViewById(R.id.lvReposicion3Articulos);
        leer = true;
        filtrar = false;
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry these extras.
        idOrdenReposicion = bundle.getLong("idOrdenReposicion");
        idCentroDestino = bundle.getInt("idCentroDestino");
        idAlmacenDestino = bundle.getInt("idAlmacenDestino");
        // A missing aisle label becomes the empty string, so the request always carries a non-null
        // value.
        etiquetaCalle = bundle.getString("etiquetaCalle") != null ? bundle.getString("etiquetaCalle") : "";
        isRecogida = bundle.getBoolean("recogida");

        // The first load runs asynchronously. Until it finishes articulos is null, and a read
        // reports an incorrect location.
        new CargarArticulosTask().execute(String.valueOf(idOrdenReposicion), etiquetaCalle);
    }

    private void initScanner(boolean destroyBarcodes) {
        this.setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    private void seleccionarArticulo(long idOrden, ReposicionListaArticuloCalle seleccionado){
        // Without a loaded list nothing opens. Replenishment goes to the fourth replenishment
        // screen with the order and destination ids. Picking goes to the goods expedition screen
        // with the order id as a string and the selected line's order label. Both use
        // SALIR_REPOSICION_REQ, so returning reloads the list.
        if(articulos != null && articulos.size() > 0) {
            Intent ir;
            Bundle bundle;

            if (!isRecogida) {
                ir = new Intent(ReposicionThirdActivity.this, ReposicionFourthActivity.class);
                bundle = new Bundle();
                bundle.putLong("idOrdenReposicion", idOrden);
                bundle.putInt("idCentroDestino", idCentroDestino);
                bundle.putInt("idAlmacenDestino", idAlmacenDestino);
                ir.putExtras(bundle);
                startActivityForResult(ir, SALIR_REPOSICION_REQ);
            } else {
                ir = new Intent(ReposicionThirdActivity.this, ExpedicionMercanciaThirdActivity.class);
                bundle = new Bundle();
                bundle.putString("idOrdenRecogida", String.valueOf(idOrden));
                bundle.putString("etiquetaOrden", seleccionado.getEtiquetaOrden());
                ir.putExtras(bundle);
                startActivityForResult(ir, SALIR_REPOSICION_REQ);
            }
        }
    }

    /**
     * Guarda como seleccionados los articulos de la ubicacion leida
     * @param etiqueta la etiqueta del hueco
     */
    private void leerUbicacion(String etiqueta){
        // The selection is cleared first, so a label that is not a location, or an empty list,
        // leaves it empty and seleccionarLinea reports an incorrect location.
        limpiarSeleccionados();
        if(articulos != null && articulos.size() > 0 && CodigoBarras.esHueco(etiqueta)) {
            String hueco = CodigoBarras.getHuecoStandard(etiqueta);
            // Returns with an empty selection after the error sound, so the caller still reports
            // it.
            if(hueco.isEmpty()) {
                Comun.sonidoError(this);
                return;
            }
            for (ReposicionListaArticuloCalle art : articulos) {
                // Matches ignore case; every article at that location is collected, though the
                // caller only uses the first.
                if(art.getUbicacion().equalsIgnoreCase(hueco)) articulosSeleccionados.add(art);
            }
        }
    }

    /**
     * Decide que hacer con la etiqueta
     * @param etiqueta la etiqueta
     */
    private void consulta(String etiqueta) {
        // In filter mode the label goes to the server with order type "0", and the reply drives
        // filtrar. Otherwise, with the configuration etiqueta_alternativa set to "1", the server
        // first resolves the label to a location; without it the label is matched locally.
        if(filtrar) {
            new FiltrarTask().execute(etiqueta, "0");
        }else {
            if(Comun.comprobarConfiguracion("etiqueta_alternativa", "1")) new ComprobarHuecoTask().execute(etiqueta);
            else seleccionarLinea(etiqueta);
        }
    }

    /**
     * Selecciona la linea donde esta el hueco cargado
     * @param etiqueta la etiqueta del hueco
     */
    private void seleccionarLinea(String etiqueta){
        leerUbicacion(etiqueta);
        if (articulosSeleccionados != null) {
            if (!articulosSeleccionados.isEmpty()) {
                // Further reads are ignored from here until onActivityResult sets leer back to
                // true, so a second scan cannot open the next screen twice.
                leer = false;
                // Only the first match, in list order, is opened.
                lineaSeleccionada = articulosSeleccionados.get(0);
                if(lineaSeleccionada != null) seleccionarArticulo(idOrdenReposicion, lineaSeleccionada);
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(ReposicionThirdActivity.this, getString(R.string.ubicacion_incorrecta));
            }
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(ReposicionThirdActivity.this, getString(R.string.ubicacion_incorrecta));
        }
        Comun.hideTeclado(this.getCurrentFocus(), ReposicionThirdActivity.this);
    }

    /**
     * Filtra por ubicaciones
     * @param etiqueta la etiqueta de una ubicacion
     */
    private void filtrar(String etiqueta){
        ArrayList<ReposicionListaArticuloCalle> filtrados;

        // With an empty or unloaded list nothing happens and filter mode stays on, so the next
        // read is filtered again.
        if(articulos != null && articulos.size() > 0){
            filtrados = new ArrayList<>();
            for (ReposicionListaArticuloCalle art : articulos) {
                // String.compareTo keeps articles whose order label sorts at or after the given
                // one by character code. For example, with label "B", entries "B" and "C" stay and
                // "A" goes.
                if(art.getEtiquetaOrden().compareTo(etiqueta) >= 0){
                    filtrados.add(art);
                }
            }
            // Replaces the working list with a new one, and the adapter with one over it.
            articulos = filtrados;
            adapter = new ReposicionArticulosCalleAdapter(getApplicationContext(), articulos);
            lvArticulos.setAdapter(adapter);
            // Filter mode ends after one use, but porUbicacion stays set, so the level filter
            // remains disabled until Refresh.
            filtrar = false;
            Toast.makeText(getApplicationContext(), getString(R.string.ubicaciones_filtradas), Toast.LENGTH_SHORT).show();
            Comun.hideTeclado(this.getCurrentFocus(), ReposicionThirdActivity.this);
        }
    }

    /**
     * Carga los niveles donde estan los articulos a recoger(o ya recogidos)
     */
    private void cargarNiveles(){
        // The list is replaced even when articulos is empty, so niveles is never null after this
        // runs.
        niveles = new ArrayList<>();
        if(articulos != null && articulos.size() > 0) {
            boolean existe;
            Nivel nivel;
            String rackNivel;

            for (ReposicionListaArticuloCalle art : articulos) {
                nivel = new Nivel();
                // The level is the two characters at positions 9 and 10 of the location, so every
                // location must be at least 11 characters long. For example, a location whose
                // tenth and eleventh characters are "03" yields "03".
                rackNivel = art.getUbicacion().substring(9, 11);
                existe = false;
                for (Nivel niv : niveles) {
                    // substring(6) strips the six-character "Nivel " prefix, so "Nivel 03"
                    // compares as "03"; a level already present is not added again.
                    if (niv.getNombre().substring(6).equalsIgnoreCase(rackNivel)) {
                        existe = true;
                        break;
                    }
                }
                if (!existe) {
                    nivel.setNombre("Nivel " + rackNivel);
                    niveles.add(nivel);
                }
            }

            // The final order of the levels is whatever Comparadores.CargaNivelComparator defines.
            Collections.sort(niveles, Comparadores.CargaNivelComparator);
        }
    }

    /**
     * Filtra por niveles
     */
    private void filtrarNiveles(){
        List<Integer> indices = new ArrayList<>();

        // Removes the articles on every selected level; articles on levels that are not selected
        // stay.
        for (Nivel nivel : niveles) {
            if (nivel.isSeleccionado()) {
                for (ReposicionListaArticuloCalle art : articulos) {
                    String sNivel = nivel.getNombre().substring(6);
                    if (art.getUbicacion().substring(9, 11).equalsIgnoreCase(sNivel)) {
                        // indexOf gives the first equal element, and indices gathered level by
                        // level are not in list order until sorted.
                        indices.add(articulos.indexOf(art));
                    }
                }
            }
        }
        if (indices.size() > 0) {
            // Each removal shifts later elements down, so the loop subtracts the number already
            // removed. This hits the intended rows only when NivelesComparator sorts ascending.
            // For example, with indices 2 and 5, removing 2 moves the old 5 to 4, which equals 5 -
            // 1.
            Collections.sort(indices, Comparadores.NivelesComparator);
            int menos = 0;
            for (Integer i : indices) {
                // i - menos is an int, so List.remove(int) removes by position rather than by
                // object.
                articulos.remove(i - menos);
                menos++;
            }
            Toast.makeText(getApplicationContext(), R.string.ubicaciones_filtradas_por_nivel, Toast.LENGTH_SHORT).show();
        } else Toast.makeText(getApplicationContext(), R.string.no_hay_filtro_por_nivel, Toast.LENGTH_SHORT).show();

        // The adapter keeps the same list object, which was changed in place, so a notify is
        // enough here; filtrar instead builds a new adapter.
        adapter.notifyDataSetChanged();

        // Levels are rebuilt from the articles that remain, so removed levels disappear from the
        // next dialog.
        cargarNiveles();
    }

    /**
     * Consulta el valor en el hilo de la interfaz si la lectura esta activa
     * @param data el valor a consultar
     */
    private void leer(final String data) {
        // Posted to the UI thread because reads also come from the scanner receiver; leer is
        // checked when the runnable runs, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (leer) consulta(data);
            }
        });
    }

    /**
     * Limpia el inut de consulta
     */
    private void limpiarInputs(){
        txtConsulta.setText("");
    }

    /**
     * Cuadno pulsas enter
     */
    private void pulsarEnter(){
        // An Enter signal from the scanner only counts while the query field has focus.
        if(txtConsulta.isFocused()) leer(txtConsulta.getText().toString());
    }

    /**
     * Rellena o vacia los articulos seleccionados
     */
    @SuppressWarnings("all")
    private void limpiarSeleccionados(){
        // Creating the list on first use means articulosSeleccionados is never null after any call
        // here.
        if(articulosSeleccionados == null) articulosSeleccionados = new ArrayList<>();
        else articulosSeleccionados.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning child re-enables reads, whatever its request code or result.
        leer = true;
        if(requestCode == SALIR_REPOSICION_REQ) new CargarArticulosTask().execute(String.valueOf(idOrdenReposicion), etiquetaCalle);
        // Part of the picking chain: after goods are moved, a yes/no question leads to onSi2,
        // which prints and then cancels on OK, or to onNo, which cancels straight away.
        if(requestCode == ANULAR_LINEA_REQ && resultCode == RESULT_OK) Comun.mensajeSimpleSiNo(ReposicionThirdActivity.this, getString(R.string.desea_imprimir_etiquetas_socio));
        if(requestCode == IMPRIMIR_TERCEROS_REQ && resultCode == RESULT_OK) anularLinea();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar item's view is the anchor. It is registered for a context menu and passed
        // through Comun.eliminarLongPress each time, before the item id is checked.
        View itemView = findViewById(R.id.itemGenerico);
        registerForContextMenu(itemView);
        Comun.eliminarLongPress(itemView);
        // Other items return false, leaving them to the default handling.
        if (item.getItemId() != R.id.itemGenerico) return false;
        itemView.showContextMenu();
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_reposicion_third, menu);
        // The two filters exclude each other in the menu: an active level filter disables the
        // location filter and vice versa.
        if(porNivel) menu.findItem(R.id.filtro).setEnabled(false);
        if(porUbicacion) menu.findItem(R.id.filtroNiveles).setEnabled(false);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.calculadora:
                Comun.goCalculadora(ReposicionThirdActivity.this);
                return true;
            case R.id.actualizar:
                // Refresh clears both filter modes and reloads the full list from the server,
                // which undoes any local filtering.
                filtrar = false;
                porUbicacion = false;
                porNivel = false;
                new CargarArticulosTask().execute(String.valueOf(idOrdenReposicion), etiquetaCalle);
                return true;
            case R.id.filtro:
                // Only arms the filter; consulta sends the next read to FiltrarTask.
                filtrar = true;
                porUbicacion = true;
                porNivel = false;
                Comun.hideTeclado(this.getCurrentFocus(), ReposicionThirdActivity.this);
                Toast.makeText(getApplicationContext(), R.string.lea_ubicacion_filtrar, Toast.LENGTH_LONG).show();
                return true;
            case R.id.filtroNiveles:
                filtrar = false;
                porNivel = true;
                porUbicacion = false;
                // The dialog's onSelectNiveles leads to filtrarNiveles, while onVolverNiveles just
                // clears porNivel.
                NivelesFiltroFragment.newInstance(getString(R.string.quitar_niveles)).show(getSupportFragmentManager(), "tagFiltroNiveles");
                return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(dialog != null && dialog.isShowing()) dialog.dismiss();
        if(dialog2 != null && dialog2.isShowing()) dialog2.dismiss();
        if(dialog3 != null && dialog3.isShowing()) dialog3.dismiss();

        // Empties the static selection so no stale lines carry over to a later instance.
        limpiarSeleccionados();
    }

    @Override
    public void onSiAnular() {
        anularLinea();
    }

    @Override
    public void onSelectNiveles() {
        filtrarNiveles();
    }

    @Override
    public void onVolverNiveles() {
        // Closing the level dialog re-enables the location filter in the context menu.
        porNivel = false;
    }

    @Override
    public void onImprimirEtiquetaSocio() {
        // Request id 0 means the print screen returns no result here, so no cancellation follows.
        goImprimirTerceros(0);
    }

    @Override
    public void onMoverMercancia() {
        goMoverMercancia();
    }

    @Override
    public void onAnularLinea() {
        goAnularLinea();
    }

    /**
     * Cuando pulsas POSITIVO en el fragment de mensaje simple siNo
     */
    @Override
    public void onSi2() {
        // With IMPRIMIR_TERCEROS_REQ, an OK from printing cancels the line in onActivityResult.
        goImprimirTerceros(IMPRIMIR_TERCEROS_REQ);
    }

    /**
     * Cuando pulsas NEGATIVO en el fragment de mensaje simple siNo
     */
    @Override
    public void onNo() {
        // Declining to print cancels the line immediately.
        anularLinea();
    }

    /******************************************************************************************************************************************************************/
    /************************************************************************ TAREAS **********************************************************************************/
    /******************************************************************************************************************************************************************/

    private class CargarArticulosTask extends AsyncTask<String, Void, ReposicionListaCallesResponse> {

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ReposicionThirdActivity.this, dialog, getString(R.string.cargando_articulos_calle));
            if (!isFinishing()) dialog.show();
        }

        @Override
        protected ReposicionListaCallesResponse doInBackground(String... list) {
            Reposicion reposicion = new Reposicion();

            // list[0] is the order id as text, parsed back with Long.valueOf, and list[1] is the
            // aisle label.
            reposicion.setIdOrdenReposicion(Long.valueOf(list[0]));
            reposicion.setEtiquetaCalle(list[1]);

            // The REST call runs on the background thread; a null response is handled as a load
            // error in onPostExecute.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getReposicionListaCalleArticulo(), Comun.usuario, Comun.password, reposicion, ReposicionListaCallesResponse.class);
        }

        @Override
        protected void onPostExecute(ReposicionListaCallesResponse response) {
            String mensaje = "";
            if (response != null) {
                // Response id 1 marks success; any other id shows the server's own message.
                if (response.getRespuesta().getId() == 1) {
                    // Only the first group's list is used. A null list shows nothing and keeps the
                    // previous data, while an empty list means nothing is pending and the screen
                    // closes.
                    if(response.getLista().get(0).getLista() != null) {
                        if (response.getLista().get(0).getLista().size() > 0) {
                            // A fresh list gets a fresh adapter, and the selection and levels are
                            // reset to match it.
                            limpiarSeleccionados();
                            articulos = response.getLista().get(0).getLista();
                            adapter = new ReposicionArticulosCalleAdapter(getApplicationContext(), articulos);
                            lvArticulos.setAdapter(adapter);
                            cargarNiveles();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.sin_articulos_pendientes), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                } else mensaje = response.getRespuesta().getMensaje();
            } else mensaje = getString(R.string.error_cargar_articulos_calle);

            // The empty string stands for no error.
            if (!mensaje.equals("")) {
                Comun.sonidoError(ReposicionThirdActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionThirdActivity.this, mensaje);
            }

            // Dismissed on every outcome, including after finish().
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {

        /**
         * Shadows the outer dialog field, so this task never touches the loading dialog.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ReposicionThirdActivity.this, dialog, getString(R.string.comprobando_hueco));
            if (!ReposicionThirdActivity.this.isFinishing()) dialog.show();
        }

        @Override
        protected HuecoResponse doInBackground(String... list) {
            HuecoResponse huecoResponse;
            Ubicacion ubicacion = new Ubicacion();
            ubicacion.setEtiqueta(list[0]);
            // Asks for the location with the stock detail flag set to 1.
            ubicacion.setDetalleStock(1);

            huecoResponse = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHueco(), Comun.usuario, Comun.password, ubicacion, HuecoResponse.class);

            return huecoResponse;
        }

        @Override
        protected void onPostExecute(HuecoResponse response) {
            String mensaje = "";
            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    // CodigoBarras.addLetraHueco turns the server's location code back into a
                    // label, so seleccionarLinea runs it through the same local matching as a
                    // scan.
                    seleccionarLinea(CodigoBarras.addLetraHueco(response.getHueco().getCodigo()));
                } else mensaje = response.getRespuesta().getMensaje();
            } else mensaje = getString(R.string.error_cargar_hueco);
            if (!mensaje.equals("")) {
                Comun.sonidoError(ReposicionThirdActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionThirdActivity.this, mensaje);
            }
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    private class AnularRecogidaLineaTask extends AsyncTask<Long, Void, Respuesta> {

        /**
         * Position in articulos, captured when the task is created and removed on success.
         */
        int index;

        public AnularRecogidaLineaTask(int index){
            this.index = index;
        }

        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(ReposicionThirdActivity.this, dialog2, getString(R.string.anulando_linea));
            if (!ReposicionThirdActivity.this.isFinishing()) dialog2.show();
        }

        @Override
        protected Respuesta doInBackground(Long... list) {
            DatosPedidoExpedicion pedidoExpedicion = new DatosPedidoExpedicion();

            // The value passed from anularLinea goes into the outgoing order id field.
            pedidoExpedicion.setIdPedidoSalida(list[0]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setAnularRecogidaLinea(), Comun.usuario, Comun.password, pedidoExpedicion, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta response) {
            // Separates a success message, shown as a toast, from an error, shown with a sound and
            // the error screen.
            boolean requestError = true;
            String mensaje = "";
            if (response != null) {
                if (response.getId() == 1) {
                    requestError = false;
                    mensaje = getString(R.string.linea_borrada_correctamente);
                    Comun.sonidoCorrecto(ReposicionThirdActivity.this);
                    // Removing in place keeps the same list object, so notifying the existing
                    // adapter refreshes the rows.
                    articulos.remove(index);
                    adapter.notifyDataSetChanged();
                } else mensaje = response.getMensaje();
            } else mensaje = getString(R.string.error_anular_linea);

            if (!mensaje.equals("")) {
                if (requestError) {
                    Comun.sonidoError(ReposicionThirdActivity.this);
                    Pantallas.goMostrarMensajeError(ReposicionThirdActivity.this, mensaje);
                } else Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
            }

            if (dialog2.isShowing()) dialog2.dismiss();
        }
    }

    private class FiltrarTask extends AsyncTask<String, Void, Respuesta>{

        @Override
        protected void onPreExecute() {
            dialog3 = Comun.rellenaDialog(ReposicionThirdActivity.this, dialog3, getString(R.string.filtrando_ubicaciones));
            if (!ReposicionThirdActivity.this.isFinishing()) dialog3.show();
        }

        @Override
        protected Respuesta doInBackground(String... args) {
            Filtro filtro = new Filtro();
            filtro.setEtiqueta(args[0]);
            // args[1] is parsed as the order type; consulta always sends "0".
            filtro.setTipoOrden(Integer.parseInt(args[1]));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.EtiquetaOrden(), Comun.usuario, Comun.password, filtro, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta response) {
            String mensaje = "";
            if (response != null) {
                if (response.getId() == 1) {
                    // On success the reply's message carries the label that filtrar compares
                    // against, not text for the user.
                    filtrar(response.getMensaje());
                } else mensaje = response.getMensaje();
            } else mensaje = getString(R.string.error_filtrar_ubicaciones);

            if (!mensaje.equals("")) {
                Comun.sonidoError(ReposicionThirdActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionThirdActivity.this, mensaje);
            }

            if (dialog3.isShowing()) dialog3.dismiss();
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SCANRESULT action is handled; other broadcasts are ignored.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String data = intent.getStringExtra("value");
                if(data != null && !data.isEmpty()) {
                    leer(data);
                    // On models where ModeloPDA.isControlEAN holds, the query field is cleared
                    // after each scan.
                    if(ModeloPDA.isControlEAN(Comun.modeloId)) limpiarInputs();
                }else{
                    String enter = intent.getStringExtra("enter");
                    // A broadcast without a value but with enter set to "1" acts as an Enter key
                    // press.
                    if(enter != null && enter.equals("1")) pulsarEnter();
                }
            }
        }
    }
}
