/*
 * Wraps a list of ContenedorReservaObsoleta records with a Respuesta, marshalled in that order:
 * the list as repeated lista elements and the Respuesta as a Respuesta element.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContenedorReservaObsoletaRespuesta", propOrder = {
        "lista",
        "respuesta"
})
public class ContenedorReservaObsoletaRespuesta {

    @XmlElement(required = true)
    protected List<ContenedorReservaObsoleta> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;


    // There is no setter. The list is created empty on first call and returned live, so callers
    // add or remove records through it. Unmarshalling fills the field directly through field
    // access.
    public List<ContenedorReservaObsoleta> getLista() {
        if (lista == null) {
            lista = new ArrayList<ContenedorReservaObsoleta>();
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
