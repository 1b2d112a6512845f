/*
 * Login payload holding an id, a Persona and an error message string, bound through its fields in
 * that order. It shares a schema namespace with LoginResponse rather than the package default.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginTPV", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "id",
    "persona",
    "mensajeError"
})
public class LoginTPV {

    // All three elements are marked required in the schema, yet each field starts as null, so a
    // caller that sets only some of them leaves the others null.
    @XmlElement(name = "Id", required = true)
    protected String id;
    @XmlElement(name = "Persona", required = true)
    protected Persona persona;
    // The error text is carried inline in this object instead of through a Respuesta.
    @XmlElement(name = "MensajeError", required = true)
    protected String mensajeError;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public Persona getPersona() {
        return persona;
    }

    public void setPersona(Persona value) {
        this.persona = value;
    }

    public String getMensajeError() {
        return mensajeError;
    }

    public void setMensajeError(String value) {
        this.mensajeError = value;
    }

}
