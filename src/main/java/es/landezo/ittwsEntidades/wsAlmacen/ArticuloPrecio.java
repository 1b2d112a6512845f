/*
 * Pairs an article with its Precio object for XML exchange, with JAXB binding the two fields
 * directly in the order propOrder gives.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Precio de un artículo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloPrecio", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "articulo",
    "precio"
})
public class ArticuloPrecio implements Serializable {

    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // Declared required in the mapping, yet the field starts null and the setter accepts null.
    @XmlElement(name = "Precio", required = true)
    protected Precio precio;

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    public Precio getPrecio() {
        return precio;
    }

    public void setPrecio(Precio value) {
        this.precio = value;
    }

}
