package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Datos propuestos para artículo consistentes en descripción y capacidad del hueco.
 *     
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloDatosPropuestos", propOrder = {
    "idArticulo",
    "descripcionPropuesta",
    "unidadMinimaPropuesta"
})
public class ArticuloDatosPropuestos {

    // Required only at schema level; Java leaves it null until set.
    @XmlElement(required = true)
    protected String idArticulo;
    // Serialized under its field name, since no element name is given, unlike the capitalized
    // names used in the response wrappers.
    @XmlElement(required = true)
    protected String descripcionPropuesta;
    // Primitive double, so an absent element unmarshals as 0.0 and cannot be told apart from a
    // real zero.
    protected double unidadMinimaPropuesta;

    /**
     * Gets the value of the idArticulo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdArticulo() {
        return idArticulo;
    }

    /**
     * Sets the value of the idArticulo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdArticulo(String value) {
        this.idArticulo = value;
    }

    /**
     * Gets the value of the descripcionPropuesta property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescripcionPropuesta() {
        return descripcionPropuesta;
    }

    /**
     * Sets the value of the descripcionPropuesta property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescripcionPropuesta(String value) {
        this.descripcionPropuesta = value;
    }

    /**
     * Gets the value of the unidadMinimaPropuesta property.
     * 
     */
    public double getUnidadMinimaPropuesta() {
        // Never null; an unset value reads as 0.0.
        return unidadMinimaPropuesta;
    }

    /**
     * Sets the value of the unidadMinimaPropuesta property.
     * 
     */
    public void setUnidadMinimaPropuesta(double value) {
        this.unidadMinimaPropuesta = value;
    }

}
