/*
 * Carries one record with an sscc code, an order series and number, a count of distinct articles
 * and a full-pallet flag, written as XML elements in the propOrder sequence. Identity rests on
 * sscc alone: equals and hashCode both ignore the other four fields. So two records with the same
 * sscc but different orders compare equal and collapse to one entry in a hash set.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContenedorReservaObsoleta", propOrder = {
        "sscc",
        "seriePedido",
        "numeroPedido",
        "distintosArticulos",
        "paletCompleto"
})
public class ContenedorReservaObsoleta {

    @XmlElement(required = true)
    protected String sscc;
    @XmlElement(required = true)
    protected String seriePedido;
    // unsignedInt in the schema spans 0 to 4294967295, past int's limit of 2147483647, which is
    // why these two fields are long; this class does not reject negative values.
    @XmlSchemaType(name = "unsignedInt")
    protected long numeroPedido;
    @XmlSchemaType(name = "unsignedInt")
    protected long distintosArticulos;
    protected boolean paletCompleto;


    public String getSscc() {
        return sscc;
    }


    public void setSscc(String value) {
        this.sscc = value;
    }


    public String getSeriePedido() {
        return seriePedido;
    }

    public void setSeriePedido(String value) {
        this.seriePedido = value;
    }


    public long getNumeroPedido() {
        return numeroPedido;
    }


    public void setNumeroPedido(long value) {
        this.numeroPedido = value;
    }


    public long getDistintosArticulos() {
        return distintosArticulos;
    }


    public void setDistintosArticulos(long value) {
        this.distintosArticulos = value;
    }


    public boolean isPaletCompleto() {
        return paletCompleto;
    }


    public void setPaletCompleto(boolean value) {
        this.paletCompleto = value;
    }

    @Override
    public int hashCode() {
        // Hashes only sscc, matching equals. With a null sscc the result is 89 * 5 + 0 = 445.
        // Changing sscc after the object is put in a hash set leaves the entry under its old hash.
        int hash = 5;
        hash = 89 * hash + Objects.hashCode(this.sscc);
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
        // Requires an exact class match, so an instance of a subclass never equals an instance of
        // this class, even with the same sscc.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ContenedorReservaObsoleta other = (ContenedorReservaObsoleta) obj;
        if (!Objects.equals(this.sscc, other.sscc)) {
            return false;
        }
        return true;
    }


}
