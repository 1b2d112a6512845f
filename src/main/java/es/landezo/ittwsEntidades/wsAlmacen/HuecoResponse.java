package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para HuecoResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HuecoResponse", propOrder = {
    "hueco",
    "respuesta"
})
public class HuecoResponse {

    // This holds a plain Hueco, unlike HuecoExtResponse, which uses HuecoExt under the same
    // element name.
    @XmlElement(name = "Hueco", required = true)
    protected Hueco hueco;
    // required=true only affects the generated schema. JAXB does not reject a null respuesta when
    // marshalling.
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
