/*
 * Shows the current user's alerts in a list and lets each one be archived. loadActivity requests
 * the list through Llamadas, and onAsyncTaskReturn sends each reply, by action name, to
 * validarAlertas or validarSetAlerta. An archive request from the adapter callback onArchivar
 * remembers the chosen alert and sends it. On success the alert is removed from the local list by
 * id, without reloading. The refresh menu item reloads the whole list, and one ProgressDialog is
 * created on first use and reused for every call.
 */
package es.landezo.ittstocks.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import es.landezo.ittstocks.R;
import es.landezo.ittstocks.adapters.NotificacionAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Llamadas;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.tasks.EjecucionAsyncTask;
import es.landezo.ittwsEntidades.wsAlmacen.Alerta;
import es.landezo.ittwsEntidades.wsAlmacen.AlertasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;

import java.util.ArrayList;
import java.util.List;

public class NotificacionActivity extends TituloActivity implements NotificacionAdapter.NotificacionListener, EjecucionAsyncTask.AsyncTaskListener {
    private ListView lv;
    private List<Alerta> alertas;
    private ProgressDialog dialog;
    private Llamadas llamadas;
    /**
     * Set by onArchivar and read when the archive reply arrives. It is not cleared afterwards.
     */
    private Alerta alertaSeleccionada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacion);
        Comun.orientacionPantalla(Comun.modeloId, this);
        if(Comun.cargarCreate(this)){
            loadActivity();
        }
    }

    private void loadActivity() {
        setTitulo(getString(R.string.alertas_usuario), true, false);
        llamadas = new Llamadas(this, this);
        lv = findViewById(R.id.lvNotificacion);
        alertaSeleccionada = null;
        cargarAlertas();
    }

    /**
     * Clears in place so the list object already given to the adapter stays the one being shown.
     */
    private void limpiarAlertas(){
        if(alertas == null)
            alertas = new ArrayList<>();
        else
            alertas.clear();
    }

    /**
     * The first call creates the adapter over alertas. Later calls only notify it that the data
     * changed.
     */
    private void refrescarAlertas() {
        if(lv.getAdapter() == null){
            lv.setAdapter(new NotificacionAdapter(this, alertas));
        }else{
            NotificacionAdapter adap = (NotificacionAdapter)lv.getAdapter();

            if(adap != null){
                adap.notifyDataSetChanged();
            }
        }
    }

    /**
     * Finds the alert by comparing against a probe with only its id set, so the match depends on
     * Alerta's equals. An id that is not found changes nothing.
     */
    private void borrarAlerta(long idAlerta){
        if(alertas != null){
            Alerta alerta = new Alerta();
            alerta.setIdAlerta(idAlerta);
            int indice = alertas.indexOf(alerta);

            if(indice != -1){
                alertas.remove(indice);
                refrescarAlertas();
            }
        }
    }

    private void cargarAlertas(){
        if(dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.cargando_alertas));
        else
            dialog.setMessage(getString(R.string.cargando_alertas));

        llamadas.getAlertaUsuario(dialog);
    }

    private void validarAlertas(Object datos){
        String mensaje = "";

        // On success the list is emptied before it is filled again, so a reload that returns no
        // alerts also clears the old rows. That case still plays the error sound and shows
        // sin_alertas.
        if(datos != null){
            AlertasResponse respuesta = (AlertasResponse)datos;
            if(respuesta.getRespuesta() != null){
                if(respuesta.getRespuesta().getId() == 1){
                    limpiarAlertas();
                    if(respuesta.getLista() != null && !respuesta.getLista().isEmpty()){
                        alertas.addAll(respuesta.getLista());
                    }else{
                        mensaje = getString(R.string.sin_alertas);
                    }
                    refrescarAlertas();
                }else{
                    mensaje = respuesta.getRespuesta().getMensaje();
                }
            }else{
                mensaje = getString(R.string.error_cargar_alertas);
            }
        }else{
            mensaje = getString(R.string.error_cargar_alertas);
        }

        if(!mensaje.isEmpty()){
            Comun.sonidoError(this);
            Pantallas.goMostrarMensajeError(this, mensaje);
        }
    }

    private void setAlerta(long idAlerta, int codTipoAlerta){
        if(dialog == null)
            dialog = Comun.rellenaDialog(this, dialog, getString(R.string.archivando_alerta));
        else
            dialog.setMessage(getString(R.string.archivando_alerta));

        llamadas.setAlertaUsuario(idAlerta, codTipoAlerta, dialog);
    }

    /**
     * A failed reply shows the server message, or a generic archive error when there is no reply.
     * A successful reply confirms with a sound and a toast, then removes the selected alert.
     */
    private void validarSetAlerta(Object datos){
        String mensaje = "";
        Respuesta respuesta;
        boolean hayError = false;

        if(datos != null){
            respuesta = (Respuesta) datos;
            if(respuesta.getId() != 1){
                hayError = true;
                mensaje = respuesta.getMensaje();
            }else{
                mensaje = getString(R.string.alerta_archivada_correctamente);
            }
        }else{
            hayError = true;
            mensaje = getString(R.string.error_archivar_alerta);
        }

        // When the failure message from the server is empty, nothing is shown and no sound plays.
        if(!mensaje.isEmpty()){
            if(hayError){
                Comun.sonidoError(this);
                Pantallas.goMostrarMensajeError(this, mensaje);
            }else{
                Comun.sonidoCorrecto(this);
                Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                if(alertaSeleccionada != null){
                    borrarAlerta(alertaSeleccionada.getIdAlerta());
                }
            }
        }
    }

    private void dismissDialogs(){
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onArchivar(Alerta alerta, int codTipoAlerta) {
        if(alerta != null){
            alertaSeleccionada = alerta;
            setAlerta(alerta.getIdAlerta(), codTipoAlerta);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onAsyncTaskReturn(String accion, Object datos) {
        // Each case key must equal the action name reported back for the matching Llamadas
        // request. Unknown names are ignored.
        switch (accion){
            case "getAlertaUsuario":
                validarAlertas(datos);
                break;
            case "setAlerta":
                validarSetAlerta(datos);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored. Only the refresh item is consumed, and every other
        // item returns false.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.actualizar){
            cargarAlertas();
            return true;
        }
        return false;
    }
}
