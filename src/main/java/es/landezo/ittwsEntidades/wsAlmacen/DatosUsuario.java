package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para DatosUsuario complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="DatosUsuario">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idCentro" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idAlmacen" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="impresora" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="impresoraPalet" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="bascula" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Centro" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Almacen" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Nombre" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosUsuario", propOrder = {
    "idCentro",
    "idAlmacen",
    "impresora",
    "impresoraPalet",
    "bascula",
    "centro",
    "almacen",
    "nombre"
})
public class DatosUsuario {

    // All five numeric ids are unsignedInt held in long because the range goes up to 4294967295.
    // Each is primitive, so absence reads as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idCentro;
    @XmlSchemaType(name = "unsignedInt")
    protected long idAlmacen;
    // The printer and scale are numeric identifiers and are sent as unsignedInt with the field
    // names as the XML names.
    @XmlSchemaType(name = "unsignedInt")
    protected long impresora;
    @XmlSchemaType(name = "unsignedInt")
    protected long impresoraPalet;
    // bascula sits fifth in propOrder even though its accessors come last in this class. The XML
    // order follows propOrder, not method order.
    @XmlSchemaType(name = "unsignedInt")
    protected long bascula;
    // Centro and Almacen are text names that sit alongside the numeric idCentro and idAlmacen. The
    // capitalised XML names are set by these annotations.
    @XmlElement(name = "Centro", required = true)
    protected String centro;
    @XmlElement(name = "Almacen", required = true)
    protected String almacen;
    @XmlElement(name = "Nombre", required = true)
    protected String nombre;

    /**
     * Obtiene el valor de la propiedad idCentro.
     * 
     */
    public long getIdCentro() {
        return idCentro;
    }

    /**
     * Define el valor de la propiedad idCentro.
     * 
     */
    public void setIdCentro(long value) {
        this.idCentro = value;
    }

    /**
     * Obtiene el valor de la propiedad idAlmacen.
     * 
     */
    public long getIdAlmacen() {
        return idAlmacen;
    }

    /**
     * Define el valor de la propiedad idAlmacen.
     * 
     */
    public void setIdAlmacen(long value) {
        this.idAlmacen = value;
    }

    /**
     * Obtiene el valor de la propiedad impresora.
     * 
     */
    public long getImpresora() {
        return impresora;
    }

    /**
     * Define el valor de la propiedad impresora.
     * 
     */
    public void setImpresora(long value) {
        this.impresora = value;
    }

    /**
     * Obtiene el valor de la propiedad impresoraPalet.
     * 
     */
    public long getImpresoraPalet() {
        return impresoraPalet;
    }

    /**
     * Define el valor de la propiedad impresoraPalet.
     * 
     */
    public void setImpresoraPalet(long value) {
        this.impresoraPalet = value;
    }

    /**
     * Obtiene el valor de la propiedad centro.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCentro() {
        return centro;
    }

    /**
     * Define el valor de la propiedad centro.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCentro(String value) {
        this.centro = value;
    }

    /**
     * Obtiene el valor de la propiedad almacen.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlmacen() {
        return almacen;
    }

    /**
     * Define el valor de la propiedad almacen.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlmacen(String value) {
        this.almacen = value;
    }

    /**
     * Obtiene el valor de la propiedad nombre.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * Define el valor de la propiedad nombre.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombre(String value) {
        this.nombre = value;
    }

    /**
     * Obtiene el valor de la propiedad bascula.
     * 
     */
    public long getBascula() {
        return bascula;
    }

    /**
     * Define el valor de la propiedad bascula.
     * 
     */
    public void setBascula(long value) {
        this.bascula = value;
    }

}
