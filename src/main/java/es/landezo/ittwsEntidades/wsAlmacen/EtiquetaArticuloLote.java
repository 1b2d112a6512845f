package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Label data for an article and lot: the article, the lot code and a list of table values, in that
 * element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EtiquetaArticuloLote", propOrder = {
    "articulo",
    "lote",
    "valores"
})
public class EtiquetaArticuloLote {

    // The article element is named "Articulo" in the XML, while lote and valores keep their field
    // names.
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlElement(required = true)
    protected String lote;
    // Written as repeated "valores" elements with no wrapper. Because the list is created lazily,
    // the getter never returns null.
    @XmlElement(required = true)
    protected List<Tabla> valores;

    /**
     * Obtiene el valor de la propiedad articulo.
     * 
     * @return
     *     possible object is
     *     {@link Articulo }
     *     
     */
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Define el valor de la propiedad articulo.
     * 
     * @param value
     *     allowed object is
     *     {@link Articulo }
     *     
     */
    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    /**
     * Obtiene el valor de la propiedad lote.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLote() {
        return lote;
    }

    /**
     * Define el valor de la propiedad lote.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLote(String value) {
        this.lote = value;
    }

    /**
     * Gets the value of the valores property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the valores property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValores().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Tabla }
     * 
     * 
     */
    public List<Tabla> getValores() {
        // Callers add entries to the returned live list; JAXB also fills this list when reading,
        // so the class has no setter.
        if (valores == null) {
            valores = new ArrayList<Tabla>();
        }
        return this.valores;
    }

}
