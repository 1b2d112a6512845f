/*
 * Guides a reverse-picking scan sequence for one order line. The operator scans an order, then the
 * location shown for it, then a destination container, and, when the server reports the order
 * complete, each listed container. Every read, from the hardware scanner or the query button, goes
 * through leer and confirmarLectura, which dispatch on mEstado. Server calls run asynchronously
 * through Llamadas and CodigoContenedores, and their results come back in onAsyncTaskReturn keyed
 * by task id, which advances the state. lineaActual, ticket and pDestino carry the current line,
 * transaction ticket and chosen container between steps, and clear returns to the order step.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresPickingInversoAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ContenedoresPickingInverso;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionPedidoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing these listener interfaces makes async results, the yes-confirmation dialog,
 * container queries and the back-confirmation dialog all call back into this activity.
 */
public class MedicamentoPickingInversoActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener, CodigoContenedores.CodigoContenedoresListener, MensajeAtrasFragment.AtrasListener {

    //region ATRIBUTOS

    private CodigoContenedores codigoContenedores;

    // region LABELS
    private TextView lblConfirme, lblPedido, lblExpedicion, lblSscc, lblZona, lblCalle, lblSeccion, lblHueco, lblFinPedido, lblFinPedido2;
    // endregion LABELS

    private ProgressDialog dialog;
    /**
     * lytInicio is visible in the PEDIDO, UBICACION and CONTENEDOR states, and lytFin only in
     * VERIFICAR.
     */
    private RelativeLayout lytInicio, lytFin;

    /**
     * Line found by the last successful order search. It is null until then and again after clear,
     * and the location and container handlers ignore reads while it is null.
     */
    private UbicacionPedidoResponse lineaActual;

    /**
     * Raw text of the scanned order, saved before the search so the result can be shown in
     * lblPedido.
     */
    private String pedidoLeido;

    private ListView lv;

    /**
     * Built from the server's completion message. Each entry starts unverified and is flagged when
     * scanned in the VERIFICAR state.
     */
    private List<ContenedoresPickingInverso> contenedores;
    private ContenedoresPickingInversoAdapter adapter;

    // region EXTRAS
    private boolean volver;
    /**
     * Stays empty until the getTicket result arrives. onConsultarContenedor rejects containers
     * while it is empty, and its value is sent with setPedidoMedicamento.
     */
    private String ticket;

    /**
     * Container accepted by comprobarSSCC, kept so that onSi can still save the line after the
     * operator confirms a change of container.
     */
    private Palet pDestino;

    /**
     * Only changes the wording shown for a "COMPLETO1" result in validarSetLinea.
     */
    private boolean cerrarPedido;

    private Llamadas llamadas;

    // ENUM
    private enum Estado {
        /**
         * During one line the states are normally visited in declaration order. clear and a fresh
         * start go back to PEDIDO.
         */
        PEDIDO,
        UBICACION,
        CONTENEDOR,
        VERIFICAR
    }
    /**
     * Set only through setEstado, and chooses which handler confirmarLectura applies to the next
     * read.
     */
    private Estado mEstado;

    // endregion EXTRAS

    ///endregion ATRIBUTOS

    //region METODOS

    //region OVERRIDE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicamento_picking_inverso);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this))
        {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The query button sends the typed text down the same path as a hardware scan.
                    leer(txtConsulta.getText().toString());
                }
            });
        }
    }

    //endregion OVERRIDE

    //region AUXILIARES

    private void loadActivity(){
        llamadas = new Llamadas(this, this);
        codigoContenedores = new CodigoContenedores(this, llamadas, this);

        lblConfirme = findViewById(R.id.lbllMedicamentoPickingInversoGuia);
        lblPedido = findViewById(R.id.lblMedicamentoPickingInversoPedido);
        lblExpedicion = findViewById(R.id.lblMedicamentoPickingInversoExpedicion);
        lblSscc = findViewById(R.id.lblMedicamentoPickingInversoSSCC);
        lblZona = findViewById(R.id.lblMedicamentoPickingInversoZona);
        lblCalle = findViewById(R.id.lblMedicamentoPickingInversoCalle);
        lblSeccion = findViewById(R.id.lblMedicamentoPickingInversoSeccion);
        lblHueco = findViewById(R.id.lblMedicamentoPickingInversoNivelHueco);
        lblFinPedido = findViewById(R.id.lblMedicamentoPickingInversoFinPedido);
        lblFinPedido2 = findViewById(R.id.lblMedicamentoPickingInversoFinPedido2);

        lytInicio = (RelativeLayout) findViewById(R.id.lytMedicamentoPickingInversoInfoInicio);
        lytFin = findViewById(R.id.lytMedicamentoPickingInversoInfoFinal);

        lv = findViewById(R.id.lvMedicamentoPickingInversoFinPedido);

        // ticket starts empty rather than null, so the isEmpty check in onConsultarContenedor
        // works before the first ticket arrives.
        pedidoLeido = "";
        ticket = "";

        // region EXTRAS

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, volver keeps its default of false.
            volver = extras.getBoolean("volver");
        }

        // endregion EXTRAS

        cargarVariablesInicio();
        initScanner(volver);
        setEstado(Estado.PEDIDO);
    }

    private void cargarVariablesInicio(){
        String config = "expedicion_picking_inverso_cerrar_pedido";
        String defecto = "1";

        // Passes "1" as the default value for this setting.
        cerrarPedido = Comun.comprobarConfiguracion(config, defecto);
    }

    private void initScanner(boolean isOnBackPressed) {
        setDestroyBarcodes(isOnBackPressed);

        //initialize Broadcast receiver which handles response of barcode scan
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Updates the guide text and mEstado together, so the label always matches the handler used
     * for the next read. Only VERIFICAR swaps the info panel for the container list.
     */
    private void setEstado(Estado estado)
    {
        switch(estado){
            case PEDIDO:
                lblConfirme.setText(getString(R.string.confirme_pedido));

                mEstado = Estado.PEDIDO;

                lytInicio.setVisibility(View.VISIBLE);
                lytFin.setVisibility(View.GONE);
                break;
            case UBICACION:
                lblConfirme.setText(getString(R.string.confirme_ubicacion));

                mEstado = Estado.UBICACION;

                lytInicio.setVisibility(View.VISIBLE);
                lytFin.setVisibility(View.GONE);
                break;
            case CONTENEDOR:
                lblConfirme.setText(getString(R.string.confirme_sscc));

                mEstado = Estado.CONTENEDOR;

                lytInicio.setVisibility(View.VISIBLE);
                lytFin.setVisibility(View.GONE);
                break;
            case VERIFICAR:
                lblConfirme.setText(getString(R.string.verifique_contenedores));

                mEstado = Estado.VERIFICAR;

                lytInicio.setVisibility(View.GONE);
                lytFin.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * The scanner's "enter" signal submits the field only when the query field has focus.
     */
    private void pulsarEnter(){
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private void leer(final String data) {
        // runOnUiThread runs the read at once when already on the UI thread, and otherwise posts
        // it, so the views touched by the handlers are always updated on that thread.
        MedicamentoPickingInversoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    private void confirmarLectura(String lectura) {

        switch (mEstado) {
            case PEDIDO:
                buscarPedido(lectura);
                break;
            case UBICACION:
                leerUbicacion(lectura);
                break;
            case CONTENEDOR:
                leerContenedor(lectura);
                break;
            case VERIFICAR:
                verificarContenedor(lectura);
                break;
        }

        // The keyboard is hidden after every read, whatever the handler decided.
        Comun.hideTeclado(this.getCurrentFocus(), this);
    }

    /**
     * A line whose location is null is treated as not pending: the state stays at PEDIDO and an
     * error is shown. A line with a location fills the labels, moves to UBICACION and requests a
     * new ticket.
     */
    private void rellenarDatosPedido(UbicacionPedidoResponse linea) {
        if (linea != null) {
            lineaActual = linea;

            lblPedido.setText(pedidoLeido);
            lblExpedicion.setText(String.valueOf(lineaActual.getIdExpedicion()));

            if (lineaActual.getUbicacion() != null)
            {
                List<String> ubicacion = formateaUbicacion(lineaActual.getUbicacion());

                if (ubicacion != null) {
                    lblZona.setText(ubicacion.get(0));
                    lblCalle.setText(ubicacion.get(1));
                    lblSeccion.setText(ubicacion.get(2));
                    lblHueco.setText(ubicacion.get(3));
                }

                lblSscc.setText(lineaActual.getMatricula());

                setEstado(Estado.UBICACION);
                // The ticket arrives later as the "getTicket" task. Containers scanned before then
                // are rejected.
                nuevoTicket();
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.articulo_no_esta_pendiente_servir));
            }
        }
    }

    /**
     * Cuts the location at fixed positions and skips its first two characters. For example,
     * "XX01ABC12H3" gives zone "01", street "ABC", section "12" and slot "H3". The string needs at
     * least nine characters for these substring calls. The zone is prefixed with the upper-cased
     * zone label.
     */
    private List<String> formateaUbicacion(String ubicacion)
    {
        if (ubicacion != null && !ubicacion.isEmpty()) {
            String zona, calle, seccion, hueco;

            List<String> datos = new ArrayList<>();

            // Zona
            zona = ubicacion.substring(2, 4);

            // Calle
            calle = ubicacion.substring(4, 7);

            // Sección
            seccion = ubicacion.substring(7, 9);

            // Hueco
            hueco = ubicacion.substring(9);

            datos.add(getString(R.string.zona).toUpperCase() + " " + zona);
            datos.add(calle);
            datos.add(seccion);
            datos.add(hueco);

            return datos;
        } else {
            return null;
        }
    }

    /**
     * The existing list is cleared rather than replaced because the adapter was built on this same
     * instance. A new list would leave the adapter showing the old one.
     */
    private void limpiarContenedores() {
        if (contenedores == null) {
            contenedores = new ArrayList<>();
        } else {
            contenedores.clear();
        }
    }

    /**
     * The adapter is created on the first call and only notified afterwards, which relies on
     * contenedores keeping the same instance.
     */
    private void refrescarContenedores() {
        if (adapter == null) {
            adapter = new ContenedoresPickingInversoAdapter(getApplicationContext(), contenedores);

            lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Index 0 holds the status prefix and is skipped. For example, "COMPLETO#A#B" splits into
     * three parts and yields containers A and B, both unverified.
     */
    private void transformaSSCC(String[] listaSSCC) {
        limpiarContenedores();

        for (int i = 1; i < listaSSCC.length; i++) {
            String codigo = listaSSCC[i];

            ContenedoresPickingInverso c = new ContenedoresPickingInverso();
            c.setSscc(codigo);
            c.setVerificado(false);

            contenedores.add(c);
        }

        refrescarContenedores();
    }

    /**
     * If the line has no container yet, any container is accepted. If the line names one, a
     * case-insensitive match saves the line directly, and a different container first asks for
     * confirmation, which continues in onSi.
     */
    private void comprobarSSCC(Palet palet) {
        if (palet != null) {
            pDestino = palet;

            if (lineaActual.getMatricula() == null || lineaActual.getMatricula().isEmpty())
            {
                setLinea();
            }
            else
            {
                if (lineaActual.getMatricula().equalsIgnoreCase(pDestino.getMatricula())) {
                    setLinea();
                }
                else {
                    Comun.mensajeSimpleSi(this, getString(R.string.desea_cambiar_contenedor));
                }
            }
        }
    }

    /**
     * A read that is not a location re-prompts for one. A location is normalised with
     * getHuecoStandard and compared to the line's location, ignoring case. If normalising gives an
     * empty string, only the error sound plays, with no message.
     */
    private void leerUbicacion(String leido) {
        if (lineaActual != null) {
            String msg = "";

            if (CodigoBarras.esHueco(leido)) {
                String hueco = CodigoBarras.getHuecoStandard(leido);

                if (!hueco.isEmpty())
                {
                    if (lineaActual.getUbicacion().equalsIgnoreCase(hueco)) {
                        setEstado(Estado.CONTENEDOR);
                    } else {
                        msg = getString(R.string.ubicacion_incorrecta);
                    }
                } else {
                    Comun.sonidoError(this);
                }
            } else {
                msg = getString(R.string.confirme_ubicacion);
            }

            if (!msg.isEmpty()) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, msg);
            }
        }
    }

    private void leerContenedor(String leido) {
        if (lineaActual != null) {
            String sscc = CodigoBarras.leerContenedor(this, leido);

            // An empty SSCC from CodigoBarras.leerContenedor is dropped here without starting a
            // query.
            if (!sscc.isEmpty()) {
                cargarContenedorDestino(sscc);
            }
        }
    }

    /**
     * An SSCC that is not in the list is ignored without feedback. Re-scanning an already verified
     * container just plays the success sound again. The activity finishes as soon as every
     * container is verified.
     */
    private void verificarContenedor(String leido) {
        if (contenedores != null && !contenedores.isEmpty()) {
            String sscc = CodigoBarras.leerContenedor(this, leido);

            if (!sscc.isEmpty()) {
                ContenedoresPickingInverso c = new ContenedoresPickingInverso();

                c.setSscc(sscc);

                // indexOf finds the entry only if ContenedoresPickingInverso.equals treats two
                // instances with the same SSCC as equal.
                int posicion = contenedores.indexOf(c);

                if (posicion != -1) {
                    contenedores.get(posicion).setVerificado(true);
                    Comun.sonidoCorrecto(this);

                    if (todosVerificados()) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * A null list counts as not complete, and an empty list as complete.
     */
    private boolean todosVerificados() {
        boolean completado = true;

        if (contenedores != null) {
            for (ContenedoresPickingInverso c : contenedores) {
                if (!c.isVerificado()) {
                    completado = false;
                    break;
                }
            }
        } else {
            completado = false;
        }

        return completado;
    }

    private void nuevoTicket() {
        llamadas.ticket();
    }

    /**
     * One progress dialog is created lazily and then reused, with only its message changed for
     * each call. The query result comes back as the "getPalet" task.
     */
    private void cargarContenedorDestino(String codigo){
        if (codigo != null && !codigo.isEmpty()) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_contenedor));
            } else {
                dialog.setMessage(getString(R.string.comprobando_contenedor));
            }

            codigoContenedores.consultarSSCC(codigo, true, true, dialog);
        }
    }

    private void buscarPedido(String pedido) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.buscando_pedido));
        } else {
            dialog.setMessage(getString(R.string.buscando_pedido));
        }

        pedidoLeido = pedido;

        llamadas.getBuscarPedido(dialog, pedidoLeido);
    }

    /**
     * Only a response id of 1 counts as found. Any other id shows the server's message, and a null
     * result or null response shows a generic search error.
     */
    private void validarBuscarPedido(Object resultado) {
        String msg;

        if (resultado != null) {
            UbicacionPedidoResponse res = (UbicacionPedidoResponse) resultado;

            if (res.getRespuesta() != null) {
                if (res.getRespuesta().getId() == 1) {
                    msg = "";

                    rellenarDatosPedido(res);
                } else {
                    msg = res.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_buscar_pedido);
            }
        } else {
            msg = getString(R.string.error_buscar_pedido);
        }

        if (!msg.isEmpty()) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    /**
     * Needs both a current line and an accepted container. The save result comes back as the
     * "setPedidoMedicamento" task.
     */
    private void setLinea() {
        if (lineaActual != null && pDestino != null) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_linea));
            } else {
                dialog.setMessage(getString(R.string.guardando_linea));
            }

            llamadas.setPedidoMedicamento(dialog, lineaActual.getUbicacion(), pDestino.getMatricula()
                    , lineaActual.getIdExpedicion(), ticket);
        }
    }

    /**
     * Any response id above 0 is a success. A success whose message does not start with "COMPLETO"
     * closes the activity, and a failure shows the server's message.
     */
    private void validarSetLinea(Object resultado) {
        String msg;

        if (resultado != null) {
            Respuesta res = (Respuesta) resultado;

            if (res.getId() > 0) {
                msg = "";

                Comun.sonidoCorrecto(this);

                // "COMPLETO1" also starts with "COMPLETO", so both variants enter this branch.
                if (res.getMensaje().startsWith("COMPLETO")) {
                    transformaSSCC(res.getMensaje().split("#"));

                    if (!contenedores.isEmpty()) {
                        String mensaje, completo, color;

                        // Worked cases: "COMPLETO1#A#B" with cerrarPedido false shows the
                        // urgent-packing text in #E8B21E. "COMPLETO#A" shows order complete in
                        // #0000FF. "COMPLETO1#A" with cerrarPedido true shows order complete in
                        // #E8B21E.
                        if (contenedores.size() > 1) {
                            mensaje = getString(R.string.confirme_contenedores);

                            if (res.getMensaje().startsWith("COMPLETO1")) {
                                if (cerrarPedido) {
                                    completo = getString(R.string.pedido_completo);
                                } else {
                                    completo = getString(R.string.urgente_llevar_empaquetado);
                                }
                            } else {
                                completo = getString(R.string.pedido_completo);
                            }

                            color = "#E8B21E";
                        } else {
                            mensaje = getString(R.string.retire_contenedor);

                            if (res.getMensaje().startsWith("COMPLETO1")) {
                                if (cerrarPedido) {
                                    completo = getString(R.string.pedido_completo);
                                } else {
                                    completo = getString(R.string.llevar_empaquetado);
                                }

                                color = "#E8B21E";
                            } else {
                                completo = getString(R.string.pedido_completo);
                                color = "#0000FF";
                            }
                        }

                        lblFinPedido.setTextColor(Color.parseColor(color));
                        lblFinPedido.setText(completo);
                        lblFinPedido2.setText(mensaje);

                        setEstado(Estado.VERIFICAR);
                    } else {
                        // The list is empty when the message has no "#" sections, for example
                        // plain "COMPLETO", and then the activity closes.
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                msg = res.getMensaje();
                // A failed save requests a fresh ticket, so a retry is not sent with the previous
                // one.
                nuevoTicket();
            }
        } else {
            msg = getString(R.string.error_guardar_linea);
        }

        if (!msg.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SCANRESULT action is handled. The code arrives in the "value" extra, and
            // when that is missing or empty, an "enter" extra of "1" acts as the Enter key.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String barcode = intent.getStringExtra("value");

                if (barcode != null && !barcode.isEmpty()) {
                    leer(barcode);

                    // Only for models where ModeloPDA.isControlEAN is true is the query field
                    // cleared after a scan.
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    String enter = intent.getStringExtra("enter");

                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Resets the labels, the line and the container list, and returns to the order step. ticket
     * and pDestino are left as they are until the next order or container replaces them.
     */
    private void clear(){
        lblPedido.setText("");
        lblExpedicion.setText("");
        lblSscc.setText("");
        lblZona.setText("");
        lblCalle.setText("");
        lblSeccion.setText("");
        lblHueco.setText("");

        lineaActual = null;
        limpiarContenedores();

        refrescarContenedores();

        setEstado(Estado.PEDIDO);
    }

    //endregion AUXILIARES

    //region INTERFACES

    @Override
    public void onAtras() {
        // Called from the back-confirmation dialog, and clears the line instead of leaving the
        // activity.
        clear();
    }

    @Override
    public void onSi() {
        // The operator accepted a container different from the line's, so the line is saved with
        // pDestino.
        setLinea();
    }

    /**
     * Checks run in a fixed order: not blocked, ticket present, line loaded, then container
     * contents. The first failing check chooses the message shown.
     */
    @Override
    public void onConsultarContenedor(Palet palet) {
        String msg;

        if (palet != null) {
            if (palet.getBloqueado() != 1) {
                if (!ticket.isEmpty()) {
                    if (lineaActual != null) {
                        // Containers whose line list is null or empty are accepted. Otherwise the
                        // container's location must match the line's location, ignoring case.
                        if (palet.getLineas() != null) {
                            if (palet.getLineas().isEmpty()) {
                                msg = "";

                                comprobarSSCC(palet);
                            } else {
                                if (palet.getUbicacion().equalsIgnoreCase(lineaActual.getUbicacion())) {
                                    msg = "";

                                    comprobarSSCC(palet);
                                } else {
                                    msg = getString(R.string.contenedor_incorrecto);
                                }
                            }
                        } else {
                            msg = "";

                            comprobarSSCC(palet);
                        }
                    } else {
                        msg = getString(R.string.lea_articulo2);
                    }
                } else {
                    msg = getString(R.string.transaccion_incorrecta_recargue_linea);
                }
            } else {
                msg = getString(R.string.matricula_bloqueada);
            }
        } else {
            // A null container produces no message here.
            msg = "";
        }

        if (!msg.isEmpty()) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    @Override
    public void onAsyncTaskReturn(String taskId, Object resultado) {
        switch (taskId) {
            case "getTicket":
                ticket = llamadas.validarTicket(resultado);
                break;
            case "getBuscarPedido":
                validarBuscarPedido(resultado);
                break;
            case "getPalet":
                codigoContenedores.validarSSCC(resultado);
                break;
            case "setPedidoMedicamento":
                validarSetLinea(resultado);
                break;
        }
    }

    //endregion INTERFACES

    //region GESTION ACTIVITY

    @Override
    public void onBackPressed() {
        // While a line is loaded, back goes through Comun.goAtras rather than closing, and a
        // confirmation returns through onAtras.
        if (lineaActual != null) {
            Comun.goAtras(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing the progress dialog keeps it from remaining on screen after the activity is
        // gone.
        dismissDialogs();
    }

    //endregion GESTION ACTIVITY

    //endregion METODOS

}
