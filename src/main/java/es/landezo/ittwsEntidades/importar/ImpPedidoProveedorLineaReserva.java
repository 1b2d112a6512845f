/*
 * Holds one reservation for a supplier-order line. It has the same five fields, element order and
 * unidades_reserva element name as ImpPedidoClienteLineaReserva, but is published under its own
 * XML type name, impPedidoProveedorLineaReserva.
 */
package es.landezo.ittwsEntidades.importar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)  
@XmlType(name = "impPedidoProveedorLineaReserva", propOrder = {
    "numero",
    "observaciones",
    "pedidoERP",
    "serie",
    "unidadesReserva"    
})
public class ImpPedidoProveedorLineaReserva 
{
    // As a long primitive, numero stays 0 when its element is absent.
    protected long numero;
    protected String observaciones;
    protected String pedidoERP;
    protected String serie;
    // The XML element is unidades_reserva, and field access means JAXB reads and writes this field
    // directly, bypassing the setter below.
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
