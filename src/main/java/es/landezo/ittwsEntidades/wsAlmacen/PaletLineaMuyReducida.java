package es.landezo.ittwsEntidades.wsAlmacen;

/**
 * A plain class with no JAXB annotations; the constructor fills both fields so getters never
 * return null unless a setter stores null.
 */
public class PaletLineaMuyReducida {

    /**
     * Codigo de un articulo
     */
    private String idArticulo;
    /**
     * Lote del articulo
     */
    private LoteReducido lote;

    public PaletLineaMuyReducida() {
        // Empty string default, so callers can compare or print idArticulo without a null check.
        this.idArticulo = "";
        this.lote = new LoteReducido();
    }

    /**
     * Obtiene el valor de la propiedad idArticulo.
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
     * Define el valor de la propiedad idArticulo.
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
     * Obtiene el valor de la propiedad lote.
     * 
     * @return
     *     possible object is
     *     {@link LoteReducido }
     *     
     */
    public LoteReducido getLote() {
        return lote;
    }

    /**
     * Define el valor de la propiedad lote.
     * 
     * @param value
     *     allowed object is
     *     {@link LoteReducido }
     *     
     */
    public void setLote(LoteReducido value) {
        this.lote = value;
    }
}
