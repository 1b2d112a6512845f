package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para TablaNumResponse complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="TablaNumResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Tabla" type="{file}TablaNum"/>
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
@XmlType(name = "TablaNumResponse", propOrder = {
    "tabla",
    "respuesta"
})
public class TablaNumResponse {

    // A single TablaNum, unlike TablasNumResponse, which holds a repeating list under the same
    // element name Tabla.
    @XmlElement(name = "Tabla", required = true)
    protected TablaNum tabla;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Obtiene el valor de la propiedad tabla.
     *
     * @return
     * possible object is
     * {@link TablaNum }
     *
     */
    public TablaNum getTabla() {
        // May be null if the Tabla element was missing.
        return tabla;
    }

    /**
     * Define el valor de la propiedad tabla.
     *
     * @param value
     * allowed object is
     * {@link TablaNum }
     *
     */
    public void setTabla(TablaNum value) {
        this.tabla = value;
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
