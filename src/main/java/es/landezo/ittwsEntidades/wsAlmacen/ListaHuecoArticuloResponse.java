/*
 * Response wrapper that pairs a list of HuecoArticulo entries with a Respuesta, bound to XML
 * through its fields, with Lista written before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaHuecoArticuloResponse", propOrder = {
    "lista",
    "respuesta"
})
public class ListaHuecoArticuloResponse {

    @XmlElement(name = "Lista", required = true)
    protected List<HuecoArticulo> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // There is no setter, so the list is created on first access and returned live. Callers add
    // entries to the returned list, and an object that was never filled yields an empty list
    // rather than null.
    public List<HuecoArticulo> getLista() {
        if (lista == null) {
            lista = new ArrayList<HuecoArticulo>();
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
