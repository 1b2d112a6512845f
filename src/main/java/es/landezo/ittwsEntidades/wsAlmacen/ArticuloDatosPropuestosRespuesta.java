package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Respuesta que contiene los datos propuestos para el artículo.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloDatosPropuestosRespuesta", propOrder = {
    "articuloDatosPropuestos",
    "respuesta"
})
public class ArticuloDatosPropuestosRespuesta {

    // Element name "ArticuloDatosPropuestos"; the field is null until assigned, even though the
    // schema marks it required.
    @XmlElement(name = "ArticuloDatosPropuestos", required = true)
    protected ArticuloDatosPropuestos articuloDatosPropuestos;
    // Follows the data element because propOrder lists it second.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the articuloDatosPropuestos property.
     * 
     * @return
     *     possible object is
     *     {@link ArticuloDatosPropuestos }
     *     
     */
    public ArticuloDatosPropuestos getArticuloDatosPropuestos() {
        // Returns the same object held by the response, not a copy.
        return articuloDatosPropuestos;
    }

    /**
     * Sets the value of the articuloDatosPropuestos property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArticuloDatosPropuestos }
     *     
     */
    public void setArticuloDatosPropuestos(ArticuloDatosPropuestos value) {
        this.articuloDatosPropuestos = value;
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
