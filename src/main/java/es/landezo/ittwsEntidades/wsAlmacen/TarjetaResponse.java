package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This type is in the comun namespace. It returns Usuario and Password together with Respuesta.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TarjetaResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "usuario",
    "password",
    "respuesta"
})
public class TarjetaResponse {

    // This is required by the schema. A null value is omitted on marshal and is not rejected.
    @XmlElement(name = "Usuario", required = true)
    protected String usuario;
    // The value is stored and returned as given. This class applies no encoding or masking, so
    // whatever is set here is marshalled as-is.
    @XmlElement(name = "Password", required = true)
    protected String password;
    // Respuesta is last in propOrder, after the credential elements.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the usuario property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsuario() {
        return usuario;
    }

    /**
     * Sets the value of the usuario property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsuario(String value) {
        this.usuario = value;
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassword(String value) {
        this.password = value;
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
