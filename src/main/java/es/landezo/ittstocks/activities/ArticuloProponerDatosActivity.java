/*
 * Lets the user look up an article by a typed query or a scan, then view and save a proposed
 * description and minimum quantity for it. A read goes through leer, which clears the form and
 * starts the inherited article query. When onCargarArticulo hands back the article, its proposed
 * data are requested through Llamadas, and onAsyncTaskReturn routes each reply by tag to the
 * matching validar method. Saving needs a loaded article and a yes on the confirmation dialog
 * (onSi). It then makes a second Llamadas call, and a successful reply clears the form. One
 * ProgressDialog is created lazily and reused for both calls.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloDatosPropuestos;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloDatosPropuestosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import lr.utiles.Cadenas;

/**
 * Serves as listener for three sources: the yes dialog, the article loader and the async web
 * calls. loadActivity and initScanner register this same instance with them.
 */
public class ArticuloProponerDatosActivity extends BusquedaTiposActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener,
        BusquedaTiposActivity.CargarArticuloListener, EjecucionAsyncTask.AsyncTaskListener {

    private EditText txtDescripcion, txtUnidades;
    private Button btnGrabar;
    /**
     * Read from the launching intent and passed to setDestroyBarcodes, which in BarcodeActivity
     * stores its negation to decide whether onDestroy releases the scanner.
     */
    private boolean volver;
    private ProgressDialog dialog;
    private Llamadas llamadas;
    /**
     * articulo is the last article loaded and is the gate for saving; articuloDatos holds its
     * proposal when the server returned one. clearArticulo nulls both.
     */
    private Articulo articulo;
    private ArticuloDatosPropuestos articuloDatos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articulo_proponer_datos);
        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
                }
            });

            btnGrabar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goGuardar();
                }
            });
        }
    }

    private void loadActivity(){
        txtDescripcion = findViewById(R.id.txtArticuloProponerDescripcion);
        txtUnidades = findViewById(R.id.txtArticuloProponerUnidades);
        btnGrabar = findViewById(R.id.btnArticuloProponerGrabar);

        // The same Llamadas instance serves both the proposal read and the save, and is also
        // handed to the search base through setLlamadas.
        llamadas = new Llamadas(this, this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, volver stays false and initScanner is not run, so this screen creates no
        // scan receiver.
        if (bundle != null) {
            volver = bundle.getBoolean("volver");
            initScanner(volver);
        }
    }

    private void initScanner(boolean volver) {
        setLlamadas(llamadas);
        setDestroyBarcodes(volver);
        setListener(this);
        scanReceiver = new ScannerResultReceiver();
    }

    //region Leer

    private void leerArticulo(String valor, int tipoConsulta){
        // Clearing first means a failed or empty lookup never leaves the previous article's data
        // or the save gate set.
        clearArticulo();
        consultarArticulo(valor, tipoConsulta, 0);
    }

    private void clearArticulo(){
        txtDescripcion.setText("");
        txtUnidades.setText("");
        articulo = null;
        articuloDatos = null;
    }

    private void confirmarLectura(final String valor, final int tipoConsulta) {
        leerArticulo(valor, tipoConsulta);
    }

    private void leer(final String valor, final int tipoConsulta) {
        // Both the query button and the scan receiver enter here. The read is posted to the UI
        // thread and the keyboard is hidden right after.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(valor, tipoConsulta);
            }
        });
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    //endregion

    private void dismissDialogs(){
        if(dialog!=null && dialog.isShowing())
            dialog.dismiss();
    }

    private void rellenarCargarArticulo(ArticuloConsulta data){
        // A null result, or an entry without an article, leaves articulo null, so a later save
        // attempt only shows the read-an-article warning.
        if(data!=null) {
            articulo = data.getArticulo();
            if (articulo != null)
                cargarArticuloDatosPropuestos(articulo.getCodigo());
        }
    }

    //region Get Articulo Propuestas

    private void cargarArticuloDatosPropuestos(String codigo){
        // The dialog is built once by Comun.rellenaDialog and afterwards only gets its message
        // changed, so the load and save calls share one instance.
        if(dialog==null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_datos_propuestos_articulo));
        else
            dialog.setMessage(getString(R.string.cargando_datos_propuestos_articulo));
        llamadas.getArticuloDatosPropuestos(codigo, dialog);
    }

    /**
     * Picks one of three outcomes. Respuesta id 1 with a proposal fills the form from the
     * proposal. Id 1 without a proposal fills it from the article's own description and minimum
     * and only shows a toast. A null object, a null Respuesta or any other id plays the error
     * sound and opens an error screen; for another id the server's message is used.
     */
    private void validarCargarArticuloDatosPropuestos(Object object){
        String error = "";
        boolean mostrarError = true;
        if(object==null)
            error = getString(R.string.error_cargar_datos_propuestos);
        else {
            ArticuloDatosPropuestosRespuesta respuesta = (ArticuloDatosPropuestosRespuesta) object;
            if(respuesta.getRespuesta()==null)
                error = getString(R.string.error_cargar_datos_propuestos);
            else{
                if(respuesta.getRespuesta().getId()==1){
                    if(respuesta.getArticuloDatosPropuestos() == null) {
                        // Turning mostrarError off downgrades this case from an error screen to a
                        // toast, while the form is still filled.
                        mostrarError = false;
                        error = getString(R.string.articulo_sin_datos_propuestos);
                        rellenarDatosArticuloSinPropuesta(articulo);
                    }
                    else {
                        articuloDatos = respuesta.getArticuloDatosPropuestos();
                        rellenarDatosArticulo(articuloDatos);
                    }
                } else
                    error = respuesta.getRespuesta().getMensaje();
            }
        }
        // An empty error means the form was filled. If the server returns a non-1 id with an empty
        // message, nothing at all is shown.
        if(!error.isEmpty()) {
            if(mostrarError) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, error);
            }
            else
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    //endregion

    //region Guarda Articulo Propuestas

    private void guardarDatosPropuestos(String codigo, String txtDescripcion, long unidadMinimaPropuesta){
        if(dialog==null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_datos_propuestos_articulo));
        else
            dialog.setMessage(getString(R.string.guardando_datos_propuestos_articulo));
        llamadas.setArticuloDatosPropuestos(codigo, txtDescripcion, unidadMinimaPropuesta, dialog);
    }

    /**
     * Only Respuesta id 1 counts as saved: it plays the success sound, shows a toast and clears
     * the form and articulo, so another save needs a new read. Other ids show the server message,
     * and a null object shows the generic save error.
     */
    private void validarGuardarDatosPropuestos(Object object){
        String mensajeOK = "";
        String mensajeError = "";
        boolean ok = false;
        if(object==null)
            mensajeError = getString(R.string.error_guardar_datos_propuestos);
        else {
            Respuesta respuesta = (Respuesta) object;
            if(respuesta.getId()==1) {
                ok = true;
                mensajeOK = getString(R.string.datos_propuestos_guardados_correctamente);
                clearArticulo();
            }
            else
                mensajeError = respuesta.getMensaje();
        }
        if(ok && !mensajeOK.isEmpty()){
            Comun.sonidoCorrecto(this);
            Toast.makeText(getApplicationContext(), mensajeOK, Toast.LENGTH_LONG).show();
        }
        else if(!mensajeError.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensajeError);
        }
    }

    //endregion

    //region Rellenar Datos

    private void rellenarDatosArticulo(ArticuloDatosPropuestos articulo){
        if(articulo != null) {
            txtDescripcion.setText(articulo.getDescripcionPropuesta());
            // Units are formatted by Comun.getNumeroFormateado for display; guardarDatos parses
            // the text back into a long when saving.
            txtUnidades.setText(Comun.getNumeroFormateado(articulo.getUnidadMinimaPropuesta()));
        }
    }

    private void rellenarDatosArticuloSinPropuesta(Articulo articulo){
        if(articulo != null) {
            txtDescripcion.setText(articulo.getDescripcion());
            txtUnidades.setText(Comun.getNumeroFormateado(articulo.getMinimoCompras()));
        }
    }

    //endregion

    //region Guardar Datos

    private void goGuardar(){
        // The confirmation dialog is tagged tagGuardar; its yes button reaches onSi and then
        // guardarDatos.
        if(articulo!=null)
            MensajeSimpleSiFragment.newInstance(getString(R.string.guardar), getString(R.string.desea_guardar_datos_propuestos_articulo)).show(getSupportFragmentManager(), "tagGuardar");
        else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.lea_articulo2, Toast.LENGTH_LONG).show();
        }

    }

    private void guardarDatos(){
        String error = "";
        // articulo is checked again because onSi can arrive after clearArticulo has reset it.
        if(articulo!=null){
            // The description is upper-cased before sending, so tornillo is sent as TORNILLO; the
            // units text is parsed with 0L given as the fallback value.
            String descripcion = txtDescripcion.getText().toString().toUpperCase();
            long minimo = Cadenas.parseLong(txtUnidades.getText().toString(), 0L);
            guardarDatosPropuestos(articulo.getCodigo(), descripcion, minimo);
        } else
            error = getString(R.string.confirme_articulo);
        if(!error.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    //endregion

    private void limpiarInputs(){
        // Unlike clearArticulo, this also empties the query box but leaves articulo and
        // articuloDatos set.
        txtUnidades.setText("");
        txtDescripcion.setText("");
        txtConsulta.setText("");
    }

    private void pulsarEnter(){
        // Enter starts a read only while the query field has focus, using the spinner's selected
        // position as the query type.
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
    }

    //region Listeners

    /**
     * Evento si, mensaje generico. Guardamos.
     */
    @Override
    public void onSi() {
        guardarDatos();
    }

    @Override
    public void onCargarArticulo(ArticuloConsulta data) {
        rellenarCargarArticulo(data);
    }

    @Override
    public void onAsyncTaskReturn(String tag, Object object) {
        switch (tag){
            // The first two tags go to validarArticulo and validarArticulos, which this class does
            // not declare, and the last two to this screen's validators. Any other tag is ignored.
            case "getArticuloById" : validarArticulo(object); break;
            case "getArticulos" : validarArticulos(object); break;
            case "getArticuloDatosPropuestos" : validarCargarArticuloDatosPropuestos(object); break;
            case "setArticuloDatosPropuestos" : validarGuardarDatosPropuestos(object); break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the shared dialog keeps it from staying attached to a destroyed activity.
        dismissDialogs();
    }

    //endregion

    //region Clase Receiver

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only RES_ACTION intents are handled; BarcodeActivity sends them with the value and
            // enter extras.
            if(intent.getAction()!=null && intent.getAction().equals(BarcodeActivity.RES_ACTION)){
                String valor = intent.getStringExtra("value");
                // A non-empty value is a scan. An empty value with enter equal to 1 is the Enter
                // key relayed by BarcodeActivity.pulsaEnter, which sends exactly that pair.
                if(valor != null && !valor.isEmpty()) {
                    // query type 5: scanned barcode
                    leer(valor, 5);
                    // On ControlEAN models, the form and the query box are also emptied after the
                    // read is started.
                    if(ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    String ent = intent.getStringExtra("enter");
                    if(ent!=null && ent.equals("1"))
                        pulsarEnter();
                }
            }
        }
    }

    //endregion
}
