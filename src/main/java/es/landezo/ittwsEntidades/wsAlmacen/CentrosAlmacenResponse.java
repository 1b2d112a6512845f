package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class carries a list of CentroAlmacen elements and a Respuesta. The list is reachable only
 * through its live getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CentrosAlmacenResponse", propOrder = {
    "centrosAlmacen",
    "respuesta"
})
public class CentrosAlmacenResponse {

    // The plural element name CentrosAlmacen is repeated once per item. No wrapper element is
    // written, so an empty list produces no elements.
    @XmlElement(name = "CentrosAlmacen", required = true)
    protected List<CentroAlmacen> centrosAlmacen;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the centrosAlmacen property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the centrosAlmacen property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCentrosAlmacen().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CentroAlmacen }
     * 
     * 
     */
    public List<CentroAlmacen> getCentrosAlmacen() {
        // Creating the list lazily lets callers add to it straight away. Items must be added
        // through the returned reference.
        if (centrosAlmacen == null) {
            centrosAlmacen = new ArrayList<CentroAlmacen>();
        }
        return this.centrosAlmacen;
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
