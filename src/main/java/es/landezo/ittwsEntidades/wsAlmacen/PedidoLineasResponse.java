/*
 * Carries a PedidoLinea list and a Respuesta block as one XML-bound response. The list is exposed
 * only through a lazily created getter, and Respuesta follows the lines in element order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoLineasResponse", propOrder = {
    "pedidoLinea",
    "respuesta"
})
public class PedidoLineasResponse {

    @XmlElement(name = "PedidoLinea", required = true)
    protected List<PedidoLinea> pedidoLinea;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;


    // Callers add lines to the returned list rather than replacing it. A null field turns into an
    // empty list, so an untouched response marshals no PedidoLinea elements.
    public List<PedidoLinea> getPedidoLinea() {
        if (pedidoLinea == null) {
            pedidoLinea = new ArrayList<PedidoLinea>();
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
