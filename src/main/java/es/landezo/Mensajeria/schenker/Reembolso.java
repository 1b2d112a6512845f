/*
 * Pairs a cash-on-delivery amount with its currency. Both stay null until set, and the amount is a
 * BigDecimal, so no rounding happens here.
 */
package es.landezo.Mensajeria.schenker;

import java.math.BigDecimal;

/**
 * Cash on delivery: the amount and its currency.
 */
public class Reembolso {
	private BigDecimal importe;
	private String divisa;

	public BigDecimal getImporte() {
		return importe;
	}

	public void setImporte(BigDecimal importe) {
		this.importe = importe;
	}

	public String getDivisa() {
		return divisa;
	}

	public void setDivisa(String divisa) {
		this.divisa = divisa;
	}
}
