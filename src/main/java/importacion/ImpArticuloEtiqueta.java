package importacion;

/**
 * Label format to print for one unit of the article.
 */
public class ImpArticuloEtiqueta {
    /**
     * Starts as "" and 0, so an unset label reads as empty rather than null.
     */
    private String unidad = "";
    private int etiqueta = 0;

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public int getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(int etiqueta) {
        this.etiqueta = etiqueta;
    }
}
