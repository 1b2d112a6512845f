/*
 * Carries one user alert mapped to XML by field. Equality and hashing depend only on idAlerta, so
 * a list can be searched with an alert that holds just the id.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Alerta pendiente de un usuario. Dos alertas son iguales si tienen el mismo idAlerta.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Alerta", propOrder = {
    "idAlerta",
    "descripcion"
})
public class Alerta implements Serializable {

    // Primitive long, so alerts read without an IdAlerta element all have id 0 and compare equal
    // to one another.
    @XmlElement(name = "IdAlerta")
    protected long idAlerta;
    @XmlElement(name = "Descripcion", required = true)
    protected String descripcion;

    public long getIdAlerta() {
        return idAlerta;
    }

    public void setIdAlerta(long value) {
        this.idAlerta = value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    @Override
    public int hashCode() {
        // Same scheme as Admision: for idAlerta 1L<<32 the high half is 1 and the low half is 0,
        // so the result is 413 + 1 = 414.
        int hash = 7;
        hash = 59 * hash + (int) (this.idAlerta ^ (this.idAlerta >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Strict class check, so an instance of a subclass never compares equal to an Alerta.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Alerta other = (Alerta) obj;
        return this.idAlerta == other.idAlerta;
    }

}
