/*
 * Holds one reservation attached to a customer-order line and binds it to XML through JAXB field
 * access. Instances sit in the reservas list of ImpPedidoClienteLinea.
 */
package es.landezo.ittwsEntidades.importar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder gives the five fields in element order. Its unidadesReserva entry is the Java field
 * name, while the element itself is written as unidades_reserva.
 */
@XmlAccessorType(XmlAccessType.FIELD)  
@XmlType(name = "impPedidoClienteLineaReserva", propOrder = {
    "numero",
    "observaciones",
    "pedidoERP",
    "serie",
    "unidadesReserva"    
})
public class ImpPedidoClienteLineaReserva
{
    // numero is a long primitive, so an absent element reads as 0 rather than null.
    protected long numero;
    protected String observaciones;
    protected String pedidoERP;
    protected String serie;
    @XmlElement(name = "unidades_reserva")
    protected double unidadesReserva;

    public long getNumero() {
        return numero;
    }

    public void setNumero(long numero) {
        this.numero = numero;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getPedidoERP() {
        return pedidoERP;
    }

    public void setPedidoERP(String pedidoERP) {
        this.pedidoERP = pedidoERP;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public double getUnidadesReserva() {
        return unidadesReserva;
    }

    public void setUnidadesReserva(double unidadesReserva) {
        this.unidadesReserva = unidadesReserva;
    }

    
    
    
    
}
