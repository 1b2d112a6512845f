/*
 * Drives a handheld screen for looking up pallets by their 20-character EAN-128 SSCC and for
 * building a new pallet from scanned articles, then registering it through a REST service. Every
 * scan or manual search passes through leer, which calls consultarPalet when edicion is false and
 * consultaArticulo when it is true, so the flag decides whether input means a pallet or an
 * article. GetPaletsTask resets the screen, decides from the server reply whether to show the
 * pallet, ask to reuse it or offer to create it, and may end in cargarPalet, which fills the
 * labels and starts CargarArticuloTask to rebuild listaPalet. While creating, addArticulo fills
 * listaPalet locally and AltaPaletTask sends it with teanPalet's code, any pending reservation,
 * the observations and the ticket that GetTicketTask last fetched. The tasks, dialogs, menu and
 * listener callbacks all share state such as palet, teanPalet, listaPalet, edicion and ticket, and
 * clear() returns most of it to the "scan a pallet" state.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ConsultaPaletAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.AltaPaletFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.fragments.fragment_dialogs.ObservacionesFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ReservaContenedorFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittstocks.tasks.ImprimirPaletTask;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Reserva;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLineaMuyReducida;
import es.landezo.ittwsEntidades.wsAlmacen.PaletReducido;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

import lr.utiles.Fecha;

/**
 * Besides the widgets inherited from BusquedaTiposActivity (txtConsulta, spConsulta, btnConsulta,
 * scanReceiver), it takes results from the pickers and the reservation fragment through
 * onGetFechaCaducidad, getObservaciones and onAceptarReserva, generic call results through
 * onAsyncTaskReturn, and article lookups through onCargarArticulo.
 */
public class ConsultaAltaPaletsActivity extends BusquedaTiposActivity implements ReservaContenedorFragment.AceptarReservaListener, DatePickerFragment.DatePickerListener, ObservacionesFragment.ObservacionesListener, EjecucionAsyncTask.AsyncTaskListener, BusquedaTiposActivity.CargarArticuloListener {

    private RelativeLayout lytInfo, lytDatosExpedicion;
    private LinearLayout lytTercero, lytCajas, lytLote, lytCaducidad, lytReservado, lytReservadoAlta;
    private TextView lblMatricula, lblUbicacion, lblReferencia, lblCodigo, lblDescripcion, lblCajas,
            lblCliente, lblPedido, lblObs, lblReservado, lblReservadoAlta, lblPendienteNacionalizar;
    private EditText txtLote, txtCajas;
    private CheckBox chkSiempreAdd;
    private Button btnCaducidad, btnAltaPalet, btnNacionalizar;
    private ImageButton btnLote, btnConversion, btnAdd;
    private ListView listPalet;
    /**
     * Order number of a pending reservation, with 0 meaning none; aceptarReserva sets it, and
     * AltaPaletTask only sends it when it is above 0.
     */
    private long numeroPedido;
    /**
     * ticket stays empty until GetTicketTask succeeds, then holds Comun.idPDA followed by the
     * server's message, and is passed with every alta call; seriePedido is sent only when not
     * empty.
     */
    private String ssccConsulta, observaciones, seriePedido, ticket = "";
    /**
     * edicion switches leer from pallet lookup to article entry and enables observations and the
     * article list in the menu; cargaPalet marks a loaded pallet that belongs to an expedition;
     * siempreAdd makes duplicates add their quantities without asking.
     */
    private boolean modoConsulta, edicion = false, siempreAdd = false, mostrarFicha = false,
            cargaPalet = false, volver = false;
    private Llamadas llamadas;
    /**
     * Pallet returned by the last successful lookup; it stays null for an unknown matrícula, a
     * blocked pallet outside an expedition, or after clear().
     */
    private Palet palet;
    private Bundle extrasIntent;
    private String fechaCaducidad = "";
    /**
     * Set by addArticulo and kept as a field because the replace dialog's buttons read it later,
     * after addArticulo has already returned.
     */
    private Lote lote;
    private PaletsRespuesta paletRespuesta;
    /**
     * articulo is the article currently being entered (null after clearArticulo); articuloLinea is
     * the reduced copy of it (code, reference, description) that addArticulo builds for duplicate
     * matching.
     */
    private Articulo articulo, articuloLinea;
    /**
     * teanPalet is the parsed pallet scan, whose serial code becomes the matrícula on alta;
     * teanArticulo is the parsed article scan, used to prefill quantity, lot and expiry.
     */
    private TEAN128 teanPalet, teanArticulo;
    /**
     * The adapter is built once over this exact list, so code empties it in place (limpiarLista,
     * CargarArticuloTask) instead of assigning a new list, which the adapter would not see.
     */
    private List<LineaArticulos> listaPalet;
    private LineaArticulos lineaSeleccionada;
    private ConsultaPaletAdapter adapter;
    //dialog
    private ProgressDialog dialog, dialog2, dialog3, dialog4, dialog5;

    /**
     * Request codes checked in onActivityResult: the conversion screen returns a quantity, and the
     * move screen triggers a reload of the pallet.
     */
    private static final int CONVERSIONES_REQ = 10;
    private final int REFRESH_CONTENEDOR = 100;

    /**
     * Returns the live field itself, so whoever changes this list also changes what AltaPaletTask
     * will send.
     */
    public List<LineaArticulos> getListaPalet() {
        return listaPalet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consulta_alta_palets);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // All click listeners are wired only when Comun.cargarCreate returns true; when it returns
        // false the layout is set but nothing is bound or loaded.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            listPalet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Takes the adapter's item at the tapped position and marks it as the
                    // selection that the print and article sheet menu actions use.
                    selectLinea((LineaArticulos) parent.getAdapter().getItem(position));
                }

            });

            btnCaducidad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the date picker starting from the button's current text; the chosen
                    // date comes back through onGetFechaCaducidad.
                    Pantallas.goFecha(ConsultaAltaPaletsActivity.this, btnCaducidad.getText().toString());
                }
            });

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A manual search passes the spinner position as the search type, whereas
                    // hardware scans always pass 5.
                    leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
                }
            });

            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goConversion();
                }
            });

            // btnLote and chkSiempreAdd are checked for null before listeners are attached, so a
            // layout without these views still loads.
            if (btnLote != null) {
                btnLote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaces whatever lot was typed with the code from getReloteo.
                        txtLote.setText(getReloteo());
                    }
                });
            }

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // inserta los artículos en local
                    addArticulo();
                }
            });

            // AltaPaletTask reads listaPalet, teanPalet, reservation, observations and ticket at
            // run time; the button is only made visible by the two creation paths and by
            // addArticulo.
            btnAltaPalet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // genera el palet y lo da de alta
                    new AltaPaletTask().execute();
                }
            });

            if (chkSiempreAdd != null) {
                chkSiempreAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Read by addArticulo each time a duplicate line is found.
                        siempreAdd = isChecked;
                    }
                });
            }

            btnNacionalizar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the current pallet's matrícula is sent; with no loaded pallet the
                    // button does nothing.
                    if (palet != null) {
                        // Reuses the same dialog field as GetPaletsTask, creating it on first use
                        // and otherwise only changing its message.
                        if (dialog == null) {
                            dialog = Comun.rellenaDialog(ConsultaAltaPaletsActivity.this, dialog, getString(R.string.guardando_datos));
                        } else {
                            dialog.setMessage(getString(R.string.guardando_datos));
                        }

                        List<String> listaPaletsNacionalizar = new ArrayList<>();
                        listaPaletsNacionalizar.add(palet.getMatricula());
                        llamadas.nacionalizarPalets(listaPaletsNacionalizar, dialog);
                    }
                }
            });
        }
    }

    /**
     * Reads the launch extras, binds every view, resets order, observations and list state, and
     * sets up scanning; it must run before any listener in onCreate touches the views.
     */
    private void loadActivity() {
        extrasIntent = getIntent().getExtras();

        if (extrasIntent != null) {
            modoConsulta = extrasIntent.getBoolean("modoConsulta");
            // A missing extra becomes "" so the isEmpty check below can run without a null test.
            ssccConsulta = extrasIntent.getString("sscc") != null ? extrasIntent.getString("sscc") : "";
            volver = extrasIntent.getBoolean("volver");
        }

        btnAdd = (ImageButton) findViewById(R.id.btnConsultaPaletsAdd);
        btnLote = (ImageButton) findViewById(R.id.btnConsultaPaletsLote);
        btnConversion = (ImageButton) findViewById(R.id.btnConsultaPaletsConversion);
        txtCajas = (EditText) findViewById(R.id.txtConsultaPaletsCajas);
        txtLote = (EditText) findViewById(R.id.txtConsultaPaletsLote);
        btnCaducidad = (Button) findViewById(R.id.btnConsultaPaletsCaducidad);
        btnAltaPalet = (Button) findViewById(R.id.btnConsultaPaletsAlta);
        btnNacionalizar = (Button) findViewById(R.id.btnConsultaPaletsNacionalizar);
        lblPendienteNacionalizar = (TextView) findViewById(R.id.lblConsultaPaletsPendienteNacionalizar);
        chkSiempreAdd = (CheckBox) findViewById(R.id.chkConsultaPaletsSiempreAdd);
        listPalet = (ListView) findViewById(R.id.listConsultaPalets);
        lblMatricula = (TextView) findViewById(R.id.lblConsultaPaletsMatricula);
        lblUbicacion = (TextView) findViewById(R.id.lblConsultaPaletsUbicacion);
        lblReferencia = (TextView) findViewById(R.id.lblConsultaPaletsReferencia);
        lblCodigo = (TextView) findViewById(R.id.lblConsultaPaletsCodigo);
        lblDescripcion = (TextView) findViewById(R.id.lblConsultaPaletsDescripcion);
        lblCajas = (TextView) findViewById(R.id.lbllConsultaPaletsCajas);
        lblPedido = (TextView) findViewById(R.id.lblConsultaPaletsPedido);
        lblCliente = (TextView) findViewById(R.id.lblConsultaPaletsCliente);
        lblObs = (TextView) findViewById(R.id.lblConsultaPaletsObs);
        lblReservado = (TextView) findViewById(R.id.lblConsultaPaletsReservado);
        lblReservadoAlta = (TextView) findViewById(R.id.lblConsultaPaletsReservadoAlta);
        lytInfo = (RelativeLayout) findViewById(R.id.lytConsultaPaletsInfo);
        lytDatosExpedicion = (RelativeLayout) findViewById(R.id.lytConsultaPaletsDatosExpedicion);
        lytCajas = (LinearLayout) findViewById(R.id.lytConsultaPaletsCajas);
        lytCaducidad = (LinearLayout) findViewById(R.id.lytConsultaPaletsCaducidad);
        lytLote = (LinearLayout) findViewById(R.id.lytConsultaPaletsLote);
        lytReservado = (LinearLayout) findViewById(R.id.lytConsultaPaletsReservado);
        lytReservadoAlta = (LinearLayout) findViewById(R.id.lytConsultaPaletsReservadoAlta);
        lytTercero = (LinearLayout) findViewById(R.id.lytConsultaPaletsCliente);

        listaPalet = new ArrayList<>();
        seriePedido = "";
        numeroPedido = 0;
        observaciones = "";
        llamadas = new Llamadas(ConsultaAltaPaletsActivity.this, ConsultaAltaPaletsActivity.this);

        // ocultar información tercero si no está autorizado
        lytTercero.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        // volver from the intent is passed through as the base class's destroy-barcodes flag.
        initScanner(volver);

        // si se ha seleccionado la opción de consulta desde el menú, se muestra la info
        if (modoConsulta && !ssccConsulta.isEmpty())
            new GetPaletsTask().execute(ssccConsulta);
    }

    //region TAREAS ASINCRONAS

    public class CargarArticuloTask extends AsyncTask<String, Void, String> {

        /**
         * Worker-thread output: it is filled in doInBackground and handed to listaPalet only in
         * onPostExecute, on the UI thread.
         */
        private final List<LineaArticulos> lineasCargadas = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            dialog5 = Comun.rellenaDialog(ConsultaAltaPaletsActivity.this, dialog5, getString(R.string.cargando_articulos));
            if (!ConsultaAltaPaletsActivity.this.isFinishing())
                dialog5.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            String respuesta = "";

            // Runs on the worker thread, so lines are collected in lineasCargadas and copied into
            // the list the adapter shows in onPostExecute.

            if (palet != null) {
                // Makes one blocking REST call per pallet line, in order, so a pallet with N lines
                // means N round trips before anything is shown.
                for (PaletLinea paletLinea : palet.getLineas()) {
                    ArticuloById articuloBuscar = new ArticuloById();
                    articuloBuscar.setIdArticulo(paletLinea.getArticulo().getCodigo());
                    articuloBuscar.setOpcion(0);

                    ArticuloConsultaResponse consulta = CallRest.call(
                            Comun.urlws + Comun.METODO_PETICION_REST,
                            Metodos.getArticuloById(),
                            Comun.usuario,
                            Comun.password,
                            articuloBuscar,
                            ArticuloConsultaResponse.class
                    );

                    if (consulta != null) {
                        // An id of 1 marks success; the line keeps the lot from the pallet but
                        // takes the full article from the fresh lookup, so article flags such as
                        // lot control come from the server's current data.
                        if(consulta.getRespuesta().getId() == 1){

                            LineaArticulos lineaArticulo = new LineaArticulos();
                            lineaArticulo.setArticulo(consulta.getArticuloConsulta().getArticulo());
                            lineaArticulo.setLote(paletLinea.getLote());

                            lineasCargadas.add(lineaArticulo);
                        }
                        else{
                            // A server rejection adds one line to the error text of the form
                            // "message --> article code", so a pallet with two failing articles
                            // yields two lines shown together.
                            respuesta += consulta.getRespuesta().getMensaje() + " --> " + paletLinea.getArticulo().getCodigo() + "\n";
                        }
                    } else {
                        respuesta += getString(R.string.error_cargar_articulo) + " --> " + paletLinea.getArticulo().getCodigo() + "\n";
                    }
                }
            }

            return respuesta;
        }

        @Override
        protected void onPostExecute(String respuesta) {

            // Stops before touching views or dialogs once the activity has been destroyed while
            // the calls were running.
            if (isDestroyed()) return;

            if (dialog5 != null && dialog5.isShowing()) dialog5.dismiss();

            // Refills the existing list rather than replacing it, keeping the adapter attached to
            // the same instance.
            if (listaPalet == null) {
                listaPalet = new ArrayList<>();
            } else {
                listaPalet.clear();
            }
            listaPalet.addAll(lineasCargadas);

            // The lines that did load are shown, and if any line failed the error is shown too.
            refrescarLista();
            // An empty string means every line loaded; otherwise the partial list stays on screen
            // and the collected errors are shown together.
            if (!respuesta.isEmpty()) {
                Pantallas.goMostrarMensajeError(ConsultaAltaPaletsActivity.this, respuesta);
            }
        }
    }

    /**
     * Sends the locally built pallet to the altaPalet method; a null result, whether from an empty
     * matrícula or a failed call, ends as the generic alta error.
     */
    public class AltaPaletTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
            dialog3 = Comun.rellenaDialog(ConsultaAltaPaletsActivity.this, dialog3, getString(R.string.dando_alta_palet));
            if (!ConsultaAltaPaletsActivity.this.isFinishing())
                dialog3.show();
        }

        @Override
        protected Respuesta doInBackground(Void... voids) {

            PaletReducido paletAlta = new PaletReducido();
            // Without a scanned pallet code the matrícula is "", which makes the task skip the
            // call and return null.
            paletAlta.setMatricula(teanPalet != null ? teanPalet.getCodigoSeriado() : "");
            paletAlta.setUbicacion(Comun.getEtiquetaPlaya()); // valor de referencia (playa)
            paletAlta.setObservaciones(observaciones);

            // Order data is only attached when a reservation was given in creation mode through
            // aceptarReserva.
            if (!seriePedido.isEmpty())
                paletAlta.setSeriePedido(seriePedido);

            if (numeroPedido > 0)
                paletAlta.setNumeroPedido(numeroPedido);

            // Each local line is reduced to the article id plus lot code, expiry and first-unit
            // quantity; every other article field is left out.
            for (LineaArticulos linea : listaPalet) {
                PaletLineaMuyReducida paletLinea = new PaletLineaMuyReducida();
                paletLinea.setIdArticulo(linea.getArticulo().getCodigo());
                paletLinea.getLote().setCodigo(linea.getLote().getCodigo());
                paletLinea.getLote().setCaducidad(linea.getLote().getCaducidad());
                paletLinea.getLote().setUnidad1(linea.getLote().getUnidad1());

                paletAlta.getLineas().add(paletLinea);
            }

            if (!paletAlta.getMatricula().isEmpty()) {
                // Unlike the other calls in this file, this one also passes the ticket field.
                Respuesta respuesta = CallRest.call(
                        Comun.urlws + Comun.METODO_PETICION_REST,
                        Metodos.altaPalet(),
                        Comun.usuario,
                        Comun.password,
                        ticket,
                        paletAlta,
                        Respuesta.class);

                return respuesta;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            if (dialog3 != null && dialog3.isShowing())
                dialog3.dismiss();

            String mensajeErrorAux = "";
            boolean error = false;

            if (respuesta != null) {
                // On success it plays the OK sound, prints the SSCC label for one particular
                // Comun.cliente value, asks whether to locate the pallet and requests a fresh
                // ticket.
                if (respuesta.getId() == 1) {
                    Comun.sonidoCorrecto(ConsultaAltaPaletsActivity.this);
                    mensajeErrorAux = getString(R.string.alta_palet_correcto);

                    // imprimir etiqueta SSCC al dar de alta
                    if (Comun.cliente.equalsIgnoreCase("LLINARES") && teanPalet != null) {
                        // Prints one copy of the pallet label on the label printer set in the
                        // login configuration.
                        new ImprimirPaletTask(ConsultaAltaPaletsActivity.this, true, true)
                                .execute(teanPalet.getCodigoSeriado(), String.valueOf(Comun.login.getConfiguracion().getImpresoraEtiqueta()), "1");
                    }

                    mensajeUbicarPalet();

                    // nuevo ticket
                    nuevoTicket();
                } else {
                    // A server rejection also requests a new ticket, so a retry is sent under a
                    // different ticket; a null response keeps the old one.
                    mensajeErrorAux = respuesta.getMensaje();

                    // nuevo ticket
                    nuevoTicket();

                    error = true;
                }
            } else {
                mensajeErrorAux = getString(R.string.error_dar_alta_palet);
                error = true;
            }

            if (error) {
                Pantallas.goMostrarMensajeError(ConsultaAltaPaletsActivity.this, mensajeErrorAux);
            } else {
                Toast.makeText(getApplicationContext(), mensajeErrorAux, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up one pallet by SSCC, including dock locations, and turns the reply into one of
     * several outcomes: show it, ask to reuse or view it, offer to create it, or show an error.
     */
    private class GetPaletsTask extends AsyncTask<String, Void, PaletsRespuesta> {

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ConsultaAltaPaletsActivity.this, dialog, getString(R.string.cargando_palet));
            if (!ConsultaAltaPaletsActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected PaletsRespuesta doInBackground(String... strings) {
            // Fully qualified because the name Palet already refers to the response entity
            // imported above.
            es.landezo.ittwsEntidades.params.Palet paletBuscar = new es.landezo.ittwsEntidades.params.Palet();
            paletBuscar.setSscc(strings[0]);
            paletBuscar.setBuscarMuelle(true);

            PaletsRespuesta paletsRespuesta = CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getPalet(),
                    Comun.usuario,
                    Comun.password,
                    paletBuscar,
                    PaletsRespuesta.class
            );

            return paletsRespuesta;
        }

        @Override
        protected void onPostExecute(PaletsRespuesta respuesta) {

            // Nothing is touched once the activity has been destroyed while the call was running.
            if (isDestroyed()) return;

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            // clear() below nulls palet and empties the list first, so palet ends non-null only
            // where a branch assigns it; a non-empty message at the end triggers the error screen.
            String mensajeErrorAux = "";
            // Stays true unless a branch leaves the next step to a dialog or to the creation path;
            // cargarPalet itself does nothing while palet is null.
            boolean llamarCargarPalet = true;

            // inicializa los datos
            clear();

            if (respuesta != null) {
                if ((respuesta.getRespuesta() != null) && (respuesta.getRespuesta().getId() == 1)) {

                    // Saved for mensajeMatriculaVacia, which reads the first pallet's matrícula
                    // and location from it.
                    paletRespuesta = respuesta;

                    // ocultar teclado
                    Comun.hideTeclado(getCurrentFocus(), ConsultaAltaPaletsActivity.this);

                    // se valida solo uno porque no pueden haber varios con el mismo sscc
                    if (paletRespuesta.getPalets().size() == 1) {

                        Palet pal = paletRespuesta.getPalets().get(0);

                        // A blocked pallet is only accepted when it belongs to an expedition;
                        // otherwise palet stays null and only the blocked message appears.
                        if (pal.getBloqueado() == 1) {
                            if (pal.getDatos() != null && pal.getDatos().getIdExpedicion() > 0) {
                                palet = pal;
                            } else {
                                mensajeErrorAux = getString(R.string.matricula_bloqueada);
                            }

                        } else {
                            // si no está bloqueado
                            palet = pal;

                            // si no tiene líneas asignadas y no es consulta se muestra opción de ALTA PALET, pero sino se muestra el mensaje de que la matrícula está vacía
                            if (pal.getLineas().size() == 0) {
                                // Outside consulta mode an empty pallet can be reused as a new
                                // one; in consulta mode it is only reported as empty.
                                if (!modoConsulta) {
                                    mensajeMatriculaVacia();// dar de alta palet (editar)
                                } else {
                                    mensajeErrorAux = getString(R.string.matricula_vacia);
                                }

                                // limpia artículos añadidos
                                limpiarLista();
                            } else {

                                // This branch covers pallets in an expedition whose state is 1;
                                // any other pallet with lines goes to the customs checks below.
                                if (pal.getDatos() != null && pal.getDatos().getIdExpedicion() > 0 && pal.getDatos().getEstado() == 1) {

                                    // With this configuration value on, the pallet is offered for
                                    // reuse as if empty and its contents are not loaded; in
                                    // consulta mode nothing is offered and the contents load as
                                    // usual.
                                    if (Comun.comprobarConfiguracion("pda_contenedor_reusable_no_ver_contenido", "1")) {

                                        if (!modoConsulta) {
                                            // limpia artículos añadidos
                                            limpiarLista();

                                            // dar de alta palet (editar)
                                            mensajeMatriculaVacia();

                                            llamarCargarPalet = false;
                                        }
                                    } else {

                                        // Outside consulta mode the user is asked first, and only
                                        // a yes loads the contents; in consulta mode they load
                                        // directly.
                                        if (!modoConsulta) {

                                            FullScreenAlertDialog mensaje = new FullScreenAlertDialog();
                                            mensaje.showDialog(ConsultaAltaPaletsActivity.this, "", getString(R.string.desea_ver_contenido_ultima_expedicion), FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.SI_NO);

                                            mensaje.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                                                @Override
                                                public void aceptar() {
                                                    cargarPalet();
                                                }

                                                @Override
                                                public void cancelar() {
                                                }
                                            });

                                            llamarCargarPalet = false;
                                        }
                                    }
                                }else{
                                    // depósito aduanero: 1 permite nacionalizar, 2 pendiente de nacionalizar
                                    if (palet.getDepositoAduanero() == 1) {
                                        // The nationalise button only appears for value 1; value 2
                                        // shows the pending label instead.
                                        btnNacionalizar.setVisibility(View.VISIBLE);
                                    }
                                    if (palet.getDepositoAduanero() == 2)
                                        lblPendienteNacionalizar.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } else {
                        // Any count other than exactly one pallet, including zero, is handled as a
                        // matrícula that does not exist.
                        if (modoConsulta) {
                            // si solo pueden consultar no pueden dar de alta
                            mensajeErrorAux = getString(R.string.matricula_inexistente);
                        } else {
                            mensajeMatriculaInexistente();
                        }
                    }

                } else if (respuesta.getRespuesta() != null) {

                    // The server's message is shown when present; an empty message is read as "not
                    // found" and handled like the zero-pallet case.
                    mensajeErrorAux = respuesta.getRespuesta().getMensaje();

                    if (respuesta.getRespuesta().getMensaje().isEmpty()) {
                        if (modoConsulta) {
                            // si solo pueden consultar no pueden dar de alta
                            mensajeErrorAux = getString(R.string.matricula_inexistente);
                        } else {
                            mensajeMatriculaInexistente();
                        }
                    }
                }

            } else {
                mensajeErrorAux = getString(R.string.error_consultar_palet);
            }

            if (!mensajeErrorAux.equals("")) {
                // The blocked-matrícula message is still shown but without the error sound; every
                // other message plays it.
                if (!mensajeErrorAux.equalsIgnoreCase(getString(R.string.matricula_bloqueada)))
                    Comun.sonidoError(ConsultaAltaPaletsActivity.this);

                Pantallas.goMostrarMensajeError(ConsultaAltaPaletsActivity.this, mensajeErrorAux);
            }

            // Runs after the error message, so a pallet accepted above is shown even when a
            // message was also raised.
            if (llamarCargarPalet) {
                cargarPalet();
            }
        }

        // region MENSAJES

        private void mensajeMatriculaInexistente() {
            // Reached only outside consulta mode; it uses teanPalet from the scan that started
            // this lookup, since the server returned no pallet to read.
            FullScreenAlertDialog mensaje = new FullScreenAlertDialog();
            mensaje.showDialog(ConsultaAltaPaletsActivity.this, getString(R.string.matricula_nueva), getString(R.string.matricula_inexistente_crearla), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.SI_NO);

            // si selecciona que sí quiere utilizarla
            mensaje.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                @Override
                public void aceptar() {
                    // Puts the screen into creation mode for the scanned matrícula, with palet
                    // left null.
                    crearContenedorNuevo();
                }

                @Override
                public void cancelar() {
                    // inicializa los datos
                    clear();
                }
            });

            lblMatricula.setText(teanPalet.getCodigoSeriado());
            lblUbicacion.setText("");

            // limpiar lista artículos
            limpiarLista();

            // la matrícula aún no existe como palet
            palet = null;
        }

        /**
         * Reached only after exactly one pallet was returned, so index 0 of paletRespuesta is
         * present; accepting reuses the matrícula while palet stays set.
         */
        private void mensajeMatriculaVacia() {
            FullScreenAlertDialog mensaje = new FullScreenAlertDialog();
            mensaje.showDialog(ConsultaAltaPaletsActivity.this, getString(R.string.matricula_vacia), getString(R.string.matricula_vacia_utilizarla), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.SI_NO);

            // si selecciona que sí quiere utilizarla
            mensaje.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                @Override
                public void aceptar() {
                    articulo = null;
                    limpiarLista();

                    // Se pone la variable edicion a true para que se permita añadir artículos.
                    edicion = true;

                    // Se asigna a la variable mostrarFicha a true para poder acceder a la ficha de artículos.
                    mostrarFicha = true;

                    // Se asigna visibilidad a los diferentes layouts y botones.
                    lytInfo.setVisibility(View.VISIBLE);
                    // Same mode switch as crearContenedorNuevo: the article entry area and the
                    // alta button appear, and the pallet line list is hidden while lines are being
                    // added.
                    btnAltaPalet.setVisibility(View.VISIBLE);
                    chkSiempreAdd.setVisibility(View.VISIBLE);
                    listPalet.setVisibility(View.GONE);
                    txtConsulta.setText("");

                    // Nuevo Ticket.
                    nuevoTicket();
                }

                @Override
                public void cancelar() {
                    // inicializa los datos
                    clear();
                }
            });

            // Shows the returned pallet's matrícula and formatted, coloured location so the user
            // can see which pallet the question is about.
            lblMatricula.setText(paletRespuesta.getPalets().get(0).getMatricula());
            lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(paletRespuesta.getPalets().get(0).getUbicacion(), 1), ConsultaAltaPaletsActivity.this));
        }

        //endregion
    }

    /**
     * Sets or removes the order reservation of an existing pallet, then reloads the pallet to show
     * the result.
     */
    private class ReservarContenedorTask extends AsyncTask<String, Void, Respuesta> {

        /**
         * Its own progress dialog, separate from the activity's dialog field of the same name, so
         * a reload started on success uses a different dialog.
         */
        private ProgressDialog dialog;
        private boolean isReservar;

        public ReservarContenedorTask(boolean isReservar) {
            this.isReservar = isReservar;
        }

        @Override
        protected void onPreExecute() {
            // The message depends on isReservar: reserving when true, deleting the reservation
            // when false.
            dialog = Comun.rellenaDialog(ConsultaAltaPaletsActivity.this, dialog, isReservar ? getString(R.string.reservando_contenedor) : getString(R.string.borrando_reserva));
            if (!ConsultaAltaPaletsActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            Reserva parametro = new Reserva();
            parametro.setSscc(params[0]);
            parametro.setSeriePedido(params[1]);
            // The third argument must be numeric text; callers pass "0" for a delete or
            // String.valueOf of the order number.
            parametro.setNumeroPedido(Long.valueOf(params[2]));

            Respuesta respuesta = CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.reservaContenedor(),
                    Comun.usuario,
                    Comun.password,
                    parametro,
                    Respuesta.class
            );

            return respuesta;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {

            String mensajeErrorAux = "";
            boolean error = false, correcto = false;

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    mensajeErrorAux = isReservar ? getString(R.string.asignada_reserva_contenedor_correctamente) : getString(R.string.borrado_reserva_contenedor_correctamente);
                    // On success the pending order fields are emptied so a later alta does not
                    // reuse them, and a fresh GetPaletsTask on palet's matrícula redraws the
                    // screen.
                    correcto = true;

                    // vaciar
                    seriePedido = "";
                    numeroPedido = 0;

                    // actualiza los datos del palet
                    new GetPaletsTask().execute(palet.getMatricula());
                } else {
                    mensajeErrorAux = respuesta.getMensaje();
                    error = true;
                }
            } else {
                mensajeErrorAux = isReservar ? getString(R.string.error_asignar_reserva_contenedor) : getString(R.string.error_borrar_reserva_contenedor);
                error = true;
            }

            if (!mensajeErrorAux.isEmpty()) {
                if (error) {
                    Pantallas.goMostrarMensajeError(ConsultaAltaPaletsActivity.this, mensajeErrorAux);
                } else {
                    Toast.makeText(getApplicationContext(), mensajeErrorAux, Toast.LENGTH_LONG).show();
                }
            }

            // The OK sound plays only when the server answered with id 1; a rejection or a null
            // response plays the error sound.
            if (correcto) Comun.sonidoCorrecto(ConsultaAltaPaletsActivity.this);
            else Comun.sonidoError(ConsultaAltaPaletsActivity.this);

            // The dialog is dismissed last, after messages and sounds.
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    /**
     * Fetches a new ticket from the server, sending no request body; the result only updates the
     * ticket field.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Respuesta doInBackground(Void... voids) {
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getTicket(),
                    Comun.usuario,
                    Comun.password,
                    null,
                    Respuesta.class
            );
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String mensajeErrorAux = "";

            if (respuesta != null) {
                if (respuesta.getId() == 1) {
                    // The device id is put in front of the server value, so for example an id "7"
                    // and a message "123" give the ticket "7123"; on failure the previous ticket
                    // is kept.
                    ticket = Comun.idPDA + respuesta.getMensaje();
                } else {
                    mensajeErrorAux = respuesta.getMensaje();
                }
            } else {
                mensajeErrorAux = getString(R.string.error_cargar_ticket);
            }

            if (!mensajeErrorAux.equals("")) {
                Pantallas.goMostrarMensajeError(ConsultaAltaPaletsActivity.this, mensajeErrorAux);
            }
        }
    }

    //endregion

    //region VOIDS

    private void initScanner(boolean destroyLlamadas) {
        // Hands the shared Llamadas object, the destroy flag and this activity as listener to the
        // base class, which handles the article search.
        setLlamadas(llamadas); // se pone el objeto de llamadas
        setDestroyBarcodes(destroyLlamadas);
        setListener(ConsultaAltaPaletsActivity.this); // se pone el listener

        // scanReceiver is an inherited field; this receiver turns scan broadcasts into leer calls.
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Checks the typed quantity, builds a line from the selected article and entry fields, and
     * applies the rules for the article's lot and expiry flags before appending, merging or asking
     * about a duplicate.
     */
    private void addArticulo() {

        // si hay un artículo seleccionado
        if (articulo != null) {

            // si se están introduciendo manualmente las cantidades se valida que no esté en blanco
            if (txtCajas.getText().toString().equals("0") || txtCajas.getText().toString().equals("")) {
                // A quantity of "" or exactly "0" is rejected; other text is passed to
                // parseDouble, so for example "12" becomes 12.0.
                Toast.makeText(getApplicationContext(), R.string.introduzca_cantidad, Toast.LENGTH_SHORT).show();
                return;
            }

            // se crea el objeto
            LineaArticulos lineaArticulo = new LineaArticulos();
            // articuloLinea copies only code, reference and description, while the stored line
            // below keeps the full article object.
            articuloLinea = new Articulo();
            lote = new Lote();

            lote.setCaducidad(fechaCaducidad);
            lote.setCodigo(txtLote.getText().toString());
            lote.setUnidad1(Double.parseDouble(txtCajas.getText().toString()));

            articuloLinea.setCodigo(articulo.getCodigo());
            articuloLinea.setReferencia(articulo.getReferencia());
            articuloLinea.setDescripcion(articulo.getDescripcion());

            // The new line holds the full selected article, so flags such as lot control stay
            // available later in the context menu.
            lineaArticulo.setArticulo(articulo);
            lineaArticulo.setLote(lote);

            // se añade el artículo según las condiciones
            if (articulo.getControlCaducidad() == 1 && articulo.getControlLote() == 1) {
                // si no se informó lote y fecha de caducidad
                if (lote.getCodigo().equals("") || lote.getCaducidad().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.introduzca_lote_caducidad, Toast.LENGTH_SHORT).show();
                    Comun.hideTeclado(getCurrentFocus(), ConsultaAltaPaletsActivity.this);
                    return;
                }

                // With siempreAdd the quantities go onto the existing line; otherwise a dialog
                // asks. The early return skips clearArticulo because reemplazarArticulo needs
                // articulo to still be set.
                if (isArticuloIncluido(lote, articuloLinea)) {
                    if (siempreAdd)
                        reemplazarArticulo(lote, articuloLinea, true);
                    else
                        goMensajeReemplazar();

                    return;
                }

                // The four flag combinations (lot and expiry, lot only, expiry only, neither) each
                // check their own required fields, and then append or handle a duplicate in the
                // same way.
                listaPalet.add(lineaArticulo);
            }

            if (articulo.getControlLote() == 1 && articulo.getControlCaducidad() == 0) {
                // si no se informó el lote
                if (lote.getCodigo().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.introduzca_lote, Toast.LENGTH_SHORT).show();
                    Comun.hideTeclado(getCurrentFocus(), ConsultaAltaPaletsActivity.this);
                    return;
                }

                if (isArticuloIncluido(lote, articuloLinea)) {
                    if (siempreAdd)
                        reemplazarArticulo(lote, articuloLinea, true);
                    else
                        goMensajeReemplazar();

                    return;
                }

                listaPalet.add(lineaArticulo);
            }

            if (articulo.getControlLote() == 0 && articulo.getControlCaducidad() == 1) {
                // si no se informó la fecha de caducidad
                if (lote.getCaducidad().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.introduzca_caducidad, Toast.LENGTH_SHORT).show();
                    Comun.hideTeclado(getCurrentFocus(), ConsultaAltaPaletsActivity.this);
                    return;
                }

                if (isArticuloIncluido(lote, articuloLinea)) {
                    if (siempreAdd)
                        reemplazarArticulo(lote, articuloLinea, true);
                    else
                        goMensajeReemplazar();

                    return;
                }

                listaPalet.add(lineaArticulo);
            }

            // si el artículo no tiene gestión de lote ni caducidad
            if (articulo.getControlLote() == 0 && articulo.getControlCaducidad() == 0) {
                if (isArticuloIncluido(lote, articuloLinea)) {
                    if (siempreAdd)
                        reemplazarArticulo(lote, articuloLinea, true);
                    else
                        goMensajeReemplazar();

                    return;
                }

                listaPalet.add(lineaArticulo);
            }

            // Once at least one line exists the alta button is shown, including when it had been
            // hidden.
            if(listaPalet != null && listaPalet.size() > 0)
                btnAltaPalet.setVisibility(View.VISIBLE);

            Toast.makeText(getApplicationContext(), R.string.articulo_add, Toast.LENGTH_SHORT).show();

        } else {
            // mostrar mensaje
            Toast.makeText(getApplicationContext(), R.string.seleccione_articulo, Toast.LENGTH_SHORT).show();
        }

        // limpia artículo seleccionado
        clearArticulo();

        // ocultar el teclado
        Comun.hideTeclado(getCurrentFocus(), ConsultaAltaPaletsActivity.this);
    }







    /**
     * Unmarks the current selection and refreshes the list; it does nothing when nothing is
     * selected.
     */
    private void limpiarSeleccionado() {
        if (lineaSeleccionada != null) {
            lineaSeleccionada.setSeleccionado(false);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            lineaSeleccionada = null;
        }
    }

    /**
     * Keeps at most one line marked: the previous one is cleared before the new one is flagged.
     */
    private void selectLinea(LineaArticulos linea) {
        if (linea != null) {
            limpiarSeleccionado();
            lineaSeleccionada = linea;
            lineaSeleccionada.setSeleccionado(true);

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }


    /**
     * The first call creates the adapter over listaPalet; later calls only notify it, which relies
     * on listaPalet never being replaced.
     */
    private void refrescarLista() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ConsultaPaletAdapter(getApplicationContext(), listaPalet);
            listPalet.setAdapter(adapter);
        }
    }

    /**
     * Empties the list in place when it exists, so the adapter's reference stays valid.
     */
    private void limpiarLista() {
        if (listaPalet == null) {
            listaPalet = new ArrayList<>();
        } else {
            listaPalet.clear();
        }
    }

    /**
     * Text that is not a number falls back to 0, so the conversion screen gets "0.0"; typing "12"
     * sends "12.0". The result returns under CONVERSIONES_REQ.
     */
    private void goConversion() {
        if (articulo != null) {
            double cantidad = 0;
            try {
                cantidad = Double.parseDouble(txtCajas.getText().toString());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            Comun.goConversion(ConsultaAltaPaletsActivity.this, articulo, String.valueOf(cantidad), CONVERSIONES_REQ);
        }
    }



    /**
     * Resets only the article entry part (fields, lot and expiry rows, selected article and its
     * scan); the pallet and listaPalet are kept.
     */
    private void clearArticulo() {
        txtLote.setText("");
        txtCajas.setText("");
        fechaCaducidad = "";
        btnCaducidad.setText("");
        lblDescripcion.setText("");
        lblCodigo.setText("");
        lblReferencia.setText("");

        lytLote.setVisibility(View.GONE);
        lytCaducidad.setVisibility(View.GONE);
        btnLote.setVisibility(View.GONE);

        txtConsulta.requestFocus();

        articulo = null;

        teanArticulo = null;
    }

    /**
     * Splits Fecha.fecha() on "/" and joins the parts in order behind "R", so a date shaped like
     * dd/MM/yyyy becomes RddMMyyyy; text with no slash is used whole.
     */
    private String getReloteo() {
        String resultado = "";
        String[] arrayFecha = Fecha.fecha().split("/");
        int len = arrayFecha.length;
        for (int i = 0; i < len; i++)
            resultado += arrayFecha[i];

        return "R" + resultado;
    }

    /**
     * Yes replaces the existing line's lot with the new one; no adds the new quantity to it. Both
     * read the lote and articuloLinea fields when the button is pressed, not when the dialog
     * opens.
     */
    private void goMensajeReemplazar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FullScreenAlertDialog mensaje = new FullScreenAlertDialog();
                mensaje.showDialog(ConsultaAltaPaletsActivity.this, getString(R.string.reemplazar), getString(R.string.articulo_add_reemplazarlo), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.SI_NO);

                mensaje.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                    @Override
                    public void aceptar() {
                        reemplazarArticulo(lote, articuloLinea, false);
                    }

                    @Override
                    public void cancelar() {
                        reemplazarArticulo(lote, articuloLinea, true);
                    }
                });

                // ocultar el teclado
                Comun.hideTeclado(getCurrentFocus(), ConsultaAltaPaletsActivity.this);
            }
        });
    }

    /**
     * Returns the screen to "scan a pallet": edicion goes false so the next input is looked up as
     * a pallet. teanPalet, ticket and siempreAdd are left as they are.
     */
    private void clear() {

        // se borran los campos
        lblUbicacion.setText(""); // ubicación de la pda y de la matrícula
        lblMatricula.setText("");
        lblCajas.setText("");
        lblCodigo.setText("");
        lblDescripcion.setText("");
        lblReferencia.setText("");
        lblPedido.setText("");
        lblCliente.setText("");
        lblReservado.setText("");
        lblReservadoAlta.setText("");
        txtCajas.setText("");
        txtLote.setText("");
        fechaCaducidad = "";

        // se ocultan todos los layout
        lytCaducidad.setVisibility(View.GONE);
        lytLote.setVisibility(View.GONE);
        lytInfo.setVisibility(View.GONE);
        btnLote.setVisibility(View.GONE);
        listPalet.setVisibility(View.VISIBLE);
        lytDatosExpedicion.setVisibility(View.GONE);
        lytReservado.setVisibility(View.GONE);
        lytReservadoAlta.setVisibility(View.GONE);

        // botones
        btnCaducidad.setText("");
        btnAltaPalet.setVisibility(View.GONE);
        btnNacionalizar.setVisibility(View.GONE);
        lblPendienteNacionalizar.setVisibility(View.GONE);

        // checkbox
        chkSiempreAdd.setVisibility(View.GONE);

        // entidades
        palet = null;
        lineaSeleccionada = null;
        teanArticulo = null;
        paletRespuesta = null;
        articulo = null;

        // listas
        limpiarLista();
        refrescarLista();

        edicion = false;

        // serie y número de pedido
        seriePedido = "";
        numeroPedido = 0;

        // observaciones
        observaciones = "";

        // Variables mostrar ficha y tick.
        mostrarFicha = false;
        cargaPalet = false;
    }

    /**
     * Looks for the line equal to the given article and lot, using LineaArticulos equality through
     * indexOf, and puts it back at the same index after changing it. With aniadir true, an
     * existing 10 plus a new 5 gives 15; with false the lot object is swapped.
     */
    private void reemplazarArticulo(Lote loteAux, Articulo articuloAux, boolean aniadir) {

        if (listaPalet != null) {

            LineaArticulos paletLinea = new LineaArticulos();
            paletLinea.setArticulo(articuloAux);
            paletLinea.setLote(loteAux);

            int posicion = listaPalet.indexOf(paletLinea);

            paletLinea = posicion > -1 ? listaPalet.get(posicion) : null;

            if (paletLinea != null) {

                // Needs articulo still set; addArticulo returns before clearArticulo in the
                // duplicate case, so it is. A second press after clearArticulo finds null and
                // changes nothing.
                if (this.articulo != null) {

                    // se borra y luego se añade
                    listaPalet.remove(paletLinea);

                    // se modifica el palet
                    paletLinea.setArticulo(articulo);

                    if (!aniadir)
                        paletLinea.setLote(loteAux);
                    else
                        paletLinea.getLote().setUnidad1(paletLinea.getLote().getUnidad1() + loteAux.getUnidad1());

                    // se añade a la lista nuevamente
                    listaPalet.add(posicion, paletLinea);

                    // limpia artículo seleccionado
                    clearArticulo();

                    // muestra mensaje
                    Toast.makeText(getApplicationContext(), R.string.articulo_add, Toast.LENGTH_SHORT).show();

                    // ocultar el teclado
                    Comun.hideTeclado(getCurrentFocus(), ConsultaAltaPaletsActivity.this);
                }
            }
        }
    }

    /**
     * Builds a probe line and checks the list with indexOf, so the result follows whatever fields
     * LineaArticulos equality compares.
     */
    private boolean isArticuloIncluido(Lote loteAux, Articulo articuloAux) {

        boolean isIncluido = false;

        if (listaPalet != null) {
            LineaArticulos paletLinea = new LineaArticulos();
            paletLinea.setArticulo(articuloAux);
            paletLinea.setLote(loteAux);
            isIncluido = listaPalet.indexOf(paletLinea) > -1;
        }

        return isIncluido;
    }

    /**
     * Accepts only 20-character EAN-128 input that parses to a matrícula; the GS1 "00" prefix plus
     * an 18-character SSCC gives that length, which is why onActivityResult prepends "00".
     */
    private void consultarPalet(String datosLeidos) {

        if(CodigoBarras.esEan128(datosLeidos) && datosLeidos.length() == 20){
            teanPalet = CodigoBarras.analizaCodigoBarras(datosLeidos, true);

            if(teanPalet != null){
                if(teanPalet.isMatricula()){
                    // Keeps input in pallet mode and leaves any creation mode before the lookup
                    // starts.
                    edicion = false;

                    // cargar palet
                    new GetPaletsTask().execute(teanPalet.getCodigoSeriado());
                }
                else{
                    Comun.sonidoError(ConsultaAltaPaletsActivity.this);
                    FullScreenAlertDialog mensaje = new FullScreenAlertDialog();
                    mensaje.showDialogAceptar(ConsultaAltaPaletsActivity.this, getString(R.string.error), getString(R.string.matricula_incorrecta), FullScreenAlertDialog.TipoAdvertencia.ERROR);
                }
            }
            else{
                Comun.sonidoError(ConsultaAltaPaletsActivity.this);
                FullScreenAlertDialog mensaje = new FullScreenAlertDialog();
                mensaje.showDialogAceptar(ConsultaAltaPaletsActivity.this, getString(R.string.error), getString(R.string.codigo_barras_incorrecto), FullScreenAlertDialog.TipoAdvertencia.ERROR);
            }

        }
        else {
            Comun.sonidoError(ConsultaAltaPaletsActivity.this);
            FullScreenAlertDialog mensaje = new FullScreenAlertDialog();
            mensaje.showDialogAceptar(ConsultaAltaPaletsActivity.this, getString(R.string.error), getString(R.string.matricula_incorrecta), FullScreenAlertDialog.TipoAdvertencia.ERROR);
        }
    }

    /**
     * Clears the previous article, then parses the input as EAN-128 only for search type 5, the
     * type the scanner uses, so rellenarConsultaArticulo can prefill quantity, lot and expiry from
     * it.
     */
    private void consultaArticulo(String datosLeidos, int tiposBusqueda) {

        // se borra el artículo previo
        clearArticulo();

        if (CodigoBarras.esEan128(datosLeidos) && tiposBusqueda == 5) {
            teanArticulo = CodigoBarras.analizaCodigoBarras(datosLeidos, true);
        }

        consultarArticulo(datosLeidos, tiposBusqueda, 0);
    }

    /**
     * Shows the added lines in a dialog fragment, since the list view is hidden in creation mode.
     */
    private void mostrarArticulos() {
        AltaPaletFragment fragment = AltaPaletFragment.newInstance(getString(R.string.articulos_aniadidos));
        fragment.show(getSupportFragmentManager(), "tagArticulos");
    }

    /**
     * Posted to the UI thread because both branches touch views and start tasks; edicion is read
     * when the runnable runs.
     */
    private void leer(final String datosLeidos, final int tiposBusqueda) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (edicion) {
                    consultaArticulo(datosLeidos, tiposBusqueda);
                } else {
                    // se carga el palet
                    consultarPalet(datosLeidos);
                }
            }
        });
    }

    /**
     * Shown after a successful alta; either choice calls clear(), and yes also opens the move
     * screen for the pallet.
     */
    private void mensajeUbicarPalet() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FullScreenAlertDialog mensaje = new FullScreenAlertDialog();
                mensaje.showDialog(ConsultaAltaPaletsActivity.this, getString(R.string.ubicar_palet), getString(R.string.desea_ubicar_palet), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.SI_NO);

                // si selecciona que sí quiere ubicar el palet
                mensaje.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                    @Override
                    public void aceptar() {
                        String matricula;

                        // Prefers the loaded pallet, then the scanned code from a creation, and
                        // falls back to "".
                        if(palet != null)
                            matricula = palet.getMatricula();
                        else if(teanPalet != null)
                            matricula = teanPalet.getCodigoSeriado();
                        else
                            matricula = "";

                        Pantallas.goMovimientoPalets(ConsultaAltaPaletsActivity.this, matricula, 1, 0);

                        // inicializa los datos
                        clear();
                    }

                    @Override
                    public void cancelar() {
                        clear();
                    }
                });
            }
        });
    }

    /**
     * Uses palet and its expedition data, which the menu only enables when the pallet's expedition
     * id is above 0.
     */
    private void goExpedicion() {

        Pantallas.goOpcionesImpresion(
                ConsultaAltaPaletsActivity.this,
                palet.getDatos().getIdPedidoSalida(),
                palet.getDatos().getIdCarga(),
                palet.getDatos().getIdExpedicion(),
                palet.getMatricula(),
                0
        );
    }

    private void goUbicarPalet() {
        String matricula;

        // IR A PANTALLA MOVIMIENTO PALETS con MATRÍCULA
        if(palet != null)
            matricula = palet.getMatricula();
        else if(teanPalet != null)
            matricula = teanPalet.getCodigoSeriado();
        else
            matricula = "";

        Pantallas.goMovimientoPalets(ConsultaAltaPaletsActivity.this, matricula, 1, 0);

        // inicializa los datos
        clear();
    }

    /**
     * Fills expedition, reservation and location data for the loaded pallet, then starts
     * CargarArticuloTask to rebuild the line list; it does nothing while palet is null.
     */
    private void cargarPalet() {
        if (palet != null) {
            if (palet.getDatos() != null) {
                if (palet.getDatos().getIdExpedicion() > 0) {
                    lytDatosExpedicion.setVisibility(View.VISIBLE);
                    lblPedido.setText(palet.getDatos().getSerie() + " " + palet.getDatos().getNumero());
                    lblCliente.setText(palet.getDatos().getNombreTercero());
                    lblObs.setText(palet.getDatos().getObservaciones());
                }
                // cargaPalet enables the volumetry and expedition menu entries; without expedition
                // data it keeps the false that clear() set.
                cargaPalet = palet.getDatos().getIdExpedicion() > 0;
            }

            // A reservation is shown only when both a non-empty series and an order number above 0
            // are present.
            if (palet.getSeriePedido() != null && !palet.getSeriePedido().isEmpty() && palet.getNumeroPedido() > 0) {
                lytReservado.setVisibility(View.VISIBLE);
                lblReservado.setText(palet.getSeriePedido() + " " + palet.getNumeroPedido());
            }

            //region CARGAR DATOS

            String ubicacion = (palet.getUbicacionAlt() != null && !palet.getUbicacionAlt().isEmpty()) ? palet.getUbicacionAlt() : palet.getUbicacion();

            // carga datos en la interfaz
            lblMatricula.setText(palet.getMatricula());
            // ubicacionAlt wins when it is non-empty, otherwise the normal location is shown.
            lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacion, 1), ConsultaAltaPaletsActivity.this));

            //endregion

            // cargar artículos
            new CargarArticuloTask().execute();
        }
    }

    /**
     * Reserving works on a loaded pallet or during creation; a pallet with an expedition id above
     * 0 is refused with an error sound. The chosen order comes back through onAceptarReserva.
     */
    private void goReserva() {
        if (palet != null || edicion) {
            // no se permite reservar un palet que pertenece a una expedición
            if (palet != null && palet.getDatos().getIdExpedicion() > 0) {
                Comun.sonidoError(ConsultaAltaPaletsActivity.this);
                Toast.makeText(getApplicationContext(), R.string.palet_pertenece_expedicion_no_reservar, Toast.LENGTH_LONG).show();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ReservaContenedorFragment reservaContenedor = ReservaContenedorFragment.newInstance("Reserva");
                        reservaContenedor.show(getSupportFragmentManager(), "tagReservarContenedor");
                    }
                });
            }
        }
    }

    /**
     * A delete is sent as a reservation request with an empty series and order "0", with
     * isReservar false choosing the delete messages.
     */
    private void borrarReserva() {
        if (palet != null)
            new ReservarContenedorTask(false).execute(palet.getMatricula(), "", "0");
    }

    /**
     * Asks for confirmation first; only yes calls borrarReserva.
     */
    private void goBorrarReserva() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FullScreenAlertDialog mensaje = new FullScreenAlertDialog();
                mensaje.showDialog(ConsultaAltaPaletsActivity.this, getString(R.string.borrar_reserva), getString(R.string.desea_borrar_reserva_contenedor), FullScreenAlertDialog.TipoAdvertencia.DANGER, FullScreenAlertDialog.TipoBotones.SI_NO);

                mensaje.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                    @Override
                    public void aceptar() {
                        borrarReserva();
                    }

                    @Override
                    public void cancelar() {
                    }
                });
            }
        });
    }

    /**
     * Reads order and load ids from the pallet's expedition data; the menu enables this only with
     * a pallet whose expedition id is above 0.
     */
    private void goVolumetria() {
        long idPedidoSalida = palet.getDatos().getIdPedidoSalida();
        long idCarga = palet.getDatos().getIdCarga();

        // IR A PANTALLA VOLUMETRIA CONTENEDOR
        Pantallas.goVolumetriaContenedor(ConsultaAltaPaletsActivity.this, palet.getMatricula(), false, idPedidoSalida, idCarga, 0, true);
    }

    /**
     * Series is trimmed, so " A " is stored as "A"; an empty series or an order of 0 or below is
     * rejected. In creation mode the order is only kept for the alta, otherwise it is sent at once
     * for the loaded pallet.
     */
    private void aceptarReserva(String serie, long numero) {
        if (!serie.isEmpty() && numero > 0) {
            seriePedido = serie.trim();
            numeroPedido = numero;

            if (edicion) {
                lytReservadoAlta.setVisibility(View.VISIBLE);
                lblReservadoAlta.setText(seriePedido + " " + numeroPedido);
            } else if (palet != null) {
                new ReservarContenedorTask(true).execute(palet.getMatricula(), seriePedido, String.valueOf(numeroPedido));
            }
        } else {
            Comun.sonidoError(ConsultaAltaPaletsActivity.this);
            Toast.makeText(getApplicationContext(), R.string.introduzca_serie_numero_pedido, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles scanner broadcasts: a non-empty "value" extra is read as search type 5, and a
     * broadcast with no value but "enter" set to "1" acts like pressing enter.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String datosLeidos = intent.getStringExtra("value");
                if (datosLeidos != null && !datosLeidos.isEmpty()) {
                    leer(datosLeidos, 5);

                    // For device models with EAN control, the input fields are emptied after each
                    // scan.
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1"))
                        pulsarEnter();
                }
            }
        }
    }

    private void limpiarInputs() {
        if (txtLote != null)
            txtLote.setText("");
        if (txtConsulta != null)
            txtConsulta.setText("");
        if (txtCajas != null)
            txtCajas.setText("");
    }

    /**
     * Searches only when the search field has focus, using the spinner's search type, just like
     * the search button.
     */
    private void pulsarEnter() {
        if (txtConsulta != null && txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString(), spConsulta.getSelectedItemPosition());
        }
    }

    /**
     * Closes every progress dialog still showing so none is left attached to a destroyed activity.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (dialog2 != null && dialog2.isShowing())
            dialog2.dismiss();

        if (dialog3 != null && dialog3.isShowing())
            dialog3.dismiss();

        if (dialog4 != null && dialog4.isShowing())
            dialog4.dismiss();

        if (dialog5 != null && dialog5.isShowing())
            dialog5.dismiss();
    }

    /**
     * Prints one bulk-article label for the selected line; the context menu disables this when
     * nothing is selected.
     */
    private void imprimirArticulo() {
        Comun.goImprimirEtiqueta(
                ConsultaAltaPaletsActivity.this,
                "articuloGranel",
                lineaSeleccionada.getArticulo().getCodigo(),
                lineaSeleccionada.getArticulo().getDescripcion(),
                lineaSeleccionada.getArticulo().getNombreUnidad(),
                "1",
                "",
                "",
                0L, 0L, "");
    }

    /**
     * Prints one label with the selected line's lot code and expiry; the menu enables it only for
     * lot-controlled articles.
     */
    private void imprimirArticuloLote() {

        Pantallas.goImprimirArticuloLote(
                ConsultaAltaPaletsActivity.this,
                lineaSeleccionada.getArticulo().getCodigo(),
                lineaSeleccionada.getArticulo().getDescripcion(),
                lineaSeleccionada.getArticulo().getNombreUnidad(),
                lineaSeleccionada.getLote().getCodigo(),
                lineaSeleccionada.getLote().getCaducidad(), "1"
        );
    }

    /**
     * Uses the selected line's article first, then, in creation mode, the code shown in lblCodigo;
     * with neither it shows an error.
     */
    private void goFichaArticulo() {
        if (lineaSeleccionada != null) {
            Pantallas.goFichaArticulo(ConsultaAltaPaletsActivity.this, lineaSeleccionada.getArticulo().getCodigo(), true, 0);
        } else if (edicion) {
            Pantallas.goFichaArticulo(ConsultaAltaPaletsActivity.this, lblCodigo.getText().toString(), true, 0);
        } else {
            Comun.sonidoError(ConsultaAltaPaletsActivity.this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.seleccione_articulo));
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Starts the move screen with REFRESH_CONTENEDOR so that coming back reloads this pallet.
     */
    private void goMoverContenedor() {
        if (palet != null) {
            Pantallas.goMovimientoPalets(this, palet.getMatricula(), 1, REFRESH_CONTENEDOR);
        }
    }

    private void imprimirArticulos() {
        if (palet != null) {
            Pantallas.goImprimirEtiquetasArticulosSSCC(this, palet.getMatricula(), true, 0);
        }
    }

    /**
     * Requests a ticket in the background; until it returns, ticket keeps its previous value.
     */
    private void nuevoTicket() {
        new GetTicketTask().execute();
    }

    //endregion

    //region OPCIONES MENÚ

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The generic action-bar item opens a context menu anchored on its own view, registered on
        // every selection.
        View v = findViewById(R.id.itemGenerico);
        registerForContextMenu(v);
        Comun.eliminarLongPress(v);

        if (item.getItemId() != R.id.itemGenerico)
            return false;

        v.showContextMenu();

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Rules apply in order and later ones override earlier ones: cargaPalet first enables
        // volumetry and expedition, the palet block then overrides both, and an empty list
        // disables the print and list entries whatever came before.
        getMenuInflater().inflate(R.menu.menu_alta_palets, menu);

        if (lineaSeleccionada == null) {
            menu.findItem(R.id.imprimirArticulo).setEnabled(false);
            menu.findItem(R.id.imprimirLote).setEnabled(false);
        } else {
            menu.findItem(R.id.imprimirLote).setEnabled(lineaSeleccionada.getArticulo().getControlLote() == 1);
        }

        menu.findItem(R.id.fichaArticulo).setEnabled((lineaSeleccionada != null) || mostrarFicha);
        menu.findItem(R.id.observaciones).setEnabled(edicion);
        menu.findItem(R.id.volumetria).setEnabled(cargaPalet);
        menu.findItem(R.id.expedicion).setEnabled(cargaPalet);
        menu.findItem(R.id.mostrarArticulos).setEnabled(edicion);

        if (palet == null) {
            menu.findItem(R.id.etiquetaPalet).setEnabled(false);
            menu.findItem(R.id.etiquetasArticulos).setEnabled(false);
            menu.findItem(R.id.borrarReservaContenedor).setEnabled(false);
            menu.findItem(R.id.volumetria).setEnabled(false);
            menu.findItem(R.id.expedicion).setEnabled(false);
            menu.findItem(R.id.ubicarSSCC).setEnabled(false);
        } else {
            // With a loaded pallet, volumetry and expedition depend on its expedition id rather
            // than on cargaPalet.
            menu.findItem(R.id.volumetria).setEnabled(palet.getDatos().getIdExpedicion() > 0);
            menu.findItem(R.id.expedicion).setEnabled(palet.getDatos().getIdExpedicion() > 0);
        }

        if (listaPalet == null || listaPalet.isEmpty()) {
            menu.findItem(R.id.mostrarArticulos).setEnabled(false);
            menu.findItem(R.id.etiquetasArticulos).setEnabled(false);
            menu.findItem(R.id.imprimirArticulo).setEnabled(false);
            menu.findItem(R.id.imprimirLote).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each handled id returns true; any other id returns false.
        switch (item.getItemId()) {
            case R.id.fichaArticulo:
                goFichaArticulo();
                return true;
            case R.id.observaciones:
                Pantallas.goObservaciones(ConsultaAltaPaletsActivity.this, observaciones);
                return true;
            case R.id.imprimirArticulo:
                imprimirArticulo();
                return true;
            case R.id.imprimirLote:
                imprimirArticuloLote();
                return true;
            case R.id.mostrarArticulos:
                mostrarArticulos();
                return true;
            case R.id.reservarContenedor:
                goReserva();
                return true;
            case R.id.borrarReservaContenedor:
                goBorrarReserva();
                return true;
            case R.id.ubicarSSCC:
                goMoverContenedor();
                return true;
            case R.id.volumetria:
                goVolumetria();
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(ConsultaAltaPaletsActivity.this);
                return true;
            case R.id.expedicion:
                goExpedicion();
                return true;
            case R.id.etiquetaPalet:
                // Prints the pallet label from the loaded matrícula; the menu disables this entry
                // while palet is null.
                Comun.goImprimirEtiqueta(this, "palet", "", "", "", "", palet.getMatricula(), "", 0L, 0L, "");
                return true;
            case R.id.etiquetasArticulos:
                imprimirArticulos();
                return true;
            default:
                return false;
        }
    }

    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A successful conversion that returns "" sets the quantity to "0". A return from the move
        // screen re-runs consultarPalet with "00" before the matrícula so it passes the
        // 20-character check.
        super.onActivityResult(requestCode, resultCode, data);

        //si se ha pedido un dato
        switch (requestCode) {
            //conversiones
            case CONVERSIONES_REQ:
                if (resultCode == RESULT_OK) {
                    txtCajas.setText(data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion"));
                }
                break;
            case REFRESH_CONTENEDOR:
                if (palet != null)
                    consultarPalet("00" + palet.getMatricula());

                break;
        }
    }

    //region ACTIVITY LIFE CYCLE

    @Override
    public void onDestroy() {
        // Dialogs are dismissed after the base class has run its own cleanup.
        super.onDestroy();
        dismissDialogs();
    }

    //endregion

    //region MÉTODOS LISTENER

    @Override
    public void onAceptarReserva(String serie, long pedido) {
        // Forwards the series and order picked in the reservation fragment to aceptarReserva,
        // which checks them.
        aceptarReserva(serie, pedido);
    }

    @Override
    public void onGetFechaCaducidad(String resultado, String aux) {
        // aux is stored as fechaCaducidad and goes into the next line's lot; resultado is only the
        // button's display text.
        fechaCaducidad = aux;

        // se asigna el botón con la fecha seleccionada
        btnCaducidad.setText(resultado);

        // The expiry check uses the selected article's days-to-expiry value, so it is skipped
        // while no article is selected.
        if (articulo != null) {
            // se actualiza el campo de la caducidad si se seleccionó algún artículo
            Comun.filtrarCaducidad(ConsultaAltaPaletsActivity.this, fechaCaducidad, String.valueOf(articulo.getDiasCaducado()));
        }
    }

    @Override
    public void getObservaciones(String obs) {
        // Kept until the next alta sends it or clear() empties it.
        observaciones = obs;
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object objeto) {
        // Dispatches on the method name: the two article results go to the inherited validators,
        // and the nationalise result is handled here.
        switch (metodo) {
            case "getArticulos":
                validarArticulos(objeto);
                break;
            case "setNacionalizarPalet":
                Respuesta respuesta = (Respuesta) objeto;
                boolean error = false;

                if (respuesta != null) {
                    // On success the OK sound plays and the screen is reset; failures show the
                    // message and play the error sound.
                    if (respuesta.getId() == 1) {
                        Comun.sonidoCorrecto(ConsultaAltaPaletsActivity.this, R.raw.victoria);
                        Toast.makeText(getApplicationContext(), getString(R.string.guardado), Toast.LENGTH_LONG).show();
                        clear();
                    } else {
                        Pantallas.goMostrarMensajeError(ConsultaAltaPaletsActivity.this, respuesta.getMensaje());
                        error = true;
                    }
                } else {
                    Pantallas.goMostrarMensajeError(ConsultaAltaPaletsActivity.this, getString(R.string.error_guardar_datos));
                    error = true;
                }

                if (error) Comun.sonidoError(ConsultaAltaPaletsActivity.this);
                break;
            case "getArticuloById":
                validarArticulo(objeto);
                break;
        }
    }

    //endregion

    //region MÉTODOS BUSQUEDA TIPOS

    @Override
    public void onCargarArticulo(ArticuloConsulta consulta) {
        // Fills the article entry area with the article just found.
        rellenarConsultaArticulo(consulta);
    }

    /**
     * Shows the found article, moves focus to the quantity field and shows or hides the lot and
     * expiry rows from the article's flags, prefilling them from teanArticulo when a scan supplied
     * one.
     */
    private void rellenarConsultaArticulo(ArticuloConsulta consultaArticulo) {

        if (consultaArticulo != null) {

            articulo = consultaArticulo.getArticulo();
            lblReferencia.setText(articulo.getReferencia());
            lblCodigo.setText(articulo.getCodigo());
            lblDescripcion.setText(articulo.getDescripcion());
            lblCajas.setText(articulo.getNombreUnidad() + ":");

            txtCajas.requestFocus();

            if (teanArticulo != null) {
                // The quantity comes from the scanned barcode through
                // CodigoBarras.seleccionaValoresEan for this article, then is formatted.
                txtCajas.setText(Comun.getNumeroFormateado(CodigoBarras.seleccionaValoresEan(teanArticulo, articulo)));
            }

            if (articulo.getControlLote() == 0) {
                lytLote.setVisibility(View.GONE);
                btnLote.setVisibility(View.GONE);
            } else {
                lytLote.setVisibility(View.VISIBLE);
                // The lot row is shown for every lot-controlled article, but the generate-lot
                // button only for one particular Comun.cliente value.
                btnLote.setVisibility(Comun.cliente.equalsIgnoreCase("LLINARES") ? View.VISIBLE : View.GONE);

                if (teanArticulo != null) {
                    txtLote.setText(teanArticulo.getLote());
                }
            }

            if (articulo.getControlCaducidad() == 0) {
                lytCaducidad.setVisibility(View.GONE);
            } else {
                lytCaducidad.setVisibility(View.VISIBLE);

                if (teanArticulo != null) {
                    btnCaducidad.setText(teanArticulo.getFechaCaducidad());
                    // The button shows the scanned expiry as it is, while the stored value is
                    // converted by Comun.getFechaEng, matching the two values that
                    // onGetFechaCaducidad receives.
                    fechaCaducidad = Comun.getFechaEng(teanArticulo.getFechaCaducidad());

                    Comun.filtrarCaducidad(ConsultaAltaPaletsActivity.this, fechaCaducidad, String.valueOf(articulo.getDiasCaducado()));
                }
            }
        }
    }

    //endregion

    public void crearContenedorNuevo() {

        // Enters creation mode for a matrícula that has no pallet yet: palet stays null, so the
        // alta takes its matrícula from teanPalet, and a fresh ticket is requested before any
        // lines are added.
        articulo = null;
        limpiarLista();

        // Se pone la variable edicion a true para que se permita añadir artículos.
        edicion = true;

        // Se asigna a la variable mostrarFicha a true para poder acceder a la ficha de artículos.
        mostrarFicha = true;

        // Se asigna visibilidad a los diferentes layouts y botones.
        lytInfo.setVisibility(View.VISIBLE);
        btnAltaPalet.setVisibility(View.VISIBLE);
        chkSiempreAdd.setVisibility(View.VISIBLE);
        listPalet.setVisibility(View.GONE);
        txtConsulta.setText("");

        // Nuevo Ticket.
        nuevoTicket();
    }
}
