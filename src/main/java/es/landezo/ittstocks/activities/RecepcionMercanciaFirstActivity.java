/*
 * Runs the first goods-reception screen. Two toggle buttons switch one list and one search box
 * between admissions and suppliers, and the field id tracks the mode (2 for admissions, 1 for
 * suppliers). Admission mode loads the admission types once into Comun.tiposAdmision and then
 * loads the admissions; tapping or scanning an admission shows its orders, and the continue option
 * opens the reception. In supplier mode, tapping a supplier opens
 * RecepcionMercanciaSecondActivity. A scanned document number instead chains
 * BuscarPedidoCompraTask and CargarDocumentoTask, and, when no admission exists yet,
 * RecepcionDocumentoProveedorActivity and SetDocumentoProveedorTask. AsyncTasks make the network
 * calls and update the lists, adapters and dialogs in onPostExecute.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.RecepcionAdmisionesAdapter;
import es.landezo.ittstocks.adapters.RecepcionProveedoresAdapter;
import es.landezo.ittstocks.adapters.TablaSpinnerAdapter;
import es.landezo.ittstocks.adapters.recyclers.RecepcionPedidosAdmisionRecyclerAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.ListViewFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.CodigoSimple;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Admision;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DocumentoProveedor;
import es.landezo.ittwsEntidades.wsAlmacen.DocumentoProveedorResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidoCompraRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Proveedor;
import es.landezo.ittwsEntidades.wsAlmacen.ProveedoresResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements EjecucionAsyncTask.AsyncTaskListener; the activity passes itself to Llamadas, and
 * results reported back by method name are handled in onAsyncTaskReturn.
 */
public class RecepcionMercanciaFirstActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener {
    /**
     * Request code for screens that lead into a reception: the supplier screen and
     * goRecepcionMercancia. A RESULT_OK return under this code resets the screen to admission mode
     * and reloads it.
     */
    private final int SALIR_ADMISION_REQ = 10;
    /**
     * Request code for RecepcionDocumentoProveedorActivity; its RESULT_OK data carries the
     * "albaran" and "fecha" extras that are then saved.
     */
    private final int DOCUMENTO_PROVEEDOR_REQ = 100;
    private ListView lv;
    private ToggleButton btnProveedor;
    private ToggleButton btnAdmision;
    /**
     * The three progress dialogs are kept as fields: dialog for suppliers, dialog2 for admissions
     * and dialog3 for admission types. dismissDialogs closes them on destroy.
     */
    private ProgressDialog dialog;
    private ProgressDialog dialog2;
    private ProgressDialog dialog3;
    private List<Proveedor> proveedores;
    /**
     * Loaded admissions, kept sorted. The list is cleared and refilled in place rather than
     * replaced, so the instance given to adapterAdmisiones on the first load stays the one that is
     * updated.
     */
    private List<Admision> admisiones;
    /**
     * Orders of the admission last tapped or scanned; mostrarPedidosAdmision reads them through
     * getPedidosAdmision.
     */
    private List<Pedido> pedidosAdmision;
    private RecepcionProveedoresAdapter adapterProveedores;
    private RecepcionAdmisionesAdapter adapterAdmisiones;
    /**
     * Admission chosen by tap or scan. Each scan first resets it to 0, so a code that fails to
     * parse is caught by the greater-than-zero check.
     */
    private long idAdmisionSeleccionada;
    /**
     * Purchase-order id stored by BuscarPedidoCompraTask. cargarDocumento and guardarDocumento
     * send whatever value it holds when they run.
     */
    private int idPedido;
    private Spinner spTipos;
    private RelativeLayout lytTipos;
    /**
     * Current mode: 1 for suppliers, 2 for admissions, 0 before either is set. filtrar and
     * getSeleccion switch on it and do nothing for other values.
     */
    private int id;
    private Llamadas llamadas;

    /**
     * Returns the field itself, not a copy, so callers see and share the selected admission's live
     * order list.
     */
    public List<Pedido> getPedidosAdmision() {
        return pedidosAdmision;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recepcion_mercancia_first);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Listeners and data are set up only when Comun.cargarCreate returns true; otherwise the
        // layout is shown with no listeners attached.
        if (Comun.cargarCreate(this)) {
            // loadActivity runs before any listener is attached, so the programmatic setChecked
            // inside it fires no toggle callback.
            loadActivity();

            spTipos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Spinner items are Tabla rows whose codigo is parsed as an int. The "-1" row
                    // that validarTiposAdmision puts first shows every admission.
                    filtrarTiposAdmision(Integer.parseInt(((Tabla) adapterView.getAdapter().getItem(i)).getCodigo()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Checking a toggle selects its mode. Unchecking it, whether by the user or by the
            // other toggle's mode setter, runs clear(), which empties the list and search text and
            // greys both buttons.
            btnProveedor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        setCheck(compoundButton.getId());
                    } else {
                        clear();
                    }
                }
            });

            btnAdmision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        setCheck(compoundButton.getId());
                    } else {
                        clear();
                    }
                }
            });

            // Filters on every text change using the mode held in id. Programmatic setText calls,
            // such as those in clear and filtrarTiposAdmision, also reach this watcher.
            txtConsulta.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filtrar(id, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // The clicked row comes from the adapter and is handled by mode: a Proveedor opens the
            // supplier screen, and an Admision shows its orders. The keyboard is hidden
            // afterwards.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    getSeleccion(id, adapterView.getAdapter().getItem(pos));
                    Comun.hideTeclado(getCurrentFocus(), RecepcionMercanciaFirstActivity.this);
                }
            });

            // The search button submits the typed text through the same leer path that scans use.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });
        }
    }

    /**
     * Creates the broadcast receiver for scanner results and stores it in the inherited
     * scanReceiver field. The flag is passed unchanged to setDestroyBarcodes.
     */
    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        //Abrimos el receptor
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Binds the views, creates the Llamadas helper and the scanner receiver, and starts in
     * admission mode.
     */
    private void loadActivity() {
        btnProveedor        = (ToggleButton) findViewById(R.id.btnRecepcionMercanciaProveedor);
        btnAdmision         = (ToggleButton) findViewById(R.id.btnRecepcionMercanciaAdmision);
        lv                  = (ListView) findViewById(R.id.lvRecepcionMercanciaLista);
        spTipos             = (Spinner) findViewById(R.id.spRecepcionMercanciaTipoAdmision);
        lytTipos            = (RelativeLayout) findViewById(R.id.lytRecepcionMercanciaTipoAdmision);
        proveedores         = new ArrayList<>();
        llamadas            = new Llamadas(this, this);

        initScanner(false);

        //Seleccionamos por defecto la pestaña admisión
        btnAdmision.setChecked(true);
        // This explicit call is needed because the checked-change listener is not attached yet. It
        // sets id to 2 and starts the admission-type load.
        setAdmisionPulsado();
    }

    /**
     * Maps a toggle's view id to its mode setter; any other id is ignored.
     */
    private void setCheck(int id) {
        switch (id) {
            case R.id.btnRecepcionMercanciaProveedor:
                setProveedorPulsado();
                break;
            case R.id.btnRecepcionMercanciaAdmision:
                setAdmisionPulsado();
                break;
        }
    }

    /**
     * Switches to supplier mode (id 1). Unchecking the admission toggle fires its listener and
     * therefore clear(), which greys both buttons. The supplier colour is set only after that, so
     * it survives; the suppliers are then fetched.
     */
    private void setProveedorPulsado() {
        id = 1;

        if (btnAdmision.isChecked()) {
            btnAdmision.setChecked(false);
            btnAdmision.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        }

        btnProveedor.setTextColor(Color.parseColor(Comun.COLOR_SELECCION_BUTTON));
        // The admission-type spinner applies only to admissions, so it is hidden in supplier mode.
        lytTipos.setVisibility(View.GONE);

        new CargarProveedoresTask(id).execute();
    }

    /**
     * Mirror of setProveedorPulsado for admission mode (id 2). It shows the type spinner and loads
     * the types, and the types step in turn loads the admissions.
     */
    private void setAdmisionPulsado() {
        id = 2;

        if (btnProveedor.isChecked()) {
            btnProveedor.setChecked(false);
            btnProveedor.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        }

        btnAdmision.setTextColor(Color.parseColor(Comun.COLOR_SELECCION_BUTTON));
        lytTipos.setVisibility(View.VISIBLE);
        cargarTiposAdmision();
    }

    /**
     * Resets the shared screen state. The lists are emptied in place instead of replaced, keeping
     * the objects the adapters were built with. Clearing the text also runs filtrar through the
     * TextWatcher.
     */
    private void clear() {
        Comun.hideTeclado(getCurrentFocus(), this);
        txtConsulta.setText("");
        lv.setAdapter(null);

        if (admisiones == null) {
            admisiones = new ArrayList<>();
        } else {
            admisiones.clear();
        }

        if (proveedores == null) {
            proveedores = new ArrayList<>();
        } else {
            proveedores.clear();
        }

        btnProveedor.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        btnAdmision.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
    }

    /**
     * Hides every admission whose type differs from the chosen code; -1 leaves all visible.
     * Example: with types 3, 5, 3 and code 3, only position 1 is hidden.
     */
    private void filtrarTiposAdmision(int id) {
        if (admisiones != null && adapterAdmisiones != null) {
            adapterAdmisiones.clearHiddenItems();
            // Clearing the search box fires the TextWatcher, which in admission mode calls
            // filtrarAdmisiones("") and clears the hidden items. Doing it before the loop keeps
            // that call from undoing the type filter.
            txtConsulta.setText("");
            // pos counts every element, hidden or not, so it stays equal to the list index passed
            // to hideItem.
            int pos = 0;

            if (id != -1) {
                for (Admision a : admisiones) {
                    if (a.getIdTipoAdmision() != id) {
                        adapterAdmisiones.hideItem(pos);
                    }

                    pos++;
                }
            }
        }
    }

    /**
     * Case-insensitive substring filter on the supplier code or name; an empty filter leaves every
     * row visible. Example: "ab" keeps code "XAB1" and name "Abono" but hides code "C2" named
     * "Cera".
     */
    private void filtrarProveedores(String filtro) {
        if (proveedores != null && adapterProveedores != null) {
            adapterProveedores.clearHiddenItems();
            int pos = 0;

            if (!filtro.isEmpty()) {
                for (Proveedor p : proveedores) {
                    if (!p.getCodigo().toLowerCase().contains(filtro.toLowerCase()) && !p.getNombre().toLowerCase().contains(filtro.toLowerCase())) {
                        adapterProveedores.hideItem(pos);
                    }

                    pos++;
                }
            }
        }
    }

    /**
     * Works like filtrarProveedores, matching the admission id as text, the supplier's name or the
     * date string; the filter "23" keeps admission 1234. It starts by clearing hidden items, so it
     * replaces any type filter in force.
     */
    private void filtrarAdmisiones(String filtro) {
        if (admisiones != null && adapterAdmisiones != null) {
            adapterAdmisiones.clearHiddenItems();
            int pos = 0;

            if (!filtro.isEmpty()) {
                for (Admision a : admisiones) {
                    if (!String.valueOf(a.getId()).toLowerCase().contains(filtro.toLowerCase())
                            && !a.getProveedor().getNombre().toLowerCase().contains(filtro.toLowerCase())
                            && !a.getFecha().toLowerCase().contains(filtro.toLowerCase())) {
                        adapterAdmisiones.hideItem(pos);
                    }

                    pos++;
                }
            }
        }
    }

    /**
     * Routes the search text to the filter of the current mode; with id 0 nothing is filtered.
     */
    private void filtrar(int id, String filtro) {
        switch (id) {
            case 1:
                filtrarProveedores(filtro);
                break;
            case 2:
                filtrarAdmisiones(filtro);
                break;
        }
    }

    /**
     * Opens the supplier screen with the supplier code as the "proveedor" extra; a RESULT_OK
     * return from it resets this screen.
     */
    private void seleccionarProveedor(Proveedor proveedor) {
        if (proveedor != null) {
            String codigoProveedor = proveedor.getCodigo();
            Intent i = new Intent(RecepcionMercanciaFirstActivity.this, RecepcionMercanciaSecondActivity.class);
            i.putExtra("proveedor", codigoProveedor);
            startActivityForResult(i, SALIR_ADMISION_REQ);
        }
    }

    /**
     * Handles a tapped admission. A positive id with at least one order opens the order dialog;
     * otherwise an error sound plays and a message screen is shown.
     */
    private void seleccionarAdmision(Admision admision){
        if (admision != null){
            this.idAdmisionSeleccionada = admision.getId();
            this.pedidosAdmision = admision.getPedidos();

            String mensajeError = "";

            if (this.idAdmisionSeleccionada > 0) {
                if (pedidosAdmision != null && pedidosAdmision.size() > 0) {
                    mostrarPedidosAdmision();
                } else {
                    mensajeError = getString(R.string.admision_sin_pedidos_pendientes);
                }
            } else {
                Comun.sonidoError(this);
                mensajeError = getString(R.string.admision_incorrecta);
            }

            if (!mensajeError.isEmpty()) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensajeError, 0);
            }
        }
    }

    /**
     * Casts the clicked row to the type held by the current mode's adapter.
     */
    private void getSeleccion(int id, Object item) {
        switch (id) {
            case 1:
                seleccionarProveedor((Proveedor) item);
                break;
            case 2:
                seleccionarAdmision((Admision) item);
                break;
        }
    }

    /**
     * Handles text from the search box or the scanner, depending on which toggle is checked.
     * Admission mode parses an "AD" code and looks it up among the loaded admissions. Supplier
     * mode sends non-empty text as a document number to BuscarPedidoCompraTask. With neither
     * toggle checked nothing happens.
     */
    private void leerAdmision(String codigoLeido) {
        String mensajeError = "";
        idAdmisionSeleccionada = 0;
        boolean encontrado;

        if (btnAdmision.isChecked()) {
            encontrado = false;

            if (codigoLeido.startsWith("AD")) {
                try {
                    // A scanned admission code is "AD", then the id, then three trailing
                    // characters that are dropped; e.g. "AD1234567" parses to id 1234. A code
                    // shorter than five characters makes substring throw
                    // StringIndexOutOfBoundsException, which is reported like an unreadable code.
                    idAdmisionSeleccionada = Long.valueOf(codigoLeido.substring(2, codigoLeido.length() - 3));
                } catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
                    nfe.printStackTrace();
                    mensajeError = getString(R.string.lea_admision);
                }
            } else {
                mensajeError = getString(R.string.lea_admision);
            }

            if (idAdmisionSeleccionada > 0) {
                if (admisiones != null) {
                    if (admisiones.size() > 0){
                        Admision a = new Admision();
                        a.setId(idAdmisionSeleccionada);

                        // The probe carries only the id, so indexOf finds a loaded admission only
                        // if Admision.equals accepts that probe. With no match, indexOf gives -1
                        // and get(-1) throws IndexOutOfBoundsException, which is caught as an
                        // incorrect admission.
                        try {
                            pedidosAdmision = admisiones.get(admisiones.indexOf(a)).getPedidos();
                            encontrado = true;
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            mensajeError = getString(R.string.admision_incorrecta);
                        }
                    } else {
                        mensajeError = getString(R.string.no_admisiones_cargadas);
                    }
                } else {
                    mensajeError = getString(R.string.no_admisiones_cargadas);
                }

                // A found admission with a non-empty order list opens the order dialog; an empty
                // list and a null list each give their own message.
                if (encontrado) {
                    if (pedidosAdmision != null) {
                        if (!pedidosAdmision.isEmpty()) {
                            mostrarPedidosAdmision();
                        } else {
                            mensajeError = getString(R.string.admision_sin_pedidos_pendientes);
                        }
                    } else {
                        mensajeError =  getString(R.string.admision_no_encontrada);
                    }
                } else {
                    mensajeError = getString(R.string.pedidos_admision_no_cargados_correctamente);
                }
            } else {
                mensajeError = getString(R.string.admision_incorrecta);
            }
        } else if(btnProveedor.isChecked()){
            if(!codigoLeido.isEmpty()){
                // The search runs asynchronously, and BuscarPedidoCompraTask reports its own
                // errors rather than the message below.
                new BuscarPedidoCompraTask().execute(codigoLeido);
            }else{
                mensajeError = getString(R.string.introduzca_numero_documento);
            }
        }

        // Any message collected above ends in an error sound and a full-screen alert. An empty
        // message means the order dialog opened or a request is pending.
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(RecepcionMercanciaFirstActivity.this);
            (new FullScreenAlertDialog()).showDialogAceptar(RecepcionMercanciaFirstActivity.this, getString(R.string.error), mensajeError, FullScreenAlertDialog.TipoAdvertencia.ERROR);
        }
    }

    /**
     * Saves the delivery-note number and date for the order in idPedido. It is reached from
     * onActivityResult once RecepcionDocumentoProveedorActivity returns them.
     */
    private void guardarDocumento(String albaran, String fecha){
        new SetDocumentoProveedorTask().execute(String.valueOf(idPedido), albaran, fecha);
    }

    /**
     * Requests the admission document of the order in idPedido; BuscarPedidoCompraTask calls it
     * after finding the order.
     */
    private void cargarDocumento(){
        new CargarDocumentoTask().execute(String.valueOf(idPedido));
    }

    /**
     * Runs the read on the UI thread, because leerAdmision touches views and shows dialogs.
     * runOnUiThread runs the code at once when it is already on that thread.
     */
    private void leer(final String codigo){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leerAdmision(codigo);
            }
        });
    }

    /**
     * Opens the reception screen for the given admission, passing SALIR_ADMISION_REQ as the
     * request code.
     */
    private void goRecepcionMercancia(long idAdmision){
        Pantallas.goRecepcionMercancia(this, idAdmision, true, SALIR_ADMISION_REQ);
    }

    /**
     * Admission types are cached in the static Comun.tiposAdmision. While it is null they are
     * requested through Llamadas with dialog3, and a "getTipoAdmision" reply is handled by
     * validarTiposAdmision. Once the cache is set, it is used directly.
     */
    private void cargarTiposAdmision() {
        if (Comun.tiposAdmision == null) {
            // dialog3 is built once and reused with a fresh message on later loads.
            if (dialog3 == null) {
                dialog3 = Comun.rellenaDialog(RecepcionMercanciaFirstActivity.this, dialog3, getString(R.string.cargando_tipos_admision));
            } else {
                dialog3.setMessage(getString(R.string.cargando_tipos_admision));
            }

            llamadas.tiposAdmision(dialog3);
        } else {
            rellenarTiposAdmision();
        }
    }

    /**
     * Fills the spinner from the cache and then loads the admissions, so admissions are loaded
     * only after the types. With no cache, nothing is loaded.
     */
    private void rellenarTiposAdmision() {
        if (Comun.tiposAdmision != null) {
            spTipos.setAdapter(new TablaSpinnerAdapter(getApplicationContext(), Comun.tiposAdmision));
            new CargarAdmisionesTask(id).execute();
        }
    }

    private void validarTiposAdmision(Object result) {
        String error = "";
        TablasResponse tablasResponse;

        if (result != null) {
            tablasResponse = (TablasResponse) result;

            if (tablasResponse.getRespuesta() != null) {
                if (tablasResponse.getRespuesta().getId() == 1) {
                    // Any success reply makes the cache non-null, so even an empty type table
                    // counts as loaded and cargarTiposAdmision will not request it again.
                    Comun.tiposAdmision = new ArrayList<>();

                    if (tablasResponse.getTabla() != null && !tablasResponse.getTabla().isEmpty()) {
                        Tabla tabla = new Tabla();
                        tabla.setCodigo("-1");
                        tabla.setNombre(getString(R.string.todos));

                        // The inserted row carries the "-1" code that filtrarTiposAdmision treats
                        // as no filter; it is added to the server's own list before caching.
                        tablasResponse.getTabla().add(0, tabla);
                        Comun.tiposAdmision = tablasResponse.getTabla();
                    } else {
                        error = getString(R.string.sin_tipos_admision);
                    }
                } else {
                    error = tablasResponse.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_tipos_admision);
            }
        } else {
            error = getString(R.string.error_cargar_tipos_admision);
        }

        rellenarTiposAdmision();
        if (!error.isEmpty()) {
            (new FullScreenAlertDialog()).showDialogAceptar(RecepcionMercanciaFirstActivity.this, getString(R.string.error), error, FullScreenAlertDialog.TipoAdvertencia.ERROR);
        }
    }

    /**
     * Shows the selected admission's orders in a list dialog. Choosing the continue option opens
     * the reception for idAdmisionSeleccionada as it stands at that moment.
     */
    private void mostrarPedidosAdmision(){
        RecepcionPedidosAdmisionRecyclerAdapter adapter = new RecepcionPedidosAdmisionRecyclerAdapter(this, getPedidosAdmision()) ;
        ListViewFragment fr = new ListViewFragment();
        fr.show(this, adapter, getString(R.string.pedidos), "", getString(R.string.continuar));

        fr.setOnSelectOption1(new ListViewFragment.SelectOption1() {
            @Override
            public void aceptar() {
                goRecepcionMercancia(idAdmisionSeleccionada);
            }
        });
    }

    private void limpiarInputs(){
        txtConsulta.setText("");
    }

    /**
     * Handles the scanner's enter signal: it submits the search text only if the search box has
     * focus.
     */
    private void pulsarEnter(){
        if(txtConsulta.isFocused()){
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Closes the activity's three progress dialogs when they are showing. The document tasks keep
     * their own dialog fields and dismiss those themselves.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }

        if (dialog3 != null && dialog3.isShowing()) {
            dialog3.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a reception or supplier screen ends with RESULT_OK, the screen is cleared,
        // returned to admission mode and the admissions are reloaded.
        if(requestCode == SALIR_ADMISION_REQ && resultCode == RESULT_OK){
            clear();
            btnAdmision.setChecked(true);
            setAdmisionPulsado();
        }

        // The delivery-note screen returns "albaran" and "fecha", which are saved for the current
        // idPedido.
        if(requestCode == DOCUMENTO_PROVEEDOR_REQ && resultCode == RESULT_OK && data != null){
            guardarDocumento(data.getStringExtra("albaran"), data.getStringExtra("fecha"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the stored progress dialogs as the activity is destroyed, so none of them
        // outlives it.
        dismissDialogs();
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object result) {
        switch (metodo) {
            case "getTipoAdmision":
                validarTiposAdmision(result);
                break;
        }
    }

    /**
     * Receives scanner broadcasts and feeds them into the same leer path that the search box uses.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        // Este método se invoca cuando el receptor recibe un Intent broadcast
        @Override
        public void onReceive(Context context, Intent intent) {
            // The scanner sends either a read value, or an empty value with "enter" set to "1" to
            // submit the typed text. A missing "value" extra is handled like an empty one.
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String valor = intent.getStringExtra("value");

                    if (valor != null && !valor.isEmpty()) {
                        leer(valor);

                        // On models for which ModeloPDA.isControlEAN is true, the search box is
                        // cleared after each scan.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        String enter = intent.getStringExtra("enter");

                        if (enter != null && enter.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the supplier's delivery note, with params in the order: order id, albaran, fecha. On
     * success it opens the reception for the admission the server returns.
     */
    private class SetDocumentoProveedorTask extends AsyncTask<String, Void, DocumentoProveedorResponse> {
        /**
         * This task's own dialog, which shadows the activity field of the same name; only this
         * task shows and dismisses it.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecepcionMercanciaFirstActivity.this, dialog, getString(R.string.guardando_documento));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected DocumentoProveedorResponse doInBackground(String... params) {
            es.landezo.ittwsEntidades.params.Admision admision = new es.landezo.ittwsEntidades.params.Admision();
            // The order id taken from idPedido is sent as the id of the Admision parameter, parsed
            // back from the string it was passed as.
            admision.setId(Integer.parseInt(params[0]));
            DocumentoProveedor documentoProveedor = new DocumentoProveedor();
            documentoProveedor.setAlbaran(params[1]);
            documentoProveedor.setFecha(params[2]);
            admision.setDocumento(documentoProveedor);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setDocumentoProveedor(), Comun.usuario, Comun.password, admision, DocumentoProveedorResponse.class);
        }

        @Override
        protected void onPostExecute(DocumentoProveedorResponse result) {
            String error = "";
            // error also carries the success text. On success, mostrarDialog false makes that text
            // appear as a Toast instead of an error alert.
            boolean mostrarDialog = true;

            if(result != null){
                // A getRespuesta id of 1 is success; any other id shows the server's message.
                if (result.getRespuesta().getId() == 1) {
                    if(result.getDocumento() != null && result.getDocumento().getAdmision() != null){
                        mostrarDialog = false;
                        error = getString(R.string.documento_guardado_correctamente);
                        Comun.sonidoCorrecto(RecepcionMercanciaFirstActivity.this);
                        goRecepcionMercancia(result.getDocumento().getAdmision().getId());
                    }
                }else{
                    error = result.getRespuesta().getMensaje();
                }
            }else{
                error = getString(R.string.error_guardar_documento);
            }

            if(!error.equals("")){
                if(mostrarDialog){
                    Comun.sonidoError(RecepcionMercanciaFirstActivity.this);
                    (new FullScreenAlertDialog()).showDialogAceptar(RecepcionMercanciaFirstActivity.this, getString(R.string.error), error, FullScreenAlertDialog.TipoAdvertencia.ERROR);
                }else{
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }


            }

            // The progress dialog is dismissed last, after any alert or screen change has been
            // started.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Loads the document of the order in idPedido. With no admission attached, it opens
     * RecepcionDocumentoProveedorActivity to collect the delivery note; otherwise it opens the
     * reception straight away for the existing admission.
     */
    private class CargarDocumentoTask extends AsyncTask<String, Void, DocumentoProveedorResponse> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecepcionMercanciaFirstActivity.this, dialog, getString(R.string.cargando_documento));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected DocumentoProveedorResponse doInBackground(String... params) {
            es.landezo.ittwsEntidades.params.Admision admision = new es.landezo.ittwsEntidades.params.Admision();
            admision.setId(Integer.parseInt(params[0]));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getAdmisionPedido(), Comun.usuario, Comun.password, admision, DocumentoProveedorResponse.class);
        }

        @Override
        protected void onPostExecute(DocumentoProveedorResponse result) {
            String error = "";

            if(result != null){
                if (result.getRespuesta().getId() == 1) {
                    if(result.getDocumento() != null){
                        if(result.getDocumento().getAdmision() == null){
                            Intent i = new Intent(RecepcionMercanciaFirstActivity.this, RecepcionDocumentoProveedorActivity.class);
                            startActivityForResult(i, DOCUMENTO_PROVEEDOR_REQ);
                        }else{
                            goRecepcionMercancia(result.getDocumento().getAdmision().getId());
                        }
                    }
                }else{
                    error = result.getRespuesta().getMensaje();
                }
            }else{
                error = getString(R.string.error_cargar_documento);
            }

            if(!error.equals("")){
                Comun.sonidoError(RecepcionMercanciaFirstActivity.this);
                (new FullScreenAlertDialog()).showDialogAceptar(RecepcionMercanciaFirstActivity.this, getString(R.string.error), error, FullScreenAlertDialog.TipoAdvertencia.ERROR);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Looks up a purchase order by the read document number. On success it stores the entry-order
     * id in idPedido and chains CargarDocumentoTask.
     */
    private class BuscarPedidoCompraTask extends AsyncTask<String, Void, PedidoCompraRespuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecepcionMercanciaFirstActivity.this, dialog, getString(R.string.buscando_pedido));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected PedidoCompraRespuesta doInBackground(String... params) {
            CodigoSimple codigo = new CodigoSimple();
            codigo.setCodigo(params[0]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.BuscarPedidoCompra(), Comun.usuario, Comun.password, codigo, PedidoCompraRespuesta.class);
        }

        @Override
        protected void onPostExecute(PedidoCompraRespuesta result) {
            String error = "";

            if(result != null){
                if (result.getRespuesta().getId() == 1) {
                    if(result.getPedidoCompra() != null){
                        // Narrowed to int to fit idPedido, which is later sent as text and parsed
                        // with Integer.parseInt.
                        idPedido = (int)result.getPedidoCompra().getIdPedidoEntrada();
                        cargarDocumento();
                    }else{
                        error = getString(R.string.no_pedido_asociado_al_documento);
                    }
                }else{
                    error = result.getRespuesta().getMensaje();
                }
            }else{
                error = getString(R.string.error_buscar_pedido);
            }

            if(!error.isEmpty()){
                Comun.sonidoError(RecepcionMercanciaFirstActivity.this);
                (new FullScreenAlertDialog()).showDialogAceptar(RecepcionMercanciaFirstActivity.this, getString(R.string.error), error, FullScreenAlertDialog.TipoAdvertencia.ERROR);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Fetches all admissions with no request body, refills the shared list, sorts it with
     * Comparadores.AdmisionRecepcionComparator and shows it through the single admissions adapter.
     */
    private class CargarAdmisionesTask extends AsyncTask<Void, Void, AdmisionesResponse> {
        private int id;

        public CargarAdmisionesTask(int id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            // Uses the activity's dialog2, so dismissDialogs can close it on destroy.
            dialog2 = Comun.rellenaDialog(RecepcionMercanciaFirstActivity.this, dialog2, getString(R.string.cargando_admisiones));
            if (!isFinishing()) {
                dialog2.show();
            }
        }

        @Override
        protected AdmisionesResponse doInBackground(Void... params) {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getAdmisiones(), Comun.usuario, Comun.password, null, AdmisionesResponse.class);
        }

        @Override
        protected void onPostExecute(AdmisionesResponse result) {
            String error = "";

            if (result != null && result.getRespuesta() != null) {
                if (result.getRespuesta().getId() == 1) {
                    // An empty reply leaves the admissions list as it was and only reports that
                    // there are no admissions with pending orders.
                    if (result.getAdmision().size() == 0) {
                        error = getString(R.string.no_hay_admisiones_con_pedidos_pendientes);
                    } else {
                        if (admisiones == null) {
                            admisiones = new ArrayList<>();
                        } else {
                            admisiones.clear();
                        }

                        admisiones.addAll(result.getAdmision());
                        Collections.sort(admisiones, Comparadores.AdmisionRecepcionComparator);

                        // The adapter is created once over the admisiones list; later loads refill
                        // that same list and notify the adapter.
                        if (adapterAdmisiones == null) {
                            adapterAdmisiones = new RecepcionAdmisionesAdapter(RecepcionMercanciaFirstActivity.this.getApplicationContext(), admisiones);
                        }

                        adapterAdmisiones.notifyDataSetChanged();
                        lv.setAdapter(adapterAdmisiones);
                    }
                } else {
                    error = result.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_admisiones);
            }

            if (!error.equals("")) {
                Comun.sonidoError(RecepcionMercanciaFirstActivity.this);
                (new FullScreenAlertDialog()).showDialogAceptar(RecepcionMercanciaFirstActivity.this, getString(R.string.error), error, FullScreenAlertDialog.TipoAdvertencia.ERROR);
            }

            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    /**
     * Supplier counterpart of CargarAdmisionesTask, using the activity's dialog field,
     * Comparadores.ProveedoresRecepcionComparator and adapterProveedores.
     */
    private class CargarProveedoresTask extends AsyncTask<Void, Void, ProveedoresResponse> {
        private int id;

        public CargarProveedoresTask(int id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecepcionMercanciaFirstActivity.this, dialog, getString(R.string.cargando_proveedores));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ProveedoresResponse doInBackground(Void... params) {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getProveedores(), Comun.usuario, Comun.password, null, ProveedoresResponse.class);
        }

        @Override
        protected void onPostExecute(ProveedoresResponse result) {
            String error = "";

            if (result != null && result.getRespuesta() != null) {
                if (result.getRespuesta().getId() == 1) {
                    if (result.getProveedor().size() == 0) {
                        error = getString(R.string.no_hay_proveedores_pedidos_pendientes);
                    } else {
                        if (proveedores == null) {
                            proveedores = new ArrayList<>();
                        } else {
                            proveedores.clear();
                        }

                        // Replaced in place like admisiones and then sorted, so filtrarProveedores
                        // walks the list in the same order the adapter shows.
                        proveedores.addAll(result.getProveedor());

                        Collections.sort(proveedores, Comparadores.ProveedoresRecepcionComparator);

                        if (adapterProveedores == null) {
                            adapterProveedores = new RecepcionProveedoresAdapter(RecepcionMercanciaFirstActivity.this.getApplicationContext(), proveedores);
                        }

                        adapterProveedores.notifyDataSetChanged();
                        lv.setAdapter(adapterProveedores);
                    }
                } else {
                    error = result.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_proveedores);
            }

            if (!error.equals("")) {
                Comun.sonidoError(RecepcionMercanciaFirstActivity.this);
                (new FullScreenAlertDialog()).showDialogAceptar(RecepcionMercanciaFirstActivity.this, getString(R.string.error), error, FullScreenAlertDialog.TipoAdvertencia.ERROR);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
