/*
 * Drives the reverse-picking screens end to end under Robolectric, against the warehouse data held
 * by the session inherited from ConSesion. Each test opens a screen by its menu name, sends scans
 * with Sesion.leer and polls with Sesion.esperar until a label changes. It then reads the
 * warehouse JSON directly to check how much each order line has served, what each container holds
 * and where it is located. pedido, servida and enContenedor read that data, while pulsar,
 * esperarTicket, repartir and verificar send the scans in the order each screen accepts them.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import es.landezo.ittstocks.activities.ClasificadorPickingInversoActivity;
import es.landezo.ittstocks.activities.ClasificadorPickingInversoClasificadoresActivity;
import es.landezo.ittstocks.activities.MovimientoArticulosPickingInversoActivity;
import es.landezo.ittstocks.activities.MovimientoPickingInversoActivity;
import es.landezo.ittstocks.activities.PickingInversoActivity;
import es.landezo.ittstocks.activities.RecogidaTiendaArticulosActivity;
import es.landezo.ittstocks.activities.RecogidaTiendaMarcaActivity;
import es.landezo.ittstocks.activities.RepartoPickingInversoActivity;
import es.landezo.ittstocks.entities.IdNombre;
import es.landezo.ittstocks.entities.PdaPagina;


/**
 * El picking inverso contra el sustituto del servicio de almacén: la mercancía llega al operario y
 * se reparte a las ubicaciones de los pedidos (contenedores, huecos de clasificador); el
 * movimiento de un pedido a otra ubicación y la recogida para tienda por marcas.
 */
@RunWith(RobolectricTestRunner.class)
public class PickingInversoTest extends ConSesion {

    /** Pulsa un botón del diálogo a pantalla completa a la vista */
    private static void pulsar(int boton) {
        // The dialog is the one Robolectric recorded most recently. The assertion fails the test
        // at once if no dialog appeared or it is no longer showing, instead of failing later with
        // a NullPointerException on findViewById.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        d.findViewById(boton).performClick();
        // Runs the main-looper work queued by the click before the caller looks at the next screen
        // or intent.
        Sesion.idle();
    }

    /** Espera el ticket que la pantalla pide al cargar una línea, con el que la guarda */
    private static void esperarTicket(Activity pantalla) {
        // Reads the screen's private ticket field by reflection and polls until it is no longer
        // the empty string. Callers wait here between loading a line and the next scan, because
        // the line is stored with that ticket.
        Sesion.esperar(() -> !"".equals(ReflectionHelpers.getField(pantalla, "ticket")));
    }

    /**
     * Linear search of the pedidosPickingInverso array by idExpedicion, returning the first match
     * as an ObjectNode. If the array is absent, Jackson's path yields a missing node with no
     * elements, so the loop does nothing.
     */
    private ObjectNode pedido(long idExpedicion) {
        for (JsonNode p : sesion.almacen().getDatos().path("pedidosPickingInverso"))
            if (p.path("idExpedicion").asLong() == idExpedicion)
                return (ObjectNode) p;
        // No order with that id. servida and the estado checks then fail with a
        // NullPointerException rather than a false result.
        return null;
    }

    /**
     * Returns the served quantity of the first line of that order whose articulo matches.
     */
    private double servida(long idExpedicion, String articulo) {
        for (JsonNode l : pedido(idExpedicion).path("lineas"))
            if (l.path("articulo").asText().equals(articulo))
                return l.path("servida").asDouble();
        // -1 means the order has no line for that article. Every assertion here expects 0 or more,
        // so a missing line shows up as a failed comparison.
        return -1;
    }

    private double enContenedor(String sscc, String articulo) {
        // Counts the article on the pallet found by SSCC, passing null as the third argument. The
        // SSCC is the 18-digit form without the 00 the scans put in front of it.
        return sesion.almacen().cantidad(sesion.almacen().buscarPalet(sscc), articulo, null);
    }

    // ---- Picking Inverso ----

    @Test
    public void pickingInversoLlevaUnaUnidadAlContenedorDeSuPedido() {
        PickingInversoActivity pi = sesion.trabajo("Picking Inverso", PickingInversoActivity.class);
        // Scanning the article loads the pending line that needs it. The code label is polled
        // because the load completes only after the screen's request returns.
        Sesion.leer(pi, "A1003");
        Sesion.esperar(() -> Sesion.texto(pi, R.id.lblPickingInversoCodigo).equals("A1003"));
        // The container and the quantity shown come from order 7001's pending line for A1003.
        assertEquals("384123450000001018", Sesion.texto(pi, R.id.lblPickingInversoContenedor));
        assertEquals("1", Sesion.texto(pi, R.id.lblPickingInversoCantidad));

        // After the ticket arrives, the correct location makes the screen ask for the container
        // SSCC.
        esperarTicket(pi);
        Sesion.leer(pi, "U0150001011");
        assertEquals(pi.getString(R.string.confirme_sscc), Sesion.texto(pi, R.id.lblPickingInversoConfirme));
        // The container is scanned with 00 in front, while the label shows it without. The code
        // label clears once the unit is placed.
        Sesion.leer(pi, "00384123450000001018");
        Sesion.esperar(() -> Sesion.texto(pi, R.id.lblPickingInversoCodigo).isEmpty());

        // The one unit now appears both as served on order 7001 and as stock on its container.
        assertEquals(1, servida(7001, "A1003"), 0.001);
        assertEquals(1, enContenedor("384123450000001018", "A1003"), 0.001);
    }

    @Test
    public void pickingInversoUbicacionIncorrecta() {
        PickingInversoActivity pi = sesion.trabajo("Picking Inverso", PickingInversoActivity.class);
        Sesion.leer(pi, "A1003");
        Sesion.esperar(() -> Sesion.texto(pi, R.id.lblPickingInversoCodigo).equals("A1003"));
        // A location that is not the line's is rejected at once, and nothing is served.
        Sesion.leer(pi, "U0150001012");
        assertEquals(pi.getString(R.string.ubicacion_incorrecta), Sesion.error(pi));
        assertEquals(0, servida(7001, "A1003"), 0.001);
    }

    // ---- Reparto ----

    @Test
    public void losCuatroBotonesDeRepartoPasanElModoElegido() {
        // These three arrays run in parallel by index: the menu entry, the dialog button that
        // picks its mode, and the expected id of the IdNombre passed as extra tipo. For example, i
        // = 2 presses btnExtra on Reparto por Calles and expects 3; indexes 0 and 3 both press
        // btnAceptar and expect 1.
        String[] botones = {"Reparto Pick.Inv.", "Reparto Internet", "Reparto por Calles", "Reparto Clasificador"};
        int[] opciones = {R.id.btnAceptar, R.id.btnCancelar, R.id.btnExtra, R.id.btnAceptar};
        long[] modos = {1, 2, 3, 1};
        for (int i = 0; i < botones.length; i++) {
            new PdaPagina(sesion.menu).entrarPantalla(botones[i]);
            pulsar(opciones[i]);
            Intent intent = Sesion.siguienteIntent(sesion.menu);
            assertEquals(RepartoPickingInversoActivity.class.getName(), intent.getComponent().getClassName());
            // The assertion message is the menu entry, so a failure names the index that went
            // wrong.
            assertEquals(botones[i], modos[i], ((IdNombre) intent.getSerializableExtra("tipo")).getId());
        }
    }

    private RepartoPickingInversoActivity repartoClasificador() {
        // Enters Reparto Clasificador choosing btnCancelar in its dialog, then returns the Reparto
        // screen the menu opens next.
        new PdaPagina(sesion.menu).entrarPantalla("Reparto Clasificador");
        pulsar(R.id.btnCancelar);
        return Sesion.siguiente(sesion.menu, RepartoPickingInversoActivity.class);
    }

    /** Lee el artículo, teclea la cantidad y lo deja en la ubicación y el contenedor del pedido */
    private void repartir(RepartoPickingInversoActivity rp, String articulo, String pendiente, String ubicacion, String sscc) {
        Sesion.leer(rp, articulo);
        Sesion.esperar(() -> Sesion.texto(rp, R.id.lblRepartoPickingCodigo).equals(articulo));
        // The pending quantity shown must match, and the same value is typed as the quantity to
        // place, so each call places exactly what the order still lacks.
        assertEquals(pendiente, Sesion.texto(rp, R.id.lblRepartoPickingPedido));
        ((EditText) rp.findViewById(R.id.txtRepartoPickingPedido)).setText(pendiente);
        // The location is scanned with a U in front of it.
        Sesion.leer(rp, "U" + ubicacion);
        // The destination SSCC is sent only once the screen asks to confirm the destination
        // container.
        Sesion.esperar(() -> Sesion.texto(rp, R.id.lbllRepartoPickingLeaArticulo).equals(rp.getString(R.string.confirme_sscc_destino)));
        Sesion.leer(rp, "00" + sscc);
    }

    /** Tras completar un pedido, verifica su contenedor y vuelve a esperar un artículo */
    private void verificar(RepartoPickingInversoActivity rp, String sscc) {
        // When the placed units complete an order, the screen reports it complete and asks for its
        // container once more. The cleared code label then shows it is waiting for an article
        // again.
        Sesion.esperar(() -> Sesion.texto(rp, R.id.lblRepartoPickingFinPedido).equals(rp.getString(R.string.pedido_completo)));
        Sesion.leer(rp, "00" + sscc);
        Sesion.esperar(() -> Sesion.texto(rp, R.id.lblRepartoPickingCodigo).isEmpty());
    }

    @Test
    public void repartoClasificadorReparteUnContenedorLineaALineaHastaVaciarlo() {
        RepartoPickingInversoActivity rp = repartoClasificador();
        assertEquals(rp.getString(R.string.reparto_clasificador), Sesion.texto(rp, R.id.lblRepartoPickingModoReparto));
        // Scanning the source container loads the pallet to distribute. Its SSCC label confirms
        // the load.
        Sesion.leer(rp, "00384123450000001032");
        Sesion.esperar(() -> Sesion.texto(rp, R.id.lblRepartoPickingSSCCOrigen).equals("384123450000001032"));

        // Dos del pedido 7001, a su contenedor en su ubicación
        repartir(rp, "A1002", "2", "0150001011", "384123450000001018");
        // Two units only partly serve 7001, so there is no order-complete step. The test waits on
        // the served quantity and the cleared label instead of calling verificar.
        Sesion.esperar(() -> servida(7001, "A1002") == 2);
        Sesion.esperar(() -> Sesion.texto(rp, R.id.lblRepartoPickingCodigo).isEmpty());
        // Tres del pedido 7002, a un contenedor nuevo, que lo completan
        repartir(rp, "A1002", "3", "0150001012", "384123450000001025");
        verificar(rp, "384123450000001025");
        // La última unidad del contenedor completa el pedido 7001
        repartir(rp, "A1003", "1", "0150001011", "384123450000001018");
        verificar(rp, "384123450000001018");

        // The source pallet's stock array is empty after 2 + 3 of A1002 and 1 of A1003 have left
        // it.
        assertEquals(0, sesion.almacen().buscarPalet("384123450000001032").path("stock").size());
        assertEquals(2, enContenedor("384123450000001018", "A1002"), 0.001);
        assertEquals(1, enContenedor("384123450000001018", "A1003"), 0.001);
        assertEquals(3, enContenedor("384123450000001025", "A1002"), 0.001);
        // The container first used for 7002 takes on that order's location.
        assertEquals("0150001012", sesion.almacen().buscarPalet("384123450000001025").path("ubicacion").asText());
        // Both orders end in estado 5 once all their lines are served.
        assertEquals(5, pedido(7001).path("estado").asInt());
        assertEquals(5, pedido(7002).path("estado").asInt());
    }

    @Test
    public void repartoClasificadorUbicacionIncorrecta() {
        RepartoPickingInversoActivity rp = repartoClasificador();
        Sesion.leer(rp, "00384123450000001032");
        Sesion.esperar(() -> Sesion.texto(rp, R.id.lblRepartoPickingSSCCOrigen).equals("384123450000001032"));
        Sesion.leer(rp, "A1002");
        Sesion.esperar(() -> Sesion.texto(rp, R.id.lblRepartoPickingCodigo).equals("A1002"));
        // The article is loaded, but this location is rejected for it. The error is read without
        // waiting, and all 5 A1002 units stay on the source pallet.
        Sesion.leer(rp, "U0150001012");
        assertEquals(rp.getString(R.string.ubicacion_incorrecta), Sesion.error(rp));
        assertEquals(5, enContenedor("384123450000001032", "A1002"), 0.001);
    }

    // ---- Clasificador Pick.Inv. ----

    private ClasificadorPickingInversoActivity clasificador(int posicion) {
        ClasificadorPickingInversoClasificadoresActivity lista =
                sesion.trabajo("Clasificador Pick.Inv.", ClasificadorPickingInversoClasificadoresActivity.class);
        ListView lv = lista.findViewById(R.id.lvClasificadorPickingInversoClasificadores);
        // Waits until the sorter list holds its two entries, then clicks the one at posicion with
        // a null view and id 0.
        Sesion.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.performItemClick(null, posicion, 0);
        return Sesion.siguiente(lista, ClasificadorPickingInversoActivity.class);
    }

    @Test
    public void clasificadorSeAsignaAlUsuarioYClasificaUnArticuloEnSuHueco() {
        ClasificadorPickingInversoActivity cl = clasificador(0);
        Sesion.esperar(() -> Sesion.texto(cl, R.id.lblClasificadorNombre).equals("Clasificador 1"));
        // Opening sorter 0 records the user in the usuario field of the first
        // clasificadoresPickingInverso entry.
        assertEquals("admin", sesion.almacen().getDatos().path("clasificadoresPickingInverso").get(0).path("usuario").asText());

        Sesion.leer(cl, "A1003");
        // Scanning the article gives the slot P-1-01 and its container. The screen then asks the
        // user to press Next rather than scan a location.
        Sesion.esperar(() -> Sesion.texto(cl, R.id.lblClasificadorPosicion).equals("P-1-01"));
        assertEquals("384123450000001018", Sesion.texto(cl, R.id.lblClasificadorSSCC));
        assertEquals(cl.getString(R.string.pulse_siguiente), Sesion.texto(cl, R.id.lblClasificadorConfirme));
        // The ticket must be in place before Next is pressed. The cleared position label marks the
        // unit as stored.
        esperarTicket(cl);
        cl.findViewById(R.id.btnClasificadorSiguiente).performClick();
        Sesion.esperar(() -> Sesion.texto(cl, R.id.lblClasificadorPosicion).isEmpty());

        assertEquals(1, servida(7001, "A1003"), 0.001);
        assertEquals(1, enContenedor("384123450000001018", "A1003"), 0.001);
    }

    @Test
    public void clasificadorAsignadoAOtroUsuario() {
        ClasificadorPickingInversoActivity cl = clasificador(1);
        // In the data, sorter 1 already belongs to another user. The error names the sorter and
        // that user, and the assignment stays with them.
        assertEquals("El clasificador Clasificador 2 está asignado al usuario operario", Sesion.error(cl));
        assertEquals("operario", sesion.almacen().getDatos().path("clasificadoresPickingInverso").get(1).path("usuario").asText());
    }

    // ---- Movimiento Pick.Inverso ----

    @Test
    public void movimientoPickingInversoLlevaElPedidoYSusContenedoresAOtraUbicacion() {
        MovimientoPickingInversoActivity mv = sesion.trabajo("Movimiento Pick.Inverso", MovimientoPickingInversoActivity.class);
        // Scanning the order's current location loads expedition 7001 and its order reference. The
        // new location comes next, and then each of the order's containers has to be verified.
        Sesion.leer(mv, "U0150001011");
        Sesion.esperar(() -> Sesion.texto(mv, R.id.lblMovimientoPickingInversoExpedicion).equals("7001"));
        assertEquals("WEB 1001", Sesion.texto(mv, R.id.lblMovimientoPickingInversoPedido));
        Sesion.leer(mv, "U0150001016");
        Sesion.esperar(() -> Sesion.texto(mv, R.id.lblMovimientoPickingInversoConfirme).equals(mv.getString(R.string.verifique_contenedores)));
        // Once the order's only container is verified, the labels clear, and both the order and
        // the container carry the new location.
        Sesion.leer(mv, "00384123450000001018");
        Sesion.esperar(() -> Sesion.texto(mv, R.id.lblMovimientoPickingInversoExpedicion).isEmpty());

        assertEquals("0150001016", pedido(7001).path("ubicacion").asText());
        assertEquals("0150001016", sesion.almacen().buscarPalet("384123450000001018").path("ubicacion").asText());
    }

    @Test
    public void movimientoPickingInversoContenedorIncorrecto() {
        MovimientoPickingInversoActivity mv = sesion.trabajo("Movimiento Pick.Inverso", MovimientoPickingInversoActivity.class);
        Sesion.leer(mv, "U0150001011");
        Sesion.esperar(() -> Sesion.texto(mv, R.id.lblMovimientoPickingInversoExpedicion).equals("7001"));
        Sesion.leer(mv, "U0150001016");
        Sesion.esperar(() -> Sesion.texto(mv, R.id.lblMovimientoPickingInversoConfirme).equals(mv.getString(R.string.verifique_contenedores)));
        // A container that is not one of 7001's gives contenedor_incorrecto, and the order keeps
        // its old location.
        Sesion.leer(mv, "00384123450000001025");
        assertEquals(mv.getString(R.string.contenedor_incorrecto), Sesion.error(mv));
        assertEquals("0150001011", pedido(7001).path("ubicacion").asText());
    }

    // ---- Movimiento Articulos Pick.Inverso ----

    @Test
    public void movimientoArticulosPasaUnidadesDeUnPedidoAOtroQueLasEspera() {
        MovimientoArticulosPickingInversoActivity mv = sesion.trabajo("Movimiento Articulos Pick.Inverso",
                MovimientoArticulosPickingInversoActivity.class);
        // El pedido 7005 tiene servida una cinta A1005 en su contenedor
        Sesion.leer(mv, "U0150001015");
        // Each step waits on the guidance label: source location, then source container, then the
        // article by barcode, which shows reference CIN-50.
        Sesion.esperar(() -> Sesion.texto(mv, R.id.tv_verificar_movimientos_pi).equals(mv.getString(R.string.confirme_contenedor)));
        Sesion.leer(mv, "00384123450000001070");
        Sesion.esperar(() -> Sesion.texto(mv, R.id.tv_verificar_movimientos_pi).equals(mv.getString(R.string.confirme_articulo)));
        Sesion.leer(mv, "8412345000058");
        Sesion.esperar(() -> Sesion.texto(mv, R.id.tv_referencia_articulos_movimiento_pi).equals("CIN-50"));
        // Pressing next article ends the picking at the source and the screen asks for the
        // destination location.
        mv.findViewById(R.id.btn_siguiente_articulo_movimiento_pi).performClick();
        // El pedido de tienda 7003 espera una
        Sesion.esperar(() -> Sesion.texto(mv, R.id.tv_verificar_movimientos_pi).equals(mv.getString(R.string.confirme_ubicacion_destino)));
        // The destination location and container are scanned back to back, then the confirmation
        // dialog is accepted.
        Sesion.leer(mv, "U0150001013");
        Sesion.leer(mv, "00384123450000001087");
        pulsar(R.id.btnAceptar);
        Sesion.esperar(() -> servida(7003, "A1005") == 1);

        // The unit leaves order 7005 and its container and is counted on 7003 and its container.
        // That container also takes the destination location.
        assertEquals(0, servida(7005, "A1005"), 0.001);
        assertEquals(0, enContenedor("384123450000001070", "A1005"), 0.001);
        assertEquals(1, enContenedor("384123450000001087", "A1005"), 0.001);
        assertEquals("0150001013", sesion.almacen().buscarPalet("384123450000001087").path("ubicacion").asText());
    }

    @Test
    public void movimientoArticulosUbicacionDeOrigenIncorrecta() {
        MovimientoArticulosPickingInversoActivity mv = sesion.trabajo("Movimiento Articulos Pick.Inverso",
                MovimientoArticulosPickingInversoActivity.class);
        // Scanning an article while the source location is expected raises a warning, read through
        // Sesion.aviso, not an error.
        Sesion.leer(mv, "A1005");
        assertEquals(mv.getString(R.string.ubicacion_origen_incorrecta), Sesion.aviso());
    }

    // ---- Recogida Tienda ----

    private RecogidaTiendaArticulosActivity primeraMarca() {
        RecogidaTiendaMarcaActivity marcas = sesion.trabajo("Recogida Tienda", RecogidaTiendaMarcaActivity.class);
        // Todos los pedidos, ubicados o no
        pulsar(R.id.btnExtra);
        RecyclerView rv = marcas.findViewById(R.id.rv_marcas);
        Sesion.esperar(() -> rv.getAdapter() != null);
        // Two brands are listed. The RecyclerView is measured and laid out by hand in a 480x800
        // box so that it has a child view to click.
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).performClick();
        // The articles screen is built and set up from the intent the brand screen started. The
        // first brand's first article is A1001.
        RecogidaTiendaArticulosActivity art = Robolectric.buildActivity(RecogidaTiendaArticulosActivity.class,
                Sesion.siguienteIntent(marcas)).setup().get();
        Sesion.esperar(() -> Sesion.texto(art, R.id.tv_id_art_recogida_tienda).equals("A1001"));
        return art;
    }

    @Test
    public void recogidaTiendaRecogeLosArticulosDeUnaMarcaYPasaALaSiguiente() {
        RecogidaTiendaArticulosActivity art = primeraMarca();
        // Four units are ordered. Scanning A1001 asks for the quantity, and 4 is typed and served.
        assertEquals("4", Sesion.texto(art, R.id.tv_cantidad_pedida_recogida_tienda));
        Sesion.leer(art, "A1001");
        assertEquals(art.getString(R.string.confirme_cantidad), Sesion.texto(art, R.id.tv_mensaje_recodiga_tienda));
        ((EditText) art.findViewById(R.id.et_cantidad_recogida_tienda)).setText("4");
        art.findViewById(R.id.btn_servir_articulo).performClick();

        // Sin más artículos de la marca, pasa a la siguiente: Protección Laboral
        Sesion.esperar(() -> Sesion.texto(art, R.id.tv_id_art_recogida_tienda).equals("A1004"));
        // All 4 units are recorded as served on order 7003.
        assertEquals(4, servida(7003, "A1001"), 0.001);
    }

    @Test
    public void recogidaTiendaCajaLeidaSumaSoloSusUnidades() {
        RecogidaTiendaArticulosActivity art = primeraMarca();
        // Se lee la caja de 12 tornillos por su código asociado
        art.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "18412345000017"));
        Sesion.idle();
        assertEquals(art.getString(R.string.confirme_cantidad), Sesion.texto(art, R.id.tv_mensaje_recodiga_tienda));
        assertEquals("12", Sesion.texto(art, R.id.et_cantidad_recogida_tienda));
    }

    @Test
    public void recogidaTiendaArticuloIncorrecto() {
        RecogidaTiendaArticulosActivity art = primeraMarca();
        // A1004 belongs to the next brand, so it is rejected with a warning and the screen keeps
        // asking for the article.
        Sesion.leer(art, "A1004");
        assertEquals(art.getString(R.string.articulo_incorrecto), Sesion.aviso());
        assertEquals(art.getString(R.string.confirme_articulo), Sesion.texto(art, R.id.tv_mensaje_recodiga_tienda));
    }
}
