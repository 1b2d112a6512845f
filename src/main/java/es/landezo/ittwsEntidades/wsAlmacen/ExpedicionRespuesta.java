package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ExpedicionRespuesta complex type.
 * <p>
 * 

 * <pre>
 * &lt;complexType name="ExpedicionRespuesta">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="datos" type="{ITTWebService}Expedicion"/>
 *         &lt;element name="Respuesta" type="{ITTWebService}Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpedicionRespuesta", propOrder = {
    "datos",
    "respuesta"
})
public class ExpedicionRespuesta {

    // This is bound to the lower-case element datos, since it has no name attribute. It holds a
    // full Expedicion, with its served pallets and pending lines.
    @XmlElement(required = true)
    protected Expedicion datos;
    // The name attribute maps the field to the capitalised Respuesta element, as in the sibling
    // response classes.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad datos.
     * 
     * @return possible object is
     *     {@link Expedicion }
     *     
     */
    public Expedicion getDatos() {
        // This may return null if datos was absent or never set. No default object is created,
        // unlike the list getters.
        return datos;
    }

    /**
     * Define el valor de la propiedad datos.
     * 
     * @param value
     *     allowed object is
     *     {@link Expedicion }
     *     
     */
    public void setDatos(Expedicion value) {
        this.datos = value;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     * 
     * @return possible object is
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
