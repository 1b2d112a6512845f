/*
 * Exercises label printing, expedition SSCC handling and logistic-container work through a
 * logged-in sesion. Each test checks both what the screen shows and what ends up in the data held
 * by sesion.almacen(). Printing is verified through the impresiones list in that data, filtered by
 * kind of label. contenedorLogistico and expedicion return deep copies of one record taken under
 * the lock, so assertions read a stable snapshot. Every read of that data is synchronized on the
 * same almacen object. Shared helpers open a screen and load a known article, expedition or
 * container before each group of tests.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import es.landezo.ittstocks.activities.CargaPaletLogisticoActivity;
import es.landezo.ittstocks.activities.ConsultaActivity;
import es.landezo.ittstocks.activities.CrearContenedoresExpedicionActivity;
import es.landezo.ittstocks.activities.EmpaquetadoListActivity;
import es.landezo.ittstocks.activities.ImpresionEtiquetasActivity;
import es.landezo.ittstocks.activities.ImpresionEtiquetasSSCCActivity;
import es.landezo.ittstocks.activities.ImprimirEtiquetaActivity;
import es.landezo.ittstocks.activities.ImprimirTransporteLogisticoActivity;
import es.landezo.ittstocks.activities.MovimientoContenedorLogisticoActivity;
import es.landezo.ittstocks.activities.SalidaContenedoresActivity;
import es.landezo.ittstocks.activities.VolumetriaPaletLogisticoActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.entities.PdaPagina;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.ContenedorLogistico;



/**
 * Etiquetas, SSCC de expedición y contenedores logísticos: las impresiones (que el sustituto anota
 * en lugar de imprimir), los contenedores vacíos de una expedición, las etiquetas de transporte y
 * la carga, pesada, ubicación y empaquetado de los contenedores logísticos, desde el menú.
 */
@RunWith(RobolectricTestRunner.class)
public class EtiquetasTest extends ConSesion {

    /**
     * Sets an EditText's text by id. The cast fails if the view has another type.
     */
    private static void escribir(Activity pantalla, int id, String valor) {
        ((EditText) pantalla.findViewById(id)).setText(valor);
    }

    // Lo que el sustituto anotó como impreso con esa clase de etiqueta
    private List<JsonNode> impresiones(String etiqueta) {
        // The data is read under the almacen lock, and matching nodes are returned as they are,
        // not copied.
        synchronized (sesion.almacen()) {
            List<JsonNode> l = new ArrayList<>();
            // When the data has no impresiones, path returns a missing node, which iterates as
            // empty. The result is then an empty list, which the failure tests rely on.
            for (JsonNode i : sesion.almacen().getDatos().path("impresiones"))
                if (i.path("etiqueta").asText().equals(etiqueta))
                    l.add(i);
            return l;
        }
    }

    /**
     * Returns a deep copy of the first container with that id, or null when none matches. The copy
     * is made inside the lock, so it stays consistent after the lock is released.
     */
    private JsonNode contenedorLogistico(String id) {
        synchronized (sesion.almacen()) {
            for (JsonNode c : sesion.almacen().getDatos().path("contenedoresLogisticos"))
                if (c.path("idContenedorLogistico").asText().equals(id))
                    return c.deepCopy();
        }
        return null;
    }

    /**
     * Compares idExpedicion with asLong, so the record matches whether the id is stored as a
     * number or as numeric text.
     */
    private JsonNode expedicion(long id) {
        synchronized (sesion.almacen()) {
            for (JsonNode e : sesion.almacen().getDatos().path("expediciones"))
                if (e.path("idExpedicion").asLong() == id)
                    return e.deepCopy();
        }
        return null;
    }

    /**
     * Opens article lookup and reads a barcode. It waits until the article code shows before
     * calling the context menu action, because that action works on the loaded article.
     */
    private ImprimirEtiquetaActivity etiquetaEuropeaDesdeConsulta() {
        ConsultaActivity consulta = sesion.trabajo("Consulta Artículos", ConsultaActivity.class);
        consulta.txtConsulta.setText("8412345000010");
        consulta.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.texto(consulta, R.id.lblConsultaCodigo).equals("A1001"));
        consulta.onContextItemSelected(new RoboMenuItem(R.id.etiquetaEuropea));
        // Returns the print screen that the menu action started.
        return Sesion.siguiente(consulta, ImprimirEtiquetaActivity.class);
    }

    @Test
    public void laEtiquetaDeUnArticuloDeConsultaLlegaALaImpresora() {
        ImprimirEtiquetaActivity imprimir = etiquetaEuropeaDesdeConsulta();
        // Printer 3 exists in the preloaded data. The recorded print carries that printer number
        // and label text that begins with the article code and description.
        escribir(imprimir, R.id.txtImprimirEtiquetaNumeroImpresora, "3");
        escribir(imprimir, R.id.txtImprimirEtiquetaNumeroCopias, "1");
        imprimir.findViewById(R.id.btnImprimirEtiquetaImprimir).performClick();

        // The screen finishing is the signal that the print was accepted.
        Sesion.esperar(imprimir::isFinishing);
        JsonNode impresion = impresiones("articulo").get(0);
        assertEquals("3", impresion.path("impresora").asText());
        assertTrue(impresion.path("datos").asText().startsWith("A1001 Tornillo M6 x 30"));
    }

    @Test
    public void unaImpresoraQueNoExisteLaDiceElServidor() {
        ImprimirEtiquetaActivity imprimir = etiquetaEuropeaDesdeConsulta();
        // Printer 9 is unknown. The error comes back from the server, and nothing of kind articulo
        // is recorded.
        escribir(imprimir, R.id.txtImprimirEtiquetaNumeroImpresora, "9");
        escribir(imprimir, R.id.txtImprimirEtiquetaNumeroCopias, "1");
        imprimir.findViewById(R.id.btnImprimirEtiquetaImprimir).performClick();

        assertEquals("No existe la impresora 9", Sesion.error(imprimir));
        assertTrue(impresiones("articulo").isEmpty());
    }

    @Test
    public void lasEtiquetasDeUnSsccSalenPorArticuloYDeEnvio() {
        ImpresionEtiquetasSSCCActivity sscc = sesion.trabajo("Impresión Etiq.SSCC", ImpresionEtiquetasSSCCActivity.class);
        // The SSCC is read with a 00 prefix, as scanned.
        sscc.txtConsulta.setText("00384123450000000028");
        sscc.btnConsulta.performClick();
        // The lookup is let finish before the print button is pressed.
        Sesion.idle();
        sscc.findViewById(R.id.btnImprimirEtiquetaArticulosImprimir).performClick();

        // Una etiqueta por artículo del palet y la de envío
        Sesion.esperar(() -> impresiones("palet").size() == 1);
        // Waiting for the palet label first means the article labels were already recorded. This
        // container yields two article labels, each starting with the SSCC and then the article
        // code.
        assertEquals(2, impresiones("articulosSSCC").size());
        assertTrue(impresiones("articulosSSCC").get(0).path("datos").asText().startsWith("384123450000000028 A1002"));
    }

    @Test
    public void unSsccQueNoExisteNoSeImprime() {
        ImpresionEtiquetasSSCCActivity sscc = sesion.trabajo("Impresión Etiq.SSCC", ImpresionEtiquetasSSCCActivity.class);
        sscc.txtConsulta.setText("00384123450000200053");
        sscc.btnConsulta.performClick();
        Sesion.idle();
        sscc.findViewById(R.id.btnImprimirEtiquetaArticulosImprimir).performClick();

        // startsWith is used because the message can carry more text after the SSCC.
        assertTrue(Sesion.error(sscc).startsWith("No existe el contenedor 384123450000200053"));
    }

    @Test
    public void seImprimenEtiquetasPorNumeroYPorTexto() {
        ImpresionEtiquetasActivity etiquetas = sesion.trabajo("Impresión Etiquetas", ImpresionEtiquetasActivity.class);
        // Las tiendas cargadas abren su pestaña
        Sesion.esperar(() -> Sesion.filas(etiquetas, R.id.lvImpresionEtiquetasTiendas) == 3);

        ((ToggleButton) etiquetas.findViewById(R.id.btnImpresionEtiquetasNumeros)).setChecked(true);
        // With the numbers tab on, the range 101 to 103 prints one label per number, three in all,
        // and the third carries 103.
        escribir(etiquetas, R.id.txtImpresionEtiquetasDesde, "101");
        escribir(etiquetas, R.id.txtImpresionEtiquetasHasta, "103");
        escribir(etiquetas, R.id.txtImpresionEtiquetasImpresoraNumeros, "1");
        etiquetas.findViewById(R.id.btnImpresionEtiquetasImprimir).performClick();
        Sesion.esperar(() -> impresiones("numero").size() == 3);
        assertEquals("103", impresiones("numero").get(2).path("datos").asText());

        ((ToggleButton) etiquetas.findViewById(R.id.btnImpresionEtiquetasRegalos)).setChecked(true);
        ListView regalos = etiquetas.findViewById(R.id.lvImpresionEtiquetasRegalos);
        // Row 1 of the gift list is chosen. The printed text is that row's string followed by the
        // copy count.
        regalos.performItemClick(null, 1, 1);
        escribir(etiquetas, R.id.txtImpresionEtiquetasImpresoraRegalos, "1");
        escribir(etiquetas, R.id.txtImpresionEtiquetasNumeroImpresionesRegalos, "2");
        etiquetas.findViewById(R.id.btnImpresionEtiquetasImprimir).performClick();
        Sesion.esperar(() -> impresiones("texto").size() == 1);
        assertEquals(etiquetas.getString(R.string.regalos_30_40) + " (2 copias)", impresiones("texto").get(0).path("datos").asText());
    }

    @Test
    public void sinImpresoraLasEtiquetasDeNumeroNoSalen() {
        ImpresionEtiquetasActivity etiquetas = sesion.trabajo("Impresión Etiquetas", ImpresionEtiquetasActivity.class);
        Sesion.esperar(() -> Sesion.filas(etiquetas, R.id.lvImpresionEtiquetasTiendas) == 3);
        ((ToggleButton) etiquetas.findViewById(R.id.btnImpresionEtiquetasNumeros)).setChecked(true);
        // No printer number is typed, so the request goes out as printer 0, which the server
        // rejects.
        escribir(etiquetas, R.id.txtImpresionEtiquetasDesde, "1");
        escribir(etiquetas, R.id.txtImpresionEtiquetasHasta, "2");
        etiquetas.findViewById(R.id.btnImpresionEtiquetasImprimir).performClick();

        assertEquals("No existe la impresora 0", Sesion.error(etiquetas));
    }

    /**
     * Loads expedition 5201 by reading one of its containers. The screen must then list one
     * container and show the expedition number.
     */
    private CrearContenedoresExpedicionActivity expedicion5201() {
        CrearContenedoresExpedicionActivity crear = sesion.trabajo("Crear SSCC Expedición", CrearContenedoresExpedicionActivity.class);
        crear.txtConsulta.setText("00384123450000200015");
        crear.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.filas(crear, R.id.lvCrearContenedoresExpedicion) == 1);
        assertEquals("5201", Sesion.texto(crear, R.id.lblCrearContenedoresExpedicionExpedicion));
        return crear;
    }

    @Test
    public void unContenedorVacioSeAsociaALaExpedicionYSeQuita() {
        CrearContenedoresExpedicionActivity crear = expedicion5201();
        // An empty container read on the loaded expedition is added to it as its second container,
        // in both the list and the data.
        crear.txtConsulta.setText("00384123450000200039");
        crear.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.filas(crear, R.id.lvCrearContenedoresExpedicion) == 2);
        assertEquals("384123450000200039", expedicion(5201).path("contenedores").path(1).path("sscc").asText());

        // Borrar pregunta antes de quitarlo
        ContenedorExpedicion c = new ContenedorExpedicion();
        // The item passed to onBorrar carries only the SSCC of the container to remove.
        c.setSscc("384123450000200039");
        crear.onBorrar(c);
        // Removal first opens a question. Answering RESULT_OK with result "1" confirms it, and the
        // container goes from both the list and the data.
        Intent pregunta = Sesion.siguienteIntent(crear);
        shadowOf(crear).receiveResult(pregunta, Activity.RESULT_OK, new Intent().putExtra("result", "1"));
        Sesion.esperar(() -> Sesion.filas(crear, R.id.lvCrearContenedoresExpedicion) == 1);
        assertEquals(1, expedicion(5201).path("contenedores").size());
    }

    @Test
    public void unSsccConMercanciaNoSeAsociaComoVacio() {
        CrearContenedoresExpedicionActivity crear = expedicion5201();
        // This SSCC already holds goods, so it is refused as in use, and the expedition keeps its
        // single container.
        crear.txtConsulta.setText("00384123450000000011");
        crear.btnConsulta.performClick();

        assertEquals("El contenedor 384123450000000011 ya está en uso", Sesion.error(crear));
        assertEquals(1, expedicion(5201).path("contenedores").size());
    }

    @Test
    public void laEtiquetaDeTransporteDeUnContenedorSeImprimeYSeBorra() {
        ImprimirTransporteLogisticoActivity transporte = sesion.trabajo("Imprimir Transporte", ImprimirTransporteLogisticoActivity.class);
        transporte.txtConsulta.setText("384123450000100025");
        transporte.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.filas(transporte, R.id.lvImprimirTransporteLogistico) == 1);
        // Printing the transport label empties the list and stores a new tracking on the
        // container. The tracking's code also appears in the printed data.
        transporte.findViewById(R.id.btnImprimirTransporteLogisticoImprimir).performClick();

        Sesion.esperar(() -> Sesion.filas(transporte, R.id.lvImprimirTransporteLogistico) == 0);
        String tracking = contenedorLogistico("384123450000100025").path("trackings").path(0).path("codigoBarras").asText();
        assertEquals("TL200100025", tracking);
        assertTrue(impresiones("transporteLogistico").get(0).path("datos").asText().contains(tracking));

        // Read again, the container is listed once more. onBorrarEtiqueta(0) removes its label,
        // and the wait ends when the container has no trackings left.
        transporte.txtConsulta.setText("384123450000100025");
        transporte.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.filas(transporte, R.id.lvImprimirTransporteLogistico) == 1);
        transporte.onBorrarEtiqueta(0);
        Sesion.esperar(() -> contenedorLogistico("384123450000100025").path("trackings").size() == 0);
    }

    @Test
    public void unContenedorLogisticoQueNoExisteLoDiceElServidor() {
        ImprimirTransporteLogisticoActivity transporte = sesion.trabajo("Imprimir Transporte", ImprimirTransporteLogisticoActivity.class);
        transporte.txtConsulta.setText("384123450000200053");
        transporte.btnConsulta.performClick();

        // The server answers that this id is not a logistic container, and the screen shows that
        // answer as an error.
        assertEquals("No existe el contenedor logístico 384123450000200053", Sesion.error(transporte));
    }

    @Test
    public void unContenedorLogisticoSeLeeDeSuEtiqueta() {
        ImprimirTransporteLogisticoActivity transporte = sesion.trabajo("Imprimir Transporte", ImprimirTransporteLogisticoActivity.class);
        // The code is read with a 00 prefix. The listed container's id is the same 18 digits
        // without it.
        transporte.txtConsulta.setText("00384123450000100049");
        transporte.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.filas(transporte, R.id.lvImprimirTransporteLogistico) == 1);
        assertEquals("384123450000100049", ((ContenedorLogistico) ((ListView) transporte.findViewById(R.id.lvImprimirTransporteLogistico))
                .getAdapter().getItem(0)).getIdContenedorLogistico());
    }

    /**
     * Opens the load screen on one container and waits until its id shows. After that, every
     * further read on this screen is taken as a package to load into it.
     */
    private CargaPaletLogisticoActivity cargaDel100018() {
        CargaPaletLogisticoActivity carga = sesion.trabajo("Carga Palet Logístico", CargaPaletLogisticoActivity.class);
        carga.txtConsulta.setText("00384123450000100018");
        carga.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.texto(carga, R.id.lblCargaLogisticoContenedor).equals("384123450000100018"));
        return carga;
    }

    @Test
    public void unContenedorLogisticoSeCargaSePesaYSeGuarda() {
        CargaPaletLogisticoActivity carga = cargaDel100018();
        // A package read by its tracking is loaded, and the data records the SSCC behind it as the
        // container's first line.
        carga.txtConsulta.setText("JD0005202001");
        carga.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.filas(carga, R.id.lvCargaLogistico) == 1);
        assertEquals("384123450000200022", contenedorLogistico("384123450000100018").path("lineas").path(0).path("sscc").asText());

        // The volume screen opens from the context menu. It is ready once its label asks to fill
        // in the data and confirm.
        carga.onContextItemSelected(new RoboMenuItem(R.id.volumetriaContenedor));
        VolumetriaPaletLogisticoActivity volumen = Sesion.siguiente(carga, VolumetriaPaletLogisticoActivity.class);
        Sesion.esperar(() -> Sesion.texto(volumen, R.id.lblVolumenLogisticoConfirme).equals(volumen.getString(R.string.rellene_datos_confirme)));
        // Scale 1 yields the weight 182.5. The comparison uses Comun.getNumeroFormateado because
        // the screen shows the weight formatted.
        escribir(volumen, R.id.txtVolumenLogisticoBascula, "1");
        volumen.findViewById(R.id.btnVolumenLogisticoPeso).performClick();
        Sesion.esperar(() -> Sesion.texto(volumen, R.id.txtVolumenLogisticoPeso).equals(Comun.getNumeroFormateado(182.5)));
        // Saving stores the weight, along with a height of 145 that the test never types.
        volumen.onSiGuardar();

        Sesion.esperar(() -> contenedorLogistico("384123450000100018").path("peso").asDouble() == 182.5);
        assertEquals(145, contenedorLogistico("384123450000100018").path("altura").asDouble(), 0);
    }

    @Test
    public void unBultoQueNoExisteNoSeCarga() {
        CargaPaletLogisticoActivity carga = cargaDel100018();
        carga.txtConsulta.setText("XX0000000000");
        carga.btnConsulta.performClick();

        // The failure arrives as a simple message dialog, and the container is left with no lines.
        assertTrue(Sesion.esperarMensaje(carga, "tagMensajeSimpleNormal").startsWith("No existe el bulto XX0000000000"));
        assertEquals(0, contenedorLogistico("384123450000100018").path("lineas").size());
    }

    @Test
    public void unBultoLeidoPorSuSsccSeQuitaElMismo() {
        CargaPaletLogisticoActivity carga = cargaDel100018();
        // Two packages are loaded by their SSCC, one row per read.
        carga.txtConsulta.setText("384123450000053048");
        carga.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.filas(carga, R.id.lvCargaLogistico) == 1);
        carga.txtConsulta.setText("384123450000053055");
        carga.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.filas(carga, R.id.lvCargaLogistico) == 2);

        // Eliminar el segundo desde el menú contextual de la lista
        Sesion.menuContextual(carga.findViewById(R.id.lvCargaLogistico), 1, 0);
        // The delete confirmation dialog must be up before onSiEliminar is called. Confirming
        // removes only the package in row 1, leaving the first one as the only line.
        Sesion.esperar(() -> Sesion.dialogo(carga, "tagEliminarTracking") != null);
        carga.onSiEliminar();
        Sesion.esperar(() -> contenedorLogistico("384123450000100018").path("lineas").size() == 1);
        assertEquals("384123450000053048", contenedorLogistico("384123450000100018").path("lineas").path(0).path("sscc").asText());
    }

    // Vol.Palet Logístico desde el menú: el contenedor leído es el que se guarda
    @Test
    public void unContenedorLeidoEnVolumetriaSeGuardaConSuPeso() {
        VolumetriaPaletLogisticoActivity volumen = sesion.trabajo("Vol.Palet Logístico", VolumetriaPaletLogisticoActivity.class);
        // The type list must show its three entries before a container is read.
        Sesion.esperar(() -> Sesion.filas(volumen, R.id.lvVolumenLogisticoTipo) == 3);
        volumen.txtConsulta.setText("00384123450000100049");
        volumen.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.texto(volumen, R.id.lblVolumenLogisticoContenedor).equals("384123450000100049"));
        // Scale 2 yields 12.4. The stored height of 35 is checked even though the test never
        // enters it.
        escribir(volumen, R.id.txtVolumenLogisticoBascula, "2");
        volumen.findViewById(R.id.btnVolumenLogisticoPeso).performClick();
        Sesion.esperar(() -> Sesion.texto(volumen, R.id.txtVolumenLogisticoPeso).equals(Comun.getNumeroFormateado(12.4)));
        volumen.onSiGuardar();

        Sesion.esperar(() -> contenedorLogistico("384123450000100049").path("peso").asDouble() == 12.4);
        assertEquals(35, contenedorLogistico("384123450000100049").path("altura").asDouble(), 0);
    }

    @Test
    public void unContenedorQueNoExisteNoSeCubica() {
        VolumetriaPaletLogisticoActivity volumen = sesion.trabajo("Vol.Palet Logístico", VolumetriaPaletLogisticoActivity.class);
        Sesion.esperar(() -> Sesion.filas(volumen, R.id.lvVolumenLogisticoTipo) == 3);
        volumen.txtConsulta.setText("00384123450000200053");
        volumen.btnConsulta.performClick();

        // The server answers that the container does not exist, and the volume screen shows that
        // as its error.
        assertEquals("No existe el contenedor logístico 384123450000200053", Sesion.error(volumen));
    }

    // Movimiento Palets pregunta antes el tipo de contenedor: SSCC logístico
    private MovimientoContenedorLogisticoActivity movimientoLogistico() {
        // Entering this menu option opens a dialog first. Pressing its cancel button is what leads
        // to the logistic-container move screen.
        new PdaPagina(sesion.menu).entrarPantalla("Movimiento Palets");
        Sesion.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelar).performClick();
        MovimientoContenedorLogisticoActivity mover = Sesion.siguiente(sesion.menu, MovimientoContenedorLogisticoActivity.class);
        mover.txtConsulta.setText("00384123450000100018");
        mover.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.texto(mover, R.id.lblMovimientoContenedorLogisticoHeaderSSCC).equals("384123450000100018"));
        return mover;
    }

    @Test
    public void unContenedorLogisticoSeUbicaEnUnaSalidaYAlliSeEncuentra() {
        MovimientoContenedorLogisticoActivity mover = movimientoLogistico();
        // A location read with a leading U is stored without it. The destination label filling in
        // shows that the location was accepted.
        mover.txtConsulta.setText("U0199001010001");
        mover.btnConsulta.performClick();
        Sesion.esperar(() -> !Sesion.texto(mover, R.id.lblMovimientoContenedorLogisticoHeaderDestino).isEmpty());
        mover.findViewById(R.id.btnMovimientoContenedorLogisticoUbicar).performClick();
        // After placing, the SSCC label clears, ready for the next container.
        Sesion.esperar(() -> Sesion.texto(mover, R.id.lblMovimientoContenedorLogisticoHeaderSSCC).isEmpty());
        assertEquals("0199001010001", contenedorLogistico("384123450000100018").path("ubicacion").asText());

        // Leído de nuevo, muestra dónde está
        mover.txtConsulta.setText("00384123450000100018");
        mover.btnConsulta.performClick();
        Sesion.esperar(() -> Sesion.texto(mover, R.id.lblMovimientoContenedorLogisticoHeaderSSCC).equals("384123450000100018"));
        // The location shown is the stored code passed through Comun.formatearUbicacion with 1.
        assertEquals(Comun.formatearUbicacion("0199001010001", 1), Sesion.texto(mover, R.id.lblMovimientoContenedorLogisticoHeaderUbicacion));
    }

    @Test
    public void unHuecoQueNoEsDeSalidaNoSirveDeDestino() {
        MovimientoContenedorLogisticoActivity mover = movimientoLogistico();
        // This location is not an exit, so the screen asks for an exit location to be read
        // instead.
        mover.txtConsulta.setText("U010100202011");
        mover.btnConsulta.performClick();

        assertEquals(mover.getString(R.string.lea_ubicacion_salida), Sesion.error(mover));
    }

    /**
     * Opens the packing list, which must show two entries, and picks one by position. It waits
     * until the third party's name fills in before returning the screen.
     */
    private SalidaContenedoresActivity empaquetado(int posicion) {
        EmpaquetadoListActivity lista = sesion.trabajo("Empaquetar", EmpaquetadoListActivity.class);
        Sesion.esperar(() -> Sesion.filas(lista, R.id.list) == 2);
        ListView lv = lista.findViewById(R.id.list);
        lv.performItemClick(null, posicion, posicion);
        SalidaContenedoresActivity salida = Sesion.siguiente(lista, SalidaContenedoresActivity.class);
        Sesion.esperar(() -> !Sesion.texto(salida, R.id.txtTercero).isEmpty());
        return salida;
    }

    @Test
    public void unEmpaquetadoConSusContenedoresUbicadosSeFinaliza() {
        SalidaContenedoresActivity salida = empaquetado(0);
        assertEquals("Ferretería Ebro S.L.", Sesion.texto(salida, R.id.txtTercero));
        // Finishing the packing closes the screen and sets the first packing record's estado to 1.
        salida.findViewById(R.id.btnFinalizarEmpaquetado).performClick();

        Sesion.esperar(salida::isFinishing);
        // The record is read under the almacen lock, like every other read of the shared data.
        synchronized (sesion.almacen()) {
            ObjectNode e = (ObjectNode) sesion.almacen().getDatos().path("empaquetados").path(0);
            assertEquals(1, e.path("estado").asInt());
        }
    }

    @Test
    public void unContenedorYaUtilizadoNoEntraEnElEmpaquetado() {
        SalidaContenedoresActivity salida = empaquetado(0);
        // This container is taken as already used, so the packing screen refuses it with the
        // contenedor_utilizado message.
        salida.txtConsulta.setText("00384123450000100018");
        salida.btnConsulta.performClick();

        assertEquals(salida.getString(R.string.contenedor_utilizado), Sesion.error(salida));
    }
}
