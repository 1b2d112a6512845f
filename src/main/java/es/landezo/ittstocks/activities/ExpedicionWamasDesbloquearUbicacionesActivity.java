/*
 * Shows a warehouse location that the user scans or types and lets them unlock it on the server.
 * Input goes through leer and confirmarLectura to llamadaGetHueco, and every server reply comes
 * back in onAsyncTaskReturn, which picks the validar method by task name. validarGetHueco accepts
 * only type-6 locations and stores the result in hLeido, which later drives the unlock
 * confirmation dialogs. A ticket is fetched when the screen loads and fetched again after each
 * handled unlock reply. The unlock call sends that ticket, and a server reply with id 2 asks the
 * user to confirm a second time.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.DatosPalet;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class ExpedicionWamasDesbloquearUbicacionesActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener {

    /**
     * Issues the server calls; their results come back through onAsyncTaskReturn under the names
     * getTicket, getHueco and wamasDesbloquearUbicacion.
     */
    private Llamadas llamadas;

    private TextView lblUbicacion, lblPedido, lblExpedicion, lblCliente, lblFecha, lblNumeroPalets;
    private Button btnDesbloquear;
    private ListView lvPalets;
    private ContenedoresAdapter adapter;

    private ProgressDialog dialog;

    /**
     * Last accepted location. It stays null until a type-6 reply arrives, and it is reset by
     * clear() or by a reply of another type. The unlock button and onActivityResult read its code.
     */
    private Hueco hLeido  = null;
    /**
     * SSCC list behind the adapter. It is created once and then cleared and refilled in place, so
     * the adapter built on the first refresh keeps pointing at the same list.
     */
    private List<String> palets;

    /**
     * Set by validarTicket to Comun.idPDA followed by the server message, and passed on every
     * unlock call.
     */
    private String ticket;

    /**
     * Request codes that tell the first unlock confirmation apart from the second one, which is
     * asked when the location still holds containers.
     */
    private final int CONFIRMAR_REQ = 1000;
    private final int DESBLOQUEAR_PALET_REQ = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expedicion_wamas_desbloquear_ubicaciones);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // When cargarCreate fails, onCreate returns before loadActivity, so no views are bound and
        // no listeners are set.
        if (!Comun.cargarCreate(this)) {
            return;
        }

        loadActivity();

        btnConsulta.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
            }
        });

        // The yes/no dialog opens only when a location is loaded. Its answer arrives in
        // onActivityResult under CONFIRMAR_REQ.
        btnDesbloquear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hLeido != null) {
                    Pantallas.goMostrarMensajeError(ExpedicionWamasDesbloquearUbicacionesActivity.this, getString(R.string.desea_desbloquear_ubicacion), new String[] { getString(R.string.si), getString(R.string.no)}, CONFIRMAR_REQ);
                } else {
                    Pantallas.goMostrarMensajeError(ExpedicionWamasDesbloquearUbicacionesActivity.this, getString(R.string.lea_ubicacion));
                }

            }
        });

        lvPalets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are the SSCC strings held in palets.
                selectPalet((String) parent.getAdapter().getItem(position));
            }
        });
    }

    private void loadActivity() {

        llamadas = new Llamadas(this, this);

        lblUbicacion = (TextView) findViewById(R.id.lblExpedicionWamasDesbloquearUbicacion);
        lblPedido = (TextView) findViewById(R.id.lblExpedicionWamasDesbloquearPedido);
        lblExpedicion = (TextView) findViewById(R.id.lblExpedicionWamasDesbloquearExpedicion);
        lblCliente = (TextView) findViewById(R.id.lblExpedicionWamasDesbloquearCliente);
        lblFecha = (TextView) findViewById(R.id.lblExpedicionWamasDesbloquearFecha);
        lblNumeroPalets = (TextView) findViewById(R.id.lblExpedicionWamasDesbloquearNumeroPalets);

        btnDesbloquear = (Button) findViewById(R.id.btnExpedicionWamasDesbloquearDesbloquear);

        lvPalets = (ListView) findViewById(R.id.lvExpedicionWamasDesbloquearPalets);

        // The ticket is requested on load so that one is ready before the first unlock.
        llamadaTicket();
        initScanner(true);
    }

    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Button presses and scanner broadcasts both pass through here, and validation always runs on
     * the UI thread.
     */
    private void leer(final String codigo) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                confirmarLectura(codigo);
            }
        });
    }

    /**
     * Only location barcodes are accepted. When the standard form of the code comes out empty, the
     * error sound plays without a message and no server call is made.
     */
    private void confirmarLectura(String codigo) {

        if (CodigoBarras.esHueco(codigo)) {
            codigo = CodigoBarras.getHuecoStandard(codigo);

            if (codigo.isEmpty()) {
                Comun.sonidoError(this);
                return;
            }

            llamadaGetHueco(codigo);

        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_una_ubicacion));
        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {

        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    /**
     * Runs after a successful unlock, so the next unlock needs a new location read.
     */
    private void clear() {

        lblPedido.setText("");
        lblExpedicion.setText("");
        lblCliente.setText("");
        lblUbicacion.setText("");
        limpiarListaSSCC();
        refrescarListaSSCC();

        hLeido = null;
    }

    /**
     * Reuses the existing list when there is one, so the adapter does not lose its data source.
     */
    private void limpiarListaSSCC() {
        if (palets == null) {
            palets = new ArrayList<String>();
        } else {
            palets.clear();
        }
    }

    /**
     * Needs hLeido and palets to be non-null. validarGetHueco calls it only after limpiarListaSSCC
     * and only when the location has pallets.
     */
    private void llenarListasSSCC() {
        for (DatosPalet datosPalet : hLeido.getPalets()) {
            palets.add(datosPalet.getSscc());
        }
    }

    /**
     * The first call creates the adapter on palets and later calls only notify it. The count label
     * shows the size, so three SSCCs give "3 " plus the contenedor_es text.
     */
    private void refrescarListaSSCC() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ContenedoresAdapter(getApplicationContext(), palets);
            lvPalets.setAdapter(adapter);
        }

        if (palets != null) {
            lblNumeroPalets.setText(palets.size() + " " + getString(R.string.contenedor_es));
        }
    }

    /**
     * Null or empty SSCCs are ignored. Any other SSCC opens the pallet query screen for it.
     */
    private void selectPalet(String sscc) {
        if (sscc != null && !sscc.isEmpty()) {
            Pantallas.goConsultaPalets(this, true, sscc, true);
        }
    }

    private void llamadaTicket() {

        // One progress dialog is shared by all three calls. It is created on first use and after
        // that only its message changes.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_ticket));
        } else {
            dialog.setMessage(getString(R.string.cargando_ticket));
        }

        llamadas.ticket(dialog);
    }

    private void llamadaGetHueco(String codigo) {

        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.comprobando_ubicacion));
        } else {
            dialog.setMessage(getString(R.string.comprobando_ubicacion));
        }

        llamadas.getHueco(codigo, 1, dialog);
    }

    /**
     * confirmar is 1 for the first request and 2 after the server reported containers and the user
     * agreed to go on.
     */
    private void llamadaDesbloquearHueco(String codigo, int confirmar) {

        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.desbloqueando_ubicacion));
        } else {
            dialog.setMessage(getString(R.string.desbloqueando_ubicacion));
        }

        llamadas.wamasDesbloquearUbicacion(codigo, confirmar, ticket, dialog);
    }

    /**
     * A reply with id 1 stores the ticket. Any other id shows the server message, and a null reply
     * shows the generic ticket error.
     */
    private void validarTicket(Object objeto) {

        String mensaje = "";

        if (objeto != null) {

            Respuesta respuesta = (Respuesta) objeto;

            if (respuesta.getId() == 1) {
                ticket = Comun.idPDA + respuesta.getMensaje();
            } else {
                mensaje = respuesta.getMensaje();
            }

        } else {
            mensaje = getString(R.string.error_cargar_ticket);
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * Every failure branch sets mensaje. Only a reply with id 1, a non-null location and type 6
     * leaves it empty, so no error is shown and the screen is filled.
     */
    private void validarGetHueco(Object objeto) {

        String mensaje = "";

        if (objeto != null) {

            HuecoResponse hRespuesta = (HuecoResponse) objeto;

            if (hRespuesta.getRespuesta() != null) {

                if (hRespuesta.getRespuesta().getId() == 1) {

                    if (hRespuesta.getHueco() != null) {

                        hLeido = hRespuesta.getHueco();

                        // Only locations of type 6 are accepted. Any other type reports an error
                        // and clears hLeido, so the unlock button asks for a new location.
                        if (hLeido.getTipoHueco() == 6) {
                            // The code is formatted first and then colored for display.
                            lblUbicacion.setText(Comun.colorearUbicacion(Comun.formatearUbicacion(hLeido.getCodigo(), 1), this));

                            // The pallet list is rebuilt on every accepted read. An empty
                            // location shows an empty list.
                            limpiarListaSSCC();
                            if (hLeido.getPalets() != null && !hLeido.getPalets().isEmpty()) {
                                llenarListasSSCC();
                            }
                            refrescarListaSSCC();

                            // Shipment labels are filled only when an expedition id above 0
                            // exists. Otherwise they are cleared.
                            if (hLeido.getDatosHuecoExpedicion() != null && hLeido.getDatosHuecoExpedicion().getIdExpedicion() > 0) {
                                lblPedido.setText(hLeido.getDatosHuecoExpedicion().getSerie() + " " + hLeido.getDatosHuecoExpedicion().getNumero());
                                lblExpedicion.setText(String.valueOf(hLeido.getDatosHuecoExpedicion().getIdExpedicion()));
                                lblCliente.setText(hLeido.getDatosHuecoExpedicion().getNombreTercero());
                                lblFecha.setText(hLeido.getDatosHuecoExpedicion().getFechaBloqueo());
                            } else {
                                lblPedido.setText("");
                                lblExpedicion.setText("");
                                lblCliente.setText("");
                                lblFecha.setText("");
                            }

                        } else {
                            hLeido = null;
                            mensaje = getString(R.string.ubicacion_picking_inverso);
                        }

                    } else {
                        mensaje = getString(R.string.error_comprobar_ubicacion);
                    }

                } else {
                    mensaje = hRespuesta.getRespuesta().getMensaje();
                }

            } else {
                mensaje = getString(R.string.error_comprobar_ubicacion);
            }

        } else {
            mensaje = getString(R.string.error_comprobar_ubicacion);
        }

        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * Reply id 1 gives a toast and clears the screen, id 2 asks for a second confirmation, and id
     * 0 shows the server message as an error. With any other id mensaje stays empty and nothing is
     * shown. A null reply shows the ticket-load error.
     */
    private void validarDesbloqueo(Object objeto) {

        String mensaje = "";
        int tipo = 0;

        if (objeto != null) {

            Respuesta respuesta = (Respuesta) objeto;

            if (respuesta.getId() == 1) {

                tipo = 1;
                mensaje = getString(R.string.ubicacion_desbloqueada_correctamente);
                // A new ticket is requested after each handled reply, so the next unlock call
                // sends a new value.
                llamadaTicket();

            } else if (respuesta.getId() == 2) {

                tipo = 2;
                mensaje = getString(R.string.ubicacion_con_contenedores_desea_continuar);
                llamadaTicket();

            } else if (respuesta.getId() == 0) {

                mensaje = respuesta.getMensaje();
                llamadaTicket();

            }

        } else {
            mensaje = getString(R.string.error_cargar_ticket);
        }

        if (!mensaje.isEmpty()) {
            switch (tipo) {
                case 0:
                    Comun.sonidoError(this);
                    Pantallas.goMostrarMensajeError(this, mensaje);
                    break;

                case 1:
                    Comun.sonidoCorrecto(this);
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    clear();
                    break;

                case 2:
                    Pantallas.goMostrarMensajeError(this, mensaje, new String[] { getString(R.string.si), getString(R.string.no)}, DESBLOQUEAR_PALET_REQ);
                    break;
            }
        }
    }

    /**
     * Dispatches on the task name string, and names that aren't listed are ignored.
     */
    @Override
    public void onAsyncTaskReturn(String asyncTask, Object objeto) {

        switch (asyncTask) {

            case "getTicket":
                validarTicket(objeto);
                break;

            case "getHueco":
                validarGetHueco(objeto);
                break;

            case "wamasDesbloquearUbicacion":
                validarDesbloqueo(objeto);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a dialog result of "1" starts the unlock call. Any other answer, or a result that
        // isn't RESULT_OK, does nothing.
        if (requestCode == CONFIRMAR_REQ) {

            if (resultCode == Activity.RESULT_OK) {

                String respuesta = data.getStringExtra("result");

                switch (respuesta) {

                    case "1":
                        llamadaDesbloquearHueco(hLeido.getCodigo(), 1);
                        break;
                }
            }
        } else if (requestCode == DESBLOQUEAR_PALET_REQ) {

            if (resultCode == Activity.RESULT_OK) {

                String respuesta = data.getStringExtra("result");

                switch (respuesta) {

                    case "1":
                        // Second pass with confirmar 2, sent after the server answered id 2 and
                        // the user accepted.
                        llamadaDesbloquearHueco(hLeido.getCodigo(), 2);
                        break;
                }
            }
        }
    }


    /**
     * Handles SCANRESULT broadcasts. A non-empty value is read as a code, while an empty value
     * together with enter set to "1" re-reads the text field if it has focus.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {

                String valor = intent.getStringExtra("value");

                if (valor != null && !valor.isEmpty()) {

                    leer(valor);

                    // On models where isControlEAN is true, the input field is cleared after each
                    // scan.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }

                } else {

                    String teclaEnter = intent.getStringExtra("enter");

                    if (teclaEnter != null && teclaEnter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }
}
