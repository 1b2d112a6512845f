package es.landezo.ittstocks.entities;

/**
 * One lot and destination of an expedition line: quantity, lot code and the origin and
 * destination containers. Empty strings where there is none.
 */
public class DetalleLinea {

    private double cantidad;
    private String codigo = "";
    private String matriculaOrigen = "";
    private String matriculaDestino = "";

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Null is stored as an empty string, which keeps the class rule that these getters never
     * return null. cantidad has no such guard and starts at 0.
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo != null ? codigo : "";
    }

    public String getMatriculaOrigen() {
        return matriculaOrigen;
    }

    public void setMatriculaOrigen(String matriculaOrigen) {
        this.matriculaOrigen = matriculaOrigen != null ? matriculaOrigen : "";
    }

    public String getMatriculaDestino() {
        return matriculaDestino;
    }

    public void setMatriculaDestino(String matriculaDestino) {
        this.matriculaDestino = matriculaDestino != null ? matriculaDestino : "";
    }
}
