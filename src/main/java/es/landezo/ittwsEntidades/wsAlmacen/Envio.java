package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Transport-side view of one shipment for JAXB with field access, so the protected fields below
 * are bound directly and the accessors are never called during marshalling. The propOrder list
 * fixes the order of child elements in the XML. Renaming or reordering a field means editing this
 * list too, or JAXB rejects the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Envio", propOrder = {
    "idEnvio",
    "idCentro",
    "idAlmacen",
    "fechaEntrada",
    "fechaSalida",
    "idAgenciaTransporte",
    "nombreAgencia",
    "conductorDni",
    "conductorNombre",
    "matricula",
    "idMuelle",
    "nombreMuelle",
    "numeroContenedores",
    "numeroBultos",
    "idEnvioEstado",
    "idRuta",
    "dia",
    "nombreRuta",
    "iniciado",
    "conPropuesta",
    "codigoSeguimiento"
})
public class Envio implements Serializable {

    
    // The schema type is xs:unsignedInt (0 to 4294967295), which does not fit a Java int, so a
    // long holds it. Nothing here stops a negative value being set; the range is a rule of the
    // schema, not of this class.
    @XmlSchemaType(name = "unsignedInt")
    protected long idEnvio;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCentro;
    @XmlSchemaType(name = "unsignedInt")
    protected long idAlmacen;
    // With required = true the element is always written, even when empty. A null field is written
    // as an absent element, so the schema's requirement is only met if callers fill it in.
    @XmlElement(required = true)
    protected String fechaEntrada;
    @XmlElement(required = true)
    protected String fechaSalida;
    // Like the other unsignedInt ids, a primitive long defaults to 0 when the element is missing,
    // so 0 cannot be told apart from "not sent".
    @XmlSchemaType(name = "unsignedInt")
    protected long idAgenciaTransporte;
    @XmlElement(required = true)
    protected String nombreAgencia;
    @XmlElement(required = true)
    protected String conductorDni;
    @XmlElement(required = true)
    protected String conductorNombre;
    @XmlElement(required = true)
    protected String matricula;
    @XmlSchemaType(name = "unsignedInt")
    protected long idMuelle;
    @XmlElement(required = true)
    protected String nombreMuelle;
    // Counts are unsignedInt as well, so 0 is both a real count and the value of an unset field.
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroContenedores;
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroBultos;
    // The state identifier is a plain number; what each value means is not defined in this class.
    @XmlSchemaType(name = "unsignedInt")
    protected long idEnvioEstado;
    @XmlSchemaType(name = "unsignedInt")
    protected long idRuta;
    // Held as an unsignedInt like the ids, not as a date; fechaEntrada and fechaSalida carry the
    // dates as text.
    @XmlSchemaType(name = "unsignedInt")
    protected long dia;
    @XmlElement(required = true)
    protected String nombreRuta;
    // These two int flags carry no schema type annotation, so they map to xs:int and may be
    // negative. They default to 0 when the element is missing.
    protected int iniciado;
    protected int conPropuesta;
    // Required string; as with the other required strings, a null value leaves the element out of
    // the output.
    @XmlElement(required = true)
    protected String codigoSeguimiento;

    /**
     * Obtiene el valor de la propiedad idEnvio.
     * 
     */
    public long getIdEnvio() {
        return idEnvio;
    }

    /**
     * Define el valor de la propiedad idEnvio.
     * 
     */
    public void setIdEnvio(long value) {
        this.idEnvio = value;
    }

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
     * Obtiene el valor de la propiedad fechaEntrada.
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
     * Define el valor de la propiedad fechaEntrada.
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
     * Obtiene el valor de la propiedad fechaSalida.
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
     * Define el valor de la propiedad fechaSalida.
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
     * Obtiene el valor de la propiedad idAgenciaTransporte.
     * 
     */
    public long getIdAgenciaTransporte() {
        return idAgenciaTransporte;
    }

    /**
     * Define el valor de la propiedad idAgenciaTransporte.
     * 
     */
    public void setIdAgenciaTransporte(long value) {
        this.idAgenciaTransporte = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreAgencia.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombreAgencia() {
        return nombreAgencia;
    }

    /**
     * Define el valor de la propiedad nombreAgencia.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombreAgencia(String value) {
        this.nombreAgencia = value;
    }

    /**
     * Obtiene el valor de la propiedad conductorDni.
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
     * Define el valor de la propiedad conductorDni.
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
     * Obtiene el valor de la propiedad conductorNombre.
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
     * Define el valor de la propiedad conductorNombre.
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
     * Obtiene el valor de la propiedad matricula.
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
     * Define el valor de la propiedad matricula.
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
     * Obtiene el valor de la propiedad idMuelle.
     * 
     */
    public long getIdMuelle() {
        return idMuelle;
    }

    /**
     * Define el valor de la propiedad idMuelle.
     * 
     */
    public void setIdMuelle(long value) {
        this.idMuelle = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreMuelle.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombreMuelle() {
        return nombreMuelle;
    }

    /**
     * Define el valor de la propiedad nombreMuelle.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombreMuelle(String value) {
        this.nombreMuelle = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroContenedores.
     * 
     */
    public long getNumeroContenedores() {
        return numeroContenedores;
    }

    /**
     * Define el valor de la propiedad numeroContenedores.
     * 
     */
    public void setNumeroContenedores(long value) {
        this.numeroContenedores = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroBultos.
     * 
     */
    public long getNumeroBultos() {
        return numeroBultos;
    }

    /**
     * Define el valor de la propiedad numeroBultos.
     * 
     */
    public void setNumeroBultos(long value) {
        this.numeroBultos = value;
    }

    /**
     * Obtiene el valor de la propiedad idEnvioEstado.
     * 
     */
    public long getIdEnvioEstado() {
        return idEnvioEstado;
    }

    /**
     * Define el valor de la propiedad idEnvioEstado.
     * 
     */
    public void setIdEnvioEstado(long value) {
        this.idEnvioEstado = value;
    }

    /**
     * Obtiene el valor de la propiedad idRuta.
     * 
     */
    public long getIdRuta() {
        return idRuta;
    }

    /**
     * Define el valor de la propiedad idRuta.
     * 
     */
    public void setIdRuta(long value) {
        this.idRuta = value;
    }

    /**
     * Obtiene el valor de la propiedad dia.
     * 
     */
    public long getDia() {
        return dia;
    }

    /**
     * Define el valor de la propiedad dia.
     * 
     */
    public void setDia(long value) {
        this.dia = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreRuta.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombreRuta() {
        return nombreRuta;
    }

    /**
     * Define el valor de la propiedad nombreRuta.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombreRuta(String value) {
        this.nombreRuta = value;
    }

    /**
     * Obtiene el valor de la propiedad iniciado.
     * 
     */
    public int getIniciado() {
        return iniciado;
    }

    /**
     * Define el valor de la propiedad iniciado.
     * 
     */
    public void setIniciado(int value) {
        this.iniciado = value;
    }

    /**
     * Obtiene el valor de la propiedad conPropuesta.
     * 
     */
    public int getConPropuesta() {
        return conPropuesta;
    }

    /**
     * Define el valor de la propiedad conPropuesta.
     * 
     */
    public void setConPropuesta(int value) {
        this.conPropuesta = value;
    }

    /**
     * Obtiene el valor de la propiedad codigoSeguimiento.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodigoSeguimiento() {
        return codigoSeguimiento;
    }

    /**
     * Define el valor de la propiedad codigoSeguimiento.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodigoSeguimiento(String value) {
        this.codigoSeguimiento = value;
    }

}
