/*
 * Pairs a long idPedidoSalida with a long idCarga, both 0 until set; the setters store any value,
 * negative or zero included, without checks.
 */
package es.landezo.ittwsEntidades.params;

public class DatosPedidoExpedicion {
	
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
