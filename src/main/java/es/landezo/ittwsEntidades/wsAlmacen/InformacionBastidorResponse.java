package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para InformacionBastidorResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InformacionBastidorResponse", propOrder = {
    "bastidor",
    "modelo",
    "color",
    "numeroPaquetes",
    "respuesta"
})
public class InformacionBastidorResponse {

    // Element order is Bastidor, Modelo, Color, NumeroPaquetes and then Respuesta, as set by
    // propOrder.
    @XmlElement(name = "Bastidor", required = true)
    protected String bastidor;
    @XmlElement(name = "Modelo", required = true)
    protected String modelo;
    @XmlElement(name = "Color", required = true)
    protected String color;
    // A Java short, with range -32768 to 32767. Values outside that range cannot be unmarshalled
    // into this field. As a primitive, it reads 0 when the element is absent.
    @XmlElement(name = "NumeroPaquetes")
    protected short numeroPaquetes;
    // Respuesta is written last, after the vehicle fields.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad bastidor.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBastidor() {
        return bastidor;
    }

    /**
     * Define el valor de la propiedad bastidor.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBastidor(String value) {
        this.bastidor = value;
    }

    /**
     * Obtiene el valor de la propiedad modelo.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModelo() {
        return modelo;
    }

    /**
     * Define el valor de la propiedad modelo.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModelo(String value) {
        this.modelo = value;
    }

    /**
     * Obtiene el valor de la propiedad color.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor() {
        return color;
    }

    /**
     * Define el valor de la propiedad color.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Obtiene el valor de la propiedad numeroPaquetes.
     * 
     */
    public short getNumeroPaquetes() {
        return numeroPaquetes;
    }

    /**
     * Define el valor de la propiedad numeroPaquetes.
     * 
     */
    public void setNumeroPaquetes(short value) {
        this.numeroPaquetes = value;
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
