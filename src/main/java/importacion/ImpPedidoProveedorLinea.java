/*
 * Carries one supplier order line as a mutable bean. The units ordered and the units received are
 * held in separate fields, and the customer reservations against the line sit in a list that each
 * instance creates for itself.
 */
package importacion;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of a supplier order: the article, the units ordered and received, and the customer
 * orders that reserve part of them. Strings default to "" and the list starts empty.
 */
public class ImpPedidoProveedorLinea {
    private int linea = 0;
    private String articulo = "";
    private String descripcion = "";
    private String referencia = "";
    private double unidades = 0;
    /**
     * Nothing here keeps received units at or below the units ordered; either value is stored
     * exactly as it is set.
     */
    private double unidades_recibidas = 0;
    private String observaciones = "";
    /**
     * Each line gets its own new list, so lines never share one reservation list by default.
     */
    private List<ImpPedidoProveedorLineaReserva> reservas = new ArrayList<ImpPedidoProveedorLineaReserva>();

    public int getLinea() {
        return linea;
    }

    public void setLinea(int linea) {
        this.linea = linea;
    }

    public String getArticulo() {
        return articulo;
    }

    public void setArticulo(String articulo) {
        this.articulo = articulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public double getUnidades() {
        return unidades;
    }

    public void setUnidades(double unidades) {
        this.unidades = unidades;
    }

    public double getUnidades_recibidas() {
        return unidades_recibidas;
    }

    public void setUnidades_recibidas(double unidades_recibidas) {
        this.unidades_recibidas = unidades_recibidas;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this line's reservations directly.
     */
    public List<ImpPedidoProveedorLineaReserva> getReservas() {
        return reservas;
    }

    /**
     * Replaces the list reference with the one given. Passing null makes getReservas return null
     * instead of the empty list the line started with.
     */
    public void setReservas(List<ImpPedidoProveedorLineaReserva> reservas) {
        this.reservas = reservas;
    }
}
