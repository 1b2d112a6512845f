/*
 * Response wrapper that pairs TipoEmbalaje entries with a Respuesta, serialised through its fields
 * with the list written before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaTipoEmbalajeRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class ListaTipoEmbalajeRespuesta {

    // This element has no explicit name, so it appears as lowercase lista, while Respuesta keeps
    // its capitalised name.
    @XmlElement(required = true)
    protected List<TipoEmbalaje> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Lazily creates the list and returns it by reference. Adding to it is the only way to fill
    // it, and an unfilled object yields an empty list.
    public List<TipoEmbalaje> getLista() {
        if (lista == null) {
            lista = new ArrayList<TipoEmbalaje>();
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
