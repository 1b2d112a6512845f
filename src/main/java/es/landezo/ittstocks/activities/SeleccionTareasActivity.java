/*
 * Shows a batch of jobs taken from a server work queue, lets the operator grow or shrink that
 * batch and then moves it on to the expedition flow. On start the queue ids and the job limit come
 * from the intent extras, and one job is requested. Each up or down press sends a REST call on an
 * AsyncTask, and the returned list replaces the whole batch. rellenarDatosCola then stores that
 * list in colas and refreshes the totals, and the list is later read by goExpedicion,
 * RemoveJobsColaTask and EndJobsCola. An OK result from the expedition filter, or leaving with
 * back, closes the screen with RESULT_OK.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.EmbalajesAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.DetalleColasFragment;
import es.landezo.ittwsEntidades.params.EndJob;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.RemoveJobsCola;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ColaTrabajo;
import es.landezo.ittwsEntidades.wsAlmacen.Embalaje;
import es.landezo.ittwsEntidades.wsAlmacen.ListaColaTrabajoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.List;

import lr.utiles.Matematicas;

/**
 * The field colas is written only from onPostExecute, on the UI thread. RemoveJobsColaTask and
 * EndJobsCola read it inside doInBackground, so a new list should not be assigned while one of
 * those calls is running.
 */
public class SeleccionTareasActivity extends AppCompatActivity {
    // Layout
    private LinearLayout lytEmbalajePredet;
    private TextView lblEmbalajePredet, lblLineas, lblLineasPdtes, lblPeso, lblVolumen, lblNumeroTareas;
    private ImageButton btnUp, btnDown;
    private ListView lvOpciones;

    private Button btnSiguiente;
    // Datos
    private List<ColaTrabajo> colas;

    // Varios
    private ProgressDialog dialog, dialog2, dialog3;
    /**
     * Holds the shared pedidosSeleccionados list that goExpedicion rebuilds before opening the
     * expedition filter.
     */
    private LineaExpedicion lineaExpedicion;

    /**
     * Set from the configuration key pda_no_desasignar_trabajos_cola checked against "1". When
     * true, the down button is refused, and back closes the screen without releasing any jobs.
     */
    private boolean noDesasignarTrabajos;

    /**
     * idCola and idColaRegla name the queue and rule sent with every job request. numTrabajos is
     * the upper limit that aumentar enforces on the batch size.
     */
    private long idCola, idColaRegla, idTipoTrabajo, numTrabajos;

    /**
     * Request code for the expedition filter screen; onActivityResult matches on it to close this
     * screen when that flow succeeds.
     */
    private final int RECARGAR_COLAS_REQ = 10;

    public SeleccionTareasActivity() {
    }

    public List<ColaTrabajo> getColas() {
        return colas;
    }

    /**
     * Metodo principal
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccion_tareas);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // loadActivity must run before the listeners are attached because it binds btnUp, btnDown
        // and btnSiguiente. If cargarCreate returns false, no views are bound and no request is
        // made.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aumentar();
                }
            });

            btnDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disminuir();
                }
            });

            btnSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goExpedicion(colas);
                }
            });
        }
    }

    /**
     * Carga los gestores de la activity
     */
    private void loadActivity() {
        // Toolbar
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(true);
            bar.setIcon(R.mipmap.ic_launcher);
            bar.setTitle(getString(R.string.informacion_tareas));
        }
        lytEmbalajePredet = (LinearLayout) findViewById(R.id.lytSeleccionTareasEmbalajePredet);
        lblEmbalajePredet = (TextView) findViewById(R.id.lblSeleccionTareasEmbalajePredet);
        lblLineas = (TextView) findViewById(R.id.lblSeleccionTareasLineas);
        lblLineasPdtes = (TextView) findViewById(R.id.lblSeleccionTareasLineasPdtes);
        lblPeso = (TextView) findViewById(R.id.lblSeleccionTareasPeso);
        lblVolumen = (TextView) findViewById(R.id.lblSeleccionTareasVolumen);
        lblNumeroTareas = (TextView) findViewById(R.id.lblSeleccionTareasNumeroTareas);
        btnUp = (ImageButton) findViewById(R.id.btnSeleccionTareasNumeroTareasUp);
        btnDown = (ImageButton) findViewById(R.id.btnSeleccionTareasNumeroTareasDown);
        lvOpciones = (ListView) findViewById(R.id.lvSeleccionTareasOpcionesEmbalaje);
        btnSiguiente = (Button) findViewById(R.id.btnSeleccionTareasSiguiente);

        lineaExpedicion = new LineaExpedicion(this);

        noDesasignarTrabajos = Comun.comprobarConfiguracion("pda_no_desasignar_trabajos_cola", "1");

        // Get datos pasados en el intent
        Bundle b = this.getIntent().getExtras();
        // Bundle.getLong gives 0 for any missing key, so a missing numTrabajos would block every
        // increase in aumentar.
        idCola = b.getLong("idCola");
        idColaRegla = b.getLong("idColaRegla");
        numTrabajos = b.getLong("numTrabajos");

        // Llamo al asynctask pidiendo inicialmente un trabajo
        SeleccionarColaTask sct = new SeleccionarColaTask();
        // The quantity travels as a string and is parsed back to an int in
        // SeleccionarColaTask.doInBackground.
        sct.execute(String.valueOf(idCola), String.valueOf(idColaRegla), "1");
    }

    /**
     * Aumenta el numero de cola a dar tareas
     */
    private void aumentar() {
        // Only works once a batch has been loaded, so the first request must have returned jobs.
        // The request asks for the full new size, not for one extra job.
        if (colas != null && !colas.isEmpty()) {
            int numero = 0;
            try {
                // If pda_tareas_maximo is not a number, numero stays 0, which means no configured
                // limit, and only numTrabajos applies.
                numero = Integer.parseInt(Comun.comprobarConfiguracion("pda_tareas_maximo"));
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // Example: with 3 jobs loaded, numTrabajos 5 and a configured maximum of 3, actuales
            // is 4. It passes the numTrabajos check but fails 4 > 3, so the maximum-tasks toast is
            // shown and no request is sent.
            int actuales = colas.size() + 1;
            if (actuales > numTrabajos) {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), getString(R.string.numero_maximo_trabajos) + " " + numTrabajos, Toast.LENGTH_LONG).show();
            } else if (numero > 0 && actuales > numero) {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), getString(R.string.numero_maximo_tareas) + " " + numero, Toast.LENGTH_LONG).show();
            } else {
                SeleccionarColaTask sct = new SeleccionarColaTask();
                sct.execute(String.valueOf(idCola), String.valueOf(idColaRegla), String.valueOf(actuales));
            }
        }
    }

    /**
     * Disminuye el numero de cola a dar tareas
     */
    private void disminuir() {
        // Releasing jobs is refused when the configuration forbids unassigning them. The operator
        // hears an error sound and sees a message instead.
        if (noDesasignarTrabajos) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.no_desasignar_trabajo_consulte_administrador));
        } else {
            RemoveJobsColaTask rjct = new RemoveJobsColaTask();
            // Asks the server to drop one job from the current batch. The server's remaining list
            // comes back and replaces colas.
            rjct.execute(1);
        }
    }

    /**
     * Comprueba si todas las tareas tienen el mismo embalaje predeterminado
     *
     * @param colaActual La lista de colas
     * @return true si todas tienen el embalaje predeterminado igual
     */
    private boolean comprobarEmbalajePredet(List<ColaTrabajo> colaActual) {
        // En base al primer elemento recorro el resto y establezco el indicador a false si encuentro uno
        // diferente al primero
        boolean iguales = false;
        long idEmbalaje;

        if (colaActual.get(0).getEmbalaje() != null) {
            idEmbalaje = colaActual.get(0).getEmbalaje().getIdEmbalaje();
            iguales = true;

            for (ColaTrabajo tareas : colaActual) {
                if (tareas.getEmbalaje() == null) {
                    iguales = false;
                    break;
                } else if (tareas.getEmbalaje().getIdEmbalaje() != idEmbalaje) {
                    iguales = false;
                    break;
                }
            }
        }
        return iguales;
    }

    /**
     * Carga los pedidos seleccionados a partir de las tareas y abre el filtro de expedicion
     *
     * @param lstColas Las tareas seleccionadas
     */
    private void goExpedicion(List<ColaTrabajo> lstColas) {
        // The selection list is shared and static, so it is emptied first to keep orders from an
        // earlier pass out of this one.
        lineaExpedicion.clearPedidosSeleccionados();
        if (lstColas != null) {
            for (ColaTrabajo cola : lstColas) {
                Pedido pedido = new Pedido();
                // id1 becomes the order id and id2 the load id. Each order gets an empty Cliente,
                // and its queue and rule ids are carried over so the expedition step can refer
                // back to them.
                pedido.setId(cola.getId1());
                pedido.setIdCarga(cola.getId2());
                pedido.setServirCompleto(cola.getServirCompleto());
                pedido.setNoServirMasCantidad(cola.getNoServirMasCantidad());
                pedido.setIdCola(cola.getIdCola());
                pedido.setIdColaRegla(cola.getIdColaRegla());
                pedido.setCliente(new Cliente());
                LineaExpedicion.pedidosSeleccionados.add(pedido);
            }
        }
        // Happens when lstColas is null or empty; the filter screen is then not opened.
        if (LineaExpedicion.pedidosSeleccionados.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.no_ha_seleccionado_pedidos, Toast.LENGTH_SHORT).show();
        } else {
            // The result returns through onActivityResult under RECARGAR_COLAS_REQ.
            Pantallas.goFiltroExpedicion(this, "", false, RECARGAR_COLAS_REQ);
        }
    }

    /**
     * Funcion para cargar los datos en los elementos
     *
     * @param lstColas    Los datos a establecer
     * @param lstEmbalaje Los embalajes peticion de la llamada al ws
     */
    private void rellenarDatosCola(List<ColaTrabajo> lstColas, List<Embalaje> lstEmbalaje) {
        long lineas = 0, lineasPte = 0;
        double peso = 0, volumen = 0;

        // lstColas is dereferenced here before the null check below, so callers must pass a list,
        // as both AsyncTasks do.
        lblNumeroTareas.setText(String.valueOf(lstColas.size()));

        // This assignment is the one place where the shared batch is replaced, and it happens on
        // every successful fetch or removal.
        colas = lstColas;

        if (lstColas != null) {
            for (ColaTrabajo cola : lstColas) {
                // Weight, volume, line and pending-line totals are summed over every job in the
                // batch. Example: weights 1.5 and 2.25 give 3.75 before formatting.
                peso += cola.getPesoTotal();
                volumen += cola.getVolumenTotal();
                lineas = lineas + cola.getLineas();
                lineasPte = lineasPte + cola.getLineasPdtes();
            }
        }
        // Both totals go through Matematicas.redondea with 3 before they are formatted and shown
        // with their unit suffixes.
        peso = Matematicas.redondea(peso, 3);
        volumen = Matematicas.redondea(volumen, 3);
        lblLineas.setText(String.valueOf(lineas));
        lblLineasPdtes.setText(String.valueOf(lineasPte));
        lblPeso.setText(Comun.getNumeroFormateado(peso) + " Kgs");
        lblVolumen.setText(Comun.getNumeroFormateado(volumen) + " Cm3");

        // Si son todas las tareas con el mismo embalaje predeterminado lo muestro
        if (comprobarEmbalajePredet(lstColas)) {
            lytEmbalajePredet.setVisibility(View.VISIBLE);
            if (lstColas.get(0).getEmbalaje() != null) {
                lblEmbalajePredet.setText(lstColas.get(0).getEmbalaje().getDescripcion());
            }
        } else {
            lytEmbalajePredet.setVisibility(View.GONE);
            lblEmbalajePredet.setText("");
        }

        // Muestro los tipos de embalaje para cambio global y de la cola.
        EmbalajesAdapter adapter = new EmbalajesAdapter(getApplicationContext(), lstEmbalaje);
        lvOpciones.setAdapter(adapter);
    }

    /**
     * Funcion para cerrar los dialogos abiertos
     */
    private void dismissDialogs() {
        // Each dialog is checked for null because it is only created when its task first runs.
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

    //region onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the expedition filter closes this screen, and it passes OK back to
        // the caller. Any other result keeps the current batch on screen.
        switch (requestCode) {
            case RECARGAR_COLAS_REQ:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    //endregion

    //region Menus
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On each options selection the generic item's view is registered for a context menu, and
        // that menu is opened when that item is tapped.
        View menuItemView = findViewById(R.id.itemGenerico);
        registerForContextMenu(menuItemView);
        Comun.eliminarLongPress(menuItemView);
        switch (item.getItemId()) {
            case R.id.itemGenerico:
                menuItemView.showContextMenu();
                return true;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_detalle_colas, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detalleTrabajos:
                FragmentManager manager = getSupportFragmentManager();
                // Opens a dialog fragment with the job details under the tag tagDetalleColas.
                DetalleColasFragment dcf = DetalleColasFragment.newInstance(getString(R.string.detalle));
                dcf.show(manager, "tagDetalleColas");
                return true;
            default:
                break;
        }
        return false;
    }

    //endregion

    /**
     * Salir al main
     */
    @Override
    public void onBackPressed() {
        // When unassigning is forbidden, the jobs stay assigned and the screen simply closes with
        // OK. Otherwise EndJobsCola releases them and then closes the screen.
        if (noDesasignarTrabajos) {
            setResult(RESULT_OK);
            finish();
        } else {
            endJobs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any progress dialog still showing is closed here, so it does not outlive the activity's
        // window.
        dismissDialogs();
    }

    /**
     * Llama al proceso para finalizar todos los trabajos pendientes
     */
    private void endJobs() {
        EndJobsCola endJobsCola = new EndJobsCola();
        // The 1 becomes the opcion value sent in every EndJob request.
        endJobsCola.execute(1);
    }

    /**
     * Funcion para aumentar el numero de colas mostrado
     */
    private class SeleccionarColaTask extends AsyncTask<String, Void, ListaColaTrabajoResponse> {
        // Este metodo se ejecuta en la UI
        @Override
        protected void onPreExecute() {
            // Comun.rellenaDialog receives the current dialog and its return value replaces it.
            // The dialog is not shown while the activity is finishing.
            dialog = Comun.rellenaDialog(SeleccionTareasActivity.this, dialog, getString(R.string.cargando_trabajos));
            if (!SeleccionTareasActivity.this.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ListaColaTrabajoResponse doInBackground(String... parametros) {
            ListaColaTrabajoResponse lstRespuesta;
            // This is the request-parameter class from the params package, not the wsAlmacen
            // ColaTrabajo held in colas.
            es.landezo.ittwsEntidades.params.ColaTrabajo colaTrabajo = new es.landezo.ittwsEntidades.params.ColaTrabajo();
            colaTrabajo.setIdCola(Long.parseLong(parametros[0]));
            colaTrabajo.setIdColaRegla(Long.parseLong(parametros[1]));
            colaTrabajo.setCantidad(Integer.parseInt(parametros[2]));

            lstRespuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getJobsCola(),
                    Comun.usuario, Comun.password, colaTrabajo, ListaColaTrabajoResponse.class);

            return lstRespuesta;
        }

        // Este metodo se ejecuta en la UI al acabar doInBackground
        @Override
        protected void onPostExecute(ListaColaTrabajoResponse respuesta) {
            // The response can arrive after the activity is destroyed. Views and dialogs are then
            // left alone, so nothing is drawn on a window that is gone.
            if (isDestroyed()) {
                return;
            }
            String error = "";
            if (respuesta != null) {
                // A response id of 1 counts as success. Any other id shows the server's message
                // and keeps the current batch.
                if (respuesta.getRespuesta().getId() == 1) {
                    if (respuesta.getLista() != null && !respuesta.getLista().isEmpty()) {
                        // Cargo las tareas y su informacion
                        rellenarDatosCola(respuesta.getLista(), respuesta.getListaEmbalaje());
                        // In voice mode the batch moves straight on to expedition without a tap.
                        if (Comun.modoVoz) {
                            btnSiguiente.performClick();
                        }
                    } else {
                        // Fin de tareas, cierro activity y devuelvo resultado ok para reiniciar el listado de colas.
                        setResult(RESULT_OK);
                        finish();
                        error = getString(R.string.no_trabajos_pendientes);
                    }
                } else {
                    error = respuesta.getRespuesta().getMensaje();
                }
            } else {
                // A null result from CallRest is reported as a load error.
                error = getString(R.string.error_cargar_trabajos);
            }
            if (!error.equals("")) {
                Comun.sonidoError(SeleccionTareasActivity.this);
                Pantallas.goMostrarMensajeError(SeleccionTareasActivity.this, error);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Funcion para disminuir el numero de colas mostrado
     */
    private class RemoveJobsColaTask extends AsyncTask<Integer, Void, ListaColaTrabajoResponse> {
        // Este metodo se ejecuta en la UI
        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(SeleccionTareasActivity.this, dialog2, getString(R.string.quitando_trabajo_cola));
            if (!SeleccionTareasActivity.this.isFinishing()) {
                dialog2.show();
            }
        }

        @Override
        protected ListaColaTrabajoResponse doInBackground(Integer... parametros) {
            ListaColaTrabajoResponse lstRespuesta;
            RemoveJobsCola rjc = new RemoveJobsCola();
            rjc.setCantidad(parametros[0]);
            // The current batch is sent together with the quantity to remove; colas is read here
            // off the UI thread.
            rjc.setLista(colas);

            lstRespuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.removeJobsCola(),
                    Comun.usuario, Comun.password, rjc, ListaColaTrabajoResponse.class);

            return lstRespuesta;
        }

        // Este metodo se ejecuta en la UI al acabar doInBackground
        @Override
        protected void onPostExecute(ListaColaTrabajoResponse respuesta) {
            // The same destroyed check as in SeleccionarColaTask.
            if (isDestroyed()) {
                return;
            }
            String error = "";
            if (respuesta != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    if (respuesta.getLista() != null && !respuesta.getLista().isEmpty()) {
                        // Cargo las tareas y su informacion
                        rellenarDatosCola(respuesta.getLista(), respuesta.getListaEmbalaje());
                    } else {
                        // Fin de tareas, cierro activity y devuelvo resultado ok para reiniciar el listado de colas.
                        setResult(RESULT_OK);
                        finish();
                        error = getString(R.string.no_trabajos_pendientes);
                    }
                } else {
                    error = respuesta.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_quitar_trabajo_cola);
            }
            if (!error.equals("")) {
                Comun.sonidoError(SeleccionTareasActivity.this);
                Pantallas.goMostrarMensajeError(SeleccionTareasActivity.this, error);
            }
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    /**
     * Funcion para finalizar todos los trabajos abiertos
     */
    private class EndJobsCola extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
            dialog3 = Comun.rellenaDialog(SeleccionTareasActivity.this, dialog3, getString(R.string.desasignando_trabajos));
            if (!SeleccionTareasActivity.this.isFinishing()) {
                dialog3.show();
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            String ret = "";
            // One request is sent per job, one after another, on the background thread. Failures
            // do not stop the loop; they are collected into ret.
            if (colas != null && !colas.isEmpty()) {
                int numJobs = params[0];
                for (ColaTrabajo cola : colas) {
                    // Only jobs with no expedition lines are released; jobs that already have
                    // lines are skipped.
                    if (cola.getLineasExpedicion() == 0) {
                        // The job id is narrowed to int before it is set on EndJob.
                        int id = (int) cola.getIdColaTrabajo();
                        long idCola = cola.getIdCola();
                        long idColaRegla = cola.getIdColaRegla();
                        EndJob endJob = new EndJob();
                        endJob.setIdColaTrabajo(id);
                        endJob.setOpcion(numJobs);
                        endJob.setIdCola(idCola);
                        endJob.setIdColaRegla(idColaRegla);
                        Respuesta respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.endJob(),
                                Comun.usuario, Comun.password, endJob, Respuesta.class);
                        if (respuesta != null) {
                            // A response id of 0 counts as failure here, and its message is
                            // appended. A null response appends a generic error followed by the
                            // job id.
                            if (respuesta.getId() == 0) {
                                ret += respuesta.getMensaje();
                            }
                        } else {
                            ret += getString(R.string.error_desasignar_trabajo) + " " + cola.getIdColaTrabajo();
                        }
                    }
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(String ret) {
            if (isDestroyed()) {
                return;
            }
            // Mostar los mensajes de error
            if (!ret.isEmpty()) {
                Pantallas.goMostrarMensajeError(SeleccionTareasActivity.this, ret);
            }
            if (dialog3.isShowing()) {
                dialog3.dismiss();
            }
            // The screen closes with OK even if some releases failed, so the caller reloads its
            // queue list either way.
            setResult(RESULT_OK);
            finish();
        }
    }
}
