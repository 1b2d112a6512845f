/*
 * Lets the user pick containers of a shipment and send a label print request for them. On creation
 * it reads the order, load and shipment ids from the intent, puts the user's default printer in
 * the printer field, creates the scanner receiver and asks the service for the shipment's
 * containers. Both service results come back through onAsyncTaskReturn, keyed by action name.
 * Scanned or typed codes select the matching container, and the all checkbox selects or clears
 * every one. The print button opens a confirmation dialog whose onImprimir validates the inputs
 * and sends the print call; on success the activity finishes with RESULT_OK.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ImprimirExpedicionPaletsAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ImprimirPalet;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.ImprimirExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Acts as listener for the confirmation dialogs and for the async service calls started through
 * Llamadas.
 */
public class ImprimirExpedicionActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener,
                                                                            ImprimirExpedicionFragment.ImprimirExpedicionListener,
                                                                            EjecucionAsyncTask.AsyncTaskListener {

    /**
     * Stay 0 when the intent has no extras; they are passed unchanged to both the load and the
     * print calls.
     */
    private long idPedidoSalida, idCarga, idExpedicion;
    /**
     * A value of 1 makes initScanner pass true to setDestroyBarcodes; any other value passes
     * false.
     */
    private int volver;
    /**
     * Code of a container to preselect, set to "" when the extra is missing; an empty value makes
     * the load select all containers instead.
     */
    private String sscc;
    private Llamadas llamadas;
    /**
     * Backing list shared with the adapter; a reload clears and refills it, so the adapter and the
     * selection loops see the same objects.
     */
    private List<ImprimirPalet> palets;
    private ImprimirExpedicionPaletsAdapter adapter;
    /**
     * One progress dialog reused for loading and printing; only its message changes between calls,
     * and onDestroy dismisses it.
     */
    private ProgressDialog dialog;

    private EditText txtImpresora, txtCopias;
    private ImageButton btnUp, btnDown;
    private ListView lv;
    private Button btnImprimir;
    private CheckBox chkTodos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imprimir_expedicion);
        Comun.orientacionPantalla(Comun.modeloId, ImprimirExpedicionActivity.this);
        // Views and listeners are wired only when Comun.cargarCreate returns true; otherwise the
        // fields used by the handlers stay null.
        if (Comun.cargarCreate(ImprimirExpedicionActivity.this)) {
            loadActivity();
            chkTodos.setOnCheckedChangeListener(new MyOnCheckedListener() );
            btnConsulta.setOnClickListener(new MyClickListener());
            btnUp.setOnClickListener(new MyUpListener());
            btnDown.setOnClickListener(new MyDownListener());
            btnImprimir.setOnClickListener(new MyImprimirListener());
        }
    }

    private void initScanner(boolean v) {
        setDestroyBarcodes(v);
        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity() {
        llamadas = new Llamadas(ImprimirExpedicionActivity.this, ImprimirExpedicionActivity.this);
        btnImprimir = findViewById(R.id.btnImprimirExpedicionImprimir);
        lv = findViewById(R.id.lvImprimirExpedicionPalets);
        txtImpresora = findViewById(R.id.txtImprimirExpedicionImpresora);
        txtCopias = findViewById(R.id.txtImprimirExpedicionCopias);
        btnUp = findViewById(R.id.btnImprimirExpedicionUp);
        btnDown = findViewById(R.id.btnImprimirExpedicionDown);
        chkTodos = findViewById(R.id.chkImprimirExpedicionTodos);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idPedidoSalida = extras.getLong("idPedidoSalida");
            idCarga = extras.getLong("idCarga");
            idExpedicion = extras.getLong("idExpedicion");
            sscc = extras.getString("sscc") != null ? extras.getString("sscc") : "";
            volver = extras.getInt("volver");
        }

        txtImpresora.setText(String.valueOf(Comun.datos.getUsuario().getImpresoraPalet()));
        initScanner(volver == 1);
        cargarContenedores();
    }

    private void seleccionarTodosNinguno(boolean todos) {
        if (palets != null && !palets.isEmpty()) {
            for (ImprimirPalet palet : palets) { palet.setSeleccionado(todos); }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the copy count between 1 and 4: up == 1 adds one below 4, any other value removes one
     * above 1. Unparsable text counts as 0, so up shows 1 while down leaves 0 on screen.
     */
    private void cambiarCopias(int up) {
        int c = 0;
        try { c = Integer.parseInt(txtCopias.getText().toString()); }
        catch (NumberFormatException e) { e.printStackTrace(); }
        if (up == 1) { if (c < 4) c++; }
        else { if (c > 1) c--; }
        txtCopias.setText(String.valueOf(c));
    }

    /**
     * Accepts only a 20-character EAN-128 that parses as a container plate, and then looks up its
     * serial code. The lookup runs even when the format check has set a message: a failed lookup
     * replaces that message, while a match still marks the container and the format message is
     * shown as well.
     */
    private void confirmarLectura(String leido) {
        String res = "", codigo = leido;
        ImprimirPalet palet;

        if (CodigoBarras.esEan128(leido) && leido.length() == 20) {
            TEAN128 tean128 = CodigoBarras.analizaCodigoBarras(leido, true);
            if (tean128 != null) {
                if (tean128.isMatricula()) { codigo = tean128.getCodigoSeriado(); }
                else { res = getString(R.string.lea_matricula); }
            }
            else { res = getString(R.string.codigo_de_barras_incorrecto); }
        }
        else { res = getString(R.string.lea_matricula2 ); }

        if (palets != null && !palets.isEmpty()) {
            // The probe carries only the SSCC, so the match depends on ImprimirPalet's equals.
            // indexOf gives -1 when nothing matches, get(-1) throws, and the catch leaves palet
            // null.
            ImprimirPalet aux = new ImprimirPalet();
            aux.setSscc(codigo);
            palet = null;
            try { palet = palets.get(palets.indexOf(aux)); }
            catch (IndexOutOfBoundsException e) { e.printStackTrace(); }
            if (palet != null) {
                palet.setSeleccionado(true);
                adapter.notifyDataSetChanged();
            }
            else { res = getString(R.string.contenedor_no_incluido_expedicion); }
        }
        else { res = getString(R.string.no_hay_contenedores_cargados); }

        if (!res.isEmpty()) {
            Comun.sonidoError(ImprimirExpedicionActivity.this);
            Pantallas.goMostrarMensajeError(ImprimirExpedicionActivity.this, res);
        }
        Comun.hideTeclado(getCurrentFocus(), ImprimirExpedicionActivity.this);
    }

    /**
     * Posts the check to the UI thread, so adapter updates and error screens run there whichever
     * thread calls it.
     */
    private void leer(final String barCode) {
        runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(barCode);
            }
        });
    }

    /**
     * Returns null when no containers are loaded and an empty list when none is selected;
     * imprimirEtiquetas treats both as "select containers".
     */
    private List<String> getPaletsSeleccionados() {
        List<String> pals = null;
        if (palets != null && !palets.isEmpty()) {
            pals = new ArrayList<>();
            for (ImprimirPalet palet : palets) {
                if (palet.isSeleccionado()) { pals.add(palet.getSscc()); }
            }
        }
        return pals;
    }

    /**
     * Checks run in order (printer, then copies, then selection), and only the first failure is
     * reported. The defaults -1 and 0 line up with these checks, so a printer of 0 passes but
     * copies must be at least 1.
     */
    private void imprimirEtiquetas() {
        String res = "";
        int impresora = Cadenas.parseInteger(txtImpresora.getText().toString(), -1),
                copias = Cadenas.parseInteger(txtCopias.getText().toString(), 0);
        List<String> pals;

        if (impresora > -1) {
            if (copias > 0) {

                pals = getPaletsSeleccionados();
                if (pals != null && !pals.isEmpty()) {
                    llamadaImprimirContenedores(pals, impresora, copias);
                }
                else { res = getString(R.string.seleccione_contenedores); }
            }
            else { res = getString(R.string.seleccione_numero_copias); }
        }
        else { res = getString(R.string.seleccione_numero_impresora); }

        if (!res.isEmpty()) {
            Comun.sonidoError(ImprimirExpedicionActivity.this);
            Pantallas.goMostrarMensajeError(ImprimirExpedicionActivity.this, res);
        }
    }

    /**
     * An empty or null list returns early and leaves any earlier containers and adapter in place.
     * A null SSCC from the service becomes "", and the preselected code is compared ignoring case.
     */
    private void cargarContenedores(List<ContenedorExpedicion> lst) {
        String ss;
        ImprimirPalet imprimirPalet;
        if (lst != null && !lst.isEmpty()) {
            if (palets == null) { palets = new ArrayList<>(); }
            else { palets.clear(); }
            // The adapter is rebuilt over the same list before it is filled, and it is attached to
            // the ListView only after the loop.
            adapter = new ImprimirExpedicionPaletsAdapter(getApplicationContext(), palets);
            for (ContenedorExpedicion cont : lst) {
                imprimirPalet = new ImprimirPalet();
                ss = cont.getSscc() == null ? "" : cont.getSscc();
                imprimirPalet.setSscc(ss);
                imprimirPalet.setUsername(cont.getUsuario());
                imprimirPalet.setSeleccionado(false);
                if (!sscc.isEmpty()) { if (imprimirPalet.getSscc().equalsIgnoreCase(sscc)) { imprimirPalet.setSeleccionado(true); } }
                palets.add(imprimirPalet);
            }
            lv.setAdapter(adapter);
            // Checking the box fires MyOnCheckedListener, which selects every container when the
            // state changes; with a preselected code the box is left as it is.
            if (sscc.isEmpty()) { chkTodos.setChecked(true); }
        }
    }

    /**
     * conGr is 1 only for the client "MPAPEL" and 0 for any other.
     */
    private void cargarContenedores() {
        int conGr;
        if (dialog == null) { dialog = Comun.rellenaDialog(ImprimirExpedicionActivity.this, dialog, getString(R.string.cargando_contenedores_expedicion)); }
        else { dialog.setMessage(getString(R.string.cargando_contenedores_expedicion)); }
        conGr = Comun.cliente.equalsIgnoreCase("MPAPEL") ? 1 : 0;
        llamadas.contenedoresExpedicion(idPedidoSalida, idCarga, idExpedicion, conGr, dialog);
    }

    /**
     * Only a response id of 1 counts as success; any other id shows the server's own message. A
     * success with no containers is reported as an error too.
     */
    private void validarCargarContenedores(Object obj) {
        String res = "";
        ListaContenedorExpedicionRespuesta respuesta;

        if (obj != null) {
            respuesta = (ListaContenedorExpedicionRespuesta) obj;
            if (respuesta.getRespuesta() != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    if (respuesta.getLista() != null && !respuesta.getLista().isEmpty()) { cargarContenedores(respuesta.getLista()); }
                    else { res = getString(R.string.no_hay_contenedores_expedicion); }
                }
                else { res = respuesta.getRespuesta().getMensaje(); }
            }
            else { res = getString(R.string.error_cargar_contenedores); }
        }
        else { res = getString(R.string.error_cargar_contenedores); }

        if (!res.isEmpty()) {
            Comun.sonidoError(ImprimirExpedicionActivity.this);
            Pantallas.goMostrarMensajeError(ImprimirExpedicionActivity.this, res);
        }
    }

    /**
     * conGr and brResumen are fixed at 0 here, unlike the load call, which derives conGr from the
     * client.
     */
    private void llamadaImprimirContenedores(List<String> palets, int impresora, int copias) {
        int conGr = 0, brResumen = 0;
        if (dialog == null) { dialog = Comun.rellenaDialog(ImprimirExpedicionActivity.this, dialog, getString(R.string.imprimiendo_contenedores)); }
        else { dialog.setMessage(getString(R.string.imprimiendo_contenedores)); }
        llamadas.imprimirExpedicionSSCC(idPedidoSalida, idCarga, idExpedicion, conGr, brResumen, palets, impresora, copias, dialog);
    }

    /**
     * On success it plays the success sound, shows a toast, sets RESULT_OK and closes the screen.
     * A failure whose server message is empty shows nothing and leaves the screen open.
     */
    private void validarImprimirContenedores(Object obj) {
        String res = "";
        boolean error = false;
        Respuesta respuesta;

        if (obj != null) {
            respuesta = (Respuesta) obj;
            if (respuesta.getId() == 1) { res = getString(R.string.impresion_realizada_correctamente); }
            else {
                error = true;
                res = respuesta.getMensaje();
            }
        }
        else {
            error = true;
            res = getString(R.string.error_realizar_impresion);
        }

        if (!res.isEmpty()) {
            if (error) {
                Comun.sonidoError(ImprimirExpedicionActivity.this);
                Pantallas.goMostrarMensajeError(ImprimirExpedicionActivity.this, res);
            }
            else {
                Comun.sonidoCorrecto(ImprimirExpedicionActivity.this);
                Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Printing waits for the user to confirm; the dialog calls back onImprimir, which runs
     * imprimirEtiquetas.
     */
    private void goImprimir() {
        final String mensaje = getString(R.string.desea_imprimir_etiquetas_contenedores);
        runOnUiThread(new Runnable() {
            public void run() {
                ImprimirExpedicionFragment.newInstance(getString(R.string.imprimir), mensaje).show(getSupportFragmentManager(), "tagImprimirExpedicion");
            }
        });
    }

    /**
     * Resets the printer to the user's default, copies to 1 and clears the query field.
     */
    private void limpiarInputs() {
        txtImpresora.setText(String.valueOf(Comun.datos.getUsuario().getImpresoraPalet()));
        txtCopias.setText("1");
        txtConsulta.setText("");
    }

    /**
     * The enter signal only acts when the query field has focus; it reads that field's text as a
     * scan.
     */
    private void pulsarEnter() {
        String str;
        if (txtConsulta.isFocused()) {
            str = txtConsulta.getText().toString();
            leer(str);
        }
    }

    private void dismissDialogs() {
        if (dialog != null) { if (dialog.isShowing()) { dialog.dismiss(); } }
    }

    @Override
    public void onBackPressed() {
        Comun.goVolver(ImprimirExpedicionActivity.this);
    }

    @Override
    public void onDestroy() { super.onDestroy(); dismissDialogs(); }

    /**
     * Callback from MensajeSimpleSiFragment: confirming closes the activity.
     */
    @Override
    public void onSi() { finish(); }

    @Override
    public void onImprimir() { imprimirEtiquetas(); }

    /**
     * Action names must match those used by Llamadas; unknown actions are ignored.
     */
    @Override
    public void onAsyncTaskReturn(String action, Object result) {
        switch (action) {
            case "imprimirExpedicionSSCC": validarImprimirContenedores(result); break;
            case "getContenedoresExpedicion": validarCargarContenedores(result); break;
        }
    }

    /**
     * A broadcast with a non-empty "value" extra is a scan; otherwise an "enter" extra equal to
     * "1" acts as the enter key.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action, keyCode;
            action = intent.getAction();
            if ((action != null) && (action.equals("android.intent.action.SCANRESULT"))) {
                final String str = intent.getStringExtra("value");
                if (str != null && !str.isEmpty()) {
                    leer(str);
                    // leer only posts the code it was given, so clearing the inputs right after
                    // does not change what gets checked.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) { limpiarInputs(); }
                }
                else {
                    keyCode = intent.getStringExtra("enter");
                    if ((keyCode != null) && (keyCode.equals("1"))) { pulsarEnter(); }
                }
            }
        }
    }

    private class MyOnCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton cmp, boolean b) {
            seleccionarTodosNinguno(b);
        }
    }

    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            leer(txtConsulta.getText().toString());
        }
    }

    private class MyUpListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            cambiarCopias(1);
        }
    }

    private class MyDownListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any value other than 1 lowers the count; 2 is used here only by convention.
            cambiarCopias(2);
        }
    }

    private class MyImprimirListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            goImprimir();
        }
    }

}
