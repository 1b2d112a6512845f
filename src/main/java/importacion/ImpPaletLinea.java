/*
 * Describes one line of an imported pallet: which article it holds, from which lot, with what
 * expiry, and how many units. All fields have non-null defaults.
 */
package importacion;

/**
 * A line of an imported pallet.
 */
public class ImpPaletLinea {
    private String articulo = "";
    private String lote = "";
    /**
     * The expiry date is kept as text, so its format is whatever the importer supplies. Nothing
     * here parses or checks it.
     */
    private String fechaCaducidad = "";
    /**
     * The count is a double, so fractional quantities can be stored.
     */
    private double unidades = 0;

    public String getArticulo() {
        return articulo;
    }

    public void setArticulo(String articulo) {
        this.articulo = articulo;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public String getFechaCaducidad() {
        return fechaCaducidad;
    }

    public void setFechaCaducidad(String fechaCaducidad) {
        this.fechaCaducidad = fechaCaducidad;
    }

    public double getUnidades() {
        return unidades;
    }

    public void setUnidades(double unidades) {
        this.unidades = unidades;
    }
}
