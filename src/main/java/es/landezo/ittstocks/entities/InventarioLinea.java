/*
 * Mutable holder for one line of stock data: an Articulo with its lote, caducidad and sscc, a
 * current stock and a separate starting stock, and the contado and inicio flags. No method links
 * the fields; stock and stockIni change only through their own setters, and caducidad is kept as
 * plain text with no format check.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.Articulo;

public class InventarioLinea {

    private double stock;
    private double stockIni;
    private Articulo articulo;
    private String lote;
    private String caducidad;
    private String sscc;
    private boolean contado;
    private boolean inicio;

    /**
     * Defaults give non-null strings and a fresh empty Articulo, so a new line can be read before
     * any setter runs; both stock values start at zero and both flags false.
     */
    public InventarioLinea(){
        stock = 0;
        stockIni = 0;
        articulo = new Articulo();
        lote = "";
        caducidad = "";
        sscc = "";
        contado = false;
        inicio = false;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public String getCaducidad() {
        return caducidad;
    }

    public void setCaducidad(String caducidad) {
        this.caducidad = caducidad;
    }

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public boolean isContado() { return contado; }

    public void setContado(boolean contado) { this.contado = contado; }

    public boolean isInicio() {
        return inicio;
    }

    public void setInicio(boolean inicio) {
        this.inicio = inicio;
    }

    public double getStockIni() {
        return stockIni;
    }

    public void setStockIni(double stockIni) {
        this.stockIni = stockIni;
    }
}
