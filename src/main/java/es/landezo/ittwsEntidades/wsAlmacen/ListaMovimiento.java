/*
 * XML container holding a single list of Movimiento entries, bound through its field.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaMovimiento", propOrder = {
    "lista"
})
public class ListaMovimiento {

    // No name is given, so the element takes the default name lista, in lower case.
    @XmlElement(required = true)
    protected List<Movimiento> lista;

    // Creates the list on first use and returns the same instance each time, so callers fill it by
    // adding to the result.
    public List<Movimiento> getLista() {
        if (lista == null) {
            lista = new ArrayList<Movimiento>();
        }
        return this.lista;
    }

}
