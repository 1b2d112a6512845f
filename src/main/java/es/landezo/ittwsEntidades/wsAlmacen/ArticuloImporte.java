/*
 * Pairs an article with a double amount for XML transport. JAXB binds both fields directly and
 * writes them in propOrder order; an absent amount unmarshals as 0.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Importe de un artículo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloImporte", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "articulo",
    "importe"
})
public class ArticuloImporte implements Serializable {

    // Holds the full Articulo, whose equality by code alone applies wherever these pairs are
    // compared through their article.
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlElement(name = "Importe")
    protected double importe;

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    public double getImporte() {
        return importe;
    }

    public void setImporte(double value) {
        this.importe = value;
    }

}
