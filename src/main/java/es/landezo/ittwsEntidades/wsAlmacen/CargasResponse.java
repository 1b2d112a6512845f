package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class carries a list of Carga elements and a Respuesta. The list follows the usual JAXB
 * live-list pattern and has no setter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CargasResponse", propOrder = {
    "carga",
    "respuesta"
})
public class CargasResponse {

    // Each Carga is written as a repeated Carga element with no wrapper element. An empty list
    // writes no Carga elements at all.
    @XmlElement(name = "Carga", required = true)
    protected List<Carga> carga;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the carga property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the carga property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCarga().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Carga }
     * 
     * 
     */
    public List<Carga> getCarga() {
        // The list is created lazily, so this getter never returns null. Calling the getter on a
        // freshly built object makes the list empty but present.
        if (carga == null) {
            carga = new ArrayList<Carga>();
        }
        return this.carga;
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
