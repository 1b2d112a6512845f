package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java</p> para VersionRespuesta complex type.
 * <p>
 * El siguiente fragmento de esquema especifica el contenido esperado contenido en esta clase.
 *
 * <pre>
 * &lt;complexType name="VersionRespuesta">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="version" type="Version"/>
 *         &lt;element name="Respuesta" type="Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionRespuesta", propOrder = {
    "version",
    "respuesta"
})
public class VersionRespuesta {

    // JAXB writes this element as "version", while the next field is bound to the capitalised
    // "Respuesta"; the two names must follow the schema exactly.
    @XmlElement(required = true)
    protected Version version;
    // The XML name is "Respuesta" even though the Java field is respuesta, and propOrder refers to
    // the field name, not to the element name.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad version.
     * 
     * @return
     *     possible object is
     *     {@link Version }
     *     
     */
    public Version getVersion() {
        // This returns the nested object itself, not a copy, so changes made through it show in
        // this response.
        return version;
    }

    /**
     * Define el valor de la propiedad version.
     * 
     * @param value
     *     allowed object is
     *     {@link Version }
     *     
     */
    public void setVersion(Version value) {
        // A null here drops the version element on output even though it is marked required.
        this.version = value;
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
