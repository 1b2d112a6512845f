/*
 * Response wrapper that pairs TipoPalet lines with a Respuesta, bound through its fields with
 * Lineas emitted first.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaPaletsResponse", propOrder = {
    "lineas",
    "respuesta"
})
public class ListaPaletsResponse {

    // These are the same TipoPalet element type that ListaTipoPalet carries, here returned
    // together with a Respuesta.
    @XmlElement(name = "Lineas", required = true)
    protected List<TipoPalet> lineas;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Creates the list on the first call and returns that same instance afterwards. Callers add
    // lines to it directly, and the result is empty rather than null when nothing was set.
    public List<TipoPalet> getLineas() {
        if (lineas == null) {
            lineas = new ArrayList<TipoPalet>();
        }
        return this.lineas;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }
}
