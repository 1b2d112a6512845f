package es.landezo.ittstocks;

import org.junit.After;
import org.junit.Before;

/**
 * Las pruebas de un área de trabajos: cada una entra como admin con el sustituto del almacén recién
 * cargado, y al terminar lo para.
 */
public abstract class ConSesion {

    protected Sesion sesion;

    /**
     * A new Sesion for each test. JUnit runs salir after every test, even one that fails, so no
     * test sees another's state.
     */
    @Before
    public void entrar() throws Exception {
        sesion = new Sesion();
    }

    @After
    public void salir() {
        sesion.cerrar();
    }
}
