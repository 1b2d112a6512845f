package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound in the comun namespace, not the default one; the XML order PVP, Neto, Descuento follows
 * propOrder, not field declaration order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Precio", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "pvp",
    "neto",
    "descuento"
})
public class Precio {

    // Primitive doubles, so an absent element reads back as 0.0 and cannot be told apart from an
    // explicit zero.
    @XmlElement(name = "Descuento")
    protected double descuento;
    @XmlElement(name = "Neto")
    protected double neto;
    @XmlElement(name = "PVP")
    protected double pvp;

    /**
     * Obtiene el valor de la propiedad PVP.
     * 
     */
    public double getPVP() {
        return pvp;
    }

    /**
     * Define el valor de la propiedad PVP.
     * 
     */
    public void setPVP(double value) {
        this.pvp = value;
    }

    /**
     * Obtiene el valor de la propiedad neto.
     * 
     */
    public double getNeto() {
        return neto;
    }

    /**
     * Define el valor de la propiedad neto.
     * 
     */
    public void setNeto(double value) {
        this.neto = value;
    }

    /**
     * Obtiene el valor de la propiedad descuento.
     * 
     */
    public double getDescuento() {
        return descuento;
    }

    /**
     * Define el valor de la propiedad descuento.
     * 
     */
    public void setDescuento(double value) {
        this.descuento = value;
    }

}
