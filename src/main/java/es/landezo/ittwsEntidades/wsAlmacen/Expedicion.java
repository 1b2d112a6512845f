package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Expedicion complex type.
 * <p>
 * 

 * <pre>
 * &lt;complexType name="Expedicion">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="datosExpedicion" type="{ITTWebService}DatosExpedicion"/>
 *         &lt;element name="servido" type="{ITTWebService}Palet" maxOccurs="unbounded"/>
 *         &lt;element name="pendiente" type="{ITTWebService}LineaPedidoSalida" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Expedicion", propOrder = {
        "datosExpedicion",
        "servido",
        "pendiente" })
public class Expedicion {

    // With FIELD access, JAXB binds these fields directly, so renaming a field changes the XML
    // unless the element name is pinned in the annotation.
    @XmlElement(required = true)
    protected DatosExpedicion datosExpedicion;
    // The element may repeat without limit. Every repetition is collected into this one list, in
    // document order.
    @XmlElement(required = true)
    protected List<Palet> servido;
    // The required flag affects schema generation and validation only. An instance built in code
    // can still leave this list null until its getter is called.
    @XmlElement(required = true)
    protected List<LineaPedidoSalida> pendiente;

    /**
     * Obtiene el valor de la propiedad datosExpedicion.
     * 
     * @return possible object is
     *         {@link DatosExpedicion }
     *         
     */
    public DatosExpedicion getDatosExpedicion() {
        return datosExpedicion;
    }

    /**
     * Define el valor de la propiedad datosExpedicion.
     * 
     * @param value
     *     allowed object is
     *     {@link DatosExpedicion }
     *     
     */
    public void setDatosExpedicion(DatosExpedicion value) {
        this.datosExpedicion = value;
    }

    /**
     * Gets the value of the servido property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the servido property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getServido().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Palet }
     * 
     * 
     */
    public List<Palet> getServido() {
        // The list is created lazily, so callers never receive null. An absent element and an
        // empty list both read back as an empty list.
        if (servido == null) {
            servido = new ArrayList<Palet>();
        }
        // This returns the stored list itself, and callers fill it by adding to it, since there is
        // no setter.
        return this.servido;
    }

    /**
     * Gets the value of the pendiente property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pendiente property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPendiente().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LineaPedidoSalida }
     * 
     * 
     */
    public List<LineaPedidoSalida> getPendiente() {
        // This uses the same lazy creation as servido. The first call on an instance with no
        // pending lines stores and returns a new empty list.
        if (pendiente == null) {
            pendiente = new ArrayList<LineaPedidoSalida>();
        }
        // Changes made through this reference change the object that gets marshalled.
        return this.pendiente;
    }

}
