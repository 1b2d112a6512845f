/*
 * Screen for moving a warehouse pallet: the operator reads a pallet label, the screen loads the
 * pallet's contents and a proposed location, then the operator confirms a destination and the move
 * is sent to the server. Typed or scanned codes end in consultaPaletHueco, which reads them as
 * pallet labels until matriculaLeida is set and as locations afterwards. Loading runs as a chain
 * of AsyncTasks, GetPaletTask, CargarArticuloTask, PropuestaUbicacionTask and GetTicketTask, each
 * started from the previous one's onPostExecute. The move itself, removal of the alternative
 * location and the container check go through Llamadas or CodigoContenedores and come back in
 * onAsyncTaskReturn. Dialog fragments report the operator's choices through the listener methods,
 * and all steps share the palet, destination, ticket and observation fields that clearAll resets.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.RecuentoHuecoAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittstocks.entities.ListaString;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleAceptarFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MovimientoPaletsFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ObservacionesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.RepartirFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.TipoRecuentoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.UbicacionDiferenteFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.UbicacionesFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecosResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

import java.util.ArrayList;
import java.util.List;

/**
 * The implemented listener interfaces are the return path from the dialog fragments, from Llamadas
 * (onAsyncTaskReturn) and from CodigoContenedores (onConsultarContenedor), so most steps finish in
 * one of the callbacks at the end of the class.
 */
public class MovimientoPaletsActivity extends BusquedaActivity implements
        MensajeAtrasFragment.AtrasListener,
        UbicacionDiferenteFragment.UbicacionDiferenteListener,
        RepartirFragment.RepartirListener,
        MensajeSimpleAceptarFragment.AceptarListener,
        MensajeSimpleSiFragment.MensajeFragmentSiListener,
        TipoRecuentoFragment.TipoRecuentoListener,
        ObservacionesFragment.ObservacionesListener,
        UbicacionesFragment.UbicacionesListener,
        EjecucionAsyncTask.AsyncTaskListener,
        CodigoContenedores.CodigoContenedoresListener
{

    //variables
    private int volver;
    /**
     * ubicacionDestino is the location that btnUbicar sends and is set only by the floor button,
     * cargarHuecoDestino or onRepartir. ubicacionPropuesta and ubicacionPicking are what scanned
     * locations are compared with in comprobarHuecoDestino. ticket comes from GetTicketTask and is
     * sent with every move.
     */
    private String observaciones, ubicacionDestino = "", ubicacionPropuesta, ubicacionPicking, ticket;
    /**
     * repartir remembers whether the last ubicarPalet call was a distribution, so
     * validarUbicarPalet knows whether to check the container afterwards. matriculaLeida switches
     * consultaPaletHueco from pallet mode to location mode.
     */
    private boolean repartir, matriculaLeida = false;
    /**
     * dialog is shared by GetPaletTask and by every call made through Llamadas or
     * CodigoContenedores; dialog2 is used only while the articles load. Both are dismissed in
     * onDestroy.
     */
    private ProgressDialog dialog, dialog2;
    private RecuentoHuecoAdapter adapter;
    /**
     * Holds one entry per pallet line whose article lookup succeeded; it is rebuilt on each load
     * and feeds the multi-article adapter.
     */
    private List<LineaArticulos> lineasRellenar;
    /**
     * Extra locations returned with the proposal. It is null when the server sends none, and that
     * null keeps the otrasUbicaciones context entry disabled.
     */
    private List<Hueco> ubicacionesAdicionales;

    //Objetos
    private Palet palet;
    /**
     * Created with this activity as both context and listener, so each call made through it
     * reports back in onAsyncTaskReturn under its method tag.
     */
    private Llamadas llamadas;
    /**
     * Used for the container check after a distribution; its pallet lookup comes back under the
     * "getPalet" tag and its result arrives in onConsultarContenedor.
     */
    private CodigoContenedores codigoContenedores;

    //TextViews
    private TextView lblMatricula, lblMultiArticulo, lblReferencia, lblCodigo, lblDescripcion, lblUnidades, lblLote, lblCaducidad, lblUbicacion, lblDestino, lblLea, lblPicking;

    //Controles más
    private Button btnVer, btnSuelo, btnUbicar;
    private ImageButton btnBorrarAlt;
    private LinearLayout lytLote, lytCaducidad;
    private RelativeLayout lytInfo;


    //***************************
    //MÉTODOS DE GETS / SETS
    //***************************

    public RecuentoHuecoAdapter getAdapter() {
        // Stays null until multiArticuloVisible(true) or setAdapter assigns it.
        return adapter;
    }

    /**
     * Replaces the adapter that multiArticuloVisible would otherwise build from lineasRellenar.
     */
    public void setAdapter(RecuentoHuecoAdapter adapter) {
        this.adapter = adapter;
    }

    //***************************
    //ONCREATE
    //***************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movimiento_palets);

        // The orientation is chosen from the device model id held in Comun.
        Comun.orientacionPantalla(Comun.modeloId, this);

        // The form, its listeners and the scanner receiver are set up only when Comun.cargarCreate
        // allows it; if it does not, the layout is shown with no handlers attached.
        if (Comun.cargarCreate(this))
        {
            //Iniciates
            loadActivity();

            //Listener
            btnVer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog's content is not passed here; the multi-article adapter is
                    // reachable through getAdapter.
                    MovimientoPaletsFragment.newInstance(getString(R.string.contenido_palet)).show(getSupportFragmentManager(), "tagMovimientoPalets");
                }
            });
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The query button sends the typed text through the same path as a scan, so it
                    // loads a pallet or checks a location depending on matriculaLeida.
                    consultaPaletHueco(txtConsulta.getText().toString());
                }
            });

            btnSuelo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The floor label is formatted with style 1, the same style used for every
                    // other location label on this screen.
                    lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(Comun.getEtiquetaSuelo(), 1), MovimientoPaletsActivity.this));

                    // Choosing the floor skips the location check in ComprobarHuecoTask. btnSuelo
                    // is shown only for pallets that are not in an expedition, and the move is
                    // still validated by the server.
                    ubicacionDestino = Comun.getEtiquetaSuelo();
                    btnUbicar.setVisibility(View.VISIBLE);
                }
            });

            btnUbicar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the current ubicacionDestino as a normal move, not a distribution, so
                    // no container check follows a success.
                    ubicarPalet(false, ubicacionDestino);
                }
            });

            btnBorrarAlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The removal runs only after the operator answers yes, which arrives in onSi.
                    goMensajeEliminarAlt();
                }
            });
        }
    }

    //***************************
    //LOADACTIVITY
    //***************************
    private void loadActivity()
    {
        //Control de las tareas
        Comun.inicioTarea(this, Comun.UBICACION_MERCANCIA);

        //TextViews
        lblMatricula = findViewById(R.id.lblMovimientoPaletsMatricula);
        lblMultiArticulo = findViewById(R.id.lblMovimientoPaletsMultiarticulo);
        lblReferencia = findViewById(R.id.lblMovimientoPaletsReferencia);
        lblCodigo = findViewById(R.id.lblMovimientoPaletsCodigo);
        lblDescripcion = findViewById(R.id.lblMovimientoPaletsDescripcion);
        lblUnidades = findViewById(R.id.lblMovimientoPaletsUnidades);
        lblLote = findViewById(R.id.lblMovimientoPaletsLote);
        lblCaducidad = findViewById(R.id.lblMovimientoPaletsCaducidad);
        lblUbicacion = findViewById(R.id.lblMovimientoPaletsUbicacion);
        lblDestino = findViewById(R.id.lblMovimientoPaletsDestino);
        lblPicking = findViewById(R.id.lblMovimientoPaletsPicking);
        lblLea = findViewById(R.id.lbllMovimientoPaletsLea);

        //Controles más
        btnVer = findViewById(R.id.btnMovimientoPaletsVer);
        btnBorrarAlt = findViewById(R.id.btnMovimientoPaletsAltBorrar);
        btnSuelo = findViewById(R.id.btnMovimientoPaletsSuelo);
        btnUbicar = findViewById(R.id.btnMovimientoPaletsUbicar);
        lytInfo = findViewById(R.id.lytMovimientoPaletsInfo);
        lytLote = findViewById(R.id.lytMovimientoPaletsLote);
        lytCaducidad = findViewById(R.id.lytMovimientoPaletsCaducidad);

        //Objetos
        llamadas = new Llamadas(this, this);
        // The container helper receives the same Llamadas instance, so its server calls also
        // report back through onAsyncTaskReturn.
        codigoContenedores = new CodigoContenedores(this, llamadas, this);

        //Variables
        lineasRellenar = new ArrayList<>();
        // The form starts with empty proposal, picking and observation values, so
        // comprobarHuecoDestino cannot match anything until a proposal arrives.
        Bundle extras = getIntent().getExtras();
        // A missing "volver" extra reads as 0, which makes initScanner pass false.
        volver = extras.getInt("volver");
        ubicacionPicking = "";
        ubicacionPropuesta = "";
        observaciones = "";

        // Passes whether the barcode setup is destroyed to the base class (true only when volver
        // is 1), and creates the receiver that listens for scanner broadcasts.
        initScanner(volver == 1);

        //Extraemos el SSCC del palet
        String sscc = getIntent().getExtras().getString("sscc");

        // A pallet label passed in by the caller skips the scan and the EAN128 check and loads the
        // pallet straight away.
        if (sscc != null && !sscc.isEmpty())
            new GetPaletTask().execute(sscc);
    }

    /**
     * Only assigns the inherited scanReceiver field; the receiver turns each scan into a call to
     * leer.
     */
    private void initScanner(boolean destroy)
    {
        setDestroyBarcodes(destroy);

        //Initialize scanner receiver
        scanReceiver = new ScannerResultReceiver();
    }

    //***************************
    //CLEALALL
    //***************************
    private void clearAll(boolean todo)
    {
        // Resets the screen to its "read a pallet" state.
        lblCaducidad.setText("");
        lblCodigo.setText("");
        lblDescripcion.setText("");
        lblDestino.setText("");
        lblLea.setText(getString(R.string.confirme_matricula));
        lblLote.setText("");
        lblMatricula.setText("");
        lblMultiArticulo.setText("");
        lblReferencia.setText("");
        lblUbicacion.setText("");
        lblUnidades.setText("");
        lblPicking.setText("");
        lytInfo.setVisibility(View.GONE);
        lytLote.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);
        btnSuelo.setVisibility(View.GONE);
        btnUbicar.setVisibility(View.INVISIBLE);
        btnBorrarAlt.setVisibility(View.INVISIBLE);
        btnVer.setVisibility(View.GONE);
        // Clearing palet and matriculaLeida sends the next scan back to pallet mode. ticket,
        // ubicacionDestino and ubicacionesAdicionales keep their values here; ubicacionDestino is
        // replaced the next time a destination is confirmed.
        palet = null;
        matriculaLeida = false;
        repartir = false;
        lineasRellenar.clear();
        ubicacionPropuesta = "";
        ubicacionPicking = "";

        // Observations typed by the operator survive a partial reset (from onAtras and onAceptar)
        // and are cleared only after a completed move or after removing the alternative location.
        if (todo)
            observaciones = "";
    }

    //***************************
    //CONSULTA PALET HUECO
    //***************************
    private void consultaPaletHueco(String codigo)
    {
        // Each check that rejects the code only sets mensaje; one error sound and dialog are
        // raised at the end. An empty mensaje means a task was started or a dialog was shown.
        String mensaje = "";

        //Si todavía no se ha leido un palet
        if (!matriculaLeida)
        {
            //Si lo que se ha leido no es una ubicación
            if (!CodigoBarras.esHueco(codigo))
            {
                //Si es un EAN128
                if (CodigoBarras.esEan128(codigo) && codigo.length() == 20)
                {
                    // In pallet mode a code is accepted only if it is not a location, is EAN128,
                    // is exactly 20 characters long and parses to data marked as a pallet label.
                    // For example, a 20-character EAN128 that parses as something other than a
                    // pallet label gets the lea_matricula2 message.
                    TEAN128 eAN128 = CodigoBarras.analizaCodigoBarras(codigo, true);

                    //Si tiene datos
                    if (eAN128 != null)
                    {
                        // The serial code taken from the barcode is what GetPaletTask sends as the
                        // SSCC.
                        if (eAN128.isMatricula()) //Y son de matrícula, consultamos el palet
                            new GetPaletTask().execute(eAN128.getCodigoSeriado());
                        else
                            mensaje = getString(R.string.lea_matricula2);
                    }
                    else
                        mensaje = getString(R.string.codigo_barras_incorrecto);
                }
                else
                    mensaje = getString(R.string.lea_matricula2);
            }
            else
                mensaje = getString(R.string.lea_antes_matricula);

        }
        else //Se ha leido un palet, buscar y comprobar un hueco
        {
            //Si es una ubicación
            if (CodigoBarras.esHueco(codigo))
            {
                // An empty standard form means the code could not be used as a location; only the
                // error sound plays, and the keyboard is not hidden because of the early return.
                String hueco = CodigoBarras.getHuecoStandard(codigo);

                // A 4-character standard code is treated as a distribution target and is not
                // checked with the server. Any other length goes through ComprobarHuecoTask and
                // its pallet-state rules.
                if (hueco.isEmpty())
                {
                    Comun.sonidoError(this);
                    return;
                }

                //Con un hueco de 4 caracteres se pregunta por repartir
                if (hueco.length() == 4)
                    goMensajeRepartir(hueco);
                else
                    new ComprobarHuecoTask().execute(hueco);
            }
            else
                mensaje = getString(R.string.lea_hueco);
        }

        // Errors found in this method are shown with Pantallas.goMostrarMensajeError.
        if (!mensaje.isEmpty())
        {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }

        // The keyboard is hidden after every accepted or rejected read, including when a task has
        // just been started.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    //***************************
    //GO MENSAJEREPARTIR
    //***************************
    private void goMensajeRepartir(final String etqHueco)
    {
        // Runs on the UI thread because this method is also reached from scanner broadcasts. The
        // 4-character code is shown with format style 3 and passed to the fragment, which hands it
        // back to onRepartir.
        runOnUiThread(new Runnable() {
            public void run() {
                String mensaje = getString(R.string.hueco) + " " + Comun.formatearUbicacion(etqHueco, 3) + getString(R.string.desea_repartir_mercancia_contenedor);

                RepartirFragment.newInstance(getString(R.string.repartir), mensaje, etqHueco).show(getSupportFragmentManager(), "tagRepartirMercancia");
            }
        });
    }

    //***************************
    //COMPROBAR CONTENEDOR
    //***************************
    private void comprobarContenedor()
    {
        // Without a loaded pallet there is no label to look up, so nothing happens.
        if (palet == null)
            return;

        if (dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_contenedor));
        else
            dialog.setMessage(getString(R.string.comprobando_contenedor));

        // Looks up the moved pallet's label in the container helper, reusing the shared dialog.
        // The answer comes back as "getPalet" in onAsyncTaskReturn and then in
        // onConsultarContenedor.
        codigoContenedores.consultarSSCC(palet.getMatricula(), true, true, dialog);
    }

    //***************************
    //UBICAR PALET
    //***************************
    private void ubicarPalet(boolean repartir, String ubicDestino)
    {
        // Does nothing without a loaded pallet; the button can only appear after a pallet has been
        // loaded.
        if (palet != null)
        {
            // Stored on the instance because the answer arrives later in validarUbicarPalet, which
            // needs to know whether to run the container check.
            this.repartir = repartir;

            if (dialog == null)
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.ubicando_palet));
            else
                dialog.setMessage(getString(R.string.ubicando_palet));

            // Sends the label, destination, current observations and the last ticket. The answer
            // returns through onAsyncTaskReturn with the "ubicarPalet" tag.
            llamadas.ubicarPalet(palet.getMatricula(), ubicDestino, observaciones, ticket, dialog);
        }
    }

    /**
     * Handles the move answer. An id of 1 means success, any other id carries the server's
     * message, and a null response gets a generic error.
     */
    private void validarUbicarPalet(Object response)
    {
        String mensaje = "";
        boolean error = false;

        if (response != null)
        {
            Respuesta respuesta = (Respuesta) response;

            // After a successful distribution the form is kept, because comprobarContenedor still
            // needs palet. Every other success clears the form and its observations.
            if (respuesta.getId() == 1)
            {
                mensaje = getString(R.string.palet_ubicado_correctamente);

                //Si hay que repartir la mercancía
                if (repartir)
                {
                    //Si se ha cargado un palet
                    if (palet != null)
                        comprobarContenedor(); //Se comprueba el contenedor destino
                    else
                        clearAll(true);
                }
                else
                    clearAll(true);
            }
            else
            {
                // A failed move requests a new ticket, so the retry is sent with a fresh value.
                new GetTicketTask().execute();
                mensaje = respuesta.getMensaje();
                error = true;
            }
        }
        else
        {
            error = true;
            mensaje = getString(R.string.error_ubicar_palet);
        }

        if (!mensaje.isEmpty())
        {
            if (error)
            {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensaje);
            }
            else
            {
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
            }
        }

    }

    //***************************
    //COMPROBAR PALET A REPARTIR
    //***************************
    private void comprobarPaletRepartir(Palet pal)
    {
        // Called with the container pallet found by CodigoContenedores. A null result or a
        // container without lines shows nothing.
        if (pal == null)
            return;

        // The message names this screen's loaded pallet, not the container, and only appears when
        // the container still holds lines.
        if (pal.getLineas() != null && !pal.getLineas().isEmpty() && palet != null)
            Comun.mensajeSimple(this, getString(R.string.mercancia_pendiente_contenedor) + " " + palet.getMatricula());
    }

    //***************************
    //GO MENSAJEELIMINARALT
    //***************************
    private void goMensajeEliminarAlt()
    {
        // The operator's yes arrives in onSi, which performs the removal.
        runOnUiThread(new Runnable() {
            public void run() {
                MensajeSimpleSiFragment f = MensajeSimpleSiFragment.newInstance(getString(R.string.eliminar_alternativo), getString(R.string.desea_eliminar_ubicacion_alternativa));
                f.show(getSupportFragmentManager(), "tagEliminarAlt");
            }
        });
    }

    //***************************
    //CARGAR HUECO DESTINO
    //***************************
    private void cargarHuecoDestino(String etqHueco, boolean aviso)
    {
        // The first character is dropped because callers pass the location with a one-letter
        // prefix. For example, "U" + "010203" from ComprobarHuecoTask leaves "010203" as the
        // destination.
        ubicacionDestino = etqHueco.substring(1);

        lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacionDestino, 1), this));
        btnUbicar.setVisibility(View.VISIBLE);
        lblLea.setText(getString(R.string.ubicacion_confirmada));

        // aviso is true only when the scanned location matched the proposal or the picking
        // location; a destination accepted through the "different location" dialog shows no toast.
        if (aviso)
            Toast.makeText(getApplicationContext(), R.string.hueco_coincidente_propuesto, Toast.LENGTH_SHORT).show();
    }

    //***************************
    //GO MENSAJEHUECODISTINTO
    //***************************
    private void goMensajeHuecoDistinto(final String etqHueco)
    {
        // The prefixed label is handed to the fragment and returns unchanged in
        // onAceptarUbicacion, which passes it to cargarHuecoDestino.
        runOnUiThread(new Runnable() {
            public void run() {
                UbicacionDiferenteFragment
                        .newInstance(getString(R.string.ubicacion_distinta), getString(R.string.ubicacion_diferente_desea_continuar), etqHueco)
                        .show(getSupportFragmentManager(), "tagUbicacionDistinta");
            }
        });
    }

    //***************************
    //COMPROBAR HUECO DESTINO
    //***************************
    private boolean comprobarHuecoDestino(String etHueco)
    {
        // Compares case-insensitively. With no picking location only the proposal counts;
        // otherwise either one matches. For example, with proposal "A1" and picking "", a scan of
        // "a1" matches and "B2" does not.
        if (ubicacionPicking != null)
        {
            if (ubicacionPicking.isEmpty())
            {
                if (ubicacionPropuesta != null && ubicacionPropuesta.equalsIgnoreCase(etHueco))
                    return true;
            }
            else if ((ubicacionPropuesta != null && ubicacionPropuesta.equalsIgnoreCase(etHueco)) || ubicacionPicking.equalsIgnoreCase(etHueco))
                return true;
        }
        
        return false;
    }
    
    //***************************
    //LEER
    //***************************
    private void leer(final String datos)
    {
        // Posts to the UI thread because scanner broadcasts call this, and consultaPaletHueco
        // updates views and shows dialogs.
        runOnUiThread(new Runnable() {
            public void run() {
                consultaPaletHueco(datos);
            }
        });
    }

    //***************************
    //LIMPIARINPUTS
    //***************************
    private void limpiarInputs()
    {
        txtConsulta.setText("");
    }

    //***************************
    //PULSARENTER
    //***************************
    private void pulsarEnter()
    {
        // An enter signal from the scanner only submits the text box when it has focus; otherwise
        // the signal is ignored.
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    //***************************
    //GO UBICACIONES
    //***************************
    private void goUbicaciones()
    {
        // Builds the list of codes shown by UbicacionesFragment. The choice comes back in
        // onSelectUbicacion. This is reached only from the context entry, which is enabled only
        // when the list is not empty.
        runOnUiThread(new Runnable() {
            public void run() {
                List<String> ubicaciones = new ArrayList<>();

                for (Hueco ubic : ubicacionesAdicionales)
                    ubicaciones.add(ubic.getCodigo());

                ListaString listaStrings = new ListaString();
                listaStrings.getLista().addAll(ubicaciones);

                UbicacionesFragment.newInstance(getString(R.string.ubicaciones), listaStrings).show(getSupportFragmentManager(), "tagUbicaciones");
            }
        });
    }

    //***************************
    //ELIMINAR UBICACIÓN ALTERNATIVA
    //***************************
    private void eliminarUbicacionAlternativa()
    {
        if (palet != null)
        {
            if (dialog == null)
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.eliminando_ubicacion_alternativa));
            else
                dialog.setMessage(getString(R.string.eliminando_ubicacion_alternativa));

            // Only the pallet label is sent; the answer returns with the
            // "ubicarPaletAlternativoExterior" tag.
            List<String> params = new ArrayList<>();
            params.add(palet.getMatricula());
            llamadas.ubicarPaletAlternativoExterior(params, dialog);
        }
    }

    //***************************
    //VALIDAR ELIMINAR UBICACIÓN ALTERNATIVA
    //***************************
    private void validarEliminarUbicacionAlternativa(Object response)
    {
        // Handles the removal answer the same way as validarUbicarPalet: id 1 means success, any
        // other id or a null response is an error.
        String mensaje = "";
        boolean error = false;

        if (response != null)
        {
            Respuesta respuesta = (Respuesta) response;

            if (respuesta.getId() == 1)
                mensaje = getString(R.string.ubicacion_alternativa_eliminada_correctamente);
            else
            {
                mensaje = respuesta.getMensaje();
                error = true;
            }
        }
        else
        {
            mensaje = getString(R.string.error_eliminar_ubicacion_alternativa);
            error = true;
        }

        if (error)
        {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
        else
        {
            Comun.sonidoCorrecto(this);
            Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();

            // After a successful removal the whole form is reset, including observations, so the
            // pallet has to be read again.
            clearAll(true);
        }
    }

    //***************************
    //MENU
    //***************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The action bar shows one generic item, which opens the screen's context menu instead of
        // acting directly.
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The context menu is registered on the action bar item's view each time the item is
        // pressed, and its long-press behaviour is removed through Comun.eliminarLongPress.
        View v = findViewById(R.id.itemGenerico);
        registerForContextMenu(v);
        Comun.eliminarLongPress(v);

        switch (item.getItemId())
        {
            // Opening the context menu builds it in onCreateContextMenu, and the choice is handled
            // in onContextItemSelected.
            case R.id.itemGenerico:
                v.showContextMenu();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_movimiento_palets, menu);

        //Si hay ubicaciones alternativas
        if (ubicacionesAdicionales != null && !ubicacionesAdicionales.isEmpty())
        {
            // This entry is enabled here only when the last proposal brought extra locations.
            MenuItem item = menu.findItem(R.id.otrasUbicaciones);
            item.setEnabled(true);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The calculator choice falls through to return false; every other handled entry
            // returns true.
            case R.id.calculadora:
                Comun.goCalculadora(this);
                break;
            case R.id.fichaArticulo:
                // Opens the article card for the code shown on screen. That label is filled only
                // for single-article pallets and is empty otherwise.
                Pantallas.goFichaArticulo(this, lblCodigo.getText().toString(), true, 0);
                Comun.hideTeclado(getCurrentFocus(), this);
                return true;
            case R.id.observaciones:
                Pantallas.goObservaciones(this, observaciones);
                return true;
            case R.id.otrasUbicaciones:
                goUbicaciones();
                return true;
            case R.id.tiposRecuento:
                Comun.cargarTiposRecuento(this);
                return true;
            default:
                break;
        }

        return false;
    }

    //*******************************
    //ONBACKPRESSED
    //*******************************
    @Override
    public void onBackPressed()
    {
        //Si hay un palet cargado
        if (palet != null)
            Comun.goAtras(this);
        else
            super.onBackPressed();
    }

    //*****************************
    //ON DESTROY
    //*****************************
    @Override
    public void onDestroy()
    {
        // Open dialogs are dismissed so they do not outlive the activity, and the task opened by
        // loadActivity is closed when Comun still holds one.
        super.onDestroy();

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (dialog2 != null && dialog2.isShowing())
            dialog2.dismiss();

        if (Comun.tarea != null)
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
    }

    //*****************************
    //CLASSES ASYNCTASK
    //*****************************
    private class GetPaletTask extends AsyncTask<String, Void, PaletsRespuesta>
    {
        /**
         * Uses the shared dialog field, so a later Llamadas call reuses this same dialog object.
         */
        @Override
        protected void onPreExecute()
        {
            // The dialog is shown only if the activity is not finishing.
            dialog = Comun.rellenaDialog(MovimientoPaletsActivity.this, dialog, getString(R.string.cargando_palet));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected PaletsRespuesta doInBackground(String[] args)
        {
            PaletsRespuesta respuesta;
            // Asks for the pallet with dock search turned on.
            es.landezo.ittwsEntidades.params.Palet pal = new es.landezo.ittwsEntidades.params.Palet();
            pal.setSscc(args[0]);
            pal.setBuscarMuelle(true);

            respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, "getPalet", Comun.usuario, Comun.password, pal, PaletsRespuesta.class);
            return respuesta;
        }

        @Override
        protected void onPostExecute(PaletsRespuesta response)
        {
            String mensaje = "";
            // Every message is treated as an error except the expedition notice, which is shown as
            // a toast.
            boolean error = true;

            if (response != null)
            {
                if (response.getRespuesta().getId() == 1)
                {
                    Comun.hideTeclado(getCurrentFocus(), MovimientoPaletsActivity.this);

                    if (response.getPalets() != null)
                    {
                        // An empty list means the label does not exist. A null first entry shows
                        // no message and leaves the form unchanged.
                        if (response.getPalets().size() == 0)
                            mensaje = getString(R.string.matricula_inexistente);
                        else
                        {
                            if (response.getPalets().get(0) != null)
                            {
                                palet = response.getPalets().get(0);

                                // An empty pallet is still loaded and the flow continues; this
                                // message is shown as an error unless the expedition notice below
                                // replaces it.
                                if (palet.getLineas().size() == 0)
                                    mensaje = getString(R.string.matricula_vacia);

                                lblMatricula.setText(palet.getMatricula());
                                lblDestino.setText(getString(R.string.lea_ubicacion));
                                lblLea.setText(getString(R.string.lea_ubicacion));
                                matriculaLeida = true;

                                //Si el palet no está en expedición
                                if (palet.getDatos().getIdExpedicion() == 0)
                                    btnSuelo.setVisibility(View.VISIBLE);
                                else
                                {
                                    // Pallets in an expedition cannot go to the floor. The later
                                    // message replaces any earlier one, so an empty pallet in an
                                    // expedition gets only this toast.
                                    btnSuelo.setVisibility(View.GONE);
                                    mensaje = getString(R.string.palet_expedicion_no_ubicar_suelo);
                                    error = false;
                                }

                                String ubicacion = "";

                                // The alternative location takes priority for display; the delete
                                // button is shown only when one exists.
                                if (palet.getUbicacionAlt() != null && !palet.getUbicacionAlt().isEmpty())
                                {
                                    btnBorrarAlt.setVisibility(View.VISIBLE);
                                    ubicacion = palet.getUbicacionAlt();
                                }
                                else
                                {
                                    btnBorrarAlt.setVisibility(View.INVISIBLE);
                                    ubicacion = palet.getUbicacion();
                                }

                                lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacion,1), getApplicationContext()));

                                // The article lookup runs even for an empty pallet; with no lines
                                // it reports no errors and goes on to rellenarDatos.
                                new CargarArticuloTask().execute();
                            }
                        }
                    }
                }
                else
                    mensaje = response.getRespuesta().getMensaje();
            }
            else
                mensaje = getString(R.string.error_cargar_palet);

            if (!mensaje.equals(""))
            {
                if (error)
                {
                    Comun.sonidoError(MovimientoPaletsActivity.this);
                    Pantallas.goMostrarMensajeError(MovimientoPaletsActivity.this, mensaje);
                }
                else
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
            }

            // Closes the dialog on every path, including errors.
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Gets the ticket sent with each move. It runs after every proposal answer and after every
     * failed move.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta>
    {
        /**
         * Set only on failure, so a successful call shows nothing.
         */
        private String mensaje = "";

        @Override
        protected void onPreExecute() {}

        @Override
        protected Respuesta doInBackground(Void[] params)
        {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta response)
        {
            if (response != null)
            {
                // The ticket is the device id followed by the server's message; for example,
                // device id "P1" and message "57" give "P1057".
                if (response.getId() == 1)
                    ticket = Comun.idPDA + response.getMensaje();
                else
                    mensaje = response.getMensaje();
            }
            else
                mensaje = getString(R.string.error_cargar_ticket);

            if (!mensaje.equals(""))
            {
                Comun.sonidoError(MovimientoPaletsActivity.this);
                Pantallas.goMostrarMensajeError(MovimientoPaletsActivity.this, mensaje);
            }
        }
    }

    public class CargarArticuloTask extends AsyncTask<String, Void, String>
    {
        /**
         * Uses dialog2 so it can be shown while the shared dialog from GetPaletTask is still
         * dismissing.
         */
        @Override
        protected void onPreExecute()
        {
            dialog2 = Comun.rellenaDialog(MovimientoPaletsActivity.this, dialog2, getString(R.string.cargando_articulos));

            if (!isFinishing())
                dialog2.show();
        }

        /**
         * Runs off the UI thread and makes one getArticuloById call per pallet line, one after
         * another. It returns every failure joined into one text, one line per article code, or an
         * empty text when all calls succeed.
         */
        @Override
        protected String doInBackground(String[] args)
        {
            String mensaje = "";

            // The list is emptied before the lookups so a second load does not keep entries from
            // the previous pallet.
            if (lineasRellenar == null)
                lineasRellenar = new ArrayList<>();
            else
                lineasRellenar.clear();

            if (palet != null)
            {
                ArticuloConsultaResponse response;
                ArticuloById articuloById;
                LineaArticulos lineas;

                // A failed line is left out of lineasRellenar and added to the message, so the
                // list can hold fewer entries than the pallet has lines.
                for (PaletLinea linea : palet.getLineas())
                {
                    articuloById = new ArticuloById();
                    articuloById.setIdArticulo(linea.getArticulo().getCodigo());
                    articuloById.setOpcion(0);

                    response = CallRest.call(
                            Comun.urlws + Comun.METODO_PETICION_REST,
                            "getArticuloById", Comun.usuario,
                            Comun.password, articuloById, ArticuloConsultaResponse.class);

                    //Si la respuesta no viene vacía
                    if (response != null)
                    {
                        //Si no hay error
                        if (response.getRespuesta().getId() == 1)
                        {
                            //Rellena el ArrayList
                            lineas = new LineaArticulos();
                            lineas.setArticulo(response.getArticuloConsulta().getArticulo());
                            lineas.setLote(linea.getLote());
                            lineasRellenar.add(lineas);
                        }
                        else
                            mensaje += response.getRespuesta().getMensaje() + " --> " + linea.getArticulo().getCodigo() + "\n";
                    }
                    else
                        mensaje += getString(R.string.error_cargar_articulo) + " --> " + linea.getArticulo().getCodigo() + "\n";
                }
            }

            // For example, two failed lookups for codes 10 and 20 give two lines of the form
            // "<message> --> 10" and "<message> --> 20".
            return mensaje;
        }

        @Override
        protected void onPostExecute(String resultado)
        {
            // Stops if the activity was destroyed while the lookups ran, so no view is touched.
            if (isDestroyed())
                return;

            // If any line failed, rellenarDatos is skipped, so PropuestaUbicacionTask and, through
            // it, GetTicketTask do not run for this pallet.
            if (!resultado.isEmpty())
            {
                Comun.sonidoError(MovimientoPaletsActivity.this);
                Pantallas.goMostrarMensajeError(MovimientoPaletsActivity.this, resultado);
            }
            else
                rellenarDatos();

            if (dialog2 != null && dialog2.isShowing())
                dialog2.dismiss();
        }

        /**
         * Fills the article fields from the pallet's own lines, not from lineasRellenar, then
         * starts the location proposal.
         */
        private void rellenarDatos()
        {
            //Rellenado de datos
            if (palet != null)
            {
                if (!palet.getLineas().isEmpty())
                {
                    // With exactly one line its article, lot, units and expiry are shown directly;
                    // with more lines a multi-article summary is shown.
                    if (palet.getLineas().size() == 1)
                    {
                        lblCodigo.setText(palet.getLineas().get(0).getArticulo().getCodigo());
                        lblReferencia.setText(palet.getLineas().get(0).getArticulo().getReferencia());
                        lblDescripcion.setText(palet.getLineas().get(0).getArticulo().getDescripcion());
                        lblLote.setText(palet.getLineas().get(0).getLote().getCodigo());
                        lblUnidades.setText(Comun.getNumeroFormateado(palet.getLineas().get(0).getLote().getUnidad1()));
                        lblCaducidad.setText(Comun.getFechaNormal(palet.getLineas().get(0).getLote().getCaducidad()));

                        //Visibilidad controles
                        lytLote.setVisibility(palet.getLineas().get(0).getLote().getCodigo().equals("") ? View.GONE : View.VISIBLE);
                        // The lot and expiry rows are hidden when their values are empty strings.
                        lytCaducidad.setVisibility(palet.getLineas().get(0).getLote().getCaducidad().equals("") ? View.GONE : View.VISIBLE);

                        multiArticuloVisible(false);
                    }
                    else //Mostrar más de un artículo
                        multiArticuloVisible(true);
                }
                else
                {
                    // A pallet with no lines shows "NO" in red and nothing else, but the proposal
                    // is still requested.
                    lblMultiArticulo.setTextColor(Color.RED);
                    lblMultiArticulo.setText(getString(R.string.no).toUpperCase());
                }

                //Cargar propuesta de ubicación
                new PropuestaUbicacionTask().execute(palet.getMatricula());
            }
        }
    }

    /**
     * Asks the server for a proposed location for the pallet; its answer fills the proposal,
     * picking and extra-location fields.
     */
    private class PropuestaUbicacionTask extends AsyncTask<String, Void, HuecosResponse>
    {
        /**
         * This dialog field hides the activity's shared dialog, so this task shows and dismisses
         * its own dialog.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute()
        {
            dialog = Comun.rellenaDialog(MovimientoPaletsActivity.this, dialog, getString(R.string.buscando_propuesta_ubicacion));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected HuecosResponse doInBackground(String[] sscc)
        {
            HuecosResponse respuesta;
            es.landezo.ittwsEntidades.params.Palet pal = new es.landezo.ittwsEntidades.params.Palet();
            pal.setSscc(sscc[0]);

            respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.proponerUbicacionPalet(), Comun.usuario, Comun.password, pal, HuecosResponse.class);
            return respuesta;
        }

        @Override
        protected void onPostExecute(HuecosResponse response)
        {
            //Cerramos el dialog
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            String mensaje = "";

            if (response != null)
            {
                if (response.getRespuesta().getId() == 1)
                {
                    // Both values are cleared before reading the answer, so a proposal without
                    // locations leaves nothing for comprobarHuecoDestino to match.
                    ubicacionPropuesta = "";
                    ubicacionPicking = "";

                    if (response.getHueco() != null && !response.getHueco().isEmpty())
                    {
                        // The first location is the proposal. A second one becomes the picking
                        // location only when the list has exactly two entries; with three or more
                        // no picking location is set.
                        ubicacionPropuesta = response.getHueco().get(0).getCodigo();
                        lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacionPropuesta, 1), getApplicationContext()));

                        //Si hay una ubicación de picking
                        if (response.getHueco().size() == 2)
                        {
                            ubicacionPicking = response.getHueco().get(1).getCodigo();
                            lblPicking.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacionPicking, 1), getApplicationContext()));
                        }
                    }

                    //Si hay una ubicación adicional
                    if (response.getHuecoAdicional() != null && !response.getHuecoAdicional().isEmpty())
                        ubicacionesAdicionales = response.getHuecoAdicional();
                    else
                        ubicacionesAdicionales = null;
                }
                else
                    mensaje = response.getRespuesta().getMensaje();
            }
            else
                mensaje = getString(R.string.error_buscar_propuesta_ubicacion);

            // The ticket is requested whether or not the proposal succeeded.
            new GetTicketTask().execute();

            if (!mensaje.isEmpty())
            {
                Comun.sonidoError(MovimientoPaletsActivity.this);
                Pantallas.goMostrarMensajeError(MovimientoPaletsActivity.this, mensaje);
            }
        }
    }

    /**
     * Checks a scanned location against the loaded pallet's state before it can become the
     * destination.
     */
    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse>
    {
        /**
         * This dialog field hides the activity's shared dialog, so this task has its own dialog.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute()
        {
            dialog = Comun.rellenaDialog(MovimientoPaletsActivity.this, dialog, getString(R.string.comprobando_hueco));

            if (!isFinishing())
                dialog.show();
        }

        @Override
        protected HuecoResponse doInBackground(String[] etiqueta)
        {
            HuecoResponse respuesta;
            Ubicacion ubicacion = new Ubicacion();
            ubicacion.setEtiqueta(etiqueta[0]);
            // Only the location itself is needed, so stock detail is turned off (0).
            ubicacion.setDetalleStock(0);

            respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHueco(), Comun.usuario, Comun.password, ubicacion, HuecoResponse.class);
            return respuesta;
        }

        @Override
        protected void onPostExecute(HuecoResponse response)
        {
            String mensaje = "";
            if (response != null)
            {
                if (response.getRespuesta().getId() == 1)
                {
                    // A successful answer without a location, or with no pallet loaded, ends with
                    // no message.
                    if (response.getHueco() != null && palet != null)
                    {
                        boolean hueco = false;

                        // The checks run in order and the first matching pallet state decides.
                        // Pallets in an expedition or in a reservation never reach the blocked or
                        // empty checks.
                        if (palet.getDatos().getIdExpedicion() > 0) //Si el palet está en expedición
                        {
                            if (response.getHueco().getControlPorPalet() == 1)
                            {
                                // A pallet in an expedition may go only to a per-pallet location
                                // of type 9. That is the same type 9 that the last rules reject
                                // for ordinary pallets.
                                if (response.getHueco().getTipoHueco() == 9)
                                {
                                    hueco = true;
                                }
                                else
                                    mensaje = getString(R.string.palet_expedicion_solo_ubicar_salida);
                            }
                            else
                                mensaje = getString(R.string.palet_expedicion_solo_ubicar_salida);
                        }
                        else if (palet.getNumeroPedido() > 0) //Si el palet está en reserva de mercancia
                        {
                            // A reserved pallet needs a per-pallet location whose reserva is not
                            // 0. A reserva of 0 and a location that is not per pallet give
                            // different messages.
                            if (response.getHueco().getControlPorPalet() == 1)
                            {
                                if (response.getHueco().getReserva() == 0)
                                    mensaje = getString(R.string.palet_reserva_mercancia_solo_ubicar_reserva_mercancia);
                                else
                                {
                                    hueco = true;
                                }
                            }
                            else
                                mensaje = getString(R.string.palet_reserva_mercancia_lea_hueco_palets);
                        }
                        else if (palet.getBloqueado() == 1) //Si el palet está bloqueado
                            mensaje = getString(R.string.palet_bloqueado_no_ubicar_ningun_hueco);
                        else if (palet.getLineas() == null || palet.getLineas().isEmpty()) //Si el palet no tiene mercancía
                            mensaje = getString(R.string.palet_vacio_no_ubicar_ningun_hueco);
                        else if (response.getHueco().getTipoHueco() == 9) //Si es un hueco de salida
                            mensaje = getString(R.string.no_puede_ubicar_palet_hueco_salida);
                        else if (response.getHueco().getReserva() == 1) //Si es un hueco de reserva de mercancía
                            mensaje = getString(R.string.no_puede_ubicar_palet_hueco_reserva_mercancia);
                        else
                            hueco = true;

                        //Si está todo correcto
                        if (hueco)
                        {
                            // The "U" prefix is added here and later removed by
                            // cargarHuecoDestino; the comparison below uses the bare code.
                            String etqHueco = "U" + response.getHueco().getCodigo();

                            // A location that matches the proposal or the picking location is
                            // accepted at once. Any other location needs the operator's
                            // confirmation in UbicacionDiferenteFragment.
                            if (comprobarHuecoDestino(response.getHueco().getCodigo()))
                                cargarHuecoDestino(etqHueco, true);
                            else  //Preguntar por dejar en el hueco
                                goMensajeHuecoDistinto(etqHueco);
                        }
                    }
                }
                else
                    mensaje = response.getRespuesta().getMensaje();
            }
            else
                mensaje = getString(R.string.error_cargar_hueco);

            if (!mensaje.equals(""))
            {
                Comun.sonidoError(MovimientoPaletsActivity.this);
                // These errors use Comun.mensajeSimpleNormal rather than the error screen used
                // elsewhere in this activity.
                Comun.mensajeSimpleNormal(MovimientoPaletsActivity.this, mensaje);
            }

            //Cerramos dialog
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    //*****************************
    //SCANNER RECEIVER
    //*****************************
    private class ScannerResultReceiver extends BroadcastReceiver
    {
        /**
         * Runs on the main thread, as BroadcastReceiver.onReceive does, and hands each code to
         * leer.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only the SCANRESULT action is handled; other broadcasts and broadcasts without an
            // action are ignored.
            if (intent.getAction() != null)
                if (intent.getAction().equals("android.intent.action.SCANRESULT"))
                {
                    //Leemos el código que enviamos por parámetro
                    String value = intent.getStringExtra("value");

                    // A non-empty "value" extra is a scanned code. The text box is cleared
                    // afterwards only on models for which ModeloPDA.isControlEAN is true.
                    if (value != null && !value.isEmpty())
                    {
                        leer(value);

                        if (ModeloPDA.isControlEAN(Comun.modeloId))
                            limpiarInputs();
                    }
                    else //Si no hay contenido, es que se ha pulsado el enter
                    {
                        // An empty value with "enter" set to "1" is treated as the enter key.
                        String enter = intent.getStringExtra("enter");
                        if (enter != null && enter.equals("1"))
                            pulsarEnter();
                    }
                }
        }
    }

    //***************************
    //LISTENERS
    //***************************
    @Override
    public void onAtras()
    {
        // Called after the operator confirms going back; clears the pallet but keeps the
        // observations.
        clearAll(false);
    }

    @Override
    public void onAceptarUbicacion(String ubic)
    {
        // ubic still carries the "U" prefix added in ComprobarHuecoTask; cargarHuecoDestino
        // removes it.
        cargarHuecoDestino(ubic, false);
    }

    @Override
    public void onRepartir(String ubicacion)
    {
        // The 4-character code is stored and sent as it is, without the prefix removal done by
        // cargarHuecoDestino, and as a distribution so that a success triggers the container
        // check.
        if (palet != null)
        {
            ubicacionDestino = ubicacion;
            ubicarPalet(true, ubicacion);
        }
    }

    @Override
    public void onAceptar()
    {
        // Closing a simple message dialog clears the pallet and keeps the observations.
        clearAll(false);
    }

    @Override
    public void onSi()
    {
        // The only yes dialog opened here is the alternative-location removal, so yes always means
        // removing it.
        eliminarUbicacionAlternativa();
    }

    @Override
    public void getObservaciones(String obs)
    {
        // The text is sent with the next move and kept across partial resets.
        observaciones = obs;
    }

    @Override
    public void onSelectTipoRecuento(Tabla tabla, int pos)
    {
        // Choosing a count type replaces the observations with the type's name; a null choice
        // leaves them unchanged.
        if (tabla != null)
            observaciones = tabla.getNombre();
    }

    @Override
    public void onSelectUbicacion(String ubicacion)
    {
        // The chosen extra location becomes the proposal, so scanning it later matches in
        // comprobarHuecoDestino without the "different location" question. The destination is
        // cleared and the move button hidden until that scan confirms it.
        ubicacionPropuesta = ubicacion;
        lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacion,1), getApplicationContext()));
        lblLea.setText(getString(R.string.confirme_ubicacion));
        ubicacionDestino = "";
        btnUbicar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConsultarContenedor(Palet pal)
    {
        // Callback from CodigoContenedores with the container pallet found after a distribution.
        comprobarPaletRepartir(pal);
    }

    @Override
    public void onAsyncTaskReturn(String tag, Object result)
    {
        // The tags are the method names used by Llamadas; any other tag is ignored.
        switch (tag)
        {
            case "ubicarPalet":
                validarUbicarPalet(result);
                break;
            case "ubicarPaletAlternativoExterior":
                validarEliminarUbicacionAlternativa(result);
                break;
            case "getPalet":
                codigoContenedores.validarSSCC(result);
                break;
        }
    }

    /**
     * true builds the adapter from lineasRellenar, hides the single-article panel and shows the
     * button that opens the list; false does the opposite and marks the pallet as single-article.
     */
    private void multiArticuloVisible(boolean visible)
    {
        if (visible)
        {
            adapter = new RecuentoHuecoAdapter(getApplicationContext(), lineasRellenar);

            //Visibilidad de controles
            lytInfo.setVisibility(View.GONE);
            btnVer.setVisibility(View.VISIBLE);

            lblMultiArticulo.setText(getString(R.string.si).toUpperCase());
            lblMultiArticulo.setTextColor(Color.parseColor("#3CB371"));
        }
        else
        {
            lblMultiArticulo.setText(getString(R.string.no).toUpperCase());
            lblMultiArticulo.setTextColor(Color.RED);

            //Visibilidad de controles
            lytInfo.setVisibility(View.VISIBLE);
            btnVer.setVisibility(View.GONE);
        }
    }

}
