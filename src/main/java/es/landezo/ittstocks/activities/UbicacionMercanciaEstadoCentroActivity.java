/*
 * Lets the user drill down from warehouse to zone to street with three spinners, list the slots
 * (huecos) of the chosen street, filter them, and pick one to hand back to the caller as this
 * activity's result. Each level is fetched by a CargarDatosTask whose three ids say how deep the
 * query goes, with zero meaning not chosen; its response fills the next spinner or the slot list.
 * Tapping a slot runs ComprobarHuecoTask against the server. When the slot passes, a confirmation
 * dialog opens, and its onCambiar callback returns the slot's label with RESULT_OK and closes the
 * activity. The chosen ids, the loaded lists and the pending label are state shared between the
 * activity and its two tasks.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.IdNombreSpinnerAdapter;
import es.landezo.ittstocks.adapters.UbicacionMercanciaEstructuraHuecoAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.CambiarUbicacionDestinoFragment;
import es.landezo.ittwsEntidades.params.EstadoCentro;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.params.Ubicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Almacen;
import es.landezo.ittwsEntidades.wsAlmacen.Calle;
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraCentroRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraHueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Zona;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dialog's listener, so confirming a destination in CambiarUbicacionDestinoFragment
 * arrives in onCambiar.
 */
public class UbicacionMercanciaEstadoCentroActivity extends AppCompatActivity implements CambiarUbicacionDestinoFragment.CambiarUbicacionListener
{
    /**
     * Ids of the current selection: zero before any choice, and -1 once the placeholder entry of
     * that spinner is chosen.
     */
    private long idAlmacen, idZona, idCalle;

    private Spinner spAlmacen, spZona, spCalle;
    private ProgressDialog dialog;

    /**
     * Spinner contents; index 0 of each list is a placeholder with id -1, so a spinner position is
     * also an index into its list.
     */
    private List<IdNombre> almacenes, zonas, calles;
    /**
     * ubicaciones holds the street's slots as returned by the server. ubicacionesFiltro holds the
     * subset from the last filter with a code from 2 to 8, and is empty after filter 1.
     */
    private List<EstructuraHueco> ubicaciones, ubicacionesFiltro;
    private ListView lv;
    /**
     * Label of a slot whose confirmation dialog could not be shown because the activity state was
     * already saved; onPostResume consumes it.
     */
    private String etiquetaPendiente;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubicacion_mercancia_estado_centro);
        Comun.orientacionPantalla(Comun.modeloId, this);

        // Views are bound and listeners attached only when Comun.cargarCreate returns true;
        // otherwise the screen stays without data.
        if (Comun.cargarCreate(this))
        {
            // Must run before the listeners are set, because it assigns the spinner and list
            // fields they are attached to, and it starts the first load.
            loadActivity();

            spAlmacen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
                {
                    selectAlmacen(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spZona.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
                {
                    selectZona(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spCalle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
                {
                    selectCalle(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            // A tap on the list goes through selectUbicacion, which checks the slot with the
            // server before any dialog is offered.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    selectUbicacion(position);
                }
            });
        }
    }

    private void loadActivity()
    {
        ActionBar ab = getSupportActionBar();

        if (ab != null)
        {
            ab.setDisplayShowHomeEnabled(true);
            ab.setIcon(R.mipmap.ic_launcher);
            ab.setTitle(getString(R.string.estado_centro));
        }

        spAlmacen = findViewById(R.id.spUbicMercanciaEstadoCentroAlmacen);
        spZona = findViewById(R.id.spUbicMercanciaEstadoCentroZona);
        spCalle = findViewById(R.id.spUbicMercanciaEstadoCentroCalle);
        lv = findViewById(R.id.lvUbicMercanciaEstadoCentroUbicaciones);

        // All zeros is read by getMensajeDialog and cargarDatos as a request for the warehouse
        // list.
        new CargarDatosTask(0, 0, 0).execute();
    }

    /**
     * Maps the spinner position straight to the almacenes list. A real warehouse (id above -1)
     * loads its zones, with zone and street passed as zero. The placeholder at position 0 instead
     * hides the zone and street spinners, empties the list and drops the loaded slots, so no
     * request is made.
     */
    private void selectAlmacen(int position)
    {
        if (almacenes != null && !almacenes.isEmpty())
        {
            idAlmacen = almacenes.get(position).getId();

            if (idAlmacen > -1)
                new CargarDatosTask(idAlmacen, 0, 0).execute();
            else
            {
                spAlmacen.setVisibility(View.VISIBLE);
                spZona.setVisibility(View.INVISIBLE);
                spCalle.setVisibility(View.INVISIBLE);
                lv.setAdapter(null);
                ubicaciones = null;
            }
        }
    }

    /**
     * Same pattern one level down: it reuses the stored idAlmacen and does nothing while either
     * the warehouse or the zone list is null or empty.
     */
    private void selectZona(int position)
    {
        if (almacenes != null && !almacenes.isEmpty() && zonas != null && !zonas.isEmpty())
        {
            idZona = zonas.get(position).getId();

            if (idZona > -1)
                new CargarDatosTask(idAlmacen, idZona, 0).execute();
            else
            {
                spAlmacen.setVisibility(View.VISIBLE);
                spZona.setVisibility(View.VISIBLE);
                spCalle.setVisibility(View.INVISIBLE);
                lv.setAdapter(null);
                ubicaciones = null;
            }
        }
    }

    /**
     * Bottom level: a real street loads the slots for all three stored ids. The placeholder keeps
     * all spinners visible but clears the slot list.
     */
    private void selectCalle(int position)
    {
        if (almacenes != null && !almacenes.isEmpty() && zonas != null && !zonas.isEmpty() && calles != null && !calles.isEmpty())
        {
            idCalle = calles.get(position).getId();

            if (idCalle > -1)
                new CargarDatosTask(idAlmacen, idZona, idCalle).execute();
            else
            {
                spAlmacen.setVisibility(View.VISIBLE);
                spZona.setVisibility(View.VISIBLE);
                spCalle.setVisibility(View.VISIBLE);
                lv.setAdapter(null);
                ubicaciones = null;
            }
        }
    }

    /**
     * Rebuilds the list view from ubicaciones for a filter code. Code 1 shows everything without
     * copying; codes 2 to 8 copy the matching slots into ubicacionesFiltro. Example: filter 8 over
     * slots with (stock 0, unreserved), (stock 0, reserved) and (stock 3, unreserved) keeps only
     * the first. It requires ubicaciones to be non-null; the context menu disables its filter
     * group while the list is null, and getUbicaciones sets the list before calling this.
     */
    private void filtrar(int filtro)
    {
        // The filtered list is reused and cleared first, so after filter 1 it is empty, and
        // selectUbicacion then falls back to ubicaciones.
        if (ubicacionesFiltro == null)
            ubicacionesFiltro = new ArrayList<>();
        else
            ubicacionesFiltro.clear();

        if (filtro == 1)
            lv.setAdapter(new UbicacionMercanciaEstructuraHuecoAdapter(getApplicationContext(), ubicaciones));
        else
        {
            for (EstructuraHueco e : ubicaciones)
            {
                switch (filtro)
                {
                    case 2: // Mostrar huecos libres.
                        if (e.getStock() == 0)
                            ubicacionesFiltro.add(e);
                        break;
                    case 3: // Mostrar huecos ocupados.
                        if (e.getStock() > 0)
                            ubicacionesFiltro.add(e);
                        break;
                    case 4: // Mostrar huecos reservados.
                        if (e.getReservado() == 1)
                            ubicacionesFiltro.add(e);
                        break;
                    case 5: // Mostrar huecos no reservados.
                        if (e.getReservado() == 0)
                            ubicacionesFiltro.add(e);
                        break;
                    case 6: // Mostrar huecos de tipo "Picking".
                        if (e.getTipoHueco() == 1) // 1 - Picking.
                            ubicacionesFiltro.add(e);
                        break;
                    case 7: // Mostrar huecos de tipo "Almacén"
                        if (e.getTipoHueco() == 2) // 2 - Almacén.
                            ubicacionesFiltro.add(e);
                        break;
                    case 8: // Mostrar huecos libres no reservados.
                        if (e.getStock() == 0 && e.getReservado() == 0)
                            ubicacionesFiltro.add(e);
                        break;
                }
            }

            lv.setAdapter(new UbicacionMercanciaEstructuraHuecoAdapter(getApplicationContext(), ubicacionesFiltro));
        }
    }

    /**
     * Reads the tapped row's label from whichever list backs the adapter: the filtered list when
     * it has entries, otherwise the full list. An empty label, for example when neither list is
     * loaded, shows an error toast instead of querying the server.
     */
    private void selectUbicacion(int position)
    {
        String etiqueta = "";

        if (ubicacionesFiltro != null && !ubicacionesFiltro.isEmpty())
            etiqueta = ubicacionesFiltro.get(position).getEtiqueta();
        else if (ubicaciones != null && !ubicaciones.isEmpty())
            etiqueta = ubicaciones.get(position).getEtiqueta();

        if (!etiqueta.isEmpty())
            new ComprobarHuecoTask().execute(etiqueta);
        else
            Toast.makeText(getApplicationContext(), R.string.error_seleccionar_ubicacion, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The dialog receives the raw
     * label plus a message holding its formatted form, and it reports back through onCambiar.
     */
    private void goCambiarUbicacion(final String etiqueta)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A fragment cannot be shown once the activity state has been saved, so it is
                // shown when the activity resumes.
                if (getSupportFragmentManager().isStateSaved())
                {
                    etiquetaPendiente = etiqueta;
                    return;
                }

                CambiarUbicacionDestinoFragment cuddf =
                        CambiarUbicacionDestinoFragment.newInstance(
                                getString(R.string.cambiar_destino),
                                getString(R.string.desea_cambiar_ubicacion_destino_a_la) + " " + Comun.formatearUbicacion(etiqueta, 1),
                                etiqueta
                        );

                cuddf.show(
                        getSupportFragmentManager(),
                        "tagCambiarUbicacionDestino"
                );
            }
        });
    }

    /**
     * Hands the label to the caller under the extra key "etiqueta" with RESULT_OK and closes the
     * screen; within this activity it is the only place that sets a result.
     */
    private void devolverUbicacion(String etiqueta)
    {
        Intent intent = new Intent();
        intent.putExtra("etiqueta", etiqueta);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCambiar(String etiqueta) { devolverUbicacion(etiqueta); }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_filtrar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // The action with id filtrar is used as the anchor view. It is registered for a context
        // menu and opened; any other item returns false.
        View myView = findViewById(R.id.filtrar);
        registerForContextMenu(myView);
        Comun.eliminarLongPress(myView);

        if (item.getItemId() == R.id.filtrar)
        {
            myView.showContextMenu();
            return true;
        }
        else
            return false;
    }

    /**
     * The filter group stays disabled until a street's slots have been loaded, which keeps filtrar
     * from iterating a null list.
     */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, View v, final ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_estructura_hueco_opciones_filtro, menu);

        if (ubicaciones == null)
            menu.setGroupEnabled(R.id.grupo_filtro, false);
    }

    /**
     * Maps menu entries to filtrar codes. The codes do not follow the menu order:
     * free-and-unreserved is 8, while picking is 6 and storage is 7.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.todos: // Mostrar todos.
                filtrar(1);
                return true;
            case R.id.huecosLibres: // Huecos libres.
                filtrar(2);
                return true;
            case R.id.huecosOcupados: // Huecos ocupados.
                filtrar(3);
                return true;
            case R.id.huecosReservados: // Huecos reservados.
                filtrar(4);
                return true;
            case R.id.huecosNoReservados: // Huecos no reservados.
                filtrar(5);
                return true;
            case R.id.huecosLibresNoReservados: // Huecos libres no reservados.
                filtrar(8);
                return true;
            case R.id.picking: // Huecos de tipo picking.
                filtrar(6);
                return true;
            case R.id.almacenamiento: // Huecos de tipo almacén.
                filtrar(7);
                return true;

            default:
                return false;
        }
    }

    /**
     * Replays a dialog deferred by goCambiarUbicacion. The field is cleared before the call, so
     * that if the state is still saved, goCambiarUbicacion stores the label again rather than
     * showing it twice.
     */
    @Override
    protected void onPostResume()
    {
        super.onPostResume();

        if (etiquetaPendiente != null)
        {
            String etiqueta = etiquetaPendiente;
            etiquetaPendiente = null;
            goCambiarUbicacion(etiqueta);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        dismissDialogs();
    }

    private void dismissDialogs()
    {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Fetches one level of the centre structure. The constructor's ids decide the level: all zero
     * loads warehouses, only a warehouse loads zones, warehouse and zone load streets, and all
     * three load slots. The varargs passed to execute are not used.
     */
    private class CargarDatosTask extends AsyncTask<Long, Void, EstructuraCentroRespuesta>
    {
        /**
         * Snapshots of the ids at creation, so a later change to the activity's fields does not
         * alter what this task requests or how it reads the response.
         */
        private long idAlmacen, idZona, idCalle;
        private ProgressDialog dialog;

        public CargarDatosTask(long idAlmacen, long idZona, long idCalle)
        {
            this.idAlmacen = idAlmacen;
            this.idZona = idZona;
            this.idCalle = idCalle;
        }

        @Override
        protected void onPreExecute()
        {
            // Builds the progress dialog with the loading text for the requested level, and shows
            // it only if the activity is not finishing.
            dialog = Comun.rellenaDialog(
                    UbicacionMercanciaEstadoCentroActivity.this, dialog, getMensajeDialog(idAlmacen, idZona, idCalle, false)
            );

            if (!UbicacionMercanciaEstadoCentroActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected EstructuraCentroRespuesta doInBackground(Long... params)
        {
            EstadoCentro ec = new EstadoCentro();
            ec.setIdAlmacen(idAlmacen);
            ec.setIdZona(idZona);
            ec.setIdCalle(idCalle);

            // Blocking REST call on the background thread, using the shared endpoint and
            // credentials in Comun. A null result is treated as a load failure in onPostExecute.
            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.estructuraCentro(),
                    Comun.usuario,
                    Comun.password,
                    ec,
                    EstructuraCentroRespuesta.class
            );
        }

        @Override
        protected void onPostExecute(EstructuraCentroRespuesta result)
        {
            // The activity's views and dialogs must not be touched after it is destroyed, so the
            // result is dropped.
            if (UbicacionMercanciaEstadoCentroActivity.this.isDestroyed())
                return;

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            String mensajeError = "";

            if (result != null)
            {
                // A response id of 1 means success. Any other id carries the server's message,
                // which is shown as the error.
                if (result.getRespuesta().getId() == 1)
                    cargarDatos(result, idAlmacen, idZona, idCalle);
                else
                    mensajeError = result.getRespuesta().getMensaje();
            }
            else
                mensajeError = getMensajeDialog(idAlmacen, idZona, idCalle, true);

            if (!mensajeError.isEmpty())
            {
                Comun.sonidoError(UbicacionMercanciaEstadoCentroActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaEstadoCentroActivity.this, mensajeError);
            }
        }

        /**
         * Picks the loading or error text from which ids are positive. Example: (7, 3, 0) gives
         * the streets text. A combination outside the four levels, such as a negative id, gives an
         * empty string, which onPostExecute treats as no error.
         */
        private String getMensajeDialog(long idAlmacen, long idZona, long idCalle, boolean error)
        {
            if (idAlmacen == 0 && idZona == 0 && idCalle == 0)
                return getString(error ? R.string.error_cargar_almacenes : R.string.cargando_almacenes);
            else if (idAlmacen > 0 && idZona == 0 && idCalle == 0)
                return getString(error ? R.string.error_cargar_zonas : R.string.cargando_zonas);
            else if (idAlmacen > 0 && idZona > 0 && idCalle == 0)
                return getString(error ? R.string.error_cargar_calles : R.string.cargando_calles);
            else if (idAlmacen > 0 && idZona > 0 && idCalle > 0)
                return getString(error ? R.string.error_cargar_ubicaciones : R.string.cargando_ubicaciones);
            else
                return "";
        }

        /**
         * Routes the response to the filler for the requested level, using the same id tests as
         * getMensajeDialog. Below the top level it reads only element 0 of each nested list, so
         * the server is expected to return the chosen warehouse, zone and street first. Only a
         * null list stops the descent.
         */
        private void cargarDatos(EstructuraCentroRespuesta ecr, long idAlmacen, long idZona, long idCalle)
        {
            if (ecr != null)
            {
                if (idAlmacen == 0 && idZona == 0 && idCalle == 0)
                {
                    if (ecr.getAlmacenes() != null)
                        getAlmacenes(ecr.getAlmacenes());
                }
                else if (idAlmacen > 0 && idZona == 0 && idCalle == 0)
                {
                    if (ecr.getAlmacenes() != null && ecr.getAlmacenes().get(0).getZonas() != null)
                        getZonas(ecr.getAlmacenes().get(0).getZonas());
                }
                else if (idAlmacen > 0 && idZona > 0 && idCalle == 0)
                {
                    if (ecr.getAlmacenes() != null && ecr.getAlmacenes().get(0).getZonas() != null &&
                            ecr.getAlmacenes().get(0).getZonas().get(0).getCalles() != null)
                        getCalles(ecr.getAlmacenes().get(0).getZonas().get(0).getCalles());
                }
                else if (idAlmacen > 0 && idZona > 0 && idCalle > 0)
                {
                    if (ecr.getAlmacenes() != null && ecr.getAlmacenes().get(0).getZonas() != null &&
                            ecr.getAlmacenes().get(0).getZonas().get(0).getCalles() != null &&
                            ecr.getAlmacenes().get(0).getZonas().get(0).getCalles().get(0).getHuecos() != null)
                        getUbicaciones(ecr.getAlmacenes().get(0).getZonas().get(0).getCalles().get(0).getHuecos());
                }
            }
        }

        /**
         * Rebuilds the warehouse list in place with the placeholder first, then sets a new spinner
         * adapter. The zone and street spinners are hidden and the list is cleared, because any
         * earlier choice below this level no longer applies. Ids are narrowed to int for IdNombre.
         */
        private void getAlmacenes(List<Almacen> almacenes)
        {
            if (almacenes != null)
            {
                if (UbicacionMercanciaEstadoCentroActivity.this.almacenes == null)
                    UbicacionMercanciaEstadoCentroActivity.this.almacenes = new ArrayList<>();
                else
                    UbicacionMercanciaEstadoCentroActivity.this.almacenes.clear();

                // Placeholder with id -1 at index 0; choosing it makes selectAlmacen reset the
                // screen instead of loading.
                IdNombre opcionVacia = new IdNombre();
                opcionVacia.setId(-1);
                opcionVacia.setNombre("-Almacén-");
                UbicacionMercanciaEstadoCentroActivity.this.almacenes.add(opcionVacia);

                for (Almacen a : almacenes)
                {
                    IdNombre in = new IdNombre();
                    in.setId((int) a.getIdAlmacen());
                    in.setNombre(a.getNombre());
                    UbicacionMercanciaEstadoCentroActivity.this.almacenes.add(in);
                }

                spAlmacen.setAdapter(new IdNombreSpinnerAdapter(getApplicationContext(), UbicacionMercanciaEstadoCentroActivity.this.almacenes));
                spAlmacen.setVisibility(View.VISIBLE);
                spZona.setVisibility(View.INVISIBLE);
                spCalle.setVisibility(View.INVISIBLE);
                lv.setAdapter(null);
            }
        }

        /**
         * Same as getAlmacenes one level down: the zone spinner is shown, the street spinner stays
         * hidden and the slot list is emptied.
         */
        private void getZonas(List<Zona> zonas)
        {
            if (zonas != null)
            {
                if (UbicacionMercanciaEstadoCentroActivity.this.zonas == null)
                    UbicacionMercanciaEstadoCentroActivity.this.zonas = new ArrayList<>();
                else
                    UbicacionMercanciaEstadoCentroActivity.this.zonas.clear();

                IdNombre opcionVacia = new IdNombre();
                opcionVacia.setId(-1);
                opcionVacia.setNombre("-Zona-");
                UbicacionMercanciaEstadoCentroActivity.this.zonas.add(opcionVacia);

                for (Zona z : zonas)
                {
                    IdNombre in = new IdNombre();
                    in.setId((int) z.getIdZona());
                    in.setNombre(z.getNombre());
                    UbicacionMercanciaEstadoCentroActivity.this.zonas.add(in);
                }

                spZona.setAdapter(new IdNombreSpinnerAdapter(getApplicationContext(), UbicacionMercanciaEstadoCentroActivity.this.zonas));
                spAlmacen.setVisibility(View.VISIBLE);
                spZona.setVisibility(View.VISIBLE);
                spCalle.setVisibility(View.INVISIBLE);
                lv.setAdapter(null);
            }
        }

        /**
         * Street level: all three spinners are shown, and the slot list stays empty until a street
         * is chosen.
         */
        private void getCalles(List<Calle> calles)
        {
            if (calles != null)
            {
                if (UbicacionMercanciaEstadoCentroActivity.this.calles == null)
                    UbicacionMercanciaEstadoCentroActivity.this.calles = new ArrayList<>();
                else
                    UbicacionMercanciaEstadoCentroActivity.this.calles.clear();

                IdNombre opcionVacia = new IdNombre();
                opcionVacia.setId(-1);
                opcionVacia.setNombre("-Calle-");
                UbicacionMercanciaEstadoCentroActivity.this.calles.add(opcionVacia);

                for (Calle c : calles)
                {
                    IdNombre in = new IdNombre();
                    in.setId((int) c.getIdCalle());
                    in.setNombre(c.getNombre());
                    UbicacionMercanciaEstadoCentroActivity.this.calles.add(in);
                }

                spCalle.setAdapter(new IdNombreSpinnerAdapter(getApplicationContext(), UbicacionMercanciaEstadoCentroActivity.this.calles));
                spAlmacen.setVisibility(View.VISIBLE);
                spZona.setVisibility(View.VISIBLE);
                spCalle.setVisibility(View.VISIBLE);
                lv.setAdapter(null);
            }
        }

        /**
         * Keeps the returned list itself as ubicaciones and applies a default filter instead of
         * showing every slot.
         */
        private void getUbicaciones(List<EstructuraHueco> ubicaciones)
        {
            if (ubicaciones != null)
            {
                UbicacionMercanciaEstadoCentroActivity.this.ubicaciones = ubicaciones;
                spAlmacen.setVisibility(View.VISIBLE);
                spZona.setVisibility(View.VISIBLE);
                spCalle.setVisibility(View.VISIBLE);

                // The default filter is free slots (2). For one specific client value, matched
                // ignoring case, it is free and unreserved slots (8).
                int tipoFiltro = 2;

                if (Comun.cliente.equalsIgnoreCase("PROINCO"))
                    tipoFiltro = 8;

                filtrar(tipoFiltro);
            }
        }
    }

    /**
     * Checks the tapped slot with the server before offering it as a destination. Its single
     * execute argument is the slot label.
     */
    private class ComprobarHuecoTask extends AsyncTask<String, Void, HuecoResponse>
    {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute()
        {
            dialog = Comun.rellenaDialog(UbicacionMercanciaEstadoCentroActivity.this, dialog, getString(R.string.comprobando_hueco));

            if (!UbicacionMercanciaEstadoCentroActivity.this.isFinishing())
                dialog.show();
        }

        @Override
        protected HuecoResponse doInBackground(String... param)
        {
            Ubicacion u = new Ubicacion();
            u.setEtiqueta(param[0]);
            // Asks for the slot together with its stock detail.
            u.setDetalleStock(1);

            return CallRest.call(
                    Comun.urlws + Comun.METODO_PETICION_REST,
                    Metodos.getHueco(),
                    Comun.usuario,
                    Comun.password,
                    u,
                    HuecoResponse.class
            );
        }

        @Override
        protected void onPostExecute(HuecoResponse hr)
        {
            // Once the activity is destroyed its views and dialogs can no longer be touched, so
            // the result is dropped.
            if (UbicacionMercanciaEstadoCentroActivity.this.isDestroyed())
                return;

            String mensajeError = "";

            if (hr != null)
            {
                if (hr.getRespuesta().getId() == 1)
                {
                    // A slot whose pallet control is 1 is refused with an error. Any other value
                    // opens the confirmation, using the code the server returned rather than the
                    // tapped label.
                    if (hr.getHueco().getControlPorPalet() != 1)
                        goCambiarUbicacion(hr.getHueco().getCodigo());
                    else
                    {
                        Comun.sonidoError(UbicacionMercanciaEstadoCentroActivity.this);
                        mensajeError = getString(R.string.ubicacion_controla_palets);
                    }
                }
                else
                    mensajeError = hr.getRespuesta().getMensaje();
            }
            else
                mensajeError = getString(R.string.error_cargar_hueco);

            if (!mensajeError.equals(""))
            {
                Comun.sonidoError(UbicacionMercanciaEstadoCentroActivity.this);
                Pantallas.goMostrarMensajeError(UbicacionMercanciaEstadoCentroActivity.this, mensajeError);
            }

            // The progress dialog is closed last, after any error screen has been started.
            if (dialog.isShowing()) dialog.dismiss();
        }
    }
}
