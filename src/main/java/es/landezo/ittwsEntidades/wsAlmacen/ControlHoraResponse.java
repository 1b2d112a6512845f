/*
 * Returns a list of ControlHora rows with a Respuesta, both in the same namespace as ControlHora,
 * with each row written as its own ControlHora element.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ControlHoraResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
        "controlHora",
        "respuesta"
})
public class ControlHoraResponse {
    @XmlElement(name = "ControlHora", required = true)
    protected List<ControlHora> controlHora;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;


    // Created empty on first call and returned live. With no setter, rows are added through this
    // list, and an empty list produces no ControlHora element when marshalled.
    public List<ControlHora> getControlHora() {
        if (controlHora == null) {
            controlHora = new ArrayList<ControlHora>();
        }
        return this.controlHora;
    }


    public Respuesta getRespuesta() {
        return respuesta;
    }


    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
