/*
 * Holds one selected item: an article id, the centre activity it belongs to, and two quantities,
 * the stock and an ideal level. Both quantities are doubles starting at 0, and nothing here
 * relates stock to ideal.
 */
package es.landezo.ittwsEntidades.cobol;

public class MercanciaSeleccionada {
    private String idArticulo = "";
    private String actividadCentro = "";
    private double stock = 0;
    private double ideal = 0;

    public String getIdArticulo() {
        return idArticulo;
    }

    public void setIdArticulo(String idArticulo) {
        this.idArticulo = idArticulo;
    }

    public String getActividadCentro() {
        return actividadCentro;
    }

    public void setActividadCentro(String actividadCentro) {
        this.actividadCentro = actividadCentro;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public double getIdeal() {
        return ideal;
    }

    /**
     * Stored without bounds checks, so negative or fractional values are kept as given.
     */
    public void setIdeal(double ideal) {
        this.ideal = ideal;
    }
    
    
}
