package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Serializable, so the referenced Unidad values must also be Serializable to serialize an
 * instance.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContenedorDestino", propOrder = {
    "matricula",
    "unidades",
    "indentificacion",
    "taras",
    "tarasUnidad",
    "idContenedorLogistico"
})
public class ContenedorDestino implements Serializable {

    @XmlElement(name = "Matricula", required = true)
    protected String matricula;
    // Unidades, Taras and TarasUnidad are separate Unidad objects; none of them is derived from
    // another here.
    @XmlElement(name = "Unidades", required = true)
    protected Unidad unidades;
    // The field and element name "Indentificacion" is spelled this way in the wire format, so the
    // spelling must be kept as it stands.
    @XmlElement(name = "Indentificacion", required = true)
    protected String indentificacion;
    @XmlElement(name = "Taras", required = true)
    protected Unidad taras;
    @XmlElement(name = "TarasUnidad", required = true)
    protected Unidad tarasUnidad;
    // Without an explicit name the element is "idContenedorLogistico", lower-case, unlike the
    // others in this type.
    @XmlElement(required = true)
    protected String idContenedorLogistico;

    /**
     * Obtiene el valor de la propiedad matricula.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMatricula() {
        return matricula;
    }

    /**
     * Define el valor de la propiedad matricula.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMatricula(String value) {
        this.matricula = value;
    }

    /**
     * Obtiene el valor de la propiedad unidades.
     *
     * @return possible object is {@link Unidad }
     *
     */
    public Unidad getUnidades() {
        return unidades;
    }

    /**
     * Define el valor de la propiedad unidades.
     *
     * @param value allowed object is {@link Unidad }
     *
     */
    public void setUnidades(Unidad value) {
        this.unidades = value;
    }

    /**
     * Obtiene el valor de la propiedad indentificacion.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIndentificacion() {
        return indentificacion;
    }

    /**
     * Define el valor de la propiedad indentificacion.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIndentificacion(String value) {
        this.indentificacion = value;
    }

    /**
     * Obtiene el valor de la propiedad taras.
     *
     * @return possible object is {@link Unidad }
     *
     */
    public Unidad getTaras() {
        return taras;
    }

    /**
     * Define el valor de la propiedad taras.
     *
     * @param value allowed object is {@link Unidad }
     *
     */
    public void setTaras(Unidad value) {
        this.taras = value;
    }

    /**
     * Obtiene el valor de la propiedad tarasUnidad.
     *
     * @return possible object is {@link Unidad }
     *
     */
    public Unidad getTarasUnidad() {
        return tarasUnidad;
    }

    /**
     * Define el valor de la propiedad tarasUnidad.
     *
     * @param value allowed object is {@link Unidad }
     *
     */
    public void setTarasUnidad(Unidad value) {
        this.tarasUnidad = value;
    }

    /**
     * Obtiene el valor de la propiedad idContenedorLogistico.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIdContenedorLogistico() {
        return idContenedorLogistico;
    }

    /**
     * Define el valor de la propiedad idContenedorLogistico.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIdContenedorLogistico(String value) {
        this.idContenedorLogistico = value;
    }

}
