// Stand-in for the warehouse web service (ittws): receiving goods and the user's tasks and work queues.
package es.landezo.ittws.stub;

public class Recepciones {

    private final Almacen almacen;

    public Recepciones(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
