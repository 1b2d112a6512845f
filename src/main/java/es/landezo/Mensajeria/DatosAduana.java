/*
 * Holds customs details for a shipment as plain properties: destination contact and phone, goods
 * description, declared value with its currency, a payer account code, the AWB number and product
 * characteristics. Every field starts null and each setter stores its argument as given, with no
 * validation or formatting, so callers must fill and check what they need.
 */
package es.landezo.Mensajeria;

import java.math.BigDecimal;

public class DatosAduana {

	private String contactoDestino;
	private String descripcionBienes;
	/**
	 * Kept as BigDecimal so the amount stays exact; its currency is the separate
	 * monedaValorDeclarado string and nothing here ties the two together.
	 */
	private BigDecimal valorDeclarado;
	private String monedaValorDeclarado;
	private String telefonoDestino;
	private String codigoAdicionalCuentaPagador;
	private String numeroAWB;
	private String caracteristicasProducto;

	public String getContactoDestino() {
		return contactoDestino;
	}

	public void setContactoDestino(String contactoDestino) {
		this.contactoDestino = contactoDestino;
	}

	public String getDescripcionBienes() {
		return descripcionBienes;
	}

	public void setDescripcionBienes(String descripcionBienes) {
		this.descripcionBienes = descripcionBienes;
	}

	public BigDecimal getValorDeclarado() {
		return valorDeclarado;
	}

	public void setValorDeclarado(BigDecimal valorDeclarado) {
		this.valorDeclarado = valorDeclarado;
	}

	public String getMonedaValorDeclarado() {
		return monedaValorDeclarado;
	}

	public void setMonedaValorDeclarado(String monedaValorDeclarado) {
		this.monedaValorDeclarado = monedaValorDeclarado;
	}

	public String getTelefonoDestino() {
		return telefonoDestino;
	}

	public void setTelefonoDestino(String telefonoDestino) {
		this.telefonoDestino = telefonoDestino;
	}

	public String getCodigoAdicionalCuentaPagador() {
		return codigoAdicionalCuentaPagador;
	}

	public void setCodigoAdicionalCuentaPagador(String codigoAdicionalCuentaPagador) {
		this.codigoAdicionalCuentaPagador = codigoAdicionalCuentaPagador;
	}

	public String getNumeroAWB() {
		return numeroAWB;
	}

	public void setNumeroAWB(String numeroAWB) {
		this.numeroAWB = numeroAWB;
	}

	public String getCaracteristicasProducto() {
		return caracteristicasProducto;
	}

	public void setCaracteristicasProducto(String caracteristicasProducto) {
		this.caracteristicasProducto = caracteristicasProducto;
	}

}
