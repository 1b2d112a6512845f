/*
 * Robolectric tests that drive the goods-reception, medicines-reception and tasks screens with the
 * `sesion` inherited from ConSesion. Each test starts a screen through `sesion.trabajo`, feeds it
 * scans with `Sesion.leer`, and waits for asynchronous results with `Sesion.esperar`. It then
 * checks both what the screen shows and the records the service data now holds, through
 * `sesion.registro` and `sesion.almacen()`. The helpers `pestanaProveedores` and `recibirLinea`
 * hold the shared steps of the supplier-tab and line-by-line reception tests.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import es.landezo.ittstocks.activities.RecepcionDocumentoProveedorActivity;
import es.landezo.ittstocks.activities.RecepcionMedicamentosActivity;
import es.landezo.ittstocks.activities.RecepcionMercanciaFirstActivity;
import es.landezo.ittstocks.activities.RecepcionMercanciaThirdActivity;
import es.landezo.ittstocks.activities.RecepcionMercanciaVerPedidoActivity;
import es.landezo.ittstocks.activities.SeleccionTareasActivity;
import es.landezo.ittstocks.activities.TareasActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.fragments.fragment_dialogs.DatePickerFragment;
import es.landezo.ittwsEntidades.wsAlmacen.Cola;

/**
 * Recepción de mercancía (pedido de compra, admisión, líneas al muelle y resumen), recepción de
 * albaranes de medicamentos y las tareas del usuario (colas de trabajo), por sus pantallas contra
 * el sustituto del servicio de almacén.
 */
@RunWith(RobolectricTestRunner.class)
public class RecepcionesTest extends ConSesion {

    @Before
    public void olvidarTiposAdmision() {
        // `Comun.tiposAdmision` is static, so it outlives each test in the same JVM; clearing it
        // before every test keeps a value loaded by one test out of the next.
        Comun.tiposAdmision = null;
    }

    @Test
    public void recepcionDeUnPedidoLineaALineaAlMuelle() {
        RecepcionMercanciaFirstActivity primera = pestanaProveedores();
        // A supplier document number is read on the suppliers tab; order 303 is the one it belongs
        // to, as the later lookup shows.
        Sesion.leer(primera, "EL-0455");

        // El pedido aún no tiene admisión: se pide el albarán del proveedor y se abre con él
        Intent aDocumento = Sesion.siguienteIntent(primera);
        assertEquals(RecepcionDocumentoProveedorActivity.class.getName(), aDocumento.getComponent().getClassName());
        RecepcionDocumentoProveedorActivity documento = Robolectric.buildActivity(RecepcionDocumentoProveedorActivity.class, aDocumento).setup().get();
        ((EditText) documento.findViewById(R.id.txtRecepcionMercanciaDocumentoAlbaran)).setText("EL-0455/A");
        // The date is handed straight to the screen's callback, in display and ISO form, without
        // opening the date picker.
        documento.onGetFechaCaducidad("15/12/2026", "2026-12-15");
        documento.findViewById(R.id.btnRecepcionMercanciaDocumentoGrabar).performClick();
        // Robolectric neither runs an activity started for a result nor returns its result, so the
        // test builds the document screen itself and feeds its result intent back to the first
        // screen.
        shadowOf(primera).receiveResult(aDocumento, Activity.RESULT_OK, shadowOf(documento).getResultIntent());

        RecepcionMercanciaThirdActivity tercera = Sesion.siguiente(primera, RecepcionMercanciaThirdActivity.class);
        ObjectNode pedido = sesion.registro("pedidosCompra", "idPedidoEntrada", "303");
        // The saved document must have given order 303 an admission; the assertion only requires
        // that id to exceed 2.
        assertTrue(pedido.path("idAdmision").asLong() > 2);

        // Las dos líneas a un palet nuevo, que queda en el muelle
        Sesion.leer(tercera, "00384123450000009991");
        recibirLinea(tercera, "A1005", "72");
        recibirLinea(tercera, "8412345000065", "50");

        // La recepción suma al pedido y al stock del palet en el muelle, donde lo encuentra la ubicación
        assertEquals(72, pedido.path("lineas").get(0).path("recibida").asDouble(), 0.001);
        assertEquals(50, pedido.path("lineas").get(1).path("recibida").asDouble(), 0.001);
        ObjectNode palet = sesion.almacen().buscarPalet("384123450000009991");
        assertEquals("019800100011", palet.path("ubicacion").asText());
        assertEquals(72, sesion.almacen().cantidad(palet, "A1005", null), 0.001);
        assertEquals(50, sesion.almacen().cantidad(palet, "A1006", null), 0.001);

        // El resumen de la admisión: las dos líneas del pedido, servidas
        tercera.onContextItemSelected(new RoboMenuItem(R.id.verPedido));
        RecepcionMercanciaVerPedidoActivity resumen = Sesion.siguiente(tercera, RecepcionMercanciaVerPedidoActivity.class);
        ListView lineas = resumen.findViewById(R.id.lvRecepcionMercancia3VerPedido);
        // The summary list is filled asynchronously, so its adapter is awaited before it is
        // counted.
        Sesion.esperar(() -> lineas.getAdapter() != null);
        assertEquals(2, lineas.getAdapter().getCount());
        assertEquals("2 " + resumen.getString(R.string.linea_s), ((TextView) resumen.findViewById(R.id.lblRecepcionMercancia3Total)).getText().toString());
    }

    @Test
    public void fechaDelAlbaranElegidaTrasGirarLaPantallaConElCalendarioAbierto() {
        RecepcionMercanciaFirstActivity primera = pestanaProveedores();
        Sesion.leer(primera, "EL-0455");
        ActivityController<RecepcionDocumentoProveedorActivity> documento = Robolectric.buildActivity(RecepcionDocumentoProveedorActivity.class, Sesion.siguienteIntent(primera)).setup();
        // The click opens the date picker, and `Sesion.idle()` lets the fragment transaction
        // finish before the screen is recreated.
        documento.get().findViewById(R.id.btnRecepcionMercanciaDocumentoFecha).performClick();
        Sesion.idle();

        // Android rehace la pantalla y el calendario, que se crea de nuevo con el constructor vacío
        documento.recreate();
        // The picker is found again by its tag after recreation, so this fails if the screen shows
        // it under another tag.
        DatePickerFragment calendario = (DatePickerFragment) documento.get().getSupportFragmentManager().findFragmentByTag("fechaCaducidad");
        // DatePicker months count from zero, so month 11 is December and the button must read
        // 15/12/2026. The null view means the handler must not use the picker widget.
        calendario.onDateSet(null, 2026, 11, 15);
        assertEquals("15/12/2026", Sesion.texto(documento.get(), R.id.btnRecepcionMercanciaDocumentoFecha));
    }

    @Test
    public void documentoSinPedidoDaElMensajeDeLaPantalla() {
        RecepcionMercanciaFirstActivity primera = pestanaProveedores();
        // T-9999 is a document with no purchase order behind it in the data.
        Sesion.leer(primera, "T-9999");

        assertEquals(primera.getString(R.string.no_pedido_asociado_al_documento), Sesion.aviso());
    }

    @Test
    public void articuloQueNoEstaEnElPedidoNoSeRecepciona() {
        // Unlike `pestanaProveedores`, this stays on the screen's default tab, where admissions
        // are read by their label.
        RecepcionMercanciaFirstActivity primera = sesion.trabajo("Recepción Mercancía", RecepcionMercanciaFirstActivity.class);
        ListView lista = primera.findViewById(R.id.lvRecepcionMercanciaLista);
        Sesion.esperar(() -> lista.getAdapter() != null);
        // La admisión 1 (pedido 302, arandelas) leída por su etiqueta: sus pedidos y a recepcionar
        Sesion.leer(primera, "AD1001");
        Sesion.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Reading the admission opens a dialog listing its orders; its button leads to the
        // reception screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_list_fragment).performClick();
        RecepcionMercanciaThirdActivity tercera = Sesion.siguiente(primera, RecepcionMercanciaThirdActivity.class);

        Sesion.leer(tercera, "A1005");
        // A1005 belongs to order 303, not to the admission read here, so it must be refused with
        // the toast.
        Sesion.esperar(() -> tercera.getString(R.string.articulo_no_pendiente_recepcionar).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) tercera.findViewById(R.id.lblRecepcionMercancia3Codigo)).getText().toString());
        assertEquals(0, sesion.almacen().cantidad(sesion.almacen().buscarHueco("019800100011"), "A1005", null), 0.001);
    }

    @Test
    public void recepcionDeMedicamentos() {
        RecepcionMedicamentosActivity pantalla = sesion.trabajo("Recepción Medicamentos", RecepcionMedicamentosActivity.class);
        ListView lista = pantalla.findViewById(R.id.lvRecepcionMedicamentos);
        Sesion.leer(pantalla, "MED-2401");
        // The list gets its adapter only after the delivery note is accepted, so the wait also
        // requires exactly one entry.
        Sesion.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1);

        assertEquals("MED-2401", lista.getAdapter().getItem(0));
        assertTrue(((TextView) pantalla.findViewById(R.id.lblNumeroMedicamentosRecepcionados)).getText().toString().startsWith("1 "));
        assertTrue(sesion.registro("albaranesMedicamentos", "albaran", "MED-2401").path("recepcionado").asBoolean());
        // Receiving the note put 100 units of A1004, lot G2412, into the dock location.
        assertEquals(100, sesion.almacen().cantidad(sesion.almacen().buscarHueco("019800100011"), "A1004", "G2412"), 0.001);
    }

    @Test
    public void albaranDeMedicamentosYaRecepcionado() {
        RecepcionMedicamentosActivity pantalla = sesion.trabajo("Recepción Medicamentos", RecepcionMedicamentosActivity.class);
        Sesion.leer(pantalla, "MED-2399");

        assertEquals("El albarán MED-2399 ya está recepcionado", Sesion.error(pantalla));
        // A null adapter shows the rejected note never filled the list.
        assertEquals(null, ((ListView) pantalla.findViewById(R.id.lvRecepcionMedicamentos)).getAdapter());
    }

    @Test
    public void trabajosTomadosDeUnaColaYTerminados() {
        TareasActivity tareas = sesion.trabajo("Tareas", TareasActivity.class);
        ListView colas = tareas.findViewById(R.id.lvTareaColas);
        Sesion.esperar(() -> colas.getAdapter() != null);
        // The index of the "Expediciones" queue is looked up by its description, so the test does
        // not depend on the order of the queues.
        int expediciones = 0;
        while (!"Expediciones".equals(((Cola) colas.getAdapter().getItem(expediciones)).getDescripcion()))
            expediciones++;
        assertEquals(tareas.getString(R.string.sin_tarea_activa), ((TextView) tareas.findViewById(R.id.txtTareaActual)).getText().toString());

        // La cola de expediciones: se toma un trabajo y luego otro más
        colas.performItemClick(null, expediciones, 0);
        SeleccionTareasActivity seleccion = Sesion.siguiente(tareas, SeleccionTareasActivity.class);
        TextView numero = seleccion.findViewById(R.id.lblSeleccionTareasNumeroTareas);
        // The selection screen starts at one job; the up button asks for a second one.
        Sesion.esperar(() -> "1".equals(numero.getText().toString()));
        ((ImageButton) seleccion.findViewById(R.id.btnSeleccionTareasNumeroTareasUp)).performClick();
        Sesion.esperar(() -> "2".equals(numero.getText().toString()));
        // Las líneas de sus pedidos: 2 del 5001 y 1 del 5002
        assertEquals("3", ((TextView) seleccion.findViewById(R.id.lblSeleccionTareasLineas)).getText().toString());
        JsonNode trabajos = sesion.registro("colas", "idCola", "1").path("trabajos");
        assertEquals("admin", trabajos.get(0).path("usuario").asText());
        assertEquals("admin", trabajos.get(1).path("usuario").asText());

        // Al salir se terminan los trabajos del usuario: vuelven a la cola
        seleccion.onBackPressed();
        // `onBackPressed` ends the jobs asynchronously; waiting for the screen to finish comes
        // before the jobs are checked.
        Sesion.esperar(seleccion::isFinishing);
        assertEquals("", trabajos.get(0).path("usuario").asText());
        assertEquals("", trabajos.get(1).path("usuario").asText());
    }

    @Test
    public void pedidoSinTrabajosEnLasColas() {
        TareasActivity tareas = sesion.trabajo("Tareas", TareasActivity.class);
        ListView colas = tareas.findViewById(R.id.lvTareaColas);
        Sesion.esperar(() -> colas.getAdapter() != null);
        // PV9999 is an order with no jobs in any queue, so reading it gives the screen's error.
        Sesion.leer(tareas, "PV9999");

        assertEquals(tareas.getString(R.string.pedido_sin_trabajos), Sesion.error(tareas));
    }

    // ---- Ayudas ----

    /** Recepción Mercancía en la pestaña de proveedores con pedidos pendientes */
    private RecepcionMercanciaFirstActivity pestanaProveedores() {
        RecepcionMercanciaFirstActivity primera = sesion.trabajo("Recepción Mercancía", RecepcionMercanciaFirstActivity.class);
        ListView lista = primera.findViewById(R.id.lvRecepcionMercanciaLista);
        // The first wait is for the default tab's list; only after it does switching the toggle
        // reload the list with the suppliers that have pending orders.
        Sesion.esperar(() -> lista.getAdapter() != null);
        ((ToggleButton) primera.findViewById(R.id.btnRecepcionMercanciaProveedor)).setChecked(true);
        // Exactly 2 suppliers with pending orders are expected; the count ties the helper to the
        // test data.
        Sesion.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        return primera;
    }

    /** Lee un artículo y su cantidad en la pantalla de recepción (con el destino ya leído) y guarda la línea */
    private void recibirLinea(RecepcionMercanciaThirdActivity tercera, String articulo, String cantidad) {
        TextView codigo = tercera.findViewById(R.id.lblRecepcionMercancia3Codigo);
        TextView confirme = tercera.findViewById(R.id.lbllRecepcionMercancia3Confirme);
        Sesion.leer(tercera, articulo);
        // A filled code label means the article was accepted, so the quantity is typed only after
        // that.
        Sesion.esperar(() -> !codigo.getText().toString().isEmpty());
        ((EditText) tercera.findViewById(R.id.txtRecepcionMercancia3Introducir)).setText(cantidad);
        tercera.findViewById(R.id.btnRecepcionMercancia3AddCantidad).performClick();
        tercera.findViewById(R.id.btnRecepcionMercancia3Siguiente).performClick();
        // The line is taken as saved once the code label clears and the prompt asks for an article
        // again, so back-to-back calls never overlap.
        Sesion.esperar(() -> codigo.getText().toString().isEmpty()
                && tercera.getString(R.string.lea_el_articulo).equals(confirme.getText().toString()));
    }
}
