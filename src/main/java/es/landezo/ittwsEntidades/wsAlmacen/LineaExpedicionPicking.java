package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Every element carries an explicit capitalised name, so the XML names differ from the Java field
 * names; both propOrder and the name attributes must be kept consistent when editing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineaExpedicionPicking", propOrder = {
    "idArticulo",
    "matricula",
    "lote",
    "unidad",
    "matriculaDestino"
})
public class LineaExpedicionPicking {

    @XmlElement(name = "IdArticulo", required = true)
    protected String idArticulo;
    @XmlElement(name = "Matricula", required = true)
    protected String matricula;
    @XmlElement(name = "Lote", required = true)
    protected String lote;
    // The unit is a nested complex element, not a plain number as in LineaExpedicion, so its
    // content is governed by the Unidad type.
    @XmlElement(name = "Unidad", required = true)
    protected Unidad unidad;
    // Order in the output follows propOrder, which places MatriculaDestino last even though it is
    // declared after Unidad; reordering the list changes the wire format.
    @XmlElement(name = "MatriculaDestino", required = true)
    protected String matriculaDestino;

    /**
     * Obtiene el valor de la propiedad idArticulo.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getIdArticulo() {
        return idArticulo;
    }

    /**
     * Define el valor de la propiedad idArticulo.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setIdArticulo(String value) {
        this.idArticulo = value;
    }

    /**
     * Obtiene el valor de la propiedad matricula.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getMatricula() {
        return matricula;
    }

    /**
     * Define el valor de la propiedad matricula.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setMatricula(String value) {
        this.matricula = value;
    }

    /**
     * Obtiene el valor de la propiedad lote.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getLote() {
        return lote;
    }

    /**
     * Define el valor de la propiedad lote.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setLote(String value) {
        this.lote = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad.
     *
     * @return posible objeto es {@link Unidad }
     *
     */
    public Unidad getUnidad() {
        return unidad;
    }

    /**
     * Define el valor de la propiedad unidad.
     *
     * @param value posible objeto es {@link Unidad }
     *
     */
    public void setUnidad(Unidad value) {
        this.unidad = value;
    }

    /**
     * Obtiene el valor de la propiedad matriculaDestino.
     *
     * @return posible objeto es {@link String }
     *
     */
    public String getMatriculaDestino() {
        return matriculaDestino;
    }

    /**
     * Define el valor de la propiedad matriculaDestino.
     *
     * @param value posible objeto es {@link String }
     *
     */
    public void setMatriculaDestino(String value) {
        this.matriculaDestino = value;
    }

}
