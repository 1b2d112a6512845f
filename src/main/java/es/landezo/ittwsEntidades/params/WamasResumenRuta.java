/*
 * Holds long order and sub-order ids plus an int station id, all 0 until set, with setters that
 * accept any value.
 */
package es.landezo.ittwsEntidades.params;

public class WamasResumenRuta {
	private long order_id = 0;
	private long sub_order_id = 0;
	private int idEstacion = 0;

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public long getSub_order_id() {
		return sub_order_id;
	}

	public void setSub_order_id(long sub_order_id) {
		this.sub_order_id = sub_order_id;
	}

	public int getIdEstacion() {
		return idEstacion;
	}

	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}
}
