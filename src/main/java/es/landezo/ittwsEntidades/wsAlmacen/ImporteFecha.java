/*
 * Pairs a date string with a double amount. JAXB binds both fields directly and writes them in
 * propOrder order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Importe de una fecha.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImporteFecha", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "fecha",
    "importe"
})
public class ImporteFecha implements Serializable {

    // The date stays an unparsed string, so sorting or comparing entries by it is lexical unless
    // callers convert it.
    @XmlElement(name = "Fecha", required = true)
    protected String fecha;
    @XmlElement(name = "Importe")
    protected double importe;

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String value) {
        this.fecha = value;
    }

    public double getImporte() {
        return importe;
    }

    public void setImporte(double value) {
        this.importe = value;
    }

}
