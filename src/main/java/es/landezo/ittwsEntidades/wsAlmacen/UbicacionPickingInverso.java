/*
 * Binds a reverse-picking location as a nested DatosExpedicion element followed by an integer
 * quantity, read straight from the fields.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Ubicación de picking inverso con su cantidad.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UbicacionPickingInverso", propOrder = {
    "datosExpedicion",
    "cantidad"
})
public class UbicacionPickingInverso implements Serializable {

    @XmlElement(name = "DatosExpedicion", required = true)
    protected DatosExpedicion datosExpedicion;
    // A primitive int, so it is never null and an unset quantity goes out as 0. Sign and range are
    // not checked here, and negative values are kept as given.
    @XmlElement(name = "Cantidad")
    protected int cantidad;

    public DatosExpedicion getDatosExpedicion() {
        return datosExpedicion;
    }

    public void setDatosExpedicion(DatosExpedicion value) {
        this.datosExpedicion = value;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int value) {
        this.cantidad = value;
    }

}
