package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Embalaje complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="Embalaje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idEmbalaje" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="descripcion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="volumen" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="porcCompletarVolumen" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="cantidad" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Embalaje", propOrder = {
    "idEmbalaje",
    "descripcion",
    "volumen",
    "porcCompletarVolumen",
    "cantidad"
})
public class Embalaje {

    // This is an unsignedInt stored in a long, allowing 0 to 4294967295.
    @XmlSchemaType(name = "unsignedInt")
    protected long idEmbalaje;
    @XmlElement(required = true)
    protected String descripcion;
    // The three doubles are primitives with no annotations, so they map to XML elements named
    // after the fields and read as 0.0 when absent. Any range on porcCompletarVolumen, such as 0
    // to 100 or 0 to 1, is not checked here.
    protected double volumen;
    protected double porcCompletarVolumen;
    protected double cantidad;

    /**
     * Obtiene el valor de la propiedad idEmbalaje.
     * 
     */
    public long getIdEmbalaje() {
        return idEmbalaje;
    }

    /**
     * Define el valor de la propiedad idEmbalaje.
     * 
     */
    public void setIdEmbalaje(long value) {
        this.idEmbalaje = value;
    }

    /**
     * Obtiene el valor de la propiedad descripcion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Define el valor de la propiedad descripcion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    /**
     * Obtiene el valor de la propiedad volumen.
     * 
     */
    public double getVolumen() {
        return volumen;
    }

    /**
     * Define el valor de la propiedad volumen.
     * 
     */
    public void setVolumen(double value) {
        this.volumen = value;
    }

    /**
     * Obtiene el valor de la propiedad porcCompletarVolumen.
     * 
     */
    public double getPorcCompletarVolumen() {
        return porcCompletarVolumen;
    }

    /**
     * Define el valor de la propiedad porcCompletarVolumen.
     * 
     */
    public void setPorcCompletarVolumen(double value) {
        this.porcCompletarVolumen = value;
    }

    /**
     * Obtiene el valor de la propiedad cantidad.
     * 
     */
    public double getCantidad() {
        return cantidad;
    }

    /**
     * Define el valor de la propiedad cantidad.
     * 
     */
    public void setCantidad(double value) {
        this.cantidad = value;
    }

}
