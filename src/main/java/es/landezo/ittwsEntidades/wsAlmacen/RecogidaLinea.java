/*
 * Holds one line record as an XML-bound type: its unsigned id, the Articulo, a Unidad quantity
 * under the Pedido element, free-text observations and a list of RecogidaLineaDetalle entries,
 * written in that order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecogidaLinea", propOrder = {
    "idRecogidaLinea",
    "articulo",
    "pedido",
    "observaciones",
    "detalle"
})
public class RecogidaLinea {
    @XmlSchemaType(name = "unsignedInt")
    protected long idRecogidaLinea;
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // The Pedido element here carries a Unidad value, not a Pedido object, so it shares its
    // element name with PedidoResponse's Pedido but not its type.
    @XmlElement(name = "Pedido", required = true)
    protected Unidad pedido;
    @XmlElement(name = "Observaciones", required = true)
    protected String observaciones;
    @XmlElement(name = "Detalle", required = true)
    protected List<RecogidaLineaDetalle> detalle;

    public long getIdRecogidaLinea() {
        return idRecogidaLinea;
    }

    public void setIdRecogidaLinea(long idRecogidaLinea) {
        this.idRecogidaLinea = idRecogidaLinea;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public Unidad getPedido() {
        return pedido;
    }

    public void setPedido(Unidad pedido) {
        this.pedido = pedido;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    // Detalle has no setter. This getter creates an empty list when the field is null and returns
    // the same instance afterwards, so details are added through it and marshal as repeated
    // Detalle elements.
    public List<RecogidaLineaDetalle> getDetalle() {
        if (detalle == null) {
            detalle = new ArrayList<>();
        }
        return this.detalle;
    }

}
