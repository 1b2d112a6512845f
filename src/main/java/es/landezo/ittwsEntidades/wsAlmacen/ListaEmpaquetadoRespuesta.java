package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper whose items are themselves ListaEmpaquetado records, followed by Respuesta.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaEmpaquetadoRespuesta", propOrder = {
    "empaquetados",
    "respuesta"
})
public class ListaEmpaquetadoRespuesta {

    // Written as repeated lower-case empaquetados elements, each holding a full ListaEmpaquetado.
    @XmlElement(required = true)
    protected List<ListaEmpaquetado> empaquetados;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the empaquetados property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the empaquetados property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEmpaquetados().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ListaEmpaquetado }
     *
     *
     */
    public List<ListaEmpaquetado> getEmpaquetados() {
        // Lazy creation returns a live, non-null list for callers to fill.
        if (empaquetados == null) {
            empaquetados = new ArrayList<ListaEmpaquetado>();
        }
        return this.empaquetados;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     *
     * @return posible objeto es {@link Respuesta }
     *
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     *
     * @param value posible objeto es {@link Respuesta }
     *
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
