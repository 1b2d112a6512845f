/*
 * Response wrapper that pairs a list of Lote records with a Respuesta. It is bound through its
 * fields, with Lote elements written before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LotesResponse", propOrder = {
    "lote",
    "respuesta"
})
public class LotesResponse {

    // Each list entry is written as its own repeated Lote element.
    @XmlElement(name = "Lote", required = true)
    protected List<Lote> lote;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Creates the list on first access and returns it live, so callers add lots directly. It never
    // returns null.
    public List<Lote> getLote() {
        if (lote == null) {
            lote = new ArrayList<Lote>();
        }
        return this.lote;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
