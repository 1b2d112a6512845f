// Stand-in for the warehouse web service (ittws): Modula robot loads, obsolete goods, user data, the day's performance and the update.
package es.landezo.ittws.stub;

public class Gestion {

    private final Almacen almacen;

    public Gestion(Almacen almacen) {
        this.almacen = almacen;
    }

    void registrar(Servidor s) {
    }
}
