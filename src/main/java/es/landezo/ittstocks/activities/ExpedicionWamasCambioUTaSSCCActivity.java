/*
 * Guides an operator through moving a unit, identified by idCodigoUT, into a destination container
 * identified by an SSCC, after confirming the expected location. Scans and typed input both pass
 * through leer and confirmarLectura, which dispatch on mEstado, so the screen moves from UBICACION
 * to SSCC and then to SSCC_CONFIRMADA. The SSCC stage only starts GetPaletTask, and that task's
 * result decides whether ssccDestino is set and the state advances. The Mover button then runs
 * CambiarUTaSSCCTask with the ticket that GetTicketTask fetched at load. On success the screen
 * either finishes or opens the containers screen, and any return from that screen also finishes
 * this one.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Palet;
import es.landezo.ittwsEntidades.params.WamasCambioUTaSSCC;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

/**
 * Screen data lives in fields: intent parameters set once at load, ssccDestino set by a palet
 * lookup, mEstado, and ticket, which is refreshed from the server. The background tasks write
 * these fields only in onPostExecute, on the UI thread.
 */
public class ExpedicionWamasCambioUTaSSCCActivity extends BusquedaActivity {

    /**
     * Request code for the containers screen; when a result arrives for it, onActivityResult
     * closes this screen with RESULT_OK.
     */
    private final int VOLVER_REQ = 10;
    private TextView lblPedido;
    private TextView lblCliente;
    private TextView lblUbicacion;
    private TextView lblSSCC;
    private TextView lblCaja;
    private TextView lblConfirme;
    private Button btnMover;
    private RelativeLayout lytSSCC;
    private LinearLayout lytCliente;

    /* PARAMETROS RECIBIDOS POR INTENT */
    private int idEstacion;
    /**
     * This and the other string extras default to an empty string when the extra is absent, so
     * later isEmpty and equalsIgnoreCase calls get a value; if no extras Bundle arrives at all
     * they keep their null field default.
     */
    private String idCodigoUT;
    private String pedido;
    private String cliente;
    private String ubicacionPickingInverso;
    /* DATOS VARIABLES */
    private String ssccDestino;
    /* ESTADO */
    private Estado mEstado;
    /**
     * Server-issued ticket prefixed with the device id; it is sent with the move request and
     * fetched again after a rejected move.
     */
    private String ticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_wamas_cambio_ut_sscc);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // The view bindings and both listeners are set up only when Comun.cargarCreate returns
        // true.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            //evento del botón consultar
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Typed input takes the same path as a scanned barcode.
                    leer(txtConsulta.getText().toString());
                }
            });

            //evento del botón mover
            btnMover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moverMercancia();
                }
            });
        }
    }

    /**
     * destroy is forwarded to setDestroyBarcodes, and each call replaces scanReceiver with a new
     * ScannerResultReceiver.
     */
    private void initScanner (boolean destroy) {
        this.setDestroyBarcodes(destroy);
        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity() {
        lblPedido = (TextView) findViewById(R.id.lblExpedicionWamasUTSSCCPedido);
        lblCliente = (TextView) findViewById(R.id.lblExpedicionWamasUTSSCCCliente);
        lblUbicacion = (TextView) findViewById(R.id.lblExpedicionWamasUTSSCCUbicacion);
        lblSSCC = (TextView) findViewById(R.id.lblExpedicionWamasUTSSCCContenedor);
        lblCaja = (TextView) findViewById(R.id.lblExpedicionWamasUTSSCCCaja);
        lblConfirme = (TextView) findViewById(R.id.lbllExpedicionWamasUTSSCCConfirme);
        lytSSCC = (RelativeLayout) findViewById(R.id.lytExpedicionWamasUTSSCCContenedor);
        lytCliente = (LinearLayout) findViewById(R.id.lytExpedicionWamasUTSSCCCliente);
        btnMover = (Button) findViewById(R.id.btnExpedicionWamasUTSSCCSiguiente);

        initScanner(true);

        // recogemos desde donde se invoca esta actividad
        Bundle extras = getIntent().getExtras();
        // comprobamos si recibimos parámetros
        if (extras != null) {
            // getInt returns 0 when the idEstacion extra is missing.
            idEstacion = extras.getInt("idEstacion");
            idCodigoUT = (extras.getString("idCodigoUT") != null ? extras.getString("idCodigoUT") : "");
            pedido = (extras.getString("pedido") != null ? extras.getString("pedido") : "");
            cliente = (extras.getString("cliente") != null ? extras.getString("cliente") : "");
            ubicacionPickingInverso = (extras.getString("ubicacionPickingInverso") != null ? extras.getString("ubicacionPickingInverso") : "");
        }

        // controlamos si queremos ver el código del cliente
        lytCliente.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        // Must run after the extras are read, because it displays them and starts the ticket
        // request.
        rellenarDatosInicio();
    }

    /**
     * Sets mEstado and the prompt together; the container row is hidden only while the location is
     * still unconfirmed.
     */
    private void setEstado(Estado estado) {
        switch (estado) {
            case UBICACION:
                mEstado = Estado.UBICACION;
                lblConfirme.setText(getString(R.string.confirme_ubicacion));
                lytSSCC.setVisibility(View.GONE);
                break;

            case SSCC:
                mEstado = Estado.SSCC;
                lblConfirme.setText(getString(R.string.confirme_contenedor2));
                lytSSCC.setVisibility(View.VISIBLE);
                break;

            case SSCC_CONFIRMADA:
                mEstado = Estado.SSCC_CONFIRMADA;
                lblConfirme.setText(getString(R.string.contenedor_confirmado_mover));
                lytSSCC.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void rellenarDatosInicio() {
        lblCaja.setText(idCodigoUT);
        lblPedido.setText(pedido);
        lblCliente.setText(cliente);
        lblUbicacion.setText(Comun.colorearUbicacionExpedicion(Comun.formatearUbicacion(ubicacionPickingInverso, 1), getApplicationContext()));
        setEstado(Estado.UBICACION);

        // The ticket arrives asynchronously; a failure is reported with an error screen but does
        // not stop scanning.
        new GetTicketTask().execute();
    }

    /**
     * SSCC_CONFIRMADA has no case, so once a container is confirmed further reads are ignored
     * until Mover is pressed.
     */
    private void confirmarLectura(String datos) {
        switch (mEstado) {
            case UBICACION:
                leerUbicacion(datos);
                break;

            case SSCC:
                leerContenedor(datos);
                break;
        }

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Accepts the read only if it parses as a location whose standard form equals
     * ubicacionPickingInverso, ignoring case. For example, scanning the expected slot moves to
     * SSCC, while any other slot shows ubicacion_incorrecta and stays in UBICACION.
     */
    private void leerUbicacion(String datos) {
        // siempre confirmamos que se puede continuar desde la ubicación que nos dicen
        String mensaje;
        if (CodigoBarras.esHueco(datos)) {
            String ubicacion = CodigoBarras.getHuecoStandard(datos);
            if (!ubicacion.isEmpty()) {
                if (ubicacion.equalsIgnoreCase(ubicacionPickingInverso)) {
                    setEstado(Estado.SSCC);
                    mensaje = "";
                } else {
                    mensaje = getString(R.string.ubicacion_incorrecta);
                }
            } else {
                // A location barcode that yields no standard form only beeps and shows no dialog.
                Comun.sonidoError(this);
                return;
            }
        } else {
            mensaje = getString(R.string.lea_ubicacion);
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
            setEstado(Estado.UBICACION);
        }
    }

    /**
     * Only an EAN-128 that carries a licence plate (isMatricula) yields an SSCC. The lookup is
     * asynchronous, so the state changes later, in GetPaletTask, and not here.
     */
    private void leerContenedor(String datos) {
        String mensaje;
        String sscc = "";
        if (CodigoBarras.esEan128(datos)) {
            TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(datos, true);
            if(ean128!=null) {
                if(ean128.isMatricula()) {
                    sscc = ean128.getCodigoSeriado();
                    mensaje = "";
                } else {
                    mensaje = getString(R.string.lea_matricula2);
                }
            } else {
                mensaje = getString(R.string.codigo_barras_incorrecto);
            }
        } else {
            mensaje = getString(R.string.lea_matricula2);
        }

        // A non-empty sscc always comes with an empty message, so at most one of these two blocks
        // runs.
        if (!sscc.isEmpty()) {
            GetPaletTask task = new GetPaletTask(sscc);
            task.execute(sscc);
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
            setEstado(Estado.SSCC);
        }
    }

    /**
     * Posting to the UI thread lets the broadcast receiver and the click listeners share one path
     * that updates views.
     */
    private void leer(final String what) {
        //el resultado lo ejecutamos en el hilo principal de la activity
        runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(what);
            }
        });
    }

    /**
     * A move is sent only in SSCC_CONFIRMADA; in the other states a Toast tells which confirmation
     * is still missing, instead of an error screen.
     */
    private void moverMercancia() {
        String mensaje;
        if (mEstado == Estado.SSCC_CONFIRMADA) {
            if (!ssccDestino.isEmpty()) {
                // Parameters travel as strings in this order: station, unit code, destination
                // SSCC, location. CambiarUTaSSCCTask reads them by these indexes and parses the
                // station back to an int.
                String[] parametros = new String[4];
                parametros[0] = String.valueOf(idEstacion);
                parametros[1] = idCodigoUT;
                parametros[2] = ssccDestino;
                parametros[3] = ubicacionPickingInverso;
                new CambiarUTaSSCCTask().execute(parametros);
            }
            mensaje = "";
        } else if (mEstado == Estado.UBICACION) {
            mensaje = getString(R.string.confirme_ubicacion);
        } else {
            mensaje = getString(R.string.confirme_contenedor_destino);
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * limpiar los textbox de búsqueda
     */
    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * <p>al pulsar el botón enter solo realiza la acción de búsqueda si el foco lo tiene el textbox de búsqueda
     */
    private void pulsarEnter() {
        if ((txtConsulta.isFocused())) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * clase encargada de escuchar las lecturas del láser
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if ((intent.getAction() != null) && (intent.getAction().equals("android.intent.action.SCANRESULT"))) {
                String value = intent.getStringExtra("value");
                // Scanner intents carry either a non-empty "value" with the barcode or an "enter"
                // flag of "1"; a missing or empty "value" extra goes to the Enter check.
                if (value != null && !value.isEmpty()) {
                    leer(value);
                    // After a scan the search box is cleared only on device models for which
                    // ModeloPDA.isControlEAN holds.
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else { // no es lectura de código de barras, compruebo si es pulsado el enter
                    String v = intent.getStringExtra("enter");
                    // An Enter flag acts only when the search box has focus, as checked in
                    // pulsarEnter.
                    if (v != null && v.equals("1")) pulsarEnter();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the containers screen, whatever its result code, closes this screen with
        // RESULT_OK.
        switch (requestCode) {
            case VOLVER_REQ:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Looks up the scanned SSCC on the server without lines or dock search and, if the palet can
     * be used, makes it the destination.
     */
    private class GetPaletTask extends AsyncTask<String, Void, PaletsRespuesta> {
        private ProgressDialog dialog;
        private String sscc;

        public GetPaletTask(String sscc) {
            this.sscc = sscc;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown only if the activity is not finishing, but it is dismissed at
            // the end only if it is showing.
            dialog = Comun.rellenaDialog(ExpedicionWamasCambioUTaSSCCActivity.this, dialog, getString(R.string.cargando_palet));
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected PaletsRespuesta doInBackground(String... param) {
            Palet palet = new Palet();
            palet.setSscc(param[0]);
            palet.setLineas(false);
            palet.setBuscarMuelle(false);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPalet(), Comun.usuario, Comun.password, palet, PaletsRespuesta.class);
        }

        @Override
        protected void onPostExecute(PaletsRespuesta result) {
            String mensaje;
            if (result != null) {
                // Response id 1 means the lookup worked; any other id shows the server's message
                // and leaves the state at SSCC.
                if (result.getRespuesta().getId() == 1) {
                    if ((result.getPalets() != null) && !result.getPalets().isEmpty()) {
                        // Cases for the first palet: null shows matricula_no_valida; bloqueado
                        // equal to 1 shows matricula_bloqueada and changes the prompt while the
                        // state stays SSCC; otherwise its matricula becomes the destination.
                        if (result.getPalets().get(0) == null) {
                            mensaje = getString(R.string.matricula_no_valida);
                        } else if (result.getPalets().get(0).getBloqueado() == 1) {
                            mensaje = getString(R.string.matricula_bloqueada);
                            lblConfirme.setText(getString(R.string.matricula_incorrecta));
                        } else {
                            utilizoPalet(result.getPalets().get(0).getMatricula());
                            mensaje = "";
                        }
                    } else {
                        // A successful response with a null or empty list still accepts the
                        // scanned SSCC as the destination.
                        if (!sscc.isEmpty())
                            utilizoPalet(sscc);
                        mensaje = "";
                    }
                } else {
                    mensaje = result.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_palet);
            }

            if (!mensaje.isEmpty()) {
                Comun.sonidoError(ExpedicionWamasCambioUTaSSCCActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionWamasCambioUTaSSCCActivity.this, mensaje);
            }

            if (dialog.isShowing())
                dialog.dismiss();
        }

        /**
         * Shows the plate, stores it for moverMercancia and enters SSCC_CONFIRMADA, the only state
         * in which Mover sends a request.
         */
        private void utilizoPalet(String matricula) {
            lblSSCC.setText(matricula);
            ssccDestino = matricula;
            setEstado(Estado.SSCC_CONFIRMADA);
        }
    }

    /**
     * Sends the unit-to-container move with the current ticket and acts on the response id.
     */
    private class CambiarUTaSSCCTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionWamasCambioUTaSSCCActivity.this, dialog, getString(R.string.moviendo_mercancia));
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... parametros) {
            WamasCambioUTaSSCC cambioUTaSSCC = new WamasCambioUTaSSCC();
            try {
                // A station id that can't be parsed ends the task with null, which onPostExecute
                // reports as a connection and move error.
                cambioUTaSSCC.setIdEstacion(Integer.parseInt(parametros[0]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }

            cambioUTaSSCC.setIdCodigoUT(parametros[1]);
            cambioUTaSSCC.setSscc(parametros[2]);
            cambioUTaSSCC.setUbicacion(parametros[3]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasMoverMercanciaUTaSSCC(), Comun.usuario, Comun.password, ticket, cambioUTaSSCC, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            String mensaje;
            boolean mostrarError = false;
            if (result != null) {
                // Id 0 means failure. Id 2 means success with no units left and opens the
                // containers screen; any other nonzero id is plain success and closes this screen
                // with RESULT_OK.
                if (result.getId() != 0) {
                    Comun.sonidoCorrecto(ExpedicionWamasCambioUTaSSCCActivity.this);
                    mensaje = getString(R.string.movimiento_realizado_correctamente);
                    if (result.getId() == 2) {
                        mensaje = getString(R.string.no_hay_cubetas_pendientes);
                        goContenedores(ubicacionPickingInverso);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    mensaje = result.getMensaje();
                    Comun.sonidoError(ExpedicionWamasCambioUTaSSCCActivity.this);
                    // After a rejected move a new ticket is requested before the operator tries
                    // again.
                    new GetTicketTask().execute();
                    mostrarError = true;
                }
            } else {
                mensaje = getString(R.string.error_conexion) + "\n" + getString(R.string.error_mover_mercancia);
                Comun.sonidoError(ExpedicionWamasCambioUTaSSCCActivity.this);
                mostrarError = true;
            }

            // Success paths reach here with mostrarError false, so their message appears as a
            // Toast rather than an error screen.
            if (!mensaje.isEmpty()) {
                if (mostrarError) {
                    Comun.sonidoError(ExpedicionWamasCambioUTaSSCCActivity.this);
                    Pantallas.goMostrarMensajeError(ExpedicionWamasCambioUTaSSCCActivity.this, mensaje);
                } else {
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Passes the location under the key ubicacion and waits for a result with VOLVER_REQ.
         */
        private void goContenedores(String ubicacion) {
            Intent goContenedores = new Intent(ExpedicionWamasCambioUTaSSCCActivity.this, ExpedicionWamasContenedoresActivity.class);
            Bundle atributos = new Bundle();
            atributos.putString("ubicacion", ubicacion);
            goContenedores.putExtras(atributos);
            startActivityForResult(goContenedores, VOLVER_REQ);
        }
    }

    /**
     * Fetches a ticket with no request body; on id 1 the device id is prepended and the result
     * replaces ticket, and any other outcome shows an error.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Respuesta doInBackground(Void... parametros) {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String mensaje;
            if (result != null) {
                if (result.getId() == 1) {
                    ticket = Comun.idPDA + result.getMensaje(); //concatenamos el identificador propio de la pda con el ticket recibido
                    mensaje = "";
                } else {
                    mensaje = result.getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_ticket);
            }

            if (!mensaje.equals("")) {
                Comun.sonidoError(ExpedicionWamasCambioUTaSSCCActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionWamasCambioUTaSSCCActivity.this, mensaje);
            }
        }
    }

    /**
     * UBICACION comes first, SSCC follows a matching location, and SSCC_CONFIRMADA follows a
     * usable palet lookup. Only a failed location read sets UBICACION again after the start.
     */
    private enum Estado {
        UBICACION,
        SSCC,
        SSCC_CONFIRMADA
    }
}
