package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace is the package default, unlike the comun response types.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TareaResponse", propOrder = {
    "idTarea",
    "respuesta"
})
public class TareaResponse {

    // There is no @XmlElement here, so the element name is idTarea, the field name in lower camel
    // case. It is unsignedInt held in a long and defaults to 0 when absent.
    @XmlSchemaType(name = "unsignedInt")
    protected long idTarea;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the idTarea property.
     * 
     */
    public long getIdTarea() {
        return idTarea;
    }

    /**
     * Sets the value of the idTarea property.
     * 
     */
    public void setIdTarea(long value) {
        this.idTarea = value;
    }

    /**
     * Gets the value of the respuesta property.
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
     * Sets the value of the respuesta property.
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
