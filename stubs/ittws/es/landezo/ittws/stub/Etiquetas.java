// Stand-in for the warehouse web service (ittws): labels, expedition SSCC containers and logistic containers.
package es.landezo.ittws.stub;

public class Etiquetas {

    private final Almacen almacen;

    public Etiquetas(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
