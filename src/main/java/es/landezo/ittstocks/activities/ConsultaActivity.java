/*
 * Shows a warehouse article lookup screen. A code that is typed in, passed in the launch extras or
 * read by a scanner broadcast goes through leer into the inherited consultarArticulo lookup. The
 * reply reaches onCargarArticulo or onAsyncTaskReturn and fills the labels through
 * rellenarConsultaArticulo and getConsulta. Once an article is loaded, the context menu and bottom
 * buttons open dialogs, print labels, start other screens, or send requests through llamadas for a
 * photo, a picking type change or last-sale data. Those requests share one progress dialog, and
 * their replies come back by task name to onAsyncTaskReturn, which routes each one to a validar
 * method.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.ArticuloConsultaBotonesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.TipoPickingFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.UltimaVentaFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUltimoPicking;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUltimoPickingRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

/**
 * The activity acts as several listeners at once: it gets the picking type chosen in
 * TipoPickingFragment, the back event from MensajeAtrasFragment, async task results, and the
 * loaded article from its parent class.
 */
public class ConsultaActivity extends BusquedaTiposActivity implements TipoPickingFragment.TipoPickingListener, MensajeAtrasFragment.AtrasListener, ArticuloConsultaBotonesFragment.OkListener, EjecucionAsyncTask.AsyncTaskListener, BusquedaTiposActivity.CargarArticuloListener {
    /**
     * The article now on screen. It is null until a lookup succeeds and again after clear(), and
     * many actions check it before doing anything.
     */
    private Articulo articulo;
    /**
     * Stock from the same lookup reply as articulo; getConsulta fills the screen only when both
     * are non-null.
     */
    private StockArticulo stock;

    private TextView lblReferencia;
    private TextView lblCodigo;
    private TextView lblDescripcion;
    private TextView lblFamilia;
    private TextView lblMarca;
    private TextView lblProveedor;
    private TextView lblUnidsPrecio;
    private TextView lblRotacion;
    private TextView lblDemanda;
    private TextView lblPVP;
    private TextView lblEstado;
    private TextView lblStockMin;
    private TextView lblStockMax;
    private TextView lblStock;
    private TextView lblClasif;
    private TextView lblTipoPicking;
    /**
     * The lbll labels are captions beside the stock values; getConsulta writes the article's unit
     * name into them.
     */
    private TextView lbllStockMin;
    private TextView lbllStockMax;
    private TextView lbllStock;
    private Button btnMostrarInfo;
    private ImageView imgFoto;
    private LinearLayout lytConsultaBotones;
    private RelativeLayout lytContenido;
    private RelativeLayout lytFoto;
    private RelativeLayout.LayoutParams paramsFoto;
    /**
     * The photo type last reached by cycling, with -1 meaning none yet. cambiarTipoFoto advances
     * it and cargarFoto reads it to size the image.
     */
    private int tipoFotoActual;
    private ArticuloConsultaBotonesFragment dialogConsulta;
    /**
     * One progress dialog shared by the photo, picking type and last-sale requests. It is created
     * on first need, after which only its message changes, and onDestroy dismisses it if it is
     * still showing.
     */
    private ProgressDialog dialog;
    private Llamadas llamadas;
    private String codigo;
    /**
     * Counts consecutive failed photo replies; validarCargarFoto uses it to cap the retries.
     */
    private int vecesIntentadoVerFoto=0;
    /**
     * volver comes from the launch extras and is passed to the scanner setup. refrescarUbicaciones
     * is set by each leer call, and when true it makes rellenarConsultaArticulo reopen the
     * locations dialog once the article loads.
     */
    private boolean volver, refrescarUbicaciones;
    /**
     * The request codes are distinct so onActivityResult can tell which started screen returned.
     */
    private final int ADD_CODIGO_BARRAS_REQ = 10, RECARGAR_REQ = 100, VER_FOTO = 1000;

    public ConsultaActivity() {}

    /**
     * Obtiene el artículo de consulta
     * @return articulo
     */
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Carga la actividad
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta);
        Comun.orientacionPantalla(Comun.modeloId,this);
        // All view lookups and click handlers are set up only when Comun.cargarCreate returns
        // true; otherwise only the layout and orientation are applied.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The query button sends the typed text, using the spinner's selected position
                    // as the lookup type, and does not refresh locations.
                    leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition(), false);
                }
            });
            // findViewById can return null for the photo view, so its handler is attached only
            // when the view exists. Each tap requests the next photo type.
            if (imgFoto != null) {
                imgFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verFoto(false);
                    }
                });
            }
            btnMostrarInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mostrarInfo();
                }
            });
        }
    }

    /**
     * Recuperar las referencias de los controles y otros
     */
    private void loadActivity() {
        llamadas = new Llamadas(this,this);
        lblReferencia = (TextView) findViewById(R.id.lblConsultaReferencia);
        lblCodigo = (TextView) findViewById(R.id.lblConsultaCodigo);
        lblDescripcion = (TextView) findViewById(R.id.lblConsultaDescripcion);
        lblFamilia = (TextView) findViewById(R.id.lblConsultaFamilia);
        lblMarca = (TextView) findViewById(R.id.lblConsultaMarca);
        lblProveedor = (TextView) findViewById(R.id.lblConsultaProveedor);
        lblUnidsPrecio = (TextView) findViewById(R.id.lblConsultaUnidsPrecio);
        lblRotacion = (TextView) findViewById(R.id.lblConsultaRotacion);
        lblDemanda = (TextView) findViewById(R.id.lblConsultaDemanda);
        lblPVP = (TextView) findViewById(R.id.lblConsultaPVP);
        lblEstado = (TextView) findViewById(R.id.lblConsultaEstado);
        lblStockMin = (TextView) findViewById(R.id.lblConsultaStockMin);
        lblStockMax = (TextView) findViewById(R.id.lblConsultaStockMax);
        lblStock = (TextView) findViewById(R.id.lblConsultaStock);
        lblClasif = (TextView) findViewById(R.id.lblConsultaClasif);
        lblTipoPicking = (TextView) findViewById(R.id.lblConsultaTipoPicking);
        lbllStockMin = (TextView) findViewById(R.id.lbllConsultaStockMin);
        lbllStockMax = (TextView) findViewById(R.id.lbllConsultaStockMax);
        lbllStock = (TextView) findViewById(R.id.lbllConsultaStock);
        btnMostrarInfo = (Button) findViewById(R.id.btnConsultaVolverInfo);
        imgFoto = (ImageView) findViewById(R.id.imgConsultaFoto);
        lytConsultaBotones = (LinearLayout) findViewById(R.id.lytConsultaBarraBotones);
        lytContenido = (RelativeLayout) findViewById(R.id.lytConsultaInformacion);
        lytFoto = (RelativeLayout) findViewById(R.id.lytConsultaFoto);
        // Starting at -1 makes the first photo tap request type 2 (see cambiarTipoFoto).
        tipoFotoActual=-1;
        refrescarUbicaciones = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            volver = extras.getBoolean("volver");
            // A missing "codigo" extra becomes an empty string, so the isEmpty check below never
            // meets null.
            codigo = extras.getString("codigo") != null ? extras.getString("codigo") : "";
            // Scanner setup happens only when the launch intent carries extras. A code passed in
            // is looked up at once with type 1.
            initScanner(volver);
            if (!codigo.isEmpty()) {
                leer(codigo, 1, false);
            }
        }
    }

    /**
     * Instancia las clases necesarias para leer por pistolas externas e integradas
     */
    private void initScanner(boolean volver) {
        // Gives the parent class the shared Llamadas object, the volver flag and this activity as
        // listener, then creates the broadcast receiver for scanner results.
        setLlamadas(llamadas);
        setDestroyBarcodes(volver);
        setListener(this);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Pide la foto del artículo: la principal o la del siguiente tipo de foto
     */
    private void verFoto(boolean principal) {
        if (articulo != null) {
            // principal requests type 2 directly and leaves tipoFotoActual unchanged. Otherwise
            // the type is advanced first, so repeated taps cycle through the photo types.
            if (principal) {
                getArticuloFoto(2);
            } else {
                cambiarTipoFoto();
                getArticuloFoto(tipoFotoActual);
            }
        }
    }

    /**
     * Limpia el input de consulta
     */
    private void limpiarInputs() {
        if (txtConsulta != null) {
            txtConsulta.setText("");
        }
    }

    /**
     * Lanza la consulta si se pulsa intro desde la pistola
     */
    private void pulsarEnter() {
        // Acts only when the query field has focus, so an enter signal from the scanner while
        // another view has focus does nothing.
        if (txtConsulta != null && txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition(), false);
        }
    }

    /**
     * Imprime la etiqueta de artículo
     */
    private void goImprimirArticulo() {
        if (articulo != null) {
            // Prints with the "articuloGranel" label kind. Only the code, description and unit
            // name come from the article; the other arguments are fixed.
            Comun.goImprimirEtiqueta(this, "articuloGranel", articulo.getCodigo(), articulo.getDescripcion(), articulo.getNombreUnidad(), "0", "", "", 0, 0, "");
        }
    }

    /**
     * Imprime la etiqueta de artículo adicional
     */
    private void goImprimirArticuloAdicional(boolean europea) {
        if (articulo != null) {
            // europea chooses the European label variant; the remaining arguments are fixed.
            Pantallas.goImprimirEtiquetaArticuloAdicional(this, articulo.getCodigo(), articulo.getDescripcion(), -1,1, europea, 0);
        }
    }

    /**
     * Infla el menú
     * @param menu menu
     * @return menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    /**
     * Ejecuta un evento cuando se pulsa sobre un ítem del menú
     * @param item item
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On every options click, the generic toolbar item is registered as the context menu
        // anchor. The menu opens only when that item was chosen; any other item returns false.
        View view = findViewById(R.id.itemGenerico);
        registerForContextMenu(view);
        Comun.eliminarLongPress(view);
        if (item.getItemId() == R.id.itemGenerico) {
            view.showContextMenu();
            return true;
        }
        return false;
    }

    /**
     * Crea el menú contextual
     * @param menu menu
     * @param v v
     * @param menuInfo menuInfo
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_consulta_articulo, menu);
        // Menu items depend on Comun.cliente: last sale appears only for COANFE, and PRIMOR sees
        // the European label instead of the additional one.
        menu.findItem(R.id.ultimaVenta).setVisible(Comun.cliente.equalsIgnoreCase("COANFE"));
        menu.findItem(R.id.etiquetaAdicional).setVisible(!Comun.cliente.equalsIgnoreCase("PRIMOR"));
        menu.findItem(R.id.etiquetaEuropea).setVisible(Comun.cliente.equalsIgnoreCase("PRIMOR"));
        // With no article loaded, the consultation group and last sale stay visible but are
        // disabled.
        if (articulo == null) {
            menu.setGroupEnabled(R.id.group_consulta, false);
            menu.findItem(R.id.ultimaVenta).setEnabled(false);
        }
        // Role codes below 7 hide the picking type change. The role code is parsed as an integer,
        // so a non-numeric code throws NumberFormatException here.
        if (Integer.parseInt(Comun.login.getRol().getCodigo()) < 7) {
            menu.findItem(R.id.cambiarTipoPicking).setVisible(false);
        }
    }

    /**
     * Ejecuta un evento cuando se pulsa sobre un ítem del menú contextual
     * @param item item
     * @return boolean
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each known item returns true to mark it handled; unknown ids fall to the default and
            // return false.
            case R.id.addCodigoBarras:
                if (articulo != null) {
                    Pantallas.goAddCodigoBarras(articulo, "", ADD_CODIGO_BARRAS_REQ, this);
                }
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(this);
                return true;
            case R.id.cambiarTipoPicking:
                goTipoPicking();
                return true;
            case R.id.capacidad:
                // The capacity screen receives the article code and unit name as extras.
                Intent i = new Intent(this, CambiarCapacidadTipologiaActivity.class);
                Bundle args = new Bundle();
                args.putString("idArticulo", articulo.getCodigo());
                args.putString("nombreUnidad", articulo.getNombreUnidad());
                i.putExtras(args);
                startActivity(i);
                return true;
            case R.id.etiquetaAdicional:
                goImprimirArticuloAdicional(false);
                return true;
            case R.id.etiquetaEuropea:
                goImprimirArticuloAdicional(true);
                return true;
            case R.id.etiquetaNormal:
                goImprimirArticulo();
                return true;
            case R.id.ultimaVenta:
                getDatosUltimoPicking();
                return true;
            case R.id.verFoto:
                // The photo screen is started for a result under VER_FOTO, with the article code
                // as its only extra.
                Intent i2 = new Intent(getApplicationContext(), FotoActivity.class);
                Bundle args2 = new Bundle();
                args2.putString("idArticulo", articulo.getCodigo());
                i2.putExtras(args2);
                startActivityForResult(i2, VER_FOTO);
                return true;
            default:
                return (false);
        }
    }

    /**
     * Si acudimos desde la ventana de añadir código de barras o se pide recargar, volvemos a la consulta
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the add-barcode screen, the article is read again only on RESULT_OK, so new
        // barcodes show up.
        if (requestCode == ADD_CODIGO_BARRAS_REQ) {
            if (resultCode == RESULT_OK) {
                if (articulo != null) {
                    leer(articulo.getCodigo(), 1, false);
                }
            }
        }
        // A RECARGAR_REQ return re-reads the article whatever the result code. It passes true so
        // the locations dialog reopens after loading.
        if (requestCode == RECARGAR_REQ) {
            if (articulo != null) {
                leer(articulo.getCodigo(), 1, true);
            }
        }
    }

    /**
     * Rellena los datos en el artículo
     * @param articulo articulo
     * @param s stock
     */
    private void getConsulta(Articulo articulo, StockArticulo s) {
        // Nothing on screen changes unless both article and stock are present. When they are, the
        // photo panel is hidden and the info panel and buttons are shown.
        if (articulo != null && s != null) {
            lytFoto.setVisibility(View.GONE);
            lytContenido.setVisibility(View.VISIBLE);
            lytConsultaBotones.setVisibility(View.VISIBLE);
            lbllStock.setText(articulo.getNombreUnidad()+":");
            lbllStockMin.setText(articulo.getNombreUnidad()+" "+getString(R.string.minimo_short));
            lbllStockMax.setText(articulo.getNombreUnidad()+" "+getString(R.string.maximo_short));
            lblReferencia.setText(articulo.getReferencia());
            lblCodigo.setText(articulo.getCodigo());
            lblDescripcion.setText(articulo.getDescripcion());
            lblFamilia.setText(articulo.getFamilia().getNombre());
            lblMarca.setText(articulo.getMarca().getNombre());
            // For client MPAPEL the supplier name is masked as three asterisks.
            if (Comun.cliente.equalsIgnoreCase("MPAPEL")) {
                lblProveedor.setText("***");
            } else {
                lblProveedor.setText(articulo.getProveedor().getNombre());
            }
            lblUnidsPrecio.setText(Comun.getNumeroFormateado(articulo.getUnidadesPrecio()));
            lblPVP.setText(Comun.getNumeroFormateado(articulo.getPVP()));
            // The state is a byte and is shown as its plain decimal value.
            lblEstado.setText(Byte.toString(articulo.getEstado()));
            lblStockMin.setText(Comun.getNumeroFormateado(articulo.getStockMin()));
            lblStockMax.setText(Comun.getNumeroFormateado(articulo.getStockMax()));
            lblStock.setText(Comun.getNumeroFormateado(s.getStock()));
            lblClasif.setText(articulo.getClasificacion());
            lblRotacion.setText(Comun.getNumeroFormateado(articulo.getRotacion()));
            lblDemanda.setText(Comun.getNumeroFormateado(articulo.getDemanda()));
            mostrarPicking(articulo);
        }
    }

    /**
     * Mostramos el tipo de picking del artículo
     * @param articulo articulo
     */
    private void mostrarPicking(Articulo articulo) {
        // Matches the article's picking type id against each code in Comun.datosArticulo, parsed
        // as a long. The first match sets the label; with no match, the label keeps its previous
        // text.
        for (Tabla tipo : Comun.datosArticulo.getTipoPicking()) {
            if (articulo.getIdTipoPicking()==Long.parseLong(tipo.getCodigo())) {
                lblTipoPicking.setText(tipo.getNombre());
                break;
            }
        }
    }

    /**
     * Resetea los inputs del layout consulta artículo
     */
    private void clear() {
        lblClasif.setText("");
        lblCodigo.setText("");
        lblDescripcion.setText("");
        lblEstado.setText("");
        lblFamilia.setText("");
        lblMarca.setText("");
        lblProveedor.setText("");
        lblPVP.setText("");
        lblReferencia.setText("");
        lblStock.setText("");
        lblStockMax.setText("");
        lblStockMin.setText("");
        lblUnidsPrecio.setText("");
        lblTipoPicking.setText("");
        lblRotacion.setText("");
        lblDemanda.setText("");
        // Hiding the buttons and setting articulo to null disables article actions until the next
        // successful lookup. The stock field and photo state are not reset.
        lytConsultaBotones.setVisibility(View.GONE);
        articulo = null;
    }

    /**
     * Evento cuando pulsamos un botón del layout consulta artículo
     * @param view view
     */
    public void botonesConsulta(View view) {
        // Each button maps to a title and a type from 1 to 4 for the dialog. Any other view id
        // leaves an empty title and type 0.
        String texto = "";
        int tipo = 0;
        switch(view.getId()) {
            case R.id.btnConsultaCodigoBarras:
                texto = getString(R.string.consulta_codigo_barras_short);
                tipo = 1;
                break;
            case R.id.btnConsultaStock:
                texto = getString(R.string.consulta_stock);
                tipo = 2;
                break;
            case R.id.btnConsultaUbicaciones:
                texto = getString(R.string.consulta_ubicaciones);
                tipo = 3;
                break;
            case R.id.btnConsultaSscc:
                texto = getString(R.string.consulta_sscc);
                tipo = 4;
                break;
        }
        // rellenarConsultaArticulo also opens this dialog, by passing the locations button, when
        // refrescarUbicaciones is set.
        dialogConsulta = ArticuloConsultaBotonesFragment.newInstance(texto, tipo, "consulta");
        dialogConsulta.show(getSupportFragmentManager(), "tagConsulta");
    }

    /**
     * Ejecuta el fragment que contiene el combo para seleccionar el tipo de picking del artículo
     */
    private void goTipoPicking() {
        TipoPickingFragment dialog = TipoPickingFragment.newInstance("Tipo picking");
        dialog.show(getSupportFragmentManager(), "tagTipoPicking");
    }

    /**
     * Carga la foto en base64 en la vista
     * @param base64Foto base64Foto
     */
    private void cargarFoto(String base64Foto) {
        // A null photo string is ignored and the screen stays as it is.
        if (base64Foto != null) {
            int ancho;

            //Preparamos el ancho y alto de la foto
            if (this.tipoFotoActual == 0 || this.tipoFotoActual == 1) {
                // Types 0 and 1 keep their natural size. Type 2 and any other value fill the
                // parent, and the same value is used for both width and height.
                ancho = RelativeLayout.LayoutParams.WRAP_CONTENT;
            } else {
                ancho = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            paramsFoto = new RelativeLayout.LayoutParams(ancho, ancho);

            //Habilitamos o deshabilitamos las vistas
            lytContenido.setVisibility(View.GONE);
            lytConsultaBotones.setVisibility(View.GONE);
            lytFoto.setVisibility(View.VISIBLE);

            //Ponemos los tamaños según el tipo de foto
            imgFoto.setLayoutParams(paramsFoto);

            //Preparamos la imagen
            byte[] imgBytes = Base64.decode(base64Foto, Base64.DEFAULT);
            try {
                // Decoding a large photo can run out of memory, so OutOfMemoryError is caught and
                // shown as a toast. The info panel stays hidden in that case.
                Bitmap imagen = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);

                //Ponemos la imagen en la vista
                imgFoto.setImageBitmap(imagen);
            } catch (OutOfMemoryError e) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_cargar_foto), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Muestra la información del artículo y oculta la foto
     */
    private void mostrarInfo() {
        // Undoes the panel switch made by cargarFoto; it is bound to the back-to-info button.
        lytContenido.setVisibility(View.VISIBLE);
        lytConsultaBotones.setVisibility(View.VISIBLE);
        lytFoto.setVisibility(View.GONE);
    }

    /**
     * Rellena los datos de la información del artículo y muestra los botones inferiores
     * @param consulta consulta
     */
    private void rellenarConsultaArticulo(ArticuloConsulta consulta) {
        if (consulta != null) {
            // Stores the reply's article and stock before filling the screen, so later menu
            // actions work on this article.
            articulo = consulta.getArticulo();
            stock = consulta.getStock();
            getConsulta(articulo, stock);
            if (refrescarUbicaciones) {
                botonesConsulta(findViewById(R.id.btnConsultaUbicaciones));
            }
        }
    }

    /**
     * Pasa al siguiente tipo de foto
     */
    private void cambiarTipoFoto() {
        // The cycle is -1 to 2, 2 to 0, 0 to 1 and 1 back to 2, and any other value resets to 2.
        // From a fresh screen, three taps request types 2, 0 and 1.
        switch (this.tipoFotoActual) {
            case -1:
                this.tipoFotoActual = 2;
                break;
            case 0:
                this.tipoFotoActual = 1;
                break;
            case 1:
                this.tipoFotoActual = 2;
                break;
            case 2:
                this.tipoFotoActual = 0;
                break;
            default:
                this.tipoFotoActual = 2;
                break;
        }
    }

    /**
     * Muestra la información sobre la última venta del artículo
     * @param datos datos
     */
    private void goVerUltimaVenta(DatosUltimoPicking datos) {
        if (datos != null) {
            // The fragment is posted with runOnUiThread, so it is shown on the main thread
            // whichever thread calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UltimaVentaFragment dialog = UltimaVentaFragment.newInstance(getString(R.string.ultima_venta), datos);
                    dialog.show(getSupportFragmentManager(), "tagUltimaVenta");
                }
            });
        }
    }

    /**
     * Trae la foto del artículo
     * @param tipoFoto tipoFoto
     */
    private void getArticuloFoto(int tipoFoto) {
        if (articulo != null) {
            // Creates the shared progress dialog on first use and otherwise only updates its
            // message; the dialog is passed along with the request.
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_foto));
            } else {
                dialog.setMessage(getString(R.string.cargando_foto));
            }
            llamadas.getArticuloFoto(articulo.getCodigo(), tipoFoto, dialog);
        }
    }

    /**
     * Guarda el tipo de picking del artículo
     * @param idTipoPicking idTipoPicking
     */
    private void setTipoPicking(long idTipoPicking) {
        if (articulo != null) {
            if (dialog == null) {
                // Same shared-dialog handling as getArticuloFoto, with the saving message.
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_tipo_picking_articulo));
            } else {
                dialog.setMessage(getString(R.string.guardando_tipo_picking_articulo));
            }
            llamadas.setTipoPicking(articulo.getCodigo(), idTipoPicking, dialog);
        }
    }

    /**
     * Busca los datos del último picking del artículo
     */
    private void getDatosUltimoPicking() {
        if (articulo != null) {
            if (dialog == null) {
                // Same shared-dialog handling as getArticuloFoto, with the last-sale loading
                // message.
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_ultima_venta));
            } else {
                dialog.setMessage(getString(R.string.cargando_ultima_venta));
            }
            llamadas.datosUltimoPicking(articulo.getCodigo(), dialog);
        }
    }

    /**
     * Recibir los datos de la foto del artículo
     * @param resultado resultado
     */
    private void validarCargarFoto(Object resultado) {
        String msgError = "";
        if (resultado != null) {
            Respuesta respuesta = (Respuesta) resultado;
            // A reply with id 1 carries the Base64 photo in its message. Other replies retry with
            // the next photo type: a failure with the counter at 0, 1 or 2 calls verFoto(false)
            // and increments it. The fourth failure in a row, with the counter at 3, shows the
            // server message and resets the counter to 0. A null result shows the generic photo
            // error with no retry.
            if (respuesta.getId() == 1) {
                cargarFoto(respuesta.getMensaje());
            } else {
                if (vecesIntentadoVerFoto > 2) {
                    msgError = respuesta.getMensaje();
                    vecesIntentadoVerFoto = 0;
                } else {
                    verFoto(false);
                    vecesIntentadoVerFoto++;
                }
            }
        } else {
            msgError = getString(R.string.error_cargar_foto);
        }
        if (!msgError.isEmpty()) {
            Pantallas.goMostrarMensajeError(this, msgError);
        }
    }

    /**
     * Recibe el tipo de picking guardado del artículo
     * @param resultado resultado
     */
    private void validarSetTipoPicking(Object resultado) {
        String msgError = "";
        boolean hayError = false;
        // Id 1 means success: a confirmation sound, a toast, and a re-read of the article so the
        // new picking type shows. Any other reply, or a null result, plays the error sound and
        // opens the error screen.
        if (resultado != null) {
            Respuesta respuesta = (Respuesta) resultado;
            if (respuesta.getId() == 1) {
                msgError = getString(R.string.tipo_picking_guardado_correctamente);
            } else {
                msgError = respuesta.getMensaje();
                hayError = true;
            }
        } else {
            msgError = getString(R.string.error_guardar_tipo_picking_articulo);
            hayError = true;
        }
        if (!msgError.isEmpty()) {
            if (hayError) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, msgError);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), msgError, Toast.LENGTH_LONG).show();
                if (articulo != null) {
                    leer(articulo.getCodigo(), 1, false);
                }
            }
        }
    }

    /**
     * Recibe los datos del último picking del artículo
     * @param resultado resultado
     */
    private void validarDatosUltimoPicking(Object resultado) {
        String msgError = "";
        // An error is shown for a null result, a missing inner Respuesta or an id other than 1. A
        // successful reply with null datos shows nothing and reports no error.
        if (resultado != null) {
            DatosUltimoPickingRespuesta respuesta = (DatosUltimoPickingRespuesta) resultado;
            if (respuesta.getRespuesta() != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    if (respuesta.getDatos() != null) {
                        goVerUltimaVenta(respuesta.getDatos());
                    }
                } else {
                    msgError = respuesta.getRespuesta().getMensaje();
                }
            } else {
                msgError = getString(R.string.error_cargar_ultima_venta);
            }
        } else {
            msgError = getString(R.string.error_cargar_ultima_venta);
        }
        if (!msgError.isEmpty()) {
            Pantallas.goMostrarMensajeError(this, msgError);
        }
    }

    /**
     * Liberar los diálogos que se muestran
     */
    private void dismissDialogs() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Libera los diálogos al destruir la actividad
     */
    @Override
    public void onDestroy(){
        // Dismisses the shared progress dialog so it does not outlive the activity's window.
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * Recibe el id del tipo de picking seleccionado
     * @param idTipoPicking idTipoPicking
     */
    @Override
    public void onSetTipoPicking(long idTipoPicking) {
        // The picking type chosen in the fragment is saved at once for the current article.
        setTipoPicking(idTipoPicking);
    }

    /**
     * Recibe los resultados de lectura de las pistolas
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String codigo = intent.getStringExtra("value");
                    // A non-empty "value" extra is looked up as type 5; an empty or missing one may
                    // mean an enter key press from the scanner.
                    if (codigo != null && !codigo.isEmpty()) {
                        leer(codigo, 5, false);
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

    /**
     * Busca el artículo
     * @param data data
     */
    private void leer(final String data, final int tipoConsulta, boolean refrescarUbicaciones) {
        // The flag is stored before the lookup is posted, so rellenarConsultaArticulo sees it when
        // the reply arrives. Callers pass 1 for launch codes and re-reads, 5 for scanner reads,
        // and the spinner position for typed queries.
        this.refrescarUbicaciones = refrescarUbicaciones;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lookup runs through the inherited consultarArticulo on the UI thread, always
                // with 1 as its third argument here.
                consultarArticulo(data, tipoConsulta, 1);
            }
        });
        // The keyboard is hidden right after the lookup is posted, not after it completes.
        Comun.hideTeclado(getCurrentFocus(),this);
    }

    /**
     * Al volver atrás, limpia la consulta
     */
    @Override
    public void onAtras() {
        // Going back clears the labels and drops articulo, which disables article actions.
        clear();
    }

    /**
     * Recibimos los datos de las tareas asíncronas
     * @param nombreTarea Nombre tarea
     * @param resultado Resultado
     */
    @Override
    public void onAsyncTaskReturn(String nombreTarea, Object resultado) {
        // Task names map to indices. An unlisted name leaves -1, which matches no case, so its
        // result is ignored. The getUltimaUbicacionPicking task feeds the last-sale handler.
        int tarea = -1;
        switch (nombreTarea) {
            case "getArticuloById":
                tarea=0;
                break;
            case "getArticulos":
                tarea=1;
                break;
            case "getArticuloFoto":
                tarea=2;
                break;
            case "setTipoPicking":
                tarea=3;
                break;
            case "getUltimaUbicacionPicking":
                tarea=4;
                break;
        }

        switch (tarea) {
            case 0:
                // Lookup replies from getArticuloById and getArticulos go to the inherited
                // validarArticulo and validarArticulos.
                validarArticulo(resultado);
                break;
            case 1:
                validarArticulos(resultado);
                break;
            case 2:
                validarCargarFoto(resultado);
                break;
            case 3:
                validarSetTipoPicking(resultado);
                break;
            case 4:
                validarDatosUltimoPicking(resultado);
                break;
        }
    }

    /**
     * Flag para cargar el artículo
     */
    @Override
    public void onCargarArticulo(ArticuloConsulta consulta) {
        // Receives the loaded lookup reply; a null consulta leaves the screen unchanged.
        rellenarConsultaArticulo(consulta);
    }

    /**
     * Flag para el ok del diálogo de botones de consulta
     */
    @Override
    public void onOk() {

    }

}
