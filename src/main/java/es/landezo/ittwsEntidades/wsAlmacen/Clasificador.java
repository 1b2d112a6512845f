package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is Serializable but declares no serialVersionUID, so changing its fields changes the
 * default ID and breaks deserialising data written by the older class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Clasificador", propOrder = {
    "idClasificador",
    "descripcion",
    "dobleVerificacion",
    "impresora1",
    "huecos",
    "urlLucesD",
    "urlLucesI",
    "color"
})
public class Clasificador implements Serializable {

    // Fields without an element name bind under their Java name, such as idClasificador, in
    // lower-case style.
    @XmlSchemaType(name = "unsignedInt")
    protected long idClasificador;
    @XmlElement(required = true)
    protected String descripcion;
    // Although this reads like a flag, it is typed as an unsignedInt long rather than a boolean,
    // so any non-negative value is carried unchanged.
    @XmlSchemaType(name = "unsignedInt")
    protected long dobleVerificacion;
    // A plain int with no schema type maps to xs:int, so this field accepts negative values,
    // unlike the unsignedInt fields around it.
    protected int impresora1;
    // Each hueco is written as a repeated huecos element with no wrapper. The list element type
    // must also be Serializable for Java serialisation of this class to succeed.
    @XmlElement(required = true)
    protected List<ClasificadorHueco> huecos;
    @XmlElement(required = true)
    protected String urlLucesD;
    @XmlElement(required = true)
    protected String urlLucesI;
    @XmlElement(required = true)
    protected String color;

    /**
     * Gets the value of the idClasificador property.
     * 
     */
    public long getIdClasificador() {
        return idClasificador;
    }

    /**
     * Sets the value of the idClasificador property.
     * 
     */
    public void setIdClasificador(long value) {
        this.idClasificador = value;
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
     * Gets the value of the dobleVerificacion property.
     * 
     */
    public long getDobleVerificacion() {
        return dobleVerificacion;
    }

    /**
     * Sets the value of the dobleVerificacion property.
     * 
     */
    public void setDobleVerificacion(long value) {
        this.dobleVerificacion = value;
    }

    /**
     * Gets the value of the impresora1 property.
     * 
     */
    public int getImpresora1() {
        return impresora1;
    }

    /**
     * Sets the value of the impresora1 property.
     * 
     */
    public void setImpresora1(int value) {
        this.impresora1 = value;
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
     * {@link ClasificadorHueco }
     * 
     * 
     */
    public List<ClasificadorHueco> getHuecos() {
        // The getter never returns null, and the list it returns is the one that gets serialised.
        if (huecos == null) {
            huecos = new ArrayList<ClasificadorHueco>();
        }
        return this.huecos;
    }

    /**
     * Gets the value of the urlLucesD property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrlLucesD() {
        return urlLucesD;
    }

    /**
     * Sets the value of the urlLucesD property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrlLucesD(String value) {
        this.urlLucesD = value;
    }

    /**
     * Gets the value of the urlLucesI property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrlLucesI() {
        return urlLucesI;
    }

    /**
     * Sets the value of the urlLucesI property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrlLucesI(String value) {
        this.urlLucesI = value;
    }

    /**
     * Gets the value of the color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor(String value) {
        this.color = value;
    }

}
