// Stand-in for the warehouse web service (ittws): picking of expeditions, pick orders, replenishment and pallet consolidation.
package es.landezo.ittws.stub;

public class Picking {

    private final Almacen almacen;

    public Picking(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
