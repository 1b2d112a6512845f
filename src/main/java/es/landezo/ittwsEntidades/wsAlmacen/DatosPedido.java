package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para DatosPedido complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="DatosPedido">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idPedidoSalida" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idCarga" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idExpedicion" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idTercero" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idTerceroCentro" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="NombreTercero" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NombreCentro" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Su_pedido" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Serie" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Numero" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="envio_destinatario" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fecha" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fechaCierre" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fechaEstadoTracking" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="envio_dni" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosPedido", propOrder = {
    "idPedidoSalida",
    "idCarga",
    "idExpedicion",
    "idTercero",
    "idTerceroCentro",
    "nombreTercero",
    "nombreCentro",
    "suPedido",
    "serie",
    "numero",
    "envioDestinatario",
    "fecha",
    "fechaCierre",
    "fechaEstadoTracking",
    "envioDni"
})
public class DatosPedido {

    // The schema type is unsignedInt, which runs from 0 to 4294967295. That range does not fit a
    // Java int, so the field is a long. For example, 4294967295 is stored as-is, while an int
    // would wrap it to -1.
    @XmlSchemaType(name = "unsignedInt")
    protected long idPedidoSalida;
    // This is a primitive long, so a missing idCarga reads as 0 and cannot be told apart from a
    // real 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idCarga;
    // This is an unsignedInt held in a long. Nothing here rejects negative values or values above
    // 4294967295 set through the setter, and those produce XML that breaks the schema.
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    // This has the same unsignedInt-in-long mapping as the other ids. It has no @XmlElement, so
    // the wire name is "idTercero".
    @XmlSchemaType(name = "unsignedInt")
    protected long idTercero;
    // The element name comes from the field, "idTerceroCentro". Absent input leaves 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idTerceroCentro;
    // The XML name is capitalised "NombreTercero" while the Java field is lowercase. The mapping
    // lives only in this annotation.
    @XmlElement(name = "NombreTercero", required = true)
    protected String nombreTercero;
    @XmlElement(name = "NombreCentro", required = true)
    protected String nombreCentro;
    // The wire name "Su_pedido" keeps an underscore that the Java name drops. Keep the annotation
    // if the field is renamed.
    @XmlElement(name = "Su_pedido", required = true)
    protected String suPedido;
    @XmlElement(name = "Serie", required = true)
    protected String serie;
    // Numero is annotated but not required, unlike the strings around it. Being primitive, it is
    // still always written, defaulting to 0.
    @XmlElement(name = "Numero")
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    // This annotation maps the underscore name "envio_destinatario" to the camel-case field.
    @XmlElement(name = "envio_destinatario", required = true)
    protected String envioDestinatario;
    // The three dates are plain strings named by their fields, with no format check on read or
    // write.
    @XmlElement(required = true)
    protected String fecha;
    @XmlElement(required = true)
    protected String fechaCierre;
    @XmlElement(required = true)
    protected String fechaEstadoTracking;
    // The wire name is "envio_dni" with an underscore. It is sent last, as propOrder requires.
    @XmlElement(name = "envio_dni", required = true)
    protected String envioDni;

    /**
     * Obtiene el valor de la propiedad idPedidoSalida.
     * 
     */
    public long getIdPedidoSalida() {
        return idPedidoSalida;
    }

    /**
     * Define el valor de la propiedad idPedidoSalida.
     * 
     */
    public void setIdPedidoSalida(long value) {
        this.idPedidoSalida = value;
    }

    /**
     * Obtiene el valor de la propiedad idCarga.
     * 
     */
    public long getIdCarga() {
        return idCarga;
    }

    /**
     * Define el valor de la propiedad idCarga.
     * 
     */
    public void setIdCarga(long value) {
        this.idCarga = value;
    }

    /**
     * Obtiene el valor de la propiedad idExpedicion.
     * 
     */
    public long getIdExpedicion() {
        return idExpedicion;
    }

    /**
     * Define el valor de la propiedad idExpedicion.
     * 
     */
    public void setIdExpedicion(long value) {
        this.idExpedicion = value;
    }

    /**
     * Obtiene el valor de la propiedad idTercero.
     * 
     */
    public long getIdTercero() {
        return idTercero;
    }

    /**
     * Define el valor de la propiedad idTercero.
     * 
     */
    public void setIdTercero(long value) {
        this.idTercero = value;
    }

    /**
     * Obtiene el valor de la propiedad idTerceroCentro.
     * 
     */
    public long getIdTerceroCentro() {
        return idTerceroCentro;
    }

    /**
     * Define el valor de la propiedad idTerceroCentro.
     * 
     */
    public void setIdTerceroCentro(long value) {
        this.idTerceroCentro = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreTercero.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombreTercero() {
        return nombreTercero;
    }

    /**
     * Define el valor de la propiedad nombreTercero.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombreTercero(String value) {
        this.nombreTercero = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreCentro.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombreCentro() {
        return nombreCentro;
    }

    /**
     * Define el valor de la propiedad nombreCentro.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombreCentro(String value) {
        this.nombreCentro = value;
    }

    /**
     * Obtiene el valor de la propiedad suPedido.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSuPedido() {
        return suPedido;
    }

    /**
     * Define el valor de la propiedad suPedido.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSuPedido(String value) {
        this.suPedido = value;
    }

    /**
     * Obtiene el valor de la propiedad serie.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerie() {
        return serie;
    }

    /**
     * Define el valor de la propiedad serie.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerie(String value) {
        this.serie = value;
    }

    /**
     * Obtiene el valor de la propiedad numero.
     * 
     */
    public long getNumero() {
        return numero;
    }

    /**
     * Define el valor de la propiedad numero.
     * 
     */
    public void setNumero(long value) {
        this.numero = value;
    }

    /**
     * Obtiene el valor de la propiedad envioDestinatario.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnvioDestinatario() {
        return envioDestinatario;
    }

    /**
     * Define el valor de la propiedad envioDestinatario.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEnvioDestinatario(String value) {
        this.envioDestinatario = value;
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
     * Obtiene el valor de la propiedad fechaCierre.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFechaCierre() {
        return fechaCierre;
    }

    /**
     * Define el valor de la propiedad fechaCierre.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaCierre(String value) {
        this.fechaCierre = value;
    }

    /**
     * Obtiene el valor de la propiedad fechaEstadoTracking.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFechaEstadoTracking() {
        return fechaEstadoTracking;
    }

    /**
     * Define el valor de la propiedad fechaEstadoTracking.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaEstadoTracking(String value) {
        this.fechaEstadoTracking = value;
    }

    /**
     * Obtiene el valor de la propiedad envioDni.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnvioDni() {
        return envioDni;
    }

    /**
     * Define el valor de la propiedad envioDni.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEnvioDni(String value) {
        this.envioDni = value;
    }

}
