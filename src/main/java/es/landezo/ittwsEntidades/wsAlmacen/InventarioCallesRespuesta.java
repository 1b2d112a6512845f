package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper holding a list of calles plus a Respuesta. The XML carries lista elements first, then
 * Respuesta.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InventarioCallesRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class InventarioCallesRespuesta {

    @XmlElement(required = true)
    protected List<InventarioCalle> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the lista property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the lista property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getLista().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link InventarioCalle }
     *
     *
     */
    public List<InventarioCalle> getLista() {
        // Lazy creation means getLista() never returns null. Items are added to the returned live
        // list.
        if (lista == null) {
            lista = new ArrayList<InventarioCalle>();
        }
        return this.lista;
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
