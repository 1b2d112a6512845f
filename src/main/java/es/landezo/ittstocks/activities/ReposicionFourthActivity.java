/*
 * Guides an operator through moving stock for each line of the shared static list
 * ReposicionThirdActivity.articulosSeleccionados: it shows the line's article, asks the web
 * service for suggested destination slots, then has the operator scan the article, scan a
 * destination (a slot or a pallet SSCC) and confirm a quantity before posting the move. The
 * current step is held only in the text of lblConfirme, which confirmarLectura and
 * goReponerMercancia inspect to decide what a scan or a button press means. AsyncTasks do the REST
 * calls, and their onPostExecute updates the fields that the UI methods share: origen, destino,
 * ubicacionSeleccionada, total and index. A ticket is fetched before the first article is loaded
 * and again after each posting the service answers, and the posting request carries it. When a
 * line's remaining quantity reaches zero it is removed from the shared list, and once the list is
 * empty the task is closed and the activity finishes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.FaltanUnidadesExpedicionFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.ReposicionUbicacionNoPropuestaFragment;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Palet;
import es.landezo.ittwsEntidades.params.Reposicion;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.ColocarUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaArticuloCalle;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionCantidad;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

import java.util.List;

import lr.utiles.Cadenas;

public class ReposicionFourthActivity extends BusquedaActivity implements ReposicionUbicacionNoPropuestaFragment.ReposicionUbicacionListener, MensajeSimpleSiFragment.MensajeFragmentSiListener, FaltanUnidadesExpedicionFragment.FaltanUnidadesListener {

    /**
     * Request code for the conversion screen; onActivityResult matches it and copies the converted
     * quantity into txtCantidad.
     */
    private final int CONVERSIONES_REQ = 10;

    //Widgets
    private TextView lblDescripcion, lblCodigo, lblReferencia, lblCodBarras, lbllCantidad, lblTotal, lblOrigen, lblSugerido, lblDestino, lblConfirme, lblLote, lblCaducidad;
    private Button btnReponer;
    private ImageButton btnSiguiente, btnAtras, btnConversion, btnSiguienteSugerido;
    private EditText txtCantidad;
    private LinearLayout lytLote, lytCaducidad;

    //Variables generales
    private double total;
    /**
     * dialog is used by ReponerMercanciaTask and dialog2 by GetHuecosSugeridosTask, and both are
     * dismissed in onDestroy; GetPaletTask and ComprobarHuecoTask declare their own field named
     * dialog, which hides this one.
     */
    private ProgressDialog dialog, dialog2;
    private Bundle b;
    /**
     * Order id read from the extras and sent with every posting.
     */
    private long idOrdenReposicion;
    /**
     * Holds -1 instead of 0 (see loadActivity) and is the first parameter of every suggested-slot
     * request.
     */
    private int idAlmacenDestino;
    private int idCentroDestino;
    /**
     * origen is the selected line's source location. destino is either a slot code as returned by
     * CodigoBarras.addLetraHueco, whose first character is dropped wherever it is compared, shown
     * or sent, or a pallet matrícula; a rejected read sets it to an empty string.
     */
    private String origen, destino;
    /**
     * cantidad is the formatted quantity of the suggested slot on screen and is handed to the
     * conversion screen; lote is the selected line's lot, sent with the posting.
     */
    private String cantidad, lote;//Campos comunes del artículo seleccionado
    /**
     * When true, entering less than the line's units opens the missing-units incident dialog
     * instead of posting straight away.
     */
    private boolean preguntarIncidencia;
    /**
     * Position of the shown line in ReposicionThirdActivity.articulosSeleccionados; siguiente and
     * atras wrap it around and borrar resets it to 0.
     */
    private int index;
    private ReposicionListaArticuloCalle lineaSeleccionada;
    /**
     * Suggestions from the last GetHuecosSugeridosTask; ubicacionSeleccionada is the one on screen
     * and seleccionarHuecoSugerido cycles it through this list.
     */
    private List<UbicacionCantidad> ubicacionesSugeridas;
    private UbicacionCantidad ubicacionSeleccionada; //Ubicación sugerida seleccionada, puede no coincidir con el origen
    private String idArticulo, codigoBarras;
    /**
     * Built as Comun.idPDA followed by the service's message and passed to CallRest by
     * ReponerMercanciaTask.
     */
    private String ticket;//Ticket obtenido para esta sesión.


    //Escaner
    private void initScanner(boolean asignarPantalla) {
        // Creates the receiver that turns scan broadcasts into calls to leer.
        setDestroyBarcodes(asignarPantalla);
        scanReceiver = new ScannerResultReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reposicion_fourth);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // Views, extras and listeners are set up only when Comun.cargarCreate returns true;
        // otherwise the layout stays inert.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Text typed into the query field follows the same path as a scanned code.
                    leer(txtConsulta.getText().toString());
                }
            });
            btnReponer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goReponerMercancia();
                }
            });
            btnSiguienteSugerido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Answering yes in this dialog arrives in onSi, which moves to the next
                    // suggested slot.
                    MensajeSimpleSiFragment fragment = MensajeSimpleSiFragment.newInstance(getString(R.string.siguiente_ubicacion_short),
                            getString(R.string.pasar_siguiente_ubicacion));
                    fragment.show(getSupportFragmentManager(), "tagSiguienteUbicacion");
                }
            });
            btnConversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Conversion needs a loaded line; the current suggested quantity is passed, or
                    // an empty string if no suggestion has been shown yet.
                    if (lineaSeleccionada != null) {
                        Comun.goConversion(ReposicionFourthActivity.this, lineaSeleccionada.getArticulo(), cantidad == null ? "" : cantidad, CONVERSIONES_REQ);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.lea_el_articulo), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnSiguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    siguiente(false);
                }
            });
            btnAtras.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    atras();
                }
            });
        }
    }

    //Controles
    private void loadActivity() {
        lblDescripcion = (TextView) findViewById(R.id.lblReposicion4Descripcion);
        lblCodigo = (TextView) findViewById(R.id.lblReposicion4Codigo);
        lblReferencia = (TextView) findViewById(R.id.lblReposicion4Referencia);
        lblCodBarras = (TextView) findViewById(R.id.lblReposicion4CodigoBarras);
        lbllCantidad = (TextView) findViewById(R.id.lbllReposicion4Cantidad);
        lblOrigen = (TextView) findViewById(R.id.lblReposicion4Origen);
        lblSugerido = (TextView) findViewById(R.id.lblReposicion4Sugerido);
        lblDestino = (TextView) findViewById(R.id.lblReposicion4Destino);
        lblConfirme = (TextView) findViewById(R.id.lblReposicion4Confirme);
        lblLote = (TextView) findViewById(R.id.lblReposicion4Lote);
        lblCaducidad = (TextView) findViewById(R.id.lblReposicion4Caducidad);
        lblTotal = (TextView) findViewById(R.id.lblReposicion4CantidadTotal);
        lytLote = (LinearLayout) findViewById(R.id.lytReposicion4Lote);
        lytCaducidad = (LinearLayout) findViewById(R.id.lytReposicion4Caducidad);
        btnReponer = (Button) findViewById(R.id.btnReposicion4Reponer);
        btnConversion = (ImageButton) findViewById(R.id.btnReposicion4Conversion);
        btnSiguienteSugerido = (ImageButton) findViewById(R.id.btnReposicion4SiguienteSugerido);
        btnSiguiente = (ImageButton) findViewById(R.id.btnReposicion4Siguiente);
        btnAtras = (ImageButton) findViewById(R.id.btnReposicion4Atras);
        txtCantidad = (EditText) findViewById(R.id.txtReposicion4Cantidad);
        initScanner(true);
        //Cargamos los datos de origen
        b = getIntent().getExtras();
        idOrdenReposicion = b.getLong("idOrdenReposicion");
        idCentroDestino = b.getInt("idCentroDestino");
        idAlmacenDestino = b.getInt("idAlmacenDestino");
        // Bundle.getInt yields 0 both for a stored 0 and for a missing key, and either case is
        // sent to the suggestion service as -1.
        if (idAlmacenDestino == 0) {
            idAlmacenDestino = -1;
        }
        // Incident prompting is on only when the configuration value equals "1".
        preguntarIncidencia = Comun.comprobarConfiguracion("pda_reposicion_marcar_incidencia", "1");
        index = 0;
        // The first article is not filled in here; GetTicketTask with opcion 1 loads it after the
        // ticket arrives, so the header stays empty until then.
        nuevoTicket(1);
        if (ReposicionThirdActivity.articulosSeleccionados != null && !ReposicionThirdActivity.articulosSeleccionados.isEmpty()) {
            // The previous and next buttons are shown only when there is more than one line to
            // browse.
            if (ReposicionThirdActivity.articulosSeleccionados.size() > 1) {
                btnSiguiente.setVisibility(View.VISIBLE);
                btnAtras.setVisibility(View.VISIBLE);
            }
        }
        // Opens the REPOSICION task, which is closed through Comun.cerrarTarea on back, when the
        // list empties or after the last line is fully posted.
        Comun.inicioTarea(this, Comun.REPOSICION);
    }

    //Métodos varios
    private void nuevoTicket(int opcion) {
        new GetTicketTask(opcion).execute();
    }

    //Rellena los datos de cabecera
    private void rellenarDatosArticulo(ReposicionListaArticuloCalle linea) {
        // Setting lblConfirme back to the read-the-article prompt restarts the scan sequence for
        // the new line, and the destination label is cleared.
        if (linea != null) {
            lineaSeleccionada = linea;
            lblConfirme.setText(getString(R.string.lea_el_articulo));
            lblDestino.setText("");
            origen = lineaSeleccionada.getUbicacion();
            idArticulo = lineaSeleccionada.getArticulo().getCodigo();
            lote = lineaSeleccionada.getLote();
            codigoBarras = lineaSeleccionada.getArticulo().getCodigoBarras();
            // total starts as the line's pending units and is lowered by ReponerMercanciaTask
            // after each successful posting.
            total = lineaSeleccionada.getUnidades().getUnid1();
            // The lot and expiry rows are hidden when those strings are empty, so both getters
            // must not return null.
            lytLote.setVisibility(lineaSeleccionada.getLote().isEmpty() ? View.GONE : View.VISIBLE);
            lytCaducidad.setVisibility(lineaSeleccionada.getCaducidad().isEmpty() ? View.GONE : View.VISIBLE);
            lblDescripcion.setText(lineaSeleccionada.getArticulo().getDescripcion());
            lblCodigo.setText(lineaSeleccionada.getArticulo().getCodigo());
            lblReferencia.setText(lineaSeleccionada.getArticulo().getReferencia());
            lblCodBarras.setText(lineaSeleccionada.getArticulo().getCodigoBarras());
            lblLote.setText(lineaSeleccionada.getLote());
            lblCaducidad.setText(Comun.getFechaNormal(lineaSeleccionada.getCaducidad()));
            lbllCantidad.setText(lineaSeleccionada.getArticulo().getNombreUnidad() + ":");
            lblTotal.setText(Comun.getNumeroFormateado(lineaSeleccionada.getUnidades().getUnid1()));
            lblOrigen.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(lineaSeleccionada.getUbicacion(), 1), this));
            // Expiry filtering applies only when the article controls both lot and expiry, both
            // flags being 1.
            if (lineaSeleccionada.getArticulo().getControlLote() == 1 && lineaSeleccionada.getArticulo().getControlCaducidad() == 1) {
                Comun.filtrarCaducidad(this, lineaSeleccionada.getCaducidad(), String.valueOf(lineaSeleccionada.getArticulo().getDiasCaducado()));
            }
            // The parameters go in the order almacén, article code, quantity;
            // GetHuecosSugeridosTask parses them back by position, and the quantity is the
            // formatted total.
            new GetHuecosSugeridosTask().execute(String.valueOf(idAlmacenDestino), lineaSeleccionada.getArticulo().getCodigo(), Comun.getNumeroFormateado(total));
        }
    }

    /**
     * With eliminarLinea the current line is removed and browsing restarts at 0; without it index
     * moves forward and wraps, so with 3 lines index 2 becomes 3, equals the size and turns into
     * 0. An empty list ends the flow with RESULT_OK, closes the task and finishes.
     */
    private void siguiente(boolean eliminarLinea) {
        if (ReposicionThirdActivity.articulosSeleccionados != null) {
            if (eliminarLinea) {
                borrar();
            } else {
                index += 1;
                if (index == ReposicionThirdActivity.articulosSeleccionados.size()) {
                    index = 0;
                }
            }
            if (!ReposicionThirdActivity.articulosSeleccionados.isEmpty()) {
                rellenarDatosArticulo(ReposicionThirdActivity.articulosSeleccionados.get(index));
            } else {
                setResult(RESULT_OK);
                if (Comun.tarea != null) {
                    Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
                }
                finish();
            }
        }
    }

    /**
     * Moves back with wrap-around: with 3 lines, index 0 becomes -1 and then 2. Unlike siguiente
     * it never removes lines or finishes.
     */
    private void atras() {
        if (ReposicionThirdActivity.articulosSeleccionados != null) {
            index -= 1;
            if (index == -1) {
                index = ReposicionThirdActivity.articulosSeleccionados.size() - 1;
            }
            rellenarDatosArticulo(ReposicionThirdActivity.articulosSeleccionados.get(index));
        }
    }

    /**
     * Removes the line at index, when the list has one, and always resets index to 0, so after a
     * removal the first remaining line is shown.
     */
    private void borrar() {
        if (ReposicionThirdActivity.articulosSeleccionados != null && !ReposicionThirdActivity.articulosSeleccionados.isEmpty()) {
            ReposicionThirdActivity.articulosSeleccionados.remove(index);
        }
        index = 0;
    }

    private boolean leerMatricula(String codigo) {
        boolean esUna = false;
        // Only 20-character EAN-128 codes are considered, and the code counts only if the parsed
        // result reports a matrícula.
        if (CodigoBarras.esEan128(codigo) && codigo.length() == 20) {//matrícula, 18 dígitos + "00"
            TEAN128 tean = CodigoBarras.analizaCodigoBarras(codigo, true);
            if (tean != null) {
                if (tean.isMatricula()) {//Si resulta que es una matrícula...
                    esUna = true;
                }
            }
        }
        return esUna;
    }

    private boolean leerUbicacion(String codigo) {
        boolean esUna = false;
        // A slot is recognised purely by CodigoBarras.esHueco; no service call is made here.
        if (CodigoBarras.esHueco(codigo)) {
            esUna = true;
        }
        return esUna;
    }

    //Al leer un código
    private void confirmarLectura(String codigo) {
        // The prompt text is the state: the article step is recognised by the word for article,
        // and the destination step by the word for destination or quantity, each checked in
        // lowercase and as stored, so a destination can be read again while the quantity is being
        // confirmed.
        String lbl = lblConfirme.getText().toString();
        if (lbl.contains(getString(R.string.articulo).toLowerCase()) || lbl.contains(getString(R.string.articulo))) {
            // With no line loaded yet, a read during the article step changes nothing apart from
            // hiding the keyboard.
            if (lineaSeleccionada != null) {
                // Comun.leerArticulo returning non-null means the code belongs to the selected
                // article, and only then does the flow move on to the destination prompt.
                if (Comun.leerArticulo(codigo, lineaSeleccionada.getArticulo(), getApplicationContext()) != null) {//leemos el cod. barras
                    lblConfirme.setText(getString(R.string.confirme_destino));
                } else {
                    Comun.sonidoError(this);
                    lblConfirme.setText(getString(R.string.articulo_incorrecto));
                    Pantallas.goMostrarMensajeError(this, getString(R.string.articulo_incorrecto));
                }
            }
        } else if (lbl.contains(getString(R.string.destino).toLowerCase()) || lbl.contains(getString(R.string.destino)) || lbl.contains(getString(R.string.cantidad))) {
            if (leerUbicacion(codigo)) {
                String hueco = CodigoBarras.getHuecoStandard(codigo);//Obtengo la ubicación en formato estándar
                hueco = CodigoBarras.addLetraHueco(hueco);
                // An empty normalised slot gives an error sound and returns before the keyboard is
                // hidden, leaving the prompt unchanged.
                if (hueco.isEmpty()) {
                    Comun.sonidoError(this);
                    return;
                }
                // With the alternative-label setting on, the service first resolves the scanned
                // label into a slot; otherwise the code is compared locally.
                if (Comun.comprobarConfiguracion("etiqueta_alternativa", "1")) {
                    new ComprobarHuecoTask().execute(hueco);
                } else {
                    realizarComprobacionHuecoSugerido(hueco);
                }
            } else if (leerMatricula(codigo)) {
                // The first two characters are dropped before the pallet lookup;
                // ReponerMercanciaTask later prepends "00" to validate the stored destination
                // again.
                new GetPaletTask().execute(codigo.substring(2));
            } else {
                Comun.sonidoError(this);
                lblConfirme.setText(getString(R.string.destino_incorrecto));
                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_ubicacion_sscc_destino));
                // Clearing destino makes ReponerMercanciaTask send no request, because an empty
                // destination matches neither a matrícula nor a slot.
                destino = "";
            }
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void goReponerMercancia() {
        if (lineaSeleccionada != null) {
            String cadena = lblConfirme.getText().toString();
            // Unparsable or empty input counts as 0.
            double cantidadIntroducida = Cadenas.parseDouble(txtCantidad.getText().toString(), 0);

            // Posting is refused while the prompt still asks for the article or the destination;
            // these checks run before the quantity check, so a prompt matching them blocks the
            // post.
            if (cadena.contains(getString(R.string.articulo).toLowerCase()) || cadena.contains(getString(R.string.articulo))) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.lea_el_articulo));
                return;
            }

            if (cadena.contains(getString(R.string.destino).toLowerCase()) || cadena.contains(getString(R.string.destino))) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.confirme_el_destino));
                return;
            }

            if (cadena.contains(getString(R.string.cantidad))) {
                // Example: the line has 10 units, 6 are entered and the flag is on, so the
                // incident dialog opens and its callbacks post with option 3, 5 or 1; with the
                // flag off, or with 10 or more entered, the post goes through with option 1.
                if (cantidadIntroducida < lineaSeleccionada.getUnidades().getUnid1() && preguntarIncidencia) {
                    Pantallas.goIncidenciasFaltanUnidades(this);
                } else {
                    reponerMercancia(1);
                }
            }

        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void reponerMercancia(int opcion) {
        double cantidadIntroducida = Cadenas.parseDouble(txtCantidad.getText().toString(), 0);
        // The varargs order (origen, destino, article, lot, quantity, order id, option) is what
        // doInBackground reads by index; destino is also passed to the constructor, where it
        // decides which endpoint is called.
        new ReponerMercanciaTask(destino, cantidadIntroducida).execute(origen, destino, idArticulo, lote, String.valueOf(cantidadIntroducida), String.valueOf(idOrdenReposicion), String.valueOf(opcion));
    }

    //Indica si la ubicación indicada y la seleccionada coinciden.
    private boolean comprobarHuecoSugerido(UbicacionCantidad ubicacionSugerida, String ubicacionActual) {
        // False when no suggestion is selected; otherwise the codes are compared ignoring case.
        boolean igual = false;
        if (ubicacionSugerida != null) {
            if (ubicacionSugerida.getUbicacion().equalsIgnoreCase(ubicacionActual)) {
                igual = true;
            }
        }
        return igual;
    }

    //Valida si el hueco que se lee coincide con el hueco sugerido.
    private void realizarComprobacionHuecoSugerido(String destino) {
        // destino carries the extra leading character, so substring(1) is what gets compared with
        // and shown next to the suggestion; the full string is stored.
        if (comprobarHuecoSugerido(ubicacionSeleccionada, destino.substring(1))) {
            lblConfirme.setText(getString(R.string.confirme_cantidad));
            lblDestino.setTextColor(Color.BLACK);
            lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(destino.substring(1), 1), this));
            this.destino = destino;
            Toast.makeText(getApplicationContext(), getString(R.string.ubicacion_coincidente_con_propuesta), Toast.LENGTH_SHORT).show();
        } else {
            // A mismatch asks for confirmation only when suggestions exist; an empty list accepts
            // the slot directly, and a null list (suggestions not loaded) leaves the prompt where
            // it was.
            if (ubicacionesSugeridas != null) {
                if (ubicacionesSugeridas.size() > 0) {
                    goUbicacionNoCoincidente(destino);
                } else {
                    lblConfirme.setText(getString(R.string.confirme_cantidad));
                    lblDestino.setTextColor(Color.BLACK);
                    lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(destino.substring(1), 1), this));
                    this.destino = destino;
                }
            }
        }
    }

    //Pantalla de confirmación cuando la ubicación leída no coincide con la indicada como sugerida.
    private void goUbicacionNoCoincidente(final String ubicacionEscogida) {
        // The dialog returns the chosen slot, still with its leading character, through
        // onContinuarUbicacion.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReposicionUbicacionNoPropuestaFragment fragment = ReposicionUbicacionNoPropuestaFragment.newInstance(getString(R.string.ubicacion_no_coincidente),
                        getString(R.string.no_es_hueco_propuesto_desea_continuar),
                        ubicacionEscogida);
                fragment.show(getSupportFragmentManager(), "tagUbicacionNoCoincidente");
            }
        });
    }

    //Muestra el hueco sugerido en los controles pertinentes.
    private void rellenarHuecoSugerido(UbicacionCantidad ubicacionSugerida) {
        if (ubicacionSugerida != null) {
            // The suggested slot's units pre-fill the quantity field and are kept in cantidad for
            // the conversion screen.
            lblSugerido.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacionSugerida.getUbicacion(), 1), getApplicationContext()));
            cantidad = Comun.getNumeroFormateado(ubicacionSugerida.getUnidad().getUnid1());
            txtCantidad.setText(cantidad);
        }
    }

    //Busca el siguiente hueco sugerido y lo muestra.
    private void seleccionarHuecoSugerido(List<UbicacionCantidad> listaSugeridos, UbicacionCantidad ubicacionSugerida) {
        // Cycles through the suggestions: with 3, the one at index 0 moves to 1, and the one at
        // index 2 wraps to 0 with a no-more-slots toast. A selection not found in the list gives
        // indexOf -1, which becomes 0, the first suggestion, without a toast.
        if (listaSugeridos != null && listaSugeridos.size() > 0 && ubicacionSugerida != null) {
            int valorObtenido = listaSugeridos.indexOf(ubicacionSugerida);
            if (valorObtenido == listaSugeridos.size() - 1) {
                ubicacionSeleccionada = listaSugeridos.get(0);//Vuelve a coger la primera
                rellenarHuecoSugerido(ubicacionSeleccionada);
                Toast.makeText(getApplicationContext(), R.string.no_hay_mas_ubicaciones_requeridas, Toast.LENGTH_SHORT).show();
            } else {
                valorObtenido += 1;
                ubicacionSeleccionada = listaSugeridos.get(valorObtenido);//Obtenemos la siguiente
                rellenarHuecoSugerido(ubicacionSeleccionada);
            }
        }
    }

    //Métodos para el teclado
    private void leer(final String data) {
        // Buttons, Enter and scanner broadcasts all funnel into confirmarLectura through this
        // method, on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    private void limpiarInputs() {
        // Also clears the quantity pre-filled from the suggestion; it is called after each scan on
        // PDA models for which ModeloPDA.isControlEAN is true.
        txtCantidad.setText("");
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // An Enter from the scanner counts only while the query field has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    private void dismissDialogs() {
        // Reaches only the two activity-level dialogs; the nested tasks' own dialog fields are
        // dismissed by those tasks.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (dialog2 != null) {
            if (dialog2.isShowing()) {
                dialog2.dismiss();
            }
        }
    }

    //Sobrecargado
    @Override
    public void onBackPressed() {
        // Leaving with back still closes the open task.
        if (Comun.tarea != null) {
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        }
        super.onBackPressed();
    }

    //Menú animado
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Menú animado
        View view = findViewById(R.id.itemGenerico);
        // The only toolbar item opens a context menu registered on its own view, with long press
        // turned off for it.
        registerForContextMenu(view);
        Comun.eliminarLongPress(view);                  // se elimina el click prolongado (se oculta)

        int id = item.getItemId();
        if (id == R.id.itemGenerico) {
            view.showContextMenu();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_reposicion, menu);
        // The article sheet entry stays disabled until a line has set idArticulo.
        if (idArticulo == null || idArticulo.isEmpty()) {
            menu.findItem(R.id.fichaArticulo).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fichaArticulo:
                Pantallas.goFichaArticulo(this, idArticulo, true, 0);
                return true;
            case R.id.calculadora:
                Comun.goCalculadora(this);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONVERSIONES_REQ) {
            if (resultCode == RESULT_OK) {
                // An empty conversion result is written as "0"; data is read without a null check
                // whenever the result is RESULT_OK.
                txtCantidad.setText(data.getStringExtra("conversion").equals("") ? "0" : data.getStringExtra("conversion"));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared progress dialogs so that none stays attached to the destroyed
        // window.
        dismissDialogs();
    }

    //Oyentes de fragments
    @Override
    public void onContinuarUbicacion(String ubicacion) {
        // Reached when the operator accepts a slot that was not suggested; it sets the same state
        // as a matched slot, except for the toast.
        lblConfirme.setText(getString(R.string.confirme_cantidad));
        lblDestino.setTextColor(Color.BLACK);
        lblDestino.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(ubicacion.substring(1), 1), this));
        destino = ubicacion;
    }

    @Override
    public void onSi() {
        // Yes in the next-slot dialog moves on from the currently selected suggestion.
        seleccionarHuecoSugerido(ubicacionesSugeridas, ubicacionSeleccionada);
    }

    @Override
    public void onAgotado() {
        // Missing units marked as exhausted post with option 3.
        reponerMercancia(3);
    }

    @Override
    public void onMalEstado() {
        // Missing units marked as damaged post with option 5.
        reponerMercancia(5);
    }

    @Override
    public void onContinuar() {
        // Continuing without an incident posts with option 1, the same as a quantity that is not
        // short.
        reponerMercancia(1);
    }

    @Override
    public void onVolverFaltanUnidades() {
        //No hacemos nada
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                // Only the SCANRESULT action is handled: a non-empty "value" extra is a read,
                // otherwise an "enter" extra equal to "1" acts as Enter.
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String value = intent.getStringExtra("value");
                    if (value != null && !value.isEmpty()) {
                        leer(value);
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        value = intent.getStringExtra("enter");
                        if (value != null) {
                            if (value.equals("1")) {
                                pulsarEnter();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up a pallet by SSCC without its lines or dock search and, if it is usable, makes its
     * matrícula the destination and moves the prompt to the quantity step.
     */
    private class GetPaletTask extends AsyncTask<String, Void, PaletsRespuesta> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ReposicionFourthActivity.this, dialog, getString(R.string.cargando_palet));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected PaletsRespuesta doInBackground(String... params) {
            PaletsRespuesta resultado = null;

            Palet paramsPalet = new Palet();
            // params[0] is the scanned code minus its first two characters.
            paramsPalet.setSscc(params[0]);
            paramsPalet.setLineas(false);
            paramsPalet.setBuscarMuelle(false);
            resultado = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getPalet(),
                    Comun.usuario, Comun.password, paramsPalet, PaletsRespuesta.class);

            return resultado;
        }

        @Override
        protected void onPostExecute(PaletsRespuesta paletsRespuesta) {
            String msg = "";
            if (paletsRespuesta != null) {
                // Only response id 1 is success; any other id shows the service's message and
                // leaves destino as it was.
                if (paletsRespuesta.getRespuesta().getId() == 1) {
                    if (paletsRespuesta.getPalets() != null && !paletsRespuesta.getPalets().isEmpty()) {
                        // A null first pallet produces neither a message nor a change of
                        // destination.
                        if (paletsRespuesta.getPalets().get(0) != null) {
                            // A blocked pallet, with flag 1, is rejected and destino is cleared.
                            if (paletsRespuesta.getPalets().get(0).getBloqueado() == 1) {
                                msg = getString(R.string.matricula_bloqueada);
                                destinoIncorrecto();
                            } else {
                                destinoCorrecto(paletsRespuesta.getPalets().get(0).getMatricula());
                            }
                        }
                    } else {
                        msg = getString(R.string.matricula_inexistente);
                        destinoIncorrecto();
                    }
                } else {
                    msg = paletsRespuesta.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_palet);
            }
            if (!msg.isEmpty()) {
                Comun.sonidoError(ReposicionFourthActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionFourthActivity.this, msg);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        private void destinoCorrecto(String matricula) {
            lblConfirme.setText(getString(R.string.introduzca_cantidad));
            lblDestino.setText(matricula);
            // Pallet destinations are drawn in a fixed colour, while slot destinations reset the
            // label to black.
            lblDestino.setTextColor(Color.parseColor("#8B0000"));
            destino = matricula;
        }

        private void destinoIncorrecto() {
            destino = "";
            lblConfirme.setText(getString(R.string.destino_incorrecto));
            lblDestino.setText("");
        }
    }

    private class GetTicketTask extends AsyncTask<Void, Void, Respuesta> {

        /**
         * 1 also loads the first line once the ticket arrives; 2, used after postings, only
         * refreshes the ticket.
         */
        private int opcion;//Indica si se va a cargar el primer artículo y obtener el ticket o se va a solicitar uno nuevo

        public GetTicketTask(int opcion) {
            this.opcion = opcion;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Respuesta doInBackground(Void... params) {
            return Comun.getTicket();
        }

        @Override
        protected void onPostExecute(Respuesta resultado) {
            String msg = "";
            if (resultado != null) {
                // A failed request keeps the previous ticket value and shows the error.
                if (resultado.getId() == 1) {
                    ticket = Comun.idPDA + resultado.getMensaje();//Guardamos el ticket
                    if (opcion == 1) {
                        if (ReposicionThirdActivity.articulosSeleccionados == null || ReposicionThirdActivity.articulosSeleccionados.isEmpty()) {
                            msg = getString(R.string.sin_articulos_coincidentes);
                        } else {
                            rellenarDatosArticulo(ReposicionThirdActivity.articulosSeleccionados.get(0));
                        }
                    }
                } else {
                    msg = resultado.getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_ticket);
            }

            if (!msg.equals("")) {
                Comun.sonidoError(ReposicionFourthActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionFourthActivity.this, msg);
                // The empty-list case is recognised by comparing the message text, and only that
                // case closes the screen.
                if (msg.equalsIgnoreCase(getString(R.string.sin_articulos_coincidentes))) {
                    finish();
                }
            }
        }
    }

    /**
     * Used when the alternative-label setting is on: the service resolves the scanned label (with
     * stock detail) into a slot code, which then goes through the same suggested-slot check as a
     * directly read slot.
     */
    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ReposicionFourthActivity.this, dialog, getString(R.string.comprobando_hueco));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected HuecoResponse doInBackground(String... params) {
            HuecoResponse resultado;
            Ubicacion parametros = new Ubicacion();
            parametros.setEtiqueta(params[0]);
            parametros.setDetalleStock(1);
            resultado = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getHueco(),
                    Comun.usuario, Comun.password, parametros, HuecoResponse.class);
            return resultado;
        }

        @Override
        protected void onPostExecute(HuecoResponse resultado) {
            String msg = "";
            if (resultado != null) {
                if (resultado.getRespuesta().getId() == 1) {
                    // The leading character is added back so the code has the same shape as a
                    // directly read slot before substring(1) is applied.
                    realizarComprobacionHuecoSugerido(CodigoBarras.addLetraHueco(resultado.getHueco().getCodigo()));
                } else {
                    msg = resultado.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_hueco);
            }

            if (!msg.equals("")) {
                Comun.sonidoError(ReposicionFourthActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionFourthActivity.this, msg);
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Fetches suggested destination slots for an article and quantity, reusing the single dialog2
     * instance on every call.
     */
    private class GetHuecosSugeridosTask extends AsyncTask<String, Void, ColocarUbicacionResponse> {
        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                // dialog2 is created once and afterwards only has its message reset, because this
                // task runs again after each partial posting.
                if (dialog2 == null) {
                    dialog2 = Comun.rellenaDialog(ReposicionFourthActivity.this, dialog2, getString(R.string.cargando_huecos_sugeridos));
                } else {
                    dialog2.setMessage(getString(R.string.cargando_huecos_sugeridos));
                }
                if (!isFinishing()) {
                    dialog2.show();
                }
            }
        }

        @Override
        protected ColocarUbicacionResponse doInBackground(String... params) {
            ColocarUbicacionResponse resultado;
            Reposicion paramsHuecos = new Reposicion();
            paramsHuecos.setIdAlmacen(Integer.parseInt(params[0]));
            paramsHuecos.setIdArticulo(params[1]);
            paramsHuecos.setUnidad(Double.parseDouble(params[2]));
            resultado = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.reposicionColocarArticulo(),
                    Comun.usuario, Comun.password, paramsHuecos, ColocarUbicacionResponse.class);

            return resultado;
        }

        @Override
        protected void onPostExecute(ColocarUbicacionResponse resultado) {
            // The task can finish after the activity is gone, and then no dialog or view is
            // touched.
            if (isDestroyed()) {//La pantalla se encuentra cerrada
                return;
            }
            if (dialog2 != null) {
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }
            String msg = "";
            if (resultado != null) {
                if (resultado.getRespuesta().getId() == 1) {
                    // An empty list shows a no-suggestions message, while a null list shows
                    // nothing and leaves the previous selection in place.
                    ubicacionesSugeridas = resultado.getUbicaciones();
                    if (ubicacionesSugeridas != null) {
                        if (ubicacionesSugeridas.size() <= 0) {
                            msg = getString(R.string.no_hay_ubicaciones_sugeridas);
                        } else {
                            // The first suggestion becomes the selected one and pre-fills the
                            // quantity; the next-slot button appears only when there are at least
                            // two.
                            ubicacionSeleccionada = ubicacionesSugeridas.get(0);//Cogemos la primera
                            rellenarHuecoSugerido(ubicacionSeleccionada);
                            if (ubicacionesSugeridas.size() > 1) {
                                btnSiguienteSugerido.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    msg = resultado.getRespuesta().getMensaje();
                }
            } else {
                msg = getString(R.string.error_cargar_huecos_sugeridos);
            }
            if (!msg.equals("")) {
                Comun.sonidoError(ReposicionFourthActivity.this);
                Pantallas.goMostrarMensajeError(ReposicionFourthActivity.this, msg);
            }

        }
    }

    /**
     * Posts one replenishment move. The destination captured at construction picks the endpoint:
     * if "00" plus the destination passes leerMatricula it goes to the pallet endpoint unchanged,
     * if it is a slot it goes to the slot endpoint without its first character, and otherwise no
     * call is made and the result is null.
     */
    private class ReponerMercanciaTask extends AsyncTask<String, Void, Respuesta> {
        private double unidades;
        private String destino;

        public ReponerMercanciaTask(String destino, double unidades) {
            this.destino = destino;
            this.unidades = unidades;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(ReposicionFourthActivity.this, dialog, getString(R.string.reponiendo_mercancia));
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... params) {
            Respuesta resultado = null;
            Reposicion paramsReponer = new Reposicion();
            paramsReponer.setOrigen(params[0]);
            paramsReponer.setIdArticulo(params[2]);
            paramsReponer.setLote(params[3]);
            Unidad unidad = new Unidad();
            unidad.setUnid1(Double.parseDouble(params[4]));
            paramsReponer.setUnidades(unidad);
            paramsReponer.setIdOrdenReposicion(Long.parseLong(params[5]));
            paramsReponer.setOpcion(Integer.parseInt(params[6]));
            // Prepending "00" gives back the 20-character form that leerMatricula requires, since
            // the matrícula is kept without those two characters.
            if (leerMatricula("00" + destino)) {
                paramsReponer.setDestino(params[1]);
                resultado = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.reponerMercanciaHuecoAPalet(),
                        Comun.usuario, Comun.password, ticket, paramsReponer, Respuesta.class);
            } else if (leerUbicacion(destino)) {
                paramsReponer.setDestino(params[1].substring(1));
                resultado = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.reponerMercanciaHuecoAHueco(),
                        Comun.usuario, Comun.password, ticket, paramsReponer, Respuesta.class);
            }
            return resultado;
        }

        @Override
        protected void onPostExecute(Respuesta resultado) {
            String msg = "";
            boolean esError = true;
            if (resultado != null) {
                if (resultado.getId() == 1) {
                    esError = false;
                    msg = getString(R.string.mercancia_repuesta_correctamente);
                    Comun.sonidoCorrecto(ReposicionFourthActivity.this);
                    //Recargamos la línea seleccionada con las unidades recién restadas.
                    total = Double.parseDouble(lblTotal.getText().toString()) - unidades;
                    if (total <= 0) {
                        if (ReposicionThirdActivity.articulosSeleccionados.size() == 1) {
                            setResult(RESULT_OK);
                            if (Comun.tarea != null) {
                                Comun.cerrarTarea(ReposicionFourthActivity.this, Comun.tarea.getIdTarea());
                            }
                            finish();
                        } else {
                            siguiente(true);
                        }
                    } else {
                        lblTotal.setText(Comun.getNumeroFormateado(total));
                        lineaSeleccionada.getUnidades().setUnid1(total);
                        //Volvemos a obtener los huecos sugeridos
                        new GetHuecosSugeridosTask().execute(String.valueOf(idAlmacenDestino), lineaSeleccionada.getArticulo().getCodigo(), Comun.getNumeroFormateado(total));
                    }
                    // A new ticket follows every answered posting, whether it succeeded or not; a
                    // null result keeps the old one.
                    if (!isCancelled()) {
                        nuevoTicket(2);//Obtenemos un ticket nuevo, no lo hacemos si se ha cancelado.
                    }
                } else {
                    msg = resultado.getMensaje();
                    nuevoTicket(2);
                }
            } else {
                msg = getString(R.string.error_reponer_mercancia);
            }
            if (!msg.equals("")) {
                if (esError) {
                    Comun.sonidoError(ReposicionFourthActivity.this);
                    Pantallas.goMostrarMensajeError(ReposicionFourthActivity.this, msg);
                } else {
                    // A success message appears as a toast rather than as an error screen.
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
            }
            // This is the activity-level dialog created in onPreExecute.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
