/*
 * Collects logistic containers, scanned or typed, and prints transport labels for all of them in
 * one request. leer rejects blank codes and codes already in the list, then asks the server for
 * the container; a successful reply appends the first container returned to the list that the
 * adapter shows. imprimir sends every collected id in one call, using the agency of the first
 * container and the user's label printer, and the list is cleared only after a successful print
 * reply. The row buttons remove a row locally, ask the server to delete a container's label, or
 * open the container volume screen.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ImprimirTransporteLogisticoAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Se leen contenedores logísticos y se imprimen sus etiquetas de transporte, todas de una vez, en
 * la impresora de etiquetas del usuario.
 */
public class ImprimirTransporteLogisticoActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener,
        ImprimirTransporteLogisticoAdapter.BotonesImpresionTransporteListener {
    private ListView lv;
    private ImprimirTransporteLogisticoAdapter adapter;
    /**
     * Single list shared with the adapter. Every change to it is followed by notifyDataSetChanged
     * so the rows stay in step.
     */
    private List<ContenedorLogistico> contenedores = new ArrayList<>();
    private Llamadas llamadas;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imprimir_transporte_logistico);
        Comun.orientacionPantalla(Comun.modeloId, this);
        if (!Comun.cargarCreate(this))
            return;

        setDestroyBarcodes(true);
        // Assigns the inherited scanReceiver field the receiver defined below, which passes
        // scanned codes to leer.
        scanReceiver = new ScannerResultReceiver();
        llamadas = new Llamadas(this, this);
        lv = findViewById(R.id.lvImprimirTransporteLogistico);
        adapter = new ImprimirTransporteLogisticoAdapter(getApplicationContext(), contenedores, this);
        lv.setAdapter(adapter);
        Button btnImprimir = findViewById(R.id.btnImprimirTransporteLogisticoImprimir);

        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leer(txtConsulta.getText().toString());
            }
        });
        btnImprimir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imprimir();
            }
        });
    }

    private void leer(String codigo) {
        // Trims the code and clears the input box before any check, so the field is emptied even
        // when the code is rejected.
        codigo = codigo.trim();
        txtConsulta.setText("");
        if (codigo.isEmpty())
            return;
        // Checks the code against those already read. A repeated code shows a toast and sends no
        // request.
        for (ContenedorLogistico c : contenedores) {
            if (codigo.equals(c.getIdContenedorLogistico())) {
                Toast.makeText(getApplicationContext(), R.string.contenedor_ya_leido, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedor_logistico));
        // The reply is handled in onAsyncTaskReturn under Metodos.getContenedorLogistico().
        llamadas.contenedorLogistico(codigo, 0, 1, 0, dialog);
    }

    private void imprimir() {
        // If nothing has been read, pressing print does nothing and makes no call.
        if (contenedores.isEmpty())
            return;
        List<String> lista = new ArrayList<>();
        for (ContenedorLogistico c : contenedores)
            lista.add(c.getIdContenedorLogistico());
        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.imprimiendo_etiqueta_transporte));
        // All labels use the transport agency of the first container in the list. The printer is
        // the user's configured label printer, or 0 when Comun.login is null; for example, a
        // configured printer 3 is sent as 3.
        llamadas.imprimirTransporteLogistico(lista, contenedores.get(0).getIdAgenciaTransporte(),
                Comun.login != null ? (int) Comun.login.getConfiguracion().getImpresoraEtiqueta() : 0, 1, dialog);
    }

    @Override
    public void onBorrar(int position) {
        // Removes only the local row; no server call is made.
        contenedores.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBorrarEtiqueta(int position) {
        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.eliminando_etiqueta_transporte));
        // Asks the server to delete that container's label but keeps the row. The reply goes
        // through the generic Respuesta branch, which shows something only when it fails.
        llamadas.eliminarEtiquetaTransporte(contenedores.get(position).getIdContenedorLogistico(), 1, dialog);
    }

    @Override
    public void onCubicar(int position) {
        Pantallas.goVolumetriaContenedor(this, contenedores.get(position).getIdContenedorLogistico(), true, 0, true);
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object respuesta) {
        String mensaje = "";
        if (metodo.equals(Metodos.getContenedorLogistico())) {
            ContenedorLogisticoResponse r = (ContenedorLogisticoResponse) respuesta;
            if (r != null && r.getRespuesta() != null) {
                // Only the first container of the returned list is added. A reply with id 1 but an
                // empty or missing list still takes the error branch and shows the server's
                // message.
                if (r.getRespuesta().getId() == 1 && r.getLista() != null && !r.getLista().isEmpty()) {
                    contenedores.add(r.getLista().get(0));
                    adapter.notifyDataSetChanged();
                    Comun.sonidoCorrecto(this);
                } else
                    mensaje = r.getRespuesta().getMensaje();
            } else
                mensaje = getString(R.string.error_cargar_contenedor_logistico);
        } else {
            // Every other method, whether print or label deletion, is read as a plain Respuesta.
            Respuesta r = (Respuesta) respuesta;
            if (r == null)
                mensaje = getString(R.string.error_imprimir_etiqueta_transporte);
            else if (r.getId() != 1)
                mensaje = r.getMensaje();
            else if (metodo.equals(Metodos.ImprimirEtiquetaTransporteContenedoresLogisticos())) {
                Toast.makeText(getApplicationContext(), R.string.etiqueta_transporte_impresa_correctamente, Toast.LENGTH_SHORT).show();
                contenedores.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // Also checks for null, since the server's message may be missing.
        if (mensaje != null && !mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the scanned value when there is one. Otherwise an enter signal of "1" reads
            // whatever is typed in the box.
            if (RES_ACTION.equals(intent.getAction())) {
                String codigo = intent.getStringExtra("value");
                if (codigo != null && !codigo.isEmpty())
                    leer(codigo);
                else if ("1".equals(intent.getStringExtra("enter")))
                    leer(txtConsulta.getText().toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
