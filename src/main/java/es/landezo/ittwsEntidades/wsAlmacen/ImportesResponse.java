package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ImportesResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImportesResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "importeFecha",
    "respuesta"
})
public class ImportesResponse {

    // The type is in the comun namespace. Each ImporteFecha is written as its own repeated
    // element.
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
        // Never returns null. An empty list writes no ImporteFecha elements before Respuesta.
        if (importeFecha == null) {
            importeFecha = new ArrayList<>();
        }
        return this.importeFecha;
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
