/*
 * Describes a zone for JAXB: an id, a name, four unsigned counters (libres, ocupados,
 * libresReservados, ocupadosReservados) and a list of Calle entries. Identity rests only on
 * idZona. equals and hashCode ignore the name, the counters and calles, so two Zona objects with
 * the same id match in sets and maps even when their other data differ.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Zona", propOrder = {
    "idZona",
    "nombre",
    "libres",
    "ocupados",
    "libresReservados",
    "ocupadosReservados",
    "calles"
})
public class Zona {

    @XmlSchemaType(name = "unsignedInt")
    protected long idZona;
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
    @XmlElement(name = "Calles", required = true)
    protected List<Calle> calles;

    public long getIdZona() {
        return idZona;
    }

    public void setIdZona(long value) {
        this.idZona = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

    public long getLibres() {
        return libres;
    }

    public void setLibres(long value) {
        this.libres = value;
    }

    public long getOcupados() {
        return ocupados;
    }

    public void setOcupados(long value) {
        this.ocupados = value;
    }

    public long getLibresReservados() {
        return libresReservados;
    }

    public void setLibresReservados(long value) {
        this.libresReservados = value;
    }

    public long getOcupadosReservados() {
        return ocupadosReservados;
    }

    public void setOcupadosReservados(long value) {
        this.ocupadosReservados = value;
    }

    // Lazily created and never null. Callers add Calle entries to the returned list.
    public List<Calle> getCalles() {
        if (calles == null) {
            calles = new ArrayList<Calle>();
        }
        return this.calles;
    }

    // Folds the 64-bit id into an int by XOR-ing its high and low halves, then computes 89*7 plus
    // that value. For idZona 5 this gives 623+5 = 628. For idZona 3000000000 the high half is 0,
    // the cast gives -1294967296, and the result is -1294966673.
    @Override
    public int hashCode() {
        final int prime = 89;
        int result = 7;
        result = prime * result + (int) (idZona ^ (idZona >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires exactly the same class, so a subclass instance never equals a Zona, even with
        // the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Zona other = (Zona) obj;
        // Only the id is compared, which keeps equals consistent with hashCode.
        if (idZona != other.idZona) {
            return false;
        }
        return true;
    }

}
