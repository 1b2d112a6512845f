/*
 * Exercises the article, slot and pallet screens under Robolectric, using the session inherited
 * from ConSesion. Each test opens a job from the menu with sesion.trabajo, types or scans codes,
 * and checks two things: the labels the screen draws and the records held by sesion.almacen(). The
 * private helpers at the top find list rows by their drawn text or by item value. The per-screen
 * helpers (consultaHueco, movimientoPalets, contar, mantenimiento, zonasDelAlmacenCentral and
 * others) bring an activity to a known step that several tests then continue from. Server answers
 * arrive asynchronously, so each assertion on them comes after a Sesion.esperar condition that
 * marks the answer as shown.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import es.landezo.ittstocks.activities.ArticuloProponerDatosActivity;
import es.landezo.ittstocks.activities.CambiarCapacidadActivity;
import es.landezo.ittstocks.activities.CambiarCapacidadTipologiaActivity;
import es.landezo.ittstocks.activities.ConsultaActivity;
import es.landezo.ittstocks.activities.ConsultaAltaPaletsActivity;
import es.landezo.ittstocks.activities.ConsultaHuecoActivity;
import es.landezo.ittstocks.activities.EstadoCentroActivity;
import es.landezo.ittstocks.activities.IncidenciasHuecoFirstActivity;
import es.landezo.ittstocks.activities.IncidenciasHuecoSecondActivity;
import es.landezo.ittstocks.activities.MantenimientoHuecoActivity;
import es.landezo.ittstocks.activities.MovimientoPaletsActivity;
import es.landezo.ittstocks.activities.RecuentoHuecoActivity;
import es.landezo.ittstocks.activities.VerificacionArticulosActivity;
import es.landezo.ittstocks.adapters.AlmacenAdapter;
import es.landezo.ittstocks.adapters.CallesAdapter;
import es.landezo.ittstocks.adapters.EstructuraHuecoAdapter;
import es.landezo.ittstocks.adapters.ZonasAdapter;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittwsEntidades.wsAlmacen.ArticuloTipologia;
import es.landezo.ittwsEntidades.wsAlmacen.StockAlmacenUbicacion;
import es.landezo.ittwsEntidades.wsAlmacen.Tabla;

/**
 * Artículos, huecos y palets: los registros que comparten todas las pantallas y los trabajos que
 * los consultan y los mantienen, desde sus botones del menú contra el sustituto del servicio.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticulosTest extends ConSesion {

    /**
     * Asks the adapter for a fresh view of the row, so performItemClick gets a view even though
     * the ListView has never been laid out in the test. Position and id are both the row index,
     * and Sesion.idle runs afterwards so the caller sees what the click triggered.
     */
    private static void elegir(ListView lista, int fila) {
        lista.performItemClick(lista.getAdapter().getView(fila, null, lista), fila, fila);
        Sesion.idle();
    }

    // La fila de la lista cuya vista con ese id muestra ese texto, tal como se dibuja
    private static int fila(ListView lista, int vista, String texto) {
        // Each row is rendered with getView and its label compared as text, so the match is on
        // what the user reads (formatted codes such as "01/03/001"), not on the item object. The
        // first matching row wins, and no match fails the test with the missing text instead of
        // clicking a wrong row.
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            if (texto(lista.getAdapter().getView(i, null, lista), vista).equals(texto))
                return i;
        throw new AssertionError("no está en la lista: " + texto);
    }

    /**
     * The id must belong to a TextView inside the row view; otherwise the lookup or the cast fails
     * with an exception rather than an assertion.
     */
    private static String texto(View fila, int vista) {
        return ((TextView) fila.findViewById(vista)).getText().toString();
    }

    /**
     * Compares adapter items with equals, which suits lists whose items are plain values such as
     * the location strings in the other-locations dialog. It returns the first equal position and
     * fails the test when there is none.
     */
    private static int posicion(ListView lista, Object valor) {
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            if (lista.getAdapter().getItem(i).equals(valor))
                return i;
        throw new AssertionError("no está en la lista: " + valor);
    }

    /**
     * The stock label is compared with Comun.getNumeroFormateado applied to
     * sesion.almacen().stock("A1001"), so the expected text uses the same data and number format
     * as the screen instead of a fixed string.
     */
    @Test
    public void unArticuloLeidoPorSuCodigoDeBarrasMuestraSuDescripcionYStock() {
        ConsultaActivity consulta = sesion.trabajo("Consulta Artículos", ConsultaActivity.class);
        consulta.txtConsulta.setText("8412345000010");
        consulta.btnConsulta.performClick();

        // The description is the first field checked after the query, and the stock and code
        // labels are only read once it shows "Tornillo M6 x 30", so all three come from the same
        // answer.
        Sesion.esperar(() -> Sesion.texto(consulta, R.id.lblConsultaDescripcion).equals("Tornillo M6 x 30"));
        // Lo suelto en los huecos y lo que hay en palets
        assertEquals(Comun.getNumeroFormateado(sesion.almacen().stock("A1001")), Sesion.texto(consulta, R.id.lblConsultaStock));
        assertEquals("A1001", Sesion.texto(consulta, R.id.lblConsultaCodigo));
    }

    @Test
    public void unCodigoDeArticuloDesconocidoLoDiceElServidor() {
        ConsultaActivity consulta = sesion.trabajo("Consulta Artículos", ConsultaActivity.class);
        consulta.txtConsulta.setText("9999999999999");
        consulta.btnConsulta.performClick();

        // The server's message repeats the typed code verbatim, so the assertion also proves the
        // unknown 13-digit value reached the service unchanged.
        assertEquals("No existe el artículo 9999999999999", Sesion.error(consulta));
    }

    @Test
    public void unArticuloSeBuscaPorSuReferencia() {
        ConsultaActivity consulta = sesion.trabajo("Consulta Artículos", ConsultaActivity.class);
        // Referencia: clave 4 del servicio
        consulta.spConsulta.setSelection(4);
        consulta.txtConsulta.setText("GUA-L");
        consulta.btnConsulta.performClick();

        Sesion.esperar(() -> Sesion.texto(consulta, R.id.lblConsultaCodigo).equals("A1004"));
        assertEquals("Guantes de nitrilo talla L", Sesion.texto(consulta, R.id.lblConsultaDescripcion));
    }

    // Elige esa opción de la consulta de ubicaciones y da las ubicaciones de la lista que carga
    private static String ubicaciones(Spinner opcion, ListView lista, int fila) {
        // The first wait makes sure some list is already loaded. Its adapter instance is then
        // kept, so the reload caused by the new option can be detected by a change of identity
        // rather than of content.
        Sesion.esperar(() -> lista.getAdapter() != null);
        Object anterior = lista.getAdapter();
        opcion.setSelection(fila);
        Sesion.esperar(() -> lista.getAdapter() != anterior);
        // Joins each item's location with a space and trims the trailing one. Two rows give
        // "010100201011 010100401021"; an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            sb.append(((StockAlmacenUbicacion) lista.getAdapter().getItem(i)).getUbicacion()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void lasUbicacionesDeUnArticuloSonLasDeLaOpcionElegida() {
        ConsultaActivity consulta = sesion.trabajo("Consulta Artículos", ConsultaActivity.class);
        // The barcode is read as a scan rather than typed into txtConsulta. The code label "A1002"
        // then confirms the article is loaded before the locations button is pressed.
        Sesion.leer(consulta, "8412345000027");
        Sesion.esperar(() -> Sesion.texto(consulta, R.id.lblConsultaCodigo).equals("A1002"));
        consulta.findViewById(R.id.btnConsultaUbicaciones).performClick();
        // The dialog is looked up by its fragment tag "tagConsulta" each time, since it only
        // exists after the button's request returns.
        Sesion.esperar(() -> Sesion.dialogo(consulta, "tagConsulta") != null);
        Spinner opcion = Sesion.dialogo(consulta, "tagConsulta").findViewById(R.id.spConsultaBotonesOpcionUbic);
        ListView lista = Sesion.dialogo(consulta, "tagConsulta").findViewById(R.id.listConsulta);

        // Reservados: sus dos huecos de picking, el 010100401021 aún vacío; sin stock, solo ese
        assertEquals("010100201011 010100401021", ubicaciones(opcion, lista, 4));
        // Options 4 and then 2 are asked in that order. Each ubicaciones call needs the adapter to
        // be replaced, so consecutive calls use different options.
        assertEquals("010100401021", ubicaciones(opcion, lista, 2));
    }

    @Test
    public void unPaletSeConsultaPorSuSscc() {
        ConsultaAltaPaletsActivity palets = sesion.trabajo("Alta/Cons. Palets", ConsultaAltaPaletsActivity.class);
        // The SSCC is typed with its leading "00" (20 digits). The matrícula label shows the 18
        // digits without that prefix, and the pallet is expected to list two lines.
        palets.txtConsulta.setText("00384123450000000028");
        palets.btnConsulta.performClick();

        ListView lineas = palets.findViewById(R.id.listConsultaPalets);
        Sesion.esperar(() -> lineas.getAdapter() != null && lineas.getAdapter().getCount() == 2);
        assertEquals("384123450000000028", Sesion.texto(palets, R.id.lblConsultaPaletsMatricula));
    }

    @Test
    public void unaMatriculaNuevaOfreceCrearElPalet() {
        ConsultaAltaPaletsActivity palets = sesion.trabajo("Alta/Cons. Palets", ConsultaAltaPaletsActivity.class);
        palets.txtConsulta.setText("00384123450000000059");
        palets.btnConsulta.performClick();

        // For an unknown matrícula the screen offers to create the pallet; the offer comes through
        // Sesion.aviso, while the label still shows the code with its "00" removed.
        assertEquals(palets.getString(R.string.matricula_inexistente_crearla), Sesion.aviso());
        assertEquals("384123450000000059", Sesion.texto(palets, R.id.lblConsultaPaletsMatricula));
    }

    /** Consulta Huecos de la etiqueta leída, hasta que muestra ese número de líneas */
    private ListView consultaHueco(String etiqueta, int lineas) {
        // The expected line count is part of the wait condition, so the returned list already
        // holds exactly that many rows when callers read it.
        ConsultaHuecoActivity huecos = sesion.trabajo("Consulta Huecos", ConsultaHuecoActivity.class);
        // Slot labels are scanned with a "U" prefix. In unHuecoDesconocidoLoDiceElServidor,
        // "U99-99-99" comes back as "No existe la ubicación 99-99-99", showing that only the part
        // after the U is sent.
        huecos.txtConsulta.setText(etiqueta);
        huecos.btnConsulta.performClick();
        ListView lista = huecos.findViewById(R.id.listConsultaHueco);
        Sesion.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == lineas);
        return lista;
    }

    @Test
    public void unHuecoMuestraLosArticulosQueGuarda() {
        // The whole check lives in consultaHueco: slot 010100102011 must list exactly two article
        // lines.
        consultaHueco("U010100102011", 2);
    }

    @Test
    public void laCaducidadDeUnLoteDelHuecoSeMuestraComoFecha() {
        // Los guantes del lote G2405, que caduca el 31 de mayo de 2028
        ListView lineas = consultaHueco("U010100302011", 1);
        // Reads the second expiry column of the first row as drawn. The lot's expiry has to come
        // out in day/month/year form, "31/05/2028".
        assertEquals("31/05/2028", texto(lineas.getAdapter().getView(0, null, lineas), R.id.listConsultaHuecoCaducidad2));
    }

    @Test
    public void unHuecoDesconocidoLoDiceElServidor() {
        ConsultaHuecoActivity huecos = sesion.trabajo("Consulta Huecos", ConsultaHuecoActivity.class);
        huecos.txtConsulta.setText("U99-99-99");
        huecos.btnConsulta.performClick();

        assertEquals("No existe la ubicación 99-99-99", Sesion.error(huecos));
    }

    @Test
    public void laConsultaDeUnHuecoAbiertaDesdeOtraPantallaMuestraSusLogisticosEnSuPestana() {
        // Un hueco con control por palet que guarda además un contenedor logístico
        ObjectNode hueco = sesion.almacen().buscarHueco("019900101011");
        hueco.put("controlPorPalet", 1);
        hueco.putArray("contenedoresLogisticos").addObject().put("idContenedorLogistico", "384123450000160012");
        // Opens the slot query directly from the menu activity through Pantallas.goConsultaHueco
        // instead of the menu entry. Sesion.siguiente then yields the activity that call started.
        Pantallas.goConsultaHueco(sesion.menu, true, "019900101011", "", "", true, 0);
        ConsultaHuecoActivity huecos = Sesion.siguiente(sesion.menu, ConsultaHuecoActivity.class);
        TabLayout pestanas = huecos.findViewById(R.id.TabsConsultaHueco);
        // A second tab is expected for this slot. Tab index 1 is selected, and its list holds the
        // container ids themselves as items, so the item is compared with the plain string.
        Sesion.esperar(() -> pestanas.getTabCount() == 2);

        pestanas.getTabAt(1).select();
        ListView lista = huecos.findViewById(R.id.listConsultaHuecoPalets);
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("384123450000160012", lista.getAdapter().getItem(0));
    }

    // Movimiento Palets pregunta antes el tipo de contenedor: SSCC normal
    private MovimientoPaletsActivity movimientoPalets() {
        // Entering the menu entry first shows a container-type dialog. Sesion.idle lets it appear,
        // and btnAceptar on the latest dialog accepts the type already selected before the
        // activity is taken.
        new es.landezo.ittstocks.entities.PdaPagina(sesion.menu).entrarPantalla("Movimiento Palets");
        Sesion.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptar).performClick();
        return Sesion.siguiente(sesion.menu, MovimientoPaletsActivity.class);
    }

    // El palet 384123450000000035 leído, con su primera propuesta: la reserva libre 010200102011
    private MovimientoPaletsActivity paletConPropuesta() {
        MovimientoPaletsActivity mover = movimientoPalets();
        // The pallet is scanned with the "00" prefix. The wait requires both the matrícula label
        // and the destination formatted by Comun.formatearUbicacion(..., 1), so the first proposal
        // has arrived before callers act.
        Sesion.leer(mover, "00384123450000000035");
        Sesion.esperar(() -> Sesion.texto(mover, R.id.lblMovimientoPaletsMatricula).equals("384123450000000035")
                && Sesion.texto(mover, R.id.lblMovimientoPaletsDestino).equals(Comun.formatearUbicacion("010200102011", 1)));
        return mover;
    }

    @Test
    public void unPaletVaAOtraUbicacionPropuestaYSeEncuentraAhi() {
        MovimientoPaletsActivity mover = paletConPropuesta();

        // Otras ubicaciones: las demás reservas libres que propone el servicio
        mover.onContextItemSelected(new RoboMenuItem(R.id.otrasUbicaciones));
        Sesion.esperar(() -> Sesion.dialogo(mover, "tagUbicaciones") != null);
        ListView lista = Sesion.dialogo(mover, "tagUbicaciones").findViewById(R.id.listFragmentRecuentoHueco);
        // The row is picked by its value with posicion, so the test does not depend on where the
        // service puts 010100801011 in the list.
        elegir(lista, posicion(lista, "010100801011"));
        assertEquals(Comun.formatearUbicacion("010100801011", 1), Sesion.texto(mover, R.id.lblMovimientoPaletsDestino));

        Sesion.leer(mover, "U010100801011");
        // Ubicar is pressed only after the prompt reads ubicacion_confirmada, meaning the scanned
        // slot matched the chosen destination.
        Sesion.esperar(() -> Sesion.texto(mover, R.id.lbllMovimientoPaletsLea).equals(mover.getString(R.string.ubicacion_confirmada)));
        mover.findViewById(R.id.btnMovimientoPaletsUbicar).performClick();

        // The pallet node is fetched before the move. After the screen clears its matrícula label,
        // the same node must show the new ubicacion and be among paletsEn for that slot.
        JsonNode palet = sesion.almacen().buscarPalet("384123450000000035");
        Sesion.esperar(() -> Sesion.texto(mover, R.id.lblMovimientoPaletsMatricula).isEmpty());
        assertEquals("010100801011", palet.path("ubicacion").asText());
        assertTrue(sesion.almacen().paletsEn("010100801011").contains(palet));
    }

    @Test
    public void unPaletSeDejaEnElSueloYSeEncuentraAhi() {
        MovimientoPaletsActivity mover = paletConPropuesta();

        // Suelo: el destino es la etiqueta del suelo, sin leer ubicación
        mover.findViewById(R.id.btnMovimientoPaletsSuelo).performClick();
        mover.findViewById(R.id.btnMovimientoPaletsUbicar).performClick();

        Sesion.esperar(() -> Sesion.texto(mover, R.id.lblMovimientoPaletsMatricula).isEmpty());
        assertEquals(mover.getString(R.string.palet_ubicado_correctamente), ShadowToast.getTextOfLatestToast());
        assertEquals("01000000000SSSS", sesion.almacen().buscarPalet("384123450000000035").path("ubicacion").asText());
    }

    @Test
    public void unaMatriculaDesconocidaNoSeMueve() {
        MovimientoPaletsActivity mover = movimientoPalets();
        mover.txtConsulta.setText("00384123450000000998");
        mover.btnConsulta.performClick();

        // Only a non-empty error is required, and the message itself is passed as the assertion
        // text. The matrícula label must stay empty, so nothing was loaded for a pallet that does
        // not exist.
        String mensaje = Sesion.error(mover);
        assertTrue(mensaje, !mensaje.isEmpty());
        assertEquals("", Sesion.texto(mover, R.id.lblMovimientoPaletsMatricula));
    }

    // Lee el hueco y el artículo, teclea lo contado y elige el primer tipo de recuento
    private RecuentoHuecoActivity contar(String hueco, String articulo, String cantidad) {
        // Steps run in a fixed order: slot scan, wait for its label, article scan, wait for its
        // code, units, Siguiente, then the first row of the count-type dialog. The helper returns
        // without waiting for the save, so callers wait on the effect they need.
        RecuentoHuecoActivity recuento = sesion.trabajo("Recuento Huec./Palets", RecuentoHuecoActivity.class);
        Sesion.leer(recuento, hueco);
        Sesion.esperar(() -> !Sesion.texto(recuento, R.id.lblRecuentoHuecoUbicacion).isEmpty());
        Sesion.leer(recuento, articulo);
        Sesion.esperar(() -> !Sesion.texto(recuento, R.id.lblRecuentoHuecoCodigo).isEmpty());
        ((EditText) recuento.findViewById(R.id.txtRecuentoHuecoUnidades)).setText(cantidad);
        recuento.findViewById(R.id.btnRecuentoHuecoSiguiente).performClick();
        Sesion.esperar(() -> Sesion.dialogo(recuento, "tagTiposRecuento") != null);
        elegir(Sesion.dialogo(recuento, "tagTiposRecuento").findViewById(R.id.lvTipoRecuento), 0);
        return recuento;
    }

    @Test
    public void unRecuentoCambiaElStockQueMuestraLaSiguienteConsulta() {
        RecuentoHuecoActivity recuento = contar("U01010040101A", "8412345000058", "20");
        ObjectNode hueco = sesion.almacen().buscarHueco("01010040101A");
        // The count is saved under an empty-string lot for A1005. The first recount logged must
        // carry idTipoRecuento 1, which is the type behind the dialog's first row.
        Sesion.esperar(() -> sesion.almacen().cantidad(hueco, "A1005", "") == 20);
        assertEquals(1, sesion.almacen().getDatos().path("recuentos").get(0).path("idTipoRecuento").asInt());

        // La pantalla vuelve a empezar: la siguiente consulta muestra lo contado
        Sesion.esperar(() -> Sesion.texto(recuento, R.id.lblRecuentoHuecoUbicacion).isEmpty());
        Sesion.leer(recuento, "U01010040101A");
        Sesion.esperar(() -> !Sesion.texto(recuento, R.id.lblRecuentoHuecoUbicacion).isEmpty());
        Sesion.leer(recuento, "8412345000058");
        Sesion.esperar(() -> Sesion.texto(recuento, R.id.lblRecuentoHuecoUnidades).equals(Comun.getNumeroFormateado(20)));
    }

    @Test
    public void unArticuloConLoteNoSeCuentaSinLote() {
        // A1001 needs a lot, so a count without one stops with inserte_lote_continuar. The slot's
        // A1001 quantity stays 0 (within 0.001).
        RecuentoHuecoActivity recuento = contar("U01010040101A", "8412345000010", "5");
        assertEquals(recuento.getString(R.string.inserte_lote_continuar), Sesion.error(recuento));
        assertEquals(0, sesion.almacen().cantidad(sesion.almacen().buscarHueco("01010040101A"), "A1001", null), 0.001);
    }

    // Mant. Huecos con el hueco 01010040101A leído (12 caracteres: 01/01/004/01/01/A)
    private MantenimientoHuecoActivity mantenimiento() {
        // The slot is ready when the location label equals
        // Comun.formatearUbicacion("01010040101A", 1), the same formatting the screen applies.
        MantenimientoHuecoActivity mant = sesion.trabajo("Mant. Huecos", MantenimientoHuecoActivity.class);
        Sesion.leer(mant, "U01010040101A");
        Sesion.esperar(() -> Sesion.texto(mant, R.id.lblMantenimientoUbicacion).equals(Comun.formatearUbicacion("01010040101A", 1)));
        return mant;
    }

    @Test
    public void laCapacidadDeUnHuecoReservadoSeGuarda() {
        MantenimientoHuecoActivity mant = mantenimiento();
        Sesion.leer(mant, "8412345000058");
        // Sin artículo reservado pregunta si reservarlo para el leído
        Sesion.pulsar(mant, "tagMensajeSimpleSi", DialogInterface.BUTTON_POSITIVE);
        ObjectNode hueco = sesion.almacen().buscarHueco("01010040101A");
        Sesion.esperar(() -> hueco.path("articuloReservado").path("codigo").asText().equals("A1005"));

        // Con la capacidad controlada por hueco se guarda la del hueco para su artículo
        Tabla porHueco = new Tabla();
        porHueco.setCodigo("control_stock_maximo_por_hueco");
        porHueco.setNombre("1");
        Comun.configuracion.getTabla().add(porHueco);
        Sesion.esperar(() -> Sesion.texto(mant, R.id.lblMantenimientoCodigo).equals("A1005"));
        mant.onContextItemSelected(new RoboMenuItem(R.id.cambiaCapacidad));
        // The option only starts an activity. Its intent is taken with Sesion.siguienteIntent and
        // the activity is built from it with Robolectric.buildActivity, since the test starts
        // nothing by itself.
        Intent alCambio = Sesion.siguienteIntent(mant);
        CambiarCapacidadActivity cambio = Robolectric.buildActivity(CambiarCapacidadActivity.class, alCambio).setup().get();
        Sesion.esperar(() -> Sesion.texto(cambio, R.id.lblCambiarCapacidadDescripcion).equals("Cinta de embalar 50 mm"));
        ((EditText) cambio.findViewById(R.id.txtCambiarCapacidadNuevaCapacidad)).setText("150");
        cambio.findViewById(R.id.btnCambiarCapacidadGuardar).performClick();
        // After typing 150 and saving, the capacity screen finishes, and the slot record holds
        // capacidadArticulo 150.
        Sesion.esperar(cambio::isFinishing);
        assertEquals(150, hueco.path("capacidadArticulo").asDouble(), 0.001);

        // The OK result is delivered back to the maintenance screen with the same intent, as
        // Android would on return. The screen must then reload and show 150 as the slot capacity.
        shadowOf(mant).receiveResult(alCambio, Activity.RESULT_OK, null);
        Sesion.esperar(() -> Sesion.texto(mant, R.id.lblMantenimientoCapacidadHueco).equals(Comun.getNumeroFormateado(150)));
    }

    @Test
    public void unHuecoNuevoSeCreaReservadoYRecibeLaMercancia() {
        MantenimientoHuecoActivity mant = mantenimiento();
        Sesion.leer(mant, "U01010040102A");
        // A slot code not yet known to the service is reported as hueco_nuevo_leido. The article
        // scanned next is still accepted for that new slot.
        assertEquals(mant.getString(R.string.hueco_nuevo_leido), Sesion.error(mant));
        Sesion.leer(mant, "8412345000058");
        Sesion.esperar(() -> Sesion.texto(mant, R.id.lblMantenimientoCodigo).equals("A1005"));

        // Guardar: ¿reservar el hueco nuevo para el artículo? Sí; ¿mover la mercancía a él? Sí
        mant.onContextItemSelected(new RoboMenuItem(R.id.guardar));
        Sesion.pulsar(mant, "tagArticuloReservado", DialogInterface.BUTTON_POSITIVE);
        Sesion.pulsar(mant, "tagMoverMercancia", DialogInterface.BUTTON_POSITIVE);

        ObjectNode origen = sesion.almacen().buscarHueco("01010040101A");
        // All A1005 in the old slot moves: its quantity drops to 0 and the new slot holds 12. The
        // new slot is reserved for A1005 with tipologia 1.
        Sesion.esperar(() -> sesion.almacen().cantidad(origen, "A1005", null) == 0);
        ObjectNode nuevo = sesion.almacen().buscarHueco("01010040102A");
        assertEquals(12, sesion.almacen().cantidad(nuevo, "A1005", null), 0.001);
        assertEquals("A1005", nuevo.path("articuloReservado").path("codigo").asText());
        assertEquals(1, nuevo.path("tipologia").asInt());
    }

    /** Mant. Huecos con 010100302011, reservado para A1004 */
    private MantenimientoHuecoActivity huecoReservadoA1004() {
        // Ready once the code label shows A1004, the article reserved for slot 010100302011.
        MantenimientoHuecoActivity mant = sesion.trabajo("Mant. Huecos", MantenimientoHuecoActivity.class);
        Sesion.leer(mant, "U010100302011");
        Sesion.esperar(() -> Sesion.texto(mant, R.id.lblMantenimientoCodigo).equals("A1004"));
        return mant;
    }

    @Test
    public void quitarLaReservaLaQuitaTambienDeLaPantalla() {
        MantenimientoHuecoActivity mant = huecoReservadoA1004();
        // The option is called without confirmation. The emptied code label shows the reload, and
        // the record has lost the articuloReservado field entirely rather than keeping an empty
        // value.
        mant.onContextItemSelected(new RoboMenuItem(R.id.borrarReserva));

        // El hueco se vuelve a cargar, ya sin artículo reservado
        Sesion.esperar(() -> Sesion.texto(mant, R.id.lblMantenimientoCodigo).isEmpty());
        assertTrue(sesion.almacen().buscarHueco("010100302011").path("articuloReservado").isMissingNode());
    }

    @Test
    public void elArticuloLeidoEnUnHuecoNoSeOfreceParaElSiguiente() {
        MantenimientoHuecoActivity mant = huecoReservadoA1004();
        // El artículo que ya tiene reservado: no pregunta nada
        Sesion.leer(mant, "8412345000041");
        Sesion.esperar(() -> Sesion.texto(mant, R.id.lblMantenimientoReferencia).equals("GUA-L"));

        // Atrás, al primer paso, y el hueco siguiente se guarda Bloqueado sin artículo leído
        mant.onBackPressed();
        Sesion.pulsar(mant, "tagAtras", DialogInterface.BUTTON_POSITIVE);
        Sesion.leer(mant, "U010200202011");
        Sesion.esperar(() -> Sesion.texto(mant, R.id.lblMantenimientoUbicacion).equals(Comun.formatearUbicacion("010200202011", 1)));
        ((Spinner) mant.findViewById(R.id.spMantenimientoEstado)).setSelection(1);
        Sesion.idle();
        mant.onContextItemSelected(new RoboMenuItem(R.id.guardar));

        // Se guarda sin preguntar por una reserva y la pantalla vuelve al primer paso
        Sesion.esperar(() -> Sesion.texto(mant, R.id.lblMantenimientoUbicacion).isEmpty());
        ObjectNode hueco = sesion.almacen().buscarHueco("010200202011");
        assertEquals(1, hueco.path("estado").asInt());
        assertTrue(hueco.path("articuloReservado").isMissingNode());
    }

    @Test
    public void mantenimientoPideUnHuecoAntesQueUnArticulo() {
        MantenimientoHuecoActivity mant = sesion.trabajo("Mant. Huecos", MantenimientoHuecoActivity.class);
        Sesion.leer(mant, "8412345000058");
        // Scanning an article before any slot is refused with lea_hueco_valido.
        assertEquals(mant.getString(R.string.lea_hueco_valido), Sesion.error(mant));
    }

    @Test
    public void laCapacidadDeUnArticuloPorTipologiaSeGuarda() {
        ConsultaActivity consulta = sesion.trabajo("Consulta Artículos", ConsultaActivity.class);
        Sesion.leer(consulta, "8412345000058");
        Sesion.esperar(() -> Sesion.texto(consulta, R.id.lblConsultaCodigo).equals("A1005"));
        // The capacidad option of the article query opens the typology capacity screen for A1005,
        // which must list three typologies.
        consulta.onContextItemSelected(new RoboMenuItem(R.id.capacidad));
        CambiarCapacidadTipologiaActivity capacidad = Sesion.siguiente(consulta, CambiarCapacidadTipologiaActivity.class);
        ListView tipologias = capacidad.findViewById(R.id.lvCapacidad);
        Sesion.esperar(() -> tipologias.getAdapter() != null && tipologias.getAdapter().getCount() == 3);

        // Tipología 2, Palet
        elegir(tipologias, 1);
        ((EditText) capacidad.findViewById(R.id.txtCapacidadNuevaCapacidad)).setText("720");
        capacidad.findViewById(R.id.btnCapacidadGuardar).performClick();

        // After saving 720 for row 1, the wait reads the item now in the adapter, so it sees the
        // data after the save. idHuecoTipologia 2 confirms the row was the Palet typology.
        Sesion.esperar(() -> ((ArticuloTipologia) tipologias.getAdapter().getItem(1)).getStock() == 720);
        assertEquals(2, ((ArticuloTipologia) tipologias.getAdapter().getItem(1)).getIdHuecoTipologia());
    }

    @Test
    public void lasIncidenciasSeListanPorCalle() {
        IncidenciasHuecoFirstActivity incidencias = sesion.trabajo("Incidencias Huecos", IncidenciasHuecoFirstActivity.class);
        ListView calles = incidencias.findViewById(R.id.lvIncidenciasHuecoListaCalles);
        // Calles 01/01/002, 01/01/003 y 01/03/001, con una incidencia cada una
        Sesion.esperar(() -> calles.getAdapter() != null && calles.getAdapter().getCount() == 3);
    }

    @Test
    public void unaIncidenciaSeResuelveContandoSuHueco() {
        IncidenciasHuecoFirstActivity incidencias = sesion.trabajo("Incidencias Huecos", IncidenciasHuecoFirstActivity.class);
        ListView calles = incidencias.findViewById(R.id.lvIncidenciasHuecoListaCalles);
        Sesion.esperar(() -> calles.getAdapter() != null && calles.getAdapter().getCount() == 3);
        // Cada calle con su nombre: la de la estantería dañada es la 01/03/001
        elegir(calles, fila(calles, R.id.listIncidenciaHuecoCalle, "01/03/001"));
        IncidenciasHuecoSecondActivity huecos = Sesion.siguiente(incidencias, IncidenciasHuecoSecondActivity.class);
        // The first slot of that street is chosen; choosing it starts the recount screen.
        Sesion.elegir(huecos, R.id.lvIncidenciasHueco2, 0);

        // El recuento de su hueco: las 72 cintas que guarda
        Intent alRecuento = Sesion.siguienteIntent(huecos);
        RecuentoHuecoActivity recuento = Robolectric.buildActivity(RecuentoHuecoActivity.class, alRecuento).setup().get();
        Sesion.leer(recuento, "U010300101011");
        Sesion.esperar(() -> Sesion.texto(recuento, R.id.lbllRecuentoHuecoLea).equals(recuento.getString(R.string.confirme_articulo)));
        Sesion.leer(recuento, "8412345000058");
        // Before typing, the units label already shows the 72 stored in the slot. The test
        // confirms that same figure, so stock does not change.
        Sesion.esperar(() -> Sesion.texto(recuento, R.id.lblRecuentoHuecoUnidades).equals(Comun.getNumeroFormateado(72)));
        ((EditText) recuento.findViewById(R.id.txtRecuentoHuecoUnidades)).setText("72");
        recuento.findViewById(R.id.btnRecuentoHuecoSiguiente).performClick();
        Sesion.esperar(() -> Sesion.dialogo(recuento, "tagTiposRecuento") != null);
        elegir(Sesion.dialogo(recuento, "tagTiposRecuento").findViewById(R.id.lvTipoRecuento), 0);
        Sesion.esperar(recuento::isFinishing);

        // Contado el hueco, la calle se queda sin incidencias
        shadowOf(huecos).receiveResult(alRecuento, Activity.RESULT_OK, null);
        assertEquals(huecos.getString(R.string.sin_incidencias), Sesion.error(huecos));
        assertTrue(huecos.isFinishing());
    }

    @Test
    public void laEstructuraDelCentroMuestraSusAlmacenes() {
        EstadoCentroActivity estado = sesion.trabajo("Estado Centro", EstadoCentroActivity.class);
        ListView almacenes = estado.findViewById(R.id.lvEstadoCentro);
        // The top level of Estado Centro must list two warehouses.
        Sesion.esperar(() -> almacenes.getAdapter() != null && almacenes.getAdapter().getCount() == 2);
    }

    // Estado Centro: pulsa la fila con ese número (almacén, zona o calle) y espera la lista del nivel siguiente
    private static void abrir(ListView lista, String numero, Class<?> nivel) {
        // All levels share the same ListView. After the click, the wait watches for the adapter to
        // become the next level's class, for example from AlmacenAdapter to ZonasAdapter when row
        // "1" is opened.
        elegir(lista, fila(lista, R.id.lblListEstadoCentroId, numero));
        Sesion.esperar(() -> nivel.isInstance(lista.getAdapter()));
    }

    // Estado Centro hasta las zonas del Almacén Central
    private ListView zonasDelAlmacenCentral() {
        EstadoCentroActivity estado = sesion.trabajo("Estado Centro", EstadoCentroActivity.class);
        ListView lista = estado.findViewById(R.id.lvEstadoCentro);
        // Waiting for AlmacenAdapter first keeps the row lookup from scanning a list that is still
        // empty.
        Sesion.esperar(() -> lista.getAdapter() instanceof AlmacenAdapter);
        abrir(lista, "1", ZonasAdapter.class);
        return lista;
    }

    @Test
    public void lasZonasYCallesDelCentroSonLasDeLosCodigosDeSusHuecos() {
        ListView lista = zonasDelAlmacenCentral();
        // 01, 02, 03, 04, 05, 50, 98 y 99: la calle 005 de la zona 01 no se junta con la 001 de la 05
        assertEquals(8, lista.getAdapter().getCount());
        abrir(lista, "1", CallesAdapter.class);
        // La 006: su hueco, reservado y con stock, cuenta entre los ocupados y no queda ninguno disponible
        View calle = lista.getAdapter().getView(fila(lista, R.id.lblListEstadoCentroId, "6"), null, lista);
        assertEquals("1", texto(calle, R.id.lblListEstadoCentroOcupados));
        assertEquals("0", texto(calle, R.id.lblListEstadoCentroOcupadosDisp));
    }

    @Test
    public void unaCalleConHuecosSinArticuloReservadoSeAbre() {
        ListView lista = zonasDelAlmacenCentral();
        abrir(lista, "1", CallesAdapter.class);
        // Zone 1, then street 8, reaches the slot level. The first row is 010100801011, which has
        // no reserved article.
        abrir(lista, "8", EstructuraHuecoAdapter.class);
        // 010100801011, sin artículo reservado: su fila no muestra código ni descripción
        View hueco = lista.getAdapter().getView(0, null, lista);
        assertEquals(View.GONE, hueco.findViewById(R.id.lytListEstadoUbicacionesCodigo).getVisibility());
        assertEquals(View.GONE, hueco.findViewById(R.id.lytListEstadoUbicacionesDescripcion).getVisibility());
    }

    @Test
    public void losDatosPropuestosDeUnArticuloSeGuardan() {
        ArticuloProponerDatosActivity propuesta = sesion.trabajo("Propuesta Artículos", ArticuloProponerDatosActivity.class);
        propuesta.txtConsulta.setText("8412345000065");
        propuesta.btnConsulta.performClick();
        EditText descripcion = propuesta.findViewById(R.id.txtArticuloProponerDescripcion);
        // Sin propuesta guardada muestra la descripción del artículo
        Sesion.esperar(() -> descripcion.getText().toString().equals("Etiquetas térmicas 100x150"));

        descripcion.setText("Etiquetas térmicas 100x150 rollo");
        ((EditText) propuesta.findViewById(R.id.txtArticuloProponerUnidades)).setText("500");
        // onSi is called directly instead of pressing a button, to save the proposal.
        propuesta.onSi();

        // The proposals list must grow to two entries, and the new one is read at index 1. Its
        // description is stored upper-cased ("ETIQUETAS TÉRMICAS 100X150 ROLLO") with minimum unit
        // 500, for article A1006.
        Sesion.esperar(() -> sesion.almacen().getDatos().path("articulosDatosPropuestos").size() == 2);
        JsonNode guardada = sesion.almacen().getDatos().path("articulosDatosPropuestos").get(1);
        assertEquals("A1006", guardada.path("idArticulo").asText());
        assertEquals("ETIQUETAS TÉRMICAS 100X150 ROLLO", guardada.path("descripcionPropuesta").asText());
        assertEquals(500, guardada.path("unidadMinimaPropuesta").asInt());
    }

    @Test
    public void unArticuloSeVerificaConSusMedidas() {
        VerificacionArticulosActivity verificacion = sesion.trabajo("Verificación Artículos", VerificacionArticulosActivity.class);
        verificacion.txtConsulta.setText("8412345000034");
        verificacion.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.texto(verificacion, R.id.lblVerificacionCodigo).equals("A1003"));

        ((EditText) verificacion.findViewById(R.id.txtVerificacionAlto)).setText("2");
        ((EditText) verificacion.findViewById(R.id.txtVerificacionLargo)).setText("3");
        ((EditText) verificacion.findViewById(R.id.txtVerificacionAncho)).setText("4");
        // With alto 2, largo 3 and ancho 4, onSi sends the measures. The article is then stored as
        // verified with volumenBruto 2 × 3 × 4 = 24.
        verificacion.onSi();

        // Con la respuesta la pantalla queda lista para el siguiente
        Sesion.esperar(() -> Sesion.texto(verificacion, R.id.lblVerificacionCodigo).isEmpty());
        ObjectNode articulo = sesion.almacen().buscarArticulo("A1003");
        assertTrue(articulo.path("verificado").asBoolean());
        assertEquals(24, articulo.path("volumenBruto").asDouble(), 0.001);
    }
}
