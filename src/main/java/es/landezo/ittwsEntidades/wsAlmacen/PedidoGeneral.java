/*
 * Binds an order as a series string and a numeric number, in that element order, under the shared
 * schema namespace named on the type. The wsComun class of the same name extends it unchanged, so
 * field changes here reach both.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Pedido.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoGeneral", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "serie",
    "numero"
})
public class PedidoGeneral implements Serializable {

    @XmlElement(name = "Serie", required = true)
    protected String serie;
    // A primitive long, so an order with no number set reads and is written as 0.
    @XmlElement(name = "Numero")
    protected long numero;

    public String getSerie() {
        return serie;
    }

    public void setSerie(String value) {
        this.serie = value;
    }

    public long getNumero() {
        return numero;
    }

    public void setNumero(long value) {
        this.numero = value;
    }

}
