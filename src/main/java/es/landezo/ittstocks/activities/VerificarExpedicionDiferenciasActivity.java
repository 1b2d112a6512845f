/*
 * Shows the lines that differ after a container was verified for an outbound order and, once the
 * user confirms, asks the service to finalize the origin SSCC. The order id, load id, origin SSCC
 * and list of differing lines arrive as intent extras. A ticket is requested as soon as the screen
 * loads. Confirming calls the finalize service only after a ticket has arrived. Both replies come
 * back through onAsyncTaskReturn, keyed by a string id. A successful finalize returns RESULT_OK to
 * the caller and closes the screen.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.VerificarExpedicionLineasAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ListaPaletLinea;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.List;

public class VerificarExpedicionDiferenciasActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener {

    private long idPedidoSalida;
    private long idCarga;
    private String ssccOrigen;
    private String ticket;

    private TextView lblInfo;
    private TextView lblDiferencias;
    private ListView lv;

    private Button btnTerminar;

    private ProgressDialog dialog;

    private List<PaletLinea> diferencias;
    private VerificarExpedicionLineasAdapter adapter;

    private Llamadas llamadas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificar_expedicion_diferencias);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // When cargarCreate returns false, no views are bound and the button gets no listener, so
        // the screen stays inert.
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnTerminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only asks for confirmation; nothing is sent until onSi, implemented below,
                    // runs finalizarSSCC.
                    Comun.mensajeSimpleSi(VerificarExpedicionDiferenciasActivity.this, getString(R.string.se_dara_baja_mercancia_contenedor_esta_seguro));
                }
            });
        }
    }

    private void loadActivity() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.diferencias));
        }

        lblInfo = (TextView) findViewById(R.id.lblVerificarExpedicionDiferenciasInfo);
        lblDiferencias = (TextView) findViewById(R.id.lblVerificarExpedicionDiferenciasNumero);
        lv = (ListView) findViewById(R.id.lvVerificarExpedicionDiferencias);
        btnTerminar = (Button) findViewById(R.id.btnVerificarExpedicionDiferenciasTerminar);

        llamadas = new Llamadas(this, this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idPedidoSalida = extras.getLong("idPedidoSalida");
            idCarga = extras.getLong("idCarga");
            // Defaulting to "" keeps the info label and the finalize call from receiving null.
            ssccOrigen = extras.getString("ssccOrigen") != null ? extras.getString("ssccOrigen") : "";

            ListaPaletLinea listaDiferencias = (ListaPaletLinea) extras.getSerializable("diferencias");

            // Without the "diferencias" extra, the list and the adapter stay null and both labels
            // keep their layout text, but the ticket is still requested below.
            if (listaDiferencias != null) {
                diferencias = listaDiferencias.getLista();

                refrescarLista();

                lblInfo.setText(getString(R.string.existen_diferencias_verificacion_contenedor) + " " + ssccOrigen);
                // For example, a list of 3 lines shows "3 " followed by the diferencias string.
                lblDiferencias.setText(diferencias.size() + " " + getString(R.string.diferencias));
            }
        }

        getTicket();
    }

    /**
     * The adapter is created once around the current list object, and later calls only notify it.
     * Assigning a new list to diferencias would therefore not reach the ListView.
     */
    private void refrescarLista() {
        if (adapter == null) {
            adapter = new VerificarExpedicionLineasAdapter(getApplicationContext(), diferencias);
            lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getTicket() {
        llamadas.ticket();
    }

    /**
     * A reply with id 1 is success, and the ticket becomes Comun.idPDA followed directly by the
     * reply message, with no separator. Any other id, or a null reply, plays the error sound and
     * opens the error screen, leaving ticket unchanged.
     */
    private void validarTicket(Object r) {
        String error = "";

        if (r != null) {
            Respuesta res = (Respuesta) r;

            if (res.getId() == 1) {
                ticket = Comun.idPDA + res.getMensaje();
            } else {
                error = res.getMensaje();
            }
        } else {
            error = getString(R.string.error_cargar_ticket);
        }

        if (!error.isEmpty()) {
            Comun.sonidoError(VerificarExpedicionDiferenciasActivity.this);
            Pantallas.goMostrarMensajeError(VerificarExpedicionDiferenciasActivity.this, error);
        }
    }

    private void finalizarSSCC() {
        // If the ticket has not arrived yet, confirming silently does nothing.
        if (ticket != null && !ticket.isEmpty()) {
            // The progress dialog is created lazily on first use and reused afterwards with a new
            // message.
            if (dialog == null) {
                dialog = Comun.rellenaDialog(this, dialog, getString(R.string.finalizando_sscc));
            } else {
                dialog.setMessage(getString(R.string.finalizando_sscc));
            }

            llamadas.finalizarSSCC(idPedidoSalida, idCarga, ssccOrigen, ticket, dialog);
        }
    }

    private void validarFinalizarSSCC(Object respuesta) {
        String mensaje = "";
        boolean error = false;

        if (respuesta != null) {
            Respuesta r = (Respuesta) respuesta;

            if (r.getId() == 1) {
                mensaje = getString(R.string.sscc_finalizado_correctamente);
            } else {
                error = true;
                mensaje = r.getMensaje();
                // After a rejected finalize, a fresh ticket is requested, so a retry does not
                // reuse the one just spent.
                getTicket();
            }
        } else {
            error = true;
            mensaje = getString(R.string.error_finalizar_sscc);
        }

        if (!mensaje.isEmpty()) {
            if (error) {
                Comun.sonidoError(VerificarExpedicionDiferenciasActivity.this);
                Pantallas.goMostrarMensajeError(VerificarExpedicionDiferenciasActivity.this, mensaje);
            } else {
                Comun.sonidoCorrecto(VerificarExpedicionDiferenciasActivity.this);
                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                // Only the success path closes the screen; errors leave it open so the user can
                // confirm again.
                volver();
            }
        }
    }

    private void volver() {
        setResult(RESULT_OK);
        finish();
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAsyncTaskReturn(String idAsyncTask, Object respuesta) {

        // Ids other than these two are ignored.
        switch (idAsyncTask) {
            case "getTicket":
                validarTicket(respuesta);
                break;
            case "VerificarExpedicionFinalizarSSCC":
                validarFinalizarSSCC(respuesta);
                break;
        }
    }

    @Override
    public void onSi() {
        finalizarSSCC();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing progress dialog from outliving the destroyed activity
        // window.
        dismissDialogs();
    }
}
