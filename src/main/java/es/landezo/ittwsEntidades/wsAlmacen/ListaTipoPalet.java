/*
 * XML container holding only a list of TipoPalet lines, bound through its field under the element
 * name Lineas.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaTipoPalet", propOrder = {
    "lineas"
})
public class ListaTipoPalet {

    @XmlElement(name = "Lineas", required = true)
    protected List<TipoPalet> lineas;

    // Builds the list on first use and returns it live, so callers append lines to the result. It
    // never returns null.
    public List<TipoPalet> getLineas() {
        if (lineas == null) {
            lineas = new ArrayList<TipoPalet>();
        }
        return this.lineas;
    }

}
