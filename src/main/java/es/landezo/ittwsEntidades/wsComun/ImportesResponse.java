package es.landezo.ittwsEntidades.wsComun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ImportesResponse complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="ImportesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ImporteFecha" type="{file}ImporteFecha" maxOccurs="unbounded"/>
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
@XmlType(name = "ImportesResponse", propOrder = {
    "importeFecha",
    "respuesta"
})
public class ImportesResponse {

    // The schema allows any number of ImporteFecha elements. They are exposed only through the
    // lazily created live list.
    @XmlElement(name = "ImporteFecha", required = true)
    protected List<ImporteFecha> importeFecha;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the importeFecha property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the importeFecha property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getImporteFecha().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ImporteFecha }
     *
     *
     */
    public List<ImporteFecha> getImporteFecha() {
        // The list is created on first access, so an empty response yields an empty list rather
        // than null. That list is then kept in the field.
        if (importeFecha == null) {
            importeFecha = new ArrayList<>();
        }
        // Changes to the returned list are reflected when the object is marshalled.
        return this.importeFecha;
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
