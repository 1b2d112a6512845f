package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para InventariosResponse complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el conteniod esperado que hay dentro de esta clase.
 *
 * <pre>
 * &lt;complexType name="InventariosResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Inventario" type="Inventario" maxOccurs="unbounded"/>
 *         &lt;element name="Respuesta" type="Respuesta"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InventariosResponse", propOrder = {
    "inventario",
    "respuesta"
})
public class InventariosResponse {

    // Each Inventarios entry becomes one Inventario element, repeated with maxOccurs unbounded.
    // The field name and type differ from the element name.
    @XmlElement(name = "Inventario", required = true)
    protected List<Inventarios> inventario;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the inventario property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the inventario property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getInventario().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Inventarios }
     *
     *
     */
    public List<Inventarios> getInventario() {
        // Never returns null. Entries are added through the returned live list.
        if (inventario == null) {
            inventario = new ArrayList<Inventarios>();
        }
        return this.inventario;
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
