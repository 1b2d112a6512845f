package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Respuesta que contiene el artículo con los lotes ordenados por secuencia y su stock inicial, tanto de la
 *     instalación como el que tuviese en la configuración del servicio.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloInventarioResponse", propOrder = {
    "articuloInventario",
    "respuesta"
})
public class ArticuloInventarioResponse {

    // Null until assigned; element name "ArticuloInventario".
    @XmlElement(name = "ArticuloInventario", required = true)
    protected ArticuloInventario articuloInventario;
    // Second in propOrder, so it is written after the inventory data.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the articuloInventario property.
     * 
     * @return
     *     possible object is
     *     {@link ArticuloInventario }
     *     
     */
    public ArticuloInventario getArticuloInventario() {
        // Returns the held reference; changes to it alter this response.
        return articuloInventario;
    }

    /**
     * Sets the value of the articuloInventario property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArticuloInventario }
     *     
     */
    public void setArticuloInventario(ArticuloInventario value) {
        // Replaces the whole inventory object; the previous one is not merged with the new one.
        this.articuloInventario = value;
    }

    /**
     * Gets the value of the respuesta property.
     * 
     * @return
     *     possible object is
     *     {@link Respuesta }
     *     
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Sets the value of the respuesta property.
     * 
     * @param value
     *     allowed object is
     *     {@link Respuesta }
     *     
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
