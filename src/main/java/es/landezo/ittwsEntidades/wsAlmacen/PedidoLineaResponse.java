/*
 * Pairs one order line with a Respuesta result block for XML binding. FIELD access makes JAXB read
 * and write the two fields directly, and propOrder writes Linea before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoLineaResponse", propOrder = {
    "linea",
    "respuesta"
})
public class PedidoLineaResponse {

    // Both elements are marked required in the schema, but a field left null is still omitted when
    // marshalling.
    @XmlElement(name = "Linea", required = true)
    protected PedidoLinea linea;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;
    
    public PedidoLinea getLinea() {
        return linea;
    }

    public void setLinea(PedidoLinea linea) {
        this.linea = linea;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }    
}
