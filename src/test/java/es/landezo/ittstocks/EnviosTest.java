/*
 * Drives the logistic-pallet dispatch screens and the store package-delivery screens end to end
 * through a logged-in sesion. Each step takes the intent one activity started, builds the next
 * activity from it, and afterwards checks the stored records through sesion.registro. The helpers
 * enviosAgencia1, detalle and cargar walk from the agency list to the shipment list, then to the
 * shipment detail and its load screen. cargar also keeps its load intent in aCarga, so a test can
 * later hand that screen's result back to the detail. The expected counts of agencies, shipments
 * and packages come from the preloaded data.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import es.landezo.ittstocks.activities.CrearEnvioActivity;
import es.landezo.ittstocks.activities.DetalleEnvioActivity;
import es.landezo.ittstocks.activities.EntregaPaquetesActivity;
import es.landezo.ittstocks.activities.EntregaPaquetesExpedicionActivity;
import es.landezo.ittstocks.activities.MensajeActivity;
import es.landezo.ittstocks.activities.SalidaContenedoresLogisticosFirstActivity;
import es.landezo.ittstocks.activities.SalidaContenedoresLogisticosSecondActivity;
import es.landezo.ittstocks.activities.SalidaContenedoresLogisticosThirdActivity;
import es.landezo.ittwsEntidades.wsAlmacen.Envio;


/**
 * Salida de palets logísticos (envíos de una agencia: crear, cargar contenedores por su tracking y
 * cerrar) y entrega de paquetes en tienda, contra el sustituto del servicio.
 */
@RunWith(RobolectricTestRunner.class)
public class EnviosTest extends ConSesion {

    // Los envíos abiertos de Transportes Rápidos, elegida en la lista de agencias
    private SalidaContenedoresLogisticosSecondActivity enviosAgencia1() {
        SalidaContenedoresLogisticosFirstActivity agencias = sesion.trabajo("Salida Palet Logístico", SalidaContenedoresLogisticosFirstActivity.class);
        ListView lv = agencias.findViewById(R.id.lvSalida);
        // The click must wait until the adapter exists and holds both agencies. Clicking earlier
        // would hit a missing or empty list.
        Sesion.esperar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Only the position matters to performItemClick here, so no row view is passed. Position 0
        // is the agency whose shipments every test uses.
        lv.performItemClick(null, 0, 0);
        // Returns the shipment list started by that click, built from its intent.
        return Sesion.siguiente(agencias, SalidaContenedoresLogisticosSecondActivity.class);
    }

    // El detalle del envío elegido en la lista
    private static DetalleEnvioActivity detalle(SalidaContenedoresLogisticosSecondActivity envios, long idEnvio) {
        ListView lv = envios.findViewById(R.id.lvSalida2);
        // Looks the row up by idEnvio, so the helper works whatever order the list shows. If
        // several rows matched, the last one would be kept.
        int pos = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (((Envio) lv.getAdapter().getItem(i)).getIdEnvio() == idEnvio)
                pos = i;
        lv.performItemClick(null, pos, pos);
        return Sesion.siguiente(envios, DetalleEnvioActivity.class);
    }

    // Desde el detalle, la carga de contenedores completos (un envío vacío la pregunta al abrirse)
    private Intent aCarga;

    /**
     * A shipment that already has content needs its detail list loaded before the load button is
     * pressed. An empty shipment skips both steps.
     */
    private SalidaContenedoresLogisticosThirdActivity cargar(DetalleEnvioActivity detalle, boolean vacio) {
        if (!vacio) {
            Sesion.esperar(() -> ((ListView) detalle.findViewById(R.id.lvDetalleEnvio)).getAdapter() != null);
            detalle.findViewById(R.id.btnDetalleEnvioCargarEnvio).performClick();
        }
        // The first screen started is a MensajeActivity asking for the kind of load. Answering it
        // with RESULT_OK and result "1" is what makes the detail start the full-container load
        // screen.
        Intent tipo = Sesion.siguienteIntent(detalle);
        assertEquals(MensajeActivity.class.getName(), tipo.getComponent().getClassName());
        shadowOf(detalle).receiveResult(tipo, Activity.RESULT_OK, new Intent().putExtra("result", "1"));
        // The load intent is kept in the field so a test can later return RESULT_OK for this same
        // request to the detail screen.
        aCarga = Sesion.siguienteIntent(detalle);
        assertEquals(SalidaContenedoresLogisticosThirdActivity.class.getName(), aCarga.getComponent().getClassName());
        // The load screen is built from the captured intent, so it gets whatever extras the detail
        // put into it.
        return Robolectric.buildActivity(SalidaContenedoresLogisticosThirdActivity.class, aCarga).setup().get();
    }

    @Test
    public void unEnvioCreadoConConductorYMatriculaCargaSusContenedoresPorTrackingYSale() {
        SalidaContenedoresLogisticosSecondActivity envios = enviosAgencia1();
        ListView lvEnvios = envios.findViewById(R.id.lvSalida2);
        // The agency starts with one open shipment. The count of two checked later proves the new
        // shipment was added.
        Sesion.esperar(() -> lvEnvios.getAdapter() != null && lvEnvios.getAdapter().getCount() == 1);

        // Crear el envío eligiendo conductor y vehículo de la agencia
        shadowOf(envios).clickMenuItem(R.id.crearEnvio);
        // The create screen is built by hand from the intent the menu item started, because
        // Robolectric only records started activities and does not launch them.
        Intent aCrear = Sesion.siguienteIntent(envios);
        CrearEnvioActivity crear = Robolectric.buildActivity(CrearEnvioActivity.class, aCrear).setup().get();
        // The form waits for the agency's two plates to load, so the picker dialogs have entries
        // to choose from.
        Sesion.esperar(() -> crear.getMatriculas().size() == 2);
        // The driver and plate pickers both open the dialog tagged tagConductores. Row 1 is chosen
        // in each, and Sesion.idle runs between clicks so each dialog is up before it is used.
        crear.findViewById(R.id.btnCrearEnvioConductores).performClick();
        Sesion.idle();
        ((ListView) Sesion.dialogo(crear, "tagConductores").findViewById(R.id.lvConductoresMatriculas)).performItemClick(null, 1, 1);
        Sesion.idle();
        crear.findViewById(R.id.btnCrearEnvioMatriculas).performClick();
        Sesion.idle();
        ((ListView) Sesion.dialogo(crear, "tagConductores").findViewById(R.id.lvConductoresMatriculas)).performItemClick(null, 1, 1);
        Sesion.idle();
        // The name field filling in shows that the driver chosen in the dialog reached the form.
        assertEquals("Pilar Lasheras Ruiz", ((EditText) crear.findViewById(R.id.txtCrearEnvioNombre)).getText().toString());
        ((EditText) crear.findViewById(R.id.txtCrearEnvioCodigoSeguimiento)).setText("SEG-0001");
        crear.findViewById(R.id.btnCrearEnvioCrear).performClick();
        Sesion.idle();
        // Create asks for confirmation first. Pressing the positive button sends the shipment, and
        // the screen finishing marks success.
        Sesion.pulsar(crear, "tagCrearEnvio", DialogInterface.BUTTON_POSITIVE);
        Sesion.esperar(crear::isFinishing);
        // The stored shipment is found by the tracking code typed above. It must carry the driver
        // and plate that were picked at row 1.
        JsonNode envio = sesion.registro("envios", "codigoSeguimiento", "SEG-0001");
        assertEquals("25333333C", envio.path("conductorDni").asText());
        assertEquals("9012LRS", envio.path("matricula").asText());
        // The id is read back from the stored record because the test never sets it.
        long idEnvio = envio.path("idEnvio").asLong();

        // De vuelta, la lista trae el envío nuevo; su carga lee dos contenedores por su tracking
        shadowOf(envios).receiveResult(aCrear, Activity.RESULT_OK, null);
        Sesion.esperar(() -> lvEnvios.getAdapter().getCount() == 2);
        DetalleEnvioActivity detalle = detalle(envios, idEnvio);
        // vacio is true because the new shipment has no containers yet.
        SalidaContenedoresLogisticosThirdActivity carga = cargar(detalle, true);
        ListView lvCarga = carga.findViewById(R.id.lvSalida3Contenedores);
        // Each tracking read should add one container row. The adapter only appears after the
        // first successful read.
        Sesion.leer(carga, "TR0001600121");
        Sesion.esperar(() -> lvCarga.getAdapter() != null && lvCarga.getAdapter().getCount() == 1);
        Sesion.leer(carga, "TR0001600292");
        Sesion.esperar(() -> lvCarga.getAdapter().getCount() == 2);
        // The counter label must show both reads.
        assertEquals("2 Últimas lecturas", ((TextView) carga.findViewById(R.id.lblSalida3Contador)).getText().toString());
        // Both containers read by tracking are now tied to the new shipment's id in the stored
        // data.
        assertEquals(idEnvio, sesion.registro("contenedoresLogisticos", "idContenedorLogistico", "384123450000160012").path("idEnvio").asLong());
        assertEquals(idEnvio, sesion.registro("contenedoresLogisticos", "idContenedorLogistico", "384123450000160029").path("idEnvio").asLong());

        // El detalle muestra los dos contenedores y cierra el envío: sale con sus etiquetas enviadas
        shadowOf(detalle).receiveResult(aCarga, Activity.RESULT_OK, null);
        ListView lvDetalle = detalle.findViewById(R.id.lvDetalleEnvio);
        Sesion.esperar(() -> lvDetalle.getAdapter() != null && lvDetalle.getAdapter().getCount() == 2);
        // Closing is a context menu action, invoked directly with a RoboMenuItem that carries its
        // id. It asks for confirmation before acting.
        detalle.onContextItemSelected(new RoboMenuItem(R.id.cerrarEnvio));
        Sesion.pulsar(detalle, "tagMensajeSimpleSi", DialogInterface.BUTTON_POSITIVE);
        // Closing the shipment fills in its fechaSalida; the wait ends once that field is no
        // longer empty. After that, the first tracking of a loaded container must be marked as
        // sent.
        Sesion.esperar(() -> !sesion.registro("envios", "idEnvio", String.valueOf(idEnvio)).path("fechaSalida").asText().isEmpty());
        assertEquals(1, sesion.registro("contenedoresLogisticos", "idContenedorLogistico", "384123450000160029").path("trackings").path(0).path("enviado").asInt());
    }

    @Test
    public void unContenedorDeOtraAgenciaPreguntaSiSeCargaSinControlarLaAgencia() {
        SalidaContenedoresLogisticosSecondActivity envios = enviosAgencia1();
        Sesion.esperar(() -> ((ListView) envios.findViewById(R.id.lvSalida2)).getAdapter() != null);
        // Shipment 901 already has content, so cargar presses the load button instead of relying
        // on the question shown when the screen opens.
        SalidaContenedoresLogisticosThirdActivity carga = cargar(detalle(envios, 901), false);

        // The container read belongs to another agency, so the screen asks before loading it
        // instead of loading it straight away.
        Sesion.leer(carga, "384123450000160036");
        assertEquals("El contenedor 384123450000160036 es de otra agencia de transporte: Paquetería Express. ¿Desea continuar?",
                Sesion.esperarMensaje(carga, "tagMensajeAdd"));
        // While the question is unanswered, the container stays unassigned, with an idEnvio of 0.
        assertEquals(0, sesion.registro("contenedoresLogisticos", "idContenedorLogistico", "384123450000160036").path("idEnvio").asLong());
    }

    @Test
    public void unTrackingQueNoExisteSeAvisaYNoCargaNada() {
        SalidaContenedoresLogisticosSecondActivity envios = enviosAgencia1();
        Sesion.esperar(() -> ((ListView) envios.findViewById(R.id.lvSalida2)).getAdapter() != null);
        SalidaContenedoresLogisticosThirdActivity carga = cargar(detalle(envios, 901), false);

        Sesion.leer(carga, "TR9999999999");
        assertEquals("No existe el tracking TR9999999999", Sesion.error(carga));
        // A null adapter shows the list was never filled, so the failed read loaded nothing.
        assertEquals(null, ((ListView) carga.findViewById(R.id.lvSalida3Contenedores)).getAdapter());
    }

    @Test
    public void laTiendaVeSusExpedicionesPendientesYEntregaUnPaquete() {
        EntregaPaquetesActivity entrega = sesion.trabajo("Entrega Paquetes", EntregaPaquetesActivity.class);

        // Las expediciones de la tienda con paquetes por entregar
        entrega.findViewById(R.id.btn_expediciones_del_dia).performClick();
        // The expedition list runs as a separate activity. Its intent is taken from the
        // application's shadow, and the activity is built from that intent.
        Intent aLista = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntregaPaquetesExpedicionActivity.class.getName(), aLista.getComponent().getClassName());
        EntregaPaquetesExpedicionActivity lista = Robolectric.buildActivity(EntregaPaquetesExpedicionActivity.class, aLista).setup().get();
        RecyclerView rv = lista.findViewById(R.id.rv_paquetes_expedicion);
        Sesion.esperar(() -> rv.getAdapter() != null);
        // Two rows are expected from the preloaded data for this store.
        assertEquals(2, rv.getAdapter().getItemCount());

        // Reading a package code on the main screen delivers it at once, and the notice names who
        // received it.
        entrega.txtConsulta.setText("PQ0061020001");
        entrega.btnConsulta.performClick();
        assertEquals("Paquete PQ0061020001 entregado a Jorge Marín Sola", Sesion.aviso());
        // The first package of expedition 6102 must now hold estado 10 in the stored data.
        assertEquals(10, sesion.registro("expedicionesTienda", "idExpedicion", "6102").path("paquetes").path(0).path("estado").asInt());
    }

    @Test
    public void unPaqueteQueNoExisteSeAvisaComoError() {
        EntregaPaquetesActivity entrega = sesion.trabajo("Entrega Paquetes", EntregaPaquetesActivity.class);

        entrega.txtConsulta.setText("PQ9999999999");
        entrega.btnConsulta.performClick();
        // The code read matches no package, so only a notice is shown.
        assertEquals("No existe el paquete PQ9999999999", Sesion.aviso());
    }
}
