/*
 * Robolectric tests that drive the warehouse screens and check their views and the intents they
 * start. Screens are fed server-shaped data in three ways: through `onAsyncTaskReturn`, through
 * inner task instances passed to `Sesion.alVolver`, and through `SCANRESULT` broadcasts that act
 * as scans. Results from child screens come back through `receiveResult`. Each test gets a fresh
 * user in the static `Comun.datos`, set in `entrar` and cleared in `salir`, and calls
 * `Sesion.esperar` after any step that may leave work queued. The builders `lineaUrgente`,
 * `origen`, `lineaCalle` and `respuesta` make the fixtures, `tarea` creates a screen's inner task
 * by reflection, and `buscar` finds the child screen a step opened.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static es.landezo.ittstocks.Sesion.alVolver;
import static es.landezo.ittstocks.Sesion.esperar;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import es.landezo.ittstocks.activities.ImprimirEtiquetaActivity;
import es.landezo.ittstocks.activities.ReposicionThirdActivity;
import es.landezo.ittstocks.activities.ReposicionUrgenteActivity;
import es.landezo.ittstocks.activities.ReposicionUrgenteListaActivity;
import es.landezo.ittstocks.activities.SalidaContenedoresActivity;
import es.landezo.ittstocks.activities.TareaEmpaquetadoActivity;
import es.landezo.ittstocks.activities.TareaManualActivity;
import es.landezo.ittstocks.activities.TareasActivity;
import es.landezo.ittstocks.activities.VolumetriaPaletLogisticoActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.ObjectWrapperForBinder;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogisticoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.DatosUsuario;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionesRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Hueco;
import es.landezo.ittwsEntidades.wsAlmacen.HuecoResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetado;
import es.landezo.ittwsEntidades.wsAlmacen.ListaEmpaquetadoRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.Lote;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaArticuloCalle;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCalles;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionListaCallesResponse;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgente;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteRespuesta;
import es.landezo.ittwsEntidades.wsAlmacen.ReposicionUrgenteUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Respuesta;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;
import es.landezo.ittwsEntidades.wsAlmacen.TablasResponse;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;
import es.landezo.ittwsEntidades.wsAlmacen.UsuarioResponse;

/**
 * Reglas de las pantallas de tareas, reposición, salida de contenedores y empaquetado: lo que hacen
 * con la respuesta del servidor, con la cantidad leída y con la pantalla que vuelve. Las respuestas de las operaciones
 * que el sustituto del almacén no sirve se entregan a la pantalla como le llegarían del servidor.
 */
@RunWith(RobolectricTestRunner.class)
public class PantallasReglasCTest {

    @Before
    public void entrar() {
        // Paired with `Sesion.pausarPantallas` in `salir`, so every test opens and closes the same
        // `Sesion` state around its screens.
        Sesion.seguirPantallas();
        // El usuario que ha entrado, con su centro y su almacén
        Comun.datos = new UsuarioResponse();
        // The user is empty on purpose: only a non-null `DatosUsuario` is needed, not any of its
        // values.
        Comun.datos.setUsuario(new DatosUsuario());
    }

    @After
    public void salir() {
        Sesion.pausarPantallas();
        // `Comun.datos` is static and outlives the test, so clearing it keeps one test's user from
        // reaching the next.
        Comun.datos = null;
    }

    @Test
    public void tareaElegidaAManoSeMuestraComoActual() {
        TareasActivity tareas = Robolectric.buildActivity(TareasActivity.class).setup().get();
        esperar();

        // The menu item is fed straight to the handler, so no long press on a list row is needed
        // to raise the context menu.
        tareas.onContextItemSelected(new RoboMenuItem(R.id.seleccionarTarea));
        // `buscar` drops any screen started before `TareaManualActivity`, so `abierta` is the
        // request whose result the task screen waits for.
        ShadowActivity.IntentForResult abierta = buscar(tareas, TareaManualActivity.class.getName());
        shadowOf(tareas).receiveResult(abierta.intent, Activity.RESULT_OK, new Intent().putExtra("nombreTarea", "Inventario"));

        assertEquals("Inventario", ((TextView) tareas.findViewById(R.id.txtTareaActual)).getText().toString());
    }

    @Test
    public void lineaAnuladaTrasFiltrarDesapareceDeLaLista() throws Exception {
        // Order 7 and a collection flag are what the street screen reads from its intent when it
        // starts.
        Intent intent = new Intent().putExtra("idOrdenReposicion", 7L).putExtra("etiquetaCalle", "01020").putExtra("recogida", true);
        // The component is set on the intent so the intent names the screen being built and
        // matches what the screen would receive when launched.
        ReposicionThirdActivity calle = Robolectric.buildActivity(ReposicionThirdActivity.class,
                intent.setClassName("es.landezo.ittstocks", ReposicionThirdActivity.class.getName())).setup().get();
        esperar();

        // Three lines with order labels A, B and C, so a filter starting from B can be told apart
        // from no filter.
        ReposicionListaCalles lista = new ReposicionListaCalles();
        for (String orden : new String[]{"A", "B", "C"}) {
            lista.getLista().add(lineaCalle(orden));
        }
        ReposicionListaCallesResponse cargadas = new ReposicionListaCallesResponse();
        cargadas.setRespuesta(respuesta(1, ""));
        cargadas.getLista().add(lista);
        // `alVolver` hands the loaded list to a real `CargarArticulosTask` as if the server had
        // answered it.
        alVolver(tarea(calle, "CargarArticulosTask"), cargadas);
        // El servidor devuelve la etiqueta desde la que filtrar: quedan B y C
        alVolver(tarea(calle, "FiltrarTask"), respuesta(1, "B"));
        esperar();
        // The extra argument 0 is passed to the task's constructor after the screen, which is its
        // enclosing instance.
        alVolver(tarea(calle, "AnularRecogidaLineaTask", 0), respuesta(1, ""));
        esperar();

        // Filtering from B leaves B and C; cancelling one leaves 1. A count of 2 would mean the
        // cancel worked on the unfiltered three.
        assertEquals(1, ((ListView) calle.findViewById(R.id.lvReposicion3Articulos)).getCount());
    }

    @Test
    public void elegirUbicacionSugeridaNoCambiaElColorDelPaletOrigen() {
        ReposicionUrgenteActivity urgente = Robolectric.buildActivity(ReposicionUrgenteActivity.class).setup().get();
        esperar();
        // The first origin holds 5 units on a lot whose registration is the one read by the scan
        // below.
        urgente.onAsyncTaskReturn("ReposicionUrgenteGetLinea", lineaUrgente(5, "384123450000000017"));

        // El palet entero del origen se lee y se confirma como origen
        urgente.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "00384123450000000017"));
        esperar();
        // The origin label's colour after confirmation is recorded here so the final check can
        // compare against it.
        assertEquals(Color.parseColor("#8B0000"), ((TextView) urgente.findViewById(R.id.lblReposicionUrgenteUbicacionOrigen)).getCurrentTextColor());

        urgente.findViewById(R.id.btnReposicionUrgenteUbicacionSugerida).performClick();
        ShadowActivity.IntentForResult lista = buscar(urgente, ReposicionUrgenteListaActivity.class.getName());
        // Choosing the second suggested location must change only the suggestion, not the
        // confirmed origin's colour.
        shadowOf(urgente).receiveResult(lista.intent, Activity.RESULT_OK, new Intent().putExtra("ubicacion", "0102003090005"));

        assertEquals(Color.parseColor("#8B0000"), ((TextView) urgente.findViewById(R.id.lblReposicionUrgenteUbicacionOrigen)).getCurrentTextColor());
    }

    @Test
    public void seSugiereLaUbicacionColocadaAntes() {
        ReposicionUrgenteActivity urgente = Robolectric.buildActivity(ReposicionUrgenteActivity.class).setup().get();
        esperar();
        ReposicionUrgenteRespuesta linea = lineaUrgente(5, "");
        // La primera sugerida se colocó a mediodía y la segunda a las nueve de la mañana
        linea.getLista().get(0).getUbicacionesSugeridas().get(0).setFechaColocacionMin("2026-01-01 12:30:00");
        linea.getLista().get(0).getUbicacionesSugeridas().get(1).setFechaColocacionMin("2026-01-01 09:00:00");
        urgente.onAsyncTaskReturn("ReposicionUrgenteGetLinea", linea);

        // The expected text is built with `Comun.formatearUbicacion` so the test does not depend
        // on the display format.
        assertEquals(Comun.formatearUbicacion("0102003090005", 1),
                ((TextView) urgente.findViewById(R.id.lblReposicionUrgenteUbicacionSugerida)).getText().toString());
    }

    @Test
    public void origenVaciadoConCantidadDecimalPasaAlSiguienteOrigen() {
        ReposicionUrgenteActivity urgente = Robolectric.buildActivity(ReposicionUrgenteActivity.class).setup().get();
        esperar();
        // The first origin holds 2.5, a decimal amount, so taking 2.5 empties it exactly.
        urgente.onAsyncTaskReturn("ReposicionUrgenteGetLinea", lineaUrgente(2.5, ""));
        // Intents started while loading are cleared so `buscar` only sees what follows the pick.
        shadowOf(urgente).clearNextStartedActivities();

        // Se recogen los 2,5 kilos de la primera ubicación, que queda vacía
        ((TextView) urgente.findViewById(R.id.txtReposicionUrgenteCantidadNumero)).setText("2.5");
        // The pick is confirmed, then an empty `Hueco` comes back. This is the path that moves the
        // screen to the line's next origin.
        urgente.onAsyncTaskReturn("ReposicionUrgenteSetLinea", respuesta(1, ""));
        HuecoResponse resto = new HuecoResponse();
        resto.setRespuesta(respuesta(1, ""));
        resto.setHueco(new Hueco());
        urgente.onAsyncTaskReturn("getHueco", resto);

        // Se ofrece elegir el lote de la siguiente ubicación de la línea
        Intent lotes = buscar(urgente, ReposicionUrgenteListaActivity.class.getName()).intent;
        // The lot list must be opened as list type 4 for the second origin label given in
        // `lineaUrgente`, not for the emptied first one.
        assertEquals(4, lotes.getIntExtra("tipoLista", 0));
        assertEquals("0102003050005", lotes.getStringExtra("hueco"));
    }

    @Test
    public void destinoRechazadoNoSeUsaAlPasarDeLinea() {
        ReposicionUrgenteActivity urgente = Robolectric.buildActivity(ReposicionUrgenteActivity.class).setup().get();
        esperar();
        urgente.onAsyncTaskReturn("ReposicionUrgenteGetLinea", lineaUrgente(5, ""));

        // Se confirman el origen y el artículo, y se recogen 2 de los 5 kilos
        urgente.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "U0102003040005"));
        esperar();
        // The server accepts the start of the pick, after which the article barcode from
        // `lineaUrgente` confirms the article.
        urgente.onAsyncTaskReturn("ReposicionUrgenteMarcarInicio", respuesta(1, ""));
        urgente.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "8412345678905"));
        esperar();
        ((TextView) urgente.findViewById(R.id.txtReposicionUrgenteCantidadNumero)).setText("2");

        // El destino leído no es de picking ni de almacenamiento: se rechaza
        HuecoResponse destino = new HuecoResponse();
        destino.setRespuesta(respuesta(1, ""));
        destino.setHueco(new Hueco());
        destino.getHueco().setCodigo("0102003080005");
        // The destination type set here is not the type 1 used for the suggested locations.
        destino.getHueco().setTipoHueco(3);
        urgente.onAsyncTaskReturn("getHueco", destino);
        // Clears what the destination answer started, so the next started activity is the one
        // caused by the button.
        shadowOf(urgente).clearNextStartedActivities();

        urgente.findViewById(R.id.btnReposicionUrgenteBotonesSiguiente).performClick();
        Intent aviso = shadowOf(urgente).getNextStartedActivity();
        assertNotNull("no se pidió un destino", aviso);
        // Pressing next must ask for a destination again. A rejected destination that was kept
        // would let the line move on without this message.
        assertEquals(urgente.getString(R.string.lea_un_destino), aviso.getStringExtra("mensaje"));
    }

    @Test
    public void contenedorLogisticoMedidoSeImprimeConSuMatricula() {
        SalidaContenedoresActivity salida = Robolectric.buildActivity(SalidaContenedoresActivity.class,
                new Intent().putExtra("id", 3L)).setup().get();
        ListaEmpaquetadoRespuesta empaquetado = new ListaEmpaquetadoRespuesta();
        empaquetado.setRespuesta(respuesta(1, ""));
        empaquetado.getEmpaquetados().add(new ListaEmpaquetado());
        salida.onAsyncTaskReturn("getEmpaquetado", empaquetado);
        esperar();

        // Se lee un contenedor logístico aún sin usar y se mide
        salida.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "00384123450000000017"));
        esperar();
        ContenedorLogisticoResponse libre = new ContenedorLogisticoResponse();
        // An answer id of 0 is the case in which the screen opens
        // `VolumetriaPaletLogisticoActivity` to measure the container.
        libre.setRespuesta(respuesta(0, ""));
        salida.onAsyncTaskReturn("getContenedorLogistico", libre);
        ShadowActivity.IntentForResult volumetria = buscar(salida, VolumetriaPaletLogisticoActivity.class.getName());
        // The measuring screen returns OK with no data; the scanned container must be kept anyway.
        shadowOf(salida).receiveResult(volumetria.intent, Activity.RESULT_OK, null);

        salida.findViewById(R.id.btnImprimirContenedores).performClick();
        Intent imprimir = shadowOf(salida).getNextStartedActivity();
        assertEquals(ImprimirEtiquetaActivity.class.getName(), imprimir.getComponent().getClassName());
        // The print screen gets the container list through a binder extra, holding the
        // registration without the `00` read from the scan.
        assertEquals(Arrays.asList("384123450000000017"), ((ObjectWrapperForBinder) imprimir.getExtras().getBinder("contenedores")).getData());
    }

    @Test
    public void salidaDeContenedoresLlevaElTerceroDelPedido() throws Exception {
        // Lo que la pantalla envía al servicio se guarda para mirarlo
        List<String> enviadas = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port. The handler records each request body and
        // always answers with the same JSON success.
        HttpServer grabador = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        grabador.createContext("/", c -> {
            enviadas.add(new String(c.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] r = "{\"id\":1,\"mensaje\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            c.sendResponseHeaders(200, r.length);
            c.getResponseBody().write(r);
            c.close();
        });
        grabador.start();
        // `Comun.urlws` is static, so its value is saved and restored in `finally` even when an
        // assertion fails.
        String url = Comun.urlws;
        Comun.urlws = "http://127.0.0.1:" + grabador.getAddress().getPort() + "/ittws/webresources/";
        try {
            TareaEmpaquetadoActivity empaquetar = Robolectric.buildActivity(TareaEmpaquetadoActivity.class).setup().get();
            TablasResponse terceros = new TablasResponse();
            terceros.setRespuesta(respuesta(1, ""));
            Tabla tercero = new Tabla();
            // The third party's code 55 must match `idTercero` on the order below; that is the
            // value the exit request has to carry.
            tercero.setCodigo("55");
            tercero.setNombre("Perfumerías Sol");
            terceros.getTabla().add(tercero);
            empaquetar.onAsyncTaskReturn("getTerceroUsuario", terceros);
            ExpedicionesRespuesta pedidos = new ExpedicionesRespuesta();
            pedidos.setRespuesta(respuesta(1, ""));
            DatosExpedicion pedido = new DatosExpedicion();
            pedido.setIdExpedicion(9);
            pedido.setIdTercero(55);
            pedido.setSerie("A");
            ContenedorExpedicion contenedor = new ContenedorExpedicion();
            contenedor.setSscc("384123450000000017");
            // An empty alternate location is set so the container is not left with a null
            // location.
            contenedor.setUbicacionAlt("");
            pedido.getListaContenedores().add(contenedor);
            pedidos.getLista().add(pedido);
            empaquetar.onAsyncTaskReturn("getPedidosTercero", pedidos);
            esperar();

            ListView lista = empaquetar.findViewById(R.id.lvTareaVerificacionPedidos);
            // Clicking row 0 selects the only order, whose only container is the one scanned next.
            lista.performItemClick(null, 0, 0);
            // Leído el único contenedor del pedido, se da salida a la mercancía
            empaquetar.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "00384123450000000017"));
            String salida = null;
            // The exit request may reach the recorder only after a few rounds of queued work, so
            // this polls up to 200 `esperar` rounds. `CopyOnWriteArrayList` allows reading while
            // the server thread appends.
            for (int i = 0; i < 200 && salida == null; i++) {
                esperar();
                for (String peticion : enviadas) {
                    if (peticion.contains("darSalidaContenedores")) {
                        salida = peticion;
                    }
                }
            }
            assertNotNull(salida);
            ObjectMapper json = new ObjectMapper();
            // The body's `parametros` field is a string holding more JSON, so it is parsed twice
            // before reading `idTercero`.
            assertEquals(55, json.readTree(json.readTree(salida).get("parametros").asText()).get("idTercero").asLong());
        } finally {
            Comun.urlws = url;
            grabador.stop(0);
        }
    }

    /**
     * Builds one urgent line of 10 units for article `A1`. It has two origins, the first with the
     * given quantity and registration and the second with 4 units and none. It also has two
     * suggested locations of type 1 that share one placement time.
     */
    private static ReposicionUrgenteRespuesta lineaUrgente(double cantidad, String sscc) {
        ReposicionUrgente linea = new ReposicionUrgente();
        Articulo articulo = new Articulo();
        articulo.setCodigo("A1");
        articulo.setCodigoBarras("8412345678905");
        articulo.setNombreUnidad("Kg");
        linea.setArticulo(articulo);
        linea.setCantidadReponer(10);
        // The first origin was placed before the second, so it is the one the screen starts with.
        linea.getUbicaciones().add(origen("0102003040005", "2026-01-01 10:00:00", cantidad, sscc));
        linea.getUbicaciones().add(origen("0102003050005", "2026-01-02 10:00:00", 4, ""));
        for (String codigo : new String[]{"0102003080005", "0102003090005"}) {
            StockAlmacenUbicacion sugerida = new StockAlmacenUbicacion();
            sugerida.setUbicacion(codigo);
            sugerida.setTipoHueco(1);
            sugerida.setFechaColocacionMin("2026-01-01 10:00:00");
            linea.getUbicacionesSugeridas().add(sugerida);
        }
        ReposicionUrgenteRespuesta r = new ReposicionUrgenteRespuesta();
        r.setRespuesta(respuesta(1, ""));
        r.getLista().add(linea);
        return r;
    }

    /**
     * Each origin holds a single lot with empty code and expiry; the quantity goes in `unidad1`.
     */
    private static ReposicionUrgenteUbicacion origen(String etiqueta, String colocado, double cantidad, String sscc) {
        ReposicionUrgenteUbicacion u = new ReposicionUrgenteUbicacion();
        u.setEtiqueta(etiqueta);
        u.setFechaColocacionMin(colocado);
        Lote lote = new Lote();
        lote.setCodigo("");
        lote.setCaducidad("");
        lote.setMatricula(sscc);
        lote.setUnidad1(cantidad);
        u.getDetalle().add(lote);
        return u;
    }

    private static ReposicionListaArticuloCalle lineaCalle(String orden) {
        ReposicionListaArticuloCalle l = new ReposicionListaArticuloCalle();
        Articulo articulo = new Articulo();
        articulo.setCodigo("A" + orden);
        l.setArticulo(articulo);
        l.setUnidades(new Unidad());
        l.setUbicacion("0102003040005");
        // `etiquetaOrden` is the value the street screen's filter compares with the label the
        // server returns.
        l.setEtiquetaOrden(orden);
        l.setLote("");
        l.setCaducidad("");
        return l;
    }

    /** Una tarea propia de la pantalla, creada como la crea ella. */
    private static Object tarea(Object pantalla, String nombre, Object... argumentos) throws Exception {
        // Takes the first declared constructor, so the inner class is expected to have just one.
        // For a non-static inner class its first parameter is the enclosing screen, which is why
        // `pantalla` is placed first.
        Constructor<?> c = Class.forName(pantalla.getClass().getName() + "$" + nombre).getDeclaredConstructors()[0];
        c.setAccessible(true);
        Object[] todos = new Object[argumentos.length + 1];
        todos[0] = pantalla;
        System.arraycopy(argumentos, 0, todos, 1, argumentos.length);
        return c.newInstance(todos);
    }

    /**
     * In these fixtures, id 1 is the answer the screens treat as success and id 0 is used for the
     * case above.
     */
    private static Respuesta respuesta(int id, String mensaje) {
        Respuesta r = new Respuesta();
        r.setId(id);
        r.setMensaje(mensaje);
        return r;
    }

    private static ShadowActivity.IntentForResult buscar(Activity pantalla, String clase) {
        ShadowActivity.IntentForResult abierta;
        // Started-for-result intents are popped in order, and non-matching ones are discarded. A
        // later call only sees screens opened after the one returned.
        while ((abierta = shadowOf(pantalla).getNextStartedActivityForResult()) != null) {
            if (abierta.intent.getComponent() != null && abierta.intent.getComponent().getClassName().equals(clase)) {
                return abierta;
            }
        }
        // Reached only when the queue ran out, so `abierta` is null and the assertion fails with
        // the class name. The `return null` after it is never reached.
        assertNotNull("no se abrió " + clase, abierta);
        return null;
    }
}
