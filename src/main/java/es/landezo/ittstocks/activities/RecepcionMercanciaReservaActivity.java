/*
 * Records the receipt of goods for one admission line against its order reservations on a scanner
 * screen. On start, GetAdmisionLineaTask loads the line. The screen then fills in the article data
 * and the reservation list, selects the first reservation and requests a ticket. The user must
 * first set a destination by scanning a pallet label (checked by GetPaletTask) or a location
 * (checked by ComprobarHuecoTask only when configured), which moves mEstado from DESTINO to
 * CANTIDAD. After that, quantity, lot and expiry are validated, and btnSiguiente sends the line
 * through SetAdmisionLineaTask, closing with RESULT_OK on success. Existing user detail lines,
 * picked from a dialog, can be edited, or cancelled by saving them with zero units.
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
import android.view.MenuInflater;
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
import es.landezo.ittstocks.adapters.AdmisionReservaAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaAdmision;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TipoEntradaDestino;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarSsccExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.RecepcionAnularLineaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.RecepcionDetalleUsuarioFragment;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Palet;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaDetalle;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaReserva;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callbacks of the dialogs this screen opens: expiry date picker, back
 * confirmation, destination change confirmation, user detail selection and line cancellation. Each
 * callback, near the end of the class, forwards to one private method.
 */
public class RecepcionMercanciaReservaActivity extends BusquedaActivity implements DatePickerFragment.DatePickerListener, MensajeAtrasFragment.AtrasListener,
        CambiarSsccExpedicionFragment.CambiarSsccListener, RecepcionDetalleUsuarioFragment.RecepcionDetalleListener, RecepcionAnularLineaFragment.AnularLineaRecepcionListener {

    private ImageButton btnAtras;
    private ImageButton btnSiguiente;
    private ImageButton btnDelete;
    private ImageButton btnAdd;
    private ListView lvReservas;
    private TextView lblDestino, lblDescripcion, lblCodigo, lblReferencia, lblUnidades, lblCodigoBarras, lblConfirme;
    private TextView lbllUnidades;
    private TextView lblReservado;
    private EditText txtLote, txtCantidad;
    private Button btnCaducidad;
    private RelativeLayout lytLote;
    private LinearLayout lytCaducidad;
    private CheckBox chkRotura;
    private ImageButton btnConversion, btnLote;
    /**
     * Request code for the conversion screen opened from btnConversion; onActivityResult only
     * copies a result back when this code and RESULT_OK match.
     */
    private final int CONVERSIONES_REQ = 10;

    /**
     * Created lazily by refrescarLista over the reservas list itself, so that list is cleared and
     * refilled in place and never replaced while the adapter exists.
     */
    private AdmisionReservaAdapter adapter;

    /**
     * Helper bound to this activity that the code uses to load and save the line, classify scanned
     * labels and total the units assigned per order.
     */
    private LineaAdmision lineaAdmision;
    /**
     * Holds the chosen destination and entry type for a new line; an empty destination means none
     * has been chosen yet, which clear() and goCambiarDestino test.
     */
    private TipoEntradaDestino tipoEntrada;
    /**
     * Non-null only while an existing user detail line is being edited; it changes the quantity
     * limit in setCantidad and the destination and type used by goSetLinea.
     */
    private AdmisionLineaDetalle lineaDetalleSeleccionada;
    /**
     * Null until GetAdmisionLineaTask succeeds; most handlers do nothing while it is null.
     */
    private AdmisionLinea lineaActual;
    /**
     * Reservation the entry is booked against; its seleccionado flag set to 1 marks the
     * highlighted row in the list.
     */
    private AdmisionLineaReserva reservaActual;
    private List<AdmisionLineaReserva> reservas;
    /**
     * Detail lines with a reservation, rebuilt by goDetalle each time the detail dialog is opened.
     */
    private List<AdmisionLineaDetalle> detalle;

    /**
     * Returns the list built by goDetalle; null before goDetalle has run or when no reservation
     * was selected at that moment.
     */
    public List<AdmisionLineaDetalle> getDetalle() {
        return detalle;
    }

    /**
     * Read from the intent extras; stays 0 when the activity was started without extras.
     */
    private long idAdmision;
    /**
     * Empty for a new line, or the selected detail's transaction id when editing;
     * SetAdmisionLineaTask also uses it to choose between the "saving" and "modifying" texts.
     */
    private String idTransaccion;
    private String idArticulo;
    /**
     * Units to send. It is set only by a quantity that setCantidad accepted or from a selected
     * detail, and reset to 0 by clear(); zero means nothing has been entered.
     */
    private double servido = 0;
    /**
     * Expiry in the API format returned by the date picker; an empty string means not set and
     * blocks saving for articles with expiry control.
     */
    private String caducidad;

    /**
     * Built in GetTicketTask from Comun.idPDA plus the server's message, and passed as the last
     * argument of every save.
     */
    private String ticket;

    /**
     * True from SetAdmisionLineaTask's pre-execute until its post-execute, where every branch sets
     * it back to false.
     */
    private boolean settingLinea;

    /**
     * Two-step flow: a destination must be read (DESTINO) before quantities can be confirmed
     * (CANTIDAD).
     */
    private enum Estado {
        DESTINO, CANTIDAD
    }

    private Estado mEstado;

    /**
     * Keeps mEstado and the prompt in lblConfirme in step, so the text always matches the state
     * the scan and quantity handlers check.
     */
    private void setEstado(Estado estado) {
        switch (estado) {
            case DESTINO:
                mEstado = Estado.DESTINO;
                lblConfirme.setText(getString(R.string.esperando_matricula));
                break;
            case CANTIDAD:
                mEstado = Estado.CANTIDAD;
                lblConfirme.setText(getString(R.string.confirme_cantidad));
                break;
        }
    }

    /**
     * The layout is always inflated, but views are bound, listeners set and data loaded only when
     * Comun.cargarCreate returns true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_mercancia_reserva);
        Comun.orientacionPantalla(Comun.modeloId, this);
        if(Comun.cargarCreate(this)){
            loadActivity();

            lvReservas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Row taps go through selectReserva, which ignores them unless the loaded line
                    // has reservations.
                    selectReserva((AdmisionLineaReserva) adapterView.getAdapter().getItem(i));
                }
            });

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCantidad();
                }
            });

            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the conversion screen with the pending units as pedido minus servido
                    // in unit 1. For example, 20 ordered and 5 served gives "15.0", because
                    // String.valueOf formats a double. The result comes back in onActivityResult.
                    if (lineaActual != null && lineaActual.getArticulo() != null) {
                        Comun.goConversion(RecepcionMercanciaReservaActivity.this, lineaActual.getArticulo(),
                                String.valueOf(lineaActual.getPedido().getUnid1() - lineaActual.getServido().getUnid1()),
                                CONVERSIONES_REQ);
                    }
                }
            });

            btnLote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fills the lot field with the generated value from getReloteo; the button is
                    // only visible for one client setting (see rellenarDatosLinea).
                    txtLote.setText(getReloteo());
                }
            });

            btnCaducidad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the current button text to the date screen; the chosen date returns
                    // through onGetFechaCaducidad.
                    Pantallas.goFecha(RecepcionMercanciaReservaActivity.this, btnCaducidad.getText().toString());
                }
            });

            btnAtras.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back only asks for confirmation here; the screen closes in onAtras once the
                    // dialog confirms.
                    Comun.goAtras(RecepcionMercanciaReservaActivity.this, getString(R.string.desea_volver_sin_asignar_reserva));
                }
            });

            btnSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true tells setLinea that the call comes from the button, which allows the
                    // cancel prompt for a selected detail with zero units.
                    setLinea(true);
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation before clearing the destination; goCambiarDestino does
                    // nothing when no destination is set.
                    goCambiarDestino();
                }
            });

            chkRotura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Sets the entry type to 3 when checked and to 0 when unchecked. goSetLinea
                    // only sends this value for new lines, because an edited detail keeps its own
                    // type.
                    tipoEntrada.setIdTipoEntrada(b ? 3 : 0);
                }
            });
        }
    }

    /**
     * Builds a lot as "R", then the admission id, then the article code. For example, idAdmision
     * 52 and code "A10" give "R52A10". It returns "" when no line is loaded.
     */
    private String getReloteo() {
        return lineaActual != null ? "R" + idAdmision + lineaActual.getArticulo().getCodigo() : "";
    }

    /**
     * Creates the scan receiver that feeds leer; the flag is handed to setDestroyBarcodes.
     */
    private void initScanner(boolean destroy) {
        setDestroyBarcodes(destroy);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Views must be bound before setEstado, which writes lblConfirme, and before any task that
     * fills them. The line load runs last, once the extras are read.
     */
    private void loadActivity() {
        lvReservas = (ListView) findViewById(R.id.lvRecepcionReservaPedidos);
        lblDestino = (TextView) findViewById(R.id.lblRecepcionReservaSSCC);
        lblConfirme = (TextView) findViewById(R.id.lbllRecepcionMercanciaReservaConfirme);
        lbllUnidades = (TextView) findViewById(R.id.lbllRecepcionReservaCantidad);
        lblUnidades = (TextView) findViewById(R.id.lblRecepcionReservaCantidad);
        lblReservado = (TextView) findViewById(R.id.lblRecepcionReservaReservado);
        lblDescripcion = (TextView) findViewById(R.id.lblRecepcionReservaDescripcion);
        lblCodigo = (TextView) findViewById(R.id.lblRecepcionReservaCodigo);
        lblReferencia = (TextView) findViewById(R.id.lblRecepcionReservaReferencia);
        lblCodigoBarras = (TextView) findViewById(R.id.lblRecepcionReservaCodigoBarras);
        txtLote = (EditText) findViewById(R.id.txtRecepcionReservaLote);
        txtCantidad = (EditText) findViewById(R.id.txtRecepcionReservaIntroducir);
        btnCaducidad = (Button) findViewById(R.id.btnRecepcionReservaCaducidad);
        btnSiguiente = (ImageButton) findViewById(R.id.btnRecepcionMercanciaReservaSiguiente);
        btnDelete = (ImageButton) findViewById(R.id.btnRecepcionMercanciaReservaSSCCBorrar);
        btnAtras = (ImageButton) findViewById(R.id.btnRecepcionMercanciaReservaAtras);
        btnAdd = (ImageButton) findViewById(R.id.btnRecepcionReservaAddCantidad);
        lytLote = (RelativeLayout) findViewById(R.id.lytRecepcionReservaLote);
        lytCaducidad = (LinearLayout) findViewById(R.id.lytRecepcionReservaCaducidad);
        btnConversion = (ImageButton) findViewById(R.id.btnRecepcionReservaConversion);
        btnLote = (ImageButton) findViewById(R.id.btnRecepcionReservaLote);
        chkRotura = (CheckBox) findViewById(R.id.chkRecepcionReservaRotura);
        // Built with this activity as context and used from the background tasks and from the
        // label checks in confirmarLectura.
        lineaAdmision = new LineaAdmision(this);

        caducidad = "";
        settingLinea = false;
        // Entry type starts at 0, matching the unchecked rotura box, and the destination starts
        // empty.
        tipoEntrada = new TipoEntradaDestino();
        tipoEntrada.setIdTipoEntrada(0);

        initScanner(true);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing idArticulo extra becomes "", so later string use does not meet a null.
            idArticulo = b.getString("idArticulo") != null ? b.getString("idArticulo") : "";
            idAdmision = b.getLong("idAdmision");
        }

        // Every visit starts waiting for a destination, whatever was shown before.
        setEstado(Estado.DESTINO);

        new GetAdmisionLineaTask().execute(String.valueOf(idAdmision), idArticulo);
    }

    /**
     * Unmarks the highlighted reservation and forgets it. It does nothing when none is selected,
     * so it is safe to call before every new selection.
     */
    private void limpiarSeleccionado(){
        if(reservaActual!= null){
            reservaActual.setSeleccionado(0);
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            reservaActual = null;
        }
    }

    /**
     * Selecting resets the entry values via clear(), moves the highlight and shows "0/remaining".
     * For example, 10 reserved and 4 assigned show "0/6", or just "0" in blind admission mode.
     */
    private void selectReserva(AdmisionLineaReserva reserva) {
        if(reserva != null && lineaActual != null && lineaActual.getReserva() != null && !lineaActual.getReserva().isEmpty()){
            clear();
            limpiarSeleccionado();
            reservaActual = reserva;
            reservaActual.setSeleccionado(1);
            refrescarLista();
            lblUnidades.setText(setTextCantidad("0", Comun.getNumeroFormateado(reservaActual.getUnidadesReservadas() - reservaActual.getUnidadesAsignadas())));
        }
    }

    /**
     * Shows the line's observations in a dialog, and only when they are non-empty; it is called on
     * load and from the context menu.
     */
    private void goObservaciones(){
        if(lineaActual != null && lineaActual.getObservaciones() != null && !lineaActual.getObservaciones().isEmpty()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MensajeSimpleFragment.newInstance(getString(R.string.observaciones),
                            getString(R.string.observaciones_short).toUpperCase() + " " + lineaActual.getObservaciones())
                            .show(getSupportFragmentManager(), "tagRecepcionObservaciones");
                }
            });
        }
    }

    /**
     * In blind admission (configuration admision_ciega = "1") only the entered quantity is shown;
     * otherwise the total is appended. For example, ("3", "10") gives "3/10" normally and "3" in
     * blind mode.
     */
    private String setTextCantidad(String cantidadServida, String cantidadTotal){
        String cantidad = cantidadServida;
        if(!Comun.comprobarConfiguracion("admision_ciega", "1")){
            cantidad += "/" + cantidadTotal;
        }
        return cantidad;
    }

    /**
     * The first call creates and attaches the adapter; later calls only notify it, which works
     * because the adapter keeps the same reservas list.
     */
    private void refrescarLista() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AdmisionReservaAdapter(this, reservas);
            lvReservas.setAdapter(adapter);
        }
    }

    /**
     * Clears in place instead of creating a new list, so an existing adapter still points at the
     * data it displays.
     */
    private void limpiarLista() {
        if (reservas == null) {
            reservas = new ArrayList<>();
        } else {
            reservas.clear();
        }
    }

    /**
     * Resets the per-entry values (detail, transaction, quantity, expiry) but keeps a destination
     * that was already read. It returns to DESTINO only when no destination exists.
     */
    private void clear() {
        idTransaccion = "";
        lineaDetalleSeleccionada = null;
        lblReservado.setText("");
        servido = 0;
        caducidad = "";
        if (tipoEntrada.getDestino().isEmpty()) {
            setEstado(Estado.DESTINO);
        }
    }

    /**
     * Shows the warning message first, then fills the article fields. Lot and expiry inputs appear
     * only when the article has the matching control flag equal to 1.
     */
    private void rellenarDatosLinea(AdmisionLinea linea) {
        if (linea != null) {
            goMensajeAviso(linea);
            lblCodigo.setText(linea.getArticulo().getCodigo());
            lblReferencia.setText(linea.getArticulo().getReferencia());
            lblCodigoBarras.setText(linea.getArticulo().getCodigoBarras());
            lblDescripcion.setText(linea.getArticulo().getDescripcion());

            if (linea.getReserva() != null && !linea.getReserva().isEmpty()) {
                if (linea.getArticulo().getControlLote() == 1) {
                    lytLote.setVisibility(View.VISIBLE);
                    // The lot generator button is shown only when Comun.cliente matches one
                    // specific value, ignoring case.
                    if(Comun.cliente.equalsIgnoreCase("LLINARES")){
                        btnLote.setVisibility(View.VISIBLE);
                    }
                    else{
                        btnLote.setVisibility(View.GONE);
                    }
                } else {
                    lytLote.setVisibility(View.GONE);
                }
                lytCaducidad.setVisibility(linea.getArticulo().getControlCaducidad() == 1 ? View.VISIBLE : View.GONE);
                lbllUnidades.setText(linea.getArticulo().getNombreUnidad() + ":");

                // The list is refilled from the server's reservations, then the first one is
                // selected, so a reservation exists as soon as the user scans a destination.
                limpiarLista();
                reservas.addAll(linea.getReserva());
                refrescarLista();

                //Se selecciona la primera reserva
                if(!reservas.isEmpty()){
                    selectReserva(reservas.get(0));
                }

                goObservaciones();
            } else {
                // A line without reservations cannot be received here; the screen closes with
                // RESULT_OK right after the toast.
                Toast.makeText(getApplicationContext(), R.string.articulo_sin_reservas, Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Opens the error-style message screen only when the line has a non-empty warning; it is also
     * reachable from the context menu.
     */
    private void goMensajeAviso(AdmisionLinea linea){
        if(linea != null && linea.getMensajeAviso() != null && !linea.getMensajeAviso().isEmpty()){
            Pantallas.goMostrarMensajeError(RecepcionMercanciaReservaActivity.this, linea.getMensajeAviso(), new String[]{getString(R.string.aceptar)}, 0);
        }
    }

    /**
     * Scans are handled only while waiting for a destination. In CANTIDAD a scan does nothing
     * except hide the keyboard.
     */
    private void confirmarLectura(String etiqueta) {
        if (mEstado == Estado.DESTINO) {
            // The pallet label check comes before the location check. The query sends the label
            // without its first two characters, while GetPaletTask keeps the full label.
            if (lineaAdmision.leerMatricula(etiqueta)) {
                new GetPaletTask(etiqueta).execute(etiqueta.substring(2));
            } else if (lineaAdmision.leerUbicacion(etiqueta)) {
                // With the configuration admision_contenedor_obligatorio = "1", a location is
                // rejected and only pallet labels are accepted as destination.
                if (Comun.comprobarConfiguracion("admision_contenedor_obligatorio", "1")) {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.solo_permite_recepcionar_SSCC));
                } else {
                    // An empty standard location means the scan could not be turned into a
                    // location; the result is an error sound with no message.
                    String hueco = CodigoBarras.getHuecoStandard(etiqueta);
                    if (!hueco.isEmpty()) {
                        // With etiqueta_alternativa = "1" the location is checked on the server,
                        // and the server's code is stored. Otherwise the scanned location is used
                        // at once.
                        if (Comun.comprobarConfiguracion("etiqueta_alternativa", "1")) {
                            new ComprobarHuecoTask().execute(hueco);
                        }
                        else {
                            lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hueco, 1), this));
                            lblDestino.setTextColor(Color.parseColor("#000000"));
                            // The stored destination goes through addLetraHueco, while the label
                            // shows the formatted, coloured form.
                            tipoEntrada.setDestino(CodigoBarras.addLetraHueco(hueco));
                            setEstado(Estado.CANTIDAD);
                        }
                    } else {
                        Comun.sonidoError(this);
                    }
                }
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_matricula_ubicacion));
            }
        }

        // Runs whatever the state or result, so the soft keyboard is closed after each read.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Both the scan receiver and the query button go through here, so the label is always
     * processed on the UI thread.
     */
    private void leer(final String etiqueta) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(etiqueta);
            }
        });
    }

    /**
     * Only opens the confirmation when a destination exists; confirming reaches cambiarDestino
     * through onCambiarSscc.
     */
    private void goCambiarDestino() {
        if (!tipoEntrada.getDestino().isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CambiarSsccExpedicionFragment.newInstance(getString(R.string.cambiar_destino),
                            getString(R.string.desea_cambiar_sscc_destino)).show(getSupportFragmentManager(), "tagCambiarDestino");
                }
            });
        }
    }

    /**
     * Clearing the destination also returns the flow to DESTINO, so quantities are refused until a
     * new destination is read.
     */
    private void cambiarDestino() {
        tipoEntrada.setDestino("");
        lblDestino.setText("");
        setEstado(Estado.DESTINO);
    }

    /**
     * Loads a user detail line for editing: reservation, quantity, transaction id, lot and expiry
     * all come from the detail. A detail without a reservation is refused with a sound and a
     * toast.
     */
    private void rellenarDetalleUsuario(AdmisionLineaDetalle detalle) {
        if (detalle.getReserva() != null) {
            lineaDetalleSeleccionada = detalle;
            reservaActual = lineaDetalleSeleccionada.getReserva();
            lblReservado.setText("(" + lineaDetalleSeleccionada.getReserva().getSeriePedido() + "/" + lineaDetalleSeleccionada.getReserva().getNumeroPedido() + ")");
            servido = lineaDetalleSeleccionada.getServido().getUnid1();
            idTransaccion = String.valueOf(detalle.getIdTransaccion());

            if (lineaActual.getArticulo().getControlLote() == 1) {
                lytLote.setVisibility(View.VISIBLE);
                txtLote.setText(lineaDetalleSeleccionada.getLote());
                if(Comun.cliente.equalsIgnoreCase("LLINARES")){
                    btnLote.setVisibility(View.VISIBLE);
                }
                else{
                    btnLote.setVisibility(View.GONE);
                }
            } else {
                lytLote.setVisibility(View.GONE);
                txtLote.setText("");
            }

            if (lineaActual.getArticulo().getControlCaducidad() == 1) {
                lytCaducidad.setVisibility(View.VISIBLE);
                caducidad = lineaDetalleSeleccionada.getCaducidad();
                btnCaducidad.setText(Comun.getFechaNormal(caducidad));
            } else {
                lytCaducidad.setVisibility(View.GONE);
                caducidad = "";
                btnCaducidad.setText("");
            }

            // The limit excludes this detail's own units. For example, 8 units assigned to the
            // order in total, with 3 of them in this detail, leave 5 used by others. With 12
            // reserved, the total is 12 - 5 = 7, so "3/7" is shown.
            double unidadesActual = lineaAdmision.getTotalAsignadoLineaPedido(this.detalle,
                    lineaDetalleSeleccionada.getReserva().getSeriePedido(),
                    lineaDetalleSeleccionada.getReserva().getNumeroPedido());
            double totalLinea = unidadesActual - servido;
            double total = (lineaDetalleSeleccionada.getReserva().getUnidadesReservadas() - totalLinea);
            lblUnidades.setText(setTextCantidad(Comun.getNumeroFormateado(servido), Comun.getNumeroFormateado(total)));

            setEstado(Estado.CANTIDAD);
        } else {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.detalle_sin_reserva, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Validates and stores the typed quantity in servido without sending anything; setLinea sends
     * it later. Lot and expiry are checked first, and an error is only reported with a sound and a
     * toast.
     */
    private void setCantidad() {
        String error = null;
        double unidades;

        if (lineaActual != null) {
            if (mEstado == Estado.CANTIDAD) {
                if (lineaActual.getArticulo().getControlLote() == 1 && txtLote.getText().toString().isEmpty()) {
                    error = getString(R.string.inserte_lote);
                } else if (lineaActual.getArticulo().getControlCaducidad() == 1 && caducidad.isEmpty()) {
                    error = getString(R.string.inserte_caducidad);
                } else {

                    //Comprobamos que se han introducido unidades
                    try {
                        // Text that is not a number counts as 0, which is then handled like an
                        // empty entry.
                        unidades = Double.parseDouble(txtCantidad.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        unidades = 0;
                    }

                    // For example, 10 reserved and 4 already assigned leave 6 available for a new
                    // line.
                    double disponible = reservaActual.getUnidadesReservadas() - reservaActual.getUnidadesAsignadas();

                    // New line: the quantity must be greater than 0 and at most the available
                    // amount. With 6 available, 5 is accepted and shown as "5/6", 7 gives
                    // cantidad_superior_reserva and 0 asks for a quantity.
                    if (lineaDetalleSeleccionada == null) {
                        if (unidades == 0) {
                            error = getString(R.string.inserte_cantidad);
                        } else if (unidades > 0 && unidades <= disponible) {
                            servido = unidades;
                            lblUnidades.setText(setTextCantidad(Comun.getNumeroFormateado(unidades), Comun.getNumeroFormateado(disponible)));
                        } else {
                            error = getString(R.string.cantidad_superior_reserva);
                        }
                    } else {
                        // Editing: the limit is the reservation minus what other details of the
                        // same order hold, computed the same way as in rellenarDetalleUsuario.
                        double totalAsignado = lineaAdmision.getTotalAsignadoLineaPedido(detalle,
                                lineaDetalleSeleccionada.getReserva().getSeriePedido(), lineaDetalleSeleccionada.getReserva().getNumeroPedido());

                        double disponibleAsignado = totalAsignado - lineaDetalleSeleccionada.getServido().getUnid1();
                        double total = (lineaDetalleSeleccionada.getReserva().getUnidadesReservadas() - disponibleAsignado);

                        // Zero passes here, which lets setLinea treat an edited detail with 0
                        // units as a cancellation.
                        if(unidades <= total){
                            servido = unidades;
                            lblUnidades.setText(setTextCantidad(Comun.getNumeroFormateado(unidades),
                                    Comun.getNumeroFormateado(total)));
                        }
                        else {
                            error = getString(R.string.cantidad_superior_asignado);
                        }
                    }
                }
            } else {
                error = getString(R.string.confirme_destino);
            }
        }

        if (error != null && !error.isEmpty()) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        }

        // The input is emptied whether or not the value was accepted; the accepted value lives
        // only in servido.
        txtCantidad.setText("");
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * A selected detail with 0 units, coming from the button, first asks for cancellation. The
     * dialog's onAnularLinea calls back with false, which skips that prompt and saves the detail
     * with 0 units through goSetLinea.
     */
    private void setLinea(boolean desdeDetalle) {
        String error = null;

        if (lineaDetalleSeleccionada != null && servido == 0 && desdeDetalle) {
            goAnularLinea();
        } else {
            if (lineaActual != null) {

                // Saving needs a destination (state CANTIDAD), a lot and an expiry where the
                // article controls them, and a selected reservation.
                if (mEstado == Estado.CANTIDAD) {
                    if (lineaActual.getArticulo().getControlLote() == 1 && txtLote.getText().toString().isEmpty()) {
                        error = getString(R.string.inserte_lote);
                    } else if (lineaActual.getArticulo().getControlCaducidad() == 1 && caducidad.isEmpty()) {
                        error = getString(R.string.inserte_caducidad);
                    } else if (reservaActual != null) {
                        if (servido > 0) {
                            goSetLinea();
                        } else if (servido == 0 && lineaDetalleSeleccionada == null) {
                            error = getString(R.string.introduzca_unidades);
                        } else if (servido == 0 && lineaDetalleSeleccionada != null) {
                            goSetLinea();
                        }
                    }
                } else {
                    error = getString(R.string.confirme_destino);
                }

            }

            if (error != null && !error.isEmpty()) {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * An edited detail keeps its own destination and line type; a new line uses the scanned
     * destination and the rotura type.
     */
    private void goSetLinea(){
        String destino = "";
        long idTipoLinea;

        //El destino es el del detalle seleccionado o, si no hay, el leido
        if (lineaDetalleSeleccionada != null) {
            // Rebuilds the destination in the same form the scan code stores: "00" plus the pallet
            // label when the detail has one, otherwise "U" plus its location.
            if (lineaDetalleSeleccionada.getMatricula() != null &&
                    !lineaDetalleSeleccionada.getMatricula().isEmpty())
                destino = "00" + lineaDetalleSeleccionada.getMatricula();
            else
                destino = "U" + lineaDetalleSeleccionada.getUbicacion();

            idTipoLinea = lineaDetalleSeleccionada.getIdTipoLinea();
        } else {
            destino = tipoEntrada.getDestino();
            idTipoLinea = tipoEntrada.getIdTipoEntrada();
        }

        String lote = txtLote.getText().toString();

        // The arguments are positional and must match the order in which
        // SetAdmisionLineaTask.doInBackground reads them: admission, transaction, article,
        // destination, lot, expiry, quantity, type, ticket.
        new SetAdmisionLineaTask(reservaActual).execute(String.valueOf(idAdmision), idTransaccion, idArticulo, destino, lote,
                caducidad, String.valueOf(servido), String.valueOf(idTipoLinea), ticket);
    }

    /**
     * Shows the cancel confirmation; a positive answer arrives in onAnularLinea.
     */
    private void goAnularLinea() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RecepcionAnularLineaFragment.newInstance(getString(R.string.anular_linea),
                        getString(R.string.desea_anular_linea)).show(getSupportFragmentManager(), "tagAnularLineaRecepcion");
            }
        });
    }

    /**
     * Builds the filtered detail list before opening the dialog, so getDetalle returns data
     * matching the current line; an empty detail list only shows a toast.
     */
    private void goDetalle(){
        if(lineaActual != null){
            if(lineaActual.getDetalle() != null){
                if(lineaActual.getDetalle().size() > 0){
                    detalle = getDetalleReserva(lineaActual.getDetalle());
                    RecepcionDetalleUsuarioFragment.newInstance(getString(R.string.detalle_linea_usuario), lineaActual.getArticulo().getNombreUnidad(), "reserva").show(getSupportFragmentManager(), "tagDetalleUsuario");
                }
                else{
                    Toast.makeText(getApplicationContext(), R.string.sin_detalle_linea, Toast.LENGTH_LONG).show();
                }
            }
        }
        else{
            Toast.makeText(getApplicationContext(), R.string.no_hay_articulo_seleccionado, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps only detail lines that have a reservation. It returns null when no reservation is
     * selected or the input is null, and an empty list when none qualify.
     */
    private List<AdmisionLineaDetalle> getDetalleReserva(List<AdmisionLineaDetalle> detalle){
        if(reservaActual != null && detalle != null){
            List<AdmisionLineaDetalle> lista = new ArrayList<>();
            for(AdmisionLineaDetalle d : detalle){
                if(d.getReserva() != null){
                    lista.add(d);
                }
            }
            return lista;
        }
        return null;
    }

    //LISTENERS/RECEIVERS

    @Override
    public void onGetFechaCaducidad(String fecha, String fechaAPI) {
        // The API-format date is kept for sending and the display date goes on the button; the
        // date is then checked with Comun.filtrarCaducidad against the article's days value.
        caducidad = fechaAPI;
        btnCaducidad.setText(fecha);
        if (lineaActual != null) {
            Comun.filtrarCaducidad(this, caducidad, String.valueOf(lineaActual.getArticulo().getDiasCaducado()));
        }
    }

    /**
     * Receives scan results as broadcasts; each non-empty value goes through leer like a typed
     * label.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // When value is non-empty it is read as a label. An empty value with enter="1" acts as
            // an Enter key on the query field. A missing value extra counts as empty.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String value = intent.getStringExtra("value");
                if (value != null && !value.isEmpty()) {
                    leer(value);

                    // On models for which ModeloPDA.isControlEAN is true, the text inputs are
                    // emptied after each scan.
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();

                } else {
                    String ENTER = intent.getStringExtra("enter");
                    if (ENTER != null && ENTER.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }

    /**
     * Empties the lot, quantity and query fields; the stored expiry and servido are not touched.
     */
    private void limpiarInputs() {
        txtLote.setText("");
        txtCantidad.setText("");
        txtConsulta.setText("");
    }

    /**
     * A scanner Enter key submits the query text, and only while that field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    /**
     * The generic toolbar item opens a context menu attached to its own view, so the screen's
     * extra actions appear as a popup.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        View view = findViewById(R.id.itemGenerico);
        registerForContextMenu(view);
        Comun.eliminarLongPress(view);
        switch (item.getItemId()) {
            case R.id.itemGenerico:
                view.showContextMenu();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_recepcion_reserva, menu);

        // Adding a barcode needs a loaded article, so the entry is disabled until the line has
        // loaded.
        if(lineaActual == null) {
            menu.findItem(R.id.addCodigoBarras).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.addCodigoBarras:
                // The check is repeated here because the menu may have been built before the line
                // loaded.
                if(lineaActual != null){
                    Pantallas.goAddCodigoBarras(lineaActual.getArticulo(), "", 0, this);
                }
                return true;
            case R.id.fichaArticulo:
                Pantallas.goFichaArticulo(this, idArticulo, true, 0);
                return true;
            case R.id.mensajeAviso:
                goMensajeAviso(lineaActual);
                return true;
            case R.id.verDetalleUsuario:
                goDetalle();
                return true;
            case R.id.verObservaciones:
                goObservaciones();
                return true;
            default:
                return false;
        }
    }

    /**
     * The hardware back key asks the same confirmation as btnAtras instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        Comun.goAtras(this, getString(R.string.desea_volver_sin_asignar_reserva));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONVERSIONES_REQ && resultCode == RESULT_OK) {
            // An empty conversion result is written as "0"; the user still has to press the add
            // button to validate it.
            txtCantidad.setText(data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion"));
        }
    }

    //AsyncTasks

    private class GetAdmisionLineaTask extends AsyncTask<String, Void, AdmisionLineaResponse> {
        /**
         * Loads the admission line for the given admission id and article, with a progress dialog.
         * Only a response whose id is 1 fills the screen and then requests the ticket; any other
         * result shows an error.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecepcionMercanciaReservaActivity.this, dialog, getString(R.string.cargando_reservas));
            if (!RecepcionMercanciaReservaActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected AdmisionLineaResponse doInBackground(String... args) {
            // args[0] is the admission id as a string and args[1] the article id, both passed from
            // loadActivity.
            return lineaAdmision.getLinea(Long.parseLong(args[0]), args[1]);
        }

        @Override
        protected void onPostExecute(AdmisionLineaResponse response) {
            String mensaje = "";
            if(response != null){
                if(response.getRespuesta().getId() == 1){
                    // The ticket is requested only after a successful load, so a failed load
                    // leaves ticket unset.
                    lineaActual = response.getLinea();
                    rellenarDatosLinea(lineaActual);
                    //Pedimos el ticket al cargar la linea
                    new GetTicketTask().execute();
                }
                else{
                    Comun.sonidoError(RecepcionMercanciaReservaActivity.this);
                    mensaje = response.getRespuesta().getMensaje();
                }
            }
            else{
                Comun.sonidoError(RecepcionMercanciaReservaActivity.this);
                mensaje = getString(R.string.error_cargar_reservas);
            }

            if (!mensaje.equals("")) {
                Comun.sonidoError(RecepcionMercanciaReservaActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaReservaActivity.this, mensaje);
            }

            // The dialog is dismissed on every path, including errors, after the messages are
            // shown.
            if (dialog.isShowing()) dialog.dismiss();
            settingLinea = false;
        }
    }

    /**
     * Sends the line to the server. The reservation is captured when the task is created, so a
     * later change of reservaActual does not affect a request already started.
     */
    private class SetAdmisionLineaTask extends AsyncTask<String, Void, Respuesta> {
        private ProgressDialog dialog;
        private AdmisionLineaReserva reserva;

        public SetAdmisionLineaTask(AdmisionLineaReserva reserva) {
            this.reserva = reserva;
        }

        @Override
        protected void onPreExecute() {
            // The progress text depends on idTransaccion: empty means a new line is being saved,
            // otherwise an existing one is being modified.
            settingLinea = true;
            dialog = Comun.rellenaDialog(RecepcionMercanciaReservaActivity.this, dialog,
                    idTransaccion.isEmpty() ? getString(R.string.guardando_linea) : getString(R.string.modificando_linea));
            if (!RecepcionMercanciaReservaActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected Respuesta doInBackground(String... args) {
            // Parses the positional strings from goSetLinea back into typed values; the quantity
            // is parsed with Double.parseDouble and the type with Long.valueOf.
            return lineaAdmision.setLinea(Long.parseLong(args[0]), args[1], args[2], args[3],
                    args[4], args[5], Double.parseDouble(args[6]), Long.valueOf(args[7]), 0, args[8], reserva);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String mensaje;
            boolean error = false;
            if (respuesta != null) {
                // Success closes the screen with RESULT_OK right after the sound, and the toast
                // then shows the saved or modified message.
                if (respuesta.getId() == 1) {
                    mensaje = idTransaccion.isEmpty() ? getString(R.string.linea_guardada_correctamente) : getString(R.string.linea_modificada_correctamente);

                    Comun.sonidoCorrecto(RecepcionMercanciaReservaActivity.this);
                    settingLinea = false;

                    setResult(RESULT_OK);
                    finish();
                } else {
                    mensaje = respuesta.getMensaje();
                    error = true;
                    settingLinea = false;

                    // After a rejected save a new ticket is requested, replacing the stored one
                    // before the user tries again.
                    new GetTicketTask().execute();

                }
            } else {
                mensaje = getString(R.string.error_guardar_linea);
                error = true;
                settingLinea = false;
            }

            if (!mensaje.equals("")) {
                if (error) {
                    Comun.sonidoError(RecepcionMercanciaReservaActivity.this);
                    Pantallas.goMostrarMensajeError(RecepcionMercanciaReservaActivity.this, mensaje);
                } else {
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                }
            }
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    /**
     * Requests a ticket from the REST service with the stored user credentials; it has no progress
     * dialog, and errors are only shown as messages.
     */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Respuesta doInBackground(Void... args) {
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String mensaje;

            if (respuesta != null) {
                //Si no hay error guardamos el ticket
                if (respuesta.getId() == 1) {
                    // The ticket is only replaced on success; on failure the previous value, if
                    // any, is kept.
                    ticket = Comun.idPDA + respuesta.getMensaje();
                    mensaje = "";
                }
                else {
                    mensaje = respuesta.getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_ticket);
            }

            //Si hay mensaje de error lo mostramos
            if (!mensaje.equals("")) {
                Comun.sonidoError(RecepcionMercanciaReservaActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaReservaActivity.this, mensaje);
            }
        }
    }

    /**
     * Looks up the scanned pallet on the server and decides whether it can be the destination for
     * the selected reservation.
     */
    private class GetPaletTask extends AsyncTask<String, Void, PaletsRespuesta> {
        private ProgressDialog dialog;
        /**
         * Keeps the full scanned label, while doInBackground receives it already without its first
         * two characters.
         */
        private String sscc;

        public GetPaletTask(String matricula) {
            this.sscc = matricula;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecepcionMercanciaReservaActivity.this, dialog, getString(R.string.cargando_palet));
            if (!RecepcionMercanciaReservaActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected PaletsRespuesta doInBackground(String... args) {
            // Requests the pallet with its lines and without the muelle search; the lines are
            // needed to tell an empty unreserved pallet from one that holds goods.
            Palet inPalet = new Palet();
            inPalet.setSscc(args[0]);
            inPalet.setLineas(true);
            inPalet.setBuscarMuelle(false);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPalet(), Comun.usuario, Comun.password, inPalet, PaletsRespuesta.class);
        }

        @Override
        protected void onPostExecute(PaletsRespuesta respuesta) {
            String mensaje;
            if (respuesta != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                      mensaje = "";
                    // An unknown pallet (null or empty list) is accepted, using the scanned label
                    // itself as a new pallet.
                    if(respuesta.getPalets() != null && !respuesta.getPalets().isEmpty()) {
                        if (respuesta.getPalets().get(0) != null) {
                            // Blocked pallets and pallets with an expedition id above 0 are
                            // refused before any reservation check.
                            if (respuesta.getPalets().get(0).getBloqueado() == 1) {
                                mensaje = getString(R.string.matricula_bloqueada);
                            } else if (respuesta.getPalets().get(0).getDatos().getIdExpedicion() > 0) {
                                mensaje = getString(R.string.matricula_pertenece_expedicion);
                            } else {
                                es.landezo.ittwsEntidades.wsAlmacen.Palet p = respuesta.getPalets().get(0);

                                // With no reservation selected, the pallet is neither used nor
                                // reported, and the state stays DESTINO.
                                if (reservaActual != null) {

                                    // A pallet already reserved to the same order series (ignoring
                                    // case) and number is accepted.
                                    if (p.getSeriePedido() != null && p.getSeriePedido().equalsIgnoreCase(reservaActual.getSeriePedido()) && p.getNumeroPedido() == reservaActual.getNumeroPedido()) {
                                        utilizoPalet(respuesta.getPalets().get(0).getMatricula());
                                    } else {
                                        // An unreserved pallet (no series and order number 0) is
                                        // accepted only when its line list is present and empty; a
                                        // null or non-empty list counts as a pallet with goods.
                                        if ((p.getSeriePedido() == null || p.getSeriePedido().isEmpty()) && p.getNumeroPedido() == 0) {
                                            if (p.getLineas() != null && p.getLineas().isEmpty()) {
                                                utilizoPalet(respuesta.getPalets().get(0).getMatricula());
                                            } else {
                                                mensaje = getString(R.string.matricula_con_mercancia);
                                            }
                                        } else {
                                            // A pallet reserved to another order is refused, and
                                            // the message names that order as series/number.
                                            mensaje = getString(R.string.matricula_reservada_al_pedido) + " " + p.getSeriePedido() + "/" + p.getNumeroPedido();
                                        }
                                    }
                                }
                            }
                        }
                    } //Si no existe el palet se usa la matricula leida
                    else{
                        // The two characters stripped here match what doInBackground queried.
                        utilizoPalet(sscc.substring(2));
                    }
                } else {
                    mensaje = respuesta.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_palet);
            }
            //Si hay mensaje de error lo mostramos
            if (!mensaje.isEmpty()) {
                Comun.sonidoError(RecepcionMercanciaReservaActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaReservaActivity.this, mensaje);
            }

            if (dialog.isShowing()) dialog.dismiss();
        }

        /**
         * Shows the pallet label in a colour different from the black used for locations and
         * stores it with the "00" prefix that goSetLinea also uses for detail pallets.
         */
        private void utilizoPalet(String matricula) {
            lblDestino.setText(matricula);
            lblDestino.setTextColor(Color.parseColor("#8B0000"));
            tipoEntrada.setDestino("00" + matricula);
            setEstado(Estado.CANTIDAD);
        }
    }

    /**
     * Checks the scanned location on the server, asking for stock detail; only a valid response
     * sets it as destination.
     */
    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(RecepcionMercanciaReservaActivity.this, dialog, getString(R.string.comprobando_hueco));
            if(!RecepcionMercanciaReservaActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected HuecoResponse doInBackground(String... args) {
            Ubicacion inUbicacion = new Ubicacion();
            inUbicacion.setEtiqueta(args[0]);
            inUbicacion.setDetalleStock(1);
            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHueco(), Comun.usuario, Comun.password, inUbicacion, HuecoResponse.class);
        }

        @Override
        protected void onPostExecute(HuecoResponse respuesta) {
            String mensaje;
            if (respuesta != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    mensaje = "";
                    // Uses the code returned by the server, not the scanned text, for both the
                    // display and the stored destination.
                    lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(respuesta.getHueco().getCodigo(), 1), RecepcionMercanciaReservaActivity.this));
                    lblDestino.setTextColor(Color.parseColor("#000000"));
                    tipoEntrada.setDestino(CodigoBarras.addLetraHueco(respuesta.getHueco().getCodigo()));
                    setEstado(Estado.CANTIDAD);
                } else {
                    mensaje = respuesta.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_hueco);
            }

            if (!mensaje.equals("")) {
                Comun.sonidoError(RecepcionMercanciaReservaActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaReservaActivity.this, mensaje);
            }

            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    //LISTENER ACTIVITY
    @Override
    public void onAtras() {
        // Called by the back confirmation dialog; the screen closes with RESULT_OK even though
        // nothing was saved.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Confirmation from the change-destination dialog clears the destination and returns to
     * DESTINO.
     */
    @Override
    public void onCambiarSscc() {
        cambiarDestino();
    }

    /**
     * The detail picked in the user detail dialog is loaded for editing and moves the state to
     * CANTIDAD.
     */
    @Override
    public void onDetalleUsuario(AdmisionLineaDetalle detalle) {
        rellenarDetalleUsuario(detalle);
    }

    /**
     * false skips the cancel prompt in setLinea, so the selected detail is sent with its current
     * quantity of 0.
     */
    @Override
    public void onAnularLinea() {
        setLinea(false);
    }
}
