/*
 * Lets an operator print shipment or transport labels for a list of containers passed in the
 * launching intent, choosing them by checkbox or barcode scan. Containers are held in contenedores
 * and shown through one lazily built adapter, and scans and the "all" checkbox only set their
 * selection flag. Printing asks for confirmation, records the label kind in tipoMensaje, and onSi
 * then starts ImprimirTask, which makes one REST call per selected container and joins every
 * failure into one message. Ticket, reload and transport-label deletion go through Llamadas and
 * come back by action name in onAsyncTaskReturn. Back goes through salir, which asks before
 * leaving while any container has no tracking value.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import es.landezo.ittstocks.adapters.ImprimirExpedicionEntreCentrosAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ContenedoresExpedicionReducidoLista;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ImpresionEtiquetas;
import es.landezo.ittwsEntidades.params.ImprimirExpedicion;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicionReducido;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionReducidoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

public class ImprimirExpedicionEntreCentrosActivity extends BusquedaActivity implements
        ImprimirExpedicionEntreCentrosAdapter.EliminarTrackingEntreCentrosListener, EjecucionAsyncTask.AsyncTaskListener,
        MensajeSimpleSiFragment.MensajeFragmentSiListener {

    /**
     * Kind of label the pending yes/no prompt is about: 1 for shipment labels, 2 for the transport
     * label; onSi reads it to choose what imprimir prints.
     */
    private int tipoMensaje;
    /**
     * Request code of the yes/no screen that confirms deleting a transport label; onActivityResult
     * matches on it.
     */
    private final int ELIMINAR_ETIQUETA_REQ = 10;
    /**
     * Request code of the yes/no screen shown when leaving while a container still has no tracking
     * value.
     */
    private final int VOLVER_REQ = 100;

    private ListView lv;
    private EditText txtImpresora;
    private EditText txtCopias;
    private ImageButton btnUp;
    private ImageButton btnDown;
    private CheckBox chkTodos;

    private Llamadas llamadas;

    /**
     * Stays null when the intent carries no container list, and every method that uses it checks
     * for null first.
     */
    private List<ContenedorExpedicionReducido> contenedores;
    private ImprimirExpedicionEntreCentrosAdapter adapter;

    /**
     * One progress dialog shared by printing, reloading and deletion; each creates it on first use
     * and later only changes its message.
     */
    private ProgressDialog dialog;

    private Button btnImprimirExpedicion;
    private Button btnImprimirTransporte;

    /**
     * Container chosen in the adapter for transport-label deletion, kept until the user confirms
     * on the separate yes/no screen.
     */
    private ContenedorExpedicionReducido ssccEliminarEtiqueta;

    /**
     * Built in validarTicket as Comun.idPDA followed by the server's message, and sent with each
     * deletion request.
     */
    private String ticket;

    /**
     * Distinct shipment ids taken from the intent's list; reloads ask for these same ids and do
     * not recompute them.
     */
    private List<Long> expediciones;

    /**
     * Intent flag that is only passed to initScanner.
     */
    private boolean volver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imprimir_expedicion_entre_centros);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Widgets and listeners are set up only when Comun.cargarCreate returns true.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            chkTodos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    seleccionar(isChecked);
                }
            });

            btnUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 1 raises the copy count and any other code lowers it.
                    cambiarCopias(1);
                }
            });

            btnDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cambiarCopias(2);
                }
            });

            btnImprimirExpedicion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goImprimirExpediciones();
                }
            });

            btnImprimirTransporte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goImprimirTransporteExpedicion();
                }
            });
        }
    }

    private void loadActivity() {
        btnImprimirExpedicion = (Button) findViewById(R.id.btnImprimirExpedicionImprimirExpedicion);
        btnImprimirTransporte = (Button) findViewById(R.id.btnImprimirExpedicionImprimirTransporte);
        lv = (ListView) findViewById(R.id.lvImprimirExpedicionPalets);
        txtImpresora = (EditText) findViewById(R.id.txtImprimirExpedicionImpresora);
        txtCopias = (EditText) findViewById(R.id.txtImprimirExpedicionCopias);
        btnUp = (ImageButton) findViewById(R.id.btnImprimirExpedicionUp);
        btnDown = (ImageButton) findViewById(R.id.btnImprimirExpedicionDown);
        chkTodos = (CheckBox) findViewById(R.id.chkImprimirExpedicionTodos);

        llamadas = new Llamadas(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When a list is present it is copied into a freshly cleared contenedores, so the list
            // is never null after this point.
            ContenedoresExpedicionReducidoLista c = (ContenedoresExpedicionReducidoLista) bundle.getSerializable("contenedores");
            if (c != null) {
                limpiarContenedores();
                contenedores.addAll(c.getLista());
                expediciones = getExpediciones();
            }
            volver = bundle.getBoolean("volver");
        }

        // The ticket request is asynchronous, and its answer arrives later through
        // onAsyncTaskReturn as "getTicket".
        getTicket();
        // Selects every container and, on this first call, builds the adapter and attaches it to
        // the ListView; without an intent list nothing is built.
        seleccionar(true);

        txtImpresora.setText(String.valueOf(Comun.datos.getUsuario().getImpresoraPalet()));

        initScanner(volver);
    }

    /**
     * Only shows the prompt; the print itself runs from onSi once the user answers yes.
     */
    private void goImprimirExpediciones() {
        tipoMensaje = 1;
        Comun.mensajeSimpleSi(this, getString(R.string.desea_imprimir_etiquetas_expedicion));
    }

    private void goImprimirTransporteExpedicion() {
        tipoMensaje = 2;
        Comun.mensajeSimpleSi(this, getString(R.string.desea_imprimir_etiqueta_transporte));
    }

    private void limpiarContenedores() {
        if (contenedores == null) {
            contenedores = new ArrayList<>();
        } else {
            contenedores.clear();
        }
    }

    /**
     * The adapter wraps the contenedores list itself, so later changes need only
     * notifyDataSetChanged.
     */
    private void refrescarContenedores() {
        if (adapter == null) {
            adapter = new ImprimirExpedicionEntreCentrosAdapter(getApplicationContext(), contenedores, this);
            lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag goes to setDestroyBarcodes in the parent class; the receiver is only created here.
     */
    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only scan-result broadcasts are handled; a code is read from "value", and without
            // one an "enter" extra of "1" acts like pressing Enter.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String codigoBarras = intent.getStringExtra("value");
                // A missing "value" extra is handled like an empty one.
                if (codigoBarras != null && !codigoBarras.isEmpty()) {
                    leer(codigoBarras);
                    // On models where ModeloPDA.isControlEAN is true, the printer, copy count and
                    // query field are reset after each scan.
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

    /**
     * A scan only marks a matching container as selected and never clears the others; it is
     * ignored while the list is null or empty, or when CodigoBarras.leerContenedor returns an
     * empty SSCC.
     */
    private void confirmarLectura(String codigo) {
        if (contenedores != null && !contenedores.isEmpty()) {
            String sscc = CodigoBarras.leerContenedor(this, codigo);
            if (!sscc.isEmpty()) {
                // A probe carrying only the SSCC is passed to indexOf, so a match depends on how
                // ContenedorExpedicionReducido defines equals.
                ContenedorExpedicionReducido c = new ContenedorExpedicionReducido();
                c.setSscc(sscc);
                int pos = contenedores.indexOf(c);
                if (pos != -1) {
                    contenedores.get(pos).setSeleccionado(true);
                    refrescarContenedores();
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_incorrecto));
                }
            }
        }
    }

    /**
     * Posts the read to the UI thread because it is also reached from the broadcast receiver and
     * changes list and views.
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
     * Puts the printer back to the user's default, copies back to 1 and empties the query field.
     */
    private void limpiarInputs() {
        txtImpresora.setText(String.valueOf(Comun.datos.getUsuario().getImpresoraPalet()));
        txtCopias.setText("1");
        txtConsulta.setText("");
    }

    /**
     * An Enter from the scanner counts only while the query field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Sets or clears the flag on every container and refreshes the list; the "all" checkbox and
     * each reload use it.
     */
    private void seleccionar(boolean seleccion) {
        if (contenedores != null) {
            for (ContenedorExpedicionReducido c : contenedores) {
                c.setSeleccionado(seleccion);
            }
            refrescarContenedores();
        }
    }

    /**
     * The buttons keep the count between 1 and 4, and unparsable text counts as 0. For example,
     * "4" plus up stays 4, "abc" plus up gives 1 and "abc" plus down stays 0. A typed value such
     * as 7 is kept, and down gives 6.
     */
    private void cambiarCopias(int tipo) {
        int copias = Cadenas.parseInteger(txtCopias.getText().toString(), 0);
        if (tipo == 1) {
            if (copias < 4) {
                copias++;
            }
        } else {
            if (copias > 1) {
                copias--;
            }
        }
        txtCopias.setText(String.valueOf(copias));
    }

    /**
     * Unparsable printer text becomes -1 and unparsable copies 0, and each is reported with an
     * error sound and message instead of starting the task.
     */
    private void imprimir(int tipo) {
        if (contenedores != null) {
            int impresora = Cadenas.parseInteger(txtImpresora.getText().toString(), -1);
            int copias = Cadenas.parseInteger(txtCopias.getText().toString(), 0);

            if (impresora == -1) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_numero_impresora));
            } else if (copias == 0) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_numero_copias));
            } else {
                new ImprimirTask(impresora, copias, tipo).execute();
            }
        }
    }

    /**
     * Runs the print calls off the UI thread. The result is the joined error text, empty when
     * every selected container printed.
     */
    private class ImprimirTask extends AsyncTask<Void, Void, String> {
        private int impresora;
        private int copias;
        private int tipo;

        public ImprimirTask(int impresora, int copias, int tipo) {
            this.impresora = impresora;
            this.copias = copias;
            this.tipo = tipo;
        }

        @Override
        protected void onPreExecute() {
            // Shares the activity's dialog with the other calls, creating it only once.
            if (dialog == null) {
                dialog = Comun.rellenaDialog(ImprimirExpedicionEntreCentrosActivity.this, dialog, getString(R.string.imprimiendo_etiquetas));
            } else {
                dialog.setMessage(getString(R.string.imprimiendo_etiquetas));
            }
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String error = "";
            if (contenedores != null) {
                Respuesta r = null;
                List<String> listaSSCC = null;
                // Only selected containers are sent, one request each, so three selected
                // containers mean three calls.
                for (ContenedorExpedicionReducido c : contenedores) {
                    if (c.isSeleccionado()) {
                        if (tipo == 1) {
                            // imprimir etiqueta expedicion
                            ImprimirExpedicion ie = new ImprimirExpedicion();
                            ie.setImpresora(impresora);
                            ie.setIdPedidoSalida(c.getIdPedidoSalida());
                            ie.setIdCarga(c.getIdCarga());
                            ie.setCopias(copias);
                            ie.setTodos(0);
                            ie.setMiUsuario(0);
                            // One list is reused and cleared for each container, so each request
                            // carries only that container's SSCC.
                            if (listaSSCC == null) {
                                listaSSCC = new ArrayList<>();
                            } else {
                                listaSSCC.clear();
                            }
                            listaSSCC.add(c.getSscc());
                            ie.setListaSSCC(listaSSCC);
                            r = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.imprimirExpedicionSSCC(), Comun.usuario, Comun.password, ie, Respuesta.class);
                        } else {
                            // imprimir etiqueta transporte
                            ImpresionEtiquetas ie = new ImpresionEtiquetas();
                            // Transport labels are keyed by shipment id and SSCC, not by order and
                            // load as the shipment labels are.
                            ie.setIdExpedicion(c.getIdExpedicion());
                            ie.setImpresora(impresora);
                            ie.setSscc(c.getSscc());
                            ie.setReimprimir(1);
                            ie.setBultoNumeroIni(0);
                            ie.setBultoNumeroFin(0);
                            r = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "imprimirTransporteExpedicionEntreCentros", Comun.usuario, Comun.password, ie, Respuesta.class);
                        }
                        // A reply whose id is 0 counts as failure. For example, reply "X" for
                        // SSCCs A and B gives "X -> A\nX -> B\n". A null reply adds the generic
                        // error text with the SSCC.
                        if (r != null) {
                            if (r.getId() == 0) {
                                error += r.getMensaje() + " -> " + c.getSscc() + "\n";
                            }
                        } else {
                            error += getString(R.string.error_imprimir_etiqueta_contenedor) + " " + c.getSscc() + "\n";
                        }
                    }
                }
            }
            return error;
        }

        @Override
        protected void onPostExecute(String error) {
            // Returns before touching the dialog or views if the activity was destroyed while the
            // calls ran.
            if (isDestroyed()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (error.isEmpty()) {
                Comun.sonidoCorrecto(ImprimirExpedicionEntreCentrosActivity.this);
                Toast.makeText(getApplicationContext(), R.string.etiquetas_impresas_correctamente, Toast.LENGTH_LONG).show();
                // Only a fully successful transport print reloads containers, so their new
                // tracking values are shown.
                if (tipo == 2) {
                    // etiqueta de transporte -> refrescamos los contenedores
                    cargarContenedores();
                }
            } else {
                Comun.sonidoError(ImprimirExpedicionEntreCentrosActivity.this);
                Pantallas.goMostrarMensajeError(ImprimirExpedicionEntreCentrosActivity.this, error);
            }
        }
    }

    /**
     * Returns the first container with a null or empty tracking value, or null when all have one
     * or the list is null.
     */
    private ContenedorExpedicionReducido todosTracking() {
        if (contenedores != null) {
            for (ContenedorExpedicionReducido c : contenedores) {
                if (c.getTracking() == null || c.getTracking().isEmpty()) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the first occurrence of each shipment id in order; ids 5, 5, 7 give [5, 7]. Long
     * boxing lets indexOf compare by value.
     */
    private List<Long> getExpediciones() {
        if (contenedores != null) {
            List<Long> lista = new ArrayList<>();
            long idExpedicion;
            for (ContenedorExpedicionReducido c : contenedores) {
                idExpedicion = c.getIdExpedicion();
                if (lista.indexOf(idExpedicion) == -1) {
                    lista.add(idExpedicion);
                }
            }
            return lista;
        }
        return null;
    }

    /**
     * Stores the container and opens the yes/no screen; the deletion itself waits for
     * onActivityResult.
     */
    private void goEliminarEtiquetasTransporte(ContenedorExpedicionReducido c) {
        if (c != null) {
            ssccEliminarEtiqueta = c;
            Pantallas.goMostrarMensajeError(this, getString(R.string.se_va_eliminar_trackings_expedicion)
                            + " " + ssccEliminarEtiqueta.getIdExpedicion() + "\n" + getString(R.string.esta_seguro),
                    new String[]{getString(R.string.si), getString(R.string.no)},
                    ELIMINAR_ETIQUETA_REQ);
        }
    }

    /**
     * Does nothing without shipment ids; the answer returns as
     * "getContenedoresExpedicionesReducido".
     */
    private void cargarContenedores() {
        if (expediciones != null && !expediciones.isEmpty()) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedores));
            } else {
                dialog.setMessage(getString(R.string.cargando_contenedores));
            }
            llamadas.getContenedoresReducidoExpediciones(expediciones, dialog);
        }
    }

    private void validarCargarContenedores(Object resultado) {
        String error;
        if (resultado != null) {
            ListaContenedorExpedicionReducidoRespuesta r = (ListaContenedorExpedicionReducidoRespuesta) resultado;
            if (r.getRespuesta() != null) {
                // An id of 1 means success. An empty or null list then keeps the current
                // containers instead of clearing them.
                if (r.getRespuesta().getId() == 1) {
                    error = "";
                    if (r.getLista() != null && !r.getLista().isEmpty()) {
                        limpiarContenedores();
                        contenedores.addAll(r.getLista());
                        // Reloaded containers start fully selected, like the initial list.
                        seleccionar(true);
                        refrescarContenedores();
                    }
                } else {
                    error = r.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_contenedores);
            }
        } else {
            error = getString(R.string.error_cargar_contenedores);
        }
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    private void getTicket() {
        llamadas.ticket();
    }

    /**
     * Only an id of 1 stores a ticket; otherwise the old ticket is kept and the error is shown.
     */
    private void validarTicket(Object resultado) {
        String error;
        if (resultado != null) {
            Respuesta r = (Respuesta) resultado;
            if (r.getId() == 1) {
                error = "";
                ticket = Comun.idPDA + r.getMensaje();
            } else {
                error = r.getMensaje();
            }
        } else {
            error = getString(R.string.error_cargar_ticket);
        }
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Sends the order and load ids of the stored container, not its SSCC, together with the
     * current ticket.
     */
    private void eliminarEtiquetaTransporte() {
        if (ssccEliminarEtiqueta != null) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.eliminando_etiqueta_transporte));
            } else {
                dialog.setMessage(getString(R.string.eliminando_etiqueta_transporte));
            }
            llamadas.eliminarTransporteExpedicion(ssccEliminarEtiqueta.getIdPedidoSalida(), ssccEliminarEtiqueta.getIdCarga(), ticket, dialog);
        }
    }

    /**
     * Any answer from the server, success or not, leads to a new ticket; a null result does not.
     */
    private void validarEliminarEtiquetaTransporte(Object resultado) {
        String error;
        if (resultado != null) {
            Respuesta r = (Respuesta) resultado;
            if (r.getId() == 1) {
                error = "";
                getTicket();
            } else {
                getTicket();
                error = r.getMensaje();
            }
        } else {
            error = getString(R.string.error_eliminar_etiqueta_transporte);
        }
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        } else {
            Comun.sonidoCorrecto(this);
            Toast.makeText(getApplicationContext(), R.string.etiqueta_transporte_eliminada_correctamente, Toast.LENGTH_LONG).show();
            // A successful deletion reloads the containers so the removed tracking shows in the
            // list.
            cargarContenedores();
        }
    }

    /**
     * With a null list this does nothing, so Back does not close the screen; a container without
     * tracking leads to a yes/no prompt instead of finishing.
     */
    private void salir() {
        if (contenedores != null) {
            ContenedorExpedicionReducido c = todosTracking();
            if (c == null) {
                finish();
            } else {
                Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor) + " " + c.getSscc() + " " + getString(R.string.sin_tracking) + "\n" + getString(R.string.desea_volver), new String[]{getString(R.string.si), getString(R.string.no)}, VOLVER_REQ);
            }
        }
    }

    @Override
    public void onBackPressed() {
        salir();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onSi() {
        // Other tipoMensaje values, including the initial 0, do nothing.
        switch (tipoMensaje) {
            case 1:
                imprimir(1);
                break;
            case 2:
                imprimir(2);
                break;
        }
    }

    @Override
    public void onEliminarTracking(ContenedorExpedicionReducido c) {
        goEliminarEtiquetasTransporte(c);
    }

    @Override
    public void onAsyncTaskReturn(String accion, Object resultado) {
        switch (accion) {
            case "getContenedoresExpedicionesReducido":
                validarCargarContenedores(resultado);
                break;
            case "getTicket":
                validarTicket(resultado);
                break;
            case "eliminarTransporteExpedicion":
                validarEliminarEtiquetaTransporte(resultado);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a "1" in the result extra confirms; any other answer leaves the label in place.
        if (requestCode == ELIMINAR_ETIQUETA_REQ && resultCode == RESULT_OK) {
            switch (data.getStringExtra("result")) {
                case "1":
                    // eliminar etiqueta transporte...
                    eliminarEtiquetaTransporte();
                    break;
            }
        }
        // A "1" answer to the leave prompt closes the screen despite the containers without
        // tracking.
        if (requestCode == VOLVER_REQ && resultCode == RESULT_OK) {
            switch (data.getStringExtra("result")) {
                case "1":
                    finish();
                    break;
            }
        }
    }
}
