/*
 * Binds a packaging type: numeric id, description, length, width, height and a volumetry-check
 * value, in that element order. It mirrors TipoContenedorLogistico but adds Alto between Ancho and
 * VerifVolumetria, so the two are not interchangeable in XML.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo de embalaje.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipoEmbalaje", propOrder = {
    "idTipoEmbalaje",
    "descripcion",
    "largo",
    "ancho",
    "alto",
    "verifVolumetria"
})
public class TipoEmbalaje implements Serializable {

    // A primitive long, so an unset id is written as 0, which a reader cannot tell from a real id
    // of 0.
    @XmlElement(name = "IdTipoEmbalaje")
    protected long idTipoEmbalaje;
    @XmlElement(name = "Descripcion", required = true)
    protected String descripcion;
    @XmlElement(name = "Largo")
    protected double largo;
    @XmlElement(name = "Ancho")
    protected double ancho;
    // Placed in propOrder before VerifVolumetria. Moving it in that list changes the element order
    // of every marshalled document.
    @XmlElement(name = "Alto")
    protected double alto;
    @XmlElement(name = "VerifVolumetria")
    protected int verifVolumetria;

    public long getIdTipoEmbalaje() {
        return idTipoEmbalaje;
    }

    public void setIdTipoEmbalaje(long value) {
        this.idTipoEmbalaje = value;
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

    public double getAlto() {
        return alto;
    }

    public void setAlto(double value) {
        this.alto = value;
    }

    public int getVerifVolumetria() {
        return verifVolumetria;
    }

    public void setVerifVolumetria(int value) {
        this.verifVolumetria = value;
    }

}
