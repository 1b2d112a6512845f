// Stand-in for the warehouse web service (ittws): carriers' shipments and parcels.
package es.landezo.ittws.stub;

public class Envios {

    private final Almacen almacen;

    public Envios(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
