/*
 * Shows the operator's current task and the list of work queues from the REST service, and lets
 * the operator open a queue by tapping it, by scanning a code or by saying its number. On creation
 * the current-task request runs first, and its completion starts the queue load. A timer repeats
 * that pair every 30 seconds while the screen is resumed, and returning from any screen opened
 * with RECARGAR_COLAS_REQ repeats it too. A scanned code either sets a new task or searches for
 * jobs. A job that is found can, after a confirmation dialog, be loaded as orders into the shared
 * LineaExpedicion selection. Each network call runs in its own AsyncTask with a progress dialog,
 * and results are stored in static fields of Comun and LineaExpedicion.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ColasAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.Tarea;
import es.landezo.ittstocks.fragments.fragment_dialogs.BuscarTrabajoFragment;
import es.landezo.ittstocks.pdas.Voz;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Respuesta;
import es.landezo.ittwsEntidades.params.TareaUsuario;
import es.landezo.ittwsEntidades.params.Validar;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.Cola;
import es.landezo.ittwsEntidades.wsAlmacen.ColaTrabajo;
import es.landezo.ittwsEntidades.wsAlmacen.ListaColaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaColaTrabajoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the voice listener so that recognised phrases arrive through onResultadoVoz. It also
 * implements the job-search dialog listener so that a confirmed search comes back through
 * onBuscarTrabajo.
 */
public class TareasActivity extends BusquedaActivity implements Voz.ResultadoVozListener, BuscarTrabajoFragment.BuscarTrabajoListener {
    private ListView lvColas;
    /**
     * Null until the first successful queue response. After that, the same instance is cleared and
     * refilled, so the adapter built once in refreshColas keeps seeing the current data.
     */
    private List<Cola> colas;
    /**
     * Non-null only between initTimerColas and removeTimerColas. Clearing it lets the next
     * onResume start a new timer instead of keeping a cancelled one.
     */
    private Timer timerColas;
    private TextView lblTareaActual;

    private Button btnEmpaquetar, btnVerificar;

    /**
     * dialog belongs to the queue load, dialog2 to setting a task, dialog3 to the current-task
     * load and dialog4 to loading a queue's jobs. They are reused across runs and closed together
     * in onDestroy.
     */
    private ProgressDialog dialog, dialog2, dialog3, dialog4, dialog5;

    private LineaExpedicion lineaExpedicion;

    /**
     * Read once at startup from configuration and passed to ColasAdapter, which decides how to
     * show the job count of each queue.
     */
    private boolean ocultarTrabajosCola;

    /**
     * Request code for screens after which the task and queues must be reloaded; onActivityResult
     * checks it.
     */
    private final int RECARGAR_COLAS_REQ = 10;
    /**
     * Request code of the manual task picker; on RESULT_OK only the task label is updated, with no
     * reload.
     */
    private final int TAREA_MANUAL_REQ = 100;

    /**
     * Queue that goCola acts on. It is set from a tap, from the single-queue shortcut or from a
     * spoken id, and it is null when the lookup fails.
     */
    private Cola colaSeleccionada = null;

    // Variables voz
    private String listaColas = "";

    /**
     * Set to this only when voice mode and the shared voice engine existed at creation. The
     * resume, pause and destroy voice hooks check it, so otherwise they do nothing.
     */
    private Voz.ResultadoVozListener vozListener;
    /**
     * Stays null unless voice was initialised. hablaVoz and confirmarLecturaVoz only act while it
     * equals DECIR_COLA.
     */
    private Estado mEstado;
    private enum Estado {
        DECIR_COLA
    }

    /**
     * Milliseconds, used as both the first delay and the period of the refresh timer.
     */
    private final int TIME_REFRESH_COLAS = 30000;

    private final int SALIR_EXPEDICION = 1010;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);

        return true;
    }

    /**
     * Registers the generic item's view for a context menu on every call, then opens that menu
     * only when the generic item was the one selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        View view = findViewById(R.id.itemGenerico);

        registerForContextMenu(view);
        Comun.eliminarLongPress(view);

        if (item.getItemId() == R.id.itemGenerico) {
            view.showContextMenu();

            return true;
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        getMenuInflater().inflate(R.menu.menu_tareas, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.seleccionarTarea:
                Pantallas.goSeleccionarTarea(this, TAREA_MANUAL_REQ);
                return true;
            // Passes hablar true so that, in voice mode with several queues, the prompt is spoken
            // again after the queues reload.
            case R.id.actualizarColas:
                new GetTareaActualTask(0, true).execute();
                return true;
        }

        return false;
    }

    /**
     * The layout is always set. Data loading and every click handler are only set up when
     * Comun.cargarCreate returns true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tareas);
        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });

            lvColas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position indexes colas directly, because the adapter shows that
                    // same list.
                    colaSeleccionada = seleccionarCola(position);
                    goCola();
                }
            });

            btnVerificar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goVerificar();
                }
            });

            btnEmpaquetar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goEmpaquetar();
                }
            });
        }
    }

    /**
     * Creates the broadcast receiver that turns scanner results into readings. mantenerCodigos is
     * passed to setDestroyBarcodes unchanged.
     */
    private void initScanner(boolean mantenerCodigos) {
        setDestroyBarcodes(mantenerCodigos);

        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity() {
        lblTareaActual = findViewById(R.id.txtTareaActual);
        lvColas = findViewById(R.id.lvTareaColas);

        btnEmpaquetar = findViewById(R.id.btnEmpaquetar);
        btnVerificar = findViewById(R.id.btnVerificar);

        // The packing and verify buttons stay visible only when Comun.cliente equals "MPAPEL"; for
        // any other value both are removed from the layout.
        if (!Comun.cliente.equals("MPAPEL")) {
            btnEmpaquetar.setVisibility(View.GONE);
            btnVerificar.setVisibility(View.GONE);
        }

        lineaExpedicion = new LineaExpedicion(this);

        // Set to 1 while this screen exists and reset to 0 in onDestroy.
        Comun.inTareas = 1;

        cargarVariablesInicio();
        initScanner(false);

        // The first load runs without speaking; only the context-menu refresh passes true.
        new GetTareaActualTask(0, false).execute();

        initVoz();
    }

    private void cargarVariablesInicio() {
        ocultarTrabajosCola = Comun.comprobarConfiguracion("pda_ocultar_numero_trabajos_cola", "1");
    }

    /**
     * Returns null when there are no queues. Otherwise position must lie inside colas.
     */
    private Cola seleccionarCola(int position) {
        if (colas != null && !colas.isEmpty()) {
            return colas.get(position);
        }

        return null;
    }

    /**
     * Does nothing if a timer already exists, so calling onResume again never stacks timers.
     */
    private void initTimerColas() {
        if (timerColas == null) {
            timerColas = new Timer();
            timerColas.scheduleAtFixedRate(new TimerTask() {
                // Definimos el handler que actualizará la interfaz de usuario
                private Handler updateUI = new Handler(){
                    // The Handler is built while initTimerColas runs on the main thread, so it is
                    // bound to the main looper. Every message therefore starts a reload on the UI
                    // thread, where AsyncTask.execute must be called. The message content is
                    // ignored.
                    @Override
                    public void dispatchMessage(Message msg) {
                        super.dispatchMessage(msg);

                        new GetTareaActualTask(0, false).execute();
                    }
                };

                @Override
                public void run() {
                    try{
                        // run executes on the Timer's own thread, so it only posts an empty
                        // message instead of touching views or starting tasks itself.
                        updateUI.sendEmptyMessage(0);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, TIME_REFRESH_COLAS, TIME_REFRESH_COLAS);
        }
    }

    /**
     * Cancelling stops any further runs; a message that has already been posted may still trigger
     * one reload.
     */
    private void removeTimerColas() {
        if (timerColas != null) {
            timerColas.cancel();
        }

        timerColas = null;
    }

    /**
     * Only in voice mode with an existing engine. It makes this activity the listener, resets the
     * engine, enters DECIR_COLA without speaking and switches the voice screen to index 1.
     */
    private void initVoz() {
        int pantalla = 0;

        if (Comun.modoVoz && LoginActivity.voz != null) {
            vozListener = this;
            LoginActivity.voz.resetOnResume();

            setEstado(Estado.DECIR_COLA, false, "");

            pantalla = 1;

            cambiarPantallaVoz(pantalla);
        }
    }

    private void onResumeVoz() {
        int pantalla = 0;

        // Registers this activity with the engine again and picks screen 1 while asking for a
        // queue, 0 otherwise.
        if (Comun.modoVoz && vozListener != null) {
            LoginActivity.voz.onResume(vozListener);
            pantalla = mEstado == Estado.DECIR_COLA ? 1 : 0;
            cambiarPantallaVoz(pantalla);
        }
    }

    private void onPauseVoz() {
        if (Comun.modoVoz && vozListener != null) {
            LoginActivity.voz.onPause();
        }
    }

    private void onDestroyVoz() {
        if (Comun.modoVoz && vozListener != null) {
            LoginActivity.voz.onDestroy();
        }
    }

    private void cambiarPantallaVoz(int pantalla) {
        if (Comun.modoVoz && LoginActivity.voz != null) {
            LoginActivity.voz.cambiaPantalla(2, pantalla, 0);
        }
    }

    private void hablaVoz(String texto) {
        // Speaks only while the state is DECIR_COLA, so calls made in any other state are silently
        // dropped.
        if (Comun.modoVoz && LoginActivity.voz != null && mEstado == Estado.DECIR_COLA) {
            LoginActivity.voz.habla(1, texto);
        }
    }

    /**
     * opcion 0 comes from a scanned code and 1 from the confirmation dialog. The condition is kept
     * for the dialog and also sent as the barcode.
     */
    private void buscarTrabajo(int opcion, String condicion) {
        new BuscarTrabajoTask(opcion, condicion).execute(condicion);
    }

    @Override
    public void onBuscarTrabajo(String condiciones) {
        buscarTrabajo(1, condiciones);
    }

    /**
     * With habla false it only changes the state. With true it also speaks texto, which works
     * because the state is DECIR_COLA by then.
     */
    private void setEstado(Estado estado, boolean habla, String texto) {
        switch (estado) {
            case DECIR_COLA:
                mEstado = Estado.DECIR_COLA;
                break;
        }

        if (habla) {
            hablaVoz(texto);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from a work screen resets the voice engine, re-enters DECIR_COLA, then
        // reloads the task and the queues.
        if (requestCode == RECARGAR_COLAS_REQ) {
            if (Comun.modoVoz && LoginActivity.voz != null && vozListener != null) {
                mEstado = Estado.DECIR_COLA;

                LoginActivity.voz.resetOnResume();
                onResumeVoz();
            }

            new GetTareaActualTask(0, false).execute();
        }

        if (requestCode == TAREA_MANUAL_REQ) {
            if (resultCode == RESULT_OK) {
                // With RESULT_OK the picker must have returned an intent containing "nombreTarea".
                lblTareaActual.setText(data.getStringExtra("nombreTarea"));
            }
        }
    }

    /**
     * A task code has its first character dropped and the rest parsed as the task type. For
     * example, a reading "X12" gives 12. If parsing fails, the value stays -1 and an error is
     * shown.
     */
    private void confirmarLectura(String lectura) {
        if (CodigoBarras.esTarea(lectura)) {
            int tipoTarea = -1;

            try {
                // Quitamos el primer carácter de la lectura
                tipoTarea = Integer.parseInt(lectura.substring(1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (tipoTarea != -1) {
                // The number is parsed twice: here as an int for the jornada checks, and again as
                // a long in doInBackground from the same substring.
                new SetTareaTask(tipoTarea).execute(lectura.substring(1));
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_tarea));
            }
        } else {
            // Any reading that is not a task code is treated as a job search with opcion 0.
            buscarTrabajo(0, lectura);
        }
    }

    /**
     * Only queue type 1 is handled. It opens goods reception with id1 of the first job returned;
     * other types and empty lists do nothing.
     */
    private void getTareas(int tipoCola, List<ColaTrabajo> colaTrabajos) {
        if (colaTrabajos != null && !colaTrabajos.isEmpty()) {
            if (tipoCola == 1) {
                goRecepcionMercancia(colaTrabajos.get(0).getId1());
            }
        }
    }

    /**
     * Opens the queue automatically only when the list holds exactly one entry.
     */
    private void goColaUnica() {
        if (colas != null && !colas.isEmpty() && colas.size() == 1) {
            colaSeleccionada = seleccionarCola(0);
            goCola();
        }
    }

    /**
     * Type 1 asks the service for one job ("1" as the amount) and then goes to reception. Type 2
     * opens SeleccionTareasActivity. Any other type does nothing. The long type is cast to int for
     * the switch.
     */
    private void goCola() {
        if (colaSeleccionada != null) {
            long idCola = colaSeleccionada.getIdCola();
            long idColaRegla = colaSeleccionada.getIdColaRegla();
            long tipoCola = colaSeleccionada.getIdTipoCola();
            long numTrabajos = colaSeleccionada.getNumTrabajos();

            switch ((int) tipoCola) {
                case 1:
                    new SeleccionarColaTask(1).execute(String.valueOf(idCola), String.valueOf(idColaRegla), "1");
                    break;
                case 2:
                    goExpedicion(idCola, idColaRegla, numTrabajos);
                    break;
            }
        }
    }

    /**
     * The lookup uses Cola's equals with a probe that has only the id set.
     */
    private void goColaVoz(long idCola) {
        if (colas != null && !colas.isEmpty()) {
            Cola cola = new Cola();
            cola.setIdCola(idCola);

            try {
                // When there is no match, indexOf returns -1 and get throws
                // IndexOutOfBoundsException. The catch turns that into a null selection, and the
                // operator hears the "cola inexistente" message.
                colaSeleccionada = colas.get(colas.indexOf(cola));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                colaSeleccionada = null;
            }

            if (colaSeleccionada != null) {
                goCola();
            } else {
                setEstado(Estado.DECIR_COLA, true, getString(R.string.cola_inexistente) + " ");
            }
        }
    }

    /**
     * Opens queue-type 2 work with the queue id, rule id and job count, and requests a reload on
     * return.
     */
    private void goExpedicion(long idCola, long idColaRegla, long numTrabajos) {
        Intent intent = new Intent(this, SeleccionTareasActivity.class);

        Bundle bundle = new Bundle();
        bundle.putLong("idCola", idCola);
        bundle.putLong("idColaRegla", idColaRegla);
        bundle.putLong("numTrabajos", numTrabajos);
        intent.putExtras(bundle);
        startActivityForResult(intent, RECARGAR_COLAS_REQ);
    }

    private void goRecepcionMercancia(long id) {
        Pantallas.goRecepcionMercancia(this, id, true, RECARGAR_COLAS_REQ);
    }

    /**
     * Posts to the UI thread because the scanner receiver calls it and confirmarLectura starts
     * AsyncTasks.
     */
    private void leer(final String lectura) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(lectura);
            }
        });
    }

    /**
     * In DECIR_COLA, the word "colas" reads the queue list aloud. A number such as "12" opens
     * queue 12 through goColaVoz. Anything unparseable, and also "-1", is answered with the "cola
     * incorrecta" message.
     */
    private void confirmarLecturaVoz(String lectura) {
        long valor;

        if (mEstado == Estado.DECIR_COLA) {
            if (lectura.equals("colas")) {
                hablaVoz(listaColas);
            } else {
                try {
                    valor = Long.parseLong(lectura);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    valor = -1;
                }

                if (valor == -1) {
                    setEstado(Estado.DECIR_COLA, true,  getString(R.string.cola_incorrecta) + " ");
                } else {
                    goColaVoz(valor);
                }
            }
        }
    }

    /**
     * Posts to the UI thread because voice handling starts AsyncTasks and may show dialogs.
     */
    private void leerVoz(final String lectura) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLecturaVoz(lectura);
            }
        });
    }

    private void limpiarInputs() {
        // Empties the search field after a scan on models where ModeloPDA.isControlEAN is true.
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // An Enter sent by the scanner submits the field only while it has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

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

        if (dialog4 != null && dialog4.isShowing()) {
            dialog4.dismiss();
        }

        if (dialog5 != null && dialog5.isShowing()) {
            dialog5.dismiss();
        }
    }

    /**
     * Replaces the static order selection with one Pedido per job: id1 becomes the order id and
     * id2 the load id, with an empty Cliente. If the list is empty, a toast is shown instead of
     * opening the filter screen.
     */
    private void cargarTrabajos(List<ColaTrabajo> trabajos) {
        lineaExpedicion.clearPedidosSeleccionados();

        if (trabajos != null) {
            Pedido pedido;

            for (ColaTrabajo trabajo : trabajos) {
                pedido = new Pedido();
                pedido.setId(trabajo.getId1());
                pedido.setIdCarga(trabajo.getId2());
                pedido.setServirCompleto(trabajo.getServirCompleto());
                pedido.setNoServirMasCantidad(trabajo.getNoServirMasCantidad());
                pedido.setCliente(new Cliente());
                LineaExpedicion.pedidosSeleccionados.add(pedido);
            }
        }

        if (LineaExpedicion.pedidosSeleccionados.isEmpty()) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.no_ha_seleccionado_pedidos),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            // Uses RECARGAR_COLAS_REQ, so returning from the expedition filter reloads the task
            // and queues.
            Pantallas.goFiltroExpedicion(this, "", false, RECARGAR_COLAS_REQ);
        }
    }

    private void goVerificar() {
        Pantallas.goTareaVerificar(this, RECARGAR_COLAS_REQ);
    }

    private void goEmpaquetar() {
        Pantallas.goTareaEmpaquetar(this, RECARGAR_COLAS_REQ);
    }

    /**
     * Fetches the user's current task and then always starts GetColasTask, unless the activity has
     * been destroyed. Every refresh path therefore updates both the label and the queue list.
     */
    private class GetTareaActualTask extends AsyncTask<Void, Void, Respuesta> {
        private int tipoTarea;
        private boolean hablar;

        public GetTareaActualTask(int tipoTarea, boolean hablar) {
            this.tipoTarea = tipoTarea;
            this.hablar = hablar;
        }

        @Override
        protected void onPreExecute() {
            // Skips showing the dialog while finishing, to avoid showing a window for an activity
            // that is closing.
            if (!isFinishing()) {
                if (dialog3 == null) {
                    dialog3 = new ProgressDialog(TareasActivity.this);
                    dialog3.setMessage(TareasActivity.this.getString(R.string.cargando_tarea_actual));
                }

                dialog3.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Void... voids) {
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    "getTareaUsuario",
                    Comun.usuario,
                    Comun.password,
                    new TareaUsuario(),
                    Respuesta.class
            );
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            Tarea tarea;

            // Returns before touching views or starting the queue load once the activity is
            // destroyed.
            if (TareasActivity.this.isDestroyed()) {
                return;
            }

            if (dialog3 != null && dialog3.isShowing()) {
                dialog3.dismiss();
            }

            if (respuesta != null) {
                tarea = new Tarea(getApplicationContext());
                tarea.setIdTarea(respuesta.getId());
                tarea.setNombreTarea(respuesta.getMensaje());

                // An id of 0 means no task. A message starting with "Sin" is stored as the current
                // task and shown in the label; any other message is shown only as a toast and
                // Comun.tarea is left unchanged.
                if (respuesta.getId() == 0) {
                    if (respuesta.getMensaje().startsWith("Sin")) {
                        Comun.tarea = tarea;
                        lblTareaActual.setText(Comun.tarea.getNombreTarea());
                    } else {
                        Toast.makeText(getApplicationContext(), respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // For the start-of-day and end-of-day types, the id and localised name come
                    // from tipoTarea instead of the response.
                    if (tipoTarea == Comun.EMPIEZO_JORNADA || tipoTarea == Comun.FINALIZO_JORNADA) {
                        tarea.setIdTarea(tipoTarea);
                        tarea.setNombreTarea(tipoTarea == Comun.EMPIEZO_JORNADA ? getString(R.string.empiezo_jornada) : getString(R.string.finalizo_jornada));
                    }

                    Comun.tarea = tarea;

                    if (lblTareaActual != null) {
                        // A task name of "ok", in any letter case, is shown as the "no active
                        // task" string.
                        lblTareaActual.setText(
                                Comun.tarea.getNombreTarea().equalsIgnoreCase("ok") ? getString(R.string.sin_tarea_activa) :
                                        Comun.tarea.getNombreTarea()
                        );
                    }
                }
            }

            // Runs even when the response is null, so the queues are still loaded after a failed
            // task request.
            new GetColasTask(hablar).execute();
        }
    }

    /**
     * Sends the scanned task type to the service and shows the task it returns as the current one.
     */
    private class SetTareaTask extends AsyncTask<String, Void, Respuesta> {
        private int tipoTarea;

        public SetTareaTask(int tipoTarea) {
            this.tipoTarea = tipoTarea;
        }

        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(TareasActivity.this, dialog2, getString(R.string.aniadiendo_tarea));

            if (!isFinishing()) {
                dialog2.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... id) {
            TareaUsuario tarea = new TareaUsuario();
            tarea.setIdTareaTipo(Long.parseLong(id[0]));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "setTarea", Comun.usuario, Comun.password, tarea, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            Tarea tarea;

            if (respuesta != null) {
                // An id of 0 means the service rejected the task, so the error sound plays, the
                // message appears as a toast and the current task is kept.
                if (respuesta.getId() == 0) {
                    Comun.sonidoError(TareasActivity.this);
                    Toast.makeText(getApplicationContext(), respuesta.getMensaje(), Toast.LENGTH_LONG).show();
                } else {
                    tarea = new Tarea(getApplicationContext());

                    if (tipoTarea == Comun.EMPIEZO_JORNADA || tipoTarea == Comun.FINALIZO_JORNADA) {
                        tarea.setIdTarea(tipoTarea);
                        tarea.setNombreTarea(tipoTarea == Comun.EMPIEZO_JORNADA ? getString(R.string.empiezo_jornada) : getString(R.string.finalizo_jornada));
                    } else {
                        tarea.setIdTarea(respuesta.getId());
                        tarea.setNombreTarea(respuesta.getMensaje());
                    }

                    Comun.tarea = tarea;

                    lblTareaActual.setText(Comun.tarea.getNombreTarea());
                    Comun.hideTeclado(getCurrentFocus(), TareasActivity.this);
                }
            } else {
                Comun.sonidoError(TareasActivity.this);
                Pantallas.goMostrarMensajeError(TareasActivity.this, getString(R.string.error_aniadir_tarea));
            }

            // The progress dialog is closed only after the result has been handled, in every
            // branch.
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    private class GetColasTask extends AsyncTask<Void, Void, ListaColaResponse> {

        private boolean hablar;

        public GetColasTask(boolean hablar) {
            this.hablar = hablar;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog == null) {
                    dialog = new ProgressDialog(TareasActivity.this);
                    dialog.setMessage(TareasActivity.this.getString(R.string.cargando_colas));
                }

                dialog.show();
            }
        }

        @Override
        protected ListaColaResponse doInBackground(Void... voids) {
            // getColas sends no request body; the service identifies the operator from the user
            // and password.
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getColas(),
                    Comun.usuario,
                    Comun.password,
                    null,
                    ListaColaResponse.class
            );
        }

        @Override
        protected void onPostExecute(ListaColaResponse listaColaResponse) {
            String error = "";

            if (isDestroyed()) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (listaColaResponse != null && listaColaResponse.getRespuesta() != null) {
                // Only an id of 1 counts as success. Any other id shows the response message as an
                // error.
                if (listaColaResponse.getRespuesta().getId() == 1) {
                    // Clears the list in place before adding, so a reload replaces the queues
                    // instead of appending duplicates.
                    limpiarColas();

                    if (listaColaResponse.getLista() == null || listaColaResponse.getLista().isEmpty()) {
                        error = getString(R.string.operario_sin_colas);
                    } else {
                        colas.addAll(listaColaResponse.getLista());
                        getListaColas();

                        // In voice mode, a single queue is opened immediately. With several
                        // queues, the state returns to DECIR_COLA and, if asked to speak, an empty
                        // prompt is sent.
                        if (Comun.modoVoz && colas != null && !colas.isEmpty()) {
                            if (colas.size() == 1) {
                                goColaUnica();
                            } else {
                                mEstado = Estado.DECIR_COLA;

                                if (hablar) {
                                    hablaVoz("");
                                }
                            }
                        }
                    }

                    // Refreshes the list even when it is empty, so queues that no longer exist
                    // disappear along with the error message.
                    refreshColas();
                } else {
                    error = listaColaResponse.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_colas);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(TareasActivity.this);
                Pantallas.goMostrarMensajeError(TareasActivity.this, error);
            }
        }

        /**
         * Builds the text spoken when the operator says "colas": one line per queue with the id, a
         * colon, a fixed control sequence, the description, a period, the same sequence and a
         * newline.
         */
        private void getListaColas() {
            if (colas != null && !colas.isEmpty()) {
                String codigoBarras, codigoVoz;
                listaColas = "";

                for (Cola cola : colas) {
                    codigoBarras = cola.getDescripcion();
                    codigoVoz = String.valueOf(cola.getIdCola());
                    listaColas = listaColas + codigoVoz + ":\u001B\\pause=100\\" + codigoBarras + ".\u001B\\pause=100\\\n";
                }
            }
        }
    }

    /**
     * Requests jobs from a queue; idTipoTrabajo decides in getTareas what happens with the result.
     */
    private class SeleccionarColaTask extends AsyncTask<String, Void, ListaColaTrabajoResponse> {
        private int idTipoTrabajo;

        public SeleccionarColaTask(int idTipoTrabajo) {
            this.idTipoTrabajo = idTipoTrabajo;
        }

        @Override
        protected void onPreExecute() {
            dialog4 = Comun.rellenaDialog(TareasActivity.this, dialog4, getString(R.string.cargando_trabajos));

            if (!isFinishing()) {
                dialog4.show();
            }
        }

        @Override
        protected ListaColaTrabajoResponse doInBackground(String... params) {
            // Expects three parameters in this order: queue id, rule id and amount, all as decimal
            // strings.
            es.landezo.ittwsEntidades.params.ColaTrabajo colaTrabajo = new es.landezo.ittwsEntidades.params.ColaTrabajo();
            colaTrabajo.setIdCola(Long.parseLong(params[0]));
            colaTrabajo.setIdColaRegla(Long.parseLong(params[1]));
            colaTrabajo.setCantidad(Integer.parseInt(params[2]));

            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getJobsCola(),
                    Comun.usuario,
                    Comun.password,
                    colaTrabajo,
                    ListaColaTrabajoResponse.class
            );
        }

        @Override
        protected void onPostExecute(ListaColaTrabajoResponse respuesta) {
            String error = "";

            if (respuesta != null) {
                // Success with a null list leaves the error empty. An empty list reports that
                // there are no pending jobs.
                if (respuesta.getRespuesta().getId() == 1) {
                    if (respuesta.getLista() != null) {
                        if (respuesta.getLista().size() <= 0) {
                            error = getString(R.string.no_trabajos_pendientes);
                        } else {
                            getTareas(idTipoTrabajo, respuesta.getLista());
                        }
                    }
                } else {
                    error = respuesta.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_trabajos);
            }

            if (!error.equals("")) {
                Comun.sonidoError(TareasActivity.this);
                Pantallas.goMostrarMensajeError(TareasActivity.this, error);
            }

            if (dialog4.isShowing()) {
                dialog4.dismiss();
            }
        }
    }

    /**
     * Searches jobs for a barcode. opcion decides whether a hit asks for confirmation (0) or loads
     * the orders directly (1).
     */
    private class BuscarTrabajoTask extends AsyncTask<String, Void, ListaColaTrabajoResponse> {
        /**
         * This field hides the activity's dialog and starts null for every task instance, so each
         * search builds its own progress dialog and onDestroy does not close it.
         */
        private ProgressDialog dialog;

        private int opcion;
        private String condicion;

        public BuscarTrabajoTask(int opcion, String condicion) {
            this.opcion = opcion;
            this.condicion = condicion;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(TareasActivity.this, dialog, getString(R.string.buscando_trabajos));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ListaColaTrabajoResponse doInBackground(String... params) {
            Validar validar = new Validar();
            // The barcode comes from the execute parameter, which callers set to the same value as
            // condicion.
            validar.setCodigoBarras(params[0]);
            validar.setOpcion(opcion);

            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.buscarTrabajo(),
                    Comun.usuario,
                    Comun.password,
                    validar,
                    ListaColaTrabajoResponse.class
            );
        }

        @Override
        protected void onPostExecute(ListaColaTrabajoResponse listaColaTrabajoResponse) {
            String error = "";

            if (listaColaTrabajoResponse != null) {
                if (listaColaTrabajoResponse.getRespuesta().getId() == 1) {
                    if (listaColaTrabajoResponse.getLista() != null && !listaColaTrabajoResponse.getLista().isEmpty()) {
                        // For opcion 0 the original condition is passed to the dialog, so
                        // confirming repeats the same search with opcion 1.
                        switch (opcion) {
                            case 0:
                                goMensajeTrabajo(condicion);
                                break;
                            case 1:
                                cargarTrabajos(listaColaTrabajoResponse.getLista());
                                break;
                        }
                    } else {
                        error = getString(R.string.pedido_sin_trabajos);
                    }
                } else {
                    error = listaColaTrabajoResponse.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_buscar_trabajos);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(TareasActivity.this);
                Pantallas.goMostrarMensajeError(TareasActivity.this, error);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Shows the continue-expedition dialog with the condition attached. Its listener callback
         * then calls onBuscarTrabajo.
         */
        private void goMensajeTrabajo(final String condiciones) {
            TareasActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BuscarTrabajoFragment.newInstance(
                            getString(R.string.continuar_expedicion),
                            getString(R.string.desea_abrir_expedicion_seguir),
                            condiciones
                    ).show(getSupportFragmentManager(), "tagContinuarExpedicion");
                }
            });
        }
    }

    /**
     * Handles only the "android.intent.action.SCANRESULT" action. A non-empty "value" extra is a
     * reading; otherwise an "enter" extra of "1" acts as an Enter key press.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String lectura = intent.getStringExtra("value");

                if (lectura != null && !lectura.isEmpty()) {
                    leer(lectura);

                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    String enterKey = intent.getStringExtra("enter");

                    if (enterKey != null && enterKey.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }

    /**
     * Creates the list on first use and otherwise empties it, keeping the instance the adapter
     * already holds.
     */
    private void limpiarColas() {
        if (colas == null) {
            colas = new ArrayList<>();
        } else {
            colas.clear();
        }
    }

    /**
     * The adapter is created once, wrapping colas. Later calls only notify it, which works because
     * colas is never replaced.
     */
    private void refreshColas() {
        if (lvColas.getAdapter() == null) {
            lvColas.setAdapter(new ColasAdapter(getApplicationContext(), colas, ocultarTrabajosCola));
        } else {
            ColasAdapter adapter = (ColasAdapter) lvColas.getAdapter();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Closes the shared progress dialogs, to avoid leaking their windows, and clears the inTareas
     * flag set in loadActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        dismissDialogs();

        // Dejamos la variable con valor 0
        Comun.inTareas = 0;

        onDestroyVoz();
    }

    /**
     * Stops periodic reloads while the screen is not visible and pauses the voice engine.
     */
    @Override
    public void onPause() {
        super.onPause();

        removeTimerColas();
        onPauseVoz();
    }

    /**
     * Restarts periodic reloads and voice input each time the screen becomes visible again.
     */
    @Override
    public void onResume() {
        super.onResume();

        onResumeVoz();
        initTimerColas();
    }

    /**
     * Voice results go through the same UI-thread hand-off as scanned readings.
     */
    @Override
    public void onResultadoVoz(String lectura) {
        leerVoz(lectura);
    }

}
