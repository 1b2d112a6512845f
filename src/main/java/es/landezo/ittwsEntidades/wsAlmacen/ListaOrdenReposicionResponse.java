/*
 * Response wrapper that pairs a list of OrdenReposicion entries with a Respuesta, marshalled
 * through its fields with Lista ahead of Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaOrdenReposicionResponse", propOrder = {
    "lista",
    "respuesta"
})
public class ListaOrdenReposicionResponse {

    @XmlElement(name = "Lista", required = true)
    protected List<OrdenReposicion> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Lazily creates the backing list and returns it by reference. Adding to the result is the
    // only way to fill it, since there is no setter, and an empty response gives an empty list
    // instead of null.
    public List<OrdenReposicion> getLista() {
        if (lista == null) {
            lista = new ArrayList<OrdenReposicion>();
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
