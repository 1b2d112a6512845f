package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder sets the XML element order, which differs from the order of the accessors below.
 * The element order comes from propOrder, not from the order of the methods.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Cola", propOrder = {
    "idCola",
    "idColaRegla",
    "idTipoCola",
    "descripcion",
    "colaDeTransporte",
    "numTrabajos",
    "prioridad",
    "ordenDivision"
})
public class Cola {

    // All numeric fields are unsignedInt held in a long. Only Descripcion uses an explicit
    // capitalised element name.
    @XmlSchemaType(name = "unsignedInt")
    protected long idCola;
    @XmlSchemaType(name = "unsignedInt")
    protected long idColaRegla;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTipoCola;
    @XmlElement(name = "Descripcion", required = true)
    protected String descripcion;
    @XmlSchemaType(name = "unsignedInt")
    protected long colaDeTransporte;
    @XmlSchemaType(name = "unsignedInt")
    protected long numTrabajos;
    @XmlSchemaType(name = "unsignedInt")
    protected long prioridad;
    @XmlSchemaType(name = "unsignedInt")
    protected long ordenDivision;

    /**
     * Gets the value of the idCola property.
     * 
     */
    public long getIdCola() {
        return idCola;
    }

    /**
     * Sets the value of the idCola property.
     * 
     */
    public void setIdCola(long value) {
        this.idCola = value;
    }

    /**
     * Gets the value of the idTipoCola property.
     * 
     */
    public long getIdTipoCola() {
        return idTipoCola;
    }

    /**
     * Sets the value of the idTipoCola property.
     * 
     */
    public void setIdTipoCola(long value) {
        this.idTipoCola = value;
    }

    /**
     * Gets the value of the descripcion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Sets the value of the descripcion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    /**
     * Gets the value of the colaDeTransporte property.
     * 
     */
    public long getColaDeTransporte() {
        return colaDeTransporte;
    }

    /**
     * Sets the value of the colaDeTransporte property.
     * 
     */
    public void setColaDeTransporte(long value) {
        this.colaDeTransporte = value;
    }

    /**
     * Gets the value of the numTrabajos property.
     * 
     */
    public long getNumTrabajos() {
        return numTrabajos;
    }

    /**
     * Sets the value of the numTrabajos property.
     * 
     */
    public void setNumTrabajos(long value) {
        this.numTrabajos = value;
    }

    /**
     * Gets the value of the idColaRegla property.
     * 
     */
    public long getIdColaRegla() {
        return idColaRegla;
    }

    /**
     * Sets the value of the idColaRegla property.
     * 
     */
    public void setIdColaRegla(long value) {
        this.idColaRegla = value;
    }

    /**
     * Gets the value of the prioridad property.
     * 
     */
    public long getPrioridad() {
        return prioridad;
    }

    /**
     * Sets the value of the prioridad property.
     * 
     */
    public void setPrioridad(long value) {
        this.prioridad = value;
    }

    /**
     * Gets the value of the ordenDivision property.
     * 
     */
    public long getOrdenDivision() {
        return ordenDivision;
    }

    /**
     * Sets the value of the ordenDivision property.
     * 
     */
    public void setOrdenDivision(long value) {
        this.ordenDivision = value;
    }

    // Identity is based on idCola alone, so two Cola objects with the same idCola are equal and
    // share a hash code even if every other field differs. Putting a Cola in a HashSet and then
    // changing idCola makes it unfindable.
    @Override
    public int hashCode() {
        int hash = 7;
        // This folds the 64-bit id into an int by XOR-ing its high and low halves, which is the
        // same as Long.hashCode. For example, idCola 5 gives 17 * 7 + 5 = 124.
        hash = 17 * hash + (int) (this.idCola ^ (this.idCola >>> 32));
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
        // Comparing exact classes means a subclass instance is never equal to a Cola, which keeps
        // equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Cola other = (Cola) obj;
        if (this.idCola != other.idCola) {
            return false;
        }
        return true;
    }

}
