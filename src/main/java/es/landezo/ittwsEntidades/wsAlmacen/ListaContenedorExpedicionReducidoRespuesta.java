package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for the reduced container records followed by the Respuesta element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaContenedorExpedicionReducidoRespuesta", propOrder = {
    "lista",
    "respuesta"
})
public class ListaContenedorExpedicionReducidoRespuesta {

    // No name attribute, so items are written as lower-case lista elements while Respuesta stays
    // capitalised.
    @XmlElement(required = true)
    protected List<ContenedorExpedicionReducido> lista;
    @XmlElement(name = "Respuesta", required = true)
    protected Respuesta respuesta;

    /**
     * Gets the value of the lista property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the lista property.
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
     * {@link ContenedorExpedicionReducido }
     *
     *
     */
    public List<ContenedorExpedicionReducido> getLista() {
        // Lazy creation keeps the result non-null; callers add items through the returned live
        // list.
        if (lista == null) {
            lista = new ArrayList<ContenedorExpedicionReducido>();
        }
        return this.lista;
    }

    /**
     * Obtiene el valor de la propiedad respuesta.
     *
     * @return posible objeto es {@link Respuesta }
     *
     */
    public Respuesta getRespuesta() {
        return respuesta;
    }

    /**
     * Define el valor de la propiedad respuesta.
     *
     * @param value posible objeto es {@link Respuesta }
     *
     */
    public void setRespuesta(Respuesta value) {
        this.respuesta = value;
    }

}
