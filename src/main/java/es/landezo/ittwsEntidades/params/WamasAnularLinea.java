/*
 * Groups order and sub-order ids, article and lote data, a double quantity, a station, destination
 * ubicacion and sscc, and a transaction id into one mutable holder. Every field starts at 0 or ""
 * and each setter stores its argument unchecked, null strings included.
 */
package es.landezo.ittwsEntidades.params;

public class WamasAnularLinea {
	/**
	 * order_id and sub_order_id are long here, unlike the int pair in WamasAbortarCaja.
	 */
	private long order_id = 0;
	private long sub_order_id = 0;
	private String idArticulo = "";
	private String lote = "";
	/**
	 * unidad1 is a double, so fractional quantities are kept, and exact equality tests on it are
	 * subject to floating-point rounding.
	 */
	private double unidad1 = 0;
	private int idEstacion = 0;
	/**
	 * Destination fields default to "", so a caller that never sets them reads an empty string
	 * rather than null.
	 */
	private String ubicacion_destino = "";
	private String sscc_destino = "";
	private String idTransaccion = "";
	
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
	
	public String getIdArticulo() {
		return idArticulo;
	}
	public void setIdArticulo(String idArticulo) {
		this.idArticulo = idArticulo;
	}
	public String getLote() {
		return lote;
	}
	public void setLote(String lote) {
		this.lote = lote;
	}
	
	public double getUnidad1() {
		return unidad1;
	}
	public void setUnidad1(double unidad1) {
		this.unidad1 = unidad1;
	}
	
	public int getIdEstacion() {
		return idEstacion;
	}
	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}
	
	public String getUbicacion_destino() {
		return ubicacion_destino;
	}
	public void setUbicacion_destino(String ubicacion_destino) {
		this.ubicacion_destino = ubicacion_destino;
	}
	
	public String getSscc_destino() {
		return sscc_destino;
	}
	public void setSscc_destino(String sscc_destino) {
		this.sscc_destino = sscc_destino;
	}
	
	public String getIdTransaccion() {
		return idTransaccion;
	}
	public void setIdTransaccion(String idTransaccion) {
		this.idTransaccion = idTransaccion;
	}
}
