package es.landezo.ittwsEntidades.params;

/**
 * Holds four long ids, idAgenciaTransporte, idTercero, idPedidoSalida and idCarga, each 0 until
 * set, with plain getters and setters.
 */
public class PedidosPda {
    /**
     * These fields have package-private access, not private, so other classes in this package can
     * read and write them directly without going through the setters.
     */
    long idAgenciaTransporte = 0;
    long idTercero = 0;
    long idPedidoSalida = 0;
    long idCarga = 0;

    public long getIdAgenciaTransporte() {
        return idAgenciaTransporte;
    }

    public void setIdAgenciaTransporte(long idAgenciaTransporte) {
        this.idAgenciaTransporte = idAgenciaTransporte;
    }

    public long getIdTercero() {
        return idTercero;
    }

    public void setIdTercero(long idTercero) {
        this.idTercero = idTercero;
    }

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
}
