// Stand-in for the warehouse web service (ittws): articles, locations (huecos), pallets and counts: the shared records' queries and upkeep.
package es.landezo.ittws.stub;

public class Articulos {

    private final Almacen almacen;

    public Articulos(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
