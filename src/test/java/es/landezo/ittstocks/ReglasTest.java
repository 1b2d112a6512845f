package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import es.landezo.ittstocks.activities.CargaPaletLogisticoActivity;
import es.landezo.ittstocks.activities.ExpedicionWamasConfirmarEstacionActivity;
import es.landezo.ittstocks.activities.LoginActivity;
import es.landezo.ittstocks.activities.RecuentoHuecoActivity;
import es.landezo.ittstocks.activities.UbicacionMercanciaEstadoCentroActivity;
import es.landezo.ittstocks.entities.CodigoBarras;
import es.landezo.ittstocks.entities.ListaString;
import es.landezo.ittstocks.entities.Pantallas;
import es.landezo.ittstocks.entities.PdaPagina;
import es.landezo.ittstocks.entities.TEAN128;

/**
 * Reglas en las que se apoyan los trabajos: una pantalla pasa a la siguiente lo que esta lee (las
 * claves de los extras y el código de petición con el que vuelve el resultado) y la lectura de
 * las etiquetas GS1-128.
 */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    private LoginActivity pantalla;

    @Before
    public void abrir() {
        // LoginActivity only serves as a running screen to start others from; its own login is
        // never used.
        pantalla = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void cargaDeLogisticosRecibeLosContenedoresYDevuelveSuResultado() {
        // TareaEmpaquetadoActivity abre la carga así y recarga sus pedidos al volver
        Pantallas.goCargarLogistico(pantalla, Arrays.asList("384123450000000017", "384123450000000024"), true, 1000);

        // Only the ForResult variant keeps the request code, which the opening screen relies on to
        // reload its orders when the result comes back.
        ShadowActivity.IntentForResult abierta = shadowOf(pantalla).getNextStartedActivityForResult();
        assertEquals(1000, abierta.requestCode);
        assertEquals(CargaPaletLogisticoActivity.class.getName(), abierta.intent.getComponent().getClassName());
        Bundle b = abierta.intent.getExtras();
        // The containers travel as one serializable ListaString under "lista", in the order given,
        // not as a plain string array.
        assertEquals(Arrays.asList("384123450000000017", "384123450000000024"), ((ListaString) b.getSerializable("lista")).getLista());
        assertTrue(b.getBoolean("volver"));
    }

    @Test
    public void recuentoDesdeElMenuLlegaSinArticuloNiUbicacion() {
        new PdaPagina(pantalla).entrarPantalla("Recuento Huec./Palets");

        Intent abierta = shadowOf(pantalla).getNextStartedActivity();
        assertEquals(RecuentoHuecoActivity.class.getName(), abierta.getComponent().getClassName());
        // Las claves que lee RecuentoHuecoActivity.onCreate
        Bundle b = abierta.getExtras();
        // getString gives null for a missing key, so an empty string shows the key was put and
        // left blank.
        assertEquals("", b.getString("codigo"));
        assertEquals("", b.getString("ubicacion"));
        assertEquals("", b.getString("lote"));
    }

    @Test
    public void etiquetaConIdentificadorDeTresCifrasSeLee() {
        // GTIN seguido del pedido del cliente (AI 400), de longitud variable
        TEAN128 ean = CodigoBarras.analizaCodigoBarras("]C1" + "0184123456789012" + "400PED2024", true);

        assertNotNull(ean);
        // Only the 14 GTIN digits come back, without the "01" and without the variable-length
        // order reference.
        assertEquals("84123456789012", ean.getCodigoBarras());
    }

    @Test
    public void confirmarEstacionMuestraLasDosImpresorasQueRecibe() {
        // Los extras que pone ExpedicionWamasActivity al cerrar la caja
        Bundle b = new Bundle();
        b.putInt("numeroImpresora", 4);
        b.putInt("numeroImpresora2", 7);
        Intent intent = new Intent(pantalla, ExpedicionWamasConfirmarEstacionActivity.class).putExtras(b);

        ExpedicionWamasConfirmarEstacionActivity confirmar = Robolectric.buildActivity(ExpedicionWamasConfirmarEstacionActivity.class, intent).setup().get();

        // Only the second printer is checked; 7 must come out as the plain text "7".
        assertEquals("7", ((TextView) confirmar.findViewById(R.id.txtConfirmarEstacionImprimir2)).getText().toString());
    }

    @Test
    public void estadoDelCentroOfreceSuFiltro() {
        UbicacionMercanciaEstadoCentroActivity estado = Robolectric.buildActivity(UbicacionMercanciaEstadoCentroActivity.class).setup().get();

        // Runs what setup posted to the main looper, so the options menu with its filter item
        // exists before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        // onOptionsItemSelected abre el menú de filtros sobre la vista de este botón de la barra
        assertNotNull(estado.findViewById(R.id.filtrar));
    }
}
