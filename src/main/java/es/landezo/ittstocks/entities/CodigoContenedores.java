/*
 * Turns the server's answer about a container into one of two outcomes. Either an error is shown
 * to the user with an error sound, or the first matching Palet is passed to the listener. The
 * activity given to the constructor supplies the error texts and is where the error message screen
 * opens.
 */
package es.landezo.ittstocks.entities;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;

/**
 * Looks up a read container (SSCC) for a screen. consultarSSCC asks the server through the
 * screen's Llamadas, whose answer comes back to the screen as "getPalet"; the screen hands it to
 * validarSSCC, which shows the error or gives the container to onConsultarContenedor.
 */
public class CodigoContenedores {

    private AppCompatActivity activity;
    private Llamadas llamadas;
    private CodigoContenedoresListener listener;

    public CodigoContenedores(AppCompatActivity activity, Llamadas llamadas, CodigoContenedoresListener listener) {
        this.activity = activity;
        this.llamadas = llamadas;
        this.listener = listener;
    }

    /**
     * Only forwards to Llamadas.palet. No answer comes back from this call, so nothing is
     * validated here.
     */
    public void consultarSSCC(String sscc, boolean buscarMuelle, boolean cargarLineas, ProgressDialog dialog) {
        llamadas.palet(sscc, buscarMuelle, cargarLineas, dialog);
    }

    /**
     * Anything other than a PaletsRespuesta, including null, is a lookup failure. A reply with id
     * 1 and at least one pallet succeeds with the first pallet, and id 1 with no pallets means an
     * unknown container. Any other reply shows the server's message if it has a non-empty one, or
     * else the unknown-container text.
     */
    public void validarSSCC(Object resultado) {
        String error = "";
        Palet palet = null;

        if (resultado instanceof PaletsRespuesta) {
            PaletsRespuesta respuesta = (PaletsRespuesta) resultado;
            if (respuesta.getRespuesta() != null && respuesta.getRespuesta().getId() == 1) {
                if (respuesta.getPalets() != null && !respuesta.getPalets().isEmpty()) {
                    palet = respuesta.getPalets().get(0);
                } else {
                    error = activity.getString(R.string.contenedor_no_existe);
                }
            } else if (respuesta.getRespuesta() != null && respuesta.getRespuesta().getMensaje() != null
                    && !respuesta.getRespuesta().getMensaje().isEmpty()) {
                error = respuesta.getRespuesta().getMensaje();
            } else {
                error = activity.getString(R.string.contenedor_no_existe);
            }
        } else {
            error = activity.getString(R.string.error_comprobar_contenedor);
        }

        // An empty error string marks success, so the listener gets a pallet only when no case set
        // an error. With no listener, a success does nothing.
        if (!error.isEmpty()) {
            Comun.sonidoError(activity);
            Pantallas.goMostrarMensajeError(activity, error);
        } else if (listener != null) {
            listener.onConsultarContenedor(palet);
        }
    }

    public interface CodigoContenedoresListener {
        void onConsultarContenedor(Palet palet);
    }
}
