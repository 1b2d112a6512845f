/*
 * Shows the inverse-picking locations for one station and lets the operator confirm one by
 * scanning it or typing it. On start, loadActivity loads the list in the background with
 * CargarUbicacionesTask. If no cached value exists yet, it also asks for the unlock permission;
 * that answer comes back through onAsyncTaskReturn. A confirmed location opens the containers
 * screen for a result, and any return with RECARGAR_UBICACIONES_REQ reloads the list. The checkbox
 * switches between accepting only listed locations and accepting any well-formed one.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.UbicacionesPickingInversoAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.WamasPickingInverso;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;

import java.util.List;

public class ExpedicionWamasUbicacionesPickingInversoActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener {

    private ListView lv;
    private TextView lblSinUbicaciones;
    private CheckBox chkOtraUbicacion;

    /**
     * Replaced on every successful load and null until the first one; comprobarUbicacion treats
     * null or empty as "no match".
     */
    private List<Pedido> ubicaciones;
    /**
     * Stays 0 when the intent carries no extras, and that 0 is what gets sent to the service.
     */
    private int idEstacion;
    /**
     * When true, confirmarLectura skips the list check and accepts any location that normalizes to
     * a non-empty value.
     */
    private boolean leerUbicacionDistina;
    /**
     * Shared by the containers screen and the unlock screen, so a return from either one reloads
     * the list.
     */
    private final int RECARGAR_UBICACIONES_REQ = 10;

    private Llamadas llamadas;
    /**
     * Created lazily on the first permission call and reused afterwards; CargarUbicacionesTask
     * uses its own dialog instead.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_wamas_ubicaciones_picking_inverso);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // When this check fails, loadActivity never runs and no listeners are attached, so the
        // views and llamadas stay null.
        if (!Comun.cargarCreate(this)) {
            return;
        }

        loadActivity();

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
            }
        });

        chkOtraUbicacion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                leerOtraUbicacion(isChecked);
            }
        });
    }

    /**
     * Sets the inherited enter-control flag and assigns the inherited scanReceiver field; this
     * method does not register the receiver.
     */
    private void initScanner(boolean isEnterControl) {
        setDestroyBarcodes(isEnterControl);
        scanReceiver = new ScannerResultReceiver();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is checked for null before equals is called on it.
            if (intent.getAction() == null)
                return;

            if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String codigo = intent.getStringExtra("value");
                // A non-empty "value" is treated as a read. Otherwise, an "enter" extra of "1"
                // re-reads whatever is typed in the text box.
                if (codigo != null && !codigo.isEmpty()) {
                    leer(codigo);
                    // En equipos con control EAN hay que limpiar la caja de texto tras la lectura
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1"))
                        pulsarEnter();
                }
            }
        }
    }

    private void loadActivity() {
        llamadas = new Llamadas(this, this);
        lv = findViewById(R.id.lvUbicacionesPickingInverso);
        chkOtraUbicacion = findViewById(R.id.chkUbicacionesPickingInversoOtraUbicacion);
        lblSinUbicaciones = findViewById(R.id.lblUbicacionesPickingInversoSinUbicaciones);
        // Starts in list-check mode, so a location is accepted only if it is in the loaded list.
        leerUbicacionDistina = false;
        initScanner(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            idEstacion = extras.getInt("idEstacion");

        cargarUbicaciones();

        // The permission is fetched only while the static cache is null, so later openings of the
        // screen reuse the cached answer.
        if (Comun.permisoDesbloquearUbicacionWamas == null)
            llamadaPermisoDesbloquearUbicacion();
    }

    private void cargarUbicaciones() {
        new CargarUbicacionesTask().execute(idEstacion);
    }

    /**
     * The input is normalized first, and an empty normalized value only plays the error sound. A
     * value that is not a location shows "lea_una_ubicacion". In list mode, a value missing from
     * the list shows "ubicacion_incorrecta". Otherwise the containers screen opens.
     */
    private void confirmarLectura(String ubicacion) {
        String mensaje = "";
        if (CodigoBarras.esHueco(ubicacion)) {
            ubicacion = CodigoBarras.getHuecoStandard(ubicacion);
            if (ubicacion.isEmpty()) {
                Comun.sonidoError(this);
                return;
            }

            if (!leerUbicacionDistina) {
                if (!comprobarUbicacion(ubicacion))
                    mensaje = getString(R.string.ubicacion_incorrecta);
                else {
                    goContenedores(ubicacion);
                }
            } else {
                goContenedores(ubicacion);
            }

        } else
            mensaje = getString(R.string.lea_una_ubicacion);

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }

        // Runs on every path except the early return for an empty normalized value.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Compares against each Pedido's etiqueta without regard to case, for example "a01" matches
     * "A01", and returns true at the first hit.
     */
    private boolean comprobarUbicacion(String ubicacion) {
        if (ubicaciones != null && !ubicaciones.isEmpty()) {
            for (Pedido p : ubicaciones)
                if (p.getEtiqueta().equalsIgnoreCase(ubicacion))
                    return true;
        }
        return false;
    }

    /**
     * Posts to the UI thread so that confirmarLectura always touches views and starts activities
     * from that thread, whatever the caller.
     */
    private void leer(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    private void llamadaPermisoDesbloquearUbicacion() {
        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_permisos));
        else
            dialog.setMessage(getString(R.string.comprobando_permisos));

        // The answer comes back asynchronously through onAsyncTaskReturn under the name
        // "getPermisoUsuario".
        llamadas.permisoUsuario(Comun.PERMISO_WAMAS_DESBLOQUEAR_UBICACION, 1, dialog);
    }

    private void validarPermisoDesbloquearUbicacion(Object result) {
        String mensaje = "";

        if (result != null) {
            // Cached globally as an Integer; onCreateContextMenu shows the unlock item only when
            // this value is 1.
            Comun.permisoDesbloquearUbicacionWamas = (Integer) result;
        } else
            mensaje = getString(R.string.error_comprobar_permisos);

        if (!mensaje.isEmpty())
            Pantallas.goMostrarMensajeError(this, mensaje);
    }

    private void goContenedores(String ubicacion) {
        Intent intent = new Intent(this, ExpedicionWamasContenedoresActivity.class);
        Bundle b = new Bundle();
        b.putString("ubicacion", ubicacion);
        intent.putExtras(b);
        // Started for a result so that onActivityResult can reload the list when this screen
        // closes.
        startActivityForResult(intent, RECARGAR_UBICACIONES_REQ);
    }

    private void goDesbloquearUbicacion() {
        Pantallas.goDesbloquearUbicacionWamas(this, true, RECARGAR_UBICACIONES_REQ);
    }

    private class CargarUbicacionesTask extends AsyncTask<Integer, Void, PedidosResponse> {

        /**
         * This field hides the activity's dialog field, so each task owns a separate progress
         * dialog.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionWamasUbicacionesPickingInversoActivity.this, dialog, getString(R.string.cargando_ubicaciones));
            // The dialog is not shown if the activity is already finishing.
            if (!ExpedicionWamasUbicacionesPickingInversoActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected PedidosResponse doInBackground(Integer... params) {
            WamasPickingInverso wi = new WamasPickingInverso();
            // params[0] is the idEstacion passed by cargarUbicaciones.
            wi.setIdEstacion(params[0]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasPedidosPickingInversoFinalizados(), Comun.usuario, Comun.password, wi, PedidosResponse.class);
        }

        @Override
        protected void onPostExecute(PedidosResponse result) {
            String mensaje = "";
            if (result != null) {
                // A response id of 1 means success; any other id shows the server's own message.
                if (result.getRespuesta().getId() == 1) {
                    ubicaciones = result.getPedido();
                    if (ubicaciones == null || ubicaciones.isEmpty()) {
                        lblSinUbicaciones.setVisibility(View.VISIBLE);
                        mensaje = getString(R.string.sin_ubicaciones_picking_inverso);
                    } else
                        lblSinUbicaciones.setVisibility(View.GONE);

                    // The adapter is replaced even when the list is empty, which clears the rows
                    // from the previous load.
                    lv.setAdapter(new UbicacionesPickingInversoAdapter(getApplicationContext(), ubicaciones));
                } else
                    mensaje = result.getRespuesta().getMensaje();
            } else
                mensaje = getString(R.string.error_cargar_ubicaciones);

            if (!mensaje.isEmpty()) {
                Comun.sonidoError(ExpedicionWamasUbicacionesPickingInversoActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionWamasUbicacionesPickingInversoActivity.this, mensaje);
            }

            // The dialog is dismissed after every outcome, including errors.
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // The text is read only when the text box has focus; otherwise the enter signal is
        // ignored.
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    private void leerOtraUbicacion(boolean isChecked) {
        leerUbicacionDistina = isChecked;

        // The toast tells the operator which mode is now active.
        String mensaje = getString(leerUbicacionDistina ? R.string.confirme_cualquier_ubicacion : R.string.confirme_ubicacion_lista);

        Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload ignores resultCode, so cancelling the child screen also refreshes the list.
        if (requestCode == RECARGAR_UBICACIONES_REQ)
            cargarUbicaciones();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar item's view is registered for a context menu on each selection, and
        // showContextMenu then opens it in place of the options menu.
        View menuItemView = findViewById(R.id.itemGenerico);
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
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ubicaciones_picking_inverso, menu);

        // The unlock item is made visible only for permission 1; in every other case it keeps its
        // visibility from the menu resource.
        if (Comun.permisoDesbloquearUbicacionWamas != null && Comun.permisoDesbloquearUbicacionWamas == 1)
            menu.findItem(R.id.desbloquearUbicacion).setVisible(true);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actualizar:
                cargarUbicaciones();
                return true;
            case R.id.desbloquearUbicacion:
                goDesbloquearUbicacion();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onAsyncTaskReturn(String nombreTarea, Object result) {
        // Only "getPermisoUsuario" is handled; results from any other task name are ignored.
        switch (nombreTarea) {
            case "getPermisoUsuario":
                validarPermisoDesbloquearUbicacion(result);
                break;
        }
    }
}
