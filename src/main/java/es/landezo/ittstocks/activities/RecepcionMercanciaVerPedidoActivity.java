/*
 * Shows the lines of one goods-reception record, optionally filtered to differences, and returns
 * the code of the tapped article to the calling screen. loadActivity reads the intent extras, sets
 * the title, binds the views and starts GetResumenTask. The task shows a progress dialog, calls
 * lineaAdmision.verPedido off the UI thread, then either fills the list or shows an error. The
 * list's click listener reads the lineas field that the task fills, so taps only make sense once
 * loading has finished.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.LineasAdmisionAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaAdmision;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineaDetalle;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLineasResponse;

import java.util.List;

public class RecepcionMercanciaVerPedidoActivity extends AppCompatActivity {

    /**
     * Selects the mode by substring: if it contains the R.string.pedido text, the title and
     * messages are for the order; if it contains R.string.diferencias, the lines are filtered
     * through getDiferencias.
     */
    private String tipo;
    /**
     * Article the caller is already receiving; an empty value lets any line be picked.
     */
    private String idArticulo;
    private long idAdmision;
    private Bundle b;

    private ProgressDialog dialog;

    private ListView lvPedidos;
    private TextView lblSinLineas;
    private TextView lblTotal;

    private LineaAdmision lineaAdmision;
    private List<AdmisionLineaDetalle> detalle;
    /**
     * Set only in onPostExecute and indexed by list position in the click handler, so it must be
     * the same list given to the adapter.
     */
    private List<AdmisionLinea> lineas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recepcion_mercancia_ver_pedido);

        Comun.orientacionPantalla(Comun.modeloId, this);
        // The views are bound and the listener set only when Comun.cargarCreate returns true;
        // lvPedidos is still null otherwise.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            lvPedidos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap is refused only when the caller fixed an article and the tapped one
                    // differs, ignoring case. For example, idArticulo "A1" and tapped "a1" is
                    // accepted, while "B2" cancels.
                    if (!lineas.get(position).getArticulo().getCodigo().equalsIgnoreCase(idArticulo) && !idArticulo.equals("")) {
                        Toast.makeText(getApplicationContext(), R.string.articulo_diferente_recepcionando, Toast.LENGTH_LONG).show();
                        setResult(RESULT_CANCELED);
                        finish();
                    }else {
                        Intent resultIntent = new Intent();
                        // The caller gets the tapped line's code under "idArticulo", even when it
                        // equals the one it passed in.
                        resultIntent.putExtra("idArticulo", lineas.get(position).getArticulo().getCodigo());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
            });
        }
    }

    private void loadActivity() {
        b = getIntent().getExtras();
        // Absent extras become "" so the later contains and equals calls need no null checks.
        tipo = (b.getString("tipo") != null ? b.getString("tipo") : "");
        idArticulo = (b.getString("idArticulo") != null ? b.getString("idArticulo") : "");
        idAdmision = b.getLong("idAdmision");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(tipo.contains(getString(R.string.pedido)) ? R.string.ver_pedido : R.string.ver_diferencias));
        }

        lvPedidos = (ListView) findViewById(R.id.lvRecepcionMercancia3VerPedido);
        lblSinLineas = (TextView) findViewById(R.id.lblRecepcionLineasSinLineas);
        lblTotal = (TextView) findViewById(R.id.lblRecepcionMercancia3Total);

        lineaAdmision = new LineaAdmision(this);
        // Loading is asynchronous; the list stays empty until onPostExecute runs.
        new GetResumenTask().execute(idAdmision);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the destroyed
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private class GetResumenTask extends AsyncTask<Long, Void, AdmisionLineasResponse> {
        @Override
        protected void onPreExecute() {
            String mensaje;
            if (tipo.contains(getString(R.string.pedido)))
                mensaje = getString(R.string.cargando_lineas);
            else mensaje = getString(R.string.cargando_diferencias);
            dialog = Comun.rellenaDialog(RecepcionMercanciaVerPedidoActivity.this, dialog, mensaje);
            // The dialog is not shown once the activity is closing.
            if (!isFinishing()) dialog.show();
        }

        @Override
        protected AdmisionLineasResponse doInBackground(Long... data) {
            // The only step that runs off the UI thread.
            return lineaAdmision.verPedido(data[0]);
        }

        @Override
        protected void onPostExecute(AdmisionLineasResponse resultado) {
            String error = "";
            if (resultado != null) {
                // A response id of 1 means success; any other id shows the server's own message as
                // the error.
                if (resultado.getRespuesta().getId() == 1) {
                    if (resultado.getLineas() != null && resultado.getLineas().size() > 0) {
                        lineas = resultado.getLineas();
                        // In differences mode the filter may leave no lines, and lblSinLineas then
                        // becomes visible.
                        if (tipo.contains(getString(R.string.diferencias)))
                            lineas = lineaAdmision.getDiferencias(lineas);
                        lblSinLineas.setVisibility(lineas.size() > 0 ? View.GONE : View.VISIBLE);
                        lvPedidos.setAdapter(new LineasAdmisionAdapter(getApplicationContext(),lineas));
                        if (lineas != null)
                            lblTotal.setText(lineas.size() + " " + getString(R.string.linea_s));
                    }
                }else error = resultado.getRespuesta().getMensaje();
            }else error = (tipo.contains(getString(R.string.pedido)) ? getString(R.string.error_cargar_lineas) : getString(R.string.error_cargar_diferencias));
            // A null response gets a generic message chosen by mode; any non-empty error plays the
            // error sound and opens the error screen.
            if (!error.equals("")) {
                Comun.sonidoError(RecepcionMercanciaVerPedidoActivity.this);
                Pantallas.goMostrarMensajeError(RecepcionMercanciaVerPedidoActivity.this,error);
            }
            // The progress dialog is closed whatever the outcome.
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

}
