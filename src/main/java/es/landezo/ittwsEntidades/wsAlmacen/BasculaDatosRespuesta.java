package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Los datos que vienen desde la báscula tales como peso, identificador y los lotes o huecos que se le han asociado hasta el
 *     momento, así como una respuesta general.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasculaDatosRespuesta", propOrder = {
    "basculaDatos",
    "respuesta"
})
public class BasculaDatosRespuesta {

    // Element name "BasculaDatos"; null until assigned despite required.
    @XmlElement(name = "BasculaDatos", required = true)
    protected BasculaDatos basculaDatos;
    // Second in propOrder, after BasculaDatos.
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the basculaDatos property.
     * 
     * @return
     *     possible object is
     *     {@link BasculaDatos }
     *     
     */
    public BasculaDatos getBasculaDatos() {
        // Returns the held reference, not a copy.
        return basculaDatos;
    }

    /**
     * Sets the value of the basculaDatos property.
     * 
     * @param value
     *     allowed object is
     *     {@link BasculaDatos }
     *     
     */
    public void setBasculaDatos(BasculaDatos value) {
        // Replaces the whole object; nothing is merged.
        this.basculaDatos = value;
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
