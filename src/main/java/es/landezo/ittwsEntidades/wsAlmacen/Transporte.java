package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Element names mix conventions. Some are capitalised, such as Portes, some are snake_case, such
 * as conductor_dni, and some are the bare field name, such as matricula. Each name must match the
 * schema exactly as written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Transporte", propOrder = {
    "portes",
    "agencia",
    "numeroEtiquetas",
    "numeroBultos",
    "kilos",
    "conductorDni",
    "conductorNombre",
    "matricula",
    "matriculaRemolque",
    "fechaEntrada",
    "fechaSalida",
    "idTransporte",
    "idAgenciaTransporte"
})
public class Transporte {

    // This is a Java short with a range of -32768 to 32767, and it defaults to 0 when the element
    // is absent.
    @XmlElement(name = "Portes")
    protected short portes;
    // This is unsignedInt held in a long, with a range of 0 to 4294967295.
    @XmlElement(name = "Agencia")
    @XmlSchemaType(name = "unsignedInt")
    protected long agencia;
    // This is a short, so counts above 32767 cannot be represented.
    @XmlElement(name = "NumeroEtiquetas")
    protected short numeroEtiquetas;
    // This is a short, with the same limit of 32767 as NumeroEtiquetas.
    @XmlElement(name = "NumeroBultos")
    protected short numeroBultos;
    @XmlElement(name = "Kilos")
    protected double kilos;
    // The XML name is conductor_dni in snake_case, which differs from the Java field name
    // conductorDni.
    @XmlElement(name = "conductor_dni", required = true)
    protected String conductorDni;
    // The XML name is conductor_nombre in snake_case.
    @XmlElement(name = "conductor_nombre", required = true)
    protected String conductorNombre;
    // The element name is the field name, matricula, in lower case.
    @XmlElement(required = true)
    protected String matricula;
    // The XML name is matricula_remolque in snake_case.
    @XmlElement(name = "matricula_remolque", required = true)
    protected String matriculaRemolque;
    // The date is carried as a plain String, so this class does not check its format.
    @XmlElement(required = true)
    protected String fechaEntrada;
    // This is a plain String with no format check, and nothing here compares it with fechaEntrada.
    @XmlElement(required = true)
    protected String fechaSalida;
    // There is no @XmlElement, so the element name is idTransporte. It is unsignedInt held in a
    // long and defaults to 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idTransporte;
    // There is no @XmlElement, so the element name is idAgenciaTransporte. It is unsignedInt held
    // in a long.
    @XmlSchemaType(name = "unsignedInt")
    protected long idAgenciaTransporte;

    /**
     * Gets the value of the portes property.
     * 
     */
    public short getPortes() {
        return portes;
    }

    /**
     * Sets the value of the portes property.
     * 
     */
    public void setPortes(short value) {
        this.portes = value;
    }

    /**
     * Gets the value of the agencia property.
     * 
     */
    public long getAgencia() {
        return agencia;
    }

    /**
     * Sets the value of the agencia property.
     * 
     */
    public void setAgencia(long value) {
        this.agencia = value;
    }

    /**
     * Gets the value of the numeroEtiquetas property.
     * 
     */
    public short getNumeroEtiquetas() {
        return numeroEtiquetas;
    }

    /**
     * Sets the value of the numeroEtiquetas property.
     * 
     */
    public void setNumeroEtiquetas(short value) {
        this.numeroEtiquetas = value;
    }

    /**
     * Gets the value of the numeroBultos property.
     * 
     */
    public short getNumeroBultos() {
        return numeroBultos;
    }

    /**
     * Sets the value of the numeroBultos property.
     * 
     */
    public void setNumeroBultos(short value) {
        this.numeroBultos = value;
    }

    /**
     * Gets the value of the kilos property.
     * 
     */
    public double getKilos() {
        return kilos;
    }

    /**
     * Sets the value of the kilos property.
     * 
     */
    public void setKilos(double value) {
        this.kilos = value;
    }

    /**
     * Gets the value of the conductorDni property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConductorDni() {
        return conductorDni;
    }

    /**
     * Sets the value of the conductorDni property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConductorDni(String value) {
        this.conductorDni = value;
    }

    /**
     * Gets the value of the conductorNombre property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConductorNombre() {
        return conductorNombre;
    }

    /**
     * Sets the value of the conductorNombre property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConductorNombre(String value) {
        this.conductorNombre = value;
    }

    /**
     * Gets the value of the matricula property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMatricula() {
        return matricula;
    }

    /**
     * Sets the value of the matricula property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMatricula(String value) {
        this.matricula = value;
    }

    /**
     * Gets the value of the matriculaRemolque property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMatriculaRemolque() {
        return matriculaRemolque;
    }

    /**
     * Sets the value of the matriculaRemolque property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMatriculaRemolque(String value) {
        this.matriculaRemolque = value;
    }

    /**
     * Gets the value of the fechaEntrada property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFechaEntrada() {
        return fechaEntrada;
    }

    /**
     * Sets the value of the fechaEntrada property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaEntrada(String value) {
        this.fechaEntrada = value;
    }

    /**
     * Gets the value of the fechaSalida property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFechaSalida() {
        return fechaSalida;
    }

    /**
     * Sets the value of the fechaSalida property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaSalida(String value) {
        this.fechaSalida = value;
    }

    /**
     * Gets the value of the idTransporte property.
     * 
     */
    public long getIdTransporte() {
        return idTransporte;
    }

    /**
     * Sets the value of the idTransporte property.
     * 
     */
    public void setIdTransporte(long value) {
        this.idTransporte = value;
    }

    /**
     * Gets the value of the idAgenciaTransporte property.
     * 
     */
    public long getIdAgenciaTransporte() {
        return idAgenciaTransporte;
    }

    /**
     * Sets the value of the idAgenciaTransporte property.
     * 
     */
    public void setIdAgenciaTransporte(long value) {
        this.idAgenciaTransporte = value;
    }

}
