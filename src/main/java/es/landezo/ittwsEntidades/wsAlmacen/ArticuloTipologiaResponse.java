package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Listado de artículos con sus tipologías disponibles y el stock de cada uno de ella, así como su volumen; además de ir marcados aquellos que están seleccionados.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloTipologiaResponse", propOrder = {
    "lista",
    "respuesta"
})
public class ArticuloTipologiaResponse {

    // Element name "lista" in lower case; one element per ArticuloTipologia.
    @XmlElement(required = true)
    protected List<ArticuloTipologia> lista;
    // Written after the list because of propOrder.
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
     * {@link ArticuloTipologia }
     * 
     * 
     */
    public List<ArticuloTipologia> getLista() {
        // Created on first call, so getLista never returns null; an empty list writes no lista
        // elements.
        if (lista == null) {
            lista = new ArrayList<ArticuloTipologia>();
        }
        // Live reference; changes show in the marshalled response.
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
