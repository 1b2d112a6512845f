package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para PedidoLineaOnline.
 * <p/>
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera
 * que haya en esta clase.
 * <p/>
 * <pre>
 * &lt;complexType name="PedidoLineaOnline">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="NumeroLinea" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Articulo" type="Articulo"/>
 *         &lt;element name="Lote" type="Lote"/>
 *         &lt;element name="Unidad" type="Unidad"/>
 *         &lt;element name="UnidadServida" type="Unidad"/>
 *         &lt;element name="NumeroOrden" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NumeroLineaOrigen" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="CentroAlmacen" type="CentroAlmacen"/>
 *         &lt;element name="OrdenCentroAlmacen" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Observaciones" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Lotes" type="Lote" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoLineaOnline", propOrder = {"numeroLinea", "articulo", "lote", "unidad", "unidadServida", "numeroOrden", "numeroLineaOrigen", "centroAlmacen", "ordenCentroAlmacen", "observaciones", "lotes"})
public class PedidoLineaOnline {

    // This is a line number as unsignedInt, held in a long. A missing element leaves it at 0.
    @XmlElement(name = "NumeroLinea")
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroLinea;
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // The single "Lote" element coexists with the repeated "Lotes" list below. The two are bound
    // separately and neither is derived from the other.
    @XmlElement(name = "Lote", required = true)
    protected Lote lote;
    @XmlElement(name = "Unidad", required = true)
    protected Unidad unidad;
    @XmlElement(name = "UnidadServida", required = true)
    protected Unidad unidadServida;
    @XmlElement(name = "NumeroOrden", required = true)
    protected String numeroOrden;
    // The origin line number is also unsignedInt. When absent it is 0, which cannot be told apart
    // from an explicit 0.
    @XmlElement(name = "NumeroLineaOrigen")
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroLineaOrigen;
    @XmlElement(name = "CentroAlmacen", required = true)
    protected CentroAlmacen centroAlmacen;
    @XmlElement(name = "OrdenCentroAlmacen")
    @XmlSchemaType(name = "unsignedInt")
    protected long ordenCentroAlmacen;
    @XmlElement(name = "Observaciones", required = true)
    protected String observaciones;
    // The schema gives "Lotes" maxOccurs unbounded with no minOccurs, so at least one element is
    // expected. The field may be null until getLotes is called.
    @XmlElement(name = "Lotes", required = true)
    protected List<Lote> lotes;

    /**
     * Obtiene el valor de la propiedad numeroLinea.
     */
    public long getNumeroLinea() {
        return numeroLinea;
    }

    /**
     * Define el valor de la propiedad numeroLinea.
     */
    public void setNumeroLinea(long value) {
        this.numeroLinea = value;
    }

    /**
     * Obtiene el valor de la propiedad articulo.
     *
     * @return possible object is
     * {@link Articulo }
     */
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Define el valor de la propiedad articulo.
     *
     * @param value allowed object is
     *              {@link Articulo }
     */
    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    /**
     * Obtiene el valor de la propiedad lote.
     *
     * @return possible object is
     * {@link Lote }
     */
    public Lote getLote() {
        return lote;
    }

    /**
     * Define el valor de la propiedad lote.
     *
     * @param value allowed object is
     *              {@link Lote }
     */
    public void setLote(Lote value) {
        this.lote = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad.
     *
     * @return possible object is
     * {@link Unidad }
     */
    public Unidad getUnidad() {
        return unidad;
    }

    /**
     * Define el valor de la propiedad unidad.
     *
     * @param value allowed object is
     *              {@link Unidad }
     */
    public void setUnidad(Unidad value) {
        this.unidad = value;
    }

    /**
     * Obtiene el valor de la propiedad unidadServida.
     *
     * @return possible object is
     * {@link Unidad }
     */
    public Unidad getUnidadServida() {
        return unidadServida;
    }

    /**
     * Define el valor de la propiedad unidadServida.
     *
     * @param value allowed object is
     *              {@link Unidad }
     */
    public void setUnidadServida(Unidad value) {
        this.unidadServida = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroOrden.
     *
     * @return possible object is
     * {@link String }
     */
    public String getNumeroOrden() {
        return numeroOrden;
    }

    /**
     * Define el valor de la propiedad numeroOrden.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setNumeroOrden(String value) {
        this.numeroOrden = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroLineaOrigen.
     */
    public long getNumeroLineaOrigen() {
        return numeroLineaOrigen;
    }

    /**
     * Define el valor de la propiedad numeroLineaOrigen.
     */
    public void setNumeroLineaOrigen(long value) {
        this.numeroLineaOrigen = value;
    }

    /**
     * Obtiene el valor de la propiedad centroAlmacen.
     *
     * @return possible object is
     * {@link CentroAlmacen }
     */
    public CentroAlmacen getCentroAlmacen() {
        return centroAlmacen;
    }

    /**
     * Define el valor de la propiedad centroAlmacen.
     *
     * @param value allowed object is
     *              {@link CentroAlmacen }
     */
    public void setCentroAlmacen(CentroAlmacen value) {
        this.centroAlmacen = value;
    }

    /**
     * Obtiene el valor de la propiedad ordenCentroAlmacen.
     */
    public long getOrdenCentroAlmacen() {
        return ordenCentroAlmacen;
    }

    /**
     * Define el valor de la propiedad ordenCentroAlmacen.
     */
    public void setOrdenCentroAlmacen(long value) {
        this.ordenCentroAlmacen = value;
    }

    /**
     * Obtiene el valor de la propiedad observaciones.
     *
     * @return possible object is
     * {@link String }
     */
    public String getObservaciones() {
        return observaciones;
    }

    /**
     * Define el valor de la propiedad observaciones.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setObservaciones(String value) {
        this.observaciones = value;
    }

    /**
     * Gets the value of the lotes property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lotes property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLotes().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Lote }
     */
    public List<Lote> getLotes() {
        // Lazy creation guarantees a non-null list for callers. Modifications to the returned list
        // are kept in this object.
        if (lotes == null) {
            lotes = new ArrayList<Lote>();
        }
        return this.lotes;
    }

}
