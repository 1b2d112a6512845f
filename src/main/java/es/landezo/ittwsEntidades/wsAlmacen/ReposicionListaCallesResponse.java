package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Response for the replenishment aisle query: an order id, the aisles, and the call outcome.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReposicionListaCallesResponse", propOrder = { "idOrdenReposicion", "lista", "respuesta" })
public class ReposicionListaCallesResponse {

    // unsignedInt held in a long so that values above 2147483647 fit. An absent element leaves it
    // at 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idOrdenReposicion;
    @XmlElement(name = "Lista", required = true)
    protected List<ReposicionListaCalles> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the idOrdenReposicion property.
     * 
     */
    public long getIdOrdenReposicion() {
        return idOrdenReposicion;
    }

    /**
     * Sets the value of the idOrdenReposicion property.
     * 
     */
    public void setIdOrdenReposicion(long value) {
        this.idOrdenReposicion = value;
    }

    /**
     * Gets the value of the lista property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the Jakarta XML Binding object. This is why there is
     * not a <CODE>set</CODE> method for the lista property.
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
     * Objects of the following type(s) are allowed in the list
     * {@link ReposicionListaCalles }
     * 
     * 
     */
    public List<ReposicionListaCalles> getLista() {
        // Never returns null. The returned list is the stored instance itself, so changes made by
        // callers are marshalled.
        if (lista == null) {
            lista = new ArrayList<ReposicionListaCalles>();
        }
        return this.lista;
    }

    /**
     * Gets the value of the respuesta property.
     * 
     * @return possible object is {@link Respuesta }
     * 
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Sets the value of the respuesta property.
     * 
     * @param value allowed object is {@link Respuesta }
     * 
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
