/*
 * Pairs an article with a count of labels to print, bound field by field by JAXB in propOrder
 * order. Its XmlType declares no namespace, unlike the Articulo type it nests.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Artículo con el número de etiquetas a imprimir.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloNumeroImpresiones", propOrder = {
    "articulo",
    "numeroImpresiones"
})
public class ArticuloNumeroImpresiones implements Serializable {

    @XmlElement(name = "Articulo", required = true)
    protected Articulo articulo;
    // A primitive int, so a missing element yields 0; negative values are not rejected here.
    @XmlElement(name = "NumeroImpresiones")
    protected int numeroImpresiones;

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo value) {
        this.articulo = value;
    }

    public int getNumeroImpresiones() {
        return numeroImpresiones;
    }

    public void setNumeroImpresiones(int value) {
        this.numeroImpresiones = value;
    }

}
