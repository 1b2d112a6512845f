package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Línea de un carro: la de un palet ({@link LineasPalet}) y la ubicación del carro.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineaCarro", propOrder = {
    "ubicacion"
})
public class LineaCarro extends LineasPalet {

    // The elements inherited from LineasPalet come first in the XML. propOrder here lists only the
    // field this class adds.
    @XmlElement(name = "Ubicacion", required = true)
    protected String ubicacion;

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String value) {
        this.ubicacion = value;
    }
}
