/*
 * Drives the shipment screens end to end under Robolectric, starting each test from the logged-in
 * menu inherited from ConSesion. Each test opens a job with sesion.trabajo and feeds scans through
 * Sesion.leer or the query box. Because the screens answer asynchronously, it then waits on labels
 * or row counts with Sesion.esperar. Private helpers build on each other, so every test starts
 * from a known screen: contenedores5301 then lineasDel53017, and pedido5304 then destinoYArticulo
 * then lineaServida. Assertions then read the server's JSON records through sesion.registro and
 * stock through sesion.almacen().cantidad, proving the UI actions were saved and not just shown.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import es.landezo.ittstocks.activities.AnularLineaExpedicionActivity;
import es.landezo.ittstocks.activities.ExpedicionSinPedidoActivity;
import es.landezo.ittstocks.activities.ExpedicionSinPedidoPedidosActivity;
import es.landezo.ittstocks.activities.ExpedicionSinPedidoTercerosActivity;
import es.landezo.ittstocks.activities.FacturarExpedicionActivity;
import es.landezo.ittstocks.activities.ImprimirExpedicionEntreCentrosActivity;
import es.landezo.ittstocks.activities.MovimientoEntreCentrosActivity;
import es.landezo.ittstocks.activities.PedidosEnColaTrabajoActivity;
import es.landezo.ittstocks.activities.UbicacionesSalidaActivity;
import es.landezo.ittstocks.activities.VerificacionCargasActivity;
import es.landezo.ittstocks.activities.VerificacionCargasVerificarActivity;
import es.landezo.ittstocks.activities.VerificarExpedicionActivity;
import es.landezo.ittstocks.activities.VerificarExpedicionContenedoresActivity;
import es.landezo.ittstocks.activities.VerificarExpedicionDiferenciasActivity;
import es.landezo.ittwsEntidades.wsAlmacen.Carga;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.Pedido;

/**
 * Comprobación y salida de expediciones: verificación por contenedores, expedición sin pedido,
 * facturación, verificación de cargas, movimiento entre centros y ubicaciones de salida, desde sus
 * botones del menú contra el sustituto del servicio.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpedicionesTest extends ConSesion {

    // Abre la verificación de la expedición 5301 leyendo uno de sus contenedores
    private VerificarExpedicionContenedoresActivity contenedores5301() {
        // Scans are fed with a leading "00" that the screens drop, as the label checks show: the
        // read 00384123450000053086 is displayed as 384123450000053086.
        VerificarExpedicionContenedoresActivity contenedores = sesion.trabajo("Verificación Expedición", VerificarExpedicionContenedoresActivity.class);
        contenedores.txtConsulta.setText("00384123450000053017");
        contenedores.btnConsulta.performClick();
        // Exactly two rows ties this helper to expedition 5301 having two containers;
        // verificarEntero later relies on rows 0 and 1.
        Sesion.esperar(() -> Sesion.filas(contenedores, R.id.lvVerificarExpedicionContenedores) == 2);
        return contenedores;
    }

    // Las líneas del primer contenedor de la expedición 5301, el 384123450000053017
    private VerificarExpedicionActivity lineasDel53017() {
        VerificarExpedicionContenedoresActivity contenedores = contenedores5301();
        ((ListView) contenedores.findViewById(R.id.lvVerificarExpedicionContenedores)).performItemClick(null, 0, 0);
        VerificarExpedicionActivity lineas = Sesion.siguiente(contenedores, VerificarExpedicionActivity.class);
        // The origin label is filled only once the lines have loaded, so waiting on it keeps the
        // first scan from reaching an empty screen.
        Sesion.esperar(() -> Sesion.texto(lineas, R.id.lblVerificarExpedicionOrigen).equals("384123450000053017"));
        return lineas;
    }

    @Test
    public void unaExpedicionSeVerificaPorContenedoresYGuardaLaDiferencia() {
        VerificarExpedicionActivity lineas = lineasDel53017();

        // Destino nuevo, dos unidades de A1001 y una de las tres de A1002
        Sesion.leer(lineas, "00384123450000053086");
        // The articles are read only after the label confirms the destination, keeping the order
        // destination first, then articles.
        Sesion.esperar(() -> Sesion.texto(lineas, R.id.lblVerificarExpedicionDestino).equals("384123450000053086"));
        Sesion.leer(lineas, "A1001");
        // Each read of the same article raises the Verificado counter by one, so the second A1001
        // must show 2.
        Sesion.esperar(() -> Sesion.texto(lineas, R.id.lblVerificarExpedicionVerificado).equals("1"));
        Sesion.leer(lineas, "A1001");
        Sesion.esperar(() -> Sesion.texto(lineas, R.id.lblVerificarExpedicionVerificado).equals("2"));
        Sesion.leer(lineas, "A1002");
        // The first container holds three A1002, so one read leaves Restante at 3 - 1 = 2.
        Sesion.esperar(() -> Sesion.texto(lineas, R.id.lblVerificarExpedicionRestante).equals("2"));

        lineas.findViewById(R.id.btnVerificarExpedicionTerminar).performClick();
        VerificarExpedicionDiferenciasActivity diferencias = Sesion.siguiente(lineas, VerificarExpedicionDiferenciasActivity.class);
        // Only A1002 is short, so the differences list has a single row; A1001 is complete with
        // its two reads.
        assertEquals(1, Sesion.filas(diferencias, R.id.lvVerificarExpedicionDiferencias));
        // Con el ticket que pide al abrirse, una sola confirmación
        Sesion.esperar(() -> ReflectionHelpers.getField(diferencias, "ticket") != null);
        // The confirmation is answered by calling the yes callback directly instead of clicking a
        // dialog button.
        diferencias.onSi();
        // The screen finishes only after saving, so isFinishing marks the end of the write.
        Sesion.esperar(diferencias::isFinishing);

        JsonNode expedicion = sesion.registro("expediciones", "idExpedicion", "5301");
        JsonNode diferencia = expedicion.path("diferencias").path(0);
        // The saved difference is the 2 missing units of A1002 from the example above.
        assertEquals("A1002", diferencia.path("articulo").asText());
        assertEquals(2, diferencia.path("cantidad").asDouble(), 0.001);
        // The origin container is marked verified even though it was closed with a difference.
        assertEquals(1, expedicion.path("contenedores").path(0).path("verificado").asInt());
        // The two A1001 units now sit on the new pallet under lot L2401, so the move keeps the
        // article's lot.
        assertEquals(2, sesion.almacen().cantidad(sesion.registro("palets", "matricula", "384123450000053086"), "A1001", "L2401"), 0.001);
    }

    @Test
    public void unContenedorDeOtraExpedicionNoEsDestino() {
        VerificarExpedicionActivity lineas = lineasDel53017();

        Sesion.leer(lineas, "00384123450000053031");
        // The message names the owning expedition, 5302, taken from the container's own data.
        assertEquals("El contenedor 384123450000053031 es de otra expedición (5302)", Sesion.error(lineas));
        // A rejected scan leaves the destination unset, so later article reads would still have no
        // destination.
        assertEquals("", Sesion.texto(lineas, R.id.lblVerificarExpedicionDestino));
    }

    // La tecla ENTER del lector llega sin "value": se lee lo escrito en la consulta
    @Test
    public void laTeclaEnterDelLectorLeeElDestinoEscrito() {
        VerificarExpedicionActivity lineas = lineasDel53017();

        // The code is typed into the query box and focused because the broadcast below carries
        // only the "enter" flag.
        lineas.txtConsulta.setText("00384123450000053086");
        lineas.txtConsulta.requestFocus();
        lineas.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("enter", "1"));
        Sesion.esperar(() -> Sesion.texto(lineas, R.id.lblVerificarExpedicionDestino).equals("384123450000053086"));
    }

    // Lee uno a uno los artículos del contenedor de esa fila en el destino 053109 y termina sin diferencias
    private void verificarEntero(VerificarExpedicionContenedoresActivity contenedores, int fila, String... articulos) {
        ((ListView) contenedores.findViewById(R.id.lvVerificarExpedicionContenedores)).performItemClick(null, fila, fila);
        VerificarExpedicionActivity lineas = Sesion.siguiente(contenedores, VerificarExpedicionActivity.class);
        // Any origin text is enough here, since the row chosen varies between calls.
        Sesion.esperar(() -> !Sesion.texto(lineas, R.id.lblVerificarExpedicionOrigen).isEmpty());
        // Every container verified through this helper goes to the same destination, 053109.
        Sesion.leer(lineas, "00384123450000053109");
        Sesion.esperar(() -> Sesion.texto(lineas, R.id.lblVerificarExpedicionDestino).equals("384123450000053109"));
        int n = 0;
        for (int i = 0; i < articulos.length; i++) {
            // n counts consecutive repeats of the same article: for A1001, A1001, A1002 it goes 1,
            // 2, 1. Articles must therefore be passed grouped by code, or the expected counter
            // will not match the label.
            n = i > 0 && articulos[i].equals(articulos[i - 1]) ? n + 1 : 1;
            // A fresh local is needed because the lambda below can only capture an effectively
            // final value.
            String verificado = String.valueOf(n);
            Sesion.leer(lineas, articulos[i]);
            Sesion.esperar(() -> Sesion.texto(lineas, R.id.lblVerificarExpedicionVerificado).equals(verificado));
        }
        lineas.findViewById(R.id.btnVerificarExpedicionTerminar).performClick();
        // Control goes back to the container list before the next row is opened.
        Sesion.devolver(lineas, contenedores);
    }

    @Test
    public void losContenedoresVerificadosEnterosTerminanLaExpedicion() {
        VerificarExpedicionContenedoresActivity contenedores = contenedores5301();
        // Row 0 holds 2 × A1001 and 3 × A1002 and row 1 holds 4 × A1003. Reading them all means
        // neither container leaves a difference.
        verificarEntero(contenedores, 0, "A1001", "A1001", "A1002", "A1002", "A1002");
        verificarEntero(contenedores, 1, "A1003", "A1003", "A1003", "A1003");
        contenedores.findViewById(R.id.btnVerificarExpedicionContenedoresTerminar).performClick();
        // The expedition-level verificado flag turns 1 only after the container list is finished
        // with both containers done.
        Sesion.esperar(() -> sesion.registro("expediciones", "idExpedicion", "5301").path("verificado").asInt() == 1);
    }

    // Exped. Sin Pedido: "Modificar pedido" del menú contextual de la lista de pedidos, confirmado
    private ExpedicionSinPedidoActivity pedido5304() {
        ExpedicionSinPedidoTercerosActivity terceros = sesion.trabajo("Exped. Sin Pedido", ExpedicionSinPedidoTercerosActivity.class);
        ListView lvTerceros = terceros.findViewById(R.id.lvExpedicionSinPedidoTerceros);
        // The third-party list fills asynchronously; the first entry is the one that owns order
        // 5304.
        Sesion.esperar(() -> lvTerceros.getAdapter().getCount() > 0);
        lvTerceros.performItemClick(null, 0, 0);
        ExpedicionSinPedidoPedidosActivity pedidos = Sesion.siguiente(terceros, ExpedicionSinPedidoPedidosActivity.class);
        Sesion.esperar(() -> Sesion.filas(pedidos, R.id.lvPedidos) == 1);
        // The counter label joins the row count and the plural string with a space, giving "1 "
        // plus pedido_s.
        assertEquals("1 " + pedidos.getString(R.string.pedido_s), Sesion.texto(pedidos, R.id.lblPedidosNumero));

        Sesion.menuContextual(pedidos.findViewById(R.id.lvPedidos), 0, 0);
        // Letting the looper run shows the confirmation dialog before onSi answers it.
        Sesion.idle();
        pedidos.onSi();
        ExpedicionSinPedidoActivity expedicion = Sesion.siguiente(pedidos, ExpedicionSinPedidoActivity.class);
        // The order label shows series and number separated by a space.
        assertEquals("PP 5304", Sesion.texto(expedicion, R.id.lblExpedicionSinPedidoPedido));
        return expedicion;
    }

    // Palet de destino nuevo y el artículo A1002, que se lee después de él
    private ExpedicionSinPedidoActivity destinoYArticulo() {
        ExpedicionSinPedidoActivity expedicion = pedido5304();
        Sesion.leer(expedicion, "00384123450000053093");
        // The destination pallet must be confirmed before the article read that follows.
        Sesion.esperar(() -> Sesion.texto(expedicion, R.id.lblExpedicionSinPedidoSSCC).equals("384123450000053093"));
        Sesion.leer(expedicion, "A1002");
        Sesion.esperar(() -> Sesion.texto(expedicion, R.id.lblExpedicionSinPedidoCodigo).equals("A1002"));
        return expedicion;
    }

    // Cinco unidades de A1002 servidas desde la ubicación 010100201011 al palet de destino
    private ExpedicionSinPedidoActivity lineaServida() {
        ExpedicionSinPedidoActivity expedicion = destinoYArticulo();
        // The "U" prefix marks the read as a location rather than a pallet or article.
        Sesion.leer(expedicion, "U010100201011");
        // The quantity prompt appears only once the origin location is accepted as holding A1002.
        Sesion.esperar(() -> Sesion.texto(expedicion, R.id.lblExpedicionSinPedidoConfirme).equals(expedicion.getString(R.string.introduzca_cantidad_confirme)));
        ((TextView) expedicion.findViewById(R.id.txtExpedicionSinPedidoIntroducir)).setText("5");
        expedicion.findViewById(R.id.btnExpedicionSinPedidoAddCantidad).performClick();
        // Adding the quantity creates the first and only line of the order.
        Sesion.esperar(() -> Sesion.filas(expedicion, R.id.lvExpedicionSinPedido) == 1);
        return expedicion;
    }

    @Test
    public void unPedidoDeLaPdaSeExpideDesdeUnaUbicacionYSeTermina() {
        ExpedicionSinPedidoActivity expedicion = lineaServida();

        // Terminar is triggered through the context-item handler with a fake menu item, not
        // through a real menu.
        expedicion.onContextItemSelected(new RoboMenuItem(R.id.terminar));
        Sesion.esperar(() -> Sesion.dialogo(expedicion, "tagTerminar") != null);
        expedicion.onSi();
        Sesion.esperar(expedicion::isFinishing);

        JsonNode pedido = sesion.registro("pedidosSalida", "idPedidoSalida", "5304");
        // Finishing moves the order to state 2.
        assertEquals(2, pedido.path("estado").asInt());
        JsonNode linea = pedido.path("lineas").path(0);
        assertEquals(1, linea.path("linea").asInt());
        assertEquals("A1002", linea.path("articulo").asText());
        assertEquals(5, linea.path("servida").asDouble(), 0.001);
        // The location drops from 150 to 145, exactly the 5 units served.
        assertEquals(145, sesion.almacen().cantidad(sesion.registro("huecos", "codigo", "010100201011"), "A1002", ""), 0.001);
        assertEquals(5, sesion.almacen().cantidad(sesion.registro("palets", "matricula", "384123450000053093"), "A1002", ""), 0.001);
        // The order's expedition, looked up through its expedicion field, ends in state 4.
        assertEquals(4, sesion.registro("expediciones", "idExpedicion", pedido.path("expedicion").asText()).path("estado").asInt());
    }

    @Test
    public void unaLineaServidaSeAnulaYLaMercanciaVuelveASuUbicacion() {
        ExpedicionSinPedidoActivity expedicion = lineaServida();
        // A long press on the served line opens the annul confirmation tagged tagAnular.
        Sesion.menuContextual(expedicion.findViewById(R.id.lvExpedicionSinPedido), 0, 0);
        Sesion.esperar(() -> Sesion.dialogo(expedicion, "tagAnular") != null);
        expedicion.onSi();
        AnularLineaExpedicionActivity anular = Sesion.siguiente(expedicion, AnularLineaExpedicionActivity.class);

        // Línea completa, devuelta a la ubicación de la que salió
        Sesion.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptar) != null);
        // Accepting in this dialog annuls the whole line rather than part of it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptar).performClick();
        // A suggested location is shown before the return location can be read.
        Sesion.esperar(() -> !Sesion.texto(anular, R.id.lblAnularLineaSugerido).isEmpty());
        // The goods go back to U010100201011, the same location they were served from.
        anular.txtConsulta.setText("U010100201011");
        anular.btnConsulta.performClick();
        Sesion.esperar(anular::isFinishing);

        JsonNode pedido = sesion.registro("pedidosSalida", "idPedidoSalida", "5304");
        // The annulled line is removed from the order, not left with zero quantity.
        assertEquals(0, pedido.path("lineas").size());
        // The location is back at 150, that is 145 plus the 5 returned.
        assertEquals(150, sesion.almacen().cantidad(sesion.registro("huecos", "codigo", "010100201011"), "A1002", ""), 0.001);
        assertEquals(0, sesion.almacen().cantidad(sesion.registro("palets", "matricula", "384123450000053093"), "A1002", ""), 0.001);
        // The expedition container's stock list is emptied along with the pallet.
        assertEquals(0, sesion.registro("expediciones", "idExpedicion", pedido.path("expedicion").asText())
                .path("contenedores").path(0).path("stock").size());
    }

    @Test
    public void unOrigenSinElArticuloNoSeExpide() {
        ExpedicionSinPedidoActivity expedicion = destinoYArticulo();
        // Location 010100101011 does not hold A1002, so the origin is refused.
        Sesion.leer(expedicion, "U010100101011");
        assertEquals(expedicion.getString(R.string.articulo_lote_no_incluido_origen), Sesion.error(expedicion));
        // After the error the prompt returns to asking for an origin, so a second origin can be
        // read.
        assertEquals(expedicion.getString(R.string.confirme_sscc_ubicacion_origen_short), Sesion.texto(expedicion, R.id.lblExpedicionSinPedidoConfirme));
        // No line is created for a refused origin.
        assertEquals(0, sesion.registro("pedidosSalida", "idPedidoSalida", "5304").path("lineas").size());
    }

    // Facturar Expedición: se lee el pedido de su cola de trabajo
    private FacturarExpedicionActivity facturar(String pedido) {
        FacturarExpedicionActivity facturar = sesion.trabajo("Facturar Expedición", FacturarExpedicionActivity.class);
        facturar.txtConsulta.setText(pedido);
        facturar.btnConsulta.performClick();
        // No wait is done here: callers wait for the prompt on success or read the error straight
        // away on rejection.
        return facturar;
    }

    @Test
    public void unaExpedicionVerificadaSeFactura() {
        FacturarExpedicionActivity facturar = facturar("PS5302");
        Sesion.esperar(() -> Sesion.texto(facturar, R.id.lblFacturarExpedicionConfirme).equals(facturar.getString(R.string.facture_pedido)));
        // The read PS5302 is shown as series and number separated by a space.
        assertEquals("PS 5302", Sesion.texto(facturar, R.id.lblFacturarExpedicionPedido));
        assertEquals(1, Sesion.filas(facturar, R.id.lvFacturarExpedicion));

        facturar.findViewById(R.id.btnFacturarExpedicionFacturar).performClick();
        // Invoicing marks both the order (facturado) and its expedition (facturada).
        Sesion.esperar(() -> sesion.registro("pedidosSalida", "idPedidoSalida", "5302").path("facturado").asBoolean());
        assertTrue(sesion.registro("expediciones", "idExpedicion", "5302").path("facturada").asBoolean());
    }

    @Test
    public void unPedidoDeLaColaSeFacturaSegunElEstadoDeSuExpedicion() {
        // Su trabajo de la cola guarda el estado 0; su expedición, la 5303, está en estado 1
        FacturarExpedicionActivity facturar = facturar("PS5303");
        // Reaching the invoice prompt shows the expedition's state 1 decides eligibility, not the
        // job's stored 0.
        Sesion.esperar(() -> Sesion.texto(facturar, R.id.lblFacturarExpedicionConfirme).equals(facturar.getString(R.string.facture_pedido)));
        assertEquals("PS 5303", Sesion.texto(facturar, R.id.lblFacturarExpedicionPedido));
    }

    @Test
    public void unPedidoAunEnExpedicionNoSeFactura() {
        FacturarExpedicionActivity facturar = facturar("PV5001");
        assertEquals(facturar.getString(R.string.documento_proceso_expedicion), Sesion.error(facturar));
        // A refused document leaves the order label blank.
        assertEquals("", Sesion.texto(facturar, R.id.lblFacturarExpedicionPedido));
    }

    // Verificación Cargas: la carga 53 y su pedido 5303
    private VerificacionCargasVerificarActivity carga53() {
        VerificacionCargasActivity cargas = sesion.trabajo("Verificación Cargas", VerificacionCargasActivity.class);
        ListView lvCargas = cargas.findViewById(R.id.lvVerificacionCargasCargas);
        Sesion.esperar(() -> lvCargas.getAdapter() != null && lvCargas.getAdapter().getCount() > 0);
        int i = 0;
        // The list is searched for load number 53, because its position in the adapter is not
        // fixed.
        while (((Carga) lvCargas.getAdapter().getItem(i)).getNumero() != 53)
            i++;
        lvCargas.performItemClick(null, i, 0);
        ListView lvPedidos = cargas.findViewById(R.id.lvVerificacionCargasPedidos);
        // Load 53 has exactly one order, 5303, which is then opened.
        Sesion.esperar(() -> lvPedidos.getAdapter() != null && lvPedidos.getAdapter().getCount() == 1);
        lvPedidos.performItemClick(null, 0, 0);
        VerificacionCargasVerificarActivity verificar = Sesion.siguiente(cargas, VerificacionCargasVerificarActivity.class);
        Sesion.esperar(() -> Sesion.filas(verificar, R.id.lvVerificacionCargasVerificarContenedores) == 2);
        return verificar;
    }

    @Test
    public void unaCargaSeVerificaYSeFactura() {
        VerificacionCargasVerificarActivity verificar = carga53();
        ListView lv = verificar.findViewById(R.id.lvVerificacionCargasVerificarContenedores);
        for (int i = 0; i < 2; i++) {
            ContenedorExpedicion contenedor = (ContenedorExpedicion) lv.getAdapter().getItem(i);
            // The "00" prefix makes the SSCC look like a scanned code, as elsewhere in these
            // tests.
            verificar.txtConsulta.setText("00" + contenedor.getSscc());
            verificar.btnConsulta.performClick();
            // The wait watches the adapter's own ContenedorExpedicion, so the screen updates that
            // same object when the scan is accepted.
            Sesion.esperar(() -> contenedor.getVerificado() == 1);
        }
        // Finalizar both verifies and invoices, so no separate invoicing step is needed.
        verificar.findViewById(R.id.btnVerificacionCargasVerificarFinalizar).performClick();
        Sesion.esperar(verificar::isFinishing);
        assertTrue(sesion.registro("pedidosSalida", "idPedidoSalida", "5303").path("facturado").asBoolean());
        // The second container of expedition 5303 is checked because both were read.
        assertEquals(1, sesion.registro("expediciones", "idExpedicion", "5303").path("contenedores").path(1).path("verificado").asInt());
    }

    @Test
    public void unContenedorDeOtraCargaNoSeVerifica() {
        VerificacionCargasVerificarActivity verificar = carga53();
        verificar.txtConsulta.setText("00384123450000053031");
        verificar.btnConsulta.performClick();
        // Container 053031 belongs to expedition 5302, not to load 53, so it is not found among
        // this load's containers.
        assertEquals(verificar.getString(R.string.contenedor_no_encontrado), Sesion.error(verificar));
    }

    // Mov. Entre Centros: centro y almacén de destino elegidos en sus listas
    private MovimientoEntreCentrosActivity destinoHuesca() {
        MovimientoEntreCentrosActivity mov = sesion.trabajo("Mov. Entre Centros", MovimientoEntreCentrosActivity.class);
        Spinner centro = mov.findViewById(R.id.spMovimientoEntreCentrosCentro);
        // The centre list is filled asynchronously with three entries; index 1 is chosen.
        Sesion.esperar(() -> centro.getAdapter() != null && centro.getAdapter().getCount() == 3);
        centro.setSelection(1);
        Spinner almacen = mov.findViewById(R.id.spMovimientoEntreCentrosAlmacen);
        Sesion.esperar(() -> almacen.getAdapter() != null && almacen.getAdapter().getCount() == 3);
        // The warehouse list depends on the centre and is filled afterwards; index 2 is chosen.
        almacen.setSelection(2);
        // The guide asks for containers only once both centre and warehouse are set.
        Sesion.esperar(() -> Sesion.texto(mov, R.id.lbllMovimientoEntreCentrosGuia).equals(mov.getString(R.string.confirme_contenedores)));
        return mov;
    }

    @Test
    public void dosContenedoresSeMandanAOtroCentroConSuEtiquetaDeTransporte() {
        MovimientoEntreCentrosActivity mov = destinoHuesca();
        Sesion.leer(mov, "00384123450000053062");
        Sesion.esperar(() -> Sesion.filas(mov, R.id.lvMovimientoEntreCentosPalets) == 1);
        Sesion.leer(mov, "00384123450000053079");
        Sesion.esperar(() -> Sesion.filas(mov, R.id.lvMovimientoEntreCentosPalets) == 2);
        // The read counter joins the row count and contenedores_leidos with a space.
        assertEquals("2 " + mov.getString(R.string.contenedores_leidos), Sesion.texto(mov, R.id.lblMovimientoEntreCentrosNumero));

        // Saving creates the expedition and opens the print screen.
        mov.findViewById(R.id.btnMovimientoEntreCentrosGuardar).performClick();
        ImprimirExpedicionEntreCentrosActivity imprimir = Sesion.siguiente(mov, ImprimirExpedicionEntreCentrosActivity.class);
        assertEquals(2, Sesion.filas(imprimir, R.id.lvImprimirExpedicionPalets));
        // The new expedition's id is found through the datos of one of the sent pallets.
        JsonNode expedicion = sesion.registro("palets", "matricula", "384123450000053062").path("datos");
        JsonNode enviada = sesion.registro("expediciones", "idExpedicion", expedicion.path("idExpedicion").asText());
        assertEquals(2, enviada.path("idCentroDestino").asInt());
        // Index 1 in the centre list gave centre id 2, and index 2 in the warehouse list gave
        // warehouse id 22.
        assertEquals(22, enviada.path("idAlmacenDestino").asInt());
        assertEquals(2, enviada.path("contenedores").size());

        ((TextView) imprimir.findViewById(R.id.txtImprimirExpedicionCopias)).setText("1");
        imprimir.findViewById(R.id.btnImprimirExpedicionImprimirTransporte).performClick();
        // The looper runs so the transport-label confirmation is shown before onSi answers it.
        Sesion.idle();
        imprimir.onSi();
        // enviada was read before printing yet later gains tracking. This shows sesion.registro
        // returns the live record that the server updates in place.
        Sesion.esperar(() -> enviada.path("contenedores").path(1).has("tracking"));
        // For expedition id N the first container's tracking is "TR" + N + "001".
        assertEquals("TR" + enviada.path("idExpedicion").asText() + "001", enviada.path("contenedores").path(0).path("tracking").asText());
    }

    @Test
    public void cadaExpedicionNuevaTieneSuPropioNumero() {
        // Tres movimientos entre centros y un pedido de la PDA: la cuarta no toma el número de la 5004 de los datos
        for (String sscc : new String[]{"384123450000040055", "384123450000053062", "384123450000053079"}) {
            MovimientoEntreCentrosActivity mov = destinoHuesca();
            Sesion.leer(mov, "00" + sscc);
            Sesion.esperar(() -> Sesion.filas(mov, R.id.lvMovimientoEntreCentosPalets) == 1);
            mov.findViewById(R.id.btnMovimientoEntreCentrosGuardar).performClick();
            // Only the opening of the print screen matters; the returned screen is not used.
            Sesion.siguiente(mov, ImprimirExpedicionEntreCentrosActivity.class);
        }
        lineaServida();
        String expedicion = sesion.registro("pedidosSalida", "idPedidoSalida", "5304").path("expedicion").asText();
        // The order's own expedition lists 5304 first, so the fourth new expedition was not merged
        // into an existing one.
        assertEquals(5304, sesion.registro("expediciones", "idExpedicion", expedicion).path("pedidos").path(0).asLong());
    }

    @Test
    public void unContenedorDeUnaExpedicionNoSeMandaAOtroCentro() {
        MovimientoEntreCentrosActivity mov = destinoHuesca();
        Sesion.leer(mov, "00384123450000053031");
        // Container 053031 already belongs to an expedition, so it cannot be sent to another
        // centre.
        assertEquals(mov.getString(R.string.contenedor_es_de_expedicion), Sesion.error(mov));
        // The read is refused without adding any pallet row.
        assertTrue(Sesion.filas(mov, R.id.lvMovimientoEntreCentosPalets) <= 0);
    }

    // Consulta Ubic. Salida: la ubicación de salida leída con su prefijo U
    private UbicacionesSalidaActivity ubicacionesSalida() {
        UbicacionesSalidaActivity salida = sesion.trabajo("Consulta Ubic. Salida", UbicacionesSalidaActivity.class);
        // The fixture has two exit locations, listed as soon as the screen loads.
        Sesion.esperar(() -> Sesion.filas(salida, R.id.lvUbicacionesSalida) == 2);
        return salida;
    }

    @Test
    public void unaUbicacionDeSalidaMuestraLosPedidosEnColaDeSuCliente() {
        UbicacionesSalidaActivity salida = ubicacionesSalida();
        salida.txtConsulta.setText("U019900101011");
        salida.btnConsulta.performClick();
        // A valid exit location opens the queued orders of the customer it serves.
        PedidosEnColaTrabajoActivity cola = Sesion.siguiente(salida, PedidosEnColaTrabajoActivity.class);
        assertEquals(1, Sesion.filas(cola, R.id.lvPedidosEnColaTrabajo));
        // The queue holds a single order, numbered 5303.
        assertEquals(5303, ((Pedido) ((ListView) cola.findViewById(R.id.lvPedidosEnColaTrabajo))
                .getAdapter().getItem(0)).getNumero());
    }

    @Test
    public void unaUbicacionSinExpedicionesNoEsDeSalida() {
        UbicacionesSalidaActivity salida = ubicacionesSalida();
        salida.txtConsulta.setText("U010200103011");
        salida.btnConsulta.performClick();
        // Location 010200103011 has no expeditions, so it is refused as an exit location.
        assertEquals(salida.getString(R.string.ubicacion_incorrecta), Sesion.error(salida));
    }
}
