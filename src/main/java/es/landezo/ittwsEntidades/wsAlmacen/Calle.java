package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Calle definida en las instalaciones de la bodega. Puede ir indentificada por el identificador o bien por el nombre.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Calle", propOrder = {
    "idCalle",
    "nombre",
    "libres",
    "ocupados",
    "libresReservados",
    "ocupadosReservados",
    "huecos"
})
public class Calle {

    // Identity key: equals and hashCode use only idCalle, so two streets with the same id but
    // different names or counts compare equal.
    @XmlSchemaType(name = "unsignedInt")
    protected long idCalle;
    // Not part of equality; a Calle identified only by name, with idCalle left at 0, equals any
    // other with idCalle 0.
    @XmlElement(required = true)
    protected String nombre;
    // The counters are unsignedInt values held as longs, so the range 0 to 4294967295 fits; Java
    // does not check the sign.
    @XmlSchemaType(name = "unsignedInt")
    protected long libres;
    @XmlSchemaType(name = "unsignedInt")
    protected long ocupados;
    // Kept apart from libres; nothing here enforces any relation between the free, occupied and
    // reserved counts.
    @XmlSchemaType(name = "unsignedInt")
    protected long libresReservados;
    @XmlSchemaType(name = "unsignedInt")
    protected long ocupadosReservados;
    // Element name "Huecos"; ignored by equals and hashCode.
    @XmlElement(name = "Huecos", required = true)
    protected List<EstructuraHueco> huecos;

    /**
     * Gets the value of the idCalle property.
     * 
     */
    public long getIdCalle() {
        return idCalle;
    }

    /**
     * Sets the value of the idCalle property.
     * 
     */
    public void setIdCalle(long value) {
        this.idCalle = value;
    }

    /**
     * Gets the value of the nombre property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * Sets the value of the nombre property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNombre(String value) {
        this.nombre = value;
    }

    /**
     * Gets the value of the libres property.
     * 
     */
    public long getLibres() {
        return libres;
    }

    /**
     * Sets the value of the libres property.
     * 
     */
    public void setLibres(long value) {
        this.libres = value;
    }

    /**
     * Gets the value of the ocupados property.
     * 
     */
    public long getOcupados() {
        return ocupados;
    }

    /**
     * Sets the value of the ocupados property.
     * 
     */
    public void setOcupados(long value) {
        this.ocupados = value;
    }

    /**
     * Gets the value of the libresReservados property.
     * 
     */
    public long getLibresReservados() {
        return libresReservados;
    }

    /**
     * Sets the value of the libresReservados property.
     * 
     */
    public void setLibresReservados(long value) {
        this.libresReservados = value;
    }

    /**
     * Gets the value of the ocupadosReservados property.
     * 
     */
    public long getOcupadosReservados() {
        return ocupadosReservados;
    }

    /**
     * Sets the value of the ocupadosReservados property.
     * 
     */
    public void setOcupadosReservados(long value) {
        this.ocupadosReservados = value;
    }

    /**
     * Gets the value of the huecos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the huecos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHuecos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EstructuraHueco }
     * 
     * 
     */
    public List<EstructuraHueco> getHuecos() {
        // Lazy creation; after this call the field is never null.
        if (huecos == null) {
            huecos = new ArrayList<EstructuraHueco>();
        }
        // Live list; changing it does not affect hashing, since only idCalle is hashed.
        return this.huecos;
    }

    @Override
    public int hashCode() {
        // Hash depends only on idCalle, matching equals.
        int hash = 5;
        // Folds the 64-bit id into 32 bits, as Long.hashCode does. For example, idCalle 3 gives
        // 17*5+3 = 88.
        hash = 17 * hash + (int) (this.idCalle ^ (this.idCalle >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class check: a subclass is never equal to a Calle.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Calle other = (Calle) obj;
        // Compares ids only; the name and counters are ignored.
        if (this.idCalle != other.idCalle) {
            return false;
        }
        return true;
    }

}
