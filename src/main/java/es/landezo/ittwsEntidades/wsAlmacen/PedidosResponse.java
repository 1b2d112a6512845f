/*
 * Bundles a list of Pedido objects with a Respuesta block for XML binding. Each order becomes one
 * repeated Pedido element, and all of them are written before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidosResponse", propOrder = {
    "pedido",
    "respuesta"
})
public class PedidosResponse {
    @XmlElement(name = "Pedido", required = true)
    protected List<Pedido> pedido;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Lazily creates an empty ArrayList so the getter never yields null. It stands in for a
    // setter, and adding to the returned list changes this response.
    public List<Pedido> getPedido() {
        if (pedido == null) {
            pedido = new ArrayList<>();
        }
        return this.pedido;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }
    
}
