package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Paquete complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Paquete", propOrder = {
	"sscc",
	"codBarras",
	"idExpedicion",
	"idPedidoSalida",
	"idCarga",
	"idAgenciaTransporte",
	"idTercero",
	"idTerceroCentro",
	"nombreTercero",
	"nombreTerceroCentro",
	"nombreAgencia"
})
public class Paquete {

    // sscc and codBarras keep lowercase element names, while the Nombre fields are capitalised.
    @XmlElement(required = true)
    protected String sscc;
    @XmlElement(required = true)
    protected String codBarras;
    // Id fields are long to cover unsignedInt values; a missing element leaves 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    @XmlSchemaType(name = "unsignedInt")
    protected long idPedidoSalida;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCarga;
    @XmlSchemaType(name = "unsignedInt")
    protected long idAgenciaTransporte;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTercero;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTerceroCentro;
    @XmlElement(name = "NombreTercero", required = true)
    protected String nombreTercero;
    // The field is nombreTerceroCentro here, whereas PaletDatos uses nombreCentro for what is
    // named similarly; the two names are not interchangeable.
    @XmlElement(name = "NombreTerceroCentro", required = true)
    protected String nombreTerceroCentro;
    @XmlElement(name = "NombreAgencia", required = true)
    protected String nombreAgencia;
    
    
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
     * Obtiene el valor de la propiedad codBarras.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodBarras() {
        return codBarras;
    }

    /**
     * Define el valor de la propiedad codBarras.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodBarras(String value) {
        this.codBarras = value;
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
     * Obtiene el valor de la propiedad nombreTerceroCentro.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombreTerceroCentro() {
        return nombreTerceroCentro;
    }

    /**
     * Define el valor de la propiedad nombreTerceroCentro.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombreTerceroCentro(String value) {
        this.nombreTerceroCentro = value;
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
}
