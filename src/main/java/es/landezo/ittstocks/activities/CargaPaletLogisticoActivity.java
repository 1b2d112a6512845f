/*
 * Drives a handheld-scanner screen that loads one logistics container, then attaches each scanned
 * package tracking to it through REST calls, and lets the user remove, reassign, measure, place or
 * print it. Every scan, whether from the scanner broadcast, the search button or a hardware enter
 * key, goes through leer and confirmarLectura. These pick the action from two pieces of state:
 * contenedorActual, where null means the scan must be a container, and agregandoContenedores,
 * where true means the scan is another container to add. Three AsyncTasks call the web service
 * and, on the UI thread, write the response back into contenedorActual, lineas and the labels. The
 * leer flag is cleared while a child screen is open and set again in onActivityResult, so scans
 * arriving meanwhile are ignored.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.CargaLogisticoAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ListaString;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.EliminarTrackingFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAddContenedorSalidaFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.params.CargaLogistico;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoLineas;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Paquete;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.List;

/**
 * Actividad Carga logistico
 */
public class CargaPaletLogisticoActivity extends BusquedaActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener, MensajeAtrasFragment.AtrasListener, EliminarTrackingFragment.EliminarTrackingListener, MensajeAddContenedorSalidaFragment.MensajeAddContenedorSalidaListener {

    //<editor-fold desc="Variables">

    private final int VOLUMETRIA_REQ = 10;
    /**
     * Request code for the bulto-change and placement screens; a RESULT_OK return reloads the
     * current container from the server, whereas VOLUMETRIA_REQ returning RESULT_OK clears it
     * instead.
     */
    private final int VOLVER_REQ = 100;
    private ListView lv;
    private ImageButton btnBorrarContenerdor;
    private TextView lblConfirme, lblContenedor, lblUbicacion, lblNombre, lblNumeroPaquetes;
    private CheckBox chkVerBultos;
    /**
     * Container list passed in under the "lista" extra; it is only shown by goVerContenedores, and
     * the verContenedores menu entry is disabled while it is null or empty.
     */
    private ListaString contenedores;
    /**
     * Gate checked in leer(): false while a child activity started by this screen is open, and
     * restored on every onActivityResult, so scans arriving in between are dropped.
     */
    private boolean leer;
    /**
     * True after the agregarContenedor menu entry; a scanned code is then loaded as a second
     * container and sent to volumetry instead of replacing contenedorActual. Back or
     * activarAgregarContenedores(false) resets it.
     */
    private boolean agregandoContenedores;
    /**
     * Tracking lines of the current container, taken by reference from the response; the list
     * view, the package count label and the context-menu index all refer to this one list.
     */
    private List<ContenedorLogisticoLineas> lineas;
    /**
     * tipoControlBultos comes from configuration: 0 hides the name label, 1 shows the agency, 2
     * shows the agency plus third party and centre. verBultos mirrors the checkbox as 1 or 0 and
     * is sent with each tracking as the devolverContenedor value.
     */
    private int tipoControlBultos, verBultos;
    /**
     * Line chosen from the list context menu; eliminarTracking acts on it and limpiarContenedor
     * resets it.
     */
    private ContenedorLogisticoLineas trackingSeleccionado;
    /**
     * Package returned by the last tracking call; reset to null before each call so error texts
     * describe only the package of the current scan.
     */
    private Paquete paqueteActual;
    /**
     * Container being loaded; null means the next scan must identify a container.
     */
    private ContenedorLogistico contenedorActual;
    /**
     * Progress dialog shared by every SetTrackingTask and dismissed in onDestroy; the other two
     * task classes keep their own dialog field.
     */
    private ProgressDialog dialog;
    /**
     * volver comes from the "volver" extra and is handed to setDestroyBarcodes; controlarAgencia
     * decides whether a code-2 tracking answer is shown as a plain error (true) or as a dialog
     * offering to force the entry (false).
     */
    private boolean volver, controlarAgencia;

    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carga_palet_logistico);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views and listeners are set up only when Comun.cargarCreate returns true; otherwise none
        // of the listeners below are attached.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Manual entry: the typed text follows the same path as a scanned code.
                    leer(txtConsulta.getText().toString());
                }
            });

            btnBorrarContenerdor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing is only offered when a container is loaded; the confirmation dialog
                    // answers through onSi, which clears it.
                    if (contenedorActual != null) {
                        goLimpiarContenedor();
                    }
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    selectBulto(position);
                }
            });

            // The list builds its own context menu with a single entry, id 0, which selects the
            // long-pressed tracking and asks to delete it; the list is not registered with the
            // activity, so the activity's onCreateContextMenu does not build this one.
            lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.eliminar_tracking));
                    for (int i = 0; i < menu.size(); i++) {
                        menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                                switch (item.getItemId()) {
                                    case 0:
                                        if (lineas != null && !lineas.isEmpty()) {
                                            // info.position is the long-pressed row of lv, which
                                            // indexes the same lineas list the adapter was built
                                            // from.
                                            int index = info.position;
                                            trackingSeleccionado = lineas.get(index);
                                            goEliminarTracking();
                                        }
                                        return true;

                                    default:
                                        return false;
                                }
                            }
                        });
                    }
                }
            });

            chkVerBultos.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stored as 1/0 because it travels as String.valueOf(verBultos) into
                    // SetTrackingTask and is parsed back to an int there.
                    verBultos = b ? 1 : 0;
                }
            });
        }
    }

    /**
     * Inicializa las vistas y variables de la actividad.
     */
    private void loadActivity() {
        lv = findViewById(R.id.lvCargaLogistico);
        lblConfirme = findViewById(R.id.lblCargaLogisticoConfirme);
        lblContenedor = findViewById(R.id.lblCargaLogisticoContenedor);
        lblUbicacion = findViewById(R.id.lblCargaLogisticoUbicacion);
        lblNumeroPaquetes = findViewById(R.id.lblCargaLogisticoNumeroContenedores);
        lblNombre = findViewById(R.id.lblCargaLogisticoNombre);
        chkVerBultos = findViewById(R.id.chkCargaLogisticoVerBultos);
        btnBorrarContenerdor = findViewById(R.id.btnCargaLogisticoBorrar);

        // Scans are accepted from the start, and the first scan is treated as a container because
        // contenedorActual is still null.
        leer = true;
        agregandoContenedores = false;

        // Configuration is read before anything that depends on tipoControlBultos or
        // controlarAgencia.
        cargarVariablesInicio();

        Bundle b = getIntent().getExtras();
        // Without extras, contenedores stays null and volver stays false.
        if (b != null) {
            contenedores = (ListaString) b.getSerializable("lista");
            volver = b.getBoolean("volver");
        }
        // volver is passed on to setDestroyBarcodes before the ScannerResultReceiver is created.
        initScanner(volver);

        // verBultos is set by hand because the checkbox listener is only attached in onCreate
        // after loadActivity returns, so this setChecked call does not reach it.
        chkVerBultos.setChecked(true);
        verBultos = 1;
    }

    /**
     * Carga las variables de configuracion.
     */
    private void cargarVariablesInicio() {
        // The setting must parse as an int or Integer.parseInt throws NumberFormatException;
        // values other than 0, 1 and 2 make the name switches below write nothing.
        tipoControlBultos = Integer.parseInt(Comun.comprobarConfiguracion("contenedor_logistico_control_bultos"));
        controlarAgencia = Comun.comprobarConfiguracion("pda_cargar_CL_controlar_agencia", "1");
    }

    /**
     * Inicializamos el recepetor de scanners
     */
    private void initScanner(boolean permanecerLecturas) {
        setDestroyBarcodes(permanecerLecturas);

        // Scanner
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Abre la pantalla para cambiar el bulto seleccionado.
     *
     * @param index
     */
    private void selectBulto(int index) {
        // Needs a loaded container and at least one line; index is the clicked row of lineas.
        if (lineas != null && contenedorActual != null) {
            if (!lineas.isEmpty()) {
                Intent intent = new Intent(this, CambiarBultoContenedorLogisticoActivity.class);
                Bundle b = new Bundle();
                b.putString("nombreAgencia", contenedorActual.getAgenciaTransporte());
                b.putString("bulto", lineas.get(index).getTracking());
                b.putBoolean("isCarga", true);
                intent.putExtras(b);
                // Scans stop until the child screen returns; VOLVER_REQ with RESULT_OK then
                // reloads the container so the changed bulto shows.
                leer = false;

                startActivityForResult(intent, VOLVER_REQ);
            }
        }
    }

    /**
     * Rellena el contenedor con la lista recibida.
     *
     * @param cl
     * @param rellenarAgencia
     */
    private void rellenarDatosContenedor(ContenedorLogistico cl, boolean rellenarAgencia) {
        if (cl != null) {
            lblContenedor.setText(cl.getIdContenedorLogistico());

            // The ubicacion label is only written when etiquetaAlt has text; it is formatted with
            // mode 1 and then coloured.
            if (cl.getEtiquetaAlt() != null && !cl.getEtiquetaAlt().isEmpty()) {
                lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(cl.getEtiquetaAlt(), 1), getApplicationContext()));
            }

            lblConfirme.setText(getString(R.string.lea_paquete));

            if (cl.getLineas() != null) {
                // lineas holds the response's own list, so the remove in DeleteTrackingTask also
                // changes the lines of this container object.
                lineas = cl.getLineas();
                lblNumeroPaquetes.setText(lineas.size() + " " + getString(R.string.paquete));
                lv.setAdapter(new CargaLogisticoAdapter(getApplicationContext(), lineas));
            }

            // Only a fresh load from CargarContenedorTask passes true: it opens the
            // CREACION_CONTENEDORES_LOGISTICOS task that limpiarContenedor later closes and fills
            // the agency label; tracking responses pass false so the task is not opened again.
            if (rellenarAgencia) {
                Comun.inicioTarea(this, Comun.CREACION_CONTENEDORES_LOGISTICOS);
                rellenarAgenciaTercero();
            }
        }
    }

    /**
     * Rellena el nombre de la agencia/tercero del paquete recibido.
     *
     * @param p
     */
    private void rellenarPaquete(Paquete p) {
        if (p != null) {
            // Only the first package fills an empty name label; later packages leave it alone
            // until limpiarContenedor, or deleting the last line, clears it.
            if (lblNombre.getText().toString().isEmpty()) {
                String nombre = "";
                // Example: with tipoControlBultos 2, agency "A" and idTerceroCentro 7, nombre
                // becomes "A", then a tercero line and a centro line; with idTerceroCentro 0 and
                // idTercero 3 only the tercero line is added; with both 0 it stays "A".
                switch (tipoControlBultos) {
                    case 0:
                        lblNombre.setVisibility(View.GONE);
                        break;
                    case 1:
                        nombre = p.getNombreAgencia();
                        break;
                    case 2:
                        if (!p.getNombreAgencia().isEmpty()) {
                            nombre = p.getNombreAgencia();
                        }
                        if (p.getIdTerceroCentro() > 0) {
                            nombre += "\n " + getString(R.string.tercero) + " " + p.getNombreTercero() + "\n " + getString(R.string.centro) + " " + p.getNombreTerceroCentro();
                        } else if (p.getIdTercero() > 0) {
                            nombre += "\n " + getString(R.string.tercero) + " " + p.getNombreTercero();
                        }
                        break;
                }

                // Case 0 leaves nombre empty, so the label is hidden and never written.
                if (!nombre.isEmpty()) {
                    lblNombre.setText(nombre);
                }
            }
        }
    }

    /**
     * Lee el codigo de barras.
     *
     * @param barras
     */
    private void leer(final String barras) {
        // Instrucciones ejecutadas en el hilo UI
        runOnUiThread(new Runnable() {
            public void run() {
                // Codes arriving while leer is false are dropped without any message.
                if (leer) {
                    confirmarLectura(barras);
                }
            }
        });
    }

    /**
     * Confirma si debe leer el record y controla si es contenedor o tracking.
     *
     * @param id
     */
    private void confirmarLectura(String id) {
        // Three-way dispatch: with no container the code must be a container; with a container in
        // adding mode it is another container; otherwise it is a tracking for the current one,
        // sent with forzar 0.
        if (contenedorActual != null) {
            if (agregandoContenedores) {
                agregarContenedor(id);
            } else {
                leerTracking(id, 0);
            }
        } else {
            leerContenedor(id);
        }
        Comun.hideTeclado(getCurrentFocus(), this);
    }

    /**
     * Crea un subproceso para agregar un contenedor al actual.
     *
     * @param id
     */
    private void agregarContenedor(String id) {

        // CodigoBarras.leerContenedor turns the scan into a container id; an empty result loads
        // nothing and shows no message here.
        String valor = CodigoBarras.leerContenedor(this, id);

        if (!valor.isEmpty()) {
            // opcion 1 loads it, and because agregandoContenedores is true, onPostExecute sends it
            // to volumetry rather than making it current.
            new CargarContenedorTask(1, valor).execute(valor);
        }
    }

    /**
     * Lee un contenedor logistico y lo carga.
     *
     * @param codigo
     */
    private void leerContenedor(String codigo) {
        // A container label must be an EAN-128 code of exactly 20 characters; anything else gets
        // the lea_contenedor error.
        if (!CodigoBarras.esEan128(codigo) || codigo.length() != 20) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor));
        } else {
            TEAN128 ean = CodigoBarras.analizaCodigoBarras(codigo, true);
            if (ean != null) {
                // Only a code whose analysis reports isMatricula is accepted; its serial code
                // becomes the container id, which is also kept to create the container if the
                // server answers with code 2.
                if (ean.isMatricula()) {
                    new CargarContenedorTask(1, ean.getCodigoSeriado()).execute(ean.getCodigoSeriado());
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor));
                }
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_barras_incorrecto));
            }
        }
    }

    /**
     * Envia el tracking leido para asociarlo al contenedor actual.
     *
     * @param codigo
     * @param forzar
     */
    private void leerTracking(String codigo, int forzar) {
        if (contenedorActual != null) {
            // Reset so an error built from this response never shows a package from an earlier
            // scan.
            paqueteActual = null;
            // Parameters in order: container id, scanned tracking, verBultos as text; forzar is 0
            // for a normal scan and 1 after the user accepts the add dialog.
            new SetTrackingTask(codigo, forzar).execute(contenedorActual.getIdContenedorLogistico(), codigo, String.valueOf(verBultos));
        }
    }

    /**
     * Muestra el mensaje de agregar bulto.
     *
     * @param mensaje
     * @param bulto
     */
    private void mostrarMensajeAddTracking(final String mensaje, final String bulto) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Accepting this dialog calls onAceptar(bulto), which repeats the tracking call
                // with forzar 1.
                MensajeAddContenedorSalidaFragment addContInfo = MensajeAddContenedorSalidaFragment.newInstance(getString(R.string.mensaje), mensaje, bulto);
                addContInfo.show(getSupportFragmentManager(), "tagMensajeAdd");
            }
        });
    }

    /**
     * Limpia la informacion del contenedor
     */
    private void limpiarContenedor() {
        // Returns the screen to its start state: the next scan is read as a container and adding
        // mode is off.
        contenedorActual = null;
        trackingSeleccionado = null;
        lblContenedor.setText("");
        lblUbicacion.setText("");
        lblNombre.setText("");
        lblNumeroPaquetes.setText("");
        lblConfirme.setText(getString(R.string.confirme_contenedor_logistico));
        lv.setAdapter(null);
        agregandoContenedores = false;

        // Closes the task opened by rellenarDatosContenedor with rellenarAgencia true, if one is
        // open.
        if (Comun.tarea != null) {
            Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
        }
    }

    //<editor-fold desc="Dialogos y acciones (context menu)">

    /**
     * Muestra un mensaje para borrar el contenedor.
     */
    private void goLimpiarContenedor() {
        // onSi answers this dialog by clearing the container.
        MensajeSimpleSiFragment mensaje = MensajeSimpleSiFragment.newInstance(getString(R.string.limpiar_contenedor), getString(R.string.desea_cambiar_contenedor_logistico));
        mensaje.show(getSupportFragmentManager(), "tagContenedorLogistico");
    }

    /**
     * Llama a la actividad para volumetrar un contenedor logistico.
     */
    private void goVolumenLogistico() {
        // RESULT_OK from this screen clears the container; the menu disables this entry while no
        // container is loaded.
        Pantallas.goVolumetriaContenedor(this, contenedorActual.getIdContenedorLogistico(), true, VOLUMETRIA_REQ, true);
        leer = false;
    }

    /**
     * Llama a la actividad para ubicar un contenedor logistico.
     */
    private void goUbicarLogistico() {
        if (contenedorActual != null) {
            // Opens placement with mode 1; RESULT_OK back reloads the container.
            Pantallas.goMovimientoPaletsLogisticos(this, contenedorActual.getIdContenedorLogistico(), 1, VOLVER_REQ);
            leer = false;
        }
    }

    /**
     * Llama a la actividad para imprimir un contenedor logistico.
     */
    private void goImprimirLogistico() {
        // Passes the current container's agency id as well; the menu disables this entry while no
        // container is loaded.
        Pantallas.goImprimirContenedorLogistico(this, contenedorActual.getIdContenedorLogistico(), contenedorActual.getIdAgenciaTransporte(), 0);
    }

    /**
     * Muestra un mensaje para confirmar eliminar trackihng seleccionado
     */
    private void goEliminarTracking() {
        // Set by the list context menu; the confirmation answers through onSiEliminar.
        if (trackingSeleccionado != null) {
            EliminarTrackingFragment eliminarInfo = EliminarTrackingFragment.newInstance(
                    getString(R.string.eliminar), getString(R.string.desea_eliminar_tracking) + " "
                            + trackingSeleccionado.getTracking() + " " + getString(R.string.del_contenedor_logistico)
            );
            eliminarInfo.show(getSupportFragmentManager(), "tagEliminarTracking");
        }
    }

    /**
     * Crea un asynctask para eliminar el tracking seleccionado.
     */
    private void eliminarTracking() {
        if (contenedorActual != null && trackingSeleccionado != null) {
            // The selected line object goes to the task so it can remove that same object from
            // lineas once the server confirms.
            new DeleteTrackingTask(trackingSeleccionado).execute(contenedorActual.getIdContenedorLogistico(), trackingSeleccionado.getTracking());
        }
    }

    /**
     * Imprime las etiquetas de los articulos contenidos en el paquete, llamando a la pantalla de impresión.
     */
    private void imprimirArticulos() {
        if (contenedorActual != null) {
            Pantallas.goImprimirEtiquetasArticulosSSCC(this, contenedorActual.getIdContenedorLogistico(), true, 0);
        }
    }

    /**
     * Rellena el nombre de la agencia/tercero del contenedor actual.
     */
    private void rellenarAgenciaTercero() {
        String nombre = "";
        // Unlike rellenarPaquete, the label is only filled when the container has at least one
        // line and the label is still empty; the agency null checks guard cases 1 and 2.
        if (contenedorActual != null && contenedorActual.getLineas() != null && !contenedorActual.getLineas().isEmpty()) {
            if (lblNombre.getText().toString().isEmpty()) {
                switch (tipoControlBultos) {
                    case 0:
                        lblNombre.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (contenedorActual.getAgenciaTransporte() != null) {
                            nombre = contenedorActual.getAgenciaTransporte();
                        }
                        break;
                    case 2:
                        if (contenedorActual.getAgenciaTransporte() != null && !contenedorActual.getAgenciaTransporte().isEmpty()) {
                            nombre = contenedorActual.getAgenciaTransporte();
                        }
                        // Same layout as rellenarPaquete: a centro line only when idTerceroCentro
                        // > 0, otherwise a tercero line when idTercero > 0.
                        if (contenedorActual.getIdTerceroCentro() > 0) {
                            nombre += "\n " + getString(R.string.tercero) + " " + contenedorActual.getNombreTercero() + "\n " + getString(R.string.centro) + " " + contenedorActual.getNombreTerceroCentro();
                        } else if (contenedorActual.getIdTercero() > 0) {
                            nombre += "\n " + getString(R.string.tercero) + " " + contenedorActual.getNombreTercero();
                        }
                        break;
                }
            }
        }

        if (!nombre.isEmpty()) {
            lblNombre.setText(nombre);
        }
    }
    //</editor-fold>

    /**
     * Limpia el campo de consulta.
     */
    private void limpiarInputs() {
        // Limpiamos el input
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        // A hardware enter only submits the typed text when the input field has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Valida el cambio de estado del boton agregar contenedores
     *
     * @param estado
     */
    private void activarAgregarContenedores(boolean estado) {
        // Only the mode and the prompt change here; confirmarLectura routes the next scan
        // according to the new mode.
        agregandoContenedores = estado;
        if (estado) {
            lblConfirme.setText(getString(R.string.lea_contenedor_logistico_desea_agregar));
        } else {
            lblConfirme.setText(getString(R.string.lea_paquete));
        }
    }

    /**
     * Inicia el subproceso para crear un contenedor logistico nuevo.
     *
     * @param id
     */
    private void crearContenedorLogistico(String id) {
        // opcion 2 with "0" as second parameter, which doInBackground parses into
        // CargaLogistico.setOpcion(0).
        new CargarContenedorTask(2, id).execute(id, "0");
    }

    //<editor-fold desc="Navegacion">

    /**
     * Muestra la lista de contenedores.
     */
    private void goVerContenedores() {
        Pantallas.goContenedoresFragment(this, contenedores, false);
    }
    //</editor-fold>

    @Override
    public void onBackPressed() {
        // Back steps down one level: it leaves adding mode first, then with a container loaded
        // hands over to Comun.goAtras, whose MensajeAtras answer (onAtras) clears it. Only with no
        // container does the activity handle back itself.
        if (contenedorActual != null) {
            if (agregandoContenedores) {
                activarAgregarContenedores(false);
            } else {
                Comun.goAtras(this);
            }
        } else {
            super.onBackPressed();
        }
    }

    //<editor-fold desc="Menu">

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generico, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        View vMenuItem = findViewById(R.id.itemGenerico);
        // The menu item's view is registered for a context menu on each selection, so tapping the
        // generic item opens the entries built in onCreateContextMenu.
        registerForContextMenu(vMenuItem);
        Comun.eliminarLongPress(vMenuItem);

        switch (item.getItemId()) {
            case R.id.itemGenerico:
                vMenuItem.showContextMenu();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        MenuInflater dogtorMenuInfo = getMenuInflater();
        dogtorMenuInfo.inflate(R.menu.menu_carga_logistico, menu);

        // crearBultos is visible only for one Comun.cliente value, compared case-insensitively.
        if (Comun.cliente.equalsIgnoreCase("MPAPEL")) {
            menu.findItem(R.id.crearBultos).setVisible(true);
        } else {
            menu.findItem(R.id.crearBultos).setVisible(false);
        }

        // verContenedores needs a non-empty list from the intent.
        if (contenedores == null) {
            menu.findItem(R.id.verContenedores).setEnabled(false);
        } else if (contenedores.getLista().isEmpty()) {
            menu.findItem(R.id.verContenedores).setEnabled(false);
        }

        // Entries acting on the current container are disabled until one is loaded, which is why
        // their handlers can read contenedorActual.
        if (contenedorActual == null) {
            menu.findItem(R.id.volumetriaContenedor).setEnabled(false);
            menu.findItem(R.id.ubicarLogistico).setEnabled(false);
            menu.findItem(R.id.agregarContenedor).setEnabled(false);
            menu.findItem(R.id.imprimirContenedor).setEnabled(false);
            menu.findItem(R.id.imprimirEtiqArticulos).setEnabled(false);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each handled entry returns true to mark the selection consumed; crearBultos opens
        // expedition container creation directly.
        switch (item.getItemId()) {
            case R.id.ubicarLogistico:
                goUbicarLogistico();
                return true;
            case R.id.volumetriaContenedor:
                goVolumenLogistico();
                return true;
            case R.id.verContenedores:
                goVerContenedores();
                return true;
            case R.id.agregarContenedor:
                activarAgregarContenedores(true);
                return true;
            case R.id.crearBultos:
                Pantallas.goCrearContenedoresExpedicion(this, true, 0);
                return true;
            case R.id.imprimirContenedor:
                goImprimirLogistico();
                return true;
            case R.id.imprimirEtiqArticulos:
                imprimirArticulos();
                return true;

            default:
                return false;
        }
    }
    //</editor-fold>

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a child activity, whatever its codes, re-enables scanning.
        leer = true;
        // Volumetry done: the container is cleared so the next scan starts a new one.
        if (requestCode == VOLUMETRIA_REQ && resultCode == RESULT_OK) {
            limpiarContenedor();
        }
        // Bulto change or placement done: reload by id so the lines and labels show the server's
        // state.
        if (requestCode == VOLVER_REQ && resultCode == RESULT_OK) {
            if (contenedorActual != null) {
                new CargarContenedorTask(1, contenedorActual.getIdContenedorLogistico()).execute(contenedorActual.getIdContenedorLogistico());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the shared activity dialog is dismissed here; the load and delete tasks dismiss
        // their own dialogs in onPostExecute.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Listener de scanner para la lectura de la etiqueta
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SCANRESULT action is handled; other broadcasts are ignored.
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    // Leemos los datos recibidos
                    String sscc = intent.getStringExtra("value");

                    // An empty or missing value means this broadcast carries a key press instead of
                    // a barcode.
                    if (sscc != null && !sscc.isEmpty()) {
                        // Recibido un codigo de barras
                        leer(sscc);
                        // On models flagged by ModeloPDA.isControlEAN the input field is emptied
                        // after each scan.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        // Controlamos si se ha pulsado una tecla física
                        String tecla = intent.getStringExtra("enter");

                        if (tecla != null) {
                            // Only the value "1" counts as an enter key.
                            if (tecla.equals("1")) {
                                pulsarEnter();
                            }
                        }
                    }
                }
            }
        }
    }

    //<editor-fold desc="Listeners">

    @Override
    public void onSi() {
        // Answer to the goLimpiarContenedor dialog.
        limpiarContenedor();
    }
    @Override
    public void onAtras() {
        // Answer from MensajeAtrasFragment.
        limpiarContenedor();
    }
    @Override
    public void onSiEliminar() {
        // Confirmation from the goEliminarTracking dialog.
        eliminarTracking();
    }
    @Override
    public void onAceptar(String bulto) {
        // The user accepted a tracking the server answered with code 2; it is sent again with
        // forzar 1.
        leerTracking(bulto, 1);
    }

    //</editor-fold>

    //<editor-fold desc="AsynkTasks">

    /**
     * Inicia el subproceso para cargar los datos del contenedor logistico o crear uno nuevo.
     */
    private class CargarContenedorTask extends AsyncTask<String, Void, ContenedorLogisticoResponse> {

        /**
         * Own dialog, separate from the activity's dialog field.
         */
        private ProgressDialog dialog;
        /**
         * 1 loads an existing container through getContenedorLogistico; any other value creates
         * one through setContenedorLogistico. Callers pass 1 or 2.
         */
        private int opcion;
        /**
         * Id kept so a code-2 answer can start creation with the same id.
         */
        private String sscc;

        /**
         * Constructor
         * @param parametro
         * @param sscc
         */
        public CargarContenedorTask(int parametro, String sscc) {
            this.opcion = parametro;
            this.sscc = sscc;
        }

        @Override
        protected void onPreExecute() {
            String mensaje = "";
            if (opcion == 1) {
                mensaje = getString(R.string.cargando_contenedor_logistico);
            } else {
                mensaje = getString(R.string.guardando_contenedor_logistico);
            }
            dialog = Comun.rellenaDialog(CargaPaletLogisticoActivity.this, dialog, mensaje);

            // The dialog is only shown while the activity is not finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ContenedorLogisticoResponse doInBackground(String... parametros) {
            CargaLogistico logistico = new CargaLogistico();
            // opcion 1 needs only the id; creation wraps the id in a new ContenedorLogistico and
            // passes parametros[1] as opcion, so that parameter must be present and parse as an
            // int.
            if (opcion == 1) {
                logistico.setIdContenedorLogistico(parametros[0]);
            } else {
                ContenedorLogistico cont = new ContenedorLogistico();
                cont.setIdContenedorLogistico(parametros[0]);
                logistico.setContenedor(cont);
                logistico.setOpcion(Integer.parseInt(parametros[1]));
            }

            ContenedorLogisticoResponse response;
            if (opcion == 1) {
                response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getContenedorLogistico(), Comun.usuario, Comun.password, logistico, ContenedorLogisticoResponse.class);
            } else {
                response = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setContenedorLogistico(), Comun.usuario, Comun.password, logistico, ContenedorLogisticoResponse.class);
            }
            return response;
        }

        @Override
        protected void onPostExecute(ContenedorLogisticoResponse resultado) {
            String texto = "";
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (resultado != null) {
                // Response codes: 1 is success, 2 starts creation of a container with the kept id,
                // any other carries a server message that is shown.
                if (resultado.getRespuesta().getId() == 1) {
                    if (resultado.getLista() != null && !resultado.getLista().isEmpty()) {
                        // In adding mode the loaded or created container goes straight to
                        // volumetry and contenedorActual is kept; otherwise the first container of
                        // the list becomes current and the agency task starts.
                        if (agregandoContenedores) {
                            Pantallas.goVolumetriaContenedor(CargaPaletLogisticoActivity.this, resultado.getLista().get(0).getIdContenedorLogistico(), true, VOLUMETRIA_REQ, true);
                        } else {
                            contenedorActual = resultado.getLista().get(0);
                            rellenarDatosContenedor(contenedorActual, true);
                        }
                    } else {
                        texto = getString(R.string.contenedor_no_valido);
                    }
                } else {
                    if (resultado.getRespuesta().getId() == 2) {
                        crearContenedorLogistico(sscc);
                    } else {
                        texto = resultado.getRespuesta().getMensaje();
                    }
                }
            } else {
                // No response at all: the error text depends on whether this was a load or a save.
                if (opcion == 1) {
                    texto = getString(R.string.error_cargar_contenedor_logistico);
                } else {
                    texto = getString(R.string.error_guardar_contenedor_logistico);
                }
            }

            // Every path that set texto ends with an error sound and dialog; success and the
            // creation branch leave it empty.
            if (!texto.isEmpty()) {
                Comun.sonidoError(CargaPaletLogisticoActivity.this);
                Pantallas.goMostrarMensajeError(CargaPaletLogisticoActivity.this, texto);
            }
        }
    }

    /**
     * Inicia el subproceso para asociar un bulto y contenedor.
     */
    private class SetTrackingTask extends AsyncTask<String, Void, ContenedorLogisticoResponse> {

        private String bulto;
        /**
         * 0 for a normal scan, 1 when the user forced the entry.
         */
        private int forzarEntrada;

        /**
         * Constructor
         * @param bulto
         * @param forzarEntrada
         */
        public SetTrackingTask(String bulto, int forzarEntrada) {
            this.bulto = bulto;
            this.forzarEntrada = forzarEntrada;
        }

        @Override
        protected void onPreExecute() {
            if (!isFinishing()) {
                // Creates the shared dialog once; later calls reuse it with its first message.
                if (dialog == null){
                    dialog = Comun.rellenaDialog(CargaPaletLogisticoActivity.this, dialog, getString(R.string.guardando_tracking));
                }
                dialog.show();
            }
        }

        @Override
        protected ContenedorLogisticoResponse doInBackground(String... codigo) {
            CargaLogistico logistico = new CargaLogistico();
            logistico.setIdContenedorLogistico(codigo[0]);
            logistico.setTracking(codigo[1]);
            // verBultos travels as text and is parsed back here.
            logistico.setDevolverContenedor(Integer.parseInt(codigo[2]));
            logistico.setForzarEntrada(forzarEntrada);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.setTrackingContenedorLogistico(), Comun.usuario, Comun.password, logistico, ContenedorLogisticoResponse.class);
        }

        @Override
        protected void onPostExecute(ContenedorLogisticoResponse resultado) {
            // Results arriving after the activity is destroyed are discarded before any view is
            // touched.
            if (isDestroyed()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String texto = "";
            boolean mostrarMensajeError = true;
            if (resultado != null) {
                // On code 1 the container is refreshed only when the response holds a list; lines
                // and labels are redrawn without opening the task again.
                if (resultado.getRespuesta().getId() == 1) {
                    if (resultado.getLista() != null && !resultado.getLista().isEmpty()) {
                        contenedorActual = resultado.getLista().get(0);
                        rellenarDatosContenedor(contenedorActual, false);
                    }
                } else {
                    texto = resultado.getRespuesta().getMensaje();
                    // Code 2 shows the add dialog instead of a plain error when controlarAgencia
                    // is false; with true, or with any other code, a plain message is shown.
                    if (resultado.getRespuesta().getId() == 2) {
                        mostrarMensajeError = controlarAgencia;
                    }
                }

                // A returned package is kept even on error, so getMensajeErrorBulto can describe
                // it.
                if (resultado.getPaquete() != null) {
                    paqueteActual = resultado.getPaquete();
                    rellenarPaquete(paqueteActual);
                }
            } else {
                texto = getString(R.string.error_guardar_tracking);
            }

            if (!texto.isEmpty()) {
                Comun.sonidoError(CargaPaletLogisticoActivity.this);
                if (mostrarMensajeError) {
                    // Message layout: server text, a newline, the upper-cased bulto__ label and
                    // the tracking, a newline, then the package details; for example, with
                    // tipoControlBultos 1 the last line is the package's agency name.
                    Comun.mensajeSimpleNormal(CargaPaletLogisticoActivity.this, texto + "\n " + getString(R.string.bulto__).toUpperCase() + " " + bulto + "\n" + getMensajeErrorBulto(paqueteActual));
                } else {
                    // resultado is non-null here, because mostrarMensajeError only becomes false
                    // when a response came back with code 2.
                    mostrarMensajeAddTracking(resultado.getRespuesta().getMensaje() + "\n " + getString(R.string.bulto__).toUpperCase() + " " + bulto + "\n" + getMensajeErrorBulto(paqueteActual), bulto);
                }
            }
        }

        /**
         * Monta el mensaje de control del bulto.
         *
         * @param paquete
         * @return
         */
        private String getMensajeErrorBulto(Paquete paquete) {
            // Same layout as rellenarPaquete, but tipoControlBultos 0 or a null package gives an
            // empty string, so the message ends in an empty line.
            String texto = "";
            if (paquete != null) {
                switch (tipoControlBultos) {
                    case 1:
                        texto = paquete.getNombreAgencia();
                        break;
                    case 2:
                        if (!paquete.getNombreAgencia().isEmpty()) {
                            texto = paquete.getNombreAgencia();
                        }
                        if (paquete.getIdTerceroCentro() > 0) {
                            texto += "\n " + getString(R.string.tercero) + " " + paquete.getNombreTercero() + "\n " + getString(R.string.centro) + " " + paquete.getNombreTerceroCentro();
                        } else if (paquete.getIdTercero() > 0) {
                            texto += "\n " + getString(R.string.tercero) + " " + paquete.getNombreTercero();
                        }
                        break;
                }
            }
            return texto;
        }
    }

    /**
     * Inicia el subproceso para borrar un tracking de un contenedor.
     */
    private class DeleteTrackingTask extends AsyncTask<String, Void, Respuesta> {

        private ProgressDialog dialog;
        private ContenedorLogisticoLineas tracking;

        /**
         * Constructor
         * @param tracking
         */
        public DeleteTrackingTask(ContenedorLogisticoLineas tracking) {
            // Kept so the exact line object can be removed from lineas on success.
            this.tracking = tracking;
        }

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(CargaPaletLogisticoActivity.this, dialog, getString(R.string.eliminando_tracking));

            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected Respuesta doInBackground(String... codigo) {
            CargaLogistico logistico = new CargaLogistico();
            logistico.setIdContenedorLogistico(codigo[0]);
            logistico.setTracking(codigo[1]);

            return CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.delTrackingContenedorLogistico(), Comun.usuario, Comun.password, logistico, Respuesta.class);
        }

        @Override
        protected void onPostExecute(Respuesta resultado) {
            String texto = "";
            boolean mostrarMensajeError = true;
            if (resultado != null) {
                // On success the line is removed locally instead of reloading the container, and
                // the count label and adapter are rebuilt from the shortened list.
                if (resultado.getId() == 1) {
                    mostrarMensajeError = false;
                    Comun.sonidoCorrecto(CargaPaletLogisticoActivity.this);
                    texto = getString(R.string.tracking_eliminado_correctamente);
                    lineas.remove(tracking);
                    lblNumeroPaquetes.setText(lineas.size() + " " + getString(R.string.paquete));
                    lv.setAdapter(new CargaLogisticoAdapter(getApplicationContext(), lineas));

                    // With no lines left the name label is cleared, so the next package scanned
                    // can fill it again.
                    if (lineas.size() == 0) {
                        lblNombre.setText("");
                    }
                } else {
                    texto = resultado.getMensaje();
                }
            } else {
                texto = getString(R.string.error_eliminar_tracking);
            }

            // Success shows a toast; failures show the error dialog.
            if (!texto.isEmpty()) {
                if (mostrarMensajeError) {
                    Pantallas.goMostrarMensajeError(CargaPaletLogisticoActivity.this, texto);
                } else {
                    Toast.makeText(getApplicationContext(), texto, Toast.LENGTH_LONG).show();
                }
            }
            // The dialog is dismissed last, after the message has been shown.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    //</editor-fold>
}
