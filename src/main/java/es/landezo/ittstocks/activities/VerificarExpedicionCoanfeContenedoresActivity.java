/*
 * Runs a two-step shipment check: a scanned container first identifies the shipment, then each
 * container of that shipment is scanned or tapped and handed to VerificarExpedicionCoanfeActivity
 * for article checking. Scanner broadcasts, the query button and list taps all end in
 * confirmarLectura or leerPalet, and mEstado decides whether a barcode looks up a shipment or must
 * match one of its containers. CargarInfoExpedicionTask finds the shipment from a container and
 * chains into CargarPaletsTask, which fills palets and rewrites the local ExpedicionLineasEnviadas
 * and CodigoBarrasAsociados tables. Calls that change server data send the ticket field, which
 * GetTicketTask requests at load, after each local mark change and after each rejected change.
 * Finishing marks the whole shipment as verified on the server and clears the screen back to the
 * shipment step.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.PaletsExpedicionAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ConexionBD;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.PaletsExpedicionEnviados;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.VerificarContenedorFragment;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.VerificarContenedor;
import es.landezo.ittwsEntidades.params.VerificarExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasEnviadas;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasEnviadasRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the back-confirmation and verified-container dialog callbacks: onAtras clears the
 * loaded shipment, onSiVerificar reopens the article screen and onBorrarVerificar removes the
 * container's mark on the server.
 */
public class VerificarExpedicionCoanfeContenedoresActivity extends BusquedaActivity implements MensajeAtrasFragment.AtrasListener, VerificarContenedorFragment.VerificarContenedorListener {

    private TextView lblConfirme;
    private TextView lblPedido;
    private TextView lblTercero;
    private LinearLayout lytTercero;
    private ListView lv;
    private Button btnTerminar;

    /**
     * Stays null until setEstado first runs, and confirmarLectura ignores every read while it is
     * null, so with a shipment passed in extras scans are dropped until CargarPaletsTask succeeds.
     */
    private Estado mEstado;
    /**
     * Zero means no shipment is loaded; it comes from the extras or from the container looked up
     * in CargarInfoExpedicionTask, and clear resets it.
     */
    private long idExpedicion;
    /**
     * Null until the first GetTicketTask succeeds; it is sent with the calls that change
     * verification state but not with the read calls.
     */
    private String ticket;
    private PaletsExpedicionAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so CargarPaletsTask and clear change its
     * contents in place and then notify the adapter.
     */
    private List<PaletsExpedicionEnviados> palets;
    /**
     * Set by leerPalet to the matching entry of palets, or null when the scan matched none; the
     * dialog callbacks and setContenedorVerificado act on it.
     */
    private PaletsExpedicionEnviados paletSeleccionado;

    private String pedido;
    private String tercero;

    /**
     * A result for this code with RESULT_OK marks paletSeleccionado as verified in
     * onActivityResult.
     */
    private final int CONTENEDOR_VERIFICADO_REQ = 10;
    /**
     * A result for this code reloads the containers whenever a shipment is loaded, whatever the
     * result code.
     */
    private final int CONSOLIDAR_PALETS_REQ = 100;

    /**
     * EXPEDICION waits for any container barcode that identifies a shipment; PALET waits for a
     * container belonging to the loaded shipment.
     */
    private enum Estado {
        EXPEDICION, PALET
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificar_expedicion_coanfe_contenedores);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views and listeners are only set up when Comun.cargarCreate returns true.
        if(Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Typed input goes through the same leer path as scanner broadcasts.
                    leer(txtConsulta.getText().toString());
                }
            });

            btnTerminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verificarExpedicion();
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Row positions index palets directly because the adapter shows that same
                    // list.
                    selectContenedor(i);
                }
            });
        }
    }

    private void selectContenedor(int i) {
        if(palets != null && !palets.isEmpty()) {
            // The stored SSCC is prefixed with "00" so it passes through the same
            // CodigoBarras.leerContenedor parsing as a scanned barcode.
            leerPalet("00" + palets.get(i).getSscc());
        }
    }

    private void borrarVerificacion() {
        // Needs both a selected container and a loaded shipment; otherwise nothing is sent.
        if(paletSeleccionado != null && idExpedicion > 0) {
            new BorrarVerificacionTask().execute(String.valueOf(idExpedicion), paletSeleccionado.getSscc());
        }
    }

    /**
     * Takes the shipment id as text in params[0] and the container SSCC in params[1], and posts
     * them with setExpedicionSSCCVerificado.
     */
    private class BorrarVerificacionTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VerificarExpedicionCoanfeContenedoresActivity.this, dialog,
                    getString(R.string.borrando_verificacion));
            if(!VerificarExpedicionCoanfeContenedoresActivity.this.isFinishing()){
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            VerificarContenedor contenedor = new VerificarContenedor();
            contenedor.setIdExpedicion(Long.valueOf(params[0]));
            // Flags the request as a removal, matching the success handling below that unmarks the
            // container.
            contenedor.setDesactivar(1);
            contenedor.setSscc(params[1]);

            Respuesta respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.setExpedicionSSCCVerificado(), Comun.usuario, Comun.password,
                    ticket, contenedor, Respuesta.class);

            return respuesta;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            boolean error = false;
            String msgAMostrar;
            if(respuesta != null) {
                // An id of 1 is success: the container is unmarked locally, which also requests a
                // new ticket; any other id shows the server message and requests a new ticket as
                // well.
                if (respuesta.getId() == 1) {
                    msgAMostrar = getString(R.string.verificacion_borrada_correctamente);
                    Comun.sonidoCorrecto(VerificarExpedicionCoanfeContenedoresActivity.this);
                    setContenedorVerificado(false);
                } else {
                    error = true;
                    msgAMostrar = respuesta.getMensaje();
                    new GetTicketTask().execute();
                }
            } else {
                error = true;
                msgAMostrar = getString(R.string.error_borrar_verificacion);
            }

            // An empty server message shows nothing, but the error sound and dialog still depend
            // on it being non-empty.
            if(!msgAMostrar.isEmpty()) {
                if(error){
                    Comun.sonidoError(VerificarExpedicionCoanfeContenedoresActivity.this);
                    Pantallas.goMostrarMensajeError(VerificarExpedicionCoanfeContenedoresActivity.this, msgAMostrar);
                } else {
                    Toast.makeText(getApplicationContext(), msgAMostrar, Toast.LENGTH_LONG).show();
                }
            }
            // The progress dialog is dismissed after the message is shown, whether the call
            // succeeded or not.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onSiVerificar() {
        // Chosen in the verified-container dialog to check the same container again on the article
        // screen.
        goArticulos(paletSeleccionado.getSscc());
    }

    @Override
    public void onBorrarVerificar() {
        borrarVerificacion();
    }

    /**
     * Each state also sets the prompt text, so the label always matches what the next scan is
     * expected to be.
     */
    private void setEstado(Estado estado) {
        switch (estado) {
            case EXPEDICION:
                mEstado = Estado.EXPEDICION;
                lblConfirme.setText(getString(R.string.confirme_expedicion));
                break;
            case PALET:
                mEstado = Estado.PALET;
                lblConfirme.setText(getString(R.string.lea_contenedor));
                break;
            default:
                break;
        }
    }

    /**
     * Binds views, attaches the shared list to the adapter, prepares the scanner, reads the
     * extras, then either loads the given shipment or waits for a container scan; the ticket
     * request is started last.
     */
    private void loadActivity() {
        lblConfirme = (TextView) findViewById(R.id.lblVerificarExpedicionContenedoresConfirme);
        lblPedido = (TextView) findViewById(R.id.lblVerificarExpedicionContenedoresPedido);
        lblTercero = (TextView) findViewById(R.id.lblVerificarExpedicionContenedoresTercero);
        lytTercero = (LinearLayout) findViewById(R.id.lytVerificarExpedicionContenedoresTercero);
        lv = (ListView) findViewById(R.id.lvVerificarExpedicionContenedores);
        btnTerminar = (Button) findViewById(R.id.btnVerificarExpedicionContenedoresTerminar);

        palets = new ArrayList<>();
        adapter = new PaletsExpedicionAdapter(getApplicationContext(), palets);
        lv.setAdapter(adapter);

        initScanner(false);

        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            idExpedicion = extras.getLong("idExpedicion");

            // Missing strings become empty so the labels never receive null.
            pedido = extras.getString("pedido") != null ? extras.getString("pedido") : "";
            tercero = extras.getString("tercero") != null ? extras.getString("tercero") : "";
        }

        // With an id from the extras the lookup step is skipped and the containers load directly;
        // setEstado is then left to CargarPaletsTask on success.
        if(idExpedicion > 0){
            rellenarDatosExpedicion();
            cargarContenedoresExpedicion();
        } else {
            setEstado(Estado.EXPEDICION);
        }

        // The customer row is hidden when Comun.ocultarDatosTercero is true.
        lytTercero.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        Comun.inicioTarea(this, Comun.VERIFICACION_PEDIDO_SALIDA_PDA);

        new GetTicketTask().execute();
    }

    private void cargarContenedoresExpedicion() {
        // An empty SSCC means no container is opened automatically after the list loads.
        new CargarPaletsTask("").execute(String.valueOf(idExpedicion));
    }

    /**
     * Used after a container lookup: it takes the shipment id and labels from the found container,
     * unlike the overload below that uses the extras.
     */
    private void rellenarDatosExpedicion(Palet palet) {
        if(palet != null){
            idExpedicion = palet.getDatos().getIdExpedicion();
            lblPedido.setText(palet.getDatos().getSerie() + " " + palet.getDatos().getNumero());
            lblTercero.setText(palet.getDatos().getNombreTercero());
        }
    }

    private void rellenarDatosExpedicion() {
        lblPedido.setText(pedido);
        lblTercero.setText(tercero);
    }

    /**
     * Accepts only "android.intent.action.SCANRESULT" broadcasts; a non-empty "value" extra is a
     * barcode, otherwise an "enter" extra of "1" acts as the enter key.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null &&
                    intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String message = intent.getStringExtra("value");
                // A missing or empty "value" is treated as an enter-key event.
                if (message != null && !message.isEmpty()) {
                    leer(message);
                    // On models where ModeloPDA.isControlEAN is true the query field is emptied
                    // after each scan.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    message = intent.getStringExtra("enter");
                    if (message != null) {
                        // Any other "enter" value, or none, is ignored.
                        if (message.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }

    }

    /**
     * Passes destroy to setDestroyBarcodes and installs this activity's receiver in the inherited
     * scanReceiver field.
     */
    private void initScanner(boolean destroy) {
        setDestroyBarcodes(destroy);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Routes a barcode by the current state: EXPEDICION looks up the shipment, PALET matches a
     * container; the keyboard is hidden after either.
     */
    private void confirmarLectura(String zBarcode) {
        if (mEstado == null) {
            return;
        }
        switch (mEstado) {
            case EXPEDICION:
                leerExpedicion(zBarcode);
                break;
            case PALET:
                leerPalet(zBarcode);
                break;
            default:
                break;
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void leerExpedicion(String zBarcode){
        // An empty result means the barcode was not read as a container, and it is ignored without
        // any message.
        String sscc = CodigoBarras.leerContenedor(this, zBarcode);
        if(!sscc.isEmpty()){
            new CargarInfoExpedicionTask().execute(sscc);
        }
    }

    private void leerPalet(String zBarcode) {
        String sscc = CodigoBarras.leerContenedor(this, zBarcode);
        // Reads are ignored when the barcode is not a container or no containers are loaded.
        if(!sscc.isEmpty() && palets != null && !palets.isEmpty()){
            PaletsExpedicionEnviados pal = new PaletsExpedicionEnviados();
            pal.setSscc(sscc);
            // The probe carries only the SSCC, so a match depends on PaletsExpedicionEnviados
            // equality comparing that field; when nothing matches, indexOf gives -1, get(-1)
            // throws and the catch turns it into no selection.
            try {
                paletSeleccionado = palets.get(palets.indexOf(pal));
            } catch (Exception e) {
                e.printStackTrace();
                paletSeleccionado = null;
            }
            if(paletSeleccionado != null){
                // An already verified container asks first through VerificarContenedorFragment; an
                // unverified one goes straight to the article screen.
                if(paletSeleccionado.isVerificado()){
                    goMensajeVerificado();
                } else {
                    goArticulos(paletSeleccionado.getSscc());
                }
            } else {
                // A container outside the loaded shipment gives an error sound and message and
                // leaves paletSeleccionado null.
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, this.getString(R.string.lea_contenedor_perteneciente_expedicion));
            }
        }
    }

    /**
     * The dialog's two choices return through onSiVerificar and onBorrarVerificar.
     */
    private void goMensajeVerificado() {
        if(paletSeleccionado != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VerificarContenedorFragment.newInstance(getString(R.string.contenedor_verificado),
                            getString(R.string.el_contenedor ) + " " + paletSeleccionado.getSscc() + " " +
                                    getString(R.string.ya_esta_verificado_volver_verificarlo_o_borrar_verificacion))
                            .show(getSupportFragmentManager(), "tagVerificarContenedor");
                }
            });
        }
    }

    /**
     * Sends the customer text from the label, not the field, plus the SSCC and shipment id; the
     * outcome comes back in onActivityResult under CONTENEDOR_VERIFICADO_REQ.
     */
    private void goArticulos(String sscc) {
        String tercero = lblTercero.getText().toString();
        Intent intent = new Intent(VerificarExpedicionCoanfeContenedoresActivity.this, VerificarExpedicionCoanfeActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("tercero", tercero);
        bundle.putString("sscc", sscc);
        bundle.putLong("idExpedicion", idExpedicion);

        intent.putExtras(bundle);
        startActivityForResult(intent, CONTENEDOR_VERIFICADO_REQ);
    }

    /**
     * Requires paletSeleccionado to be set; it flips the flag on the shared list entry, redraws
     * the list and requests a new ticket.
     */
    private void setContenedorVerificado(boolean verificado){
        paletSeleccionado.setVerificado(verificado);
        adapter.notifyDataSetChanged();

        new GetTicketTask().execute();
    }

    /**
     * Without a loaded shipment only an error sound and a toast are given.
     */
    private void verificarExpedicion() {
        if(idExpedicion > 0) {
            new VerificarExpedicionTask().execute(idExpedicion);
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.lea_expedicion_desea_verificar, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts through runOnUiThread so confirmarLectura, which changes views and starts tasks, runs
     * on the UI thread whoever calls leer.
     */
    private void leer(final String zBarcodes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(zBarcodes);
            }
        });
    }

    /**
     * Records the task detail before idExpedicion is reset, so it receives the id of the shipment
     * being left; then returns to the shipment step with empty labels and list.
     */
    private void clear(){
        Comun.inicioTareaDetalle(this, Comun.VERIFICACION_PEDIDO_SALIDA_PDA, 17L,
                idExpedicion, "");
        setEstado(Estado.EXPEDICION);

        idExpedicion = 0;
        if(palets == null){
            palets = new ArrayList<>();
        } else {
            palets.clear();
        }

        lblPedido.setText("");
        lblTercero.setText("");

        // The list was emptied in place, so the adapter only needs a refresh.
        adapter.notifyDataSetChanged();
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * The scanner's enter only submits the query field while it has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    @Override
    public void onAtras() {
        clear();
    }

    /**
     * With a shipment loaded, back asks for confirmation and onAtras clears it; otherwise it
     * closes the current task, if any, and leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(mEstado == Estado.PALET) {
            Comun.goAtras(this, getString(R.string.desea_borrar_datos_expedicion));
        } else {
            if (Comun.tarea != null) {
                Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
            }
            super.onBackPressed();
        }
    }

    /**
     * Both request checks run independently, so a single result can trigger only the one matching
     * its code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CONTENEDOR_VERIFICADO_REQ && resultCode == RESULT_OK){
            setContenedorVerificado(true);
        }

        if(requestCode == CONSOLIDAR_PALETS_REQ && idExpedicion > 0){
            cargarContenedoresExpedicion();
        }
    }

    /**
     * Posts the loaded shipment id with setExpedicionVerificado; on success the screen is cleared
     * for the next shipment.
     */
    private class VerificarExpedicionTask extends AsyncTask<Long, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VerificarExpedicionCoanfeContenedoresActivity.this, dialog,
                    getString(R.string.verificando_expedicion));
            if(!VerificarExpedicionCoanfeContenedoresActivity.this.isFinishing()){
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(Long... params) {
            VerificarContenedor contenedor = new VerificarContenedor();
            contenedor.setIdExpedicion(params[0]);

            Respuesta respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.setExpedicionVerificado(), Comun.usuario, Comun.password,
                    ticket, contenedor, Respuesta.class);

            return respuesta;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            boolean error = false;
            String msgAMostrar;
            if(respuesta != null) {
                if (respuesta.getId() == 1) {
                    msgAMostrar = getString(R.string.expedicion_verificada_correctamente);
                    Comun.sonidoCorrecto(VerificarExpedicionCoanfeContenedoresActivity.this);
                    // Clearing returns the state to EXPEDICION, so the next scan starts a new
                    // shipment.
                    VerificarExpedicionCoanfeContenedoresActivity.this.clear();
                } else {
                    error = true;
                    msgAMostrar = respuesta.getMensaje();
                    // A rejected call also requests a new ticket before the next attempt.
                    new GetTicketTask().execute();
                }
            } else {
                error = true;
                msgAMostrar = getString(R.string.error_verificar_expedicion);
            }

            if(!msgAMostrar.isEmpty()) {
                if(error){
                    Comun.sonidoError(VerificarExpedicionCoanfeContenedoresActivity.this);
                    Pantallas.goMostrarMensajeError(VerificarExpedicionCoanfeContenedoresActivity.this, msgAMostrar);
                } else {
                    Toast.makeText(getApplicationContext(), msgAMostrar, Toast.LENGTH_LONG).show();
                }
            }
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * Loads the shipment's sent lines; sscc, when not empty, names a container to open as soon as
     * the list is loaded.
     */
    private class CargarPaletsTask extends AsyncTask<String, Void, ExpedicionLineasEnviadasRespuesta> {
        private ProgressDialog dialog;
        private String sscc;
        /**
         * Filled in the background by guardarPaletsLineas and copied into palets only in
         * onPostExecute.
         */
        private List<PaletsExpedicionEnviados> nuevosPalets;

        public CargarPaletsTask(String sscc) {
            this.sscc = sscc;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VerificarExpedicionCoanfeContenedoresActivity.this, dialog,
                    getString(R.string.cargando_informacion));
            if(!VerificarExpedicionCoanfeContenedoresActivity.this.isFinishing()){
                dialog.show();
            }
        }

        @Override
        protected ExpedicionLineasEnviadasRespuesta doInBackground(String... params) {
            VerificarExpedicion parm = new VerificarExpedicion();
            // The shipment id travels as text in this request.
            parm.setIdExpedicion(params[0]);

            ExpedicionLineasEnviadasRespuesta salida = CallRest.call(Comun.urlws
                            + Comun.METODO_PETICION_REST, Metodos.getExpedicionLineasEnviadas(), Comun.usuario,
                    Comun.password, parm, ExpedicionLineasEnviadasRespuesta.class);

            // The local tables are rewritten only when the server answers with id 1 and a line
            // list.
            if(salida != null && salida.getRespuesta().getId() == 1 &&
                    salida.getExpedicionLineasEnviadas() != null) {
                guardarPaletsLineas(salida.getExpedicionLineasEnviadas());
            }

            return salida;
        }

        @Override
        protected void onPostExecute(ExpedicionLineasEnviadasRespuesta respuesta) {
            // The dialog is closed first, before any follow-up screen is started from this method.
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String texto;
            if(respuesta != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    texto = "";

                    // When no lines came back, nuevosPalets stays null and the current list is
                    // kept.
                    if(nuevosPalets != null) {
                        if(palets == null){
                            palets = new ArrayList<>();
                        }
                        palets.clear();
                        palets.addAll(nuevosPalets);
                    }
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // PALET is reached only after a successful load, so container scans are never
                    // matched against a list that has not loaded.
                    setEstado(Estado.PALET);
                    Comun.inicioTareaDetalle(VerificarExpedicionCoanfeContenedoresActivity.this, Comun.VERIFICACION_PEDIDO_SALIDA_PDA,
                            16L, idExpedicion, "");

                    // After a lookup scan of container X, CargarInfoExpedicionTask passes X here,
                    // so leerPalet("00" + X) opens its articles, or the verified dialog, without a
                    // second scan.
                    if(!sscc.isEmpty()) {
                        leerPalet("00" + sscc);
                    }
                } else {
                    // A failure leaves the state unchanged and shows the server message.
                    texto = respuesta.getRespuesta().getMensaje();
                }
            } else {
                texto = VerificarExpedicionCoanfeContenedoresActivity.this.getString(R.string.error_cargar_palets_expedicion);
            }

            if(!texto.isEmpty()){
                Comun.sonidoError(VerificarExpedicionCoanfeContenedoresActivity.this);
                Pantallas.goMostrarMensajeError(VerificarExpedicionCoanfeContenedoresActivity.this, texto);
            }
        }

        /**
         * Grouping only merges consecutive lines: for (A, art1, 2), (A, art1, 3), (A, art2, 1),
         * (B, art1, 4) it writes rows A/art1 with 5, A/art2 with 1 and B/art1 with 4, and adds
         * containers A and B.
         */
        private void guardarPaletsLineas(List<ExpedicionLineasEnviadas> lineas) {
            if (lineas != null) {
                nuevosPalets = new ArrayList<>();

                // Runs from doInBackground, so the containers are collected in a separate list
                // and copied into the one shared with the adapter in onPostExecute.
                ConexionBD conexionBD = new ConexionBD(getApplicationContext());

                conexionBD.openDataBase(false);
                conexionBD.iniciarTransaccion();
                // Both tables are emptied inside the same transaction, so they only ever hold the
                // last loaded shipment.
                conexionBD.ejecutaSentencia("DELETE FROM ExpedicionLineasEnviadas");
                conexionBD.ejecutaSentencia("DELETE FROM CodigoBarrasAsociados");

                // Starts as an empty placeholder; with an empty list it is what reaches the final
                // insertarLinea, which writes nothing when its article is null.
                ExpedicionLineasEnviadas lineAcumulada = new ExpedicionLineasEnviadas();
                boolean primeraLinea = true;
                String palet = "";

                for (ExpedicionLineasEnviadas expedicionLineas : lineas) {
                    // A new container entry is added whenever the SSCC changes from the previous
                    // line, ignoring case.
                    if(!expedicionLineas.getSscc().equalsIgnoreCase(palet)){
                        palet = expedicionLineas.getSscc();
                        insertarPalet(palet, (int) expedicionLineas.getContenedorVerificado());
                    }
                    // Agrupamos líneas
                    if (!primeraLinea) {
                        if(expedicionLineas.getSscc().equalsIgnoreCase(lineAcumulada.getSscc()) && expedicionLineas.getArticulo().getCodigo().
                                equalsIgnoreCase(lineAcumulada.getArticulo().getCodigo())){
                            // Adds into the first line object of the run, which is an element of
                            // the response list itself.
                            lineAcumulada.setUnidades(lineAcumulada.getUnidades() + expedicionLineas.getUnidades());
                        } else {
                            // The finished run is written before the current line starts a new
                            // one.
                            insertarLinea(lineAcumulada, conexionBD);
                            lineAcumulada = expedicionLineas;
                        }
                    } else {
                        lineAcumulada = expedicionLineas;
                    }
                    // La primera línea ya se ha procesado
                    if (primeraLinea)
                        primeraLinea = false;
                }
                // Insertamos la última línea
                insertarLinea(lineAcumulada, conexionBD);

                // The transaction is finished and the connection closed only after the last
                // accumulated line is inserted.
                conexionBD.finalizarTransaccion();
                conexionBD.close();
            }
        }

        /**
         * Only a value of 1 counts as verified; any other value leaves the container unverified.
         */
        private void insertarPalet(String sscc, int verificado) {
            PaletsExpedicionEnviados pal = new PaletsExpedicionEnviados();
            pal.setSscc(sscc);
            pal.setVerificado(verificado == 1);

            nuevosPalets.add(pal);
        }

        /**
         * Duplica las comillas simples para usar el valor dentro de un literal SQL
         */
        private String escaparSql(Object valor) {
            // Doubles single quotes, so O'Brien is written as O''Brien; a null value becomes the
            // text "null".
            return String.valueOf(valor).replace("'", "''");
        }

        /**
         * Inserta una línea de expedición en la BD
         *
         * @param linea     Línea a insertar
         * @param conexionBD     Conexión a la BD
         */
        private void insertarLinea(ExpedicionLineasEnviadas linea, ConexionBD conexionBD) {
            // Lines without an article are skipped entirely, including their associated barcodes.
            if (linea != null && linea.getArticulo() != null) {
                conexionBD.ejecutaSentencia("INSERT INTO ExpedicionLineasEnviadas" +
                            " (sscc, idArticulo, referencia, codBarras, descripcion, " +
                            "lote, fechaCaducidad, unidades, nombreUnidad) VALUES " +
                            "('" + escaparSql(linea.getSscc()) + "','" + escaparSql(linea.getArticulo().getCodigo()) + "','" +
                            escaparSql(linea.getArticulo().getReferencia()) +"','" + escaparSql(linea.getArticulo().getCodigoBarras()) + "','" +
                            escaparSql(linea.getArticulo().getDescripcion()) + "','" + escaparSql(linea.getLote()) + "','" +
                            escaparSql(linea.getFechaCaducidad()) + "'," + linea.getUnidades() + ",'" +
                            escaparSql(linea.getArticulo().getNombreUnidad()) + "')");

                // Writes one row per associated barcode, keyed by the article code, so the same
                // article repeated in another container adds its barcodes again.
                for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codBarras : linea.getArticulo().getCodigoBarrasAsociado()) {
                    conexionBD.ejecutaSentencia("INSERT INTO CodigoBarrasAsociados" +
                            " (idArticulo, codigoBarras, unidades) VALUES " +
                            "('" + escaparSql(linea.getArticulo().getCodigo()) + "','" + escaparSql(codBarras.getCodigo()) + "'," +
                            codBarras.getUnidades() + ")");
                }
            }
        }
    }

    /**
     * Looks up the scanned container with getPalet, without lines and with buscarMuelle set, to
     * learn which shipment it belongs to.
     */
    private class CargarInfoExpedicionTask extends AsyncTask<String, Void, PaletsRespuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VerificarExpedicionCoanfeContenedoresActivity.this, dialog,
                    getString(R.string.cargando_informacion));
            if(!VerificarExpedicionCoanfeContenedoresActivity.this.isFinishing()){
                dialog.show();
            }
        }

        @Override
        protected PaletsRespuesta doInBackground(String... params) {
            es.landezo.ittwsEntidades.params.Palet parm = new es.landezo.ittwsEntidades.params.Palet();
            parm.setSscc(params[0]);
            parm.setLineas(false);
            parm.setBuscarMuelle(true);

            PaletsRespuesta salida = CallRest.call(Comun.urlws +
                    Comun.METODO_PETICION_REST, Metodos.getPalet(), Comun.usuario, Comun.password,
                    parm, PaletsRespuesta.class);

            return salida;
        }

        @Override
        protected void onPostExecute(PaletsRespuesta respuesta) {
            String texto = "";

            if (respuesta != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    if(respuesta.getPalets() != null && !respuesta.getPalets().isEmpty()) {
                        if(respuesta.getPalets().get(0) != null) {
                            // An id above zero means the container belongs to a shipment;
                            // otherwise the user is asked for a container of one.
                            if(respuesta.getPalets().get(0).getDatos().getIdExpedicion() > 0) {
                                // Guardar expedición y continuar al detalle de artículos
                                rellenarDatosExpedicion(respuesta.getPalets().get(0));
                                // The container's matricula is passed on, so it is opened as soon
                                // as its shipment's containers load.
                                new CargarPaletsTask(respuesta.getPalets().get(0).getMatricula()).execute(String.valueOf(respuesta.getPalets().get(0).getDatos().getIdExpedicion()));
                            } else {
                                texto = VerificarExpedicionCoanfeContenedoresActivity.this.getString(R.string.lea_contenedor_perteneciente_expedicion);
                            }
                        } else {
                            texto = VerificarExpedicionCoanfeContenedoresActivity.this.getString(R.string.contenedor_no_existe);
                        }
                    } else {
                        texto = VerificarExpedicionCoanfeContenedoresActivity.this.getString(R.string.contenedor_no_existe);
                    }
                } else {
                    texto = respuesta.getRespuesta().getMensaje();
                }
            } else {
                texto = VerificarExpedicionCoanfeContenedoresActivity.this.getString(R.string.error_obtener_informacion_expedicion);
            }
            if (!texto.isEmpty()) {
                Comun.sonidoError(VerificarExpedicionCoanfeContenedoresActivity.this);
                Pantallas.goMostrarMensajeError(VerificarExpedicionCoanfeContenedoresActivity.this, texto);
            }

            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * Requests a fresh ticket with no body; overlapping requests each overwrite the ticket field
     * when they finish.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            Respuesta respuesta = CallRest.call(Comun.urlws
                            + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario,
                    Comun.password, null, Respuesta.class);

            return respuesta;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String msgAMostrar = "";

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    // The stored ticket is Comun.idPDA followed by the server message.
                    ticket = Comun.idPDA + respuesta.getMensaje();
                } else {
                    msgAMostrar = respuesta.getMensaje();
                }
            } else {
                msgAMostrar = getString(R.string.error_cargar_ticket);
            }

            // Errors are reported, but the previous ticket value, if any, is kept.
            if (!msgAMostrar.equals("")) {
                Comun.sonidoError(VerificarExpedicionCoanfeContenedoresActivity.this);
                Pantallas.goMostrarMensajeError(VerificarExpedicionCoanfeContenedoresActivity.this, msgAMostrar);
            }
        }

    }

}
