/*
 * Response wrapper that pairs PaletUbicacion lines with a Respuesta. It is bound to XML through
 * its fields, and the Lineas element is ordered before Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaPaletUbicacionResponse", propOrder = {
    "lineas",
    "respuesta"
})
public class ListaPaletUbicacionResponse {

    @XmlElement(name = "Lineas", required = true)
    protected List<PaletUbicacion> lineas;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // The list is built on first access and returned live, so callers populate it in place. A
    // response that was never filled returns an empty list, never null, and no setter can replace
    // it.
    public List<PaletUbicacion> getLineas() {
        if (lineas == null) {
            lineas = new ArrayList<PaletUbicacion>();
        }
        return this.lineas;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
