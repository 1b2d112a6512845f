/*
 * Runs the screen where an operator loads a warehouse hole, edits its multi-article and multi-lot
 * flags, typology, type and state, reserves or unreserves an article for it, and can name a new
 * hole to create and move the consulted article's lots into. Every scan or typed read goes through
 * leer. While huecoInicio is null the read is treated as a hole and fetched by GetHuecoTask; after
 * that, a hole read marks a new hole and any other read starts an article lookup, and a loaded
 * article arrives in onCargarArticulo. The context menu and the confirmation callbacks start
 * SetHuecoTask, AsignarQuitarArticuloReservadoTask and MoverMercanciaNuevoHuecoTask, which can
 * chain into each other. Most successful saves, moves and cancellations end in clearAll, which
 * resets the screen to wait for a hole read. The steps share their state through fields, mainly
 * huecoInicio, articuloConsultado, the fragmented location arrays and the spinner ids.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IdNombreSpinnerAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoNuevoHuecoMoverFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ArticuloHueco;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.MovimientoMasivo;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.DatosHuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoStockResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLineaReducida;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the dialog, back, async-task and article-loading listener interfaces so that
 * fragments, tasks and the inherited search code can call back into this activity.
 */
public class MantenimientoHuecoActivity extends BusquedaTiposActivity
        implements MensajeSimpleSiFragment.MensajeFragmentSiListener,
        MensajeSimpleSiNoFragment.MensajeFragmentSiNoListener,
        MensajeSimpleSiNoNuevoHuecoMoverFragment.MensajeFragmentSiNoNuevoHuecoMoverListener,
        MensajeAtrasFragment.AtrasListener, EjecucionAsyncTask.AsyncTaskListener,
        BusquedaTiposActivity.CargarArticuloListener {
    /**
     * Request code passed to Comun.goCambiarCapacidad. onActivityResult uses it to recognise a
     * finished capacity change and refresh the stock and capacity labels.
     */
    private static final int CAMBIAR_CAPACIDAD_REQ = 1000;
    private TextView lblUbicacion, lblCrearUbicacion, lblDescripcion, lblReferencia, lblCodigo, lblStockHueco,
            lblCapacidadHueco, lblLea, lblDigitoControl;
    private Spinner spTipologia, spTipo, spEstado;
    private CheckBox chkMultiArticulo, chkMultiLote;
    /**
     * Each inner task keeps its own progress dialog in one of these fields and rebuilds it through
     * Comun.rellenaDialog before showing it. onDestroy dismisses any that are still showing.
     */
    private ProgressDialog dialog, dialog3, dialog4, dialog6, dialog7;
    private TEAN128 ean128;
    /**
     * volver comes from the launching intent and makes back exit straight away. reservado records
     * whether the loaded hole had a reserved article, and guardarCambios and borrarReserva branch
     * on it. verMenu makes the hole menu group visible once any hole has loaded, and nothing in
     * this class sets it back to false.
     */
    private boolean volver, reservado = false, verMenu = false;
    /**
     * Spinner contents built by transforma from Comun.datosHueco; a position in a spinner is a
     * position in the matching list.
     */
    private List<IdNombre> tipologias, tipoHuecos, estados;
    /**
     * Codes of the current spinner selections, kept up to date by the select methods and sent as
     * parameters 9 to 11 of SetHuecoTask.
     */
    private int idTipologia, idTipo, idEstado;
    /**
     * The hole loaded by GetHuecoTask. Its null or non-null value decides whether leer treats the
     * next read as a hole or as an article or new hole.
     */
    private HuecoResponse huecoInicio;
    /**
     * Last successful stock-maximum response; the capacity label is filled from its unit value.
     */
    private HuecoStockResponse huecoStockMaximoArticulo;
    /**
     * Upper-cased standard code of a new hole read after a loaded hole.
     * MoverMercanciaNuevoHuecoTask and the reserve step for a new hole use it as their
     * destination.
     */
    private String ubicacionCreada;
    /**
     * Location codes split by Comun.fragmentarUbicacion, one array for the loaded hole and one for
     * the new hole; the save paths read elements 0 to 6 of whichever array they use.
     */
    private String[] ubicacionFragmentada, ubicacionCreadaFragmentada;
    private Llamadas llamadas;
    /**
     * Article from the last completed lookup. The reserve, move and save paths read its code, and
     * clearAll sets it to null.
     */
    private Articulo articuloConsultado;
    private RelativeLayout lytInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mantenimiento_hueco);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // The screen is only set up when Comun.cargarCreate returns true; otherwise onCreate stops
        // after the layout and orientation.
        if (Comun.cargarCreate(this))
            loadActivity();
    }

    private void loadActivity() {
        // Opens the work task that salir later closes through Comun.cerrarTarea.
        Comun.inicioTarea(this, Comun.MANTENIMIENTO_HUECO);
        lblUbicacion = (TextView) findViewById(R.id.lblMantenimientoUbicacion);
        lblCrearUbicacion = (TextView) findViewById(R.id.lblMantenimientoCrearUbicacion);
        lblDescripcion = (TextView) findViewById(R.id.lblMantenimientoDescripcion);
        lblReferencia = (TextView) findViewById(R.id.lblMantenimientoReferencia);
        lblCodigo = (TextView) findViewById(R.id.lblMantenimientoCodigo);
        lblStockHueco = (TextView) findViewById(R.id.lblMantenimientoStockHueco);
        lblCapacidadHueco = (TextView) findViewById(R.id.lblMantenimientoCapacidadHueco);
        lblLea = (TextView) findViewById(R.id.lbllMantenimientoLeaHueco);
        lblDigitoControl = (TextView) findViewById(R.id.lblMantenimientoDigitoControl);
        spTipologia = (Spinner) findViewById(R.id.spMantenimientoTipologia);
        spTipo = (Spinner) findViewById(R.id.spMantenimientoTipo);
        spEstado = (Spinner) findViewById(R.id.spMantenimientoEstado);
        chkMultiArticulo = (CheckBox) findViewById(R.id.checkMantenimientoMultiArticulo);
        chkMultiLote = (CheckBox) findViewById(R.id.checkMantenimientoMultiLote);
        lytInfo = (RelativeLayout) findViewById(R.id.lytMantenimientoInfo);
        // Helper given to the inherited search code through setLlamadas in initScanner.
        llamadas = new Llamadas(this, this);
        // The codes 1, 2 and 3 select typology, hole type and state in transforma, and the same
        // order is used when matching in getDatosHueco.
        tipologias = transforma(1);
        tipoHuecos = transforma(2);
        estados = transforma(3);
        spTipologia.setAdapter(new IdNombreSpinnerAdapter(getApplicationContext(), tipologias));
        spTipo.setAdapter(new IdNombreSpinnerAdapter(getApplicationContext(), tipoHuecos));
        spEstado.setAdapter(new IdNombreSpinnerAdapter(getApplicationContext(), estados));
        // Optional extras: "ubicacion" preloads a hole and "volver" makes back exit at once. With
        // no extras, volver stays false and no read is made.
        Bundle bundle = getIntent().getExtras();
        String ubicacion = "";
        if (bundle != null) {
            if (bundle.getString("ubicacion") != null)
                ubicacion = bundle.getString("ubicacion");
            volver = bundle.getBoolean("volver");
        }
        initScanner(volver);
        // A preloaded location is prefixed with "U" and read like a scan.
        // AsignarQuitarArticuloReservadoTask adds the same prefix when it reloads a hole.
        if (ubicacion != null && !ubicacion.isEmpty())
            leer("U" + ubicacion, 0);

        // Each spinner listener copies the chosen entry's code into its id field, so a save sends
        // whatever is shown, including selections made by getDatosHueco.
        spTipologia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectTipologia(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectTipo(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectEstado(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The search button sends the typed text with the selected search option through the same
        // leer path that scans use.
        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
            }
        });
    }

    /**
     * Hands the Llamadas helper, the barcode-destroy flag taken from volver, and this activity as
     * listener to the inherited search code, then creates the scan receiver that the inherited
     * code registers.
     */
    private void initScanner(boolean destroy) {
        setLlamadas(llamadas);
        setDestroyBarcodes(destroy);
        setListener(this);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Stores the code of the entry at the given position. An empty or null list leaves idTipologia
     * unchanged, at its default 0 before any hole is loaded.
     */
    private void selectTipologia(int position) {
        if (tipologias != null && !tipologias.isEmpty())
            idTipologia = tipologias.get(position).getId();
    }

    private void selectTipo(int position) {
        if (tipoHuecos != null && !tipoHuecos.isEmpty())
            idTipo = tipoHuecos.get(position).getId();
    }

    private void selectEstado(int position) {
        if (estados != null && !estados.isEmpty())
            idEstado = estados.get(position).getId();
    }

    /**
     * Turns one of the three Tabla lists in Comun.datosHueco into IdNombre items. A tipo other
     * than 1, 2 or 3, or a null Comun.datosHueco, gives an empty list.
     */
    private List<IdNombre> transforma(int tipo) {
        Iterator<Tabla> iTabla = null;
        List<IdNombre> list = new ArrayList<>();
        if (Comun.datosHueco != null) {
            switch (tipo) {
                case 1:
                    iTabla = Comun.datosHueco.getTipoLogia().iterator();
                    break;
                case 2:
                    iTabla = Comun.datosHueco.getTipoHueco().iterator();
                    break;
                case 3:
                    iTabla = Comun.datosHueco.getEstado().iterator();
                    break;
            }
            if (iTabla != null) {
                while (iTabla.hasNext()) {
                    Tabla t = iTabla.next();
                    IdNombre idNombre = new IdNombre();
                    // Codes must be numeric strings: a code "3" becomes id 3, and a non-numeric
                    // code throws NumberFormatException while the screen is being built.
                    idNombre.setId(Integer.parseInt(t.getCodigo()));
                    idNombre.setNombre(t.getNombre());
                    list.add(idNombre);
                }
            }
        }
        return list;
    }

    /**
     * Used once a hole is loaded. A second hole code becomes the new hole to create, and anything
     * else is looked up as an article.
     */
    private void consultaArticuloHueco(String codigoAConsultar, int opcionBusqueda) {
        if (CodigoBarras.esHueco(codigoAConsultar)) {
            String huecoStandard = CodigoBarras.getHuecoStandard(codigoAConsultar);
            // An empty standard form means the code could not be normalised, so the read only
            // gives an error sound and changes nothing.
            if (huecoStandard.isEmpty()) {
                Comun.sonidoError(this);
            } else {
                lblCrearUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(huecoStandard, 1), this));
                // Nothing here clears ubicacionCreada or its fragments; clearAll only empties
                // lblCrearUbicacion. The save paths test that label, not these fields, to decide
                // whether a new hole is pending.
                ubicacionCreada = huecoStandard.toUpperCase();
                ubicacionCreadaFragmentada = Comun.fragmentarUbicacion(ubicacionCreada);
                lblLea.setText(getString(R.string.lea_articulo_reservar_hueco));
                Pantallas.goMostrarMensajeError(this, getString(R.string.hueco_nuevo_leido));
            }
        } else {
            consultarArticulo(codigoAConsultar, opcionBusqueda);
        }
    }

    /**
     * Clears the article labels and ean128 before each lookup, so a failed lookup leaves no old
     * article data on screen. articuloConsultado is left as it was.
     */
    private void consultarArticulo(String codigoAConsultar, int opcionBusqueda) {
        clearArticulo();
        // Only a code read as EAN-128 with search option 5 is parsed into ean128. Option 5 is the
        // one scanner reads use.
        if (CodigoBarras.esEan128(codigoAConsultar) && opcionBusqueda == 5) {
            ean128 = CodigoBarras.analizaCodigoBarras(codigoAConsultar, true);
        }
        // Hands off to the inherited three-argument lookup.
        consultarArticulo(codigoAConsultar, opcionBusqueda, 1);
    }

    /**
     * Returns the screen to its first step. Because huecoInicio and ean128 are reset, the next read
     * must be a hole again.
     */
    private void clearAll() {
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblDescripcion.setText("");
        lblStockHueco.setText("");
        lblCapacidadHueco.setText("");
        lblDigitoControl.setText("");
        lblCrearUbicacion.setText("");
        lblLea.setText(R.string.lea_hueco_valido);
        lblUbicacion.setText("");
        ean128 = null;
        huecoInicio = null;
        // verMenu is not reset here, so the hole menu group stays visible. onCreateContextMenu
        // disables the hole-dependent items while huecoInicio is null.
        articuloConsultado = null;
        lytInfo.setVisibility(View.GONE);
    }

    /**
     * Clears only the article part; the loaded hole, the pending new hole label,
     * articuloConsultado and reservado stay as they are.
     */
    private void clearArticulo() {
        lblCodigo.setText("");
        lblReferencia.setText("");
        lblDescripcion.setText("");
        lblStockHueco.setText("");
        lblCapacidadHueco.setText("");
        ean128 = null;
    }

    /**
     * Standardises the code and fetches the hole in the background. A code that is not a hole
     * gives an error sound and message; a hole code that standardises to an empty string only
     * gives the sound.
     */
    private void consultaHueco(String ubicacion) {
        if (CodigoBarras.esHueco(ubicacion)) {
            ubicacion = CodigoBarras.getHuecoStandard(ubicacion);
            if (ubicacion.isEmpty()) {
                Comun.sonidoError(this);
            } else
                new GetHuecoTask().execute(ubicacion);
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_hueco_valido));
        }
    }

    /**
     * Shows a loaded article against the current hole and decides whether to offer a reservation.
     */
    private void rellenarDatosArticulo(Articulo articulo, Hueco hueco) {
        lblCodigo.setText(articulo.getCodigo());
        lblReferencia.setText(articulo.getReferencia());
        lblDescripcion.setText(articulo.getDescripcion());
        // Started before the early return below, so stock and capacity are shown even when a new
        // hole is pending.
        new GetStockMaximoTask(articulo.getCodigo(), hueco).execute(articulo.getCodigo(), hueco.getCodigo());
        String mensaje = "";
        // With a new hole pending, no reservation question is asked here; guardarCambios asks it
        // when saving.
        if (!lblCrearUbicacion.getText().toString().isEmpty())
            return;
        // When the article is already the hole's reserved one, mensaje stays empty and nothing is
        // asked. A different article leads to the change question, and an unreserved hole leads to
        // the reserve question.
        if (reservado) {
            if (!hueco.getArticuloReservado().getCodigo().equals(articulo.getCodigo()))
                mensaje = getString(R.string.desea_cambiar_el) + " " + getString(R.string.articulo_reservado_para_hueco);
        } else
            mensaje = getString(R.string.desea_reservar_hueco) + " " + articulo.getDescripcion() + "?";
        if (!mensaje.isEmpty()) {
            Comun.mensajeSimpleSi(this, mensaje);
        }
    }

    /**
     * Fills the screen from a loaded hole and records whether it has a reserved article. It moves
     * the prompt to the next step, where a new hole or an article is read.
     */
    private void getDatosHueco(DatosHuecoResponse datos, Hueco hueco) {
        clearArticulo();
        // From here the hole menu group in onCreateContextMenu becomes visible.
        verMenu = true;

        if (hueco.getArticuloReservado() == null) {
            reservado = false;
            Toast.makeText(getApplicationContext(), R.string.no_articulo_reservado, Toast.LENGTH_SHORT).show();
            clearArticulo();
        } else {
            reservado = true;
            lblCodigo.setText(hueco.getArticuloReservado().getCodigo());
            lblDescripcion.setText(hueco.getArticuloReservado().getNombre());
            // Fetches stock and capacity for the reserved article, so they are shown before any
            // article is read.
            new GetStockMaximoTask(hueco.getArticuloReservado().getCodigo(), hueco).execute(hueco.getArticuloReservado().getCodigo(), hueco.getCodigo());
        }
        // Saves the split location for later SetHuecoTask calls on this existing hole.
        ubicacionFragmentada = Comun.fragmentarUbicacion(hueco.getCodigo());
        lytInfo.setVisibility(View.VISIBLE);
        lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hueco.getCodigo(), 1), this));
        lblDigitoControl.setText(String.valueOf(hueco.getDigitoControlVoz()));
        lblLea.setText(R.string.lea_hueco_clonar_actual);
        chkMultiArticulo.setChecked(hueco.getMultiArticulo() == 1);
        chkMultiLote.setChecked(hueco.getMultiLote() == 1);
        // Each loop finds the position of the hole's code in the Comun.datosHueco list. These
        // lists built the spinner adapters, so the positions match. If no code matches, that
        // spinner keeps its current selection.
        int i = 0;
        for (Tabla t : datos.getTipoLogia()) {
            if (hueco.getTipologia() == Integer.parseInt(t.getCodigo())) {
                spTipologia.setSelection(i);
                break;
            }
            i++;
        }
        i = 0;
        for (Tabla t : datos.getTipoHueco()) {
            if (hueco.getTipoHueco() == Integer.parseInt(t.getCodigo())) {
                spTipo.setSelection(i);
                break;
            }
            i++;
        }
        i = 0;
        for (Tabla t : datos.getEstado()) {
            if (hueco.getEstado() == Integer.parseInt(t.getCodigo())) {
                spEstado.setSelection(i);
                break;
            }
            i++;
        }
    }

    /**
     * Save from the context menu. The parameter huecoInicio is the loaded Hueco and hides the
     * HuecoResponse field of the same name. Each branch either saves at once or asks a yes/no
     * question whose answer goes to onSi2 or onNo.
     */
    private void guardarCambios(Articulo articulo, Hueco huecoInicio) {
        // An empty new-hole label means the existing hole is being edited; otherwise a new hole is
        // being created.
        if (lblCrearUbicacion.getText().toString().equals("")) {
            if (reservado) {
                // A hole marked multi-article cannot keep a reserved article, so the save is
                // refused until the reservation is removed or the box is unchecked.
                if (chkMultiArticulo.isChecked()) {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.desasigne_reserva_multiarticulo));
                } else {
                    if (articulo == null) {
                        // Parameter order that SetHuecoTask expects: seven location parts,
                        // multi-article and multi-lot as "1" or "0", the typology, type and state
                        // ids, and the voice control digit.
                        new SetHuecoTask(false, false).execute(
                                ubicacionFragmentada[0],
                                ubicacionFragmentada[1],
                                ubicacionFragmentada[2],
                                ubicacionFragmentada[3],
                                ubicacionFragmentada[4],
                                ubicacionFragmentada[5],
                                ubicacionFragmentada[6],
                                chkMultiArticulo.isChecked() ? "1" : "0",
                                chkMultiLote.isChecked() ? "1" : "0",
                                String.valueOf(idTipologia),
                                String.valueOf(idTipo),
                                String.valueOf(idEstado),
                                String.valueOf(huecoInicio.getDigitoControlVoz())
                        );
                    } else {
                        // A read article that differs from the reserved one needs confirmation;
                        // the same article saves the hole without changing its reservation.
                        if (!articulo.getCodigo().equals(huecoInicio.getArticuloReservado().getCodigo())) {
                            MensajeSimpleSiNoFragment.newInstance(getString(R.string.articulo_reservado),
                                    getString(R.string.desea_cambiar_el) + " "
                                            + getString(R.string.articulo_reservado_para_hueco)).show(getSupportFragmentManager(), "tagArticuloReservado");
                        } else {
                            new SetHuecoTask(false, false).execute(
                                    ubicacionFragmentada[0],
                                    ubicacionFragmentada[1],
                                    ubicacionFragmentada[2],
                                    ubicacionFragmentada[3],
                                    ubicacionFragmentada[4],
                                    ubicacionFragmentada[5],
                                    ubicacionFragmentada[6],
                                    chkMultiArticulo.isChecked() ? "1" : "0",
                                    chkMultiLote.isChecked() ? "1" : "0",
                                    String.valueOf(idTipologia),
                                    String.valueOf(idTipo),
                                    String.valueOf(idEstado),
                                    String.valueOf(huecoInicio.getDigitoControlVoz())
                            );
                        }
                    }
                }
            } else {
                // On an unreserved hole, saving without an article just stores the fields, and
                // saving with an article first asks whether to reserve it.
                if (articulo == null) {
                    new SetHuecoTask(false, false).execute(
                            ubicacionFragmentada[0],
                            ubicacionFragmentada[1],
                            ubicacionFragmentada[2],
                            ubicacionFragmentada[3],
                            ubicacionFragmentada[4],
                            ubicacionFragmentada[5],
                            ubicacionFragmentada[6],
                            chkMultiArticulo.isChecked() ? "1" : "0",
                            chkMultiLote.isChecked() ? "1" : "0",
                            String.valueOf(idTipologia),
                            String.valueOf(idTipo),
                            String.valueOf(idEstado),
                            String.valueOf(huecoInicio.getDigitoControlVoz())
                    );
                } else {
                    MensajeSimpleSiNoFragment.newInstance(getString(R.string.reservar_articulo),
                            getString(R.string.desea_reservar_hueco) + " " + articulo.getDescripcion() + "?").show(getSupportFragmentManager(), "tagArticuloReservado");
                }
            }
        } else {
            if (articulo == null) {
                if (ubicacionCreadaFragmentada != null) {
                    // A new hole is saved with isNuevo true and a control digit of 0. Because it
                    // has no reservation, SetHuecoTask clears the screen afterwards.
                    new SetHuecoTask(false, true).execute(
                            ubicacionCreadaFragmentada[0],
                            ubicacionCreadaFragmentada[1],
                            ubicacionCreadaFragmentada[2],
                            ubicacionCreadaFragmentada[3],
                            ubicacionCreadaFragmentada[4],
                            ubicacionCreadaFragmentada[5],
                            ubicacionCreadaFragmentada[6],
                            chkMultiArticulo.isChecked() ? "1" : "0",
                            chkMultiLote.isChecked() ? "1" : "0",
                            String.valueOf(idTipologia),
                            String.valueOf(idTipo),
                            String.valueOf(idEstado),
                            String.valueOf(0)
                    );
                } else {
                    Comun.sonidoError(this);
                    Toast.makeText(getApplicationContext(), getString(R.string.hueco_nuevo_no_valido), Toast.LENGTH_LONG).show();
                }
            } else {
                MensajeSimpleSiNoFragment.newInstance(getString(R.string.reservar_articulo),
                        getString(R.string.reservar_nuevo_hueco_articulo) + " " + articulo.getDescripcion() + "?").show(getSupportFragmentManager(), "tagArticuloReservado");
            }
        }
    }

    /**
     * Only removes a reservation that the loaded hole reported; otherwise a toast says the hole is
     * not reserved.
     */
    private void borrarReserva(Hueco hueco) {
        if (reservado)
            new AsignarQuitarArticuloReservadoTask("borrar", false, false).execute(hueco.getArticuloReservado().getCodigo(), hueco.getCodigo());
        else
            Toast.makeText(getApplicationContext(), R.string.hueco_no_reservado, Toast.LENGTH_SHORT).show();
    }

    /**
     * Single entry point for reads. The dispatch runs through runOnUiThread, which runs it at once
     * when called on the UI thread, and reads huecoInicio when the dispatch runs, not when leer is
     * called.
     */
    private void leer(final String data, final int seleccion) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (huecoInicio == null) {
                    consultaHueco(data);
                } else {
                    consultaArticuloHueco(data, seleccion);
                }
            }
        });
        // Hides the soft keyboard after every read, whether typed or scanned.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * An enter signal from the scanner only submits the typed text when the query field has focus;
     * otherwise it is ignored.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
        }
    }

    /**
     * Each dialog may never have been created or may already be hidden, so each one is checked
     * before it is dismissed.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (dialog3 != null && dialog3.isShowing())
            dialog3.dismiss();
        if (dialog4 != null && dialog4.isShowing())
            dialog4.dismiss();
        if (dialog6 != null && dialog6.isShowing())
            dialog6.dismiss();
        if (dialog7 != null && dialog7.isShowing())
            dialog7.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar item's view is registered for a context menu on each selection, and its long
        // press is removed, so the hole actions open as a context menu from that item.
        View v = findViewById(R.id.itemGenerico);
        registerForContextMenu(v);
        Comun.eliminarLongPress(v);
        switch (item.getItemId()) {
            case R.id.itemGenerico:
                findViewById(R.id.itemGenerico).showContextMenu();
                return true;
        }
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_mantenimiento_hueco, menu);
        // The hole actions group is hidden until the first hole load sets verMenu.
        menu.setGroupVisible(R.id.groupMantenimientoHueco, verMenu);
        // With no loaded hole, capacity change, reservation removal and save are disabled. Those
        // handlers call huecoInicio.getHueco() and would fail on null.
        if (huecoInicio == null) {
            menu.findItem(R.id.cambiaCapacidad).setEnabled(false);
            menu.findItem(R.id.borrarReserva).setEnabled(false);
            menu.findItem(R.id.guardar).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Capacity change sends the hole and the code and capacity shown in the labels, and the
        // result returns through onActivityResult. The article card uses the code label, which can
        // be empty.
        switch (item.getItemId()) {
            case R.id.cambiaCapacidad:
                Comun.goCambiarCapacidad(this, huecoInicio.getHueco(), lblCodigo.getText().toString(), lblCapacidadHueco.getText().toString(),
                        CAMBIAR_CAPACIDAD_REQ);
                return true;
            case R.id.borrarReserva:
                borrarReserva(huecoInicio.getHueco());
                return true;
            case R.id.guardar:
                guardarCambios(articuloConsultado, huecoInicio.getHueco());
                return true;
            case R.id.fichaArticulo:
                Pantallas.goFichaArticulo(this, lblCodigo.getText().toString(), true, 0);
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(this);
                return true;
        }
        return false;
    }

    /**
     * Closes the work task opened in loadActivity if one is active, then finishes the activity.
     */
    private void salir() {
        if (Comun.tarea != null)
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        finish();
    }

    @Override
    public void onBackPressed() {
        // When volver is set, back always exits. Otherwise, with a hole loaded, back goes through
        // Comun.goAtras; with no hole loaded, it exits.
        if (volver)
            salir();
        else if (huecoInicio != null)
            Comun.goAtras(this);
        else
            salir();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful capacity change, stock and capacity are fetched again for the article
        // code shown. This assumes a hole is still loaded, which the disabled menu items ensure
        // when the change is started.
        if (requestCode == CAMBIAR_CAPACIDAD_REQ && resultCode == Activity.RESULT_OK) {
            new GetStockMaximoTask(lblCodigo.getText().toString(), huecoInicio.getHueco())
                    .execute(lblCodigo.getText().toString(), huecoInicio.getHueco().getCodigo());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed after super.onDestroy so that no progress dialog stays attached to
        // the destroyed window.
        dismissDialogs();
    }

    @Override
    public void onSi() {
        // Reserves the consulted article on the loaded hole. The task has isGuardado false, so on
        // success it reloads the hole to show the new reservation.
        new AsignarQuitarArticuloReservadoTask("poner", false, false).execute(
                articuloConsultado.getCodigo(), huecoInicio.getHueco().getCodigo());
    }

    @Override
    public void onSi2() {
        // Saves with conReserva true, so a successful save continues with a reserve call. An
        // existing hole is saved only if its split location exists. A new hole needs its split
        // location, or an error is shown.
        if (lblCrearUbicacion.getText().toString().equals("")) {
            if (ubicacionFragmentada != null)
                new SetHuecoTask(true, false).execute(
                        ubicacionFragmentada[0],
                        ubicacionFragmentada[1],
                        ubicacionFragmentada[2],
                        ubicacionFragmentada[3],
                        ubicacionFragmentada[4],
                        ubicacionFragmentada[5],
                        ubicacionFragmentada[6],
                        chkMultiArticulo.isChecked() ? "1" : "0",
                        chkMultiLote.isChecked() ? "1" : "0",
                        String.valueOf(idTipologia),
                        String.valueOf(idTipo),
                        String.valueOf(idEstado),
                        String.valueOf(huecoInicio.getHueco().getDigitoControlVoz())
                );
        } else {
            // New hole: control digit 0 and isNuevo true. After the reservation succeeds, the user
            // is offered a move of stock into the new hole.
            if (ubicacionCreadaFragmentada != null)
                new SetHuecoTask(true, true).execute(
                        ubicacionCreadaFragmentada[0],
                        ubicacionCreadaFragmentada[1],
                        ubicacionCreadaFragmentada[2],
                        ubicacionCreadaFragmentada[3],
                        ubicacionCreadaFragmentada[4],
                        ubicacionCreadaFragmentada[5],
                        ubicacionCreadaFragmentada[6],
                        chkMultiArticulo.isChecked() ? "1" : "0",
                        chkMultiLote.isChecked() ? "1" : "0",
                        String.valueOf(idTipologia),
                        String.valueOf(idTipo),
                        String.valueOf(idEstado),
                        String.valueOf(0)
                );
            else {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), R.string.hueco_nuevo_no_valido, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onNo() {
        // Saves without reserving. For an existing hole this assumes ubicacionFragmentada was set
        // by getDatosHueco, which happens whenever a hole is loaded.
        if (lblCrearUbicacion.getText().toString().equals("")) {
            new SetHuecoTask(false, false).execute(
                    ubicacionFragmentada[0],
                    ubicacionFragmentada[1],
                    ubicacionFragmentada[2],
                    ubicacionFragmentada[3],
                    ubicacionFragmentada[4],
                    ubicacionFragmentada[5],
                    ubicacionFragmentada[6],
                    chkMultiArticulo.isChecked() ? "1" : "0",
                    chkMultiLote.isChecked() ? "1" : "0",
                    String.valueOf(idTipologia),
                    String.valueOf(idTipo),
                    String.valueOf(idEstado),
                    String.valueOf(huecoInicio.getHueco().getDigitoControlVoz())
            );
        } else {
            if (ubicacionCreadaFragmentada != null)
                new SetHuecoTask(false, true).execute(
                        ubicacionCreadaFragmentada[0],
                        ubicacionCreadaFragmentada[1],
                        ubicacionCreadaFragmentada[2],
                        ubicacionCreadaFragmentada[3],
                        ubicacionCreadaFragmentada[4],
                        ubicacionCreadaFragmentada[5],
                        ubicacionCreadaFragmentada[6],
                        chkMultiArticulo.isChecked() ? "1" : "0",
                        chkMultiLote.isChecked() ? "1" : "0",
                        String.valueOf(idTipologia),
                        String.valueOf(idTipo),
                        String.valueOf(idEstado),
                        String.valueOf(0)
                );
            else {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), R.string.hueco_nuevo_no_valido, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSiNuevoMover() {
        // A source hole with no articles has nothing to move, so the screen is reset. Otherwise
        // the consulted article's lots are moved from the loaded hole to the new one.
        if (huecoInicio.getHueco().getArticulos().size() == 0) {
            Toast.makeText(getApplicationContext(), R.string.hueco_origen_vacio, Toast.LENGTH_SHORT).show();
            clearAll();
        } else {
            new MoverMercanciaNuevoHuecoTask().execute(huecoInicio.getHueco().getCodigo(), ubicacionCreada);
        }
    }

    @Override
    public void onNoNuevoMover() {
        // Declining the move, like the back confirmation below, resets the screen to wait for a
        // hole.
        clearAll();
    }

    @Override
    public void onAtras() {
        clearAll();
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object response) {
        // Results from the inherited article search go to the inherited validators; other method
        // names are ignored.
        switch (metodo) {
            case "getArticulos":
                validarArticulos(response);
                break;
            case "getArticuloById":
                validarArticulo(response);
                break;
        }
    }

    @Override
    public void onCargarArticulo(ArticuloConsulta response) {
        // Article reads only happen after a hole is loaded, because leer sends reads to
        // consultaHueco while huecoInicio is null, so huecoInicio can be used here.
        articuloConsultado = response.getArticulo();
        rellenarDatosArticulo(articuloConsultado, huecoInicio.getHueco());
    }

    /**
     * Moves stock from the loaded hole to the new hole, then resets the screen whether the move
     * succeeded or not.
     */
    private class MoverMercanciaNuevoHuecoTask extends AsyncTask<String, Void, Respuesta> {
        @Override
        protected void onPreExecute() {
            dialog7 = Comun.rellenaDialog(MantenimientoHuecoActivity.this, dialog7, getString(R.string.moviendo_mercancia));
            if (!MantenimientoHuecoActivity.this.isFinishing())
                dialog7.show();
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            MovimientoMasivo movimientoMasivo = new MovimientoMasivo();
            List<PaletLineaReducida> list = new ArrayList<>();
            movimientoMasivo.setUbicacionOrigen(params[0]);
            movimientoMasivo.setUbicacionDestino(params[1]);
            // Builds one line per lot of the consulted article. For example, an article with lots
            // A and B in the hole gives two lines, and lots of other articles in the hole are left
            // where they are.
            for (ArticuloStockLotes articuloStockLotes : huecoInicio.getHueco().getArticulos()) {
                // Solo se mueven los lotes del artículo consultado
                if (articuloStockLotes.getArticulo().getCodigo().equals(articuloConsultado.getCodigo())) {
                    for (Lote lote : articuloStockLotes.getLote()) {
                        PaletLineaReducida paletLineaReducida = new PaletLineaReducida();
                        paletLineaReducida.setIdArticulo(articuloStockLotes.getArticulo().getCodigo());
                        paletLineaReducida.setLote(lote);
                        list.add(paletLineaReducida);
                    }
                }
            }
            movimientoMasivo.setLista(list);
            // Blocking REST call on the background thread. The move request carries origin,
            // destination and the list of lines.
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.moverMercanciaMasivo(),
                    Comun.usuario,
                    Comun.password,
                    movimientoMasivo,
                    Respuesta.class
            );
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String mensaje;
            boolean error;
            // A response id of 1 means success; any other id shows the server's message, and a
            // null response shows the generic move error.
            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    error = false;
                    mensaje = getString(R.string.movimiento_mercancia_realizado_correctamente);
                    Comun.sonidoCorrecto(MantenimientoHuecoActivity.this);
                } else {
                    error = true;
                    mensaje = respuesta.getMensaje();
                }
            } else {
                error = true;
                mensaje = getString(R.string.error_mover_mercancia);
            }
            if (!mensaje.equals("")) {
                if (error) {
                    Comun.sonidoError(MantenimientoHuecoActivity.this);
                    Pantallas.goMostrarMensajeError(MantenimientoHuecoActivity.this, mensaje);
                } else {
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                }
            }
            if (dialog7.isShowing())
                dialog7.dismiss();
            // clearAll runs after every outcome, so the next read must again be a hole.
            clearAll();
        }
    }

    /**
     * Reserves ("poner") or unreserves ("borrar") an article on a hole. isNuevo decides whether to
     * offer a stock move afterwards, and isGuardado stops the hole reload when a save has already
     * reset the screen.
     */
    private class AsignarQuitarArticuloReservadoTask extends AsyncTask<String, Void, Respuesta> {
        private String opcion;
        private boolean isNuevo, isGuardado;

        public AsignarQuitarArticuloReservadoTask(String opcion, boolean isNuevo, boolean isGuardado) {
            this.opcion = opcion;
            this.isNuevo = isNuevo;
            this.isGuardado = isGuardado;
        }

        @Override
        protected void onPreExecute() {
            if (opcion.equals("poner"))
                dialog6 = Comun.rellenaDialog(MantenimientoHuecoActivity.this, dialog6, getString(R.string.asignando_articulo_reservado));
            else
                dialog6 = Comun.rellenaDialog(MantenimientoHuecoActivity.this, dialog6, getString(R.string.borrando_articulo_reservado));
            if (!MantenimientoHuecoActivity.this.isFinishing())
                dialog6.show();
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            ArticuloHueco articuloHueco = new ArticuloHueco();
            articuloHueco.setIdArticulo(params[0]);
            articuloHueco.setUbicacion(params[1]);
            // The user's centre id is converted through its string form to an int for the request.
            articuloHueco.setIdCentro(Integer.parseInt(String.valueOf(Comun.datos.getUsuario().getIdCentro())));
            if (opcion.equals("poner")) {
                return CallRest.call(
                        Comun.urlws + Comun.METODO_PETICION_REST,
                        Metodos.ponerHuecoArticuloReservado(),
                        Comun.usuario,
                        Comun.password,
                        articuloHueco,
                        Respuesta.class
                );
            } else if (opcion.equals("borrar")) {
                return CallRest.call(
                        Comun.urlws + Comun.METODO_PETICION_REST,
                        Metodos.quitarHuecoArticuloReservado(),
                        Comun.usuario,
                        Comun.password,
                        articuloHueco,
                        Respuesta.class
                );
            }
            // Any option other than "poner" or "borrar" sends nothing, and onPostExecute treats
            // the null as the "borrar" error.
            return null;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String mensaje;
            boolean error;
            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    error = false;
                    if (opcion.equals("poner")) {
                        mensaje = getString(R.string.articulo_reservado_asignado_correctamente);
                        // Only a successful reservation on a new hole offers the move question;
                        // its answer arrives in onSiNuevoMover or onNoNuevoMover.
                        if (isNuevo)
                            MensajeSimpleSiNoNuevoHuecoMoverFragment.newInstance(getString(R.string.mover_mercancia),
                                    getString(R.string.desea_mover_mercancia_nuevo_hueco)).show(getSupportFragmentManager(), "tagMoverMercancia");
                    } else
                        mensaje = getString(R.string.articulo_reservado_borrado_correctamente);
                    Comun.sonidoCorrecto(MantenimientoHuecoActivity.this);
                    // Without a preceding save the hole is reloaded with the "U" prefix to show
                    // the new reservation. After a save, clearAll may already have nulled
                    // huecoInicio, so the reload is skipped.
                    if (!isGuardado)
                        consultaHueco("U" + huecoInicio.getHueco().getCodigo());
                } else {
                    error = true;
                    mensaje = respuesta.getMensaje();
                }
            } else {
                error = true;
                if (opcion.equals("poner"))
                    mensaje = getString(R.string.error_asignar_articulo_reservado);
                else
                    mensaje = getString(R.string.error_borrar_articulo_reservado);
            }
            if (!mensaje.equals("")) {
                if (error) {
                    Comun.sonidoError(MantenimientoHuecoActivity.this);
                    Pantallas.goMostrarMensajeError(MantenimientoHuecoActivity.this, mensaje);
                } else {
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                }
            }
            // The dialog is not showing if onPreExecute skipped it because the activity was
            // finishing; the check covers that case.
            if (dialog6.isShowing())
                dialog6.dismiss();
        }
    }

    /**
     * Fetches an article's maximum stock for a hole, then shows that capacity and the article's
     * current stock in the hole taken from the loaded hole data.
     */
    private class GetStockMaximoTask extends AsyncTask<String, Void, HuecoStockResponse> {
        private String codigoArticulo;
        private Hueco hueco;

        public GetStockMaximoTask(String codigoArticulo, Hueco hueco) {
            this.codigoArticulo = codigoArticulo;
            this.hueco = hueco;
        }

        @Override
        protected void onPreExecute() {
            dialog4 = Comun.rellenaDialog(MantenimientoHuecoActivity.this, dialog4, getString(R.string.obteniendo_stock_maximo_articulo));
            if (!MantenimientoHuecoActivity.this.isFinishing())
                dialog4.show();
        }

        @Override
        protected HuecoStockResponse doInBackground(String... params) {
            // The request type from the params package, not the response type of the same name
            // imported at the top. Condition carries the article code and ubicacion carries the
            // hole code.
            es.landezo.ittwsEntidades.params.ArticuloConsulta articuloConsulta = new es.landezo.ittwsEntidades.params.ArticuloConsulta();
            articuloConsulta.setCondicion(params[0]);
            articuloConsulta.setUbicacion(params[1]);
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getHuecoStockMaximoArticulo(),
                    Comun.usuario,
                    Comun.password,
                    articuloConsulta,
                    HuecoStockResponse.class
            );
        }

        @Override
        protected void onPostExecute(HuecoStockResponse huecoStockResponse) {
            String mensaje;
            if (huecoStockResponse != null) {
                if (huecoStockResponse.getRespuesta().getId() == 1) {
                    mensaje = "";
                    huecoStockMaximoArticulo = huecoStockResponse;
                    lblCapacidadHueco.setText(Comun.getNumeroFormateado(huecoStockMaximoArticulo.getUnidad().getUnid1()));
                    // Stock defaults to 0 when the article is not among the hole's articles. If it
                    // appears more than once, the last match sets the label.
                    lblStockHueco.setText("0");
                    for (ArticuloStockLotes articuloStockLotes : hueco.getArticulos()) {
                        if (articuloStockLotes.getArticulo().getCodigo().equals(codigoArticulo)) {
                            lblStockHueco.setText(Comun.getNumeroFormateado(articuloStockLotes.getStock().getUnid1()));
                        }
                    }
                } else {
                    mensaje = huecoStockResponse.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_obtener_stock_maximo_articulo);
            }
            // Only failures set a message, so success stays silent apart from updating the labels.
            if (!mensaje.equals("")) {
                Comun.sonidoError(MantenimientoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(MantenimientoHuecoActivity.this, mensaje);
            }
            if (dialog4.isShowing())
                dialog4.dismiss();

        }
    }

    /**
     * Saves a hole's fields from thirteen string parameters. conReserva chains a reserve call
     * after a successful save, and isNuevo marks the target as the new hole.
     */
    private class SetHuecoTask extends AsyncTask<String, Void, Respuesta> {
        private boolean conReserva, isNuevo;

        public SetHuecoTask(boolean conReserva, boolean isNuevo) {
            this.conReserva = conReserva;
            this.isNuevo = isNuevo;
        }

        @Override
        protected void onPreExecute() {
            dialog3 = Comun.rellenaDialog(MantenimientoHuecoActivity.this, dialog3, getString(R.string.cargando_datos_hueco));
            if (!MantenimientoHuecoActivity.this.isFinishing())
                dialog3.show();
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            es.landezo.ittwsEntidades.params.Hueco hueco = new es.landezo.ittwsEntidades.params.Hueco();
            // If neither split location exists nothing is sent, and the null result is shown as a
            // save error.
            if ((ubicacionFragmentada != null) || (ubicacionCreadaFragmentada != null)) {
                hueco.setIdCentro(Comun.datos.getUsuario().getIdCentro());
                // Long.valueOf throws NumberFormatException on a non-numeric part, which is not
                // caught here. The hole part in params[5] is sent as a string.
                hueco.setIdAlmacen(Long.valueOf(params[0]));
                hueco.setIdZona(Long.valueOf(params[1]));
                hueco.setIdCalle(Long.valueOf(params[2]));
                hueco.setIdSeccion(Long.valueOf(params[3]));
                hueco.setIdNivel(Long.valueOf(params[4]));
                hueco.setIdHueco(params[5]);
                // Only the sub-hole part may be non-numeric; it then falls back to 0.
                long idSubHueco = 0;
                try {
                    idSubHueco = Long.valueOf(params[6]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                hueco.setIdSubHueco(idSubHueco);
                hueco.setMultiArticulo(Long.valueOf(params[7]));
                hueco.setMultiLote(Long.valueOf(params[8]));
                hueco.setIdHuecoTipologia(Long.valueOf(params[9]));
                hueco.setTipoHueco(Long.valueOf(params[10]));
                hueco.setIdEstadoHueco(Long.valueOf(params[11]));
                hueco.setDigitoControlVoz(Long.valueOf(params[12]));
                return CallRest.call(
                        Comun.urlws + Comun.METODO_PETICION_REST,
                        Metodos.setHueco(),
                        Comun.usuario,
                        Comun.password,
                        hueco,
                        Respuesta.class
                );
            }
            return null;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String mensaje;
            boolean error;
            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    error = false;
                    mensaje = getString(R.string.datos_hueco_guardados_correctamente);
                    Comun.sonidoCorrecto(MantenimientoHuecoActivity.this);
                    // The reserve call uses the loaded hole for an existing hole and
                    // ubicacionCreada for a new one. It passes isGuardado true so it does not
                    // reload a hole that may already be cleared.
                    if (conReserva) {
                        if (!isNuevo)
                            // Llamar a hilo de reservar
                            new AsignarQuitarArticuloReservadoTask("poner", isNuevo, true).execute(articuloConsultado.getCodigo(), huecoInicio.getHueco().getCodigo());
                        else // Llamar a hilo de reservar
                            new AsignarQuitarArticuloReservadoTask("poner", isNuevo, true).execute(articuloConsultado.getCodigo(), ubicacionCreada);
                    }
                    // Existing holes are always cleared after a save. A new hole with a
                    // reservation is kept, because the move offered after the reservation reads
                    // huecoInicio and articuloConsultado.
                    if (!isNuevo)
                        clearAll();
                    if (isNuevo && !conReserva)
                        clearAll();
                } else {
                    error = true;
                    mensaje = respuesta.getMensaje();
                }
            } else {
                error = true;
                mensaje = getString(R.string.error_guardar_datos_hueco);
            }
            if (!mensaje.equals("")) {
                if (error) {
                    Comun.sonidoError(MantenimientoHuecoActivity.this);
                    Pantallas.goMostrarMensajeError(MantenimientoHuecoActivity.this, mensaje);
                } else {
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                }
            }
            // As in the other tasks, a dialog skipped during finishing is not showing and is left
            // alone.
            if (dialog3.isShowing())
                dialog3.dismiss();
        }
    }

    /**
     * Loads a hole by its standard code. On success it becomes huecoInicio, and the screen
     * switches to waiting for an article or a new hole.
     */
    private class GetHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(MantenimientoHuecoActivity.this, dialog, getString(R.string.cargando_hueco2));
            if (!MantenimientoHuecoActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected HuecoResponse doInBackground(String... params) {
            Ubicacion ubicacion = new Ubicacion();
            ubicacion.setEtiqueta(params[0]);
            // The hole returned here carries the article list that GetStockMaximoTask and
            // MoverMercanciaNuevoHuecoTask read later.
            ubicacion.setDetalleStock(1);
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getHueco(),
                    Comun.usuario,
                    Comun.password,
                    ubicacion,
                    HuecoResponse.class
            );
        }

        @Override
        protected void onPostExecute(HuecoResponse huecoResponse) {
            String mensaje;
            if (huecoResponse != null) {
                if (huecoResponse.getRespuesta().getId() == 1) {
                    mensaje = "";
                    // Setting huecoInicio before getDatosHueco changes how leer routes every
                    // following read.
                    huecoInicio = huecoResponse;
                    getDatosHueco(Comun.datosHueco, huecoInicio.getHueco());
                } else {
                    mensaje = huecoResponse.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_hueco);
            }
            if (!mensaje.equals("")) {
                Comun.sonidoError(MantenimientoHuecoActivity.this);
                Pantallas.goMostrarMensajeError(MantenimientoHuecoActivity.this, mensaje);
            }
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Receives scanner broadcasts. A non-empty "value" is a read, and an empty one with "enter"
     * set to "1" submits the typed query.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String data = intent.getStringExtra("value");
                if (data != null && !data.isEmpty()) {
                    // Scans always use search option 5, which lets consultarArticulo parse EAN-128
                    // codes.
                    leer(data, 5);
                    // Vacía el campo de consulta en los modelos con control EAN
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    // Si se ha pulsado enter
                    String enter = intent.getStringExtra("enter");
                    // Any other enter value, or a missing one, is ignored.
                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }
}
