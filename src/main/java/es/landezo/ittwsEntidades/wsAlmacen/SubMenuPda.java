package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * All the numeric fields are unsignedInt held in long, and they default to 0 when their elements
 * are absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubMenuPda", propOrder = {
    "menu",
    "pagina",
    "numero",
    "descripcion",
    "icono",
    "activado"
})
public class SubMenuPda {

    // This is unsignedInt held in a long, with a range of 0 to 4294967295. Negative values marshal
    // to XML that fails schema validation.
    @XmlElement(name = "Menu")
    @XmlSchemaType(name = "unsignedInt")
    protected long menu;
    @XmlElement(name = "Pagina")
    @XmlSchemaType(name = "unsignedInt")
    protected long pagina;
    @XmlElement(name = "Numero")
    @XmlSchemaType(name = "unsignedInt")
    protected long numero;
    // This is required by the schema, but a null value is simply omitted on marshal and is not
    // rejected.
    @XmlElement(name = "Descripcion", required = true)
    protected String descripcion;
    @XmlElement(name = "Icono", required = true)
    protected String icono;
    // Activado is a number, not a boolean. Any unsignedInt value is accepted, and 0 is the default
    // when the element is absent.
    @XmlElement(name = "Activado")
    @XmlSchemaType(name = "unsignedInt")
    protected long activado;

    /**
     * Gets the value of the menu property.
     * 
     */
    public long getMenu() {
        return menu;
    }

    /**
     * Sets the value of the menu property.
     * 
     */
    public void setMenu(long value) {
        this.menu = value;
    }

    /**
     * Gets the value of the pagina property.
     * 
     */
    public long getPagina() {
        return pagina;
    }

    /**
     * Sets the value of the pagina property.
     * 
     */
    public void setPagina(long value) {
        this.pagina = value;
    }

    /**
     * Gets the value of the numero property.
     * 
     */
    public long getNumero() {
        return numero;
    }

    /**
     * Sets the value of the numero property.
     * 
     */
    public void setNumero(long value) {
        this.numero = value;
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
     * Gets the value of the icono property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIcono() {
        return icono;
    }

    /**
     * Sets the value of the icono property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIcono(String value) {
        this.icono = value;
    }

    /**
     * Gets the value of the activado property.
     * 
     */
    public long getActivado() {
        return activado;
    }

    /**
     * Sets the value of the activado property.
     * 
     */
    public void setActivado(long value) {
        this.activado = value;
    }

}
