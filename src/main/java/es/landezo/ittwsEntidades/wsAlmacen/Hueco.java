package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Hueco complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Hueco", propOrder = {
    "codigo",
    "nombreAlmacen",
    "tipologia",
    "nombreTipologia",
    "multiArticulo",
    "multiLote",
    "tipoHueco",
    "estado",
    "articulos",
    "etiquetaOrden",
    "etiquetaOrdenColocacion",
    "etiquetaOrdenRecogida",
    "articuloReservado",
    "digitoControlVoz",
    "prioritario",
    "palets",
    "controlPorPalet",
    "reserva",
    "etiquetaAlternativa",
    "contenedoresLogisticos",
    "datosHuecoExpedicion",
    "capacidad",
    "controlUbicacion"
})
public class Hueco {

    // Fields are bound directly (XmlAccessType.FIELD), so JAXB reads and writes these without
    // calling the setters. Declaration order here does not set element order; propOrder on the
    // class does, and every name there must match a field.
    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    @XmlElement(name = "NombreAlmacen", required = true)
    protected String nombreAlmacen;
    // Primitive int: an absent Tipologia element unmarshals as 0, so "missing" and "zero" cannot
    // be told apart.
    @XmlElement(name = "Tipologia")
    protected int tipologia;
    @XmlElement(name = "NombreTipologia", required = true)
    protected String nombreTipologia;
    @XmlElement(name = "MultiArticulo")
    protected int multiArticulo;
    @XmlElement(name = "MultiLote")
    protected int multiLote;
    @XmlElement(name = "TipoHueco")
    protected int tipoHueco;
    @XmlElement(name = "Estado")
    protected int estado;
    // Each ArticuloStockLotes is written as a repeated Articulos element, with no wrapper element
    // around the list.
    @XmlElement(name = "Articulos", required = true)
    protected List<ArticuloStockLotes> articulos;
    @XmlElement(name = "EtiquetaOrden", required = true)
    protected String etiquetaOrden;
    @XmlElement(name = "EtiquetaOrdenColocacion", required = true)
    protected String etiquetaOrdenColocacion;
    @XmlElement(name = "EtiquetaOrdenRecogida", required = true)
    protected String etiquetaOrdenRecogida;
    // Element name is ArticuloReservado, but the Java type is Tabla.
    @XmlElement(name = "ArticuloReservado", required = true)
    protected Tabla articuloReservado;
    // No @XmlElement, so the XML element name is the field name, digitoControlVoz, in lower camel
    // case. That differs from the capitalised names used by most fields here.
    protected int digitoControlVoz;
    // Element name defaults to prioritario, in lower case. Renaming this field renames the XML
    // element as well.
    protected int prioritario;
    // No name given, so the repeated element is called palets. This must stay in step with the
    // schema.
    @XmlElement(required = true)
    protected List<DatosPalet> palets;
    @XmlElement(name = "ControlPorPalet")
    protected int controlPorPalet;
    // reserva has no annotation and defaults to an element with the field's own name. Being
    // primitive, it is written even when it was never set.
    protected int reserva;
    @XmlElement(name = "EtiquetaAlternativa", required = true)
    protected String etiquetaAlternativa;
    // Element name defaults to contenedoresLogisticos. Each item is written as one repeated
    // element of that name.
    @XmlElement(required = true)
    protected List<ContenedorLogistico> contenedoresLogisticos;
    @XmlElement(required = true)
    protected DatosHuecoExpedicion datosHuecoExpedicion;
    // A primitive double, so it is always marshalled, with 0.0 when unset.
    protected double capacidad;
    // The schema type is unsignedInt, with range 0 to 4294967295, so Java long is used. An int
    // would overflow above 2147483647. Java does not reject negative values here, but they fall
    // outside the schema type.
    @XmlSchemaType(name = "unsignedInt")
    protected long controlUbicacion;

    /**
     * Obtiene el valor de la propiedad codigo.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * Define el valor de la propiedad codigo.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodigo(String value) {
        this.codigo = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreAlmacen.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombreAlmacen() {
        return nombreAlmacen;
    }

    /**
     * Define el valor de la propiedad nombreAlmacen.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombreAlmacen(String value) {
        this.nombreAlmacen = value;
    }

    /**
     * Obtiene el valor de la propiedad tipologia.
     * 
     */
    public int getTipologia() {
        return tipologia;
    }

    /**
     * Define el valor de la propiedad tipologia.
     * 
     */
    public void setTipologia(int value) {
        this.tipologia = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreTipologia.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombreTipologia() {
        return nombreTipologia;
    }

    /**
     * Define el valor de la propiedad nombreTipologia.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombreTipologia(String value) {
        this.nombreTipologia = value;
    }

    /**
     * Obtiene el valor de la propiedad multiArticulo.
     * 
     */
    public int getMultiArticulo() {
        return multiArticulo;
    }

    /**
     * Define el valor de la propiedad multiArticulo.
     * 
     */
    public void setMultiArticulo(int value) {
        this.multiArticulo = value;
    }

    /**
     * Obtiene el valor de la propiedad multiLote.
     * 
     */
    public int getMultiLote() {
        return multiLote;
    }

    /**
     * Define el valor de la propiedad multiLote.
     * 
     */
    public void setMultiLote(int value) {
        this.multiLote = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoHueco.
     * 
     */
    public int getTipoHueco() {
        return tipoHueco;
    }

    /**
     * Define el valor de la propiedad tipoHueco.
     * 
     */
    public void setTipoHueco(int value) {
        this.tipoHueco = value;
    }

    /**
     * Obtiene el valor de la propiedad estado.
     * 
     */
    public int getEstado() {
        return estado;
    }

    /**
     * Define el valor de la propiedad estado.
     * 
     */
    public void setEstado(int value) {
        this.estado = value;
    }

    /**
     * Gets the value of the articulos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the articulos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArticulos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ArticuloStockLotes }
     * 
     * 
     */
    public List<ArticuloStockLotes> getArticulos() {
        // The list is created lazily, so this getter never returns null. An absent or empty
        // Articulos marshals as no elements.
        if (articulos == null) {
            articulos = new ArrayList<>();
        }
        return this.articulos;
    }

    /**
     * Obtiene el valor de la propiedad etiquetaOrden.
     * 
     * @return
     *     possible object is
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
     * Obtiene el valor de la propiedad etiquetaOrdenColocacion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEtiquetaOrdenColocacion() {
        return etiquetaOrdenColocacion;
    }

    /**
     * Define el valor de la propiedad etiquetaOrdenColocacion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEtiquetaOrdenColocacion(String value) {
        this.etiquetaOrdenColocacion = value;
    }

    /**
     * Obtiene el valor de la propiedad etiquetaOrdenRecogida.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEtiquetaOrdenRecogida() {
        return etiquetaOrdenRecogida;
    }

    /**
     * Define el valor de la propiedad etiquetaOrdenRecogida.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEtiquetaOrdenRecogida(String value) {
        this.etiquetaOrdenRecogida = value;
    }

    /**
     * Obtiene el valor de la propiedad articuloReservado.
     * 
     * @return
     *     possible object is
     *     {@link Tabla }
     *     
     */
    public Tabla getArticuloReservado() {
        return articuloReservado;
    }

    /**
     * Define el valor de la propiedad articuloReservado.
     * 
     * @param value
     *     allowed object is
     *     {@link Tabla }
     *     
     */
    public void setArticuloReservado(Tabla value) {
        this.articuloReservado = value;
    }

    /**
     * Obtiene el valor de la propiedad digitoControlVoz.
     * 
     */
    public int getDigitoControlVoz() {
        return digitoControlVoz;
    }

    /**
     * Define el valor de la propiedad digitoControlVoz.
     * 
     */
    public void setDigitoControlVoz(int value) {
        this.digitoControlVoz = value;
    }

    /**
     * Obtiene el valor de la propiedad prioritario.
     * 
     */
    public int getPrioritario() {
        return prioritario;
    }

    /**
     * Define el valor de la propiedad prioritario.
     * 
     */
    public void setPrioritario(int value) {
        this.prioritario = value;
    }

    /**
     * Gets the value of the palets property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the palets property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPalets().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DatosPalet }
     * 
     * 
     */
    public List<DatosPalet> getPalets() {
        // Created on first access. Callers add to the returned list, because there is no setter.
        if (palets == null) {
            palets = new ArrayList<>();
        }
        return this.palets;
    }

    /**
     * Obtiene el valor de la propiedad controlPorPalet.
     * 
     */
    public int getControlPorPalet() {
        return controlPorPalet;
    }

    /**
     * Define el valor de la propiedad controlPorPalet.
     * 
     */
    public void setControlPorPalet(int value) {
        this.controlPorPalet = value;
    }

    /**
     * Obtiene el valor de la propiedad reserva.
     * 
     */
    public int getReserva() {
        return reserva;
    }

    /**
     * Define el valor de la propiedad reserva.
     * 
     */
    public void setReserva(int value) {
        this.reserva = value;
    }

    /**
     * Obtiene el valor de la propiedad etiquetaAlternativa.
     * 
     * @return
     *     possible object is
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
     * Gets the value of the contenedoresLogisticos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the contenedoresLogisticos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContenedoresLogisticos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ContenedorLogistico }
     * 
     * 
     */
    public List<ContenedorLogistico> getContenedoresLogisticos() {
        // Never returns null. An empty list produces no contenedoresLogisticos elements on output.
        if (contenedoresLogisticos == null) {
            contenedoresLogisticos = new ArrayList<>();
        }
        return this.contenedoresLogisticos;
    }

    /**
     * Obtiene el valor de la propiedad datosHuecoExpedicion.
     * 
     * @return
     *     possible object is
     *     {@link DatosHuecoExpedicion }
     *     
     */
    public DatosHuecoExpedicion getDatosHuecoExpedicion() {
        return datosHuecoExpedicion;
    }

    /**
     * Define el valor de la propiedad datosHuecoExpedicion.
     * 
     * @param value
     *     allowed object is
     *     {@link DatosHuecoExpedicion }
     *     
     */
    public void setDatosHuecoExpedicion(DatosHuecoExpedicion value) {
        this.datosHuecoExpedicion = value;
    }

    /**
     * Obtiene el valor de la propiedad capacidad.
     * 
     */
    public double getCapacidad() {
        return capacidad;
    }

    /**
     * Define el valor de la propiedad capacidad.
     * 
     */
    public void setCapacidad(double value) {
        this.capacidad = value;
    }

    /**
     * Obtiene el valor de la propiedad controlUbicacion.
     * 
     */
    public long getControlUbicacion() {
        return controlUbicacion;
    }

    /**
     * Define el valor de la propiedad controlUbicacion.
     * 
     */
    public void setControlUbicacion(long value) {
        this.controlUbicacion = value;
    }

}
