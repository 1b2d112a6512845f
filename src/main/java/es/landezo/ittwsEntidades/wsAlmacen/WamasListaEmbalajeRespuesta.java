/*
 * Wraps a list of WamasTipoEmbalaje entries and a Respuesta for JAXB, written in the order lista,
 * then Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WamasListaEmbalajeRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class WamasListaEmbalajeRespuesta {

    @XmlElement(required = true)
    protected List<WamasTipoEmbalaje> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Creates the list on first use, so it is never null. With no setter, callers fill it through
    // the returned reference.
    public List<WamasTipoEmbalaje> getLista() {
        if (lista == null) {
            lista = new ArrayList<WamasTipoEmbalaje>();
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
