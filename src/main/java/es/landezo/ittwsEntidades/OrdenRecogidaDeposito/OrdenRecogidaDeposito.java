/*
 * Carries an outgoing order id and a single string of pallets, defaulting to 0 and "", with no
 * parsing or validation of that string.
 */
package es.landezo.ittwsEntidades.OrdenRecogidaDeposito;

public class OrdenRecogidaDeposito {


    private long idPedidoSalida = 0;

    private String  lista_palets = "";


    public String getLista_palets() {
        return lista_palets;
    }

    public void setLista_palets(String lista_palets) {
        this.lista_palets = lista_palets;
    }

    public long getIdPedidoSalida() {
        return idPedidoSalida;
    }

    public void setIdPedidoSalida(long idPedidoSalida) {
        this.idPedidoSalida = idPedidoSalida;
    }
}
