package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para LoginResponse complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="LoginResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CodigoUsuario" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Usuario" type="{file}Persona"/>
 *         &lt;element name="Rol" type="{file}Tabla"/>
 *         &lt;element name="Configuracion" type="{file}Configuracion"/>
 *         &lt;element name="Respuesta" type="{file}Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginResponse", propOrder = {
    "codigoUsuario",
    "usuario",
    "rol",
    "configuracion",
    "respuesta"
})
public class LoginResponse {

    // The order is fixed by propOrder: codigoUsuario, usuario, rol, configuracion, respuesta.
    @XmlElement(name = "CodigoUsuario", required = true)
    protected String codigoUsuario;
    @XmlElement(name = "Usuario", required = true)
    protected Persona usuario;
    @XmlElement(name = "Rol", required = true)
    protected Tabla rol;
    // The nested Configuracion has its own element-name mapping. Its field grupoCliente carries
    // the Supervisor element.
    @XmlElement(name = "Configuracion", required = true)
    protected Configuracion configuracion;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad codigoUsuario.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    /**
     * Define el valor de la propiedad codigoUsuario.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setCodigoUsuario(String value) {
        this.codigoUsuario = value;
    }

    /**
     * Obtiene el valor de la propiedad usuario.
     *
     * @return
     * possible object is
     * {@link Persona }
     *
     */
    public Persona getUsuario() {
        return usuario;
    }

    /**
     * Define el valor de la propiedad usuario.
     *
     * @param value
     * allowed object is
     * {@link Persona }
     *
     */
    public void setUsuario(Persona value) {
        this.usuario = value;
    }

    /**
     * Obtiene el valor de la propiedad rol.
     *
     * @return
     * possible object is
     * {@link Tabla }
     *
     */
    public Tabla getRol() {
        return rol;
    }

    /**
     * Define el valor de la propiedad rol.
     *
     * @param value
     * allowed object is
     * {@link Tabla }
     *
     */
    public void setRol(Tabla value) {
        this.rol = value;
    }

    /**
     * Obtiene el valor de la propiedad configuracion.
     *
     * @return
     * possible object is
     * {@link Configuracion }
     *
     */
    public Configuracion getConfiguracion() {
        // May be null if the login reply omitted Configuracion. Check it before reading its
        // fields.
        return configuracion;
    }

    /**
     * Define el valor de la propiedad configuracion.
     *
     * @param value
     * allowed object is
     * {@link Configuracion }
     *
     */
    public void setConfiguracion(Configuracion value) {
        this.configuracion = value;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     *
     * @return
     * possible object is
     * {@link Respuesta }
     *
     */
    public Respuesta getRespuesta() {
        // May be null when the Respuesta element is missing. Required is not enforced on
        // unmarshal.
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     *
     * @param value
     * allowed object is
     * {@link Respuesta }
     *
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
