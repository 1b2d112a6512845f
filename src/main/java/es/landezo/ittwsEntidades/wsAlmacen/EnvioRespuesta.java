package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper pairing one shipment with the call's result status. The element names are capitalised
 * ("Envio", "Respuesta") through the name attribute, while the Java fields stay lower case.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnvioRespuesta", propOrder = {
    "envio",
    "respuesta"
})
public class EnvioRespuesta {

    // Required in the schema, but the field can still be null here; JAXB then omits the element
    // rather than writing an empty one.
    @XmlElement(name = "Envio", required = true)
    protected Envio envio;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad envio.
     * 
     * @return
     *     possible object is
     *     {@link Envio }
     *     
     */
    public Envio getEnvio() {
        return envio;
    }

    /**
     * Define el valor de la propiedad envio.
     * 
     * @param value
     *     allowed object is
     *     {@link Envio }
     *     
     */
    public void setEnvio(Envio value) {
        this.envio = value;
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
