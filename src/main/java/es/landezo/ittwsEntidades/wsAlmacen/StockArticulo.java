package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StockArticulo", propOrder = {
    "almacen",
    "stock"
})
public class StockArticulo {

    // Almacen is bound to a Tabla object here rather than the plain String used in
    // StockAlmacenUbicacion.
    @XmlElement(name = "Almacen", required = true)
    protected Tabla almacen;
    // Stock is a primitive, so it is always marshalled and reads as 0.0 when the element is
    // absent.
    @XmlElement(name = "Stock")
    protected double stock;

    /**
     * Gets the value of the almacen property.
     * 
     * @return
     *     possible object is
     *     {@link Tabla }
     *     
     */
    public Tabla getAlmacen() {
        return almacen;
    }

    /**
     * Sets the value of the almacen property.
     * 
     * @param value
     *     allowed object is
     *     {@link Tabla }
     *     
     */
    public void setAlmacen(Tabla value) {
        this.almacen = value;
    }

    /**
     * Gets the value of the stock property.
     * 
     */
    public double getStock() {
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
