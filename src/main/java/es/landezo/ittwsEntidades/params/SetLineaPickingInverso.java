/*
 * Holds a reverse-picking line request: a source SSCC, an order line and a transaction id.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.PedidoLinea;

public class SetLineaPickingInverso {
	private String ssccOrigen = "";
	private PedidoLinea linea = new PedidoLinea();
	private String idTransaccion = "";
	
	public PedidoLinea getLinea() {
		return linea;
	}
	public void setLinea(PedidoLinea linea) {
		this.linea = linea;
		// Assigns first, then replaces a null with a new PedidoLinea, so getLinea never returns
		// null.
		if(linea==null)
			this.linea = new PedidoLinea();
	}
	public String getSsccOrigen() {
		return ssccOrigen;
	}
	public void setSsccOrigen(String ssccOrigen) {
		this.ssccOrigen = ssccOrigen;
	}
	public String getIdTransaccion() {
		return idTransaccion;
	}
	public void setIdTransaccion(String idTransaccion) {
		this.idTransaccion = idTransaccion;
	}
	
	
}
