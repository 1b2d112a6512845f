package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each instance pairs one order line with its list of weights.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineaPesos", propOrder = {
    "linea",
    "pesos"
})
public class LineaPesos {

    @XmlElement(name = "Linea", required = true)
    protected PedidoLinea linea;
    // A repeated element maps to this list; an empty list produces no Pesos elements at all, the
    // same output as null.
    @XmlElement(name = "Pesos", required = true)
    protected List<Peso> pesos;

    /**
     * Obtiene el valor de la propiedad linea.
     *
     * @return posible objeto es {@link PedidoLinea }
     *
     */
    public PedidoLinea getLinea() {
        return linea;
    }

    /**
     * Define el valor de la propiedad linea.
     *
     * @param value posible objeto es {@link PedidoLinea }
     *
     */
    public void setLinea(PedidoLinea value) {
        this.linea = value;
    }

    /**
     * Gets the value of the pesos property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the pesos property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPesos().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Peso }
     *
     *
     */
    public List<Peso> getPesos() {
        // Created lazily so callers can always add through the getter without a null check; the
        // list is never null after the first call.
        if (pesos == null) {
            pesos = new ArrayList<Peso>();
        }
        return this.pesos;
    }

}
