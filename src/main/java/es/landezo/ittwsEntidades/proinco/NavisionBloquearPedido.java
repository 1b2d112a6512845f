/*
 * Holds the ERP order code, its type and the block flag as a plain bean. bloquear is an int, so
 * its default of 0 requests a release.
 */
package es.landezo.ittwsEntidades.proinco;

/**
 * An order to block (bloquear 1) or release (0) in the ERP.
 */
public class NavisionBloquearPedido {
	private String pedidoERP = "";
	private int idTipoPedido = 0;
	private int bloquear = 0;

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

	public int getBloquear() {
		return bloquear;
	}

	public void setBloquear(int bloquear) {
		this.bloquear = bloquear;
	}
}
