package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This type is in the comun namespace, like TablaNumResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TablasNumResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "tabla",
    "respuesta"
})
public class TablasNumResponse {

    // The list repeats the Tabla element once per entry, and an empty list emits no Tabla elements
    // at all.
    @XmlElement(name = "Tabla", required = true)
    protected List<TablaNum> tabla;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Lazily creates the list, so the result is never null. Items are added to the returned list,
    // because there is no setter.
    public List<TablaNum> getTabla() {
        if (tabla == null) {
            tabla = new ArrayList<TablaNum>();
        }
        return this.tabla;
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
