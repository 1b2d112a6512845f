/*
 * Shows the outgoing orders returned by a REST service, filtered by the transport agency and/or
 * third party passed in the launching intent, and lets the user modify or cancel one from a
 * long-press menu. onCreate finds the views, attaches the two radio-group listeners and checks the
 * first visible filter button, and that check starts CargarPedidosTask. The task refills the
 * shared pedidos list that feeds the adapter. A long-press stores the chosen order in pActual and
 * the action in tipoMensaje, and a yes in the confirmation dialog reaches onSi, which opens the
 * expedition screen or runs AnularExpedicionTask. Cancelling sends the ticket fetched by
 * GetTicketTask, and a fresh ticket is requested after each server answer.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.PedidosPdaAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.PedidosPda;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the confirmation fragment's listener so that its yes button calls back into onSi.
 */
public class ExpedicionSinPedidoPedidosActivity extends AppCompatActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener {

    private TextView lblNumero, lblAgencia, lblTercero;
    private LinearLayout lytAgencia, lytTercero;
    private ListView lv;

    private RadioGroup rgFiltro1, rgFiltro2;
    private RadioButton rbAgenciaTercero, rbAgencia, rbTercero, rbTodos;

    /**
     * Both ids come from the intent extras and stay 0 when they are not supplied, and cargarInicio
     * hides the matching filters for a zero id.
     */
    private long idAgenciaTransporte, idTercero;

    private ProgressDialog dialog, dialog2;

    /**
     * Holds the order last chosen from the context menu; onSi and eliminarPedido read it, and a
     * successful cancel removes it from pedidos.
     */
    private Pedido pActual;
    private List<Pedido> pedidos;
    private PedidosPdaAdapter adapter;

    /**
     * Built by GetTicketTask as Comun.idPDA followed by the server message, and sent with every
     * cancel request; it stays null until the first ticket arrives.
     */
    private String ticket;

    /**
     * 1 means modify and 2 means delete; selectPedido sets it before the dialog opens and onSi
     * reads it after confirmation.
     */
    private int tipoMensaje;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_sin_pedido_pedidos);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // The screen is built and loaded only when Comun.cargarCreate returns true.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            // The listeners are attached after loadActivity has cleared both groups, so the check
            // made by setCheck is the first one that triggers a load.
            rgFiltro1.setOnCheckedChangeListener(listener1);
            rgFiltro2.setOnCheckedChangeListener(listener2);

            setCheck();

            lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                    // Item ids 0 and 1 are the values the switch below maps to tipoLlamada 1
                    // (modify) and 2 (delete).
                    menu.add(0, 0, 0, getString(R.string.modificar_pedido));
                    menu.add(1, 1, 1, getString(R.string.eliminar_pedido));

                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);

                        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                // The menu info carries the adapter position of the long-pressed
                                // row, which indexes pedidos in selectPedido.
                                AdapterView.AdapterContextMenuInfo info =
                                        (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

                                switch (item.getItemId()) {

                                    case 0: { // MODIFICAR
                                        // MODIFICAR PEDIDO
                                        selectPedido(info.position, 1);
                                        return true;
                                    }

                                    case 1: { // ELIMINAR
                                        // ELIMINAR PEDIDO
                                        selectPedido(info.position, 2);
                                        return true;
                                    }

                                    default:
                                        return false;

                                }

                            }

                        });

                    }
                }
            });

        }
    }

    /**
     * Both groups route to checkBoton, which tells them apart by the group argument.
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            checkBoton(group, checkedId);
        }
    };

    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            checkBoton(group, checkedId);
        }
    };

    private void loadActivity() {

        // ACTIONBAR
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setIcon(R.mipmap.ic_launcher);
            ab.setTitle(getString(R.string.filtrar_pedidos));
        }

        lblNumero = findViewById(R.id.lblPedidosNumero);
        lblAgencia = findViewById(R.id.lblPedidosAgencia);
        lblTercero = findViewById(R.id.lblPedidosTercero);

        lytAgencia = findViewById(R.id.lytPedidosAgencia);
        lytTercero = findViewById(R.id.lytPedidosTercero);

        lv = findViewById(R.id.lvPedidos);

        // RADIO BUTTONS
        rgFiltro1 = findViewById(R.id.rgPedidosFiltro);
        rgFiltro2 = findViewById(R.id.rgPedidosFiltro2);

        rbAgenciaTercero = findViewById(R.id.rbPedidosFiltroAgenciaTercero);
        rbAgencia = findViewById(R.id.rbPedidosFiltroAgencia);
        rbTercero = findViewById(R.id.rbPedidosFiltroTercero);
        rbTodos = findViewById(R.id.rbPedidosFiltroTodos);

        idAgenciaTransporte = 0;
        idTercero = 0;
        tipoMensaje = 1;

        // ocultar lyts
        lytTercero.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong returns 0 for a missing key, so an absent id reads as no filter.
            idAgenciaTransporte = bundle.getLong("idAgenciaTransporte");
            idTercero = bundle.getLong("idTercero");

            String agencia = "";
            if (bundle.getString("nombreAgencia") != null)
                agencia = bundle.getString("nombreAgencia");

            String tercero = "";
            if (bundle.getString("nombreTercero") != null)
                tercero = bundle.getString("nombreTercero");

            lblAgencia.setText(agencia);
            lblTercero.setText(tercero);

            cargarInicio();
        }

        // Clearing here, before the listeners exist, starts no load.
        rgFiltro1.clearCheck();
        rgFiltro2.clearCheck();

        // Requests the ticket up front so that a cancel made from this screen has one to send.
        nuevoTicket();

    }

    private void cargarInicio() {

        // INVISIBLE keeps the label's space in the layout, while the radio buttons below use GONE
        // and take no space.
        lytAgencia.setVisibility(idAgenciaTransporte == 0 ? View.INVISIBLE : View.VISIBLE);
        lytTercero.setVisibility(idTercero == 0 ? View.INVISIBLE : View.VISIBLE);

        if (idAgenciaTransporte > 0 && idTercero > 0)
            rbAgenciaTercero.setVisibility(View.VISIBLE);
        else
            rbAgenciaTercero.setVisibility(View.GONE);

        rbAgencia.setVisibility(idAgenciaTransporte == 0 ? View.GONE : View.VISIBLE);
        rbTercero.setVisibility(idTercero == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Checks the most specific visible filter, in the order combined, agency, third party, all.
     * With the ids from the example above, rbAgencia is checked and its listener loads orders with
     * (5, 0).
     */
    private void setCheck() {

        if (rbAgenciaTercero.getVisibility() == View.VISIBLE)
            rbAgenciaTercero.setChecked(true);
        else {
            if (rbAgencia.getVisibility() == View.VISIBLE)
                rbAgencia.setChecked(true);
            else {
                if (rbTercero.getVisibility() == View.VISIBLE)
                    rbTercero.setChecked(true);
                else
                    rbTodos.setChecked(true);
            }
        }

    }

    /**
     * The two groups act as one exclusive set. Picking a button in one group clears the other, and
     * its listener is detached while it is cleared so checkBoton isn't re-entered; the -1 sent for
     * a cleared group is also ignored.
     */
    private void checkBoton(RadioGroup group, int checkedId) {
        if (checkedId != -1) {
            if (group.equals(rgFiltro1)) {
                rgFiltro2.setOnCheckedChangeListener(null);
                rgFiltro2.clearCheck();
                rgFiltro2.setOnCheckedChangeListener(listener2);

                // In this group only the agency and all-orders ids start a load; the other ids
                // reach a bare break.
                switch (checkedId) {

                    default:
                    case R.id.rbPedidosFiltroAgenciaTercero:
                        break;

                    case R.id.rbPedidosFiltroAgencia: {
                        cargarPedidos(idAgenciaTransporte, 0);
                        break;
                    }

                    case R.id.rbPedidosFiltroTercero:
                        break;

                    case R.id.rbPedidosFiltroTodos: {
                        cargarPedidos(0, 0);
                        break;
                    }

                }
            } else {
                rgFiltro1.setOnCheckedChangeListener(null);
                rgFiltro1.clearCheck();
                rgFiltro1.setOnCheckedChangeListener(listener1);

                // In this group the combined and third-party ids start a load, with 0 passed for
                // any id the filter does not use.
                switch (checkedId) {

                    default:
                        break;

                    case R.id.rbPedidosFiltroAgenciaTercero: {
                        cargarPedidos(idAgenciaTransporte, idTercero);
                        break;
                    }

                    case R.id.rbPedidosFiltroTercero: {
                        cargarPedidos(0, idTercero);
                        break;
                    }

                }
            }
        }
    }

    private void cargarPedidos(long idAgenciaTransporte, long idTercero) {
        // Each checked filter starts a new task, whose two Long arguments become params[0] and
        // params[1].
        new CargarPedidosTask().execute(idAgenciaTransporte, idTercero);
    }

    private void selectPedido(int position, int tipoLlamada) {
        // A position is used only while pedidos holds data, because the adapter shows that same
        // list.
        if (pedidos != null && !pedidos.isEmpty()) {
            pActual = pedidos.get(position);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tipoMensaje = tipoLlamada;

                    // Only the delete word is lowercased before it is placed in the question.
                    String titulo = tipoMensaje == 1 ? getString(R.string.modificar)
                            : getString(R.string.eliminar).toLowerCase();

                    String mensaje = getString(R.string.desea) + " " + titulo + " "
                            + getString(R.string.el_pedido) + pActual.getSerie() + " " + pActual.getNumero() + "?";
                    // The confirmation fragment's yes answer comes back through onSi, which uses
                    // the tipoMensaje stored above.
                    MensajeSimpleSiFragment.newInstance(getString(R.string.modificar_pedido), mensaje)
                            .show(getSupportFragmentManager(), "tagSelectPedido");
                }
            });

        }
    }

    private void nuevoTicket() {
        new GetTicketTask().execute();
    }

    private void eliminarPedido() {
        // The order id and its load id go to the task as params[0] and params[1].
        if (pActual != null)
            new AnularExpedicionTask().execute(pActual.getId(), pActual.getIdCarga());
        else {
            // Runs when no order has been chosen yet, playing the error sound and asking the user
            // to select an order.
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.seleccione_el_pedido,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // The dialogs are dismissed here because the tasks' onPostExecute methods return early
        // once the activity is destroyed.
        super.onDestroy();

        // cerrar diálogo
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (dialog2 != null && dialog2.isShowing())
            dialog2.dismiss();
    }

    @Override
    public void onSi() {
        // Modify opens the order's expedition screen; delete cancels its expedition.
        if (tipoMensaje == 1) {
            // MODIFICAR PEDIDO
            Pantallas.goExpedicionSinPedido(this, pActual.getId(), pActual.getIdCarga(), pActual.getSerie(), pActual.getNumero(), true, 0);
        } else { // ELIMINAR PEDIDO
            eliminarPedido();
        }
    }

    /**
     * Fetches orders for the given agency and third-party ids and shows them in the list behind a
     * progress dialog.
     */
    private class CargarPedidosTask extends AsyncTask<Long, Void, PedidosResponse> {

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionSinPedidoPedidosActivity.this, dialog,
                    getString(R.string.cargando_pedidos));
            // The dialog is shown only while the activity is not finishing.
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected PedidosResponse doInBackground(Long... params) {
            PedidosPda consulta = new PedidosPda();
            consulta.setIdAgenciaTransporte(params[0]);
            consulta.setIdTercero(params[1]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getPedidosPda(), Comun.usuario, Comun.password, consulta, PedidosResponse.class);
        }

        @Override
        protected void onPostExecute(PedidosResponse response) {
            // The result is dropped once the activity is destroyed, and onDestroy has already
            // closed the dialog.
            if (ExpedicionSinPedidoPedidosActivity.this.isDestroyed())
                return;

            String msg = "";

            if (response != null) {
                // A respuesta id of 1 means success; any other id shows the server's message
                // instead.
                if (response.getRespuesta().getId() == 1) {
                    List<Pedido> carga = response.getPedido();
                    if (carga != null && !carga.isEmpty()) {
                        cargarPedidos(response.getPedido());
                        lblNumero.setText(pedidos.size() + " " + getString(R.string.pedido_s));
                    } else {
                        // An empty result still empties the list and sets the label, and its
                        // message is shown on the error screen below.
                        msg = getString(R.string.sin_pedidos);
                        if (pedidos == null)
                            pedidos = new ArrayList<>();
                        else
                            pedidos.clear();

                        lblNumero.setText(getString(R.string.no_pedidos));
                    }

                    // The adapter is created once, on the first result, and later results only
                    // notify it, because the list object it was given is refilled in place.
                    if (adapter == null) {
                        adapter = new PedidosPdaAdapter(getApplicationContext(), pedidos);
                        lv.setAdapter(adapter);
                    } else
                        adapter.notifyDataSetChanged();
                } else
                    msg = response.getRespuesta().getMensaje();

            } else
                msg = getString(R.string.error_cargar_pedidos);

            // Any non-empty message, including the no-orders one, opens the error screen.
            if (!msg.isEmpty())
                Pantallas.goMostrarMensajeError(ExpedicionSinPedidoPedidosActivity.this, msg);

            // cerrar diálogo
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }

        /**
         * Clears and refills the activity's list instead of replacing it, so the list handed to
         * the adapter stays the one it shows. The parameter shadows the field, which is why the
         * field is reached through the outer instance.
         */
        private void cargarPedidos(List<Pedido> pedidos) {
            if (pedidos != null) {
                if (ExpedicionSinPedidoPedidosActivity.this.pedidos == null)
                    ExpedicionSinPedidoPedidosActivity.this.pedidos = new ArrayList<>();
                else
                    ExpedicionSinPedidoPedidosActivity.this.pedidos.clear();

                ExpedicionSinPedidoPedidosActivity.this.pedidos.addAll(pedidos);
            }
        }

    }

    /**
     * Runs without a progress dialog; on failure it plays the error sound and shows the error
     * screen.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Respuesta doInBackground(Void... voids) {

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(),
                    Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String msg = "";

            if (respuesta != null) {

                // On success the ticket is the device id joined to the returned text.
                if (respuesta.getId() == 1)
                    ticket = Comun.idPDA + respuesta.getMensaje();
                else
                    msg = respuesta.getMensaje();

            } else
                msg = getString(R.string.error_cargar_ticket);

            if (!msg.equals("")) {
                Comun.sonidoError(ExpedicionSinPedidoPedidosActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionSinPedidoPedidosActivity.this, msg);
            }
        }

    }

    /**
     * Cancels the chosen order's expedition on the server, sending the current ticket, and updates
     * the list when the server reports success.
     */
    private class AnularExpedicionTask extends AsyncTask<Long, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(ExpedicionSinPedidoPedidosActivity.this, dialog2,
                    getString(R.string.eliminando_pedido));
            if (!isFinishing())
                dialog2.show();
        }

        @Override
        protected Respuesta doInBackground(Long... params) {
            PedidosPda consulta = new PedidosPda();
            consulta.setIdPedidoSalida(params[0]);
            consulta.setIdCarga(params[1]);

            // Unlike the other calls, this request also sends the ticket.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.anularExpedicion(), Comun.usuario, Comun.password, ticket,
                    consulta, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            if (ExpedicionSinPedidoPedidosActivity.this.isDestroyed())
                return;

            String msg = "";
            boolean error = false;

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    msg = getString(R.string.pedido_eliminado_correctamente);

                    Comun.sonidoCorrecto(ExpedicionSinPedidoPedidosActivity.this);

                    if (pedidos != null && !pedidos.isEmpty()) {
                        // Removes the chosen order by object equality, after which the count label
                        // is rebuilt. For example, 3 orders become 2, and 1 becomes the no-orders
                        // text.
                        pedidos.remove(pActual);

                        adapter.notifyDataSetChanged();

                        lblNumero.setText(pedidos.isEmpty()
                                ? getString(R.string.no_pedidos)
                                : pedidos.size() + " " + getString(R.string.pedidos));
                    }

                } else {
                    msg = respuesta.getMensaje();
                    error = true;

                    Comun.sonidoError(ExpedicionSinPedidoPedidosActivity.this);
                }

                // A new ticket is requested after any server answer, success or failure, but not
                // when no response came back.
                nuevoTicket();
            } else {
                msg = getString(R.string.error_eliminar_pedido);
                error = true;

                Comun.sonidoError(ExpedicionSinPedidoPedidosActivity.this);
            }

            // Success is shown as a toast, and a failure opens the error screen.
            if (!msg.isEmpty()) {
                if (error)
                    Pantallas.goMostrarMensajeError(ExpedicionSinPedidoPedidosActivity.this, msg);
                else
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }

            // cerrar diálogo
            if (dialog2 != null && dialog2.isShowing())
                dialog2.dismiss();
        }

    }

}
