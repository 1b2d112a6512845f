/*
 * Binds a code-and-name pair whose code is numeric, under the shared schema namespace named on the
 * type. The wsComun TablaNum extends it unchanged.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Par código numérico y nombre.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TablaNum", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigo",
    "nombre"
})
public class TablaNum implements Serializable {

    // A primitive long with no required flag, unlike the Codigo string in Tabla. An unset code is
    // written as 0 rather than left out.
    @XmlElement(name = "Codigo")
    protected long codigo;
    @XmlElement(name = "Nombre", required = true)
    protected String nombre;

    public long getCodigo() {
        return codigo;
    }

    public void setCodigo(long value) {
        this.codigo = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

}
