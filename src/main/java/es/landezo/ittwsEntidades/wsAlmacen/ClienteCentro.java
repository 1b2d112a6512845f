/*
 * Pairs a numeric centre id with its name for XML exchange, with both fields bound directly by
 * JAXB in propOrder order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Centro de un cliente.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClienteCentro", propOrder = {
    "idTerceroCentro",
    "nombre"
})
public class ClienteCentro implements Serializable {

    // A primitive long that defaults to 0 if the element is missing, so 0 cannot be told apart
    // from an unset id.
    @XmlElement(name = "IdTerceroCentro")
    protected long idTerceroCentro;
    @XmlElement(name = "Nombre", required = true)
    protected String nombre;

    public long getIdTerceroCentro() {
        return idTerceroCentro;
    }

    public void setIdTerceroCentro(long value) {
        this.idTerceroCentro = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

}
