/*
 * Activity screen that lets an operator find an outbound order by scanning or typing a code,
 * review its shipment lines and invoice it through REST calls. A code goes through leer to
 * BuscarTrabajoTask, which resets the screen, builds pedidoActual from a single matching work item
 * and chains GetDatosPedidoTask. That task fills the order labels and in turn chains
 * GetTiposLineaTask, which splits the lines into all, shortage and excess lists shown under three
 * toggle tabs. The invoice button runs comprobarFacturar, whose serving rules either invoice at
 * once, block, or ask for confirmation or user validation before FacturarPedidoTask calls the
 * server. The tipoMensaje field records which prompt is open so the shared dialog callbacks pick
 * the right follow-up, and a finished invoice leads to transport label printing and a full reset.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.LineasExpedicionAdapter;
import es.landezo.ittstocks.adapters.recyclers.DetalleLineaRecyclerAdapter;
import es.landezo.ittstocks.entities.AnularLinea;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.ListViewFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleAceptarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoFragment;
import es.landezo.ittwsEntidades.params.DatosPedidoExpedicion;
import es.landezo.ittwsEntidades.params.Facturar;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Validar;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ColaTrabajo;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaColaTrabajoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.PedidosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three dialog listener interfaces so the confirmation dialogs it shows can call back
 * into onSi, onAceptar, onSi2 and onNo; txtConsulta, btnConsulta, scanReceiver and
 * setDestroyBarcodes come from BusquedaActivity.
 */
public class FacturarExpedicionActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener, MensajeSimpleAceptarFragment.AceptarListener, MensajeSimpleSiNoFragment.MensajeFragmentSiNoListener {
    /**
     * Views bound in loadActivity; lblEstado is shown only for work items in state 4, and
     * lblConfirme switches between the scan prompt and the invoice prompt.
     */
    private TextView lblPedido, lblCliente, lblEmpty, lblConfirme, lblEstado;
    private ToggleButton btnTodo, btnFaltas, btnExcesos;
    private ListView lv;
    private LinearLayout lytCliente;
    private Button btnFacturar, btnImprimirTransporte;
    /**
     * Helper that loads the order's lines and derives the shortage and excess subsets; created in
     * loadActivity with this activity as context.
     */
    private LineaExpedicion lineaExpedicion;
    /**
     * One adapter per tab, rebuilt on each line load and set to null by clearAll; the setXPulsado
     * methods install the matching one on lv.
     */
    private LineasExpedicionAdapter adapterTodo, adapterFaltas, adapterExcesos;
    private List<ExpedicionLinea> todo, excesos, faltas;

    /**
     * Order currently on screen, or null when none is loaded; null makes invoicing and printing do
     * nothing, lets back close the activity and disables the volumetry menu item.
     */
    private Pedido pedidoActual;
    /**
     * Excess line whose detail dialog is open; kept in a field because the item click handler
     * built in goDetalleLinea hands it to AnularLinea later.
     */
    private ExpedicionLinea lineaSeleccionada;

    /**
     * Selects which follow-up the shared dialog callbacks run: in onSi 1 clears the screen and 2
     * invoices, in onAceptar 1 opens user validation and 2 offers transport label printing.
     */
    private int tipoMensaje;
    //tipoMensaje=1 clear en onBackPressed

    private // SI=2, NO=1, NS=0
    int expedicionCompleto;
    /**
     * Request codes for screens started from here; onActivityResult reloads lines after
     * DEVOLVER_MERCANCIA_REQ, invoices after VALIDAR_USUARIO_REQ and resets after
     * IMPRIMIR_TRANSPORTE, the last regardless of result code.
     */
    private final int DEVOLVER_MERCANCIA_REQ = 10, VALIDAR_USUARIO_REQ = 100, IMPRIMIR_TRANSPORTE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facturar_expedicion);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Everything below runs only when Comun.cargarCreate returns true; otherwise no views are
        // bound and no listeners are set.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });

            // The three toggles act as mutually exclusive tabs: checking one shows its list via
            // setCheck, unchecking one empties the list view through clear(). Programmatic
            // setChecked calls elsewhere fire these listeners as well.
            btnTodo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setCheck(buttonView.getId());
                    } else {
                        clear();
                    }
                }
            });
            btnFaltas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setCheck(buttonView.getId());
                    } else {
                        clear();
                    }
                }
            });
            btnExcesos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setCheck(buttonView.getId());
                    } else {
                        clear();
                    }
                }
            });

            btnFacturar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the shortage and excess rules before any server call; the invoice
                    // itself may happen now or only after a confirmation dialog.
                    comprobarFacturar();
                }
            });
            btnImprimirTransporte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // requestCode 0 opens the transport screen without the reset that
                    // IMPRIMIR_TRANSPORTE causes in onActivityResult.
                    imprimirTransporte(0);
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SuppressWarnings("deprecation")
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Only has an effect while the excess tab is checked; see goDetalleLinea.
                    goDetalleLinea((ExpedicionLinea) parent.getAdapter().getItem(position));
                }
            });
        }
    }

    /**
     * Creates the receiver for scanner broadcasts and stores it in the inherited scanReceiver;
     * destroyBarcodes is handed to the base class unchanged.
     */
    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Binds views, creates the line helper and empty lists, and reads the expedicion_completo
     * setting once; must run before any listener or task touches these fields.
     */
    private void loadActivity() {
        lblPedido = findViewById(R.id.lblFacturarExpedicionPedido);
        lblCliente = findViewById(R.id.lblFacturarExpedicionCliente);
        lytCliente = findViewById(R.id.lytFacturarExpedicionCliente);
        lblEmpty = findViewById(R.id.lblFacturarExpedicionEmpty);
        lblConfirme = findViewById(R.id.lblFacturarExpedicionConfirme);
        lblEstado = findViewById(R.id.lblFacturarExpedicionEstado);
        btnTodo = findViewById(R.id.btnFacturarExpedicionTodo);
        btnFaltas = findViewById(R.id.btnFacturarExpedicionDiferencias);
        btnExcesos = findViewById(R.id.btnFacturarExpedicionExcesos);
        lv = findViewById(R.id.lvFacturarExpedicion);
        btnFacturar = findViewById(R.id.btnFacturarExpedicionFacturar);
        btnImprimirTransporte = findViewById(R.id.btnFacturarExpedicionImprimirTransporte);
        lineaExpedicion = new LineaExpedicion(this);

        todo = new ArrayList<>();
        excesos = new ArrayList<>();
        faltas = new ArrayList<>();
        // Parsed into expedicionCompleto (2, 1 or 0 per its field comment); Integer.parseInt
        // throws NumberFormatException if the setting is not an integer, and a value outside 0 to
        // 2 makes comprobarExpedicionCompleto show nothing and invoice nothing.
        expedicionCompleto = Integer
                .parseInt(Comun.comprobarConfiguracion("expedicion_completo"));
        initScanner(false);

        // Hides the client block when Comun.ocultarDatosTercero is set.
        lytCliente.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the transport containers screen for the loaded order with its id and load id; does
     * nothing when no order is loaded.
     */
    private void imprimirTransporte(int requestCode) {
        if (pedidoActual != null)
            Pantallas.goContenedoresTransporteExpedicion(this,
                    pedidoActual.getId(), pedidoActual.getIdCarga(), "", true, requestCode);
    }


    /**
     * Opens the lot detail of an excess line so the user can pick one to cancel; clicks in the
     * other tabs are ignored, and a line without detail only shows a toast.
     */
    private void goDetalleLinea(ExpedicionLinea linea) {
        if (btnExcesos.isChecked() && linea != null) {
            lineaSeleccionada = linea;
            if (lineaSeleccionada.getDetalle() != null && !lineaSeleccionada.getDetalle().isEmpty()) {
                DetalleLineaRecyclerAdapter dlra = new DetalleLineaRecyclerAdapter(this,
                        lineaSeleccionada.getDetalle(), linea.getArticulo().getNombreUnidad());
                final ListViewFragment dialogFragment = new ListViewFragment();
                dialogFragment.show(this, dlra, getString(R.string.detalle_linea), getString(R.string.seleccione_para_anular));
                // The click handler is attached after show(); it closes the dialog and passes the
                // chosen Lote to AnularLinea with the argument 2.
                dlra.setOnClick(new DetalleLineaRecyclerAdapter.OnItemClicked() {
                    @Override
                    public void onItemClick(Object object) {
                        dialogFragment.dismiss();
                        new AnularLinea(FacturarExpedicionActivity.this, lineaSeleccionada,
                                (Lote) object, 2).mostrarDetalleAnular();
                    }
                });
            } else
                Toast.makeText(getApplicationContext(), R.string.sin_detalle_linea, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets only the list view and the toggle text colours to white, leaving loaded lists and
     * adapters intact so a tab can be shown again.
     */
    private void clear() {
        Comun.hideTeclado(getCurrentFocus(), this);

        lv.setAdapter(null);

        btnTodo.setTextColor(Color.parseColor("#FFFFFF"));
        btnFaltas.setTextColor(Color.parseColor("#FFFFFF"));
        btnExcesos.setTextColor(Color.parseColor("#FFFFFF"));

        lblEmpty.setVisibility(View.GONE);
    }

    /**
     * Full reset to the no-order state: labels, order, the three lists, adapters, toggles, prompt
     * and button visibility. Lists are cleared in place when present rather than replaced.
     */
    private void clearAll() {
        lblPedido.setText("");
        lblCliente.setText("");
        lv.setAdapter(null);

        pedidoActual = null;

        if (this.todo == null)
            this.todo = new ArrayList<>();
        else
            this.todo.clear();
        if (this.excesos == null)
            this.excesos = new ArrayList<>();
        else
            this.excesos.clear();
        if (this.faltas == null)
            this.faltas = new ArrayList<>();
        else
            this.faltas.clear();

        this.adapterTodo = null;
        this.adapterFaltas = null;
        this.adapterExcesos = null;

        // Unchecking fires the toggle listeners, so any tab that was checked also runs clear()
        // here.
        btnTodo.setChecked(false);
        btnFaltas.setChecked(false);
        btnExcesos.setChecked(false);

        // Restores the prompt asking for a scan; GetTiposLineaTask later replaces it with the
        // invoice prompt.
        lblConfirme.setText(getString(R.string.confirme_sscc_pedido));
        btnImprimirTransporte.setVisibility(View.VISIBLE);
        btnFacturar.setVisibility(View.VISIBLE);
        lblEstado.setVisibility(View.GONE);
    }

    /**
     * Dispatches a checked toggle to its tab handler by view id; any other id is ignored.
     */
    private void setCheck(int idButton) {
        switch (idButton) {
            case R.id.btnFacturarExpedicionTodo:
                setTodoPulsado();
                break;
            case R.id.btnFacturarExpedicionDiferencias:
                setDiferenciasPulsado();
                break;
            case R.id.btnFacturarExpedicionExcesos:
                setExcesosPulsado();
                break;
        }
    }

    /**
     * Shows the all-lines tab. Unchecking the other toggles fires their listeners, which call
     * clear() and paint every toggle white, so this tab's highlight colour has to be set after
     * those calls. A null or empty list shows the sin_lineas label instead of an adapter.
     */
    private void setTodoPulsado() {
        if (btnFaltas.isChecked()) {
            btnFaltas.setChecked(false);
            btnFaltas.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (btnExcesos.isChecked()) {
            btnExcesos.setChecked(false);
            btnExcesos.setTextColor(Color.parseColor("#FFFFFF"));
        }

        btnTodo.setTextColor(Color.parseColor("#033B74"));
        if (todo == null) {
            lblEmpty.setText(getString(R.string.sin_lineas));
            lblEmpty.setVisibility(View.VISIBLE);
        } else if (todo.isEmpty()) {
            lblEmpty.setText(getString(R.string.sin_lineas));
            lblEmpty.setVisibility(View.VISIBLE);
        } else {
            lblEmpty.setVisibility(View.GONE);
            lv.setAdapter(adapterTodo);
        }
    }

    /**
     * Same pattern as setTodoPulsado for the shortages tab, with the sin_faltas empty message.
     */
    private void setDiferenciasPulsado() {
        if (btnTodo.isChecked()) {
            btnTodo.setChecked(false);
            btnTodo.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (btnExcesos.isChecked()) {
            btnExcesos.setChecked(false);
            btnExcesos.setTextColor(Color.parseColor("#FFFFFF"));
        }

        btnFaltas.setTextColor(Color.parseColor("#033B74"));
        if (faltas == null) {
            lblEmpty.setText(getString(R.string.sin_faltas));
            lblEmpty.setVisibility(View.VISIBLE);
        } else if (faltas.isEmpty()) {
            lblEmpty.setText(getString(R.string.sin_faltas));
            lblEmpty.setVisibility(View.VISIBLE);
        } else {
            lblEmpty.setVisibility(View.GONE);
            lv.setAdapter(adapterFaltas);
        }
    }

    /**
     * Same pattern for the excesses tab; only while this tab is checked do list clicks open line
     * details.
     */
    private void setExcesosPulsado() {
        if (btnTodo.isChecked()) {
            btnTodo.setChecked(false);
            btnTodo.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (btnFaltas.isChecked()) {
            btnFaltas.setChecked(false);
            btnFaltas.setTextColor(Color.parseColor("#FFFFFF"));
        }

        btnExcesos.setTextColor(Color.parseColor("#033B74"));
        if (excesos == null) {
            lblEmpty.setText(getString(R.string.sin_excesos));
            lblEmpty.setVisibility(View.VISIBLE);
        } else if (excesos.isEmpty()) {
            lblEmpty.setText(getString(R.string.sin_excesos));
            lblEmpty.setVisibility(View.VISIBLE);
        } else {
            lblEmpty.setVisibility(View.GONE);
            lv.setAdapter(adapterExcesos);
        }
    }

    /**
     * Starts the work-queue lookup for the scanned or typed code and hides the keyboard; the
     * request runs off the main thread, so the keyboard hides without waiting for it.
     */
    private void confirmarLectura(String codigo) {
        BuscarTrabajoTask buscarTrabajoTask = new BuscarTrabajoTask();
        buscarTrabajoTask.execute(codigo);

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * AsyncTask.execute must be called on the main thread, so the lookup is posted with
     * runOnUiThread whichever caller gets here: the search button, the Enter handler or the
     * scanner receiver.
     */
    private void leer(final String codigo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(codigo);
            }
        });
    }

    /**
     * Opens the user validation screen; a RESULT_OK answer for VALIDAR_USUARIO_REQ invoices in
     * onActivityResult.
     */
    private void goValidarUsuario() {
        Pantallas.goValidarUsuario(this, true, VALIDAR_USUARIO_REQ);
    }

    /**
     * Applies the order's serving rules to the current shortage and excess lists and invoices only
     * when they allow it. One client code, matched ignoring case, uses noServirMasCantidad and
     * servirCompleto 1 to block or ask for authorization; every other client switches on
     * servirCompleto and defers to comprobarExpedicionCompleto. Example: servirCompleto 2 with one
     * excess line and no shortage calls comprobarExpedicionCompleto(2) and returns.
     */
    private void comprobarFacturar() {
        if (pedidoActual != null) {
            if (Comun.cliente.equalsIgnoreCase("PROINCO")) {
                // With noServirMasCantidad 1 any excess is refused with an error, while shortages
                // alone need authorization; tipoMensaje 1 routes the acceptance to
                // goValidarUsuario.
                if (pedidoActual.getNoServirMasCantidad() == 1) {
                    if (!excesos.isEmpty()) {
                        Comun.sonidoError(this);
                        Comun.mensajeSimpleNormal(this, getString(R.string.hay_mercancia_sobrante));
                        return;
                    }
                    if (!faltas.isEmpty()) {
                        tipoMensaje = 1;
                        Comun.mensajeSimple(this, getString(R.string.falta_mercancia_necesita_autorizacion));
                        return;
                    }
                } else if (pedidoActual.getServirCompleto() == 1) {
                    if (!faltas.isEmpty() || !excesos.isEmpty()) {
                        tipoMensaje = 1;
                        Comun.mensajeSimple(this, getString(R.string.hay_diferencias_necesita_autorizacion));
                        return;
                    }
                }
            } else {
                // servirCompleto is cast to int for the switch; a value with no case, or a case
                // whose lists are empty, falls through to doFacturar below.
                switch ((int) pedidoActual.getServirCompleto()) {
                    case 1:
                        //No permitir expedicion con faltas
                        if (!faltas.isEmpty()) {
                            comprobarExpedicionCompleto(1);
                            return;
                        }
                        break;
                    case 2:
                        //No permitir expedicion con faltas ni excesos
                        if (!faltas.isEmpty() || !excesos.isEmpty()) {
                            comprobarExpedicionCompleto(2);
                            return;
                        }
                        break;
                    case 3:
                        //No permitir expedicion con excesos
                        if (!excesos.isEmpty()) {
                            Comun.sonidoError(this);
                            Comun.mensajeSimpleNormal(this, getString(R.string.hay_mercancia_sobrante));
                            return;
                        } else if (!faltas.isEmpty()) {
                            comprobarExpedicionCompleto(3);
                            return;
                        }

                        break;
                }
            }
            // Reached only when no rule returned early.
            doFacturar();
        }
    }

    /**
     * Builds the difference text from tipoMensajeMercancia (1 and 3 pick falta_mercancia, 2 picks
     * hay_diferencias) and reacts by expedicionCompleto: 2 asks for authorization, 1 refuses with
     * an error, 0 asks whether to invoice anyway. Example: argument 3 with expedicionCompleto 0
     * sets tipoMensaje 2 and shows falta_mercancia + ". " + desea_facturar_pedido; a yes in onSi
     * then calls doFacturar.
     */
    private void comprobarExpedicionCompleto(int tipoMensajeMercancia) {
        String aux = "";
        switch (tipoMensajeMercancia) {
            case 1:
            case 3:
                aux = getString(R.string.falta_mercancia) + ".";
                break;
            case 2:
                aux = getString(R.string.hay_diferencias) + ".";
                break;
        }
        switch (expedicionCompleto) {
            case 2: //Continuar expedición
                // tipoMensaje 1 makes onAceptar open user validation, whose RESULT_OK triggers
                // doFacturar.
                tipoMensaje = 1;
                Comun.mensajeSimple(this,
                        aux + " " + getString(R.string.necesita_autorizacion_continuar) + ".");
                break;

            case 1: //No continuar expedición
                Comun.sonidoError(this);
                Comun.mensajeSimpleNormal(this,
                        aux + " " + getString(R.string.no_puede_facturar_pedido) + ".");
                break;
            case 0://Si desea facturar pedido
                tipoMensaje = 2;
                Comun.mensajeSimpleSi(this, aux + " " + getString(R.string.desea_facturar_pedido));
                break;
        }
    }

    /**
     * Starts the invoice request with the order id first and the load id second, the order
     * FacturarPedidoTask reads them in; does nothing without an order.
     */
    private void doFacturar() {
        if (pedidoActual != null)
            new FacturarPedidoTask().execute(pedidoActual.getId(), pedidoActual.getIdCarga());
    }

    /**
     * Calls the facturarPedidoSalida REST method and reports the outcome; success sets tipoMensaje
     * 2 so the following acceptance offers transport label printing.
     */
    private class FacturarPedidoTask extends AsyncTask<Long, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // rellenaDialog receives the still-null field; the dialog is shown only while the
            // activity is not finishing.
            dialog = Comun.rellenaDialog(FacturarExpedicionActivity.this,
                    dialog, getString(R.string.facturando_pedido));
            if (!isFinishing()) dialog.show();
        }

        @Override
        protected Respuesta doInBackground(Long... datosPedido) {
            Facturar facturar = new Facturar();
            facturar.setIdPedidoSalida(datosPedido[0]);
            facturar.setIdCarga(datosPedido[1]);

            // Runs on the worker thread; a null result is handled below as a failed call.
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST, Metodos.facturarPedidoSalida(),
                    Comun.usuario, Comun.password, facturar, Respuesta.class);
        }

        protected void onPostExecute(Respuesta result) {
            String mensajeResultado = "";
            boolean error = false;
            if (result != null) {
                // Respuesta id 1 means success; any other id shows the server's message on the
                // error screen.
                if (result.getId() == 1) {
                    mensajeResultado = getString(R.string.pedido_facturado_correctamente);
                    tipoMensaje = 2;
                    Comun.mensajeSimple(FacturarExpedicionActivity.this, getString(R.string.no_olvide_recoger_factura));
                } else {
                    mensajeResultado = result.getMensaje();
                    error = true;
                }
            } else {
                mensajeResultado = getString(R.string.error_facturar_pedido);
                error = true;
            }

            if (!mensajeResultado.isEmpty()) {
                if (error) {
                    Comun.sonidoError(FacturarExpedicionActivity.this);
                    Pantallas.goMostrarMensajeError(FacturarExpedicionActivity.this, mensajeResultado);
                } else {
                    Comun.sonidoCorrecto(FacturarExpedicionActivity.this);
                    Toast.makeText(getApplicationContext(), mensajeResultado, Toast.LENGTH_LONG).show();
                }
            }

            // The progress dialog is dismissed last, after the message or error screen has been
            // opened.
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    /**
     * Opens the volumetry screen for the loaded order; reachable only from the context menu item,
     * which is enabled only with an order in state 1 or 4.
     */
    private void goVolumetria() {
        Pantallas.goVolumetriaContenedor(this, "", false, pedidoActual.getId(),
                pedidoActual.getIdCarga(), 0, true);
    }

    /**
     * Empties the inherited search box; used after scans on models where ModeloPDA.isControlEAN is
     * true.
     */
    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Reads the typed code only when the search box has focus, so an Enter signal from the scanner
     * elsewhere does nothing.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    /**
     * With an order loaded, leaving first asks for confirmation and tipoMensaje 1 makes a yes in
     * onSi clear the screen; without an order the activity closes normally.
     */
    @Override
    public void onBackPressed() {
        if (pedidoActual != null) {
            tipoMensaje = 1;
            Comun.goVolver(this, getString(R.string.no_facturado_continuar));
        } else
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    /**
     * The generic toolbar item opens a context menu: its view is registered and long press is
     * suppressed on each selection, then showContextMenu triggers onCreateContextMenu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        View vItem = findViewById(R.id.itemGenerico);
        registerForContextMenu(vItem);
        Comun.eliminarLongPress(vItem);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                vItem.showContextMenu();
                return true;
            default:
                return false;
        }
    }

    /**
     * Inflates the expedition menu and enables volumetria only for a loaded order whose estado is
     * 1 or 4, the same numbers BuscarTrabajoTask checks on the work item.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_procesar_expedicion, menu);

        if (pedidoActual != null)
            menu.findItem(R.id.volumetria).setEnabled((pedidoActual.getEstado() == 1 || pedidoActual.getEstado() == 4));
        else {
            menu.findItem(R.id.volumetria).setEnabled(false);
        }
    }

    /**
     * Only volumetria is handled; other items return false so the system can process them.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.volumetria:
                goVolumetria();
                return true;
            default:
                return false;
        }
    }

    /**
     * Three independent checks, one per request code; only DEVOLVER_MERCANCIA_REQ and
     * VALIDAR_USUARIO_REQ depend on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DEVOLVER_MERCANCIA_REQ) {
            if (resultCode == RESULT_OK) {
                GetTiposLineaTask getTiposLineaTask = new GetTiposLineaTask();
                getTiposLineaTask.execute();
            }
        }
        if (requestCode == VALIDAR_USUARIO_REQ) {
            if (resultCode == RESULT_OK)
                doFacturar();
        }
        if (requestCode == IMPRIMIR_TRANSPORTE) {
            clearAll();
        }
    }

    /**
     * Yes answer of a confirmation: tipoMensaje 1 clears the screen, 2 invoices, and any other
     * value does nothing.
     */
    @Override
    public void onSi() {
        switch (tipoMensaje) {
            case 1: // Limpiar activity
                clearAll();
                break;
            case 2:
                doFacturar();
                break;
        }
    }

    /**
     * Acceptance of a plain message: tipoMensaje 1 leads to user validation before invoicing, 2
     * (set after a successful invoice) asks whether to print the transport label.
     */
    @Override
    public void onAceptar() {
        switch (tipoMensaje) {
            case 1: // Continuar expedición
                goValidarUsuario();
                break;
            case 2:
                Comun.mensajeSimpleSiNo(this, getString(R.string.desea_imprimir_etiqueta_transporte));
                break;
        }
    }

    /**
     * Yes to the printing question opens the transport screen with IMPRIMIR_TRANSPORTE, so
     * returning from it resets this screen.
     */
    @Override
    public void onSi2() {
        imprimirTransporte(IMPRIMIR_TRANSPORTE);
    }

    /**
     * The only yes/no prompt shown here is the printing question, so no resets the screen at once.
     */
    @Override
    public void onNo() {
        clearAll();
    }

    /**
     * Loads the order's lines through lineaExpedicion with the arguments 1 and an empty string,
     * splits them and picks the tab to show; started by GetDatosPedidoTask and after returning
     * from DEVOLVER_MERCANCIA_REQ.
     */
    private class GetTiposLineaTask extends AsyncTask<Void, Void, ExpedicionLineasResponse> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(FacturarExpedicionActivity.this,
                    dialog, getString(R.string.cargando_lineas));
            if (!isFinishing()) dialog.show();
        }

        @Override
        protected ExpedicionLineasResponse doInBackground(Void... params) {
            return lineaExpedicion.getLineas(1, "");
        }

        protected void onPostExecute(ExpedicionLineasResponse result) {
            String mensajeResultado = "";
            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    // A successful but empty answer leaves lists, tabs and prompt unchanged and
                    // shows no error.
                    if (result.getExpedicionLinea() != null && !result.getExpedicionLinea().isEmpty()) {
                        cargarTiposLinea(result.getExpedicionLinea());
                        checkBoton();
                        lblConfirme.setText(getString(R.string.facture_pedido));
                    }
                } else {
                    mensajeResultado = result.getRespuesta().getMensaje();
                }
            } else
                mensajeResultado = getString(R.string.error_cargar_lineas);

            if (!mensajeResultado.equals("")) {
                Comun.sonidoError(FacturarExpedicionActivity.this);
                Pantallas.goMostrarMensajeError(FacturarExpedicionActivity.this, mensajeResultado);
            }

            if (dialog.isShowing()) dialog.dismiss();
        }

        /**
         * Replaces the three lists with the new result and rebuilds one adapter per list on the
         * application context; null input leaves everything as it was.
         */
        private void cargarTiposLinea(List<ExpedicionLinea> lineas) {
            if (lineas != null) {
                if (faltas == null)
                    faltas = new ArrayList<>();
                if (todo == null)
                    todo = new ArrayList<>();
                if (excesos == null)
                    excesos = new ArrayList<>();
                todo = lineas;
                faltas = lineaExpedicion.getFaltas(lineas);
                excesos = lineaExpedicion.getExcesos(lineas);

                adapterFaltas = new LineasExpedicionAdapter(getApplicationContext(), faltas);
                adapterTodo = new LineasExpedicionAdapter(getApplicationContext(), todo);
                adapterExcesos = new LineasExpedicionAdapter(getApplicationContext(), excesos);
            }
        }

        /**
         * Chooses the initial tab: shortages first, else excesses, else all lines. Example: 0
         * shortages and 3 excesses checks only btnExcesos. The setChecked calls fire the toggle
         * listeners, and unchecking a toggle runs clear(), so the matching setXPulsado is called
         * again at the end to leave the right adapter and colours in place.
         */
        private void checkBoton() {
            boolean faltasBoolean = false;
            boolean excesosBoolean = false;
            boolean todoBoolean = false;
            if (!faltas.isEmpty())
                faltasBoolean = true;
            else {
                if (!excesos.isEmpty())
                    excesosBoolean = true;
                else
                    todoBoolean = true;
            }

            btnTodo.setChecked(todoBoolean);
            btnFaltas.setChecked(faltasBoolean);
            btnExcesos.setChecked(excesosBoolean);

            if (todoBoolean)
                setTodoPulsado();
            else if (faltasBoolean)
                setDiferenciasPulsado();
            else
                setExcesosPulsado();
        }
    }

    /**
     * Fetches the order header with getDatosPedidoSalida, copies client name, serie, number,
     * estado, bultos and tracking into pedidoActual, fills the labels, then chains
     * GetTiposLineaTask.
     */
    private class GetDatosPedidoTask extends AsyncTask<Long, Void, PedidosResponse> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(FacturarExpedicionActivity.this,
                    dialog, getString(R.string.cargando_datos_pedido));
            if (!isFinishing()) dialog.show();
        }

        @Override
        protected PedidosResponse doInBackground(Long... datosPedido) {
            DatosPedidoExpedicion pedido = new DatosPedidoExpedicion();
            pedido.setIdPedidoSalida(datosPedido[0]);
            pedido.setIdCarga(datosPedido[1]);

            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getDatosPedidoSalida(),
                    Comun.usuario, Comun.password, pedido, PedidosResponse.class);
        }

        @Override
        protected void onPostExecute(PedidosResponse result) {
            // The dialog is dismissed before the result is handled, so error screens open without
            // it.
            if (dialog != null && dialog.isShowing()) this.dialog.dismiss();
            String mensajeResultado = "";
            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    if (result.getPedido() != null && !result.getPedido().isEmpty()) {
                        if (result.getPedido().get(0) != null) {
                            // pedidoActual is normally already set by rellenarPedido, keeping the
                            // serving flags from the work item; they are taken from this answer
                            // only when it is null.
                            if (pedidoActual == null) {
                                pedidoActual = new Pedido();
                                pedidoActual.setServirCompleto(result.getPedido().get(0).getServirCompleto());
                                pedidoActual.setNoServirMasCantidad(result.getPedido().get(0).getNoServirMasCantidad());
                                pedidoActual.setCliente(new Cliente());
                            }
                            // A new Cliente replaces the previous one, holding only the fiscal
                            // name from the first returned order.
                            Cliente cliente = new Cliente();
                            cliente.setNombreFiscal(result.getPedido().get(0).getCliente().getNombreFiscal());
                            pedidoActual.setCliente(cliente);
                            pedidoActual.setSerie(result.getPedido().get(0).getSerie());
                            pedidoActual.setNumero(result.getPedido().get(0).getNumero());
                            pedidoActual.setEstado(result.getPedido().get(0).getEstado());
                            pedidoActual.setBultosExpedicion(result.getPedido().get(0).getBultosExpedicion());
                            pedidoActual.setTrackingExpedicion(result.getPedido().get(0).getTrackingExpedicion());

                            lblPedido.setText(pedidoActual.getSerie() + " " + pedidoActual.getNumero());
                            lblCliente.setText(pedidoActual.getCliente().getNombreFiscal());

                            // Lines are loaded only after the header succeeded; every failure path
                            // shows an error screen without loading lines.
                            GetTiposLineaTask getTiposLineaTask = new GetTiposLineaTask();
                            getTiposLineaTask.execute();
                        } else
                            mensajeResultado = getString(R.string.sin_pedido);
                    } else
                        mensajeResultado = getString(R.string.sin_pedido);
                } else
                    mensajeResultado = result.getRespuesta().getMensaje();
            } else
                mensajeResultado = getString(R.string.error_cargar_datos_pedido);

            if (!mensajeResultado.equals("")) {
                Pantallas.goMostrarMensajeError(FacturarExpedicionActivity.this, mensajeResultado);
            }
        }
    }

    /**
     * Resolves a scanned code to a work item with buscarTrabajo and option 0, and on a single
     * match in expedition state 1 or 4 loads it as the current order.
     */
    private class BuscarTrabajoTask extends AsyncTask<String, Void, ListaColaTrabajoResponse> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(FacturarExpedicionActivity.this,
                    dialog, getString(R.string.buscando_pedido));
            if (!isFinishing()) dialog.show();
        }

        @Override
        protected ListaColaTrabajoResponse doInBackground(String... codigo) {
            Validar validar = new Validar();
            validar.setCodigoBarras(codigo[0]);
            validar.setOpcion(0);

            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST, Metodos.buscarTrabajo(),
                    Comun.usuario, Comun.password, validar, ListaColaTrabajoResponse.class);
        }

        @Override
        protected void onPostExecute(ListaColaTrabajoResponse result) {
            String mensajeResultado = "";
            // Skips all UI work if the activity was destroyed while the request ran.
            if (!isDestroyed()) {
                if (dialog != null && dialog.isShowing()) this.dialog.dismiss();
                // The screen is reset before every result, so a failed lookup also drops the
                // previously loaded order.
                clearAll();
                if (result != null) {
                    if (result.getRespuesta().getId() == 1) {
                        if (result.getLista() != null && !result.getLista().isEmpty()) {
                            // More than one match loads nothing and shows no message, since
                            // mensajeResultado stays empty.
                            if (result.getLista().size() == 1) {
                                ColaTrabajo aux = result.getLista().get(0);
                                if (aux.getEstadoExpedicion() == 1 || aux.getEstadoExpedicion() == 4) {
                                    rellenarPedido(aux);

                                    // An already invoiced document is still loaded, but only
                                    // printing is offered and documento_facturado is shown on the
                                    // error screen.
                                    if (aux.getDocumentoFacturado() != null && !aux.getDocumentoFacturado().isEmpty()) {
                                        mensajeResultado = getString(R.string.documento_facturado);
                                        btnImprimirTransporte.setVisibility(View.VISIBLE);
                                        btnFacturar.setVisibility(View.GONE);
                                    } else {
                                        // For one client code, matched ignoring case, printing is
                                        // offered before invoicing too; other clients have the
                                        // print button hidden here.
                                        if (Comun.cliente.equalsIgnoreCase("PROINCO"))
                                            btnImprimirTransporte.setVisibility(View.VISIBLE);
                                        else
                                            btnImprimirTransporte.setVisibility(View.GONE);
                                        btnFacturar.setVisibility(View.VISIBLE);
                                    }
                                    GetDatosPedidoTask getDatosPedidoTask = new GetDatosPedidoTask();
                                    // pedidoActual was set by rellenarPedido just above, so its
                                    // ids are available here.
                                    getDatosPedidoTask.execute(pedidoActual.getId(), pedidoActual.getIdCarga());
                                } else {
                                    mensajeResultado = getString(R.string.documento_proceso_expedicion);
                                }
                            }
                        } else {
                            mensajeResultado = getString(R.string.sin_pedido);
                        }
                    } else
                        mensajeResultado = result.getRespuesta().getMensaje();
                } else
                    mensajeResultado = getString(R.string.error_buscar_pedido);

                if (!mensajeResultado.isEmpty()) {
                    Comun.sonidoError(FacturarExpedicionActivity.this);
                    Pantallas.goMostrarMensajeError(FacturarExpedicionActivity.this, mensajeResultado);
                }
            }
        }

        /**
         * Builds a fresh Pedido from the work item's id1, id2 and serving flags, makes it the
         * current order, adds it to the static LineaExpedicion.pedidosSeleccionados after calling
         * clearPedidosSeleccionados, and shows lblEstado only in state 4.
         */
        private void rellenarPedido(ColaTrabajo trabajo) {
            if (trabajo != null) {
                lineaExpedicion.clearPedidosSeleccionados();
                Pedido aux = new Pedido();
                aux.setId(trabajo.getId1());
                aux.setIdCarga(trabajo.getId2());
                aux.setServirCompleto(trabajo.getServirCompleto());
                aux.setNoServirMasCantidad(trabajo.getNoServirMasCantidad());
                aux.setCliente(new Cliente());

                pedidoActual = aux;
                LineaExpedicion.pedidosSeleccionados.add(aux);

                lblEstado.setVisibility(trabajo.getEstadoExpedicion() == 4 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Handles scanner broadcasts with action android.intent.action.SCANRESULT: a non-empty value
     * extra is read as a code, otherwise an enter extra acts like pressing Enter.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String value = intent.getStringExtra("value");
                    // A missing "value" extra reaches the else branch like an empty string.
                    if (value != null && !value.isEmpty()) {
                        leer(value);
                        // On models where ModeloPDA.isControlEAN is true the search box is emptied
                        // after each scan; the code has already been passed to leer.
                        if (ModeloPDA.isControlEAN(Comun.modeloId))
                            limpiarInputs();
                    } else {
                        String botonEnter = intent.getStringExtra("enter");
                        // A missing enter extra, or any value other than "1", is ignored.
                        if (botonEnter != null) {
                            if (botonEnter.equals("1")) {
                                pulsarEnter();
                            }
                        }
                    }
                }
            }
        }
    }
}
