/*
 * Each test stores a handheld model in the static Comun.modeloId, builds FiltrarUbicacionActivity
 * with Robolectric, delivers the same location read for that model and checks the label the screen
 * fills. Three models get the read through a static simular call on their scanner class, and the
 * fourth through a broadcast.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import es.landezo.ittstocks.activities.FiltrarUbicacionActivity;
import es.landezo.ittstocks.entities.Comun;
import es.landezo.ittstocks.pdas.IData;

/**
 * A read of each handheld's scanner reaches the open screen: FiltrarUbicacionActivity (a
 * BusquedaActivity) shows the location it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LectoresTest {

    private static final String UBICACION = "U0102003040005";
    private ActivityController<FiltrarUbicacionActivity> pantalla;

    private void abrir(int modelo) {
        Comun.modeloId = modelo;
        // The model is stored before setup() runs create, start and resume, so it is already in
        // place while the screen starts.
        pantalla = Robolectric.buildActivity(FiltrarUbicacionActivity.class).setup();
    }

    private void comprobarLectura() {
        // Runs the main looper's queued work so the read reaches the label before it is checked.
        // The label shows U0102003040005 without its U, split 2/2/3/2/4.
        shadowOf(Looper.getMainLooper()).idle();
        TextView lblUbicacion = pantalla.get().findViewById(R.id.lblFiltrarUbicacion);
        assertEquals("01/02/003/04/0005", lblUbicacion.getText().toString());
    }

    @After
    public void cerrar() {
        if (pantalla != null) pantalla.pause().stop().destroy();
        // Comun.modeloId is static, so it is reset to 0; otherwise the next test would start with
        // this test's model.
        Comun.modeloId = 0;
    }

    @Test
    public void lecturaHoneywell() {
        abrir(1);
        com.honeywell.aidc.BarcodeReader.simular(UBICACION);
        comprobarLectura();
    }

    @Test
    public void lecturaZebra() {
        abrir(2);
        com.symbol.emdk.barcode.Scanner.simular(UBICACION);
        comprobarLectura();
    }

    @Test
    public void lecturaSeuic() {
        abrir(8);
        com.seuic.scanner.Scanner.simular(UBICACION);
        comprobarLectura();
    }

    @Test
    public void lecturaIData() {
        abrir(7);
        // The handheld's scanner service broadcasts each read.
        pantalla.get().sendBroadcast(new Intent(IData.ACCION_LECTURA).putExtra(IData.EXTRA_CODIGO, UBICACION));
        shadowOf(Looper.getMainLooper()).idle();
        comprobarLectura();
    }
}
