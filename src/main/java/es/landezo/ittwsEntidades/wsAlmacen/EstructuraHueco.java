package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * One storage slot of a warehouse. The chain of ids (centre, warehouse, zone, street, section,
 * level) locates it, and idHueco and idSubHueco are text. It also carries the article stored there
 * and its stock.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstructuraHueco", propOrder = {
    "idCentro",
    "idAlmacen",
    "idZona",
    "idCalle",
    "idSeccion",
    "idNivel",
    "idHueco",
    "idSubHueco",
    "etiqueta",
    "tipo",
    "idArticulo",
    "referencia",
    "descripcion",
    "stock",
    "reservado",
    "tipoHueco",
    "tipoHuecoDesc",
    "estado",
    "idHuecoTipologia",
    "tipologiaDesc"
})
public class EstructuraHueco {

    // The numeric location ids are unsignedInt held in long. An absent element reads as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long idCentro;
    @XmlSchemaType(name = "unsignedInt")
    protected long idAlmacen;
    @XmlSchemaType(name = "unsignedInt")
    protected long idZona;
    @XmlSchemaType(name = "unsignedInt")
    protected long idCalle;
    @XmlSchemaType(name = "unsignedInt")
    protected long idSeccion;
    @XmlSchemaType(name = "unsignedInt")
    protected long idNivel;
    // The slot and sub-slot ids are strings, unlike the numeric ids above, so leading zeros or
    // letters survive as sent.
    @XmlElement(required = true)
    protected String idHueco;
    @XmlElement(required = true)
    protected String idSubHueco;
    @XmlElement(required = true)
    protected String etiqueta;
    @XmlElement(required = true)
    protected String tipo;
    @XmlElement(required = true)
    protected String idArticulo;
    @XmlElement(required = true)
    protected String referencia;
    @XmlElement(required = true)
    protected String descripcion;
    // Stock is a double, so fractional quantities are allowed. reservado, just below, is a whole
    // unsigned number.
    protected double stock;
    @XmlSchemaType(name = "unsignedInt")
    protected long reservado;
    @XmlSchemaType(name = "unsignedInt")
    protected long tipoHueco;
    @XmlElement(required = true)
    protected String tipoHuecoDesc;
    @XmlSchemaType(name = "unsignedInt")
    protected long estado;
    @XmlSchemaType(name = "unsignedInt")
    protected long idHuecoTipologia;
    @XmlElement(required = true)
    protected String tipologiaDesc;

    /**
     * Obtiene el valor de la propiedad idCentro.
     * 
     */
    public long getIdCentro() {
        return idCentro;
    }

    /**
     * Define el valor de la propiedad idCentro.
     * 
     */
    public void setIdCentro(long value) {
        this.idCentro = value;
    }

    /**
     * Obtiene el valor de la propiedad idAlmacen.
     * 
     */
    public long getIdAlmacen() {
        return idAlmacen;
    }

    /**
     * Define el valor de la propiedad idAlmacen.
     * 
     */
    public void setIdAlmacen(long value) {
        this.idAlmacen = value;
    }

    /**
     * Obtiene el valor de la propiedad idZona.
     * 
     */
    public long getIdZona() {
        return idZona;
    }

    /**
     * Define el valor de la propiedad idZona.
     * 
     */
    public void setIdZona(long value) {
        this.idZona = value;
    }

    /**
     * Obtiene el valor de la propiedad idCalle.
     * 
     */
    public long getIdCalle() {
        return idCalle;
    }

    /**
     * Define el valor de la propiedad idCalle.
     * 
     */
    public void setIdCalle(long value) {
        this.idCalle = value;
    }

    /**
     * Obtiene el valor de la propiedad idSeccion.
     * 
     */
    public long getIdSeccion() {
        return idSeccion;
    }

    /**
     * Define el valor de la propiedad idSeccion.
     * 
     */
    public void setIdSeccion(long value) {
        this.idSeccion = value;
    }

    /**
     * Obtiene el valor de la propiedad idNivel.
     * 
     */
    public long getIdNivel() {
        return idNivel;
    }

    /**
     * Define el valor de la propiedad idNivel.
     * 
     */
    public void setIdNivel(long value) {
        this.idNivel = value;
    }

    /**
     * Obtiene el valor de la propiedad idHueco.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdHueco() {
        return idHueco;
    }

    /**
     * Define el valor de la propiedad idHueco.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdHueco(String value) {
        this.idHueco = value;
    }

    /**
     * Obtiene el valor de la propiedad idSubHueco.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdSubHueco() {
        return idSubHueco;
    }

    /**
     * Define el valor de la propiedad idSubHueco.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdSubHueco(String value) {
        this.idSubHueco = value;
    }

    /**
     * Obtiene el valor de la propiedad etiqueta.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEtiqueta() {
        return etiqueta;
    }

    /**
     * Define el valor de la propiedad etiqueta.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEtiqueta(String value) {
        this.etiqueta = value;
    }

    /**
     * Obtiene el valor de la propiedad tipo.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * Define el valor de la propiedad tipo.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipo(String value) {
        this.tipo = value;
    }

    /**
     * Obtiene el valor de la propiedad idArticulo.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdArticulo() {
        return idArticulo;
    }

    /**
     * Define el valor de la propiedad idArticulo.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdArticulo(String value) {
        this.idArticulo = value;
    }

    /**
     * Obtiene el valor de la propiedad referencia.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReferencia() {
        return referencia;
    }

    /**
     * Define el valor de la propiedad referencia.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReferencia(String value) {
        this.referencia = value;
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
     * Obtiene el valor de la propiedad stock.
     * 
     */
    public double getStock() {
        return stock;
    }

    /**
     * Define el valor de la propiedad stock.
     * 
     */
    public void setStock(double value) {
        this.stock = value;
    }

    /**
     * Obtiene el valor de la propiedad reservado.
     * 
     */
    public long getReservado() {
        return reservado;
    }

    /**
     * Define el valor de la propiedad reservado.
     * 
     */
    public void setReservado(long value) {
        this.reservado = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoHueco.
     * 
     */
    public long getTipoHueco() {
        return tipoHueco;
    }

    /**
     * Define el valor de la propiedad tipoHueco.
     * 
     */
    public void setTipoHueco(long value) {
        this.tipoHueco = value;
    }

    /**
     * Obtiene el valor de la propiedad tipoHuecoDesc.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoHuecoDesc() {
        return tipoHuecoDesc;
    }

    /**
     * Define el valor de la propiedad tipoHuecoDesc.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoHuecoDesc(String value) {
        this.tipoHuecoDesc = value;
    }

    /**
     * Obtiene el valor de la propiedad estado.
     * 
     */
    public long getEstado() {
        return estado;
    }

    /**
     * Define el valor de la propiedad estado.
     * 
     */
    public void setEstado(long value) {
        this.estado = value;
    }

    /**
     * Obtiene el valor de la propiedad idHuecoTipologia.
     * 
     */
    public long getIdHuecoTipologia() {
        return idHuecoTipologia;
    }

    /**
     * Define el valor de la propiedad idHuecoTipologia.
     * 
     */
    public void setIdHuecoTipologia(long value) {
        this.idHuecoTipologia = value;
    }

    /**
     * Obtiene el valor de la propiedad tipologiaDesc.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipologiaDesc() {
        return tipologiaDesc;
    }

    /**
     * Define el valor de la propiedad tipologiaDesc.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipologiaDesc(String value) {
        this.tipologiaDesc = value;
    }

    // Hashes exactly the fields that equals compares: idSeccion, idNivel, idArticulo, descripcion,
    // reservado, tipoHueco and estado. Changing one of the two methods requires changing the
    // other.
    @Override
    public int hashCode() {
        int hash = 7;
        // Each long is folded by XORing its high and low halves before it is mixed in with
        // multiplier 41. Example: starting from 7 with idSeccion = 3 gives 41 * 7 + 3 = 290.
        hash = 41 * hash + (int) (this.idSeccion ^ (this.idSeccion >>> 32));
        hash = 41 * hash + (int) (this.idNivel ^ (this.idNivel >>> 32));
        // Objects.hashCode returns 0 for a null string, so null fields are hashed without error.
        hash = 41 * hash + Objects.hashCode(this.idArticulo);
        hash = 41 * hash + Objects.hashCode(this.descripcion);
        hash = 41 * hash + (int) (this.reservado ^ (this.reservado >>> 32));
        hash = 41 * hash + (int) (this.tipoHueco ^ (this.tipoHueco >>> 32));
        hash = 41 * hash + (int) (this.estado ^ (this.estado >>> 32));
        return hash;
    }

    // Two slots are equal when section, level, reservation, slot type, state, article and
    // description match. The centre, warehouse, zone, street, slot ids and stock are not compared,
    // so slots at different places can be equal.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so subclasses never compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EstructuraHueco other = (EstructuraHueco) obj;
        if (this.idSeccion != other.idSeccion) {
            return false;
        }
        if (this.idNivel != other.idNivel) {
            return false;
        }
        if (this.reservado != other.reservado) {
            return false;
        }
        if (this.tipoHueco != other.tipoHueco) {
            return false;
        }
        if (this.estado != other.estado) {
            return false;
        }
        // Objects.equals treats two null values as equal and a null against a non-null value as
        // unequal.
        if (!Objects.equals(this.idArticulo, other.idArticulo)) {
            return false;
        }
        if (!Objects.equals(this.descripcion, other.descripcion)) {
            return false;
        }
        return true;
    }

}
