package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para EmpaquetadoContenedor complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="EmpaquetadoContenedor">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idExpedicion" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="sscc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmpaquetadoContenedor", propOrder = {
    "idExpedicion",
    "sscc"
})
public class EmpaquetadoContenedor {

    // This is an unsignedInt in a long, with a default of 0 when absent. It is sent before sscc.
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    // The sscc value is a required lowercase element that holds a free string.
    @XmlElement(required = true)
    protected String sscc;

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

}
