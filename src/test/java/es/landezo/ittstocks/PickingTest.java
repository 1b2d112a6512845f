package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.landezo.ittstocks.activities.BusquedaActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaFirstActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaSecondActivity;
import es.landezo.ittstocks.activities.FiltroActivity;
import es.landezo.ittstocks.activities.MensajeActivity;
import es.landezo.ittstocks.activities.OrdenRecogidaActivity;
import es.landezo.ittstocks.activities.ReposicionFirstActivity;
import es.landezo.ittstocks.activities.ReposicionFourthActivity;
import es.landezo.ittstocks.activities.ReposicionSecondActivity;
import es.landezo.ittstocks.activities.ReposicionThirdActivity;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;

/**
 * Picking y reposición contra el sustituto del servicio de almacén: expedición de pedidos,
 * órdenes de recogida y reposición de calles, desde sus botones del menú.
 */
@RunWith(RobolectricTestRunner.class)
public class PickingTest {

    private Sesion sesion;

    @Before
    public void entrar() throws Exception {
        sesion = new Sesion();
    }

    @After
    public void salir() {
        sesion.cerrar();
    }

    private static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    /** Lee un código en la barra de búsqueda de la pantalla */
    private static void leer(BusquedaActivity pantalla, String codigo) {
        pantalla.txtConsulta.setText(codigo);
        pantalla.btnConsulta.performClick();
        Sesion.idle();
    }

    /** Espera la lista cargada y pulsa su fila */
    private static void elegir(Activity pantalla, int lista, int fila) {
        ListView lv = pantalla.findViewById(lista);
        Sesion.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > fila);
        shadowOf(lv).performItemClick(fila);
        Sesion.idle();
    }

    /** La siguiente pantalla de esa clase que abre esta, saltando las demás */
    private static Intent abierta(Activity desde, Class<?> clase) {
        Intent[] encontrado = new Intent[1];
        Sesion.esperar(() -> {
            Intent i;
            while (encontrado[0] == null && (i = shadowOf(desde).getNextStartedActivity()) != null)
                if (i.getComponent().getClassName().equals(clase.getName()))
                    encontrado[0] = i;
            return encontrado[0] != null;
        });
        return encontrado[0];
    }

    private static <T extends Activity> T pantalla(Activity desde, Class<T> clase) {
        return Robolectric.buildActivity(clase, abierta(desde, clase)).setup().get();
    }

    /** El mensaje de error que abre la pantalla */
    private static String aviso(Activity desde) {
        return abierta(desde, MensajeActivity.class).getStringExtra("mensaje");
    }

    private ObjectNode registro(String lista, String campo, String valor) {
        for (JsonNode r : sesion.almacen().getDatos().path(lista))
            if (r.path(campo).asText().equals(valor))
                return (ObjectNode) r;
        return null;
    }

    private double stock(String lista, String campo, String codigo, String articulo) {
        return sesion.almacen().cantidad(registro(lista, campo, codigo), articulo, null);
    }

    /** Reposición de la orden 7001 hasta la pantalla de su primera línea (A1006 de 010100402011) */
    private ReposicionFourthActivity lineaReposicion() {
        ReposicionFirstActivity ordenes = sesion.trabajo("Reposición", ReposicionFirstActivity.class);
        elegir(ordenes, R.id.lvReposicion1Reposiciones, 0);
        ReposicionSecondActivity calles = pantalla(ordenes, ReposicionSecondActivity.class);
        elegir(calles, R.id.lvReposicion2Calles, 0);
        ReposicionThirdActivity articulos = pantalla(calles, ReposicionThirdActivity.class);
        ListView lv = articulos.findViewById(R.id.lvReposicion3Articulos);
        Sesion.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        leer(articulos, "U010100402011");
        ReposicionFourthActivity linea = pantalla(articulos, ReposicionFourthActivity.class);
        Sesion.esperar(() -> texto(linea, R.id.lblReposicion4Codigo).equals("A1006"));
        assertEquals("100", texto(linea, R.id.lblReposicion4CantidadTotal));
        leer(linea, "8412345000065");
        leer(linea, "U010100401011");
        Sesion.esperar(() -> texto(linea, R.id.lblReposicion4Confirme).equals(linea.getString(R.string.confirme_cantidad)));
        return linea;
    }

    @Test
    public void reposicionLlevaLaCalleDeReservaAlPicking() {
        ReposicionFourthActivity linea = lineaReposicion();
        ((EditText) linea.findViewById(R.id.txtReposicion4Cantidad)).setText("100");
        linea.findViewById(R.id.btnReposicion4Reponer).performClick();
        Sesion.esperar(() -> stock("huecos", "codigo", "010100401011", "A1006") == 110);
        assertEquals(200, stock("huecos", "codigo", "010100402011", "A1006"), 0.001);
        assertEquals(100, registro("ordenesReposicion", "idOrdenReposicion", "7001").path("lineas").path(0).path("servida").asDouble(), 0.001);
    }

    @Test
    public void reposicionRechazaMasCantidadQueLaLinea() {
        ReposicionFourthActivity linea = lineaReposicion();
        ((EditText) linea.findViewById(R.id.txtReposicion4Cantidad)).setText("150");
        linea.findViewById(R.id.btnReposicion4Reponer).performClick();
        assertEquals("Cantidad superior a la línea (100.0) de A1006", aviso(linea));
        assertEquals(10, stock("huecos", "codigo", "010100401011", "A1006"), 0.001);
    }

    @Test
    public void expedicionAsignaLosPedidosDeUnaCargaYCalculaSuRutaPorCalles() {
        ExpedicionMercanciaFirstActivity inicio = sesion.trabajo("Exped. Mercancía", ExpedicionMercanciaFirstActivity.class);
        inicio.findViewById(R.id.btnExpedicionMercancia1Cargas).performClick();
        ListView cargas = inicio.findViewById(R.id.lvExpedicionMercancia1);
        Sesion.esperar(() -> cargas.getAdapter() != null);
        int fila = 0;
        while (((Carga) cargas.getAdapter().getItem(fila)).getNumero() != 1)
            fila++;
        elegir(inicio, R.id.lvExpedicionMercancia1, fila);
        ExpedicionMercanciaSecondActivity pedidos = pantalla(inicio, ExpedicionMercanciaSecondActivity.class);
        ListView lv = pedidos.findViewById(R.id.lvExpedicionMercancia2Pedidos);
        Sesion.esperar(() -> lv.getAdapter() != null);
        assertEquals("1", texto(pedidos, R.id.lblExpedicionMercancia2Tipo));
        assertEquals(2, lv.getAdapter().getCount());
        pedidos.findViewById(R.id.btnExpedicionMercancia2Seleccion).performClick();
        shadowOf(pedidos).clickMenuItem(R.id.siguiente);
        FiltroActivity filtro = pantalla(pedidos, FiltroActivity.class);
        ListView calles = filtro.findViewById(R.id.lvFiltroCalles);
        Sesion.esperar(() -> calles.getAdapter() != null);
        // 5001 y 5002: calle 01 (cuatro líneas) y calle 02 (una)
        assertEquals(2, calles.getAdapter().getCount());
        assertEquals(1, registro("pedidosSalida", "idPedidoSalida", "5002").path("estado").asInt());
        assertTrue(registro("pedidosSalida", "idPedidoSalida", "5001").path("rutaCalculada").asBoolean());
    }

    @Test
    public void ordenesRecogidaListaLasOrdenesPendientesYAbreSusCalles() {
        OrdenRecogidaActivity ordenes = sesion.trabajo("Órdenes Recogida", OrdenRecogidaActivity.class);
        elegir(ordenes, R.id.lvOrdenRecogida, 0);
        ReposicionSecondActivity calles = pantalla(ordenes, ReposicionSecondActivity.class);
        ListView lv = calles.findViewById(R.id.lvReposicion2Calles);
        Sesion.esperar(() -> lv.getAdapter() != null);
        // La orden 8001 recoge en 01-01-02 y 01-02-03: una sola calle
        assertEquals(1, lv.getAdapter().getCount());
    }
}
