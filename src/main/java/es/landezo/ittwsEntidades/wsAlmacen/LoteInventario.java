/*
 * Inventory view of a batch, recording its code and expiry along with the opening and closing
 * stock as Unidad values. It is bound through its fields. The XML order comes from propOrder,
 * Codigo, Caducidad, StockInicial then StockFinal, not from the order in which the fields are
 * declared.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoteInventario", propOrder = {
    "codigo",
    "caducidad",
    "stockInicial",
    "stockFinal"
})
public class LoteInventario {

    // The fields are declared in a different order from propOrder, but only propOrder governs the
    // output, so reordering the declarations has no effect on the XML.
    @XmlElement(name = "Caducidad", required = true)
    protected String caducidad;
    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    // Both stock values are objects that start as null, and the schema marks them required.
    @XmlElement(name = "StockFinal", required = true)
    protected Unidad stockFinal;
    @XmlElement(name = "StockInicial", required = true)
    protected Unidad stockInicial;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    public String getCaducidad() {
        return caducidad;
    }

    public void setCaducidad(String value) {
        this.caducidad = value;
    }

    // Returns the stored Unidad reference itself, so changes made through it show up in this
    // object.
    public Unidad getStockInicial() {
        return stockInicial;
    }

    public void setStockInicial(Unidad value) {
        this.stockInicial = value;
    }

    public Unidad getStockFinal() {
        return stockFinal;
    }

    public void setStockFinal(Unidad value) {
        this.stockFinal = value;
    }

}
