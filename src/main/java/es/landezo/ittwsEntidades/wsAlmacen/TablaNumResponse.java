package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace is the comun schema, not the package default. Moving this type to another
 * namespace would change the qualified name that callers and the WSDL expect.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TablaNumResponse", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "tabla",
    "respuesta"
})
public class TablaNumResponse {

    // This holds a single TablaNum, unlike TablasNumResponse, which carries a list under the same
    // element name Tabla.
    @XmlElement(name = "Tabla", required = true)
    protected TablaNum tabla;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the tabla property.
     * 
     * @return
     *     possible object is
     *     {@link TablaNum }
     *     
     */
    public TablaNum getTabla() {
        return tabla;
    }

    /**
     * Sets the value of the tabla property.
     * 
     * @param value
     *     allowed object is
     *     {@link TablaNum }
     *     
     */
    public void setTabla(TablaNum value) {
        this.tabla = value;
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
