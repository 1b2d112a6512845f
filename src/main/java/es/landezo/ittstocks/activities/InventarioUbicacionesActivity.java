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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.InventarioUbicacionesAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Inventario;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHueco;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHuecosRespuesta;

import java.util.ArrayList;
import java.util.List;

public class InventarioUbicacionesActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener,MensajeSimpleSiFragment.MensajeFragmentSiListener {

    private Inventario inventario;
    private Llamadas llamadas;
    private ImageButton btnBorrar;
    private TextView lblSeccion;
    private TextView lblNumero;
    private ListView lv;
    private ProgressDialog dialog;
    private TextView lblConfirme;
    private Hueco hSeccion;
    private List<InventarioHueco> lineas;
    private int tipoMensaje;
    private boolean volver;
    private Estado mEstado;

    private enum Estado {SECCION, UBICACION}

    /**
     * Inicializa los componentes de la pantalla
     *
     * @param savedInstanceState Bundle con las propiedades de la instancia salvadas
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventario_ubicaciones);
        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });
            btnBorrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCambiarSeccion();
                }
            });
        }
    }

    /**
     * Carga todos o los componentes y propiedades iniciales
     */
    private void loadActivity() {
        llamadas = new Llamadas(this, this);
        lblConfirme = findViewById(R.id.lblInventarioUbicacionesConfirme);
        lblSeccion = findViewById(R.id.lblInventarioUbicacionesSeccion);
        lblNumero = findViewById(R.id.lblInventarioUbicacionesNumero);
        btnBorrar = findViewById(R.id.btnInventarioUbicacionesSeccionBorrar);
        lv = findViewById(R.id.lvInventarioUbicaciones);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            inventario = (Inventario) extras.getSerializable("inventario");
            volver = extras.getBoolean("volver");
            // Sets up the scanner only when extras were passed; the "volver" flag decides whether
            // barcode reading is destroyed when the screen closes.
            initScanner(volver);
        }
        // When a section is left over from an earlier visit, it is queried remotely again instead
        // of starting in SECCION state. The "U" prefix is put back so that CodigoBarras.esHueco
        // accepts the stored code.
        if (InventarioLineasActivity.ubicacionCargarLineas != null && !InventarioLineasActivity.ubicacionCargarLineas.isEmpty()) {
            leerUbicacion("U" + InventarioLineasActivity.ubicacionCargarLineas, true);
        } else {
            setEstado(Estado.SECCION);
        }
    }

    /**
     * Método para cargar el estado de la pantalla con el parametro que nos llegue
     *
     * @param estado Estado a cargar
     */
    private void setEstado(Estado estado) {
        switch (estado) {
            case SECCION:
                mEstado = Estado.SECCION;
                lblConfirme.setText(getString(R.string.confirme_seccion));
                break;
            case UBICACION:
                mEstado = Estado.UBICACION;
                lblConfirme.setText(getString(R.string.confirme_ubicacion));
                break;
        }
    }

    /**
     * Muestra un cuadro de dialogo con la opción de continuar o cancelar el proceso de cambiar sección
     */
    private void goCambiarSeccion() {
        if (hSeccion != null) {
            // Records which question is open so that onSi knows what to do. Nothing is asked when
            // no section is loaded.
            tipoMensaje = 1;
            Comun.mensajeSimpleSi(this, getString(R.string.desea_cambiar_seccion));
        }
    }

    /**
     * Vuelve atrás, a la pantalla anterior
     */
    private void goSalir() {
        tipoMensaje = 2;
        Comun.mensajeSimpleSi(this, getString(R.string.desea_salir_inventario));
    }

    /**
     * Inicializar el escaner
     *
     * @param destruirLectura Boolean con el valor de si destruir o no la lecta del scaner al salir de la actividad
     */
    private void initScanner(boolean destruirLectura) {
        setDestroyBarcodes(destruirLectura);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Resetea todos los campos de la pantalla
     */
    private void clearAll() {
        clearLineas();
        refrescarLineas();
        clearSeccion();
    }


    /**
     * Limpia los campos de sección
     */
    private void clearSeccion() {
        lblSeccion.setText("");
        lblNumero.setText("");
        hSeccion = null;
        // Clearing the shared field as well stops the next visit from reloading this section
        // automatically.
        InventarioLineasActivity.ubicacionCargarLineas = "";
        setEstado(Estado.SECCION);
    }

    private void clearLineas() {
        // Keeps the same list instance once it exists, because the adapter holds a reference to it
        // and notifyDataSetChanged only sees changes made to that same object.
        if (lineas == null) {
            lineas = new ArrayList<>();
        } else {
            lineas.clear();
        }
    }

    /**
     * Refresca el adapter con los datos activos
     */
    private void refrescarLineas() {
        // The adapter is created only once, on the first refresh; after that only the data change
        // is notified.
        if (lv.getAdapter() == null) {
            lv.setAdapter(new InventarioUbicacionesAdapter(this.getApplicationContext(), lineas));
        } else {
            InventarioUbicacionesAdapter adapter = (InventarioUbicacionesAdapter) lv.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void rellenarDatosSeccion() {
        if (hSeccion != null && lineas != null) {
            // Takes the two characters at positions 7 and 8 of the location code as the section
            // label; a code shorter than 9 characters throws StringIndexOutOfBoundsException. For
            // example, a code "0102030405" shows "40".
            String cadenaSeccion = hSeccion.getCodigo().substring(7, 9);
            lblSeccion.setText(cadenaSeccion);
            String cadenaLineas = lineas.size() + " " + getString(R.string.lineas);
            lblNumero.setText(cadenaLineas);
            // Keeps the section code in a static field shared with InventarioLineasActivity, so
            // reopening this screen reloads the same section through loadActivity.
            InventarioLineasActivity.ubicacionCargarLineas = hSeccion.getCodigo();
            setEstado(Estado.UBICACION);
        }
    }

    /**
     * In SECCION state a scan fetches the section from the web service. In UBICACION state it must
     * match one of the loaded lines. With no state set, it only hides the keyboard.
     */
    private void confirmarLectura(String cadena) {
        if (mEstado != null) {
            switch (mEstado) {
                case SECCION:
                    leerUbicacion(cadena, true);
                    break;
                case UBICACION:
                    leerUbicacion(cadena, false);
                    break;
            }
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Recarga la sección o el último código consultado
     */
    private void actualizar() {
        String codigo = "";
        if (hSeccion != null) {
            codigo = hSeccion.getCodigo();
        } else if(InventarioLineasActivity.ubicacionCargarLineas != null &&
            !InventarioLineasActivity.ubicacionCargarLineas.isEmpty()){
            codigo = InventarioLineasActivity.ubicacionCargarLineas;
        }
        if(!codigo.isEmpty()){
            // The stored code has no prefix, so "U" is added before it goes through leerUbicacion,
            // the same as on start-up.
            leerUbicacion("U" + codigo, true);
        }
    }

    private void leerUbicacion(String cadena, boolean consultaRemota) {
        String cadenaMensaje = "";
        if (CodigoBarras.esHueco(cadena)) {
            cadena = CodigoBarras.getHuecoStandard(cadena);
            // An empty normalised code gives only the error sound, with no message dialog.
            if (cadena.isEmpty()) {
                Comun.sonidoError(this);
                return;
            }
            if (consultaRemota) {
                getHueco(cadena);
            } else {
                // In UBICACION state the scan is checked only against the lines already loaded,
                // with no web service call. A match ends the screen with that label as the result.
                if (lineas != null) {
                    InventarioHueco linea = new InventarioHueco();
                    linea.setEtiqueta(cadena);
                    // Searches by a throwaway line that has only the label set. The match
                    // therefore depends on how InventarioHueco.equals compares lines.
                    int posicion = lineas.indexOf(linea);
                    if (posicion != -1) {
                        ubicacionSeleccionada(lineas.get(posicion).getEtiqueta());
                    } else {
                        cadenaMensaje = getString(R.string.ubicacion_incorrecta);
                    }
                }
            }
        } else {
            // Any read that is not a location code asks for a location to be confirmed, whatever
            // the current state.
            cadenaMensaje = getString(R.string.confirme_ubicacion);
        }
        if (!cadenaMensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, cadenaMensaje);
        }
    }
    /**
     * Método que se lanza cuando se recibe un código que ha leido el escaner tanto laser como por camara
     *
     * @param cadena   Variable String con el valor leído
     */
    private void leer(final String cadena) {
        // Scanner broadcasts and button presses both end up here, and the read is moved onto the
        // UI thread because it touches views.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            confirmarLectura(cadena);
            }
        });
    }

    /**
     * Finaliza la pantalla y devuelve la ubicación seleccionada
     * @param ubicacion String con la unbicación seleccionada
     */
    private void ubicacionSeleccionada(String ubicacion) {
        Intent resultIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("ubicacion", ubicacion);
        resultIntent.putExtras(mBundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Termina la pantalla, enviando un resultcode = 0
     */
    private void salir() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Método que llama al servicio web para obtener el objeto hueco en función de la cadena recibidas
     *
     * @param cadena Código de ubicación que se usará en el servicio web
     */
    private void getHueco(String cadena) {
        // A single ProgressDialog is reused by both web calls, and only its message text changes
        // between them.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_ubicacion));
        } else {
            dialog.setMessage(getString(R.string.comprobando_ubicacion));
        }
        llamadas.getHueco(cadena, 0, dialog);
    }

    /**
     * Validamos la respuesta del WS comprobando que sea correcta, no nula y que no sea de error
     *
     * @param object Objeto a validar
     */
    private void validarGetHueco(Object object) {
        String cadenaMensaje = "";
        if (object != null) {
            HuecoResponse hResponse = (HuecoResponse) object;
            if (hResponse.getRespuesta() != null) {
                // A response id of 1 means success; any other id shows the message sent by the
                // server. A successful response with a null location shows no message at all.
                if (hResponse.getRespuesta().getId() == 1) {
                    if (hResponse.getHueco() != null) {
                        // The first two characters of the location code are read as the warehouse
                        // id and must match the inventory's warehouse. For example, "05..." gives
                        // 5. Non-numeric characters throw NumberFormatException, and a code
                        // shorter than 2 characters throws StringIndexOutOfBoundsException.
                        long idAlmacen = Long.parseLong(hResponse.getHueco().getCodigo().substring(0, 2));
                        if (inventario != null && idAlmacen == inventario.getIdAlmacen()) {
                            hSeccion = hResponse.getHueco();
                            // The section is stored before its lines are requested, because
                            // getListaLineas does nothing while hSeccion is null.
                            getListaLineas();
                        } else {
                            cadenaMensaje = getString(R.string.ubicacion_no_pertenece_almacen_inventario);
                        }
                    }
                } else {
                    cadenaMensaje = hResponse.getRespuesta().getMensaje();
                }
            } else {
                cadenaMensaje = getString(R.string.error_comprobar_ubicacion);
            }
        } else {
            cadenaMensaje = getString(R.string.error_comprobar_ubicacion);
        }
        if (!cadenaMensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, cadenaMensaje);
        }
    }

    /**
     * Método para la obtención de las líneas de una sección
     */
    private void getListaLineas() {
        if (hSeccion != null && inventario != null) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_lineas));
            } else {
                dialog.setMessage(getString(R.string.cargando_lineas));
            }
            llamadas.getListaLineasInventario(inventario.getIdInventario(), hSeccion.getCodigo(), dialog);
        }
    }

    /**
     * Recibe y muestra la lista de líneas de un inventario
     *
     * @param object Objeto a validar
     */
    private void validarListaLineas(Object object) {
        String cadenaMensaje = "";
        boolean sinLineas = false;
        if (object != null) {
            InventarioHuecosRespuesta respuesta = (InventarioHuecosRespuesta) object;
            if (respuesta.getRespuesta() != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    // The list is cleared before the new lines are added, so lines from an earlier
                    // section never stay in it.
                    clearLineas();
                    if (respuesta.getLista() != null && !respuesta.getLista().isEmpty()) {
                        lineas.addAll(respuesta.getLista());
                        rellenarDatosSeccion();
                    } else {
                        // An empty section is not treated as an error: there is no error sound,
                        // the section fields are reset and the screen goes back to SECCION state,
                        // but the message is still shown.
                        sinLineas = true;
                        cadenaMensaje = getString(R.string.sin_lineas);
                    }
                    // Runs on both branches so that the list view reflects the cleared or refilled
                    // list.
                    refrescarLineas();
                } else {
                    cadenaMensaje = respuesta.getRespuesta().getMensaje();
                }
            } else {
                cadenaMensaje = getString(R.string.error_cargar_lineas);
            }
        } else {
            cadenaMensaje = getString(R.string.error_cargar_lineas);
        }
        if (!cadenaMensaje.isEmpty()) {
            if (sinLineas) {
                clearSeccion();
            } else {
                Comun.sonidoError(this);
            }
            Pantallas.goMostrarMensajeError(this, cadenaMensaje);
        }
    }

    /**
     * Limpia todos los inputs
     */
    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Actualiza la búsqueda dependiendo del textView que tenga el foco
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Elimina los cuadros de dialogo que estén visibles
     */
    private void dismissDialogs() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Acción a realizar con la respuesta de un cuadro de diálogo mensaje, es una interfaz del fragment
     */
    @Override
    public void onSi() {
        // 1 comes from goCambiarSeccion and clears the section; 2 comes from goSalir and leaves
        // with RESULT_CANCELED.
        switch (tipoMensaje){
            case 1:
                clearAll();
                break;
            case 2:
                salir();
                break;
        }
    }

    /**
     * Encargada de crear el menú
     *
     * @param menu Objeto en el que se cargará el menú
     * @return Menú cargado
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    /**
     * Contiene los id los items del menú
     *
     * @param item Item seleccionado
     * @return Acción realizada o no
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Registers the menu anchor view for a context menu each time an item is selected, so the
        // generic item opens the screen's context menu.
        View v = findViewById(R.id.itemGenerico);
        registerForContextMenu(v);
        Comun.eliminarLongPress(v);
        int id = item.getItemId();

        if (id == R.id.itemGenerico) {
            v.showContextMenu();
            return true;
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_inventario_ubicaciones, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.actualizar:
                actualizar();
                return true;
            case R.id.salir:
                goSalir();
                return true;
        }
        return false;
    }

    /**
     * Maneja la respuesta de las llamadas de los WS
     *
     * @param tipoLlamada Tipo de llamada que devuelve la respuesta
     * @param object      Objeto con la respuesta a la llamada
     */
    @Override
    public void onAsyncTaskReturn(String tipoLlamada, Object object) {
        switch (tipoLlamada) {
            case "getHueco":
                validarGetHueco(object);
                break;
            case "getListaLineasInventario":
                validarListaLineas(object);
                break;
        }
    }

    /**
     * Left empty, so the system back button does nothing; the screen is left only through the
     * "salir" menu option or by choosing a location.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Clase que extiende de BroadcastReceiver y que se encarga de recoger las lecturas realizadas por el escaner
     * tanto laser como por camara
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String barcode = intent.getStringExtra("value");
                    // An empty value with enter="1" acts as pressing Enter on the text field; an
                    // absent "value" extra counts as empty.
                    if (barcode != null && !barcode.isEmpty()) {
                        leer(barcode);
                        // On these PDA models the input field is cleared after every scan, so the
                        // next scan does not add to the previous text.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        String enter = intent.getStringExtra("enter");
                        if (enter != null) {
                            if (enter.equals("1")) {
                                pulsarEnter();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Al destruir la pantalla eliminamos los cuadros de dialogo que estén visibles
     */
    @Override
    public void onDestroy() {
        // Closes the progress dialog if it is still showing, so it does not stay attached to a
        // destroyed activity.
        super.onDestroy();
        dismissDialogs();
    }
}
