/*
 * Loads the pending orders for a customer and centre, or for a load, depending on the "tipo"
 * extra, and lets the user tick them and assign them through Llamadas. One of two AsyncTasks fills
 * the shared pedidos list and its adapter. The select and deselect buttons flip every order's
 * flag, and the "siguiente" menu item copies the ticked orders into the static
 * LineaExpedicion.pedidosSeleccionados before starting the assignment call. That call's result
 * comes back through onAsyncTaskReturn; on success the shipment filter screen opens for a result,
 * and a RESULT_OK from it is passed up as this activity closes.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.PedidoExpedicionAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Expedicion;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.List;

/**
 * Implements the listener so that Llamadas, built with this activity as its listener, can report
 * the assignment result through onAsyncTaskReturn.
 */
public class ExpedicionMercanciaSecondActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {

    private TextView lblInfo;
    private ListView lvPedidos;
    private ImageButton btnCheck, btnUnCheck;
    /**
     * dialog is shared by the customer load task and the assignment call, while dialog2 is used
     * only by the load-by-load task.
     */
    private ProgressDialog dialog, dialog2;
    /**
     * Stays null until a load task returns at least one order; until then the buttons and the
     * "siguiente" item show nothing.
     */
    private List<Pedido> pedidos;

    private LineaExpedicion lineaExpedicion;
    private Llamadas llamadas;

    private PedidoExpedicionAdapter pedidoAdapter;

    private String centro, carga, cliente, nombreCliente;
    private Bundle extras;

    /**
     * Request code for the filter screen opened after a successful assignment; onActivityResult
     * matches on it.
     */
    private final int SALIR_EXPEDICION_REQ = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_mercancia_second);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views are bound and orders requested only when Comun.cargarCreate returns true.
        if(Comun.cargarCreate(this))
            loadActivity();
    }

    private void loadActivity() {

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.exped_mercancia));
        }

        lblInfo = findViewById(R.id.lblExpedicionMercancia2Tipo);
        btnCheck = findViewById(R.id.btnExpedicionMercancia2Seleccion);
        btnUnCheck = findViewById(R.id.btnExpedicionMercancia2Deseleccion);
        lvPedidos = findViewById(R.id.lvExpedicionMercancia2Pedidos);

        lineaExpedicion = new LineaExpedicion(this);
        llamadas = new Llamadas(this, this);

        // Extras are read without a null check, so this screen must be started with an extras
        // bundle.
        extras = getIntent().getExtras();

        // A missing string extra becomes "", so the later calls and labels never receive null.
        centro = extras.getString("centro") != null ? extras.getString("centro") : "";
        carga = extras.getString("carga") != null ? extras.getString("carga") : "";
        cliente = extras.getString("cliente") != null ? extras.getString("cliente") : "";
        nombreCliente = extras.getString("nombreCliente") != null ? extras.getString("nombreCliente") : "";

        // Tipo 2 loads by customer and tipo 3 by load; any other value, including 0 when the extra
        // is absent, leaves the label empty and loads nothing.
        setInfo(extras.getInt("tipo"));

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkUncheckAll(pedidos, true);
            }
        });

        btnUnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkUncheckAll(pedidos, false);
            }
        });
    }

    private void setInfo(int tipo) {

        switch (tipo) {

            case 2:
                lblInfo.setText(nombreCliente);
                // Argument order matters: the task reads cliente from index 0 and centro from
                // index 1.
                new ExpedicionMercanciaSecondActivity.CargarPedidosClienteTask().execute(cliente, centro);
                break;

            case 3:
                lblInfo.setText(carga);
                new ExpedicionMercanciaSecondActivity.CargarPedidosCargaTask().execute(carga);
                break;
        }
    }

    private void checkUncheckAll(List<Pedido> pedidos, boolean check) {

        if (pedidos != null) {

            for (Pedido pedido : pedidos) {

                pedido.setSeleccionado(check);
            }

            // pedidoAdapter is always set in the same step as pedidos, so it exists whenever the
            // list is non-null.
            pedidoAdapter.notifyDataSetChanged();
        }
    }

    private void seleccionarPedidos(List<Pedido> pedidos) {

        // Clearing first keeps repeated presses of "siguiente" from adding the same orders twice.
        lineaExpedicion.clearPedidosSeleccionados();

        if (pedidos != null) {

            for (Pedido pedido : pedidos) {

                if (pedido.isSeleccionado())
                    LineaExpedicion.pedidosSeleccionados.add(pedido);
            }

            // With five orders of which two are ticked, the list holds those two and the
            // assignment starts; with none ticked only a toast appears.
            if (LineaExpedicion.pedidosSeleccionados.isEmpty())
                    Toast.makeText(getApplicationContext(), R.string.no_seleccionado_pedidos, Toast.LENGTH_SHORT).show();
            else
                asignarPedidosSalida();
        }
    }

    private void asignarPedidosSalida() {

        // The dialog is created once and afterwards only its message is replaced.
        if (dialog == null) {

            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.asignando_pedidos));
        } else {

            dialog.setMessage(getString(R.string.asignando_pedidos));
        }

        // The outcome returns asynchronously through onAsyncTaskReturn under the method name
        // "asignarPedidosSalida".
        llamadas.asignarPedidosSalida(dialog);
    }

    /**
     * A null result gives a generic error, a reply with id 1 counts as success, and any other id
     * shows the server's message.
     */
    private void validarAsignarPedidosSalida(Object result) {

        boolean error = false;
        String mensaje = "";
        Respuesta respuesta;

        if (result != null) {

            respuesta = (Respuesta)result;

            if (respuesta.getId() == 1) {

                mensaje = getString(R.string.pedidos_asignados_correctamente);
            } else {

                error = true;
                mensaje = respuesta.getMensaje();
            }
        } else {

            error = true;
            mensaje = getString(R.string.error_asignar_pedidos);
        }

        // When the server reply carries an empty message, no sound or screen is shown.
        if (!mensaje.isEmpty()) {

            if (error) {

                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensaje);
            } else {

                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                Comun.sonidoCorrecto(this);
                // Opened for a result so that onActivityResult can close this screen once the
                // filter screen reports RESULT_OK.
                Pantallas.goFiltroExpedicion(this, "", false, SALIR_EXPEDICION_REQ);
            }
        }
    }

    private class CargarPedidosCargaTask extends AsyncTask<String, Void, PedidosResponse> {

        @Override
        protected void onPreExecute() {
            // The dialog is shown only if the activity is not already finishing.
            dialog2 = Comun.rellenaDialog(ExpedicionMercanciaSecondActivity.this, dialog2, getResources().getString(R.string.cargando_pedidos));

            if (!isFinishing())
                dialog2.show();
        }

        @Override
        protected PedidosResponse doInBackground(String... cargas) {

            Expedicion expedicion = new Expedicion();
            expedicion.setCarga(cargas[0]);

            // Sends an Expedicion holding only the load code, with the shared credentials, and
            // returns the parsed PedidosResponse; a null return is handled as a load failure.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPedidosCarga(), Comun.usuario, Comun.password, expedicion, PedidosResponse.class);
        }

        @Override
        protected void onPostExecute(PedidosResponse response) {

            String error = "";

            if (response != null) {

                // Id 1 is success; any other id surfaces the server message as the error.
                switch (response.getRespuesta().getId()) {

                    case 1:

                        // An empty order list is treated as an error: the activity finishes, but
                        // the error screen is still opened from it.
                        if (response.getPedido().size() == 0) {

                            error = getString(R.string.carga_sin_pedidos_pendientes);
                            finish();
                        } else {

                            pedidos = response.getPedido();
                            // The adapter holds the same list object, so flag changes from
                            // checkUncheckAll appear after notifyDataSetChanged.
                            pedidoAdapter = new PedidoExpedicionAdapter(getApplicationContext(), pedidos, true);
                            lvPedidos.setAdapter(pedidoAdapter);
                        }
                        break;

                    default:
                        error = response.getRespuesta().getMensaje();
                        break;
                }
            } else {

                error = getString(R.string.error_cargar_pedidos);
            }

            if (!error.equals("")) {

                Comun.sonidoError(ExpedicionMercanciaSecondActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionMercanciaSecondActivity.this, error);
            }

            // Reached on every outcome, so the progress dialog is always dismissed.
            if (dialog2.isShowing())
                dialog2.dismiss();
        }
    }

    private class CargarPedidosClienteTask extends AsyncTask<String, Void, PedidosResponse> {

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionMercanciaSecondActivity.this, dialog, getResources().getString(R.string.cargando_pedidos));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected PedidosResponse doInBackground(String... cargas) {

            Expedicion expedicion = new Expedicion();
            expedicion.setCliente(cargas[0]);
            expedicion.setCentro(cargas[1]);

            // Same request as the load task, but the Expedicion carries cliente and centro instead
            // of a load code.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPedidosCliente(), Comun.usuario, Comun.password, expedicion, PedidosResponse.class);
        }

        @Override
        protected void onPostExecute(PedidosResponse response) {

            String error = "";

            if (response != null) {

                switch (response.getRespuesta().getId()) {

                    case 1:

                        if (response.getPedido().size() == 0) {

                            error = getString(R.string.cliente_sin_pedidos_pendientes);
                            finish();
                        } else {

                            pedidos = response.getPedido();
                            pedidoAdapter = new PedidoExpedicionAdapter(getApplicationContext(), pedidos, true);
                            lvPedidos.setAdapter(pedidoAdapter);
                        }
                        break;

                    default:
                        error = response.getRespuesta().getMensaje();
                        break;
                }
            } else {

                error = getString(R.string.error_cargar_pedidos);
            }

            // Unlike the load-by-load task, no error sound is played here.
            if (!error.equals("")) {

                Pantallas.goMostrarMensajeError(ExpedicionMercanciaSecondActivity.this, error);
            }

            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    public void onAsyncTaskReturn(String metodo, Object result) {

        // Only "asignarPedidosSalida" is handled; results under any other method name are ignored.
        switch (metodo) {

            case "asignarPedidosSalida":
                validarAsignarPedidosSalida(result);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancel, keeps this screen open so the user can change the
        // selection.
        if (requestCode == SALIR_EXPEDICION_REQ && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_expedicion_mercancia, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;

        switch (item.getItemId()) {

            // Returns true to consume the "siguiente" item; any other item returns false.
            case R.id.siguiente:
                seleccionarPedidos(pedidos);
                result = true;
                break;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed so they do not outlive the activity's window.
        super.onDestroy();

        //Destruimos el dialog si está mostrado
        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }

        if (dialog2 != null && dialog2.isShowing()) {

            dialog2.dismiss();
        }
    }
}
