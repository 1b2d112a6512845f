/*
 * Binds a person as code, first name and surnames: three required string elements in that order,
 * under the shared schema namespace named on the type. The wsComun Persona subclass adds nothing
 * and inherits these fields, so a change here alters the XML of both packages.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Persona: usuario, dependiente o contacto.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Persona", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigo",
    "nombre",
    "apellidos"
})
public class Persona implements Serializable {

    // Kept as a string, so codes with leading zeros or letters pass through unchanged.
    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    @XmlElement(name = "Nombre", required = true)
    protected String nombre;
    @XmlElement(name = "Apellidos", required = true)
    protected String apellidos;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String value) {
        this.apellidos = value;
    }

}
