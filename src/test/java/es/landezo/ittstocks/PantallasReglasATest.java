/*
 * Robolectric tests that drive the article-code change, logistic pallet load, consolidation and
 * shipment screens, and check what each one does with a scan or a warehouse reply. Before each
 * test the shared Comun URL, configuration and user data are saved and the URL is pointed at a
 * local port. After each test they are restored, together with the static order and container
 * selections the shipment screens read. Replies reach a screen in one of two ways: its inner task
 * is built by reflection and its pre- and post-execute steps are called directly, or private
 * screen methods are invoked with prepared entities. esperar pumps the main looper until a
 * condition holds.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import es.landezo.ittstocks.activities.CambiarCodigoArticuloActivity;
import es.landezo.ittstocks.activities.CambiarCodigoArticuloVerArticulosActivity;
import es.landezo.ittstocks.activities.CargaPaletLogisticoActivity;
import es.landezo.ittstocks.activities.ConsolidacionPaletsExpedicionActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaFourthActivity;
import es.landezo.ittstocks.activities.ExpedicionMercanciaThirdActivity;
import es.landezo.ittstocks.activities.ExpedicionWamasActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ContenedorPedido;
import es.landezo.ittstocks.entities.LineaExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloReducido;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUsuario;
import es.landezo.ittwsEntidades.wsAlmacen.Estacion;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.Palet;
import es.landezo.ittwsEntidades.wsAlmacen.PaletDatos;
import es.landezo.ittwsEntidades.wsAlmacen.PaletLinea;
import es.landezo.ittwsEntidades.wsAlmacen.PaletsRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;
import es.landezo.ittwsEntidades.wsAlmacen.UsuarioResponse;

/**
 * Reglas de las pantallas de cambio de artículo, carga de logísticos, consolidación y expedición:
 * lo que cada una hace con lo que lee y con la respuesta del almacén. Donde el sustituto del
 * almacén no sirve la operación, la respuesta se entrega a la regla que la recibe.
 */
@RunWith(RobolectricTestRunner.class)
public class PantallasReglasATest {

    /**
     * Comun values taken before each test so restaurar can put them back, because Comun is shared
     * by every screen and a changed value would otherwise carry into later tests.
     */
    private String urlws;
    private TablasResponse configuracion;
    private UsuarioResponse datos;

    @Before
    public void sinAlmacen() {
        // Ningún servidor escucha aquí: cada llamada vuelve sin respuesta al momento
        urlws = Comun.urlws;
        // configuracion and datos are saved even though only the URL is changed here, because
        // individual tests replace them.
        configuracion = Comun.configuracion;
        datos = Comun.datos;
        Comun.urlws = "http://127.0.0.1:9/ittws/webresources/";
    }

    @After
    public void restaurar() {
        Comun.urlws = urlws;
        Comun.configuracion = configuracion;
        Comun.datos = datos;
        // Tests set these two statics before building a screen, so clearing them keeps a later
        // screen from reading a previous test's orders or containers.
        LineaExpedicion.pedidosSeleccionados = null;
        ExpedicionMercanciaThirdActivity.contenedores = null;
    }

    @Test
    public void cambioDeCodigoDesdeUnPaletAbreSusArticulos() {
        // The user's centre is 3 to match the idCentro of the pallet built below.
        DatosUsuario usuario = new DatosUsuario();
        usuario.setIdCentro(3);
        Comun.datos = new UsuarioResponse();
        Comun.datos.setUsuario(usuario);
        CambiarCodigoArticuloActivity pantalla = Robolectric.buildActivity(CambiarCodigoArticuloActivity.class).setup().get();

        // The pallet has one line with a known article and lot, an empty order series and empty
        // PaletDatos, as a free pallet of the centre.
        Palet palet = new Palet();
        palet.setMatricula("384123450000000017");
        palet.setUbicacion("010203004001");
        palet.setIdCentro(3);
        palet.setSeriePedido("");
        palet.setDatos(new PaletDatos());
        ArticuloReducido articulo = new ArticuloReducido();
        articulo.setCodigo("A1");
        articulo.setDescripcion("Tornillo");
        articulo.setReferencia("R1");
        articulo.setCodigoBarras("8412345678905");
        Lote lote = new Lote();
        lote.setCodigo("L1");
        lote.setCaducidad("");
        lote.setUnidad1(12);
        PaletLinea linea = new PaletLinea();
        linea.setArticulo(articulo);
        linea.setLote(lote);
        palet.getLineas().add(linea);
        // Lo que CodigoContenedores entrega al leer la matrícula de un palet libre del centro
        pantalla.onConsultarContenedor(palet);

        // Every started activity is drained and collected rather than taking only the first, since
        // other screens may be started before the article list; on failure the assertion message
        // prints the whole list.
        List<String> abiertas = new ArrayList<>();
        Intent abierta;
        while ((abierta = shadowOf(pantalla).getNextStartedActivity()) != null)
            abiertas.add(abierta.getComponent().getClassName());
        assertTrue(abiertas.toString(), abiertas.contains(CambiarCodigoArticuloVerArticulosActivity.class.getName()));
    }

    @Test
    public void cargaDeLogisticoSinRespuestaSigueEsperandoElContenedor() {
        // The scan is submitted with the button; because the load gets no reply, the warning
        // appears as a started activity, and esperar polls for it for up to about five seconds.
        CargaPaletLogisticoActivity pantalla = Robolectric.buildActivity(CargaPaletLogisticoActivity.class).setup().get();

        pantalla.txtConsulta.setText("00384123450000000017");
        pantalla.btnConsulta.performClick();
        esperar(pantalla, () -> shadowOf(pantalla).peekNextStartedActivity() != null);
        // La carga fallida ya ha avisado
        assertNotNull(shadowOf(pantalla).peekNextStartedActivity());

        // Sin contenedor cargado, atrás sale de la pantalla en vez de preguntar por él
        pantalla.onBackPressed();
        // isFinishing shows the back press ended the screen instead of showing a question about
        // the container.
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void consolidacionNoMezclaOrigenesDeDosExpediciones() throws Exception {
        // responder runs CargarDestinoOrigenTask on the test thread, with option 0 used for the
        // destination and option 1 for origins.
        ConsolidacionPaletsExpedicionActivity pantalla = Robolectric.buildActivity(ConsolidacionPaletsExpedicionActivity.class).setup().get();

        // Destino nuevo, sin expedición; después un origen de la expedición 100
        responder(pantalla, 0, "384123450000000017", respuestaPalets());
        // The destination reply has no pallets, and the first origin belongs to expedition 100.
        responder(pantalla, 1, "384123450000000024", respuestaPalets(paletDeExpedicion("384123450000000024", 100)));
        // Waiting for the confirm-article prompt proves the first origin was accepted before
        // onCambiarOrigen asks for the next one.
        esperar(pantalla, () -> ((TextView) pantalla.findViewById(R.id.lblConsolidacionPaletsConfirme)).getText().toString()
                .equals(pantalla.getString(R.string.confirme_articulo)));
        pantalla.onCambiarOrigen();

        // Un segundo origen de otra expedición no puede ir al mismo destino
        responder(pantalla, 1, "384123450000000031", respuestaPalets(paletDeExpedicion("384123450000000031", 200)));

        // An empty origin label means the pallet of expedition 200 was refused, because the
        // destination already holds an origin of expedition 100.
        assertEquals("", ((TextView) pantalla.findViewById(R.id.lblConsolidacionPaletsSSCCOrigen)).getText().toString());
    }

    @Test
    public void pedidoIncompletoCuentaSoloLasLineasDeLaUltimaCarga() throws Exception {
        // The shared configuration is replaced by one holding a single table entry; restaurar puts
        // the original back.
        Comun.configuracion = new TablasResponse();
        Comun.configuracion.getTabla().add(tabla("centro_sin_stock", "1"));
        Pedido pedido = new Pedido();
        // Order id 7 matches the order of the lines below and the id passed to getDiferencias.
        pedido.setId(7);
        pedido.setServirCompleto(1);
        LineaExpedicion.pedidosSeleccionados = new ArrayList<>(Arrays.asList(pedido));
        ExpedicionMercanciaFourthActivity pantalla = Robolectric.buildActivity(ExpedicionMercanciaFourthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Tres líneas, una con diferencias, cargadas dos veces (al entrar y al refrescar)
        List<ExpedicionLinea> lineas = Arrays.asList(lineaPedido(7, 5, 5), lineaPedido(7, 4, 4), lineaPedido(7, 6, 2));
        // Of the three lines, only the third differs, with 6 ordered and 2 served; getDiferencias
        // is private and takes the lines plus the order id.
        Method getDiferencias = ExpedicionMercanciaFourthActivity.class.getDeclaredMethod("getDiferencias", List.class, long.class);
        getDiferencias.setAccessible(true);
        // Calling it twice with the same three lines checks that the second load replaces the
        // first. If the loads were added together the count would be six, which is not under the
        // four-line limit the expected message depends on.
        getDiferencias.invoke(pantalla, lineas, 7L);
        getDiferencias.invoke(pantalla, lineas, 7L);

        pantalla.findViewById(R.id.btnExpedicionMercancia4Procesar).performClick();

        // Con menos de 4 líneas no se ofrece facturar: se pregunta por servir desde la central
        Dialog aviso = ShadowDialog.getLatestDialog();
        // The expected text is the two strings joined by a newline, read from the error label of
        // the latest dialog.
        assertEquals(pantalla.getString(R.string.devolver_mercancia_almacen) + "\n" + pantalla.getString(R.string.pedido_servira_central),
                ((TextView) aviso.findViewById(R.id.lblErrorMessage)).getText().toString());
    }

    @Test
    public void lineaWamasBajoElMinimoDeVentaLoDice() throws Exception {
        ExpedicionWamasActivity pantalla = Robolectric.buildActivity(ExpedicionWamasActivity.class).setup().get();
        Articulo articulo = new Articulo();
        // The minimum sale is 6 while the served label is set to 4 below, so setLinea must toast
        // the minimum, formatted by Comun.getNumeroFormateado.
        articulo.setMinimoVentas(6);
        ExpedicionLinea linea = new ExpedicionLinea();
        linea.setArticulo(articulo);
        linea.setUnidades(new Unidad());
        // poner writes the private current line and station directly, so setLinea has both without
        // loading them from the server.
        poner(pantalla, "lineaActual", linea);
        poner(pantalla, "estacionActual", new Estacion());
        ((TextView) pantalla.findViewById(R.id.lblExpedicionWamasServido)).setText("4");

        // setLinea is private and takes an int, here 1.
        Method setLinea = ExpedicionWamasActivity.class.getDeclaredMethod("setLinea", int.class);
        setLinea.setAccessible(true);
        setLinea.invoke(pantalla, 1);

        assertEquals(pantalla.getString(R.string.minimo_venta_cantidad) + " " + Comun.getNumeroFormateado(6), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expedicionPideLaUbicacionDeCadaLineaQueNoLaDispensa() throws Exception {
        // No orders are selected and one container is registered for order 7, so the screen has
        // something to load at start.
        LineaExpedicion.pedidosSeleccionados = new ArrayList<>();
        ContenedorPedido contenedor = new ContenedorPedido();
        contenedor.setIdPedido(7);
        contenedor.setMatricula("384123450000000017");
        ExpedicionMercanciaThirdActivity.contenedores = new ArrayList<>(Arrays.asList(contenedor));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpedicionMercanciaThirdActivity.class).putExtra("filtro", "");
        ExpedicionMercanciaThirdActivity pantalla = Robolectric.buildActivity(ExpedicionMercanciaThirdActivity.class, intent).setup().get();
        // La primera carga de línea vuelve sin respuesta y lo avisa
        esperar(pantalla, () -> shadowOf(pantalla).peekNextStartedActivity() != null);

        // Una línea que no pide confirmar la ubicación y, tras ella, otra que sí la pide
        Method rellenar = ExpedicionMercanciaThirdActivity.class.getDeclaredMethod("rellenarDatosLinea", ExpedicionLinea.class, List.class);
        // rellenarDatosLinea is private and takes a line and a list. It is given first a line
        // flagged 1 and then one flagged 0, and the prompt must end up asking to confirm the
        // location, so the first line's setting must not carry over to the second.
        rellenar.setAccessible(true);
        rellenar.invoke(pantalla, lineaUbicada(1), new ArrayList<ExpedicionLinea>());
        rellenar.invoke(pantalla, lineaUbicada(0), new ArrayList<ExpedicionLinea>());

        assertEquals(pantalla.getString(R.string.confirme_ubicacion),
                ((TextView) pantalla.findViewById(R.id.lbllExpedicionMercancia3Confirme)).getText().toString());
    }

    /**
     * Builds a line of order 7 at a fixed location with 5 units in unid1, empty observations and
     * the given no-confirm flag.
     */
    private static ExpedicionLinea lineaUbicada(int noConfirmarUbicacion) {
        Articulo articulo = new Articulo();
        articulo.setCodigo("A1");
        articulo.setDescripcion("Tornillo");
        Unidad unidades = new Unidad();
        unidades.setUnid1(5);
        ExpedicionLinea linea = new ExpedicionLinea();
        linea.setPedido(7);
        linea.setUbicacion("010203004001");
        linea.setObservaciones("");
        linea.setArticulo(articulo);
        linea.setUnidades(unidades);
        linea.setNoConfirmarUbicacion(noConfirmarUbicacion);
        return linea;
    }

    // La respuesta a la consulta de un contenedor llega a la tarea que la pidió, como si el almacén contestara
    private static void responder(ConsolidacionPaletsExpedicionActivity pantalla, int opcion, String sscc, PaletsRespuesta respuesta) throws Exception {
        // The inner task's constructor takes the activity as its first parameter, because the task
        // is an inner class. onPreExecute and onPostExecute are then called directly on the test
        // thread, so the background step and its network call never run.
        Class<?> clase = Class.forName(ConsolidacionPaletsExpedicionActivity.class.getName() + "$CargarDestinoOrigenTask");
        Constructor<?> constructor = clase.getDeclaredConstructor(ConsolidacionPaletsExpedicionActivity.class, int.class, String.class);
        constructor.setAccessible(true);
        Object tarea = constructor.newInstance(pantalla, opcion, sscc);
        Method antes = clase.getDeclaredMethod("onPreExecute");
        antes.setAccessible(true);
        antes.invoke(tarea);
        Method despues = clase.getDeclaredMethod("onPostExecute", PaletsRespuesta.class);
        despues.setAccessible(true);
        despues.invoke(tarea, respuesta);
    }

    /**
     * Builds a reply with id 1, an empty message and the given pallets; with no arguments the
     * pallet list is empty, which is used for a new destination.
     */
    private static PaletsRespuesta respuestaPalets(Palet... palets) {
        Respuesta correcta = new Respuesta();
        correcta.setId(1);
        correcta.setMensaje("");
        PaletsRespuesta respuesta = new PaletsRespuesta();
        respuesta.setRespuesta(correcta);
        respuesta.getPalets().addAll(Arrays.asList(palets));
        return respuesta;
    }

    /**
     * Only the registration and the expedition id in PaletDatos are set; the consolidation test
     * tells origins apart by that id.
     */
    private static Palet paletDeExpedicion(String matricula, long idExpedicion) {
        PaletDatos datos = new PaletDatos();
        datos.setIdExpedicion(idExpedicion);
        Palet palet = new Palet();
        palet.setMatricula(matricula);
        palet.setDatos(datos);
        return palet;
    }

    /**
     * Ordered units go in Unidad.unid1 and served units in the only lot's unidad1; for example,
     * lineaPedido(7, 6, 2) is order 7 with 6 ordered and 2 served.
     */
    private static ExpedicionLinea lineaPedido(long pedido, double pedidas, double servidas) {
        Unidad unidades = new Unidad();
        unidades.setUnid1(pedidas);
        Lote lote = new Lote();
        lote.setUnidad1(servidas);
        ExpedicionLinea linea = new ExpedicionLinea();
        linea.setPedido(pedido);
        linea.setUnidades(unidades);
        linea.getDetalle().add(lote);
        return linea;
    }

    /**
     * Builds a configuration table entry from a code and a name.
     */
    private static Tabla tabla(String codigo, String nombre) {
        Tabla tabla = new Tabla();
        tabla.setCodigo(codigo);
        tabla.setNombre(nombre);
        return tabla;
    }

    /**
     * getDeclaredField looks only at the runtime class, so the field must be declared on the
     * activity itself and not on a superclass.
     */
    private static void poner(Object objeto, String campo, Object valor) throws Exception {
        Field f = objeto.getClass().getDeclaredField(campo);
        f.setAccessible(true);
        f.set(objeto, valor);
    }

    /**
     * A one-method interface, so esperar can take the test's conditions as lambdas.
     */
    private interface Condicion {
        boolean cumple();
    }

    /**
     * Runs at most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
     * all. Results posted to the main looper only run when it is idled. The final idle runs
     * anything posted after the last check. If the condition never holds it returns silently and
     * leaves the failure to the assertion.
     */
    private static void esperar(Activity pantalla, Condicion condicion) {
        for (int i = 0; i < 500 && !condicion.cumple(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again, and the loop keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
