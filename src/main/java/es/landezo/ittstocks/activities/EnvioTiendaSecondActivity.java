/*
 * Builds a shipment to one store from scanned containers. loadActivity reads the store id and name
 * from the intent, attaches empty lists to the spinner and list adapters, and asks the server for
 * exit stations at once. validarSalidas then fills the spinner and preselects the proposed
 * station, or closes the screen on any error. Scans, the query button and the Enter broadcast all
 * lead to confirmarLectura, which puts each new container code at the front of contenedores.
 * generar sends the store, the selected station and every collected code in one request, and
 * validarGenerar closes the screen on success.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresAdapter;
import es.landezo.ittstocks.adapters.EstacionesAdapter;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeAtrasFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.WamasGenerar;
import es.landezo.ittwsEntidades.wsAlmacen.Estacion;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.WamasLineasSalidaRespuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Segundo paso del envío a tienda: para la tienda elegida se leen los contenedores a enviar, se
 * elige la línea de salida (la que propone el servidor viene seleccionada) y se genera el pedido
 * de transporte.
 */
public class EnvioTiendaSecondActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeAtrasFragment.AtrasListener {

    private TextView lblTienda, lblNumeroContenedores;
    private Spinner spSalida;
    private ListView lv;
    private Button btnGenerar;

    private ProgressDialog dialog;

    /**
     * Stays zero when the intent has no extras, because it is assigned nowhere else, and is still
     * sent as the store id.
     */
    private long idTienda;
    /**
     * The spinner adapter holds this same list, so it is changed in place with clear and addAll.
     * Replacing the reference would leave the adapter showing the old list.
     */
    private List<Estacion> salidas;
    /**
     * Newest code first, because each read is inserted at index 0. Duplicates are rejected on
     * entry, so each code appears once.
     */
    private List<String> contenedores;
    private ContenedoresAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envio_tienda_second);

        Comun.orientacionPantalla(Comun.modeloId, this);

        // When cargarCreate returns false, setup stops here: no listeners are attached and none of
        // the fields below are initialised.
        if (!Comun.cargarCreate(this))
            return;

        loadActivity();

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
            }
        });

        // Pulsar un contenedor de la lista lo quita del envío.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position equals the index in contenedores because the adapter wraps this
                // same list. refrescarContenedores must follow so the view and the counter match
                // the list.
                contenedores.remove(position);
                refrescarContenedores();
            }
        });

        btnGenerar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generar();
            }
        });
    }

    private void loadActivity() {
        lblTienda = findViewById(R.id.lblEnvioTiendaSecondTienda);
        lblNumeroContenedores = findViewById(R.id.lblEnvioTiendaSecondNumeroContenedores);
        spSalida = findViewById(R.id.spEnvioTiendaSecondSalida);
        lv = findViewById(R.id.lvEnvioTiendaSecondContenedores);
        btnGenerar = findViewById(R.id.btnEnvioTiendaSecondGenerar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idTienda = extras.getLong("idTienda");
            // A missing name shows as blank rather than as the text null.
            lblTienda.setText(extras.getString("nombreTienda") != null ? extras.getString("nombreTienda") : "");
        }

        salidas = new ArrayList<>();
        spSalida.setAdapter(new EstacionesAdapter(getApplicationContext(), salidas));

        contenedores = new ArrayList<>();
        adapter = new ContenedoresAdapter(getApplicationContext(), contenedores);
        lv.setAdapter(adapter);
        // Runs on the still-empty list so the counter shows 0 from the start.
        refrescarContenedores();

        initScanner(true);

        // The station request starts as soon as the screen opens. Until the reply arrives the
        // spinner is empty, and generar rejects the null selection.
        cargarSalidas();
    }

    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        // The receiver is stored in the inherited scanReceiver field. This class never registers
        // it itself.
        scanReceiver = new ScannerResultReceiver();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the SCANRESULT action is handled. A non-empty value extra is a read; otherwise
            // an enter extra of "1" acts as the Enter key.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String codigo = intent.getStringExtra("value");
                if (codigo != null && !codigo.isEmpty()) {
                    leer(codigo);
                    // On models where isControlEAN is true, the query field is cleared after each
                    // scan so the scanned code does not stay in it.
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
        // Enter only reads the field while it has focus, so an Enter broadcast while focus is
        // elsewhere is ignored.
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    private void leer(final String lectura) {
        // Every read, from the button, Enter or the scanner, goes through runOnUiThread because
        // confirmarLectura changes views and the list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(lectura);
            }
        });
    }

    private void confirmarLectura(String lectura) {
        // leerContenedor turns the raw read into a container code. An empty result adds nothing,
        // but the keyboard is still hidden afterwards.
        String sscc = CodigoBarras.leerContenedor(this, lectura);

        if (!sscc.isEmpty()) {
            // contains uses String.equals, so a code that differs only in letter case counts as
            // new.
            if (contenedores.contains(sscc)) {
                Comun.sonidoError(this);
                Toast.makeText(getApplicationContext(), R.string.contenedor_ya_leido, Toast.LENGTH_SHORT).show();
            } else {
                contenedores.add(0, sscc);
                refrescarContenedores();
            }
        }

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void refrescarContenedores() {
        adapter.notifyDataSetChanged();
        // For example, with three codes the label reads "3 " followed by the contenedor_es text.
        lblNumeroContenedores.setText(contenedores.size() + " " + getString(R.string.contenedor_es));
    }

    private void cargarSalidas() {
        // Only the store id is set for the listing request.
        WamasGenerar parametros = new WamasGenerar();
        parametros.setIdTienda(idTienda);

        // rellenaDialog receives the previous dialog and its return value replaces it. That way
        // one field always holds the current progress dialog for onDestroy.
        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_lineas_salida));
        new EjecucionAsyncTask(this, this, Metodos.WamasListaEstacionSalida(), parametros, WamasLineasSalidaRespuesta.class, dialog).execute();
    }

    private void generar() {
        // The checks run in order, empty list first and then a missing station, and each one stops
        // before any request is sent.
        if (contenedores.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_contenedor));
            return;
        }

        // Null when the spinner has no items, for example before the station list arrives.
        Estacion salida = (Estacion) spSalida.getSelectedItem();
        if (salida == null) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.seleccione_linea_salida));
            return;
        }

        WamasGenerar parametros = new WamasGenerar();
        parametros.setIdTienda(idTienda);
        parametros.setIdEstacionSalida(salida.getIdEstacion());
        // All codes go in one request, newest first, in the same order as the list.
        parametros.getLista().addAll(contenedores);

        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.generando_pedido_transporte));
        new EjecucionAsyncTask(this, this, Metodos.WamasGenerarPedidoTransporte(), parametros, Respuesta.class, dialog).execute();
    }

    private void validarSalidas(Object resultado) {
        String msg = "";
        // The cast relies on onAsyncTaskReturn routing only the station-list reply here.
        WamasLineasSalidaRespuesta r = (WamasLineasSalidaRespuesta) resultado;

        if (r != null && r.getRespuesta() != null) {
            // Only id 1 counts as success. Any other id shows the server's own message.
            if (r.getRespuesta().getId() == 1) {
                salidas.clear();
                salidas.addAll(r.getLineasSalida());
                ((EstacionesAdapter) spSalida.getAdapter()).notifyDataSetChanged();

                // The loop does not stop at the first match, so if two stations share the proposed
                // id the later one stays selected. With no match the spinner keeps its default
                // position. Example: ids 3, 7 and 9 with proposed id 7 select position 1.
                for (int i = 0; i < salidas.size(); i++) {
                    if (salidas.get(i).getIdEstacion() == r.getIdEstacionPropuesta())
                        spSalida.setSelection(i);
                }

                if (salidas.isEmpty())
                    msg = getString(R.string.sin_lineas_salida);
            } else {
                msg = r.getRespuesta().getMensaje();
            }
        } else {
            msg = getString(R.string.error_cargar_lineas_salida);
        }

        // Sin líneas de salida no se puede generar el envío.
        if (!msg.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
            // finish runs right after the error screen is started, so the user goes back to the
            // previous step instead of staying on a screen that cannot generate.
            finish();
        }
    }

    private void validarGenerar(Object resultado) {
        Respuesta r = (Respuesta) resultado;

        // A null reply falls into the error branch with a fallback text. On success the collected
        // codes are dropped along with the screen.
        if (r != null && r.getId() == 1) {
            Comun.sonidoCorrecto(this);
            Toast.makeText(getApplicationContext(), R.string.pedido_transporte_generado_correctamente, Toast.LENGTH_LONG).show();
            finish();
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, r != null ? r.getMensaje() : getString(R.string.error_generar_pedido_transporte));
        }
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object resultado) {
        // Method names not listed here are ignored.
        switch (metodo) {
            case "WamasListaEstacionSalida":
                validarSalidas(resultado);
                break;
            case "WamasGenerarPedidoTransporte":
                validarGenerar(resultado);
                break;
        }
    }

    @Override
    public void onAtras() {
        // Leaving drops the scanned codes, which exist only in memory.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Los contenedores leídos se perderían: se pregunta antes de salir.
        if (!contenedores.isEmpty())
            Comun.goAtras(this);
        else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
