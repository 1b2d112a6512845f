/*
 * Runs the app's entry screens under Robolectric against an in-process stub of the warehouse
 * service started fresh for every test. `arrancarServidor` points both the service URL and the
 * configuration URL at the stub, and `pararServidor` stops it and resets static state, because
 * `Comun` and `CallRest` keep their values between tests. Each test drives real activities by
 * clicking views, then uses `Sesion.esperar` to poll until asynchronous calls have updated the UI.
 * Helpers cover launching with a written config file, logging in to reach `MenuActivity`, reading
 * the visible message dialog, and collecting the services started after login.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowService;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import es.landezo.ittstocks.activities.ConfiguracionActivity;
import es.landezo.ittstocks.activities.LoginActivity;
import es.landezo.ittstocks.activities.MenuActivity;
import es.landezo.ittstocks.activities.NotificacionActivity;
import es.landezo.ittstocks.activities.RecepcionMercanciaFirstActivity;
import es.landezo.ittstocks.activities.SubMenuActivity;
import es.landezo.ittstocks.entities.CallRest;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Tarea;
import es.landezo.ittstocks.services.NotifyKillApp;
import es.landezo.ittstocks.services.NotifyService;
import es.landezo.ittstocks.services.NotifyTareasService;
import es.landezo.ittws.stub.Servidor;

/**
 * La entrada a la app contra el sustituto del servicio de almacén: configuración, login, menú,
 * submenú y salida, por las pantallas de la app.
 */
@RunWith(RobolectricTestRunner.class)
public class EntradaTest {

    /**
     * Created per test, so any data a test edits through `getAlmacen().getDatos()` starts from the
     * stub's defaults next time.
     */
    private Servidor servidor;
    private String url;

    @Before
    public void arrancarServidor() throws Exception {
        servidor = new Servidor();
        // Passing 0 lets the stub choose the port; the returned number builds both URLs, so no
        // fixed port is needed.
        int puerto = servidor.start(0);
        url = "http://127.0.0.1:" + puerto + "/ittws/webresources/";
        // `Comun.tarea` is static; a task left by an earlier test would otherwise change what
        // exiting the menu does.
        Comun.tarea = null;
        CallRest.urlConfiguracion = "http://127.0.0.1:" + puerto + "/ittconfig/";
        // El anfitrión reproduce los sonidos de la app (acierto, error)
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void pararServidor() {
        servidor.stop();
        // `modeloId` is static and one test expects it to become 1, so it is reset to keep later
        // tests independent.
        Comun.modeloId = 0;
    }

    @Test
    public void laConfiguracionDeLaEmpresaGuardaSuUrlYModelo() throws Exception {
        LoginActivity login = (LoginActivity) Arranque.lanzar();
        shadowOf(login).clickMenuItem(R.id.entrarConfiguracion);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ConfiguracionActivity.class.getName(), intent.getComponent().getClassName());
        ConfiguracionActivity configuracion = Robolectric.buildActivity(ConfiguracionActivity.class, intent).setup().get();

        shadowOf(configuracion).clickMenuItem(R.id.configuracion);
        // Runs pending main-thread work so the dialog fragment is attached before it is looked up
        // by tag.
        Sesion.idle();
        DialogFragment idEmpresa = (DialogFragment) configuracion.getSupportFragmentManager().findFragmentByTag("tagConfiguracion");
        AlertDialog dialogo = (AlertDialog) idEmpresa.getDialog();
        ((EditText) dialogo.findViewById(R.id.txtConfiguracionIdEmpresa)).setText("1002");
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final EditText txtUrl = configuracion.findViewById(R.id.txtConfiguracionURL);
        // The URL is filled in asynchronously after the empresa id is accepted; the test waits
        // until it equals the stub's service URL.
        Sesion.esperar(() -> txtUrl.getText().toString().equals(url));

        configuracion.findViewById(R.id.btnConfiguracionGuardar).performClick();
        assertTrue(configuracion.isFinishing());
        String fichero = new String(Files.readAllBytes(new File(configuracion.getFilesDir(), "config.cfg").toPath()), "UTF-8");
        // The saved file must contain the URL resolved for empresa 1002 and model 1. The file
        // content is used as the failure message so a mismatch shows what was written.
        assertTrue(fichero, fichero.contains("URL: " + url) && fichero.contains("MODELO: 1"));

        // La app se cierra al guardar; al volver a arrancar lee la configuración guardada
        Comun.urlws = "http://";
        // `Comun.urlws` was overwritten just before this launch, so the assertion below passes
        // only if startup rereads `config.cfg`.
        Arranque.lanzar();
        assertEquals(url, Comun.urlws);
        assertEquals(1, Comun.modeloId);
    }

    @Test
    public void actualizarMuestraLasVersionesPublicadasYPideConfirmarLaElegida() throws Exception {
        LoginActivity login = arrancarConfigurado();
        shadowOf(login).clickMenuItem(R.id.entrarConfiguracion);
        ConfiguracionActivity configuracion = Robolectric.buildActivity(ConfiguracionActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        configuracion.findViewById(R.id.btnConfiguracionActualizar).performClick();
        Sesion.idle();
        DialogFragment versiones = (DialogFragment) configuracion.getSupportFragmentManager().findFragmentByTag("tagVersiones");
        final ListView lista = versiones.getDialog().findViewById(R.id.lvVersiones);
        // Two rows are expected because the stub publishes both channels. `addVersion` puts
        // production first, so index 1 is development.
        Sesion.esperar(() -> lista.getAdapter().getCount() == 2);
        View fila = lista.getAdapter().getView(1, null, lista);
        assertEquals("Desarrollo - 1.0.6.3", ((TextView) fila.findViewById(R.id.lblListSimpleText)).getText().toString());

        lista.performItemClick(fila, 1, 1);
        Sesion.idle();
        DialogFragment confirmar = (DialogFragment) configuracion.getSupportFragmentManager().findFragmentByTag("tagVolver");
        assertEquals("¿Desea actualizar a la versión 1.0.6.3?", shadowOf((AlertDialog) confirmar.getDialog()).getMessage().toString());
    }

    @Test
    public void unUsuarioDelAlmacenEntraAlMenuYUnBotonDeSubmenuAbreSuPantalla() throws Exception {
        LoginActivity login = arrancarConfigurado();
        MenuActivity menu = entrar(login, "admin", "admin");

        assertBoton(menu, R.id.btnMenuRecepciones, "RECEPCIONES");
        assertBoton(menu, R.id.btnMenuExpediciones, "EXPEDICIONES");
        assertBoton(menu, R.id.btnMenuUbicaciones, "UBICACIONES");
        assertBoton(menu, R.id.btnMenuGestion, "GESTIÓN");
        // These user and company names come from the stub's data for the admin login.
        assertEquals("García Ruiz, Ana", ((TextView) menu.findViewById(R.id.txtMenuUsuario)).getText().toString());
        assertEquals("Landezo Logística", ((TextView) menu.findViewById(R.id.txtMenuEmpresa)).getText().toString());

        // Los servicios de alertas, tareas y cierre se arrancan desde hilos propios
        final Application app = RuntimeEnvironment.getApplication();
        final Set<String> servicios = new HashSet<>();
        // Services start from other threads, so each poll drains every queued start intent. The
        // set drops repeats, and waiting ends once the three distinct classes have been seen.
        Sesion.esperar(() -> {
            Intent s;
            while ((s = shadowOf(app).getNextStartedService()) != null)
                servicios.add(s.getComponent().getClassName());
            return servicios.size() == 3;
        });
        assertTrue(servicios.contains(NotifyService.class.getName()));
        assertTrue(servicios.contains(NotifyTareasService.class.getName()));
        assertTrue(servicios.contains(NotifyKillApp.class.getName()));

        menu.findViewById(R.id.btnMenuRecepciones).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SubMenuActivity.class.getName(), intent.getComponent().getClassName());
        SubMenuActivity subMenu = Robolectric.buildActivity(SubMenuActivity.class, intent).setup().get();
        assertEquals("RECEPCIONES", subMenu.getSupportActionBar().getTitle().toString());
        Button primero = subMenu.findViewById(R.id.btnSubMenu1);
        assertBoton(subMenu, R.id.btnSubMenu1, "Recepción Mercancía");
        assertBoton(subMenu, R.id.btnSubMenu8, "Carga Palet Logístico");
        // Index 1 of the compound drawables is the top drawable, so the first submenu button must
        // show an icon above its text.
        assertNotNull(primero.getCompoundDrawables()[1]);
        assertEquals("1/2", ((TextView) subMenu.findViewById(R.id.lblSubMenuPagina)).getText().toString());

        subMenu.findViewById(R.id.btnSubMenuSiguiente).performClick();
        assertBoton(subMenu, R.id.btnSubMenu4, "Carga Modula");
        // The second page shows an entry in slot 4 and leaves slot 5 invisible, matching the "1/2"
        // page label.
        assertEquals(View.INVISIBLE, subMenu.findViewById(R.id.btnSubMenu5).getVisibility());
        // Returning to page 1 makes `btnSubMenu1` show "Recepción Mercancía" again before it is
        // clicked.
        subMenu.findViewById(R.id.btnSubMenuAnterior).performClick();

        primero.performClick();
        intent = shadowOf(subMenu).getNextStartedActivity();
        assertEquals(RecepcionMercanciaFirstActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    @Config(shadows = EntradaTest.ServicioSinPrimerPlano.class)
    public void losServiciosDelMenuAvisanDeLasAlertasYLosTrabajosPendientesDelUsuario() throws Exception {
        // Una alerta más del admin (tiene 2) y un trabajo pendiente más en sus colas (tienen 5)
        JsonNode datos = servidor.getAlmacen().getDatos();
        ((ArrayNode) datos.path("usuarios").get(0).path("alertas")).addObject().put("idAlerta", 3).put("descripcion", "Palet 3 sin ubicar");
        ((ArrayNode) datos.path("colas").get(2).path("trabajos")).addObject().put("idTrabajo", 202).put("pendiente", true);
        // Login happens after editing the stub data, so the services read the extra alert and the
        // extra pending job.
        entrar(arrancarConfigurado(), "admin", "admin");
        // En el menú, sin la pantalla de Tareas abierta
        Comun.inTareas = 0;

        // The intents recorded after login are reused here, so the services receive exactly the
        // extras the app sent.
        final Map<String, Intent> servicios = serviciosArrancados();
        // Creados y arrancados como Android crea un servicio que se arranca
        ServiceController<NotifyService> alertas = Robolectric.buildService(NotifyService.class,
                servicios.get(NotifyService.class.getName())).create().startCommand(0, 1);
        ServiceController<NotifyTareasService> tareas = Robolectric.buildService(NotifyTareasService.class,
                servicios.get(NotifyTareasService.class.getName())).create().startCommand(0, 1);

        final NotificationManager avisosAlertas = (NotificationManager) alertas.get().getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationManager avisosTareas = (NotificationManager) tareas.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Alerts post notification id 0 and tasks post id 1; both must exist before their texts
        // are checked.
        Sesion.esperar(() -> shadowOf(avisosAlertas).getNotification(0) != null && shadowOf(avisosTareas).getNotification(1) != null);
        // 2 existing alerts plus the added one give 3.
        assertEquals("Se han detectado 3 Alertas nuevas",
                shadowOf(avisosAlertas).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
        String trabajos = shadowOf(avisosTareas).getNotification(1).extras.getString(Notification.EXTRA_TEXT);
        // 5 pending jobs plus the added one give 6; only the prefix is checked because the rest of
        // the text follows the count.
        assertTrue(trabajos, trabajos.startsWith("6 Trabajos --> "));

        alertas.destroy();
        tareas.destroy();
    }

    // Los tres servicios que arranca la entrada, por su clase
    private static Map<String, Intent> serviciosArrancados() {
        final Application app = RuntimeEnvironment.getApplication();
        final Map<String, Intent> servicios = new HashMap<>();
        Sesion.esperar(() -> {
            Intent s;
            while ((s = shadowOf(app).getNextStartedService()) != null)
                servicios.put(s.getComponent().getClassName(), s);
            return servicios.size() == 3;
        });
        return servicios;
    }

    @Test
    @Config(shadows = EntradaTest.ServicioSinPrimerPlano.class)
    public void elServicioDeCierreArrancadoOtraVezNoCierraLaAppAntesDeTiempo() throws Exception {
        entrar(arrancarConfigurado(), "admin", "admin");

        final Map<String, Intent> servicios = serviciosArrancados();
        // The first start has start id 1; the second start below uses id 2, as Android numbers
        // repeated starts of one service.
        ServiceController<NotifyKillApp> cierre = Robolectric.buildService(NotifyKillApp.class,
                servicios.get(NotifyKillApp.class.getName())).create().startCommand(0, 1);
        // Lets work triggered by the first start run before the service is started again.
        Sesion.esperar();
        // Arrancado de nuevo después del primer paso de su temporizador: las 12 horas aún no han pasado
        cierre.startCommand(0, 2);
        Sesion.esperar();

        // The app must not have killed its own process, since the close time has not yet been
        // reached.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        cierre.destroy();
    }

    // Android toma el id 0 de startForeground como «sin primer plano» y sigue; ShadowService rechaza
    // la notificación nula
    @Implements(Service.class)
    public static class ServicioSinPrimerPlano extends ShadowService {
        @Implementation
        @Override
        protected void startForeground(int id, Notification notification) throws Exception {
            // Only id 0 is intercepted, so any other id keeps the normal shadow behaviour.
            if (id != 0)
                super.startForeground(id, notification);
        }
    }

    @Test
    public void unaContrasenaErroneaNoEntraYMuestraElMensajeDelServidor() throws Exception {
        LoginActivity login = arrancarConfigurado();
        ((EditText) login.findViewById(R.id.txtLoginUsuario)).setText("admin");
        ((EditText) login.findViewById(R.id.txtLoginPassword)).setText("mala");
        login.findViewById(R.id.btnLoginEntrar).performClick();

        // The message dialog appears only after the login call returns, so the test waits for it
        // before comparing text.
        Sesion.esperar(() -> mensaje(login) != null);
        assertEquals("Usuario o contraseña incorrectos", mensaje(login));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A rejected login must leave `Comun.login` unset, so no user data remains from the
        // attempt.
        assertNull(Comun.login);
    }

    @Test
    public void sinRespuestaDelServidorNoEntraYLoDice() throws Exception {
        LoginActivity login = arrancarConfigurado();
        // Stopping the stub after launch makes only the login request fail, while startup has
        // already read its configuration.
        servidor.stop();
        ((EditText) login.findViewById(R.id.txtLoginUsuario)).setText("admin");
        ((EditText) login.findViewById(R.id.txtLoginPassword)).setText("admin");
        login.findViewById(R.id.btnLoginEntrar).performClick();

        Sesion.esperar(() -> mensaje(login) != null);
        assertEquals(login.getString(R.string.error_login), mensaje(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void salirDelMenuCierraLaSesionYVuelveALaEntrada() throws Exception {
        LoginActivity login = arrancarConfigurado();
        MenuActivity menu = entrar(login, "operario", "1234");

        menu.findViewById(R.id.btnMenuSalir).performClick();
        Dialog confirmar = ShadowDialog.getLatestDialog();
        confirmar.findViewById(R.id.btnAceptar).performClick();
        // The menu finishes asynchronously after confirmation, so the test waits for it before
        // checking the login screen.
        Sesion.esperar(menu::isFinishing);

        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.txtLoginUsuario).isShown());
        // The password field must come back empty, so the next user starts with a blank field.
        assertEquals("", ((EditText) login.findViewById(R.id.txtLoginPassword)).getText().toString());
    }

    @Test
    public void salirConUnaTareaAbiertaLaCierraAntes() throws Exception {
        ObjectNode operario = (ObjectNode) servidor.getAlmacen().getDatos().path("usuarios").get(1);
        // The stub records task 7 as active for the second user. After exit the test expects it to
        // have been reset to 0.
        operario.put("tareaActiva", 7);
        MenuActivity menu = entrar(arrancarConfigurado(), "operario", "1234");
        // La tarea que el usuario dejó abierta en Tareas
        Comun.tarea = new Tarea(menu);
        Comun.tarea.setIdTarea(7);

        menu.findViewById(R.id.btnMenuSalir).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptar).performClick();
        Sesion.esperar(menu::isFinishing);

        assertEquals(0, operario.path("tareaActiva").asInt());
    }

    @Test
    public void lasAlertasDelUsuarioSeMuestranEnNotificaciones() throws Exception {
        MenuActivity menu = entrar(arrancarConfigurado(), "admin", "admin");

        // NotifyService abre esta pantalla al avisar de alertas nuevas
        NotificacionActivity notificacion = Robolectric.buildActivity(NotificacionActivity.class,
                new Intent(menu, NotificacionActivity.class)).setup().get();

        final ListView lista = notificacion.findViewById(R.id.lvNotificacion);
        // The adapter is set only when the alerts load, so it may still be null on the first
        // polls. The admin has 2 alerts in the stub data.
        Sesion.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
    }

    // La app arrancada con la URL del servidor en su configuración (config.cfg)
    private LoginActivity arrancarConfigurado() throws Exception {
        // The file holds the stub's service URL and model 0; `Arranque.lanzar` then reads it as a
        // real start would.
        Comun.escribirFicheroConfig(RuntimeEnvironment.getApplication(), "config.cfg", url, 0);
        return (LoginActivity) Arranque.lanzar();
    }

    private MenuActivity entrar(LoginActivity login, String usuario, String password) {
        ((EditText) login.findViewById(R.id.txtLoginUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.txtLoginPassword)).setText(password);
        login.findViewById(R.id.btnLoginEntrar).performClick();
        // A one-element array lets the lambda store the intent it found, because captured locals
        // must be effectively final.
        final Intent[] siguiente = new Intent[1];
        // Waiting also ends if a message dialog appears, so a failed login is reported at once
        // with the server's text instead of polling until timeout.
        Sesion.esperar(() -> (siguiente[0] = shadowOf(login).getNextStartedActivity()) != null
                || mensaje(login) != null);
        // The message text is included so a failed login shows why the menu was not reached.
        assertNotNull("sin menú: " + mensaje(login), siguiente[0]);
        assertEquals(MenuActivity.class.getName(), siguiente[0].getComponent().getClassName());
        return Robolectric.buildActivity(MenuActivity.class, siguiente[0]).setup().get();
    }

    // El texto del mensaje que muestra Comun.mensajeSimpleNormal, si está a la vista
    private static String mensaje(LoginActivity login) {
        DialogFragment f = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("tagMensajeSimpleNormal");
        // Returns null while the dialog is missing or hidden, which lets wait conditions poll it
        // until a message is shown.
        if (f == null || f.getDialog() == null || !f.getDialog().isShowing())
            return null;
        return shadowOf((AlertDialog) f.getDialog()).getMessage().toString();
    }

    /**
     * Checks that the button is visible and has exactly the given text, so a hidden slot on a
     * submenu page fails even if its text matches.
     */
    private static void assertBoton(android.app.Activity pantalla, int id, String texto) {
        Button boton = pantalla.findViewById(id);
        assertEquals(View.VISIBLE, boton.getVisibility());
        assertEquals(texto, boton.getText().toString());
    }
}
