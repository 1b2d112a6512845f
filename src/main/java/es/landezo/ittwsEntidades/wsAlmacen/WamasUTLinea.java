/*
 * Models one line of a WamasUT for JAXB: an Articulo plus three double quantities, pedido, servido
 * and aRecoger, written in that order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WamasUTLinea", propOrder = {
    "articulo",
    "pedido",
    "servido",
    "aRecoger"
})
public class WamasUTLinea {

    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // These three fields carry no annotation, so under field access each becomes an element named
    // after its field. As primitives they default to 0.0 when unset.
    protected double pedido;
    protected double servido;
    protected double aRecoger;

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    public double getPedido() {
        return pedido;
    }

    public void setPedido(double value) {
        this.pedido = value;
    }

    public double getServido() {
        return servido;
    }

    public void setServido(double value) {
        this.servido = value;
    }

    // The accessors are named getARecoger and setARecoger, while the field and element are
    // aRecoger. With field access, accessor names do not change the XML.
    public double getARecoger() {
        return aRecoger;
    }

    public void setARecoger(double value) {
        this.aRecoger = value;
    }

}
