package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This type is in the comun namespace. Each entry is a Tabla, not a TablaNum.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TablasResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "tabla",
    "respuesta"
})
public class TablasResponse {

    @XmlElement(name = "Tabla", required = true)
    protected List<Tabla> tabla;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    // Never returns null. The returned list is live, so changes to it are what get marshalled.
    public List<Tabla> getTabla() {
        if (tabla == null) {
            tabla = new ArrayList<Tabla>();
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
