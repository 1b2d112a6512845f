package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.OrdenRecogidaAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.CargasResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Variant of the picking list that asks for fixed parameters and shows only loads in state 1;
 * choosing one sends it to the information-sending screen.
 */
public class OrdenRecogidaModulaActivity extends TituloActivity implements EjecucionAsyncTask.AsyncTaskListener {

    // region ***** ATRIBUTOS *****

    private final int SALIR_RECOGIDA_REQ = 10;

    // region ***** CONTROLES *****

    private ListView lvOrdenRecogida;

    // endregion

    // region ***** ATRIBUTOS *****

    private List<Carga> ordenes;
    private ProgressDialog dialog;
    private Llamadas llamadas;

    // endregion

    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orden_recogida_modula);

        Comun.orientacionPantalla(Comun.modeloId, this);
        // Listeners are only attached after loadActivity has found the list.
        if (Comun.cargarCreate(OrdenRecogidaModulaActivity.this)) {
            loadActivity();

            lvOrdenRecogida.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Carga carga = (Carga) parent.getAdapter().getItem(position);
                    selectOrden(carga);
                }
            });
        }
    }

    // region ***** INICIALIZACIONES *****

    /**
     * Carga la pantalla principal con sus controles.
     */
    private void loadActivity() {
        setTitulo(getString(R.string.ordenes_recogida), true, false);

        // inicializar llamadas
        llamadas = new Llamadas(this, this);

        lvOrdenRecogida = findViewById(R.id.lvOrdenRecogidaModula);

        // cargamos las ordenes de recogida
        cargarOrdenesRecogida();
    }

    // endregion

    // region ***** PANTALLAS *****

    private void selectOrden(Carga carga) {
        if (carga != null) {
            // The same request code is used for the return, and the list is reloaded when that
            // screen closes.
            Pantallas.goEnviarInformacionModula(
                    OrdenRecogidaModulaActivity.this, false, carga.getNumero(), SALIR_RECOGIDA_REQ
            );
        }
    }

    // endregion

    // region ***** LISTA DE CARGA *****

    /**
     * Vacía la lista de cargas o crea un nuevo ArrayList para rellenarlo.
     */
    private void limpiarLista() {
        if (ordenes == null) {
            ordenes = new ArrayList<>();
        } else {
            ordenes.clear();
        }
    }

    /**
     * Recarga la lista con las nuevas cargas
     */
    private void refrescarLista() {
        OrdenRecogidaAdapter adapter;
        if (lvOrdenRecogida.getAdapter() == null) {
            lvOrdenRecogida.setAdapter(new OrdenRecogidaAdapter(getApplicationContext(), ordenes));
        } else {
            adapter = (OrdenRecogidaAdapter) lvOrdenRecogida.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // endregion

    // region ***** LLAMADAS *****

    /**
     * Carga las ordenes de recogida
     */
    private void cargarOrdenesRecogida() {
        // generamos dialogo de carga
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_ordenes_recogida));
        } else {
            dialog.setMessage(getString(R.string.cargando_ordenes_recogida));
        }
        // pedimos las ordenes de recogida al servidor
        llamadas.getOrdenesRecogida("modula", "1234", this.dialog);
    }

    /**
     * Valida el resultado del WebService.
     *
     * @param result - Información web service.
     */
    private void validarOrdenesRecogida(Object result) {
        String mensaje = "";
        if (result != null) {
            CargasResponse respuesta = (CargasResponse) result;
            if (respuesta.getRespuesta() != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    limpiarLista();
                    if (respuesta.getCarga() != null && !respuesta.getCarga().isEmpty()) {
                        // rellenamos la lista con las cargas filtradas por estado
                        for (Carga carga : respuesta.getCarga()) {
                            // Only loads with state 1 are listed; if none qualify, the empty-list
                            // message is shown.
                            if (carga.getEstado() == 1) {
                                ordenes.add(carga);
                            }
                        }

                        if (ordenes.isEmpty()) {
                            mensaje = getString(R.string.sin_ordenes_recogida);
                        }
                    } else {
                        mensaje = getString(R.string.sin_ordenes_recogida);
                    }
                    // Refreshing runs even when nothing qualifies, so stale rows from an earlier
                    // load disappear.
                    refrescarLista();
                } else {
                    mensaje = respuesta.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_ordenes_recogida);
            }
        } else {
            mensaje = getString(R.string.error_cargar_ordenes_recogida);
        }
        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            // CODIGO INCORRECTO
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    // endregion

    // region ***** DIALOGOS *****

    /**
     * Destruimos los dialogos asociados a Comun.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // endregion

    // region ***** INTERFACES *****

    @Override
    public void onAsyncTaskReturn(String asyncTask, Object result) {
        // comprobamos el tipo de llamada y volvemos a la actividad que lo llamo
        switch (asyncTask) {
            case "getOrdenesRecogida":
                validarOrdenesRecogida(result);
                break;
            default:
                // no hacemos nada si no es igual al case
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // gestionamos el resultado de otras actividades cerradas al realizar una acción
        switch (requestCode) {
            case SALIR_RECOGIDA_REQ:
                // The fall-through into default is harmless, because default only breaks.
                cargarOrdenesRecogida();
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destruimos los dialog al salir de la pantalla
        dismissDialogs();
    }

    // endregion

    // region ***** MENU *****

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is consumed; any other item returns false.
        super.onOptionsItemSelected(item);
        boolean toret = false;
        switch (item.getItemId()) {
            case R.id.actualizar:
                cargarOrdenesRecogida();
                toret = true;
                break;
        }
        return toret;
    }

    // endregion
}
