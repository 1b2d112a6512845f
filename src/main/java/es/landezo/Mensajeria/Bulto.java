/*
 * Holds one package of a shipment as plain mutable state: its number, reference, barcode, weight
 * and volume as BigDecimal, and the dangerous goods it carries. Nothing is validated or derived.
 */
package es.landezo.Mensajeria;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One package of a shipment, with the dangerous goods it carries. The list starts empty.
 */
public class Bulto {
	private int numeroBulto;
	private String referencia;
	private String codigoBarras;
	private BigDecimal peso;
	private BigDecimal volumen;
	/**
	 * Starts as an empty ArrayList, so the getter returns a list even before any setter runs. The
	 * getter hands out this same list, so anything added through it belongs to this package.
	 */
	private List<MercanciaPeligrosa> mercanciaPeligrosa = new ArrayList<MercanciaPeligrosa>();

	public int getNumeroBulto() {
		return numeroBulto;
	}

	public void setNumeroBulto(int numeroBulto) {
		this.numeroBulto = numeroBulto;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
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

	public List<MercanciaPeligrosa> getMercanciaPeligrosa() {
		return mercanciaPeligrosa;
	}

	/**
	 * Stores the reference exactly as given, so passing null makes getMercanciaPeligrosa return
	 * null afterwards.
	 */
	public void setMercanciaPeligrosa(List<MercanciaPeligrosa> mercanciaPeligrosa) {
		this.mercanciaPeligrosa = mercanciaPeligrosa;
	}
}
