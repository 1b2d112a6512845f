/*
 * Holds one article's average price as a plain bean; a new instance has an empty id and a price of
 * 0.
 */
package es.landezo.ittwsEntidades.cobol;

/**
 * Average price of an article.
 */
public class PrecioMedio {
    private String idArticulo = "";
    private double precioMedio = 0;

    public String getIdArticulo() {
        return idArticulo;
    }

    public void setIdArticulo(String idArticulo) {
        this.idArticulo = idArticulo;
    }

    public double getPrecioMedio() {
        return precioMedio;
    }

    public void setPrecioMedio(double precioMedio) {
        this.precioMedio = precioMedio;
    }
}
