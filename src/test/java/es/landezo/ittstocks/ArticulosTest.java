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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import es.landezo.ittstocks.activities.ArticuloProponerDatosActivity;
import es.landezo.ittstocks.activities.ConsultaActivity;
import es.landezo.ittstocks.activities.ConsultaAltaPaletsActivity;
import es.landezo.ittstocks.activities.ConsultaHuecoActivity;
import es.landezo.ittstocks.activities.EstadoCentroActivity;
import es.landezo.ittstocks.activities.IncidenciasHuecoFirstActivity;
import es.landezo.ittstocks.activities.MensajeActivity;
import es.landezo.ittstocks.activities.MovimientoPaletsActivity;
import es.landezo.ittstocks.activities.VerificacionArticulosActivity;
import es.landezo.ittstocks.entities.Comun;

/**
 * Artículos, huecos y palets: los registros que comparten todas las pantallas y los trabajos que
 * los consultan y los mantienen, desde sus botones del menú contra el sustituto del servicio.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticulosTest {

    private Sesion sesion;

    @Before
    public void entrar() throws Exception {
        sesion = new Sesion();
    }

    @After
    public void salir() {
        sesion.cerrar();
    }

    // El mensaje de error que la pantalla abre (MensajeActivity)
    private static String error(Activity pantalla) {
        Intent intent = Sesion.siguienteIntent(pantalla);
        assertEquals(MensajeActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("mensaje");
    }

    private static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    @Test
    public void unArticuloLeidoPorSuCodigoDeBarrasMuestraSuDescripcionYStock() {
        ConsultaActivity consulta = sesion.trabajo("Consulta Artículos", ConsultaActivity.class);
        consulta.txtConsulta.setText("8412345000010");
        consulta.btnConsulta.performClick();

        Sesion.esperar(() -> texto(consulta, R.id.lblConsultaDescripcion).equals("Tornillo M6 x 30"));
        // Lo suelto en los huecos y lo que hay en palets
        assertEquals(Comun.getNumeroFormateado(sesion.almacen().stock("A1001")), texto(consulta, R.id.lblConsultaStock));
        assertEquals("A1001", texto(consulta, R.id.lblConsultaCodigo));
    }

    @Test
    public void unCodigoDeArticuloDesconocidoLoDiceElServidor() {
        ConsultaActivity consulta = sesion.trabajo("Consulta Artículos", ConsultaActivity.class);
        consulta.txtConsulta.setText("9999999999999");
        consulta.btnConsulta.performClick();

        assertEquals("No existe el artículo 9999999999999", error(consulta));
    }

    @Test
    public void unPaletSeConsultaPorSuSscc() {
        ConsultaAltaPaletsActivity palets = sesion.trabajo("Alta/Cons. Palets", ConsultaAltaPaletsActivity.class);
        palets.txtConsulta.setText("00384123450000000028");
        palets.btnConsulta.performClick();

        ListView lineas = palets.findViewById(R.id.listConsultaPalets);
        Sesion.esperar(() -> lineas.getAdapter() != null && lineas.getAdapter().getCount() == 2);
        assertEquals("384123450000000028", texto(palets, R.id.lblConsultaPaletsMatricula));
    }

    @Test
    public void unaMatriculaNuevaOfreceCrearElPalet() {
        ConsultaAltaPaletsActivity palets = sesion.trabajo("Alta/Cons. Palets", ConsultaAltaPaletsActivity.class);
        palets.txtConsulta.setText("00384123450000000059");
        palets.btnConsulta.performClick();

        Sesion.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lblErrorMessage) != null);
        assertEquals(palets.getString(R.string.matricula_inexistente_crearla),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblErrorMessage)).getText().toString());
        assertEquals("384123450000000059", texto(palets, R.id.lblConsultaPaletsMatricula));
    }

    @Test
    public void unHuecoMuestraLosArticulosQueGuarda() {
        ConsultaHuecoActivity huecos = sesion.trabajo("Consulta Huecos", ConsultaHuecoActivity.class);
        huecos.txtConsulta.setText("U01-02-01");
        huecos.btnConsulta.performClick();

        ListView lineas = huecos.findViewById(R.id.listConsultaHueco);
        Sesion.esperar(() -> lineas.getAdapter() != null && lineas.getAdapter().getCount() == 2);
    }

    @Test
    public void unHuecoDesconocidoLoDiceElServidor() {
        ConsultaHuecoActivity huecos = sesion.trabajo("Consulta Huecos", ConsultaHuecoActivity.class);
        huecos.txtConsulta.setText("U99-99-99");
        huecos.btnConsulta.performClick();

        assertEquals("No existe la ubicación 99-99-99", error(huecos));
    }

    // Movimiento Palets pregunta antes el tipo de contenedor: SSCC normal
    private MovimientoPaletsActivity movimientoPalets() {
        new es.landezo.ittstocks.entities.PdaPagina(sesion.menu).entrarPantalla("Movimiento Palets");
        Sesion.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptar).performClick();
        return Sesion.siguiente(sesion.menu, MovimientoPaletsActivity.class);
    }

    @Test
    public void unPaletRecibeUnaUbicacionPropuestaYSeConfirmaLeyendola() {
        MovimientoPaletsActivity mover = movimientoPalets();
        mover.txtConsulta.setText("00384123450000000035");
        mover.btnConsulta.performClick();
        // La primera reserva libre por orden de etiqueta
        Sesion.esperar(() -> texto(mover, R.id.lblMovimientoPaletsDestino).equals(Comun.formatearUbicacion("02-02-01", 1)));

        mover.txtConsulta.setText("U02-02-01");
        mover.btnConsulta.performClick();
        // La ubicación leída es la propuesta: se puede ubicar
        Sesion.esperar(() -> mover.findViewById(R.id.btnMovimientoPaletsUbicar).isShown());
    }

    @Test
    public void unaMatriculaDesconocidaNoSeMueve() {
        MovimientoPaletsActivity mover = movimientoPalets();
        mover.txtConsulta.setText("00384123450000000998");
        mover.btnConsulta.performClick();

        String mensaje = error(mover);
        assertTrue(mensaje, !mensaje.isEmpty());
        assertEquals("", texto(mover, R.id.lblMovimientoPaletsMatricula));
    }

    @Test
    public void lasIncidenciasSeListanPorCalle() {
        IncidenciasHuecoFirstActivity incidencias = sesion.trabajo("Incidencias Huecos", IncidenciasHuecoFirstActivity.class);
        ListView calles = incidencias.findViewById(R.id.lvIncidenciasHuecoListaCalles);
        // Calle 01 con dos incidencias y calle 03 con una
        Sesion.esperar(() -> calles.getAdapter() != null && calles.getAdapter().getCount() == 2);
    }

    @Test
    public void laEstructuraDelCentroMuestraSusAlmacenes() {
        EstadoCentroActivity estado = sesion.trabajo("Estado Centro", EstadoCentroActivity.class);
        ListView almacenes = estado.findViewById(R.id.lvEstadoCentro);
        Sesion.esperar(() -> almacenes.getAdapter() != null && almacenes.getAdapter().getCount() == 2);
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
        propuesta.onSi();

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
        Sesion.esperar(() -> texto(verificacion, R.id.lblVerificacionCodigo).equals("A1003"));

        ((EditText) verificacion.findViewById(R.id.txtVerificacionAlto)).setText("2");
        ((EditText) verificacion.findViewById(R.id.txtVerificacionLargo)).setText("3");
        ((EditText) verificacion.findViewById(R.id.txtVerificacionAncho)).setText("4");
        verificacion.onSi();

        ObjectNode articulo = sesion.almacen().buscarArticulo("A1003");
        Sesion.esperar(() -> articulo.path("verificado").asBoolean());
        assertEquals(24, articulo.path("volumenBruto").asDouble(), 0.001);
        assertEquals("", texto(verificacion, R.id.lblVerificacionCodigo));
    }
}
