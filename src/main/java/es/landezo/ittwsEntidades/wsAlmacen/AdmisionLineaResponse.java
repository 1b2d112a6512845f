/*
 * JAXB-mapped response pairing a single AdmisionLinea with a Respuesta, written in the order
 * linea, respuesta. Both fields start null and are set through plain setters.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdmisionLineaResponse", propOrder = {
    "linea",
    "respuesta"
})
public class AdmisionLineaResponse {

    @XmlElement(name = "Linea", required = true)
    protected AdmisionLinea linea;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    public AdmisionLinea getLinea() {
        return linea;
    }

    public void setLinea(AdmisionLinea value) {
        this.linea = value;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
