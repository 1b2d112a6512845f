/*
 * Starts the app the way the launcher would, through Arranque.lanzar. It then checks that the
 * first screen is LoginActivity, that the screen has reached the resumed state, and that both
 * login fields are visible.
 */
package es.landezo.ittstocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.landezo.ittstocks.activities.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    @Test
    public void arrancaEnLaPantallaDeEntrada() throws Exception {
        Activity pantalla = Arranque.lanzar();

        assertTrue(pantalla instanceof LoginActivity);
        // The setup() call in lanzar takes the activity through create, start and resume, which is
        // why RESUMED is the state expected here.
        assertEquals(Lifecycle.State.RESUMED, ((LoginActivity) pantalla).getLifecycle().getCurrentState());
        // isShown needs the view and all of its ancestors to be visible, so it also proves that
        // the layout around the field is displayed.
        assertTrue(pantalla.findViewById(R.id.txtLoginUsuario).isShown());
        assertTrue(pantalla.findViewById(R.id.txtLoginPassword).isShown());
    }
}
