package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para LoginTPV complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="LoginTPV">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Persona" type="{file}Persona"/>
 *         &lt;element name="MensajeError" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginTPV", propOrder = {
    "id",
    "persona",
    "mensajeError"
})
public class LoginTPV {

    // Id and MensajeError are plain strings. Nothing here links an error message to an empty Id.
    @XmlElement(name = "Id", required = true)
    protected String id;
    @XmlElement(name = "Persona", required = true)
    protected Persona persona;
    @XmlElement(name = "MensajeError", required = true)
    protected String mensajeError;

    /**
     * Obtiene el valor de la propiedad id.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Define el valor de la propiedad id.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Obtiene el valor de la propiedad persona.
     *
     * @return
     * possible object is
     * {@link Persona }
     *
     */
    public Persona getPersona() {
        // May be null when Persona was not present in the document.
        return persona;
    }

    /**
     * Define el valor de la propiedad persona.
     *
     * @param value
     * allowed object is
     * {@link Persona }
     *
     */
    public void setPersona(Persona value) {
        this.persona = value;
    }

    /**
     * Obtiene el valor de la propiedad mensajeError.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getMensajeError() {
        // Returned as received, with no trimming or null replacement.
        return mensajeError;
    }

    /**
     * Define el valor de la propiedad mensajeError.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setMensajeError(String value) {
        this.mensajeError = value;
    }

}
