package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.recyclers.MovimientoArticulosContenedoresPickingInversoRecyclerAdapter;
import es.landezo.ittstocks.adapters.recyclers.MovimientoArticulosUbicacionesPickingInversoRecyclerAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.fragments.fragment_dialogs.FullScreenAlertDialog;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaMovimiento;
import es.landezo.ittwsEntidades.wsAlmacen.ListaUbicacionPickingInversoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Movimiento;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionPickingInverso;
import es.landezo.ittwsEntidades.wsComun.ArticulosResponse;

import java.util.List;

/**
 * Actividad que moverá los articulos de su ubicación de origen a su ubicación de destino.
 */
public class MovimientoArticulosPickingInversoActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener {

    private boolean volver;

    private Button btnSiguiente;
    private TextView tvConfirmar, tvDescipcion, tvCodBarras, tvReferencia;
    private EditText etCantidad;
    private String ubicacionOrigen;
    private long idExpedicion;
    private String idArticulo, lote, ubicacionDestino;
    private Palet ssccOrigen;
    private List<Palet> paletList;
    private List<UbicacionPickingInverso> ubicacionList;
    private ConstraintLayout clArticulos;
    private ListaMovimiento listaMovimiento;
    private MovimientoArticulosUbicacionesPickingInversoRecyclerAdapter ubicacionesAdapter;
    private MovimientoArticulosContenedoresPickingInversoRecyclerAdapter contenedoresAdapter;
    private RecyclerView rvContenedores, rvUbicaciones;

    private double cantidad;
    private double cantidadIntroducida;

    //Estados
    boolean estadoUbicacionOrigen;
    boolean estadoContenedorOrigen;
    boolean estadoContenedorDestino = false;
    boolean estadoUbicacionDestino;
    boolean estadoArticulo;
    boolean estadoVerificarArticulo;
    /**
     * Aplicacion de paso de datos entrantes y salientes al webservice.
     */
    private Llamadas llamadas;
    private String ticket;
    private ProgressDialog dialog;

    /**
     * Estados de la pantalla.
     */
    private enum Estado {
        UBICACION_ORIGEN,
        CONTENEDOR_ORIGEN,
        ARTICULO,
        VERIFICA_ARTICULO,
        UBICACION_DESTINO,
        CONTENEDOR_DESTINO
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movimiento_articulos_picking_inverso);

        cargarActivity();

        initScanner(volver);

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
                limpiarInputs();

            }
        });

        btnSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validaImputs();
            }
        });


    }

    /**
     * Cargamos los componentes y establecemos normas de inicio.
     */
    private void cargarActivity() {
        // Objeto para llamar
        llamadas = new Llamadas(this, this);

        // Obtenemos un ticket.
        llamadas.ticket();
        tvConfirmar = this.findViewById(R.id.tv_verificar_movimientos_pi);
        etCantidad = this.findViewById(R.id.et_cantidad_articulos_movimiento_pi);
        tvDescipcion = this.findViewById(R.id.tv_descripcion_articulos_movimiento_pi);
        tvCodBarras = this.findViewById(R.id.tv_cod_barras_articulos_movimiento_pi);
        tvReferencia = this.findViewById(R.id.tv_referencia_articulos_movimiento_pi);
        btnSiguiente = this.findViewById(R.id.btn_siguiente_articulo_movimiento_pi);
        btnSiguiente.setVisibility(View.INVISIBLE);
        rvContenedores = this.findViewById(R.id.rv_contenedor_movimiento_pi);
        rvUbicaciones = this.findViewById(R.id.rv_ubicaciones_movimiento_pi);
        clArticulos = this.findViewById(R.id.cl_articulos_movimiento_pi);

        // Comprobamos el estado de la lectura.
        compruebaEstado(Estado.UBICACION_ORIGEN);
        estadoUbicacionOrigen = true;

    }

    /**
     * Nos hace cambiar de estado
     *
     * @param estado que cambia el estado actual al cargarlo.
     */
    private void compruebaEstado(Estado estado) {
        switch (estado) {

            case UBICACION_ORIGEN:
                tvConfirmar.setText(getString(R.string.confirme_ubicacion_origen));
                break;

            case CONTENEDOR_ORIGEN:
                estadoUbicacionOrigen = false;
                estadoContenedorOrigen = true;
                tvConfirmar.setText(getString(R.string.confirme_contenedor));
                rvContenedores.setVisibility(View.VISIBLE);
                break;

            case ARTICULO:
                estadoContenedorOrigen = false;
                estadoVerificarArticulo = false;
                estadoArticulo = true;
                rvContenedores.setVisibility(View.INVISIBLE);
                clArticulos.setVisibility(View.VISIBLE);
                tvConfirmar.setText(getString(R.string.confirme_articulo));
                break;

            case VERIFICA_ARTICULO:
                estadoArticulo = false;
                estadoVerificarArticulo = true;
                break;

            case UBICACION_DESTINO:
                // Past the article, a read (the destination) is no longer looked up as an article
                estadoArticulo = false;
                estadoVerificarArticulo = false;
                estadoUbicacionDestino = true;
                clArticulos.setVisibility(View.INVISIBLE);
                rvUbicaciones.setVisibility(View.VISIBLE);
                tvConfirmar.setText(getString(R.string.confirme_ubicacion_destino));
                break;

            case CONTENEDOR_DESTINO:
                estadoUbicacionDestino = false;
                estadoContenedorDestino = true;
                estadoVerificarArticulo = true;
                clArticulos.setVisibility(View.INVISIBLE);
                rvUbicaciones.setVisibility(View.INVISIBLE);
                tvConfirmar.setText(getString(R.string.confirme_contenedor_destino));
                break;

        }

    }

    /**
     * Lee la entrada manual y la envia a procesar.
     * <p>
     * Dependiendo del estado de la lectura, las llamadas a una expedición en una ubicación de pulmón o a una
     * expedición en concreto, esta trae la lista de paquetes y mete en el recycler los paquetes de la ubicación o los
     * articulos y comprueba.
     *
     * @param data entrada de datos del lector.
     */
    private void leer(String data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    confirmarLectura(data);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        });

        Comun.hideTeclado(getCurrentFocus(), this);

    }

    /**
     * Dependiendo del estado, las llamadas a una expedición en una ubicación de pulmón o a una expedición en concreto
     * y lee que información recoge la aplicación.
     *
     * @param data hace la llamada al buscador de barras.
     */
    private void confirmarLectura(String data) throws JsonProcessingException {

        String contenedor = CodigoBarras.esContenedor(data);

        String msg = "";

        // The state checks are separate ifs, not else-ifs, so a state set by compruebaEstado
        // during this read can be matched again by a later block in the same call. Every block
        // after it sees the updated flags for the same scanned text.
        if (estadoUbicacionOrigen) {

            if (CodigoBarras.esHueco(data) && estadoUbicacionOrigen) {

                ubicacionOrigen = data;
                getDatosExpedicionUbicacionPickingInverso(ubicacionOrigen);

            } else {
                msg = getString(R.string.ubicacion_origen_incorrecta);
            }

        }

        if (estadoContenedorOrigen) {

            if (contenedor.isEmpty() || paletList == null) {

                msg = getString(R.string.contenedor_incorrecto);

            } else {

                ssccOrigen = encontrarMatriculaLista(contenedor);

                if (ssccOrigen != null) {
                    lote = ssccOrigen.getLineas().get(0).getLote().getCodigo();
                    compruebaEstado(Estado.ARTICULO);
                }
            }

        }

        // The same branch runs whether or not the code is EAN-128; compruebaCodigoBarras itself
        // extracts the article code from EAN-128 input. The read of the source container is not
        // also looked up as an article.
        else if (!estadoVerificarArticulo && estadoArticulo) {

            if (CodigoBarras.esEan128(data)) {

                compruebaCodigoBarras(data);

            } else {

                compruebaCodigoBarras(data);

            }


        }

        if (estadoUbicacionDestino) {

            if (CodigoBarras.esHueco(data)) {

                ubicacionDestino = data;
                compruebaEstado(Estado.CONTENEDOR_DESTINO);

            }

        }

        // Reached only after UBICACION_DESTINO has cleared estadoUbicacionDestino, so the
        // destination location scan cannot also be taken as the destination container in the same
        // read.
        if (estadoContenedorDestino && !estadoUbicacionDestino && !contenedor.isEmpty()) {

            Movimiento movimiento = new Movimiento();
            movimiento.setIdArticulo(idArticulo);
            movimiento.setCantidad(cantidadIntroducida);
            movimiento.setUbicacionOrg(ubicacionOrigen);
            movimiento.setUbicacionDest(ubicacionDestino);
            movimiento.setLote(lote);
            movimiento.setIdentificacion("");
            // ssccOrigen is set only when the scanned origin container matched paletList, which
            // must happen before the article and destination steps can be reached.
            movimiento.setSsccOrg(ssccOrigen.getMatricula());
            movimiento.setSsccDest(contenedor);

            // A new list is built for each confirmation, so exactly one movement is sent per
            // delExpedicionLineas call.
            listaMovimiento = new ListaMovimiento();
            listaMovimiento.getLista().add(movimiento);

            FullScreenAlertDialog alerta = new FullScreenAlertDialog();
            alerta.showDialog(this, getString(R.string.info), getString(R.string.envio_datos_esta_seguro), FullScreenAlertDialog.TipoAdvertencia.INFO, FullScreenAlertDialog.TipoBotones.ACEPTAR_Y_CANCELAR);
            alerta.setOnSelectOption2(new FullScreenAlertDialog.SelectOption2() {
                @Override
                public void aceptar() {
                    try {
                        //Aceptamos
                        delExpedicionLineas(idExpedicion, listaMovimiento, ticket);
                        // The screen returns to the origin location step as soon as the call is
                        // issued, before the web service answers; the result is handled later in
                        // validarDelExpedicionLineas.
                        compruebaEstado(Estado.UBICACION_ORIGEN);
                        btnSiguiente.setVisibility(View.INVISIBLE);

                        estadoUbicacionOrigen = true;
                        estadoContenedorDestino = false;
                        // limpiarDatos writes into ssccOrigen, the Palet object taken from
                        // paletList, so it changes the list entry itself, not a copy.
                        limpiarDatos();

                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancelar() {

                }
            });

        }

        if (!msg.isEmpty()) {
            muestraMensaje(msg);
        }
    }

    /**
     * Nos devuelve los datos del WS
     *
     * @param method nombre del metodo.
     * @param result resultado de la consulta.
     */
    @Override
    public void onAsyncTaskReturn(String method, Object result) {
        // Dispatch key is the method name the Llamadas call reports back; each case casts result
        // to the response type of that call, so a mismatch throws ClassCastException.
        switch (method) {
            case "getTicket":
                // The ticket arrives asynchronously after cargarActivity; until this runs the
                // ticket field stays null and is passed as such to delExpedicionLineas.
                this.ticket = llamadas.validarTicket(result);
                break;

            case "getDatosExpedicionUbicacionPickingInverso":
                validarDatosExpedicionUbicacionPickingInverso((ExpedicionRespuesta) result);
                break;

            case "getDatosExpedicion":
                validarDatosExpedicion((ExpedicionRespuesta) result);
                break;

            case "getListaUbicacionesPickingInverso":
                validarListaUbicacionesPickingInverso((ListaUbicacionPickingInversoRespuesta) result);
                break;

            case "delExpedicionLineas":
                validarDelExpedicionLineas((Respuesta) result);
                break;

            case "getArticulos":
                validarArticulos((ArticulosResponse) result);
                break;

        }

    }


    /**
     * Get para obtener una consulta a la apk.
     *
     * @param ubicacionPI parametros que necesitamos para hacer la llamada.
     */
    private void getDatosExpedicionUbicacionPickingInverso(String ubicacionPI) {
        // One ProgressDialog is created on first use and reused afterwards, only its message
        // changes between calls.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.obteniendo_ubicaciones));
        } else {
            dialog.setMessage(getString(R.string.obteniendo_ubicaciones));
        }
        llamadas.getDatosExpedicionUbicacionPickingInverso(ubicacionPI, dialog);
    }

    /**
     * Get para obtener una consulta a la apk.
     *
     * @param idExpedicion parametros que necesitamos para hacer la llamada.
     */
    private void getDatosExpedicion(long idExpedicion) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.obteniendo_datos));
        } else {
            dialog.setMessage(getString(R.string.obteniendo_datos));
        }
        llamadas.getDatosExpedicion(idExpedicion, dialog);
    }

    /**
     * Get para obtener una consulta a la apk.
     *
     * @param idArticulo parametros que necesitamos para hacer la llamada.
     * @param cantidad   parametros que necesitamos para hacer la llamada.
     * @param actividad  parametros que necesitamos para hacer la llamada.
     */
    private void getListaUbicacionesPickingInverso(String idArticulo, Double cantidad, int actividad) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.obteniendo_datos));
        } else {
            dialog.setMessage(getString(R.string.obteniendo_datos));
        }
        llamadas.getListaUbicacionesPickingInverso(idArticulo, cantidad, actividad, dialog);
    }

    /**
     * Get para obtener una consulta a la apk.
     *
     * @param idExpedicion parametros que necesitamos para hacer la llamada.
     * @param lista        parametros que necesitamos para hacer la llamada.
     * @param ticket       parametros que necesitamos para hacer la llamada.
     */
    private void delExpedicionLineas(long idExpedicion, ListaMovimiento lista, String ticket) throws JsonProcessingException {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.moviendo_lineas_expedicion));
        } else {
            dialog.setMessage(getString(R.string.moviendo_lineas_expedicion));
        }
        llamadas.delExpedicionLineas(idExpedicion, lista, ticket, dialog);
    }

    /**
     * Get para obtener una consulta a la apk.
     *
     * @param codigoBarras parametros que necesitamos para hacer la llamada.
     */
    private void compruebaCodigoBarras(String codigoBarras) {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.consultando_codigo_barras));
        } else {
            dialog.setMessage(getString(R.string.consultando_codigo_barras));
        }

        String cb;
        // EAN-128 input goes through getCodigoBarrasArticuloEAN128 to get the article barcode; any
        // other input is sent as scanned.
        if (CodigoBarras.esEan128(codigoBarras)) {
            cb = CodigoBarras.getCodigoBarrasArticuloEAN128(this, codigoBarras);
        } else {
            cb = codigoBarras;
        }

        llamadas.articulos(cb, "3", dialog);
        clArticulos.setVisibility(View.VISIBLE);


    }

    private void validarDatosExpedicionUbicacionPickingInverso(ExpedicionRespuesta expedicionRespuesta) {
        if (expedicionRespuesta != null) {
            // An id of 1 in the response is treated as success throughout this class; any other id
            // shows the server message.
            if (expedicionRespuesta.getRespuesta().getId() == 1) {

                // Chains a second call: the expedition found for the location is then loaded in
                // full through getDatosExpedicion.
                idExpedicion = expedicionRespuesta.getDatos().getDatosExpedicion().getIdExpedicion();
                getDatosExpedicion(idExpedicion);

            } else {
                muestraMensaje(expedicionRespuesta.getRespuesta().getMensaje());
            }
        }
    }

    private void validarDatosExpedicion(ExpedicionRespuesta expedicionRespuesta) {
        String msg = "";
        if (expedicionRespuesta != null) {
            if (expedicionRespuesta.getRespuesta().getId() == 1) {

                paletList = expedicionRespuesta.getDatos().getServido();

                // An empty container list keeps the screen on the origin location step so another
                // location can be scanned.
                if (paletList.size() == 0) {
                    msg = getString(R.string.no_hay_contenedores_en_ubicacion);
                    compruebaEstado(Estado.UBICACION_ORIGEN);
                } else {
                    // The lot is first taken from the first line of the first container; it is
                    // replaced by the chosen container's lot when that container is read. Throws
                    // if that container has no lines.
                    lote = expedicionRespuesta.getDatos().getServido().get(0).getLineas().get(0).getLote().getCodigo();
                    listaContenedores();
                    compruebaEstado(Estado.CONTENEDOR_ORIGEN);
                }
            } else {
                msg = expedicionRespuesta.getRespuesta().getMensaje();
            }
        }

        if (!msg.isEmpty()) {
            muestraMensaje(msg);
        }


    }

    private void validarListaUbicacionesPickingInverso(ListaUbicacionPickingInversoRespuesta listaUbicacionPickingInversoRespuesta) {
        String msg = "";
        if (listaUbicacionPickingInversoRespuesta != null) {
            if (listaUbicacionPickingInversoRespuesta.getRespuesta().getId() == 1) {
                ubicacionList = listaUbicacionPickingInversoRespuesta.getLista();
                listaUbicaciones();
                // Switching to UBICACION_DESTINO happens only after the suggested destination
                // locations have arrived.
                compruebaEstado(Estado.UBICACION_DESTINO);

            } else {
                msg = listaUbicacionPickingInversoRespuesta.getRespuesta().getMensaje();
            }
        } else {
            msg = getString(R.string.error_obtener_ubicacion);
        }

        if (!msg.isEmpty()) {
            muestraMensaje(msg);
        }


    }

    private void validarDelExpedicionLineas(Respuesta respuesta) {
        String msg = "";
        if (respuesta != null) {
            if (respuesta.getId() == 1) {
                Comun.sonidoCorrecto(this);

            } else {
                msg = respuesta.getMensaje();
            }
        } else {
            msg = getString(R.string.error_transaccion_datos);
            Comun.sonidoError(this);
        }

        if (!msg.isEmpty()) {
            muestraMensaje(msg);
        }


    }

    private void validarArticulos(ArticulosResponse articulosResponse) {
        if (articulosResponse != null) {
            if (articulosResponse.getRespuesta().getId() == 1) {
                // Only the first article of the response is used; its code becomes idArticulo for
                // the movement.
                idArticulo = articulosResponse.getArticulo().get(0).getCodigo();
                tvDescipcion.setText(articulosResponse.getArticulo().get(0).getDescripcion());
                tvCodBarras.setText(articulosResponse.getArticulo().get(0).getCodigoBarras());
                tvReferencia.setText(articulosResponse.getArticulo().get(0).getReferencia());

                // Each successful article read adds one to the proposed quantity, so scanning the
                // same article three times shows 3.0. A negative value is reset to 0 instead.
                if (cantidad >= 0) {
                    cantidad = cantidad + 1;
                } else {
                    cantidad = 0;
                }
                // The shown quantity is only a suggestion; validaImputs reads whatever is in the
                // field when Siguiente is pressed.
                etCantidad.setText(String.valueOf(cantidad));
                btnSiguiente.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Rellena el recycler con los contenedores obtenidos.
     */
    private void listaContenedores() {
        rvContenedores.setLayoutManager(new LinearLayoutManager(this));
        contenedoresAdapter = new MovimientoArticulosContenedoresPickingInversoRecyclerAdapter(paletList);
        rvContenedores.setAdapter(contenedoresAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // A new divider is added every time the list is filled, so repeated loads stack
        // decorations on the same RecyclerView.
        rvContenedores.addItemDecoration(dividerItemDecoration);
        contenedoresAdapter.notifyDataSetChanged();
    }

    /**
     * Rellena el recycler con las ubicaciones obtenidas.
     */
    private void listaUbicaciones() {
        rvUbicaciones.setLayoutManager(new LinearLayoutManager(this));
        ubicacionesAdapter = new MovimientoArticulosUbicacionesPickingInversoRecyclerAdapter(ubicacionList);
        rvUbicaciones.setAdapter(ubicacionesAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvUbicaciones.addItemDecoration(dividerItemDecoration);
        ubicacionesAdapter.notifyDataSetChanged();
    }


    /**
     * Inicia el scanner.
     *
     * @param volver valor que se pasa a setDestroyBarcodes.
     */
    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        // The receiver is only created here; registration is left to the parent activity through
        // scanReceiver.
        scanReceiver = new ScannerResultReceiver();
    }

    // Recibo de datos de la PDA
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only broadcasts with the SCANRESULT action are handled; the scanned text comes in
            // the "value" extra.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                //received the data from our broadcast
                String valor = intent.getStringExtra("value");

                if (valor != null) {
                    if (!valor.isEmpty()) {
                        leer(valor);
                        // On device models where isControlEAN holds, the manual input box is
                        // cleared after each scan.
                        if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                            limpiarInputs();
                        }
                    } else {
                        // An empty value with enter equal to "1" means the scanner reported an
                        // Enter press rather than a code.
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

    /**
     * Ya se ha pulsado el ENTER en el teclado
     */
    private void pulsarEnter() {
        // Enter only submits the manual text when the input box has focus.
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Limpia los textsbox.
     */
    private void limpiarInputs() {
        this.txtConsulta.setText("");
    }


    /**
     * Valida los imputs
     */
    private void validaImputs() {
        String msg = "";
        // ParseDouble returns -1 for text that is not a number and 0 for empty text, so both fall
        // into the invalid quantity branch below.
        double cantidad = ParseDouble(etCantidad.getText().toString());
        // The typed quantity is kept even when invalid; only a value above zero triggers the
        // destination location lookup.
        cantidadIntroducida = cantidad;
        if (cantidad <= 0) {
            msg = getString(R.string.cantidad_no_valida);
        } else {
            // The value 1 is passed as the actividad parameter of the lookup.
            getListaUbicacionesPickingInverso(idArticulo, cantidad, 1);
            // This flag is set before the lookup returns, so the next scan can already be read as
            // the destination location.
            estadoUbicacionDestino  =true;
        }

        if(!msg.isEmpty()) {
            muestraMensaje(msg);
        }
    }

    /**
     * Limpiamos los datos de la actividad.
     */
    private void limpiarDatos() {
        tvDescipcion.setText("");
        tvCodBarras.setText("");
        tvReferencia.setText("");
        etCantidad.setText("");
        cantidadIntroducida = 0;
        ubicacionOrigen = "";
        ubicacionDestino = "";
        idArticulo = "";
        ssccOrigen.setMatricula("");
        cantidad = 0;
    }

    /**
     * Miramos que el palet exista en la lista
     *
     * @param sccOrigen pasa el ssc a verificar.
     */
    private Palet encontrarMatriculaLista(String sccOrigen) {
        Palet palet = new Palet();
        palet.setMatricula(sccOrigen);
        // indexOf relies on Palet.equals; the search finds a container only if equality is decided
        // by matricula, since that is the only field set on the probe.
        int index = paletList.indexOf(palet);
        if (index != -1)
            return paletList.get(index);
        else
            return null;
    }

    /**
     * Pasa un texto a double. Devuelve -1 si falla el casting, 0 si el texto está vacío.
     *
     * @param texto - El texto a pasar a número.
     * @return Devuelve el Double si todo es correcto.
     */
    private double ParseDouble(String texto) {
        double numero;

        // Examples: "" gives 0, "abc" gives -1, "2.5" gives 2.5. Parsing uses Double.parseDouble,
        // so a comma decimal separator counts as not a number.
        if (texto != null && texto.length() > 0) {
            try {
                numero = Double.parseDouble(texto);
            } catch (Exception ex) {
                // No es un numero.
                numero = -1;
            }
        } else {
            // Todavía no ha escrito nada.
            numero = 0;
        }

        return numero;
    }

    /**
     * Lanza un mensaje basico avisando del error
     *
     * @param msg mensaje que queremos que muestre la ventana de texto.
     */
    private void muestraMensaje(String msg) {
        FullScreenAlertDialog alerta = new FullScreenAlertDialog();
        // Every message shown here uses the error title and error style, including server
        // messages.
        alerta.showDialogAceptar(this, getString(R.string.error), msg, FullScreenAlertDialog.TipoAdvertencia.ERROR);
    }

}/* Final de la clase. */
