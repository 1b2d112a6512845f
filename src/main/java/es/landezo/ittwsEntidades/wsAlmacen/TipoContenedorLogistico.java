/*
 * Binds a logistic container type: numeric id, description, length, width and a volumetry-check
 * value, written in that element order from the fields. Only the description is a reference that
 * can be null. The four primitives default to zero when unset.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo de contenedor logístico.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoContenedorLogistico", propOrder = {
    "idTipoContenedorLogistico",
    "descripcion",
    "largo",
    "ancho",
    "verifVolumetria"
})
public class TipoContenedorLogistico implements Serializable {

    @XmlElement(name = "IdTipoContenedorLogistico")
    protected long idTipoContenedorLogistico;
    @XmlElement(name = "Descripcion", required = true)
    protected String descripcion;
    // A plain double; the code fixes no unit, so whatever value is set is marshalled as given.
    @XmlElement(name = "Largo")
    protected double largo;
    @XmlElement(name = "Ancho")
    protected double ancho;
    // Held as an int rather than a boolean, so any integer the caller sets is marshalled as is,
    // not just 0 or 1.
    @XmlElement(name = "VerifVolumetria")
    protected int verifVolumetria;

    public long getIdTipoContenedorLogistico() {
        return idTipoContenedorLogistico;
    }

    public void setIdTipoContenedorLogistico(long value) {
        this.idTipoContenedorLogistico = value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    public double getLargo() {
        return largo;
    }

    public void setLargo(double value) {
        this.largo = value;
    }

    public double getAncho() {
        return ancho;
    }

    public void setAncho(double value) {
        this.ancho = value;
    }

    public int getVerifVolumetria() {
        return verifVolumetria;
    }

    public void setVerifVolumetria(int value) {
        this.verifVolumetria = value;
    }

}
