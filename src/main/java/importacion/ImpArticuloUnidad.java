package importacion;

/**
 * Conversion of one unit of the article into base units.
 */
public class ImpArticuloUnidad {
    private String unidad = "";
    /**
     * Starts at 0 like the other numbers in these import records. Callers set it.
     */
    private double factor = 0;

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }
}
