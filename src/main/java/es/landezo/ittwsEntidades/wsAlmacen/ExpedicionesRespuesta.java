package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ExpedicionesRespuesta complex type.
 * 
 * 
 * <p>
 * <pre>
 * &lt;complexType name="ExpedicionesRespuesta">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lista" type="{ITTWebService}DatosExpedicion" maxOccurs="unbounded"/>
 *         &lt;element name="Respuesta" type="{ITTWebService}Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpedicionesRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class ExpedicionesRespuesta {

    // This is bound to the element lista, from the field name. Each repetition becomes one
    // DatosExpedicion entry.
    @XmlElement(required = true)
    protected List<DatosExpedicion> lista;
    // Respuesta is required here as in the other response types, but the setter still accepts
    // null.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the lista property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lista property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLista().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DatosExpedicion }
     * 
     * 
     */
    public List<DatosExpedicion> getLista() {
        // The list is created lazily, so a response with no expeditions yields an empty list,
        // never null.
        if (lista == null) {
            lista = new ArrayList<DatosExpedicion>();
        }
        // The live list is returned. There is no setter, so entries are added through this
        // reference.
        return this.lista;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     * 
     * @return possible object is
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
