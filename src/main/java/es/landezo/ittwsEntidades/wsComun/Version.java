package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java</p> para Version complex type.
 * <p>
 * El siguiente fragmento de esquema especifica el contenido esperado contenido en esta clase.
 *
 * <pre>
 * &lt;complexType name="Version">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="produccion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="desarrollo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Version", propOrder = {
    "produccion",
    "desarrollo"
})
public class Version {

    // Field access is used, so JAXB binds these fields directly and the getters and setters are
    // never consulted during marshalling.
    @XmlElement(required = true)
    protected String produccion;
    // The declared propOrder fixes the XML sequence as produccion first, then desarrollo;
    // reordering these fields does not change the output.
    @XmlElement(required = true)
    protected String desarrollo;

    /**
     * Obtiene el valor de la propiedad produccion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProduccion() {
        // This may be null when the XML element was absent, because required=true is not checked
        // by plain unmarshalling.
        return produccion;
    }

    /**
     * Define el valor de la propiedad produccion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProduccion(String value) {
        // No null check is made here, so a null value marshals as an absent element despite
        // required=true.
        this.produccion = value;
    }

    /**
     * Obtiene el valor de la propiedad desarrollo.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDesarrollo() {
        return desarrollo;
    }

    /**
     * Define el valor de la propiedad desarrollo.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDesarrollo(String value) {
        this.desarrollo = value;
    }

}
