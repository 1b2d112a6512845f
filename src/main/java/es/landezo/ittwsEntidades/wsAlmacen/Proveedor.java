package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound in the comun namespace; XML order is Codigo, Nombre, FechaUltimaCompra, which differs from
 * the field declaration order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Proveedor", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
    "codigo",
    "nombre",
    "fechaUltimaCompra"
})
public class Proveedor implements Serializable {

    @XmlElement(name = "Codigo", required = true)
    protected String codigo;
    // The date is kept as a plain String; no format is parsed or checked here.
    @XmlElement(name = "FechaUltimaCompra", required = true)
    protected String fechaUltimaCompra;
    @XmlElement(name = "Nombre", required = true)
    protected String nombre;

    /**
     * Obtiene el valor de la propiedad codigo.
     * 
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * Define el valor de la propiedad codigo.
     * 
     */
    public void setCodigo(String value) {
        this.codigo = value;
    }

    /**
     * Obtiene el valor de la propiedad nombre.
     * 
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * Define el valor de la propiedad nombre.
     * 
     */
    public void setNombre(String value) {
        this.nombre = value;
    }

    /**
     * Obtiene el valor de la propiedad fechaUltimaCompra.
     * 
     */
    public String getFechaUltimaCompra() {
        return fechaUltimaCompra;
    }

    /**
     * Define el valor de la propiedad fechaUltimaCompra.
     * 
     */
    public void setFechaUltimaCompra(String value) {
        this.fechaUltimaCompra = value;
    }
}
