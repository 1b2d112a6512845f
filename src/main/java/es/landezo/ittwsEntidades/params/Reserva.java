/*
 * Links an SSCC to an order identified by a series string and a numeric order number. The fields
 * default to an empty string and zero, and setters store values unchanged.
 */
package es.landezo.ittwsEntidades.params;

public class Reserva {
	private String sscc = "";
	private String seriePedido = "";
	private long numeroPedido = 0;
	
	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public String getSeriePedido() {
		return seriePedido;
	}

	public void setSeriePedido(String seriePedido) {
		this.seriePedido = seriePedido;
	}

	public long getNumeroPedido() {
		return numeroPedido;
	}

	public void setNumeroPedido(long numeroPedido) {
		this.numeroPedido = numeroPedido;
	}

}
