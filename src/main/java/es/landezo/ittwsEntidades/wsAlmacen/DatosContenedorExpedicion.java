/*
 * Describes one shipping container: its expedition, package type, dimensions and final weight,
 * with JAXB binding each field directly in propOrder order. Equality and hashing rest on the sscc
 * string alone. The expedition id, packaging and measures play no part when containers are
 * gathered in sets or maps, so two records with the same sscc but different weights collapse into
 * one set entry.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contenedor de una expedición con sus medidas y su peso. Dos contenedores son iguales si tienen
 * el mismo sscc.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatosContenedorExpedicion", propOrder = {
    "idExpedicion",
    "sscc",
    "idTipoEmbalaje",
    "largo",
    "ancho",
    "alto",
    "pesofinal"
})
public class DatosContenedorExpedicion implements Serializable {

    @XmlElement(name = "IdExpedicion")
    protected long idExpedicion;
    // The only field used for identity. Altering it after adding the instance to a hash-based
    // collection leaves the entry filed under the old hash.
    @XmlElement(name = "Sscc", required = true)
    protected String sscc;
    @XmlElement(name = "IdTipoEmbalaje")
    protected long idTipoEmbalaje;
    @XmlElement(name = "Largo")
    protected double largo;
    @XmlElement(name = "Ancho")
    protected double ancho;
    @XmlElement(name = "Alto")
    protected double alto;
    // The element name Pesofinal has a lower-case f, matching the field and its accessors.
    // Incoming XML must use this exact spelling for the value to be read.
    @XmlElement(name = "Pesofinal")
    protected double pesofinal;

    public long getIdExpedicion() {
        return idExpedicion;
    }

    public void setIdExpedicion(long value) {
        this.idExpedicion = value;
    }

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String value) {
        this.sscc = value;
    }

    public long getIdTipoEmbalaje() {
        return idTipoEmbalaje;
    }

    public void setIdTipoEmbalaje(long value) {
        this.idTipoEmbalaje = value;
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

    public double getPesofinal() {
        return pesofinal;
    }

    public void setPesofinal(double value) {
        this.pesofinal = value;
    }

    @Override
    public int hashCode() {
        // Starts from 7 times 59, which is 413, and adds the sscc hash, so a null sscc hashes to
        // 413.
        int hash = 7;
        hash = 59 * hash + Objects.hashCode(this.sscc);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check keeps instances of subclasses from ever comparing equal to this
        // type.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DatosContenedorExpedicion other = (DatosContenedorExpedicion) obj;
        // Objects.equals makes two containers with a null sscc equal to each other.
        return Objects.equals(this.sscc, other.sscc);
    }

}
