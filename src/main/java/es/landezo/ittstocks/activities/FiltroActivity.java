/*
 * Lets a warehouse operator choose a filter for a picking route and then opens
 * ExpedicionMercanciaThirdActivity with it. On start it chains server calls. BorrarRutaTask clears
 * the route for the orders held by LineaExpedicion, CalcularRutaTask recalculates it, and
 * EstadoRutaExpedicionTask polls while the server is still working. CargarCallesTask then fills
 * the street list and the tipo de hueco and clasificación spinners. A read location, the spinner
 * choices or a tapped street become extras for the next screen, launched with FILTRO_REQ. Shared
 * state lives in static fields of Comun and in the static contenedores list of
 * ExpedicionMercanciaThirdActivity, which is emptied when this screen is destroyed.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.CallesFiltroAdapter;
import es.landezo.ittstocks.adapters.IdNombreAdapter;
import es.landezo.ittstocks.adapters.IdNombreSpinnerAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.CalcularRuta;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the Sí callback of MensajeSimpleSiFragment, so confirming the wait message shown by
 * goEsperar starts another route-status check.
 */
public class FiltroActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener {

    /**
     * Request code for every launch of ExpedicionMercanciaThirdActivity. It is final with a
     * constant initializer, which lets it serve as a case label in onActivityResult.
     */
    private final int FILTRO_REQ = 10;

    private ImageButton btnTipoHueco, btnClasificacion;
    private Button btnSinFiltro, btnDesdeUbicacion, btnZonaActual, btnCalleActual;

    private Spinner spTipoHueco, spClasificacion;
    private RelativeLayout lytClasificaciones;
    private TextView lblUbicacionFiltro;

    private ListView lvCalles;

    /**
     * Streets returned by CargarCallesTask. The position tapped in lvCalles indexes straight into
     * this list, so it must stay the same list that was given to the adapter.
     */
    private List<Tabla> calles;
    /**
     * Three fixed options rebuilt by cargarTiposHueco; each option's id equals its spinner
     * position.
     */
    private List<IdNombre> tiposHueco;
    private int tipoHueco;
    private int idClasificacionArticulo;
    /**
     * Normalized location from a scan or from the server. It is null before the first valid read,
     * and sinFiltro and goFiltro reset it to "". In both cases desdeUbicacion, desdeCalle and
     * desdeZona refuse to run and ask for a new read.
     */
    private String ubicacionFiltro;
    /**
     * Order id from the launching intent, or "" when that extra is missing. It stays null when the
     * intent has no extras at all. It is passed on unchanged in every outgoing bundle.
     */
    private String idOrdenRecogida;
    /**
     * Source of the order ids sent with each route request: borrar, calcular, estado and the
     * resumen por calle.
     */
    private LineaExpedicion lineaExpedicion;

    /**
     * One progress dialog per background task, so dismissDialogs can close whichever is still
     * showing. dialog6 is created once and reused for every classification load.
     */
    private ProgressDialog dialog, dialog5, dialog4, dialog3, dialog2, dialog6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtro);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // The rest of setup, including every listener, runs only when Comun.cargarCreate returns
        // true. Otherwise the layout is shown with no handlers and no route request is made.
        if (Comun.cargarCreate(this)) {

            // Must run before the listeners below, because it looks up the views they attach to;
            // it also starts the route chain.
            this.loadActivity();

            lvCalles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectCalle(position);
                }
            });

            spTipoHueco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Items are IdNombre objects; selectFiltro(1, …) stores the selected id as
                    // tipoHueco.
                    IdNombre idNombre = (IdNombre)(parent.getAdapter().getItem(position));
                    selectFiltro(1, idNombre);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spClasificacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same as the tipo de hueco spinner, but selectFiltro(2, …) stores the id in
                    // idClasificacionArticulo.
                    IdNombre idNombre = (IdNombre)(parent.getAdapter().getItem(position));
                    selectFiltro(2, idNombre);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Manual entry path: typed text goes through the same checks as a scanned
                    // code.
                    leer(txtConsulta.getText().toString() );
                }
            });

            // Eventos botones
            btnTipoHueco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goFiltro(1);
                }
            });

            btnClasificacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goFiltro(2);
                }
            });

            btnSinFiltro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sinFiltro();
                }
            });

            btnDesdeUbicacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    desdeUbicacion();
                }
            });

            btnCalleActual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    desdeCalle();
                }
            });

            btnZonaActual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    desdeZona();
                }
            });
        }
    }

    private void loadActivity() {
        lblUbicacionFiltro = (TextView)findViewById(R.id.lblFiltroUbicacion);
        btnDesdeUbicacion = (Button)findViewById(R.id.btnFiltroUbicacion);
        btnZonaActual = (Button)findViewById(R.id.btnFiltroZona);
        btnCalleActual = (Button)findViewById(R.id.btnFiltroCalle);
        btnSinFiltro = (Button)findViewById(R.id.btnFiltroSinFiltro);
        btnTipoHueco = (ImageButton)findViewById(R.id.btnFiltroTipoHueco);
        btnClasificacion = (ImageButton)findViewById(R.id.btnFiltroClasificacion);

        spTipoHueco = (Spinner)findViewById(R.id.spFiltroTipoHueco);
        spClasificacion = (Spinner)findViewById(R.id.spFiltroClasificacion);
        lytClasificaciones = (RelativeLayout)findViewById(R.id.lytFiltroClasificacion);
        lvCalles = (ListView)findViewById(R.id.lvFiltroCalles);

        // Created before calcularRuta below, because every route task reads the order ids from it
        // on the background thread.
        lineaExpedicion = new LineaExpedicion(this);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The getString call is made twice; a missing key gives "" instead of null.
            idOrdenRecogida = (bundle.getString("idOrdenRecogida") != null ? bundle.getString("idOrdenRecogida") : "");
        }

        // Opens a picking-directo task in Comun; onDestroy closes it through Comun.tarea.
        Comun.inicioTarea(this, Comun.PICKING_DIRECTO);

        // Stores a new ScannerResultReceiver in the inherited scanReceiver field and hands the
        // flag to setDestroyBarcodes.
        this.initScanner(true);

        // Starts the server chain. The street list stays empty until the chain ends with a
        // successful CargarCallesTask.
        this.calcularRuta();
    }

    private void initScanner(boolean destroy) {
        this.setDestroyBarcodes(destroy);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Empties the shared static container list, creating it first when it is null.
     */
    private void clearContenedores() {
        if (ExpedicionMercanciaThirdActivity.contenedores == null) {
            ExpedicionMercanciaThirdActivity.contenedores = new ArrayList<>();
        } else {
            ExpedicionMercanciaThirdActivity.contenedores.clear();
        }
    }

    private void cargarTiposHueco() {
        String tipoHueco;

        if (tiposHueco == null) {
            tiposHueco = new ArrayList<>();
        } else {
            tiposHueco.clear();
        }

        for (int i = 0; i <= 2; i++) {
            IdNombre idNombre = new IdNombre();
            tipoHueco = "";

            switch (i) {
                case 0:
                    tipoHueco = getString(R.string.todos);
                    break;
                case 1:
                    tipoHueco = getString(R.string.picking);
                    break;
                case 2:
                    tipoHueco = getString(R.string.almacenamiento);
                    break;
            }

            idNombre.setId(i);
            idNombre.setNombre(tipoHueco);

            tiposHueco.add(idNombre);
        }

        // Setting a new adapter puts the spinner back at position 0 on every street reload.
        spTipoHueco.setAdapter(new IdNombreSpinnerAdapter(getApplicationContext(), tiposHueco));
    }

    /**
     * Comun.clasificacionesArticulo works as an app-wide cache. Null means it was never loaded, so
     * the server is asked. Empty means the server returned no rows, so the block is hidden without
     * asking again. Otherwise the spinner is filled straight from the cache.
     */
    private void cargarClasificaciones() {
        if (Comun.clasificacionesArticulo == null) {
            CargarClasificacionesTask tarea = new CargarClasificacionesTask();
            tarea.execute();
        } else {
            if (Comun.clasificacionesArticulo.isEmpty()) {
                lytClasificaciones.setVisibility(View.GONE);
            } else {
                lytClasificaciones.setVisibility(View.VISIBLE);
                spClasificacion.setAdapter(new IdNombreAdapter(getApplicationContext(), Comun.clasificacionesArticulo, false));
            }
        }
    }

    /**
     * cual 1 updates tipoHueco and cual 2 updates idClasificacionArticulo. A null item or any
     * other cual leaves both values untouched.
     */
    private void selectFiltro(int cual, IdNombre idNombre) {
        if (idNombre != null) {
            switch (cual) {
                case 1: // Tipos de hueco
                    tipoHueco = idNombre.getId();
                    break;
                case 2: // Clasificaciones de artículo
                    idClasificacionArticulo = idNombre.getId();
                    break;
            }
        }
    }

    private void leer(final String scan) {
        // Posts the read to the UI thread, because leerUbicacion updates views.
        // Activity.runOnUiThread runs it at once when the caller is already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leerUbicacion(scan);
            }
        });
    }

    private void leerUbicacion(String ubicacion) {
        // Accepts only codes that CodigoBarras recognizes as a hueco, then normalizes them. An
        // empty normalized value only plays the error sound. The keyboard is hidden in every case.
        if (CodigoBarras.esHueco(ubicacion)) {
            ubicacion = CodigoBarras.getHuecoStandard(ubicacion);

            if (ubicacion.isEmpty()) {
                Comun.sonidoError(this);
            } else {
                // With the "etiqueta_alternativa" setting equal to "1", the code is resolved by
                // ComprobarHuecoTask, which sets ubicacionFiltro later. Otherwise the code is
                // stored and shown right away.
                if (Comun.comprobarConfiguracion("etiqueta_alternativa", "1")) {
                    ComprobarHuecoTask tarea = new ComprobarHuecoTask();
                    tarea.execute(ubicacion);
                } else {
                    ubicacionFiltro = ubicacion;
                    lblUbicacionFiltro.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacion, 1), getApplicationContext()));
                }
            }
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.lea_una_ubicacion, Toast.LENGTH_LONG).show();
        }
        Comun.hideTeclado(this.getCurrentFocus(), this);
    }

    /**
     * Builds a range that covers one whole street by adding suffixes to its code. For example,
     * code "0102" gives "0102000000" to "0102ZZZZZZ", and the start value is also sent as filtro.
     * Before the first load the list is null, so taps do nothing.
     */
    private void selectCalle(int posicion) {
        if (calles != null) {

            String ubicacionInicial = calles.get(posicion).getCodigo() + "000000" ;
            String ubicacionFinal = calles.get(posicion).getCodigo() + "ZZZZZZ" ;

            Intent intent = new Intent(this, ExpedicionMercanciaThirdActivity.class);
            Bundle bundleEnviar = new Bundle();
            bundleEnviar.putString("idOrdenRecogida", idOrdenRecogida);
            bundleEnviar.putString("filtro", ubicacionInicial);
            bundleEnviar.putString("ubicacionInicial", ubicacionInicial);
            bundleEnviar.putString("ubicacionFinal", ubicacionFinal);
            // Sends the current spinner choices along with the street range.
            bundleEnviar.putInt("tipoHueco", tipoHueco);
            bundleEnviar.putInt("idClasificacionArticulo", idClasificacionArticulo);
            bundleEnviar.putString("etiquetaOrden", "");
            intent.putExtras(bundleEnviar);
            this.startActivityForResult(intent, FILTRO_REQ);
        }
    }

    /**
     * No filter: the location fields are empty and both tipo de hueco and clasificación are 0.
     */
    private void sinFiltro() {
        ubicacionFiltro = "";

        Intent intent = new Intent(this, ExpedicionMercanciaThirdActivity.class);
        Bundle bundleEnviar = new Bundle();
        bundleEnviar.putString("idOrdenRecogida", idOrdenRecogida);
        bundleEnviar.putString("filtro", ubicacionFiltro);
        bundleEnviar.putString("ubicacionInicial", "");
        bundleEnviar.putString("ubicacionFinal", "");
        bundleEnviar.putInt("tipoHueco", 0);
        bundleEnviar.putInt("idClasificacionArticulo", 0);
        bundleEnviar.putString("etiquetaOrden", "");
        intent.putExtras(bundleEnviar);
        this.startActivityForResult(intent, FILTRO_REQ);
    }

    /**
     * Sends only one spinner choice. cual 1 passes tipoHueco with clasificación 0; any other value
     * passes the clasificación with tipoHueco 0. The stored location is cleared, so the
     * location-based buttons need a new read afterwards.
     */
    private void goFiltro(int cual) {
        int rTipoHueco = 0, rClasificacion = 0;

        if (cual == 1) {
            rTipoHueco = tipoHueco;
        } else {
            rClasificacion = idClasificacionArticulo;
        }

        ubicacionFiltro = "";

        Intent intent = new Intent(this, ExpedicionMercanciaThirdActivity.class);
        Bundle bundleEnviar = new Bundle();
        bundleEnviar.putString("idOrdenRecogida", idOrdenRecogida);
        bundleEnviar.putString("filtro", ubicacionFiltro);
        bundleEnviar.putString("ubicacionInicial", "");
        bundleEnviar.putString("ubicacionFinal", "");
        bundleEnviar.putInt("tipoHueco", rTipoHueco);
        bundleEnviar.putInt("idClasificacionArticulo", rClasificacion);
        bundleEnviar.putString("etiquetaOrden", "");
        intent.putExtras(bundleEnviar);
        this.startActivityForResult(intent, FILTRO_REQ);
    }

    /**
     * Starts at the read location with no end. A null or empty ubicacionFiltro gives the error
     * sound and a toast instead.
     */
    private void desdeUbicacion() {
        if (ubicacionFiltro != null) {
            if (!ubicacionFiltro.isEmpty()) {
                String ubicacionInicial = ubicacionFiltro;

                Intent intent = new Intent(this, ExpedicionMercanciaThirdActivity.class);
                Bundle bundleEnviar = new Bundle();
                bundleEnviar.putString("idOrdenRecogida", idOrdenRecogida);
                bundleEnviar.putString("filtro", ubicacionFiltro);
                bundleEnviar.putString("ubicacionInicial", ubicacionInicial);
                bundleEnviar.putString("ubicacionFinal", "");
                bundleEnviar.putInt("tipoHueco", tipoHueco);
                bundleEnviar.putString("etiquetaOrden", "");
                intent.putExtras(bundleEnviar);
                this.startActivityForResult(intent, FILTRO_REQ);
            } else {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), R.string.lea_ubicacion_partida, Toast.LENGTH_LONG).show();
            }
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.lea_ubicacion_partida, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the first 7 characters of the read location and spans every code after them. For
     * example, "ABCDEFGHIJKLM" gives "ABCDEFG000000" to "ABCDEFGZZZZZZ". A location shorter than 7
     * characters makes substring throw StringIndexOutOfBoundsException.
     */
    private void desdeCalle() {
        if (ubicacionFiltro != null) {
            if (!ubicacionFiltro.isEmpty()) {
                String ubicacionInicial = ubicacionFiltro.substring(0, 7) + "000000";
                String ubicacionFinal = ubicacionFiltro.substring(0, 7) + "ZZZZZZ";

                Intent intent = new Intent(this, ExpedicionMercanciaThirdActivity.class);
                Bundle bundleEnviar = new Bundle();
                bundleEnviar.putString("idOrdenRecogida", idOrdenRecogida);
                bundleEnviar.putString("filtro", ubicacionFiltro);
                bundleEnviar.putString("ubicacionInicial", ubicacionInicial);
                bundleEnviar.putString("ubicacionFinal", ubicacionFinal);
                bundleEnviar.putInt("tipoHueco", tipoHueco);
                bundleEnviar.putString("etiquetaOrden", "");
                intent.putExtras(bundleEnviar);
                this.startActivityForResult(intent, FILTRO_REQ);
            } else {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), R.string.lea_ubicacion_partida, Toast.LENGTH_LONG).show();
            }
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.lea_ubicacion_partida, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as desdeCalle but with a 4-character prefix. For example, "ABCDEFGHIJKLM" gives
     * "ABCD000000" to "ABCDZZZZZZ"; the location needs at least 4 characters.
     */
    private void desdeZona() {
        if (ubicacionFiltro != null) {
            if (!ubicacionFiltro.isEmpty()) {
                String ubicacionInicial = ubicacionFiltro.substring(0, 4) + "000000";
                String ubicacionFinal = ubicacionFiltro.substring(0, 4) + "ZZZZZZ";

                Intent intent = new Intent(this, ExpedicionMercanciaThirdActivity.class);
                Bundle bundleEnviar = new Bundle();
                bundleEnviar.putString("idOrdenRecogida", idOrdenRecogida);
                bundleEnviar.putString("filtro", ubicacionFiltro);
                bundleEnviar.putString("ubicacionInicial", ubicacionInicial);
                bundleEnviar.putString("ubicacionFinal", ubicacionFinal);
                bundleEnviar.putInt("tipoHueco", tipoHueco);
                bundleEnviar.putString("etiquetaOrden", "");
                intent.putExtras(bundleEnviar);
                this.startActivityForResult(intent, FILTRO_REQ);
            } else {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), R.string.lea_ubicacion_partida, Toast.LENGTH_LONG).show();
            }
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.lea_ubicacion_partida, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only starts BorrarRutaTask; CalcularRutaTask runs later, from that task's success.
     */
    private void calcularRuta() {
        BorrarRutaTask borrarRutaTask = new BorrarRutaTask();
        borrarRutaTask.execute();
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Called for the scanner's enter signal; it does nothing unless the text field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the next screen is passed up and closes this one. RESULT_CANCELED reloads
        // the streets from the server. Other request codes and result codes are ignored.
        switch (requestCode) {
            case FILTRO_REQ:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                } else if (resultCode ==  RESULT_CANCELED) {
                    // Debemos actualizar el listado
                    CargarCallesTask cargarCallesTask = new CargarCallesTask();
                    cargarCallesTask.execute();
                }
                break;
            default: break;
        }
    }

    /**
     * Closes any progress dialog still on screen; a dialog left showing when the activity is
     * destroyed causes a leaked-window error.
     */
    private void dismissDialogs() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        if (dialog2 != null) {
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }

        if (dialog3 != null) {
            if (dialog3.isShowing()) {
                dialog3.dismiss();
            }
        }

        if (dialog4 != null) {
            if (dialog4.isShowing()) {
                dialog4.dismiss();
            }
        }

        if (dialog5 != null) {
            if (dialog5.isShowing()) {
                dialog5.dismiss();
            }
        }

        if (dialog6 != null) {
            if (dialog6.isShowing()) {
                dialog6.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.dismissDialogs();

        // Closes the task that Comun.inicioTarea opened in loadActivity, when one is still set.
        if (Comun.tarea != null) {
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        }

        // Leaves the shared container list empty for the next use of
        // ExpedicionMercanciaThirdActivity.
        this.clearContenedores();
    }

    @Override
    public void onSi() {
        // Each confirmation of the wait message triggers one more route-status request.
        EstadoRutaExpedicionTask tarea = new EstadoRutaExpedicionTask();
        tarea.execute();
    }

    private void goEsperar() {
        // Its Sí button calls onSi, which keeps polling until the server reports a final state.
        MensajeSimpleSiFragment mensajeSimpleSiFragment = MensajeSimpleSiFragment.newInstance(getString(R.string.esperar), getString(R.string.ruta_calculando_esperar));
        mensajeSimpleSiFragment.show(getSupportFragmentManager(), "tagEsperar");
    }

    //===========================================================
    // LISTENER DE SCANNER BASICO
    //===========================================================
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the scanner's SCANRESULT broadcast; any other action, or a null action,
            // is ignored.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                // Obtenemos el código leido
                String scannedValue = intent.getStringExtra("value");

                // getStringExtra gives null when "value" is absent, which is handled like an
                // empty value.
                if (scannedValue != null && !scannedValue.isEmpty()) {
                    // Es una lectura de código
                    leer(scannedValue);

                    // On models where isControlEAN holds, the text field is cleared after each
                    // read.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        // Recibe solo el EAN, lo mandamos limpiar
                        limpiarInputs();
                    }
                } else {
                    String pulsadoIntro = intent.getStringExtra("enter");

                    // A broadcast with no value but with "enter" equal to "1" is treated as
                    // pressing Enter.
                    if (pulsadoIntro != null && pulsadoIntro.equals("1")) {
                        // Ha pulsado enter, por tanto realizamos una consulta
                        pulsarEnter();
                    }
                }
            }
        }
    }

    //===========================================================
    // CARGAR CLASIFICACIONES
    //===========================================================
    private class CargarClasificacionesTask extends AsyncTask<Void, Void, TablasResponse> {
        protected void onPreExecute() {
            if (!isFinishing()) {
                // The dialog is created only once and then shown again on each later load.
                if (dialog6 == null) {
                    dialog6 = Comun.rellenaDialog(FiltroActivity.this, dialog6, getString(R.string.cargando_clasificaciones));
                }

                dialog6.show();
            }
        }

        protected TablasResponse doInBackground(Void... params) {
            // The request has no body. A null result is reported as a load error in onPostExecute.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getClasificacionArticulo(), Comun.usuario, Comun.password, null, TablasResponse.class);
        }

        protected void onPostExecute(TablasResponse tablasResponse) {
            // If the activity was destroyed while waiting, the result is dropped and no view is
            // touched.
            if (isDestroyed()) {
                return;
            }

            String mensaje = "";

            if (dialog6 != null) {
                if (dialog6.isShowing()) {
                    dialog6.dismiss();
                }
            }

            // Respuesta id 1 means success. Any other id shows the server's message. A null
            // response or Respuesta shows the generic load error.
            if (tablasResponse != null && tablasResponse.getRespuesta() != null) {
                if (tablasResponse.getRespuesta().getId() == 1) {
                    if (Comun.clasificacionesArticulo == null) {
                        Comun.clasificacionesArticulo = new ArrayList<IdNombre>();
                    } else {
                        Comun.clasificacionesArticulo.clear();
                    }

                    // Only a non-empty table adds items. An empty table leaves the cache empty, so
                    // the block is hidden now and on later loads.
                    if (tablasResponse.getTabla() != null && !tablasResponse.getTabla().isEmpty()) {
                        cargarClasificaciones(tablasResponse.getTabla());
                    }

                    lytClasificaciones.setVisibility((Comun.clasificacionesArticulo.isEmpty() ? View.GONE : View.VISIBLE));
                } else {
                    mensaje = tablasResponse.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_clasificaciones);
            }

            if (!mensaje.isEmpty()) {
                Comun.sonidoError(FiltroActivity.this);
                Pantallas.goMostrarMensajeError(FiltroActivity.this, mensaje);
            }
        }

        private void cargarClasificaciones(List<Tabla> tabla) {
            if (tabla != null) {
                if (!tabla.isEmpty()) {
                    IdNombre idNombre;

                    // Añadimos Todos
                    idNombre = new IdNombre();
                    idNombre.setId(0);
                    idNombre.setNombre(getString(R.string.todos));

                    Comun.clasificacionesArticulo.add(idNombre);

                    for (Tabla filaTabla : tabla) {
                        idNombre = new IdNombre();
                        idNombre.setId(Integer.parseInt(filaTabla.getCodigo()));
                        idNombre.setNombre(filaTabla.getNombre());
                        Comun.clasificacionesArticulo.add(idNombre);
                    }

                    spClasificacion.setAdapter(new IdNombreAdapter(getApplicationContext(), Comun.clasificacionesArticulo, false));
                }
            }
        }
    }

    //===========================================================
    // COMPROBAR ESTADO RUTA EXPEDICION
    //===========================================================
    private class EstadoRutaExpedicionTask extends AsyncTask<Void, Void, Respuesta> {
        protected void onPreExecute() {
            dialog5 = Comun.rellenaDialog(FiltroActivity.this, dialog, getString(R.string.comprobando_estado_ruta));

            if (!isFinishing()) {
                dialog5.show();
            }
        }

        protected Respuesta doInBackground(Void... params) {
            CalcularRuta calcularRuta = new CalcularRuta();
            calcularRuta.setListaPedidos(lineaExpedicion.getIdPedidosFromPedidos());

            try {
                // Waits 5000 ms on the background thread before asking, so each status check comes
                // at least that long after it was requested.
                Thread.sleep(5000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.estadoRutaExpedicion(), Comun.usuario, Comun.password, calcularRuta, Respuesta.class);
        }

        protected void onPostExecute(Respuesta respuesta) {
            if (isDestroyed()) {
                return;
            }

            String mensaje = "";

            if (respuesta != null) {
                // Status 1 loads the streets. Status 2 shows the wait message again, so the user
                // can poll once more. Any other id shows the server's message.
                if (respuesta.getId() == 1) {
                    // Cargamos las calles de la ruta
                    CargarCallesTask cargarCallesTask = new CargarCallesTask();
                    cargarCallesTask.execute();
                } else if (respuesta.getId() == 2) {
                    goEsperar();
                } else {
                    mensaje = respuesta.getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_comprobar_estado_ruta);
            }

            if (!mensaje.isEmpty()) {
                Comun.sonidoError(FiltroActivity.this);
                Pantallas.goMostrarMensajeError(FiltroActivity.this, mensaje);
            }

            if (dialog5.isShowing()) {
                dialog5.dismiss();
            }
        }
    }

    //===========================================================
    // BORRAR RUTA MONTADA
    //===========================================================
    private class BorrarRutaTask extends AsyncTask<Void, Void, Respuesta> {
        protected void onPreExecute() {
            dialog4 = Comun.rellenaDialog(FiltroActivity.this, dialog, getString(R.string.borrando_ruta));

            if (!isFinishing()) {
                dialog4.show();
            }
        }

        protected Respuesta doInBackground(Void... params) {
            CalcularRuta calcularRuta = new CalcularRuta();
            calcularRuta.setListaPedidos(lineaExpedicion.getIdPedidosFromPedidos());

            // Sends the order ids to clear the route; only a success (id 1) goes on to recalculate
            // it.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.borrarRutaExpedicion(), Comun.usuario, Comun.password, calcularRuta, Respuesta.class);
        }

        protected void onPostExecute(Respuesta respuesta) {
            if (isDestroyed()) {
                return;
            }

            String mensaje = "";

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    CalcularRutaTask calcularRutaTask = new CalcularRutaTask();
                    calcularRutaTask.execute();
                } else {
                    mensaje = respuesta.getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_borrar_ruta);
            }

            if (!mensaje.equals("") ) {
                Comun.sonidoError(FiltroActivity.this);
                Pantallas.goMostrarMensajeError(FiltroActivity.this, mensaje);
            }

            if (dialog4.isShowing()) {
                dialog4.dismiss();
            }
        }
    }

    //===========================================================
    // CALCULAR RUTA MONTADA
    // Si se devuelve un 99, se comprueba el estado de la ruta con EstadoRutaExpedicionTask
    //===========================================================
    private class CalcularRutaTask extends AsyncTask<Void, Void, Respuesta> {
        protected void onPreExecute() {
            dialog3 = Comun.rellenaDialog(FiltroActivity.this, dialog, getString(R.string.calculando_ruta));

            if (!isFinishing()) {
                dialog3.show();
            }
        }

        protected Respuesta doInBackground(Void... params) {
            CalcularRuta calcularRuta = new CalcularRuta();
            calcularRuta.setListaPedidos(lineaExpedicion.getIdPedidosFromPedidos());

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.calcularRutaExpedicion(), Comun.usuario, Comun.password, calcularRuta, Respuesta.class);
        }

        protected void onPostExecute(Respuesta respuesta) {
            if (isDestroyed()) {
                return;
            }

            String mensaje = "";

            if (respuesta != null) {
                // 1 loads the streets, 2 shows the wait message, and 99 starts a status check at
                // once with no user action.
                if (respuesta.getId() == 1) {
                    // Cargamos las calles de la ruta
                    CargarCallesTask cargarCallesTask = new CargarCallesTask();
                    cargarCallesTask.execute();
                } else if (respuesta.getId() == 2) {
                    // Mostrar mensaje esperar
                    goEsperar();
                } else if (respuesta.getId() == 99) {
                    // Debemos comprobar el estado
                    EstadoRutaExpedicionTask estadoRutaExpedicionTask = new EstadoRutaExpedicionTask();
                    estadoRutaExpedicionTask.execute();
                } else {
                    mensaje = respuesta.getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_calcular_ruta);
            }

            if (!mensaje.equals("")) {
                Comun.sonidoError(FiltroActivity.this);
                Pantallas.goMostrarMensajeError(FiltroActivity.this, mensaje);
            }

            if (dialog3.isShowing()) {
                dialog3.dismiss();
            }
        }
    }

    //===========================================================
    // CARGAR UBICACION INICIAL
    //===========================================================
    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
        /**
         * Shadows the activity's dialog2 field; the dialog this task shows is closed only in its
         * own onPostExecute.
         */
        private ProgressDialog dialog2;

        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(FiltroActivity.this, dialog, getString(R.string.comprobando_hueco));

            if (!isFinishing()) {
                dialog2.show();
            }
        }

        protected HuecoResponse doInBackground(String... params) {
            Ubicacion ubicacion = new Ubicacion();
            // The scanned code is sent as the etiqueta, with detalle de stock set to 0.
            ubicacion.setEtiqueta(params[0]);
            ubicacion.setDetalleStock(0);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHueco(), Comun.usuario, Comun.password, ubicacion, HuecoResponse.class);
        }

        protected void onPostExecute(HuecoResponse huecoResponse) {
            if (isDestroyed()) {
                return;
            }

            String mensaje = "";

            if (huecoResponse != null) {
                if (huecoResponse.getRespuesta().getId() == 1) {
                    if (huecoResponse.getHueco() != null) {
                        // The server's hueco code replaces the scanned label. When id is 1 but no
                        // hueco comes back, nothing changes and no message is shown.
                        ubicacionFiltro = huecoResponse.getHueco().getCodigo();
                        lblUbicacionFiltro.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacionFiltro, 1), getApplicationContext()));
                    }
                } else {
                    mensaje = huecoResponse.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_comprobar_hueco);
            }

            if (!mensaje.isEmpty()) {
                Comun.sonidoError(FiltroActivity.this);
                Pantallas.goMostrarMensajeError(FiltroActivity.this, mensaje);
            }

            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    //===========================================================
    // CARGAR LAS CALLES
    //===========================================================
    private class CargarCallesTask extends AsyncTask <String, Void, TablasResponse> {
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(FiltroActivity.this, dialog, getString(R.string.cargando_calles));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        protected TablasResponse doInBackground(String... params) {
            CalcularRuta calcularRuta = new CalcularRuta();
            calcularRuta.setListaPedidos(lineaExpedicion.getIdPedidosFromPedidos());

            // Asks for the route summary per street for the same order ids.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.resumenRutaExpedicionCalle(), Comun.usuario, Comun.password, calcularRuta, TablasResponse.class);
        }

        protected void onPostExecute(TablasResponse tablasResponse) {
            if (isDestroyed()) {
                return;
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            String mensaje = "";

            if (tablasResponse != null) {
                if (tablasResponse.getRespuesta().getId() == 1) {
                    if (tablasResponse.getTabla() != null) {
                        // Replaces the street list and its adapter, so later taps index into the
                        // new rows.
                        calles = tablasResponse.getTabla();
                        lvCalles.setAdapter(new CallesFiltroAdapter(getApplicationContext(), calles));

                        // In voice mode it opens the next screen at once with no filter, exactly
                        // as a tap on that button would.
                        if (Comun.modoVoz) {
                            btnSinFiltro.performClick();
                        }

                        // The spinners are filled only after the streets load successfully, which
                        // resets tipoHueco to position 0 on each reload.
                        cargarTiposHueco();
                        cargarClasificaciones();
                    }
                } else {
                    mensaje = tablasResponse.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_calles);
            }

            if (!mensaje.isEmpty()) {
                Comun.sonidoError(FiltroActivity.this);
                Pantallas.goMostrarMensajeError(FiltroActivity.this, mensaje);
            }
        }
    }

}
