/*
 * Lets the user pick a range of warehouse locations for an inventory and returns it to the calling
 * screen as the result extras "inicioRango", "finRango" and "filtroSeccion". On start it reads the
 * inventory id and the initial section filter from the launching intent, and a background task
 * loads the inventory's streets from the REST service. The user can tap a street, clear the
 * filter, or scan a location and then filter by its section or from it onwards. The location, and
 * on some routes the section's order label, come back from the Llamadas helper through
 * onAsyncTaskReturn. One progress dialog field is shared by all these loads, and each successful
 * path ends with setResult(RESULT_OK) and finish().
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
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IdNombreAdapter;
import es.landezo.ittstocks.adapters.InventarioCallesAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.InventarioParams;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioCalle;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioCallesRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

public class InventarioCallesActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener {

    private ListView lv;
    private TextView lblUbicacion;

    private Button btnZonaActual;
    private Button btnCalleActual;
    private Button btnSeccionActual;
    private Button btnDesdeUbicacion;
    private Button btnSinFiltro;
    private Spinner spSeccion;

    private long idInventario;
    /**
     * Route from the "ruta_colocacion" setting: 0, 1 or 2 choose which order label of a read
     * location is used; it is -1 when the setting is missing or not a number.
     */
    private int rutaColocacion;
    private Llamadas llamadas;
    private List<InventarioCalle> calles;
    private InventarioCallesAdapter adapter;
    private ProgressDialog dialog;
    /**
     * Location from the last successful scan. It is null until then, and the filter buttons do
     * nothing while it is null.
     */
    private Hueco huecoLeido;
    /**
     * Filter chosen by the last button press (1 = section of the read location, 2 = from the read
     * location onwards). It is kept in a field because the range may only be built after an
     * asynchronous label request returns.
     */
    private int tipoFiltro;
    private List<IdNombre> secciones;
    /**
     * Section id 0, 1 or 2 to preselect in the spinner, taken from the launching intent.
     */
    private int filtroSeccion;
    private boolean volver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventario_calles);
        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                    InventarioCalle invCalle = (InventarioCalle) arg0.getAdapter().getItem(pos);
                    // Tapping a street turns its label into the range and ends this screen.
                    seleccionarCalle(invCalle.getEtiquetaCalle());
                }
            });

            btnSeccionActual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goFiltrar(1);
                }
            });

            btnDesdeUbicacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goFiltrar(2);
                }
            });

            btnSinFiltro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sinFiltro();
                }
            });
        }
    }

    /**
     * Binds the views, then reads the configuration and the intent extras. Without extras it
     * returns before the scanner, the sections and the street load are set up, so the list stays
     * empty and the spinner gets no adapter.
     */
    private void loadActivity() {
        lv = (ListView) findViewById(R.id.lvInventarioCalles);
        lblUbicacion = (TextView) findViewById(R.id.lblInventarioCallesUbicacion);
        btnZonaActual = (Button) findViewById(R.id.btnInventarioCallesFiltrosZona);
        btnCalleActual = (Button) findViewById(R.id.btnInventarioCallesFiltrosCalle);
        btnSeccionActual = (Button) findViewById(R.id.btnInventarioCallesFiltrosSeccion);
        btnDesdeUbicacion = (Button) findViewById(R.id.btnInventarioCallesFiltrosUbicacion);
        btnSinFiltro = (Button) findViewById(R.id.btnInventarioCallesSinFiltro);
        spSeccion = (Spinner) findViewById(R.id.spInventarioSeccion);

        llamadas = new Llamadas(this, this);

        btnZonaActual.setVisibility(View.GONE);
        btnCalleActual.setVisibility(View.GONE);

        String sRutaColocacion = Comun.comprobarConfiguracion("ruta_colocacion");
        // A missing or non-numeric setting gives -1. That matches no route case, so getRango uses
        // the 9/7 lengths and goFiltrar asks the server for the label on section filters.
        rutaColocacion = Cadenas.parseInteger(sRutaColocacion, -1);

        Bundle b = getIntent().getExtras();
        if (b != null){
            idInventario = b.getLong("idInventario");
            volver = b.getBoolean("volver");
            filtroSeccion = b.getInt("filtroSeccion");
        }else return;

        initScanner(volver);

        // The sections must be filled before setFiltroSeccion searches them for the id in
        // filtroSeccion.
        rellenarSecciones();
        setFiltroSeccion();
        cargarCalles();
    }

    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();

    }

    /**
     * Builds the fixed section choices with ids 0 (all), 1 (odd) and 2 (even), in that order, so
     * each id equals its spinner position.
     */
    private void rellenarSecciones(){
        secciones = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            IdNombre elem = new IdNombre();
            elem.setId(i);
            String sNombre = "";
            switch (i){
                case 0:
                    sNombre = getString(R.string.todas);
                    break;
                case 1:
                    sNombre = getString(R.string.impares);
                    break;
                case 2:
                    sNombre = getString(R.string.pares);
                    break;
            }
            elem.setNombre(sNombre);
            secciones.add(elem);
        }
        spSeccion.setAdapter(new IdNombreAdapter(this.getApplicationContext(), secciones, true));
    }

    /**
     * Selects the spinner entry whose id equals filtroSeccion. An id outside 0–2 matches nothing
     * and leaves the spinner on its default selection.
     */
    private void setFiltroSeccion(){
        int i = 0;
        if (secciones == null) return;
        for (IdNombre seccion : secciones) {
            if (seccion.getId() == filtroSeccion){
                spSeccion.setSelection(i);
                return;
            }
            i++;
        }
    }

    /**
     * Keeps the same list object when one exists, because the adapter was built on it and is only
     * notified on reload, not rebuilt.
     */
    private void clear() {
        if (calles == null) calles = new ArrayList<>();
        else calles.clear();
    }

    private void cargarCalles() {
        new CargarCallesTask().execute(idInventario);
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Reuses the shared progress dialog, creating it on first use, and asks the service for the
     * location with the scanned code. The reply arrives in onAsyncTaskReturn as "getHueco".
     */
    private void cargarUbicacion(String codigoUbicacion) {
        if (dialog == null) dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_hueco));
        else dialog.setMessage(getString(R.string.cargando_hueco));
        llamadas.getHueco(codigoUbicacion, 1, dialog);
    }

    /**
     * A response id of 1 means success: the location is stored and shown coloured in the label,
     * and a success with no location changes nothing and reports no error. Any other id shows the
     * server's message. A null response or a missing status shows a generic load error. Both error
     * cases also play an error sound.
     */
    private void validarUbicacion(Object respuesta) {
        String mensaje = "";
        if (respuesta != null) {
            HuecoResponse hr = (HuecoResponse) respuesta;
            if (hr.getRespuesta() != null) {
                if (hr.getRespuesta().getId() == 1) {
                    if (hr.getHueco() != null) {
                        huecoLeido = hr.getHueco();
                        String ubicacion = Comun.formatearUbicacion(huecoLeido.getCodigo(), 1);
                        lblUbicacion.setText(Comun.colorearUbicacion(ubicacion, this.getApplicationContext()));
                    }
                    mensaje = "";
                }
                else
                    mensaje = hr.getRespuesta().getMensaje();
            }
            else
                mensaje = getString(R.string.error_cargar_ubicacion);
        }
        else{
            mensaje = getString(R.string.error_cargar_ubicacion);
        }
        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * Asks the service for the order label of the read location's section; the reply arrives as
     * "etiquetaOrdenSeccion". Does nothing if no location has been read.
     */
    private void cargarEtiquetaOrden(){
        if (huecoLeido != null){
            if (dialog == null) dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_etiqueta_orden));
            else dialog.setMessage(getString(R.string.cargando_etiqueta_orden));
            llamadas.etiquetaOrdenSeccion(huecoLeido.getCodigo(), dialog);
        }
    }

    /**
     * On id 1 the response message itself is the order label, and it is used at once to build the
     * range and close the screen. Otherwise the server's message is shown, or a generic error for
     * a null response, without an error sound.
     */
    private void validarEtiquetaOrden(Object respuesta){
        String mensaje = "";
        if (respuesta != null){
            Respuesta r = (Respuesta) respuesta;
            if (r.getId() == 1){
                doFiltrar(r.getMensaje());
            }
            else{
                mensaje = r.getMensaje();
            }
        }
        else
            mensaje = getString(R.string.error_cargar_etiqueta_orden);
        if (!mensaje.isEmpty())
            Pantallas.goMostrarMensajeError(this, mensaje);
    }

    /**
     * Returns the id of the selected section, or 0 (all) when nothing is selected.
     */
    private int getSeccion(){
        IdNombre seccion = (IdNombre) spSeccion.getSelectedItem();
        int iSeccion = 0;
        if (seccion != null) iSeccion = seccion.getId();
        return iSeccion;
    }

    /**
     * Returns empty range bounds to the caller, together with the current section.
     */
    private void sinFiltro(){
        Intent data = new Intent();
        String inicioRango = "";
        String finRango = "";
        data.putExtra("inicioRango", inicioRango);
        data.putExtra("finRango", finRango);
        data.putExtra("filtroSeccion", getSeccion());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Pads the street label so the range covers every location in the street, e.g. street "A01"
     * gives "A010000000" to "A01ZZZZZZZ".
     */
    private void seleccionarCalle(String etiquetaCalle){
        Intent data = new Intent();
        String inicioRango = etiquetaCalle + "0000000";
        String finRango = etiquetaCalle + "ZZZZZZZ";
        data.putExtra("inicioRango", inicioRango);
        data.putExtra("finRango", finRango);
        data.putExtra("filtroSeccion", getSeccion());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Does nothing until a location has been scanned. Filter 2, or any filter with route 0, takes
     * the label straight from the read location. Otherwise the label is fetched from the server
     * and the range is built later in validarEtiquetaOrden. With a route outside 0–2 the switch
     * picks no label, so filter 2 gets an empty start bound.
     */
    private void goFiltrar(int tipoFiltro){
        this.tipoFiltro = tipoFiltro;
        if (huecoLeido != null){
            if (tipoFiltro == 2 || rutaColocacion == 0) {
                // Etiqueta de orden del hueco leido según la ruta configurada
                String etiqueta = "";
                switch (rutaColocacion){
                    case 0:
                        etiqueta = huecoLeido.getEtiquetaOrden();
                        break;
                    case 1:
                        etiqueta = huecoLeido.getEtiquetaOrdenColocacion();
                        break;
                    case 2:
                        etiqueta = huecoLeido.getEtiquetaOrdenRecogida();
                        break;
                }
                doFiltrar(etiqueta);
            }
            else
                cargarEtiquetaOrden();
        }
    }

    /**
     * Builds one end of the range from an order label. The prefix length depends on
     * rutaColocacion: 23 chars for the start and 14 for the end with routes 1 or 2, otherwise 9
     * and 7. The end gets "Z" appended, so for example a 14-char prefix "P" yields "PZ". A label
     * shorter than the prefix length throws. Returns "" when no location has been read.
     */
    private String getRango(String etiqueta, boolean ini){
        String r = "";
        if (huecoLeido != null){
            int substr = ini ? 9 : 7;
            switch (rutaColocacion){
                case 1:
                case 2:
                    substr = ini ? 23 : 14;
                    break;
            }
            if (ini) r = etiqueta.substring(0, substr);
            else r = etiqueta.substring(0, substr) + "Z";
        }
        return r;
    }

    /**
     * Filter 1 cuts the label to a section prefix through getRango, e.g. route 0 and label
     * "ABCDEFGHIJ" give "ABCDEFGHI" to "ABCDEFGZ". Any other filter runs from the label itself to
     * twelve Z characters.
     */
    private void doFiltrar(String etiquetaOrden){
        String inicioRango = "";
        String finRango = "";
        switch (tipoFiltro){
            case 1:
                inicioRango = getRango(etiquetaOrden, true);
                finRango = getRango(etiquetaOrden, false);
                break;
            default:
                inicioRango = etiquetaOrden;
                finRango = "ZZZZZZZZZZZZ";
                break;
        }
        Intent data = new Intent();
        data.putExtra("inicioRango", inicioRango);
        data.putExtra("finRango", finRango);
        data.putExtra("filtroSeccion", getSeccion());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Accepts only location barcodes. A code that normalizes to empty just plays an error sound,
     * and any other barcode also shows a message asking for a location.
     */
    private void confirmarLectura(String dato){
        if (CodigoBarras.esHueco(dato)) {
            String codigoHueco = CodigoBarras.getHuecoStandard(dato);
            if (codigoHueco.isEmpty()) {
                Comun.sonidoError(this);
            }
            else {
                cargarUbicacion(codigoHueco);
            }
        }
        else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_una_ubicacion));
        }
    }

    /**
     * Sends the read through runOnUiThread, so the dialogs and views are touched on the main
     * thread whichever thread delivered the scan.
     */
    private void leer(final String dato) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(dato);
            }
        });
    }

    /**
     * Clears the typed text; it is called after a scan on models where ModeloPDA.isControlEAN
     * holds.
     */
    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Reads the typed text only when the input field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Dismisses the shared dialog so it is not left showing after the activity's window is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * Back is swallowed, so the screen closes only through a street tap, a filter, the no-filter
     * button or a load error.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_actualizar, menu);
        return true;
    }

    /**
     * The refresh item reloads the street list from the server.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.actualizar:
                cargarCalles();
                return true;
            default:return false;
        }
    }

    /**
     * Dispatches Llamadas replies by call name; any other name is ignored.
     */
    @Override
    public void onAsyncTaskReturn(String tipo, Object respuesta) {
        switch (tipo){
            case "getHueco":
                validarUbicacion(respuesta);
                break;
            case "etiquetaOrdenSeccion":
                validarEtiquetaOrden(respuesta);
                break;
        }
    }

    /**
     * Loads the inventory's street list. It shows the shared dialog, calls the REST method with
     * the global URL and credentials off the main thread, and then either fills the list or
     * reports an error and closes.
     */
    private class CargarCallesTask extends AsyncTask<Long, Void, InventarioCallesRespuesta> {

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog == null) dialog = Comun.rellenaDialog(
                        InventarioCallesActivity.this, dialog, getString(R.string.cargando_calles));
                dialog.show();
            }
        }

        @Override
        protected InventarioCallesRespuesta doInBackground(Long... params) {
            InventarioParams inventarioParams = new InventarioParams();
            inventarioParams.setIdInventario(params[0]);
            inventarioParams.setIdZona(0L);
            inventarioParams.setIdCalle(0L);

            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getListaCallesInventario(),
                    Comun.usuario,
                    Comun.password,
                    inventarioParams,
                    InventarioCallesRespuesta.class
            );
        }

        @Override
        protected void onPostExecute(InventarioCallesRespuesta result) {
            // Skips all UI work when the activity was destroyed while the request ran.
            if (isDestroyed()) return;
            if (dialog != null && dialog.isShowing()) dialog.dismiss();

            // An error status, an empty list and a null reply all show a message and finish the
            // screen without setting a result, so the caller receives RESULT_CANCELED.
            String msg = "";
            if (result != null && result.getRespuesta() != null) {
                if (result.getRespuesta().getId() == 1) {
                    if (result.getLista() != null && !result.getLista().isEmpty()) {
                        llenaCalles(result.getLista());
                    }
                    else msg = getString(R.string.sin_calles);
                }
                else msg = result.getRespuesta().getMensaje();
            }
            else msg = getString(R.string.error_cargar_calles);
            if (!msg.isEmpty()) {
                Comun.sonidoError(InventarioCallesActivity.this);
                Pantallas.goMostrarMensajeError(InventarioCallesActivity.this, msg);
                finish();
            }
        }

        /**
         * Replaces the contents of the shared street list and builds the adapter only on the first
         * load; later refreshes reuse the adapter and just notify it.
         */
        private void llenaCalles(List<InventarioCalle> lista) {
            if (lista == null || lista.isEmpty()) return;
            clear();
            calles.addAll(lista);
            if (adapter == null) {
                adapter = new InventarioCallesAdapter(getApplicationContext(), calles);
                lv.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty or missing value means the hardware enter key was pressed. The "enter"
            // extra then decides whether the typed text is read.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                // A non-empty "value" is the scanned code and is read straight away.
                String value = intent.getStringExtra("value");
                if (value != null && !value.isEmpty()) {
                    leer(value);
                    if(ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                }
                else {
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1")) pulsarEnter();
                }
            }
        }
    }
}
