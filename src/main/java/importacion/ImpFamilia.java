/*
 * Pairs a family code with its description. Both start as empty strings, so the getters return ""
 * rather than null until a setter stores something else.
 */
package importacion;

/**
 * Article family to import.
 */
public class ImpFamilia {
    private String familia = "";
    private String descripcion = "";

    public String getFamilia() {
        return familia;
    }

    public void setFamilia(String familia) {
        this.familia = familia;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
