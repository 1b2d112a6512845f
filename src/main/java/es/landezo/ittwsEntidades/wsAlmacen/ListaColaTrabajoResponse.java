package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Two independent lists precede the Respuesta element; propOrder fixes Lista, then ListaEmbalaje,
 * then Respuesta.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaColaTrabajoResponse", propOrder = {
    "lista",
    "listaEmbalaje",
    "respuesta"
})
public class ListaColaTrabajoResponse {

    // Repeated Lista elements map here; the list is unrelated in size to listaEmbalaje.
    @XmlElement(name = "Lista", required = true)
    protected List<ColaTrabajo> lista;
    // Repeated ListaEmbalaje elements map here; nothing in this class ties an Embalaje to a
    // particular ColaTrabajo.
    @XmlElement(name = "ListaEmbalaje", required = true)
    protected List<Embalaje> listaEmbalaje;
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
     * {@link ColaTrabajo }
     *
     *
     */
    public List<ColaTrabajo> getLista() {
        // Each list is lazily created on its own; calling one getter does not initialise the
        // other.
        if (lista == null) {
            lista = new ArrayList<ColaTrabajo>();
        }
        return this.lista;
    }

    /**
     * Gets the value of the listaEmbalaje property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the listaEmbalaje property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getListaEmbalaje().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Embalaje }
     *
     *
     */
    public List<Embalaje> getListaEmbalaje() {
        // Same lazy pattern as getLista, so an empty message still yields an empty, mutable list.
        if (listaEmbalaje == null) {
            listaEmbalaje = new ArrayList<Embalaje>();
        }
        return this.listaEmbalaje;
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
