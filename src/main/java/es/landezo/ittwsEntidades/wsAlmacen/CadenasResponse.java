package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Cadenas genérica si fuese necesario su envío.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CadenasResponse", propOrder = {
    "cadena",
    "respuesta"
})
public class CadenasResponse {

    // Each string becomes its own "Cadena" element, in list order.
    @XmlElement(name = "Cadena", required = true)
    protected List<String> cadena;
    // Always written after every Cadena element.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the cadena property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cadena property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCadena().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getCadena() {
        // Lazy creation: an empty list writes no Cadena elements, and callers never see null.
        if (cadena == null) {
            cadena = new ArrayList<String>();
        }
        // Live list; there is no setter, so contents are changed in place.
        return this.cadena;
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
