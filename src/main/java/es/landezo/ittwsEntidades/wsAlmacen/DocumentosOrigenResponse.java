package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para DocumentosOrigenResponse complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="DocumentosOrigenResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DocumentoOrigen" type="DocumentoOrigen" maxOccurs="unbounded"/>
 *         &lt;element name="Respuesta" type="Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentosOrigenResponse", propOrder = {
    "documentoOrigen",
    "respuesta"
})
public class DocumentosOrigenResponse {

    // There is one entry per repeated DocumentoOrigen element, and the order of elements is kept.
    // Because there is no setter, the only way to fill the list is through the getter.
    @XmlElement(name = "DocumentoOrigen", required = true)
    protected List<DocumentoOrigen> documentoOrigen;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the documentoOrigen property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the documentoOrigen property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDocumentoOrigen().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DocumentoOrigen }
     * 
     * 
     */
    public List<DocumentoOrigen> getDocumentoOrigen() {
        // The list is created on first access, so getDocumentoOrigen() is never null. An
        // unmarshalled response with no DocumentoOrigen elements yields an empty list.
        if (documentoOrigen == null) {
            documentoOrigen = new ArrayList<DocumentoOrigen>();
        }
        return this.documentoOrigen;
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
