/*
 * Guides a store collection one article at a time, brand by brand, through a chain of asynchronous
 * calls. compruebaDatos reads the brand list, option, brand and position from the intent, then
 * nuevaLinea asks for a ticket. onAsyncTaskReturn carries the chain onward: a ticket triggers
 * loading the next article, a loaded article is shown or the screen moves to the next brand, and a
 * saved line starts a new ticket. The user must first confirm the article by typing or scanning a
 * code (confirmarLectura), then press serve to check the quantity against the ordered units and
 * save it. Once the brands run out, the activity finishes with result code 100.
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

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.ObjectWrapperForBinder;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Marca;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.List;

public class RecogidaTiendaArticulosActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener,View.OnClickListener {

    private static final int REQ_CODE = 100;
    private Button btnServirArticulo;
    private ImageButton btnInfoArticulo;
    private TextView tvDescripcion;
    private TextView tvCodBarras;
    private TextView tvCantidadPedida;
    private TextView tvReferencia;
    private TextView tvId;
    private TextView tvMensaje;
    private EditText etCantidad;
    private ProgressDialog dialog;
    /**
     * Last text taken from the query box when btnConsulta is pressed.
     */
    private String codigo = "";

    /**
     * Brands to walk through, indexed by posicion.
     */
    private List<Marca> listaMarca;


    /**
     * Line being picked; null until the first article arrives, and while null both reading and
     * saving do nothing.
     */
    private AdmisionLinea linea;
    private int opcion;
    /**
     * Ordered units of the current line, sent along when the line is saved.
     */
    private double pedido;
    /**
     * Code of the current article; reset to "" when moving to a new brand.
     */
    private String idArt;
    private String idMarca;
    /**
     * Index of the current brand in listaMarca.
     */
    private int posicion;
    private Llamadas llamadas;

    /**
     * Obtained in the "getTicket" step and cleared when a save response arrives.
     */
    private String ticket;
    private boolean volver;
    /**
     * Set by a matching read and reset by llenaArticulo for every new line; a positive quantity
     * cannot be saved while it is false.
     */
    private boolean articuloConfirmado =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recogida_tienda_articulos);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Must run before compruebaDatos, because nuevaLinea uses the llamadas object created
        // there.
        cargaActivity();

        compruebaDatos();

        initScanner(volver);

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codigo = txtConsulta.getText().toString();

                // Manual entry passes lectorCodigos false, so the quantity is not increased and
                // the article code or reference can match.
                if(!codigo.isEmpty())
                    confirmarLectura(codigo, false);

            }
        });
    }

    @Override
    public void onAsyncTaskReturn(String tag, Object datos) {
        // Each tag is the result of the matching Llamadas call, so the cycle is ticket, then
        // article list, then save, then a new ticket.
        switch (tag) {
            case "getTicket":
                ticket = llamadas.validarTicket(datos);
                getListaArticulosPickingInverso();
                break;
            case "getListaArticulosPickingInverso":
                validaArticulosPickingInverso((AdmisionLineasResponse) datos);
                break;
            case "setListaArticulosPickingInverso":
                validaSetListaArticulosPickingInverso((Respuesta) datos);
                break;
            default:
                break;
        }
    }

    private void cargaActivity() {
        tvId = (TextView) findViewById(R.id.tv_id_art_recogida_tienda);
        tvDescripcion = (TextView) findViewById(R.id.tv_descripcion_art_recogida_tienda);
        tvReferencia = (TextView) findViewById(R.id.tv_referencia_art_recogida_tienda);
        tvCodBarras = (TextView) findViewById(R.id.tv_codbarras_art_recogida_tienda);
        tvCantidadPedida = (TextView) findViewById(R.id.tv_cantidad_pedida_recogida_tienda);
        tvMensaje = (TextView) findViewById(R.id.tv_mensaje_recodiga_tienda);

        etCantidad = (EditText) findViewById(R.id.et_cantidad_recogida_tienda);

        btnServirArticulo = (Button) findViewById(R.id.btn_servir_articulo);
        btnInfoArticulo = (ImageButton) findViewById(R.id.img_btn_info_recogida_tienda);

        btnServirArticulo.setOnClickListener(this);
        btnInfoArticulo.setOnClickListener(this);

        llamadas = new Llamadas(this, this);
    }

    private void compruebaDatos() {
        if (getIntent() != null) {
            // The brand list comes in as a binder extra wrapping the object and is cast back to
            // List<Marca>.
            listaMarca= (List<Marca>) ((ObjectWrapperForBinder)getIntent().getExtras().getBinder("listaMarcas")).getData();
            opcion=getIntent().getIntExtra("opcion",0);
            idMarca = getIntent().getStringExtra("idMarca");
            // Position arrives as a string extra; a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            posicion = Integer.parseInt(getIntent().getStringExtra("posicion"));
            idArt = "";
            nuevaLinea();
        }
    }

    // stockAlmacen == -1: se valida la cantidad frente a lo pedido y, si faltan unidades, se pregunta por el stock
    private void setListaArticulosPickingInverso(int stockAlmacen) {
        // Does nothing until a line with ordered data is loaded.
        if (linea != null && linea.getPedido()!=null) {
            double cantidad = 0.0;
            try {
                // An empty or unparsable quantity counts as 0.
                cantidad = Double.parseDouble(String.valueOf(etCantidad.getText()));
            } catch (Exception e) {
                cantidad = 0.0;
            }

            // Only a positive quantity needs the article confirmed first; 0 may be saved without
            // it.
            if (!articuloConfirmado && cantidad>0){
                FullScreenAlertDialog fullScreenAlertDialog = new FullScreenAlertDialog();
                fullScreenAlertDialog.showDialogAceptar(RecogidaTiendaArticulosActivity.this, getString(R.string.error), getString(R.string.confirme_articulo), FullScreenAlertDialog.TipoAdvertencia.ERROR);
                return;
            }

            // -1 comes from the serve button. For example, with 5 ordered: 6 is an error; 5 saves
            // with stockAlmacen 0; 3 asks whether to continue, and "yes" then asks about stock,
            // where "yes" re-enters with 1 and "no" with 0. Those re-entries skip this comparison,
            // and "no" at the first question does nothing.
            if (stockAlmacen== -1){
                if(cantidad>linea.getPedido().getUnid1()){
                    FullScreenAlertDialog fullScreenAlertDialog = new FullScreenAlertDialog();
                    fullScreenAlertDialog.showDialogAceptar(RecogidaTiendaArticulosActivity.this, getString(R.string.error), getString(R.string.cantidad_superior_pedido_short), FullScreenAlertDialog.TipoAdvertencia.ERROR);
                    return;
                }else if (cantidad < linea.getPedido().getUnid1()){
                    FullScreenAlertDialog fullScreenAlertDialog = new FullScreenAlertDialog();
                    fullScreenAlertDialog.showDialog(RecogidaTiendaArticulosActivity.this, getString(R.string.info), getString(R.string.faltan_unidades_continuar), FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.SI_NO);
                    fullScreenAlertDialog.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                        @Override
                        public void aceptar() {

                            FullScreenAlertDialog fullScreenAlertDialog2 = new FullScreenAlertDialog();
                            fullScreenAlertDialog2.showDialog(RecogidaTiendaArticulosActivity.this, getString(R.string.info), getString(R.string.sin_stock_interrogante), FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.SI_NO);
                            fullScreenAlertDialog2.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                                @Override
                                public void aceptar() {
                                    // Re-entry parses etCantidad again, so it uses the field's
                                    // value at that moment.
                                    setListaArticulosPickingInverso(1);
                                }

                                @Override
                                public void cancelar() {
                                    setListaArticulosPickingInverso(0);
                                }
                            });
                        }
                        @Override
                        public void cancelar() {

                        }
                    });
                    return;
                }else{stockAlmacen=0;}
            }

            // One dialog is created on first use and only has its message changed afterwards.
            if (dialog == null) dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_linea));
            else dialog.setMessage(getString(R.string.guardando_linea));

            txtConsulta.setText("");
            llamadas.setListaArticulosPickingInverso(idArt, pedido, cantidad, stockAlmacen, ticket, dialog);
        }
    }

    private void nuevaLinea() {
        // Only asks for a ticket; the article load follows when "getTicket" returns.
        llamadas.ticket();
    }

    private void getListaArticulosPickingInverso() {
        if (dialog == null) dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_articulo));
        else dialog.setMessage(getString(R.string.cargando_articulo));
        // The quantity field is cleared before the next article loads.
        etCantidad.setText("");
        llamadas.getListaArticulosPickingInverso(opcion, idMarca, idArt, dialog);
    }

    private void validaArticulosPickingInverso(AdmisionLineasResponse res) {
        if (res != null) {
            // Only a response with id 1 is acted on.
            if (res.getRespuesta().getId() == 1) {
                // An empty list means the current brand is done. For example, with 3 brands and
                // posicion 2, posicion becomes 3, which is not below the size, so the activity
                // finishes with 100.
                if (res.getLineas().size() == 0) {
                    posicion++;
                    if (listaMarca.size() > posicion) {
                        idMarca = String.valueOf((listaMarca.get(posicion)).getIdMarca());
                        idArt = "";
                        nuevaLinea();
                    } else {
                        setResult(100);
                        finish();
                    }
                } else {
                    // Only the first returned line is used; its code and ordered units are kept
                    // for the save call.
                    linea = res.getLineas().get(0);
                    idArt = linea.getArticulo().getCodigo();
                    pedido = linea.getPedido().getUnid1();
                    llenaArticulo(linea);
                }
            }
        } else {
            FullScreenAlertDialog fullScreenAlertDialog = new FullScreenAlertDialog();
            fullScreenAlertDialog.showDialogAceptar(RecogidaTiendaArticulosActivity.this, getString(R.string.error), getString(R.string.error_cargar_lista_articulos), FullScreenAlertDialog.TipoAdvertencia.ERROR);
        }
    }

    private void validaSetListaArticulosPickingInverso(Respuesta res) {
        if (res != null) {
            // The ticket is cleared whenever a save response arrives, but a new one is requested
            // only on id 1.
            ticket = "";
            if (res.getId() == 1) {
                nuevaLinea();
            }
        } else {
            FullScreenAlertDialog fullScreenAlertDialog = new FullScreenAlertDialog();
            fullScreenAlertDialog.showDialogAceptar(RecogidaTiendaArticulosActivity.this, getString(R.string.error), getString(R.string.error_cargar_lista_articulos), FullScreenAlertDialog.TipoAdvertencia.ERROR);
        }
    }

    private void llenaArticulo(AdmisionLinea linea) {
        // Every new line needs its own confirmation before a positive quantity can be saved.
        articuloConfirmado = false;
        tvMensaje.setText(getString(R.string.confirme_articulo));
        tvDescripcion.setText(linea.getArticulo().getDescripcion());
        tvId.setText(linea.getArticulo().getCodigo());
        tvReferencia.setText(linea.getArticulo().getReferencia());
        tvCodBarras.setText(linea.getArticulo().getCodigoBarras());
        tvCantidadPedida.setText(Comun.getNumeroFormateado(linea.getPedido().getUnid1()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_servir_articulo:
                // -1 makes the save path compare the quantity with the ordered units.
                setListaArticulosPickingInverso(-1);
                break;
            case R.id.img_btn_info_recogida_tienda:
                // Opens the article card for the code currently shown.
                Pantallas.goFichaArticulo(this, tvId.getText().toString(), true, 0);
                break;
            default:
                break;
        }
    }

    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    private void pulsarEnter() {
        // Enter acts only while the query box has focus, and its text is then treated as a scanner
        // read.
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    private void limpiarInputs() {
        etCantidad.setText("");
    }

    private void leer(final String data) {
         // Posted to the UI thread because confirmarLectura updates views.
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data, true);
            }
        });

    }

    private void confirmarLectura (String lectura, boolean lectorCodigos){

        // Ignored when the read is empty or no line is loaded.
        if(!lectura.isEmpty() && linea != null){
            if(linea.getArticulo()!=null){

                boolean confirmado = false;
                double cantCompras = 0.0;
                TEAN128 codigoCompleto = null;
                String idArtLectura = "";

                try {
                    // Counting starts from the quantity already typed; bad text keeps 0 and a
                    // negative value becomes 0.
                    cantCompras = Double.valueOf(etCantidad.getText().toString());
                } catch (Exception e){}

                if (cantCompras<0.0) cantCompras = 0.0;


                // An EAN-128 read must parse, otherwise an error is shown and the read stops.
                if (CodigoBarras.esEan128(lectura)) {
                    codigoCompleto = CodigoBarras.analizaCodigoBarras(lectura,lectorCodigos);
                    if(codigoCompleto == null){
                        FullScreenAlertDialog fullScreenAlertDialog = new FullScreenAlertDialog();
                        fullScreenAlertDialog.showDialogAceptar(RecogidaTiendaArticulosActivity.this, getString(R.string.error), getString(R.string.codigo_de_barras_incorrecto), FullScreenAlertDialog.TipoAdvertencia.ERROR);
                        return;
                    }
                }

                // The parsed article code is used when present; otherwise the parsed barcode
                // replaces the read text for matching.
                if (codigoCompleto != null) {
                    if(!codigoCompleto.getCodigoArticulo().isEmpty()){
                        idArtLectura = codigoCompleto.getCodigoArticulo();
                    }else {
                        if(!codigoCompleto.getCodigoBarras().isEmpty()){
                            lectura = codigoCompleto.getCodigoBarras();
                        }
                    }
                }

                // A scanner read adds the parsed units, or 1 for a plain code. For example, a
                // field holding "2" and a plain scan gives 3.
                if(lectorCodigos)
                    cantCompras += codigoCompleto!=null? codigoCompleto.getUnidades():1.0;

                // A match is the typed article code (manual only), the parsed article code
                // (scanner only) or the main barcode (either way).
                if( (linea.getArticulo().getCodigo().equals(lectura) && !lectorCodigos) || (lectorCodigos && linea.getArticulo().getCodigo().equals(idArtLectura)) || linea.getArticulo().getCodigoBarras().equals(lectura)){
                    confirmado = true;
                } else {

                    // For example, a field holding "2" and a plain scan of an associated code
                    // worth 6 units gives 2 + 1 + 6 - 1 = 8.
                    for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras cb : linea.getArticulo().getCodigoBarrasAsociado()) {
                        if (cb.getCodigo().equals(lectura)) {
                            confirmado = true;
                            // An associated barcode adds its own units in place of the single
                            // unit a plain scan already added.
                            cantCompras+= cb.getUnidades() - (lectorCodigos && codigoCompleto==null ? 1.0 : 0.0);
                            break;
                        }
                    }

                    // The reference matches only for manual entries, and only when nothing else
                    // matched.
                    if (!confirmado && linea.getArticulo().getReferencia().equals(lectura) && !lectorCodigos)
                        confirmado=true;

                }

                if(confirmado){
                    articuloConfirmado = true;
                    tvMensaje.setText(R.string.confirme_cantidad);
                    // Scanner reads write the total back as a whole number (3.0 becomes "3");
                    // manual entries leave the field as typed.
                    if (lectorCodigos)
                        etCantidad.setText(String.valueOf(Double.valueOf(cantCompras).intValue()));
                }else{
                    FullScreenAlertDialog fullScreenAlertDialog = new FullScreenAlertDialog();
                    fullScreenAlertDialog.showDialogAceptar(RecogidaTiendaArticulosActivity.this, getString(R.string.error), getString(R.string.articulo_incorrecto), FullScreenAlertDialog.TipoAdvertencia.ERROR);
                }
            }
        }

    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only SCANRESULT broadcasts are handled; a non-empty "value" is a read, and an empty
            // one with "enter" set to "1" acts as the Enter key.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String data = intent.getStringExtra("value");
                if (data != null) {
                    if (!data.isEmpty()) {
                        // On models where isControlEAN is true, the quantity field is cleared
                        // before the read, so the scan then counts from 0.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) limpiarInputs();
                         leer(data);
                    }else{
                        String enter = intent.getStringExtra("enter");
                        if (enter != null && enter.equals("1"))
                            pulsarEnter();
                    }
                }
            }
        }
    }
}
