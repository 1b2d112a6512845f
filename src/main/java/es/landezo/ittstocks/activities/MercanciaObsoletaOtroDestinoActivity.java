/*
 * Moves goods from an origin container, linked to an order, to another destination container
 * scanned or typed by the operator. The origin SSCC, order series and order number arrive as
 * intent extras and are shown on screen. Each reading is first looked up remotely through
 * CodigoContenedores and then checked locally; only a container that passes every check is kept in
 * paletDestino. Pressing Mover sends the origin, the order and the destination's matricula through
 * Llamadas. Both remote results return to onAsyncTaskReturn, which routes them by call name, and a
 * single progress dialog is shared by both calls.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.CodigoContenedores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

/**
 * <h1>MercanciaObsoletaOtroDestinoActivity.java</h1>
 * <p>
 * Clase para el movimiento de un contenedor a otro
 * </p>
 */
public class MercanciaObsoletaOtroDestinoActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, CodigoContenedores.CodigoContenedoresListener
{
    //region Variables Globales
    private boolean volver;
    /**
     * Empty when the extra is missing; every scanned code is compared with it so the destination
     * can never be the origin container.
     */
    private String ssccOrigen;
    private String seriePedido;
    private long numeroPedido;

    private TextView lblSsccOrigen;
    private TextView lblPedido;
    private TextView lblSsccDestino;

    private Button btnMover;

    /**
     * Stays null until comprobarContenedor accepts a container and is reset by each new reading,
     * so Mover only acts on the last accepted container.
     */
    private Palet paletDestino;
    private Llamadas llamadas;
    private CodigoContenedores codigoContenedores;
    /**
     * Created on first use and then reused with a new message for the lookup and the move;
     * dismissed in onDestroy if still showing.
     */
    private ProgressDialog dialog;
    //endregion

    //region Metodos Ciclo de vida PDA
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mercancia_obsoleta_otro_destino);
        Comun.orientacionPantalla(Comun.modeloId, this);

        //Cargo el modulo de scanner
        if(Comun.cargarCreate(this))
        {
            // Views, listeners and the scanner are only set up when Comun.cargarCreate returns
            // true; otherwise the screen has no button handlers.
            loadActivity();
            btnConsulta.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    leer(txtConsulta.getText().toString());
                }
            });
            btnMover.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    moverContenedorOtroDestino();
                }
            });
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving the activity that owns
        // it.
        dismissDialogs();
    }
    //endregion

    //region Métodos de la actividad
    private void loadActivity()
    {
        //Se generan los objetos
        llamadas = new Llamadas(this, this);
        // Both helpers share this Llamadas instance, whose listener is this activity, so getPalet
        // results come back through onAsyncTaskReturn before CodigoContenedores can finish
        // validating them.
        codigoContenedores = new CodigoContenedores(this, llamadas, this);

        Bundle extra = getIntent().getExtras();
        if(extra != null)
        {
            volver = extra.getBoolean("volver");
            // A missing string extra becomes "", so later equals calls and the labels never
            // receive null.
            ssccOrigen = (extra.getString("ssccOrigen") != null ? extra.getString("ssccOrigen") : "");
            seriePedido = (extra.getString("seriePedido") != null ? extra.getString("seriePedido") : "");
            numeroPedido = extra.getLong("numeroPedido");

            //Mapeo de controles
            lblSsccOrigen = findViewById(R.id.lblSsccOrigenValue);
            lblPedido = findViewById(R.id.lblPedidoValue);
            lblSsccDestino = findViewById(R.id.lblSsccDestinoValue);

            btnMover = findViewById(R.id.btnMover);

            lblSsccOrigen.setText(ssccOrigen);
            // For series "A" and number 15 the label shows "A 15"; a missing series gives " 15".
            lblPedido.setText((seriePedido + " " + numeroPedido));
        }

        // Runs whether or not extras were present; without extras volver keeps its default of
        // false.
        initScanner(volver);
    }

    private void initScanner(boolean volver)
    {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    private void leer(final String valor)
    {
        // Posts the reading to the UI thread, because the broadcast receiver and the click handler
        // both reach confirmarLectura, which changes views.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                confirmarLectura(valor);
            }
        });
    }

    private void limpiarInputs()
    {
        txtConsulta.setText("");
    }

    private void pulsarEnter()
    {
        // An Enter signal from the scanner only counts when the input field has focus, and then it
        // reads whatever the field holds.
        if(txtConsulta.isFocused())
        {
            //Controlamos las opciones. Si tenemos el modulo del scanner abierto, llamamos al metodo leer
            leer(txtConsulta.getText().toString());
        }
    }

    private void confirmarLectura(String barcode)
    {
        String msg = "";

        //Si estamos buscando un contenedor
        clear();
        // The previous destination has already been cleared, so a rejected or unreadable code
        // leaves no destination selected; an empty result from leerContenedor ends the reading
        // with no message.
        String codigo = CodigoBarras.leerContenedor(this, barcode);
        if(!codigo.isEmpty())
        {
            if(ssccOrigen.equals(codigo))
            {
                msg = getString(R.string.destino_no_igual_origen);
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, msg);
            }
            else
            {
                // The lookup is asynchronous; its answer arrives later through
                // onConsultarContenedor.
                llamadaGetPalet(codigo);

                //Oculto el teclado
                View view = getCurrentFocus();
                Comun.hideTeclado(view, this);
            }
        }
    }

    private void clear()
    {
        paletDestino = null;
        lblSsccDestino.setText("");
    }

    private void llamadaGetPalet(String sscc)
    {
        //Mensaje espera
        String mensaje = getString(R.string.comprobando_contenedor);

        //Configuro la clase necesaria para el dialog
        if(dialog == null)
        {
            dialog = Comun.rellenaDialog(this, dialog, mensaje);
        }
        else
        {
            dialog.setMessage(mensaje);
        }

        codigoContenedores.consultarSSCC(sscc, true, false, dialog);
    }

    @Override
    public void onConsultarContenedor(Palet palet)
    {
        // Called by CodigoContenedores once it has validated a getPalet result.
        comprobarContenedor(palet);
    }

    private void comprobarContenedor(Palet palet)
    {
        // Checks run in a fixed order and only the first failure is reported; for example, a
        // blocked container shows contenedor_bloqueado even if it also belongs to another centre.
        String msg = "";

        //Comprobamos que existe el palet
        if(palet != null)
        {
            //Comprobamos que no este bloqueado
            if(palet.getBloqueado() == 0)
            {
                //Se controla que NO sea un contenedor de solo expedicion
                if(palet.getDatos().getIdExpedicion() == 0)
                {
                    //El contenedor debe ser de la tienda del operario
                    if(Comun.datos.getUsuario().getIdCentro() == palet.getIdCentro())
                    {
                        //Para poder mover el palet de expedicion a otro destino, la mercancia NO debe estar asignada a ningun pedido
                        if((palet.getSeriePedido() == null || palet.getSeriePedido().isEmpty()) &&
                           palet.getNumeroPedido() == 0)
                        {
                            // The only place paletDestino is assigned, reached only when the
                            // container exists, has bloqueado equal to 0, an expedition id of 0,
                            // the user's centre and no order series or number.
                            paletDestino = palet;
                            lblSsccDestino.setText(palet.getMatricula());
                        }
                        else
                        {
                            msg = getString(R.string.contenedor_reservado);
                        }
                    }
                    else
                    {
                        msg = getString(R.string.contenedor_no_pertenece_centro_usuario);
                    }
                }
                else
                {
                    //El sistema no permite mover mercancia de o hacia un contenedor de expedicion
                    msg = getString(R.string.contenedor_es_de_expedicion);
                }
            }
            else
            {
                msg = getString(R.string.contenedor_bloqueado);
            }
        }
        else
        {
            msg = getString(R.string.contenedor_incorrecto);
        }

        // Every rejection above ends here with an error sound and the error screen.
        if(!msg.isEmpty())
        {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    /**
     * Handles the move result: a Respuesta with id 1 closes the activity, any other id shows the
     * server's message, and null shows a generic error.
     */
    private void validarMoverOtroDestino(Object parametro)
    {
        String msg = "";

        if(parametro != null)
        {
            // The move call is expected to return a Respuesta, so this cast relies on the llamada
            // name routed in onAsyncTaskReturn.
            Respuesta respuesta = (Respuesta)parametro;

            //Si tenemos codigo 1, es que se ha realizado correctamente
            if(respuesta.getId() == 1)
            {
                Comun.sonidoCorrecto(this);
                finish();
            }
            else
            {
                msg = respuesta.getMensaje();
            }
        }
        else
        {
            msg = getString(R.string.error_cargar_contenedores);
        }

        if(!msg.isEmpty())
        {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    private void moverContenedorOtroDestino()
    {
        boolean cumple = true;

        // Mover needs an accepted destination with a non-empty matricula; otherwise the operator
        // is asked to confirm the destination SSCC.
        if(paletDestino != null && !paletDestino.getMatricula().isEmpty())
        {
            //Mensaje espera
            String mensaje = getString(R.string.moviendo_palets);

            //Configuro la clase necesaria para el dialog
            if(dialog == null)
            {
                dialog = Comun.rellenaDialog(this, dialog, mensaje);
            }
            else
            {
                dialog.setMessage(mensaje);
            }

            // Sends the origin SSCC, the order and the destination's matricula; the answer arrives
            // in onAsyncTaskReturn under the name setLiberarMercanciaReservadaObsoleta.
            llamadas.setLiberarMercanciaReservadaObsoleta(ssccOrigen, seriePedido, numeroPedido, null, null, 0.0, paletDestino.getMatricula(), null, 3, dialog);
        }
        else
        {
            cumple = false;
        }

        if(!cumple)
        {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.confirme_sscc_destino));
        }
    }

    private void dismissDialogs()
    {
        if(dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
    //endregion

    //region Metodos Listener
    @Override
    public void onAsyncTaskReturn(String llamada, Object parametro)
    {
        // Routes results by the name of the call that produced them; unknown names are ignored.
        switch(llamada)
        {
            case "getPalet":
                // The raw palet result goes back to CodigoContenedores, which validates it and
                // then calls onConsultarContenedor.
                codigoContenedores.validarSSCC(parametro);
                break;
            case "setLiberarMercanciaReservadaObsoleta":
                validarMoverOtroDestino(parametro);
                break;
            default:
                break;
        }
    }
    //endregion

    //region Clases
    private class ScannerResultReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only the SCANRESULT broadcast is handled; any other action, or a null action, is
            // ignored.
            if(intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT"))
            {
                String valor = intent.getStringExtra("value");
                if(valor != null && !valor.isEmpty())
                {
                    leer(valor);

                    //Limpio los campos
                    if(ModeloPDA.isControlEAN(Comun.modeloId))
                    {
                        // On models where ModeloPDA.isControlEAN is true the input is emptied
                        // after each scan so the next one starts clean.
                        limpiarInputs();
                    }
                }
                else
                {
                    //Comprobamos si tenemos habilidato el enter en la Scan
                    String enter = intent.getStringExtra("enter");
                    // An empty value with the enter extra set to "1" is treated as an Enter key
                    // press on the input field.
                    if(enter != null)
                    {
                        if(enter.equals("1"))
                        {
                            pulsarEnter();
                        }
                    }
                }
            }
        }
    }
    //endregion
}
