package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para HuecosExtResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HuecosExtResponse", propOrder = {
    "hueco",
    "respuesta"
})
public class HuecosExtResponse {

    // The field name is singular, but it is a list. Each HuecoExt is written as a repeated Hueco
    // element.
    @XmlElement(name = "Hueco", required = true)
    protected List<HuecoExt> hueco;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the hueco property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the hueco property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHueco().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HuecoExt }
     * 
     * 
     */
    public List<HuecoExt> getHueco() {
        // Never returns null. Callers fill the list with getHueco().add(...), because there is no
        // setter.
        if (hueco == null) {
            hueco = new ArrayList<>();
        }
        return this.hueco;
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
