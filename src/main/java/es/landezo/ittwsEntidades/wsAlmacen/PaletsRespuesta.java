package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para PaletsRespuesta complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaletsRespuesta", propOrder = {
	"palets",
	"respuesta"
})
public class PaletsRespuesta {

    // The list is created lazily in getPalets and has no setter; callers add entries through the
    // list that getter returns.
    @XmlElement(name = "Palets", required = true)
    protected List<Palet> palets;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;
    
    
    /**
     * Gets the value of the palets property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the palets property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPalets().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Palet }
     * 
     * 
     */
    public List<Palet> getPalets() {
        // After this check getPalets never returns null, so an empty response still serialises
        // from an empty list.
        if (palets == null) {
            palets = new ArrayList<Palet>();
        }
        return this.palets;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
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
     * Define el valor de la propiedad respuesta.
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
