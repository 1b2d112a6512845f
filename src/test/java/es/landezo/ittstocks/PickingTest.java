/*
 * Drives picking, replenishment, urgent replenishment and expedition pallet consolidation under
 * Robolectric, using the session inherited from ConSesion. An activity started by another is taken
 * with Sesion.siguiente, or built with Robolectric.buildActivity from the intent Sesion.abierta
 * returns. A result is sent back to its caller with shadowOf(...).receiveResult or
 * Sesion.devolver. Helpers such as lineaReposicion, expedicionCarga1, recogidaCarga1,
 * ordenRecogida8001, urgente and consolidacion walk the screens to a known line, and later steps
 * build on that state. Stock checks read records in sesion.almacen() through stock(). A @Before
 * method clears the static ExpedicionMercanciaThirdActivity.contenedores.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import es.landezo.ittstocks.activities.AnularLineaExpedicionActivity;
import es.landezo.ittstocks.activities.ConsolidacionPaletsExpedicionActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaFirstActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaSecondActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaFourthActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaThirdActivity;
import es.landezo.ittstocks.activities.FiltroActivity;
import es.landezo.ittstocks.activities.LineasExpedicionActivity;
import es.landezo.ittstocks.activities.MensajeActivity;
import es.landezo.ittstocks.activities.OrdenRecogidaActivity;
import es.landezo.ittstocks.activities.OtraUbicacionActivity;
import es.landezo.ittstocks.activities.ReposicionFirstActivity;
import es.landezo.ittstocks.activities.ReposicionFourthActivity;
import es.landezo.ittstocks.activities.ReposicionSecondActivity;
import es.landezo.ittstocks.activities.ReposicionThirdActivity;
import es.landezo.ittstocks.activities.ReposicionUrgenteActivity;
import es.landezo.ittstocks.activities.ReposicionUrgenteListaActivity;
import es.landezo.ittstocks.entities.LineaArticulos;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgente;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;


/**
 * Picking y reposición contra el sustituto del servicio de almacén: expedición de pedidos,
 * órdenes de recogida y reposición de calles, desde sus botones del menú.
 */
@RunWith(RobolectricTestRunner.class)
public class PickingTest extends ConSesion {

    @Before
    public void vaciarContenedores() {
        // El contenedor destino de cada pedido queda en una lista estática de la pantalla: se vacía
        // para que no pase de una prueba a otra
        ExpedicionMercanciaThirdActivity.contenedores = null;
    }

    /**
     * Looks up a record by one field in the named collection through sesion.registro, then asks
     * its quantity of the article with a null lot. For example, stock("huecos", "codigo",
     * "010100401011", "A1006") gives that slot's A1006.
     */
    private double stock(String lista, String campo, String codigo, String articulo) {
        return sesion.almacen().cantidad(sesion.registro(lista, campo, codigo), articulo, null);
    }

    /** Reposición de la orden 7001 hasta la pantalla de su primera línea (A1006 de 010100402011) */
    private ReposicionFourthActivity lineaReposicion() {
        // Goes from the first order, to its first street, to the two-article list. Scanning the
        // origin slot then opens the line screen.
        ReposicionFirstActivity ordenes = sesion.trabajo("Reposición", ReposicionFirstActivity.class);
        Sesion.elegir(ordenes, R.id.lvReposicion1Reposiciones, 0);
        ReposicionSecondActivity calles = Sesion.siguiente(ordenes, ReposicionSecondActivity.class);
        Sesion.elegir(calles, R.id.lvReposicion2Calles, 0);
        ReposicionThirdActivity articulos = Sesion.siguiente(calles, ReposicionThirdActivity.class);
        ListView lv = articulos.findViewById(R.id.lvReposicion3Articulos);
        Sesion.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        Sesion.leer(articulos, "U010100402011");
        ReposicionFourthActivity linea = Sesion.siguiente(articulos, ReposicionFourthActivity.class);
        Sesion.esperar(() -> Sesion.texto(linea, R.id.lblReposicion4Codigo).equals("A1006"));
        // The line's total quantity is 100. Tests must not enter more than this.
        assertEquals("100", Sesion.texto(linea, R.id.lblReposicion4CantidadTotal));
        // El destino se compara con la ubicación sugerida: se espera a que llegue
        Sesion.esperar(() -> !Sesion.texto(linea, R.id.lblReposicion4Sugerido).isEmpty());
        // Article and destination are scanned in that order. The screen then prompts
        // confirme_cantidad, which is the step the callers start from.
        Sesion.leer(linea, "8412345000065");
        Sesion.leer(linea, "U010100401011");
        Sesion.esperar(() -> Sesion.texto(linea, R.id.lblReposicion4Confirme).equals(linea.getString(R.string.confirme_cantidad)));
        return linea;
    }

    @Test
    public void reposicionLlevaLaCalleDeReservaAlPicking() {
        ReposicionFourthActivity linea = lineaReposicion();
        ((EditText) linea.findViewById(R.id.txtReposicion4Cantidad)).setText("100");
        linea.findViewById(R.id.btnReposicion4Reponer).performClick();
        // Replenishing 100 takes the destination slot from 10 to 110 and leaves 200 in the origin
        // slot. Order 7001 records 100 served on its first line.
        Sesion.esperar(() -> stock("huecos", "codigo", "010100401011", "A1006") == 110);
        assertEquals(200, stock("huecos", "codigo", "010100402011", "A1006"), 0.001);
        assertEquals(100, sesion.registro("ordenesReposicion", "idOrdenReposicion", "7001").path("lineas").path(0).path("servida").asDouble(), 0.001);
    }

    @Test
    public void reposicionRechazaMasCantidadQueLaLinea() {
        ReposicionFourthActivity linea = lineaReposicion();
        ((EditText) linea.findViewById(R.id.txtReposicion4Cantidad)).setText("150");
        linea.findViewById(R.id.btnReposicion4Reponer).performClick();
        // 150 exceeds the line's 100. The message gives the line quantity as a double ("100.0"),
        // and the destination keeps its 10.
        assertEquals("Cantidad superior a la línea (100.0) de A1006", Sesion.error(linea));
        assertEquals(10, stock("huecos", "codigo", "010100401011", "A1006"), 0.001);
    }

    /**
     * The prompt label of the pick screen, which tells which scan it expects next.
     */
    private static String confirme(ExpedicionMercanciaThirdActivity linea) {
        return Sesion.texto(linea, R.id.lbllExpedicionMercancia3Confirme);
    }

    /** Espera la línea de ese artículo en la pantalla de recogida */
    private static void lineaDe(ExpedicionMercanciaThirdActivity linea, String articulo) {
        // The pick screen changes line in place, so the code label is what shows which line is
        // current.
        Sesion.esperar(() -> Sesion.texto(linea, R.id.lblExpedicionMercancia3Codigo).equals(articulo));
    }

    /** Lee el contenedor destino (si lo pide) y la ubicación de la línea a la vista */
    private static void llegar(ExpedicionMercanciaThirdActivity linea, String sscc, String ubicacion) {
        // Passing null skips the container scan, for a line that goes into the container already
        // read; in recogidaCarga1, A1006 follows A1001 into pallet 141. Containers are scanned
        // with their "00" prefix, and the wait needs confirme_ubicacion before the slot is read.
        if (sscc != null) {
            Sesion.leer(linea, "00" + sscc);
            Sesion.esperar(() -> confirme(linea).equals(linea.getString(R.string.confirme_ubicacion)));
        }
        Sesion.leer(linea, "U" + ubicacion);
    }

    /** Recoge la línea a la vista: contenedor, ubicación, artículo, su cantidad y siguiente */
    private static void recoger(ExpedicionMercanciaThirdActivity linea, String sscc, String ubicacion, String ean, String cantidad) {
        // The order is container, slot, a wait for confirme_articulo, article scan, quantity,
        // AddCantidad, then Siguiente to move to the next line.
        llegar(linea, sscc, ubicacion);
        Sesion.esperar(() -> confirme(linea).equals(linea.getString(R.string.confirme_articulo)));
        Sesion.leer(linea, ean);
        ((EditText) linea.findViewById(R.id.txtExpedicionMercancia3Introducir)).setText(cantidad);
        linea.findViewById(R.id.btnExpedicionMercancia3AddCantidad).performClick();
        linea.findViewById(R.id.btnExpedicionMercancia3Siguiente).performClick();
    }

    /** Exped. Mercancía de la carga 1 (pedidos 5001 y 5002) hasta su primera línea, sin filtro */
    private ExpedicionMercanciaThirdActivity expedicionCarga1() {
        // Opens the loads list and scans its items for the Carga whose number is 1, so the test
        // does not depend on the row order.
        ExpedicionMercanciaFirstActivity inicio = sesion.trabajo("Exped. Mercancía", ExpedicionMercanciaFirstActivity.class);
        inicio.findViewById(R.id.btnExpedicionMercancia1Cargas).performClick();
        ListView cargas = inicio.findViewById(R.id.lvExpedicionMercancia1);
        Sesion.esperar(() -> cargas.getAdapter() != null);
        int fila = 0;
        while (((Carga) cargas.getAdapter().getItem(fila)).getNumero() != 1)
            fila++;
        Sesion.elegir(inicio, R.id.lvExpedicionMercancia1, fila);
        ExpedicionMercanciaSecondActivity pedidos = Sesion.siguiente(inicio, ExpedicionMercanciaSecondActivity.class);
        ListView lv = pedidos.findViewById(R.id.lvExpedicionMercancia2Pedidos);
        Sesion.esperar(() -> lv.getAdapter() != null);
        // Load 1 must list two orders. Seleccion and then the siguiente menu item lead to the
        // filter screen.
        assertEquals(2, lv.getAdapter().getCount());
        pedidos.findViewById(R.id.btnExpedicionMercancia2Seleccion).performClick();
        shadowOf(pedidos).clickMenuItem(R.id.siguiente);
        FiltroActivity filtro = Sesion.siguiente(pedidos, FiltroActivity.class);
        ListView calles = filtro.findViewById(R.id.lvFiltroCalles);
        Sesion.esperar(() -> calles.getAdapter() != null);
        // 5001 en la calle 0101005 (dos líneas) y 5002 en la 0101006 (una)
        assertEquals(2, calles.getAdapter().getCount());
        assertEquals(1, sesion.registro("pedidosSalida", "idPedidoSalida", "5002").path("estado").asInt());
        // Sin filtro opens the pick screen with all streets; the first line of the route is A1001.
        filtro.findViewById(R.id.btnFiltroSinFiltro).performClick();
        ExpedicionMercanciaThirdActivity linea = Sesion.siguiente(filtro, ExpedicionMercanciaThirdActivity.class);
        lineaDe(linea, "A1001");
        return linea;
    }

    /** Recoge las tres líneas de la carga 1 hasta el final de su ruta */
    private ExpedicionMercanciaThirdActivity recogidaCarga1() {
        ExpedicionMercanciaThirdActivity linea = expedicionCarga1();
        // The route has three lines: 10 of A1001 from 010100501011 into pallet 141; 5 of A1006
        // from 010100502011 into the same pallet; 50 of A1003 from 010100601011 into pallet 158.
        // After the third, the screen reports there are no more lines.
        recoger(linea, "384123450000000141", "010100501011", "8412345000010", "10");
        lineaDe(linea, "A1006");
        recoger(linea, null, "010100502011", "8412345000065", "5");
        lineaDe(linea, "A1003");
        recoger(linea, "384123450000000158", "010100601011", "8412345000034", "50");
        // Sin más líneas en la ruta
        assertEquals(linea.getString(R.string.no_hay_mas_lineas_rango_seleccionado), Sesion.error(linea));
        return linea;
    }

    /** Pulsa esa opción del menú de la pantalla de recogida y da la pantalla que abre */
    private static <T extends Activity> T menu(ExpedicionMercanciaThirdActivity linea, int opcion, Class<T> clase) {
        // The option starts an activity. Sesion.abierta gives the intent for the expected class,
        // and the activity is built and set up from it.
        linea.onContextItemSelected(new RoboMenuItem(opcion));
        return Robolectric.buildActivity(clase, Sesion.abierta(linea, clase)).setup().get();
    }

    /** Pulsa la fila de la lista de líneas y el primer lote de su detalle: abre su anulación */
    private static AnularLineaExpedicionActivity anular(LineasExpedicionActivity lineas, int fila) {
        Sesion.elegir(lineas, R.id.lvExpedicionLineas, fila);
        // El detalle de la línea, entre los diálogos a la vista (otras pantallas abren los suyos)
        RecyclerView[] lotes = new RecyclerView[1];
        Sesion.esperar(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(R.id.recycler_view) != null)
                    lotes[0] = d.findViewById(R.id.recycler_view);
            return lotes[0] != null;
        });
        RecyclerView rv = lotes[0];
        // RecyclerView only creates its child views during layout, so it is measured and laid out
        // at 480×800 before its first child (the first lot) is clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).performClick();
        return Sesion.siguiente(lineas, AnularLineaExpedicionActivity.class);
    }

    @Test
    public void expedicionRecogeLasLineasDeUnaCargaPorSuRutaHastaLaUltima() {
        ExpedicionMercanciaThirdActivity linea = recogidaCarga1();
        // The ultimaLinea option shows the last line in a dialog; its quantity is 50, from the
        // A1003 line.
        linea.onContextItemSelected(new RoboMenuItem(R.id.ultimaLinea));
        Sesion.esperar(() -> Sesion.dialogo(linea, "tagUltimaLinea") != null);
        assertEquals("50", ((TextView) Sesion.dialogo(linea, "tagUltimaLinea").findViewById(R.id.lblUltimaLineaCantidad)).getText().toString());
        // Each slot has lost what was picked: 40 to 30 for A1001, 80 to 75 for A1006, 300 to 250
        // for A1003. Pallet 141 holds 10 of A1001, pallet 158 holds 50 of A1003, and order 5001 is
        // in state 2.
        assertEquals(30, stock("huecos", "codigo", "010100501011", "A1001"), 0.001);
        assertEquals(75, stock("huecos", "codigo", "010100502011", "A1006"), 0.001);
        assertEquals(250, stock("huecos", "codigo", "010100601011", "A1003"), 0.001);
        assertEquals(10, stock("palets", "matricula", "384123450000000141", "A1001"), 0.001);
        assertEquals(50, stock("palets", "matricula", "384123450000000158", "A1003"), 0.001);
        assertEquals(2, sesion.registro("pedidosSalida", "idPedidoSalida", "5001").path("estado").asInt());
    }

    @Test
    public void expedicionDevuelveUnaLineaRecogidaDesdeSusLineas() {
        ExpedicionMercanciaThirdActivity linea = recogidaCarga1();
        // Cancels the first row of the lines list through its first lot.
        AnularLineaExpedicionActivity anular = anular(menu(linea, R.id.lineasVerLineas, LineasExpedicionActivity.class), 0);
        // El lote no dice en qué contenedor está: la mercancía vuelve a la ubicación leída
        Sesion.leer(anular, "U010100501011");
        Sesion.esperar(() -> stock("huecos", "codigo", "010100501011", "A1001") == 40);
        assertEquals(0, stock("palets", "matricula", "384123450000000141", "A1001"), 0.001);
        ObjectNode pedido = sesion.registro("pedidosSalida", "idPedidoSalida", "5001");
        assertEquals(0, pedido.path("lineas").path(0).path("servida").asDouble(), 0.001);
        assertEquals(1, pedido.path("estado").asInt());
    }

    @Test
    public void expedicionProcesaCadaPedidoRecogidoAlTerminar() {
        ExpedicionMercanciaFourthActivity procesar = menu(recogidaCarga1(), R.id.terminar, ExpedicionMercanciaFourthActivity.class);
        // Orders are processed in the order the screen shows them, 5001 then 5002. Each step waits
        // for "PS " and the id, presses Procesar, and waits for the order's expedition to reach
        // state 4.
        for (String id : new String[]{"5001", "5002"}) {
            Sesion.esperar(() -> Sesion.texto(procesar, R.id.lblExpedicionMercancia4Pedido).equals("PS " + id));
            procesar.findViewById(R.id.btnExpedicionMercancia4Procesar).performClick();
            String expedicion = sesion.registro("pedidosSalida", "idPedidoSalida", id).path("expedicion").asText();
            Sesion.esperar(() -> sesion.registro("expediciones", "idExpedicion", expedicion).path("estado").asInt() == 4);
        }
        // Procesados los dos pedidos, la pantalla acaba
        Sesion.esperar(procesar::isFinishing);
    }

    @Test
    public void expedicionSaltaALaLineaElegidaEnElResumenDeRuta() {
        ExpedicionMercanciaThirdActivity linea = expedicionCarga1();
        LineasExpedicionActivity resumen = menu(linea, R.id.lineasVerResumenRuta, LineasExpedicionActivity.class);
        // Row 2 is the third line of the route (A1003), and the summary must hold three rows.
        Sesion.elegir(resumen, R.id.lvExpedicionLineas, 2);
        assertEquals(3, Sesion.filas(resumen, R.id.lvExpedicionLineas));
        Sesion.pulsar(resumen, "tagSaltarUbicacion", DialogInterface.BUTTON_POSITIVE);
        // The request intent is the summary's own intent, and its result intent is fed back to the
        // pick screen. The screen must then jump to the A1003 line.
        shadowOf(linea).receiveResult(resumen.getIntent(), Activity.RESULT_OK, shadowOf(resumen).getResultIntent());
        lineaDe(linea, "A1003");
    }

    @Test
    public void expedicionRecogeLaLineaDesdeOtraUbicacion() {
        ExpedicionMercanciaThirdActivity linea = expedicionCarga1();
        OtraUbicacionActivity otra = menu(linea, R.id.otraUbicacion, OtraUbicacionActivity.class);
        ListView lv = otra.findViewById(R.id.lvOtraUbicacion);
        // The rows are scanned for 010100101011 instead of using a fixed index.
        Sesion.esperar(() -> lv.getAdapter().getCount() > 0);
        int fila = 0;
        while (!((StockAlmacenUbicacion) lv.getAdapter().getItem(fila)).getUbicacion().equals("010100101011"))
            fila++;
        Sesion.elegir(otra, R.id.lvOtraUbicacion, fila);
        shadowOf(linea).receiveResult(otra.getIntent(), Activity.RESULT_OK, shadowOf(otra).getResultIntent());
        Sesion.esperar(() -> sesion.registro("pedidosSalida", "idPedidoSalida", "5001").path("lineas").path(0).path("ubicacion").asText().equals("010100101011"));
        lineaDe(linea, "A1001");
        recoger(linea, "384123450000000141", "010100101011", "8412345000010", "10");
        lineaDe(linea, "A1006");
        // Picking 10 there takes 010100101011 from 40 to 30. The originally planned slot
        // 010100501011 keeps its 40.
        assertEquals(30, stock("huecos", "codigo", "010100101011", "A1001"), 0.001);
        assertEquals(40, stock("huecos", "codigo", "010100501011", "A1001"), 0.001);
    }

    @Test
    public void expedicionRechazaMasCantidadQueLaLinea() {
        ExpedicionMercanciaThirdActivity linea = expedicionCarga1();
        llegar(linea, "384123450000000141", "010100501011");
        Sesion.esperar(() -> confirme(linea).equals(linea.getString(R.string.confirme_articulo)));
        Sesion.leer(linea, "8412345000010");
        ((EditText) linea.findViewById(R.id.txtExpedicionMercancia3Introducir)).setText("15");
        linea.findViewById(R.id.btnExpedicionMercancia3AddCantidad).performClick();
        // 15 exceeds the line's 10 and is refused with a toast. Only the one unit counted by the
        // article scan stays, and the slot keeps its 40.
        assertEquals(linea.getString(R.string.cantidad_superior_pedido_short), ShadowToast.getTextOfLatestToast());
        // Queda la unidad de la lectura del artículo
        assertEquals("1", Sesion.texto(linea, R.id.lblExpedicionMercancia3Cantidad));
        assertEquals(40, stock("huecos", "codigo", "010100501011", "A1001"), 0.001);
    }

    @Test
    public void expedicionRechazaUnaUbicacionQueNoEsLaDeLaLinea() {
        ExpedicionMercanciaThirdActivity linea = expedicionCarga1();
        // 010100601011 belongs to the A1003 line, not to the current one. The refusal appears both
        // as the error and in the prompt label.
        llegar(linea, "384123450000000141", "010100601011");
        assertEquals(linea.getString(R.string.ubicacion_incorrecta), Sesion.error(linea));
        assertEquals(linea.getString(R.string.ubicacion_incorrecta), confirme(linea));
    }

    @Test
    public void expedicionRechazaUnContenedorQueNoExiste() {
        ExpedicionMercanciaThirdActivity linea = expedicionCarga1();
        // Pallet 165 does not exist. The screen reports it and keeps asking for an SSCC.
        Sesion.leer(linea, "00384123450000000165");
        assertEquals(linea.getString(R.string.matricula_inexistente), Sesion.error(linea));
        assertEquals(linea.getString(R.string.esperando_sscc), confirme(linea));
    }

    /** Órdenes Recogida de la 8001 hasta su primera línea (A1001 de 010100501011) */
    private ExpedicionMercanciaThirdActivity ordenRecogida8001() {
        // Recogida orders reuse the replenishment street and article screens. The line itself is
        // picked on the same screen as expeditions.
        OrdenRecogidaActivity ordenes = sesion.trabajo("Órdenes Recogida", OrdenRecogidaActivity.class);
        Sesion.elegir(ordenes, R.id.lvOrdenRecogida, 0);
        ReposicionSecondActivity calles = Sesion.siguiente(ordenes, ReposicionSecondActivity.class);
        ListView lv = calles.findViewById(R.id.lvReposicion2Calles);
        Sesion.esperar(() -> lv.getAdapter() != null);
        // La orden 8001 recoge en 010100501011 y 010100502011: una sola calle
        assertEquals(1, lv.getAdapter().getCount());
        Sesion.elegir(calles, R.id.lvReposicion2Calles, 0);
        ReposicionThirdActivity articulos = Sesion.siguiente(calles, ReposicionThirdActivity.class);
        ListView lista = articulos.findViewById(R.id.lvReposicion3Articulos);
        Sesion.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        Sesion.leer(articulos, "U010100501011");
        ExpedicionMercanciaThirdActivity linea = Sesion.siguiente(articulos, ExpedicionMercanciaThirdActivity.class);
        lineaDe(linea, "A1001");
        return linea;
    }

    @Test
    public void ordenRecogidaSeSirveLineaALineaDesdeSuCalle() {
        ExpedicionMercanciaThirdActivity linea = ordenRecogida8001();
        // Picking 5 of A1001 and 10 of A1006 leaves 35 and 70 in their slots, puts 10 of A1006
        // into pallet 141, and closes order 8001 with state 2.
        recoger(linea, "384123450000000141", "010100501011", "8412345000010", "5");
        lineaDe(linea, "A1006");
        recoger(linea, null, "010100502011", "8412345000065", "10");
        Sesion.esperar(() -> sesion.registro("ordenesRecogida", "idOrdenRecogida", "8001").path("estado").asInt() == 2);
        assertEquals(35, stock("huecos", "codigo", "010100501011", "A1001"), 0.001);
        assertEquals(70, stock("huecos", "codigo", "010100502011", "A1006"), 0.001);
        assertEquals(10, stock("palets", "matricula", "384123450000000141", "A1006"), 0.001);
    }

    /** Recoge 5 de A1001 de la 8001 y anula en sus líneas esas unidades de la línea, leyendo su contenedor */
    private AnularLineaExpedicionActivity anularRecogida(String unidades) {
        ExpedicionMercanciaThirdActivity linea = ordenRecogida8001();
        recoger(linea, "384123450000000141", "010100501011", "8412345000010", "5");
        lineaDe(linea, "A1006");
        LineasExpedicionActivity lineas = menu(linea, R.id.lineasVerLineas, LineasExpedicionActivity.class);
        // The lines list must show two rows. The first row's first detail holds the 5 units just
        // picked.
        Sesion.esperar(() -> Sesion.filas(lineas, R.id.lvExpedicionLineas) == 2);
        assertEquals(5, ((ExpedicionLinea) ((ListView) lineas.findViewById(R.id.lvExpedicionLineas)).getAdapter().getItem(0)).getDetalle().get(0).getUnidad1(), 0.001);
        AnularLineaExpedicionActivity anular = anular(lineas, 0);
        // No a anular la línea completa: se anulan las unidades escritas
        assertEquals(anular.getString(R.string.desea_anular_linea_completa), Sesion.aviso());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelar).performClick();
        ((EditText) anular.findViewById(R.id.txtAnularLineaUnidades)).setText(unidades);
        Sesion.leer(anular, "00384123450000000141");
        return anular;
    }

    @Test
    public void ordenRecogidaDevuelveParteDeUnaLineaRecogidaDesdeSusLineas() {
        anularRecogida("3");
        // Returning 3 of the 5 takes the slot from 35 to 38 and the pallet from 5 to 2; the line
        // records 2 served.
        Sesion.esperar(() -> stock("huecos", "codigo", "010100501011", "A1001") == 38);
        assertEquals(2, stock("palets", "matricula", "384123450000000141", "A1001"), 0.001);
        assertEquals(2, sesion.registro("ordenesRecogida", "idOrdenRecogida", "8001").path("lineas").path(0).path("servida").asDouble(), 0.001);
    }

    @Test
    public void ordenRecogidaRechazaDevolverMasDeLoRecogido() {
        AnularLineaExpedicionActivity anular = anularRecogida("8");
        // 8 is more than the 5 served. The message gives the served amount as "5.0", and the
        // pallet keeps its 5.
        assertEquals("Cantidad superior a la servida (5.0) de A1001", Sesion.error(anular));
        assertEquals(5, stock("palets", "matricula", "384123450000000141", "A1001"), 0.001);
    }

    @Test
    public void ordenRecogidaDevuelveAUnaUbicacionLaLineaServidaEnSuPropioPalet() {
        ExpedicionMercanciaThirdActivity linea = ordenRecogida8001();
        recoger(linea, "384123450000000141", "010100501011", "8412345000010", "5");
        lineaDe(linea, "A1006");
        // Lo servido consta como salido del mismo palet 141 al que fue: origen y destino iguales
        ((ObjectNode) sesion.registro("ordenesRecogida", "idOrdenRecogida", "8001").path("lineas").path(0).path("servidos").path(0))
                .put("matricula", "384123450000000141");
        LineasExpedicionActivity lineas = menu(linea, R.id.lineasVerLineas, LineasExpedicionActivity.class);
        Sesion.esperar(() -> Sesion.filas(lineas, R.id.lvExpedicionLineas) == 2);
        AnularLineaExpedicionActivity anular = anular(lineas, 0);
        // Sin pregunta: carga la ubicación sugerida y se lee una ubicación
        Sesion.esperar(() -> !Sesion.texto(anular, R.id.lblAnularLineaSugerido).isEmpty());
        Sesion.leer(anular, "U010100501011");
        Sesion.esperar(() -> stock("huecos", "codigo", "010100501011", "A1001") == 40);
        assertEquals(0, stock("palets", "matricula", "384123450000000141", "A1001"), 0.001);
        assertEquals(0, sesion.registro("ordenesRecogida", "idOrdenRecogida", "8001").path("lineas").path(0).path("servida").asDouble(), 0.001);
    }

    /** Reposición Urgente: calcula sus líneas y muestra la primera (A1006 de 010100402011 a 010100502011) */
    private ReposicionUrgenteActivity urgente() {
        ReposicionUrgenteActivity pantalla = sesion.trabajo("Reposición Urgente", ReposicionUrgenteActivity.class);
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteCodigo).equals("A1006"));
        // Opening the screen computes the urgent lines. The A1006 line asks for 70 units.
        assertEquals(70, sesion.registro("reposicionUrgente", "articulo", "A1006").path("cantidad").asDouble(), 0.001);
        return pantalla;
    }

    @Test
    public void reposicionUrgenteCalculaSusLineasYLlevaLaPrimeraHastaSuDestino() {
        ReposicionUrgenteActivity pantalla = urgente();
        Sesion.leer(pantalla, "U010100402011");
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteGuia).equals(pantalla.getString(R.string.confirme_articulo)));
        // Scanning the origin slot assigns the line to user "admin" in its record.
        assertEquals("admin", sesion.registro("reposicionUrgente", "articulo", "A1006").path("usuario").asText());
        Sesion.leer(pantalla, "8412345000065");
        // The guide text only starts with introduzca_cantidad, so the check uses startsWith.
        assertTrue(Sesion.texto(pantalla, R.id.lblReposicionUrgenteGuia).startsWith(pantalla.getString(R.string.introduzca_cantidad)));
        Sesion.leer(pantalla, "U010100502011");
        Sesion.esperar(() -> !Sesion.texto(pantalla, R.id.lblReposicionUrgenteUbicacionDestino).isEmpty());
        ((EditText) pantalla.findViewById(R.id.txtReposicionUrgenteCantidadNumero)).setText("70");
        pantalla.findViewById(R.id.btnReposicionUrgenteBotonesSiguiente).performClick();
        // 70 de los 300 del origen: faltan unidades en el hueco, se sigue sin incidencia
        Sesion.esperar(() -> Sesion.dialogo(pantalla, "tagFaltanUnidades") != null);
        Sesion.dialogo(pantalla, "tagFaltanUnidades").findViewById(R.id.btnExpedicionFaltanUnidadesContinuar).performClick();
        // Queda mercancía en el origen: no se reubica
        Intent pregunta = Sesion.abierta(pantalla, MensajeActivity.class);
        assertEquals(pantalla.getString(R.string.origen_con_mercancia_desea_ubicar_mercancia), pregunta.getStringExtra("mensaje"));
        // Result "2" to the relocation question keeps the goods in the origin. The screen moves on
        // to the next line (A1001). Slot 010100502011 goes from 80 to 150, the origin from 300 to
        // 230, and the line has 70 placed.
        shadowOf(pantalla).receiveResult(pregunta, Activity.RESULT_OK, new Intent().putExtra("result", "2"));
        // Línea servida: pasa a la siguiente (A1001)
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteCodigo).equals("A1001"));
        assertEquals(150, stock("huecos", "codigo", "010100502011", "A1006"), 0.001);
        assertEquals(230, stock("huecos", "codigo", "010100402011", "A1006"), 0.001);
        assertEquals(70, sesion.registro("reposicionUrgente", "articulo", "A1006").path("colocado").asDouble(), 0.001);
    }

    @Test
    public void reposicionUrgentePasaALaLineaSiguiente() {
        ReposicionUrgenteActivity pantalla = urgente();
        pantalla.findViewById(R.id.btnReposicionUrgenteBotonesSiguiente).performClick();
        Intent pregunta = Sesion.abierta(pantalla, MensajeActivity.class);
        // Pressing Siguiente before any scan asks whether to skip to the next line.
        assertEquals(pantalla.getString(R.string.pasar_siguiente_linea), pregunta.getStringExtra("mensaje"));
        shadowOf(pantalla).receiveResult(pregunta, Activity.RESULT_OK, new Intent().putExtra("result", "1"));
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteCodigo).equals("A1001"));
        // Result "1" skips to A1001, and the skipped line's usuario is cleared to "".
        assertEquals("", sesion.registro("reposicionUrgente", "articulo", "A1006").path("usuario").asText());
    }

    /** Lee el destino de la línea a la vista, escribe la cantidad y sigue sin incidencia */
    private static void colocarUrgente(ReposicionUrgenteActivity pantalla, String destino, String cantidad) {
        // Scans the destination, then does the same steps as guardarUrgente.
        Sesion.leer(pantalla, destino);
        guardarUrgente(pantalla, cantidad);
    }

    /** Con el destino a la vista, escribe la cantidad y sigue sin incidencia */
    private static void guardarUrgente(ReposicionUrgenteActivity pantalla, String cantidad) {
        // Needs the destination label filled before typing. Every placement here is smaller than
        // what the origin holds, so the missing-units dialog shows up each time and is continued.
        Sesion.esperar(() -> !Sesion.texto(pantalla, R.id.lblReposicionUrgenteUbicacionDestino).isEmpty());
        ((EditText) pantalla.findViewById(R.id.txtReposicionUrgenteCantidadNumero)).setText(cantidad);
        pantalla.findViewById(R.id.btnReposicionUrgenteBotonesSiguiente).performClick();
        Sesion.esperar(() -> Sesion.dialogo(pantalla, "tagFaltanUnidades") != null);
        Sesion.dialogo(pantalla, "tagFaltanUnidades").findViewById(R.id.btnExpedicionFaltanUnidadesContinuar).performClick();
    }

    @Test
    public void reposicionUrgenteGuardaLaSegundaLecturaDeUnaLinea() {
        // Solo el mínimo 40/60 de A1002 en 010100202011, vacía: una línea de 60
        sesion.almacen().getDatos().putArray("minimosPicking").addObject()
                .put("ubicacion", "010100202011").put("articulo", "A1002").put("minimo", 40).put("maximo", 60);
        ReposicionUrgenteActivity pantalla = sesion.trabajo("Reposición Urgente", ReposicionUrgenteActivity.class);
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteCodigo).equals("A1002"));
        Sesion.leer(pantalla, "U010100402021");
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteGuia).equals(pantalla.getString(R.string.confirme_articulo)));
        Sesion.leer(pantalla, "8412345000027");
        colocarUrgente(pantalla, "U010100202011", "35");
        // Queda mercancía en el origen: no se reubica y se sigue con la línea
        Intent pregunta = Sesion.abierta(pantalla, MensajeActivity.class);
        shadowOf(pantalla).receiveResult(pregunta, Activity.RESULT_OK, new Intent().putExtra("result", "2"));
        // The first placement puts 35 in the slot and the line stays open for the remaining 25.
        assertEquals(35, stock("huecos", "codigo", "010100202011", "A1002"), 0.001);
        colocarUrgente(pantalla, "U010100202011", "25");
        // The second placement of 25 brings colocado to 60 (35 + 25), and the slot holds 60.
        Sesion.esperar(() -> sesion.registro("reposicionUrgente", "articulo", "A1002").path("colocado").asDouble() == 60);
        assertEquals(60, stock("huecos", "codigo", "010100202011", "A1002"), 0.001);
    }

    @Test
    public void reposicionUrgenteLlevaUnidadesAOtraUbicacionQueLaSugerida() {
        ReposicionUrgenteActivity pantalla = urgente();
        Sesion.leer(pantalla, "U010100402011");
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteGuia).equals(pantalla.getString(R.string.confirme_articulo)));
        Sesion.leer(pantalla, "8412345000065");
        // A una ubicación de reserva libre en vez de la sugerida (010100502011): se confirma
        Sesion.leer(pantalla, "U010200202011");
        Intent pregunta = Sesion.abierta(pantalla, MensajeActivity.class);
        assertEquals(pantalla.getString(R.string.destino_distinto_a_destino_sugerido_desea_continuar), pregunta.getStringExtra("mensaje"));
        shadowOf(pantalla).receiveResult(pregunta, Activity.RESULT_OK, new Intent().putExtra("result", "1"));
        guardarUrgente(pantalla, "30");
        // 30 leave the origin (300 to 270) and arrive at 010200202011. The line records 30 as both
        // recogido and colocado.
        Sesion.esperar(() -> sesion.registro("reposicionUrgente", "articulo", "A1006").path("colocado").asDouble() == 30);
        assertEquals(30, stock("huecos", "codigo", "010200202011", "A1006"), 0.001);
        assertEquals(270, stock("huecos", "codigo", "010100402011", "A1006"), 0.001);
        assertEquals(30, sesion.registro("reposicionUrgente", "articulo", "A1006").path("recogido").asDouble(), 0.001);
    }

    @Test
    public void reposicionUrgenteRechazaUnOrigenQueNoEsDeLaLinea() {
        ReposicionUrgenteActivity pantalla = urgente();
        Sesion.leer(pantalla, "U010100501011");
        // 010100501011 is not the origin of the A1006 line and is refused as a wrong origin.
        assertEquals(pantalla.getString(R.string.ubicacion_origen_incorrecta), Sesion.error(pantalla));
    }

    @Test
    public void reposicionUrgenteLlevaUnPaletCompletoAlSuelo() {
        ReposicionUrgenteActivity pantalla = urgente();
        // El palet 384123450000040024 (50 de A1006) entero: sin destino leído va a la etiqueta de suelo
        Sesion.leer(pantalla, "00384123450000040024");
        Intent entero = Sesion.abierta(pantalla, MensajeActivity.class);
        // Result "1" takes the pallet whole. The guide then asks to finish the SSCC, and Siguiente
        // without a destination scan sends it to the floor label "01000000000SSSS".
        shadowOf(pantalla).receiveResult(entero, Activity.RESULT_OK, new Intent().putExtra("result", "1"));
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteGuia).equals(pantalla.getString(R.string.finalizar_sscc)));
        pantalla.findViewById(R.id.btnReposicionUrgenteBotonesSiguiente).performClick();
        Sesion.esperar(() -> sesion.registro("reposicionUrgente", "articulo", "A1006").path("colocado").asDouble() == 50);
        assertEquals("01000000000SSSS", sesion.registro("palets", "matricula", "384123450000040024").path("ubicacion").asText());
        // Because the pallet moves whole, its 50 of A1006 stay on it, and the line counts 50
        // placed.
        assertEquals(50, stock("palets", "matricula", "384123450000040024", "A1006"), 0.001);
    }

    @Test
    public void reposicionUrgenteLlevaUnaLineaASuUbicacionDePicking() {
        ReposicionUrgenteActivity pantalla = urgente();
        // La línea de A1001, elegida en el resumen de la ruta
        pantalla.onContextItemSelected(new RoboMenuItem(R.id.itemReposicionUrgenteResumenRuta));
        ReposicionUrgenteListaActivity lineas = Sesion.siguiente(pantalla, ReposicionUrgenteListaActivity.class);
        ListView lv = lineas.findViewById(R.id.lvReposicionUrgenteListaLineas);
        // The summary rows are scanned for the A1001 line. onSi confirms the choice, and
        // Sesion.devolver sends its result back so the main screen switches to that line.
        int i = 0;
        while (!((ReposicionUrgente) lv.getAdapter().getItem(i)).getArticulo().getCodigo().equals("A1001"))
            i++;
        Sesion.elegir(lineas, R.id.lvReposicionUrgenteListaLineas, i);
        lineas.onSi();
        Sesion.devolver(lineas, pantalla);
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteCodigo).equals("A1001"));

        // Del palet de la ubicación 010500101011, sin cogerlo entero
        Sesion.leer(pantalla, "U010500101011");
        // Scanning 010500101011 opens a list of its lots; the first lot is chosen and sent back.
        ReposicionUrgenteListaActivity lotes = Sesion.siguiente(pantalla, ReposicionUrgenteListaActivity.class);
        Sesion.elegir(lotes, R.id.lvReposicionUrgenteListaLotes, 0);
        Sesion.devolver(lotes, pantalla);
        Intent entero = Sesion.abierta(pantalla, MensajeActivity.class);
        // Result "2" declines taking the pallet whole, so the article still has to be confirmed by
        // scanning its barcode.
        shadowOf(pantalla).receiveResult(entero, Activity.RESULT_OK, new Intent().putExtra("result", "2"));
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblReposicionUrgenteGuia).equals(pantalla.getString(R.string.confirme_articulo)));
        Sesion.leer(pantalla, "8412345000010");
        // A la ubicación de su mínimo, de picking y sin artículo reservado
        Sesion.leer(pantalla, "U" + sesion.registro("reposicionUrgente", "articulo", "A1001").path("destino").asText());
        Sesion.esperar(() -> !Sesion.texto(pantalla, R.id.lblReposicionUrgenteUbicacionDestino).isEmpty());
    }

    /** Consolidación Palets: destino y origen de la expedición 5004, con la lista del origen cargada */
    private ConsolidacionPaletsExpedicionActivity consolidacion(String origen) {
        ConsolidacionPaletsExpedicionActivity pantalla = sesion.trabajo("Consolidación Palets", ConsolidacionPaletsExpedicionActivity.class);
        // The destination pallet 110 is scanned first. The origin is only read once the prompt
        // asks for it.
        Sesion.leer(pantalla, "00384123450000000110");
        Sesion.esperar(() -> Sesion.texto(pantalla, R.id.lblConsolidacionPaletsConfirme).equals(pantalla.getString(R.string.confirme_sscc_origen)));
        Sesion.leer(pantalla, "00" + origen);
        return pantalla;
    }

    private static void aceptar(ConsolidacionPaletsExpedicionActivity pantalla, String etiqueta) {
        Sesion.esperar(() -> Sesion.dialogo(pantalla, etiqueta) != null);
        ((AlertDialog) Sesion.dialogo(pantalla, etiqueta)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.idle();
    }

    @Test
    public void consolidacionPasaMercanciaDeUnPaletDeLaExpedicionAOtro() {
        ConsolidacionPaletsExpedicionActivity pantalla = consolidacion("384123450000000103");
        ListView lv = pantalla.findViewById(R.id.lvConsoliacionPalets);
        Sesion.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        Sesion.leer(pantalla, "8412345000027");
        Sesion.esperar(() -> Sesion.dialogo(pantalla, "tagMoverArticulo") != null);
        Dialog cantidad = Sesion.dialogo(pantalla, "tagMoverArticulo");
        ((EditText) cantidad.findViewById(R.id.txtFragmentArticuloMoverUnidades)).setText("15");
        // Accepting the quantity dialog and then the expedition question completes the move.
        aceptar(pantalla, "tagMoverArticulo");
        aceptar(pantalla, "tagMoverExpedicion");
        // 15 of A1002 move from pallet 103 (40 to 25) to pallet 110. The second container of
        // expedition 5004 also shows 15 of A1002.
        Sesion.esperar(() -> stock("palets", "matricula", "384123450000000110", "A1002") == 15);
        assertEquals(25, stock("palets", "matricula", "384123450000000103", "A1002"), 0.001);
        assertEquals(15, sesion.almacen().cantidad((ObjectNode) sesion.registro("expediciones", "idExpedicion", "5004").path("contenedores").path(1), "A1002", null), 0.001);
        // El aviso llega tras el cambio en el sustituto
        Sesion.esperar(() -> pantalla.getString(R.string.articulo_movido_correctamente).equals(ShadowToast.getTextOfLatestToast()));
    }

    // El palet 384123450000000103 de la expedición 5004 con otro lote, L2, de su A1002
    private void segundoLoteEnElOrigen() {
        ObjectNode expedicion = sesion.registro("expediciones", "idExpedicion", "5004");
        // The 10 units of lot L2 are added both to the pallet record and to the first container of
        // expedition 5004, so the two records agree. withArray returns the existing stock array or
        // creates it.
        for (ObjectNode contenedor : new ObjectNode[] { sesion.registro("palets", "matricula", "384123450000000103"),
                (ObjectNode) expedicion.path("contenedores").path(0) })
            contenedor.withArray("stock").addObject().put("articulo", "A1002").put("lote", "L2").put("cantidad", 10);
    }

    // Consolidación del palet 384123450000000103 con su segundo lote, con sus tres filas cargadas
    private ConsolidacionPaletsExpedicionActivity consolidacionConDosLotes() {
        segundoLoteEnElOrigen();
        ConsolidacionPaletsExpedicionActivity pantalla = consolidacion("384123450000000103");
        ListView lv = pantalla.findViewById(R.id.lvConsoliacionPalets);
        // The origin list must show three rows: the extra L2 line plus the two already shown for
        // this pallet.
        Sesion.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        return pantalla;
    }

    // Mueve 4 unidades del artículo elegido y comprueba que salen del lote L2: el primer lote del
    // artículo se queda entero en el origen
    private void moverCuatroDelLoteL2(ConsolidacionPaletsExpedicionActivity pantalla) {
        Sesion.esperar(() -> Sesion.dialogo(pantalla, "tagMoverArticulo") != null);
        ((EditText) Sesion.dialogo(pantalla, "tagMoverArticulo").findViewById(R.id.txtFragmentArticuloMoverUnidades)).setText("4");
        aceptar(pantalla, "tagMoverArticulo");
        aceptar(pantalla, "tagMoverExpedicion");
        // The destination is checked for any A1002 first. Then the empty-string lot must be 0 in
        // the destination and still 40 in the origin, so the 4 units came from L2.
        Sesion.esperar(() -> stock("palets", "matricula", "384123450000000110", "A1002") > 0);
        assertEquals(0, sesion.almacen().cantidad(sesion.registro("palets", "matricula", "384123450000000110"), "A1002", ""), 0.001);
        assertEquals(40, sesion.almacen().cantidad(sesion.registro("palets", "matricula", "384123450000000103"), "A1002", ""), 0.001);
    }

    @Test
    public void consolidacionMueveElLoteDeLaFilaPulsada() {
        ConsolidacionPaletsExpedicionActivity pantalla = consolidacionConDosLotes();
        ListView lv = pantalla.findViewById(R.id.lvConsoliacionPalets);
        int fila = 0;
        // The row is found by the lot code of its LineaArticulos item, not by position.
        while (!((LineaArticulos) lv.getAdapter().getItem(fila)).getLote().getCodigo().equals("L2"))
            fila++;
        Sesion.elegir(pantalla, R.id.lvConsoliacionPalets, fila);
        moverCuatroDelLoteL2(pantalla);
    }

    @Test
    public void consolidacionMueveElLoteQueTraeLaEtiquetaLeida() {
        ConsolidacionPaletsExpedicionActivity pantalla = consolidacionConDosLotes();
        // GS1-128 del A1002 con su lote L2
        Sesion.leer(pantalla, "010841234500002710L2");
        moverCuatroDelLoteL2(pantalla);
    }

    @Test
    public void consolidacionRechazaUnOrigenQueNoEsDeUnaExpedicion() {
        ConsolidacionPaletsExpedicionActivity pantalla = consolidacion("384123450000000127");
        // Pallet 127 is refused as an origin outside any expedition. The prompt stays on
        // confirme_sscc_origen, so another origin can be scanned.
        assertEquals(pantalla.getString(R.string.origen_no_pertenece_expedicion), Sesion.error(pantalla));
        assertEquals(pantalla.getString(R.string.confirme_sscc_origen), Sesion.texto(pantalla, R.id.lblConsolidacionPaletsConfirme));
    }
}
