package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para ExpedicionLineasEnviadas complex type.
 * 
 * <p>
 * <pre>
 * &lt;complexType name="ExpedicionLineasEnviadas">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sscc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Articulo" type="{ITTWebService}Articulo"/>
 *         &lt;element name="lote" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fechaCaducidad" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="unidades" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="contenedorVerificado" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpedicionLineasEnviadas", propOrder = {
    "sscc",
    "articulo",
    "lote",
    "fechaCaducidad",
    "unidades",
    "contenedorVerificado"})
public class ExpedicionLineasEnviadas implements Serializable {

    // Together with articulo, sscc is one of the only two fields used by equals and hashCode.
    // Lote, units and verification state do not affect identity.
    @XmlElement(required = true)
    protected String sscc;
    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    @XmlElement(required = true)
    protected String lote;
    @XmlElement(required = true)
    protected String fechaCaducidad;
    // This has no @XmlElement, but FIELD access still binds it as the element unidades. An absent
    // element reads as 0.0.
    protected double unidades;

    //Expedir con Recepcion
    @XmlTransient
    protected double unidadesVerificadas;
    // This is not in propOrder and is kept out of the XML binding.
    // The field is primitive, so it is false when absent.
    @XmlTransient
    protected boolean verificado;
    // This is optional in the schema (minOccurs 0). It is stored as a primitive long, so an absent
    // value and an explicit 0 look the same.
    @XmlSchemaType(name = "unsignedInt")
    protected long contenedorVerificado;
    //Expedir con Recepcion

    @Override
    public int hashCode() {
        // The hash combines only sscc and articulo, matching equals. For example, two lines with
        // the same sscc and articulo but different lote collide and count as equal in a HashSet.
        int hash = 7;
        hash = 59 * hash + Objects.hashCode(this.sscc);
        return 59 * hash + Objects.hashCode(this.articulo);
    }

    // Equality is by sscc plus articulo only. Changing either field while the object sits in a
    // hash-based collection makes it unreachable there.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared rather than using instanceof, so a subclass instance never
        // equals a base instance.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ExpedicionLineasEnviadas other = (ExpedicionLineasEnviadas) obj;
        // Objects.equals treats two null sscc values as equal.
        if (!Objects.equals(this.sscc, other.sscc)) {
            return false;
        }
        
        // Article comparison relies on Articulo.equals.
        if (!Objects.equals(this.articulo, other.articulo)) {
            return false;
        }
        return true;
    }

    /**
     * Obtiene el valor de la propiedad sscc.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getSscc() {
        return sscc;
    }

    /**
     * Define el valor de la propiedad sscc.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSscc(String value) {
        this.sscc = value;
    }

    /**
     * Obtiene el valor de la propiedad articulo.
     * 
     * @return possible object is
     *     {@link Articulo }
     *     
     */
    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Define el valor de la propiedad articulo.
     * 
     * @param value
     *     allowed object is
     *     {@link Articulo }
     *     
     */
    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    /**
     * Obtiene el valor de la propiedad lote.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getLote() {
        return lote;
    }

    /**
     * Define el valor de la propiedad lote.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLote(String value) {
        this.lote = value;
    }

    /**
     * Obtiene el valor de la propiedad fechaCaducidad.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getFechaCaducidad() {
        return fechaCaducidad;
    }

    /**
     * Define el valor de la propiedad fechaCaducidad.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaCaducidad(String value) {
        this.fechaCaducidad = value;
    }

    /**
     * Obtiene el valor de la propiedad unidades.
     * 
     */
    public double getUnidades() {
        return unidades;
    }

    /**
     * Define el valor de la propiedad unidades.
     * 
     */
    public void setUnidades(double value) {
        this.unidades = value;
    }

    /**
     * Obtiene el valor de la propiedad unidades verificadas.
     * 
     */
    public double getUnidadesVerificadas() {
        return unidadesVerificadas;
    }

    /**
     * Define el valor de la propiedad unidadesVerificadas.
     * 
     */
    public void setUnidadesVerificadas(double value) {
        this.unidadesVerificadas = value;
    }

    /**
     * Obtiene el indicador de verificado.
     * 
     */
    public boolean isVerificado() {
        return verificado;
    }

    /**
     * Define el indicador de verificado.
     * 
     */
    public void setVerificado(boolean value) {
        this.verificado = value;
    }


    /**
     * Contenedor verificado.
     * 
     */
    public long getContenedorVerificado() {
        return contenedorVerificado;
    }

    /**
     * Define el valor del Contenedor verificado.
     * 
     */
    public void setContenedorVerificado(long value) {
        this.contenedorVerificado = value;
    }
}
