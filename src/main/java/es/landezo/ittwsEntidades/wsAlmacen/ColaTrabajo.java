package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds XML by field, not by getter, so JAXB reads and writes these fields directly and the
 * setters below are never consulted during (un)marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColaTrabajo", propOrder = {
    "idColaTrabajo",
    "idTipoTrabajo",
    "id1",
    "id2",
    "fecha",
    "lineas",
    "lineasPdtes",
    "pesoTotal",
    "volumenTotal",
    "cantidadPdte",
    "embalaje",
    "serie",
    "numero",
    "nombreTercero",
    "observaciones",
    "lineasExpedicion",
    "servirCompleto",
    "noServirMasCantidad",
    "documentoFacturado",
    "estadoExpedicion",
    "idExpedicion",
    "idCola",
    "idColaRegla"
})
public class ColaTrabajo {

    // Declared as XML unsignedInt but held in a Java long, because a 32-bit unsigned value up to
    // 4294967295 does not fit in an int; the same holds for every long below marked unsignedInt.
    @XmlSchemaType(name = "unsignedInt")
    protected long idColaTrabajo;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTipoTrabajo;
    @XmlSchemaType(name = "unsignedInt")
    protected long id1;
    @XmlSchemaType(name = "unsignedInt")
    protected long id2;
    // Only this element is renamed, to "Fecha"; the other fields keep their Java names as element
    // names, so renaming a field here changes the XML contract.
    @XmlElement(name = "Fecha", required = true)
    protected String fecha;
    // Primitive longs can never be null, so an absent element unmarshals as 0 and is always
    // written out on marshalling.
    @XmlSchemaType(name = "unsignedInt")
    protected long lineas;
    @XmlSchemaType(name = "unsignedInt")
    protected long lineasPdtes;
    // Doubles carry no unsignedInt restriction, so negative values are accepted for the weight,
    // volume and quantity totals.
    protected double pesoTotal;
    protected double volumenTotal;
    protected double cantidadPdte;
    // Marked required only in the schema; JAXB does not reject a missing element, so this
    // reference may still be null after unmarshalling.
    @XmlElement(name = "Embalaje", required = true)
    protected Embalaje embalaje;
    @XmlElement(required = true)
    protected String serie;
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    @XmlElement(required = true)
    protected String nombreTercero;
    @XmlElement(required = true)
    protected String observaciones;
    @XmlSchemaType(name = "unsignedInt")
    protected long lineasExpedicion;
    // Typed as an unsignedInt number rather than a boolean, so any non-zero value reaches the
    // caller unchanged.
    @XmlSchemaType(name = "unsignedInt")
    protected long servirCompleto;
    @XmlSchemaType(name = "unsignedInt")
    protected long noServirMasCantidad;
    @XmlElement(required = true)
    protected String documentoFacturado;
    @XmlSchemaType(name = "unsignedInt")
    protected long estadoExpedicion;
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCola;
    @XmlSchemaType(name = "unsignedInt")
    protected long idColaRegla;

    /**
     * Obtiene el valor de la propiedad idColaTrabajo.
     *
     */
    public long getIdColaTrabajo() {
        return idColaTrabajo;
    }

    /**
     * Define el valor de la propiedad idColaTrabajo.
     *
     */
    public void setIdColaTrabajo(long value) {
        this.idColaTrabajo = value;
    }

    /**
     * Obtiene el valor de la propiedad idTipoTrabajo.
     *
     */
    public long getIdTipoTrabajo() {
        return idTipoTrabajo;
    }

    /**
     * Define el valor de la propiedad idTipoTrabajo.
     *
     */
    public void setIdTipoTrabajo(long value) {
        this.idTipoTrabajo = value;
    }

    /**
     * Obtiene el valor de la propiedad id1.
     *
     */
    public long getId1() {
        return id1;
    }

    /**
     * Define el valor de la propiedad id1.
     *
     */
    public void setId1(long value) {
        this.id1 = value;
    }

    /**
     * Obtiene el valor de la propiedad id2.
     *
     */
    public long getId2() {
        return id2;
    }

    /**
     * Define el valor de la propiedad id2.
     *
     */
    public void setId2(long value) {
        this.id2 = value;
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
     * Obtiene el valor de la propiedad lineas.
     *
     */
    public long getLineas() {
        return lineas;
    }

    /**
     * Define el valor de la propiedad lineas.
     *
     */
    public void setLineas(long value) {
        this.lineas = value;
    }

    /**
     * Obtiene el valor de la propiedad lineasPdtes.
     *
     */
    public long getLineasPdtes() {
        return lineasPdtes;
    }

    /**
     * Define el valor de la propiedad lineasPdtes.
     *
     */
    public void setLineasPdtes(long value) {
        this.lineasPdtes = value;
    }

    /**
     * Obtiene el valor de la propiedad pesoTotal.
     *
     */
    public double getPesoTotal() {
        return pesoTotal;
    }

    /**
     * Define el valor de la propiedad pesoTotal.
     *
     */
    public void setPesoTotal(double value) {
        this.pesoTotal = value;
    }

    /**
     * Obtiene el valor de la propiedad volumenTotal.
     *
     */
    public double getVolumenTotal() {
        return volumenTotal;
    }

    /**
     * Define el valor de la propiedad volumenTotal.
     *
     */
    public void setVolumenTotal(double value) {
        this.volumenTotal = value;
    }

    /**
     * Obtiene el valor de la propiedad cantidadPdte.
     *
     */
    public double getCantidadPdte() {
        return cantidadPdte;
    }

    /**
     * Define el valor de la propiedad cantidadPdte.
     *
     */
    public void setCantidadPdte(double value) {
        this.cantidadPdte = value;
    }

    /**
     * Obtiene el valor de la propiedad embalaje.
     *
     * @return possible object is {@link Embalaje }
     *
     */
    public Embalaje getEmbalaje() {
        return embalaje;
    }

    /**
     * Define el valor de la propiedad embalaje.
     *
     * @param value allowed object is {@link Embalaje }
     *
     */
    public void setEmbalaje(Embalaje value) {
        this.embalaje = value;
    }

    /**
     * Obtiene el valor de la propiedad serie.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSerie() {
        return serie;
    }

    /**
     * Define el valor de la propiedad serie.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSerie(String value) {
        this.serie = value;
    }

    /**
     * Obtiene el valor de la propiedad numero.
     *
     */
    public long getNumero() {
        return numero;
    }

    /**
     * Define el valor de la propiedad numero.
     *
     */
    public void setNumero(long value) {
        this.numero = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreTercero.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNombreTercero() {
        return nombreTercero;
    }

    /**
     * Define el valor de la propiedad nombreTercero.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNombreTercero(String value) {
        this.nombreTercero = value;
    }

    /**
     * Obtiene el valor de la propiedad observaciones.
     *
     * @return possible object is {@link String }
     *
     */
    public String getObservaciones() {
        return observaciones;
    }

    /**
     * Define el valor de la propiedad observaciones.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setObservaciones(String value) {
        this.observaciones = value;
    }

    /**
     * Obtiene el valor de la propiedad lineasExpedicion.
     *
     */
    public long getLineasExpedicion() {
        return lineasExpedicion;
    }

    /**
     * Define el valor de la propiedad lineasExpedicion.
     *
     */
    public void setLineasExpedicion(long value) {
        this.lineasExpedicion = value;
    }

    /**
     * Obtiene el valor de la propiedad servirCompleto.
     *
     */
    public long getServirCompleto() {
        return servirCompleto;
    }

    /**
     * Define el valor de la propiedad servirCompleto.
     *
     */
    public void setServirCompleto(long value) {
        this.servirCompleto = value;
    }

    /**
     * Obtiene el valor de la propiedad noServirMasCantidad.
     *
     */
    public long getNoServirMasCantidad() {
        return noServirMasCantidad;
    }

    /**
     * Define el valor de la propiedad noServirMasCantidad.
     *
     */
    public void setNoServirMasCantidad(long value) {
        this.noServirMasCantidad = value;
    }

    /**
     * Obtiene el valor de la propiedad documentoFacturado.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDocumentoFacturado() {
        return documentoFacturado;
    }

    /**
     * Define el valor de la propiedad documentoFacturado.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDocumentoFacturado(String value) {
        this.documentoFacturado = value;
    }

    /**
     * Obtiene el valor de la propiedad estadoExpedicion.
     *
     */
    public long getEstadoExpedicion() {
        return estadoExpedicion;
    }

    /**
     * Define el valor de la propiedad estadoExpedicion.
     *
     */
    public void setEstadoExpedicion(long value) {
        this.estadoExpedicion = value;
    }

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
     * Obtiene el valor de la propiedad idCola.
     *
     */
    public long getIdCola() {
        return idCola;
    }

    /**
     * Define el valor de la propiedad idCola.
     *
     */
    public void setIdCola(long value) {
        this.idCola = value;
    }

    /**
     * Obtiene el valor de la propiedad idColaRegla.
     *
     */
    public long getIdColaRegla() {
        return idColaRegla;
    }

    /**
     * Define el valor de la propiedad idColaRegla.
     *
     */
    public void setIdColaRegla(long value) {
        this.idColaRegla = value;
    }

}
