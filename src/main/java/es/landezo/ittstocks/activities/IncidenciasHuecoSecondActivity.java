/*
 * Shows the blocked and unblocked slots of a starting location read from the launching intent,
 * loads them from a REST service in a background task, and lets the user filter and open them. A
 * scan or typed code passes through leer and cargarHuecoInicio to CargarHuecosBloqueadosTask,
 * whose result fills listaHuecos and the list adapter. Filtering combines the spinner choice (all,
 * blocked, not blocked) with reasons picked in MotivosIncidenciasFragment, and both filters hide
 * rows by their position in listaHuecos. Tapping a row opens RecuentoHuecoActivity, and a
 * RESULT_OK from it reloads the list.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.HuecosBloqueadosAdapter;
import es.landezo.ittstocks.adapters.IncidenciasHuecoSpinnerAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Motivo;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MotivosIncidenciasFragment;
import es.landezo.ittwsEntidades.params.HuecoBloqueado;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.ListaHuecoArticuloResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IncidenciasHuecoSecondActivity extends BusquedaActivity implements MotivosIncidenciasFragment.FiltrarMotivosListener {

    /**
     * Request code for RecuentoHuecoActivity, checked in onActivityResult to re-enable reading and
     * reload the list.
     */
    private static final int INCIDENCIA_HUECO_REQ = 100;
    /**
     * Gate for leer: scans and typed input are ignored while false, which goRecuentoHueco sets
     * until the count screen returns.
     */
    private boolean leer;
    private Button btnFiltrar, btnTodos;
    private ListView lvUbicaciones;
    private Spinner spFiltro;
    /**
     * Progress dialog shared by CargarHuecosBloqueadosTask and onDestroy, reused across loads
     * through Comun.rellenaDialog.
     */
    private ProgressDialog dialog;
    /**
     * Slots from the last successful load, created on first use and refilled in place by
     * limpiarLista.
     */
    private List<HuecoArticulo> listaHuecos;
    private HuecosBloqueadosAdapter adapter;
    /**
     * Reasons chosen in the filter dialog; an empty list means no reason filtering.
     */
    private List<Motivo> motivos;
    /**
     * Last code read through leer, or the starting location after a menu refresh; goFiltrar uses
     * it to choose the location passed to the reason dialog.
     */
    private String huecoFiltro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incidencias_hueco_second);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Listeners are attached only when Comun.cargarCreate returns true, so otherwise the
        // screen shows its layout with no handlers and no load.
        if(Comun.cargarCreate(IncidenciasHuecoSecondActivity.this)) {
            loadActivity();

            // btnConsulta and txtConsulta come from BusquedaActivity; the typed text follows the
            // same path as a scanned barcode.
            btnConsulta.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    leer(txtConsulta.getText().toString());
                }
            });

            // Resets both filters: spinner position 0 is the entry with id 0, and clearing the
            // reasons and hidden items shows every row again. Nothing happens before the first
            // load has created the adapter.
            btnTodos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter != null){
                        spFiltro.setSelection(0);
                        limpiarMotivos();
                        adapter.clearHiddenItems();
                    }
                }
            });

            btnFiltrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goFiltrar();
                }
            });

            // Every spinner selection, including the one made when its adapter is first set,
            // reruns the full filter with the current reasons.
            spFiltro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    filtrar();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            lvUbicaciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row object is taken from the list's own adapter, so it is whatever the
                    // adapter returns for the tapped position.
                    HuecoArticulo hueco = (HuecoArticulo)parent.getAdapter().getItem(position);
                    goRecuentoHueco(hueco);
                }
            });
        }
    }

    /**
     * btnScanner, scanReceiver and setDestroyBarcodes belong to BusquedaActivity; this only
     * decides the button's visibility and creates the receiver that feeds leer.
     */
    private void initScanner(boolean destroyBarcodes){
        // The generic model shows the on-screen scan button.
        if (Comun.modeloId ==  ModeloPDA.GENERICA){
            btnScanner.setVisibility(View.VISIBLE);
        }
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity() {
        btnFiltrar = (Button)findViewById(R.id.btnIncidenciasHueco2Filtrar);
        btnTodos = (Button)findViewById(R.id.btnIncidenciasHueco2Todos);
        spFiltro = (Spinner)findViewById(R.id.spIncidenciasHueco2ListaFiltro);
        lvUbicaciones = (ListView)findViewById(R.id.lvIncidenciasHueco2);
        motivos = new ArrayList<>();

        // Reading is enabled before the first load so scans work as soon as the screen opens.
        leer = true;
        initScanner(false);
        // The starting location is prefixed with U because the non-barcode path of
        // cargarHuecoInicio checks it with CodigoBarras.esHueco and then strips the first
        // character with substring(1).
        cargarHuecoInicio("U" + getIntent().getStringExtra("huecoInicio"));
    }

    /**
     * Hides rows by blocked state after clearing all hidden rows: id 1 hides rows whose
     * getNoBloquear is 1, id 2 hides those whose value is 0, and id 0 or any other value hides
     * nothing. The index counts every entry of listaHuecos, so it matches the adapter's positions
     * only while the adapter shows that same list in that order.
     */
    private void setBloqueadoFiltro(IdNombre idNombre){
        int index = -1;
        int id = idNombre.getId();
        adapter.clearHiddenItems();
        if (id > 0){
            for (HuecoArticulo hueco : listaHuecos){
                index++;
                switch (id){
                    case 1:
                        if (hueco.getNoBloquear() ==  1) {
                            adapter.hideItem(index);
                        }
                        break;
                    case 2:
                        if (hueco.getNoBloquear() ==  0) {
                            adapter.hideItem(index);
                        }
                        break;
                }
            }
        }
    }

    /**
     * The blocked filter runs first and clears all hidden entries, then the reason filter hides
     * every entry whose article location matches no selected reason's name, ignoring case. An
     * empty reason list hides nothing more. The list is sorted first, so the hidden positions are
     * those of the rows shown.
     */
    private void filtrar(){
        if (adapter != null){
            // Sorting in place changes the order the adapter shows, so it must come before the
            // index-based hiding below.
            Collections.sort(listaHuecos, Comparadores.HuecoArticuloComparator);
            IdNombre idNombre = (IdNombre) spFiltro.getSelectedItem();
            setBloqueadoFiltro(idNombre);
            if (!motivos.isEmpty()){
                int index = -1;
                boolean esta;
                for (HuecoArticulo hueco : listaHuecos){
                    index++;
                    esta = false;
                    for (Motivo mot : motivos){
                        if (hueco.getArticulo().getUbicacion().equalsIgnoreCase(mot.getNombre())){
                            esta = true;
                            break;
                        }
                    }
                    if (!esta){
                        adapter.hideItem(index);
                    }
                }
            }
            refrescarLista();
        }
    }

    /**
     * Picks the location for the reason dialog: with no code read yet it uses the intent's
     * starting location; a code that is a slot is standardized, prefixed with U and passed without
     * that prefix; any other text is passed as typed. The chosen reasons come back through
     * onFiltrarMotivos.
     */
    private void goFiltrar(){
        MotivosIncidenciasFragment dialog;
        if (huecoFiltro == null) {
            dialog = MotivosIncidenciasFragment.newInstance(getString(R.string.add_motivos), getIntent().getStringExtra("huecoInicio"));
        } else if (huecoFiltro.isEmpty()) {
            dialog = MotivosIncidenciasFragment.newInstance(getString(R.string.add_motivos), getIntent().getStringExtra("huecoInicio"));
        } else if (CodigoBarras.esHueco(huecoFiltro)) {
            huecoFiltro = "U" + CodigoBarras.getHuecoStandard(huecoFiltro);
            if (huecoFiltro.isEmpty()) {
                Comun.sonidoError(this);
                return;
            }
            dialog = MotivosIncidenciasFragment.newInstance(getString(R.string.add_motivos), huecoFiltro.substring(1));
        } else {
            dialog = MotivosIncidenciasFragment.newInstance(getString(R.string.add_motivos), huecoFiltro);
        }
        dialog.show(getSupportFragmentManager(), "tagMotivosIncidencias");
    }

    /**
     * The adapter is created on the first load and bound to listaHuecos; later loads only notify
     * it because limpiarLista refills the same list object.
     */
    private void refrescarLista(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HuecosBloqueadosAdapter(this, listaHuecos);
            lvUbicaciones.setAdapter(adapter);
        }
    }

    /**
     * Clears in place rather than replacing the list, keeping the reference that was handed to the
     * adapter on the first load.
     */
    private void limpiarLista(){
        if (listaHuecos == null){
            listaHuecos = new ArrayList<>();
        } else {
            listaHuecos.clear();
        }
    }

    private void limpiarMotivos(){
        if (motivos == null){
            motivos = new ArrayList<>();
        } else {
            motivos.clear();
        }
    }

    /**
     * Stops reading before opening the count screen so scans cannot reload this list underneath
     * it. The article's ubicacion is sent as the motivo extra, the same value filtrar compares
     * with reason names.
     */
    private void goRecuentoHueco(HuecoArticulo hueco){
        Intent i = new Intent(this, RecuentoHuecoActivity.class);

        Bundle extras = new Bundle();
        extras.putBoolean("modoConsulta", false);
        extras.putString("lote", "");
        leer = false;
        extras.putString("ubicacion", hueco.getUbicacion());
        extras.putString("codigo", hueco.getArticulo().getCodigo());
        extras.putString("motivo", hueco.getArticulo().getUbicacion());

        i.putExtras(extras);
        startActivityForResult(i, INCIDENCIA_HUECO_REQ);
    }

    /**
     * With isCodigoBarras true the raw barcode is converted by CodigoBarras.getHuecoStandard and
     * an empty result plays the error sound and returns without hiding the keyboard; with false
     * the leading U is removed. The warehouse id is sent as a string and parsed back in
     * doInBackground.
     */
    private void cargarHuecoInicio(String etiqueta, boolean isCodigoBarras){
        if (!CodigoBarras.esHueco(etiqueta)){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(IncidenciasHuecoSecondActivity.this, getString(R.string.lea_hueco_valido2));
        } else {
            if (isCodigoBarras){
                etiqueta = CodigoBarras.getHuecoStandard(etiqueta);
                if (etiqueta.isEmpty()) {
                    Comun.sonidoError(this);
                    return;
                }
            } else {
                etiqueta = etiqueta.substring(1);
            }
            new CargarHuecosBloqueadosTask().execute(etiqueta, String.valueOf(Comun.datos.getUsuario().getIdAlmacen()));
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void cargarHuecoInicio(String etiqueta){
        cargarHuecoInicio(etiqueta, false);
    }

    /**
     * Runs on the UI thread, because it is called both from click handlers and from the scanner
     * receiver and goes on to touch views and start the task. The value is kept in huecoFiltro
     * only when reading is enabled.
     */
    private void leer(final String datos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (leer) {
                    huecoFiltro = datos;
                    cargarHuecoInicio(huecoFiltro, true);
                }
            }
        });
    }

    private void limpiarInputs(){
        // try limpiar inputs
        txtConsulta.setText("");
    }

    /**
     * Used for the scanner's enter signal, and only submits when the search field has focus.
     */
    private void pulsarEnter(){
        // pulsar enter
        if (txtConsulta.isFocused()){
            leer(txtConsulta.getText().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_incidencias_hueco, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.actualizar) {
            // Refresh reloads the starting location and also replaces huecoFiltro with it, so a
            // later goFiltrar treats it like a scanned slot.
            huecoFiltro = "U" + getIntent().getStringExtra("huecoInicio");
            cargarHuecoInicio(huecoFiltro);
            return true;
        }

        // Other items return false so the platform's default menu handling still runs.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == INCIDENCIA_HUECO_REQ) {
            leer = true;
        }
        // A RESULT_OK from the count screen reloads the starting location so the rows reflect its
        // changes; any other result keeps the current list.
        switch (requestCode){
            case INCIDENCIA_HUECO_REQ:
                leer = true;
                if(resultCode == RESULT_OK) {
                    cargarHuecoInicio("U" + getIntent().getStringExtra("huecoInicio"));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super.onBackPressed finishes the screen, matching the other
        // paths that close the screen with RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //Si se estaba mostrando un diálogo lo ocultamos
        if(dialog != null && dialog.isShowing()){
            // Dismissing here keeps a dialog that is still showing from outliving the destroyed
            // activity.
            dialog.dismiss();
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        public ScannerResultReceiver(){
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SCANRESULT action is handled; a non-empty value extra is read as a code,
            // otherwise an enter extra equal to 1 submits the field.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String barcode = intent.getStringExtra("value");
                if(barcode != null && !barcode.isEmpty()) {
                    leer(barcode);
                    // try limpiar inputs
                    if (ModeloPDA.isControlEAN(Comun.modeloId)){
                        limpiarInputs();
                    }
                }
                else{
                    String enter = intent.getStringExtra("enter");
                    if(enter != null && enter.equals("1")){
                        pulsarEnter();
                    }
                }
            }
        }
    }

    /**
     * Carga los huecos bloqueados de la etiqueta y el almacén indicados.
     */
    private class CargarHuecosBloqueadosTask extends AsyncTask<String, Void, ListaHuecoArticuloResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = Comun.rellenaDialog(IncidenciasHuecoSecondActivity.this, dialog, getString(R.string.cargando_huecos_bloqueados));

            // The dialog is shown only while the activity is not finishing, which avoids showing a
            // window on a closing screen.
            if(!IncidenciasHuecoSecondActivity.this.isFinishing()){
                dialog.show();
            }
        }

        @Override
        protected ListaHuecoArticuloResponse doInBackground(String... params) {

            HuecoBloqueado huecoBloqueado = new HuecoBloqueado();
            //la etiqueta del hueco ya llega sin el prefijo U
            huecoBloqueado.setEtiqueta(params[0]);
            // params[1] is the warehouse id that cargarHuecoInicio turned into a string.
            huecoBloqueado.setIdAlmacen(Integer.parseInt(params[1]));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST
                    , Metodos.getListaHuecosBloqueados()
                    , Comun.usuario, Comun.password
                    , huecoBloqueado, ListaHuecoArticuloResponse.class);
        }

        @Override
        protected void onPostExecute(ListaHuecoArticuloResponse response) {
            //Procesamos el resultado si no se ha producido ninguna excepción
            String msgError = "";

            if (response != null) {
                // A respuesta id of 1 means success; any other id shows the service's own message,
                // and a null response shows a generic load error.
                if (response.getRespuesta().getId() == 1) {
                    if (response.getLista() != null) {
                        // An empty list means no incidents remain: the activity finishes with
                        // RESULT_OK and the no-incidents message is still shown as an error.
                        if (response.getLista().size() > 0) {
                            limpiarLista();
                            listaHuecos.addAll(response.getLista());
                            refrescarLista();
                            // The spinner adapter is created only on the first successful load, so
                            // reloads keep the user's current filter entries; ids 0, 1 and 2 are
                            // the cases setBloqueadoFiltro handles.
                            if (spFiltro.getAdapter() == null){
                                List<IdNombre> lista = new ArrayList<>();
                                lista.add(new IdNombre(0, getString(R.string.todos)));
                                lista.add(new IdNombre(1, getString(R.string.bloqueados)));
                                lista.add(new IdNombre(2, getString(R.string.no_bloqueados)));
                                IncidenciasHuecoSpinnerAdapter adapter = new IncidenciasHuecoSpinnerAdapter(
                                        IncidenciasHuecoSecondActivity.this, lista);
                                spFiltro.setAdapter(adapter);
                            }
                        } else {
                            msgError = getString(R.string.sin_incidencias);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                } else {
                    msgError = response.getRespuesta().getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cargar_huecos_bloqueados);
            }

            // An empty message means success, or a null list inside a successful response, which
            // leaves the current rows as they were.
            if (!msgError.equals("")){
                Comun.sonidoError(IncidenciasHuecoSecondActivity.this);
                Pantallas.goMostrarMensajeError(IncidenciasHuecoSecondActivity.this, msgError);
            }

            //Ocultamos el diálogo de progreso si está abierto
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFiltrarMotivos(List<Motivo> listaMotivos) {
        // Replaces the reasons with the dialog's selection and reapplies both filters; an empty
        // selection leaves only the spinner filter in effect.
        limpiarMotivos();
        motivos.addAll(listaMotivos);
        filtrar();
    }
}
