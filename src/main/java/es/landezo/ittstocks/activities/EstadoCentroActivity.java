/*
 * Lets the user drill down through a warehouse structure (almacenes, then zonas, then calles, then
 * ubicaciones) with a single ListView. Each level is fetched from the REST service by
 * CargarDatosTask, and on success the matching cargarDatos* method finds the chosen branch in the
 * response and shows it, updating the title, the prompt, the menu and mActual. Taps move one level
 * down and Back moves one level up, both by reloading through setMomento with the ids kept in the
 * activity fields. At the ubicaciones level the huecos are copied into the local EstructuraHueco
 * table, so that results from the filter screen can be applied as an SQL query on that table.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.AlmacenAdapter;
import es.landezo.ittstocks.adapters.CallesAdapter;
import es.landezo.ittstocks.adapters.EstructuraHuecoAdapter;
import es.landezo.ittstocks.adapters.ZonasAdapter;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ConexionBD;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.params.EstadoCentro;
import es.landezo.ittwsEntidades.params.Metodos;
import es.landezo.ittwsEntidades.wsAlmacen.Almacen;
import es.landezo.ittwsEntidades.wsAlmacen.Calle;
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraCentroRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.EstructuraHueco;
import es.landezo.ittwsEntidades.wsAlmacen.Zona;

import java.util.ArrayList;
import java.util.List;

public class EstadoCentroActivity extends AppCompatActivity {

    private ActionBar actionBar;
    private Menu menu;
    private TextView lblConfirme;

    /**
     * Loading dialog shown while CargarDatosTask waits for the server; dialog2 is the one shown
     * while GuardarDatosBDTask writes huecos to the local database.
     */
    private ProgressDialog dialog;
    private ProgressDialog dialog2;
    private ListView lv;

    /**
     * Levels of the drill-down, from the whole centre down to the huecos of one calle.
     */
    private enum Momento{
        ALMACENES,ZONAS,CALLES,UBICACIONES
    }

    private List<Almacen> almacenes;
    private List<Zona> zonas;
    private List<Calle> calles;
    private List<EstructuraHueco> ubicaciones;
    /**
     * Result of the last local filter query; it is cleared before each new filter and when the
     * filter is removed.
     */
    private List<EstructuraHueco> ubicacionesFiltro;

    /**
     * Level currently on screen. It is set only by the cargarDatos* methods after a successful
     * load, so it stays null until the first load succeeds and keeps the previous level when a
     * load fails.
     */
    private Momento mActual;
    //Necesarios para Zona, Calle y Ubicación
    private long idAlmacen;
    /**
     * These ids are overwritten only by a new selection and are not reset when moving back up;
     * goFiltrar sends them on, and the filter items are shown only at the ubicaciones level.
     */
    private long idZona;
    private long idCalle;

    /**
     * Request code for the filter screen; onActivityResult only handles results that carry it.
     */
    private final int FILTRAR_REQ = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estado_centro);
        Comun.orientacionPantalla(Comun.modeloId,this);
        // If Comun.cargarCreate returns false, nothing is loaded and no click listener is
        // attached.
        if(Comun.cargarCreate(this)){
            loadActivity();
            // Every tap is routed by the current level, so the same ListView serves all four
            // levels.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectLista(position);
                }
            });
        }
    }

    private void loadActivity(){
        actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setTitle(getString(R.string.almacenes));
        }
        lv = (ListView) findViewById(R.id.lvEstadoCentro);
        lblConfirme = (TextView) findViewById(R.id.lblEstadoCentroConfirme);

        // The top level needs no ids, so zeros are passed.
        setMomento(Momento.ALMACENES,0,0,0);
    }

    /**
     * Cambia la pantalla al nivel indicado y descarga sus datos
     * @param nuevoMomento el nuevo nivel en el que se encontrará la pantalla
     * @param idAlmacen id del almacén a descargar zonas. Si el momento es Almacenes se pasa un 0
     * @param idZona id de la zona a descargar las calles. Si el momento es Almacenes o Zonas se pasa un 0
     * @param idCalle id de la calle a descargar las ubicaciones. Si el momento es Almacenes, Zonas o Calles se pasa un 0
     */
    private void setMomento(Momento nuevoMomento,long idAlmacen, long idZona, long idCalle ){
        // Only starts a load. The screen switches level later, when the task's response is shown,
        // so a failed load leaves the previous level visible.
        switch (nuevoMomento){
            case ALMACENES:
                cargarAlmacenes(nuevoMomento);
            break;
            case ZONAS:
                cargarZonas(idAlmacen,nuevoMomento);
            break;
            case CALLES:
                cargarCalles(idAlmacen,idZona,nuevoMomento);
            break;
            case UBICACIONES:
                cargarUbicaciones(idAlmacen,idZona,idCalle,nuevoMomento);
            break;
        }
    }

    private void selectLista(int posicion){
        // UBICACIONES has no case, so tapping a hueco does nothing.
        switch (mActual){
            case ALMACENES:
                selectAlmacen(posicion);
                break;
            case ZONAS:
                selectZona(posicion);
                break;
            case CALLES:
                selectCalle(posicion);
                break;
        }
    }

    private void selectAlmacen(int posicion){
        if(almacenes!=null){
            // The position indexes the same list that was given to the adapter. For example,
            // tapping row 2 selects almacenes.get(2), and its id is kept for the later levels and
            // for Back.
            idAlmacen = almacenes.get(posicion).getIdAlmacen();
            setMomento(Momento.ZONAS, idAlmacen ,0,0);
        }

    }

    private void selectZona(int posicion){
        if(zonas!=null){
            idZona = zonas.get(posicion).getIdZona();
            setMomento(Momento.CALLES,idAlmacen,idZona,0);
        }
    }

    private void selectCalle(int posicion){
        if(calles!=null){
            idCalle = calles.get(posicion).getIdCalle();
            setMomento(Momento.UBICACIONES,idAlmacen,idZona,idCalle);
        }
    }

    private void cargarAlmacenes(Momento momento){
        // Each load creates a new task; ids that the level does not need are passed as 0.
        new CargarDatosTask(0,0,0,momento).execute();
    }

    private void cargarZonas(long idAlmacen,Momento momento){
        new CargarDatosTask(idAlmacen,0,0,momento).execute();
    }

    private void cargarCalles(long idAlmacen, long idZona,Momento momento){
        new CargarDatosTask(idAlmacen,idZona,0,momento).execute();
    }

    private void cargarUbicaciones(long idAlmacen, long idZona, long idCalle,Momento momento){
        new CargarDatosTask(idAlmacen,idZona,idCalle,momento).execute();
    }

    /**
     * Back reloads the parent level from the server using the stored ids, and at the top level it
     * closes the activity. While mActual is null (no load has succeeded yet), Back does nothing.
     */
    private void atras(){
        if(mActual!=null){
            switch (mActual){
                case ALMACENES:
                    finish();
                    break;
                case ZONAS:
                    setMomento(Momento.ALMACENES,0,0,0);
                    break;
                case CALLES:
                    setMomento(Momento.ZONAS,idAlmacen,0,0);
                    break;
                case UBICACIONES:
                    setMomento(Momento.CALLES,idAlmacen,idZona,0);
            }
        }
    }

    /**
     * Passes the current path ids to the filter screen; the chosen criteria come back through
     * onActivityResult.
     */
    private void goFiltrar(){
        Intent intent = new Intent(EstadoCentroActivity.this,FiltroEstadoCentroActivity.class);
        Bundle extras = new Bundle();
        extras.putLong("idAlmacen",idAlmacen);
        extras.putLong("idZona",idZona);
        extras.putLong("idCalle",idCalle);
        intent.putExtras(extras);
        startActivityForResult(intent,FILTRAR_REQ);
    }

    /**
     * Builds a SELECT over the local EstructuraHueco table from the filter extras. A numeric field
     * of -1 means no condition, and an empty or missing text means no condition. The flag primero
     * decides whether a clause needs a leading AND. For example, with idEstado=2, idStock=0,
     * codigo "ab" and everything else off, the result is "SELECT * FROM EstructuraHueco WHERE
     * idEstado = 2 AND stock >0 AND codigo like '%ab%'".
     */
    private void getDatosFiltro(Bundle extras){
        //obtener todos los datos
        long idReservado = extras.getLong("idReservado");
        long idEstado = extras.getLong("idEstado");
        long idTipoHueco = extras.getLong("idTipoHueco");
        long idSeccion = extras.getLong("idSeccion");
        long idNivel = extras.getLong("idNivel");
        long idTipologia = extras.getLong("idTipologia");
        long hayStock = extras.getLong("idStock");
        // A missing string is turned into an empty one so the isEmpty checks below can run.
        String codigo = extras.getString("codigo")==null?"":extras.getString("codigo");
        String descripcion = extras.getString("descripcion")==null?"":extras.getString("descripcion");

        //Montar la cadena de filtro
        if(ubicacionesFiltro==null)ubicacionesFiltro=new ArrayList<>();
        else ubicacionesFiltro.clear();
        // The base text ends in "WHERE ", so the first clause is appended with no AND.
        String filtro="SELECT * FROM EstructuraHueco WHERE ";
        String operador="=";
        boolean primero=true;
        if(idReservado!=-1){
            // idReservado is checked first, so it rebuilds the whole string rather than appending;
            // the result is the same.
            filtro="SELECT * FROM EstructuraHueco WHERE idReservado = "+idReservado;
            primero=false;
        }
        if(idEstado!=-1){
            filtro+= primero?"idEstado = ":" AND idEstado = ";
            filtro+=idEstado;
            primero=false;
        }
        if(idTipoHueco!=-1){
            filtro+= primero?"idTipoHueco = ":" AND idTipoHueco = ";
            filtro+=idTipoHueco;
            primero=false;
        }
        if(idSeccion!=-1){
            filtro+= primero?"idSeccion = ":" AND idSeccion = ";
            filtro+=idSeccion;
            primero=false;
        }
        if(idNivel!=-1){
            filtro+= primero?"idNivel = ":" AND idNivel = ";
            filtro+=idNivel;
            primero=false;
        }
        if(idTipologia!=-1){
            filtro+= primero?"idTipologia = ":" AND idTipologia = ";
            filtro+=idTipologia;
            primero=false;
        }
        if(hayStock!=-1){ //0: con stock, otro valor: sin stock
            // hayStock 0 produces "stock >0"; any other value produces "stock =0".
            operador=hayStock==0?">":"=";
            filtro+= primero?"stock ":" AND stock ";
            filtro+=operador+"0";
            primero=false;
        }
        if(!codigo.isEmpty()){
            filtro+= primero?"codigo like '%":" AND codigo like '%";
            // Quotes are doubled so the text can sit inside the quoted LIKE pattern, and the % on
            // both sides matches the text anywhere in the column.
            filtro+=escaparSql(codigo)+"%'";
            primero=false;
        }
        if(!descripcion.isEmpty()){
            filtro+= primero?"descripcion like '%":" AND descripcion like '%";
            filtro+=escaparSql(descripcion)+"%'";
            primero=false;
        }
        // When no criterion was set, the dangling "WHERE " is dropped and every row is returned.
        if(primero)filtro="SELECT * FROM EstructuraHueco";

        cargarFiltro(filtro);
    }

    /**
     * Runs the query on the UI thread against the rows that guardarHuecos saved for the last calle
     * loaded. Each row becomes an EstructuraHueco with only the listed columns copied, and the
     * filtered list replaces the adapter; an empty result shows an empty list.
     */
    private void cargarFiltro(String consulta){
        ConexionBD bd = new ConexionBD(getApplicationContext());
        bd.openDataBase(true);
        Cursor c = bd.ejecutarConsulta(consulta);
        if(c.moveToFirst()){
            do{
                EstructuraHueco h = new EstructuraHueco();
                String etiqueta = c.getString(c.getColumnIndex("etiqueta"));
                long tipoHueco = c.getLong(c.getColumnIndex("idTipoHueco"));
                String tHuecoDesc = c.getString(c.getColumnIndex("tipoHuecoDesc"));
                long reservado = c.getLong(c.getColumnIndex("idReservado"));
                long estado = c.getLong(c.getColumnIndex("idEstado"));
                String codigo = c.getString(c.getColumnIndex("codigo"));
                String descripcion = c.getString(c.getColumnIndex("descripcion"));
                double stock = c.getDouble(c.getColumnIndex("stock"));
                String tipologiaDesc = c.getString(c.getColumnIndex("tipologiaDesc"));
                h.setEtiqueta(etiqueta);
                h.setTipoHueco(tipoHueco);
                h.setTipoHuecoDesc(tHuecoDesc);
                h.setReservado(reservado);
                h.setEstado(estado);
                h.setIdArticulo(codigo);
                h.setDescripcion(descripcion);
                h.setStock(stock);
                h.setTipologiaDesc(tipologiaDesc);
                ubicacionesFiltro.add(h);
            }while(c.moveToNext());
        }
        // The cursor is closed before its database connection.
        c.close();
        bd.close();
        lv.setAdapter(new EstructuraHuecoAdapter(getApplicationContext(),ubicacionesFiltro) );
    }

    /**
     * Restores the full hueco list last received from the server and empties the filtered list. It
     * does nothing if no calle has been loaded yet.
     */
    private void quitarFiltro(){
        if(ubicaciones!=null){
            if(ubicacionesFiltro==null)ubicacionesFiltro=new ArrayList<>();
            else ubicacionesFiltro.clear();
            lv.setAdapter(new EstructuraHuecoAdapter(getApplicationContext(),ubicaciones));
            Toast.makeText(getApplicationContext(),R.string.filtro_quitado,Toast.LENGTH_LONG).show();
        }
    }

    private void dismissDialogs(){
        if(dialog!=null)dialog.dismiss();
        if(dialog2!=null)dialog2.dismiss();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Dismisses any dialog still showing so that it is not left attached to the destroyed
        // activity.
        dismissDialogs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == FILTRAR_REQ){
            if(resultCode==RESULT_OK){
                // Extras are read only for a successful result; a cancelled filter screen leaves
                // the list unchanged.
                getDatosFiltro(data.getExtras());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so the cargarDatos* methods can show or hide the filter items; they
        // rely on it already being created.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_estado_centro,this.menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for items this activity does not handle, so other handlers can still
        // process them.
        boolean consumido=true;

        switch (item.getItemId()){
            case R.id.filtrar:
                goFiltrar();
                break;
            case R.id.quitarFiltro:
                quitarFiltro();
                break;
            default:consumido=false;
        }

        return consumido;
    }

    @Override
    public void onBackPressed() {
        atras();
    }

    /**
     * Returns the loading text, or the error text when error is true, for the given level.
     */
    private String getMensajeDialog(Momento momento,boolean error){
        String msg="";
        switch(momento){
            case ALMACENES:
                msg = getString(error?R.string.error_cargar_almacenes:R.string.cargando_almacenes);
                break;
            case ZONAS:
                msg = getString(error?R.string.error_cargar_zonas:R.string.cargando_zonas);
                break;
            case CALLES:
                msg = getString(error?R.string.error_cargar_calles:R.string.cargando_calles);
                break;
            case UBICACIONES:
                msg = getString(error?R.string.error_cargar_ubicaciones:R.string.cargando_ubicaciones);
                break;
        }

        return msg;
    }

    /**
     * Sends the response to the builder for the level that was requested.
     */
    private void cargarDatos(EstructuraCentroRespuesta respuesta, long idAlmacen, long idZona, long idCalle, Momento nuevoMomento){
        switch(nuevoMomento){
            case ALMACENES:
                cargarDatosAlmacenes(respuesta);
                break;
            case ZONAS:
                cargarDatosZonas(respuesta,idAlmacen);
                break;
            case CALLES:
                cargarDatosCalles(respuesta,idAlmacen,idZona);
                break;
            case UBICACIONES:
                cargarDatosUbicaciones(respuesta,idAlmacen,idZona,idCalle);
                break;
        }
    }


    /**
     * Shows the whole almacen list and hides both filter items, because filtering only applies to
     * huecos.
     */
    private void cargarDatosAlmacenes(EstructuraCentroRespuesta respuesta){
        if(respuesta!=null&&respuesta.getAlmacenes()!=null){
            actionBar.setTitle(getString(R.string.almacenes));
            almacenes=respuesta.getAlmacenes();
            mActual = Momento.ALMACENES;
            lblConfirme.setVisibility(View.VISIBLE);
            lblConfirme.setText(getString(R.string.seleccione_almacen));
            lv.setAdapter(new AlmacenAdapter(getApplicationContext(), almacenes));
            menu.findItem(R.id.filtrar).setEnabled(false);
            menu.findItem(R.id.filtrar).setVisible(false);
            menu.findItem(R.id.quitarFiltro).setEnabled(false);
            menu.findItem(R.id.quitarFiltro).setVisible(false);
        }
    }

    /**
     * The response holds the structure as a tree, so the requested almacen is found by a linear
     * search on its id. If it is missing or has no zonas, nothing on screen changes and mActual
     * keeps its old value.
     */
    private void cargarDatosZonas(EstructuraCentroRespuesta respuesta,long idAlmacen) {
        if(respuesta==null||respuesta.getAlmacenes()==null) return;
        Almacen a=null;
        for(Almacen al:respuesta.getAlmacenes()){
            if(al.getIdAlmacen()==idAlmacen){
                a=al;
                break;
            }
        }

        if(a!=null&&a.getZonas()!=null){
            actionBar.setTitle(getString(R.string.almacen_short)+" "+a.getNombre());
            zonas = a.getZonas();
            mActual = Momento.ZONAS;
            lblConfirme.setVisibility(View.VISIBLE);
            lblConfirme.setText(getString(R.string.seleccione_zona));
            lv.setAdapter(new ZonasAdapter(getApplicationContext(),zonas));
            menu.findItem(R.id.filtrar).setEnabled(false);
            menu.findItem(R.id.filtrar).setVisible(false);
            menu.findItem(R.id.quitarFiltro).setEnabled(false);
            menu.findItem(R.id.quitarFiltro).setVisible(false);
        }
    }

    /**
     * Walks two levels (almacen, then zona) by id, returning early when a level is missing, before
     * showing that zona's calles.
     */
    private void cargarDatosCalles(EstructuraCentroRespuesta respuesta,long idAlmacen, long idZona){
        if(respuesta==null||respuesta.getAlmacenes()==null) return;
        Almacen a=null;
        for(Almacen al:respuesta.getAlmacenes()){
            if(al.getIdAlmacen()==idAlmacen){
                a=al;
                break;
            }
        }
        Zona z=null;
        if(a!=null&&a.getZonas()!=null){
            for(Zona zo:a.getZonas()){
                if(zo.getIdZona()==idZona){
                    z=zo;
                    break;
                }
            }
        }else return;

        if(z!=null && z.getCalles()!=null){
            actionBar.setTitle(getString(R.string.zona)+" "+z.getNombre());
            calles = z.getCalles();
            mActual = Momento.CALLES;
            lblConfirme.setVisibility(View.VISIBLE);
            lblConfirme.setText(getString(R.string.seleccione_calle));
            lv.setAdapter(new CallesAdapter(getApplicationContext(),calles));
            menu.findItem(R.id.filtrar).setEnabled(false);
            menu.findItem(R.id.filtrar).setVisible(false);
            menu.findItem(R.id.quitarFiltro).setEnabled(false);
            menu.findItem(R.id.quitarFiltro).setVisible(false);
        }
    }

    /**
     * Walks almacen, zona and calle by id. When the calle's huecos are found, it shows them,
     * enables the filter items and starts saving them locally so that later filters query this
     * calle.
     */
    private void cargarDatosUbicaciones(EstructuraCentroRespuesta respuesta,long idAlmacen, long idZona, long idCalle){
        if(respuesta==null||respuesta.getAlmacenes()==null) return;
        Almacen a=null;
        for(Almacen al:respuesta.getAlmacenes()){
            if(al.getIdAlmacen()==idAlmacen){
                a=al;
                break;
            }
        }
        Zona z=null;
        if(a!=null&&a.getZonas()!=null){
            for(Zona zo:a.getZonas()){
                if(zo.getIdZona()==idZona){
                    z=zo;
                    break;
                }
            }
        }else return;
        Calle c=null;
        if(z!=null&&z.getCalles()!=null){
            for(Calle ca:z.getCalles()){
                if(ca.getIdCalle()==idCalle){
                    c=ca;
                    break;
                }
            }
        }else return;

        if(c!=null&&c.getHuecos()!=null){
            actionBar.setTitle(getString(R.string.calle)+" "+c.getNombre());
            ubicaciones=c.getHuecos();
            mActual = Momento.UBICACIONES;
            lblConfirme.setVisibility(View.GONE);
            lv.setAdapter(new EstructuraHuecoAdapter(getApplicationContext(),ubicaciones));
            menu.findItem(R.id.filtrar).setEnabled(true);
            menu.findItem(R.id.filtrar).setVisible(true);
            menu.findItem(R.id.quitarFiltro).setEnabled(true);
            menu.findItem(R.id.quitarFiltro).setVisible(true);
            // The save task reads the ubicaciones field when it runs, so it stores the list just
            // assigned above.
            new GuardarDatosBDTask().execute();
        }

    }

    /**
     * Carries the ids and the target level of one request, so the response is matched against what
     * was asked for even if the activity fields change before it arrives.
     */
    private class CargarDatosTask extends AsyncTask<Integer,Void,EstructuraCentroRespuesta>{
        private long idAlmacen,idZona,idCalle;
        private Momento newMomento;

        public CargarDatosTask(long idAlmacen,long idZona,long idCalle,Momento newMomento){
            this.idAlmacen=idAlmacen;
            this.idZona=idZona;
            this.idCalle=idCalle;
            this.newMomento=newMomento;
        }
        @Override
        protected void onPreExecute(){
            // Comun.rellenaDialog receives the current dialog and returns the one to show; it is
            // not shown if the activity is already finishing.
            dialog = Comun.rellenaDialog(EstadoCentroActivity.this,dialog,getMensajeDialog(newMomento,false));
            if(!isFinishing())dialog.show();
        }

        @Override
        protected EstructuraCentroRespuesta doInBackground(Integer... strings) {
            EstadoCentro ec = new EstadoCentro();
            ec.setIdAlmacen(idAlmacen);
            ec.setIdZona(idZona);
            ec.setIdCalle(idCalle);
            // Sends the ids in an EstadoCentro to the estructuraCentro method with the stored
            // credentials; a null result is treated as a load failure in onPostExecute.
            return CallRest.call(Comun.urlws+Comun.METODO_PETICION_REST,Metodos.estructuraCentro(),
                    Comun.usuario,Comun.password,ec,EstructuraCentroRespuesta.class);
        }

        @Override
        protected void onPostExecute(EstructuraCentroRespuesta respuesta){
            // Skips all UI work when the activity is gone by the time the response arrives.
            if(isDestroyed())return;
            String msg="";
            if(respuesta!=null){
                // A response id of 1 is taken as success; any other id shows the message sent by
                // the server.
                if(respuesta.getRespuesta().getId()==1){
                    cargarDatos(respuesta,idAlmacen,idZona,idCalle,newMomento);
                    msg="";
                }else{
                    msg=respuesta.getRespuesta().getMensaje();
                }
            }else{
                // With no response at all, the local error text for the level is shown.
                msg = getMensajeDialog(newMomento,true);
            }
            if(!msg.isEmpty()){
                Pantallas.goMostrarMensajeError(EstadoCentroActivity.this,msg);
            }
            if(dialog.isShowing())dialog.dismiss();
        }
    }

    /**
     * Writes the current huecos to the local database in the background and returns an empty
     * string on success or an error text.
     */
    private class GuardarDatosBDTask extends AsyncTask<Void,Void,String>{
        @Override
        protected void onPreExecute(){
            dialog2 = Comun.rellenaDialog(EstadoCentroActivity.this,dialog2,getString(R.string.guardando_ubicaciones));
            if(!isFinishing())dialog2.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return guardarHuecos(ubicaciones);
        }

        @Override
        protected void onPostExecute(String msg) {
            if(!msg.isEmpty()) {
                Pantallas.goMostrarMensajeError(EstadoCentroActivity.this, msg);
            }
            if(dialog2.isShowing())dialog2.dismiss();
        }
    }

    //Duplica las comillas simples para poder incluir el texto en una sentencia SQL
    private static String escaparSql(String texto){
        // A null text stays null, and quotes are doubled: O'Neil becomes O''Neil.
        return texto==null?null:texto.replace("'","''");
    }

    /**
     * Replaces the table contents inside one transaction: it deletes every row, then inserts one
     * row per hueco. Text values are escaped and quoted, and numbers are concatenated as they are.
     * It runs on the background thread of GuardarDatosBDTask.
     */
    private String guardarHuecos(List<EstructuraHueco> ubicaciones) {
        String msg="";
        if(ubicaciones!=null) {
            ConexionBD bd = new ConexionBD(getApplicationContext());
            bd.openDataBase(false);
            bd.iniciarTransaccion();
            // Clearing first means the table holds only the huecos of the latest calle, which is
            // what the filter queries read.
            bd.ejecutaSentencia("DELETE FROM EstructuraHueco");
            for(EstructuraHueco h:ubicaciones){
                long reservado = h.getReservado();
                long tipoHueco = h.getTipoHueco();
                long estado = h.getEstado();
                long idSeccion = h.getIdSeccion();
                long idNivel = h.getIdNivel();
                long tipologia = h.getIdHuecoTipologia();
                String codigo = escaparSql(h.getIdArticulo());
                String descripcion = escaparSql(h.getDescripcion());
                String tipoDesc = escaparSql(h.getTipoHuecoDesc());
                String etiqueta = escaparSql(h.getEtiqueta());
                String tipologiaDesc = escaparSql(h.getTipologiaDesc());

                int res = bd.ejecutaSentencia("INSERT INTO EstructuraHueco (idReservado, idTipoHueco, idEstado, idSeccion, idNivel, codigo, descripcion, tipoHuecoDesc, etiqueta, stock, idTipologia, tipologiaDesc)" +
                 " VALUES ("+reservado+","+tipoHueco+","+estado+","+idSeccion+","+idNivel+",'"+codigo+"','"+descripcion+"','"+tipoDesc+"','"+etiqueta+"',"+h.getStock()+","+tipologia+",'"+tipologiaDesc+"')");
                // A result of 1 is treated as a failure. The message is overwritten rather than
                // added to, and the loop goes on with the remaining huecos.
                if(res==1)msg=getString(R.string.error_guardar_ubicaciones);
            }
            bd.finalizarTransaccion();
            bd.close();
        }else msg=getString(R.string.error_guardar_ubicaciones);
        return msg;
    }
}
