package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This response type sits in the comun namespace, matching the CodigoBarras items it holds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodigoBarrasResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigoBarras",
    "respuesta"
})
public class CodigoBarrasResponse {

    // Each item is written as a repeated CodigoBarras element with no wrapper element.
    @XmlElement(name = "CodigoBarras", required = true)
    protected List<CodigoBarras> codigoBarras;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the codigoBarras property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the codigoBarras property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCodigoBarras().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CodigoBarras }
     * 
     * 
     */
    public List<CodigoBarras> getCodigoBarras() {
        // The list is created lazily, so the getter never returns null, and the returned list is
        // live.
        if (codigoBarras == null) {
            codigoBarras = new ArrayList<CodigoBarras>();
        }
        return this.codigoBarras;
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
