package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Pairs the processed line with the outcome of the call. Both are plain references, and neither is
 * filled in by default, so either may be null after unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecogidaLineaResponse", propOrder = { "linea", "respuesta" })
public class RecogidaLineaResponse {

    @XmlElement(name = "Linea", required = true)
    protected RecogidaLinea linea;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the linea property.
     * 
     * @return possible object is {@link RecogidaLinea }
     * 
     */
    public RecogidaLinea getLinea() {
        return linea;
    }

    /**
     * Sets the value of the linea property.
     * 
     * @param value allowed object is {@link RecogidaLinea }
     * 
     */
    public void setLinea(RecogidaLinea value) {
        this.linea = value;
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
