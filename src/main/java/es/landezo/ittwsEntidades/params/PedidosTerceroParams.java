/*
 * Carries idTercero, a tipo selector and the ids idAlmacen, idZona, idCalle and idSeccion, all
 * numeric and 0 until set, through plain getters and setters.
 */
package es.landezo.ittwsEntidades.params;

public class PedidosTerceroParams{
    private long idTercero = 0;
    /**
     * tipo is an int while the ids are long, so passing an int to an id setter compiles and widens
     * silently.
     */
    private int tipo = 0;
    /**
     * No check links idZona, idCalle or idSeccion to idAlmacen; each one is stored on its own.
     */
    private long idAlmacen = 0;
    private long idZona = 0;
    private long idCalle = 0;
    private long idSeccion = 0;

    public long getIdTercero() {
        return idTercero;
    }

    public void setIdTercero(long idTercero) {
        this.idTercero = idTercero;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public long getIdAlmacen() {
        return idAlmacen;
    }

    public void setIdAlmacen(long idAlmacen) {
        this.idAlmacen = idAlmacen;
    }

    public long getIdZona() {
        return idZona;
    }

    public void setIdZona(long idZona) {
        this.idZona = idZona;
    }

    public long getIdCalle() {
        return idCalle;
    }

    public void setIdCalle(long idCalle) {
        this.idCalle = idCalle;
    }

    public long getIdSeccion() {
        return idSeccion;
    }

    public void setIdSeccion(long idSeccion) {
        this.idSeccion = idSeccion;
    }
}
