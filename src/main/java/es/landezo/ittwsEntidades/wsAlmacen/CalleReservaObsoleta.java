package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Artículos que tienen una reserva en la calle y que tienen más de una ubicación con cantidad sin etiqueta.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CalleReservaObsoleta", propOrder = {
    "etiqueta",
    "distintosUbicaciones"
})
public class CalleReservaObsoleta {

    // Required at schema level; null in Java until set.
    @XmlElement(required = true)
    protected String etiqueta;
    // unsignedInt held in a long, so counts up to 4294967295 stay positive; Java accepts any long.
    @XmlSchemaType(name = "unsignedInt")
    protected long distintosUbicaciones;

    /**
     * Gets the value of the etiqueta property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEtiqueta() {
        return etiqueta;
    }

    /**
     * Sets the value of the etiqueta property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEtiqueta(String value) {
        this.etiqueta = value;
    }

    /**
     * Gets the value of the distintosUbicaciones property.
     * 
     */
    public long getDistintosUbicaciones() {
        // 0 when unset or when the element was absent in the input.
        return distintosUbicaciones;
    }

    /**
     * Sets the value of the distintosUbicaciones property.
     * 
     */
    public void setDistintosUbicaciones(long value) {
        this.distintosUbicaciones = value;
    }

}
