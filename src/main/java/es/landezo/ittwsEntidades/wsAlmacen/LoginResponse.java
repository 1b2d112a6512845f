/*
 * Login result carrying the user code, a Persona for the user, a Tabla for the role, a
 * Configuracion and a Respuesta. It is bound through its fields in the element order
 * CodigoUsuario, Usuario, Rol, Configuracion, Respuesta. Unlike most types in this package, its
 * schema type is declared in a separate namespace shared with LoginTPV, so clients must qualify it
 * with that namespace rather than the package default.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigoUsuario",
    "usuario",
    "rol",
    "configuracion",
    "respuesta"
})
public class LoginResponse {

    // All five elements are marked required in the schema, but the fields start as null and
    // nothing here checks that they were set before marshalling.
    @XmlElement(name = "CodigoUsuario", required = true)
    protected String codigoUsuario;
    @XmlElement(name = "Usuario", required = true)
    protected Persona usuario;
    // The role is carried as a generic Tabla rather than a dedicated role type.
    @XmlElement(name = "Rol", required = true)
    protected Tabla rol;
    @XmlElement(name = "Configuracion", required = true)
    protected Configuracion configuracion;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String value) {
        this.codigoUsuario = value;
    }

    public Persona getUsuario() {
        return usuario;
    }

    public void setUsuario(Persona value) {
        this.usuario = value;
    }

    public Tabla getRol() {
        return rol;
    }

    public void setRol(Tabla value) {
        this.rol = value;
    }

    public Configuracion getConfiguracion() {
        return configuracion;
    }

    public void setConfiguracion(Configuracion value) {
        this.configuracion = value;
    }

    // Callers read this to learn the outcome of the login alongside the user data.
    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
