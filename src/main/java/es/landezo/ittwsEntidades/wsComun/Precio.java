package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Precio complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="Precio">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PVP" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Neto" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Descuento" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Precio", propOrder = {
    "pvp",
    "neto",
    "descuento"
})
public class Precio {

    // The element name is PVP in upper case. The getter and setter are getPVP and setPVP.
    @XmlElement(name = "PVP")
    protected double pvp;
    @XmlElement(name = "Neto")
    protected double neto;
    // A primitive double, so it defaults to 0.0 when absent. Nothing here checks its relation to
    // pvp and neto.
    @XmlElement(name = "Descuento")
    protected double descuento;

    /**
     * Obtiene el valor de la propiedad pvp.
     *
     */
    public double getPVP() {
        return pvp;
    }

    /**
     * Define el valor de la propiedad pvp.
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
