package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Work station with up to five printer ids. JAXB binds the fields directly, in the listed order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Estacion", propOrder = {
    "idEstacion",
    "descripcion",
    "idTipoEstacion",
    "impresora1",
    "impresora2",
    "impresora3",
    "impresora4",
    "impresora5"
})
public class Estacion {

    // The identity of a station. equals and hashCode use only this field, so two stations with the
    // same id but different printers compare equal.
    @XmlSchemaType(name = "unsignedInt")
    protected long idEstacion;
    @XmlElement(required = true)
    protected String descripcion;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTipoEstacion;
    // Each printer slot is an unsignedInt id; an unset slot reads as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long impresora1;
    @XmlSchemaType(name = "unsignedInt")
    protected long impresora2;
    @XmlSchemaType(name = "unsignedInt")
    protected long impresora3;
    @XmlSchemaType(name = "unsignedInt")
    protected long impresora4;
    @XmlSchemaType(name = "unsignedInt")
    protected long impresora5;

    /**
     * Obtiene el valor de la propiedad idEstacion.
     * 
     */
    public long getIdEstacion() {
        return idEstacion;
    }

    /**
     * Define el valor de la propiedad idEstacion.
     * 
     */
    public void setIdEstacion(long value) {
        this.idEstacion = value;
    }

    /**
     * Obtiene el valor de la propiedad descripcion.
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
     * Define el valor de la propiedad descripcion.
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
     * Obtiene el valor de la propiedad idTipoEstacion.
     * 
     */
    public long getIdTipoEstacion() {
        return idTipoEstacion;
    }

    /**
     * Define el valor de la propiedad idTipoEstacion.
     * 
     */
    public void setIdTipoEstacion(long value) {
        this.idTipoEstacion = value;
    }

    /**
     * Obtiene el valor de la propiedad impresora1.
     * 
     */
    public long getImpresora1() {
        return impresora1;
    }

    /**
     * Define el valor de la propiedad impresora1.
     * 
     */
    public void setImpresora1(long value) {
        this.impresora1 = value;
    }

    /**
     * Obtiene el valor de la propiedad impresora2.
     * 
     */
    public long getImpresora2() {
        return impresora2;
    }

    /**
     * Define el valor de la propiedad impresora2.
     * 
     */
    public void setImpresora2(long value) {
        this.impresora2 = value;
    }

    /**
     * Obtiene el valor de la propiedad impresora3.
     * 
     */
    public long getImpresora3() {
        return impresora3;
    }

    /**
     * Define el valor de la propiedad impresora3.
     * 
     */
    public void setImpresora3(long value) {
        this.impresora3 = value;
    }

    /**
     * Obtiene el valor de la propiedad impresora4.
     * 
     */
    public long getImpresora4() {
        return impresora4;
    }

    /**
     * Define el valor de la propiedad impresora4.
     * 
     */
    public void setImpresora4(long value) {
        this.impresora4 = value;
    }

    /**
     * Obtiene el valor de la propiedad impresora5.
     * 
     */
    public long getImpresora5() {
        return impresora5;
    }

    /**
     * Define el valor de la propiedad impresora5.
     * 
     */
    public void setImpresora5(long value) {
        this.impresora5 = value;
    }

    // Must use the same fields as equals (here only idEstacion) so that HashSet and HashMap
    // lookups stay consistent.
    @Override
    public int hashCode() {
        int hash = 7;
        // XOR of the high and low 32 bits folds the long into an int. Example: idEstacion = 5
        // gives 59 * 7 + 5 = 418.
        hash = 59 * hash + (int) (this.idEstacion ^ (this.idEstacion >>> 32));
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
        // Uses an exact class match rather than instanceof, so a subclass instance is never equal
        // to an Estacion.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Estacion other = (Estacion) obj;
        if (this.idEstacion != other.idEstacion) {
            return false;
        }
        return true;
    }

   

}
