package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Información de huecos del inventario.
 * 
 * <p>
 * Clase Java para InventarioHueco complex type.
 * 
 * <p>
 * En el siguiente fragmento del esquema se especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="InventarioHueco">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idInventarioLinea" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idCentro" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idAlmacen" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idZona" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idCalle" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idSeccion" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idNivel" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="idHueco" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="idSubHueco" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="etiqueta" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="etiquetaOrden" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EtiquetaAlternativa" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Articulo" type="Articulo"/>
 *         &lt;element name="asignado" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="fechaInicio" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InventarioHueco", propOrder = {
    "idInventarioLinea",
    "idCentro",
    "idAlmacen",
    "idZona",
    "idCalle",
    "idSeccion",
    "idNivel",
    "idHueco",
    "idSubHueco",
    "etiqueta",
    "etiquetaOrden",
    "etiquetaAlternativa",
    "articulo",
    "asignado",
    "fechaInicio"
})
public class InventarioHueco {

    // Field order differs from propOrder. The class-level propOrder alone decides the XML
    // sequence.
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlSchemaType(name = "unsignedInt")
    protected long asignado;
    @XmlElement(required = true)
    protected String etiqueta;
    @XmlElement(name = "EtiquetaAlternativa", required = true)
    protected String etiquetaAlternativa;
    @XmlElement(required = true)
    protected String etiquetaOrden;
    @XmlElement(required = true)
    protected String fechaInicio;
    @XmlSchemaType(name = "unsignedInt")
    protected long idAlmacen;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCalle;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCentro;
    // idHueco and idSubHueco are strings, unlike the numeric ids, so they are not range-checked
    // here.
    @XmlElement(required = true)
    protected String idHueco;
    @XmlSchemaType(name = "unsignedInt")
    protected long idInventarioLinea;
    @XmlSchemaType(name = "unsignedInt")
    protected long idNivel;
    @XmlSchemaType(name = "unsignedInt")
    protected long idSeccion;
    @XmlElement(required = true)
    protected String idSubHueco;
    @XmlSchemaType(name = "unsignedInt")
    protected long idZona;

    /**
     * Obtiene el valor de la propiedad idInventarioLinea.
     */
    public long getIdInventarioLinea() {
        return idInventarioLinea;
    }

    /**
     * Define el valor de la propiedad idInventarioLinea.
     */
    public void setIdInventarioLinea(long value) {
        this.idInventarioLinea = value;
    }

    /**
     * Obtiene el valor de la propiedad idCentro.
     */
    public long getIdCentro() {
        return idCentro;
    }

    /**
     * Define el valor de la propiedad idCentro.
     */
    public void setIdCentro(long value) {
        this.idCentro = value;
    }

    /**
     * Obtiene el valor de la propiedad idAlmacen.
     */
    public long getIdAlmacen() {
        return idAlmacen;
    }

    /**
     * Define el valor de la propiedad idAlmacen.
     */
    public void setIdAlmacen(long value) {
        this.idAlmacen = value;
    }

    /**
     * Obtiene el valor de la propiedad idZona.
     */
    public long getIdZona() {
        return idZona;
    }

    /**
     * Define el valor de la propiedad idZona.
     */
    public void setIdZona(long value) {
        this.idZona = value;
    }

    /**
     * Obtiene el valor de la propiedad idCalle.
     */
    public long getIdCalle() {
        return idCalle;
    }

    /**
     * Define el valor de la propiedad idCalle.
     */
    public void setIdCalle(long value) {
        this.idCalle = value;
    }

    /**
     * Obtiene el valor de la propiedad idSeccion.
     */
    public long getIdSeccion() {
        return idSeccion;
    }

    /**
     * Define el valor de la propiedad idSeccion.
     */
    public void setIdSeccion(long value) {
        this.idSeccion = value;
    }

    /**
     * Obtiene el valor de la propiedad idNivel.
     */
    public long getIdNivel() {
        return idNivel;
    }

    /**
     * Define el valor de la propiedad idNivel.
     */
    public void setIdNivel(long value) {
        this.idNivel = value;
    }

    /**
     * Obtiene el valor de la propiedad idHueco.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIdHueco() {
        return idHueco;
    }

    /**
     * Define el valor de la propiedad idHueco.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIdHueco(String value) {
        this.idHueco = value;
    }

    /**
     * Obtiene el valor de la propiedad idSubHueco.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIdSubHueco() {
        return idSubHueco;
    }

    /**
     * Define el valor de la propiedad idSubHueco.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIdSubHueco(String value) {
        this.idSubHueco = value;
    }

    /**
     * Obtiene el valor de la propiedad etiqueta.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEtiqueta() {
        return etiqueta;
    }

    /**
     * Define el valor de la propiedad etiqueta.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEtiqueta(String value) {
        this.etiqueta = value;
    }

    /**
     * Obtiene el valor de la propiedad etiquetaOrden.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEtiquetaOrden() {
        return etiquetaOrden;
    }

    /**
     * Define el valor de la propiedad etiquetaOrden.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEtiquetaOrden(String value) {
        this.etiquetaOrden = value;
    }

    /**
     * Obtiene el valor de la propiedad etiquetaAlternativa.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEtiquetaAlternativa() {
        return etiquetaAlternativa;
    }

    /**
     * Define el valor de la propiedad etiquetaAlternativa.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEtiquetaAlternativa(String value) {
        this.etiquetaAlternativa = value;
    }

    /**
     * Obtiene el valor de la propiedad articulo.
     *
     * @return possible object is {@link Articulo }
     *
     */
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Define el valor de la propiedad articulo.
     *
     * @param value allowed object is {@link Articulo }
     *
     */
    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    /**
     * Obtiene el valor de la propiedad asignado.
     */
    public long getAsignado() {
        return asignado;
    }

    /**
     * Define el valor de la propiedad asignado.
     */
    public void setAsignado(long value) {
        this.asignado = value;
    }

    /**
     * Obtiene el valor de la propiedad fechaInicio.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFechaInicio() {
        return fechaInicio;
    }

    /**
     * Define el valor de la propiedad fechaInicio.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFechaInicio(String value) {
        this.fechaInicio = value;
    }

    // Hashes only etiqueta, matching equals below, so that equal objects share a hash. Adding a
    // field to one method without the other breaks HashSet and HashMap lookups.
    @Override
    public int hashCode() {
        int hash = 3;
        // Objects.hashCode gives 0 for a null etiqueta, so the hash is then 53*3 = 159.
        hash = 53 * hash + Objects.hashCode(this.etiqueta);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared rather than instanceof, so a subclass instance never equals
        // a plain InventarioHueco.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final InventarioHueco other = (InventarioHueco) obj;
        if (!Objects.equals(this.etiqueta, other.etiqueta)) {
            return false;
        }
        return true;
    }

}
