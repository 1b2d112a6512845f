/*
 * Carries only the four identifying strings of an article, bound by JAXB straight to the fields
 * and written in propOrder sequence. Unlike Articulo it defines no equals or hashCode, so two
 * instances with the same code still compare by identity and are not merged in sets.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Datos mínimos de un artículo: código, referencia, descripción y código de barras.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArticuloReducido", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigo",
    "referencia",
    "descripcion",
    "codigoBarras"
})
public class ArticuloReducido implements Serializable {

    // Uses the same element name as Articulo's code, so both types render it the same way, but
    // nothing here converts one type into the other.
    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    @XmlElement(name = "Referencia", required = true)
    protected String referencia;
    @XmlElement(name = "Descripcion", required = true)
    protected String descripcion;
    @XmlElement(name = "CodigoBarras", required = true)
    protected String codigoBarras;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String value) {
        this.referencia = value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String value) {
        this.codigoBarras = value;
    }

}
