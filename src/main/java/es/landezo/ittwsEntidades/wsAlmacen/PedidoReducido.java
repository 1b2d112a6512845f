/*
 * Plain holder of four numeric ids carried together, with no XML binding annotations. Each id
 * starts at 0, so a getter returns 0 for any id that was never set.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

public class PedidoReducido {
    private long idPedidoSalida = 0;
    private long idCarga = 0;
    private long idCola = 0;
    private long idColaRegla = 0;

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

    public long getIdCola() {
        return idCola;
    }

    public void setIdCola(long idCola) {
        this.idCola = idCola;
    }

    public long getIdColaRegla() {
        return idColaRegla;
    }

    public void setIdColaRegla(long idColaRegla) {
        this.idColaRegla = idColaRegla;
    }
}
