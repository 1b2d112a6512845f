package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IdNombreAdapter;
import es.landezo.ittstocks.adapters.OrdenRecogidaAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.CargasResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists picking orders, filters them by type in a spinner and opens replenishment for the chosen
 * one.
 */
public class OrdenRecogidaActivity extends TituloActivity implements EjecucionAsyncTask.AsyncTaskListener {

    // region ***** ATRIBUTOS *****

    private final int SALIR_RECOGIDA_REQ = 10;
    /**
     * Request code for replenishment; when it returns, the list is reloaded.
     */
    private final int RECARGAR_RECOGIDAS_REQ = 100;

    // region ***** CONTROLES *****

    private Spinner spTipos;
    private ListView lv;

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
        setContentView(R.layout.activity_orden_recogida);

        Comun.orientacionPantalla(Comun.modeloId, this);
        // Listeners are only attached after loadActivity has created the spinner and list.
        if (Comun.cargarCreate(OrdenRecogidaActivity.this)) {
            loadActivity();

            spTipos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // obtenemos el tipo seleccionado para filtrar las ordenes de recogida
                    IdNombre item = (IdNombre) parent.getAdapter().getItem(pos);
                    // The spinner id is its position: 0 all, 1 orders, 2 goods.
                    filtrarTipos(item.getId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // obtenemos la carga seleccionada y la enviamos para abrirla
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
        // llamamos al titulo pasandole el texto
        setTitulo(getString(R.string.ordenes_recogida), true, false);

        spTipos = findViewById(R.id.spOrdenRecogidaTipo);
        lv = findViewById(R.id.lvOrdenRecogida);

        llamadas = new Llamadas(this, this);

        // Selecting the first spinner item triggers filtrarTipos(0) on layout, which does nothing
        // while ordenes is still null.
        cargarTipos();
        cargarOrdenesRecogida();
    }

    /**
     * Carga en el spinner los tipos en los que se pueden filtrar las ordenes de recogida.
     */
    private void cargarTipos() {
        // cargamos los tipos posibles para filtrar en el spinner con un IdNombre
        List<IdNombre> tipos = new ArrayList<>();
        IdNombre item;
        String nombre;

        // recorremos de 0 a 2 porque solo tenemos 3 elementos (todas, pedidos, mercancia)
        for (int i = 0; i < 3; i++) {
            item = new IdNombre();
            // miramos si mete todas, pedidos o mercancia y cogemos su texto del string
            switch (i) {
                case 0:
                    nombre = getString(R.string.todas);
                    break;
                case 1:
                    nombre = getString(R.string.pedidos);
                    break;
                case 2:
                    nombre = getString(R.string.mercancia);
                    break;
                default:
                    nombre = "";
                    break;
            }
            // recogemos el id de mi array como valor id
            item.setId(i);
            // le damos como nombre lo que hemos recogido de los string
            item.setNombre(nombre);
            // añadimos el item a mi IdNombre de tipos
            tipos.add(item);
        }
        // cargamos el IdNombre en mi adaptador IdNombreAdapter y creamos un nuevo adapter atachado al spTipos
        spTipos.setAdapter(new IdNombreAdapter(getApplicationContext(), tipos, false));
    }

    // endregion

    // region ***** FUNCIONES *****

    /**
     * Filtra las órdenes de recogida en el ListView según el tipo de orden seleccionada en el spinner.
     *
     * @param tipo - Id del tipo de orden para filtrar en el ListView.
     */
    private void filtrarTipos(int tipo) {
        OrdenRecogidaAdapter adapter;
        // c must stay in step with adapter positions, so ordenes has to be the same list, in the
        // same order, that the adapter holds.
        int c = 0;
        // si no hay ordenes no hacemos nada
        if (ordenes != null) {
            // obtenemos el adapter de mi ListView
            adapter = (OrdenRecogidaAdapter) lv.getAdapter();
            // si no esta vacio...
            if (adapter != null) {
                // limpiamos los items "hidden" del adapter
                adapter.clearHiddenItems();
                // si tipo es distinto a 0 lo recorremos porque 0 es todos y no hace falta recorrerlo
                if (tipo != 0) {
                    for (Carga o : ordenes) {
                        // miramos el tipo seleccionado
                        switch (tipo) {
                            // pedidos
                            case 1:
                                // ocultamos las cargas que no son pedidos (prioridad 100)
                                if (o.getPrioridad() != 100) {
                                    adapter.hideItem(c);
                                }
                                break;
                            // mercancia
                            case 2:
                                // ocultamos las cargas que no son mercancia (prioridad 101)
                                if (o.getPrioridad() != 101) {
                                    adapter.hideItem(c);
                                }
                                break;
                            default:
                                break;
                        }
                        // vamos incrementando el contador para saber el item a ocultar
                        c++;
                    }
                }
            }
        }
    }

    // endregion

    // region ***** PANTALLAS *****

    private void selectOrden(Carga carga) {
        if (carga != null) {
            // The result comes back with RECARGAR_RECOGIDAS_REQ, so the list refreshes when
            // replenishment closes.
            Pantallas.goIniciarReposicion(
                    OrdenRecogidaActivity.this, carga.getNumero(), 0, 0, true, RECARGAR_RECOGIDAS_REQ
            );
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
        llamadas.getOrdenesRecogida(this.dialog);
    }

    /**
     * Valida el resultado de las ordenes de recogida del Web Service.
     *
     * @param result - Información web service.
     */
    private void validarCargarOrdenesRecogida(Object result) {
        String mensaje = "";
        if (result != null) {
            CargasResponse respuesta = (CargasResponse) result;
            if (respuesta.getRespuesta() != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    // On success the list is emptied even when no loads arrive; an empty result
                    // shows the message over an empty list.
                    clearLista();
                    if (respuesta.getCarga() != null && !respuesta.getCarga().isEmpty()) {
                        // rellenamos la lista con las cargas que obtenemos del servidor
                        ordenes.addAll(respuesta.getCarga());
                    } else {
                        mensaje = getString(R.string.sin_ordenes_recogida);
                    }
                    // The adapter holds a reference to ordenes, so after the first load, filling
                    // the list and notifying is enough.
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
            Pantallas.goMostrarMensajeError(this, mensaje, SALIR_RECOGIDA_REQ);
        }
    }

    // endregion

    // region ***** LISTA DE CARGA *****

    /**
     * Vacía la lista de cargas o crea un nuevo ArrayList para rellenarlo.
     */
    private void clearLista() {
        if (ordenes == null) {
            // The list is created lazily, only after the first successful response.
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
        // The adapter is set once and bound to the ordenes instance; replacing the list object
        // would disconnect the two.
        if (lv.getAdapter() == null) {
            lv.setAdapter(new OrdenRecogidaAdapter(getApplicationContext(), ordenes));
        } else {
            adapter = (OrdenRecogidaAdapter) lv.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // volvemos a aplicar el filtro del tipo seleccionado sobre las nuevas cargas
        filtrarTipos(spTipos.getSelectedItemPosition());
    }

    /**
     * Destruimos los dialogos asociados a Comun.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // endregion

    // region ***** MENU *****

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is consumed; any other menu item returns false.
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

    // region ***** INTERFACES *****

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // gestionamos el resultado de otras actividades cerradas al realizar una acción
        switch (requestCode) {
            case RECARGAR_RECOGIDAS_REQ:
                cargarOrdenesRecogida();
                break;
            case SALIR_RECOGIDA_REQ:
                finish();
                break;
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

    @Override
    public void onAsyncTaskReturn(String asyncTask, Object result) {
        // comprobamos el tipo de llamada y volvemos a la actividad que lo llamo
        switch (asyncTask) {
            // The key must match the name Llamadas uses for this call, or the result is ignored.
            case "getOrdenesRecogida":
                validarCargarOrdenesRecogida(result);
                break;
            default:
                // no hacemos nada si no es igual al case
                break;
        }
    }

    // endregion
}
