/*
 * Carries a reduced lot for XML binding: its code, its expiry as a string and a quantity, written
 * in that element order straight from the fields.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Lote de una línea de palet: código, caducidad y unidades.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoteReducido", propOrder = {
    "codigo",
    "caducidad",
    "unidad1"
})
public class LoteReducido implements Serializable {

    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    @XmlElement(name = "Caducidad", required = true)
    protected String caducidad;
    // A primitive with no required flag, so it cannot be null. A value that was never set, or is
    // absent from the input, reads as 0.0 rather than as missing.
    @XmlElement(name = "Unidad1")
    protected double unidad1;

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

    public double getUnidad1() {
        return unidad1;
    }

    public void setUnidad1(double value) {
        this.unidad1 = value;
    }

}
