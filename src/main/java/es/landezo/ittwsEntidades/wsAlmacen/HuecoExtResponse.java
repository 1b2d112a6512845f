package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para HuecoExtResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HuecoExtResponse", propOrder = {
    "hueco",
    "respuesta"
})
public class HuecoExtResponse {

    // This holds a HuecoExt, which HuecoResponse does not use. Both classes use the element name
    // Hueco.
    @XmlElement(name = "Hueco", required = true)
    protected HuecoExt hueco;
    // Respuesta comes after Hueco because of propOrder. Reordering that list changes the XML
    // sequence.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad hueco.
     * 
     * @return
     *     possible object is
     *     {@link HuecoExt }
     *     
     */
    public HuecoExt getHueco() {
        return hueco;
    }

    /**
     * Define el valor de la propiedad hueco.
     * 
     * @param value
     *     allowed object is
     *     {@link HuecoExt }
     *     
     */
    public void setHueco(HuecoExt value) {
        this.hueco = value;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     * 
     * @return
     *     possible object is
     *     {@link Respuesta }
     *     
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     * 
     * @param value
     *     allowed object is
     *     {@link Respuesta }
     *     
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
