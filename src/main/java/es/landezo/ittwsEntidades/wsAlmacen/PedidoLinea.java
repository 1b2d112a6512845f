package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para PedidoLinea.
 * <p/>
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera
 * que haya en esta clase.
 * <p/>
 * <pre>
 * &lt;complexType name="PedidoLinea">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="NumeroLinea" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Articulo" type="Articulo"/>
 *         &lt;element name="Ubicacion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Unidad1" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Unidad2" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Unidad3" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="UnidadServida1" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="UnidadServida2" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="UnidadServida3" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Lote" type="Lote" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="PedidoMinimo" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="UnidadAlbaran" type="Unidad"/>
 *         &lt;element name="Incidencias" type="Incidencia" maxOccurs="unbounded"/>
 *         &lt;element name="TotalIncidencias" type="Unidad"/>
 *         &lt;element name="Ubicaciones" type="IdUnidades" maxOccurs="unbounded"/>
 *         &lt;element name="NCaja" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="LineaNueva" type="{http://www.w3.org/2001/XMLSchema}byte"/>
 *         &lt;element name="Empresa" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Serie" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Numero" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Observaciones" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoLinea", propOrder = {"numeroLinea", "articulo", "ubicacion", "unidad1", "unidad2", "unidad3", "unidadServida1", "unidadServida2", "unidadServida3", "lote", "pedidoMinimo", "unidadAlbaran", "incidencias", "totalIncidencias", "ubicaciones", "nCaja", "lineaNueva", "empresa", "serie", "numero", "observaciones"})
public class PedidoLinea {

    // Access is by field with the element order fixed by propOrder. unsignedInt is held in a long
    // because its range exceeds int, and an absent element reads as 0.
    @XmlElement(name = "NumeroLinea")
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroLinea;
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    // There are three quantity slots, with a matching UnidadServida slot for each. As primitives
    // they default to 0.0 when the element is missing.
    @XmlElement(name = "Unidad1")
    protected double unidad1;
    @XmlElement(name = "Unidad2")
    protected double unidad2;
    @XmlElement(name = "Unidad3")
    protected double unidad3;
    @XmlElement(name = "UnidadServida1")
    protected double unidadServida1;
    @XmlElement(name = "UnidadServida2")
    protected double unidadServida2;
    @XmlElement(name = "UnidadServida3")
    protected double unidadServida3;
    // In the schema "Lote" has minOccurs=0, so an empty list is valid. The field stays null until
    // getLote is first called.
    @XmlElement(name = "Lote", required = true)
    protected List<Lote> lote;
    @XmlElement(name = "PedidoMinimo")
    protected double pedidoMinimo;
    @XmlElement(name = "UnidadAlbaran", required = true)
    protected Unidad unidadAlbaran;
    // The schema gives no minOccurs for "Incidencias", so at least one element is expected. Even
    // so, an empty list produces no elements on marshalling.
    @XmlElement(name = "Incidencias", required = true)
    protected List<Incidencia> incidencias;
    @XmlElement(name = "TotalIncidencias", required = true)
    protected Unidad totalIncidencias;
    @XmlElement(name = "Ubicaciones", required = true)
    protected List<IdUnidades> ubicaciones;
    // The element is "NCaja" and the accessors are getNCaja and setNCaja, while the field is
    // nCaja.
    @XmlElement(name = "NCaja", required = true)
    protected String nCaja;
    // The schema type is xsd:byte, limiting the value to -128..127.
    @XmlElement(name = "LineaNueva")
    protected byte lineaNueva;
    @XmlElement(name = "Empresa", required = true)
    protected String empresa;
    @XmlElement(name = "Serie", required = true)
    protected String serie;
    @XmlElement(name = "Numero")
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    @XmlElement(name = "Observaciones", required = true)
    protected String observaciones;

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
     * Obtiene el valor de la propiedad ubicacion.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUbicacion() {
        return ubicacion;
    }

    /**
     * Define el valor de la propiedad ubicacion.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUbicacion(String value) {
        this.ubicacion = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad1.
     */
    public double getUnidad1() {
        return unidad1;
    }

    /**
     * Define el valor de la propiedad unidad1.
     */
    public void setUnidad1(double value) {
        this.unidad1 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad2.
     */
    public double getUnidad2() {
        return unidad2;
    }

    /**
     * Define el valor de la propiedad unidad2.
     */
    public void setUnidad2(double value) {
        this.unidad2 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad3.
     */
    public double getUnidad3() {
        return unidad3;
    }

    /**
     * Define el valor de la propiedad unidad3.
     */
    public void setUnidad3(double value) {
        this.unidad3 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidadServida1.
     */
    public double getUnidadServida1() {
        return unidadServida1;
    }

    /**
     * Define el valor de la propiedad unidadServida1.
     */
    public void setUnidadServida1(double value) {
        this.unidadServida1 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidadServida2.
     */
    public double getUnidadServida2() {
        return unidadServida2;
    }

    /**
     * Define el valor de la propiedad unidadServida2.
     */
    public void setUnidadServida2(double value) {
        this.unidadServida2 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidadServida3.
     */
    public double getUnidadServida3() {
        return unidadServida3;
    }

    /**
     * Define el valor de la propiedad unidadServida3.
     */
    public void setUnidadServida3(double value) {
        this.unidadServida3 = value;
    }

    /**
     * Gets the value of the lote property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lote property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLote().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Lote }
     */
    public List<Lote> getLote() {
        // Lazy creation means getLote never returns null. There is no setter, so the list is
        // changed through the returned reference.
        if (lote == null) {
            lote = new ArrayList<Lote>();
        }
        return this.lote;
    }

    /**
     * Obtiene el valor de la propiedad pedidoMinimo.
     */
    public double getPedidoMinimo() {
        return pedidoMinimo;
    }

    /**
     * Define el valor de la propiedad pedidoMinimo.
     */
    public void setPedidoMinimo(double value) {
        this.pedidoMinimo = value;
    }

    /**
     * Obtiene el valor de la propiedad unidadAlbaran.
     *
     * @return possible object is
     * {@link Unidad }
     */
    public Unidad getUnidadAlbaran() {
        return unidadAlbaran;
    }

    /**
     * Define el valor de la propiedad unidadAlbaran.
     *
     * @param value allowed object is
     *              {@link Unidad }
     */
    public void setUnidadAlbaran(Unidad value) {
        this.unidadAlbaran = value;
    }

    /**
     * Gets the value of the incidencias property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the incidencias property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIncidencias().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Incidencia }
     */
    public List<Incidencia> getIncidencias() {
        // This is created on demand like lote. The returned list is the stored one, not a copy.
        if (incidencias == null) {
            incidencias = new ArrayList<Incidencia>();
        }
        return this.incidencias;
    }

    /**
     * Obtiene el valor de la propiedad totalIncidencias.
     *
     * @return possible object is
     * {@link Unidad }
     */
    public Unidad getTotalIncidencias() {
        return totalIncidencias;
    }

    /**
     * Define el valor de la propiedad totalIncidencias.
     *
     * @param value allowed object is
     *              {@link Unidad }
     */
    public void setTotalIncidencias(Unidad value) {
        this.totalIncidencias = value;
    }

    /**
     * Gets the value of the ubicaciones property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ubicaciones property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUbicaciones().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link IdUnidades }
     */
    public List<IdUnidades> getUbicaciones() {
        // This is created on demand. Items added to the returned list become part of this line.
        if (ubicaciones == null) {
            ubicaciones = new ArrayList<IdUnidades>();
        }
        return this.ubicaciones;
    }

    /**
     * Obtiene el valor de la propiedad nCaja.
     *
     * @return possible object is
     * {@link String }
     */
    public String getNCaja() {
        return nCaja;
    }

    /**
     * Define el valor de la propiedad nCaja.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setNCaja(String value) {
        this.nCaja = value;
    }

    /**
     * Obtiene el valor de la propiedad lineaNueva.
     */
    public byte getLineaNueva() {
        return lineaNueva;
    }

    /**
     * Define el valor de la propiedad lineaNueva.
     */
    public void setLineaNueva(byte value) {
        this.lineaNueva = value;
    }

    /**
     * Obtiene el valor de la propiedad empresa.
     *
     * @return possible object is
     * {@link String }
     */
    public String getEmpresa() {
        return empresa;
    }

    /**
     * Define el valor de la propiedad empresa.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEmpresa(String value) {
        this.empresa = value;
    }

    /**
     * Obtiene el valor de la propiedad serie.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSerie() {
        return serie;
    }

    /**
     * Define el valor de la propiedad serie.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSerie(String value) {
        this.serie = value;
    }

    /**
     * Obtiene el valor de la propiedad numero.
     */
    public long getNumero() {
        return numero;
    }

    /**
     * Define el valor de la propiedad numero.
     */
    public void setNumero(long value) {
        this.numero = value;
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

}
