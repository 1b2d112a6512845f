package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Filtros complex type.
 * <p>
 * 

 * <pre>
 * &lt;complexType name="Filtros">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="filtro1" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="filtro2" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="filtro3" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="filtro4" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="filtro5" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="filtro6" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="filtro7" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="filtro8" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="filtro9" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Filtros", propOrder = {
    "filtro1",
    "filtro2",
    "filtro3",
    "filtro4",
    "filtro5",
    "filtro6",
    "filtro7",
    "filtro8",
    "filtro9"
})
public class Filtros {

    // All nine filters are required strings that are bound to elements named after the fields.
    // Their order on the wire follows propOrder, filtro1 through filtro9.
    @XmlElement(required = true)
    protected String filtro1;
    // This is required in the schema, but a Java instance may still hold null here.
    @XmlElement(required = true)
    protected String filtro2;
    // Each filter is independent. Nothing in this class relates one filter's value to another's.
    @XmlElement(required = true)
    protected String filtro3;
    // This is an xs:string, so an empty string and null marshal differently. An empty string gives
    // an empty element, and null omits the element.
    @XmlElement(required = true)
    protected String filtro4;
    // This is required like the other filters. Reordering these fields does not change the XML
    // order, because propOrder fixes it.
    @XmlElement(required = true)
    protected String filtro5;
    // This is bound by FIELD access, so renaming the field renames the element.
    @XmlElement(required = true)
    protected String filtro6;
    // This is an xs:string with no length or format constraint in the schema shown.
    @XmlElement(required = true)
    protected String filtro7;
    // This is required in the schema, though no check in this class enforces it.
    @XmlElement(required = true)
    protected String filtro8;
    // This is the last element in the sequence. Any new filter must also be added to propOrder, or
    // JAXB rejects the class.
    @XmlElement(required = true)
    protected String filtro9;

    /**
     * Obtiene el valor de la propiedad filtro1.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFiltro1() {
        // This returns the stored value with no defaulting, so it may be null.
        return filtro1;
    }

    /**
     * Define el valor de la propiedad filtro1.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiltro1(String value) {
        this.filtro1 = value;
    }

    /**
     * Obtiene el valor de la propiedad filtro2.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFiltro2() {
        return filtro2;
    }

    /**
     * Define el valor de la propiedad filtro2.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiltro2(String value) {
        this.filtro2 = value;
    }

    /**
     * Obtiene el valor de la propiedad filtro3.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFiltro3() {
        return filtro3;
    }

    /**
     * Define el valor de la propiedad filtro3.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiltro3(String value) {
        this.filtro3 = value;
    }

    /**
     * Obtiene el valor de la propiedad filtro4.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFiltro4() {
        return filtro4;
    }

    /**
     * Define el valor de la propiedad filtro4.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiltro4(String value) {
        this.filtro4 = value;
    }

    /**
     * Obtiene el valor de la propiedad filtro5.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFiltro5() {
        return filtro5;
    }

    /**
     * Define el valor de la propiedad filtro5.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiltro5(String value) {
        this.filtro5 = value;
    }

    /**
     * Obtiene el valor de la propiedad filtro6.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFiltro6() {
        return filtro6;
    }

    /**
     * Define el valor de la propiedad filtro6.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiltro6(String value) {
        this.filtro6 = value;
    }

    /**
     * Obtiene el valor de la propiedad filtro7.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFiltro7() {
        return filtro7;
    }

    /**
     * Define el valor de la propiedad filtro7.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiltro7(String value) {
        this.filtro7 = value;
    }

    /**
     * Obtiene el valor de la propiedad filtro8.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFiltro8() {
        return filtro8;
    }

    /**
     * Define el valor de la propiedad filtro8.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiltro8(String value) {
        this.filtro8 = value;
    }

    /**
     * Obtiene el valor de la propiedad filtro9.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFiltro9() {
        return filtro9;
    }

    /**
     * Define el valor de la propiedad filtro9.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFiltro9(String value) {
        this.filtro9 = value;
    }

}
