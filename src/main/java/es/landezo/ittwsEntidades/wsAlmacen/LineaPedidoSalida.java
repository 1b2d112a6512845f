package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only Articulo is mapped with a capitalised name; the three quantity fields use their Java names
 * as element names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineaPedidoSalida", propOrder = {
    "articulo",
    "pendiente",
    "pedido",
    "servido"
})
public class LineaPedidoSalida {

    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // pendiente, pedido and servido are primitives defaulting to 0.0; none is derived from the
    // others here, so any relation between them is kept by the caller.
    protected double pendiente;
    protected double pedido;
    protected double servido;

    /**
     * Obtiene el valor de la propiedad articulo.
     *
     * @return posible objeto es {@link Articulo }
     *
     */
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Define el valor de la propiedad articulo.
     *
     * @param value posible objeto es {@link Articulo }
     *
     */
    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    /**
     * Obtiene el valor de la propiedad pendiente.
     *
     */
    public double getPendiente() {
        return pendiente;
    }

    /**
     * Define el valor de la propiedad pendiente.
     *
     */
    public void setPendiente(double value) {
        this.pendiente = value;
    }

    /**
     * Obtiene el valor de la propiedad pedido.
     *
     */
    public double getPedido() {
        return pedido;
    }

    /**
     * Define el valor de la propiedad pedido.
     *
     */
    public void setPedido(double value) {
        this.pedido = value;
    }

    /**
     * Obtiene el valor de la propiedad servido.
     *
     */
    public double getServido() {
        return servido;
    }

    /**
     * Define el valor de la propiedad servido.
     *
     */
    public void setServido(double value) {
        this.servido = value;
    }

}
