/*
 * Runs a scanner-driven screen that moves goods between containers of one shipment: the user reads
 * a destination container, then an origin container, then optionally single articles on the
 * origin. Each read, from the consult button or the scan broadcast receiver, passes through leer
 * onto the UI thread and confirmarLectura, which dispatches on mEstado. Background tasks query the
 * REST service, and their post-execute methods validate the reply and advance the state through
 * setEstado. Entering ARTICULO fetches a new ticket through GetTicketTask, and MoverExpedicionTask
 * sends it with each move. Confirmation dialogs report back through the listener methods at the
 * end of the class, which either reset the selection through clear or clearOrigen or run the move;
 * background work gathers results into locals, and the shared fields are written from UI-thread
 * callbacks.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ConsultaPaletAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.ArticuloMoverExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarDestinoFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarOrigenFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MoverExpedicionFragment;
import es.landezo.ittwsEntidades.params.ArticuloById;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.MoverExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements five dialog listener interfaces; each dialog shown here reports its answer through
 * one of the overriding methods at the end of the class.
 */
public class ConsolidacionPaletsExpedicionActivity extends BusquedaActivity implements CambiarDestinoFragment.CambiarDestinoListener, CambiarOrigenFragment.CambiarOrigenListener, MensajeAtrasFragment.AtrasListener, ArticuloMoverExpedicionFragment.MoverArticuloListener, MoverExpedicionFragment.MoverExpedicionListener {

    /**
     * DESTINO waits for the destination container, ORIGEN for the origin container, and ARTICULO
     * for article reads matched against the origin's lines; confirmarLectura dispatches on it, and
     * onBackPressed leaves the screen only in DESTINO.
     */
    private enum Estado {DESTINO, ORIGEN, ARTICULO}

    private Estado mEstado;

    /**
     * Read from the "volver" int extra; when there are no extras it stays 0, and only the value 1
     * is passed to initScanner as true.
     */
    private int volver;

    //Elementos pantalla
    private TextView lblConfirme, lblSsccOrigen, lblSsccDestino;
    private ImageButton btnBorrarOrigen, btnBorrarDestino;
    private Button btnMover;
    private ListView lv;

    private ConsultaPaletAdapter adapter;

    //Datos
    private long idExpedicionDestino, idPedidoSalidaOrigen, idCargaOrigen;
    /**
     * An empty string means the container has not been chosen yet, and moverExpedicion refuses to
     * move while either SSCC is empty; ticket holds Comun.idPDA joined to the service message from
     * the last successful GetTicketTask.
     */
    private String ssccOrigen, ssccDestino, ticket;

    /**
     * Lines of the origin container; once the adapter exists it holds this same list, so every
     * reset clears and refills it in place, and a new list is created only while it is still null.
     */
    private List<LineaArticulos> articulos;
    /**
     * Line chosen by a list tap or a matching scan, or null when none is chosen; goArticulo,
     * goMoverExpedicion, moverExpedicion and actualizarDatos all read it.
     */
    private LineaArticulos articuloSeleccionado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consolidacion_palets_expedicion);
        //Orientacion de pantalla segun el modelo de PDA
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views and listeners are set up only when Comun.cargarCreate returns true; otherwise
        // loadActivity is skipped and the view fields stay null.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leer(txtConsulta.getText().toString());
                }
            });
            btnBorrarDestino.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCambiarDestino();
                }
            });
            btnBorrarOrigen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCambiarOrigen();
                }
            });
            btnMover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A full-container move carries 0 units, and that value reaches the service
                    // unchanged as the quantity.
                    goMoverExpedicion(0, 1); //el 1 es el tipo(MOVER_PALET)
                }
            });
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tapped line is handled exactly like a scanned match: it becomes the
                    // selection and the units dialog opens.
                    selectArticulo((LineaArticulos) parent.getAdapter().getItem(position));
                }
            });
        }
    }

    /**
     * The views are looked up before setEstado runs, because setEstado writes to lblConfirme and,
     * in ARTICULO, to btnMover.
     */
    private void loadActivity() {
        lblConfirme = findViewById(R.id.lblConsolidacionPaletsConfirme);
        lblSsccOrigen = findViewById(R.id.lblConsolidacionPaletsSSCCOrigen);
        lblSsccDestino = findViewById(R.id.lblConsolidacionPaletsSSCCDestino);
        btnBorrarOrigen = findViewById(R.id.btnConsolidacionPaletsBorrarSSCCOrigen);
        btnBorrarDestino = findViewById(R.id.btnConsolidacionPaletsBorrarSSCCDestino);
        btnMover = findViewById(R.id.btnConsolidacionPaletsMoverCompleto);
        lv = findViewById(R.id.lvConsoliacionPalets);

        idExpedicionDestino = 0;
        ssccDestino = "";
        ssccOrigen = "";
        ticket = "";

        // getExtras returns null when the activity was started without extras, so volver keeps its
        // default of 0.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            volver = extras.getInt("volver");
        }

        //Estado inicial destino
        setEstado(Estado.DESTINO);

        // Only volver equal to 1 turns into true; any other extra value, or a missing one, gives
        // false.
        initScanner(volver == 1); // Creamos un Receiver al Scanner
    }

    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * A null item from the adapter is ignored, which leaves the current selection unchanged.
     */
    private void selectArticulo(LineaArticulos articulo) {
        if (articulo != null) {
            //Linea recibida por botón
            articuloSeleccionado = articulo;
            goArticulo();
        }
    }

    //Estados
    private void setEstado(Estado estado) {
        // DESTINO and ORIGEN only change the prompt and never hide btnMover, since clear and
        // clearOrigen do that; ARTICULO shows the move button and requests a new ticket every time
        // the state is entered.
        switch (estado) {
            case DESTINO:
                mEstado = Estado.DESTINO;
                lblConfirme.setText(getString(R.string.confirme_sscc_destino));
                break;
            case ORIGEN:
                mEstado = Estado.ORIGEN;
                lblConfirme.setText(getString(R.string.confirme_sscc_origen));
                break;
            case ARTICULO:
                mEstado = Estado.ARTICULO;
                lblConfirme.setText(getString(R.string.confirme_articulo));
                btnMover.setVisibility(View.VISIBLE);
                nuevoTicket();
                break;
        }
    }

    //Limpiamos variables
    private void clear() {
        // Resets both containers, the expedition id and the selection, then returns to DESTINO;
        // this is the handler for both a confirmed destination change and the back-navigation
        // confirmation.
        btnMover.setVisibility(View.GONE);
        lblSsccOrigen.setText("");
        ssccOrigen = "";
        lblSsccDestino.setText("");
        idExpedicionDestino = 0;
        idPedidoSalidaOrigen = 0;
        idCargaOrigen = 0;
        ssccDestino = "";
        articuloSeleccionado = null;
        // The list is emptied in place rather than replaced, so an adapter that already holds it
        // shows the empty state after notifyDataSetChanged.
        if (articulos == null) {
            articulos = new ArrayList<>();
        } else {
            articulos.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setEstado(Estado.DESTINO);
    }

    private void clearOrigen() {
        // Keeps ssccDestino and idExpedicionDestino, so the next origin read must belong to the
        // same expedition, or it adopts its own expedition when that id is still 0.
        btnMover.setVisibility(View.GONE);
        lblSsccOrigen.setText("");
        ssccOrigen = "";
        articuloSeleccionado = null;
        idPedidoSalidaOrigen = 0;
        idCargaOrigen = 0;
        if (articulos == null) {
            articulos = new ArrayList<>();
        } else {
            articulos.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setEstado(Estado.ORIGEN);
    }

    /*
    MENSAJES DIALOGOS
    */
    //Cambiar destino
    private void goCambiarDestino() {
        // The confirming answer arrives through onCambiarDestino, which calls clear; the dialog is
        // always shown from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CambiarDestinoFragment.newInstance(getString(R.string.cambiar_destino),
                        getString(R.string.desea_cambiar_destino)).show(getSupportFragmentManager(), "tagCambiarDestino");
            }
        });
    }

    //Cambiar origen
    private void goCambiarOrigen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Confirmation arrives through onCambiarOrigen, which calls clearOrigen and keeps
                // the destination.
                CambiarOrigenFragment.newInstance(getString(R.string.cambiar_origen),
                        getString(R.string.desea_cambiar_origen)).show(getSupportFragmentManager(), "tagCambiarOrigen");
            }
        });
    }

    /*
    LEER
     */
    //Leer contenedor destino, origen o articulo
    private void confirmarLectura(String barcode) {
        // Destination and origin use the same lookup task, and opcion 0 or 1 selects which
        // validation rules its onPostExecute applies.
        switch (mEstado) {
            case DESTINO:
                //Recuperar contenedor destino
                leerDestinoOrigen(barcode, 0);
                break;
            case ORIGEN:
                //Recuperar contenedor origen
                leerDestinoOrigen(barcode, 1);
                break;
            case ARTICULO:
                leerArticulo(barcode, true);
                break;
        }
        // The keyboard is hidden after every read, whatever the state and whether or not the read
        // succeeded.
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void leerDestinoOrigen(String barcode, int opcion) {
        // When the barcode does not decode to a container, leerContenedor gives an empty string;
        // then no request is made and no error is signalled.
        String contenedor = CodigoBarras.leerContenedor(this, barcode);
        if (!contenedor.isEmpty()) {
            //Obtenemos los datos del contenedor
            new CargarDestinoOrigenTask(opcion, contenedor).execute(contenedor);
        }
    }

    /**
     * Reads are ignored until a list of origin lines exists; the selection is cleared first so
     * that a failed search ends in the error branch instead of reusing the previous line.
     */
    private void leerArticulo(String barcode, boolean pdt) {
        if (articulos != null) {
            articuloSeleccionado = null;
            String articulo = CodigoBarras.leerArticuloEan128(this, barcode, pdt);
            if (!articulo.isEmpty()) {
                String lote = CodigoBarras.leerLoteEan128(this, barcode);
                // The decoded article code is also converted so that a DUN-14 read can match a
                // stored EAN-13 barcode; when the conversion is empty that comparison is skipped.
                String dun13 = CodigoBarras.dun14ToEan13(articulo);
                boolean encontrado = false;
                //Buscar articulo en la lista
                for (LineaArticulos linArt : articulos) {
                    // Because && binds tighter than ||, the !dun13.isEmpty() guard applies only to
                    // the third comparison: a match on the code or the main barcode succeeds
                    // whether or not dun13 is empty.
                    if (linArt.getArticulo().getCodigo().equalsIgnoreCase(articulo) ||
                            linArt.getArticulo().getCodigoBarras().equalsIgnoreCase(articulo) ||
                            linArt.getArticulo().getCodigoBarras().equalsIgnoreCase(dun13) && !dun13.isEmpty()) {
                        //Articulo encontrado
                        if (lote.isEmpty()) {
                            //No viene lote
                            articuloSeleccionado = linArt;
                            encontrado = true;
                        } else {
                            // When the barcode carries a lot, only a line with the same lot code
                            // is taken; the same article on another lot does not stop the search,
                            // which moves on to the next line.
                            if (linArt.getLote().getCodigo().equalsIgnoreCase(lote)) {
                                //Viene lote y coincide con el lote del articulo en el contenedor origen
                                articuloSeleccionado = linArt;
                                encontrado = true;
                            }
                        }
                    } else {
                        // Associated barcodes are checked only when the main codes of this line do
                        // not match, and only when the list is not null.
                        if (linArt.getArticulo().getCodigoBarrasAsociado() != null) {
                            //Buscar por codigo de barras asociado
                            for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codBar : linArt.getArticulo().getCodigoBarrasAsociado()) {
                                if (codBar.getCodigo().equalsIgnoreCase(articulo) ||
                                        codBar.getCodigo().equalsIgnoreCase(dun13) && !dun13.isEmpty()) {
                                    //Codigo de barras coincide
                                    if (lote.isEmpty()) {
                                        //No viene lote
                                        articuloSeleccionado = linArt;
                                        encontrado = true;
                                    } else {
                                        if (linArt.getLote().getCodigo().equalsIgnoreCase(lote)) {
                                            //Viene lote y coincide con el lote del articulo en el contenedor origen
                                            articuloSeleccionado = linArt;
                                            encontrado = true;
                                        }
                                    }
                                    // The inner loop stops at the first matching associated
                                    // barcode even when its lot differs; in that case encontrado
                                    // stays false and the outer loop goes on to the next line.
                                    break;
                                }
                            }
                        }
                    }
                    // The first line that matches on both code and lot wins, and later lines are
                    // not examined.
                    if (encontrado) {
                        //Paramos de buscar
                        break;
                    }
                }
                // An error is signalled only when the barcode decoded to an article code that no
                // line matched; a barcode that does not decode to an article is ignored silently.
                if (articuloSeleccionado != null) {
                    goArticulo();
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.articulo_no_encontrado_origen));
                }
            }
        }
    }

    /*
     ARTICULOS
    */
    //Preguntar por unidades a mover
    private void goArticulo() {
        //Datos
        final String descArticulo = articuloSeleccionado.getArticulo().getDescripcion();
        // Both callers set articuloSeleccionado first; the dialog receives the quantity currently
        // on the origin lot as its third value.
        final String nombreUnidad = articuloSeleccionado.getArticulo().getNombreUnidad();
        final double unidad = articuloSeleccionado.getLote().getUnidad1();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArticuloMoverExpedicionFragment.newInstance(getString(R.string.articulo), descArticulo, nombreUnidad,
                        unidad).show(getSupportFragmentManager(), "tagMoverArticulo");
            }
        });
    }

    /* Creamos ticket cada vez que se haga una operacion */
    private void nuevoTicket() {
        //Llamada al async(servicios web REST)
        new GetTicketTask().execute();
    }

    private void leer(String barcode) {

        /* Procesamos la lectura en el hilo principal */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both the consult button and the scanner receiver go through here, so every read
                // is handled on the UI thread, where the shared fields and views are touched.
                confirmarLectura(barcode);
            }
        });
    }

    /**
     * Builds the move request from the current selection: type 1 moves the whole origin container
     * and sends empty article and lot codes, while type 2 needs a selected line and sends its
     * article and lot.
     */
    private void moverExpedicion(int tipo, double unidades) {
        String mensaje = "";
        String idArticulo = "";
        String lote = "";
        //Comprobar datos
        if (ssccDestino.isEmpty() || ssccOrigen.isEmpty()) {
            mensaje = getString(R.string.lea_palet_destino_palet_origen_realizar_movimiento);
        } else {
            if (tipo == 2) { //el 2 es el tipo(MOVER_ARTICULO)
                if (articuloSeleccionado != null) {
                    idArticulo = articuloSeleccionado.getArticulo().getCodigo();
                    lote = articuloSeleccionado.getLote().getCodigo();
                } else {
                    mensaje = getString(R.string.lea_articulo2);
                }
            }
        }
        // Arguments travel as strings and MoverExpedicionTask parses them back by position, so
        // their order here must match indices 0 to 6 there; for example an idCargaOrigen of 0
        // becomes "0" and then 0 again through Long.valueOf.
        if (mensaje.isEmpty()) {
            new MoverExpedicionTask(tipo, unidades).execute(
                    String.valueOf(idPedidoSalidaOrigen),
                    String.valueOf(idCargaOrigen), ssccOrigen, ssccDestino, idArticulo, lote,
                    String.valueOf(unidades));
        } else {
            // Validation failures show a toast with an error sound and start no request.
            Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
            Comun.sonidoError(this);
        }
    }

    /**
     * Type 1 uses a fixed question; for other types the question is built from the formatted
     * units, the unit name and the description of the selected line. With no selection the message
     * stays empty and no dialog opens.
     */
    private void goMoverExpedicion(double unidades, final int tipo) {
        String mensaje = "";
        if (tipo == 1) { //el 1 es el tipo(MOVER_PALET)
            mensaje = getString(R.string.desea_mover_contenedor_completo);
        } else {
            if (articuloSeleccionado != null) {
                mensaje = getString(R.string.desea_mover) + " " + Comun.getNumeroFormateado(unidades) + " " + articuloSeleccionado.getArticulo().getNombreUnidad() + " " +
                        getString(R.string.del_articulo) + " " + articuloSeleccionado.getArticulo().getDescripcion() + "?";
            }
        }
        if(!mensaje.isEmpty()) {
            final String fMensaje = mensaje;
            final double fUnidades = unidades;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After confirmation the dialog calls onSiMover with the same units and type,
                    // which leads to moverExpedicion.
                    MoverExpedicionFragment.newInstance(getString(R.string.mover), fMensaje, fUnidades, tipo)
                            .show(getSupportFragmentManager(), "tagMoverExpedicion");
                }
            });
        }
    }

    private void actualizarDatos(double unidades) {
        if (articuloSeleccionado != null) {
            // Works on the local lot quantity after a successful article move. Example: 10 units,
            // 4 moved, leaves 6, which is written back into the lot, and a new ticket is
            // requested. Moving all 10 leaves 0, so the line is removed.
            double cantidadRestante = articuloSeleccionado.getLote().getUnidad1() - unidades;
            if (cantidadRestante > 0) {
                articuloSeleccionado.getLote().setUnidad1(cantidadRestante);
                nuevoTicket();
            } else {
                if (articulos != null) {
                    articulos.remove(articuloSeleccionado);
                    // Removing the last line returns the screen to ORIGEN through clearOrigen,
                    // which keeps the destination; the next ticket is then requested when ARTICULO
                    // is entered again. While lines remain, a ticket is requested here.
                    if (articulos.isEmpty()) {
                        clearOrigen();
                    } else {
                        nuevoTicket();
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // A scanner "enter" signal counts only when the consult field has focus; otherwise it is
        // ignored.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Outside DESTINO, back does not leave the screen; it goes through Comun.goAtras, and the
        // onAtras callback resets everything to DESTINO, so a second back press closes the
        // activity.
        if(mEstado == Estado.DESTINO) {
            super.onBackPressed();
        } else {
            Comun.goAtras(this);
        }
    }

    @Override
    public void onAtras() {
        clear();
    }

    /* Broadcast manejador Lectura */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the SCANRESULT action is handled; the "value" extra carries the barcode, and an
            // empty value with the "enter" extra set to "1" acts like pressing enter.
            if (action != null && action.equals("android.intent.action.SCANRESULT")) {
                final String barcode = intent.getStringExtra("value");
                if (barcode != null && !barcode.isEmpty()) {
                    leer(barcode);
                    // On models where ModeloPDA.isControlEAN is true, the consult field is emptied
                    // after each scanned read.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    String extraEnter = intent.getStringExtra("enter");
                    if (extraEnter != null && extraEnter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }

    /*
    ASYNCTASK
    */
    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Respuesta doInBackground(Void... voids) {
            // The request carries no parameter object; an id of 1 in the reply means success, and
            // its message becomes the ticket suffix.
            Respuesta respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getTicket(), Comun.usuario, Comun.password, null, Respuesta.class);

            return respuesta;
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String error = "";
            if (respuesta != null) {
                // On failure ticket keeps its previous value and only an error screen is shown.
                if (respuesta.getId() == 1) {
                    ticket = Comun.idPDA + respuesta.getMensaje();
                } else {
                    error = respuesta.getMensaje();
                }
            } else {
                error = getString(R.string.error_cargar_ticket);
            }
            if (!error.equals("")) {
                Pantallas.goMostrarMensajeError(ConsolidacionPaletsExpedicionActivity.this, error);
            }
        }
    }

    /**
     * Loads the article data for each line of the origin container and fills the shared list, then
     * enters ARTICULO only when every line loaded.
     */
    public class CargarArticulosTask extends AsyncTask<String, Void, String> {
        private ProgressDialog dialog;
        private Palet origen;
        private final List<LineaArticulos> cargados = new ArrayList<>();

        public CargarArticulosTask(Palet origen) {
            this.origen = origen;
        }

        @Override
        protected void onPreExecute() {
            //Dialogo obtener articulos origen
            dialog = Comun.rellenaDialog(ConsolidacionPaletsExpedicionActivity.this, dialog, getString(R.string.cargando_articulos_origen));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String errores = "";
            // Lines are gathered here and copied into the shared list in onPostExecute.
            if (origen != null) {
                LineaArticulos linArt;
                ArticuloById articuloById;
                ArticuloConsultaResponse respuesta;
                // One request per container line, made one after another; a failed line adds its
                // message and article code to the error text and does not stop the loop.
                for (PaletLinea linPal : origen.getLineas()) {
                    //Obtencion datos articulo
                    articuloById = new ArticuloById();
                    articuloById.setIdArticulo(linPal.getArticulo().getCodigo());
                    articuloById.setOpcion(0);
                    respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                            Metodos.getArticuloById(), Comun.usuario, Comun.password, articuloById,
                            ArticuloConsultaResponse.class);

                    if (respuesta != null) {
                        if (respuesta.getRespuesta().getId() == 1) {
                            //Creo linea articulo
                            linArt = new LineaArticulos();
                            linArt.setArticulo(respuesta.getArticuloConsulta().getArticulo());
                            linArt.setLote(linPal.getLote());
                            cargados.add(linArt);
                        } else {
                            errores = errores + respuesta.getRespuesta().getMensaje() + " --> " +
                                    linPal.getArticulo().getCodigo() + "\n";
                        }
                    } else {
                        errores = errores + getString(R.string.error_cargar_articulo) + " --> " +
                                linPal.getArticulo().getCodigo() + "\n";
                    }
                }
            }
            return errores;
        }

        @Override
        protected void onPostExecute(String errores) {
            // The shared list is refilled in place so the adapter's reference stays the same.
            if (articulos == null) {
                articulos = new ArrayList<>();
            } else {
                articulos.clear();
            }
            // The lines that loaded are added even when some failed.
            articulos.addAll(cargados);
            // With errors, the state stays ORIGEN although utilizoOrigen has already stored the
            // origin SSCC and ids, and a list that has no adapter yet is not displayed.
            if (!errores.isEmpty()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Pantallas.goMostrarMensajeError(ConsolidacionPaletsExpedicionActivity.this, errores);
            } else {
                //Pinto items en la lista de articulos
                if (adapter == null) {
                    adapter = new ConsultaPaletAdapter(getApplicationContext(), articulos);
                    lv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                //Nuevo estado articulo
                setEstado(Estado.ARTICULO);
            }
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }


    /**
     * Looks up a container by SSCC; opcion 0 applies the destination rules and opcion 1 the origin
     * rules, and sscc keeps the scanned value for the cases where the service returns no
     * container.
     */
    private class CargarDestinoOrigenTask extends AsyncTask<String, Void, PaletsRespuesta> {

        private ProgressDialog dialog;
        private int opcion;
        private String sscc;

        public CargarDestinoOrigenTask(int opcion, String sscc) {
            this.opcion = opcion;
            this.sscc = sscc;
        }

        @Override
        protected void onPreExecute() {
            //Dialogo obtener destino o origen
            dialog = Comun.rellenaDialog(ConsolidacionPaletsExpedicionActivity.this, dialog,
                    opcion == 0 ? getString(R.string.cargando_destino) : getString(R.string.cargando_origen));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected PaletsRespuesta doInBackground(String... strings) {

            // Asks the service for the container lines as well, since the destination check needs
            // to know whether the container is empty.
            es.landezo.ittwsEntidades.params.Palet pal = new es.landezo.ittwsEntidades.params.Palet();
            pal.setSscc(strings[0]);
            pal.setBuscarMuelle(true);
            pal.setLineas(true);

            PaletsRespuesta respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getPalet(), Comun.usuario, Comun.password, pal, PaletsRespuesta.class);
            return respuesta;
        }

        @Override
        protected void onPostExecute(PaletsRespuesta respuesta) {

            String error = "";
            if (respuesta != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    if (respuesta.getPalets() != null && !respuesta.getPalets().isEmpty()) {
                        Palet palet = respuesta.getPalets().get(0);
                        if (palet != null) {
                            // A destination that already belongs to an expedition is accepted, and
                            // its expedition becomes the one every origin must match. Otherwise it
                            // must be unblocked, unreserved and, when its line list is known,
                            // empty.
                            if (opcion == 0) { //Destino
                                //Palet ya tiene una expedicion
                                if (palet.getDatos().getIdExpedicion() > 0) {
                                    //Llenamos expedicion de destino
                                    idExpedicionDestino = palet.getDatos().getIdExpedicion();
                                    utilizoDestino(palet.getMatricula());
                                } else {
                                    //No pertenece a ninguna expedicion es valido si no esta bloqueado,
                                    //reservado. No puede tener lineas
                                    if (palet.getLineas() != null) {
                                        if (palet.getLineas().isEmpty()) {
                                            //Si no esta bloqueado ni reservado
                                            if (palet.getBloqueado() == 0) {
                                                // A container counts as reserved when it has a
                                                // non-empty order series or a non-zero order number:
                                                // a null or empty series with number 0 passes, while
                                                // any non-zero number is rejected.
                                                if ((palet.getSeriePedido() != null && !palet.getSeriePedido().isEmpty()) || palet.getNumeroPedido() != 0) {
                                                    //Reservado
                                                    error = getString(R.string.contenedor_reservado);
                                                } else {
                                                    //Lo utilizamos
                                                    utilizoDestino(palet.getMatricula());
                                                }
                                            } else {
                                                //Bloqueado
                                                error = getString(R.string.contenedor_bloqueado);
                                            }
                                        } else {
                                            //Tiene articulos
                                            error = getString(R.string.destino_no_valido);
                                        }
                                    } else {
                                        //Si no esta bloqueado
                                        if (palet.getBloqueado() == 0) {
                                            // With a null line list the emptiness test is skipped
                                            // and only the blocked and reserved checks apply.
                                            if ((palet.getSeriePedido() != null && !palet.getSeriePedido().isEmpty()) || palet.getNumeroPedido() != 0) {
                                                //Reservado
                                                error = getString(R.string.contenedor_reservado);
                                            } else {
                                                //Lo utilizamos
                                                utilizoDestino(palet.getMatricula());
                                            }
                                        } else {
                                            //Bloqueado
                                            error = getString(R.string.contenedor_bloqueado);
                                        }
                                    }
                                }
                            } else { //Origen
                                //Verificar origen distinto destino
                                if (ssccDestino.equalsIgnoreCase(palet.getMatricula())) {
                                    //Devolvemos error no pueden ser iguales
                                    error = getString(R.string.destino_no_igual_origen);
                                    // An origin equal to the destination, compared without case,
                                    // is rejected before any expedition check.
                                    Comun.sonidoError(ConsolidacionPaletsExpedicionActivity.this);
                                } else {
                                    //Verificar si el palet forma parte de expedicion,
                                    if (palet.getDatos().getIdExpedicion() > 0) {                //si no forma parte del error
                                        // An origin must belong to an expedition. Example: a
                                        // destination in expedition 42 accepts an origin in 42 and
                                        // rejects one in 43. An empty new destination leaves the
                                        // id at 0, so an origin in 43 is accepted and 43 becomes
                                        // the required expedition.
                                        if (idExpedicionDestino > 0) {                               //si ya habia un destino seleccionado
                                            if (idExpedicionDestino == palet.getDatos().getIdExpedicion()) {   //la expedicion del origen coincide con la del destino
                                                utilizoOrigen(palet);
                                            } else {                                                                                        //sino da error
                                                error = getString(R.string.palet_origen_expedicion_distinta_destino);
                                            }
                                        } else {                                             //si no habia destino seleccionado cogemos la expedicion
                                            idExpedicionDestino = palet.getDatos().getIdExpedicion();                               //del palet origen
                                            utilizoOrigen(palet);
                                        }
                                    } else {
                                        error = getString(R.string.origen_no_pertenece_expedicion);
                                    }
                                }
                            }
                        } else {
                            // When the call succeeds without a usable container, a destination
                            // read accepts the scanned SSCC as a new container, while an origin
                            // read is rejected.
                            if (opcion == 0) {
                                utilizoDestino(sscc);
                            } else {
                                error = getString(R.string.origen_no_valido);
                            }
                        }
                    } else {
                        if (opcion == 0) {
                            utilizoDestino(sscc);
                        } else {
                            error = getString(R.string.origen_no_valido);
                        }
                    }
                } else {
                    // A failed lookup with an empty message also counts as a valid unknown
                    // destination; an origin failure always shows the service message followed by
                    // the invalid-origin text.
                    if (opcion == 0) {
                        //Si no tiene datos se considera un sscc valido
                        if (respuesta.getRespuesta().getMensaje().isEmpty()) {
                            utilizoDestino(sscc);
                        } else {
                            error = respuesta.getRespuesta().getMensaje();
                        }
                    } else {
                        error = respuesta.getRespuesta().getMensaje() + ". " + getString(R.string.origen_no_valido);
                    }
                }
            } else {
                // A null reply means the call itself failed, and the message names which of the
                // two containers was being loaded.
                error = opcion == 0 ? getString(R.string.error_cargar_destino) : getString(R.string.error_cargar_origen);
            }
            if (!error.isEmpty()) {
                Comun.sonidoError(ConsolidacionPaletsExpedicionActivity.this);
                //Mostrar error
                Pantallas.goMostrarMensajeError(ConsolidacionPaletsExpedicionActivity.this, error);
            }
            // The wait dialog is closed only after the outcome is applied, so any
            // CargarArticulosTask started by utilizoOrigen has already opened its own dialog.
            if (dialog.isShowing())
                dialog.dismiss();
        }

        /**
         * Stores and shows the destination and moves to ORIGEN; idExpedicionDestino is set by the
         * caller only when the container had an expedition.
         */
        private void utilizoDestino(String sscc) {
            ssccDestino = sscc;
            lblSsccDestino.setText(ssccDestino);
            //Nuevo estado origen
            setEstado(Estado.ORIGEN);
        }

        /**
         * Stores the origin SSCC and its order and load ids, which are sent with every move, and
         * starts loading its lines; the state becomes ARTICULO only when that load finishes
         * without errors.
         */
        private void utilizoOrigen(Palet palet) {
            if (palet != null) {
                ssccOrigen = palet.getMatricula();
                lblSsccOrigen.setText(ssccOrigen);

                idPedidoSalidaOrigen = palet.getDatos().getIdPedidoSalida();
                idCargaOrigen = palet.getDatos().getIdCarga();
                //Cargamos articulos origen
                new CargarArticulosTask(palet).execute();
            }
        }
    }

    /**
     * Sends the move to the service with the current ticket; type 1 is a whole-container move and
     * type 2 an article move with the units given.
     */
    private class MoverExpedicionTask extends AsyncTask<String, Void, Respuesta> {

        private ProgressDialog dialog;
        private int tipo;
        private double unidades;

        public MoverExpedicionTask(int tipo, double unidades) {
            this.tipo = tipo;
            this.unidades = unidades;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ConsolidacionPaletsExpedicionActivity.this, dialog,
                    tipo == 1 ? getString(R.string.moviendo_palet) : getString(R.string.moviendo_articulo));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... strings) {
            MoverExpedicion moverExpedicion = new MoverExpedicion();
            // Indices follow the argument order built in moverExpedicion: order id, load id,
            // origin SSCC, destination SSCC, article, lot, quantity.
            moverExpedicion.setIdPedidoSalida(Long.valueOf(strings[0]));
            moverExpedicion.setIdCarga(Long.valueOf(strings[1]));
            moverExpedicion.setSscc_org(strings[2]);
            moverExpedicion.setSscc_dest(strings[3]);
            moverExpedicion.setIdArticulo(strings[4]);
            moverExpedicion.setLote(strings[5]);
            moverExpedicion.setCantidad(Double.parseDouble(strings[6]));

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.MoverMercanciaExpedicion(), Comun.usuario, Comun.password, ticket, moverExpedicion, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta respuesta) {
            String error = "";
            String mensaje = "";
            if (respuesta != null) {
                // On success, a whole-container move clears only the origin so another container
                // can be consolidated into the same destination, and an article move reduces or
                // removes the selected line.
                if (respuesta.getId() == 1) {
                    if (tipo == 1) {
                        mensaje = getString(R.string.palet_origen_movido_correctamente);
                        clearOrigen();
                    } else {
                        mensaje = getString(R.string.articulo_movido_correctamente);
                        actualizarDatos(unidades);
                    }
                    Comun.sonidoCorrecto(ConsolidacionPaletsExpedicionActivity.this);
                } else {
                    // A rejection by the service requests a new ticket for the next attempt; a
                    // null reply keeps the current one.
                    error = respuesta.getMensaje();
                    Comun.sonidoError(ConsolidacionPaletsExpedicionActivity.this);
                    //Obtenemos nuevo ticket
                    nuevoTicket();
                }
            } else {
                error = tipo == 1 ? getString(R.string.error_mover_palet) : getString(R.string.error_mover_articulo);
                Comun.sonidoError(ConsolidacionPaletsExpedicionActivity.this);
            }
            // At most one message is shown: an error goes to the error screen, and otherwise the
            // success text appears as a toast.
            if (!error.isEmpty() || !mensaje.isEmpty()) {
                if (!error.isEmpty())
                    Pantallas.goMostrarMensajeError(ConsolidacionPaletsExpedicionActivity.this, error);
                else
                    Toast.makeText(ConsolidacionPaletsExpedicionActivity.this.getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
            }
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    @Override
    public void onCambiarDestino() {
        // The destination-change dialog was confirmed, so everything is reset back to DESTINO.
        clear();
    }

    @Override
    public void onCambiarOrigen() {
        clearOrigen();
    }

    @Override
    public void onMoverArticulo(double unidades) {
        //Mover Mercancia de expedicion(tipo = 2 Articulo)
        goMoverExpedicion(unidades, 2);
    }

    @Override
    public void onSiMover(double unidades, int tipo) {
        // Called once the user confirms; moverExpedicion checks the selection again before it
        // starts the request.
        moverExpedicion(tipo, unidades);
    }
}
