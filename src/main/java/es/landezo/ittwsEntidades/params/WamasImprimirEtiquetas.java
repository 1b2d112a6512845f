/*
 * Bundles sscc and UT code strings, a station id, two printer ids, a copias count and long order
 * and sub-order ids. All of them except the second printer id start at 0 or "".
 */
package es.landezo.ittwsEntidades.params;

public class WamasImprimirEtiquetas {

	private String sscc = "";
	private String idCodigoUT = "";
	private int idEstacion = 0;
	private int impresora = 0;
	/**
	 * impresora_2 starts at -1 rather than 0, unlike every other numeric field in this class, so a
	 * caller that never sets it reads -1.
	 */
	private int impresora_2 = -1;
	/**
	 * copias defaults to 0, and the setter takes any int, negatives included.
	 */
	private int copias = 0;
	private long order_id = 0;
	private long sub_order_id = 0;

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public String getIdCodigoUT() {
		return idCodigoUT;
	}

	public void setIdCodigoUT(String idCodigoUT) {
		this.idCodigoUT = idCodigoUT;
	}

	public int getIdEstacion() {
		return idEstacion;
	}

	public void setIdEstacion(int idEstacion) {
		this.idEstacion = idEstacion;
	}

	public int getImpresora() {
		return impresora;
	}

	public void setImpresora(int impresora) {
		this.impresora = impresora;
	}

	public int getImpresora_2() {
		return impresora_2;
	}

	public void setImpresora_2(int impresora_2) {
		this.impresora_2 = impresora_2;
	}

	public int getCopias() {
		return copias;
	}

	public void setCopias(int copias) {
		this.copias = copias;
	}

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

}
