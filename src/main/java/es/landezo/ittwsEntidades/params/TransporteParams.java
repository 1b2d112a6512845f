/*
 * Holds two long ids, an agencia de transporte id and a pedido de salida id, both 0 until set;
 * each getter returns whatever its setter last stored, unchecked.
 */
package es.landezo.ittwsEntidades.params;

public class TransporteParams {
	private long idAgenciaTransporte = 0;
	private long idPedidoSalida = 0;
	
	public long getIdPedidoSalida() {
		return idPedidoSalida;
	}
	public void setIdPedidoSalida(long idPedidoSalida) {
		this.idPedidoSalida = idPedidoSalida;
	}
	
	public long getIdAgenciaTransporte() {
		return idAgenciaTransporte;
	}
	public void setIdAgenciaTransporte(long idAgenciaTransporte) {
		this.idAgenciaTransporte = idAgenciaTransporte;
	}
	
}
