package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Implements Serializable, so every field type, including the list elements and Respuesta, must be
 * Serializable for Java serialization to succeed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColocarUbicacionResponse", propOrder = {
    "ubicaciones",
    "respuesta"
})
public class ColocarUbicacionResponse implements Serializable {

    @XmlElement(name = "Ubicaciones", required = true)
    protected List<UbicacionCantidad> ubicaciones;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the ubicaciones property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the ubicaciones property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUbicaciones().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link UbicacionCantidad }
     *
     *
     */
    public List<UbicacionCantidad> getUbicaciones() {
        // Lazy creation means an absent "Ubicaciones" element and an empty list look the same to
        // callers.
        if (ubicaciones == null) {
            ubicaciones = new ArrayList<UbicacionCantidad>();
        }
        return this.ubicaciones;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     *
     * @return possible object is {@link Respuesta }
     *
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     *
     * @param value allowed object is {@link Respuesta }
     *
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
