/*
 * Groups a firma, a list of EnvioEntregaBultos, an idEnvio, and the entregado and incidencia
 * fields into one mutable object. No field has an initializer, unlike most of the holders beside
 * it.
 */
package es.landezo.ittwsEntidades.params;

import es.landezo.ittwsEntidades.wsAlmacen.EnvioEntregaBultos;

import java.util.List;

public class EnvioBultosParams {
	
	/**
	 * With no initializers, the String and List fields start as null and the numeric ones start at
	 * 0, so readers must handle a null firma, bultos or incidencia.
	 */
	private String firma;
	private List<EnvioEntregaBultos> bultos;
	private long idEnvio;
	private int entregado;
	private int tipoIncidencia;
	private String incidencia;
	
	public String getFirma() {
		return firma;
	}
	public void setFirma(String firma) {
		this.firma = firma;
	}
	public long getIdEnvio() {
		return idEnvio;
	}
	public void setIdEnvio(long idEnvio) {
		this.idEnvio = idEnvio;
	}
	public int getTipoIncidencia() {
		return tipoIncidencia;
	}
	public void setTipoIncidencia(int tipoIncidencia) {
		this.tipoIncidencia = tipoIncidencia;
	}
	public String getIncidencia() {
		return incidencia;
	}
	public void setIncidencia(String incidencia) {
		this.incidencia = incidencia;
	}
	public List<EnvioEntregaBultos> getBultos() {
		return bultos;
	}
	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show
	 * through getBultos.
	 */
	public void setBultos(List<EnvioEntregaBultos> bultos) {
		this.bultos = bultos;
	}
	public int getEntregado() {
		return entregado;
	}
	public void setEntregado(int entregado) {
		this.entregado = entregado;
	}

}
