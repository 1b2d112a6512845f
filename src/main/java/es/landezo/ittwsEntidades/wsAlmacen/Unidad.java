/*
 * Holds one quantity in three units as the doubles Unid1, Unid2 and Unid3, written in that order
 * under the shared schema namespace named on the type. No conversion between them happens here:
 * each setter stores its own value alone, so keeping the three consistent is up to the caller.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Cantidad en las tres unidades del artículo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Unidad", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "unid1",
    "unid2",
    "unid3"
})
public class Unidad implements Serializable {

    @XmlElement(name = "Unid1")
    protected double unid1;
    @XmlElement(name = "Unid2")
    protected double unid2;
    @XmlElement(name = "Unid3")
    protected double unid3;

    public double getUnid1() {
        return unid1;
    }

    public void setUnid1(double value) {
        this.unid1 = value;
    }

    public double getUnid2() {
        return unid2;
    }

    public void setUnid2(double value) {
        this.unid2 = value;
    }

    public double getUnid3() {
        return unid3;
    }

    public void setUnid3(double value) {
        this.unid3 = value;
    }

}
