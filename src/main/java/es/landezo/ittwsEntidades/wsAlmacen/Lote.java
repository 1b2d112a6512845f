/*
 * Serializable batch record holding a code, an expiry string, three unit quantities, a matricula,
 * a series, a list of ContenedorDestino and a sales-block flag. It is bound through its fields in
 * the propOrder sequence. Every field starts with a non-null default: empty strings, zero
 * quantities, an empty list and zero for bloqueoVenta. Equality and hashing depend on codigo
 * alone, so two lots with the same code count as the same lot in sets and maps whatever their
 * quantities or destinations.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Lote", propOrder = {
    "codigo",
    "caducidad",
    "unidad1",
    "unidad2",
    "unidad3",
    "matricula",
    "serie",
    "destinos",
    "bloqueoVenta"
})
public class Lote implements Serializable {

    // String fields default to empty rather than null, so a Lote built with the no-arg constructor
    // marshals empty elements instead of omitting them.
    @XmlElement(name = "Codigo", required = true)
    protected String codigo = "";
    @XmlElement(name = "Caducidad", required = true)
    protected String caducidad = "";
    // The three quantities are primitive doubles, not required in the schema, and read as 0 when
    // absent.
    @XmlElement(name = "Unidad1")
    protected double unidad1 = 0;
    @XmlElement(name = "Unidad2")
    protected double unidad2 = 0;
    @XmlElement(name = "Unidad3")
    protected double unidad3 = 0;
    @XmlElement(name = "Matricula", required = true)
    protected String matricula = "";
    @XmlElement(name = "Serie", required = true)
    protected String serie = "";
    // This list is created eagerly at construction, unlike the lazily created lists in the
    // response wrappers.
    @XmlElement(name = "Destinos", required = true)
    protected List<ContenedorDestino> destinos = new ArrayList<ContenedorDestino>();
    // With no annotation, field access still binds this as an element under its field name,
    // bloqueoVenta, in lower camel case, unlike the capitalised siblings.
    protected int bloqueoVenta = 0;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    public String getCaducidad() {
        return caducidad;
    }

    public void setCaducidad(String value) {
        this.caducidad = value;
    }

    public double getUnidad1() {
        return unidad1;
    }

    public void setUnidad1(double value) {
        this.unidad1 = value;
    }

    public double getUnidad2() {
        return unidad2;
    }

    public void setUnidad2(double value) {
        this.unidad2 = value;
    }

    public double getUnidad3() {
        return unidad3;
    }

    public void setUnidad3(double value) {
        this.unidad3 = value;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String value) {
        this.matricula = value;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String value) {
        this.serie = value;
    }

    // The null check still covers the case where destinos was set to null. Callers add
    // destinations to the returned live list.
    public List<ContenedorDestino> getDestinos() {
        if (destinos == null) {
            destinos = new ArrayList<ContenedorDestino>();
        }
        return this.destinos;
    }

    public int getBloqueoVenta() {
        return bloqueoVenta;
    }

    public void setBloqueoVenta(int bloqueoVenta) {
        this.bloqueoVenta = bloqueoVenta;
    }

    // Only codigo feeds the hash. With codigo "A", whose String hash is 65, the result is 89*5+65
    // = 510, and a null code gives 445 because Objects.hashCode returns 0 for null.
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 89 * hash + Objects.hashCode(this.codigo);
        return hash;
    }

    // This agrees with hashCode because both look only at codigo. Quantities, expiry, matricula
    // and destinos play no part in the comparison.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact-class test means an instance of a Lote subclass never equals a plain Lote,
        // even when the codes match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Lote other = (Lote) obj;
        // Objects.equals treats two null codes as equal, so two lots whose codes are both null
        // compare equal.
        if (!Objects.equals(this.codigo, other.codigo)) {
            return false;
        }
        return true;
    }
}
