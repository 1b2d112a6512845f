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
@XmlType(name = "CalleReservaObsoletaRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class CalleReservaObsoletaRespuesta {

    // Lower-case element name "lista"; each CalleReservaObsoleta is one element.
    @XmlElement(required = true)
    protected List<CalleReservaObsoleta> lista;
    // Written after every lista element.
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
     * {@link CalleReservaObsoleta }
     * 
     * 
     */
    public List<CalleReservaObsoleta> getLista() {
        // Lazy creation; an empty list writes no lista elements, and getLista never returns null.
        if (lista == null) {
            lista = new ArrayList<CalleReservaObsoleta>();
        }
        // Live reference; items are added in place, since there is no setter.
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
