package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class pairs a lista of ClienteCentro with a Respuesta. Only Respuesta carries an explicit
 * element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClienteCentrosRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class ClienteCentrosRespuesta {

    // Without a name attribute, the items bind to repeated elements named lista, in lower case,
    // unlike the capitalised Respuesta.
    @XmlElement(required = true)
    protected List<ClienteCentro> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the lista property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lista property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLista().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ClienteCentro }
     * 
     * 
     */
    public List<ClienteCentro> getLista() {
        // The list is created lazily, so the getter never returns null, and changes made to the
        // returned list are what get marshalled.
        if (lista == null) {
            lista = new ArrayList<ClienteCentro>();
        }
        return this.lista;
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
