package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para LineaArticulo complex type.
 *
 * <p>El siguiente fragmento de esquema especifica el conteniod esperado contenido dentro de esta clase.
 *
 * <pre>
 * &lt;complexType name="LineaArticulo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Articulo" type="ArticuloReducido"/>
 *         &lt;element name="Unidad1" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Unidad2" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="Unidad3" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineaArticulo", propOrder = {
    "articulo",
    "unidad1",
    "unidad2",
    "unidad3"
})
public class LineaArticulo {

    // An ArticuloReducido, not the fuller Articulo used by InventarioHueco.
    @XmlElement(name = "Articulo", required = true)
    protected ArticuloReducido articulo;
    // The three units are primitive doubles, so a missing element reads as 0.0. That is the same
    // as a real zero quantity.
    @XmlElement(name = "Unidad1")
    protected double unidad1;
    @XmlElement(name = "Unidad2")
    protected double unidad2;
    @XmlElement(name = "Unidad3")
    protected double unidad3;

    /**
     * Obtiene el valor de la propiedad articulo.
     *
     * @return possible object is {@link ArticuloReducido }
     *
     */
    public ArticuloReducido getArticulo() {
        return articulo;
    }

    /**
     * Define el valor de la propiedad articulo.
     *
     * @param value allowed object is {@link ArticuloReducido }
     *
     */
    public void setArticulo(ArticuloReducido value) {
        this.articulo = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad1.
     *
     */
    public double getUnidad1() {
        return unidad1;
    }

    /**
     * Define el valor de la propiedad unidad1.
     *
     */
    public void setUnidad1(double value) {
        this.unidad1 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad2.
     *
     */
    public double getUnidad2() {
        return unidad2;
    }

    /**
     * Define el valor de la propiedad unidad2.
     *
     */
    public void setUnidad2(double value) {
        this.unidad2 = value;
    }

    /**
     * Obtiene el valor de la propiedad unidad3.
     *
     */
    public double getUnidad3() {
        return unidad3;
    }

    /**
     * Define el valor de la propiedad unidad3.
     *
     */
    public void setUnidad3(double value) {
        this.unidad3 = value;
    }

}
