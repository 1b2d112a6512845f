package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipología de hueco disponible para un artículo con su stock y volumen, marcada si está seleccionada.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloTipologia", propOrder = {
    "idHuecoTipologia",
    "idArticulo",
    "stock",
    "volumen",
    "descripcionTipologia",
    "seleccionado"
})
public class ArticuloTipologia {

    // Declared as unsignedInt in the schema, but held as a long so values up to 4294967295 fit
    // without going negative; Java does not reject negative values.
    @XmlSchemaType(name = "unsignedInt")
    protected long idHuecoTipologia;
    // Null until set, even though the schema marks it required.
    @XmlElement(required = true)
    protected String idArticulo;
    // Primitive double; an absent value reads as 0.0.
    protected double stock;
    // Same as stock: a primitive, so a missing value reads as 0.0.
    protected double volumen;
    @XmlElement(required = true)
    protected String descripcionTipologia;
    // Held as an int, not a boolean, so any integer passes through; nothing here limits it to 0 or
    // 1.
    protected int seleccionado;

    /**
     * Gets the value of the idHuecoTipologia property.
     * 
     */
    public long getIdHuecoTipologia() {
        // Returns the long as stored, with no unsigned range check.
        return idHuecoTipologia;
    }

    /**
     * Sets the value of the idHuecoTipologia property.
     * 
     */
    public void setIdHuecoTipologia(long value) {
        this.idHuecoTipologia = value;
    }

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
     * Gets the value of the stock property.
     * 
     */
    public double getStock() {
        return stock;
    }

    /**
     * Sets the value of the stock property.
     * 
     */
    public void setStock(double value) {
        this.stock = value;
    }

    /**
     * Gets the value of the volumen property.
     * 
     */
    public double getVolumen() {
        return volumen;
    }

    /**
     * Sets the value of the volumen property.
     * 
     */
    public void setVolumen(double value) {
        this.volumen = value;
    }

    /**
     * Gets the value of the descripcionTipologia property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescripcionTipologia() {
        return descripcionTipologia;
    }

    /**
     * Sets the value of the descripcionTipologia property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescripcionTipologia(String value) {
        this.descripcionTipologia = value;
    }

    /**
     * Gets the value of the seleccionado property.
     * 
     */
    public int getSeleccionado() {
        return seleccionado;
    }

    /**
     * Sets the value of the seleccionado property.
     * 
     */
    public void setSeleccionado(int value) {
        // Any int is accepted; the meaning of each value is not defined here.
        this.seleccionado = value;
    }

}
