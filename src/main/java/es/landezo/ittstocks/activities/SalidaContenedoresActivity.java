/*
 * Drives the packing-exit screen for one empaquetado, identified by the "id" intent extra. It
 * loads the empaquetado from the service, shows its third party and the counts of containers and
 * logistic containers, and lets the operator scan logistic containers. Service calls go out
 * through Llamadas and come back asynchronously to onAsyncTaskReturn, which dispatches by task
 * name to the valida* methods. A scanned SSCC is either already known or first checked with the
 * service, then measured in VolumetriaPaletLogisticoActivity, and on success it is added to
 * listaEmpaquetado. Finishing reloads the empaquetado, sends containers without an alternative
 * label to be located, and only then asks the service to close it.
 */
package es.landezo.ittstocks.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.Empaquetar;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetado;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetadoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens both for its own buttons and for the results of the asynchronous calls started through
 * llamadas.
 */
public class SalidaContenedoresActivity extends BusquedaActivity
        implements View.OnClickListener, EjecucionAsyncTask.AsyncTaskListener {

    /**
     * Set to 0 before each getEmpaquetado request and sent as that request's option.
     */
    private int opcion;
    private Llamadas llamadas;
    private ProgressDialog dialog;

    private TextView txtTercero;
    private TextView txtNumContenedor;
    private TextView txtNumContenedorLogistico;
    private ImageButton imbNumContenedor;
    private ImageButton imbNumContenedorLogistico;
    private Button btnImpresionEtiquetas;
    private Button btnFinalizaEmpaquetado;

    /**
     * Taken from the "id" extra, 0 when absent, and reused by every empaquetado request, including
     * the reload before finishing.
     */
    private long idEmpaquetadoActual;
    private boolean volver;
    private String codigo = "";
    /**
     * Null until the first successful load; validaEmpaquetado uses whether it is null to tell the
     * initial load from the reload that precedes finishing.
     */
    private ListaEmpaquetado listaEmpaquetado;
    int cont = 0;
    private String ssccActual = null;

    /**
     * Request codes that let onActivityResult tell a volumetry result from a locating result.
     */
    private final int VOLUMETRIA_REQ_CODE = 10;
    private final int UBICAR_CONTENEDORES_REQ_CODE = 20;

    // Ultimo SSCC leido, usado al validar el contenedor devuelto por el servicio
    private String sscc = "";

    /**
     * Wires the views, then requests the empaquetado with option 0 and an empty SSCC; the answer
     * arrives later through onAsyncTaskReturn, so listaEmpaquetado is still null when this method
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salida_contenedores);
        loadActivity();
        Empaquetar empaquetar = new Empaquetar();
        opcion = 0;
        // This local hides the sscc field, so the request carries an empty SSCC and the field is
        // left untouched.
        String sscc = "";
        empaquetar.setOpcion(opcion);
        empaquetar.setSscc(sscc);
        idEmpaquetadoActual = getIntent().getLongExtra("id", 0);
        empaquetar.setIdEmpaquetadoActual(idEmpaquetadoActual);
        llamadas.getEmpaquetado(empaquetar, dialog);
        // Manual entry goes through the same leer path as a scan; an empty text box is ignored.
        btnConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codigo = txtConsulta.getText().toString();
                if (!codigo.isEmpty()) {
                    leer(codigo);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches the four views registered in loadActivity; any other view id does nothing.
        switch (view.getId()) {
            case R.id.imbNumContenedor:
                listaNumeroContenedor();
                break;
            case R.id.imbNumContenedorLogistico:
                listaContenedoresLogisticos();
                break;
            case R.id.btnImprimirContenedores:
                goImprimirContenedoresLogisticos();
                break;
            case R.id.btnFinalizarEmpaquetado:
                obtenerEmpaquetadoParaFinalizar();
                break;
        }
    }

    /**
     * Shows the SSCCs of the packed containers; choosing one only shows it in a toast.
     */
    private void listaNumeroContenedor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.numero_contenedor_logistico));
        List<String> lista = new ArrayList<>();
        // Nothing is shown until validaEmpaquetado has loaded the empaquetado.
        if (listaEmpaquetado == null) {
            return;
        }
        for (int i = 0; i < listaEmpaquetado.getLista().size(); i++) {
            lista.add(listaEmpaquetado.getLista().get(i).getSscc());
        }
        final String[] listSscc = lista.toArray(new String[0]);
        builder.setItems(listSscc, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Toast.makeText(SalidaContenedoresActivity.this, listSscc[item], Toast.LENGTH_SHORT).show();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Lists the ids of the logistic containers in the empaquetado, including those added locally
     * after volumetry; choosing an item does nothing.
     */
    private void listaContenedoresLogisticos() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.numero_contenedor_logistico));
        List<String> lista = new ArrayList<>();
        if (listaEmpaquetado == null) {
            return;
        }
        for (int i = 0; i < listaEmpaquetado.getContenedoresLogisticos().size(); i++) {
            lista.add(listaEmpaquetado.getContenedoresLogisticos().get(i).getIdContenedorLogistico());
        }
        final String[] listCont = lista.toArray(new String[0]);
        builder.setItems(listCont, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Must run before anything that uses llamadas, since the Llamadas instance is created here
     * with this activity as its listener.
     */
    private void loadActivity() {
        txtTercero = (TextView) findViewById(R.id.txtTercero);
        txtNumContenedor = (TextView) findViewById(R.id.txtNumContenedor);
        txtNumContenedorLogistico = (TextView) findViewById(R.id.txtNumContenedorLogistico);
        imbNumContenedor = (ImageButton) findViewById(R.id.imbNumContenedor);
        imbNumContenedorLogistico = (ImageButton) findViewById(R.id.imbNumContenedorLogistico);
        btnImpresionEtiquetas = (Button) findViewById(R.id.btnImprimirContenedores);
        btnFinalizaEmpaquetado = (Button) findViewById(R.id.btnFinalizarEmpaquetado);
        imbNumContenedor.setOnClickListener(this);
        imbNumContenedorLogistico.setOnClickListener(this);
        btnImpresionEtiquetas.setOnClickListener(this);
        btnFinalizaEmpaquetado.setOnClickListener(this);
        // volver is still false here, because nothing assigns it before onCreate calls this.
        initScanner(volver);
        llamadas = new Llamadas(this, this);
        llamadas.ticket();
    }

    /**
     * Only RESULT_OK from either screen has an effect: a cancelled measurement adds nothing, and a
     * cancelled locating step leaves the empaquetado open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VOLUMETRIA_REQ_CODE) {
            if (resultCode == RESULT_OK) {
                ContenedorLogistico contenedor = new ContenedorLogistico();
                // The container just measured is the one read last.
                contenedor.setIdContenedorLogistico(sscc);
                // Guarded by contains, which compares through ContenedorLogistico's own equality,
                // so a container the list already holds is not appended again.
                if (!listaEmpaquetado.getContenedoresLogisticos().contains(contenedor)) {
                    listaEmpaquetado.getContenedoresLogisticos().add(contenedor);
                }
                // The label shows the list size, e.g. three listed containers plus one newly
                // measured container shows 4.
                txtNumContenedorLogistico.setText(String.valueOf(listaEmpaquetado.getContenedoresLogisticos().size()));
            }
        } else if (requestCode == UBICAR_CONTENEDORES_REQ_CODE) {
            if (resultCode == RESULT_OK) {
                finalizaEmpaquetado();
            }
        }
    }

    /**
     * Every Llamadas call in this class reports here; the task name selects the handler and the
     * result object is cast to the type that handler expects.
     */
    @Override
    public void onAsyncTaskReturn(String nameTask, Object task) {
        switch (nameTask) {
            case "getEmpaquetado":
                validaEmpaquetado(task);
                break;
            case "getContenedorLogistico":
                ContenedorLogisticoResponse contenedor = (ContenedorLogisticoResponse) task;
                validaContenedor(contenedor);
                break;
            case "setFinalizarEmpaquetado":
                validaFinalizaEmpaquetado(task);
                break;
            default:
                break;
        }
    }

    private void initScanner(boolean volver) {
        setDestroyBarcodes(volver);
        scanReceiver = new ScannerResultReceiver();
    }

    /**
     * Posts the read to the UI thread before confirmarLectura runs, copying the value into a final
     * local for the Runnable.
     */
    private void leer(String data) {
        final String datos = data;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(datos);
            }
        });
    }

    /**
     * Stores the parsed SSCC in the field before the lookup, because validaContenedor and
     * onActivityResult read that field rather than a parameter; a code that CodigoBarras does not
     * turn into a non-empty SSCC stops here.
     */
    private void confirmarLectura(String barcode) {
        String lectura = barcode;
        sscc = CodigoBarras.leerContenedor(this, lectura);

        if (!sscc.isEmpty()) {
            leerContenedor(sscc);
        }
    }

    /**
     * A container already present in the empaquetado skips the service check and goes straight to
     * volumetry; any other goes to the service first. With no empaquetado loaded, every code is
     * treated as new.
     */
    private void leerContenedor(String sscc) {
        boolean exists = false;
        if (listaEmpaquetado != null && listaEmpaquetado.getContenedoresLogisticos() != null) {
            ContenedorLogistico contenedor = new ContenedorLogistico();
            contenedor.setIdContenedorLogistico(sscc);
            exists = listaEmpaquetado.getContenedoresLogisticos().contains(contenedor);
        }
        if (!exists) {
            ContenedorLogistico contenedor = new ContenedorLogistico();
            contenedor.setIdContenedorLogistico(sscc);
            llamadas.getContenedorLogisticoEmpaquetado(contenedor, dialog);
        } else {
            Intent intent = new Intent(this, VolumetriaPaletLogisticoActivity.class);
            intent.putExtra("idEmpaquetadoActual", listaEmpaquetado.getIdEmpaquetadoActual());
            intent.putExtra("sscc", sscc);
            intent.putExtra("isLogistico", true);
            startActivityForResult(intent, VOLUMETRIA_REQ_CODE);
        }
    }

    /**
     * Handles both the initial load and the reload from obtenerEmpaquetadoParaFinalizar. A null
     * result, a null respuesta, an id other than 1, or a null or empty list keeps the error
     * message. A failure on the initial load also closes the screen, while a failed reload keeps
     * the data already loaded.
     */
    private void validaEmpaquetado(Object task) {
        boolean finaliza = false;
        String mensaje = getString(R.string.error_obtener_empaquetado);
        if (task != null) {
            ListaEmpaquetadoRespuesta listaEmpaquetadoRespuesta = (ListaEmpaquetadoRespuesta) task;
            if (listaEmpaquetadoRespuesta.getRespuesta() != null) {
                if (listaEmpaquetadoRespuesta.getRespuesta().getId() == 1) {
                    if (listaEmpaquetadoRespuesta.getEmpaquetados() != null) {
                        if (!listaEmpaquetadoRespuesta.getEmpaquetados().isEmpty()) {
                            // Solo se finaliza si el empaquetado ya estaba cargado
                            finaliza = listaEmpaquetado != null;
                            // Only the first empaquetado in the response is used.
                            listaEmpaquetado = listaEmpaquetadoRespuesta.getEmpaquetados().get(0);
                            txtTercero.setText(listaEmpaquetado.getNombreTercero());
                            txtNumContenedor.setText(String.valueOf(listaEmpaquetado.getLista().size()));
                            txtNumContenedorLogistico.setText(String.valueOf(listaEmpaquetado.getContenedoresLogisticos().size()));
                            // goUbicarContenedoresLogisticos returns true only when every logistic
                            // container already has an alternative label; otherwise finishing
                            // resumes from onActivityResult once the locating screen returns OK.
                            if (finaliza && goUbicarContenedoresLogisticos()) {
                                finalizaEmpaquetado();
                            }
                            mensaje = "";
                        }
                    }
                }
            }
        }
        if (!mensaje.isEmpty()) {
            Pantallas.goMostrarMensajeError(this, mensaje);
            if (listaEmpaquetado == null) {
                finish();
            }
        }
    }

    /**
     * An id of 1 means the service reports the container as already used, so it is rejected; any
     * other id opens volumetry for the SSCC held in the field. A null response shows nothing.
     */
    private void validaContenedor(ContenedorLogisticoResponse contenedor) {
        String mensaje = "";
        if (contenedor != null) {
            if (contenedor.getRespuesta().getId() == 1) {
                mensaje = getString(R.string.contenedor_utilizado);
            } else {
                Intent intent = new Intent(this, VolumetriaPaletLogisticoActivity.class);
                intent.putExtra("idEmpaquetadoActual", listaEmpaquetado.getIdEmpaquetadoActual());
                intent.putExtra("sscc", sscc);
                intent.putExtra("isLogistico", true);
                startActivityForResult(intent, VOLUMETRIA_REQ_CODE);
            }
        }
        if (!mensaje.isEmpty()) {
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    /**
     * A null result gives the generic finishing error, and an id other than 1 shows the service's
     * own message; otherwise a success sound and toast follow and the screen closes with
     * RESULT_OK.
     */
    private void validaFinalizaEmpaquetado(Object task) {
        String mensaje = "";
        if (task != null) {
            Respuesta contenedor = (Respuesta) task;
            if (contenedor.getId() != 1) {
                mensaje = contenedor.getMensaje();
            }
        } else {
            mensaje = getString(R.string.error_finalizado_empaquetado);
        }
        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        } else {
            Comun.sonidoCorrecto(this, R.raw.victoria);
            Toast.makeText(getApplicationContext(),
                    getString(R.string.empaquetado_finalizado_correctamente),
                    Toast.LENGTH_LONG).show();
            volver();
        }
    }

    private void volver() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reuses the progress dialog when one exists, else creates it with the finishing message; the
     * dialog is handed to the call along with the empaquetado id.
     */
    private void finalizaEmpaquetado() {
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.finalizando_empaquetado));
        } else {
            dialog.setMessage(getString(R.string.finalizando_empaquetado));
        }
        llamadas.setFinalizarEmpaquetado(listaEmpaquetado.getIdEmpaquetadoActual(), dialog);
    }

    /**
     * Returns true only when there is at least one logistic container and each has a non-empty
     * etiquetaAlt. If some lack it, their ids go to the locating screen and false is returned;
     * with no containers at all it also returns false, so nothing is finalised. Example:
     * containers A (label set) and B (no label) send only B.
     */
    private boolean goUbicarContenedoresLogisticos() {
        if (listaEmpaquetado != null && listaEmpaquetado.getContenedoresLogisticos() != null &&
                !listaEmpaquetado.getContenedoresLogisticos().isEmpty()) {
            List<String> lista = new ArrayList<>();
            for (ContenedorLogistico contenedor : listaEmpaquetado.getContenedoresLogisticos()) {
                if (contenedor.getEtiquetaAlt() == null || contenedor.getEtiquetaAlt().isEmpty()) {
                    lista.add(contenedor.getIdContenedorLogistico());
                }
            }
            if (!lista.isEmpty()) {
                Pantallas.goUbicarContenedoresLogisticos(this, lista, true, UBICAR_CONTENEDORES_REQ_CODE);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends every logistic container id to the label printing screen, labelled or not; a missing
     * or empty list does nothing.
     */
    private void goImprimirContenedoresLogisticos() {
        if (listaEmpaquetado != null && listaEmpaquetado.getContenedoresLogisticos() != null &&
                !listaEmpaquetado.getContenedoresLogisticos().isEmpty()) {
            List<String> lista = new ArrayList<>();
            for (ContenedorLogistico contenedor : listaEmpaquetado.getContenedoresLogisticos()) {
                lista.add(contenedor.getIdContenedorLogistico());
            }
            Pantallas.goImprimirEtiquetaContenedoresLogisticos(this, lista, 0);
        }
    }

    /**
     * Finishing starts by reloading the empaquetado rather than using the local copy; once
     * listaEmpaquetado is set, validaEmpaquetado takes the finishing branch.
     */
    private void obtenerEmpaquetadoParaFinalizar() {
        Empaquetar empaquetar = new Empaquetar();
        opcion = 0;
        String sscc = "";
        empaquetar.setOpcion(opcion);
        empaquetar.setSscc(sscc);
        empaquetar.setIdEmpaquetadoActual(idEmpaquetadoActual);
        llamadas.getEmpaquetado(empaquetar, dialog);
    }

    /**
     * Accepts only the SCANRESULT action and passes its "value" extra to leer; other actions are
     * ignored.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    String barcode = intent.getStringExtra("value");
                    // A missing "value" extra is filtered out like an empty one.
                    if (barcode != null && !barcode.isEmpty()) {
                        leer(barcode);
                    }
                }
            }
        }
    }

}
