package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper pairing a list of LineaCarro with a Respuesta; output order follows propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineasCarroResponse", propOrder = {
    "lineas",
    "respuesta"
})
public class LineasCarroResponse {

    // Repeated Lineas elements unmarshal into this list; zero elements leave it null until the
    // getter creates it.
    @XmlElement(name = "Lineas", required = true)
    protected List<LineaCarro> lineas;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the lineas property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the lineas property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLineas().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LineaCarro }
     *
     *
     */
    public List<LineaCarro> getLineas() {
        // Returned list is live, so additions through it are what gets marshalled; replacing it is
        // only possible through the field.
        if (lineas == null) {
            lineas = new ArrayList<LineaCarro>();
        }
        return this.lineas;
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
