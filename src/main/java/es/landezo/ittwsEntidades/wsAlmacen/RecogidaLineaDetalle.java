package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound by field access, so JAXB reads and writes the fields directly and the getters and setters
 * below are not consulted. The propOrder names are Java field names and fix the order of the child
 * elements; renaming a field means updating this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecogidaLineaDetalle", propOrder = { "matricula", "lote", "caducidad", "unidades", "matriculaDestino" })
public class RecogidaLineaDetalle {

    // The required flag affects only generated schema; unmarshalling a document that lacks this
    // element leaves the field null rather than failing.
    @XmlElement(name = "Matricula", required = true)
    protected String matricula;
    @XmlElement(name = "Lote", required = true)
    protected String lote;
    @XmlElement(name = "Caducidad", required = true)
    protected String caducidad;
    // Each detail carries its own nested Unidad element; a missing one unmarshals to null, so
    // callers must check before reading quantities.
    @XmlElement(name = "Unidades", required = true)
    protected Unidad unidades;
    @XmlElement(name = "MatriculaDestino", required = true)
    protected String matriculaDestino;

    /**
     * Gets the value of the matricula property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMatricula() {
        return matricula;
    }

    /**
     * Sets the value of the matricula property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMatricula(String value) {
        this.matricula = value;
    }

    /**
     * Gets the value of the lote property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLote() {
        return lote;
    }

    /**
     * Sets the value of the lote property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLote(String value) {
        this.lote = value;
    }

    /**
     * Gets the value of the caducidad property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCaducidad() {
        return caducidad;
    }

    /**
     * Sets the value of the caducidad property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCaducidad(String value) {
        this.caducidad = value;
    }

    /**
     * Gets the value of the unidades property.
     * 
     * @return possible object is {@link Unidad }
     * 
     */
    public Unidad getUnidades() {
        return unidades;
    }

    /**
     * Sets the value of the unidades property.
     * 
     * @param value allowed object is {@link Unidad }
     * 
     */
    public void setUnidades(Unidad value) {
        this.unidades = value;
    }

    /**
     * Gets the value of the matriculaDestino property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMatriculaDestino() {
        return matriculaDestino;
    }

    /**
     * Sets the value of the matriculaDestino property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMatriculaDestino(String value) {
        this.matriculaDestino = value;
    }

}
