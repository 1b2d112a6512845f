/*
 * Plain mutable bean for one placement line, with no logic of its own. Text fields start as empty
 * strings, while the article and unit start null. Code reading getArticulo or getUnidad must allow
 * for null until they are set.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.Unidad;

/**
 * One placement of goods from a pallet or trolley: the article with its lot and expiry, the
 * quantity, the origin and destination locations and the destination's order label, stock and
 * type, as the placement screens list and sort them.
 */
public class EtiquetaOrdenDestino {

    /**
     * Starts null. No setter in this class checks for null, so this and every other reference
     * field can also be set to null.
     */
    private Articulo articulo;
    private String lote = "";
    private String caducidad = "";
    private Unidad unidad;
    private String ubicacionOrigen = "";
    private String ubicacionDestino = "";
    private String etiquetaOrden = "";
    /**
     * stock and stockMax hold fractional quantities, while reservado is a whole number, so a
     * fractional reserve cannot be stored here.
     */
    private double stock;
    private double stockMax;
    private long reservado;
    private long tipoHueco;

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
        // There is no null check here, unlike DetalleLinea's setters, so the empty-string default
        // holds only until a null is set.
        this.lote = lote;
    }

    public String getCaducidad() {
        return caducidad;
    }

    public void setCaducidad(String caducidad) {
        this.caducidad = caducidad;
    }

    public Unidad getUnidad() {
        return unidad;
    }

    public void setUnidad(Unidad unidad) {
        this.unidad = unidad;
    }

    public String getUbicacionOrigen() {
        return ubicacionOrigen;
    }

    public void setUbicacionOrigen(String ubicacionOrigen) {
        this.ubicacionOrigen = ubicacionOrigen;
    }

    public String getUbicacionDestino() {
        return ubicacionDestino;
    }

    public void setUbicacionDestino(String ubicacionDestino) {
        this.ubicacionDestino = ubicacionDestino;
    }

    public String getEtiquetaOrden() {
        return etiquetaOrden;
    }

    public void setEtiquetaOrden(String etiquetaOrden) {
        this.etiquetaOrden = etiquetaOrden;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public double getStockMax() {
        return stockMax;
    }

    public void setStockMax(double stockMax) {
        this.stockMax = stockMax;
    }

    public long getReservado() {
        return reservado;
    }

    public void setReservado(long reservado) {
        this.reservado = reservado;
    }

    public long getTipoHueco() {
        return tipoHueco;
    }

    public void setTipoHueco(long tipoHueco) {
        this.tipoHueco = tipoHueco;
    }
}
