/*
 * Holds one order within a load as a plain mutable bean: its tipo, serie and numero, the pedidoERP
 * reference, and its orden in the load. Every field starts with a non-null default (zero or an
 * empty string), and each setter stores its value as given.
 */
package importacion;

/**
 * An order of a load, in its order of loading.
 */
public class ImpCargaPedido {
    private int tipo = 0;
    private String serie = "";
    private long numero = 0;
    private String pedidoERP = "";
    /**
     * Position of this order in the load. Nothing here checks that positions are unique or
     * consecutive across a load's orders.
     */
    private int orden = 0;

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public long getNumero() {
        return numero;
    }

    public void setNumero(long numero) {
        this.numero = numero;
    }

    public String getPedidoERP() {
        return pedidoERP;
    }

    public void setPedidoERP(String pedidoERP) {
        this.pedidoERP = pedidoERP;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }
}
