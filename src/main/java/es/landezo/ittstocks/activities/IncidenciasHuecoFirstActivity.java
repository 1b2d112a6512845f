/*
 * Fetches the list of street slots with incidents from the REST web service, shows it with a
 * filter by blocked state, and opens the second incident screen for the tapped slot. onCreate
 * builds the screen only when Comun.cargarCreate allows it. loadActivity then opens an inventory
 * task in Comun and starts CargaIncidenciasCalleTask, whose onPostExecute fills listaCalles,
 * builds the list adapter once and fills the filter spinner on the first load. Refreshing from the
 * menu, or a RESULT_OK return from the second screen, resets the filter to its first entry and
 * reloads. Going back, or getting an empty list, closes Comun.tarea when one is set.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IdNombreSpinnerAdapter;
import es.landezo.ittstocks.adapters.IncidenciasCalleAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCalles;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCallesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta Activity controla la pantalla en la que se selecciona el hueco a canjear en la opción Incidencias, y muestra la lista de huecos de inicio para
 * seleccionar cual se va a canjear.
 * Tras seleccionar uno de los huecos se abre la siguiente pantalla (IncidenciasHuecoSecondActivity).
 */
public class IncidenciasHuecoFirstActivity extends AppCompatActivity {

    /**
     * Filter spinner whose entries have ids 0 (all), 1 (blocked) and 2 (not blocked); its adapter
     * is set only on the first successful load.
     */
    private Spinner spFiltro;
    private ListView lvIncidenciasCalle;
    /**
     * The same instance is cleared and refilled rather than replaced, because the adapter is built
     * with it only once and later loads only call notifyDataSetChanged.
     */
    private List<ReposicionListaCalles> listaCalles;
    private IncidenciasCalleAdapter adapter;
    /**
     * Shared by every task run; the previous dialog is passed back to Comun.rellenaDialog on each
     * load.
     */
    private ProgressDialog dialog;
    /**
     * Request code that onActivityResult matches to know the result comes from
     * IncidenciasHuecoSecondActivity.
     */
    private final static int INCIDENCIA_REQ = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incidencias_hueco);
        Comun.orientacionPantalla(Comun.modeloId, this);

        boolean cargar = Comun.cargarCreate(this);
        if (cargar) {
            // Must run before the listeners are attached, because it assigns spFiltro and
            // lvIncidenciasCalle.
            loadActivity();
            lvIncidenciasCalle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is read back from the list's adapter, and goHuecoSecond passes only
                    // its calle on.
                    goHuecoSecond((ReposicionListaCalles)parent.getAdapter().getItem(position));
                }
            });

            spFiltro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    setFiltro((IdNombre)parent.getAdapter().getItem(position));

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
    }

    private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.incidencias_hueco));
        }
        Comun.inicioTarea(this, Comun.INVENTARIO);

        spFiltro = (Spinner)findViewById(R.id.spIncidenciasHuecoListaCallesFiltro);
        lvIncidenciasCalle = (ListView)findViewById(R.id.lvIncidenciasHuecoListaCalles);
        new CargaIncidenciasCalleTask().execute();
    }

    /**
     * Clears all hidden rows first, then hides by noBloquear: id 1 hides rows with noBloquear
     * above 0, id 2 hides rows with noBloquear of 0, and id 0 leaves every row visible. Example:
     * with noBloquear values [0, 3, 0] and id 1, only index 1 is hidden.
     */
    private void setFiltro(IdNombre idNombre) {
        if (adapter != null)
            adapter.clearHiddenItems();

        int i = 0;
        if (idNombre.getId() > 0) {
            for (ReposicionListaCalles repo : listaCalles) {
                switch (idNombre.getId()) {
                    case 1:
                        if (repo.getNoBloquear() > 0)
                            adapter.hideItem(i);
                        break;
                    case 2:
                        if (repo.getNoBloquear() == 0)
                            adapter.hideItem(i);
                        break;
                }
                // Incremented for every element, hidden or not, so i is always the element's
                // position in listaCalles.
                i++;
            }
        }
    }

    /**
     * The first call creates the adapter and attaches it to the ListView; later calls only tell
     * the existing adapter that listaCalles changed.
     */
    private void refrescarLista() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        else {
            adapter = new IncidenciasCalleAdapter(this, listaCalles);
            lvIncidenciasCalle.setAdapter(adapter);
        }
    }

    /**
     * Creates the list on the first load and empties it on later loads, so a reload never appends
     * to old rows.
     */
    private void limpiarLista() {
        if (listaCalles == null)
            listaCalles = new ArrayList<ReposicionListaCalles>();
        else
            listaCalles.clear();
    }

    private void goHuecoSecond(ReposicionListaCalles repo) {
        Intent myIntent = new Intent(this, IncidenciasHuecoSecondActivity.class);

        // Only the calle of the chosen row is sent, under the key "huecoInicio".
        myIntent.putExtra("huecoInicio", repo.getCalle());
        startActivityForResult(myIntent, INCIDENCIA_REQ);
    }

    /**
     * Shows a progress dialog, calls the web service off the UI thread and applies the response
     * back on the UI thread.
     */
    private class CargaIncidenciasCalleTask extends AsyncTask<Void, Void, ReposicionListaCallesResponse> {
        @Override
        protected void onPreExecute(){
            dialog = Comun.rellenaDialog(IncidenciasHuecoFirstActivity.this,
                    dialog, getString(R.string.canjeando_incidencias));
            // The dialog is not shown if the activity is already finishing.
            if(!isFinishing())
                dialog.show();
        }

        @Override
        protected ReposicionListaCallesResponse doInBackground(Void... params) {
            // The result may be null, which onPostExecute reports with the generic load error.
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getIncidenciasListaCalle(),
                    Comun.usuario, Comun.password, null, ReposicionListaCallesResponse.class);
        }

        @Override
        protected void onPostExecute(ReposicionListaCallesResponse response){
            // Stays empty on success. Any non-empty value plays the error sound and opens the
            // error screen.
            String error = "";
            if (response != null && response.getRespuesta() != null) {
                // A Respuesta id of 1 means success. Any other id shows the server's own message.
                if (response.getRespuesta().getId() == 1) {
                    // An empty list shows a toast, closes the current task if one is set and
                    // finishes the screen.
                    if (response.getLista().size() == 0) {
                        String toast = getString(R.string.no_hay_ubicacion_incidencias);
                        Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();
                        if (Comun.tarea != null) {
                            Comun.cerrarTarea(IncidenciasHuecoFirstActivity.this, Comun.tarea.getIdTarea());
                        }
                        finish();
                    }
                    else {
                        limpiarLista();
                        listaCalles.addAll(response.getLista());
                        refrescarLista();
                        // Built only on the first load, so a refresh keeps the spinner's adapter.
                        if (spFiltro.getAdapter() == null) {
                            ArrayList<IdNombre> listaFiltro = new ArrayList<IdNombre>();
                            listaFiltro.add(new IdNombre(0, getString(R.string.todos)));
                            listaFiltro.add(new IdNombre(1, getString(R.string.bloqueados)));
                            listaFiltro.add(new IdNombre(2, getString(R.string.no_bloqueados)));
                            spFiltro.setAdapter(new IdNombreSpinnerAdapter(IncidenciasHuecoFirstActivity.this, listaFiltro));
                        }
                    }
                }
                else {
                    error = response.getRespuesta().getMensaje();
                }
            }
            else {
                error = getString(R.string.error_cargar_incidencias);
            }
            if (!error.equals("")) {
                Comun.sonidoError(IncidenciasHuecoFirstActivity.this);
                Pantallas.goMostrarMensajeError(IncidenciasHuecoFirstActivity.this, error);
            }
            // Reached on every path, including the empty-list finish, so the dialog is dismissed
            // once the response is handled.
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The task opened in loadActivity is closed before leaving the screen.
        if (Comun.tarea != null)
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflar el menú; esto añade elementos a la action bar si está presente.
        getMenuInflater().inflate(R.menu.menu_incidencias_hueco, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean seleccionado = false;

        // Los identificadores de las acciones en la action bar se gestionan aquí.
        int id = item.getItemId();

        switch(id){
            case R.id.actualizar:
                // Selects the id-0 entry, which shows all rows, before reloading the list.
                spFiltro.setSelection(0);
                new CargaIncidenciasCalleTask().execute();
                seleccionado = true;
                break;
        }

        // Returns false for any item other than actualizar.
        return seleccionado;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the second screen returns RESULT_OK, as it does when it is
        // left with the back button; a cancelled return keeps the current list.
        if (requestCode == INCIDENCIA_REQ) {
            if (resultCode == RESULT_OK) {
                // Same reset and reload as the menu refresh.
                spFiltro.setSelection(0);
                new CargaIncidenciasCalleTask().execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still on screen, since the activity can be destroyed while a load is
        // running.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
