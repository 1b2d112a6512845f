/*
 * Holds an Almacen record bound to XML through JAXB field access. Each protected field maps to one
 * element, written in the propOrder sequence, and the getters and setters only read or assign
 * those fields. Equality and hash code depend on idAlmacen alone.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Almacen complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Almacen", propOrder = { "idAlmacen", "nombre", "libres", "ocupados", "libresReservados", "ocupadosReservados", "zonas" })
public class Almacen {

    // The schema type unsignedInt allows values up to 4294967295, beyond the range of int, so
    // these counters are stored as long.
    @XmlSchemaType(name = "unsignedInt")
    protected long idAlmacen;
    @XmlElement(required = true)
    protected String nombre;
    @XmlSchemaType(name = "unsignedInt")
    protected long libres;
    @XmlSchemaType(name = "unsignedInt")
    protected long ocupados;
    @XmlSchemaType(name = "unsignedInt")
    protected long libresReservados;
    @XmlSchemaType(name = "unsignedInt")
    protected long ocupadosReservados;
    @XmlElement(name = "Zonas", required = true)
    protected List<Zona> zonas;

    public long getIdAlmacen() {
        return idAlmacen;
    }

    public void setIdAlmacen(final long value) {
        this.idAlmacen = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(final String value) {
        this.nombre = value;
    }

    public long getLibres() {
        return libres;
    }

    public void setLibres(final long value) {
        this.libres = value;
    }

    public long getOcupados() {
        return ocupados;
    }

    public void setOcupados(final long value) {
        this.ocupados = value;
    }

    public long getLibresReservados() {
        return libresReservados;
    }

    public void setLibresReservados(final long value) {
        this.libresReservados = value;
    }

    public long getOcupadosReservados() {
        return ocupadosReservados;
    }

    public void setOcupadosReservados(final long value) {
        this.ocupadosReservados = value;
    }

    // Creates the list on first access, so this never returns null. There is no setter, so callers
    // add zones by changing the returned list, the same object the marshaller reads.
    public List<Zona> getZonas() {
        if (zonas == null) {
            zonas = new ArrayList<>();
        }
        return zonas;
    }

    @Override
    public int hashCode() {
        final int prime = 53;
        int result = 7;
        // Folds the 64-bit id into an int by XORing its high and low halves. For idAlmacen 5 the
        // fold is 5, giving 53 * 7 + 5 = 376.
        result = prime * result + (int) (idAlmacen ^ (idAlmacen >>> 32));
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // Requiring the exact same class means a subclass instance never equals an Almacen.
        if (getClass() != obj.getClass())
            return false;
        final Almacen almacen = (Almacen) obj;
        // Only the id is compared, matching hashCode, so equal objects share a hash even when
        // their names, counts or zones differ.
        if (idAlmacen != almacen.idAlmacen)
            return false;

        return true;
    }
}
