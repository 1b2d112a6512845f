/*
 * Holds a three-value record whose private fields default to 0 and "", read and written only
 * through the paired getters and setters below.
 */
package es.landezo.ittwsEntidades.proinco;

public class EstadoPedidoSGA {
	
	private int idPedido = 0;
	private String pedidoERP = "";
	private int idTipoPedido = 0;

	public int getIdPedido() {
		return idPedido;
	}
	public void setIdPedido(int idPedido) {
		this.idPedido = idPedido;
	}
	public String getPedidoERP() {
		return pedidoERP;
	}
	public void setPedidoERP(String pedidoERP) {
		this.pedidoERP = pedidoERP;
	}
	public int getIdTipoPedido() {
		return idTipoPedido;
	}
	public void setIdTipoPedido(int idTipoPedido) {
		this.idTipoPedido = idTipoPedido;
	}
	
	
}
