/*
 * Shows a confirmation screen for printing one kind of label or document, picked by the
 * "tipoImpresion" extra, and sends the print request when the button is pressed. loadActivity
 * reads the extras and calls elegirTipo to set the screen up. The button calls imprimirEtiqueta,
 * which reads the typed printer, copies and quantity and hands them to a per-type method. That
 * method either starts one of the inner AsyncTasks, which post an ImpresionEtiquetas to the REST
 * endpoint through CallRest, or calls Llamadas, whose results come back through onAsyncTaskReturn.
 * The extras bundle b, the progress dialog fields and the transport fields are shared across these
 * paths. onDestroy closes every dialog and may store the typed printer as the default label
 * printer.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ImprimirTransporteExpedicion;
import es.landezo.ittstocks.entities.LineasContenedorLogistico;
import es.landezo.ittstocks.entities.ListaImprimirTransporteExpedicion;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ObjectWrapperForBinder;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TerceroContenedoresLogisticos;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ImpresionEtiquetas;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Implements two listeners: onSi answers the yes-dialogs opened through Comun.mensajeSimpleSi, and
 * onAsyncTaskReturn receives results from the Llamadas instance that is built with this activity
 * as its listener.
 */
public class ImprimirEtiquetaActivity extends AppCompatActivity
        implements MensajeSimpleSiFragment.MensajeFragmentSiListener, EjecucionAsyncTask.AsyncTaskListener {

    private LinearLayout lytNumCopias, lytCantidad, lytBultoInicio, lytBultoFin, lytNumeroImpresora2;
    private TextView lblConfirme, lbllImpresora, lbllCantidad;
    /**
     * Both values are refreshed from the extras on every print click in imprimirEtiqueta.
     * ImprimirEtiquetasTransporteTask reads them on its background thread, and
     * imprimirCambiarEtiquetaTransporte reads idAgenciaTransporte. A nonzero
     * idTerceroDireccionEnvio switches the transport print to the method that carries a delivery
     * address.
     */
    private long idAgenciaTransporte, idTerceroDireccionEnvio;
    private EditText txtNumImpresora, txtNumImpresora2, txtNumCopias, txtCantidad, txtBultoInicio, txtBultoFin;
    private Button btnImprimir;
    /**
     * Extras of the launching intent, kept for the activity's life. It is null when the intent has
     * no extras, and then loadActivity sets up neither the printer default nor the layout.
     */
    private Bundle b;
    /**
     * Chooses both the screen setup (elegirTipo) and the print action (imprimirEtiqueta).
     * onBackPressed and onDestroy also check it, so the same string must match case-insensitively
     * in several places.
     */
    private String tipoImpresion;
    /**
     * Dialogs are created lazily by the paths that use them. dialog is shared by the article,
     * pallet-article, shipping-transport and invoice paths. dialog2 serves pallets, dialog3
     * shipping documents, dialog4 logistic transport, dialog5 lot labels and dialog6 transport
     * label changes. dismissDialogs closes whichever exist.
     */
    private ProgressDialog dialog, dialog2, dialog3, dialog4, dialog5, dialog6;
    /**
     * Each ImprimirContenedorLogisticoTask creates its own dialog and registers it here, because
     * several such tasks can be queued for one click. onDestroy uses the list to close dialogs
     * that their tasks skipped.
     */
    private final List<ProgressDialog> dialogosContenedores = new ArrayList<>();
    private boolean segundaImpresora;
    /**
     * tipoMensaje records which yes-dialog is open so onSi can branch: 1 is the back-button
     * confirmation for a shipping document, 2 is the offer to verify transport labels. impresora
     * and copias are written by imprimirTransporteLogistico and read later by
     * ImprimirEtiquetasTransporteTask.
     */
    private int tipoMensaje, impresora, copias;
    /**
     * Filled from the extras on each click. Only sent when idTerceroDireccionEnvio is nonzero.
     */
    private String observaciones;
    private double reembolso;
    /**
     * Container list handed to ImprimirEtiquetasTransporteTask. It must be assigned before the
     * task runs, and onSi later passes the same list to the verification screen.
     */
    private List<ContenedorLogistico> contenedores;
    /**
     * Read only for "transporteLogistico" and 0 when the extra is missing. A positive value makes
     * the print fetch the shipment's containers from the server and group them per third party
     * before printing.
     */
    private long idEnvio;
    /**
     * Container lines passed as a serializable extra. They are printed directly when idEnvio is 0.
     */
    private LineasContenedorLogistico lineas;
    private Llamadas llamadas;
    /**
     * Request code for the transport-label verification screen. onActivityResult finishes with
     * RESULT_OK whatever that screen returns.
     */
    private final int VERIFICAR_TRANSPORTE_REQ = 10;

    /**
     * The layout must be set before loadActivity looks up its views. When Comun.cargarCreate
     * returns false, nothing is bound and the print button gets no listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imprimir_etiqueta);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this)) {
            loadActivity();
            // The listener passes tipoImpresion as it stands at click time, so the print action
            // always matches the setup chosen in loadActivity.
            btnImprimir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imprimirEtiqueta(tipoImpresion);
                }
            });
        }
    }

    /**
     * Binds every view first, because the type-specific setup called at the end writes into them.
     * Then it reads the extras, sets a default printer and lets elegirTipo adjust the visible
     * rows.
     */
    private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.impresion));
        }

        lblConfirme = (TextView) findViewById(R.id.lblImprimirEtiquetaTitulo);
        lbllCantidad = (TextView) findViewById(R.id.lbllImprimirEtiquetaCantidad);
        lbllImpresora = (TextView) findViewById(R.id.lbllImprimirEtiquetaNumeroImpresora);
        txtNumImpresora = (EditText) findViewById(R.id.txtImprimirEtiquetaNumeroImpresora);
        txtNumImpresora2 = (EditText) findViewById(R.id.txtImprimirEtiquetaNumeroImpresora2);
        txtNumCopias = (EditText) findViewById(R.id.txtImprimirEtiquetaNumeroCopias);
        txtCantidad = (EditText) findViewById(R.id.txtImprimirEtiquetaCantidad);
        txtBultoInicio = (EditText) findViewById(R.id.txtImprimirEtiquetaInicio);
        txtBultoFin = (EditText) findViewById(R.id.txtImprimirEtiquetaFin);
        btnImprimir = (Button) findViewById(R.id.btnImprimirEtiquetaImprimir);
        lytNumCopias = (LinearLayout) findViewById(R.id.lytImprimirEtiquetaNumeroCopias);
        lytCantidad = (LinearLayout) findViewById(R.id.lytImprimirEtiquetaCantidad);
        lytBultoInicio = (LinearLayout) findViewById(R.id.lytImprimirEtiquetaBultoInicio);
        lytBultoFin = (LinearLayout) findViewById(R.id.lytImprimirEtiquetaBultoFin);
        lytNumeroImpresora2 = (LinearLayout) findViewById(R.id.lytImprimirEtiquetaNumeroImpresora2);

        llamadas = new Llamadas(this, this);

        b = getIntent().getExtras();
        if (b != null) {
            // A missing type becomes "", which matches no case in elegirTipo or imprimirEtiqueta.
            // The screen then shows its default layout and the button does nothing.
            tipoImpresion = b.getString("tipoImpresion") != null ? b.getString("tipoImpresion") : "";

            segundaImpresora = b.getBoolean("segundaImpresora", false);

            // The second printer row is shown only when the extra asks for it and Comun.cliente
            // matches one specific value. Otherwise the row keeps its layout visibility and the
            // label keeps its default text.
            if (segundaImpresora && Comun.cliente.equalsIgnoreCase("PRIMOR1")) {
                lbllImpresora.setText(getString(R.string.impresora_1));
                lytNumeroImpresora2.setVisibility(View.VISIBLE);
            }

            // Shipping documents and invoices start with the general printer from the login
            // configuration, and every other type with the label printer. Some setup methods
            // called next may overwrite this value.
            if (tipoImpresion.equalsIgnoreCase("documentoExpedicion") ||
                    tipoImpresion.equalsIgnoreCase("facturaExpedicion")) {
                txtNumImpresora.setText(String.valueOf(Comun.login.getConfiguracion().getImpresora()));
            } else {
                txtNumImpresora.setText(String.valueOf(Comun.login.getConfiguracion().getImpresoraEtiqueta()));
            }

            elegirTipo(tipoImpresion);
        }
    }

    /**
     * Only configures the screen and sends nothing. "articuloEuropea" and "articuloAdicional"
     * share one setup, but imprimirEtiqueta sends them to different print methods. An unknown type
     * leaves the layout untouched.
     */
    private void elegirTipo(String tipo) {
        switch (tipo) {
            case "contenedorLogistico":
                contenedorLogistico(b);
                break;
            case "contenedoresLogisticos":
                contenedoresLogisticos();
                break;
            case "linea":
                articulo(b);
                break;
            case "articuloEuropea":
            case "articuloAdicional":
                articuloAdicional(b);
                break;
            case "transporteExpedicion":
                transporteExpedicion();
                break;
            case "transporteLogistico":
                transporteLogistico();
                break;
            case "nuevoContenedor":
                nuevoContenedor();
                break;
            case "palet":
                palet(b);
                break;
            case "articulosPalet":
                articulosPalet(b);
                break;
            case "articuloGranel":
                articuloGranel(b);
                break;
            case "articuloLote":
                articuloLote(b);
                break;
            case "documentoExpedicion":
                documentoExpedicion();
                break;
            case "facturaExpedicion":
                facturaExpedicion();
                break;
            case "cambiarEtiquetaTransporte":
                cambiarEtiquetaTransporte();
                break;
        }
    }

    /**
     * Setup for "linea": the description extra as title plus the copies row. The print goes
     * through imprimirArticulo with a quantity of 0.
     */
    private void articulo(Bundle b) {
        String descripcion = b.getString("descripcion") != null ? b.getString("descripcion") : "";

        lblConfirme.setText(descripcion);

        lytNumCopias.setVisibility(View.VISIBLE);
    }

    /**
     * Bundle.getInt returns 0 for a missing key. Only an explicit -1 printer falls back to the
     * configured label printer, while a missing one is shown as printer 0. A copy count of 0,
     * missing or explicit, becomes 1. Example: impresora=-1, copias=0 shows the configured label
     * printer and 1 copy.
     */
    private void articuloAdicional(Bundle b) {
        String descripcion = b.getString("descripcion") != null ? b.getString("descripcion") : "";

        int impresora = b.getInt("impresora");
        int copias = b.getInt("copias");

        if (impresora == -1) {
            impresora = (int) Comun.login.getConfiguracion().getImpresoraEtiqueta();
        }

        if (copias == 0) {
            copias = 1;
        }

        lblConfirme.setText(descripcion);
        txtNumImpresora.setText(String.valueOf(impresora));
        lytNumCopias.setVisibility(View.VISIBLE);
        txtNumCopias.setText(String.valueOf(copias));
    }

    /**
     * The SSCC extra is appended to the title so the operator sees which pallet will be printed.
     */
    private void palet(Bundle b) {
        String sscc = b.getString("sscc") != null ? b.getString("sscc") : "";
        lblConfirme.setText(getString(R.string.impresion_matricula) + " " + sscc);
        lytNumCopias.setVisibility(View.VISIBLE);
    }

    /**
     * No copies row is shown, because ImprimirArticulosSsccTask sends two printer numbers and no
     * copy count.
     */
    private void articulosPalet(Bundle b) {
        String sscc = b.getString("sscc") != null ? b.getString("sscc") : "";
        lblConfirme.setText(getString(R.string.impresion_articulos_matricula) + " " + sscc);
    }

    private void transporteExpedicion() {
        lblConfirme.setText(getString(R.string.impresion_etiqueta_transporte));
    }

    /**
     * Reads "lineas" and "idEnvio" straight from the intent. imprimirTransporteLogistico later
     * chooses its path by whether idEnvio is positive.
     */
    private void transporteLogistico() {
        lineas = (LineasContenedorLogistico) getIntent().getSerializableExtra("lineas");
        idEnvio = getIntent().getLongExtra("idEnvio", 0);

        lblConfirme.setText(getString(R.string.impresion_etiqueta_transporte));

        lytNumCopias.setVisibility(View.VISIBLE);
    }

    /**
     * The quantity row is reused as the number of new containers and prefilled with 1. Its label
     * ends up as the "contenedores" string because that assignment comes after the unit name.
     */
    private void nuevoContenedor() {
        String nombreUnidad = b.getString("nombreUnidad");

        lblConfirme.setText(getString(R.string.impresion_articulos_matricula));
        lbllCantidad.setText(nombreUnidad);
        lytCantidad.setVisibility(View.VISIBLE);
        lytNumCopias.setVisibility(View.VISIBLE);

        lbllCantidad.setText(getString(R.string.contenedores));
        txtCantidad.setText("1");
    }

    /**
     * The title joins the order prefix with the "idArticulo" and "descripcion" extras, each
     * replaced by "" when missing.
     */
    private void documentoExpedicion() {
        if (b != null) {
            String descripcion = getString(R.string.pedido_short) + " ";
            descripcion += (b.getString("idArticulo") != null ? b.getString("idArticulo") : "") + " ";
            descripcion += b.getString("descripcion") != null ? b.getString("descripcion") : "";
            lblConfirme.setText(descripcion);
        }

        lytNumCopias.setVisibility(View.VISIBLE);
    }

    /**
     * The copies row is hidden because imprimirFacturaExpedicion sends only the printer number.
     */
    private void facturaExpedicion() {
        if (b != null) {
            lblConfirme.setText(getString(R.string.imprimir_factura_expedicion));
        }

        lytNumCopias.setVisibility(View.GONE);
    }

    /**
     * Shows the container id from the extras in the title. The same id is read again in
     * imprimirEtiqueta and passed to imprimirCambiarEtiquetaTransporte.
     */
    private void cambiarEtiquetaTransporte() {
        if (b != null) {
            String etiqueta = b.getString("idContenedorLogistico") != null ? b.getString("idContenedorLogistico") : "";
            String confirme = getString(R.string.imprimir_cambiar_etiqueta_transporte) + " ";
            confirme += etiqueta;
            lblConfirme.setText(confirme);
        }

        lytNumCopias.setVisibility(View.VISIBLE);
    }

    /**
     * The quantity comes in as a string extra and is shown in the editable quantity row, labelled
     * with the unit name. The description and lot are stacked in the title.
     */
    private void articuloLote(Bundle b) {
        String cantidad = b.getString("cantidad") != null ? b.getString("cantidad") : "";
        String articulo = b.getString("descripcion") != null ? b.getString("descripcion") : "";
        String lote = b.getString("lote") != null ? b.getString("lote") : "";
        String nombreUnidad = b.getString("nombreUnidad");

        lblConfirme.setText(articulo + "\n" +
                "(" + lote + ")");
        lbllCantidad.setText(nombreUnidad);
        txtCantidad.setText(cantidad);
        lytNumCopias.setVisibility(View.VISIBLE);
        lytCantidad.setVisibility(View.VISIBLE);
    }

    /**
     * A printer extra of 0, which is also the value when the extra is missing, keeps the default
     * from loadActivity. Any other value replaces it.
     */
    private void articuloGranel(Bundle b) {
        String cantidad = b.getString("cantidad") != null ? b.getString("cantidad") : "";
        String articulo = b.getString("descripcion") != null ? b.getString("descripcion") : "";
        int impresora = b.getInt("impresora");
        String nombreUnidad = b.getString("nombreUnidad");

        if (impresora != 0) {
            txtNumImpresora.setText(String.valueOf(impresora));
        }

        lblConfirme.setText(articulo);
        txtCantidad.setText(cantidad);
        lbllCantidad.setText(nombreUnidad);
        lytNumCopias.setVisibility(View.VISIBLE);
        lytCantidad.setVisibility(View.VISIBLE);
    }

    /**
     * Title shows the single container id. Printing is done by imprimirContenedorLogistico.
     */
    private void contenedorLogistico(Bundle b) {
        String contenedor = b.getString("idContenedorLogistico") != null ? b.getString("idContenedorLogistico") : "";

        lblConfirme.setText(getString(R.string.impresion_contenedor_logistico) + " " + contenedor);
        lytNumCopias.setVisibility(View.VISIBLE);
    }

    /**
     * The container ids are not shown here. They are read from a binder extra only when printing.
     */
    private void contenedoresLogisticos() {
        lblConfirme.setText(getString(R.string.impresion_contenedor_logistico));
        lytNumCopias.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the printer, then copies, then quantity, and reports only the first failure. A -1 is
     * what imprimirEtiqueta stores when a field does not parse. Zero passes each check. Example:
     * printer "3" and an empty copies field give copias -1, so the "enter number of copies"
     * message is shown and no task starts.
     */
    private void imprimirArticulo(int tipo, String articulo, int copias, double cantidad, int impresora) {
        String error = "";

        if (impresora > -1) {
            if (copias > -1) {
                if (cantidad > -1) {
                    // Values travel as strings because the task takes String varargs.
                    // doInBackground parses them back in the same order.
                    new ImprimirArticuloTask(tipo).execute(articulo, String.valueOf(cantidad),
                            String.valueOf(impresora), String.valueOf(copias));
                } else {
                    error = getString(R.string.introduzca_cantidad);
                }
            } else {
                error = getString(R.string.introduzca_numero_copias);
            }
        } else {
            error = getString(R.string.introduzca_numero_impresora);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * tipo 1 calls the bulk-label method and any other value calls the additional-article method.
     * imprimirEtiqueta passes 1 for "linea" and "articuloGranel" and 2 for "articuloAdicional".
     */
    private class ImprimirArticuloTask extends AsyncTask<String, Void, Respuesta> {
        private int tipo;

        public ImprimirArticuloTask(int tipo) {
            this.tipo = tipo;
        }

        @Override
        protected void onPreExecute() {
            // Uses the shared dialog field. The isFinishing check avoids showing a window on an
            // activity that is already closing.
            dialog = Comun.rellenaDialog(ImprimirEtiquetaActivity.this, dialog, getString(R.string.imprimiendo_etiquetas));

            if(!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            String ws = Comun.urlws + Comun.METODO_PETICION_REST;

            ImpresionEtiquetas ie = new ImpresionEtiquetas();
            ie.setIdArticulo(strings[0]);
            // The quantity was formatted by String.valueOf(double), for example "0.0", and
            // Double.parseDouble reads that form back.
            ie.setCantidad(Double.parseDouble(strings[1]));
            ie.setImpresora(Integer.parseInt(strings[2]));
            ie.setCopias(Integer.parseInt(strings[3]));

            Respuesta r = null;

            if (tipo == 1) {
                r = CallRest.call(ws, Metodos.imprimirEtiquetaGranel(),
                        Comun.usuario, Comun.password, ie, Respuesta.class);
            } else {
                r = CallRest.call(ws, Metodos.imprimirEtiquetaArticuloAdicional(),
                        Comun.usuario, Comun.password, ie, Respuesta.class);
            }

            return r;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String error = "";

            // A Respuesta id of 1 means success and closes the screen. Any other id shows the
            // server's message. A null response, when nothing usable came back, shows a generic
            // label error.
            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    Comun.sonidoCorrecto(ImprimirEtiquetaActivity.this);

                    ImprimirEtiquetaActivity.this.finish();
                } else {
                    error = respuesta.getMensaje();
                }
            } else {
                error = getString(R.string.error_imprimir_etiqueta);
            }

            if (!error.equals("")) {
                Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, error);
            }

            // The dialog is dismissed in every outcome, including after finish() has been
            // requested.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Validates like imprimirArticulo but without quantity, then hands the work and the dialog to
     * Llamadas. The answer arrives in onAsyncTaskReturn, and any id other than the two named there
     * goes to validarImpresion.
     */
    private void imprimirArticuloEuropea(String articulo, int impresora, int copias) {
        String error = "";

        if (impresora > -1) {
            if (copias > -1) {
                if (dialog == null) {
                    dialog = Comun.rellenaDialog(this, dialog, getString(R.string.imprimiendo_etiqueta));
                } else {
                    dialog.setMessage(getString(R.string.imprimiendo_etiqueta));
                }

                llamadas.imprimirEtiquetaArticulo(articulo, impresora, copias, dialog);
            } else {
                error = getString(R.string.introduzca_numero_copias);
            }
        } else {
            error = getString(R.string.introduzca_numero_impresora);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Same printer-then-copies validation. Zero copies is accepted because only -1 marks a missing
     * value.
     */
    private void imprimirPalet(String sscc, int impresora, int copias) {
        String error = "";

        if (impresora > -1) {
            if (copias > -1) {
                new ImprimirPaletTask().execute(sscc, String.valueOf(impresora), String.valueOf(copias));
            } else {
                error = getString(R.string.introduzca_numero_copias);
            }
        } else {
            error = getString(R.string.introduzca_numero_impresora);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Uses its own dialog2. Unlike ImprimirArticuloTask, it also plays the error sound before
     * showing a failure.
     */
    private class ImprimirPaletTask extends AsyncTask<String, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(ImprimirEtiquetaActivity.this, dialog2, getString(R.string.imprimiendo_etiqueta_palet));

            if(!isFinishing()) {
                dialog2.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            String ws = Comun.urlws + Comun.METODO_PETICION_REST;

            ImpresionEtiquetas ip = new ImpresionEtiquetas();
            ip.setSscc(strings[0]);
            ip.setImpresora(Integer.parseInt(strings[1]));
            ip.setCopias(Integer.parseInt(strings[2]));

            return CallRest.call(ws, Metodos.imprimirEtiquetasPalet(),
                    Comun.usuario, Comun.password, ip, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String error = "";

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    Comun.sonidoCorrecto(ImprimirEtiquetaActivity.this);

                    ImprimirEtiquetaActivity.this.finish();
                } else {
                    error = respuesta.getMensaje();
                }
            } else {
                error = getString(R.string.error_imprimir_etiqueta_palet);
            }

            if (!error.equals("")) {
                Comun.sonidoError(ImprimirEtiquetaActivity.this);
                Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, error);
            }

            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    /**
     * setResult(RESULT_OK) runs on every call, before the task has finished and even when
     * validation failed. The caller therefore sees OK whenever this screen closes after a print
     * attempt.
     */
    private void imprimirContenedorLogistico(String contenedor, int impresora, int copias) {
        String error = "";

        if (impresora > -1) {
            if (copias > -1) {
                // The idCarga extra is passed into the task's idCarga field; the
                // request itself sends only the container, printer and copies.
                new ImprimirContenedorLogisticoTask(b.getLong("idCarga"), contenedor, impresora, copias).execute(contenedor, String.valueOf(impresora), String.valueOf(copias));
            } else {
                error = getString(R.string.introduzca_numero_copias);
            }
        } else {
            error = getString(R.string.introduzca_numero_impresora);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, error);
        }

        setResult(RESULT_OK);
    }

    /**
     * Each instance owns a dialog, registered in dialogosContenedores, so several queued tasks
     * never overwrite each other's dialog.
     */
    private class ImprimirContenedorLogisticoTask extends AsyncTask<String, Void, Respuesta> {
        private long idCarga;
        private String idContenedorLogitico;
        private int copias, impresora;
        private ProgressDialog dialog;

        public ImprimirContenedorLogisticoTask(long idCarga, String idContenedorLogitico,
                                               int impresora, int copias) {
            this.idCarga = idCarga;
            this.idContenedorLogitico = idContenedorLogitico;
            this.impresora = impresora;
            this.copias = copias;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ImprimirEtiquetaActivity.this, dialog, getString(R.string.imprimiendo_etiqueta_contenedor_logistico));
            dialogosContenedores.add(dialog);

            if(!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            String ws = Comun.urlws + Comun.METODO_PETICION_REST;

            ImpresionEtiquetas ie = new ImpresionEtiquetas();
            ie.setIdContenedorLogistico(strings[0]);
            ie.setImpresora(Integer.parseInt(strings[1]));
            ie.setCopias(Integer.parseInt(strings[2]));

            return CallRest.call(ws, Metodos.imprimirEtiquetaContenedorLogistico(),
                    Comun.usuario, Comun.password, ie, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            // After one container prints, finish() makes later tasks from the same batch return
            // here without touching their dialogs. onDestroy then closes those dialogs through
            // dialogosContenedores.
            if (ImprimirEtiquetaActivity.this.isFinishing() || ImprimirEtiquetaActivity.this.isDestroyed()) {
                return;
            }

            String error = "";

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    Comun.sonidoCorrecto(ImprimirEtiquetaActivity.this);

                    ImprimirEtiquetaActivity.this.finish();
                } else {
                    error = respuesta.getMensaje();
                }
            } else {
                error = getString(R.string.error_imprimir_etiqueta_contenedor_logistico);
            }

            if (!error.equals("")) {
                Comun.sonidoError(ImprimirEtiquetaActivity.this);
                Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, error);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The container ids arrive as a List<String> wrapped in a binder extra. One task is queued per
     * id, and AsyncTask.execute runs them one after another. Each request is still sent after an
     * earlier one finishes the activity; only its result handling stops. An empty list queues
     * nothing and shows nothing.
     */
    private void imprimirContenedoresLogistico(int impresora, int copias) {
        String error = "";

        if (impresora > -1) {
            if (copias > -1) {
                ObjectWrapperForBinder w = (ObjectWrapperForBinder) getIntent().getExtras().getBinder("contenedores");
                List<String> contenedores = (List<String>) w.getData();

                for (String c : contenedores) {
                    new ImprimirContenedorLogisticoTask(b.getLong("idCarga", 0), c, impresora, copias).execute(c, String.valueOf(impresora), String.valueOf(copias));
                }
            } else {
                error = getString(R.string.introduzca_numero_copias);
            }
        } else {
            error = getString(R.string.introduzca_numero_impresora);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, error);
        }

        setResult(RESULT_OK);
    }

    /**
     * Only the first printer is required. The second one is sent as typed, so a blank second field
     * goes out as -1.
     */
    private void imprimirArticulosSSCC(String sscc, int impresora, int impresora2) {
        String error = "";

        if (impresora != -1) {
            new ImprimirArticulosSsccTask().execute(sscc, String.valueOf(impresora), String.valueOf(impresora2));
        } else {
            error = getString(R.string.introduzca_numero_impresora);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Reuses the shared dialog and only changes its message when the dialog already exists.
     */
    private class ImprimirArticulosSsccTask extends AsyncTask<String, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(ImprimirEtiquetaActivity.this, dialog, getString(R.string.imprimiendo_etiqueta_articulo_palet));
            } else {
                dialog.setMessage(getString(R.string.imprimiendo_etiqueta_articulo_palet));
            }

            if(!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            String ws = Comun.urlws + Comun.METODO_PETICION_REST;

            ImpresionEtiquetas ie = new ImpresionEtiquetas();
            ie.setSscc(strings[0]);
            ie.setImpresora(Integer.parseInt(strings[1]));
            ie.setImpresora_2(Integer.parseInt(strings[2]));

            return CallRest.call(ws, Metodos.ImprimirEtiquetasArticulosSSCC(),
                    Comun.usuario, Comun.password, ie, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            // Returns if the activity is already destroyed, so no dialog or message is touched on
            // a dead window. Otherwise the dialog closes before any message appears.
            if (ImprimirEtiquetaActivity.this.isDestroyed()) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            String message = "";
            boolean error = true;

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    error = false;

                    message = getString(R.string.etiquetas_articulo_palet_impresas_correctamente);
                    Comun.sonidoCorrecto(ImprimirEtiquetaActivity.this);
                    ImprimirEtiquetaActivity.this.finish();
                } else {
                    message = respuesta.getMensaje();
                }
            } else {
                message = getString(R.string.error_imprimir_etiqueta_articulo_palet);
            }

            if (!message.equals("")) {
                if (error) {
                    Comun.sonidoError(ImprimirEtiquetaActivity.this);

                    Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, message);
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Reads every input whatever the type. Fields that do not parse become -1, the value the
     * per-type checks treat as missing. Several branches (lot, logistic transport, new containers,
     * document, invoice) parse the text fields again themselves. The transport fields are stored
     * on the activity before the dispatch because the background task and the label-change call
     * read them later.
     */
    private void imprimirEtiqueta(String tipo) {
        int impresora = Cadenas.parseInteger(txtNumImpresora.getText().toString(), -1);
        int impresora2 = Cadenas.parseInteger(txtNumImpresora2.getText().toString(), -1);
        int copias = Cadenas.parseInteger(txtNumCopias.getText().toString(), -1);
        double cantidad = Cadenas.parseDouble(txtCantidad.getText().toString(), -1);
        String sscc = b.getString("sscc") != null ? b.getString("sscc") : "";
        String contenedor = b.getString("idContenedorLogistico") != null ? b.getString("idContenedorLogistico")
                : "";
        String articulo = b.getString("idArticulo") != null ? b.getString("idArticulo", "") : "";
        String lote = b.getString("lote") != null ? b.getString("lote") : "";
        String fechaCaducidad = b.getString("fechaCaducidad") != null
                ? b.getString("fechaCaducidad")
                : "";
        long idPedidoSalida = b.getLong("idPedidoSalida", 0);
        long idCarga = b.getLong("idCarga", 0);
        b.getInt("bultos", 1);
        b.getInt("reimprimir", 0);
        // These four values are stored before the switch because only the transport paths read
        // them, some of them later from a background thread.
        idAgenciaTransporte = b.getLong("idAgencia", 0);
        idTerceroDireccionEnvio = b.getLong("idTerceroDireccionEnvio", 0);
        observaciones = b.getString("observaciones") != null ? b.getString("observaciones") : "";
        reembolso = b.getDouble("reembolso", 0);

        switch (tipo) {
            case "linea":
                // "linea" uses the same endpoint as bulk articles (tipo 1) with a fixed quantity
                // of 0, so the quantity check always passes.
                imprimirArticulo(1, articulo, copias, 0, impresora);
                break;
            case "articuloAdicional":
                imprimirArticulo(2, articulo, copias, 0, impresora);
                break;
            case "articuloEuropea":
                imprimirArticuloEuropea(articulo, impresora, copias);
                break;
            case "palet":
                imprimirPalet(sscc, impresora, copias);
                break;
            case "articuloGranel":
                imprimirArticulo(1, articulo, copias, cantidad, impresora);
                break;
            case "contenedorLogistico":
                imprimirContenedorLogistico(contenedor, impresora, copias);
                break;
            case "contenedoresLogisticos":
                imprimirContenedoresLogistico(impresora, copias);
                break;
            case "articulosPalet":
                imprimirArticulosSSCC(sscc, impresora, impresora2);
                break;
            case "articuloLote":
                imprimirArticuloLote(articulo, lote, fechaCaducidad);
                break;
            case "transporteExpedicion":
                imprimirTransporteExpedicion(idPedidoSalida, idCarga);
                break;
            case "transporteLogistico":
                imprimirTransporteLogistico();
                break;
            case "nuevoContenedor":
                imprimirNuevosContenedores(idPedidoSalida, idCarga);
                break;
            case "documentoExpedicion":
                imprimirDocumentoExpedicion(idPedidoSalida, idCarga);
                break;
            case "facturaExpedicion":
                imprimirFacturaExpedicion(idPedidoSalida);
                break;
            case "cambiarEtiquetaTransporte":
                imprimirCambiarEtiquetaTransporte(contenedor, impresora, copias);
                break;
        }
    }

    /**
     * Does nothing, and shows no message, when the "cabecera" extra is missing. The printer is
     * parsed again from the text field, and a failed parse asks the user to pick a printer.
     */
    private void imprimirTransporteExpedicion(long idPedidoSalida, long idCarga) {
        ListaImprimirTransporteExpedicion cabecera = null;

        if (b != null) {
            cabecera = (ListaImprimirTransporteExpedicion) b.getSerializable("cabecera");
        }

        String error = "";

        if (cabecera != null) {
            int impresora = Cadenas.parseInteger(txtNumImpresora.getText().toString(), -1);

            if (impresora == -1) {
                error = getString(R.string.seleccione_impresora);
            } else {
                new ImprimirTransporteExpedicionTask(cabecera).execute(String.valueOf(idPedidoSalida),
                        String.valueOf(idCarga),
                        String.valueOf(impresora));
            }
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    /**
     * Returns the accumulated error text instead of a Respuesta, so an empty string means every
     * sent request succeeded.
     */
    private class ImprimirTransporteExpedicionTask extends AsyncTask<String, Void, String> {
        private ListaImprimirTransporteExpedicion cabecera;

        public ImprimirTransporteExpedicionTask(ListaImprimirTransporteExpedicion cabecera) {
            this.cabecera = cabecera;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog == null) {
                    dialog = Comun.rellenaDialog(ImprimirEtiquetaActivity.this, dialog, getString(R.string.imprimiendo_etiqueta_transporte));
                } else {
                    dialog.setMessage(getString(R.string.imprimiendo_etiqueta_transporte));
                }

                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String ws = Comun.urlws + Comun.METODO_PETICION_REST;
            String error = "";

            // Only selected rows are sent, each with its package number as both start and end. A
            // package number of 0 sends reimprimir 0 and stops the loop after that request.
            // Example: selected packages [2, 5] send two reprints. Selected [0, 3] send one
            // request and skip package 3.
            if (cabecera != null && cabecera.getLista() != null) {
                for (ImprimirTransporteExpedicion ite : cabecera.getLista()) {
                    if (ite.isSeleccionado()) {
                        ImpresionEtiquetas ie = new ImpresionEtiquetas();
                        ie.setIdPedidoSalida(Long.valueOf(strings[0]));
                        ie.setIdCarga(Long.valueOf(strings[1]));
                        ie.setImpresora(Integer.parseInt(strings[2]));

                        if (ite.getBultoNumero() == 0) {
                            ie.setReimprimir(0);
                        } else {
                            ie.setReimprimir(1);
                        }

                        ie.setBultoNumeroIni(ite.getBultoNumero());
                        ie.setBultoNumeroFin(ite.getBultoNumero());
                        ie.setSscc("");

                        Respuesta r = CallRest.call(ws,
                                Metodos.imprimirTransporteExpedicion(),
                                Comun.usuario,
                                Comun.password,
                                ie,
                                Respuesta.class);

                        // Each failure is tagged with its package number so that several errors
                        // can be told apart in one message.
                        String mensaje = "\n -> " +
                                getString(R.string.bulto2) + ":" + ite.getBultoNumero() + "\n\n";

                        if (r != null) {
                            // Only an id of 0 is added as an error. A null response adds a generic
                            // transport error.
                            if (r.getId() == 0) {
                                error += r.getMensaje() + mensaje;
                            }
                        } else {
                            error += getString(R.string.error_imprimir_etiqueta_transporte) + mensaje;
                        }

                        if (ie.getReimprimir() == 0) {
                            break;
                        }
                    }
                }
            }

            return error;
        }

        @Override
        protected void onPostExecute(String message) {
            if (ImprimirEtiquetaActivity.this.isDestroyed()) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // With no rows selected, the returned text is empty and the print is reported as
            // successful.
            if (message == null || message.isEmpty()) {
                Comun.sonidoCorrecto(ImprimirEtiquetaActivity.this);

                Toast.makeText(getApplicationContext(), R.string.etiqueta_transporte_impresa_correctamente, Toast.LENGTH_LONG).show();
                ImprimirEtiquetaActivity.this.finish();
            } else {
                Comun.sonidoError(ImprimirEtiquetaActivity.this);

                Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, message);
            }
        }
    }

    /**
     * Writes impresora and copias to fields because ImprimirEtiquetasTransporteTask reads them in
     * the background. A blank or zero copies field becomes 1. Example: copies "" gives -1 and then
     * 1. Only the printer is required.
     */
    private void imprimirTransporteLogistico() {
        try {
            impresora = Integer.parseInt(txtNumImpresora.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();

            impresora = -1;
        }

        try {
            copias = Integer.parseInt(txtNumCopias.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();

            copias = -1;
        }

        if (copias <= 0) {
            copias = 1;
        }

        if (impresora == -1) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_numero_impresora));
        } else {
            if (dialog4 == null) {
                dialog4 = Comun.rellenaDialog(this, dialog4, getString(R.string.imprimiendo_etiqueta_transporte));
            } else {
                dialog4.setMessage(getString(R.string.imprimiendo_etiqueta_transporte));
            }

            if (dialog4 != null) {
                dialog4.show();
            }

            // With a shipment id, the containers are fetched first, and the
            // "getEnvioContenedoresLogisticos" reply continues in validarContenedores. Without
            // one, the intent's lines are printed directly. With neither, the dialog is simply
            // closed.
            if (idEnvio > 0) {
                llamadas.contenedoresLogisticosEnvio(idEnvio, null);
            } else {
                if (lineas != null) {
                    this.imprimirEtiquetasTransporteContenedoresLogisticos(lineas.getContenedores());
                } else {
                    this.dismissDialogs();
                }
            }
        }
    }

    /**
     * Has no onPreExecute work, because dialog4 is already shown by imprimirTransporteLogistico
     * before any path that starts this task.
     */
    private class ImprimirEtiquetasTransporteTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            String error = "";

            // For a shipment, containers are grouped by third party and centre. Grouping depends
            // on TerceroContenedoresLogisticos.equals through indexOf. Otherwise all containers
            // form one group. One request is sent per non-empty group.
            if (contenedores != null && !contenedores.isEmpty()) {
                List<TerceroContenedoresLogisticos> terceros = new ArrayList<>();

                if (idEnvio > 0) {
                    for (ContenedorLogistico cl : contenedores) {
                        TerceroContenedoresLogisticos tcl = new TerceroContenedoresLogisticos();
                        tcl.setIdTercero(cl.getIdTercero());
                        tcl.setIdTerceroCentro(cl.getIdTerceroCentro());

                        int indice = terceros.indexOf(tcl);

                        if (indice >= 0) {
                            tcl = terceros.get(indice);
                        } else {
                            terceros.add(tcl);
                        }

                        tcl.getContenedores().add(cl);
                    }
                } else {
                    TerceroContenedoresLogisticos tcl = new TerceroContenedoresLogisticos();
                    tcl.getContenedores().addAll(contenedores);
                    terceros.add(tcl);
                }

                for (TerceroContenedoresLogisticos tcl : terceros) {
                    List<String> listaContenedores = new ArrayList<>();

                    for (ContenedorLogistico cl : tcl.getContenedores()) {
                        listaContenedores.add(cl.getIdContenedorLogistico());
                    }

                    if (!listaContenedores.isEmpty()) {
                        String ws = Comun.urlws
                                + Comun.METODO_PETICION_REST;
                        String metodo;
                        ImpresionEtiquetas ie = new ImpresionEtiquetas();
                        ie.getListaContenedores().addAll(listaContenedores);
                        ie.setIdAgenciaTransporte(idAgenciaTransporte);
                        ie.setImpresora(impresora);
                        ie.setCopias(copias);

                        // Without a delivery-address id the plain method is used. With one, the
                        // address, observations and refund amount are added, and the method that
                        // takes the address is used.
                        if (idTerceroDireccionEnvio == 0) {
                            metodo = Metodos.ImprimirEtiquetaTransporteContenedoresLogisticos();
                        } else {
                            ie.setIdTerceroDireccionEnvio(idTerceroDireccionEnvio);
                            ie.setObservaciones(observaciones);
                            ie.setReembolso(reembolso);

                            metodo = Metodos.ImprimirEtiquetaTransporteContenedoresLogisticosConDirEnvio();
                        }

                        Respuesta respuesta = CallRest.call(ws,
                                metodo,
                                Comun.usuario, Comun.password,
                                ie,
                                Respuesta.class);
                        if (respuesta != null) {
                            if (respuesta.getId() == 0) {
                                error += respuesta.getMensaje() + "\n";
                            }
                        } else {
                            error += getString(R.string.error_imprimir_etiqueta_transporte) + "\n";
                        }
                    }
                }
            }

            return error;
        }

        @Override
        protected void onPostExecute(String error) {
            if (ImprimirEtiquetaActivity.this.isDestroyed()) {
                return;
            }

            if (dialog4 != null && dialog4.isShowing()) {
                dialog4.dismiss();
            }

            // An empty result, which also happens when there were no containers, counts as
            // success. Without a delivery address the user is asked whether to verify the labels
            // (tipoMensaje 2). With one, the screen closes with RESULT_OK.
            if (error == null || error.isEmpty()) {
                Comun.sonidoCorrecto(ImprimirEtiquetaActivity.this);

                if (idTerceroDireccionEnvio == 0) {
                    tipoMensaje = 2;
                    Comun.mensajeSimpleSi(ImprimirEtiquetaActivity.this, getString(R.string.desea_verificar_etiquetas_transporte));
                } else {
                    ImprimirEtiquetaActivity.this.setResult(RESULT_OK);
                    ImprimirEtiquetaActivity.this.finish();
                }
            } else {
                Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, error);
            }
        }
    }

    /**
     * Handles the reply to the shipment-container request. The shipment's own container, whose id
     * is "E" followed by idEnvio (for example "E42" for shipment 42), is removed before printing.
     * An empty list still goes on to the print task. Any error closes every dialog and shows the
     * message.
     */
    private void validarContenedores(Object result) {
        String error = "";

        if (result != null) {
            ContenedorLogisticoResponse r = (ContenedorLogisticoResponse) result;
            if (r.getRespuesta() != null) {
                if (r.getRespuesta().getId() == 1) {
                    List<ContenedorLogistico> listaContenedores = new ArrayList<>();
                    if (r.getLista() != null && !r.getLista().isEmpty()) {
                        listaContenedores.addAll(r.getLista());
                        //Eliminar contenedor de envío
                        Iterator<ContenedorLogistico> iterator = listaContenedores.iterator();

                        while (iterator.hasNext()) {
                            ContenedorLogistico cl = iterator.next();

                            if (cl.getIdContenedorLogistico().equalsIgnoreCase("E" + idEnvio)) {
                                iterator.remove();
                            }
                        }
                    }

                    this.imprimirEtiquetasTransporteContenedoresLogisticos(listaContenedores);
                } else {
                    error = r.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_informacion_envio);
            }
        } else {
            error = getString(R.string.error_cargar_informacion_envio);
        }

        if (!error.isEmpty()) {
            this.dismissDialogs();

            Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, error);
        }
    }

    /**
     * Assigns the field before starting the task, because doInBackground and later onSi read
     * this.contenedores.
     */
    private void imprimirEtiquetasTransporteContenedoresLogisticos(List<ContenedorLogistico> contenedores) {
        this.contenedores = contenedores;

        new ImprimirEtiquetasTransporteTask().execute();
    }

    /**
     * Copies and quantity of zero or less, or unparseable, become 1. Example: quantity "0" prints
     * as 1. Only the printer is required. dialog5 is handed to Llamadas, and the reply is handled
     * in onAsyncTaskReturn.
     */
    private void imprimirArticuloLote(String idArticulo, String lote, String fechaCaducidad) {
        int impresora;
        try {
            impresora = Integer.parseInt(txtNumImpresora.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();

            impresora = -1;
        }

        int copias;
        try {
            copias = Integer.parseInt(txtNumCopias.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();

            copias = -1;
        }

        double cantidad;
        try {
            cantidad = Double.parseDouble(txtCantidad.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();

            cantidad = -1;
        }

        if (copias <= 0) {
            copias = 1;
        }

        if (cantidad <= 0) {
            cantidad = 1;
        }

        if (impresora == -1) {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, getString(R.string.introduzca_numero_impresora));
        } else {
            if (dialog5 == null) {
                dialog5 = Comun.rellenaDialog(this, dialog5, getString(R.string.imprimiendo_etiqueta));
            } else {
                dialog5.setMessage(getString(R.string.imprimiendo_etiqueta));
            }

            llamadas.imprimirArticuloLote(idArticulo, lote, fechaCaducidad, cantidad, impresora, copias, dialog5);
        }
    }

    /**
     * All three values are parsed in one try block. The first failure skips the rest, so they keep
     * -1. Example: printer "2" and containers "x" leave containers and copies at -1, and a toast
     * asks for all three. Zero values pass.
     */
    private void imprimirNuevosContenedores(long idPedidoSalida, long idCarga) {
        int contenedores = -1;
        int impresora = -1;
        int copias = -1;

        try {
            impresora = Integer.parseInt(txtNumImpresora.getText().toString());
            contenedores = Integer.parseInt(txtCantidad.getText().toString());
            copias = Integer.parseInt(txtNumCopias.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (impresora == -1 || contenedores == -1 || copias == -1) {
            Comun.sonidoError(this);

            Toast.makeText(getApplicationContext(), R.string.numero_impresora_contenedores_copias, Toast.LENGTH_LONG).show();
        } else {
            new ImprimirNuevosContenedoresTask().execute(String.valueOf(idPedidoSalida),
                    String.valueOf(idCarga),
                    String.valueOf(contenedores),
                    String.valueOf(impresora),
                    String.valueOf(copias));
        }
    }

    /**
     * Keeps its own local dialog, which onDestroy does not close.
     */
    private class ImprimirNuevosContenedoresTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ImprimirEtiquetaActivity.this, dialog, getString(R.string.imprimiendo_nuevos_contenedores));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            String ws = Comun.urlws + Comun.METODO_PETICION_REST;
            ImpresionEtiquetas ie = new ImpresionEtiquetas();
            ie.setIdPedidoSalida(Long.valueOf(strings[0]));
            ie.setIdCarga(Long.valueOf(strings[1]));
            ie.setContenedores(Integer.parseInt(strings[2]));
            ie.setImpresora(Integer.parseInt(strings[3]));
            ie.setCopias(Integer.parseInt(strings[4]));

            return CallRest.call(ws, Metodos.imprimirExpedicionNuevoSSCC(),
                    Comun.usuario, Comun.password, ie, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String message = "";
            boolean error = true;

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    error = false;

                    message = getString(R.string.nuevos_contenedores_impresos_correctamente);
                    Comun.sonidoCorrecto(ImprimirEtiquetaActivity.this);
                    ImprimirEtiquetaActivity.this.finish();
                } else {
                    message = respuesta.getMensaje();
                }
            } else {
                message = getString(R.string.error_imprimir_nuevos_contenedores);
            }

            if (!message.equals("")) {
                if (error) {
                    Comun.sonidoError(ImprimirEtiquetaActivity.this);

                    Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, message);
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The arguments are passed as idCarga, then idPedidoSalida, the order that doInBackground
     * reads them back.
     */
    private void imprimirDocumentoExpedicion(long idPedidoSalida, long idCarga) {
        int copias = -1;
        int impresora = -1;

        try {
            impresora = Integer.parseInt(txtNumImpresora.getText().toString());
            copias = Integer.parseInt(txtNumCopias.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (impresora == -1 || copias == -1) {
            Comun.sonidoError(this);

            Toast.makeText(getApplicationContext(), R.string.seleccione_impresora_copias, Toast.LENGTH_LONG).show();
        } else {
            new ImprimirDocumentoExpedicionTask().execute(String.valueOf(idCarga),
                    String.valueOf(idPedidoSalida),
                    String.valueOf(impresora),
                    String.valueOf(copias));
        }
    }

    /**
     * dialog3 is created once and keeps its first message for later prints.
     */
    private class ImprimirDocumentoExpedicionTask extends AsyncTask<String, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                if (dialog3 == null) {
                    dialog3 = Comun.rellenaDialog(ImprimirEtiquetaActivity.this, dialog3,
                            getString(R.string.imprimiendo_documento));
                }

                dialog3.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            String ws = Comun.urlws + Comun.METODO_PETICION_REST;
            ImpresionEtiquetas ie = new ImpresionEtiquetas();
            ie.setIdCarga(Long.valueOf(strings[0]));
            ie.setIdPedidoSalida(Long.valueOf(strings[1]));
            ie.setImpresora(Integer.parseInt(strings[2]));
            ie.setCopias(Integer.parseInt(strings[3]));

            return CallRest.call(ws,
                    Metodos.ImprimirDocumentoExpedicion(),
                    Comun.usuario, Comun.password,
                    ie,
                    Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            if (ImprimirEtiquetaActivity.this.isDestroyed()) {
                return;
            }

            if (dialog3 != null && dialog3.isShowing()) {
                dialog3.dismiss();
            }

            String message = "";
            boolean error = true;

            // Success does not close the screen. The server's message is returned to the caller as
            // the "tracking" extra, and the user leaves with back, which asks for confirmation.
            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    error = false;
                    message = getString(R.string.documento_impreso_correctamente);

                    Intent intent = new Intent();
                    intent.putExtra("tracking", respuesta.getMensaje());
                    ImprimirEtiquetaActivity.this.setResult(RESULT_OK, intent);
                } else {
                    message = respuesta.getMensaje();
                }
            } else {
                message = getString(R.string.error_imprimir_documento);
            }

            if (!message.isEmpty()) {
                if (error) {
                    Comun.sonidoError(ImprimirEtiquetaActivity.this);

                    Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, message);
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only the printer is checked, since no copies are sent. The reply arrives in
     * onAsyncTaskReturn, which routes the id "imprimirFacturaExpedicion" to
     * validarImprimirFactura.
     */
    private void imprimirFacturaExpedicion(long idPedido) {
        int impresora = -1;

        try {
            impresora = Integer.parseInt(txtNumImpresora.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (impresora != -1) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.imprimiendo_factura));
            } else {
                dialog.setMessage(getString(R.string.imprimiendo_factura));
            }

            llamadas.imprimirFacturaExpedicion(idPedido, impresora, dialog);
        } else {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this,
                    getString(R.string.introduzca_numero_impresora));
        }
    }

    /**
     * Wraps the single container id in a list for Llamadas.imprimirTransporteLogistico. It uses
     * the agency id that imprimirEtiquetaction stored just before calling here.
     */
    public void imprimirCambiarEtiquetaTransporte(String idContenedorLogitico, int impresora,
                                                  int copias) {
        if (impresora != -1 && copias != -1) {
            if (dialog6 == null) {
                dialog6 = Comun.rellenaDialog(this, dialog6, getString(R.string.imprimiendo_etiqueta));
            } else {
                dialog6.setMessage(getString(R.string.imprimiendo_etiqueta));
            }

            List<String> ids = new ArrayList<>();
            ids.add(idContenedorLogitico);

            llamadas.imprimirTransporteLogistico(ids, idAgenciaTransporte, impresora, copias, dialog6);
        } else {
            Comun.sonidoError(this);

            Pantallas.goMostrarMensajeError(this, getString(R.string.seleccione_impresora_copias));
        }
    }

    /**
     * Success closes with RESULT_OK. Failures are shown as a toast, without the error dialog or
     * sound used elsewhere.
     */
    private void validarImprimirFactura(Object result) {
        String error = "";

        if (result != null) {
            Respuesta r = (Respuesta) result;

            if (r.getId() == 1) {
                Comun.sonidoCorrecto(ImprimirEtiquetaActivity.this);

                ImprimirEtiquetaActivity.this.setResult(RESULT_OK);
                ImprimirEtiquetaActivity.this.finish();
            } else {
                error = r.getMensaje();
            }
        } else {
            error = getString(R.string.error_imprimir_factura);
        }

        if (!error.isEmpty()) {
            Toast.makeText(getApplicationContext(),
                    error,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Every field is null-checked because each dialog exists only if its path has run.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }

        if (dialog3 != null && dialog3.isShowing()) {
            dialog3.dismiss();
        }

        if (dialog4 != null && dialog4.isShowing()) {
            dialog4.dismiss();
        }

        if (dialog5 != null && dialog5.isShowing()) {
            dialog5.dismiss();
        }

        if (dialog6 != null && dialog6.isShowing()) {
            dialog6.dismiss();
        }
    }

    /**
     * Generic handler for replies not routed elsewhere. Any id other than 1 shows the server's
     * message, and a null result shows a generic print error.
     */
    private void validarImpresion(Object result) {
        String error = "";

        if (result != null) {
            Respuesta r = (Respuesta) result;

            if (r.getId() != 1) {
                error = r.getMensaje();
            }
        } else {
            error = getString(R.string.error_realizar_impresion);
        }

        if (!error.isEmpty()) {
            Pantallas.goMostrarMensajeError(ImprimirEtiquetaActivity.this, error);
        } else {
            Comun.sonidoCorrecto(ImprimirEtiquetaActivity.this);

            ImprimirEtiquetaActivity.this.setResult(RESULT_OK);
            ImprimirEtiquetaActivity.this.finish();
        }
    }

    /**
     * Any result from the verification screen ends this one with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == VERIFICAR_TRANSPORTE_REQ) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Case 1 finishes without calling setResult, so the caller receives whatever result
     * ImprimirDocumentoExpedicionTask set, including the tracking extra. Case 2 opens verification
     * for the containers just printed.
     */
    @Override
    public void onSi() {
        switch (tipoMensaje) {
            case 1:
                finish();
                break;
            case 2:
                Pantallas.goVerificarEtiquetasTransporte(this,
                        contenedores,
                        idEnvio,
                        false,
                        VERIFICAR_TRANSPORTE_REQ);
                break;
        }
    }

    /**
     * Leaving a shipping-document print first asks whether the document was printed. Every other
     * type closes at once with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (tipoImpresion.equalsIgnoreCase("documentoExpedicion")) {
            tipoMensaje = 1;
            Comun.mensajeSimpleSi(this, getString(R.string.se_ha_impreso_documento));
        } else {
            setResult(RESULT_OK);
            this.finish();
        }
    }

    /**
     * Dialogs are closed here so that none stay attached to the destroyed window. That includes
     * dialogs of container tasks that returned early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        this.dismissDialogs();

        for (ProgressDialog d : dialogosContenedores) {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }

        // The printer number typed on screen is kept as the default label printer only when the
        // caller passed no fixed printer (0 or -1) in the extras and the print is not a shipping
        // document or invoice.
        int impresora = b != null ? b.getInt("impresora") : 0;

        if ((impresora == 0 || impresora == -1) && Comun.login != null
                && !"documentoExpedicion".equalsIgnoreCase(tipoImpresion)
                && !"facturaExpedicion".equalsIgnoreCase(tipoImpresion)) {
            long ultimaImpresora = -1;

            try {
                // A blank or non-numeric field throws NumberFormatException and leaves -1, so the
                // saved printer is left unchanged. Example: "7" makes 7 the label printer.
                ultimaImpresora = txtNumImpresora != null ?
                        Long.valueOf(txtNumImpresora.getText().toString()) : -1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (ultimaImpresora != -1) {
                Comun.login.getConfiguracion().setImpresoraEtiqueta(ultimaImpresora);
            }
        }
    }

    /**
     * Routes Llamadas replies by id. Shipment containers and invoices have their own handlers, and
     * every other id goes to validarImpresion.
     */
    @Override
    public void onAsyncTaskReturn(String id, Object result) {
        switch (id) {
            case "getEnvioContenedoresLogisticos":
                validarContenedores(result);
                break;
            case "imprimirFacturaExpedicion":
                validarImprimirFactura(result);
                break;
            default:
                validarImpresion(result);
                break;
        }
    }
}
