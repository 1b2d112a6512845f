package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class pairs a single Carga with the Respuesta of the call. Both elements are required by
 * the schema, but neither setter checks for null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CargaMensajeriaResponse", propOrder = {
    "carga",
    "respuesta"
})
public class CargaMensajeriaResponse {

    // The element is required in the schema, yet nothing here enforces it. A null carga leaves the
    // element out of the marshalled XML.
    @XmlElement(name = "Carga", required = true)
    protected Carga carga;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the carga property.
     * 
     * @return
     *     possible object is
     *     {@link Carga }
     *     
     */
    public Carga getCarga() {
        return carga;
    }

    /**
     * Sets the value of the carga property.
     * 
     * @param value
     *     allowed object is
     *     {@link Carga }
     *     
     */
    public void setCarga(Carga value) {
        this.carga = value;
    }

    /**
     * Gets the value of the respuesta property.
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
     * Sets the value of the respuesta property.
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
