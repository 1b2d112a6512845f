package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ExpedicionLineasResponse complex type.
 * 
 * <p>
 * <pre>
 * &lt;complexType name="ExpedicionLineasResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExpedicionLinea" type="{ITTWebService}ExpedicionLinea" maxOccurs="unbounded"/>
 *         &lt;element name="ExpedicionLineaSiguiente" type="{ITTWebService}ExpedicionLinea" maxOccurs="unbounded"/>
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
@XmlType(name = "ExpedicionLineasResponse", propOrder = {
    "expedicionLinea",
    "expedicionLineaSiguiente",
    "respuesta"
})
public class ExpedicionLineasResponse {

    // This holds the repeated ExpedicionLinea elements in document order.
    @XmlElement(name = "ExpedicionLinea", required = true)
    protected List<ExpedicionLinea> expedicionLinea;
    // This list holds the same ExpedicionLinea type but is bound to the ExpedicionLineaSiguiente
    // element, separate from expedicionLinea.
    @XmlElement(name = "ExpedicionLineaSiguiente", required = true)
    protected List<ExpedicionLinea> expedicionLineaSiguiente;
    // This is required in the schema but may be null when the object is built in code, until
    // setRespuesta is called.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the expedicionLinea property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the expedicionLinea property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExpedicionLinea().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExpedicionLinea }
     * 
     * 
     */
    public List<ExpedicionLinea> getExpedicionLinea() {
        // The list is created on first call, so callers can add lines without a null check.
        if (expedicionLinea == null) {
            expedicionLinea = new ArrayList<ExpedicionLinea>();
        }
        return this.expedicionLinea;
    }

    /**
     * Gets the value of the expedicionLineaSiguiente property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the expedicionLineaSiguiente property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExpedicionLineaSiguiente().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExpedicionLinea }
     * 
     * 
     */
    public List<ExpedicionLinea> getExpedicionLineaSiguiente() {
        // This uses lazy creation just like expedicionLinea. The two lists are independent, and
        // adding to one never touches the other.
        if (expedicionLineaSiguiente == null) {
            expedicionLineaSiguiente = new ArrayList<ExpedicionLinea>();
        }
        // The live reference is returned. Edits here are what get marshalled.
        return this.expedicionLineaSiguiente;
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
