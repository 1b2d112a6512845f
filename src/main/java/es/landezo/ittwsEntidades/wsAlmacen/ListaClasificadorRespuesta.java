package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for Clasificador items followed by the Respuesta element, in that fixed order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaClasificadorRespuesta", propOrder = {
    "listaClasificador",
    "respuesta"
})
public class ListaClasificadorRespuesta {

    // Mapped as repeated ListaClasificador elements; no wrapping element surrounds the items.
    @XmlElement(name = "ListaClasificador", required = true)
    protected List<Clasificador> listaClasificador;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the listaClasificador property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the listaClasificador property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getListaClasificador().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Clasificador }
     *
     *
     */
    public List<Clasificador> getListaClasificador() {
        // Lazily creates an empty list so callers never receive null and can append directly.
        if (listaClasificador == null) {
            listaClasificador = new ArrayList<Clasificador>();
        }
        return this.listaClasificador;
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
