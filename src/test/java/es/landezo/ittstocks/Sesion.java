/*
 * Runs the app under Robolectric against a Servidor started on this machine, logging in the way a
 * user would and then following each screen to the next one it opens. The constructor points both
 * configuration URLs at the server's port, types the credentials into LoginActivity and builds
 * MenuActivity from the intent the login screen starts. The static helpers run the main looper and
 * poll conditions with a timeout, find dialogs in nested fragment managers, and build the next
 * activity from the intents they record. Two pieces of static state are shared: the lock `estado`,
 * which the waits and `siguiente` take, and the set of resumed screens. `seguirPantallas` must run
 * before any screen opens, and `cerrar` must run when the test ends.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import es.landezo.ittstocks.activities.BusquedaActivity;
import es.landezo.ittstocks.activities.BusquedaTiposActivity;
import es.landezo.ittstocks.activities.LoginActivity;
import es.landezo.ittstocks.activities.MensajeActivity;
import es.landezo.ittstocks.activities.MenuActivity;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.PdaPagina;
import es.landezo.ittws.stub.Almacen;
import es.landezo.ittws.stub.Servidor;

/**
 * Un usuario dentro de la app contra el sustituto del servicio de almacén, arrancado en esta
 * máquina: entra como lo hace la app, abre los trabajos desde los botones del menú y sigue las
 * pantallas que se abren unas a otras.
 */
public class Sesion {

    /**
     * The server this session started; `cerrar` stops it.
     */
    public final Servidor servidor;
    /**
     * Built from the intent that the login screen starts; `trabajo` presses its buttons.
     */
    public final MenuActivity menu;
    // El estado del sustituto, que sus hilos cambian: las condiciones de esperar lo leen con él a solas
    private static Object estado = new Object();

    /** Arranca el sustituto con sus datos y entra con ese usuario hasta el menú */
    public Sesion(String usuario, String password) throws Exception {
        // Tracking starts before the login screen exists, so its resume is recorded and it can be
        // paused at the end.
        seguirPantallas();
        servidor = new Servidor();
        // From here on, the lock held by `esperar` and `siguiente` is this server's Almacen
        // object, not the placeholder object.
        estado = servidor.getAlmacen();
        // The port that `start` returns is used in both URLs below, so the app only talks to this
        // server.
        int puerto = servidor.start(0);
        // Clears the static task field, so nothing a previous test left in it carries over.
        Comun.tarea = null;
        CallRest.urlConfiguracion = "http://127.0.0.1:" + puerto + "/ittconfig/";
        // Gives every media source a default MediaInfo, so any sound the app plays under
        // ShadowMediaPlayer finds info for it.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo());
        Comun.escribirFicheroConfig(RuntimeEnvironment.getApplication(), "config.cfg",
                "http://127.0.0.1:" + puerto + "/ittws/webresources/", 0);
        // The launched screen is expected to be the login screen; anything else fails this cast.
        LoginActivity login = (LoginActivity) Arranque.lanzar();
        ((EditText) login.findViewById(R.id.txtLoginUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.txtLoginPassword)).setText(password);
        // Login runs in the background; `siguienteIntent` waits up to 10 s for the screen it
        // starts.
        login.findViewById(R.id.btnLoginEntrar).performClick();
        Intent alMenu = siguienteIntent(login);
        // A failed login never starts MenuActivity, so the session fails here rather than in a
        // later step.
        assertEquals(MenuActivity.class.getName(), alMenu.getComponent().getClassName());
        // `setup()` takes the menu through create, start and resume, which adds it to the tracked
        // screens.
        menu = Robolectric.buildActivity(MenuActivity.class, alMenu).setup().get();
    }

    /**
     * Logs in with the default admin credentials.
     */
    public Sesion() throws Exception {
        this("admin", "admin");
    }

    public Almacen almacen() {
        return servidor.getAlmacen();
    }

    /**
     * Waits up to 5 s for AsyncTask work and pending main-looper messages, running the looper
     * every 10 ms, then pauses the screens and stops the server; an interrupt ends the wait early.
     */
    public void cerrar() {
        // Las respuestas que las pantallas aún esperan llegan aquí, y no en la prueba siguiente
        long limite = System.currentTimeMillis() + 5000;
        // The cast relies on AsyncTask's shared executor being a ThreadPoolExecutor; its active
        // count covers calls still in flight.
        while ((((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < limite) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        pausarPantallas();
        servidor.stop();
    }

    /**
     * Insertion order is kept, so `pausarPantallas` pauses screens in the order they were resumed.
     */
    private static final Set<Activity> enPrimerPlano = new LinkedHashSet<>();

    /** Lleva la cuenta de las pantallas en primer plano de esta prueba */
    public static void seguirPantallas() {
        enPrimerPlano.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { enPrimerPlano.add(a); }
            public void onActivityPaused(Activity a) { enPrimerPlano.remove(a); }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /**
     * Pausa las pantallas que quedan en primer plano al acabar la prueba, como Android al salir de
     * ellas, para que sus temporizadores (las colas de Tareas) no sigan en la prueba siguiente.
     */
    public static void pausarPantallas() {
        // Pausing fires `onActivityPaused`, which removes the screen from the set, so the loop
        // walks a copy to avoid modifying the set while iterating it.
        List<Activity> pantallas = new ArrayList<>(enPrimerPlano);
        for (Activity a : pantallas)
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        // Leaves the set empty even if a screen was not removed by its pause callback.
        enPrimerPlano.clear();
    }

    /** Pulsa el botón del menú con esa etiqueta y da la pantalla que abre */
    public <T extends Activity> T trabajo(String etiqueta, Class<T> clase) {
        new PdaPagina(menu).entrarPantalla(etiqueta);
        // The menu's started intent must name `clase`; `siguiente` asserts this.
        return siguiente(menu, clase);
    }

    /** La pantalla que abre esta, creada a partir del intent con que la abre */
    public static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Intent intent = siguienteIntent(desde);
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        // El sustituto no contesta hasta que la pantalla está a la vista, como en un terminal, donde
        // el menú de opciones (que algunas respuestas cambian) existe antes de que llegue la respuesta
        synchronized (estado) {
            return Robolectric.buildActivity(clase, intent).setup().get();
        }
    }

    /** El intent con que la pantalla abre otra, esperando a que lo haga */
    public static Intent siguienteIntent(Activity desde) {
        // `peek` only looks, so the wait does not use up the intent; `getNextStartedActivity` then
        // takes it, and a later call sees the next one.
        esperar(() -> shadowOf(desde).peekNextStartedActivity() != null);
        return shadowOf(desde).getNextStartedActivity();
    }

    /** El texto del diálogo a la vista con esa etiqueta (Comun.mensajeSimple*: tagMensajeSimple...) */
    public static String mensaje(AppCompatActivity pantalla, String etiqueta) {
        Dialog d = dialogo(pantalla, etiqueta);
        // Returns null for a dialog that is not an AlertDialog, so `esperarMensaje` keeps waiting
        // until a message dialog is showing.
        return d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
    }

    /** Espera el diálogo a la vista con esa etiqueta, buscándolo también en los fragmentos */
    public static String esperarMensaje(AppCompatActivity pantalla, String etiqueta) {
        esperar(() -> mensaje(pantalla, etiqueta) != null);
        return mensaje(pantalla, etiqueta);
    }

    /**
     * Returns null while the fragment is missing, has no dialog yet, or its dialog is no longer
     * showing.
     */
    public static Dialog dialogo(AppCompatActivity pantalla, String etiqueta) {
        DialogFragment f = buscar(pantalla.getSupportFragmentManager(), etiqueta);
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog();
    }

    /**
     * Depth-first search: this manager's tag first, then each fragment's child manager in turn;
     * the first DialogFragment found wins. A fragment with the tag that is not a dialog is skipped
     * and the search goes on.
     */
    private static DialogFragment buscar(FragmentManager fm, String etiqueta) {
        Fragment f = fm.findFragmentByTag(etiqueta);
        if (f instanceof DialogFragment)
            return (DialogFragment) f;
        for (Fragment hijo : fm.getFragments()) {
            DialogFragment d = buscar(hijo.getChildFragmentManager(), etiqueta);
            if (d != null)
                return d;
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Entrega a la tarea la respuesta del servidor, como al empezar y terminar su llamada */
    public static void alVolver(Object tarea, Object respuesta) throws Exception {
        // Only methods declared on the task's own class are searched, and every method there named
        // `onPreExecute` is called before the response is handed over.
        for (Method m : tarea.getClass().getDeclaredMethods()) {
            if (m.getName().equals("onPreExecute")) {
                m.setAccessible(true);
                m.invoke(tarea);
            }
        }
        for (Method m : tarea.getClass().getDeclaredMethods()) {
            // A generic AsyncTask subclass also has a bridge `onPostExecute(Object)`; skipping it
            // calls the typed method directly. If no such method is declared, nothing is
            // delivered.
            if (m.getName().equals("onPostExecute") && !m.isBridge()) {
                m.setAccessible(true);
                m.invoke(tarea, respuesta);
                return;
            }
        }
    }

    /** Deja terminar las llamadas en curso (sin servidor vuelven sin respuesta) */
    public static void esperar() {
        // A fixed pause with no condition: 30 rounds of running the looper and sleeping 10 ms,
        // roughly 300 ms in all.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Deja correr el hilo principal hasta que se cumple la condición (tareas en segundo plano) */
    public static void esperar(BooleanSupplier condicion) {
        // Each round runs the main looper, then checks the condition while holding `estado`; after
        // 10 s the assertion fails with "tiempo agotado", and an interrupt becomes an
        // AssertionError.
        long limite = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            synchronized (estado) {
                if (condicion.getAsBoolean())
                    return;
            }
            assertTrue("tiempo agotado", System.currentTimeMillis() < limite);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** El texto de la vista de la pantalla con ese id */
    public static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    /** Las filas de la lista de la pantalla con ese id (-1 sin cargar) */
    public static int filas(Activity pantalla, int id) {
        ListView lv = pantalla.findViewById(id);
        // -1 means no adapter yet and 0 means loaded but empty, so tests can tell the two cases
        // apart.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    /** Lee un código en la barra de búsqueda de la pantalla, como el lector */
    public static void leer(Activity pantalla, String codigo) {
        // Only BusquedaTiposActivity and BusquedaActivity are handled; any other screen fails the
        // cast.
        EditText txt = pantalla instanceof BusquedaTiposActivity ? ((BusquedaTiposActivity) pantalla).txtConsulta : ((BusquedaActivity) pantalla).txtConsulta;
        ImageButton btn = pantalla instanceof BusquedaTiposActivity ? ((BusquedaTiposActivity) pantalla).btnConsulta : ((BusquedaActivity) pantalla).btnConsulta;
        txt.setText(codigo);
        btn.performClick();
        idle();
    }

    /** Espera la lista cargada y pulsa su fila */
    public static void elegir(Activity pantalla, int lista, int fila) {
        ListView lv = pantalla.findViewById(lista);
        // Requiring count > fila keeps the index valid; for example, fila 2 waits for at least 3
        // rows and for the list to be shown.
        esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > fila && lv.isShown());
        shadowOf(lv).performItemClick(fila);
        idle();
    }

    /** Espera el diálogo con esa etiqueta y pulsa ese botón (DialogInterface.BUTTON_...) */
    public static void pulsar(AppCompatActivity pantalla, String etiqueta, int boton) {
        esperar(() -> dialogo(pantalla, etiqueta) != null);
        ((AlertDialog) dialogo(pantalla, etiqueta)).getButton(boton).performClick();
        idle();
    }

    /** El mensaje de error que la pantalla abre (MensajeActivity), saltando las pantallas que abra antes */
    public static String error(Activity pantalla) {
        return abierta(pantalla, MensajeActivity.class).getStringExtra("mensaje");
    }

    /** El texto del aviso a pantalla completa (FullScreenAlertDialog) que la pantalla muestra, esperándolo */
    public static String aviso() {
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lblErrorMessage) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblErrorMessage)).getText().toString();
    }

    /** La siguiente pantalla de esa clase que abre esta, saltando las demás */
    public static Intent abierta(Activity desde, Class<?> clase) {
        // A one-element array lets the lambda store the match. The loop takes intents in order,
        // drops the ones for other classes, and stops at the first match, leaving later intents
        // for later calls.
        Intent[] encontrado = new Intent[1];
        esperar(() -> {
            Intent i;
            while (encontrado[0] == null && (i = shadowOf(desde).getNextStartedActivity()) != null)
                if (i.getComponent() != null && i.getComponent().getClassName().equals(clase.getName()))
                    encontrado[0] = i;
            return encontrado[0] != null;
        });
        return encontrado[0];
    }

    /** Espera a que la pantalla se cierre y entrega lo que devuelve a la que la abrió */
    public static void devolver(Activity hija, Activity madre) {
        // The parent receives the child's original intent together with the result code and data
        // the child set before finishing.
        esperar(hija::isFinishing);
        shadowOf(madre).receiveResult(hija.getIntent(), shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
    }

    /** Elige la opción del menú contextual de la fila de la lista, con la lista ya medida y dispuesta */
    public static void menuContextual(ListView lista, int fila, int opcion) {
        // Without measure and layout the list has no child views, so `getChildAt` would return
        // null; `fila` counts from the first visible row and must fit in the 800-pixel height.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 800);
        lista.showContextMenuForChild(lista.getChildAt(fila));
        // The context menu appears as the latest dialog, and `opcion` is the position of an item
        // in it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(opcion);
    }

    /** El registro de una lista de los datos del sustituto con ese valor en el campo */
    public ObjectNode registro(String lista, String campo, String valor) {
        // If the list is absent, `path` returns a missing node with nothing to iterate, so the
        // method returns null. Values are compared as text, so a numeric 5 matches "5", and the
        // first match wins.
        for (JsonNode n : almacen().getDatos().path(lista))
            if (n.path(campo).asText().equals(valor))
                return (ObjectNode) n;
        return null;
    }

}
