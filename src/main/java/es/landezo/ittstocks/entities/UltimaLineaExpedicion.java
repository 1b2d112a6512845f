package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.Articulo;

/**
 * What was served on the last expedition line: article, quantity with its unit name and the
 * destination container, kept to show it again.
 */
public class UltimaLineaExpedicion {

    /**
     * articulo starts null, cantidad starts at 0 and the texts start empty. A fresh object
     * therefore describes no served line.
     */
    private Articulo articulo;
    private double cantidad;
    private String nombreUnidad = "";
    private String contenedor = "";

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public String getNombreUnidad() {
        return nombreUnidad;
    }

    public void setNombreUnidad(String nombreUnidad) {
        this.nombreUnidad = nombreUnidad;
    }

    public String getContenedor() {
        return contenedor;
    }

    public void setContenedor(String contenedor) {
        this.contenedor = contenedor;
    }
}
