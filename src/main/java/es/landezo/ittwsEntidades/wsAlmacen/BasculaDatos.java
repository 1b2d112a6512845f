/*
 * Holds one reading of a weight and three dimensions as doubles, each bound directly by JAXB and
 * written in propOrder order.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Lectura de la báscula y el medidor de volumen.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasculaDatos", propOrder = {
    "peso",
    "longitud",
    "ancho",
    "altura"
})
public class BasculaDatos implements Serializable {

    // No unit is fixed by this class. The weight and the measures below are stored and marshalled
    // exactly as supplied.
    @XmlElement(name = "Peso")
    protected double peso;
    // These are named longitud and altura here, while Articulo and DatosContenedorExpedicion use
    // largo and alto. Values copied between these types must be mapped field by field.
    @XmlElement(name = "Longitud")
    protected double longitud;
    @XmlElement(name = "Ancho")
    protected double ancho;
    @XmlElement(name = "Altura")
    protected double altura;

    public double getPeso() {
        return peso;
    }

    public void setPeso(double value) {
        this.peso = value;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double value) {
        this.longitud = value;
    }

    public double getAncho() {
        return ancho;
    }

    public void setAncho(double value) {
        this.ancho = value;
    }

    public double getAltura() {
        return altura;
    }

    public void setAltura(double value) {
        this.altura = value;
    }

}
