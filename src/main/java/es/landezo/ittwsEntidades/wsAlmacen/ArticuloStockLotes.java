package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Artículo en una instalación con su stock total y los lotes que lo contengan. Si llega vacío es porque no tiene lote.
 *     La instalación irá en la información de selección del artículo. Para verificarlos están las llamadas de definición de
 *     artículo, tales como estilos o la caducidad
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloStockLotes", propOrder = {
    "articulo",
    "stock",
    "lote"
})
public class ArticuloStockLotes {

    // equals and hashCode depend only on this field, so two objects with the same article but
    // different stock or lots are treated as equal.
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // A Unidad object, so it may be null; it is ignored by equals and hashCode.
    @XmlElement(name = "Stock", required = true)
    protected Unidad stock;
    // Element name "Lote" is used for each item; an empty list writes no Lote elements.
    @XmlElement(name = "Lote", required = true)
    protected List<Lote> lote;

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
     * Gets the value of the stock property.
     * 
     * @return
     *     possible object is
     *     {@link Unidad }
     *     
     */
    public Unidad getStock() {
        return stock;
    }

    /**
     * Sets the value of the stock property.
     * 
     * @param value
     *     allowed object is
     *     {@link Unidad }
     *     
     */
    public void setStock(Unidad value) {
        this.stock = value;
    }

    /**
     * Gets the value of the lote property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lote property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLote().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Lote }
     * 
     * 
     */
    public List<Lote> getLote() {
        // Lazy creation: after this call the field is never null.
        if (lote == null) {
            lote = new ArrayList<Lote>();
        }
        // Live list; it is not part of equality, so changing it does not affect lookups in a hash
        // set or map.
        return this.lote;
    }

    @Override
    public int hashCode() {
        // Hash uses articulo only, which keeps it consistent with equals; a null articulo hashes
        // to 0 through Objects.hashCode.
        int hash = 7;
        // Standard 7/89 mixing; for example, with articulo hashing to 3, the result is 89*7+3 =
        // 626.
        hash = 89 * hash + Objects.hashCode(this.articulo);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance is never equal to this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ArticuloStockLotes other = (ArticuloStockLotes) obj;
        // Objects.equals makes two null articulos count as equal.
        if (!Objects.equals(this.articulo, other.articulo)) {
            return false;
        }
        return true;
    }

}
