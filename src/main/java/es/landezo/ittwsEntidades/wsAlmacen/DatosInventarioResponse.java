package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para DatosInventarioResponse complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="DatosInventarioResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Almacen" type="CentroAlmacen"/>
 *         &lt;element name="Fecha" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ControlLotes" type="{http://www.w3.org/2001/XMLSchema}byte"/>
 *         &lt;element name="Respuesta" type="Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosInventarioResponse", propOrder = {
    "almacen",
    "fecha",
    "controlLotes",
    "respuesta"
})
public class DatosInventarioResponse {

    // The propOrder on the class fixes the XML element order as Almacen, Fecha, ControlLotes,
    // Respuesta, not the order of the fields here. Renaming a field without updating propOrder
    // makes the JAXB context fail to build.
    @XmlElement(name = "Almacen", required = true)
    protected CentroAlmacen almacen;
    // This is a primitive byte, so when ControlLotes is absent from the XML it reads as 0 rather
    // than null, and it is always written on output. The schema's byte range is -128 to 127.
    @XmlElement(name = "ControlLotes")
    protected byte controlLotes;
    // The date is kept as a plain string, so JAXB applies no date parsing or format check. Callers
    // must agree on the format themselves.
    @XmlElement(name = "Fecha", required = true)
    protected String fecha;
    // The required flag affects only the generated schema and validation. JAXB still leaves this
    // field null if Respuesta is missing when unmarshalling without a schema.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad almacen.
     * 
     * @return
     *     possible object is
     *     {@link CentroAlmacen }
     *     
     */
    public CentroAlmacen getAlmacen() {
        return almacen;
    }

    /**
     * Define el valor de la propiedad almacen.
     * 
     * @param value
     *     allowed object is
     *     {@link CentroAlmacen }
     *     
     */
    public void setAlmacen(CentroAlmacen value) {
        this.almacen = value;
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
     * Obtiene el valor de la propiedad controlLotes.
     * 
     */
    public byte getControlLotes() {
        return controlLotes;
    }

    /**
     * Define el valor de la propiedad controlLotes.
     * 
     */
    public void setControlLotes(byte value) {
        this.controlLotes = value;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     * 
     * @return
     *     possible object is
     *     {@link Respuesta }
     *     
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     * 
     * @param value
     *     allowed object is
     *     {@link Respuesta }
     *     
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
