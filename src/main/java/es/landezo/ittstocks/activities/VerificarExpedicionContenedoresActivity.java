/*
 * Verifies a shipment container by container and then processes it. The shipment comes either from
 * the intent extras or from a scanned container whose pallet data carries the shipment, order and
 * load ids; validarPalet then loads the container list. Each container, tapped or scanned, opens
 * the lines screen with CONTENEDOR_VERIFICADO_REQ. A RESULT_OK carrying its sscc marks that
 * container as verified. terminar sends verificarProcesarExpedicion with the current ticket only
 * when every container has verificado equal to 1. A fresh ticket is requested at start and after
 * every processing reply.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.VerificarExpedicionContenedoresAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ListaContenedorExpedicionRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Verificación de una expedición por contenedores: un contenedor leído identifica la expedición
 * (o llega en los extras), cada contenedor de la lista se verifica en la pantalla de líneas y el
 * botón terminar procesa la expedición cuando todos están verificados.
 */
public class VerificarExpedicionContenedoresActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeAtrasFragment.AtrasListener {

    /**
     * The request code matched in onActivityResult; results with any other code are ignored.
     */
    private final int CONTENEDOR_VERIFICADO_REQ = 10;

    private TextView lblConfirme;
    private TextView lblPedido;
    private TextView lblTercero;
    private TextView lblObservaciones;
    private LinearLayout lytTercero;
    private ListView lv;
    private Button btnTerminar;

    private Llamadas llamadas;
    private ProgressDialog dialog;
    /**
     * Null until the first getTicket reply, and passed to processing exactly as received.
     */
    private String ticket;

    private List<ContenedorExpedicion> contenedores;
    private VerificarExpedicionContenedoresAdapter adapter;

    private long idPedidoSalida;
    private long idCarga;
    /**
     * Together with idPedidoSalida and idCarga this identifies the shipment, and a value above
     * zero means one is loaded. All three start from the extras, are overwritten by validarPalet
     * and are zeroed by clear.
     */
    private long idExpedicion;
    /**
     * Passed on to the lines screen, and chooses between the automatic and manual task constants
     * when task details are logged.
     */
    private boolean automatica;
    /**
     * True when the screen is opened to return a result. Processing then finishes with RESULT_OK,
     * and the task is neither started nor closed here.
     */
    private boolean volver;

    private Estado mEstado;

    private enum Estado {
        EXPEDICION, CONTENEDOR
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificar_expedicion_contenedores);

        Comun.orientacionPantalla(Comun.modeloId, this);

        if (!Comun.cargarCreate(this))
            return;

        loadActivity();

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
            }
        });

        btnTerminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                terminar();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the lines screen for that container whether or not it is already verified.
                goLineas(contenedores.get(position));
            }
        });
    }

    private void loadActivity() {
        llamadas = new Llamadas(this, this);

        lblConfirme = findViewById(R.id.lblVerificarExpedicionContenedoresConfirme);
        lblPedido = findViewById(R.id.lblVerificarExpedicionContenedoresPedido);
        lblTercero = findViewById(R.id.lblVerificarExpedicionContenedoresTercero);
        lblObservaciones = findViewById(R.id.lblVerificarExpedicionContenedoresObservaciones);
        lytTercero = findViewById(R.id.lytVerificarExpedicionContenedoresTercero);
        lv = findViewById(R.id.lvVerificarExpedicionContenedores);
        btnTerminar = findViewById(R.id.btnVerificarExpedicionContenedoresTerminar);

        contenedores = new ArrayList<>();
        adapter = new VerificarExpedicionContenedoresAdapter(this, contenedores);
        lv.setAdapter(adapter);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idPedidoSalida = extras.getLong("idPedidoSalida");
            idCarga = extras.getLong("idCarga");
            idExpedicion = extras.getLong("idExpedicion");
            automatica = extras.getBoolean("automatica");
            volver = extras.getBoolean("volver");

            lblPedido.setText(extras.getString("pedido") != null ? extras.getString("pedido") : "");
            lblTercero.setText(extras.getString("tercero") != null ? extras.getString("tercero") : "");
            lblObservaciones.setText(extras.getString("observaciones") != null ? extras.getString("observaciones") : "");
        }

        // The third-party block is hidden when the global ocultarDatosTercero flag is set.
        lytTercero.setVisibility(Comun.ocultarDatosTercero ? View.GONE : View.VISIBLE);

        // volver is passed as the destroyBarcodes flag.
        initScanner(volver);

        // Con la expedición en los extras no hace falta leer un contenedor para identificarla.
        if (idExpedicion > 0) {
            setEstado(Estado.CONTENEDOR);
            cargarContenedores();
        } else {
            setEstado(Estado.EXPEDICION);
        }

        // Desde una tarea de verificación la tarea ya la lleva la pantalla que llama.
        if (!volver)
            Comun.inicioTarea(this, Comun.VERIFICACION_PEDIDO_SALIDA_PDA);

        // The ticket is requested at start so that terminar can use it once every container has
        // been verified.
        llamadas.ticket();
    }

    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String codigo = intent.getStringExtra("value");
                if (codigo != null && !codigo.isEmpty()) {
                    leer(codigo);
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
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    private void leer(final String lectura) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(lectura);
            }
        });
    }

    private void setEstado(Estado estado) {
        mEstado = estado;
        lblConfirme.setText(getString(estado == Estado.EXPEDICION ? R.string.confirme_expedicion : R.string.lea_contenedor));
    }

    private void confirmarLectura(String lectura) {
        // Both states expect a container code. An empty result is ignored, apart from hiding the
        // keyboard.
        String sscc = CodigoBarras.leerContenedor(this, lectura);

        if (!sscc.isEmpty()) {
            if (mEstado == Estado.EXPEDICION) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_informacion));
                // In EXPEDICION the code only identifies the shipment: it is looked up as a pallet
                // and validarPalet does the rest.
                llamadas.palet(sscc, true, false, dialog);
            } else {
                // A code not in the loaded list is rejected, which also covers reads made before
                // the list arrives.
                ContenedorExpedicion c = buscarContenedor(sscc);
                if (c != null) {
                    goLineas(c);
                } else {
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor_perteneciente_expedicion));
                }
            }
        }

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private ContenedorExpedicion buscarContenedor(String sscc) {
        for (ContenedorExpedicion c : contenedores) {
            // The match ignores case, and entries with a null code are skipped.
            if (c.getSscc() != null && c.getSscc().equalsIgnoreCase(sscc))
                return c;
        }
        return null;
    }

    private void cargarContenedores() {
        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedores));
        llamadas.contenedoresExpedicion(idPedidoSalida, idCarga, idExpedicion, 0, dialog);
    }

    private void goLineas(ContenedorExpedicion contenedor) {
        // All shipment ids and the automatica flag go to the lines screen. onActivityResult
        // expects the result to carry the same sscc back.
        Pantallas.goVerificarExpedicionLineas(this, contenedor.getSscc(), idPedidoSalida, idCarga, idExpedicion, automatica, CONTENEDOR_VERIFICADO_REQ);
    }

    private void terminar() {
        // The checks run in order: no shipment or an empty list, then any container whose
        // verificado is not 1. Either one stops before the request is sent.
        if (idExpedicion <= 0 || contenedores.isEmpty()) {
            Comun.sonidoError(this);
            Toast.makeText(getApplicationContext(), R.string.lea_expedicion_desea_verificar, Toast.LENGTH_LONG).show();
            return;
        }

        for (ContenedorExpedicion c : contenedores) {
            if (c.getVerificado() != 1) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.verifique_todos_los_contenedores));
                return;
            }
        }

        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.verificando_expedicion));
        // Only idPedidoSalida, idCarga and the ticket are sent; idExpedicion is not part of this
        // call.
        llamadas.verificarProcesarExpedicion(idPedidoSalida, idCarga, ticket, dialog);
    }

    private void validarPalet(Object resultado) {
        String msg = "";
        PaletsRespuesta r = (PaletsRespuesta) resultado;

        if (r != null && r.getRespuesta() != null) {
            if (r.getRespuesta().getId() == 1) {
                // Only the first pallet in the reply is used.
                Palet p = (r.getPalets() != null && !r.getPalets().isEmpty()) ? r.getPalets().get(0) : null;
                if (p == null || p.getDatos() == null) {
                    msg = getString(R.string.contenedor_no_existe);
                } else if (p.getDatos().getIdExpedicion() <= 0) {
                    msg = getString(R.string.lea_contenedor_perteneciente_expedicion);
                } else {
                    idExpedicion = p.getDatos().getIdExpedicion();
                    idPedidoSalida = p.getDatos().getIdPedidoSalida();
                    idCarga = p.getDatos().getIdCarga();
                    lblPedido.setText(p.getDatos().getSerie() + " " + p.getDatos().getNumero());
                    lblTercero.setText(p.getDatos().getNombreTercero());

                    // The state changes before the list arrives. Container reads made in between
                    // find nothing until validarContenedores fills the list.
                    setEstado(Estado.CONTENEDOR);
                    cargarContenedores();
                }
            } else {
                msg = r.getRespuesta().getMensaje();
            }
        } else {
            msg = getString(R.string.error_obtener_informacion_expedicion);
        }

        if (!msg.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    private void validarContenedores(Object resultado) {
        String msg = "";
        ListaContenedorExpedicionRespuesta r = (ListaContenedorExpedicionRespuesta) resultado;

        if (r != null && r.getRespuesta() != null) {
            if (r.getRespuesta().getId() == 1) {
                // The list is rebuilt in place because the adapter holds this same instance. This
                // also replaces any locally marked verified flags with the server's values.
                contenedores.clear();
                if (r.getLista() != null)
                    contenedores.addAll(r.getLista());
                adapter.notifyDataSetChanged();

                // An empty shipment is an error. Otherwise a task detail is logged for the
                // shipment, using the automatic constant when automatica is set.
                if (contenedores.isEmpty())
                    msg = getString(R.string.sin_contenedores);
                else
                    Comun.inicioTareaDetalle(this, automatica ? Comun.VERIFICACION_PEDIDO_SALIDA_PDA_AUTOMATICA : Comun.VERIFICACION_PEDIDO_SALIDA_PDA, 16L, idExpedicion, "");
            } else {
                msg = r.getRespuesta().getMensaje();
            }
        } else {
            msg = getString(R.string.error_cargar_contenedores);
        }

        if (!msg.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    private void validarVerificacion(Object resultado) {
        Respuesta r = (Respuesta) resultado;
        // Cada procesado gasta el ticket, se pide otro para el siguiente.
        llamadas.ticket();

        if (r != null && r.getId() == 1) {
            Comun.sonidoCorrecto(this);
            Toast.makeText(getApplicationContext(), R.string.expedicion_verificada_correctamente, Toast.LENGTH_LONG).show();

            // With volver the caller gets RESULT_OK; otherwise the screen resets for the next
            // shipment.
            if (volver) {
                setResult(RESULT_OK);
                finish();
            } else {
                clear();
            }
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, r != null ? r.getMensaje() : getString(R.string.error_verificar_expedicion));
        }
    }

    private void clear() {
        // The task detail is logged before the ids are zeroed, so it still carries the finished
        // shipment's id.
        Comun.inicioTareaDetalle(this, automatica ? Comun.VERIFICACION_PEDIDO_SALIDA_PDA_AUTOMATICA : Comun.VERIFICACION_PEDIDO_SALIDA_PDA, 17L, idExpedicion, "");

        idExpedicion = 0;
        idPedidoSalida = 0;
        idCarga = 0;
        contenedores.clear();
        adapter.notifyDataSetChanged();

        lblPedido.setText("");
        lblTercero.setText("");
        lblObservaciones.setText("");

        // Back in EXPEDICION, the next read must identify a new shipment.
        setEstado(Estado.EXPEDICION);
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object resultado) {
        switch (metodo) {
            case "getTicket":
                // Whatever validarTicket returns replaces the ticket.
                ticket = llamadas.validarTicket(resultado);
                break;
            case "getPalet":
                validarPalet(resultado);
                break;
            case "getContenedoresExpedicion":
                validarContenedores(resultado);
                break;
            case "verificarProcesarExpedicion":
                validarVerificacion(resultado);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK with data marks a container. The sscc extra must match a code in the
        // list, otherwise nothing changes. The flag lives on the list item, so it is lost if the
        // list reloads.
        if (requestCode == CONTENEDOR_VERIFICADO_REQ && resultCode == RESULT_OK && data != null) {
            ContenedorExpedicion c = buscarContenedor(data.getStringExtra("sscc"));
            if (c != null) {
                c.setVerificado(1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAtras() {
        // Discards the loaded shipment and returns to EXPEDICION instead of leaving the screen.
        clear();
    }

    @Override
    public void onBackPressed() {
        // Sin volver, con una expedición cargada se pregunta antes de descartarla.
        if (mEstado == Estado.CONTENEDOR && !volver) {
            Comun.goAtras(this, getString(R.string.desea_borrar_datos_expedicion));
        } else {
            // The task is closed here only when this screen started it, that is without volver,
            // and only if one is open.
            if (!volver && Comun.tarea != null)
                Comun.cerrarTarea(this, Comun.tarea.getIdTarea());
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing at destruction would leak its window, so it is dismissed here.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
