/*
 * Exercises warehouse-management screens and menu options against the Servidor, sharing the
 * logged-in session from ConSesion. Each test opens a screen, feeds scans or menu items, waits for
 * the asynchronous answer, then checks the server's JSON records or the static state in Comun and
 * BarcodeActivity. The static device settings changed by the Bluetooth and wearable tests are
 * reset after every test, so they do not leak into later tests in the same JVM. The update tests
 * start their own Servidor on a temporary folder and point ActualizarAppTask.urlActualizacion at
 * it, stopping it in a finally block.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.ActivityInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import es.landezo.ittstocks.activities.BarcodeActivity;
import es.landezo.ittstocks.activities.ConsultaHuecoActivity;
import es.landezo.ittstocks.activities.ConfiguracionActivity;
import es.landezo.ittstocks.activities.DatosUsuarioActivity;
import es.landezo.ittstocks.activities.EnviarInformacionModulaActivity;
import es.landezo.ittstocks.activities.LoginActivity;
import es.landezo.ittstocks.activities.MercanciaObsoletaActivity;
import es.landezo.ittstocks.activities.MercanciaObsoletaUbicacionesActivity;
import es.landezo.ittstocks.activities.OrdenRecogidaModulaActivity;
import es.landezo.ittstocks.activities.RendimientoActivity;
import es.landezo.ittstocks.activities.VerificacionPaqueteriaFirstActivity;
import es.landezo.ittstocks.activities.VerificacionPaqueteriaSecondActivity;
import es.landezo.ittstocks.activities.VerificacionPaqueteriaThirdActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.tasks.ActualizarAppTask;
import es.landezo.ittws.stub.Servidor;

/**
 * Gestión contra el sustituto del servicio de almacén: cargas al robot Modula, mercancía
 * obsoleta, verificación de paquetería, las opciones del menú (datos del usuario, rendimiento
 * del día, dispositivos Bluetooth, modo wearable) y la actualización de la app.
 */
@RunWith(RobolectricTestRunner.class)
public class GestionTest extends ConSesion {

    @After
    public void olvidarDispositivos() {
        // These statics outlive the activity under test, so they are cleared here rather than in
        // each test.
        Comun.modeloId = 0;
        Comun.zebraWearable = 0;
        BarcodeActivity.bSerial = null;
    }

    /**
     * The whole response body is read into memory and decoded as UTF-8.
     * HttpURLConnection.getInputStream throws for an error status, so a failing page fails the
     * test.
     */
    private static String descargar(String direccion) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(direccion).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            in.transferTo(bos);
            return bos.toString(StandardCharsets.UTF_8);
        }
    }

    // ---- Modula ----

    @Test
    public void cargaModulaEnviaElPaletLeidoAlRobot() {
        EnviarInformacionModulaActivity carga = sesion.trabajo("Carga Modula", EnviarInformacionModulaActivity.class);
        Sesion.leer(carga, "00384123450000040055");
        // The pallet must be shown before sending; the test below shows that sending without one
        // is refused.
        Sesion.esperar(() -> Sesion.texto(carga, R.id.lblCargaModulaSSCC).equals("384123450000040055"));
        carga.findViewById(R.id.btnCargaModulaCarga).performClick();
        // The send is asynchronous, so the test waits until the cargasRobot record exists.
        Sesion.esperar(() -> sesion.registro("cargasRobot", "sscc", "384123450000040055") != null);
        // Sending from the plain menu job records robot number 1.
        assertEquals(1, sesion.registro("cargasRobot", "sscc", "384123450000040055").path("numeroRobot").asInt());
        // The label is cleared after a successful send, leaving the screen ready for the next
        // pallet.
        Sesion.esperar(() -> Sesion.texto(carga, R.id.lblCargaModulaSSCC).isEmpty());
        assertEquals(carga.getString(R.string.informacion_enviada_correctamente), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordenesRecogidaModulaEnvianElPaletDeLaOrdenElegida() {
        OrdenRecogidaModulaActivity ordenes = sesion.trabajo("Órdenes Recogida Modula", OrdenRecogidaModulaActivity.class);
        ListView lv = ordenes.findViewById(R.id.lvOrdenRecogidaModula);
        // Sólo las órdenes del robot (estado 1): 8101 y 8102
        Sesion.esperar(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        // The first of the two orders is 8101, which the saved load must reference.
        Sesion.elegir(ordenes, R.id.lvOrdenRecogidaModula, 0);
        EnviarInformacionModulaActivity carga = Sesion.siguiente(ordenes, EnviarInformacionModulaActivity.class);
        Sesion.leer(carga, "00384123450000040055");
        Sesion.esperar(() -> Sesion.texto(carga, R.id.lblCargaModulaSSCC).equals("384123450000040055"));
        carga.findViewById(R.id.btnCargaModulaCarga).performClick();
        Sesion.esperar(() -> sesion.registro("cargasRobot", "sscc", "384123450000040055") != null);
        // Coming from an order, the load records that order's id alongside the pallet.
        assertEquals(8101, sesion.registro("cargasRobot", "sscc", "384123450000040055").path("idOrdenRecogida").asLong());
    }

    @Test
    public void cargaModulaSinPaletLeidoPideConfirmarlo() {
        EnviarInformacionModulaActivity carga = sesion.trabajo("Carga Modula", EnviarInformacionModulaActivity.class);
        carga.findViewById(R.id.btnCargaModulaCarga).performClick();
        assertEquals(carga.getString(R.string.confirme_sscc), Sesion.error(carga));
        // The refusal happens before any request, so no load is recorded.
        assertEquals(0, sesion.almacen().getDatos().path("cargasRobot").size());
    }

    // ---- Mercancía Obsoleta ----

    /** De la calle 04, ubicación 010400101011, al palet 384123450000040024 (reservado en parte) */
    private MercanciaObsoletaActivity paletObsoleto() {
        MercanciaObsoletaUbicacionesActivity ubicaciones = sesion.trabajo("Mercancía Obsoleta", MercanciaObsoletaUbicacionesActivity.class);
        // The first street and then its first location are chosen in turn on the same screen.
        Sesion.elegir(ubicaciones, R.id.lvCallesSelecPaletLiberarMercanciaReservada, 0);
        Sesion.elegir(ubicaciones, R.id.lvUbicacionesSelecPaletLiberarMercanciaReservada, 0);
        ListView contenedores = ubicaciones.findViewById(R.id.lvContenedoresSelecPaletLiberarMercanciaReservada);
        // The container list is only shown after a location is chosen, so both visibility and
        // adapter are awaited.
        Sesion.esperar(() -> contenedores.isShown() && contenedores.getAdapter() != null);
        assertEquals(2, contenedores.getAdapter().getCount());
        // Index 1 is the second container, pallet 384123450000040024.
        Sesion.elegir(ubicaciones, R.id.lvContenedoresSelecPaletLiberarMercanciaReservada, 1);
        MercanciaObsoletaActivity mercancia = Sesion.siguiente(ubicaciones, MercanciaObsoletaActivity.class);
        ListView articulos = mercancia.findViewById(R.id.lvArticulos);
        // The obsolete pallet lists two reserved articles.
        Sesion.esperar(() -> articulos.getAdapter() != null && articulos.getAdapter().getCount() == 2);
        return mercancia;
    }

    /** El palet destino 384123450000040048 y el artículo A1003 del palet obsoleto, leídos */
    private MercanciaObsoletaActivity articuloObsoletoAlDestino() {
        MercanciaObsoletaActivity mercancia = paletObsoleto();
        Sesion.leer(mercancia, "00384123450000040048");
        Sesion.esperar(() -> Sesion.texto(mercancia, R.id.lblSsccDestinoValue).equals("384123450000040048"));
        // The article read opens the quantity dialog tagged tagMercanciaObsoleta, which the tests
        // pick up.
        Sesion.leer(mercancia, "8412345000034");
        return mercancia;
    }

    @Test
    public void mercanciaObsoletaLiberaLaCantidadAlPaletDestino() {
        MercanciaObsoletaActivity mercancia = articuloObsoletoAlDestino();
        DialogFragment cantidad = (DialogFragment) mercancia.getSupportFragmentManager().findFragmentByTag("tagMercanciaObsoleta");
        AlertDialog dialogo = (AlertDialog) cantidad.getDialog();
        // The dialog proposes 40 units by default.
        assertEquals("40", ((EditText) dialogo.findViewById(R.id.txtUnidadesFragmentMercanciaObsoleta)).getText().toString());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> sesion.almacen().cantidad(sesion.registro("palets", "matricula", "384123450000040048"), "A1003", "") == 40);
        // 60 units remain on the origin pallet after 40 are moved to the destination.
        assertEquals(60, sesion.almacen().cantidad(sesion.registro("palets", "matricula", "384123450000040024"), "A1003", ""), 0.001);
        // Lo liberado sale de la reserva: queda A1006
        assertEquals(1, sesion.registro("reservasObsoletas", "sscc", "384123450000040024").path("lineas").size());
        ListView articulos = mercancia.findViewById(R.id.lvArticulos);
        // The released article also leaves the screen's list, dropping it from two rows to one.
        Sesion.esperar(() -> articulos.getAdapter().getCount() == 1);
    }

    @Test
    public void mercanciaObsoletaPideLaCantidadSiSeDejaVacia() {
        MercanciaObsoletaActivity mercancia = articuloObsoletoAlDestino();
        AlertDialog dialogo = (AlertDialog) Sesion.dialogo(mercancia, "tagMercanciaObsoleta");
        ((EditText) dialogo.findViewById(R.id.txtUnidadesFragmentMercanciaObsoleta)).setText("");
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // An empty quantity is refused with introduzca_cantidad instead of being read as zero.
        assertEquals(mercancia.getString(R.string.introduzca_cantidad), Sesion.error(mercancia));
        // Both reservation lines remain, so nothing was released.
        assertEquals(2, sesion.registro("reservasObsoletas", "sscc", "384123450000040024").path("lineas").size());
    }

    @Test
    public void mercanciaObsoletaNoAceptaElOrigenComoDestino() {
        MercanciaObsoletaActivity mercancia = paletObsoleto();
        Sesion.leer(mercancia, "00384123450000040024");
        // Reading the origin pallet as the destination is refused before any quantity is asked
        // for.
        assertEquals(mercancia.getString(R.string.destino_no_igual_origen), Sesion.error(mercancia));
        assertEquals(2, sesion.registro("reservasObsoletas", "sscc", "384123450000040024").path("lineas").size());
    }

    @Test
    public void mercanciaObsoletaAceptaUnDestinoLibreSinSerieDePedido() {
        MercanciaObsoletaActivity mercancia = paletObsoleto();
        // 384123450000053062 no tiene serie ni número de pedido: la serie llega nula
        Sesion.leer(mercancia, "00384123450000053062");
        // The destination label filling in shows the pallet was accepted.
        Sesion.esperar(() -> Sesion.texto(mercancia, R.id.lblSsccDestinoValue).equals("384123450000053062"));
    }

    // ---- Verificación Paquetería ----

    /** De la agencia Transportes Rápidos (1), su carga 1 */
    private VerificacionPaqueteriaThirdActivity cargaMensajeria() {
        VerificacionPaqueteriaFirstActivity agencias = sesion.trabajo("Verificación Paquetería", VerificacionPaqueteriaFirstActivity.class);
        // The first agency in the list is chosen.
        Sesion.elegir(agencias, R.id.listMensajerias, 0);
        VerificacionPaqueteriaSecondActivity cargas = Sesion.siguiente(agencias, VerificacionPaqueteriaSecondActivity.class);
        ListView lv = cargas.findViewById(R.id.listCargaMensajeria);
        // Sólo las cargas citadas con esa agencia: 1 y 3
        Sesion.esperar(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        // The first of the two loads is load 1, the one the package must be placed on.
        Sesion.elegir(cargas, R.id.listCargaMensajeria, 0);
        return Sesion.siguiente(cargas, VerificacionPaqueteriaThirdActivity.class);
    }

    @Test
    public void verificacionPaqueteriaColocaElPaqueteLeidoEnLaCarga() {
        VerificacionPaqueteriaThirdActivity paquetes = cargaMensajeria();
        Sesion.leer(paquetes, "TR0001600121");
        ListView lv = paquetes.findViewById(R.id.listTracking);
        // The read package appears as the only row of the load.
        Sesion.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // The package record is linked to load 1.
        assertEquals(1, sesion.registro("paquetesMensajeria", "tracking", "TR0001600121").path("idCarga").asLong());
    }

    @Test
    public void verificacionPaqueteriaNoColocaUnPaqueteQueNoExiste() {
        VerificacionPaqueteriaThirdActivity paquetes = cargaMensajeria();
        Sesion.leer(paquetes, "TR0009999999");
        // The message includes the unknown tracking code as read.
        assertEquals("No existe el paquete TR0009999999", Sesion.error(paquetes));
        // The paquetesMensajeria collection stays empty after the refused read.
        assertEquals(0, sesion.almacen().getDatos().path("paquetesMensajeria").size());
    }

    // ---- Opciones del menú ----

    @Test
    public void datosUsuarioGuardaElAlmacenYLaImpresoraParaLaProximaEntrada() {
        // The user-data screen opens from the menu's context-item handler via entrarConfiguracion.
        sesion.menu.onContextItemSelected(new RoboMenuItem(R.id.entrarConfiguracion));
        DatosUsuarioActivity datos = Sesion.siguiente(sesion.menu, DatosUsuarioActivity.class);
        assertEquals("Almacén Central", Sesion.texto(datos, R.id.txtConfigAlmacen));
        ((Spinner) datos.findViewById(R.id.spConfigAlmacenes)).setSelection(1);
        ((Spinner) datos.findViewById(R.id.spConfigImpresoras)).setSelection(2);
        // The looper runs so the spinner selection listeners fire before saving.
        Sesion.idle();
        datos.findViewById(R.id.btnConfigDatosGuardar).performClick();
        Sesion.esperar(() -> Sesion.texto(datos, R.id.txtConfigAlmacen).equals("Almacén Devoluciones"));
        ObjectNode admin = sesion.registro("usuarios", "usuario", "admin");
        // Index 1 in the warehouse list is warehouse 2, and index 2 in the printer list is printer
        // 3.
        assertEquals(2, admin.path("idAlmacen").asLong());
        assertEquals(3, admin.path("impresora").asLong());
        // The in-memory user in Comun.datos is updated as well, so later screens use the new
        // warehouse without logging in again.
        assertEquals(2, Comun.datos.getUsuario().getIdAlmacen());
    }

    @Test
    public void datosUsuarioConUnaImpresoraQueYaNoEstaLoDice() {
        sesion.menu.onContextItemSelected(new RoboMenuItem(R.id.entrarConfiguracion));
        DatosUsuarioActivity datos = Sesion.siguiente(sesion.menu, DatosUsuarioActivity.class);
        ((Spinner) datos.findViewById(R.id.spConfigImpresoras)).setSelection(2);
        Sesion.idle();
        // La impresora 3 se retira entre tanto
        sesion.almacen().getDatos().withArray("impresoras").remove(2);
        datos.findViewById(R.id.btnConfigDatosGuardar).performClick();
        assertEquals("No existe la impresora 3", Sesion.error(datos));
        // The save is refused as a whole: the warehouse stays at 1.
        assertEquals(1, sesion.registro("usuarios", "usuario", "admin").path("idAlmacen").asLong());
    }

    @Test
    public void rendimientoDelDiaAbreLaPaginaDelUsuarioEnEsteEquipo() throws Exception {
        sesion.menu.onContextItemSelected(new RoboMenuItem(R.id.rendimientoDia));
        RendimientoActivity rendimiento = Sesion.siguiente(sesion.menu, RendimientoActivity.class);
        // The screen's URL is read from the WebView shadow, then fetched for real from the local
        // server.
        String direccion = shadowOf((WebView) rendimiento.findViewById(R.id.wvRendimiento)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + sesion.servidor.getPuerto() + "/ControlCenter/pantallaUsuarioHoy.xhtml?username=admin", direccion);
        String pagina = descargar(direccion);
        // The page is passed as the failure message so a mismatch shows its content.
        assertTrue(pagina, pagina.contains("Ana García Ruiz") && pagina.contains("Recepción Mercancía"));
        // 12 + 30 líneas en 95 + 120 minutos
        assertTrue(pagina, pagina.contains("<th>Total</th><th>42</th><th>1250</th><th>215</th>"));
    }

    // El diálogo de dispositivos Bluetooth del menú, con el lector 00:11:22:33:AA:BB emparejado
    private ListView dispositivosBluetooth(boolean encendido) {
        // The permission is granted first because the Bluetooth calls below require it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adaptador = BluetoothAdapter.getDefaultAdapter();
        if (encendido)
            adaptador.enable();
        else
            adaptador.disable();
        BluetoothDevice lector = adaptador.getRemoteDevice("00:11:22:33:AA:BB");
        // The reader is made a bonded device so the dialog lists it without discovery.
        shadowOf(adaptador).setBondedDevices(Collections.singleton(lector));
        // The menu handler reads Comun.modeloId; olvidarDispositivos resets it to 0 after the
        // test.
        Comun.modeloId = 3;
        sesion.menu.onOptionsItemSelected(new RoboMenuItem(R.id.dispositivosBluetooth));
        // The dialog appears asynchronously, so it is awaited by its tag.
        Sesion.esperar(() -> Sesion.dialogo(sesion.menu, "tagDispositivosBluetooth") != null);
        return Sesion.dialogo(sesion.menu, "tagDispositivosBluetooth").findViewById(R.id.lvDispositivosBluetooth);
    }

    @Test
    public void dispositivosBluetoothConectaElLectorElegido() {
        ListView lv = dispositivosBluetooth(true);
        // The dialog's list is backed by the menu's dispositivos, whose first entry is the bonded
        // reader.
        assertEquals("00:11:22:33:AA:BB", sesion.menu.getDispositivos().get(0).getMac());
        // The shadow's performItemClick also invokes the item-click listener, as a real tap would.
        shadowOf(lv).performItemClick(0);
        // El lector elegido queda conectado como lector serie de las pantallas
        assertTrue(BarcodeActivity.bSerial != null);
    }

    @Test
    public void dispositivosBluetoothConElBluetoothApagadoConectaElLectorAlEncenderse() {
        ListView lv = dispositivosBluetooth(false);
        shadowOf(lv).performItemClick(0);
        // Android avisa de que el Bluetooth que la app enciende ya está encendido
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // The looper runs so the receiver handles the broadcast before a screen is opened.
        Sesion.idle();
        // La ubicación que manda el lector llega a la pantalla abierta
        ConsultaHuecoActivity huecos = sesion.trabajo("Consulta Huecos", ConsultaHuecoActivity.class);
        // BluetoothSPP.simular injects a read as if sent by the serial reader.
        app.akexorcist.bluetotohspp.library.BluetoothSPP.simular("U010100102011");
        ListView lista = huecos.findViewById(R.id.listConsultaHueco);
        // The location read lists its two contents, proving the serial input reached the open
        // screen.
        Sesion.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
    }

    @Test
    public void modoWearableAbreLasPantallasEnHorizontal() {
        Comun.modeloId = 2;
        // With modeloId 2, this menu entry sets Comun.zebraWearable to 1.
        sesion.menu.onContextItemSelected(new RoboMenuItem(R.id.activarModoWearable));
        assertEquals(1, Comun.zebraWearable);
        ConsultaHuecoActivity huecos = sesion.trabajo("Consulta Huecos", ConsultaHuecoActivity.class);
        // Screens opened afterwards request landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, huecos.getRequestedOrientation());
    }

    // ---- Actualización ----

    /** Un sustituto con los datos en otra carpeta, junto a un paquete publicado que no es esta app */
    private Servidor servidorConPaquete(Path carpeta) throws Exception {
        // The data file is copied so this server's writes do not touch the shared fixture.
        Files.copy(Paths.get(Servidor.DATOS), carpeta.resolve("almacen.json"));
        // The published package is a valid zip containing only a text file, so it downloads fine
        // but is not an installable app.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(carpeta.resolve("ITTStocks1.0.5.42.apk")))) {
            zip.putNextEntry(new ZipEntry("leeme.txt"));
            zip.write("otro paquete".getBytes(StandardCharsets.UTF_8));
        }
        Servidor s = new Servidor(carpeta.resolve("almacen.json"));
        // start(0) lets the system pick a free port, which it returns to build the update URL.
        ActualizarAppTask.urlActualizacion = "http://127.0.0.1:" + s.start(0) + Servidor.RUTA_ACTUALIZACION;
        return s;
    }

    private ConfiguracionActivity actualizar(String version) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The update is started from the login screen's configuration entry, not from the
        // logged-in menu.
        LoginActivity login = (LoginActivity) Arranque.lanzar();
        shadowOf(login).clickMenuItem(R.id.entrarConfiguracion);
        // The configuration screen is built from the intent the login screen started.
        ConfiguracionActivity configuracion = Robolectric.buildActivity(ConfiguracionActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        configuracion.onDownloadVersion(version);
        // onSi confirms the download prompt raised by onDownloadVersion.
        configuracion.onSi();
        return configuracion;
    }

    @Test
    public void actualizarDescargaLaVersionDelSustitutoYRechazaUnPaqueteQueNoEsLaApp() throws Exception {
        Path carpeta = Files.createTempDirectory("actualizacion");
        Servidor publicado = servidorConPaquete(carpeta);
        try {
            ConfiguracionActivity configuracion = actualizar("1.0.5.42");
            assertEquals(configuracion.getString(R.string.error_actualizar_aplicacion), Sesion.error(configuracion));
            // The server logs the download by file name even though the package is then rejected.
            assertEquals("ITTStocks1.0.5.42.apk", publicado.getAlmacen().getDatos().path("descargas").path(0).path("fichero").asText());
            // The rejected package is not left as ITTStocks.apk in external storage.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "ITTStocks.apk").exists());
        } finally {
            // The extra server is stopped in finally so its port is freed even when an assertion
            // fails.
            publicado.stop();
        }
    }

    @Test
    public void actualizarAUnaVersionSinPaqueteLoDice() throws Exception {
        Path carpeta = Files.createTempDirectory("actualizacion");
        Servidor publicado = servidorConPaquete(carpeta);
        try {
            ConfiguracionActivity configuracion = actualizar("1.0.6.3");
            // The HTTP reason phrase is shown as the error when no package exists for that
            // version.
            assertEquals("Not Found", Sesion.error(configuracion));
            // A failed lookup logs no download.
            assertEquals(0, publicado.getAlmacen().getDatos().path("descargas").size());
        } finally {
            publicado.stop();
        }
    }
}
