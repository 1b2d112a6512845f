package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para DatosUltimoPicking complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="DatosUltimoPicking">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FechaHora" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="idExpedicion" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="NombreTercero" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="UbicacionPicking" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosUltimoPicking", propOrder = {
    "fechaHora",
    "idExpedicion",
    "nombreTercero",
    "ubicacionPicking"
})
public class DatosUltimoPicking
    implements Serializable
{

    // The timestamp is carried as an unparsed string. Ordering or comparing these values as dates
    // requires parsing them elsewhere.
    @XmlElement(name = "FechaHora", required = true)
    protected String fechaHora;
    // This is an unsignedInt in a long, covering 0 to 4294967295. It has no @XmlElement, so the
    // wire name is the field name "idExpedicion" and it defaults to 0 when absent.
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    // The capitalised XML name differs from the field name. Both are fixed by this annotation.
    @XmlElement(name = "NombreTercero", required = true)
    protected String nombreTercero;
    // The capitalised XML name "UbicacionPicking" is fixed here. The field is null if the element
    // is missing.
    @XmlElement(name = "UbicacionPicking", required = true)
    protected String ubicacionPicking;

    /**
     * Obtiene el valor de la propiedad fechaHora.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFechaHora() {
        return fechaHora;
    }

    /**
     * Define el valor de la propiedad fechaHora.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaHora(String value) {
        this.fechaHora = value;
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
     * Obtiene el valor de la propiedad ubicacionPicking.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUbicacionPicking() {
        return ubicacionPicking;
    }

    /**
     * Define el valor de la propiedad ubicacionPicking.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUbicacionPicking(String value) {
        this.ubicacionPicking = value;
    }

}
