/*
 * Lists the orders pending delivery for one article and prints labels for each order the user
 * selects, one request per order with that order's copy count. CargarPedidosPendientesTask fetches
 * the orders over REST and refills the shared pedidos list the adapter displays. Taps toggle an
 * order's selection flag and copies in that same list, and pActual tracks the order whose copy
 * count the add button edits. ImprimirTercerosTask then walks the list, sends a print request for
 * each selected order, collects per-order errors, and finishes the screen with RESULT_OK. The
 * options menu opens a context menu whose refresh entry reloads the orders.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ImprimirTerceroAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.ImpresionEtiquetas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.PendienteServirArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.PendienteServirArticuloRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

public class ImprimirTercerosActivity extends AppCompatActivity {
    /**
     * The adapter holds this same list, so reloads clear and refill it in place instead of
     * replacing it.
     */
    private List<PendienteServirArticulo> pedidos;
    private ListView lv;
    private String nombreUnidad;
    private String idArticulo;
    private ProgressDialog dialog;
    private ImprimirTerceroAdapter adapter;
    /**
     * Most recently selected order; deselecting any order clears it, even when a different order
     * was current.
     */
    private PendienteServirArticulo pActual;
    private Button btnImprimir;
    private EditText txtImpresora;
    private EditText txtCopias;
    private ImageButton btnCopias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imprimir_terceros);

        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
            loadActivity();

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    seleccionarPedido((PendienteServirArticulo) parent.getAdapter().getItem(
                            position));
                }
            });

            btnCopias.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCopias();
                }
            });

            btnImprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimir();
                }
            });
        }
    }

    private void loadActivity() {
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setIcon(R.mipmap.ic_launcher);
            actionbar.setTitle(getString(R.string.imprimir_terceros));
        }

        lv = findViewById(R.id.lvImprimirTercero);
        btnImprimir = findViewById(R.id.btnImprimirTerceroImprimir);
        txtImpresora = findViewById(R.id.txtImprimirTerceroImpresora);
        txtCopias = findViewById(R.id.txtImprimirTerceroCopias);
        btnCopias = findViewById(R.id.btnImprimirTerceroCopiasAdd);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras become empty strings, but only when an extras bundle exists at all.
            nombreUnidad = bundle.getString("nombreUnidad") != null ? bundle.getString("nombreUnidad") : "";
            idArticulo = bundle.getString("idArticulo") != null ? bundle.getString("idArticulo") : "";
        }
        txtImpresora.setText(String.valueOf(Comun.login.getConfiguracion().getImpresoraEtiqueta()));
        // Puts the cursor after the prefilled printer number.
        txtImpresora.setSelection(txtImpresora.getText().toString().length());

        cargarPedidos();
    }

    private void cargarPedidos() {
        new CargarPedidosPendientesTask().execute(idArticulo);
    }

    private void seleccionarPedido(PendienteServirArticulo pedido) {
        if (pedido != null) {
            // Seleccionamos o deseleccionamos el articulo
            pedido.setSeleccionado(!pedido.isSeleccionado());
            // A newly selected order starts at one copy and a deselected one drops to zero, so
            // unselected orders never carry copies.
            pedido.setCopias(pedido.isSeleccionado() ? 1 : 0);

            pActual = !pedido.isSeleccionado() ? null : pedido;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the copies field to pActual. Unparsable text counts as 0, which also deselects the
     * order and clears pActual; e.g. "3" sets three copies, while "abc" deselects.
     */
    private void addCopias() {
        if (pActual != null) {
            int copias = 0;
            try {
                copias = Integer.parseInt(txtCopias.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            pActual.setCopias(copias);
            if (copias == 0) {
                pActual.setSeleccionado(false);
                pActual = null;
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    private void imprimir() {
        int impresora = 0;
        try {
            impresora = Integer.parseInt(txtImpresora.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Unparsable text leaves impresora at 0, which passes; only negative numbers are rejected
        // here.
        if (impresora < 0) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), getString(R.string.introduzca_numero_impresora), Toast.LENGTH_LONG).show();
            return;
        }

        new ImprimirTercerosTask().execute(impresora);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This field is the loading dialog; the print task keeps its own.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();

        if (Comun.login != null) {
            long impresora = Cadenas.parseLong(txtImpresora.getText().toString(), -1);
            if (impresora != -1) {
                Comun.login.getConfiguracion().setImpresoraEtiqueta(impresora);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_generico, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The context menu is registered on the action bar item's view each time an item is
        // chosen, then opened from that view.
        final View v = findViewById(R.id.itemGenerico);
        registerForContextMenu(v);
        Comun.eliminarLongPress(v);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                v.showContextMenu();
                return true;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_actualizar, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Refreshing refills the list with fresh objects from the server, so earlier selections
        // and copy counts are lost.
        switch (item.getItemId()) {
            case R.id.actualizar:
                cargarPedidos();
                return true;

            default:
                break;
        }

        return false;
    }

    private class ImprimirTercerosTask extends AsyncTask<Integer, Void, String> {
        /**
         * Separate from the activity's dialog field, so printing and loading do not share a
         * dialog.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ImprimirTercerosActivity.this, dialog, getString(R.string.imprimiendo_etiquetas));

            if (!ImprimirTercerosActivity.this.isFinishing()) dialog.show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            String idMensaje = "";

            // With no orders loaded, nothing is sent and only this message is returned.
            if (pedidos == null || pedidos.isEmpty()) {
                idMensaje = getString(R.string.no_hay_pedidos);
            } else {
                int impresora = params[0];
                if (impresora >= 0) {
                    for (PendienteServirArticulo p : pedidos) {
                        if (p.isSeleccionado()) {
                            final ImpresionEtiquetas params1 = new ImpresionEtiquetas();

                            params1.setIdArticulo(idArticulo);
                            params1.setIdPedidoSalida(p.getIdPedidoSalida());
                            params1.setImpresora(impresora);
                            params1.setCopias(p.getCopias());
                            params1.setCantidad(p.getUnidad1());

                            // Orders selected with zero or negative copies are not sent; a "no
                            // copies" line naming the third party is added instead.
                            if (params1.getCopias() > 0) {
                                final Respuesta respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                                        Metodos.ImprimirEtiquetaSocioCoanfe(), Comun.usuario, Comun.password,
                                        params1, Respuesta.class);

                                if (respuesta != null) {
                                    // Only id 0 counts as an error; each error line is tagged with
                                    // the order's third-party id so several failures can be told
                                    // apart.
                                    if (respuesta.getId() == 0) {// ERROR
                                        idMensaje += respuesta.getMensaje() + " (" + p.getIdTercero() + ")\n";
                                    }
                                } else {
                                    idMensaje += getString(R.string.error_imprimir_etiqueta_tercero) + p.getIdTercero() + ")\n";
                                }
                            } else {
                                idMensaje += getString(R.string.tercero) + " " + p.getIdTercero() + " " + getString(R.string.sin_copias).toLowerCase() + "\n";
                            }
                        }
                    }
                }
            }

            // Trimming drops the trailing newline. An empty result means every request succeeded
            // or no order was selected.
            return idMensaje.trim();
        }

        @Override
        protected void onPostExecute(String result) {
            // Errors are shown, but the screen still finishes with RESULT_OK either way.
            if (!result.isEmpty()) {
                Comun.sonidoError(ImprimirTercerosActivity.this);
                Pantallas.goMostrarMensajeError(ImprimirTercerosActivity.this, result);
            }

            if (dialog != null && dialog.isShowing()) dialog.dismiss();

            setResult(RESULT_OK);
            finish();
        }
    }

    private class CargarPedidosPendientesTask extends AsyncTask<String, Void, PendienteServirArticuloRespuesta> {

        @Override
        protected void onPreExecute() {
            // Shares the activity's dialog field, so a refresh reuses the dialog from the first
            // load.
            dialog = Comun.rellenaDialog(ImprimirTercerosActivity.this, dialog, getString(R.string.cargando_pedidos_pendientes));

            if (!ImprimirTercerosActivity.this.isFinishing()) dialog.show();
        }

        @Override
        protected PendienteServirArticuloRespuesta doInBackground(String... params) {
            final ArticuloById params1 = new ArticuloById();
            params1.setIdArticulo(params[0]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.PedidosPendientesPorArticulo(),
                    Comun.usuario, Comun.password, params1, PendienteServirArticuloRespuesta.class);
        }

        @Override
        protected void onPostExecute(PendienteServirArticuloRespuesta result) {
            // If the activity is already gone, the result is dropped without touching its views.
            if (isDestroyed()) return;

            String idMensaje = "";

            if (result != null) {// Existen resultados
                // Id 1 is success; success with no orders and any error response both show a
                // message.
                if (result.getRespuesta().getId() == 1) {
                    if (result.getPedidos() == null || result.getPedidos().isEmpty()) {
                        idMensaje = getString(R.string.sin_pedidos_pendientes);
                    } else {
                        cargarArticulos(result.getPedidos());
                    }
                } else {// respuesta con error
                    idMensaje = result.getRespuesta().getMensaje();
                }
            } else {
                idMensaje = getString(R.string.error_cargar_pedidos_pendientes);
            }

            // Any message ends the screen, since there is nothing to print; the dialog is still
            // dismissed below.
            if (!idMensaje.isEmpty()) {
                Comun.sonidoError(ImprimirTercerosActivity.this);
                Pantallas.goMostrarMensajeError(ImprimirTercerosActivity.this, idMensaje);
                finish();
            }

            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }

        private void cargarArticulos(List<PendienteServirArticulo> pedidos) {
            if (pedidos != null) {
                if (ImprimirTercerosActivity.this.pedidos == null) {
                    ImprimirTercerosActivity.this.pedidos = new ArrayList<>();
                } else {
                    ImprimirTercerosActivity.this.pedidos.clear();
                }
                ImprimirTercerosActivity.this.pedidos.addAll(pedidos);

                // The adapter is created once on the first successful load and bound to the shared
                // list; later loads only notify it.
                if (adapter == null) {
                    adapter = new ImprimirTerceroAdapter(getApplicationContext(), ImprimirTercerosActivity.this.pedidos, nombreUnidad);
                    lv.setAdapter(adapter);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }
}
