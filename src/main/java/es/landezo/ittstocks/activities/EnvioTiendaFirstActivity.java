/*
 * Lists the shops returned by the web service, lets the user narrow them with a text filter, and
 * opens EnvioTiendaSecondActivity for the tapped shop. CargarTiendasTask fetches the list off the
 * UI thread, sorts it and hands it to filtrar, which shows either the full list or a filtered
 * copy. tiendas and tiendasFiltro are shared by the task, filtrar and selectTienda. selectTienda
 * relies on the filter text to know which of the two lists is on screen. The refresh menu item
 * runs the same load again.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TiendasTablaAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnvioTiendaFirstActivity extends AppCompatActivity {

    private ListView lv;
    private EditText txtFiltro;

    private List<Tabla> tiendas;
    private List<Tabla> tiendasFiltro;

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envio_tienda_first);

        Comun.orientacionPantalla(Comun.modeloId,this);

        // When cargarCreate returns false, setup stops here, leaving the list and the filter
        // without listeners.
        if (!Comun.cargarCreate(this))
            return;

        loadActivity();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectTienda(i);
            }
        });

        txtFiltro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs on every keystroke and rebuilds the list adapter each time.
                filtrar(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void loadActivity() {
        ActionBar ab;
        ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setIcon(R.mipmap.ic_launcher);
            ab.setTitle(getString(R.string.envio_tienda));
        }

        txtFiltro = (EditText) findViewById(R.id.txtEnvioTiendaFiltro);
        lv = (ListView) findViewById(R.id.lvEnvioTienda);

        // Both lists start empty, so filtrar and selectTienda work before the first load finishes.
        tiendas = new ArrayList<>();
        tiendasFiltro = new ArrayList<>();

        cargarTiendas();
    }

    private void cargarTiendas() {
        new CargarTiendasTask().execute();
    }

    private void filtrar(String filtrar) {
        if (tiendas != null) {

            // A shop matches when its name or its code contains the filter, ignoring case. For
            // example, "12" keeps a shop whose code is "1203" whatever its name, and "NORTE"
            // matches a name containing "norte".
            if (!filtrar.equals("")) {

                tiendasFiltro = tiendas;
                tiendasFiltro = new ArrayList<>();


                for (Tabla t : tiendas) {
                    String tienda = t.getNombre();
                    String zona = t.getCodigo();

                    if (tienda.toLowerCase().contains(filtrar.toLowerCase()) ||
                            zona.toLowerCase().contains(filtrar.toLowerCase())) {
                        tiendasFiltro.add(t);
                    }
                }

                lv.setAdapter(new TiendasTablaAdapter(getApplicationContext(), tiendasFiltro));
            } else {
                // An empty filter shows the full list, which is what selectTienda reads when the
                // field is empty.
                lv.setAdapter(new TiendasTablaAdapter(getApplicationContext(), tiendas));
            }
        }
    }

    private void selectTienda(int index) {
        String nombre = "";
        long id = 0;

        // The index is relative to the list on screen, so the same test as in filtrar picks the
        // list to read from.
        if (txtFiltro.getText().toString().isEmpty()) {
            if (tiendas != null && !tiendas.isEmpty()) {
                nombre = tiendas.get(index).getNombre();
                // Long.valueOf throws NumberFormatException if a shop code is not a plain number,
                // so codes must be numeric.
                id = Long.valueOf(tiendas.get(index).getCodigo());
            }
        } else {
            if (tiendasFiltro != null && !tiendasFiltro.isEmpty()) {
                nombre = tiendasFiltro.get(index).getNombre();
                id = Long.valueOf(tiendasFiltro.get(index).getCodigo());
            }
        }

        Intent intent = new Intent(this, EnvioTiendaSecondActivity.class);

        Bundle b = new Bundle();
        // The next screen receives the shop's name and numeric id; both stay "" and 0 if the
        // chosen list was empty.
        b.putString("nombreTienda", nombre);
        b.putLong("idTienda", id);
        intent.putExtras(b);

        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refrescar, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actualizar) {
            cargarTiendas();
            return true;
        }

        // Other items are reported as not handled.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private class CargarTiendasTask extends AsyncTask<Void, Void, TablasResponse> {

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(EnvioTiendaFirstActivity.this, dialog, getString(R.string.cargando_tiendas));
            if (!EnvioTiendaFirstActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected TablasResponse doInBackground(Void... voids) {
            String url = Comun.urlws + Comun.METODO_PETICION_REST;

            // Runs on a background thread and requests the shop list with the user and password
            // held in Comun; a null result is treated as a load failure below.
            return CallRest.call(url, Metodos.getTiendas(), Comun.usuario, Comun.password, null, TablasResponse.class);
        }

        @Override
        protected void onPostExecute(TablasResponse result) {

            // A result arriving after the activity is destroyed is dropped, as its views can no
            // longer be updated.
            if (EnvioTiendaFirstActivity.this.isDestroyed())
                return;

            String error = "";

            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    List<Tabla> lTiendas = result.getTabla();
                    if (lTiendas != null) {
                        // tiendasFiltro is emptied so that no stale filtered entries survive a
                        // refresh.
                        if (tiendasFiltro == null)
                            tiendasFiltro = new ArrayList<>();
                        else
                            tiendasFiltro.clear();

                        tiendas = lTiendas;

                        // Sorting happens before filtering, so the filtered list keeps the same
                        // order.
                        Collections.sort(tiendas, Comparadores.TiendaTablaComparator);

                        // The filter text is reapplied after a refresh, so the list shown matches
                        // the list a tap reads.
                        filtrar(txtFiltro.getText().toString());
                    } else {
                        error = getString(R.string.sin_tiendas);
                    }

                } else {
                    error = result.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_tiendas);
            }

            // A null reply, an id other than 1 or a null shop list shows the error screen and
            // closes this activity; an empty but non-null list is simply shown empty.
            if (!error.isEmpty()) {
                Pantallas.goMostrarMensajeError(EnvioTiendaFirstActivity.this, error);
                finish();
            }

            // The dialog is dismissed last, after the list or the error screen is in place.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }
}
