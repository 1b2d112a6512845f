/*
 * Lets the user move a quantity of one article from an origin container to a scanned destination
 * container. The article id, the origin SSCC and the volver flag arrive as Intent extras. Loading
 * the article starts a ticket request, and the ticket is sent with the later move call. A scanned
 * or typed code goes through leer and confirmarLectura to cargarContenedor, which checks it
 * locally. ComprobarPaletTask then checks the destination on the server, and MoverPaletAPaletTask
 * sends the move. The tasks share the articulo, ticket, ssccOrigen and dialog fields, and a move
 * can only start once articulo has been loaded.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Movimiento;
import es.landezo.ittwsEntidades.params.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

public class ArticuloDefectuosoActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener {
    /**
     * Labels filled from the loaded article; lbllUnidad shows the article's unit name before the
     * quantity field.
     */
    private TextView lblDescripcion, lblCodigo, lblReferencia, lblCodigoBarras, lblSSCCOrigen, lbllUnidad;
    private EditText txtCantidad;
    private ImageButton btnConversion;
    /**
     * ssccOrigen comes from the extras and is sent as the move's origin. ticket starts empty and
     * is set by GetTicketTask, so a move sent before that task answers carries an empty ticket.
     */
    private String ssccOrigen, ticket;
    /**
     * dialog is used by the move task and dialog2 by the article lookup; onDestroy dismisses both.
     */
    private ProgressDialog dialog, dialog2;
    /**
     * Set only by a successful article lookup; goConversion and doMover do nothing while it is
     * null.
     */
    private Articulo articulo;
    /**
     * Read from the "volver" extra; when it is 1, initScanner passes true to setDestroyBarcodes.
     */
    private int volver;
    /**
     * Request code for the conversion screen, matched in onActivityResult.
     */
    private final int CONVERSIONES_REQ = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articulo_defectuoso);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views and listeners are set up only when Comun.cargarCreate allows it.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            // The search button reads whatever is typed in txtConsulta, the same way a scan is
            // read.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { goConversion(); }
            });
        }
    }

    /**
     * Builds the receiver for scanner broadcasts and stores it in the inherited scanReceiver
     * field.
     */
    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);

        scanReceiver = new ScannerResultReceiver();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with the SCANRESULT action are handled; the code is in the "value"
            // extra.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String result = intent.getStringExtra("value");
                if ( result != null && !result.isEmpty() ) {
                    leer(result);

                    // On PDA models where isControlEAN is true, the query and quantity fields are
                    // cleared after each read.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    // A broadcast with no code but "enter" equal to "1" acts as an Enter key
                    // press.
                    String enter = intent.getStringExtra("enter");
                    if(enter != null && enter.equals("1")) pulsarEnter();
                }
            }
        }
    }

    private void loadActivity() {
        lblDescripcion = (TextView)this.findViewById(R.id.lblArticuloDefectuosoDescripcion);
        lblCodigo = (TextView)this.findViewById(R.id.lblArticuloDefectuosoCodigo);
        lblReferencia = (TextView)this.findViewById(R.id.lblArticuloDefectuosoReferencia);
        lblCodigoBarras = (TextView)this.findViewById(R.id.lblArticuloDefectuosoCBarras);
        lblSSCCOrigen = (TextView)this.findViewById(R.id.lblArticuloDefectuosoSSCCOrigen);
        lbllUnidad = (TextView)this.findViewById(R.id.lbllArticuloDefectuosoIntroducir);
        txtCantidad = (EditText)this.findViewById(R.id.txtArticuloDefectuosoIntroducir);
        btnConversion = (ImageButton)this.findViewById(R.id.btnArticuloDefectuosoConversion);
        ticket = "";

        // Places the cursor after any existing text in the quantity field.
        txtCantidad.setSelection(txtCantidad.getText().toString().length());

        Bundle extras = this.getIntent().getExtras();
        if(extras != null) {
            // A missing extra becomes an empty string, so the later isEmpty checks never see null.
            ssccOrigen = extras.getString("ssccOrigen") != null ? extras.getString("ssccOrigen") : "";
            lblSSCCOrigen.setText(ssccOrigen);
            volver = extras.getInt("volver");
            String articulo = extras.getString("idArticulo") != null ? extras.getString("idArticulo") : "";
            // An empty id starts no lookup, so the screen stays blank and articulo stays null.
            cargarArticulo(articulo);
        }

        // If there are no extras, volver keeps its default of 0 and false is passed.
        initScanner(volver == 1);
    }

    private void cargarArticulo(String idArticulo) {
        if (!idArticulo.isEmpty()) new ConsultaArticuloCodigoExactoTask().execute(idArticulo);
    }

    private void goConversion() {
        // Opens the conversion screen with the current quantity text; the result comes back in
        // onActivityResult.
        if (articulo != null) Comun.goConversion(this, articulo, txtCantidad.getText().toString(), CONVERSIONES_REQ);
    }

    private void confirmarLectura(String barcode) {
        // leerContenedor turns the barcode into an SSCC. An empty result means the code is not a
        // container, and nothing more happens except hiding the keyboard.
        String sscc = CodigoBarras.leerContenedor(this, barcode);
        if (!sscc.isEmpty()) cargarContenedor(sscc);

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void cargarContenedor(String sscc) {
        if ( !sscc.isEmpty() ) {
            double cantidad = 0;
            String error = "";

            // The comparison ignores case, so "abc" as destination is rejected when the origin is
            // "ABC".
            if (sscc.equalsIgnoreCase(ssccOrigen)) {
                error = getString(R.string.destino_no_igual_origen);
            } else {
                try {
                    // Text that does not parse, such as an empty field, leaves cantidad at 0 and
                    // gives the enter-quantity error.
                    cantidad = Double.parseDouble(txtCantidad.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // A negative amount passes this check, but doMover starts no move for it.
                if (cantidad == 0) error = getString(R.string.introduzca_cantidad);
            }

            if (error.isEmpty()) {
                // The quantity is stored in the task, because ComprobarPaletTask may replace the
                // SSCC with the server's matricula.
                new ComprobarPaletTask(sscc, cantidad).execute(sscc);
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, error);
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void leer(final String sBarcode) {
        // Confirmation always runs on the UI thread because it touches views and starts
        // AsyncTasks.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(sBarcode);
            }
        });
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
        txtCantidad.setText("");
    }

    private void pulsarEnter() {
        // Enter only counts when the query field has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private class ConsultaArticuloCodigoExactoTask extends AsyncTask<String, Void, ArticuloConsultaResponse> {
        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(ArticuloDefectuosoActivity.this, dialog2, getString(R.string.cargando_articulo));
            if(!isFinishing())dialog2.show();
        }

        @Override
        protected ArticuloConsultaResponse doInBackground(String... params) {
            ArticuloById articulo = new ArticuloById();
            articulo.setIdArticulo(params[0]);
            // The lookup uses option 0 and the article id from the extras.
            articulo.setOpcion(0);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getArticuloById(), Comun.usuario, Comun.password, articulo, ArticuloConsultaResponse.class);
        }

        @Override
        protected void onPostExecute(ArticuloConsultaResponse response) {
            // Returns early once the activity is destroyed; onDestroy has already dismissed
            // dialog2.
            if(isDestroyed())return;
            String error = "";

            if (response != null) {
                // Id 1 marks success. A success with no article sets no error, so nothing is shown
                // and no ticket is requested.
                if (response.getRespuesta().getId() == 1) {
                    if (response.getArticuloConsulta() != null && response.getArticuloConsulta().getArticulo() != null) {
                        articulo = response.getArticuloConsulta().getArticulo();
                        rellenarArticulo(articulo);
                    }
                } else {
                    error = response.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_articulo);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(ArticuloDefectuosoActivity.this);
                Pantallas.goMostrarMensajeError(ArticuloDefectuosoActivity.this, error);
            }

            if (dialog2 != null && dialog2.isShowing()) dialog2.dismiss();
        }

        private void rellenarArticulo(Articulo articulo) {
            if(articulo != null) {
                lblDescripcion.setText(articulo.getDescripcion());
                lblCodigo.setText(articulo.getCodigo());
                lblReferencia.setText(articulo.getReferencia());
                lblCodigoBarras.setText(articulo.getCodigoBarras());
                lbllUnidad.setText(articulo.getNombreUnidad() + ":");

                // A ticket is requested only after an article is displayed.
                nuevoTicket();
            }
        }
    }

    private void nuevoTicket() { new GetTicketTask().execute(); }

    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {
        @Override
        protected void onPreExecute() {}

        @Override
        protected Respuesta doInBackground(Void... params) {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta response) {
            String error = "";

            if (response != null) {
                if (response.getId() == 1){
                    // The ticket is the PDA id followed by the server message. For example, PDA
                    // "7" and message "123" give "7123".
                    ticket = Comun.idPDA + response.getMensaje();
                } else {
                    error = response.getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_ticket);
            }

            // Failures show an error screen but leave the previous ticket in place.
            if(!error.equals(""))Pantallas.goMostrarMensajeError(ArticuloDefectuosoActivity.this, error);
        }
    }

    private void doMover(double cantidad, String ssccDestino) {
        if (articulo != null && cantidad > 0 && !ssccDestino.isEmpty()) {
            // The parameters are article code, origin, destination, an empty lot and the quantity
            // as a string, in the order doInBackground reads them.
            new MoverPaletAPaletTask().execute(articulo.getCodigo(), ssccOrigen, ssccDestino, "", String.valueOf(cantidad));
        }
    }

    private class MoverPaletAPaletTask extends AsyncTask<String, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ArticuloDefectuosoActivity.this, dialog, getString(R.string.moviendo_articulo));
            if(!isFinishing())dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            double cantidad = 0;
            Movimiento movimiento = new Movimiento();
            Respuesta respuesta = null;

            movimiento.setIdArticulo(params[0]);
            movimiento.setSscc_origen(params[1]);
            movimiento.setSscc_destino(params[2]);
            movimiento.setLote(params[3]);
            // The expiry date is always sent empty.
            movimiento.setFechaCaducidad("");

            try {
                cantidad = Double.parseDouble(params[4]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // If the quantity does not parse or is not positive, no call is made and null is
            // returned, which onPostExecute reports as error_mover_articulo.
            if (cantidad > 0) {
                // The whole quantity goes in unidad1, and units 2 and 3 are sent as 0.
                movimiento.setUnidad1(cantidad);
                movimiento.setUnidad2(0);
                movimiento.setUnidad3(0);

                respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.moverMercancia(), Comun.usuario, Comun.password, ticket, movimiento, Respuesta.class);
            }

            return respuesta;
        }

        @Override
        protected void onPostExecute(Respuesta response) {
            if(isDestroyed())return;
            String error = "";
            boolean showAlert = false;

            if (response != null) {
                if (response.getId() == 1) {
                    showAlert = false;
                    Comun.sonidoCorrecto(ArticuloDefectuosoActivity.this);
                    // On success the error variable holds the success text, which is shown as a
                    // toast because showAlert is false.
                    error = getString(R.string.articulo_movido_correctamente);

                    // Returns RESULT_OK to the caller and closes the screen.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showAlert = true;
                    Comun.sonidoError(ArticuloDefectuosoActivity.this);
                    error = response.getMensaje();
                    // After a rejected move a new ticket is requested, so the next attempt does
                    // not reuse the old one.
                    nuevoTicket();
                }
            } else {
                showAlert = true;
                Comun.sonidoError(ArticuloDefectuosoActivity.this);
                error = getString(R.string.error_mover_articulo);
            }

            if (!error.isEmpty()) {
                if (showAlert) {
                    Pantallas.goMostrarMensajeError(ArticuloDefectuosoActivity.this, error);
                } else {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }
            }

            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }
    }

    private class ComprobarPaletTask extends AsyncTask<String, Void, PaletsRespuesta> {
        private String sscc;
        private double cantidad;
        /**
         * This task has its own dialog, separate from the activity's dialog field, so
         * dismissDialogs does not reach it.
         */
        private ProgressDialog dialog;

        public ComprobarPaletTask(String sscc, double cantidad) {
            this.sscc = sscc;
            this.cantidad = cantidad;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ArticuloDefectuosoActivity.this, dialog, getString(R.string.comprobando_contenedor));
            if(!isFinishing())dialog.show();
        }

        @Override
        protected PaletsRespuesta doInBackground(String... params) {
            Palet palet = new Palet();
            palet.setSscc(params[0]);
            palet.setLineas(false);
            // The palet is requested without lines and with the dock search enabled.
            palet.setBuscarMuelle(true);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPalet(), Comun.usuario, Comun.password, palet, PaletsRespuesta.class);
        }

        @Override
        protected void onPostExecute(PaletsRespuesta response) {
            String error = "";
            // This local sscc shadows the field. It stays empty unless a usable destination is
            // found, and an empty value starts no move.
            String sscc = "";

            if (response != null) {
                if (response.getRespuesta().getId() == 1) {
                    if (response.getPalets() != null && !response.getPalets().isEmpty()) {
                        // Only the first palet returned is checked.
                        es.landezo.ittwsEntidades.wsAlmacen.Palet palet = (es.landezo.ittwsEntidades.wsAlmacen.Palet) response.getPalets().get(0);

                        if (palet != null) {
                            // A palet with bloqueado equal to 1 is rejected. Otherwise the move
                            // uses the server's matricula rather than the scanned text.
                            if (palet.getBloqueado() != 1) {
                                sscc = palet.getMatricula();
                            } else {
                                error = getString(R.string.matricula_bloqueada);
                            }
                        }
                    } else {
                        // A success with no palets still moves to the scanned SSCC.
                        sscc = this.sscc;
                    }
                } else {
                    // A failure with an empty message is not treated as an error, and the scanned
                    // SSCC is used.
                    if (!response.getRespuesta().getMensaje().isEmpty()) {
                        error = response.getRespuesta().getMensaje();
                    } else {
                        sscc = this.sscc;
                    }
                }
            } else {
                error = getString(R.string.error_comprobar_contenedor);
            }

            if (error.isEmpty()) {
                // A null first palet leaves both error and sscc empty, so nothing happens after
                // the dialog closes.
                if(!sscc.isEmpty())doMover(cantidad, sscc);
            } else {
                Comun.sonidoError(ArticuloDefectuosoActivity.this);
                Pantallas.goMostrarMensajeError(ArticuloDefectuosoActivity.this, error);
            }

            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    @Override
    public void onSi() {
        // Closes the activity when the user answers yes in MensajeSimpleSiFragment.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; Comun.goVolver handles it.
        Comun.goVolver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONVERSIONES_REQ && resultCode == RESULT_OK) {
            // An empty conversion result is written as "0". For example, "" gives "0" and "2.5"
            // stays "2.5".
            txtCantidad.setText(data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open progress dialogs so they do not outlive the activity.
        dismissDialogs();
    }
}
