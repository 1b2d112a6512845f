package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para paletLinea complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaletLinea", propOrder = {
	"articulo",
	"articulocompleto",
	"lote"
})
public class PaletLinea implements Serializable {

    // articulo is a reduced article that is serialised but ignored by equals and hashCode; only
    // articulocompleto and lote define identity.
    @XmlElement(name = "Articulo", required = true)
    protected ArticuloReducido articulo;
    // The element name defaults to articulocompleto, all lowercase, following the field name.
    @XmlElement(required = true)
    protected Articulo articulocompleto;    
    @XmlElement(name = "Lote", required = true)
    protected Lote lote;
    
    /**
     * Obtiene el valor de la propiedad articulo.
     * 
     * @return
     *     possible object is
     *     {@link ArticuloReducido }
     *     
     */
    public ArticuloReducido getArticulo() {
        return articulo;
    }

    /**
     * Define el valor de la propiedad articulo.
     * 
     * @param value
     *     allowed object is
     *     {@link ArticuloReducido }
     *     
     */
    public void setArticulo(ArticuloReducido value) {
        this.articulo = value;
    }
    

    /**
     * Obtiene el valor de la propiedad articulocompleto.
     * 
     * @return
     *     possible object is
     *     {@link Articulo }
     *     
     */
    public Articulo getArticulocompleto() {
        return articulocompleto;
    }

    /**
     * Define el valor de la propiedad articulocompleto.
     * 
     * @param value
     *     allowed object is
     *     {@link Articulo }
     *     
     */
    public void setArticulocompleto(Articulo value) {
        this.articulocompleto = value;
    }    

    /**
     * Obtiene el valor de la propiedad lote.
     * 
     * @return
     *     possible object is
     *     {@link Lote }
     *     
     */
    public Lote getLote() {
        return lote;
    }

    /**
     * Define el valor de la propiedad lote.
     * 
     * @param value
     *     allowed object is
     *     {@link Lote }
     *     
     */
    public void setLote(Lote value) {
        this.lote = value;
    }

    // Uses the same fields as equals so that equal lines hash alike; this relies on Articulo and
    // Lote implementing their own equals and hashCode.
    @Override
    public int hashCode() {
        int hash = 7;
        // Example: with both fields null, (67 * 7 + 0) * 67 + 0 = 31423.
        hash = 67 * hash + Objects.hashCode(this.articulocompleto);
        hash = 67 * hash + Objects.hashCode(this.lote);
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PaletLinea other = (PaletLinea) obj;
        // Null-safe: two lines with null article and null lot are equal.
        if (!Objects.equals(this.articulocompleto, other.articulocompleto)) {
            return false;
        }
        if (!Objects.equals(this.lote, other.lote)) {
            return false;
        }
        return true;
    }
}
