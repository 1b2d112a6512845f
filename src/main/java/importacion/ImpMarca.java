/*
 * Pairs a brand code with its description. Both default to empty strings, and the setters store
 * whatever they are given, null included.
 */
package importacion;

/**
 * Article brand to import.
 */
public class ImpMarca {
    private String marca = "";
    private String descripcion = "";

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
