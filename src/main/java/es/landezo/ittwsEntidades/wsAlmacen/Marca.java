/*
 * Binds a brand as two required string elements, IdMarca then NombreMarca, in the order set by
 * propOrder, with JAXB reading the fields directly.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marca.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Marca", propOrder = {
    "idMarca",
    "nombreMarca"
})
public class Marca implements Serializable {

    // propOrder lists Java field names, not element names, so renaming this field means renaming
    // it there too or the JAXB context fails to build.
    @XmlElement(name = "IdMarca", required = true)
    protected String idMarca;
    @XmlElement(name = "NombreMarca", required = true)
    protected String nombreMarca;

    public String getIdMarca() {
        return idMarca;
    }

    public void setIdMarca(String value) {
        this.idMarca = value;
    }

    public String getNombreMarca() {
        return nombreMarca;
    }

    public void setNombreMarca(String value) {
        this.nombreMarca = value;
    }

}
