/*
 * JAXB-mapped response holding a list of Alerta and a Respuesta. The list element has no name
 * attribute, so it serialises as lower-case lista while Respuesta is capitalised.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlertasResponse", propOrder = {
    "lista",
    "respuesta"
})
public class AlertasResponse {

    @XmlElement(required = true)
    protected List<Alerta> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Created lazily with no setter; callers append alerts to the returned list, which is never
    // null.
    public List<Alerta> getLista() {
        if (lista == null) {
            lista = new ArrayList<Alerta>();
        }
        return this.lista;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
