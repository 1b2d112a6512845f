package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para HuecoStockResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HuecoStockResponse", propOrder = {
    "hueco",
    "unidad",
    "respuesta"
})
public class HuecoStockResponse {

    // Element order is Hueco, then Unidad, then Respuesta, as fixed by propOrder.
    @XmlElement(name = "Hueco", required = true)
    protected Hueco hueco;
    // Unidad sits next to the Hueco element as a sibling, not inside it.
    @XmlElement(name = "Unidad", required = true)
    protected Unidad unidad;
    // Like the other fields here, this can still be null at runtime even though it is marked
    // required.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad hueco.
     * 
     * @return
     *     possible object is
     *     {@link Hueco }
     *     
     */
    public Hueco getHueco() {
        return hueco;
    }

    /**
     * Define el valor de la propiedad hueco.
     * 
     * @param value
     *     allowed object is
     *     {@link Hueco }
     *     
     */
    public void setHueco(Hueco value) {
        this.hueco = value;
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

    /**
     * Obtiene el valor de la propiedad respuesta.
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
     * Define el valor de la propiedad respuesta.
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
