package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para HuecoArticulo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HuecoArticulo", propOrder = {
    "ubicacion",
    "articulo",
    "etiquetaOrden",
    "etiquetaAlternativa",
    "noBloquear"
})
public class HuecoArticulo {

    // Fields are bound directly by JAXB. Element order comes from propOrder, not from where the
    // fields are declared.
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlElement(name = "EtiquetaOrden", required = true)
    protected String etiquetaOrden;
    @XmlElement(name = "EtiquetaAlternativa", required = true)
    protected String etiquetaAlternativa;
    // Declared as an unsignedInt in the schema, so it is held in a long to cover values above
    // Integer.MAX_VALUE. A primitive means an absent element reads as 0. The element name defaults
    // to noBloquear.
    @XmlSchemaType(name = "unsignedInt")
    protected long noBloquear;

    /**
     * Obtiene el valor de la propiedad ubicacion.
     * 
     * @return
     *     possible object is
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
     * Obtiene el valor de la propiedad articulo.
     * 
     * @return
     *     possible object is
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
     * Obtiene el valor de la propiedad noBloquear.
     * 
     */
    public long getNoBloquear() {
        return noBloquear;
    }

    /**
     * Define el valor de la propiedad noBloquear.
     * 
     */
    public void setNoBloquear(long value) {
        this.noBloquear = value;
    }

}
