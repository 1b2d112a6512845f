package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ExpedicionLinea complex type.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="ExpedicionLinea">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Pedido" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Carga" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Articulo" type="{ITTWebService}Articulo"/>
 *         &lt;element name="Unidades" type="{ITTWebService}Unidad"/>
 *         &lt;element name="Ubicacion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Detalle" type="{ITTWebService}Lote" maxOccurs="unbounded"/>
 *         &lt;element name="lotesBloqueadoVenta" type="{ITTWebService}Lote" maxOccurs="unbounded"/>
 *         &lt;element name="Observaciones" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CentroAlmacen" type="{ITTWebService}CentroAlmacen"/>
 *         &lt;element name="OrdenCentroAlmacen" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Orden" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EtiquetaOrden" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DigitoControlVoz" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="UnidadesOrigen" type="{ITTWebService}Unidad"/>
 *         &lt;element name="SeriePedido" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="NumeroPedido" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="ContarHueco" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Devolver" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="UnidadesPendientes" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="tipoHueco" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="stockPlaya" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="diasMinimoCaducidad" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="EtiquetaAlternativa" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="conversion" type="{ITTWebService}ConversionUnidad"/>
 *         &lt;element name="LineasPendientesTotales" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="VolumenPendienteTotal" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="noConfirmarUbicacion" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="noConfirmarArticulo" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="PaletsCompletos" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="NuevaUbicacion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TotalPedido" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpedicionLinea", propOrder = {
        "pedido",
        "carga",
        "articulo",
        "unidades",
        "ubicacion",
        "detalle",
        "lotesBloqueadoVenta",
        "observaciones",
        "centroAlmacen",
        "ordenCentroAlmacen",
        "orden",
        "etiquetaOrden",
        "digitoControlVoz",
        "unidadesOrigen",
        "seriePedido",
        "numeroPedido",
        "contarHueco",
        "devolver",
        "unidadesPendientes",
        "tipoHueco",
        "stockPlaya",
        "diasMinimoCaducidad",
        "etiquetaAlternativa",
        "unidadesConversion",
        "conversion",
        "lineasPendientesTotales",
        "volumenPendienteTotal",
        "noConfirmarUbicacion",
        "noConfirmarArticulo",
        "paletsCompletos",
        "nuevaUbicacion",
        "totalPedido"})
public class ExpedicionLinea {

    // xs:unsignedInt ranges from 0 to 4294967295, which does not fit in a Java int. That is why
    // this and the other unsignedInt fields are long. Negative values set from Java are not
    // rejected here.
    @XmlElement(name = "Pedido")
    @XmlSchemaType(name = "unsignedInt")
    protected long pedido;
    // Primitive fields always carry a value, so an element missing from the XML reads back as 0.
    // Zero cannot be told apart from absent.
    @XmlElement(name = "Carga")
    @XmlSchemaType(name = "unsignedInt")
    protected long carga;
    // Element names here are capitalised while field names are not. The name attribute is what
    // keeps the wire format, so it must not be dropped when renaming fields.
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlElement(name = "Unidades", required = true)
    protected Unidad unidades;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    // Detalle and lotesBloqueadoVenta both hold Lote objects but map to different elements. Each
    // keeps its own list.
    @XmlElement(name = "Detalle", required = true)
    protected List<Lote> detalle;
    @XmlElement(required = true)
    protected List<Lote> lotesBloqueadoVenta;
    @XmlElement(name = "Observaciones", required = true)
    protected String observaciones;
    @XmlElement(name = "CentroAlmacen", required = true)
    protected CentroAlmacen centroAlmacen;
    // This keeps the unsignedInt schema type while being stored as long, for the same range reason
    // as pedido.
    @XmlElement(name = "OrdenCentroAlmacen")
    @XmlSchemaType(name = "unsignedInt")
    protected long ordenCentroAlmacen;
    // Orden is a free string, not a number, so any ordering of lines by this value is textual:
    // "10" sorts before "9".
    @XmlElement(name = "Orden", required = true)
    protected String  orden;
    @XmlElement(name = "EtiquetaOrden", required = true)
    protected String etiquetaOrden;
    // This is unsignedInt on the wire and long in Java. A value left unset marshals as 0.
    @XmlElement(name = "DigitoControlVoz")
    @XmlSchemaType(name = "unsignedInt")
    protected long digitoControlVoz;
    @XmlElement(name = "UnidadesOrigen", required = true)
    protected Unidad unidadesOrigen;
    @XmlElement(name = "SeriePedido", required = true)
    protected String seriePedido;
    @XmlElement(name = "NumeroPedido")
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroPedido;
    @XmlElement(name = "ContarHueco")
    @XmlSchemaType(name = "unsignedInt")
    protected long contarHueco;
    @XmlElement(name = "Devolver")
    @XmlSchemaType(name = "unsignedInt")
    protected long devolver;
    // This is a double, so fractional quantities are allowed. Because the field is primitive, an
    // absent element reads as 0.0.
    @XmlElement(name = "UnidadesPendientes")
    protected double unidadesPendientes;
    // There is no @XmlElement here, so the element name defaults to the field name, tipoHueco. It
    // matches the schema's lower-case spelling, unlike the capitalised neighbours.
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoHueco;
    // The element name defaults to the field name, stockPlaya. The unsignedInt type is kept
    // through @XmlSchemaType.
    @XmlSchemaType(name = "unsignedInt")
    protected long stockPlaya;
    // The element name defaults to diasMinimoCaducidad. An absent element reads back as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long diasMinimoCaducidad;
    @XmlElement(name = "EtiquetaAlternativa", required = true)
    protected String etiquetaAlternativa;
    // This is bound to the element UnidadesConversion. As a primitive double it reads as 0.0 when
    // absent.
    @XmlElement(name = "UnidadesConversion")
    protected double unidadesConversion;
    // This is the only object field in this class whose @XmlElement is not marked required, so it
    // may legitimately stay null.
    @XmlElement(name = "conversion")
    protected ConversionUnidad conversion;
    // Although the name refers to lines, this is carried as a double, matching the schema's
    // xs:double.
    @XmlElement(name = "LineasPendientesTotales")
    protected double lineasPendientesTotales;
    @XmlElement(name = "VolumenPendienteTotal")
    protected double volumenPendienteTotal;
    // The element name defaults to noConfirmarUbicacion, in lower case as in the schema. An unset
    // value marshals as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long noConfirmarUbicacion;
    // The element name defaults to noConfirmarArticulo. The unsignedInt type keeps negative values
    // invalid under the schema.
    @XmlSchemaType(name = "unsignedInt")
    protected long noConfirmarArticulo;
    // This is unsignedInt stored as long. An absent element gives 0.
    @XmlElement(name = "PaletsCompletos")
    @XmlSchemaType(name = "unsignedInt")
    protected long paletsCompletos;
    // This is required in the schema, but nothing in this class stops it from being null when
    // built in code.
    @XmlElement(name = "NuevaUbicacion", required = true)
    protected String nuevaUbicacion;
    // This is a double, so an absent TotalPedido reads as 0.0 rather than null.
    @XmlElement(name = "TotalPedido")
    protected double totalPedido;

    /**
     * Obtiene el valor de la propiedad pedido.
     * 
     */
    public long getPedido() {
        return pedido;
    }

    /**
     * Define el valor de la propiedad pedido.
     * 
     */
    public void setPedido(long value) {
        this.pedido = value;
    }

    /**
     * Obtiene el valor de la propiedad carga.
     * 
     */
    public long getCarga() {
        return carga;
    }

    /**
     * Define el valor de la propiedad carga.
     * 
     */
    public void setCarga(long value) {
        this.carga = value;
    }

    /**
     * Obtiene el valor de la propiedad articulo.
     * 
     * @return possible object is
     *     {@link Articulo }
     *     
     */
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Define el valor de la propiedad articulo.
     * 
     * @param value
     *     allowed object is
     *     {@link Articulo }
     *     
     */
    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    /**
     * Obtiene el valor de la propiedad unidades.
     * 
     * @return possible object is
     *     {@link Unidad }
     *     
     */
    public Unidad getUnidades() {
        return unidades;
    }

    /**
     * Define el valor de la propiedad unidades.
     * 
     * @param value
     *     allowed object is
     *     {@link Unidad }
     *     
     */
    public void setUnidades(Unidad value) {
        this.unidades = value;
    }

    /**
     * Obtiene el valor de la propiedad ubicacion.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getUbicacion() {
        return ubicacion;
    }

    /**
     * Define el valor de la propiedad ubicacion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUbicacion(String value) {
        this.ubicacion = value;
    }

    /**
     * Gets the value of the detalle property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the detalle property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDetalle().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Lote }
     * 
     * 
     */
    public List<Lote> getDetalle() {
        // The list is created on first access, so a line with no Detalle elements returns an empty
        // list, never null.
        if (detalle == null) {
            detalle = new ArrayList<Lote>();
        }
        return this.detalle;
    }

    /**
     * Gets the value of the lotesBloqueadoVenta property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lotesBloqueadoVenta property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLotesBloqueadoVenta().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Lote }
     * 
     * 
     */
    public List<Lote> getLotesBloqueadoVenta() {
        // This lazy list is separate from detalle. Adding here never affects the Detalle elements.
        if (lotesBloqueadoVenta == null) {
            lotesBloqueadoVenta = new ArrayList<Lote>();
        }
        return this.lotesBloqueadoVenta;
    }

    /**
     * Obtiene el valor de la propiedad observaciones.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getObservaciones() {
        return observaciones;
    }

    /**
     * Define el valor de la propiedad observaciones.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObservaciones(String value) {
        this.observaciones = value;
    }

    /**
     * Obtiene el valor de la propiedad centroAlmacen.
     * 
     * @return possible object is
     *     {@link CentroAlmacen }
     *     
     */
    public CentroAlmacen getCentroAlmacen() {
        return centroAlmacen;
    }

    /**
     * Define el valor de la propiedad centroAlmacen.
     * 
     * @param value
     *     allowed object is
     *     {@link CentroAlmacen }
     *     
     */
    public void setCentroAlmacen(CentroAlmacen value) {
        this.centroAlmacen = value;
    }

    /**
     * Obtiene el valor de la propiedad ordenCentroAlmacen.
     * 
     */
    public long getOrdenCentroAlmacen() {
        return ordenCentroAlmacen;
    }

    /**
     * Define el valor de la propiedad ordenCentroAlmacen.
     * 
     */
    public void setOrdenCentroAlmacen(long value) {
        this.ordenCentroAlmacen = value;
    }


    /**
     * Obtiene el valor de la propiedad orden.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getOrden() {
        return orden;
    }

    /**
     * Define el valor de la propiedad orden.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrden(String value) {
        this.orden = value;
    }

    /**
     * Obtiene el valor de la propiedad etiquetaOrden.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getEtiquetaOrden() {
        return etiquetaOrden;
    }

    /**
     * Define el valor de la propiedad etiquetaOrden.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEtiquetaOrden(String value) {
        this.etiquetaOrden = value;
    }

    /**
     * Obtiene el valor de la propiedad digitoControlVoz.
     * 
     */
    public long getDigitoControlVoz() {
        return digitoControlVoz;
    }

    /**
     * Define el valor de la propiedad digitoControlVoz.
     * 
     */
    public void setDigitoControlVoz(long value) {
        this.digitoControlVoz = value;
    }

    /**
     * Obtiene el valor de la propiedad unidadesOrigen.
     * 
     * @return possible object is
     *     {@link Unidad }
     *     
     */
    public Unidad getUnidadesOrigen() {
        return unidadesOrigen;
    }

    /**
     * Define el valor de la propiedad unidadesOrigen.
     * 
     * @param value
     *     allowed object is
     *     {@link Unidad }
     *     
     */
    public void setUnidadesOrigen(Unidad value) {
        this.unidadesOrigen = value;
    }

    /**
     * Obtiene el valor de la propiedad seriePedido.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getSeriePedido() {
        return seriePedido;
    }

    /**
     * Define el valor de la propiedad seriePedido.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSeriePedido(String value) {
        this.seriePedido = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroPedido.
     * 
     */
    public long getNumeroPedido() {
        return numeroPedido;
    }

    /**
     * Define el valor de la propiedad numeroPedido.
     * 
     */
    public void setNumeroPedido(long value) {
        this.numeroPedido = value;
    }

    /**
     * Obtiene el valor de la propiedad contarHueco.
     * 
     */
    public long getContarHueco() {
        return contarHueco;
    }

    /**
     * Define el valor de la propiedad contarHueco.
     * 
     */
    public void setContarHueco(long value) {
        this.contarHueco = value;
    }

    /**
     * Obtiene el valor de la propiedad devolver.
     * 
     */
    public long getDevolver() {
        return devolver;
    }

    /**
     * Define el valor de la propiedad devolver.
     * 
     */
    public void setDevolver(long value) {
        this.devolver = value;
    }

    /**
     * Obtiene el valor de la propiedad unidadesPendientes.
     * 
     */
    public double getUnidadesPendientes() {
        return unidadesPendientes;
    }

    /**
     * Define el valor de la propiedad unidadesPendientes.
     * 
     */
    public void setUnidadesPendientes(double value) {
        this.unidadesPendientes = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoHueco.
     * 
     */
    public long getTipoHueco() {
        return tipoHueco;
    }

    /**
     * Define el valor de la propiedad tipoHueco.
     * 
     */
    public void setTipoHueco(long value) {
        this.tipoHueco = value;
    }

    /**
     * Obtiene el valor de la propiedad stockPlaya.
     * 
     */
    public long getStockPlaya() {
        return stockPlaya;
    }

    /**
     * Define el valor de la propiedad stockPlaya.
     * 
     */
    public void setStockPlaya(long value) {
        this.stockPlaya = value;
    }

    /**
     * Obtiene el valor de la propiedad diasMinimoCaducidad.
     * 
     */
    public long getDiasMinimoCaducidad() {
        return diasMinimoCaducidad;
    }

    /**
     * Define el valor de la propiedad diasMinimoCaducidad.
     * 
     */
    public void setDiasMinimoCaducidad(long value) {
        this.diasMinimoCaducidad = value;
    }


    /**
     * Obtiene el valor de la propiedad etiquetaAlternativa.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getEtiquetaAlternativa() {
        return etiquetaAlternativa;
    }

    /**
     * Define el valor de la propiedad etiquetaAlternativa.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEtiquetaAlternativa(String value) {
        this.etiquetaAlternativa = value;
    }

    /**
     * Obtiene el valor de la propiedad unidadesConversion.
     * 
     */
    public double getUnidadesConversion() {
        return unidadesConversion;
    }

    /**
     * Define el valor de la propiedad unidadesConversion.
     * 
     */
    public void setUnidadesConversion(double value) {
        this.unidadesConversion = value;
    }

    /**
     * Obtiene el valor de la propiedad conversion.
     * 
     * @return possible object is
     *     {@link ConversionUnidad }
     *     
     */
    public ConversionUnidad getConversion() {
        return conversion;
    }

    /**
     * Define el valor de la propiedad conversion.
     * 
     * @param value
     *     allowed object is
     *     {@link ConversionUnidad }
     *     
     */
    public void setConversion(ConversionUnidad value) {
        this.conversion = value;
    }


    /**
     * Obtiene el valor de la propiedad lineasPendientesTotales.
     * 
     */
    public double getLineasPendientesTotales() {
        return lineasPendientesTotales;
    }

    /**
     * Define el valor de la propiedad lineasPendientesTotales.
     * 
     */
    public void setLineasPendientesTotales(double value) {
        this.lineasPendientesTotales = value;
    }

    /**
     * Obtiene el valor de la propiedad volumenPendienteTotal.
     * 
     */
    public double getVolumenPendienteTotal() {
        return volumenPendienteTotal;
    }

    /**
     * Define el valor de la propiedad volumenPendienteTotal.
     * 
     */
    public void setVolumenPendienteTotal(double value) {
        this.volumenPendienteTotal = value;
    }

    /**
     * Obtiene el valor de la propiedad noConfirmarUbicacion.
     * 
     */
    public long getNoConfirmarUbicacion() {
        return noConfirmarUbicacion;
    }

    /**
     * Define el valor de la propiedad noConfirmarUbicacion.
     * 
     */
    public void setNoConfirmarUbicacion(long value) {
        this.noConfirmarUbicacion = value;
    }

    /**
     * Obtiene el valor de la propiedad noConfirmarArticulo.
     * 
     */
    public long getNoConfirmarArticulo() {
        return noConfirmarArticulo;
    }

    /**
     * Define el valor de la propiedad noConfirmarArticulo.
     * 
     */
    public void setNoConfirmarArticulo(long value) {
        this.noConfirmarArticulo = value;
    }

    /**
     * Obtiene el valor de la propiedad paletsCompletos.
     * 
     */
    public long getPaletsCompletos() {
        return paletsCompletos;
    }

    /**
     * Define el valor de la propiedad paletsCompletos.
     * 
     */
    public void setPaletsCompletos(long value) {
        this.paletsCompletos = value;
    }
    /**
     * Obtiene el valor de la propiedad nuevaUbicacion.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getNuevaUbicacion() {
        return nuevaUbicacion;
    }

    /**
     * Define el valor de la propiedad nuevaUbicacion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNuevaUbicacion(String value) {
        this.nuevaUbicacion = value;
    }

    /**
     * Obtiene el valor de la propiedad totalPedido.
     * 
     */
    public double getTotalPedido() {
        return totalPedido;
    }

    /**
     * Define el valor de la propiedad totalPedido.
     * 
     */
    public void setTotalPedido(double value) {
        this.totalPedido = value;
    }
}
