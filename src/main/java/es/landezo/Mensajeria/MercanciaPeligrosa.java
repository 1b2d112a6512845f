/*
 * Describes dangerous goods for a shipment: UN code, packing group, classification code, packaging
 * form and weight, held as plain properties that start null and are stored without validation.
 */
package es.landezo.Mensajeria;

import java.math.BigDecimal;

public class MercanciaPeligrosa {

	private String codigoONU;
	private String grupoEmbalaje;
	private String codigoClasificacion;
	private String formaEnvasado;
	/**
	 * Weight uses BigDecimal for exact decimal values; no unit or scale is fixed by this class.
	 */
	private BigDecimal peso;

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

	public String getFormaEnvasado() {
		return formaEnvasado;
	}

	public void setFormaEnvasado(String formaEnvasado) {
		this.formaEnvasado = formaEnvasado;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}
}
