package es.landezo.ittwsEntidades.wsComun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para TablasResponse complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="TablasResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Tabla" type="{file}Tabla" maxOccurs="unbounded"/>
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
@XmlType(name = "TablasResponse", propOrder = {
    "tabla",
    "respuesta"
})
public class TablasResponse {

    // A repeating Tabla element, mapped to a list of Tabla rather than TablaNum.
    @XmlElement(name = "Tabla", required = true)
    protected List<Tabla> tabla;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the tabla property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tabla property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTabla().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Tabla }
     *
     *
     */
    public List<Tabla> getTabla() {
        // Created on first access, so it is never null for callers.
        if (tabla == null) {
            tabla = new ArrayList<>();
        }
        // Returns the live list, not a copy.
        return this.tabla;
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
