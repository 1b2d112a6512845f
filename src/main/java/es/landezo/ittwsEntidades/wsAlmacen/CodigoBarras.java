package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This type lives in the comun namespace and is Serializable without a serialVersionUID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodigoBarras", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigo",
    "unidades"
})
public class CodigoBarras implements Serializable {

    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    // The schema declares unsignedInt, but the Java field is a double. Fractional values can
    // therefore be set here even though the schema type allows only whole numbers.
    @XmlElement(name = "Unidades")
    @XmlSchemaType(name = "unsignedInt")
    protected double unidades;

    /**
     * Gets the value of the codigo property.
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
     * Sets the value of the codigo property.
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
     * Gets the value of the unidades property.
     * 
     */
    public double getUnidades() {
        return unidades;
    }

    /**
     * Sets the value of the unidades property.
     * 
     */
    public void setUnidades(double value) {
        this.unidades = value;
    }

}
