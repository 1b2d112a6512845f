/*
 * Drives the Wamas station screens through the sesion inherited from ConSesion. Each test opens a
 * job from the menu, feeds scanned codes with Sesion.leer and waits for asynchronous labels. It
 * then checks both what the screens show and the records the stub warehouse holds afterwards.
 * datos reads a named list from the stub's data and ut finds a UT record by code, so the
 * assertions look at stored state and not only at the UI. The error cases check the message shown
 * and that nothing was stored.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.landezo.ittstocks.activities.EnvioTiendaFirstActivity;
import es.landezo.ittstocks.activities.EnvioTiendaSecondActivity;
import es.landezo.ittstocks.activities.ExpedicionWamasActivity;
import es.landezo.ittstocks.activities.ExpedicionWamasCambioUTActivity;
import es.landezo.ittstocks.activities.ExpedicionWamasConfirmarEstacionActivity;
import es.landezo.ittstocks.activities.InducirCajaActivity;
import es.landezo.ittstocks.activities.OperacionesWamasActivity;
import es.landezo.ittwsEntidades.wsAlmacen.Estacion;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

/**
 * Los trabajos de las estaciones Wamas contra el sustituto del servicio de almacén: inducir una
 * caja (UT) con su etiqueta de transporte, recoger una UT línea a línea hasta la salida de la
 * estación y generar el pedido de transporte de una tienda.
 */
@RunWith(RobolectricTestRunner.class)
public class WamasTest extends ConSesion {

    /**
     * Jackson's path never returns null: a missing list gives a missing node whose size() is 0,
     * which the unknown-container test relies on.
     */
    private JsonNode datos(String lista) {
        return sesion.almacen().getDatos().path(lista);
    }

    /**
     * Gives null while no UT with that code is stored; the induction test waits on that.
     */
    private ObjectNode ut(String codigo) {
        return sesion.registro("utsWamas", "idCodigoUT", codigo);
    }

    @Test
    public void operacionesWamasInduceUnaCajaConSuEtiquetaDeTransporte() {
        OperacionesWamasActivity op = sesion.trabajo("Operaciones Wamas", OperacionesWamasActivity.class);
        // The scan is EST plus four digits, and the screen shows the station number without
        // leading zeros: 0006 becomes 6.
        Sesion.leer(op, "EST0006");
        Sesion.esperar(() -> Sesion.texto(op, R.id.lblOperacionesWamasEstacion).equals("6"));
        assertEquals("Inducción de cajas", Sesion.texto(op, R.id.lblOperacionesWamasDescripcion));

        op.findViewById(R.id.btnOperacionesWamasInducirCaja).performClick();
        InducirCajaActivity induccion = Sesion.siguiente(op, InducirCajaActivity.class);
        // El palet del pedido PW 7002 y la caja que lo llevará
        Sesion.leer(induccion, "00384123450000000066");
        // The leading 00 of the scan is the GS1 SSCC application identifier; the label shows the
        // 18 digits after it.
        Sesion.esperar(() -> Sesion.texto(induccion, R.id.lblInducirMatricula).equals("384123450000000066"));
        assertEquals("PW 7002", Sesion.texto(induccion, R.id.lblInducirPedido));
        // A plain number is taken as the box code and shown at once, with no wait.
        Sesion.leer(induccion, "100005");
        assertEquals("100005", Sesion.texto(induccion, R.id.lblInducirCaja));

        induccion.findViewById(R.id.btnInducirImprimirEmbalaje).performClick();
        // Printing is asynchronous; the newest entry in impresiones is the one this click sent.
        Sesion.esperar(() -> datos("impresiones").size() > 0);
        JsonNode etiqueta = datos("impresiones").get(datos("impresiones").size() - 1);
        assertEquals("transporte", etiqueta.path("etiqueta").asText());
        assertEquals("1", etiqueta.path("impresora").asText());
        assertTrue(etiqueta.path("datos").asText().contains("UT 100005 pedido 7002"));

        induccion.findViewById(R.id.btnInducirInducir).performClick();
        // Inducing stores the UT asynchronously, so this waits until ut finds it.
        Sesion.esperar(() -> ut("100005") != null);
        ObjectNode caja = ut("100005");
        assertEquals(7002, caja.path("orderId").asLong());
        assertEquals(1, caja.path("tuType").asInt());
        assertEquals("A1001", caja.path("lineas").get(0).path("articulo").asText());
        // The delta absorbs floating-point error in the stored quantity.
        assertEquals(4, caja.path("lineas").get(0).path("pedido").asDouble(), 0.001);
        // La pantalla queda esperando el siguiente palet
        Sesion.esperar(() -> Sesion.texto(induccion, R.id.lblInducirCaja).isEmpty());
    }

    @Test
    public void operacionesWamasEstacionDesconocida() {
        OperacionesWamasActivity op = sesion.trabajo("Operaciones Wamas", OperacionesWamasActivity.class);
        Sesion.leer(op, "EST0099");
        // The error appears without a wait, and the station label stays empty.
        assertEquals("No existe la estación 99", Sesion.error(op));
        assertEquals("", Sesion.texto(op, R.id.lblOperacionesWamasEstacion));
    }

    /** Confirma la ubicación de la línea a la vista, teclea la cantidad y pasa a la siguiente */
    private static void servirLinea(ExpedicionWamasActivity ex, String ubicacion, String cantidad) {
        // A location is scanned with a U prefix before its code.
        Sesion.leer(ex, "U" + ubicacion);
        ((EditText) ex.findViewById(R.id.txtExpedicionWamasIntroducir)).setText(cantidad);
        ex.findViewById(R.id.btnExpedicionWamasAddCantidad).performClick();
        // The served label updates on the add click itself, before Siguiente is pressed.
        assertEquals(cantidad, Sesion.texto(ex, R.id.lblExpedicionWamasServido));
        ex.findViewById(R.id.btnExpedicionWamasSiguiente).performClick();
    }

    @Test
    public void expedicionWamasRecogeUnaUTLineaALineaHastaLaSalidaDeLaEstacion() {
        ExpedicionWamasActivity ex = sesion.trabajo("Expedición Wamas", ExpedicionWamasActivity.class);
        Sesion.leer(ex, "EST0002");
        // The station label joins number and name, as "2 - Estación picking 2".
        Sesion.esperar(() -> Sesion.texto(ex, R.id.lblExpedicionWamasEstacion).equals("2 - Estación picking 2"));

        // La ruta de la UT empieza por la ubicación de menor orden
        Sesion.leer(ex, "200001");
        Sesion.esperar(() -> Sesion.texto(ex, R.id.lblExpedicionWamasCodigo).equals("A1002"));
        assertEquals("200001", Sesion.texto(ex, R.id.lblExpedicionWamasCaja));
        assertEquals("6", Sesion.texto(ex, R.id.lblExpedicionWamasPedido));
        // The stock shown is what the location holds before picking: 150, which drops to 144 once
        // 6 are served.
        assertEquals("150", Sesion.texto(ex, R.id.lblExpedicionWamasStock));
        servirLinea(ex, "010100201011", "6");

        Sesion.esperar(() -> Sesion.texto(ex, R.id.lblExpedicionWamasCodigo).equals("A1003"));
        assertEquals("10", Sesion.texto(ex, R.id.lblExpedicionWamasPedido));
        servirLinea(ex, "010100102011", "10");

        // Sin líneas que recoger, la caja se confirma en la estación y sale
        ExpedicionWamasConfirmarEstacionActivity confirmar = Sesion.siguiente(ex, ExpedicionWamasConfirmarEstacionActivity.class);
        // The station is scanned first, then the box; once confirmed, the activity finishes.
        Sesion.leer(confirmar, "EST0002");
        Sesion.leer(confirmar, "200001");
        Sesion.esperar(confirmar::isFinishing);

        ObjectNode caja = ut("200001");
        assertEquals(1, caja.path("estado").asInt());
        assertEquals(2, caja.path("estacionSalida").asInt());
        // Checks the stock after picking, 150 - 6 = 144 for A1002; A1003 ends at 290 after 10 are
        // served from its location.
        assertEquals(144, sesion.almacen().cantidad(sesion.almacen().buscarHueco("010100201011"), "A1002", ""), 0.001);
        assertEquals(290, sesion.almacen().cantidad(sesion.almacen().buscarHueco("010100102011"), "A1003", ""), 0.001);
        // The served quantities land on the lines of order 7001 in route order: 6 on the first, 10
        // on the second.
        ObjectNode pedido = sesion.registro("pedidosSalida", "idPedidoSalida", "7001");
        assertEquals(6, pedido.path("lineas").get(0).path("servida").asDouble(), 0.001);
        assertEquals(10, pedido.path("lineas").get(1).path("servida").asDouble(), 0.001);
        // La caja es un contenedor de la expedición del pedido, con lo recogido
        ObjectNode expedicion = sesion.registro("expediciones", "idExpedicion", pedido.path("expedicion").asText());
        assertNotNull(expedicion);
        JsonNode contenedor = expedicion.path("contenedores").get(0);
        // The box's SSCC identifies its container; the container has two stock entries, one per
        // picked article.
        assertEquals(caja.path("sscc").asText(), contenedor.path("sscc").asText());
        assertEquals(2, contenedor.path("stock").size());
    }

    @Test
    public void expedicionWamasCajaDesconocidaYUTDeOrigenDesconocida() {
        ExpedicionWamasActivity ex = sesion.trabajo("Expedición Wamas", ExpedicionWamasActivity.class);
        Sesion.leer(ex, "EST0002");
        Sesion.esperar(() -> !Sesion.texto(ex, R.id.lblExpedicionWamasEstacion).isEmpty());
        // Una caja sin UT: la pantalla ofrece pasar a ella otra UT
        Sesion.leer(ex, "100099");
        ExpedicionWamasCambioUTActivity cambio = Sesion.siguiente(ex, ExpedicionWamasCambioUTActivity.class);
        assertEquals("100099", Sesion.texto(cambio, R.id.lblCambioUTDestino));
        // txtConsulta and btnConsulta are fields of the activity, used directly instead of
        // findViewById.
        cambio.txtConsulta.setText("299999");
        cambio.btnConsulta.performClick();
        assertEquals("No existe la UT 299999", Sesion.error(cambio));
        // An unknown source UT leaves the origin label empty.
        assertEquals("", Sesion.texto(cambio, R.id.lblCambioUTOrigen));
    }

    /**
     * Matches the exact name and fails with that name when the store is absent.
     */
    private static int posicion(ListView lv, String nombre) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (((Tabla) lv.getAdapter().getItem(i)).getNombre().equals(nombre))
                return i;
        throw new AssertionError("sin tienda " + nombre);
    }

    private EnvioTiendaSecondActivity tienda(String nombre) {
        EnvioTiendaFirstActivity tiendas = sesion.trabajo("Envío Tienda", EnvioTiendaFirstActivity.class);
        ListView lv = tiendas.findViewById(R.id.lvEnvioTienda);
        // Waits until the three stores in the stub data have loaded before clicking.
        Sesion.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        // Clicks through the shadow, which calls the list's item click listener at that position.
        shadowOf(lv).performItemClick(posicion(lv, nombre));
        EnvioTiendaSecondActivity envio = Sesion.siguiente(tiendas, EnvioTiendaSecondActivity.class);
        Spinner salida = envio.findViewById(R.id.spEnvioTiendaSecondSalida);
        // Both exit stations must load before the screen is returned, so callers can check the
        // spinner's selection.
        Sesion.esperar(() -> salida.getAdapter().getCount() == 2);
        return envio;
    }

    @Test
    public void envioTiendaGeneraElPedidoDeTransporteDeSusContenedores() {
        EnvioTiendaSecondActivity envio = tienda("Tienda Delicias");
        // La salida propuesta para la tienda viene elegida
        Spinner salida = envio.findViewById(R.id.spEnvioTiendaSecondSalida);
        // The exit proposed for this store, station 21, is already selected.
        assertEquals(21, ((Estacion) salida.getSelectedItem()).getIdEstacion());

        Sesion.leer(envio, "00384123459000000018");
        Sesion.leer(envio, "00384123459000000025");
        // Each scan adds a container; the label shows the count followed by the contenedor_es
        // string, here 2.
        assertEquals("2 " + envio.getString(R.string.contenedor_es), Sesion.texto(envio, R.id.lblEnvioTiendaSecondNumeroContenedores));
        envio.findViewById(R.id.btnEnvioTiendaSecondGenerar).performClick();
        Sesion.esperar(envio::isFinishing);

        // get(0) is the only transport order, stored by the generate click.
        JsonNode pedido = datos("pedidosTransporte").get(0);
        assertEquals(1, pedido.path("idTienda").asInt());
        assertEquals(21, pedido.path("idEstacionSalida").asInt());
        assertEquals(2, pedido.path("contenedores").size());
        JsonNode contenedor = sesion.registro("expediciones", "idExpedicion", "5101").path("contenedores").get(0);
        // Expedition 5101's first container now points to the new transport order.
        assertEquals(pedido.path("idPedidoTransporte").asLong(), contenedor.path("pedidoTransporte").asLong());
    }

    @Test
    public void envioTiendaContenedorDesconocido() {
        EnvioTiendaSecondActivity envio = tienda("Tienda Delicias");
        Sesion.leer(envio, "00384123459000000099");
        envio.findViewById(R.id.btnEnvioTiendaSecondGenerar).performClick();
        assertEquals("No existe el contenedor 384123459000000099", Sesion.error(envio));
        // On the error the screen stays open, and no transport order is stored.
        assertFalse(envio.isFinishing());
        assertEquals(0, datos("pedidosTransporte").size());
    }
}
