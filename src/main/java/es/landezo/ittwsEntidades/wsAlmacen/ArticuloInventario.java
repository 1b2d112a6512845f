package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Artículo con los lotes ordenados por secuencia con sus estilos si tienen y las ubicaciones en las que están con sus cantidades.
 *     Unidad negativa si se va a considerar salida del resto de artículos.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloInventario", propOrder = {
    "articulo",
    "stockInicial",
    "stockFinal",
    "lotes"
})
public class ArticuloInventario {

    // Element order is fixed by propOrder: Articulo, StockInicial, StockFinal, then Lotes.
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // A Unidad object rather than a number, so it may be null when the element is missing.
    @XmlElement(name = "StockInicial", required = true)
    protected Unidad stockInicial;
    // Kept apart from StockInicial; nothing here relates the two or checks that they are
    // consistent.
    @XmlElement(name = "StockFinal", required = true)
    protected Unidad stockFinal;
    // Written as repeated "Lotes" elements; the list order is kept as given when marshalling.
    @XmlElement(name = "Lotes", required = true)
    protected List<LoteInventario> lotes;

    /**
     * Gets the value of the articulo property.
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
     * Sets the value of the articulo property.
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
     * Gets the value of the stockInicial property.
     * 
     * @return
     *     possible object is
     *     {@link Unidad }
     *     
     */
    public Unidad getStockInicial() {
        return stockInicial;
    }

    /**
     * Sets the value of the stockInicial property.
     * 
     * @param value
     *     allowed object is
     *     {@link Unidad }
     *     
     */
    public void setStockInicial(Unidad value) {
        this.stockInicial = value;
    }

    /**
     * Gets the value of the stockFinal property.
     * 
     * @return
     *     possible object is
     *     {@link Unidad }
     *     
     */
    public Unidad getStockFinal() {
        return stockFinal;
    }

    /**
     * Sets the value of the stockFinal property.
     * 
     * @param value
     *     allowed object is
     *     {@link Unidad }
     *     
     */
    public void setStockFinal(Unidad value) {
        this.stockFinal = value;
    }

    /**
     * Gets the value of the lotes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lotes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLotes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LoteInventario }
     * 
     * 
     */
    public List<LoteInventario> getLotes() {
        // Lazy creation means an empty list is marshalled as no Lotes elements, and callers never
        // receive null.
        if (lotes == null) {
            lotes = new ArrayList<LoteInventario>();
        }
        // Live list: adding or removing items changes what is marshalled.
        return this.lotes;
    }

}
