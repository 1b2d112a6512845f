/*
 * Loads the orders for one state of the reverse picking split. In the serve and cancel modes it
 * also lets the user mark orders and send them to a new state. loadActivity reads the estado
 * extra, sets up the title, button and adapter, starts the order request and, outside the
 * all-orders mode, asks for a ticket. Each server reply comes back through onAsyncTaskReturn,
 * which routes it by method name. The ticket is stored, the order list refills pedidos, and a
 * state change reply asks for a new ticket and reloads the orders on success.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ServirPedidosAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ListaString;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.rest.Peticion;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Pedidos del reparto de picking inverso según el extra "estado": -1 los muestra todos, 5 los que
 * se pueden servir y 6 los que se pueden cancelar. En los dos últimos se marcan pedidos y el botón
 * les cambia el estado.
 */
public class RepartoPickingInversoPedidosActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {

    /**
     * This sentinel marks the show-all mode and is also the default when the extra is missing. In
     * this mode rows cannot be marked and the button is hidden.
     */
    private final int ESTADO_TODOS = -1;
    /**
     * This is the only state with its own title. Any estado other than -1 and 5, for example 6,
     * gets the cancel title.
     */
    private final int ESTADO_SERVIR = 5;

    private ListView lv;
    private TextView lblSinPedidos;
    private Button btnCambiarEstado;

    private Llamadas llamadas;
    private ProgressDialog dialog;
    /**
     * The ticket is filled from the getTicket reply and sent with each state change request.
     */
    private String ticket;

    private int estado;
    /**
     * This list is shared with the adapter and refilled in place by validarPedidos. The marks live
     * in each Pedido's seleccionado flag.
     */
    private List<Pedido> pedidos;
    private ServirPedidosAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparto_picking_inverso_pedidos);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if (!Comun.cargarCreate(this))
            return;

        // This call must run before the listeners below are set, because it assigns lv and
        // btnCambiarEstado.
        loadActivity();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the order's seleccionado flag and redraws the list. In the
                // all-orders mode taps do nothing.
                if (estado != ESTADO_TODOS) {
                    Pedido p = pedidos.get(position);
                    p.setSeleccionado(!p.isSeleccionado());
                    adapter.notifyDataSetChanged();
                }
            }
        });

        btnCambiarEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cambiarEstado();
            }
        });
    }

    private void loadActivity() {
        llamadas = new Llamadas(this, this);

        lv = findViewById(R.id.lvRepartoPickingInversoPedidos);
        lblSinPedidos = findViewById(R.id.lblRepartoPickingInversoPedidosSinPedidos);
        btnCambiarEstado = findViewById(R.id.btnRepartoPickingInversoPedidosCambiarEstado);

        Bundle extras = getIntent().getExtras();
        // getInt falls back to -1 when the key is absent, and a null bundle also gives -1.
        estado = extras != null ? extras.getInt("estado", ESTADO_TODOS) : ESTADO_TODOS;

        // The same string resource is used for both the action bar title and the button text. For
        // example, estado 5 gives servir_pedidos on both.
        int titulo = estado == ESTADO_TODOS ? R.string.pedidos : (estado == ESTADO_SERVIR ? R.string.servir_pedidos : R.string.cancelar_pedidos);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setIcon(R.mipmap.ic_launcher);
            ab.setTitle(getString(titulo));
        }

        btnCambiarEstado.setText(titulo);
        btnCambiarEstado.setVisibility(estado == ESTADO_TODOS ? View.GONE : View.VISIBLE);

        pedidos = new ArrayList<>();
        adapter = new ServirPedidosAdapter(getApplicationContext(), pedidos);
        lv.setAdapter(adapter);

        cargarPedidos();

        // The ticket is only needed to change states, so the read-only mode never requests one.
        if (estado != ESTADO_TODOS)
            llamadas.ticket();
    }

    private void cargarPedidos() {
        Peticion peticion = new Peticion();
        peticion.setMetodo(Metodos.getPedidosCambioEstado());
        peticion.setParametros("");
        // The params stay empty and the state is sent as text, so 5 becomes "5".
        peticion.setParametro1(String.valueOf(estado));

        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_pedidos));
        new EjecucionAsyncTask(this, this, peticion, PedidosResponse.class, dialog).execute();
    }

    private void cambiarEstado() {
        ListaString seleccionados = new ListaString();
        // Ids are collected as strings in list order. With orders 12 and 15 marked the list is
        // ["12","15"], and parametro1 carries the current estado.
        for (Pedido p : pedidos) {
            if (p.isSeleccionado())
                seleccionados.getLista().add(String.valueOf(p.getId()));
        }

        // When nothing is marked, the error sound plays, the message screen opens, and no request
        // is sent.
        if (seleccionados.getLista().isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.seleccione_el_pedido));
            return;
        }

        Peticion peticion = new Peticion();
        peticion.setMetodo(Metodos.setCambioEstadoPedidoInternet());
        peticion.setParametros(seleccionados);
        peticion.setParametro1(String.valueOf(estado));

        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cambiando_estado_pedidos));
        // Unlike the load request, this request carries the stored ticket.
        new EjecucionAsyncTask(this, this, peticion, Respuesta.class, ticket, dialog).execute();
    }

    private void validarPedidos(Object resultado) {
        String msg = "";
        PedidosResponse r = (PedidosResponse) resultado;

        if (r != null && r.getRespuesta() != null) {
            if (r.getRespuesta().getId() == 1) {
                // The old Pedido objects, and the marks on them, are dropped and replaced by the
                // server's orders.
                pedidos.clear();
                pedidos.addAll(r.getPedido());
                adapter.notifyDataSetChanged();

                // The no-orders label is updated only after a successful load, and it shows when
                // zero orders came back. An error leaves the previous rows and label as they were.
                lblSinPedidos.setVisibility(pedidos.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                msg = r.getRespuesta().getMensaje();
            }
        } else {
            msg = getString(R.string.error_cargar_pedidos);
        }

        if (!msg.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    private void validarCambioEstado(Object resultado) {
        Respuesta r = (Respuesta) resultado;
        // A new ticket is requested after every state change reply, whether it succeeded or
        // failed.
        llamadas.ticket();

        // Id 1 means success. A failure shows the server's message, or a generic one when there
        // was no reply.
        if (r != null && r.getId() == 1) {
            Comun.sonidoCorrecto(this);
            Toast.makeText(getApplicationContext(), R.string.estado_pedidos_cambiado_correctamente, Toast.LENGTH_LONG).show();
            // The reload shows the orders that still match estado after the change.
            cargarPedidos();
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, r != null ? r.getMensaje() : getString(R.string.error_cambiar_estado_pedidos));
        }
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object resultado) {
        // metodo is compared against these literal method names, and any other value is ignored.
        switch (metodo) {
            case "getTicket":
                ticket = llamadas.validarTicket(resultado);
                break;
            case "getPedidosCambioEstado":
                validarPedidos(resultado);
                break;
            case "setCambioEstadoPedidoInternet":
                validarCambioEstado(resultado);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refrescar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh item reloads the orders and leaves the stored ticket as it is.
        if (item.getItemId() == R.id.actualizar) {
            cargarPedidos();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
