package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Pairs the breakage record with the call outcome. Both are plain references and may be null after
 * unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoturaRespuesta", propOrder = { "rotura", "respuesta" })
public class RoturaRespuesta {

    @XmlElement(name = "Rotura", required = true)
    protected Rotura rotura;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the rotura property.
     * 
     * @return possible object is {@link Rotura }
     * 
     */
    public Rotura getRotura() {
        return rotura;
    }

    /**
     * Sets the value of the rotura property.
     * 
     * @param value allowed object is {@link Rotura }
     * 
     */
    public void setRotura(Rotura value) {
        this.rotura = value;
    }

    /**
     * Gets the value of the respuesta property.
     * 
     * @return possible object is {@link Respuesta }
     * 
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Sets the value of the respuesta property.
     * 
     * @param value allowed object is {@link Respuesta }
     * 
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
