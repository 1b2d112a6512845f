/*
 * Wraps a list of PedidoLineaOnline entries and a Respuesta block for XML binding. Each list entry
 * is written as a repeated PedidoLinea element ahead of Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoLineasOnlineResponse", propOrder = {
    "pedidoLinea",
    "respuesta"
})
public class PedidoLineasOnlineResponse {

    @XmlElement(name = "PedidoLinea", required = true)
    protected List<PedidoLineaOnline> pedidoLinea;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;


    // There is no setter. The list is created empty on the first call and the same live list is
    // returned afterwards, so callers fill it by adding to the result and never receive null.
    public List<PedidoLineaOnline> getPedidoLinea() {
        if (pedidoLinea == null) {
            pedidoLinea = new ArrayList<PedidoLineaOnline>();
        }
        return this.pedidoLinea;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }    
}
