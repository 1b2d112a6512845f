package es.landezo.ittstocks.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.LineasExpedicionAdapter;
import es.landezo.ittstocks.adapters.recyclers.DetalleLineaRecyclerAdapter;
import es.landezo.ittstocks.entities.AnularLinea;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittstocks.entities.ModeloPDA;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.TEAN128;
import es.landezo.ittstocks.fragments.fragment_dialogs.ListViewFragment;
import es.landezo.ittstocks.fragments.fragment_dialogs.SaltarUbicacionFragment;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the lines of a picking order, loaded by GetLineasTask. A "resumen" screen lets the user
 * skip to a line's location. Other screens show a line's lots so one can be cancelled.
 */
public class LineasExpedicionActivity extends BusquedaActivity implements SaltarUbicacionFragment.SaltarUbicacionListener {

    private String tipo;
    private String idOrdenRecogida;
    private List<ExpedicionLinea> lineas;
    private ExpedicionLinea lineaSeleccionada;
    private TextView lblSinLineas;
    private TextView lblTotal;
    private ListView lvLineas;

    private ProgressDialog dialog;
    private LineaExpedicion lineaExpedicion;
    private LineasExpedicionAdapter adapter;

    private List<Lote> detalle;

    /**
     * Lots of the most recently selected line, or null before any selection.
     */
    public List<Lote> getDetalle() {
        return detalle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineas_expedicion);
        Comun.orientacionPantalla(Comun.modeloId, this);

        if (Comun.cargarCreate(this)) {
            loadActivity();

            txtConsulta.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filtrar(s.toString());
                }
            });

            btnConsulta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leer(txtConsulta.getText().toString());
                }
            });

            lvLineas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectLinea((ExpedicionLinea) parent.getAdapter().getItem(position));
                }
            });

            lvLineas.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.add(0, 0, 0, getString(R.string.ficha_articulo));

                    for (int i = 0; i < menu.size(); i++) {
                        menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @SuppressLint("NonConstantResourceId")
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

                                switch (item.getItemId()) {
                                    case 0:
                                        if (lineas != null) {
                                            int position = menuInfo.position;
                                            // The menu position counts visible rows only, so the
                                            // line is taken from the adapter, not from lineas.
                                            Pantallas.goFichaArticulo(LineasExpedicionActivity.this, ((ExpedicionLinea) adapter.getItem(position)).getArticulo().getCodigo(), true, 0);
                                        }
                                        return true;
                                }

                                return false;
                            }
                        });
                    }
                }
            });
        }
    }

    private void initScanner(boolean destroy) {
        setDestroyBarcodes(destroy);
        scanReceiver = new ScannerResultReceiver();
    }

    private void loadActivity() {
        tipo = getIntent().getStringExtra("titulo");
        idOrdenRecogida = getIntent().getStringExtra("idOrdenRecogida") != null ? getIntent().getStringExtra("idOrdenRecogida") : "";

        lvLineas = findViewById(R.id.lvExpedicionLineas);
        lblSinLineas = findViewById(R.id.lblExpedicionLineasSinLineas);
        lblTotal = findViewById(R.id.lblExpedicionLineasTotal);

        lineaExpedicion = new LineaExpedicion(this);
        initScanner(true);

        // The mode passed to getLineas is 0 for summary screens and 1 for the rest. The same
        // "resumen" test decides what a tap does in selectLinea.
        if (tipo.contains(getString(R.string.resumen))) {
            new GetLineasTask().execute(0);
        } else {
            new GetLineasTask().execute(1);
        }
    }

    private void selectLinea(ExpedicionLinea linea) {
        if (linea != null) {
            lineaSeleccionada = linea;

            // On summary screens a tap asks whether to skip to the line's location. The answer
            // arrives through onSaltar.
            if (tipo.contains(getString(R.string.resumen))) {
                String titulo = getString(R.string.saltar_ubicacion);
                String mensaje = getString(R.string.saltar_ubicacion_pregunta) + " " + Comun.formatearUbicacion(lineaSeleccionada.getUbicacion(), 1) + "?";
                SaltarUbicacionFragment.newInstance(titulo, mensaje).show(getSupportFragmentManager(), "tagSaltarUbicacion");
            } else {
                // Stored in a field so getDetalle can hand the same lots to other components while
                // the dialog is open.
                detalle = lineaSeleccionada.getDetalle();

                if (!detalle.isEmpty()) {
                    DetalleLineaRecyclerAdapter adapter = new DetalleLineaRecyclerAdapter(this, detalle, lineaSeleccionada.getArticulo().getNombreUnidad());
                    ListViewFragment dialogFragment = new ListViewFragment();
                    dialogFragment.show(this, adapter, getString(R.string.detalle_linea), getString(R.string.seleccione_para_anular));
                    adapter.setOnClick(new DetalleLineaRecyclerAdapter.OnItemClicked() {
                        @Override
                        public void onItemClick(Object obj) {
                            dialogFragment.dismiss();
                            // Choosing a lot closes the list and opens the cancel flow for that
                            // lot of the selected line.
                            new AnularLinea(LineasExpedicionActivity.this, lineaSeleccionada, (Lote) obj, 1).mostrarDetalleAnular();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.sin_detalle_linea), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void confirmarLectura(String codigo) {
        // With nothing loaded there is nothing to match, so the read is dropped silently with no
        // error sound.
        if (lineas == null || lineas.isEmpty()) {
            return;
        }

        // A GS1-128 read is reduced to its embedded barcode, or else to its article code. If
        // analysis returns null, the error is shown but the raw code is still looked up below.
        if (CodigoBarras.esEan128(codigo)) {
            TEAN128 ean128 = CodigoBarras.analizaCodigoBarras(codigo, true);

            if (ean128 != null) {
                if (ean128.tieneCodigoBarras()) {
                    codigo = ean128.getCodigoBarras();
                } else if (!ean128.getCodigoArticulo().isEmpty()) {
                    codigo = ean128.getCodigoArticulo();
                }
            } else {
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, getString(R.string.codigo_barras_incorrecto));
            }
        }

        // An empty result means the code was not converted, so the DUN-14 comparison below is
        // skipped for that read.
        String codigoBarrasDun14 = CodigoBarras.dun14ToEan13(codigo);
        ExpedicionLinea lineaOk = null;

        // The article code is checked first, then the associated barcodes. A location ("hueco")
        // code is only checked on the route summary screen, so it cannot match elsewhere.
        for (ExpedicionLinea linea : lineas) {
            if (linea.getArticulo().getCodigo().equalsIgnoreCase(codigo)) {
                lineaOk = linea;
                break;
            } else {
                for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codBarras : linea.getArticulo().getCodigoBarrasAsociado()) {
                    // Matches are case-insensitive, either on the scanned code itself or on its
                    // EAN-13 form from DUN-14.
                    if (codigo.equalsIgnoreCase(codBarras.getCodigo()) || (!codigoBarrasDun14.isEmpty() && codigoBarrasDun14.equalsIgnoreCase(codBarras.getCodigo()))) {
                        lineaOk = linea;
                        break;
                    }
                }

                if (lineaOk != null) {
                    break;
                }

                // Location codes are normalised with getHuecoStandard before comparing, so scanned
                // and stored formats must agree after that conversion.
                if (tipo.equalsIgnoreCase(getString(R.string.resumen_ruta)) && CodigoBarras.esHueco(codigo)) {
                    String huecoFormato = CodigoBarras.getHuecoStandard(codigo);

                    if (linea.getUbicacion().equalsIgnoreCase(huecoFormato)) {
                        lineaOk = linea;
                        break;
                    }
                }
            }
        }

        if (lineaOk != null) {
            selectLinea(lineaOk);
        } else {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, getString(R.string.linea_no_encontrada));
        }
    }

    private void filtrar(String consulta) {
        boolean ok;

        if (adapter != null) {
            // Hidden items are restored on every keystroke, so each query filters the full list
            // rather than the previous result. An empty query leaves everything visible.
            adapter.clearHiddenItems();
        }

        if (consulta == null || consulta.isEmpty()) {
            return;
        }

        if (lineas != null) {
            // The index follows the order of lineas, which is the list the adapter was built on,
            // so hideItem(i) hides the matching row.
            int i = 0;
            for (ExpedicionLinea linea : lineas) {
                // A line stays visible if the query appears anywhere in its code, description or
                // reference, ignoring case.
                ok = linea.getArticulo().getCodigo().toLowerCase().contains(consulta.toLowerCase()) || linea.getArticulo().getDescripcion().toLowerCase().contains(consulta.toLowerCase()) || linea.getArticulo().getReferencia().toLowerCase().contains(consulta.toLowerCase());

                if (!ok) {
                    for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras codBarras : linea.getArticulo().getCodigoBarrasAsociado()) {
                        if (codBarras.getCodigo().toLowerCase().contains(consulta.toLowerCase())) {
                            ok = true;
                            break;
                        }
                    }
                }

                // On the route summary, a location-shaped query also matches the line's location
                // after normalisation.
                if (!ok && tipo.equalsIgnoreCase(getString(R.string.resumen_ruta)) && CodigoBarras.esHueco(consulta)) {
                    String huecoFormatoConsulta = CodigoBarras.getHuecoStandard(consulta);
                    ok = linea.getUbicacion().toLowerCase().contains(huecoFormatoConsulta.toLowerCase());
                }

                if (!ok) {
                    adapter.hideItem(i);
                }

                i++;
            }
        }
    }

    private void limpiarLista() {
        if (lineas == null) {
            lineas = new ArrayList<>();
        } else {
            lineas.clear();
        }
    }

    private void refrescarLista() {
        if (adapter == null) {
            adapter = new LineasExpedicionAdapter(getApplicationContext(), lineas);
            lvLineas.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scanner broadcasts and button presses both go through here, so matching and any dialogs
     * always run on the UI thread.
     */
    private void leer(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmarLectura(data);
            }
        });
    }

    /**
     * Called from onDestroy so the loading dialog does not stay attached to a destroyed window.
     */
    private void dismissDialogs() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void limpiarInputs() {
        txtConsulta.setText("");
    }

    private void pulsarEnter() {
        if (txtConsulta.isFocused()) {
            leer(txtConsulta.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result from the line cancellation screen is passed back to the caller, and
        // this screen closes.
        if (requestCode == AnularLinea.ANULAR_LINEA_REQ && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the scanner's result action is handled. A non-empty "value" is a code to look
            // up.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.SCANRESULT")) {
                String codigo = intent.getStringExtra("value");

                if (codigo != null && !codigo.isEmpty()) {
                    leer(codigo);

                    // On these PDA models the search box is cleared after each scan so the next
                    // read starts empty.
                    if (ModeloPDA.isControlEAN(Comun.modeloId)) {
                        limpiarInputs();
                    }
                } else {
                    // An empty value with "enter" set to "1" means the scanner's enter key, which
                    // submits what is typed in the search box.
                    String enter = intent.getStringExtra("enter");

                    if (enter != null && enter.equals("1")) {
                        pulsarEnter();
                    }
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetLineasTask extends AsyncTask<Integer, Void, ExpedicionLineasResponse> {

        @Override
        protected void onPreExecute() {
            dialog = Comun.rellenaDialog(LineasExpedicionActivity.this, dialog, getString(R.string.cargando) + " " + tipo + "...");

            // The dialog is not shown while the activity is finishing, since the window may
            // already be gone.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        @Override
        protected ExpedicionLineasResponse doInBackground(Integer... params) {
            return lineaExpedicion.getLineas(params[0], idOrdenRecogida);
        }

        @Override
        protected void onPostExecute(ExpedicionLineasResponse result) {
            // The task can outlive the activity. Without this check its views would be touched
            // after destruction.
            if (isDestroyed()) return;

            String mensaje = "";

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (result != null) {
                if (result.getRespuesta().getId() == 1) {
                    // The list is only cleared on a successful response. On an error the
                    // previously loaded lines stay on screen.
                    limpiarLista();

                    if (result.getExpedicionLinea() != null && !result.getExpedicionLinea().isEmpty()) {
                        // "Diferencias" screens keep only what getDiferencias returns from the
                        // response, not every line.
                        if (tipo.contains(getString(R.string.diferencias))) {
                            lineas.addAll(lineaExpedicion.getDiferencias(result.getExpedicionLinea()));
                        } else {
                            lineas.addAll(result.getExpedicionLinea());
                        }
                    }

                    // The "no lines" label is shown exactly when the list ended up empty,
                    // including after the differences filter.
                    int visibility = lineas.isEmpty() ? View.VISIBLE : View.GONE;
                    lblSinLineas.setVisibility(visibility);

                    // The adapter is built once on the same lineas instance. Later loads refill
                    // that list and only notify, so it must never be replaced.
                    refrescarLista();

                    if (lineas != null) {
                        lblTotal.setText(lineas.size() + " " + getString(R.string.linea_s));
                    }
                } else {
                    mensaje = result.getRespuesta().getMensaje();
                }
            } else {
                // With no response at all, the message is prefixed with the number of lines
                // already held, if any.
                if (lineas != null) {
                    mensaje = lineas.size() + " " + getString(R.string.error_al_cargar) + " " + tipo;
                } else {
                    mensaje = getString(R.string.error_al_cargar) + " " + tipo;
                }
            }

            // An empty message means success. Anything else plays the error sound and shows the
            // text.
            if (!mensaje.equals("")) {
                Comun.sonidoError(LineasExpedicionActivity.this);
                Pantallas.goMostrarMensajeError(LineasExpedicionActivity.this, mensaje);
            }
        }
    }

    /**
     * Returns the selected line's order label as "ubicacion" together with its article code, then
     * closes. This does nothing if no line was tapped.
     */
    @Override
    public void onSaltar() {
        if (lineaSeleccionada != null) {
            Intent intent = new Intent();
            intent.putExtra("ubicacion", lineaSeleccionada.getEtiquetaOrden());
            intent.putExtra("idArticulo", lineaSeleccionada.getArticulo().getCodigo());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
