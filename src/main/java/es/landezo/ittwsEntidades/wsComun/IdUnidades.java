package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para IdUnidades complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 *
 * <pre>
 * &lt;complexType name="IdUnidades">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Codigo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Unidad" type="{file}Unidad"/>
 *         &lt;element name="Codigo2" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdUnidades", propOrder = {
    "codigo",
    "unidad",
    "codigo2"
})
public class IdUnidades {

    // All three elements are required in the schema sequence, in the order codigo, unidad,
    // codigo2.
    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    // Holds a nested Unidad object that is bound as its own complex type.
    @XmlElement(name = "Unidad", required = true)
    protected Unidad unidad;
    @XmlElement(name = "Codigo2", required = true)
    protected String codigo2;

    /**
     * Obtiene el valor de la propiedad codigo.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * Define el valor de la propiedad codigo.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setCodigo(String value) {
        this.codigo = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad.
     *
     * @return
     * possible object is
     * {@link Unidad }
     *
     */
    public Unidad getUnidad() {
        // May be null when the received document lacks the Unidad element.
        return unidad;
    }

    /**
     * Define el valor de la propiedad unidad.
     *
     * @param value
     * allowed object is
     * {@link Unidad }
     *
     */
    public void setUnidad(Unidad value) {
        this.unidad = value;
    }

    /**
     * Obtiene el valor de la propiedad codigo2.
     *
     * @return
     * possible object is
     * {@link String }
     *
     */
    public String getCodigo2() {
        return codigo2;
    }

    /**
     * Define el valor de la propiedad codigo2.
     *
     * @param value
     * allowed object is
     * {@link String }
     *
     */
    public void setCodigo2(String value) {
        this.codigo2 = value;
    }

}
