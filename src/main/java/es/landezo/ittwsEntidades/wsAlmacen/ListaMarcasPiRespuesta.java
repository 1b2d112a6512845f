/*
 * Response wrapper that pairs Marca lines with a Respuesta. JAXB reads and writes the fields
 * directly, and Lineas is always emitted ahead of Respuesta.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaMarcasPiRespuesta", propOrder = {
    "lineas",
    "respuesta"
})
public class ListaMarcasPiRespuesta {

    @XmlElement(name = "Lineas", required = true)
    protected List<Marca> lineas;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // The list is created on the first call and handed back by reference. This gives the only way
    // to fill it, since no setter exists, and an unfilled response yields an empty list, not null.
    public List<Marca> getLineas() {
        if (lineas == null) {
            lineas = new ArrayList<Marca>();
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
