/*
 * Stores a unit conversion: a numeric factor, a unit id and name, an operation string and a unit
 * type. It is bound for JAXB in the namespace given in its XmlType and also implements
 * Serializable for Java serialisation.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConversionUnidad", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
        "conversion",
        "idUnidad",
        "nombreUnidad",
        "operacion",
        "tipoUnidad"
})
public class ConversionUnidad implements Serializable {

    // Each field is written under the element name given in its XmlElement, not its Java name.
    // propOrder still lists the Java names, since JAXB matches propOrder against property names.
    @XmlElement(name = "Codigo", required = true)
    protected double conversion = 0;
    @XmlElement(name = "Descripcion", required = true)
    protected long idUnidad = 0;
    // The two string fields start as empty strings rather than null, and the numeric fields start
    // at 0. An element missing on unmarshalling therefore leaves these starting values in place.
    @XmlElement(name = "DescripcionAbreviada", required = true)
    protected String nombreUnidad = "";
    @XmlElement(name = "Referencia", required = true)
    protected String operacion = "";
    @XmlElement(name = "ReferenciaProveedor", required = true)
    protected long tipoUnidad = 0;

    public double getConversion() {
        return conversion;
    }

    public void setConversion(double conversion) {
        this.conversion = conversion;
    }

    public long getIdUnidad() {
        return idUnidad;
    }

    public void setIdUnidad(long idUnidad) {
        this.idUnidad = idUnidad;
    }

    public String getNombreUnidad() {
        return nombreUnidad;
    }

    public void setNombreUnidad(String nombreUnidad) {
        this.nombreUnidad = nombreUnidad;
    }

    public String getOperacion() {
        return operacion;
    }

    public void setOperacion(String operacion) {
        this.operacion = operacion;
    }

    public long getTipoUnidad() {
        return tipoUnidad;
    }

    public void setTipoUnidad(long tipoUnidad) {
        this.tipoUnidad = tipoUnidad;
    }

}
