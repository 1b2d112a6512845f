// Stand-in for the warehouse web service (ittws): the Wamas picking stations: transport units, boxes, station exits and store transport orders.
package es.landezo.ittws.stub;

public class Wamas {

    private final Almacen almacen;

    public Wamas(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
