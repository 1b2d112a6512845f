/*
 * Pairs one WamasUT with a Respuesta as a JAXB-bound XML type, with elements named WamasUT and
 * Respuesta in that order. Both references stay null until their setters are called.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WamasUTResponse", propOrder = {
    "wamasUT",
    "respuesta"
})

public class WamasUTResponse {

    @XmlElement(name = "WamasUT", required = true)
    protected WamasUT wamasUT;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    public WamasUT getWamasUT() {
        return wamasUT;
    }

    public void setWamasUT(WamasUT value) {
        this.wamasUT = value;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
