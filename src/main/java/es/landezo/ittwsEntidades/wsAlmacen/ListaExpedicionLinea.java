package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The three identifiers come first, then the repeated Lista elements, as fixed by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaExpedicionLinea", propOrder = {
    "idPedido",
    "idCarga",
    "idExpedicion",
    "lista"
})
public class ListaExpedicionLinea {

    // unsignedInt values are held in a long to cover up to 4294967295; a missing element reads as
    // 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idPedido;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCarga;
    @XmlSchemaType(name = "unsignedInt")
    protected long idExpedicion;
    // Explicit capitalised name Lista, unlike the lower-case lista used in the response wrappers.
    @XmlElement(name = "Lista", required = true)
    protected List<ExpedicionLinea> lista;

    /**
     * Obtiene el valor de la propiedad idPedido.
     *
     */
    public long getIdPedido() {
        return idPedido;
    }

    /**
     * Define el valor de la propiedad idPedido.
     *
     */
    public void setIdPedido(long value) {
        this.idPedido = value;
    }

    /**
     * Obtiene el valor de la propiedad idCarga.
     *
     */
    public long getIdCarga() {
        return idCarga;
    }

    /**
     * Define el valor de la propiedad idCarga.
     *
     */
    public void setIdCarga(long value) {
        this.idCarga = value;
    }

    /**
     * Obtiene el valor de la propiedad idExpedicion.
     *
     */
    public long getIdExpedicion() {
        return idExpedicion;
    }

    /**
     * Define el valor de la propiedad idExpedicion.
     *
     */
    public void setIdExpedicion(long value) {
        this.idExpedicion = value;
    }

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
     * {@link ExpedicionLinea }
     *
     *
     */
    public List<ExpedicionLinea> getLista() {
        // Lazily creates the list so callers always get a non-null, mutable list.
        if (lista == null) {
            lista = new ArrayList<ExpedicionLinea>();
        }
        return this.lista;
    }

}
