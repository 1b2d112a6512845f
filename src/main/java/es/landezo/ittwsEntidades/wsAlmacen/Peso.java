/*
 * Groups two Unidad values, Peso and Tara, as one XML-bound type written in that order. Nothing
 * here derives one from the other, so both must be set separately.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Peso", propOrder = {
    "peso",
    "tara"
})
public class Peso {

    @XmlElement(name = "Peso", required = true)
    protected Unidad peso;
    @XmlElement(name = "Tara", required = true)
    protected Unidad tara;

    public Unidad getPeso() {
        return peso;
    }

    public void setPeso(Unidad peso) {
        this.peso = peso;
    }

    public Unidad getTara() {
        return tara;
    }

    public void setTara(Unidad tara) {
        this.tara = tara;
    }
}
