/*
 * Tests one display rule of the shipment-verification detail screen. A line is written straight
 * into the local database, the screen is built over it, and the first row view that the list's
 * adapter produces is inspected. The test passes if that row shows the mismatch image and hides
 * the plain verified image.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.landezo.ittstocks.activities.VerificarExpedicionCoanfeDetalleActivity;
import es.landezo.ittstocks.entities.ConexionBD;

/**
 * Reglas de las entidades, adaptadores y lectores en las que se apoyan las pantallas.
 */
@RunWith(RobolectricTestRunner.class)
public class EntidadesReglasTest {

    @Test
    public void lineaVerificadaConDiferenciaSeMarcaComoMal() {
        // La verificación guarda así las líneas del contenedor; 7 de 10 unidades verificadas
        ConexionBD db = new ConexionBD(RuntimeEnvironment.getApplication());
        // The row is inserted and the connection closed before the activity is built, so the
        // screen's own load finds the row already stored.
        db.openDataBase(false);
        // verificado is 1, so the line counts as checked. The rule under test hinges on unidades
        // (10) differing from unidadesVerificadas (7).
        db.ejecutaSentencia("INSERT INTO ExpedicionLineasEnviadas (sscc, idArticulo, referencia, codBarras, descripcion, lote, fechaCaducidad, "
                + "unidades, nombreUnidad, unidadesVerificadas, verificado) VALUES ('384123450000000017','A1','R1','8410000000000','Tornillo','','',10,'Uds',7,1)");
        db.close();

        VerificarExpedicionCoanfeDetalleActivity detalle = Robolectric.buildActivity(VerificarExpedicionCoanfeDetalleActivity.class).setup().get();

        ListView lv = detalle.findViewById(R.id.lvVerificarExpedicionLineas);
        // getView with a null convertView makes the adapter inflate a fresh row for position 0,
        // the only line inserted.
        View fila = lv.getAdapter().getView(0, null, lv);
        // Exactly one of the two status images should show: the mismatch image is visible and the
        // plain verified image is GONE.
        assertEquals(View.VISIBLE, fila.findViewById(R.id.imgVerificarExpedicionVerificadoMal).getVisibility());
        assertEquals(View.GONE, fila.findViewById(R.id.imgVerificarExpedicionVerificado).getVisibility());
    }
}
