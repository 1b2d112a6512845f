/*
 * Runs a handheld-scanner screen that moves stock from one article code to another on a container
 * (SSCC) or a warehouse location. The screen starts in the ORIGEN state: a scanned or typed
 * location or container is looked up, its article and lot lines go to a picker screen, and the
 * chosen line fills the origin panel and moves the state to ARTICULO. A second read then looks up
 * the destination article, whose panel is filled through the same cargarArticulo entry point.
 * Submitting checks the entered units, lot and expiry, then sends the change together with a
 * ticket. That ticket is fetched asynchronously at start-up and again after most change attempts.
 * Every web call answers through onAsyncTaskReturn or a listener callback, and mEstado decides
 * where each read and each loaded line goes.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements several callback interfaces because the async calls, the container lookup, the date
 * picker and the confirmation dialogs all report back to this activity instead of returning
 * values.
 */
public class CambiarCodigoArticuloActivity extends BusquedaTiposActivity implements BusquedaTiposActivity.CargarArticuloListener,
        EjecucionAsyncTask.AsyncTaskListener, CodigoContenedores.CodigoContenedoresListener, DatePickerFragment.DatePickerListener, MensajeSimpleSiFragment.MensajeFragmentSiListener, MensajeAtrasFragment.AtrasListener {
    private LinearLayout lytLoteArtOrigen, lytCaducidadArtOrigen, lytLoteArtDestino, lytCaducidadArtDestino;
    private RelativeLayout lytArtOrigen, lytArtDestino;
    private TextView lblTitulo, lblSscc, lblDescripcionArtOrigen, lblCaducidadArtOrigen, lblUbicacion, lblRefArtOrigen, lblCodArtOrigen, lblLoteArtOrigen, lblUndsArtOrigen, lblDescripcionArtDestino, lblRefArtDestino, lblCodArtDestino;
    private EditText txtUnidadesArtOrigen, txtUnidadesArtDestino, txtLoteArtDestino;
    private Button btnCambiarCodigoArticulo;
    private Button btnFechaCaducidadArtDestino;

    /**
     * mSscc is set only when a container is accepted as origin, and mUbicacion by both the
     * container and the location paths. Both are sent unchanged in the change request.
     */
    private String mSscc, mUbicacion;
    /**
     * Either paletOrigen or huecoOrigen being non-null means an origin is loaded. That gates the
     * back-press confirmation, the clear-origin menu option and opening the article picker.
     */
    private Palet paletOrigen;
    private Hueco huecoOrigen;
    /**
     * Rebuilt from scratch for each accepted origin and handed to the picker screen as its list of
     * choices.
     */
    private List<LineaArticulos> listaLineaArticulos;
    /**
     * Starts as an empty string and is replaced only when a getTicket reply arrives, so a change
     * submitted before then carries the empty value.
     */
    private String ticket;
    private LineaArticulos lineaArticuloSeleccionadaOrigen;
    private LineaArticulos lineaArticuloSeleccionadaDestino;
    /**
     * Holds the parse of the last EAN-128 read during the article step.
     */
    private TEAN128 t;

    private Llamadas llamadas;
    private CodigoContenedores codigoContenedores;
    /**
     * One progress dialog shared by every call; it is created on first use and afterwards only
     * gets its message changed.
     */
    private ProgressDialog dialog;
    private Estado mEstado;

    /**
     * Request code used to open the article picker; onActivityResult matches on it to tell a
     * chosen line from a cancelled picker.
     */
    private static final int VER_ARTICULOS_REQ = 10;

    /**
     * Read from the launching intent's "volver" extra and passed to the base class through
     * initScanner.
     */
    private boolean volver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambiar_codigo_articulo);
        Comun.orientacionPantalla(Comun.modeloId, CambiarCodigoArticuloActivity.this);
        // Everything below, including the listeners, is only set up when Comun.cargarCreate
        // returns true. loadActivity must run first because it finds the buttons these listeners
        // are attached to.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads whatever was typed, using the selected spinner position as the read
                    // type, exactly as a scan would.
                    leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
                }
            });
            btnFechaCaducidadArtDestino.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the date picker with an empty tag; the chosen date comes back through
                    // onGetFechaCaducidad.
                    Pantallas.goFecha(CambiarCodigoArticuloActivity.this, "");
                }
            });
            btnCambiarCodigoArticulo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doCambiarCodigoArticulo();
                }
            });
        }
    }

    //region Carga

    private void loadActivity() {
        // llamadas is built before codigoContenedores because the container helper receives it,
        // and both take this activity as their callback target.
        llamadas = new Llamadas(this, this);
        codigoContenedores = new CodigoContenedores(this, llamadas, this);

        lytArtOrigen = findViewById(R.id.lytArtOrigenCambiarCodigoArticulo);
        lytArtDestino = findViewById(R.id.lytArtDestinoCambioCodigoArticulo);
        lytLoteArtOrigen = findViewById(R.id.lytLoteArtOrigenCambiarCodigoArticulo);
        lytCaducidadArtOrigen = findViewById(R.id.lytCaducidadArtOrigenCambiarCodigoArticulo);
        lytLoteArtDestino = findViewById(R.id.lytLoteArtDestinoCambiarCodigoArticulo);
        lytCaducidadArtDestino = findViewById(R.id.lytCaducidadArtDestinoCambiarCodigoArticulo);

        lblTitulo = findViewById(R.id.lblTituloCambiarCodigoArticulo);
        lblSscc = findViewById(R.id.lblMatriculaCambiarCodigoArticulo);
        lblUbicacion = findViewById(R.id.lblUbicacionCambiarCodigoArticulo);
        lblRefArtOrigen = findViewById(R.id.lblRefArtOrigenCambiarCodigoArticulo);
        lblCodArtOrigen = findViewById(R.id.lblCodArtOrigenCambiarCodigoArticulo);
        lblDescripcionArtOrigen = findViewById(R.id.lblDescripcionArtOrigenCambiarCodigoArticulo);
        lblLoteArtOrigen = findViewById(R.id.lblLoteArtOrigenCambiarCodigoArticulo);
        lblCaducidadArtOrigen = findViewById(R.id.lblCaducidadArtOrigenCambiarCodigoArticulo);
        lblUndsArtOrigen = findViewById(R.id.lblUndsArtOrigenCambiarCodigoArticulo);

        lblRefArtDestino = findViewById(R.id.lblRefArtDestinoCambiarCodigoArticulo);
        lblCodArtDestino = findViewById(R.id.lblCodArtDestinoCambiarCodigoArticulo);
        txtUnidadesArtOrigen = findViewById(R.id.txtUnidadesArtOrigenCambiarCodigoArticulo);
        lblDescripcionArtDestino = findViewById(R.id.lblDescripcionArDestinotCambiarCodigoArticulo);
        txtUnidadesArtDestino = findViewById(R.id.txtUnidadesArtDestinoCambiarCodigoArticulo);
        txtLoteArtDestino = findViewById(R.id.txtLoteArtDestinoCambiarCodigoArticulo);
        btnFechaCaducidadArtDestino = findViewById(R.id.btnFechaCaducidadArtDestinoCambiarCodigoArticulo);
        btnCambiarCodigoArticulo = findViewById(R.id.btnCambiarCodigoArticulo);

        //bundle del intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            volver = bundle.getBoolean("volver");
        }
        //inicializar
        setEstado(Estado.ORIGEN);
        initScanner(volver);
        ticket = "";
        // Requests the first ticket; the reply lands in onAsyncTaskReturn under "getTicket".
        nuevoTicket();
    }

    private void initScanner(boolean destruir) {
        // Gives the base class the shared Llamadas instance, the barcode-destroy flag and this
        // activity as its article listener, then creates the broadcast receiver for scan results.
        setLlamadas(llamadas);
        setDestroyBarcodes(destruir);
        setListener(this);
        scanReceiver = new ScannerResultReceiver();
    }


    //endregion

    //region Métodos

    private void confirmarLectura(String codigo, int tipo) {
        // The same read means different things per state: in ORIGEN it must be a location or
        // container, in ARTICULO it is looked up as the destination article.
        switch (mEstado) {
            case ORIGEN:
                confirmaOrigen(codigo);
                break;
            case ARTICULO:
                confirmarArticulo(codigo, tipo, 1);
                break;
        }
    }

    private void leer(final String codigo, final int tipo) {
        // Posts the read to the main thread, so the state check and the UI updates it triggers
        // always run there whether the read came from the button, the keyboard path or the scanner
        // receiver.
        runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(codigo, tipo);
            }
        });
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // A scanner "enter" only counts when the query field has focus, so a stray enter does not
        // re-submit text while another field is being edited.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure. Origin units must be above zero
     * and no more than the displayed origin stock, destination units must be above zero, and a lot
     * or expiry is required only when the destination article controls it. Empty unit fields count
     * as 0. With stock 10, origin 12 fails on the stock check; with origin 5 and destination
     * empty, destination is 0 and fails. Origin and destination units are never compared to each
     * other.
     */
    private void doCambiarCodigoArticulo() {
        double stockOrigen = Double.valueOf(lblUndsArtOrigen.getText().toString());
        double valorOrigen = txtUnidadesArtOrigen.getText().toString().isEmpty() ? 0 : Double.valueOf(txtUnidadesArtOrigen.getText().toString());
        double valorDestino = txtUnidadesArtDestino.getText().toString().isEmpty() ? 0 : Double.valueOf(txtUnidadesArtDestino.getText().toString());
        String mensajeError = "";
        if (valorOrigen > 0) {
            if(valorOrigen <= stockOrigen) {
                if (valorDestino > 0) {
                    // Only reached after a destination article has been loaded, since the
                    // destination fields are filled from it.
                    byte controlLote = lineaArticuloSeleccionadaDestino.getArticulo().getControlLote();
                    byte controlCaducidad = lineaArticuloSeleccionadaDestino.getArticulo().getControlCaducidad();
                    String lote = txtLoteArtDestino.getText().toString();
                    String fecha = btnFechaCaducidadArtDestino.getText().toString();
                    if (controlLote == 1 && (lote.isEmpty())) {
                        mensajeError = getString(R.string.introduzca_lote);
                    } else if (controlCaducidad == 1 && (fecha.isEmpty())) {
                        mensajeError = getString(R.string.introduzca_caducidad);
                    }
                } else {
                    mensajeError = getString(R.string.introduzca_unidades_destino);
                }
            }else{
                mensajeError = getString(R.string.unidades_origen_descontar_no_puede_superar_unidades_articulo_origen);
            }
        } else {
            mensajeError = getString(R.string.introduzca_unidades_origen);
        }
        // An empty message means every check passed; only then is the change call made.
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensajeError);
        } else {
            llamadaCambioArticulo();
        }
    }

    //endregion

    //region Interface methods

    @Override
    public void onAsyncTaskReturn(String tipoTarea, Object resultado) {
        int tipo;
        // Maps each task name to a number and then dispatches on that number; a name not listed
        // maps to -1 and is ignored.
        switch (tipoTarea) {
            case ("getTicket"):
                tipo = 0;
                break;
            case ("getPalet"):
                tipo = 1;
                break;
            case ("getHueco"):
                tipo = 2;
                break;
            case ("getArticuloById"):
                tipo = 3;
                break;
            case ("getArticulos"):
                tipo = 4;
                break;
            case ("cambioArticuloPalet"):
                tipo = 5;
                break;
            default:
                tipo = -1;
                break;
        }
        switch (tipo) {
            case (0):
                // Stores the validated ticket that later change requests will carry.
                ticket = llamadas.validarTicket(resultado);
                break;
            case (1):
                // Container replies go through the container helper, which reports the result back
                // via onConsultarContenedor.
                codigoContenedores.validarSSCC(resultado);
                break;
            case (2):
                comprobarUbicacion(resultado);
                break;
            case (3):
                // Article lookups by id and by list are handled by the inherited validators.
                validarArticulo(resultado);
                break;
            case (4):
                validarArticulos(resultado);
                break;
            case (5):
                comprobarCambioArticulo(resultado);
                break;
        }
    }

    private void rellenarDatosArticuloOrigen(LineaArticulos articulo) {
        // Loading the origin is what moves the screen into the ARTICULO state, so the next read is
        // taken as the destination article.
        if (articulo != null) {
            setEstado(Estado.ARTICULO);
            lineaArticuloSeleccionadaOrigen = articulo;
            String refArt = articulo.getArticulo().getReferencia();
            String codArt = articulo.getArticulo().getCodigo();
            String nomArt = articulo.getArticulo().getDescripcion();
            String lote = articulo.getLote().getCodigo();
            String fechaCaducidad = articulo.getLote().getCaducidad();
            double unidades = articulo.getLote().getUnidad1();
            byte controlLote = articulo.getArticulo().getControlLote();
            byte controlCaducidad = articulo.getArticulo().getControlCaducidad();

            lblRefArtOrigen.setText(refArt);
            lblCodArtOrigen.setText(codArt);
            lblDescripcionArtOrigen.setText(nomArt);
            // The lot row is shown when the article controls lots or when the line already carries
            // a lot. Container lines never copy the control flags, so for them only a non-empty
            // lot shows the row; the expiry row below follows the same rule.
            if (controlLote == 1 || !lote.isEmpty()) {
                lblLoteArtOrigen.setText(lote);
                lytLoteArtOrigen.setVisibility(View.VISIBLE);
            } else {
                lblLoteArtOrigen.setText("");
                lytLoteArtOrigen.setVisibility(View.GONE);
            }
            if (controlCaducidad == 1 || !fechaCaducidad.isEmpty()) {
                lblCaducidadArtOrigen.setText(Comun.getFechaNormal(fechaCaducidad));
                lytCaducidadArtOrigen.setVisibility(View.VISIBLE);
            } else {
                lblCaducidadArtOrigen.setText("");
                lytCaducidadArtOrigen.setVisibility(View.GONE);
            }
            // Both the stock label and the editable units start at the line's full units;
            // doCambiarCodigoArticulo later parses the label as the upper limit.
            lblUndsArtOrigen.setText(Comun.getNumeroFormateado(unidades));
            txtUnidadesArtOrigen.setText(Comun.getNumeroFormateado(unidades));
            lytArtOrigen.setVisibility(View.VISIBLE);
        }
    }

    private void rellenarDatosArticuloDestino(LineaArticulos articulo) {
        if (articulo != null) {
            lineaArticuloSeleccionadaDestino = articulo;
            String refArt = articulo.getArticulo().getReferencia();
            String codArt = articulo.getArticulo().getCodigo();
            String nomArt = articulo.getArticulo().getDescripcion();

            lblRefArtDestino.setText(refArt);
            lblCodArtDestino.setText(codArt);
            lblDescripcionArtDestino.setText(nomArt);

            // Unlike the origin, the destination lot and expiry rows depend only on the article's
            // control flags; when a row is hidden its value is blanked so nothing stale is sent.
            if (lineaArticuloSeleccionadaDestino.getArticulo().getControlLote() == 1) {
                lytLoteArtDestino.setVisibility(View.VISIBLE);
                String lote = lineaArticuloSeleccionadaDestino.getLote().getCodigo();
                txtLoteArtDestino.setText(lote);
            } else {
                lytLoteArtDestino.setVisibility(View.GONE);
                txtLoteArtDestino.setText("");
            }
            if (lineaArticuloSeleccionadaDestino.getArticulo().getControlCaducidad() == 1) {
                lytCaducidadArtDestino.setVisibility(View.VISIBLE);
                String fechaCaoducidad = lineaArticuloSeleccionadaDestino.getLote().getCaducidad();
                btnFechaCaducidadArtDestino.setText(Comun.getFechaNormal(fechaCaoducidad));
            } else {
                lytCaducidadArtDestino.setVisibility(View.GONE);
                btnFechaCaducidadArtDestino.setText("");
            }
            lytArtDestino.setVisibility(View.VISIBLE);
            // The change button appears only once a destination is loaded, which is the case
            // doCambiarCodigoArticulo depends on.
            btnCambiarCodigoArticulo.setVisibility(View.VISIBLE);
        }
    }

    private void cargarArticulo(LineaArticulos articulo) {
        if (articulo != null) {
            // The current state decides the target: ORIGEN fills the origin panel and ARTICULO
            // fills the destination panel.
            switch (mEstado) {
                case ORIGEN:
                    rellenarDatosArticuloOrigen(articulo);
                    break;
                case ARTICULO:
                    rellenarDatosArticuloDestino(articulo);
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog if it is still showing when the activity is destroyed, so
        // its window is not left attached.
        dismissDialogs();
    }

    @Override
    public void onBackPressed() {
        // With an origin loaded, back goes through Comun.goAtras instead of leaving. A plain back
        // only happens when nothing is loaded.
        if (paletOrigen != null || huecoOrigen != null) {
            Comun.goAtras(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAtras() {
        // Confirming the back dialog resets the screen to an empty origin step rather than closing
        // it.
        clear();
    }

    @Override
    public void onSi() {
        // Answering yes to the change-origin question from goBorrarOrigen clears everything.
        clear();
    }

    @Override
    public void onGetFechaCaducidad(String tag, String fecha) {
        // A null date leaves the button text unchanged; otherwise it shows the date converted by
        // Comun.getFechaNormal.
        if (fecha != null) {
            btnFechaCaducidadArtDestino.setText(Comun.getFechaNormal(fecha));
        }
    }

    //endregion

    //region Clear

    private void clear() {
        // Resets to ORIGEN first, which also hides the destination panel, then drops the loaded
        // origin and both selected lines so the gates on paletOrigen and huecoOrigen close again.
        setEstado(Estado.ORIGEN);
        //para tener claro los datos definidos
        paletOrigen = null;
        huecoOrigen = null;
        mSscc = null;
        lineaArticuloSeleccionadaOrigen = null;
        lineaArticuloSeleccionadaDestino = null;
        //limpiamos los textViews
        txtConsulta.setText("");
        lblSscc.setText("");
        lblUbicacion.setText("");
        lblRefArtOrigen.setText("");
        lblCodArtOrigen.setText("");
        lblDescripcionArtOrigen.setText("");
        lblLoteArtOrigen.setText("");
        lblRefArtDestino.setText("");
        lblCodArtDestino.setText("");
        txtUnidadesArtOrigen.setText("");
        txtUnidadesArtDestino.setText("");
        txtLoteArtDestino.setText("");
        btnFechaCaducidadArtDestino.setText("");

        lytArtOrigen.setVisibility(View.GONE);
        lytArtDestino.setVisibility(View.GONE);
        btnCambiarCodigoArticulo.setVisibility(View.GONE);
    }

    //endregion

    //region Confirmadores

    private void confirmaOrigen(String codigo) {
        String error = "";
        // Location barcodes are normalised first, and an empty normalised code is treated as
        // unreadable.
        if (CodigoBarras.esHueco(codigo)) {
            String huecoStandard = CodigoBarras.getHuecoStandard(codigo);
            if (!huecoStandard.isEmpty()) {
                llamadaGetHueco(huecoStandard);
            } else {
                error = getString(R.string.codigo_barras_incorrecto);
            }
        } else if (CodigoBarras.esEan128(codigo)) {
            // An EAN-128 is accepted as origin only if it parses and is a container label; its
            // serial code is what gets queried. This local variable is separate from the field of
            // the same name.
            TEAN128 t = CodigoBarras.analizaCodigoBarras(codigo, true);
            if (t != null) {
                if (t.isMatricula()) {
                    llamadaGetPalet(t.getCodigoSeriado());
                } else {
                    error = getString(R.string.codigo_barras_incorrecto);
                }
            } else {
                error = getString(R.string.codigo_barras_incorrecto);
            }
        } else {
            error = getString(R.string.codigo_barras_incorrecto);
        }
        // Each rejected branch leaves a message, and the error sound and dialog are driven from
        // that single place.
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }


    private void confirmarArticulo(String codigo, int tipo, int idTipoCaducidad) {
        // Keeps the EAN-128 parse in the field, but the lookup below is done with the raw code.
        // The method passes a literal 1 rather than its idTipoCaducidad parameter.
        if (CodigoBarras.esEan128(codigo)) {
            t = CodigoBarras.analizaCodigoBarras(codigo, true);
        }
        consultarArticulo(codigo, tipo, 1);
    }

    private void setEstado(Estado estado) {
        // Besides storing the state, ORIGEN hides the destination panel, while ARTICULO only
        // changes the title.
        switch (estado) {
            case ORIGEN:
                mEstado = Estado.ORIGEN;
                lblTitulo.setText(getString(R.string.confirme_origen));
                lytArtDestino.setVisibility(View.GONE);
                break;
            case ARTICULO:
                mEstado = Estado.ARTICULO;
                lblTitulo.setText(getString(R.string.confirme_articulo));
                break;
        }
    }

    //endregion

    //region Llamadas

    private void llamadaGetPalet(String sscc) {
        // The first call creates the shared dialog; later calls reuse it and only swap its
        // message. The same pattern appears in the other call methods.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_contenedor));
        } else {
            dialog.setMessage(getString(R.string.comprobando_contenedor));
        }
        // The reply comes back as "getPalet" in onAsyncTaskReturn and then reaches
        // onConsultarContenedor.
        codigoContenedores.consultarSSCC(sscc, true, true, dialog);
    }

    private void llamadaGetHueco(String hueco) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_hueco));
        } else {
            dialog.setMessage(getString(R.string.cargando_hueco));
        }
        // The reply comes back as "getHueco" and is checked by comprobarUbicacion.
        llamadas.getHueco(hueco, 1, dialog);
    }

    private void llamadaCambioArticulo() {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cambiando_codigo_articulo));
        } else {
            dialog.setMessage(getString(R.string.cambiando_codigo_articulo));
        }
        // The origin article and lot come from the selected origin line. The destination article
        // code is read from its label, and the lot and expiry from the entry field and date
        // button, so the expiry is sent in the form getFechaNormal displayed.
        String articuloOrigen = lineaArticuloSeleccionadaOrigen.getArticulo().getCodigo();
        String loteOrigen = lineaArticuloSeleccionadaOrigen.getLote().getCodigo();
        Unidad unidadOrigen = new Unidad();
        // Parses the origin units with Double.valueOf; doCambiarCodigoArticulo has already
        // rejected an empty field before this runs, and the destination units below likewise.
        unidadOrigen.setUnid1(Double.valueOf(txtUnidadesArtOrigen.getText().toString()));
        String articuloDestino = lblCodArtDestino.getText().toString();
        String loteDestino = txtLoteArtDestino.getText().toString();
        String caducidadDestino = btnFechaCaducidadArtDestino.getText().toString();
        Unidad unidadDestino = new Unidad();
        unidadDestino.setUnid1(Double.valueOf(txtUnidadesArtDestino.getText().toString()));
        // The result comes back as "cambioArticuloPalet" and is handled by
        // comprobarCambioArticulo.
        llamadas.cambioArticulo(mSscc, mUbicacion, articuloOrigen, loteOrigen, unidadOrigen, articuloDestino, loteDestino, caducidadDestino, unidadDestino, ticket, dialog);
    }

    //endregion

    //region Progress Dialogs

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //endregion

    //region onReturn

    private void comprobarContenedor(Palet palet) {
        String error = "";
        // A container is accepted only if it is not blocked, has no expedition id, belongs to the
        // user's centre, has no order series or number, and has at least one line. The first
        // failing check decides the message.
        if (palet != null) {
            if (palet.getBloqueado() == 0L) {
                if ((palet.getDatos().getIdExpedicion() == 0L)) {
                    if (Comun.datos.getUsuario().getIdCentro() == palet.getIdCentro()) {
                        // A null order series is treated as empty.
                        if ((palet.getSeriePedido() == null || palet.getSeriePedido().isEmpty()) && (palet.getNumeroPedido() == 0L)) {
                            if (palet.getLineas() != null && !palet.getLineas().isEmpty()) {
                                paletOrigen = palet;
                                listaLineaArticulos = new ArrayList<>();
                                List<PaletLinea> listaLineasPalet = paletOrigen.getLineas();
                                mSscc = paletOrigen.getMatricula();
                                lblSscc.setText(mSscc);
                                mUbicacion = paletOrigen.getUbicacion();
                                lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(mUbicacion, 1), getApplicationContext()));
                                // As for a location, the lines are offered in the picker, whose
                                // chosen line becomes the origin article.
                                setEstado(Estado.ARTICULO);
                                // Copies each container line into one LineaArticulos with code,
                                // description, reference, barcode, lot code, expiry and units; the
                                // control flags are not copied.
                                for (PaletLinea linea : listaLineasPalet) {
                                    LineaArticulos lineaArticulos = new LineaArticulos();
                                    Articulo articulo = new Articulo();
                                    Lote lote = new Lote();
                                    String articuloCodigo = linea.getArticulo().getCodigo();
                                    String articuloDescripcion = linea.getArticulo().getDescripcion();
                                    String articuloReferencia = linea.getArticulo().getReferencia();
                                    String articuloCB = linea.getArticulo().getCodigoBarras();
                                    String loteCodigo = linea.getLote().getCodigo();
                                    String loteCaducidad = linea.getLote().getCaducidad();
                                    double loteUnidad1 = linea.getLote().getUnidad1();
                                    articulo.setCodigo(articuloCodigo);
                                    articulo.setDescripcion(articuloDescripcion);
                                    articulo.setReferencia(articuloReferencia);
                                    articulo.setCodigoBarras(articuloCB);
                                    lote.setCodigo(loteCodigo);
                                    lote.setCaducidad(loteCaducidad);
                                    lote.setUnidad1(loteUnidad1);
                                    lineaArticulos.setArticulo(articulo);
                                    lineaArticulos.setLote(lote);
                                    listaLineaArticulos.add(lineaArticulos);
                                }
                                // goCambiarCodigoArticuloVerArticulos puts the state back to
                                // ORIGEN before opening the picker, so the chosen line fills the
                                // origin panel even though ARTICULO was set just above.
                                goCambiarCodigoArticuloVerArticulos();
                            } else {
                                error = getString(R.string.no_hay_articulos_para_cambiar_codigo);
                            }
                        } else {
                            error = getString(R.string.contenedor_reservado);
                        }
                    } else {
                        error = getString(R.string.contenedor_no_pertenece_centro_usuario);
                    }
                } else {
                    error = getString(R.string.contenedor_es_de_expedicion);
                }
            } else {
                error = getString(R.string.contenedor_bloqueado);
            }
        } else {
            error = getString(R.string.contenedor_incorrecto);
        }
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    private void comprobarUbicacion(Object resultado) {
        String error = "";
        if (resultado != null) {
            HuecoResponse respuesta = (HuecoResponse) resultado;
            if (respuesta.getRespuesta() != null) {
                // A response id of 1 means success; any other id shows the server's own message.
                if (respuesta.getRespuesta().getId() == 1) {
                    if (respuesta.getHueco() != null) {
                        // Stored before the article check, so a location with no articles is still
                        // kept as the loaded origin.
                        huecoOrigen = respuesta.getHueco();
                        if (huecoOrigen.getArticulos() != null && !huecoOrigen.getArticulos().isEmpty()) {
                            List<ArticuloStockLotes> listaArticulosStock = huecoOrigen.getArticulos();
                            listaLineaArticulos = new ArrayList<>();
                            // Flattens articles by lots: each lot of each article becomes one
                            // pickable line carrying the article's control flags. For example, two
                            // articles with 3 and 1 lots give 4 lines.
                            for (ArticuloStockLotes articuloStock : listaArticulosStock) {
                                for (Lote loteStock : articuloStock.getLote()) {
                                    LineaArticulos lineaArticulos = new LineaArticulos();
                                    Articulo articulo = new Articulo();
                                    Lote lote = new Lote();
                                    String articuloCodigo = articuloStock.getArticulo().getCodigo();
                                    String articuloDescripcion = articuloStock.getArticulo().getDescripcion();
                                    String articuloReferencia = articuloStock.getArticulo().getReferencia();
                                    byte articuloControlLote = articuloStock.getArticulo().getControlLote();
                                    byte articuloControlCaducidad = articuloStock.getArticulo().getControlCaducidad();
                                    String articuloCB = articuloStock.getArticulo().getCodigoBarras();
                                    String loteCodigo = loteStock.getCodigo();
                                    String loteCaducidad = loteStock.getCaducidad();
                                    double loteUnidad1 = loteStock.getUnidad1();

                                    articulo.setCodigo(articuloCodigo);
                                    articulo.setDescripcion(articuloDescripcion);
                                    articulo.setReferencia(articuloReferencia);
                                    articulo.setControlLote(articuloControlLote);
                                    articulo.setControlCaducidad(articuloControlCaducidad);
                                    articulo.setCodigoBarras(articuloCB);
                                    lote.setCodigo(loteCodigo);
                                    lote.setCaducidad(loteCaducidad);
                                    lote.setUnidad1(loteUnidad1);

                                    lineaArticulos.setArticulo(articulo);
                                    lineaArticulos.setLote(lote);

                                    listaLineaArticulos.add(lineaArticulos);
                                }
                            }
                        } else {
                            error = getString(R.string.no_hay_articulos_para_cambiar_codigo);
                        }
                    } else {
                        error = getString(R.string.error_cargar_ubicacion);
                    }
                } else {
                    error = respuesta.getRespuesta().getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_ubicacion);
            }
        } else {
            error = getString(R.string.error_cargar_ubicacion);
        }
        if (!error.equals("")) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        } else {
            // Reached only on success, so huecoOrigen is non-null here and its code becomes the
            // origin location.
            mUbicacion = huecoOrigen.getCodigo();
            lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(mUbicacion, 1), getApplicationContext()));
            goCambiarCodigoArticuloVerArticulos();
        }
    }

    private void comprobarCambioArticulo(Object resultado) {
        String error = "";
        // desenfocado picks the feedback style: true gives the error sound and an error dialog,
        // false gives the success sound and a toast.
        boolean desenfocado = false;
        if (resultado != null) {
            Respuesta respuesta = (Respuesta) resultado;
            // Id 1 is success: the screen is cleared and a new ticket requested. Id 999 shows the
            // message but keeps the current ticket. Any other id shows the message and requests a
            // new ticket. A null result keeps the ticket.
            if (respuesta.getId() == 1) {
                error = getString(R.string.codigo_articulo_cambiado_correctamente);
                clear();
                nuevoTicket();
            } else if(respuesta.getId() == 999){
                desenfocado = true;
                error = respuesta.getMensaje();
            }else{
                desenfocado = true;
                error = respuesta.getMensaje();
                nuevoTicket();
            }
        } else {
            error = getString(R.string.error_cambio_codigo_articulo);
            desenfocado = true;
        }
        if (!error.isEmpty()) {
            if (desenfocado) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, error);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }
    }

    //endregion

    //region Go

    private void goBorrarOrigen() {
        // Only asks for confirmation when an origin is loaded; a yes arrives in onSi, which
        // clears.
        if (paletOrigen != null || huecoOrigen != null) {
            //confirmación clear()
            Comun.mensajeSimpleSi(this, getString(R.string.desea_cambiar_origen));
        }
    }

    private void goCambiarCodigoArticuloVerArticulos() {
        // Also reachable from the context menu, so the picker can be reopened for the current
        // origin. Going back to ORIGEN makes the next chosen line replace the origin, not the
        // destination.
        if (paletOrigen != null || huecoOrigen != null) {
            if (mEstado == Estado.ARTICULO) {
                setEstado(Estado.ORIGEN);
            }
            Pantallas.goCambiarCodigoArticuloVerArticulos(this, listaLineaArticulos, true, VER_ARTICULOS_REQ);
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.confirme_origen));
        }
    }

    //endregion

    //region onRequest

    @Override
    public void onConsultarContenedor(Palet palet) {
        // Callback from the container helper with the looked-up container, which may be null when
        // the lookup failed.
        comprobarContenedor(palet);
    }

    @Override
    public void onCargarArticulo(ArticuloConsulta art) {
        // Builds a line from the article lookup with its stock as the lot units and no lot code or
        // expiry; in the ARTICULO state this is how the destination article arrives.
        if (art != null) {
            LineaArticulos linea = new LineaArticulos();
            Articulo articulo = new Articulo();
            Lote lote = new Lote();
            String articuloReferencia = art.getArticulo().getReferencia();
            String articuloCodigo = art.getArticulo().getCodigo();
            String articuloDescripcion = art.getArticulo().getDescripcion();
            double loteUnidad1 = art.getStock().getStock();
            byte articuloControlLote = art.getArticulo().getControlLote();
            byte articuloControlCaducidad = art.getArticulo().getControlCaducidad();

            articulo.setReferencia(articuloReferencia);
            articulo.setCodigo(articuloCodigo);
            articulo.setDescripcion(articuloDescripcion);
            articulo.setControlLote(articuloControlLote);
            articulo.setControlCaducidad(articuloControlCaducidad);
            lote.setUnidad1(loteUnidad1);
            linea.setArticulo(articulo);
            linea.setLote(lote);
            cargarArticulo(linea);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen line arrives as the serializable "linea" extra and is routed by state;
        // cancelling the picker clears the whole screen.
        if (requestCode == VER_ARTICULOS_REQ && resultCode == RESULT_OK) {
            LineaArticulos linea = (LineaArticulos) data.getExtras().getSerializable("linea");
            cargarArticulo(linea);
        } else if(((requestCode == VER_ARTICULOS_REQ && resultCode == RESULT_CANCELED))){
            clear();
        }
    }

    //endregion

    //region Menus

    //normal
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Registers the generic menu item's view for a context menu each time it is selected and
        // opens that menu from it.
        View menuItemView = findViewById(R.id.itemGenerico);
        registerForContextMenu(menuItemView);
        Comun.eliminarLongPress(menuItemView);
        if (item.getItemId() == R.id.itemGenerico) {
            menuItemView.showContextMenu();
            return true;
        } else {
            return false;
        }
    }

    //context
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_cambiar_codigo_articulo, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Offers reopening the article picker and clearing the origin; any other item is left
        // unhandled.
        switch (item.getItemId()) {
            case R.id.verArticulos:
                goCambiarCodigoArticuloVerArticulos();
                return true;
            case R.id.limpiarOrigen:
                goBorrarOrigen();
                return true;
        }
        return false;
    }

    //endregion

    private void nuevoTicket() {
        // The new ticket arrives asynchronously as "getTicket" and overwrites the ticket field.
        llamadas.ticket();
    }

    //region BroadCastReceiver

    private class ScannerResultReceiver extends BroadcastReceiver {
        // Definimos qué hacer cuando la aplicación 2D nos mande un resultado
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                // A non-empty "value" extra is read as a scan with type 5. An empty one is treated
                // as an enter key only when the "enter" extra is "1".
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String codigo = intent.getStringExtra("value");
                    if (codigo != null && !codigo.isEmpty()) {
                        leer(codigo, 5);
                        // On models where ModeloPDA.isControlEAN is true, the query field is
                        // emptied after each scan.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        String enter = intent.getStringExtra("enter");
                        if (enter != null && enter.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }

    //endregion

    private enum Estado {
        /**
         * ORIGEN waits for a location or container; ARTICULO waits for the destination article
         * once an origin line is loaded.
         */
        ORIGEN, ARTICULO
    }

}
