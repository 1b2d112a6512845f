package es.landezo.ittstocks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Arranque de la app con Robolectric como anfitrión: crea la actividad MAIN/LAUNCHER del
 * manifiesto, como haría Android, y escribe lo que muestra la pantalla.
 * Queda fuera de las pruebas normales; se lanza con: mvn -q test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    /** La actividad lanzadora del manifiesto, creada y en primer plano */
    public static Activity lanzar() throws ClassNotFoundException {
        Context contexto = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no MAIN/LAUNCHER activity. The next line then fails with a
        // NullPointerException.
        Intent intent = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the returned activity is already in
        // the foreground.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    @Test
    public void arrancar() throws Exception {
        Activity pantalla = lanzar();
        System.out.println("== " + pantalla.getClass().getSimpleName() + ": " + pantalla.getTitle());
        mostrar(pantalla.getWindow().getDecorView());
    }

    private static void mostrar(View v) {
        // Only the view's own visibility is checked. A hidden group is skipped together with
        // everything inside it.
        if (v.getVisibility() != View.VISIBLE)
            return;
        // Checked before ViewGroup: buttons and fields are TextViews, so they print as text.
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String texto = t.getText().toString();
            // An empty field prints its hint in brackets, so blank inputs still appear in the
            // listing.
            if (texto.isEmpty() && t.getHint() != null)
                texto = "[" + t.getHint() + "]";
            if (!texto.isEmpty())
                System.out.println((v instanceof EditText ? "  campo " : "  ") + texto);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                mostrar(g.getChildAt(i));
        }
    }
}
