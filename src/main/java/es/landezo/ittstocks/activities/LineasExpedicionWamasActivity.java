/*
 * Shows the lines of a warehouse expedition in one of two modes, picked by whether the "titulo"
 * extra contains the resumen string. In summary mode GetLineasTask loads the order's lines, and
 * tapping one asks whether to skip its location; confirming returns that line's etiqueta orden to
 * the caller. Otherwise GetLineasUTTask loads the lines of one UT, and a long press opens
 * AnularLineaWamasActivity for that line. Both tasks query LineaExpedicionWamas off the main
 * thread, fill the same ListView and report failures with a sound and an error screen. A confirmed
 * skip or a successful annulment ends this screen with RESULT_OK.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.LineasExpedicionAdapter;
import es.landezo.ittstocks.adapters.LineasWamasAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicionWamas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.SaltarUbicacionFragment;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUT;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUTLinea;
import es.landezo.ittwsEntidades.wsAlmacen.WamasUTResponse;

import java.util.List;

public class LineasExpedicionWamasActivity extends AppCompatActivity implements SaltarUbicacionFragment.SaltarUbicacionListener {
    /**
     * Built in loadActivity before either task starts, because both tasks call it from
     * doInBackground.
     */
    private LineaExpedicionWamas lineaExpedicion;
    private int idEstacion;
    private long order_id, sub_order_id;
    /**
     * Set only by GetLineasTask, so it stays null in UT mode and row taps then do nothing.
     */
    private List<ExpedicionLinea> lineas;
    /**
     * Set together with ut by GetLineasUTTask; goAnular needs both, so the context menu does
     * nothing in summary mode.
     */
    private List<WamasUTLinea> lineasUt;
    private ListView lvLineas;
    private TextView lblSinLineas;
    private String tipo, idCodigoUT;
    /**
     * Request code that lets onActivityResult recognise the return from the annulment screen.
     */
    private final int ANULAR_LINEA_REQ = 10;
    /**
     * Row position of the last tap or long press; onSaltar reads it after the dialog closes, so it
     * must still point at the chosen row.
     */
    private int index;
    private WamasUT ut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineas_expedicion);
        //Orientacion de la pantalla
        Comun.orientacionPantalla(Comun.modeloId, this);

        //ultima comprobacion al crear las pantallas
        if (Comun.cargarCreate(this)) {
            // Must run before the listeners are set, because it assigns lvLineas.
            loadActivity();

            lvLineas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    seleccionarItem(i);
                }
            });

            lvLineas.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    // The item id 0 given here is the case the switch below handles.
                    menu.add(0, 0, 0, "Anular línea");

                    for (int i = 0; i < menu.size(); i++) {
                        menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // For a ListView context menu this info holds the adapter position
                                // of the long-pressed row.
                                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

                                switch (item.getItemId()) {
                                    case 0:
                                        index = info.position;
                                        goAnular(index);
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void loadActivity() {
        //barra de título
        ActionBar ab = getSupportActionBar();
        Bundle extras = getIntent().getExtras();

        //obtener parametros;
        tipo = extras.getString("titulo") == null ? "" : extras.getString("titulo");
        order_id = extras.getLong("order_id");
        sub_order_id = extras.getLong("sub_order_id");
        idEstacion = extras.getInt("idEstacion");
        idCodigoUT = extras.getString("idCodigoUT") != null ? extras.getString("idCodigoUT") : "";

        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setIcon(R.mipmap.ic_launcher);

            ab.setTitle(tipo);
        }

        lvLineas = (ListView) findViewById(R.id.lvExpedicionLineas);
        lblSinLineas = (TextView) findViewById(R.id.lblExpedicionLineasSinLineas);

        lineaExpedicion = new LineaExpedicionWamas(this);
        // The same test is repeated in seleccionarItem, so the mode chosen here also decides what
        // a tap does.
        if (tipo.contains(getString(R.string.resumen))) {
            // The station id is widened to long to fit the Long varargs; doInBackground reads only
            // the first three values and narrows the third back to int.
            new GetLineasTask().execute(order_id, sub_order_id, (long) idEstacion, (long) 0);
        }else{
            // Both values go as strings; doInBackground parses the station id back to an int.
            new GetLineasUTTask().execute(idCodigoUT, String.valueOf(idEstacion));
        }
    }

    private void seleccionarItem(int i) {
        if (lineas != null) {
            index = i;
            if (tipo.contains(getString(R.string.resumen))) {
                // The location shown in the question comes from the tapped line, and the answer
                // comes back through onSaltar using the same index.
                SaltarUbicacionFragment fdg = SaltarUbicacionFragment.newInstance(getString(R.string.saltar_ubicacion), getString(R.string.saltar_ubicacion_pregunta) + " " + Comun.formatearUbicacion(lineas.get(index).getUbicacion(), 1) + "?");
                fdg.show(getSupportFragmentManager(), "tagSaltarUbicacion");
            }
        }
    }

    private void goAnular(int i) {
        if (ut != null && lineasUt != null) {
            Intent anular = new Intent(this, AnularLineaWamasActivity.class);

            Bundle bun = new Bundle();
            // Order and sub-order come from the loaded UT, not from the extras this screen
            // received.
            bun.putLong("order_id", ut.getOrderId());
            bun.putLong("sub_order_id", ut.getSubOrderId());
            bun.putInt("idEstacion", idEstacion);
            bun.putString("idArticulo", lineasUt.get(i).getArticulo().getCodigo());
            bun.putString("referencia", lineasUt.get(i).getArticulo().getReferencia());
            bun.putString("descripcion", lineasUt.get(i).getArticulo().getDescripcion());
            // Lot is always sent empty; the units sent are the line's served quantity.
            bun.putString("lote", "");
            bun.putString("sscc", ut.getSscc());
            bun.putDouble("unidades", lineasUt.get(i).getServido());
            anular.putExtras(bun);

            startActivityForResult(anular, ANULAR_LINEA_REQ);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful annulment with this request code closes this screen and passes
        // RESULT_OK on, without data.
        if (requestCode == ANULAR_LINEA_REQ && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onSaltar() {
        Intent ref = new Intent();
        // The caller gets the line's etiqueta orden under the "ubicacion" key.
        ref.putExtra("ubicacion", lineas.get(index).getEtiquetaOrden());
        setResult(RESULT_OK, ref);
        finish();
    }

    private class GetLineasTask extends AsyncTask<Long, Void, ExpedicionLineasResponse> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // The first call passes a null dialog, and the returned dialog is stored for
            // onPostExecute.
            dialog = Comun.rellenaDialog(LineasExpedicionWamasActivity.this, dialog, getString(R.string.cargando) + " " + tipo + "...");
            // Skips showing the dialog while the activity is finishing.
            if (!LineasExpedicionWamasActivity.this.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ExpedicionLineasResponse doInBackground(Long... param) {
            return lineaExpedicion.getLineas(param[0], param[1], param[2].intValue());
        }

        @Override
        protected void onPostExecute(ExpedicionLineasResponse ret) {
            String resultado = "";

            if (ret != null) {
                // A response id of 1 means success; any other id shows the server's message as an
                // error.
                if (ret.getRespuesta().getId() == 1) {
                    lineas = ret.getExpedicionLinea();

                    lvLineas.setAdapter(new LineasExpedicionAdapter(getApplicationContext(), lineas));

                    // The empty-list label shows only when the load succeeded with no lines.
                    lblSinLineas.setVisibility(lineas.isEmpty() ? View.VISIBLE : View.GONE);
                } else resultado = ret.getRespuesta().getMensaje();
            } else
                resultado = getString(R.string.error_al_cargar) + " " + tipo;

            // A null response gets a generic message naming the title, so every failure path
            // reaches this error display.
            if (!resultado.equals("")) {
                Comun.sonidoError(LineasExpedicionWamasActivity.this);
                Pantallas.goMostrarMensajeError(LineasExpedicionWamasActivity.this, resultado);
            }

            // The isShowing check covers the case where onPreExecute did not show the dialog.
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    private class GetLineasUTTask extends AsyncTask<String, Void, WamasUTResponse> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(LineasExpedicionWamasActivity.this, dialog, getString(R.string.cargando_lineas));
            if (!LineasExpedicionWamasActivity.this.isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected WamasUTResponse doInBackground(String... param) {
            // Throws NumberFormatException if the station string is not an integer; loadActivity
            // always passes String.valueOf of an int.
            return lineaExpedicion.calcularRuta(param[0], Integer.parseInt(param[1]));
        }

        @Override
        protected void onPostExecute(WamasUTResponse ret) {
            String resultado = "";

            if (ret != null) {
                if (ret.getRespuesta().getId() == 1) {
                    // A success response with no UT or no lines leaves the list as it was and
                    // shows no error, because resultado stays empty.
                    if (ret.getWamasUT() != null && ret.getWamasUT().getLineas() != null) {

                        // Kept for goAnular, which reads the order ids and SSCC from it.
                        ut = ret.getWamasUT();

                        lineasUt = ret.getWamasUT().getLineas();

                        lvLineas.setAdapter(new LineasWamasAdapter(getApplicationContext(), lineasUt));

                        lblSinLineas.setVisibility(lineasUt.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } else resultado = ret.getRespuesta().getMensaje();
            } else
                resultado = getString(R.string.error_cargar_lineas);

            // Same error path as GetLineasTask, but with a fixed message when there is no
            // response.
            if (!resultado.isEmpty()) {
                Comun.sonidoError(LineasExpedicionWamasActivity.this);
                Pantallas.goMostrarMensajeError(LineasExpedicionWamasActivity.this, resultado);
            }

            // Dismissed on every path, including after an error screen has been started.
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }
}
