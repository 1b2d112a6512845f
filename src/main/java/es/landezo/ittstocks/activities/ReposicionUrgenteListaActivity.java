/*
 * Shows one of four urgent-replenishment pick lists, chosen by the "tipoLista" extra, and hands
 * the user's choice back to the calling activity through setResult. onCreate reads the
 * serializable extra for that mode, fills the matching ListView and wires its click handler. Most
 * clicks record the selected row, set tipoDialog and open a yes-confirmation; onSi then builds the
 * result bundle for that tipoDialog and finishes. Mode 1 lists lines with live text filtering,
 * modes 2 and 4 flatten locations into one row per lot, and mode 3 lists suggested locations; mode
 * 4 can also return without confirming and blocks the back button.
 */
package es.landezo.ittstocks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.ReposicionUrgenteLineaAdapter;
import es.landezo.ittstocks.adapters.ReposicionUrgenteUbicacionOrigenAdapter;
import es.landezo.ittstocks.adapters.ReposicionUrgenteUbicacionSugeridaAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.UbicacionLoteUnidad;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;
import es.landezo.ittwsEntidades.wsAlmacen.ColocarUbicacionResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgente;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.UbicacionCantidad;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MensajeFragmentSiListener so that onSi handles the affirmative answer to every
 * confirmation opened here with Comun.mensajeSimpleSi.
 */
public class ReposicionUrgenteListaActivity extends TituloActivity implements MensajeSimpleSiFragment.MensajeFragmentSiListener {
    private Bundle extras;

    /**
     * Selects the mode: 1 lines, 2 origin locations, 3 suggested locations, 4 lots of one location
     * or container. Any other value builds no list and sets no title.
     */
    private int tipoLista = 0;
    private TextView lblGuia;
    private ReposicionUrgenteLineaAdapter adapterLineas;
    private List<ReposicionUrgente> listaLineas;
    private List<ReposicionUrgenteUbicacion> listaUbicacionesOrigen;
    private List<UbicacionLoteUnidad> listaUbicacionesGeneral;
    private List<UbicacionCantidad> listaUbicacionesSugeridas;
    /**
     * The three selections below are stored on click and read later in onSi, because the
     * confirmation answer arrives in a separate callback.
     */
    private ReposicionUrgente lineaSeleccionada;
    private UbicacionLoteUnidad ubicacionOrigenSeleccionada;
    private UbicacionCantidad ubicacionSugeridaSeleccionada;
    /**
     * False when the chosen lot row carries an SSCC, true otherwise; it is returned under the key
     * "esHueco".
     */
    private boolean esHuecoLote;
    public ImageButton btnConsulta, btnScanner;
    private EditText txtConsulta;
    private ListView lvLineas;
    private ListView lvOrigenes;
    private ListView lvSugerencias;
    private ListView lvLotes;
    /**
     * Identifies the open confirmation: 1 line, 2 origin without container, 3 suggested location,
     * 4 lot in mode 4, 5 origin container. It stays 0 until a click sets it, and onSi does nothing
     * for 0.
     */
    private int tipoDialog = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reposicion_urgente_lista);
        Comun.orientacionPantalla(Comun.modeloId, this);
        // The screen is built only when Comun.cargarCreate returns true.
        if (Comun.cargarCreate(this)) {
            extras = getIntent().getExtras();
            // getInt yields 0 when the key is missing, which matches no mode.
            tipoLista = extras.getInt("tipoLista");
            // Must run before the branches below, since it binds lblGuia and the list views they
            // use.
            loadActivity();

            if (tipoLista == 1) {
                ActionBar mActionBar = Comun.rellenaActionBar(this, 1);
                if (mActionBar != null) {
                    // In line mode the action bar's query and scanner buttons are hidden and only
                    // its text field is kept, as the filter input.
                    btnConsulta = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btnConsulta);
                    btnConsulta.setVisibility(View.GONE);

                    btnScanner = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btnScanner);
                    btnScanner.setVisibility(View.GONE);

                    txtConsulta = (EditText) mActionBar.getCustomView().findViewById(R.id.txtConsulta);
                    mActionBar.setElevation(0);
                }
                listaLineas = new ArrayList<>();
                ReposicionUrgenteRespuesta respuesta = (ReposicionUrgenteRespuesta) extras.getSerializable("lineas");
                // The lines are copied into a list owned by this activity; setFiltro walks this
                // same list by index, so its order must match the adapter's rows.
                listaLineas.addAll(respuesta.getLista());
                // Shows the total number of lines; the count is not updated when the filter hides
                // rows.
                lblGuia.setText(listaLineas.size() + " " + getString(R.string.lineas));
                // On this first call adapterLineas is null, so the adapter is created and attached
                // here.
                refrescarListaLineas();

                txtConsulta.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every keystroke reapplies the whole filter from scratch with the field's
                        // current text.
                        setFiltro(txtConsulta.getText().toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                lvLineas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Método sobreescrito del click elegido
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int posicion, long id) {
                        // The row is read through the adapter rather than by indexing listaLineas.
                        lineaSeleccionada = (ReposicionUrgente) parent.getAdapter().getItem(posicion);
                        tipoDialog = 1;
                        // If confirmed, onSi case 1 returns only the article code, under the key
                        // "linea".
                        Comun.mensajeSimpleSi(ReposicionUrgenteListaActivity.this, getString(R.string.desea_cargar_la_linea) + " " + lineaSeleccionada.getArticulo().getCodigo() + "?");
                    }
                });
                lvLineas.setVisibility(View.VISIBLE);

            } else if (tipoLista == 2) {
                // listaUbicacionesGeneral gets one row per lot, each repeating its location's
                // label and placement dates; e.g. two locations holding 3 and 2 lots give 5 rows.
                listaUbicacionesOrigen = new ArrayList<>();
                listaUbicacionesGeneral = new ArrayList<>();
                ReposicionUrgente linea = (ReposicionUrgente) extras.getSerializable("origenes");
                listaUbicacionesOrigen.addAll(linea.getUbicaciones());
                // This counts locations, not rows: in the example above it shows 2 while the list
                // shows 5 rows.
                lblGuia.setText(listaUbicacionesOrigen.size() + " " + getString(R.string.ubicaciones));

                // A location whose detail list is empty adds no row at all.
                for (ReposicionUrgenteUbicacion ubicacion : listaUbicacionesOrigen) {
                    for (Lote lote : ubicacion.getDetalle()) {
                        UbicacionLoteUnidad uc = new UbicacionLoteUnidad();
                        uc.setUbicacion(ubicacion.getEtiqueta());
                        uc.setFechaColocacion(ubicacion.getFechaColocacion());
                        uc.setFechaColocacionAnt(ubicacion.getFechaColocacionAnt());
                        uc.setFechaColocacionMin(ubicacion.getFechaColocacionMin());
                        uc.setCantidad(lote.getUnidad1());
                        uc.setLote(lote.getCodigo());
                        uc.setFechaCaducidad(lote.getCaducidad());
                        uc.setSscc(lote.getMatricula());
                        listaUbicacionesGeneral.add(uc);
                    }

                }
                lvOrigenes.setAdapter(new ReposicionUrgenteUbicacionOrigenAdapter(this, listaUbicacionesGeneral));
                lvOrigenes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Método sobreescrito del click elegido
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int posicion, long id) {
                        ubicacionOrigenSeleccionada = (UbicacionLoteUnidad) parent.getAdapter().getItem(posicion);
                        // A row with a non-empty SSCC is confirmed as a container (dialog 5,
                        // returned with palet true); any other row as a plain location (dialog 2,
                        // palet false).
                        if (ubicacionOrigenSeleccionada.getSscc() != null && !ubicacionOrigenSeleccionada.getSscc().isEmpty()) {
                            tipoDialog = 5;
                            Comun.mensajeSimpleSi(ReposicionUrgenteListaActivity.this, getString(R.string.desea_contenedor_origen_sea) + " " + ubicacionOrigenSeleccionada.getSscc() + "?");

                        } else {
                            tipoDialog = 2;
                            Comun.mensajeSimpleSi(ReposicionUrgenteListaActivity.this, getString(R.string.desea_ubicacion_origen_sea) + " " + Comun.formatearUbicacion(ubicacionOrigenSeleccionada.getUbicacion(), 1) + "?");
                        }
                    }
                });
                lvOrigenes.setVisibility(View.VISIBLE);
            } else if (tipoLista == 3) {
                listaUbicacionesSugeridas = new ArrayList<>();
                ColocarUbicacionResponse respuesta = (ColocarUbicacionResponse) extras.getSerializable("sugeridas");
                // Each suggestion carries a location; onSi case 3 returns only that location.
                listaUbicacionesSugeridas.addAll(respuesta.getUbicaciones());
                lblGuia.setText(listaUbicacionesSugeridas.size() + " " + getString(R.string.ubicaciones));
                lvSugerencias.setAdapter(new ReposicionUrgenteUbicacionSugeridaAdapter(this, listaUbicacionesSugeridas));
                lvSugerencias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Método sobreescrito del click elegido
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int posicion, long id) {
                        ubicacionSugeridaSeleccionada = (UbicacionCantidad) parent.getAdapter().getItem(posicion);
                        tipoDialog = 3;
                        // The location is shown formatted with Comun.formatearUbicacion, but the
                        // raw value is what gets returned.
                        Comun.mensajeSimpleSi(ReposicionUrgenteListaActivity.this, getString(R.string.desea_ubicacion_sugerida_sea) + " " + Comun.formatearUbicacion(ubicacionSugeridaSeleccionada.getUbicacion(), 1) + "?");
                    }
                });
                lvSugerencias.setVisibility(View.VISIBLE);
            } else if (tipoLista == 4) {
                listaUbicacionesOrigen = new ArrayList<>();
                listaUbicacionesGeneral = new ArrayList<>();
                ReposicionUrgente linea = (ReposicionUrgente) extras.getSerializable("origenes");
                // Only one of these is used: "hueco" when the "esHueco" extra is true, "sscc"
                // otherwise.
                String sscc = extras.getString("sscc");
                String hueco = extras.getString("hueco");

                // Both branches build the same row shape as mode 2; they differ only in which lots
                // pass the filter.
                if (extras.getBoolean("esHueco")) {
                    for (ReposicionUrgenteUbicacion ubicacion : linea.getUbicaciones()) {
                        for (Lote lote : ubicacion.getDetalle()) {
                            // Checked per lot, so every lot of the matching location becomes a
                            // row. equalsIgnoreCase is false for a null hueco, which leaves the
                            // list empty.
                            if (ubicacion.getEtiqueta().equalsIgnoreCase(hueco)) {
                                UbicacionLoteUnidad uc = new UbicacionLoteUnidad();
                                uc.setUbicacion(ubicacion.getEtiqueta());
                                uc.setCantidad(lote.getUnidad1());
                                uc.setLote(lote.getCodigo());
                                uc.setFechaCaducidad(lote.getCaducidad());
                                uc.setSscc(lote.getMatricula());
                                uc.setFechaColocacion(ubicacion.getFechaColocacion());
                                uc.setFechaColocacionAnt(ubicacion.getFechaColocacionAnt());
                                uc.setFechaColocacionMin(ubicacion.getFechaColocacionMin());
                                listaUbicacionesGeneral.add(uc);
                            }
                        }
                    }
                } else {
                    for (ReposicionUrgenteUbicacion ubicacion : linea.getUbicaciones()) {
                        for (Lote lote : ubicacion.getDetalle()) {
                            // Lots without a container are skipped; equalsIgnoreCase also makes
                            // the match case-insensitive.
                            if (lote.getMatricula() != null && lote.getMatricula().equalsIgnoreCase(sscc)) {
                                UbicacionLoteUnidad uc = new UbicacionLoteUnidad();
                                uc.setUbicacion(ubicacion.getEtiqueta());
                                uc.setCantidad(lote.getUnidad1());
                                uc.setLote(lote.getCodigo());
                                uc.setFechaCaducidad(lote.getCaducidad());
                                uc.setSscc(lote.getMatricula());
                                uc.setFechaColocacion(ubicacion.getFechaColocacion());
                                uc.setFechaColocacionAnt(ubicacion.getFechaColocacionAnt());
                                uc.setFechaColocacionMin(ubicacion.getFechaColocacionMin());
                                listaUbicacionesGeneral.add(uc);
                            }
                        }
                    }
                }
                // Unlike mode 2, this counts rows, that is lots.
                lblGuia.setText(listaUbicacionesGeneral.size() + " " + getString(R.string.lotes).toLowerCase());
                lvLotes.setAdapter(new ReposicionUrgenteUbicacionOrigenAdapter(this, listaUbicacionesGeneral));
                lvLotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Método sobreescrito del click elegido
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int posicion, long id) {
                        ubicacionOrigenSeleccionada = (UbicacionLoteUnidad) parent.getAdapter().getItem(posicion);
                        // With several rows the user must confirm the pick; with exactly one row
                        // the lot is returned at once, without a dialog.
                        if (listaUbicacionesGeneral.size() > 1) {
                            tipoDialog = 4;
                            // The message names the SSCC if present, else the lot code, else the
                            // formatted location; esHuecoLote is false only in the SSCC case.
                            if (ubicacionOrigenSeleccionada.getSscc() != null && !ubicacionOrigenSeleccionada.getSscc().isEmpty()) {
                                esHuecoLote = false;
                                Comun.mensajeSimpleSi(ReposicionUrgenteListaActivity.this, getString(R.string.sscc_selecionado_es) + " " + ubicacionOrigenSeleccionada.getSscc() + ". " + getString(R.string.desea_continuar));
                            } else if (ubicacionOrigenSeleccionada.getLote() != null && !ubicacionOrigenSeleccionada.getLote().isEmpty()) {
                                esHuecoLote = true;
                                Comun.mensajeSimpleSi(ReposicionUrgenteListaActivity.this, getString(R.string.lote_seleccionado_es) + " " + ubicacionOrigenSeleccionada.getLote() + ". " + getString(R.string.desea_continuar));
                            } else {
                                esHuecoLote = true;
                                Comun.mensajeSimpleSi(ReposicionUrgenteListaActivity.this, getString(R.string.desea_ubicacion_origen_sea) + " " + Comun.formatearUbicacion(ubicacionOrigenSeleccionada.getUbicacion(), 1) + "?");
                            }
                        } else {
                            // The three branches differ only in esHuecoLote, which follows the
                            // same SSCC rule as the confirmation path above.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            if (ubicacionOrigenSeleccionada.getSscc() != null && !ubicacionOrigenSeleccionada.getSscc().isEmpty()) {
                                esHuecoLote = false;
                                returnLote(bundle, intent);
                            } else if (ubicacionOrigenSeleccionada.getLote() != null && !ubicacionOrigenSeleccionada.getLote().isEmpty()) {
                                esHuecoLote = true;
                                returnLote(bundle, intent);
                            } else {
                                esHuecoLote = true;
                                returnLote(bundle, intent);
                            }
                        }
                    }
                });
                lvLotes.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the title for the current mode and binds the guide label and all four list views
     * whatever the mode; onCreate then fills and shows only the one it uses.
     */
    private void loadActivity() {
        if (tipoLista == 1) {
            setTitulo(getString(R.string.resumen_ruta), false, false);
        } else if (tipoLista == 2) {
            setTitulo(getString(R.string.ubicacion_origen), false, false);
        } else if (tipoLista == 3) {
            setTitulo(getString(R.string.ubicacion_sugerida), false, false);
        } else if (tipoLista == 4) {
            setTitulo(getString(R.string.seleccione_lote), false, false);
        }
        lblGuia = (TextView) findViewById(R.id.lblReposicionUrgenteListaGuia);
        lvLineas = (ListView) findViewById(R.id.lvReposicionUrgenteListaLineas);
        lvOrigenes = (ListView) findViewById(R.id.lvReposicionUrgenteListaOrigenes);
        lvSugerencias = (ListView) findViewById(R.id.lvReposicionUrgenteListaSugerencias);
        lvLotes = (ListView) findViewById(R.id.lvReposicionUrgenteListaLotes);
    }

    /**
     * Hides every line whose article code and description both lack the filter text, compared in
     * lower case. E.g. filter "ab" keeps code "XAB1" and also code "ZZ" with description "Tabla",
     * but hides "ZZ" with "Silla". An empty filter hides nothing, since every string contains "".
     */
    private void setFiltro(String filtro) {
        // Cleared first so rows hidden by the previous text show again when the text becomes less
        // restrictive.
        adapterLineas.clearHiddenItems();

        // i is the row's index in listaLineas, the list the adapter was built with, so hideItem
        // receives matching positions.
        int i = 0;
        for (ReposicionUrgente lineas : listaLineas) {
            if (!lineas.getArticulo().getCodigo().toLowerCase().contains(filtro.toLowerCase()) && !lineas.getArticulo().getDescripcion().toLowerCase().contains(filtro.toLowerCase())) {
                adapterLineas.hideItem(i);
            }
            i++;
        }
        refrescarListaLineas();
    }

    /**
     * Creates the adapter on its first call and afterwards only notifies it, so the ListView keeps
     * the same adapter and its hidden-item state.
     */
    private void refrescarListaLineas() {
        if (adapterLineas != null) {
            adapterLineas.notifyDataSetChanged();
        } else {
            adapterLineas = new ReposicionUrgenteLineaAdapter(getApplicationContext(), listaLineas);
            lvLineas.setAdapter(adapterLineas);
        }
    }

    /**
     * Packs the selected lot row into the result and closes the screen. It is used both by the
     * single-row shortcut in mode 4 and by onSi case 4, so both paths return identical keys.
     */
    private void returnLote(Bundle bundle, Intent intent) {
        bundle.putString("ubicacion", ubicacionOrigenSeleccionada.getUbicacion());
        bundle.putString("lote", ubicacionOrigenSeleccionada.getLote());
        bundle.putString("caducidad", ubicacionOrigenSeleccionada.getFechaCaducidad());
        bundle.putString("sscc", ubicacionOrigenSeleccionada.getSscc());
        // The quantity is the lot's getUnidad1 value copied into the row when it was built.
        bundle.putDouble("cantidad", ubicacionOrigenSeleccionada.getCantidad());
        // Mode 4 reports "esHueco", whereas cases 2 and 5 of onSi report "palet" instead.
        bundle.putBoolean("esHueco", esHuecoLote);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the result for the confirmation identified by tipoDialog; every handled case ends by
     * finishing the activity with RESULT_OK.
     */
    @Override
    public void onSi() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (tipoDialog) {
            case 1:
                bundle.putString("linea", lineaSeleccionada.getArticulo().getCodigo());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 2:
                bundle.putString("ubicacion", ubicacionOrigenSeleccionada.getUbicacion());
                bundle.putString("lote", ubicacionOrigenSeleccionada.getLote());
                bundle.putString("caducidad", ubicacionOrigenSeleccionada.getFechaCaducidad());
                bundle.putString("sscc", ubicacionOrigenSeleccionada.getSscc());
                bundle.putDouble("cantidad", ubicacionOrigenSeleccionada.getCantidad());
                // Cases 2 and 5 return the same fields and differ only in this flag: false here
                // for a row without SSCC.
                bundle.putBoolean("palet", false);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 3:
                // Only the location of the suggestion is returned; no lot or quantity data.
                bundle.putString("ubicacion", ubicacionSugeridaSeleccionada.getUbicacion());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 4:
                returnLote(bundle, intent);
                break;
            case 5:
                bundle.putString("ubicacion", ubicacionOrigenSeleccionada.getUbicacion());
                bundle.putString("lote", ubicacionOrigenSeleccionada.getLote());
                bundle.putString("caducidad", ubicacionOrigenSeleccionada.getFechaCaducidad());
                bundle.putString("sscc", ubicacionOrigenSeleccionada.getSscc());
                bundle.putDouble("cantidad", ubicacionOrigenSeleccionada.getCantidad());
                // True because this dialog is opened only for rows with a non-empty SSCC.
                bundle.putBoolean("palet", true);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In mode 4 the back key is ignored, so the screen can be left only by picking a lot; the
        // other modes keep the default behaviour.
        if(tipoLista != 4){
            super.onBackPressed();
        }
    }
}
