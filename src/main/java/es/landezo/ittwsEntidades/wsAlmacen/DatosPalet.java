package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para DatosPalet complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="DatosPalet">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sscc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tipoPalet" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Articulo" type="Articulo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosPalet", propOrder = {
    "sscc",
    "tipoPalet",
    "articulo"
})
public class DatosPalet {

    // This element has no explicit name, so the XML element is the lowercase field name "sscc".
    // Renaming the field changes the wire name.
    @XmlElement(required = true)
    protected String sscc;
    // The XML name is "tipoPalet", taken from the field name. The value is free text with no
    // enumeration enforced here.
    @XmlElement(required = true)
    protected String tipoPalet;
    // The wire name is the capitalised "Articulo", unlike the two lowercase siblings above. It
    // stays null if the element is absent.
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;

    /**
     * Obtiene el valor de la propiedad sscc.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSscc() {
        return sscc;
    }

    /**
     * Define el valor de la propiedad sscc.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSscc(String value) {
        this.sscc = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoPalet.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoPalet() {
        return tipoPalet;
    }

    /**
     * Define el valor de la propiedad tipoPalet.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoPalet(String value) {
        this.tipoPalet = value;
    }

    /**
     * Obtiene el valor de la propiedad articulo.
     * 
     * @return
     *     possible object is
     *     {@link Articulo }
     *     
     */
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Define el valor de la propiedad articulo.
     * 
     * @param value
     *     allowed object is
     *     {@link Articulo }
     *     
     */
    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

}
