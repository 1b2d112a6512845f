package importacion;

/**
 * A barcode of the article and the unit it reads as.
 */
public class ImpCodigoBarras {
    private String codigoBarras = "";
    /**
     * The unit the barcode reads as. It stays "" until set, not null.
     */
    private String unidad = "";

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }
}
