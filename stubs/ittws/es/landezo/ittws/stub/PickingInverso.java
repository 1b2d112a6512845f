// Stand-in for the warehouse web service (ittws): reverse picking, its share-out, classifiers and store pick-up.
package es.landezo.ittws.stub;

public class PickingInverso {

    private final Almacen almacen;

    public PickingInverso(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
