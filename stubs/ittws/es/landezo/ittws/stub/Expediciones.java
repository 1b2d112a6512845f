// Stand-in for the warehouse web service (ittws): expedition checks and despatch: verification, expeditions without order, invoicing, loads, moves between centres, outbound locations.
package es.landezo.ittws.stub;

public class Expediciones {

    private final Almacen almacen;

    public Expediciones(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
