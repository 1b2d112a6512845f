package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for one calle of an inventory. The propOrder fixes the XML element sequence, with
 * huecos last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InventarioCalle", propOrder = {
    "idZona",
    "nombreZona",
    "idCalle",
    "nombreCalle",
    "etiquetaCalle",
    "ubicaciones",
    "usuarios",
    "huecos"
})
public class InventarioCalle {

    @XmlElement(required = true)
    protected String etiquetaCalle;
    // Each InventarioHueco becomes a repeated Huecos element, not one wrapper element. The list
    // has no setter; callers fill it through getHuecos().
    @XmlElement(name = "Huecos", required = true)
    protected List<InventarioHueco> huecos;
    // The ids and counts are unsignedInt kept as long, so values up to 4294967295 fit.
    @XmlSchemaType(name = "unsignedInt")
    protected long idCalle;
    @XmlSchemaType(name = "unsignedInt")
    protected long idZona;
    @XmlElement(required = true)
    protected String nombreCalle;
    @XmlElement(required = true)
    protected String nombreZona;
    @XmlSchemaType(name = "unsignedInt")
    protected long ubicaciones;
    @XmlSchemaType(name = "unsignedInt")
    protected long usuarios;

    /**
     * Obtiene el valor de la propiedad idZona.
     */
    public long getIdZona() {
        return idZona;
    }

    /**
     * Define el valor de la propiedad idZona.
     */
    public void setIdZona(long value) {
        this.idZona = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreZona.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNombreZona() {
        return nombreZona;
    }

    /**
     * Define el valor de la propiedad nombreZona.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNombreZona(String value) {
        this.nombreZona = value;
    }

    /**
     * Obtiene el valor de la propiedad idCalle.
     */
    public long getIdCalle() {
        return idCalle;
    }

    /**
     * Define el valor de la propiedad idCalle.
     */
    public void setIdCalle(long value) {
        this.idCalle = value;
    }

    /**
     * Obtiene el valor de la propiedad nombreCalle.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNombreCalle() {
        return nombreCalle;
    }

    /**
     * Define el valor de la propiedad nombreCalle.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNombreCalle(String value) {
        this.nombreCalle = value;
    }

    /**
     * Obtiene el valor de la propiedad etiquetaCalle.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEtiquetaCalle() {
        return etiquetaCalle;
    }

    /**
     * Define el valor de la propiedad etiquetaCalle.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEtiquetaCalle(String value) {
        this.etiquetaCalle = value;
    }

    /**
     * Obtiene el valor de la propiedad ubicaciones.
     */
    public long getUbicaciones() {
        return ubicaciones;
    }

    /**
     * Define el valor de la propiedad ubicaciones.
     */
    public void setUbicaciones(long value) {
        this.ubicaciones = value;
    }

    /**
     * Obtiene el valor de la propiedad usuarios.
     */
    public long getUsuarios() {
        return usuarios;
    }

    /**
     * Define el valor de la propiedad usuarios.
     */
    public void setUsuarios(long value) {
        this.usuarios = value;
    }

    /**
     * Gets the value of the huecos property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the huecos property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getHuecos().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link InventarioHueco }
     *
     *
     */
    public List<InventarioHueco> getHuecos() {
        // Created lazily, so getHuecos() never returns null, even when the XML had no Huecos
        // elements or the object was built by hand. Calling it on an empty object allocates an
        // empty list that then marshals as zero elements.
        if (huecos == null) {
            huecos = new ArrayList<InventarioHueco>();
        }
        return this.huecos;
    }

}
