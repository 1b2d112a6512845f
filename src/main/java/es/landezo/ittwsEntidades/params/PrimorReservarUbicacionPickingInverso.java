/*
 * Holds four int values, idCentro, idAlmacen, idClasificador and limite, each 0 until set, with
 * plain accessors.
 */
package es.landezo.ittwsEntidades.params;

public class PrimorReservarUbicacionPickingInverso {
    private int idCentro = 0;
    private int idAlmacen = 0;
    private int idClasificador = 0;
    /**
     * limite is stored as given; the class neither rejects 0 or negative values nor caps large
     * ones.
     */
    private int limite = 0;

    public int getIdCentro() {
        return idCentro;
    }

    public void setIdCentro(int idCentro) {
        this.idCentro = idCentro;
    }

    public int getIdAlmacen() {
        return idAlmacen;
    }

    public void setIdAlmacen(int idAlmacen) {
        this.idAlmacen = idAlmacen;
    }

    public int getIdClasificador() {
        return idClasificador;
    }

    public void setIdClasificador(int idClasificador) {
        this.idClasificador = idClasificador;
    }

    public int getLimite() {
        return limite;
    }

    public void setLimite(int limite) {
        this.limite = limite;
    }
}
