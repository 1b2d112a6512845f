package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Breakage record: the replenishment order, the label, the article, and a quantity.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Rotura", propOrder = { "idOrdenReposicion", "etiqueta", "idArticulo", "unidad1" })
public class Rotura {

    // unsignedInt held in a long; a missing element defaults to 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idOrdenReposicion;
    @XmlElement(required = true)
    protected String etiqueta;
    @XmlElement(required = true)
    protected String idArticulo;
    // A primitive double with no required flag: an absent element reads as 0.0.
    protected double unidad1;

    /**
     * Gets the value of the idOrdenReposicion property.
     * 
     */
    public long getIdOrdenReposicion() {
        return idOrdenReposicion;
    }

    /**
     * Sets the value of the idOrdenReposicion property.
     * 
     */
    public void setIdOrdenReposicion(long value) {
        this.idOrdenReposicion = value;
    }

    /**
     * Gets the value of the etiqueta property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEtiqueta() {
        return etiqueta;
    }

    /**
     * Sets the value of the etiqueta property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setEtiqueta(String value) {
        this.etiqueta = value;
    }

    /**
     * Gets the value of the idArticulo property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIdArticulo() {
        return idArticulo;
    }

    /**
     * Sets the value of the idArticulo property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIdArticulo(String value) {
        this.idArticulo = value;
    }

    /**
     * Gets the value of the unidad1 property.
     * 
     */
    public double getUnidad1() {
        return unidad1;
    }

    /**
     * Sets the value of the unidad1 property.
     * 
     */
    public void setUnidad1(double value) {
        this.unidad1 = value;
    }

}
