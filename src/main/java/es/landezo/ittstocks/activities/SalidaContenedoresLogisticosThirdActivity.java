/*
 * Screen for confirming what goes out on one shipment (idEnvio), fed by scanner broadcasts or the
 * typed search field, both of which reach confirmarLectura through leer. In opcion 1 each read
 * tracking is sent to the server by AddContenedorTask and accumulated in lineas, or, in delete
 * mode, picked from lineas for removal. In opcion 2 the first read loads a logistic container
 * through GetContenedorTask, and later reads are checked against its remaining lines before being
 * added. Llamadas results come back through onAsyncTaskReturn keyed by process name, and yes/no
 * dialogs come back through onSi, which uses tipoMensaje to know which question was asked. A fresh
 * ticket is requested after most server answers, because add and delete calls send the current
 * ticket.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.SalidaLogisticoAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAddContenedorSalidaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.SalidaLogisticoNoCoincidenteFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.CargaLogistico;
import es.landezo.ittwsEntidades.params.EnvioLogistico;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoLineas;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the yes dialog (onSi), the not-matching package dialog (onSiAdd), the
 * agency warning dialog (onAceptar) and Llamadas results (onAsyncTaskReturn), so every dialog and
 * background call reports back into this one object.
 */
public class SalidaContenedoresLogisticosThirdActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener, SalidaLogisticoNoCoincidenteFragment.SalidaLogisticoNoCoincidenteListener, MensajeAddContenedorSalidaFragment.MensajeAddContenedorSalidaListener, EjecucionAsyncTask.AsyncTaskListener {

    private TextView lblConfirme;
    private TextView lblAgencia;
    private TextView lblContador;
    private TextView lblContenedor;
    private LinearLayout lytContenedor;
    private ListView lv;
    private ImageButton btnBorrar;

    /**
     * Shipment id taken from the launching intent and sent with every add and delete call.
     */
    private long idEnvio;
    private SalidaLogisticoAdapter adapter;
    /**
     * In opcion 1 this holds the trackings read so far and only grows. In opcion 2 it holds the
     * lines of the loaded container that are still unread and shrinks with each accepted package.
     * The adapter wraps this same instance, so it is cleared and refilled in place.
     */
    private List<ContenedorLogisticoLineas> lineas;
    private ProgressDialog dialog;
    /**
     * Line chosen for deletion; validarDeleteTracking marks it as eliminated when the server
     * accepts the delete.
     */
    private ContenedorLogisticoLineas lineaSeleccionada;
    private String nombreAgencia;
    private long idAgencia;
    /**
     * Starts empty and is set only by validarTicket when the server answers with id 1; it is read
     * by AddContenedorTask and deleteTracking.
     */
    private String ticket;
    /**
     * Toggled from the options menu; when true, an opcion 1 read selects an existing line for
     * deletion instead of adding it.
     */
    private boolean isEliminando;
    /**
     * Screen mode from the intent: 1 works with whole trackings, 2 works package by package
     * against a container; any other value leaves the labels as laid out and makes reads do
     * nothing.
     */
    private int opcion;
    /**
     * Used only in opcion 2: null until a container is loaded, and reset by clear, which lets the
     * next read load a new container.
     */
    private ContenedorLogistico contenedorActual;
    /**
     * From the intent; when true, back asks for confirmation and returns RESULT_OK; it is also
     * handed to initScanner.
     */
    private boolean volver;
    /**
     * Which question the yes dialog answers: 1 change container, 2 delete tracking, 3 leave the
     * screen.
     */
    private int tipoMensaje;
    private Llamadas llamadas;
    private boolean verImprimirTransporte;
    private boolean controlarAgenciaEnvio;
    private boolean envioCambiarEtiquetaTransporte;
    /**
     * Taken from the message of an add response with id 3 and used for the delete-label call and
     * the label change screen.
     */
    private String idContenedorLogistico;
    private final String ENVIO_CL_CAMBIAR_ETIQUETA_TRANSPORTE = "envio_CL_cambiar_etiqueta_transporte";
    /**
     * Request code under which the yes/no answer about the transport label returns to
     * onActivityResult.
     */
    private final int ELIMINAR_IMPRIMIR_ETIQUETA_TRANSPORTE_REQ = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salida_contenedores_logisticos_third);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views, listeners and data are set up only when Comun.cargarCreate returns true.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });

            btnBorrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBorrar();
                }
            });

            // The per-row context menu exists only in opcion 1, because only there can a line be
            // deleted.
            if (opcion == 1) {
                lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        menu.add(Menu.NONE, 0, 0, getString(R.string.eliminar_tracking));
                        // Only item 0 is added, so the loop attaches the listener to that single
                        // entry.
                        for (int i = 0; i < menu.size(); i++)
                            menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    AdapterView.AdapterContextMenuInfo info = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo());
                                    switch (item.getItemId()) {
                                        case 0:
                                            // The row position is used as an index into lineas,
                                            // which is the list the adapter shows.
                                            selectLinea(info.position);
                                            return true;
                                        default:
                                            return false;
                                    }
                                }
                            });
                    }
                });
            }
        }
    }

    /**
     * Passes the flag to the base class and creates the receiver that turns scanner broadcasts
     * into reads.
     */
    private void initScanner(boolean isFinishActivity) {
        setDestroyBarcodes(isFinishActivity);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Views are looked up first because rellendarDatosInicio writes to the labels, and llamadas is
     * created first because that method ends by requesting a ticket.
     */
    private void loadActivity() {
        lblConfirme = (TextView) findViewById(R.id.lblSalida3Confirme);
        lblAgencia = (TextView) findViewById(R.id.lblSalida3Agencia);
        lblContador = (TextView) findViewById(R.id.lblSalida3Contador);
        lblContenedor = (TextView) findViewById(R.id.lblSalida3Contenedor);
        lytContenedor = (LinearLayout) findViewById(R.id.lytSalida3Contenedor);
        lv = (ListView) findViewById(R.id.lvSalida3Contenedores);
        btnBorrar = (ImageButton) findViewById(R.id.btnSalida3Borrar);

        llamadas = new Llamadas(this, this);
        isEliminando = false;
        ticket = "";
        lineaSeleccionada = null;
        isEliminando = false;
        rellendarDatosInicio();
        // Runs after rellendarDatosInicio so that volver already holds the value from the intent,
        // not its default false.
        initScanner(volver);
    }

    /**
     * The intent extras are required; idAgencia must be a numeric string, otherwise Long.valueOf
     * throws NumberFormatException.
     */
    private void rellendarDatosInicio() {
        Bundle extras = getIntent().getExtras();
        idEnvio = extras.getLong("idEnvio");
        opcion = extras.getInt("opcion");
        nombreAgencia = (extras.getString("nombreAgencia") == null ? "" : extras.getString("nombreAgencia"));
        idAgencia = Long.valueOf(extras.getString("idAgencia"));
        // If the extra is absent, the current field value, false at this point, is kept.
        volver = extras.getBoolean("volver", volver);
        lblAgencia.setText(nombreAgencia);
        switch (opcion) {
            case 1:
                lblConfirme.setText(getString(R.string.confirme_trackings));
                lblContador.setText("0 " + getString(R.string.ultimas_lecturas));
                break;
            case 2:
                lblConfirme.setText(getString(R.string.confirme_contenedor_logistico));
                lblContador.setText(getString(R.string.bultos_leidos));
                lytContenedor.setVisibility(View.VISIBLE);
                break;
        }
        // The three configuration flags are read once here and control the agency warning, the
        // label change flow and the print menu entry for the rest of the screen's life.
        envioCambiarEtiquetaTransporte = Comun.comprobarConfiguracion(ENVIO_CL_CAMBIAR_ETIQUETA_TRANSPORTE, "1");
        verImprimirTransporte = Comun.comprobarConfiguracion("pda_imprimir_transporte_envio", "1");
        controlarAgenciaEnvio = Comun.comprobarConfiguracion("pda_envio_controlar_agencia", "1");
        // The request is asynchronous; the answer arrives through onAsyncTaskReturn under
        // "getTicket".
        getTicket();
    }

    /**
     * Handles the scanner action: a non-empty value extra is processed as a read, while an empty
     * value with enter set to "1" behaves like pressing Enter in the search field.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent dataIntent) {

            if (dataIntent.getAction() != null && dataIntent.getAction().equals("android.intent.action.SCANRESULT")) {
                String scanData = dataIntent.getStringExtra("value");
                if (scanData != null && !scanData.isEmpty()) {
                    leer(scanData);
                    // Solo borramos el campo de búsqueda cuando el modelo de PDA tenga configurado Control EAN
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    String enter = dataIntent.getStringExtra("enter");
                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }

    private void getTicket() {
        llamadas.ticket();
    }

    /**
     * On id 1 the ticket becomes Comun.idPDA followed by the message; any other id keeps the
     * previous ticket and shows nothing, and only a null result shows a toast.
     */
    private void validarTicket(Object datos) {
        String error = "";
        if (datos != null) {
            Respuesta data = (Respuesta) datos;
            if (data.getId() == 1) {
                ticket = Comun.idPDA + data.getMensaje();
            }
        } else {
            error = getString(R.string.error_cargar_ticket);
        }

        if (!error.isEmpty()) {
            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A successful delete marks the line as eliminated instead of removing it, so it stays visible
     * in the list. A server refusal and a success both request a new ticket; a null result does
     * not.
     */
    private void validarDeleteTracking(Object datos) {
        boolean fueError = false;
        String mensaje = "";
        if (datos != null) {
            Respuesta data = (Respuesta) datos;
            if (data.getId() == 1) {
                mensaje = getString(R.string.tracking_eliminado_correctamente);
                if (lineaSeleccionada != null) {
                    lineaSeleccionada.setEliminado(true);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getTicket();
            } else {
                mensaje = data.getMensaje();
                getTicket();
                fueError = true;
            }
        } else {
            mensaje = getString(R.string.error_eliminar_tracking);
            fueError = true;
        }

        if (!mensaje.isEmpty()) {
            if (fueError) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensaje);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Used by delete-mode scans that already found the line; it does nothing outside opcion 1.
     */
    private void selectLinea(ContenedorLogisticoLineas linea) {
        if (lineas != null && linea != null && opcion == 1) {
            lineaSeleccionada = linea;
            goDeleteTracking();
        }
    }

    /**
     * Used by the row context menu; a bad index is caught and logged, and then no line is
     * selected.
     */
    private void selectLinea(int pos) {
        if (lineas != null && !lineas.isEmpty() && opcion == 1) {
            ContenedorLogisticoLineas linea = null;
            try {
                linea = lineas.get(pos);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (linea != null) {
                lineaSeleccionada = linea;
                goDeleteTracking();
            }
        }
    }

    /**
     * Setting tipoMensaje to 2 makes onSi run deleteTracking once the user confirms.
     */
    private void goDeleteTracking() {
        if (lineaSeleccionada != null) {
            tipoMensaje = 2;
            Comun.mensajeSimpleSi(this, getString(R.string.desea_eliminar_tracking) + " " + lineaSeleccionada.getTracking() + "?");
        }
    }

    /**
     * Reuses the activity-level progress dialog, creating it only the first time; the result comes
     * back as "delTrackingEnEnvio".
     */
    private void deleteTracking() {
        if (lineaSeleccionada != null) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.eliminando_tracking));
            } else {
                dialog.setMessage(getString(R.string.eliminando_tracking));
            }
            llamadas.deleteTrackingEnEnvio(lineaSeleccionada.getTracking(), idEnvio, ticket, false, dialog);
        }
    }

    /**
     * Reached only after the user answers "1" to the label question in onActivityResult; the
     * result comes back as "EliminarEtiquetaTransporte".
     */
    private void llamadaEliminarEtiquetaTransporte() {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.eliminando_tracking));
        } else {
            dialog.setMessage(getString(R.string.eliminando_tracking));
        }
        llamadas.eliminarEtiquetaTransporte(idContenedorLogistico, 1, dialog);
    }

    /**
     * On success it confirms with a toast and opens the label change screen for the same container
     * and agency; on failure it shows the server message or a generic error.
     */
    private void validarEliminarTransporte(Object datos) {
        String mensaje = "";
        boolean error = false;
        if (datos != null) {
            Respuesta data = (Respuesta) datos;
            if (data.getId() == 1) {
                mensaje = getString(R.string.etiqueta_transporte_eliminada_correctamente);
            } else {
                mensaje = data.getMensaje();
                error = true;
            }
        } else {
            mensaje = getString(R.string.error_eliminar_etiqueta_transporte);
            error = true;
        }

        if (!mensaje.isEmpty()) {
            if (error) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensaje);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                Pantallas.goCambiarEtiquetaTransporte(this, idContenedorLogistico, idAgencia, 0);
            }
        }
    }

    /**
     * Dispatches on opcion and then hides the keyboard, whichever branch ran.
     */
    private void confirmarLectura(String data) {
        switch (opcion) {
            case 1:
                confirmarCompletos(data);
                break;
            case 2:
                confirmarBultoaABulto(data);
                break;
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * A 20-character EAN-128 read that parses as a matricula is reduced to its serial code, so a
     * scanned label and a typed code reach the server and the list in the same form.
     */
    private void confirmarCompletos(String data) {
        if (CodigoBarras.esEan128(data) && data.length() == 20) {
            TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(data, true);
            if (ean128 != null && ean128.isMatricula()) {
                data = ean128.getCodigoSeriado();
            }
        }
        if (isEliminando) {
            // In delete mode with an empty or missing list the read is ignored without a message.
            if (lineas != null && !lineas.isEmpty()) {
                ContenedorLogisticoLineas nuevo = new ContenedorLogisticoLineas();
                nuevo.setTracking(data);
                // The lookup uses a probe line carrying only the tracking, so whether it matches
                // depends on how ContenedorLogisticoLineas defines equals.
                int pos = lineas.indexOf(nuevo);
                if (pos != -1) {
                    selectLinea(lineas.get(pos));
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_tracking_no_leido));
                }
            }
        }else{
            // The "0" flag asks the server to check the agency; see onSiAdd and onAceptar.
            new AddContenedorTask(data).execute(data, String.valueOf(idEnvio), "0");
        }
    }

    /**
     * Runs in two phases. While no container is loaded, only a 20-character EAN-128 matricula is
     * accepted, and it loads the container. After that, each read is reduced the same way and
     * checked against the remaining lines.
     */
    private void confirmarBultoaABulto(String data) {
        if (contenedorActual == null) {
            if (CodigoBarras.esEan128(data) && data.length() == 20) {
                TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(data, true);
                if (ean128 != null) {
                    if (ean128.isMatricula()) {
                        new GetContenedorTask().execute(ean128.getCodigoSeriado());
                    } else {
                        Comun.sonidoError(this);
                        Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor));
                    }
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_de_barras_incorrecto));
                }
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor));
            }
        } else {
            // If the loaded container had no lines and no earlier list exists, lineas is still
            // null and reads are ignored.
            if (lineas != null) {
                if (CodigoBarras.esEan128(data) && data.length() == 20) {
                    TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(data, true);
                    if (ean128 != null && ean128.isMatricula()) {
                        data = ean128.getCodigoSeriado();
                    }
                }
                ContenedorLogisticoLineas nuevo = new ContenedorLogisticoLineas();
                nuevo.setTracking(data);
                // A package in the container is sent straight away; one that is not in it opens a
                // dialog whose accept path is onSiAdd.
                if (lineas.contains(nuevo)) {
                    new AddContenedorTask(data).execute(data, String.valueOf(idEnvio), "0");
                } else {
                    SalidaLogisticoNoCoincidenteFragment.newInstance(getString(R.string.no_coincidente), getString(R.string.bulto_no_incluido_contenedor_logistico_desea_aniadir_envio), data).show(getSupportFragmentManager(), "tagNoCoincidente");
                }
            }
        }
    }

    /**
     * Every read, whether from the button, the scanner or Enter, goes through here so that
     * confirmarLectura runs on the UI thread.
     */
    private void leer(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    /**
     * Called when the user agrees to add a package that is not in the container; it still asks the
     * server to check the agency.
     */
    @Override
    public void onSiAdd(String data) {
        AddContenedorTask task = new AddContenedorTask(data);
        task.execute(data, String.valueOf(idEnvio), "0"); // El 0 significa que controlara la agencia
    }

    /**
     * Parameters are tracking, shipment id and the agency flag; data keeps the tracking for
     * onPostExecute. Its progress dialog is its own field, separate from the activity's dialog.
     */
    private class AddContenedorTask extends AsyncTask<String, Void, Respuesta> {

        private ProgressDialog dialog;
        private String data;

        public AddContenedorTask(String data) {
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            String texto = "";
            switch (opcion) {
                case 1:
                    texto = getString(R.string.aniadiendo_contenedor);
                    break;
                case 2:
                    texto = getString(R.string.aniadiendo_bulto);
                    break;
            }
            dialog = Comun.rellenaDialog(SalidaContenedoresLogisticosThirdActivity.this, dialog, texto);
            // The dialog is shown only while the activity is not finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            // The third parameter is passed unchanged to setNoControlarAgencia: "0" from a normal
            // read, "1" from onAceptar.
            final String tracking = params[0];
            final long idEnvio = Long.valueOf(params[1]);
            final int controlarAgencia = Integer.parseInt(params[2]);
            EnvioLogistico envio = new EnvioLogistico();
            envio.setTracking(tracking);
            envio.setIdEnvio(idEnvio);
            envio.setNoControlarAgencia(controlarAgencia);

            // The ticket field is read at the moment the request is built, on the background
            // thread.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.addTrackingEnEnvio(), Comun.usuario, Comun.password, ticket, envio, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta resultado) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String error = "";
            if (resultado != null) {
                // Id 1 updates the list. Id 2 is an agency mismatch, which the user may accept
                // through mostrarMensaje unless controlarAgenciaEnvio forbids it. Id 3 means the
                // package has a transport label from another agency, which may lead to deleting
                // that label. Every other id is an error.
                if (resultado.getId() == 1) {
                    Comun.sonidoCorrecto(SalidaContenedoresLogisticosThirdActivity.this);
                    rellenarDatos(data);

                } else if (resultado.getId() == 2) {
                    //Lanza un aviso para que lo puedan admitir sin controlar agencia
                    if (!controlarAgenciaEnvio){
                        mostrarMensaje(resultado.getMensaje(), data);
                    }else{
                        error = resultado.getMensaje();
                    }
                    // Every non-success answer requests a new ticket; the success path does so in
                    // rellenarDatos.
                    getTicket();
                } else if(resultado.getId() == 3){
                    if (envioCambiarEtiquetaTransporte){
                        idContenedorLogistico = resultado.getMensaje();
                        // The yes/no answer comes back to onActivityResult under
                        // ELIMINAR_IMPRIMIR_ETIQUETA_TRANSPORTE_REQ, and idContenedorLogistico
                        // keeps the container for that follow-up.
                        Pantallas.goMostrarMensajeError(SalidaContenedoresLogisticosThirdActivity.this, getString(R.string.bulto_distinta_agencia_con_etiqueta) + "\n\n" + getString(R.string.desea_eliminar_etiqueta_transporte), new String[]{getString(R.string.si), getString(R.string.no)}, ELIMINAR_IMPRIMIR_ETIQUETA_TRANSPORTE_REQ);
                    }else{
                        error = getString(R.string.bulto_distinta_agencia_con_etiqueta);
                    }
                    getTicket();
                }
                else {
                    error = resultado.getMensaje();
                    getTicket();
                }
            } else {
                // A null result means no answer was parsed; no new ticket is requested in this
                // case.
                switch (opcion) {
                    case 1:
                        error = getString(R.string.error_aniadir_contenedor);
                        break;
                    case 2:
                        error = getString(R.string.error_aniadir_bulto);
                        break;
                    default:
                        error = getString(R.string.error_conexion);
                        break;
                }
            }
            if (!error.isEmpty()) {
                Comun.sonidoError(SalidaContenedoresLogisticosThirdActivity.this);
                Pantallas.goMostrarMensajeError(SalidaContenedoresLogisticosThirdActivity.this, error);
            }
        }

        /**
         * Updates the list for the current mode and then requests a new ticket for the next call.
         */
        private void rellenarDatos(String tracking) {
            switch (opcion) {
                case 1:
                    rellenarContenedoresCompletos(tracking);
                    break;
                case 2:
                    rellenarBultoABulto(tracking);
                    break;
            }

            getTicket();
        }

        /**
         * Reading a tracking that was deleted earlier clears its eliminated mark instead of adding
         * a duplicate. The counter counts every line, so 3 lines with one eliminated still show 3.
         */
        private void rellenarContenedoresCompletos(String data) {
            ContenedorLogisticoLineas nuevo = new ContenedorLogisticoLineas();
            nuevo.setTracking(data);

            if (lineas == null) {
                lineas = new ArrayList<>();
            }

            int pos = lineas.indexOf(nuevo);
            if (pos != -1) {
                lineaSeleccionada = lineas.get(pos);
                if (lineaSeleccionada != null)
                    lineaSeleccionada.setEliminado(false);
            } else {
                lineas.add(nuevo);
            }

            // Creates the adapter on the first accepted read; later calls only refresh it.
            initAdapter();
            adapter.notifyDataSetChanged();
            lblContador.setText(lineas.size() + " " + getString(R.string.ultimas_lecturas));
        }

        /**
         * An accepted package is removed from the remaining lines, so 5 lines become 4. A package
         * accepted through onSiAdd that was not in the list leaves the count unchanged.
         */
        private void rellenarBultoABulto(String data) {
            if (lineas != null) {
                ContenedorLogisticoLineas nuevo = new ContenedorLogisticoLineas();
                nuevo.setTracking(data);
                lineas.remove(nuevo);
                initAdapter();
                lblContador.setText(lineas.size() + " " + getString(R.string.bulto));
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * The dialog keeps the tracking so onAceptar can resend it with the agency check disabled.
         */
        private void mostrarMensaje(String mensaje, String data) {
            MensajeAddContenedorSalidaFragment.newInstance(getString(R.string.mensaje), mensaje, data).show(getSupportFragmentManager(), "tagMensajeAdd");
        }
    }

    /**
     * Called when the user accepts an agency mismatch; it resends the same tracking with flag "1".
     */
    @Override
    public void onAceptar(String data) {
        AddContenedorTask task = new AddContenedorTask(data);
        task.execute(data, String.valueOf(idEnvio), "1"); // El 1 significa que no controlara la agencia
    }

    /**
     * Loads the container named by the matricula; unlike the add call, this request carries no
     * ticket.
     */
    private class GetContenedorTask extends AsyncTask<String, Void, ContenedorLogisticoResponse> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(SalidaContenedoresLogisticosThirdActivity.this, dialog, getString(R.string.cargando_contenedor_logistico));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ContenedorLogisticoResponse doInBackground(String... params) {
            final String idContenedor = params[0];

            CargaLogistico carga = new CargaLogistico();
            carga.setIdContenedorLogistico(idContenedor);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getContenedorLogistico(), Comun.usuario, Comun.password, carga, ContenedorLogisticoResponse.class);
        }

        @Override
        protected void onPostExecute(ContenedorLogisticoResponse resultado) {
            String error = "";
            if (resultado != null) {
                // Assumes a non-null getRespuesta whenever the response itself is non-null.
                if (resultado.getRespuesta().getId() == 1) {
                    if (resultado.getLista() != null) {
                        if (!resultado.getLista().isEmpty()) {
                            // Only the first container in the list is used.
                            contenedorActual = resultado.getLista().get(0);
                            rellenarDatosContenedor(contenedorActual);
                        } else {
                            error = getString(R.string.contenedor_logistico_no_valido);
                        }
                    } else {
                        error = getString(R.string.contenedor_logistico_no_valido);
                    }
                } else {
                    error = resultado.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_contenedor_logistico);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(SalidaContenedoresLogisticosThirdActivity.this);
                Pantallas.goMostrarMensajeError(SalidaContenedoresLogisticosThirdActivity.this, error);
            }

            // The dialog was created in onPreExecute, so it is non-null here; it is dismissed
            // after any error message has been shown.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The container lines replace the list contents. A container without lines still updates the
     * labels but leaves the list and counter as they were.
     */
    private void rellenarDatosContenedor(ContenedorLogistico contenedor) {
        if (contenedor != null) {
            lblConfirme.setText(getString(R.string.lea_bultos));
            lblContenedor.setText(contenedor.getIdContenedorLogistico());
            if (contenedor.getLineas() != null && !contenedor.getLineas().isEmpty()) {
                if (lineas == null) {
                    lineas = new ArrayList<>();
                } else {
                    lineas.clear();
                }

                lineas.addAll(contenedor.getLineas());
                initAdapter();
                adapter.notifyDataSetChanged();
                lblContador.setText(lineas.size() + " " + getString(R.string.bulto));
            }
        }
    }

    /**
     * The adapter is built once over the list instance that exists at that moment, so later
     * changes must modify that same list.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new SalidaLogisticoAdapter(getApplicationContext(), lineas);
            lv.setAdapter(adapter);
        }
    }

    /**
     * Runs after the user confirms goBorrar: it drops the container, empties the list and sets the
     * labels back to the opcion 2 texts, so the next read loads a new container.
     */
    private void clear() {
        contenedorActual = null;
        lblConfirme.setText(getString(R.string.confirme_contenedor_logistico));
        lblContador.setText(getString(R.string.bultos_leidos));
        lblContenedor.setText("");
        lineaSeleccionada = null;
        isEliminando = false;
        if (lineas == null) {
            lineas = new ArrayList<>();
        } else {
            lineas.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Setting tipoMensaje to 1 makes onSi run clear once the user confirms.
     */
    private void goBorrar() {
        tipoMensaje = 1;
        MensajeSimpleSiFragment.newInstance(getString(R.string.cambiar), getString(R.string.desea_cambiar_contenedor_logistico)).show(getSupportFragmentManager(), "tagCambiar");
    }

    // Limpiar InputText
    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Acts only if the search field has focus, so an Enter broadcast does not trigger a read while
     * focus is elsewhere.
     */
    private void pulsarEnter() {
        //Comprobamos que el EditText tiene el foco
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Switches between add and delete mode and tells the user which mode is now active.
     */
    private void setControlEnvio() {
        isEliminando = !isEliminando;
        String mensaje = getString(R.string.confirme_desea);
        Comun.mensajeSimpleNormal(this, (isEliminando ? mensaje + " " + getString(R.string.eliminar) : mensaje + " " + getString(R.string.agregar)));
    }

    /**
     * Only the activity-level dialog is handled here; the tasks dismiss their own dialogs.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reports RESULT_OK to the caller and closes the screen.
     */
    private void volver() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar item's view is registered for a context menu on each click, and
        // showContextMenu then builds it through onCreateContextMenu.
        View menuItemView = findViewById(R.id.itemGenerico); // SAME ID AS MENU ID

        registerForContextMenu(menuItemView);
        Comun.eliminarLongPress(menuItemView);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                menuItemView.showContextMenu();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_salida_logistico, menu);
        menu.findItem(R.id.controlarEnvio).setVisible(opcion == 1);
        // The title names the mode the entry switches to, which is the opposite of the current
        // one.
        menu.findItem(R.id.controlarEnvio).setTitle(getString(isEliminando ? R.string.agregar : R.string.eliminar));
        // The print entry is shown only when pda_imprimir_transporte_envio is set.
        menu.findItem(R.id.imprimirTransporte).setVisible(verImprimirTransporte);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.controlarEnvio:
                setControlEnvio();
                return true;
            case R.id.imprimirTransporte:
                // Opens label printing for this agency and shipment; the remaining arguments are
                // passed as fixed values.
                Pantallas.goImprimirEtiquetasTranporte(this, null, idAgencia, idEnvio, 0L, "", 0.0, 0);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * With volver set, back asks first; tipoMensaje 3 then makes onSi call volver.
     */
    @Override
    public void onBackPressed() {
        if (volver) {
            tipoMensaje = 3;
            Comun.goVolver(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Routes the confirmation by tipoMensaje; any other value does nothing.
     */
    @Override
    public void onSi() {
        switch (tipoMensaje) {
            case 2:
                deleteTracking();
                break;
            case 3:
                volver();
                break;
            case 1:
                clear();
                break;
        }
    }

    /**
     * The process names must match the names used by Llamadas; an unknown name is ignored.
     */
    @Override
    public void onAsyncTaskReturn(String process, Object result) {
        switch (process) {
            case "getTicket":
                validarTicket(result);
                break;
            case "delTrackingEnEnvio":
                validarDeleteTracking(result);
                break;
            case "EliminarEtiquetaTransporte":
                validarEliminarTransporte(result);
                break;
        }
    }

    /**
     * Only the label question is handled: on RESULT_OK with result "1" the transport label is
     * deleted. The intent is assumed to be present whenever the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ELIMINAR_IMPRIMIR_ETIQUETA_TRANSPORTE_REQ:
                switch (resultCode){
                    case RESULT_OK:
                        String pos = data.getStringExtra("result");
                        switch (pos){
                            case "1":
                                llamadaEliminarEtiquetaTransporte();
                                break;
                        }
                        break;
                }
                break;
        }
    }
}
