package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Información del inventario.
 * 
 * <p>
 * Clase Java para Inventario complex type.
 * 
 * <p>
 * En el siguiente fragmento del esquema se especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="Inventario">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idInventario" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idAlmacen" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Fecha" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="idTipoInventario" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="TipoInventario" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Ubicaciones" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Usuarios" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="ciego" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="descripcion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Inventario", propOrder = {
    "idInventario",
    "idAlmacen",
    "fecha",
    "idTipoInventario",
    "tipoInventario",
    "ubicaciones",
    "usuarios",
    "version",
    "ciego",
    "descripcion"
})
public class Inventario implements Serializable {
    // Every unsignedInt field is held as a Java long because xs:unsignedInt reaches 4294967295,
    // beyond int's range. The long can still hold negatives, and nothing here rejects them.
    @XmlSchemaType(name = "unsignedInt")
    protected long ciego;
    // The propOrder on the class, not this declaration order, decides the XML sequence, so fields
    // can be sorted alphabetically here without changing the output.
    @XmlElement(required = true)
    protected String descripcion;
    // Fecha is a plain string. No date format is parsed or checked in this class.
    @XmlElement(name = "Fecha", required = true)
    protected String fecha;
    @XmlSchemaType(name = "unsignedInt")
    protected long idAlmacen;
    @XmlSchemaType(name = "unsignedInt")
    protected long idInventario;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTipoInventario;
    @XmlElement(name = "TipoInventario", required = true)
    protected String tipoInventario;
    // An explicit name is needed because the XML element is capitalised (Ubicaciones) while the
    // field is not. Fields without a name use the field name as the element name.
    @XmlElement(name = "Ubicaciones")
    @XmlSchemaType(name = "unsignedInt")
    protected long ubicaciones;
    @XmlElement(name = "Usuarios")
    @XmlSchemaType(name = "unsignedInt")
    protected long usuarios;
    // version and ciego are primitive longs, so a missing element reads as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long version;

    /**
     * Obtiene el valor de la propiedad idInventario.
     */
    public long getIdInventario() {
        return idInventario;
    }

    /**
     * Define el valor de la propiedad idInventario.
     * 
     */
    public void setIdInventario(long value) {
        this.idInventario = value;
    }

    /**
     * Obtiene el valor de la propiedad idAlmacen.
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
     * Obtiene el valor de la propiedad idTipoInventario.
     */
    public long getIdTipoInventario() {
        return idTipoInventario;
    }

    /**
     * Define el valor de la propiedad idTipoInventario.
     * 
     */
    public void setIdTipoInventario(long value) {
        this.idTipoInventario = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoInventario.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTipoInventario() {
        return tipoInventario;
    }

    /**
     * Define el valor de la propiedad tipoInventario.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTipoInventario(String value) {
        this.tipoInventario = value;
    }

    /**
     * Obtiene el valor de la propiedad ubicaciones.
     */
    public long getUbicaciones() {
        return ubicaciones;
    }

    /**
     * Define el valor de la propiedad ubicaciones.
     * 
     */
    public void setUbicaciones(long value) {
        this.ubicaciones = value;
    }

    /**
     * Obtiene el valor de la propiedad usuarios.
     */
    public long getUsuarios() {
        return usuarios;
    }

    /**
     * Define el valor de la propiedad usuarios.
     * 
     */
    public void setUsuarios(long value) {
        this.usuarios = value;
    }

    /**
     * Obtiene el valor de la propiedad version.
     */
    public long getVersion() {
        return version;
    }

    /**
     * Define el valor de la propiedad version.
     * 
     */
    public void setVersion(long value) {
        this.version = value;
    }

    /**
     * Obtiene el valor de la propiedad ciego.
     */
    public long getCiego() {
        return ciego;
    }

    /**
     * Define el valor de la propiedad ciego.
     * 
     */
    public void setCiego(long value) {
        this.ciego = value;
    }

    /**
     * Obtiene el valor de la propiedad descripcion.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Define el valor de la propiedad descripcion.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDescripcion(String value) {
        this.descripcion = value;
    }

}
