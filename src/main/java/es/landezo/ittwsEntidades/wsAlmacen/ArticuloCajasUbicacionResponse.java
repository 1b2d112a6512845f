/*
 * Carries a list of ArticuloCajasUbicacion items followed by a Respuesta, and JAXB writes the
 * fields as elements in that order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloCajasUbicacionResponse", propOrder = { "articuloCajasUbicacion", "respuesta" })
public class ArticuloCajasUbicacionResponse {

    @XmlElement(name = "ArticuloCajasUbicacion", required = true)
    protected List<ArticuloCajasUbicacion> articuloCajasUbicacion;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Lazily created and never null. No setter exists, so items are added through the returned
    // list.
    public List<ArticuloCajasUbicacion> getArticuloCajasUbicacion() {
        if (articuloCajasUbicacion == null) {
            articuloCajasUbicacion = new ArrayList<>();
        }
        return articuloCajasUbicacion;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    // Plain assignment of the Respuesta that is marshalled after the item list.
    public void setRespuesta(final Respuesta value) {
        this.respuesta = value;
    }
}
