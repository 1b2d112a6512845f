package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Listado de artículos con su stock.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloStockResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "articuloStock",
    "respuesta"
})
public class ArticuloStockResponse {

    // Comun namespace; each item is written as a repeated "ArticuloStock" element.
    @XmlElement(name = "ArticuloStock", required = true)
    protected List<ArticuloStock> articuloStock;
    // Written after all ArticuloStock elements.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the articuloStock property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the articuloStock property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArticuloStock().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ArticuloStock }
     * 
     * 
     */
    public List<ArticuloStock> getArticuloStock() {
        // Lazy creation lets callers add to the list straight away; an empty list writes no
        // ArticuloStock elements.
        if (articuloStock == null) {
            articuloStock = new ArrayList<ArticuloStock>();
        }
        // Live list shared with the response.
        return this.articuloStock;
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
