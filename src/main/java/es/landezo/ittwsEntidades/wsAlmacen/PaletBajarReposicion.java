package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para PaletBajarReposicion complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaletBajarReposicion", propOrder = {
	"idOrdenReposicion",
	"ubicacion",
	"sscc",
	"articulo",
	"necesidad",
	"stock",
	"etiquetaOrden",
	"etiquetaAlternativa"
})
public class PaletBajarReposicion {

    // Element name defaults to idOrdenReposicion; long holds the full unsignedInt range and reads
    // back as 0 when absent.
    @XmlSchemaType(name = "unsignedInt")
    protected long idOrdenReposicion;
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;
    // Element name defaults to lowercase sscc because no name is given, unlike Ubicacion and
    // Articulo.
    @XmlElement(required = true)
    protected String sscc;
    // Holds the full Articulo type, not the reduced one used in PaletLinea.articulo.
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // Necesidad and Stock share the Unidad type; any comparison between them depends on Unidad,
    // not on this class.
    @XmlElement(name = "Necesidad", required = true)
    protected Unidad necesidad;
    @XmlElement(name = "Stock", required = true)
    protected Unidad stock;
    // This element and EtiquetaAlternativa are both required in the schema, but required only
    // affects schema generation and validation; null values are simply left out when marshalling.
    @XmlElement(name = "EtiquetaOrden", required = true)
    protected String etiquetaOrden;
    @XmlElement(name = "EtiquetaAlternativa", required = true)
    protected String etiquetaAlternativa;
    
    /**
     * Obtiene el valor de la propiedad idOrdenReposicion.
     * 
     */
    public long getIdOrdenReposicion() {
        return idOrdenReposicion;
    }

    /**
     * Define el valor de la propiedad idOrdenReposicion.
     * 
     */
    public void setIdOrdenReposicion(long value) {
        this.idOrdenReposicion = value;
    }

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
     * Obtiene el valor de la propiedad sscc.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSscc() {
        return sscc;
    }

    /**
     * Define el valor de la propiedad sscc.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSscc(String value) {
        this.sscc = value;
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
     * Obtiene el valor de la propiedad necesidad.
     * 
     * @return
     *     possible object is
     *     {@link Unidad }
     *     
     */
    public Unidad getNecesidad() {
        return necesidad;
    }

    /**
     * Define el valor de la propiedad necesidad.
     * 
     * @param value
     *     allowed object is
     *     {@link Unidad }
     *     
     */
    public void setNecesidad(Unidad value) {
        this.necesidad = value;
    }

    /**
     * Obtiene el valor de la propiedad stock.
     * 
     * @return
     *     possible object is
     *     {@link Unidad }
     *     
     */
    public Unidad getStock() {
        return stock;
    }

    /**
     * Define el valor de la propiedad stock.
     * 
     * @param value
     *     allowed object is
     *     {@link Unidad }
     *     
     */
    public void setStock(Unidad value) {
        this.stock = value;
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
}
