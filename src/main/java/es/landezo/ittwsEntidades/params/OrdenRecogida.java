/*
 * Holds the values for one OrdenRecogida request: idOrdenRecogida, a ubicacionInicial and
 * ubicacionFinal pair, direccion and idArticulo, with defaults of 0 and empty text and plain
 * accessors.
 */
package es.landezo.ittwsEntidades.params;

public class OrdenRecogida {
    private long idOrdenRecogida = 0;
    /**
     * The two locations are stored as given; nothing checks their order or that both are set.
     */
    private String ubicacionInicial = "";
    private String ubicacionFinal = "";
    /**
     * direccion is a plain int, 0 by default, with no range check.
     */
    private int direccion = 0;
    private String idArticulo = "";

    public long getIdOrdenRecogida() {
        return idOrdenRecogida;
    }

    public void setIdOrdenRecogida(long idOrdenRecogida) {
        this.idOrdenRecogida = idOrdenRecogida;
    }

    public String getUbicacionInicial() {
        return ubicacionInicial;
    }

    public void setUbicacionInicial(String ubicacionInicial) {
        this.ubicacionInicial = ubicacionInicial;
    }

    public String getUbicacionFinal() {
        return ubicacionFinal;
    }

    public void setUbicacionFinal(String ubicacionFinal) {
        this.ubicacionFinal = ubicacionFinal;
    }

    public int getDireccion() {
        return direccion;
    }

    public void setDireccion(int direccion) {
        this.direccion = direccion;
    }

    public String getIdArticulo() {
        return idArticulo;
    }

    public void setIdArticulo(String idArticulo) {
        this.idArticulo = idArticulo;
    }
}
