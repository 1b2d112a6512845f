/*
 * Groups an article, one of its lots and a quantity to release into one XML element. JAXB binds
 * each field directly in propOrder order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Artículo con mercancía obsoleta reservada: lote y cantidad que se puede liberar.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloReservaObsoleta", propOrder = {
    "articulo",
    "lote",
    "cantidadLiberar"
})
public class ArticuloReservaObsoleta implements Serializable {

    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // Lot reference nested as a Lote element, null until it is set.
    @XmlElement(name = "Lote", required = true)
    protected Lote lote;
    // Stored as a double, with no check against the lot's quantity; an absent element unmarshals
    // as 0.0.
    @XmlElement(name = "CantidadLiberar")
    protected double cantidadLiberar;

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    public Lote getLote() {
        return lote;
    }

    public void setLote(Lote value) {
        this.lote = value;
    }

    public double getCantidadLiberar() {
        return cantidadLiberar;
    }

    public void setCantidadLiberar(double value) {
        this.cantidadLiberar = value;
    }

}
