/*
 * Searches articles by type, using a spinner of query types, a text field and a scanner button
 * held in a custom action bar view. Lookups go through the Llamadas object injected with
 * setLlamadas, and their results come back into validarArticulo for a single article and
 * validarArticulos for a list. A list with one match triggers a detail query by its code. A longer
 * list opens a chooser under ARTICULOS_REQ, and the chosen line returns through onActivityResult
 * to be queried the same way. A successful detail result is handed to the CargarArticuloListener
 * set with setListener, and every failure ends in an error screen from Pantallas.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.TipoConsultaArticuloAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsulta;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloConsultaResponse;
import es.landezo.ittwsEntidades.wsComun.Articulo;
import es.landezo.ittwsEntidades.wsComun.ArticulosResponse;

public class BusquedaTiposActivity extends BarcodeActivity {

    public Spinner spConsulta;
    public EditText txtConsulta;
    public ImageButton btnScanner, btnConsulta;
    private ProgressDialog dialog;
    /**
     * Remembers the stock detail option of the last query, so that follow-up queries started from
     * a list result reuse it.
     */
    private int opcionDetalleStock;
    private Llamadas llamadas;
    private CargarArticuloListener mListener;
    /**
     * Request code for the article chooser screen; onActivityResult acts only on results that
     * carry this code.
     */
    private final int ARTICULOS_REQ = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadActivity();
        btnScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initScanGenerica();
            }
        });
    }

    private void loadActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The custom layout is installed before the views are looked up, because the lookups
            // search inside actionBar.getCustomView().
            actionBar.setCustomView(R.layout.menu_consultar_tipos);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
        }

        if (actionBar != null) {
            spConsulta = (actionBar.getCustomView().findViewById(R.id.spConsultaTipos));
            btnConsulta = actionBar.getCustomView().findViewById(R.id.btnConsultaTipos);
            btnScanner = actionBar.getCustomView().findViewById(R.id.btnConsultaScanner);
            txtConsulta = (actionBar.getCustomView().findViewById(R.id.txtConsultaTipos));

            TipoConsultaArticuloAdapter adapter = new TipoConsultaArticuloAdapter(
                    Comun.getListaTiposConsulta(this),
                    getApplicationContext());
            spConsulta.setAdapter(adapter);
            // Index 1 preselects the second entry of the list from Comun.getListaTiposConsulta
            // rather than the first.
            spConsulta.setSelection(1);
        }

        if(Comun.modeloId == 0 && btnScanner != null) btnScanner.setVisibility(View.VISIBLE);
    }

    public void setLlamadas(Llamadas llamadas) {
        this.llamadas = llamadas;
    }

    public void setListener(CargarArticuloListener listener) {
        this.mListener = listener;
    }

    /**
     * Only a respuesta id of 1 counts as success. A null result or a null respuesta gives the
     * generic query error, and any other id shows the server's own message. An empty mensaje means
     * no error screen, so success with no listener set passes silently.
     */
    public void validarArticulo(Object result) {
        String mensaje = "";
        if (result != null) {
            ArticuloConsultaResponse res = (ArticuloConsultaResponse) result;
            if (res.getRespuesta() != null) {
                if (res.getRespuesta().getId() == 1) {
                    if (res.getArticuloConsulta() != null) {
                        // The article goes to the listener only when one was registered through
                        // setListener.
                        if (mListener != null) mListener.onCargarArticulo(res.getArticuloConsulta());
                    } else {
                        mensaje = getString(R.string.articulo_no_encontrado);
                    }
                } else mensaje = res.getRespuesta().getMensaje();
            } else {
                mensaje = getString(R.string.error_consultar_articulo);
            }
        } else {
            mensaje = getString(R.string.error_consultar_articulo);
        }

        if (!mensaje.isEmpty()) Pantallas.goMostrarMensajeError(this, mensaje);
    }

    /**
     * The result is cast to ArticulosResponse and checked the same way as in validarArticulo, with
     * id 1 as the only success.
     */
    public void validarArticulos(Object result) {
        String mensaje = "";

        if (result != null) {
            ArticulosResponse res = (ArticulosResponse) result;
            if (res.getRespuesta() != null) {
                if (res.getRespuesta().getId() == 1) {
                    if (res.getArticulo() != null && !res.getArticulo().isEmpty()) {
                        // With exactly one match its code is queried directly, with tipoconsulta 1
                        // and the stored opcionDetalleStock. With two or more matches the user
                        // picks one in the chooser.
                        if (res.getArticulo().size() == 1)
                            consultarArticulo(res.getArticulo().get(0).getCodigo(), 1, opcionDetalleStock);
                        else Pantallas.goArticulos(this, res, ARTICULOS_REQ);
                    } else {
                        mensaje = getString(R.string.sin_articulos_coincidentes);
                    }
                } else mensaje = res.getRespuesta().getMensaje();
            } else {
                mensaje = getString(R.string.error_consultar_articulos);
            }
        } else {
            mensaje = getString(R.string.error_consultar_articulos);
        }

        if (!mensaje.isEmpty()) Pantallas.goMostrarMensajeError(this, mensaje);
    }

    /**
     * Llamadas must already be set through setLlamadas, because the call at the end uses it
     * without a check.
     */
    public void consultarArticulo(String articulo, int tipoconsulta, int opcionDetalleStock) {
        // The progress dialog is built once, on the first query, and later queries only reset its
        // message on the same instance.
        if (dialog == null) {
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.consultando_articulo));
        } else {
            dialog.setMessage(getString(R.string.consultando_articulo));
        }

        // Storing the option here lets validarArticulos and cargarArticulo repeat it on follow-up
        // queries.
        this.opcionDetalleStock = opcionDetalleStock;
        llamadas.consultaArticulo(articulo, tipoconsulta, opcionDetalleStock, dialog);
    }

    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Reads the chosen Articulo from the Serializable extra "linea" and queries its code with
     * tipoconsulta 1. A null Intent is ignored.
     */
    private void cargarArticulo(Intent data) {
        if (data != null) {
            Articulo articulo = (Articulo) data.getSerializableExtra("linea");
            consultarArticulo(articulo.getCodigo(), 1, opcionDetalleStock);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ARTICULOS_REQ && resultCode == RESULT_OK) cargarArticulo(data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While abriendoCamara is set the scan receiver is left registered through the pause.
        if (!abriendoCamara) unregisterMyReceiver(scanReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(scanReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing a dialog that is still showing avoids leaking its window once the activity is
        // gone.
        dismissDialogs();
    }

    /**
     * Callback through which the owner of this screen receives a found article.
     */
    public interface CargarArticuloListener {
        void onCargarArticulo(ArticuloConsulta articulo);
    }
}
