/*
 * Holds a UT code string plus order and sub-order ids, defaulting to "", 0 and 0, with plain
 * accessors and no validation.
 */
package es.landezo.ittwsEntidades.params;

public class WamasAbortarCaja {
	private String idCodigoUT = "";
	/**
	 * These order ids are int here, so a long id from a holder such as WamasAnularLinea must be
	 * narrowed to fit.
	 */
	private int order_id = 0;
	private int sub_order_id = 0; 

	public String getIdCodigoUT() {
		return idCodigoUT;
	}
	public void setIdCodigoUT(String idCodigoUT) {
		this.idCodigoUT = idCodigoUT;
	}
	
	public int getOrder_id() {
		return order_id;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	
	public int getSub_order_id() {
		return sub_order_id;
	}
	public void setSub_order_id(int sub_order_id) {
		this.sub_order_id = sub_order_id;
	}
}
