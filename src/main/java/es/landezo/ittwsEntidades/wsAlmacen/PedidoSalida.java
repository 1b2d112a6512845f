package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists idTercero, idTerceroCentro, idAgenciaTransporte, which is not the field
 * declaration order; the XML follows propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PedidoSalida", propOrder = {
    "idTercero",
    "idTerceroCentro",
    "idAgenciaTransporte"
})
public class PedidoSalida {

    // Declared unsignedInt in the schema but held as a Java long, so negative values or values
    // above 4294967295 are accepted here without a check.
    @XmlSchemaType(name = "unsignedInt")
    protected long idAgenciaTransporte;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTercero;
    @XmlSchemaType(name = "unsignedInt")
    protected long idTerceroCentro;

    /**
     * Obtiene el valor de la propiedad idTercero.
     * 
     */
    public long getIdTercero() {
        return idTercero;
    }

    /**
     * Define el valor de la propiedad idTercero.
     * 
     */
    public void setIdTercero(long value) {
        this.idTercero = value;
    }

    /**
     * Obtiene el valor de la propiedad idTerceroCentro.
     * 
     */
    public long getIdTerceroCentro() {
        return idTerceroCentro;
    }

    /**
     * Define el valor de la propiedad idTerceroCentro.
     * 
     */
    public void setIdTerceroCentro(long value) {
        this.idTerceroCentro = value;
    }

    /**
     * Obtiene el valor de la propiedad idAgenciaTransporte.
     * 
     */
    public long getIdAgenciaTransporte() {
        return idAgenciaTransporte;
    }

    /**
     * Define el valor de la propiedad idAgenciaTransporte.
     * 
     */
    public void setIdAgenciaTransporte(long value) {
        this.idAgenciaTransporte = value;
    }

}
