/*
 * JAXB-mapped response holding a list of Admision entries and a Respuesta, with XML order admision
 * then respuesta. The list is created on first access and filled by appending to the returned
 * list.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdmisionesResponse", propOrder = {
    "admision",
    "respuesta"
})
public class AdmisionesResponse {

    @XmlElement(name = "Admision", required = true)
    protected List<Admision> admision;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Lazy creation means callers never see null, even after unmarshalling XML with no Admision
    // elements.
    public List<Admision> getAdmision() {
        if (admision == null) {
            admision = new ArrayList<Admision>();
        }
        return this.admision;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
