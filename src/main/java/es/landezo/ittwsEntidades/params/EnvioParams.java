/*
 * Pairs an idEnvio with an int consulta, a String dato and an int opcion; each starts at 0 or "".
 */
package es.landezo.ittwsEntidades.params;

public class EnvioParams {
	private long idEnvio = 0;
	private int consulta = 0;
	private String dato = "";
	private int opcion = 0;
 
	public long getIdEnvio() {
		return idEnvio;
	}
	public void setIdEnvio(long idEnvio) {
		this.idEnvio = idEnvio;
	}
	public int getConsulta() {
		return consulta;
	}
	public void setConsulta(int consulta) {
		this.consulta = consulta;
	}
	public String getDato() {
		return dato;
	}
	/**
	 * dato is neither parsed nor checked here; any String, null included, is stored unchanged.
	 */
	public void setDato(String dato) {
		this.dato = dato;
	}
	public int getOpcion() {
		return opcion;
	}
	public void setOpcion(int opcion) {
		this.opcion = opcion;
	}
	
}
