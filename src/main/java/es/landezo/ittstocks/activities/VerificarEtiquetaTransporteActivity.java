/*
 * Guides the operator through checking that each logistic container in a shipment carries the
 * right transport label. The container list comes either from the shipment id, through Llamadas
 * with the reply routed back by onAsyncTaskReturn, or from a serialized list whose entries
 * CargarContenedoresTask checks one by one against the REST service. Reads then alternate between
 * two states held in mEstado: a scan in CONTENEDOR selects contenedorActual from the list, and a
 * scan in ETIQUETA must equal that container's barcode to mark it verified and return to
 * CONTENEDOR. tipoMensaje records which yes/no question is open, so onSi knows whether to drop the
 * selected container or close the screen.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ContenedoresLogisticosAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineasContenedorLogistico;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.params.CargaLogistico;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;

import java.util.ArrayList;
import java.util.List;

public class VerificarEtiquetaTransporteActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener, MensajeSimpleSiFragment.MensajeFragmentSiListener {

    /**
     * Which read is expected next: a container identifier or the label of the selected container.
     */
    private enum Estado {
        CONTENEDOR,
        ETIQUETA
    }

    /**
     * Read from the volver extra and only passed on to initScanner as the destroyBarcodes flag.
     */
    private boolean volver;
    private TextView lblContenedores, lblConfirme;
    private TextView lblSSCCLogistico;
    private ImageButton btnDelete;
    private ListView lv;

    private Estado mEstado;

    /**
     * dialog serves the shipment load and dialog2 the per-container check task; both are dismissed
     * in onDestroy.
     */
    private ProgressDialog dialog, dialog2;

    private Llamadas llamadas;

    private List<ContenedorLogistico> contenedores;
    private ContenedoresLogisticosAdapter adapter;

    /**
     * Non-null only in the ETIQUETA state, because every switch to CONTENEDOR clears it.
     */
    private ContenedorLogistico contenedorActual;

    private long idEnvio;

    /**
     * Set just before each yes/no question: 1 asks to change container, 2 asks to leave without
     * verifying.
     */
    private int tipoMensaje;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificar_etiqueta_transporte);

        Comun.orientacionPantalla(Comun.modeloId, this);
        if (Comun.cargarCreate(this)) {
            loadActivity();

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDeleteSSCCLogistico();
                }
            });
        }
    }

    /**
     * Switching to CONTENEDOR drops the selected container and its label; switching to ETIQUETA
     * keeps it.
     */
    private void setEstado(Estado estado) {
        switch (estado) {
            case CONTENEDOR:
                mEstado = Estado.CONTENEDOR;
                clearContenedor();
                lblConfirme.setText(getString(R.string.confirme_contenedor_logistico));
                break;
            case ETIQUETA:
                mEstado = Estado.ETIQUETA;
                lblConfirme.setText(getString(R.string.confirme_etiqueta));
                break;
        }
    }

    private void loadActivity() {
        llamadas = new Llamadas(this, this);
        //INPUTs
        lblConfirme = findViewById(R.id.lblVerificarTransporteConfirme);
        lblContenedores = findViewById(R.id.lblVerificarTransporteContenedores);
        lblSSCCLogistico = findViewById(R.id.lblVerificarTransporteContenedor);
        btnDelete = findViewById(R.id.btnVerificarTransporteBorrar);
        lv = findViewById(R.id.lvVerificarTransporte);

        LineasContenedorLogistico lineasContenedorLogistico = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            volver = extras.getBoolean("volver");
            idEnvio = extras.getLong("idEnvio");
            lineasContenedorLogistico = (LineasContenedorLogistico) extras.getSerializable("contenedores");
        }

        // Must follow the findViewById calls, since setEstado writes to lblConfirme and
        // lblSSCCLogistico.
        setEstado(Estado.CONTENEDOR);
        initScanner(volver);

        // A positive idEnvio wins even when a contenedores extra is also present; with neither,
        // contenedores stays null and container reads are ignored.
        if (idEnvio > 0)
            cargarContenedoresEnvio();
        else if (lineasContenedorLogistico != null)
            new CargarContenedoresTask(lineasContenedorLogistico.getContenedores()).execute();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String value = intent.getStringExtra("value");
                if (value != null && !value.isEmpty()) {
                    //Hemos leido un codigo de barras
                    leer(value);
                    if (ModeloPDA.isControlEAN(Comun.modeloId))
                        limpiarInputs();
                } else {
                    // A broadcast without a value but with enter set to 1 acts as the Enter key on
                    // the text field.
                    String enter = intent.getStringExtra("enter");
                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }

    private void initScanner(boolean destroyBarcodes) {
        setDestroyBarcodes(destroyBarcodes);
        scanReceiver = new VerificarEtiquetaTransporteActivity.ScannerResultReceiver();
    }

    /**
     * Pide los contenedores logisticos del envio.
     */
    private void cargarContenedoresEnvio() {
        // The dialog is created once, and only its message is changed on later loads.
        if (dialog == null)
            dialog = Comun.rellenaDialog(VerificarEtiquetaTransporteActivity.this, dialog, getString(R.string.cargando_contenedores_logisticos_envio));
        else
            dialog.setMessage(getString(R.string.cargando_contenedores_logisticos_envio));

        // The reply comes back through onAsyncTaskReturn, which sends the
        // getEnvioContenedoresLogisticos tag to validarContenedoresEnvio.
        llamadas.contenedoresLogisticosEnvio(idEnvio, dialog);
    }

    /**
     * A null reply or a reply without Respuesta shows error_cargar_contenedores, an id other than
     * 1 shows the service message, and id 1 with a null or empty list leaves the current list
     * untouched without any message.
     */
    private void validarContenedoresEnvio(Object result) {
        String mensaje = "";
        if (result != null) {
            ContenedorLogisticoResponse cont = (ContenedorLogisticoResponse) result;
            if (cont.getRespuesta() != null) {
                if (cont.getRespuesta().getId() == 1) {
                    //Todo OK
                    if(cont.getLista() != null && !cont.getLista().isEmpty())
                        rellenarContenedores(cont.getLista());
                } else {
                    mensaje = cont.getRespuesta().getMensaje();
                }
            } else {
                mensaje = getString(R.string.error_cargar_contenedores);
            }
       } else {
            mensaje = getString(R.string.error_cargar_contenedores);
        }

        if (!mensaje.isEmpty())
            Pantallas.goMostrarMensajeError(this, mensaje);
    }

    /**
     * Refills the same contenedores instance in place, so the adapter created on the first fill
     * keeps pointing at current data. Example: three containers make the label read 3 followed by
     * the contenedores text.
     */
    private void rellenarContenedores(List<ContenedorLogistico> lista){
        clearContenedores();
        contenedores.addAll(lista);
        lblContenedores.setText(contenedores.size() + " " + getString(R.string.contenedores));

        if (adapter == null) {
            adapter = new ContenedoresLogisticosAdapter(getApplicationContext(), contenedores, true);
            lv.setAdapter(adapter);
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Clearing instead of replacing keeps the list the adapter was built on.
     */
    private void clearContenedores() {
        if (contenedores == null)
            contenedores = new ArrayList<>();
        else
            contenedores.clear();
    }

    private void clearContenedor() {
        contenedorActual = null;
        lblSSCCLogistico.setText("");
    }

    private void confirmarLectura(String valorLeido) {
        switch (mEstado) {
            case CONTENEDOR:
                confirmarContenedor(valorLeido);
                break;
            case ETIQUETA:
                confirmarEtiqueta(valorLeido);
                break;
        }
    }

    /**
     * Does nothing while no containers are loaded. CodigoBarras.leerContenedor turns the scan into
     * an identifier; an empty result neither selects a container nor reports an error.
     */
    private void confirmarContenedor(String valorLeido) {
        String error = "";
        String sscc;

        if (contenedores != null && !contenedores.isEmpty()) {
            sscc = CodigoBarras.leerContenedor(this, valorLeido);

            if (!sscc.isEmpty()) {
                ContenedorLogistico cont = new ContenedorLogistico();
                cont.setIdContenedorLogistico(sscc);
                // The probe carries only the identifier, so the lookup depends on how
                // ContenedorLogistico.equals compares entries.
                int indice = contenedores.indexOf(cont);
                if (indice == -1)
                    error = getString(R.string.contenedor_logistico_no_incluido_lista);
                else
                    contenedorActual = contenedores.get(indice);
            }

            // Still null when the scan was not found or gave no identifier, so the state stays
            // CONTENEDOR.
            if (contenedorActual != null) {
                lblSSCCLogistico.setText(contenedorActual.getIdContenedorLogistico());
                setEstado(Estado.ETIQUETA);
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, error);
            }
        }
    }

    private void confirmarEtiqueta(String valorLeido) {
        String error = "";

        if (contenedorActual != null) {
            // The scan must match getCodigoBarras exactly; on a mismatch the state stays ETIQUETA
            // with the same container, and the error names its identifier.
            if (valorLeido.equals(contenedorActual.getCodigoBarras())) {
                //La etiqueta leida se corresponde con el contenedor logistico
                contenedorActual.setVerificado(true);
                if (adapter != null) adapter.notifyDataSetChanged();
                // Returning to CONTENEDOR clears contenedorActual, so the next scan must select a
                // container again.
                setEstado(Estado.CONTENEDOR);

                // Checked after marking, so verifying the last of three containers plays the
                // victoria sound and shows etiquetas_verificadas.
                if (todosVerificados()) {
                    Comun.sonidoCorrecto(this, R.raw.victoria);
                    Comun.mensajeSimpleNormal(this, getString(R.string.etiquetas_verificadas));
                } else
                    Comun.sonidoCorrecto(this);
            } else {
                //Etiqueta no se corresponde con el contenedor actual
                error = getString(R.string.etiqueta_distinta_contenedor) + "\n" + contenedorActual.getIdContenedorLogistico();
            }

            if (!error.isEmpty()) {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, error);
            }
        }
    }

    /**
     * A null list counts as not verified, while an empty list returns true because the loop never
     * runs; onBackPressed then leaves without asking.
     */
    private boolean todosVerificados() {
        if (contenedores != null) {
            for (ContenedorLogistico cont : contenedores) {
                if (!cont.isVerificado())
                    return false;
            }

            return true;
        } else {
            return false;
        }
    }

    private void leer(final String codigoBarras) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(codigoBarras);
            }
        });
    }

    /**
     * Only offered once a container is selected; confirming in onSi goes back to CONTENEDOR and
     * discards the selection.
     */
    private void goDeleteSSCCLogistico() {
        if (contenedorActual != null) {
            tipoMensaje = 1;
            Comun.mensajeSimpleSi(this, getString(R.string.desea_cambiar_contenedor_logistico));
        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    /**
     * Reads the typed text only when the field has focus, so an Enter broadcast elsewhere is
     * ignored.
     */
    private void pulsarEnter() {
        if (txtConsulta.isFocused())
            leer(txtConsulta.getText().toString());
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (dialog2 != null && dialog2.isShowing())
            dialog2.dismiss();
    }

    @Override
    public void onSi() {
        switch(tipoMensaje) {
            case 1:
                setEstado(Estado.CONTENEDOR);
                break;
            case 2:
                this.finish();
                break;
        }
    }

    /**
     * Leaves directly once every container is verified; otherwise asks first and leaves through
     * onSi case 2.
     */
    @Override
    public void onBackPressed() {
        if (todosVerificados())
            super.onBackPressed();
        else {
            tipoMensaje = 2;
            Comun.mensajeSimpleSi(this, getString(R.string.desea_volver_sin_verificar_etiquetas));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onAsyncTaskReturn(String tag, Object result) {
        switch (tag) {
            case "getEnvioContenedoresLogisticos":
                validarContenedoresEnvio(result);
                break;
        }
    }

    /**
     * Checks each container of the passed list with getContenedorLogistico and keeps those
     * answered with id 1 in listaNew; every failure adds one line to the returned text. Example:
     * with three containers where the second fails, the result holds one line and nothing is
     * listed, because onPostExecute fills the list only when the text is empty.
     */
    private class CargarContenedoresTask extends AsyncTask<String, Void, String> {

        private List<ContenedorLogistico> lista, listaNew;

        public CargarContenedoresTask(List<ContenedorLogistico> lista) {
            this.lista = lista;
            listaNew = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            // dialog2 is built on first use and reused; it is not shown when the activity is
            // already finishing.
            if (!isFinishing()) {
                if (dialog2 == null)
                    dialog2 = Comun.rellenaDialog(VerificarEtiquetaTransporteActivity.this, dialog2, getString(R.string.cargando_contenedores));
                dialog2.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String mensaje = "";

            // A null or empty input list yields an empty message, which onPostExecute treats as
            // success with an empty listaNew.
            if (lista != null && !lista.isEmpty()) {
                for (ContenedorLogistico cont : lista) {
                    CargaLogistico filtro = new CargaLogistico();
                    filtro.setIdContenedorLogistico(cont.getIdContenedorLogistico());
                    filtro.setDetalleTracking(0);

                    ContenedorLogisticoResponse respuesta = CallRest.call(Comun.urlws + Comun.METODO_PETICION_REST, Metodos.getContenedorLogistico(), Comun.usuario, Comun.password, filtro, ContenedorLogisticoResponse.class);
                    if (respuesta != null && respuesta.getRespuesta() != null) {
                        if (respuesta.getRespuesta().getId() == 1) {
                            listaNew.add(cont);
                        }else {
                            mensaje += respuesta.getRespuesta().getMensaje() + " -> " + cont.getIdContenedorLogistico() + "\n";
                        }
                    } else {
                        mensaje += getString(R.string.error_cargar_contenedor_logistico) + " " + cont.getIdContenedorLogistico() + "\n";
                    }
                }
            }

            return mensaje;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stops before touching views or dialogs once the activity has been destroyed.
            if (isDestroyed()) return;

            if (dialog2 != null && dialog2.isShowing())
                dialog2.dismiss();

            if (result.isEmpty())
                rellenarContenedores(listaNew);
            else
                Pantallas.goMostrarMensajeError(VerificarEtiquetaTransporteActivity.this, result);
        }
    }
}
