/*
 * Carries a list of PropuestaEnvio records and a Respuesta block. Each record becomes a repeated
 * propuesta element written before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropuestaEnvioRespuesta", propOrder = {
    "propuesta",
    "respuesta"
})
public class PropuestaEnvioRespuesta {
    @XmlElement(required = true)
    protected List<PropuestaEnvio> propuesta;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // No setter exists, so records are appended to the returned list. The first call replaces a
    // null field with an empty ArrayList.
    public List<PropuestaEnvio> getPropuesta() {
        if (propuesta == null) {
            propuesta = new ArrayList<>();
        }
        return this.propuesta;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }    
}
