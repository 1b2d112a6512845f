package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper holding the lines plus a Respuesta element; both are listed in propOrder, so
 * lines are always written before the response.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineasCargaBalanzaResponse", propOrder = {
    "lineasCargaBalanza",
    "respuesta"
})
public class LineasCargaBalanzaResponse {

    // Each list item is written as a separate LineasCargaBalanza element; there is no setter, so
    // callers fill the list returned by the getter.
    @XmlElement(name = "LineasCargaBalanza", required = true)
    protected List<LineaCargaBalanza> lineasCargaBalanza;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the lineasCargaBalanza property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the lineasCargaBalanza property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLineasCargaBalanza().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LineaCargaBalanza }
     *
     *
     */
    public List<LineaCargaBalanza> getLineasCargaBalanza() {
        // Lazy creation keeps the getter from ever returning null, even when the message had no
        // line elements.
        if (lineasCargaBalanza == null) {
            lineasCargaBalanza = new ArrayList<LineaCargaBalanza>();
        }
        return this.lineasCargaBalanza;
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
