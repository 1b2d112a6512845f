package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binding: the propOrder below, not the order of the getters, decides the XML element
 * sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfiguracionAlmacen", propOrder = {
    "nombreEmpresa",
    "tipoRecepcion",
    "tipoUbicacion",
    "tipoAsignacion",
    "centroAlmacenUsuario",
    "muelle",
    "playa",
    "devoluciones",
    "centroAlmacen",
    "centroAlmacenTraspasos"
})
public class ConfiguracionAlmacen {

    @XmlElement(name = "NombreEmpresa", required = true)
    protected String nombreEmpresa;
    // A missing element reads as 0 for this and the next two unsignedInt fields.
    @XmlElement(name = "TipoRecepcion")
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoRecepcion;
    @XmlElement(name = "TipoUbicacion")
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoUbicacion;
    @XmlElement(name = "TipoAsignacion")
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoAsignacion;
    // The single CentroAlmacen fields may each be null despite required = true.
    @XmlElement(name = "CentroAlmacenUsuario", required = true)
    protected CentroAlmacen centroAlmacenUsuario;
    @XmlElement(name = "Muelle", required = true)
    protected CentroAlmacen muelle;
    @XmlElement(name = "Playa", required = true)
    protected CentroAlmacen playa;
    @XmlElement(name = "Devoluciones", required = true)
    protected CentroAlmacen devoluciones;
    // Repeated "CentroAlmacen" elements are gathered into this list; there is no wrapper element.
    @XmlElement(name = "CentroAlmacen", required = true)
    protected List<CentroAlmacen> centroAlmacen;
    @XmlElement(name = "CentroAlmacenTraspasos", required = true)
    protected List<CentroAlmacen> centroAlmacenTraspasos;

    /**
     * Obtiene el valor de la propiedad nombreEmpresa.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    /**
     * Define el valor de la propiedad nombreEmpresa.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNombreEmpresa(String value) {
        this.nombreEmpresa = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoRecepcion.
     *
     */
    public long getTipoRecepcion() {
        return tipoRecepcion;
    }

    /**
     * Define el valor de la propiedad tipoRecepcion.
     *
     */
    public void setTipoRecepcion(long value) {
        this.tipoRecepcion = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoUbicacion.
     *
     */
    public long getTipoUbicacion() {
        return tipoUbicacion;
    }

    /**
     * Define el valor de la propiedad tipoUbicacion.
     *
     */
    public void setTipoUbicacion(long value) {
        this.tipoUbicacion = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoAsignacion.
     *
     */
    public long getTipoAsignacion() {
        return tipoAsignacion;
    }

    /**
     * Define el valor de la propiedad tipoAsignacion.
     *
     */
    public void setTipoAsignacion(long value) {
        this.tipoAsignacion = value;
    }

    /**
     * Obtiene el valor de la propiedad centroAlmacenUsuario.
     *
     * @return possible object is {@link CentroAlmacen }
     *
     */
    public CentroAlmacen getCentroAlmacenUsuario() {
        return centroAlmacenUsuario;
    }

    /**
     * Define el valor de la propiedad centroAlmacenUsuario.
     *
     * @param value allowed object is {@link CentroAlmacen }
     *
     */
    public void setCentroAlmacenUsuario(CentroAlmacen value) {
        this.centroAlmacenUsuario = value;
    }

    /**
     * Obtiene el valor de la propiedad muelle.
     *
     * @return possible object is {@link CentroAlmacen }
     *
     */
    public CentroAlmacen getMuelle() {
        return muelle;
    }

    /**
     * Define el valor de la propiedad muelle.
     *
     * @param value allowed object is {@link CentroAlmacen }
     *
     */
    public void setMuelle(CentroAlmacen value) {
        this.muelle = value;
    }

    /**
     * Obtiene el valor de la propiedad playa.
     *
     * @return possible object is {@link CentroAlmacen }
     *
     */
    public CentroAlmacen getPlaya() {
        return playa;
    }

    /**
     * Define el valor de la propiedad playa.
     *
     * @param value allowed object is {@link CentroAlmacen }
     *
     */
    public void setPlaya(CentroAlmacen value) {
        this.playa = value;
    }

    /**
     * Obtiene el valor de la propiedad devoluciones.
     *
     * @return possible object is {@link CentroAlmacen }
     *
     */
    public CentroAlmacen getDevoluciones() {
        return devoluciones;
    }

    /**
     * Define el valor de la propiedad devoluciones.
     *
     * @param value allowed object is {@link CentroAlmacen }
     *
     */
    public void setDevoluciones(CentroAlmacen value) {
        this.devoluciones = value;
    }

    /**
     * Gets the value of the centroAlmacen property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the centroAlmacen property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCentroAlmacen().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CentroAlmacen }
     *
     *
     */
    public List<CentroAlmacen> getCentroAlmacen() {
        // Lazily created on first access, so callers never receive null.
        if (centroAlmacen == null) {
            centroAlmacen = new ArrayList<CentroAlmacen>();
        }
        return this.centroAlmacen;
    }

    /**
     * Gets the value of the centroAlmacenTraspasos property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the centroAlmacenTraspasos property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCentroAlmacenTraspasos().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CentroAlmacen }
     *
     *
     */
    public List<CentroAlmacen> getCentroAlmacenTraspasos() {
        // Same lazy creation as above; the returned list is the live field, so changes made
        // through it are marshalled.
        if (centroAlmacenTraspasos == null) {
            centroAlmacenTraspasos = new ArrayList<CentroAlmacen>();
        }
        return this.centroAlmacenTraspasos;
    }

}
