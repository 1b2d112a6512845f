/*
 * Moves surplus goods found during shipment verification to a destination location or container.
 * The item data, the two verification SSCCs, the order id and the load id arrive as extras. When a
 * scanned code is also passed, the item is looked up first: a search by code, then an exact
 * lookup. That lookup fills the labels and the unit count before a ticket is requested. With no
 * scanned code, the ticket is requested straight away. Each scan or Enter is read as a
 * destination, and the move service is called once a destination and a ticket both exist. Results
 * come back through onAsyncTaskReturn by id. Success returns RESULT_OK, and an item-lookup error
 * closes the screen when its error screen reports OK.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsComun.ArticulosResponse;

/**
 * btnConsulta, txtConsulta, scanReceiver and setDestroyBarcodes are not declared here and come
 * from BusquedaActivity.
 */
public class VerificarExpedicionSobranteActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener {

    private String codigo;
    private String referencia;
    private String codigoBarras;
    private String nombreUnidad;
    private String descripcion;
    /**
     * The quantity to move. It comes from the extras, or from the matching associated barcode
     * after a lookup; that lookup path turns 0 into 1.
     */
    private double unidades;

    private long idPedidoSalida;
    private long idCarga;

    private String ssccOrigenVerificacion;
    private String ssccDestinoVerificacion;

    /**
     * A non-empty value means the item must be looked up before a ticket is requested.
     */
    private String codigoLeido;

    /**
     * Each read only ever sets these two fields and never clears them. The move call sends
     * whatever both fields hold, including a value kept from an earlier scan.
     */
    private String ubicacionDestino;
    private String ssccDestino;

    private String ticket;

    /**
     * Request code for the error screen opened on item-lookup failure; its OK result finishes this
     * activity in onActivityResult.
     */
    private final int VOLVER_REQ = 10;

    private TextView lbllCantidad;
    private TextView lblDescripcion;
    private TextView lblCantidad;
    private TextView lblCodigo;
    private TextView lblReferencia;
    private TextView lblCodigoBarras;

    private ProgressDialog dialog;

    private Llamadas llamadas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificar_expedicion_sobrante);
        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });
        }
    }

    private void loadActivity() {
        lblDescripcion = (TextView) findViewById(R.id.lblVerificarExpedicionSobranteDescripcion);
        lblCodigo = (TextView) findViewById(R.id.lblVerificarExpedicionSobranteCodigo);
        lblReferencia = (TextView) findViewById(R.id.lblVerificarExpedicionSobranteRef);
        lblCodigoBarras = (TextView) findViewById(R.id.lblVerificarExpedicionSobranteCBarras);
        lbllCantidad = (TextView) findViewById(R.id.lbllVerificarExpedicionSobranteUnidades);
        lblCantidad = (TextView) findViewById(R.id.lblVerificarExpedicionSobranteUnidades);

        llamadas = new Llamadas(this, this);

        // Set to "" before reading extras, so the isEmpty checks below never meet null when there
        // are no extras.
        codigoLeido = "";
        ssccDestino = "";
        ubicacionDestino = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            codigoLeido = extras.getString("codigoLeido") != null ? extras.getString("codigoLeido") : "";

            // Bundle.getDouble gives 0.0 when the key is missing.
            unidades = extras.getDouble("unidades");

            codigo = extras.getString("codigo") != null ? extras.getString("codigo") : "";
            referencia = extras.getString("referencia") != null ? extras.getString("referencia") : "";
            codigoBarras = extras.getString("codigoBarras") != null ? extras.getString("codigoBarras") : "";
            nombreUnidad = extras.getString("nombreUnidad") != null ? extras.getString("nombreUnidad") : "";
            descripcion = extras.getString("descripcion") != null ? extras.getString("descripcion") : "";

            ssccOrigenVerificacion = extras.getString("ssccOrigen") != null ? extras.getString("ssccOrigen") : "";
            ssccDestinoVerificacion = extras.getString("ssccDestino") != null ? extras.getString("ssccDestino") : "";

            idPedidoSalida = extras.getLong("idPedidoSalida");
            idCarga = extras.getLong("idCarga");

            lblCantidad.setText(Comun.getNumeroFormateado(unidades));
            lblCodigo.setText(codigo);
            lblReferencia.setText(referencia);
            lblCodigoBarras.setText(codigoBarras);
            lbllCantidad.setText(nombreUnidad);
            lblDescripcion.setText(descripcion);
        }

        // Stores a new ScannerResultReceiver in the inherited scanReceiver field and passes the
        // flag to setDestroyBarcodes.
        initScanner(true);

        // In the lookup branch the ticket is requested later, by rellenarArticulo, and only if an
        // article was found.
        if (!codigoLeido.isEmpty()) {
            consultarArticulo();
        } else {
            getTicket();
        }
    }

    private void initScanner(boolean destruir) {
        setDestroyBarcodes(destruir);
        scanReceiver = new ScannerResultReceiver();
    }

    /* ############################################## CONSULTAR ARTICULOS ############################################## */

    private void consultarArticulo() {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.consultando_articulo));
        } else {
            dialog.setMessage(getString(R.string.consultando_articulo));
        }

        // The reply is handled under the id "getArticulos" by validarArticulos.
        llamadas.articulos(codigoLeido, "3", dialog);
    }

    private void consultarArticuloExacto(String codigo) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.consultando_articulo));
        } else {
            dialog.setMessage(getString(R.string.consultando_articulo));
        }

        // The reply is handled under the id "getArticuloById" by validarArticulo.
        llamadas.articulo(codigo, 0, dialog);
    }

    /**
     * On a successful search, only the first returned article's code goes to the exact lookup; if
     * two articles match, the second is ignored. Every failure falls back to an exact lookup with
     * the raw scanned code: a null reply, a missing respuesta, an id other than 1, or an empty
     * list.
     */
    private void validarArticulos(Object respuesta) {
        boolean error = false;

        if (respuesta != null) {
            ArticulosResponse r = (ArticulosResponse) respuesta;

            if (r.getRespuesta() != null) {
                if (r.getRespuesta().getId() == 1) {
                    if (r.getArticulo() != null && !r.getArticulo().isEmpty()) {
                        consultarArticuloExacto(r.getArticulo().get(0).getCodigo());
                    } else {
                        error = true;
                    }
                } else {
                    error = true;
                }
            } else {
                error = true;
            }
        } else {
            error = true;
        }

        if (error) {
            consultarArticuloExacto(codigoLeido);
        }
    }

    /**
     * Any failure opens the error screen with VOLVER_REQ, so confirming it closes this activity.
     * An id of 1 with a missing article counts as "not found".
     */
    private void validarArticulo(Object respuesta) {
        String error = "";

        if (respuesta != null) {
            ArticuloConsultaResponse r = (ArticuloConsultaResponse) respuesta;

            if (r.getRespuesta() != null) {
                if (r.getRespuesta().getId() == 1) {
                    if (r.getArticuloConsulta() != null && r.getArticuloConsulta().getArticulo() != null) {
                        rellenarArticulo(r.getArticuloConsulta().getArticulo());
                    } else {
                        error = getString(R.string.articulo_no_encontrado);
                    }
                } else {
                    error = r.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_consultar_articulo);
            }
        } else {
            error = getString(R.string.error_consultar_articulo);
        }


        if (!error.isEmpty()) {
            Pantallas.goMostrarMensajeError(VerificarExpedicionSobranteActivity.this, error, VOLVER_REQ);
        }
    }

    /**
     * Overwrites codigo and the labels with the looked-up article. The unit count is taken from
     * the first associated barcode equal to the scanned code, ignoring case. Example: extras gave
     * no units (0.0) and no barcode matches, so unidades becomes 1. If extras gave 5 and none
     * match, 5 stays. A null article leaves everything unchanged and requests no ticket.
     */
    private void rellenarArticulo(Articulo a) {
        if (a != null) {
            codigo = a.getCodigo();

            lblCodigo.setText(codigo);
            lblReferencia.setText(a.getReferencia());
            lblCodigoBarras.setText(a.getCodigoBarras());
            lblDescripcion.setText(a.getDescripcion());
            lbllCantidad.setText(a.getNombreUnidad());

            for (CodigoBarras cb : a.getCodigoBarrasAsociado()) {
                if (cb.getCodigo().equalsIgnoreCase(codigoLeido)) {
                    unidades = cb.getUnidades();

                    break;
                }
            }

            if (unidades == 0) {
                unidades = 1;
            }

            lblCantidad.setText(Comun.getNumeroFormateado(unidades));

            getTicket();
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The parameter shadows the codigo field. The field must already hold the item code, or the
     * read is ignored apart from hiding the keyboard.
     */
    private void confirmarLectura(String codigo) {

        if (!this.codigo.isEmpty()) {

            //Miramos si es un hueco.

            if (es.landezo.ittstocks.entities.CodigoBarras.esHueco(codigo)) {
                // A location code that has no standard form is rejected with only the error sound,
                // and no destination changes.
                String hueco = es.landezo.ittstocks.entities.CodigoBarras.getHuecoStandard(codigo);

                if (hueco.isEmpty()) {
                    Comun.sonidoError(this);
                    return;
                } else {
                    ubicacionDestino = hueco;
                }
            } else {

                // A code that is neither a location nor a readable container gives an empty string
                // here. It sets nothing and plays no sound.
                String contenedor = es.landezo.ittstocks.entities.CodigoBarras.leerContenedor(this, codigo);

                if (!contenedor.isEmpty()) {
                    // The goods must leave both verification containers, so either SSCC is
                    // refused, compared case-insensitively.
                    if (contenedor.equalsIgnoreCase(ssccOrigenVerificacion)) {
                        Comun.sonidoError(this);
                        Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor_diferente_origen_verificacion));
                        return;
                    }

                    if (contenedor.equalsIgnoreCase(ssccDestinoVerificacion)) {
                        Comun.sonidoError(this);
                        Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor_diferente_destino_verificacion));
                        return;
                    }

                    ssccDestino = contenedor;
                }
            }

            // Because earlier destinations persist, even an unreadable scan can trigger the move
            // when a previous read set one.
            if (!ubicacionDestino.isEmpty() || !ssccDestino.isEmpty()) {
                // Without a ticket the move is silently skipped; a later read can retry once the
                // ticket arrives.
                if (ticket != null && !ticket.isEmpty()) {
                    verificarExpedicionMercanciaSobrante();
                }
            }
        }

        // Reached on every path that does not return early, so rejected reads keep the keyboard as
        // it was.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void getTicket() {
        llamadas.ticket();
    }

    private void validarTicket(Object r) {
        String error = "";

        if (r != null) {
            Respuesta res = (Respuesta) r;

            if (res.getId() == 1) {
                ticket = Comun.idPDA + res.getMensaje();
            } else {
                error = res.getMensaje();
            }
        } else {
            error = getString(R.string.error_cargar_ticket);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(VerificarExpedicionSobranteActivity.this);
            Pantallas.goMostrarMensajeError(VerificarExpedicionSobranteActivity.this, error);
        }
    }

    /***********************************************************************************************
     *************************************** VERIFICAR EXPEDICION MERCANCIA SOBRANTE ***************************************
     **********************************************************************************************/

    private void verificarExpedicionMercanciaSobrante() {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.moviendo_mercancia));
        } else {
            dialog.setMessage(getString(R.string.moviendo_mercancia));
        }

        // The reply is handled under the id "verificarExpedicionMercanciaSobrante" by
        // validarMercanciaSobrante.
        llamadas.verificarExpedicionMercanciaSobrante(codigo, "", "", ssccDestino, ubicacionDestino, unidades, idPedidoSalida, idCarga, ticket, dialog);
    }

    private void validarMercanciaSobrante(Object respuesta) {
        String mensaje = "";
        boolean error = false;

        if (respuesta != null) {
            Respuesta r = (Respuesta) respuesta;

            if (r.getId() == 1) {
                mensaje = getString(R.string.movimiento_mercancia_realizado_correctamente);
            } else {
                error = true;
                mensaje = r.getMensaje();
                // A rejected move requests a fresh ticket, so the next read does not reuse the one
                // just spent.
                getTicket();
            }
        } else {
            error = true;
            mensaje = getString(R.string.error_mover_mercancia);
        }

        if (!mensaje.isEmpty()) {
            if (error) {
                Comun.sonidoError(VerificarExpedicionSobranteActivity.this);
                Pantallas.goMostrarMensajeError(VerificarExpedicionSobranteActivity.this, mensaje);
            } else {
                Comun.sonidoCorrecto(VerificarExpedicionSobranteActivity.this);
                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                volver();
            }
        }
    }

    private void volver() {
        setResult(RESULT_OK);
        finish();
    }

    private void leer(final String codigo) {
        // Posting to the UI thread lets confirmarLectura update views whichever thread calls leer,
        // scanner receiver included.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(codigo);
            }
        });
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishing here sets no result, so the caller receives the default RESULT_CANCELED,
        // unlike the success path in volver.
        if (requestCode == VOLVER_REQ) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * An Enter sent by the scanner counts as a read only while the text field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Handles the "android.intent.action.SCANRESULT" broadcast. A non-empty "value" extra is read
     * as a code, and the field is cleared on models where ModeloPDA.isControlEAN is true. Without
     * a value, an "enter" extra of "1" acts as pressing Enter.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null) {
                String action = intent.getAction();

                if (action.equals("android.intent.action.SCANRESULT")) {
                    String stringExtra = intent.getStringExtra("value");

                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        leer(stringExtra);

                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        String pulsarEnter = intent.getStringExtra("enter");

                        if (pulsarEnter != null && pulsarEnter.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAsyncTaskReturn(String idAsyncTask, Object respuesta) {

        // Ids other than these four are ignored.
        switch (idAsyncTask) {
            case "verificarExpedicionMercanciaSobrante":
                validarMercanciaSobrante(respuesta);
                break;
            case "getArticulos":
                validarArticulos(respuesta);
                break;
            case "getArticuloById":
                validarArticulo(respuesta);
                break;
            case "getTicket":
                validarTicket(respuesta);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a showing progress dialog from outliving the destroyed activity
        // window.
        super.onDestroy();
        dismissDialogs();
    }
}
