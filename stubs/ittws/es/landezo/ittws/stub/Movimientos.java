// Stand-in for the warehouse web service (ittws): put-away, moves, mass counts and inventory.
package es.landezo.ittws.stub;

public class Movimientos {

    private final Almacen almacen;

    public Movimientos(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
