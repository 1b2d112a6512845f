package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Listado de las posibles reservas hechas que no se traducen en pedidos de artículos, pues están en TMS para solventarse las diferencias en la recepción, y que tendrían más de una ubicación sin etiqueta
 *     asignada.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloReservaObsoletaRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class ArticuloReservaObsoletaRespuesta {

    // No name is given, so the element is "lista" in lower case, unlike "Respuesta".
    @XmlElement(required = true)
    protected List<ArticuloReservaObsoleta> lista;
    // Written after every lista element, following propOrder.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the lista property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lista property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLista().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ArticuloReservaObsoleta }
     * 
     * 
     */
    public List<ArticuloReservaObsoleta> getLista() {
        // Created on first access so callers can add items without a setter; an empty list
        // produces no lista elements.
        if (lista == null) {
            lista = new ArrayList<ArticuloReservaObsoleta>();
        }
        // Live reference; the list itself cannot be swapped out, only its contents.
        return this.lista;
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
        // May be null if never set or if it was absent in the input.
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
