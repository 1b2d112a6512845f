/*
 * Shows a filter screen for the slots of one warehouse street and returns the chosen criteria to
 * the screen that opened it. The warehouse, zone and street ids arrive as intent extras and are
 * used to request the centre structure, with a progress dialog shown meanwhile. A reply with id 1
 * is narrowed to that street's slots, and seven spinners are filled: two with fixed yes/no and
 * stock choices, five with the distinct values found in the slots, each list led by a -1 "select"
 * entry. Spinner picks are copied into id fields, and on back the user may confirm, which returns
 * them with the two texts as RESULT_OK extras.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.entities.Comparadores;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.FiltroEstadoCentro;
import es.landezo.ittstocks.entities.FiltroEstadoCentroAdapter;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiNoFragment;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Almacen;
import es.landezo.ittwsEntidades.wsAlmacen.Calle;
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraCentroRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraHueco;
import es.landezo.ittwsEntidades.wsAlmacen.Zona;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialog answers come back through onSi2 and onNo, and call results through onAsyncTaskReturn,
 * because the activity is passed to Llamadas as both context and listener.
 */
public class FiltroEstadoCentroActivity extends AppCompatActivity implements MensajeSimpleSiNoFragment.MensajeFragmentSiNoListener, EjecucionAsyncTask.AsyncTaskListener {

    private Spinner spReservado;
    private Spinner spTipo;
    private Spinner spEstado;
    private Spinner spSeccion;
    private Spinner spNivel;
    private Spinner spTipologia;
    private Spinner spStock;
    private EditText txtCodigo;
    private EditText txtDescripcion;
    /**
     * Created on the first load request and reused after that; onDestroy dismisses it if it is
     * still showing.
     */
    private ProgressDialog dialog;
    private Llamadas llamadas;

    /**
     * Each list is the exact object handed to one spinner's adapter, so a spinner position is also
     * an index into its list; replacing the list object would break that link.
     */
    private List<FiltroEstadoCentro> reservados;
    private List<FiltroEstadoCentro> tipologias;
    private List<FiltroEstadoCentro> tiposHueco;
    private List<FiltroEstadoCentro> estados;
    private List<FiltroEstadoCentro> secciones;
    private List<FiltroEstadoCentro> niveles;
    private List<FiltroEstadoCentro> stocks;


    /**
     * Slots of the requested street, taken from the reply; stays null if the warehouse, zone or
     * street is not found, and then the five value-based spinners get no adapter.
     */
    private List<EstructuraHueco> ubicaciones;

    /**
     * Read from the intent extras (Bundle.getLong gives 0 for a missing key) and used both for the
     * request and to pick the matching entries out of the reply.
     */
    private long idAlmacen;
    private long idZona;
    private long idCalle;

    /**
     * -1 means "no filter". It is the same id as the placeholder entry at the head of every
     * spinner list, so choosing that entry again resets the field.
     */
    private long idReservado = -1;
    private long idTipoHueco = -1;
    private long idEstado = -1;
    private long idSeccion = -1;
    private long idNivel = -1;
    private long idTipologia = -1;
    private long idStock = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtro_estado_centro);

        // Screen orientation is set from Comun.modeloId before any views are looked up.
        Comun.orientacionPantalla(Comun.modeloId,this);

        // Only when Comun.cargarCreate returns true are views bound and listeners attached;
        // otherwise every view field stays null.
        if (Comun.cargarCreate(this)){

            loadActivity();

            // Listeners are attached after loadActivity because that method assigns the spinner
            // fields; each listener only copies the picked entry's id into the matching field.
            spTipologia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    selectTipologia(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spStock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    selectStock(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spReservado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    selectReservado(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    selectTipoHueco(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    selectEstado(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spSeccion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    selectSeccion(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    selectNivel(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });
        }
    }

    /**
     * The position indexes tipologias, the list the adapter shows; with an empty or null list the
     * guard leaves idTipologia at its current value.
     */
    private void selectTipologia(int position){

        if (tipologias != null && !tipologias.isEmpty()){
            idTipologia = tipologias.get(position).getId();
        }
    }

    /**
     * Same pattern as selectTipologia, over the three fixed stock entries (-1, 0, 1).
     */
    private void selectStock(int position){

        if (stocks != null && !stocks.isEmpty()){
            idStock = stocks.get(position).getId();
        }
    }

    /**
     * Same pattern, over the three fixed reserved entries (-1 select, 0 no, 1 yes).
     */
    private void selectReservado(int position){

        if (reservados != null && !reservados.isEmpty()){
            idReservado = reservados.get(position).getId();
        }
    }

    private void selectTipoHueco(int position){

        if (tiposHueco != null && !tiposHueco.isEmpty()){
            idTipoHueco = tiposHueco.get(position).getId();
        }
    }

    private void selectEstado(int position){

        if (estados != null && !estados.isEmpty()){
            idEstado = estados.get(position).getId();
        }
    }

    private void selectSeccion(int position){

        if (secciones != null && !secciones.isEmpty()){
            idSeccion = secciones.get(position).getId();
        }
    }

    private void selectNivel(int position){

        if (niveles != null && !niveles.isEmpty()){
            idNivel = niveles.get(position).getId();
        }
    }

    /**
     * Sets up the action bar, binds the views, creates empty lists and the Llamadas helper, and
     * then starts the load request if extras are present.
     */
    private void loadActivity(){

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null){
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.filtrar));
        }

        spReservado = findViewById(R.id.spFiltroEstadoReservado);
        spTipo = findViewById(R.id.spFiltroEstadoTipo);
        spEstado = findViewById(R.id.spFiltroEstadoEstado);
        spSeccion = findViewById(R.id.spFiltroEstadoSeccion);
        spNivel = findViewById(R.id.spFiltroEstadoNivel);
        spTipologia = findViewById(R.id.spFiltroEstadoTipologia);
        spStock = findViewById(R.id.spFiltroEstadoStock);
        txtCodigo = findViewById(R.id.txtFiltroEstadoCodigo);
        txtDescripcion = findViewById(R.id.txtFiltroEstadoDescripcion);

        // Lists are created empty here; the cargar* methods only append to them.
        reservados = new ArrayList<>();
        tiposHueco = new ArrayList<>();
        tipologias = new ArrayList<>();
        stocks = new ArrayList<>();
        estados = new ArrayList<>();
        secciones = new ArrayList<>();
        niveles = new ArrayList<>();

        llamadas = new Llamadas(this,this);

        Bundle bundle = getIntent().getExtras();

        // Without extras no request is sent, and no spinner is filled at all, because
        // cargarFiltros() runs only after a successful reply.
        if (bundle != null){

            idAlmacen = bundle.getLong("idAlmacen");
            idZona = bundle.getLong("idZona");
            idCalle = bundle.getLong("idCalle");

            cargarFiltros(idAlmacen,idZona,idCalle);
        }

    }

    private void atras(){

        // Any filter id other than -1 or any typed text counts as a change. Only then is the user
        // asked whether to filter; otherwise the screen closes with no result. The ids start at -1,
        // and a spinner with an adapter selects position 0 (the -1 entry) when it is first laid
        // out, which keeps them at -1 until the user picks another entry.
        if (idReservado != -1 || idTipoHueco != -1 || idEstado != -1 || idSeccion != -1
                || idNivel != -1 || idTipologia != -1 || idStock != -1 || !txtCodigo.getText().toString().equals("")
                || !txtDescripcion.getText().toString().equals("")){

            // The user's answer arrives in onSi2 (return filters) or onNo (close without result).
            MensajeSimpleSiNoFragment.newInstance(getString(R.string.filtrar), getString(R.string.desea_filtrar_ubicaciones))
                    .show(getSupportFragmentManager(), "tagFiltrar");
        }else{

            finish();
        }
    }

    /**
     * Builds three fixed entries with ids -1, 0 and 1. The adapter is rebuilt on each pass, and
     * the one set after the third entry is what the spinner keeps.
     */
    private void cargarReservado(){

        for (int i=-1;i<2;i++){

            String descripcionReservado = "";
            switch (i){

                case -1:
                    descripcionReservado = getString(R.string.seleccione);
                    break;
                case 0:
                    descripcionReservado = getString(R.string.no);
                    break;
                case 1:
                    descripcionReservado = getString(R.string.si);
                    break;
            }

            FiltroEstadoCentro tipo = new FiltroEstadoCentro();

            tipo.setId(i);
            tipo.setNombre(descripcionReservado);

            reservados.add(tipo);

            FiltroEstadoCentroAdapter adapter = new FiltroEstadoCentroAdapter(getApplicationContext(),reservados);
            spReservado.setAdapter(adapter);
        }
    }

    /**
     * Puts the -1 placeholder at index 0, then appends one entry per distinct typology id in the
     * order the slots first show it. Example: slots with typology ids 5, 7, 5 give [-1, 5, 7],
     * labelled with each slot's typology description.
     */
    private void cargarTipologias(){

        if (ubicaciones != null){

            FiltroEstadoCentro tipologia = new FiltroEstadoCentro();
            tipologia.setId(-1);
            tipologia.setNombre(getString(R.string.seleccione));

            tipologias.add(0, tipologia);

            for (EstructuraHueco hueco:ubicaciones) {

                long idTipologia = hueco.getIdHuecoTipologia();
                boolean estaTipologia = false;

                // The scan also covers the placeholder, so a slot whose typology id is -1 matches
                // it and adds no entry of its own.
                for (FiltroEstadoCentro tipo:tipologias) {

                    if (tipo.getId() == idTipologia){

                        estaTipologia = true;
                        break;
                    }
                }

                if (!estaTipologia){

                    FiltroEstadoCentro nuevoTipo = new FiltroEstadoCentro();
                    nuevoTipo.setId(hueco.getIdHuecoTipologia());
                    nuevoTipo.setNombre(hueco.getTipologiaDesc());

                    tipologias.add(nuevoTipo);
                }
            }

            FiltroEstadoCentroAdapter adapter = new FiltroEstadoCentroAdapter(getApplicationContext(), tipologias);
            spTipologia.setAdapter(adapter);
        }
    }

    private void cargarStocks(){

        // Resulting order is -1 select, 0 with stock, 1 without stock; these ids are what
        // selectStock stores.
        for (int i=-1;i<2;i++){

            String stock = "";

            switch (i){

                case 0:
                    stock = getString(R.string.con_stock);
                    break;
                case 1:
                    stock = getString(R.string.sin_stock);
                    break;
                case -1:
                    stock = getString(R.string.seleccione);
                    break;
            }

            FiltroEstadoCentro fstock = new FiltroEstadoCentro();
            fstock.setId(i);
            fstock.setNombre(stock);

            stocks.add(fstock);
        }

        FiltroEstadoCentroAdapter adapter = new FiltroEstadoCentroAdapter(getApplicationContext(), stocks);
        spStock.setAdapter(adapter);
    }

    /**
     * Same dedup as cargarTipologias, keyed on getTipoHueco and labelled with getTipoHuecoDesc.
     */
    private void cargarTiposHueco(){

        if (ubicaciones != null){

            FiltroEstadoCentro tipoHueco = new FiltroEstadoCentro();
            tipoHueco.setId(-1);
            tipoHueco.setNombre(getString(R.string.seleccione));

            tiposHueco.add(0,tipoHueco);

            for (EstructuraHueco hueco:ubicaciones) {

                long idTipoHueco = hueco.getTipoHueco();
                boolean estaTipoHueco = false;

                for (FiltroEstadoCentro tipo:tiposHueco) {

                    if (tipo.getId() == idTipoHueco){

                        estaTipoHueco = true;
                        break;
                    }
                }

                if (!estaTipoHueco){

                    FiltroEstadoCentro nuevoTipo = new FiltroEstadoCentro();
                    nuevoTipo.setId(hueco.getTipoHueco());
                    nuevoTipo.setNombre(hueco.getTipoHuecoDesc());

                    tiposHueco.add(nuevoTipo);
                }
            }

            FiltroEstadoCentroAdapter adapter = new FiltroEstadoCentroAdapter(getApplicationContext(), tiposHueco);
            spTipo.setAdapter(adapter);
        }
    }

    /**
     * Same dedup, keyed on the slot state code; labels come from getNombreEstado, so a code
     * outside 0 to 4 gets an empty label.
     */
    private void cargarEstados(){

        if (ubicaciones != null){

            FiltroEstadoCentro estado = new FiltroEstadoCentro();
            estado.setId(-1);
            estado.setNombre(getString(R.string.seleccione));

            estados.add(0,estado);

            for (EstructuraHueco hueco:ubicaciones) {

                long idEstado = hueco.getEstado();
                boolean estaEstado = false;

                for (FiltroEstadoCentro est:estados) {

                    if (est.getId() == idEstado){

                        estaEstado = true;
                        break;
                    }
                }

                if (!estaEstado){

                    FiltroEstadoCentro nuevoEstado = new FiltroEstadoCentro();
                    nuevoEstado.setId(hueco.getEstado());
                    nuevoEstado.setNombre(getNombreEstado(hueco.getEstado()));

                    estados.add(nuevoEstado);
                }
            }

            FiltroEstadoCentroAdapter adapter = new FiltroEstadoCentroAdapter(getApplicationContext(), estados);
            spEstado.setAdapter(adapter);
        }
    }

    /**
     * Same dedup on the section id. The label is the section string plus the number, so id 3
     * becomes the section word followed by " 3".
     */
    private void cargarSecciones(){

        if (ubicaciones != null){

            FiltroEstadoCentro seccion = new FiltroEstadoCentro();
            seccion.setId(-1);
            seccion.setNombre(getString(R.string.seleccione));

            secciones.add(0,seccion);

            for (EstructuraHueco hueco:ubicaciones) {

                long idSeccion = hueco.getIdSeccion();
                boolean estaSeccion = false;

                for (FiltroEstadoCentro sec:secciones) {

                    if (sec.getId() == idSeccion){

                        estaSeccion = true;
                        break;
                    }
                }

                if (!estaSeccion){

                    FiltroEstadoCentro nuevoSeccion = new FiltroEstadoCentro();
                    nuevoSeccion.setId(hueco.getIdSeccion());
                    nuevoSeccion.setNombre(getString(R.string.seccion) + " " + hueco.getIdSeccion());

                    secciones.add(nuevoSeccion);
                }
            }

            // The sort covers the whole list, including the -1 entry that was added at index 0.
            Collections.sort(secciones,Comparadores.SeccionesNivelesComparator);
            FiltroEstadoCentroAdapter adapter = new FiltroEstadoCentroAdapter(getApplicationContext(), secciones);
            spSeccion.setAdapter(adapter);
        }
    }

    /**
     * Same as cargarSecciones, keyed on the level id and labelled with the level string plus the
     * number.
     */
    private void cargarNiveles(){

        if (ubicaciones != null){

            FiltroEstadoCentro nivel = new FiltroEstadoCentro();
            nivel.setId(-1);
            nivel.setNombre(getString(R.string.seleccione));

            niveles.add(0,nivel);

            for (EstructuraHueco hueco:ubicaciones) {

                long idNivel = hueco.getIdNivel();
                boolean estaNivel = false;

                for (FiltroEstadoCentro niv:niveles) {

                    if (niv.getId() == idNivel){

                        estaNivel = true;
                        break;
                    }
                }

                if (!estaNivel){

                    FiltroEstadoCentro nuevoNivel = new FiltroEstadoCentro();
                    nuevoNivel.setId(hueco.getIdNivel());
                    nuevoNivel.setNombre(getString(R.string.nivel) + " " + hueco.getIdNivel());

                    niveles.add(nuevoNivel);
                }
            }

            // As with sections, the sort covers the whole list, including the -1 entry.
            Collections.sort(niveles,Comparadores.SeccionesNivelesComparator);
            FiltroEstadoCentroAdapter adapter = new FiltroEstadoCentroAdapter(getApplicationContext(), niveles);
            spNivel.setAdapter(adapter);
        }
    }

    /**
     * Runs after a successful reply. The reserved and stock lists are fixed, and the other five
     * come from ubicaciones. Every call appends without clearing, so a second call would add a
     * second placeholder and duplicate entries.
     */
    private void cargarFiltros(){

        cargarReservado();
        cargarTipologias();
        cargarTiposHueco();
        cargarEstados();
        cargarStocks();
        cargarSecciones();
        cargarNiveles();
    }

    /**
     * Maps state codes 0 to 4 to their strings. Any other code falls through the switch and
     * returns an empty string.
     */
    private String getNombreEstado(long estado){

        String nombreEstado = "";
        switch ((int) estado){

            case 0:
                nombreEstado = getString(R.string.disponible);
                break;
            case 1:
                nombreEstado = getString(R.string.bloqueado);
                break;
            case 2:
                nombreEstado = getString(R.string.baja);
                break;
            case 3:
                nombreEstado = getString(R.string.reserva_articulo);
                break;
            case 4:
                nombreEstado = getString(R.string.quitar_reserva_articulo);
                break;
        }

        return nombreEstado;
    }

    /**************************************************************************/
    /**************************** CARGAR FILTROS ******************************/
    /**************************************************************************/

    private void cargarFiltros(long idAlmacen, long idZona, long idCalle){

        // The dialog is built once through Comun.rellenaDialog; later loads only reset its
        // message.
        if (dialog == null){

            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_filtros));
        }else{

            dialog.setMessage(getString(R.string.cargando_filtros));
        }

        // The reply is handled under the "estructuraCentro" tag in onAsyncTaskReturn and checked
        // in validarCargarFiltros.
        llamadas.estructuraCentro(idAlmacen,idZona,idCalle,dialog);
    }

    /**
     * There are three outcomes. A null reply or a null inner respuesta gives a generic load error.
     * A respuesta id of 1 loads the filters. Any other id shows the message the server sent.
     */
    private void validarCargarFiltros(Object respuestaObj){

        String mensajeError = "";
        if (respuestaObj != null){

            EstructuraCentroRespuesta estructura = (EstructuraCentroRespuesta) respuestaObj;

            if (estructura.getRespuesta() != null){

                if (estructura.getRespuesta().getId() == 1){

                    // Order matters: cargarUbicaciones sets ubicaciones, which the five
                    // value-based cargar* methods read.
                    cargarUbicaciones(estructura);
                    cargarFiltros();
                }else{

                    mensajeError = estructura.getRespuesta().getMensaje();
                }
            }else{

                mensajeError = getString(R.string.error_cargar_filtros);
            }
        }else{

            mensajeError = getString(R.string.error_cargar_filtros);
        }

        // Only a non-empty message triggers the error sound and the error screen. Filters stay
        // unloaded in every error case.
        if (!mensajeError.isEmpty()){

            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this,mensajeError);
        }
    }

    /**
     * Walks warehouse, then zone, then street, taking the first entry whose id matches the stored
     * one at each level. A null list or a missed id at any level leaves ubicaciones unchanged.
     */
    private void cargarUbicaciones(EstructuraCentroRespuesta estructura){

        if (estructura != null){

            if (estructura.getAlmacenes() != null){

                Almacen almacen = null;
                for (Almacen alm:estructura.getAlmacenes()) {

                    if (alm.getIdAlmacen() == idAlmacen){

                        almacen = alm;
                        break;
                    }
                }

                if (almacen != null){

                    if (almacen.getZonas() != null){

                        Zona zona = null;
                        for (Zona zon:almacen.getZonas()) {

                            if (zon.getIdZona() == idZona){

                                zona = zon;
                                break;
                            }
                        }

                        if (zona != null){

                            if (zona.getCalles() != null){

                                Calle calle = null;
                                for (Calle cal:zona.getCalles()) {

                                    if (cal.getIdCalle() == idCalle){

                                        calle = cal;
                                        break;
                                    }
                                }

                                if (calle != null){

                                    if (calle.getHuecos() != null){

                                        // The reply's slot list itself is kept, not a copy made
                                        // here.
                                        ubicaciones = calle.getHuecos();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**************************************************************************/
    /********************************* GENERAL ********************************/
    /**************************************************************************/

    private void dismissDialogs(){

        // The isShowing check avoids dismissing a dialog that is not on screen.
        if (dialog != null && dialog.isShowing()){

            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; atras decides whether to ask or to finish.
        atras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it is not left showing after the activity is destroyed.
        dismissDialogs();
    }

    /**************************************************************************/
    /********************************* DIALOG *********************************/
    /**************************************************************************/

    @Override
    public void onSi2() {

        // Sends all seven ids, with -1 for any spinner left on its placeholder, plus both texts as
        // typed, which may be empty. The caller reads them under these keys.
        Intent intent = new Intent();

        Bundle bundle = new Bundle();

        bundle.putLong("idReservado",idReservado);
        bundle.putLong("idEstado",idEstado);
        bundle.putLong("idTipoHueco",idTipoHueco);
        bundle.putLong("idSeccion",idSeccion);
        bundle.putLong("idNivel",idNivel);
        bundle.putLong("idTipologia",idTipologia);
        bundle.putLong("idStock",idStock);
        bundle.putString("codigo",txtCodigo.getText().toString());
        bundle.putString("descripcion",txtDescripcion.getText().toString());

        intent.putExtras(bundle);

        // RESULT_OK marks that filters were chosen; the extras hold the values.
        setResult(RESULT_OK,intent);

        finish();
    }

    @Override
    public void onNo() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no extras.
        finish();
    }

    /**************************************************************************/
    /********************************* ASYNCTASK ******************************/
    /**************************************************************************/

    @Override
    public void onAsyncTaskReturn(String tipo, Object respuestaObj) {

        // Only the "estructuraCentro" tag is handled; replies under any other tag are ignored.
        switch (tipo){

            case "estructuraCentro":
                validarCargarFiltros(respuestaObj);
                break;
        }
    }
}
