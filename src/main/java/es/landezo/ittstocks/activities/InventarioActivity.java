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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.InventariosAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Inventario;
import es.landezo.ittwsEntidades.wsAlmacen.InventariosRespuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Pantalla Cargar listado de inventarios.
 */
public class InventarioActivity extends AppCompatActivity {
    private ProgressDialog dialog;
    private ListView lv;
    private InventariosAdapter adapter;
    private List<Inventario> inventarios;
    /**
     * Request code that marks a return from the inventory screen, so the list can be reloaded.
     */
    private final int RECARGAR_REQ = 10;

    /**
     * Creamos la actividad.
     * @param savedInstanceState Estado guardado de la actividad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventario_lista);

        //Establecemos la orientación de la pantalla:
        Comun.orientacionPantalla(Comun.modeloId, this);

        //Preparamos la pantalla:
        if (Comun.cargarCreate(InventarioActivity.this)) {
            loadActivity();

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    goInventario((Inventario)parent.getAdapter().getItem(position));
                }
            });
        }
    }

    /**
     * Función para cargar la pantalla.
     */
    private void loadActivity() {
        //Establecemos barra de título:
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.inventario));
        }

        //Inicializamos controles:
        lv = findViewById(R.id.lvInventarioLista);

        //Cargamos inventarios:
        cargarInventarios();
    }

    /**
     * Called from onDestroy so the progress window is not left attached to a destroyed activity.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The list is cleared in place rather than replaced, because the adapter keeps a reference to
     * this same list.
     */
    private void limpiarInventarios() {
        if (inventarios == null) {
            inventarios = new ArrayList<>();
        }
        else {
            inventarios.clear();
        }
    }

    private void cargarInventarios() {
        // Each call starts a new task, including refreshes from the menu and from
        // onActivityResult.
        CargarInventariosTask cargarInventariosTask = new CargarInventariosTask();
        cargarInventariosTask.execute(new Void[0]);
    }

    private void rellenarInventarios(List<Inventario> inventarios) {
        // A null list leaves the current contents on screen.
        if (inventarios != null) {
            limpiarInventarios();
            this.inventarios.addAll(inventarios);

            // The adapter is created once over this.inventarios; later loads only refill that list
            // and notify.
            if (adapter == null) {
                adapter = new InventariosAdapter(getApplicationContext(), this.inventarios);
                lv.setAdapter(adapter);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Función acción para ir a la pantalla del inventario.
     * @param inventario Objeto inventario.
     */
    private void goInventario(Inventario inventario) {
        if (inventario != null) {
            Pantallas.goInventario(this, inventario, false, RECARGAR_REQ);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on any result code for this request, including a cancelled return.
        if (requestCode == RECARGAR_REQ) {
            cargarInventarios();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        dismissDialog();
    }

    /**
     * Creamos la barra de título.
     * @param menu Menú contextual.
     * @return true La creación ha tenido éxito.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_actualizar, menu);

        return true;
    }

    /**
     * Función de acciones de elementos de barra de título.
     * @param item Elemento de menú seleccionado.
     * @return true La acción ha tenido exito, false contrario.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        int id = item.getItemId();
        // Other menu items return false and are left unhandled here.
        if (id == R.id.actualizar) {
            cargarInventarios();
            res = true;
        }
        return res;
    }

    /**
     * Clase para cargar inventarios.
     */
    private class CargarInventariosTask extends AsyncTask<Void, Void, InventariosRespuesta> {
        /**
         * Acciones previas al procesamiento.
         */
        @Override
        protected void onPreExecute() {
            // The dialog is not shown on an activity that is already finishing.
            if (!isFinishing()) {
                // The dialog is created on the first load and reused on later reloads.
                if (dialog == null) {
                    dialog = Comun.rellenaDialog(InventarioActivity.this, dialog, getString(R.string.cargando_inventarios));
                }

                dialog.show();
            }
        }

        /**
         * Proceso principal de carga de datos.
         * @param parametros Lista de parámetros.
         * @return Respuesta con inventarios.
         */
        @Override
        protected InventariosRespuesta doInBackground(Void... parametros) {
            //Llamamos al servicio rest:
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getListaInventario(), Comun.usuario, Comun.password, null, InventariosRespuesta.class);
        }

        /**
         * Acciones posteriores al procesamiento.
         * @param respuesta Respuesta con inventarios o error.
         */
        @Override
        protected void onPostExecute(final InventariosRespuesta respuesta) {
            //Detectamos si la actividad ha sido destruida durante el procesamiento:
            if (isDestroyed()) {
                // After destruction the views and the dialog must not be touched, so the result is
                // dropped.
                return;
            }

            //Ocultamos la ventana de espera:
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            //Analizamos la lista de inventarios:
            String mensaje = "";
            if (respuesta != null && respuesta.getRespuesta() != null) {
                // An id of 1 means success; any other id carries a server message that is shown as
                // an error.
                if (respuesta.getRespuesta().getId() == 1) {
                    List<Inventario> lista = respuesta.getLista();

                    if (lista != null && !lista.isEmpty()) {
                        rellenarInventarios(respuesta.getLista());
                    }
                    else {
                        mensaje = getString(R.string.sin_inventarios);
                        // An empty or null list closes this screen, and the error screen is still
                        // opened with the message.
                        finish();
                    }
                }
                else {
                    mensaje = respuesta.getRespuesta().getMensaje();
                }
            }
            else {
                // A null response or null status from CallRest is treated as a load failure.
                mensaje = getString(R.string.error_cargar_inventarios);
            }

            //Mostramos el mensaje:
            if (!mensaje.isEmpty()) {
                Comun.sonidoError(InventarioActivity.this);
                Pantallas.goMostrarMensajeError(InventarioActivity.this, mensaje);
            }
        }
    }
}
