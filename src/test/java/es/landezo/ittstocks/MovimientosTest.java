/*
 * Tests drive the warehouse screens the way an operator would: they open a job from the session
 * inherited from ConSesion, read codes with Sesion.leer, fill fields, click buttons and answer
 * dialogs found by tag. They then check the session's almacen data with cantidad, buscarPalet and
 * buscarHueco. The private helpers at the end bring a screen to a shared point (palet and article,
 * article and location, origin and quantity, first inventory line), and each test continues from
 * there. Scanned codes carry prefixes that the stored records lack: U for locations, C for carts
 * and 00 for palets.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import es.landezo.ittstocks.activities.InventarioActivity;
import es.landezo.ittstocks.activities.InventarioLineasActivity;
import es.landezo.ittstocks.activities.RecuentoMasivoActivity;
import es.landezo.ittstocks.activities.ReposicionHuecoPickingActivity;
import es.landezo.ittstocks.activities.UbicacionMercanciaActivity;
import es.landezo.ittstocks.activities.UbicacionMercanciaMPapelActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittws.stub.Almacen;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

/**
 * Ubicación de mercancía (palets y carros del muelle, y la especial por artículo), movimiento y
 * recuento masivos, inventario y reposición del picking desde su reserva, por sus pantallas
 * contra el sustituto del servicio de almacén.
 */
@RunWith(RobolectricTestRunner.class)
public class MovimientosTest extends ConSesion {

    /**
     * Warehouse data of the current session, taken again before each test, where the tests look up
     * stock, palets, locations and inventory lines.
     */
    private Almacen almacen;

    @Before
    public void olvidarTiposRecuento() {
        // Comun keeps these values in static fields, so they are cleared before each test and no
        // value loaded by an earlier test carries over.
        Comun.tiposRecuento = null;
        Comun.permisoConsumo = null;
        almacen = sesion.almacen();
    }

    @Test
    public void paletDelMuelleALaUbicacionPropuesta() {
        UbicacionMercanciaActivity pantalla = paletEnUbicacion("00384123450000000035", "A1005");
        // The units field is filled with the whole stock of A1005 on the palet, 360, which is then
        // moved as is.
        assertEquals("360", ((EditText) pantalla.findViewById(R.id.txtUbicacionMercanciaUnidades)).getText().toString());
        pantalla.findViewById(R.id.btnUbicacionMercanciaSiguiente).performClick();

        // Todo el palet queda en la ubicación propuesta (vacía hasta ahora) y el palet se cierra
        ObjectNode palet = almacen.buscarPalet("384123450000000035");
        Sesion.esperar(() -> palet.path("cerrado").asBoolean());
        ObjectNode destino = almacen.buscarHueco("010200102011");
        assertEquals(360, almacen.cantidad(destino, "A1005", null), 0.001);
        // The emptied palet ends with zero stock entries and is closed. The destination holds the
        // 360 and its estado is 0.
        assertEquals(0, palet.path("stock").size());
        assertEquals(0, destino.path("estado").asInt());
    }

    @Test
    public void unaUbicacionConMercanciaSigueDisponible() {
        UbicacionMercanciaActivity pantalla = paletEnUbicacion("00384123450000000035", "A1005");
        pantalla.findViewById(R.id.btnUbicacionMercanciaSiguiente).performClick();
        TextView confirme = pantalla.findViewById(R.id.lbllUbicacionMercanciaConfirmar);
        // Both must hold before the next read: the first movement is finished and the screen is
        // back asking for an origin, so CCAR01 starts a new movement.
        Sesion.esperar(() -> almacen.buscarPalet("384123450000000035").path("cerrado").asBoolean()
                && confirme.getText().toString().equals(pantalla.getString(R.string.confirme_origen)));

        // Las etiquetas del carro a la ubicación donde han quedado las cintas: no es la propuesta,
        // y la pantalla pregunta si usarla en vez de darla por bloqueada
        Sesion.leer(pantalla, "CCAR01");
        Sesion.esperar(() -> confirme.getText().toString().equals(pantalla.getString(R.string.confirme_articulo).toUpperCase()));
        Sesion.leer(pantalla, "A1006");
        Sesion.leer(pantalla, "U010200102011");
        // Location 010200102011 now holds the palet's A1005, so reading it for A1006 brings up the
        // tagHuecoIncorrecto question.
        Sesion.esperar(() -> Sesion.dialogo(pantalla, "tagHuecoIncorrecto") != null);
    }

    @Test
    public void masCantidadQueLaDelPaletSeRechaza() {
        UbicacionMercanciaActivity pantalla = paletEnUbicacion("00384123450000000035", "A1005");
        ((EditText) pantalla.findViewById(R.id.txtUbicacionMercanciaUnidades)).setText("400");
        pantalla.findViewById(R.id.btnUbicacionMercanciaSiguiente).performClick();

        // 400 exceeds the palet's 360, so the click ends in an error that quotes the available
        // stock, and nothing moves.
        assertTrue(Sesion.error(pantalla).startsWith("Cantidad superior al stock (360"));
        assertEquals(360, almacen.cantidad(almacen.buscarPalet("384123450000000035"), "A1005", null), 0.001);
        assertEquals(0, almacen.cantidad(almacen.buscarHueco("010200102011"), "A1005", null), 0.001);
    }

    @Test
    public void paletDelMuelleAOtraUbicacionLibreAceptada() {
        UbicacionMercanciaActivity pantalla = paletYArticulo("00384123450000000035", "A1005");
        // Otra ubicación libre que la propuesta (010200102011): se acepta
        Sesion.leer(pantalla, "U010200202011");
        // The positive button accepts the location read in place of the proposed one, and the
        // units field still shows the full 360.
        Sesion.pulsar(pantalla, "tagHuecoIncorrecto", DialogInterface.BUTTON_POSITIVE);
        EditText unidades = pantalla.findViewById(R.id.txtUbicacionMercanciaUnidades);
        assertEquals("360", unidades.getText().toString());
        pantalla.findViewById(R.id.btnUbicacionMercanciaSiguiente).performClick();

        ObjectNode destino = almacen.buscarHueco("010200202011");
        Sesion.esperar(() -> almacen.cantidad(destino, "A1005", null) == 360);
        // The proposed location receives nothing, because the whole palet went to 010200202011.
        assertEquals(0, almacen.cantidad(almacen.buscarHueco("010200102011"), "A1005", null), 0.001);
    }

    @Test
    public void carroDelMuelleALaUbicacionPropuesta() {
        UbicacionMercanciaActivity pantalla = sesion.trabajo("Ubicación Mercancía", UbicacionMercanciaActivity.class);
        Sesion.leer(pantalla, "CCAR01");
        // The negative button declines guided placement, so the location is read by hand after the
        // article.
        Sesion.pulsar(pantalla, "tagUbicacionGuiada", DialogInterface.BUTTON_NEGATIVE);
        Sesion.leer(pantalla, "A1006");
        Sesion.leer(pantalla, "U010200102011");
        EditText unidades = pantalla.findViewById(R.id.txtUbicacionMercanciaUnidades);
        // The field is typed into only after the screen has filled it, so the screen's own value
        // does not replace the 25.
        Sesion.esperar(() -> unidades.getText().length() > 0);
        ((EditText) pantalla.findViewById(R.id.txtUbicacionMercanciaUnidades)).setText("25");
        pantalla.findViewById(R.id.btnUbicacionMercanciaSiguiente).performClick();

        ObjectNode carro = sesion.registro("carros", "codigo", "CAR01");
        // 15 remain on the cart after 25 are moved, so the cart began with 40 of A1006.
        Sesion.esperar(() -> almacen.cantidad(carro, "A1006", null) == 15);
        assertEquals(25, almacen.cantidad(almacen.buscarHueco("010200102011"), "A1006", null), 0.001);
    }

    @Test
    public void ubicacionEspecialDeUnArticuloDesdeSuPalet() {
        UbicacionMercanciaMPapelActivity pantalla = especialHastaLaUbicacion("U010200102011");
        EditText unidades = pantalla.findViewById(R.id.txtUbicacionMercanciaUnidades);
        // 120 is all the A1006 on palet 042, and that quantity is moved unchanged.
        Sesion.esperar(() -> "120".equals(unidades.getText().toString()));
        pantalla.findViewById(R.id.btnUbicacionMercanciaSiguiente).performClick();

        ObjectNode destino = almacen.buscarHueco("010200102011");
        Sesion.esperar(() -> almacen.cantidad(destino, "A1006", null) == 120);
        // Las etiquetas se mueven; los guantes siguen en el palet
        ObjectNode palet = almacen.buscarPalet("384123450000000042");
        assertEquals(0, almacen.cantidad(palet, "A1006", null), 0.001);
        // Only the chosen article leaves the palet: A1006 drops from 120 to 0, while A1004 lot
        // G2405 stays at 200.
        assertEquals(200, almacen.cantidad(palet, "A1004", "G2405"), 0.001);
    }

    @Test
    public void ubicacionEspecialEnUnaUbicacionQueNoExiste() {
        UbicacionMercanciaMPapelActivity pantalla = especialHastaLaUbicacion("U010900909011");
        // The error quotes the location as stored, without the U of the read, and the palet keeps
        // its 120.
        assertEquals("No existe la ubicación 010900909011", Sesion.error(pantalla));
        assertEquals(120, almacen.cantidad(almacen.buscarPalet("384123450000000042"), "A1006", null), 0.001);
    }

    @Test
    public void ubicacionEspecialOfreceUnaVezCadaPaletDelArticuloEnLaPlaya() {
        UbicacionMercanciaMPapelActivity pantalla = sesion.trabajo("Ub. Mercancía Especial", UbicacionMercanciaMPapelActivity.class);
        Sesion.leer(pantalla, "8412345000065");
        Sesion.esperar(() -> Sesion.dialogo(pantalla, "tagContenedores") != null);

        // Las etiquetas térmicas están en tres palets, pero en la playa solo en el 042
        ListView palets = Sesion.dialogo(pantalla, "tagContenedores").findViewById(R.id.lvFragmentListaSeleccionar);
        assertEquals(1, palets.getAdapter().getCount());
        // The single entry is the palet number as stored, without the 00 the scanned label
        // carries.
        assertEquals("384123450000000042", palets.getAdapter().getItem(0));
    }

    @Test
    public void ubicacionEspecialNoBuscaElArticuloPorSuDescripcion() {
        UbicacionMercanciaMPapelActivity pantalla = sesion.trabajo("Ub. Mercancía Especial", UbicacionMercanciaMPapelActivity.class);
        // Una palabra de la descripción de las etiquetas térmicas no es su código de barras
        Sesion.leer(pantalla, "térmicas");
        // The read text is echoed in the error unchanged, accent included.
        assertEquals("No existe el artículo térmicas", Sesion.error(pantalla));
    }

    @Test
    public void movimientoMasivoEntreUbicaciones() {
        RecuentoMasivoActivity pantalla = movimientoHastaLaCantidad();
        ((EditText) pantalla.findViewById(R.id.txtRecuentoMasivoUnidades)).setText("30");
        // Add queues 30 of the 80 at the origin, and the destination palet is read afterwards.
        pantalla.findViewById(R.id.btnRecuentoMasivoAdd).performClick();
        // El destino, el palet de tuercas de la reserva
        Sesion.leer(pantalla, "00384123450000000028");
        TextView destino = pantalla.findViewById(R.id.lblRecuentoMasivoDestino);
        Sesion.esperar(() -> "384123450000000028".equals(destino.getText().toString()));
        pantalla.findViewById(R.id.btnRecuentoMasivoMover).performClick();

        Sesion.esperar(() -> almacen.cantidad(almacen.buscarPalet("384123450000000028"), "A1006", null) == 30);
        // 30 reach palet 028 and the origin keeps 80 - 30 = 50.
        assertEquals(50, almacen.cantidad(almacen.buscarHueco("010100102011"), "A1006", null), 0.001);
    }

    @Test
    public void movimientoMasivoDeMasDeLoQueHayEnElOrigen() {
        RecuentoMasivoActivity pantalla = movimientoHastaLaCantidad();
        ((EditText) pantalla.findViewById(R.id.txtRecuentoMasivoUnidades)).setText("100");
        pantalla.findViewById(R.id.btnRecuentoMasivoAdd).performClick();

        // Add already refuses 100 against the 80 at the origin, with a toast, so nothing is queued
        // and the origin keeps 80.
        assertEquals(pantalla.getString(R.string.cantidad_superior_origen), ShadowToast.getTextOfLatestToast());
        assertEquals(80, almacen.cantidad(almacen.buscarHueco("010100102011"), "A1006", null), 0.001);
    }

    @Test
    public void recuentoMasivoDeUnaUbicacion() {
        RecuentoMasivoActivity pantalla = sesion.trabajo("Recuento Masivo", RecuentoMasivoActivity.class);
        Sesion.leer(pantalla, "U010100201011");
        // The location has one stock entry, and it must be loaded before the article read is
        // matched against it.
        Sesion.esperar(() -> pantalla.getListaConsulta().size() == 1);
        Sesion.leer(pantalla, "A1002");
        TextView codigo = pantalla.findViewById(R.id.lblRecuentoMasivoCodigo);
        Sesion.esperar(() -> "A1002".equals(codigo.getText().toString()));
        ((EditText) pantalla.findViewById(R.id.txtRecuentoMasivoUnidades)).setText("140");
        pantalla.findViewById(R.id.btnRecuentoMasivoAdd).performClick();
        // Add puts the 140 in the counted list, and Recontar then asks for the recount type.
        pantalla.findViewById(R.id.btnRecuentoMasivoRecontar).performClick();

        // Se elige el tipo de recuento y el contado pasa a ser el stock de la ubicación
        Sesion.esperar(() -> Sesion.dialogo(pantalla, "tagTiposRecuento") != null);
        Tabla ciclico = new Tabla();
        ciclico.setCodigo("1");
        ciclico.setNombre("Recuento cíclico");
        // A Tabla like the one the dialog lists (code 1) is passed straight to the activity's
        // callback, in place of a tap in the dialog.
        pantalla.onSelectTipoRecuento(ciclico, 0);
        // The counted 140 becomes the location's stock of A1002.
        Sesion.esperar(() -> almacen.cantidad(almacen.buscarHueco("010100201011"), "A1002", null) == 140);
    }

    @Test
    public void lineaDeInventarioContadaYLaSiguienteEnPantalla() {
        InventarioLineasActivity lineas = primeraLineaDeInventario();
        Sesion.leer(lineas, "U010100101011");
        ObjectNode linea = lineaInventario(11);
        TextView confirme = lineas.findViewById(R.id.lbllInventarioConfirme);
        Sesion.esperar(() -> lineas.getString(R.string.confirme_articulo).equals(confirme.getText().toString()));
        assertEquals(1, linea.path("asignado").asInt());
        Sesion.leer(lineas, "A1001");
        EditText cantidad = lineas.findViewById(R.id.txtInventarioIntroducir);
        cantidad.setText("38");
        lineas.findViewById(R.id.btnInventarioAddCantidad).performClick();
        lineas.findViewById(R.id.btnInventarioConfirmar).performClick();
        Sesion.esperar(() -> Sesion.dialogo(lineas, "tagMensajeSimpleSi") != null);
        // The confirmation dialog is answered by calling onSi on the activity, as its Yes button
        // would.
        lineas.onSi();

        // La línea queda hecha, con su stock contado, y la pantalla pasa a la siguiente ubicación,
        // que se empieza a contar al leerla
        Sesion.esperar(() -> linea.path("contada").asBoolean());
        assertEquals(38, almacen.cantidad(almacen.buscarHueco("010100101011"), "A1001", "L2401"), 0.001);
        // Once counted, the line is released again (asignado 0), and the counted 38 is stored
        // under lot L2401.
        assertEquals(0, linea.path("asignado").asInt());
        Sesion.esperar(() -> lineas.getString(R.string.confirme_ubicacion).equals(confirme.getText().toString()));
        Sesion.leer(lineas, "U010100201011");
        Sesion.esperar(() -> lineaInventario(12).path("asignado").asInt() == 1);
    }

    @Test
    public void inventarioEnOtraUbicacionQueLaDeLaLinea() {
        InventarioLineasActivity lineas = primeraLineaDeInventario();
        Sesion.leer(lineas, "U010100201011");

        assertEquals(lineas.getString(R.string.hueco_incorrecto), Sesion.error(lineas));
        assertEquals(0, lineaInventario(11).path("asignado").asInt());
    }

    @Test
    public void reposicionDelPickingDesdeSuReserva() {
        ReposicionHuecoPickingActivity pantalla = reposicionHastaLaCantidad();
        ((EditText) pantalla.findViewById(R.id.txtReposicionPickingCantidad)).setText("100");
        reponer(pantalla);

        // Del palet de la reserva salen 100 del lote L2402 al stock suelto del picking
        Sesion.esperar(() -> almacen.cantidad(almacen.buscarHueco("010100101011"), "A1001", "L2402") == 100);
        // The reserve palet goes from 600 to 500 of lot L2402, and the picking location's L2401
        // stock stays at 40.
        assertEquals(500, almacen.cantidad(almacen.buscarPalet("384123450000000011"), "A1001", "L2402"), 0.001);
        assertEquals(40, almacen.cantidad(almacen.buscarHueco("010100101011"), "A1001", "L2401"), 0.001);
    }

    @Test
    public void reposicionDeMasDeLoQueHayEnLaReserva() {
        ReposicionHuecoPickingActivity pantalla = reposicionHastaLaCantidad();
        ((EditText) pantalla.findViewById(R.id.txtReposicionPickingCantidad)).setText("700");
        reponer(pantalla);

        // 700 exceeds the 600 on the reserve palet, so the error quotes the stock and the palet
        // keeps its 600.
        assertTrue(Sesion.error(pantalla).startsWith("Cantidad superior al stock (600"));
        assertEquals(600, almacen.cantidad(almacen.buscarPalet("384123450000000011"), "A1001", "L2402"), 0.001);
    }

    // ---- Pasos comunes ----

    /** Ubicación Mercancía: el palet leído, sin guiar, el artículo y la ubicación propuesta */
    private UbicacionMercanciaActivity paletEnUbicacion(String palet, String articulo) {
        UbicacionMercanciaActivity pantalla = paletYArticulo(palet, articulo);
        // Proposed location for A1005 from palet 035. The wait lets the units field fill before
        // callers read or overwrite it.
        Sesion.leer(pantalla, "U010200102011");
        EditText unidades = pantalla.findViewById(R.id.txtUbicacionMercanciaUnidades);
        Sesion.esperar(() -> unidades.getText().length() > 0);
        return pantalla;
    }

    /** Ubicación Mercancía, sin la ubicación guiada: el palet del muelle y su artículo leídos */
    private UbicacionMercanciaActivity paletYArticulo(String palet, String articulo) {
        UbicacionMercanciaActivity pantalla = sesion.trabajo("Ubicación Mercancía", UbicacionMercanciaActivity.class);
        Sesion.leer(pantalla, palet);
        Sesion.pulsar(pantalla, "tagUbicacionGuiada", DialogInterface.BUTTON_NEGATIVE);
        Sesion.leer(pantalla, articulo);
        // Fails at once if the article read was not taken, instead of later in a less clear step.
        assertEquals(articulo, ((TextView) pantalla.findViewById(R.id.lblUbicacionMercanciaCodigo)).getText().toString());
        return pantalla;
    }

    /** Ub. Mercancía Especial: las etiquetas térmicas, su palet del muelle y la ubicación leída */
    private UbicacionMercanciaMPapelActivity especialHastaLaUbicacion(String ubicacion) {
        UbicacionMercanciaMPapelActivity pantalla = sesion.trabajo("Ub. Mercancía Especial", UbicacionMercanciaMPapelActivity.class);
        Sesion.leer(pantalla, "8412345000065");
        Sesion.esperar(() -> Sesion.dialogo(pantalla, "tagContenedores") != null);
        // The palet is chosen by calling the activity's callback directly, as a pick from the
        // tagContenedores list would.
        pantalla.onSeleccionarContenedor("384123450000000042");
        TextView articulo = pantalla.findViewById(R.id.lblUbicacionMercanciaCodigo);
        // The location is read only after the chosen palet's article is shown, so it is matched
        // against A1006.
        Sesion.esperar(() -> "A1006".equals(articulo.getText().toString()));
        Sesion.leer(pantalla, ubicacion);
        return pantalla;
    }

    /** Mover Mercancía: origen 010100102011 y las etiquetas térmicas (80 en el origen) */
    private RecuentoMasivoActivity movimientoHastaLaCantidad() {
        RecuentoMasivoActivity pantalla = sesion.trabajo("Mover Mercancía", RecuentoMasivoActivity.class);
        Sesion.leer(pantalla, "U010100102011");
        // The origin has two stock entries, and they must load before the article read is matched.
        Sesion.esperar(() -> pantalla.getListaConsulta().size() == 2);
        Sesion.leer(pantalla, "A1006");
        EditText unidades = pantalla.findViewById(R.id.txtRecuentoMasivoUnidades);
        // The prefilled 80 is the whole A1006 stock at the origin, and callers overwrite it with
        // their own quantity.
        Sesion.esperar(() -> "80".equals(unidades.getText().toString()));
        return pantalla;
    }

    /** Inventario: el primero de la lista, abierto en su primera línea (010100101011) */
    private InventarioLineasActivity primeraLineaDeInventario() {
        InventarioActivity inventarios = sesion.trabajo("Inventario", InventarioActivity.class);
        ListView lista = inventarios.findViewById(R.id.lvInventarioLista);
        // The list shows two inventories, and the first one is opened.
        Sesion.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        lista.performItemClick(null, 0, 0);
        // Gets the InventarioLineasActivity that the item click started, since the rest of the
        // steps run on that screen.
        InventarioLineasActivity lineas = Sesion.siguiente(inventarios, InventarioLineasActivity.class);
        ListView articulos = lineas.findViewById(R.id.lvInventarioLineas);
        Sesion.esperar(() -> articulos.getAdapter() != null && articulos.getAdapter().getCount() == 1);
        return lineas;
    }

    /** Reponer Pick.Reserv.: el picking de los tornillos (010100101011) y su reserva en palet (010200101011) */
    private ReposicionHuecoPickingActivity reposicionHastaLaCantidad() {
        ReposicionHuecoPickingActivity pantalla = sesion.trabajo("Reponer Pick.Reserv.", ReposicionHuecoPickingActivity.class);
        Sesion.leer(pantalla, "U010100101011");
        TextView articulo = pantalla.findViewById(R.id.lblReposicionPickingCodigo);
        // The picking location resolves to its article A1001 before the reserve location is read.
        Sesion.esperar(() -> "A1001".equals(articulo.getText().toString()));
        Sesion.leer(pantalla, "U010200101011");
        EditText cantidad = pantalla.findViewById(R.id.txtReposicionPickingCantidad);
        // The quantity is filled with the 600 the reserve palet holds of L2402, and callers
        // replace it.
        Sesion.esperar(() -> "600".equals(cantidad.getText().toString()));
        return pantalla;
    }

    private static void reponer(ReposicionHuecoPickingActivity pantalla) {
        pantalla.findViewById(R.id.btnReposicionPickingReponer).performClick();
        Sesion.esperar(() -> Sesion.dialogo(pantalla, "tagReponer") != null);
        // The Reponer click asks for confirmation in tagReponer, and onSi is called on the
        // activity to confirm.
        pantalla.onSi();
    }

    private ObjectNode lineaInventario(long id) {
        // Walks every line of every inventory in the session data and returns the node whose
        // idInventarioLinea matches. If no line matches, it returns null.
        for (JsonNode i : almacen.getDatos().path("inventarios"))
            for (JsonNode l : i.path("lineas"))
                if (l.path("idInventarioLinea").asLong() == id)
                    return (ObjectNode) l;
        return null;
    }
}
