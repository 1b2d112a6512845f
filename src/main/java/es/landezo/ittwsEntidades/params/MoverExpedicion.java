/*
 * Carries the values of one move request: idPedidoSalida and idCarga, a source and a target sscc,
 * idArticulo, lote and a cantidad, each with a plain getter and setter.
 */
package es.landezo.ittwsEntidades.params;

public class MoverExpedicion {
    /**
     * The ids start at 0 and the strings at empty text, so unset fields are never null unless a
     * setter receives null.
     */
    private long idPedidoSalida = 0;
    private long idCarga = 0;
    private String sscc_org = "";
    private String sscc_dest = "";
    private String idArticulo = "";
    private String lote = "";
    /**
     * Held as a double, so fractional amounts are kept as given within double precision; no sign
     * or range check is made.
     */
    private double cantidad = 0;

    public long getIdPedidoSalida() {
        return idPedidoSalida;
    }

    public void setIdPedidoSalida(long idPedidoSalida) {
        this.idPedidoSalida = idPedidoSalida;
    }

    public long getIdCarga() {
        return idCarga;
    }

    public void setIdCarga(long idCarga) {
        this.idCarga = idCarga;
    }

    public String getSscc_org() {
        return sscc_org;
    }

    public void setSscc_org(String sscc_org) {
        this.sscc_org = sscc_org;
    }

    public String getSscc_dest() {
        return sscc_dest;
    }

    public void setSscc_dest(String sscc_dest) {
        this.sscc_dest = sscc_dest;
    }

    public String getIdArticulo() {
        return idArticulo;
    }

    public void setIdArticulo(String idArticulo) {
        this.idArticulo = idArticulo;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(String lote) {
        this.lote = lote;
    }

    public double getCantidad() {
        return cantidad;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }
}
