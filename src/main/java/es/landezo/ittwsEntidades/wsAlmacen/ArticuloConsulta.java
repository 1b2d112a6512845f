/*
 * Pairs an Articulo with a StockArticulo, which JAXB binds from the fields and writes as the
 * Articulo and then Stock elements. The accessors only read and assign these two fields.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloConsulta", propOrder = { "articulo", "stock" })
public class ArticuloConsulta {

    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlElement(name = "Stock", required = true)
    protected StockArticulo stock;

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(final Articulo value) {
        this.articulo = value;
    }

    public StockArticulo getStock() {
        return stock;
    }

    public void setStock(final StockArticulo value) {
        this.stock = value;
    }
}
