/*
 * Logs in against a local Servidor, then drives every submenu button and every static go method of
 * Pantallas, opening each resulting activity under Robolectric. iniciadas drains the queue of
 * started activities, so each step calls it before acting to drop old intents. esperar then lets
 * AsyncTask work and main-looper callbacks finish. Failures are never thrown out of the loops:
 * fallo records them with the current pantalla path, which abrir extends and restores, and each
 * test asserts at the end that the list is empty.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import es.landezo.ittstocks.activities.LoginActivity;
import es.landezo.ittstocks.activities.MenuActivity;
import es.landezo.ittstocks.activities.SubMenuActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittws.stub.Servidor;

/**
 * Las pantallas abren: cada botón de los submenús y cada go de Pantallas abre su pantalla, que
 * encuentra sus vistas, llega a primer plano y muestra lo que le contesta el sustituto del
 * almacén, sin excepciones; también las pantallas que ella abre al empezar.
 */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    /**
     * Main menu buttons; the test builds each resulting SubMenuActivity itself from the intent the
     * button queued.
     */
    private static final int[] MENUS = {R.id.btnMenuRecepciones, R.id.btnMenuExpediciones, R.id.btnMenuUbicaciones, R.id.btnMenuGestion};
    /**
     * The eight button slots of a submenu page; hidden ones are skipped, and btnSubMenuSiguiente
     * pages through the rest.
     */
    private static final int[] BOTONES = {R.id.btnSubMenu1, R.id.btnSubMenu2, R.id.btnSubMenu3, R.id.btnSubMenu4,
            R.id.btnSubMenu5, R.id.btnSubMenu6, R.id.btnSubMenu7, R.id.btnSubMenu8};
    private static final int[] BOTONES_DIALOGO = {R.id.btnAceptar, R.id.btnCancelar, R.id.btnExtra};

    private Servidor servidor;
    private Thread.UncaughtExceptionHandler manejador;
    private Intent alMenu;
    /**
     * Written only through the synchronized fallo, since the default uncaught handler can add to
     * it from background threads.
     */
    private final List<String> fallos = new ArrayList<>();
    /**
     * Path of the screen under test, a button label or go name followed by " > " and activity
     * names; prefixed to each failure.
     */
    private String pantalla = "";
    /**
     * abiertas counts activities built by abrir; pulsados counts submenu buttons pressed and is
     * checked against 55.
     */
    private int abiertas, pulsados;

    @Before
    public void entrar() throws Exception {
        Sesion.seguirPantallas();
        servidor = new Servidor();
        // The returned port goes into the config URL below.
        int puerto = servidor.start(0);
        manejador = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on any thread, such as in AsyncTask work, become recorded failures
        // instead of being lost; salir restores the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((hilo, e) -> fallo(e));

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class);
        // Written before setup() creates the activity, pointing the app at the local server.
        Comun.escribirFicheroConfig(login.get(), "config.cfg", "http://127.0.0.1:" + puerto + "/ittws/webresources/", 0);
        LoginActivity entrada = login.setup().get();
        ((EditText) entrada.findViewById(R.id.txtLoginUsuario)).setText("admin");
        ((EditText) entrada.findViewById(R.id.txtLoginPassword)).setText("admin");
        entrada.findViewById(R.id.btnLoginEntrar).performClick();
        // Login finishes asynchronously; this waits until the menu intent is queued, and the next
        // line takes it off the queue.
        Sesion.esperar(() -> shadowOf(entrada).peekNextStartedActivity() != null);
        alMenu = shadowOf(entrada).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), alMenu.getComponent().getClassName());
        assertNotNull(Comun.datos);
    }

    @After
    public void salir() {
        Sesion.pausarPantallas();
        Thread.setDefaultUncaughtExceptionHandler(manejador);
        servidor.stop();
    }

    @Test
    public void cadaBotonDeLosSubmenusAbreSuPantalla() {
        Activity principal = Robolectric.buildActivity(MenuActivity.class, alMenu).setup().get();
        for (int idMenu : MENUS) {
            principal.findViewById(idMenu).performClick();
            // get(0) is the first intent queued after the click.
            SubMenuActivity subMenu = Robolectric.buildActivity(SubMenuActivity.class, iniciadas().get(0)).setup().get();
            View siguiente = subMenu.findViewById(R.id.btnSubMenuSiguiente);
            // Each pass tests the visible buttons of one page; the loop ends on the page where
            // Siguiente is hidden.
            while (true) {
                for (int id : BOTONES) {
                    Button boton = subMenu.findViewById(id);
                    if (boton.getVisibility() == View.VISIBLE)
                        pulsar(subMenu, boton);
                }
                if (siguiente.getVisibility() != View.VISIBLE)
                    break;
                siguiente.performClick();
            }
        }
        assertTrue(abiertas + " pantallas, fallan " + fallos.size() + ":\n" + String.join("\n", fallos), fallos.isEmpty());
        // Total of visible buttons over all submenu pages; a change in the menus changes this
        // count.
        assertEquals(55, pulsados);
    }

    @Test
    public void cadaPantallaDePantallasAbre() throws Exception {
        MenuActivity host = Robolectric.buildActivity(MenuActivity.class, alMenu).setup().get();
        // getMethods lists public methods only, inherited ones included; only the static ones
        // whose name starts with go are called.
        for (Method go : Pantallas.class.getMethods()) {
            if (!Modifier.isStatic(go.getModifiers()) || !go.getName().startsWith("go"))
                continue;
            pantalla = go.getName();
            Object[] argumentos = new Object[go.getParameterCount()];
            for (int i = 0; i < argumentos.length; i++)
                argumentos[i] = valor(go.getParameterTypes()[i], host);
            try {
                // Drains intents left from earlier calls, so only those started by this go are
                // opened.
                iniciadas();
                go.invoke(null, argumentos);
                esperar();
                for (Intent intent : iniciadas())
                    abrir(intent, true);
            } catch (Throwable e) {
                fallo(e);
            }
        }
        assertTrue(abiertas + " pantallas, fallan " + fallos.size() + ":\n" + String.join("\n", fallos), fallos.isEmpty());
    }

    //Un valor vacío del tipo: 0, "", false, lista vacía, o el objeto recién creado
    private static Object valor(Class<?> tipo, Activity host) throws Exception {
        // Checked first, so Context, Activity or Object parameters receive the menu activity.
        if (tipo.isInstance(host))
            return host;
        if (tipo == int.class || tipo == long.class || tipo == double.class)
            return tipo == int.class ? 0 : tipo == long.class ? (Object) 0L : (Object) 0.0;
        if (tipo == boolean.class)
            return false;
        if (tipo == String.class)
            return "";
        if (tipo == List.class)
            return new ArrayList<>();
        if (tipo.isArray())
            return Array.newInstance(tipo.getComponentType(), 0);
        // Any other type needs a public no-argument constructor; otherwise the exception ends the
        // whole test, because valor is called outside the try.
        return tipo.getConstructor().newInstance();
    }

    //Pulsa el botón; si abre un diálogo en vez de una pantalla, prueba cada botón del diálogo
    private void pulsar(Activity host, Button boton) {
        pantalla = boton.getText().toString();
        pulsados++;
        try {
            iniciadas();
            boton.performClick();
            esperar();
            List<Intent> intents = iniciadas();
            // Nothing was started, so the button must have shown a dialog instead.
            if (intents.isEmpty()) {
                assertNotNull("no abre nada", ShadowDialog.getLatestDialog());
                for (int id : BOTONES_DIALOGO) {
                    // The button is pressed again for each option, because pressing an option may
                    // dismiss the dialog; the latest dialog is then the new one.
                    boton.performClick();
                    View opcion = ShadowDialog.getLatestDialog().findViewById(id);
                    if (opcion != null && opcion.getVisibility() == View.VISIBLE) {
                        opcion.performClick();
                        // Intents from every option are collected and opened only after all the
                        // options are tried.
                        intents.addAll(iniciadas());
                    }
                }
            }
            for (Intent intent : intents)
                abrir(intent, true);
        } catch (Throwable e) {
            fallo(e);
        }
    }

    //Abre la pantalla del intent y, si se pide, las que ella abra al empezar
    private void abrir(Intent intent, boolean seguir) throws Exception {
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Restored at the end, so sibling screens do not inherit this screen's path.
        String antes = pantalla;
        pantalla = antes + " > " + clase.getSimpleName();
        try {
            abiertas++;
            ActivityController<? extends Activity> controlador = Robolectric.buildActivity(clase, intent).setup();
            // Only lifecycle-aware activities can have their state checked; setup() must have left
            // them resumed.
            if (controlador.get() instanceof LifecycleOwner)
                assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) controlador.get()).getLifecycle().getCurrentState());
            esperar();
            // Screens opened on start are followed only one level: nested calls pass false, so
            // their own started intents are drained and discarded.
            for (Intent siguiente : iniciadas())
                if (seguir)
                    abrir(siguiente, false);
            controlador.pause().stop().destroy();
        } catch (Throwable e) {
            fallo(e);
        }
        pantalla = antes;
    }

    //Las pantallas iniciadas desde la última vez, en su orden
    private static List<Intent> iniciadas() {
        List<Intent> intents = new ArrayList<>();
        // Drains the application's queue of started activities; inserting at 0 reverses the order
        // in which the shadow hands them back.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            intents.add(0, i);
        return intents;
    }

    //Deja terminar las tareas en segundo plano y sus respuestas en el hilo principal
    private static void esperar() {
        ThreadPoolExecutor hilos = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // At most 300 rounds of 10 ms, about 3 s, after which it returns without failing.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Done when no pool thread is running, nothing is queued and the main looper has
            // nothing due.
            if (hilos.getActiveCount() == 0 && hilos.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized void fallo(Throwable e) {
        Throwable causa = e;
        // Walks to the root cause, so an InvocationTargetException from Method.invoke reports what
        // the screen itself threw.
        while (causa.getCause() != null)
            causa = causa.getCause();
        String donde = "";
        for (StackTraceElement linea : causa.getStackTrace()) {
            // Reports the first stack frame inside the app's own packages, skipping framework
            // frames.
            if (linea.getClassName().startsWith("es.landezo")) {
                donde = " en " + linea;
                break;
            }
        }
        fallos.add(pantalla + ": " + causa + donde);
    }
}
