package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para InventarioRecuento complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el conteniod esperado que hay dentro de esta clase.
 *
 * <pre>
 * &lt;complexType name="InventarioRecuento">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="etiqueta" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sscc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="idArticulo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="lote" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fechaCaducidad" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="unidad1" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InventarioRecuento", propOrder = {
    "etiqueta",
    "sscc",
    "idArticulo",
    "lote",
    "fechaCaducidad",
    "unidad1"
})
public class InventarioRecuento {

    // All text fields are required strings. No format is checked here for sscc, lote or
    // fechaCaducidad.
    @XmlElement(required = true)
    protected String etiqueta;
    @XmlElement(required = true)
    protected String fechaCaducidad;
    @XmlElement(required = true)
    protected String idArticulo;
    @XmlElement(required = true)
    protected String lote;
    @XmlElement(required = true)
    protected String sscc;
    // unidad1 is a primitive double, so a missing element reads as 0.0. Being double, quantities
    // may carry binary rounding, for example 0.1 + 0.2 is not exactly 0.3.
    protected double unidad1;

    /**
     * Obtiene el valor de la propiedad etiqueta
     *
     * @return possible object is {@link String }
     *
     */
    public String getEtiqueta() {
        return etiqueta;
    }

    /**
     * Define el valor de la propiedad etiqueta
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEtiqueta(String value) {
        this.etiqueta = value;
    }

    /**
     * Obtiene el valor de la propiedad sscc
     *
     * @return possible object is {@link String }
     *
     */
    public String getSscc() {
        return sscc;
    }

    /**
     * Define el valor de la propiedad sscc
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSscc(String value) {
        this.sscc = value;
    }

    /**
     * Obtiene el valor de la propiedad idArticulo
     *
     * @return possible object is {@link String }
     *
     */
    public String getIdArticulo() {
        return idArticulo;
    }

    /**
     * Define el valor de la propiedad idArticulo
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIdArticulo(String value) {
        this.idArticulo = value;
    }

    /**
     * Obtiene el valor de la propiedad lote
     *
     * @return possible object is {@link String }
     *
     */
    public String getLote() {
        return lote;
    }

    /**
     * Define el valor de la propiedad lote
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLote(String value) {
        this.lote = value;
    }

    /**
     * Obtiene el valor de la propiedad fechaCaducidad
     *
     * @return possible object is {@link String }
     *
     */
    public String getFechaCaducidad() {
        return fechaCaducidad;
    }

    /**
     * Define el valor de la propiedad fechaCaducidad
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFechaCaducidad(String value) {
        this.fechaCaducidad = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad1
     *
     */
    public double getUnidad1() {
        return unidad1;
    }

    /**
     * Define el valor de la propiedad unidad1
     *
     */
    public void setUnidad1(double value) {
        this.unidad1 = value;
    }

}
