/*
 * Binds a reduced pallet line to XML as an article id string followed by a nested Lote element, in
 * propOrder sequence. Both are marked required and bound straight from the fields.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Línea de palet reducida: artículo y lote que se mueven o se cuentan.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaletLineaReducida", propOrder = {
    "idArticulo",
    "lote"
})
public class PaletLineaReducida implements Serializable {

    @XmlElement(name = "IdArticulo", required = true)
    protected String idArticulo;
    // Holds an object rather than a code, so it is written as a nested element with its own
    // children.
    @XmlElement(name = "Lote", required = true)
    protected Lote lote;

    public String getIdArticulo() {
        return idArticulo;
    }

    public void setIdArticulo(String value) {
        this.idArticulo = value;
    }

    public Lote getLote() {
        return lote;
    }

    public void setLote(Lote value) {
        this.lote = value;
    }

}
