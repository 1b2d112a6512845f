/*
 * Runs a screen where the user scans a pallet plate and then a UT code, and asks the web service
 * to assign that UT to the pallet's order and load. Scans arrive from the query field inherited
 * from BusquedaActivity or from the scanner broadcast, and both pass through leer to
 * confirmarLectura. That method reads the prompt label's text to decide whether a plate or a UT is
 * expected. A valid plate starts GetDatosPaletTask, whose result fills palet and then starts
 * GetTicketTask. The fields palet, ticket and the UT label are the state that asignarUT and the
 * two print actions read. Every REST call runs in an AsyncTask, and results come back on the UI
 * thread as sounds, error dialogs or a toast.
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
import android.widget.EditText;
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
import es.landezo.ittwsEntidades.params.ImpresionEtiquetas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.WamasAsignarUT;
import es.landezo.ittwsEntidades.params.WamasImprimirEtiquetas;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import lr.utiles.Cadenas;

public class InducirCajaActivity extends BusquedaActivity {

    /**
     * Flag from the launching intent; it is handed to setDestroyBarcodes when the scanner receiver
     * is created.
     */
    private boolean                             volver;
    private TextView                            lblEstacion;
    private TextView                            lblDescripcion;
    private TextView                            lblMatricula;
    private TextView                            lblPedido;
    private TextView                            lblCliente;
    private TextView                            lblConfirme;
    private TextView                            lblCaja;
    private RelativeLayout                      lytDatosPalet;
    private LinearLayout                        lytCliente;
    private Button                              btnImprimirEmbalaje;
    private Button                              btnImprimirEtiquetas;
    private Button                              btnInducir;
    private EditText                            txtImpresoraEmbalaje;
    private EditText                            txtImpresoraEtiquetas;
    private EditText                            txtImpresoraEtiquetas2;
    /**
     * Plate passed in by the caller. When non-empty it is read on start-up, and it also switches
     * asignarUT to the picking-inverso service call.
     */
    private String                              sscc;
    /**
     * Pallet loaded by GetDatosPaletTask. It is null until a plate is accepted and again after
     * resetMatricula, and every action method checks it first.
     */
    private Palet                               palet;
    /**
     * Set by GetTicketTask to Comun.idPDA followed by the server's message; only the
     * picking-inverso assignment sends it.
     */
    private String                              ticket;
    private long                                idEstacion;
    /**
     * Default printer numbers from the intent. They are shown on start-up and written back into
     * the fields by limpiarInputs.
     */
    private long                                impresoraEmbalaje;
    private long                                impresoraEtiquetas;
    private String                              descripcionEstacion;
    /**
     * When true, the screen stays open after a successful assignment and waits for the next plate;
     * otherwise it returns RESULT_OK and closes.
     */
    private boolean                             isOperaciones;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inducir_caja);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views are looked up and listeners attached only when Comun.cargarCreate allows it.
        // loadActivity must run first, because the listeners below use the buttons it finds.
        if (Comun.cargarCreate(this)){
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            btnInducir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    asignarUT();
                }
            });

            btnImprimirEtiquetas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimirEtiquetas();
                }
            });

            btnImprimirEmbalaje.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimirEtiquetaEmbalaje();
                }
            });
        }
    }

    /**
     * Binds the views, reads the caller's extras and creates the scanner receiver; it must finish
     * before any listener or task touches the views.
     */
    private void loadActivity() {
        lblEstacion = findViewById(R.id.lblInducirEstacion);
        lblDescripcion = findViewById(R.id.lblInducirDescripcion);
        lblMatricula = findViewById(R.id.lblInducirMatricula);
        lblPedido = findViewById(R.id.lblInducirPedido);
        lblCliente = findViewById(R.id.lblInducirCliente);
        lblConfirme = findViewById(R.id.lblInducirConfirme);
        lblCaja = findViewById(R.id.lblInducirCaja);
        lytDatosPalet = findViewById(R.id.lytInducirDatosMatricula);
        lytCliente = findViewById(R.id.lytInducirCliente);
        btnImprimirEmbalaje = findViewById(R.id.btnInducirImprimirEmbalaje);
        btnImprimirEtiquetas = findViewById(R.id.btnInducirImprimirEtiquetas);
        btnInducir = findViewById(R.id.btnInducirInducir);
        txtImpresoraEmbalaje = findViewById(R.id.txtInducirImprimirEmbalaje);
        txtImpresoraEtiquetas = findViewById(R.id.txtInducirImprimirEtiquetas);
        txtImpresoraEtiquetas2 = findViewById(R.id.txtInducirImprimirEtiquetas2);

        // Without extras the station fields keep their defaults, sscc stays null and no automatic
        // read happens.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idEstacion = extras.getLong("idEstacion");
            impresoraEmbalaje = extras.getLong("impresoraEmbalaje");
            impresoraEtiquetas = extras.getLong("impresoraEtiquetas");
            // A missing string becomes empty, so rellenarDatosEstacion can call isEmpty on sscc.
            sscc = (extras.getString("sscc") != null)?extras.getString("sscc"):"";
            isOperaciones = extras.getBoolean("isOperaciones");
            volver = extras.getBoolean("volver");
            descripcionEstacion = (extras.getString("descripcion") != null)?extras.getString("descripcion"):"";

            rellenarDatosEstacion();
        }

        // Runs even without extras, in which case volver is false.
        initScanner(volver);

        // The client row is hidden when Comun.ocultarDatosTercero is set.
        lytCliente.setVisibility((Comun.ocultarDatosTercero)?View.GONE:View.VISIBLE);
    }

    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    private void rellenarDatosEstacion() {
        lblEstacion.setText(String.valueOf(idEstacion));
        lblDescripcion.setText(descripcionEstacion);

        txtImpresoraEmbalaje.setText(String.valueOf(impresoraEmbalaje));
        txtImpresoraEtiquetas.setText(String.valueOf(impresoraEtiquetas));

        // A plate supplied by the caller is processed as if it had been scanned, so its pallet is
        // requested as soon as the screen opens.
        if(!sscc.isEmpty()){
            leer(sscc);
        }
    }

    private void rellenarDatosPalet() {
        if(this.palet != null){
            lytDatosPalet.setVisibility(View.VISIBLE);
            lblMatricula.setText(palet.getMatricula());
            lblPedido.setText(palet.getDatos().getSuPedido());
            lblCliente.setText(palet.getDatos().getNombreTercero());
            // confirmarLectura takes the UT branch on the next scan only if this prompt text does
            // not contain the matricula string.
            lblConfirme.setText(getString(R.string.confirme_ut));

            // A ticket is requested each time a pallet is shown. Until that task returns, ticket
            // keeps its previous value.
            new GetTicketTask().execute();
        }
    }

    private void confirmarLectura(String valor){
        // The expected input is taken from the prompt text rather than from palet. While the
        // prompt mentions the matricula string a plate is expected; otherwise a UT code is.
        String letrero = lblConfirme.getText().toString().toLowerCase();

        // The second test also lowercases the resource, so the match holds whatever case the
        // matricula string uses.
        if((letrero.contains(getString(R.string.matricula)) || (letrero.contains(getString(R.string.matricula).toLowerCase())))){
            // Only 20-character EAN-128 codes are tried as plates; anything else falls through to
            // the por_favor_matricula error below.
            if(CodigoBarras.esEan128(valor) && (valor.length() == 20)){
                TEAN128 ean = CodigoBarras.analizaCodigoBarras(valor, true);
                if(ean == null){
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_de_barras_incorrecto));
                    return;
                }

                // A parsed code that is not a plate also falls through to that error.
                if(ean.isMatricula()){
                    // The pallet is looked up by the serial code extracted from the scan, not by
                    // the raw scan.
                    new GetDatosPaletTask().execute(ean.getCodigoSeriado());
                    return;
                }
            }

            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.por_favor_matricula));
        }
        else{
            // A valid UT only fills the label and shows the Inducir button; the assignment itself
            // waits for that button.
            if(CodigoBarras.esUT(valor)){
                inducirDisponible(valor);
                return;
            }
            else{
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.por_favor_codigo_ut));
            }
        }

        // Reached only after a rejected scan, because the accepted paths return earlier.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Both the query button and the scanner broadcast come through here. Posting to the UI thread
     * lets the receiver call it, and when already on the UI thread the runnable runs immediately.
     */
    private void leer(final String valor){
        runOnUiThread(new Runnable() {
            @Override
            public void run() { confirmarLectura(valor); }
        });
    }

    private void inducirDisponible(String ut) {
        lblCaja.setText(ut);
        // Scanning another UT simply replaces the label text.
        btnInducir.setVisibility(View.VISIBLE);
    }

    private void asignarUT() {
        // Does nothing, and shows no message, when no pallet is loaded or no UT has been read.
        if(palet != null){
            String ut = lblCaja.getText().toString();
            if(!ut.isEmpty()){
                String idPedidoSalida = String.valueOf(palet.getDatos().getIdPedidoSalida());
                String idCarga = String.valueOf(palet.getDatos().getIdCarga());
                String matricula = palet.getMatricula();
                // The first character of the UT is sent as tu_type and parsed with Integer.valueOf
                // in the task, so it must be a digit. For a UT starting with '2', tu_type is 2.
                String tUType = String.valueOf(ut.charAt(0));
                String idEstacionInduccion = String.valueOf(idEstacion);
                // Picking inverso depends on whether the screen was opened with a plate, not on
                // the pallet that was scanned.
                boolean isPickingInverso = ((this.sscc != null) && (!this.sscc.isEmpty()));
                // The order of these six strings must match the indices read in
                // AsignarUTTask.doInBackground.
                new AsignarUTTask(isPickingInverso).execute(idPedidoSalida, idCarga, matricula, ut, tUType, idEstacionInduccion);
            }
        }
    }

    /**
     * btnInducir stays visible after this, but asignarUT ignores presses while the UT label is
     * empty.
     */
    private void resetMatricula() {
        palet = null;
        // Restoring this prompt sends the next scan back to the plate branch of confirmarLectura.
        lblConfirme.setText(getString(R.string.esperando_matricula));
        lblCaja.setText("");
        lytDatosPalet.setVisibility(View.INVISIBLE);
    }

    private void imprimirEtiquetas(){
        String error = "";
        if(palet != null){
            // parseInteger falls back to -1, so an empty or non-numeric field counts as no
            // printer; for input "abc", imp is -1 and the error is shown.
            int imp = Cadenas.parseInteger(txtImpresoraEtiquetas.getText().toString(), -1);
            // The second printer is optional and is sent as -1 when the field is blank.
            int imp2 = Cadenas.parseInteger(txtImpresoraEtiquetas2.getText().toString(), -1);
            if (imp != -1) {
                new ImprimirArticulosSsccTask().execute(palet.getMatricula(), String.valueOf(imp), String.valueOf(imp2));
            }
            else{
                error = getString(R.string.introduzca_numero_impresora);
            }
        }
        else{
            error = getString(R.string.lea_matricula2);
        }

        // Errors found before any request get the same sound and dialog as server errors.
        if (!error.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    private void imprimirEtiquetaEmbalaje() {
        String error = "";
        if(palet != null){
            // A pallet and a UT are both required, checked in that order, so the message names the
            // first one missing.
            if(!lblCaja.getText().toString().isEmpty()) {
                String matricula = this.palet.getMatricula();
                String idCodigoUT = this.lblCaja.getText().toString();
                String idEstacion = String.valueOf(this.idEstacion);
                String impresora = txtImpresoraEmbalaje.getText().toString();
                int imp = Cadenas.parseInteger(impresora, -1);
                if(imp != -1) {
                    // The last argument is the copy count, fixed at one.
                    new ImprimirArticulosEmbalajeTask().execute(matricula, idCodigoUT, idEstacion, String.valueOf(imp), "1");
                }
                else{
                    error = getString(R.string.seleccione_impresora);
                }
            }
            else{
                error = getString(R.string.lea_codigo_ut);
            }
        }
        else{
            error = getString(R.string.lea_matricula2);
        }

        if (!error.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * txtImpresoraEtiquetas2 is not reset here.
     */
    private void limpiarInputs(){
        txtImpresoraEmbalaje.setText(String.valueOf(impresoraEmbalaje));
        txtImpresoraEtiquetas.setText(String.valueOf(impresoraEtiquetas));
        txtConsulta.setText("");
    }

    /**
     * Called for the scanner's Enter signal; it reads the query field only when that field has
     * focus.
     */
    private void pulsarEnter(){
        if(txtConsulta.isFocused()){
            leer(txtConsulta.getText().toString());
        }
    }



    //region Tareas Asíncronas
    private class GetDatosPaletTask extends AsyncTask<String, Void, PaletsRespuesta> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected PaletsRespuesta doInBackground(final String... params) {
            // The lookup uses the scanned serial code, asks for the dock and leaves out order
            // lines.
            es.landezo.ittwsEntidades.params.Palet peticion = new es.landezo.ittwsEntidades.params.Palet();
            peticion.setSscc(params[0]);
            peticion.setBuscarMuelle(true);
            peticion.setLineas(false);

            return  CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPalet(), Comun.usuario, Comun.password, peticion, PaletsRespuesta.class);
        }

        @Override
        protected void onPostExecute(PaletsRespuesta r) {
            String error = "";
            if(r != null) {
                // An id of 1 marks success in every response handled in this screen; any other id
                // shows the server's message.
                if (r.getRespuesta().getId() == 1) {
                    // A successful answer with no pallet, several pallets or a null entry leaves
                    // palet unchanged and shows nothing.
                    if (r.getPalets().size() == 1){
                        if (r.getPalets().get(0) != null){
                            palet = r.getPalets().get(0);
                            rellenarDatosPalet();
                        }
                    }
                } else {
                    error = r.getRespuesta().getMensaje();
                }
            }
            else {
                error = getString(R.string.error_cargar_datos_palet);
            }

            if (!error.isEmpty()){
                Comun.sonidoError(InducirCajaActivity.this);
                Pantallas.goMostrarMensajeError(InducirCajaActivity.this, error);
            }
        }
    }

    /**
     * Fetches a ticket and stores it in ticket; on failure ticket keeps its old value and an error
     * is shown.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Respuesta doInBackground(final Void... params) {
            // No request body is sent; the server's message becomes the ticket suffix.
            return  CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta r) {
            String error = "";
            if(r != null) {
                if (r.getId() == 1) {
                    // For example, idPDA 7 and message "105" give the ticket "7105".
                    ticket = Comun.idPDA + r.getMensaje();
                } else {
                    error = r.getMensaje();
                }
            }
            else {
                error = getString(R.string.error_cargar_ticket);
            }

            if (!error.equals("")){
                Comun.sonidoError(InducirCajaActivity.this);
                Pantallas.goMostrarMensajeError(InducirCajaActivity.this, error);
            }
        }
    }

    /**
     * Sends the assignment of the read UT to the pallet's order and load, picking the service by
     * isPickingInverso.
     */
    private class AsignarUTTask extends AsyncTask<String, Void, Respuesta> {

        private boolean isPickingInverso;
        private ProgressDialog dialog;

        public AsignarUTTask(boolean isPickingInverso){
            this.isPickingInverso = isPickingInverso;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown only if the activity is not finishing; it is dismissed at the
            // end of onPostExecute.
            dialog = Comun.rellenaDialog(InducirCajaActivity.this, dialog, getString(R.string.asignando_ut));
            if(!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(final String... params) {
            WamasAsignarUT peticion = new WamasAsignarUT();
            // Parameters arrive as strings in the order built by asignarUT and are converted back
            // to numbers here.
            peticion.setIdPedidoSalida(Long.valueOf(params[0]));
            peticion.setIdCarga(Long.valueOf(params[1]));
            peticion.setSscc(params[2]);
            peticion.setIdCodigoUt(params[3]);
            peticion.setTu_type(Integer.valueOf(params[4]));
            peticion.setIdEstacionInduccion(Integer.valueOf(params[5]));

            // Only the picking-inverso call carries the ticket.
            if(this.isPickingInverso){
                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasAsignarUTPickingInverso(), Comun.usuario, Comun.password, ticket, peticion, Respuesta.class);
            }
            else{
                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.WamasAsignarUT(), Comun.usuario, Comun.password, peticion, Respuesta.class);
            }
        }

        @Override
        protected void onPostExecute(Respuesta r) {
            String mensaje;
            boolean isError = false;
            if(r != null) {
                if (r.getId() == 1) {
                    Comun.sonidoCorrecto(InducirCajaActivity.this);
                    mensaje = getString(R.string.codigo_ut_asignado_correctamente);

                    // On success, an operations flow keeps the screen and clears it for the next
                    // plate, while any other caller gets RESULT_OK and the screen closes.
                    if(isOperaciones){
                        resetMatricula();
                    }
                    else{
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    // On failure the normal flow drops the pallet, so a plate must be scanned
                    // again. Picking inverso keeps the pallet and UT so the assignment can be
                    // retried with a fresh ticket.
                    if (!this.isPickingInverso){
                        resetMatricula();
                    }

                    isError = true;
                    mensaje = r.getMensaje();

                    if (this.isPickingInverso){
                        new GetTicketTask().execute();
                    }
                }
            }
            else {
                // A null response also resets in the normal flow, but in picking inverso it
                // requests no new ticket.
                if (!this.isPickingInverso){
                    resetMatricula();
                }

                isError = true;
                mensaje = getString(R.string.error_asignar_codigo_ut);
            }

            // Errors get the error sound and dialog; success shows a long toast.
            if (!mensaje.isEmpty()) {
                if(isError) {
                    Comun.sonidoError(InducirCajaActivity.this);
                    Pantallas.goMostrarMensajeError(InducirCajaActivity.this, mensaje);
                }
                else{
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                }
            }

            // The dialog is dismissed last, after the result has been handled.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * Requests article labels for the pallet on one or two printers.
     */
    private class ImprimirArticulosSsccTask extends AsyncTask<String, Void, Respuesta> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(InducirCajaActivity.this, dialog, getString(R.string.imprimiendo_etiqueta_articulo_palets));
            if(!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(final String... params) {
            ImpresionEtiquetas peticion = new ImpresionEtiquetas();
            peticion.setSscc(params[0]);
            // The second printer number can be -1 when the user left that field blank.
            peticion.setImpresora(Integer.parseInt(params[1]));
            peticion.setImpresora_2(Integer.parseInt(params[2]));
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.ImprimirEtiquetasArticulosSSCC(), Comun.usuario, Comun.password, peticion, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta r) {
            // Nothing is updated once the activity has been destroyed, which can happen while the
            // request runs.
            if(!isDestroyed()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                String error = "";
                if(r != null){
                    // Only a non-1 id or a null response counts as failure; success just plays the
                    // confirmation sound.
                    if (r.getId() != 1){
                        error = r.getMensaje();
                    }
                }
                else{
                    error = getString(R.string.error_imprimir_etiqueta_articulos_palet);
                }

                if(!error.isEmpty()) {
                    Comun.sonidoError(InducirCajaActivity.this);
                    Pantallas.goMostrarMensajeError(InducirCajaActivity.this, error);
                }
                else {
                    Comun.sonidoCorrecto(InducirCajaActivity.this);
                }
            }
        }
    }

    /**
     * Requests transport labels for the pallet and UT at the station, with the chosen printer and
     * copy count.
     */
    private class ImprimirArticulosEmbalajeTask extends AsyncTask<String, Void, Respuesta> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(InducirCajaActivity.this, dialog, getString(R.string.imprimiendo_etiquetas_embalaje));
            if(!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(final String... params) {
            WamasImprimirEtiquetas peticion = new WamasImprimirEtiquetas();

            peticion.setSscc(params[0]);
            peticion.setIdCodigoUT(params[1]);
            peticion.setIdEstacion(Integer.parseInt(params[2]));
            peticion.setImpresora(Integer.parseInt(params[3]));
            peticion.setCopias(Integer.parseInt(params[4]));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.wamasEtiquetaTransporte(), Comun.usuario, Comun.password, peticion, Respuesta.class);
        }

        /**
         * Same handling as ImprimirArticulosSsccTask, with its own failure message.
         */
        @Override
        protected void onPostExecute(Respuesta r) {
            if(!isDestroyed()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                String error = "";
                if(r != null){
                    if (r.getId() != 1){
                        error = r.getMensaje();
                    }
                }
                else{
                    error = getString(R.string.error_imprimir_etiquetas_embalaje);
                }

                if(!error.isEmpty()) {
                    Comun.sonidoError(InducirCajaActivity.this);
                    Pantallas.goMostrarMensajeError(InducirCajaActivity.this, error);
                }
                else {
                    Comun.sonidoCorrecto(InducirCajaActivity.this);
                }
            }
        }
    }
    //endregion



    //region Receivers
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the scanner's result action is handled; other broadcasts are ignored.
            if(intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String valor = intent.getStringExtra("value");
                // getStringExtra returns null when the "value" extra is absent, which is handled
                // like an empty value. An empty value is the scanner's Enter key, which is
                // signalled through the "enter" extra set to "1".
                if(valor != null && !valor.isEmpty()) {
                    leer(valor);
                    // On PDA models for which ModeloPDA.isControlEAN is true, the inputs are
                    // cleared after each scan, which also restores the default printer numbers.
                    if(ModeloPDA.isControlEAN(Comun.modeloId)){
                        limpiarInputs();
                    }
                }
                else {
                    String enter = intent.getStringExtra("enter");
                    if((enter != null) && (enter.equals("1"))){
                        pulsarEnter();
                    }
                }
            }
        }
    }
    //endregion
}
