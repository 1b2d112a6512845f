package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is Serializable without a serialVersionUID, so adding, removing or retyping a field
 * changes its serialised form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClasificadorHueco", propOrder = {
    "idClasificador",
    "descripcion",
    "posicion",
    "nivel",
    "hueco",
    "idCentro",
    "idAlmacen",
    "idZona",
    "idCalle",
    "desactivado",
    "sscc"
})
public class ClasificadorHueco implements Serializable {

    // This field binds to an element named idClasificador. The same name is used in Clasificador,
    // but no link between the two is enforced here.
    @XmlSchemaType(name = "unsignedInt")
    protected long idClasificador;
    @XmlElement(required = true)
    protected String descripcion;
    @XmlElement(required = true)
    protected String posicion;
    // Every numeric field in this class uses unsignedInt held in a long, so values range from 0 to
    // 4294967295.
    @XmlSchemaType(name = "unsignedInt")
    protected long nivel;
    @XmlElement(required = true)
    protected String hueco;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCentro;
    @XmlSchemaType(name = "unsignedInt")
    protected long idAlmacen;
    @XmlSchemaType(name = "unsignedInt")
    protected long idZona;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCalle;
    // Although this reads like a flag, it is typed as an unsignedInt long, and any non-negative
    // value round-trips unchanged.
    @XmlSchemaType(name = "unsignedInt")
    protected long desactivado;
    // The element is required in the schema, but a null sscc is simply left out when marshalling.
    @XmlElement(required = true)
    protected String sscc;

    /**
     * Gets the value of the idClasificador property.
     * 
     */
    public long getIdClasificador() {
        return idClasificador;
    }

    /**
     * Sets the value of the idClasificador property.
     * 
     */
    public void setIdClasificador(long value) {
        this.idClasificador = value;
    }

    /**
     * Gets the value of the descripcion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Sets the value of the descripcion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    /**
     * Gets the value of the posicion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPosicion() {
        return posicion;
    }

    /**
     * Sets the value of the posicion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPosicion(String value) {
        this.posicion = value;
    }

    /**
     * Gets the value of the nivel property.
     * 
     */
    public long getNivel() {
        return nivel;
    }

    /**
     * Sets the value of the nivel property.
     * 
     */
    public void setNivel(long value) {
        this.nivel = value;
    }

    /**
     * Gets the value of the hueco property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHueco() {
        return hueco;
    }

    /**
     * Sets the value of the hueco property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHueco(String value) {
        this.hueco = value;
    }

    /**
     * Gets the value of the idCentro property.
     * 
     */
    public long getIdCentro() {
        return idCentro;
    }

    /**
     * Sets the value of the idCentro property.
     * 
     */
    public void setIdCentro(long value) {
        this.idCentro = value;
    }

    /**
     * Gets the value of the idAlmacen property.
     * 
     */
    public long getIdAlmacen() {
        return idAlmacen;
    }

    /**
     * Sets the value of the idAlmacen property.
     * 
     */
    public void setIdAlmacen(long value) {
        this.idAlmacen = value;
    }

    /**
     * Gets the value of the idZona property.
     * 
     */
    public long getIdZona() {
        return idZona;
    }

    /**
     * Sets the value of the idZona property.
     * 
     */
    public void setIdZona(long value) {
        this.idZona = value;
    }

    /**
     * Gets the value of the idCalle property.
     * 
     */
    public long getIdCalle() {
        return idCalle;
    }

    /**
     * Sets the value of the idCalle property.
     * 
     */
    public void setIdCalle(long value) {
        this.idCalle = value;
    }

    /**
     * Gets the value of the desactivado property.
     * 
     */
    public long getDesactivado() {
        return desactivado;
    }

    /**
     * Sets the value of the desactivado property.
     * 
     */
    public void setDesactivado(long value) {
        this.desactivado = value;
    }

    /**
     * Gets the value of the sscc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSscc() {
        return sscc;
    }

    /**
     * Sets the value of the sscc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSscc(String value) {
        this.sscc = value;
    }

}
