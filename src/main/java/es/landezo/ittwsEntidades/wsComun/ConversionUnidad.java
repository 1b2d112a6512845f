package es.landezo.ittwsEntidades.wsComun;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ConversionUnidad complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="ConversionUnidad">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idUnidad" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="TipoUnidad" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="NombreUnidad" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Conversion" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Operacion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConversionUnidad", propOrder = {
    "idUnidad",
    "tipoUnidad",
    "nombreUnidad",
    "conversion",
    "operacion"
})
public class ConversionUnidad implements Serializable {

    // The order of field declarations does not matter here, because propOrder fixes the element
    // order.
    @XmlElement(name = "Conversion")
    protected double conversion;
    // This field has no XmlElement annotation, so its element name defaults to idUnidad and it is
    // not flagged as required. The long holds the full unsignedInt range.
    @XmlSchemaType(name = "unsignedInt")
    protected long idUnidad;
    @XmlElement(name = "NombreUnidad", required = true)
    protected String nombreUnidad;
    @XmlElement(name = "Operacion", required = true)
    protected String operacion;
    // The element is TipoUnidad with a capital T, while idUnidad stays lower case. Both names must
    // match the schema exactly.
    @XmlElement(name = "TipoUnidad")
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoUnidad;

    /**
     * Obtiene el valor de la propiedad idUnidad.
     *
     */
    public long getIdUnidad() {
        return idUnidad;
    }

    /**
     * Define el valor de la propiedad idUnidad.
     *
     */
    public void setIdUnidad(long value) {
        this.idUnidad = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoUnidad.
     *
     */
    public long getTipoUnidad() {
        return tipoUnidad;
    }

    /**
     * Define el valor de la propiedad tipoUnidad.
     *
     */
    public void setTipoUnidad(long value) {
        this.tipoUnidad = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreUnidad.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getNombreUnidad() {
        return nombreUnidad;
    }

    /**
     * Define el valor de la propiedad nombreUnidad.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setNombreUnidad(String value) {
        this.nombreUnidad = value;
    }

    /**
     * Obtiene el valor de la propiedad conversion.
     *
     */
    public double getConversion() {
        // A primitive double, so it is 0.0 when the element is absent. The class itself applies no
        // arithmetic with this factor and operacion.
        return conversion;
    }

    /**
     * Define el valor de la propiedad conversion.
     *
     */
    public void setConversion(double value) {
        this.conversion = value;
    }

    /**
     * Obtiene el valor de la propiedad operacion.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getOperacion() {
        // Kept as free text. Nothing in this class checks which values are allowed.
        return operacion;
    }

    /**
     * Define el valor de la propiedad operacion.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setOperacion(String value) {
        this.operacion = value;
    }

}
