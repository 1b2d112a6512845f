package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response holding one station and the call status, with the elements named "Estacion" and
 * "Respuesta".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstacionRespuesta", propOrder = {
    "estacion",
    "respuesta"
})
public class EstacionRespuesta {

    // Required in the schema; a null value leaves the element out of the output.
    @XmlElement(name = "Estacion", required = true)
    protected Estacion estacion;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad estacion.
     * 
     * @return
     *     possible object is
     *     {@link Estacion }
     *     
     */
    public Estacion getEstacion() {
        return estacion;
    }

    /**
     * Define el valor de la propiedad estacion.
     * 
     * @param value
     *     allowed object is
     *     {@link Estacion }
     *     
     */
    public void setEstacion(Estacion value) {
        this.estacion = value;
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
