/*
 * Response wrapper that pairs UbicacionPickingInverso entries with a Respuesta. It is bound to XML
 * through its fields, and the list is emitted before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaUbicacionPickingInversoRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class ListaUbicacionPickingInversoRespuesta {

    // No name is given here, so the element defaults to lowercase lista, unlike the capitalised
    // Respuesta.
    @XmlElement(required = true)
    protected List<UbicacionPickingInverso> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // The list is created on first access and the same instance is returned thereafter. Callers
    // fill it by adding to the result, since there is no setter, and an empty response yields an
    // empty list.
    public List<UbicacionPickingInverso> getLista() {
        if (lista == null) {
            lista = new ArrayList<UbicacionPickingInverso>();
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
