/*
 * Drives a three-level drill-down over obsolete reserved stock: first the calles, then the
 * ubicaciones of the chosen calle, then the contenedores of the chosen ubicacion. Each level is
 * loaded by a Llamadas call. The result comes back through onAsyncTaskReturn, keyed by the call's
 * name, to a validar method that switches mEstado, refills the matching list and refreshes its
 * adapter. mEstado decides which ListView is visible, what a scanned or typed code is matched
 * against, which menu items show and what back does. The last chosen calle, ubicacion and
 * contenedor are kept so that back presses and results from launched screens can reload the right
 * level. Choosing a contenedor either opens a further screen or, for a full pallet, asks a
 * four-button question whose answer returns through onActivityResult.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.MercanciaObsoletaCallesAdapter;
import es.landezo.ittstocks.adapters.MercanciaObsoletaContenedoresAdapter;
import es.landezo.ittstocks.adapters.MercanciaObsoletaUbicacionesAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.CalleReservaObsoleta;
import es.landezo.ittwsEntidades.wsAlmacen.CalleReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorReservaObsoleta;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorReservaObsoletaRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionReservaObsoleta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionReservaObsoletaRespuesta;

import java.util.ArrayList;
import java.util.Collections;

public class MercanciaObsoletaUbicacionesActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener,
        MensajeSimpleSiFragment.MensajeFragmentSiListener, MercanciaObsoletaContenedoresAdapter.MercanciaObsoletaContenedoresListener {
    /**
     * Request codes that tell onActivityResult which launched screen is returning.
     * MERCANCIA_OBSOLETA_ERROR_REQ is passed only with the message for an empty list, and when
     * that request returns the activity steps back one level.
     */
    private final int MERCANCIA_OBSOLETA_REQ = 10;
    private final int MERCANCIA_OBSOLETA_ERROR_REQ = 100;
    private final int MOVER_SUELO_REQ = 1000;

    private TextView lblTitulo;
    private ListView lvCalles, lvUbicaciones, lvContenedores;

    /**
     * Current level. It is only assigned inside setEstado, which also swaps the visible ListView
     * and the title. limpiarLista, refrescarLista, confirmarLectura, onBackPressed and the context
     * menu all branch on it.
     */
    private Estado mEstado;
    private Llamadas llamadas;

    /**
     * Each list is created lazily by limpiarLista and afterwards only cleared and refilled. The
     * adapters built in refrescarLista keep these same instances, so in-place changes followed by
     * notifyDataSetChanged are enough to redraw.
     */
    private ArrayList<CalleReservaObsoleta> listaCalles;
    private ArrayList<UbicacionReservaObsoleta> listaUbicaciones;
    private ArrayList<ContenedorReservaObsoleta> listaContenedores;

    private MercanciaObsoletaCallesAdapter callesAdapter;
    private MercanciaObsoletaUbicacionesAdapter ubicacionesAdapter;
    private MercanciaObsoletaContenedoresAdapter contenedoresAdapter;

    /**
     * Last selections. calle is needed when going back from CONTENEDORES, ubicacion to reload its
     * contenedores after a launched screen returns or after a move to the floor, and contenedor by
     * destinarMercancia and moverMercanciaSuelo.
     */
    private CalleReservaObsoleta calle;
    private UbicacionReservaObsoleta ubicacion;
    private ContenedorReservaObsoleta contenedor;

    /**
     * Single progress dialog shared by every load. It is built on the first call and afterwards
     * only its message is changed before being handed to the next Llamadas call.
     */
    private ProgressDialog dialog;
    /**
     * Taken from the "volver" extra and passed on to setDestroyBarcodes in initScanner; it stays
     * false when the intent has no extras.
     */
    private boolean volver;

    /**
     * Confirmation callback of the simple yes message. The only such message shown here is the
     * exit prompt from salirActivitySiNo, so confirming ends the activity.
     */
    @Override
    public void onSi() {
        finish();
    }

    /**
     * Levels in drill-down order; onBackPressed moves one step toward CALLES, and back at CALLES
     * leaves the activity.
     */
    private enum Estado {
        CALLES, UBICACIONES, CONTENEDORES
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mercancia_obsoleta_ubicaciones);
        Comun.orientacionPantalla(Comun.modeloId, MercanciaObsoletaUbicacionesActivity.this);
        // All view binding and listener setup depends on Comun.cargarCreate; when it returns false
        // none of it happens.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Typed text goes through the same leer path as a scanned code, so it is
                    // interpreted according to the current level.
                    leer(txtConsulta.getText().toString());
                }
            });
            lvCalles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    // The clicked item is taken from the adapter, so the selection follows the
                    // list's current order, including after a sort.
                    seleccionarCalle((CalleReservaObsoleta) adapterView.getAdapter().getItem(position));
                }
            });
            lvUbicaciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    seleccionarUbicacion((UbicacionReservaObsoleta) adapterView.getAdapter().getItem(position));
                }
            });
            lvContenedores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    seleccionarContenedor((ContenedorReservaObsoleta) adapterView.getAdapter().getItem(position));
                }
            });
        }
    }

    /**
     * Views must be bound before setEstado, because it writes the title and visibilities. The
     * first load starts here, and its response sets the level again in validarCalles.
     */
    private void loadActivity() {
        llamadas = new Llamadas(this, this);
        lblTitulo = findViewById(R.id.lblTituloSelecPaletLiberarLiberarMercanciaReservada);
        lvCalles = findViewById(R.id.lvCallesSelecPaletLiberarMercanciaReservada);
        lvUbicaciones = findViewById(R.id.lvUbicacionesSelecPaletLiberarMercanciaReservada);
        lvContenedores = findViewById(R.id.lvContenedoresSelecPaletLiberarMercanciaReservada);
        setEstado(Estado.CALLES);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            volver = extras.getBoolean("volver");
        }
        cargarCalles();
        initScanner(volver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The generic action-bar item opens this screen's context menu. The view is looked up and
        // registered on each selection, and only a click on that item id shows the menu.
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
        getMenuInflater().inflate(R.menu.menu_mercancia_obsoleta_ubicaciones, menu);
        // Only the ubicaciones list has sort options, so they are offered only while that list is
        // showing.
        if (mEstado == Estado.UBICACIONES) {
            menu.findItem(R.id.sortMercanciaObsoletaUbicaciones).setVisible(true);
        } else {
            menu.findItem(R.id.sortMercanciaObsoletaUbicaciones).setVisible(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sortEtiquetaMercanciaObsoletaUbicaciones:
                ordenarListaUbicaciones(0);
                return true;
            case R.id.sortEtiquetaOrdenColocacionMercanciaObsoletaUbicaciones:
                ordenarListaUbicaciones(1);
                return true;
            case R.id.sortEtiquetaOrdenRecogidaMercanciaObsoletaUbicaciones:
                ordenarListaUbicaciones(2);
                return true;
            case R.id.salirMercanciaObsoletaUbicaciones:
                salirActivitySiNo();
                return true;
            default:
                return false;
        }
    }

    /**
     * modo 0, 1 and 2 pick one of three Comparadores orders; any other value keeps the order but
     * still refreshes. The sort works in place on the list the adapter holds. refrescarLista acts
     * on mEstado, which is UBICACIONES whenever these menu items are visible.
     */
    private void ordenarListaUbicaciones(int modo) {
        if (listaUbicaciones != null) {
            switch (modo) {
                case 0:
                    Collections.sort(listaUbicaciones, Comparadores.EtiquetaOrdenComparator);
                    break;
                case 1:
                    Collections.sort(listaUbicaciones, Comparadores.EtiquetaOrdenColocacionComparator);
                    break;
                case 2:
                    Collections.sort(listaUbicaciones, Comparadores.EtiquetaOrdenRecogidaComparator);
                    break;
            }
            refrescarLista();
        }
    }

    private void salirActivitySiNo() {
        Comun.mensajeSimpleSi(this, getString(R.string.desea_salir));
    }

    /**
     * An enter signal from the scanner submits the text field only while that field has focus.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Hands the text to confirmarLectura on the UI thread, so callers may invoke it from any
     * thread.
     */
    private void leer(final String string) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(string);
            }
        });
    }

    /**
     * At the CALLES level a read is ignored; calles can only be chosen by tapping.
     */
    private void confirmarLectura(String leido) {
        switch (mEstado) {
            case UBICACIONES:
                confirmarUbicacion(leido);
                break;
            case CONTENEDORES:
                confirmarContenedor(leido);
                break;
            default:
                break;
        }
    }

    /**
     * The code must be a hueco. It is normalised with getHuecoStandard, then looked up with
     * indexOf on a probe object carrying only that etiqueta. That relies on
     * UbicacionReservaObsoleta.equals matching on the etiqueta. A match behaves exactly like
     * tapping the row.
     */
    public void confirmarUbicacion(String barCode) {
        if (listaUbicaciones != null) {
            String errorMessage = "";
            if (CodigoBarras.esHueco(barCode)) {
                String ubic = CodigoBarras.getHuecoStandard(barCode);
                // A hueco that normalises to an empty string only plays the error sound; no
                // message screen is shown.
                if (ubic.isEmpty()) {
                    Comun.sonidoError(this);
                    return;
                }
                UbicacionReservaObsoleta ubicacion = new UbicacionReservaObsoleta();
                ubicacion.setEtiqueta(ubic);
                int pos = listaUbicaciones.indexOf(ubicacion);
                if (pos != -1) {
                    seleccionarUbicacion(listaUbicaciones.get(pos));
                } else {
                    errorMessage = getString(R.string.ubicacion_no_encontrada);
                }
            } else {
                errorMessage = getString(R.string.lea_una_ubicacion);
            }
            // Both failures, an unknown ubicacion and a code that is not a hueco, play the error
            // sound and show the message; an empty errorMessage means the read succeeded.
            if (!errorMessage.isEmpty()) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, errorMessage);
            }
        }
    }

    /**
     * Same lookup as confirmarUbicacion, keyed on the sscc that leerContenedor extracts. When the
     * extracted sscc is empty, neither sound nor message is produced here.
     */
    public void confirmarContenedor(String barCode) {
        if (listaContenedores != null) {
            String errorMessage = "";
            String sscc = CodigoBarras.leerContenedor(this, barCode);
            if (!sscc.isEmpty()) {
                ContenedorReservaObsoleta contenedor = new ContenedorReservaObsoleta();
                contenedor.setSscc(sscc);
                int pos = listaContenedores.indexOf(contenedor);
                if (pos != -1) {
                    seleccionarContenedor(listaContenedores.get(pos));
                } else {
                    errorMessage = getString(R.string.contenedor_no_encontrado);
                }
            }
            if (!errorMessage.isEmpty()) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, errorMessage);
            }
        }
    }

    /**
     * Keeps exactly one of the three ListViews visible and the title in step with mEstado.
     */
    private void setEstado(Estado estado) {
        switch (estado) {
            case UBICACIONES:
                lblTitulo.setText(R.string.seleccione_ubicacion);
                mEstado = Estado.UBICACIONES;
                lvCalles.setVisibility(View.GONE);
                lvUbicaciones.setVisibility(View.VISIBLE);
                lvContenedores.setVisibility(View.GONE);
                break;
            case CONTENEDORES:
                lblTitulo.setText(R.string.seleccione_contenedor);
                mEstado = Estado.CONTENEDORES;
                lvCalles.setVisibility(View.GONE);
                lvUbicaciones.setVisibility(View.GONE);
                lvContenedores.setVisibility(View.VISIBLE);
                break;
            case CALLES:
                lblTitulo.setText(R.string.seleccione_calle);
                mEstado = Estado.CALLES;
                lvCalles.setVisibility(View.VISIBLE);
                lvUbicaciones.setVisibility(View.GONE);
                lvContenedores.setVisibility(View.GONE);
                break;
        }
    }

    private void dismissDialogs() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The first call for a level creates the adapter over the current list object and attaches it;
     * later calls only notify. This is why limpiarLista clears the existing lists rather than
     * replacing them.
     */
    private void refrescarLista() {
        switch (mEstado) {
            case CALLES:
                if (callesAdapter != null) {
                    callesAdapter.notifyDataSetChanged();
                } else {
                    callesAdapter = new MercanciaObsoletaCallesAdapter(this, listaCalles);
                    lvCalles.setAdapter(callesAdapter);
                }
                break;
            case UBICACIONES:
                if (ubicacionesAdapter != null) {
                    ubicacionesAdapter.notifyDataSetChanged();
                } else {
                    ubicacionesAdapter = new MercanciaObsoletaUbicacionesAdapter(this, listaUbicaciones);
                    lvUbicaciones.setAdapter(ubicacionesAdapter);
                }
                break;
            case CONTENEDORES:
                if (contenedoresAdapter != null) {
                    contenedoresAdapter.notifyDataSetChanged();
                } else {
                    contenedoresAdapter = new MercanciaObsoletaContenedoresAdapter(this, listaContenedores, this);
                    lvContenedores.setAdapter(contenedoresAdapter);
                }
                break;
        }
    }

    /**
     * Empties the list for the current level, creating it on first use, so the caller must set the
     * level first.
     */
    private void limpiarLista() {
        switch (mEstado) {
            case CALLES:
                if (listaCalles == null) {
                    listaCalles = new ArrayList<>();
                } else {
                    listaCalles.clear();
                }
                break;
            case UBICACIONES:
                if (listaUbicaciones == null) {
                    listaUbicaciones = new ArrayList<>();
                } else {
                    listaUbicaciones.clear();
                }
                break;
            case CONTENEDORES:
                if (listaContenedores == null) {
                    listaContenedores = new ArrayList<>();
                } else {
                    listaContenedores.clear();
                }
                break;
        }
    }

    /**
     * Starts the calles request; its result is routed to validarCalles by onAsyncTaskReturn.
     */
    private void cargarCalles() {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_calles));
        } else {
            dialog.setMessage(getString(R.string.cargando_calles));
        }
        llamadas.getCallesReservasObsoletas(dialog);
    }

    /**
     * A response id of 1 counts as success. The level is then switched to CALLES and the list
     * cleared before its contents are checked, so an empty result leaves an empty list on screen.
     * Example: id 1 with an empty list gives sin_calles and iError 100. When that message returns,
     * onActivityResult calls onBackPressed, which at CALLES leaves the activity. Any other id
     * shows the server's message with iError 0 and keeps the current level.
     */
    private void validarCalles(Object resultado) {
        CalleReservaObsoletaRespuesta respuesta = (CalleReservaObsoletaRespuesta) resultado;
        String mensajeError = "";
        // Only an empty list sends the user back after the message
        boolean error = false;
        if (respuesta != null) {
            if (respuesta.getRespuesta() != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    setEstado(Estado.CALLES);
                    limpiarLista();
                    if (respuesta.getLista() != null && !respuesta.getLista().isEmpty()) {
                        listaCalles.addAll(respuesta.getLista());
                    } else {
                        mensajeError = getString(R.string.sin_calles);
                        error = true;
                    }
                    refrescarLista();
                } else {
                    mensajeError = respuesta.getRespuesta().getMensaje();
                }
            } else {
                mensajeError = getString(R.string.error_cargar_calles);
            }
        } else {
            mensajeError = getString(R.string.error_cargar_calles);
        }
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(this);
            int iError = 0;
            if (error) {
                iError = MERCANCIA_OBSOLETA_ERROR_REQ;
            }
            Pantallas.goMostrarMensajeError(this, mensajeError, iError);
        }
    }


    private void seleccionarCalle(CalleReservaObsoleta call) {
        if (call != null) {
            this.calle = call;
            cargarUbicaciones(call.getEtiqueta());
        }
    }

    private void cargarUbicaciones(String calleEtiqueta) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_ubicaciones));
        } else {
            dialog.setMessage(getString(R.string.cargando_ubicaciones));
        }
        llamadas.getUbicacionesReservasObsoletas(calleEtiqueta, dialog);
    }

    /**
     * Same pattern as validarCalles for the ubicaciones level. Example: an empty list while moving
     * into UBICACIONES shows sin_ubicaciones with iError 100. Its return calls onBackPressed,
     * which reloads the calles. On a failed id the level is not changed.
     */
    private void validarUbicaciones(Object resultado) {
        UbicacionReservaObsoletaRespuesta respuesta = (UbicacionReservaObsoletaRespuesta) resultado;
        String mensajeError = "";
        boolean error = false;
        if (respuesta != null) {
            if (respuesta.getRespuesta() != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    setEstado(Estado.UBICACIONES);
                    limpiarLista();
                    if (respuesta.getLista() != null && !respuesta.getLista().isEmpty()) {
                        listaUbicaciones.addAll(respuesta.getLista());
                    } else {
                        mensajeError = getString(R.string.sin_ubicaciones);
                        error = true;
                    }
                    refrescarLista();
                } else {
                    mensajeError = respuesta.getRespuesta().getMensaje();
                }
            } else {
                mensajeError = getString(R.string.error_cargar_ubicaciones);
            }
        } else {
            mensajeError = getString(R.string.error_cargar_ubicaciones);
        }
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(this);
            int iError = 0;
            if (error) {
                iError = MERCANCIA_OBSOLETA_ERROR_REQ;
            }
            Pantallas.goMostrarMensajeError(this, mensajeError, iError);
        }
    }

    private void seleccionarUbicacion(UbicacionReservaObsoleta ubic) {
        if (ubic != null) {
            this.ubicacion = ubic;
            cargarContenedor(ubic.getEtiqueta());
        }
    }

    private void cargarContenedor(String ubicacionEtiqueta) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedores));
        } else {
            dialog.setMessage(getString(R.string.cargando_contenedores));
        }
        llamadas.getContenedoresReservasObsoletas(ubicacionEtiqueta, dialog);
    }

    /**
     * Same pattern for contenedores. This runs both when entering the level and when reloading
     * after a move or a returned screen, so the list is replaced each time. An empty result goes
     * back through onBackPressed to reload the ubicaciones of the kept calle.
     */
    private void validarContenedores(Object resultado) {
        ContenedorReservaObsoletaRespuesta respuesta = (ContenedorReservaObsoletaRespuesta) resultado;
        String mensajeError = "";
        boolean error = false;
        if (respuesta != null) {
            if (respuesta.getRespuesta() != null) {
                if (respuesta.getRespuesta().getId() == 1) {
                    setEstado(Estado.CONTENEDORES);
                    limpiarLista();
                    if (respuesta.getLista() != null && !respuesta.getLista().isEmpty()) {
                        listaContenedores.addAll(respuesta.getLista());
                    } else {
                        mensajeError = getString(R.string.sin_contenedores);
                        error = true;
                    }
                    refrescarLista();
                } else {
                    mensajeError = respuesta.getRespuesta().getMensaje();
                }
            } else {
                mensajeError = getString(R.string.error_cargar_contenedores);
            }
        } else {
            mensajeError = getString(R.string.error_cargar_contenedores);
        }
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(this);
            int iError = 0;
            if (error) {
                iError = MERCANCIA_OBSOLETA_ERROR_REQ;
            }
            Pantallas.goMostrarMensajeError(this, mensajeError, iError);
        }
    }

    /**
     * This result is a plain Respuesta rather than a wrapped list response. On id 1 a success
     * sound plays and the contenedores of the kept ubicacion are reloaded, which drops the moved
     * pallet from view if the server no longer returns it. A null result reuses the contenedores
     * loading error text.
     */
    private void validarMoverPaletAlSuelo(Object resultado) {
        String mensajeError = "";
        if (resultado != null) {
            Respuesta respuesta = (Respuesta) resultado;
            if (respuesta.getId() == 1) {
                Comun.sonidoCorrecto(this);
                cargarContenedor(ubicacion.getEtiqueta());
            } else {
                mensajeError = respuesta.getMensaje();
            }
        } else {
            mensajeError = getString(R.string.error_cargar_contenedores);
        }
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensajeError, 0);
        }
    }

    /**
     * A full pallet gets a four-button question (si, no, otro destino, cancelar) returned under
     * MOVER_SUELO_REQ. Any other pallet opens the obsolete-stock screen directly under
     * MERCANCIA_OBSOLETA_REQ, whose return reloads the contenedores.
     */
    private void seleccionarContenedor(ContenedorReservaObsoleta contenedor) {
        if (contenedor != null) {
            this.contenedor = contenedor;
            if (contenedor.isPaletCompleto()) {
                Pantallas.goMostrarMensajeError(this, getString(R.string.desea_mover_contenedor_completo_al_suelo),
                        new String[]{getString(R.string.si), getString(R.string.no), getString(R.string.otro_destino), getString(R.string.cancelar)}, MOVER_SUELO_REQ);
            } else {
                Pantallas.goMercanciaObsoleta(this, this.contenedor.getSscc(),
                        this.contenedor.getSeriePedido(), this.contenedor.getNumeroPedido(), true, MERCANCIA_OBSOLETA_REQ);
            }
        }
    }

    /**
     * The answer arrives as the button's position. "1", "2" and "3" map to si, no and otro destino
     * in the order the buttons were given in seleccionarContenedor. Any other value becomes empty
     * and does nothing, which leaves the user on the contenedores list.
     */
    private void destinarMercancia(String opcion) {
        switch (opcion) {
            case "1":
                opcion = "SI";
                break;
            case "2":
                opcion = "NO";
                break;
            case "3":
                opcion = "OTRO DESTINO";
                break;
            default:
                opcion = "";
                break;
        }
        switch (opcion) {
            case "SI":
                moverMercanciaSuelo();
                break;
            case "NO":
                Pantallas.goMercanciaObsoleta(this, contenedor.getSscc(),
                        contenedor.getSeriePedido(), contenedor.getNumeroPedido(), true, MERCANCIA_OBSOLETA_REQ);
                break;
            case "OTRO DESTINO":
                Pantallas.goMercanciaObsoletaOtroDestino(this, contenedor.getSscc(),
                        contenedor.getSeriePedido(), contenedor.getNumeroPedido(), true, MERCANCIA_OBSOLETA_REQ);
                break;
        }
    }

    /**
     * Sends the release call for the kept contenedor with mode 2 and null or zero for the
     * remaining arguments. The result comes back as setLiberarMercanciaReservadaObsoleta to
     * validarMoverPaletAlSuelo.
     */
    private void moverMercanciaSuelo() {
        if (contenedor != null) {
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.moviendo_palets));
            } else {
                dialog.setMessage(getString(R.string.moviendo_palets));
            }
            String sscc = contenedor.getSscc();
            String seriePedido = contenedor.getSeriePedido();
            long numeroPedido = contenedor.getNumeroPedido();
            llamadas.setLiberarMercanciaReservadaObsoleta(sscc, seriePedido, numeroPedido, null, null, 0.0, null, null, 2, dialog);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch ignores resultCode. Returning from the obsolete-stock screens always reloads
        // the contenedores of the kept ubicacion, whatever the user did there.
        switch (requestCode) {
            case MERCANCIA_OBSOLETA_REQ:
                cargarContenedor(ubicacion.getEtiqueta());
                break;
            case MERCANCIA_OBSOLETA_ERROR_REQ:
                onBackPressed();
                break;
            case MOVER_SUELO_REQ:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The chosen button arrives in the "result" extra of the question screen.
                    String opcion = bundle.getString("result");
                    destinarMercancia(opcion);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a progress dialog that is still showing from outliving the
        // destroyed activity.
        dismissDialogs();
    }

    @Override
    public void onBackPressed() {
        // Back reloads the parent level from the server instead of reusing the old list. mEstado
        // only changes when that response arrives in its validar method. Example: at CONTENEDORES,
        // back calls cargarUbicaciones with the kept calle's etiqueta, and validarUbicaciones then
        // switches to UBICACIONES.
        switch (mEstado) {
            case UBICACIONES:
                cargarCalles();
                break;
            case CONTENEDORES:
                cargarUbicaciones(calle.getEtiqueta());
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onAsyncTaskReturn(String nombreAsyncTask, Object resultado) {
        // The keys are the names of the Llamadas methods that started each request; a name not
        // listed here is ignored.
        switch (nombreAsyncTask) {
            case "getCallesReservasObsoletas":
                validarCalles(resultado);
                break;
            case "getUbicacionesReservasObsoletas":
                validarUbicaciones(resultado);
                break;
            case "getContenedoresReservasObsoletas":
                validarContenedores(resultado);
                break;
            case "setLiberarMercanciaReservadaObsoleta":
                validarMoverPaletAlSuelo(resultado);
                break;
        }
    }

    @Override
    public void onVerArticulos(ContenedorReservaObsoleta contenedor) {
        Pantallas.goConsultaPalets(this, true, contenedor.getSscc(), true);
    }

    private void limpiarImputs() {
        txtConsulta.setText("");
    }

    /**
     * Passes the volver flag to setDestroyBarcodes and stores a fresh receiver in the inherited
     * scanReceiver field.
     */
    private void initScanner(boolean destroy) {
        setDestroyBarcodes(destroy);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Handles SCANRESULT broadcasts. A non-empty "value" extra is treated as a read for the
     * current level. Otherwise an "enter" extra equal to "1" acts like pressing enter in the text
     * field.
     */
    public class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {

                String intentValue = intent.getStringExtra("value");
                // getStringExtra returns null when "value" is absent, which counts as empty.
                if (intentValue != null && !intentValue.isEmpty()) {
                    leer(intentValue);
                    // On PDA models where isControlEAN holds, the text field is cleared after each
                    // scan.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarImputs();
                    }
                } else {
                    // The enter signal is only checked when the broadcast carries no scanned
                    // value.
                    intentValue = intent.getStringExtra("enter");
                    if (intentValue != null) {
                        if (intentValue.equals("1")) {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }
}
