/*
 * Handles marking a breakage incident for one article while goods are dispatched. On creation it
 * shows the article data passed in the launching Intent and asks the REST service for any existing
 * incident on that label and article. If that incident has units, a yes/no dialog offers to
 * prefill the quantity; otherwise the article is loaded so that reads can be checked. Scans and
 * typed codes are matched against the loaded article and set `confirmado`. Saving needs that
 * confirmation and a positive quantity, then posts the incident and closes the screen. The fields
 * `incidenciaActual`, `articulo`, `confirmado` and `etiqueta` are shared between the task
 * callbacks and the UI handlers.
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
import android.widget.ImageButton;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.MarcarIncidenciaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoFragment;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.IncidenciaRotura;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Rotura;
import es.landezo.ittwsEntidades.wsAlmacen.RoturaRespuesta;

/**
 * Clase que muestra la pantalla de Marcar Incidencia en expedición de mercancía.
 */
public class ExpedicionMercanciaMarcarIncidenciaActivity extends BusquedaActivity
        implements MensajeSimpleSiNoFragment.MensajeFragmentSiNoListener, MensajeSimpleSiFragment.MensajeFragmentSiListener,
        MarcarIncidenciaFragment.MarcarIncidenciaListener {
    /**
     * Set only when the service returns an incident with more than zero units; when present, its
     * order id and label replace the Intent values at save time.
     */
    private Rotura incidenciaActual = null;
    /**
     * Becomes true when a read matches the article and is never set back to false in this class,
     * so one good read keeps saving enabled for the rest of the activity's life.
     */
    private boolean confirmado = false;

    private ImageButton btnUp;
    private ImageButton btnDown;

    private TextView lblDescripcion;
    private TextView lblCodigo;
    private TextView lblReferencia;
    private TextView lblCodigoBarras;
    private TextView lblConfirme;

    private EditText txtCantidad;
    private Button btnGuardar;

    private String idArticulo;
    private String etiqueta;
    /**
     * Stays null until ConsultaCodigoExactoArticuloTask succeeds; while null, every read is
     * rejected with the "article data not loaded" message.
     */
    private Articulo articulo;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_mercancia_marcar_incidencia);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // When cargarCreate returns false, no views are bound and no listeners are attached, so
        // the screen stays inert.
        if (Comun.cargarCreate(this)){
            // Must run before the listeners below, because it binds btnUp, btnDown and btnGuardar;
            // without it those setOnClickListener calls would hit null fields.
            loadActivity();

            //Inicializamos botones.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search button sends typed text through the same confirmation path as a
                    // scanned value.
                    leer(txtConsulta.getText().toString());
                }
            });

            btnUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    up();
                }
            });

            btnDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    down();
                }
            });

            btnGuardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goGuardarIncidencia();
                }
            });
        }
    }

    /**
     * Método encargado de cargar la actividad.
     */
    private void loadActivity(){
        lblDescripcion = (TextView)findViewById(R.id.lblMarcarIncidenciaDescripcion);
        lblCodigo = (TextView)findViewById(R.id.lblMarcarIncidenciaCodigo);
        lblReferencia = (TextView)findViewById(R.id.lblMarcarIncidenciaRef);
        lblCodigoBarras = (TextView)findViewById(R.id.lblMarcarIncidenciaCodBarras);
        lblConfirme = (TextView)findViewById(R.id.lblMarcarIncidenciaConfirme);
        txtCantidad = (EditText)findViewById(R.id.txtMarcarIncidenciaUnidades);
        btnUp = (ImageButton)findViewById(R.id.btnMarcarIncidenciaUp);
        btnDown = (ImageButton)findViewById(R.id.btnMarcarIncidenciaDown);
        btnGuardar = (Button)findViewById(R.id.btnMarcarIncidenciaGuardar);

        // Creates the receiver before any task starts, so scans have a handler from the moment the
        // screen is loaded.
        initScanner(true);

        Bundle bundle = getIntent().getExtras();
        // With no extras the labels stay blank and no task runs, so articulo remains null and
        // every read is refused.
        if (bundle != null){
            // Each missing extra becomes an empty string, so the labels and the task parameters
            // are never null.
            String descripcion = (bundle.getString("descripcion") != null ?
                    bundle.getString("descripcion") : "");
            idArticulo = (bundle.getString("idArticulo") != null ?
                    bundle.getString("idArticulo") : "");
            etiqueta = (bundle.getString("etiqueta") != null ?
                    bundle.getString("etiqueta") : "");
            String ref = (bundle.getString("referencia") != null ?
                    bundle.getString("referencia") : "");
            String codBarras = (bundle.getString("codBarras") != null ?
                    bundle.getString("codBarras") : "");

            lblDescripcion.setText(descripcion);
            lblCodigo.setText(idArticulo);
            lblReferencia.setText(ref);
            lblCodigoBarras.setText(codBarras);

            // Parameter order is label then article id, which matches how
            // CargarIncidenciaTask.doInBackground reads params[0] and params[1].
            new CargarIncidenciaTask().execute(etiqueta, idArticulo);
        }
    }

    /**
     * Método encargado de inicializar el scanner y
     * generar una instancia nueva de nuestro BroadcastReceiver.
     * @param destroy boolean
     */
    private void initScanner(boolean destroy) {
        setDestroyBarcodes(destroy);
        // A new receiver instance is stored in the inherited scanReceiver field each time this
        // runs.
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Empty or non-numeric text counts as 0 before incrementing, so "" becomes 1 and "2.5" becomes
     * 3.5.
     */
    private void up(){
        double cantidad;
        try{
            cantidad = Double.parseDouble(txtCantidad.getText().toString());
        }catch (NumberFormatException ex){
            ex.printStackTrace();
            cantidad = 0;
        }
        cantidad++;
        txtCantidad.setText(Comun.getNumeroFormateado(cantidad));
    }

    /**
     * The field only changes when the result stays at zero or above: "1" becomes 0, but "0" or
     * empty text gives -1 and the field is left untouched.
     */
    private void down(){
        double cantidad;
        try{
            cantidad = Double.parseDouble(txtCantidad.getText().toString());
        }catch (NumberFormatException ex){
            ex.printStackTrace();
            cantidad = 0;
        }
        cantidad--;
        if(cantidad >= 0){
            txtCantidad.setText(Comun.getNumeroFormateado(cantidad));
        }
    }

    /**
     * Reached from onSi2 when the user accepts the prefill offer. The article is queried here
     * because CargarIncidenciaTask skips that query when it finds an incident with units.
     */
    private void rellenarDatosIncidencia(){
        if (incidenciaActual != null){
            txtCantidad.setText(Comun.getNumeroFormateado(incidenciaActual.getUnidad1()));
            //Consultamos el articulo, necesario para comprobar la lectura.
            new ConsultaCodigoExactoArticuloTask().execute(idArticulo);
        }
    }

    /**
     * Método encargado de mostrar el fragmento que pregunta
     * si el usuario desea registrar la incidencia.
     */
    private void goGuardarIncidencia(){
        // The dialog's callback, onGuardarIncidencia, is what actually runs guardarIncidencia.
        runOnUiThread(new Runnable(){
            public void run(){
                MarcarIncidenciaFragment f = MarcarIncidenciaFragment.newInstance(
                                getString(R.string.marcar_incidencia),
                                getString(R.string.desea_guardar_incidencia));
                f.show(getSupportFragmentManager(), "tagMarcarIncidencia");
            }
        });
    }

    /**
     * Checks in order: an unconfirmed article gives the confirm-article error; a quantity of zero
     * or less, or one that cannot be parsed, gives the enter-quantity error. Without an incident,
     * idOrden is sent as 0 and the label from the Intent is kept. For example, text "3" parses to
     * 3.0 and is sent as "3.0".
     */
    private void guardarIncidencia(){
        String mensaje = "";
        double cantidad;
        if (confirmado){
            long idOrden = 0;
            if (incidenciaActual != null){
                idOrden = incidenciaActual.getIdOrdenReposicion();
                etiqueta = incidenciaActual.getEtiqueta();
            }
            try{
                cantidad = Double.parseDouble(txtCantidad.getText().toString());
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                cantidad = 0;
            }
            if (cantidad > 0) {
                new GuardarIncidenciaTask().execute(String.valueOf(idOrden), etiqueta, idArticulo,
                        String.valueOf(cantidad));
            }else{
                mensaje = getString(R.string.introduzca_cantidad);
            }
        }else{
            mensaje = getString(R.string.confirme_articulo);
        }
        if (!mensaje.isEmpty()){
            Comun.sonidoError(ExpedicionMercanciaMarcarIncidenciaActivity.this);
            Pantallas.goMostrarMensajeError(ExpedicionMercanciaMarcarIncidenciaActivity.this, mensaje);
        }
    }

    /**
     * For EAN128 input, the embedded barcode is preferred, then the embedded article code, and
     * otherwise the raw data is kept. If the analysis returns null, an error message is set but
     * matching still runs on the raw data.
     */
    private void confirmarLectura(String data){
        String mensaje = "";
        if (articulo != null){
            //Es EAN128?
            if (CodigoBarras.esEan128(data)){
                TEAN128 codigo = CodigoBarras.analizaCodigoBarras(data, true);
                if (codigo != null){
                    //Tiene codigo de barras?
                    if (codigo.tieneCodigoBarras()){
                        data = codigo.getCodigoBarras();
                    }else if (!codigo.getCodigoArticulo().isEmpty()){
                        data = codigo.getCodigoArticulo();
                    }
                }else{
                    mensaje = getString(R.string.codigo_barras_incorrecto);
                }
            }
            //Comprobamos primero por codigo de barras y codigo del articulo.
            if (articulo.getCodigoBarras().equalsIgnoreCase(data) || articulo.getCodigo().equalsIgnoreCase(data)){
                confirmado = true;
            }
            //Si aun no esta confirmado
            if (!confirmado) {
                //Comprobamos los codigos de barras asociados al articulo.
                for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codigo : articulo.getCodigoBarrasAsociado()) {
                    if (codigo.getCodigo().equalsIgnoreCase(data)) {
                        confirmado = true;
                        break;
                    }
                }
            }
            // On a match the prompt changes to ask for the quantity and a save; on no match the
            // article-incorrect error is raised.
            if (confirmado){
                lblConfirme.setText(getString(R.string.introduzca_cantidad_pulse_guardar));
            }else{
                mensaje = getString(R.string.articulo_incorrecto);
            }
        }else{
            mensaje = getString(R.string.no_cargado_datos_articulo);
        }
        if(!mensaje.isEmpty()){
            Comun.sonidoError(ExpedicionMercanciaMarcarIncidenciaActivity.this);
            Pantallas.goMostrarMensajeError(ExpedicionMercanciaMarcarIncidenciaActivity.this, mensaje);
        }
        // Hides the keyboard after each read, whatever the outcome.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Both the receiver and the click handlers go through here, so confirmarLectura always runs on
     * the UI thread.
     */
    private void leer(final String data){
        runOnUiThread(new Runnable(){
            public void run(){
                confirmarLectura(data);
            }
        });
    }

    /**
     * Clears the quantity as well as the search text.
     */
    private void limpiarInputs(){
        txtCantidad.setText("");
        txtConsulta.setText("");
    }

    /**
     * Only acts when the search field has focus; otherwise an Enter from the scanner is ignored.
     */
    private void pulsarEnter(){
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        Comun.goVolver(this);
    }

    @Override
    public void onSi() {
        // Closes the screen.
        finish();
    }

    @Override
    public void onSi2() {
        // Accepting the prefill offer copies the incident's units into the quantity field and
        // loads the article.
        rellenarDatosIncidencia();
    }

    @Override
    public void onNo() {
        // Answering no finishes the activity.
        finish();
    }

    @Override
    public void onGuardarIncidencia() {
        // Called after the user accepts the save dialog shown by goGuardarIncidencia.
        guardarIncidencia();
    }

    /**
     * Nos traemos las incidencias del artículo para que
     * se pueda rellenar la cantidad automáticamente.
     */
    private class CargarIncidenciaTask extends AsyncTask<String, Void, RoturaRespuesta> {
        /**
         * Built in onPreExecute and always dismissed at the end of onPostExecute.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionMercanciaMarcarIncidenciaActivity.this,
                    dialog, getString(R.string.comprobando_incidencia));
            // Shown only while the activity is not finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected RoturaRespuesta doInBackground(String... params) {
            IncidenciaRotura rotura = new IncidenciaRotura();
            rotura.setEtiqueta(params[0]);
            rotura.setIdArticulo(params[1]);
            // A null result is treated in onPostExecute as a failed call and gets a generic error.
            return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST,
                    Metodos.getRotura(), Comun.usuario, Comun.password, rotura, RoturaRespuesta.class);
        }

        @Override
        protected void onPostExecute(RoturaRespuesta result) {
            String mensaje = "";
            if (result != null) {
                // A response id of 1 is handled as success; any other id shows the service's own
                // message.
                if (result.getRespuesta().getId() == 1) {
                    // When the service reports success but returns no incident, the article is
                    // loaded straight away so that reads can be confirmed.
                    if (result.getRotura() != null) {
                        // An incident with zero or fewer units counts as no incident, and the
                        // article is queried directly.
                        if (result.getRotura().getUnidad1() > 0) {
                            incidenciaActual = result.getRotura();
                            goMostrarIncidencia();
                        }else{
                            //Si no hay incidencia consultamos el artículo.
                            new ConsultaCodigoExactoArticuloTask().execute(idArticulo);
                        }
                    }else{
                        new ConsultaCodigoExactoArticuloTask().execute(idArticulo);
                    }
                }else {
                    mensaje = result.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_comprobar_incidencia);
            }
            if (!mensaje.isEmpty()) {
                Comun.sonidoError(ExpedicionMercanciaMarcarIncidenciaActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionMercanciaMarcarIncidenciaActivity.this, mensaje);
            }
            // Dismissed after the outcome is handled. goMostrarIncidencia only posts the dialog,
            // so the order does not matter here.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Método encargado de mostrar el fragmento que pregunta
         * si desea rellenar la cantidad en caso de que exista una
         * incidencia abierta para el artículo en cuestión.
         */
        private void goMostrarIncidencia(){
            // The listener for this dialog is the activity, through onSi2 and onNo.
            runOnUiThread(new Runnable(){
                public void run(){
                    MensajeSimpleSiNoFragment f = MensajeSimpleSiNoFragment.newInstance(
                            getString(R.string.incidencia),
                            getString(R.string.articulo_tiene_incidencia_hueco));
                    f.show(getSupportFragmentManager(), "tagMostrarIncidencia");
                }
            });
        }
    }

    /**
     * Consultamos el artículo, necesario para comprobar que
     * la lectura corresponde al artículo (por código de artículo o con EAN128).
     */
    private class ConsultaCodigoExactoArticuloTask extends AsyncTask<String, Void, ArticuloConsultaResponse> {

        /**
         * No progress dialog is shown for this query; it runs quietly after the incident check or
         * the prefill.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ArticuloConsultaResponse doInBackground(String... params) {
            // Sends the article id from the Intent, or an empty string if it was missing.
            ArticuloById articulo = new ArticuloById();
            articulo.setIdArticulo(params[0]);
            articulo.setOpcion(0);
            return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST,
                    Metodos.getArticuloById(), Comun.usuario, Comun.password, articulo, ArticuloConsultaResponse.class);
        }

        @Override
        protected void onPostExecute(ArticuloConsultaResponse result) {
            String mensaje = "";
            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    // Stores the article that confirmarLectura later compares reads against.
                    articulo = result.getArticuloConsulta().getArticulo();
                } else {
                    mensaje = result.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_datos_articulo);
            }
            if (!mensaje.isEmpty()) {
                Comun.sonidoError(ExpedicionMercanciaMarcarIncidenciaActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionMercanciaMarcarIncidenciaActivity.this, mensaje);
            }
        }
    }

    /**
     * Clase privada encargada de procesar las llamadas mediante AsyncTask
     * al servicio REST indicado, para registrar una incidencia de rotura.
     */
    private class GuardarIncidenciaTask extends AsyncTask<String, Void, Respuesta> {
        /**
         * Built in onPreExecute and dismissed at the end of onPostExecute, after finish() on
         * success.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ExpedicionMercanciaMarcarIncidenciaActivity.this,
                    dialog, getString(R.string.guardando_incidencia));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            IncidenciaRotura rotura = new IncidenciaRotura();
            // Parses the order id string built in guardarIncidencia; it is "0" when there was no
            // prior incident.
            rotura.setIdOrdenReposicion(Long.valueOf(params[0]));
            rotura.setEtiqueta(params[1]);
            rotura.setIdArticulo(params[2]);
            // Parses the value back from String.valueOf(double); for example "3.0" becomes 3.0.
            rotura.setCantidad(Double.parseDouble(params[3]));
            return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST,
                    Metodos.setRotura(), Comun.usuario, Comun.password, rotura, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String mensaje = "";
            // Keeps the success text from being shown as an error; on success only the success
            // sound plays and the activity finishes.
            boolean error = true;
            if (result != null) {
                if (result.getId() == 1) {
                    mensaje = getString(R.string.incidencia_guardada_correctamente);
                    error = false;
                    Comun.sonidoCorrecto(ExpedicionMercanciaMarcarIncidenciaActivity.this);
                    finish();
                } else {
                    mensaje = result.getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_guardar_incidencia);
            }
            if (!mensaje.isEmpty() && error) {
                Comun.sonidoError(ExpedicionMercanciaMarcarIncidenciaActivity.this);
                Pantallas.goMostrarMensajeError(ExpedicionMercanciaMarcarIncidenciaActivity.this, mensaje);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Broadcast Receiver encargado de procesar la información
     * recibida al leer el código en el scaner.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the scan-result action is handled. A non-empty "value" extra is treated as a
            // read; otherwise an "enter" extra of "1" acts like pressing Enter.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String value = intent.getStringExtra("value");
                if (value != null && !value.isEmpty()) {
                    leer(value);
                    // The value was already passed to leer, so clearing the inputs on these models
                    // does not change what gets checked.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    String tecla = intent.getStringExtra("enter");
                    if (tecla != null) {
                        if (tecla.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }
}
