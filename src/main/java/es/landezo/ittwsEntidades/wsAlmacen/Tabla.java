/*
 * Binds a generic code-and-name pair as two required string elements under the shared schema
 * namespace named on the type. TipologiaGrupo extends it without adding fields, and so does the
 * wsComun Tabla, so both reuse this element order and these names.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Par código y nombre.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Tabla", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigo",
    "nombre"
})
public class Tabla implements Serializable {

    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    @XmlElement(name = "Nombre", required = true)
    protected String nombre;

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

}
