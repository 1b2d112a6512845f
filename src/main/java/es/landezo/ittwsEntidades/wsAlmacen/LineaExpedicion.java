package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly, so logic added to these getters or
 * setters is bypassed during marshalling and unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineaExpedicion", propOrder = {
    "ubicacionOrigen",
    "matriculaOrigen",
    "sscc",
    "idArticulo",
    "lote",
    "fechaCaducidad",
    "unidad1"
})
public class LineaExpedicion {

    // No name attribute is given, so the XML element uses the Java field name in lower camel case,
    // unlike the capitalised names in the sibling classes.
    @XmlElement(required = true)
    protected String ubicacionOrigen;
    @XmlElement(required = true)
    protected String matriculaOrigen;
    @XmlElement(required = true)
    protected String sscc;
    @XmlElement(required = true)
    protected String idArticulo;
    @XmlElement(required = true)
    protected String lote;
    // The expiry date travels as free text, not a date type; no format is enforced here, so
    // parsing and validation fall to whoever reads the value.
    @XmlElement(required = true)
    protected String fechaCaducidad;
    // A primitive double is never null and defaults to 0.0, so an absent element and an explicit
    // zero quantity are indistinguishable after unmarshalling.
    protected double unidad1;

    /**
     * Obtiene el valor de la propiedad ubicacionOrigen.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getUbicacionOrigen() {
        return ubicacionOrigen;
    }

    /**
     * Define el valor de la propiedad ubicacionOrigen.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setUbicacionOrigen(String value) {
        this.ubicacionOrigen = value;
    }

    /**
     * Obtiene el valor de la propiedad matriculaOrigen.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getMatriculaOrigen() {
        return matriculaOrigen;
    }

    /**
     * Define el valor de la propiedad matriculaOrigen.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setMatriculaOrigen(String value) {
        this.matriculaOrigen = value;
    }

    /**
     * Obtiene el valor de la propiedad sscc.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getSscc() {
        return sscc;
    }

    /**
     * Define el valor de la propiedad sscc.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setSscc(String value) {
        this.sscc = value;
    }

    /**
     * Obtiene el valor de la propiedad idArticulo.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getIdArticulo() {
        return idArticulo;
    }

    /**
     * Define el valor de la propiedad idArticulo.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setIdArticulo(String value) {
        this.idArticulo = value;
    }

    /**
     * Obtiene el valor de la propiedad lote.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getLote() {
        return lote;
    }

    /**
     * Define el valor de la propiedad lote.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setLote(String value) {
        this.lote = value;
    }

    /**
     * Obtiene el valor de la propiedad fechaCaducidad.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getFechaCaducidad() {
        return fechaCaducidad;
    }

    /**
     * Define el valor de la propiedad fechaCaducidad.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setFechaCaducidad(String value) {
        this.fechaCaducidad = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad1.
     *
     */
    public double getUnidad1() {
        return unidad1;
    }

    /**
     * Define el valor de la propiedad unidad1.
     *
     */
    public void setUnidad1(double value) {
        this.unidad1 = value;
    }

}
