/*
 * Lists the other locations holding stock of one article and returns the one the user taps.
 * onCreate reads the extras, binds the list to the adapter and starts the stock request.
 * onAsyncTaskReturn fills the shared ubicaciones list from the reply, drops the original location,
 * and tells the adapter to redraw. Tapping a row puts that location into the result intent and
 * closes the screen.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.OtraUbicacionAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Ubicaciones con stock del artículo ("idArticulo") distintas de "ubicacionOriginal". La elegida
 * vuelve con RESULT_OK en el extra "ubicacion" (StockAlmacenUbicacion).
 */
public class OtraUbicacionActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {
    private ListView lv;
    private TextView lblArticulo;
    /**
     * This is the list object given to the adapter in onCreate. It is only ever cleared and
     * refilled, never reassigned, so the rows the adapter shows always follow this field.
     */
    private List<StockAlmacenUbicacion> ubicaciones = new ArrayList<>();
    private String idArticulo, nombreUnidad, ubicacionOriginal;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otra_ubicacion);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // When cargarCreate returns false, onCreate stops here, so no extras are read, no views
        // are bound and no request is sent.
        if (!Comun.cargarCreate(this))
            return;

        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setTitle(getString(R.string.otra_ubicacion));

        // Without extras the three strings stay null. A null ubicacionOriginal drops no location
        // in the filter, because equals(null) is false for a non-null location.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idArticulo = extras.getString("idArticulo", "");
            nombreUnidad = extras.getString("nombreUnidad", "");
            ubicacionOriginal = extras.getString("ubicacionOriginal", "");
        }

        lblArticulo = findViewById(R.id.lblOtraUbicacionArticulo);
        lv = findViewById(R.id.lvOtraUbicacion);
        lblArticulo.setText(idArticulo);
        lv.setAdapter(new OtraUbicacionAdapter(getApplicationContext(), ubicaciones, nombreUnidad));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int posicion, long l) {
                Intent intent = new Intent();
                // posicion is used as an index into ubicaciones, the list handed to the adapter.
                intent.putExtra("ubicacion", ubicaciones.get(posicion));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The dialog is passed to the call for the load, and onDestroy dismisses it if it is still
        // showing.
        dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_ubicaciones));
        new Llamadas(this, this).getArticulosHuecoAlmacen(idArticulo, 0, dialog);
    }

    @Override
    public void onAsyncTaskReturn(String metodo, Object respuesta) {
        String mensaje = "";
        StockAlmacenUbicacionResponse response = (StockAlmacenUbicacionResponse) respuesta;
        if (response != null && response.getRespuesta() != null) {
            // Id 1 is the success code. Any other id shows the server's own message instead.
            if (response.getRespuesta().getId() == 1) {
                ubicaciones.clear();
                for (StockAlmacenUbicacion ubicacion : response.getStockAlmacenUbicacion()) {
                    // The match is an exact, case-sensitive string comparison. With
                    // ubicacionOriginal "A-01", an entry "A-01" is dropped, but "a-01" and every
                    // other non-null location are kept.
                    if (ubicacion.getUbicacion() != null && !ubicacion.getUbicacion().equals(ubicacionOriginal))
                        ubicaciones.add(ubicacion);
                }
                ((OtraUbicacionAdapter) lv.getAdapter()).notifyDataSetChanged();
                // A successful reply that leaves nothing after the filter is still reported
                // through the error message screen.
                if (ubicaciones.isEmpty())
                    mensaje = getString(R.string.no_hay_otras_ubicaciones);
            } else
                mensaje = response.getRespuesta().getMensaje();
        } else
            mensaje = getString(R.string.error_cargar_ubicaciones);

        // An empty mensaje means the list loaded with at least one location. Otherwise the error
        // sound plays and the message screen opens.
        if (!mensaje.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed here, so its window
        // is not leaked.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
