package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para Incidencia complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Incidencia", propOrder = {
    "idIncidencia",
    "observaciones",
    "unidad"
})
public class Incidencia {

    // No name is given, so the element is lower-case idIncidencia, unlike Observaciones and
    // Unidad.
    @XmlElement(required = true)
    protected String idIncidencia;
    // Element order is idIncidencia, then Observaciones, then Unidad, as set by propOrder.
    @XmlElement(name = "Observaciones", required = true)
    protected String observaciones;
    // Required in the schema, but JAXB does not stop a null value from being marshalled.
    @XmlElement(name = "Unidad", required = true)
    protected Unidad unidad;

    /**
     * Obtiene el valor de la propiedad idIncidencia.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdIncidencia() {
        return idIncidencia;
    }

    /**
     * Define el valor de la propiedad idIncidencia.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdIncidencia(String value) {
        this.idIncidencia = value;
    }

    /**
     * Obtiene el valor de la propiedad observaciones.
     * 
     * @return
     *     possible object is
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
     * Obtiene el valor de la propiedad unidad.
     * 
     * @return
     *     possible object is
     *     {@link Unidad }
     *     
     */
    public Unidad getUnidad() {
        return unidad;
    }

    /**
     * Define el valor de la propiedad unidad.
     * 
     * @param value
     *     allowed object is
     *     {@link Unidad }
     *     
     */
    public void setUnidad(Unidad value) {
        this.unidad = value;
    }

}
