/*
 * Guides an operator through two scans, first a station barcode and then a box barcode, before
 * asking the web service to mark that box as full or finished; it can also print a label of the
 * box's items on one or two printers. Reads arrive from the scanner broadcast or the typed query
 * field, go through leer onto the UI thread, and confirmarLectura dispatches them by the current
 * step held in mMomento. A correct station moves the screen to the box step, while a wrong box
 * sends it back to the station step. Llamadas reports each call's result through
 * onAsyncTaskReturn, which routes by operation name to a validar method; a successful full or
 * finish returns RESULT_OK and closes the screen.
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import lr.utiles.Cadenas;

public class ExpedicionWamasConfirmarEstacionActivity extends BusquedaActivity
    implements MensajeSimpleSiFragment.MensajeFragmentSiListener, EjecucionAsyncTask.AsyncTaskListener{

    /**
     * Step of the two-scan sequence: ESTACION waits for the station code, CAJA waits for the box
     * code.
     */
    private enum Momento {ESTACION, CAJA}
    private TextView lblConfirme;
    private TextView lblTipo;
    private TextView lblLea;
    private TextView lblDeposite;
    private TextView lblTercero;
    private Button btnImprimir;
    private EditText txtImpresora;
    private EditText txtImpresora2;
    /**
     * Current step, set only through setMomento so that the labels always match it.
     */
    private Momento mMomento;
    /**
     * Printer numbers received from the caller, used to prefill the two printer fields; getInt
     * yields 0 when the extra is absent.
     */
    private int numeroImpresora;
    private int numeroImpresora2;
    private int idEstacion;
    private long order_id;
    private long sub_order_id;
    private String caja;
    private String descripcion;
    /**
     * One progress dialog shared by the full, finish and print calls; it is created on first use
     * and later only gets a new message.
     */
    private ProgressDialog dialog;
    private Llamadas llamadas;
    /**
     * Selects the operation: 1 leads to cajaLlena, and any other value leads to terminarCaja.
     */
    private int opcion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_wamas_confirmar_estacion);
        // Establecemos la orientación de la pantalla
        Comun.orientacionPantalla(Comun.modeloId, this);
        if(Comun.cargarCreate(this)) {
            //Rellena el ActionBar
            loadActivity();

            // The query button validates whatever was typed, the same way a scanner read is
            // validated.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leemos el código y lo validamos
                    leer(txtConsulta.getText().toString());
                }
            });

            // Printing can be requested at either step, since it does not depend on mMomento.
            btnImprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimirArticulosCaja();
                }
            });
        }
    }

    private void loadActivity(){
        //Definición de la ActionBar
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setCustomView(R.layout.menu_consultar);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);

            btnConsulta = actionBar.getCustomView().findViewById(R.id.btnConsulta);
            btnScanner = actionBar.getCustomView().findViewById(R.id.btnScanner);
            txtConsulta = actionBar.getCustomView().findViewById(R.id.txtConsulta);
        }

        lblConfirme = findViewById(R.id.lblConfirmarEstacionConfirme2);
        lblTipo = findViewById(R.id.lblConfirmarEstacionTipo);
        lblLea = findViewById(R.id.lblConfirmarEstacionConfirme1);
        lblDeposite = findViewById(R.id.lblConfirmarEstacionConfirme3);
        lblTercero = findViewById(R.id.lblConfirmarEstacionTercero);
        btnImprimir = findViewById(R.id.btnConfirmarEstacionImprimir);
        txtImpresora = findViewById(R.id.txtConfirmarEstacionImprimir1);
        txtImpresora2 = findViewById(R.id.txtConfirmarEstacionImprimir2);
        llamadas = new Llamadas(this, this);
        boolean modoScanner = true;
        initScanner(modoScanner);

        // Stays empty when there are no extras; otherwise the third-party name is wrapped in
        // parentheses, so "Norte" shows as "(Norte)" and a missing name shows as "()".
        String tercero = "";
        //Cargamos los valores pasados
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            idEstacion = extras.getInt("idEstacion");
            order_id = extras.getLong("order_id");
            sub_order_id = extras.getLong("sub_order_id");
            // Null strings become "" so that later equality checks and label text never see null.
            caja = extras.getString("caja") == null ? "" : extras.getString("caja");
            numeroImpresora = extras.getInt("numeroImpresora");
            numeroImpresora2 = extras.getInt("numeroImpresora2");
            descripcion = extras.getString("descripcion") == null ? "" : extras.getString("descripcion");
            opcion = extras.getInt("opcion");
            tercero += "(" + (extras.getString("nombreTercero") == null ? "" : extras.getString("nombreTercero")) + ")";
        }

        String tipo = "";
        // Values other than 1, 2 or 3, including the default 0, leave the type label blank.
        switch (opcion){
            case 1:
                tipo = getString(R.string.caja_llena).toUpperCase();
                break;
            case 2:
                tipo = getString(R.string.terminar_caja).toUpperCase();
                break;
            case 3:
                tipo = getString(R.string.caja_servida).toUpperCase();
                break;
        }

        lblTipo.setText(tipo);
        lblTercero.setText(tercero);
        txtImpresora.setText(String.valueOf(numeroImpresora));
        txtImpresora2.setText(String.valueOf(numeroImpresora2));
        // Every visit starts at the station step.
        setMomento(Momento.ESTACION);
    }

    /**
     * Stores a new receiver in the inherited scanReceiver field and passes the flag to
     * setDestroyBarcodes.
     */
    private void initScanner(boolean destruir){
        setDestroyBarcodes(destruir);
        scanReceiver = new ScannerResultReceiver();
    }

    private void setMomento(Momento value) {
        switch (value) {
            case ESTACION:
                mMomento = Momento.ESTACION;
                lblLea.setText(getString(R.string.lea_estacion));
                lblDeposite.setVisibility(View.GONE);
                // Shows the expected station, for example id 7 and description "Muelle" display as
                // "7 - Muelle".
                lblConfirme.setText(String.valueOf(idEstacion) + " - " + descripcion);
                break;
            case CAJA:
                mMomento = Momento.CAJA;
                lblLea.setText(getString(R.string.lea_una_caja));
                lblDeposite.setVisibility(View.VISIBLE);
                lblConfirme.setText(caja);
                break;
        }
    }

    private void confirmarLectura(String codBarras){
        // Leemos el código según el momento de la pantalla en que estemos
        switch(mMomento){
            case ESTACION:
                leerEstacion(codBarras);
                break;

            case CAJA:
                leerCaja(codBarras);
                break;
        }

        // The keyboard is hidden after every read, whether it was accepted or rejected.
        Comun.hideTeclado(this.getCurrentFocus(), this);
    }

    private void leerEstacion(String codBarras){
        String msg = "";

        // Validamos el código esperado para esta lectura
        if(CodigoBarras.esEstacion(codBarras)) {
            try {
                // The station number is the text after the first three characters, so a code whose
                // remainder is "12" gives 12; a non-numeric remainder raises NumberFormatException
                // and is reported like an invalid code.
                int id = Integer.parseInt(codBarras.substring(3));

                // Only the station passed in by the caller advances the flow to the box step.
                if (id == idEstacion) {
                    setMomento(Momento.CAJA);
                } else {
                    msg = getString(R.string.estacion_diferente_actual);
                }
            } catch (NumberFormatException ex){
                ex.printStackTrace();
                msg = getString(R.string.lea_una_estacion);
            }
        } else {
            msg = getString(R.string.lea_una_estacion);
        }

        if(!msg.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }
    private void leerCaja(String codBarras){
        String msg = "";

        // Validamos el código esperado para esta lectura
        if(CodigoBarras.esUT(codBarras)) {
            // The box must match the expected code exactly, as a case-sensitive string comparison.
            if (codBarras.equals(caja)) {
                // llamar al web service
                if(opcion == 1)
                    cajaLlena();
                else
                    terminarCaja();
            } else {
                msg = getString(R.string.caja_diferente_actual);
            }
        } else {
            msg = getString(R.string.lea_una_caja);
        }

        if(!msg.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
            // After a wrong box, the operator has to scan the station again before retrying the
            // box.
            setMomento(Momento.ESTACION);
        }
    }

    private void leer(final String leido){
        //Recibe las lecturas del scanner o del campo consulta y ejecuta el proceso de la pantalla
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(leido);
            }
        });
    }

    private void goAtras(){
        // Generamos un cuadro de diálogo para que el usuario confirme la vuelta atrás
        MensajeSimpleSiFragment df = MensajeSimpleSiFragment.newInstance(getString(R.string.volver),
            getString(R.string.desea_volver));
        df.show(getSupportFragmentManager(), "tagVolver");
    }

    private void limpiarInputs(){
        //Vacía los campos de impresora y de consulta
        txtImpresora.setText("");
        txtConsulta.setText("");
    }

    private void pulsarEnter(){
        // An Enter key sent by the scanner only acts when the query field has focus.
        if(txtConsulta.isFocused()){
            leer(txtConsulta.getText().toString());
        }
    }

    private void dismissDialogs(){
        // Guards against a dialog that was never created or is already closed.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void cajaLlena(){
        // El usuario ha leido la caja y a confirmado que la caja está llena
        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_caja_llena));
        else
            dialog.setMessage(getString(R.string.guardando_caja_llena));

        // The result arrives asynchronously in onAsyncTaskReturn under "WamasCajaLlena".
        llamadas.wamasCajaLlena(order_id, sub_order_id, idEstacion, dialog);
    }

    private void terminarCaja(){
        // El usuario ha leido la caja y a confirmado que ya ha terminado de servir la caja
        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.terminando_caja));
        else
            dialog.setMessage(getString(R.string.terminando_caja));

        // The result comes back under "WamasSetSalidaEstacion" and is handled by
        // validarTerminarCaja.
        llamadas.wamasTerminarCaja(order_id, sub_order_id, idEstacion, dialog);
    }

    private void imprimirArticulosCaja(){
        // El usuario quiere imprimir las referencias que hay en la caja
        int numeroImpresora1 = Cadenas.parseInteger(txtImpresora.getText().toString(), -1);
        int numeroImpresora2 = Cadenas.parseInteger(txtImpresora2.getText().toString(), -1);
        if(numeroImpresora1 != -1) {
            if (dialog == null)
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.imprimiendo_etiqueta));
            else
                dialog.setMessage(getString(R.string.imprimiendo_etiqueta));

            // The result comes back under "wamasImprimirEtiquetaArticulosCaja".
            llamadas.wamasImprimirEtiquetaArticulosCaja(order_id, sub_order_id, idEstacion, numeroImpresora1, numeroImpresora2, dialog);
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_numero_impresora));
        }
    }

    private void validarCajaLlena(Object object){
        // Comprobar el resultado de la llamada al web service
        String msg = "";
        boolean error = true;

        // A null result means the call returned nothing usable and is reported with the local
        // error text.
        if(object != null){
            Respuesta respuesta = (Respuesta) object;

            // An id of 1 marks success; any other id shows the server's own message as an error.
            if(respuesta.getId() == 1){
                msg = getString(R.string.caja_llena_guardada_correctamente);
                error = false;
            } else {
                msg = respuesta.getMensaje();
            }
        } else {
            msg = getString(R.string.error_guardar_caja_llena);
            error = true;
        }

        // When the message text is empty, no sound, message or close happens.
        if(!msg.isEmpty()){
            if (error) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, msg);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                // Tells the calling screen that the box was saved, then closes this one.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void validarTerminarCaja(Object object){
        // Comprobar el resultado de la llamada al web service
        String msg = "";
        boolean error = true;

        if(object != null){
            Respuesta respuesta = (Respuesta) object;

            // Same success rule as validarCajaLlena: id 1 succeeds, and any other id shows the
            // server message.
            if(respuesta.getId() == 1){
                msg = getString(R.string.caja_terminada_correctamente);
                error = false;
            } else {
                msg = respuesta.getMensaje();
            }
        } else {
            msg = getString(R.string.error_terminar_caja);
            error = true;
        }

        if(!msg.isEmpty()){
            if (error) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, msg);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                // Finishing a box also returns RESULT_OK and closes the screen.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void validarImprimirArticulos(Object object){
        // Comprobar el resultado de la llamada al web service
        String msg = "";
        boolean error = true;

        if(object != null){
            Respuesta respuesta = (Respuesta) object;

            // Id 1 means the label was printed; any other id shows the server message.
            if(respuesta.getId() == 1){
                msg = getString(R.string.etiqueta_impresa_correctamente);
                error = false;
            } else {
                msg = respuesta.getMensaje();
            }
        } else {
            msg = getString(R.string.error_imprimir_etiqueta);
            error = true;
        }

        if(!msg.isEmpty()){
            if (error) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, msg);
            } else {
                Comun.sonidoCorrecto(this);
                // Unlike the other two operations, a successful print keeps the screen open so the
                // scan flow can continue.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAsyncTaskReturn(String opcion, Object object){
        switch (opcion){
            case "WamasCajaLlena":
                validarCajaLlena(object);
                break;
            case "WamasSetSalidaEstacion":
                validarTerminarCaja(object);
                break;
            case "wamasImprimirEtiquetaArticulosCaja":
                validarImprimirArticulos(object);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a still-visible progress dialog when the activity is destroyed avoids a
        // leaked-window error.
        dismissDialogs();
    }

    /**
     * Back does not leave directly: it shows a yes dialog, and onSi is what calls finish.
     */
    @Override
    public void onBackPressed(){
        //Acción del botón atrás de la activity
        goAtras();
    }

    //Acción al pulsar en SI del diálogo de salir de la activity
    public void onSi(){
        //El usuario acepta volver atrás
        finish();
    }

    //Recepción de lectura del scanner
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only scanner result broadcasts are handled; any other action is ignored.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                //Se ha recibido algo del scanner
                final String leido = intent.getStringExtra("value");

                // A missing "value" extra is handled like an empty one, which is the scanner's
                // way of reporting the Enter key.
                if (leido != null && !leido.isEmpty()) {
                    //Si no hay nada que analizar no hacer nada!
                    leer(leido);

                    // On models where ModeloPDA.isControlEAN is true, the input fields are cleared
                    // after each read; the value passed to leer was already captured, so clearing
                    // does not affect it.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    //Ha llegado la lectura vacía, puede que se haya pulsado la tecla Enter
                    String accion = intent.getStringExtra("enter");
                    // An empty read with the extra "enter" set to "1" is treated as the Enter key
                    // and validates the typed query text.
                    if (accion != null && accion.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }
}
