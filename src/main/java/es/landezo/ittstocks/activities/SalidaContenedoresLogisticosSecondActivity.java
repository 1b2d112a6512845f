/*
 * Shows the shipments of one agency, whose id and name arrive as intent extras, and lets the user
 * filter them by tab and open one. When Comun.cargarCreate allows it, loadActivity binds the
 * views, builds the tabs, reads two configuration flags and calls cargarEnvios. The request
 * answers through onAsyncTaskReturn into validarEnvios, which refills the shared envios list,
 * refreshes or creates the adapter and selects the open-shipments tab. Tab filtering only hides
 * adapter rows by their index in envios. Coming back from creating or viewing a shipment reloads
 * the list.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.EnviosAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Envio;
import es.landezo.ittwsEntidades.wsAlmacen.EnviosRespuesta;

import java.util.ArrayList;
import java.util.List;

public class SalidaContenedoresLogisticosSecondActivity extends TituloActivity implements EjecucionAsyncTask.AsyncTaskListener {
    /**
     * Both request codes are handled the same way in onActivityResult: either one reloads the
     * shipments.
     */
    private final int VOLVER_REQ = 10, CREAR_REQ = 100;
    private Llamadas llamadas;
    private ProgressDialog dialog;
    private TextView lblAgencia;
    private EnviosAdapter adapter;
    private ListView lv;
    private List<Envio> envios;
    private String idAgencia, nombreAgencia;
    private TabLayout tabBotones;
    private AppBarLayout lytTabs;
    /**
     * Holds 0 or 1 and is sent with every load; it is 1 only when "pda_cargar_envios_cerrados" is
     * "1", which also shows the tab bar.
     */
    private int buscarCerrados;
    private boolean crearEnvios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salida_contenedores_logisticos_second);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // When this check fails no view is bound and no load starts, so lv, tabBotones and
        // llamadas stay null.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    selectEnvio((Envio) adapterView.getAdapter().getItem(i));
                }
            });

            tabBotones.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // selectTab calls tab.select() on the tab that is already selected, which
                    // fires only the empty onTabReselected, so this does not loop.
                    selectTab(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /*
     * Cargar actividad
     */
    private void loadActivity() {
        setTitulo(getString(R.string.envios), false, false);

        lblAgencia = findViewById(R.id.lblSalida2Agencia);
        lv = findViewById(R.id.lvSalida2);
        lytTabs = findViewById(R.id.lytTabsCerrados);
        tabBotones = findViewById(R.id.TabsCerrados);

        llamadas = new Llamadas(this, this);

        // The tabs must exist before the first response, because validarEnvios calls selectTab(1),
        // and getTabAt returns null for a missing tab.
        cargarTabs();

        // idAgencia must hold a number, because cargarEnvios and selectEnvio parse it with
        // Long.valueOf.
        idAgencia = getIntent().getStringExtra("idAgencia") == null ? "" : getIntent().getStringExtra("idAgencia");
        nombreAgencia = getIntent().getStringExtra("nombreAgencia") == null ? "" : getIntent().getStringExtra("nombreAgencia");
        lblAgencia.setText(nombreAgencia);

        buscarCerrados = 0;
        if (Comun.comprobarConfiguracion("pda_cargar_envios_cerrados", "1")) {
            lytTabs.setVisibility(View.VISIBLE);
            buscarCerrados = 1;
        }
        crearEnvios = Comun.comprobarConfiguracion("pda_crear_envio", "1");
        // Runs last so the request uses the buscarCerrados value just read from configuration.
        cargarEnvios();
    }

    /*
     * Pantalla para crear un envio
     */
    private void goCrearEnvio() {
        Intent intent = new Intent(this, CrearEnvioActivity.class);
        intent.putExtra("idAgencia", idAgencia);
        startActivityForResult(intent, CREAR_REQ);
    }

    private void cargarTabs() {
        tabBotones.addTab(tabBotones.newTab().setText(getString(R.string.todos)));
        tabBotones.addTab(tabBotones.newTab().setText(getString(R.string.abiertos)));
        tabBotones.addTab(tabBotones.newTab().setText(getString(R.string.cerrados)));
        // Positions 0, 1 and 2 (all, open, closed) are the option numbers that selectTab passes to
        // filtrarEnvios.
        tabBotones.setTabMode(TabLayout.MODE_FIXED);
    }

    private void selectTab(int position) {
        TabLayout.Tab tab = tabBotones.getTabAt(position);
        if (tab != null)
            tab.select();
        // Positions outside 0 to 2 change nothing.
        switch (position) {
            case 0:
                filtrarEnvios(0);
                break;
            case 1:
                filtrarEnvios(1);
                break;
            case 2:
                filtrarEnvios(2);
                break;
            default:
                break;
        }
    }

    /**
     * The hidden set is cleared first so filters do not add up. Option 1 hides shipments that have
     * a departure date, and option 2 hides those without one. Example: if index 0 has an empty
     * date and index 1 has one, option 1 hides index 1 and option 2 hides index 0. Before the
     * first load the method does nothing.
     */
    private void filtrarEnvios(int opcion) {
        if (adapter != null && envios != null) {
            adapter.clearHiddenItems();
            int i = 0;
            switch (opcion) {
                case 0:
                    break;
                case 1:
                    for (Envio envio : envios) {
                        if (!envio.getFechaSalida().isEmpty())
                            adapter.hideItem(i);
                        i += 1;
                    }
                    break;
                case 2:
                    for (Envio envio : envios) {
                        if (envio.getFechaSalida().isEmpty())
                            adapter.hideItem(i);
                        i += 1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * Rellenar lista
     */
    private void refrescarLista() {
        // The first call wraps envios in a new adapter. Later calls only notify it, which is why
        // limpiarEnvios clears envios in place instead of creating a new list.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else {
            adapter = new EnviosAdapter(getApplicationContext(), envios);
            lv.setAdapter(adapter);
        }
    }

    /*
     * Seleccionar un envio
     */
    private void selectEnvio(Envio envio) {
        if (envio != null) {
            // A conPropuesta of 1 opens the proposal screen, and any other value opens the detail
            // screen. Both use VOLVER_REQ, so returning reloads the list.
            if (envio.getConPropuesta() == 1)
                Pantallas.goPropuestaEnvio(this, envio.getIdEnvio(), envio.getFechaSalida(), Long.valueOf(idAgencia), nombreAgencia, VOLVER_REQ);
            else
                Pantallas.goDetalleEnvio(this, envio.getIdEnvio(), nombreAgencia, Long.valueOf(idAgencia), envio.getFechaSalida(), true, false, VOLVER_REQ);
        }
    }

    /*
     * Limpiar envios
     */
    private void limpiarEnvios() {
        // The list is created only on the first load. Clearing in place keeps the adapter pointing
        // at the same list.
        if (envios == null)
            envios = new ArrayList<>();
        else
            envios.clear();
    }

    /*
     * Obtener envios
     */
    private void cargarEnvios() {
        // One dialog is created and reused; later loads only change its message.
        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_envios));
        else
            dialog.setMessage(getString(R.string.cargando_envios));
        // The answer comes back asynchronously through onAsyncTaskReturn under the key
        // "getEnviosMensajeria".
        llamadas.getEnviosMensajeria(Long.valueOf(idAgencia), buscarCerrados, dialog);
    }

    /*
     * Validar la lista de envios dependiendo de la respuesta
     */
    private void validarEnvios(Object result) {
        // An empty textoError means success. Any text set below plays the error sound and opens
        // the error screen at the end.
        String textoError = "";
        if (result != null) {
            EnviosRespuesta respuesta = (EnviosRespuesta) result;
            if (respuesta.getRespuesta() != null) {
                // A response id of 1 means success; any other id shows the message sent with the
                // response.
                if (respuesta.getRespuesta().getId() == 1) {
                    // An empty or missing list reports "no shipments" and clears the previous list
                    // from the screen.
                    if (respuesta.getLista() != null && !respuesta.getLista().isEmpty()){
                        limpiarEnvios();
                        envios.addAll(respuesta.getLista());
                        refrescarLista();
                        // Selecting tab 1 after the refresh re-applies the open filter to the new
                        // rows, so by default only shipments without a departure date are shown.
                        selectTab(1);
                    }
                    else {
                        limpiarEnvios();
                        refrescarLista();
                        selectTab(1);
                        textoError = getString(R.string.sin_envios);
                    }
                }
                else
                    textoError = respuesta.getRespuesta().getMensaje();
            }
            else
                textoError = getString(R.string.error_cargar_envios);
        }
        else
            textoError = getString(R.string.error_cargar_envios);
        if (!textoError.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, textoError);
        }
    }

    /*
     * Ocultar dialogos
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if it is still showing when the activity is destroyed.
        dismissDialogs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_salida_logistico_2, menu);
        // crearEnvios stays false when loadActivity never ran, so the create item is then hidden.
        menu.findItem(R.id.crearEnvio).setVisible(crearEnvios);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items return false, which leaves them to the default handling.
        if (item.getItemId() != R.id.crearEnvio)
            return false;
        goCrearEnvio();
        return true;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is ignored, so the list reloads even when the user cancels the other screen.
        switch (requestCode) {
            case CREAR_REQ:
            case VOLVER_REQ:
                cargarEnvios();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAsyncTaskReturn(String msgRequest, Object result) {
        // Other request keys are ignored.
        switch (msgRequest) {
            case "getEnviosMensajeria":
                validarEnvios(result);
                break;
            default:
                break;
        }
    }
}
