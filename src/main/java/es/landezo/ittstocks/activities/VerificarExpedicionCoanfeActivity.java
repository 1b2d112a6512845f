/*
 * Shows the lines of one container (SSCC) in an expedition and checks them off against a local
 * database as codes are scanned or typed, then reports the whole container as verified to a REST
 * service. loadActivity reads the expedition, container and third party from the intent, loads the
 * container's lines from the ExpedicionLineasEnviadas table into the list shared with the adapter,
 * and starts GetTicketTask to fetch the ticket that later REST calls send. Each scan or typed code
 * goes leer → confirmarLectura → leerArticulo, which sets lineaActual; verificarArticulo then
 * writes the new verified units to the database and reloads the list. Choosing "terminar" in the
 * menu asks for confirmation, and onSi runs VerificarContenedorTask, which on success sets
 * RESULT_OK and closes the screen.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.VerificarExpedicionAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ConexionBD;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.VerificarContenedor;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasEnviadas;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VerificarExpedicionCoanfeActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener, MensajeAtrasFragment.AtrasListener {
    /**
     * Gate checked by leer(): reads are dropped while it is false.
     */
    private boolean leer;
    /**
     * sscc and tercero start empty so the isEmpty check in verificarContenedor works when no
     * extras arrive; codigoLeido keeps the raw scanned string, which getUnidades needs after
     * leerArticulo has rewritten the code it matches on.
     */
    private String tercero = "", sscc = "", ticket, codigoLeido;
    /**
     * Stays 0 when the intent has no extras, and verificarContenedor then sends nothing.
     */
    private long idExpedicion;
    private ListView lv;
    private LinearLayout lytTercero;
    private TextView lblTercero, lblSSCC, lblArticulos, lblVerificados, lblVerifBien, lblVerifMal, lblArticulo;
    private EditText txtCantidad;
    private ImageButton btnCantidad;

    /**
     * The adapter holds this same instance, so clearLinea empties it in place rather than
     * replacing it; a new list would not be seen by the adapter.
     */
    private List<ExpedicionLineasEnviadas> lineas;
    /**
     * Line matched by the last lookup; null means nothing matched, and verificarArticulo then
     * reports the article as not in the container.
     */
    private ExpedicionLineasEnviadas lineaActual;
    private VerificarExpedicionAdapter adapter;

    /**
     * Request code checked in onActivityResult; a RESULT_OK for it closes this screen with
     * RESULT_OK too.
     */
    private final int TERMINAR_VERIF_REQ = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificar_expedicion_coanfe);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views and listeners are set up only when Comun.cargarCreate returns true, and
        // loadActivity must run first because it assigns btnCantidad and lv.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnCantidad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed quantity replaces the stored verified count for the selected line
                    // instead of adding to it.
                    verificarArticulo(false);
                }
            });
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Typed text takes the same path as a scan, so it selects the line and adds
                    // that code's units.
                    leer(txtConsulta.getText().toString());
                }
            });
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a row only selects its line (verificarLectura false); the quantity
                    // is then entered with btnCantidad.
                    selectLinea(position);
                }
            });
        }
    }

    /**
     * Assigns this screen's receiver to the inherited scanReceiver field, after passing the
     * destroy flag to the superclass.
     */
    private void initScanner(boolean destroy) {
        super.setDestroyBarcodes(destroy);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Run before each lookup so that a code with no match leaves no earlier line selected.
     */
    private void clearArticulo() {
        lineaActual = null;
        lblArticulo.setText("");
    }

    /**
     * Does nothing unless an expedition id above 0 and a container code are known; the id travels
     * as a string and is parsed back in the task.
     */
    private void verificarContenedor() {
        if (idExpedicion > 0 && !sscc.isEmpty()) {
            new VerificarContenedorTask().execute(String.valueOf(idExpedicion), sscc);
        }
    }

    @Override
    public void onSi() {
        verificarContenedor();
    }

    /**
     * Positions line up with lineas because the adapter shows that same list; the line's article
     * code is looked up without verifying.
     */
    private void selectLinea(int position) {
        if (lineas != null && !lineas.isEmpty()) {
            String codigo = lineas.get(position).getArticulo().getCodigo();
            leerArticulo(codigo, false);
        }
    }

    private void loadActivity() {
        lv = (ListView) findViewById(R.id.lvVerificarExpedicionLineas);
        lblSSCC = (TextView) findViewById(R.id.lblVerificarExpedicionSSCC);
        lblArticulos = (TextView) findViewById(R.id.lblVerificarExpedicionArticulos);
        lblVerificados = (TextView) findViewById(R.id.lblVerificarExpedicionVerif);
        lblTercero = (TextView) findViewById(R.id.lblVerificarExpedicionTercero);
        lytTercero = (LinearLayout) findViewById(R.id.lytVerificarExpedicionTercero);
        lblVerifBien = (TextView) findViewById(R.id.lblVerificarExpedicionVerifBien);
        lblVerifMal = (TextView) findViewById(R.id.lblVerificarExpedicionVerifMal);
        lblArticulo = (TextView) findViewById(R.id.lblVerificarExpedicionArticulo);
        txtCantidad = (EditText) findViewById(R.id.txtVerificarExpedicionIntroducir);
        btnCantidad = (ImageButton) findViewById(R.id.btnVerificarExpedicionAddCantidad);

        // The list is created before the adapter so both share one instance for the life of the
        // screen.
        lineas = new ArrayList<>();
        adapter = new VerificarExpedicionAdapter(getApplicationContext(), lineas, false);
        lv.setAdapter(adapter);

        leer = true;
        ticket = "";

        initScanner(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras leave the defaults of the field declarations in place.
            tercero = extras.getString("tercero");
            sscc = extras.getString("sscc");
            idExpedicion = extras.getLong("idExpedicion");
        }
        lblTercero.setText(tercero);
        lblSSCC.setText(sscc);

        // Whether the third-party row is shown is taken from a global flag, not from the data.
        lytTercero.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        // Lines are loaded from the local database right away; the ticket arrives later,
        // asynchronously, and only the container task uses it.
        cargarLineasFromPalet(sscc);

        GetTicketTask t = new GetTicketTask();
        t.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows reads again after goVerDetalle turned them off and the detail screen was closed.
        leer = true;
    }

    private void goVerPalets() {
        Comun.goAtras(this, getString(R.string.desea_ver_contenedores_expedicion));
    }

    private void goVerDetalle() {
        // Only the third party shown on screen is passed to the detail screen.
        Intent i = new Intent(this, VerificarExpedicionCoanfeDetalleActivity.class);
        i.putExtra("tercero", lblTercero.getText().toString());
        // Turned off before starting the detail screen, so scans made there are not applied to
        // this container.
        leer = false;
        startActivity(i);
    }

    /**
     * Asks the service for a session ticket with no ticket of its own (null); a reply with id 1
     * counts as success, and the ticket becomes Comun.idPDA followed by the reply message, e.g.
     * device "07" and message "123" give "07123". Any other id or a null reply plays the error
     * sound and shows the message, leaving the previous ticket unchanged.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {
        @Override
        protected void onPreExecute() {}

        @Override
        protected Respuesta doInBackground(Void... voids) {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(),
                    Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta r) {
            String error = "";

            if (r != null) {
                if (r.getId() == 1) {
                    ticket = Comun.idPDA + r.getMensaje();
                } else {
                    error = r.getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_ticket);
            }
            if (!error.equals("")) {
                Comun.sonidoError(VerificarExpedicionCoanfeActivity.this);
                Pantallas.goMostrarMensajeError(VerificarExpedicionCoanfeActivity.this, error);
            }
        }
    }

    /**
     * Resets the list in place and empties the labels and the quantity field before a reload.
     */
    private void clearLinea() {
        if (lineas == null) {
            lineas = new ArrayList<>();
        } else {
            lineas.clear();
        }

        lblArticulos.setText("");
        lblVerificados.setText("");
        lblSSCC.setText("");

        txtCantidad.setText("");
    }

    // Escapes single quotes so the value can be placed inside an SQL string literal
    private static String sqlEscape(String valor) {
        // For example O'Neil becomes O''Neil; null stays null.
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Rebuilds lineas from every row for the container, adding each article's associated barcodes
     * from a second query, and recounts the totals. Example: three rows, two verified with 10 of
     * 10 and 10 of 8 units, give articulos 3, verificados 2, bien 1, mal 1. With no rows it plays
     * the error sound and shows a toast, and the list stays empty.
     */
    private void cargarLineasFromPalet(String sscc) {
        clearLinea();

        ConexionBD bd = new ConexionBD(getApplicationContext());
        bd.openDataBase(true);

        Cursor c = bd.ejecutarConsulta("SELECT * FROM ExpedicionLineasEnviadas WHERE sscc = '" + sqlEscape(sscc) + "'");
        if (c.getCount() > 0) {
            int articulos = 0, bien = 0, mal = 0, verificados = 0;
            if (c.moveToFirst()) {
                do {
                    ExpedicionLineasEnviadas l = new ExpedicionLineasEnviadas();
                    String codigo_sscc = c.getString(c.getColumnIndex("sscc"));
                    String idArticulo = c.getString(c.getColumnIndex("idArticulo"));
                    String referencia = c.getString(c.getColumnIndex("referencia"));
                    String codBarras = c.getString(c.getColumnIndex("codBarras"));
                    String descripcion = c.getString(c.getColumnIndex("descripcion"));
                    String unidad = c.getString(c.getColumnIndex("nombreUnidad"));
                    String lote = c.getString(c.getColumnIndex("lote"));
                    String caducidad = c.getString(c.getColumnIndex("fechaCaducidad"));
                    double uds = c.getDouble(c.getColumnIndex("unidades"));
                    double uds_verif = c.getDouble(c.getColumnIndex("unidadesVerificadas"));
                    // The verified flag is stored as an integer, and only the value 1 counts as
                    // verified.
                    boolean verificado = c.getInt(c.getColumnIndex("verificado")) ==  1;

                    Articulo articulo = new Articulo();
                    articulo.setCodigo(idArticulo);
                    articulo.setReferencia(referencia);
                    articulo.setCodigoBarras(codBarras);
                    articulo.setDescripcion(descripcion);
                    articulo.setNombreUnidad(unidad);
                    
                    //Obtenemos los códigos de barras asociados al artículo
                    Cursor ca = bd.ejecutarConsulta("SELECT * FROM CodigoBarrasAsociados WHERE idArticulo = '" + sqlEscape(idArticulo) + "'");
                    if(ca.moveToFirst()) {
                        do {
                            CodigoBarras codigoBarras = new CodigoBarras();
                            String codigo = ca.getString(ca.getColumnIndex("codigoBarras"));
                            // Units per associated barcode are read as an int and widened to long.
                            long unidades = ca.getInt(ca.getColumnIndex("unidades"));

                            codigoBarras.setCodigo(codigo);
                            codigoBarras.setUnidades(unidades);

                            articulo.getCodigoBarrasAsociado().add(codigoBarras);
                        } while (ca.moveToNext());
                    }
                    // Each inner cursor is closed within its own row's pass, so only one stays
                    // open at a time.
                    ca.close();

                    l.setSscc(codigo_sscc);
                    l.setLote(lote);
                    l.setFechaCaducidad(caducidad);
                    l.setUnidades(uds);
                    l.setUnidadesVerificadas(uds_verif);
                    l.setVerificado(verificado);
                    l.setArticulo(articulo);

                    lineas.add(l);

                    articulos++;
                    if (l.isVerificado()) {
                        // Only an exact match of units and verified units counts as correct; both
                        // shortfall and excess count as wrong, e.g. 10 units with 12 verified
                        // gives -2 and is counted as wrong.
                        if (l.getUnidades() - l.getUnidadesVerificadas() == 0) {
                            bien++;
                        } else {
                            mal++;
                        }
                        verificados++;
                    }
                } while (c.moveToNext());
            }

            lblSSCC.setText(sscc);
            lblArticulos.setText(String.valueOf(articulos));
            lblVerificados.setText(String.valueOf(verificados));
            lblVerifBien.setText(String.valueOf(bien));
            lblVerifMal.setText(String.valueOf(mal));

            // Needed because the list was changed in place under the adapter.
            adapter.notifyDataSetChanged();
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), getString(R.string.palet_articulo_no_incluido_expedicion), Toast.LENGTH_LONG).show();
        }
        // Cursor and database are closed on both branches.
        c.close();
        bd.close();
    }

    /**
     * Gets how many units one read of codigoLeido stands for. An EAN-128 code is first resolved
     * with seleccionaValoresEan; if that gives 0 or the code is not EAN-128, the raw code and its
     * DUN-14 to EAN-13 form are compared with the article's associated barcodes and the first
     * match's units are taken, e.g. 12 for a box code. Anything else counts as 1, so a known line
     * never gets 0.
     */
    private double getUnidades() {
        double u = 0;

        if (lineaActual != null) {
            if (es.landezo.ittstocks.entities.CodigoBarras.esEan128(codigoLeido)) {
                TEAN128 ean128 = es.landezo.ittstocks.entities.CodigoBarras.analizaCodigoBarras(codigoLeido, true);
                if (ean128 != null) {
                    u = es.landezo.ittstocks.entities.CodigoBarras.seleccionaValoresEan(ean128, lineaActual.getArticulo());
                } else {
                    // The error is shown, but the method still continues and can end by returning
                    // 1.
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_barras_incorrecto));
                    u = 0;
                }
            }

            if (u == 0) {
                // The converted form is compared only when it is not empty.
                String dun = es.landezo.ittstocks.entities.CodigoBarras.dun14ToEan13(codigoLeido);
                for (CodigoBarras codigoBarras : lineaActual.getArticulo().getCodigoBarrasAsociado()) {
                    if (codigoLeido.equalsIgnoreCase(codigoBarras.getCodigo()) || (!dun.isEmpty() && dun.equalsIgnoreCase(codigoBarras.getCodigo()))) {
                        u = codigoBarras.getUnidades();
                        break;
                    }
                }
            }

            if (u == 0) {
                u = 1;
            }
        }
        return u;
    }

    /**
     * The scan path: select the line and verify it in one step, then hide the keyboard.
     */
    private void confirmarLectura(String codigo) {
        leerArticulo(codigo, true);

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * codigoLeido keeps the full scanned string before any EAN-128 rewrite, because getUnidades
     * reads the quantity from it. An EAN-128 code is replaced by its embedded barcode, or else by
     * its article code, before matching. With an empty list nothing is matched and no message is
     * shown; when verificarLectura is true, verification runs even with no match, so the user is
     * told the article is not in the container.
     */
    private void leerArticulo(String codigo, boolean verificarLectura) {
        codigoLeido = codigo;
        clearArticulo();

        String aviso = "";

        if (lineas != null && !lineas.isEmpty()) {
            if (es.landezo.ittstocks.entities.CodigoBarras.esEan128(codigo)) {
                TEAN128 ean128 = es.landezo.ittstocks.entities.CodigoBarras.analizaCodigoBarras(codigo, true);
                if (ean128 != null) {
                    if (ean128.tieneCodigoBarras()) {
                        codigo = ean128.getCodigoBarras();
                    } else if (!ean128.getCodigoArticulo().isEmpty()) {
                        codigo = ean128.getCodigoArticulo();
                    }
                } else {
                    // An unreadable EAN-128 code is still matched as-is; the warning is shown at
                    // the end.
                    aviso = getString(R.string.codigo_de_barras_incorrecto);
                    Comun.sonidoError(this);
                }
            }

            // A line matches on article code, main barcode, or any associated barcode, all
            // case-insensitive. The outer loop stops at the first match, direct or on an
            // associated barcode.
            for (ExpedicionLineasEnviadas l : lineas) {
                if (l.getArticulo().getCodigo().equalsIgnoreCase(codigo) || l.getArticulo().getCodigoBarras().equalsIgnoreCase(codigo)) {
                    lineaActual = l;
                    break;
                } else {
                    for (CodigoBarras codigoBarras : l.getArticulo().getCodigoBarrasAsociado()) {
                        if (codigoBarras.getCodigo().equalsIgnoreCase(codigo)) {
                            lineaActual = l;
                            break;
                        }
                    }
                    if (lineaActual != null) {
                        break;
                    }
                }
            }
            if (lineaActual != null) {
                lblArticulo.setText(lineaActual.getArticulo().getDescripcion());
            }

            if (verificarLectura) {
                verificarArticulo(true);
            }
        }
        if (!aviso.isEmpty()) {
            Pantallas.goMostrarMensajeError(this, aviso);
        }
    }

    /**
     * Works out the new verified count for lineaActual, stores it and reloads the lines. A scan
     * adds getUnidades to the current count; a typed quantity must be present and parse as a
     * double. Errors and a missing line go to the error sound and message, and the correct sound
     * plays only once verified units equal the line's units exactly, so a partial count stays
     * silent.
     */
    private void verificarArticulo(boolean esLectura) {
        String error = "";

        if (lineaActual != null) {
            ConexionBD bd = new ConexionBD(getApplicationContext());
            bd.openDataBase(false);

            double unidades = 0;
            // A scan adds the code's units to the stored verified count. A typed quantity replaces
            // the count rather than adding to it, e.g. 5 already verified and typing 3 gives 3.
            if (esLectura) {
                // BigDecimal keeps decimal sums exact, e.g. 0.1 already verified plus 0.2 gives
                // 0.3 rather than 0.30000000000000004.
                unidades = BigDecimal.valueOf(lineaActual.getUnidadesVerificadas())
                        .add(BigDecimal.valueOf(getUnidades())).doubleValue();
            } else {
                if (!txtCantidad.getText().toString().isEmpty()) {
                    try {
                        unidades = Double.parseDouble(txtCantidad.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        error = getString(R.string.cantidad_no_valida);
                    }
                } else {
                    error = getString(R.string.introduzca_cantidad);
                }
            }
            if (error.isEmpty()) {
                // The double is written into the SQL as text, e.g. 3 becomes 3.0; the row is
                // chosen by container and article code.
                String sql = "UPDATE ExpedicionLineasEnviadas SET verificado = 1, unidadesVerificadas = " + unidades + " WHERE " +
                        "sscc = '" + sqlEscape(lineaActual.getSscc()) + "' AND idArticulo = '" + sqlEscape(lineaActual.getArticulo().getCodigo()) + "'";

                // A return of 0 from ejecutaSentencia is treated as success.
                boolean actualizacion = bd.ejecutaSentencia(sql) == 0;
                if (actualizacion) {
                    // The reload below replaces every object in lineas, but lineaActual still
                    // points at the old one; updating it here keeps the completion check further
                    // down correct.
                    lineaActual.setUnidadesVerificadas(unidades);

                    cargarLineasFromPalet(lineaActual.getSscc());
                }
            }
            bd.close();
        } else {
            error = getString(R.string.articulo_no_incluido_palet);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        } else {
            if (lineaActual != null && lineaActual.getUnidades() - lineaActual.getUnidadesVerificadas() == 0) {
                Comun.sonidoCorrecto(this);
            }
        }

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void leer(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads are dropped while leer is false. It is set false when opening the detail
                // screen, and set back to true when this screen resumes.
                if (leer) {
                    confirmarLectura(data);
                }
            }
        });
    }

    /**
     * Empties both input fields after a hardware scan, used only for device models that need it.
     */
    private void limpiarInputs() {
        txtCantidad.setText("");
        txtConsulta.setText("");
    }

    /**
     * An Enter from the scanner counts as a read only while the search field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Passes a successful result from the requested screen back to this screen's caller and closes
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TERMINAR_VERIF_REQ:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same confirmation as goVerPalets; a confirmed answer arrives at onAtras, which closes
        // this screen.
        Comun.goAtras(this, getString(R.string.desea_ver_contenedores_expedicion));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    /**
     * The generic item's view is registered for the context menu each time the menu is used, and
     * the long press is removed, so the actions open only from this menu item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        View v = findViewById(R.id.itemGenerico);

        registerForContextMenu(v);

        Comun.eliminarLongPress(v);

        int id = item.getItemId();

        if (id == R.id.itemGenerico) {
            v.showContextMenu();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_verificar_expedicion, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();

        // "terminar" only asks for confirmation; the container is reported from onSi once the user
        // says yes.
        switch (id) {
            case R.id.terminar:
                Comun.mensajeSimpleSi(this, getString(R.string.desea_terminar_verificacion_contenedor));
                return true;
            case R.id.verPalets:
                goVerPalets();
                return true;
            case R.id.detalleExpedicion:
                goVerDetalle();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onAtras() {
        // Closes without calling setResult, so the caller gets the default cancelled result.
        finish();
    }

    /**
     * Reports the container as verified for the expedition, sending the ticket, with desactivar
     * set to 0. A reply with id 1 plays the correct sound, shows a toast, sets RESULT_OK and
     * closes the screen; any other reply shows the server message with the error sound and asks
     * for a fresh ticket; a null reply shows a generic error.
     */
    private class VerificarContenedorTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // The dialog is only shown while the activity is not finishing.
            dialog = Comun.rellenaDialog(VerificarExpedicionCoanfeActivity.this, dialog, getString(R.string.verificando_contenedor));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            VerificarContenedor v = new VerificarContenedor();
            v.setIdExpedicion(Long.valueOf(strings[0]));
            v.setDesactivar(0);
            v.setSscc(strings[1]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.setExpedicionSSCCVerificado(), Comun.usuario, Comun.password, ticket, v, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta r) {
            String error = "";
            boolean error_sonido = false;

            if (r != null) {
                if (r.getId() == 1) {
                    Comun.sonidoCorrecto(VerificarExpedicionCoanfeActivity.this);
                    // The success text uses the error variable too, but error_sonido stays false,
                    // so it appears as a toast and not as an error screen.
                    error = getString(R.string.contenedor_verificado_correctamente);
                    setResult((RESULT_OK));
                    finish();
                } else {
                    error = r.getMensaje();
                    error_sonido = true;

                    // A new ticket is requested so the next attempt does not reuse the one that
                    // failed.
                    new GetTicketTask().execute();
                }
            } else {
                error = getString(R.string.error_verificar_contenedor);
                error_sonido = true;
            }
            if (!error.isEmpty()) {
                if (error_sonido) {
                    Comun.sonidoError(VerificarExpedicionCoanfeActivity.this);
                    Pantallas.goMostrarMensajeError(VerificarExpedicionCoanfeActivity.this, error);
                } else {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }
            }
            // The dialog is dismissed on every outcome, including after finish().
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Handles scanner broadcasts with the SCANRESULT action: a non-empty value is read as a code,
     * and an enter extra of "1" acts like pressing Enter in the search field.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.getAction() != null) && (intent.getAction().equals("android.intent.action.SCANRESULT"))) {
                final String value = intent.getStringExtra("value");
                // getStringExtra returns null when the extra is missing, so a broadcast without
                // "value" is handled like an empty value.
                if (value != null && !value.isEmpty()) {
                    leer(value);
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    String enter = intent.getStringExtra("enter");
                    if (enter != null) {
                        if (enter.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }
}
