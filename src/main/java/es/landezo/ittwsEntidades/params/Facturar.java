/*
 * Holds a long idPedidoSalida and a long idCarga, both 0 until set, with setters that do no
 * checks.
 */
package es.landezo.ittwsEntidades.params;

public class Facturar {

	private long idPedidoSalida = 0;
	private long idCarga = 0;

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
