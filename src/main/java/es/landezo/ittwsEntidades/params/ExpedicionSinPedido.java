/*
 * Bundles a PedidoSalida, a LineaExpedicion, a transaccion string and two int ids. Both object
 * fields are created eagerly, so their getters return usable instances without any setter call.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.LineaExpedicion;
import es.landezo.ittwsEntidades.wsAlmacen.PedidoSalida;

public class ExpedicionSinPedido {

	private PedidoSalida pedido = new PedidoSalida();
	private LineaExpedicion linea = new LineaExpedicion();
	private String transaccion = "";
	/**
	 * These ids are int here, while the sibling holders use long; a long passed in needs a cast,
	 * which keeps only its low 32 bits.
	 */
	private int idPedidoSalida = 0;
	private int idCarga = 0;
	
	
	public PedidoSalida getPedido() {
		return pedido;
	}
	/**
	 * Replaces the eager instance outright, so passing null makes getPedido return null.
	 */
	public void setPedido(PedidoSalida pedido) {
		this.pedido = pedido;
	}
	public String getTransaccion() {
		return transaccion;
	}
	public void setTransaccion(String transaccion) {
		this.transaccion = transaccion;
	}
	public int getIdPedidoSalida() {
		return idPedidoSalida;
	}
	public void setIdPedidoSalida(int idPedidoSalida) {
		this.idPedidoSalida = idPedidoSalida;
	}
	public int getIdCarga() {
		return idCarga;
	}
	public void setIdCarga(int idCarga) {
		this.idCarga = idCarga;
	}
	public LineaExpedicion getLinea() {
		return linea;
	}
	public void setLinea(LineaExpedicion linea) {
		this.linea = linea;
	}
	
}
