/*
 * Holds two values with plain accessors: idAgenciaTransporte as a long and cargarIncluidosCerrados
 * as an int, both 0 until set.
 */
package es.landezo.ittwsEntidades.params;

public class ParamsEnvio {
    private long idAgenciaTransporte = 0;
    /**
     * An int, so any integer value passes through unchanged.
     */
    private int cargarIncluidosCerrados = 0;

    public long getIdAgenciaTransporte() {
        return idAgenciaTransporte;
    }

    public void setIdAgenciaTransporte(long idAgenciaTransporte) {
        this.idAgenciaTransporte = idAgenciaTransporte;
    }

    public int getCargarIncluidosCerrados() {
        return cargarIncluidosCerrados;
    }

    public void setCargarIncluidosCerrados(int cargarIncluidosCerrados) {
        this.cargarIncluidosCerrados = cargarIncluidosCerrados;
    }
}
