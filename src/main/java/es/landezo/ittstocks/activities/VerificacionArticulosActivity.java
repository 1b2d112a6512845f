/*
 * Drives a screen for checking and correcting a warehouse article's data. A code that is scanned
 * or typed is passed to the inherited consultarArticulo, and the article comes back through
 * onCargarArticulo to fill the labels and the editable dimension and weight fields. The user can
 * pull a weight from the scale chosen in the spinner into either weight field, then confirm to
 * send the edited article to the server through Llamadas. Replies from both server calls come back
 * through onAsyncTaskReturn, routed by task name. The field articulo, null when nothing is loaded,
 * controls verifying, the photo actions, the menu items and the back button, and each call reuses
 * the one progress dialog.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.BasculasAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.ArticuloConsultaBotonesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ArticuloFoto;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.BasculaDatosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.io.File;
import java.io.FileInputStream;
import java.util.GregorianCalendar;

import lr.utiles.Cadenas;
import lr.utiles.Matematicas;

/**
 * Implements the dialog, async-task and article-lookup listener interfaces so that each of those
 * components reports back into this activity.
 */
public class VerificacionArticulosActivity extends BusquedaTiposActivity implements MensajeAtrasFragment.AtrasListener,
        MensajeSimpleSiFragment.MensajeFragmentSiListener, ArticuloConsultaBotonesFragment.OkListener,
        EjecucionAsyncTask.AsyncTaskListener, BusquedaTiposActivity.CargarArticuloListener {
    /**
     * One progress dialog shared by the scale read and the verify call. Comun.rellenaDialog
     * creates it the first time, later calls only change its message, and onDestroy dismisses it.
     */
    private ProgressDialog dialog;
    private Llamadas llamadas;
    /**
     * The article on screen, or null when none is loaded. It is replaced only by a non-null lookup
     * result and reset by clear().
     */
    private Articulo articulo;
    private RelativeLayout lytInfo;
    private Button btnVerificar;
    /**
     * Request codes that let onActivityResult tell the three child screens apart, so they must
     * stay distinct.
     */
    private final int ADD_CODIGO_BARRAS_REQ = 10;
    private final int VER_ASOCIADOS_REQ = 100;
    private final int CAMERA_PIC_REQUEST = 1000;
    /**
     * Full path of the file the camera app is asked to write. Set by goCamera and reset to null by
     * eliminarFotos.
     */
    private String nombreArchivo;
    private ImageButton btnPesoBruto, btnPesoNeto;
    private TextView lblCodigo, lblReferencia, lblCodBarras, lblDescripcion,
            lblLotes, lblCaducidad, lblPesoVariable;
    private EditText txtPesoBruto, txtAlto, txtAncho, txtLargo, txtPesoNeto;
    private Spinner spBasculas;
    /**
     * opcionPeso picks which field a scale reading fills: 1 is gross and 2 is net. numBascula
     * holds the numeric code of the selected scale.
     */
    private int opcionPeso, numBascula;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verificacion_articulos);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views are looked up and listeners wired only when Comun.cargarCreate returns true.
        // Otherwise every view field stays null.
        if (Comun.cargarCreate(this)) {
            // Must run before the listeners below are set, because it assigns the button and
            // spinner fields they use.
            loadActivity();

            btnPesoBruto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cargarPeso(1);
                }
            });

            btnPesoNeto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cargarPeso(2);
                }
            });

            spBasculas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectBascula((Tabla) parent.getAdapter().getItem(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A manual query passes the spinner position as the lookup type. The scanner
                    // instead always uses type 5.
                    leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
                }
            });

            btnVerificar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doVerificar();
                }
            });
        }
    }

    /**
     * Hands the Llamadas instance and this listener to the base class and creates the receiver for
     * scanner broadcasts. The flag is passed to setDestroyBarcodes.
     */
    private void initScanner(boolean destruir) {
        setLlamadas(llamadas);
        setDestroyBarcodes(destruir);
        setListener(this);
        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity() {
        lytInfo = (RelativeLayout) findViewById(R.id.lytVerificacionInfo);
        btnVerificar = (Button) findViewById(R.id.btnVerificacionVerificar);
        btnPesoBruto = (ImageButton) findViewById(R.id.btnVerificacionPesoBruto);
        btnPesoNeto = (ImageButton) findViewById(R.id.btnVerificacionPesoNeto);

        lblCodigo = (TextView) findViewById(R.id.lblVerificacionCodigo);
        lblReferencia = (TextView) findViewById(R.id.lblVerificacionReferencia);
        lblCodBarras = (TextView) findViewById(R.id.lblVerificacionCodBarras);
        lblDescripcion = (TextView) findViewById(R.id.lblVerificacionDescripcion);
        lblLotes = (TextView) findViewById(R.id.lblVerificacionLotes);
        lblCaducidad = (TextView) findViewById(R.id.lblVerificacionCaducidad);
        lblPesoVariable = (TextView) findViewById(R.id.lblVerificacionPesoVariable);

        txtAlto = (EditText) findViewById(R.id.txtVerificacionAlto);
        txtAncho = (EditText) findViewById(R.id.txtVerificacionAncho);
        txtLargo = (EditText) findViewById(R.id.txtVerificacionLargo);
        txtPesoBruto = (EditText) findViewById(R.id.txtVerificacionPesoBruto);
        txtPesoNeto = (EditText) findViewById(R.id.txtVerificacionPesoNeto);

        spBasculas = (Spinner) findViewById(R.id.spVerificacionBasculas);

        // Created before initScanner, because initScanner passes it to the base class.
        llamadas = new Llamadas(this, this);

        initScanner(false);

        spBasculas.setAdapter(new BasculasAdapter(getApplicationContext(), Comun.basculas));

        // Preselects the scale whose code equals the user's configured scale number as text. For
        // example, user scale 3 selects the first row with code "3". With no match the spinner
        // keeps its default position.
        int i = 0;
        for (Tabla t : Comun.basculas) {
            if (t.getCodigo().equals(String.valueOf(Comun.datos.getUsuario().getBascula()))) {
                spBasculas.setSelection(i);
                break;
            }

            i++;
        }

        // Removes photos left in the photo directory so each session starts empty.
        eliminarFotos();
    }

    private void confirmarLectura(final String cod, final int tipo) {
        consultarArticulo(cod, tipo, 0);
    }

    /**
     * Runs the lookup through runOnUiThread so that callers on any thread end on the UI thread.
     * confirmarLectura always passes 0 as the third argument.
     */
    private void leer(final String cod, final int tipo) {
        runOnUiThread(new Runnable() {
            public void run() {
                confirmarLectura(cod, tipo);
            }
        });
    }

    /**
     * A null article is ignored, so the screen and the current article stay as they were.
     */
    private void rellenarDatosArticulo(Articulo articulo) {
        if (articulo != null) {
            this.articulo = articulo;

            this.lblCodigo.setText(this.articulo.getCodigo());
            this.lblReferencia.setText(this.articulo.getReferencia());
            this.lblCodBarras.setText(this.articulo.getCodigoBarras());
            this.lblDescripcion.setText(this.articulo.getDescripcion());
            // A lot-control flag of 0 shows a red NO, and any other value shows a green SI. Expiry
            // control below follows the same rule.
            this.lblLotes.setTextColor(this.articulo.getControlLote() == 0 ? Color.RED : Color.parseColor("#2E8B57"));
            this.lblLotes.setText((this.articulo.getControlLote() == 0 ? getString(R.string.no) : getString(R.string.si)).toUpperCase());
            this.lblCaducidad.setTextColor(this.articulo.getControlCaducidad() == 0 ? Color.RED : Color.parseColor("#2E8B57"));
            this.lblCaducidad.setText((this.articulo.getControlCaducidad() == 0 ? getString(R.string.no) : getString(R.string.si)).toUpperCase());
            // Inverted on purpose: pesoFijo 0 means the weight is variable, so it shows a green
            // SI, and any other value shows a red NO.
            this.lblPesoVariable.setTextColor(this.articulo.getPesoFijo() == 0 ? Color.parseColor("#2E8B57") : Color.RED);
            this.lblPesoVariable.setText((this.articulo.getPesoFijo() == 0 ? getString(R.string.si) : getString(R.string.no)).toUpperCase());

            this.txtAlto.setText(Comun.getNumeroFormateado(this.articulo.getAlto()));
            this.txtLargo.setText(Comun.getNumeroFormateado(this.articulo.getLargo()));
            this.txtAncho.setText(Comun.getNumeroFormateado(this.articulo.getAncho()));
            this.txtPesoBruto.setText(Comun.getNumeroFormateado(this.articulo.getPesoBruto()));
            this.txtPesoNeto.setText(Comun.getNumeroFormateado(this.articulo.getPesoNeto()));

            // The verify button and the info block appear only once an article is loaded.
            this.btnVerificar.setVisibility(View.VISIBLE);
            this.lytInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets every field, drops the current article and deletes any photos. Runs after a
     * successful verification and from onAtras.
     */
    private void clear() {
        this.lytInfo.setVisibility(View.GONE);
        this.btnVerificar.setVisibility(View.GONE);
        this.lblDescripcion.setText("");
        this.lblCodigo.setText("");
        this.lblReferencia.setText("");
        this.lblCodBarras.setText("");
        this.lblLotes.setText("");
        this.lblCaducidad.setText("");
        this.lblPesoVariable.setText("");
        this.txtAlto.setText("");
        this.txtLargo.setText("");
        this.txtAncho.setText("");
        this.txtPesoBruto.setText("");
        this.txtPesoNeto.setText("");
        this.articulo = null;

        eliminarFotos();
    }

    private void goVerificar() {
        // Any empty or unparseable field becomes 0. For example, a blank Alto sends 0, which also
        // makes the computed volume 0. The argument order (alto, largo, ancho) must match
        // verificarArticulo's parameters.
        this.verificarArticulo(Cadenas.parseDouble(this.txtAlto.getText().toString(), 0d),
                Cadenas.parseDouble(this.txtLargo.getText().toString(), 0d),
                Cadenas.parseDouble(this.txtAncho.getText().toString(), 0d),
                Cadenas.parseDouble(this.txtPesoBruto.getText().toString(), 0d),
                Cadenas.parseDouble(this.txtPesoNeto.getText().toString(), 0d));
    }

    /**
     * Dereferences articulo without a check, so it relies on the context menu disabling this item
     * while no article is loaded.
     */
    private void verAsociados() {
        Intent i = new Intent(this, VerificacionArticulosCodigoBarrasActivity.class);
        i.putExtra("idArticulo", articulo.getCodigo());
        startActivityForResult(i, VER_ASOCIADOS_REQ);
    }

    private void doVerificar() {
        // Only asks for confirmation. The actual send happens in onSi when the user accepts.
        MensajeSimpleSiFragment.newInstance(getString(R.string.verificacion_short),
                getString(R.string.desea_verificar_articulo)).show(getSupportFragmentManager(), "tagVerificarArticulo");
    }

    /**
     * Does nothing without a loaded article.
     */
    private void goCamera() {
        if (articulo != null) {
            // Old photos are deleted first, so after a capture the directory holds only the new
            // picture. That is the single-file case EnviarFotoTask looks for.
            eliminarFotos();

            try {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File dirFotos = getDirFotos();

                // If the directory cannot be created, a toast is shown and the camera is not
                // started.
                if (!dirFotos.exists()) {
                    boolean creado = dirFotos.mkdirs();
                    if (!creado) {
                        Toast.makeText(getApplicationContext(), R.string.no_puede_crear_directorio_fotos, Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                GregorianCalendar gc = new GregorianCalendar();
                long timeMills = gc.getTimeInMillis();
                // The file name is the current time in milliseconds, for example
                // ITTStocks/1700000000000.jpg under external storage.
                nombreArchivo = dirFotos.getPath() + File.separator + timeMills + ".jpg";
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(nombreArchivo)));
                startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.no_existe_aplicacion_camara), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Deletes every entry in the photo directory. listFiles returns null when the directory does
     * not exist, and then nothing is deleted.
     */
    private void eliminarFotos() {
        nombreArchivo = null;

        File[] files = getDirFotos().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Photo folder named ITTStocks at the root of external storage, used by capture, cleanup and
     * upload.
     */
    private File getDirFotos() {
        File root = Environment.getExternalStorageDirectory();
        return new File(root, "ITTStocks");
    }

    private void limpiarInputs() {
        this.txtConsulta.setText("");
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the scanner's result action. A non-empty "value" extra is a scanned
            // code and is looked up with type 5.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                final String scanCode = intent.getStringExtra("value");

                if (scanCode != null && !scanCode.isEmpty()) {
                    leer(scanCode, 5);

                    // On PDA models where ModeloPDA.isControlEAN is true, the query text box is
                    // also cleared after a scan.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    // A broadcast with no code but with extra "enter" equal to "1" acts as an
                    // Enter key press.
                    String enter = intent.getStringExtra("enter");

                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }

    private void pulsarEnter() {
        // Enter triggers a lookup only when the query field has focus, using the same arguments as
        // the search button.
        if (this.txtConsulta.isFocused()) {
            leer(this.txtConsulta.getText().toString(), this.spConsulta.getSelectedItemPosition());
        }
    }

    /**
     * Records the target field before the asynchronous scale request. The reading arrives later in
     * getPeso through validarDatosBascula.
     */
    private void cargarPeso(int opcionPeso) {
        this.opcionPeso = opcionPeso;
        cargarDatosBascula();
    }

    private void selectBascula(Tabla linea) {
        if (linea != null) {
            // A scale code that is not numeric becomes scale 0.
            numBascula = Cadenas.parseInteger(linea.getCodigo(), 0);
        }
    }

    private void cargarDatosBascula() {
        // No request is sent while numBascula is -1.
        if (numBascula != -1) {
            if (this.dialog == null) {
                this.dialog = Comun.rellenaDialog(this, this.dialog, getString(R.string.obteniendo_datos_bascula));
            } else {
                this.dialog.setMessage(getString(R.string.obteniendo_datos_bascula));
            }

            this.llamadas.getBasculaDatos(this.numBascula, this.dialog);
        }
    }

    private void validarDatosBascula(Object obj) {
        // An empty error string means success. Any failure fills it and shows an error screen with
        // an error sound.
        String error = "";

        if (obj != null) {
            BasculaDatosRespuesta resp = (BasculaDatosRespuesta) obj;

            if (resp.getRespuesta() != null) {
                // Only reply id 1 is a success. A successful reply with no scale data changes
                // nothing and shows no message.
                if (resp.getRespuesta().getId() == 1) {
                    if (resp.getBasculaDatos() != null) {
                        getPeso(resp.getBasculaDatos().getPeso());
                    }
                } else {
                    error = resp.getRespuesta().getMensaje();
                    // The server's message is preferred, with the generic scale error as fallback
                    // when it is null.
                    if (error == null) {
                        error = getString(R.string.error_obtener_datos_bascula);
                    }
                }
            } else {
                error = getString(R.string.error_obtener_datos_bascula);
            }
        } else {
            error = getString(R.string.error_obtener_datos_bascula);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    private void verificarArticulo(double alto, double largo, double ancho, double pesoBruto, double pesoNeto) {
        if (this.articulo != null) {
            if (this.dialog == null) {
                this.dialog = Comun.rellenaDialog(this, this.dialog, getString(R.string.verificando_articulo));
            } else {
                this.dialog.setMessage(getString(R.string.verificando_articulo));
            }

            // Volume is the product of the three dimensions rounded to 4 decimals. For example,
            // 0.25 × 0.4 × 0.3 evaluates to 0.030000000000000002, which rounds to 0.03.
            final double vol = Matematicas.redondea(alto * largo * ancho, 4);

            // The loaded article is changed in place before sending, so if the call fails it still
            // holds the edited values.
            this.articulo.setAlto(alto);
            this.articulo.setLargo(largo);
            this.articulo.setAncho(ancho);
            this.articulo.setPesoBruto(pesoBruto);
            this.articulo.setPesoNeto(pesoNeto);
            this.articulo.setVolumenBruto(vol);

            this.llamadas.verificarArticulo(this.articulo, this.dialog);
        }
    }

    private void validarVerificarArticulo(Object obj) {
        String msg = "";
        boolean error = false;

        if (obj != null) {
            Respuesta resp = (Respuesta) obj;

            // Reply id 1 is success: correct sound, toast, then clear(). Any other id, or no
            // reply, is an error.
            if (resp.getId() == 1) {
                msg = getString(R.string.articulo_verificado_correctamente);
            } else {
                msg = resp.getMensaje();
                // The server's message is used when present, otherwise the generic verification
                // error. A reply with an empty message shows nothing.
                if (msg == null) {
                    msg = getString(R.string.error_verificar_articulo);
                }
                error = true;
            }
        } else {
            msg = getString(R.string.error_verificar_articulo);
            error = true;
        }

        // On an error with no server message, the generic verification error text is shown.
        if (!msg.isEmpty()) {
            if (error) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, msg);
            } else {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                clear();
            }
        }
    }

    private void getPeso(double peso) {

        // Para COANFE el peso leído se reparte entre el mínimo de compras del artículo
        if (this.articulo != null && Comun.cliente.equalsIgnoreCase("COANFE")) {
            // Divides only when the flag is 1 and both the minimum and the reading are positive,
            // which also rules out division by zero. For example, a reading of 12 with a minimum
            // of 4 becomes 3.
            if (this.articulo.getAjustarMinimoCompras() == 1 && this.articulo.getMinimoCompras() > 0 && peso > 0) {
                peso = peso / this.articulo.getMinimoCompras();
            }
        }

        // The reading goes through Comun.getPesoGramos and formatting into the field chosen by
        // opcionPeso. Any value other than 1 or 2, such as the initial 0, updates no field.
        switch (opcionPeso) {
            case 1:
                txtPesoBruto.setText(Comun.getNumeroFormateado(Comun.getPesoGramos(peso)));
                break;

            case 2:
                txtPesoNeto.setText(Comun.getNumeroFormateado(Comun.getPesoGramos(peso)));
                break;
        }
    }

    private void cargarArticulo(ArticuloConsulta articuloConsulta) {
        // A null lookup result is ignored. A non-null one is passed on, even if its inner article
        // is null, and rellenarDatosArticulo then ignores it.
        if (articuloConsulta != null) {
            rellenarDatosArticulo(articuloConsulta.getArticulo());
        }
    }

    private void dismissDialogs() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Registers the generic toolbar item's view for a context menu and removes its long press,
        // so the menu opens only through this tap.
        View v = findViewById(R.id.itemGenerico);
        registerForContextMenu(v);
        Comun.eliminarLongPress(v);

        int id = item.getItemId();

        switch (id) {
            case R.id.itemGenerico:
                v.showContextMenu();
                return true;
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_verificacion_articulos, menu);

        // Adding a barcode needs a code shown on screen, and viewing associated codes needs a
        // loaded article. Otherwise those items are disabled.
        if (this.lblCodigo.getText().toString().isEmpty()) {
            menu.findItem(R.id.addCodigoBarras).setEnabled(false);
        }

        if (articulo == null) {
            menu.findItem(R.id.verAsociados).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.addCodigoBarras:
                if (articulo != null) {
                    // Opens the add-barcode screen with an empty initial code. The result comes
                    // back under ADD_CODIGO_BARRAS_REQ.
                    Pantallas.goAddCodigoBarras(articulo, "", ADD_CODIGO_BARRAS_REQ, this);
                }

                return true;

            case R.id.verAsociados:
                verAsociados();
                return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // With an article loaded, back goes through Comun.goAtras instead of closing the screen.
        // The onAtras callback clears the screen.
        if (articulo != null) {
            Comun.goAtras(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared progress dialog so it is not left showing over a destroyed
        // activity.
        dismissDialogs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A capture that is cancelled or fails deletes the file the camera was told to write,
        // using the stored nombreArchivo.
        if (requestCode == CAMERA_PIC_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getApplicationContext(), getString(R.string.foto_guardada), Toast.LENGTH_LONG).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_guardado_foto), Toast.LENGTH_LONG).show();
                new File(nombreArchivo).delete();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error_guardar_foto), Toast.LENGTH_LONG).show();
                new File(nombreArchivo).delete();
            }
        }

        // After a barcode is added or the associated codes change, the same article is looked up
        // again with type 1 to refresh the screen.
        if (requestCode == ADD_CODIGO_BARRAS_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                if (this.articulo != null) {
                    consultarArticulo(this.articulo.getCodigo(), 1, 0);
                }
            }
        }

        if (requestCode == VER_ASOCIADOS_REQ) {
            if (resultCode == Activity.RESULT_OK) {
                if (this.articulo != null) {
                    consultarArticulo(this.articulo.getCodigo(), 1, 0);
                }
            }
        }
    }

    @Override
    public void onAtras() {
        clear();
    }

    @Override
    public void onSi() {
        goVerificar();
    }

    @Override
    public void onAsyncTaskReturn(String nameTask, Object result) {
        // The task names must match the names the asynchronous calls report. The article lookups
        // go to the inherited validarArticulo and validarArticulos.
        switch (nameTask) {
            case "getArticuloById":
                validarArticulo(result);
                break;

            case "getArticulos":
                validarArticulos(result);
                break;

            case "getBasculaDatos":
                validarDatosBascula(result);
                break;

            case "verificarArticulo":
                validarVerificarArticulo(result);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCargarArticulo(ArticuloConsulta articuloConsulta) {
        cargarArticulo(articuloConsulta);
    }

    @Override
    public void onOk() {

    }

    /**
     * Uploads the single photo in the photo directory for the article whose id is given as the
     * first parameter. It uses its own progress dialog, separate from the activity's.
     */
    private class EnviarFotoTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VerificacionArticulosActivity.this, dialog, getString(R.string.enviando_fotos));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            Respuesta r;
            ArticuloFoto af = new ArticuloFoto();
            af.setIdArticulo(params[0]);

            File[] array = getDirFotos().listFiles();
            Respuesta resp = new Respuesta();
            resp.setId(2);

            // The server is called only when exactly one file is present. Otherwise the preset
            // reply with id 2 is returned without a call.
            if (array != null && array.length == 1) {
                String base64 = null;
                for (File f : array) {
                    base64 = getCodigoBase64(f);
                }

                // If encoding fails, the photo field stays unset and the upload call is still
                // made.
                if (base64 != null) {
                    af.setCodigoFoto(base64);
                }

                r = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.uploadFotoArticulo(),
                        Comun.usuario, Comun.password, af, Respuesta.class);
            } else {
                r = resp;
            }

            return r;
        }

        @Override
        protected void onPostExecute(Respuesta r) {
            String msg = "";
            boolean error = false;

            if (r != null) {
                // Id 0 is an error carrying the server's message. Any other id counts as success:
                // correct sound and clear(). Id 1 reports a photo upload, id 2 a plain
                // verification, and any other id shows no toast.
                if (r.getId() == 0) {
                    msg = r.getMensaje();
                    error = true;
                } else {
                    Comun.sonidoCorrecto(VerificacionArticulosActivity.this);
                    clear();

                    switch (r.getId()) {
                        case 1:
                            msg = getString(R.string.articulo_verificado_con_foto);
                            break;

                        case 2:
                            msg = getString(R.string.articulo_verificado_correctamente);
                            break;

                        default:
                            break;
                    }
                }
            } else {
                // With no reply at all, the generic verification error is shown.
                msg = getString(R.string.error_verificar_articulo);
                error = true;
            }

            if (!msg.isEmpty()) {
                if (error) {
                    Comun.sonidoError(VerificacionArticulosActivity.this);
                    Pantallas.goMostrarMensajeError(VerificacionArticulosActivity.this, msg);
                } else {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Reads the whole file into a buffer sized by its length and encodes it with
         * Base64.DEFAULT, which adds line breaks. Returns null if reading fails.
         */
        private String getCodigoBase64(File f) {
            String base64 = null;

            try {
                FileInputStream fis = new FileInputStream(f);
                byte[] buf = new byte[(int) f.length()];
                fis.read(buf);
                fis.close();
                base64 = Base64.encodeToString(buf, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return base64;
        }
    }
}
