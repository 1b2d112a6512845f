package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The list element comes before Respuesta in propOrder, so the marshalled XML always lists every
 * StockAlmacenUbicacion entry first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StockAlmacenUbicacionResponse", propOrder = {
    "stockAlmacenUbicacion",
    "respuesta"
})
public class StockAlmacenUbicacionResponse {

    @XmlElement(name = "StockAlmacenUbicacion", required = true)
    protected List<StockAlmacenUbicacion> stockAlmacenUbicacion;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Returns the live list, creating it on first access. Callers add items through the returned
    // list, since there is no setter, and this method never returns null.
    public List<StockAlmacenUbicacion> getStockAlmacenUbicacion() {
        if (stockAlmacenUbicacion == null) {
            stockAlmacenUbicacion = new ArrayList<StockAlmacenUbicacion>();
        }
        return this.stockAlmacenUbicacion;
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
