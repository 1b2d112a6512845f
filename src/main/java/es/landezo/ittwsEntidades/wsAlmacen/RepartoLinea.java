package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binding; propOrder fixes the order of the child elements, with the line type first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RepartoLinea", propOrder = { "tipoLinea", "documento", "bastidor", "zonaReparto", "repartidor" })
public class RepartoLinea {

    // A primitive int with no required flag: an absent TipoLinea element leaves it at 0, which
    // cannot be told apart from an explicit zero.
    @XmlElement(name = "TipoLinea")
    protected int tipoLinea;
    // Nested document reference; it stays null when the element is absent, despite required =
    // true.
    @XmlElement(name = "Documento", required = true)
    protected Documento documento;
    @XmlElement(name = "Bastidor", required = true)
    protected String bastidor;
    @XmlElement(name = "ZonaReparto", required = true)
    protected String zonaReparto;
    @XmlElement(name = "Repartidor", required = true)
    protected String repartidor;

    /**
     * Gets the value of the tipoLinea property.
     * 
     */
    public int getTipoLinea() {
        return tipoLinea;
    }

    /**
     * Sets the value of the tipoLinea property.
     * 
     */
    public void setTipoLinea(int value) {
        this.tipoLinea = value;
    }

    /**
     * Gets the value of the documento property.
     * 
     * @return possible object is {@link Documento }
     * 
     */
    public Documento getDocumento() {
        return documento;
    }

    /**
     * Sets the value of the documento property.
     * 
     * @param value allowed object is {@link Documento }
     * 
     */
    public void setDocumento(Documento value) {
        this.documento = value;
    }

    /**
     * Gets the value of the bastidor property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getBastidor() {
        return bastidor;
    }

    /**
     * Sets the value of the bastidor property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setBastidor(String value) {
        this.bastidor = value;
    }

    /**
     * Gets the value of the zonaReparto property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getZonaReparto() {
        return zonaReparto;
    }

    /**
     * Sets the value of the zonaReparto property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setZonaReparto(String value) {
        this.zonaReparto = value;
    }

    /**
     * Gets the value of the repartidor property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRepartidor() {
        return repartidor;
    }

    /**
     * Sets the value of the repartidor property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRepartidor(String value) {
        this.repartidor = value;
    }

}
