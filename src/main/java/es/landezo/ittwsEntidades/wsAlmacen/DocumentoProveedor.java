package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para DocumentoProveedor complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="DocumentoProveedor">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Albaran" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Fecha" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Admision" type="Admision"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentoProveedor", propOrder = {
    "albaran",
    "fecha",
    "admision"
})
public class DocumentoProveedor {

    // The delivery-note reference and the date are both plain strings with no format rules applied
    // here.
    @XmlElement(name = "Albaran", required = true)
    protected String albaran;
    @XmlElement(name = "Fecha", required = true)
    protected String fecha;
    // This nests an Admision object. It is null if the element is missing.
    @XmlElement(name = "Admision", required = true)
    protected Admision admision;

    /**
     * Obtiene el valor de la propiedad albaran.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlbaran() {
        return albaran;
    }

    /**
     * Define el valor de la propiedad albaran.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlbaran(String value) {
        this.albaran = value;
    }

    /**
     * Obtiene el valor de la propiedad fecha.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFecha() {
        return fecha;
    }

    /**
     * Define el valor de la propiedad fecha.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFecha(String value) {
        this.fecha = value;
    }

    /**
     * Obtiene el valor de la propiedad admision.
     * 
     * @return
     *     possible object is
     *     {@link Admision }
     *     
     */
    public Admision getAdmision() {
        return admision;
    }

    /**
     * Define el valor de la propiedad admision.
     * 
     * @param value
     *     allowed object is
     *     {@link Admision }
     *     
     */
    public void setAdmision(Admision value) {
        this.admision = value;
    }

}
