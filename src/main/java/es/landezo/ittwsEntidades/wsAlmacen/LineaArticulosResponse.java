package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para LineaArticulosResponse complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el conteniod esperado contenido dentro de esta clase.
 *
 * <pre>
 * &lt;complexType name="LineaArticulosResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Linea" type="LineaArticulo" maxOccurs="unbounded"/>
 *         &lt;element name="Respuesta" type="Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineaArticulosResponse", propOrder = {
    "linea",
    "respuesta"
})
public class LineaArticulosResponse {

    // Each LineaArticulo becomes one Linea element. The schema says maxOccurs unbounded, but an
    // empty list marshals as none.
    @XmlElement(name = "Linea", required = true)
    protected List<LineaArticulo> linea;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the linea property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the linea property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getLinea().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link LineaArticulo }
     *
     *
     */
    public List<LineaArticulo> getLinea() {
        // Never returns null. An empty list is created on first access and it is the live list the
        // response marshals.
        if (linea == null) {
            linea = new ArrayList<LineaArticulo>();
        }
        return this.linea;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     *
     * @return possible object is {@link Respuesta }
     *
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     *
     * @param value allowed object is {@link Respuesta }
     *
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
