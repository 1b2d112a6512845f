package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The accessors appear in a different order from propOrder; only propOrder decides element order
 * in the XML, not the order of methods.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListaEmpaquetado", propOrder = {
    "idEmpaquetadoActual",
    "opcion",
    "estado",
    "idTercero",
    "nombreTercero",
    "lista",
    "contenedoresLogisticos"
})
public class ListaEmpaquetado {

    // The schema type is unsignedInt, held in a long because the range 0 to 4294967295 does not
    // fit a Java int; negative values set here fall outside that schema type.
    @XmlSchemaType(name = "unsignedInt")
    protected long idEmpaquetadoActual;
    // Also declared as unsignedInt; a primitive long defaults to 0, so a missing element reads as
    // 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long opcion;
    // Same unsignedInt mapping; absence and zero cannot be told apart after unmarshalling.
    @XmlSchemaType(name = "unsignedInt")
    protected long estado;
    // Same unsignedInt mapping in a long, so values from 0 to 4294967295 fit without overflow.
    @XmlSchemaType(name = "unsignedInt")
    protected long idTercero;
    // Free-text name without an explicit element name, written as nombreTercero.
    @XmlElement(required = true)
    protected String nombreTercero;
    // Repeated lista elements map here, written after nombreTercero and before
    // contenedoresLogisticos.
    @XmlElement(required = true)
    protected List<EmpaquetadoContenedor> lista;
    // Last in propOrder; its items always follow every lista item in the output.
    @XmlElement(required = true)
    protected List<ContenedorLogistico> contenedoresLogisticos;

    /**
     * Obtiene el valor de la propiedad idTercero.
     *
     */
    public long getIdTercero() {
        return idTercero;
    }

    /**
     * Define el valor de la propiedad idTercero.
     *
     */
    public void setIdTercero(long value) {
        this.idTercero = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreTercero.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getNombreTercero() {
        return nombreTercero;
    }

    /**
     * Define el valor de la propiedad nombreTercero.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setNombreTercero(String value) {
        this.nombreTercero = value;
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
     * {@link EmpaquetadoContenedor }
     *
     *
     */
    public List<EmpaquetadoContenedor> getLista() {
        // Lazily created so the getter never returns null.
        if (lista == null) {
            lista = new ArrayList<EmpaquetadoContenedor>();
        }
        return this.lista;
    }

    /**
     * Gets the value of the contenedoresLogisticos property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the contenedoresLogisticos property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContenedoresLogisticos().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ContenedorLogistico }
     *
     *
     */
    public List<ContenedorLogistico> getContenedoresLogisticos() {
        // Initialised independently of lista; each list is created only when its own getter is
        // called.
        if (contenedoresLogisticos == null) {
            contenedoresLogisticos = new ArrayList<ContenedorLogistico>();
        }
        return this.contenedoresLogisticos;
    }

    /**
     * Obtiene el valor de la propiedad idEmpaquetadoActual.
     *
     */
    public long getIdEmpaquetadoActual() {
        return idEmpaquetadoActual;
    }

    /**
     * Define el valor de la propiedad idEmpaquetadoActual.
     *
     */
    public void setIdEmpaquetadoActual(long value) {
        this.idEmpaquetadoActual = value;
    }

    /**
     * Obtiene el valor de la propiedad opcion.
     *
     */
    public long getOpcion() {
        return opcion;
    }

    /**
     * Define el valor de la propiedad opcion.
     *
     */
    public void setOpcion(long value) {
        this.opcion = value;
    }

    /**
     * Obtiene el valor de la propiedad estado.
     *
     */
    public long getEstado() {
        return estado;
    }

    /**
     * Define el valor de la propiedad estado.
     *
     */
    public void setEstado(long value) {
        this.estado = value;
    }

}
