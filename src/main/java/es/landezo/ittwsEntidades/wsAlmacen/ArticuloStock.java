package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Artículo en una instalación con su stock total, ya sea libre o por lote. Si estuviese inactivo llegaría con stock negativo.
 *     La instalación irá en la información de selección del artículo.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloStock", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "articulo",
    "stock"
})
public class ArticuloStock {

    // Belongs to the comun namespace like ArticuloResponse; element name "Articulo".
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // Primitive double: a missing Stock reads as 0.0, and a negative value is kept as is, since
    // nothing checks its sign.
    @XmlElement(name = "Stock")
    protected double stock;

    /**
     * Gets the value of the articulo property.
     * 
     * @return
     *     possible object is
     *     {@link Articulo }
     *     
     */
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Sets the value of the articulo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Articulo }
     *     
     */
    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    /**
     * Gets the value of the stock property.
     * 
     */
    public double getStock() {
        // Never null; 0.0 may mean the value was never set.
        return stock;
    }

    /**
     * Sets the value of the stock property.
     * 
     */
    public void setStock(double value) {
        this.stock = value;
    }

}
