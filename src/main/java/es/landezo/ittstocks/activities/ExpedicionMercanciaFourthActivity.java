/*
 * Runs the final step of a goods-dispatch flow, one selected order at a time: it loads the order's
 * lines, sorts them by difference, shows them, and sends the order to the web service for
 * processing. cargarPedido requests a ticket and starts GetDiferenciasTask. That task fills
 * diferencias, excesos and faltas, then chains GetDatosPedidoTask, which fills the header labels
 * and may open the central-without-stock or stock-playa prompts. Processing goes procesarPedido →
 * comprobarExpedicionCompleto or mensajeCentroSinStock → doProcesar → llamadaProcesarPedido →
 * ProcesarPedidoTask. A successful run leads through printing, volumetry or straight to
 * siguienteLinea, which loads the next order or closes the screen.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.LineasExpedicionAdapter;
import es.landezo.ittstocks.adapters.recyclers.DetalleLineaRecyclerAdapter;
import es.landezo.ittstocks.entities.AnularLinea;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoImprimir;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.ListViewFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleAceptarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.pdas.Voz;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.DatosPedidoExpedicion;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.ProcesarExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Matematicas;

/**
 * The implemented listeners are the entry points back into the processing chain: a voice result
 * goes to confirmarLecturaVoz, the Aceptar dialog leads to user validation, the Sí dialog
 * re-enters doProcesar, and the async callback delivers the ticket answer.
 */
public class ExpedicionMercanciaFourthActivity extends AppCompatActivity implements Voz.ResultadoVozListener,
        MensajeSimpleAceptarFragment.AceptarListener, MensajeSimpleSiFragment.MensajeFragmentSiListener,
        EjecucionAsyncTask.AsyncTaskListener {

    /**
     * Each background task owns one of these dialogs: dialog for differences, dialog2 for
     * processing, dialog3 for order data and dialog4 for serving from central. Each is built
     * lazily the first time its task runs and reused after that. dismissDialogs closes any that
     * are still showing when the activity is destroyed.
     */
    private ProgressDialog dialog;
    private ProgressDialog dialog2;
    private ProgressDialog dialog3;
    private ProgressDialog dialog4;

    private TextView lblPedido;
    private TextView lblCliente;
    private TextView lblObservacion;
    private LinearLayout lytCliente;
    private TextView lblEmpty;
    private ListView lv;
    private Button btnProcesar;
    private Button btnImprimir;
    private ToggleButton btnDiferencias;
    private ToggleButton btnExcesos;
    private ToggleButton btnFaltas;

    /**
     * Shared helper that holds the selected orders and performs the line and processing calls. The
     * tasks use it from background threads.
     */
    private LineaExpedicion lineaExpedicion;
    private CodigoImprimir codigoImprimir;
    /**
     * Position in LineaExpedicion.pedidosSeleccionados of the next order to load. cargarPedido
     * advances it after every load, so once the first order is shown it already holds 1, and
     * siguienteLinea compares it directly with the list size.
     */
    private int index;
    private Llamadas llamadas;
    /**
     * Rebuilt for each order by getDiferencias. Every line with a non-zero difference is in
     * diferencias and also in exactly one of excesos (negative difference) or faltas (positive
     * difference).
     */
    private List<ExpedicionLinea> diferencias;
    private List<ExpedicionLinea> excesos;
    private List<ExpedicionLinea> faltas;
    /**
     * The PDA id followed by the server's ticket message. It is refreshed each time an order is
     * loaded and after a failed processing call, and doProcesar copies it into orders that have no
     * ticket of their own.
     */
    private String ticket;
    private Pedido pedidoActual;
    /**
     * Number of lines that belong to the current order, whether or not they differ.
     * mensajeCentroSinStock uses it as the base of its percentage.
     */
    private int totalLineas;
    /**
     * Set when the last ProcesarPedidoTask got a non-success answer. The next doProcesar then
     * overwrites the order's old ticket with the newly requested one.
     */
    private boolean isError;
    /**
     * Read from configuration. 0 asks whether to go on, 1 refuses processing, and 2 requires user
     * validation. Any other value makes comprobarExpedicionCompleto show nothing, and processing
     * stops.
     */
    private int expedicionCompleto;
    /**
     * When set, any difference forces a user validation just before the processing call, even
     * after the completeness rules have passed.
     */
    private boolean procesarDiferenciasValidarUsuario;
    /**
     * A value above zero sends the Procesar button through mensajeCentroSinStock. It also makes a
     * successful processing print the dispatch document when expedicion_sin_stock_imprimir allows
     * it.
     */
    private int centroSinStock;
    /**
     * The line whose lot detail is open. The lot-click callback reads this field instead of the
     * method argument.
     */
    private ExpedicionLinea lineaSeleccionada;

    /**
     * These request codes come back to onActivityResult. They must stay distinct from each other
     * and from 10, which onActivityResult also tests.
     */
    private final int VALIDAR_USUARIO_REQ = 100;
    private final int VOLUMETRIA_REQ = 1000;
    private final int IMPRIMIR_DOCUMENTO_REQ = 1001;
    private final int MOVIMIENTO_PALETS_REQ = 1002;
    private final int VALIDAR_USUARIO_DIFERENCIAS_REQ = 1003;

    /**
     * Non-null only when voice mode was on and LoginActivity.voz existed during initVoz. The
     * resume, pause and speak helpers treat it as the flag that voice is active on this screen.
     */
    private Voz.ResultadoVozListener vozListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expedicion_mercancia_fourth);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // When Comun.cargarCreate returns false, no views are bound and no listeners are attached,
        // so every later callback assumes this branch ran.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            // Checking a toggle shows its list, and unchecking it clears the list. Because each
            // setXPulsado unchecks the other toggles first, their clear(false) runs before the new
            // adapter and colour are set, and it does not wipe them.
            btnDiferencias.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setCheck(buttonView.getId());
                    } else {
                        clear(false);
                    }
                }
            });

            btnFaltas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setCheck(buttonView.getId());
                    } else {
                        clear(false);
                    }
                }
            });

            btnExcesos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setCheck(buttonView.getId());
                    } else {
                        clear(false);
                    }
                }
            });

            btnImprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goImprimirExpedicion();
                }
            });

            // With central-without-stock enabled, the order goes through the incomplete-order
            // prompts. Otherwise the per-order completeness rules in procesarPedido apply.
            btnProcesar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (centroSinStock > 0) {
                        mensajeCentroSinStock();
                    } else {
                        procesarPedido(pedidoActual);
                    }
                }
            });

            // Opens the lot detail of the tapped line. The adapter, not the original list,
            // supplies the item, so the tap always matches the list currently shown.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
                    goDetalleLinea((ExpedicionLinea) parent.getAdapter().getItem(position));
                }
            });
        }
    }

    private void loadActivity() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setIcon(R.mipmap.ic_launcher);
            ab.setTitle(getString(R.string.procesar_expedicion));
        }

        lblPedido = findViewById(R.id.lblExpedicionMercancia4Pedido);
        lblCliente = findViewById(R.id.lblExpedicionMercancia4Cliente);
        lblObservacion = findViewById(R.id.lblExpedicionMercancia4Observaciones);
        lytCliente = findViewById(R.id.lytExpedicionMercancia4Cliente);
        lblEmpty = findViewById(R.id.lblExpedicionMercancia4SinLineas);
        lv = findViewById(R.id.lvExpedicionMercancia4);
        btnProcesar = findViewById(R.id.btnExpedicionMercancia4Procesar);
        btnImprimir = findViewById(R.id.btnExpedicionMercancia4Imprimir);
        btnDiferencias = findViewById(R.id.btnExpedicionMercancia4Diferencias);
        btnExcesos = findViewById(R.id.btnExpedicionMercancia4Excesos);
        btnFaltas = findViewById(R.id.btnExpedicionMercancia4Faltas);

        // The helpers and lists are created here because cargarVariablesInicio, cargarPedido and
        // the tasks they start all rely on them.
        lineaExpedicion = new LineaExpedicion(this);
        llamadas = new Llamadas(ExpedicionMercanciaFourthActivity.this, this);
        index = 0;
        diferencias = new ArrayList<>();
        excesos = new ArrayList<>();
        faltas = new ArrayList<>();
        codigoImprimir = new CodigoImprimir(this);

        isError = false;

        initVoz();

        // Hides the client block when configuration says third-party data must not be shown. The
        // label is still filled later, only not visible.
        lytCliente.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        // The configuration must be read before the first order loads, because GetDatosPedidoTask
        // checks centroSinStock as soon as its data arrives.
        cargarVariablesInicio();

        cargarPedido(index);
    }

    private void cargarVariablesInicio() {
        // Both numeric settings go through Integer.parseInt, so each entry must hold a whole
        // number; any other value throws from inside onCreate.
        String valor = Comun.comprobarConfiguracion("expedicion_completo");
        expedicionCompleto = Integer.parseInt(valor);

        valor = Comun.comprobarConfiguracion("centro_sin_stock");
        centroSinStock = Integer.parseInt(valor);

        procesarDiferenciasValidarUsuario = Comun.comprobarConfiguracion("pda_expedicion_procesar_diferencias_validar_usuario", "1");
    }

    /**
     * The answer arrives asynchronously through onAsyncTaskReturn under the name getTicket and is
     * stored by validarTicket. It can still be pending when processing starts.
     */
    private void getTicket() {
        llamadas.ticket();
    }

    /**
     * Only a response with id 1 replaces ticket, as PDA id plus message. A non-success response
     * leaves the previous ticket and shows nothing, while a null response only shows a toast.
     */
    private void validarTicket(Object response) {
        String mensaje = "";

        if (response != null) {
            Respuesta r = (Respuesta) response;

            if (r.getId() == 1) {
                ticket = Comun.idPDA + r.getMensaje();
            }
        } else {
            mensaje = getString(R.string.error_cargar_ticket);
        }

        if (!mensaje.isEmpty()) {
            Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lists the lots of a line in a dialog. Tapping a lot closes the dialog and opens AnularLinea
     * for that lot of lineaSeleccionada. A line with no detail only gets a short toast, and a null
     * line is ignored.
     */
    private void goDetalleLinea(ExpedicionLinea linea) {
        if (linea != null) {
            lineaSeleccionada = linea;
            if (lineaSeleccionada.getDetalle() != null && !lineaSeleccionada.getDetalle().isEmpty()) {
                DetalleLineaRecyclerAdapter adapter = new DetalleLineaRecyclerAdapter(this, lineaSeleccionada.getDetalle(),
                        linea.getArticulo().getNombreUnidad());
                final ListViewFragment dialog = new ListViewFragment();
                dialog.show(this, adapter, getString(R.string.detalle_linea), getString(R.string.continuar));

                // The callback reads the field lineaSeleccionada when it fires, so it acts on the
                // line stored by the latest goDetalleLinea call.
                adapter.setOnClick(new DetalleLineaRecyclerAdapter.OnItemClicked() {
                    @Override
                    public void onItemClick(Object object) {
                        dialog.dismiss();
                        AnularLinea anularLinea = new AnularLinea(ExpedicionMercanciaFourthActivity.this, lineaSeleccionada, (Lote) object, 1);
                        anularLinea.mostrarDetalleAnular();
                    }
                });

            } else {
                Toast.makeText(getApplicationContext(), R.string.sin_detalle_linea, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The parameter shadows the field. The order is fetched with the passed position and then the
     * field is incremented, so cargarPedido(0) leaves index at 1.
     */
    private void cargarPedido(int index) {
        getTicket();
        // A null order starts no task and leaves the screen empty, but index still advances.
        pedidoActual = lineaExpedicion.getPedido(index);
        if (pedidoActual != null) {
            new GetDiferenciasTask(pedidoActual.getId()).execute();
        }
        this.index++;
    }

    /**
     * With true, it also wipes the header labels, pedidoActual and the three lists before the next
     * order. With false, used by the toggle listeners, it only detaches the list and resets all
     * toggle colours.
     */
    private void clear(boolean isNullObjects) {
        if (isNullObjects) {
            lblCliente.setText("");
            lblPedido.setText("");
            lblObservacion.setText("");
            pedidoActual = null;
            if (this.diferencias == null) {
                this.diferencias = new ArrayList<>();
            } else {
                this.diferencias.clear();
            }
            if (this.excesos == null) {
                this.excesos = new ArrayList<>();
            } else {
                this.excesos.clear();
            }
            if (this.faltas == null) {
                this.faltas = new ArrayList<>();
            } else {
                this.faltas.clear();
            }
        }
        lv.setAdapter(null);

        btnDiferencias.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        btnExcesos.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        btnFaltas.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
    }

    /**
     * Unchecking fires each checked toggle's listener, so this also detaches the list through
     * clear(false).
     */
    private void clearCheck() {
        btnDiferencias.setChecked(false);
        btnExcesos.setChecked(false);
        btnFaltas.setChecked(false);
    }

    /**
     * Dispatches by view id to the handler of the toggle that was just checked. Ids of other views
     * fall through and do nothing.
     */
    private void setCheck(int id) {
        switch (id) {
            case R.id.btnExpedicionMercancia4Diferencias:
                setDiferenciasPulsado();
                break;
            case R.id.btnExpedicionMercancia4Excesos:
                setExcesosPulsado();
                break;
            case R.id.btnExpedicionMercancia4Faltas:
                setFaltasPulsado();
                break;
        }
    }

    /**
     * The other toggles are unchecked first, so the two or three buttons act as a single choice.
     * The empty label is shown for a null list and for an empty one alike.
     */
    private void setDiferenciasPulsado() {
        if (btnFaltas.isChecked()) {
            btnFaltas.setChecked(false);
            btnFaltas.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        }
        if (btnExcesos.isChecked()) {
            btnExcesos.setChecked(false);
            btnExcesos.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        }
        btnDiferencias.setTextColor(Color.parseColor(Comun.COLOR_SELECCION_BUTTON));
        if (this.diferencias == null) {
            lblEmpty.setText(getString(R.string.sin_diferencias));
            lblEmpty.setVisibility(View.VISIBLE);
        } else if (this.diferencias.isEmpty()) {
            lblEmpty.setText(getString(R.string.sin_diferencias));
            lblEmpty.setVisibility(View.VISIBLE);
        } else {
            lblEmpty.setVisibility(View.GONE);
            lv.setAdapter(new LineasExpedicionAdapter(getApplicationContext(), this.diferencias, 1));
        }
    }

    /**
     * Same single-choice pattern as setDiferenciasPulsado, applied to the surplus list.
     */
    private void setExcesosPulsado() {
        if (btnDiferencias.isChecked()) {
            btnDiferencias.setChecked(false);
            btnDiferencias.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        }
        if (btnFaltas.isChecked()) {
            btnFaltas.setChecked(false);
            btnFaltas.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        }
        btnExcesos.setTextColor(Color.parseColor(Comun.COLOR_SELECCION_BUTTON));
        if (this.excesos == null) {
            lblEmpty.setText(getString(R.string.sin_excesos));
            lblEmpty.setVisibility(View.VISIBLE);
        } else if (this.excesos.isEmpty()) {
            lblEmpty.setText(getString(R.string.sin_excesos));
            lblEmpty.setVisibility(View.VISIBLE);
        } else {
            lblEmpty.setVisibility(View.GONE);
            lv.setAdapter(new LineasExpedicionAdapter(getApplicationContext(), this.excesos, 1));
        }
    }

    /**
     * Same single-choice pattern as setDiferenciasPulsado, applied to the shortage list.
     */
    private void setFaltasPulsado() {
        if (btnDiferencias.isChecked()) {
            btnDiferencias.setChecked(false);
            btnDiferencias.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        }
        if (btnExcesos.isChecked()) {
            btnExcesos.setChecked(false);
            btnExcesos.setTextColor(Color.parseColor(Comun.COLOR_NO_SELECCION_BUTTON));
        }
        btnFaltas.setTextColor(Color.parseColor(Comun.COLOR_SELECCION_BUTTON));
        if (this.faltas == null) {
            lblEmpty.setText(getString(R.string.sin_faltas));
            lblEmpty.setVisibility(View.VISIBLE);
        } else if (this.faltas.isEmpty()) {
            lblEmpty.setText(getString(R.string.sin_faltas));
            lblEmpty.setVisibility(View.VISIBLE);
        } else {
            lblEmpty.setVisibility(View.GONE);
            lv.setAdapter(new LineasExpedicionAdapter(getApplicationContext(), this.faltas, 1));
        }
    }

    /**
     * Applies the per-order completeness rules before processing. continuar becomes true whenever
     * a message or prompt takes over. In that case doProcesar is reached only later, through onSi
     * or user validation, or not at all.
     */
    private void procesarPedido(Pedido pedido) {
        boolean continuar = false;

        if (pedido != null) {
            // For this client, only orders flagged to not serve more quantity are checked, and any
            // surplus stops processing with an error sound and message. Differences of other kinds
            // go straight on.
            if (Comun.cliente.equalsIgnoreCase("PROINCO")) {
                if (pedido.getNoServirMasCantidad() == 1) {

                    if (this.excesos != null && !this.excesos.isEmpty()) {
                        Comun.sonidoError(this);
                        mensajeExcesos();
                        continuar = true;
                    }

                }
            } else {

                // The value 1 stops on shortages, 2 on any difference, and 3 stops hard on surplus
                // and asks about shortages. Any other value processes the order directly.
                switch ((int) pedido.getServirCompleto()) {
                    case 1:
                        if (this.faltas != null && !this.faltas.isEmpty()) {
                            continuar = true;
                            comprobarExpedicionCompleto(1);
                        }
                        break;
                    case 2:
                        if (this.diferencias != null && !this.diferencias.isEmpty()) {
                            continuar = true;
                            comprobarExpedicionCompleto(2);
                        }
                        break;
                    case 3:
                        if (this.excesos != null && !this.excesos.isEmpty()) {
                            continuar = true;
                            Comun.sonidoError(this);
                            mensajeExcesos();
                        } else if (!this.faltas.isEmpty()) {
                            continuar = true;
                            comprobarExpedicionCompleto(3);
                        }
                        break;
                }

            }

            if (!continuar) {
                doProcesar(pedido);
            }
        }
    }

    /**
     * Builds the reason (shortage for 1 and 3, differences for 2) and lets expedicionCompleto
     * decide what happens next. Only mode 0 can lead straight back into doProcesar.
     */
    private void comprobarExpedicionCompleto(int completo) {
        String mensaje = "";
        switch (completo) {
            case 1:
            case 3:
                mensaje = getString(R.string.falta_mercancia) + ".";
                break;
            case 2:
                mensaje = getString(R.string.hay_diferencias) + ".";
                break;
        }

        switch (expedicionCompleto) {
            case 0:
                mensajeAviso(mensaje + " " + getString(R.string.desea_procesar_pedido));
                break;
            case 1:
                Comun.sonidoError(this);
                Comun.mensajeSimpleNormal(this, mensaje + " " + getString(R.string.no_puede_procesar_pedido) + ".");
                break;
            case 2:
                mensajeValidar(mensaje + " " + getString(R.string.necesita_autorizacion_continuar) + ".");
                break;
        }
    }

    /**
     * The result returns to onActivityResult as VALIDAR_USUARIO_REQ, and a successful one calls
     * doProcesar.
     */
    private void goValidarUsuario() {
        Pantallas.goValidarUsuario(this, false, VALIDAR_USUARIO_REQ);
    }

    /**
     * Pressing Aceptar reaches onAceptar, which opens user validation. Posting to the UI thread
     * keeps the fragment transaction there even if a caller runs elsewhere.
     */
    private void mensajeValidar(String mensaje) {
        final String msg = mensaje;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogFragment f = MensajeSimpleAceptarFragment.newInstance(getString(R.string.validar), msg);

                f.show(getSupportFragmentManager(), "tagFaltaMercancia");
            }
        });
    }

    /**
     * Pressing Sí reaches onSi, which calls doProcesar directly, so the completeness rules in
     * procesarPedido are not checked again.
     */
    private void mensajeAviso(String mensaje) {
        final String msg = mensaje;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogFragment f = MensajeSimpleSiFragment.newInstance(getString(R.string.diferencias), msg);

                f.show(getSupportFragmentManager(), "tagAviso");
            }
        });
    }

    /**
     * The order's own ticket is kept unless it is missing or the last attempt failed. This lets a
     * retry reuse a ticket while still replacing it after an error.
     */
    private void doProcesar(Pedido pedido) {
        if (pedido != null) {
            if (pedido.getTicket() == null || pedido.getTicket().isEmpty() || isError) {
                pedido.setTicket(ticket);
            }
            // When differences need validation, the result returns as
            // VALIDAR_USUARIO_DIFERENCIAS_REQ and goes to llamadaProcesarPedido, not doProcesar,
            // so the validation is not asked for a second time.
            if (procesarDiferenciasValidarUsuario && diferencias != null && !diferencias.isEmpty()) {
                Pantallas.goValidarUsuario(this, false, VALIDAR_USUARIO_DIFERENCIAS_REQ);
            } else {
                llamadaProcesarPedido(pedido);
            }
        }
    }

    /**
     * The order is passed as strings in a fixed order: id, load id, queue id, queue rule id and
     * ticket. ProcesarPedidoTask parses the first two as int and the next two as long, so id and
     * load id must fit in an int.
     */
    private void llamadaProcesarPedido(Pedido pedido) {
        if (pedido != null) {
            String[] params = new String[5];
            params[0] = String.valueOf(pedido.getId());
            params[1] = String.valueOf(pedido.getIdCarga());
            params[2] = String.valueOf(pedido.getIdCola());
            params[3] = String.valueOf(pedido.getIdColaRegla());
            params[4] = pedido.getTicket();

            new ProcesarPedidoTask().execute(params);
        }
    }

    /**
     * Starts the serve-from-central call for the current order. Nothing happens when no order is
     * loaded.
     */
    private void servirDesdeCentral() {
        if (pedidoActual != null) {
            new ServirCentralTask().execute();
        }
    }

    /**
     * Opens the print screen for the current order and its load, with zero or empty values for the
     * remaining arguments.
     */
    private void goImprimirExpedicion() {
        if (pedidoActual != null) {
            Pantallas.goImprimirExpedicion(this, pedidoActual.getId(), pedidoActual.getIdCarga(), 0L, "", 0, 0);
        }
    }

    /**
     * Voice is hooked up only in voice mode and when the login screen's engine exists. This screen
     * then registers as the listener and announces its first section.
     */
    private void initVoz() {
        if (Comun.modoVoz) {
            if (LoginActivity.voz != null) {
                vozListener = this;
                LoginActivity.voz.resetOnResume();
                cambiarPantallaVoz(1, 0);
            }
        }
    }

    /**
     * Always reports the same screen number to the engine, together with the given section and
     * state.
     */
    private void cambiarPantallaVoz(int seccion, int estado) {
        if (Comun.modoVoz) {
            if (LoginActivity.voz != null) {
                LoginActivity.voz.cambiaPantalla(4, seccion, estado);
            }
        }
    }

    /**
     * Re-registers this activity with the voice engine on every resume, because another screen may
     * have taken the listener while this one was paused.
     */
    private void onResumeVoz() {
        if (Comun.modoVoz) {
            if (vozListener != null) {
                LoginActivity.voz.onResume(vozListener);
                cambiarPantallaVoz(1, 0);
            }
        }
    }

    private void onPauseVoz() {
        if (Comun.modoVoz) {
            if (vozListener != null) {
                LoginActivity.voz.onPause();
            }
        }
    }

    /**
     * Speaks only while this screen owns voice, so calls made outside voice mode are silently
     * dropped.
     */
    private void hablaVoz(String mensaje) {
        if (Comun.modoVoz) {
            if (vozListener != null && LoginActivity.voz != null) {
                LoginActivity.voz.habla(1, mensaje);
            }
        }
    }

    /**
     * Voice results are handled on the UI thread, because confirmarLecturaVoz can start
     * processing, show dialogs or finish the activity.
     */
    private void leerVoz(final String texto) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLecturaVoz(texto);
            }
        });
    }

    /**
     * Recognised commands: pedido reads the order back, procesar runs the same rules as the
     * button, and salir leaves with a cancelled result. Anything else is answered with an
     * incorrect-message phrase.
     */
    private void confirmarLecturaVoz(String texto) {
        String salida = "";

        switch (texto) {
            case "pedido":
                // Reading the order aloud needs pedidoActual and its client already loaded; before
                // GetDatosPedidoTask finishes nothing is said.
                if (pedidoActual != null && pedidoActual.getCliente() != null) {
                    // Builds one spoken phrase: order, series, number, client name and the
                    // difference count, e.g. "3 diferencias". Pauses from getPause are placed
                    // between the parts.
                    salida = getString(R.string.pedido_short) + " " + getPause() + pedidoActual.getSerie() + " " + getPause() + pedidoActual.getNumero() + ".\n" +
                            getPause() + getString(R.string.cliente) + " " + getPause() + pedidoActual.getCliente().getNombreFiscal() + ".\n" +
                            getPause() + (diferencias.isEmpty() ? getString(R.string.no_hay_diferencias) : diferencias.size() + " " + getString(R.string.diferencias).toLowerCase());
                }
                break;
            case "procesar":
                procesarPedido(pedidoActual);
                break;
            case "salir":
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                salida = getString(R.string.mensaje_incorrecto) + ".";
                break;
        }

        if (!salida.isEmpty()) {
            hablaVoz(salida);
        }
    }

    /**
     * All three lists are emptied before filling, so a reload never keeps lines from a previous
     * order. Lines of other orders in the response are skipped. For example, a line with
     * difference -2 goes to diferencias and excesos, one with +3 to diferencias and faltas, and
     * one with 0 is only counted.
     */
    private void getDiferencias(List<ExpedicionLinea> listaDiferencias, long idPedido) {
        totalLineas = 0;
        if (this.diferencias == null) {
            this.diferencias = new ArrayList<>();
        } else {
            this.diferencias.clear();
        }
        if (this.excesos == null) {
            this.excesos = new ArrayList<>();
        } else {
            this.excesos.clear();
        }
        if (this.faltas == null) {
            this.faltas = new ArrayList<>();
        } else {
            this.faltas.clear();
        }
        for (ExpedicionLinea linea : listaDiferencias) {
            if (linea.getPedido() == idPedido) {
                // totalLineas counts the lines of the order shown, for the percentage check in
                // mensajeCentroSinStock.
                totalLineas++;
                if (lineaExpedicion.getDiferencia(linea) != 0) {
                    this.diferencias.add(linea);
                }
                if (lineaExpedicion.getDiferencia(linea) < 0) {
                    this.excesos.add(linea);
                }
                if (lineaExpedicion.getDiferencia(linea) > 0) {
                    this.faltas.add(linea);
                }
            }
        }
    }

    /**
     * This dialog has no action attached, so processing simply stops until the surplus is resolved
     * and the order is processed again.
     */
    private void mensajeExcesos() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogFragment f = MensajeSimpleFragment.newInstance(getString(R.string.excesos), getString(R.string.hay_mercancia_sobrante));

                f.show(getSupportFragmentManager(), "tagExcesos");
            }
        });
    }

    /**
     * Re-runs the difference load for the current order. This rebuilds the lists, the selected
     * toggle and the order header.
     */
    private void refreshDiferencias() {
        if (pedidoActual != null) {
            new GetDiferenciasTask(pedidoActual.getId()).execute();
        }
    }

    /**
     * The volumetry screen returns as VOLUMETRIA_REQ, and onActivityResult then moves to the next
     * order whatever the result code.
     */
    private void goVolumetria() {
        if (pedidoActual != null) {
            Pantallas.goVolumetriaContenedor(this, "", false, pedidoActual.getId(), pedidoActual.getIdCarga(), VOLUMETRIA_REQ, true);
        }
    }

    /**
     * Wipes the finished order, then loads the next selected one. After the last order, one
     * configured client value goes to pallet movement, whose return finishes with RESULT_OK; every
     * other client finishes with RESULT_OK at once.
     */
    private void siguienteLinea() {
        clear(true);

        if (LineaExpedicion.pedidosSeleccionados != null && index < LineaExpedicion.pedidosSeleccionados.size()) {
            cargarPedido(index);
        } else {
            if (Comun.cliente.equalsIgnoreCase("MPAPEL")) {
                Pantallas.goMovimientoPalets(this, "", 1, MOVIMIENTO_PALETS_REQ);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Closes any progress dialog still showing, so none stays attached to a window that is being
     * destroyed.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        if (dialog3 != null && dialog3.isShowing()) {
            dialog3.dismiss();
        }
        if (dialog4 != null && dialog4.isShowing()) {
            dialog4.dismiss();
        }
    }

    /**
     * Several independent checks run one after another, so a single result could match more than
     * one of them only if request codes were shared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result with request code 10 reloads the differences of the current order.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            refreshDiferencias();
        }

        if (requestCode == VALIDAR_USUARIO_REQ && resultCode == RESULT_OK) {
            doProcesar(pedidoActual);
        }

        if (requestCode == VALIDAR_USUARIO_DIFERENCIAS_REQ && resultCode == RESULT_OK) {
            llamadaProcesarPedido(pedidoActual);
        }

        // Both the volumetry and the print screen advance to the next order on any result,
        // including a cancel.
        if (requestCode == VOLUMETRIA_REQ || requestCode == IMPRIMIR_DOCUMENTO_REQ) {
            siguienteLinea();
        }

        if (requestCode == MOVIMIENTO_PALETS_REQ) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Leaving with back always reports a cancel, even when earlier orders of the selection were
     * already processed.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseVoz();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeVoz();
    }

    /**
     * Running tasks are not cancelled. Their onPostExecute checks isDestroyed, and the open
     * dialogs are dismissed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onResultadoVoz(String texto) {
        leerVoz(texto);
    }

    @Override
    public void onAceptar() {
        goValidarUsuario();
    }

    @Override
    public void onSi() {
        doProcesar(pedidoActual);
    }

    /**
     * Only the ticket answer is handled; any other task name is ignored.
     */
    @Override
    public void onAsyncTaskReturn(String taskName, Object response) {
        switch (taskName) {
            case "getTicket":
                validarTicket(response);
                break;
        }
    }

    /**
     * Calls the processing service in the background and decides the next step from the answer's
     * id.
     */
    private class ProcesarPedidoTask extends AsyncTask<String, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
            // No dialog is shown while finishing, but the call still runs.
            if (!isFinishing()) {
                if (dialog2 == null) {
                    dialog2 = Comun.rellenaDialog(ExpedicionMercanciaFourthActivity.this, dialog2, getString(R.string.procesando_pedido));
                }

                dialog2.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            return lineaExpedicion.procesarPedido(Integer.parseInt(params[0]), Integer.parseInt(params[1]), Long.parseLong(params[2]), Long.parseLong(params[3]), params[4]);
        }

        @Override
        protected void onPostExecute(final Respuesta result) {
            // After destroy the result is dropped, because the views and dialogs are no longer
            // valid.
            if (isDestroyed()) {
                return;
            }

            if (dialog2 != null) {
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }

            int tipo = 0;
            // isError is cleared before the answer is examined, so only a non-success answer from
            // the server sets it again. A null answer leaves it false.
            isError = false;
            String mensaje;
            if (result != null) {
                if (result.getId() == 1) {
                    Comun.sonidoCorrecto(ExpedicionMercanciaFourthActivity.this);
                    tipo = 1;
                    mensaje = getString(R.string.pedido_procesado_correctamente);

                    // When the setting is missing or not numeric, the exception is swallowed and
                    // printing keeps its default of 1.
                    int sinStockImprimir = 1;
                    try {
                        String valor = Comun.comprobarConfiguracion("expedicion_sin_stock_imprimir");
                        sinStockImprimir = Integer.parseInt(valor);
                    } catch (Exception ignored) {

                    }

                    // Printing returns as IMPRIMIR_DOCUMENTO_REQ and then advances. Otherwise the
                    // volumetry setting chooses between the volumetry screen and advancing at
                    // once.
                    if (centroSinStock > 0 && sinStockImprimir == 1) {
                        if (pedidoActual != null) {
                            codigoImprimir.imprimirDocumentoExpedicion(pedidoActual, IMPRIMIR_DOCUMENTO_REQ);
                        }
                    } else {
                        boolean valor = Comun.comprobarConfiguracion("expedicion_solicitar_volumetria", "1");
                        if (valor) {
                            goVolumetria();
                        } else {
                            siguienteLinea();
                        }
                    }

                } else if (result.getId() == 99) {
                    // The id 99 marks a slow answer. The user gets a yes-prompt that suggests
                    // retrying, and isError stays false, so a retry keeps the same ticket.
                    mensaje = getString(R.string.esta_tardando_procesar_pedido_reintentar);
                    tipo = 2;
                } else {
                    // The server's own text is shown. A new ticket is requested so that the next
                    // doProcesar replaces the rejected one.
                    mensaje = result.getMensaje();
                    isError = true;
                    getTicket();
                }
            } else {
                mensaje = getString(R.string.error_procesar_pedido);
            }

            if (!mensaje.isEmpty()) {
                // tipo chooses how mensaje is shown: 0 opens the error screen, 1 shows a toast
                // after success, and 2 shows a yes-prompt.
                switch (tipo) {
                    case 0:
                        Pantallas.goMostrarMensajeError(ExpedicionMercanciaFourthActivity.this, mensaje);
                        break;
                    case 1:
                        Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Comun.mensajeSimpleSi(ExpedicionMercanciaFourthActivity.this, mensaje);
                        break;
                }
            }
        }
    }

    /**
     * Loads the lines, splits them into the three lists, restores or picks a toggle, and then
     * chains GetDatosPedidoTask for the same order.
     */
    private class GetDiferenciasTask extends AsyncTask<Void, Void, ExpedicionLineasResponse> {

        private long idPedido;

        private GetDiferenciasTask(long idPedido) {
            this.idPedido = idPedido;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog == null) {
                    dialog = Comun.rellenaDialog(ExpedicionMercanciaFourthActivity.this, dialog, getString(R.string.cargando_diferencias));
                }

                dialog.show();
            }
        }

        @Override
        protected ExpedicionLineasResponse doInBackground(Void... voids) {
            // The lines of every selected order are fetched. getDiferencias later keeps only those
            // whose order matches idPedido.
            return lineaExpedicion.getLineas(1, "");
        }

        @Override
        protected void onPostExecute(final ExpedicionLineasResponse response) {
            if (isDestroyed()) {
                return;
            }

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            String mensaje = "";
            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    if (response.getExpedicionLinea() != null) {
                        getDiferencias(response.getExpedicionLinea(), idPedido);
                        // Checking btnDiferencias shows the "no differences" label through its
                        // listener. If it was already checked, setChecked(true) changes nothing
                        // and fires no listener.
                        if (diferencias.isEmpty()) {
                            hablaVoz(getString(R.string.no_hay_diferencias));
                            lv.setAdapter(null);
                            btnDiferencias.setChecked(true);
                        } else {
                            hablaVoz(diferencias.size() + " " + getString(R.string.diferencias).toLowerCase());
                            mensaje = getString(R.string.hay_diferencias_unidades);
                            // The current toggle is remembered, every toggle is cleared, and the
                            // same one is checked again, so its listener rebinds the list to the
                            // new data. If none was checked, Diferencias is selected.
                            boolean diferenciasPulsado = btnDiferencias.isChecked();
                            boolean excesosPulsado = btnExcesos.isChecked();
                            boolean faltasPulsado = btnFaltas.isChecked();
                            clearCheck();
                            if (diferenciasPulsado) {
                                btnDiferencias.setChecked(true);
                            } else if (excesosPulsado) {
                                btnExcesos.setChecked(true);
                            } else if (faltasPulsado) {
                                btnFaltas.setChecked(true);
                            } else {
                                btnDiferencias.setChecked(true);
                            }
                        }
                        // The order data is loaded only after a successful line load. It carries
                        // whether any differing line has stock in playa.
                        if (pedidoActual != null) {
                            new GetDatosPedidoTask(pedidoActual.getId(), comprobarStockPlaya()).execute();
                        }
                    }
                } else {
                    mensaje = response.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_diferencias);
            }

            // mensaje is also set on success when differences exist, so that case opens the error
            // screen with a sound as a warning.
            if (!mensaje.equals("")) {
                Comun.sonidoError(ExpedicionMercanciaFourthActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionMercanciaFourthActivity.this, mensaje);
            }
        }

        /**
         * Returns 1 as soon as any differing line has stockPlaya 1, otherwise 0. Lines without a
         * difference are never looked at.
         */
        private long comprobarStockPlaya() {
            if (diferencias != null) {
                for (ExpedicionLinea linea : diferencias) {
                    if (linea.getStockPlaya() == 1) {
                        return linea.getStockPlaya();
                    }
                }
            }

            return 0;
        }

    }

    /**
     * Fetches the order header from the REST service, stores client name, series and number on
     * pedidoActual, fills the labels, and may open the central-without-stock or stock-playa
     * prompt.
     */
    private class GetDatosPedidoTask extends AsyncTask<Long, Void, PedidosResponse> {

        private long idPedido;
        private long stockPlaya;

        public GetDatosPedidoTask(long idPedido, long stockPlaya) {
            this.idPedido = idPedido;
            this.stockPlaya = stockPlaya;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog3 == null) {
                    dialog3 = Comun.rellenaDialog(ExpedicionMercanciaFourthActivity.this, dialog3, getString(R.string.cargando_datos_pedido));
                }

                dialog3.show();
            }
        }

        @Override
        protected PedidosResponse doInBackground(Long... params) {
            DatosPedidoExpedicion datosPedidoExpedicion = new DatosPedidoExpedicion();
            datosPedidoExpedicion.setIdPedidoSalida(idPedido);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getDatosPedidoSalida(), Comun.usuario, Comun.password,
                    datosPedidoExpedicion, PedidosResponse.class);
        }

        @Override
        protected void onPostExecute(PedidosResponse response) {
            if (isDestroyed()) {
                return;
            }

            if (dialog3 != null) {
                if (dialog3.isShowing()) {
                    dialog3.dismiss();
                }
            }

            String mensaje;
            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    if (response.getPedido() != null && !response.getPedido().isEmpty()) {
                        if (response.getPedido().get(0) != null) {
                            // A new Cliente is built with only the fiscal name, so other client
                            // fields on pedidoActual are not filled from this response.
                            Cliente cliente = new Cliente();
                            cliente.setNombreFiscal(response.getPedido().get(0).getCliente().getNombreFiscal());

                            if (pedidoActual != null) {
                                pedidoActual.setCliente(cliente);
                                pedidoActual.setSerie(response.getPedido().get(0).getSerie());
                                pedidoActual.setNumero(response.getPedido().get(0).getNumero());
                                // For example, series "A" and number 15 show as "A 15", and a null
                                // series shows just "15".
                                lblPedido.setText(pedidoActual.getSerie() != null ? pedidoActual.getSerie() + " " + pedidoActual.getNumero() :
                                        String.valueOf(pedidoActual.getNumero()));
                                lblCliente.setText(pedidoActual.getCliente().getNombreFiscal());
                                lblObservacion.setText(pedidoActual.getObservaciones());

                                // The prompts appear only when the order has differences. With
                                // central-without-stock on, only orders with servir-completo 1 are
                                // prompted and the stock-playa warning is never shown. Otherwise a
                                // differing line with playa stock shows the warning.
                                if (diferencias != null && !diferencias.isEmpty()) {
                                    if (centroSinStock > 0) {
                                        if (pedidoActual.getServirCompleto() == 1) {
                                            mensajeCentroSinStock();
                                        }
                                    } else if (stockPlaya == 1) {
                                        mensajeStockPlaya();
                                    }
                                }
                            }
                            mensaje = "";
                        } else {
                            mensaje = getString(R.string.sin_pedido);
                        }
                    } else {
                        mensaje = getString(R.string.sin_pedidos);
                    }
                } else {
                    mensaje = response.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_datos_pedido);
            }

            if (!mensaje.equals("")) {
                Comun.sonidoError(ExpedicionMercanciaFourthActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionMercanciaFourthActivity.this, mensaje);
            }
        }

        /**
         * This is an information message only; it does not change what Procesar will do.
         */
        private void mensajeStockPlaya() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogFragment f = MensajeSimpleFragment.newInstance(getString(R.string.stock_playa), getString(R.string.hay_stock_playa));

                    f.show(getSupportFragmentManager(), "tagStockPlaya");
                }
            });
        }

    }

    /**
     * In the background, it gets a fresh ticket and asks the service to serve the order from
     * central. It returns an empty string on success and an error text otherwise.
     */
    private class ServirCentralTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog4 == null) {
                    dialog4 = Comun.rellenaDialog(ExpedicionMercanciaFourthActivity.this, dialog4, getString(R.string.devolviendo_mercancia));
                }

                dialog4.show();
            }

        }

        @Override
        protected String doInBackground(Void... voids) {
            // A separate ticket is requested synchronously in this thread instead of using the
            // field, so this call does not share a ticket with order processing.
            Respuesta r = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null,
                    Respuesta.class);
            String salida = "";
            if (r != null) {
                if (r.getId() == 1) {
                    String ticketServir = Comun.idPDA + r.getMensaje();
                    if (pedidoActual != null) {
                        ProcesarExpedicion procesarExpedicion = new ProcesarExpedicion();
                        // The order id and load id are narrowed to int for the request object.
                        procesarExpedicion.setNumero((int) pedidoActual.getId());
                        procesarExpedicion.setNumeroCarga((int) pedidoActual.getIdCarga());
                        Respuesta p = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.PrimorPedidoTiendaServirEnMalaga(),
                                Comun.usuario, Comun.password, ticketServir, procesarExpedicion, Respuesta.class);

                        // A non-null answer with id 1 leaves salida empty, which onPostExecute
                        // treats as success.
                        if (p != null) {
                            if (p.getId() != 1) {
                                salida = p.getMensaje();
                            }
                        } else {
                            salida = getString(R.string.error_devolver_mercancia);
                        }
                    }
                } else {
                    salida = r.getMensaje();
                }
            } else {
                salida = getString(R.string.error_obtener_ticket);
            }

            return salida;
        }

        @Override
        protected void onPostExecute(final String result) {
            if (isDestroyed()) {
                return;
            }

            if (dialog4 != null) {
                if (dialog4.isShowing()) {
                    dialog4.dismiss();
                }
            }

            // On success the screen closes without setResult, so the caller receives the default
            // cancelled result.
            if (result.isEmpty()) {
                Comun.sonidoCorrecto(ExpedicionMercanciaFourthActivity.this);
                Toast.makeText(getApplicationContext(), R.string.mercancia_devuelta_correctamente, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Comun.sonidoError(ExpedicionMercanciaFourthActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionMercanciaFourthActivity.this, result);
            }
        }
    }

    /**
     * Reached from the Procesar button when centroSinStock is above zero, and from
     * GetDatosPedidoTask after an order with differences loads.
     */
    private void mensajeCentroSinStock() {
        // The central-without-stock flow applies only to orders whose servir-completo value is 1
        // and that have differences; every other case processes the order without these prompts.
        if (pedidoActual != null && pedidoActual.getServirCompleto() == 1) {
            if (diferencias != null && !diferencias.isEmpty()) {
                // The limit is 33% of the order's lines, rounded by Matematicas.redondea to 0
                // decimals. For example, 10 lines give 3.3 before rounding, so 2 differing lines
                // lead to the invoice question while 5 go straight to serving from central; orders
                // with fewer than 4 lines never get the question.
                double cantidad = totalLineas;
                double por = cantidad * 0.33; // 33% de las líneas del pedido
                por = Matematicas.redondea(por, 0);
                if (diferencias.size() <= por && totalLineas >= 4) {
                    final FullScreenAlertDialog dialog = new FullScreenAlertDialog();
                    // Accepting processes the incomplete order anyway. Cancelling offers to return
                    // the goods and serve the order from central.
                    dialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                        @Override
                        public void aceptar() {
                            doProcesar(pedidoActual);
                        }

                        @Override
                        public void cancelar() {
                            mensajeServirDesdeCentral();
                        }
                    });
                    dialog.showDialog(this, getString(R.string.pedido_incompleto),
                            getString(R.string.desea_facturar_pedido), FullScreenAlertDialog.TipoAdvertencia.DANGER,
                            FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR);
                } else {
                    mensajeServirDesdeCentral();
                }
            } else {
                doProcesar(pedidoActual);
            }
        } else {
            doProcesar(pedidoActual);
        }
    }

    /**
     * Accepting starts ServirCentralTask. Cancelling closes the screen without processing and
     * without setResult, so the caller sees a cancel.
     */
    private void mensajeServirDesdeCentral() {
        final FullScreenAlertDialog dialog = new FullScreenAlertDialog();
        dialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
            @Override
            public void aceptar() {
                servirDesdeCentral();
            }

            @Override
            public void cancelar() {
                finish();
            }
        });
        dialog.showDialog(this, getString(R.string.pedido_incompleto),
                getString(R.string.devolver_mercancia_almacen) + "\n" + getString(R.string.pedido_servira_central),
                FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR);
    }

    /**
     * Returns the fixed marker string that confirmarLecturaVoz inserts between spoken parts.
     */
    private String getPause() {
        return "\u001b\\pause=200\\";
    }
}
