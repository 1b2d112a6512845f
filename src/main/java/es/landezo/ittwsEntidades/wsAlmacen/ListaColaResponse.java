package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for Cola items followed by the Respuesta element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaColaResponse", propOrder = {
    "lista",
    "respuesta"
})
public class ListaColaResponse {

    // Each Cola is written as its own Lista element; no enclosing list element exists.
    @XmlElement(name = "Lista", required = true)
    protected List<Cola> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the lista property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the lista property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLista().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Cola }
     *
     *
     */
    public List<Cola> getLista() {
        // Lazy initialisation guarantees a non-null, mutable list on every call.
        if (lista == null) {
            lista = new ArrayList<Cola>();
        }
        return this.lista;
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
