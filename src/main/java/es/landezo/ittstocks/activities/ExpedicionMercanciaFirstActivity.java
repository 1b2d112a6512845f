/*
 * Offers three ways into goods dispatch: open the dispatch filter for the next order, or load into
 * one shared ListView either the clients or the loads that have pending dispatches. Both loads run
 * asynchronously and return through onAsyncTaskReturn, which replaces the list adapter with one
 * for the kind just loaded, so the list shows clients or loads, never both. Tapping a row checks
 * the item type in the current adapter and opens the second dispatch screen with tipo 2 and client
 * data, or tipo 3 and the load number. When the filter screen returns RESULT_OK, this screen
 * closes too.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.CargaExpedicionAdapter;
import es.landezo.ittstocks.adapters.ClienteExpedicionAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.CargasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ClientesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Entrada de la expedición de mercancía: el siguiente pedido (filtro de expedición), o los pedidos
 * de un cliente (tipo 2) o de una carga (tipo 3) en ExpedicionMercanciaSecondActivity.
 */
public class ExpedicionMercanciaFirstActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {
    /**
     * Request code for the filter screen. onActivityResult matches it so that this screen finishes
     * when the filter returns RESULT_OK.
     */
    private static final int SALIR_EXPEDICION_REQ = 1;

    private ListView lv;
    /**
     * Backing lists for the two adapters. Each one is cleared and refilled on a successful load,
     * so a repeated load replaces the rows instead of appending to them.
     */
    private List<Cliente> clientes = new ArrayList<>();
    private List<Carga> cargas = new ArrayList<>();
    private Llamadas llamadas;
    /**
     * Shared progress dialog. It is passed to Comun.rellenaDialog on each load, replaced by the
     * value that call returns, and dismissed in onDestroy if it is still showing.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_mercancia_first);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // When Comun.cargarCreate returns false, setup stops here, so no views or listeners are
        // wired.
        if (!Comun.cargarCreate(this))
            return;

        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setTitle(getString(R.string.expedicion_mercancia));

        llamadas = new Llamadas(this, this);
        lv = findViewById(R.id.lvExpedicionMercancia1);
        Button btnSiguiente = findViewById(R.id.btnExpedicionMercancia1Siguiente);
        Button btnClientes = findViewById(R.id.btnExpedicionMercancia1Clientes);
        Button btnCargas = findViewById(R.id.btnExpedicionMercancia1Cargas);

        btnSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes an empty string and false to the filter screen; the request code lets
                // this screen close when the filter returns RESULT_OK.
                Pantallas.goFiltroExpedicion(ExpedicionMercanciaFirstActivity.this, "", false, SALIR_EXPEDICION_REQ);
            }
        });
        btnClientes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = Comun.rellenaDialog(ExpedicionMercanciaFirstActivity.this, dialog, getString(R.string.cargando_terceros));
                // The clients call runs through EjecucionAsyncTask with ClientesResponse as the
                // expected type. Its result reaches onAsyncTaskReturn under the name
                // Metodos.getClientesExpediciones().
                new EjecucionAsyncTask(ExpedicionMercanciaFirstActivity.this, ExpedicionMercanciaFirstActivity.this,
                        Metodos.getClientesExpediciones(), null, ClientesResponse.class, dialog).execute();
            }
        });
        btnCargas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = Comun.rellenaDialog(ExpedicionMercanciaFirstActivity.this, dialog, getString(R.string.cargando));
                // The result of this call is matched in onAsyncTaskReturn by the literal name
                // "getCargas" rather than a Metodos constant, so the two must stay equal.
                llamadas.getCargas(dialog);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posicion, long l) {
                Intent intent = new Intent(ExpedicionMercanciaFirstActivity.this, ExpedicionMercanciaSecondActivity.class);
                Bundle b = new Bundle();
                // Reads the item from the adapter currently set, not from clientes or cargas, so
                // the row type follows whichever list was loaded last.
                Object item = lv.getAdapter().getItem(posicion);
                if (item instanceof Cliente) {
                    Cliente cliente = (Cliente) item;
                    b.putInt("tipo", 2);
                    b.putString("cliente", cliente.getCodigo());
                    b.putString("centro", cliente.getCentro());
                    b.putString("nombreCliente", cliente.getNombreFiscal());
                } else {
                    b.putInt("tipo", 3);
                    // The load number travels as a String; for example, load 57 is sent as "57".
                    b.putString("carga", String.valueOf(((Carga) item).getNumero()));
                }
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object respuesta) {
        String mensaje = "";
        if (metodo.equals(Metodos.getClientesExpediciones())) {
            ClientesResponse r = (ClientesResponse) respuesta;
            // Success needs a non-null response whose Respuesta id is 1. Any other id shows the
            // server's message, and a missing response or Respuesta shows the local load-error
            // text.
            if (r != null && r.getRespuesta() != null && r.getRespuesta().getId() == 1) {
                clientes.clear();
                clientes.addAll(r.getCliente());
                // A new adapter is built on every load, which also replaces a loads adapter if one
                // was showing.
                lv.setAdapter(new ClienteExpedicionAdapter(getApplicationContext(), clientes));
                // A successful but empty list is still reported to the user, with its own message
                // saying there are no pending orders.
                if (clientes.isEmpty())
                    mensaje = getString(R.string.cliente_sin_pedidos_pendientes);
            } else
                mensaje = r != null && r.getRespuesta() != null ? r.getRespuesta().getMensaje() : getString(R.string.error_cargar_terceros);
        } else if (metodo.equals("getCargas")) {
            CargasResponse r = (CargasResponse) respuesta;
            if (r != null && r.getRespuesta() != null && r.getRespuesta().getId() == 1) {
                cargas.clear();
                cargas.addAll(r.getCarga());
                lv.setAdapter(new CargaExpedicionAdapter(getApplicationContext(), cargas));
                if (cargas.isEmpty())
                    mensaje = getString(R.string.carga_sin_pedidos_pendientes);
            } else
                mensaje = r != null && r.getRespuesta() != null ? r.getRespuesta().getMensaje() : getString(R.string.error_cargar_cargas);
        }
        // Any non-empty message plays the error sound and opens the error screen. An unrecognised
        // method name leaves mensaje empty, so nothing is shown.
        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SALIR_EXPEDICION_REQ && resultCode == RESULT_OK)
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the screen is destroyed, for example while
        // a load is running.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
