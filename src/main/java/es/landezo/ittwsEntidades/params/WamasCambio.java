/*
 * Holds long order and sub-order ids, a UT code, a tu_type and an int station id as one mutable
 * bundle; the numbers start at 0 and the code at "".
 */
package es.landezo.ittwsEntidades.params;

public class WamasCambio {
	private long order_id = 0;
	private long sub_order_id = 0;
	private String idCodigoUt = "";
	/**
	 * tu_type is a long here, while WamasAsignarUT and WamasPickingInverso hold it as an int, so
	 * copying it into those needs a narrowing cast.
	 */
	private long tu_type = 0;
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
	
	public String getIdCodigoUt() {
		return idCodigoUt;
	}
	public void setIdCodigoUt(String idCodigoUt) {
		this.idCodigoUt = idCodigoUt;
	}
	
	public long getTu_type() {
		return tu_type;
	}
	public void setTu_type(long tu_type) {
		this.tu_type = tu_type;
	}
	
	public int getIdEstacion() {
		return idEstacion;
	}
	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}
}
