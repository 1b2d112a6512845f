/*
 * JAXB-mapped response carrying a list of AdmisionLinea plus a Respuesta, ordered lineas then
 * respuesta. The list has no setter and is created lazily, so callers fill it through getLineas.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdmisionLineasResponse", propOrder = {
    "lineas",
    "respuesta"
})
public class AdmisionLineasResponse {

    @XmlElement(name = "Lineas", required = true)
    protected List<AdmisionLinea> lineas;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Returns an empty list rather than null when no Lineas elements were unmarshalled.
    public List<AdmisionLinea> getLineas() {
        if (lineas == null) {
            lineas = new ArrayList<AdmisionLinea>();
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
