/*
 * Runs a handheld screen where the operator records height, weight, length and width for
 * containers, in one of two modes fixed at start. In logistic mode it handles one logistic
 * container that is scanned or passed in; otherwise it handles the list of containers of one
 * outbound shipment. loadActivity reads the intent extras and starts CargarTiposContenedorTask,
 * and only once the container types arrive does that task start CargarContenedorTask to load the
 * container or the shipment list. Scanner broadcasts and the search button both feed codes through
 * leer and confirmarLectura. Measures are typed in or filled from a scale, written onto
 * contenedorActual or contenedorExpedicionActual, and saved either by SetContenedorTask or through
 * Llamadas, whose replies come back by method name in onAsyncTaskReturn. A ticket fetched from the
 * service goes with saves and is requested again after each reply.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TipoContenedorAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.entities.TipoContenedor;
import es.landezo.ittstocks.fragments.fragment_dialogs.GuardarContenedorLogisticoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.VolumetriaPaletsExpedicionFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.CargaLogistico;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.VolumetriaExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.BasculaDatos;
import es.landezo.ittwsEntidades.wsAlmacen.BasculaDatosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ListaDatosContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaTipoEmbalajeRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.TipoContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.TipoContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.TipoEmbalaje;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Cadenas;

/**
 * Dialog answers arrive in onSi, onAtras, onSiGuardar and onSelectPalet, and Llamadas results
 * arrive in onAsyncTaskReturn, so most of the flow runs through these callbacks rather than
 * through direct calls.
 */
public class VolumetriaPaletLogisticoActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener,
        MensajeAtrasFragment.AtrasListener, GuardarContenedorLogisticoFragment.GuardarLogisticoListener, VolumetriaPaletsExpedicionFragment.VolumetriaPaletsListener, EjecucionAsyncTask.AsyncTaskListener {
    /**
     * Request code for the print screen; a RESULT_OK under this code can go on to the placement
     * screen and, in packing mode, close this activity.
     */
    private final int IMPRIMIR_CONTENEDOR_LOGISTICO_REQ = 10;
    /**
     * Request code for the pallet movement screen; a RESULT_OK under this code closes this
     * activity with RESULT_OK.
     */
    private final int UBICAR_CONTENEDOR_LOGISTICO = 100;

    /**
     * isLogistico picks the mode for every load, save, label and menu item. volver makes back
     * press leave straight away even with a container loaded, and is also handed to
     * setDestroyBarcodes. ubicarContenedorLogisticoAutomatico is worked out once in
     * rellenarDatosInicio.
     */
    private boolean isLogistico, volver, ubicarContenedorLogisticoAutomatico;
    private Bundle b;
    /**
     * sscc is the container id from the extras or from the last loaded logistic container; it is
     * the id a logistic save sends. ticket is set by both getTicket and GetTicketTask and sent
     * with saves.
     */
    private String sscc, ticket;
    private TipoContenedorAdapter adapter;
    /**
     * All containers of the shipment; editing a selected one changes the entry in this list in
     * place, and the whole list is what a shipment save sends.
     */
    private List<DatosContenedorExpedicion> contenedoresExpedicion;
    private ContenedorLogistico contenedorActual;
    private DatosContenedorExpedicion contenedorExpedicionActual;
    /**
     * Backing list of the type adapter; it is cleared and refilled rather than replaced, so the
     * adapter built on the first fill keeps seeing it.
     */
    private List<TipoContenedor> tipos;
    /**
     * dialog is shared by the scale read, the packing save and CargarContenedorTask; dialog2 is
     * used only while types load, so the type load and the container load that follows do not
     * fight over one dialog.
     */
    private ProgressDialog dialog, dialog2;
    private Llamadas llamadas;
    /**
     * idTipoContenedor is 0 until a type is picked or a container is loaded; a save writes
     * whatever value it holds. idPedidoSalida and idCarga filter the shipment load.
     */
    private long idTipoContenedor = 0, idPedidoSalida, idCarga;
    /**
     * Above 0 when the screen is opened for a packing: it forces logistic mode, makes the save
     * button skip confirmation, sends the save through Llamadas and closes the screen after
     * printing.
     */
    private long idEmpaquetadoActual;
    /**
     * Tells onSi which question was answered: 1 is back press with a logistic container loaded, 2
     * is back press in shipment mode and 3 is the clear-container question from goBorrar.
     */
    private int tipoMensaje;

    private TextView lblConfirme, lblContenedor, lbllContenedor;
    private ListView lvTipos;
    private EditText txtAltura, txtPeso, txtLargo, txtAncho, txtNumBascula;
    private ImageButton btnBorrar, btnPeso;
    private Button btnSiguiente;
    private RelativeLayout lytInfo;

    /**
     * Returns the live list held by this activity, so a caller that changes it changes what a
     * shipment save sends.
     */
    public List<DatosContenedorExpedicion> getContenedoresExpedicion() {
        return contenedoresExpedicion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volumetria_palet_logistico);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views are bound and listeners attached only when Comun.cargarCreate returns true;
        // otherwise every view field stays null.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            // Typed codes take the same path as scanned ones, so the two inputs get the same
            // checks.
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            btnBorrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBorrar();
                }
            });

            btnPeso.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCargarPeso();
                }
            });

            lvTipos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a row fills length, width and, in shipment mode, height from the
                    // type or the loaded container before the row is highlighted.
                    TipoContenedor tipo = (TipoContenedor) parent.getAdapter().getItem(position);
                    selectTipo(tipo);
                    lvTipos.setSelector(R.color.azul_corporativo);
                    lvTipos.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                }
            });

            btnSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a packing id the save starts at once; otherwise goGuardar asks first,
                    // and a yes comes back through onSiGuardar to guardarTodo.
                    if (idEmpaquetadoActual > 0)
                        guardarTodo();
                    else
                        goGuardar();
                }
            });
        }
    }

    /**
     * Builds the receiver kept in the inherited scanReceiver field; the volver flag goes to
     * setDestroyBarcodes.
     */
    private void initScanner(final boolean volver) {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity() {
        lblConfirme = findViewById(R.id.lblVolumenLogisticoConfirme);
        lblContenedor = findViewById(R.id.lblVolumenLogisticoContenedor);
        lbllContenedor = findViewById(R.id.lbllVolumenLogisticoContenedor);
        lvTipos = findViewById(R.id.lvVolumenLogisticoTipo);
        txtAltura = findViewById(R.id.txtVolumenLogisticoAltura);
        txtPeso = findViewById(R.id.txtVolumenLogisticoPeso);
        txtLargo = findViewById(R.id.txtVolumenLogisticoLargo);
        txtAncho = findViewById(R.id.txtVolumenLogisticoAncho);
        txtNumBascula = findViewById(R.id.txtVolumenLogisticoBascula);
        btnBorrar = findViewById(R.id.btnVolumenLogisticoBorrar);
        btnPeso = findViewById(R.id.btnVolumenLogisticoPeso);
        btnSiguiente = findViewById(R.id.btnVolumenLogisticoSiguiente);
        lytInfo = findViewById(R.id.lytVolumenLogisticoInfo);

        llamadas = new Llamadas(this, this);

        // Bundle.getLong and getBoolean return 0 and false for missing keys, so an intent without
        // the mode extras opens in shipment mode with no filters.
        b = getIntent().getExtras();
        if (b != null) {
            idEmpaquetadoActual = b.getLong("idEmpaquetadoActual");
            // A packing id overrides the other extras: logistic mode and volver are forced and
            // both shipment filters are zeroed.
            if (idEmpaquetadoActual > 0) {
                sscc = b.getString("sscc") != null ? b.getString("sscc") : "";
                isLogistico = true;
                volver = true;
                idPedidoSalida = 0;
                idCarga = 0;
            } else {
                sscc = b.getString("sscc") != null ? b.getString("sscc") : "";
                isLogistico = b.getBoolean("isLogistico");
                volver = b.getBoolean("volver");
                idPedidoSalida = b.getLong("idPedidoSalida");
                idCarga = b.getLong("idCarga");
            }
        }
        // initScanner runs before the first read can come in; rellenarDatosInicio starts the type
        // and container loads, and the ticket request runs alongside them.
        initScanner(volver);
        rellenarDatosInicio();
        getTicket();
    }

    /**
     * Fetches a ticket through GetTicketTask, while getTicket asks Llamadas; both paths end by
     * setting the ticket field.
     */
    private void nuevoTicket() {
        new GetTicketTask().execute();
    }

    private void rellenarDatosInicio() {
        lytInfo.setVisibility(View.VISIBLE);
        btnSiguiente.setVisibility(View.VISIBLE);
        btnBorrar.setVisibility(View.INVISIBLE);
        lblContenedor.setText(sscc);
        // Labels and the save button text depend only on the mode, so they are set once here and
        // reset by clear.
        lblConfirme.setText(getString(isLogistico ? R.string.confirme_contenedor_logistico : R.string.confirme_sscc));
        lbllContenedor.setText(getString(isLogistico ? R.string.contenedor_short : R.string.sscc));
        // Automatic placement after printing can only be on in logistic mode, and only when that
        // configuration key equals "1".
        ubicarContenedorLogisticoAutomatico = isLogistico && Comun.comprobarConfiguracion("pda_ubicar_contenedor_logistico_automatico", "1");
        if (!isLogistico)
            btnSiguiente.setText(getString(R.string.guardar_todos).toUpperCase());
        // The container load is started only after this type load succeeds, so setTipoContenedor
        // has types to choose from.
        new CargarTiposContenedorTask().execute();
    }

    /**
     * Keeps the same list instance once created, because the adapter holds a reference to it.
     */
    private void limpiarTipos() {
        if (tipos == null)
            tipos = new ArrayList<TipoContenedor>();
        else
            tipos.clear();
    }

    /**
     * Turns logistic types into the shared TipoContenedor form; height is always 0 because these
     * types supply no height. Types are appended, so limpiarTipos must run first to avoid
     * duplicates.
     */
    private void rellenarTiposLogistico(List<TipoContenedorLogistico> lista) {
        if (lista != null && tipos != null) {
            for (TipoContenedorLogistico t : lista) {
                TipoContenedor tipo = new TipoContenedor();
                tipo.setIdTipo(t.getIdTipoContenedorLogistico());
                tipo.setNombre(t.getDescripcion());
                tipo.setLargo(t.getLargo());
                tipo.setAncho(t.getAncho());
                tipo.setAlto(0);
                tipo.setVerifVolumetria(t.getVerifVolumetria());
                tipos.add(tipo);
            }
            // The adapter is created on the first fill only; later fills just notify it, since it
            // already holds the tipos list.
            if (adapter == null) {
                adapter = new TipoContenedorAdapter(getApplicationContext(), tipos);
                lvTipos.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same conversion as rellenarTiposLogistico for packaging types, which also carry a height.
     */
    private void rellenarTipos(List<TipoEmbalaje> lista) {
        if (lista != null && tipos != null) {
            for (TipoEmbalaje t : lista) {
                TipoContenedor tipo = new TipoContenedor();
                tipo.setIdTipo(t.getIdTipoEmbalaje());
                tipo.setNombre(t.getDescripcion());
                tipo.setAncho(t.getAncho());
                tipo.setLargo(t.getLargo());
                tipo.setAlto(t.getAlto());
                tipo.setVerifVolumetria(t.getVerifVolumetria());
                tipos.add(tipo);
            }
            if (adapter == null) {
                adapter = new TipoContenedorAdapter(getApplicationContext(), tipos);
                lvTipos.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shipment mode only. If the picked type equals the container's stored type and the container
     * has a height above 0, that height stays; otherwise the type's height is shown. For example,
     * with a container of type 5 and height 1.2, picking type 5 shows 1.2 and picking type 7 shows
     * type 7's height.
     */
    private void setAltura(TipoContenedor tipo) {
        if (tipo != null && contenedorExpedicionActual != null && !isLogistico) {
            if (idTipoContenedor == contenedorExpedicionActual.getIdTipoEmbalaje()) {
                if (contenedorExpedicionActual.getAlto() > 0)
                    txtAltura.setText(Comun.getNumeroFormateado(contenedorExpedicionActual.getAlto()));
                else
                    txtAltura.setText(Comun.getNumeroFormateado(tipo.getAlto()));
            } else
                txtAltura.setText(Comun.getNumeroFormateado(tipo.getAlto()));
        }
    }

    /**
     * Length and width are editable only for types with verifVolumetria equal to 1. For those, a
     * positive measure on the loaded container of the same type wins over the type default; for
     * other types the type's values are written and the fields are locked. In logistic mode with
     * no container loaded and a checked type, the fields are left as they are.
     */
    private void selectTipo(TipoContenedor tipo) {
        if (tipo != null) {
            // This must be set before setAltura, which compares it with the container's type.
            idTipoContenedor = tipo.getIdTipo();
            txtLargo.setEnabled(tipo.getVerifVolumetria() == 1);
            txtAncho.setEnabled(tipo.getVerifVolumetria() == 1);
            setAltura(tipo);

            if (tipo.getVerifVolumetria() == 1) {
                if (isLogistico) {
                    if (contenedorActual != null) {
                        if (idTipoContenedor == contenedorActual.getIdTipoContenedorLogistico()) {
                            if (contenedorActual.getLargo() > 0)
                                txtLargo.setText(Comun.getNumeroFormateado(contenedorActual.getLargo()));
                            else
                                txtLargo.setText(Comun.getNumeroFormateado(tipo.getLargo()));
                            if (contenedorActual.getAncho() > 0)
                                txtAncho.setText(Comun.getNumeroFormateado(contenedorActual.getAncho()));
                            else
                                txtAncho.setText(Comun.getNumeroFormateado(tipo.getAncho()));
                        } else {
                            txtLargo.setText(Comun.getNumeroFormateado(tipo.getLargo()));
                            txtAncho.setText(Comun.getNumeroFormateado(tipo.getAncho()));
                        }
                    }
                } else if (contenedorExpedicionActual != null) {
                    if (idTipoContenedor == contenedorExpedicionActual.getIdTipoEmbalaje()) {
                        if (contenedorExpedicionActual.getLargo() > 0)
                            txtLargo.setText(Comun.getNumeroFormateado(contenedorExpedicionActual.getLargo()));
                        else
                            txtLargo.setText(Comun.getNumeroFormateado(tipo.getLargo()));
                        if (contenedorExpedicionActual.getAncho() > 0)
                            txtAncho.setText(Comun.getNumeroFormateado(contenedorExpedicionActual.getAncho()));
                        else
                            txtAncho.setText(Comun.getNumeroFormateado(tipo.getAncho()));
                    } else {
                        txtLargo.setText(Comun.getNumeroFormateado(tipo.getLargo()));
                        txtAncho.setText(Comun.getNumeroFormateado(tipo.getAncho()));
                    }
                }
            } else {
                txtLargo.setText(Comun.getNumeroFormateado(tipo.getLargo()));
                txtAncho.setText(Comun.getNumeroFormateado(tipo.getAncho()));
            }
        }
    }

    /**
     * Asks only when a container is loaded; the answer comes back in onSi under case 3.
     */
    private void goBorrar() {
        if (contenedorActual != null || contenedorExpedicionActual != null) {
            String msg = isLogistico ? getString(R.string.desea_cambiar_contenedor_logistico) : getString(R.string.desea_cambiar_contenedor);
            tipoMensaje = 3;
            MensajeSimpleSiFragment.newInstance(getString(R.string.limpiar_contenedor), msg).show(getSupportFragmentManager(), "tagLimpiarContenedor");
        }
    }

    private void goCargarPeso() {
        // The fallback given to Cadenas.parseLong is -1, and -1 shows the prompt instead of a
        // request; any other result, including 0, is sent as the scale id.
        long idBascula = Cadenas.parseLong(txtNumBascula.getText().toString(), -1);
        if (idBascula > -1) {
            cargarDatosBascula(idBascula);
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), getString(R.string.introduzca_numero_bascula), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns an empty string when the fields were filled and an error text otherwise. Height and
     * weight are always replaced, but length and width only when the scale reports more than 0, so
     * values from the selected type survive a scale that does not measure them.
     */
    private String rellenarDatosBascula(BasculaDatos dato) {
        String error = "";
        if (dato != null) {
            try {
                txtAltura.setText(Comun.getNumeroFormateado(dato.getAltura()));
                txtPeso.setText(Comun.getNumeroFormateado(dato.getPeso()));
                if (dato.getLongitud() > 0)
                    txtLargo.setText(Comun.getNumeroFormateado(dato.getLongitud()));
                if (dato.getAncho() > 0)
                    txtAncho.setText(Comun.getNumeroFormateado(dato.getAncho()));
            } catch (Exception e) {
                e.printStackTrace();
                error = getString(R.string.error_convertir_unidades);
            }
        } else
            error = getString(R.string.error_obtener_datos_bascula);

        return error;
    }

    private void cargarDatosBascula(long idBascula) {
        if (idBascula > -1) {
            // The shared dialog is built on first use and only gets a new message afterwards;
            // Llamadas receives it, and the reply comes back as "getBasculaDatos".
            if (dialog == null)
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.obteniendo_datos_bascula));
            else
                dialog.setMessage(getString(R.string.obteniendo_datos_bascula));
            llamadas.getBasculaDatos(idBascula, dialog);
        }
    }

    /**
     * A reply id of 1 means the scale data is usable; any other id shows the server message, or a
     * generic text when that message is null.
     */
    private void validarDatosBascula(Object object) {
        String error = "";
        if (object != null) {
            BasculaDatosRespuesta res = (BasculaDatosRespuesta) object;
            if (res.getRespuesta() != null) {
                if (res.getRespuesta().getId() == 1)
                    error = rellenarDatosBascula(res.getBasculaDatos());
                else {
                    error = res.getRespuesta().getMensaje();
                    if (error == null)
                        error = getString(R.string.error_obtener_datos_bascula);
                }
            } else
                error = getString(R.string.error_obtener_datos_bascula);
        } else
            error = getString(R.string.error_obtener_datos_bascula);
        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        }
    }

    private void confirmarLectura(String code) {
        // Only 20-character EAN-128 codes are accepted, and of those only the ones the parser
        // marks as a container label.
        if (CodigoBarras.esEan128(code) && code.length() == 20) {
            TEAN128 tean = CodigoBarras.analizaCodigoBarras(code, true);
            if (tean != null) {
                if (tean.isMatricula()) {
                    // A logistic container is fetched from the server, while a shipment container
                    // is looked up in the list already loaded, with no server call.
                    if (isLogistico)
                        new CargarContenedorTask().execute(tean.getCodigoSeriado());
                    else
                        selectContenedorExpedicion(tean.getCodigoSeriado());
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor));
                }
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_de_barras_incorrecto));
            }
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor));
        }
        // The keyboard is hidden on every path, success or error.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Shows a loaded logistic container and keeps it as contenedorActual, and its id as the sscc
     * that the save sends. A null container leaves the screen as it is.
     */
    private void rellenarDatosContenedor(ContenedorLogistico con) {
        if (con != null) {
            contenedorActual = con;
            sscc = con.getIdContenedorLogistico();
            lytInfo.setVisibility(View.VISIBLE);
            btnSiguiente.setVisibility(View.VISIBLE);
            lblContenedor.setText(con.getIdContenedorLogistico());
            lblConfirme.setText(getString(R.string.rellene_datos_confirme));
            txtAltura.setText(Comun.getNumeroFormateado(con.getAltura()));
            txtPeso.setText(Comun.getNumeroFormateado(con.getPesoBruto()));
            setTipoContenedor(contenedorActual.getIdTipoContenedorLogistico());
        }
    }

    /**
     * Replaces the held list with the server's, preselects the container whose sscc came with the
     * screen when one was given, and then asks for a fresh ticket.
     */
    private void rellenarContenedoresExpedicion(List<DatosContenedorExpedicion> contenedores, String sscc) {
        if (contenedores != null) {
            clearContenedoresExpedicion();
            contenedoresExpedicion.addAll(contenedores);
            if (!sscc.isEmpty())
                selectContenedorExpedicion(sscc);
            nuevoTicket();
        }
    }

    private void selectContenedorExpedicion(String sscc) {
        if (contenedoresExpedicion != null && !contenedoresExpedicion.isEmpty()) {
            // Before switching, guardar writes the form into the container selected before and
            // clears the form, so that container's edits stay in the list even when the new code
            // is not found.
            guardar();
            DatosContenedorExpedicion dato = new DatosContenedorExpedicion();
            dato.setSscc(sscc);
            // indexOf compares by equals, so this probe holding only the sscc finds an entry only
            // if DatosContenedorExpedicion.equals matches on the sscc.
            int index = contenedoresExpedicion.indexOf(dato);
            if (index != -1) {
                contenedorExpedicionActual = contenedoresExpedicion.get(index);
                rellenarDatosContenedor();
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_no_pertenece_expedicion));
            }
        }
    }

    /**
     * Shows all four stored measures of the selected shipment container and copies its type into
     * idTipoContenedor, so a save without a new pick keeps that type.
     */
    private void rellenarDatosContenedor() {
        if (contenedorExpedicionActual != null) {
            lytInfo.setVisibility(View.VISIBLE);
            btnSiguiente.setVisibility(View.VISIBLE);
            lblConfirme.setText(getString(R.string.rellene_datos_confirme));
            lblContenedor.setText(contenedorExpedicionActual.getSscc());
            txtAltura.setText(Comun.getNumeroFormateado(contenedorExpedicionActual.getAlto()));
            txtPeso.setText(Comun.getNumeroFormateado(contenedorExpedicionActual.getPesofinal()));
            txtLargo.setText(Comun.getNumeroFormateado(contenedorExpedicionActual.getLargo()));
            txtAncho.setText(Comun.getNumeroFormateado(contenedorExpedicionActual.getAncho()));
            idTipoContenedor = contenedorExpedicionActual.getIdTipoEmbalaje();
            setTipoContenedor(contenedorExpedicionActual.getIdTipoEmbalaje());
        }
    }

    /**
     * Positions the list on the first type with the given id, or on row 0 when none matches. With
     * type ids 3, 5 and 9, id 9 gives row 2 and id 4 gives row 0. setSelection does not fire the
     * item click listener, so the length and width fields are not refilled here.
     */
    private void setTipoContenedor(long idTipoContenedor) {
        if (tipos != null) {
            int i = 0;
            boolean encontrado = false;
            for (TipoContenedor tipo : tipos) {
                if (tipo.getIdTipo() == idTipoContenedor) {
                    encontrado = true;
                    break;
                }
                i++;
            }
            if (encontrado)
                lvTipos.setSelection(i);
            else
                lvTipos.setSelection(0);
        }
    }

    private void clear(boolean all) {
        txtAltura.setText("");
        txtPeso.setText("");
        // The scale number goes back to 1 on every clear; length, width and the chosen type id are
        // not reset.
        txtNumBascula.setText("1");
        lblContenedor.setText("");
        lblConfirme.setText(getString(isLogistico ? R.string.confirme_contenedor_logistico : R.string.confirme_sscc));
        lytInfo.setVisibility(View.GONE);
        contenedorActual = null;
        contenedorExpedicionActual = null;
        // A full clear also hides the save button and empties the shipment list; a partial clear
        // keeps both, for moving from one shipment container to the next.
        if (all) {
            btnSiguiente.setVisibility(View.GONE);
            clearContenedoresExpedicion();
        }
    }

    private void clearContenedoresExpedicion() {
        if (contenedoresExpedicion == null)
            contenedoresExpedicion = new ArrayList<DatosContenedorExpedicion>();
        else
            contenedoresExpedicion.clear();
    }

    /**
     * confirmarLectura touches views, so it is always run through runOnUiThread, whichever caller
     * reaches leer.
     */
    private void leer(final String codigo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(codigo);
            }
        });
    }

    /**
     * Stores the form into the selected shipment container in memory only; nothing is sent. Text
     * that Double.parseDouble rejects, such as an empty field, leaves that measure at 0, and
     * negatives become 0, so "-3" and "" both store 0 and "1.5" stores 1.5.
     */
    private void guardar() {
        if (contenedorExpedicionActual != null) {
            double alto = 0;
            double peso = 0;
            double largo = 0;
            double ancho = 0;

            try {
                alto = Double.parseDouble(txtAltura.getText().toString());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            try {
                peso = Double.parseDouble(txtPeso.getText().toString());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            try {
                largo = Double.parseDouble(txtLargo.getText().toString());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            try {
                ancho = Double.parseDouble(txtAncho.getText().toString());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            alto = alto < 0 ? 0 : alto;
            peso = peso < 0 ? 0 : peso;
            largo = largo < 0 ? 0 : largo;
            ancho = ancho < 0 ? 0 : ancho;

            contenedorExpedicionActual.setAlto(alto);
            contenedorExpedicionActual.setPesofinal(peso);
            contenedorExpedicionActual.setLargo(largo);
            contenedorExpedicionActual.setAncho(ancho);
            // The type id is whatever was last picked, or the one loaded with the container.
            contenedorExpedicionActual.setIdTipoEmbalaje(idTipoContenedor);

            // A partial clear keeps the loaded list and the save button for the next container.
            clear(false);
        }
    }

    /**
     * Writes the form onto the current container and sends it. In logistic mode the whole
     * container is sent; in shipment mode the whole list is sent, with the selected entry updated
     * first. In shipment mode with nothing selected, the form is not read and the list goes out as
     * it was last stored.
     */
    private void guardarTodo() {
        double alto = 0;
        double peso = 0;
        double largo = 0;
        double ancho = 0;
        String error = "";

        if (isLogistico || contenedorExpedicionActual != null) {
            // The fallback passed to Cadenas.parseDouble is 0, and negatives are forced to 0 just
            // below, matching guardar.
            alto = Cadenas.parseDouble(txtAltura.getText().toString(), 0);
            peso = Cadenas.parseDouble(txtPeso.getText().toString(), 0);
            largo = Cadenas.parseDouble(txtLargo.getText().toString(), 0);
            ancho = Cadenas.parseDouble(txtAncho.getText().toString(), 0);

            alto = alto < 0 ? 0 : alto;
            peso = peso < 0 ? 0 : peso;
            largo = largo < 0 ? 0 : largo;
            ancho = ancho < 0 ? 0 : ancho;
        }

        if (isLogistico) {
            if (sscc != null && !sscc.isEmpty()) {
                // In packing mode no container has been loaded, so a new one is built here from
                // the sscc and the packing id.
                if (contenedorActual == null)
                    contenedorActual = new ContenedorLogistico();
                if (idEmpaquetadoActual > 0)
                    contenedorActual.setIdEnvio(idEmpaquetadoActual);
                // A container that already has a tracking value is not measured again; the save
                // stops with an error toast.
                if (contenedorActual.getTracking() == null || contenedorActual.getTracking().isEmpty()) {
                    contenedorActual.setAltura(alto);
                    contenedorActual.setPesoBruto(peso);
                    contenedorActual.setLargo(largo);
                    contenedorActual.setAncho(ancho);
                    // Bundle and pallet counts are zeroed and the lines emptied, so the save
                    // carries the container's measures and type without its contents.
                    contenedorActual.setNumeroBultos(0);
                    contenedorActual.setNumeroPalets(0);
                    contenedorActual.setIdContenedorLogistico(sscc);
                    contenedorActual.setIdTipoContenedorLogistico(idTipoContenedor);
                    if (contenedorActual.getLineas() != null)
                        contenedorActual.getLineas().clear();
                } else
                    error = getString(R.string.contenedor_con_tracking_no_cubicar);
            } else
                error = getString(R.string.lea_contenedor);
        } else if (contenedorExpedicionActual != null) {
            // contenedorExpedicionActual is an element of contenedoresExpedicion, so these setters
            // change the list that SetContenedorTask sends.
            contenedorExpedicionActual.setAlto(alto);
            contenedorExpedicionActual.setPesofinal(peso);
            contenedorExpedicionActual.setLargo(largo);
            contenedorExpedicionActual.setAncho(ancho);
            contenedorExpedicionActual.setIdTipoEmbalaje(idTipoContenedor);
        }

        // A packing save goes through Llamadas with the ticket and returns as
        // "addContenedorLogisticoEmpaquetado"; any other save runs SetContenedorTask.
        if (error.isEmpty()) {
            if (idEmpaquetadoActual > 0) {
                if (dialog == null)
                    dialog = Comun.rellenaDialog(this, dialog, getString(R.string.guardando_contenedor_logistico));
                else
                    dialog.setMessage(getString(R.string.guardando_contenedor_logistico));
                llamadas.addContenedorLogisticoEmpaquetado(contenedorActual, ticket, dialog);
            } else
                new SetContenedorTask().execute();
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only asks for confirmation; a yes reaches guardarTodo through onSiGuardar.
     */
    private void goGuardar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = isLogistico ? getString(R.string.desea_guardar_contenedor_logistico) : getString(R.string.desea_guardar_datos_contenedores_expedicion);
                GuardarContenedorLogisticoFragment.newInstance(getString(R.string.guardar), msg).show(getSupportFragmentManager(), "tagGuardarLogistico");
            }
        });
    }

    /**
     * The shipment id is read from the first container; the menu item that leads here is disabled
     * while the list is empty.
     */
    private void goPaletsExpedicion() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long idExpedicion = contenedoresExpedicion.get(0).getIdExpedicion();
                VolumetriaPaletsExpedicionFragment.newInstance(getString(R.string.palets), idExpedicion).show(getSupportFragmentManager(), "tagPaletsExpedicion");
            }
        });
    }

    /**
     * Needs contenedorActual to be set; the menu disables the item while it is null, and the
     * automatic print paths check for null first. The result returns under the given request code.
     */
    private void goImprimirContenedorLogistico(int id) {
        Pantallas.goImprimirContenedorLogistico(this, contenedorActual.getIdContenedorLogistico(), contenedorActual.getIdAgenciaTransporte(), id);
    }

    /**
     * Opens the movement screen for the current container; its RESULT_OK closes this activity in
     * onActivityResult.
     */
    private void goUbicarContenedorLogistico() {
        if (contenedorActual != null)
            Pantallas.goMovimientoPaletsLogisticos(this, contenedorActual.getIdContenedorLogistico(), 1, UBICAR_CONTENEDOR_LOGISTICO);
    }

    /**
     * Called after each scan on device models where ModeloPDA.isControlEAN holds, so the next read
     * starts with an empty field.
     */
    private void limpiarInputs() {
        txtConsulta.setText("");
        txtNumBascula.setText("1");
    }

    /**
     * A scanner Enter key counts only while the search field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    /**
     * Only the two activity dialogs are closed here; SetContenedorTask keeps its own dialog in its
     * own field.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (dialog2 != null && dialog2.isShowing())
            dialog2.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful print, the placement screen opens when automatic placement is on, and
        // in packing mode this activity then finishes with RESULT_OK. Both can happen in the same
        // call. A cancelled print changes nothing.
        if (requestCode == IMPRIMIR_CONTENEDOR_LOGISTICO_REQ) {
            if (resultCode == RESULT_OK) {
                if (ubicarContenedorLogisticoAutomatico)
                    goUbicarContenedorLogistico();
                if (idEmpaquetadoActual > 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else if (requestCode == UBICAR_CONTENEDOR_LOGISTICO) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A loaded logistic container, when not in volver mode, asks before clearing (case 1);
        // shipment mode always asks before leaving (case 2); every other case leaves at once.
        if (isLogistico && contenedorActual != null && !volver) {
            tipoMensaje = 1;
            Comun.goAtras(this);
        } else if (!isLogistico) {
            tipoMensaje = 2;
            Comun.goVolver(this);
        } else
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The context menu is registered on the toolbar item's view each time and opened from it,
        // so the menu appears on a plain tap.
        View item_view = findViewById(R.id.itemGenerico);
        registerForContextMenu(item_view);
        Comun.eliminarLongPress(item_view);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                item_view.showContextMenu();
                break;

            default:
                return false;
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        getMenuInflater().inflate(R.menu.menu_volumetria_logistico, menu);
        // Print and place show only in logistic mode and the shipment pallet list only in shipment
        // mode; each is disabled while the data it needs is missing.
        menu.findItem(R.id.imprimirLogistico).setVisible(isLogistico);
        menu.findItem(R.id.ubicarLogistico).setVisible(isLogistico);
        menu.findItem(R.id.paletsExpedicion).setVisible(!isLogistico);
        if (contenedorActual == null) {
            menu.findItem(R.id.imprimirLogistico).setEnabled(false);
            menu.findItem(R.id.ubicarLogistico).setEnabled(false);
        }
        if (contenedoresExpedicion == null || contenedoresExpedicion.isEmpty())
            menu.findItem(R.id.paletsExpedicion).setEnabled(false);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.imprimirLogistico:
                goImprimirContenedorLogistico(IMPRIMIR_CONTENEDOR_LOGISTICO_REQ);
                break;

            case R.id.ubicarLogistico:
                goUbicarContenedorLogistico();
                break;

            case R.id.paletsExpedicion:
                goPaletsExpedicion();
                break;

            default:
                return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onSi() {
        // Case 2 leaves with RESULT_OK, and case 1 clears everything. Case 3 clears everything in
        // logistic mode but only the selection in shipment mode, so the shipment list stays
        // loaded. Any other value does nothing.
        switch (tipoMensaje) {
            case 2:
                setResult(RESULT_OK);
                finish();
                break;

            case 1:
                clear(true);
                break;

            case 3:
                if (isLogistico)
                    clear(true);
                else
                    clear(false);
                break;
        }
    }

    @Override
    public void onAtras() {
        // Clears the container and, in shipment mode, the loaded list as well.
        clear(true);
    }

    @Override
    public void onSiGuardar() {
        guardarTodo();
    }

    @Override
    public void onSelectPalet(DatosContenedorExpedicion palet) {
        // Choosing a pallet from the shipment dialog takes the same path as scanning it, so the
        // edits on the previous container are stored first.
        selectContenedorExpedicion(palet.getSscc());
    }

    @Override
    public void onAsyncTaskReturn(String method, Object objeto) {
        // The cases match the method names Llamadas reports back; any other name is ignored.
        switch (method) {
            case "getBasculaDatos":
                validarDatosBascula(objeto);
                break;

            case "addContenedorLogisticoEmpaquetado":
                Respuesta respuesta = (Respuesta) objeto;
                validaAddContenedorLogisticoEmpaquetado(respuesta);
                break;

            case "getTicket":
                // llamadas.validarTicket turns the raw reply into the ticket string that later
                // saves send.
                ticket = llamadas.validarTicket(objeto);
                break;
        }
    }

    private void getTicket() {
        llamadas.ticket();
    }

    /**
     * In this reply only id 0 counts as a failure; any other id is treated as success. A new
     * ticket is requested whenever a reply arrives, whether it succeeded or failed.
     */
    private void validaAddContenedorLogisticoEmpaquetado(Respuesta respuesta) {
        String error = "";
        if (respuesta != null) {
            if (respuesta.getId() == 0)
                error = respuesta.getMensaje();
            getTicket();
        } else
            error = getString(R.string.error_aniadir_contenedor);

        if (!error.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, error);
        } else {
            Comun.sonidoCorrecto(this);
            Toast.makeText(getApplicationContext(), getString(R.string.contenedor_logistico_guardado_correctamente), Toast.LENGTH_LONG).show();
            // Success can start an automatic print, whose RESULT_OK closes the activity in packing
            // mode through onActivityResult.
            if (Comun.comprobarConfiguracion("pda_imprimir_logistico_automatico", "1") && contenedorActual != null)
                goImprimirContenedorLogistico(IMPRIMIR_CONTENEDOR_LOGISTICO_REQ);
        }
    }

    /**
     * Asks the service for a ticket without a dialog; on failure the ticket field keeps its
     * previous value and an error is shown.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            return

                    CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta result) {
            String error = "";
            if (result != null) {
                if (result.getId() == 1) {
                    // The stored ticket is the device id from Comun.idPDA followed by the message
                    // the service returned.
                    ticket = Comun.idPDA + result.getMensaje();
                } else {
                    error = result.getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_ticket);
            }
            if (!error.equals("")) {
                Comun.sonidoError(VolumetriaPaletLogisticoActivity.this);
                Pantallas.goMostrarMensajeError(VolumetriaPaletLogisticoActivity.this, error);
            }
        }
    }

    private class SetContenedorTask extends AsyncTask<Void, Void, Object> {
        /**
         * This field hides the activity's dialog field, so the save dialog is separate from the
         * one dismissDialogs handles.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VolumetriaPaletLogisticoActivity.this, dialog, (isLogistico ? getString(R.string.guardando_contenedor_logistico) : getString(R.string.guardando_contenedores_expedicion)));
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object param = null;
            String method = "";

            if (isLogistico) {
                // The sscc is copied onto the container again just before sending; option 3 is the
                // value this save passes to the service.
                contenedorActual.setIdContenedorLogistico(sscc);
                method = Metodos.setContenedorLogistico();
                CargaLogistico carga = new CargaLogistico();
                carga.setContenedor(contenedorActual);
                carga.setIdContenedorLogistico(contenedorActual.getIdContenedorLogistico());
                carga.setOpcion(3);
                param = carga;
            } else {
                // The list is wrapped in a response-shaped object with an empty Respuesta, and
                // this call, unlike the logistic one, also sends the ticket.
                method = Metodos.setDatosContenedoresExpedicion();
                ListaDatosContenedorExpedicionRespuesta p = new ListaDatosContenedorExpedicionRespuesta();
                p.setRespuesta(new Respuesta());
                p.getLista().addAll(contenedoresExpedicion);
                param = p;
            }

            if (isLogistico)
                return

                        CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, method, Comun.usuario, Comun.password, param, ContenedorLogisticoResponse.class);
            else
                return

                        CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, method, Comun.usuario, Comun.password, ticket, param, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Object result) {
            if (!isCancelled() && dialog.isShowing())
                dialog.dismiss();
            String error = "";
            boolean esError = false;
            if (isLogistico) {
                ContenedorLogisticoResponse res = (ContenedorLogisticoResponse) result;
                if (res != null) {
                    // For a logistic save, reply ids 1 and 0 are both handled as success, and the
                    // container the server returns replaces contenedorActual.
                    if (res.getRespuesta().getId() == 1 || res.getRespuesta().getId() == 0) {
                        Comun.sonidoCorrecto(VolumetriaPaletLogisticoActivity.this);
                        // The success text is kept in error with esError left false, so the
                        // closing block shows it as a toast instead of an error screen.
                        error = getString(R.string.contenedor_logistico_guardado_correctamente);
                        if (res.getLista() != null && !res.getLista().isEmpty())
                            contenedorActual = res.getLista().get(0);
                    } else {
                        esError = true;
                        error = res.getRespuesta().getMensaje();
                    }
                    // This check runs for any non-null reply, failed or not, and prints whenever
                    // the configuration is on and a container is held.
                    if (Comun.comprobarConfiguracion("pda_imprimir_logistico_automatico", "1") && contenedorActual != null)
                        goImprimirContenedorLogistico(IMPRIMIR_CONTENEDOR_LOGISTICO_REQ);
                } else {
                    error = getString(R.string.error_guardar_contenedor_logistico);
                    esError = true;
                }
            } else {
                Respuesta res = (Respuesta) result;
                if (res != null) {
                    // A successful shipment save closes the screen with RESULT_OK; a failed one
                    // asks for a new ticket before the next attempt.
                    if (res.getId() == 1) {
                        Comun.sonidoCorrecto(VolumetriaPaletLogisticoActivity.this);
                        error = getString(R.string.contenedores_expedicion_guardados_correctamente);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        esError = true;
                        error = res.getMensaje();
                        nuevoTicket();
                    }
                } else {
                    error = getString(R.string.error_guardar_contenedores_expedicion);
                    esError = true;
                }
            }
            // esError decides between an error screen with a sound and a plain toast.
            if (!error.isEmpty()) {
                if (esError) {
                    Comun.sonidoError(VolumetriaPaletLogisticoActivity.this);
                    Pantallas.goMostrarMensajeError(VolumetriaPaletLogisticoActivity.this, error);
                } else
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The sscc field is used only on the shipment path, to preselect a container once the list
     * arrives. The logistic path takes its id from params[0] and builds the task with the
     * no-argument constructor.
     */
    private class CargarContenedorTask extends AsyncTask<String, Void, Object> {
        private String sscc;

        public CargarContenedorTask() {
            this.sscc = "";
        }

        public CargarContenedorTask(String sscc) {
            this.sscc = sscc;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(VolumetriaPaletLogisticoActivity.this, dialog, (isLogistico ? getString(R.string.cargando_contenedor_logistico) : getString(R.string.cargando_contenedores_expedicion)));
            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            Object p = null;
            String method = "";
            if (isLogistico) {
                method = Metodos.getContenedorLogistico();
                CargaLogistico carga = new CargaLogistico();
                carga.setIdContenedorLogistico(params[0]);
                p = carga;
            } else {
                // Shipment params are the sscc, idPedidoSalida and idCarga as strings. Both
                // filters are sent only when both are above 0, so "0" with "12" sends neither.
                method = Metodos.getDatosContenedoresExpedicion();
                VolumetriaExpedicion expedicion = new VolumetriaExpedicion();
                expedicion.setSscc(params[0]);
                long idPedidoSalida = Long.valueOf(params[1]);
                long idCarga = Long.valueOf(params[2]);
                if (idPedidoSalida > 0 && idCarga > 0) {
                    expedicion.setIdPedidoSalida(idPedidoSalida);
                    expedicion.setIdCarga(idCarga);
                }
                p = expedicion;
            }

            if (isLogistico)
                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, method, Comun.usuario, Comun.password, p, ContenedorLogisticoResponse.class);
            else
                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, method, Comun.usuario, Comun.password, p, ListaDatosContenedorExpedicionRespuesta.class);
        }

        @Override
        protected void onPostExecute(Object result) {
            // A reply that arrives after the activity is destroyed is dropped before any view is
            // touched.
            if (isDestroyed())
                return;
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // The form and the previous selection are cleared before the result is read, so they
            // are gone even when the load fails.
            clear(true);
            String error = "";
            if (isLogistico) {
                ContenedorLogisticoResponse res = (ContenedorLogisticoResponse) result;
                if (res != null && res.getRespuesta() != null) {
                    if (res.getRespuesta().getId() == 1) {
                        // An id of 1 with no container in the list shows no error and leaves the
                        // cleared screen as it is.
                        if (res.getLista() != null && !res.getLista().isEmpty() && res.getLista().get(0) != null)
                            rellenarDatosContenedor(res.getLista().get(0));
                    } else
                        error = res.getRespuesta().getMensaje();
                } else
                    error = getString(R.string.error_cargar_contenedor_logistico);
            } else {
                ListaDatosContenedorExpedicionRespuesta res = (ListaDatosContenedorExpedicionRespuesta) result;
                if (res != null && res.getRespuesta() != null) {
                    if (res.getRespuesta().getId() == 1) {
                        // An empty shipment list finishes the activity after its error is shown,
                        // since there is nothing to measure.
                        if (res.getLista() != null && !res.getLista().isEmpty())
                            rellenarContenedoresExpedicion(res.getLista(), sscc);
                        else {
                            error = getString(R.string.expedicion_sin_contenedores);
                            finish();
                        }
                    } else
                        error = res.getRespuesta().getMensaje();
                } else
                    error = getString(R.string.error_cargar_palet);
            }
            if (!error.isEmpty()) {
                Comun.sonidoError(VolumetriaPaletLogisticoActivity.this);
                Pantallas.goMostrarMensajeError(VolumetriaPaletLogisticoActivity.this, error);
            }
        }
    }

    /**
     * Uses dialog2 so that the container load it starts can show dialog on its own.
     */
    private class CargarTiposContenedorTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            dialog2 = Comun.rellenaDialog(VolumetriaPaletLogisticoActivity.this, dialog2, getString(R.string.cargando_tipos_palet));
            if (!isFinishing())
                dialog2.show();
        }

        @Override
        protected Object doInBackground(Void... params) {
            String method = isLogistico ? Metodos.getListaTipoContenedorLogistico() : Metodos.getListaEmbalaje();
            if (isLogistico)
                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, method, Comun.usuario, Comun.password, null,
                        TipoContenedorLogisticoResponse.class);
            else
                return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, method, Comun.usuario, Comun.password, null,
                        ListaTipoEmbalajeRespuesta.class);
        }

        @Override
        protected void onPostExecute(Object result) {
            if (isDestroyed())
                return;
            if (dialog2 != null && dialog2.isShowing())
                dialog2.dismiss();
            String error = "";
            if (isLogistico) {
                TipoContenedorLogisticoResponse res = (TipoContenedorLogisticoResponse) result;
                if (res != null) {
                    if (res.getRespuesta().getId() == 1) {
                        if (res.getLista() != null) {
                            limpiarTipos();
                            rellenarTiposLogistico(res.getLista());
                            // Container loads are chained here so they run only after the types
                            // exist. In packing mode the container is not fetched, because
                            // guardarTodo builds it from the sscc.
                            if (!sscc.isEmpty() && idEmpaquetadoActual == 0)
                                new CargarContenedorTask().execute(sscc);
                        }
                    } else
                        error = res.getRespuesta().getMensaje();
                } else
                    error = getString(R.string.error_cargar_tipos_palet);
            } else {
                ListaTipoEmbalajeRespuesta res = (ListaTipoEmbalajeRespuesta) result;
                if (res != null) {
                    if (res.getRespuesta().getId() == 1) {
                        if (res.getLista() != null) {
                            limpiarTipos();
                            rellenarTipos(res.getLista());
                            // The shipment load always runs after the types. It passes the extras
                            // sscc to the task for preselection but an empty sscc as the request
                            // value, so the shipment is asked for by its order and load filters.
                            new CargarContenedorTask(sscc).execute("", String.valueOf(idPedidoSalida), String.valueOf(idCarga));
                        }
                    } else
                        error = res.getRespuesta().getMensaje();
                } else
                    error = getString(R.string.error_cargar_tipos_palet);
            }
            if (!error.isEmpty()) {
                Comun.sonidoError(VolumetriaPaletLogisticoActivity.this);
                Pantallas.goMostrarMensajeError(VolumetriaPaletLogisticoActivity.this, error);
            }
        }
    }

    //Clase que implementa un broadcast receiver para recibir las lecturas de la pistola
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this scan action is handled. A non-empty "value" extra is read as a code;
            // without one, an "enter" extra of "1" acts as Enter on the search field.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String str = intent.getStringExtra("value");
                if (str != null && !str.isEmpty()) {
                    leer(str);
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    str = intent.getStringExtra("enter");
                    if (str != null && str.equals("1"))
                        pulsarEnter();
                }
            }
        }
    }
}
