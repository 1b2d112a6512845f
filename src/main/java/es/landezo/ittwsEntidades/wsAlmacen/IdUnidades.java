package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para IdUnidades complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdUnidades", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigo",
    "unidad",
    "codigo2"
})
public class IdUnidades {

    // This type belongs to the comun namespace, not the default one, as declared on @XmlType.
    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    // Element order is Codigo, then Unidad, then Codigo2, as fixed by propOrder.
    @XmlElement(name = "Unidad", required = true)
    protected Unidad unidad;
    // codigo2 is a separate required string element, written after Unidad.
    @XmlElement(name = "Codigo2", required = true)
    protected String codigo2;

    /**
     * Obtiene el valor de la propiedad codigo.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * Define el valor de la propiedad codigo.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodigo(String value) {
        this.codigo = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad.
     * 
     * @return
     *     possible object is
     *     {@link Unidad }
     *     
     */
    public Unidad getUnidad() {
        return unidad;
    }

    /**
     * Define el valor de la propiedad unidad.
     * 
     * @param value
     *     allowed object is
     *     {@link Unidad }
     *     
     */
    public void setUnidad(Unidad value) {
        this.unidad = value;
    }

    /**
     * Obtiene el valor de la propiedad codigo2.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodigo2() {
        return codigo2;
    }

    /**
     * Define el valor de la propiedad codigo2.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodigo2(String value) {
        this.codigo2 = value;
    }

}
