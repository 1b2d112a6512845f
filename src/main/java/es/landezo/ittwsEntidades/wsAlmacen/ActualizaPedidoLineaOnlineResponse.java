/*
 * JAXB-mapped response carrying a list of PedidoLineaOnline, a numeroOrden string and a Respuesta.
 * Field access binds the protected fields directly, and propOrder fixes the XML element order as
 * pedidoLinea, numeroOrden, respuesta, which differs from the declaration order below. Renaming a
 * field means updating propOrder too, or the JAXB context fails to build.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualizaPedidoLineaOnlineResponse", propOrder = {
    "pedidoLinea",
    "numeroOrden",
    "respuesta"
})
public class ActualizaPedidoLineaOnlineResponse {

    @XmlElement(name = "NumeroOrden", required = true)
    protected String numeroOrden;
    @XmlElement(name = "PedidoLinea", required = true)
    protected List<PedidoLineaOnline> pedidoLinea;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // The list is created lazily on first access and has no setter, so callers add entries to the
    // returned list. A response never exposes null here.
    public List<PedidoLineaOnline> getPedidoLinea() {
        if (pedidoLinea == null) {
            pedidoLinea = new ArrayList<PedidoLineaOnline>();
        }
        return this.pedidoLinea;
    }

    public String getNumeroOrden() {
        return numeroOrden;
    }

    public void setNumeroOrden(String value) {
        this.numeroOrden = value;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }
}
