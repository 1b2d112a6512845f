/*
 * Response wrapper that pairs UbicacionesClasificador entries with a Respuesta. JAXB binds the
 * fields directly, and the Lista element always precedes Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaUbicacionesClasificadorRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class ListaUbicacionesClasificadorRespuesta {

    @XmlElement(name = "Lista", required = true)
    protected List<UbicacionesClasificador> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Lazily allocates the list and returns it by reference, which is the only way to populate it
    // because no setter exists. A response that was never filled gives back an empty list instead
    // of null.
    public List<UbicacionesClasificador> getLista() {
        if (lista == null) {
            lista = new ArrayList<UbicacionesClasificador>();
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
