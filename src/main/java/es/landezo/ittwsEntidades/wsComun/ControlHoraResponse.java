package es.landezo.ittwsEntidades.wsComun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ControlHoraResponse complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="ControlHoraResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ControlHora" type="{file}ControlHora" maxOccurs="unbounded"/>
 *         &lt;element name="Respuesta" type="{file}Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ControlHoraResponse", propOrder = {
    "controlHora",
    "respuesta"
})
public class ControlHoraResponse {

    // The schema allows this element to repeat any number of times. It is mapped to a list with no
    // setter, and the getter creates the list on first use.
    @XmlElement(name = "ControlHora", required = true)
    protected List<ControlHora> controlHora;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the controlHora property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the controlHora property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getControlHora().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ControlHora }
     *
     *
     */
    public List<ControlHora> getControlHora() {
        // The list is created lazily, so callers never get null, even when the document had no
        // ControlHora elements. In that case they get an empty list that is stored in the field.
        if (controlHora == null) {
            controlHora = new ArrayList<>();
        }
        // Returns the live list, so adding or removing items changes what is marshalled.
        return this.controlHora;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     *
     * @return
     * possible object is
     * {@link Respuesta }
     *
     */
    public Respuesta getRespuesta() {
        // May be null if no Respuesta element was received.
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     *
     * @param value
     * allowed object is
     * {@link Respuesta }
     *
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
