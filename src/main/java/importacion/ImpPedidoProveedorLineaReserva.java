/*
 * Describes one reservation taken against a supplier order line: the order's serie, numero and ERP
 * reference, the reserved units and free-text notes. Plain getters and setters read and write the
 * fields.
 */
package importacion;

public class ImpPedidoProveedorLineaReserva
{
    private String serie;
    private long numero;
    private String pedidoERP;
    /**
     * Held as a double, so fractional quantities are kept. No range check is made, so negative
     * values are accepted as given.
     */
    private double unidades_reserva;
    private String observaciones;

    /**
     * Strings start empty and units start at zero, so a reservation that was never filled reads as
     * nothing reserved rather than null.
     */
    public ImpPedidoProveedorLineaReserva()
    {
        serie  = "";
        numero = 0;
        pedidoERP  = "";
        unidades_reserva = 0;
        observaciones = "";
    }

    public String getSerie()
    {
        return serie;
    }

    public void setSerie(String serie)
    {
        this.serie = serie;
    }

    public long getNumero()
    {
        return numero;
    }

    public void setNumero(long numero)
    {
        this.numero = numero;
    }

    public String getPedidoERP()
    {
        return pedidoERP;
    }

    public void setPedidoERP(String pedidoERP)
    {
        this.pedidoERP = pedidoERP;
    }

    public double getUnidades_reserva()
    {
        return unidades_reserva;
    }

    public void setUnidades_reserva(double unidades_reserva)
    {
        this.unidades_reserva = unidades_reserva;
    }

    public String getObservaciones()
    {
        return observaciones;
    }

    public void setObservaciones(String observaciones)
    {
        this.observaciones = observaciones;
    }
}
