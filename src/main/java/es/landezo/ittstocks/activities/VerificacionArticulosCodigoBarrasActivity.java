/*
 * Shows the barcodes linked to one article and lets the user delete them. On start, the article id
 * from the launching intent goes to the getArticuloById web method in a background task, and the
 * returned article fills the description, a count label and the list. A long press on a row stores
 * its position and asks for confirmation. On yes, a second task calls deleteCodigoBarras and, on
 * success, removes that row locally. Scanner broadcasts and the search button feed codes into
 * leer, and Back reports RESULT_OK to the caller.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.CodigoBarrasAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.ArticuloCodigoBarras;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras;

import java.util.List;

/**
 * Implements the yes callback of MensajeSimpleSiFragment, so the confirmation dialog shown by
 * goBorrarCodigoBarras can reach onSi, which starts the delete.
 */
public class VerificacionArticulosCodigoBarrasActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener {
    private Articulo articulo;
    /**
     * Barcodes of the loaded article, taken from getCodigoBarrasAsociado; it stays null until the
     * load task succeeds, and rows are removed from it by position after each successful delete.
     */
    private List<CodigoBarras> asociados;
    private CodigoBarrasAdapter adapter;

    private TextView lblDescripcion, lblAsociados;
    private ListView lv;

    private String idArticulo;
    /**
     * Position of the row picked in the context menu, kept between showing the confirmation dialog
     * and onSi; each delete task takes its own copy when it is created.
     */
    private int indiceLinea;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificacion_articulos_codigo_barras);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Everything below, including the list listeners and the load request, runs only when
        // Comun.cargarCreate returns true; otherwise only the layout is shown.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            // evento del botón buscar manual
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                // evento click
                public void onClick(final View v) {
                    // leo el valor del input
                    leer(txtConsulta.getText().toString());
                }
            });

            lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                @Override
                public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                    // Single entry with item id 0, which the switch below handles; the loop
                    // attaches the click listener to every item in the menu, here just this one.
                    menu.add(0, 0, 0, VerificacionArticulosCodigoBarrasActivity.this.getString(R.string.eliminar));

                    for (int i = 0; i < menu.size(); i++) {
                        menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(final MenuItem item) {
                                final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                                final int id = item.getItemId();

                                switch (id) {
                                    case 0:
                                        // Skips a menu opened on an empty or not yet loaded list;
                                        // the position from AdapterContextMenuInfo indexes
                                        // asociados directly, e.g. a long press on the third row
                                        // stores 2 and offers code asociados.get(2) for deletion.
                                        if (asociados != null && !asociados.isEmpty()) {
                                            indiceLinea = info.position;

                                            goBorrarCodigoBarras(asociados.get(indiceLinea).getCodigo());
                                        }
                                        break;
                                    default:
                                        return false;
                                }
                                return true;
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The flag goes to the parent's setDestroyBarcodes, and a new ScannerResultReceiver is
     * assigned to the inherited scanReceiver field.
     */
    private void initScanner(final boolean destruirCodigos) {
        setDestroyBarcodes(destruirCodigos);
        scanReceiver = new ScannerResultReceiver();
    }

    // *** FUNCIONES GENERALES ***
    private void loadActivity() {
        // carga las cosas de la activity
        this.lv = (ListView) findViewById(R.id.lvCodigoBarras);
        this.lblDescripcion = (TextView) findViewById(R.id.lblCodigoBarrasDescripcion);
        this.lblAsociados = (TextView) findViewById(R.id.lblCodigoBarrasAsociados);

        // Extra expected from the launching screen; it is the only input to the load task started
        // below.
        idArticulo = getIntent().getStringExtra("idArticulo");

        initScanner(true);

        new ConsultaCodigoExactoArticuloTask().execute(idArticulo);
    }

    /**
     * A null article leaves the screen untouched; for any other article the description is set,
     * but the count label and the list adapter are set only when there is at least one barcode, so
     * an article with none shows just its description.
     */
    private void rellenarDatosArticulo(final Articulo articulo) {
        if (articulo != null) {
            this.articulo = articulo;
            asociados = this.articulo.getCodigoBarrasAsociado();

            adapter = new CodigoBarrasAdapter(getApplicationContext(), asociados);

            lblDescripcion.setText(this.articulo.getDescripcion());

            if (asociados != null && !asociados.isEmpty()) {
                lblAsociados.setText(asociados.size() + " " + getString(R.string.codigo_barras_short));
                lv.setAdapter(adapter);
            }
        }
    }

    /**
     * Realiza todo el trámite cuando se produce una lectura por teclado o a través de pistola
     *
     * @param codigo Valor escrito o del lector de códigos
     */
    private void leer(final String codigo) {
        // Hands the code to confirmarLectura on the UI thread, so the button, the Enter signal and
        // the scanner receiver all go through this one path.
        runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(codigo);
            }
        });
    }

    private void confirmarLectura(final String codigo) {
    }

    @Override
    public void onSi() {
        // Called when the user confirms the dialog from goBorrarCodigoBarras; it uses the position
        // stored by the context menu.
        eliminarCodigoBarras(indiceLinea);
    }

    private void goBorrarCodigoBarras(final String codigo) {
        // The prompt is the delete question, a space, the barcode and a question mark; the tag
        // names the fragment in the fragment manager.
        MensajeSimpleSiFragment.newInstance(getString(R.string.eliminar), getString(R.string.desea_eliminar_codigo_barras) + " " + codigo + "?").show(getSupportFragmentManager(), "tagEliminar");
    }

    private void eliminarCodigoBarras(final int indice) {
        // Sends the article code and the barcode at indice; does nothing when the article or its
        // barcode list was never loaded or is empty.
        if (this.articulo != null && this.asociados != null && !this.asociados.isEmpty()) {
            new BorrarCodigoBarrasTask(indice).execute(this.articulo.getCodigo(), this.asociados.get(indice).getCodigo());
        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Reads the text box only while it has focus, so an Enter signal from the scanner is ignored
     * when focus is elsewhere.
     */
    private void pulsarEnter() {
        // capturo evento enter de la caja de texto para realizar la búsqueda
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    // al pulsar atrás devuelve OK
    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity; otherwise the
        // caller would receive RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /*
	 * *** LLAMADAS REST ***
	 */
    public class BorrarCodigoBarrasTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;

        /**
         * Row position to remove on success, fixed at construction so later changes to the
         * activity's indiceLinea do not affect this task.
         */
        private int indiceLinea;

        public BorrarCodigoBarrasTask(final int indiceLinea) {
            this.indiceLinea = indiceLinea;
        }

        protected void onPreExecute() {
            this.dialog = Comun.rellenaDialog(VerificacionArticulosCodigoBarrasActivity.this, this.dialog, getString(R.string.borrando_codigo_barras));

            // Skips showing the dialog when the activity is already finishing; onPostExecute only
            // dismisses a dialog that is showing.
            if (!isFinishing()) {
                this.dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(final String... params) {
            final ArticuloCodigoBarras articuloCodigoBarras = new ArticuloCodigoBarras();
            // params[0] is the article code and params[1] the barcode, in the order
            // eliminarCodigoBarras passes them; the verification flag is sent as 1.
            articuloCodigoBarras.setIdArticulo(params[0]);
            articuloCodigoBarras.setCodigoBarras(params[1]);
            articuloCodigoBarras.setVerificacion(1);

            // Runs on the background thread; onPostExecute treats a null return as no response and
            // shows the local delete error.
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.deleteCodigoBarras(), Comun.usuario, Comun.password, articuloCodigoBarras, Respuesta.class);
        }

        protected void onPostExecute(final Respuesta result) {
            String mensaje = "";
            boolean error = false;

            if (result != null) {
                // A response id of 1 means success; any other id shows the server's own message as
                // an error.
                if (result.getId() == 1) {
                    mensaje = getString(R.string.codigo_barras_eliminado_correctamente);

                    // Removes by the stored position and then refreshes the list and the count,
                    // e.g. with 3 barcodes and row 1 deleted, 2 remain and the label reads 2
                    // followed by the short barcode text.
                    asociados.remove(indiceLinea);
                    adapter.notifyDataSetChanged();

                    lblAsociados.setText(asociados.size() + " " + getString(R.string.codigo_barras_short));

                    Comun.sonidoCorrecto(VerificacionArticulosCodigoBarrasActivity.this);
                } else {
                    error = true;
                    mensaje = result.getMensaje();
                }
            } else {
                error = true;
                mensaje = getString(R.string.error_eliminar_codigos_barras);
            }

            // If the message is empty, nothing is shown, so a failure whose server message is
            // empty only closes the dialog.
            if (!mensaje.isEmpty()) {
                if (error) {
                    Comun.sonidoError(VerificacionArticulosCodigoBarrasActivity.this);
                    Pantallas.goMostrarMensajeError(VerificacionArticulosCodigoBarrasActivity.this, mensaje);
                } else {
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                }
            }

            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * Loads the article by id with option 0 and hands it to rellenarDatosArticulo only when the
     * response id is 1 and both the consultation and its article are present.
     */
    private class ConsultaCodigoExactoArticuloTask extends AsyncTask<String, Void, ArticuloConsultaResponse> {
        private ProgressDialog dialog;

        protected void onPreExecute() {
            this.dialog = Comun.rellenaDialog(VerificacionArticulosCodigoBarrasActivity.this, this.dialog, getString(R.string.cargando_codigos_barras_asociados));

            if (!isFinishing()) {
                this.dialog.show();
            }
        }

        @Override
        protected ArticuloConsultaResponse doInBackground(final String... params) {
            final ArticuloById articulo = new ArticuloById();
            articulo.setIdArticulo(params[0]);
            articulo.setOpcion(0);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getArticuloById(), Comun.usuario, Comun.password, articulo, ArticuloConsultaResponse.class);
        }

        protected void onPostExecute(final ArticuloConsultaResponse result) {
            String mensaje = "";

            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    // A successful response without an article leaves the screen empty and shows
                    // no message.
                    if (result.getArticuloConsulta() != null && result.getArticuloConsulta().getArticulo() != null) {
                        rellenarDatosArticulo(result.getArticuloConsulta().getArticulo());
                    }
                } else {
                    mensaje = result.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_codigos_barras_asociados);
            }

            if (!mensaje.isEmpty()) {
                Comun.sonidoError(VerificacionArticulosCodigoBarrasActivity.this);
                Pantallas.goMostrarMensajeError(VerificacionArticulosCodigoBarrasActivity.this, mensaje);
            }

            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        public ScannerResultReceiver() {
        }

        public void onReceive(final Context context, final Intent intent) {
            // recibo un código de barras
            if (intent.getAction() != null) {
                // Only the SCANRESULT action is handled; a non-empty value extra is treated as a
                // scanned barcode, otherwise the enter extra is checked.
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    final String codigo = intent.getStringExtra("value");

                    // A missing "value" extra counts as empty.
                    if (codigo != null && !codigo.isEmpty()) {
                        leer(codigo);

                        // On models where ModeloPDA.isControlEAN is true, the search box is
                        // cleared after each scanned read.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        // comprueba si se ha pulsado un enter en el teclado
                        final String accion = intent.getStringExtra("enter");

                        // si se ha pulsado un enter y termina la lectura
                        if (accion != null && accion.equals("1")) {
                            // An enter extra of exactly 1 triggers the same read as pressing Enter
                            // in the focused search box.
                            pulsarEnter();
                        }
                    }
                }
            }
        }

    }

}
