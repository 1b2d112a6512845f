package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Stock query response. The list has no setter and is populated through getStockAlmacen().
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StockAlmacenResponse", propOrder = { "stockAlmacen", "respuesta" })
public class StockAlmacenResponse {

    // The element name is singular, so each stock entry is written as a repeated StockAlmacen
    // element with no wrapper element.
    @XmlElement(name = "StockAlmacen", required = true)
    protected List<StockAlmacen> stockAlmacen;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the stockAlmacen property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the Jakarta XML Binding object. This is why there is
     * not a <CODE>set</CODE> method for the stockAlmacen property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getStockAlmacen().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StockAlmacen }
     * 
     * 
     */
    public List<StockAlmacen> getStockAlmacen() {
        // Lazy creation guarantees a non-null list, both for callers and for JAXB appending during
        // unmarshalling.
        if (stockAlmacen == null) {
            stockAlmacen = new ArrayList<StockAlmacen>();
        }
        return this.stockAlmacen;
    }

    /**
     * Gets the value of the respuesta property.
     * 
     * @return possible object is {@link Respuesta }
     * 
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Sets the value of the respuesta property.
     * 
     * @param value allowed object is {@link Respuesta }
     * 
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
