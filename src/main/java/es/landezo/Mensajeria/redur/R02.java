/*
 * Holds one entry of an R01 mercPeligrosa list as plain fields with a getter and setter each; it
 * is the deepest level of the R00 tree and holds no list of its own.
 */
package es.landezo.Mensajeria.redur;

import java.math.BigDecimal;

public class R02 {
	
	private String codigoONU;
	private String grupoEmbalaje;
	private String codigoClasificacion;
	/**
	 * An int, so an unset value reads as 0, the same as an explicit 0.
	 */
	private int formaEnvasado;
	private String disposicionesEspeciales;
	/**
	 * peso and volumen belong to this entry only; nothing sums them into the parent R01 peso or
	 * volumen, and no scale or rounding is imposed on the BigDecimal given.
	 */
	private BigDecimal peso;
	private BigDecimal volumen;
	private String textoLibre;
	
	public R02(){};
	public String getCodigoONU() {
		return codigoONU;
	}
	public void setCodigoONU(String codigoONU) {
		this.codigoONU = codigoONU;
	}
	public String getGrupoEmbalaje() {
		return grupoEmbalaje;
	}
	public void setGrupoEmbalaje(String grupoEmbalaje) {
		this.grupoEmbalaje = grupoEmbalaje;
	}
	public String getCodigoClasificacion() {
		return codigoClasificacion;
	}
	public void setCodigoClasificacion(String codigoClasificacion) {
		this.codigoClasificacion = codigoClasificacion;
	}
	public int getFormaEnvasado() {
		return formaEnvasado;
	}
	public void setFormaEnvasado(int formaEnvasado) {
		this.formaEnvasado = formaEnvasado;
	}
	public String getDisposicionesEspeciales() {
		return disposicionesEspeciales;
	}
	public void setDisposicionesEspeciales(String disposicionesEspeciales) {
		this.disposicionesEspeciales = disposicionesEspeciales;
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
	public String getTextoLibre() {
		return textoLibre;
	}
	public void setTextoLibre(String textoLibre) {
		this.textoLibre = textoLibre;
	}
	

}
