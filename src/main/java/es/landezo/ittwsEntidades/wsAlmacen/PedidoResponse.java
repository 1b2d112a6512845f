/*
 * Returns a single Pedido together with its Respuesta result block as one XML-bound type. With
 * FIELD access JAXB uses the fields, and propOrder writes Pedido before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoResponse", propOrder = {
    "pedido",
    "respuesta"
})
public class PedidoResponse {
    
    // Names in propOrder refer to these Java field names, not to the XML names Pedido and
    // Respuesta, so renaming a field means updating propOrder.
    @XmlElement(name = "Pedido", required = true)
    protected Pedido pedido;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        this.pedido = pedido;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }    
    
}
