/*
 * Robolectric tests for the shipment-lines, blocked-location incident, inventory, filter,
 * invoicing and selection-list screens. Each test builds a screen and lets Sesion.esperar settle
 * it. It then hands prepared server replies to the screen's own inner tasks, using tarea to build
 * each task by reflection and Sesion.alVolver to deliver the reply. Results are read from started
 * intents, result intents, dialogs or list adapters after acting on the views. Before each test
 * Comun.datos gets a user of warehouse 1; after it, Comun.datos, terceros and centros are set to
 * null.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static es.landezo.ittstocks.Sesion.alVolver;
import static es.landezo.ittstocks.Sesion.esperar;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import es.landezo.ittstocks.activities.ConsultaActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaThirdActivity;
import es.landezo.ittstocks.activities.FacturarExpedicionActivity;
import es.landezo.ittstocks.activities.FiltroActivity;
import es.landezo.ittstocks.activities.IncidenciasHuecoSecondActivity;
import es.landezo.ittstocks.activities.InventarioCallesActivity;
import es.landezo.ittstocks.activities.InventarioLineasActivity;
import es.landezo.ittstocks.activities.LineasExpedicionActivity;
import es.landezo.ittstocks.activities.ListaSeleccionarActivity;
import es.landezo.ittstocks.activities.MensajeActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.InventarioLinea;
import es.landezo.ittstocks.entities.Motivo;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloStockLotes;
import es.landezo.ittwsEntidades.wsAlmacen.Cliente;
import es.landezo.ittwsEntidades.wsAlmacen.ClienteCentro;
import es.landezo.ittwsEntidades.wsAlmacen.ColaTrabajo;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUsuario;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLineasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoArticulo;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Inventario;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHueco;
import es.landezo.ittwsEntidades.wsAlmacen.InventarioHuecoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ListaColaTrabajoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaHuecoArticuloResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;
import es.landezo.ittwsEntidades.wsAlmacen.UsuarioResponse;

/**
 * Reglas de las pantallas de expedición, inventario, incidencias y listas: lo que hacen con la
 * lectura, con la lista filtrada y con la respuesta del servidor. Las operaciones que el sustituto
 * del almacén no sirve se entregan a la pantalla como le llegarían del servidor.
 */
@RunWith(RobolectricTestRunner.class)
public class PantallasReglasBTest {

    @Before
    public void usuario() {
        // Every test starts with a user of warehouse 1 in Comun.datos.
        DatosUsuario usuario = new DatosUsuario();
        usuario.setIdAlmacen(1);
        Comun.datos = new UsuarioResponse();
        Comun.datos.setUsuario(usuario);
    }

    @After
    public void limpiar() {
        // These are cleared rather than restored, so a later test finds them null and must set any
        // it needs.
        Comun.datos = null;
        Comun.terceros = null;
        Comun.centros = null;
    }

    @Test
    public void fichaDelArticuloTrasFiltrarEsLaDeLaLineaPulsada() throws Exception {
        // The title extra is passed in the intent the screen is started with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineasExpedicionActivity.class).putExtra("titulo", "Líneas");
        LineasExpedicionActivity pantalla = Robolectric.buildActivity(LineasExpedicionActivity.class, intent).setup().get();
        esperar();
        ExpedicionLineasResponse cargadas = new ExpedicionLineasResponse();
        cargadas.setRespuesta(respuesta(1, ""));
        cargadas.getExpedicionLinea().add(lineaExpedicion("A1", "Tornillo", 3));
        cargadas.getExpedicionLinea().add(lineaExpedicion("B2", "Arandela", 3));
        // Two lines, A1 and B2, each with 3 ordered and 3 served, are delivered to the screen's
        // line-loading task.
        alVolver(tarea(pantalla, "GetLineasTask"), cargadas);

        // Typing Arandela filters the list so that position 0 shows B2 instead of A1. The article
        // sheet opened from the first context-menu item must carry B2, not the code at that
        // position before filtering.
        pantalla.txtConsulta.setText("Arandela");
        ListView lv = pantalla.findViewById(R.id.lvExpedicionLineas);
        // Idling lets the filter apply before the first visible child is read.
        shadowOf(Looper.getMainLooper()).idle();
        lv.showContextMenuForChild(lv.getChildAt(0));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        // abierta skips any other started screens until it finds the article sheet.
        Intent ficha = abierta(pantalla, ConsultaActivity.class.getName());
        assertEquals("B2", ficha.getStringExtra("codigo"));
    }

    @Test
    public void motivoElegidoDejaVerSoloSusHuecos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncidenciasHuecoSecondActivity.class).putExtra("huecoInicio", "01020");
        IncidenciasHuecoSecondActivity pantalla = Robolectric.buildActivity(IncidenciasHuecoSecondActivity.class, intent).setup().get();
        esperar();
        // El servidor los da sin ordenar; la pantalla los ordena por etiqueta de orden
        ListaHuecoArticuloResponse cargados = new ListaHuecoArticuloResponse();
        // The ordering labels C, A and B are delivered in that order; motive FALTA is only on the
        // one labelled A.
        cargados.setRespuesta(respuesta(1, ""));
        cargados.getLista().add(huecoBloqueado("0102003060005", "C", "ROTURA"));
        cargados.getLista().add(huecoBloqueado("0102003040005", "A", "FALTA"));
        cargados.getLista().add(huecoBloqueado("0102003050005", "B", "ROTURA"));
        alVolver(tarea(pantalla, "CargarHuecosBloqueadosTask"), cargados);

        Motivo falta = new Motivo();
        falta.setNombre("FALTA");
        // Choosing only FALTA must leave one row, the location with ordering label A.
        pantalla.onFiltrarMotivos(Collections.singletonList(falta));

        ListView lv = pantalla.findViewById(R.id.lvIncidenciasHueco2);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("0102003040005", ((HuecoArticulo) lv.getAdapter().getItem(0)).getUbicacion());
    }

    @Test
    public void filtroDeLaSeccionActualDevuelveSuRango() {
        // The inventory id extra is a long, 3L.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventarioCallesActivity.class).putExtra("idInventario", 3L);
        InventarioCallesActivity pantalla = Robolectric.buildActivity(InventarioCallesActivity.class, intent).setup().get();
        esperar();
        Hueco hueco = new Hueco();
        hueco.setCodigo("0102003040005");
        hueco.setEtiquetaOrden("0102003040005");
        HuecoResponse leido = new HuecoResponse();
        leido.setRespuesta(respuesta(1, ""));
        leido.setHueco(hueco);
        // The location read is passed straight to onAsyncTaskReturn under the getHueco key.
        pantalla.onAsyncTaskReturn("getHueco", leido);

        pantalla.findViewById(R.id.btnInventarioCallesFiltrosSeccion).performClick();

        // For location 0102003040005 the expected range starts at its first nine characters,
        // 010200304, and ends at its first seven plus Z, 0102003Z.
        Intent rango = shadowOf(pantalla).getResultIntent();
        assertEquals("010200304", rango.getStringExtra("inicioRango"));
        assertEquals("0102003Z", rango.getStringExtra("finRango"));
    }

    @Test
    public void ubicacionLeidaEsElPuntoDePartidaDelFiltro() {
        FiltroActivity pantalla = Robolectric.buildActivity(FiltroActivity.class).setup().get();
        esperar();

        // The scan starts with U followed by the location, and the location passed on to the next
        // screen carries no U.
        pantalla.txtConsulta.setText("U0102003040005");
        pantalla.btnConsulta.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pantalla.findViewById(R.id.btnFiltroUbicacion).performClick();

        Intent siguiente = abierta(pantalla, ExpedicionMercanciaThirdActivity.class.getName());
        assertEquals("0102003040005", siguiente.getStringExtra("ubicacionInicial"));
    }

    @Test
    public void pedidoSinFaltasNiExcesosSeFacturaAunqueDebaServirseCompleto() throws Exception {
        FacturarExpedicionActivity pantalla = Robolectric.buildActivity(FacturarExpedicionActivity.class).setup().get();
        esperar();
        // The queue item has ids 5 and 6 and an empty invoiced-document field, and it is delivered
        // as the single result of the job search.
        ColaTrabajo trabajo = new ColaTrabajo();
        trabajo.setId1(5);
        trabajo.setId2(6);
        trabajo.setEstadoExpedicion(1);
        trabajo.setServirCompleto(2);
        trabajo.setDocumentoFacturado("");
        ListaColaTrabajoResponse encontrado = new ListaColaTrabajoResponse();
        encontrado.setRespuesta(respuesta(1, ""));
        encontrado.getLista().add(trabajo);
        alVolver(tarea(pantalla, "BuscarTrabajoTask"), encontrado);
        // Se ha servido justo lo pedido
        ExpedicionLineasResponse lineas = new ExpedicionLineasResponse();
        lineas.setRespuesta(respuesta(1, ""));
        // The only line has 3 ordered and 3 served, so there is neither a shortage nor an excess.
        lineas.getExpedicionLinea().add(lineaExpedicion("A1", "Tornillo", 3));
        alVolver(tarea(pantalla, "GetTiposLineaTask"), lineas);
        esperar();
        // Screens started while loading are cleared, so only those started by the invoice button
        // are checked below.
        shadowOf(pantalla).clearNextStartedActivities();

        pantalla.findViewById(R.id.btnFacturarExpedicionFacturar).performClick();
        esperar();

        // Sin servidor, la factura vuelve sin respuesta: se intentó facturar
        boolean facturado = false;
        // Each message screen started is checked because the invoice error need not be the first
        // message; since abierta consumes intents as it goes, the loop ends when none remain.
        Intent aviso;
        while ((aviso = abierta(pantalla, MensajeActivity.class.getName())) != null)
            facturado |= pantalla.getString(R.string.error_facturar_pedido).equals(aviso.getStringExtra("mensaje"));
        assertTrue(facturado);
    }

    @Test
    public void centrosQueSeOfrecenSonLosDelTerceroElegido() {
        // Two third parties with codes 1 and 2; the only centre is described as the first one's.
        Comun.terceros = new ArrayList<>(Arrays.asList(cliente("1", "Farmacia Sol"), cliente("2", "Droguería Luna")));
        ClienteCentro delPrimero = new ClienteCentro();
        delPrimero.setIdTerceroCentro(11);
        delPrimero.setNombre("Sol - Centro");
        Comun.centros = new ArrayList<>(Collections.singletonList(delPrimero));

        ListaSeleccionarActivity terceros = Robolectric.buildActivity(ListaSeleccionarActivity.class, lista(2, 0)).setup().get();
        ListView lvTerceros = terceros.findViewById(R.id.lvListaSeleccione);
        shadowOf(lvTerceros).performItemClick(1);
        // Clicking position 1 must return the second party's code, 2, as the result id.
        assertEquals("2", shadowOf(terceros).getResultIntent().getStringExtra("id"));

        // The centre list is opened for third party 2, and since the only centre is the first
        // party's it must have no adapter or an empty one.
        ListaSeleccionarActivity centros = Robolectric.buildActivity(ListaSeleccionarActivity.class, lista(3, 2)).setup().get();
        esperar();
        ListView lvCentros = centros.findViewById(R.id.lvListaSeleccione);
        assertTrue(lvCentros.getAdapter() == null || lvCentros.getAdapter().getCount() == 0);
    }

    @Test
    public void cantidadConLoteSeCuentaEnElArticuloCargado() throws Exception {
        Inventario inventario = new Inventario();
        inventario.setIdInventario(9);
        inventario.setIdTipoInventario(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventarioLineasActivity.class).putExtra("inventario", inventario);
        InventarioLineasActivity pantalla = Robolectric.buildActivity(InventarioLineasActivity.class, intent).setup().get();
        esperar();
        // Una ubicación con dos artículos que comparten el código de lote
        InventarioHueco linea = new InventarioHueco();
        // Articles A1 and B2 at one location both have lot L1, so the lot code alone cannot tell
        // them apart.
        linea.setIdInventarioLinea(4);
        linea.setEtiqueta("0102003040005");
        Hueco hueco = new Hueco();
        hueco.setCodigo("0102003040005");
        hueco.getArticulos().add(articuloConLote("A1", "L1"));
        hueco.getArticulos().add(articuloConLote("B2", "L1"));
        InventarioHuecoRespuesta cargada = new InventarioHuecoRespuesta();
        cargada.setRespuesta(respuesta(1, ""));
        cargada.setUbicacion(linea);
        cargada.setHueco(hueco);
        alVolver(tarea(pantalla, "CargarInventarioLineaTask"), cargada);
        HuecoResponse confirmada = new HuecoResponse();
        confirmada.setRespuesta(respuesta(1, ""));
        confirmada.setHueco(hueco);
        // The location check and ticket tasks take one extra constructor argument, 1, and tarea
        // picks their constructors by that count.
        alVolver(tarea(pantalla, "ComprobarHuecoTask", 1), confirmada);
        esperar();
        alVolver(tarea(pantalla, "GetTicketTask", 1), "");
        esperar();

        pantalla.txtConsulta.setText("B2");
        pantalla.btnConsulta.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) pantalla.findViewById(R.id.txtInventarioIntroducir)).setText("5");
        // After scanning B2 and entering 5, the five units must go to B2 in row 1 and leave A1 in
        // row 0 at zero.
        pantalla.findViewById(R.id.btnInventarioAddCantidad).performClick();

        ListView lv = pantalla.findViewById(R.id.lvInventarioLineas);
        assertEquals(0.0, ((InventarioLinea) lv.getAdapter().getItem(0)).getStock(), 0.0);
        assertEquals(5.0, ((InventarioLinea) lv.getAdapter().getItem(1)).getStock(), 0.0);
    }

    /**
     * Builds an article with one lot of 2 units, with empty expiry and registration.
     */
    private static ArticuloStockLotes articuloConLote(String codigo, String lote) {
        ArticuloStockLotes a = new ArticuloStockLotes();
        Articulo articulo = new Articulo();
        articulo.setCodigo(codigo);
        articulo.setDescripcion("Artículo " + codigo);
        articulo.setNombreUnidad("Uds");
        a.setArticulo(articulo);
        Lote l = new Lote();
        l.setCodigo(lote);
        l.setCaducidad("");
        l.setMatricula("");
        l.setUnidad1(2);
        a.getLote().add(l);
        return a;
    }

    /**
     * Builds a selection-list intent with the given type and third party; the third-party centre
     * is always 0.
     */
    private static Intent lista(int tipo, long idTercero) {
        return new Intent(RuntimeEnvironment.getApplication(), ListaSeleccionarActivity.class)
                .putExtra("tipo", tipo).putExtra("idTercero", idTercero).putExtra("idTerceroCentro", 0L);
    }

    /**
     * Builds a third party from a code and a tax name only.
     */
    private static Cliente cliente(String codigo, String nombre) {
        Cliente c = new Cliente();
        c.setCodigo(codigo);
        c.setNombreFiscal(nombre);
        return c;
    }

    /**
     * Ordered units are always 3; the served amount goes in a single lot with an empty code, and
     * location and ordering label share one value.
     */
    private static ExpedicionLinea lineaExpedicion(String codigo, String descripcion, double servido) {
        ExpedicionLinea l = new ExpedicionLinea();
        Articulo articulo = new Articulo();
        articulo.setCodigo(codigo);
        articulo.setDescripcion(descripcion);
        articulo.setReferencia("R" + codigo);
        articulo.setNombreUnidad("Uds");
        l.setArticulo(articulo);
        Unidad pedidas = new Unidad();
        pedidas.setUnid1(3);
        l.setUnidades(pedidas);
        Lote lote = new Lote();
        lote.setCodigo("");
        lote.setUnidad1(servido);
        l.getDetalle().add(lote);
        l.setUbicacion("0102003040005");
        l.setEtiquetaOrden("0102003040005");
        return l;
    }

    /**
     * The blocking motive is stored in the article's ubicacion field, which is what the motive
     * filter compares; the article code is A followed by the ordering label.
     */
    private static HuecoArticulo huecoBloqueado(String ubicacion, String orden, String motivo) {
        HuecoArticulo h = new HuecoArticulo();
        h.setUbicacion(ubicacion);
        h.setEtiquetaOrden(orden);
        Articulo articulo = new Articulo();
        articulo.setCodigo("A" + orden);
        articulo.setDescripcion("Artículo " + orden);
        articulo.setUbicacion(motivo);
        h.setArticulo(articulo);
        return h;
    }

    /**
     * Builds a reply status from an id and a message; every test here uses id 1 with an empty
     * message.
     */
    private static Respuesta respuesta(int id, String mensaje) {
        Respuesta r = new Respuesta();
        r.setId(id);
        r.setMensaje(mensaje);
        return r;
    }

    /** Una tarea propia de la pantalla, creada como la crea ella. */
    private static Object tarea(Object pantalla, String nombre, Object... argumentos) throws Exception {
        // The screen instance goes first because inner-class constructors take the outer object.
        // The first declared constructor with one parameter more than the arguments is used, for
        // example two parameters for tarea(pantalla, "ComprobarHuecoTask", 1), where the boxed 1
        // is unboxed by newInstance. Constructors are not told apart by parameter type.
        Object[] todos = new Object[argumentos.length + 1];
        todos[0] = pantalla;
        System.arraycopy(argumentos, 0, todos, 1, argumentos.length);
        for (Constructor<?> c : Class.forName(pantalla.getClass().getName() + "$" + nombre).getDeclaredConstructors()) {
            if (c.getParameterCount() == todos.length) {
                c.setAccessible(true);
                return c.newInstance(todos);
            }
        }
        throw new NoSuchMethodException(nombre);
    }

    /** La siguiente pantalla de esa clase que se ha abierto, o null. */
    private static Intent abierta(Activity pantalla, String clase) {
        // Intents that do not match are consumed and lost, so a later call resumes after the last
        // match; intents with no component are skipped.
        Intent abierta;
        while ((abierta = shadowOf(pantalla).getNextStartedActivity()) != null) {
            if (abierta.getComponent() != null && abierta.getComponent().getClassName().equals(clase))
                return abierta;
        }
        return null;
    }
}
