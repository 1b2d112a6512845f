package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para PaletDatos complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaletDatos", propOrder = {
	"idExpedicion",
	"idPedidoSalida",
	"idCarga",
	"idTercero",
	"idTerceroCentro",
	"nombreTercero",
	"nombreCentro",
	"suPedido",
	"serie",
	"numero",
	"estado",
	"observaciones"
})
public class PaletDatos {

    // All numeric ids use long so that unsignedInt values above Integer.MAX_VALUE still fit; when
    // the element is missing they read back as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    @XmlSchemaType(name = "unsignedInt")
    protected long idPedidoSalida;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCarga;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTercero;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTerceroCentro;
    // Required string elements may still be null in memory; JAXB does not enforce required when
    // unmarshalling without schema validation.
    @XmlElement(name = "NombreTercero", required = true)
    protected String nombreTercero;
    @XmlElement(name = "NombreCentro", required = true)
    protected String nombreCentro;
    // The XML name Su_pedido contains an underscore, so the element name differs from the Java
    // field name suPedido; renaming either side alone breaks the mapping.
    @XmlElement(name = "Su_pedido", required = true)
    protected String suPedido;
    @XmlElement(name = "Serie", required = true)
    protected String serie;
    @XmlElement(name = "Numero")
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    // Element name defaults to estado in lowercase, while Serie and Numero are capitalised; the
    // propOrder above lists field names, not XML names.
    @XmlSchemaType(name = "unsignedInt")
    protected long estado;
    // No name is given, so the element is lowercase observaciones, unlike Palet, which uses
    // Observaciones.
    @XmlElement(required = true)
    protected String observaciones;
    
    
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
     * Obtiene el valor de la propiedad estado.
     * 
     */
    public long getEstado() {
        return estado;
    }

    /**
     * Define el valor de la propiedad estado.
     * 
     */
    public void setEstado(long value) {
        this.estado = value;
    }

    /**
     * Obtiene el valor de la propiedad observaciones.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObservaciones() {
        return observaciones;
    }

    /**
     * Define el valor de la propiedad observaciones.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObservaciones(String value) {
        this.observaciones = value;
    }
}
