package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Lista los artículos filtrando por lo que se le haya solicitado.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticulosResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "articulo",
    "respuesta"
})
public class ArticulosResponse implements Serializable {

    // The list is an ArrayList, but whether the whole object can be Java-serialized depends on
    // Articulo and Respuesta, which are not checked here.
    @XmlElement(name = "Articulo", required = true)
    protected List<Articulo> articulo;
    // Null until set; written after all Articulo elements.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the articulo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the articulo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArticulo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Articulo }
     * 
     * 
     */
    public List<Articulo> getArticulo() {
        // Lazy creation; an empty list marshals to no Articulo elements.
        if (articulo == null) {
            articulo = new ArrayList<Articulo>();
        }
        // Live list; callers change it in place, since there is no setter.
        return this.articulo;
    }

    /**
     * Gets the value of the respuesta property.
     * 
     * @return
     *     possible object is
     *     {@link Respuesta }
     *     
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Sets the value of the respuesta property.
     * 
     * @param value
     *     allowed object is
     *     {@link Respuesta }
     *     
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
