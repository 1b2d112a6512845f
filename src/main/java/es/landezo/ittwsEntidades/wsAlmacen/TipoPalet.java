/*
 * Binds a pallet type as a numeric id and a required name, in that element order, taken straight
 * from the fields.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo de palet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoPalet", propOrder = {
    "id",
    "nombre"
})
public class TipoPalet implements Serializable {

    // A primitive long with no required flag, so an unset id is marshalled as 0.
    @XmlElement(name = "Id")
    protected long id;
    @XmlElement(name = "Nombre", required = true)
    protected String nombre;

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

}
