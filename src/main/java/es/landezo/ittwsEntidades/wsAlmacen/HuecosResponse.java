package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para HuecosResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HuecosResponse", propOrder = {
    "hueco",
    "huecoAdicional",
    "respuesta"
})
public class HuecosResponse {

    // Each item becomes one repeated Hueco element. In the output, all of these come before any
    // HuecoAdicional.
    @XmlElement(name = "Hueco", required = true)
    protected List<Hueco> hueco;
    // This is a separate list with its own HuecoAdicional element name, so its items never mix
    // with the hueco list.
    @XmlElement(name = "HuecoAdicional", required = true)
    protected List<Hueco> huecoAdicional;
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
     * {@link Hueco }
     * 
     * 
     */
    public List<Hueco> getHueco() {
        // Created lazily on first access. An empty list marshals as no Hueco elements.
        if (hueco == null) {
            hueco = new ArrayList<>();
        }
        return this.hueco;
    }

    /**
     * Gets the value of the huecoAdicional property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the huecoAdicional property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHuecoAdicional().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Hueco }
     * 
     * 
     */
    public List<Hueco> getHuecoAdicional() {
        // Same lazy creation as getHueco. The two lists are independent ArrayList instances.
        if (huecoAdicional == null) {
            huecoAdicional = new ArrayList<>();
        }
        return this.huecoAdicional;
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
