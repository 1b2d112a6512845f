/*
 * Holds one entry of an R00 bultos list as plain fields with a getter and setter each, plus a
 * mercPeligrosa list of R02 entries that forms the next level of the tree; nothing here computes
 * or checks values.
 */
package es.landezo.Mensajeria.redur;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class R01 {
	
	/**
	 * A long rather than an int, so values above 2147483647 fit; an unset value reads as 0.
	 */
	private long numeroTracking;
	private String referenciaBulto;
	private BigDecimal peso;
	private BigDecimal volumen;
	private String barcodeEurodis;
	private String barcodeCliente;
	/**
	 * Nothing assigns this from the entry's position in the parent list; it stays 0 until
	 * setNumeroBulto is called.
	 */
	private int numeroBulto;
	private String tipoBulto;
	private String barcodeRedlab;
	/**
	 * Starts empty, so getMercPeligrosa can be appended to at once; the getter returns this list
	 * itself and the setter replaces the reference, so a null passed in comes back as null.
	 */
	private List<R02> mercPeligrosa = new ArrayList<R02>();
	
	public R01(){};
	
	public List<R02> getMercPeligrosa() {
		return mercPeligrosa;
	}

	public void setMercPeligrosa(List<R02> mercPeligrosa) {
		this.mercPeligrosa = mercPeligrosa;
	}

	
	public long getNumeroTracking() {
		return numeroTracking;
	}
	public void setNumeroTracking(long numeroTracking) {
		this.numeroTracking = numeroTracking;
	}
	public String getReferenciaBulto() {
		return referenciaBulto;
	}
	public void setReferenciaBulto(String referenciaBulto) {
		this.referenciaBulto = referenciaBulto;
	}
	public BigDecimal getPeso() {
		return peso;
	}
	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}
	public BigDecimal getVolumen() {
		return volumen;
	}
	public void setVolumen(BigDecimal volumen) {
		this.volumen = volumen;
	}
	public String getBarcodeEurodis() {
		return barcodeEurodis;
	}
	public void setBarcodeEurodis(String barcodeEurodis) {
		this.barcodeEurodis = barcodeEurodis;
	}
	public String getBarcodeCliente() {
		return barcodeCliente;
	}
	public void setBarcodeCliente(String barcodeCliente) {
		this.barcodeCliente = barcodeCliente;
	}
	public int getNumeroBulto() {
		return numeroBulto;
	}
	public void setNumeroBulto(int numeroBulto) {
		this.numeroBulto = numeroBulto;
	}
	public String getTipoBulto() {
		return tipoBulto;
	}
	public void setTipoBulto(String tipoBulto) {
		this.tipoBulto = tipoBulto;
	}
	public String getBarcodeRedlab() {
		return barcodeRedlab;
	}
	public void setBarcodeRedlab(String barcodeRedlab) {
		this.barcodeRedlab = barcodeRedlab;
	}
		

}
