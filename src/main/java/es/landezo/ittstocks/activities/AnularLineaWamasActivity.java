/*
 * Screen that cancels one order line against a REST service. The order, sub-order, article, lot,
 * units and station come from the launching intent's extras and are shown read-only, and a
 * transaction ticket is requested at once through GetTicketTask. A scan broadcast or the query
 * button passes the read code through leer to anularLinea, which accepts a location or a
 * 20-character pallet licence code and starts AnularLineaTask with that destination. The ticket
 * field is shared by both tasks: a cancel started before the ticket arrives sends an empty ticket.
 * On success the screen returns RESULT_OK and closes; on a rejected request it fetches a fresh
 * ticket.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import es.landezo.ittwsEntidades.params.WamasAnularLinea;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class AnularLineaWamasActivity extends BusquedaActivity {
    private LinearLayout lytLote;
    private TextView lblCodigo;
    private TextView lblReferencia;
    private TextView lblDescripcion;
    private TextView lblLote;
    private TextView lblSscc;

    private ProgressDialog dialog;
    /**
     * Line data copied from the intent extras. Missing numeric extras read as zero, and missing
     * strings become "", so later isEmpty checks and task arguments never see null.
     */
    private long order_id;
    private long sub_order_id;
    private double unidades;
    private int idEstacion;
    private String idArticulo;
    private String referencia;
    private String descripcion;
    private String lote;
    private String sscc;
    /**
     * Empty until GetTicketTask succeeds; it is sent as the transaction id of each cancel request.
     */
    private String ticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anular_linea_expedicion);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views, extras and the button listener are set up only when Comun.cargarCreate returns
        // true.
        if(Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });
        }
    }

    /**
     * Creates the receiver that hands scanner broadcasts to leer, using the same path as typed
     * input.
     */
    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity(){
        lblCodigo = (TextView) findViewById(R.id.lblAnularLineaCodigo);
        lblReferencia = (TextView) findViewById(R.id.lblAnularLineaReferencia);
        lblDescripcion = (TextView) findViewById(R.id.lblAnularLineaDescripcion);
        lblLote = (TextView) findViewById(R.id.lblAnularLineaLote);
        lblSscc = (TextView) findViewById(R.id.lblAnularLineaSscc);
        lytLote = (LinearLayout) findViewById(R.id.lytAnularLineaLote);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            order_id = extras.getLong("order_id");
            sub_order_id = extras.getLong("sub_order_id");
            unidades = extras.getDouble("unidades");
            idEstacion = extras.getInt("idEstacion");
            // Each string extra is read twice so that an absent key becomes "" instead of null.
            idArticulo = extras.getString("idArticulo") == null ? "" : extras.getString("idArticulo");
            referencia = extras.getString("referencia") == null ? "" : extras.getString("referencia");
            descripcion = extras.getString("descripcion") == null ? "" : extras.getString("descripcion");
            lote = extras.getString("lote") == null ? "" : extras.getString("lote");
            sscc = extras.getString("sscc") != null ? extras.getString("sscc") : "";
        }

        lblCodigo.setText(idArticulo);
        lblReferencia.setText(referencia);
        lblDescripcion.setText(descripcion);
        lblLote.setText(lote);
        lblSscc.setText(sscc);
        // The lot row is shown only when a lot was passed; for example, extras without "lote"
        // leave lote as "" and hide the row.
        lytLote.setVisibility(lote.isEmpty() ? View.GONE : View.VISIBLE);

        initScanner(true);

        // Requested as soon as the screen loads so a ticket is normally ready before the first
        // scan.
        nuevoTicket();
    }

    /*
        ------------------------------------------------
        Funciones privadas
        ------------------------------------------------
     */

    private void anularLinea(String leido) {
        // Location branch: the code is normalized by getHuecoStandard, and an empty result only
        // plays the error sound, with no message, returning before the keyboard is hidden.
        if (CodigoBarras.esHueco(leido)) {
            String ubicacion = CodigoBarras.getHuecoStandard(leido);
            if(ubicacion.isEmpty()){
                Comun.sonidoError(this);
                return;
            }else {
                // Argument order must match the params indexes read in
                // AnularLineaTask.doInBackground: location goes in slot 6 and the licence slot 7
                // is left "".
                new AnularLineaTask().execute(
                        String.valueOf(order_id),
                        String.valueOf(sub_order_id),
                        idArticulo,
                        lote,
                        String.valueOf(unidades),
                        String.valueOf(idEstacion),
                        ubicacion,
                        "",
                        ticket
                );
            }
        }else if (CodigoBarras.esEan128(leido) && leido.length() == 20){
            // Only 20-character EAN-128 reads get here; a null analysis result means the code
            // could not be parsed.
            TEAN128 cb = CodigoBarras.analizaCodigoBarras(leido, true);
            if(cb != null) {
                // Only licence-plate codes are accepted; the serial code goes in slot 7 and the
                // location slot 6 is left "".
                if (cb.isMatricula()) {
                    new AnularLineaTask().execute(
                            String.valueOf(order_id),
                            String.valueOf(sub_order_id),
                            idArticulo,
                            lote,
                            String.valueOf(unidades),
                            String.valueOf(idEstacion),
                            "",
                            cb.getCodigoSeriado(),
                            ticket
                    );
                }else{
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.lea_matricula_ubicacion));
                }
            }else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_barras_incorrecto));
            }
        }else {
            // Any other kind of code is rejected with the same prompt used for a non-licence
            // EAN-128.
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_matricula_ubicacion));
        }

        // Reached on every path except the empty-location return.
        Comun.hideTeclado(getCurrentFocus(), this);
    }
    private void limpiarInputs(){
        txtConsulta.setText("");
    }
    private void leer(String leido){
        // Copied into a final local so the anonymous Runnable can capture it.
        final String lecturaVoid = leido;
        // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
        // otherwise, so anularLinea always touches views and starts tasks from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                anularLinea(lecturaVoid);
            }
        });
    }
    private void pulsarEnter(){
        // An enter signal from the scanner counts only while the query field has focus.
        if(txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }
    private void nuevoTicket(){
        // Cleared first so a failed fetch leaves no stale ticket from an earlier attempt.
        ticket = "";
        new GetTicketTask().execute();
    }

    /*
	------------------------------------------------
	Clase Scanner
	------------------------------------------------
	 */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the scanner result action is handled; other intents reaching this receiver are
            // ignored.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String scanResult = intent.getStringExtra("value");
                if(scanResult != null && !scanResult.isEmpty()) {
                    leer(scanResult);

                    // On models where ModeloPDA.isControlEAN is true, the query field is emptied
                    // after each scan.
                    if(ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                }else{
                    // A broadcast with no value but an "enter" extra of "1" acts like pressing
                    // enter in the query field.
                    String readEnter = intent.getStringExtra("enter");
                    if(readEnter != null && readEnter.equals("1"))
                        pulsarEnter();
                }
            }
        }
    }

    /*
        ------------------------------------------------
        Tareas Asíncronas
        ------------------------------------------------
     */

    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta>{
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            // The ticket request sends no payload object, only the method descriptor and
            // credentials.
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getTicket(),
                    Comun.usuario,
                    Comun.password,
                    null,
                    Respuesta.class
            );
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String msgError = "";

            if(result != null){
                // An id of 1 marks success; the ticket is the PDA id followed by the returned
                // message, so id 7 and message 123 give "7123".
                if(result.getId() == 1)
                    ticket = Comun.idPDA + result.getMensaje();
                else
                    msgError = result.getMensaje();
            }else{
                msgError = getString(R.string.error_cargar_ticket);
            }

            // A message is shown only on failure; success is silent.
            if(!msgError.equals("")){
                Comun.sonidoError(AnularLineaWamasActivity.this);
                Pantallas.goMostrarMensajeError(AnularLineaWamasActivity.this, msgError);
            }
        }
    }
    private class AnularLineaTask extends AsyncTask<String, Void, Respuesta> {
        /**
         * Each task builds and dismisses its own dialog.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(AnularLineaWamasActivity.this, dialog, getString(R.string.anulando_linea));
            // Not shown while the activity is finishing, since showing a dialog on a closing
            // window fails.
            if(!isFinishing())
                dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            WamasAnularLinea anularLinea = new WamasAnularLinea();
            // The nine string arguments are parsed back into their types here; a malformed number
            // would throw on this background thread.
            anularLinea.setOrder_id(Long.valueOf(params[0]));
            anularLinea.setSub_order_id(Long.valueOf(params[1]));
            anularLinea.setIdArticulo(params[2]);
            anularLinea.setLote(params[3]);
            anularLinea.setUnidad1(Double.parseDouble(params[4]));
            anularLinea.setIdEstacion(Integer.parseInt(params[5]));
            anularLinea.setUbicacion_destino(params[6]);
            anularLinea.setSscc_destino(params[7]);
            anularLinea.setIdTransaccion(params[8]);

            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.WamasAnularLinea(),
                    Comun.usuario,
                    Comun.password,
                    anularLinea,
                    Respuesta.class
            );
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            // A response with id 1 is the only success case; a null response and any other id both
            // count as errors.
            boolean esError = true;
            String msgError = "";
            if(result != null){
                if(result.getId() == 1){
                    msgError = getString(R.string.linea_anulada_correctamente);
                    esError = false;

                    Comun.sonidoCorrecto(AnularLineaWamasActivity.this);

                    // On success the caller receives RESULT_OK; the toast uses the application
                    // context because this activity is closing.
                    setResult(RESULT_OK);
                    finish();
                }else{
                    // A rejected request gets a fresh ticket so a retry uses a new transaction id;
                    // a null response keeps the current ticket.
                    nuevoTicket();
                    msgError = result.getMensaje();
                }
            }else{
                msgError = getString(R.string.error_anular_linea);
            }

            if(!msgError.equals("")){
                if(esError)
                    Pantallas.goMostrarMensajeError(AnularLineaWamasActivity.this, msgError);
                else
                    Toast.makeText(getApplicationContext(), msgError, Toast.LENGTH_LONG).show();
            }

            // Dismissed on every outcome, including after finish has been called.
            if(dialog.isShowing())
                dialog.dismiss();
        }
    }
}
