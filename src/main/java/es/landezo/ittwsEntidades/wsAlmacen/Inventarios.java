package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Inventario complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el conteniod esperado que hay dentro de esta clase.
 *
 * <pre>
 * &lt;complexType name="Inventario">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ActividadCentro" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Almacen" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Fecha" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NumArticulos" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Inventario", propOrder = {
    "actividadCentro",
    "almacen",
    "fecha",
    "numArticulos"
})
public class Inventarios {

    // This class binds to the XML type named Inventario, the same type name used by Inventario.
    // Both classes are in one package, so the duplicate type name can clash when one JAXBContext
    // holds both.
    @XmlElement(name = "ActividadCentro", required = true)
    protected String actividadCentro;
    @XmlElement(name = "Almacen", required = true)
    protected String almacen;
    @XmlElement(name = "Fecha", required = true)
    protected String fecha;
    // NumArticulos is unsignedInt held in a long. A missing element reads as 0.
    @XmlElement(name = "NumArticulos")
    @XmlSchemaType(name = "unsignedInt")
    protected long numArticulos;

    /**
     * Obtiene el valor de la propiedad actividadCentro.
     *
     * @return possible object is {@link String }
     *
     */
    public String getActividadCentro() {
        // All three strings are required in the schema, but they may still be null in Java.
        return actividadCentro;
    }

    /**
     * Define el valor de la propiedad actividadCentro.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setActividadCentro(String value) {
        this.actividadCentro = value;
    }

    /**
     * Obtiene el valor de la propiedad almacen.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAlmacen() {
        return almacen;
    }

    /**
     * Define el valor de la propiedad almacen.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAlmacen(String value) {
        this.almacen = value;
    }

    /**
     * Obtiene el valor de la propiedad fecha.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFecha() {
        return fecha;
    }

    /**
     * Define el valor de la propiedad fecha.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFecha(String value) {
        this.fecha = value;
    }

    /**
     * Obtiene el valor de la propiedad numArticulos.
     *
     */
    public long getNumArticulos() {
        return numArticulos;
    }

    /**
     * Define el valor de la propiedad numArticulos.
     *
     */
    public void setNumArticulos(long value) {
        this.numArticulos = value;
    }

}
