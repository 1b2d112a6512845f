/*
 * Pairs a Cliente with a double amount. JAXB binds both fields directly and writes the client
 * before the amount, as propOrder requires.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Importe de un cliente.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClienteImporte", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "cliente",
    "importe"
})
public class ClienteImporte implements Serializable {

    @XmlElement(name = "Cliente", required = true)
    protected Cliente cliente;
    // A primitive double that defaults to 0.0 when absent; no rounding is applied to the amount
    // here.
    @XmlElement(name = "Importe")
    protected double importe;

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente value) {
        this.cliente = value;
    }

    public double getImporte() {
        return importe;
    }

    public void setImporte(double value) {
        this.importe = value;
    }

}
