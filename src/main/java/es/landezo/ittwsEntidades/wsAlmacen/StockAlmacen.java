/*
 * Binds one warehouse row of an article's stock: warehouse code, name, centre activity and a stock
 * quantity, in that element order, straight from the fields. The three strings are marked
 * required. The quantity is a primitive and so is never null.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Stock de un artículo en un almacén.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StockAlmacen", propOrder = {
    "almacen",
    "nombre",
    "actividadCentro",
    "stock"
})
public class StockAlmacen implements Serializable {

    @XmlElement(name = "Almacen", required = true)
    protected String almacen;
    @XmlElement(name = "Nombre", required = true)
    protected String nombre;
    @XmlElement(name = "ActividadCentro", required = true)
    protected String actividadCentro;
    // A primitive double with no required flag, so it is written even when never set, as 0.0. A
    // zero here cannot be told apart from a missing value.
    @XmlElement(name = "Stock")
    protected double stock;

    public String getAlmacen() {
        return almacen;
    }

    public void setAlmacen(String value) {
        this.almacen = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

    public String getActividadCentro() {
        return actividadCentro;
    }

    public void setActividadCentro(String value) {
        this.actividadCentro = value;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double value) {
        this.stock = value;
    }

}
