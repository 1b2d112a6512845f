package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * All the double and short quantities are primitives, so they are always marshalled and read as 0
 * when their elements are absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TraspasoStockMarcoLinea", propOrder = {
    "numeroLinea",
    "articulo",
    "idDestino",
    "destino",
    "cantidad",
    "tipoArticulo",
    "stockMarco",
    "stock",
    "cobertura",
    "cero",
    "transito",
    "pendienteRecibir",
    "cantidadServida",
    "incidencia"
})
public class TraspasoStockMarcoLinea {

    // This is unsignedInt held in a long, with a range of 0 to 4294967295.
    @XmlElement(name = "NumeroLinea")
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroLinea;
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // There is no name attribute, so the element is idDestino in lower camel case, unlike the
    // capitalised Destino element that follows it.
    @XmlElement(required = true)
    protected String idDestino;
    @XmlElement(name = "Destino", required = true)
    protected String destino;
    // This is a double, so fractional quantities are allowed, and it defaults to 0.0.
    @XmlElement(name = "Cantidad")
    protected double cantidad;
    @XmlElement(name = "TipoArticulo", required = true)
    protected String tipoArticulo;
    @XmlElement(name = "StockMarco")
    protected double stockMarco;
    @XmlElement(name = "Stock")
    protected double stock;
    @XmlElement(name = "Cobertura")
    protected double cobertura;
    // Cero is a short and not a boolean, so any value from -32768 to 32767 is accepted. It
    // defaults to 0.
    @XmlElement(name = "Cero")
    protected short cero;
    @XmlElement(name = "Transito")
    protected double transito;
    @XmlElement(name = "PendienteRecibir")
    protected double pendienteRecibir;
    @XmlElement(name = "CantidadServida")
    protected double cantidadServida;
    // Incidencia is a short. It defaults to 0 when the element is absent.
    @XmlElement(name = "Incidencia")
    protected short incidencia;

    /**
     * Gets the value of the numeroLinea property.
     * 
     */
    public long getNumeroLinea() {
        return numeroLinea;
    }

    /**
     * Sets the value of the numeroLinea property.
     * 
     */
    public void setNumeroLinea(long value) {
        this.numeroLinea = value;
    }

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
     * Gets the value of the idDestino property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdDestino() {
        return idDestino;
    }

    /**
     * Sets the value of the idDestino property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdDestino(String value) {
        this.idDestino = value;
    }

    /**
     * Gets the value of the destino property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestino() {
        return destino;
    }

    /**
     * Sets the value of the destino property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestino(String value) {
        this.destino = value;
    }

    /**
     * Gets the value of the cantidad property.
     * 
     */
    public double getCantidad() {
        return cantidad;
    }

    /**
     * Sets the value of the cantidad property.
     * 
     */
    public void setCantidad(double value) {
        this.cantidad = value;
    }

    /**
     * Gets the value of the tipoArticulo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoArticulo() {
        return tipoArticulo;
    }

    /**
     * Sets the value of the tipoArticulo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoArticulo(String value) {
        this.tipoArticulo = value;
    }

    /**
     * Gets the value of the stockMarco property.
     * 
     */
    public double getStockMarco() {
        return stockMarco;
    }

    /**
     * Sets the value of the stockMarco property.
     * 
     */
    public void setStockMarco(double value) {
        this.stockMarco = value;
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
     * Gets the value of the cobertura property.
     * 
     */
    public double getCobertura() {
        return cobertura;
    }

    /**
     * Sets the value of the cobertura property.
     * 
     */
    public void setCobertura(double value) {
        this.cobertura = value;
    }

    /**
     * Gets the value of the cero property.
     * 
     */
    public short getCero() {
        return cero;
    }

    /**
     * Sets the value of the cero property.
     * 
     */
    public void setCero(short value) {
        this.cero = value;
    }

    /**
     * Gets the value of the transito property.
     * 
     */
    public double getTransito() {
        return transito;
    }

    /**
     * Sets the value of the transito property.
     * 
     */
    public void setTransito(double value) {
        this.transito = value;
    }

    /**
     * Gets the value of the pendienteRecibir property.
     * 
     */
    public double getPendienteRecibir() {
        return pendienteRecibir;
    }

    /**
     * Sets the value of the pendienteRecibir property.
     * 
     */
    public void setPendienteRecibir(double value) {
        this.pendienteRecibir = value;
    }

    /**
     * Gets the value of the cantidadServida property.
     * 
     */
    public double getCantidadServida() {
        return cantidadServida;
    }

    /**
     * Sets the value of the cantidadServida property.
     * 
     */
    public void setCantidadServida(double value) {
        this.cantidadServida = value;
    }

    /**
     * Gets the value of the incidencia property.
     * 
     */
    public short getIncidencia() {
        return incidencia;
    }

    /**
     * Sets the value of the incidencia property.
     * 
     */
    public void setIncidencia(short value) {
        this.incidencia = value;
    }

}
