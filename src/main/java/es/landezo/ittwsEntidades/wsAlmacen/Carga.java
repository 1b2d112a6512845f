package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds each field directly rather than through the getters and setters, so renaming a field
 * changes nothing in the XML, but removing the matching propOrder entry fails when the JAXB
 * context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Carga", propOrder = {
    "numero",
    "fecha",
    "agencia",
    "ruta",
    "estado",
    "prioridad",
    "numeroPedidos",
    "transporte",
    "idCentro",
    "idAlmacen"
})
public class Carga {

    // The schema type is unsignedInt, which runs from 0 to 4294967295 and does not fit a Java int,
    // so the field is a long. Negative values still compile but fall outside the schema.
    @XmlElement(name = "Numero")
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    @XmlElement(name = "Fecha", required = true)
    protected String fecha;
    @XmlElement(name = "Agencia", required = true)
    protected String agencia;
    @XmlElement(name = "Ruta", required = true)
    protected String ruta;
    // The field is a primitive byte, so a missing Estado element reads as 0. Zero cannot be told
    // apart from an element that was sent with the value 0.
    @XmlElement(name = "Estado")
    protected byte estado;
    @XmlElement(name = "Prioridad")
    @XmlSchemaType(name = "unsignedInt")
    protected long prioridad;
    @XmlElement(name = "NumeroPedidos")
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroPedidos;
    @XmlElement(name = "Transporte", required = true)
    protected Transporte transporte;
    // This field has no @XmlElement, so it binds to an element named idCentro, which differs in
    // case from the capitalised names used above.
    @XmlSchemaType(name = "unsignedInt")
    protected long idCentro;
    // Like idCentro, this field binds under its own lower-case field name.
    @XmlSchemaType(name = "unsignedInt")
    protected long idAlmacen;

    /**
     * Gets the value of the numero property.
     * 
     */
    public long getNumero() {
        return numero;
    }

    /**
     * Sets the value of the numero property.
     * 
     */
    public void setNumero(long value) {
        this.numero = value;
    }

    /**
     * Gets the value of the fecha property.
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
     * Sets the value of the fecha property.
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
     * Gets the value of the agencia property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAgencia() {
        return agencia;
    }

    /**
     * Sets the value of the agencia property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAgencia(String value) {
        this.agencia = value;
    }

    /**
     * Gets the value of the ruta property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRuta() {
        return ruta;
    }

    /**
     * Sets the value of the ruta property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRuta(String value) {
        this.ruta = value;
    }

    /**
     * Gets the value of the estado property.
     * 
     */
    public byte getEstado() {
        return estado;
    }

    /**
     * Sets the value of the estado property.
     * 
     */
    public void setEstado(byte value) {
        this.estado = value;
    }

    /**
     * Gets the value of the prioridad property.
     * 
     */
    public long getPrioridad() {
        return prioridad;
    }

    /**
     * Sets the value of the prioridad property.
     * 
     */
    public void setPrioridad(long value) {
        this.prioridad = value;
    }

    /**
     * Gets the value of the numeroPedidos property.
     * 
     */
    public long getNumeroPedidos() {
        return numeroPedidos;
    }

    /**
     * Sets the value of the numeroPedidos property.
     * 
     */
    public void setNumeroPedidos(long value) {
        this.numeroPedidos = value;
    }

    /**
     * Gets the value of the transporte property.
     * 
     * @return
     *     possible object is
     *     {@link Transporte }
     *     
     */
    public Transporte getTransporte() {
        return transporte;
    }

    /**
     * Sets the value of the transporte property.
     * 
     * @param value
     *     allowed object is
     *     {@link Transporte }
     *     
     */
    public void setTransporte(Transporte value) {
        this.transporte = value;
    }

    /**
     * Gets the value of the idCentro property.
     * 
     */
    public long getIdCentro() {
        return idCentro;
    }

    /**
     * Sets the value of the idCentro property.
     * 
     */
    public void setIdCentro(long value) {
        this.idCentro = value;
    }

    /**
     * Gets the value of the idAlmacen property.
     * 
     */
    public long getIdAlmacen() {
        return idAlmacen;
    }

    /**
     * Sets the value of the idAlmacen property.
     * 
     */
    public void setIdAlmacen(long value) {
        this.idAlmacen = value;
    }

}
