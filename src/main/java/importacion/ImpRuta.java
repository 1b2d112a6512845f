/*
 * Pairs a route code with its description. Both start as empty strings, and the setters store
 * their values unchanged.
 */
package importacion;

/**
 * Delivery route to import.
 */
public class ImpRuta {
    private String ruta = "";
    private String descripcion = "";

    public String getRuta() {
        return ruta;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
