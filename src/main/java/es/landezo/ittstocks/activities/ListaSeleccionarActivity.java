/*
 * Shows a pick list of transport agencies, third parties, centres or shipping addresses and
 * returns the chosen one to the calling activity. The numeric tipo extra (1 to 4) selects the
 * branch in every switch: titles, loading, filtering, reply parsing and the result built on a tap.
 * Lists come from the static caches in Comun when they are filled; otherwise a web service call is
 * made, and its reply is parsed and, on success, stored back into those caches. A tap puts "id"
 * and "nombre" into the result intent and finishes the activity.
 */
package es.landezo.ittstocks.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.AgenciasAdapter;
import es.landezo.ittstocks.adapters.CentrosAdapter;
import es.landezo.ittstocks.adapters.DireccionesEnvioAdapter;
import es.landezo.ittstocks.adapters.HiddenItemAdapter;
import es.landezo.ittstocks.adapters.TercerosSimpleAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ClienteCentro;
import es.landezo.ittwsEntidades.wsAlmacen.ClienteCentrosRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ClientesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DireccionEnvio;
import es.landezo.ittwsEntidades.wsAlmacen.DireccionEnvioRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;

/**
 * Implements the async listener so that Llamadas, built with this activity as listener, can hand
 * web service replies back to onAsyncTaskReturn.
 */
public class ListaSeleccionarActivity extends AppCompatActivity implements EjecucionAsyncTask.AsyncTaskListener {

    private ListView lv;
    /**
     * Built either from a cache in cargarLista or from a successful reply in the validar methods;
     * it stays null until one of those paths runs.
     */
    private HiddenItemAdapter adapter = null;
    private EditText txtFiltro;
    private LinearLayout lytFiltro;
    private Llamadas llamadas;
    /**
     * A single progress dialog, created on the first load and afterwards only given a new message,
     * so repeated loads never stack dialogs.
     */
    private ProgressDialog dialog;
    private TextView lblLista, lbllFiltro;

    /**
     * Read from the extras and fixed for the life of the screen; a value outside 1 to 4 matches no
     * case, so no title, list or selection handling applies.
     */
    private int tipo;
    /**
     * Both are missing from the extras as 0; they are only sent to the centre and shipping address
     * calls.
     */
    private long idTercero, idTerceroCentro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lista_seleccionar);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views are looked up and listeners wired only when this check passes; otherwise txtFiltro
        // and lv stay null.
        if (Comun.cargarCreate(this)) {
            loadActivity();
            txtFiltro.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filtrar(s.toString());
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void afterTextChanged(Editable s) {}
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the list's adapter, so its runtime type matches the
                    // adapter chosen for the current tipo, which seleccionarLista then casts.
                    seleccionarLista(parent.getAdapter().getItem(position));
                }
            });
        }
    }

    private void loadActivity() {
        lblLista = (TextView) findViewById(R.id.lblListaSeleccione);
        lbllFiltro = (TextView) findViewById(R.id.lbllListaSeleccioneFiltro);
        txtFiltro = (EditText) findViewById(R.id.txtListaSeleccioneFiltro);
        lytFiltro = (LinearLayout) findViewById(R.id.lytListaSeleccioneFiltro);
        lv = (ListView) findViewById(R.id.lvListaSeleccione);

        llamadas = new Llamadas(this, this);

        // Without extras nothing is configured or loaded, and tipo keeps its default of 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tipo = extras.getInt("tipo");
            idTercero = extras.getLong("idTercero");
            idTerceroCentro = extras.getLong("idTerceroCentro");

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setIcon(R.mipmap.ic_launcher);

                // The labels default to empty strings, so types without a filter (every case
                // except 2) show an empty filter label.
                String titulo = "", lista = "", filtro = "";
                switch (tipo) {
                    case 1: /*Agencias*/
                        titulo = getString(R.string.agencias_transporte);
                        lista = getString(R.string.seleccione_agencia);
                        break;
                    case 2: /*Terceros*/
                        titulo = getString(R.string.terceros);
                        lista = getString(R.string.seleccione_tercero2);
                        filtro = getString(R.string.tercero);
                        // Only the third party list is filterable, so only here is the filter row
                        // made visible.
                        lytFiltro.setVisibility(LinearLayout.VISIBLE);
                        break;
                    case 3: /*Centros*/
                        titulo = getString(R.string.centros);
                        lista = getString(R.string.seleccione_centro);
                        break;
                    case 4: /*Direcciones de envío*/
                        titulo = getString(R.string.direcciones_envio);
                        lista = getString(R.string.seleccione_direccion_envio);
                        break;
                }
                actionBar.setTitle(titulo);
                lbllFiltro.setText(filtro);
                lblLista.setText(lista);
            }

            // Loading starts only after tipo and both ids are read, because cargarLista and the
            // calls it makes depend on them.
            cargarLista();
        }
    }

    private void cargarLista() {
        switch (tipo) {
            case 1: /*Agencias*/
                // A null or empty cache triggers a fresh request; a filled one is shown at once
                // with no network call.
                if (Comun.agenciasTransporte == null || Comun.agenciasTransporte.isEmpty()) {
                    if (dialog == null)
                        dialog = Comun.rellenaDialog(ListaSeleccionarActivity.this, dialog, getString(R.string.cargando_agencias));
                    else
                        dialog.setMessage(getString(R.string.cargando_agencias));
                    // The request does not fill the list here; the reply comes back through
                    // onAsyncTaskReturn and validarRespuesta builds the adapter.
                    llamadas.agenciasTransporte(dialog);
                } else {
                    adapter = new AgenciasAdapter(getApplicationContext(), Comun.agenciasTransporte);
                    lv.setAdapter(adapter);
                }
                break;
            case 2: /*Terceros*/
                if (Comun.terceros == null || Comun.terceros.isEmpty()) {
                    if (dialog == null)
                        dialog = Comun.rellenaDialog(ListaSeleccionarActivity.this, dialog, getString(R.string.cargando_terceros));
                    else
                        dialog.setMessage(getString(R.string.cargando_terceros));
                    llamadas.terceros(dialog);
                } else {
                    adapter = new TercerosSimpleAdapter(getApplicationContext(), Comun.terceros);
                    lv.setAdapter(adapter);
                }
                break;
            case 3: /*Centros*/
                if (Comun.centros == null || Comun.centros.isEmpty()) {
                    if (dialog == null)
                        dialog = Comun.rellenaDialog(ListaSeleccionarActivity.this, dialog, getString(R.string.cargando_centros));
                    else
                        dialog.setMessage(getString(R.string.cargando_centros));
                    // The centre list is requested for the third party passed in idTercero.
                    llamadas.terceroCentros(idTercero, dialog);
                } else {
                    adapter = new CentrosAdapter(getApplicationContext(), Comun.centros);
                    lv.setAdapter(adapter);
                }
                break;
            case 4: /*Direcciones de envío*/
                // Shipping addresses are never cached, so they are requested every time for the
                // idTercero and idTerceroCentro pair.
                if (dialog == null)
                    dialog = Comun.rellenaDialog(ListaSeleccionarActivity.this, dialog, getString(R.string.cargando_direcciones_envio));
                else
                    dialog.setMessage(getString(R.string.cargando_direcciones_envio));
                llamadas.direccionesEnvio(idTercero, idTerceroCentro, dialog);
                break;
        }
    }

    /**
     * Called on every text change; only the third party list reacts, and other types ignore the
     * text.
     */
    private void filtrar(String cadena) {
        switch (tipo) {
            case 1: /*Agencias*/
                break;
            case 2: /*Terceros*/
                filtrarTerceros(cadena);
                break;
            case 3: /*Centros*/
                break;
        }
    }

    /**
     * Hides rows by position, which works because the adapter was built from Comun.terceros in the
     * same order this loop walks.
     */
    private void filtrarTerceros(String cadena) {
        if (Comun.terceros != null) {
            int posicion = 0;
            // Every row is shown again before the new text is applied, so removing characters can
            // bring back rows hidden earlier.
            adapter.clearHiddenItems();

            // An empty filter leaves every row visible after the clear above.
            if (!cadena.isEmpty()) {
                for (Cliente cliente : Comun.terceros) {
                    // A row stays visible when the fiscal name or the code contains the text,
                    // ignoring case on both sides; with "Acme" (code "C01") and "Beta" (code
                    // "C02"), the filter "acm" hides only position 1, while "c0" hides neither.
                    if (!(cliente.getNombreFiscal().toLowerCase().contains(cadena.toLowerCase())) &&
                            !(cliente.getCodigo().toLowerCase().contains(cadena.toLowerCase())))
                        adapter.hideItem(posicion);
                    // Advances for every client, hidden or not, so each position stays aligned
                    // with the adapter row.
                    posicion++;
                }
            }
        }
    }

    /**
     * A null reply becomes a per-type load error; a non-null one is handed to the validator for
     * the current tipo, which returns an error text or an empty string.
     */
    private void validarRespuesta(Object obj) {
        String err = "";

        if (obj != null) {
            switch (tipo) {
                case 1: /*Agencias*/
                    err = validarAgencias(obj);
                    break;
                case 2: /*Terceros*/
                    err = validarTerceros(obj);
                    break;
                case 3: /*Centros*/
                    err = validarCentros(obj);
                    break;
                case 4: /*Direcciones de envío*/
                    err = validarDireccionesEnvio(obj);
                    break;
            }
            // Set after the validator runs, so a successful reply shows its new adapter, while a
            // reply that is successful but empty leaves the earlier adapter in place.
            lv.setAdapter(adapter);
        } else {
            switch (tipo) {
                case 1: /*Agencias*/
                    err = getString(R.string.error_cargar_agencias_transporte);
                    break;
                case 2: /*Terceros*/
                    err = getString(R.string.error_cargar_terceros);
                    break;
                case 3: /*Centros*/
                    err = getString(R.string.error_cargar_centros);
                    break;
                case 4: /*Direcciones de envío*/
                    err = getString(R.string.error_cargar_direcciones_envio);
                    break;
            }
        }
        // Only a non-empty message leads to the error sound and the error screen; success and
        // successful empty replies pass silently.
        if (!err.isEmpty()) {
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, err);
        }
    }

    /*RESPUESTA LLAMADA WEBSERVICES*/
    private String validarAgencias(Object obj) {
        // Each validar method follows the same pattern: a reply id of 1 counts as success, any
        // other id returns the server's message, and a missing respuesta block returns the local
        // load error text.
        String error = "";
        TablasResponse resp = (TablasResponse) obj;
        if (resp.getRespuesta() != null) {
            if (resp.getRespuesta().getId() == 1) {
                if (resp.getTabla() != null && !resp.getTabla().isEmpty()) {
                    // The cache is filled only with a non-empty table, so an empty result leaves
                    // it empty and the next opening asks the server again.
                    Comun.agenciasTransporte = resp.getTabla();
                    adapter = new AgenciasAdapter(getApplicationContext(), Comun.agenciasTransporte);
                }
            } else { /*ERROR*/
                error = resp.getRespuesta().getMensaje();
            }
        } else { /*ERROR*/
            error = getString(R.string.error_cargar_agencias_transporte);
        }
        return error;
    }

    private String validarTerceros(Object obj) {
        String error = "";
        ClientesResponse resp = (ClientesResponse) obj;
        if (resp.getRespuesta() != null) {
            if (resp.getRespuesta().getId() == 1) {
                if (resp.getCliente() != null && !resp.getCliente().isEmpty()) {
                    // Kept in the shared cache so that the filter and later openings of this
                    // screen work on this same list.
                    Comun.terceros = resp.getCliente();
                    adapter = new TercerosSimpleAdapter(getApplicationContext(), Comun.terceros);
                }
            } else { /*ERROR*/
                error = resp.getRespuesta().getMensaje();
            }
        } else { /*ERROR*/
            error = getString(R.string.error_cargar_terceros);
        }
        return error;
    }

    private String validarCentros(Object obj) {
        String error = "";
        ClienteCentrosRespuesta resp = (ClienteCentrosRespuesta) obj;
        if (resp.getRespuesta() != null) {
            if (resp.getRespuesta().getId() == 1) {
                if (resp.getLista() != null && !resp.getLista().isEmpty()) {
                    // Cached so the next opening for the same third party skips the request, until
                    // a new third party is chosen.
                    Comun.centros = resp.getLista();
                    adapter = new CentrosAdapter(getApplicationContext(), Comun.centros);
                }
            } else { /*ERROR*/
                error = resp.getRespuesta().getMensaje();
            }
        } else { /*ERROR*/
            error = getString(R.string.error_cargar_centros);
        }
        return error;
    }

    private String validarDireccionesEnvio(Object obj) {
        String error = "";
        DireccionEnvioRespuesta resp = (DireccionEnvioRespuesta) obj;
        if (resp.getRespuesta() != null) {
            if (resp.getRespuesta().getId() == 1) {
                // The addresses go straight into the adapter and are never cached, matching
                // cargarLista, which always requests them.
                if (resp.getLista() != null && !resp.getLista().isEmpty())
                    adapter = new DireccionesEnvioAdapter(getApplicationContext(), resp.getLista());
            } else { /*ERROR*/
                error = resp.getRespuesta().getMensaje();
            }
        } else { /*ERROR*/
            error = getString(R.string.error_cargar_direcciones_envio);
        }
        return error;
    }

    /**
     * The cast in each case depends on the item coming from the adapter built for the same tipo.
     */
    private void seleccionarLista(Object item) {
        switch (tipo) {
            case 1: /*Agencias*/
                seleccionarAgencia((Tabla) item);
                break;
            case 2: /*Terceros*/
                seleccionarTercero((Cliente) item);
                break;
            case 3: /*Centros*/
                seleccionarCentro((ClienteCentro) item);
                break;
            case 4: /*Direcciones de envío*/
                seleccionarDireccionEnvio((DireccionEnvio) item);
                break;
        }
    }

    private void seleccionarAgencia(Tabla item) {
        if (item != null) {
            Intent returnIntent = new Intent();

            // The agency code is returned as "id", and the caller reads it back with the "nombre"
            // label.
            returnIntent.putExtra("id", item.getCodigo());
            returnIntent.putExtra("nombre", item.getNombre());

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    private void seleccionarTercero(Cliente item) {
        if (item != null) {
            Intent returnIntent = new Intent();

            returnIntent.putExtra("id", item.getCodigo());
            returnIntent.putExtra("nombre", item.getNombreFiscal());
            // The centre count goes back with the third party so the caller receives it alongside
            // the id and name.
            returnIntent.putExtra("numeroCentros", item.getNumeroCentros());
            // The cached centres belong to the previous third party.
            Comun.centros = null;

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    private void seleccionarCentro(ClienteCentro item) {
        if (item != null) {
            Intent returnIntent = new Intent();

            // For centres and shipping addresses the returned "id" is the record's own identifier,
            // not a code.
            returnIntent.putExtra("id", item.getIdTerceroCentro());
            returnIntent.putExtra("nombre", item.getNombre());

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    private void seleccionarDireccionEnvio(DireccionEnvio item) {
        if (item != null) {
            Intent returnIntent = new Intent();

            returnIntent.putExtra("id", item.getIdTerceroDireccionEnvio());
            returnIntent.putExtra("nombre", item.getDireccion());

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    private void dismissDialogs() {
        // Dismissing only a dialog that is showing avoids calling dismiss on one that was never
        // shown or has already closed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /*ASYNCTASK LISTENER*/
    @Override
    public void onAsyncTaskReturn(String codeRequest, Object results) {
        // The request code is ignored; since this screen loads a single list per tipo, every reply
        // is treated as the one for the current tipo.
        validarRespuesta(results);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still on screen as the activity goes away, since Android reports a
        // leaked window when a dialog outlives its activity.
        dismissDialogs();
    }
}
