/*
 * Shows a one-button message dialog from any thread. mensajeSi posts to the UI thread, then
 * creates a MensajeSimpleSiFragment titled Mensaje and shows it through the activity's support
 * fragment manager under the tag tagMensaje.
 */
package es.landezo.ittstocks.entities;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.fragments.fragment_dialogs.MensajeSimpleSiFragment;

public class Mensajes {

    private AppCompatActivity activity;

    public Mensajes(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void mensajeSi(final String mensaje) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MensajeSimpleSiFragment msensaje = MensajeSimpleSiFragment.newInstance("Mensaje", mensaje);
                msensaje.show(activity.getSupportFragmentManager(), "tagMensaje");
            }
        });
    }
}
