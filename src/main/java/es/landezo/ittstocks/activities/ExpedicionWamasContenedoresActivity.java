/*
 * Moves the containers found at one reverse-picking location to other locations, one at a time.
 * The location comes from the intent, and getHueco loads its containers and shipment data;
 * validarHueco rebuilds contenedores and stores idExpedicion. A two-step state decides what each
 * read means. In CONTENEDOR a scanned or tapped code must be in the list, which switches to
 * DESTINO; in DESTINO a location read sends ubicarPaletExpedicion for contenedorActual. Each
 * success removes that code and returns to CONTENEDOR, and when the list is empty the screen
 * finishes with RESULT_OK.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * Contenedores de un pedido que están en su ubicación de picking inverso (extra "ubicacion"). Cada
 * contenedor se lee y después la ubicación a la que se lleva; cuando no queda ninguno la pantalla
 * vuelve con RESULT_OK.
 */
public class ExpedicionWamasContenedoresActivity extends BusquedaActivity implements EjecucionAsyncTask.AsyncTaskListener {

    private TextView lblConfirme, lblUbicacion, lblPedido, lblCliente, lblContenedor, lblNumeroContenedores;
    private ListView lv;

    /**
     * Makes the getHueco and ubicarPaletExpedicion calls whose replies onAsyncTaskReturn handles
     * under those names.
     */
    private Llamadas llamadas;
    private ProgressDialog dialog;

    /**
     * The origin location. It is an empty string when the extra is missing, never null.
     */
    private String ubicacion;
    /**
     * Zero until validarHueco finds shipment data. It is sent unchanged with every move.
     */
    private long idExpedicion;
    /**
     * The container chosen for the move. It is empty while in CONTENEDOR and set just before
     * switching to DESTINO.
     */
    private String contenedorActual;
    private List<String> contenedores;
    private ContenedoresAdapter adapter;

    /**
     * Which kind of read comes next; confirmarLectura branches on it.
     */
    private Estado mEstado;

    private enum Estado {
        CONTENEDOR, DESTINO
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expedicion_wamas_contenedores);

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

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row takes the same path as scanning its code, so it also switches to
                // DESTINO. Tapping while in DESTINO replaces the selected container.
                seleccionarContenedor(contenedores.get(position));
            }
        });
    }

    private void loadActivity() {
        llamadas = new Llamadas(this, this);

        lblConfirme = findViewById(R.id.lblExpedicionWamasContenedoresConfirme);
        lblUbicacion = findViewById(R.id.lblExpedicionWamasContenedoresUbicacion);
        lblPedido = findViewById(R.id.lblExpedicionWamasContenedoresPedido);
        lblCliente = findViewById(R.id.lblExpedicionWamasContenedoresCliente);
        lblContenedor = findViewById(R.id.lblExpedicionWamasContenedoresContenedor);
        lblNumeroContenedores = findViewById(R.id.lblExpedicionWamasContenedoresNumero);
        lv = findViewById(R.id.lvExpedicionWamasContenedores);

        contenedores = new ArrayList<>();
        adapter = new ContenedoresAdapter(getApplicationContext(), contenedores);
        lv.setAdapter(adapter);

        Bundle extras = getIntent().getExtras();
        // Never null afterwards, so the equalsIgnoreCase check in leerDestino and the getHueco
        // call always get a string.
        ubicacion = (extras != null && extras.getString("ubicacion") != null) ? extras.getString("ubicacion") : "";

        // Un código que formatearUbicacion no reconoce se muestra tal cual.
        String formateada = Comun.formatearUbicacion(ubicacion, 1);
        lblUbicacion.setText(formateada.isEmpty() ? ubicacion : Comun.colorearUbicacion(formateada, this));

        initScanner(true);
        // Without this call mEstado would be null, and confirmarLectura would treat the first read
        // as a destination.
        setEstado(Estado.CONTENEDOR);

        // Until the reply arrives contenedores is empty, so every container read is rejected as
        // not found.
        cargarContenedores();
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

        if (estado == Estado.CONTENEDOR) {
            // Clearing contenedorActual on every return to CONTENEDOR keeps an old code from being
            // moved by the next destination read.
            contenedorActual = "";
            lblContenedor.setText("");
            lblConfirme.setText(getString(R.string.lea_contenedor));
        } else {
            lblContenedor.setText(contenedorActual);
            lblConfirme.setText(getString(R.string.confirme_destino));
        }
    }

    private void confirmarLectura(String lectura) {
        if (mEstado == Estado.CONTENEDOR) {
            // Only codes that leerContenedor accepts reach the list check. An empty result is
            // ignored without any message.
            String sscc = CodigoBarras.leerContenedor(this, lectura);
            if (!sscc.isEmpty())
                seleccionarContenedor(sscc);
        } else {
            // In DESTINO the raw read goes to leerDestino, which does its own parsing.
            leerDestino(lectura);
        }

        Comun.hideTeclado(getCurrentFocus(), this);
    }

    private void seleccionarContenedor(String sscc) {
        // contains uses exact String.equals, so letter case must match the loaded codes.
        if (contenedores.contains(sscc)) {
            contenedorActual = sscc;
            setEstado(Estado.DESTINO);
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.contenedor_no_encontrado));
        }
    }

    private void leerDestino(String lectura) {
        // A read that esHueco rejects becomes empty and fails the first check. An accepted read is
        // normalised by getHuecoStandard before it is compared.
        String destino = CodigoBarras.esHueco(lectura) ? CodigoBarras.getHuecoStandard(lectura) : "";

        if (destino.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.lea_una_ubicacion));
        } else if (destino.equalsIgnoreCase(ubicacion)) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.destino_no_igual_origen));
        } else {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.ubicando_palet));
            // The origin is sent along with the destination. contenedorActual stays set until the
            // reply arrives.
            llamadas.ubicarPaletExpedicion(idExpedicion, contenedorActual, destino, ubicacion, dialog);
        }
    }

    private void cargarContenedores() {
        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_contenedores));
        llamadas.getHueco(ubicacion, 1, dialog);
    }

    private void refrescarContenedores() {
        adapter.notifyDataSetChanged();
        lblNumeroContenedores.setText(contenedores.size() + " " + getString(R.string.contenedor_es));
    }

    private void validarHueco(Object resultado) {
        String msg = "";
        HuecoResponse r = (HuecoResponse) resultado;

        if (r != null && r.getRespuesta() != null) {
            // A success id with no hueco object is still treated as an error and reported as
            // error_comprobar_ubicacion in the else branch.
            if (r.getRespuesta().getId() == 1 && r.getHueco() != null) {
                Hueco h = r.getHueco();

                // The list is rebuilt from scratch, so a reload never keeps codes from an earlier
                // reply.
                contenedores.clear();
                if (h.getPalets() != null) {
                    // One entry per pallet, in reply order.
                    for (DatosPalet p : h.getPalets())
                        contenedores.add(p.getSscc());
                }
                refrescarContenedores();

                if (h.getDatosHuecoExpedicion() != null) {
                    idExpedicion = h.getDatosHuecoExpedicion().getIdExpedicion();
                    // The order is shown as series and number joined by a space; for example,
                    // series A and number 12 give "A 12".
                    lblPedido.setText(h.getDatosHuecoExpedicion().getSerie() + " " + h.getDatosHuecoExpedicion().getNumero());
                    lblCliente.setText(h.getDatosHuecoExpedicion().getNombreTercero());
                }

                // An empty location only shows an error. Unlike the last successful move, it does
                // not close the screen.
                if (contenedores.isEmpty())
                    msg = getString(R.string.sin_contenedores);
            } else {
                msg = r.getRespuesta().getId() == 1 ? getString(R.string.error_comprobar_ubicacion) : r.getRespuesta().getMensaje();
            }
        } else {
            msg = getString(R.string.error_cargar_contenedores);
        }

        // Load errors only show a message; the screen stays open with whatever list it already
        // has.
        if (!msg.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, msg);
        }
    }

    private void validarUbicarContenedor(Object resultado) {
        Respuesta r = (Respuesta) resultado;

        // Only id 1 counts as success. On failure contenedorActual and the DESTINO state are kept,
        // so another destination can be read for the same container.
        if (r != null && r.getId() == 1) {
            Comun.sonidoCorrecto(this);
            // remove(Object) drops the first code equal to contenedorActual.
            contenedores.remove(contenedorActual);
            refrescarContenedores();
            setEstado(Estado.CONTENEDOR);

            // Sin contenedores en la ubicación el pedido ha salido entero.
            if (contenedores.isEmpty()) {
                Toast.makeText(getApplicationContext(), R.string.contenedores_ubicados_correctamente, Toast.LENGTH_LONG).show();
                // RESULT_OK is set only when the last container has moved. Every other exit keeps
                // the default cancelled result.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, r != null ? r.getMensaje() : getString(R.string.error_ubicar_palet));
        }
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object resultado) {
        // Method names not listed here are ignored.
        switch (metodo) {
            case "getHueco":
                validarHueco(resultado);
                break;
            case "ubicarPaletExpedicion":
                validarUbicarContenedor(resultado);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Con un contenedor leído, atrás vuelve a la lectura de contenedor.
        if (mEstado == Estado.DESTINO)
            setEstado(Estado.CONTENEDOR);
        else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing at destruction would leak its window, so it is dismissed here.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
