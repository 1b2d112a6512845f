package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ExpedicionLineasEnviadasRespuesta complex type.
 * 
 * <p>
 * <pre>
 * &lt;complexType name="ExpedicionLineasEnviadasRespuesta">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExpedicionLineasEnviadas" type="{ITTWebService}ExpedicionLineasEnviadas" maxOccurs="unbounded"/>
 *         &lt;element name="Respuesta" type="{ITTWebService}Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpedicionLineasEnviadasRespuesta", propOrder = {
    "expedicionLineasEnviadas",
    "respuesta"
})
public class ExpedicionLineasEnviadasRespuesta {

    // Each repeated ExpedicionLineasEnviadas element becomes one entry, in document order.
    // Duplicates by equals are kept as separate entries.
    @XmlElement(name = "ExpedicionLineasEnviadas", required = true)
    protected List<ExpedicionLineasEnviadas> expedicionLineasEnviadas;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the expedicionLineasEnviadas property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the expedicionLineasEnviadas property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExpedicionLineasEnviadas().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExpedicionLineasEnviadas }
     * 
     * 
     */
    public List<ExpedicionLineasEnviadas> getExpedicionLineasEnviadas() {
        // The list is created lazily, so a response without lines returns an empty list instead of
        // null.
        if (expedicionLineasEnviadas == null) {
            expedicionLineasEnviadas = new ArrayList<ExpedicionLineasEnviadas>();
        }
        // The live list is returned and it is the only way to add lines, since there is no setter.
        return this.expedicionLineasEnviadas;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     * 
     * @return possible object is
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
